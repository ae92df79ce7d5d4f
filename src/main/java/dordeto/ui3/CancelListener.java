/*
 * Hides the owning VertragDialog when its cancel button fires, without saving anything; the dialog
 * reference is fixed at construction.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

        private VertragDialog dialog;

    CancelListener(VertragDialog dialog) {
        this.dialog = dialog;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
            dialog.setVisible(false);
        }
        
    }
