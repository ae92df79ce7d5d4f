/*
 * Builds and sends an e-mail for an invoice, a document or any other source from a modal Swing
 * dialog. The constructor sizes and places the window, fills the recipient, copy and subject
 * fields and the template drop-down from the database. It then picks a template through the
 * invoice designation or the document type, falling back to the default. Template subject and text
 * go through placeholder replacement that depends on the source type, and choosing another entry
 * in the drop-down rewrites subject and body. On send, an optional PDF of the source plus any
 * extra files become parts of a multipart message, delivered over SMTP with the first configured
 * mail account, after which a sent-mail counter is saved and the dialog hides.
 */
package dordeto.anhang;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import com.lowagie.text.DocumentException;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.DokumentDto;
import dordeto.dto.DokumentTypDto;
import dordeto.dto.MailkontoDto;
import dordeto.dto.MailvorlageDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.settings.MailTemplatePanel;
import dordeto.settings.UnitPickerDialog;
import dordeto.ui2.InvoicePreviewPanel;
import dordeto.util.FormBinder;
import dordeto.util.Helpers;

/**
 * Modal dialog for sending an invoice or document by e-mail.
 * The param source is the document or invoice this mail dialog is to be opened for.
 */
public class MailDialog extends JDialog implements Callback, Refreshable {

    /**
     * Supplies translations, settings, the database services and the refresh call used after
     * sending or on failure.
     */
    Controller app;

    /**
     * An invoice (RechnungDto), a document (DokumentDto) or any other object; every type check in
     * the dialog branches on it, and any other type gets an empty recipient, no placeholder
     * filling and no PDF attachment.
     */
    Object source;

    // das referenzierte Mail Template als MailvorlageDto, da der Verwender das Drop Down Mailvorlagen Feld ändern kann
    private MailvorlageDto template;

    // entweder ui2.InvoicePreviewPanel (Rechnung) oder dokument.ui.InvoicePreviewPanel (Dokument)
    Object generatedPdf;

    /**
     * Base name of the PDF attachment without extension; sendButtonActionPerformed appends ".pdf".
     * Stays empty when the source is neither an invoice nor a document, which is also when the PDF
     * checkbox is hidden.
     */
    String attachmentPrefix = "";

    // absolute Pfade der zusätzlichen Anhänge als Strings
    List attachedFiles = new ArrayList();

    // wird erst am Ende des Konstruktors gesetzt, nachdem das Drop Down befüllt ist
    private boolean initialized = false;

