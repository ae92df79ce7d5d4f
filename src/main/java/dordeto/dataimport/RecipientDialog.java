/*
 * Modal dialog for creating or editing an AusgempDto recipient. The constructor builds the
 * components, centers the dialog and resets all labels. It then refills the country box, loads an
 * existing recipient's data, binds the text fields and shows the dialog, which blocks until
 * disposed. Saving checks that the first recipient line is filled, copies the fields into a new or
 * the given DTO, inserts or updates it through the preferences service, hands it to the callback
 * and closes. The choose button opens a UnitPickerDialog whose CountrySelectionListener writes the
 * chosen country back into countryBox.
 */
package dordeto.dataimport;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.dto.AusgempDto;
import dordeto.dto.LandDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.settings.CountryListPanel;
import dordeto.settings.UnitPickerDialog;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

public final class RecipientDialog extends javax.swing.JDialog implements Refreshable {

    /**
     * Source of translations, the main frame and the database services.
     */
    Controller context;
    /**
     * True when constructed without a recipient; saveRecipient then inserts instead of updating.
     */
    private boolean creating = false;
    /**
     * Reported by isReady; set only after data is loaded and fields are bound.
     */
    private boolean initialized = false;
    private Callback callback;
    /**
     * Null when creating; otherwise edited in place and passed to update.
     */
    private AusgempDto recipient;


    public RecipientDialog(Controller context, AusgempDto recipient, Callback callback) {
        // Modal and owned by the main frame.
        super(context.getMainFrame(), true);
        // Must run first: it creates every component used below, and its pack gives the size used
        // for centering.
        initComponents();

        this.context = context;
        this.recipient = recipient;
        this.callback = callback;
        if (recipient == null)
            this.creating = true;

        // refreshTexts later sets the title again to text 536.
        if (this.recipient != null)
            this.setTitle(this.context.translateId(34));
        else
            this.setTitle(this.context.translateId(345));
        cancelButton.setText(this.context.translateId(5));
        saveButton.setText(this.context.translateId(4));

        KeyStroke strokeEsc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Escape closes without saving, and the callback is not called.
        this.getRootPane().registerKeyboardAction(e -> {
            dispose();
        }, strokeEsc, JComponent.WHEN_IN_FOCUSED_WINDOW);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Centers on the whole screen. For example, a 1920x1080 screen and a 400x200 dialog give x
        // 760 and y 440.
        int x = (screenSize.width - this.getWidth()) / 2;
        int y = (screenSize.height - this.getHeight()) / 2;
        // On Linux, x is taken from the first screen device's width while y still uses the toolkit
        // size. With no device, no location is set.
        if (Controller.isLinux()) {
            GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            final GraphicsDevice[] devices = environment.getScreenDevices();
            if (devices.length > 0) {
                GraphicsConfiguration config = devices[0].getDefaultConfiguration();
                final int screenWidth = config.getBounds().width;
                x = (screenWidth - this.getWidth()) / 2;
                this.setLocation(x, y);
            }
        } else {
            this.setLocation(x, y);
        }

        // Must come before the data is loaded, because it clears all text fields and rebuilds the
        // country box.
        refreshTexts();

        // replace with Data
        if (this.recipient != null) {
            recipient1Field.setText(recipient.getEmpfaenger1());
            recipient2Field.setText(recipient.getEmpfaenger2());
            streetField.setText(recipient.getStrasse());
            zipField.setText(recipient.getPlz());
            cityField.setText(recipient.getOrt());
            // The stored country text is selected in the box, or added there first.
            Helpers.selectOrAddItem(recipient.getLand(), countryBox);
        }
        // Bound after the data is in place, each with the value 0.
        FieldBinder.bindField(this, recipient1Field, 0);
        FieldBinder.bindField(this, recipient2Field, 0);
        FieldBinder.bindField(this, streetField, 0);
        FieldBinder.bindField(this, zipField, 0);
        FieldBinder.bindField(this, cityField, 0);

        // Set before setVisible, because setVisible on a modal dialog does not return until the
        // dialog is hidden.
        initialized = true;
        setVisible(true);
    }


