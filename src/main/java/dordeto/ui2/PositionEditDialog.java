/*
 * Modal dialog that edits one invoice position: its name, identifier, factor, unit, price and sum.
 * The constructor builds the form, translates the labels, loads the units and fills the fields
 * from the position. It then binds the numeric fields so that edits come back through onAction,
 * which recomputes the sum or the factor. save parses the three amounts, writes everything into
 * the position object, passes the unit to ensureUnit, hides the dialog and calls the callback.
 * Nothing reaches the position before save, so Cancel and Escape simply discard the edits.
 */
package dordeto.ui2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.dto.EinheitDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.Helpers;

public final class PositionEditDialog extends JDialog implements Refreshable {
	/**
	 * Changed in place by save, so whoever passed this object in sees the new values directly.
	 */
	private RechnungspositionDto position;
	/**
	 * Receives onComplete only after a successful save, never on Cancel, Escape or a window close.
	 */
	private PositionCallback view;

	/**
	 * Stays false until the constructor has filled every field, so field bindings can tell setup
	 * writes from user edits; onAction also clears it while it rewrites fields.
	 */
	private boolean ready = false;

	/**
	 * Package-visible so that the helper listeners and the static handlers can reach translations,
	 * settings and the main frame.
	 */
	Controller context;

	private JButton saveButton = new JButton();
	private JButton cancelButton = new JButton();
	private JButton calculatorButton = new JButton();
	private JComboBox unitBox = new JComboBox();
	private JLabel positionLabel = new JLabel();
	private JLabel factorLabel = new JLabel();
	private JLabel priceLabel = new JLabel();
	private JLabel amountLabel = new JLabel();
	private JLabel priceCurrencyLabel = new JLabel();
	private JLabel sumCurrencyLabel = new JLabel();
	private JLabel identifierLabel = new JLabel();
	private JPanel formPanel = new JPanel();
	private JScrollPane scrollPane = new JScrollPane();
	private JTextArea nameArea = new JTextArea();
	private JTextField identifierField = new JTextField();
	/**
	 * Package-visible because the focus listeners and AmountSelectionListener read and write these
	 * three fields directly.
	 */
	JTextField factorField = new JTextField();
	JTextField priceField = new JTextField();
	JTextField sumField = new JTextField();

