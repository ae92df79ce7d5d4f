/*
 * Replaces German umlauts and ß in a BankAccountPanel's account holder field each time that field
 * loses focus, using the panel's static containsUmlaut check and replaceUmlauts helper; the text
 * is rewritten only when such a character is present.
 */
package dordeto.customer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class AccountHolderFocusListener extends FocusAdapter
   {
   private BankAccountPanel owner;

   AccountHolderFocusListener(BankAccountPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void focusLost(FocusEvent event)
      {
      if (BankAccountPanel.containsUmlaut(owner.holderField.getText())==true)
         {
         String str=BankAccountPanel.replaceUmlauts(owner.holderField.getText());
         owner.holderField.setText(str);
         }
      }
   }
