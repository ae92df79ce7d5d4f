/*
 * Forwards a print button's action event unchanged to ContractPanel.doPrint on the panel given at
 * construction.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintListener implements ActionListener {

        private ContractPanel panel;

    PrintListener(ContractPanel panel) {
        this.panel = panel;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
            panel.doPrint(evt);
        }
        
    }
