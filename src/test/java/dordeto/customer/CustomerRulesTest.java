/*
 * Runs one customer dialog after another against a fixture that holds Max. Saving a second
 * customer under Max's number shows an error and keeps the dialog open. Saving Erika with Max's
 * IBAN asks first: NO keeps one customer, and YES saves her together with a file attached before
 * saving, which then carries her id. Finally a delete answered with NO leaves both rows.
 * TestApp.answer is the shared reply to confirmations and is set before each step that asks.
 */
package dordeto.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.KundeDto;
import dordeto.dto.OptionItem;

/** The rules the customer jobs rest on: unique numbers, a second use of an IBAN, deleting, attachments of a new customer. */
class CustomerRulesTest {

    static {
        // Set in a static block so it holds before any file dialog of the class opens, giving the
        // AWT dialog that CustomerFixture.chooseFile can drive.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    @Test
    void customerRules() throws Exception {
        CustomerFixture f = new CustomerFixture();
        KundeDto max = f.add("Max Muster", "Hauptstr. 1", "10115", "Berlin", "Deutschland", "DE02120300000000202051");

        // a number in use is refused
        CustomerDialog twin = CustomerFixture.clickFor(TestApp.field(f.panel, "addButton"), CustomerDialog.class);
        TestApp.edt(() -> {
            CustomerFixture.fill(twin, "Zweiter", "", "", "", "", "");
            // Copies Max's customer number into the new dialog's number field.
            CustomerFixture.text(TestApp.field(twin, "addressPanel"), "numberField", max.getKundennr());
            return null;
        });
        f.save(twin);
        // The message must hold the translated text followed by ": " and Max's number.
        assertTrue(TestApp.lastMessage().contains(f.app.translateId(180) + ": " + max.getKundennr()), TestApp.lastMessage());
        assertTrue(twin.isVisible());
        TestApp.edt(() -> {
            twin.dispose();
            return null;
        });

        // an IBAN another customer holds is saved only when the user agrees
        CustomerDialog second = CustomerFixture.clickFor(TestApp.field(f.panel, "addButton"), CustomerDialog.class);
        // a file attached before the new customer is saved gets the customer's id on saving
        File file = Files.createTempDirectory("att").resolve("angebot.txt").toFile();
        Files.write(file.toPath(), "Angebot".getBytes());
        AttachmentPanel attachments = TestApp.field(second, "attachmentPanel");
        // Clicked later on the event thread, since the file chooser it opens blocks until
        // chooseFile answers it.
        SwingUtilities.invokeLater(((AbstractButton) TestApp.field(attachments, "addButton"))::doClick);
        CustomerFixture.chooseFile(file);
        // Waits up to 100 times 50 ms for the attachment row to appear.
        for (int i = 0; i < 100 && attachments.attachmentTable.getRowCount() == 0; i++) {
            Thread.sleep(50);
        }
        TestApp.edt(() -> {
            // This IBAN is Max's with a lowercase country prefix; the warning naming Max's number
            // is still expected.
            CustomerFixture.fill(second, "Erika Muster", "Ring 2", "1010", "Wien", "Österreich", "de02120300000000202051");
            return null;
        });
        TestApp.answer = JOptionPane.NO_OPTION;
        f.save(second);
        assertTrue(TestApp.lastMessage().contains(f.app.translateId(732)) && TestApp.lastMessage().contains(max.getKundennr()),
                TestApp.lastMessage());
        assertTrue(second.isVisible());
        // With NO the dialog stays open and the second customer is not stored.
        assertEquals(1, f.app.getDatabase().getCustomers().getKunden().size());
        TestApp.answer = JOptionPane.YES_OPTION;
        f.save(second);
        assertEquals(2, f.app.getDatabase().getCustomers().getKunden().size());
        KundeDto erika = f.app.getDatabase().getCustomers().getKunden().stream()
                .filter(k -> k.getEmpfaenger1().equals("Erika Muster")).findFirst().get();
        List<OptionItem> stored = f.app.getDatabase().getAnhangService().getInvoices();
        assertEquals(1, stored.size());
        // The one stored attachment now carries Erika's id.
        assertEquals(erika.getIdKunde(), stored.get(0).getId());

        // deleting asks first: "no" keeps the customer
        f.select(erika);
        TestApp.answer = JOptionPane.NO_OPTION;
        TestApp.edt(() -> {
            f.panel.deleteButton.doClick();
            return null;
        });
        // Puts the shared answer back to YES once the NO has been used, before the row count is
        // checked.
        TestApp.answer = JOptionPane.YES_OPTION;
        assertEquals(2, f.panel.customerTable.getRowCount());
    }
}
