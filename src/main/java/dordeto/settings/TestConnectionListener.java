/*
 * Runs the page's connection test with the current, unsaved form values and reports the result in
 * a dialog. A null result from testConnection gives a success message, and any other result gives
 * an error dialog that includes the returned reason. Nothing is written to the account.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class TestConnectionListener implements ActionListener
{
	TestConnectionListener(EmailPage panel) {this.panel = panel;}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		final EmailPage parent = panel;

		String reason;
		if ((reason = panel.testConnection()) == null)
			JOptionPane.showMessageDialog(parent, "Die Verbindung war erfolgreich.", "Status", JOptionPane.PLAIN_MESSAGE);
		else
			JOptionPane.showMessageDialog(parent, "Die Verbindung konnte nicht hergestellt werden. Bitte überprüfen Sie die Parameter und Ihre Internetverbindung.\n\nFehlerbeschreibung:\n" + reason, "Status", JOptionPane.ERROR_MESSAGE);
	}

	private EmailPage panel;
}
