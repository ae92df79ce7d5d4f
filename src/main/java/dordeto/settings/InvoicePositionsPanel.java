/*
 * Shows invoice positions in a read-only table, with a toolbar for adding, editing, copying,
 * deleting, importing and exporting them. reloadPositions is the one path that fills the table: it
 * queries getFirmaService().search with the trimmed filter text, stores the result in positions
 * and rebuilds the rows in list order, so row i of the model matches positions.get(i) until the
 * next reload. Dialogs and small listener classes hold this panel and call back into it; save and
 * import callbacks end in reloadPositions, and saves then select the saved position. Sorting lives
 * in the controller's settings as a sort code plus a direction flag, which sortByColumn changes
 * and updateColumnHeaders shows as an arrow on one header.
 */
package dordeto.settings;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungspositionDto;
import dordeto.fromTemplate.ActionHandler;
import dordeto.fromTemplate.ExportDialog;
import dordeto.ui2.InvoicePositionDialog2;
import dordeto.util.ObjektStore;

/**
 * Tabelle zur Verwaltung der Rechnungspositionen.
 */
public final class InvoicePositionsPanel extends JPanel implements ActionHandler, SelectionSource {

	/** Anzeigebezeichnung */
	static String title;
	/** Steuerung */
	Controller controller;
	/** Angezeigte Positionen */
	List positions;
	/** Benachrichtigungsobjekt */
	ActivationListener listener;

	/** Menüleiste oben */
	private JPanel toolbar = new JPanel();

	/**
	 * Popup entry under the table settings button, created in the constructor from a
	 * PositionSelectAction with a translated label.
	 */
	private JMenuItem sortItem;

	private JButton addButton = new JButton();
	/** Erstellt eine neue Position über den Bearbeitungsdialog. */
	void addPressed() {
		// A fresh DTO goes to the dialog; PositionSaveCallback stores whatever DTO the dialog
		// passes to accept, then reloads the table and selects it.
		RechnungspositionDto dto = new RechnungspositionDto();
		InvoicePositionDialog2 dlg
			= new InvoicePositionDialog2(controller, dto, new PositionSaveCallback(this));
		dlg.setVisible(true);
	}

	/**
	 * Package-visible so PositionSelectionListener can enable it whenever at least one row is
	 * selected; it starts disabled.
	 */
	JButton deleteButton = new JButton();
	/** Löscht die ausgewählten Positionen nach Bestätigung durch den Anwender. */
	void deleteSelected() {
		// Row indexes map straight into positions because reloadPositions fills the model in list
		// order; without a selection nothing happens.
		int[] indexes = table.getSelectedRows();
		if (indexes.length == 0)
			return;

		// The DTOs are collected up front, so the removal loop works on the objects themselves
		// rather than on row indexes.
		List selected = new ArrayList();
		String names = "";
		for (int i = 0; i < indexes.length; i++) {
			RechnungspositionDto dto = (RechnungspositionDto) positions.get(indexes[i]);
			selected.add(dto);
			// Each name gets a leading newline, so rows named A and B give "\nA\nB" and the dialog
			// lists one name per line below the translated question.
			names = names + "\n" + dto.getName1Zeile();
		}

		// bestätigen

		int option = JOptionPane.showConfirmDialog(null, controller.translateId(414) + "\n" + names,
				controller.translateId(60), JOptionPane.YES_NO_OPTION);
		// Only a Yes answer removes anything; No or closing the dialog leaves the positions and
		// the table unchanged.
		if (option == JOptionPane.YES_OPTION) {

			// löschen

			for (Iterator it = selected.iterator(); it.hasNext(); ) {
				RechnungspositionDto dto = (RechnungspositionDto) it.next();
				controller.getDatabase().getFirmaService().remove(dto);
			}

			// neu laden

			reloadPositions();
		}
	}

	private JButton importButton = new JButton();
	void importPositions() {
		// The import dialog opens over the main frame; PositionImportCallback reloads the table
		// when the dialog reports back, whatever object it passes.
		ImportPositionsDialog importer
			= new ImportPositionsDialog(controller.getMainFrame(), controller, new PositionImportCallback(this));
		importer.setVisible(true);
	}

