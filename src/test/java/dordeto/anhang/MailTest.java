/*
 * Tests mailing a document through the Swing UI against a local GreenMail SMTP server that is
 * started fresh on a free port for each test. Each test starts the program through TestApp,
 * creates a document in the second tab and clicks its mail button from a later event-thread task,
 * because the dialogs that click opens would otherwise hold up the caller. The test thread polls
 * for each dialog and then works it inside TestApp.edt calls. The first test checks the received
 * message part by part; the second checks that a wrong password is refused at each step and that
 * nothing arrives.
 */
package dordeto.anhang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dokument.ui.DocumentPanel;
import dordeto.dokument.ui.DocumentTest;
import dordeto.dokument.ui.DokumentTabsPanel;

/** Job: mail settings with a connection test, then a document mailed with its PDF and a dropped file. */
class MailTest {

    /**
     * Started in startServer and stopped in stopServer, so each test has its own server and its
     * own list of received messages.
     */
    GreenMail smtp;
    int port;

    @BeforeEach
    void startServer() throws Exception {
        // Binding port 0 makes the OS choose a free port. The port number is read, and the socket
        // is released by try-with-resources so GreenMail can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Listens on the loopback address with the plain smtp protocol only.
        smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        smtp.start();
        // The account the server accepts; the settings must send this login and password to
        // authenticate, so the second test's "falsch" fails here.
        smtp.setUser("buero@example.com", "buero@example.com", "geheim");
    }

    @AfterEach
    void stopServer() {
        // Frees the port after each test, before the next startServer picks a new one.
        smtp.stop();
    }

    @Test
    void documentMailedWithItsPdfAndADroppedFile() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        DokumentTabsPanel tabs = mf.getSecondTab();
        // Created on the event thread; the returned panel owns the emailButton field clicked
        // below.
        DocumentPanel dp = TestApp.edt(() -> DocumentTest.newDocument(c, tabs, "Angebot", "offen", "Angebot"));

        // the first mail goes through the mail settings, their connection test, then the mail dialog
        SwingUtilities.invokeLater(() -> clickLater(dp, "emailButton"));
        // Blocks the test thread while polling until the settings dialog is showing; per the
        // comment above, it appears before the mail dialog on the first mail.
        MailSettingsDialog settings = DocumentTest.waitForWindow(MailSettingsDialog.class);
        TestApp.edt(() -> {
            // Runs on the event thread: fills in the right password and the server's port, then
            // runs the connection test synchronously.
            fill(settings, "geheim", port);
            ((JButton) TestApp.field(settings, "testConnectionButton")).doClick();
            return null;
        });
        // The test's outcome is read back as the last message TestApp recorded and compared with
        // the controller's translation for that id.
        assertEquals(c.translateId(499), TestApp.lastMessage());
        // Clicked from a later event task because saving leads on to the mail dialog, which the
        // test thread waits for.
        SwingUtilities.invokeLater(() -> clickLater(settings, "saveButton"));
        MailDialog mail = DocumentTest.waitForWindow(MailDialog.class);
        // A saved, tested account leaves the first entry of the shipping service with status "ok";
        // the second test expects a refused save to leave it empty.
        assertEquals("ok", ((dordeto.dto.MailkontoDto) c.getDatabase().getVersandService().getEntries().get(0)).getStatus());

        // A real temp file with known content, so the bytes of the received attachment can be
        // compared. The second, empty temp file is removed again in the attachment dialog.
        File note = Files.createTempFile("aufmass", ".txt").toFile();
        Files.writeString(note.toPath(), "Aufmass 12 m");
        File extra = Files.createTempFile("extra", ".txt").toFile();
        TestApp.edt(() -> {
            // The recipient is prefilled. The default subject is built from the first stored
            // document's number and date.
            assertEquals("info@muster.example", mail.toField.getText());
            // the default template's subject names the document
            dordeto.dto.DokumentDto doc = c.getDatabase().getDokumentService().getDokumente().get(0);
            assertEquals("Dokument " + doc.getDocNummer() + " vom " + doc.getDatum(), mail.subjectField.getText());
            mail.subjectField.setText("Ihr Angebot");
            mail.bodyArea.setText("Guten Tag,\nanbei das Angebot.");
            // Calls the drop handler directly with both files, as dropping them on the mail dialog
            // would.
            new FilesDropListener(mail).filesDropped(new File[] {note, extra});
            return null;
        });
        // the attachment list drops the second file again
        SwingUtilities.invokeLater(() -> mail.attachButtonActionPerformed(null));
        // The test thread waits here while the later event task opens the attachment dialog.
        AttachmentDialog att = DocumentTest.waitForWindow(AttachmentDialog.class);
        TestApp.edt(() -> {
            // Two rows, one per dropped file; the document's PDF is not among them, yet it is sent
            // as body part 1.
            assertEquals(2, att.fileTable.getRowCount());
            // Row 1 holds the second dropped file, so only the text file with content stays
            // attached.
            att.fileTable.setRowSelectionInterval(1, 1);
            att.removeButton.doClick();
            assertEquals(1, att.fileTable.getRowCount());
            att.setVisible(false);
            mail.sendButtonActionPerformed(null);
            return null;
        });
        // A successful send closes the dialog; on failure, the last message becomes the assertion
        // text.
        assertTrue(!mail.isVisible(), TestApp.lastMessage());

