/*
 * Refreshes the entry table when the text of one of the four period fields changes. InvoicePanel
 * attaches one instance per field. Insert, remove and change events all lead to the same refresh,
 * which is skipped while the panel's tableReady flag is false. The refresh clears the table and
 * re-adds each time entry that matchesPeriod accepts, in the same way as the account selection
 * listener.
 */
package dordeto.gui.erfassung;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import dordeto.dto.ze.ZeErfassungDto;

/**
 * Komponenten-Listener für die vier Eingabefelder der Periode.
 */
final class FilterChangeListener implements DocumentListener {

    FilterChangeListener(InvoicePanel p_panel) {
        this.panel = p_panel;
    }

    private InvoicePanel panel;

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.
     * DocumentEvent)
     */
    @Override
    public final void changedUpdate(DocumentEvent p_arg0) {
        refreshIfReady();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.
     * DocumentEvent)
     */
    @Override
    public final void removeUpdate(DocumentEvent p_arg0) {
        refreshIfReady();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.
     * DocumentEvent)
     */
    @Override
    public final void insertUpdate(DocumentEvent p_arg0) {
        refreshIfReady();
    }

    /**
     * Lädt die Erfassungstabelle neu, sofern die Oberfläche bereit ist
     * (Variable tableReady).
     */
    private void refreshIfReady() {
        // Edits made while tableReady is false leave the entry table unchanged until the next
        // selection change or edit.
        if (this.panel.tableReady) {

            DefaultTableModel erftm = (DefaultTableModel) this.panel.entryTable
                    .getModel();
            // Erfassungseinträge löschen
            for (int i = erftm.getRowCount() - 1; i >= 0; i--) {
                // Removing from the end keeps the remaining row indexes valid.
                erftm.removeRow(i);
            }

            // Erfassungseinträge hinzufügen
            for (ZeErfassungDto nextD : this.panel.context
                    .getDatabase().getErfassungen().getEntries()) {

                // A partly typed field, such as an empty month, makes matchesPeriod reject every
                // entry, so the table empties while the user is typing.
                if (this.panel.matchesPeriod(nextD)) {
                    // Column order must match the entry table header and the rows added by
                    // AccountSelectionListener.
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

}
