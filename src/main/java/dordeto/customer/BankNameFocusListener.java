/*
 * Normalises a BankAccountPanel's bank name field whenever it loses focus by delegating to the
 * panel's normalizeBankName.
 */
package dordeto.customer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class BankNameFocusListener extends FocusAdapter
   {
   private BankAccountPanel owner;

   BankNameFocusListener(BankAccountPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void focusLost(FocusEvent event)
      {
      owner.normalizeBankName();
      }
   }
