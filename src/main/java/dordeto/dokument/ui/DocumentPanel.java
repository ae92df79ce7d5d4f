/*
 * Swing panel for editing one document: a left column with a view switch, toolbar actions and an
 * advert area, and a content area that swaps between an input-field panel and a rendered preview.
 * The enabled state of the save button is the only dirty flag: the fields panel turns it on
 * through enableSave, and saveDocument turns it off after writing to the database. Preview, print,
 * PDF export, address label, copy and mail each call saveDocument first and stop if it returns
 * false, so they always work on stored, validated data. One preview object is created on first use
 * and reused by every later action. The ready flag is false while the view is being switched and
 * is reported through isReady.
 */
package dordeto.dokument.ui;

import com.lowagie.text.DocumentException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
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

import dordeto.InvoiceHtmlBuilder;
import dordeto.Controller;
import dordeto.dto.DokumentDto;
import dordeto.dto.MailkontoDto;
import dordeto.dto.MailvorlageDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.anhang.MailDialog;
import dordeto.anhang.MailSettingsDialog;
import dordeto.label.AddressLabelPrinter;
import dordeto.ui2.InvoiceTemplateDialog;

public class DocumentPanel extends JPanel implements dordeto.fromTemplate.Refreshable {
    /**
     * Read through isReady; cleared while onAction or toggleView swap the content area and set
     * again once the swap is done, and first set at the end of the constructor.
     */
    boolean ready = false;
    Controller app;
    /**
     * Input-field editor created in the constructor with this panel as its owner; it validates the
     * fields and copies them into document when saveDocument runs.
     */
    private DokumentPanel fieldsPanel;
    /**
     * Preview and PDF renderer, created on first use by the preview, print, PDF or external-mail
     * path and then reused. It can still be null when the mail dialogs receive it.
     */
    InvoicePreviewPanel pdfCreator;
    /**
     * "new" until the first successful save inserts the document; saveDocument then sets it to
     * "edit", so every later save updates the same row.
     */
    private String mode = "";
    DokumentDto document;
    /**
     * Its refreshData is called after every successful save so the document list shows the stored
     * state.
     */
    private DocumentListPanel listener;
    /**
     * Holds both view radio buttons so that only one of them is selected at a time.
     */
    private ButtonGroup viewGroup = new ButtonGroup();
    private JButton labelButton;
    private JButton emailButton;
    private JButton facebookButton;
    private JButton googleButton;
    private JButton xingButton;
    private JButton copyButton;
    private JButton printButton;
    private JButton zoomButton;
    private JButton pdfButton;
    private JButton saveButton;
    private JLabel viewLabel;
    private JLabel advertLabel;
    private JPanel contentPanel;
    private JPanel viewPanel;
    private JPanel leftPanel;
    private JPanel socialPanel;
    private JPanel likesPanel;
    private JPanel toolbarPanel;
    JRadioButton fieldsRadio;
    JRadioButton documentRadio;
    private JScrollPane adScroll;
    private JTextArea adTextArea;

