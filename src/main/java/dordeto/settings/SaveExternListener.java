/*
 * Stores the external-program checkbox state and the command text in the page's mailAccount and
 * saves through the VersandService, with no connection test. Enabling or disabling the command
 * area is handled separately by EmailPage.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SaveExternListener implements ActionListener
{
	SaveExternListener(EmailPage panel) {this.panel = panel;}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		final EmailPage parent = panel;

		panel.mailAccount.setExtern (panel.externCheckBox.isSelected());
		panel.mailAccount.setExternCmd(panel.externCmdArea.getText());
		panel.application.getDatabase().getVersandService().save();
		JOptionPane.showMessageDialog(parent, panel.application.translateId(330), panel.application.translateId(60), JOptionPane.PLAIN_MESSAGE);
	}

	private EmailPage panel;
}
