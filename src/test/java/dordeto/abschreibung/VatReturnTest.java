/*
 * Enters the bookings of the first quarter of 2024 once, then drives the advance-return and
 * annual-return dialogs of the tax tab as a user would and compares the stored figures with
 * amounts worked out by hand. All tests share the static controller, expense tab and tax tab; the
 * second test books in 2025. Dialogs are opened through invokeLater and found by polling, and
 * buttons are found by their German captions.
 */
package dordeto.abschreibung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dataimport.AusgabenPanel;
import dordeto.dataimport.Expenses;
import dordeto.dto.StvaDto;
import dordeto.statistik.Invoices;

/** Job: VAT advance returns for a month and a quarter and the annual VAT return, from invoices and expenses entered. */
class VatReturnTest {

    static Controller c;
    static AusgabenPanel expenses;
    static TaxTabsPanel tax;

    @BeforeAll
    static void enterTheFirstQuarter() throws Exception {
        dordeto.datev.SaveAs.awtDialogs();
        c = TestApp.start();
        c.getDatabase().getZahlungsPlan().activate("md_usta");
        MainFrame frame = TestApp.frame(c);
        Invoices.enter(c, "R-1", "10.01.2024", "Alpha", 100000, 19, "20.01.2024");
        Invoices.enter(c, "R-2", "05.02.2024", "Beta", 50050, 7, "10.02.2024");
        Invoices.enter(c, "R-3", "05.03.2024", "Gamma", 30000, 0, "12.03.2024");
        // R-4 is entered without the last argument, and it adds nothing to the 19 % net sum of
        // 1000,00 asserted below.
        Invoices.enter(c, "R-4", "06.03.2024", "Alpha", 20000, 19, null);
        expenses = TestApp.field(frame, "expenseTab");
        Expenses.enter(expenses, "B-1", "15.01.2024", "Paper", "119,00", "19", "1360");
        Expenses.enter(expenses, "B-2", "15.02.2024", "Phone", "53,55", "19", "1390");
        tax = taxTab(frame);
    }

    /** The tax tab, selected in the main window: its tabs are built when it first shows. */
    static TaxTabsPanel taxTab(MainFrame frame) throws Exception {
        TaxTabsPanel tax = TestApp.field(frame, "localeTab");
        JTabbedPane tabs = TestApp.field(frame, "tabbedPane");
        TestApp.edt(() -> {
            tabs.setSelectedComponent(tax);
            return null;
        });
        // An empty call on the event thread waits for the events queued by the selection, so the
        // tabs built on first showing exist before they are counted.
        TestApp.edt(() -> null);
        assertEquals(5, tax.tabs.getTabCount());
        return tax;
    }

    @Test
    void monthQuarterAndYearGiveTheFiguresByRate() throws Exception {
        StvaDto january = advanceReturn(0, 0);
        // January: 19 % of 1000,00 is 190,00, the paper's 119,00 gross holds 19,00 input tax, and
        // 190,00 - 19,00 = 171,00.
        assertEquals("1000,00|190,00|0,00|0,00|0,00|19,00|171,00", figures(january));

        // First quarter: input tax is 19,00 + 8,55 for the phone = 27,55, the payable amount is
        // 190,00 + 35,00 - 27,55 = 197,45, and R-3 at 0 % gives the 300,00 of the other column.
        StvaDto quarter = advanceReturn(1, 0);
        // net sums are cut to whole euros before the tax: 500,50 at 7 % gives 500,00 and 35,00
        assertEquals("1000,00|190,00|500,00|35,00|300,00|27,55|197,45", figures(quarter));

        // the listed bookings of a period are exported as CSV
        open(() -> tax.vatPanel.doNew(null), VatAdvanceReturnDialog.class);
        Window d = showing(VatAdvanceReturnDialog.class);
        choose(d, 0, 0, "2024");
        click(d, "Aktualisieren");
        // The export click goes through invokeLater, so the test thread stays free to supply the
        // target file through SaveAs.answer while the export waits for it.
        SwingUtilities.invokeLater(() -> find(d, "Exportieren").doClick());
        java.io.File out = java.nio.file.Files.createTempDirectory("ust").resolve("januar.csv").toFile();
        dordeto.datev.SaveAs.answer(out);
        // subList(1, 3) skips the first line and takes the two January bookings, the expense on
        // the 15th before the invoice on the 20th.
        assertEquals(List.of("15.01.2024;;B-1;19%;;;100,00 ;19,00 ;Paper;", "20.01.2024;R-1;;19,00%;1000,00 ;190,00 ;;;Rechnung;"),
                java.nio.file.Files.readAllLines(out.toPath()).subList(1, 3));
        click(d, "Schlie\u00dfen");

        JTable list = TestApp.field(tax.vatPanel, "table");
        assertEquals(stored().size(), list.getRowCount());

        open(() -> tax.annualVatPanel.handleAction1(null), JahreserklaerungDialog.class);
        Window annual = showing(JahreserklaerungDialog.class);
        TestApp.edt(() -> {
            ((JComboBox<?>) TestApp.field(annual, "yearCombo")).setSelectedItem("2024");
            TestApp.call(annual, "okButtonActionPerformed", (Object) null);
            return null;
        });
        // Type 2 selects the annual return; its figures equal the quarter's because every 2024
        // booking falls in the first quarter.
        StvaDto year = stored().stream().filter(s -> s.getType() == 2).findFirst().get();
        assertEquals(2024, year.getJahr());
        assertEquals("1000,00|190,00|500,00|35,00|300,00|27,55|197,45", figures(year));
    }

