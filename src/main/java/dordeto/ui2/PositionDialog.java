/*
 * Modal dialog that produces invoice positions, either a new one typed into the name, Kennung,
 * unit and price fields or one or more stored positions picked from a filterable table, each given
 * the factor from the bottom field and a sum of price times factor, and hands them to a
 * PositionCallback. The constructor builds the Swing layout, then, once context is set, loads
 * translated texts and units (updateTexts), fills the table (reloadTable) and marks the sort
 * column (updateSortHeaders). reloadTable keeps the positions list and the table rows in the same
 * order, and save, onEdit, onDelete and onCopy turn selected row indices back into position
 * objects through that list. The two radio buttons decide which branch save takes: onNameFocus and
 * onPriceFocus switch to the new-position mode and onFilterFocus to the existing-position mode.
 * sortByColumn stores the chosen sort key and direction in the settings and has the FirmaService
 * re-sort before the table is reloaded.
 */
package dordeto.ui2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.EinheitDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.settings.ImportPositionsDialog;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * isReady and onAction are the Refreshable methods; the handler methods below are package-visible,
 * so other classes in dordeto.ui2 can call them with this dialog.
 */
public final class PositionDialog extends JDialog implements Refreshable {
	/**
	 * Receives every position save produces: one call in new-position mode, one call per selected
	 * row in existing-position mode, and none when nothing is selected.
	 */
	private PositionCallback resultListener;
	/**
	 * Stays false for the whole constructor and is set only as its last step, so isReady reports
	 * false while components, texts and the table are still being set up.
	 */
	private boolean ready = false;

