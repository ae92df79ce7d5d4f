/*
 * Opens the online mail-setup tutorial page in the browser when its button is pressed, passing the
 * page's Controller to Controller.openUrlInBrowser.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.Controller;

final class HelpListener implements ActionListener
{
	HelpListener(EmailPage panel) {this.panel = panel;}

	@Override
	public final void actionPerformed(ActionEvent evt) {Controller.openUrlInBrowser(panel.application, "http://invoice-app.example/tutorial17_E_Mail_Konfiguration.html");}

	private EmailPage panel;
}
