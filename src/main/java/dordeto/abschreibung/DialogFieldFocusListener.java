/*
 * Document listener that moves focus from taxNumberPart2Field to taxNumberPart3Field once the
 * former holds three or more characters.
 */
package dordeto.abschreibung;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DialogFieldFocusListener implements DocumentListener {

    private VatAdvanceReturnDialog owner;

    DialogFieldFocusListener(VatAdvanceReturnDialog c) {
        this.owner = c;
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        this.moveFocusIfLongEnough();
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        this.moveFocusIfLongEnough();
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        this.moveFocusIfLongEnough();
    }

    /**
     * Insertions, removals and attribute changes all run this check. Until the dialog sets
     * initialized, changes are ignored. Example: with "12" focus stays, and a third character
     * gives length 3 > 2, so focus moves.
     */
    private void moveFocusIfLongEnough() {
        if (!this.owner.initialized) {
            return;
        }
        if (this.owner.taxNumberPart2Field.getText().length() > 2) {
            this.owner.taxNumberPart3Field.requestFocus();
        }
    }
}
