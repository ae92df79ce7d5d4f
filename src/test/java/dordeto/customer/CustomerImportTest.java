/*
 * Imports a semicolon-separated CSV with CRLF line ends through the customer import dialog, then
 * checks the dialog's counts, the stored customers and the table columns. The file has a header, a
 * full row, a row without a number and with values missing at the end, an empty line, and a row
 * reusing an existing customer's number. With overwrite preset, that existing customer is
 * replaced. The file is picked in the AWT file dialog, and the test polls until the import button
 * is enabled before reading the labels.
 */
package dordeto.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.KundeDto;

/** Job 4: customers imported from a CSV file show in the list with their fields. */
class CustomerImportTest {

    static {
        // Forces the plain AWT file dialog that CustomerFixture.chooseFile can drive.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    @Test
    void customersFromAFileShowInTheList() throws Exception {
        CustomerFixture f = new CustomerFixture();
        KundeDto max = f.add("Max Muster", "Hauptstr. 1", "10115", "Berlin", "Deutschland", "");
        File csv = Files.createTempDirectory("import").resolve("kunden.csv").toFile();
        // The header has eight names and a trailing semicolon; the column count of 8 below shows
        // the empty piece after it is not counted.
        Files.write(csv.toPath(), ("kundennr;empfaenger1;strasse;plz;ort;land;email;telefon;\r\n"
                + "K100;Anna Alt;Weg 3;20095;Hamburg;Deutschland;anna@example.org;040123\r\n"
                + ";Bernd Bau;Gasse 4;8001;Basel;Schweiz\r\n"
                + "\r\n"
                + max.getKundennr() + ";Max Neu;;;;;;\r\n").getBytes(StandardCharsets.UTF_8));

        CustomerImportDialog dialog = CustomerFixture.clickFor(TestApp.field(f.panel, "importButton"), CustomerImportDialog.class);
        // Disabled until a valid file has been read.
        assertFalse(dialog.importButton.isEnabled());
        SwingUtilities.invokeLater(((AbstractButton) TestApp.field(dialog, "chooseFileButton"))::doClick);
        CustomerFixture.chooseFile(csv);
        for (int i = 0; i < 100 && !dialog.importButton.isEnabled(); i++) {
            Thread.sleep(50);
        }
        assertEquals("8", dialog.columnCountLabel.getText());
        // Three entries: the empty line between the rows does not count.
        assertEquals("3", dialog.entryCountLabel.getText());
        // The chosen path is shown in full.
        assertEquals(csv.getPath(), dialog.filePathField.getText());

        // "overwrite" (preset) replaces the customer whose number exists already
        TestApp.edt(() -> {
            dialog.importButton.doClick();
            return null;
        });
        // All three entries imported, the replacing row included.
        assertTrue(TestApp.lastMessage().endsWith(": 3 / 3"), TestApp.lastMessage());
        assertFalse(dialog.isVisible());
        KundeDto replaced = f.app.getDatabase().getCustomers().findByKundennr(max.getKundennr());
        assertEquals("Max Neu", replaced.getEmpfaenger1());
        // Overwriting replaces the whole record, so the empty city of the replacing row clears the
        // old city.
        assertEquals("", replaced.getOrt());

        JTable table = f.panel.customerTable;
        // The replaced customer and the two new ones.
        assertEquals(3, table.getRowCount());
        KundeDto anna = f.app.getDatabase().getCustomers().findByKundennr("K100");
        assertEquals("Anna Alt", anna.getEmpfaenger1());
        assertEquals("Weg 3", anna.getStrasse());
        assertEquals("20095", anna.getPlz());
        assertEquals("Hamburg", anna.getOrt());
        assertEquals("Deutschland", anna.getLand());
        assertEquals("anna@example.org", anna.getKundenMail());
        assertEquals("040123", anna.getKundenTelefon());
        KundeDto bernd = f.app.getDatabase().getCustomers().getKunden().stream()
                .filter(k -> k.getEmpfaenger1().equals("Bernd Bau")).findFirst().get();
        // a row without a number gets the next customer number; missing trailing values stay empty
        assertFalse(bernd.getKundennr().isEmpty());
        // The row had six values, so the email and phone columns are absent and stay empty.
        assertEquals("Basel", bernd.getOrt());
        assertEquals("", bernd.getKundenMail());
        for (int row = 0; row < table.getRowCount(); row++) {
            // Table columns checked: 0 number, 1 name, 4 city, 5 country, 8 email.
            if ("K100".equals(table.getValueAt(row, 0))) {
                assertEquals("Anna Alt", table.getValueAt(row, 1));
                assertEquals("Hamburg", table.getValueAt(row, 4));
                assertEquals("Deutschland", table.getValueAt(row, 5));
                assertEquals("anna@example.org", table.getValueAt(row, 8));
            }
        }
    }
}
