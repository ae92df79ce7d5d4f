/*
 * Sends every list selection change of the panel's table to tableClicked with no event. This
 * updates the buttons and selectedItem but never triggers a double-click action.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class VertragskuendigungSelectionListener implements ListSelectionListener {

    private VertragskuendigungPanel panel;

    VertragskuendigungSelectionListener(VertragskuendigungPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        panel.tableClicked(null);
    }

}
