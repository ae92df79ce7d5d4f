/*
 * Copies the first selected cell of the overview panel's table to the system clipboard each time
 * the selection changes. String values lose a bold HTML wrapper first; any other value puts an
 * empty string on the clipboard instead.
 */
package dordeto.employee.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class CopyCellListener implements ListSelectionListener {

   private PayrollOverviewPanel panel;

   /** Copy cell on select listener */
   CopyCellListener(PayrollOverviewPanel pnl) {
      panel = pnl;
   }

   /** Cell selection changed */
   @Override
   public final void valueChanged(ListSelectionEvent lse) {

      // Erhalte selektierte Zeile/Spaltenkoordinaten
      int[] rows = panel.table.getSelectedRows();
      int[] cols = panel.table.getSelectedColumns();
      // With no selected row or no selected column, the clipboard is left as it was.
      if (rows.length > 0 && cols.length > 0) {

         // Hole Wert aus der ersten selektierten Zelle
         Object value = panel.table.getValueAt(rows[0], cols[0]);
         if (value instanceof String) {

            // Strip String
            String text = (String) value;
            // Only these exact tag strings are removed: "<html><b>Summe</b></html>" becomes
            // "Summe", and any other markup stays in the text.
            String withoutOpenTag = text.replaceAll("<html><b>", "");
            String plainText = withoutOpenTag.replaceAll("</b></html>", "");

            // Kopiere selektierten Inhalt
            StringSelection selection = new StringSelection(plainText);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(selection, null);
         } else {
            // Non-string values, null included, replace the clipboard contents with an empty
            // string rather than their text.
            StringSelection selection = new StringSelection("");
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(selection, null);
         }
      }

   }

}