	public PositionDialog(Frame parent, Controller context, PositionCallback resultListener) {
		// The second argument makes the dialog modal, so setVisible(true) blocks the caller until
		// the dialog is hidden by save, onCancel or Escape.
		super(parent, true);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Width is fixed at 700, and the height is the screen height minus the dialog spacing from
		// the settings; for example, a 1080-pixel screen with a spacing of 80 gives a preferred
		// height of 1000.
		setPreferredSize(new Dimension(700, screenSize.height - context.getSettings().getDialogAbstand()));

		new ButtonGroup();
		typeGroup = new ButtonGroup();
		mainPanel = new JPanel();
		tableScrollPane = new JScrollPane();
		positionTable = new JTable();
		rowsLabel = new JLabel();
		rowCountLabel = new JLabel();
		formPanel = new JPanel();
		unitComboBox = new JComboBox<>();
		toolbarHolderPanel = new JPanel();
		toolbarPanel = new JPanel();
		addButton = new JButton();
		editButton = new JButton();
		deleteButton = new JButton();
		copyButton = new JButton();
		importButton = new JButton();
		settingsButton = new JButton();
		taxCalcButton = new JButton();
		unitLabel = new JLabel();
		nameScrollPane = new JScrollPane();
		nameArea = new JTextArea();
		newPositionRadio = new JRadioButton();
		nameLabel = new JLabel();
		idLabel = new JLabel();
		idField = new JTextField();
		priceLabel = new JLabel();
		priceField = new JTextField();
		currencyLabel = new JLabel();
		existingPositionRadio = new JRadioButton();
		filterField = new JTextField();
		filterLabel = new JLabel();
		factorLabel = new JLabel();
		factorField = new JTextField();
		cancelButton = new JButton();
		okButton = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Rechnungsposition");

		mainPanel.setBorder(BorderFactory.createEtchedBorder());

		// The table starts with no rows and four columns, whose order must match the rowData order
		// in reloadTable and the column-to-sort-key mapping in updateSortHeaders and sortByColumn.
		positionTable.setModel(new NonEditableTableModel(this,
			new Object[][] {

			},
			new String [] {
				"Kennung", "Position", "Einheit", "Preis"
			}
		));
		positionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		positionTable.setRowHeight(20);
		// Several rows may be selected: save inserts every selected row and onDelete removes all
		// of them, while onEdit and onCopy act only when exactly one row is selected.
		positionTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// With column dragging disabled, view column indices stay equal to model indices, so
		// column 0 is always Kennung and 3 is always Preis for the header texts and sorting.
		positionTable.getTableHeader().setReorderingAllowed(false);
		positionTable.addMouseListener(new TableMouseListener2(this));
		positionTable.addKeyListener(new TableKeyListener2(this));
		tableScrollPane.setViewportView(positionTable);
		// The model above defines four columns, so this check passes and all four preferred widths
		// are applied.
		if (positionTable.getColumnModel().getColumnCount() > 0) {
			positionTable.getColumnModel().getColumn(0).setPreferredWidth(120);
			positionTable.getColumnModel().getColumn(1).setPreferredWidth(310);
			positionTable.getColumnModel().getColumn(2).setPreferredWidth(100);
			positionTable.getColumnModel().getColumn(3).setPreferredWidth(70);
		}

		rowsLabel.setText("Zeilen:");
		rowCountLabel.setText("0");

		unitComboBox.setEditable(true);
		// These placeholder entries do not last; updateTexts clears the combo box and fills it
		// with a blank entry plus the stored units.
		unitComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

		toolbarPanel.setLayout(new GridLayout(1, 6));

		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setToolTipText("Hinzufügen");
		addButton.addActionListener(new EditActionListener(this));
		toolbarPanel.add(addButton);

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		editButton.setToolTipText("Ändern");
		// Edit, delete and copy start disabled because no row is selected yet; onDelete disables
		// edit and delete again after it removes rows.
		editButton.setEnabled(false);
		editButton.addActionListener(new DeleteActionListener(this));
		toolbarPanel.add(editButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
		deleteButton.setToolTipText("Löschen");
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(new MoveUpActionListener(this));
		toolbarPanel.add(deleteButton);

		copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
		copyButton.setToolTipText("Duplizieren");
		copyButton.setEnabled(false);
		copyButton.addActionListener(new MoveDownActionListener(this));
		toolbarPanel.add(copyButton);

		importButton.setIcon(new ImageIcon(getClass().getResource("/import24.png")));
		importButton.setToolTipText("Importieren");
		importButton.addActionListener(new AddRowListener(this));
		toolbarPanel.add(importButton);

		settingsButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png")));
		settingsButton.setToolTipText("Tabelleneinstellungen");
		toolbarPanel.add(settingsButton);

		GroupLayout toolbarHolderPanelLayout = new GroupLayout(toolbarHolderPanel);
		toolbarHolderPanel.setLayout(toolbarHolderPanelLayout);
		toolbarHolderPanelLayout.setHorizontalGroup(
			toolbarHolderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(toolbarHolderPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE))
		);
		toolbarHolderPanelLayout.setVerticalGroup(
			toolbarHolderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, toolbarHolderPanelLayout.createSequentialGroup()
				.addGap(0, 17, Short.MAX_VALUE)
				.addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
		);

		taxCalcButton.setText("Steuerrechner");
		taxCalcButton.setToolTipText("Netto-Brutto Rechner");
		taxCalcButton.addActionListener(new DeleteRowListener(this));

		unitLabel.setText("Einheit:");

		nameArea.setColumns(20);
		nameArea.setFont(UIManager.getFont("TextField.font"));
		nameArea.setLineWrap(true);
		nameArea.setRows(2);
		nameArea.setWrapStyleWord(true);
		nameArea.addFocusListener(new CellFocusListener(this));
		nameScrollPane.setViewportView(nameArea);

		typeGroup.add(newPositionRadio);
		newPositionRadio.setSelected(true);
		newPositionRadio.setText("Neue Position anlegen");
		newPositionRadio.addActionListener(new ExportActionListener(this));

		nameLabel.setText("Name:");

		idLabel.setText("Kennung:");

		priceLabel.setText("Preis:");

		priceField.addFocusListener(new FieldFocusListener(this));
		priceField.addMouseListener(new TableMouseListener(this));
		priceField.addKeyListener(new TableKeyListener(this));

		currencyLabel.setText("€");

		typeGroup.add(existingPositionRadio);
		existingPositionRadio.setText("Bestehende Position hinzufügen");
		existingPositionRadio.addActionListener(new SaveActionListener(this));

		filterField.addFocusListener(new EditFocusListener(this));
		filterField.addMouseListener(new PanelMouseListener(this));
		filterField.addKeyListener(new KeyReleaseListener(this));

		filterLabel.setText("Filterbegriff:");

		GroupLayout formPanelLayout = new GroupLayout(formPanel);
		formPanel.setLayout(formPanelLayout);
		formPanelLayout.setHorizontalGroup(
			formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(formPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(formPanelLayout.createSequentialGroup()
						.addGap(18, 18, 18)
						.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(nameLabel)
							.addComponent(idLabel)
							.addComponent(priceLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(nameScrollPane)
							.addGroup(formPanelLayout.createSequentialGroup()
								.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
									.addComponent(priceField)
									.addComponent(idField, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
								.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addGroup(formPanelLayout.createSequentialGroup()
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(unitLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(unitComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
									.addGroup(formPanelLayout.createSequentialGroup()
										.addGap(4, 4, 4)
										.addComponent(currencyLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(taxCalcButton)
										.addGap(0, 0, Short.MAX_VALUE))))))
				.addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
					.addGap(0, 0, Short.MAX_VALUE)
					.addComponent(toolbarHolderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(formPanelLayout.createSequentialGroup()
					.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(newPositionRadio)
						.addComponent(existingPositionRadio)
						.addGroup(formPanelLayout.createSequentialGroup()
							.addGap(24, 24, 24)
							.addComponent(filterLabel)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(filterField, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)))
						.addGap(0, 0, Short.MAX_VALUE)))
				.addContainerGap())
		);
		formPanelLayout.setVerticalGroup(
			formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(formPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(newPositionRadio)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(nameLabel)
					.addComponent(nameScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(idField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(idLabel)
					.addComponent(unitLabel)
					.addComponent(unitComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(currencyLabel)
					.addComponent(taxCalcButton)
					.addComponent(priceLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addGroup(formPanelLayout.createSequentialGroup()
						.addComponent(existingPositionRadio)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(filterLabel)
							.addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addComponent(toolbarHolderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		GroupLayout MainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(MainPanelLayout);
		MainPanelLayout.setHorizontalGroup(
			MainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(MainPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(MainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE)
					.addGroup(GroupLayout.Alignment.TRAILING, MainPanelLayout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(rowsLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rowCountLabel)))
				.addContainerGap())
			.addComponent(formPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		MainPanelLayout.setVerticalGroup(
			MainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(MainPanelLayout.createSequentialGroup()
				.addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(MainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(rowsLabel)
					.addComponent(rowCountLabel))
				.addContainerGap())
		);

		factorLabel.setText("Faktor:");

		// The factor defaults to 1, so a position taken without touching this field keeps a sum
		// equal to its price.
		factorField.setText("1");

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new DelegatingActionListener(this));

		okButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		okButton.setText("Übernehmen");
		okButton.addActionListener(new ForwardingActionListener(this));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
						.addComponent(factorLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(factorField, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(okButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cancelButton)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(factorLabel)
					.addComponent(factorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(cancelButton)
					.addComponent(okButton))
				.addGap(12, 12, 12))
		);

		// pack must run before the centering code below, because getWidth returns the packed width
		// only after this call.
		pack();

		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Escape is registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so it works whichever
		// child component has the focus.
		getRootPane().registerKeyboardAction(new HideDialogActionListener(this), stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		// context has to be assigned before updateTexts, reloadTable and updateSortHeaders,
		// because all three read translations, settings or the database through it.
		this.context = context;
		this.resultListener = resultListener;

		updateTexts();

		FieldBinder.installTextHandling(this.factorField);
		// Enter (key code 10) in these fields triggers onAction
		FieldBinder.bindKey(this, this.factorField, 10);
		// In the ID field and the unit combo box, Enter also reaches onAction with code 10 and
		// therefore save, as it does in the factor field.
		FieldBinder.bindKey(this, this.idField, 10);
		FieldBinder.bindKey(this, this.unitComboBox, 10);

		positionTable.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));

		positionTable.getTableHeader().addMouseListener(new ColumnHeaderClickListener(this));
		TextFieldLimiter.install(this.context, this.nameArea);

		JPopupMenu menu = new JPopupMenu();
		sortMenuItem = new JMenuItem(new NewPositionAction(this, this.context.translateId(231)));
		sortMenuItem.setIcon(new ImageIcon(getClass().getResource("/sort24.png")));
		menu.add(sortMenuItem);
		menu.setAlignmentX(0F);
		settingsButton.addMouseListener(new PopupMenuMouseListener2(this, menu));

		// The filter field is still empty here, so the first load shows whatever the FirmaService
		// search returns for an empty filter.
		reloadTable();
		updateSortHeaders();

		filterField.requestFocus();

		int screenWidth = screenSize.width;
		int dialogWidth = getWidth();
		// Centres the packed dialog horizontally and places it at the top edge; for example, a
		// 1920-pixel screen and a 700-pixel dialog give posX 610 and posY 0.
		int posX = (screenWidth - dialogWidth) / 2;
		int posY = 0;
		// On Linux the width comes from the bounds of the first graphics device instead of the
		// Toolkit screen size; if no device is reported, setLocation is not called and the dialog
		// keeps its default location.
		if (Controller.isLinux()) {
			GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] screenDevices = localGraphicsEnvironment.getScreenDevices();
			if (screenDevices.length > 0) {
				GraphicsConfiguration defaultConfiguration = screenDevices[0].getDefaultConfiguration();
				Rectangle bounds = defaultConfiguration.getBounds();
				int bildschirmBreite = bounds.width;
				posX = (bildschirmBreite - getWidth()) / 2;
				posY = 0;
				setLocation(posX, posY);
			}
		} else {
			setLocation(posX, posY);
		}
		// Set last, after the table is loaded and the dialog is positioned.
		ready = true;

	}

	private void updateTexts() {
		// Texts come from the controller by numeric translation ID, so they replace the German
		// literals set during construction.
		this.setTitle(this.context.translateId(293));

		this.newPositionRadio.setText(this.context.translateId(408));
		this.nameLabel.setText(this.context.translateId(320) + ":");
		this.idLabel.setText(this.context.translateId(338) + ":");
		this.unitLabel.setText(this.context.translateId(278) + ":");
		this.priceLabel.setText(this.context.translateId(337) + ":");
		this.currencyLabel.setText(this.context.getCurrencySymbol());
		this.taxCalcButton.setText(this.context.translateId(409));
		this.taxCalcButton.setToolTipText(this.context.translateId(410));
		this.existingPositionRadio.setText(this.context.translateId(411));
		this.filterLabel.setText(this.context.translateId(165) + ":");
		this.rowsLabel.setText(this.context.translateId(419) + ":");
		this.factorLabel.setText(this.context.translateId(420) + ":");
		this.okButton.setText(this.context.translateId(421));
		this.cancelButton.setText(this.context.translateId(5));
		this.addButton.setToolTipText(this.context.translateId(6));
		this.editButton.setToolTipText(this.context.translateId(34));
		this.deleteButton.setToolTipText(this.context.translateId(7));
		this.copyButton.setToolTipText(this.context.translateId(188));
		this.importButton.setToolTipText(this.context.translateId(412));
		this.settingsButton.setToolTipText(this.context.translateId(174));

		// This overwrites the symbol set from getCurrencySymbol a few lines up, so the label shows
		// the settings' currency sign.
		this.currencyLabel.setText(this.context.getSettings().getWaehrungZeichen());
		FieldBinder.installTextHandling(nameArea);
		ObjektStore.styleTable(context, this.positionTable);
		// Column 3 holds the formatted price, which is right-aligned.
		ObjektStore.rightAlignColumn(this.positionTable, 3);
		this.unitComboBox.removeAllItems();
		// The blank first entry allows a position to have no unit; it is added before the stored
		// units so it stays at the top of the list.
		this.unitComboBox.addItem("");

		// Units are read from the MwstService each time updateTexts runs, so the list reflects
		// what ensureUnit in save has stored so far.
		Iterator<EinheitDto> unitIterator = this.context.getDatabase().getMwstService().getUnits().iterator();

		EinheitDto einheitDto;

		while (unitIterator.hasNext()) {
			einheitDto = unitIterator.next();

			this.unitComboBox.addItem(einheitDto.getEinheit());
		}

	}

	final void reloadTable() {
		// The filter is trimmed before the search, so leading or trailing spaces in the filter
		// field do not change the result.
		String filter = filterField.getText().trim();
		// positions is replaced on every reload, and row i of the table is filled from
		// positions.get(i); any code that indexes positions by a selected row depends on this
		// one-to-one order.
		this.positions = this.context.getDatabase().getFirmaService().search(filter);

		DefaultTableModel defaultTableModel = (DefaultTableModel)this.positionTable.getModel();
		int rows = defaultTableModel.getRowCount();

		// Rows are removed from the last index down to 0, so each removeRow call targets an index
		// that still exists.
		for (int index = rows - 1; index >= 0; index--) {
			defaultTableModel.removeRow(index);
		}

		Iterator<RechnungspositionDto> it = this.positions.iterator();

		while (it.hasNext()) {
			RechnungspositionDto rechnungspositionDto = it.next();
			String rowData[] = new String[4];
			rowData[0] = rechnungspositionDto.getKennung();
			rowData[1] = rechnungspositionDto.getName1Zeile();
			rowData[2] = rechnungspositionDto.getEinheit();
			// The price is formatted for display through the controller, while the unformatted
			// TmBetrag stays in the positions list for save.
			rowData[3] = rechnungspositionDto.getPreis().getTmbetragToGui(this.context);
			defaultTableModel.addRow(rowData);
		}

		// After the refill, the table's row count equals positions.size().
		this.rowCountLabel.setText(this.positionTable.getRowCount() + "");
		// With exactly one match, that row is focused and selected, so a following Enter in the
		// table or a click on OK takes that position without further selection.
		if (this.positions.size() == 1) {
			this.positionTable.requestFocus();
			ListSelectionModel selectionModel = this.positionTable.getSelectionModel();
			selectionModel.setSelectionInterval(0, 0);
		}
	}

	final void updateSortHeaders() {
		// The settings store one sort key (0 Position, 1 Preis, 2 Kennung, 3 Einheit) and a
		// reverse flag; each column header is passed its own key and gets an arrow only if that
		// key is the current sort key.
		int sort2 = this.context.getSettings().getSortierung2();
		boolean sort2r = this.context.getSettings().isSortierung2r();
		this.positionTable.getColumnModel().getColumn(0).setHeaderValue(sortHeaderText(sort2, sort2r, 2, this.context.translateId(338)));
		this.positionTable.getColumnModel().getColumn(1).setHeaderValue(sortHeaderText(sort2, sort2r, 0, this.context.translateId(415)));
		this.positionTable.getColumnModel().getColumn(2).setHeaderValue(sortHeaderText(sort2, sort2r, 3, this.context.translateId(278)));
		this.positionTable.getColumnModel().getColumn(3).setHeaderValue(sortHeaderText(sort2, sort2r, 1, this.context.translateId(337)));
		// Setting header values does not redraw the header by itself, so it is repainted to show
		// the new arrows.
		this.positionTable.getTableHeader().repaint();
	}

	/**
	 * Example: sortKey 1 with reverse false and columnKey 1 gives "↓ " plus the title; with
	 * reverse true it gives "↑ " plus the title; any other columnKey returns the title unchanged.
	 */
	private static String sortHeaderText(int sortKey, boolean reverse, int columnKey, String title) {
		String text = title;
		if (sortKey == columnKey && reverse) {
			text = "↑ " + text;
		} else if (sortKey == columnKey && !reverse) {
			text = "↓ " + text;
		}
		return text;
	}

	private void handleMouseClick(MouseEvent mouseEvent) {
		// Only a double click saves; a null event or a single click does nothing.
		if (mouseEvent != null && mouseEvent.getClickCount() == 2) {
			save();
		}
	}

	/**
	 * Keeps the first selected row index across a reload and selects it again. If nothing was
	 * selected or the row no longer exists after reloading, no row is selected again.
	 */
	public final void refreshSelection() {
		// Only the first selected index is kept, so a multi-row selection comes back as a single
		// row after the reload.
		int[] rows = positionTable.getSelectedRows();
		int index = rows.length > 0 ? rows[0] : -1;
		reloadTable();
		if (index >= 0 && index < positionTable.getRowCount()) {
			positionTable.setRowSelectionInterval(index, index);
		}
		// The table gets the focus even when no row could be selected again.
		positionTable.requestFocus();
	}

	/**
	 * Parses the shared factor, then builds either one new position from the form or copies of
	 * every selected row, hands each to resultListener and hides the dialog.
	 */
	final void save() {
		TmBetrag faktor;
		try {
			// The factor is parsed before the mode is checked, so an invalid factor stops both
			// modes with error 416 before anything is stored or sent.
			faktor = TmBetrag.getGuiToTmbetrag(context, factorField.getText().trim());
		} catch (Exception ignored) {
			context.showErrorMessage(context.translateId(416));
			return;
		}
		if (newPositionRadio.isSelected()) {
			String name = nameArea.getText();
			// The name is not trimmed, so a name made only of spaces passes this check; only a
			// truly empty name keeps the dialog open with error 417.
			if (name.isEmpty()) {
				context.showErrorMessage(context.translateId(417));
			} else {
				RechnungspositionDto rechnungspositionDto = new RechnungspositionDto();
				rechnungspositionDto.setName(name);
				rechnungspositionDto.setKennung(idField.getText());
				rechnungspositionDto.setEinheit(Helpers.getComboText(unitComboBox));
				try {
					// A price that cannot be parsed returns with error 418 before the position is
					// stored, so nothing reaches the database or the callback.
					rechnungspositionDto.setPreis(TmBetrag.getGuiToTmbetrag(context, priceField.getText().trim()));
				} catch (Exception e) {
					context.showErrorMessage(context.translateId(418));
					return;
				}
				rechnungspositionDto.setFaktor(faktor);

				try {
					// If the multiplication fails, the failure is reported but the position is
					// still stored and sent, just without a sum set here.
					rechnungspositionDto.setSumme(rechnungspositionDto.getPreis().multiplizieren(faktor));
				} catch (Exception ignored) {
					context.showFailure();
				}
				// The new position is stored in the FirmaService and its unit text is passed to
				// ensureUnit, so it can appear in the unit list the next time updateTexts runs.
				context.getDatabase().getFirmaService().add(rechnungspositionDto);
				String unitName = Helpers.getComboText(unitComboBox);
				context.getDatabase().getMwstService().ensureUnit(unitName);

				// In this mode the dialog is hidden before the callback runs; in the
				// existing-position branch below the callbacks run first and the dialog is hidden
				// afterwards.
				setVisible(false);
				resultListener.onPosition(rechnungspositionDto);
			}
		} else {
			int[] rows = positionTable.getSelectedRows();
			// With no row selected, OK just closes the dialog and resultListener is not called.
			if (rows.length == 0) {
				setVisible(false);
			} else {
				for (int r : rows) {
					// The selected view row is used as an index into positions, which is valid
					// only because reloadTable fills the table in list order.
					RechnungspositionDto rechnungspositionDto = (RechnungspositionDto) positions.get(r);
					// A fresh DTO receives the stored name, Kennung, unit and price plus this
					// dialog's factor and sum, so the factor and sum are set only on the object
					// handed to the callback and not on the stored position.
					RechnungspositionDto rechnungspositionDto2 = new RechnungspositionDto();
					rechnungspositionDto2.setName(rechnungspositionDto.getName());
					rechnungspositionDto2.setKennung(rechnungspositionDto.getKennung());
					rechnungspositionDto2.setEinheit(rechnungspositionDto.getEinheit());
					rechnungspositionDto2.setPreis(rechnungspositionDto.getPreis());
					rechnungspositionDto2.setFaktor(faktor);
					try {
						rechnungspositionDto2.setSumme(rechnungspositionDto2.getPreis().multiplizieren(faktor));
					} catch (Exception ignored) {
						context.showFailure();
					}
					// Each selected row leads to its own callback, in the order getSelectedRows
					// returns, that is, ascending row index.
					resultListener.onPosition(rechnungspositionDto2);
				}
				setVisible(false);
			}
		}
	}

	/**
	 * Gives the table the focus and selects only the row at index, which must be a valid row of
	 * the current table.
	 */
	final void selectRow(int index) {
		positionTable.requestFocus();
		ListSelectionModel selectionModel = positionTable.getSelectionModel();
		selectionModel.setSelectionInterval(index, index);
	}

	@Override
	public final boolean isReady() {
		return this.ready;
	}

	/**
	 * Only code 10, the Enter key bound through FieldBinder in the constructor, triggers save; any
	 * other code is ignored.
	 */
	@Override
	public final void onAction(int i) {
		if (i == 10) {
			this.save();
		}

	}

	/**
	 * The setting is saved first, then the repository is sorted again. After that the headers and
	 * the table are rebuilt from the new order. startWaiting and stopWaiting bracket the whole
	 * change.
	 */
	void sortByColumn(int column) {
		context.startWaiting();
		int sort2 = context.getSettings().getSortierung2();
		boolean sort2r = context.getSettings().isSortierung2r();
		// Table columns map to sort keys: Kennung 2, Position 0, Einheit 3, Preis 1.
		// Clicking the current sort column toggles the direction.
		if (column == 0) {
			if (sort2 == 2) {
				context.getSettings().setSortierung2r(!sort2r);
			} else {
				context.getSettings().setSortierung2(2);
			}
			context.saveSettings();
		} else if (column == 1) {
			if (sort2 == 0) {
				context.getSettings().setSortierung2r(!sort2r);
			} else {
				context.getSettings().setSortierung2(0);
			}
			context.saveSettings();
		} else if (column == 2) {
			if (sort2 == 3) {
				context.getSettings().setSortierung2r(!sort2r);
			} else {
				context.getSettings().setSortierung2(3);
			}
			context.saveSettings();
		} else if (column == 3) {
			if (sort2 == 1) {
				context.getSettings().setSortierung2r(!sort2r);
			} else {
				context.getSettings().setSortierung2(1);
			}
			context.saveSettings();
		}
		// A column outside 0 to 3 changes no setting, yet the positions are still re-sorted and
		// the table is still reloaded.
		context.getDatabase().getFirmaService().sortPositions();
		updateSortHeaders();
		// Headers are updated before the reload, and the reload runs after sortPositions, so the
		// rows appear in the new order.
		reloadTable();
		context.stopWaiting();
	}

	void onTableMouseClicked(MouseEvent event) {
		handleMouseClick(event);
	}

	void onTableKey(KeyEvent event) {
		handleMouseClick(null);
		// Enter in the table saves; in existing-position mode that takes every selected row.
		if (event.getKeyCode() == 10) {
			save();
		}
	}

	void onAdd(ActionEvent event) {
		// A new, empty DTO is given to the edit dialog, and the result comes back through the
		// PositionAddedCallback created with this dialog.
		new InvoicePositionDialog2(context, new RechnungspositionDto(), new PositionAddedCallback(this)).setVisible(true);
	}

	void onEdit(ActionEvent event) {
		int[] rows = positionTable.getSelectedRows();
		// Editing works only with exactly one selected row; with none or several, nothing happens.
		if (rows.length == 1) {
			// The DTO from the positions list itself is passed, not a copy, so changes made in the
			// edit dialog go to that same object.
			RechnungspositionDto rechnungspositionDto = (RechnungspositionDto) positions.get(rows[0]);
			new InvoicePositionDialog2(context, rechnungspositionDto, new PositionEditedCallback(this)).setVisible(true);
		}
	}

	void onDelete(ActionEvent event) {
		int[] rows = positionTable.getSelectedRows();
		if (rows.length != 0) {
			// The DTOs are collected before any removal, so the deletions do not depend on row
			// indices that change once rows disappear.
			List<RechnungspositionDto> toDelete = new ArrayList<>();
			String text = "";
			for (int r : rows) {
				RechnungspositionDto rechnungspositionDto = (RechnungspositionDto) positions.get(r);
				toDelete.add(rechnungspositionDto);
				String prefix = "";
				// A non-empty Kennung is put in brackets before the one-line name; for example,
				// Kennung "A1" and name "Beratung" add the line "[A1] Beratung" to the
				// confirmation text.
				if (!rechnungspositionDto.getKennung().isEmpty()) {
					prefix = "[" + rechnungspositionDto.getKennung() + "] ";
				}
				text = text + "\n" + prefix + rechnungspositionDto.getName1Zeile();
			}
			int answer = JOptionPane.showConfirmDialog(null, context.translateId(414) + "\n" + text, context.translateId(60), JOptionPane.YES_NO_OPTION);
			// Only an explicit Yes deletes; No or closing the confirmation dialog leaves the
			// positions unchanged.
			if (answer == JOptionPane.YES_OPTION) {
				for (RechnungspositionDto rechnungspositionDto : toDelete) {
					context.getDatabase().getFirmaService().remove(rechnungspositionDto);
				}
				editButton.setEnabled(false);
				deleteButton.setEnabled(false);
				// The reload runs a new search, so the removed positions disappear from both the
				// table and positions.
				reloadTable();
			}
		}
	}

	void onCopy(ActionEvent event) {
		int[] rows = positionTable.getSelectedRows();
		if (rows.length == 1) {
			// The copy receives name, Kennung, unit and price from the selected position but no
			// factor or sum; it is edited in the position dialog and comes back through the
			// PositionCopiedCallback.
			RechnungspositionDto rechnungspositionDto = (RechnungspositionDto) positions.get(rows[0]);
			RechnungspositionDto rechnungspositionDto2 = new RechnungspositionDto();
			rechnungspositionDto2.setName(rechnungspositionDto.getName());
			rechnungspositionDto2.setKennung(rechnungspositionDto.getKennung());
			rechnungspositionDto2.setEinheit(rechnungspositionDto.getEinheit());
			rechnungspositionDto2.setPreis(rechnungspositionDto.getPreis());
			new InvoicePositionDialog2(context, rechnungspositionDto2, new PositionCopiedCallback(this)).setVisible(true);
		}
	}

	void onImport(ActionEvent event) {
		// The import dialog uses the main frame as its parent, and its result comes back through
		// the ImportFinishedCallback created with this dialog.
		new ImportPositionsDialog(context.getMainFrame(), context, new ImportFinishedCallback(this)).setVisible(true);
	}

	void onTaxCalculator(ActionEvent event) {
		// The empty amount is used only if parsing the price text fails; unlike save, the price
		// text is not trimmed before parsing here.
		TmBetrag betrag = new TmBetrag();
		try {
			betrag = TmBetrag.getGuiToTmbetrag(context, priceField.getText());
		} catch (Exception ignored) {
			// an unparsable price starts the calculator with an empty amount
		}
		new TaxCalculatorDialog(context.getMainFrame(), new TaxResultCallback(this), betrag, context).setVisible(true);
	}

	void onNameFocus(FocusEvent event) {
		// Moving into the name field selects the new-position mode, so a later save builds a new
		// position from the form.
		if (!newPositionRadio.isSelected()) {
			newPositionRadio.setSelected(true);
		}
	}

	void onNewPositionSelected(ActionEvent event) {
		// Choosing the new-position mode moves the focus to the name field, so typing can start at
		// once.
		nameArea.requestFocus();
	}

	void onPriceFocus(FocusEvent event) {
		// The price field, like the name field, switches to the new-position mode when it gets the
		// focus.
		if (!newPositionRadio.isSelected()) {
			newPositionRadio.setSelected(true);
		}
	}

	void onPriceKey(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Enter in the price field saves right away, without going through the OK button.
		if (keyCode == 10) {
			save();
		}
	}

	void onExistingPositionSelected(ActionEvent event) {
		// Choosing the existing-position mode moves the focus to the filter field.
		filterField.requestFocus();
	}

	void onFilterFocus(FocusEvent event) {
		// Moving into the filter selects the existing-position mode, so a later save takes the
		// selected table rows.
		if (!existingPositionRadio.isSelected()) {
			existingPositionRadio.setSelected(true);
		}
	}

	void onFilterKey(KeyEvent event) {
		// Every key event runs a new search with the current filter text, so the table always
		// matches what is typed.
		reloadTable();
	}

	void onCancel(ActionEvent event) {
		// Cancel only hides the dialog; resultListener is not called and nothing is stored.
		setVisible(false);
	}

	void onOk(ActionEvent event) {
		save();
	}

	// Selects the given position; if the current filter hides it, the filter is cleared first.
	void showPosition(RechnungspositionDto position) {
		int index = -1;
		// Candidates are compared with ==, so position must be the very object the search
		// returned; an equal but separate DTO is not found.
		for (RechnungspositionDto candidate : (List<RechnungspositionDto>) positions) {
			index++;
			if (position == candidate) {
				selectRow(index);
				return;
			}
		}
		// If the current filter hides the position, the filter is cleared and the full list is
		// searched again; if it is still not found, nothing is selected and the filter stays
		// empty.
		filterField.setText("");
		reloadTable();
		int index2 = -1;
		for (RechnungspositionDto candidate : (List<RechnungspositionDto>) positions) {
			index2++;
			if (position == candidate) {
				selectRow(index2);
				return;
			}
		}
	}

	/**
	 * Set in the constructor after the layout is built; all translations, settings, database
	 * services and message dialogs go through it.
	 */
	Controller context;
	private ButtonGroup typeGroup;
	/**
	 * Raw list of RechnungspositionDto from the last search, in the same order as the table rows;
	 * it is null until reloadTable first runs at the end of the constructor.
	 */
	List positions;
	private JButton addButton;
	/**
	 * Edit, delete and copy are package-visible so code outside this class in dordeto.ui2 can
	 * switch them on and off as the selection changes.
	 */
	JButton editButton;
	JButton deleteButton;

	private JButton taxCalcButton;
	private JButton cancelButton;
	private JButton okButton;

	JButton copyButton;
	private JButton importButton;
	private JButton settingsButton;
	private JComboBox unitComboBox;
	private JLabel currencyLabel;
	private JLabel factorLabel;
	private JLabel filterLabel;
	private JLabel idLabel;
	private JLabel nameLabel;
	private JLabel priceLabel;
	private JLabel rowCountLabel;
	private JLabel rowsLabel;
	private JLabel unitLabel;
	private JPanel formPanel;
	private JPanel mainPanel;
	private JPanel toolbarHolderPanel;
	private JPanel toolbarPanel;
	/**
	 * The two radio buttons share typeGroup, so exactly one is selected, and that one decides
	 * which branch save takes.
	 */
	JRadioButton existingPositionRadio;
	JRadioButton newPositionRadio;
	private JScrollPane tableScrollPane;
	private JScrollPane nameScrollPane;
	/**
	 * Package-visible table whose selected row indices are valid indices into positions.
	 */
	JTable positionTable;
	JTextArea nameArea;
	private JTextField idField;
	JTextField priceField;
	/**
	 * Holds the factor parsed in save and applied to every position produced; Enter here triggers
	 * onAction.
	 */
	private JTextField factorField;
	JTextField filterField;
	/**
	 * Menu item in the popup shown from the settings button; its action is built with translation
	 * 231.
	 */
	private JMenuItem sortMenuItem;
}
