/*
 * Builds a modal form for registration details: company, salutation, first and last name, email,
 * street, postal code, city, country, phone and a newsletter opt-in, with Register and Cancel
 * buttons. initComponents creates the components with German default texts and arranges them in
 * nested GroupLayout panels. The constructor then replaces every visible text with translations
 * from the controller. The input components and the controller are package-visible, so the two
 * listeners in this package read them directly: RegisterListener checks and sends the form, and
 * CancelListener only hides the dialog. The listeners are attached before the controller is
 * assigned, but they touch it only when a button fires, which happens after the constructor has
 * returned.
 */
package dordeto.ui;

import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.util.ObjektStore;

/**
 * A Dialog to register the Application
 * 
 */
public class RegistrationDialog extends JDialog {

	/**
	 * Supplies translations, the waiting state, the database services and the main frame. It is
	 * assigned in the constructor after initComponents and read by RegisterListener through the
	 * dialog.
	 */
	Controller app;

	// Variables declaration - do not modify
	private JButton registerButton;
	private JButton cancelButton;
	/**
	 * Starts out selected, so the opt-in value is sent unless the user unchecks it.
	 */
	JCheckBox newsletterCheckBox;
	/**
	 * Editable, so the user can type a salutation that is not in the list. The first item is the
	 * entry that RegisterListener turns into an empty salutation.
	 */
	JComboBox salutationBox;
	private JLabel salutationLabel;
	private JLabel salutationHint;
	private JLabel cityLabel;
	private JLabel countryLabel;
	private JLabel cityHint;
	private JLabel countryHint;
	private JLabel phoneLabel;
	private JLabel emailLabel;
	private JLabel phoneHint;
	private JLabel firstNameLabel;
	private JLabel lastNameLabel;
	private JLabel streetLabel;
	private JLabel companyLabel;
	private JLabel zipLabel;
	private JLabel zipHint;
	private JLabel streetHint;
	private JLabel companyHint;
	private JPanel personPanel;
	private JPanel namePanel;
	private JPanel addressPanel;
	private JPanel contactPanel;
	/**
	 * Fields without a private modifier are read by RegisterListener. First name, last name and
	 * email are required there; the others may be empty.
	 */
	JTextField firstNameField;
	JTextField lastNameField;
	JTextField companyField;
	JTextField streetField;
	JTextField zipField;
	JTextField cityField;
	JTextField countryField;
	JTextField phoneField;
	JTextField emailField;

	/**
	 * Creates new form Registrierung
	 * 
	 * @param parent
	 * @param app
	 */
	public RegistrationDialog(Frame parent, Controller app) {
		// The true flag makes the dialog modal, so showing it blocks the caller until one of the
		// listeners hides it or the window is closed.
		super(parent, true);
		// Must run first because every statement below writes to components created there; app is
		// assigned only afterwards.
		initComponents();
		this.app = app;

		// Esc to close
		ObjektStore.addEscapeToClose(this);

		// Runs after initComponents has called pack, so the dialog already has its packed size
		// when it is positioned.
		ObjektStore.centerDialog(this);

		// Translation
		this.setTitle(app.translateId(261));

		// Each label gets its translated text plus a colon, replacing the German defaults. The
		// dialog is not packed again here, so its size stays the one computed for the default
		// texts.
		companyLabel.setText(app.translateId(16)+":");
		salutationLabel.setText(app.translateId(17)+":");
		firstNameLabel.setText(app.translateId(19)+":");
		lastNameLabel.setText(app.translateId(320)+":");
		emailLabel.setText(app.translateId(15)+":");
		streetLabel.setText(app.translateId(22)+":");
		zipLabel.setText(app.translateId(23)+":");
		cityLabel.setText(app.translateId(24)+":");
		countryLabel.setText(app.translateId(25)+":");
		phoneLabel.setText(app.translateId(14)+":");
		
		// Every optional field gets the same hint, text 748 in parentheses. First name, last name
		// and email get none, which matches the three fields RegisterListener requires.
		companyHint.setText("("+app.translateId(748)+")");
		salutationHint.setText("("+app.translateId(748)+")");
		zipHint.setText("("+app.translateId(748)+")");
		streetHint.setText("("+app.translateId(748)+")");
		cityHint.setText("("+app.translateId(748)+")");
		countryHint.setText("("+app.translateId(748)+")");
		phoneHint.setText("("+app.translateId(748)+")");
		newsletterCheckBox.setText(app.translateId(749));
		cancelButton.setText(app.translateId(5));
		registerButton.setText(app.translateId(750));
		
		// Removing all items discards the German model set in initComponents. Text 751 must be
		// added first and keep exactly this text, because RegisterListener compares the combo text
		// with translateId(751) to send an empty salutation.
		salutationBox.removeAllItems();
		salutationBox.addItem(app.translateId(751));
		salutationBox.addItem(app.translateId(12));
		salutationBox.addItem(app.translateId(13));
		
		// Prefills the country with text 105, overriding the German default set in initComponents;
		// the user can still edit it.
		countryField.setText(app.translateId(105));

	}

