/*
 * Builds a modal dialog over the main frame with one name field and save and cancel buttons. The
 * save button and Enter in the field both run saveName, which hands the trimmed text to
 * DokumentStatusPanel.addStatus and closes only on success. The cancel button and Escape share one
 * CloseDialogListener.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import dordeto.Controller;

/**
 * Modal dialog asking for the name of a new document status; the panel checks and stores it.
 */
public final class StatusEditDialog extends JDialog {

	private DokumentStatusPanel panel;
	private JTextField nameField = new JTextField(30);

	public StatusEditDialog(Controller app, DokumentStatusPanel panel) {
		super(app.getMainFrame(), true);
		this.panel = panel;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(app.translateId(3));

		JButton saveButton = new JButton(app.translateId(4));
		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		JButton cancelButton = new JButton(app.translateId(5));
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		ActionListener save = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				saveName();
			}
		};
		saveButton.addActionListener(save);
		// A JTextField fires its action listeners on Enter, so pressing Enter in the field saves
		// exactly like the button does.
		nameField.addActionListener(save);
		CloseDialogListener close = new CloseDialogListener(this);
		cancelButton.addActionListener(close);
		// WHEN_IN_FOCUSED_WINDOW lets Escape reach the same listener as the cancel button,
		// wherever the focus sits inside the dialog.
		getRootPane().registerKeyboardAction(close, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fieldPanel.add(new JLabel(app.translateId(8) + ":"));
		fieldPanel.add(nameField);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(saveButton);
		buttonPanel.add(cancelButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fieldPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(app.getMainFrame());
	}

	/** The dialog stays open when the panel refuses the name. */
	private void saveName() {
		// Because of trim, leading and trailing blanks never reach the panel, and input of only
		// blanks arrives as an empty string.
		if (panel.addStatus(nameField.getText().trim())) {
			// Hiding the modal dialog lets the setVisible(true) call of whoever opened it return.
			setVisible(false);
		}
	}
}
