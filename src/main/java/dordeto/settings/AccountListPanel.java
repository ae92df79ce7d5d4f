/*
 * Panel listing the EÜR expense accounts from the controller database's getWaehrungService() store
 * in a read-only, single-selection table, with a filter field, a row count and add, edit and
 * delete buttons. reloadTable rebuilds all rows from the store, applying the filter. It runs after
 * a saved add or edit, after a confirmed delete, and whenever onAction receives code 0, which the
 * filter field's binding passes. Column 2 holds the entry object itself, which selection, editing
 * and deletion read back with getValueAt. A host can register an ActivationListener through
 * setDialog; Enter and double-click then call it, and without one double-click opens the edit
 * dialog.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.EuerAusgabenKontoDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

public final class AccountListPanel extends JPanel implements Refreshable, SelectionSource {
    /**
     * Returned by getTitle; the static initializer and the constructor both assign the same text.
     */
    private static String accountsTitle;
    Controller context;
    /**
     * Entry of the single selected row. It is null when zero or several rows are selected and
     * after reloadTable; getSelectedUnit returns it.
     */
    EuerAusgabenKontoDto selectedAccount;
    /**
     * Set through setDialog. When non-null, double-click calls its activate() instead of opening
     * the edit dialog, and Enter calls it too; when null, Enter does nothing.
     */
    ActivationListener listener;
    private boolean loaded = false;
    private JButton addButton;
    JButton editButton;
    JButton deleteButton;
    private JLabel countValueLabel;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JScrollPane tableScrollPane;
    JTable accountTable;
    private JTextField filterField;

    public AccountListPanel(final Controller context) {
        this.tableScrollPane = new JScrollPane();
        this.accountTable = new JTable();
        this.filterLabel = new JLabel();
        this.filterField = new JTextField();
        this.addButton = new JButton();
        this.editButton = new JButton();
        this.deleteButton = new JButton();
        this.countValueLabel = new JLabel();
        this.countLabel = new JLabel();
        // The four placeholder rows are removed by the constructor's reloadTable call. Column 2
        // holds EuerAusgabenKontoDto objects, which the default renderer shows through toString
        // and which the code reads back by cast.
        this.accountTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null}, {null, null, "Default"}, {null, null, null}, {null, null, null}}, new String[]{"Id", "Nummer", "Kategory"}) {
            // Every column is read-only, so a double-click selects a row instead of starting a
            // cell edit.
            private boolean[] editableColumns = {false, false, false};

            @Override
            public final boolean isCellEditable(final int n, final int n2) {
                return this.editableColumns[n2];
            }
        });
        // 0 is AUTO_RESIZE_OFF, so the preferred widths set below hold and the scroll pane scrolls
        // sideways when needed. Selection mode 0 is SINGLE_SELECTION.
        this.accountTable.setAutoResizeMode(0);
        this.accountTable.setRowHeight(20);
        this.accountTable.setSelectionMode(0);
        this.accountTable.getTableHeader().setReorderingAllowed(false);
        this.accountTable.addMouseListener(new MouseAdapter() {
            @Override
            public final void mousePressed(final MouseEvent mouseEvent) {
                // Same selection handling as the listener added at the end of the constructor,
                // plus double-click. With exactly one row selected it stores the entry and enables
                // edit and delete. A click count of 2 then goes to the listener if one is set,
                // else to openEditDialog.
                final int[] selectedRows = AccountListPanel.this.accountTable.getSelectedRows();
                AccountListPanel.this.selectedAccount = null;
                if (selectedRows.length == 1) {
                    AccountListPanel.this.selectedAccount = (EuerAusgabenKontoDto) AccountListPanel.this.accountTable.getValueAt(selectedRows[0], 2);
                    AccountListPanel.this.editButton.setEnabled(true);
                    AccountListPanel.this.deleteButton.setEnabled(true);
                    if (mouseEvent != null && mouseEvent.getClickCount() == 2) {
                        if (AccountListPanel.this.listener != null) {
                            AccountListPanel.this.listener.activate();
                        } else {
                            AccountListPanel.this.openEditDialog();
                        }
                    }
                    return;
                }
                AccountListPanel.this.editButton.setEnabled(false);
                AccountListPanel.this.deleteButton.setEnabled(false);
            }
        });
        this.accountTable.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyPressed(final KeyEvent keyEvent) {
                // Key code 10 is Enter; it only acts when a listener has been set.
                if (keyEvent.getKeyCode() == 10 && AccountListPanel.this.listener != null) {
                    AccountListPanel.this.listener.activate();
                }
            }
        });
        this.tableScrollPane.setViewportView(this.accountTable);
        // Widths 100, 100 and 700 give the description column most of the space.
        if (this.accountTable.getColumnModel().getColumnCount() > 0) {
            this.accountTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            this.accountTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            this.accountTable.getColumnModel().getColumn(2).setPreferredWidth(700);
        }
        this.filterLabel.setText("Filterbegriff:");
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                AccountEditDialog accountEditDialog;
                (accountEditDialog = new AccountEditDialog(context, null, new Callback() {
                    @Override
                    public final void accept(final Object o) {
                        AccountListPanel.this.reloadTable();
                    }
                })).setVisible(true);
            }
        });
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.editButton.setText("Ändern");
        this.editButton.setEnabled(false);
        this.editButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                AccountListPanel.this.openEditDialog();
            }
        });
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.deleteButton.setText("Löschen");
        this.deleteButton.setEnabled(false);
        this.deleteButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                final int[] selectedRows;
                // Delete needs exactly one selected row, otherwise the controller's failure notice
                // is shown. Under single selection the loop below therefore runs once, collecting
                // the entry and adding its toString text to the confirmation message.
                if ((selectedRows = AccountListPanel.this.accountTable.getSelectedRows()).length != 1) {
                    context.showFailure();
                    return;
                }
                final ArrayList list = new ArrayList();
                int i = 0;
                String s = "";
                while (i < selectedRows.length) {
                    final EuerAusgabenKontoDto euerAusgabenKontoDto = (EuerAusgabenKontoDto) AccountListPanel.this.accountTable.getValueAt(selectedRows[i], 2);
                    list.add(euerAusgabenKontoDto);
                    s = s + "\n" + euerAusgabenKontoDto;
                    ++i;
                }
                // Option type 0 is YES_NO_OPTION and a result of 0 is YES_OPTION. Only then are
                // the entries removed, the store saved and the table rebuilt.
                if (JOptionPane.showConfirmDialog(null, context.translateId(342) + "\n" + s, context.translateId(60), 0) == 0) {
                    final Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        context.getDatabase().getWaehrungService().removeEntry((EuerAusgabenKontoDto) iterator.next());
                    }
                    context.getDatabase().getWaehrungService().save();
                    AccountListPanel.this.reloadTable();
                }
            }
        });
        this.countValueLabel.setText("0");
        this.countLabel.setText("Anzahl:");
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The filter field keeps a fixed width of 223 pixels, and the flexible gap before the
        // count label absorbs any extra width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScrollPane, -1, 971, 32767).addGroup(layout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton).addGap(18, 18, 18).addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterField, -2, 223, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.countValueLabel))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, -2, -1, -2).addComponent(this.countValueLabel).addComponent(this.countLabel)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.addButton, -2, 33, -2).addComponent(this.deleteButton, -2, 33, -2).addComponent(this.editButton, -2, 33, -2))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.tableScrollPane, -1, 594, 32767).addContainerGap()));
        this.context = context;
        AccountListPanel.accountsTitle = "ÜER Konten";
        // The headers below are set after ObjektStore.styleTable so that they are the ones shown.
        ObjektStore.styleTable(this.context, this.accountTable);
        // Captions from the controller's translations replace the German literals set above.
        this.addButton.setText(this.context.translateId(6));
        this.editButton.setText(this.context.translateId(34));
        this.deleteButton.setText(this.context.translateId(7));
        this.filterLabel.setText(this.context.translateId(165) + ":");
        this.countLabel.setText(this.context.translateId(173) + ":");
        this.accountTable.getColumnModel().getColumn(0).setHeaderValue("ID");
        this.accountTable.getColumnModel().getColumn(1).setHeaderValue("Nummer");
        this.accountTable.getColumnModel().getColumn(2).setHeaderValue("Bezeichnung");
        // The first load replaces the placeholder rows and runs before the selection listener
        // below is added.
        this.reloadTable();
        // The filter field passes action code 0, which onAction maps to reloadTable.
        FieldBinder.bindTextChange(this, this.filterField, 0);
        this.accountTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public final void valueChanged(final ListSelectionEvent listSelectionEvent) {
                // Keeps selectedAccount and the edit and delete buttons in step with keyboard and
                // programmatic selection changes, not only with mouse presses.
                final int[] selectedRows = AccountListPanel.this.accountTable.getSelectedRows();
                AccountListPanel.this.selectedAccount = null;
                if (selectedRows.length == 1) {
                    AccountListPanel.this.selectedAccount = (EuerAusgabenKontoDto) AccountListPanel.this.accountTable.getValueAt(selectedRows[0], 2);
                    AccountListPanel.this.editButton.setEnabled(true);
                    AccountListPanel.this.deleteButton.setEnabled(true);
                    return;
                }
                AccountListPanel.this.editButton.setEnabled(false);
                AccountListPanel.this.deleteButton.setEnabled(false);
            }
        });
        this.loaded = true;
    }

    /**
     * Rebuilds the model from the store. Rows are removed from the last index down, so each index
     * still to be removed stays valid. The selection field is cleared, and the count label ends up
     * showing the number of rows kept by the filter.
     */
    public final void reloadTable() {
        final DefaultTableModel defaultTableModel;
        for (int i = (defaultTableModel = (DefaultTableModel) this.accountTable.getModel()).getRowCount() - 1; i >= 0; --i) {
            defaultTableModel.removeRow(i);
        }
        this.selectedAccount = null;
        final Iterator<EuerAusgabenKontoDto> iterator = this.context.getDatabase().getWaehrungService().getEntries().iterator();
        while (iterator.hasNext()) {
            final EuerAusgabenKontoDto euerAusgabenKontoDto = iterator.next();
            final String filter;
            // skip accounts whose line number and description both miss the filter
            if (!(filter = this.filterField.getText().trim().toUpperCase()).isEmpty() && !("" + euerAusgabenKontoDto.getZeile()).toUpperCase().contains(filter) && !euerAusgabenKontoDto.getBezeichnung().toUpperCase().contains(filter)) {
                continue;
            }
            // The first two columns hold strings, and the third holds the entry itself for later
            // lookups.
            defaultTableModel.addRow(new Object[]{"" + euerAusgabenKontoDto.getId(), "" + euerAusgabenKontoDto.getZeile(), euerAusgabenKontoDto});
        }
        this.countValueLabel.setText("" + this.accountTable.getRowCount());
    }

    @Override
    public final Object getSelectedUnit() {
        return this.selectedAccount;
    }

    @Override
    public final String getTitle() {
        return AccountListPanel.accountsTitle;
    }

    @Override
    public final int getStatus() {
        // Always 0; no other status is reported.
        return 0;
    }

    @Override
    public final void setDialog(final ActivationListener listener) {
        // A non-null listener makes double-click call activate() instead of opening the editor and
        // lets Enter call it as well.
        this.listener = listener;
    }

    @Override
    public final boolean isReady() {
        return this.loaded;
    }

    @Override
    public final void onAction(final int n) {
        // Code 0 rebuilds the table; other codes are ignored.
        switch (n) {
            case 0: {
                this.reloadTable();
                break;
            }
        }
    }

    /**
     * Opens the modal editor for the single selected row's entry and does nothing when zero or
     * several rows are selected. The callback reloads the table after a save.
     */
    final void openEditDialog() {
        final int[] selectedRows;
        if ((selectedRows = this.accountTable.getSelectedRows()).length == 1) {
            AccountEditDialog accountEditDialog;
            final EuerAusgabenKontoDto account = (EuerAusgabenKontoDto) this.accountTable.getValueAt(selectedRows[0], 2);
            (accountEditDialog = new AccountEditDialog(this.context, account, new Callback() {
                @Override
                public final void accept(final Object o) {
                    AccountListPanel.this.reloadTable();
                }
            })).setVisible(true);
        }
    }

    static {
        // Gives getTitle a value even before any panel has been constructed.
        AccountListPanel.accountsTitle = "ÜER Konten";
    }
}
