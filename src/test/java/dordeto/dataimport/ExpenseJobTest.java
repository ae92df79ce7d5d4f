/*
 * Runs a full expenses session on one controller. A Bank account is added, then B-1 is recorded
 * with a receipt image and B-2 through Expenses.enter. The tab's table is then checked through
 * filtering by month, editing, copying and deleting, with each step seen both in the data service
 * and in the visible rows. Modal dialogs are opened later on the event thread and found by polling
 * the open windows. A second test leaves the amounts empty and expects a refusal with nothing
 * saved.
 */
package dordeto.dataimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.AusgabeDto;
import dordeto.dto.GeldkontoDto;

/** Job: record expenses in the expenses tab; list, filter by period, edit, copy and delete them. */
class ExpenseJobTest {

    @Test
    void recordListFilterEditCopyAndDeleteExpenses() throws Exception {
        dordeto.datev.SaveAs.awtDialogs();
        Controller c = TestApp.start();
        GeldkontoDto bank = new GeldkontoDto();
        bank.setName("Bank");
        // Adds a Bank account so that "Bank" can be chosen in the dialog's money account combo
        // below.
        c.getDatabase().getLeistungService().getEntries().add(bank);
        MainFrame frame = TestApp.frame(c);
        AusgabenPanel tab = TestApp.field(frame, "expenseTab");

        ExpenseDialog d = Expenses.open(tab::addNew);
        Expenses.fill(d, "B-1", "15.01.2024", "Paper", "119,00", "19", "1360");
        TestApp.edt(() -> {
            ((JComboBox<?>) TestApp.field(d, "geldkontoCombo")).setSelectedItem("Bank");
            ((JTextField) TestApp.field(d, "empName1Field")).setText("Office Shop");
            return null;
        });
        // the receipt: a picture of it as page 1
        java.io.File png = java.nio.file.Files.createTempFile("bon", ".png").toFile();
        // A blank 20 by 30 PNG serves as the receipt picture.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // Clicked later because the file dialog it opens is modal; SaveAs.answer then picks the
        // PNG.
        javax.swing.SwingUtilities.invokeLater(() -> ((JButton) field(d, "addFileButton")).doClick());
        dordeto.datev.SaveAs.answer(png);
        dordeto.file.ImageDialog page = null;
        // Polls up to 200 times 50 ms for the image dialog that opens once the file is chosen.
        for (int i = 0; i < 200 && page == null; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof dordeto.file.ImageDialog && w.isShowing()) {
                    page = (dordeto.file.ImageDialog) w;
                }
            }
            Thread.sleep(50);
        }
        // Copied to a final local so that the lambda below can use it.
        dordeto.file.ImageDialog image = page;
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(image, "descriptionField")).setText("Kassenbon");
            ((JButton) TestApp.field(image, "saveButton")).doClick();
            return null;
        });
        Expenses.save(d);
        Expenses.enter(tab, "B-2", "03.02.2024", "Phone", "53,55", "7", "1390");

        List<AusgabeDto> all = c.getDatabase().getDataService().getAusgaben();
        AusgabeDto paper = c.getDatabase().getDataService().findByQuitung("B-1");
        // Gross 119,00 at 19 percent splits into net 100,00 and tax 19,00, and category 1360
        // brings its name along.
        assertEquals("100,00|19,00|119,00|19|1360|Bürobedarf|Bank|Office Shop", paper.getBetragNetto() + "|" + paper.getBetragMwst() + "|"
                + paper.getBetragBrutto() + "|" + paper.getMwstSatz() + "|" + paper.getKategoryId() + "|" + paper.getKategoryName() + "|"
                + paper.getGeldkonto() + "|" + paper.getEmpName1());
        assertEquals("1|Kassenbon", paper.getSeitenanzahl() + "|" + ((dordeto.dto.BildDto) paper.getSeiten().get(0)).getBezeichnung());
        JTable table = TestApp.field(tab, "table");
        assertEquals(2, table.getRowCount());

        // filter by period: February only
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(tab, "dateField")).setText("02.2024");
            tab.applyFilter();
            return null;
        });
        assertEquals(1, table.getRowCount());
        assertEquals("B-2", table.getValueAt(0, 1));
        // Column 4 holds the net: 53,55 at 7 percent gives 50,05.
        assertEquals("50,05", table.getValueAt(0, 4));

        // edit: the selected row opens in the dialog, a new gross amount is saved in place
        TestApp.edt(() -> {
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        ExpenseDialog edit = Expenses.open(tab::editSelected);
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(edit, "grossAmountField")).setText("107,00");
            return null;
        });
        // Saving the new gross 107,00 at the kept 7 percent recomputes net 100,00 and tax 7,00 in
        // the existing expense.
        Expenses.save(edit);
        AusgabeDto phone = c.getDatabase().getDataService().findByQuitung("B-2");
        assertEquals("100,00|7,00|107,00", phone.getBetragNetto() + "|" + phone.getBetragMwst() + "|" + phone.getBetragBrutto());
        // Column 8 shows the gross.
        assertEquals("107,00", table.getValueAt(0, 8));

        // copy: a new expense with the row's values and its own receipt number
        TestApp.edt(() -> {
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        ExpenseDialog copy = Expenses.open(() -> ((JButton) field(tab, "copyButton")).doClick());
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(copy, "receiptField")).setText("B-3");
            return null;
        });
        Expenses.save(copy);
        // all is the list fetched earlier, and its size of 3 shows it is the data service's live
        // list.
        assertEquals(3, all.size());
        AusgabeDto copied = c.getDatabase().getDataService().findByQuitung("B-3");
        assertEquals("Phone|107,00|1390", copied.getName() + "|" + copied.getBetragBrutto() + "|" + copied.getKategoryId());
        // The copy keeps B-2's February date, so the filter still shows it and the table has two
        // rows.
        assertEquals(2, table.getRowCount());

        // delete the selected row after the confirmation
        TestApp.edt(() -> {
            table.setRowSelectionInterval(0, 0);
            // Called directly with a null event; TestApp answers the confirmation.
            tab.deleteButtonActionPerformed(null);
            return null;
        });
        assertEquals(2, all.size());
        assertEquals(1, table.getRowCount());
        // The last message shown must name the expense, Phone.
        assertTrue(TestApp.lastMessage().contains("Phone"), TestApp.lastMessage());
    }

    @Test
    void aMissingAmountIsRefusedAndNothingIsSaved() throws Exception {
        Controller c = TestApp.start();
        MainFrame frame = TestApp.frame(c);
        AusgabenPanel tab = TestApp.field(frame, "expenseTab");
        ExpenseDialog d = Expenses.open(tab::addNew);
        // The gross is left empty, and the net and VAT fields are cleared below as well.
        Expenses.fill(d, "B-9", "15.01.2024", "Paper", "", "19", "1360");
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(d, "netAmountField")).setText("");
            ((JTextField) TestApp.field(d, "vatAmountField")).setText("");
            return null;
        });
        Expenses.save(d);
        String m = TestApp.lastMessage();
        // The refusal starts with one translated text and contains two more, looked up by their
        // ids.
        assertTrue(m.startsWith(c.translateId(1294)) && m.contains(c.translateId(838)) && m.contains(c.translateId(839)), m);
        assertTrue(d.isShowing());
        assertEquals(0, c.getDatabase().getDataService().getAusgaben().size());
        TestApp.edt(() -> {
            d.dispose();
            return null;
        });
    }

    /**
     * Wraps the checked exceptions of TestApp.field so the lookup can be used inside a Runnable,
     * which cannot throw them.
     */
    static Object field(Object owner, String name) {
        try {
            return TestApp.field(owner, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
