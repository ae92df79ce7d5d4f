/*
 * Hosts two tabs, a StatisticsPanel2 and a CustomerSupplierPanel, in a GroupLayout that stretches
 * the tab pane to fill this panel. refresh forwards to the statistics panel, and save calls its
 * resetVersion.
 */
package dordeto.statistics;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

public final class SecondTabsPanel extends JPanel {
	private JTabbedPane tabs;
	private CustomerSupplierPanel monthlyPanel;
	private StatisticsPanel2 entryPanel;

	public SecondTabsPanel(final ReportPanel report, final Controller translator) {
		tabs = new JTabbedPane();
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tabs, -1, 400, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tabs, -1, 300, Short.MAX_VALUE));

		final String tabs[] = new String[] {translator.translateId(301)};
		// Built before the statistics panel, which receives it as a constructor argument.
		monthlyPanel = new CustomerSupplierPanel(translator);
		entryPanel= new StatisticsPanel2(report, translator, monthlyPanel);
		this.tabs.add(StatisticsPanel5.panelTitle, entryPanel);
		this.tabs.add(TablePanel.title, monthlyPanel);
	}

	public final void refresh() {
		entryPanel.refresh();
	}
	
	public final void save() {
		entryPanel.resetVersion();
	}
}
