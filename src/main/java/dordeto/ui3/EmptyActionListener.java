/*
 * Action listener whose handler does nothing, so attaching it to a control gives that control's
 * actions no effect.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyActionListener implements ActionListener {

        private ContractPanel panel;

    EmptyActionListener(ContractPanel panel) {
        this.panel = panel;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
        }
        
    }
