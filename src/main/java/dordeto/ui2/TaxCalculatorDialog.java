/*
 * Runs a modal calculator that keeps a net amount, a tax rate, the VAT and the gross amount
 * consistent, and hands one amount back through a Callback. The constructor fills the field for
 * the incoming amount, derives the others with onAction, and only then binds the fields, so that
 * edits call onAction with codes 0 to 3 and the bound action calls it with 10. Each onAction call
 * clears the ready flag while it rewrites the other fields and sets it again at the end. In both
 * the constructor and confirm, the incoming and the returned amount are gross when the price-type
 * setting equals "BRUTTO" and net otherwise.
 */
package dordeto.ui2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import dordeto.InvoiceHtmlBuilder;
import dordeto.Controller;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.Helpers;

public final class TaxCalculatorDialog extends JDialog
	implements Refreshable
{

	/**
	 * The dialog is modal on the given frame; callback receives the amount on confirm, and
	 * tmbetrag_bruttoNetto is the starting amount, read as gross or net by the price-type setting.
	 */
	public TaxCalculatorDialog(Frame frame, Callback callback, TmBetrag tmbetrag_bruttoNetto, Controller context)
	{
		super(frame, true);
		ready = false;
		cancelButton = new JButton();
		saveButton = new JButton();
		inputPanel = new JPanel();
		netLabel = new JLabel();
		netField = new JTextField();
		netCurrencyLabel = new JLabel();
		taxRateCombo = new JComboBox();
		vatField = new JTextField();
		grossField = new JTextField();
		percentLabel = new JLabel();
		vatCurrencyLabel = new JLabel();
		grossCurrencyLabel = new JLabel();
		taxRateLabel = new JLabel();
		vatLabel = new JLabel();
		grossLabel = new JLabel();
		// 2 is DISPOSE_ON_CLOSE, so closing the window frees the dialog without calling the
		// callback.
		setDefaultCloseOperation(2);
		setTitle("Steuerrechner");
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new DialogCancelListener(this));
		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		saveButton.setText("Speichern");
		saveButton.addActionListener(new DialogOkListener(this));
		netLabel.setText("Netto-Betrag:");
		netField.setText("5.565,45");
		netCurrencyLabel.setText("\u20AC");
		taxRateCombo.setEditable(true);
		taxRateCombo.setModel(new DefaultComboBoxModel(new String[] {
			"19,00", "7,00", "0"
		}));
		percentLabel.setText("%");
		vatCurrencyLabel.setText("\u20AC");
		grossCurrencyLabel.setText("\u20AC");
		taxRateLabel.setText("Umsatzsteuersatz:");
		vatLabel.setText("Umsatzsteuer:");
		grossLabel.setText("Brutto-Betrag:");
		javax.swing.GroupLayout grouplayout = new javax.swing.GroupLayout(inputPanel);
		inputPanel.setLayout(grouplayout);
		// There are three columns: right-aligned labels, then the input fields sharing one width
		// with the net field preferring 75, then the currency and percent labels; 32767 is the
		// maximum size, and -1 and -2 are the default and preferred sizes.
		grouplayout.setHorizontalGroup(
				grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addContainerGap().addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(netLabel).addComponent(taxRateLabel).addComponent(vatLabel).addComponent(grossLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(grossField).addComponent(vatField).addComponent(taxRateCombo, 0, 1, 32767).addComponent(netField, -1, 75, 32767)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addComponent(netCurrencyLabel, -1, -1, 32767).addGap(41, 41, 41)).addGroup(grouplayout.createSequentialGroup().addComponent(percentLabel).addContainerGap(-1, 32767)).addGroup(grouplayout.createSequentialGroup().addComponent(vatCurrencyLabel, -1, -1, 32767).addContainerGap()).addGroup(grouplayout.createSequentialGroup().addComponent(grossCurrencyLabel, -1, -1, 32767).addContainerGap()))));
		// Four baseline-aligned rows run in the order net, rate, VAT, gross; only the gap above
		// the gross row can stretch.
		grouplayout.setVerticalGroup(
				grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addContainerGap().addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(netLabel).addComponent(netField, -2, -1, -2).addComponent(netCurrencyLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(taxRateCombo, -2, -1, -2).addComponent(percentLabel).addComponent(taxRateLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(vatField, -2, -1, -2).addComponent(vatCurrencyLabel).addComponent(vatLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(grossField, -2, -1, -2).addComponent(grossCurrencyLabel).addComponent(grossLabel)).addContainerGap()));
		javax.swing.GroupLayout grouplayout1 = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(grouplayout1);
		// The buttons sit under the panel, pushed right by a leading gap of at least 61.
		grouplayout1.setHorizontalGroup(
				grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(inputPanel, -1, -1, 32767).addGroup(grouplayout1.createSequentialGroup().addContainerGap(61, 32767).addComponent(saveButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cancelButton).addContainerGap()));
		grouplayout1.setVerticalGroup(
				grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout1.createSequentialGroup().addComponent(inputPanel, -2, -1, -2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton)).addContainerGap(-1, 32767)));
		// Packing first gives the dialog its size, which the centering below needs.
		pack();
		DialogCloseListener dialogcloselistener = new DialogCloseListener(this);
		// Key code 27 is Escape and condition 2 is WHEN_IN_FOCUSED_WINDOW, so Escape triggers the
		// close listener from any component of the dialog.
		KeyStroke keystroke = KeyStroke.getKeyStroke(27, 0);
		getRootPane().registerKeyboardAction(dialogcloselistener, keystroke, 2);
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		int i = dimension.width;
		int j = getWidth();
		// This centers the dialog on the screen; e.g. a 300x200 dialog on a 1920x1080 screen goes
		// to (810, 440).
		int k = (i - j) / 2;
		int i1 = dimension.height;
		int j1 = getHeight();
		int k1 = (i1 - j1) / 2;
		setLocation(k, k1);
		this.callback = callback;
		this.context = context;
		setTitle(context.translateId(409));
		netLabel.setText((new StringBuilder()).append(context.translateId(220)).append(":").toString());
		taxRateLabel.setText((new StringBuilder()).append(context.translateId(184)).append(":").toString());
		vatLabel.setText((new StringBuilder()).append(context.translateId(185)).append(":").toString());
		grossLabel.setText((new StringBuilder()).append(context.translateId(172)).append(":").toString());
		netCurrencyLabel.setText(context.getCurrencySymbol());
		vatCurrencyLabel.setText(context.getCurrencySymbol());
		grossCurrencyLabel.setText(context.getCurrencySymbol());
		saveButton.setText(context.translateId(4));
		cancelButton.setText(context.translateId(5));
		netCurrencyLabel.setText(context.getSettings().getWaehrungZeichen());
		vatCurrencyLabel.setText(context.getSettings().getWaehrungZeichen());
		grossCurrencyLabel.setText(context.getSettings().getWaehrungZeichen());
		// The configured tax rate is placed into the combo before the first calculation, because
		// onAction reads the rate from the combo's text.
		TmBetrag tmbetrag = TmBetrag.parseDbToTmbetrag_OhneException(context.getSettings().getUstSatz());
		Helpers.selectOrAddItem(tmbetrag.getTmbetragToGui(context), taxRateCombo);
		TmBetrag tmbetrag1 = tmbetrag_bruttoNetto;
		// The starting amount fills the field the price type names, and onAction derives the
		// others: a gross of 119 at rate 19 fills net 100 and VAT 19, and a net of 100 fills VAT
		// 19 and gross 119.
		if(context.getSettings().getPreisenart().equals("BRUTTO"))
		{
			grossField.setText(tmbetrag1.getTmbetragToGui(context));
			onAction(3);
			grossField.requestFocus();
		} else
		{
			netField.setText(tmbetrag1.getTmbetragToGui(context));
			onAction(0);
			netField.requestFocus();
		}
		// onAction has just set ready to true, so it is cleared again until all bindings are in
		// place.
		ready = false;
		// Change codes 0 to 3 match the onAction branches for net, rate, VAT and gross.
		FieldBinder.bindChange(this, netField, 0);
		FieldBinder.bindChange(this, taxRateCombo, 1);
		FieldBinder.bindChange(this, vatField, 2);
		FieldBinder.bindChange(this, grossField, 3);
		// Code 10 on any field leads to confirm.
		FieldBinder.bindAction(this, netField, 10);
		FieldBinder.bindAction(this, taxRateCombo, 10);
		FieldBinder.bindAction(this, vatField, 10);
		FieldBinder.bindAction(this, grossField, 10);
		FieldBinder.prepareTextField(netField);
		FieldBinder.prepareTextField(vatField);
		FieldBinder.prepareTextField(grossField);
		ready = true;
	}

	/**
	 * Reads back the field chosen by the same price-type test as the constructor, passes that
	 * amount to the callback and then disposes the dialog.
	 */
	final void confirm()
	{
		TmBetrag tmbetrag = new TmBetrag();
		if(context.getSettings().getPreisenart().equals("BRUTTO"))
			tmbetrag = TmBetrag.parseGuiToTmbetrag_OhneException(context, grossField.getText());
		else
			tmbetrag = TmBetrag.parseGuiToTmbetrag_OhneException(context, netField.getText());
		callback.accept(tmbetrag);
		dispose();
	}

	/**
	 * Closes without calling the callback, so the caller gets no amount.
	 */
	final void cancelButtonActionPerformed(ActionEvent actionevent)
	{
		dispose();
	}

	final void saveButtonActionPerformed(ActionEvent actionevent)
	{
		confirm();
	}

	/**
	 * Returns false during construction until binding is done, and while onAction rewrites fields.
	 */
	@Override
	public final boolean isReady()
	{
		return ready;
	}

	// 0/1: net amount or tax rate changed, 2: VAT changed, 3: gross amount changed, 10: confirm
	@Override
	public final void onAction(int i)
	{
		ready = false;
		try
		{
			// Net 100 at rate 19: 100 × 19 = 1900, divided by 100 gives VAT 19, plus the net gives
			// gross 119.
			if(i == 0)
			{
				TmBetrag tmbetrag = TmBetrag.getGuiToTmbetrag(context, netField.getText());
				String s = Helpers.getComboText(taxRateCombo);
				TmBetrag tmbetrag1 = TmBetrag.getGuiToTmbetrag(context, s);
				TmBetrag tmbetrag2 = tmbetrag.multiplizieren(tmbetrag1);
				TmBetrag tmbetrag4 = tmbetrag2.dividieren(100L);
				TmBetrag tmbetrag6 = tmbetrag.plus(tmbetrag4);
				vatField.setText(tmbetrag4.getTmbetragToGui(context));
				grossField.setText(tmbetrag6.getTmbetragToGui(context));
			} else
			if(i == 1)
			{
				// This is the same computation as code 0, so a new rate recomputes VAT and gross
				// from the current net.
				TmBetrag tmbetrag7 = TmBetrag.getGuiToTmbetrag(context, netField.getText());
				String s1 = Helpers.getComboText(taxRateCombo);
				TmBetrag tmbetrag8 = TmBetrag.getGuiToTmbetrag(context, s1);
				TmBetrag tmbetrag9 = tmbetrag7.multiplizieren(tmbetrag8);
				TmBetrag tmbetrag5 = tmbetrag9.dividieren(100L);
				TmBetrag tmbetrag12 = tmbetrag7.plus(tmbetrag5);
				vatField.setText(tmbetrag5.getTmbetragToGui(context));
				grossField.setText(tmbetrag12.getTmbetragToGui(context));
			} else
			if(i == 2)
			{
				String s2 = Helpers.getComboText(taxRateCombo);
				TmBetrag tmbetrag13 = TmBetrag.getGuiToTmbetrag(context, s2);
				TmBetrag tmbetrag14 = TmBetrag.getGuiToTmbetrag(context, vatField.getText());
				// The rate divides the VAT, so net and gross are only rewritten when the rate
				// passes istGroesse against a new TmBetrag; otherwise they keep their text.
				if(tmbetrag13.istGroesse(new TmBetrag()))
				{
					// VAT 19 at rate 19: 19 / 19 = 1, times 100 gives net 100, plus the VAT gives
					// gross 119; this divides before multiplying by 100.
					TmBetrag tmbetrag15 = tmbetrag14.dividieren(tmbetrag13);
					TmBetrag tmbetrag20 = tmbetrag15.multiplizieren(100L);
					TmBetrag tmbetrag10 = tmbetrag20.plus(tmbetrag14);
					netField.setText(tmbetrag20.getTmbetragToGui(context));
					grossField.setText(tmbetrag10.getTmbetragToGui(context));
				}
			} else
			if(i == 3)
			{
				String s3 = Helpers.getComboText(taxRateCombo);
				TmBetrag tmbetrag16 = TmBetrag.getGuiToTmbetrag(context, s3);
				TmBetrag tmbetrag17 = TmBetrag.getGuiToTmbetrag(context, grossField.getText());
				// computeNetFromGross yields gross * 100 / (rate + 100), which is shown as the net
				// amount; the difference from the gross is shown as VAT, e.g. 119 at 19 gives 100
				// and 19.
				TmBetrag tmbetrag21 = computeNetFromGross(tmbetrag16, tmbetrag17);
				// computeVatFromGross computes the net again itself and subtracts it from the
				// gross.
				TmBetrag tmbetrag13 = computeVatFromGross(tmbetrag16, tmbetrag17);
				netField.setText(tmbetrag21.getTmbetragToGui(context));
				vatField.setText(tmbetrag13.getTmbetragToGui(context));
			} else
			if(i == 10)
				confirm();
		}
		catch(Exception exception) { }
		// This line is reached after any exception too, since the catch above is empty; a parse
		// failure leaves the fields unchanged, because each branch parses before it writes.
		ready = true;
	}

	/**
	 * Takes the rate first and the gross second, unlike computeGrossFromNet; e.g. 119 at 19: 119 ×
	 * 100 = 11900, divided by 19 + 100 = 119, gives 100. An exception is logged and yields a new
	 * TmBetrag.
	 */
	public static TmBetrag computeNetFromGross(TmBetrag tmbetrag, TmBetrag tmbetrag1)
	{
		try
		{
			TmBetrag tmbetrag2 = new TmBetrag(100L);
			TmBetrag tmbetrag3 = tmbetrag.plus(tmbetrag2);
			TmBetrag tmbetrag4 = tmbetrag1.multiplizieren(100L);
			TmBetrag tmbetrag5 = tmbetrag4.dividieren(tmbetrag3);
			return tmbetrag5;
		}
		catch(Exception exception)
		{
			InvoiceHtmlBuilder.logMessage("Error: berechneSB2N");
		}
		return new TmBetrag();
	}

	/**
	 * Returns gross minus computeNetFromGross, e.g. 119 at rate 19 gives 19. Any exception is
	 * logged and yields a new TmBetrag.
	 */
	private static TmBetrag computeVatFromGross(TmBetrag tmbetrag, TmBetrag tmbetrag1)
	{
		try
		{
			TmBetrag tmbetrag2 = computeNetFromGross(tmbetrag, tmbetrag1);
			TmBetrag tmbetrag4 = tmbetrag1.minus(tmbetrag2);
			return tmbetrag4;
		}
		catch(Exception exception)
		{
			InvoiceHtmlBuilder.logMessage("Error: berechneSB2U");
		}
		return new TmBetrag();
	}

	/**
	 * Takes the net first and the rate second and returns net + net × rate / 100; e.g. 100 at 19
	 * gives 119. An exception is logged and yields a new TmBetrag.
	 */
	public static TmBetrag computeGrossFromNet(TmBetrag tmbetrag, TmBetrag tmbetrag1)
	{
		try
		{
			TmBetrag tmbetrag2 = tmbetrag.multiplizieren(tmbetrag1);
			TmBetrag tmbetrag3 = tmbetrag2.dividieren(100L);
			TmBetrag tmbetrag4 = tmbetrag.plus(tmbetrag3);
			return tmbetrag4;
		}
		catch(Exception exception)
		{
			InvoiceHtmlBuilder.logMessage("Error: berechneNS2B");
		}
		return new TmBetrag();
	}

	private javax.swing.JButton cancelButton;
	/**
	 * Receives the single TmBetrag from confirm.
	 */
	private Callback callback;
	/**
	 * Supplies the translated texts and settings, and is passed to every GUI conversion of
	 * amounts.
	 */
	private Controller context;
	/**
	 * Returned by isReady; the constructor and onAction set when it is false.
	 */
	private boolean ready;
	private javax.swing.JButton saveButton;
	private javax.swing.JComboBox taxRateCombo;
	private javax.swing.JLabel taxRateLabel;
	private javax.swing.JPanel inputPanel;
	private javax.swing.JLabel netCurrencyLabel;
	private javax.swing.JLabel netLabel;
	private javax.swing.JTextField netField;
	private javax.swing.JTextField vatField;
	private javax.swing.JTextField grossField;
	private javax.swing.JLabel percentLabel;
	private javax.swing.JLabel vatCurrencyLabel;
	private javax.swing.JLabel grossCurrencyLabel;
	private javax.swing.JLabel vatLabel;
	private javax.swing.JLabel grossLabel;
}
