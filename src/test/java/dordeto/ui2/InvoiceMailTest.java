/*
 * Sends a saved invoice from its tab in two ways: by mail to a local GreenMail SMTP server, and by
 * post through an HTTP server from OnlineServer that the JVM's proxy settings route requests to.
 * For the mail tests, account() rewrites the program's first mail account so that it points at the
 * chosen port. The post test changes the balance in BillingPortal between two sends on the same
 * dialog. Each test checks both what the program shows and what it stores: the received mail and
 * its PDF, the mail counter, or the invoice's post-sent field.
 */
package dordeto.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.swing.JTextField;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import dordeto.TestApp;
import dordeto.anhang.MailDialog;
import dordeto.dto.MailkontoDto;
import standin.BillingPortal;
import standin.OnlineServer;

/**
 * Job 7: send the invoice by mail with its PDF, through a local SMTP server; or by post, through
 * the billing portal's stand-in (reached through the proxy settings), which commits it only while
 * the balance a test sets there is above 0.
 */
class InvoiceMailTest {

    /**
     * Binding port 0 lets the system pick an unused port; the socket is closed on return, so a
     * server can take the port, and when no server starts, nothing listens there.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** The program's own mail account, pointed at the local server. */
    private static void account(InvoiceKit kit, int port) {
        // The first entry of the mailing service is changed in place and then saved, so the
        // program sends with this host, port, protocol and login.
        MailkontoDto konto = kit.app.getDatabase().getVersandService().getEntries().get(0);
        konto.setName("buero@muster-ag.de");
        konto.setMail_name("buero@muster-ag.de");
        konto.setMail_passw("geheim");
        konto.setHost("127.0.0.1");
        konto.setPort(String.valueOf(port));
        konto.setProtokoll("TLS");
        konto.setStatus("ok");
        kit.app.getDatabase().getVersandService().save();
    }

    @Test
    void theMailButtonSendsTheInvoiceWithItsPdfToTheCustomer() throws Exception {
        int port = freePort();
        GreenMail server = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        // The server accepts only this login and password, the same ones account() stores, so the
        // program must log in to deliver.
        server.setUser("buero@muster-ag.de", "buero@muster-ag.de", "geheim");
        server.start();
        try {
            InvoiceKit kit = new InvoiceKit();
            account(kit, port);
            kit.customer("K100", "Muster GmbH");
            InvoicePanel panel = kit.saved("Muster GmbH", "Beratung", "Std.", "49,50", "2");
            String nr = panel.getInvoice().getRechnungsNummer();

            MailDialog dialog = InvoiceKit.opens(MailDialog.class, () -> InvoiceKit.button(panel, "emailButton").doClick());
            assertEquals("kunde@example.org", ((JTextField) TestApp.field(dialog, "toField")).getText());
            InvoiceKit.edt(() -> InvoiceKit.button(dialog, "sendButton").doClick());
            InvoiceKit.closed(dialog);

            // Waits up to 10 seconds for one mail; if it fails, the messages the program showed
            // are printed.
            assertTrue(server.waitForIncomingEmail(10000, 1), TestApp.messages.toString());
            MimeMessage mail = server.getReceivedMessages()[0];
            assertEquals("kunde@example.org", mail.getAllRecipients()[0].toString());
            assertEquals("buero@muster-ag.de", mail.getFrom()[0].toString());
            Multipart parts = (Multipart) mail.getContent();
            // The mail has two parts, and the PDF is the second one, named after translated text
            // 56, the invoice number and .pdf.
            assertEquals(2, parts.getCount());
            Part pdf = parts.getBodyPart(1);
            assertEquals(kit.app.translateId(56) + " " + nr + ".pdf", pdf.getFileName());
            try (PDDocument doc = PDDocument.load(pdf.getInputStream())) {
                String text = new PDFTextStripper().getText(doc);
                // The PDF shows the gross: 49,50 × 2 = 99,00 net plus 19 percent makes 117,81.
                assertTrue(text.contains(nr) && text.contains("Muster GmbH") && text.contains("117,81"), text);
            }
            // A delivered mail raises the installation's mail counter to 1.
            assertEquals(1, kit.app.getDatabase().getKategorieService().getInstallation().getAnzMails());
        } finally {
            server.stop();
        }
    }

    @Test
    void withNoServerTheDialogSaysSoAndStaysOpen() throws Exception {
        InvoiceKit kit = new InvoiceKit();
        // A free port with no server behind it makes the send fail.
        account(kit, freePort());
        kit.customer("K100", "Muster GmbH");
        InvoicePanel panel = kit.saved("Muster GmbH", "Beratung", "Std.", "49,50", "2");

        MailDialog dialog = InvoiceKit.opens(MailDialog.class, () -> InvoiceKit.button(panel, "emailButton").doClick());
        InvoiceKit.edt(() -> InvoiceKit.button(dialog, "sendButton").doClick());
        // On failure the message is shown, the dialog stays open for another try, and the mail
        // counter stays at 0.
        assertTrue(TestApp.lastMessage().startsWith("E-Mail konnte nicht verschickt werden."), TestApp.lastMessage());
        assertTrue(dialog.isShowing());
        assertEquals(0, kit.app.getDatabase().getKategorieService().getInstallation().getAnzMails());
        InvoiceKit.edt(() -> dialog.setVisible(false));
        assertFalse(dialog.isShowing());
    }

    @Test
    void thePostButtonSendsTheInvoiceOnlyWhileTheBalanceLasts() throws Exception {
        int port = freePort();
        HttpServer server = OnlineServer.start(port, Files.createTempDirectory("standin"));
        // The program's plain HTTP requests go through a proxy on this port, so they reach the
        // local server.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            InvoiceKit kit = new InvoiceKit();
            kit.customer("K100", "Muster GmbH");
            InvoicePanel panel = kit.saved("Muster GmbH", "Beratung", "Std.", "49,50", "2");
            String nr = panel.getInvoice().getRechnungsNummer();

            PostDialog dialog = InvoiceKit.opens(PostDialog.class, () -> InvoiceKit.button(panel, "postButton").doClick());
            InvoiceKit.edt(() -> dialog.sendButton.doClick());
            // With no balance set above 0 the send is refused: the dialog shows the error and the
            // invoice's post-sent field stays empty.
            assertEquals("Es ist ein Fehler aufgetreten. Bitte überprüfen Sie Ihre Internetverbindung und Ihren Guthaben.",
                    dialog.infoArea.getText());
            assertEquals("", InvoiceKit.fromDb(nr).getPostversendet());

            // A balance of 500 lets a second send from the same dialog go through, after which the
            // post-sent field is filled.
            BillingPortal.setBalance(500);
            InvoiceKit.edt(() -> dialog.sendButton.doClick());
            assertEquals("Rechnung ist erfolgreich übertragen und wird in Kürze versendet.", dialog.infoArea.getText());
            assertFalse(InvoiceKit.fromDb(nr).getPostversendet().isEmpty());
        } finally {
            System.clearProperty("http.proxyHost");
            server.stop(0);
        }
    }
}
