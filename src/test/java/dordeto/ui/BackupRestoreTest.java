/*
 * Runs the program on a fresh temporary data folder and stores invoice R-55. It backs the folder
 * up through the backup dialog into a second temporary folder and checks the archive's entries.
 * After deleting the invoice, it first tries to restore a plain text file, which is refused and
 * leaves the database in place. It then restores the zip under a SecurityManager that turns
 * System.exit into an exception, and finally restarts on the same folder to find R-55 again.
 */
package dordeto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dokument.ui.DocumentTest;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;

/**
 * Job: the backup of the file menu zips the data folder into the folder chosen with its button;
 * after an invoice is deleted, the restore of that archive brings it back (the program ends after a
 * restore; the exit is caught here).
 */
class BackupRestoreTest {

    @Test
    void restoreOfTheBackupBringsBackAnInvoiceDeletedAfterIt() throws Exception {
        Path dir = Files.createTempDirectory("dordeto");
        Path backups = Files.createTempDirectory("backup");
        Controller controller = TestApp.start(dir);
        MainFrame frame = TestApp.frame(controller);
        RechnungDto invoice = new RechnungDto();
        invoice.setRechnungsNummer("R-55");
        invoice.setRechnungsDatum("02.03.2026");
        invoice.setKundenName1("Muster GmbH");
        RechnungspositionDto position = new RechnungspositionDto();
        position.setName("Beratung");
        position.setFaktor(new TmBetrag(1));
        position.setPreis(new TmBetrag(80));
        position.setSumme(new TmBetrag(80));
        invoice.getRechnungsPositionen().add(position);
        RechnungStore.updateBetraege(controller, invoice);
        controller.getDatabase().getRechnungService().add(invoice);

        BackupDialog backup = (BackupDialog) ImportTest.open(frame, "backupDataItem", BackupDialog.class);
        // The file chooser blocks its event, so the click is posted and DocumentTest.waitFor finds
        // the chooser.
        SwingUtilities.invokeLater(((JButton) TestApp.field(backup, "chooseButton"))::doClick);
        JFileChooser chooser = DocumentTest.waitFor(JFileChooser.class);
        TestApp.edt(() -> {
            chooser.setSelectedFile(backups.toFile());
            chooser.approveSelection();
            return null;
        });
        TestApp.edt(() -> {
            assertEquals(backups.toString(), backup.directoryField.getText());
            backup.backupButton.doClick();
            return null;
        });
        // Only the archive is in the folder at this point; data.txt is written into it later.
        File[] zips = backups.toFile().listFiles();
        assertEquals(1, zips.length);
        assertTrue(TestApp.lastMessage().endsWith(zips[0].toString()), TestApp.lastMessage());
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zips[0])) {
            zip.stream().forEach(e -> names.add(e.getName()));
        }
        // The entry sits under the data folder's own name, so the archive keeps that folder as its
        // top level.
        assertTrue(names.contains(dir.getFileName() + "/dmeta_rv.mv.db"), names.toString());

        controller.getDatabase().getRechnungService().deleteInDb(invoice);
        RestoreDialog restore = (RestoreDialog) ImportTest.open(frame, "restoreDataItem", RestoreDialog.class);
        JButton restoreButton = TestApp.field(restore, "restoreButton");
        Path text = Files.writeString(backups.resolve("data.txt"), "no archive");
        TestApp.edt(() -> {
            restore.pathField.setText(text.toString());
            restoreButton.doClick();
            return null;
        });
        // Message 738 refuses the text file, and the database file is still present.
        assertEquals(controller.translateId(738), TestApp.lastMessage());
        assertTrue(Files.exists(dir.resolve("dmeta_rv.mv.db")));

        // checkExit throws so that the restore's exit comes back as an exception; the empty
        // checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            assertThrows(SecurityException.class, () -> TestApp.edt(() -> {
                restore.pathField.setText(zips[0].toString());
                restoreButton.doClick();
                return null;
            }));
        } finally {
            // Removed in finally so that later code runs without it even if the assertion fails.
            System.setSecurityManager(null);
        }
        // The restore reports messages 742 and 743 joined by a newline and hides the frame.
        assertEquals(controller.translateId(742) + "\n" + controller.translateId(743), TestApp.lastMessage());
        assertFalse(frame.isVisible());

        // A new start on the same folder reads the restored data.
        Controller restarted = TestApp.start(dir);
        assertTrue(restarted.getDatabase().getRechnungService().getRechnungen().stream()
                .anyMatch(r -> r.getRechnungsNummer().equals("R-55")));
    }
}
