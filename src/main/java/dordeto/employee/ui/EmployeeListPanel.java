/*
 * Shows the filtered, name-sorted employee list in a table, with buttons to create, open and
 * delete employees and two search fields. The constructor first builds a placeholder table and
 * layout, then swaps in an EmployeeRowsModel over the database store and reapplies scaled column
 * widths. Typing in the search fields reaches onAction via FieldBinder, which copies both terms
 * into the model's shared EmployeeFilter and calls reload. The table, model, context and parent
 * tab panel are package-visible so the action and listener classes can open and delete employees
 * through this panel.
 */
package dordeto.employee.ui;

import java.awt.Cursor;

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
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.dto.AbrechnungDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

public final class EmployeeListPanel extends JPanel implements Refreshable
{
    /**
     * Static tab caption that EmployeeTabsPanel reads when it adds this panel; it is assigned in
     * the constructor, so it is only filled once a panel has been built.
     */
    public static String title;
    Controller context;
    EmployeeTabsPanel parentPanel;
    EmployeeRowsModel tableModel;
    /**
     * Becomes true as the constructor's last step and is reported through isReady.
     */
    private boolean initialized = false;
    private JButton deleteButton;
    private JButton viewButton;
    private JButton newButton;
    private JLabel searchLabel;
    private JLabel numberLabel;
    private JLabel countLabel;
    private JLabel countCaptionLabel;
    private JScrollPane scrollPane;
    JTable table;
    private JTextField searchField;
    private JTextField numberField;

    public EmployeeListPanel(Controller context, EmployeeTabsPanel parent)
    {
        this.scrollPane = new JScrollPane();
        this.table = new JTable();
        this.newButton = new JButton();
        this.viewButton = new JButton();
        this.deleteButton = new JButton();
        this.countCaptionLabel = new JLabel();
        this.countLabel = new JLabel();
        this.searchLabel = new JLabel();
        this.searchField = new JTextField();
        this.numberLabel = new JLabel();
        this.numberField = new JTextField();
        // Placeholder model with four empty rows and all cells read-only; it is replaced by the
        // rows model further down.
        this.table.setModel(new EmployeeTableModel(this,
                       new Object[][] {{null, null, null, null, null, null, null, null}, {null, null, null, null, null, null, null, null}, {null, null, null, null, null, null, null, null}, {null, null, null, null, null, null, null, null}}, new String[] {"MA-Nummer", "Anrede", "Name", "Vorname", "Straße", "PLZ", "Ort", "Land"}));
        // Mode 0 is AUTO_RESIZE_OFF, so columns keep their preferred widths and the scroll pane
        // scrolls horizontally instead.
        this.table.setAutoResizeMode(0);
        this.table.setRowHeight(20);
        this.table.getTableHeader().setReorderingAllowed(false);
        this.table.addMouseListener(new ListMouseAdapter(this));
        this.table.addKeyListener(new ListKeyAdapter(this));
        this.scrollPane.setViewportView(this.table);
        // These widths belong to the placeholder columns only; setting the rows model below
        // rebuilds the columns from the new model and discards them.
        if(this.table.getColumnModel().getColumnCount() > 0) {
            this.table.getColumnModel().getColumn(0).setPreferredWidth(80);
            this.table.getColumnModel().getColumn(1).setPreferredWidth(80);
            this.table.getColumnModel().getColumn(2).setPreferredWidth(120);
            this.table.getColumnModel().getColumn(3).setPreferredWidth(120);
            this.table.getColumnModel().getColumn(4).setPreferredWidth(200);
            this.table.getColumnModel().getColumn(5).setPreferredWidth(80);
            this.table.getColumnModel().getColumn(6).setPreferredWidth(160);
            this.table.getColumnModel().getColumn(7).setPreferredWidth(160);
        }

        this.newButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.newButton.setText("Neuer Mitarbeiter");
        this.newButton.setToolTipText("Hinzufügen");
        this.newButton.addActionListener(new NewEmployeeAction(this));
        this.viewButton.setIcon(new ImageIcon(this.getClass().getResource("/zoom24-24.png")));
        this.viewButton.setToolTipText("");
        this.viewButton.addActionListener(new OpenEmployeeAction(this));
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.deleteButton.setToolTipText("");
        this.deleteButton.addActionListener(new DeleteEmployeeAction(this));
        this.countCaptionLabel.setText("Anzahl:");
        // Designer texts; the count label and both fields are overwritten with real values further
        // down.
        this.countLabel.setText("jLabel5");
        this.searchLabel.setText("Suchbegriff:");
        this.searchField.setText("jTextField1");
        this.numberLabel.setText("Mitarbeiternummer:");
        this.numberField.setText("jTextField2");
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // In these GroupLayout calls -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 the
        // maximum, so horizontally only the scroll pane and the gap before the count stretch.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, -1, 917, 32767).addGroup(layout.createSequentialGroup().addComponent(this.newButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.viewButton, -2, 31, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton, -2, 32, -2).addGap(18, 18, 18).addComponent(this.searchLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.searchField, -2, 90, -2).addGap(18, 18, 18).addComponent(this.numberLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.numberField, -2, 60, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(this.countCaptionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.countLabel))).addContainerGap()));
        // Vertically the three buttons are fixed at 33 pixels and the scroll pane takes all
        // remaining height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.viewButton, -2, 33, -2).addComponent(this.deleteButton, -2, 33, -2).addComponent(this.newButton, -2, 33, -2)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.countLabel).addComponent(this.countCaptionLabel)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.searchField, -2, -1, -2).addComponent(this.searchLabel).addComponent(this.numberLabel).addComponent(this.numberField, -2, -1, -2))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.scrollPane, -1, 237, 32767).addContainerGap()));
        this.context = context;
        this.parentPanel = parent;
        // The rows model filters and sorts the store as soon as it is constructed, so the count
        // set below is already correct.
        this.tableModel = new EmployeeRowsModel(context);
        // Because the table creates its columns from its model, this recreates them in
        // EmployeeRowsModel's order, starting with Anrede, which is why the widths are set again
        // below.
        this.table.setModel(this.tableModel);
        title = "Mitarbeiter";
        this.searchField.setText("");
        this.numberField.setText("");
        ObjektStore.styleTable(this.context, this.table);
        this.countLabel.setText("" + this.tableModel.getRowCount());
        // column widths follow the configured UI scale
        double scale = this.context.getSettings().getScale().toDouble();
        // Each width is a base pixel size times the scale, rounded; at scale 1.5, base 80 gives
        // 120 and base 200 gives 300.
        TableColumnModel columnModel;
        (columnModel = this.table.getColumnModel()).getColumn(0).setPreferredWidth((int)Math.round(scale * 80.0D));
        columnModel.getColumn(1).setPreferredWidth((int)Math.round(scale * 200.0D));
        columnModel.getColumn(2).setPreferredWidth((int)Math.round(scale * 200.0D));
        columnModel.getColumn(3).setPreferredWidth((int)Math.round(scale * 80.0D));
        columnModel.getColumn(4).setPreferredWidth((int)Math.round(scale * 200.0D));
        columnModel.getColumn(5).setPreferredWidth((int)Math.round(scale * 80.0D));
        columnModel.getColumn(6).setPreferredWidth((int)Math.round(scale * 160.0D));
        columnModel.getColumn(7).setPreferredWidth((int)Math.round(scale * 160.0D));
        this.table.setAutoResizeMode(0);
        table.setColumnModel(columnModel);
        // Both fields are bound with field id 0, which onAction treats as one filter change that
        // reads both fields at once.
        FieldBinder.bind(this, this.searchField, 0);
        FieldBinder.bind(this, this.numberField, 0);
        this.initialized = true;
    }

