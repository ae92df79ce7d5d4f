/*
 * Callback that ignores whatever it receives; the panel hands it to the template preview dialog.
 */
package dordeto.settings;

import dordeto.fromTemplate.Callback;

final class NoOpCallback implements Callback {
   NoOpCallback(TemplatePanelImpl owner) {
   }

   @Override
   public final void accept(Object template) {
   }
}
