package dordeto.dataimport;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The copy button can be used once a row is selected.
 */
final class SelectionListener implements ListSelectionListener {
    private AusgabenPanel panel;

    SelectionListener(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        panel.copyButton.setEnabled(panel.table.getSelectedRowCount() > 0);
    }
}