    @Test
    void aSecondReturnForAPeriodIsRefusedAndAnExpenseInItRecalculatesIt() throws Exception {
        // February 2025: 500,50 is cut to 500,00, which gives 35,00 output tax; the phone's 53,55
        // gross holds 8,55, and 35,00 - 8,55 = 26,45.
        Invoices.enter(c, "R-5", "05.02.2025", "Beta", 50050, 7, "10.02.2025");
        Expenses.enter(expenses, "B-5", "15.02.2025", "Phone", "53,55", "19", "1390");
        StvaDto february = advanceReturn(0, 1, "2025");
        assertEquals("500,00|35,00|8,55|26,45", february.getSummeNetto7() + "|" + february.getSummeMwst7() + "|"
                + february.getSummeMwstAusgaben() + "|" + february.getBetrag());
        int count = stored().size();

        open(() -> tax.vatPanel.doNew(null), VatAdvanceReturnDialog.class);
        Window again = showing(VatAdvanceReturnDialog.class);
        choose(again, 0, 1, "2025");
        // Saving the same month and year a second time must show the refusal and store nothing.
        click(again, "Speichern");
        assertTrue(TestApp.lastMessage().startsWith("Eine Umsatzsteuer-Voranmeldung f\u00fcr den gew\u00e4hlten Zeitraum existiert bereits."),
                TestApp.lastMessage());
        assertEquals(count, stored().size());
        click(again, "Schlie\u00dfen");

        // an expense dated in February asks first, then the stored return is recalculated
        Expenses.enter(expenses, "B-6", "20.02.2025", "Toner", "23,80", "19", "1360");
        // TestApp answers the confirm pane with YES by default, which lets the recalculation go
        // ahead.
        assertTrue(TestApp.lastMessage().contains("wird neu berechnet"), TestApp.lastMessage());
        // The toner's 23,80 gross holds 3,80, so input tax becomes 8,55 + 3,80 = 12,35 and the
        // payable amount 35,00 - 12,35 = 22,65; the object taken earlier from the dialog is
        // expected to carry the new figures.
        assertEquals("12,35|22,65", february.getSummeMwstAusgaben() + "|" + february.getBetrag());
    }

