/*
 * GeldkontoDialog binds this callback to its name and description fields, and it saves in the same
 * steps as the save button. In create mode it rejects a name that already exists; otherwise it
 * adds a new entry. In edit mode it copies the fields into the existing entry. It then saves the
 * service, refreshes the panel and hides the dialog.
 */
package dordeto.settings;

import javax.swing.JOptionPane;

import dordeto.dto.GeldkontoDto;
import dordeto.fromTemplate.Callback;

final class DialogInputListener implements Callback {
 
	private GeldkontoDialog parent;

	DialogInputListener(GeldkontoDialog parent) {
		this.parent = parent;
	}

	@Override
	public void accept(Object value) {
		if(parent.dto == null) {
            GeldkontoDto dto = parent.app.getDatabase().getLeistungService().findByName(parent.nameField.getText());
            if(dto != null) {
                JOptionPane.showMessageDialog(parent, parent.app.translateId(321), parent.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            	return;
            }
            // Setting parent.dto switches the dialog to edit mode, so a later accept updates this
            // entry instead of adding another.
            parent.dto = new GeldkontoDto();
            parent.copyFieldsTo(parent.dto);
        	parent.app.getDatabase().getLeistungService().getEntries().add(parent.dto);
        }
		else {
			parent.copyFieldsTo(parent.dto);
    	}
		parent.app.getDatabase().getLeistungService().save();
	    parent.parentPanel.refresh();
    	parent.setVisible(false);
	}

}
