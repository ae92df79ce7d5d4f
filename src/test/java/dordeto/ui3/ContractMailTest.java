/*
 * Checks that billing a contract mails the invoice over SMTP, using a GreenMail server on a free
 * local port. The first stored mail account is pointed at that server, and ContractFixture creates
 * a customer and a contract and runs one billing. The test then waits for the app's status message
 * and inspects the single received message: its recipient, its subject from the template, an HTML
 * body and a PDF attachment. Finally it resends through the billing panel's mail button and
 * expects a second message.
 */
package dordeto.ui3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import dordeto.TestApp;
import dordeto.dto.KundeDto;
import dordeto.dto.MailkontoDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.VertragsabrechnungDto;

/** Job 4: the billed invoices are mailed to the customers through the program's mail account. */
class ContractMailTest {

    @Test
    void billedInvoicesAreMailedWithTheirPdf() throws Exception {
        // Port 0 makes the OS pick a free port, and the socket is closed before GreenMail binds to
        // it.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        GreenMail smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        smtp.start();
        try {
            // This login and password match the values written into the mail account below, so the
            // app's SMTP login is accepted.
            smtp.setUser("firma@example.org", "firma@example.org", "pw");
            ContractFixture f = new ContractFixture();
            MailkontoDto konto = (MailkontoDto) f.app.getDatabase().getVersandService().getEntries().get(0);
            konto.setHost("127.0.0.1");
            konto.setPort("" + port);
            konto.setMail_name("firma@example.org");
            konto.setMail_passw("pw");
            konto.setStatus("ok");
            f.app.getDatabase().getVersandService().save();
            KundeDto k = f.customer("K900", "Erika Muster", "DE02120300000000202051", "erika@example.org");
            f.newContract(k, "Wartung", ContractFixture.position("Wartung", 100));

            // a contract set to send by mail (the default) is mailed right after billing
            f.bill(1);
            // This is the status text the app posts after sending, with a count of 1, and
            // waitForMessage matches it as a prefix.
            String sent = f.app.translateId(830) + ": 1";
            waitForMessage(sent);
            RechnungDto r = (RechnungDto) f.app.getDatabase().getRechnungService().getRechnungen().get(0);
            assertEquals(1, smtp.getReceivedMessages().length);
            MimeMessage m = smtp.getReceivedMessages()[0];
            assertEquals("erika@example.org", m.getAllRecipients()[0].toString());
            // subject and body come from the default mail template, filled for the invoice
            assertEquals(f.app.translateId(1017).replace("!nummer!", r.getRechnungsNummer()), m.getSubject());
            Multipart parts = (Multipart) m.getContent();
            assertEquals(2, parts.getCount());
            String body = (String) parts.getBodyPart(0).getContent();
            assertTrue(body.contains(r.getRechnungsNummer()) && body.contains(r.getBetragBrutto().toString()) && body.contains("<br />"), body);
            assertTrue(parts.getBodyPart(1).getFileName().endsWith(".pdf"));
            VertragsabrechnungDto b = (VertragsabrechnungDto) f.app.getDatabase().getFileData().getAbrechnungen().get(0);
            assertTrue(b.isMailVerschickt());

            // the billing tab's mail button sends the selected billing again after a confirmation
            ContractBillingPanel billing = f.tab.getBillingPanel();
            JTable table = billing.table;
            TestApp.edt(() -> {
                table.setRowSelectionInterval(0, 0);
                return null;
            });
            // Clearing the list makes the next wait see only the resend's status, not the one left
            // over from billing.
            TestApp.messages.clear();
            // The click is queued on the event thread, so this thread stays free to poll for the
            // result while the confirmation is handled.
            SwingUtilities.invokeLater(((javax.swing.AbstractButton) TestApp.field(billing, "emailButton"))::doClick);
            waitForMessage(sent);
            assertEquals(2, smtp.getReceivedMessages().length);
        } finally {
            smtp.stop();
        }
    }

    private static void waitForMessage(String text) throws InterruptedException {
        // The loop polls every 50 ms for at most 300 rounds, about 15 seconds, until a message
        // starts with the text. On a timeout, the assert below prints every collected message.
        for (int i = 0; i < 300 && TestApp.messages.stream().noneMatch(m -> m.startsWith(text)); i++) {
            Thread.sleep(50);
        }
        assertTrue(TestApp.messages.stream().anyMatch(m -> m.startsWith(text)), TestApp.messages.toString());
    }
}
