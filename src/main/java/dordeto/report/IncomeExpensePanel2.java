/*
 * Swing panel that shows income and expense figures in two three-column tables placed side by
 * side, each with print, CSV and PDF buttons and a bracketed row-count label. The constructor
 * first builds the widgets with fixed German text and lays them out with GroupLayout. It then
 * replaces titles, tooltips and headers with controller translations, styles the tables and
 * removes the placeholder rows. getIncomeModel and getExpenseModel hand out the live models, but
 * the count labels change only when updateCountLabels is called. Listeners in this package read
 * the package-private controller and table fields, and the static helpers open an ExportDialog or
 * run a CSV export with this panel as the ActionHandler, whose startBusy and endBusy switch the
 * controller's waiting state.
 */
package dordeto.report;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.fromTemplate.ActionHandler;
import dordeto.fromTemplate.ExportDialog;
import dordeto.util.ObjektStore;

public final class IncomeExpensePanel2
extends JPanel
implements ActionHandler
{

	/**
	 * Static, so it is shared by every instance; each constructor call overwrites it with the
	 * translated text, and the last panel built wins.
	 */
	public static String title;

	/**
	 * Package-private so listener classes can reach translations and exports; it stays null until
	 * late in the constructor.
	 */
	Controller controller;
	/**
	 * Package-private, like incomeTable, so the print and export listeners can read the table at
	 * click time.
	 */
	JTable expenseTable;
	JTable incomeTable;
	private JButton expensePdfButton;
	private JButton incomePrintButton;
	private JButton incomeCsvButton;
	private JButton incomePdfButton;
	private JButton expensePrintButton;
	private JButton expenseCsvButton;
	private JLabel expenseCountLabel;
	private JLabel incomeCountLabel;
	private JPanel expenseOuterPanel;
	private JPanel expenseBorderPanel;
	private JPanel incomeBorderPanel;
	private JPanel incomeOuterPanel;
	private JScrollPane expenseScrollPane;
	private JScrollPane incomeScrollPane;

	/**
	 * Widget creation and layout come first, and the controller-driven translation and styling
	 * come last; nothing before the controller assignment may call the controller.
	 */
	public IncomeExpensePanel2(Controller controller)
	{
		this.incomeOuterPanel = new JPanel();
		this.incomeBorderPanel = new JPanel();
		this.incomeCountLabel = new JLabel();
		this.incomeScrollPane = new JScrollPane();
		this.incomeTable = new JTable();
		this.incomePrintButton = new JButton();
		this.incomeCsvButton = new JButton();
		this.incomePdfButton = new JButton();
		this.expenseOuterPanel = new JPanel();
		this.expenseBorderPanel = new JPanel();
		this.expenseCountLabel = new JLabel();
		this.expenseScrollPane = new JScrollPane();
		this.expenseTable = new JTable();
		this.expensePrintButton = new JButton();
		this.expenseCsvButton = new JButton();
		this.expensePdfButton = new JButton();

		// One row, two cells: incomeOuterPanel is added first and takes the left half,
		// expenseOuterPanel takes the right half.
		setLayout(new GridLayout(1, 2));

		// German placeholder title; it is replaced further down by translateId(547), which needs
		// the border to stay a TitledBorder.
		this.incomeBorderPanel.setBorder(BorderFactory.createTitledBorder("Einnahmen"));

		this.incomeCountLabel.setText("[0]");

		// Four all-null placeholder rows give the table a shape at design time; clearIncome
		// removes them at the end of the constructor, so the panel starts with zero rows.
		this.incomeTable.setModel(new ColumnEditableTableModel3(this, new Object[][] {
			{ null, null, null },
			{ null, null, null },
			{ null, null, null },
			{ null, null, null }
		}, new String[] {
			"Kategorie", "Monat1", "Monat2"
		}));
		this.incomeTable.setRowHeight(20);
		// With reordering off, view column positions stay equal to model positions, so
		// getColumn(1) and getColumn(2) in the header setters and right-alignment calls always hit
		// the two month columns.
		this.incomeTable.getTableHeader().setReorderingAllowed(false);
		this.incomeScrollPane.setViewportView(this.incomeTable);

		// getResource returns null when the image is not on the classpath, and ImageIcon then
		// fails with a NullPointerException, so construction depends on these resources being
		// packaged.
		this.incomePrintButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
		this.incomePrintButton.setToolTipText("Tabelle ausdrucken");
		this.incomePrintButton.setFocusPainted(false);
		// The layout below pins each button to 33 by 33 through PREFERRED_SIZE bounds, so these
		// component sizes do not decide the width inside the group.
		this.incomePrintButton.setMaximumSize(new Dimension(57, 33));
		this.incomePrintButton.setMinimumSize(new Dimension(57, 33));
		this.incomePrintButton.setPreferredSize(new Dimension(57, 33));
		this.incomePrintButton.addActionListener(new PrintListener3(this));

		this.incomeCsvButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
		this.incomeCsvButton.setToolTipText("Tabelle in CSV-Format exportieren");
		this.incomeCsvButton.setFocusPainted(false);
		this.incomeCsvButton.addActionListener(new CsvExportListener(this));

		this.incomePdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
		this.incomePdfButton.setToolTipText("Speichern in PDF-Format");
		this.incomePdfButton.setFocusPainted(false);
		this.incomePdfButton.addActionListener(new FirstActionListener(this));

		// In these GroupLayout calls -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
		// Short.MAX_VALUE: the scroll pane prefers 373 pixels wide and grows without limit, the
		// three buttons are fixed at 33 with 7-pixel gaps, and the stretchable gap pushes the
		// count label to the right edge.
		GroupLayout incomeBorderPanelLayout = new GroupLayout(this.incomeBorderPanel);
		this.incomeBorderPanel.setLayout(incomeBorderPanelLayout);
		incomeBorderPanelLayout
			.setHorizontalGroup(incomeBorderPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(incomeBorderPanelLayout
				.createSequentialGroup()
				.addContainerGap()
				.addGroup(incomeBorderPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.incomeScrollPane, GroupLayout.Alignment.TRAILING, -1, 373, 32767)
				.addGroup(GroupLayout.Alignment.TRAILING,
				incomeBorderPanelLayout
				.createSequentialGroup()
				.addComponent(this.incomePrintButton,
				-2, 33, -2)
				.addGap(7, 7, 7)
				.addComponent(this.incomeCsvButton, -2,
				33, -2)
				.addGap(7, 7, 7)
				.addComponent(this.incomePdfButton, -2,
				33, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
				.addComponent(this.incomeCountLabel)))
				.addContainerGap()));

		// Vertically the button row with the count label sits on top, trailing-aligned, and the
		// scroll pane below prefers 183 pixels of height and takes all extra space.
		incomeBorderPanelLayout.setVerticalGroup(incomeBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING,
			incomeBorderPanelLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(incomeBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
			.addComponent(this.incomePrintButton, -2, 33, -2)
			.addComponent(this.incomeCsvButton, -2, 33, -2)
			.addComponent(this.incomePdfButton, -2, 33, -2)
			.addComponent(this.incomeCountLabel))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(this.incomeScrollPane, -1, 183, 32767)
			.addContainerGap()));

		// The outer panel only adds container gaps around the bordered panel and lets it stretch
		// both ways, up to Short.MAX_VALUE.
		GroupLayout incomeOuterPanelLayout = new GroupLayout(this.incomeOuterPanel);
		this.incomeOuterPanel.setLayout(incomeOuterPanelLayout);
		incomeOuterPanelLayout.setHorizontalGroup(incomeOuterPanelLayout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(incomeOuterPanelLayout.createSequentialGroup()
			.addContainerGap().addComponent(this.incomeBorderPanel, -1, -1, 32767)
			.addContainerGap()));

		incomeOuterPanelLayout.setVerticalGroup(incomeOuterPanelLayout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(incomeOuterPanelLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(this.incomeBorderPanel, -1, -1, 32767)
			.addContainerGap()));

		add(this.incomeOuterPanel);

		// German placeholder title; it is replaced by translateId(157) further down.
		this.expenseBorderPanel.setBorder(BorderFactory.createTitledBorder("Ausgaben"));

		this.expenseCountLabel.setText("[0]");

		// The four placeholder rows are removed by clearExpenses at the end of the constructor.
		this.expenseTable.setModel(new EditableColumnTableModel(this, new Object[][] {
			{ null, null, null },
			{ null, null, null },
			{ null, null, null },
			{ null, null, null }
		}, new String[] {
			"Kategorie", "Monat1", "Monat2"
		}));
		this.expenseTable.setRowHeight(20);
		// Reordering stays off for the same reason as on the income table: column indexes 1 and 2
		// must keep meaning the month columns.
		this.expenseTable.getTableHeader().setReorderingAllowed(false);
		this.expenseScrollPane.setViewportView(this.expenseTable);

		this.expensePrintButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
		this.expensePrintButton.setToolTipText("Tabelle ausdrucken");
		this.expensePrintButton.setFocusPainted(false);
		this.expensePrintButton.setMaximumSize(new Dimension(57, 33));
		this.expensePrintButton.setMinimumSize(new Dimension(57, 33));
		this.expensePrintButton.setPreferredSize(new Dimension(57, 33));
		this.expensePrintButton.addActionListener(new SecondActionListener(this));

		this.expenseCsvButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
		this.expenseCsvButton.setToolTipText("Tabelle in CSV-Format exportieren");
		this.expenseCsvButton.setFocusPainted(false);
		this.expenseCsvButton.addActionListener(new ThirdActionListener(this));

		this.expensePdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
		this.expensePdfButton.setToolTipText("Speichern in PDF-Format");
		this.expensePdfButton.setFocusPainted(false);
		this.expensePdfButton.addActionListener(new FourthActionListener(this));

		GroupLayout expenseBorderPanelLayout = new GroupLayout(this.expenseBorderPanel);
		this.expenseBorderPanel.setLayout(expenseBorderPanelLayout);
		expenseBorderPanelLayout
			.setHorizontalGroup(expenseBorderPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
				expenseBorderPanelLayout
				.createSequentialGroup()
				.addContainerGap()
				.addGroup(expenseBorderPanelLayout
				.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(this.expenseScrollPane, -1, 373, 32767)
				.addGroup(expenseBorderPanelLayout
				.createSequentialGroup()
				.addComponent(this.expensePrintButton,
				-2, 33, -2)
				.addGap(7, 7, 7)
				.addComponent(this.expenseCsvButton, -2,
				33, -2)
				.addGap(7, 7, 7)
				.addComponent(this.expensePdfButton, -2,
				33, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
				.addComponent(this.expenseCountLabel)))
				.addContainerGap()));

		expenseBorderPanelLayout.setVerticalGroup(expenseBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING,
			expenseBorderPanelLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(expenseBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
			.addComponent(this.expensePrintButton, -2, 33, -2)
			.addComponent(this.expenseCsvButton, -2, 33, -2)
			.addComponent(this.expensePdfButton, -2, 33, -2)
			.addComponent(this.expenseCountLabel))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(this.expenseScrollPane, -1, 183, 32767)
			.addContainerGap()));

		GroupLayout expenseOuterPanelLayout = new GroupLayout(this.expenseOuterPanel);
		this.expenseOuterPanel.setLayout(expenseOuterPanelLayout);
		expenseOuterPanelLayout
			.setHorizontalGroup(expenseOuterPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(expenseOuterPanelLayout
				.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.expenseBorderPanel,
				-1, -1, 32767)
				.addContainerGap()));

		expenseOuterPanelLayout
			.setVerticalGroup(expenseOuterPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(expenseOuterPanelLayout
				.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.expenseBorderPanel, -1,
				-1, 32767).addContainerGap()));

		add(this.expenseOuterPanel);

		//-----------------------------------------------------------
		this.controller = controller;
		IncomeExpensePanel2.title = this.controller.translateId(582);

		((TitledBorder) this.expenseBorderPanel.getBorder()).setTitle(this.controller.translateId(157));
		((TitledBorder) this.incomeBorderPanel.getBorder()).setTitle(this.controller.translateId(547));

		// Both tables share the same three tooltip ids: 348 for print, 349 for CSV and 350 for
		// PDF.
		this.expensePrintButton.setToolTipText(this.controller.translateId(348));
		this.expenseCsvButton.setToolTipText(this.controller.translateId(349));
		this.expensePdfButton.setToolTipText(this.controller.translateId(350));
		this.incomePrintButton.setToolTipText(this.controller.translateId(348));
		this.incomeCsvButton.setToolTipText(this.controller.translateId(349));
		this.incomePdfButton.setToolTipText(this.controller.translateId(350));

		// Column 0 of both tables gets the same translated header, id 38.
		this.expenseTable.getColumnModel()
			.getColumn(0).setHeaderValue(this.controller.translateId(38));
		this.incomeTable.getColumnModel()
			.getColumn(0).setHeaderValue(this.controller.translateId(38));

		// Both month columns start with the same text, id 53, until a caller sets their headers
		// separately.
		setMonth1Header(this.controller.translateId(53));
		setMonth2Header(this.controller.translateId(53));

		ObjektStore.styleTable(this.controller, this.expenseTable);
		ObjektStore.styleTable(this.controller, this.incomeTable);
		// Columns 1 and 2 are the month columns, right-aligned in both tables.
		ObjektStore.rightAlignColumn(this.expenseTable, 1);
		ObjektStore.rightAlignColumn(this.expenseTable, 2);
		ObjektStore.rightAlignColumn(this.incomeTable, 1);
		ObjektStore.rightAlignColumn(this.incomeTable, 2);

		// Removing the placeholder rows before updateCountLabels makes both labels read [0].
		clearExpenses();
		clearIncome();
		updateCountLabels();

	}

	/**
	 * This starts the controller's waiting state and never stops it itself; endBusy is the
	 * one that calls stopWaiting.
	 */
	@Override
	public final void startBusy()
	{
		this.controller.startWaiting();

	}

	@Override
	public final void endBusy()
	{
		this.controller.stopWaiting();

	}

	/**
	 * Rows are removed from the last index down, so removal never shifts a row that is still to be
	 * visited; a forward loop with removeRow(i) would skip every second row. An empty model leaves
	 * the loop without a single pass.
	 */
	public final void clearExpenses()
	{
		DefaultTableModel model;

		model = (DefaultTableModel) this.expenseTable.getModel();
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}

	}

	/**
	 * Same backward removal as clearExpenses, applied to the income model.
	 */
	public final void clearIncome()
	{
		DefaultTableModel model;

		model = (DefaultTableModel) this.incomeTable.getModel();
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}

	}

	/**
	 * The counts come from JTable.getRowCount, the rows the table shows, so with 12 income rows
	 * the left label reads [12]; it must be called again after every model change.
	 */
	public final void updateCountLabels()
	{
		this.expenseCountLabel.setText("[" + this.expenseTable.getRowCount() + "]");
		this.incomeCountLabel.setText("[" + this.incomeTable.getRowCount() + "]");

	}

	/**
	 * Returns the live model, so rows added or removed through it show at once in the table but
	 * not in the count label.
	 */
	public final DefaultTableModel getExpenseModel()
	{
		return (DefaultTableModel) this.expenseTable.getModel();
	}

	public final DefaultTableModel getIncomeModel()
	{
		return (DefaultTableModel) this.incomeTable.getModel();
	}

	/**
	 * Sets the same header text on column 1 of both tables, so income and expense month columns
	 * always carry equal labels.
	 */
	public final void setMonth1Header(String value)
	{

		this.expenseTable.getColumnModel()
			.getColumn(1).setHeaderValue(value);
		this.incomeTable.getColumnModel()
			.getColumn(1).setHeaderValue(value);
	}

	/**
	 * Same as setMonth1Header, for column 2 of both tables.
	 */
	public final void setMonth2Header(String value)
	{
		this.expenseTable.getColumnModel()
			.getColumn(2).setHeaderValue(value);
		this.incomeTable.getColumnModel()
			.getColumn(2).setHeaderValue(value);
	}

	/**
	 * Opens a PDF export dialog on the income table, titled with id 547, the same text as the
	 * income border, with the panel passed as the ActionHandler.
	 */
	static void exportIncomeToPdf(IncomeExpensePanel2 panel, ActionEvent event)
	{
		new ExportDialog(panel.controller, panel.incomeTable, panel.controller.translateId(547), panel).showForPdf();
	}

	/**
	 * Opens a print dialog on the expense table, titled with id 157, the same text as the expense
	 * border.
	 */
	static void printExpenses(IncomeExpensePanel2 panel, ActionEvent event)
	{
		new ExportDialog(panel.controller, panel.expenseTable, panel.controller.translateId(157), panel).showForPrint();
	}

	/**
	 * Writes the expense table to CSV directly, with no dialog step in between.
	 */
	static void exportExpensesToCsv(IncomeExpensePanel2 panel, ActionEvent event)
	{
		InvoiceHtmlBuilder.exportTableToCsv(panel.controller, panel.expenseTable);
	}

	/**
	 * Same dialog as exportIncomeToPdf, but on the expense table and titled with id 157.
	 */
	static void exportExpensesToPdf(IncomeExpensePanel2 panel, ActionEvent event)
	{
		new ExportDialog(panel.controller, panel.expenseTable, panel.controller.translateId(157), panel).showForPdf();
	}
}
