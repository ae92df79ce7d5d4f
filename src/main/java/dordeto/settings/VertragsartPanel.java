/*
 * Panel listing contract types in a table whose column 1 holds each VertragsartDto and column 0 a
 * translated marker for standard entries. reloadTable rebuilds the rows from the controller's
 * data; the listener classes read the package-visible table, buttons and app fields, open
 * VertragsartDialog for add, copy and edit, and their callbacks call reloadTable and then
 * selectDto. Selection changes enable edit and copy only for a single row and delete for one or
 * more non-standard rows, while showDetails mirrors a single selection. When owner is set through
 * setDialog, a double-click activates the owner instead of editing.
 */
package dordeto.settings;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.VertragsartDto;
import dordeto.util.ObjektStore;

public final class VertragsartPanel extends JPanel implements SelectionSource {
	
	/**
	 * Titel
	 */
	private static String title = "Vertragsarten";
	
	// Instanzvariablen
	
	/** Die Hauptanwendungsklasse */
	Controller app;
	
	/**
	 * Callback-Klasse, die nach dem Aktivieren (Mausklicken abhängig vom Aufrufer) 
	 * des Panels aufgerufen wird.
	 * Stellt eine Art kaskadierende Referenz auf umschließende Panels/Frames
	 * dar, wenn diese nur angezeigt werden sollen, um einen Wert aus einer Tabelle
	 * zu selektieren (wenn owner nicht null ist).
	 */
	ActivationListener owner;

	// GUI
	private JButton addButton;
	/**
	 * These buttons and the table are package-visible because the listener classes enable the
	 * buttons and read selected rows directly.
	 */
	JButton deleteButton;
	JButton copyButton;
	JButton editButton;
	private JCheckBox standardCheckBox;
	private JLabel typeLabel;
	private JPanel detailsPanel;
	private JPanel fieldsPanel;
	private JPanel toolbarPanel;
	private JPanel spacerPanel;
	private JScrollPane tableScrollPane;
	JTable table;
	private JTextField nameField;
	
