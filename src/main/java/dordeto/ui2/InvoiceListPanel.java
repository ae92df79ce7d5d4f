/*
 * Shows the stored invoices in a filterable table and acts on the selected rows: it opens them in
 * the invoice tabs, deletes them, copies them as templates, exports the table as CSV, passes them
 * to a save dialog and turns them into SEPA direct debits. The filter controls write into the
 * InvoiceFilter held by the table model through readFilters, and refreshTable then reloads the
 * model and updates the row count. reloadTable is used instead when the columns themselves must be
 * rebuilt, because it reapplies widths and renderers. New invoices get their defaults from
 * fillDefaults, which reads the settings and the standard invoice designation, and then go to the
 * tab handler. Deleting and debiting both look for a VAT pre-registration that covers the paid
 * date and recalculate it afterwards.
 */
package dordeto.ui2;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.ModuleDialog;
import dordeto.dto.BankdatenDto;
import dordeto.dto.FooterDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.StvaDto;
import dordeto.dto.TextvorlageDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragslastschriftDto;
import dordeto.dto.ZahlungsmethodeDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui3.SepaDataDialog;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;
import dordeto.util.ProgressDialog;

/**
 * Implements Refreshable through isReady and onAction, so bound fields can ask whether the panel
 * is built and trigger a filtered reload.
 */
public class InvoiceListPanel extends javax.swing.JPanel implements Refreshable {

	/**
	 * Static, so all instances share it; every constructor call overwrites it with the translated
	 * title.
	 */
	public static String title = null;

	/**
	 * Receives the invoices to open, in "new" or "view" mode, and the tabs to close after a
	 * delete.
	 */
	InvoiceTabsPanel handler;

	/**
	 * Supplies translations, settings, the database services, the main frame and the wait cursor
	 * used throughout the panel.
	 */
	Controller context;

	/**
	 * Holds the filter and the loaded invoices; getInvoiceAt is the only way the actions below
	 * turn a selected row into an invoice.
	 */
	InvoiceTableModel tableModel;

	/**
	 * Stays false until the last line of the constructor, so the combo handlers ignore the
	 * selection events raised while the combos are filled during construction.
	 */
	boolean ready = false;

