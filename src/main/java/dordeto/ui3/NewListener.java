/*
 * Forwards a new-entry button's action event unchanged to ContractPanel.doNew on the panel given
 * at construction.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewListener implements ActionListener {

        private ContractPanel panel;

    NewListener(ContractPanel panel) {
        this.panel = panel;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
            panel.doNew(evt);
        }
        
    }
