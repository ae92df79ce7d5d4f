/*
 * Key listener for a ContractPanel whose keyReleased handler does nothing, so key releases trigger
 * no action.
 */
package dordeto.ui3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PanelKeyAdapter extends KeyAdapter {

        private ContractPanel panel;

    PanelKeyAdapter(ContractPanel panel) {
        this.panel = panel;
    }

        @Override
        public void keyReleased(final KeyEvent e) {
        }

    }