	/**
	 * Builds the widgets, attaches the listeners, swaps in the real table model and the translated
	 * texts, and only then sets ready.
	 */
	public InvoiceListPanel(InvoiceTabsPanel handler, Controller context) {
		super();
		initComponents();
		
		// Initialize the table.
		table.setModel(new DefaultTableModel(new Object[][] {}, new String[] {"RechnungsID"}));
		
		// Set the cursor for the table.
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		// Set the height of the rows.
		table.setRowHeight(20);
		
		// Several rows can be selected, and every row action loops over getSelectedRows.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		// With reordering off, the view column order stays equal to the model order, so the fixed
		// indexes in applyColumnWidths and sortByColumn keep pointing at the same columns.
		table.getTableHeader().setReorderingAllowed(false);
		
		table.addMouseMotionListener(new PanelMouseMoveListener(this));
		
		table.addMouseListener(new PanelMousePressListener(this));
		
		table.addKeyListener(new PanelKeyListener(this));
		
		scrollPane.setViewportView(table);
		
		// The German texts set in this block are placeholders; the translated texts further down
		// replace them.
		createButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
		createButton.setText("Rechnung erstellen");
		createButton.setToolTipText("Neue Rechnung erstellen");
		createButton.addActionListener(new RowActionListener(this));
		viewButton.setIcon(new ImageIcon(this.getClass().getResource("/zoom24-24.png")));
		viewButton.setToolTipText("Anzeigen");
		viewButton.addActionListener(new FilterActionListener(this));
		deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
		deleteButton.setToolTipText("Löschen");
		deleteButton.addActionListener(new SearchActionListener(this));
		copyButton.setIcon(new ImageIcon(this.getClass().getResource("/copy 24-24.png")));
		copyButton.setToolTipText("Rechnung als Vorlage benutzen");
		copyButton.addActionListener(new ClearActionListener(this));
		filterLabel.setText("Filterbegriff:");
		filterLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		statusLabel.setText("Status:");
		// This placeholder list is cleared and refilled with the InvoiceFilter status values
		// further down.
		statusCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "alle", "Zahlungsfrist überschritten" }));
		statusCombo.addActionListener(new DelegatingActionListener2(this));
		amountLabel.setText("Brutto-Betrag");
		// The item order fixes the index that readFilters hands to the filter as amount mode: 0
		// for blank, 1 for ">", 2 for "=" and 3 for "<".
		operatorCombo.setModel(new DefaultComboBoxModel<String>(new String[] { " ", ">", "=", "<" }));
		operatorCombo.addActionListener(new ReloadActionListener(this));
		// A starting amount of "0" still parses, so readFilters has a value to read before the
		// user types.
		amountField.setText("0");
		currencyLabel.setText("€");
		// Placeholder text; the constructor replaces it with the model's row count before it
		// returns.
		countValueLabel.setText("jLabel5");
		countLabel.setText("Anzahl:");
		exportButton.setIcon(new ImageIcon(this.getClass().getResource("/export_24.png")));
		exportButton.setToolTipText("Exportieren");
		exportButton.addActionListener(new ExportActionListener2(this));
		pdfButton.setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png")));
		pdfButton.setToolTipText("Als pdf-Datei speichern");
		pdfButton.setFocusPainted(false);
		pdfButton.addActionListener(new PrintActionListener(this));
		settingsButton.setIcon(new ImageIcon(this.getClass().getResource("/einst24.png")));
		settingsButton.setToolTipText("Tabelleneinstellungen");
		sepaButton.setIcon(new ImageIcon(this.getClass().getResource("/sepa24(6).png")));
		sepaButton.addActionListener(new SortActionListener(this));
		
		// The handler and the context are kept for the later user actions; the table model below
		// needs the context as well.
		this.handler = handler;
		this.context = context;
		
		// Create invoice table.
		tableModel = new InvoiceTableModel(context);
		// Replaces the single-column placeholder model; from here on, applyColumnWidths expects
		// the columns of this model.
		table.setModel(tableModel);
		
		// Initialize GUI with text.
		title = context.translateId(311);
		// Each label and tooltip is looked up again by translation id, which overrides the fixed
		// German texts set above.
		createButton.setText(context.translateId(159));
		createButton.setToolTipText(context.translateId(160));
		viewButton.setToolTipText(context.translateId(161));
		deleteButton.setToolTipText(context.translateId(7));
		copyButton.setToolTipText(context.translateId(383));
		sepaButton.setToolTipText(context.translateId(874));
		exportButton.setToolTipText(context.translateId(349));
		pdfButton.setToolTipText(context.translateId(164));
		settingsButton.setToolTipText(context.translateId(174));
		filterLabel.setText(context.translateId(165) + ":");
		statusLabel.setText(context.translateId(3) + ":");
		amountLabel.setText(context.translateId(172));
		// The currency symbol comes from the context, whereas the CSV export always strips the
		// euro sign and SEPA debits are always written in EUR.
		currencyLabel.setText(context.getCurrencySymbol());
		countLabel.setText(context.translateId(173) + ":");
		
		// Applies the shared table styling before the column widths are set.
		ObjektStore.styleTable(context, table);
		
		// Init status list.
		statusCombo.setRenderer(new InvoiceStatusListRenderer(context));
		// addItem fires action events while the combo fills; ready is still false at this point,
		// so statusComboActionPerformed does nothing yet.
		statusCombo.removeAllItems();
		statusCombo.addItem(InvoiceFilter.statusAll);
		statusCombo.addItem(InvoiceFilter.statusPaid);
		statusCombo.addItem(InvoiceFilter.statusOpen);
		statusCombo.addItem(InvoiceFilter.statusCancelled);
		statusCombo.addItem(InvoiceFilter.statusExchange);
		statusCombo.addItem(InvoiceFilter.statusOverdue);
		
		// Table column widths.
		applyColumnWidths();
		
		// Show count
		countValueLabel.setText("" + tableModel.getRowCount());

		// Both fields are bound with index 0, the only page index on which onAction reads the
		// filters and refreshes.
		FieldBinder.bind(this, filterField, 0);
		FieldBinder.bind(this, amountField, 0);
		// Both filter fields get the context-based input limit.
		TextFieldLimiter.install(context, filterField);
		TextFieldLimiter.install(context, amountField);

		// Mouse events on the header go to a separate adapter that holds this panel.
		table.getTableHeader().addMouseListener(new ColumnHeaderMouseAdapter(this));
		// The popup is attached to the settings button and not to the table.
		final JPopupMenu menu = new JPopupMenu();
		// The single menu entry carries the translated label and the sort icon.
		sortMenuItem = new JMenuItem(new OpenPositionDialogAction(this, context.translateId(231)));
		sortMenuItem.setIcon(new ImageIcon(this.getClass().getResource("/sort24.png")));
		menu.add(sortMenuItem);
		menu.setAlignmentX(0.0f);
		// The listener receives both this panel and the menu.
		settingsButton.addMouseListener(new PopupMenuMouseListener(this, menu));
		
		// Set last, after all widgets, the model and the combo items exist.
		ready = true;
	} // End constructor InvoiceListPanel ===========================.

	/**
	 * Keeps the current columns, widths and renderers; it reloads the rows under the current
	 * filter and shows the new row count.
	 */
	public final void refreshTable() {
		tableModel.reload();
		tableModel.fireTableDataChanged();
		countValueLabel.setText("" + tableModel.getRowCount());
	}

	/**
	 * The number is reserved before the editor opens, and the invoice is opened in "new" mode.
	 */
	public final void createInvoice() {
		RechnungDto invoice = newInvoiceDto();
		handler.openInvoice("new", invoice);
	}

	/**
	 * Takes the next invoice number from the database and fills the defaults around it.
	 */
	public final RechnungDto newInvoiceDto() {
		String newCompoundNumberString = context.getDatabase().nextRechnungsNummer();
		return newDtoWithNumber(newCompoundNumberString);
	}

	/**
	 * Lets a caller give its own number; everything else comes from fillDefaults.
	 */
	public final RechnungDto newDtoWithNumber(String internalNumber) {
		RechnungDto invoice = new RechnungDto();
		invoice.setRechnungsNummer(internalNumber);
		fillDefaults(context, invoice);
		return invoice;
	}

	/**
	 * Fills every field of a new invoice from the settings and the database, preferring the
	 * address, text template, footer and purpose text of the standard designation when it names
	 * them.
	 */
	public static void fillDefaults(Controller context, RechnungDto invoice) {
		RechnungsbezeichnungDto invoiceNoDef = null;

		// The first entry marked as standard wins; if none is marked, invoiceNoDef stays null and
		// every later block keeps its plain default.
		List<RechnungsbezeichnungDto> rechnungsbezeichnungen = context.getDatabase().getKundeService().getEntries();
		for (RechnungsbezeichnungDto bezeichnung : rechnungsbezeichnungen) {
			if (bezeichnung.isStandard()) {
				invoiceNoDef = bezeichnung;
				invoice.setRechnungsBezeichnung(invoiceNoDef.getBezeichnung());
				break;
			}
		}

		// Set default values.
		String today = InvoiceHtmlBuilder.getTodayString();
		// The same date string feeds the paid date below and the "&2" placeholder in the purpose
		// text.
		invoice.setRechnungsDatum(today);

		// Only the exact value "bezahlt" creates a paid invoice with today's date as the paid
		// date; any other value gives an open invoice with an empty paid date.
		String newInvoiceStatus = context.getSettings().getNeueRechnungZahlStatus();
		if (newInvoiceStatus.equals("bezahlt")) {
			invoice.setRechnungsZahlungsstatus("bezahlt");
			invoice.setRechnungsBezahltam(today);
		} else {
			invoice.setRechnungsZahlungsstatus("offen");
			invoice.setRechnungsBezahltam("");
		}

		// Calendar.add rolls over the month end, so the due date is always exactly 14 calendar
		// days after now.
		Calendar c1 = Calendar.getInstance();
		c1.add(Calendar.DAY_OF_MONTH, 14); // 14 Tage Zahlfrist.
		Date paymentDay = c1.getTime();
		invoice.setRechnungsZahlenBis(InvoiceHelper.formatDate(paymentDay));
		// The payment proposal starts at "0" and the internal note starts empty.
		invoice.setRechnungsZahlvorschlag("0");
		invoice.setRechnungsInternenotiz("");

		// Default logo.
		invoice.setLogoName(context.getDatabase().getArtikelService().findDefault().getName());
		// The logo name and path come from the same default entry, which is looked up once for
		// each field.
		invoice.setLogoPfad(context.getDatabase().getArtikelService().findDefault().getPfadDatabox());

		// Invoice header.
		MeineAdresseDto rechnungsHeader = context.getDatabase().getSettingsService().getDefaultAdresse();
		// A designation address replaces the default only when its name is non-empty and
		// findByAdressName finds it; otherwise the default address stays.
		if (invoiceNoDef != null) {
			if (!invoiceNoDef.getAdresse().isEmpty()) {
				MeineAdresseDto adresse = context.getDatabase().getSettingsService().findByAdressName(invoiceNoDef.getAdresse());
				if (adresse != null) {
					rechnungsHeader = adresse;
				}
			}
		}
		// All ten header lines are copied from the chosen address, so the invoice keeps its own
		// copy.
		invoice.setRh(rechnungsHeader.getAdressName());
		invoice.setRHzeile0(rechnungsHeader.getZeile0());
		invoice.setRHzeile1(rechnungsHeader.getZeile1());
		invoice.setRHzeile2(rechnungsHeader.getZeile2());
		invoice.setRHzeile3(rechnungsHeader.getZeile3());
		invoice.setRHzeile4(rechnungsHeader.getZeile4());
		invoice.setRHzeile5(rechnungsHeader.getZeile5());
		invoice.setRHzeile6(rechnungsHeader.getZeile6());
		invoice.setRHzeile7(rechnungsHeader.getZeile7());
		invoice.setRHzeile8(rechnungsHeader.getZeile8());
		invoice.setRHzeile9(rechnungsHeader.getZeile9());

		// Billed company.
		invoice.setKundennummer("");
		invoice.setKundenName1("");
		invoice.setKundenName2("");
		invoice.setKundenStrasse("");
		invoice.setKundenPlz("");
		invoice.setKundenOrt("");
		// Apart from the country, which comes from the current country setting, all customer
		// fields start empty.
		invoice.setKundenLand(context.getDatabase().getVorlageService().getCurrentCountry().getName());
		invoice.setKundenAnrede("");
		invoice.setKundenAnsprechpartner("");
		invoice.setKundenMail("");
		invoice.setKundenTelefon("");

		// Same rule as the address: the designation's text template is used only if it is named
		// and found.
		TextvorlageDto vorlage = context.getDatabase().getSteuerService().getDefaultTemplate();
		if (invoiceNoDef != null) {
			if (!invoiceNoDef.getTextvorlage().isEmpty()) {
				TextvorlageDto tempVorlage = context.getDatabase().getSteuerService().findByName(invoiceNoDef.getTextvorlage());
				if (tempVorlage != null) {
					vorlage = tempVorlage;
				}
			}
		}
		invoice.setVorlage(vorlage.getName());
		invoice.setVorlageText1(vorlage.getText1());
		invoice.setVorlageText2(vorlage.getText2());

		// Sums.
		invoice.setRechnungsPositionen(new ArrayList<RechnungspositionDto>());
		// The invoice starts with no positions and zero net, VAT and gross amounts; only the VAT
		// rate is preset.
		invoice.setBetragNetto(new TmBetrag());

		// Fallback rate that stays in place when reading or converting the configured rate throws.
		TmBetrag mwstSatz = new TmBetrag(19L);
		try {
			// Any exception here is swallowed, so a bad stored rate silently keeps the fallback.
			mwstSatz = TmBetrag.getDbToTmbetrag(context.getSettings().getUstSatz());
		} catch (Exception ignore) {
		}
		invoice.setBetragMwstSatz(mwstSatz);
		invoice.setBetragMwst(new TmBetrag());
		invoice.setBetragBrutto(new TmBetrag());

		// The default payment method also decides whether bank data is printed.
		ZahlungsmethodeDto zahlungsmethode = context.getDatabase().getPositionService().getDefaultPaymentMethod();
		invoice.setZahlungsmethode(zahlungsmethode.getName());
		invoice.setZahlungsmethodeMitBankdaten(zahlungsmethode.getIsMitBankdaten());

		// The default bank data is copied field by field into the invoice.
		BankdatenDto bankdaten = context.getDatabase().getKontoService().getDefaultBankdaten();
		invoice.setBankdaten(bankdaten.getName());
		invoice.setBankdatenInhaber(bankdaten.getEmpfaenger());
		invoice.setBankdatenKonto(bankdaten.getKonto());
		invoice.setBankdatenBlz(bankdaten.getBlz());
		invoice.setBankdatenBank(bankdaten.getBank());

		// Whenever a standard designation exists, its purpose text replaces the settings one, even
		// if it is empty.
		String verwendungzweck = context.getSettings().getVerwendungszweck();
		if (invoiceNoDef != null) {
			verwendungzweck = invoiceNoDef.getVerwendungszweck();
		}
		// replaceAll puts the invoice number in place of "&1" and the formatted invoice date in
		// place of "&2", so "Rechnung &1 vom &2" with number R-100 becomes "Rechnung R-100 vom "
		// followed by the date.
		verwendungzweck = verwendungzweck.replaceAll("&1", invoice.getRechnungsNummer());
		verwendungzweck = verwendungzweck.replaceAll("&2", InvoiceHtmlBuilder.formatDateString(context, invoice.getRechnungsDatum()));
		invoice.setVerwendungszweck(verwendungzweck);
		// The default money account comes from the settings, not from the designation.
		invoice.setGeldkonto(context.getSettings().getGeldkontoRechnungDefault());

		// Same rule for the footer: the designation's footer is used only if it is named and
		// found.
		FooterDto footer = context.getDatabase().getZahlungService().findDefaultFooter();
		if (invoiceNoDef != null) {
			if (!invoiceNoDef.getFooter().isEmpty()) {
				FooterDto fissTmp = context.getDatabase().getZahlungService().findFooterByName(invoiceNoDef.getFooter());
				if (fissTmp != null)
					footer = fissTmp;
			}
		}
		invoice.setFooter(footer.getName());
		invoice.setFooterColAnz(footer.getAnz());
		invoice.setFooterCol1(footer.getCol1());
		invoice.setFooterCol2(footer.getCol2());
		invoice.setFooterCol3(footer.getCol3());
		invoice.setFooterCol4(footer.getCol4());

	}

	/**
	 * Opens each selected row in "view" mode, in selection order.
	 */
	final void viewSelected() {
		context.showWaitCursorOn(table);

		// Get selected rows of the visual table (not the model).
		int[] selectedRows = table.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			int visRow = selectedRows[i];
			RechnungDto invoice;

			try {
				// getInvoiceAt receives the view row index as it is.
				invoice = tableModel.getInvoiceAt(visRow);
			} catch (Exception ex) {
				// Fehlermeldung anzeigen.
				context.stopWaiting();
				// The early return skips hideWaitCursorOn at the end, so the wait state and the
				// cursor are reset here; invoices opened in earlier rounds stay open.
				Cursor oldCursor = new Cursor(Cursor.DEFAULT_CURSOR);
				table.setCursor(oldCursor);
				Logger.getLogger(InvoiceListPanel.class.getName()).log(Level.SEVERE, null, ex);
				JOptionPane.showMessageDialog(this, context.translateId(374), context.translateId(29), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Each selected invoice gets its own call to the handler.
			handler.openInvoice("view", invoice);
		}
		// Reached only when every selected row was read and opened.
		context.hideWaitCursorOn(table);
	}

	/**
	 * Opens an invoice built elsewhere in "new" mode and keeps the wait cursor on while the tab is
	 * created.
	 */
	public final void openInvoiceEditor(RechnungDto invoice) {
		context.startWaiting();
		handler.openInvoice("new", invoice);
		context.stopWaiting();
	}

	/**
	 * Determines the SEPA sequence type for a new direct debit.
	 */
	private static String getSepaSequence(Controller context, String bankdatenInhaber) {

		// An empty value gives "OOFF"; otherwise "FRST" if no stored debit has a mandant equal to
		// it, and "RCUR" if at least one does. For example, customer K1 with one earlier debit
		// gets "RCUR".
		if (bankdatenInhaber.isEmpty())
			return "OOFF";
		boolean found = false;
		List<VertragslastschriftDto> lastschriften = context.getDatabase().getExtraData().getLastschriften();
		for (VertragslastschriftDto vl : lastschriften) {
			if (vl.getMandant().equals(bankdatenInhaber)) {
				found = true;
				break;
			}
		}
		if (!found) {
			return "FRST";
		}
		return "RCUR";
	}

	/**
	 * Starts a background print task and shows a progress dialog, then reports the target
	 * directory, adding the combined file when einzelPrint is set.
	 */
	public final void exportPdf(List pdfRechnungen, boolean alleAnPrinter, boolean einzelPrint, String dirname) {

		context.startWaiting();
				
		this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The combined file lies in dirname and is named from a translated prefix, an underscore,
		// a timestamp and ".pdf".
		String allFileName = dirname + File.separator + context.translateId(57) + "_" + Helpers.timestampNow() + ".pdf";
		
		int steps = pdfRechnungen.size();
		if (einzelPrint) {
			// With einzelPrint the progress range grows to two steps per invoice plus one; for 3
			// invoices that is 7 steps instead of 3.
			steps = 2*steps+1;
		}
		
		// Fortschrittsanzeige einblenden.
		ProgressDialog zpd = new ProgressDialog(context, context.translateId(592), steps);

		// Herstellung erfolgt nebenläufig.
		Thread t = new Thread(new PdfPrintTask(this, pdfRechnungen, alleAnPrinter, dirname, zpd, einzelPrint, allFileName));
		// The task receives the dialog and the combined file name, and the thread is started
		// before the dialog is shown.
		t.start();
		// The cursor reset and the messages below run only after setVisible returns.
		zpd.setVisible(true);

		context.stopWaiting();
		this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// Stays empty unless einzelPrint is set; in that case the message also names the combined
		// file.
		String tl = "";
		if (einzelPrint) {
			tl = "\n" + context.translateId(235) + ": " + allFileName;
		}
		// A single invoice and several invoices get different translated texts; both name the
		// directory.
		if (pdfRechnungen.size() == 1) {
			JOptionPane.showMessageDialog(this, context.translateId(381) + "\n\n" + context.translateId(1341) + ": " + dirname + tl, context.translateId(60), JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, context.translateId(382) + "\n\n" + context.translateId(1341) + ": " + dirname + tl, context.translateId(60), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Writes every row of the table model, not only the selected ones, with each cell followed by
	 * ";" and each row ended by the platform line separator.
	 */
	private static String tableToCsv(JTable myTable) {
		StringBuilder sb = new StringBuilder();
		// Header.
		for (int i = 0; i < myTable.getModel().getColumnCount(); i++) {
			sb.append(myTable.getModel().getColumnName(i));
			sb.append(";");
		}
		// The header row ends with a ";" as well, so the header and data rows keep the same
		// separator layout.
		sb.append(System.getProperty("line.separator"));
		// Content.
		for (int r = 0; r < myTable.getModel().getRowCount(); r++) {
			for (int c = 0; c < myTable.getModel().getColumnCount(); c++) {
				try {
					Object oc = myTable.getModel().getValueAt(r, c);
					// Only String and TmBetrag values are written; any other cell type, null
					// included, appears as "???".
					String scell = "???";
					if (oc instanceof String) {
						scell = (String) oc;
					} else if (oc instanceof TmBetrag) {
						TmBetrag bc = (TmBetrag) oc;
						scell = bc.toString();
					}
					// Removes the euro sign, so an amount such as "12,50 €" is exported with only
					// its trailing space left.
					scell = scell.replace("\u20AC", "");
					sb.append(scell);
					sb.append(";");
				} catch (Exception ex) {
				}
			}
			sb.append(System.getProperty("line.separator"));
		}
		return sb.toString();
	}

	/**
	 * Copies the four filter controls into the model's filter; it does not reload, so callers
	 * follow it with refreshTable.
	 */
	final void readFilters() {
		// Search text.
		InvoiceFilter filter = tableModel.getFilter();
		filter.setSearchText(filterField.getText().trim());

		// Search status.
		final String status = statusCombo.getSelectedItem().toString();
		// The status is handed over as the text of the selected status value.
		filter.setStatus(status);

		// The operator <=> before the amount filter.
		int op = operatorCombo.getSelectedIndex();
		// The index follows the item order set in the constructor, with 0 for the blank entry.
		filter.setAmountMode(op);

		// Amount filter.
		TmBetrag tm = new TmBetrag();
		// Text that cannot be parsed leaves an empty amount rather than failing the filter.
		try {
			tm = TmBetrag.getGuiToTmbetrag(context, amountField.getText());
		} catch (Exception ignore) {
		}
		filter.setAmount(tm);
	}

	/**
	 * Used when the columns must be rebuilt; it reloads the data and reapplies the widths and
	 * renderers.
	 */
	public final void reloadTable() {
		tableModel.reload();
		// A structure change makes the JTable recreate its columns from the model, which drops the
		// widths and renderers set earlier, so applyColumnWidths must follow.
		tableModel.fireTableStructureChanged();
		applyColumnWidths();
	}

	public final JTable getTable() {
		return table;
	}

	/**
	 * Reports false until the constructor has finished.
	 */
	@Override
	public final boolean isReady() {
		return ready;
	}

	/**
	 * Only page index 0, the index the filter fields were bound with, reads the filters and
	 * refreshes; other indexes are ignored.
	 */
	@Override
	public final void onAction(int pageIndex) {
		if (pageIndex == 0) {
			readFilters();
			refreshTable();
		}
	}

	/**
	 * Apply the column widths according to the current scale factor.
	 */
	private void applyColumnWidths() {
		// Needs at least 11 columns in the model, because indexes 0 to 10 are addressed directly.
		TableColumnModel colModel = table.getColumnModel();
		// Base widths are scaled and rounded; with a factor of 1.5 the first column gets 33 and
		// the sixth gets 600.
		double factor = context.getSettings().getScale().toDouble();
		colModel.getColumn(0).setPreferredWidth((int) Math.round(22 * factor));
		colModel.getColumn(1).setPreferredWidth((int) Math.round(100 * factor));
		colModel.getColumn(2).setPreferredWidth((int) Math.round(100 * factor));
		colModel.getColumn(3).setPreferredWidth((int) Math.round(140 * factor));
		colModel.getColumn(4).setPreferredWidth((int) Math.round(172 * factor));
		colModel.getColumn(5).setPreferredWidth((int) Math.round(400 * factor));
		colModel.getColumn(6).setPreferredWidth((int) Math.round(100 * factor));
		colModel.getColumn(7).setPreferredWidth((int) Math.round(500 * factor));
		colModel.getColumn(8).setPreferredWidth((int) Math.round(75 * factor));
		colModel.getColumn(9).setPreferredWidth((int) Math.round(75 * factor));
		colModel.getColumn(10).setPreferredWidth((int) Math.round(75 * factor));
		// Columns 0 and 4 show the status through the same renderer type, each with its own
		// instance.
		colModel.getColumn(0).setCellRenderer(new InvoiceStatusTableRenderer(context));
		colModel.getColumn(4).setCellRenderer(new InvoiceStatusTableRenderer(context));
		ObjektStore.rightAlignColumn(table, 8);
		ObjektStore.rightAlignColumn(table, 9);
		ObjektStore.rightAlignColumn(table, 10);
		// With auto-resize off, the preferred widths are kept as given, and the scroll pane
		// scrolls sideways when their sum exceeds the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Sets the same column model back on the table after its columns were changed.
		table.setColumnModel(colModel);
	}

	/**
	 * Changes the sort order after a click on a column header; a second click
	 * on the same column reverses the order.
	 */
	void sortByColumn(int column) {
		// Maps the clicked column to a stored sort key: 1→0, 2→4, 3→1, 5→2, 6→5 and 7→6. Clicking
		// the column of the current key flips the reverse flag; another mapped column sets its key
		// and keeps the flag. Columns 0, 4 and 8 to 10 change and save nothing but still re-sort
		// and reload. For example, with key 4 a click on column 2 reverses the order, while a
		// click on column 1 switches to key 0.
		context.startWaiting();
		int sortierung1 = context.getSettings().getSortierung1();
		boolean sortierung1r = context.getSettings().isSortierung1r();
		if (column == 1) {
			if (sortierung1 == 0) {
				context.getSettings().setSortierung1r(!sortierung1r);
			} else {
				context.getSettings().setSortierung1(0);
			}
			context.saveSettings();
		} else if (column == 2) {
			if (sortierung1 == 4) {
				context.getSettings().setSortierung1r(!sortierung1r);
			} else {
				context.getSettings().setSortierung1(4);
			}
			context.saveSettings();
		} else if (column == 3) {
			if (sortierung1 == 1) {
				context.getSettings().setSortierung1r(!sortierung1r);
			} else {
				context.getSettings().setSortierung1(1);
			}
			context.saveSettings();
		} else if (column == 5) {
			if (sortierung1 == 2) {
				context.getSettings().setSortierung1r(!sortierung1r);
			} else {
				context.getSettings().setSortierung1(2);
			}
			context.saveSettings();
		} else if (column == 6) {
			if (sortierung1 == 5) {
				context.getSettings().setSortierung1r(!sortierung1r);
			} else {
				context.getSettings().setSortierung1(5);
			}
			context.saveSettings();
		} else if (column == 7) {
			if (sortierung1 == 6) {
				context.getSettings().setSortierung1r(!sortierung1r);
			} else {
				context.getSettings().setSortierung1(6);
			}
			context.saveSettings();
		}
		// The stored invoices are sorted by the saved settings, and then both the columns and the
		// rows of the table are rebuilt.
		context.getDatabase().getRechnungService().sortRechnungen();
		reloadTable();
		refreshTable();
		context.stopWaiting();
	}

	// Accessors used by the listener classes of this panel.
	static void panelMouseMoved(InvoiceListPanel p, MouseEvent e) { p.tableMouseMoved(e); }
	/**
	 * Each accessor forwards to the handler named in its body, so for example
	 * searchActionPerformed runs the delete handler and sortActionPerformed runs the SEPA handler.
	 */
	static void panelMousePressed(InvoiceListPanel p, MouseEvent e) { p.tableMousePressed(e); }
	static void panelKeyPressed(InvoiceListPanel p, KeyEvent e) { p.tableKeyPressed(e); }
	static void rowActionPerformed(InvoiceListPanel p, ActionEvent e) { p.createButtonActionPerformed(e); }
	static void filterActionPerformed(InvoiceListPanel p, ActionEvent e) { p.viewButtonActionPerformed(e); }
	static void searchActionPerformed(InvoiceListPanel p, ActionEvent e) { p.deleteButtonActionPerformed(e); }
	static void clearActionPerformed(InvoiceListPanel p, ActionEvent e) { p.copyButtonActionPerformed(e); }
	static void delegatedActionPerformed(InvoiceListPanel p, ActionEvent e) { p.statusComboActionPerformed(e); }
	static void reloadActionPerformed(InvoiceListPanel p, ActionEvent e) { p.operatorComboActionPerformed(e); }
	static void exportActionPerformed(InvoiceListPanel p, ActionEvent e) { p.exportButtonActionPerformed(e); }
	static void printActionPerformed(InvoiceListPanel p, ActionEvent e) { p.pdfButtonActionPerformed(e); }
	static void sortActionPerformed(InvoiceListPanel p, ActionEvent e) { p.sepaButtonActionPerformed(e); }

	/**
	 * Shows a hand cursor over column 0, where a single press opens the invoice.
	 */
	void tableMouseMoved(MouseEvent evt) {
		// Hand cursor over the status column.
		if (table.columnAtPoint(evt.getPoint()) == 0) {
			table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			return;
		}
		table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * A double click anywhere opens the selection, and so does any press in column 0.
	 */
	void tableMousePressed(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			viewSelected();
		}
		if (table.columnAtPoint(evt.getPoint()) == 0) {
			viewSelected();
		}
	}

	/**
	 * Enter opens all selected rows, like the view button.
	 */
	void tableKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			viewSelected();
		}
	}

	/**
	 * Creates a new invoice with a fresh number and opens it in a tab.
	 */
	void createButtonActionPerformed(ActionEvent evt) {
		createInvoice();
	}

	/**
	 * Opens the selected rows, with the same path as double click and Enter.
	 */
	void viewButtonActionPerformed(ActionEvent evt) {
		viewSelected();
	}

	/**
	 * Lists the selected invoice numbers for one confirmation, then deletes each invoice, closes
	 * its tab and recalculates any VAT pre-registration that covers its paid date.
	 */
	void deleteButtonActionPerformed(ActionEvent evt) {
		int[] selectedRows = table.getSelectedRows();
		// An empty selection only shows an error and changes nothing.
		if (selectedRows.length == 0) {
			JOptionPane.showMessageDialog(this, context.translateId(375), context.translateId(29), JOptionPane.ERROR_MESSAGE);
			return;
		}
		RechnungDto invoice = null;
		String numbers = "";
		// This first pass only collects the numbers shown in the confirmation text.
		for (int i = 0; i < selectedRows.length; i++) {
			int visRow = selectedRows[i];
			try {
				invoice = tableModel.getInvoiceAt(visRow);
			} catch (Exception ex) {
				Logger.getLogger(InvoiceListPanel.class.getName()).log(Level.SEVERE, null, ex);
			}
			numbers = numbers + "\n" + invoice.getRechnungsNummer();
		}
		// Nothing is deleted unless the user confirms the whole list.
		if (JOptionPane.showConfirmDialog(null, context.translateId(376) + "\n" + numbers, context.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// Walks the selection from the last selected row to the first.
			for (int i = selectedRows.length - 1; i >= 0; i--) {
				int visRow = selectedRows[i];
				RechnungDto toDelete;
				StvaDto stva;
				try {
					toDelete = tableModel.getInvoiceAt(visRow);
					// The paid date picks the VAT pre-registration that would change after the
					// delete.
					Date paidDate = InvoiceHelper.parseDate(toDelete.getRechnungsBezahltam());
					stva = context.getDatabase().getKontrollService().findStvaForDate(paidDate);
					// Declining this prompt ends the whole run at once; invoices handled earlier
					// in the loop stay deleted.
					if (stva != null
							&& JOptionPane.showConfirmDialog(null,
							"Es existiert bereits eine Umsatzsteuer-Voranmeldung, die das angegebene Datum erfasst.\nDie Vorsteueranmeldung \""
							+ stva.ermittleZeitraumAsString()
							+ "\" wird neu berechnet. Wollen Sie den Vorgang fortsetzen?",
							context.translateId(60), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
						return;
					}
				} catch (Exception ex) {
					Logger.getLogger(InvoiceListPanel.class.getName()).log(Level.SEVERE, null, ex);
					JOptionPane.showMessageDialog(this, context.translateId(377), context.translateId(29), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The wait state covers only the database delete and the tab close of this one
				// invoice.
				context.startWaiting();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				context.getDatabase().getRechnungService().deleteInDb(toDelete);
				handler.closeInvoiceTab(toDelete);
				context.stopWaiting();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// Recalculate the affected VAT pre-registration.
				if (stva != null) {
					// A failed recalculation is ignored, but the pre-registration store is still
					// saved.
					try {
						InvoiceHtmlBuilder.calculateStva(context, stva);
					} catch (Exception ignore) {
					}
					context.getDatabase().getKontrollService().save();
				}
			}
			// Reloads the rows and the count once, after all deletions.
			refreshTable();
		}
	}

	/**
	 * Opens the template dialog with the first selected invoice as the template and the cloned
	 * positions of the other selected invoices.
	 */
	void copyButtonActionPerformed(ActionEvent evt) {
		// When this flag is set, the module list opens instead and the copy is not made.
		if (InvoiceHtmlBuilder.isLzFlagSet(context)) {
			ModuleDialog.openModuleList(context);
			return;
		}
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows.length > 0) {
			// Only the first selected row is the template; with rows 2, 5 and 7 selected, row 2 is
			// the template and the positions of rows 5 and 7 are added.
			int visRow = selectedRows[0];
			try {
				RechnungDto template = tableModel.getInvoiceAt(visRow);
				// Positions of the further selected invoices are added to the copy.
				List positions = new ArrayList<>();
				// Clones are passed, so changes in the dialog leave the positions of the source
				// invoices as they were.
				for (int i = 1; i < selectedRows.length; i++) {
					RechnungDto other = tableModel.getInvoiceAt(selectedRows[i]);
					for (RechnungspositionDto position : other.getRechnungsPositionen()) {
						positions.add(position.clone());
					}
				}
				// Any failure while reading rows or opening the dialog lands in the catch below
				// with one generic error.
				InvoiceTemplateDialog dialog = new InvoiceTemplateDialog(context, template, positions);
				dialog.setVisible(true);
			} catch (Exception ex) {
				Logger.getLogger(InvoiceListPanel.class.getName()).log(Level.SEVERE, null, ex);
				JOptionPane.showMessageDialog(this, context.translateId(377), context.translateId(29), JOptionPane.ERROR_MESSAGE);
				return;
			}
		} else {
			// Logs an empty message and shows the "nothing selected" error.
			Logger.getLogger(InvoiceListPanel.class.getName()).log(Level.SEVERE, null, "");
			JOptionPane.showMessageDialog(this, context.translateId(407), context.translateId(29), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Ignored during construction; afterwards a new status choice reads all filters and refreshes.
	 */
	void statusComboActionPerformed(ActionEvent evt) {
		if (ready) {
			readFilters();
			refreshTable();
		}
	}

	/**
	 * Same as the status combo: a new operator re-reads all filters and refreshes.
	 */
	void operatorComboActionPerformed(ActionEvent evt) {
		if (ready) {
			readFilters();
			refreshTable();
		}
	}

	/**
	 * Asks for a target file, remembers its directory in the settings and writes the whole table
	 * model as UTF-8 CSV.
	 */
	void exportButtonActionPerformed(ActionEvent evt) {
		// The same flag check as copy: when the flag is set, the module list opens and nothing is
		// exported.
		if (InvoiceHtmlBuilder.isLzFlagSet(context)) {
			ModuleDialog.openModuleList(context);
			return;
		}
		context.startWaiting();
		// The default file name is a translated prefix followed by today's formatted date.
		String defaultName = context.translateId(57) + " " + InvoiceHtmlBuilder.formatDate(context, InvoiceHtmlBuilder.getToday());
		String exportDir = context.getSettings().getVerzRechnungenExport();
		// A null result means the chooser was left without a file, and only the wait state is
		// cleared.
		File file = InvoiceHtmlBuilder.chooseFile(context, 1, 0, exportDir, defaultName, false, true, false);
		if (file != null) {
			// The chosen directory is saved as the next export start directory before the file is
			// written.
			String parent = file.getParent();
			if (parent != null) {
				context.getSettings().setVerzRechnungenExport(parent);
				context.saveSettings();
			}
			String fileName = file.toString();
			// Only on Windows is ".csv" appended, and only when the path does not already end with
			// it in any case; "C:\out\list" becomes "C:\out\list.csv", while "a.CSV" stays as it
			// is.
			if (Controller.isWindows()) {
				if (fileName.length() > 4) {
					String extension = fileName.substring(fileName.length() - 4);
					if (!extension.equalsIgnoreCase(".csv")) {
						fileName = fileName + ".csv";
					}
				} else {
					fileName = fileName + ".csv";
				}
			}
			File csvFile = new File(fileName);
			try {
				// The CSV text is built completely before the file is opened.
				String csv = tableToCsv(table);
				// UTF-8 is set explicitly, so the output does not depend on the platform's default
				// encoding.
				Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvFile), "UTF-8"));
				writer.write(csv);
				writer.close();
			} catch (IOException ex) {
				ex.printStackTrace();
				context.stopWaiting();
				JOptionPane.showMessageDialog(this, csvFile.toString() + "\n" + ex.getLocalizedMessage(), context.translateId(29), JOptionPane.ERROR_MESSAGE);
				return;
			}
			context.stopWaiting();
			JOptionPane.showMessageDialog(this, context.translateId(379) + "\n" + csvFile.toString(), context.translateId(60), JOptionPane.INFORMATION_MESSAGE);
		}
		// Clears the wait state for every path that reaches the end, including a cancelled
		// chooser.
		context.stopWaiting();
	}

	/**
	 * Collects the selected invoices and leaves saving or printing to SaveOptionsDialog.
	 */
	void pdfButtonActionPerformed(ActionEvent evt) {
		// The same flag check as copy and export.
		if (InvoiceHtmlBuilder.isLzFlagSet(context)) {
			ModuleDialog.openModuleList(context);
			return;
		}
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows.length == 0) {
			JOptionPane.showMessageDialog(this, context.translateId(380), context.translateId(29), JOptionPane.ERROR_MESSAGE);
			return;
		}
		List invoices = new ArrayList<>();
		for (int i = 0; i < selectedRows.length; i++) {
			int visRow = selectedRows[i];
			try {
				// Rows that fail to load are logged and left out; the dialog opens with the rest.
				invoices.add(tableModel.getInvoiceAt(visRow));
			} catch (Exception ex) {
				Logger.getLogger(InvoiceListPanel.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		// The dialog gets the main frame as its owner and the collected list as it is.
		SaveOptionsDialog dialog = new SaveOptionsDialog(context.getMainFrame(), context, invoices);
		dialog.setVisible(true);
	}

	/**
	 * Needs a SEPA name and a creditor id in the settings; with both set, it confirms the
	 * selection, marks each invoice as paid, stores one direct debit per invoice and reports how
	 * many were created and skipped.
	 */
	void sepaButtonActionPerformed(ActionEvent evt) {
		// With the name missing, a yes answer opens the SEPA data dialog and a no answer does
		// nothing.
		if (context.getSettings().getSepaName().isEmpty()) {
			if (JOptionPane.showConfirmDialog(null, context.translateId(856), context.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				SepaDataDialog dialog = new SepaDataDialog(context);
				dialog.setVisible(true);
				return;
			}
		} else if (context.getSettings().getSepaGlaebigerid().isEmpty()) {
			// Same prompt for a missing creditor id, checked only after the name is present.
			if (JOptionPane.showConfirmDialog(null, context.translateId(857), context.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				SepaDataDialog dialog = new SepaDataDialog(context);
				dialog.setVisible(true);
				return;
			}
		} else {
			// From here on both settings are present.
			int[] selectedRows = table.getSelectedRows();
			if (selectedRows.length == 0) {
				JOptionPane.showMessageDialog(this, context.translateId(785), context.translateId(29), JOptionPane.ERROR_MESSAGE);
				return;
			}
			RechnungDto invoice = null;
			String numbers = "";
			for (int i = 0; i < selectedRows.length; i++) {
				int visRow = selectedRows[i];
				try {
					invoice = tableModel.getInvoiceAt(visRow);
				} catch (Exception ignore) {
				}
				numbers = numbers + "\n" + invoice.getRechnungsNummer();
			}
			// Nothing is debited unless the whole list is confirmed.
			if (JOptionPane.showConfirmDialog(null, context.translateId(843) + "\n" + numbers, context.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				int created = 0;
				// Walks the selection from the last selected row to the first, as the delete does.
				for (int i = selectedRows.length - 1; i >= 0; i--) {
					int visRow = selectedRows[i];
					RechnungDto debitInvoice;
					StvaDto stva;
					try {
						debitInvoice = tableModel.getInvoiceAt(visRow);
						Date paidDate = InvoiceHelper.parseDate(debitInvoice.getRechnungsBezahltam());
						stva = context.getDatabase().getKontrollService().findStvaForDate(paidDate);
						if (stva != null
								&& JOptionPane.showConfirmDialog(null,
								"Es existiert bereits eine Umsatzsteuer-Voranmeldung, die das angegebene Datum erfasst.\nDie Vorsteueranmeldung \""
								+ stva.ermittleZeitraumAsString()
								+ "\" wird neu berechnet. Wollen Sie den Vorgang fortsetzen?",
								context.translateId(60), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
							// Unlike the delete, declining skips only this invoice and goes on
							// with the next; it is counted as skipped.
							continue;
						}
					} catch (Exception ex) {
						Logger.getLogger(InvoiceListPanel.class.getName()).log(Level.SEVERE, null, ex);
						JOptionPane.showMessageDialog(this, context.translateId(377), context.translateId(29), JOptionPane.ERROR_MESSAGE);
						return;
					}
					context.startWaiting();
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// A debited invoice counts as paid.
					if (!debitInvoice.getRechnungsZahlungsstatus().equals("bezahlt")) {
						// The paid date is set to today only when the status changes; an invoice
						// that is already paid keeps its date and is not written again.
						debitInvoice.setRechnungsZahlungsstatus("bezahlt");
						debitInvoice.setRechnungsBezahltam(InvoiceHtmlBuilder.getTodayString());
						// The database update runs only on this status change.
						context.getDatabase().getRechnungService().updateInDb(debitInvoice);
					}
					// Create the direct debit for the invoice.
					VertragslastschriftDto lastschrift = new VertragslastschriftDto();
					// Contract and settlement numbers stay empty because the debit comes from an
					// invoice.
					lastschrift.setNummer(InvoiceHtmlBuilder.nextDebitNumber(context, null));
					lastschrift.setCreateTimestamp(InvoiceHtmlBuilder.getNowTimestamp());
					lastschrift.setVertragsnummer("");
					lastschrift.setAbrechnungsnummer("");
					lastschrift.setRechnungsnummer(debitInvoice.getRechnungsNummer());
					lastschrift.setMandant(debitInvoice.getKundennummer());
					lastschrift.setInhaber(debitInvoice.getBankdatenInhaber());
					// The IBAN is taken from the account field and the BIC from the bank code
					// field of the invoice's bank data.
					lastschrift.setIban(debitInvoice.getBankdatenKonto());
					lastschrift.setBic(debitInvoice.getBankdatenBlz());
					lastschrift.setBank(debitInvoice.getBankdatenBank());
					// The gross amount is cloned, so the debit does not share the invoice's
					// TmBetrag object.
					lastschrift.setBetrag(debitInvoice.getBetragBrutto().clone());
					// The currency is always "EUR", whatever symbol the context shows.
					lastschrift.setWaehrung("EUR");
					// The sequence type is found from the customer number before this debit is
					// added.
					lastschrift.setSequenz(getSepaSequence(context, debitInvoice.getKundennummer()));
					lastschrift.setDtSignatur("");
					lastschrift.setVerwendungszweck(debitInvoice.getVerwendungszweck());
					// New debits start as not generated and with no file name.
					lastschrift.setGeneriert(false);
					lastschrift.setDateiName("");
					// The debit goes into the database's extra data store.
					context.getDatabase().getExtraData().add(lastschrift);
					// Counts only invoices that reached this point; invoices skipped at the prompt
					// do not count.
					created++;
					context.stopWaiting();
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					// Same as the delete: a failed recalculation is ignored and the store is still
					// saved.
					if (stva != null) {
						try {
							InvoiceHtmlBuilder.calculateStva(context, stva);
						} catch (Exception ignore) {
						}
						context.getDatabase().getKontrollService().save();
					}
				}
				// Other tabs that show the debits and invoices are refreshed along with this
				// table.
				context.getMainFrame().getDocumentTab().getThirdPanel().refreshTable(null);
				refreshTable();
				// Skipped is the selection size minus the debits created; with 5 selected and 1
				// declined, the summary shows 4 created and 1 skipped.
				int skipped = selectedRows.length - created;
				String message = context.translateId(844) + ": " + created + "\n";
				message = message + context.translateId(845) + ": " + skipped;
				context.showMessage(message);
				// The third tab is refreshed only after the summary message has been shown.
				context.getMainFrame().getThirdTab().refresh();
			}
		}
	}

	/**
	 * Creates the components and the layout.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates the widgets without texts or listeners; the constructor configures them
        // afterwards.
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        createButton = new javax.swing.JButton();
        viewButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        statusLabel = new javax.swing.JLabel();
        statusCombo = new javax.swing.JComboBox<>();
        amountLabel = new javax.swing.JLabel();
        operatorCombo = new javax.swing.JComboBox<>();
        amountField = new javax.swing.JTextField();
        currencyLabel = new javax.swing.JLabel();
        countValueLabel = new javax.swing.JLabel();
        countLabel = new javax.swing.JLabel();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        settingsButton = new javax.swing.JButton();
        sepaButton = new javax.swing.JButton();

        // A GroupLayout with a toolbar row above a table that takes all the remaining space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the buttons sit on the left, followed by the filter controls; a flexible
        // gap pushes the count and the settings button to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1650, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(createButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(viewButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sepaButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(statusLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(amountLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(operatorCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(currencyLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(countValueLabel)
                        .addGap(18, 18, 18)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the toolbar row sits on top and the scroll pane below stretches with the
        // panel height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(createButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countValueLabel)
                        .addComponent(countLabel)
                        .addComponent(viewButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(statusLabel)
                        .addComponent(statusCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(amountLabel)
                        .addComponent(operatorCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(currencyLabel)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(sepaButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(copyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Created in the constructor rather than in initComponents, and used only as the entry of the
     * settings popup.
     */
    private JMenuItem sortMenuItem;
    private javax.swing.JTextField amountField;
    private javax.swing.JLabel amountLabel;
    private javax.swing.JButton copyButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel countValueLabel;
    private javax.swing.JButton createButton;
    private javax.swing.JLabel currencyLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    /**
     * Raw type; readFilters uses only its selected index.
     */
    private javax.swing.JComboBox operatorCombo;
    private javax.swing.JButton pdfButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton sepaButton;
    private javax.swing.JButton settingsButton;
    /**
     * Raw type holding the InvoiceFilter status values; readFilters passes on the toString of the
     * selected value.
     */
    private javax.swing.JComboBox statusCombo;
    private javax.swing.JLabel statusLabel;
    /**
     * The only widget field that is not private; getTable also exposes it.
     */
    javax.swing.JTable table;
    private javax.swing.JButton viewButton;
}