    /**
     * Builds the widgets before the fields are assigned, because enableSave, the translations and
     * showInputFields all use components made by initComponents.
     */
    public DocumentPanel(Controller app, String mode, DokumentDto document, DocumentListPanel listener) {
        initComponents();

        java.awt.Toolkit kit = java.awt.Toolkit.getDefaultToolkit();
        Dimension screenDim = kit.getScreenSize();

        this.app = app;
        this.mode = mode;
        this.document = document;
        this.listener = listener;

        // The radio buttons are bound with the view numbers that onAction understands: 1 for the
        // input fields, 2 for the preview.
        FieldBinder.bind(this, fieldsRadio, 1);
        FieldBinder.bind(this, documentRadio, 2);

        //enable saving if this is for a new document
        if (this.mode.equals("new")) {
            // A new document has nothing stored yet, so it starts dirty; this makes the first
            // preview or action insert it.
            enableSave();
        }

        //init input fields panel
        fieldsPanel = new DokumentPanel(app, this.document, this);
        // The fields panel is created before showInputFields below, which adds it to the content
        // area.
        this.fieldsPanel.repaint();

        //translations
        this.viewLabel.setText(this.app.translateId(186));
        this.fieldsRadio.setText(this.app.translateId(187));
        this.documentRadio.setText(this.app.translateId(58));
        this.copyButton.setToolTipText(this.app.translateId(521));
        this.zoomButton.setToolTipText(this.app.translateId(189));
        this.printButton.setToolTipText(this.app.translateId(190));
        this.pdfButton.setToolTipText(this.app.translateId(523));
        this.saveButton.setToolTipText(this.app.translateId(4));
        this.emailButton.setToolTipText(this.app.translateId(400));
        this.labelButton.setToolTipText(this.app.translateId(1295));
        this.advertLabel.setText(this.app.translateId(194));
        this.adTextArea.setText(this.app.translateId(195));
        // Smaller font for the labels and radio buttons when the Chinese user interface is active.
        if (this.app.isChinese()) {
            this.viewLabel.setFont(Controller.getSmallFont());
            this.advertLabel.setFont(Controller.getSmallFont());
            this.fieldsRadio.setFont(Controller.getSmallFont());
            this.documentRadio.setFont(Controller.getSmallFont());
        }

        //hide the advertisement if it is suppressed in the settings
        this.adTextArea.setText(app.getAdvertisement());
        // With the md_supp module in the payment plan, the advert text is emptied and the advert
        // label and all three social buttons are hidden.
        if (app.getDatabase().getZahlungsPlan().hasModul("md_supp")) {
            this.adTextArea.setText("");
            this.advertLabel.setVisible(false);
            this.facebookButton.setVisible(false);
            this.googleButton.setVisible(false);
            this.xingButton.setVisible(false);
        } else {
            // Replaces the advertisement only while it is still the built-in placeholder text and
            // the customer list is larger than 50; for example, 51 customers with the placeholder
            // show the premium hint instead, while 50 keep the placeholder.
            if (app.getAdvertisement().contains("könnte Ihre Werbung") && app.getDatabase().getCustomers().getKunden().size() > 50) {
                this.adTextArea.setText("Werden Sie ein Premium-Nutzer unter \"Support -> Premium-Nutzer werden\".");
            }
        }

        // The field panel is always shown first; an existing document then switches straight to
        // the preview, which saves nothing because the save button is still disabled.
        showInputFields();
        if (!this.mode.equals("new")) {
            this.documentRadio.setSelected(true);
            showDocumentPreview();
        }
        // Set last, so isReady reports false for the whole of construction, including the first
        // preview.
        ready = true;
    }

    /**
     * shows the document preview after saving pending changes
     */
    final void showDocumentPreview() {
        // The waiting state spans both the save and the rendering.
        app.startWaiting();
        // A failed validation or save leaves the input fields on screen so the user can correct
        // them.
        if (saveDocument()) {
            // Created on first use and then reused, with refresh re-rendering from the current
            // document.
            if (this.pdfCreator == null) {
                pdfCreator = new InvoicePreviewPanel(this.app, this.document);
            }
            this.pdfCreator.refresh();
            // Replaces the GroupLayout built in initComponents with a BorderLayout, so the single
            // child fills the whole content area.
            contentPanel.setLayout(new BorderLayout());
            contentPanel.removeAll();
            contentPanel.add(pdfCreator);
            contentPanel.repaint();
            contentPanel.updateUI();
            // Paints the new child right away instead of waiting for the next repaint cycle.
            this.contentPanel.paintAll(this.contentPanel.getGraphics());
        }
        else {
            // The radio button may already show the preview, so it is set back to match the field
            // view that stays visible.
            this.fieldsRadio.setSelected(true);
        }
        app.stopWaiting();
    }

    /**
     * shows the input fields panel
     */
    final void showInputFields() {
        // Same swap as in showDocumentPreview, but no save is needed to show the editable fields.
        contentPanel.setLayout(new BorderLayout());
        this.contentPanel.removeAll();
        this.contentPanel.add(fieldsPanel);
        this.contentPanel.repaint();
        this.contentPanel.updateUI();
        this.contentPanel.paintAll(this.contentPanel.getGraphics());
    }

