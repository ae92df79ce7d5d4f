/*
 * Edits the invoice position groups held in the database's output list: the upper table lists each
 * group object, and the lower one lists the positions of the single selected group, with the
 * position object itself kept in column 1. Small listener classes route button, mouse and
 * selection events to the package-private handlers here, which enable buttons according to the
 * current selection. Changes made here edit the group list or a group's position list in place,
 * save the output list and rebuild the table, reselecting the moved, added or edited position.
 * Dialogs report back through the PositionCallback methods and, for groups, through separate
 * callback objects.
 */
package dordeto.settings;

import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.RpgruppeDto;
import dordeto.ui2.PositionCallback;
import dordeto.ui2.PositionEditDialog;
import dordeto.ui2.PositionDialog;
import dordeto.util.ObjektStore;

public final class RechnungsgruppenPanel extends JPanel implements
		PositionCallback, SelectionSource {

	/**
	 * Static, so every instance shares it; each constructor overwrites it with the translated
	 * text, and getTitle returns it.
	 */
	private static String gruppenTitle = "Gruppen";

	Controller controller;
	/**
	 * Set through setDialog; when present, a double click on a group activates it instead of
	 * opening the group editor.
	 */
	ActivationListener listener;

	JButton moveUpButton;
	JButton deleteGroupButton;
	JButton deletePositionButton;
	JButton copyGroupButton;
	JButton editGroupButton;
	JButton editPositionButton;
	JButton moveDownButton;
	JTable groupTable;
	JTable positionTable;

	private JButton addGroupButton;
	private JButton addPositionButton;
	private JPanel positionsPanel;
	private JPanel positionButtonPanel;
	private JPanel toolbarPanel;
	private JScrollPane groupScrollPane;
	private JScrollPane positionScrollPane;

	public RechnungsgruppenPanel(final Controller controller) {
		groupScrollPane = new JScrollPane();
		groupTable = new JTable();
		toolbarPanel = new JPanel();
		addGroupButton = new JButton();
		deleteGroupButton = new JButton();
		copyGroupButton = new JButton();
		editGroupButton = new JButton();
		positionsPanel = new JPanel();
		positionScrollPane = new JScrollPane();
		positionTable = new JTable();
		positionButtonPanel = new JPanel();
		addPositionButton = new JButton();
		editPositionButton = new JButton();
		deletePositionButton = new JButton();
		moveUpButton = new JButton();
		moveDownButton = new JButton();

		// Four empty placeholder rows only; refreshGroups at the end of the constructor replaces
		// them with the stored groups.
		groupTable.setModel(new ColumnEditableTableModel2(this, new Object[][] {
				{null }, { null }, { null }, { null } }, new String[] {
				"Bezeichnung" }));
		groupTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		groupTable.setRowHeight(20);
		// Single selection, because editing, copying and listing positions all work on exactly one
		// selected group.
		groupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		groupTable.getTableHeader().setReorderingAllowed(false);
		groupTable.addMouseListener(new RpgruppePanelMouseListener(this));
		groupTable.addKeyListener(new RpgruppePanelKeyListener(this));
		groupScrollPane.setViewportView(groupTable);
		// The width is only set when the model actually created a column.
		if (groupTable.getColumnModel().getColumnCount() > 0) {
			groupTable.getColumnModel().getColumn(0).setPreferredWidth(700);
		}

		addGroupButton.setIcon(new ImageIcon(getClass().getResource(
				"/add 24-24.png")));
		addGroupButton.setText("Hinzufügen");
		addGroupButton
				.addActionListener(new RpgruppePanelActionListener4(this));

		deleteGroupButton.setIcon(new ImageIcon(getClass().getResource(
				"/delete_24-24.png")));
		deleteGroupButton.setText("Löschen");
		deleteGroupButton
				.addActionListener(new RpgruppePanelActionListener5(this));

		copyGroupButton

		.setIcon(new ImageIcon(getClass()
				.getResource("/copy 24-24.png")));
		copyGroupButton.setToolTipText("Duplizieren");
		copyGroupButton
				.addActionListener(new RpgruppePanelActionListener6(this));

		editGroupButton.setIcon(new ImageIcon(getClass().getResource(
				"/Edit 24-24.png")));
		editGroupButton.setText("Ändern");
		editGroupButton
				.addMouseListener(new RpgruppePanelMouseListener2(this));
		// Button actions reach editGroup through GruppeEditListener.
		editGroupButton.addActionListener(new GruppeEditListener(this));

		GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
		toolbarPanel.setLayout(toolbarPanelLayout);
		// Buttons sit in one row from left to right: add, edit, delete, then copy at a fixed 33
		// pixels wide; the trailing gap absorbs any extra width.
		toolbarPanelLayout
				.setHorizontalGroup(toolbarPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								toolbarPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(addGroupButton)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(editGroupButton)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(deleteGroupButton)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(copyGroupButton,
												GroupLayout.PREFERRED_SIZE, 33,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		toolbarPanelLayout
				.setVerticalGroup(toolbarPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								toolbarPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												toolbarPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																addGroupButton)
														.addComponent(
																deleteGroupButton)
														.addComponent(
																copyGroupButton,
																GroupLayout.PREFERRED_SIZE,
																33,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																editGroupButton))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		positionsPanel.setBorder(BorderFactory
				.createTitledBorder("Beinhaltete Rechnungspositionen"));

		// The placeholder rows are cleared by refreshPositions; column 1 later holds the
		// RechnungspositionDto itself, which selectPosition and the edit, delete and onComplete
		// paths read back.
		positionTable.setModel(new PositionTableModel(this, new Object[][] {
				{null, null, null, null, null, null },
				{null, "Default", null, null, null, null },
				{null, null, null, null, null, null },
				{null, null, null, null, null, null } }, new String[] {
				"Kennung", "Bezeichnung", "Faktor", "Einheit", "Preis", "Betrag" }));
		positionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		positionTable.setRowHeight(20);
		// Multiple selection lets deletePositions remove several rows at once; editing and moving
		// still require exactly one row.
		positionTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		positionTable.getTableHeader().setReorderingAllowed(false);
		positionTable.addMouseListener(new PositionTableMouseListener(this));
		positionTable.addKeyListener(new PositionTableKeyListener(this));
		positionScrollPane.setViewportView(positionTable);
		if (positionTable.getColumnModel().getColumnCount() > 0) {
			positionTable.getColumnModel().getColumn(0).setPreferredWidth(110);
			positionTable.getColumnModel().getColumn(1).setPreferredWidth(350);
			positionTable.getColumnModel().getColumn(2).setPreferredWidth(80);
			positionTable.getColumnModel().getColumn(3).setPreferredWidth(90);
			positionTable.getColumnModel().getColumn(4).setPreferredWidth(100);
			positionTable.getColumnModel().getColumn(5).setPreferredWidth(100);
		}

		// Five rows for the five buttons; with the 165 pixel height set below, each cell is 165 /
		// 5 = 33 pixels tall, matching the 33 pixel width.
		positionButtonPanel.setLayout(new GridLayout(5, 1));

		addPositionButton.setIcon(new ImageIcon(getClass().getResource(
				"/add 24-24.png")));

		// Position buttons start disabled; refreshPositions and handlePositionTableEvent enable
		// them once a group or a position is selected.
		addPositionButton.setEnabled(false);
		addPositionButton.addActionListener(new RechnungsgruppenActionForwarder1(this));
		positionButtonPanel.add(addPositionButton);

		editPositionButton.setIcon(new ImageIcon(getClass().getResource(
				"/Edit 24-24.png")));

		editPositionButton.setEnabled(false);
		editPositionButton.addMouseListener(new RechnungsgruppenMouseHandler(this));
		editPositionButton.addActionListener(new RechnungsgruppenActionForwarder2(this));
		positionButtonPanel.add(editPositionButton);

		deletePositionButton.setIcon(new ImageIcon(getClass().getResource(
				"/delete_24-24.png")));

		deletePositionButton.setEnabled(false);
		deletePositionButton
				.addActionListener(new RpgruppePanelActionListener1(this));
		positionButtonPanel.add(deletePositionButton);

		moveUpButton

		.setIcon(new ImageIcon(getClass()
				.getResource("/1uparrow 24-24.png")));

		moveUpButton.setEnabled(false);
		moveUpButton.addActionListener(new RpgruppePanelActionListener2(this));
		positionButtonPanel.add(moveUpButton);

		moveDownButton

		.setIcon(new ImageIcon(getClass()
				.getResource("/1downarrow 24-24.png")));

		moveDownButton.setEnabled(false);
		moveDownButton
				.addActionListener(new RpgruppePanelActionListener3(this));
		positionButtonPanel.add(moveDownButton);

		GroupLayout positionsPanelLayout = new GroupLayout(positionsPanel);
		positionsPanel.setLayout(positionsPanelLayout);
		positionsPanelLayout
				.setHorizontalGroup(positionsPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								positionsPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(positionButtonPanel,
												GroupLayout.PREFERRED_SIZE, 33,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(positionScrollPane,
												GroupLayout.DEFAULT_SIZE, 973,
												Short.MAX_VALUE)
										.addContainerGap()));
		// The button column keeps its 165 pixel height while a flexible gap below it lets the
		// scroll pane beside it take the remaining height.
		positionsPanelLayout
				.setVerticalGroup(positionsPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								positionsPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												positionsPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																positionsPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				positionButtonPanel,
																				GroupLayout.PREFERRED_SIZE,
																				165,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(0,
																				107,
																				Short.MAX_VALUE))
														.addComponent(
																positionScrollPane,
																Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																0,
																Short.MAX_VALUE))
										.addContainerGap()));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(
														groupScrollPane,
														Alignment.TRAILING)
												.addComponent(positionsPanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));
		// The toolbar is fixed at 54 pixels, the group list stretches from 156 pixels, and the
		// positions panel stays at its preferred height.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(toolbarPanel,
										GroupLayout.PREFERRED_SIZE, 54,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(groupScrollPane,
										GroupLayout.DEFAULT_SIZE, 156,
										Short.MAX_VALUE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(positionsPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));

		// The controller must be set before the translation calls below and the refresh calls at
		// the end, which all read through it.
		this.controller = controller;

		// Replaces the German default texts with texts looked up by numeric id; the header changes
		// need the columns already created by the models above.
		gruppenTitle = this.controller.translateId(295);
		addGroupButton.setText(this.controller.translateId(6));
		editGroupButton.setText(this.controller.translateId(34));
		deleteGroupButton.setText(this.controller.translateId(7));
		copyGroupButton.setToolTipText(this.controller.translateId(188));
		groupTable.getColumnModel().getColumn(0)
				.setHeaderValue(this.controller.translateId(8));
		addPositionButton.setToolTipText(this.controller.translateId(6));
		editPositionButton.setToolTipText(this.controller.translateId(34));
		deletePositionButton.setToolTipText(this.controller.translateId(7));
		moveUpButton.setToolTipText(this.controller.translateId(217));
		moveDownButton.setToolTipText(this.controller.translateId(218));
		((TitledBorder) positionsPanel.getBorder()).setTitle(this.controller
				.translateId(296));
		positionTable.getColumnModel().getColumn(0)
				.setHeaderValue(this.controller.translateId(338));
		positionTable.getColumnModel().getColumn(1)
				.setHeaderValue(this.controller.translateId(8));
		positionTable.getColumnModel().getColumn(2)
				.setHeaderValue(this.controller.translateId(420));
		positionTable.getColumnModel().getColumn(3)
				.setHeaderValue(this.controller.translateId(278));
		positionTable.getColumnModel().getColumn(4)
				.setHeaderValue(this.controller.translateId(337));
		positionTable.getColumnModel().getColumn(5)
				.setHeaderValue(this.controller.translateId(53));

		// Nothing is selected yet, so the group actions stay disabled until handleGroupTableEvent
		// sees a selection.
		deleteGroupButton.setEnabled(false);
		editGroupButton.setEnabled(false);
		copyGroupButton.setEnabled(false);

		ObjektStore.styleTable(this.controller, groupTable);
		ObjektStore.styleTable(this.controller, positionTable);

		ObjektStore.rightAlignColumn(positionTable, 2);
		ObjektStore.rightAlignColumn(positionTable, 4);
		ObjektStore.rightAlignColumn(positionTable, 5);

		// Listeners are attached before the initial refresh, so any later selection change made by
		// refreshes or by selectGroup and selectPosition also runs the handlers.
		groupTable.getSelectionModel().addListSelectionListener(
				new GruppenSelectionListener(this));
		positionTable.getSelectionModel().addListSelectionListener(
				new RpgruppePanelSelectionListener(this));
		// Fills the group table; the position table then stays empty and its add button disabled,
		// because no group is selected yet.
		refreshGroups();
		refreshPositions();

	}

	/**
	 * Rebuilds the group table from the output list's groups, one row per group, with the object
	 * itself as the cell value; clearing the model also drops the current selection.
	 */
	public final void refreshGroups() {
		DefaultTableModel model = (DefaultTableModel) groupTable.getModel();
		// Removes rows from the last one down so each index stays valid while shrinking, e.g. 4
		// rows are removed as 3, 2, 1, 0.
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
		for (RpgruppeDto dto : this.controller.getDatabase()
				.getAusgabeListe().getRpgruppen()) {
			model.addRow(new Object[] { dto });
		}
	}

	/**
	 * Rebuilds the position table from the selected group's list in list order, so a table row
	 * index equals the index in that list, which the move methods rely on.
	 */
	final void refreshPositions() {
		DefaultTableModel model = (DefaultTableModel) positionTable.getModel();
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
		int[] slc = groupTable.getSelectedRows();
		// With no group or several groups selected, the table stays empty and new positions cannot
		// be added, since onPosition needs a single target group.
		if (slc.length != 1) {
			addPositionButton.setEnabled(false);
			return;
		}
		RpgruppeDto group = (RpgruppeDto) groupTable.getValueAt(slc[0], 0);
		for (RechnungspositionDto dto : group.getListe()) {
			// Column 1 holds the object itself rather than text, so the selected position can be
			// read back from the table.
			model.addRow(new Object[] { dto.getKennung(), dto,
					dto.getFaktor(), dto.getEinheit(), dto.getPreis(),
					dto.getSumme() });
		}
		addPositionButton.setEnabled(true);
		// The rebuild clears the row selection, so every action needing a selected position is
		// disabled again.
		editPositionButton.setEnabled(false);
		deletePositionButton.setEnabled(false);
		moveUpButton.setEnabled(false);
		moveDownButton.setEnabled(false);

	}

	/**
	 * Selects and scrolls to the row whose cell is this exact object, compared with == and not
	 * equals. Stops and logs if a row before the match holds something else, and does nothing if
	 * no row matches.
	 */
	public final void selectGroup(final RpgruppeDto group) {
		for (int i = 0; i < groupTable.getRowCount(); i++) {
			if (!(groupTable.getValueAt(i, 0) instanceof RpgruppeDto)) {
				InvoiceHtmlBuilder
						.logMessage("Error. PanelEinstellungenRechnungsGruppen.setSelected is wrong.");
				return;
			}
			RpgruppeDto g = (RpgruppeDto) groupTable.getValueAt(i, 0);
			if (g == group) {
				ListSelectionModel sm = groupTable.getSelectionModel();
				sm.setSelectionInterval(i, i);
				// Scrolls the group table so the selected row's cell, including its spacing,
				// becomes visible.
				Rectangle rect = groupTable.getCellRect(i, 0, true);
				groupTable.scrollRectToVisible(rect);
				return;
			}
		}
	}

	/**
	 * The same identity search over column 1 of the position table; callers must pass the very
	 * object stored in the group's list, as onPosition does with its clone.
	 */
	private void selectPosition(final RechnungspositionDto position) {
		for (int i = 0; i < positionTable.getRowCount(); i++) {
			if (!(positionTable.getValueAt(i, 1) instanceof RechnungspositionDto)) {
				InvoiceHtmlBuilder
						.logMessage("Error. PanelEinstellungenRechnungsGruppen.setSelected2 is wrong.");
				return;
			}
			RechnungspositionDto p = (RechnungspositionDto) positionTable
					.getValueAt(i, 1);
			if (p == position) {
				int row = i;
				ListSelectionModel sm = positionTable.getSelectionModel();
				sm.setSelectionInterval(row, row);
				Rectangle rect = positionTable.getCellRect(i, 0, true);
				positionTable.scrollRectToVisible(rect);
				return;
			}
		}
	}

	/**
	 * Opens the group dialog on the one selected group, with false where copyGroup passes true;
	 * with no rows or several rows selected nothing happens.
	 */
	final void editGroup() {
		int[] slc = groupTable.getSelectedRows();
		if (slc.length == 1) {
			RpgruppeDto g = (RpgruppeDto) groupTable.getValueAt(slc[0], 0);
			RpgruppeEditDialog dlg = new RpgruppeEditDialog(this.controller, g,
					false, new RpgruppeSelectionCallback2(this));
			dlg.setVisible(true);
		}
	}

	/**
	 * Opens the edit dialog for the one selected position with this panel as callback, whose
	 * onComplete then saves and reselects; with no rows or several rows selected it does nothing.
	 */
	final void editPosition() {
		int[] slc = positionTable.getSelectedRows();
		if (slc.length != 1) {
			return;
		}
		RechnungspositionDto dto = (RechnungspositionDto) positionTable
				.getValueAt(slc[0], 1);
		PositionEditDialog dlg = new PositionEditDialog(this.controller, dto,
				this);
		dlg.setVisible(true);
	}

	/**
	 * Returns the group in the first selected row, or null when no row is selected.
	 */
	@Override
	public final Object getSelectedUnit() {
		int[] slc = groupTable.getSelectedRows();
		if (slc.length > 0) {
			int r = slc[0];
			RpgruppeDto g = (RpgruppeDto) groupTable.getValueAt(r, 0);
			return g;
		}
		return null;
	}

	@Override
	public final String getTitle() {
		return gruppenTitle;
	}

	@Override
	public final int getStatus() {
		return 0;
	}

	/**
	 * Stores the listener used by double clicks on groups; passing null makes double clicks open
	 * the group editor again.
	 */
	@Override
	public final void setDialog(final ActivationListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives a chosen position; it needs exactly one selected group, otherwise it reports a
	 * failure and adds nothing.
	 */
	@Override
	public final void onPosition(final RechnungspositionDto position) {
		int[] slc = groupTable.getSelectedRows();
		if (slc.length != 1) {
			this.controller.showFailure();
			return;
		}
		RpgruppeDto g = (RpgruppeDto) groupTable.getValueAt(slc[0], 0);
		// Stores the result of clone(), and it is that returned object, not the argument, that
		// selectPosition must get to find its row.
		RechnungspositionDto dto = position.clone();
		g.getListe().add(dto);
		// Persists the whole output list after the change; the refresh then reads the same
		// in-memory list.
		this.controller.getDatabase().getAusgabeListe().save();
		refreshPositions();
		selectPosition(dto);
	}

	/**
	 * Runs after a position was edited and expects at least one selected position row; with none,
	 * slc[0] throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final void onComplete() {
		this.controller.getDatabase().getAusgabeListe().save();
		int[] slc = positionTable.getSelectedRows();
		// Read before refreshPositions, which clears the rows and the selection; the same object
		// is then found again by identity.
		RechnungspositionDto currentSelected = (RechnungspositionDto) positionTable
				.getValueAt(slc[0], 1);
		refreshPositions();
		selectPosition(currentSelected);
	}

	/**
	 * Updates the group buttons after a selection change or mouse press on
	 * the group table; a double click activates the listener or opens the
	 * editor. The event may be null.
	 */
	final void handleGroupTableEvent(final MouseEvent evt) {
		// Zero rows turn all group buttons off, one row turns them all on, and more rows leave
		// only delete on, since edit and copy work on a single group.
		int[] slc = groupTable.getSelectedRows();
		if (slc.length == 0) {
			editGroupButton.setEnabled(false);
			deleteGroupButton.setEnabled(false);
			copyGroupButton.setEnabled(false);
		} else if (slc.length == 1) {
			editGroupButton.setEnabled(true);
			deleteGroupButton.setEnabled(true);
			copyGroupButton.setEnabled(true);
		} else {
			editGroupButton.setEnabled(false);
			deleteGroupButton.setEnabled(true);
			copyGroupButton.setEnabled(false);
		}
		// Runs on every selection change and press, rebuilding the positions for the current group
		// and resetting their buttons.
		refreshPositions();

		// On a double click, an attached ActivationListener takes precedence over the group
		// editor.
		if (evt != null && evt.getClickCount() == 2) {
			if (listener != null) {
				listener.activate();
			} else {
				editGroup();
			}
		}
	}

	/**
	 * Updates the position buttons for the current selection; a double click
	 * opens the editor. The event may be null.
	 */
	final void handlePositionTableEvent(final MouseEvent e) {
		int[] slc = positionTable.getSelectedRows();
		// Edit and delete turn on for any selection; editPosition itself ignores anything but a
		// single row.
		if (slc.length > 0) {
			deletePositionButton.setEnabled(true);
			editPositionButton.setEnabled(true);
		}
		// Moving up needs one row that is not the first, moving down one that is not the last.
		// With 4 rows, row 0 gives up off and down on, and row 3 gives up on and down off.
		if (slc.length == 1 && slc[0] > 0) {
			moveUpButton.setEnabled(true);
		} else {
			moveUpButton.setEnabled(false);
		}
		if (slc.length == 1
				&& slc[0] < positionTable.getRowCount() - 1) {
			moveDownButton.setEnabled(true);
		} else {
			moveDownButton.setEnabled(false);
		}

		// A double click opens the editor for the selected row.
		if (e != null && e.getClickCount() == 2) {
			editPosition();
		}
	}

	/**
	 * Opens the group dialog with no group; its callback object handles the result.
	 */
	final void addGroup(final ActionEvent evt) {
		RpgruppeEditDialog dlg = new RpgruppeEditDialog(this.controller, null,
				false, new RpgruppeSelectionCallback1(this));
		dlg.setVisible(true);
	}

	/**
	 * Asks once for confirmation listing every selected group, then removes them all, saves once
	 * and reloads the table.
	 */
	final void deleteGroups(final ActionEvent evt) {
		int[] slc = groupTable.getSelectedRows();
		List<RpgruppeDto> groups = new ArrayList<>();
		String text = "";
		// The objects are collected before any removal, because removing and refreshing would
		// change row indices.
		for (int i = 0; i < slc.length; i++) {
			RpgruppeDto g = (RpgruppeDto) groupTable.getValueAt(slc[i], 0);
			groups.add(g);
			// Each name comes from the group's toString, one per line, so the dialog shows the
			// whole list.
			text = text + "\n" + g;
		}
		// A null parent shows the dialog over a default frame instead of this panel.
		int answer = JOptionPane.showConfirmDialog(null,
				this.controller.translateId(671) + "\n" + text,
				this.controller.translateId(60), JOptionPane.YES_NO_OPTION);
		// Answering no or closing the dialog leaves everything unchanged.
		if (answer == JOptionPane.YES_OPTION) {
			for (RpgruppeDto g : groups) {
				this.controller.getDatabase().getAusgabeListe().remove(g);
			}
			this.controller.getDatabase().getAusgabeListe().save();
			refreshGroups();
		}
	}

	/**
	 * Opens the group dialog for the one selected group, with true as the third argument and its
	 * own callback; with no rows or several rows selected nothing happens.
	 */
	final void copyGroup(final ActionEvent evt) {
		int[] slc = groupTable.getSelectedRows();
		if (slc.length == 1) {
			RpgruppeDto g = (RpgruppeDto) groupTable.getValueAt(slc[0], 0);
			RpgruppeEditDialog dlg = new RpgruppeEditDialog(this.controller, g,
					true, new RpgruppeSelectionCallback3(this));
			dlg.setVisible(true);
		}
	}

	/**
	 * Acts only on a double click, ignoring null events, and prefers the ActivationListener over
	 * the group editor.
	 */
	final void editGroupButtonClicked(final MouseEvent evt) {
		if (evt != null && evt.getClickCount() == 2) {
			if (listener != null) {
				listener.activate();
				return;
			}
			editGroup();
		}
	}

	/**
	 * Opens the position chooser over the main frame, with this panel as its callback.
	 */
	final void addPosition(final ActionEvent evt) {
		PositionDialog dlg = new PositionDialog(
				this.controller.getMainFrame(), this.controller, this);
		dlg.setVisible(true);
	}

	/**
	 * Removes the selected positions from the selected group's list after a single confirmation.
	 */
	final void deletePositions(final ActionEvent evt) {
		int[] slc = positionTable.getSelectedRows();
		if (slc.length > 0) {
			List<RechnungspositionDto> positions = new ArrayList<>();
			String text = "";
			for (int i = 0; i < slc.length; i++) {
				RechnungspositionDto p = (RechnungspositionDto) positionTable
						.getValueAt(slc[i], 1);
				positions.add(p);
				text = text + "\n" + p;
			}
			int answer = JOptionPane.showConfirmDialog(null,
					this.controller.translateId(441) + "\n" + text,
					this.controller.translateId(60), JOptionPane.YES_NO_OPTION);
			if (answer == JOptionPane.YES_OPTION) {
				// The group is read only after confirming; position rows exist only while exactly
				// one group is selected, so index 0 is that group.
				int[] groupSlc = groupTable.getSelectedRows();
				RpgruppeDto g = (RpgruppeDto) groupTable.getValueAt(
						groupSlc[0], 0);
				for (RechnungspositionDto p : positions) {
					// List.remove(Object) drops the first element equal to each collected
					// position.
					g.getListe().remove(p);
				}
				this.controller.getDatabase().getAusgabeListe().save();
				refreshPositions();
			}
		}
	}

	/**
	 * Swaps the selected position with the one above it in the group's list; for example, with row
	 * 2 of 4 selected, entries 2 and 1 trade places and row 1 ends up selected.
	 */
	final void movePositionUp(final ActionEvent evt) {
		int[] slc = positionTable.getSelectedRows();
		if (slc.length == 1 && slc[0] > 0) {
			int[] groupSlc = groupTable.getSelectedRows();
			RpgruppeDto g = (RpgruppeDto) groupTable.getValueAt(groupSlc[0], 0);
			int row = slc[0];
			List<RechnungspositionDto> liste = g.getListe();
			RechnungspositionDto dto = liste.get(row);
			liste.set(row, liste.get(row - 1));
			liste.set(row - 1, dto);
			this.controller.getDatabase().getAusgabeListe().save();
			refreshPositions();
			// The selection is set after the refresh, because refreshPositions clears the table
			// and its selection.
			ListSelectionModel sm = positionTable.getSelectionModel();
			sm.setSelectionInterval(row - 1, row - 1);
		}
	}

	/**
	 * Mirror of movePositionUp: with row 1 of 4 selected, it swaps with row 2, which is then
	 * selected; the last row cannot move down.
	 */
	final void movePositionDown(final ActionEvent evt) {
		int[] slc = positionTable.getSelectedRows();
		if (slc.length == 1 && slc[0] < positionTable.getRowCount() - 1) {
			int[] groupSlc = groupTable.getSelectedRows();
			RpgruppeDto g = (RpgruppeDto) groupTable.getValueAt(groupSlc[0], 0);
			int row = slc[0];
			List<RechnungspositionDto> liste = g.getListe();
			RechnungspositionDto dto = liste.get(row + 1);
			liste.set(row + 1, liste.get(row));
			liste.set(row, dto);
			this.controller.getDatabase().getAusgabeListe().save();
			refreshPositions();
			ListSelectionModel sm = positionTable.getSelectionModel();
			sm.setSelectionInterval(row + 1, row + 1);
		}
	}
}
