package dordeto.settings;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import dordeto.Controller;
import dordeto.TestApp;

/** Drives SettingsPanel as MainFrame joins it (its settings tab) and the pages it shows. */
final class Pages {

    final Controller controller;
    final SettingsPanel settings;

    Pages() throws Exception {
        controller = TestApp.start();
        settings = TestApp.field(TestApp.frame(controller), "contractTab");
    }

    /** Picks the tree entry id, its page built afresh, and hands back the page in the field. */
    <T> T show(int id, String field) throws Exception {
        return TestApp.edt(() -> {
            // Clearing the selection first makes selecting id a change even when id was selected
            // before.
            settings.resetPages();
            ((javax.swing.JTree) TestApp.field(settings, "tree")).clearSelection();
            settings.selectNode(id);
            if (id == 415 && !"de".equals(controller.getLanguage())) {
                settings.showPage(id); // the tree holds this entry for German only
            }
            T page = TestApp.field(settings, field);
            // The field may still hold a page built earlier, so it counts as shown only while it
            // sits inside contentPanel.
            if (page == null || !((java.awt.Container) TestApp.field(settings, "contentPanel")).isAncestorOf((java.awt.Component) page)) {
                throw new AssertionError("page " + id + " not shown");
            }
            return page;
        });
    }

    /** The restart: the stores are read again from the data folder. */
    void restart() throws Exception {
        TestApp.edt(() -> {
            controller.reloadDatabase();
            return null;
        });
    }

    static void click(Object owner, String button) throws Exception {
        AbstractButton b = TestApp.field(owner, button);
        TestApp.edt(() -> {
            b.doClick();
            return null;
        });
    }

    /** Clicks a button whose handler opens a modal dialog, and hands back that dialog. */
    static <W extends Window> W open(Object owner, String button, Class<W> type) throws Exception {
        AbstractButton b = TestApp.field(owner, button);
        // The click runs later on the event thread. A modal dialog blocks its caller until it
        // closes, so running the click through TestApp.edt would not return while the dialog is
        // open.
        SwingUtilities.invokeLater(b::doClick);
        return type.cast(waitFor(w -> type.isInstance(w) && w.isShowing()));
    }

    static void set(Object owner, String field, String text) throws Exception {
        JTextComponent f = TestApp.field(owner, field);
        TestApp.edt(() -> {
            f.setText(text);
            return null;
        });
    }

    /** Types the text over the field's own as the keyboard does: a read-only field keeps its text. */
    static void type(Object owner, String field, String text) throws Exception {
        JTextComponent f = TestApp.field(owner, field);
        TestApp.edt(() -> {
            f.selectAll();
            // Typing replaces the selection made just before. Unlike setText,
            // DefaultKeyTypedAction inserts nothing into a field that is not editable.
            new DefaultEditorKit.DefaultKeyTypedAction().actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, text));
            return null;
        });
    }

    static String text(Object owner, String field) throws Exception {
        JTextComponent f = TestApp.field(owner, field);
        return TestApp.edt(f::getText);
    }

    /** The cells of a table column, read on the event thread. */
    static java.util.List<Object> column(Object owner, String table, int col) throws Exception {
        JTable t = TestApp.field(owner, table);
        return TestApp.edt(() -> {
            java.util.List<Object> l = new java.util.ArrayList<>();
            for (int r = 0; r < t.getRowCount(); r++) {
                l.add(t.getValueAt(r, col));
            }
            return l;
        });
    }

    static void select(Object owner, String table, int row) throws Exception {
        JTable t = TestApp.field(owner, table);
        TestApp.edt(() -> {
            t.setRowSelectionInterval(row, row);
            return null;
        });
    }

    /** Selects the first row whose cell in col is or names the text, as a click on it would. */
    static void select(Object owner, String table, int col, String text) throws Exception {
        JTable t = TestApp.field(owner, table);
        TestApp.edt(() -> {
            for (int r = 0; r < t.getRowCount(); r++) {
                // String.valueOf turns a null cell into "null" instead of throwing.
                if (text.equals(String.valueOf(t.getValueAt(r, col)))) {
                    t.setRowSelectionInterval(r, r);
                    return null;
                }
            }
            throw new AssertionError(text + " not in " + table);
        });
    }

    /**
     * Polls every 50 ms, 300 times (about 15 s), then fails.
     */
    static Window waitFor(Predicate<Window> which) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (which.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window");
    }

    /** Waits until the modal dialog is closed. */
    static void closed(Window w) throws InterruptedException {
        // Gives up after about 15 s without failing, so a dialog may still be showing when this
        // returns.
        for (int i = 0; i < 300 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
    }
}
