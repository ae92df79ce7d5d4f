/*
 * Forwards a delete button's action event unchanged to ContractPanel.doDelete on the panel given
 * at construction.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteListener implements ActionListener {

        private ContractPanel panel;

    DeleteListener(ContractPanel panel) {
        this.panel = panel;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
            panel.doDelete(evt);
        }
    
}
