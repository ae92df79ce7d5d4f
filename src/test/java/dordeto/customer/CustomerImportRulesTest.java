/*
 * Runs the customer import twice in one dialog. The first CSV has an empty column name in its
 * header, which must show an error and keep the import button disabled. The second is a valid CSV
 * imported with overwrite switched off. It holds one new number and the number of an existing
 * customer, so ": 1 / 2" reports one of two rows taken, and the existing customer keeps its name.
 */
package dordeto.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.KundeDto;

/** The import's rules: a blank column name stops the import; without "overwrite" existing numbers are kept. */
class CustomerImportRulesTest {

    static {
        // Forces the plain AWT file dialog that CustomerFixture.chooseFile can answer.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    @Test
    void blankColumnIsRefusedAndExistingCustomersAreKeptWithoutOverwrite() throws Exception {
        CustomerFixture f = new CustomerFixture();
        KundeDto max = f.add("Max Muster", "Hauptstr. 1", "10115", "Berlin", "Deutschland", "");
        Path dir = Files.createTempDirectory("import");
        File blank = dir.resolve("leer.csv").toFile();
        // Header "kundennr;;ort" leaves the second column name empty.
        Files.write(blank.toPath(), "kundennr;;ort\nK1;x;Bonn\n".getBytes(StandardCharsets.UTF_8));
        File csv = dir.resolve("kunden.csv").toFile();
        // One new customer, plus one row that reuses the existing customer's number with a
        // different name.
        Files.write(csv.toPath(), ("kundennr;empfaenger1;ort\nK100;Anna Alt;Hamburg\n" + max.getKundennr() + ";Max Neu;Bonn\n")
                .getBytes(StandardCharsets.UTF_8));

        CustomerImportDialog dialog = CustomerFixture.clickFor(TestApp.field(f.panel, "importButton"), CustomerImportDialog.class);
        AbstractButton choose = TestApp.field(dialog, "chooseFileButton");
        SwingUtilities.invokeLater(choose::doClick);
        CustomerFixture.chooseFile(blank);
        // Polls up to 5 s until the label shows text, since the chosen file is read after the
        // dialog closes.
        for (int i = 0; i < 100 && dialog.errorLabel.getText().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("Spaltenname ist nicht befüllt", dialog.errorLabel.getText());
        assertFalse(dialog.importButton.isEnabled());

        SwingUtilities.invokeLater(choose::doClick);
        CustomerFixture.chooseFile(csv);
        // Waits up to 5 s for the valid file to enable the import button again.
        for (int i = 0; i < 100 && !dialog.importButton.isEnabled(); i++) {
            Thread.sleep(50);
        }
        TestApp.edt(() -> {
            // Overwrite is on by default, so it is cleared before importing.
            dialog.overwriteCheck.setSelected(false);
            dialog.importButton.doClick();
            return null;
        });
        // One of the two rows is imported; the row with the existing number is skipped.
        assertTrue(TestApp.lastMessage().endsWith(": 1 / 2"), TestApp.lastMessage());
        assertEquals("Max Muster", f.app.getDatabase().getCustomers().findByKundennr(max.getKundennr()).getEmpfaenger1());
        assertEquals("Hamburg", f.app.getDatabase().getCustomers().findByKundennr("K100").getOrt());
        // The earlier customer plus the new one; the skipped row adds none.
        assertEquals(2, f.panel.customerTable.getRowCount());
    }
}