    /**
     * Builds and lays out the components. The German label texts, the "##" button texts and the
     * "Item" placeholders in the combo box are all replaced by refreshTexts.
     */
    private void initComponents() {

        panel = new JPanel();
        recipientLabel = new JLabel();
        recipient1Field = new JTextField();
        recipient2Field = new JTextField();
        streetField = new JTextField();
        streetLabel = new JLabel();
        zipLabel = new JLabel();
        countryLabel = new JLabel();
        zipField = new JTextField();
        cityLabel = new JLabel();
        cityField = new JTextField();
        countryBox = new JComboBox<>();
        chooseButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        recipientLabel.setText("Empf\u00e4nger:");

        streetLabel.setText("Stra\u00dfe, Hausnummer:");

        zipLabel.setText("Postleitzahl:");

        countryLabel.setText("Land:");

        cityLabel.setText("Ort:");

        // Editable, so any typed country text is accepted and later read back with
        // Helpers.getComboText.
        countryBox.setEditable(true);
        countryBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        chooseButton.setText("ausw\u00e4hlen...");
        chooseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseButtonActionPerformed(evt);
            }
        });

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        // Horizontal layout: a right-aligned label column and a field column. The ZIP field is
        // fixed at 91 pixels with the city label and field beside it. The country box starts at
        // 219 pixels and grows, with the choose button after it.
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(countryLabel)
                    .addComponent(zipLabel)
                    .addComponent(recipientLabel)
                    .addComponent(streetLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(streetField)
                    .addGroup(panelLayout.createSequentialGroup()
                        .addComponent(zipField, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cityLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cityField))
                    .addComponent(recipient1Field)
                    .addComponent(recipient2Field)
                    .addGroup(panelLayout.createSequentialGroup()
                        .addComponent(countryBox, 0, 219, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chooseButton)))
                .addContainerGap())
        );
        // Vertical layout: one baseline-aligned row per label, with the second recipient line on
        // its own row.
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(recipientLabel)
                    .addComponent(recipient1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(recipient2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(streetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(streetLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(zipLabel)
                    .addComponent(zipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cityLabel)
                    .addComponent(cityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(countryLabel)
                    .addComponent(countryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Icons are loaded from the classpath root.
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("##Speichern");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("##Abbrechen");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // The field panel fills the top, and the two buttons sit right-aligned beneath it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog so the constructor's centering uses the real width and height.
        pack();
    }


    // lets the user pick the country from a list
    private void chooseButtonActionPerformed(ActionEvent evt) {
        // The country list receives the box's current text. The listener gets this dialog so it
        // can write the choice into countryBox.
        UnitPickerDialog picker = new UnitPickerDialog(context,
                new CountryListPanel(context, Helpers.getComboText(countryBox)),
                new CountrySelectionListener(this));
        picker.setVisible(true);
    }


    private void saveButtonActionPerformed(ActionEvent evt) {
        saveRecipient();
    }


    private void cancelButtonActionPerformed(ActionEvent evt) {
        dispose();
    }


    /**
     * Besides retranslating all texts, this empties every text field and rebuilds the country box
     * in a fixed order. The current country comes first, then each country marked "J" whose ISO2
     * differs, ignoring case, then a single-space entry. Entries read "Name (ISO2)". For example,
     * a current country DE and marked countries DE and AT give "… (DE)", "… (AT)" and " ".
     */
    private void refreshTexts() {
        this.setTitle(context.translateId(536));
        recipientLabel.setText(context.translateId(320) + ":");
        streetLabel.setText(context.translateId(22) + ":");
        zipLabel.setText(context.translateId(23) + ":");
        cityLabel.setText(context.translateId(24) + ":");
        countryLabel.setText(context.translateId(25) + ":");
        chooseButton.setText(context.translateId(30));
        saveButton.setText(context.translateId(4));
        cancelButton.setText(context.translateId(5));

        recipient1Field.setText("");
        recipient2Field.setText("");
        streetField.setText("");
        zipField.setText("");
        cityField.setText("");

        LandDto landDto = context.getDatabase().getVorlageService().getCurrentCountry();
        countryBox.removeAllItems();
        // The current country is added unconditionally, so it is never listed twice.
        countryBox.addItem(landDto.getName() + " (" + landDto.getIso2() + ")");
        List<LandDto> countries = context.getDatabase().getVorlageService().getCountries();
        for (LandDto l : countries) {
            if (l.getVorauswahl().equalsIgnoreCase("J")
                    && !l.getIso2().equalsIgnoreCase(landDto.getIso2())) {
                countryBox.addItem(l.getName() + " (" + l.getIso2() + ")");
            }
        }
        countryBox.addItem(" ");
    }


    /**
     * Copies the five text fields exactly as typed, without trimming, plus the country box text.
     */
    private void copyFieldsTo(AusgempDto recipient) {
        recipient.setEmpfaenger1(recipient1Field.getText());
        recipient.setEmpfaenger2(recipient2Field.getText());
        recipient.setStrasse(streetField.getText());
        recipient.setPlz(zipField.getText());
        recipient.setOrt(cityField.getText());
        recipient.setLand(Helpers.getComboText(countryBox));
    }


    final void saveRecipient() {
        InvoiceHelper validator = new InvoiceHelper();
        // The only check: an empty first line is rejected, but a line of spaces passes. The error
        // text is text 536, the same as the title.
        if (recipient1Field.getText().isEmpty())
            validator.addError(context.translateId(536));
        // On error the dialog stays open and nothing is saved.
        if (validator.hasMessages()) {
            validator.showErrors(context);
            return;
        }

        if (creating) {// create
            // A new local DTO, separate from the null recipient field.
            AusgempDto recipient = new AusgempDto();
            copyFieldsTo(recipient);
            context.getDatabase().getPreferences().insert(recipient);
            // The callback receives the saved object before the dialog closes.
            callback.accept(recipient);
            setVisible(false);
            dispose();
        } else {// update existing
            // Writes into the object the caller passed in, so the caller sees the changes through
            // that reference.
            copyFieldsTo(this.recipient);

            context.getDatabase().getPreferences().update(this.recipient);
            callback.accept(this.recipient);
            setVisible(false);
            dispose();
        }
    }


    @Override
    public final boolean isReady() {
        return initialized;
    }


    @Override
    public final void onAction(int action) {
        // Only action 0 saves; any other value is ignored.
        if (action == 0)
            this.saveRecipient();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton chooseButton;
    private javax.swing.JTextField cityField;
    private javax.swing.JLabel cityLabel;
    /**
     * Package-private and raw so that CountrySelectionListener can change its selection.
     */
    JComboBox countryBox;
    private javax.swing.JLabel countryLabel;
    private javax.swing.JPanel panel;
    private javax.swing.JTextField recipient1Field;
    private javax.swing.JTextField recipient2Field;
    private javax.swing.JLabel recipientLabel;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField streetField;
    private javax.swing.JLabel streetLabel;
    private javax.swing.JTextField zipField;
    private javax.swing.JLabel zipLabel;
    // End of variables declaration//GEN-END:variables
}// class
