/*
 * Settings page that lists the document status names from the database's document list service in
 * a one-column table, and lets the user add new ones and delete them. reloadTable rebuilds the
 * table rows from the service's status list. A selected row is mapped back to its status by its
 * index, so the row order must stay the list order. The delete button is enabled only when one
 * status is selected and its standard flag is not "J". Both adding and deleting save the whole
 * list before the table is reloaded.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.DokumentStatusDto;
import dordeto.util.ObjektStore;

/**
 * Settings page listing the document statuses; new ones can be added and those that are not
 * standard can be deleted.
 */
public final class DokumentStatusPanel extends JPanel {

	/**
	 * Gives the translated texts and the database whose status list is shown and changed here.
	 */
	Controller app;
	private JButton addButton = new JButton();
	private JButton deleteButton = new JButton();
	/**
	 * Row i shows the status at index i of statuses(); selectedStatus depends on this match.
	 */
	JTable table = new JTable();

	public DokumentStatusPanel(Controller app, String selectedName) {
		this.app = app;
		// The model must exist before reloadTable, which casts it to DefaultTableModel and sets
		// the header of column 0.
		initComponents();
		ObjektStore.styleTable(app, table);
		reloadTable();
		if (selectedName != null) {
			// The status found by name is located in the list with indexOf, so it must equal a
			// list element; a name with no match gives -1, and then nothing is selected.
			int index = statuses().indexOf(app.getDatabase().getDokumentListService().findByStatus(selectedName));
			if (index >= 0) {
				table.getSelectionModel().setSelectionInterval(index, index);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private List<DokumentStatusDto> statuses() {
		// The list is fetched from the service on each call rather than kept in a field.
		return app.getDatabase().getDokumentListService().getStatusList();
	}

	public final void reloadTable() {
		addButton.setText(app.translateId(6));
		deleteButton.setText(app.translateId(7));
		table.getColumnModel().getColumn(0).setHeaderValue(app.translateId(3));
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Rows are removed from the last to the first, so the indices of the rows still to remove
		// don't shift.
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
		for (DokumentStatusDto dto : statuses()) {
			model.addRow(new Object[] { dto.getStatus() });
		}
		// Clearing the rows drops the selection, so the delete button state is refreshed
		// afterwards.
		updateButtons();
	}

	private DokumentStatusDto selectedStatus() {
		int[] rows = table.getSelectedRows();
		// No selected row or several give null; with single selection at most one row can be
		// selected.
		return rows.length == 1 ? statuses().get(rows[0]) : null;
	}

	private void updateButtons() {
		DokumentStatusDto dto = selectedStatus();
		// Statuses flagged "J" are standard and cannot be deleted; those added by addStatus carry
		// "N" and can always be deleted.
		deleteButton.setEnabled(dto != null && !"J".equals(dto.getStandard()));
	}

	/**
	 * Adds a new status unless the name is empty or exists already, ignoring case; returns whether
	 * it was added.
	 */
	final boolean addStatus(String name) {
		// An empty name is refused without a message; the name is checked as given, without
		// trimming.
		if (name.isEmpty()) {
			return false;
		}
		for (DokumentStatusDto ds : statuses()) {
			// Example: with "Offen" in the list, "offen" is refused with an error dialog and false
			// is returned.
			if (ds.getStatus().equalsIgnoreCase(name)) {
				JOptionPane.showMessageDialog(this, app.translateId(688), app.translateId(29), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		app.getDatabase().getDokumentListService().addStatus(new DokumentStatusDto(name, "N"));
		// The whole list is saved after each addition, and then the table is rebuilt from it.
		app.getDatabase().getDokumentListService().saveStatusList();
		reloadTable();
		return true;
	}

	final void deleteSelected() {
		DokumentStatusDto dto = selectedStatus();
		// This is checked again here, and not only through the disabled button, so a direct call
		// cannot remove a standard status or act on an empty selection.
		if (dto == null || "J".equals(dto.getStandard())) {
			return;
		}
		int answer = JOptionPane.showConfirmDialog(null, app.translateId(364) + "\n" + dto.getStatus(),
				app.translateId(60), JOptionPane.YES_NO_OPTION);
		// Only a yes removes the status; no, or closing the dialog, leaves the list unchanged.
		if (answer == JOptionPane.YES_OPTION) {
			app.getDatabase().getDokumentListService().removeStatus(dto);
			app.getDatabase().getDokumentListService().saveStatusList();
			reloadTable();
		}
	}

	private void initComponents() {
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new StatusEditDialog(app, DokumentStatusPanel.this).setVisible(true);
			}
		});
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
		deleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteSelected();
			}
		});
		// A single Status column whose header is replaced by a translation in reloadTable; no cell
		// can be edited.
		table.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "Status" }) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		table.setRowHeight(20);
		// Single selection keeps selectedStatus at zero or one row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateButtons();
			}
		});

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(addButton);
		buttonPanel.add(deleteButton);
		setLayout(new BorderLayout());
		add(buttonPanel, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}
}
