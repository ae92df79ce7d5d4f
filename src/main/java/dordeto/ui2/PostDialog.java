/*
 * Modal dialog that uploads one invoice to a web service for printed postal delivery and shows the
 * prepaid balance kept there. The constructor builds a GroupLayout form, then stores controller,
 * invoice and callback, relabels the send button when the invoice already has a postal send date,
 * and starts loadBalance. sendInvoice runs three request stages in order, the header, one request
 * per position and a commit, and reads each answer with extractSection between marker lines. A
 * failure at any stage goes to showError; only full success stamps the send date, saves the
 * invoice and calls the callback. The send button's text doubles as the dialog's state.
 */
package dordeto.ui2;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.InstallationDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui.InvoiceHelper;
import dordeto.util.ObjektStore;

@SuppressWarnings("serial")
public final class PostDialog extends JDialog {

	/**
	 * Package-visible and set only near the end of the constructor, after the layout is built; the
	 * button listeners read controller at click time, by which point it is assigned.
	 */
	Controller controller;
	RechnungDto invoice;
	Callback callback;
	private ButtonGroup group = new ButtonGroup();
	private JButton refreshButton;
	private JButton chargeButton;
	/**
	 * Its label is state as well as text: sendInvoice compares it with "Schließen" to decide
	 * between closing and sending, so the labels set in sendInvoice and showError must stay in
	 * step with that check.
	 */
	JButton sendButton;	
	private JButton cancelButton;
	private JLabel titleLabel;
	private JLabel currencyLabel;
	private JPanel shippingPanel;
	private JPanel mainPanel = new JPanel();
	private JPanel balancePanel;
	private JRadioButton standardRadio;	
	private JScrollPane scrollPane;	
	/**
	 * Holds the intro text at first; showError and a successful send replace it with their
	 * messages.
	 */
	JTextArea infoArea;
	/**
	 * Starts with placeholder text that the constructor empties further down before loadBalance
	 * runs.
	 */
	JTextField balanceField;

