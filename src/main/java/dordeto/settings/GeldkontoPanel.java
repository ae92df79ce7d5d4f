/*
 * Settings panel that lists every GeldkontoDto from the database's leistung service in a
 * two-column table. It has add, edit and delete buttons and two combo boxes that pick the default
 * account for invoices and for expenses. refresh rebuilds the texts, table rows and combo items
 * from the service's entries, and the add, edit and delete listeners call it after each change.
 * The ready flag is false during that rebuild so the combo listeners don't write settings.
 * selected tracks the entry of the selected row, decides which buttons are enabled, and is cleared
 * whenever the table is refilled. A host can install an ActivationListener through setDialog.
 * Enter and a double-click on the selected row then call it; with no listener, a double-click
 * edits instead.
 */
package dordeto.settings;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.GeldkontoDto;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

public final class GeldkontoPanel extends JPanel  implements SelectionSource {

	/**
	 * Static, so every instance shares this title and each refresh overwrites it.
	 */
	private static String title; 
	
	Controller app;
	/**
	 * Entry of the currently selected row, or null; the listeners set it and fillTable clears it.
	 */
	GeldkontoDto selected;

	/**
	 * Set through setDialog; when it is non-null, Enter and a double-click call activate on it.
	 */
	ActivationListener listener;

	/**
	 * False while refresh rebuilds the combo boxes, so their action listeners don't save the
	 * selections made along the way.
	 */
	boolean ready = false;

    public GeldkontoPanel(Controller app, String selectedName) {
        // Components are created before app is set; refresh replaces their initial texts.
        initComponents();
     
        this.app = app;
        
		ObjektStore.styleTable(app, table);
        
        // Fills the table and combo boxes before the preselection below, which needs the rows to
        // exist.
        refresh();
        
		if (selectedName != null) {
			// index counts entries in the same order fillTable added the rows, so it gives the row
			// of the match; for example, the third entry is row 2.
			int index = -1;
			for (GeldkontoDto src : app.getDatabase().getLeistungService().getEntries()) {
				index++;
				if (src.getName().equals(selectedName)) {
					selected = src;
            		ListSelectionModel selectionModel = table.getSelectionModel();
            		selectionModel.setSelectionInterval(index, index);
            		table.scrollRectToVisible(table.getCellRect(index, 0, true));

            		updateButtons();
            		// Stops at the first entry with that name; a name that matches no entry leaves
            		// nothing preselected.
            		break;
				}
			}
		}		

	    // Added after the preselection, so selection changes made while the panel is built don't
	    // reach GeldkontoSelectionListener.
	    table.getSelectionModel().addListSelectionListener(new GeldkontoSelectionListener(this));
		ready = true;
	}

    public void refresh() {
    	
    	ready = false;

        title = app.translateId(227);
        
        rechnungLabel.setText(app.translateId(315) + ":");
        ausgabeLabel.setText(app.translateId(316) + ":");

        addButton.setText(app.translateId(6));
        editButton.setText(app.translateId(34));
        deleteButton.setText(app.translateId(7));
        
        // The headers use the same translated words as the dialog's name and description labels.
        table.getColumnModel().getColumn(0).setHeaderValue(app.translateId(320));
        table.getColumnModel().getColumn(1).setHeaderValue(app.translateId(8));
        
        // fillTable runs before the combo boxes are rebuilt, and it resets selected.
        fillTable();
        
        // Removing and adding items fires the combo boxes' action events; ready is false here, so
        // the default listeners ignore them.
        rechnungComboBox.removeAllItems();
        ausgabeComboBox.removeAllItems();

        // Both combo boxes receive every entry's name in service order, including an empty name if
        // such an entry exists.
        for (GeldkontoDto dto : app.getDatabase().getLeistungService().getEntries()) {
        	rechnungComboBox.addItem(dto.getName());
        	ausgabeComboBox.addItem(dto.getName());        	
        }
        
        // Each stored default is passed with its box to Helpers.selectOrAddItem while ready is
        // still false.
        Helpers.selectOrAddItem(app.getSettings().getGeldkontoRechnungDefault(), rechnungComboBox);
        Helpers.selectOrAddItem(app.getSettings().getGeldkontoAusgabeDefault(), ausgabeComboBox);        
	
        // From here on, the combo listeners save the user's choices.
        ready = true;
	}   

    private void fillTable() {

        // clear table
    	DefaultTableModel model = (DefaultTableModel) table.getModel();
    	// Rows are removed from the last index down to 0, so every index passed to removeRow is
    	// still valid; for example, three rows are removed as 2, 1, 0.
    	int rowCount = model.getRowCount();
    	for (int i = rowCount - 1; i >= 0; i--) {
    		model.removeRow(i);
    	}

    	// The old selection no longer matches any row, so it is dropped before the table is
    	// refilled.
    	selected = null;
    	
        for (GeldkontoDto dto : app.getDatabase().getLeistungService().getEntries()) {
        	// Rows follow the service's entry order, which the constructor's preselection index
        	// relies on.
        	model.addRow(new String[] {
        			dto.getName(),
        			dto.getBezeichnung(),
    	});
        } 

    	// falls es nur einen einzigen eintrag gibt selektier diesen
    	if (table.getRowCount() == 1) {
    		// With exactly one row, that entry is selected and looked up by name, so edit and
    		// delete become enabled.
    		String name = (String) table.getValueAt(0, 0);
    		selected = app.getDatabase().getLeistungService().findByName((name));
    		table.getSelectionModel().setSelectionInterval(0, 0);
    		table.scrollRectToVisible(table.getCellRect(0, 0, true));
    	}
    	
    	updateButtons();
    }

