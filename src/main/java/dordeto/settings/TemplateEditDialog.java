/*
 * Modal dialog that fills a RechnungsvorlageDto with a name, an HTML file name and two CSS file
 * names, either creating a new entry or updating the one passed in. The constructor decides
 * editability from the template and isNew, pre-fills the fields, and binds Enter in each field
 * with result 0, which onAction turns into save. save rejects an empty or duplicate name, writes
 * the fields into a DTO, adds it to the model only when editable, stores and reloads the
 * templates, then passes the result to the callback and hides the dialog. The choose buttons set
 * their read-only fields from a file picker opened in the template directory.
 */
package dordeto.settings;

import java.io.File;

import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.DordeTo;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

public final class TemplateEditDialog extends javax.swing.JDialog implements Refreshable {

    /**
     * Source of the owner frame, translated texts and the database that holds the template list;
     * package-visible.
     */
    Controller app;

    /**
     * The DTO being edited, or null when the dialog starts empty; after a save that creates an
     * entry it points at the newly added DTO.
     */
    private RechnungsvorlageDto template;
    /**
     * Read only by save's duplicate check: when true, no list entry is skipped, so even the
     * passed-in template's own name counts as taken.
     */
    private boolean newTemplate;
    /**
     * True when save must create and add a new DTO rather than mutate the given one; also decides
     * the title and whether the name can be edited.
     */
    private boolean editable = false;
    /**
     * Called once per successful save with the stored template; it is called without a null check,
     * so it must be non-null for save to finish.
     */
    private Callback changeListener;

    /**
     * @param callback notified with the template once it has been saved
     */
    public TemplateEditDialog(Controller controller, RechnungsvorlageDto t, boolean isNew, Callback callback) {
        // The second argument makes the dialog modal, so a caller's setVisible(true) blocks until
        // save or cancel hides it.
        super(controller.getMainFrame(), true);
        this.app = controller;
        this.template = t;
        this.newTemplate = isNew;
        this.changeListener = callback;

        initComponents();

        // An existing template keeps its name: the field is locked and given the dialog background
        // to look read-only, and save will update this same DTO.
        if (t != null && !isNew) {
            this.editable = false;
            nameField.setEditable(false);
            nameField.setBackground(getBackground());
        } else {
            // Reached when t is null or isNew is true. With t non-null and isNew true, the fields
            // are still pre-filled from t below, but save builds a fresh DTO, so t itself is left
            // unchanged and acts as a copy source.
            this.editable = true;
        }

        // Escape closes the dialog; centering runs after initComponents has packed it, so the
        // final size is used.
        Helpers.bindEscapeToClose(this);
        Helpers.centerDialog(this);

        // Id 641 titles the create case and 642 the edit case; other ids below replace the
        // designer's fixed German texts.
        if (this.editable == true) {
            this.setTitle(this.app.translateId(641));
        } else {
            this.setTitle(this.app.translateId(642));
        }
        ((TitledBorder) generalPanel.getBorder()).setTitle(this.app.translateId(274));
        nameLabel.setText(this.app.translateId(8) + ":"); //"Bezeichnung"
        htmlLabel.setText(this.app.translateId(645) + ":"); //"HTML-Vorlage"
        ((TitledBorder) css1Panel.getBorder()).setTitle(this.app.translateId(643)); //"Dartstellung im Programm"
        css1Label.setText(this.app.translateId(646) + ":"); //"CSS 1"
        ((TitledBorder) css2Panel.getBorder()).setTitle(this.app.translateId(644)); //"Darstellung beim Drucken"
        css2Label.setText(this.app.translateId(647) + ":"); //"CSS 2"
        chooseHtmlButton.setText(this.app.translateId(30)); //"Auswählen..."
        chooseCss1Button.setText(this.app.translateId(30)); //"Auswählen..."
        chooseCss2Button.setText(this.app.translateId(30)); //"Auswählen..."
        helpButton.setText(this.app.translateId(351)); //"Hilfe"
        saveButton.setText(this.app.translateId(4)); //"Speichern"
        cancelButton.setText(this.app.translateId(5)); //"Abbrechen"

        // Caps the name at 30 characters while typing, so save never sees a longer name from this
        // field.
        TextFieldLimiter.limitLength(nameField, 30);

        // Clears the designer placeholders such as "jTextField1", so a dialog opened without a
        // template shows empty fields.
        nameField.setText("");
        htmlField.setText("");
        css1Field.setText("");
        css2Field.setText("");

        // These three fields were made non-editable in initComponents; the matching background
        // shows that only the choose buttons can change them.
        htmlField.setBackground(getBackground());
        css1Field.setBackground(getBackground());
        css2Field.setBackground(getBackground());

        // Enter in a field saves, as the save button does.
        FieldBinder.bindAction(this, nameField, 0);
        FieldBinder.bindAction(this, htmlField, 0);
        FieldBinder.bindAction(this, css1Field, 0);
        FieldBinder.bindAction(this, css2Field, 0);

        // Pre-fills from the template both when editing it and when it serves as the source for a
        // new copy.
        if (this.template != null) {
            nameField.setText(this.template.getBezeichnung());
            htmlField.setText(this.template.getHtml1());
            css1Field.setText(this.template.getCss1());
            css2Field.setText(this.template.getCss2());
        }

        // Set last so isReady reports true only once every field is filled and bound.
        this.initialized = true;
    }

