/*
 * Panel listing countries from the template service in a read-only four-column table, filtered by
 * a text field, with an Edit button that opens EditLandDialog for the single selected row.
 * reloadTable() rebuilds all rows. It runs at construction, from onAction for tab 0, and from
 * LandReloadCallback after an edit. Selection state lives in package fields that the listener
 * classes read and write. selectedLand is set by LandMouseListener and reloadTable, and editButton
 * is toggled by LandSelectionListener. As a SelectionSource the panel exposes selectedLand, and
 * once an ActivationListener is set, a double-click activates it instead of editing.
 */
package dordeto.settings;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.LandDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

public final class LandPanel extends JPanel implements Refreshable, SelectionSource
{

	/**
	 * Static, so the translated title assigned in each constructor is shared by all instances.
	 */
	private static String title="Länder";

	/**
	 * The table lists all available countries from the database
	 */
    JTable table;

    Controller context;

    /**
     * Country last picked by a mouse press, or the only row left after filtering; each reload
     * clears it otherwise.
     */
    LandDto selectedLand;

    public LandPanel(Controller context, LandDto object)
    {
    	this.context=context;
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        editButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();

        // These placeholder rows are removed by reloadTable() at the end of the constructor; after
        // that, column 1 holds LandDto objects, which the listeners cast.
        table.setModel(new LandTableModel(this,
            new Object [][] {
                {null, null, null, null},
                {null, "Default", null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Kennung", "Land", "Umsatzsteuersatz", "Vorauswahl"
            }
        ));
        // With auto-resize off, columns keep their preferred widths (70+500+200+100 = 870 pixels),
        // and the scroll pane scrolls sideways when it is narrower.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new LandMouseListener(this));
        scrollPane.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(70);
            table.getColumnModel().getColumn(1).setPreferredWidth(500);
            table.getColumnModel().getColumn(2).setPreferredWidth(200);
            table.getColumnModel().getColumn(3).setPreferredWidth(100);
        }

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.setToolTipText("");
        // Enabled only once LandSelectionListener sees exactly one selected row.
        editButton.setEnabled(false);
        editButton.setFocusPainted(false);
        editButton.addActionListener(new EditLandListener(this));

        filterLabel.setText("Filterbegriff:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 971, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(editButton)
                        .addGap(18, 18, 18)
                        .addComponent(filterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
                .addContainerGap())
        );
        
        //////////////////////////////////////////////
        // translate
        
        ObjektStore.styleTable(context, table);
        
		title=context.translateId(302);

        editButton.setText(context.translateId(34));
        filterLabel.setText(context.translateId(165)+":");
        
        // Headers are set on the column model after styling and override the German names given to
        // the model.
        table.getColumnModel().getColumn(0).setHeaderValue(context.translateId(338));
        table.getColumnModel().getColumn(1).setHeaderValue(context.translateId(25));
        table.getColumnModel().getColumn(2).setHeaderValue(context.translateId(184));
        table.getColumnModel().getColumn(3).setHeaderValue(context.translateId(607));
        
        // initially load all entries
        reloadTable();
        
        // Links the filter field to this panel as its Refreshable.
        FieldBinder.bindRefresh(this, this.filterField, 0);
        
        table.getSelectionModel().addListSelectionListener(new LandSelectionListener(this));
        
        // Set last, so isReady() reports false until the table has been loaded.
        loaded=true;
    }

    public final void reloadTable()
    {
    	// Rows are removed from the bottom up, so each remaining index stays valid.
    	for (int i=table.getRowCount()-1;i>=0;i--) {
    		((DefaultTableModel)table.getModel()).removeRow(i);
    	}
    	selectedLand=null;
		List<LandDto> laender=context.getDatabase().getVorlageService().getCountries();
    	for (LandDto l : laender) {
    		// The filter is trimmed and upper-cased; an empty filter keeps every country.
    		String filter=filterField.getText().trim().toUpperCase();
        	if (!filter.isEmpty()) {
        		// Matches against the ISO code, the default VAT value and the name, joined by '#'
        		// and upper-cased. For example, the filter "at" becomes "AT" and keeps a country
        		// with ISO code "AT" or with "at" anywhere in its name.
        		String text=l.getIso2()+"#"+l.getMwstDefault()+"#"+l.getName();
        		if (!text.toUpperCase().contains(filter)) {
        			continue;
        		}
        	}
    		Object []row=new Object[4];
    		// Appending "" turns the ISO code into a String.
    		row[0]=l.getIso2()+"";
    		// The DTO itself is stored, so listeners can read it back from column 1 while the
    		// table shows its string form.
    		row[1]=l;
    		row[2]=TmBetrag.dbToGui(context, l.getMwstDefault());
    		// "J" shows translation 1; any other value shows translation 2.
    		if (l.getVorauswahl().equals("J")) {
    			row[3]=context.translateId(1);
    		} else {
    			row[3]=context.translateId(2);
    		}
    		((DefaultTableModel)table.getModel()).addRow(row);
    	}
    	// When exactly one row passes the filter, it becomes selectedLand without a table
    	// selection, so getSelectedUnit() returns it.
    	if (table.getRowCount()==1) {
    		selectedLand=(LandDto)table.getValueAt(0, 1);
    	}
    }

    final void editSelected()
    {
		int []selectedRows=table.getSelectedRows();
    	// Nothing happens unless exactly one row is selected.
    	if (selectedRows.length!=1) {
    		return;
    	}
  	    LandDto l=(LandDto)table.getValueAt(selectedRows[0], 1);
  	    // The callback reloads this table when the dialog invokes it.
  	    EditLandDialog d=new EditLandDialog(context, l, new LandReloadCallback(this));
  	    d.setVisible(true);
    }


    private boolean loaded=false;
    JButton editButton;
    private JLabel filterLabel;
    private JScrollPane scrollPane;
    private JTextField filterField;
    /**
     * When set, a double-click on a row activates this listener instead of opening the editor.
     */
    ActivationListener listener;

	@Override
	public final Object getSelectedUnit() {
		return selectedLand;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final int getStatus()
	{
		return 0;
	}

	@Override
	public final void setDialog(ActivationListener l)
	{
		this.listener=l;
	}

	@Override
	public final boolean isReady() {
		return loaded;
	}

	@Override
	public final void onAction(int tabNr) {
		// Only tab number 0 reloads the table; other values are ignored.
		if (tabNr==0) {
			this.reloadTable();
		}
	}

}
