package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;

import dordeto.Controller;

/**
 * Modal window with the placeholder help that the invoice texts and templates may use.
 */
final class HelpDialog {

	private HelpDialog() {
	}

	/**
	 * Shows the help over the main window and returns when it is closed.
	 */
	static void open(Controller app) {
		PlaceholderHelpPanel helpPanel = new PlaceholderHelpPanel(app);
		helpPanel.showCompactHelp();

		// Modal over the main frame, so setVisible below blocks until the dialog is closed.
		JDialog dialog = new JDialog(app.getMainFrame(), true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(helpPanel);
		// Set before pack, so the packed window is 500 by 600 pixels.
		dialog.setPreferredSize(new Dimension(500, 600));
		dialog.pack();
		dialog.setLocationRelativeTo(app.getMainFrame());
		dialog.setVisible(true);
	}
}
