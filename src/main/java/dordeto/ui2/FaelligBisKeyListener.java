package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Nachfolgende Klasse FaelligBisKeyListener ist ein KeyListener ohne Wirkung für RechnungEditPanel.
 * @see RechnungEditPanel
 */
final class FaelligBisKeyListener extends KeyAdapter{

    /**
     * Only keyReleased is overridden, and it merely reads the field, so no key event has an
     * effect.
     */
    private RechnungEditPanel rep;
    /** Konstruktor für FaelligBisKeyListener 
     * @param   rep1    die übergebene RechnungEditPanel-Instanz */
    FaelligBisKeyListener(final RechnungEditPanel rep1){rep = rep1;}
    /** Ohne Wirkung.
     * @param   kev1    KeyEvent */
    public final void keyReleased(final KeyEvent kev1){final RechnungEditPanel rep1 = rep;}
}
