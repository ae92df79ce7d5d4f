/*
 * Runs the program's command-line jobs in child JVMs against one temporary data folder: first an
 * XML import of a single customer, then a backup into an empty folder, checking each job's console
 * output. The backup must be exactly one zip that holds the data folder's database file and
 * template. Finally the same folder is opened in this JVM to confirm that the imported customer
 * was stored.
 */
package dordeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;

import dordeto.dto.KundeDto;

/** Job: xml=FILE imports and exits, backup=DIR writes the data folder into it and exits (own processes). */
class CommandLineTest {

    @Test
    void xmlArgumentImportsAndBackupArgumentZipsTheDataFolder() throws Exception {
        Path dir = Files.createTempDirectory("dordeto");
        Path xml = Files.createTempFile("import", ".xml");
        Files.writeString(xml, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rv_import>"
                + "<customer cl_number=\"K-77\" cl_name1=\"Muster GmbH\" cl_city=\"Berlin\"/></rv_import>\n");
        String out = run("path=" + dir, "xml=" + xml);
        assertTrue(out.contains("Import is done") && out.contains("K-77"), out);

        Path backups = Files.createTempDirectory("backup");
        out = run("path=" + dir, "backup=" + backups);
        assertTrue(out.contains("Backup is done"), out);
        File[] zips = backups.toFile().listFiles();
        assertEquals(1, zips.length);
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zips[0])) {
            zip.stream().forEach(e -> names.add(e.getName()));
        }
        // Zip entries start with the data folder's own name, e.g. a folder dordeto123 gives
        // dordeto123/dmeta_rv.mv.db.
        String folder = dir.getFileName() + "/";
        assertTrue(names.contains(folder + "dmeta_rv.mv.db"), names.toString());
        assertTrue(names.contains(folder + "R0_vorlage.xhtml"), names.toString());

        // The folder is opened here only after both child processes have ended, so the test reads
        // what they left on disk.
        Controller controller = TestApp.start(dir);
        KundeDto customer = controller.getDatabase().getAdresseService().findByKundennr("K-77");
        assertNotNull(customer);
        assertEquals("Muster GmbH", customer.getEmpfaenger1());
    }

    private static String run(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "dordeto.DordeTo"));
        Collections.addAll(command, args);
        // Standard error is merged into the returned text, so error output also reaches the
        // assertion messages.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // waitFor returns false after 120 seconds, which fails the test; the output is read only
        // after the process has ended.
        assertTrue(p.waitFor(120, TimeUnit.SECONDS));
        return new String(p.getInputStream().readAllBytes());
    }
}
