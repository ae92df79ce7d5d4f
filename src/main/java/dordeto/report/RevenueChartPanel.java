/*
 * Panel with three check boxes beside a chart area; toggling any box calls drawChart through its
 * listener, which rebuilds a JFreeChart line chart for the month containing the period panel's
 * from-date. For each day of that month it adds one value per checked box. These values are gross
 * expenses dated that day, gross amounts of paid invoices paid that day, and gross amounts of
 * invoices dated that day. Each daily sum scans the full list from the controller's database
 * services, and the new chart replaces the chart area's previous content.
 */
package dordeto.report;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.util.ChartColors;
import dordeto.ui.InvoiceHelper;

public final class RevenueChartPanel extends JPanel {
   private ReportPeriodPanel period;
   private Controller controller;
   /**
    * Hold the period panel's selected month and year as last seen by refreshIfChanged; -1 means
    * nothing is recorded, as set again by reset.
    */
   private int lastStart = -1;
   private int lastEnd = -1;
   private JCheckBox expenseBox;
   private JCheckBox revenueBox;
   private JCheckBox invoiceBox;
   private JPanel controlPanel = new JPanel();
   private JPanel chartArea;
   /**
    * Static, so each constructed panel overwrites the title shared by all instances.
    */
   public static String chartTitle;

   public RevenueChartPanel(ReportPeriodPanel period, Controller controller) {
      super();
      this.expenseBox = new JCheckBox();
      this.revenueBox = new JCheckBox();
      this.invoiceBox = new JCheckBox();
      this.chartArea = new JPanel();
      this.expenseBox.setText("Ausgaben");
      this.expenseBox.addActionListener(new ExpenseCheckListener(this));
      this.revenueBox.setText("Einnahmen");
      this.revenueBox.addActionListener(new RevenueCheckListener(this));
      this.invoiceBox.setText("Rechnungen");
      this.invoiceBox.addActionListener(new InvoiceCheckListener(this));

      GroupLayout controlLayout = new GroupLayout(this.controlPanel);
      this.controlPanel.setLayout(controlLayout);
      controlLayout.setHorizontalGroup(controlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(controlLayout.createSequentialGroup().addContainerGap().addGroup(controlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.expenseBox).addComponent(this.revenueBox).addComponent(this.invoiceBox)).addContainerGap(142, 32767)));
      controlLayout.setVerticalGroup(controlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(controlLayout.createSequentialGroup().addContainerGap().addComponent(this.expenseBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.revenueBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.invoiceBox).addContainerGap(216, 32767)));
      this.chartArea.setBackground(new Color(255, 255, 255));

