/*
 * Forwards an export button's action event unchanged to ContractPanel.doExport on the panel given
 * at construction.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportListener implements ActionListener {

        private ContractPanel panel;

    ExportListener(ContractPanel panel) {
        this.panel = panel;
    }

        @Override
        public void actionPerformed(ActionEvent evt) {
            panel.doExport(evt);
        }
    
}
