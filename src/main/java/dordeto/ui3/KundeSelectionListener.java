/*
 * Callback that passes a chosen customer to ContractPanel.selectCustomer; any returned object that
 * is not a KundeDto, null included, is ignored.
 */
package dordeto.ui3;

import dordeto.dto.KundeDto;
import dordeto.fromTemplate.Callback;

final class KundeSelectionListener implements Callback {

        private ContractPanel panel;

    KundeSelectionListener(ContractPanel panel) {
        this.panel = panel;
    }

        @Override
        public void accept(Object returnObject) {
            
            if (returnObject instanceof KundeDto) {
                panel.selectCustomer((KundeDto) returnObject);
            }
        }
        
    }
