/*
 * Builds a settings panel in which the prefix and the last issued number for invoices, expenses,
 * documents, customers and contracts, plus an employee prefix and number, can be viewed and
 * edited. The constructor lays out six titled sub-panels and a save-button panel with GroupLayout,
 * replaces most default texts with strings from the controller's translateId, fills the fields
 * through loadFields and hands every text field to FieldBinder. Five prefix/number pairs come from
 * the shared settings object; the employee pair comes from controller preferences. The save button
 * starts disabled, onAction with status 0 enables it, and SaveButtonListener6 writes the values
 * back and disables it again.
 */
package dordeto.settings;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.dto.EinstellungenDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;

/**
 * Panel zum Setzen der Dokumentenummern
 */
public final class NumberSettingsPanel
		extends
			JPanel
		implements Refreshable {

	/**
	 * Controller that supplies the settings, the translated texts and the preferences, and that
	 * persists them. It is package-visible so SaveButtonListener6 can call saveSettings and
	 * setPreference on it. It is assigned only after all layout code has run, so nothing in the
	 * layout part of the constructor may use it.
	 */
	Controller app;

	/**
	 * Settings object taken once from app.getSettings() in the constructor and never fetched
	 * again. loadFields reads from this same instance and the save listener writes into it, so
	 * both work on one shared object rather than on copies.
	 */
	EinstellungenDto settings;

	/**
	 * False while the constructor runs and while loadFields writes values into the fields, true
	 * otherwise; isReady returns it.
	 */
	private boolean ready = false;
	/**
	 * Package-visible so the save listener can disable the button again after a successful save.
	 */
	JButton saveButton;
	private JLabel invoiceHintLabel;
	private JLabel customerHintLabel;
	private JLabel customerLastNrLabel;
	private JLabel customerPrefixLabel;
	private JLabel invoicePrefixLabel;
	private JLabel documentPrefixLabel;
	private JLabel expenseHintLabel;
	private JLabel expensePrefixLabel;
	private JLabel contractHintLabel;
	private JLabel contractLastNrLabel;
	private JLabel contractPrefixLabel;
	private JLabel employeeHintLabel;
	private JLabel employeeLastNrLabel;
	private JLabel employeePrefixLabel;
	private JLabel documentLastNrLabel;
	private JLabel invoiceLastNrLabel;
	private JLabel expenseLastNrLabel;
	private JLabel documentHintLabel;
	private JPanel documentPanel;
	private JPanel invoicePanel;
	private JPanel customerPanel;
	private JPanel expensePanel;
	private JPanel buttonPanel;
	private JPanel contractPanel;
	private JPanel employeePanel;
	/**
	 * The twelve text fields are package-visible because SaveButtonListener6 reads them directly;
	 * the placeholder texts given to them in the constructor are always overwritten by loadFields
	 * before the fields are bound.
	 */
	JTextField documentNrField;
	JTextField expensePrefixField;
	JTextField contractPrefixField;
	JTextField contractNrField;
	JTextField employeePrefixField;
	JTextField employeeNrField;
	JTextField invoiceNrField;
	JTextField expenseNrField;
	JTextField customerPrefixField;
	JTextField customerNrField;
	JTextField invoicePrefixField;
	JTextField documentPrefixField;

	/**
	 * Erzeugt ein neues, leeres Panel zum Setzen der Nummern für Dokumente.
	 *
	 * @param controller
	 *            Die Anwendung
	 */
	public NumberSettingsPanel(final Controller controller) {
		final ButtonGroup buttonGroup = new ButtonGroup();

		// All components are created first because each GroupLayout below refers to several of
		// them at once; a component must exist before it can be added to a group.
		documentPanel = new JPanel();
		documentLastNrLabel = new JLabel();
		documentNrField = new JTextField();
		documentHintLabel = new JLabel();
		documentPrefixField = new JTextField();
		documentPrefixLabel = new JLabel();
		invoicePanel = new JPanel();
		invoiceLastNrLabel = new JLabel();
		invoiceNrField = new JTextField();
		invoiceHintLabel = new JLabel();
		invoicePrefixField = new JTextField();
		invoicePrefixLabel = new JLabel();
		customerPanel = new JPanel();
		customerHintLabel = new JLabel();
		customerLastNrLabel = new JLabel();
		customerPrefixLabel = new JLabel();
		customerPrefixField = new JTextField();
		customerNrField = new JTextField();
		expensePanel = new JPanel();
		expenseLastNrLabel = new JLabel();
		expenseNrField = new JTextField();
		expenseHintLabel = new JLabel();
		expensePrefixField = new JTextField();
		expensePrefixLabel = new JLabel();
		buttonPanel = new JPanel();
		saveButton = new JButton();
		contractPanel = new JPanel();
		contractHintLabel = new JLabel();
		contractLastNrLabel = new JLabel();
		contractPrefixLabel = new JLabel();
		contractPrefixField = new JTextField();
		contractNrField = new JTextField();
		employeePanel = new JPanel();
		employeeHintLabel = new JLabel();
		employeeLastNrLabel = new JLabel();
		employeePrefixLabel = new JLabel();
		employeePrefixField = new JTextField();
		employeeNrField = new JTextField();

		// createTitledBorder returns a TitledBorder, which the cast after the layout code relies
		// on when it replaces this German title with the translated one.
		documentPanel
				.setBorder(BorderFactory.createTitledBorder("Dokumentennummer"));

		documentLastNrLabel.setText("Zuletzt vergebene Nummer:");

		// Placeholder only; loadFields replaces it with the stored last number before the panel is
		// shown.
		documentNrField.setText("jTextField1");

		documentHintLabel
				.setText("Bei einem neuen Dokument wird die nächste freie Nummer vergeben (zuletzt vergebene + 1).");

		documentPrefixField.setText("jTextField9");

		documentPrefixLabel.setText("Präfix:");

		// Each sub-panel uses the same two-column pattern: the hint label spans the full width,
		// and under it a right-aligned label column faces a field column.
		final GroupLayout documentLayout = new GroupLayout(documentPanel);

		documentPanel.setLayout(documentLayout);

		// The field column is a parallel group created with resizable false, so the number field
		// takes the same width as the prefix field, which prefers 132 pixels but may grow. This
		// panel's trailing container gap has a minimum of 115 pixels, while the other sub-panels
		// use the default gap.
		documentLayout.setHorizontalGroup(
				documentLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(documentLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(documentLayout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addComponent(documentHintLabel)
										.addGroup(
												documentLayout.createSequentialGroup()
														.addGroup(documentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																		.addComponent(documentLastNrLabel)
																		.addComponent(documentPrefixLabel))
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addGroup(documentLayout
																		.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																		.addComponent(documentPrefixField, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
																		.addComponent(documentNrField)))).addContainerGap(115, Short.MAX_VALUE)));
		// Vertically the order is hint, an unrelated gap, the prefix row, a related gap, then the
		// last-number row; BASELINE alignment keeps each label's text on the same line as its
		// field's text, and the trailing gap absorbs extra height.
		documentLayout
				.setVerticalGroup(
						documentLayout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(documentLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(documentHintLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(documentLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(documentPrefixLabel)
												.addComponent(
														documentPrefixField,
														GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(documentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(documentLastNrLabel)
														.addComponent(documentNrField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Invoice block: same structure and sizes as the document block, with the default trailing
		// gap.
		invoicePanel
				.setBorder(BorderFactory.createTitledBorder("Rechnungsnummer"));

		invoiceLastNrLabel.setText("Zuletzt vergebene Nummer:");

		invoiceNrField.setText("jTextField2");

		invoiceHintLabel
				.setText("Bei einer neuen Rechnung wird die nächste freie Nummer vergeben (zuletzt vergebene + 1).");

		invoicePrefixField.setText("jTextField8");

		invoicePrefixLabel.setText("Präfix:");

		final GroupLayout invoiceLayout = new GroupLayout(invoicePanel);

		invoicePanel.setLayout(invoiceLayout);

		invoiceLayout.setHorizontalGroup(
				invoiceLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								invoiceLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												invoiceLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																invoiceHintLabel)
														.addGroup(
																invoiceLayout
																		.createSequentialGroup()
																		.addGroup(
																				invoiceLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								invoiceLastNrLabel)
																						.addComponent(
																								invoicePrefixLabel))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				invoiceLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING,
																								false)
																						.addComponent(
																								invoicePrefixField,
																								GroupLayout.DEFAULT_SIZE,
																								132,
																								Short.MAX_VALUE)
																						.addComponent(
																								invoiceNrField)))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		invoiceLayout
				.setVerticalGroup(
						invoiceLayout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(invoiceLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(invoiceHintLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(invoiceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(invoicePrefixLabel)
														.addComponent(invoicePrefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(invoiceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(invoiceLastNrLabel)
														.addComponent(invoiceNrField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Customer block: same layout pattern; its prefix and number fields are only created in a
		// different order, which has no effect on the layout.
		customerPanel
				.setBorder(BorderFactory.createTitledBorder("Kundennummer"));

		customerHintLabel
				.setText("Bei einem neuen Kunden wird die nächste freie Nummer vergeben (zuletzt vergebene + 1).");

		customerLastNrLabel.setText("Zuletzt vergebene Nummer:");

		customerPrefixLabel.setText("Präfix:");

		customerPrefixField.setText("jTextField6");

		customerNrField.setText("jTextField7");

		final GroupLayout customerLayout = new GroupLayout(customerPanel);

		customerPanel.setLayout(customerLayout);

		customerLayout.setHorizontalGroup(customerLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						customerLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										customerLayout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(customerHintLabel)
												.addGroup(
														customerLayout
																.createSequentialGroup()
																.addGroup(
																		customerLayout
																				.createParallelGroup(
																						GroupLayout.Alignment.TRAILING)
																				.addComponent(
																						customerLastNrLabel)
																				.addComponent(
																						customerPrefixLabel))
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addGroup(
																		customerLayout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING,
																						false)
																				.addComponent(
																						customerPrefixField,
																						GroupLayout.DEFAULT_SIZE,
																						132,
																						Short.MAX_VALUE)
																				.addComponent(
																						customerNrField)))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		customerLayout
				.setVerticalGroup(
						customerLayout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(customerLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(customerHintLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(customerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(customerPrefixLabel)
														.addComponent(customerPrefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(customerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(customerLastNrLabel)
														.addComponent(customerNrField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Expense block: same layout pattern as the other number blocks.
		expensePanel
				.setBorder(BorderFactory.createTitledBorder("Ausgabennummer"));

		expenseLastNrLabel.setText("Zuletzt vergebene Nummer:");

		expenseNrField.setText("jTextField3");

		expenseHintLabel
				.setText("Bei einer neuen Ausgabe wird die nächste freie Nummer vergeben (zuletzt vergebene + 1).");

		expensePrefixField.setText("jTextField10");

		expensePrefixLabel.setText("Präfix:");

		final GroupLayout expenseLayout = new GroupLayout(expensePanel);

		expensePanel.setLayout(expenseLayout);

		expenseLayout.setHorizontalGroup(
				expenseLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								expenseLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												expenseLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																expenseHintLabel)
														.addGroup(
																expenseLayout
																		.createSequentialGroup()
																		.addGroup(
																				expenseLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								expenseLastNrLabel)
																						.addComponent(
																								expensePrefixLabel))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				expenseLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING,
																								false)
																						.addComponent(
																								expensePrefixField,
																								GroupLayout.DEFAULT_SIZE,
																								132,
																								Short.MAX_VALUE)
																						.addComponent(
																								expenseNrField)))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		expenseLayout
				.setVerticalGroup(
						expenseLayout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(expenseLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(expenseHintLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(expenseLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(expensePrefixLabel)
														.addComponent(expensePrefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(expenseLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(expenseLastNrLabel)
														.addComponent(expenseNrField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The icon is loaded from the classpath root; if the resource is absent, getResource
		// returns null and the ImageIcon constructor throws, so the whole panel fails to build.
		saveButton.setIcon(
				new ImageIcon(getClass().getResource("/save 24-24.png")));

		saveButton.setText("Speichern");

		// Disabled until onAction receives status 0, so a freshly opened panel cannot save
		// unchanged values.
		saveButton.setEnabled(false);

		// The listener gets this panel so it can read the text fields, the settings object and the
		// controller through the package-visible members.
		saveButton.addActionListener(new SaveButtonListener6(this));

		// Button panel: the save button sits at the top left, with container gaps on the leading
		// and top sides and stretchable gaps after it.
		final GroupLayout buttonLayout = new GroupLayout(buttonPanel);

		buttonPanel.setLayout(buttonLayout);

		buttonLayout.setHorizontalGroup(
				buttonLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								buttonLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(saveButton)
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		buttonLayout
				.setVerticalGroup(
						buttonLayout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(buttonLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(saveButton)
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Contract block: same layout pattern as the other number blocks.
		contractPanel
				.setBorder(BorderFactory.createTitledBorder("Vertragsnummer"));

		contractHintLabel
				.setText("Bei einem neuen Vertrag wird die nächste freie Nummer vergeben (zuletzt vergebene + 1).");

		contractLastNrLabel.setText("Zuletzt vergebene Nummer:");

		contractPrefixLabel.setText("Präfix:");

		contractPrefixField.setText("jTextField11");

		contractNrField.setText("jTextField12");

		final GroupLayout contractLayout = new GroupLayout(contractPanel);

		contractPanel.setLayout(contractLayout);

		contractLayout.setHorizontalGroup(
				contractLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								contractLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												contractLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																contractHintLabel)
														.addGroup(
																contractLayout
																		.createSequentialGroup()
																		.addGroup(
																				contractLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								contractLastNrLabel)
																						.addComponent(
																								contractPrefixLabel))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				contractLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING,
																								false)
																						.addComponent(
																								contractPrefixField,
																								GroupLayout.DEFAULT_SIZE,
																								132,
																								Short.MAX_VALUE)
																						.addComponent(
																								contractNrField)))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		contractLayout
				.setVerticalGroup(
						contractLayout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(contractLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(contractHintLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(contractLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(contractPrefixLabel)
														.addComponent(contractPrefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(contractLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(contractLastNrLabel)
														.addComponent(contractNrField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		employeePanel.setBorder(
				BorderFactory.createTitledBorder("Mitarbeiternummer"));

		// These German employee texts, like the employee border title, are what the user sees; the
		// translation step after the layout covers only the other sub-panels and the save button.
		employeeHintLabel
				.setText("Bei einem neuen Vertrag wird die nächste freie Nummer vergeben (zuletzt vergebene + 1).");

		employeeLastNrLabel.setText("Zuletzt vergebene Nummer:");

		employeePrefixLabel.setText("Präfix:");

		employeePrefixField.setText("jTextField13");

		employeeNrField.setText("jTextField14");

		final GroupLayout employeeLayout = new GroupLayout(employeePanel);

		employeePanel.setLayout(employeeLayout);

		employeeLayout.setHorizontalGroup(
				employeeLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								employeeLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												employeeLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																employeeHintLabel)
														.addGroup(
																employeeLayout
																		.createSequentialGroup()
																		.addGroup(
																				employeeLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								employeeLastNrLabel)
																						.addComponent(
																								employeePrefixLabel))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				employeeLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING,
																								false)
																						.addComponent(
																								employeePrefixField,
																								GroupLayout.DEFAULT_SIZE,
																								132,
																								Short.MAX_VALUE)
																						.addComponent(
																								employeeNrField)))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		employeeLayout
				.setVerticalGroup(
						employeeLayout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(employeeLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(employeeHintLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(employeeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(employeePrefixLabel)
														.addComponent(employeePrefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(employeeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(employeeLastNrLabel)
														.addComponent(employeeNrField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The outer layout stacks all sub-panels in one column that stretches to the panel's
		// width; the button panel spans the full width without the leading container gap the
		// sub-panels get.
		final GroupLayout panelLayout = new GroupLayout(this);

		setLayout(panelLayout);

		panelLayout.setHorizontalGroup(
				panelLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								panelLayout
										.createSequentialGroup()
										.addGroup(
												panelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																buttonPanel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addGroup(
																panelLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(
																				panelLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								invoicePanel,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addComponent(
																								customerPanel,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addComponent(
																								expensePanel,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addComponent(
																								documentPanel,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addComponent(
																								contractPanel,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addComponent(
																								employeePanel,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE))))
										.addContainerGap()));
		// The vertical order is button panel, invoice, expense, document, customer, contract and
		// employee, which differs from the order the blocks are built above. The button panel is
		// fixed at 53 pixels, each sub-panel keeps its preferred height, and the closing gap
		// starts at 16 pixels and takes any extra height.
		panelLayout.setVerticalGroup(panelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(panelLayout.createSequentialGroup()
						.addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE,
								53, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(invoicePanel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(expensePanel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(documentPanel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(customerPanel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(contractPanel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(employeePanel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(16, Short.MAX_VALUE)));
		// Ende init

		this.app = controller;
		// holt die aktuellen Einstellungen
		settings = this.app.getSettings();
		// The controller has to be assigned before this point because every text from here on
		// comes from translateId.
		saveButton.setText(app.translateId(4)); // Speichern
		((TitledBorder) invoicePanel.getBorder())
				.setTitle(app.translateId(177)); // Rechnungsnummer
		invoiceHintLabel.setText(app.translateId(326)); // Bei einer neuen
		// Rechnung...
		invoicePrefixLabel.setText(app.translateId(324) + ":"); // Praefix
		// A colon is appended to each translated label so the translated form matches the German
		// defaults such as "Präfix:"; the same prefix and last-number ids are reused for every
		// block below.
		invoiceLastNrLabel.setText(app.translateId(325) + ":"); // zuletzt
		// vergebene
		// Nummer
		((TitledBorder) expensePanel.getBorder()).setTitle(app.translateId(
				322));
		expenseHintLabel.setText(app.translateId(328));
		expensePrefixLabel.setText(app.translateId(324) + ":");
		expenseLastNrLabel.setText(app.translateId(325) + ":");
		((TitledBorder) documentPanel.getBorder()).setTitle(app.translateId(
				323));
		documentHintLabel.setText(app.translateId(329));
		documentPrefixLabel.setText(app.translateId(324) + ":");
		documentLastNrLabel.setText(app.translateId(325) + ":");
		((TitledBorder) customerPanel.getBorder()).setTitle(app.translateId(
				180));
		customerHintLabel.setText(app.translateId(327));
		customerPrefixLabel.setText(app.translateId(324) + ":");
		customerLastNrLabel.setText(app.translateId(325) + ":");
		((TitledBorder) contractPanel.getBorder()).setTitle(app.translateId(
				719));
		contractHintLabel.setText(app.translateId(720));
		contractPrefixLabel.setText(app.translateId(324) + ":");
		contractLastNrLabel.setText(app.translateId(325) + ":");
		// The button state is set again before the fields are filled, so loading and binding start
		// with the button disabled.
		saveButton.setEnabled(false);
		// loadFields ends by setting ready to true, so ready is already true while the FieldBinder
		// calls below run. All twelve text fields, including both employee fields, are passed to
		// FieldBinder with this panel and the same argument 0.
		loadFields();
		// Now bind the fields
		FieldBinder.bind(this, documentNrField, 0);
		FieldBinder.bind(this, invoiceNrField, 0);
		FieldBinder.bind(this, expenseNrField, 0);
		FieldBinder.bind(this, customerPrefixField, 0);
		FieldBinder.bind(this, customerNrField, 0);
		FieldBinder.bind(this, invoicePrefixField, 0);
		FieldBinder.bind(this, documentPrefixField, 0);
		FieldBinder.bind(this, expensePrefixField, 0);
		FieldBinder.bind(this, contractPrefixField, 0);
		FieldBinder.bind(this, contractNrField, 0);
		FieldBinder.bind(this, employeePrefixField, 0);
		FieldBinder.bind(this, employeeNrField, 0);
		// Marks the end of construction; from here on only loadFields sets ready to false, and
		// only while it runs.
		ready = true;
	}

	/**
	 * Überträgt die Werte aus den Einstellungen in die Dialogfelder.
	 */
	public final void loadFields() {
		// Cleared first so isReady reports false while the fields below are being overwritten.
		ready = false;
		// Stand der Nummern = Dokumentennummer der zuletzt vergebenen Nummer
		int nr = settings.getLastRechnungsNr();
		// The one variable nr is reused for each block: it is read from the settings and shown in
		// decimal, so a stored 41 appears as "41". The customer block reads getMaxKundenNr, while
		// the other blocks read a last-number getter.
		invoicePrefixField.setText(settings.getPraefixRechnung());
		invoiceNrField.setText(String.valueOf(nr));
		expensePrefixField.setText(settings.getPraefixAusgaben());
		// The prefix is set before the number in each block; the fields are independent, so this
		// order has no effect on the result.
		nr = settings.getLastAusgabenNr();
		expenseNrField.setText(String.valueOf(nr));
		documentPrefixField.setText(settings.getPraefixDokument());
		nr = settings.getLastDokumentNr();
		documentNrField.setText(String.valueOf(nr));
		customerPrefixField.setText(settings.getPraefixKunden());
		nr = settings.getMaxKundenNr();
		customerNrField.setText(String.valueOf(nr));
		contractPrefixField.setText(settings.getPraefixVertrag());
		nr = settings.getLastVertragNr();
		contractNrField.setText(String.valueOf(nr));
		{
			// Mitarbeiternummer aus den Preferences holen
			{
				// The employee pair is kept as controller preferences under the keys
				// "lohnkonto.ma.pr" and "lohnkonto.ma.nr" rather than in the settings object; the
				// save listener writes the same two keys. A missing preference comes back as null
				// and is shown as an empty field.
				final String pr = nullToEmpty(
						app.getPreference("lohnkonto.ma.pr"));
				employeePrefixField.setText(pr);
				final String num = nullToEmpty(
						app.getPreference("lohnkonto.ma.nr"));
				employeeNrField.setText(num);
			}
		}
		// Restored only on normal completion; if a getter or getPreference throws, ready stays
		// false.
		ready = true;
	}

	/**
	 * Maps null to "" and returns any other string unchanged, for example null gives "" and "M-"
	 * gives "M-", so setText never receives null from the preference lookups.
	 */
	private static String nullToEmpty(final String value) {
		return (null == value) ? "" : value;
	}

	/**
	 * @return True, wenn die Felder vollständig geladen sind.
	 */
	@Override
	public final boolean isReady() {
		// Returns true once the constructor has finished, except while loadFields is running or
		// after a call to it has thrown.
		return ready;
	}

	/**
	 * Only status 0 has an effect: it enables the save button. Any other status is ignored, and
	 * this method never disables the button; only a successful save does that.
	 */
	@Override
	public final void onAction(final int status) {
		if (status == 0) {
			saveButton.setEnabled(true);
		}
	}

}
