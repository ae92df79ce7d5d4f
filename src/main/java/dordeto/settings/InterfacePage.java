/*
 * Settings page for the seller data used in ZUGFeRD invoices and the switch that turns ZUGFeRD on.
 * load copies the values from the controller's settings object into the form. save writes the
 * trimmed form values back into that object and then has the controller save the settings. Edits
 * stay only in the form until save runs, and a later load discards them.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dordeto.Controller;
import dordeto.dto.EinstellungenDto;

/**
 * Interface settings page: the seller data that the ZUGFeRD invoice carries, and whether ZUGFeRD
 * PDFs are made at all.
 */
public final class InterfacePage extends JPanel {

	private Controller controller;
	private JCheckBox zugferdBox = new JCheckBox("ZUGFeRD");
	private JTextField orgnameField = new JTextField(30);
	private JTextField streetField = new JTextField(30);
	private JTextField zipField = new JTextField(10);
	private JTextField cityField = new JTextField(30);
	private JTextField countryField = new JTextField(5);
	private JTextField taxIdField = new JTextField(20);
	private JTextField vatIdField = new JTextField(20);
	private JButton saveButton = new JButton("Speichern");

	public InterfacePage(Controller controller) {
		this.controller = controller;
		// Eight rows of label and field; the first row has an empty label so that the checkbox
		// sits in the field column.
		JPanel form = new JPanel(new GridLayout(8, 2, 6, 6));
		form.add(new JLabel(""));
		form.add(zugferdBox);
		form.add(new JLabel("Firma:"));
		form.add(orgnameField);
		form.add(new JLabel("Straße:"));
		form.add(streetField);
		form.add(new JLabel("PLZ:"));
		form.add(zipField);
		form.add(new JLabel("Ort:"));
		form.add(cityField);
		form.add(new JLabel("Land (ISO):"));
		form.add(countryField);
		form.add(new JLabel("Steuernummer:"));
		form.add(taxIdField);
		form.add(new JLabel("USt-IdNr.:"));
		form.add(vatIdField);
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
		// load is public and can be called again later; each call overwrites any unsaved edits in
		// the form.
		load();
	}

	/** Shows the stored values again. */
	public final void load() {
		// The button label is translated here, replacing the German text given at construction.
		saveButton.setText(controller.translateId(4));
		EinstellungenDto settings = controller.getSettings();
		zugferdBox.setSelected(settings.isZugfred());
		orgnameField.setText(settings.getZugfredOrgname());
		streetField.setText(settings.getZugfredStr());
		zipField.setText(settings.getZugfredPlz());
		cityField.setText(settings.getZugfredOrt());
		countryField.setText(settings.getZugfredLand());
		taxIdField.setText(settings.getZugfredTaxId());
		vatIdField.setText(settings.getZugfredVatId());
	}

	final void save() {
		EinstellungenDto settings = controller.getSettings();
		// Every field is written, including unchanged ones, so save replaces all seller values
		// with the content of the form.
		settings.setZugfred(zugferdBox.isSelected());
		settings.setZugfredOrgname(orgnameField.getText().trim());
		settings.setZugfredStr(streetField.getText().trim());
		settings.setZugfredPlz(zipField.getText().trim());
		settings.setZugfredOrt(cityField.getText().trim());
		settings.setZugfredLand(countryField.getText().trim());
		settings.setZugfredTaxId(taxIdField.getText().trim());
		settings.setZugfredVatId(vatIdField.getText().trim());
		// saveSettings is called once, after all the setters, for the whole group of values.
		controller.saveSettings();
	}
}
