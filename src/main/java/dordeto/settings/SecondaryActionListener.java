/*
 * Forwards each action event unchanged to the owning ExpenseListPanel's printLabel, passing the
 * event along so the panel receives its source and command.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryActionListener implements ActionListener{
    private ExpenseListPanel owner;

    SecondaryActionListener(ExpenseListPanel owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.printLabel(event);
    }
}
