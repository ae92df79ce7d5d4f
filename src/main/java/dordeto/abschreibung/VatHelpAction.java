/*
 * A Swing action, captioned with the given text, that builds a new ContractDialog from the VAT
 * panel's context and shows it each time the action fires.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dordeto.ui2.ContractDialog;

/**
 * Action which opens a ContractDialog for the VAT panel.
 */
final class VatHelpAction 
    extends AbstractAction
{

    private VatPanel panel;
    
    VatHelpAction(VatPanel vatPanel, String captionField)
    {
        super(captionField);
        panel = vatPanel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog is passed the VAT panel's context, the fixed value 7 and null.
		ContractDialog dlg = new ContractDialog(panel.context, 7, 
				null);
		dlg.setVisible(true);
	}

}
