/*
 * Starts the application for contract tests and drives its contracts tab the way a user would.
 * Customers are added straight to the database, while contracts and billings go through the real
 * dialogs. Buttons that open modal dialogs are clicked later on the event thread, so the test
 * thread can poll for the window or for a message and then fill it in. Tests call customer before
 * newContract, which looks the contract up by customer number.
 */
package dordeto.ui3;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragDto;

/** Starts the program with its contracts tab and makes a contract through the contract dialog. */
final class ContractFixture {
    /**
     * The running controller; frame and tab are taken from it once, at construction.
     */
    final Controller app;
    final MainFrame frame;
    final TabPanel tab;

    ContractFixture() throws Exception {
        app = TestApp.start();
        frame = TestApp.frame(app);
        tab = frame.getDocumentTab();
    }

    /**
     * Today's date in the dd.MM.yyyy form the dialog's date fields take.
     */
    static String today() {
        return new SimpleDateFormat("dd.MM.yyyy").format(new Date());
    }

    KundeDto customer(String nr, String name, String iban, String mail) throws Exception {
        KundeDto k = new KundeDto();
        k.setKundennr(nr);
        k.setEmpfaenger1(name);
        k.setStrasse("Weg 1");
        k.setPlz("12345");
        k.setOrt("Stadt");
        k.setKundenMail(mail);
        k.setBankInhaber(name);
        k.setBankIBAN(iban);
        // A BIC is only set together with an IBAN; an empty IBAN gives an empty BIC.
        k.setBankBIC(iban.isEmpty() ? "" : "BYLADEM1001");
        // The customer is added on the event thread; the lambda returns null because edit runs a
        // value-returning task.
        TestApp.edt(() -> {
            app.getDatabase().getCustomers().addKunde(k);
            return null;
        });
        return k;
    }

    /**
     * Makes a position with factor 1 whose price and sum both hold the given amount; the name must
     * not be empty, since its first character becomes the code.
     */
    static RechnungspositionDto position(String name, long euro) {
        RechnungspositionDto r = new RechnungspositionDto();
        r.setName(name);
        r.setKennung(name.substring(0, 1));
        r.setEinheit("Stk");
        r.setFaktor(new TmBetrag(1L));
        r.setPreis(new TmBetrag(euro));
        r.setSumme(new TmBetrag(euro));
        return r;
    }

    /** Clicks the button later on the event thread (it may open a modal dialog) and waits for the dialog. */
    static <T extends Window> T clickFor(AbstractButton button, Class<T> type) throws Exception {
        // invokeLater keeps a modal dialog's blocking doClick off the test thread; waitFor then
        // finds the window.
        SwingUtilities.invokeLater(button::doClick);
        return waitFor(type);
    }

    static <T extends Window> T waitFor(Class<T> type) throws Exception {
        // Polls every 50 ms up to 300 times, about 15 seconds, for a showing window of the type,
        // then fails.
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
        // Callers run this on the event thread, inside TestApp.edt.
        f.setText(value);
    }

    static void comboText(Object owner, String field, String value) throws Exception {
        JComboBox<?> c = TestApp.field(owner, field);
        // Sets the editor's text of an editable combo box, so any value can be entered, not just a
        // listed item.
        c.getEditor().setItem(value);
    }

    /** A new contract from the contracts tab's "new" button: customer, type, start today, monthly, the positions. */
    VertragDto newContract(KundeDto customer, String type, RechnungspositionDto... positions) throws Exception {
        return newContract(customer, type, null, positions);
    }

    interface Form {
        void fill(ContractPanel data, ContractSettlementPanel conditions) throws Exception;
    }

    /** As above; the form then changes the dialog's fields before it is saved. */
    VertragDto newContract(KundeDto customer, String type, Form form, RechnungspositionDto... positions) throws Exception {
        ContractPanel2 list = tab.getContractPanel();
        // The contract count before saving lets the fixture tell a refused save from a successful
        // one.
        int before = app.getDatabase().getPageData().getVertraege().size();
        VertragDialog dialog = clickFor(TestApp.field(list, "newButton"), VertragDialog.class);
        TestApp.edt(() -> {
            ContractPanel data = TestApp.field(dialog, "dataPanel");
            data.selectCustomer(customer);
            comboText(data, "typeCombo", type);
            text(data, "startField", today());
            text(data, "endField", "31.12.2099");
            text(data, "durationField", "1");
            JComboBox<?> unit = TestApp.field(data, "durationUnitCombo");
            // Duration 1 with unit index 2 is the interval; ContractJobTest reads both back from
            // the contract.
            unit.setSelectedIndex(2);
            for (RechnungspositionDto p : positions) {
                // Each position goes in through the panel's onPosition, as if picked in the
                // dialog.
                data.onPosition(p);
            }
            if (form != null) {
                // The caller's form can change any field after the defaults are set and before the
                // save.
                form.fill(data, TestApp.field(dialog, "conditionsPanel"));
            }
            ((AbstractButton) TestApp.field(dialog, "saveButton")).doClick();
            return null;
        });
        // A refused save leaves the count unchanged, and the last message explains why.
        if (app.getDatabase().getPageData().getVertraege().size() != before + 1) {
            throw new AssertionError("contract not saved: " + TestApp.lastMessage());
        }
        return TestApp.edt(() -> {
            // Returns the first stored contract with this customer's number, or null if there is
            // none.
            for (Object o : app.getDatabase().getPageData().getVertraege()) {
                VertragDto v = (VertragDto) o;
                if (v.getKundenNr().equals(customer.getKundennr())) {
                    return v;
                }
            }
            return null;
        });
    }

    /** Bills the contracts due through the contracts tab's create button and the billing dialog. */
    void bill(int expected) throws Exception {
        BillingDialog dialog = clickFor(TestApp.field(tab.getContractPanel(), "createButton"), BillingDialog.class);
        // The create button inside the billing dialog is found by its translated text, id 784.
        AbstractButton create = button(dialog.getContentPane(), app.translateId(784));
        SwingUtilities.invokeLater(create::doClick);
        // the count of billings is reported once the tables are refreshed
        String done = app.translateId(773) + ": " + expected;
        // Waits up to 200 × 50 ms, about 10 seconds, for the message made of the text for id 773,
        // a colon and the expected count.
        for (int i = 0; i < 200 && !TestApp.messages.contains(done); i++) {
            Thread.sleep(50);
        }
        if (!TestApp.messages.contains(done)) {
            throw new AssertionError("not billed: " + TestApp.messages);
        }
    }

    /**
     * True if any cell's text contains the given text; String.valueOf turns an empty cell into
     * "null".
     */
    static boolean shows(JTable table, String text) {
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                if (String.valueOf(table.getValueAt(row, col)).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches the components depth first for a button with exactly this text and returns the
     * first one found, or null.
     */
    static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((AbstractButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
