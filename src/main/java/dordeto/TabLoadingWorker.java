package dordeto;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import dordeto.gui.erfassung.MainPanel;
import dordeto.shipping.ui.VersandPanel;

/**
 * Adds the optional module tabs off the startup thread; returns an empty string and done does
 * nothing.
 */
final class TabLoadingWorker extends SwingWorker {
   private MainFrame owner;

   TabLoadingWorker(MainFrame owner) {
      this.owner = owner;
   }

   private String loadTabs() {
      try {
         this.owner.findUpdates();
         // Each tab is created only once, and only when its module is enabled; the tabbed pane
         // itself is changed on the event thread.
         if(this.owner.timeTab == null && this.owner.appContext.getDatabase().getZahlungsPlan().isActive("md_zeite")) {
            this.owner.timeTab = new MainPanel(this.owner.appContext);
            SwingUtilities.invokeLater(() -> this.owner.tabbedPane.addTab(MainPanel.title, this.owner.timeTab));
         }

         if(this.owner.mailTab == null && this.owner.appContext.getDatabase().getZahlungsPlan().isActive("md_mail")) {
            this.owner.mailTab = new VersandPanel(this.owner.appContext);
            SwingUtilities.invokeLater(() -> this.owner.tabbedPane.addTab(VersandPanel.title, this.owner.mailTab));
         }
      } catch (Exception ignored) {
         // optional module tabs are skipped when they cannot be loaded
      }

      InvoiceHtmlBuilder.showStartupBanner(this.owner.appContext);
      return "";
   }

   protected final void done() {
   }

   protected final Object doInBackground() {
      return this.loadTabs();
   }
}
