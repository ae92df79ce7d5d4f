/*
 * Closes its TextZoomDialog by hiding it and throws away the edited texts, whereas
 * SaveButtonListener copies them into the target first.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

    private TextZoomDialog dialog;

    CancelButtonListener(TextZoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.setVisible(false);
    }

}
