/*
 * Lists recipient entries with name, street, postcode, city and country from the preferences in a
 * filterable table, with buttons to add, edit, delete, export to CSV and print a label.
 * reloadTable is the central refresh: it empties the table model, re-adds the entries that match
 * the filter text and re-translates the headers, and it runs on construction, on onAction code 0
 * from the bound filter field, after deletion and when selectExpense must clear the filter. Column
 * 0 of each row holds the AusgempDto itself, which selection, deletion, export and label printing
 * cast back. updateSelection keeps selectedExpense and the button states in step with the table
 * selection, and double-click or Enter hand control to the registered ActivationListener.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Calendar;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dataimport.RecipientDialog;
import dordeto.customer.PrintDialog;
import dordeto.dto.AusgempDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

public final class ExpenseListPanel extends JPanel implements Refreshable, SelectionSource {

	/**
	 * Static and overwritten by every constructor with a translated text, so all instances share
	 * the latest translation; getTitle returns it.
	 */
	private static String TITLE = "Kunden";

	// Panelverwaltung
	private ActivationListener listener;

	Controller controller;
	/**
	 * Set only at the very end of the constructor; isReady reports it.
	 */
	private boolean initialized = false;
	int focusState = 0; // 0 bis zum ersten Fokus-Ereignis, danach 1

	// Aktuell selektierter Empfänger
	AusgempDto selectedExpense;

	/**
	 * Creates new form
	 */
	public ExpenseListPanel(Controller controller) {

		toolPanel = new JPanel();
		filterField = new JTextField();
		addButton = new JButton();
		deleteButton = new JButton();
		filterLabel = new JLabel();
		exportButton = new JButton();
		rowCountLabel = new JLabel();
		editButton = new JButton();
		tableSettingsButton = new JButton();
		refreshButton = new JButton();
		printLabelButton = new JButton();
		tableScrollPane = new JScrollPane();
		table = new JTable();

		toolPanel.addFocusListener(new FocusGainAdapter(this));

		// Enter in the filter field goes to handleEnter, which activates the listener if one is
		// registered.
		filterField.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				handleEnter(evt);
			}
		});

		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
		addButton.setText("Hinzufügen");
		// Only the add button has this focus hook; handleFocusGained uses it to move the very
		// first focus to the filter field.
		addButton.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				handleFocusGained(evt);
			}
		});
		addButton.addActionListener(this::addRecipient);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
		deleteButton.setText("Löschen");
		// Edit, delete and label buttons start disabled; updateSelection enables them according to
		// how many rows are selected.
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(this::deleteSelected);

		filterLabel.setText("Filterbegriff:");

		exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		exportButton.setToolTipText("Exportieren");
		exportButton.addActionListener(this::exportCsv);

		rowCountLabel.setText("[0]");

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		editButton.setText("Ändern");
		editButton.setEnabled(false);
		editButton.addActionListener(this::editSelected);

		tableSettingsButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png"))); // NOI18N
		tableSettingsButton.setToolTipText("Tabelleneinstellungen");

		refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
		refreshButton.setToolTipText("Aktualisieren");
		refreshButton.addActionListener(new ExpenseActionListener(this));

		printLabelButton.setIcon(new ImageIcon(getClass().getResource("/16_16/label16.png")));
		printLabelButton.setEnabled(false);
		printLabelButton.addActionListener(new SecondaryActionListener(this));

		GroupLayout toolPanelLayout = new GroupLayout(toolPanel);
		toolPanel.setLayout(toolPanelLayout);
		toolPanelLayout.setHorizontalGroup(
				toolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(toolPanelLayout.createSequentialGroup().addContainerGap().addComponent(addButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(printLabelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18).addComponent(filterLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(filterField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 287, Short.MAX_VALUE).addComponent(rowCountLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(tableSettingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
		);
		toolPanelLayout.setVerticalGroup(
				toolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(toolPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(toolPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(rowCountLabel).addGroup(toolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(toolPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(tableSettingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGroup(toolPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(toolPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterLabel).addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(toolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(printLabelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Column 0 of this model later holds AusgempDto objects; the rows given here are all
		// removed by the first reloadTable call in this constructor, which also replaces the
		// headers with translated ones.
		table.setModel(new EditableTableModel2(this,
				new Object[][] {{"Adresse1", null, null, "80333", "München", null}, {"Adresse2", null, null, null, null, null}, {"Adresse3", null, null, null, null, null}, {"Adresse4", null, null, null, null, null}},
				new String[] {"Kundenname 1", "Kundenname 2", "Straße, Hausnummer", "PLZ", "Ort", "Land"}
				));
		// With auto-resize off, the preferred widths below apply as set and the scroll pane
		// scrolls horizontally when they exceed the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		// Multiple selection serves deleteSelected; edit and label printing are only enabled for
		// exactly one row.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);

		table.addMouseListener(new MousePressAdapter(this));

		table.addKeyListener(new KeyPressAdapter(this));

		tableScrollPane.setViewportView(table);
		// The widths below address six columns, matching the six headers of the model set above.
		if (table.getColumnModel().getColumnCount() > 0) {
			table.getColumnModel().getColumn(0).setPreferredWidth(200);
			table.getColumnModel().getColumn(1).setPreferredWidth(200);
			table.getColumnModel().getColumn(2).setPreferredWidth(250);
			table.getColumnModel().getColumn(3).setPreferredWidth(75);
			table.getColumnModel().getColumn(4).setPreferredWidth(150);
			table.getColumnModel().getColumn(5).setPreferredWidth(150);
		}

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(tableScrollPane))).addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addComponent(toolPanel, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE).addContainerGap())
		);

		// Ende des GUI-Editor-generierten Codes

		this.controller = controller;

		// Runs after controller is set because it reads the entries and translations through it.
		reloadTable();

		// Komponenten initialisieren
		TITLE = controller.translateId(508);
		addButton.setText(controller.translateId(6));
		editButton.setText(controller.translateId(34)); // Ändern
		deleteButton.setText(controller.translateId(7));
		refreshButton.setToolTipText(controller.translateId(546));
		exportButton.setToolTipText(controller.translateId(163)); // Exportieren
		tableSettingsButton.setToolTipText(controller.translateId(174));
		printLabelButton.setToolTipText(controller.translateId(1295));
		filterLabel.setText(controller.translateId(165) + ":");

		/*
		 * Die Tabelle schlank veräubern
		 */
		ObjektStore.styleTable(controller, table);

		// Bound with code 0, which onAction answers by reloading the table with the current filter
		// text.
		FieldBinder.bind(this, filterField, 0);

		table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));

		table.getTableHeader().addMouseListener(new TableHeaderMouseAdapter(this));

		// The filter field also gets focus on the first focus event of the add button, through
		// handleFocusGained.
		filterField.requestFocusInWindow();

		initialized = true;

	}



	/**
	 * Rebuilds all rows from the preferences. selectedExpense is cleared because the old rows
	 * vanish, and it is set again only if exactly one row remains, which is then also selected and
	 * scrolled into view. Headers are re-translated on every call and the header is repainted so
	 * the new texts appear.
	 */
	public void reloadTable() {

		// Tabelle zurücksetzen
		DefaultTableModel dtm = (DefaultTableModel) table.getModel();
		int rc = dtm.getRowCount();

		// Removing from the last index down keeps the indices of the rows still to be removed
		// unchanged.
		for (int i = rc - 1; i >= 0; i--) {
			dtm.removeRow(i);
		}

		selectedExpense = null;

		for (AusgempDto empf : controller.getDatabase().getPreferences().getAusgaben()) {

			// The filter is trimmed and upper-cased for a case-insensitive substring match, and
			// blank text keeps every entry; e.g. " münchen " becomes "MÜNCHEN" and keeps any entry
			// containing it in any of the six fields, such as Ort "München".
			String filterText = filterField.getText().trim().toUpperCase();

			if (filterText.isEmpty()) {

				addRow(dtm, empf);

			} else {

				if (empf.getEmpfaenger1().toUpperCase().contains(filterText)
						|| empf.getEmpfaenger2().toUpperCase().contains(filterText)
						|| empf.getStrasse().toUpperCase().contains(filterText)
						|| empf.getPlz().toUpperCase().contains(filterText)
						|| empf.getOrt().toUpperCase().contains(filterText)
						|| empf.getLand().toUpperCase().contains(filterText)) {

					addRow(dtm, empf);

				}

			}
		}
		// Shows the number of rows left after filtering, in brackets, e.g. "[3]".
		rowCountLabel.setText("[" + table.getRowCount() + "]");

		// Wenn noch genau ein Element in der Liste ist, selektieren
		if (table.getRowCount() == 1) {

			selectedExpense = (AusgempDto) table.getValueAt(0, 0);
			table.getSelectionModel().setSelectionInterval(0, 0);
			table.scrollRectToVisible(table.getCellRect(0, 0, true));
		}

		// Spaltenbeschriftungen auf aktuelle Sprache anpassen
		table.getColumnModel().getColumn(0).setHeaderValue(controller.translateId(541)); // Empf1
		table.getColumnModel().getColumn(1).setHeaderValue(controller.translateId(542)); // Empf2
		table.getColumnModel().getColumn(2).setHeaderValue(controller.translateId(22));  // Strasse
		table.getColumnModel().getColumn(3).setHeaderValue(controller.translateId(23));  // PLZ
		table.getColumnModel().getColumn(4).setHeaderValue(controller.translateId(24));  // Ort
		table.getColumnModel().getColumn(5).setHeaderValue(controller.translateId(25));  // Land

		// Damit das auch wirklich sichtbar wird:
		table.getTableHeader().repaint();

	}

	/**
	 * Column 0 stores the entry object itself instead of its first name field, so later code can
	 * get the AusgempDto back from any row; the other five columns hold plain field values.
	 */
	private void addRow(DefaultTableModel dtm, AusgempDto empf) {

		Object[] rowData = new Object[6];

		rowData[0] = empf;
		rowData[1] = empf.getEmpfaenger2();
		rowData[2] = empf.getStrasse();
		rowData[3] = empf.getPlz();
		rowData[4] = empf.getOrt();
		rowData[5] = empf.getLand();

		dtm.addRow(rowData);

	}


	/**
	 * Passes the current selectedExpense, which is null when zero or several rows are selected;
	 * the result comes back through ExpenseResultCallbackAlt.
	 */
	void showAddDialog() {

		new RecipientDialog(controller, selectedExpense, new ExpenseResultCallbackAlt(this));

	}

	// Hilfsmethoden zur CSV-Erstellung
	private static String buildCsv(JTable table) {
		// Writes a fixed header line, then one line per model row with the values taken from the
		// AusgempDto in column 0, so it exports the rows currently left by the filter. Every
		// value, including the last of a line, is followed by a semicolon, and lines end with the
		// platform line separator.
		StringBuilder sb = new StringBuilder();

		sb.append("cust1;cust2;str;index;city;land");
		sb.append(System.getProperty("line.separator"));

		for (int i = 0; i < table.getModel().getRowCount(); i++) {

			AusgempDto empf = (AusgempDto) table.getModel().getValueAt(i, 0);

			sb.append(empf.getEmpfaenger1()).append(";");
			sb.append(empf.getEmpfaenger2()).append(";");
			sb.append(empf.getStrasse()).append(";");
			sb.append(empf.getPlz()).append(";");
			sb.append(empf.getOrt()).append(";");
			sb.append(empf.getLand()).append(";");
			sb.append(System.getProperty("line.separator"));
		}

		return sb.toString();
	}

	@Override
	public Object getSelectedUnit() {
		return selectedExpense;
	}

	@Override
	public String getTitle() {
		return TITLE;
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public void setDialog(ActivationListener listener) {
		// Stays null until setDialog is called; double-click and the Enter handlers check for null
		// before using it.
		this.listener = listener;
	}

	@Override
	public boolean isReady() {
		return initialized;
	}

	@Override
	public void onAction(int code) {

		// Code 0 is the code the filter field was bound with; it triggers a fresh filtered reload.
		if (code == 0) {
			reloadTable();
		}
	}

	/**
	 * Setzt die Selektion in der Tabelle auf eine bestimmte Position
	 * 
	 * @param entryNo
	 *            Der Index
	 */
	void selectRow(int entryNo) {
		// Callers pass an index taken from the current table rows, as selectExpense does; the row
		// is selected alone and scrolled into view.
		table.requestFocus();
		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.setSelectionInterval(entryNo, entryNo);
		table.scrollRectToVisible(table.getCellRect(entryNo, 0, true));
	}

	// Selektion übernehmen und Buttons freischalten; Doppelklick öffnet den Eintrag
	void updateSelection(MouseEvent evt) {
		// Button states follow the count: none disables all three; one stores its entry and
		// enables all three; several clear selectedExpense and enable only delete, since edit and
		// label printing work on a single entry.
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows.length == 0) {
			selectedExpense = null;
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			printLabelButton.setEnabled(false);
		} else if (selectedRows.length == 1) {
			int row = selectedRows[0];
			selectedExpense = (AusgempDto) table.getValueAt(row, 0);
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			printLabelButton.setEnabled(true);
		} else if (selectedRows.length > 1) {
			selectedExpense = null;
			editButton.setEnabled(false);
			deleteButton.setEnabled(true);
			printLabelButton.setEnabled(false);
		}
		// A null event only updates state; a double-click activates the listener when one is
		// registered and otherwise opens the edit dialog for the entry just stored.
		if (evt != null && evt.getClickCount() == 2) {
			if (listener != null) {
				listener.activate();
				return;
			}
			showAddDialog();
		}
	}

	void handleEnterOnSelection(KeyEvent evt) {
		// Unlike handleEnter, this requires a single selected entry before activating.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER && listener != null) {
			if (selectedExpense != null) {
				listener.activate();
			}
		}
	}

	void handleFocusGained(FocusEvent evt) {
		// Only the first focus event redirects to the filter field; focusState then stays 1, so
		// later focus stays where it was put.
		if (focusState == 0) {
			filterField.requestFocusInWindow();
		}
		focusState = 1;
	}

	void addRecipient(ActionEvent evt) {
		// Passes null as the entry, unlike showAddDialog, and uses ExpenseResultCallback rather
		// than the Alt callback.
		new RecipientDialog(controller, null, new ExpenseResultCallback(this));
	}

	void deleteSelected(ActionEvent evt) {
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows.length == 0) {
			JOptionPane.showMessageDialog(this, controller.translateId(538), controller.translateId(29), JOptionPane.ERROR_MESSAGE);
			return;
		}
		String names = "";
		// Collects the first name field of each selected entry, each on its own line, to list them
		// in the confirmation.
		for (int i = 0; i < selectedRows.length; i++) {
			int row = selectedRows[i];
			AusgempDto empf = (AusgempDto) table.getModel().getValueAt(row, 0);
			names = names + "\n" + empf.getEmpfaenger1();
		}
		int answer = JOptionPane.showConfirmDialog(null, controller.translateId(364) + "\n" + names, controller.translateId(60), JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			// Von hinten löschen
			for (int i = selectedRows.length - 1; i >= 0; i--) {
				int row = selectedRows[i];
				AusgempDto empf = (AusgempDto) table.getModel().getValueAt(row, 0);
				controller.getDatabase().getPreferences().delete(empf);
			}
			reloadTable();
		}
	}

	void exportCsv(ActionEvent evt) {
		// The waiting state is ended on every exit: after a write error, after the success message
		// and at the end when the chooser returns no file.
		controller.startWaiting();
		Calendar.getInstance();
		// The suggested file name is "Contacts " followed by today's date as formatted by
		// InvoiceHtmlBuilder.
		String fileName = "Contacts " + InvoiceHtmlBuilder.formatDate(controller, InvoiceHtmlBuilder.getToday());
		String exportDir = controller.getSettings().getVerzRechnungenExport();
		File file = InvoiceHtmlBuilder.chooseFile(controller, 1, 0, exportDir, fileName, false, true, false);
		if (file != null) {
			String parent = file.getParent();
			// The chosen folder becomes the stored export folder, and the settings are saved at
			// once.
			if (parent != null) {
				controller.getSettings().setVerzRechnungenExport(parent);
				controller.saveSettings();
			}
			String path = file.toString();
			// Dateiendung ergänzen, falls nötig
			if (!Controller.isMac()) {
				if (path.length() > 4) {
					String extension = path.substring(path.length() - 4);
					if (!extension.equalsIgnoreCase(".csv")) {
						path = path + ".csv";
					}
				} else {
					path = path + ".csv";
				}
			}
			File exportFile = new File(path);
			try {
				String csv = buildCsv(table);
				// UTF-8 is set explicitly so the file content does not depend on the platform
				// default charset.
				Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(exportFile), "UTF-8"));
				writer.write(csv);
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				controller.stopWaiting();
				JOptionPane.showMessageDialog(this, exportFile.toString() + "\n" + e.getLocalizedMessage(), controller.translateId(29), JOptionPane.ERROR_MESSAGE);
				return;
			}
			controller.stopWaiting();
			JOptionPane.showMessageDialog(this, controller.translateId(379) + "\n" + exportFile.toString(), controller.translateId(60), JOptionPane.INFORMATION_MESSAGE);
		}
		controller.stopWaiting();
	}

	void editSelected(ActionEvent evt) {
		showAddDialog();
	}

	void refresh(ActionEvent evt) {
		reloadTable();
	}

	/**
	 * Acts only when exactly one row is selected; the print dialog gets that row's entry from
	 * column 0.
	 */
	void printLabel(ActionEvent evt) {
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows.length == 1) {
			int row = selectedRows[0];
			AusgempDto empf = (AusgempDto) table.getModel().getValueAt(row, 0);
			PrintDialog dialog = new PrintDialog(controller, empf);
			dialog.setVisible(true);
		}
	}

	void handleEnter(KeyEvent evt) {
		// Activates the listener even without a selection; with no listener registered nothing
		// happens.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER && listener != null) {
			listener.activate();
		}
	}

	// Eintrag suchen und selektieren; notfalls vorher den Filter zurücksetzen
	void selectExpense(AusgempDto dto) {
		// Matches by identity (==), so dto must be the very object the preferences returned, not
		// an equal copy. If the filter hides it, the filter is cleared, the table reloaded and the
		// search repeated; if it is still absent, the selection stays as reloadTable left it.
		for (int i = 0; i < table.getRowCount(); i++) {
			AusgempDto empf = (AusgempDto) table.getModel().getValueAt(i, 0);
			if (empf == dto) {
				selectRow(i);
				return;
			}
		}
		filterField.setText("");
		reloadTable();
		for (int i = 0; i < table.getRowCount(); i++) {
			AusgempDto empf = (AusgempDto) table.getModel().getValueAt(i, 0);
			if (empf == dto) {
				selectRow(i);
				return;
			}
		}
	}

	// Action-Zeug
	private JButton addButton;
	JButton editButton;
	private JButton tableSettingsButton;
	JButton deleteButton;
	private JButton exportButton;
	private JButton refreshButton;
	JButton printLabelButton;

	private JLabel rowCountLabel;

	private JLabel filterLabel;

	private JPanel toolPanel;

	private JScrollPane tableScrollPane;
	JTable table;

	JTextField filterField;
}
