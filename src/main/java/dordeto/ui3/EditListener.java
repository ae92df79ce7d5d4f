/*
 * Forwards an edit button's action event unchanged to ContractPanel.doEdit on the panel given at
 * construction.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditListener implements ActionListener {

        private ContractPanel panel;

    EditListener(ContractPanel panel) {
        this.panel = panel;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
            panel.doEdit(evt);
        }
        
    }
