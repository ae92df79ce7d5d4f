/*
 * Modal dialog that imports an invoice template from a .rvv zip archive and registers it under a
 * new invoice type name. ChooseFileAction fills the archive path, and the user types a name. The
 * import button and the binding on the name field both call importInvoice. That method checks the
 * input and unpacks three files under a fresh timestamp stem. It then registers a template record
 * and saves a new standard invoice type that points at it. Finally it hides the dialog and passes
 * the record to the callback.
 */
package dordeto.settings;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.DordeTo;
import dordeto.dto.FooterDto;
import dordeto.dto.MailvorlageDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.dto.TextvorlageDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.Helpers;

/**
 * app and importFileField are visible to the whole package, so the action listeners in this
 * package can reach the controller and the selected path.
 */
public final class ImportDialog extends javax.swing.JDialog implements Refreshable
{
    Controller app;
    /**
     * May be null; importInvoice then skips the notification.
     */
    private Callback callback;
    /**
     * Stays false until the constructor has bound the name field, then becomes true; isReady
     * exposes it.
     */
    private boolean ready;

    private JButton importButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton chooseButton;
    private JLabel importFileLabel;
    private JLabel newTypeLabel;
    /**
     * Users cannot edit it; only ChooseFileAction fills it, and importInvoice reads the archive
     * path from it.
     */
    JTextField importFileField;
    private JTextField nameField;

    public ImportDialog(Controller app, Callback callback)
    {
        // Modal and owned by the controller's main frame, so showing it blocks input to that frame
        // until it is hidden.
        super(app.getMainFrame(), true);
        importButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();
        importFileLabel = new javax.swing.JLabel();
        newTypeLabel = new javax.swing.JLabel();
        importFileField = new javax.swing.JTextField();
        nameField = new javax.swing.JTextField();
        chooseButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, whereas cancel and Escape only
        // hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        importButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/import24.png")));
        // These fixed captions are replaced by translated ones further down in the constructor.
        importButton.setText("Importieren");
        importButton.addActionListener(new ImportAction(this));

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelAction(this));

        helpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hilfe24.png")));
        helpButton.setText("Hilfe");
        helpButton.addActionListener(new HelpAction(this));

        importFileLabel.setText("Import-Datei:");
        newTypeLabel.setText("Neue Rechnungsart:");
        importFileField.setEditable(false);
        // Placeholder texts are cleared once the translated captions are set.
        importFileField.setText("jTextField1");
        nameField.setText("jTextField2");

