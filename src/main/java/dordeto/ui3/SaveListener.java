/*
 * Runs VertragDialog.saveAndClose when the save button fires; the dialog closes only if every
 * panel passes validation.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener {

        private VertragDialog dialog;

    SaveListener(VertragDialog dialog) {
        this.dialog = dialog;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
            dialog.saveAndClose();
        }
        
    }
