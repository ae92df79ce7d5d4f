package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Validates and stores the time account of the dialog.
 */
final class SaveAction implements ActionListener {
    private ZeitkontoDialog dialog;

    SaveAction(ZeitkontoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The handler is static and receives the dialog explicitly; validation happens there.
        ZeitkontoDialog.saveButtonActionPerformed(dialog, event);
    }
}
