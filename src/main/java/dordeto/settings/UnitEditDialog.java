/*
 * Modal dialog for entering one unit name, used both to add a unit and to rename an existing one.
 * A null name at construction means adding; otherwise the name is prefilled, and saving renames
 * the unit found under it. Saving is reached from the Save button or from the callback bound to
 * the name field. Either way it writes through the controller's unit service, persists the list,
 * refreshes the owning list panel with the saved name selected, and hides the dialog. Cancel only
 * hides it.
 */
package dordeto.settings;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.dto.EinheitDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.util.Helpers;

public final class UnitEditDialog extends JDialog {

    private Controller app;
    private String unitName;
    private boolean isNew = false;
    private UnitListPanel listPanel;

    /**
     * Modal to the main frame, so the opener's setVisible(true) call blocks until save or cancel
     * hides the dialog.
     */
    public UnitEditDialog(Controller controller, JTable table, String name, UnitListPanel panel, boolean newEntry) {
        super(controller.getMainFrame(), true);
        app = controller;
        unitName = name;
        listPanel = panel;
        // isNew stays false whatever newEntry is, so in save only a null unitName leads to adding.
        isNew = false;
        initComponents();

        this.setTitle("Bezeichnung");

        // The translated title replaces the fixed one just set, with one text for adding and
        // another for editing.
        if (unitName == null) {
            setTitle(app.translateId(343));
        } else {
            setTitle(app.translateId(344));
        }

        if (unitName != null) {
            nameField.setText(unitName);
        }
        
        Helpers.bindEscapeToClose(this);
        // Runs after initComponents has packed the dialog, so the dialog already has its packed
        // size here.
        Helpers.centerDialog(this);
        // The callback's accept calls save, which gives the name field a second route into saving
        // besides the Save button.
        FieldBinder.bind(new UnitEditDialogCallback(this), this.nameField);
        
        // Translated texts replace the German defaults set in initComponents.
        nameLabel.setText(app.translateId(8) + ":");
        saveButton.setText(app.translateId(4));
        cancelButton.setText(app.translateId(5));
    }

    /**
     * unitName still holds the name the dialog was opened with, so the rename lookup works after
     * the field text changes. Example: opened with "kg" and the field changed to "Kilo", the unit
     * found under "kg" is renamed to "Kilo", and "Kilo" is selected afterwards.
     */
    final void save() {
        if (unitName == null || isNew) {
            EinheitDto dto = new EinheitDto();
            dto.setEinheit(nameField.getText());
            app.getDatabase().getMwstService().addUnit(dto);
        } else {
            EinheitDto dto = app.getDatabase().getMwstService().findUnit(unitName);
            // The found object is renamed in place and not added again; if findUnit returns null,
            // this line throws before anything is saved.
            dto.setEinheit(nameField.getText());
        }

        app.getDatabase().getMwstService().saveUnits();
        // reload rebuilds the rows and clears the selection, so the saved name is selected again,
        // matched by its trimmed text.
        listPanel.reload();
        listPanel.selectUnit(nameField.getText());
        // Hiding ends the modal wait in whichever listener opened the dialog.
        setVisible(false);
    }

    private void initComponents() {
        nameLabel = new JLabel();
        nameField = new JTextField();
        cancelButton = new JButton();
        saveButton = new JButton();

        //======== this ========
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        //---- nameLabel ----
        nameLabel.setText("Bezeichnung:");

        //---- cancelButton ----
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelButtonListener(this));

        //---- saveButton ----
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveButtonListener2(this));

        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup()
                .addGroup(contentLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentLayout.createParallelGroup()
                        .addGroup(contentLayout.createSequentialGroup()
                            .addComponent(nameLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(nameField))
                        .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                            .addGap(0, 195, Short.MAX_VALUE)
                            .addComponent(saveButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(cancelButton)))
                    .addContainerGap())
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup()
                .addGroup(contentLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(nameLabel)
                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(saveButton))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }

    private JLabel nameLabel;
    private JTextField nameField;
    private JButton cancelButton;
    private JButton saveButton;
}
