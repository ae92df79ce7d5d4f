/*
 * Routes each action event unchanged to the held DocumentPanel's pdfButtonActionPerformed; the
 * listener adds no logic of its own.
 */
package dordeto.dokument.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorActionListenerThree implements ActionListener {

    private DocumentPanel editor;

    EditorActionListenerThree(DocumentPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        editor.pdfButtonActionPerformed(evt);
    }

}
