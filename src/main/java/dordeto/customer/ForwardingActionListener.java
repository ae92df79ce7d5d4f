/*
 * Passes each action event on to the static CustomerPanel3.handleAction, together with the panel
 * this listener was created for.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener implements ActionListener
   {
   private CustomerPanel3 panel;

   ForwardingActionListener(CustomerPanel3 panel)
      {
      this.panel=panel;
      }

   @Override
   public final void actionPerformed(ActionEvent event)
      {
	   CustomerPanel3.handleAction(panel, event);
      }
   }
