/*
 * Shows two money amounts from the settings, each with a translated label and the currency symbol,
 * and enables a save button once a field is edited. The constructor builds the widgets, fills them
 * through updateFromModel and then binds both text fields with action code 0, which onAction
 * answers by enabling saving. updateFromModel clears the ready flag while it writes, so isReady
 * reports false during a refill. Saving is done by SaveActionListener, which reads the
 * package-visible fields and calls isInputValid before writing anything.
 */
package dordeto.settings;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;

public final class ExpenseAmountPanel extends JPanel implements Refreshable {

	Controller controller;
	/**
	 * Returned by isReady; false while the constructor or updateFromModel is still writing field
	 * contents.
	 */
	private boolean initialized = false;

	/**
	 * Creates new form
	 */
	public ExpenseAmountPanel(Controller controller) {

		// Widgets must exist before updateFromModel writes into them, and controller must be set
		// before that call because updateFromModel reads texts and values through it.
		initComponents();

		this.controller = controller;

		updateFromModel();

		// Binding comes after the first fill, so the initial setText calls happen before the
		// binder is attached to either field.
		FieldBinder.bind(this, amount1Field, 0);
		FieldBinder.bind(this, amount2Field, 0);

		initialized = true;
	}

	JButton saveButton;
	private JLabel limitLabel;
	private JLabel amountUnitLabel;
	private JLabel startDateLabel;
	private JLabel limitUnitLabel;
	private JPanel layoutPanel;
	JTextField amount1Field;
	JTextField amount2Field;

	private void initComponents() {

		new ButtonGroup();
		new ButtonGroup();
		new ButtonGroup();

		this.saveButton = new JButton();
		this.layoutPanel = new JPanel();
		this.amount2Field = new JTextField();
		this.startDateLabel = new JLabel();
		this.limitLabel = new JLabel();
		this.amount1Field = new JTextField();
		this.amountUnitLabel = new JLabel();
		this.limitUnitLabel = new JLabel();

		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
		// Starts disabled; only onAction with code 0 turns it on, while updateFromModel and a
		// successful save turn it off again.
		saveButton.setEnabled(false);
		saveButton.addActionListener(new SaveActionListener(this));

		amount2Field.setText("jTextField2");

		startDateLabel.setText("Nutzungsdauer ab:");

		limitLabel.setText("Grenzbetrag:");

		amount1Field.setText("jTextField1");

		amountUnitLabel.setText("EUR");

		limitUnitLabel.setText("EUR");

		GroupLayout layoutPanelLayout = new GroupLayout(layoutPanel);
		layoutPanel.setLayout(layoutPanelLayout);
		// Horizontally three columns: labels right-aligned, then the two fields (the second with a
		// preferred width of 91), then the unit labels, with the trailing gap taking any extra
		// width.
		layoutPanelLayout.setHorizontalGroup(layoutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layoutPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(layoutPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(startDateLabel).addComponent(limitLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layoutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
				.addComponent(amount1Field)
				.addComponent(amount2Field, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layoutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(amountUnitLabel)
						.addComponent(limitUnitLabel)).addContainerGap(472, Short.MAX_VALUE)));

		// Vertically the limitLabel row comes first and the startDateLabel row second, each
		// aligned on the text baseline.
		layoutPanelLayout.setVerticalGroup(layoutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layoutPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(layoutPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(limitLabel)
				.addComponent(amount1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(amountUnitLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layoutPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(startDateLabel)
				.addComponent(amount2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(limitUnitLabel))
				.addContainerGap(107, Short.MAX_VALUE)));

		// The save button sits above the field block, and the large trailing gaps keep both at the
		// top left as the panel grows.
		GroupLayout panel1Layout = new GroupLayout(this);
		this.setLayout(panel1Layout);
		panel1Layout.setHorizontalGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(layoutPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(panel1Layout.createSequentialGroup().addContainerGap().addComponent(saveButton)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		panel1Layout.setVerticalGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel1Layout.createSequentialGroup().addContainerGap().addComponent(saveButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(layoutPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(324, Short.MAX_VALUE)));

	}

	public void updateFromModel() {

		// Cleared first so that isReady is false while the fields below are rewritten.
		initialized = false;

		// Texte auf der Oberfläche anpassen
		saveButton.setText(controller.translateId(4));
		limitLabel.setText(controller.translateId(357) + ":");
		startDateLabel.setText(controller.translateId(358) + ":");

		// Both unit labels show the same currency symbol.
		amountUnitLabel.setText(controller.getCurrencySymbol());
		limitUnitLabel.setText(controller.getCurrencySymbol());

		// Speichern klappt erst nach Änderung
		saveButton.setEnabled(false);

		// Amounts are shown as the settings return them; SaveActionListener writes them back in
		// TmBetrag's string form.
		amount1Field.setText(controller.getSettings().getAusgabenBetr1());
		amount2Field.setText(controller.getSettings().getAusgabenBetr2());

		initialized = true;
	}

	@Override
	public boolean isReady() {
		return initialized;
	}

	@Override
	public void onAction(int code) {
		// Only code 0, the code both fields were bound with, enables saving; other codes are
		// ignored.
		if (code == 0) {
			saveButton.setEnabled(true);
		}
	}

	/**
	 * Parses both texts with TmBetrag.getDbToTmbetrag only as a check; the first text that throws
	 * shows an error through the controller and yields false, so the second text is then not
	 * parsed.
	 */
	boolean isInputValid() {

		try {

			@SuppressWarnings("unused")
			TmBetrag chk;

			chk = TmBetrag.getDbToTmbetrag(amount1Field.getText());
			chk = TmBetrag.getDbToTmbetrag(amount2Field.getText());

			return true;

		} catch (Exception ex) {

			controller.showError();

		}

		return false;
	}
}