	public PositionEditDialog(Controller context, RechnungspositionDto position, PositionCallback viewCallback) {
		// With the main frame as owner and modal set to true, setVisible(true) blocks the caller
		// until the dialog is hidden.
		super(context.getMainFrame(), true);

		// Closing the window disposes the dialog, while Cancel, Escape and save only hide it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// The German placeholder texts set here are overwritten later: labels by applyTexts, and
		// field values from the position.
		setTitle("Rechnungsposition ändern");

		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SavePositionListener(this));

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new CancelActionListener(this));

		nameArea.setColumns(20);
		nameArea.setFont(new Font("Arial Unicode MS", Font.PLAIN, 13));
		nameArea.setLineWrap(true);
		nameArea.setRows(2);
		nameArea.setWrapStyleWord(true);
		scrollPane.setViewportView(nameArea);

		positionLabel.setText("Rechnungsposition:");

		identifierField.setText("jTextField1");

		factorField.setText("jTextField2");
		factorField.addFocusListener(new FactorFocusListener2(this));
		factorField.addKeyListener(new FactorKeyListener2(this));

		unitBox.setEditable(true);
		// These are sample items only; applyTexts clears the model and loads the real units.
		unitBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		factorLabel.setText("Faktor:");

		priceLabel.setText("Preis:");

		amountLabel.setText("Betrag:");

		identifierLabel.setText("Kennung:");

		priceField.setText("26.566,99");
		priceField.addFocusListener(new PriceFocusListener2(this));
		priceField.addKeyListener(new PriceKeyListener2(this));

		priceCurrencyLabel.setText("€");

		sumField.setText("jTextField4");
		sumField.addFocusListener(new FocusGainedForwarder(this));
		sumField.addKeyListener(new NoOpKeyAdapter(this));

		sumCurrencyLabel.setText("€");

		calculatorButton.setText("Steuerrechner");
		calculatorButton.setToolTipText("Netto-Brutto Rechner");
		calculatorButton.addActionListener(new ActionForwarder500(this));

		// The form grid has a right-aligned label column, then a column with the name area,
		// identifier, factor with unit, price, and sum with the calculator button.
		GroupLayout jPanel1Layout = new GroupLayout(formPanel);
		formPanel.setLayout(jPanel1Layout);
		// Factor, price and sum are fixed at width 78, while the name area (preferred width 310)
		// and the unit box stretch with the dialog.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										jPanel1Layout
												.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(amountLabel)
												.addComponent(priceLabel)
												.addComponent(positionLabel)
												.addComponent(factorLabel)
												.addComponent(identifierLabel))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										jPanel1Layout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(scrollPane,
														GroupLayout.DEFAULT_SIZE,
														310, Short.MAX_VALUE)
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addComponent(
																		factorField,
																		GroupLayout.PREFERRED_SIZE,
																		78,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		unitBox,
																		0,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE))
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGroup(
																		jPanel1Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addGroup(
																						jPanel1Layout
																								.createSequentialGroup()
																								.addComponent(
																										priceField,
																										GroupLayout.PREFERRED_SIZE,
																										78,
																										GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										LayoutStyle.ComponentPlacement.RELATED)
																								.addComponent(
																										priceCurrencyLabel))
																				.addGroup(
																						jPanel1Layout
																								.createSequentialGroup()
																								.addComponent(
																										sumField,
																										GroupLayout.PREFERRED_SIZE,
																										78,
																										GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										LayoutStyle.ComponentPlacement.RELATED)
																								.addComponent(
																										sumCurrencyLabel)
																								.addPreferredGap(
																										LayoutStyle.ComponentPlacement.UNRELATED)
																								.addComponent(
																										calculatorButton)))
																.addGap(0, 0,
																		Short.MAX_VALUE))
												.addComponent(identifierField))
								.addContainerGap()));
		// Rows run from top to bottom: name, identifier, factor and unit, price, sum. Every row
		// after the first aligns on text baseline, and the name area is fixed at height 60.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																positionLabel)
														.addComponent(
																scrollPane,
																GroupLayout.PREFERRED_SIZE,
																60,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																identifierField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																identifierLabel))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																factorField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																unitBox,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																factorLabel))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																priceLabel)
														.addComponent(
																priceField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																priceCurrencyLabel))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																amountLabel)
														.addComponent(
																sumField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																sumCurrencyLabel)
														.addComponent(
																calculatorButton))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		// The content pane puts the form on top, with save and cancel pushed to the right below it
		// at a fixed height of 33.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addComponent(formPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(saveButton)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cancelButton).addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(formPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(
														saveButton,
														GroupLayout.PREFERRED_SIZE,
														33,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														cancelButton,
														GroupLayout.PREFERRED_SIZE,
														33,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		// pack must come before the centering below, because that math uses the packed width and
		// height.
		pack();

		// Escape anywhere in the focused window hides the dialog, just as Cancel does.
		ActionListener closeAction = new CloseDialogListener(this);
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(closeAction, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension d = toolkit.getScreenSize();
		// Example: a 1920x1080 screen and a 400x300 dialog give x = (1920-400)/2 = 760 and y =
		// (1080-300)/2 = 390.
		int x = (d.width - getWidth()) / 2;
		int y = (d.height - getHeight()) / 2;

		if (Controller.isLinux()) {
			// center horizontally on the first screen device
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] gplist = env.getScreenDevices();
			// If no devices are reported, setLocation is skipped and the dialog keeps its default
			// position. In either case y still comes from the toolkit screen size.
			if (gplist.length > 0) {
				GraphicsConfiguration gc = gplist[0].getDefaultConfiguration();
				x = (gc.getBounds().width - getWidth()) / 2;
				setLocation(x, y);
			}
		} else {
			setLocation(x, y);
		}

		// These fields are assigned only here, so nothing above may use context, position or view.
		// applyTexts reads context and must therefore run after this point.
		this.position = position;
		this.view = viewCallback;
		this.context = context;

		applyTexts();

		// These writes happen before bind attaches anything to the fields below.
		nameArea.setText(position.getName());
		identifierField.setText(position.getKennung());
		factorField.setText(position.getFaktor().getTmbetragToGui(context));
		Helpers.selectOrAddItem(position.getEinheit(), unitBox);
		priceField.setText(position.getPreis().getTmbetragToGui(context));
		// The sum is shown as stored, not recomputed from factor and price.
		sumField.setText(position.getSumme().getTmbetragToGui(context));

		// Action codes 1, 2 and 3 come back through onAction: factor or price edits recompute
		// the sum, a sum edit recomputes the factor.
		FieldBinder.bind(this, factorField, 1);
		FieldBinder.bind(this, priceField, 2);
		FieldBinder.bind(this, sumField, 3);

		// Action code 10 is the one onAction maps to save().
		FieldBinder.restrict(this, factorField, 10);
		FieldBinder.restrict(this, priceField, 10);
		FieldBinder.restrict(this, sumField, 10);
		FieldBinder.restrict(this, identifierField, 10);
		FieldBinder.restrict(this, unitBox, 10);

		factorField.requestFocus();
		ready = true;
	}

	/**
	 * Sets each visible text from translated text ids and the currency sign from the settings. It
	 * then refills the unit box with a blank entry followed by every unit the database returns.
	 * context must already be set.
	 */
	private void applyTexts() {
		setTitle(context.translateId(443));
		positionLabel.setText(context.translateId(293) + ":");
		identifierLabel.setText(context.translateId(338) + ":");
		factorLabel.setText(context.translateId(420) + ":");
		priceLabel.setText(context.translateId(337) + ":");
		amountLabel.setText(context.translateId(53) + ":");
		calculatorButton.setText(context.translateId(409));
		calculatorButton.setToolTipText(context.translateId(410));
		saveButton.setText(context.translateId(4));
		cancelButton.setText(context.translateId(5));
		priceCurrencyLabel.setText(context.getSettings().getWaehrungZeichen());
		sumCurrencyLabel.setText(context.getSettings().getWaehrungZeichen());
		FieldBinder.prepareArea(nameArea);
		// Clearing first removes the sample items, and the blank entry gives a choice ahead of the
		// stored units.
		unitBox.removeAllItems();
		unitBox.addItem("");

		// Units are read again each time a dialog is constructed, so units added by an earlier
		// save appear the next time the dialog opens.
		Iterator units = context.getDatabase().getMwstService().getUnits().iterator();
		while (units.hasNext()) {
			EinheitDto te = (EinheitDto) units.next();
			unitBox.addItem(te.getEinheit());
		}
	}

	/**
	 * Parses all three amounts before touching the position. If any parse fails, a translated
	 * error is shown, and the position and dialog stay as they were, with the dialog still open.
	 */
	final void save() {
		TmBetrag va2;
		TmBetrag vm2;
		TmBetrag vs2;
		try {
			vm2 = TmBetrag.getGuiToTmbetrag(context, factorField.getText());
			va2 = TmBetrag.getGuiToTmbetrag(context, priceField.getText());
			vs2 = TmBetrag.getGuiToTmbetrag(context, sumField.getText());
		} catch (Exception ex) {
			context.showErrorMessage(context.translateId(444));
			return;
		}

		// The sum is stored as it reads in the field, not recomputed here, so it holds whatever
		// onAction last wrote or the user typed.
		position.setName(nameArea.getText());
		position.setKennung(identifierField.getText());
		position.setFaktor(vm2);
		position.setEinheit(Helpers.getComboText(unitBox));
		position.setPreis(va2);
		position.setSumme(vs2);
		// The combo text is read again here, after the position has been updated, and handed to
		// ensureUnit.
		context.getDatabase().getMwstService().ensureUnit(Helpers.getComboText(unitBox));
		// The dialog is hidden, not disposed, before onComplete runs, so the callback sees the
		// dialog already closed.
		setVisible(false);
		view.onComplete();
	}

	@Override
	public final boolean isReady() {
		return this.ready;
	}

	@Override
	public final void onAction(int action) {
		this.ready = false;
		TmBetrag value;
		String text;
		if (action == 1) {
			try {
				value = TmBetrag.getGuiToTmbetrag(context, factorField.getText())
						.multiplizieren(TmBetrag.getGuiToTmbetrag(context, priceField.getText()));
				sumField.setText(value.getTmbetragToGui(context));
			} catch (Exception ex) {
				;
			}
		} else if (action == 2) {
			// This branch runs the same calculation as code 1, so a change to either the factor or
			// the price rewrites the sum.
			try {
				value = TmBetrag.getGuiToTmbetrag(context, factorField.getText())
						.multiplizieren(TmBetrag.getGuiToTmbetrag(context, priceField.getText()));
				sumField.setText(value.getTmbetragToGui(context));
			} catch (Exception ex) {
				;
			}
		} else if (action == 3) {
			try {
				TmBetrag price = TmBetrag.getGuiToTmbetrag(context, priceField.getText());
				text = sumField.getText();
				// Any exception from parsing or from dividieren lands in the catch, which leaves
				// the factor field as it was.
				value = TmBetrag.getGuiToTmbetrag(context, text).dividieren(price);
				factorField.setText(value.getTmbetragToGui(context));
			} catch (Exception ex) {
				;
			}
		} else if (action == 10) {
			// A successful save hides the dialog, and ready is still set back to true afterwards.
			save();
		}

		// ready is restored only after the branch finishes, so the bindings treat every write in
		// that branch as a setup write.
		this.ready = true;
	}

	/**
	 * Selects all text in the sum field, as the factor and price focus listeners do for their own
	 * fields. The event is not read.
	 */
	static void sumFieldFocusGained(PositionEditDialog dialog, FocusEvent event) {
		dialog.sumField.selectAll();
	}

	/**
	 * Opens the tax calculator, owned by the main frame and seeded with the current sum. An amount
	 * picked there comes back through AmountSelectionListener, which writes it into the sum field
	 * and refocuses it.
	 */
	static void calculatorActionPerformed(PositionEditDialog dialog, ActionEvent event) {
		TmBetrag betrag = new TmBetrag();
		try {
			betrag = TmBetrag.getGuiToTmbetrag(dialog.context, dialog.sumField.getText());
		} catch (Exception ex) {
			// unparsable input: start the calculator with an empty amount
		}
		TaxCalculatorDialog calculator = new TaxCalculatorDialog(dialog.context.getMainFrame(),
				new AmountSelectionListener(dialog), betrag, dialog.context);
		calculator.setVisible(true);
	}
}