	JButton copyButton = new JButton();
	/** Öffnet den Bearbeitungsdialog mit einer Kopie der ausgewählten Position. */
	void copySelected() {
		int[] indexes = table.getSelectedRows();
		// Copying needs exactly one selected row; with none or several nothing happens, which
		// matches when the copy button is enabled.
		if (indexes.length == 1) {
			RechnungspositionDto dto = (RechnungspositionDto) positions.get(indexes[0]);
			// Only name, Kennung, Einheit and Preis are carried over; because the copy is a new
			// DTO, PositionSaveCallback adds it as a separate position and the original stays as
			// it is.
			RechnungspositionDto copy = new RechnungspositionDto();
			copy.setName(dto.getName());
			copy.setKennung(dto.getKennung());
			copy.setEinheit(dto.getEinheit());
			copy.setPreis(dto.getPreis());
			InvoicePositionDialog2 dlg
				= new InvoicePositionDialog2(controller, copy, new PositionSaveCallback(this));
			dlg.setVisible(true);
		}
	}

	private JButton exportButton = new JButton();
	void exportPressed() {
		String fileName = title + " " + InvoiceHtmlBuilder.formatToday(controller);
		InvoiceHtmlBuilder.exportTableToCsv(controller, table);
	}

	private JButton pdfButton = new JButton();
	void exportPdf() {
		// PDF and print both build an ExportDialog from the table and the static title set in the
		// constructor; they differ only in the show method called.
		ExportDialog report = new ExportDialog(controller, table, title, this);
		report.showForPdf();
	}

	private JButton printButton = new JButton();
	void printPressed() {
		ExportDialog report = new ExportDialog(controller, table, title, this);
		report.showForPrint();
	}

	JButton editButton = new JButton();
	final void editSelected() {
		// Like copySelected this needs exactly one selected row, but the dialog receives the
		// listed DTO itself rather than a copy, together with a PositionSaveCallback2.
		int[] indexes = table.getSelectedRows();
		if (indexes.length != 1)
			return;

		RechnungspositionDto dto = (RechnungspositionDto) positions.get(indexes[0]);
		InvoicePositionDialog2 dlg
			= new InvoicePositionDialog2(controller, dto, new PositionSaveCallback2(this));
		dlg.setVisible(true);
	}

	private JButton tableSettingsButton = new JButton();

	private JLabel countLabel = new JLabel();
	private JLabel filterLabel = new JLabel();
	/** Suchfeld */
	JTextField filterField = new JTextField();

	private JScrollPane scrollPane = new JScrollPane();
	/** Anzeige der Positionen: Kennung, Bezeichnung, Einheit und Preis in Euro. */
	JTable table = new JTable();

