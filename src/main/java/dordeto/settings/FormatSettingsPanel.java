/*
 * Settings page where the user edits the date format and the ISO country code. updateTexts fills
 * both fields from the controller, and save hands the trimmed values back to it after checking
 * that the date format is not empty.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dordeto.Controller;

/**
 * General settings page: the date format and country code used across the program.
 */
public final class FormatSettingsPanel extends JPanel {

	private Controller controller;
	private JTextField dateFormatField = new JTextField(20);
	private JTextField countryField = new JTextField(5);
	private JButton saveButton = new JButton("Speichern");

	public FormatSettingsPanel(Controller controller) {
		this.controller = controller;
		JPanel form = new JPanel(new GridLayout(2, 2, 6, 6));
		form.add(new JLabel("Datumsformat:"));
		form.add(dateFormatField);
		form.add(new JLabel("Land (ISO):"));
		form.add(countryField);
		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(form);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(saveButton);
		setLayout(new BorderLayout());
		add(top, BorderLayout.NORTH);
		add(buttons, BorderLayout.CENTER);
		// Fills the fields once at construction; a later call to updateTexts discards any unsaved
		// edits.
		updateTexts();
	}

	/** Shows the stored values again. */
	public final void updateTexts() {
		// The button label is translated here, replacing the German text given at construction.
		saveButton.setText(controller.translateId(4));
		dateFormatField.setText(controller.getDateFormat());
		countryField.setText(controller.getSettings().getLandIso2());
	}

	/** An empty date format is refused, because every date shown is formatted with it. */
	final void save() {
		// A format made only of spaces also counts as empty, because the text is trimmed before
		// the check.
		if (dateFormatField.getText().trim().isEmpty()) {
			controller.showErrorMessage(controller.translateId(175));
			return;
		}
		// The country code is passed on trimmed, even when it is empty; only the date format is
		// checked.
		controller.setCountryCode(countryField.getText().trim());
		controller.setDateFormat(dateFormatField.getText().trim());
	}
}
