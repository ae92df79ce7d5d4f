/*
 * Forwards key releases to the panel's kundennummerFieldKeyReleased handler, while presses and
 * typed keys keep KeyAdapter's empty defaults.
 */
package dordeto.dokument.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SKeyListener extends KeyAdapter {
    private DokumentPanel target;

    SKeyListener(DokumentPanel target) {
        this.target = target;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        this.target.kundennummerFieldKeyReleased(e);
    }
}
