package dordeto.ui3;

import java.util.List;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.swing.SwingUtilities;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.anhang.MailDialog;
import dordeto.anhang.UserPasswordAuthenticator;
import dordeto.dto.MailkontoDto;
import dordeto.dto.MailvorlageDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.VertragsabrechnungDto;
import dordeto.fromTemplate.Callback;
import dordeto.ui2.InvoicePreviewPanel;
import dordeto.util.ProgressDialog;

/**
 * Mails the invoices of contract billings through the first mail account, and as the callback of
 * the billing editor it reloads the billing tab with the changed billing.
 */
final class InvoiceSender implements Callback {
    /**
     * Reloaded by accept when the billing editor reports a change.
     */
    private ContractBillingPanel panel;

    InvoiceSender(ContractBillingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object result) {
        // The result must be a VertragsabrechnungDto, or the cast throws.
        panel.refreshTable((VertragsabrechnungDto) result);
    }

    /**
     * Sends the invoices one after another in the background while a progress dialog is shown.
     */
    static void sendInvoices(Controller app, List invoices) {
        // The progress maximum is the number of invoices.
        ProgressDialog progress = new ProgressDialog(app, app.translateId(826), invoices.size());
        // Started from the event queue of the modal dialog, so the task cannot hide the dialog
        // before it is shown.
        SwingUtilities.invokeLater(() -> new Thread(new InvoiceMailTask(invoices, app, progress)).start());
        progress.setVisible(true);
    }

    /**
     * Mails the invoice of the billing as PDF to the customer's mail address. False when the
     * invoice, the address or the mail account is missing, or the mail could not be sent.
     */
    static boolean sendInvoiceMail(Controller app, VertragsabrechnungDto billing) {
        RechnungDto rechnung = null;
        // The first invoice whose number equals the billing's invoice number is used.
        for (RechnungDto kandidat : app.getDatabase().getRechnungService().getRechnungen()) {
            if (kandidat.getRechnungsNummer().equals(billing.getRechnungsnummer())) {
                rechnung = kandidat;
                break;
            }
        }
        List konten = app.getDatabase().getVersandService().getEntries();
        // The null check comes first, so getKundenMail is never called on a missing invoice. A
        // blank address returns false without sending.
        if (rechnung == null || konten.isEmpty() || rechnung.getKundenMail().trim().isEmpty()) {
            return false;
        }
        // Only the first mail account is used.
        MailkontoDto konto = (MailkontoDto) konten.get(0);
        try {
            String pdfPath = new InvoicePreviewPanel(app, rechnung).generatePdf();
            // An empty protocol falls back to TLS.
            String protokoll = konto.getProtokoll().isEmpty() ? "TLS" : konto.getProtokoll();
            Session session = Session.getInstance(InvoiceHtmlBuilder.buildSmtpProperties(protokoll, konto.getHost(), konto.getPort()),
                    new UserPasswordAuthenticator(null, konto.getMail_name(), konto.getMail_passw()));
            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress(konto.getMail_name()));
            // Semicolons become commas because InternetAddress.parse splits on commas; several
            // recipients are allowed.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(rechnung.getKundenMail().replaceAll(";", ",")));
            if (!konto.getBcc().isEmpty()) {
                message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(konto.getBcc().replaceAll(";", ",")));
            }
            String title = app.translateId(56) + " " + rechnung.getRechnungsNummer();
            // The template named by the invoice's Rechnungsart, else the default one, as in the
            // mail dialog.
            MailvorlageDto template = app.getDatabase().getMailvorlagen().findDefault();
            RechnungsbezeichnungDto art = app.getDatabase().getRechnungsbezeichnungen().findByBezeichnung(rechnung.getRechnungsBezeichnung());
            if (art != null && app.getDatabase().getMailvorlagen().findByName(art.getEmailvorlage()) != null) {
                template = app.getDatabase().getMailvorlagen().findByName(art.getEmailvorlage());
            }
            // B-encoded UTF-8 keeps non-ASCII characters intact in the header.
            message.setSubject(MimeUtility.encodeText(MailDialog.fillInvoicePlaceholders(rechnung, template.getBetreff()), "utf-8", "B"));
            // Registers handlers for the content types set below in the default map. The cast
            // assumes the default map is a MailcapCommandMap.
            MailcapCommandMap commandMap = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
            commandMap.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
            commandMap.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
            commandMap.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
            CommandMap.setDefaultCommandMap(commandMap);
            MimeBodyPart textPart = new MimeBodyPart();
            // Line breaks become <br /> because the body is sent as HTML.
            textPart.setContent(MailDialog.fillInvoicePlaceholders(rechnung, template.getTxt()).replaceAll("\n", "<br />"), "text/html; charset=UTF-8");
            MimeBodyPart pdfPart = new MimeBodyPart();
            pdfPart.setDataHandler(new DataHandler(new FileDataSource(pdfPath)));
            pdfPart.setFileName(title + ".pdf");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(textPart);
            multipart.addBodyPart(pdfPart);
            message.setContent(multipart);
            Transport.send(message);
            return true;
        } catch (Exception ex) {
            // Any failure, including a missing template or PDF, is only logged with the billing
            // number and reported as false.
            InvoiceHtmlBuilder.logMessage("Contract invoice mail " + billing.getNummer() + ": " + ex);
            return false;
        }
    }
}
