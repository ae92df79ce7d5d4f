/*
 * Swing panel that shows the units from the controller's unit service in a one-column, read-only
 * table, with buttons to add, edit and delete them. Listeners in this package read and write its
 * package-private fields directly. The selection listener and the mouse adapter keep selectedUnit
 * and the button states current, and the add, edit and delete listeners open the edit dialog or
 * remove units before calling reload. As a selection source it hands selectedUnit to a picker
 * dialog, which registers itself through setDialog so a double-click can activate it instead of
 * opening the editor.
 */
package dordeto.settings;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.EinheitDto;
import dordeto.util.ObjektStore;

/**
 * Lists all units in a one-column table for adding, editing and deleting, and serves as the
 * selection source for ActivationListener.
 */
public final class UnitListPanel extends JPanel implements SelectionSource {

    /**
     * Static, so all instances share one title; each constructor overwrites it with the current
     * translation.
     */
    private static String title;
    Controller app;
    /**
     * The unit of the single selected row, looked up by name; reload sets it to null, and
     * selecting several rows leaves the previous value.
     */
    EinheitDto selectedUnit;

    /**
     * Set by a picker dialog through setDialog; while it is null, a double-click opens the editor
     * instead.
     */
    ActivationListener dialog;

    public UnitListPanel(Controller app) {
        // Builds the widgets before app is set; the listeners created there read app only when
        // events arrive, and reload below needs app.
        initComponents();
        this.app = app;
        title = app.translateId(279);

        // Localization
        addButton.setText(app.translateId(6));
        editButton.setText(app.translateId(34));
        deleteButton.setText(app.translateId(7));
        table.getColumnModel().getColumn(0).setHeaderValue(app.translateId(8));
        ObjektStore.styleTable(this.app, table);

        table.getSelectionModel().addListSelectionListener(new UnitSelectionListener(this));
        // Replaces the design-time placeholder rows with the stored units.
        reload();
    }

    /**
     * Rebuilds all rows from getUnits in the list's order, one name per row.
     */
    public final void reload() {
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();

        // Removes rows from the last one down, so the indexes still to be removed do not shift.
        for (int l = tableModel.getRowCount() - 1; l >= 0; l--) {
            tableModel.removeRow(l);
        }

        // The cached unit is dropped because the old selection no longer matches the rebuilt rows.
        selectedUnit = null;
        List<EinheitDto> units = app.getDatabase().getMwstService().getUnits();

        for (EinheitDto unit : units) {
            tableModel.addRow(new String[]{unit.getEinheit()});
        }
    }

    /**
     * Opens the edit dialog for the selected name only when exactly one row is selected; zero or
     * several rows do nothing.
     */
    final void editSelected() {
        int[] rows = table.getSelectedRows();
        if (rows.length != 1) {
            return;
        }

        String einheit = table.getValueAt(rows[0], 0).toString();
        UnitEditDialog dialog = new UnitEditDialog(app, table, einheit, this, false);
        dialog.setVisible(true);
    }

    @Override
    public final Object getSelectedUnit() {
        return selectedUnit;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * Always 0, so a picker's activate never stops on status and only checks for a selected unit.
     */
    @Override
    public final int getStatus() {
        return 0;
    }

    @Override
    public final void setDialog(ActivationListener dialog) {
        this.dialog = dialog;
    }

    /**
     * Selects the row whose trimmed text equals the trimmed unit and scrolls it into view.
     * setSelectionInterval replaces the selection, so if several rows match, the last one stays
     * selected; with no match the selection is unchanged.
     */
    public final void selectUnit(String unit) {
        for (int i = 0; i < table.getRowCount(); i++) {
            String str = table.getValueAt(i, 0).toString();

            if (str.trim().equals(unit.trim())) {
                ListSelectionModel model = table.getSelectionModel();
                model.setSelectionInterval(i, i);
                table.scrollRectToVisible(table.getCellRect(i, 0, true));
            }
        }
    }

    /**
     * Builds the buttons and the table with German default texts, which the constructor then
     * translates.
     */
    private void initComponents() {
        buttonPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();

        //======== buttonPanel ========
        //---- addButton ----
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.addActionListener(new AddUnitButtonListener(this));

        //---- deleteButton ----
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setText("L\u00f6schen");
        deleteButton.addActionListener(new DeleteUnitButtonListener(this));

        //---- editButton ----
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new EditUnitButtonListener(this));

        GroupLayout cbuttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(cbuttonPanelLayout);
        cbuttonPanelLayout.setHorizontalGroup(
            cbuttonPanelLayout.createParallelGroup()
                .addGroup(cbuttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(addButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(editButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(deleteButton)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        cbuttonPanelLayout.setVerticalGroup(
            cbuttonPanelLayout.createParallelGroup()
                .addGroup(cbuttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(cbuttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        //======== scrollPane ========
        //---- table ----
        table.setModel(new UnitTableModel(this, 
                new Object[][]{
                    {null},
                    {"Default"},
                    {null},
                    {null},
                }, 
                new String[]{
                    "Bezeichnung"
                }));
        // The four placeholder rows in the model above are removed by the first reload. With
        // auto-resize off, the single column keeps its 600-pixel preferred width instead of
        // stretching to the viewport.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // Several rows may be selected: delete handles all of them, while edit needs exactly one.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        // Handles double-clicks by activating an attached picker, or else by opening the editor.
        table.addMouseListener(new UnitTableMouseAdapter(this));
        scrollPane.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(600);
        }

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 1222, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }

    private JButton addButton;
    /**
     * Package-private so the selection listener and the mouse adapter can enable and disable these
     * buttons.
     */
    JButton editButton;
    JButton deleteButton;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    /**
     * Package-private because each listener here reads the selection from it.
     */
    JTable table;
}
