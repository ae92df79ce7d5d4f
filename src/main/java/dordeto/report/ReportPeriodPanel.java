/*
 * Holds the report period, one month of one year, and hosts the report tabs, which are built with
 * this panel and can read the period through its getters. The constructor lays out the selector,
 * translates the labels, fills the year box from the system date and from every invoice and
 * expense date, derives the from and to fields, and only then creates the tabs. Nothing is
 * refreshed until activate runs once. After that, a period change resets each tab's cached state
 * and refreshes all of them, while a tab switch only refreshes. The tab fields stay null until the
 * end of the constructor, so the period and tab-switch handlers are gated on the initialized flag.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.statistics.InvoiceReportPanel;
import dordeto.statistics.InvoiceStatisticsPanel;
import dordeto.statistics.ReportModel;
import dordeto.statistik.MainTabPanel;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

public final class ReportPeriodPanel extends JPanel implements ReportModel
{
	private Controller controller;


	/**
	 * Static, so it is shared by all instances and holds the translated title from the most
	 * recently constructed panel.
	 */
	public static String reportTitle;

	private BalanceReportPanel summaryTab;
	private ReportPanel monthlyTab;
	private TabbedExpenseIncomePanel yearlyTab;
	private TabbedSummaryPanel categoryTab;
	private StatisticsPanel2 invoiceTab;
	/**
	 * Owns a second tabbed pane, and the revenue and expense sub-panels below are added to that
	 * pane rather than to the main one.
	 */
	private TabbedContentPanel nestedTabs;
	private InvoiceStatisticsPanel revenueSubTab;
	private InvoiceReportPanel expenseSubTab;
	private RevenueChartPanel comparisonTab;
	/**
	 * getSelectedMonth maps index 0 of this box to month 1.
	 */
	private JComboBox monthBox;
	/**
	 * The item text is the year in decimal, which getSelectedYear parses back.
	 */
	private JComboBox yearBox;
	private JLabel monthLabel;
	private JLabel fromLabel;
	private JLabel toLabel;
	private JLabel yearLabel;
	private JPanel periodSelectorPanel;
	private JTabbedPane tabbedPane;
	/**
	 * Both date fields are read-only and show derived dates; getFromDate and getToDate parse their
	 * text back, so the formatted text is the period value handed out.
	 */
	private JTextField fromDateField;
	private JTextField toDateField;


	public ReportPeriodPanel(MainTabPanel mainTabPanel, Controller controller)
	{
		periodSelectorPanel = new JPanel();
		monthBox = new JComboBox<>();
		fromLabel = new JLabel();
		fromDateField = new JTextField();
		toLabel = new JLabel();
		toDateField = new JTextField();
		monthLabel = new JLabel();
		yearLabel = new JLabel();
		yearBox = new JComboBox<>();
		tabbedPane = new JTabbedPane();

		addComponentListener(new VisibilityAdapter(this));

		monthBox.setMaximumRowCount(14);
		// Twelve entries, so the indexes 0 to 11 map to months 1 to 12 through getSelectedMonth.
		monthBox.setModel(new DefaultComboBoxModel<>(new String[]{"Januar", "Februar", "M\u00e4rz", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"}));
		monthBox.addActionListener(new ControllerActionListener(this));

		fromLabel.setText("von");

		fromDateField.setEditable(false);
		// Placeholder text, replaced later in this constructor by updateDateRange.
		fromDateField.setText("12.12.2012");

		toLabel.setText("bis");

		toDateField.setEditable(false);
		toDateField.setText("12.12.2012");

		monthLabel.setText("Monat:");

		yearLabel.setText("Jahr:");

		yearBox.setMaximumRowCount(12);
		// Initial items only; updateYearRange removes them and rebuilds the list from the data.
		yearBox.setModel(new DefaultComboBoxModel<>(new String[]{"2010", "2011", "2012", "2013", "2014", "2015"}));
		yearBox.addActionListener(new ControllerPrintListener(this));

		GroupLayout selectorLayout = new GroupLayout(periodSelectorPanel);
		periodSelectorPanel.setLayout(selectorLayout);
		selectorLayout.setHorizontalGroup(
			selectorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING,
							selectorLayout.createSequentialGroup()
					.addGap(17, 17, 17)
					.addComponent(monthLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(monthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(yearLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(yearBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addComponent(fromLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(toLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(toDateField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(400, Short.MAX_VALUE)
	)
		);
		selectorLayout.setVerticalGroup(
			selectorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(selectorLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(selectorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(monthLabel)
							.addComponent(monthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(fromLabel)
							.addComponent(toLabel)
							.addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(yearLabel)
							.addComponent(yearBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        )
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	)
		);

		tabbedPane.addChangeListener(new ControllerChangeListener(this));
		tabbedPane.addInputMethodListener(new InputMethodRelay(this));

		GroupLayout panelLayout = new GroupLayout(this);
		this.setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(periodSelectorPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(tabbedPane)
		);
		panelLayout.setVerticalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelLayout.createSequentialGroup()
					.addComponent(periodSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
	)
		);

		ReportPeriodPanel o = this;
		this.controller = controller;
		// The translated texts replace the German placeholder labels set above.
		reportTitle = o.controller.translateId(553);

		o.monthLabel.setText(o.controller.translateId(36 ) + ":");
		o.yearLabel.setText(o.controller.translateId(37 ) + ":");
		o.fromLabel.setText(o.controller.translateId(197) + ":");
		o.toLabel.setText(o.controller.translateId(198) + ":");



		Helpers.fillMonthBox(o.controller, o.monthBox);

		o.fromDateField.setBackground(o.getBackground());
		o.toDateField.setBackground(o.getBackground());

		// updateYearRange must run first, because updateDateRange derives both fields from the
		// month and year it selects.
		updateYearRange();
		updateDateRange();
		// When this flag is set, both boxes are disabled, so the period stays at the preselected
		// previous month.
		if (InvoiceHtmlBuilder.isLzFlagSet(controller))
		{
			monthBox.setEnabled(false);
			yearBox.setEnabled(false);
		}


		// The tabs are created only after the period is in place, and each receives this panel.
		// They are added in this order, which fixes their positions in the main pane.
		summaryTab = new BalanceReportPanel(this, controller);
		tabbedPane.addTab(BalanceReportPanel.exportPath, summaryTab);

		monthlyTab = new ReportPanel(this, controller);
		tabbedPane.addTab(ReportPanel.pageTitle, monthlyTab);

		yearlyTab = new TabbedExpenseIncomePanel(this, controller);
		tabbedPane.addTab(DashboardPanel.title, yearlyTab);

		categoryTab = new TabbedSummaryPanel(this, controller);
		tabbedPane.addTab(StatisticsPanel.title, categoryTab);

		invoiceTab = new StatisticsPanel2(this, controller);
		tabbedPane.addTab(StatisticsPanel2.title, invoiceTab);

		nestedTabs = new TabbedContentPanel(this, controller);
		tabbedPane.addTab(TabbedContentPanel.title, nestedTabs);

		// These two sub-panels go into nestedTabs' own pane, not into tabbedPane.
		revenueSubTab = new InvoiceStatisticsPanel(this, controller);
		nestedTabs.getTabbedPane().addTab(InvoiceStatisticsPanel.reportTitle, revenueSubTab);

		expenseSubTab = new InvoiceReportPanel(this, controller);
		nestedTabs.getTabbedPane().addTab(InvoiceReportPanel.reportTitle, expenseSubTab);

		comparisonTab = new RevenueChartPanel(this, controller);
		tabbedPane.addTab(RevenueChartPanel.chartTitle, comparisonTab);


	}//endf constructor


	/**
	 * Calls one refresh method per tab, in a fixed order with the summary tab last, between the
	 * controller's startWaiting and stopWaiting. It does not clear cached state; onPeriodChanged
	 * does that before calling this.
	 */
	final void refreshAllTabs()
	{
		controller.startWaiting();

		monthlyTab.refresh();
		yearlyTab.refreshExpenses();
		categoryTab.refreshSummary();
		invoiceTab.refresh();
		revenueSubTab.updateCurrency();
		expenseSubTab.updateCurrency();
		comparisonTab.refreshIfChanged();
		summaryTab.refresh();


		controller.stopWaiting();

	}//endf refreshAllTabs()

	/**
	 * Preselects the month before the current system month and fills the year box with every year
	 * from the earliest to the latest record year. The range always includes the current system
	 * year.
	 */
	private void updateYearRange()
	{
		int currentMonthOfSystem = InvoiceHtmlBuilder.getMonth(new Date() );
		int currentYearOfSystem;
		int currentMonthOfPreviousMonth;
		int currentYearOfPreviousMonth ;
		currentYearOfPreviousMonth = currentYearOfSystem = InvoiceHelper.extractYear(new Date() );

		// the previous month is preselected
		currentMonthOfPreviousMonth = currentMonthOfSystem - 1;
		// A system month of 1 gives 0, which wraps to 12 and moves the year back by one; a month
		// of 7 simply gives 6 in the same year. This relies on getMonth returning 1 for January,
		// which matches the index minus one used below.
		if(currentMonthOfPreviousMonth == 0)
		{
			currentMonthOfPreviousMonth = 12;
			currentYearOfPreviousMonth--;
		}

		// widen the year range to cover all dated invoices and expenses
		int minYear = currentYearOfSystem;
		int maxYear = currentYearOfSystem;

		Date lastMenuDate = null;


		int year;
		String dd = "";

		// check invoice dates, report unparsable ones
		for (RechnungDto rechnung : controller.getDatabase().getRechnungService().getRechnungen())
		{
			dd = rechnung.getRechnungsDatum();
			lastMenuDate = InvoiceHelper.parseDate(dd);
			// An unparsable invoice date opens one modal error dialog per record, naming the
			// invoice number, and is left out of the range. These dialogs appear while the
			// constructor is running.
			if (lastMenuDate == null)
			{
				JOptionPane.showMessageDialog(controller.getMainFrame(),
																		 controller.translateId(554) + "\n\n" +
															   controller.translateId(177) + ": " + rechnung.getRechnungsNummer(),
															   controller.translateId(29), JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				year = InvoiceHelper.extractYear(lastMenuDate);
				if (year < minYear)
					minYear = year;
				if (year > maxYear)
					maxYear = year;
			}
		}


		// check expense dates, report unparsable ones
		for (AusgabeDto ausgabe : controller.getDatabase().getDataService().getAusgaben())
		{
			dd = ausgabe.getDatum();
			lastMenuDate = InvoiceHelper.parseDate(dd);
			// Bad expense dates are reported the same way, naming the receipt instead of an
			// invoice number.
			if (lastMenuDate == null)
			{
				JOptionPane.showMessageDialog(controller.getMainFrame(),
	controller.translateId(555) + "\n\n" +
	controller.translateId(232) + ": " + ausgabe.getQuitung(),
	controller.translateId(29), JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				year = InvoiceHelper.extractYear(lastMenuDate);

				if (year < minYear)
					minYear = year;
				if (year > maxYear)
					maxYear =  year;
			}
		}


		// Previous month 12 selects index 11.
		monthBox.setSelectedIndex(currentMonthOfPreviousMonth - 1);
		// Drops the initial fixed years. For example, a current year Y with invoices back to Y-2
		// and no later records yields the items Y-2, Y-1 and Y.
		yearBox.removeAllItems();
		for (year = minYear; year <= maxYear; year++)
		{
			yearBox.addItem(year + "");
		}
		// In January, the previous month's year is one below the current year. If no record is
		// older, that year lies outside minYear to maxYear, so it cannot be assumed to be in the
		// list built above.
		Helpers.selectOrAddItem(currentYearOfPreviousMonth + "",  yearBox);
	}

	/**
	 * Rebuilds both read-only fields from the selected month and year. The start date is day 01
	 * built from strings, the end comes from endOfMonth applied to that start, and both are
	 * formatted through the controller.
	 */
	private void updateDateRange()
	{
		int month = getSelectedMonth();
		int year  = getSelectedYear();

		Date from = InvoiceHtmlBuilder.buildDate("01", "" + month, "" + year);
		Date to   = InvoiceHtmlBuilder.endOfMonth(from);

		fromDateField.setText(InvoiceHtmlBuilder.formatDate(controller, from));
		toDateField.setText(InvoiceHtmlBuilder.formatDate(controller, to));
	}

	/**
	 * Returns at once before activate, which covers any call made while the constructor is still
	 * running and the tab fields are null. Otherwise the date fields are recomputed first, so that
	 * tabs re-reading the period see the new range; then each tab's state is reset and everything
	 * is refreshed once.
	 */
	final void onPeriodChanged()
	{
		if (!initialized)
			return;

									  updateDateRange();
		summaryTab.clearCache();
		monthlyTab.reset();
		yearlyTab.refreshIncome();
		categoryTab.refreshDetail();
		invoiceTab.resetCache();
		revenueSubTab.resetFilterVersion();
		expenseSubTab.resetVersion();
		comparisonTab.reset();

		refreshAllTabs();
	}

	/**
	 * Package-private flag, false until activate has finished its first refresh. Because it is set
	 * only after that refresh, handlers that fire during the refresh still return early.
	 */
	boolean initialized = false;

	/**
	 * Performs the first full refresh lazily; only the first call does anything.
	 */
	public final void activate()
	{
		if (!initialized)
		{
			refreshAllTabs();
			initialized = true;
		}
	}


	/**
	 * Index 11 gives 12. With no selection the index is -1, so the result is 0.
	 */
	public final int getSelectedMonth()
	{
		return monthBox.getSelectedIndex() + 1;
	}

	public final int selectedYear()
	{
		return getSelectedYear();
	}

	/**
	 * Reads the combo's text and returns -1 when the text is not a number.
	 */
	public final int getSelectedYear()
	{
		String year = Helpers.getComboText(yearBox);
		return Helpers.parseIntOrDefault(year, -1);
	}

	public final Date getFromDate()
	{
		return InvoiceHelper.parseLocalizedDate(controller, fromDateField.getText());
	}

	public final Date getToDate()
	{
		return InvoiceHelper.parseLocalizedDate(controller, toDateField.getText());
	}

	public final String getFromText()
	{
		return fromDateField.getText();
	}

	public final String getToText()
	{
		return toDateField.getText();
	}

	/**
	 * Month and year changes are handled identically.
	 */
	void monthBoxActionPerformed(ActionEvent event)
	{
		onPeriodChanged();
	}

	void yearBoxActionPerformed(ActionEvent event)
	{
		onPeriodChanged();
	}

	/**
	 * A tab switch refreshes all tabs without clearing their caches, and only after activation.
	 */
	void tabbedPaneStateChanged(ChangeEvent event)
	{
		if (initialized)
			refreshAllTabs();
	}
}
