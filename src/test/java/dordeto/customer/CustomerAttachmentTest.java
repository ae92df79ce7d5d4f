/*
 * Checks the attachments panel in a customer's edit dialog: a file picked in the AWT file dialog,
 * a picture saved from the picture dialog, a rename and a delete, then the stored result and the
 * customers tab's file table. Clicks that open dialogs go out with invokeLater so the test thread
 * can find and answer those dialogs. Rows added by that later event-thread work are awaited by
 * polling the table's row count.
 */
package dordeto.customer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.TestApp;
import dordeto.dto.KundeDto;
import dordeto.dto.OptionItem;
import dordeto.file.ImageDialog;

/** Job 2: a customer's attachments: a file and a scanned picture added, opened, renamed and deleted. */
class CustomerAttachmentTest {

    static {
        // Selects the plain AWT file dialog, whose list and OK button CustomerFixture.chooseFile
        // can drive; set in a static block so it holds before any dialog is made.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    @Test
    void attachmentsAreAddedRenamedAndDeleted() throws Exception {
        CustomerFixture f = new CustomerFixture();
        KundeDto max = f.add("Max Muster", "Hauptstr. 1", "10115", "Berlin", "Deutschland", "");
        f.select(max);
        // The edit button needs a selected row, which the select call above provides.
        CustomerDialog dialog = CustomerFixture.clickFor(TestApp.field(f.panel, "editButton"), CustomerDialog.class);
        AttachmentPanel attachments = TestApp.field(dialog, "attachmentPanel");
        JTable table = attachments.attachmentTable;
        assertEquals(0, table.getRowCount());

        // a file chosen in the file dialog is copied into the program's folder
        File file = Files.createTempDirectory("att").resolve("vertrag.txt").toFile();
        Files.write(file.toPath(), "Vertrag".getBytes());
        // invokeLater because the add button shows the file dialog that chooseFile then answers
        // from this thread.
        SwingUtilities.invokeLater(((AbstractButton) TestApp.field(attachments, "addButton"))::doClick);
        CustomerFixture.chooseFile(file);
        waitForRows(table, 1);
        // Column 0 holds the OptionItem itself: its label is the file name and its id is the
        // customer's id.
        OptionItem stored = (OptionItem) table.getValueAt(0, 0);
        assertEquals("vertrag.txt", stored.getLabel());
        assertEquals(max.getIdKunde(), stored.getId());
        // opening resolves the copy in the images folder
        assertArrayEquals(Files.readAllBytes(file.toPath()),
                Files.readAllBytes(new File(Controller.getImagesPath(), stored.getShortName()).toPath()));

        // a picture from the scanner, named in the picture dialog
        SwingUtilities.invokeLater(((AbstractButton) TestApp.field(attachments, "scanButton"))::doClick);
        // Its save adds row 1 once the description is filled in.
        ImageDialog picture = CustomerFixture.waitFor(ImageDialog.class);
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(picture, "descriptionField")).setText("Foto");
            ((AbstractButton) TestApp.field(picture, "saveButton")).doClick();
            return null;
        });
        waitForRows(table, 2);
        OptionItem photo = (OptionItem) table.getValueAt(1, 0);
        assertEquals("Foto", photo.getLabel());
        // Short name is accepted either as a path of its own or as a name inside the images
        // folder.
        assertTrue(new File(photo.getShortName()).exists() || new File(Controller.getImagesPath(), photo.getShortName()).exists(),
                photo.getShortName());

        // rename the file in the name dialog
        TestApp.edt(() -> {
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        // The edit button acts on row 0, the file attachment selected just before.
        NameDialog name = CustomerFixture.clickFor(attachments.editButton, NameDialog.class);
        TestApp.edt(() -> {
            ((JTextField) TestApp.field(name, "nameField")).setText("Vertrag 2026");
            ((AbstractButton) TestApp.field(name, "saveButton")).doClick();
            return null;
        });
        assertEquals("Vertrag 2026", ((OptionItem) table.getValueAt(0, 0)).getLabel());

        // delete the picture after the confirmation
        TestApp.edt(() -> {
            table.setRowSelectionInterval(1, 1);
            // Row 1 is the picture; the count is read right after this synchronous click.
            attachments.deleteButton.doClick();
            return null;
        });
        assertEquals(1, table.getRowCount());
        // Persists the dialog, after which the attachment service holds only the renamed file.
        f.save(dialog);
        List<OptionItem> all = f.app.getDatabase().getAnhangService().getInvoices();
        assertEquals(1, all.size());
        assertEquals("Vertrag 2026", all.get(0).getLabel());
        // the customers tab lists the attachment of the selected customer
        f.select(max);
        JTable files = TestApp.field(f.panel, "filesTable");
        assertEquals(1, files.getRowCount());
    }

    /**
     * Polls up to 200 × 50 ms, about 10 s, because rows arrive from later event-thread work; the
     * final assert then reports the count reached.
     */
    private static void waitForRows(JTable table, int rows) throws InterruptedException {
        for (int i = 0; i < 200 && table.getRowCount() != rows; i++) {
            Thread.sleep(50);
        }
        assertEquals(rows, table.getRowCount());
    }
}
