/*
 * Shows one invoice in a side-by-side panel where either the editable input fields (preview) or
 * the rendered document (pdfExporter) fills the content area, with a toolbar of actions on the
 * left. The enabled state of the save button doubles as the unsaved-changes flag: enableSave sets
 * it, save() clears it after writing through the invoice service, and nearly every toolbar action
 * calls save() first and stops if it returns false. The radio buttons reach onAction through
 * FieldBinder, while code-driven view switches clear the listening flag so those listeners skip
 * the change. The document view and the export, print and mail actions share one lazily created
 * InvoicePreviewPanel, which is built from the same invoice object the edit panel works on.
 */
package dordeto.ui2;

import com.lowagie.text.DocumentException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.ModuleDialog;
import dordeto.dto.MailkontoDto;
import dordeto.dto.MailvorlageDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.label.AddressLabelPrinter;
import dordeto.anhang.MailSettingsDialog;
import dordeto.anhang.MailDialog;
import dordeto.util.Helpers;

public class InvoicePanel extends JPanel implements Refreshable {

    /**
     * Gives access to settings, database services, translations, dialogs and the wait cursor pairs
     * (startWaiting/stopWaiting) used throughout.
     */
    Controller app;
    /**
     * Edit panel with the input fields; created once in the constructor and asked by save() for
     * validation errors and for writing its values.
     */
    private RechnungEditPanel preview;
    /**
     * Document view and PDF generator; stays null until showPdfView, print, PDF export or external
     * mail first needs it, and is then reused and refreshed on later calls.
     */
    InvoicePreviewPanel pdfExporter;

    /**
     * Either "new" or something else; save() switches "new" to "edit" after the first insert, so
     * later saves update the stored invoice instead of adding it again.
     */
    private String mode = "";
    /**
     * The invoice being edited; the same reference is passed to the edit panel, the document view
     * and every dialog opened from here.
     */
    RechnungDto invoice;
    /**
     * Told to refresh its table after each successful save, so the invoice list reflects the new
     * or changed entry.
     */
    private InvoiceListPanel saveCallback;
    /**
     * Stays false while the view is switched from code, so the radio listeners bound through
     * FieldBinder can see isReady() and ignore the selection changes made here. It only
     * becomes true at the end of the constructor, after the initial view has been chosen.
     */
    private boolean listening = false;

    /**
     * Builds the widgets, binds the two radio buttons, marks new invoices as unsaved, puts the
     * input fields on screen and, for existing invoices, may switch straight to the document. All
     * of this happens while listening is still false, so the bound radio listeners ignore the
     * selections made here.
     */
    public InvoicePanel(final Controller app, String mode, RechnungDto invoice, InvoiceListPanel saveCallback) {
        initComponents();

        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();

        this.app = app;
        this.mode = mode;
        this.invoice = invoice;
        this.saveCallback = saveCallback;

        // The numbers 1 and 2 are the modes passed back to onAction(): 1 shows the input fields,
        // 2 the document.
        FieldBinder.bind(this, this.inputRadio, 1);
        // The bindings are made before any radio button is changed from code below, so every later
        // selection passes through the isReady() check.
        FieldBinder.bind(this, this.documentRadio, 2);

        // A new invoice starts with save enabled, which makes the first save() (explicit or
        // triggered by another action) insert it.
        if (this.mode.equals("new")) {
            enableSave();
        }

        // The edit panel receives this panel as well, so it can reach public methods here such as
        // enableSave.
        preview = new RechnungEditPanel(app, this.invoice, this);
        preview.repaint();
        // The input fields are shown first in every case; the document view may replace them right
        // below.
        showPreview();

        // Existing invoices open on the document unless the setting asks for the input fields.
        // Save is still disabled for them here, so the save() inside showPdfView returns true at
        // once without writing anything.
        if (!this.mode.equals("new") && !app.getSettings().isShowRechnungEingabeOnOpen()) {
            documentRadio.setSelected(true);
            showPdfView();
        }
        // Runs after the view choice and overwrites the German default texts from initComponents
        // with translated ones, including the ad text that is replaced again on the next line.
        languageRefresh();

        updatePostTooltip();

        adText.setText(app.getAdvertisement());
        // When the payment plan reports the module "md_supp", the ad text, its label and the three
        // like-page buttons are all hidden.
        if (app.getDatabase().getZahlungsPlan().hasModul("md_supp")) {
            adText.setText("");
            adLabel.setVisible(false);
            facebookButton.setVisible(false);
            googleButton.setVisible(false);
            xingButton.setVisible(false);
        } else if (app.getAdvertisement().contains("könnte Ihre Werbung")) {
            if (app.getDatabase().getRechnungService().getRechnungen().size() > 50) {
                adText.setText("Werden Sie ein Premium-Nutzer unter \"Support -> Premium-Nutzer werden\".");
            }
        }

        // From here on user clicks on the radio buttons are handled by onAction.
        this.listening = true;
    }

