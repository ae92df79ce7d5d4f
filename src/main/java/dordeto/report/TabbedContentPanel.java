/*
 * Provides a panel whose only child is an empty JTabbedPane that fills the whole area through a
 * GroupLayout. The pane is exposed through getTabbedPane so tabs can be added from outside, and
 * the constructor adds none itself. The static title is set from translated text 294 on each
 * construction.
 */
package dordeto.report;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

/**
 * A panel that contains a tabbed pane.
 */
public final class TabbedContentPanel extends JPanel
{
    private Controller app;
    private JTabbedPane tabbedPane;
    
    /**
     * Static, so shared by all instances and overwritten by each new panel.
     */
    public static String title;
    
    /**
     * Creates the tabbed content panel.
     */
    public TabbedContentPanel(ReportPeriodPanel period, Controller app)
    {
    	tabbedPane = new JTabbedPane();
    	
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The tabbed pane prefers 400 by 300 but stretches without limit in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE) 
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        
        this.app = app;
        this.title = app.translateId(294);
    }

	public final JTabbedPane getTabbedPane() {
		return tabbedPane;
	}    
}
