/*
 * Settings panel that lists every discount from the report data in a four-column table, with add,
 * change, delete and copy buttons. Small listener classes registered in the constructor hold the
 * panel reference, and the static handlers take the panel as an argument and read the current
 * table selection. Depending on that selection, the handlers switch the buttons, open RabattDialog
 * or delete through the report data. Each dialog gets a callback that rebuilds the rows with
 * reloadRows and then reselects the returned discount with selectRow. Column 0 holds the RabattDto
 * object itself, so every handler casts it back from the table.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RabattDto;
import dordeto.dto.TmBetrag;
import dordeto.util.ObjektStore;

public final class RabattPanel extends javax.swing.JPanel implements SelectionSource {
    /**
     * Shared by all instances because it is static. Each constructor overwrites it with the
     * translated text for id 298, so getTitle returns the German default only before the first
     * panel is built.
     */
    private static String title = "Rabatte";
    /**
     * Supplies translations, the database and table styling. It is assigned only after the layout
     * is built, so nothing earlier in the constructor may use it.
     */
    Controller context;
    private javax.swing.JButton addButton;
    /**
     * The buttons and the table are package-visible so the static handlers can read the selection
     * and switch the buttons on and off.
     */
    javax.swing.JButton deleteButton;
    javax.swing.JButton copyButton;
    javax.swing.JButton changeButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JScrollPane scrollPane;
    javax.swing.JTable table;
    /**
     * Set through setDialog. When it is not null, a double click calls its activate instead of
     * opening the edit dialog.
     */
    ActivationListener rowListener;

    public RabattPanel(Controller context) {
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        buttonPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        changeButton = new javax.swing.JButton();

        // The placeholder rows and German headers do not last: reloadRows at the end clears every
        // row, and the headers are overwritten with translated text further down.
        table.setModel(new NonEditableTableModel(this, 
                new Object[][] { { null, null, null, null }, { "Default", null, null, null }, { null, null, null, null }, { null, null, null, null } },
                new String[] { "Bezeichnung", "Typ", "Betrag", "Prozentsatz" }));
        // With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
        // horizontally when the columns are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // Several rows can be selected so that many discounts can be deleted at once; change and
        // copy act only on a single row.
        table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new RabattPanelMouseHandler1(this));
        table.addKeyListener(new RabattPanelKeyHandler(this));
        scrollPane.setViewportView(table);
        // Widths of 270, 150, 100 and 100 pixels go to the name, type, amount and percent columns,
        // in that order.
        if (table.getColumnModel().getColumnCount() > 0)
        {
            table.getColumnModel().getColumn(0).setPreferredWidth(270);
            table.getColumnModel().getColumn(1).setPreferredWidth(150);
            table.getColumnModel().getColumn(2).setPreferredWidth(100);
            table.getColumnModel().getColumn(3).setPreferredWidth(100);
        }

        // Icons are loaded from the classpath root. A missing resource makes getResource return
        // null, and constructing the ImageIcon then fails.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.addActionListener(new RabattPanelActionForwarder1(this));

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.addActionListener(new RabattPanelActionForwarder2(this));

        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        copyButton.setToolTipText("Duplizieren");
        copyButton.addActionListener(new RabattPanelActionForwarder3(this));

        changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        changeButton.addMouseListener(new RabattPanelMouseHandler2(this));
        changeButton.addActionListener(new RabattPanelActionForwarder4(this));

        // The buttons sit in one row, left to right: add, change, delete, copy. The copy button is
        // fixed at 33 pixels wide and 33 pixels high.
        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(changeButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton,javax.swing.GroupLayout.PREFERRED_SIZE,33,javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(addButton)
                                .addComponent(deleteButton)
                                .addComponent(copyButton,javax.swing.GroupLayout.PREFERRED_SIZE,33,javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(changeButton))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // The button strip is fixed at 54 pixels high above the table. The table's scroll pane
        // starts at 1049 by 495 and takes all remaining space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(buttonPanel,javax.swing.GroupLayout.DEFAULT_SIZE,javax.swing.GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(scrollPane,javax.swing.GroupLayout.DEFAULT_SIZE,1049,Short.MAX_VALUE)
                        .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonPanel,javax.swing.GroupLayout.PREFERRED_SIZE,54,javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scrollPane,javax.swing.GroupLayout.DEFAULT_SIZE,495,Short.MAX_VALUE)
                        .addContainerGap())
                );

        // The defaults set above are replaced with translated texts. The percent column header
        // uses id 604, which reloadRows also uses as the label for non-zero types.
        this.context = context;
        title = context.translateId(298);
        addButton.setText(context.translateId(6));
        changeButton.setText(context.translateId(34));
        deleteButton.setText(context.translateId(7));
        copyButton.setToolTipText(context.translateId(188));
        table.getColumnModel().getColumn(0).setHeaderValue(context.translateId(8));
        table.getColumnModel().getColumn(1).setHeaderValue(context.translateId(35));
        table.getColumnModel().getColumn(2).setHeaderValue(context.translateId(53));
        table.getColumnModel().getColumn(3).setHeaderValue(context.translateId(604));
        // Buttons start disabled; selection changes turn them on through updateSelection.
        deleteButton.setEnabled(false);
        changeButton.setEnabled(false);
        copyButton.setEnabled(false);
        // Styling runs after the model and headers exist; the amount and percent columns are
        // right-aligned.
        ObjektStore.styleTable(context, table);
        ObjektStore.rightAlignColumn(table, 2);
        ObjektStore.rightAlignColumn(table, 3);
        // Registered before the first reloadRows, so selection changes caused by reloads also pass
        // through updateSelection and keep the buttons consistent.
        table.getSelectionModel().addListSelectionListener(new RabattPanelSelectionListener(this));
        reloadRows();
    }
    /**
     * Rebuilds every row from the report data's discount list. Any selection is lost, so callers
     * reselect with selectRow afterwards.
     */
    public void reloadRows() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int rows = model.getRowCount();
        // Removing from the last index down keeps each remaining index valid; with 3 rows it
        // removes 2, then 1, then 0.
        for (int i = rows - 1; i >= 0; --i) {
            model.removeRow(i);
        }

        java.util.List<RabattDto> rabatte = context.getDatabase().getReportData().getRabatte();
        for (RabattDto t : rabatte) {
            Object object[] = new Object[4];
            // The DTO itself, not its text, goes into column 0, so selectRow, getSelectedUnit and
            // the handlers can cast it back. The table displays its string form.
            object[0] = t;
            // Type 0 gets the label for id 672; every other value, for example 1, gets the label
            // for id 604.
            if (t.getTyp() == 0) {
                object[1] = context.translateId(672);
            } else {
                object[1] = context.translateId(604);
            }
            // The stored amount is converted to display form by TmBetrag; the percentage is shown
            // as stored.
            object[2] = TmBetrag.dbToGui(context, t.getBetrag());
            object[3] = t.getProzent();
            model.addRow(object);
        }
    }

    /**
     * Selects and scrolls to the row whose column 0 is the very same instance as rabatt. An equal
     * but distinct object is not found, and the selection then stays unchanged. The loop does not
     * stop at a match, so the last matching row ends up selected.
     */
    public void selectRow(RabattDto rabatt) {
        for (int i = 0; i < table.getRowCount(); i++) {
            // Any cell that is not a RabattDto, such as a placeholder string, stops the search
            // after logging.
            if (!(table.getValueAt(i, 0) instanceof RabattDto)) {
                InvoiceHtmlBuilder.logMessage("Error. PanelEinstellungenRabatte.setSelected is wrong.");
                return;
            }
            RabattDto t = (RabattDto) table.getValueAt(i, 0);
            if (t == rabatt) {
                javax.swing.ListSelectionModel selectionModel = table.getSelectionModel();
                // Setting the interval from i to i replaces any earlier multi-row selection with
                // this single row.
                selectionModel.setSelectionInterval(i, i);
                table.scrollRectToVisible(table.getCellRect(i, 0, true));
            }
        }
    }

    /**
     * Acts only when exactly one row is selected; with none or several, nothing happens. After
     * saving, the callback reloads the rows and reselects the edited discount.
     */
    void editSelected() {
        int[] selectedTaxes = table.getSelectedRows();
        if (selectedTaxes.length == 1) {
            RabattDto selectedTax = (RabattDto) table.getValueAt(selectedTaxes[0], 0);
            RabattDialog dlg = new RabattDialog(context, selectedTax, false, new RabattSelectionCallback2(this));
            dlg.setVisible(true);
        }
    }

    @Override
    public Object getSelectedUnit() {
        // getSelectedRows returns indices in ascending order, so with rows 4 and 2 selected the
        // discount in row 2 is returned. With no selection the result is null.
        int[] selectedTaxes = table.getSelectedRows();
        if (selectedTaxes.length > 0) {
            RabattDto selectedTax = (RabattDto) table.getValueAt(selectedTaxes[0], 0);
            return selectedTax;
        }
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getStatus() {
        // Always reports 0, whatever the table holds.
        return 0;
    }

    @Override
    public void setDialog(ActivationListener a) {
        // A null argument restores the default, where a double click opens the edit dialog.
        rowListener = a;
    }

    // Auswahl in der Tabelle geändert oder Tabelle angeklickt: Buttons anpassen, Doppelklick öffnet den Eintrag
    static void updateSelection(RabattPanel self, MouseEvent mouseEvent) {
        // Zero rows: all three buttons off. One row: all on. Two or more: only delete, because
        // change and copy work on a single discount.
        int[] selectedRows = self.table.getSelectedRows();
        if (selectedRows.length == 0) {
            self.changeButton.setEnabled(false);
            self.deleteButton.setEnabled(false);
            self.copyButton.setEnabled(false);
        } else if (selectedRows.length == 1) {
            self.changeButton.setEnabled(true);
            self.deleteButton.setEnabled(true);
            self.copyButton.setEnabled(true);
        } else {
            self.changeButton.setEnabled(false);
            self.deleteButton.setEnabled(true);
            self.copyButton.setEnabled(false);
        }
        // The selection listener passes null, so only real mouse events reach the double-click
        // path. A set rowListener takes precedence over editing.
        if (mouseEvent != null && mouseEvent.getClickCount() == 2) {
            if (self.rowListener != null) {
                self.rowListener.activate();
                return;
            }
            self.editSelected();
        }
    }

    // Neuen Rabatt anlegen
    static void addRabatt(RabattPanel self, ActionEvent evt) {
        // A null discount opens an empty dialog; callback 1 reloads the rows and selects whatever
        // the dialog hands back.
        RabattDialog dlg = new RabattDialog(self.context, null, false, new RabattSelectionCallback1(self));
        dlg.setVisible(true);
    }

    // Ausgewählte Rabatte nach Rückfrage löschen
    static void deleteSelected(RabattPanel self, ActionEvent evt) {
        int[] selectedRows = self.table.getSelectedRows();
        // Rows are turned into DTOs before the prompt, so the removal loop works on objects rather
        // than on view indices that reloadRows invalidates.
        List<RabattDto> toDelete = new ArrayList<>();
        String names = "";
        for (int i = 0; i < selectedRows.length; i++) {
            RabattDto rabatt = (RabattDto) self.table.getValueAt(selectedRows[i], 0);
            toDelete.add(rabatt);
            // Each name is prefixed with a line break; two selected discounts A and B give a line
            // break, A, a line break, B under the prompt text.
            names = names + "\n" + rabatt;
        }
        int answer = JOptionPane.showConfirmDialog(null, self.context.translateId(673) + "\n" + names, self.context.translateId(60), JOptionPane.YES_NO_OPTION);
        // Only YES removes anything; NO or closing the prompt leaves the data untouched.
        if (answer == JOptionPane.YES_OPTION) {
            for (RabattDto rabatt : toDelete) {
                self.context.getDatabase().getReportData().remove(rabatt);
            }
            // Saved once after all removals, then the table is rebuilt, which also clears the
            // selection.
            self.context.getDatabase().getReportData().save();
            self.reloadRows();
        }
    }

    // Ausgewählten Rabatt duplizieren
    static void copySelected(RabattPanel self, ActionEvent evt) {
        int[] selectedRows = self.table.getSelectedRows();
        // Works only with exactly one selected row. The dialog gets the same arguments as when
        // editing, except that the flag is true, and callback 3 reloads and selects the result.
        if (selectedRows.length == 1) {
            RabattDto rabatt = (RabattDto) self.table.getValueAt(selectedRows[0], 0);
            RabattDialog dlg = new RabattDialog(self.context, rabatt, true, new RabattSelectionCallback3(self));
            dlg.setVisible(true);
        }
    }

    /**
     * Applies the same double-click rule as updateSelection but leaves the buttons alone.
     */
    static void openOnDoubleClick(RabattPanel self, MouseEvent mouseEvent) {
        if (mouseEvent != null && mouseEvent.getClickCount() == 2) {
            if (self.rowListener != null) {
                self.rowListener.activate();
                return;
            }
            self.editSelected();
        }
    }
}
