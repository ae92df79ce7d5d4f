/*
 * Drives the payroll screens on the event thread. An employee is created through the list's
 * new-employee action and saved from the editor panel. Payslips are added through the payslip
 * dialog and recalculated. The resulting wage tax, solidarity surcharge, care rates and yearly
 * overview are compared with fixed figures. The helpers rely on tab order: the new editor is
 * expected at index 1 of the employee tabs and each new payslip at the end of the editor's own
 * tabs.
 */
package dordeto.employee.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.AbrechnungDto;

/** Job: an employee with tax class, state and wage; payslips per month; the payroll overview. */
class PayrollTest {

    @Test
    void employeePayslipsAndOverview() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        TestApp.edt(() -> {
            AccountEditorPanel editor = newEmployee(mf);
            EmployeeListPanel list = TestApp.field(TestApp.field(mf, "germanTab"), "listPanel");
            EmployeePanel emp = TestApp.field(editor, "overviewTab");
            ((JTextField) TestApp.field(emp, "lastNameField")).setText("Muster");
            ((JTextField) TestApp.field(emp, "firstNameField")).setText("Max");
            ((JComboBox<?>) TestApp.field(emp, "taxClassBox")).setSelectedItem("1");
            ((JComboBox<?>) TestApp.field(emp, "stateBox")).setSelectedIndex(1); // Bayern
            // save returns false when a rule is broken, so asserting true fails the test on any
            // refusal.
            assertTrue(editor.save());
            list.reload();
            // The list is reloaded before its table model is read, and it then holds the one saved
            // employee.
            assertEquals(1, list.tableModel.getRowCount());

            JTabbedPane et = TestApp.field(editor, "tabs");
            // January, month index 0, with a gross of 3000,00; payslip only types the gross, so
            // recalculate must run before the results are read.
            PayslipPanel jan = payslip(c, emp, et, "2018", 0, "3000,00");
            assertTrue(jan.recalculate());
            AbrechnungDto p = jan.getPayslip();
            assertEquals("426,50", money(c, p.getLohnsteuer()));
            assertEquals("23,45", money(c, p.getSolidz()));
            // The net is read as shown on screen, with a dot grouping the thousands.
            assertEquals("1.961,30", ((JTextField) TestApp.field(jan, "netField")).getText());
            payslip(c, emp, et, "2018", 1, "2500,00");
            // The editor is marked as changed and saved again, after which the employee panel
            // lists both payslips.
            editor.enableSave();
            assertTrue(editor.save());
            assertEquals(2, emp.tableModel.getRowCount());

            PayrollOverviewPanel ov = TestApp.field(editor, "summaryTab");
            ((JComboBox<?>) TestApp.field(ov, "yearComboBox")).setSelectedItem("2018");
            // clearValues runs after the year is chosen and before the table is read.
            ov.clearValues();
            // Row 1, column 1 is the year total 3000,00 + 2500,00 = 5500,00; columns 2 and 3 hold
            // the two months.
            assertEquals("5500,00", ov.table.getValueAt(1, 1)); // gross: year, January, February
            assertEquals("3000,00", ov.table.getValueAt(1, 2));
            assertEquals("2500,00", ov.table.getValueAt(1, 3));
            return null;
        });
    }

    @Test
    void employeeAndPayslipRulesAndOlderYears() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        TestApp.edt(() -> {
            EmployeeTabsPanel tabs = TestApp.field(mf, "germanTab");
            EmployeeListPanel list = TestApp.field(tabs, "listPanel");
            // The first new editor lands at index 1 of tabbedPane; the second one below lands at
            // index 2.
            new NewEmployeeAction(list).actionPerformed(null);
            JTabbedPane tp = TestApp.field(tabs, "tabbedPane");
            AccountEditorPanel editor = (AccountEditorPanel) tp.getComponentAt(1);
            EmployeePanel emp = TestApp.field(editor, "overviewTab");
            // an employee without a name is refused
            ((JTextField) TestApp.field(emp, "lastNameField")).setText("");
            assertTrue(!editor.save());
            // The refusal message must mention the name field; the message itself is the failure
            // text.
            assertTrue(TestApp.lastMessage().contains("Name"), TestApp.lastMessage());
            ((JTextField) TestApp.field(emp, "lastNameField")).setText("Muster");
            ((JComboBox<?>) TestApp.field(emp, "taxClassBox")).setSelectedItem("1");
            ((JComboBox<?>) TestApp.field(emp, "stateBox")).setSelectedIndex(1);
            assertTrue(editor.save());
            // and so is a second one under the same employee number
            new NewEmployeeAction(list).actionPerformed(null);
            AccountEditorPanel editor2 = (AccountEditorPanel) tp.getComponentAt(2);
            EmployeePanel emp2 = TestApp.field(editor2, "overviewTab");
            ((JTextField) TestApp.field(emp2, "lastNameField")).setText("Zweiter");
            ((JTextField) TestApp.field(emp2, "employeeNumberField"))
                    .setText(((JTextField) TestApp.field(emp, "employeeNumberField")).getText());
            // Copying the first employee's number into the second makes save refuse it, and the
            // reloaded list still shows a single row.
            assertTrue(!editor2.save());
            assertTrue(TestApp.lastMessage().contains("Die Mitarbeiternummer ist bereits vergeben."), TestApp.lastMessage());
            list.reload();
            assertEquals(1, list.tableModel.getRowCount());
            JTabbedPane et = TestApp.field(editor, "tabs");
            // Tab count before any payslip, so each refused payslip can be shown to add no tab.
            int before = et.getTabCount();

            // a year before 2016 is refused, and so is a second payslip for the same month
            payslipDialog(c, emp, "2015", 0);
            assertTrue(TestApp.lastMessage().contains("Berechnung nicht unterst"), TestApp.lastMessage());
            assertEquals(before, et.getTabCount());
            // One valid January payslip adds a tab; a second one for the same month is refused,
            // which leaves before + 1.
            payslip(c, emp, et, "2018", 0, "3000,00");
            payslipDialog(c, emp, "2018", 0);
            assertTrue(TestApp.lastMessage().contains("existiert bereits"), TestApp.lastMessage());
            assertEquals(before + 1, et.getTabCount());

            // 2016 and 2017 have calculators of their own; each puts wage tax and soli in their places
            String[][] expected = {{"2016", "443,91", "24,41"}, {"2017", "435,66", "23,96"}};
            for (String[] e : expected) {
                // e[0] is the year, e[1] the expected wage tax and e[2] the solidarity surcharge;
                // the year also serves as failure message.
                PayslipPanel pp = payslip(c, emp, et, e[0], 0, "3000,00");
                assertTrue(pp.recalculate());
                AbrechnungDto p = pp.getPayslip();
                assertEquals(e[1], money(c, p.getLohnsteuer()), e[0]);
                assertEquals(e[2], money(c, p.getSolidz()), e[0]);
            }
            return null;
        });
    }

    @Test
    void childlessTransitionZoneCareInSaxony() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        TestApp.edt(() -> {
            AccountEditorPanel editor = newEmployee(mf);
            EmployeePanel emp = TestApp.field(editor, "overviewTab");
            ((JTextField) TestApp.field(emp, "lastNameField")).setText("Muster");
            ((JComboBox<?>) TestApp.field(emp, "stateBox")).setSelectedIndex(13); // Sachsen
            ((JComboBox<?>) TestApp.field(emp, "childlessBox")).setSelectedItem("ja");
            ((JCheckBox) TestApp.field(emp, "glzoneCheck")).setSelected(true);
            assertTrue(editor.save());
            JTabbedPane et = TestApp.field(editor, "tabs");

            // the total care rate on the reduced base is the employee plus the employer rate
            String[][] expected = {{"2017", "15,81"}, {"2018", "15,81"}, {"2019", "17,74"}, {"2020", "16,06"},
                    {"2021", "16,02"}};
            for (String[] e : expected) {
                // A gross of 800,00 in January of each listed year.
                PayslipPanel pp = payslip(c, emp, et, e[0], 0, "800,00");
                assertTrue(pp.recalculate());
                // getVersP holds several values separated by semicolons; only the first, the total
                // care rate, is compared.
                assertEquals(e[1], pp.getPayslip().getVersP().split(";")[0], e[0]);
            }
            return null;
        });
    }

    @Test
    void taxClassFiveTakesTheSmallerOfTheTwoTaxes() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        TestApp.edt(() -> {
            AccountEditorPanel editor = newEmployee(mf);
            EmployeePanel emp = TestApp.field(editor, "overviewTab");
            ((JTextField) TestApp.field(emp, "lastNameField")).setText("Muster");
            ((JComboBox<?>) TestApp.field(emp, "taxClassBox")).setSelectedItem("5");
            ((JComboBox<?>) TestApp.field(emp, "stateBox")).setSelectedIndex(1);
            assertTrue(editor.save());
            JTabbedPane et = TestApp.field(editor, "tabs");
            // each year has its own calculator; in bracket 5 the wage tax is the smaller of the two taxes, not 0
            String[][] expected = {{"2016", "427,83"}, {"2017", "423,83"}, {"2018", "418,83"},
                    {"2019", "416,16"}, {"2020", "411,00"}, {"2021", "401,75"}};
            for (String[] e : expected) {
                // The same 2000,00 January gross in each year; only the wage tax is compared, with
                // the year as failure message.
                PayslipPanel pp = payslip(c, emp, et, e[0], 0, "2000,00");
                assertTrue(pp.recalculate());
                assertEquals(e[1], money(c, pp.getPayslip().getLohnsteuer()), e[0]);
            }
            return null;
        });
    }

    /**
     * Assumes no other editor tab is open, since the new editor is taken from index 1.
     */
    static AccountEditorPanel newEmployee(MainFrame mf) throws Exception {
        EmployeeTabsPanel tabs = TestApp.field(mf, "germanTab");
        new NewEmployeeAction(TestApp.field(tabs, "listPanel")).actionPerformed(null);
        JTabbedPane tp = TestApp.field(tabs, "tabbedPane");
        return (AccountEditorPanel) tp.getComponentAt(1);
    }

    /**
     * Saves a payslip without returning a panel; used where a refusal and its message are
     * expected.
     */
    static void payslipDialog(Controller c, EmployeePanel emp, String year, int month) throws Exception {
        PayslipDialog dlg = new PayslipDialog(c, emp, new AddPayslipCallback(emp));
        ((JTextField) TestApp.field(dlg, "yearField")).setText(year);
        ((JComboBox<?>) TestApp.field(dlg, "monthCombo")).setSelectedIndex(month);
        dlg.savePayslip();
    }

    static PayslipPanel payslip(Controller c, EmployeePanel emp, JTabbedPane et, String year, int month, String gross)
            throws Exception {
        PayslipDialog dlg = new PayslipDialog(c, emp, new AddPayslipCallback(emp));
        ((JTextField) TestApp.field(dlg, "yearField")).setText(year);
        ((JComboBox<?>) TestApp.field(dlg, "monthCombo")).setSelectedIndex(month);
        dlg.savePayslip();
        // The newly added payslip is taken as the last tab of the editor; the gross is only typed
        // in, not calculated.
        PayslipPanel pp = (PayslipPanel) et.getComponentAt(et.getTabCount() - 1);
        ((JTextField) TestApp.field(pp, "grossField")).setText(gross);
        return pp;
    }

    static String money(Controller c, String db) {
        // Turns an amount in database form into display form under the controller's settings, so
        // thousands gain a dot as in 1.961,30.
        return dordeto.dto.TmBetrag.dbToGui(c, db);
    }
}