    /**
     * Edit and delete are enabled exactly when selected is non-null; the add button is never
     * changed here.
     */
    final void updateButtons() {
    	if (selected == null) {
    		editButton.setEnabled(false);
    		deleteButton.setEnabled(false);
    		return;
    	}

    	editButton.setEnabled(true);
		deleteButton.setEnabled(true);    				
    }
    
    /**
     * Opens the edit dialog for the first selected row. It does nothing when no row is selected or
     * when the row's name matches no entry.
     */
    final void editSelected() {

    	// get selected row - else do nothing
    	int[] selection = table.getSelectedRows();
		if (selection.length <= 0) {
			return;
		}
		
		// get dto - else do nothing
		int index = selection[0];
		// Column 0 holds the name used to find the entry.
		String name = (String) table.getValueAt(index, 0);
		GeldkontoDto dto = app.getDatabase().getLeistungService().findByName((name));
		if (dto == null) {
			return;
		}
		
		// the default entry (empty name) cannot be edited
		if (dto.getName().isEmpty()) {
			JOptionPane.showMessageDialog(this, app.translateId(319), app.translateId(29), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// open edit dialog
		GeldkontoDialog dialog = new GeldkontoDialog(app.getMainFrame(), app, dto, this);
		dialog.setVisible(true);    	
	}
    
    // Variables declaration - do not modify                     
    private JButton addButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Package-visible so the default listeners can read the chosen item.
     */
    JComboBox rechnungComboBox;
    JComboBox ausgabeComboBox;
    private JLabel rechnungLabel;
    private JLabel ausgabeLabel;
    private JPanel buttonPanel;
    private JScrollPane scrollPane1;
    /**
     * Package-visible for the listeners that read its rows and selection.
     */
    JTable table;
    // End of variables declaration                   

    private void initComponents() {

        buttonPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane1 = new JScrollPane();
        table = new JTable();
        rechnungLabel = new JLabel();
        ausgabeLabel = new JLabel();
        rechnungComboBox = new JComboBox();
        ausgabeComboBox = new JComboBox();

        //======== this ========
        //======== buttonPanel ========

        //---- addButton ----
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.addActionListener( new AddButtonListener3(this));

        //---- deleteButton ----
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setText("L\u00f6schen");
        deleteButton.addActionListener( new DeleteButtonListener(this));

        //---- editButton ----
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("\u00c4ndern");
        editButton.addActionListener( new EditButtonListener2(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup()
                .addGroup(buttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(addButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(editButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(deleteButton)
                    .addContainerGap(641, Short.MAX_VALUE))
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup()
                .addGroup(buttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        //======== scrollPane1 ========
        {

            //---- table ----
            table.setModel(new GeldkontoTableModel(this,
                new Object[][] {
                },
                new String[] {
                    "Name", "Bezeichnung"
                }
            ));
            // With auto-resize off, columns keep their set widths of 300 and 600 instead of
            // shrinking to fit the viewport.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setRowHeight(20);
            // Single selection, so selection[0] in the listeners is the only selected row.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.getTableHeader().setReorderingAllowed(false);
            // The mouse listener handles double-clicks on rows and the key listener handles Enter.
            table.addMouseListener(new TableMouseListener(this));
            table.addKeyListener(new TableKeyListener(this));
            scrollPane1.setViewportView(table);
            if (table.getColumnModel().getColumnCount() > 0) {
                table.getColumnModel().getColumn(0).setPreferredWidth(300);
                table.getColumnModel().getColumn(1).setPreferredWidth(600);
            }
        }

        //---- rechnungLabel ----
        rechnungLabel.setText("Standard-Geldkonto f\u00fcr Rechnungen:");

        //---- ausgabeLabel ----
        ausgabeLabel.setText("Standard-Geldkonto f\u00fcr Ausgaben:");

        //---- rechnungComboBox ----
        rechnungComboBox.setModel(new DefaultComboBoxModel(new String[] {
            "Item 1",
            "Item 2",
            "Item 3",
            "Item 4"
        }));
        // refresh replaces the initial items; until ready is set, the listener ignores their
        // events.
        rechnungComboBox.addActionListener( new RechnungDefaultListener(this));

        //---- ausgabeComboBox ----
        ausgabeComboBox.setModel(new DefaultComboBoxModel(new String[] {
            "Item 1",
            "Item 2",
            "Item 3",
            "Item 4"
        }));
        ausgabeComboBox.addActionListener( new AusgabeDefaultListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup()
                        .addComponent(buttonPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(layout.createParallelGroup()
                                .addGroup(layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(rechnungLabel)
                                        .addComponent(ausgabeLabel))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(ausgabeComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(rechnungComboBox, 0, 283, Short.MAX_VALUE)))
                                .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 984, Short.MAX_VALUE))))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(rechnungLabel)
                        .addComponent(rechnungComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(ausgabeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ausgabeLabel))
                    .addGap(18, 18, 18)
                    .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }

	/**
	 * Returns the selected entry, or null when no row is selected.
	 */
	@Override
	public Object getSelectedUnit() {
		return selected;
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Always 0 for this panel.
	 */
	@Override
	public int getStatus() {
		return 0;
	}

	/**
	 * Stores the host's activation listener; null makes a double-click edit the entry and makes
	 * Enter do nothing.
	 */
	@Override
	public void setDialog(ActivationListener listener) {
		this.listener = listener;		
	}
}