    /**
     * Order matters here: the preferred size is set before initComponents so that pack uses it,
     * the centering runs after pack, populateFields runs only after app and source are assigned,
     * and initialized is set last.
     */
    public MailDialog(Frame main, Object source, Controller app, Object generatedPdf) {

        // Modal, so setVisible(true) on this dialog blocks the caller until the dialog is hidden.
        super(main, true);

        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();

        // Width is two thirds of the screen width, at least 1100 pixels: a 1920-pixel screen gives
        // 1280, while a 1366-pixel screen gives 911, which is raised to 1100.
        int windowWidth = (int) Math.round(screenSize.width / 1.5);
        if (windowWidth < 1100) windowWidth = 1100;

        // Height is the full screen height minus the spacing from the settings; pack in
        // initComponents turns this preferred size into the real size.
        setPreferredSize(new Dimension(windowWidth, screenSize.height - app.getSettings().getDialogAbstand()));

        // Must run before the centering below, since pack inside it gives the dialog the width
        // that getWidth reads.
        initComponents();

        this.source = source;
        this.app = app;

        this.generatedPdf = generatedPdf;

        // zentrieren
        tk = Toolkit.getDefaultToolkit();
        Dimension dim = tk.getScreenSize();

        dim = tk.getScreenSize();
        int screenWidth = dim.width;

        // Horizontal offset that centers the dialog across the toolkit's screen width; a
        // 1920-pixel screen and a 1280-pixel dialog give 320.
        int myOffset = (screenWidth - this.getWidth()) / 2;

        // unter Linux auf dem ersten Bildschirm zentrieren
        if (Controller.isLinux()) {
            // Uses the width of the first screen device's bounds instead of the toolkit screen
            // size; in both branches the top edge stays at y = 0.
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gds = ge.getScreenDevices();
            boolean hasScreens = gds.length > 0;
            // With no screen devices the location is left unchanged.
            if (hasScreens) {
                int primaryWidth = gds[0].getDefaultConfiguration().getBounds().width;
                this.setLocation((primaryWidth - this.getWidth()) / 2, 0);
            }
        } else {
            this.setLocation(myOffset, 0);
        }


        // ESCAPE
        ActionListener escHandler = new HideListener(this);
        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire no matter which component inside the dialog has
        // focus.
        this.getRootPane().registerKeyboardAction(escHandler, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

        populateFields();

        // Drop Down mit der Kennung 0 an diesen Dialog binden
        FieldBinder.bind(this, templateBox, 0);

        // Dateien per Drag and Drop anhängen
        new FormBinder(this, new FilesDropListener(this));

        // Set only after the fields and the template box are filled; isReady reports this flag.
        initialized = true;
    }

    /**
     * Fills every label and field from translations and data, picks the template and applies it,
     * then sets the PDF attachment name. The recipient comes from the source's customer mail, and
     * the title differs by source type.
     */
    private void populateFields() {
        // Translations
        if (source instanceof RechnungDto) {
            toField.setText(((RechnungDto) source).getKundenMail());
            this.setTitle(app.translateId(1356));
        } else if (source instanceof DokumentDto) {
            toField.setText(((DokumentDto) source).getKundenMail());
            this.setTitle(app.translateId(1357));
        } else {
            toField.setText("");
            this.setTitle(app.translateId(1358));
        }
        recipientLabel.setText(app.translateId(208) + ":");
        copyLabel.setText(app.translateId(1359) + ":");
        blindCopyLabel.setText(app.translateId(1360) + ":");
        subjectLabel.setText(app.translateId(535) + ":");
        templateLabel.setText(app.translateId(1361) + ":");
        chooseButton.setText(app.translateId(30));
        attachmentsLabel.setText(app.translateId(1362) + ":");
        // Puts the number of extra attachments, still zero at this point, into its label.
        updateAttachmentCount();
        attachButton.setToolTipText(app.translateId(1364));
        sendButton.setText(app.translateId(1365));
        cancelButton.setText(app.translateId(5));

        // ================================================= Populate the fields

        // copyField
        copyField.setText("");

        // blindCopyField
        blindCopyField.setText(
                app.getDatabase().getVersandService().getEntries().get(0).getBcc()
        );

        // templateBox populate
        templateBox.removeAllItems();
        // The drop-down holds template names only; the DTO is looked up again by name when a
        // selection is made.
        for (MailvorlageDto dto : app.getDatabase().getMailvorlagen().getTemplates()) {
            // nur die Bezeichnungen übernehmen
            templateBox.addItem(dto.getName());
        }
        // The default template, kept unless the source points to another template that exists by
        // name.
        template = app.getDatabase().getMailvorlagen().findDefault();

        // For an invoice the chain runs from the invoice designation to the designation record's
        // mail template name to the template of that name; a missing link at any step keeps the
        // default.
        if (source instanceof RechnungDto) {
            //////////////////////////////////////// von der Rechnung die referenzierte Email Vorlage abfragen...
            final String rechnungsBezeichnung = ((RechnungDto) source).getRechnungsBezeichnung();

            // dies ist die Rechnungsbezeichnung mit der Information der referenzierten Vorlage
            final RechnungsbezeichnungDto rdto = app.getDatabase().getRechnungsbezeichnungen().findByBezeichnung(rechnungsBezeichnung);
            if (rdto != null) {
                String emailvorlage = rdto.getEmailvorlage();

                final MailvorlageDto dto = app.getDatabase().getMailvorlagen().findByName(emailvorlage);
                if (dto != null) {
                    template = dto;
                }
            }
        } else if (source instanceof DokumentDto) {
            // For a document the chain runs through the document type's initial-mail template
            // name; a name that matches no template also keeps the default.
            final String docArt = ((DokumentDto) source).getDocArt();
            // An unknown document type keeps the default template.
            final DokumentTypDto ddto = app.getDatabase().getDokumentTypen().findByBezeichnung(docArt);
            if (ddto != null) {
                final String emailInitial = ddto.getEmailInitial();

                final MailvorlageDto dto = app.getDatabase().getMailvorlagen().findByName(emailInitial);
                if (dto != null) {
                    template = dto;
                }
            }
        }

        // Shows the chosen template in the drop-down; this happens while initialized is still
        // false.
        Helpers.selectOrAddItem(template.getName(), templateBox);

        // Fills subject and body from the template before the user sees the dialog.
        applyTemplate();

        // Dateiname des PDF-Anhangs
        if (source instanceof RechnungDto) {
            // Invoice PDF name: the translated word, a space, then the invoice number without
            // special characters.
            attachmentPrefix = app.translateId(56) + " ";
            attachmentPrefix += ((RechnungDto) source).getRechnungsNummerOhneSonderzeichen();
        } else if (source instanceof DokumentDto) {
            attachmentPrefix = ((DokumentDto) source).getDocBezOhneSonderzeichen();
        } else {
            // ohne Rechnung oder Dokument gibt es keinen PDF-Anhang
            attachmentPrefix = "";
            // Deselecting matters, not just hiding: sendButtonActionPerformed builds a PDF only
            // when the box is selected, and initComponents leaves it selected.
            invoicePdfBox.setEnabled(false);
            invoicePdfBox.setSelected(false);
            invoicePdfBox.setVisible(false);
            attachmentsLabel.setVisible(false);
        }
        // The checkbox label shows the attachment name without the .pdf extension.
        invoicePdfBox.setText(attachmentPrefix);
    }

    /**
     * Replaces subject and body with the placeholder-filled template texts; with no template both
     * fields keep their current text, so edits made by the user survive.
     */
    private void applyTemplate() {
        if (template == null) return;
        String betreff = fillPlaceholders(template.getBetreff());
        subjectField.setText(betreff);
        String txt = fillPlaceholders(template.getTxt());
        bodyArea.setText(txt);
    }

    /**
     * Dispatches on the source type; for any other source the text passes through unchanged.
     */
    private String fillPlaceholders(String txt) {
        if (source instanceof RechnungDto) {
            return fillInvoicePlaceholders((RechnungDto) source, txt);
        } else if (source instanceof DokumentDto) {
            return fillDocumentPlaceholders((DokumentDto) source, txt);
        }
        return txt;
    }

    /**
     * Replaces each !name! placeholder with the matching invoice value, one String.replace per
     * placeholder, each replacing every occurrence. Several placeholders share a value: the IBAN
     * and account placeholders both take the account, and the BIC and bank-code placeholders both
     * take the bank code. String.replace throws NullPointerException on a null replacement, so
     * every getter used here must return non-null, and txt must be non-null for contains.
     */
    public static String fillInvoicePlaceholders(RechnungDto dto, String txt) {
        // The salutation is computed only when the placeholder occurs. Salutation "frau" (compared
        // ignoring case) with a non-blank contact gives "Sehr geehrte Frau " plus the HTML form of
        // the contact; a blank contact or any other salutation gives the generic greeting.
        if (txt.contains("!anrede!")) {
            if (dto.getKundenAnrede().equalsIgnoreCase("Frau") && !dto.getKundenAnsprechpartner().trim().isEmpty()) {
                txt = txt.replace("!anrede!", "Sehr geehrte Frau " + dto.getKundenAnsprechpartner_html());
            } else if (dto.getKundenAnrede().equalsIgnoreCase("Herr") && !dto.getKundenAnsprechpartner().trim().isEmpty()) {
                txt = txt.replace("!anrede!", "Sehr geehrter Herr " + dto.getKundenAnsprechpartner_html());
            } else {
                txt = txt.replace("!anrede!", "Sehr geehrte Damen und Herren");
            }
        }
        txt = txt.replace("!zahlungsmethode!", dto.getZahlungsmethode());
        txt = txt.replace("!bankdaten.inhaber!", dto.getBankdatenInhaber_html());
        txt = txt.replace("!bankdaten.iban!", dto.getBankdatenKonto());
        txt = txt.replace("!bankdaten.konto!", dto.getBankdatenKonto());
        txt = txt.replace("!bankdaten.bic!", dto.getBankdatenBlz());
        txt = txt.replace("!bankdaten.blz!", dto.getBankdatenBlz());
        txt = txt.replace("!bankdaten.bank!", dto.getBankdatenBank());
        txt = txt.replace("!verwendungszweck!", dto.getVerwendungszweck_html());
        // The amounts are inserted via toString, so their format is whatever that type's toString
        // produces.
        txt = txt.replace("!betrag.brutto!", dto.getBetragBrutto().toString());
        txt = txt.replace("!betrag.netto!", dto.getBetragNetto().toString());
        txt = txt.replace("!betrag.ustsatz!", dto.getBetragMwstSatz().toString());
        txt = txt.replace("!betrag.ust!", dto.getBetragMwst().toString());
        txt = txt.replace("!zahlungsfrist!", dto.getRechnungsZahlenBis());
        // !nummer!, !datum! and !status! are aliases here, so a template that uses the short names
        // also fills with invoice values.
        txt = txt.replace("!rechnungsNummer!", dto.getRechnungsNummer()).replace("!nummer!", dto.getRechnungsNummer());
        txt = txt.replace("!rechnungsDatum!", dto.getRechnungsDatum()).replace("!datum!", dto.getRechnungsDatum());
        txt = txt.replace("!rechnungsLeistungAb!", dto.getRechnungsLeistungAb());
        txt = txt.replace("!rechnungsLeistungBis!", dto.getRechnungsLeistungBis());
        txt = txt.replace("!rechnungsZahlungsstatus!", dto.getRechnungsZahlungsstatus()).replace("!status!", dto.getRechnungsZahlungsstatus());
        txt = txt.replace("!rechnungsBezahltam!", dto.getRechnungsBezahltam());
        txt = txt.replace("!kunden_nr!", dto.getKundennummer());
        return txt;
    }

    // common fields: betrag.brutto/netto, betrag.ustsatz/ust, nummer, datum, status, betreff, kunden_nr
    public static String fillDocumentPlaceholders(DokumentDto dto, String txt) {
        if (txt.contains("!anrede!")) {
            if (dto.getKundenAnrede().equalsIgnoreCase("Frau") && !dto.getKundenAnsprechpartner().trim().isEmpty()) {
                txt = txt.replace("!anrede!", "Sehr geehrte Frau " + dto.getKundenAnsprechpartner_html());
            } else if (dto.getKundenAnrede().equalsIgnoreCase("Herr") && !dto.getKundenAnsprechpartner().trim().isEmpty()) {
                txt = txt.replace("!anrede!", "Sehr geehrter Herr " + dto.getKundenAnsprechpartner_html());
            } else {
                txt = txt.replace("!anrede!", "Sehr geehrte Damen und Herren");
            }
        }
        txt = txt.replace("!betrag.brutto!", dto.getBetragBrutto().toString());
        txt = txt.replace("!betrag.netto!", dto.getBetragNetto().toString());
        txt = txt.replace("!betrag.ustsatz!", dto.getBetragMwstSatz().toString());
        txt = txt.replace("!betrag.ust!", dto.getBetragMwst().toString());
        // Document number, date and status fill only the short names; !rechnungsNummer! and the
        // other long names are not replaced here.
        txt = txt.replace("!nummer!", dto.getDocNummer());
        txt = txt.replace("!datum!", dto.getDatum());
        txt = txt.replace("!status!", dto.getStatus());
        txt = txt.replace("!betreff!", dto.getBetreff());
        txt = txt.replace("!kunden_nr!", dto.getKundennummer());
        return txt;
    }

    /**
     * Receives the choice from the template picker opened by chooseButtonActionPerformed; any
     * other object type is ignored.
     */
    @Override
    public final void accept(Object templateO) {
        if (templateO instanceof MailvorlageDto) {
            this.template = (MailvorlageDto) templateO;
            // Only selects the name in the box; the text follows if that selection reaches
            // onAction.
            Helpers.selectOrAddItem(template.getName(), templateBox);
        }
    }

    @Override
    public final boolean isReady() {
        // False while the constructor is still filling the drop-down, true afterwards.
        return initialized;
    }

    /**
     * Reacts only to the combo bound with id 0 in the constructor. The template is looked up by
     * the selected name; when no template matches, template becomes null and applyTemplate leaves
     * subject and body as they are.
     */
    @Override
    public final void onAction(int comboId) {
        if (comboId == 0) {
            // Every item this class adds to the box is a String, so the cast holds.
            String name = (String) templateBox.getSelectedItem();
            template = app.getDatabase().getMailvorlagen().findByName(name);
            applyTemplate();
        }
    }

    // ==================================================================
    // Datei Anhänge...!
    // ==================================================================

    final void updateAttachmentCount() {
        // Takes the translated text and replaces every literal "10" in it with the list size, so
        // with three files "10" becomes "3"; the result is wrapped in parentheses.
        final String tmp = app.translateId(1363);
        final String cnt = tmp.replaceAll("10", "" + attachedFiles.size());
        attachmentCountLabel.setText("(" + cnt + ")");
    }

    /**
     * Stores the absolute path rather than the File; adding the same file twice lists it twice and
     * sends it twice.
     */
    public final void addAttachment(File file) {
        attachedFiles.add(file.getAbsolutePath());
        updateAttachmentCount();
    }

    // ==================================================================
    // Button Aktionen
    // ==================================================================

    void sendButtonActionPerformed(ActionEvent evt) {
        // Sending needs at least one mail account, and only the first entry is used.
        if (app.getDatabase().getVersandService().getEntries().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Kein gültiges Mailkonto vorhanden.", app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        MailkontoDto konto = app.getDatabase().getVersandService().getEntries().get(0);
        Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
        Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        // The wait cursor covers PDF rendering and sending, which both run on the calling thread.
        setCursor(waitCursor);

        // PDF erzeugen, falls es angehängt werden soll
        String pdfPath = null;
        // A PDF is built only when the box is selected and the source is an invoice or document;
        // otherwise pdfPath stays null and no PDF part is added.
        if (invoicePdfBox.isSelected()) {
            try {
                if (source instanceof RechnungDto) {
                    // A preview passed into the constructor is reused; otherwise one is created
                    // and kept in generatedPdf, so a later send attempt reuses it. The cast
                    // requires a passed preview to match the source type.
                    if (generatedPdf == null) {
                        generatedPdf = new InvoicePreviewPanel(app, (RechnungDto) source);
                    }
                    pdfPath = ((InvoicePreviewPanel) generatedPdf).generatePdf();
                } else if (source instanceof DokumentDto) {
                    if (generatedPdf == null) {
                        generatedPdf = new dordeto.dokument.ui.InvoicePreviewPanel(app, (DokumentDto) source);
                    }
                    pdfPath = ((dordeto.dokument.ui.InvoicePreviewPanel) generatedPdf).renderToPdf();
                }
            } catch (IOException | DocumentException | URISyntaxException ex) {
                // On a PDF failure nothing is sent; the error is logged and shown and the dialog
                // stays open.
                Logger.getLogger(MailDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "PDF-Datei konnte nicht erzeugt werden.", app.translateId(29), JOptionPane.ERROR_MESSAGE);
                app.refresh();
                return;
            }
        }

        String name = konto.getName();
        String mailName = konto.getMail_name();
        String mailPassw = konto.getMail_passw();
        String host = konto.getHost();
        String port = konto.getPort();
        String protokoll = konto.getProtokoll();
        // An empty protocol setting falls back to TLS before the SMTP properties are built.
        if (protokoll.isEmpty()) {
            protokoll = "TLS";
        }
        // The session receives the account's login name and password through the authenticator.
        Session session = Session.getInstance(InvoiceHtmlBuilder.buildSmtpProperties(protokoll, host, port),
                new UserPasswordAuthenticator(this, mailName, mailPassw));
        try {
            // The plain text area is sent as HTML, so each newline becomes a <br /> tag.
            String html = bodyArea.getText().replace("\n", "<br />");
            Message message = new MimeMessage(session);
            // The sender address is the account's login name.
            message.setFrom(new InternetAddress(mailName));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toField.getText().replaceAll(";", ",")));
            message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(copyField.getText().replaceAll(";", ",")));
            message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(blindCopyField.getText().replaceAll(";", ",")));
            message.setReplyTo(new Address[] { new InternetAddress(name) });
            // MimeUtility.encodeText turns the subject into a UTF-8 Base64 encoded-word when it
            // holds non-ASCII characters, so umlauts survive the header.
            message.setSubject(MimeUtility.encodeText(subjectField.getText(), "utf-8", "B"));

