/*
 * Removes every space from the IBAN field when it loses focus, so DE12 3456 becomes DE123456.
 */
package dordeto.customer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class IbanFocusListener extends FocusAdapter
   {
   private BankAccountPanel owner;

   IbanFocusListener(BankAccountPanel owner)
      {
      this.owner=owner;
      }

   @Override
   public final void focusLost(FocusEvent event)
      {
      String iban=owner.ibanField.getText();
      // ready is cleared around setText, so the panel reports not ready while this listener
      // rewrites the text.
      owner.ready=false;
      iban=iban.replaceAll(" ","");
      owner.ibanField.setText(iban);
      owner.ready=true;
      }
   }
