/*
 * Hands each action event, together with the dialog given at construction, to the static
 * ZeitkontoDialog.cancelButtonActionPerformed; nothing else is kept.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the time account dialog without saving.
 */
final class CancelAction implements ActionListener {
    private ZeitkontoDialog dialog;

    CancelAction(ZeitkontoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ZeitkontoDialog.cancelButtonActionPerformed(dialog, event);
    }
}