    /**
     * The false initializer runs before the constructor body, so it cannot overwrite the true set
     * at the constructor's end.
     */
    private boolean initialized = false;

    @Override
    public final boolean isReady() {
        return initialized;
    }

    /**
     * Copies all four field texts into t without checks; save calls it only after validation has
     * passed, for both a new and an existing DTO.
     */
    private void fillTemplate(RechnungsvorlageDto t) {
        t.setBezeichnung(this.nameField.getText());
        t.setHtml1(this.htmlField.getText());
        t.setCss1(this.css1Field.getText());
        t.setCss2(this.css2Field.getText());
    }

    /**
     * Opens InvoiceHtmlBuilder's chooser starting in the data path's template directory and stores
     * only the chosen file's name, without its directory. If the chooser returns null, or anything
     * throws, the field keeps its previous text.
     */
    private void chooseTemplateFile(JTextField field) {
        try {
            // For example, with dataPath "/data" on a system whose separator is "/", this becomes
            // "/data/template/".
            final String templDir = DordeTo.dataPath + File.separator + "template" + File.separator;

            File file;
            if ((file = InvoiceHtmlBuilder.chooseFile(
                    this.app,
                    0, 0,
                    templDir,
                    "",
                    false, false, false
            )) != null) {
                field.setText(file.getName());
            }
        } catch (Exception ex) {
            // Any failure while choosing is dropped silently; the user sees no message and the
            // field is unchanged.
            return;
        }
    }