            // Registers the JavaMail content handlers for the MIME types used below in the
            // JVM-wide default command map, so DataHandler can write the HTML text and the
            // multipart content; this is repeated on every send.
            MailcapCommandMap commandMap = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
            commandMap.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
            commandMap.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
            commandMap.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
            commandMap.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
            commandMap.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
            CommandMap.setDefaultCommandMap(commandMap);

            // Part order in the message: HTML text first, then the PDF, then the extra files in
            // the order they were added.
            MimeBodyPart textPart = new MimeBodyPart();
            textPart.setContent(html, "text/html; charset=UTF-8");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(textPart);

            if (pdfPath != null) {
                MimeBodyPart pdfPart = new MimeBodyPart();
                FileDataSource pdfSource = new FileDataSource(pdfPath);
                pdfPart.setDataHandler(new DataHandler(pdfSource));
                // The attachment name is the prefix plus .pdf, independent of the generated file's
                // own name.
                pdfPart.setFileName(attachmentPrefix + ".pdf");
                multipart.addBodyPart(pdfPart);
            }
            for (String path : (List<String>) attachedFiles) {
                MimeBodyPart filePart = new MimeBodyPart();
                DataSource fileSource = new FileDataSource(path);
                filePart.setDataHandler(new DataHandler(fileSource));
                // Extra files keep their own file name as attachment name.
                filePart.setFileName(fileSource.getName());
                multipart.addBodyPart(filePart);
            }
            message.setContent(multipart, "text/html;charset=\"UTF-8\"");
            message.setHeader("Content-Transfert-Encoding", "base64");
            // Transport.send connects, sends and closes using the session's properties and
            // authenticator.
            Transport.send(message);
        } catch (MessagingException ex) {
            // Send failures keep the dialog open with its fields intact, so the user can correct
            // addresses and try again.
            app.refresh();
            setCursor(defaultCursor);
            JOptionPane.showMessageDialog(this,
                    "E-Mail konnte nicht verschickt werden. Überprüfen Sie bitte Ihre Internet-Verbindung.\n" + ex.toString(),
                    app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        } catch (UnsupportedEncodingException ex) {
            // Raised by MimeUtility.encodeText while encoding the subject.
            app.refresh();
            setCursor(defaultCursor);
            JOptionPane.showMessageDialog(this,
                    "E-Mail konnte nicht verschickt werden. Überprüfen Sie bitte Ihre Codierung.\n" + ex.toString(),
                    app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Zähler der versendeten Mails erhöhen
        int anzMails = app.getDatabase().getKategorieService().getInstallation().getAnzMails();
        anzMails++;
        app.getDatabase().getKategorieService().getInstallation().setAnzMails(anzMails);
        app.getDatabase().getKategorieService().save();
        // The dialog hides only after the counter is saved, and app.refresh runs after that.
        setVisible(false);
        app.refresh();
        setCursor(defaultCursor);
    }

    void chooseButtonActionPerformed(ActionEvent evt) {
        // Opens the template picker with the current name; it reports back through accept on
        // this dialog.
        UnitPickerDialog dialog = new UnitPickerDialog(app, new MailTemplatePanel(app, templateBox.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    void attachButtonActionPerformed(ActionEvent evt) {
        // The dialog receives this dialog's own list object and is shown only when files are
        // already attached; with an empty list it is created but never made visible.
        AttachmentDialog dialog = new AttachmentDialog(app, attachedFiles, new RefreshListener(this));
        if (!attachedFiles.isEmpty()) {
            dialog.setVisible(true);
        }
    }

    /**
     * Hides without sending; nothing typed is kept anywhere else.
     */
    void cancelButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Components created in initComponents; the ones left package-private (the checkbox, drop-down
     * and text fields) can be reached from other classes in this package.
     */
    private JButton sendButton;
    private JButton attachButton;
    private JButton cancelButton;
    private JButton chooseButton;
    JCheckBox invoicePdfBox;
    JComboBox templateBox;
    private JLabel recipientLabel;
    private JLabel copyLabel;
    private JLabel blindCopyLabel;
    private JLabel subjectLabel;
    private JLabel attachmentsLabel;
    private JLabel templateLabel;
    private JLabel attachmentCountLabel;
    private JPanel formPanel;
    private JScrollPane bodyScrollPane;
    JTextArea bodyArea;
    JTextField toField;
    JTextField copyField;
    JTextField blindCopyField;
    JTextField subjectField;

    // ==================================================================

    private void initComponents() {

        // Builds and lays out all components with placeholder texts; populateFields later replaces
        // the texts, the drop-down items and the PDF label.
        formPanel = new JPanel();
        recipientLabel = new JLabel();
        toField = new JTextField();
        copyLabel = new JLabel();
        blindCopyLabel = new JLabel();
        copyField = new JTextField();
        blindCopyField = new JTextField();
        subjectField = new JTextField();
        subjectLabel = new JLabel();
        templateLabel = new JLabel();
        templateBox = new JComboBox<>();
        bodyScrollPane = new JScrollPane();
        bodyArea = new JTextArea();
        attachmentsLabel = new JLabel();
        invoicePdfBox = new JCheckBox();
        sendButton = new JButton();
        chooseButton = new JButton();
        attachmentCountLabel = new JLabel();
        attachButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes the dialog, whereas cancelButtonActionPerformed only hides
        // it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Rechnung per E-Mail versenden");

        formPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        recipientLabel.setText("Rechnungsempfänger:");
        toField.setText("jTextField1");
        copyLabel.setText("Kopie an:");
        blindCopyLabel.setText("Versteckte Kopie an:");
        copyField.setText("jTextField2");
        blindCopyField.setText("jTextField3");
        subjectField.setText("jTextField4");
        subjectLabel.setText("Betreff:");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);

        // Labels share a right-aligned column and the fields fill the remaining width.
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(copyLabel)
                    .addComponent(blindCopyLabel)
                    .addComponent(recipientLabel)
                    .addComponent(subjectLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(subjectField)
                    .addComponent(toField, GroupLayout.Alignment.TRAILING)
                    .addComponent(copyField, GroupLayout.Alignment.TRAILING)
                    .addComponent(blindCopyField))
                .addContainerGap())
        );

        // Each label sits on the baseline of its field; the trailing gap absorbs extra height.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(toField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(recipientLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(copyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(copyLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(blindCopyLabel)
                    .addComponent(blindCopyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subjectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(subjectLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        templateLabel.setText("Vorlage für E-Mail Text:");

        templateBox.setMaximumRowCount(20);
        // Placeholder items; populateFields removes them all before adding the template names.
        templateBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        templateBox.addActionListener(new NoopActionListener(this));

        bodyArea.setColumns(20);
        // Uses the text field font so the body matches the single-line fields; word wrap avoids
        // horizontal scrolling.
        bodyArea.setFont(UIManager.getFont("TextField.font"));
        bodyArea.setLineWrap(true);
        bodyArea.setRows(5);
        bodyArea.setWrapStyleWord(true);
        bodyScrollPane.setViewportView(bodyArea);

        attachmentsLabel.setText("Angehängte Dateien:");

        // Starts selected, so the PDF is attached by default for invoices and documents.
        invoicePdfBox.setSelected(true);
        invoicePdfBox.setText("Rechnung 1001.pdf");

        // getResource returns null for a missing icon and ImageIcon then throws, so the icon files
        // must sit at the classpath root.
        sendButton.setIcon(new ImageIcon(getClass().getResource("/Email_24.png"))); // NOI18N
        sendButton.setText("Senden");
        sendButton.addActionListener(new HandlerActionListenerA(this));

        chooseButton.setText("auswählen...");
        chooseButton.addActionListener(new HandlerActionListenerB(this));

        attachmentCountLabel.setText("(0 weitere Anhänge)");

        attachButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        attachButton.addActionListener(new HandlerActionListenerC(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new HandlerActionListenerD(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // In the bottom row the attachment controls sit on the left, and a stretchable gap of at
        // least 141 pixels pushes Send and Cancel to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(templateLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(templateBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chooseButton))
                    .addComponent(bodyScrollPane)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(attachmentsLabel)
                        .addGap(18, 18, 18)
                        .addComponent(invoicePdfBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(attachmentCountLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(attachButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 141, Short.MAX_VALUE)
                        .addComponent(sendButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // The body scroll pane is the only part that grows vertically, starting at 321 pixels, so
        // extra dialog height goes to the mail text.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(templateLabel)
                    .addComponent(templateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bodyScrollPane, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sendButton)
                    .addComponent(attachmentsLabel)
                    .addComponent(invoicePdfBox)
                    .addComponent(attachmentCountLabel)
                    .addComponent(attachButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Sizes the dialog from the preferred size set in the constructor; the constructor's
        // centering reads the result.
        pack();
    }

    // ==================================================================

}