	public PostDialog(Controller controller, RechnungDto invoice, Callback callback) {
		
		// Modal, with the controller's main frame as parent, so it blocks that frame until hidden
		// or disposed.
		super(controller.getMainFrame(),true);
		
		titleLabel = new JLabel();
		scrollPane = new JScrollPane();
		infoArea = new JTextArea();
		balancePanel = new JPanel();
		balanceField = new JTextField();
		currencyLabel = new JLabel();
		refreshButton = new JButton();
		chargeButton = new JButton();
		shippingPanel = new JPanel();
		standardRadio = new JRadioButton();		
		cancelButton = new JButton();
		sendButton = new JButton();
		
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		titleLabel.setFont(new Font("Tahoma", 1, 24));
		titleLabel.setText("Versandt per Post");
		scrollPane.setBorder(null);
		infoArea.setEditable(false);
		// Read-only, borderless, panel-coloured and word-wrapped, the area reads as a multi-line
		// label rather than an input.
		infoArea.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		infoArea.setColumns(20);
		infoArea.setFont(UIManager.getFont("TextField.font"));
		infoArea.setLineWrap(true);
		infoArea.setRows(2);
		infoArea.setText("Durch die Nutzung dieser Funktion ersparen Sie den Weg zur Post. "
			+ "Ihre Rechnung wird automatisch gedruckt, frankiert und per Post versendet.");
		infoArea.setWrapStyleWord(true);
		infoArea.setBorder(null);
		scrollPane.setViewportView(infoArea);

		balancePanel.setBorder(BorderFactory.createTitledBorder("Guthaben"));

		balanceField.setHorizontalAlignment(SwingConstants.TRAILING);
		balanceField.setText("jTextField1");

		currencyLabel.setText("EUR");

		// Each icon is loaded from the classpath root; a missing file makes getResource return
		// null and the ImageIcon constructor throw, which aborts building the dialog.
		refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
		refreshButton.setText("Aktualisieren");
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				loadBalance();
			}
		});

		chargeButton.setIcon(new ImageIcon(getClass().getResource("/pp24.png")));
		chargeButton.setText("Guthaben aufladen");
		chargeButton.setToolTipText("Guthaben per Paypal aufladen");
		chargeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Opens the top-up page in the browser, identified by this installation's key,
				// read afresh from the database on each click.
				String path = "http://billing-portal.example/web-services/konto_einzahlung.php?installkey="
					+ PostDialog.this.controller.getDatabase().getKategorieService().getInstallation().getInstallkey();
				Controller.openUrlInBrowser(PostDialog.this.controller, path);
			}
		});

		GroupLayout balancePanelLayout = new GroupLayout(balancePanel);
		balancePanel.setLayout(balancePanelLayout);
		// Field fixed at 100 px, then the currency label, then a stretchable gap of at least 84
		// that pushes both buttons to the right edge.
		balancePanelLayout.setHorizontalGroup(
			balancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(balancePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(balanceField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(currencyLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 84, Short.MAX_VALUE)
				.addComponent(refreshButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(chargeButton)
				.addContainerGap())
		);
		balancePanelLayout.setVerticalGroup(
			balancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(balancePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(balancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(balancePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(chargeButton)
						.addComponent(refreshButton))
					.addGroup(balancePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(balanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(currencyLabel)))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		shippingPanel.setBorder(BorderFactory.createTitledBorder("Wählen Sie die gewünschte Versandart"));

		group.add(standardRadio);
		standardRadio.setSelected(true);
		// The only choice in the group and preselected, so one shipping option is selected from
		// the start.
		standardRadio.setText("Standard-Brief (1,19 €)");

		GroupLayout shippingPanelLayout = new GroupLayout(shippingPanel);
		shippingPanel.setLayout(shippingPanelLayout);
		shippingPanelLayout.setHorizontalGroup(
			shippingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(shippingPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(standardRadio)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		shippingPanelLayout.setVerticalGroup(
			shippingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(shippingPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(standardRadio)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Cancel only hides the dialog; handle500 does the same.
				setVisible(false);
			}
		});
		
		sendButton.setIcon(new ImageIcon(getClass().getResource("/Post_24.png")));
		sendButton.setText("Senden");
		sendButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sendInvoice();
			}
		});
		
		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		// Title, info text, balance panel and shipping panel stack at full width; Send and Cancel
		// sit right-aligned at the bottom.
		mainPanelLayout.setHorizontalGroup(
			mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(mainPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(shippingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(balancePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(mainPanelLayout.createSequentialGroup()
						.addComponent(titleLabel)
						.addGap(0, 0, Short.MAX_VALUE))
					.addComponent(scrollPane)
					.addGroup(GroupLayout.Alignment.TRAILING,mainPanelLayout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(sendButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cancelButton)))
				.addContainerGap())
		);
		mainPanelLayout.setVerticalGroup(
			mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(mainPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(titleLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(balancePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(shippingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(sendButton)
					.addComponent(cancelButton))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);

		pack(); 
		ObjektStore.centerDialog(this);
		ObjektStore.addEscapeToClose(this);

		// Assigned after pack; the invoice check below reads invoice and fetchBalance reads
		// controller, so neither may move above this point.
		this.controller = controller;
		this.invoice = invoice;
		this.callback = callback;

		final PostDialog parent = this;
		parent.setTitle("Rechnung per Post versenden");

		// Clears the placeholder text set during layout.
		parent.balanceField.setText("");
		TextFieldLimiter.install(parent.balanceField, false);
		
		// A stored, non-empty postal send date means the invoice went out before, so the button
		// offers a resend.
		if(parent.invoice.getPostversendet() != null
			&& !parent.invoice.getPostversendet().isEmpty())
			parent.sendButton.setText("Erneut versenden");

		// Started last, once controller is set.
		loadBalance();
	}

	// Accessors used by the listener classes of this dialog.
	static void handle300(PostDialog d, ActionEvent e) { d.loadBalance(); }
	/**
	 * doClick fires the charge button's listeners as a real press would, opening the top-up page.
	 */
	static void handle400(PostDialog d, ActionEvent e) { d.chargeButton.doClick(); }
	static void handle500(PostDialog d, ActionEvent e) { d.setVisible(false); }
	/**
	 * Outside entry to the private sendInvoice.
	 */
	static void handle600(PostDialog d, ActionEvent e) { d.sendInvoice(); }

	/**
	 * Builds a new BalanceWorker around this dialog on each call and starts it with execute.
	 */
	final void loadBalance() {

		BalanceWorker worker = new BalanceWorker(this);
		worker.execute();
	}

	/**
	 * Asks the balance service for this installation and returns the STAND section as an int; any
	 * exception, from the network, a missing section or non-numeric text, leaves the result at 0,
	 * so 0 also means the lookup failed.
	 */
	final int fetchBalance() {

		int balance = 0;
		try {
			InstallationDto inst = controller.getDatabase().getKategorieService().getInstallation();
			String installkey = inst.getInstallkey();
			String data = URLEncoder.encode("installkey", "UTF-8")
				+ "=" + URLEncoder.encode(installkey, "UTF-8");
			String path = "http://billing-portal.example/web-services/konto_rechnung_stand.php?" + data;

			// Opening the input stream sends the request and blocks the calling thread until the
			// answer arrives.
			URL url = new URL(path);
			URLConnection http = url.openConnection();
			// Every line is prefixed with the line separator, so the response starts with one;
			// extractSection finds markers anywhere, so that does no harm.
			BufferedReader in = new BufferedReader(new InputStreamReader(http.getInputStream()));
			String response = "";
			String line;
			while ((line = in.readLine()) != null) {
				response = response + System.getProperty("line.separator") + line;
			}
			in.close();

			String sBalance = extractSection(response, "STAND");
			// An empty section or one holding a line break inside the markers makes parseInt
			// throw, and the catch below returns 0.
			balance = Integer.parseInt(sBalance);
		}
		catch (Exception e) {}
		return balance;
	}
	
	/**
	 * Upper-cases the section name, so "stand" becomes "===STAND A==="; the end marker uses the
	 * same form with B.
	 */
	private static String startMarker(String section) {
		
		return "===" + section.toUpperCase() + " A===";
	}

	// Returns the text between the "===SECTION A===" and "===SECTION B===" markers, or "" if missing.
	final String extractSection(String response, String section) {

		// Only the first occurrence of each marker counts.
		int start = response.indexOf(startMarker(section));
		int end = response.indexOf("===" + section.toUpperCase() + " B===");
		// Both markers must exist in order. Trace with "===STAND A===250===STAND B===": start 0,
		// end 16, cut to "===STAND A===250", then drop the 13-character start marker, leaving
		// "250".
		if (start != -1 && end != -1 && end >= start) {
			String result = response.substring(0, end);
			// The text between the markers is returned untrimmed, so surrounding spaces or line
			// breaks stay part of it and would make an "OK" comparison fail.
			result = result.substring(start + startMarker(section).length());
			return result;
		}
		return "";
	}
	
	/**
	 * Shows a general failure message, plus a details block only when error is non-empty, sets the
	 * button to the retry label and ends the waiting state opened by sendInvoice.
	 */
	final void showError(String error) {
		
		String text = "Es ist ein Fehler aufgetreten. "
		+ "Bitte überprüfen Sie Ihre Internetverbindung und Ihren Guthaben.";
		
		if(error.length() > 0) {
			
			text += System.getProperty("line.separator") +
				"Details: " + 
				System.getProperty("line.separator") + 
				error;
		}
		infoArea.setText(text);
		sendButton.setText("Erneut versuchen");
		controller.stopWaiting();
	}

	// Uploads the invoice header, then each position, then commits the invoice for postal delivery.
	private void sendInvoice() {

		// After a successful send the label is "Schließen", so the click just disposes the dialog
		// without any request.
		if (sendButton.getText().equals("Schließen")) {
			dispose();
			return;
		}

		// Asks for confirmation only when a send date is already stored; any answer other than
		// Yes, including closing the prompt, returns before startWaiting, so there is nothing to
		// stop.
		if (invoice.getPostversendet() != null && !invoice.getPostversendet().isEmpty()
			&& JOptionPane.showConfirmDialog(null,
				"Die Rechnung wurde bereits am "
				+ InvoiceHtmlBuilder.formatDateString(controller, invoice.getPostversendet())
				+ " versendet. Wollen Sie diese erneut senden?",
				controller.translateId(60), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}

		// From here every exit must call stopWaiting: the failure returns go through showError,
		// which calls it, and the success path calls it directly.
		controller.startWaiting();
		try {
			InstallationDto inst = controller.getDatabase().getKategorieService().getInstallation();
			String installkey = inst.getInstallkey();
			// Header request as a GET query: every key and value is URL-encoded in UTF-8 and
			// joined by "&". Amounts go as toCent() values, anz_positionen carries the number of
			// positions, and a null field makes URLEncoder.encode throw NullPointerException,
			// reported through the catch below.
			String data = URLEncoder.encode("installkey", "UTF-8") + "=" + URLEncoder.encode(installkey, "UTF-8")
				+ "&" + URLEncoder.encode("produktBez", "UTF-8") + "=" + URLEncoder.encode("S55", "UTF-8")
				+ "&" + URLEncoder.encode("anz_positionen", "UTF-8") + "=" + URLEncoder.encode("" + invoice.getRechnungsPositionen().size(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsBezeichnung", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsBezeichnung(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsNummer", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsNummer(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsDatum", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsDatum(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsLeistungAb", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsLeistungAb(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsLeistungBis", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsLeistungBis(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsZahlungsstatus", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsZahlungsstatus(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsZahlenBis", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsZahlenBis(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsZahlvorschlag", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsZahlvorschlag(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsBezahltam", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsBezahltam(), "UTF-8")
				+ "&" + URLEncoder.encode("logoName", "UTF-8") + "=" + URLEncoder.encode(invoice.getLogoName(), "UTF-8")
				+ "&" + URLEncoder.encode("logoPfad", "UTF-8") + "=" + URLEncoder.encode(invoice.getLogoPfad(), "UTF-8")
				+ "&" + URLEncoder.encode("rechnungsInternenotiz", "UTF-8") + "=" + URLEncoder.encode(invoice.getRechnungsInternenotiz(), "UTF-8")
				+ "&" + URLEncoder.encode("rh", "UTF-8") + "=" + URLEncoder.encode(invoice.getRh(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile0", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile0(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile1", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile1(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile2", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile2(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile3", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile3(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile4", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile4(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile5", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile5(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile6", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile6(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile7", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile7(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile8", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile8(), "UTF-8")
				+ "&" + URLEncoder.encode("RHzeile9", "UTF-8") + "=" + URLEncoder.encode(invoice.getRHzeile9(), "UTF-8")
				+ "&" + URLEncoder.encode("kundennummer", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundennummer(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenName1", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenName1(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenName2", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenName2(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenStrasse", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenStrasse(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenPlz", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenPlz(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenOrt", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenOrt(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenLand", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenLand(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenAnrede", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenAnrede(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenAnsprechpartner", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenAnsprechpartner(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenMail", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenMail(), "UTF-8")
				+ "&" + URLEncoder.encode("kundenTelefon", "UTF-8") + "=" + URLEncoder.encode(invoice.getKundenTelefon(), "UTF-8")
				+ "&" + URLEncoder.encode("vorlage", "UTF-8") + "=" + URLEncoder.encode(invoice.getVorlage(), "UTF-8")
				+ "&" + URLEncoder.encode("vorlageText1", "UTF-8") + "=" + URLEncoder.encode(invoice.getVorlageText1(), "UTF-8")
				+ "&" + URLEncoder.encode("vorlageText2", "UTF-8") + "=" + URLEncoder.encode(invoice.getVorlageText2(), "UTF-8")
				+ "&" + URLEncoder.encode("betragNetto", "UTF-8") + "=" + URLEncoder.encode("" + invoice.getBetragNetto().toCent(), "UTF-8")
				+ "&" + URLEncoder.encode("betragMwstSatz", "UTF-8") + "=" + URLEncoder.encode("" + invoice.getBetragMwstSatz(), "UTF-8")
				+ "&" + URLEncoder.encode("betragMwst", "UTF-8") + "=" + URLEncoder.encode("" + invoice.getBetragMwst().toCent(), "UTF-8")
				+ "&" + URLEncoder.encode("betragBrutto", "UTF-8") + "=" + URLEncoder.encode(" " + invoice.getBetragBrutto().toCent(), "UTF-8")
				+ "&" + URLEncoder.encode("zahlungsmethode", "UTF-8") + "=" + URLEncoder.encode(invoice.getZahlungsmethode(), "UTF-8")
				+ "&" + URLEncoder.encode("zahlungsmethodeMitBankdaten", "UTF-8") + "=" + URLEncoder.encode(invoice.getZahlungsmethodeMitBankdaten(), "UTF-8")
				+ "&" + URLEncoder.encode("bankdaten", "UTF-8") + "=" + URLEncoder.encode(invoice.getBankdaten(), "UTF-8")
				+ "&" + URLEncoder.encode("bankdatenInhaber", "UTF-8") + "=" + URLEncoder.encode(invoice.getBankdatenInhaber(), "UTF-8")
				+ "&" + URLEncoder.encode("bankdatenKonto", "UTF-8") + "=" + URLEncoder.encode(invoice.getBankdatenKonto(), "UTF-8")
				+ "&" + URLEncoder.encode("bankdatenBlz", "UTF-8") + "=" + URLEncoder.encode(invoice.getBankdatenBlz(), "UTF-8")
				+ "&" + URLEncoder.encode("bankdatenBank", "UTF-8") + "=" + URLEncoder.encode(invoice.getBankdatenBank(), "UTF-8")
				+ "&" + URLEncoder.encode("verwendungszweck", "UTF-8") + "=" + URLEncoder.encode(invoice.getVerwendungszweck(), "UTF-8")
				+ "&" + URLEncoder.encode("footer", "UTF-8") + "=" + URLEncoder.encode(invoice.getFooter(), "UTF-8")
				+ "&" + URLEncoder.encode("footerCol1", "UTF-8") + "=" + URLEncoder.encode(invoice.getFooterCol1(), "UTF-8")
				+ "&" + URLEncoder.encode("footerCol2", "UTF-8") + "=" + URLEncoder.encode(invoice.getFooterCol2(), "UTF-8")
				+ "&" + URLEncoder.encode("footerCol3", "UTF-8") + "=" + URLEncoder.encode(invoice.getFooterCol3(), "UTF-8")
				+ "&" + URLEncoder.encode("footerCol4", "UTF-8") + "=" + URLEncoder.encode(invoice.getFooterCol4(), "UTF-8");
			// All data travels in the URL query of a plain GET request; openConnection then
			// getInputStream sends it and waits for the answer.
			String path = "http://billing-portal.example/web-services/konto_rechnung_put1.php?" + data;

			URL url = new URL(path);
			URLConnection http = url.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(http.getInputStream()));
			String response = "";
			String line;
			while ((line = in.readLine()) != null) {
				response = response + System.getProperty("line.separator") + line;
			}
			in.close();

			// The RECHNUNGKEY section ties the following requests to this upload; if it is missing
			// or empty, the remaining stages are skipped and showError gets the request path as
			// its detail text.
			String invoiceKey = extractSection(response, "RECHNUNGKEY");
			if (invoiceKey.length() == 0) {
				showError(path);
				return;
			}

			// Positions are numbered from 1 in list order, e.g. three positions are sent as
			// positionnr 1, 2 and 3.
			int position = 0;
			Iterator iterator = invoice.getRechnungsPositionen().iterator();
			while (iterator.hasNext()) {
				RechnungspositionDto item = (RechnungspositionDto) iterator.next();
				position++;
				// One request per position, carrying the invoice key from the header stage and the
				// position's name, plus price, factor and sum as toCent() values.
				String positionPath = "http://billing-portal.example/web-services/konto_rechnung_put2.php?"
					+ URLEncoder.encode("installkey", "UTF-8") + "=" + URLEncoder.encode(installkey, "UTF-8")
					+ "&" + URLEncoder.encode("rechnungkey", "UTF-8") + "=" + URLEncoder.encode(invoiceKey, "UTF-8")
					+ "&" + URLEncoder.encode("positionnr", "UTF-8") + "=" + URLEncoder.encode("" + position, "UTF-8")
					+ "&" + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(item.getName(), "UTF-8")
					+ "&" + URLEncoder.encode("preis", "UTF-8") + "=" + URLEncoder.encode("" + item.getPreis().toCent(), "UTF-8")
					+ "&" + URLEncoder.encode("faktor", "UTF-8") + "=" + URLEncoder.encode("" + item.getFaktor().toCent(), "UTF-8")
					+ "&" + URLEncoder.encode("summe", "UTF-8") + "=" + URLEncoder.encode("" + item.getSumme().toCent(), "UTF-8");

				URL positionUrl = new URL(positionPath);
				URLConnection positionHttp = positionUrl.openConnection();
				BufferedReader positionIn = new BufferedReader(new InputStreamReader(positionHttp.getInputStream()));
				String positionResponse = "";
				String positionLine;
				while ((positionLine = positionIn.readLine()) != null) {
					positionResponse = positionResponse + System.getProperty("line.separator") + positionLine;
				}
				positionIn.close();

				// Each answer needs STATUS equal to OK, case ignored; the loop stops at the first
				// other answer, and positions already sent are not withdrawn.
				if (!extractSection(positionResponse, "STATUS").equalsIgnoreCase("OK")) {
					showError(positionPath);
					return;
				}
			}

			// Commit request: only the installation key and the invoice key, sent after every
			// position has answered OK.
			String commitPath = "http://billing-portal.example/web-services/konto_rechnung_put3.php?"
				+ URLEncoder.encode("installkey", "UTF-8") + "=" + URLEncoder.encode(installkey, "UTF-8")
				+ "&" + URLEncoder.encode("rechnungkey", "UTF-8") + "=" + URLEncoder.encode(invoiceKey, "UTF-8");

			URL commitUrl = new URL(commitPath);
			URLConnection commitHttp = commitUrl.openConnection();
			BufferedReader commitIn = new BufferedReader(new InputStreamReader(commitHttp.getInputStream()));
			String commitResponse = "";
			String commitLine;
			while ((commitLine = commitIn.readLine()) != null) {
				commitResponse = commitResponse + System.getProperty("line.separator") + commitLine;
			}
			commitIn.close();

			if (!extractSection(commitResponse, "STATUS").equalsIgnoreCase("OK")) {
				// An empty error string gives the general message without a details block.
				showError("");
				sendButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png")));
				return;
			}
		}
		catch (Exception e) {
			// Any exception in the three stages, whether network, URL or encoding, lands here, and
			// its toString becomes the detail text.
			showError(e.toString());
			return;
		}

		// Reached only when header, all positions and the commit have succeeded.
		controller.stopWaiting();
		// Fetches the balance again after the send.
		loadBalance();
		infoArea.setText("Rechnung ist erfolgreich übertragen und wird in Kürze versendet.");
		// Switches the button to the close label that the check at the top of sendInvoice looks
		// for.
		sendButton.setText("Schließen");
		// Stores today's date formatted by InvoiceHelper and writes the invoice back; the
		// constructor and sendInvoice read this field to detect a resend next time.
		invoice.setPostversendet(InvoiceHelper.formatDate(new Date()));
		controller.getDatabase().getRechnungService().updateInDb(invoice);
		// The callback is called once per successful send, always with null.
		callback.accept(null);
	}
}
