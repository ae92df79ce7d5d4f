/*
 * Modal dialog that creates or edits one Vertragsart entry, held in the database's Zahlung data,
 * with a name field and a standard checkbox. The constructor picks new or existing mode,
 * translates the labels and loads an existing entry's values. The save button listener and
 * onAction(0) both lead to save. save validates the name, writes it into a fresh or the passed-in
 * DTO, clears the standard flag on other entries when needed, saves the store and hands the entry
 * to the callback. isReady tells Refreshable callers whether the constructor has finished.
 */
package dordeto.settings;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.dto.VertragsartDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

public final class VertragsartDialog extends JDialog implements Refreshable {
    private Controller context;
    private VertragsartDto vertragsart;
    /**
     * When true, the dialog always runs in new mode and the standard checkbox is never disabled.
     * The duplicate check in save then also counts the entry that was passed in.
     */
    private boolean standardEditable;
    /**
     * Tells save whether to add a fresh DTO to the store or to update the passed-in entry in
     * place.
     */
    private boolean isNew = false;
    /**
     * Receives the saved entry only after the store has been saved, just before the dialog hides.
     */
    private Callback savedListener;
    private boolean initialized = false;
    private JButton cancelButton;
    private JLabel nameLabel;
    private JButton saveButton;
    private JCheckBox standardCheckBox;
    private JTextField nameField;
    private JPanel formPanel;

    public VertragsartDialog(Controller controller, VertragsartDto vertragsart, boolean standardEditable,
            Callback callback) {
        // Modal with the main frame as owner, so setVisible(true) blocks until save or cancel
        // hides the dialog.
        super(controller.getMainFrame(), true);
        this.context = controller;
        this.vertragsart = vertragsart;
        this.standardEditable = standardEditable;
        this.savedListener = callback;
        // The components must exist before the mode branch below touches nameField.
        initComponents();
        // An existing entry opened without standardEditable keeps its name read-only. Giving the
        // field the dialog's background makes that visible.
        if (vertragsart == null || standardEditable) {
            isNew = true;
        } else {
            isNew = false;
            nameField.setEditable(false);
            nameField.setBackground(getBackground());
        }
        Helpers.bindEscapeToClose(this);
        Helpers.centerDialog(this);

        // initialisation
        if (isNew) {
            setTitle(context.translateId(715));
        } else {
            setTitle(context.translateId(716));
        }
        ((TitledBorder) formPanel.getBorder()).setTitle(context.translateId(274));
        nameLabel.setText(context.translateId(714) + ":");
        standardCheckBox.setText(context.translateId(116));
        saveButton.setText(context.translateId(4));
        cancelButton.setText(context.translateId(5));

        // set up field bindings
        TextFieldLimiter.limit(nameField, 40);
        // New entries default to standard; the block below overwrites this when an entry was
        // passed in.
        standardCheckBox.setSelected(true);
        // The 0 passed here is the same result value that onAction treats as a save request.
        FieldBinder.bindAction(this, nameField, 0);

        // load the values of an existing entry
        if (vertragsart != null) {
            nameField.setText(vertragsart.getBezeichnung());
            standardCheckBox.setSelected(vertragsart.isStandard());
            // The disabled box stays checked and save reads isSelected, so a standard entry keeps
            // its flag unless standardEditable is set.
            if (vertragsart.isStandard() && !standardEditable) {
                standardCheckBox.setEnabled(false);
            }
        }

        // Set last, so isReady reports true only once every field above is set up.
        initialized = true;
    }

    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        standardCheckBox = new JCheckBox();

        // Closing through the window frame disposes the dialog, while the cancel and save paths
        // only hide it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Bezeichnung");

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new VertragsartCancelListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new VertragsartSaveListener(this));

        formPanel.setBorder(BorderFactory.createTitledBorder("Allgemein"));

        nameLabel.setText("Vertragsart:");

        standardCheckBox.setText("Standard");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout
                .setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        formPanelLayout.createSequentialGroup().addContainerGap().addComponent(nameLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(formPanelLayout.createSequentialGroup().addComponent(standardCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(nameField))
                                .addContainerGap()));
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel)
                                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(standardCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup().addGap(0, 234, Short.MAX_VALUE).addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))
                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                .addContainerGap().addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pack();
    }

    /**
     * Copies exactly the two edited values, name text and checkbox state, into the given DTO.
     */
    private void fillDto(VertragsartDto dto) {
        dto.setBezeichnung(nameField.getText());
        dto.setStandard(standardCheckBox.isSelected());
    }

    void save() {
        boolean ok = true;
        InvoiceHelper validator = new InvoiceHelper();
        boolean exists = false;
        // Names are compared exactly, so "Miete" and "miete " are not duplicates. The entry being
        // edited is skipped by identity unless standardEditable is set.
        for (VertragsartDto currentObject : context.getDatabase().getZahlungData().getEntries()) {
            if ((vertragsart != currentObject || standardEditable) &&
                    currentObject.getBezeichnung().equals(nameField.getText())) {
                exists = true;
                break;
            }
        }
        // A duplicate is only added as info, yet the hasMessages check below still blocks the
        // save.
        if (exists) {
            validator.addInfo(context.translateId(639));
        }
        // Only a zero-length name is rejected; a name of just spaces passes.
        if (nameField.getText().isEmpty()) {
            validator.addError(context.translateId(714));
        }
        if (validator.hasMessages()) {
            validator.showErrors(context);
            ok = false;
        }
        if (!ok) {
            return;
        }
        // New mode also covers an existing entry opened with standardEditable, and in that case a
        // fresh DTO is added instead of changing the passed one.
        if (isNew) {
            VertragsartDto dto = new VertragsartDto();
            fillDto(dto);
            context.getDatabase().getZahlungData().addEntry(dto);
            vertragsart = dto;
        } else {
            fillDto(vertragsart);
        }
        // Keeps the standard flag on the saved entry alone. Example: A is standard and B is saved
        // with the box checked; A is set to false before the store is saved.
        if (vertragsart.isStandard()) {
            for (VertragsartDto currentObject : context.getDatabase().getZahlungData().getEntries()) {
                if (currentObject != vertragsart && currentObject.isStandard()) {
                    currentObject.setStandard(false);
                }
            }
        }
        // The store is saved before the callback runs, so the callback sees persisted data.
        context.getDatabase().getZahlungData().save();
        savedListener.accept(vertragsart);
        setVisible(false);
    }

    @Override
    public boolean isReady() {
        return initialized;
    }

    @Override
    public void onAction(int result) {
        // Only result 0 saves. Any other value is ignored and the dialog stays open.
        if (result == 0) {
            save();
        }
    }

}
