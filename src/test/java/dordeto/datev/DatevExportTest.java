/*
 * Exercises the DATEV export dialog opened from the frame's menu item. The first test activates
 * the md_date module and enters three invoices and two expenses. It then exports with valid
 * numbers, answers the file dialog, reads the CSV in CP850 and checks the header and booking lines
 * of the period. The second test leaves the module inactive and shows three things: invalid
 * numbers are refused, typing opens no file dialog, and Enter passes the same module check as the
 * button. The helpers queue clicks and typing on the event thread so that modal dialogs cannot
 * hold the test.
 */
package dordeto.datev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dataimport.AusgabenPanel;
import dordeto.dataimport.Expenses;
import dordeto.statistik.Invoices;

/** Job: the DATEV export (module md_date) of the invoices and expenses of a period, from the Extras menu. */
class DatevExportTest {

    @Test
    void theBookingBatchHoldsTheInvoicesAndExpensesOfThePeriod() throws Exception {
        SaveAs.awtDialogs();
        Controller c = TestApp.start();
        // Without this module the export stops at the module check, as the second test shows.
        c.getDatabase().getZahlungsPlan().activate("md_date");
        MainFrame frame = TestApp.frame(c);
        Invoices.enter(c, "R-1", "10.01.2024", "Alpha", 100000, 19, "20.01.2024");
        Invoices.enter(c, "R-2", "05.02.2024", "Beta", 50050, 7, null);
        // R-0 is dated before the period and must not appear in the batch.
        Invoices.enter(c, "R-0", "28.12.2023", "Beta", 10000, 19, null);
        AusgabenPanel expenses = TestApp.field(frame, "expenseTab");
        Expenses.enter(expenses, "B-1", "15.01.2024", "Paper", "119,00", "19", "1360");
        Expenses.enter(expenses, "B-2", "15.02.2024", "Phone", "53,55", "19", "1390");

        DatevExportDialog d = open(frame);
        fill(d, "1234", "56");
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(d, "nameField")).setText("Buchungen 2024");
            return null;
        });
        // Clicked later; with the checks passed, the export waits in the file dialog that
        // SaveAs.answer fills next.
        export(d);
        File csv = Files.createTempDirectory("datev").resolve("stapel.csv").toFile();
        SaveAs.answer(csv);
        List<String> lines = Files.readAllLines(csv.toPath(), Charset.forName("CP850"));
        assertTrue(lines.get(0).startsWith("\"EXTF\";700;21;\"Buchungsstapel\";9;"), lines.get(0));
        // The header ends with consultant 1234, client 56, the fiscal year start and the period
        // bounds in yyyyMMdd, then the batch name.
        assertTrue(lines.get(0).endsWith(";1234;56;20240101;4;20240101;20241231;\"Buchungen 2024\";;1;0"), lines.get(0));
        // Lines from the third on are compared as a set, so their order does not matter. R-1's
        // 1190,00 equals 1000,00 plus 19 percent, and R-2's 535,54 is 500,50 plus 7 percent,
        // rounded. Invoices are booked from 1200 against 8400 or 8300 by rate, and expenses from
        // their category against 1200. The field after the accounts is day and month, 1001 for
        // R-1.
        assertEquals(Set.of(
                "1190,00;\"S\";\"EUR\";;;;1200;8400;;1001;\"R-1\";;;\"Rechnung\"",
                "535,54;\"S\";\"EUR\";;;;1200;8300;;0502;\"R-2\";;;\"Rechnung\"",
                "119,00;\"S\";\"EUR\";;;;1360;1200;;1501;\"B-1\";;;\"Paper\"",
                "53,55;\"S\";\"EUR\";;;;1390;1200;;1502;\"B-2\";;;\"Phone\""), Set.copyOf(lines.subList(2, lines.size())));
        // Polls up to 100 times 50 ms for the dialog to close after the export.
        for (int i = 0; i < 100 && d.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertFalse(d.isShowing());
    }

    @Test
    void theExportBeginsOnlyWithValidNumbersAndTheModuleActive() throws Exception {
        Controller c = TestApp.start();
        MainFrame frame = TestApp.frame(c);
        DatevExportDialog d = open(frame);
        // These numbers are refused, so the button only shows a message naming both fields.
        fill(d, "99", "0");
        TestApp.edt(() -> {
            ((JButton) TestApp.field(d, "exportButton")).doClick();
            return null;
        });
        assertTrue(TestApp.lastMessage().contains("Beraternummer") && TestApp.lastMessage().contains("Mandantennummer"), TestApp.lastMessage());

        // typing into a field starts nothing
        fill(d, "1234", "56");
        // fill has set valid numbers, yet no FileDialog may be showing.
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof java.awt.FileDialog && w.isShowing(), "typing began the export");
        }
        // Enter in a field exports as the button does: behind the module check
        TestApp.answer = JOptionPane.NO_OPTION;
        SwingUtilities.invokeLater(() -> {
            // The Enter press is sent straight to the client field's key listeners, later on the
            // event thread.
            KeyEvent enter = new KeyEvent(d.clientField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener l : d.clientField.getKeyListeners()) {
                l.keyPressed(enter);
            }
        });
        for (int i = 0; i < 100 && !TestApp.lastMessage().startsWith("Kostenpflichtiges Modul"); i++) {
            Thread.sleep(50);
        }
        assertTrue(TestApp.lastMessage().startsWith("Kostenpflichtiges Modul \"Export nach DATEV\" ist nicht aktiv."), TestApp.lastMessage());
        // Flushes the event queue before checking that no file dialog opened.
        TestApp.edt(() -> null);
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof java.awt.FileDialog && w.isShowing(), "the export began");
        }
        assertTrue(d.isShowing());
        // Puts the shared answer back to YES before the dialog is closed.
        TestApp.answer = JOptionPane.YES_OPTION;
        TestApp.edt(() -> {
            d.dispose();
            return null;
        });
    }

    /** The dialog from Extras > Export nach DATEV (it is modal). */
    static DatevExportDialog open(MainFrame frame) throws Exception {
        // The menu item is fetched from the frame and clicked later, because the dialog it opens
        // is modal.
        JMenuItem item = TestApp.field(frame, "exportDatevItem");
        SwingUtilities.invokeLater(item::doClick);
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof DatevExportDialog && w.isShowing()) {
                    return (DatevExportDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no DATEV dialog");
    }

    /** Types into the fields (later on the event thread, so that a dialog it might open cannot hold the test). */
    static void fill(DatevExportDialog d, String consultant, String client) throws Exception {
        // Queued rather than run and waited for, so a dialog the typing opens cannot block the
        // test; the empty edt task below then waits until the texts are set.
        SwingUtilities.invokeLater(() -> {
            d.consultantField.setText(consultant);
            d.clientField.setText(client);
            d.fiscalYearStartField.setText("01.01.2024");
            d.fromField.setText("01.01.2024");
            d.toField.setText("31.12.2024");
        });
        TestApp.edt(() -> null);
    }

    /** Clicks export later: with all checks passed it waits in the modal file dialog. */
    static void export(DatevExportDialog d) throws Exception {
        JButton button = TestApp.field(d, "exportButton");
        // Not waited for, because the click stays in the modal file dialog until it is answered.
        SwingUtilities.invokeLater(button::doClick);
    }
}