        MimeMessage sent = null;
        // Takes the message with the edited subject; if none matches, sent stays null and the next
        // line fails.
        for (MimeMessage m : smtp.getReceivedMessages()) {
            if ("Ihr Angebot".equals(m.getSubject())) {
                sent = m;
            }
        }
        assertEquals("info@muster.example", sent.getAllRecipients()[0].toString());
        // Expected order: body text, document PDF, then the dropped file, 3 parts in all; names is
        // gathered only to explain a wrong count.
        Multipart parts = (Multipart) sent.getContent();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < parts.getCount(); i++) {
            names.add(parts.getBodyPart(i).getFileName());
        }
        assertEquals(3, parts.getCount(), names.toString());
        // The newline typed into the body arrives as <br /> in the first part.
        assertTrue(String.valueOf(parts.getBodyPart(0).getContent()).contains("Guten Tag,<br />anbei das Angebot."));
        Part pdf = parts.getBodyPart(1);
        assertTrue(pdf.getFileName().endsWith(".pdf"), pdf.getFileName());
        // A PDF file begins with the %PDF signature, so this checks the content, not just the
        // ".pdf" name.
        assertTrue(new String(pdf.getInputStream().readNBytes(5)).startsWith("%PDF"));
        // The attachment keeps the temp file's own name, and its bytes arrive unchanged.
        assertEquals(note.getName(), parts.getBodyPart(2).getFileName());
        assertEquals("Aufmass 12 m", new String(parts.getBodyPart(2).getInputStream().readAllBytes()));
    }

    @Test
    void aWrongPasswordIsReportedAndNothingIsSent() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        DocumentPanel dp = TestApp.edt(() -> DocumentTest.newDocument(c, mf.getSecondTab(), "Notiz", "offen", "Notiz"));
        // The same first entry the settings dialog saves into; held so its fields can be set
        // directly later.
        dordeto.dto.MailkontoDto account = (dordeto.dto.MailkontoDto) c.getDatabase().getVersandService().getEntries().get(0);

        // the settings' connection test and their save both refuse the account
        SwingUtilities.invokeLater(() -> clickLater(dp, "emailButton"));
        MailSettingsDialog settings = DocumentTest.waitForWindow(MailSettingsDialog.class);
        TestApp.edt(() -> {
            // Same settings as in the first test except the password, which the server's user
            // check rejects.
            fill(settings, "falsch", port);
            ((JButton) TestApp.field(settings, "testConnectionButton")).doClick();
            String msg = TestApp.lastMessage();
            // The refusal is the translated text, a blank line, then the exception details, here
            // naming GreenMail's authentication failure.
            assertTrue(msg.startsWith(c.translateId(498) + "\n\n"), msg);
            assertTrue(msg.contains("AuthenticationFailedException"), msg);
            ((JButton) TestApp.field(settings, "saveButton")).doClick();
            assertTrue(TestApp.lastMessage().startsWith(c.translateId(498)));
            assertEquals("", account.getStatus());
            // Closed by hand, because the refused save leaves the dialog open.
            settings.setVisible(false);
            return null;
        });

        // a stored account whose password has since changed: the mail dialog says so and stays open
        account.setName("buero@example.com");
        // Together with the name set above, these fields write a complete account straight into
        // the stored entry, bypassing the settings dialog.
        account.setMail_name("buero@example.com");
        account.setMail_passw("falsch");
        account.setHost("127.0.0.1");
        account.setPort(String.valueOf(port));
        account.setProtokoll("TLS");
        // Status "ok" is what the first test's save produced, after which the mail dialog opened.
        account.setStatus("ok");
        SwingUtilities.invokeLater(() -> clickLater(dp, "emailButton"));
        MailDialog mail = DocumentTest.waitForWindow(MailDialog.class);
        TestApp.edt(() -> {
            // The send fails inside this call; the dialog reports the failure and stays open.
            mail.sendButtonActionPerformed(null);
            return null;
        });
        String msg = TestApp.lastMessage();
        // The send failure uses this fixed German text plus details, not the translated settings
        // message.
        assertTrue(msg.startsWith("E-Mail konnte nicht verschickt werden. Überprüfen Sie bitte Ihre Internet-Verbindung.\n"), msg);
        assertTrue(mail.isVisible());
        // Neither the settings check nor the send delivered a message to the server.
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    /**
     * Fills every connection field of the settings dialog; only the password and the port differ
     * between the tests.
     */
    static void fill(MailSettingsDialog d, String password, int port) {
        d.senderField.setText("buero@example.com");
        d.userField.setText("buero@example.com");
        d.passwordField.setText(password);
        d.hostField.setText("127.0.0.1");
        d.portField.setText(String.valueOf(port));
        d.protocolBox.setSelectedItem("TLS");
    }

    /**
     * Runs inside invokeLater tasks, where checked exceptions cannot be thrown, so a failed field
     * lookup is rethrown unchecked on the event thread.
     */
    static void clickLater(Object owner, String button) {
        try {
            ((JButton) TestApp.field(owner, button)).doClick();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
