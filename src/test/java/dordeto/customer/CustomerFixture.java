/*
 * Starts the program once per fixture and reaches the customers panel, held as field fileList
 * inside the frame's settingsTab, with helpers for driving Swing from the test thread. Clicks that
 * may open dialogs go out through invokeLater while waitFor polls the window list; work inside
 * those dialogs goes through TestApp.edt. add chains these steps: open the customer dialog, fill
 * it on the event thread, save it, then look the customer up in the database by name. chooseFile
 * answers a plain AWT file dialog by setting its folder, selecting the file in its list and firing
 * OK.
 */
package dordeto.customer;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.KundeDto;

/** Starts the program and reaches the customers tab's panel as MainFrame joins it. */
final class CustomerFixture {
    /**
     * Used by the tests to read the database and the translated captions.
     */
    final Controller app;
    final MainFrame frame;
    final CustomerPanel panel;

    CustomerFixture() throws Exception {
        app = TestApp.start();
        frame = TestApp.frame(app);
        ImportPanel tab = TestApp.field(frame, "settingsTab");
        panel = TestApp.field(tab, "fileList");
    }

    /** Clicks the button later on the event thread (it may open a modal dialog) and waits for the dialog. */
    static <T extends Window> T clickFor(AbstractButton button, Class<T> type) throws Exception {
        // A synchronous click that opens a modal dialog would not return until the dialog closed,
        // so the click is queued instead.
        SwingUtilities.invokeLater(button::doClick);
        return waitFor(type);
    }

    static <T extends Window> T waitFor(Class<T> type) throws Exception {
        // Up to 300 rounds of 50 ms, about 15 s; a window must be showing, so a hidden earlier
        // dialog of the same class is passed over.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static void text(Object owner, String field, String value) throws Exception {
        JTextField f = TestApp.field(owner, field);
        f.setText(value);
    }

    /**
     * Depth-first search by button text; returns the first match, or null when none exists.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Fills the address and bank tabs of the customer dialog. */
    static void fill(CustomerDialog dialog, String name, String street, String zip, String city, String country, String iban)
            throws Exception {
        CustomerPanel3 address = TestApp.field(dialog, "addressPanel");
        BankAccountPanel bank = TestApp.field(dialog, "bankPanel");
        text(address, "name1Field", name);
        text(address, "streetField", street);
        text(address, "zipField", zip);
        text(address, "cityField", city);
        ((JComboBox<?>) TestApp.field(address, "countryBox")).getEditor().setItem(country);
        bank.ibanField.setText(iban);
        // the user leaves the IBAN field
        for (FocusListener l : bank.ibanField.getFocusListeners()) {
            l.focusLost(new FocusEvent(bank.ibanField, FocusEvent.FOCUS_LOST));
        }
    }

    /** Clicks the dialog's save button on the event thread. */
    void save(CustomerDialog dialog) throws Exception {
        TestApp.edt(() -> {
            // The save button is found by its caption, the controller's translation for that id.
            button(dialog.getContentPane(), app.translateId(4)).doClick();
            return null;
        });
    }

    /** A new customer through the tab's add button and the customer dialog. */
    KundeDto add(String name, String street, String zip, String city, String country, String iban) throws Exception {
        // Opened through the panel's own add button, so the panel's new-customer path runs.
        CustomerDialog dialog = clickFor(TestApp.field(panel, "addButton"), CustomerDialog.class);
        TestApp.edt(() -> {
            fill(dialog, name, street, zip, city, country, iban);
            return null;
        });
        save(dialog);
        // Returns the first customer whose recipient name matches. If none was saved, the last
        // shown message becomes the assertion text.
        return app.getDatabase().getCustomers().getKunden().stream().filter(k -> k.getEmpfaenger1().equals(name)).findFirst()
                .orElseThrow(() -> new AssertionError("not saved: " + TestApp.lastMessage()));
    }

    /** Selects the table row of the customer, as a click does. */
    void select(KundeDto k) throws Exception {
        TestApp.edt(() -> {
            // Matches the customer number in column 0 of the rows currently listed; setting the
            // selection notifies the same listeners a click would.
            JTable table = panel.customerTable;
            for (int row = 0; row < table.getRowCount(); row++) {
                if (k.getKundennr().equals(table.getValueAt(row, 0))) {
                    table.setRowSelectionInterval(row, row);
                    return null;
                }
            }
            // Thrown inside the edt call when the number is not among the listed rows.
            throw new AssertionError("not listed: " + k.getKundennr());
        });
    }

    /**
     * Answers the AWT file dialog the code shows (the plain AWT one: the test class sets
     * sun.awt.disableGtkFileDialogs) by selecting the file in its list and pressing OK.
     */
    static void chooseFile(File file) throws Exception {
        // Polls about 10 s for a showing FileDialog, which is then worked partly from this thread
        // and partly on the event thread.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof FileDialog && w.isShowing()) {
                    FileDialog dialog = (FileDialog) w;
                    TestApp.edt(() -> {
                        // Points the dialog at the file's folder so its file list shows that
                        // folder's entries.
                        dialog.setDirectory(file.getParent());
                        return null;
                    });
                    java.awt.List files = null;
                    // The last java.awt.List found in the component tree is taken as the file
                    // list.
                    for (Component c : all(dialog)) {
                        if (c instanceof java.awt.List) {
                            files = (java.awt.List) c;
                        }
                    }
                    // Waits up to 100 × 50 ms, about 5 s, for the file's name to appear after the
                    // folder change.
                    for (int j = 0; j < 100 && !Arrays.asList(files.getItems()).contains(file.getName()); j++) {
                        Thread.sleep(50);
                    }
                    java.awt.List list = files;
                    TestApp.edt(() -> {
                        list.select(Arrays.asList(list.getItems()).indexOf(file.getName()));
                        for (Component c : all(dialog)) {
                            // OK is found by its label and sent an ActionEvent directly, which
                            // runs its action as a press would.
                            if (c instanceof Button && "OK".equals(((Button) c).getLabel())) {
                                c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "OK"));
                            }
                        }
                        return null;
                    });
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no file dialog");
    }

    /**
     * Flattens the component tree depth-first, each parent listed before its children.
     */
    private static List<Component> all(Container c) {
        List<Component> list = new ArrayList<>();
        for (Component child : c.getComponents()) {
            list.add(child);
            if (child instanceof Container) {
                list.addAll(all((Container) child));
            }
        }
        return list;
    }
}
