/*
 * Checks the mail account page and the mail templates page of the settings tab. An SMTP server
 * from GreenMail runs locally for the class, so saving the account can send a real test mail. The
 * account test first points to a port where nothing listens and expects the save to be refused
 * with the stored account left unchanged. It then points to the GreenMail port and expects the
 * mail to arrive and the account to be stored.
 */
package dordeto.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import dordeto.TestApp;
import dordeto.dto.MailkontoDto;
import dordeto.dto.MailvorlageDto;

/** Jobs: the pages "mail account" and "mail templates" of the settings tab. */
class MailPagesTest {

    private static Pages p;
    private static GreenMail smtp;
    private static int port;

    @BeforeAll
    static void start() throws Exception {
        // Binding port 0 makes the system pick a free port; the socket is closed again so the SMTP
        // server can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        smtp.start();
        // The login and the password match those the test types into the page, so the SMTP login
        // can succeed.
        smtp.setUser("buero@test.example", "buero@test.example", "geheim");
        p = new Pages();
    }

    @AfterAll
    static void stop() {
        smtp.stop();
    }

    @Test
    void mailAccountIsSavedAfterATestMailAndShownAfterARestartAndAnUnreachableServerIsRefused() throws Exception {
        EmailPage page = p.show(230, "emailPage");
        Pages.set(page, "nameField", "buero@test.example");
        Pages.set(page, "senderField", "buero@test.example");
        Pages.set(page, "passwordField", "geheim");
        Pages.set(page, "hostField", "127.0.0.1");
        // A second free port is taken and released at once, so nothing listens there and the
        // connection must fail.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Pages.set(page, "portField", String.valueOf(closed));
        Pages.click(page, "saveButton");
        assertTrue(TestApp.lastMessage().startsWith("Die Verbindung konnte nicht hergestellt werden."), TestApp.lastMessage());
        p.restart();
        assertTrue(!"127.0.0.1".equals(((MailkontoDto) p.controller.getDatabase().getVersandService().getEntries().get(0)).getHost()));

        page = p.show(230, "emailPage");
        Pages.set(page, "nameField", "buero@test.example");
        Pages.set(page, "senderField", "buero@test.example");
        Pages.set(page, "passwordField", "geheim");
        Pages.set(page, "hostField", "127.0.0.1");
        Pages.set(page, "portField", String.valueOf(port));
        Pages.click(page, "saveButton");
        // Success is reported with translation 330, and within 5000 ms exactly one mail must reach
        // the server, which shows that saving sends a test mail.
        assertEquals(p.controller.translateId(330), TestApp.lastMessage());
        assertTrue(smtp.waitForIncomingEmail(5000, 1));

        p.restart();
        MailkontoDto saved = (MailkontoDto) p.controller.getDatabase().getVersandService().getEntries().get(0);
        assertEquals("127.0.0.1", saved.getHost());
        assertEquals(String.valueOf(port), saved.getPort());
        // The stored account must carry the status "ok" after the successful test mail.
        assertEquals("ok", saved.getStatus());
        page = p.show(230, "emailPage");
        assertEquals(String.valueOf(port), Pages.text(page, "portField"));
    }

    @Test
    void mailTemplateIsSavedAndShownAfterARestartAndADuplicateNameIsRefused() throws Exception {
        MailTemplatePanel page = p.show(240, "emailTemplatePage");
        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Erinnerung");
        Pages.set(page, "subjectField", "Ihre Rechnung");
        Pages.set(page, "textArea", "Guten Tag");
        Pages.click(page, "saveButton");

        p.restart();
        MailvorlageDto saved = ((java.util.List<MailvorlageDto>) p.controller.getDatabase().getLieferService().getTemplates())
                .stream().filter(m -> "Erinnerung".equals(m.getName())).findFirst().orElseThrow();
        assertEquals("Ihre Rechnung", saved.getBetreff());
        assertEquals("Guten Tag", saved.getTxt());
        page = p.show(240, "emailTemplatePage");
        Pages.select(page, "templateTable", 1, "Erinnerung");
        assertEquals("Ihre Rechnung", Pages.text(page, "subjectField"));

        // A second template with the same name must be refused with translation 611.
        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Erinnerung");
        Pages.click(page, "saveButton");
        assertEquals(p.controller.translateId(611), TestApp.lastMessage());
    }
}
