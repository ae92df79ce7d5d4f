/*
 * Builds a panel with two side-by-side table views, income on the left and expenses on the right,
 * each with print, CSV and PDF buttons and a "[N]" row-count label. The constructor first creates
 * every component and lays it out with placeholder German texts, then stores the controller and
 * replaces the border titles, tooltips and column headers with translated strings. Both tables
 * start with four placeholder rows that are removed before the constructor returns. Callers then
 * fill the models returned by getIncomeModel and getExpenseModel, and call updateRowCounts
 * afterwards because the labels do not follow model changes on their own.
 */
package dordeto.statistics;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

/**
 * UI panel that displays two side-by-side tables:
 * <ul>
 *   <li>left: Income</li>
 *   <li>right: Expenses</li>
 * </ul>
 *
 * Each table has export/print actions and shows a row-count label.
 */
@SuppressWarnings("serial")
public final class TablePanel extends JPanel implements ActionHandler {

	/**
	 * Panel title, translated from resource id 582.
	 */
	public static String title;

	/** Application controller, used for translations and the table actions. */
	Controller controller;

	/**
	 * The buttons, labels, wrappers and scroll panes below are all created at the start of the
	 * constructor, so every one is non-null before any layout or listener code touches it.
	 */
	private JButton expensePdfButton;
	private JButton incomePrintButton;
	private JButton incomeCsvButton;
	private JButton incomePdfButton;
	private JButton expensePrintButton;
	private JButton expenseCsvButton;

	private JLabel expenseCountLabel;
	private JLabel incomeCountLabel;

	private JPanel expenseWrapper;
	private JPanel expenseBorderPanel;
	private JPanel incomeBorderPanel;
	private JPanel incomeWrapper;

	private JScrollPane expenseScroll;
	private JScrollPane incomeScroll;

	/** Expenses table (right side). */
	JTable expenseTable;

	/** Income table (left side). */
	JTable incomeTable;