      GroupLayout chartLayout = new GroupLayout(this.chartArea);
      this.chartArea.setLayout(chartLayout);
      chartLayout.setHorizontalGroup(chartLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 584, 32767));
      chartLayout.setVerticalGroup(chartLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, 32767));

      GroupLayout mainLayout = new GroupLayout(this);
      this.setLayout(mainLayout);
      mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainLayout.createSequentialGroup().addComponent(this.controlPanel, -2, -1, -2).addGap(18, 18, 18).addComponent(this.chartArea, -1, -1, 32767).addContainerGap()));
      mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.controlPanel, -1, -1, 32767).addGroup(mainLayout.createSequentialGroup().addContainerGap().addComponent(this.chartArea, -1, -1, 32767).addContainerGap()));
      this.period = period;
      this.controller = controller;
      // The box labels are replaced by translated texts; drawChart uses these texts as series
      // keys, so they also appear in the legend.
      chartTitle = this.controller.translateId(587);
      this.expenseBox.setText(this.controller.translateId(157));
      this.revenueBox.setText(this.controller.translateId(547));
      this.invoiceBox.setText(this.controller.translateId(57));
   }

   /**
    * Only records the current month and year when either differs from the stored pair; it does not
    * redraw the chart.
    */
   public final void refreshIfChanged() {
      if(this.lastStart != this.period.getSelectedMonth() || this.lastEnd != this.period.getSelectedYear()) {
         this.lastStart = this.period.getSelectedMonth();
         this.lastEnd = this.period.getSelectedYear();
      }

   }

   /**
    * Forgets the stored month and year, so the next refreshIfChanged call records them again
    * whatever they are.
    */
   public final void reset() {
      this.lastStart = -1;
      this.lastEnd = -1;
   }

   /**
    * Shows the controller's waiting state for the whole rebuild; any exception is reported by its
    * text in an error dialog instead of propagating.
    */
   final void drawChart() {
      this.controller.startWaiting();

      try {
         Date fromDate = this.period.getFromDate();
         Calendar calendar = new GregorianCalendar();
         calendar.setTime(fromDate);
         // Field 5 is Calendar.DAY_OF_MONTH, so daysInMonth is 28 to 31, for example 29 for
         // February of a leap year.
         int daysInMonth = calendar.getActualMaximum(5);
         DefaultCategoryDataset dataset = new DefaultCategoryDataset();
         int day = 1;

         while(day <= daysInMonth) {
            String dayText;
            // Pads single-digit days to two characters, so day 7 becomes "07", which is passed to
            // buildDate and used as the category label.
            if((dayText = String.valueOf(day)).length() == 1) {
               dayText = String.valueOf("0").concat(dayText);
            }

            Date dayDate = InvoiceHtmlBuilder.buildDate(dayText, InvoiceHtmlBuilder.formatMonth(fromDate), InvoiceHtmlBuilder.formatYear(fromDate));
            // A series is added only when its box is checked, so with no boxes checked the dataset
            // stays empty.
            if(this.expenseBox.isSelected()) {
               dataset.addValue(this.sumExpenses(dayDate).toDouble(), this.expenseBox.getText(), dayText);
            }

            if(this.revenueBox.isSelected()) {
               dataset.addValue(this.sumPaidInvoices(dayDate).toDouble(), this.revenueBox.getText(), dayText);
            }

            if(this.invoiceBox.isSelected()) {
               dataset.addValue(this.sumInvoices(dayDate).toDouble(), this.invoiceBox.getText(), dayText);
            }

            ++day;
         }

         JFreeChart chart = ChartFactory.createLineChart(this.controller.translateId(587), "", "", dataset, PlotOrientation.VERTICAL, true, true, false);
         ChartPanel chartPanel;
         (chartPanel = new ChartPanel(chart)).setPreferredSize(new Dimension(300, 400));
         CategoryPlot plot = (CategoryPlot)chart.getPlot();
         // Colours and strokes are set by series index, which follows the order series are first
         // added: with only the revenue box checked, revenue is series 0.
         plot.getRenderer().setSeriesPaint(0, ChartColors.expenseColor);
         plot.getRenderer().setSeriesPaint(1, ChartColors.revenueColor);
         plot.getRenderer().setSeriesPaint(2, ChartColors.invoiceColor);
         plot.getRenderer().setSeriesPaint(3, ChartColors.otherColor);
         plot.getRenderer().setSeriesStroke(0, new BasicStroke(3.0F));
         plot.getRenderer().setSeriesStroke(1, new BasicStroke(3.0F));
         plot.getRenderer().setSeriesStroke(2, new BasicStroke(3.0F));
         plot.getRenderer().setSeriesStroke(3, new BasicStroke(3.0F));
         // The chart area drops its previous chart and takes the new ChartPanel under a
         // BorderLayout, then is repainted at once.
         JPanel area;
         (area = this.chartArea).removeAll();
         area.setLayout(new BorderLayout());
         area.add(chartPanel);
         area.repaint();
         area.updateUI();
         area.paintAll(area.getGraphics());
      } catch (Exception ex) {
         this.controller.stopWaiting();
         // Message type 0 is JOptionPane.ERROR_MESSAGE; a null parent centres the dialog on the
         // screen.
         JOptionPane.showMessageDialog(null, ex.toString(), this.controller.translateId(29), 0);
      }

      this.controller.stopWaiting();
   }

   /**
    * Sums the gross amounts of all expenses whose parsed date equals day; entries whose date
    * parses to null are skipped.
    */
   private TmBetrag sumExpenses(Date day) {
      TmBetrag total = new TmBetrag();
      List expenses = this.controller.getDatabase().getDataService().getAusgaben();

      Iterator it;
      if((it = expenses.iterator()).hasNext()) {
         do {
            AusgabeDto expense = (AusgabeDto)it.next();
            String datum = expense.getDatum();
            Date date;
            // Not before and not after together mean equality, so both dates must be the same
            // instant to match.
            if((date = InvoiceHelper.parseDate(datum)) != null && !date.before(day) && !date.after(day)) {
               total = total.plus(expense.getBetragBrutto().clone());
            }
         } while(it.hasNext());
      }

      return total;
   }

   /**
    * Sums the gross amounts of invoices whose paid-on date equals day and whose status is
    * "bezahlt", compared case-sensitively here unlike the table filter.
    */
   private TmBetrag sumPaidInvoices(Date day) {
      TmBetrag total = new TmBetrag();
      List invoices = this.controller.getDatabase().getRechnungService().getRechnungen();

      Iterator it;
      if((it = invoices.iterator()).hasNext()) {
         do {
            RechnungDto invoice;
            String paidOn = (invoice = (RechnungDto)it.next()).getRechnungsBezahltam();
            Date date;
            if((date = InvoiceHelper.parseDate(paidOn)) != null && !date.before(day) && !date.after(day) && invoice.getRechnungsZahlungsstatus().equals("bezahlt")) {
               TmBetrag amount;
               (amount = invoice.getBetragBrutto().clone()).setZeichen(1);
               total = total.plus(amount);
            }
         } while(it.hasNext());
      }

      return total;
   }

   /**
    * Sums the gross amounts of all invoices whose invoice date equals day, whatever their payment
    * status.
    */
   private TmBetrag sumInvoices(Date day) {
      TmBetrag total = new TmBetrag();
      List invoices = this.controller.getDatabase().getRechnungService().getRechnungen();

      Iterator it;
      if((it = invoices.iterator()).hasNext()) {
         do {
            RechnungDto invoice;
            String invoiceDate = (invoice = (RechnungDto)it.next()).getRechnungsDatum();
            Date date;
            if((date = InvoiceHelper.parseDate(invoiceDate)) != null && !date.before(day) && !date.after(day)) {
               TmBetrag amount;
               (amount = invoice.getBetragBrutto().clone()).setZeichen(1);
               total = total.plus(amount);
            }
         } while(it.hasNext());
      }

      return total;
   }

}
