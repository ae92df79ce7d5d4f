/*
 * Swing panel that lists the KundenlandDto entries from the controller's database in a two-column
 * table (standard marker, country), and lets the user add, edit and delete them and mark one as
 * the standard. The button and table listeners are small package classes that call back into this
 * panel through its package-visible table and app fields and its package methods. Deleting and
 * setting the standard both end with reloadTable, which rebuilds every row from the database list
 * and clears the cached selectedCountry. As a SelectionSource it reports the single selected
 * country, and a double click can activate a dialog registered through setDialog instead of
 * opening the editor.
 */
package dordeto.settings;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.KundenlandDto;
import dordeto.util.ObjektStore;

/**
 * Panel zum Anzeigen, Hinzufügen, Bearbeiten, Löschen und Defaultsetzen von KundenlandDto.
 */
@SuppressWarnings("serial")
public final class CountryListPanel extends JPanel implements SelectionSource {
	private JPanel buttonPanel;
	private JButton addButton;
	private JButton deleteButton;
	private JButton editButton;
	private JButton defaultButton;
	private JScrollPane scrollPane;
	/**
	 * Package-visible so the listener classes can read the selection and values; column 1 holds
	 * the KundenlandDto object itself, column 0 only a display label.
	 */
	JTable table;
	/**
	 * Static, so all panels share one title; each construction overwrites it with translation 302.
	 */
	private static String title;
	/**
	 * Country cached by updateButtonState when exactly one row is selected; only reloadTable
	 * resets it, and a null value blocks the double-click step.
	 */
	private KundenlandDto selectedCountry;
	/**
	 * Set through setDialog; when present, a double click calls activate on it instead of opening
	 * the edit dialog.
	 */
	private ActivationListener listener;
	/**
	 * Supplies translations and the database; it is assigned after the layout code but before its
	 * first use further down in the constructor.
	 */
	Controller app;

