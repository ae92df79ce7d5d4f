/*
 * Document listener that moves focus from taxNumberPart1Field to taxNumberPart2Field once the
 * former holds three or more characters.
 */
package dordeto.abschreibung;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FieldLengthFocusListener implements DocumentListener {

    private VatAdvanceReturnDialog owner;

    FieldLengthFocusListener(VatAdvanceReturnDialog c) {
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
     * Every kind of document change runs this check, and changes before the dialog sets
     * initialized are ignored. Example: with "12" focus stays, and "123" has length 3 > 2, so
     * focus moves.
     */
    private void moveFocusIfLongEnough() {
        if (!this.owner.initialized) {
            return;
        }
        if (this.owner.taxNumberPart1Field.getText().length() > 2) {
            this.owner.taxNumberPart2Field.requestFocus();
        }
    }
}
