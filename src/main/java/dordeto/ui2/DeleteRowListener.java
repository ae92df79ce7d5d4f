/*
 * Forwards each action event unchanged to onTaxCalculator of the PositionDialog given at
 * construction, and keeps no other state.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the tax calculator button click to PositionDialog.onTaxCalculator.
 */
final class DeleteRowListener implements ActionListener {

    private PositionDialog panel;

    DeleteRowListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        panel.onTaxCalculator(event);
    }
}
