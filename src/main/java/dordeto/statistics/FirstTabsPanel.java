/*
 * Hosts two tabs, a StatisticsPanel and a MonthlyTablesPanel, in a GroupLayout that stretches the
 * tab pane to fill this panel. refresh and save only forward to the statistics panel.
 */
package dordeto.statistics;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

public final class FirstTabsPanel extends JPanel {
	private JTabbedPane tabs;
	private MonthlyTablesPanel monthlyPanel;
	private StatisticsPanel entryPanel;
	
	public FirstTabsPanel(final ReportPanel report, final Controller translator) {
		tabs = new JTabbedPane();
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tabs, -1, 400, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tabs, -1, 300, Short.MAX_VALUE));

		final String tabs[] = new String[] {translator.translateId(227)};
		// Built before the statistics panel because that panel receives it as an argument, and
		// because its constructor sets the static caption that names the second tab below.
		monthlyPanel = new MonthlyTablesPanel(translator);
		entryPanel= new StatisticsPanel(report, translator, monthlyPanel);
		this.tabs.add(StatisticsPanel.title, entryPanel);
		this.tabs.add(MonthlyTablesPanel.caption, monthlyPanel);
	}
	
	public final void refresh() {
		entryPanel.refresh();
	}
	
	public final void save() {
		entryPanel.invalidateCache();
	}
}
