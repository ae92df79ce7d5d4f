package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Aktions-Listener, der das Dialog-Fenster versteckt.
 */
final class HideWindowListener implements ActionListener {

    /** Das Fenster, das versteckt werden soll. */
    private ZeitkontoDialog w;

    HideWindowListener(ZeitkontoDialog w) {
        this.w = w;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Only hides the dialog; the window object stays alive and can be shown again with the
        // same state.
        w.setVisible(false);
    }
}