    /**
     * Show the widget that shows the pdf document of the invoice.
     */
    private void showPdfView() {
        // Saving comes first because the document is rendered from the stored invoice state; a
        // failed save leaves the content panel unchanged and only reselects the input radio.
        app.startWaiting();
        if (save()) {
            if (pdfExporter == null) {
                pdfExporter = new InvoicePreviewPanel(app, invoice);
            }
            // Refreshed on every switch, so changes saved since the last visit appear in the
            // document.
            pdfExporter.refresh();
            // The content panel is given a fresh BorderLayout each time, replacing the GroupLayout
            // from initComponents, so the single added child fills it.
            contentPanel.setLayout(new BorderLayout());
            contentPanel.removeAll();
            contentPanel.add(pdfExporter);
            contentPanel.repaint();
            contentPanel.updateUI();
            // Forces an immediate repaint of the newly added child instead of waiting for the next
            // paint cycle.
            contentPanel.paintAll(contentPanel.getGraphics());
        } else {
            inputRadio.setSelected(true); // go back to editing input fields.
        }
        app.stopWaiting();
    }

    /**
     * Puts the edit panel back into the content area using the same layout steps as showPdfView,
     * without saving.
     */
    private void showPreview() {
        contentPanel.setLayout(new BorderLayout());
        contentPanel.removeAll();
        contentPanel.add(preview);
        contentPanel.repaint();
        contentPanel.updateUI();
        contentPanel.paintAll(contentPanel.getGraphics());
    }

    /**
     * Marks the invoice as having unsaved changes; public so code outside this class can call it.
     */
    public final void enableSave() {
        saveButton.setEnabled(true);
    }

    /**
     * Saves the invoice if there are unsaved changes. If there are errors, show them and return false.
     *
     * @return true if nothing needed saving or the invoice was saved
     */
    public final boolean save() {
        // A disabled save button means no unsaved changes, so callers such as print or the view
        // switch go ahead without writing anything.
        if (!saveButton.isEnabled()) {
            return true; // no save necessary
        }
        app.startWaiting();
        try {
            // A non-null result holds the message to show; the invoice is then left unsaved and
            // the save button stays enabled, so the user can correct the fields and try again.
            String errors = preview.collectErrors();
            if (errors != null) {
                app.stopWaiting();
                app.showErrorMessage(errors);
                return false;
            }
            // Any exception while the edit panel saves is logged, shown with translation entry 402
            // and reported as false, so the invoice is not written to the database.
            preview.save();
        } catch (Exception ex) {
            app.stopWaiting();
            Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, ex);
            app.showErrorMessage(app.translateId(402) + "\n\n" + ex);
            return false;
        }

        // After the first insert the mode becomes "edit", so a later save of the same panel
        // updates instead of inserting a second copy.
        if (mode.equals("new")) {
            app.getDatabase().getRechnungService().add(invoice);
            this.mode = "edit";
        } else {
            app.getDatabase().getRechnungService().updateInDb(invoice);
        }

        // The list is refreshed only after the database call returns without an exception.
        saveCallback.refreshTable();

        app.stopWaiting();
        // Clearing the button marks the invoice as clean; the next save() returns true without
        // touching the database until enableSave is called again.
        saveButton.setEnabled(false);
        // Moves keyboard focus off the save button that has just been disabled.
        zoomButton.requestFocus();

