package dordeto.ui;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

/**
 * Answers the next file dialog the code opens (the AWT one it uses outside Windows) with the given
 * file, as a user picks it from the dialog's list and presses OK.
 */
public final class FilePick {

    private FilePick() {
    }

    /** Call before the click that opens the dialog. */
    public static void next(Path file) {
        // the plain AWT dialog, whose list and buttons can be driven (set before it first opens)
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        // The thread polls every 50 ms up to 400 times, about 20 seconds, because the dialog only
        // opens after the click that follows this call.
        Thread picker = new Thread(() -> {
            for (int i = 0; i < 400; i++) {
                try {
                    Thread.sleep(50);
                    boolean[] done = {false};
                    // The windows are read and driven on the event thread. done is an array so
                    // that the lambda can set it.
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            // Only the first showing file dialog is answered; later ones in the
                            // list are left alone.
                            if (!done[0] && w instanceof FileDialog && w.isShowing()) {
                                pick((FileDialog) w, file);
                                done[0] = true;
                            }
                        }
                    });
                    if (done[0]) {
                        return;
                    }
                } catch (Exception e) {
                    // try again
                }
            }
        }, "file-pick");
        // The thread is a daemon, so a dialog that never opens does not keep the JVM alive once
        // the tests end.
        picker.setDaemon(true);
        picker.start();
    }

    private static void pick(FileDialog dialog, Path file) {
        // The directory is set first, so the file's name can be looked up in the dialog's list.
        dialog.setDirectory(file.getParent().toString());
        java.util.List<Component> all = new java.util.ArrayList<>();
        collect(dialog, all);
        for (Component c : all) {
            if (c instanceof List) {
                List list = (List) c;
                for (int i = 0; i < list.getItemCount(); i++) {
                    if (list.getItem(i).equals(file.getFileName().toString())) {
                        list.select(i);
                    }
                }
            }
        }
        // The first Button in component order is taken as OK. Its action event is dispatched
        // directly, as a press would send it.
        for (Component c : all) {
            if (c instanceof Button) {
                Button ok = (Button) c;
                ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
                return;
            }
        }
    }

    /**
     * The walk is depth-first, with each parent added before its children.
     */
    private static void collect(Component c, java.util.List<Component> out) {
        out.add(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, out);
            }
        }
    }
}
