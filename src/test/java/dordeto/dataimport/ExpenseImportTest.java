/*
 * Drives the expenses tab's import dialog with semicolon-separated text written to temp files. The
 * choose helper clicks the import button later on the event thread, polls for the shown dialog,
 * presses its file button and answers the AWT file dialog through SaveAs. Each test then reads the
 * dialog's count or error label and clicks import. The cases are a valid two-row file, a file
 * refused as a whole for a known receipt or an unknown category, and rows without a receipt
 * number.
 */
package dordeto.dataimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.datev.SaveAs;
import dordeto.dto.AusgabeDto;

/** Job: import expenses from a CSV file through the expenses tab's import dialog. */
class ExpenseImportTest {

    /**
     * Twelve columns in this order; each data row below fills them by position.
     */
    static final String HEADER = "num;date;name;country;net;rate;tax;gross;kat;account;commodity;use\n";

    @Test
    void theRowsOfTheFileBecomeExpenses() throws Exception {
        SaveAs.awtDialogs();
        Controller c = TestApp.start();
        MainFrame frame = TestApp.frame(c);
        AusgabenPanel tab = TestApp.field(frame, "expenseTab");
        // The second row has a thousands dot in the net, a gross that does not match, a money
        // account, a commodity mark and a use period. It ends with CRLF plus an empty line, and
        // the count of 2 shows the empty line is not taken as an entry.
        ExpenseImportDialog d = choose(tab, HEADER
                + "I-1;12.03.2024;Paper;DE;100,00;19;19,00;119,00;1360;;;\n"
                + "I-2;13.03.2024;Laptop;DE;1.200,00;19;228,00;999,99;1030;Bank;X;36\r\n\n");
        assertEquals("2", ((JLabel) TestApp.field(d, "entryCountValue")).getText());
        TestApp.edt(() -> {
            ((JButton) TestApp.field(d, "importButton")).doClick();
            return null;
        });
        assertEquals("2 Expenses are imported.", TestApp.lastMessage());
        // Net 1.200,00 at 19 percent gives tax 228,00 and gross 1428,00 in place of the file's
        // 999,99, and the filled commodity column becomes J.
        AusgabeDto laptop = c.getDatabase().getDataService().findByQuitung("I-2");
        // the gross amount follows from net and rate (net prices), whatever the file says
        assertEquals("13.03.2024|Laptop|1200,00|228,00|1428,00|19|1030|Bank|J|36", laptop.getDatum() + "|" + laptop.getName() + "|"
                + laptop.getBetragNetto() + "|" + laptop.getBetragMwst() + "|" + laptop.getBetragBrutto() + "|" + laptop.getMwstSatz() + "|"
                + laptop.getKategoryId() + "|" + laptop.getGeldkonto() + "|" + laptop.getWirtschaftsgut() + "|" + laptop.getNutzdauer());
        // Paper's empty commodity column becomes N, and its gross 119,00 equals 100,00 plus 19
        // percent.
        assertEquals("119,00|N", c.getDatabase().getDataService().findByQuitung("I-1").getBetragBrutto() + "|"
                + c.getDatabase().getDataService().findByQuitung("I-1").getWirtschaftsgut());
        JTable table = TestApp.field(tab, "table");
        assertEquals(2, table.getRowCount());
        // A successful import closes the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    void aKnownReceiptOrAnUnknownCategoryRefusesTheWholeFile() throws Exception {
        SaveAs.awtDialogs();
        Controller c = TestApp.start();
        MainFrame frame = TestApp.frame(c);
        AusgabenPanel tab = TestApp.field(frame, "expenseTab");
        // I-1 is entered by hand first, so the file's I-1 is a duplicate.
        Expenses.enter(tab, "I-1", "01.03.2024", "Paper", "119,00", "19", "1360");
        ExpenseImportDialog d = choose(tab, HEADER + "I-1;12.03.2024;Paper;DE;100,00;19;19,00;119,00;1360;;;\n");
        assertEquals("Eine der importierten Ausgaben ist bereits vorhanden. [Belegnummer: I-1]", ((JLabel) TestApp.field(d, "errorLabel")).getText());
        // Either error disables import for the whole file.
        assertFalse(((JButton) TestApp.field(d, "importButton")).isEnabled());

        TestApp.edt(() -> {
            d.dispose();
            return null;
        });
        ExpenseImportDialog e = choose(tab, HEADER + "I-7;12.03.2024;Paper;DE;100,00;19;19,00;119,00;9999;;;\n");
        assertEquals("Kategorie nicht gefunden. (9999)", ((JLabel) TestApp.field(e, "errorLabel")).getText());
        assertFalse(((JButton) TestApp.field(e, "importButton")).isEnabled());
        // Only the hand-entered expense exists, so neither file added a row.
        assertEquals(1, c.getDatabase().getDataService().getAusgaben().size());
        TestApp.edt(() -> {
            e.dispose();
            return null;
        });
    }

    @Test
    void rowsWithoutReceiptNumberGetDifferentNumbers() throws Exception {
        SaveAs.awtDialogs();
        Controller c = TestApp.start();
        MainFrame frame = TestApp.frame(c);
        AusgabenPanel tab = TestApp.field(frame, "expenseTab");
        ExpenseImportDialog d = choose(tab, HEADER
                + ";12.03.2024;Paper;DE;100,00;19;19,00;119,00;1360;;;\n"
                + ";13.03.2024;Toner;DE;20,00;19;3,80;23,80;1360;;;\n");
        TestApp.edt(() -> {
            ((JButton) TestApp.field(d, "importButton")).doClick();
            return null;
        });
        // Both rows left the receipt empty; two distinct receipt numbers show that each row got
        // its own.
        assertEquals(2, c.getDatabase().getDataService().getAusgaben().stream()
                .map(AusgabeDto::getQuitung).distinct().count());
    }

    /** Opens the import dialog from the tab's import button and chooses a file of the given text. */
    static ExpenseImportDialog choose(AusgabenPanel tab, String csv) throws Exception {
        Path file = Files.createTempFile("ausgaben", ".csv");
        Files.writeString(file, csv);
        JButton open = TestApp.field(tab, "importButton");
        // Clicked later because the dialog is modal, and a doClick run and waited for would block
        // until the dialog closes.
        SwingUtilities.invokeLater(open::doClick);
        ExpenseImportDialog d = null;
        // Polls up to 300 times 50 ms; if no dialog shows, d stays null and the field lookup below
        // fails.
        for (int i = 0; i < 300 && d == null; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof ExpenseImportDialog && w.isShowing()) {
                    d = (ExpenseImportDialog) w;
                }
            }
            Thread.sleep(50);
        }
        JButton chooser = TestApp.field(d, "chooseFileButton");
        SwingUtilities.invokeLater(chooser::doClick);
        // SaveAs.answer picks the file in the AWT file dialog that the chooser button opened.
        SaveAs.answer(new File(file.toString()));
        // An empty task run on the event thread waits for the queued events, so the path field is
        // filled before it is checked.
        TestApp.edt(() -> null);
        assertTrue(((javax.swing.JTextField) TestApp.field(d, "filePathField")).getText().endsWith(".csv"));
        return d;
    }
}
