/*
 * Callback for the edit dialog: reloads rows to show the edited template, then selects it; a null
 * argument reloads but selects no row.
 */
package dordeto.settings;

import dordeto.fromTemplate.Callback;
import dordeto.dto.RechnungsvorlageDto;

final class RefreshAfterEditCallback implements Callback {
   private TemplatePanelImpl owner;

   RefreshAfterEditCallback(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void accept(Object template) {
      this.owner.reloadRows();
      this.owner.selectTemplate((RechnungsvorlageDto)template);
   }
}
