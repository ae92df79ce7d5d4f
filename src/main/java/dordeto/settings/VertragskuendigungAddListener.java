/*
 * Opens a TerminationReasonDialog for a new entry when the panel's add button is clicked. It
 * passes the panel's context, its table and the panel itself.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VertragskuendigungAddListener implements ActionListener {

    private VertragskuendigungPanel panel;

    VertragskuendigungAddListener(VertragskuendigungPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes null where openEditDialog passes the selected row's text; the last flag is false
        // in both calls.
        TerminationReasonDialog dialog = new TerminationReasonDialog(panel.context,
                panel.table, null, panel, false);
        dialog.setVisible(true);
    }
}
