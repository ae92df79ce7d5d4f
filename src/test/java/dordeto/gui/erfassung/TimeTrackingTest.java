/*
 * Exercises the time-tracking tab. Accounts are created through their dialog, employees are added
 * to the store and the panel is refreshed, and hours are booked through the entry dialog. The
 * booked hours, the quota rules, the invoice made from the hours and the invoice period filter are
 * then checked. start activates the module before the frame is built, and a frame built without it
 * has no time tab. The helpers rely on tab positions inside the time tab's own pane, and entry
 * only fills the dialog, so callers must call validateAndSave themselves.
 */
package dordeto.gui.erfassung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.RechnungDto;
import dordeto.dto.ze.ZeErfassungDto;
import dordeto.dto.ze.ZeMitarbeiterDto;

/** Job: hours on a time account (module md_zeite), the account's balance, an invoice from the hours. */
class TimeTrackingTest {

    @Test
    void hoursOnAnAccountGiveItsBalanceAndAnInvoice() throws Exception {
        Controller c = start();
        MainFrame mf = TestApp.frame(c);
        TestApp.edt(() -> {
            MainPanel mp = mf.getTimeTab();
            ZeiterfassungPanel zp = mp.getTimeEntryPanel();
            account(mf, c, mp, "P1", "Projekt Alpha", "100");
            employee(c, mp, "002", "Erika Beispiel");

            // 7,5 hours booked must be kept on the account and shown as 7,50, both in the store
            // and in the balance dialog.
            ErfassungDialog ed = entry(c, zp, "002", "Projekt Alpha", "7,5");
            ed.validateAndSave();
            assertEquals(1, zp.table.getRowCount());
            assertEquals("7,50", c.getDatabase().getZeitkonten().findByNumber("P1").getKontingent_gebucht());
            ZeitkontoDialog balance = new ZeitkontoDialog(mf, c, c.getDatabase().getZeitkonten().findByNumber("P1"),
                    null);
            assertEquals("7,50", ((JTextField) TestApp.field(balance, "gebuchtField")).getText());

            InvoicePanel ip = mp.getInvoicePanel();
            ip.reloadAccounts();
            JTable at = TestApp.field(ip, "accountTable");
            // The account row is found by its trimmed number in the first column, not by its
            // position.
            for (int r = 0; r < at.getRowCount(); r++) {
                if (((String) at.getValueAt(r, 0)).trim().equals("P1")) {
                    at.setRowSelectionInterval(r, r);
                }
            }
            assertEquals(1, ip.entryTable.getRowCount());
            // The invoice opens as the last tab of the invoice tab; its net is 7,5 hours × the
            // standard rate 80 = 600,00 and its gross 600,00 × 1,19 = 714,00.
            new CreateInvoiceListener(ip).actionPerformed(null);
            JTabbedPane itabs = TestApp.field(mf.getInvoiceTab(), "tabs");
            Object inv = itabs.getComponentAt(itabs.getTabCount() - 1);
            RechnungDto r = TestApp.call(inv, "getInvoice");
            assertEquals("600,00", r.getBetragNetto().toString());
            assertEquals("714,00", r.getBetragBrutto().toString());
            return null;
        });
    }

    @Test
    void entriesBeyondTheQuotaOrWithoutHoursAreRefused() throws Exception {
        Controller c = start();
        MainFrame mf = TestApp.frame(c);
        TestApp.edt(() -> {
            MainPanel mp = mf.getTimeTab();
            ZeiterfassungPanel zp = mp.getTimeEntryPanel();
            // A quota of 8 hours, against which the bookings below are measured.
            account(mf, c, mp, "P2", "Projekt Beta", "8");
            employee(c, mp, "003", "Hans Test");
            entry(c, zp, "003", "Projekt Beta", "6").validateAndSave();
            // Empty hours are refused with their own message, before any quota check.
            entry(c, zp, "003", "Projekt Beta", "").validateAndSave();
            assertEquals("Das Feld \"Abrechnungsstunden\" ist leer.", TestApp.lastMessage());
            // 3 more hours would make 6 + 3 = 9, above the quota of 8, so the entry is refused,
            // the message reports the sum 9,00 and only the first entry stays stored.
            entry(c, zp, "003", "Projekt Beta", "3").validateAndSave();
            assertTrue(TestApp.lastMessage().contains("maximal 8 Stunden gebucht werden"), TestApp.lastMessage());
            assertTrue(TestApp.lastMessage().endsWith("Summe der gebuchten Stunden: 9,00"), TestApp.lastMessage());
            assertEquals(1, zp.table.getRowCount());
            assertEquals("6,00", c.getDatabase().getZeitkonten().findByNumber("P2").getKontingent_gebucht());
            // an edited entry is booked with its new hours
            ErfassungDialog ed = new ErfassungDialog(c, c.getDatabase().getErfassungen().getEntries().get(0), zp, "003");
            ((JTextField) TestApp.field(ed, "billedHoursField")).setText("7");
            ed.validateAndSave();
            assertEquals("7,00", c.getDatabase().getZeitkonten().findByNumber("P2").getKontingent_gebucht());
            return null;
        });
    }

