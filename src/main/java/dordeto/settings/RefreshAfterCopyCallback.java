/*
 * Callback for the copy dialog: rows are reloaded before selection because selectTemplate matches
 * by identity against rows built from the current template list.
 */
package dordeto.settings;

import dordeto.fromTemplate.Callback;
import dordeto.dto.RechnungsvorlageDto;

final class RefreshAfterCopyCallback implements Callback {
   private TemplatePanelImpl owner;

   RefreshAfterCopyCallback(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void accept(Object template) {
      this.owner.reloadRows();
      this.owner.selectTemplate((RechnungsvorlageDto)template);
   }
}
