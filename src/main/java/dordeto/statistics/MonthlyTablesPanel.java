/*
 * Shows income and expense figures side by side as two read-only three-column tables (category,
 * month 1, month 2), each with print, CSV and PDF buttons and a row-count label. The constructor
 * first builds widgets and layouts with German placeholder texts, then replaces titles, tooltips
 * and headers with Controller texts, styles both tables and empties the placeholder rows. The
 * model getters let callers fill the tables, the header setters rename the month columns in both
 * tables, and updateCounts must be called after any change because the labels are not bound to the
 * models.
 */
package dordeto.statistics;

import java.awt.Dimension;
import java.awt.GridLayout;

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
import dordeto.fromTemplate.ActionHandler;
import dordeto.util.ObjektStore;

public final class MonthlyTablesPanel extends JPanel implements ActionHandler{
	// VVVVV Module: monthly tables VVVVV

	public static String caption;

	/**
	 * Package-visible so the button listeners can read texts and pass the controller to the
	 * exports; assigned only after all widgets and layouts exist.
	 */
	Controller translator;

	private JButton pdfExpenseButton;
	private JButton printIncomeButton;
	private JButton csvIncomeButton;
	private JButton pdfIncomeButton;
	private JButton printExpenseButton;
	private JButton csvExpenseButton;
	private JLabel expenseCountLabel;
	private JLabel incomeCountLabel;
	private JPanel expenseOuterPanel;
	private JPanel expenseBorderPanel;
	private JPanel incomeBorderPanel;
	private JPanel incomeOuterPanel;
	private JScrollPane expenseScrollPane;
	private JScrollPane incomeScrollPane;
	/**
	 * Package-visible so the print, CSV and PDF listeners can hand these tables to the exports.
	 */
	JTable expenseTable;
	JTable incomeTable;

	/**
	 * The panel is passed to ExportDialog as its ActionHandler; this method and endBusy map to the
	 * controller's startWaiting and stopWaiting.
	 */
	@Override
	public final void startBusy() {
		translator.startWaiting();		
	}

	@Override
	public final void endBusy() {
		translator.stopWaiting();		
	}

