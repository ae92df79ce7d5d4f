/*
 * Forwards each action event to the static InvoiceListPanel.delegatedActionPerformed, together
 * with the panel this listener was created for.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListener2 implements ActionListener{

    private InvoiceListPanel owner;

    DelegatingActionListener2(InvoiceListPanel owner){
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event){
        InvoiceListPanel.delegatedActionPerformed(this.owner, event);

    }

}