	/**
	 * Builds the panel UI and wires actions.
	 *
	 * @param controller application controller
	 */
	public TablePanel(final Controller controller) {
		// All components are created before any layout code runs, because the GroupLayout calls
		// below refer to them through these fields.
		this.incomeWrapper = new JPanel();
		this.incomeBorderPanel = new JPanel();
		this.incomeCountLabel = new JLabel();
		this.incomeScroll = new JScrollPane();
		this.incomeTable = new JTable();
		this.incomePrintButton = new JButton();
		this.incomeCsvButton = new JButton();
		this.incomePdfButton = new JButton();
		this.expenseWrapper = new JPanel();
		this.expenseBorderPanel = new JPanel();
		this.expenseCountLabel = new JLabel();
		this.expenseScroll = new JScrollPane();
		this.expenseTable = new JTable();
		this.expensePrintButton = new JButton();
		this.expenseCsvButton = new JButton();
		this.expensePdfButton = new JButton();
		// One row with two cells: the first add (incomeWrapper) fills the left cell and the second
		// add (expenseWrapper) fills the right one, so swapping the two add calls swaps the sides.
		setLayout(new GridLayout(1, 2));

		this.incomeBorderPanel.setBorder(BorderFactory.createTitledBorder("Einnahmen"));
		this.incomeCountLabel.setText("[0]");
		// The income model is built from three headers, matching the three entries of
		// ColumnEditableTableModel's mask, so every income cell is read-only; a fourth column
		// would make isCellEditable index past that mask.
		this.incomeTable.setModel(new ColumnEditableTableModel(this,
			new Object[][] { { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null } },
			new String[] { "Kategorie", "Monat1", "Monat2" }));
		this.incomeTable.setRowHeight(20);
		// With column dragging disabled, view column indices stay equal to model indices, which
		// setMonth1Header, setMonth2Header and rightAlignColumn rely on when they address columns
		// 1 and 2 by index.
		this.incomeTable.getTableHeader().setReorderingAllowed(false);
		this.incomeScroll.setViewportView(this.incomeTable);

		// The icon is loaded from the root of the classpath; the German tooltip set next is only a
		// placeholder and is replaced by translateId(348) once the controller is stored.
		this.incomePrintButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		this.incomePrintButton.setToolTipText("Tabelle ausdrucken");
		this.incomePrintButton.setFocusPainted(false);
		this.incomePrintButton.setMaximumSize(new Dimension(57, 33));
		this.incomePrintButton.setMinimumSize(new Dimension(57, 33));
		this.incomePrintButton.setPreferredSize(new Dimension(57, 33));
		// The listener reads TablePanel.this.controller when clicked, not when created; this works
		// because the field is assigned later in the constructor, before any click can happen.
		this.incomePrintButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The panel passes itself as the ActionHandler, so the dialog can reach startBusy
				// and endBusy, which forward to the controller's waiting state.
				new ExportDialog(TablePanel.this.controller, incomeTable, TablePanel.this.controller.translateId(547),
					TablePanel.this).showForPrint();
			}
		});

		this.incomeCsvButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		this.incomeCsvButton.setToolTipText("Tabelle in CSV-Format exportieren");
		this.incomeCsvButton.setFocusPainted(false);
		// The same title text (547) used for print and PDF is built here together with today's
		// date, but only the controller and the income table are passed to the CSV export.
		this.incomeCsvButton.addActionListener(e -> {
			String exportTitle = this.controller.translateId(547) + " " + InvoiceHtmlBuilder.formatToday(this.controller);
			InvoiceHtmlBuilder.exportTableToCsv(this.controller, incomeTable);
		});

		this.incomePdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		this.incomePdfButton.setToolTipText("Speichern in PDF-Format");
		this.incomePdfButton.setFocusPainted(false);
		this.incomePdfButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				new ExportDialog(TablePanel.this.controller, incomeTable, TablePanel.this.controller.translateId(547),
					TablePanel.this).showForPdf();
			}
		});

		// The border panel stacks a button row above the scroll pane; the button row puts the
		// three 33-pixel buttons at the left and pushes the count label to the right edge with a
		// stretchable gap.
		GroupLayout incomeBorderPanelLayout = new GroupLayout(this.incomeBorderPanel);
		this.incomeBorderPanel.setLayout(incomeBorderPanelLayout);
		incomeBorderPanelLayout.setHorizontalGroup(incomeBorderPanelLayout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(incomeBorderPanelLayout.createSequentialGroup().addContainerGap().addGroup(incomeBorderPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.incomeScroll, GroupLayout.Alignment.TRAILING, -1, 373, 32767)
				.addGroup(GroupLayout.Alignment.TRAILING, incomeBorderPanelLayout.createSequentialGroup()
					.addComponent(this.incomePrintButton, -2, 33, -2).addGap(7, 7, 7)
					.addComponent(this.incomeCsvButton, -2, 33, -2).addGap(7, 7, 7)
					.addComponent(this.incomePdfButton, -2, 33, -2)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
					.addComponent(this.incomeCountLabel)))
				.addContainerGap()));
		// Vertically the buttons and the label share one row aligned on their bottom edge, and the
		// scroll pane below it prefers 183 pixels but takes up all extra height.
		incomeBorderPanelLayout.setVerticalGroup(incomeBorderPanelLayout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, incomeBorderPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(incomeBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(this.incomePrintButton, -2, 33, -2).addComponent(this.incomeCsvButton, -2, 33, -2)
					.addComponent(this.incomePdfButton, -2, 33, -2).addComponent(this.incomeCountLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.incomeScroll, -1, 183, 32767)
				.addContainerGap()));

		// The wrapper only adds container gaps around the titled border panel and lets it stretch
		// in both directions.
		GroupLayout incomeWrapperLayout = new GroupLayout(this.incomeWrapper);
		this.incomeWrapper.setLayout(incomeWrapperLayout);
		incomeWrapperLayout.setHorizontalGroup(incomeWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(incomeWrapperLayout.createSequentialGroup().addContainerGap()
				.addComponent(this.incomeBorderPanel, -1, -1, 32767).addContainerGap()));
		incomeWrapperLayout.setVerticalGroup(incomeWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(incomeWrapperLayout.createSequentialGroup().addContainerGap()
				.addComponent(this.incomeBorderPanel, -1, -1, 32767).addContainerGap()));

		add(this.incomeWrapper);

		this.expenseBorderPanel.setBorder(BorderFactory.createTitledBorder("Ausgaben"));
		this.expenseCountLabel.setText("[0]");
		// The expense table gets the same placeholder shape as the income table: four empty rows
		// and three columns.
		this.expenseTable.setModel(new EditableColumnsTableModel(this, new Object[][] { { null, null, null },
			{ null, null, null }, { null, null, null }, { null, null, null } },
			new String[] { "Kategorie", "Monat1", "Monat2" }));
		this.expenseTable.setRowHeight(20);
		this.expenseTable.getTableHeader().setReorderingAllowed(false);
		this.expenseScroll.setViewportView(this.expenseTable);

		this.expensePrintButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		this.expensePrintButton.setToolTipText("Tabelle ausdrucken");
		this.expensePrintButton.setFocusPainted(false);
		this.expensePrintButton.setMaximumSize(new Dimension(57, 33));
		this.expensePrintButton.setMinimumSize(new Dimension(57, 33));
		this.expensePrintButton.setPreferredSize(new Dimension(57, 33));
		this.expensePrintButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				new ExportDialog(TablePanel.this.controller, expenseTable, TablePanel.this.controller.translateId(157),
					TablePanel.this).showForPrint();
			}
		});

		this.expenseCsvButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		this.expenseCsvButton.setToolTipText("Tabelle in CSV-Format exportieren");
		this.expenseCsvButton.setFocusPainted(false);
		// Same steps as the income CSV action, but with title id 157 and the expense table.
		this.expenseCsvButton.addActionListener(e -> {
			String exportTitle = this.controller.translateId(157) + " " + InvoiceHtmlBuilder.formatToday(this.controller);
			InvoiceHtmlBuilder.exportTableToCsv(this.controller, expenseTable);
		});

		this.expensePdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		this.expensePdfButton.setToolTipText("Speichern in PDF-Format");
		this.expensePdfButton.setFocusPainted(false);
		this.expensePdfButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				new ExportDialog(TablePanel.this.controller, expenseTable, TablePanel.this.controller.translateId(157),
					TablePanel.this).showForPdf();
			}
		});

		GroupLayout expenseBorderPanelLayout = new GroupLayout(this.expenseBorderPanel);
		this.expenseBorderPanel.setLayout(expenseBorderPanelLayout);
		expenseBorderPanelLayout.setHorizontalGroup(expenseBorderPanelLayout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, expenseBorderPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(expenseBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(this.expenseScroll, -1, 373, 32767).addGroup(expenseBorderPanelLayout
						.createSequentialGroup().addComponent(this.expensePrintButton, -2, 33, -2).addGap(7, 7, 7)
						.addComponent(this.expenseCsvButton, -2, 33, -2).addGap(7, 7, 7)
						.addComponent(this.expensePdfButton, -2, 33, -2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
						.addComponent(this.expenseCountLabel)))
				.addContainerGap()));
		expenseBorderPanelLayout.setVerticalGroup(expenseBorderPanelLayout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, expenseBorderPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(expenseBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(this.expensePrintButton, -2, 33, -2).addComponent(this.expenseCsvButton, -2, 33, -2)
					.addComponent(this.expensePdfButton, -2, 33, -2).addComponent(this.expenseCountLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.expenseScroll, -1, 183, 32767).addContainerGap()));

		GroupLayout expenseWrapperLayout = new GroupLayout(this.expenseWrapper);
		this.expenseWrapper.setLayout(expenseWrapperLayout);
		expenseWrapperLayout.setHorizontalGroup(expenseWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(expenseWrapperLayout.createSequentialGroup().addContainerGap()
				.addComponent(this.expenseBorderPanel, -1, -1, 32767).addContainerGap()));
		expenseWrapperLayout.setVerticalGroup(expenseWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(expenseWrapperLayout.createSequentialGroup().addContainerGap()
				.addComponent(this.expenseBorderPanel, -1, -1, 32767).addContainerGap()));

		add(this.expenseWrapper);

		// The controller is assigned only here; any code moved above this line that reads
		// this.controller would find it null.
		this.controller = controller;

		// The title is static, so every new TablePanel overwrites the value shared by all
		// instances with the translation of id 582.
		TablePanel.title = this.controller.translateId(582);
		((TitledBorder) this.expenseBorderPanel.getBorder()).setTitle(controller.translateId(157));
		((TitledBorder) this.incomeBorderPanel.getBorder()).setTitle(controller.translateId(547));

		this.expensePrintButton.setToolTipText(controller.translateId(348));
		this.expenseCsvButton.setToolTipText(controller.translateId(349));
		this.expensePdfButton.setToolTipText(controller.translateId(350));

		this.incomePrintButton.setToolTipText(controller.translateId(348));
		this.incomeCsvButton.setToolTipText(controller.translateId(349));
		this.incomePdfButton.setToolTipText(controller.translateId(350));

		// Column 0 of both tables gets the header text from id 38, replacing the placeholder
		// "Kategorie".
		this.expenseTable.getColumnModel().getColumn(0).setHeaderValue(controller.translateId(38));
		this.incomeTable.getColumnModel().getColumn(0).setHeaderValue(controller.translateId(38));

		// Both month columns start with the same text from id 53 until a caller sets other headers
		// through these two setters.
		setMonth1Header(controller.translateId(53));
		setMonth2Header(controller.translateId(53));

		ObjektStore.styleTable(controller, expenseTable);
		ObjektStore.styleTable(controller, incomeTable);

		// Only the two month columns (1 and 2) are right-aligned in each table; column 0 keeps the
		// alignment left by styleTable.
		ObjektStore.rightAlignColumn(expenseTable, 1);
		ObjektStore.rightAlignColumn(expenseTable, 2);
		ObjektStore.rightAlignColumn(incomeTable, 1);
		ObjektStore.rightAlignColumn(incomeTable, 2);

		// Start with empty tables.
		clearExpenses();
		// Removes the four placeholder rows from each model so that both tables start empty.
		clearIncome();
		// Sets both labels from the now empty tables, so each shows "[0]".
		updateRowCounts();
	}

	// ===== ActionHandler =====

	/** Forwards to {@link Controller#startWaiting()}. */
	@Override
	public void startBusy() {
		// Called through the ActionHandler interface; each startBusy is expected to be paired with
		// an endBusy.
		controller.startWaiting();
	}

	/** Forwards to {@link Controller#stopWaiting()}. */
	@Override
	public void endBusy() {
		// Counterpart of startBusy; ends the waiting state started there.
		controller.stopWaiting();
	}

	// ===== Row management =====

	/** Clears all rows in the expense table (keeps headers and column model). */
	public void clearExpenses() {
		// The cast needs the model set in the constructor to be a DefaultTableModel subclass; a
		// different model set by other code would make it throw ClassCastException.
		DefaultTableModel model = (DefaultTableModel) this.expenseTable.getModel();
		// Rows are removed from the last index down, so the indices still to be visited stay
		// valid; with the four placeholder rows, i runs 3, 2, 1, 0. An empty model skips the loop.
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
	}

	/** Clears all rows in the income table (keeps headers and column model). */
	public void clearIncome() {
		DefaultTableModel model = (DefaultTableModel) this.incomeTable.getModel();
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
	}

	/** Refreshes the “[N]” labels next to both tables. */
	public void updateRowCounts() {
		// Reads the table's row count, for example "[12]" for twelve rows. Callers must call this
		// after changing a model, because nothing here listens for model changes.
		this.expenseCountLabel.setText("[" + this.expenseTable.getRowCount() + "]");
		this.incomeCountLabel.setText("[" + this.incomeTable.getRowCount() + "]");
	}

	/**
	 * @return the underlying {@link DefaultTableModel} of the expense table
	 */
	public DefaultTableModel getExpenseModel() {
		// Returns the live model, not a copy, so rows added to it appear in the expense table
		// right away.
		return (DefaultTableModel) this.expenseTable.getModel();
	}

	/**
	 * @return the underlying {@link DefaultTableModel} of the income table
	 */
	public DefaultTableModel getIncomeModel() {
		return (DefaultTableModel) this.incomeTable.getModel();
	}

	/**
	 * Sets the header title for the first month column (column index 1).
	 *
	 * @param title header text
	 */
	public void setMonth1Header(final String title) {
		// The header text is set by view column index, which matches the model index only because
		// reordering is disabled; the same text is applied to both tables.
		this.expenseTable.getColumnModel().getColumn(1).setHeaderValue(title);
		this.incomeTable.getColumnModel().getColumn(1).setHeaderValue(title);
	}

	/**
	 * Sets the header title for the second month column (column index 2).
	 *
	 * @param title header text
	 */
	public void setMonth2Header(final String title) {
		// Same as setMonth1Header but for column 2 of both tables.
		this.expenseTable.getColumnModel().getColumn(2).setHeaderValue(title);
		this.incomeTable.getColumnModel().getColumn(2).setHeaderValue(title);
	}

}
