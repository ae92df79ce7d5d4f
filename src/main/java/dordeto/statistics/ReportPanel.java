/*
 * Hosts the statistics tabs under a shared year filter. The selected year sets a from/to range
 * covering that whole year, which getFromDate, getToDate and the text getters expose. The
 * constructor fills the year list from invoice and expense dates, computes the range, and then
 * creates nine panels, two of which sit inside the sixth tab's own tab set. Nothing is refreshed
 * until initializeOnce runs. From then on, a year change resets the tabs and refreshes them, and
 * any tab switch refreshes them all.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.statistik.MainTabPanel;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

public final class ReportPanel extends JPanel implements ReportModel {

   /**
    * Static, so it is shared by all instances and overwritten with the translated text by each
    * ReportPanel constructor.
    */
   public static String title;
   private Controller context;
   /**
    * Guards yearChanged and tabChanged. While it is false those handlers do nothing, which covers
    * events raised during construction, when the tab fields may still be null.
    */
   boolean initialized = false;
   SaldoPanel firstTab;
   ReportPanel2 secondTab;
   FirstTabsPanel thirdTab;
   SecondTabsPanel fourthTab;
   StatisticsPanel4 fifthTab;
   /**
    * A container tab whose own tab set holds seventhTab and eighthTab. refreshAll does not call it
    * directly, only its two children.
    */
   private ReportTabsPanel sixthTab;
   InvoiceStatisticsPanel seventhTab;
   InvoiceReportPanel eighthTab;
   StatisticsPanel3 ninthTab;
   private JComboBox yearComboBox;
   private JLabel fromLabel;
   private JLabel toLabel;
   private JLabel yearLabel;
   private JPanel filterPanel;
   private JTabbedPane tabbedPane;
   private JTextField fromField;
   private JTextField toField;

   public ReportPanel(MainTabPanel mainPanel, Controller controller) {
      this.filterPanel = new JPanel();
      this.fromLabel = new JLabel();
      this.fromField = new JTextField();
      this.toLabel = new JLabel();
      this.toField = new JTextField();
      this.yearLabel = new JLabel();
      this.yearComboBox = new JComboBox();
      this.tabbedPane = new JTabbedPane();

      this.addComponentListener(new VisibilityListener(this));
      // These texts and the fixed year list are placeholders. The translated labels,
      // populateYearItems and updateDateRange replace them before the constructor returns.
      this.fromLabel.setText("von");
      // The range fields are read-only because their values come only from the selected year.
      // Their background is later set to match the panel.
      this.fromField.setEditable(false);
      this.fromField.setText("12.12.2012");
      this.toLabel.setText("bis");
      this.toField.setEditable(false);
      this.toField.setText("12.12.2012");
      this.yearLabel.setText("Jahr:");
      this.yearComboBox.setMaximumRowCount(12);
      this.yearComboBox.setModel(new DefaultComboBoxModel(
         new String[]{"2010", "2011", "2012", "2013", "2014", "2015"}));
      this.yearComboBox.addActionListener(new DelegatingActionListener(this));
      GroupLayout filterLayout = new GroupLayout(this.filterPanel);
      this.filterPanel.setLayout(filterLayout);
      // The year label and combo box come first, then the from/to pairs with 90-pixel fields. The
      // trailing container gap, at least 559 and growable to 32767, keeps the controls packed to
      // the left.
      filterLayout.setHorizontalGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(
            filterLayout.createSequentialGroup().addContainerGap()
               .addComponent(this.yearLabel)
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(this.yearComboBox, -2, -1, -2)
               .addGap(18, 18, 18)
               .addComponent(this.fromLabel)
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(this.fromField, -2, 90, -2)
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.toLabel)
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(this.toField, -2, 90, -2).addContainerGap(559, 32767)));
      // BASELINE alignment lines up the text of the labels, fields and combo box on one row.
      filterLayout.setVerticalGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(
            filterLayout.createSequentialGroup().addContainerGap()
               .addGroup(filterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(this.fromLabel)
                  .addComponent(this.toLabel)
                  .addComponent(this.fromField, -2, -1, -2)
                  .addComponent(this.toField, -2, -1, -2)
                  .addComponent(this.yearLabel).addComponent(this.yearComboBox, -2, -1, -2))
               .addContainerGap(-1, 32767)));
      this.tabbedPane.addChangeListener(new StateChangeRelay(this));
      this.tabbedPane.addInputMethodListener(new InputMethodWatcher(this));
      GroupLayout groupLayout = new GroupLayout(this);
      this.setLayout(groupLayout);
      // The filter panel and tabbed pane both span the full width. Vertically, the filter panel
      // keeps its preferred height and the tabs take the rest, starting at 336 pixels.
      groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(this.filterPanel, -1, -1, 32767).addComponent(this.tabbedPane));
      groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(groupLayout.createSequentialGroup().addComponent(this.filterPanel, -2, -1, -2)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.tabbedPane, -1, 336, 32767)));
      // The controller is stored only here. Translation and populateYearItems both need it, so no
      // earlier line may use it.
      this.context = controller;
      title = this.context.translateId(552);
      this.yearLabel.setText(this.context.translateId(37) + ":");
      this.fromLabel.setText(this.context.translateId(197) + ":");
      this.toLabel.setText(this.context.translateId(198) + ":");
      this.fromField.setBackground(this.getBackground());
      this.toField.setBackground(this.getBackground());
      // The year list must be filled before updateDateRange, because that method reads the
      // selected year. Both run before the tabs are created, so the range fields already hold the
      // selected year's dates when each tab panel is built.
      this.populateYearItems();
      this.updateDateRange();
      // Each tab receives this panel and the controller. Main tabs appear in the order of the
      // addTab calls, with titles taken from static fields.
      this.firstTab = new SaldoPanel(this, controller);
      this.tabbedPane.addTab(SaldoPanel.title, this.firstTab);
      this.secondTab = new ReportPanel2(this, controller);
      this.tabbedPane.addTab(StatisticsPanel5.panelTitle, this.secondTab);
      this.thirdTab = new FirstTabsPanel(this, controller);
      this.tabbedPane.addTab(StatisticsPanel.title, this.thirdTab);
      this.fourthTab = new SecondTabsPanel(this, controller);
      this.tabbedPane.addTab(StatisticsPanel2.title, this.fourthTab);
      this.fifthTab = new StatisticsPanel4(this, controller);
      this.tabbedPane.addTab(StatisticsPanel4.title, this.fifthTab);
      this.sixthTab = new ReportTabsPanel(this, controller);
      this.tabbedPane.addTab(ReportTabsPanel.title, this.sixthTab);
      // The seventh and eighth panels go into the sixth tab's own tabbed pane through getTabs, not
      // into the main pane.
      this.seventhTab = new InvoiceStatisticsPanel(this, controller);
      this.sixthTab.getTabs().addTab(InvoiceStatisticsPanel.reportTitle, this.seventhTab);
      this.eighthTab = new InvoiceReportPanel(this, controller);
      this.sixthTab.getTabs().addTab(InvoiceReportPanel.reportTitle, this.eighthTab);
      // Added after the sixth tab, so it becomes the last main tab.
      this.ninthTab = new StatisticsPanel3(this, controller);
      this.tabbedPane.addTab(StatisticsPanel3.chartTitle, this.ninthTab);
   }

   /**
    * Refreshes each content panel in a fixed order, each through its own method, with the first
    * tab's accounts reloaded last. The whole run sits between the controller's startWaiting and
    * stopWaiting.
    */
   final void refreshAll() {
      this.context.startWaiting();
      this.secondTab.refresh();
      this.thirdTab.refresh();
      this.fourthTab.refresh();
      this.fifthTab.refresh();
      this.seventhTab.updateCurrency();
      this.eighthTab.updateCurrency();
      this.ninthTab.refreshIfChanged();
      this.firstTab.reloadAccounts();
      this.context.stopWaiting();
   }

   // offers every year from the earliest to the latest invoice or expense, including the current year
   private void populateYearItems() {
      // min and max both start at the current year, so the list always includes it, even when
      // there are no records. For example, with current year Y, invoices in Y-2 and Y-1 and an
      // expense in Y+1, the list becomes Y-2 through Y+1, four items. Records whose date parses to
      // null are skipped.
      Date now = new Date();
      int currentYear = InvoiceHelper.extractYear(now);
      int minYear = currentYear;
      int maxYear = currentYear;

      for (RechnungDto invoice :
         this.context.getDatabase().getRechnungService().getRechnungen()) {
         Date invoiceDate = InvoiceHelper.parseDate(invoice.getRechnungsDatum());
         if (invoiceDate != null) {
            int year = InvoiceHelper.extractYear(invoiceDate);
            if (year < minYear) {
               minYear = year;
            }

            if (year > maxYear) {
               maxYear = year;
            }
         }
      }

      for (AusgabeDto expense :
         this.context.getDatabase().getDataService().getAusgaben()) {
         Date expenseDate = InvoiceHelper.parseDate(expense.getDatum());
         if (expenseDate != null) {
            int year = InvoiceHelper.extractYear(expenseDate);
            if (year < minYear) {
               minYear = year;
            }

            if (year > maxYear) {
               maxYear = year;
            }
         }
      }

      // Clearing first keeps repeated calls from duplicating years. The loop then adds years in
      // ascending order as strings.
      this.yearComboBox.removeAllItems();

      for (int year = minYear; year <= maxYear; ++year) {
         this.yearComboBox.addItem(year + "");
      }

      Helpers.selectOrAddItem(currentYear + "", this.yearComboBox);
   }

   /**
    * Builds 1 January and 31 December of the selected year and writes them in the controller's
    * date format. getFromDate and getToDate later parse this same text back.
    */
   final void updateDateRange() {
      int year = this.selectedYear();
      Date fromDate = InvoiceHtmlBuilder.buildDate("01", "01", year + "");
      Date toDate = InvoiceHtmlBuilder.buildDate("31", "12", year + "");
      this.fromField.setText(InvoiceHtmlBuilder.formatDate(this.context, fromDate));
      this.toField.setText(InvoiceHtmlBuilder.formatDate(this.context, toDate));
   }

   /**
    * Runs the first full refresh and sets the flag, so later calls do nothing and the year and tab
    * handlers start acting.
    */
   public final void initializeOnce() {
      if (!this.initialized) {
         this.refreshAll();
         this.initialized = true;
      }
   }

   /**
    * Reads the combo box text and hands -1 to the parse helper as the fallback value.
    */
   public final int selectedYear() {
      String yearText = Helpers.getComboText(this.yearComboBox);
      return Helpers.parseIntOrDefault(yearText, -1);
   }

   /**
    * Parses the displayed text with the controller's formatting, so it returns whatever
    * updateDateRange last wrote. getToDate below does the same for the end of the range.
    */
   public final Date getFromDate() {
      return InvoiceHelper.parseLocalizedDate(this.context,
         this.fromField.getText());
   }

   public final Date getToDate() {
      return InvoiceHelper.parseLocalizedDate(this.context,
         this.toField.getText());
   }

   /**
    * Returns the formatted display text as shown, without parsing it.
    */
   public final String getFromText() {
      return this.fromField.getText();
   }

   public final String getToText() {
      return this.toField.getText();
   }

   /**
    * The range fields are updated first so the tabs see the new dates. Then every panel except the
    * sixth container gets its per-tab call, and only after that does refreshAll run. Before
    * initialization the event is ignored.
    */
   void yearChanged(ActionEvent event) {
      if (this.initialized) {
         this.updateDateRange();
         this.firstTab.resetVersion();
         this.secondTab.reset();
         this.thirdTab.save();
         this.fourthTab.save();
         this.fifthTab.resetRefreshKey();
         this.seventhTab.resetFilterVersion();
         this.eighthTab.resetVersion();
         this.ninthTab.resetState();
         this.refreshAll();
      }
   }

   /**
    * Any selection change in the main tabbed pane refreshes all tabs, not only the one just
    * selected. The change is ignored until initialization.
    */
   void tabChanged(ChangeEvent event) {
      if (this.initialized) {
         this.refreshAll();
      }
   }
}
