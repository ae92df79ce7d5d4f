/*
 * Lays out a tabbed pane that fills the panel and puts two tabs in it: a statistics view and a
 * table view, which the statistics view receives when it is built. refresh and reset both act only
 * on the statistics tab.
 */
package dordeto.statistics;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

/**
 * Panel holding the statistics tabs.
 *
 */
public final class ReportPanel2 extends JPanel
{

	// **********************************
	// FIELDS
	// **********************************

	private StatisticsPanel5	mainTab;
	private TablePanel			infoTab;
	private JTabbedPane			tabs	= new JTabbedPane();

	public ReportPanel2 (final ReportPanel owner,
	    final Controller context)
	{
		super ();
		final ReportPanel2 panel = this;
		final GroupLayout layoutGroup = new GroupLayout(panel);
		panel.setLayout(layoutGroup);

		// The tabs start at the default size, with a preferred width of 400 and height of 300, and
		// may grow to Short.MAX_VALUE so they stretch with the panel.
		final GroupLayout.Group HGroup = layoutGroup.createParallelGroup(
		    GroupLayout.Alignment.LEADING).addComponent(
		    this.tabs,
		        GroupLayout.DEFAULT_SIZE,
		        400,
		    Short.MAX_VALUE);
		layoutGroup.setHorizontalGroup(HGroup);

		final GroupLayout.Group VGroup = layoutGroup.createParallelGroup(
		    GroupLayout.Alignment.LEADING).addComponent(
		    this.tabs,
		        GroupLayout.DEFAULT_SIZE,
		        300,
		    Short.MAX_VALUE);
		layoutGroup.setVerticalGroup(VGroup);

    context.translateId(301);

		this.infoTab = new TablePanel(context);
		// The table tab must exist first because the statistics tab takes it as a constructor
		// argument.
		this.mainTab = new StatisticsPanel5(owner, context, this.infoTab);

		this.tabs.add(StatisticsPanel5.panelTitle,
		    this.mainTab);

		this.tabs.add(TablePanel.title, this.infoTab);
	}

	/**
	 * Refreshes the main tab.
	 */
	public final void refresh ()
	{
		this.mainTab.refresh();
	}

	/**
	 * Resets the main tab.
	 */
	public final void reset ()
	{
		// Reset clears the statistics tab's cache instead of calling its refresh.
		this.mainTab.invalidateCache();
	}

}
