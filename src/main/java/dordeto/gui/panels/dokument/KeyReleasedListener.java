package dordeto.gui.panels.dokument;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyReleasedListener extends KeyAdapter {
    private DokumentPanel target;

    KeyReleasedListener(DokumentPanel target) {
        this.target = target;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        this.target.onKeyReleased(e);
    }
}
