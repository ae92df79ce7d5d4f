/*
 * Deletes the selected templates after a yes/no confirmation, then saves and reloads the panel's
 * rows. It first walks the whole selection collecting templates and their text; if any one of them
 * is a standard template it reports failure and deletes nothing, not even the templates collected
 * before it.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import dordeto.dto.RechnungsvorlageDto;

final class DeleteTemplateListener implements ActionListener {
   private TemplatePanelImpl owner;

   DeleteTemplateListener(TemplatePanelImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      int[] selectedRows = this.owner.templateTable.getSelectedRows();
      List templates = new ArrayList();
      String names = "";

      RechnungsvorlageDto template;
      for(int index = 0; index < selectedRows.length; ++index) {
         if((template = (RechnungsvorlageDto)this.owner.templateTable.getValueAt(selectedRows[index], 1)).isStandard()) {
            this.owner.controller.showFailure();
            return;
         }

         templates.add(template);
         names = names + "\n" + template;
      }

      int answer;
      // Option type 0 is YES_NO_OPTION and answer 0 is YES_OPTION, so removal runs only on yes;
      // the message adds one line per selected template. With an empty selection nothing is
      // collected, yet the dialog still appears.
      if((answer = JOptionPane.showConfirmDialog(null, this.owner.controller.translateId(364) + "\n" + names, this.owner.controller.translateId(60), 0)) == 0) {
         Iterator iterator = templates.iterator();

         while(iterator.hasNext()) {
            template = (RechnungsvorlageDto)iterator.next();
            this.owner.controller.getDatabase().getAusgabeModel().removeTemplate(template);
         }

         // An exception from saving is caught and dropped, so the table is reloaded whether or not
         // the save succeeded.
         try {
            this.owner.controller.getDatabase().getAusgabeModel().saveTemplates();
         } catch (Exception e) {
            ;
         }

         this.owner.reloadRows();
      }

   }
}
