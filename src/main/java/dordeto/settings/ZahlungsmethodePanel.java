/*
 * Lists the payment methods of the position service in a read-only, single-selection table with
 * buttons to add, edit, delete and set the default. The selected field holds the DTO picked in the
 * table and drives button enabling, the edit, delete and default actions, and getSelectedUnit.
 * Delete and set-default save the store and call reload, which rebuilds every row and clears
 * selected, so selectMethod is used afterwards to pick a row again. Once setDialog has attached an
 * ActivationListener, a double click and Enter call activate instead of opening the editor.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import dordeto.dto.ZahlungsmethodeDto;
import dordeto.fromTemplate.Callback;
import dordeto.util.ObjektStore;

/**
 * Settings page listing the payment methods, with add, edit, delete and "set as default"; it also
 * serves as a picker in UnitPickerDialog.
 */
public final class ZahlungsmethodePanel extends JPanel implements SelectionSource {

	/** Static, so every instance shares the last translated title. */
	private static String title = "Zahlungsmethoden";

	Controller app;
	/**
	 * The row index of selected equals its index in methods(), because reload adds one row per
	 * entry in list order. tableClicked and selectRow rely on this.
	 */
	ZahlungsmethodeDto selected;
	/**
	 * Null on a plain settings page; set through setDialog, and its presence switches double click
	 * and Enter into picker behaviour.
	 */
	ActivationListener listener;

	private JButton addButton = new JButton();
	private JButton editButton = new JButton();
	private JButton deleteButton = new JButton();
	private JButton defaultButton = new JButton();
	JTable table = new JTable();

