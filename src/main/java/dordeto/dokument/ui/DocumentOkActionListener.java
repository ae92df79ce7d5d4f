/*
 * Routes the action events of whatever control it is registered on to googleButtonActionPerformed
 * of the DocumentPanel set at construction.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DocumentOkActionListener implements ActionListener {
    private DocumentPanel target;

    DocumentOkActionListener(DocumentPanel target) {
        this.target = target;
    }

    /**
     * Forwards every action event unchanged to the panel's handler.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.target.googleButtonActionPerformed(e);
    }
}