	/**
	 * Konstruktor für ein Panel, damit die verfügbaren KundenlandDto verwaltet werden können.
	 * 
	 * @param valueToSelect KundenlandDto-Art die ausgewählt werden soll
	 */
	public CountryListPanel(Controller main, String valueToSelect) {
		buttonPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		editButton = new JButton();
		defaultButton = new JButton();
		scrollPane = new JScrollPane();
		table = new JTable();

		// ActionListener für die Buttons registrieren
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); //$NON-NLS-1$
		// Temporary label; the translated text replaces it once app is set below, and the same
		// holds for the other buttons.
		addButton.setText("Hinzufügen"); //$NON-NLS-1$
		addButton.addActionListener(new AddActionListener2(this));

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); //$NON-NLS-1$
		deleteButton.setText("Löschen"); //$NON-NLS-1$
		deleteButton.addActionListener(new DeleteActionListener2(this));

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); //$NON-NLS-1$
		editButton.setText("Ändern"); //$NON-NLS-1$
		editButton.addActionListener(new EditActionListener(this));

		defaultButton.setText("Standard festlegen"); //$NON-NLS-1$
		defaultButton.addActionListener(new ForwardingActionListener(this));
		//Layout setzen, damit die Buttons links oben positioniert werden
		GroupLayout jPanel4Layout = new GroupLayout(buttonPanel);
		buttonPanel.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel4Layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(addButton)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(editButton)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(deleteButton)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(defaultButton)
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel4Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanel4Layout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(
												addButton,
												GroupLayout.PREFERRED_SIZE,
												33, GroupLayout.PREFERRED_SIZE)
										.addComponent(deleteButton,
												GroupLayout.PREFERRED_SIZE, 33,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(editButton,
												GroupLayout.PREFERRED_SIZE, 33,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(defaultButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));

		// 2 Spalten (Standartkundenland, Kundenlandbezeichnung)
		table.setModel(new KundenlandTableModel(this,
				new Object[][] {{null, null}, {null, null}, {null, null}},
				new String[] {"Standard", "Bezeichnung"}));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		// Multiple selection lets several countries be deleted at once; edit and set-standard act
		// only when exactly one row is selected.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseListener(new KundenlandMouseListener(this));
		scrollPane.setViewportView(table);

		// The model defines two columns, so both indices used below exist when this check passes.
		if (table.getColumnModel().getColumnCount() > 0) {
			table.getColumnModel().getColumn(0).setPreferredWidth(130);
			table.getColumnModel().getColumn(1).setPreferredWidth(400);
		}

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(scrollPane,
										GroupLayout.DEFAULT_SIZE, 1222,
										Short.MAX_VALUE).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE,
								53, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE,
								640, Short.MAX_VALUE).addContainerGap()));

		this.app = main;
		title = main.translateId(302);

		addButton.setText(main.translateId(6));
		editButton.setText(main.translateId(34));
		deleteButton.setText(main.translateId(7));
		defaultButton.setText(main.translateId(346));

		// Headers are translated after the model is built, replacing the German column names given
		// to it.
		table.getColumnModel().getColumn(0)
				.setHeaderValue(main.translateId(3));
		table.getColumnModel().getColumn(1)
				.setHeaderValue(main.translateId(8));
		ObjektStore.styleTable(main, table);

		// Registered before selectRowByValue runs, so the initial selection also updates the
		// button states.
		table.getSelectionModel().addListSelectionListener(new TableSelectionListener3(this));

		// Replaces the three empty rows the model was created with by one row per country; the
		// requested row can only be selected after that.
		reloadTable();
		selectRowByValue(valueToSelect);
	}
	
	/**
	 * Selektiert die Zeile, deren Kundenlandbezeichnung dem übergebenen Text entspricht.
	 */
	private void selectRowByValue(String valueToSelect) {
		// Null or empty text means there is nothing to look for, and the current selection is left
		// unchanged.
		if (valueToSelect == null) return;
		if (valueToSelect.isEmpty()) return;
		
		int rowToSelect = -1;
		for (int r = 0; r < table.getRowCount(); r++) {
			// Compares the string form of the KundenlandDto in column 1 with the given text; the
			// first matching row wins.
			String nodeTxt = String.valueOf(table.getValueAt(r, 1));
			if (nodeTxt.equals(valueToSelect)) {
				rowToSelect = r;
				break;
			}
		}
		
		// If no row matches, the selection is left unchanged.
		if (rowToSelect == -1) return;
		
		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.setSelectionInterval(rowToSelect, rowToSelect);
		
		Rectangle view = table.getCellRect(rowToSelect, 0, true);
		table.scrollRectToVisible(view);
	}

	/**
	 * Aktualisiert die Tabelle mit aktuellen Daten.
	 */
	public final void reloadTable() {
		// vorherige Einträge löschen
		DefaultTableModel model = (DefaultTableModel)table.getModel();
		// Rows are removed from last to first so that the remaining indices don't shift while the
		// model shrinks.
		int rowCount = model.getRowCount();
		for (int i = rowCount - 1; i >= 0; i--) 
			model.removeRow(i);

		// The cached country may no longer match any row after the rebuild, so it is reset; the
		// next single selection sets it again.
		selectedCountry = null;
		
		// Einträge in Tabelle anzeigen

		List<KundenlandDto> countries = app.getDatabase().getKategorieData().getLaender();
		for (KundenlandDto country : countries) {
			Object[] row = new Object[2];
			// Only standard countries get translation 116; the others get an empty string, never
			// null, which selectRowByStatus relies on when it calls toString.
			if (country.isStandard()) row[0] = app.translateId(116);
			else row[0] = ""; //$NON-NLS-1$
			// The object itself is stored so listeners can cast column 1 back to KundenlandDto,
			// and selectRowByValue compares its string form.
			row[1] = country;

			model.addRow(row);
		}
	}

	void openEditDialog() {
		// EditDialog für das jeweilige Element öffnen
		int[] rows = table.getSelectedRows();
		// Editing needs exactly one selected row; with zero or several rows this does nothing.
		if (rows.length != 1) return;
		KundenlandDto selected = (KundenlandDto)table.getValueAt(rows[0], 1);
		
		// Opens the same dialog as the add button, but with the selected country instead of null.
		KundenlandDialog addCountryDialog = new KundenlandDialog(app, table, selected, this, false);
		addCountryDialog.setVisible(true);
	}
	
	/**
	 * Macht das einzige selektierte Kundenland zum Standard und hebt den Standard aller anderen auf.
	 */
	void setSelectedAsStandard() {
		int[] rows = table.getSelectedRows();
		if (rows.length != 1) return;
		int row = rows[0];
		
		List<KundenlandDto> countries = app.getDatabase().getKategorieData().getLaender();
		// Clears the flag on every country in the database list before setting it on the selected
		// one, and saves once after both steps.
		for (KundenlandDto country : countries) country.setStandard(false);
		
		KundenlandDto selected = (KundenlandDto)table.getValueAt(rows[0], 1);
		selected.setStandard(true);
		app.getDatabase().getKategorieData().sortAndSaveLaender();
		
		// Removing the rows drops the selection, so the row index captured before the reload is
		// selected again and scrolled into view.
		reloadTable();
		
		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.setSelectionInterval(row, row);
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
		updateButtonState(null);
	}
	
	void updateButtonState(MouseEvent e) {
		// Je nachdem wie viele Elemente selektiert sind, werden der Bearbeiten- und der Löschen-Button aktiviert/deaktiviert
		int[] currentRows = table.getSelectedRows();
		// Zero rows allow no action; one row allows edit and delete and caches the country;
		// several rows allow only delete, because editing handles one country.
		if (currentRows.length == 0) {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
		else if (currentRows.length == 1) {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			KundenlandDto k = (KundenlandDto)table.getValueAt(currentRows[0], 1);
			selectedCountry = k; 
		}
		else if (currentRows.length > 1) {
			editButton.setEnabled(false);
			deleteButton.setEnabled(true);
		}
		
		if (selectedCountry == null) return;
		
		// Only a real mouse event with a click count of 2 acts here; callers that pass null, such
		// as the selection listener and setSelectedAsStandard, only refresh the buttons.
		if (e != null && e.getClickCount() == 2) {
			if (listener != null) listener.activate();
			else openEditDialog();
		}
	}

	@Override
	public final Object getSelectedUnit() {
		// Returns the country only when exactly one row is selected, otherwise null.
		int[] keepRows = table.getSelectedRows();
		if (keepRows.length != 1) return null;
		KundenlandDto selected = (KundenlandDto)table.getValueAt(keepRows[0], 1);

		return selected;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final int getStatus() {
		// This panel always reports status 0.
		return 0;
	}

	@Override
	public final void setDialog(ActivationListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Selektiert alle Zeilen, deren Eintrag in der Standard-Spalte mit dem übergebenen Text übereinstimmt.
	 * @param labelDescriptionToSelect gesuchter Text der Standard-Spalte
	 */
	public final void selectRowByStatus(String labelDescriptionToSelect) {
		// Both sides are trimmed before comparing, and labelDescriptionToSelect must not be null;
		// passing translation 116 matches the standard row, while an empty string matches every
		// non-standard row.
		for (int r = 0; r < table.getRowCount(); r++) {
			String description = table.getValueAt(r, 0).toString();
			if (description.trim().equals(labelDescriptionToSelect.trim())) {
				ListSelectionModel selectionModel = table.getSelectionModel();
				selectionModel.setSelectionInterval(r, r);
				
				Rectangle view = table.getCellRect(r, 0, true);
				table.scrollRectToVisible(view);
			}
		}
	}
}