	/** Creates the panel with its income and expense tables.
	 * 
	 * @param controller controller that supplies the translated texts and the exports
	 */
	public MonthlyTablesPanel(final Controller controller) {

		incomeOuterPanel = new JPanel();
		incomeBorderPanel = new JPanel();
		incomeCountLabel = new JLabel();
		incomeScrollPane = new JScrollPane();
		incomeTable = new JTable();
		printIncomeButton = new JButton();
		csvIncomeButton = new JButton();
		pdfIncomeButton = new JButton();
		expenseOuterPanel = new JPanel();
		expenseBorderPanel = new JPanel();
		expenseCountLabel = new JLabel();
		expenseScrollPane = new JScrollPane();
		expenseTable = new JTable();
		printExpenseButton = new JButton();
		csvExpenseButton = new JButton();
		pdfExpenseButton = new JButton();

		// One row with two equal cells, filled in add order: the income block goes in first and
		// sits on the left, the expense block on the right.
		setLayout(new GridLayout(1, 2));

		// The German title is a placeholder; later the constructor casts this border to
		// TitledBorder to set a translated title, so it must stay a titled border.
		incomeBorderPanel.setBorder(BorderFactory.createTitledBorder("Einnahmen"));

		// Initial text only; updateCounts overwrites it at the end of the constructor.
		incomeCountLabel.setText("[0]");

		// The four empty rows are removed again by clearIncome; the three column names fix the
		// column count that the model's three-entry flag array and the header setters (indices 0
		// to 2) depend on.
		incomeTable.setModel(new IncomeTableModel(this,
				new Object [][] {
						{null, null, null},
						{null, null, null},
						{null, null, null},
						{null, null, null}
				},
				new String [] {
						"Kategorie", "Monat1", "Monat2"
				}
				));
		incomeTable.setRowHeight(20);
		// With reordering off, view column positions stay equal to model positions, which the
		// header setters and rightAlignColumn address by index.
		incomeTable.getTableHeader().setReorderingAllowed(false);
		incomeScrollPane.setViewportView(incomeTable);

		// Icon is loaded from the classpath root; getResource gives null for a missing file, and
		// ImageIcon then throws, so the constructor fails.
		printIncomeButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		printIncomeButton.setToolTipText("Tabelle ausdrucken");
		printIncomeButton.setFocusPainted(false);
		// Only the print buttons get a fixed 57x33 size; the CSV and PDF buttons keep their
		// natural size.
		printIncomeButton.setMaximumSize(new Dimension(57, 33));
		printIncomeButton.setMinimumSize(new Dimension(57, 33));
		printIncomeButton.setPreferredSize(new Dimension(57, 33));
		// Each button gets its own listener that holds this panel and reaches translator and
		// incomeTable through it.
		printIncomeButton.addActionListener(new PrintIncomeListener(this));

		csvIncomeButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		csvIncomeButton.setToolTipText("Tabelle in CSV-Format exportieren");
		csvIncomeButton.setFocusPainted(false);
		csvIncomeButton.addActionListener(new CsvIncomeListener(this));

		pdfIncomeButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		pdfIncomeButton.setToolTipText("Speichern in PDF-Format");
		pdfIncomeButton.setFocusPainted(false);
		pdfIncomeButton.addActionListener(new PdfIncomeListener(this));

		GroupLayout incomeBorderLayout = new GroupLayout(incomeBorderPanel);
		incomeBorderPanel.setLayout(incomeBorderLayout);
		// Scroll pane and button row share one column; the preferred gap with maximum
		// Short.MAX_VALUE takes spare width, pushing the count label to the right edge. In
		// addComponent, -1 is GroupLayout.DEFAULT_SIZE and -2 PREFERRED_SIZE, so (-2, 33, -2)
		// holds min and max at the button's own preferred size with 33 as the preferred value.
		incomeBorderLayout.setHorizontalGroup(
				incomeBorderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(incomeBorderLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(incomeBorderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(incomeScrollPane, GroupLayout.Alignment.TRAILING, -1, 373, Short.MAX_VALUE)
								.addGroup(GroupLayout.Alignment.TRAILING, incomeBorderLayout.createSequentialGroup()
										.addComponent(printIncomeButton, -2, 33, -2)
										.addGap(7, 7, 7)
										.addComponent(csvIncomeButton, -2, 33, -2)
										.addGap(7, 7, 7)
										.addComponent(pdfIncomeButton, -2, 33, -2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
										.addComponent(incomeCountLabel)))
								.addContainerGap())
				);
		// Vertically the three buttons and the count label form one bottom-aligned row above the
		// scroll pane, which alone grows when the panel gets taller.
		incomeBorderLayout.setVerticalGroup(
				incomeBorderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, incomeBorderLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(incomeBorderLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(printIncomeButton, -2, 33, -2)
								.addComponent(csvIncomeButton, -2, 33, -2)
								.addComponent(pdfIncomeButton, -2, 33, -2)
								.addComponent(incomeCountLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(incomeScrollPane, -1, 183, Short.MAX_VALUE)
						.addContainerGap())
				);

		// The outer panel only puts container gaps around the titled panel on every side and lets
		// it stretch both ways.
		GroupLayout incomeOuterLayout = new GroupLayout(incomeOuterPanel);
		incomeOuterPanel.setLayout(incomeOuterLayout);
		incomeOuterLayout.setHorizontalGroup(
				incomeOuterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(incomeOuterLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(incomeBorderPanel, -1, -1, Short.MAX_VALUE)
						.addContainerGap())
				);
		incomeOuterLayout.setVerticalGroup(
				incomeOuterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(incomeOuterLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(incomeBorderPanel, -1, -1, Short.MAX_VALUE)
						.addContainerGap())
				);

		// First add, so it takes the left grid cell.
		add(incomeOuterPanel);

		// The expense side mirrors the income side widget for widget; its border is likewise
		// retitled later through a TitledBorder cast.
		expenseBorderPanel.setBorder(BorderFactory.createTitledBorder("Ausgaben"));

		expenseCountLabel.setText("[0]");

		expenseTable.setModel(new ExpenseTableModel(this,
				new Object [][] {
						{null, null, null},
						{null, null, null},
						{null, null, null},
						{null, null, null}
				},
				new String [] {
						"Kategorie", "Monat1", "Monat2"
				}
				));
		expenseTable.setRowHeight(20);
		expenseTable.getTableHeader().setReorderingAllowed(false);
		expenseScrollPane.setViewportView(expenseTable);
		 
		printExpenseButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		printExpenseButton.setToolTipText("Tabelle ausdrucken");
		printExpenseButton.setFocusPainted(false);
		printExpenseButton.setMaximumSize(new Dimension(57, 33));
		printExpenseButton.setMinimumSize(new Dimension(57, 33));
		printExpenseButton.setPreferredSize(new Dimension(57, 33));
		printExpenseButton.addActionListener(new PrintExpenseListener(this));

		csvExpenseButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		csvExpenseButton.setToolTipText("Tabelle in CSV-Format exportieren");
		csvExpenseButton.setFocusPainted(false);
		csvExpenseButton.addActionListener(new CsvExpenseListener(this));

		pdfExpenseButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		pdfExpenseButton.setToolTipText("Speichern in PDF-Format");
		pdfExpenseButton.setFocusPainted(false);
		pdfExpenseButton.addActionListener(new PdfExpenseListener(this));

		GroupLayout expenseBorderLayout = new GroupLayout(expenseBorderPanel);
		expenseBorderPanel.setLayout(expenseBorderLayout);
		expenseBorderLayout.setHorizontalGroup(
				expenseBorderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, expenseBorderLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(expenseBorderLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(expenseScrollPane, -1, 373, Short.MAX_VALUE)
								.addGroup(expenseBorderLayout.createSequentialGroup()
										.addComponent(printExpenseButton, -2, 33, -2)
										.addGap(7, 7, 7)
										.addComponent(csvExpenseButton, -2, 33, -2)
										.addGap(7, 7, 7)
										.addComponent(pdfExpenseButton, -2, 33, -2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
										.addComponent(expenseCountLabel)))
								.addContainerGap())
				);
		expenseBorderLayout.setVerticalGroup(
				expenseBorderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, expenseBorderLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(expenseBorderLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(printExpenseButton, -2, 33, -2)
								.addComponent(csvExpenseButton, -2, 33, -2)
								.addComponent(pdfExpenseButton, -2, 33, -2)
								.addComponent(expenseCountLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(expenseScrollPane, -1, 183, Short.MAX_VALUE)
						.addContainerGap())
				);

		GroupLayout expenseOuterLayout = new GroupLayout(expenseOuterPanel);
		expenseOuterPanel.setLayout(expenseOuterLayout);
		expenseOuterLayout.setHorizontalGroup(
				expenseOuterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(expenseOuterLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(expenseBorderPanel, -1, -1, Short.MAX_VALUE)
						.addContainerGap())
				);
		expenseOuterLayout.setVerticalGroup(
				expenseOuterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(expenseOuterLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(expenseBorderPanel, -1, -1, Short.MAX_VALUE)
						.addContainerGap())
				);

		// Second add, so the expense block fills the right grid cell.
		add(expenseOuterPanel);

		// VVVVV Edit only below this line VVVVV

		this.translator = controller;

		// Panel caption
		caption = translator.translateId(582);
		// Border title
		((TitledBorder) this.expenseBorderPanel.getBorder()).setTitle(translator.translateId(157));
		((TitledBorder) this.incomeBorderPanel.getBorder()).setTitle(translator.translateId(547));
		// Button tooltips
		printExpenseButton.setToolTipText(translator.translateId(348));
		// Both tables share the same three tooltip texts, set again for the income buttons below.
		csvExpenseButton.setToolTipText(translator.translateId(349));
		pdfExpenseButton.setToolTipText(translator.translateId(350));
		printIncomeButton.setToolTipText(translator.translateId(348));
		csvIncomeButton.setToolTipText(translator.translateId(349));
		pdfIncomeButton.setToolTipText(translator.translateId(350));
		// Column headers
		expenseTable.getColumnModel().getColumn(0).setHeaderValue(translator.translateId(226));
		incomeTable.getColumnModel().getColumn(0).setHeaderValue(translator.translateId(226));
		// Both month columns start with the same translated header; callers rename them through
		// the setters, which change both tables at once.
		setMonth1Header(translator.translateId(53));
		setMonth2Header(translator.translateId(53));
		// Uniform formatting for all tables
		ObjektStore.styleTable(translator, expenseTable);
		ObjektStore.styleTable(translator, incomeTable);
		// Columns 1 and 2 hold the monthly figures and are right-aligned; column 0, the category,
		// keeps the styled default.
		ObjektStore.rightAlignColumn(expenseTable, 1);
		ObjektStore.rightAlignColumn(expenseTable, 2);
		ObjektStore.rightAlignColumn(incomeTable, 1);
		ObjektStore.rightAlignColumn(incomeTable, 2);

		// Clear the placeholder rows
		clearExpenses();
		// Together with clearExpenses, removes the four placeholder rows created with the models,
		// so both tables start empty.
		clearIncome();

		// Runs after clearing, so both labels read [0]; callers that fill the tables must call it
		// again.
		updateCounts();
	}

	/**
	 * Removes rows from the last index down to 0, so each removal leaves the indices still to
	 * remove unchanged; for 4 rows it removes 3, 2, 1, 0. An empty model skips the loop.
	 */
	public final void clearExpenses() {
		final DefaultTableModel tm = (DefaultTableModel) expenseTable.getModel();
		for (int r = tm.getRowCount()-1; r >= 0; r--)
			tm.removeRow(r);
	}

	/**
	 * Same back-to-front removal as clearExpenses, on the income model.
	 */
	public final void clearIncome() {
		final DefaultTableModel tm = (DefaultTableModel) incomeTable.getModel();
		for (int r = tm.getRowCount()-1; r >= 0; r--)
			tm.removeRow(r);
	}

	/**
	 * Writes each table's row count as [n], so 12 income rows show [12]; nothing else refreshes
	 * these labels.
	 */
	public final void updateCounts() {
		expenseCountLabel.setText("[" + expenseTable.getRowCount() + "]");
		incomeCountLabel.setText("[" + incomeTable.getRowCount() + "]");
	}

	/**
	 * Cast holds because the constructor installs an ExpenseTableModel, a DefaultTableModel; after
	 * changing rows, call updateCounts.
	 */
	public final DefaultTableModel getExpenseModel() {
		return (DefaultTableModel) expenseTable.getModel();
	}

	/**
	 * Same as getExpenseModel, for the IncomeTableModel of the income table.
	 */
	public final DefaultTableModel getIncomeModel() {
		return (DefaultTableModel) incomeTable.getModel();
	}

	/**
	 * Renames column 1 by view position in both tables, so the two always show the same month
	 * label.
	 */
	public final void setMonth1Header(final String header) {
		expenseTable.getColumnModel().getColumn(1).setHeaderValue(header);
		incomeTable.getColumnModel().getColumn(1).setHeaderValue(header);
	}
	
	/**
	 * Same as setMonth1Header, for column 2.
	 */
	public final void setMonth2Header(final String header) {
		expenseTable.getColumnModel().getColumn(2).setHeaderValue(header);
		incomeTable.getColumnModel().getColumn(2).setHeaderValue(header);
	}

	// ^^^^^ End of module: monthly tables ^^^^^
}
