/*
 * Shows a yearly payroll overview for one profile in a table of 28 labelled rows, with a sum
 * column and twelve month columns. loadValues fills the sum column through
 * InvoiceHtmlBuilder.sumMatchingBetrag and each month column from the record that get102 finds for
 * that month and year. The table is the state that clearValues, buildCsv and buildHtml all share,
 * and the year combo box picks the year used both for loading and for export names. Print, PDF and
 * CSV export each pass ensureModuleActive before rendering the current table contents, while
 * refresh blanks and reloads it. The constructor must build the components before the first load,
 * and it sets initialized only at the end.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.ModuleDialog;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.PdfReport;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Implements Refreshable through isReady and onAction, so outside code can ask whether
 * construction has finished and can trigger actions by index.
 */
public final class PayrollOverviewPanel extends JPanel implements Refreshable
{
	/**
	 * Static, so every instance shares one value, and each constructor call writes it again.
	 * printButtonActionPerformed passes it to PdfReport.print as the title.
	 */
	public static String title;

	/**
	 * Set once in the constructor. Its category drives every lookup, and fields A, B, C and the
	 * tax number fill the export headers.
	 */
	private AbrechnungDto profile;

	/**
	 * Becomes true only as the last step of the constructor, so isReady reports false while the
	 * first load and the listener setup are still running.
	 */
	private boolean initialized = false;

	@Override
	public final boolean isReady()
	{
		return this.initialized;
	}

	@Override
	public final void onAction(final int index)
	{
		// Index 0 runs the InvoiceHelper check and index 1 blanks and reloads the table. Any other
		// index does nothing.
		if (index == 0)
		{
			InvoiceHelper helper = new InvoiceHelper();

			// Errors are shown only when the new helper reports messages, so a check that passes
			// stays silent.
			if (helper.hasMessages())
			{
				helper.showErrors(this.context);
			}
		}
		else if (index == 1) // refresh
		{
			this.clearValues();
		}
	}

	public final void clearValues()
	{
		// Column 0 holds the row labels and is skipped. Every other cell is blanked, row 0 dates
		// included, so a month with no record shows empty after a reload instead of keeping values
		// from the year shown before.
		for (int rowIndex = 0; rowIndex < this.table.getRowCount(); rowIndex++)
		{
			for (int colIndex = 1; colIndex < this.table.getColumnCount(); colIndex++)
			{
				this.table.setValueAt("", rowIndex, colIndex);
			}
		}

		// Reloading reads the combo box at this moment, so a changed year takes effect here.
		this.loadValues();
	}

