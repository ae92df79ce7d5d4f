/*
 * Settings panel that lists expense categories from the PDF service in a five-column table,
 * narrowed by a filter text, with buttons to add, edit and delete them. Selection state lives in
 * selectedEntry and the two button states, and the static handlers at the end update it, each
 * taking the page as its first argument. When an ActivationListener has been set through
 * setDialog, a double click or Enter activates it instead of opening the edit dialog. The filter
 * field is bound with id 0, the same id onAction answers by reloading the table.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.AusgabenKontoDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

public final class InvoiceCategoriesPage extends JPanel implements Refreshable, SelectionSource
{
	/**
	 * Static, so the constructor's translated title replaces it for every instance and getTitle
	 * returns the latest value.
	 */
	private static String title = "Kategorien";
	Controller parentFrame;
	/**
	 * Holds the category in column 1 of the single selected row. It is null when no row or several
	 * rows are selected, and after every reload.
	 */
	AusgabenKontoDto selectedEntry;
	ActivationListener listener;
	private boolean initialized;
	private JButton addButton;
	JButton editButton;
	JButton deleteButton;
	private JLabel countValueLabel;
	private JLabel countCaptionLabel;
	private JLabel filterLabel;
	private JScrollPane scrollPane;
	JTable table;
	private JTextField filterField;

	public InvoiceCategoriesPage(final Controller controller, final AusgabenKontoDto entrySelection)
	{
		this.initialized = false;
		this.scrollPane = new JScrollPane();
		this.table = new JTable();
		this.filterLabel = new JLabel();
		this.filterField = new JTextField();
		this.addButton = new JButton();
		this.editButton = new JButton();
		this.deleteButton = new JButton();
		this.countValueLabel = new JLabel();
		this.countCaptionLabel = new JLabel();
		// These initial rows never stay visible, because reloadTable clears all rows before
		// filling them from the service.
		this.table.setModel(new EditableTableModel(this, new Object[][] { { null, null, null, null, null }, { null, "Default", null, null, null }, {
			null, null, null, null, null }, { null, null, null, null, null } }, new String[] { "Id", "Kategory", "Vorauswahl", "Wirtschaftsgut", "EÜR-Z.Id." }));
		// 0 means AUTO_RESIZE_OFF here, so the preferred widths below hold; on the selection
		// model, 0 means SINGLE_SELECTION.
		this.table.setAutoResizeMode(0);
		this.table.setRowHeight(20);
		this.table.setSelectionMode(0);
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.addMouseListener(new TablePressListener(this));
		this.table.addKeyListener(new KeyPressListener(this));
		this.scrollPane.setViewportView(this.table);
		if (this.table.getColumnModel().getColumnCount() > 0) {
			this.table.getColumnModel().getColumn(0).setPreferredWidth(70);
			this.table.getColumnModel().getColumn(1).setPreferredWidth(500);
			this.table.getColumnModel().getColumn(2).setPreferredWidth(100);
			this.table.getColumnModel().getColumn(3).setPreferredWidth(100);
			this.table.getColumnModel().getColumn(4).setPreferredWidth(100);
		}
		this.filterLabel.setText("Filterbegriff:");
		this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
		this.addButton.setText("Hinzufügen");
		this.addButton.addActionListener(new OpenDialogListener(this));
		this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
		this.editButton.setText("Ändern");
		this.editButton.setEnabled(false);
		this.editButton.addActionListener(new SecondButtonListener(this));
		this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
		this.deleteButton.setText("Löschen");
		this.deleteButton.setEnabled(false);
		this.deleteButton.addActionListener(new ThirdButtonListener(this));
		this.countValueLabel.setText("0");
		this.countCaptionLabel.setText("Anzahl:");
		final GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
			layout.createSequentialGroup().addContainerGap().addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, -1, 971, 32767).addGroup(
					layout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
						this.editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton).addGap(18, 18, 18).addComponent(
						this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterField, -2, 223, -2).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(this.countCaptionLabel).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(this.countValueLabel))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
			layout.createSequentialGroup().addContainerGap().addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, -2, -1, -2).addComponent(
						this.countValueLabel).addComponent(this.countCaptionLabel)).addGroup(
					layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.addButton, -2, 33, -2).addComponent(this.deleteButton, -2, 33, -2).addComponent(
						this.editButton, -2, 33, -2))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.scrollPane, -1, 594, 32767).addContainerGap()));


		this.parentFrame = controller;
	// Writes the static title through the instance reference.
	this.title = this.parentFrame.translateId(301);
	ObjektStore.styleTable(this.parentFrame, this.table);
	this.addButton.setText(this.parentFrame.translateId(6));
	this.editButton.setText(this.parentFrame.translateId(34));
	this.deleteButton.setText(this.parentFrame.translateId(7));
	this.filterLabel.setText(this.parentFrame.translateId(165) + ":");
	this.countCaptionLabel.setText(this.parentFrame.translateId(173) + ":");
	this.table.getColumnModel().getColumn(0).setHeaderValue(this.parentFrame.translateId(606));
	this.table.getColumnModel().getColumn(1).setHeaderValue(this.parentFrame.translateId(38));
	this.table.getColumnModel().getColumn(2).setHeaderValue(this.parentFrame.translateId(607));
	// Only the first four headers are translated; column 4 keeps its literal header.
	this.table.getColumnModel().getColumn(3).setHeaderValue(this.parentFrame.translateId(233));

		// The table is filled before the filter binding and the selection listener are added, and
		// initialized is set only after all of them.
		this.reloadTable();

		FieldBinder.bind(this, this.filterField, 0);
		this.table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));

		this.initialized = true;
	}

	/**
	 * Rebuilds all rows and resets selectedEntry. An entry is kept when the trimmed, upper-cased
	 * filter is empty or appears in its id or upper-cased name. For example, the filter " 1 "
	 * keeps ids 1, 12 and 100. Column 1 holds the DTO itself, so the edit and delete code reads
	 * the entry back from there.
	 */
	public final void reloadTable() {
		final DefaultTableModel model = (DefaultTableModel)this.table.getModel();
		for (int i = model.getRowCount() - 1; i >= 0; --i) {
			model.removeRow(i);
		}
		this.selectedEntry = null;
		final List data = this.parentFrame.getDatabase().getPdfService().getAusgabenKonten();
		final Iterator iter = data.iterator();
		while (iter.hasNext()) {
			final AusgabenKontoDto dto = (AusgabenKontoDto) iter.next();
			final String filter = this.filterField.getText().trim().toUpperCase();
			if (filter.isEmpty() || String.valueOf(dto.getId()).toUpperCase().contains(filter) || dto.getName().toUpperCase().contains(filter)) {
				final Object[] row = { null, null, null, null, null };
				row[0] = String.valueOf(dto.getId());
				row[1] = dto;
				row[2] = dto.getVorauswahl();
				row[3] = dto.getWirtschaftgut();
				row[4] = dto.getEuerZeile();
				model.addRow(row);
			}
		}
		// Shows the number of rows after filtering, not the total number of categories.
		this.countValueLabel.setText(Integer.toString(this.table.getRowCount()));
	}

	/**
	 * Opens the edit dialog only when exactly one row is selected; otherwise it does nothing.
	 */
	final void editSelected() {
		final int[] rows = this.table.getSelectedRows();
		if (rows.length == 1) {
			final AusgabenKontoDto value = (AusgabenKontoDto) this.table.getValueAt(rows[0], 1);
			final AusgabenKontoDialog dialog = new AusgabenKontoDialog(this.parentFrame, value, this);
			dialog.setVisible(true);
		}
	}

	@Override
	public final Object getSelectedUnit() {
		return this.selectedEntry;
	}

	@Override
	public final String getTitle() {
		return InvoiceCategoriesPage.title;
	}

	@Override
	public final int getStatus() {
		// Always reports status 0.
		return 0;
	}

	@Override
	public final void setDialog(final ActivationListener callback) {
		this.listener = callback;
	}

	@Override
	public final boolean isReady() {
		return this.initialized;
	}

	@Override
	public final void onAction(final int id) {
		// Only id 0 reloads; every other id is ignored.
		if (id == 0) {
			this.reloadTable();
		}
	}

	public final void focusFilter() {
		this.filterField.requestFocus();
	}

	// The following handlers are called by the listener classes of this page.

	static void updateSelection(final InvoiceCategoriesPage page, final MouseEvent event) {
		final int[] rows = page.table.getSelectedRows();
		page.selectedEntry = null;
		if (rows.length == 1) {
			page.selectedEntry = (AusgabenKontoDto) page.table.getValueAt(rows[0], 1);
			page.editButton.setEnabled(true);
			// Only entries with an id below 1000 can be deleted
			if (page.selectedEntry.getId() < 1000) {
				page.deleteButton.setEnabled(true);
			} else {
				page.deleteButton.setEnabled(false);
			}
			// On a double click, an activation listener, if set, takes precedence over opening the
			// edit dialog.
			if (event != null && event.getClickCount() == 2) {
				if (page.listener != null) {
					page.listener.activate();
					return;
				}
				page.editSelected();
			}
			return;
		}
		// Reached when no row or several rows are selected, and disables both edit and delete.
		page.editButton.setEnabled(false);
		page.deleteButton.setEnabled(false);
	}

	static void confirmOnEnter(final InvoiceCategoriesPage page, final KeyEvent event) {
		// 10 is VK_ENTER. Without a listener, Enter does nothing here.
		if (event.getKeyCode() == 10 && page.listener != null) {
			page.listener.activate();
		}
	}

	static void addCategory(final InvoiceCategoriesPage page, final ActionEvent event) {
		// Passing null instead of an existing entry opens the dialog for a new category.
		final AusgabenKontoDialog dialog = new AusgabenKontoDialog(page.parentFrame, null, page);
		dialog.setVisible(true);
	}

	static void deleteSelected(final InvoiceCategoriesPage page, final ActionEvent event) {
		final int[] rows = page.table.getSelectedRows();
		// Deleting requires exactly one selected row, so the loop below handles a single entry.
		// Ids above 999 are refused with showFailure.
		if (rows.length != 1) {
			page.parentFrame.showFailure();
			return;
		}
		final AusgabenKontoDto value = (AusgabenKontoDto) page.table.getValueAt(rows[0], 1);
		if (value.getId() > 999) {
			page.parentFrame.showFailure();
			return;
		}
		final List<AusgabenKontoDto> toDelete = new ArrayList<>();
		String text = "";
		for (int i = 0; i < rows.length; ++i) {
			final AusgabenKontoDto entry = (AusgabenKontoDto) page.table.getValueAt(rows[i], 1);
			toDelete.add(entry);
			text = text + "\n" + entry;
		}
		// Option type 0 is YES_NO_OPTION, and a result of 0 means YES. Any other answer, including
		// closing the dialog, deletes nothing.
		if (JOptionPane.showConfirmDialog(null, page.parentFrame.translateId(342) + "\n" + text, page.parentFrame.translateId(60), 0) == 0) {
			for (final AusgabenKontoDto dto : toDelete) {
				page.parentFrame.getDatabase().getPdfService().remove(dto);
			}
			// Saves once after all removals, then reloads, which also clears the selection.
			page.parentFrame.getDatabase().getPdfService().save();
			page.reloadTable();
		}
	}
}
