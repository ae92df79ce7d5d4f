package dordeto.fromTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Next button of the export dialog: starts the export.
 */
final class NextButtonListener implements ActionListener {
    private ExportDialog dialog;

    NextButtonListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The handler is static, so the dialog it acts on is passed along.
        ExportDialog.nextButtonPressed(dialog, event);
    }
}
