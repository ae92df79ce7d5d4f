/*
 * ActionListener that hides, rather than disposes, the dialog it was built with;
 * Helpers.bindEscapeToClose registers it for the ESC key.
 */
package dordeto.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloser implements ActionListener{
    
    private JDialog dialog;
    
    DialogCloser( final JDialog dialog ){
        this.dialog = dialog;
    }
    
    @Override
    final public void actionPerformed( ActionEvent e) {
        dialog.setVisible( false );
    }
    
}