	/**
	 * Builds the toolbar and the table, replaces the German default texts with translations from
	 * the controller, loads the positions, and only then attaches the selection, header and popup
	 * listeners.
	 */
	public InvoicePositionsPanel(final Controller controller) {
		this.controller = controller;

		// Icons are loaded from the classpath root; a missing resource makes getResource return
		// null, and the ImageIcon constructor then throws.
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setText("Hinzufügen");
		addButton.addActionListener(new ActionForwarderOne(this));

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
		deleteButton.setText("Löschen");
		// Delete, copy and edit start disabled because nothing is selected yet;
		// PositionSelectionListener toggles them later.
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(new ActionForwarderTwo(this));

		importButton.setIcon(new ImageIcon(getClass().getResource("/import24.png")));
		importButton.setToolTipText("Importieren");
		importButton.addActionListener(new ActionForwarderThree(this));

		copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
		copyButton.setToolTipText("Duplizieren");
		copyButton.setEnabled(false);
		copyButton.addActionListener(new ActionForwarderFour(this));

		pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
		pdfButton.setToolTipText("Speichern in PDF-Format");
		pdfButton.setFocusPainted(false);
		pdfButton.addActionListener(new ActionForwarderFive(this));

		exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
		exportButton.setToolTipText("Tabelle in CSV-Format exportieren");
		exportButton.setFocusPainted(false);
		exportButton.addActionListener(new ActionForwarderSix(this));

		printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
		printButton.setToolTipText("Tabelle ausdrucken");
		printButton.setFocusPainted(false);
		printButton.setMaximumSize(new Dimension(57, 33));
		printButton.setMinimumSize(new Dimension(57, 33));
		printButton.setPreferredSize(new Dimension(57, 33));
		printButton.addActionListener(new ActionForwarderSeven(this));

		// Placeholder count; reloadPositions replaces it with the real row count.
		countLabel.setText("[0]");
		filterLabel.setText("Filterbegriff:");
		filterField.addFocusListener(new SearchFocusListener(this));
		filterField.addMouseListener(new SearchMouseListener(this));
		filterField.addKeyListener(new SearchKeyListener(this));

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		editButton.setText("Ändern");
		editButton.setEnabled(false);
		editButton.addActionListener(new EditButtonListener4(this));

		tableSettingsButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png")));
		tableSettingsButton.setToolTipText("Tabelleneinstellungen");

		// Toolbar row, left to right: the buttons, then the filter label and field, a gap that
		// absorbs any extra width, the row count, and the settings button at the right edge.
		GroupLayout grp2 = new GroupLayout(toolbar);
		toolbar.setLayout(grp2);
		grp2.setHorizontalGroup(
			grp2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(grp2.createSequentialGroup()
					.addContainerGap()
					.addComponent(addButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(editButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(deleteButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(importButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addGap(7, 7, 7)
					.addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addComponent(filterLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(filterField, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(countLabel)
					.addGap(18, 18, 18)
					.addComponent(tableSettingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addContainerGap()
				)
		);
		// Vertically all toolbar controls share one row; the fixed-size buttons are 33 pixels
		// high, while add and delete may stretch to the row height.
		grp2.setVerticalGroup(
			grp2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(grp2.createSequentialGroup()
					.addContainerGap()
					.addGroup(grp2.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(deleteButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(addButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(grp2.createSequentialGroup()
							.addGroup(grp2.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(importButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
								.addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
								.addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
								.addGroup(grp2.createParallelGroup(GroupLayout.Alignment.TRAILING)
									.addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
									.addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
									.addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
									.addGroup(grp2.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(filterLabel)
										.addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(countLabel)
									)
								)
								.addComponent(tableSettingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
							)
							.addGap(0, 0, Short.MAX_VALUE)
						)
					)
					.addGap(5, 5, 5)
				)
		);

		// The four placeholder rows and headers are only initial content: reloadPositions clears
		// every row, and updateColumnHeaders replaces the header texts.
		table.setModel(new PositionTableModel2(this,
			new Object [][] {
				{null, null, null, "Adresse1"},
				{null, "Default", null, "Adresse2"},
				{null, null, null, "Adresse3"},
				{null, null, null, "Adresse4"}
			}, new String [] {
				"Kennung",
				"Produkt / Leistung",
				"Einheit",
				"Preis in €"
			}));
		// With auto-resize off, the preferred widths below (100 + 500 + 150 + 100 = 850) are kept,
		// and the scroll pane scrolls sideways when the view is narrower.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		// Multi-row selection is allowed because deleteSelected handles several rows; copy and
		// edit check for exactly one.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Header reordering is off because updateColumnHeaders and sortByColumn address the
		// columns by fixed index 0 to 3.
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseListener(new TableMouseListener3(this));
		table.addKeyListener(new TableKeyListener3(this));
		scrollPane.setViewportView(table);
		if (table.getColumnModel().getColumnCount() > 0) {
			table.getColumnModel().getColumn(0).setPreferredWidth(100);
			table.getColumnModel().getColumn(1).setPreferredWidth(500);
			table.getColumnModel().getColumn(2).setPreferredWidth(150);
			table.getColumnModel().getColumn(3).setPreferredWidth(100);
		}

		// Outer layout: the toolbar spans the full width above a scroll pane that takes the
		// remaining space.
		GroupLayout grp1 = new GroupLayout(this);
		setLayout(grp1);
		grp1.setHorizontalGroup(
			grp1.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(grp1.createSequentialGroup()
					.addContainerGap()
					.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 1019, Short.MAX_VALUE)
					.addContainerGap()
				)
		);
		grp1.setVerticalGroup(
			grp1.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(grp1.createSequentialGroup()
					.addComponent(toolbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 548, Short.MAX_VALUE)
					.addContainerGap()
				)
		);

		// title is static, so all panel instances share the last translated value; PDF export and
		// printing read it.
		title = controller.translateId(294);
		filterLabel.setText(controller.translateId(165) + ":");
		addButton.setText(controller.translateId(6));
		editButton.setText(controller.translateId(34));
		deleteButton.setText(controller.translateId(7));
		copyButton.setToolTipText(controller.translateId(188));
		printButton.setToolTipText(controller.translateId(348));
		importButton.setToolTipText(controller.translateId(250));
		exportButton.setToolTipText(controller.translateId(349));
		pdfButton.setToolTipText(controller.translateId(350));
		tableSettingsButton.setToolTipText(controller.translateId(174));
		// Styling and the right alignment of the price column (index 3) are applied after the
		// model is in place.
		ObjektStore.styleTable(controller, table);
		ObjektStore.rightAlignColumn(table, 3);
		updateColumnHeaders();
		updateColumnHeaders();

		reloadPositions();

		// From here on, every selection change updates the enabled state of delete, copy and edit.
		table.getSelectionModel().addListSelectionListener(new PositionSelectionListener(this));
		table.getTableHeader().addMouseListener(new TablePressHandler(this));
		JPopupMenu popup = new JPopupMenu();
		sortItem = new JMenuItem(new PositionSelectAction(this, controller.translateId(231)));
		sortItem.setIcon(new ImageIcon(getClass().getResource("/sort24.png")));
		popup.add(sortItem);
		popup.setAlignmentX(0);
		tableSettingsButton.addMouseListener(new TablePopupHandler(this, popup));
	}

	public final void reloadPositions() {
		// Leading and trailing blanks are trimmed, so "  abc " searches for "abc".
		String filter = filterField.getText().trim();
		// positions is replaced by the search result; the rows below are rebuilt from it in the
		// same order, which the selection-based methods rely on.
		positions = controller.getDatabase().getFirmaService().search(filter);
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Rows are removed from the last index down, so each removal leaves the lower indexes
		// unchanged.
		for (int i = model.getRowCount() - 1; i >= 0; i--)
			model.removeRow(i);
		for (Iterator it = positions.iterator(); it.hasNext(); ) {
			RechnungspositionDto dto = (RechnungspositionDto) it.next();
			// Each row holds Kennung, the one-line name, Einheit and the price as text; getPreis
			// must not return null, because toString is called on it.
			model.addRow(new String[] {
				dto.getKennung(), dto.getName1Zeile(), dto.getEinheit(), dto.getPreis().toString()
			});
		}
		// Example: three matching positions give "[3]".
		countLabel.setText("[" + table.getRowCount() + "]");
		// With exactly one match the table takes focus and row 0 is selected, so the single match
		// is ready for Enter, a double-click or the edit button.
		if (positions.size() == 1) {
			table.requestFocus();
			ListSelectionModel selectionModel = table.getSelectionModel();
			selectionModel.setSelectionInterval(0, 0);
		}
	}

	public final void updateColumnHeaders() {
		// Table columns 0, 1, 2 and 3 map to sort codes 2, 0, 3 and 1. Only the header whose code
		// equals the stored code gets an arrow, and the direction flag picks which arrow.
		int column = controller.getSettings().getSortierung2();
		boolean down = controller.getSettings().isSortierung2r();

		table.getColumnModel().getColumn(0).setHeaderValue(withSortArrow(column, down, 2, controller.translateId(338)));
		table.getColumnModel().getColumn(1).setHeaderValue(withSortArrow(column, down, 0, controller.translateId(415)));
		table.getColumnModel().getColumn(2).setHeaderValue(withSortArrow(column, down, 3, controller.translateId(278)));
		table.getColumnModel().getColumn(3).setHeaderValue(withSortArrow(column, down, 1, controller.translateId(337)));
		table.getTableHeader().repaint();
	}

	private static String withSortArrow(int column, boolean down, int checkcolumn, String text) {
		if (column == checkcolumn && down) {
			return "\u2191 " + text;
		} else if (column == checkcolumn && !down) {
			return "\u2193 " + text;
		} else {
			return text;
		}
	}

	/** Sortiert nach der angeklickten Spalte; ein erneuter Klick auf dieselbe Spalte kehrt die Richtung um. */
	void sortByColumn(int tableColumn) {
		controller.startWaiting();
		// Clicking the column whose code is already active flips the direction; clicking another
		// column sets its code and keeps the current direction.
		int column = controller.getSettings().getSortierung2();
		boolean down = controller.getSettings().isSortierung2r();
		// Example: stored code 0 with down false; a click on table column 1 matches code 0 and
		// sets down to true, while a click on column 3 sets code 1 and leaves down false.
		if (tableColumn == 0) {
			if (column == 2)
				controller.getSettings().setSortierung2r(!down);
			else
				controller.getSettings().setSortierung2(2);
			controller.saveSettings();
		} else if (tableColumn == 1) {
			if (column == 0)
				controller.getSettings().setSortierung2r(!down);
			else
				controller.getSettings().setSortierung2(0);
			controller.saveSettings();
		} else if (tableColumn == 2) {
			if (column == 3)
				controller.getSettings().setSortierung2r(!down);
			else
				controller.getSettings().setSortierung2(3);
			controller.saveSettings();
		} else if (tableColumn == 3) {
			if (column == 1)
				controller.getSettings().setSortierung2r(!down);
			else
				controller.getSettings().setSortierung2(1);
			controller.saveSettings();
		}
		// A tableColumn outside 0 to 3 leaves the settings untouched, but the positions are still
		// re-sorted, the headers redrawn and the rows reloaded.
		controller.getDatabase().getFirmaService().sortPositions();
		updateColumnHeaders();
		reloadPositions();
		// An exception thrown before this line would skip stopWaiting, because there is no finally
		// block.
		controller.stopWaiting();
	}

	/** Wählt die angegebene Position aus; ist sie nicht sichtbar, wird der Filter geleert. */
	void selectPosition(RechnungspositionDto dto) {
		// Positions are matched by reference (==), not equals, so dto is found only if the current
		// list holds that very object. The counter starts at -1 and is raised before the check, so
		// the first element is row 0.
		int index1 = -1;
		for (Iterator it = positions.iterator(); it.hasNext(); ) {
			RechnungspositionDto dto2 = (RechnungspositionDto) it.next();
			index1++;
			if (dto == dto2) {
				selectRow(index1);
				return;
			}
		}

		// Filter leeren und erneut suchen

		filterField.setText("");
		// After clearing the filter, the list is reloaded and searched again; if dto is still
		// absent, no row is selected and the filter stays cleared.
		reloadPositions();
		int index2 = -1;
		for (Iterator it = positions.iterator(); it.hasNext(); ) {
			RechnungspositionDto dto2 = (RechnungspositionDto) it.next();
			index2++;
			if (dto == dto2) {
				selectRow(index2);
				return;
			}
		}
	}

	private void selectRow(int row) {
		// Replaces any earlier selection with just this row and scrolls so its first cell is
		// visible; row must be a valid model index.
		table.requestFocus();
		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.setSelectionInterval(row, row);
		Rectangle rect = table.getCellRect(row, 0, true);
		table.scrollRectToVisible(rect);
	}

	@Override
	public final Object getSelectedUnit() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public final String getTitle() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public final int getStatus() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public final void setDialog(ActivationListener listener) {
		// When set, Enter and a double-click in the table call its activate; when null, a
		// double-click opens the edit dialog and Enter is ignored.
		this.listener = listener;
	}

	@Override
	public final void startBusy() {
		// startBusy and endBusy only swap this panel's cursor, and calls are not counted, so a
		// single endBusy restores the default cursor.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public final void endBusy() {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

}
