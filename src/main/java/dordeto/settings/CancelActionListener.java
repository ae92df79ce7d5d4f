/*
 * Bound to Escape on AddValueDialog's root pane; hides the dialog without calling submit, so no
 * value is passed to the MerkmalPanel.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener{
    private AddValueDialog owner;

    CancelActionListener(AddValueDialog owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.setVisible(false);
    }
}
