/*
 * Settings panel that lists the VertragskuendgrDto entries of the database's Beleg data in a
 * one-column table, with add, edit and delete buttons. Listeners in the same package reach its
 * package-private fields to open dialogs or delete rows, and they call reloadTable afterwards.
 * Selection changes and mouse clicks both go through tableClicked. tableClicked enables the
 * buttons, tracks the single selected entry and, on a double click, calls the activation listener
 * set through setDialog or else opens the edit dialog.
 */
package dordeto.settings;

import java.awt.event.MouseEvent;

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
import dordeto.dto.VertragskuendgrDto;
import dordeto.util.ObjektStore;

public final class VertragskuendigungPanel extends JPanel implements SelectionSource {

    /**
     * Static, so it is shared by all instances; each refreshTexts call overwrites the value
     * getTitle returns.
     */
    private static String title;

    Controller context;
    ActivationListener activationListener;
    /**
     * Set only when exactly one row is selected, and cleared only by reloadTable. An empty or
     * multiple selection keeps the last single pick.
     */
    VertragskuendgrDto selectedItem;
    JButton editButton;
    JTable table;
    JButton deleteButton;
    private JScrollPane scrollPane;
    private JButton addButton;
    private JPanel buttonPanel;

    public VertragskuendigungPanel(Controller context) {
        // initComponents has to run before refreshTexts, and context has to be set before it too,
        // because refreshTexts reads both the components and the controller.
        initComponents();
        this.context = context;
        refreshTexts();
        table.getSelectionModel().addListSelectionListener(new VertragskuendigungSelectionListener(this));
        // init with data
        reloadTable();
    }

    private void initComponents() {
        buttonPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.addActionListener(new VertragskuendigungAddListener(this));

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.addActionListener(new VertragskuendigungDeleteListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new ParentActionListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                buttonPanelLayout.createSequentialGroup().addContainerGap().addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                buttonPanelLayout.createSequentialGroup().addContainerGap().addGroup(buttonPanelLayout
                        .createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33,
                                GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // These placeholder rows are all removed by reloadTable, which the constructor calls.
        table.setModel(new EditableRowsTableModel(this,
                new Object[][] { { null }, { "Default" }, { null }, { null } },
                new String[] { "Bezeichnung" }));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new PanelMouseAdapter(this));
        scrollPane.setViewportView(table);
        // Guards the width setting in case the model reports no columns.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(600);
        }
    
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap().addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 1222, Short.MAX_VALUE)
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 53,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                        .addContainerGap()));
    }

    public void refreshTexts() {
        title = context.translateId(718);
        addButton.setText(context.translateId(6));
        editButton.setText(context.translateId(34));
        deleteButton.setText(context.translateId(7));
        // Column 0 gets its header text from translation id 8, and styleTable is applied after the
        // texts are set.
        table.getColumnModel().getColumn(0).setHeaderValue(context.translateId(8));
        ObjektStore.styleTable(context, table);
    }

    public void reloadTable() {
        // remove old data
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Rows are removed from last to first, so each index is still valid when removed.
        int rows = model.getRowCount();
        for (int r = rows - 1; r >= 0; r--) {
            model.removeRow(r);
        }
        selectedItem = null;
        // Each row holds the DTO object itself; the delete listener and tableClicked rely on this
        // when they cast the cell value.
        for (VertragskuendgrDto kuendigung : context.getDatabase().getBelegData().getEntries()) {
            Object[] row = new Object[1];
            row[0] = kuendigung;
            model.addRow(row);
        }
    }

    void openEditDialog() {
        int[] selectedIndices = table.getSelectedRows();
        // Acts only on a single selection; with zero or several rows selected, nothing opens.
        if (selectedIndices.length == 1) {
            String value = table.getValueAt(selectedIndices[0], 0).toString();
            TerminationReasonDialog dialog = new TerminationReasonDialog(context, table, value, this,
                    false);
            dialog.setVisible(true);
        }
    }

    // called on selection changes (without event) and on mouse clicks in the table
    void tableClicked(MouseEvent event) {
        // determine if there is something selected
        int[] selection = table.getSelectedRows();
        // Example: three selected rows disable edit but keep delete enabled, and selectedItem is
        // left unchanged.
        if (selection.length == 0) {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        } else if (selection.length == 1) {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            int row = selection[0];
            selectedItem = (VertragskuendgrDto) table.getValueAt(row, 0);
        } else if (selection.length > 1) {
            editButton.setEnabled(false);
            deleteButton.setEnabled(true);
        }
        if (selectedItem != null) {
            // handle double click
            if (event != null && event.getClickCount() == 2) {
                // A listener set through setDialog takes precedence over opening the edit dialog.
                if (activationListener != null) {
                    activationListener.activate();
                } else {
                    openEditDialog();
                }
            }
        }
    }

    @Override
    public Object getSelectedUnit() {
        return selectedItem;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setDialog(ActivationListener listener) {
        this.activationListener = listener;
    }

    /**
     * Compares trimmed string forms of the rows. A null name throws when trim is called.
     */
    public void selectByName(String name) {
        for (int i = 0; i < table.getRowCount(); i++) {
            String rname = table.getValueAt(i, 0).toString();
            if (rname.trim().equals(name.trim())) {
                ListSelectionModel selectionModel = table.getSelectionModel();
                // setSelectionInterval replaces the current selection, so when several rows match,
                // the last match ends up selected and scrolled into view.
                selectionModel.setSelectionInterval(i, i);
                table.scrollRectToVisible(table.getCellRect(i, 0, true));
            }
        }
    }

}