	/**
	 * Konstruktor.<br/>
	 * Erzeugt ein neues Panel zum Bearbeiten von Vertragsarten.
	 */
	public VertragsartPanel(Controller app, String initialSelectValue) {
		
		// Komponenten instanzieren
		tableScrollPane = new JScrollPane();
		table = new JTable();
		toolbarPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		copyButton = new JButton();
		editButton = new JButton();
		detailsPanel = new JPanel();
		fieldsPanel = new JPanel();
		typeLabel = new JLabel();
		nameField = new JTextField();
		standardCheckBox = new JCheckBox();
		spacerPanel = new JPanel();
		
		// The four initial rows are removed by reloadTable at the end of the constructor, and the
		// header texts are replaced by updateTexts.
		table.setModel(new VertragsartTableModel(this,
			new Object [][] {
				{null, null},
				{null, "Default"},
				{null, null},
				{null, null}
			},
			new String [] {
					"Standard", "Bezeichnung"
			}
		));
		// Auto-resize is off, so the columns do not stretch to fill the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		// Several rows may be selected; delete handles all of them, while edit and copy act only
		// when exactly one row is selected.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		// The mouse listener and the selection listener added later both update buttons and
		// details; the key listener does nothing.
		table.addMouseListener(new TableMouseListener4(this));
		table.addKeyListener(new TableKeyListener4(this));
		
		tableScrollPane.setViewportView(table);
		if (table.getColumnModel().getColumnCount() > 0) {
			table.getColumnModel().getColumn(0).setPreferredWidth(95);
			table.getColumnModel().getColumn(1).setPreferredWidth(270);
		}

		// Icons are looked up at the classpath root; the button texts set here are replaced with
		// translations by updateTexts.
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setText("Hinzufügen");
		addButton.addActionListener(new AddActionListener3(this));
		
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
		deleteButton.setText("Löschen");
		deleteButton.addActionListener(new DeleteActionListener3(this));
		
		copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
		copyButton.setToolTipText("Duplizieren");
		copyButton.addActionListener(new CopyActionListener(this));
		
		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		editButton.setText("Ändern");
		// Besides the action listener, a double press on the edit button goes through
		// EditMouseListener2, which activates owner instead when one is set.
		editButton.addMouseListener(new EditMouseListener2(this));
		editButton.addActionListener(new EditActionListener2(this));

		// "Toolbar" erzeugen.
		GroupLayout toolbarLayout = new GroupLayout(toolbarPanel);
		toolbarPanel.setLayout(toolbarLayout);
		toolbarLayout.setHorizontalGroup(
			toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(toolbarLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(addButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(editButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(deleteButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		toolbarLayout.setVerticalGroup(
			toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(toolbarLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(addButton)
							.addComponent(deleteButton)
							.addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
							.addComponent(editButton))
							.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		
		// Panel "Details" erzeugen
		detailsPanel.setBorder(BorderFactory.createTitledBorder("Details"));
		// One row with two equal cells: the fields panel on the left and the empty spacerPanel on
		// the right.
		detailsPanel.setLayout(new GridLayout(1, 2));
		
		// Felder erzeugen
		typeLabel.setText("Vertragsart:");
		
		// The details are display-only; changes go through VertragsartDialog via the edit button.
		nameField.setEditable(false);
		// This text is cleared by showDetails(null) when the constructor calls updateTexts.
		nameField.setText("jTextField1");
		
		standardCheckBox.setText("Standard");
		standardCheckBox.setEnabled(false);

		// "Felder" Panel erzeugen.
		GroupLayout fieldsLayout = new GroupLayout(fieldsPanel);
		fieldsPanel.setLayout(fieldsLayout);
		fieldsLayout.setHorizontalGroup(
			fieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(fieldsLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(typeLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(fieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(fieldsLayout.createSequentialGroup()
									.addComponent(standardCheckBox)
									.addGap(0, 343, Short.MAX_VALUE))
							.addComponent(nameField))
		)
		);
		fieldsLayout.setVerticalGroup(
			fieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(fieldsLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(fieldsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(typeLabel)
							.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(standardCheckBox)
							.addContainerGap(12, Short.MAX_VALUE))
		);
		
		// Felder in das Panel "Details" hängen.
		detailsPanel.add(fieldsPanel);

		// spacerPanel holds no components; its gaps give it a preferred size of 518 by 75 and let
		// it shrink to zero.
		GroupLayout spacerLayout = new GroupLayout(spacerPanel);
		spacerPanel.setLayout(spacerLayout);
		spacerLayout.setHorizontalGroup(
			spacerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 518, Short.MAX_VALUE)
		);
		spacerLayout.setVerticalGroup(
			spacerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 75, Short.MAX_VALUE)
		);
		
		detailsPanel.add(spacerPanel);
		
		// Panel erzeugen und Komponenten hinzufügen.
		GroupLayout panelLayout = new GroupLayout(this);
		setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(panelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 1049, Short.MAX_VALUE)
							.addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addContainerGap())
		);
		// Toolbar (54) and details (100) have fixed heights, so only the table's scroll pane grows
		// or shrinks vertically.
		panelLayout.setVerticalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelLayout.createSequentialGroup()
					.addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(detailsPanel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		
		// Controller merken.
		this.app = app;
		
		// Initiale Texte eintragen.
		updateTexts();

		// Auswahlereignisbehandler an Tabelle hängen.
		table.getSelectionModel().addListSelectionListener(new VertragsartSelectionListener(this));
		
		// Tabelle neu laden.
		reloadTable();
		
		// Ist ein Vorauswahlwert übergeben, den passenden Datensatz selektieren.
		if (initialSelectValue != null && !initialSelectValue.isEmpty()) {
			
			// Datensätze laden
			List<VertragsartDto> saetze = app.getDatabase().getZahlungData().getEntries();
			
			// Aktuellen Datensatz zwischenspeichern
			VertragsartDto akt = null;
			
			// Takes the first entry whose getBezeichnung equals the value exactly; with no match
			// nothing is selected and the constructor ends normally. This relies on reloadTable
			// having already replaced the initial rows, since selectDto stops at any row whose
			// column 1 is not a VertragsartDto.
			for (VertragsartDto satz : saetze) {
				// passt Datensatz zum Vorauswahlwert ?
				if ((akt = satz).getBezeichnung().equals(initialSelectValue)) {
					// passender Datensatz gefunden; anzeigen und return
					selectDto(akt);
					return;
				}
			}
			
		}
		
	}

	/**
	 * Übersetzt alle Texte, die in diesem Panel verwendet werden.
	 */
	public final void updateTexts() {
		
		// Übersetzter Titel
		title = app.translateId(717);
		
		// These reads need app; the constructor stores it just before its first call to
		// updateTexts.
		addButton.setText(app.translateId(6));
		editButton.setText(app.translateId(34));
		deleteButton.setText(app.translateId(7));
		copyButton.setToolTipText(app.translateId(188));
		
		table.getColumnModel().getColumn(0).setHeaderValue(app.translateId(3));
		table.getColumnModel().getColumn(1).setHeaderValue(app.translateId(8));
		
		((TitledBorder) detailsPanel.getBorder()).setTitle(app.translateId(624));
		standardCheckBox.setText(app.translateId(116));
		typeLabel.setText(app.translateId(714) + ":");
		
		// Clearing the details and disabling the three buttons resets the view as if nothing were
		// selected, even if rows stay selected until the next selection event.
		showDetails(null);
		
		deleteButton.setEnabled(false);
		editButton.setEnabled(false);
		copyButton.setEnabled(false);
		
		nameField.setBackground(getBackground());

		// Tabelle formatieren.
		ObjektStore.styleTable(app, table);
		
	}

	/**
	 * Tabelle neu laden.
	 */
	public final void reloadTable() {
		
		// Referenz auf Tabellenmodell und aktuelle Zeilenanzahl besorgen
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		// Rows are removed from last to first so that every index passed to removeRow still
		// exists.
		int rowCount = tableModel.getRowCount();
		
		// alle Zeilen entfernen
		for (int i = rowCount - 1; i >= 0; i--) {
			tableModel.removeRow(i);
		}
		
		// Datensätze besorgen
		List<VertragsartDto> saetze = app.getDatabase().getZahlungData().getEntries();
		Object[] rowValues;
		
		// Datensätze nach und nach in Tabelle übertragen.
		for (VertragsartDto satz : saetze) {
			// Only slots 0 and 1 are filled, matching the model's two columns.
			rowValues = new Object[9];
			
			// Standard ?
			if (satz.isStandard()) {
				// A standard entry shows translateId(116), the same text that labels the details
				// checkbox; others show an empty string.
				rowValues[0] = app.translateId(116);
			} else {
				rowValues[0] = "";
			}
			// The DTO itself goes into column 1, so the table displays its toString and listeners
			// get the object back through getValueAt(row, 1).
			rowValues[1] = satz;
			
			// Zur Tabelle hinzufügen.
			tableModel.addRow(rowValues);
		}
		
	}
	
	/**
	 * Selektiert den als Parameter übergebenen Datensatz in der Tabelle 
	 * @param dto der Datensatz, der selektiert werden soll
	 */
	public final void selectDto(VertragsartDto dto) {
		
		// vorgegebene Zeile selektieren und scrollen.
		for (int i = 0; i < table.getRowCount(); i++) {
			
			// Im Fehlerfall Meldung ausgeben
			if (!(table.getValueAt(i, 1) instanceof VertragsartDto)) {
				// Every row must hold a VertragsartDto in column 1; the first that does not logs
				// this message and ends the search, keeping any selection already made for earlier
				// rows.
				InvoiceHtmlBuilder.logMessage("Error. PanelEinstellungenVertragsarten.setSelected is wrong.");
				return;
			}
			
			// Wenn passender Eintrag gefunden...
			if (((VertragsartDto) table.getValueAt(i, 1)) == dto) {
				
				// The comparison above is by identity, so only the same instance selects a row;
				// setSelectionInterval(i, i) replaces the whole selection, and because the loop
				// does not stop, the last matching row wins.
				ListSelectionModel lsm = table.getSelectionModel();
				lsm.setSelectionInterval(i, i);
				table.scrollRectToVisible(table.getCellRect(i, 0, true));
			}
		}
		
	}
	
	/**
	 * Zeigt einen Editierdialog für den ausgewählten Eintrag.
	 */
	final void openEditDialog() {
		
		int[] rows = table.getSelectedRows();
		// Zero or several selected rows open nothing; the dialog gets the DTO, the flag false and
		// an EditCallback that reloads the table and reselects the result.
		if (rows.length == 1) {
			VertragsartDto dto = (VertragsartDto) table.getValueAt(rows[0], 1);

			VertragsartDialog maint = new VertragsartDialog(app, dto, 
					false, new EditCallback(this));
			maint.setVisible(true);
		}
	}

	/* (non-Javadoc)
	 * @see dordeto.settings.SelectionSource#getSelectedUnit()
	 */
	@Override
	public final Object getSelectedUnit() {
		int[] rows = table.getSelectedRows();
		// With several rows selected, only the first selected row's DTO is returned; null when
		// nothing is selected.
		if (rows.length > 0) {
			return (VertragsartDto) table.getValueAt(rows[0], 1);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see dordeto.settings.SelectionSource#getTitle()
	 */
	@Override
	public final String getTitle() {
		// title is static, so it holds whatever the last updateTexts call of any instance set, or
		// the German default before any call.
		return title;
	}

	/* (non-Javadoc)
	 * @see dordeto.settings.SelectionSource#getStatus()
	 */
	@Override
	public final int getStatus() {
		// Always 0, whatever the selection.
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see dordeto.settings.SelectionSource#setDialog(dordeto.settings.ActivationListener)
	 */
	@Override
	public final void setDialog(ActivationListener owner) {
		// A non-null owner makes double-clicks in the table activate the owner instead of opening
		// the edit dialog; null restores editing.
		this.owner = owner;
	}

	/**
	 * Zeigt die Details des übergebenen DTO in den Details-Feldern an.
	 * <p>
	 * Ist der Parameter <code>null</code>, so werden die Details geleert.
	 * 
	 * @param dto ein DTO oder <code>null</code>
	 */
	final void showDetails(VertragsartDto dto) {

		// The selection listeners call this with null on every change, then with the DTO only when
		// exactly one row is selected.
		if (dto == null) {
			
			nameField.setText("");
			standardCheckBox.setSelected(false);
		} else {
			
			nameField.setText(dto.getBezeichnung());
			standardCheckBox.setSelected(dto.isStandard());
		}
	}

}
