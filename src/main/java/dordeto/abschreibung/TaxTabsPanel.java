/*
 * Holds the tax section as a tabbed pane with five sub-panels. The sub-panels are not built in the
 * constructor but on the first componentShown event, between the context's startWaiting and
 * stopWaiting calls. Until that event, every sub-panel field is null.
 */
package dordeto.abschreibung;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

/**
 * Panel für alle Tabs im Steuer-Navigationspunkt
 * 
 *
 */
public final class TaxTabsPanel extends JPanel
{

    Controller context;
    
    /**
     * Being static, the title is shared by all instances, and each constructor call overwrites it
     * with the translated text for id 307.
     */
    public static String panelTitle;
    VatPanel vatPanel;
    AnnualVatPanel annualVatPanel;
    AssetsPanel expensePanel;
    DepreciationPanel depreciationPanel;
    EuerListPanel surplusPanel;
    /**
     * This flag guards the lazy build so that later show events do not create the tabs again.
     */
    boolean loaded = false;
    JTabbedPane tabs = new JTabbedPane();
    
    public TaxTabsPanel(Controller controller)
    {
        TaxTabsPanel self = this;
        
        // Die Tabs werden erst beim ersten Anzeigen aufgebaut
        addComponentListener(new ComponentAdapter()
        {
            public final void componentShown(ComponentEvent event)
            {
                if (!loaded)
                {
                    // The flag is set before the panels are built, so a show event arriving during
                    // the build does not start a second one.
                    loaded = true;
                    
                    context.startWaiting();
                    // Every sub-panel gets the same context, and the tabs appear in the order they
                    // are added here.
                    vatPanel = new VatPanel(context);
                    tabs.addTab("Umsatzsteuervoranmeldungen", vatPanel);
                    annualVatPanel = new AnnualVatPanel(context);
                    tabs.addTab("Umsatzsteuerjahreserklärungen", annualVatPanel);
                    expensePanel = new AssetsPanel(context);
                    tabs.addTab(AssetsPanel.title, expensePanel);
                    depreciationPanel = new DepreciationPanel(context);
                    tabs.addTab("AfA (Abschreibungen)", depreciationPanel);
                    surplusPanel = new EuerListPanel(context);
                    tabs.addTab("Einnahmenüberschussrechnungen", surplusPanel);
                    context.stopWaiting();
                }
            }
        });
        
        GroupLayout layout = new GroupLayout(self);
        self.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tabs, 
                                GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tabs, 
                                GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        
        // The context is set at the end of the constructor. The listener above reads it only when
        // a show event arrives, after construction has finished.
        context = controller;
        panelTitle = context.translateId(307);
    }
    
    /**
     * This returns null until the panel has been shown for the first time.
     */
    public final VatPanel getVatPanel()
    {
        return vatPanel;
    }

}
