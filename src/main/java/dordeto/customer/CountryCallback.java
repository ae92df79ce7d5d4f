/*
 * Takes a country chosen through a callback and passes its name, together with CustomerPanel3's
 * country box, to Helpers.selectOrAddItem.
 */
package dordeto.customer;

import dordeto.dto.KundenlandDto;
import dordeto.fromTemplate.Callback;
import dordeto.util.Helpers;

final class CountryCallback implements Callback
   {
   private CustomerPanel3 owner;

   CountryCallback(CustomerPanel3 owner)
      {
      this.owner=owner;
      }

   @Override
   public final void accept(Object result)
      {
      // A null result and any result that is not a KundenlandDto are ignored.
      if (result==null)
         return;

      if ((result instanceof KundenlandDto)==true)
         {
         KundenlandDto cd=(KundenlandDto)result;
         String country=cd.getBezeichnung();
         Helpers.selectOrAddItem(country,owner.countryBox);
         }
      }
   }
