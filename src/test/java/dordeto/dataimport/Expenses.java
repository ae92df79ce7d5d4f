/*
 * Helpers that drive ExpenseDialog the way a user does. open runs an action later on the event
 * thread and polls the windows for the shown dialog. fill sets the dialog's fields on the event
 * thread, and save clicks its save button. enter chains all three for one new expense.
 */
package dordeto.dataimport;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import dordeto.TestApp;

/** Enters expenses through the expenses tab's own dialog, as a user does. */
public final class Expenses {

    private Expenses() {
    }

    /** The dialog the action opens (it is modal, so the action runs later on the event thread). */
    public static ExpenseDialog open(Runnable action) throws Exception {
        SwingUtilities.invokeLater(action);
        // Polls up to 300 times 50 ms, about 15 seconds, before failing.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof ExpenseDialog && w.isShowing()) {
                    return (ExpenseDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no expense dialog");
    }

    /** Fills receipt, date (dd.MM.yyyy), name, gross amount, VAT rate and category id, then saves. */
    public static void enter(AusgabenPanel tab, String receipt, String date, String name, String gross,
            String rate, String category) throws Exception {
        ExpenseDialog d = open(tab::addNew);
        fill(d, receipt, date, name, gross, rate, category);
        save(d);
    }

    public static void fill(ExpenseDialog d, String receipt, String date, String name, String gross,
            String rate, String category) throws Exception {
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(d, "receiptField")).setText(receipt);
            ((JTextField) TestApp.field(d, "dateField")).setText(date);
            ((JTextField) TestApp.field(d, "nameField")).setText(name);
            ((JComboBox<?>) TestApp.field(d, "vatRateCombo")).setSelectedItem(rate);
            ((JTextField) TestApp.field(d, "grossAmountField")).setText(gross);
            // The category is chosen by item text that starts with the id and a space, so 1360
            // cannot match an item starting with 13600. With no match the selection stays as it
            // was; with several matches the last one wins.
            JComboBox<?> cat = TestApp.field(d, "categoryCombo");
            for (int i = 0; i < cat.getItemCount(); i++) {
                if (cat.getItemAt(i).toString().startsWith(category + " ")) {
                    cat.setSelectedIndex(i);
                }
            }
            return null;
        });
    }

    public static void save(ExpenseDialog d) throws Exception {
        // Clicks on the event thread and waits, so the save has run when this returns.
        TestApp.edt(() -> {
            ((JButton) TestApp.field(d, "saveButton")).doClick();
            return null;
        });
    }
}
