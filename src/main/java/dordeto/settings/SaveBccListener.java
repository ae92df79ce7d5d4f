/*
 * Copies the BCC field into the page's mailAccount and saves it through the VersandService without
 * any connection test. It then shows the same confirmation dialog as the other save buttons.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SaveBccListener implements ActionListener
{
	SaveBccListener(EmailPage panel) {this.panel = panel;}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		final EmailPage parent = panel;

		panel.mailAccount.setBcc(panel.bccField.getText());
		panel.application.getDatabase().getVersandService().save();
		JOptionPane.showMessageDialog(parent, panel.application.translateId(330), panel.application.translateId(60), JOptionPane.PLAIN_MESSAGE);
	}

	private EmailPage panel;
}
