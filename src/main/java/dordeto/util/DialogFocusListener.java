/*
 * Window listener that, on its first windowOpened event, unregisters itself and brings its dialog
 * to the front; Helpers.centerDialog attaches it only on Mac.
 */
package dordeto.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

final class DialogFocusListener extends WindowAdapter {
    
    private JDialog dialog;
    
    DialogFocusListener( final JDialog dialog ){
        this.dialog = dialog;
    }
    
    @Override
    final public void windowOpened( WindowEvent e) {
        // Einmalig nach dem Öffnen den Dialog nach vorne holen.
        dialog.removeWindowListener( this );
        dialog.toFront();
    }
}