        chooseButton.setText("ausw\u00e4hlen...");
        chooseButton.addActionListener(new ChooseFileAction(this));
        // There are two label and field rows, with the file row also holding the chooser button.
        // Below them is a button row with help on the left and import and cancel pushed right. The
        // name field is fixed at 242 pixels wide.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(newTypeLabel)
                                                .addComponent(importFileLabel))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(importFileField)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(chooseButton))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, 242, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 401, Short.MAX_VALUE))))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(helpButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                        .addComponent(importButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(importFileLabel)
                                .addComponent(importFileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(chooseButton))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(newTypeLabel)
                                .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(importButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(helpButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Packing gives the dialog its size, which the centring code below needs.
        pack();

        this.ready = false;

        this.app = app;
        this.callback = callback;

        EscapeAction escapeAction = new EscapeAction(this);
        KeyStroke escapeKeyStroke = KeyStroke.
                getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(escapeAction, escapeKeyStroke,
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);
        //Center in screen
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Centres on the toolkit's screen size. For example, a 1920x1080 screen and a 700x160
        // dialog give x = 610 and y = 460.
        Dimension windowSize = tk.getScreenSize();
        int x = (windowSize.width - this.getWidth()) / 2;
        int y = (windowSize.height - this.getHeight()) / 2;
        // On Linux, x is worked out again from the width of the first screen device while y keeps
        // the toolkit value. If no device is reported, the dialog is not positioned at all.
        if (Controller.isLinux())
        {
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] devices = env.getScreenDevices();
            if (devices.length > 0)
            {
                x = (devices[0].getDefaultConfiguration().getBounds()
                     .width - this.getWidth()) / 2;
                this.setLocation(x, y);
            }
        }
        else
            this.setLocation(x, y);

        // Translated captions overwrite the defaults set above, and the two labels get a colon
        // appended.
        this.setTitle(this.app.translateId(1293));

        this.importButton.setText(this.app.translateId(412));
        this.cancelButton.setText(this.app.translateId(5));
        this.helpButton.setText(this.app.translateId(351));
        this.importFileLabel.setText(this.app.translateId(1291) + ":");
        this.newTypeLabel.setText(this.app.translateId(636) + ":");
        this.chooseButton.setText(this.app.translateId(30));

        // Both fields start empty, which importInvoice treats as missing input.
        this.importFileField.setText("");
        this.nameField.setText("");

        // Registers the name field with action code 0, which is the code that onAction maps to
        // importInvoice.
        FieldBinder.bindAction(this, nameField, 0);
        // Only from here on does isReady report the dialog as ready.
        this.ready = true;
    }

    /**
     * Runs the import in a fixed order: check the input, reject duplicate names, unpack the
     * archive, register the template, then create and save the invoice type. If unpacking fails,
     * the method returns before anything is registered, and the dialog stays open.
     */
    final void importInvoice()
    {
        // An empty file field shows the same error that ChooseFileAction uses for a pick without
        // the .rvv ending.
        if (this.importFileField.getText().isEmpty())
            app.showErrorMessage(app.translateId(1292));
        else if (this.nameField.getText().isEmpty())
            app.showErrorMessage(app.translateId(361));
        else
        {
            boolean exists = false;
            List<RechnungsbezeichnungDto> invoices =
                app.getDatabase().getKundeService().getEntries();
            for (RechnungsbezeichnungDto invoice : invoices)
            {
                // The name comparison is exact and case-sensitive, so Standard and standard count
                // as different invoice types.
                if (invoice.getBezeichnung().equals(nameField.getText()))
                {
                    exists = true;
                    break;
                }
            }
            if (exists)
                app.showErrorMessage(app.translateId(639));
            else
            {
                // One timestamp names all three files and the template record. For example, stem T
                // gives T.xhtml, Ts.css and Tf.css, which ties them together.
                String timestamp = Helpers.timestampNow();
                String pathXhtml = timestamp + ".xhtml";
                String pathSCss = timestamp + "s.css";
                String pathFCss = timestamp + "f.css";
                try
                {
                    File exportedFile = new File(this.importFileField.getText());
                    // Files go to the template folder under DordeTo.dataPath, and files of the
                    // same name there are replaced.
                    String templatePath = DordeTo.dataPath + File.separator + "template" + File.separator;

                    extractTemplate(exportedFile, new File(templatePath), pathXhtml, pathSCss, pathFCss);
                } catch (Exception ex)
                {
                    // Any exception, such as an unreadable archive or an unwritable folder, is
                    // shown and logged, and the method stops before registering anything. Files
                    // already written stay on disk.
                    app.showFailureWithDetail(ex.toString());
                    InvoiceHtmlBuilder.logMessage(ex.toString());
                    return;
                }

                // The template record is named by the timestamp and points at the three unpacked
                // files; the invoice type later refers to it by that same name.
                RechnungsvorlageDto login = new RechnungsvorlageDto();
                login.setBezeichnung(timestamp);
                login.setHtml1(pathXhtml);
                login.setCss1(pathSCss);
                login.setCss2(pathFCss);

                app.getDatabase().getAusgabeModel().loadTemplate(login);
                app.getDatabase().getAusgabeModel().getTemplates();
                app.getDatabase().getAusgabeModel().addTemplate(login);

                // Create default invoice type
                RechnungsbezeichnungDto invoiceType = createInvoiceType(timestamp);
                // createInvoiceType receives the timestamp and stores it as the template
                // reference; only after that is the user's chosen name applied.
                invoiceType.setBezeichnung(nameField.getText());

                // Set new invoice type as default
                app.getDatabase().getKundeService().add(invoiceType);
                // Clears the standard flag on every stored type, so the new one ends up as the
                // only standard type. If the returned list already holds the type just added, its
                // flag is cleared too, which is why it is set again after the loop.
                List<RechnungsbezeichnungDto> invoiceTypes =
                    app.getDatabase().getKundeService().getEntries();
                for (RechnungsbezeichnungDto type : invoiceTypes)
                {
                    if (type.isStandard())
                        type.setStandard(false);
                }
                invoiceType.setStandard(true);

                // The invoice type changes are persisted with this save.
                app.getDatabase().getKundeService().save();

                // The dialog is hidden, not disposed, before the callback runs.
                this.setVisible(false);

                if (this.callback != null)
                    this.callback.accept(login);
            }
        }
    }

    /**
     * Builds an invoice type preset from the current defaults. The parameter is stored as the
     * template reference, so it must equal the template record's name, which is the timestamp that
     * importInvoice passes in.
     */
    private RechnungsbezeichnungDto createInvoiceType(String pathFCss)
    {
        RechnungsbezeichnungDto invoiceType = new RechnungsbezeichnungDto();
        invoiceType.setRechnungsvorlage(pathFCss);

        // Get default values for correct set-up
        String defaultTemplate = "";
        // In each of the four lists, the first entry whose default marker equals J supplies the
        // name. If no entry matches, the field stays an empty string. The markers must be
        // non-null, since equals is called on them.
        List<TextvorlageDto> templates = app.getDatabase().getSteuerService().getTemplates();
        for (TextvorlageDto template : templates)
        {
            if (template.getIsDefault().equals("J"))
            {
                defaultTemplate = template.getName();
                break;
            }
        }
        invoiceType.setTextvorlage(defaultTemplate);
        String defaultMailTemplate = "";
        List<MailvorlageDto> mailTemplates = app.getDatabase().getLieferService().getTemplates();
        for (MailvorlageDto template : mailTemplates)
        {
            if (template.getIsDefault().equals("J"))
            {
                defaultMailTemplate = template.getName();
                break;
            }
        }
        invoiceType.setEmailvorlage(defaultMailTemplate);
        String defaultSender = "";
        List<MeineAdresseDto> senders = app.getDatabase().getSettingsService().getAdressen();
        for (MeineAdresseDto sender : senders)
        {
            if (sender.getIsDefault().equals("J"))
            {
                defaultSender = sender.getAdressName();
                break;
            }
        }
        invoiceType.setAdresse(defaultSender);
        String defaultFooter = "";
        List<FooterDto> footers = app.getDatabase().getZahlungService().getFooters();
        for (FooterDto footer : footers)
        {
            if (footer.getIsDefault().equals("J"))
            {
                defaultFooter = footer.getName();
                break;
            }
        }
        invoiceType.setFooter(defaultFooter);
        // The payment reference text is copied straight from the application settings.
        invoiceType.setVerwendungszweck(app.getSettings().getVerwendungszweck());
        // The type is marked as standard here already; importInvoice still clears and resets the
        // flags afterwards.
        invoiceType.setStandard(true);

        // Set column captions
        invoiceType.setSpalteNummer(app.translateId(638));
        invoiceType.setSpalteKennung(app.translateId(338));
        invoiceType.setSpaltePosition(app.translateId(293));
        invoiceType.setSpalteFaktor(app.translateId(420));
        invoiceType.setSpalteEinheit(app.translateId(278));
        invoiceType.setSpaltePreis(app.translateId(337));
        invoiceType.setSpalteBetrag(app.translateId(53));

        // Set column visibility
        invoiceType.setAnzNummer(false);
        invoiceType.setAnzKennung(false);
        invoiceType.setAnzPosition(true);
        invoiceType.setAnzFaktor(true);
        invoiceType.setAnzEinheit(false);
        invoiceType.setAnzPreis(true);
        invoiceType.setAnzBetrag(true);

        return invoiceType;
    }


    /**
     * Copies up to three archive entries into destDir under the given names and skips all other
     * entries. Names are matched against the archive's file name minus its last four characters,
     * ignoring case. For Muster.rvv, Muster.xhtml goes to pathXhtml, Muster.css to pathFCss and
     * Musters.css to pathSCss. Entries inside folders carry the folder in their name, so they
     * never match. A missing entry simply produces no file.
     */
    private static void extractTemplate(File invoiceFile, File destDir, String pathXhtml, String pathSCss, String pathFCss) throws IOException
    {
        ZipFile zip = new ZipFile(invoiceFile);
        Enumeration enumeration = zip.entries();
        // Cutting four characters assumes a four-character ending such as .rvv, which
        // ChooseFileAction checks.
        String invoiceTemplatePrefix = invoiceFile.getName().substring(0,
                                                                       invoiceFile.getName().length() -
                                                                       4); // Invoice template prefix without ".rvv"
        // One 16384-byte buffer is reused for every copied entry.
        byte[] buffer = new byte[16384];
        InvoiceHtmlBuilder.logMessage("Import-Debug: opened");

        // Iterates over all files in the zip
        while (enumeration.hasMoreElements())
        {
            int length;

            ZipEntry zipEntry = (ZipEntry)enumeration.nextElement();
            String curName = zipEntry.getName();
            InvoiceHtmlBuilder.logMessage("Import-Debug1: " + curName);
            // Stays empty for entries that are not needed, and the check below uses that to skip
            // them.
            String destFile = ""; // The destination file, depending on the filenames
            InvoiceHtmlBuilder.logMessage("Import-Debug1.1: " + invoiceFile.getName());
            InvoiceHtmlBuilder.logMessage("Import-Debug1.2: " + invoiceTemplatePrefix);
            InvoiceHtmlBuilder.logMessage("Import-Debug1.3: " + invoiceTemplatePrefix + ".xhtml");
            // The invoice file
            if (curName.equalsIgnoreCase(invoiceTemplatePrefix + ".xhtml"))
                destFile = pathXhtml;
                // The footer-invoice-specific stylesheet
            else if (curName.equalsIgnoreCase(invoiceTemplatePrefix + ".css"))
                destFile = pathFCss;
                // The invoice-specific stylesheet
            else if (curName.equalsIgnoreCase(invoiceTemplatePrefix + "s.css"))
                destFile = pathSCss;
                // Files that are not needed
            else
                InvoiceHtmlBuilder.logMessage("Import-Debug1.4: -" + curName + "-");
            InvoiceHtmlBuilder.logMessage("Import-Debug2: " + destFile);
            // Create a new file
            if (!destFile.isEmpty())
            {
                InvoiceHtmlBuilder.logMessage("Import-Debug2: Punkt 00");
                BufferedOutputStream bos =
                    new BufferedOutputStream(new FileOutputStream(new File(destDir, destFile)));

                BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(zipEntry));

                // read returns -1 at the end of the entry; until then each pass copies a chunk of
                // up to 16384 bytes.
                while ((length = bis.read(buffer)) > 0)
                {
                    InvoiceHtmlBuilder.logMessage("Import-Debug: Punkt 01");
                    InvoiceHtmlBuilder.logMessage("From: " + bis.toString());
                    InvoiceHtmlBuilder.logMessage("To: " + bos.toString());
                    bos.write(buffer, 0, length);
                    InvoiceHtmlBuilder.logMessage("Import-Debug: Punkt 02");
                }
                InvoiceHtmlBuilder.logMessage("Import-Debug: Punkt 03");
                // Flushing and closing the output writes all buffered bytes to the file before the
                // next entry is handled.
                bos.flush();
                bos.close();
                bis.close();
            }
        }
        InvoiceHtmlBuilder.logMessage("Import-Debug: closed");
        // The archive is closed only after every entry has been processed.
        zip.close();
    }

    @Override
    public final boolean isReady()
    {
        // True once the constructor has finished wiring the dialog.
        return this.ready;
    }

    @Override
    public final void onAction(int code)
    {
        // Only code 0, the code bound to the name field, starts the import; other codes are
        // ignored.
        if (code == 0)
            importInvoice();
    }

}
