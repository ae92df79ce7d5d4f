/*
 * Modal dialog that shows attachment paths in a one-column table and lets the user add files
 * through a chooser or remove selected rows. It edits the caller's list in place, rebuilds the
 * table from that list after every change, and then calls the change callback with null. The
 * constructor builds the layout first, then applies translated texts, fills the table and, if the
 * list is empty, opens the file chooser at once. The table rows always mirror the list order,
 * which is what the remove handler relies on.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.FormBinder;
import dordeto.util.ObjektStore;

public final class AttachmentDialog extends JDialog implements Refreshable
{
	private Controller parentFrame;
	private boolean initialized;
	private JButton closeButton;
	private JScrollPane scrollPane;
	JTable fileTable;
	private JButton addButton;
	JButton removeButton;

	/**
	 * Path strings shared with the caller. Add and remove change this list directly, and
	 * reloadTable casts every element to String.
	 */
	List files;
	/**
	 * Called with null after each add or remove, with no null check, so it must be set.
	 */
	Callback changeListener;

	public AttachmentDialog(final Controller parentFrame, final List files, final Callback onChange) {
		super(parentFrame.getMainFrame(), true);
		this.initialized = false;
		this.closeButton = new JButton();
		this.scrollPane = new JScrollPane();
		this.fileTable = new JTable();
		this.addButton = new JButton();
		this.removeButton = new JButton();
		// 2 is DISPOSE_ON_CLOSE, so closing the window releases the dialog, while the close button
		// below only hides it.
		this.setDefaultCloseOperation(2);
		this.closeButton.setText("Schließen");
		this.closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				AttachmentDialog.this.setVisible(false);
			}
		});
		this.fileTable.setModel(new DefaultTableModel(new Object[0][], new String[] { "Anhang" }) {
			// The single column is never editable, so rows can only change through the add and
			// remove buttons.
			boolean[] canEdit = { false };

			public boolean isCellEditable(final int rowIndex, final int columnIndex) {
				return this.canEdit[columnIndex];
			}
		});
		this.fileTable.setRowHeight(20);
		this.fileTable.getTableHeader().setReorderingAllowed(false);
		this.scrollPane.setViewportView(this.fileTable);
		this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
		this.addButton.setText("Hinzufügen");
		this.addButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				AttachmentDialog.this.chooseFile();
			}
		});
		this.removeButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
		this.removeButton.setText("Entfernen");
		this.removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				final int[] selection = AttachmentDialog.this.fileTable.getSelectedRows();
				// Selected rows are removed from last to first so that removing an index does not
				// shift the lower ones still pending. For a selection {1, 3}, index 3 goes first
				// and index 1 still points at the right path.
				for (int i = selection.length - 1; i >= 0; --i) {
					final int index = selection[i];
					AttachmentDialog.this.files.remove(index);
				}
				AttachmentDialog.this.reloadTable();
				AttachmentDialog.this.changeListener.accept(null);
			}
		});
		final GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
			layout.createSequentialGroup().addContainerGap().addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					GroupLayout.Alignment.TRAILING,
					layout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
						this.removeButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(this.closeButton)).addComponent(
					this.scrollPane, -1, 923, 32767)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
			GroupLayout.Alignment.TRAILING,
			layout.createSequentialGroup().addContainerGap().addComponent(this.scrollPane, -1, 395, 32767).addPreferredGap(
				LayoutStyle.ComponentPlacement.RELATED).addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.closeButton, -2, 33, -2).addComponent(this.addButton).addComponent(
					this.removeButton)).addContainerGap()));
		// Packing comes before centering so that the dialog is centered using its final size.
		this.pack();
		ObjektStore.centerDialog(this);
		ObjektStore.addEscapeToClose(this);

		this.parentFrame = parentFrame;
		this.files = files;
		this.changeListener = onChange;
		// These translated texts replace the literal texts set above.
		this.setTitle(this.parentFrame.translateId(1364));
		this.fileTable.getColumnModel().getColumn(0).setHeaderValue(this.parentFrame.translateId(1366));
		this.closeButton.setText(this.parentFrame.translateId(26));
		this.addButton.setText(this.parentFrame.translateId(6));
		this.removeButton.setText(this.parentFrame.translateId(1367));
		ObjektStore.styleTable(this.parentFrame, this.fileTable);
		// Remove stays disabled until the selection listener sees at least one selected row.
		this.removeButton.setEnabled(false);
		this.reloadTable();
		this.fileTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(final ListSelectionEvent e) {
				AttachmentDialog.this.removeButton.setEnabled(AttachmentDialog.this.fileTable.getSelectedRowCount() > 0);
			}
		});
		// With an empty list the chooser opens during construction, before the dialog is shown. A
		// chosen file therefore reaches addFile, and the callback fires, before the constructor
		// returns.
		if (this.files.isEmpty()) {
			this.chooseFile();
		}
		new FormBinder(this, new DialogFieldCallback(this));
		// Set last, so isReady reports false for the whole of construction.
		this.initialized = true;
	}

	/**
	 * Removes every row from last to first, then adds one row per list element in list order, so
	 * table row i always holds list element i.
	 */
	final void reloadTable() {
		final DefaultTableModel model = (DefaultTableModel)this.fileTable.getModel();
		for (int i = model.getRowCount() - 1; i >= 0; --i) {
			model.removeRow(i);
		}
		final Iterator iter = this.files.iterator();
		while (iter.hasNext()) {
			final String path = (String) iter.next();
			final String[] row = { null };
			row[0] = path;
			model.addRow(row);
		}
	}

	final void chooseFile() {
		// The chooser starts from the path stored under "verz.dateien". After a pick, the chosen
		// file's own path is stored back under that key.
		final String path = this.parentFrame.getPreference("verz.dateien");
		final File file = InvoiceHtmlBuilder.chooseFile(this.parentFrame, 0, 0, path, "", false, false, false);
		// A null result, as on cancel, leaves the list and the preference unchanged.
		if (file != null) {
			this.addFile(file);
			this.parentFrame.setPreference("verz.dateien", file.toString());
		}
	}

	@Override
	public final boolean isReady() {
		return this.initialized;
	}

	@Override
	public final void onAction(final int id) {
	}

	/**
	 * Stores the absolute path with no duplicate check, so picking the same file twice gives two
	 * rows.
	 */
	public final void addFile(final File file) {
		this.files.add(file.getAbsolutePath());
		this.reloadTable();
		this.changeListener.accept(null);
	}
}