    @Test
    void theInvoicePeriodTakesTheFirstDayOfItsMonthsOnly() throws Exception {
        Controller c = start();
        MainFrame mf = TestApp.frame(c);
        TestApp.edt(() -> {
            MainPanel mp = mf.getTimeTab();
            account(mf, c, mp, "P4", "Projekt Delta", "100");
            InvoicePanel ip = mp.getInvoicePanel();
            ip.reloadAccounts();
            JTable at = TestApp.field(ip, "accountTable");
            // The only account is selected, and the period is set to start and end in the same
            // single month.
            at.setRowSelectionInterval(0, 0);
            ((JTextField) TestApp.field(ip, "fromMonthField")).setText("03");
            ((JTextField) TestApp.field(ip, "fromYearField")).setText("2025");
            ((JTextField) TestApp.field(ip, "toMonthField")).setText("03");
            ((JTextField) TestApp.field(ip, "toYearField")).setText("2025");
            ZeErfassungDto e = new ZeErfassungDto();
            e.setKonto("P4");
            e.setDatum("01.03.2025");
            // An entry on the first day of the chosen month falls in the period, and one on the
            // first day of the next month does not.
            assertTrue(ip.matchesPeriod(e));
            e.setDatum("01.04.2025");
            assertFalse(ip.matchesPeriod(e));
            return null;
        });
    }

    @Test
    void withoutTheModuleThereIsNoTimeTab() throws Exception {
        MainFrame mf = TestApp.frame(TestApp.start());
        // Without activating the module the frame has no time tab at all.
        assertEquals(null, mf.getTimeTab());
    }

    static Controller start() throws Exception {
        Controller c = TestApp.start();
        // Activation comes before TestApp.frame, which builds the tabs.
        c.getDatabase().getZahlungsPlan().activate("md_zeite");
        return c;
    }

    static TimeAccountPanel account(MainFrame mf, Controller c, MainPanel mp, String nr, String name, String quota)
            throws Exception {
        JTabbedPane tp = TestApp.field(mp, "tabbedPane");
        // Tab 2 of the time panel's own pane holds the accounts; the dialog gets no account and
        // the account panel, and its save must add exactly one row.
        TimeAccountPanel tap = (TimeAccountPanel) tp.getComponentAt(2);
        int before = tap.table.getRowCount();
        ZeitkontoDialog zd = new ZeitkontoDialog(mf, c, null, tap);
        ((JTextField) TestApp.field(zd, "nummerField")).setText(nr);
        ((JTextField) TestApp.field(zd, "bezeichnungField")).setText(name);
        ((JTextField) TestApp.field(zd, "kontingentField")).setText(quota);
        ((JTextField) TestApp.field(zd, "standardsatzField")).setText("80");
        ZeitkontoDialog.saveButtonActionPerformed(zd, null);
        assertEquals(before + 1, tap.table.getRowCount());
        return tap;
    }

    static void employee(Controller c, MainPanel mp, String nr, String name) throws Exception {
        JTabbedPane tp = TestApp.field(mp, "tabbedPane");
        ZeMitarbeiterDto m = new ZeMitarbeiterDto();
        m.setPersonalNummer(nr);
        m.setName(name);
        // The employee is put into the store directly; saveAndRefresh on tab 3 is then called by
        // its method name.
        c.getDatabase().getMitarbeiter().addEntry(m);
        TestApp.call(tp.getComponentAt(3), "saveAndRefresh");
    }

    static ErfassungDialog entry(Controller c, ZeiterfassungPanel zp, String nr, String account, String hours)
            throws Exception {
        // With no entry given the dialog books a new one; the account is picked by its name and
        // the hours are typed as text, so empty or comma values reach validation as entered.
        ErfassungDialog ed = new ErfassungDialog(c, null, zp, nr);
        ((JComboBox<?>) TestApp.field(ed, "timeAccountBox")).setSelectedItem(account);
        ((JTextField) TestApp.field(ed, "billedHoursField")).setText(hours);
        ((JTextArea) TestApp.field(ed, "descriptionArea")).setText("Entwicklung");
        return ed;
    }
}
