/*
 * An action listener whose handler does nothing, so a component it is registered on gets no effect
 * from it.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpPanelActionListenerTwo implements ActionListener {

    private DocumentListPanel panel;

    NoOpPanelActionListenerTwo(DocumentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    }
}
