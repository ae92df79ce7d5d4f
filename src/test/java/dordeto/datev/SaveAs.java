package dordeto.datev;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import dordeto.TestApp;

/**
 * Answers the file dialog the program opens (InvoiceHtmlBuilder.chooseFile: the AWT FileDialog outside
 * Windows) with a file, as a user picks it from the dialog's list and presses its first button.
 */
public final class SaveAs {

    private SaveAs() {
    }

    /** The plain AWT dialog, whose list and buttons a test can drive: call before the first one opens. */
    public static void awtDialogs() {
        // This has effect only when set before the first file dialog opens. Without it there is no
        // AWT list or button to drive.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    /** Picks the file (made empty first when it is new, so that the list holds it) in its folder. */
    public static void answer(File file) throws Exception {
        if (!file.exists()) {
            // A new file is created empty so that the dialog's list can show it.
            file.createNewFile();
        }
        FileDialog dialog = null;
        // This polls up to 300 x 50 ms = 15 s.
        for (int i = 0; i < 300 && dialog == null; i++) {
            for (Window w : Window.getWindows()) {
                // Only a dialog that already has AWT children is taken; those children are the
                // list, field and buttons used below.
                if (w instanceof FileDialog && w.isShowing() && w.getComponentCount() > 0) {
                    dialog = (FileDialog) w;
                }
            }
            Thread.sleep(50);
        }
        if (dialog == null) {
            throw new AssertionError("no file dialog");
        }
        FileDialog d = dialog;
        java.awt.List files = last(d, java.awt.List.class);
        // The list may not show the folder yet, so the folder is set again every 100 ms, up to 100
        // times, until the name appears.
        for (int i = 0; i < 100 && !TestApp.edt(() -> Arrays.asList(files.getItems()).contains(file.getName())); i++) {
            TestApp.edt(() -> {
                d.setDirectory(file.getParent());
                return null;
            });
            Thread.sleep(100);
        }
        TestApp.edt(() -> {
            files.select(Arrays.asList(files.getItems()).indexOf(file.getName()));
            last(d, TextField.class).setText(file.getName());
            // The first button in the last panel is pressed by calling its listeners directly.
            Button ok = find(last(d, java.awt.Panel.class), Button.class);
            for (ActionListener l : ok.getActionListeners()) {
                l.actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
            }
            return null;
        });
        // This waits up to 10 s for the dialog to close, then lets the program handle the chosen
        // file.
        for (int i = 0; i < 200 && d.isShowing(); i++) {
            Thread.sleep(50);
        }
        TestApp.edt(() -> null);
    }

    /** The last direct child of the type: the files list, the file name field, the button row. */
    private static <T> T last(Container root, Class<T> type) {
        // The result is null when there is no child of the type. Later matches replace earlier
        // ones, so the last one is returned.
        T found = null;
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found = type.cast(c);
            }
        }
        return found;
    }

    /**
     * This searches depth-first and returns the first match, or null.
     */
    private static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T t = find((Container) c, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