    @Test
    void theTaxTabTakesTheMouseOverBeforeAndAfterItsTabsAreBuilt() throws Exception {
        List<Throwable> errors = new java.util.ArrayList<>();
        MainFrame frame = TestApp.edt(() -> {
            // The handler is set on the event thread itself, so exceptions thrown while it
            // dispatches the mouse events are collected.
            Thread.currentThread().setUncaughtExceptionHandler((t, e) -> errors.add(e));
            MainFrame f = new MainFrame(c);
            // At (0, 0), screen coordinates match window coordinates, so the sweep below covers
            // the window's top strip.
            f.setBounds(0, 0, 1000, 700);
            f.setVisible(true);
            return f;
        });
        TaxTabsPanel shown = TestApp.field(frame, "localeTab");
        JTabbedPane tabs = TestApp.field(frame, "tabbedPane");
        java.awt.Robot robot = new java.awt.Robot();
        // Round one sweeps the top 120 pixels before the tax tab is selected; round two sweeps
        // them after the tax tab's tabs were built.
        for (int round = 0; round < 2; round++) {
            for (int y = 2; y < 120; y += 6) {
                for (int x = 5; x < 900; x += 60) {
                    robot.mouseMove(x, y);
                }
                // waitForIdle after each row lets the event thread handle the moves, and any error
                // they raise, before the next row starts.
                robot.waitForIdle();
            }
            TestApp.edt(() -> {
                tabs.setSelectedComponent(shown);
                return null;
            });
        }
        assertEquals(5, shown.tabs.getTabCount());
        TestApp.edt(() -> {
            frame.dispose();
            return null;
        });
        assertTrue(errors.isEmpty(), errors.toString());
    }

    /** A new advance return of type (0 month, 1 quarter) and period index of 2024, saved through the dialog. */
    static StvaDto advanceReturn(int type, int period) throws Exception {
        return advanceReturn(type, period, "2024");
    }

    /**
     * Fails with the last option-pane text unless the save added exactly one return; it returns
     * the dialog's own stva object, not the list entry.
     */
    static StvaDto advanceReturn(int type, int period, String year) throws Exception {
        int before = stored().size();
        open(() -> tax.vatPanel.doNew(null), VatAdvanceReturnDialog.class);
        Window d = showing(VatAdvanceReturnDialog.class);
        choose(d, type, period, year);
        click(d, "Speichern");
        List<StvaDto> all = stored();
        assertEquals(before + 1, all.size(), TestApp.lastMessage());
        return (StvaDto) TestApp.field(d, "stva");
    }

    static void choose(Window d, int type, int period, String year) throws Exception {
        TestApp.edt(() -> {
            ((JComboBox<?>) TestApp.field(d, "typeCombo")).setSelectedIndex(type);
            ((JComboBox<?>) TestApp.field(d, "periodCombo")).setSelectedIndex(period);
            ((JComboBox<?>) TestApp.field(d, "yearCombo")).setSelectedItem(year);
            return null;
        });
    }

    /**
     * Joins seven figures in this order: 19 % net, 19 % tax, 7 % net, 7 % tax, other net, input
     * tax, payable amount.
     */
    static String figures(StvaDto s) {
        return s.getSummeNetto19() + "|" + s.getSummeMwst19() + "|" + s.getSummeNetto7() + "|" + s.getSummeMwst7() + "|"
                + s.getSummeNettoRest() + "|" + s.getSummeMwstAusgaben() + "|" + s.getBetrag();
    }

    @SuppressWarnings("unchecked")
    static List<StvaDto> stored() {
        return c.getDatabase().getKontrollService().getStvaList();
    }

    static void open(Runnable action, Class<?> type) throws Exception {
        // The dialog is modal, so opening it on the event thread does not return until it closes;
        // invokeLater leaves the test thread free to poll for it.
        SwingUtilities.invokeLater(action);
        showing(type);
    }

    static Window showing(Class<?> type) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void click(Container root, String text) throws Exception {
        TestApp.edt(() -> {
            // A caption that is not found leaves b null, and TestApp.edt rethrows the resulting
            // NullPointerException, which fails the test.
            AbstractButton b = find(root, text);
            b.doClick();
            return null;
        });
    }

    /**
     * Searches depth-first for the first button whose text equals the caption exactly; returns
     * null when none matches.
     */
    static AbstractButton find(Container root, String text) {
        for (Component ch : root.getComponents()) {
            if (ch instanceof AbstractButton && text.equals(((AbstractButton) ch).getText())) {
                return (AbstractButton) ch;
            }
            if (ch instanceof Container) {
                AbstractButton b = find((Container) ch, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
