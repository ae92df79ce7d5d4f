package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key presses in the price field to PositionDialog.onPriceKey.
 */
final class TableKeyListener extends KeyAdapter {

    private PositionDialog panel;

    TableKeyListener(PositionDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void keyPressed(KeyEvent event) {
        panel.onPriceKey(event);
    }
}
