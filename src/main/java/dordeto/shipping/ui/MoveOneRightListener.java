package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

/**
 * Moves the selected recipient rows back to the customer table and marks the shipment as edited.
 */
final class MoveOneRightListener implements ActionListener {
    private RecipientPanel panel;

    MoveOneRightListener(RecipientPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        int[] sel;
        String[] fields;

        sel = panel.recipientTable.getSelectedRows();

        if (sel.length <= 0) {
            return;
        }

        DefaultTableModel mFrom = (DefaultTableModel) panel.recipientTable.getModel();
        final DefaultTableModel tmTo = (DefaultTableModel) panel.customerTable.getModel();

        int _y;

        // The loop goes from the last selected index down, because removing a row shifts every
        // later index up by one.
        for (int i = sel.length - 1; i >= 0; i--) {
            _y = sel[i];

            fields = new String[3];
            fields[0] = (String) panel.recipientTable.getValueAt(_y, 0);
            fields[1] = (String) panel.recipientTable.getValueAt(_y, 1);
            fields[2] = (String) panel.recipientTable.getValueAt(_y, 2);

            // The copied strings keep their leading space, so the customer table looks the same as
            // after a reload.
            tmTo.addRow(fields);
            mFrom.removeRow(_y);
        }

        panel.updateCounts();

        panel.listener.enableSave();
    }
}
