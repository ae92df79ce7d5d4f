/*
 * An action listener whose handler does nothing, so a component it is registered on gets no effect
 * from it.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpEditorActionListenerTwo implements ActionListener {

    private DocumentPanel editor;

    NoOpEditorActionListenerTwo(DocumentPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    }
}
