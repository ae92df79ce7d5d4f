/*
 * Drives the mailing tab of the running program against a GreenMail SMTP server started in the
 * test on a free local port. The first test enters two customers and points the first stored mail
 * account at that server, then switches the mail module on. It then builds one mailing through the
 * recipient, manual-entry and content tabs, sends it, and checks the received bodies and the
 * journal row. Afterwards it stops the server and repeats the mailing so that the journal counts
 * failures. The second test checks that two unsaved new mailings get different ids.
 */
package dordeto.shipping.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.KundeDto;
import dordeto.dto.MailkontoDto;
import dordeto.ui.FilePick;

/**
 * Jobs: a mailing to a customer picked from the list and a recipient entered by hand (a line
 * without address is refused), its text from a template file with the salutation placeholder, sent
 * to a local SMTP server; the journal lists it as sent, and a repeat the server cannot take counts
 * its failures. The tab stands behind module md_mail,
 * switched on as the licence flow does.
 */
class MailingTest {

    @Test
    void mailingGoesToEachRecipientWithItsSalutationAndTheJournalListsIt() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and closing the socket releases it so GreenMail
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        // The login and password match the mail_name and mail_passw values given to the account
        // below, so the program's SMTP login is accepted.
        greenMail.setUser("absender@firma.de", "absender@firma.de", "geheim");
        greenMail.start();
        try {
            Controller controller = TestApp.start();
            // Before md_mail is activated the frame offers no mail tab at all.
            assertNull(TestApp.frame(controller).getMailTab());

            KundeDto customer = new KundeDto();
            customer.setKundennr("K1");
            customer.setEmpfaenger1("Meier AG");
            customer.setKundenMail("meier@kunde.de");
            customer.setKundenAnrede("Frau");
            customer.setKundenAnsprechpartner("Meier");
            controller.getDatabase().getAdresseService().addKunde(customer);
            KundeDto other = new KundeDto();
            other.setKundennr("K2");
            other.setEmpfaenger1("Kunz KG");
            other.setKundenMail("kunz@kunde.de");
            controller.getDatabase().getAdresseService().addKunde(other);
            // Takes the first stored mail account, so a freshly started program must already hold
            // at least one; get(0) throws otherwise.
            MailkontoDto account = controller.getDatabase().getVersandService().getEntries().get(0);
            account.setName("Firma");
            account.setMail_name("absender@firma.de");
            account.setMail_passw("geheim");
            account.setHost("127.0.0.1");
            account.setPort("" + port);
            controller.getDatabase().getVersandService().save();
            controller.getDatabase().getZahlungsPlan().activate("md_mail");
            // The frame and its mail tab are fetched only after activation, since the tab is null
            // before it.
            MainFrame frame = TestApp.frame(controller);
            VersandPanel mailTab = frame.getMailTab();

            // The new button opens an editor tab and selects it, so the selected component of the
            // tabs is the new mailing.
            EditTracker mailing = TestApp.edt(() -> {
                ((JButton) TestApp.field(mailTab.getJournalPanel(), "newButton")).doClick();
                return (EditTracker) ((JTabbedPane) TestApp.field(mailTab, "tabs")).getSelectedComponent();
            });
            RecipientPanel recipients = mailing.recipientTab;
            assertEquals(2, recipients.getRecipientCount());
            TestApp.edt(() -> {
                ((JButton) TestApp.field(recipients, "moveAllRightButton")).doClick();
                // The address column of the table carries a leading space; the row holding Meier
                // is selected and moved, and of the two customers only Meier later gets mail.
                int row = recipients.customerTable.getValueAt(0, 0).equals(" meier@kunde.de") ? 0 : 1;
                recipients.customerTable.setRowSelectionInterval(row, row);
                ((JButton) TestApp.field(recipients, "moveOneLeftButton")).doClick();
                return null;
            });
            // The manual-entry dialog is modal, so its click is posted with invokeLater and
            // waitFor polls for the dialog from the test thread.
            SwingUtilities.invokeLater(() -> {
                try {
                    ((JButton) TestApp.field(recipients, "manualEntryButton")).doClick();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            AddRecipientDialog manual = (AddRecipientDialog) waitFor(AddRecipientDialog.class);
            TestApp.edt(() -> {
                // Fields on a line are address, salutation and name, separated by semicolons; the
                // second line has an empty address.
                manual.recipientsArea.setText("schmidt@privat.de;Herr;Schmidt\n;;\n");
                ((JButton) TestApp.field(manual, "addButton")).doClick();
                mailing.contentTab.subjectField.setText("Unser Angebot");
                return null;
            });
            Path template = Files.createTempDirectory("vorlagen").resolve("angebot.txt");
            Files.writeString(template, "!anrede!,\nanbei unser Angebot.\n");
            // The file dialog answer must be armed before the import click that opens the dialog.
            FilePick.next(template);
            TestApp.edt(() -> {
                ((JButton) TestApp.field(mailing.contentTab, "importButton")).doClick();
                mailing.saveButton.doClick();
                return null;
            });
            // After the manual entry the count is 2 again, and saving enables the start button.
            assertEquals(2, recipients.getRecipientCount());
            assertTrue(mailing.startButton.isEnabled());

            TestApp.edt(() -> {
                mailing.startButton.doClick();
                return null;
            });
            // Waits at most 5000 ms for two messages to reach the server.
            assertTrue(greenMail.waitForIncomingEmail(5000, 2));
            // Keyed by the first recipient in a TreeMap, so the comparison below does not depend
            // on arrival order.
            Map<String, String> bodies = new TreeMap<>();
            for (MimeMessage message : greenMail.getReceivedMessages()) {
                assertEquals("Unser Angebot", message.getSubject());
                bodies.put(message.getAllRecipients()[0].toString(),
                        (String) ((MimeMultipart) message.getContent()).getBodyPart(0).getContent());
            }
            // The !anrede! placeholder becomes "Sehr geehrte Frau Meier" for salutation Frau and
            // "Sehr geehrter Herr Schmidt" for Herr, and each newline of the template becomes <br
            // />.
            assertEquals(Map.of("meier@kunde.de", "Sehr geehrte Frau Meier,<br />anbei unser Angebot.<br />",
                    "schmidt@privat.de", "Sehr geehrter Herr Schmidt,<br />anbei unser Angebot.<br />"), bodies);
            assertTrue(TestApp.lastMessage().contains("E-Mails erfolgreich versendet: 2"), TestApp.lastMessage());

            // Journal column 3 holds the status, 4 the subject, 9 the sent count and 10 the failed
            // count.
            JTable journal = TestApp.field(mailTab.getJournalPanel(), "table");
            assertEquals(1, journal.getRowCount());
            assertEquals("versendet", journal.getValueAt(0, 3));
            assertEquals("Unser Angebot", journal.getValueAt(0, 4));
            assertEquals("2", journal.getValueAt(0, 9));
            assertEquals("0", journal.getValueAt(0, 10));

            // With the server stopped, every send of the repeated mailing fails; the finally block
            // stops it again so that an assertion failure does not leave it running.
            greenMail.stop();
            TestApp.edt(() -> {
                mailing.repeatButton.doClick();
                JTabbedPane tabs = TestApp.field(mailTab, "tabs");
                // The repeat click selects a new editor tab, which must be saved before it can be
                // started.
                EditTracker repeated = (EditTracker) tabs.getSelectedComponent();
                repeated.saveButton.doClick();
                repeated.startButton.doClick();
                return null;
            });
            assertTrue(TestApp.lastMessage().contains("E-Mails fehlgeschlagen: 2"), TestApp.lastMessage());
            assertEquals(2, journal.getRowCount());
            // The repeat gets its own second journal row, with 0 sent and both of its 2 mails
            // failed.
            assertEquals("0", journal.getValueAt(1, 9));
            assertEquals("2", journal.getValueAt(1, 10));
        } finally {
            greenMail.stop();
        }
    }

    @Test
    void twoNewMailingsOpenedBeforeSavingGetDifferentIds() throws Exception {
        Controller controller = TestApp.start();
        controller.getDatabase().getZahlungsPlan().activate("md_mail");
        VersandPanel mailTab = TestApp.frame(controller).getMailTab();
        TestApp.edt(() -> {
            JTabbedPane tabs = TestApp.field(mailTab, "tabs");
            // Both mailings are created without saving, so the id must differ even though nothing
            // is stored yet.
            mailTab.newVersand();
            EditTracker first = (EditTracker) tabs.getSelectedComponent();
            mailTab.newVersand();
            EditTracker second = (EditTracker) tabs.getSelectedComponent();
            assertNotEquals(first.getVersand().getId(), second.getVersand().getId());
            return null;
        });
    }

    /**
     * Polls all windows up to 200 times, 50 ms apart (about 10 s), for a showing window of the
     * type, and throws AssertionError if none appears.
     */
    private static Window waitFor(Class<? extends Window> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
