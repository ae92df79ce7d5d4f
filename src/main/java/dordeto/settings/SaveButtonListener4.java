/*
 * Saves the dialog's form when its save button fires, creating a new entry or updating the one
 * being edited.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import dordeto.dto.GeldkontoDto;

final class SaveButtonListener4 implements ActionListener {

	private GeldkontoDialog parent;

	SaveButtonListener4(GeldkontoDialog parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
        if(parent.dto == null) {
            // In create mode, a name that an entry already holds is rejected with an error, and
            // the dialog stays open.
            GeldkontoDto dto = parent.app.getDatabase().getLeistungService().findByName(parent.nameField.getText());
            if(dto != null) {
                JOptionPane.showMessageDialog(parent, parent.app.translateId(321), parent.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            	return;
            }
            // Assigning parent.dto switches the dialog to edit mode for any later save.
            parent.dto = new GeldkontoDto();
            parent.copyFieldsTo(parent.dto);
        	// The new entry joins the service's entry list only after its fields are copied.
        	parent.app.getDatabase().getLeistungService().getEntries().add(parent.dto);
        }
		else {
			parent.copyFieldsTo(parent.dto);
    	}
		// Both modes then persist the service, refresh the panel's table and combo boxes, and hide
		// the dialog.
		parent.app.getDatabase().getLeistungService().save();
	    parent.parentPanel.refresh();
    	parent.setVisible(false);
	}
}
