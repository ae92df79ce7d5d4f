/*
 * Forwards a click on the add button to AddValueDialog.submit, so the button and Enter in the text
 * field end in the same method.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddButtonActionListener implements ActionListener {
    private AddValueDialog owner;

    AddButtonActionListener(AddValueDialog owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.submit();
    }
}