    /**
     * Validates, then writes and stores the template; on invalid input it shows the messages and
     * returns with the dialog still open and nothing changed.
     */
    final void save() {
        final TemplateEditDialog d = this;
        boolean valid = true;
        // Collects every problem first, so a duplicate name and an empty name are both reported in
        // one message display.
        final InvoiceHelper helper = new InvoiceHelper();

        boolean duplicateName = false;

        //Template names must be unique
        for (RechnungsvorlageDto vorlage : d.app.getDatabase().getAusgabeModel().getTemplates()) {
            // When editing, the template's own entry is skipped by identity, so saving it with its
            // unchanged name does not count as a duplicate.
            if (d.template == vorlage && !d.newTemplate) {
                continue;
            }

            // The comparison is exact and case-sensitive: "Standard" and "standard" are both
            // allowed to exist.
            if (vorlage.getBezeichnung().equals(d.nameField.getText())) {
                duplicateName = true;
                break;
            }
        }
        if (duplicateName) {
            // A duplicate is recorded through addInfo, yet it still blocks the save, because the
            // check below stops on any collected message.
            helper.addInfo(d.app.translateId(639));
        }

        // Only a zero-length name is caught here; a name of just spaces passes.
        if (d.nameField.getText().isEmpty()) {
            helper.addError(d.app.translateId(8)); //"Bezeichnung"
        }

        // Any collected message, whether info or error, is shown and marks the input invalid.
        if (helper.hasMessages()) {
            helper.showErrors(d.app);
            valid = false;
        }

        if (!valid) {
            return;
        }

        // Creating: a fresh DTO is filled and added to the model, and this.template is switched to
        // it so the store, reload and callback below all use the new entry.
        if (this.editable) {
            RechnungsvorlageDto template = new RechnungsvorlageDto();
            fillTemplate(template);
            app.getDatabase().getAusgabeModel().addTemplate(template);
            this.template = template;
        } else {
            // Editing: the existing DTO is updated in place, so holders of the same object see the
            // new values.
            fillTemplate(this.template);
        }

        // The whole list is stored before this template is loaded again from the model, so the
        // load happens after the new values are written.
        app.getDatabase().getAusgabeModel().saveTemplates();
        app.getDatabase().getAusgabeModel().loadTemplate(this.template);

        // The callback gets the stored DTO; the dialog is then hidden rather than disposed, which
        // returns control to the caller blocked on the modal dialog.
        changeListener.accept(this.template);

        this.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        generalPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        htmlLabel = new javax.swing.JLabel();
        htmlField = new javax.swing.JTextField();
        chooseHtmlButton = new javax.swing.JButton();
        css1Panel = new javax.swing.JPanel();
        css1Label = new javax.swing.JLabel();
        css1Field = new javax.swing.JTextField();
        chooseCss1Button = new javax.swing.JButton();
        css2Panel = new javax.swing.JPanel();
        css2Label = new javax.swing.JLabel();
        css2Field = new javax.swing.JTextField();
        chooseCss2Button = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog; save and cancel only hide it. The
        // title and texts set here are replaced in the constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Bezeichnung");

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        generalPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Allgemein"));

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        htmlLabel.setText("HTML-Vorlage:");

        // Read-only, so the HTML file name changes only through chooseHtmlButton.
        htmlField.setEditable(false);
        htmlField.setText("jTextField2");

        chooseHtmlButton.setText("auswählen...");
        chooseHtmlButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseHtmlButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout generalPanelLayout = new javax.swing.GroupLayout(generalPanel);
        generalPanel.setLayout(generalPanelLayout);
        // Labels share a right-aligned column and the fields a left-aligned one; nameField prefers
        // 323 pixels and may grow, while htmlField shares its row with its choose button.
        generalPanelLayout.setHorizontalGroup(
            generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(generalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(htmlLabel)
                    .addComponent(nameLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nameField, javax.swing.GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
                    .addGroup(generalPanelLayout.createSequentialGroup()
                        .addComponent(htmlField)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chooseHtmlButton)))
                .addContainerGap())
        );
        generalPanelLayout.setVerticalGroup(
            generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(generalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(htmlLabel)
                    .addComponent(htmlField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseHtmlButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Titled panel for the CSS 1 file; its border title is replaced by id 643 in the
        // constructor.
        css1Panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Dartstellung im Programm"));

        css1Label.setText("CSS 1:");

        // Read-only like htmlField; only chooseCss1Button sets it.
        css1Field.setEditable(false);
        css1Field.setText("jTextField3");

        chooseCss1Button.setText("auswählen...");
        chooseCss1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseCss1ButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout css1PanelLayout = new javax.swing.GroupLayout(css1Panel);
        css1Panel.setLayout(css1PanelLayout);
        css1PanelLayout.setHorizontalGroup(
            css1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(css1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(css1Label)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(css1Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chooseCss1Button)
                .addContainerGap())
        );
        css1PanelLayout.setVerticalGroup(
            css1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(css1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(css1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(css1Label)
                    .addComponent(css1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseCss1Button))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        css2Panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Darstellung beim Drucken"));

        css2Label.setText("CSS 2:");

        // Read-only like htmlField; only chooseCss2Button sets it.
        css2Field.setEditable(false);
        css2Field.setText("jTextField5");

        chooseCss2Button.setText("auswählen...");
        chooseCss2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseCss2ButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout css2PanelLayout = new javax.swing.GroupLayout(css2Panel);
        css2Panel.setLayout(css2PanelLayout);
        css2PanelLayout.setHorizontalGroup(
            css2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(css2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(css2Label)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(css2Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chooseCss2Button)
                .addContainerGap())
        );
        css2PanelLayout.setVerticalGroup(
            css2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(css2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(css2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(css2Label)
                    .addComponent(css2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseCss2Button))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        helpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hilfe24.png"))); // NOI18N
        helpButton.setText("Hilfe");
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        // Stacks the three panels at full width above a button row in which help sits left and
        // save and cancel are pushed right by a stretching gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(generalPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(css1Panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(css2Panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(helpButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(generalPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(css1Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(css2Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(helpButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred sizes before the constructor centers it.
        pack();
    }// </editor-fold>

    void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HelpDialog.open(app);
    }

    /**
     * Hides without writing anything: field edits reach the DTO only through fillTemplate inside
     * save.
     */
    void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    /**
     * Same path as Enter in a field, which reaches save through onAction with result 0.
     */
    void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        save();
    }

    /**
     * Each choose button passes its own field, so one chooseTemplateFile serves all three files.
     */
    void chooseHtmlButtonActionPerformed(java.awt.event.ActionEvent evt) {
        chooseTemplateFile(htmlField);
    }

    void chooseCss1ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        chooseTemplateFile(css1Field);
    }

    void chooseCss2ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        chooseTemplateFile(css2Field);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton chooseCss1Button;
    private javax.swing.JButton chooseCss2Button;
    private javax.swing.JButton chooseHtmlButton;
    private javax.swing.JLabel css1Label;
    private javax.swing.JPanel css1Panel;
    private javax.swing.JLabel css2Label;
    private javax.swing.JPanel css2Panel;
    /**
     * These three fields are package-visible, unlike the other components.
     */
    javax.swing.JTextField css1Field;
    javax.swing.JTextField css2Field;
    private javax.swing.JPanel generalPanel;
    private javax.swing.JButton helpButton;
    private javax.swing.JLabel htmlLabel;
    javax.swing.JTextField htmlField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JButton saveButton;
    // End of variables declaration

    @Override
    public final void onAction(int result) {
        if (result == 0) {
            save();
        }
    }
}