	public ZahlungsmethodePanel(Controller app, String selectedName) {
		this.app = app;
		initComponents();
		ObjektStore.styleTable(app, table);
		// Rows must exist before the preselection below can select one.
		reload();

		// Preselects the row of the given name; the rows follow the store order.
		if (selectedName != null) {
			// The index starts at -1 and is raised before the name test, so the first entry gets
			// index 0. If no name matches, nothing is selected.
			int index = -1;
			for (ZahlungsmethodeDto dto : methods()) {
				index++;
				if (dto.getName().equals(selectedName)) {
					selectRow(index);
					break;
				}
			}
		}

		// The listener is registered after the preselection, so the selectRow call during
		// construction does not trigger tableClicked.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// A null event makes tableClicked only sync selected and the buttons; it never
				// opens a dialog or activates.
				tableClicked(null);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private List<ZahlungsmethodeDto> methods() {
		return app.getDatabase().getPositionService().getPaymentMethods();
	}

	/**
	 * Reloads texts and rows from the store and clears the selection.
	 */
	public final void reload() {
		title = app.translateId(221);
		addButton.setText(app.translateId(6));
		editButton.setText(app.translateId(34));
		deleteButton.setText(app.translateId(7));
		defaultButton.setText(app.translateId(346));
		// Header texts are set on the three columns created in initComponents, so column index 2
		// must exist.
		table.getColumnModel().getColumn(0).setHeaderValue(app.translateId(3));
		table.getColumnModel().getColumn(1).setHeaderValue(app.translateId(8));
		table.getColumnModel().getColumn(2).setHeaderValue(app.translateId(682));

		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Rows are removed from the end, so the indices of the remaining rows don't shift during
		// the loop.
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
		// The table is now empty, so any earlier selection is dropped. Callers that want a row
		// selected call selectMethod after reload.
		selected = null;
		for (ZahlungsmethodeDto dto : methods()) {
			model.addRow(new Object[] {
					"J".equals(dto.getIsDefault()) ? app.translateId(116) : "",
					dto.getName(),
					"J".equals(dto.getIsMitBankdaten()) ? "X" : "" });
		}
		updateButtons();
	}

	private void selectRow(int index) {
		// The index must lie within the current list, or get throws IndexOutOfBoundsException.
		selected = methods().get(index);
		table.getSelectionModel().setSelectionInterval(index, index);
		// Scrolls the enclosing viewport so that a preselected row far down the list becomes
		// visible.
		table.scrollRectToVisible(table.getCellRect(index, 0, true));
		updateButtons();
	}

	final void selectMethod(ZahlungsmethodeDto dto) {
		// indexOf compares with equals. A DTO not found in the fresh list gives -1 and leaves
		// nothing selected.
		int index = methods().indexOf(dto);
		if (index >= 0) {
			selectRow(index);
		}
	}

	private void updateButtons() {
		editButton.setEnabled(selected != null);
		// The default entry can neither be deleted nor made default again.
		boolean isDefault = selected != null && "J".equals(selected.getIsDefault());
		deleteButton.setEnabled(selected != null && !isDefault);
		defaultButton.setEnabled(selected != null && !isDefault);
	}

	/** A null event is a selection change; a double click confirms or opens the editor. */
	final void tableClicked(MouseEvent event) {
		int[] rows = table.getSelectedRows();
		// With no selected row, selected keeps its former value instead of becoming null.
		if (rows.length > 0) {
			selected = methods().get(rows[0]);
		}
		updateButtons();
		// mousePressed reports the click count, so the second press of a double click lands here.
		// With a listener it confirms; otherwise it opens the editor.
		if (event != null && event.getClickCount() == 2 && selected != null) {
			if (listener != null) {
				listener.activate();
			} else {
				openDialog(selected);
			}
		}
	}

	private void openDialog(ZahlungsmethodeDto dto) {
		// The add button passes null here. The callback reloads and then reselects the DTO passed
		// back as result.
		PaymentMethodDialog dialog = new PaymentMethodDialog(app, dto, new Callback() {
			@Override
			public void accept(Object result) {
				reload();
				selectMethod((ZahlungsmethodeDto) result);
			}
		});
		dialog.setVisible(true);
	}

	final void deleteSelected() {
		// Repeats the button rule, so a direct call can't remove the default entry.
		if (selected == null || "J".equals(selected.getIsDefault())) {
			return;
		}
		int answer = JOptionPane.showConfirmDialog(null, app.translateId(364) + "\n" + selected.getName(),
				app.translateId(60), JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			// The removal is saved at once. The following reload clears selected, so no row stays
			// selected after a delete.
			app.getDatabase().getPositionService().removePaymentMethod(selected);
			app.getDatabase().getPositionService().save();
			reload();
		}
	}

	final void setSelectedAsDefault() {
		if (selected == null) {
			return;
		}
		// Kept in a local because reload below resets selected to null.
		ZahlungsmethodeDto dto = selected;
		// Exactly one entry is the default afterwards.
		for (ZahlungsmethodeDto method : methods()) {
			method.setIsDefault("N");
		}
		dto.setIsDefault("J");
		app.getDatabase().getPositionService().save();
		reload();
		selectMethod(dto);
	}

	private void initComponents() {
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setText("Hinzufügen");
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openDialog(null);
			}
		});
		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		editButton.setText("Ändern");
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (selected != null) {
					openDialog(selected);
				}
			}
		});
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
		deleteButton.setText("Löschen");
		deleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteSelected();
			}
		});
		defaultButton.setText("Standard festlegen");
		defaultButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setSelectedAsDefault();
			}
		});

		// Column 0 shows the default marker, column 1 the name and column 2 an "X" for bank data;
		// reload fills the rows in this order. Returning false keeps every cell read-only.
		table.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "Status", "Bezeichnung", "Zahlungsdaten" }) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		// With auto-resize off, the preferred widths 100, 500 and 200 become the actual widths,
		// and a narrow window scrolls horizontally.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		// With single selection, rows[0] in tableClicked is the only selected row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.getColumnModel().getColumn(0).setPreferredWidth(100);
		table.getColumnModel().getColumn(1).setPreferredWidth(500);
		table.getColumnModel().getColumn(2).setPreferredWidth(200);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				tableClicked(e);
			}
		});
		table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Without a listener, Enter is left to the table's default handling.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && listener != null) {
					listener.activate();
				}
			}
		});

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(addButton);
		buttonPanel.add(editButton);
		buttonPanel.add(deleteButton);
		buttonPanel.add(defaultButton);
		setLayout(new BorderLayout());
		add(buttonPanel, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	@Override
	public final Object getSelectedUnit() {
		return selected;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final int getStatus() {
		// A constant 0, so a hosting UnitPickerDialog is never held back by this page's status,
		// even with nothing selected.
		return 0;
	}

	@Override
	public final void setDialog(ActivationListener listener) {
		this.listener = listener;
	}
}
