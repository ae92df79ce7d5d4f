/*
 * Shows a modal dialog where the user types or loads XML with customer and invoice data and then
 * imports it into the database. The constructor builds the widgets, sizes the dialog to almost the
 * screen height, places it at the top edge, sets translated texts and binds Escape and Ctrl+L.
 * Each button has its own listener, and these listeners read the package-visible app and textArea
 * fields only when an event fires. The static importXml does the real work without needing a
 * dialog instance. It parses with SAX, stores customers before invoices, refreshes views when a
 * main frame exists, logs the result and reports the counts.
 */
package dordeto.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungDto;

public final class ImportDialog extends JDialog {
	
	/**
	 * Static, so every instance shares it, and each new dialog overwrites it with the translated
	 * title.
	 */
	private static String title;
	
	/**
	 * Package-visible so the listeners can reach the controller; it stays null until the
	 * constructor sets it after initComponents.
	 */
	Controller app;

	private JButton helpButton;

	private JButton cancelButton;

	private JButton importButton;

	private JButton fileButton;

	private JLabel infoLabel;

	private JScrollPane scrollPane;

	/**
	 * Package-visible: FileChooseListener fills it and ImportListener reads its text as the XML to
	 * import.
	 */
	JTextArea textArea;

	public ImportDialog(final Controller app) {
		super(app.getMainFrame(), true);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Width is fixed at 950, and height is the screen height minus the configured dialog gap,
		// e.g. 1080 minus 100 gives 1030. It is set before initComponents so that the closing
		// pack() uses it.
		setPreferredSize(new Dimension(950, screenSize.height-app.getSettings().getDialogAbstand()));

		initComponents();
		// Assigning this after initComponents works because the listeners created there read app
		// only when an event fires.
		this.app = app;
		
		// Escape-Handler
		ActionListener escapeAction = new EscapeListener2(this);
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escapeAction, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// getWidth is valid here because pack has already sized the dialog. Example: a screen 1920
		// wide and a dialog 950 wide give x = (1920 - 950) / 2 = 485.
		int x = (dim.width - getWidth()) / 2;
		
		// On Linux only the width of the first screen device is used for centring; both branches
		// put the top edge at y = 0.
		if (Controller.isLinux()) {
			// auf dem ersten Monitor zentrieren
			final GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		    final GraphicsDevice[] gDevs = gEnv.getScreenDevices();
		    // If no devices are reported, the location is left as it was.
		    if (gDevs.length > 0) {
		        final Rectangle bounds = gDevs[0].getDefaultConfiguration().getBounds();
		        int monWidth = bounds.width;
		       	int x2 = (monWidth - getWidth()) / 2;
		       	setLocation(x2, 0);
		    }
		} else {
			setLocation(x, 0);
		}
		
		// These translated texts overwrite the German defaults set in initComponents, so the texts
		// shown come from the controller's translations.
		title = this.app.translateId(1305);
		setTitle(title);
		infoLabel.setText(this.app.translateId(1306)+":");
		fileButton.setText(this.app.translateId(32));
		helpButton.setText(this.app.translateId(351));
		cancelButton.setText(this.app.translateId(5));
		importButton.setText(this.app.translateId(4));
		
		// Strg+L loest einen Klick auf den Datei-Button aus
		fileButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK), "play");
		// The "play" key links the Ctrl+L entry in the input map to the click action, so the
		// shortcut runs the same FileChooseListener as a mouse click.
		fileButton.getActionMap().put("play", new ButtonClickAction(fileButton));
		
		// Asks for focus so the user can start typing in the text area.
		textArea.requestFocus();
	}

	/**
	 * Creates the widgets, wires each button to its listener and lays them out with GroupLayout;
	 * the closing pack fixes the size the constructor uses for placement.
	 */
	private void initComponents() {
		helpButton = new JButton();
		cancelButton = new JButton();
		importButton = new JButton();
		fileButton = new JButton();
		scrollPane = new JScrollPane();
		textArea = new JTextArea();
		infoLabel = new JLabel();

		//======== this ========
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// This title and the button texts below are placeholders that the constructor replaces
		// with translations.
		setTitle("Import");
		Container contentPane = getContentPane();

		//---- helpButton ----
		helpButton.setIcon(new ImageIcon(getClass().getResource("/hilfe24.png")));
		helpButton.setText("Hilfe");
		helpButton.addActionListener(new HelpListener(this));

		//---- cancelButton ----
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new CancelListener4(this));

		//---- importButton ----
		importButton.setIcon(new ImageIcon(getClass().getResource("/import24.png")));
		importButton.setText("Importieren");
		importButton.addActionListener(new ImportListener(this));

		//---- fileButton ----
		fileButton.setText("Datei auswählen");
		fileButton.addActionListener(new FileChooseListener(this));

		//======== scrollPane ========
		{

			//---- textArea ----
			textArea.setColumns(20);
			textArea.setFont(new Font("Arial Unicode MS", Font.PLAIN, 16));
			textArea.setRows(5);
			scrollPane.setViewportView(textArea);
		}

		//---- infoLabel ----
		infoLabel.setText("Bitte geben Sie Ihre Import-Daten ein:");

		// Horizontally, help sits at the left with import and cancel pushed right, and the label
		// and file button share the top row. The scroll pane spans the full width, and vertically
		// it is the only part that grows.
		GroupLayout contentPaneLayout = new GroupLayout(contentPane);
		contentPane.setLayout(contentPaneLayout);
		contentPaneLayout.setHorizontalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(contentPaneLayout.createParallelGroup()
						.addGroup(contentPaneLayout.createSequentialGroup()
							.addComponent(helpButton)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(importButton)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(cancelButton))
						.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
							.addComponent(infoLabel)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 579, Short.MAX_VALUE)
							.addComponent(fileButton))
						.addComponent(scrollPane))
					.addContainerGap())
		);
		contentPaneLayout.setVerticalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(fileButton)
						.addComponent(infoLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(helpButton)
						.addComponent(cancelButton)
						.addComponent(importButton))
					.addContainerGap())
		);
		pack();
	}

	/**
	 * Importiert die XML-Daten und fuegt die enthaltenen Kunden und
	 * Rechnungen in die Datenbank ein. Bestehende Kunden mit gleicher
	 * Kundennummer werden ersetzt.
	 * 
	 * @return import-statistics
	 */
	public static String importXml(final Controller app, final String xml) throws IOException, ParserConfigurationException, SAXException {
		// The handler collects customers and invoices while parsing; its lists are read only after
		// parse returns.
		RechnungXmlHandler p = new RechnungXmlHandler(app);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// keine externen Entitaeten oder DTDs laden
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// If the factory does not recognise or support one of the features set above, setFeature
		// throws and the import stops before parsing.
		SAXParser sp = spf.newSAXParser();
		// The string is encoded to UTF-8 bytes for the parser. Malformed XML throws here before
		// anything is stored, because storing starts only after parsing.
		sp.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))), p);
		List<RechnungDto> invoices = p.getInvoices();
		List<KundeDto> customers = p.getCustomers();
		String importedInvoices = "";
		String importedCustomers = "";

		// import customers
		for (KundeDto kunde: customers) {
			// The lookup matches by customer number only; no other field of the existing record
			// takes part in the match.
			KundeDto exKunde = app.getDatabase().getAdresseService().findByKundennr(kunde.getKundennr());
			if (exKunde != null) {
				app.getDatabase().getAdresseService().deleteKunde(exKunde);
			}
			app.getDatabase().getAdresseService().addKunde(kunde);
			// Builds a comma-separated list of numbers, e.g. K1 then K2 gives "K1, K2"; with no
			// customers the list stays empty.
			if (importedCustomers.isEmpty()) {
				importedCustomers = kunde.getKundennr();
			} else {
				importedCustomers += ", "+kunde.getKundennr();
			}
		}

		// import invoices
		for (RechnungDto rechnung: invoices) {
			// Invoices are added only after all customers are stored, with no lookup of existing
			// invoice numbers.
			app.getDatabase().getRechnungService().add(rechnung);
			if (importedInvoices.isEmpty()) {
				importedInvoices = rechnung.getRechnungsNummer();
			} else {
				importedInvoices += ", "+rechnung.getRechnungsNummer();
			}
		}

		// The main frame is null in non-GUI use; then the refresh of the customer and invoice
		// lists and the popup are skipped.
		if (app.getMainFrame() != null) {
			// Refreshes the settings tab and the invoice overview so the new records show at once.
			app.getMainFrame().getSettingsTab().updateContent();
			app.getMainFrame().getInvoiceTab().getOverview().refreshTable();
		}
		
		// Logeintrag
		Date now = new Date();
		// Writes a timestamp line to the log, followed by the two number lists.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		InvoiceHtmlBuilder.logMessage(format.format(now));
		InvoiceHtmlBuilder.logMessage("Invoices imported: "+importedInvoices);
		InvoiceHtmlBuilder.logMessage("Customers imported: "+importedCustomers);
		// Popup
		String msg = app.translateId(1307)+": "+invoices.size();
		msg += "\n"+app.translateId(1308)+": "+customers.size();
		if (app.getMainFrame() != null) {
			app.showMessage(msg);
		}
		
		// The return value repeats both number lists in one line, for callers that do not see the
		// popup.
		return "Invoices imported: "+importedInvoices+"; Customers imported: "+importedCustomers;
	}
}
