package dordeto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import standin.OnlineServer;

/**
 * Jobs: registration and the update check reach the stand-in of the maker's server (the language
 * file points them at localhost:8080), which refuses: no registration id, no module, and the title
 * keeps its "not registered" suffix. Saving the settings online reaches it through the JVM's proxy
 * settings, since the code holds that address itself, and leaves the sent values in its folder.
 */
class OnlineTest {

    @Test
    void registrationAndUpdateCheckAreRefusedByTheServer() throws Exception {
        Path kept = Files.createTempDirectory("standin");
        // The server is stopped in finally, so port 8080 is free for later runs even when an
        // assertion fails.
        HttpServer server = OnlineServer.start(8080, kept);
        try {
            Controller controller = TestApp.start();
            MainFrame frame = TestApp.frame(controller);
            assertTrue(frame.getTitle().endsWith(" (nicht registriert)"), frame.getTitle());

            RegistrationDialog dialog = TestApp.edt(() -> new RegistrationDialog(frame, controller));
            TestApp.edt(() -> {
                dialog.firstNameField.setText("Erika");
                dialog.lastNameField.setText("Muster");
                dialog.emailField.setText("erika@muster.de");
                // The listener is called directly and does not read its event, which is null here.
                new RegisterListener(dialog).actionPerformed(null);
                return null;
            });
            assertEquals(controller.translateId(756), TestApp.lastMessage());
            // The registration id stays 0 after the refusal, and the title keeps its suffix.
            assertEquals(0, controller.getDatabase().getHilfeService().getRegistrierung().getRegid());
            assertTrue(frame.getTitle().endsWith(" (nicht registriert)"));

            TestApp.call(frame, "findUpdates");
            // These are the values the refused update check leaves: note "I" and no mail module.
            assertEquals("I", controller.getDatabase().getZahlungsPlan().getNote());
            assertFalse(controller.getDatabase().getZahlungsPlan().isActive("md_mail"));

            // These properties route plain HTTP through localhost:8080, so the settings request
            // reaches the local server.
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", "8080");
            OnlineSettingsDialog online = TestApp.edt(() -> new OnlineSettingsDialog(frame, controller));
            TestApp.edt(() -> {
                online.addressLine1Field.setText("Erika Müller");
                online.ok(null);
                return null;
            });
            assertTrue(TestApp.lastMessage().startsWith("Ihre Einstellungen sind gespeichert"), TestApp.lastMessage());
            // The code is the last word of the message, and the server keeps the sent values in a
            // file named after it.
            String code = TestApp.lastMessage().substring(TestApp.lastMessage().lastIndexOf(' ') + 1);
            Properties sent = new Properties();
            try (InputStream in = Files.newInputStream(kept.resolve("einstellungen_" + code + ".properties"))) {
                sent.load(in);
            }
            // z1 carries the first address line that was entered.
            assertEquals("Erika Müller", sent.getProperty("z1"));
        } finally {
            System.clearProperty("http.proxyHost");
            server.stop(0);
        }
    }
}
