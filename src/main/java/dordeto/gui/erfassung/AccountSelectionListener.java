/*
 * Rebuilds the entry table of the invoice panel whenever the selection in its account table
 * changes. It clears every row, then walks all time entries from the database and re-adds those
 * that matchesPeriod accepts for the selected accounts and the entered period.
 */
package dordeto.gui.erfassung;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import dordeto.dto.ze.ZeErfassungDto;

/**
 * Lädt die Erfassungseinträge neu, wenn sich die Auswahl der Zeitkonten ändert.
 */
final class AccountSelectionListener implements ListSelectionListener {

    /**
     * Keeps the panel whose tables and controller every selection event reads.
     */
    AccountSelectionListener(InvoicePanel p_panel) {
        this.panel = p_panel;
    }

    private InvoicePanel panel;

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    @Override
    public final void valueChanged(ListSelectionEvent p_arg0) {
        // Rows are removed from the last index down so the remaining indexes stay valid. Unlike
        // the period-field listener, this path does not check tableReady.
        DefaultTableModel erftm = (DefaultTableModel) this.panel.entryTable.getModel();
        // Erfassungseinträge löschen
        for (int i = erftm.getRowCount() - 1; i >= 0; i--) {
            erftm.removeRow(i);
        }

        // Erfassungseinträge hinzufügen
        for (ZeErfassungDto nextD : this.panel.context.getDatabase()
                .getErfassungen().getEntries()) {

            if (this.panel.matchesPeriod(nextD)) {
                // The eight values follow the entry table's column order. Column 0 must stay the
                // id, because CreateInvoiceListener reads it back.
                erftm.addRow(new Object[] { (" " + nextD.getId()),
                        (" " + nextD.getDatum()), (" " + nextD.getMaName()),
                        (" " + nextD.getKontoBez()),
                        (" " + nextD.getAbrechnungsstunden()),
                        (" " + nextD.getFakturatyp()),
                        (" " + nextD.getReisezeit()),
                        (" " + nextD.getReisekostenpauschale()) });
            }
        }
    }
}