	private void loadValues()
	{
		// Empty or unparsable combo text falls back to 2016.
		int year = Helpers.parseIntOrDefault(Helpers.getComboText(this.yearComboBox), 2016);

		// Column 1 gets the yearly sum for each row. Rows 1 to 27 each pass their own code, and
		// every row must use the same code here as in the month loop below, or the sum and the
		// months describe different amounts. Row 1, Bruttolohn, uses 40 in both places.
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 40).toString(), 1, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 1).toString(), 2, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 2).toString(), 3, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 3).toString(), 4, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 10).toString(), 5, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 21).toString(), 6, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 22).toString(), 7, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 23).toString(), 8, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 24).toString(), 9, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 25).toString(), 10, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 30).toString(), 11, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 41).toString(), 12, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 42).toString(), 13, 1);

		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 120).toString(), 14, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 125).toString(), 15, 1);

		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 51).toString(), 16, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 52).toString(), 17, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 53).toString(), 18, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 54).toString(), 19, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 55).toString(), 20, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 56).toString(), 21, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 57).toString(), 22, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 60).toString(), 23, 1);

		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 111).toString(), 24, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 112).toString(), 25, 1);
		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 113).toString(), 26, 1);

		this.table.setValueAt(InvoiceHtmlBuilder
				.sumMatchingBetrag(this.context, this.profile.getKategorie(), year, 12, 100).toString(), 27, 1);

		// Months 1 to 12 map to column monIdx + 1. Month 1 lands in column 2, Januar, and month 12
		// in column 13, Dezember, because column 1 is the sum.
		for (int monIdx = 1; monIdx < 13; monIdx++)
		{
			// get102 scans the whole object list for each month, so one load makes twelve full
			// scans.
			AbrechnungDto profileTemp = this.get102(this.profile.getKategorie(), monIdx, year);

			// With no record for a month, that column is left as it was: blank after clearValues,
			// or null in the rows that start as null on the first load.
			if (profileTemp != null)
			{
				// Row 0 shows the booking date, formatted from the record's field C. Row 0 of the
				// sum column is never filled.
				this.table.setValueAt(InvoiceHtmlBuilder.formatDateString(this.context, profileTemp.getFieldC()), 0,
						monIdx + 1);

				// Each month cell takes the record's amount for the same code as the sum row
				// above, stored as its string form so buildCsv can parse it again.
				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 40).toString(),
						1,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 1).toString(),
						2,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 2).toString(),
						3,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 3).toString(),
						4,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 10).toString(),
						5,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 21).toString(),
						6,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 22).toString(),
						7,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 23).toString(),
						8,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 24).toString(),
						9,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 25).toString(),
						10,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 30).toString(),
						11,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 41).toString(),
						12,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 42).toString(),
						13,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 120).toString(),
						14,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 125).toString(),
						15,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 51).toString(),
						16,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 52).toString(),
						17,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 53).toString(),
						18,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 54).toString(),
						19,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 55).toString(),
						20,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 56).toString(),
						21,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 57).toString(),
						22,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 60).toString(),
						23,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 111).toString(),
						24,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 112).toString(),
						25,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 113).toString(),
						26,
						monIdx + 1);

				this.table.setValueAt(
						InvoiceHtmlBuilder.amountFor(profileTemp, 100).toString(),
						27,
						monIdx + 1);
			}
		}
	}

	/**
	 * Returns the first stored object whose code is "102", whose period key equals the given
	 * category, and whose fields A and B parse to the given year and month. Returns null when none
	 * matches. The list is cast unchecked, so every stored object is expected to be an
	 * AbrechnungDto.
	 */
	private AbrechnungDto get102(final String category, final int month, final int year)
	{
		for (AbrechnungDto abrechnungDto : (List<AbrechnungDto>) this.context.getDatabase().getFileManager().getObjekte())
		{
			// The profile's category is compared against each record's period key, not against a
			// category field.
			if (abrechnungDto.getCode().equals("102") && (abrechnungDto.getPeriodKey().equals(category)))
			{
				// --- monat und jahr aus Datensatz gelesen
				int profileYear = Helpers.parseIntOrDefault(abrechnungDto.getFieldA(), -1);

				int profileMounth = Helpers.parseIntOrDefault(abrechnungDto.getFieldB(), -1);

				// A matching record whose year or month does not parse ends the whole search with
				// null at once, so records after it are never examined.
				if (profileYear == -1 || profileMounth == -1) // Wert nicht korrekt
				{
					return null;
				}
				// Month is compared as a number, so a stored "03" and month 3 both parse to 3 and
				// match.
				if (profileYear == year && profileMounth == month)
				{
					return abrechnungDto;
				}
			}
		}

		return null;
	}

	/**
	 * Set in the constructor. It supplies the database, settings, translations, the wait state and
	 * the browser helper that the methods below use.
	 */
	private Controller context;

	/**
	 * Order matters here. Components must exist before styling, filling the year list and loading,
	 * and the listeners are attached only after the first load has filled the table.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PayrollOverviewPanel(final Controller context, final AbrechnungDto profile)
	{
		this.context = context;
		this.profile = profile;

		initComponents();
		// Overwrites the shared static title each time a panel is built.
		title = "Jahresübersicht";
		ObjektStore.styleTable(this.context, this.table);

		// Columns 1 to 13 hold amounts and are right-aligned. Column 0 keeps the default alignment
		// for its labels.
		ObjektStore.rightAlignColumn(this.table, 1);
		ObjektStore.rightAlignColumn(this.table, 2);
		ObjektStore.rightAlignColumn(this.table, 3);
		ObjektStore.rightAlignColumn(this.table, 4);
		ObjektStore.rightAlignColumn(this.table, 5);
		ObjektStore.rightAlignColumn(this.table, 6);
		ObjektStore.rightAlignColumn(this.table, 7);
		ObjektStore.rightAlignColumn(this.table, 8);
		ObjektStore.rightAlignColumn(this.table, 9);
		ObjektStore.rightAlignColumn(this.table, 10);
		ObjektStore.rightAlignColumn(this.table, 11);
		ObjektStore.rightAlignColumn(this.table, 12);
		ObjektStore.rightAlignColumn(this.table, 13);

		// Replaces the single placeholder item with the years 2016 to 2018 as strings, added in
		// ascending order.
		int zeitpunktInt = 2016;
		this.yearComboBox.removeAllItems();
		while (zeitpunktInt <= 2018)
		{
			this.yearComboBox.addItem("" + zeitpunktInt);
			zeitpunktInt++;
		}
		// Selects the last item, which is 2018 with the loop above, so the first load shows the
		// newest year.
		this.yearComboBox.setSelectedIndex(this.yearComboBox.getItemCount() - 1);

		// Loads the table before binding the combo box, so the first fill uses the year selected
		// just above.
		this.loadValues();
		// onAction(1) clears and reloads the table, and 1 is also the value passed here with the
		// combo box.
		FieldBinder.bind(this, this.yearComboBox, 1);
		this.table.getSelectionModel().addListSelectionListener(new CopyCellListener(this));

		// Setting this last means isReady turns true only after the table holds data and the
		// listeners are attached.
		this.initialized = true;
	}

	/**
	 * Creates the table, buttons, label and combo box, sets the table model and column widths,
	 * attaches one listener to each button, and lays everything out with GroupLayout.
	 */
	private void initComponents()
	{
		this.scrollPane = new JScrollPane();
		this.table = new JTable();
		this.printButton = new JButton();
		this.yearLabel = new JLabel();
		this.yearComboBox = new JComboBox<>();
		this.pdfButton = new JButton();
		this.refreshButton = new JButton();
		this.helpButton = new JButton();
		this.exportButton = new JButton();

		// 28 rows by 14 columns. Column 0 holds labels, some wrapped in bold HTML that buildCsv
		// strips, and columns 1 to 13 hold the sum and the months. The row indexes used in
		// loadValues, 0 for dates and 1 to 27 for amounts, depend on this row order.
		this.table.setModel(new EditableTableModel(this,
				new Object[][]
						{
								{ "Buchungsdatum", "", null, null, null, null, null, null, null, null, null, null,
										null, null }, // BUCHUNGSDATUM
								{ "<html><b>Bruttolohn</b></html>", null, "", null, null, null, null, null, null, null, null, null, null, null }, // BRUTTOLOHN
								{ "Lohnsteuer", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // LOHNSTEUER
								{ "Solidaritätszuschlag", null, null, null, null, null, null, null, null, null, null,
										null, null, null }, // SOLI
								{ "Kirchensteuer", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // KIRCHENSTEUER
								{ "Summe Steuern", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // SUMME STEUERN
								{ "RV - AN", null, null, null, null, null, null, null, null, null, null, null, null,
										null }, // RENTENVERSICHERUNG ANTEIL AN
								{ "AV - AN", null, null, null, null, null, null, null, null, null, null, null, null,
										null }, // ARBEITSLOSENVERSICHERUNG ANTEIL AN
								{ "KV - AN", null, null, null, null, null, null, null, null, null, null, null, null,
										null }, // KRANKENVERSICHERUNG ANTEIL AN
								{ "KV - Zusatz", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // KRANKENVERSICHERUNG ZUSATZ ANTEIL AN
								{ "PV - AN", null, null, null, null, null, null, null, null, null, null, null, null,
										null }, // PFLEGEVERSICHERUNG ANTEIL AN
								{ "Summe Sozialbeiträge", null, null, null, null, null, null, null, null, null, null,
										null, null, null }, // SUMMME SOZIALBEITRÄGE
								{ "Ges. Abzüge", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // GESAMTABZÜGE
								{ "<html><b>Netto</b></html>", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // NETTO
								{ "Netto Be-/ Abzüge", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // NETTO BE-/ ABZÜGE
								{ "<html><b>Auszahlungsbetrag</b></html>", null, null, null, null, null, null, null, null, null,
										null, null, null, null }, // AUSZAHLUNGSBETRAG
								{ "RV - AG", null, null, null, null, null, null, null, null, null, null, null, null,
										null }, // RENTENVERSICHERUNG AG
								{ "AV - AG", null, null, null, null, null, null, null, null, null, null, null, null,
										null }, // ARBEITSLOSENVERSICHERUNG AG
								{ "KV - AG", null, null, null, null, null, null, null, null, null, null, null, null,
										null }, // KRANKENVERSICHERUNG AG
								{ "PV - AG", null, null, null, null, null, null, null, null, null, null, null, null,
										null }, // PFLEGEVERSICHERUNG AG
								{ "Umlage 1 - AG", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // UMLAGE1 ARBEITGEBERANTEIL
								{ "Umlage 2 - AG", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // UMLAGE2 ARBEITGEBERANTEIL
								{ "Insolvenzumlage - AG", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // INSOLVENZZUMLAGE ARBEITGEBER
								{ "<html><b>Summe AG</b></html>", null, null, null, null, null, null, null, null, null, null,
										null, null, null }, // SUMME ARBEITGEBER
								{ "KV-AG-Zuschuss", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // KRANKENKASSE AG ZUSCHUSS
								{ "PV-AG-Zuschuss", null, null, null, null, null, null, null, null, null, null, null,
										null, null }, // PFLEGEVERSICHERUNG AG ZUSCHUSS
								{ "<html><b>Summe AG-Zuschüsse</b></html>", null, null, null, null, null, null, null, null, null, null,
										null, null, null }, // SUMME ARBEITGEBERZUSCHÜSSE
								{ "<html><b>Gesamtkosten</b></html>", null, null, null, null, null, null, null, null, null, null,
										null, null, null }, // GESAMTKOSTEN
						},
				new String[] {
						"Bezeichnung", "Summe", "Januar", "Februar", "März", "April", "Mai", "Juni", "Juli",
						"August", "September", "Oktober", "November", "Dezember"
				}
		));

		// With auto-resize off, the preferred widths below decide the table width, and the scroll
		// pane scrolls sideways when the window is narrower.
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.table.setRowHeight(20);
		this.table.setRowSelectionAllowed(false);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.table.getTableHeader().setReorderingAllowed(false);
		this.scrollPane.setViewportView(this.table);
		// The guard keeps the width settings from running on a model without columns. With the
		// 14-column model above it always holds.
		if (this.table.getColumnModel().getColumnCount() > 0)
		{
			// The label column gets 200 pixels, the sum column 110, and each month column 90.
			this.table.getColumnModel().getColumn(0).setPreferredWidth(200);
			this.table.getColumnModel().getColumn(1).setPreferredWidth(110);
			this.table.getColumnModel().getColumn(2).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(3).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(4).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(5).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(6).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(7).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(8).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(9).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(10).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(11).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(12).setPreferredWidth(90);
			this.table.getColumnModel().getColumn(13).setPreferredWidth(90);
		}

		// Each icon is loaded from the classpath root. If the resource is missing, getResource
		// yields null and the ImageIcon constructor throws, so panel construction fails.
		this.printButton
				.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
		// Each button gets its own listener object, built with this panel.
		this.printButton.addActionListener(new TableButtonListener(this));

		this.yearLabel.setText("Jahr:");

		// A one-item placeholder that the constructor replaces with the full year list.
		this.yearComboBox.setModel(new DefaultComboBoxModel<>(
				new String[] { "2016" }));

		this.pdfButton
				.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
		this.pdfButton.addActionListener(new TableRefreshListener(this));

		this.refreshButton
				.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
		this.refreshButton.addActionListener(new TableDeleteListener(this));

		this.helpButton
				.setIcon(new ImageIcon(getClass().getResource("/hilfe24.png")));
		this.helpButton.addActionListener(new TableExportListener(this));

		//--- exportButton
		this.exportButton
				.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
		this.exportButton.setToolTipText("Export in CSV-Format");
		this.exportButton.addActionListener(new TablePrintListener(this));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// One row of buttons in the order print, PDF, export, refresh and help, each 33 pixels
		// wide, then an 18-pixel gap, the year label and the combo box. The scroll pane spans the
		// full width below them.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 726, Short.MAX_VALUE)
										.addGroup(layout.createSequentialGroup()
												.addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(this.helpButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
												.addGap(18, 18, 18)
												.addComponent(this.yearLabel)
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(this.yearComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addGap(0, 0, Short.MAX_VALUE)))
								.addContainerGap())
		);
		// The button row sits on top, and the scroll pane takes all the remaining height, starting
		// from a preferred height of 387.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
												.addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
										.addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
												.addComponent(this.helpButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(this.yearLabel)
												.addComponent(this.yearComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
								.addContainerGap())
		);
	}

	/**
	 * Builds the base name without an extension. Year 2018 gives "Jahresuebersicht_2018_" followed
	 * by the profile's field B, another underscore and the timestamp.
	 */
	final String buildExportFileName()
	{
		String timeStampString = InvoiceHtmlBuilder.getTimestampFileSafe();

		String fileBody = "Jahresuebersicht_" + Helpers.getComboText(
				this.yearComboBox) + "_" + this.profile.getFieldB() + "_" + timeStampString;

		return fileBody;
	}

	/**
	 * Writes semicolon-separated text: five header lines, a blank line, the column header, then
	 * one line per table row. Every cell, the last one included, is followed by a semicolon, so
	 * each of the 28 table lines ends with ";".
	 */
	final String buildCsv()
	{
		StringBuilder content = new StringBuilder();

		// These header values are appended as they are, without escaping, so a semicolon or line
		// break in a profile field shifts the columns in the file.
		content.append("Anrede:" + ";" + this.profile.getFieldA() + "\n");

		content.append("Name:" + ";" + this.profile.getFieldB() + "\n");

		content.append("Vorname:" + ";" + this.profile.getFieldC() + "\n");

		content.append("Steuernummer:" + ";" + this.profile.getSteuernummer() + "\n");

		content.append("Jahr:" + ";" + Helpers.getComboText(this.yearComboBox) + "\n");

		content.append("\n");

		// The header spells Maerz without the umlaut that the table's column name has.
		content.append("Bezeichnung;Summe;Januar;Februar;Maerz;April;Mai;Juni;Juli;August;September;Oktober;November;Dezember\n");

		Object valueObject;
		String valueString;

		for (int rowIndex = 0; rowIndex < this.table.getRowCount(); rowIndex++)
		{
			// Column 0 is included, so each line starts with the row label.
			for (int colIndex = 0; colIndex < this.table.getColumnCount(); colIndex++)
			{
				valueString = "";

				valueObject = this.table.getValueAt(rowIndex, colIndex);

				// Cells that are not strings, such as the null cells of months without a record,
				// stay as the empty string set above.
				if (valueObject instanceof String)
				{
					valueString = ((String) valueObject).replace("<html><b>", "");

					valueString = valueString.replace("</b></html>", "");

					// Value columns are parsed as amounts and written in the display format, so
					// the file matches what the table shows. Column 0 keeps its label text once
					// the bold html markup is removed, and row 0 keeps its booking dates.
					if (colIndex > 0 && rowIndex > 0)
					{
						TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(valueString);
						valueString = betrag.getTmbetragToGui(this.context);
					}
				}

				// The value and its separator are appended together, which produces the trailing
				// semicolon on each line.
				content.append(valueString + ";");
			}

			content.append("\n");
		}

		return content.toString();
	}

	/**
	 * Builds a complete HTML page from the screen stylesheet, a heading, the profile header
	 * fields, the year and the table as it is currently shown. The print and PDF actions both use
	 * this page.
	 */
	final String buildHtml()
	{
		StringBuilder content = new StringBuilder();

		content.append("<html><head><style>");

		content.append(PdfReport.screenStyle);

		content.append("</style></head><body>");

		content.append("<h1>Jahresübersicht</h1><p>" + InvoiceHtmlBuilder.formatToday(this.context) + ", "
				+ "billing-app.example" + "<br />");

		content.append("Anrede: " + this.profile.getFieldA() + "<br />");

		content.append("Name: " + this.profile.getFieldB() + "<br />");

		content.append("Vorname: " + this.profile.getFieldC() + "<br />");

		content.append("Steuernummer: " + this.profile.getSteuernummer() + "<br />");

		content.append("Jahr: " + Helpers.getComboText(this.yearComboBox) + "<br />" + "</p>");

		// Renders the table exactly as it stands, so the output depends on whether the table has
		// been loaded or refreshed for the selected year.
		content.append(PdfReport.tableToHtml(this.table));

		content.append("</body></html>");

		// String.replace changes every "@page {" in the page to a landscape A4 rule. If the
		// stylesheet has no such text, the page keeps its default size.
		String contentFinished = content.toString().replace("@page {", "@page { size: A4 landscape;");

		return contentFinished;
	}

	/**
	 * Prüft ob das Modul aktiv ist.
	 * Zeigt sonst einen Dialog, der anbietet, das Modul zu installieren.
	 * @return true wenn das Modul aktiv ist, sonst false
	 */
	public static boolean ensureModuleActive(final Controller context)
	{
		// The module check runs on every call, before any output is produced.
		if (!context.getDatabase().getZahlungsPlan().isActive("md_lohn"))
		{
			int answer = JOptionPane.showConfirmDialog(null, "Kostenpflichtiges Modul \"Lohnabrechnung\" ist nicht aktiv. Nicht alle Felder werden angezeigt.\nWollen Sie das Modul installieren?", context.translateId(60), JOptionPane.YES_NO_OPTION);
			// 0 is JOptionPane.YES_OPTION, so only a yes opens the module list. No, closing the
			// dialog and any other answer skip it.
			if (answer == 0)
			{
				ModuleDialog.openModuleList(context);
			}
			// Returns false even after the module list was opened, so the calling action stops at
			// this point in every case.
			return false;
		}

		return true;
	}

	/**
	 * Builds the HTML outside the try block, so only failures thrown by PdfReport.print produce
	 * the error dialog.
	 */
	void printButtonActionPerformed(final ActionEvent evt)
	{
		if (ensureModuleActive(this.context))
		{
			String html = this.buildHtml();
			try
			{
				PdfReport.print(html, title);
			}
			catch (Exception e)
			{
				// Any exception from printing shows a translated error message. The exception
				// itself is not shown.
				JOptionPane.showMessageDialog(this, this.context.translateId(403), this.context.translateId(29),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Runs only when the module is active. The file name and the page are both built fresh at
	 * click time, so they reflect the year currently selected.
	 */
	void pdfButtonActionPerformed(final ActionEvent evt)
	{
		if (ensureModuleActive(this.context))
		{
			InvoiceHtmlBuilder.exportPdf(this.context, this.buildExportFileName(), this.buildHtml());
		}
	}

	/**
	 * Same effect as onAction(1): the table is blanked and reloaded for the selected year.
	 */
	void refreshButtonActionPerformed(final ActionEvent evt)
	{
		this.clearValues();
	}

	void helpButtonActionPerformed(final ActionEvent evt)
	{
		// Opens a fixed tutorial page through the controller and needs no module check.
		Controller.openUrlInBrowser(this.context, "http://billing-app.example/tutorial20_Lohnabrechnung.html");
	}

	/**
	 * After the module check, asks for a target file, remembers its folder, writes buildCsv output
	 * there and reports success. It hides the panel at the end unless writing failed.
	 */
	void exportButtonActionPerformed(final ActionEvent evt)
	{
		if (ensureModuleActive(this.context))
		{
			// startWaiting is matched by stopWaiting on each path: the IOException branch stops
			// before its return, and the success path and the no-file path both reach the call at
			// the end.
			this.context.startWaiting();

			String fileName = this.buildExportFileName();
			// The last export folder from the settings is offered as the starting folder, together
			// with the generated base name.
			String exportDir = this.context.getSettings().getVerzRechnungenExport();

			File file = InvoiceHtmlBuilder.chooseFile(this.context, 1, 0, exportDir, fileName, false, true, false);

			// A null result skips writing and messages but still reaches the final stopWaiting and
			// hides the panel.
			if (file != null)
			{
				// A file with no parent leaves the stored folder unchanged. Otherwise the folder
				// is saved to the settings at once, before the file is written.
				String parent = file.getParent();
				if (parent != null)
				{
					this.context.getSettings().setVerzRechnungenExport(parent);
					this.context.saveSettings();
				}

				String path = file.toString();

				// Endung .csv ergänzen, falls sie fehlt
				if (Controller.isWindows())
				{
					// Applies on Windows only. The last four characters are compared without
					// regard to case, so "x.CSV" stays as it is and "x.txt" becomes "x.txt.csv". A
					// path of four characters or fewer always gets the suffix.
					if (path.length() > 4)
					{
						if (!path.substring(path.length() - 4).equalsIgnoreCase(".csv"))
						{
							path = path + ".csv";
						}
					}
					else
					{
						path = path + ".csv";
					}
				}

				File csvFile = new File(path);
				try
				{
					String csv = this.buildCsv();
					// CP850 is a DOS code page, so characters outside it cannot be stored in the
					// file as they are. Any existing file at this path is overwritten.
					Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvFile), "CP850"));
					writer.write(csv);
					writer.close();
				}
				catch (IOException e)
				{
					// Writes the stack trace to standard error and shows the localized message in
					// an error dialog. The return keeps the panel visible.
					e.printStackTrace();
					this.context.stopWaiting();
					JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), this.context.translateId(29),
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				// The success message names the CSV path. It is shown only after the file was
				// written.
				this.context.stopWaiting();
				JOptionPane.showMessageDialog(this, this.context.translateId(379) + "\n" + csvFile.toString(),
						this.context.translateId(60), JOptionPane.INFORMATION_MESSAGE);
			}

			// On the success path this is a second stopWaiting, and on the no-file path it is the
			// only one.
			this.context.stopWaiting();
			// Hides this panel after a successful export or a cancelled chooser.
			this.setVisible(false);
		}
	}

	private JScrollPane scrollPane;
	/**
	 * Left at package visibility, unlike the other components.
	 */
	JTable table;
	private JButton printButton;
	private JButton pdfButton;
	private JButton refreshButton;
	private JButton helpButton;
	private JButton exportButton;
	/**
	 * Raw JComboBox type. The constructor fills it with year strings, and Helpers.getComboText
	 * reads the selected one.
	 */
	private JComboBox yearComboBox;
	private JLabel yearLabel;
}
