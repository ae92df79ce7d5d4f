/*
 * Edits one employee's record in a Swing panel: personal and address data, tax settings, health
 * insurance, free-text notes, the employee's payslips, and files filed under the employee's
 * category. The constructor builds the layout, installs a payslip table model from the given DTO,
 * fills the fixed choice lists, loads the file rows and binds each form input to onAction with an
 * action id. showEmployee copies a DTO into the widgets and saveToEmployee copies them back,
 * translating stored codes in both directions. The eventsEnabled flag, reported by isReady, is
 * cleared while the panel sets widgets itself. Static methods that take the panel as an argument
 * hold the payslip and file actions.
 */
package dordeto.employee.ui;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.customer.NameDialog;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.OptionItem;
import dordeto.dto.TmBetrag;
import dordeto.file.ImageDialog;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;
import dordeto.util.FormBinder;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Implements Refreshable through isReady and onAction. registerValidators hands this panel and an
 * action id to FieldBinder.bind for each widget, and onAction dispatches on those same ids.
 */
public final class EmployeePanel extends JPanel implements Refreshable {

	/**
	 * Static, so every instance shares it. populateDefaults assigns it through this, so each new
	 * panel writes the same text again.
	 */
	public static String sectionTitle;

	/**
	 * Source of translations, settings, preferences, the database and wait-cursor handling. It is
	 * assigned in the constructor before populateDefaults, which reads the scale setting from it.
	 */
	Controller context;

	/**
	 * Receives save-enable requests from onAction. It also opens and removes account tabs for
	 * payslips, and decides whether a new payslip may be created.
	 */
	AccountEditorPanel listener;

	/**
	 * The DTO passed to the constructor. getEmployee returns it, but showEmployee and
	 * saveToEmployee work on the DTO handed to them, not on this field.
	 */
	private AbrechnungDto employee;
	/**
	 * Backs payrollTable once the constructor installs it. rowAt is called with selected row
	 * indices and returns the payslip DTO; reload followed by fireTableDataChanged refreshes the
	 * view.
	 */
	PayslipTableModel tableModel;
	/**
	 * The employee's category number, parsed once in the constructor. loadFiles keeps only file
	 * entries whose id equals it, and addFile stamps new entries with it.
	 */
	int categoryId;
	/**
	 * False during construction, inside showEmployee, and while onAction clears one of the two
	 * exclusive checkboxes; isReady reports it.
	 */
	private boolean eventsEnabled;

