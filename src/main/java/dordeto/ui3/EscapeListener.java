/*
 * Hides the VertragDialog without saving when Escape is pressed; VertragDialog registers it on its
 * root pane for that keystroke.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeListener implements ActionListener {

        private VertragDialog dialog;

    EscapeListener(VertragDialog dialog) {
        this.dialog = dialog;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
            dialog.setVisible(false);
        }
        
    }
