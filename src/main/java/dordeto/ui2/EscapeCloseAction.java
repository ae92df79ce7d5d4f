/*
 * Hides the SaveOptionsDialog it belongs to. The dialog registers this action for the Escape key
 * while its window has focus.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeCloseAction implements ActionListener{

    private SaveOptionsDialog dialog;

    EscapeCloseAction(SaveOptionsDialog owner){
        super();
        this.dialog= owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt){
        dialog.setVisible(false);
    }
}