    /**
     * Saving the invoice will be enabled
     */
    public final void enableSave() {
        // Marks the document dirty, so the next saveDocument call writes it and the save button
        // becomes clickable.
        saveButton.setEnabled(true);
    }

    /**
     * returns true when the document is dirty and not saved previously
     */
    public final boolean isDirty() {
        // True from enableSave until the next successful save; hasUnsavedChanges reads the same
        // flag.
        return saveButton.isEnabled();
    }

    /**
     * saves the invoice in the database, inserting or updating it depending on the mode it was opened for
     *
     * @return true, if save was successful
     */
    public final boolean saveDocument() {
        //save document only if it needed saving
        if (!saveButton.isEnabled()) {
            // Nothing pending counts as success, so callers such as print or mail go ahead without
            // touching the database.
            return true;
        }

        app.startWaiting();
        try {
            //validate data
            String errors = fieldsPanel.validateDokument();
            if (errors != null) {
                app.stopWaiting();
                JOptionPane.showMessageDialog(this, errors, app.translateId(29), JOptionPane.ERROR_MESSAGE);
                return false;
            }

            //save dokument
            fieldsPanel.saveToDokument();
        } catch (Exception e) {
            app.stopWaiting();
            Logger.getLogger(DocumentPanel.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, app.translateId(524) + "\n\n" + e, app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        //insert data
        if (mode.equals("new")) {
            // The first save of a new document inserts it. Switching mode to "edit" makes every
            // later save an update, so the same document is not inserted twice.
            app.getDatabase().getDokumentDao().addDokument(this.document);
            mode = "edit";
            String docArt = this.document.getDocArt();
            // Remembers this document type in the settings and saves them right away.
            app.getSettings().setLastDokumentenTyp(docArt);
            app.saveSettings();
        } else {
            //update data
            app.getDatabase().getDokumentDao().updateInDb(this.document);
        }
        // Reached after both insert and update, so the list reflects the stored row.
        this.listener.refreshData();
        app.stopWaiting();
        // Clears the dirty flag only after the database write, so a failed validation above keeps
        // the document dirty.
        saveButton.setEnabled(false);

        //move the focus to the zoom button
        zoomButton.requestFocus();
        return true;
    }

    final void openLikePage() {
        // The host part of the URL comes from translation text 10.
        String url = "http://" + app.translateId(10) + "/like.html";
        Controller.openUrlInBrowser(app, url);
    }

    public final boolean hasUnsavedChanges() {
        // Same flag as isDirty: true while the save button is enabled.
        return saveButton.isEnabled();
    }

    public final DokumentDto getDocument() {
        return this.document;
    }

    @Override
    public final boolean isReady() {
        return this.ready;
    }

    @Override
    public final void onAction(int panel) {
        // The flag stays false while the view is swapped. Values other than 1 and 2 change nothing
        // but still clear and set the flag again.
        this.ready = false;
        if (panel == 1) {
            showInputFields();
        } else if (panel == 2) {
            showDocumentPreview();
        }
        this.ready = true;
    }

    public final String getFormText() {
        // Returns the document number from the input fields panel, not from the DTO, so it shows
        // unsaved edits too.
        return this.fieldsPanel.getDokumentNummer();
    }

    final void toggleView() {
        this.ready = false;
        // Chooses the view from the radio state, so the zoom button always switches to the other
        // view. Going to the preview saves first, and if that fails showDocumentPreview selects
        // the fields radio again.
        if (fieldsRadio.isSelected()) {
            documentRadio.setSelected(true);
            showDocumentPreview();
        } else {
            fieldsRadio.setSelected(true);
            showInputFields();
        }
        this.ready = true;
    }

    private void initComponents() {

        leftPanel = new JPanel();
        viewPanel = new JPanel();
        documentRadio = new JRadioButton();
        fieldsRadio = new JRadioButton();
        viewLabel = new JLabel();
        toolbarPanel = new JPanel();
        printButton = new JButton();
        zoomButton = new JButton();
        pdfButton = new JButton();
        saveButton = new JButton();
        emailButton = new JButton();
        copyButton = new JButton();
        labelButton = new JButton();
        socialPanel = new JPanel();
        likesPanel = new JPanel();
        facebookButton = new JButton();
        googleButton = new JButton();
        xingButton = new JButton();
        advertLabel = new JLabel();
        adScroll = new JScrollPane();
        adTextArea = new JTextArea();
        contentPanel = new JPanel();

        leftPanel.setBorder(BorderFactory.createEtchedBorder());

        documentRadio.setBackground(SystemColor.controlHighlight);
        viewGroup.add(documentRadio);
        documentRadio.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        documentRadio.setText("Dokument");
        documentRadio.setCursor(new Cursor(Cursor.HAND_CURSOR));
        documentRadio.setFocusPainted(false);
        documentRadio.setHorizontalAlignment(SwingConstants.TRAILING);
        documentRadio.setHorizontalTextPosition(SwingConstants.LEADING);
        documentRadio.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                documentRadioActionPerformed(evt);
            }
        });

