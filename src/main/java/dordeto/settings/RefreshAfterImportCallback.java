/*
 * Callback for the import dialog: reloads all rows, then selects the reported template; a non-null
 * argument that is no template fails the cast with ClassCastException.
 */
package dordeto.settings;

import dordeto.fromTemplate.Callback;
import dordeto.dto.RechnungsvorlageDto;

final class RefreshAfterImportCallback implements Callback {
   private TemplatePanelImpl owner;

   RefreshAfterImportCallback(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void accept(Object template) {
      this.owner.reloadRows();
      this.owner.selectTemplate((RechnungsvorlageDto)template);
   }
}
