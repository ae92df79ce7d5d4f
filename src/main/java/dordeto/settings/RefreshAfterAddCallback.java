/*
 * Callback for the add dialog: it reloads the panel's rows first, so the new template's row
 * exists, then selects that row.
 */
package dordeto.settings;

import dordeto.fromTemplate.Callback;
import dordeto.dto.RechnungsvorlageDto;

final class RefreshAfterAddCallback implements Callback {
   private TemplatePanelImpl owner;

   RefreshAfterAddCallback(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void accept(Object template) {
      this.owner.reloadRows();
      this.owner.selectTemplate((RechnungsvorlageDto)template);
   }
}