        fieldsRadio.setBackground(SystemColor.controlHighlight);
        viewGroup.add(fieldsRadio);
        fieldsRadio.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        // The field view is selected at first, matching the showInputFields call in the
        // constructor.
        fieldsRadio.setSelected(true);
        fieldsRadio.setText("Eingabefelder");
        fieldsRadio.setCursor(new Cursor(Cursor.HAND_CURSOR));
        fieldsRadio.setFocusPainted(false);
        fieldsRadio.setHorizontalAlignment(SwingConstants.TRAILING);
        fieldsRadio.setHorizontalTextPosition(SwingConstants.LEADING);
        fieldsRadio.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fieldsRadioActionPerformed(evt);
            }
        });

        viewLabel.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        viewLabel.setText("Ansicht");

        GroupLayout viewPanelLayout = new GroupLayout(viewPanel);
        viewPanel.setLayout(viewPanelLayout);
        viewPanelLayout.setHorizontalGroup(
                viewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(viewPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(viewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(viewPanelLayout.createSequentialGroup()
                .addComponent(viewLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(fieldsRadio, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                .addComponent(documentRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        viewPanelLayout.setVerticalGroup(
                viewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(viewPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(viewLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fieldsRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(documentRadio)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        toolbarPanel.setToolTipText("Neues Dokument");

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        zoomButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N
        zoomButton.setToolTipText("Dokumentenansicht wechseln");
        zoomButton.setFocusPainted(false);
        zoomButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomButtonActionPerformed(evt);
            }
        });

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdfButtonActionPerformed(evt);
            }
        });

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setToolTipText("Speichern");
        // Starts disabled, meaning a clean document; the constructor enables it for new documents.
        saveButton.setEnabled(false);
        saveButton.setFocusPainted(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        emailButton.setIcon(new ImageIcon(getClass().getResource("/Email_24.png"))); // NOI18N
        emailButton.setToolTipText("per E-Mail verschicken");
        emailButton.setFocusPainted(false);
        emailButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                emailButtonActionPerformed(evt);
            }
        });

        copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        copyButton.setToolTipText("Dokument als Vorlage benutzen");
        copyButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        labelButton.setIcon(new ImageIcon(getClass().getResource("/16_16/label16.png"))); // NOI18N
        labelButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                labelButtonActionPerformed(evt);
            }
        });

        // Two toolbar rows of 33-pixel buttons: mail and label on one, copy, zoom, print, PDF and
        // save on the other.
        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
                toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addComponent(emailButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(zoomButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)));
        toolbarPanelLayout.setVerticalGroup(
                toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(zoomButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(emailButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addComponent(labelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The three social buttons sit side by side; each opens the same page through
        // openLikePage.
        likesPanel.setLayout(new BoxLayout(likesPanel, BoxLayout.LINE_AXIS));

        facebookButton.setIcon(new ImageIcon(getClass().getResource("/likes/facebook_(1).png"))); // NOI18N
        facebookButton.setBorder(null);
        facebookButton.setBorderPainted(false);
        facebookButton.setContentAreaFilled(false);
        facebookButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        facebookButton.setFocusPainted(false);
        facebookButton.setRolloverIcon(new ImageIcon(getClass().getResource("/likes/facebook_(2).png"))); // NOI18N
        facebookButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                facebookButtonActionPerformed(evt);
            }
        });
        likesPanel.add(facebookButton);

        googleButton.setIcon(new ImageIcon(getClass().getResource("/likes/google_(1).png"))); // NOI18N
        googleButton.setBorder(null);
        googleButton.setBorderPainted(false);
        googleButton.setContentAreaFilled(false);
        googleButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        googleButton.setFocusPainted(false);
        googleButton.setRolloverIcon(new ImageIcon(getClass().getResource("/likes/google_(2).png"))); // NOI18N
        googleButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                googleButtonActionPerformed(evt);
            }
        });
        likesPanel.add(googleButton);

        xingButton.setIcon(new ImageIcon(getClass().getResource("/likes/xing_(1).png"))); // NOI18N
        xingButton.setBorder(null);
        xingButton.setBorderPainted(false);
        xingButton.setContentAreaFilled(false);
        xingButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        xingButton.setFocusPainted(false);
        xingButton.setRolloverIcon(new ImageIcon(getClass().getResource("/likes/xing_(2).png"))); // NOI18N
        xingButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xingButtonActionPerformed(evt);
            }
        });
        likesPanel.add(xingButton);

        advertLabel.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        advertLabel.setText("Werbung");

        adScroll.setBorder(null);

        adTextArea.setEditable(false);
        // Uses the panel background so the read-only advert text looks like part of the panel and
        // not like an input box.
        adTextArea.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        adTextArea.setColumns(20);
        adTextArea.setFont(new Font("Arial Unicode MS", 0, 13));
        adTextArea.setLineWrap(true);
        adTextArea.setRows(2);
        adTextArea.setText("Hier könnte Ihre Werbung stehen..");
        adTextArea.setWrapStyleWord(true);
        adTextArea.setBorder(null);
        adScroll.setViewportView(adTextArea);

        GroupLayout socialPanelLayout = new GroupLayout(socialPanel);
        socialPanel.setLayout(socialPanelLayout);
        socialPanelLayout.setHorizontalGroup(
                socialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(socialPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(socialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(likesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(socialPanelLayout.createSequentialGroup()
                .addComponent(advertLabel)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(adScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap()));
        socialPanelLayout.setVerticalGroup(
                socialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(socialPanelLayout.createSequentialGroup()
                .addComponent(likesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(advertLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(adScroll, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 20, Short.MAX_VALUE)));

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
                leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(viewPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(socialPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        leftPanelLayout.setVerticalGroup(
                leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(viewPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 554, Short.MAX_VALUE)
                .addComponent(socialPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // Minimum, preferred and maximum size are all 1100 by 890, so this size does not change
        // with the window; the outer layout still reserves 1350 pixels of width for it.
        contentPanel.setBackground(new Color(255, 255, 204));
        contentPanel.setMaximumSize(new Dimension(1100, 890));
        contentPanel.setMinimumSize(new Dimension(1100, 890));
        contentPanel.setPreferredSize(new Dimension(1100, 890));

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // This GroupLayout only holds empty gaps; showInputFields and showDocumentPreview replace
        // it with a BorderLayout before adding content.
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1350, Short.MAX_VALUE));
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(leftPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, 1350, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(81, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(leftPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 987, Short.MAX_VALUE));
    }

    void printButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Saves first, then re-renders the preview so the printout matches the stored data. Errors
        // from rendering or printing show message 403 with the exception text.
        if (saveDocument()) {
            if (this.pdfCreator == null) {
                pdfCreator = new InvoicePreviewPanel(this.app, this.document);
            }
            this.pdfCreator.refresh();
            try {
                this.pdfCreator.printPdf();
            } catch (IOException | DocumentException | PrinterException | URISyntaxException e) {
                Logger.getLogger(DocumentPanel.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(this, app.translateId(403) + "\n\n" + e, app.translateId(29), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    void zoomButtonActionPerformed(java.awt.event.ActionEvent evt) {
        toggleView();
    }

    void labelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Nothing is printed if saving fails.
        if (saveDocument()) {
            //sender line followed by the customer's address
            AddressLabelPrinter.print(app,
                    this.document.getRHzeile0() + " - " + this.document.getRHzeile1() + " - " + this.document.getRHzeile2(),
                    this.document.getKundenName1(), this.document.getKundenName2(), this.document.getKundenStrasse(),
                    this.document.getKundenPlz() + " " + this.document.getKundenOrt());
        }
    }

    void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The waiting state covers the save.
        app.startWaiting();
        if (saveDocument()) {
            InvoiceTemplateDialog crtNoDlg = new InvoiceTemplateDialog(app, this.document, null);
            // Ends the waiting state before the template dialog opens; the second stopWaiting
            // after the if also covers the case where saving failed.
            app.stopWaiting();
            crtNoDlg.setVisible(true);
        }
        app.stopWaiting();
    }

    void facebookButtonActionPerformed(java.awt.event.ActionEvent evt) {
        openLikePage();
    }

    void googleButtonActionPerformed(java.awt.event.ActionEvent evt) {
        openLikePage();
    }

    void xingButtonActionPerformed(java.awt.event.ActionEvent evt) {
        openLikePage();
    }

    void pdfButtonActionPerformed(java.awt.event.ActionEvent evt) {
        app.startWaiting();
        if (saveDocument()) {
            if (this.pdfCreator == null) {
                pdfCreator = new InvoicePreviewPanel(this.app, this.document);
            }
            try {
                // The file name offered in the chooser is the document title without special
                // characters, and the chooser starts in the last PDF directory.
                String docName = this.document.getDocBezOhneSonderzeichen();
                String pdfDir = app.getSettings().getVerzRechnungAlsPdf();
                File file = InvoiceHtmlBuilder.chooseFile(app, 1, 0, pdfDir, docName, true, false, false);
                if (file != null) {
                    //remember the chosen directory
                    String parent = file.getParent();
                    // Stores the chosen directory as the next start directory and saves the
                    // settings right away.
                    if (parent != null) {
                        app.getSettings().setVerzRechnungAlsPdf(parent);
                        app.saveSettings();
                    }
                    String targetPath = file.toString();
                    // Outside macOS, ".pdf" is added unless the last four characters already match
                    // it in any case: "C:\\out\\Rechnung" becomes "C:\\out\\Rechnung.pdf", while
                    // "x.PDF" is kept. Paths of four characters or less always get the suffix.
                    if (!Controller.isMac()) {
                        if (targetPath.length() > 4) {
                            String extension = targetPath.substring(targetPath.length() - 4);
                            if (!extension.equalsIgnoreCase(".pdf")) {
                                targetPath = targetPath + ".pdf";
                            }
                        } else {
                            targetPath = targetPath + ".pdf";
                        }
                    }

                    //copy the generated pdf to the chosen file
                    String sourcePath = this.pdfCreator.renderToPdf();
                    FileChannel source = new FileInputStream(new File(sourcePath)).getChannel();
                    FileChannel target = new FileOutputStream(new File(targetPath)).getChannel();
                    source.transferTo(0L, source.size(), target);
                    if (source != null) {
                        source.close();
                    }
                    if (target != null) {
                        target.close();
                    }
                }
            } catch (IOException | DocumentException | URISyntaxException e) {
                Logger.getLogger(DocumentPanel.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(this, app.translateId(403) + "\n\n" + e, app.translateId(29), JOptionPane.ERROR_MESSAGE);
            }
        }
        app.stopWaiting();
    }

    void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.saveDocument();
    }

    void emailButtonActionPerformed(java.awt.event.ActionEvent evt) {
        List accounts;
        // Does nothing if saving fails or if no mail account is configured; otherwise only the
        // first account in the list is used.
        if (saveDocument() && !(accounts = app.getDatabase().getVersandService().getEntries()).isEmpty()) {
            MailkontoDto account = (MailkontoDto) accounts.get(0);
            // An external account starts a separate program and returns without opening any dialog
            // of this application.
            if (account.isExtern()) {
                //send with an external mail program, filling the placeholders of its command line
                String externCmd = account.getExternCmd();
                MailvorlageDto defaultTemplate = app.getDatabase().getLieferService().findDefault();
                String rechnungsart = this.document.getRechnungsart();
                RechnungsbezeichnungDto bezeichnung = app.getDatabase().getKundeService().findByBezeichnung(rechnungsart);
                MailvorlageDto template;
                // The template named by the invoice designation of the document's Rechnungsart
                // wins; if there is no such designation, or its template name is not found, the
                // default template is used.
                if (bezeichnung != null) {
                    String emailvorlage = bezeichnung.getEmailvorlage();
                    MailvorlageDto assignedTemplate = app.getDatabase().getLieferService().findByName(emailvorlage);
                    if (assignedTemplate != null) {
                        template = assignedTemplate;
                    } else {
                        template = defaultTemplate;
                    }
                } else {
                    template = defaultTemplate;
                }
                String subject = MailDialog.fillDocumentPlaceholders(this.document, template.getBetreff());
                // Placeholders are filled before newlines become "<br />", so multi-line text from
                // the document also becomes line breaks.
                String body = MailDialog.fillDocumentPlaceholders(this.document, template.getTxt()).replaceAll("\n", "<br />");
                String attachment;
                try {
                    if (this.pdfCreator == null) {
                        pdfCreator = new InvoicePreviewPanel(this.app, this.document);
                    }
                    // The path is later used as a replaceAll replacement, where a backslash is an
                    // escape character. Doubling each backslash keeps it literal: "C:\tmp\r.pdf"
                    // becomes "C:\\tmp\\r.pdf" here and is inserted again as "C:\tmp\r.pdf".
                    attachment = this.pdfCreator.renderToPdf().replaceAll("\\\\", "\\\\\\\\");
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "PDF-Datei konnte nicht erzeugt werden.", app.translateId(29), JOptionPane.ERROR_MESSAGE);
                    app.stopWaiting();
                    return;
                }
                // The command is split on whitespace before the placeholders are filled. For
                // "mailer <to> <subject>" the tokens are mailer, <to> and <subject>, and a subject
                // such as "Rechnung 42" stays one argument instead of being split in two.
                StringTokenizer tokens = new StringTokenizer(externCmd);
                String[] cmdArray = new String[tokens.countTokens()];
                StringBuilder command = new StringBuilder();
                for (int i = 0; i < cmdArray.length; i++) {
                    // Recipient, subject and body go through Matcher.quoteReplacement, so "$" and
                    // "\" in them are inserted literally; the attachment path was escaped above.
                    cmdArray[i] = tokens.nextToken().replaceAll("<to>", Matcher.quoteReplacement(this.document.getKundenMail()))
                            .replaceAll("<subject>", Matcher.quoteReplacement(subject))
                            .replaceAll("<attachment>", attachment)
                            .replaceAll("<body>", Matcher.quoteReplacement(body));
                    if (i > 0) {
                        command.append(' ');
                    }
                    command.append(cmdArray[i]);
                }
                app.startWaiting();
                try {
                    // The joined command is only printed to standard output; the process is
                    // started from the token array, so no shell splits it again.
                    System.out.println("Exec: " + command);
                    Runtime.getRuntime().exec(cmdArray);
                } catch (IOException e) {
                    app.stopWaiting();
                    app.showErrorMessage(e.getMessage());
                }
                app.stopWaiting();
                return;
            }
            // An empty status makes the account settings dialog open instead of the mail dialog,
            // with the document and the current preview object.
            if (account.getStatus().isEmpty()) {
                MailSettingsDialog accountDialog = new MailSettingsDialog(app, account, this.document, this.pdfCreator);
                accountDialog.setVisible(true);
                return;
            }
            // pdfCreator is null here if no preview, print or PDF export has happened yet in this
            // panel.
            MailDialog mailDialog = new MailDialog(app.getMainFrame(), this.document, app, this.pdfCreator);
            mailDialog.setVisible(true);
        }
    }

    /**
     * Does nothing; the views change through onAction, toggleView and the constructor.
     */
    private void documentRadioActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void fieldsRadioActionPerformed(java.awt.event.ActionEvent evt) {
    }

}
