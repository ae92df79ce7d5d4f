package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Nachfolgende Klasse AaEmptyKeyListener ist ein KeyListener ohne Wirkung für RechnungEditPanel.
 * @see RechnungEditPanel
 */
final class AaEmptyKeyListener extends KeyAdapter{

    /**
     * Only keyReleased is overridden, and it merely reads the field, so no key event has an
     * effect.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für AaEmptyKeyListener 
     * @param   rep1    die übergebene RechnungEditPanel-Instanz */
    AaEmptyKeyListener(final RechnungEditPanel rep1){rep = rep1;}
    /** Ohne Wirkung.
     * @param   kev1    KeyEvent */
    public final void keyReleased(final KeyEvent kev1){final RechnungEditPanel rep1 = rep;}
}
