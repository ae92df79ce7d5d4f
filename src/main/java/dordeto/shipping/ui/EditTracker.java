/*
 * Swing panel for editing and sending one mass mailing. It builds three tabs for general settings,
 * recipients and mail content, each given the controller, the mailing and this panel, plus save,
 * start and repeat buttons whose listeners are separate classes. Those listeners read and change
 * this panel's package-visible fields directly, so the fields are shared state. While changes are
 * unsaved only save is enabled; after a save, start and repeat become enabled. sendMailTo builds
 * one personalised HTML mail and sends it over SMTP with the first stored mail account.
 */
package dordeto.shipping.ui;

import java.awt.Cursor;
import java.util.List;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.dto.MailkontoDto;
import dordeto.dto.mv.MvEmpfaengerDto;
import dordeto.dto.mv.MvVersandDto;

public class EditTracker extends JPanel {

    JButton repeatButton;
    JButton saveButton;
    private JTabbedPane tabs;

    Controller app;
    VersandPanel2 generalTab;
    RecipientPanel recipientTab;
    MailContentPanel contentTab;
    MvVersandDto versand;
    /**
     * Starts empty and takes the constructor argument; "new" means the mailing is not stored yet,
     * and SaveButtonListener switches it to "edit" after the first save.
     */
    String mode = "";
    JButton startButton;

    /** Creates the panel for editing and sending a mass mailing.
     * @param app application controller
     * @param versand the mailing being edited
     * @param mode "new" for a mailing that has not been stored yet */
    public EditTracker(Controller app, MvVersandDto versand, String mode) {
        tabs = new JTabbedPane();
        saveButton = new JButton();
        startButton = new JButton();
        repeatButton = new JButton();

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.setToolTipText("");
        saveButton.addActionListener(new SaveButtonListener(this));

        startButton.setIcon(new ImageIcon(getClass().getResource("/start_mig_button 24-24.png"))); // NOI18N
        startButton.setText("Massenversand starten");
        startButton.addActionListener(new StartButtonListener(this));

        repeatButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        repeatButton.setText("Massenversand wiederholen");
        repeatButton.addActionListener(new RepeatButtonListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(startButton).addGap(18, 18, 18).addComponent(repeatButton)).addComponent(tabs, GroupLayout.DEFAULT_SIZE, 694, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveButton).addComponent(startButton).addComponent(repeatButton)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(tabs, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE).addContainerGap()));

        this.app = app;
        this.versand = versand;
        this.mode = mode;
        this.generalTab = new VersandPanel2(app, versand, this);
        this.recipientTab = new RecipientPanel(app, versand, this);
        this.contentTab = new MailContentPanel(app, versand, this);
        this.tabs.addTab("Allgemein", this.generalTab);
        this.tabs.addTab("Empfänger", this.recipientTab);
        this.tabs.addTab("Inhalt", this.contentTab);

        // An empty status means the mailing has never been sent, so only start is shown;
        // StartButtonListener sets the status to "versendet", after which only repeat is shown.
        if(versand.getStatus().isEmpty()) {
            this.repeatButton.setVisible(false);
        } else {
            this.startButton.setVisible(false);
        }

        // The tabs load their data only after all three exist, because each tab is given this
        // panel and may call back into it, for example through enableSave.
        this.generalTab.refresh();
        this.recipientTab.reload();
        this.contentTab.showMail();

        // Any mode other than "new" counts as already stored, so sending is allowed straight away
        // and save waits for the first edit.
        if(this.mode.equals("new")) {
            this.saveButton.setEnabled(true);
            this.startButton.setEnabled(false);
            this.repeatButton.setEnabled(false);
        } else {
            this.saveButton.setEnabled(false);
            this.startButton.setEnabled(true);
            this.repeatButton.setEnabled(true);
        }
    }

    /**
     * Called when an edit is made; start and repeat are disabled so a mailing with unsaved changes
     * cannot be sent.
     */
    public final void enableSave() {
        this.saveButton.setEnabled(true);
        this.startButton.setEnabled(false);
        this.repeatButton.setEnabled(false);
    }

    /**
     * Same result as !isSaveEnabled().
     */
    public final boolean isSaveDisabled() {
        if(!this.saveButton.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isSaveEnabled() {
        return this.saveButton.isEnabled();
    }

    /**
     * Saves as the save button does; true when nothing is left unsaved afterwards.
     */
    public final boolean saveChanges() {
        // doClick runs SaveButtonListener at once on the calling thread. If saving fails, that
        // listener returns early and leaves the button enabled, so this returns false. If save is
        // already disabled, the click does nothing and this returns true.
        this.saveButton.doClick();
        return !this.saveButton.isEnabled();
    }

    public final MvVersandDto getVersand() {
        return this.versand;
    }

    public final void sendMailTo(MvEmpfaengerDto recipient) throws MessagingException {
        // Only the first stored account is used; an empty list shows an error and returns normally
        // without throwing.
        List<MailkontoDto> konten = this.app.getDatabase().getVersandService().getEntries();
        MailkontoDto konto;

        if(konten.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Kein gültiges Mailkonto vorhanden.", this.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        konto = konten.get(0);

        final Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
        final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

        // Set before any SMTP work; the default cursor comes back only after Transport.send
        // returns.
        this.setCursor(waitCursor);

        final String username = konto.getMail_name();
        final String password = konto.getMail_passw();
        final String host = konto.getHost();
        final String port = konto.getPort();
        final Properties props = new Properties();

        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        props.put("mail.smtp.starttls.enable", "true");

        // A new session per call, so a corrected account takes effect on the next send.
        Session session = Session.getInstance(props, new SmtpAuthenticator(this, username, password));

        // The stored text is plain text with "!anrede!" placeholders. For example, recipient
        // Anrede "Frau" and name "Meier" gives "Sehr geehrte Frau Meier". Any other Anrede gives
        // the neutral greeting.
        String mailContent = versand.getMailInhalt();
        String salutation = "Sehr geehrte Damen und Herren";

        if(recipient.getAnrede().equals("Herr")) {
            salutation = "Sehr geehrter Herr " + recipient.getName();
        } else if(recipient.getAnrede().equals("Frau")) {
            salutation = "Sehr geehrte Frau " + recipient.getName();
        }

        mailContent = mailContent.replaceAll("!anrede!", salutation);
        // The body is sent as text/html, so line breaks become <br /> and the euro sign becomes
        // its HTML entity to survive encoding.
        mailContent = mailContent.replace("\n", "<br />");
        mailContent = mailContent.replace("\u20ac", "&euro;");

        Message message = new MimeMessage(session);
        message.setFrom(new InternetAddress(username));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient.getMail()));
        message.setSubject(versand.getMailBetreff());

        // register the JavaMail content handlers so the HTML body can be encoded
        final MailcapCommandMap mailcap = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
        mailcap.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        mailcap.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        mailcap.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        mailcap.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        mailcap.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
        // This runs on every send and registers the handlers again in the process-wide default
        // command map.
        CommandMap.setDefaultCommandMap(mailcap);

        MimeBodyPart mimeBodyPart = new MimeBodyPart();
        mimeBodyPart.setContent(mailContent, "text/html");
        Multipart multipart = new MimeMultipart();
        multipart.addBodyPart(mimeBodyPart);
        message.setContent(multipart, "text/html");

        // Sending blocks the calling thread; any MessagingException reaches the caller before the
        // cursor and waiting state are reset.
        Transport.send(message);

        this.app.stopWaiting();
        this.setCursor(defaultCursor);
    }
}
