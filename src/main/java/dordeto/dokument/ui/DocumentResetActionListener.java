/*
 * Forwards every action event to the document panel's xingButtonActionPerformed handler, passing
 * the event through unchanged, so the panel holds the actual behaviour.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DocumentResetActionListener implements ActionListener {
    private DocumentPanel target;

    DocumentResetActionListener(DocumentPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.target.xingButtonActionPerformed(e);
    }
}