    /**
     * Rebuilds the filtered rows from the store, tells the table that all data changed and
     * refreshes the count; filter changes and deletions both end here.
     */
    public final void reload()
    {
        this.tableModel.applyFilter();
        this.tableModel.fireTableDataChanged();
        this.countLabel.setText("" + this.tableModel.getRowCount());
    }

    /**
     * Opens a view tab for every selected row in selection order, with the wait cursor shown on
     * the table meanwhile.
     */
    final void openSelected()
    {
        this.context.showWaitCursorOn(this.table);
        int[] selectedRows = this.table.getSelectedRows();

        for(int index = 0; index < selectedRows.length; ++index) {
            int row = selectedRows[index];

            AbrechnungDto employee;
            try {
                employee = this.tableModel.getEmployeeAt(row);
            } catch (Exception ex) {
                this.context.stopWaiting();
                Cursor cursor = new Cursor(0);
                this.table.setCursor(cursor);
                JOptionPane.showMessageDialog(this, "Die Daten konnten nicht gefunden werden.", this.context.translateId(29), 0);
                return;
            }

            this.parentPanel.openEmployee("view", employee);
        }

        // Only reached when every selected row was handled.
        this.context.hideWaitCursorOn(this.table);
    }

    @Override
    public final boolean isReady()
    {
        return this.initialized;
    }

    @Override
    public final void onAction(int fieldId) {
        // Id 0 is the id both search fields were bound with; both terms are trimmed so surrounding
        // spaces do not prevent a match.
        if(fieldId == 0) {
            EmployeeFilter filter;
            (filter = this.tableModel.getFilter()).setNameFilter(this.searchField.getText().trim());
            filter.setNumberFilter(this.numberField.getText().trim());
            this.reload();
        }
    }
}