	/**
	 * Builds the widget tree first, with generic initial texts and items, then stores the
	 * arguments and replaces the initial items. Order matters: context must be assigned before
	 * populateDefaults runs, and the payslip model must be installed before populateDefaults sizes
	 * its columns. The name, address and date fields keep their initial text until a caller
	 * invokes showEmployee, which the constructor does not do.
	 */
	public EmployeePanel(Controller context, AccountEditorPanel listener, AbrechnungDto employee) {

		insuranceGroup = new ButtonGroup();
		personalPanel = new JPanel();
		salutationLabel = new JLabel();
		nameLabel = new JLabel();
		firstNameLabel = new JLabel();
		salutationBox = new JComboBox<>();
		lastNameField = new JTextField();
		firstNameField = new JTextField();
		birthDateLabel = new JLabel();
		entryDateLabel = new JLabel();
		taxNumberLabel = new JLabel();
		streetLabel = new JLabel();
		zipLabel = new JLabel();
		employeeNumberField = new JTextField();
		entryDateField = new JTextField();
		taxNumberField = new JTextField();
		streetField = new JTextField();
		zipField = new JTextField();
		cityLabel = new JLabel();
		cityField = new JTextField();
		countryLabel = new JLabel();
		countryBox = new JComboBox<>();
		employeeNumberLabel = new JLabel();
		birthDateField = new JTextField();
		taxPanel = new JPanel();
		taxClassLabel = new JLabel();
		taxClassBox = new JComboBox<>();
		childAllowanceLabel = new JLabel();
		childAllowanceBox = new JComboBox<>();
		childlessLabel = new JLabel();
		childlessBox = new JComboBox<>();
		stateLabel = new JLabel();
		stateBox = new JComboBox<>();
		churchTaxLabel = new JLabel();
		churchTaxBox = new JComboBox<>();
		glzoneCheck = new JCheckBox();
		minijobCheck = new JCheckBox();
		rvExemptCheck = new JCheckBox();
		insurancePanel = new JPanel();
		insurerNameLabel = new JLabel();
		insurerNameField = new JTextField();
		u1Label = new JLabel();
		u1Field = new JTextField();
		u1PercentLabel = new JLabel();
		u2Label = new JLabel();
		u2Field = new JTextField();
		u2PercentLabel = new JLabel();
		insolvencyCheck = new JCheckBox();
		insuranceTypePanel = new JPanel();
		statutoryPanel = new JPanel();
		statutoryRadio = new JRadioButton();
		kvRateLabel = new JLabel();
		kvRateField = new JTextField();
		kvPercentLabel = new JLabel();
		extraLabel = new JLabel();
		extraField = new JTextField();
		extraPercentLabel = new JLabel();
		privatePanel = new JPanel();
		privateRadio = new JRadioButton();
		kvContributionLabel = new JLabel();
		kvContributionField = new JTextField();
		pvContributionLabel = new JLabel();
		pvContributionField = new JTextField();
		placeholderPanel = new JPanel();
		placeholderLabel = new JLabel();
		payrollPanel = new JPanel();
		payrollScroll = new JScrollPane();
		payrollTable = new JTable();
		newPayrollButton = new JButton();
		viewPayrollButton = new JButton();
		deletePayrollButton = new JButton();
		settingsButton = new JButton();
		payrollCountLabel = new JLabel();
		additionalInfoPanel = new JPanel();
		additionalScroll = new JScrollPane();
		additionalArea = new JTextArea();
		bottomPanel = new JPanel();
		notesWrapperPanel = new JPanel();
		notesPanel = new JPanel();
		notesScroll = new JScrollPane();
		notesArea = new JTextArea();
		filesWrapperPanel = new JPanel();
		filesPanel = new JPanel();
		filesButtonPanel = new JPanel();
		addFileButton = new JButton();
		scanAddButton = new JButton();
		editFileButton = new JButton();
		deleteFileButton = new JButton();
		openFileButton = new JButton();
		filesScroll = new JScrollPane();
		fileTable = new JTable();

		setBorder(BorderFactory.createTitledBorder(""));

		personalPanel.setBorder(BorderFactory.createTitledBorder("Persönliche Daten"));

		salutationLabel.setText("Anrede:");

		nameLabel.setText("Name:");

		firstNameLabel.setText("Vorname:");

		// Editable, so a salutation outside the list can be typed; saveToEmployee reads the box
		// through Helpers.getComboText rather than the selected index.
		salutationBox.setEditable(true);
		// These four items are replaced in populateDefaults by the two real salutations.
		salutationBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		lastNameField.setText("jTextField1");

		firstNameField.setText("jTextField2");

		birthDateLabel.setText("Geburtsdatum:");

		entryDateLabel.setText("Eintrittsdatum:");

		taxNumberLabel.setText("Steuernummer:");

		streetLabel.setText("Straße:");

		zipLabel.setText("PLZ:");

		employeeNumberField.setText("jTextField6");

		entryDateField.setText("jTextField11");

		taxNumberField.setText("jTextField12");

		streetField.setText("jTextField7");

		zipField.setText("jTextField4");

		cityLabel.setText("Ort:");

		cityField.setText("jTextField5");

		countryLabel.setText("Land:");

		// Editable like the salutation box, so countries beyond the three that populateDefaults
		// lists can be entered.
		countryBox.setEditable(true);
		countryBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		employeeNumberLabel.setText("Mitarbeiternummer:");

		birthDateField.setText("jTextField3");

		GroupLayout personalPanelLayout = new GroupLayout(personalPanel);
		personalPanel.setLayout(personalPanelLayout);
		// The horizontal layout has two columns: right-aligned labels, then the inputs. Zip is
		// fixed at 60 pixels and city fills the rest of that row. Birth date, entry date and
		// employee number are each fixed at 90 pixels. A flexible gap pushes the employee number
		// to the right edge next to the salutation box.
		personalPanelLayout
				.setHorizontalGroup(personalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(personalPanelLayout.createSequentialGroup().addContainerGap()
								.addGroup(
										personalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(countryLabel)
												.addComponent(zipLabel).addComponent(streetLabel)
												.addComponent(
														taxNumberLabel)
												.addComponent(birthDateLabel)
												.addComponent(
														firstNameLabel)
												.addComponent(nameLabel)
												.addComponent(salutationLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(personalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(personalPanelLayout.createSequentialGroup()
												.addComponent(zipField, GroupLayout.PREFERRED_SIZE, 60,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(cityLabel)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(cityField))
										.addComponent(countryBox, 0, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(taxNumberField)
										.addComponent(streetField, GroupLayout.Alignment.TRAILING)
										.addComponent(
												firstNameField)
										.addComponent(lastNameField, GroupLayout.Alignment.TRAILING)
										.addGroup(personalPanelLayout.createSequentialGroup()
												.addComponent(birthDateField, GroupLayout.PREFERRED_SIZE, 90,
														GroupLayout.PREFERRED_SIZE)
												.addGap(18, 18, 18)
												.addComponent(entryDateLabel)
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(entryDateField, GroupLayout.PREFERRED_SIZE, 90,
														GroupLayout.PREFERRED_SIZE)
												.addGap(0, 0, Short.MAX_VALUE))
										.addGroup(personalPanelLayout.createSequentialGroup()
												.addComponent(salutationBox, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(employeeNumberLabel)
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(employeeNumberField, GroupLayout.PREFERRED_SIZE, 90,
														GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));
		// Vertically there is one baseline-aligned row per line: salutation with employee number,
		// last name, first name, birth with entry date, tax number, street, zip with city, and
		// country. The final container gap takes any extra height.
		personalPanelLayout.setVerticalGroup(personalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(personalPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(
								personalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(salutationLabel)
										.addComponent(
												salutationBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(
												employeeNumberField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(
												employeeNumberLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(personalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(nameLabel)
								.addComponent(
										lastNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								personalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(firstNameLabel)
										.addComponent(firstNameField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(personalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(birthDateLabel)
								.addComponent(
										entryDateLabel)
								.addComponent(entryDateField, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(
										birthDateField,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(personalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(taxNumberLabel)
								.addComponent(
										taxNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								personalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(streetLabel)
										.addComponent(streetField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(personalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(zipLabel)
								.addComponent(zipField,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(cityLabel)
								.addComponent(cityField,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(personalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(countryLabel)
								.addComponent(
										countryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		taxPanel.setBorder(BorderFactory.createTitledBorder("Steuerdaten"));

		taxClassLabel.setText("Steuerklasse:");

		// Six tax classes as plain strings. showEmployee selects the stored class by its text, and
		// saveToEmployee stores the selected text unchanged.
		taxClassBox.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6" }));

		childAllowanceLabel.setText("Kinderfreibeträge:");

		// Child allowance counts in half steps, written with a decimal comma, plus '--' as the
		// first choice. The selected text is stored as is.
		childAllowanceBox.setModel(
				new DefaultComboBoxModel<>(
						new String[] {
								"--", "0,5", "1,0", "1,5", "2,0", "2,5",
								"3,0", "3,5", "4,0", "4,5", "5,0", "5,5", "6,0"
						}
				)
		);

		childlessLabel.setText("Kinderlos:");

		// Display texts for the childless flag. saveToEmployee and getChildlessFlag turn 'nein'
		// into '0' and anything else into '1'. showEmployee maps '0' back to 'nein' and every
		// other value to 'ja'.
		childlessBox.setModel(new DefaultComboBoxModel<>(new String[] { "nein", "ja" }));

		stateLabel.setText("Bundesland:");

		// Allows eighteen visible rows. populateDefaults adds seventeen states, so the whole list
		// opens without a scrollbar.
		stateBox.setMaximumRowCount(18);
		stateBox.setModel(
				new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" })
		);

		churchTaxLabel.setText("Kirchensteuersatz:");

		// The texts carry a ' %' suffix. saveToEmployee stores only the part before '%', and
		// showEmployee appends ' %' to the stored rate to find the entry. So '9 %' is saved as
		// '9', and '9' selects '9 %' again.
		churchTaxBox.setModel(new DefaultComboBoxModel<>(new String[] { "0 %", "8 %", "9 %" }));

		// Gleitzone, Minijob and RV-befreit are encoded in this order by getInsuranceFlags as
		// three ';'-terminated positions.
		glzoneCheck.setText("Gleitzone");

		minijobCheck.setText("Minijob");

		rvExemptCheck.setText("RV-befreit");

		GroupLayout taxPanelLayout = new GroupLayout(taxPanel);
		taxPanel.setLayout(taxPanelLayout);
		// The input column is a non-resizable parallel group, so its width follows its widest row:
		// tax class plus church tax, allowance plus childless, or the state box. The three
		// checkboxes get their own column to the right.
		taxPanelLayout.setHorizontalGroup(taxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(taxPanelLayout.createSequentialGroup().addGap(15, 15, 15)
						.addGroup(taxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(stateLabel)
								.addComponent(taxClassLabel).addComponent(
										childAllowanceLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(taxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addGroup(taxPanelLayout.createSequentialGroup()
										.addComponent(taxClassBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(
												churchTaxLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(churchTaxBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(taxPanelLayout.createSequentialGroup()
										.addComponent(childAllowanceBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(childlessLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(childlessBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addComponent(stateBox, 0, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addGap(18, 18, 18)
						.addGroup(taxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(glzoneCheck)
								.addComponent(
										minijobCheck)
								.addComponent(rvExemptCheck))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		taxPanelLayout.setVerticalGroup(taxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(taxPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(
								taxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(taxClassLabel)
										.addComponent(
												taxClassBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(
												churchTaxLabel)
										.addComponent(
												churchTaxBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(
												glzoneCheck))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								taxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(childlessBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(
												childlessLabel)
										.addComponent(childAllowanceLabel)
										.addComponent(childAllowanceBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(
												minijobCheck))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								taxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(stateBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(
												stateLabel)
										.addComponent(
												rvExemptCheck))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		insurancePanel.setBorder(BorderFactory.createTitledBorder("Krankenversicherung"));

		insurerNameLabel.setText("Name:");

		insurerNameField.setText("jTextField14");

		u1Label.setText("U1-Satz:");

		u1Field.setText("jTextField15");

		u1PercentLabel.setText("%");

		u2Label.setText("U2-Satz:");

		u2Field.setText("jTextField16");

		u2PercentLabel.setText("%");

		insolvencyCheck.setText("Insolvenzumlage");

		// Three equal cells in one row: the statutory fields, the private fields, and
		// placeholderPanel.
		insuranceTypePanel.setLayout(new GridLayout(1, 3));

		// Both radios share insuranceGroup, so selecting one clears the other; statutory starts
		// selected.
		insuranceGroup.add(statutoryRadio);
		statutoryRadio.setSelected(true);
		statutoryRadio.setText("Gesetzlich");

		kvRateLabel.setText("KV-Satz:");

		kvRateField.setText("jTextField8");

		kvPercentLabel.setText("%");

		extraLabel.setText("Zusatz:");

		extraField.setText("jTextField13");

		extraPercentLabel.setText("%");

		GroupLayout statutoryPanelLayout = new GroupLayout(statutoryPanel);
		statutoryPanel.setLayout(statutoryPanelLayout);
		// The 21-pixel gap indents the rate labels under the radio text. The rate fields share a
		// non-resizable column in which the KV rate field asks for 50 pixels.
		statutoryPanelLayout.setHorizontalGroup(statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(statutoryPanelLayout.createSequentialGroup().addContainerGap().addGroup(
						statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(statutoryRadio)
								.addGroup(statutoryPanelLayout.createSequentialGroup().addGap(21, 21, 21)
										.addGroup(statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(extraLabel)
												.addComponent(kvRateLabel))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(kvRateField,
																GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
														.addComponent(extraField,
																GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(kvPercentLabel)
														.addComponent(
																extraPercentLabel))))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		statutoryPanelLayout.setVerticalGroup(statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(statutoryPanelLayout.createSequentialGroup().addContainerGap().addComponent(statutoryRadio)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(kvRateLabel)
										.addComponent(kvRateField,
												GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(
												kvPercentLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(extraLabel)
								.addComponent(
										extraField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(
										extraPercentLabel))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		insuranceTypePanel.add(statutoryPanel);

		insuranceGroup.add(privateRadio);
		privateRadio.setText("Privat");

		kvContributionLabel.setText("KV-Beitrag:");

		kvContributionField.setText("jTextField9");

		pvContributionLabel.setText("PV-Beitrag:");

		pvContributionField.setText("jTextField10");

		GroupLayout privatePanelLayout = new GroupLayout(privatePanel);
		privatePanel.setLayout(privatePanelLayout);
		// Uses the same 21-pixel indentation as the statutory cell. Both contribution fields share
		// a column with a preferred width of 36 pixels.
		privatePanelLayout.setHorizontalGroup(privatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(privatePanelLayout.createSequentialGroup().addContainerGap().addGroup(
						privatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(privateRadio)
								.addGroup(privatePanelLayout.createSequentialGroup().addGap(21, 21, 21)
										.addGroup(privatePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(pvContributionLabel)
												.addComponent(kvContributionLabel))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
												privatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(kvContributionField, GroupLayout.DEFAULT_SIZE, 36,
																Short.MAX_VALUE)
														.addComponent(pvContributionField, GroupLayout.DEFAULT_SIZE, 36,
																Short.MAX_VALUE))))
						.addContainerGap()));
		privatePanelLayout.setVerticalGroup(privatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(privatePanelLayout.createSequentialGroup().addContainerGap().addComponent(privateRadio)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								privatePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(kvContributionLabel)
										.addComponent(kvContributionField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								privatePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(pvContributionLabel)
										.addComponent(pvContributionField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		insuranceTypePanel.add(privatePanel);

		// Replaced by a single space in populateDefaults, so the third cell shows no text.
		placeholderLabel.setText("Platzhalter");

		GroupLayout placeholderPanelLayout = new GroupLayout(placeholderPanel);
		placeholderPanel.setLayout(placeholderPanelLayout);
		placeholderPanelLayout.setHorizontalGroup(placeholderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(placeholderPanelLayout.createSequentialGroup().addContainerGap().addComponent(placeholderLabel,
						GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)));
		// The 96-pixel preferred gap below the label sets most of the third cell's preferred
		// height.
		placeholderPanelLayout.setVerticalGroup(placeholderPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(placeholderPanelLayout.createSequentialGroup().addComponent(placeholderLabel)
						.addContainerGap(96, Short.MAX_VALUE)));

		insuranceTypePanel.add(placeholderPanel);

		GroupLayout insurancePanelLayout = new GroupLayout(insurancePanel);
		insurancePanel.setLayout(insurancePanelLayout);
		// The name and U1 labels form a right-aligned column. U1 and U2 are fixed at 50 pixels,
		// each followed by its percent sign, and the insolvency checkbox ends the row. The
		// insurance type panel below spans the full width.
		insurancePanelLayout.setHorizontalGroup(insurancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(insurancePanelLayout.createSequentialGroup().addContainerGap().addGroup(
						insurancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(insurancePanelLayout.createSequentialGroup()
										.addGroup(
												insurancePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
														.addComponent(u1Label)
														.addComponent(
																insurerNameLabel))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												insurancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(insurerNameField)
														.addGroup(
																insurancePanelLayout.createSequentialGroup()
																		.addComponent(u1Field,
																				GroupLayout.PREFERRED_SIZE, 50,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				u1PercentLabel)
																		.addGap(18, 18, 18)
																		.addComponent(
																				u2Label)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(
																				u2Field,
																				GroupLayout.PREFERRED_SIZE, 50,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				u2PercentLabel)
																		.addGap(18, 18, 18)
																		.addComponent(
																				insolvencyCheck)
																		.addGap(0, 0, Short.MAX_VALUE)))
								)
								.addComponent(insuranceTypePanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
						.addContainerGap()));
		// The insurance type panel asks for 116 pixels of height and may grow beyond that.
		insurancePanelLayout.setVerticalGroup(insurancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(insurancePanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(
								insurancePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(insurerNameLabel)
										.addComponent(
												insurerNameField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(insurancePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(u1Label)
								.addComponent(u1Field,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(u1PercentLabel)
								.addComponent(u2Label)
								.addComponent(u2PercentLabel)
								.addComponent(u2Field,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(
										insolvencyCheck))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(insuranceTypePanel, GroupLayout.PREFERRED_SIZE, 116, Short.MAX_VALUE)));

		payrollPanel.setBorder(BorderFactory.createTitledBorder("Lohn- / Gehaltsabrechnungen"));

		// This four-column model is replaced by the payslip model in the constructor.
		payrollTable.setModel(new DefaultTableModel(
				new Object[][] {
						{ null, null, null, null },
						{ null, null, null, null },
						{ null, null, null, null },
						{ null, null, null, null }
				},
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }
		));
		// Auto-resize is off, so columns keep the widths set in populateDefaults and the scroll
		// pane scrolls sideways when they are wider than the view.
		payrollTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		payrollTable.setRowHeight(20);
		// Mouse clicks on payslip rows go to a RowClickListener that holds this panel.
		payrollTable.addMouseListener(new RowClickListener(this));
		payrollScroll.setViewportView(payrollTable);

		// Icons are loaded from classpath resources. The image files must be present, because
		// getResource returns null for a missing one.
		newPayrollButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
		newPayrollButton.setText("Neue Abrechnung");
		newPayrollButton.setToolTipText("Hinzufügen");
		newPayrollButton.addActionListener(new ExportActionListener(this));

		viewPayrollButton.setIcon(new ImageIcon(this.getClass().getResource("/zoom24-24.png")));
		viewPayrollButton.setToolTipText("");
		viewPayrollButton.addActionListener(new PrintActionListener(this));

		deletePayrollButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
		deletePayrollButton.setToolTipText("");
		deletePayrollButton.addActionListener(new CloseActionListener(this));

		settingsButton.setIcon(new ImageIcon(this.getClass().getResource("/einst24.png")));
		settingsButton.setToolTipText("");
		settingsButton.addActionListener(new NoopActionListener(this));

		// Initial counter text. refreshPayrolls later writes the row count followed by a space,
		// and the constructor hides this label.
		payrollCountLabel.setText("[0]");

		GroupLayout payrollPanelLayout = new GroupLayout(payrollPanel);
		payrollPanel.setLayout(payrollPanelLayout);
		// The button row puts new, view and delete on the left, and a flexible gap pushes the
		// counter and the settings button to the right. The scroll pane below asks for 596 pixels
		// of width.
		payrollPanelLayout.setHorizontalGroup(payrollPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(payrollPanelLayout.createSequentialGroup().addContainerGap().addGroup(
						payrollPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(payrollPanelLayout.createSequentialGroup()
										.addComponent(newPayrollButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												viewPayrollButton, GroupLayout.PREFERRED_SIZE, 31,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												deletePayrollButton, GroupLayout.PREFERRED_SIZE, 32,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(payrollCountLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 32,
												GroupLayout.PREFERRED_SIZE))
								.addComponent(payrollScroll, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE))
						.addContainerGap()));
		payrollPanelLayout
				.setVerticalGroup(payrollPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								payrollPanelLayout.createSequentialGroup().addContainerGap().addGroup(
										payrollPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(viewPayrollButton, GroupLayout.PREFERRED_SIZE, 33,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														deletePayrollButton, GroupLayout.PREFERRED_SIZE, 33,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														newPayrollButton, GroupLayout.PREFERRED_SIZE, 33,
														GroupLayout.PREFERRED_SIZE)
												.addGroup(
														payrollPanelLayout
																.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(settingsButton, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
																.addGroup(
																		payrollPanelLayout.createSequentialGroup()
																				.addGap(10, 10, 10)
																				.addComponent(payrollCountLabel))))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(payrollScroll)
										.addContainerGap()));

		additionalInfoPanel.setBorder(BorderFactory.createTitledBorder("Zusatzinformationen"));

		additionalArea.setColumns(20);
		additionalArea.setRows(5);
		additionalScroll.setViewportView(additionalArea);

		GroupLayout additionalInfoPanelLayout = new GroupLayout(additionalInfoPanel);
		additionalInfoPanel.setLayout(additionalInfoPanelLayout);
		additionalInfoPanelLayout
				.setHorizontalGroup(additionalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(additionalInfoPanelLayout.createSequentialGroup().addContainerGap()
								.addComponent(additionalScroll).addContainerGap()));
		additionalInfoPanelLayout
				.setVerticalGroup(additionalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(additionalInfoPanelLayout.createSequentialGroup().addContainerGap()
								.addComponent(additionalScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
								.addContainerGap()));

		// Two equal rows: notes on top, files below.
		bottomPanel.setLayout(new GridLayout(2, 1));

		notesPanel.setBorder(BorderFactory.createTitledBorder("Notizen"));

		// Wraps at word boundaries. Tab size 1 keeps tabs one column wide.
		notesArea.setColumns(20);
		notesArea.setFont(new Font("Arial Unicode MS", Font.PLAIN, 13));
		notesArea.setLineWrap(true);
		notesArea.setRows(1);
		notesArea.setTabSize(1);
		notesArea.setWrapStyleWord(true);
		notesScroll.setViewportView(notesArea);

		GroupLayout notesPanelLayout = new GroupLayout(notesPanel);
		notesPanel.setLayout(notesPanelLayout);
		notesPanelLayout.setHorizontalGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(notesPanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(notesScroll, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE).addContainerGap()));
		notesPanelLayout.setVerticalGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				notesPanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(notesScroll, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE).addContainerGap()));

		GroupLayout notesWrapperPanelLayout = new GroupLayout(notesWrapperPanel);
		notesWrapperPanel.setLayout(notesWrapperPanelLayout);
		notesWrapperPanelLayout.setHorizontalGroup(notesWrapperPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, notesWrapperPanelLayout.createSequentialGroup()
						.addComponent(notesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		notesWrapperPanelLayout.setVerticalGroup(notesWrapperPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(notesWrapperPanelLayout
						.createSequentialGroup().addContainerGap().addComponent(notesPanel, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));

		bottomPanel.add(notesWrapperPanel);

		filesPanel.setBorder(BorderFactory.createTitledBorder("Dateien"));

		addFileButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder_plus16.png")));
		addFileButton.setToolTipText("Hinzufügen");
		addFileButton.addActionListener(new SearchActionListener(this));

		scanAddButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/scanner_plus16.png")));
		scanAddButton.setToolTipText("Scannen und hinzufügen");
		scanAddButton.addActionListener(new FilterActionListener(this));

		editFileButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
		editFileButton.setToolTipText("Ändern");
		editFileButton.addActionListener(new EditActionListener(this));

		deleteFileButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
		deleteFileButton.setToolTipText("Löschen");
		deleteFileButton.addActionListener(new DeleteFileListener(this));

		openFileButton.setIcon(new ImageIcon(this.getClass().getResource("/zoom24-24.png")));
		openFileButton.setText("Datei öffnen");
		openFileButton.addActionListener(new DeleteActionListener(this));

		// One-column model whose rows hold OptionItem objects. loadFiles casts the model to
		// DefaultTableModel, so NonEditableTableModel has to remain one. loadFiles clears these
		// four null rows during construction.
		fileTable.setModel(new NonEditableTableModel(this,
				new Object[][] {{ null }, { null }, { null }, { null }},
				new String[] { "Bezeichnung" }));
		// With column reordering off, view column 0 is always the OptionItem column that the file
		// actions read through getValueAt.
		fileTable.getTableHeader().setReorderingAllowed(false);
		fileTable.addMouseListener(new MousePressListener(this));
		filesScroll.setViewportView(fileTable);

		GroupLayout filesButtonPanelLayout = new GroupLayout(filesButtonPanel);
		filesButtonPanel.setLayout(filesButtonPanelLayout);
		// The table sits above a row of four 33-pixel icon buttons followed by the open button; a
		// trailing flexible gap keeps the buttons left-aligned.
		filesButtonPanelLayout.setHorizontalGroup(filesButtonPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(filesButtonPanelLayout.createSequentialGroup().addContainerGap().addGroup(
						filesButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(filesScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
								.addGroup(filesButtonPanelLayout.createSequentialGroup()
										.addComponent(addFileButton, GroupLayout.PREFERRED_SIZE, 33,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												scanAddButton, GroupLayout.PREFERRED_SIZE, 33,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												editFileButton, GroupLayout.PREFERRED_SIZE, 33,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												deleteFileButton, GroupLayout.PREFERRED_SIZE, 33,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(openFileButton)
										.addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap()));
		filesButtonPanelLayout
				.setVerticalGroup(filesButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								filesButtonPanelLayout.createSequentialGroup().addContainerGap().addGroup(
										filesButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(
														openFileButton, GroupLayout.PREFERRED_SIZE, 33,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														deleteFileButton, GroupLayout.PREFERRED_SIZE, 33,
														GroupLayout.PREFERRED_SIZE)
												.addGroup(
														filesButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																.addComponent(addFileButton, GroupLayout.PREFERRED_SIZE, 33,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		scanAddButton, GroupLayout.PREFERRED_SIZE, 33,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(
														editFileButton, GroupLayout.PREFERRED_SIZE, 33,
														GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(filesScroll, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
										.addContainerGap()));

		GroupLayout filesPanelLayout = new GroupLayout(filesPanel);
		filesPanel.setLayout(filesPanelLayout);
		filesPanelLayout.setHorizontalGroup(filesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(filesButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		filesPanelLayout.setVerticalGroup(filesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(filesButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		GroupLayout filesWrapperPanelLayout = new GroupLayout(filesWrapperPanel);
		filesWrapperPanel.setLayout(filesWrapperPanelLayout);
		filesWrapperPanelLayout.setHorizontalGroup(filesWrapperPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, filesWrapperPanelLayout.createSequentialGroup()
						.addComponent(filesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		filesWrapperPanelLayout
				.setVerticalGroup(filesWrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, filesWrapperPanelLayout.createSequentialGroup()
								.addComponent(filesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addContainerGap()));

		bottomPanel.add(filesWrapperPanel);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Three columns. The four data panels are stacked on the left in a non-resizable group,
		// the payslip panel keeps its preferred width, and the bottom panel takes all extra width
		// beyond its preferred 251 pixels.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
								.addComponent(insurancePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(taxPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(personalPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(additionalInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(payrollPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(bottomPanel, GroupLayout.PREFERRED_SIZE, 251, Short.MAX_VALUE)));
		// The left panels stack at their preferred heights, except the additional-info panel,
		// which takes the remaining height. The payslip panel spans the height of that column, and
		// the bottom panel fills the full height without container gaps.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(payrollPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(personalPanel, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(taxPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(insurancePanel, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(additionalInfoPanel, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
						.addContainerGap())
				.addComponent(bottomPanel, GroupLayout.DEFAULT_SIZE, 876, Short.MAX_VALUE));

		this.context = context;
		this.listener = listener;

		this.employee = employee;

		// Parsed with 0 passed as the fallback to Helpers.parseIntOrDefault. loadFiles, called
		// below, filters on it.
		categoryId = Helpers.parseIntOrDefault(employee.getCategoryId(), 0);
		tableModel = new PayslipTableModel(context, employee.getPayslips());
		// Setting the model recreates the table columns from it. populateDefaults then sizes
		// columns 0 to 5, which the initial four-column model lacks, so this must come first.
		payrollTable.setModel(tableModel);

		// Replaces the tooltip set during layout. The other button texts come from
		// context.translateId by id.
		addFileButton.setToolTipText("Hinzufügen (auch per Drag and Drop)");
		scanAddButton.setToolTipText(context.translateId(511));
		editFileButton.setToolTipText(context.translateId(34));
		deleteFileButton.setToolTipText(context.translateId(7));
		openFileButton.setText(context.translateId(1332));

		fileTable.getColumnModel().getColumn(0).setHeaderValue(context.translateId(8));

		ObjektStore.styleTable(context, fileTable);
		// The edit, delete and open file buttons start disabled. registerValidators later attaches
		// a SelectionListener to the file table's selection model.
		editFileButton.setEnabled(false);
		deleteFileButton.setEnabled(false);
		openFileButton.setEnabled(false);

		// populateDefaults runs before registerValidators, so the combo boxes are refilled before
		// any FieldBinder binding exists.
		populateDefaults();
		loadFiles();
		registerValidators();

		// The settings button is disabled and the payslip counter hidden, whatever the layout code
		// set up.
		settingsButton.setEnabled(false);
		payrollCountLabel.setVisible(false);
		// The FormBinder instance is not kept. It is built from this panel and a ViewCallback for
		// this panel.
		new FormBinder(this, new ViewCallback(this));

		// Raised last, so isReady reports false throughout construction.
		eventsEnabled = true;

	}

	/**
	 * Replaces the initial combo items with the real choices, clears the insurance fields and
	 * sizes the payslip table. It reads context, so it may only run after the constructor has
	 * assigned it.
	 */
	private void populateDefaults() {

		this.sectionTitle = "Stammdaten";

		salutationBox.removeAllItems();
		salutationBox.addItem("Herr");
		salutationBox.addItem("Frau");

		churchTaxBox.removeAllItems();
		churchTaxBox.addItem("0 %");
		churchTaxBox.addItem("8 %");
		churchTaxBox.addItem("9 %");

		// Each state entry pairs a GermanState value with its displayed name. findStateIndex,
		// saveToEmployee and getStateCode cast the items to ComboItem and use
		// getSource().toString() as the stored code, so only ComboItems may go into this box.
		stateBox.removeAllItems();
		stateBox.addItem(new ComboItem(GermanState.BW, "Baden-Württemberg"));
		stateBox.addItem(new ComboItem(GermanState.BY, "Bayern"));
		stateBox.addItem(new ComboItem(GermanState.B1, "Berlin Ost"));
		stateBox.addItem(new ComboItem(GermanState.B2, "Berlin West"));
		stateBox.addItem(new ComboItem(GermanState.BB, "Brandenburg"));
		stateBox.addItem(new ComboItem(GermanState.HB, "Bremen"));
		stateBox.addItem(new ComboItem(GermanState.HH, "Hamburg"));
		stateBox.addItem(new ComboItem(GermanState.HE, "Hessen"));
		stateBox.addItem(new ComboItem(GermanState.MV, "Mecklenburg-Vorpommern"));
		stateBox.addItem(new ComboItem(GermanState.NI, "Niedersachsen"));
		stateBox.addItem(new ComboItem(GermanState.NW, "Nordrhein-Westfalen"));
		stateBox.addItem(new ComboItem(GermanState.RP, "Rheinland-Pfalz"));
		stateBox.addItem(new ComboItem(GermanState.SL, "Saarland"));
		stateBox.addItem(new ComboItem(GermanState.SN, "Sachsen"));
		stateBox.addItem(new ComboItem(GermanState.ST, "Sachsen-Anhalt"));
		stateBox.addItem(new ComboItem(GermanState.SH, "Schleswig-Holstein"));
		stateBox.addItem(new ComboItem(GermanState.TH, "Thüringen"));

		countryBox.removeAllItems();
		countryBox.addItem("Deutschland");
		countryBox.addItem("Österreich");
		countryBox.addItem("Schweiz");

		// Clears the initial texts in the insurance fields. Insolvency starts checked until
		// showEmployee loads a record.
		insurerNameField.setText("");
		kvRateField.setText("");
		extraField.setText("");
		kvContributionField.setText("");
		pvContributionField.setText("");
		u1Field.setText("");
		u2Field.setText("");

		insolvencyCheck.setSelected(true);
		placeholderLabel.setText(" ");

		FieldBinder.configure(additionalArea);
		FieldBinder.configure(notesArea);

		ObjektStore.styleTable(context, payrollTable);
		// Widths scale with the display scale setting. At 1.5, the base widths 60, 80 and four
		// times 100 become 90, 120 and 150 pixels, rounded before the cast to int.
		double scale = context.getSettings().getScale().toDouble();
		TableColumnModel columnModel = payrollTable.getColumnModel();
		columnModel.getColumn(0).setPreferredWidth((int) Math.round(60 * scale));
		columnModel.getColumn(1).setPreferredWidth((int) Math.round(80 * scale));
		columnModel.getColumn(2).setPreferredWidth((int) Math.round(100 * scale));
		columnModel.getColumn(3).setPreferredWidth((int) Math.round(100 * scale));
		columnModel.getColumn(4).setPreferredWidth((int) Math.round(100 * scale));
		columnModel.getColumn(5).setPreferredWidth((int) Math.round(100 * scale));
		// The four columns from index 2 on are right-aligned by ObjektStore.rightAlignColumn.
		ObjektStore.rightAlignColumn(payrollTable, 2);
		ObjektStore.rightAlignColumn(payrollTable, 3);
		ObjektStore.rightAlignColumn(payrollTable, 4);
		ObjektStore.rightAlignColumn(payrollTable, 5);
		payrollTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		payrollTable.setColumnModel(columnModel);

	}

	/**
	 * Copies a DTO into the widgets and leaves this.employee untouched. eventsEnabled stays false
	 * for the whole method, so isReady reports false while widgets change. The childless,
	 * insolvency, insurance type and insurance flag getters are dereferenced with equals or split,
	 * so the DTO must return non-null strings for them.
	 */
	public final void showEmployee(AbrechnungDto employeeDto) {
		eventsEnabled = false;

		// Helpers.selectOrAddItem receives the stored text and the box. The same helper serves
		// country, tax class, church tax and child allowance.
		Helpers.selectOrAddItem(employeeDto.getSalutation(), salutationBox);
		lastNameField.setText(employeeDto.getLastName());
		firstNameField.setText(employeeDto.getFirstName());
		employeeNumberField.setText(employeeDto.getEmployeeNumber());
		entryDateField.setText(InvoiceHtmlBuilder.formatDateString(context, employeeDto.getEntryDate()));
		taxNumberField.setText(employeeDto.getTaxNumber());
		streetField.setText(employeeDto.getStreet());
		zipField.setText(employeeDto.getZip());
		cityField.setText(employeeDto.getCity());

		Helpers.selectOrAddItem(employeeDto.getCountry(), countryBox);
		Helpers.selectOrAddItem(employeeDto.getTaxClass(), taxClassBox);
		// A stored '8' becomes '8 %', the form the churchTaxBox entries use.
		Helpers.selectOrAddItem(employeeDto.getChurchTaxRate() + " %", churchTaxBox);

		// String.split drops trailing empty strings, so the array can be shorter than three. For
		// example, '1;;1;' splits into '1', '', '1', and ';;;' into an empty array. Each position
		// therefore checks the length first.
		String[] flags = employeeDto.getInsuranceFlags().split(";");
		if (flags.length > 0 && flags[0].equals("1")) {
			glzoneCheck.setSelected(true);
		}
		if (flags.length > 1 && flags[1].equals("1")) {
			minijobCheck.setSelected(true);
		}
		if (flags.length > 2 && flags[2].equals("1")) {
			rvExemptCheck.setSelected(true);
		}

		Helpers.selectOrAddItem(employeeDto.getChildAllowance(), childAllowanceBox);
		// Only '0' selects 'nein'. Any other value, including an empty string, selects 'ja'.
		if (employeeDto.getChildless().equals("0")) {
			Helpers.selectOrAddItem("nein", childlessBox);
		} else {
			Helpers.selectOrAddItem("ja", childlessBox);
		}

		birthDateField.setText(InvoiceHtmlBuilder.formatDateString(context, employeeDto.getBirthDate()));
		
		// findStateIndex returns 0 when the stored code matches no entry, so the first state is
		// selected then.
		stateBox.setSelectedIndex(this.findStateIndex(employeeDto.getState()));
		
		insurerNameField.setText(employeeDto.getInsurerName());
		u1Field.setText(TmBetrag.dbToGui(context, employeeDto.getU1Amount()));
		u2Field.setText(TmBetrag.dbToGui(context, employeeDto.getU2Amount()));
		// Only 'J' checks insolvency; 'N' or any other value unchecks it.
		if (employeeDto.getInsolvency().equals("J")) {
			insolvencyCheck.setSelected(true);
		} else {
			insolvencyCheck.setSelected(false);
		}
		
		// 'J' selects the statutory radio and anything else the private one. The shared
		// ButtonGroup clears the other radio.
		if (employeeDto.getInsuranceType().equals("J")) {
			statutoryRadio.setSelected(true);
		} else {
			privateRadio.setSelected(true);
		}
		// Applies the enabled state for the type just chosen: either statutory fields editable and
		// private fields disabled, or the reverse.
		updateInsuranceEnabled();
		
		// Rates and contributions are stored in database form and shown after TmBetrag.dbToGui.
		// saveToEmployee applies guiToDb for the way back.
		kvRateField.setText(TmBetrag.dbToGui(context, employeeDto.getKvRate()));
		extraField.setText(TmBetrag.dbToGui(context, employeeDto.getExtraRate()));
		kvContributionField.setText(TmBetrag.dbToGui(context, employeeDto.getPrivateKvContribution()));
		pvContributionField.setText(TmBetrag.dbToGui(context, employeeDto.getPrivatePvContribution()));
		
		additionalArea.setText(employeeDto.getAdditionalInfo());
		notesArea.setText(employeeDto.getNotes());

		eventsEnabled = true;
	}

	/**
	 * Writes every widget back into the given DTO, the inverse of showEmployee. It performs no
	 * checks itself; validateInput is a separate call. It writes the rate and contribution fields
	 * of both insurance types, whichever radio is selected.
	 */
	public final void saveToEmployee(AbrechnungDto employeeDto) {

		employeeDto.setEmployeeNumber(employeeNumberField.getText());
		employeeDto.setSalutation(Helpers.getComboText(salutationBox));
		employeeDto.setLastName(lastNameField.getText());
		employeeDto.setFirstName(firstNameField.getText());
		// Dates go through InvoiceHtmlBuilder.formatDateOrEmpty, the counterpart of the
		// formatDateString call used when loading.
		employeeDto.setEntryDate(InvoiceHtmlBuilder.formatDateOrEmpty(context, entryDateField.getText()));
		employeeDto.setTaxNumber(taxNumberField.getText());
		employeeDto.setStreet(streetField.getText());
		employeeDto.setZip(zipField.getText());
		employeeDto.setCity(cityField.getText());
		employeeDto.setCountry(Helpers.getComboText(countryBox));

		employeeDto.setTaxClass(Helpers.getComboText(taxClassBox));
		String churchTaxString = Helpers.getComboText(churchTaxBox);
		// '9 %' splits at '%' into '9 ', which trims to '9'. An empty text yields an empty rate,
		// because splitting an empty string returns one empty element.
		employeeDto.setChurchTaxRate(churchTaxString.split("%")[0].trim());
		employeeDto.setInsuranceFlags(getInsuranceFlags());
		employeeDto.setChildAllowance(Helpers.getComboText(childAllowanceBox));
		// Only 'nein' stores '0'; every other text stores '1'.
		if (Helpers.getComboText(childlessBox).equals("nein")) {
			employeeDto.setChildless("0");
		} else {
			employeeDto.setChildless("1");
		}

		employeeDto.setBirthDate(InvoiceHtmlBuilder.formatDateOrEmpty(context, birthDateField.getText()));
		// The selected item is cast to ComboItem, so the state box must hold only ComboItems and
		// have a selection.
		String state = ((ComboItem) stateBox.getSelectedItem()).getSource().toString();
		employeeDto.setState(state);
		
		employeeDto.setInsurerName(insurerNameField.getText());
		employeeDto.setU1(TmBetrag.guiToDb(context, u1Field.getText()));
		employeeDto.setU2(TmBetrag.guiToDb(context, u2Field.getText()));
		if (insolvencyCheck.isSelected()) {
			employeeDto.setInsolvency("J");
		} else {
			employeeDto.setInsolvency("N");
		}

		if (statutoryRadio.isSelected()) {
			employeeDto.setInsuranceType("J");
		} else {
			employeeDto.setInsuranceType("N");
		}
		
		employeeDto.setKvRate(TmBetrag.guiToDb(context, kvRateField.getText()));
		employeeDto.setPrivateKvContribution(TmBetrag.guiToDb(context, kvContributionField.getText()));
		employeeDto.setPrivatePvContribution(TmBetrag.guiToDb(context, pvContributionField.getText()));
		employeeDto.setExtraRate(TmBetrag.guiToDb(context, extraField.getText()));

		employeeDto.setAdditionalInfo(additionalArea.getText());
		employeeDto.setNotes(notesArea.getText());
		
	}

	/**
	 * Collects every problem in one InvoiceHelper and shows them together. It returns false when
	 * the helper holds any message and true otherwise. The duplicate-number lookup receives
	 * currentId along with the number. Only the fields of the selected insurance type are checked,
	 * matching the fields updateInsuranceEnabled leaves editable.
	 */
	public final boolean validateInput(String currentId) {
		InvoiceHelper helper = new InvoiceHelper();
		
		// An empty last name is recorded and the field gets focus. Checking continues, so later
		// problems are reported in the same message.
		if (lastNameField.getText().isEmpty()) {
			helper.addError("Name");
			lastNameField.requestFocus();
		}

		if (employeeNumberField.getText().isEmpty()) {
			helper.addError("Mitarbeiternummer");
		} else {
			String employeeNumber = employeeNumberField.getText();
			// A number already in use is reported with addInfo rather than addError.
			if (InvoiceHtmlBuilder.existsKontoEntry(context, employeeNumber, currentId)) {
				helper.addInfo("Die Mitarbeiternummer ist bereits vergeben. Bitte geben Sie eine andere Nummer an.");
			}
		}

		helper.validateDate(context, entryDateField, "Eintrittsdatum");
		helper.validateDate(context, birthDateField, "Geburtsdatum");

		helper.validateAmount(context, u1Field, "U1 - Entgelt\u00adfortzahlung im Krankheits\u00adfall");
		helper.validateAmount(context, u2Field, "U2 - Mutterschafts\u00adaufwendungen");

		if (statutoryRadio.isSelected()) {
			// Field names come from the label texts with ':' removed; for example, 'KV-Satz:'
			// becomes 'KV-Satz'.
			helper.validateAmount(context, kvRateField, kvRateLabel.getText().replaceAll(":", ""));
			helper.validateAmount(context, extraField, "Zusatzbeitrag");
		} else {
			helper.validateAmount(context, kvContributionField, kvContributionLabel.getText().replaceAll(":", ""));
			helper.validateAmount(context, pvContributionField, pvContributionLabel.getText().replaceAll(":", ""));
		}

		if (helper.hasMessages()) {
			helper.showErrors(context);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Registers each form input with this panel under an action id, which then reaches onAction.
	 * It runs after populateDefaults, so the refilled boxes are already in their final state.
	 */
	private void registerValidators() {
		
		// action ids: 0 = data changed, 66 = insurance type changed, 101 = Gleitzone, 102 = Minijob
		FieldBinder.bind(this, salutationBox, 0);
		FieldBinder.bind(this, lastNameField, 0);
		FieldBinder.bind(this, firstNameField, 0);
		FieldBinder.bind(this, employeeNumberField, 0);
		FieldBinder.bind(this, entryDateField, 0);
		FieldBinder.bind(this, taxNumberField, 0);
		FieldBinder.bind(this, streetField, 0);
		FieldBinder.bind(this, zipField, 0);
		FieldBinder.bind(this, cityField, 0);
		FieldBinder.bind(this, countryBox, 0);
		FieldBinder.bind(this, taxClassBox, 0);
		FieldBinder.bind(this, churchTaxBox, 0);
		FieldBinder.bind(this, childAllowanceBox, 0);
		FieldBinder.bind(this, childlessBox, 0);
		FieldBinder.bind(this, birthDateField, 0);
		FieldBinder.bind(this, stateBox, 0);
		FieldBinder.bind(this, u1Field, 0);
		FieldBinder.bind(this, u2Field, 0);
		FieldBinder.bind(this, insolvencyCheck, 0);
		FieldBinder.bind(this, glzoneCheck, 0);
		FieldBinder.bind(this, minijobCheck, 0);
		FieldBinder.bind(this, rvExemptCheck, 0);
		FieldBinder.bind(this, statutoryRadio, 0);
		FieldBinder.bind(this, privateRadio, 0);
		FieldBinder.bind(this, insurerNameField, 0);
		FieldBinder.bind(this, kvRateField, 0);
		FieldBinder.bind(this, extraField, 0);
		FieldBinder.bind(this, kvContributionField, 0);
		FieldBinder.bind(this, pvContributionField, 0);
		FieldBinder.bind(this, additionalArea, 0);
		FieldBinder.bind(this, notesArea, 0);
		
		// The two radios and the two exclusive checkboxes get a second binding with their own id,
		// in addition to id 0 above.
		FieldBinder.bind(this, statutoryRadio, 66);
		FieldBinder.bind(this, privateRadio, 66);
		FieldBinder.bind(this, glzoneCheck, 101);
		FieldBinder.bind(this, minijobCheck, 102);
		
		// Selection changes in the file table go to a SelectionListener that holds this panel.
		fileTable.getSelectionModel().addListSelectionListener(new SelectionListener(this));
	
	}

	/**
	 * A linear scan compares each item's getSource().toString() with the stored code and returns
	 * the first match. With no match, or a null code (equals(null) is false), it returns 0, which
	 * selects the first state.
	 */
	private int findStateIndex(String stateCode) {
		for (int i = 0; i < stateBox.getItemCount(); i++) {
			ComboItem item = (ComboItem) stateBox.getItemAt(i);
			if (item.getSource().toString().equals(stateCode)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Opens one edit tab per selected payslip row through listener.openAccountTab, in ascending
	 * row order. If rowAt throws, the method stops waiting, resets the table cursor to the default
	 * itself, shows an error and returns. Tabs already opened for earlier rows stay open. With no
	 * selection, the wait cursor is only shown and hidden again.
	 */
	final void editSelectedPayrolls() {
		context.showWaitCursorOn(payrollTable);
		int[] selectedRowIndexes = payrollTable.getSelectedRows();
		for (int i = 0; i < selectedRowIndexes.length; i++) {
			int index = selectedRowIndexes[i];
			AbrechnungDto accountDto = null;
			try {
				accountDto = tableModel.rowAt(index);
			} catch (Exception ex) {
				context.stopWaiting();
				Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
				payrollTable.setCursor(cursor);
				JOptionPane.showMessageDialog(this, "Die Daten konnten nicht gefunden werden.", context.translateId(29),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			listener.openAccountTab("edit", accountDto);
		}
		context.hideWaitCursorOn(payrollTable);
	}

	/**
	 * Rebuilds the file table from the database. It empties the model, fetches all entries with
	 * getInvoices, and adds a one-cell row for each entry whose id equals categoryId. The row
	 * holds the OptionItem itself, which the file actions read back by casting getValueAt(row, 0).
	 */
	final void loadFiles() {
		DefaultTableModel tableModel = (DefaultTableModel) fileTable.getModel();
		int count = tableModel.getRowCount();
		// Removing from the last row down keeps the remaining indices valid. Counting up from 0
		// would skip rows as they shift.
		for (int i = count - 1; i >= 0; i--) {
			tableModel.removeRow(i);
		}
		List<OptionItem> dateiArten = context.getDatabase().getFileDao().getInvoices();
		for (OptionItem item : dateiArten) {
			if (item.getId() == categoryId) {
				OptionItem dateiArt = item;
				OptionItem[] objArray = new OptionItem[1];
				objArray[0] = dateiArt;
				tableModel.addRow(objArray);
			}
		}
	}

	/**
	 * Copies the chosen file with ImageDialog.copyImageFile. It then records a new entry with this
	 * category, the file name, the path copyImageFile returned and today's date, and reloads the
	 * table. The source path is saved as the 'verz.dateien' preference, which addFilePressed hands
	 * to the chooser next time.
	 */
	private void addFile(File file) {
		
		String filePath = file.toString();
		String targetPath = ImageDialog.copyImageFile(context, filePath);
		OptionItem dateiArt = new OptionItem(categoryId, file.getName(), targetPath, InvoiceHtmlBuilder.getTodayString());
		context.getDatabase().getFileDao().insertInvoice(dateiArt);
		this.loadFiles();
		context.setPreference("verz.dateien", filePath);
		
	}

	/**
	 * Opens the file of the single selected row with the desktop's default application; with zero
	 * or several rows selected, it returns at once. The file is looked up in the images directory
	 * under the entry's short name, and the directory is created first if needed. Both tables show
	 * the wait cursor while opening, and refreshTables removes it afterwards, including on the
	 * error path before the message appears.
	 */
	final void openSelectedFile() {
		
		int[] indices = fileTable.getSelectedRows();
		if (indices.length != 1) {
			return;
		}
		
		OptionItem dateiArt = (OptionItem) fileTable.getValueAt(indices[0], 0);
		String path = Controller.getImagesPath();
		File dir = new File(path);
		dir.mkdirs();
		// dir joins the string through its toString, so the result is the images path, a separator
		// and the short name.
		String fileName = dir + File.separator + dateiArt.getShortName();
		File file = new File(fileName);

		EmployeePanel panel = this;
		panel.context.startWaiting();
		panel.context.showWaitCursorOn(panel.payrollTable);
		panel.context.showWaitCursorOn(panel.fileTable);

		try {
			if (Controller.isWindows()) {
				Desktop.getDesktop().open(file);
			} else {
				Desktop.getDesktop().open(file);
			}
		} catch (Exception ex) {
			refreshTables();
			context.showErrorMessage(ex.toString());
		}

		refreshTables();
		
	}

	/**
	 * Reloads the payslip model, tells the table its data changed, and writes the row count
	 * followed by a space into the counter label. deletePayrollPressed calls it after a deletion
	 * run that completes.
	 */
	public final void refreshPayrolls() {
		tableModel.reload();
		tableModel.fireTableDataChanged();
		payrollCountLabel.setText(tableModel.getRowCount() + " ");
	}


	/**
	 * Reports eventsEnabled. It is false during construction, in showEmployee, and while onAction
	 * clears one of the two exclusive checkboxes.
	 */
	@Override
	public final boolean isReady() {
		return this.eventsEnabled;
	}

	/**
	 * Dispatches on the ids registered in registerValidators. Id 0 lets the listener enable
	 * saving, and id 66 updates which insurance fields are editable. Ids not handled below are
	 * ignored.
	 */
	@Override
	public final void onAction(int actionId) {
		
		if (actionId == 0) {
			listener.enableSave();
			return;
		}
	
		if (actionId == 66) {
			updateInsuranceEnabled();
			return;
		}
		
		// Gleitzone changed -> clear Minijob
		if (actionId == 101) {
			// Gleitzone and Minijob exclude each other, and the clear happens whether the changed
			// box ended up checked or unchecked. The flag is lowered around the change, so isReady
			// reports false while the panel itself unchecks the other box.
			eventsEnabled = false;
			minijobCheck.setSelected(false);
			eventsEnabled = true;
			return;
		}
		
		// Minijob changed -> clear Gleitzone
		if (actionId == 102) {
			// Mirror of the Gleitzone case, with the flag lowered the same way.
			eventsEnabled = false;
			glzoneCheck.setSelected(false);
			eventsEnabled = true;
			return;
		}
	}

	public final AbrechnungDto getEmployee() {
		return employee;
	}

	/**
	 * Builds a multi-line address block. The first line is salutation, first name and last name,
	 * trimmed; the street follows if present, then zip and city if either is present. Example:
	 * 'Herr', empty first name, last name 'Meier', no street, zip '12345', no city gives 'Herr
	 * Meier' (trim keeps the inner double space) and then '12345'.
	 */
	final String getDisplayName() {
		String salutation = Helpers.getComboText(salutationBox);
		String result = (salutation + " " + firstNameField.getText() + " " + lastNameField.getText()).trim();
		if (!streetField.getText().isEmpty()) {
			result += "\n" + streetField.getText();
		}
		if (!zipField.getText().isEmpty() || !cityField.getText().isEmpty()) {
			String line = (zipField.getText() + " " + cityField.getText()).trim();
			result += "\n" + line;
		}
		return result;
	}

	final String getTaxClass() {
		return Helpers.getComboText(taxClassBox);
	}

	final String getChildAllowance() {
		return Helpers.getComboText(childAllowanceBox);
	}

	/**
	 * Same mapping as saveToEmployee: only 'nein' yields '0'.
	 */
	final String getChildlessFlag() {
		if (Helpers.getComboText(childlessBox).equals("nein")) {
			return "0";
		}
		return "1";
	}

	/**
	 * Same cast as saveToEmployee; it needs a ComboItem to be selected.
	 */
	final String getStateCode() {
		return ((ComboItem) stateBox.getSelectedItem()).getSource().toString();
	}

	final String getInsuranceType() {
		if (statutoryRadio.isSelected()) {
			return "J";
		}
		return "N";
	}
	
	/**
	 * Returns empty text when private insurance is selected, whereas saveToEmployee writes the
	 * name either way.
	 */
	final String getInsurerName() {
		if (statutoryRadio.isSelected()) {
			return insurerNameField.getText();
		}
		return "";
	}
	
	/**
	 * Statutory-only value: converted with guiToDb while the statutory radio is selected, and
	 * empty otherwise. getExtraRate follows the same rule.
	 */
	final String getKvRate() {
		if (statutoryRadio.isSelected()) {
			return TmBetrag.guiToDb(context, kvRateField.getText());
		}
		return "";
	}

	final String getExtraRate() {
		if (statutoryRadio.isSelected()) {
			return TmBetrag.guiToDb(context, extraField.getText());
		}
		return "";
	}

	/**
	 * Private-only value, the mirror of getKvRate: empty while statutory is selected, converted
	 * otherwise. getPrivatePvContribution does the same.
	 */
	final String getPrivateKvContribution() {
		if (statutoryRadio.isSelected()) {
			return "";
		}
		return TmBetrag.guiToDb(context, kvContributionField.getText());
	}

	final String getPrivatePvContribution() {
		if (statutoryRadio.isSelected()) {
			return "";
		}
		return TmBetrag.guiToDb(context, pvContributionField.getText());
	}

	/**
	 * Returns the combo text including its suffix, e.g. '9 %', whereas saveToEmployee stores '9'.
	 */
	final String getChurchTaxRate() {
		return Helpers.getComboText(churchTaxBox);
	}

	final String getAdditionalInfo() {
		return additionalArea.getText();
	}
	
	/**
	 * U1 and U2 come back exactly as typed, without the guiToDb conversion that saveToEmployee
	 * applies.
	 */
	final String getU1Amount() {
		return u1Field.getText();
	}
	
	final String getU2Amount() {
		return u2Field.getText();
	}
	
	/**
	 * Returns 'J' when checked and 'N' otherwise, the same codes that saveToEmployee stores.
	 */
	final String getInsolvencyFlag() {
		if (insolvencyCheck.isSelected()) {
			return "J";
		}
		return "N";
	}

	/**
	 * Encodes Gleitzone, Minijob and RV-befreit as three ';'-terminated positions, each '1' when
	 * checked and empty otherwise. For example, Gleitzone plus RV-befreit gives '1;;1;', and none
	 * checked gives ';;;'. showEmployee reads positions 0 to 2 back after splitting on ';'.
	 */
	final String getInsuranceFlags() {
		String result = "";
		if (glzoneCheck.isSelected()) {
			result += "1;";
		} else {
			result += ";";
		}
		if (minijobCheck.isSelected()) {
			result += "1;";
		} else {
			result += ";";
		}
		if (rvExemptCheck.isSelected()) {
			result += "1;";
		} else {
			result += ";";
		}
		return result;
	}

	/**
	 * Undoes the waiting state started in openSelectedFile: it stops waiting and hides the wait
	 * cursor on both tables.
	 */
	private void refreshTables() {
		context.stopWaiting();
		context.hideWaitCursorOn(payrollTable);
		context.hideWaitCursorOn(fileTable);
	}

	/**
	 * The statutory rate fields are editable exactly when the statutory radio is selected, and the
	 * private contribution fields exactly when it is not. Field contents stay as they are.
	 */
	private void updateInsuranceEnabled() {
		boolean insuranceEnabled = false;
		if (statutoryRadio.isSelected()) {
			insuranceEnabled = true;
		}
		kvRateField.setEnabled(insuranceEnabled);
		extraField.setEnabled(insuranceEnabled);

		kvContributionField.setEnabled(!insuranceEnabled);
		pvContributionField.setEnabled(!insuranceEnabled);
	}

	/**
	 * Gives code outside the class the same copy, insert and reload path that addFilePressed uses.
	 */
	static void importFile(EmployeePanel panel, File file) {
		panel.addFile(file);
	}

	/**
	 * Only a double click opens the selected payslips; a single click just selects.
	 */
	static void payrollTableClicked(EmployeePanel panel, MouseEvent event) {
		if (event.getClickCount() == 2) {
			panel.editSelectedPayrolls();
		}
	}

	/**
	 * Opens the payslip dialog only when the listener allows a new payslip, passing it an
	 * AddPayslipCallback for this panel; otherwise nothing happens.
	 */
	static void newPayrollPressed(EmployeePanel panel, ActionEvent event) {
		if (panel.listener.canCreatePayroll()) {
			PayslipDialog dialog = new PayslipDialog(panel.context, panel, new AddPayslipCallback(panel));
			dialog.setVisible(true);
		}
	}

	/**
	 * Opens every selected payslip, through the same path as a double click.
	 */
	static void viewPayrollPressed(EmployeePanel panel, ActionEvent event) {
		panel.editSelectedPayrolls();
	}

	/**
	 * Deletes the selected payslips after a confirmation that lists them. Nothing is deleted
	 * unless the answer is yes. With no selection, an error message appears instead of the
	 * question.
	 */
	static void deletePayrollPressed(EmployeePanel panel, ActionEvent event) {
		int[] selectedRows = panel.payrollTable.getSelectedRows();
		if (selectedRows.length == 0) {
			JOptionPane.showMessageDialog(panel, "Bitte markieren Sie die zu löschenden Lohnabrechnungen.",
					panel.context.translateId(29), JOptionPane.ERROR_MESSAGE);
			return;
		}
		String summary = "";
		for (int i = 0; i < selectedRows.length; i++) {
			int index = selectedRows[i];
			try {
				AbrechnungDto payslip = panel.tableModel.rowAt(index);
				// The payslip DTO's getLastName value is parsed as a period number, with 1 passed
				// as the fallback, and Helpers.monthName names it. getSalutation follows on the
				// same line, and each payslip adds one line to the summary.
				int period = Helpers.parseIntOrDefault(payslip.getLastName(), 1);
				String periodName = Helpers.monthName(panel.context, period);
				summary = summary + "\n" + periodName + " " + payslip.getSalutation();
			} catch (Exception ex) {
				panel.context.stopWaiting();
				Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
				panel.payrollTable.setCursor(cursor);
				JOptionPane.showMessageDialog(panel, "Die Daten konnten nicht gefunden werden.",
						panel.context.translateId(29), JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		// The confirmation has a null parent, so Swing places it on a default frame rather than
		// over the panel.
		int answer = JOptionPane.showConfirmDialog(null,
				"Wollen Sie wirklich folgende Lohnabrechnungen löschen?\n" + summary,
				panel.context.translateId(60), JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			// All DTOs are collected before any deletion starts, walking the selection from the
			// last index to the first. A failed lookup here returns before anything has been
			// deleted.
			List<AbrechnungDto> payslips = new ArrayList<>();
			for (int i = selectedRows.length - 1; i >= 0; i--) {
				int index = selectedRows[i];
				try {
					payslips.add(panel.tableModel.rowAt(index));
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(panel, "Die Daten konnten nicht gefunden werden.",
							panel.context.translateId(29), JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			// Each payslip is deleted in the database and then its tabs are removed. A failure
			// stops the loop and returns without refreshPayrolls, so deletions already done
			// remain.
			for (AbrechnungDto payslip : payslips) {
				try {
					panel.context.getDatabase().getFileManager().deleteInDb(payslip);
					panel.listener.removeAccountTabs(payslip);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(panel, "Die Daten konnten nicht gefunden werden.",
							panel.context.translateId(29), JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			panel.refreshPayrolls();
		}
	}

	/**
	 * Waiting starts before the chooser and stops after it. The chooser opens at the
	 * 'verz.dateien' preference saved by addFile, and a null result adds nothing.
	 */
	static void addFilePressed(EmployeePanel panel, ActionEvent event) {
		panel.context.startWaiting();
		String directory = panel.context.getPreference("verz.dateien");
		File file = InvoiceHtmlBuilder.chooseFile(panel.context, 0, 0, directory, "", false, false, false);
		if (file != null) {
			panel.addFile(file);
		}
		panel.context.stopWaiting();
	}

	/**
	 * The scan title is today's formatted date followed by the current UTC time. The ImageDialog
	 * gets an AddPictureCallback, and scanImage gets a ShowWindowCallback holding the panel and
	 * the dialog.
	 */
	static void scanFilePressed(EmployeePanel panel, ActionEvent event) {
		String title = InvoiceHtmlBuilder.formatToday(panel.context) + " "
				+ InvoiceHtmlBuilder.currentUtcTime();
		ImageDialog dialog = new ImageDialog(panel.context, title, null, new AddPictureCallback(panel));
		dialog.scanImage(new ShowWindowCallback(panel, dialog));
	}

	/**
	 * Acts only when exactly one row is selected, like the delete and open actions. The NameDialog
	 * receives that row's OptionItem and a RefreshCallback for this panel.
	 */
	static void editFilePressed(EmployeePanel panel, ActionEvent event) {
		int[] selectedRows = panel.fileTable.getSelectedRows();
		if (selectedRows.length == 1) {
			OptionItem dateiArt = (OptionItem) panel.fileTable.getValueAt(selectedRows[0], 0);
			NameDialog dialog = new NameDialog(panel.context, dateiArt, new RefreshCallback(panel));
			dialog.setVisible(true);
		}
	}

	/**
	 * With exactly one row selected, it asks for confirmation showing the entry's label, then
	 * deletes the entry through the file DAO and reloads the table.
	 */
	static void deleteFilePressed(EmployeePanel panel, ActionEvent event) {
		int[] selectedRows = panel.fileTable.getSelectedRows();
		if (selectedRows.length == 1) {
			OptionItem dateiArt = (OptionItem) panel.fileTable.getValueAt(selectedRows[0], 0);
			String question = panel.context.translateId(364);
			int answer = JOptionPane.showConfirmDialog(null, question + "\n" + dateiArt.getLabel(),
					panel.context.translateId(60), JOptionPane.YES_NO_OPTION);
			if (answer == JOptionPane.YES_OPTION) {
				panel.context.getDatabase().getFileDao().deleteInvoice(dateiArt);
				panel.loadFiles();
			}
		}
	}

	static void openFilePressed(EmployeePanel panel, ActionEvent event) {
		panel.openSelectedFile();
	}

	/**
	 * Accepts a null event; only a double click opens the selected file.
	 */
	static void fileTableClicked(EmployeePanel panel, MouseEvent event) {
		if (event != null && event.getClickCount() == 2) {
			panel.openSelectedFile();
		}
	}

	/**
	 * Holds the statutory and private radios, so at most one is selected; statutory starts
	 * selected.
	 */
	private javax.swing.ButtonGroup insuranceGroup;

	private javax.swing.JButton scanAddButton;
	/**
	 * Package-private, like the open button, payrollTable and fileTable, while most other widgets
	 * are private.
	 */
	JButton editFileButton;
	JButton deleteFileButton;
	JButton openFileButton;
	private javax.swing.JButton addFileButton;
	private javax.swing.JCheckBox insolvencyCheck;
	private javax.swing.JCheckBox glzoneCheck;
	private javax.swing.JCheckBox minijobCheck;
	private javax.swing.JCheckBox rvExemptCheck;
	/**
	 * Raw JComboBox types, so the boxes hold plain Objects. stateBox ends up with ComboItems,
	 * while the other boxes hold Strings.
	 */
	private javax.swing.JComboBox salutationBox;
	private javax.swing.JComboBox taxClassBox;
	private javax.swing.JComboBox childAllowanceBox;
	private javax.swing.JComboBox childlessBox;
	private javax.swing.JComboBox stateBox;
	private javax.swing.JComboBox countryBox;
	private javax.swing.JComboBox churchTaxBox;

	private javax.swing.JButton deletePayrollButton;
	private javax.swing.JButton viewPayrollButton;
	private javax.swing.JButton settingsButton;
	private javax.swing.JButton newPayrollButton;
	private javax.swing.JLabel payrollCountLabel;
	/**
	 * The static handlers read its selected rows through the panel argument.
	 */
	JTable payrollTable;
	private javax.swing.JLabel salutationLabel;
	private javax.swing.JLabel streetLabel;
	private javax.swing.JLabel zipLabel;
	private javax.swing.JLabel cityLabel;
	private javax.swing.JLabel insurerNameLabel;
	private javax.swing.JLabel kvPercentLabel;
	private javax.swing.JLabel kvRateLabel;
	private javax.swing.JLabel kvContributionLabel;
	private javax.swing.JLabel pvContributionLabel;
	private javax.swing.JLabel placeholderLabel;
	private javax.swing.JLabel taxNumberLabel;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JLabel entryDateLabel;
	private javax.swing.JLabel countryLabel;
	private javax.swing.JLabel extraLabel;
	private javax.swing.JLabel extraPercentLabel;
	private javax.swing.JLabel employeeNumberLabel;
	private javax.swing.JLabel churchTaxLabel;
	private javax.swing.JLabel u1PercentLabel;
	private javax.swing.JLabel u2Label;
	private javax.swing.JLabel u2PercentLabel;
	private javax.swing.JLabel firstNameLabel;
	private javax.swing.JLabel u1Label;
	private javax.swing.JLabel taxClassLabel;
	private javax.swing.JLabel childAllowanceLabel;
	private javax.swing.JLabel childlessLabel;
	private javax.swing.JLabel stateLabel;
	private javax.swing.JLabel birthDateLabel;
	
	private javax.swing.JPanel personalPanel;
	private javax.swing.JPanel notesWrapperPanel;
	private javax.swing.JPanel filesWrapperPanel;
	private javax.swing.JPanel notesPanel;
	private javax.swing.JPanel filesPanel;
	private javax.swing.JPanel filesButtonPanel;
	private javax.swing.JPanel placeholderPanel;
	private javax.swing.JPanel taxPanel;
	private javax.swing.JPanel payrollPanel;
	private javax.swing.JPanel insurancePanel;
	private javax.swing.JPanel additionalInfoPanel;
	private javax.swing.JPanel insuranceTypePanel;
	private javax.swing.JPanel privatePanel;
	private javax.swing.JPanel statutoryPanel;
	private javax.swing.JPanel bottomPanel;
	private javax.swing.JRadioButton statutoryRadio;
	private javax.swing.JRadioButton privateRadio;
	private javax.swing.JScrollPane payrollScroll;
	private javax.swing.JScrollPane additionalScroll;
	private javax.swing.JScrollPane notesScroll;
	private javax.swing.JScrollPane filesScroll;
	/**
	 * Its rows each hold one OptionItem, which editFilePressed, deleteFilePressed and
	 * openSelectedFile cast back from column 0.
	 */
	JTable fileTable;
	private javax.swing.JTextArea additionalArea;
	private javax.swing.JTextArea notesArea;
	private javax.swing.JTextField lastNameField;
	private javax.swing.JTextField pvContributionField;
	private javax.swing.JTextField entryDateField;
	private javax.swing.JTextField taxNumberField;
	private javax.swing.JTextField extraField;
	private javax.swing.JTextField insurerNameField;
	private javax.swing.JTextField u1Field;
	private javax.swing.JTextField u2Field;
	private javax.swing.JTextField firstNameField;
	private javax.swing.JTextField birthDateField;
	private javax.swing.JTextField zipField;
	private javax.swing.JTextField cityField;
	private javax.swing.JTextField employeeNumberField;
	private javax.swing.JTextField streetField;
	private javax.swing.JTextField kvRateField;
	private javax.swing.JTextField kvContributionField;

}