	/**
	 * Inits all components.
	 */
	private void initComponents() {
		// All components are created before any layout code, because the layout groups reference
		// them directly.
		personPanel = new JPanel();
		namePanel = new JPanel();
		salutationLabel = new JLabel();
		firstNameLabel = new JLabel();
		lastNameLabel = new JLabel();
		companyLabel = new JLabel();
		firstNameField = new JTextField();
		lastNameField = new JTextField();
		salutationBox = new JComboBox();
		companyField = new JTextField();
		companyHint = new JLabel();
		salutationHint = new JLabel();
		emailLabel = new JLabel();
		emailField = new JTextField();
		addressPanel = new JPanel();
		streetLabel = new JLabel();
		zipLabel = new JLabel();
		streetField = new JTextField();
		zipField = new JTextField();
		zipHint = new JLabel();
		streetHint = new JLabel();
		cityLabel = new JLabel();
		countryLabel = new JLabel();
		cityField = new JTextField();
		countryField = new JTextField();
		cityHint = new JLabel();
		countryHint = new JLabel();
		contactPanel = new JPanel();
		phoneLabel = new JLabel();
		newsletterCheckBox = new JCheckBox();
		phoneField = new JTextField();
		phoneHint = new JLabel();
		cancelButton = new JButton();
		registerButton = new JButton();

		// Closing the window disposes the dialog, while both listeners only hide it with
		// setVisible(false).
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Every text set in this method, including this title, the labels, hints, buttons, the
		// salutation items and the default country, is replaced in the constructor.
		setTitle("Registrierung");

		salutationLabel.setText("Anrede:");

		firstNameLabel.setText("Vorname:");

		lastNameLabel.setText("Name:");

		companyLabel.setText("Firma:");

		// Being editable lets Helpers.getComboText return typed text as well as a selected item.
		// The model set here is cleared and refilled in the constructor.
		salutationBox.setEditable(true);
		salutationBox.setModel(new DefaultComboBoxModel(new String[] {
				"Bitte auswählen", "Frau", "Herr" }));

		companyHint.setText("(optional)");

		salutationHint.setText("(optional)");

		emailLabel.setText("E-Mail:");

		// Horizontally, a right-aligned label column, a fixed 12-pixel gap, then a column of
		// fields. The salutation box keeps its preferred width, and its hint takes the leftover
		// space through a gap that grows to the maximum. The four text fields share a stretching
		// column with the company hint to their right.
		GroupLayout namePanelLayout = new GroupLayout(namePanel);
		namePanel.setLayout(namePanelLayout);
		namePanelLayout.setHorizontalGroup(namePanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				namePanelLayout.createSequentialGroup().addContainerGap().addGroup(
						namePanelLayout.createParallelGroup(
								GroupLayout.Alignment.TRAILING).addComponent(salutationLabel)
								.addComponent(companyLabel).addComponent(firstNameLabel).addComponent(lastNameLabel).addComponent(emailLabel)).addGap(
						12, 12, 12).addGroup(
						namePanelLayout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addGroup(
								namePanelLayout.createSequentialGroup().addComponent(salutationBox,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED).addComponent(salutationHint).addGap(0, 0,
										Short.MAX_VALUE)).addGroup(
								namePanelLayout.createSequentialGroup().addGroup(
										namePanelLayout.createParallelGroup(
												GroupLayout.Alignment.TRAILING).addComponent(emailField,
												GroupLayout.Alignment.LEADING).addComponent(
												lastNameField, GroupLayout.Alignment.LEADING).addComponent(
												firstNameField, GroupLayout.Alignment.LEADING).addComponent(
												companyField)).addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED).addComponent(companyHint)))));
		// Vertically, the rows run company, salutation, first name, last name, email. Each row is
		// aligned on the text baseline, fields keep their preferred height, and a trailing
		// container gap absorbs extra height.
		namePanelLayout.setVerticalGroup(namePanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				namePanelLayout.createSequentialGroup().addContainerGap().addGroup(
						namePanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(companyLabel).addComponent(companyField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(companyHint)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						namePanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(salutationLabel).addComponent(salutationBox,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(salutationHint)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						namePanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(firstNameLabel).addComponent(firstNameField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						namePanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(lastNameLabel).addComponent(lastNameField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						namePanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(emailLabel).addComponent(emailField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));

		// These address fields are optional in RegisterListener and are sent as typed, trimmed.
		streetLabel.setText("Straße, Hausnummer:");

		zipLabel.setText("PLZ:");

		zipHint.setText("(optional)");

		streetHint.setText("(optional)");

		cityLabel.setText("Ort:");

		countryLabel.setText("Land:");

		countryField.setText("Deutschland");

		cityHint.setText("(optional)");

		countryHint.setText("(optional)");

		// Labels are right-aligned, followed by an unrelated gap. The postal code field is fixed
		// at 107 pixels, and a flexible gap (preferred 173, growing without limit) pushes its hint
		// to the right edge. The street field stretches beside its hint. The city and country
		// fields share one column, with their hints in a right-aligned column after it.
		GroupLayout addressPanelLayout = new GroupLayout(addressPanel);
		addressPanel.setLayout(addressPanelLayout);
		addressPanelLayout.setHorizontalGroup(addressPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				addressPanelLayout.createSequentialGroup().addContainerGap().addGroup(
						addressPanelLayout.createParallelGroup(
								GroupLayout.Alignment.TRAILING).addComponent(streetLabel).addComponent(countryLabel).addComponent(
								cityLabel).addComponent(zipLabel)).addPreferredGap(
						LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
						addressPanelLayout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addGroup(
								addressPanelLayout.createSequentialGroup().addComponent(zipField,
										GroupLayout.PREFERRED_SIZE, 107,
										GroupLayout.PREFERRED_SIZE).addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED, 173, Short.MAX_VALUE).addComponent(zipHint)).addGroup(
								addressPanelLayout.createSequentialGroup().addComponent(streetField).addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED).addComponent(streetHint)).addGroup(
								GroupLayout.Alignment.TRAILING,
								addressPanelLayout.createSequentialGroup().addGroup(
										addressPanelLayout.createParallelGroup(
												GroupLayout.Alignment.TRAILING).addComponent(countryField).addComponent(
												cityField)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
										addressPanelLayout.createParallelGroup(
												GroupLayout.Alignment.LEADING).addComponent(cityHint,
												GroupLayout.Alignment.TRAILING).addComponent(countryHint,
												GroupLayout.Alignment.TRAILING)))).addContainerGap()));
		// Rows run street, postal code, city, country, each on the baseline. The city field is
		// fixed at 22 pixels high while the other fields use their preferred height.
		addressPanelLayout.setVerticalGroup(addressPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				addressPanelLayout.createSequentialGroup().addContainerGap().addGroup(
						addressPanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(streetLabel).addComponent(streetField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(streetHint)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						addressPanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(zipLabel).addComponent(zipField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(zipHint)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						addressPanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(cityLabel).addComponent(cityHint).addComponent(cityField,
								GroupLayout.PREFERRED_SIZE, 22,
								GroupLayout.PREFERRED_SIZE)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						addressPanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(countryLabel).addComponent(countryHint).addComponent(
								countryField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));

		// Stacks the name panel above the address panel at their preferred heights. Both stretch
		// to the full width; the name panel keeps a trailing container gap.
		GroupLayout personPanelLayout = new GroupLayout(personPanel);
		personPanel.setLayout(personPanelLayout);
		personPanelLayout.setHorizontalGroup(personPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(addressPanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE).addGroup(
				personPanelLayout.createSequentialGroup().addComponent(namePanel,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE).addContainerGap()));
		personPanelLayout.setVerticalGroup(personPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				personPanelLayout.createSequentialGroup().addComponent(namePanel,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(addressPanel,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)));

		phoneLabel.setText("Telefon:");

		// Matches the default opt-in that the constructor's translated check box text describes.
		newsletterCheckBox.setSelected(true);
		newsletterCheckBox.setText("Ich möchte über Neuigkeiten informiert werden.");

		phoneHint.setText("(optional)");

		// Horizontally, the phone label, a stretching phone field and its hint form one row, and
		// the check box sits on its own row. Vertically, the phone row sits on the baseline,
		// followed by an unrelated gap before the check box.
		GroupLayout contactPanelLayout = new GroupLayout(contactPanel);
		contactPanel.setLayout(contactPanelLayout);
		contactPanelLayout.setHorizontalGroup(contactPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				contactPanelLayout.createSequentialGroup().addContainerGap().addGroup(
						contactPanelLayout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addGroup(
								contactPanelLayout.createSequentialGroup().addComponent(newsletterCheckBox).addContainerGap(
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(
								contactPanelLayout.createSequentialGroup().addComponent(phoneLabel).addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED).addComponent(phoneField).addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED).addComponent(phoneHint)))));
		contactPanelLayout.setVerticalGroup(contactPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				contactPanelLayout.createSequentialGroup().addContainerGap().addGroup(
						contactPanelLayout.createParallelGroup(
								GroupLayout.Alignment.BASELINE).addComponent(phoneLabel).addComponent(phoneField,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(phoneHint)).addPreferredGap(
						LayoutStyle.ComponentPlacement.UNRELATED).addComponent(newsletterCheckBox).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The icon must be on the classpath root. getResource returns null otherwise, and the
		// ImageIcon constructor then fails, so the dialog cannot be built.
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		// Each listener keeps this dialog and reads its fields and controller only when the button
		// fires.
		cancelButton.addActionListener(new dordeto.ui.CancelListener(this));

		registerButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png")));
		registerButton.setText("Registrieren");
		registerButton.addActionListener(new dordeto.ui.RegisterListener(this));

		// The person and contact panels stack and stretch across the width. The buttons sit in a
		// bottom row that a zero-to-maximum gap pushes to the right, with Register before Cancel.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(personPanel,
								GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE).addComponent(contactPanel, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
								GroupLayout.Alignment.TRAILING,
								layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(
										registerButton).addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(personPanel,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(contactPanel,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(registerButton).addComponent(
								cancelButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Sizes the dialog to the preferred sizes of the German default texts. The constructor
		// changes texts afterwards without calling pack again.
		pack();
	}
}
