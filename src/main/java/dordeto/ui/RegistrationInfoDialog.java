/*
 * Modal dialog that shows the given registration number with the company, first name, last name
 * and e-mail of the registration read from the help service, one label and value row each, closed
 * by its button.
 */
package dordeto.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dordeto.Controller;
import dordeto.dto.RegistrierungDto;
import dordeto.util.ObjektStore;

/**
 * Shows the stored registration of an installation that is already registered (regid not 0).
 */
public final class RegistrationInfoDialog extends JDialog {

	public RegistrationInfoDialog(Frame parent, int regid, Controller app) {
		super(parent, true);
		RegistrierungDto dto = app.getDatabase().getHilfeService().getRegistrierung();

		// Zero rows lets the grid grow by one row per addRow call, and two columns pair each label
		// with its value.
		JPanel fields = new JPanel(new GridLayout(0, 2, 10, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The number comes from the caller, not from the stored registration.
		addRow(fields, "Reg.-Nr.", "" + regid);
		addRow(fields, app.translateId(16), dto.getFirma());
		addRow(fields, app.translateId(19), dto.getVorname());
		addRow(fields, app.translateId(320), dto.getNachname());
		addRow(fields, app.translateId(15), dto.getEmail());

		JButton closeButton = new JButton(app.translateId(26));
		// Only hides the dialog; it is not disposed here.
		closeButton.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(closeButton);

		setTitle(app.translateId(261));
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		ObjektStore.addEscapeToClose(this);
		ObjektStore.centerDialog(this);
	}

	/**
	 * Adds one grid row: the label with a colon appended, then the value unchanged.
	 */
	private static void addRow(JPanel panel, String label, String value) {
		panel.add(new JLabel(label + ":"));
		panel.add(new JLabel(value));
	}
}
