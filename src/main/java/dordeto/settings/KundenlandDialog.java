/*
 * Modal dialog that creates, edits or copies a customer country, made of a name and a Standard
 * flag, and writes it into the category data. The constructor fills the fields from the given
 * entry. Either the Save button or the name field's submit binding leads to save(). save() first
 * rejects a name used by another country, then updates the looked-up entity or adds a new one, and
 * clears the Standard flag of other countries when needed. It then sorts and saves the list,
 * reloads and reselects the row in the owning list panel, and hides itself.
 */
package dordeto.settings;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import dordeto.Controller;
import dordeto.dto.KundenlandDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.util.Helpers;

public final class KundenlandDialog extends JDialog
{
    /**
     * Entry being edited or used as the template for a copy; null means a blank new country.
     */
    private KundenlandDto kundenland;
    private CountryListPanel owner;
    
    // when true, saving creates a new entity instead of editing the existing one
    private boolean createNew = false;

    public KundenlandDialog(Controller context, JTable table, KundenlandDto e1, CountryListPanel p, boolean duplicate)
    {
    	// Passing true makes the dialog modal, so it blocks the main frame until hidden.
    	super(context.getMainFrame(), true);
        // Must be assigned before initComponents(), because its translation step reads context.
        this.context=context;
        this.kundenland=e1;
        this.owner=p;
        this.createNew=duplicate;
		
        initComponents();
        
        // Title id 343 is used without an entry and 344 whenever an entry is passed, duplicates
        // included.
        if (e1==null) {
        	setTitle(context.translateId(343));
        } else {
        	setTitle(context.translateId(344));        	
        }

        // set field values
        if (e1!=null) {
        	nameField.setText(e1.getBezeichnung());
        	standardCheckBox.setSelected(e1.isStandard());
        }
        
        Helpers.bindEscapeToClose(this);
		Helpers.centerDialog(this);

		
		// bind the fields...
		FieldBinder.bindSubmit(new KundenlandSaveCallback(this), this.nameField);
    }

	
	final void save()
	{
		// make sure that the bezeichnung isn't used yet...
		List<KundenlandDto> laender = context.getDatabase().getKategorieData().getLaender();
		// The entry itself is skipped by reference comparison, and names must match exactly and
		// case-sensitively, so "Österreich" and "österreich" both pass. On a clash the error is
		// shown and the dialog stays open for correction.
		for (KundenlandDto db : laender) {
			if (db!=kundenland) {
				if (db.getBezeichnung().equals(nameField.getText())) {
					context.showErrorMessage(context.translateId(366));
					return;
				}
			}
		}

    	KundenlandDto land=null;

    	// edit existing entity
        if (kundenland!=null && !createNew) {
        	// The stored entity is looked up by its old name, before the rename, and then changed
        	// in place.
        	land=context.getDatabase().getKategorieData().findByBezeichnung(kundenland.getBezeichnung());
        	land.setBezeichnung(nameField.getText());
        	land.setStandard(this.standardCheckBox.isSelected());
        } 
        // create a new entity 
        else {
        	land=new KundenlandDto();
        	land.setBezeichnung(this.nameField.getText());
        	land.setStandard(this.standardCheckBox.isSelected());
        	context.getDatabase().getKategorieData().addLand(land);
        }
        
		// remove the 'Standard' status of other countries
		if (standardCheckBox.isSelected()) {
			for (KundenlandDto k : context.getDatabase().getKategorieData().getLaender()) {
				if (!k.getBezeichnung().equals(nameField.getText())) {
					if (k.isStandard()) {
						k.setStandard(false);
					}
				}
			}
		}
		
		// Runs once, after both the entry change and any cleared flags.
		context.getDatabase().getKategorieData().sortAndSaveLaender();

		// The list is rebuilt from the changed data before the new name is passed on for
		// reselection.
		owner.reloadTable();
		owner.selectRowByStatus(nameField.getText());

		setVisible(false);

	}
	
	
    private void initComponents()
    {

        bezeichnungLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        standardCheckBox = new javax.swing.JCheckBox();

        // Closing through the window frame disposes the dialog, while Cancel only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Placeholder title, replaced by the constructor right after this method returns.
        setTitle("Bezeichnung");

        bezeichnungLabel.setText("Bezeichnung:");

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new dordeto.settings.CancelListener4(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new dordeto.settings.SaveListener4(this));

        // New countries start as Standard unless the user unticks this.
        standardCheckBox.setSelected(true);
        standardCheckBox.setText("Standard");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 195, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(bezeichnungLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(standardCheckBox)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(nameField))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bezeichnungLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(standardCheckBox)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
        
        /////////////////////////////////////////////////////////
        // translations
        bezeichnungLabel.setText(context.translateId(8)+":");
        standardCheckBox.setText(context.translateKey("116"));
        saveButton.setText(context.translateId(4));
        cancelButton.setText(context.translateId(5));

    }


    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel bezeichnungLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JButton saveButton;
    private javax.swing.JCheckBox standardCheckBox;
    
	private Controller context;


}
