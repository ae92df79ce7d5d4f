package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bound to Escape in TextZoomDialog; discards edits just like Cancel.
 */
final class EscapeKeyListener implements ActionListener {

    private TextZoomDialog dialog;

    EscapeKeyListener(TextZoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Only hides the dialog, so a modal caller returns from setVisible(true).
        dialog.setVisible(false);
    }

}
