/*
 * Forwards each action event unchanged to the owning ExpenseListPanel's refresh method. The
 * listener holds nothing but its owner, so several sources can share one instance.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpenseActionListener implements ActionListener{
    private ExpenseListPanel owner;

    ExpenseActionListener(ExpenseListPanel owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.refresh(event);
    }
}