        return true;
    }

    /**
     * Called from the zoom button; it flips the radio selection and the content area together
     * while listening is false, so the bound radio listeners do not run a second view switch.
     */
    public final void toggleView() {
        listening = false;
        if (inputRadio.isSelected()) {
            documentRadio.setSelected(true);
            showPdfView();
        } else {
            inputRadio.setSelected(true);
            showPreview();
        }
        listening = true;
    }

    /**
     * Reloads the templates before rendering, switches to the document view (which saves first)
     * and hands the generated file to the desktop's default application.
     */
    public final void openPdf() {
        listening = false;
        app.getDatabase().getAusgabeModel().loadTemplates();

        documentRadio.setSelected(true);
        showPdfView();

        try {
            String path = pdfExporter.generatePdf();
            // Desktop may be unavailable on some systems, for example headless ones, so support
            // for both the class and the OPEN action is checked before use.
            Desktop dt = Desktop.isDesktopSupported()
                    ? Desktop.getDesktop() : null;
            if (dt != null && dt.isSupported(Desktop.Action.OPEN)) {
                try {
                    dt.open(new File(path));
                } catch (Exception ex) {
                    app.showException(ex);
                }
            } else {
                app.showErrorMessage("No Desktop Application");
            }
        } catch (Exception ex) {
            app.showException(ex);
        }
        listening = true;
    }

    final void openLikePage() {
        // The host part of the URL comes from translation entry 10.
        String url = "http://" + app.translateId(10) + "/like.html";
        Controller.openUrlInBrowser(app, url);
    }

    /**
     * Lets outside code check whether the invoice has unsaved changes without touching the button.
     */
    public final boolean isSaveEnabled() {
        return saveButton.isEnabled();
    }

    public final RechnungDto getInvoice() {
        return invoice;
    }

    /**
     * Part of Refreshable; per the field comment, the radio bindings use this to skip selection
     * changes made from code.
     */
    @Override
    public final boolean isReady() {
        return listening;
    }

    @Override
    public final void onAction(int mode) {
        listening = false;
        if (mode == 1) {
            showPreview();
        } else if (mode == 2) {
            showPdfView();
        }
        listening = true;
    }

    public final String getDocumentText() {
        // Asks the edit panel instead of the invoice object, so the value reflects that panel's
        // state.
        return preview.getRechnungsnummer();
    }

    /**
     * Called from the constructor and through the post dialog callback. An empty or missing post
     * date keeps the plain tooltip; otherwise the icon is swapped and the tooltip gets two HTML
     * lines, the second with the formatted date.
     */
    public final void updatePostTooltip() {
        if (invoice.getPostversendet() == null || invoice.getPostversendet().isEmpty()) {
            postButton.setToolTipText(app.translateId(401));
        } else { // show email 'sent-image' and tooltip of date
            // The first branch never resets this icon, so once swapped it stays for the life of
            // the panel.
            postButton.setIcon(new ImageIcon(getClass().getResource("/email_sent.png")));
            String tip = "<html>" + app.translateId(1354);
            tip += "<br>";
            tip += app.translateId(175) + ": " + InvoiceHtmlBuilder.formatDateString(app, invoice.getPostversendet());
            tip += "</html>";
            postButton.setToolTipText(tip);
        }
    }

    /**
     * When InvoiceHtmlBuilder.isLzFlagSet reports the flag, the module list is opened instead of
     * exporting.
     */
    public final void exportXml() {
        if (InvoiceHtmlBuilder.isLzFlagSet(this.app)) {
            ModuleDialog.openModuleList(this.app);
        } else {
            app.startWaiting();
            if (save()) { // save() might generate an error.
                try {
                    // The suggested name is translation entry 56, a space, the invoice number
                    // without special characters, and ".xml".
                    String filename = app.translateId(56) + " " + invoice.getRechnungsNummerOhneSonderzeichen() + ".xml";
                    String fp = app.getSettings().getVerzRechnungAlsPdf();
                    // A null result means the chooser was cancelled, in which case nothing is
                    // written and no setting changes.
                    File file = InvoiceHtmlBuilder.chooseFile(app, 1, 0, fp, filename, false, false, false);
                    if (file != null) {
                        String path = file.getParent();
                        if (path != null) {
                            // The folder setting is shared with the PDF export, so both actions
                            // open the chooser in whichever folder was used last.
                            app.getSettings().setVerzRechnungAlsPdf(path);
                            app.saveSettings();
                        }
                        String xml = InvoiceHtmlBuilder.buildInvoiceXml(invoice);
                        Helpers.writeTextFile(file.toString(), xml);
                    }
                } catch (Exception ex) {
                    // Any failure while choosing, building or writing is logged and shown with
                    // translation entry 403; the wait cursor is stopped on the next line in every
                    // case.
                    Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, ex);
                    app.showErrorMessage(app.translateId(403) + "\n\n" + ex);
                }
            }
            app.stopWaiting();
        }
    }

    /**
     * Saves, then renders and prints through the shared document view; if save() fails nothing is
     * printed and save() has already shown the problem.
     */
    void printButtonActionPerformed(ActionEvent evt) {
        if (save()) {
            if (pdfExporter == null) {
                pdfExporter = new InvoicePreviewPanel(app, invoice);
            }
            // Refreshed before printing so the printed document matches what was just saved.
            pdfExporter.refresh();
            try {
                // All four checked exceptions get the same handling: a log entry and a message
                // with translation entry 403.
                pdfExporter.print();
            } catch (IOException ex) {
                Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.showErrorMessage(app.translateId(403) + "\n\n" + ex);
            } catch (DocumentException ex) {
                Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.showErrorMessage(app.translateId(403) + "\n\n" + ex);
            } catch (PrinterException ex) {
                Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.showErrorMessage(app.translateId(403) + "\n\n" + ex);
            } catch (URISyntaxException ex) {
                Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.showErrorMessage(app.translateId(403) + "\n\n" + ex);
            }
        }
    }

    /**
     * The zoom button only toggles between the two views; it does not zoom the document itself.
     */
    void zoomButtonActionPerformed(ActionEvent evt) {
        toggleView();
    }

    void pdfButtonActionPerformed(ActionEvent evt) {
        // When the flag is set, the module list is opened and nothing is exported.
        if (InvoiceHtmlBuilder.isLzFlagSet(app)) {
            ModuleDialog.openModuleList(app);
            return;
        }
        app.startWaiting();
        if (save()) {
            if (pdfExporter == null) {
                pdfExporter = new InvoicePreviewPanel(app, invoice);
            }
            try {
                // Unlike the XML export, no extension is added here; the chooser call passes true
                // instead of false at that position, and on systems other than Mac the code below
                // appends ".pdf" if needed.
                String filename = app.translateId(56) + " " + invoice.getRechnungsNummerOhneSonderzeichen();
                String fp = app.getSettings().getVerzRechnungAlsPdf();
                // A null file means the dialog was cancelled; the wait cursor is still stopped at
                // the end of the method.
                File file = InvoiceHtmlBuilder.chooseFile(app, 1, 0, fp, filename, true, false, false);
                if (file != null) {
                    String path = file.getParent();
                    if (path != null) {
                        app.getSettings().setVerzRechnungAlsPdf(path);
                        app.saveSettings();
                    }
                    String target = file.toString();
                    // make sure the chosen file ends with .pdf
                    if (!Controller.isMac()) {
                        // Only the last four characters are compared, ignoring case: "Invoice 12"
                        // ends in "e 12" and becomes "Invoice 12.pdf", while "a.PDF" is kept as
                        // is. Paths of four characters or fewer always get ".pdf" appended.
                        if (target.length() > 4) {
                            String extension = target.substring(target.length() - 4);
                            if (!extension.equalsIgnoreCase(".pdf")) {
                                target = target + ".pdf";
                            }
                        } else {
                            target = target + ".pdf";
                        }
                    }
                    // The document is first generated to its own path and then copied byte for
                    // byte to the chosen target.
                    String source = pdfExporter.generatePdf();
                    FileChannel in = new FileInputStream(new File(source)).getChannel();
                    FileChannel out = new FileOutputStream(new File(target)).getChannel();
                    // transferTo copies from position 0 for the whole file size, so the target
                    // receives the complete PDF.
                    in.transferTo(0L, in.size(), out);
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.showErrorMessage(app.translateId(403) + "\n\n" + ex);
            } catch (DocumentException ex) {
                Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.showErrorMessage(app.translateId(403) + "\n\n" + ex);
            } catch (URISyntaxException ex) {
                Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.showErrorMessage(app.translateId(403) + "\n\n" + ex);
            }
        }
        // Runs whether or not saving or exporting worked, ending the wait started at the top.
        app.stopWaiting();
    }

    void saveButtonActionPerformed(ActionEvent evt) {
        // The return value is ignored here because save() already shows any errors itself.
        save();
    }

    void postButtonActionPerformed(ActionEvent evt) {
        if (save()) {
            // The dialog receives a callback wrapping this panel, through which the post date
            // tooltip can be updated after sending.
            PostDialog dialog = new PostDialog(app, invoice, new PostDialogCallback(this));
            dialog.setVisible(true);
        }
    }

    /**
     * Mail goes out through the first configured mail account; if none exists nothing happens. An
     * external account runs a configured command line, an account with an empty status opens the
     * account settings, and any other account opens the mail dialog.
     */
    void emailButtonActionPerformed(ActionEvent evt) {
        if (InvoiceHtmlBuilder.isLzFlagSet(app)) {
            ModuleDialog.openModuleList(app);
            return;
        }
        if (save()) {
            List list = app.getDatabase().getVersandService().getEntries();
            if (!list.isEmpty()) {
                // Only the first entry of the list is used, even if more accounts are stored.
                MailkontoDto account = (MailkontoDto) list.get(0);
                if (account.isExtern()) {
                    // send the mail with an external program configured in the mail account
                    String externCmd = account.getExternCmd();
                    // The default template is looked up first and used whenever the invoice title
                    // has no matching title entry or that entry names no existing template.
                    MailvorlageDto defaultTemplate = app.getDatabase().getLieferService().findDefault();
                    String title = invoice.getRechnungsBezeichnung();
                    // The invoice title is used as the key: if an entry with that title exists and
                    // its template name resolves, that template wins; otherwise the default is
                    // used.
                    RechnungsbezeichnungDto titleDto = app.getDatabase().getKundeService().findByBezeichnung(title);
                    MailvorlageDto template;
                    if (titleDto != null) {
                        MailvorlageDto titleTemplate = app.getDatabase().getLieferService().findByName(titleDto.getEmailvorlage());
                        if (titleTemplate != null) {
                            template = titleTemplate;
                        } else {
                            template = defaultTemplate;
                        }
                    } else {
                        template = defaultTemplate;
                    }
                    String subject = MailDialog.fillInvoicePlaceholders(invoice, template.getBetreff());
                    // Line breaks in the body become HTML breaks before substitution, so the
                    // external program receives a single-line body.
                    String body = MailDialog.fillInvoicePlaceholders(invoice, template.getTxt()).replaceAll("\n", "<br />");
                    String attachment;
                    try {
                        // Created lazily like elsewhere, but not refreshed here; the PDF is
                        // generated from the document view as it stands.
                        if (pdfExporter == null) {
                            pdfExporter = new InvoicePreviewPanel(app, invoice);
                        }
                        // double the backslashes so they survive replaceAll
                        attachment = pdfExporter.generatePdf().replaceAll("\\\\", "\\\\\\\\");
                    } catch (Exception ex) {
                        // A failed PDF generation stops the mail altogether, so no command runs
                        // without an attachment.
                        JOptionPane.showMessageDialog(this, "PDF-Datei konnte nicht erzeugt werden.", app.translateId(29), JOptionPane.ERROR_MESSAGE);
                        app.stopWaiting();
                        return;
                    }
                    // This joined string is only printed below; the command that actually runs is
                    // built token by token.
                    String cmd = fillExternCmd(externCmd, invoice.getKundenMail(), subject, attachment, body);
                    // The template command is split on whitespace before placeholders are filled,
                    // so each filled value stays a single argument even if it contains spaces. For
                    // "mailer -s <subject> <attachment>" with subject "Invoice 12", the array has
                    // four entries and the third is "Invoice 12".
                    StringTokenizer cmdTokens = new StringTokenizer(externCmd);
                    String[] cmdArray = new String[cmdTokens.countTokens()];
                    for (int i = 0; i < cmdArray.length; i++) {
                        cmdArray[i] = fillExternCmd(cmdTokens.nextToken(), invoice.getKundenMail(), subject, attachment, body);
                    }
                    app.startWaiting();
                    try {
                        System.out.println("Exec: " + cmd);
                        // exec starts the program and returns at once without waiting for it, so
                        // the wait cursor is cleared right after.
                        Runtime.getRuntime().exec(cmdArray);
                    } catch (IOException ex) {
                        app.stopWaiting();
                        app.showErrorMessage(ex.getMessage());
                    }
                    app.stopWaiting();
                    return;
                }
                // An empty status leads to the account settings dialog instead of sending, with
                // the shared document view passed on as it is, which may still be null here.
                if (account.getStatus().isEmpty()) {
                    MailSettingsDialog accountDialog = new MailSettingsDialog(app, account, invoice, pdfExporter);
                    accountDialog.setVisible(true);
                    return;
                }
                // The mail dialog is attached to the main frame and gets the same document view
                // for producing the attachment.
                MailDialog mailDialog = new MailDialog(app.getMainFrame(), invoice, app, pdfExporter);
                mailDialog.setVisible(true);
            }
        }
    }

    /**
     * Replaces the four placeholders in this order: to, subject, attachment, body. The to, subject
     * and body values are wrapped with Matcher.quoteReplacement so backslashes and dollar signs in
     * them are inserted literally; the attachment is inserted as given, which is why the caller
     * doubles its backslashes first. A value inserted early that itself contains a later
     * placeholder, such as a subject holding "<body>", is replaced again by the later steps.
     */
    private static String fillExternCmd(String part, String to, String subject, String attachment, String body) {
        return part.replaceAll("<to>", Matcher.quoteReplacement(to))
                .replaceAll("<subject>", Matcher.quoteReplacement(subject))
                .replaceAll("<attachment>", attachment)
                .replaceAll("<body>", Matcher.quoteReplacement(body));
    }

    /**
     * Saves, then opens the template dialog with this invoice and null as the third argument.
     */
    void templateButtonActionPerformed(ActionEvent evt) {
        if (InvoiceHtmlBuilder.isLzFlagSet(app)) {
            ModuleDialog.openModuleList(app);
            return;
        }
        app.startWaiting();
        if (save()) {
            InvoiceTemplateDialog dialog = new InvoiceTemplateDialog(app, invoice, null);
            // The wait cursor is cleared before the dialog is shown, and cleared again after this
            // block.
            app.stopWaiting();
            dialog.setVisible(true);
        }
        app.stopWaiting();
    }

    /**
     * The first argument joins the three header lines with " - "; postal code and city are joined
     * with one space to form the last address line.
     */
    void labelButtonActionPerformed(ActionEvent evt) {
        if (save()) {
            AddressLabelPrinter.print(app,
                    invoice.getRHzeile0() + " - " + invoice.getRHzeile1() + " - " + invoice.getRHzeile2(),
                    invoice.getKundenName1(), invoice.getKundenName2(), invoice.getKundenStrasse(),
                    invoice.getKundenPlz() + " " + invoice.getKundenOrt());
        }
    }

    void facebookButtonActionPerformed(ActionEvent evt) {
        // All three like-page buttons open the same URL built in openLikePage.
        openLikePage();
    }

    void googleButtonActionPerformed(ActionEvent evt) {
        openLikePage();
    }

    void xingButtonActionPerformed(ActionEvent evt) {
        openLikePage();
    }

    // Accessors used by the listener classes of this panel.
    static void handle000(InvoicePanel p, ActionEvent e) { p.printButtonActionPerformed(e); }
    /**
     * Each static handleN forwards straight to one action handler, so a listener class only needs
     * the panel it was constructed with.
     */
    static void handle100(InvoicePanel p, ActionEvent e) { p.zoomButtonActionPerformed(e); }
    static void handle200(InvoicePanel p, ActionEvent e) { p.pdfButtonActionPerformed(e); }
    static void handle300(InvoicePanel p, ActionEvent e) { p.saveButtonActionPerformed(e); }
    static void handle400(InvoicePanel p, ActionEvent e) { p.postButtonActionPerformed(e); }
    static void handle500(InvoicePanel p, ActionEvent e) { p.emailButtonActionPerformed(e); }
    static void handle600(InvoicePanel p, ActionEvent e) { p.templateButtonActionPerformed(e); }
    static void handle700(InvoicePanel p, ActionEvent e) { p.labelButtonActionPerformed(e); }
    static void handle800(InvoicePanel p, ActionEvent e) { p.facebookButtonActionPerformed(e); }
    static void handle900(InvoicePanel p, ActionEvent e) { p.googleButtonActionPerformed(e); }
    static void handle1000(InvoicePanel p, ActionEvent e) { p.xingButtonActionPerformed(e); }

    /**
     * Builds the widget tree: a side panel holding the view radios, the toolbar and the ad area,
     * next to a content panel that later holds either the edit panel or the document view. The
     * texts set here are German defaults that languageRefresh replaces in the constructor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        viewGroup = new ButtonGroup();
        sidePanel = new JPanel();
        viewPanel = new JPanel();
        documentRadio = new JRadioButton();
        inputRadio = new JRadioButton();
        viewLabel = new JLabel();
        toolbarPanel = new JPanel();
        printButton = new JButton();
        zoomButton = new JButton();
        pdfButton = new JButton();
        saveButton = new JButton();
        postButton = new JButton();
        emailButton = new JButton();
        templateButton = new JButton();
        labelButton = new JButton();
        adPanel = new JPanel();
        likesPanel = new JPanel();
        facebookButton = new JButton();
        googleButton = new JButton();
        xingButton = new JButton();
        adLabel = new JLabel();
        adScroll = new JScrollPane();
        adText = new JTextArea();
        contentPanel = new JPanel();

        sidePanel.setBorder(BorderFactory.createEtchedBorder());

        documentRadio.setBackground(SystemColor.controlHighlight);
        // Both radios share one ButtonGroup, so selecting one always deselects the other.
        viewGroup.add(documentRadio);
        documentRadio.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        documentRadio.setText("Dokument");
        documentRadio.setCursor(new Cursor(Cursor.HAND_CURSOR));
        documentRadio.setFocusPainted(false);
        documentRadio.setHorizontalAlignment(SwingConstants.TRAILING);
        documentRadio.setHorizontalTextPosition(SwingConstants.LEADING);
        // Besides this action listener, the constructor binds the radio through FieldBinder.
        documentRadio.addActionListener(new DocumentRadioListener(this));

        inputRadio.setBackground(SystemColor.controlHighlight);
        viewGroup.add(inputRadio);
        inputRadio.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        // Starts selected to match the constructor, which always shows the input fields first.
        inputRadio.setSelected(true);
        inputRadio.setText("Eingabefelder");
        inputRadio.setCursor(new Cursor(Cursor.HAND_CURSOR));
        inputRadio.setFocusPainted(false);
        inputRadio.setHorizontalAlignment(SwingConstants.TRAILING);
        inputRadio.setHorizontalTextPosition(SwingConstants.LEADING);
        inputRadio.addActionListener(new InputRadioListener(this));

        viewLabel.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        viewLabel.setText("Ansicht");

        GroupLayout viewPanelLayout = new GroupLayout(viewPanel);
        viewPanel.setLayout(viewPanelLayout);
        viewPanelLayout.setHorizontalGroup(
            viewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(viewPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(viewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(inputRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(viewPanelLayout.createSequentialGroup()
                        .addComponent(viewLabel)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(documentRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        viewPanelLayout.setVerticalGroup(
            viewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(viewPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(viewLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(inputRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(documentRadio)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.addActionListener(new PrintButtonListener(this));

        zoomButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N
        zoomButton.setToolTipText("Dokumentenansicht wechseln");
        zoomButton.setFocusPainted(false);
        zoomButton.addActionListener(new ZoomButtonListener(this));

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new PdfButtonListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setToolTipText("Speichern");
        // Starts disabled, meaning no unsaved changes; only enableSave turns it on, and the
        // constructor does so for new invoices.
        saveButton.setEnabled(false);
        saveButton.setFocusPainted(false);
        saveButton.addActionListener(new SaveInvoiceButtonListener(this));

        // This icon is replaced in updatePostTooltip once the invoice has a post date.
        postButton.setIcon(new ImageIcon(getClass().getResource("/email_notsent.png"))); // NOI18N
        postButton.setToolTipText("per Post verschicken");
        postButton.setFocusPainted(false);
        postButton.addActionListener(new PostButtonListener(this));

        emailButton.setIcon(new ImageIcon(getClass().getResource("/Email_24.png"))); // NOI18N
        emailButton.setToolTipText("per E-Mail verschicken");
        emailButton.setFocusPainted(false);
        emailButton.addActionListener(new EmailButtonListener(this));

        templateButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        templateButton.setToolTipText("Rechnung als Vorlage benutzen");
        templateButton.addActionListener(new TemplateButtonListener(this));

        // Gets its tooltip only from languageRefresh.
        labelButton.setIcon(new ImageIcon(getClass().getResource("/16_16/label16.png"))); // NOI18N
        labelButton.addActionListener(new LabelButtonListener(this));

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // Two toolbar rows: mail, post and label on one row; template, zoom, print, PDF and save
        // on the other, each button 33 pixels wide.
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addComponent(emailButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(postButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addComponent(templateButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(zoomButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(zoomButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(templateButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(postButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The three like-page buttons sit in a row and show a second icon on mouse-over.
        likesPanel.setLayout(new BoxLayout(likesPanel, BoxLayout.LINE_AXIS));

        facebookButton.setIcon(new ImageIcon(getClass().getResource("/likes/facebook_(1).png"))); // NOI18N
        facebookButton.setBorder(null);
        facebookButton.setBorderPainted(false);
        facebookButton.setContentAreaFilled(false);
        facebookButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        facebookButton.setFocusPainted(false);
        facebookButton.setRolloverIcon(new ImageIcon(getClass().getResource("/likes/facebook_(2).png"))); // NOI18N
        facebookButton.addActionListener(new FacebookButtonListener(this));
        likesPanel.add(facebookButton);

        googleButton.setIcon(new ImageIcon(getClass().getResource("/likes/google_(1).png"))); // NOI18N
        googleButton.setBorder(null);
        googleButton.setBorderPainted(false);
        googleButton.setContentAreaFilled(false);
        googleButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        googleButton.setFocusPainted(false);
        googleButton.setRolloverIcon(new ImageIcon(getClass().getResource("/likes/google_(2).png"))); // NOI18N
        googleButton.addActionListener(new GoogleButtonListener(this));
        likesPanel.add(googleButton);

        xingButton.setIcon(new ImageIcon(getClass().getResource("/likes/xing_(1).png"))); // NOI18N
        xingButton.setBorder(null);
        xingButton.setBorderPainted(false);
        xingButton.setContentAreaFilled(false);
        xingButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        xingButton.setFocusPainted(false);
        xingButton.setRolloverIcon(new ImageIcon(getClass().getResource("/likes/xing_(2).png"))); // NOI18N
        xingButton.addActionListener(new XingButtonListener(this));
        likesPanel.add(xingButton);

        adLabel.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        adLabel.setText("Werbung");

        adScroll.setBorder(null);

        // Read-only and painted with the panel background so the ad text reads like a label while
        // still wrapping at word boundaries.
        adText.setEditable(false);
        adText.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        adText.setColumns(20);
        adText.setFont(new Font("Arial Unicode MS", 0, 13));
        adText.setLineWrap(true);
        adText.setRows(2);
        // This placeholder is overwritten in the constructor by the translated text and then by
        // the advertisement from the controller.
        adText.setText("Hier könnte Ihre Werbung stehen..");
        adText.setWrapStyleWord(true);
        adText.setBorder(null);
        adScroll.setViewportView(adText);

        GroupLayout adPanelLayout = new GroupLayout(adPanel);
        adPanel.setLayout(adPanelLayout);
        adPanelLayout.setHorizontalGroup(
            adPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(adPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(adPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(likesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(adPanelLayout.createSequentialGroup()
                        .addComponent(adLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(adScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        adPanelLayout.setVerticalGroup(
            adPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(adPanelLayout.createSequentialGroup()
                .addComponent(likesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(adLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(adScroll, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout sidePanelLayout = new GroupLayout(sidePanel);
        sidePanel.setLayout(sidePanelLayout);
        sidePanelLayout.setHorizontalGroup(
            sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(adPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(sidePanelLayout.createSequentialGroup()
                .addGroup(sidePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(viewPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, sidePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The large stretchable gap pushes the ad panel to the bottom of the side panel.
        sidePanelLayout.setVerticalGroup(
            sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sidePanelLayout.createSequentialGroup()
                .addComponent(viewPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 554, Short.MAX_VALUE)
                .addComponent(adPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Fixed minimum, maximum and preferred sizes keep the content area at one size whichever
        // child it holds.
        contentPanel.setBackground(new Color(255, 255, 204));
        contentPanel.setMaximumSize(new Dimension(1100, 890));
        contentPanel.setMinimumSize(new Dimension(1100, 890));
        contentPanel.setPreferredSize(new Dimension(1100, 890));

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        // This layout is in force only until the constructor calls showPreview, which switches the
        // content panel to a BorderLayout.
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1350, Short.MAX_VALUE)
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(sidePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, 1350, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(81, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(sidePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 987, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel adLabel;
    private JPanel adPanel;
    private JScrollPane adScroll;
    private JTextArea adText;
    private JPanel contentPanel;
    private JRadioButton documentRadio;
    private JButton emailButton;
    private JButton facebookButton;
    private JButton googleButton;
    private JRadioButton inputRadio;
    private JButton labelButton;
    private JPanel likesPanel;
    private JButton pdfButton;
    private JButton postButton;
    private JButton printButton;
    private JButton saveButton;
    private JPanel sidePanel;
    private JButton templateButton;
    private JPanel toolbarPanel;
    private JLabel viewLabel;
    private JPanel viewPanel;
    private ButtonGroup viewGroup;
    private JButton xingButton;
    private JButton zoomButton;
    // End of variables declaration//GEN-END:variables

    private void languageRefresh() {
        // Replaces the default texts with translation entries. The post button is hidden for every
        // language except "de", and in Chinese the view label, ad label and radio buttons switch
        // to the controller's small font.
        viewLabel.setText(app.translateId(186));
        inputRadio.setText(app.translateId(187));
        documentRadio.setText(app.translateId(58));
        templateButton.setToolTipText(app.translateId(383));
        zoomButton.setToolTipText(app.translateId(189));
        printButton.setToolTipText(app.translateId(190));
        pdfButton.setToolTipText(app.translateId(191));
        saveButton.setToolTipText(app.translateId(4));
        emailButton.setToolTipText(app.translateId(400));
        labelButton.setToolTipText(app.translateId(1295));
        if (!app.getLanguage().equals("de")) {
            postButton.setVisible(false);
        }
        adLabel.setText(app.translateId(194));
        adText.setText(app.translateId(195));

        if (app.isChinese()) {
            viewLabel.setFont(Controller.getSmallFont());
            adLabel.setFont(Controller.getSmallFont());
            inputRadio.setFont(Controller.getSmallFont());
            documentRadio.setFont(Controller.getSmallFont());
        }
    }

}
