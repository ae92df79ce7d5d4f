/*
 * Builds a balance report panel: it reads a date range, an initial amount, a money account choice
 * and a paid-only switch. It copies them into one ReportFilter and hands the table to a new
 * ReportTableBuilder, which returns ReportTotals. It writes those totals into invoice, expense and
 * total boxes and draws a two-slice pie chart. reloadAccounts fills the account combo once per
 * owner year value and then calls updateTotals, and the combo, checkbox and onAction re-run it
 * later, with the ready flag keeping the listeners quiet during loading. The builder kept in
 * evaluator maps a selected row back to its invoice or expense. buildHtml and the CSV export reuse
 * the texts shown on screen.
 */
package dordeto.statistics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.general.DefaultPieDataset;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dataimport.ExpenseDialog;
import dordeto.dto.AusgabeDto;
import dordeto.dto.GeldkontoDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.PdfReport;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;
import dordeto.util.ChartColors;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Derzeit nutzbare Filter:
 *
 * - Datum Von bis - Paid only - Geldkoto
 *
 */
public class SaldoPanel extends javax.swing.JPanel implements Refreshable {

    /**
     * Parent report panel; reloadAccounts reads its selected year value to decide whether to
     * reload at all, and copies its from and to texts into the date fields.
     */
    private ReportPanel owner;
    /**
     * Controller used for translations, currency symbols, settings, database access, main frame
     * navigation and the wait state; it is assigned in setDependencies, after initComponents has
     * built the widgets.
     */
    Controller context;
    /**
     * One filter instance for the panel's lifetime, rewritten setter by setter on every
     * updateTotals call, so a value survives a refresh only where its setter is skipped, as with
     * the account filter when the combo is empty.
     */
    private ReportFilter filter;
    /**
     * Builder from the most recent updateTotals call; showSelectedRow turns a selected row index
     * into its source object through it, so it has to be the builder that produced the table
     * currently shown. Null until updateTotals first runs.
     */
    private ReportTableBuilder evaluator;
    

    /** Erstellt ein neues SaldoPanel. */
    public SaldoPanel(ReportPanel owner, Controller context) {
        // Created first so it exists whenever updateTotals runs; the combo and checkbox listeners
        // attached in initComponents return early until reloadAccounts sets ready, so no update
        // reaches the filter before then.
        this.filter = new ReportFilter();

        // initComponents must run before setDependencies, which writes translated texts into the
        // components created there and would hit null fields otherwise.
        initComponents(); //Generated via Design

        // Stores owner and context and replaces the fixed captions, headers, tooltips and currency
        // symbols with values from the controller and its settings.
        setDependencies(owner, context);
    }

    /**
     * Static, so every SaldoPanel shares one value; each construction overwrites it with the
     * translated title, and the last constructed panel's translation wins.
     */
    public static String title;

    private void setDependencies(ReportPanel owner, Controller context) {

        this.owner = owner;
        this.context = context;

        title = context.translateId(556);

        // initialisieren der Texte

        ((TitledBorder) parameterPanel.getBorder()).setTitle(context.translateId(557));
        // Each translated caption gets a colon added here, so the translations themselves are used
        // without it.
        fromLabel.setText(context.translateId(559) + ":");
        toLabel.setText(context.translateId(198) + ":");
        accountLabel.setText(context.translateId(226) + ":");
        paidOnlyBox.setText(context.translateId(560));

        ((TitledBorder) invoicesPanel.getBorder()).setTitle(context.translateId(57));
        invoiceCountLabel.setText(context.translateId(173) + ":");
        invoiceNetLabel.setText(context.translateId(181) + ":");
        invoiceVatLabel.setText(context.translateId(182) + ":");
        invoiceGrossLabel.setText(context.translateId(183) + ":");

        ((TitledBorder) expensesPanel.getBorder()).setTitle(context.translateId(157));
        expenseCountLabel.setText(context.translateId(173) + ":");
        expenseNetLabel.setText(context.translateId(181) + ":");
        expenseVatLabel.setText(context.translateId(182) + ":");
        expenseGrossLabel.setText(context.translateId(183) + ":");

        ((TitledBorder) totalPanel.getBorder()).setTitle(context.translateId(558));
        totalCountLabel.setText(context.translateId(173) + ":");
        totalNetLabel.setText(context.translateId(181) + ":");
        totalVatLabel.setText(context.translateId(182) + ":");
        totalGrossLabel.setText(context.translateId(183) + ":");

        // currency labels initialisieren
        
        this.invoiceNetCurrencyLabel.setText(context.getCurrencySymbol());
        this.invoiceVatCurrencyLabel.setText(context.getCurrencySymbol());
        this.invoiceGrossCurrencyLabel.setText(context.getCurrencySymbol());
        this.expenseNetCurrencyLabel.setText(context.getCurrencySymbol());
        this.expenseVatCurrencyLabel.setText(context.getCurrencySymbol());
        this.expenseGrossCurrencyLabel.setText(context.getCurrencySymbol());
        this.totalNetCurrencyLabel.setText(context.getCurrencySymbol());
        this.totalVatCurrencyLabel.setText(context.getCurrencySymbol());
        this.totalGrossCurrencyLabel.setText(context.getCurrencySymbol());

        // tooltips setzen
        showButton.setToolTipText(context.translateId(161));
        exportButton.setToolTipText(context.translateId(163));
        printButton.setToolTipText(context.translateId(561));
        pdfButton.setToolTipText(context.translateId(562));

        initialLabel.setText(context.translateId(676) + ":");
        initialValue.setText("");

        // header setzen
        table.getColumnModel().getColumn(0).setHeaderValue(context.translateId(335));
        // Headers are assigned by model column index 0 to 7, matching the eight columns of the
        // model built in initComponents; adding or reordering model columns means updating these
        // indices and the right-aligned indices 5 to 7 below.
        table.getColumnModel().getColumn(1).setHeaderValue(context.translateId(563));
        table.getColumnModel().getColumn(2).setHeaderValue(context.translateId(232));
        table.getColumnModel().getColumn(3).setHeaderValue(context.translateId(8));
        table.getColumnModel().getColumn(4).setHeaderValue(context.translateId(564));
        table.getColumnModel().getColumn(5).setHeaderValue(context.translateId(565));
        table.getColumnModel().getColumn(6).setHeaderValue(context.translateId(156));
        table.getColumnModel().getColumn(7).setHeaderValue(context.translateId(566));

        //Rechtsbündige Summenspalten
        ObjektStore.styleTable(context, table);
        // The last three columns hold the amount values, so they are right-aligned like the
        // read-only sum fields.
        ObjektStore.rightAlignColumn(table, 5);
        ObjektStore.rightAlignColumn(table, 6);
        ObjektStore.rightAlignColumn(table, 7);
        
        // The read-only sum fields take the panel's background so they look like displayed values
        // rather than inputs; initComponents already made them non-editable.
        this.invoiceCount.setBackground(this.getBackground());
        this.invoiceNet.setBackground(this.getBackground());
        this.invoiceVat.setBackground(this.getBackground());
        this.invoiceGross.setBackground(this.getBackground());

        this.totalCount.setBackground(this.getBackground());
        this.totalNet.setBackground(this.getBackground());
        this.totalVat.setBackground(this.getBackground());
        this.totalGross.setBackground(this.getBackground());

        this.expenseCount.setBackground(this.getBackground());
        this.expenseNet.setBackground(this.getBackground());
        this.expenseVat.setBackground(this.getBackground());
        this.expenseGross.setBackground(this.getBackground());


            // These assignments run after the ones using getCurrencySymbol above, so the sign left
            // on screen is the settings value from getWaehrungZeichen, the same value buildHtml
            // appends to amounts.
            String w = context.getSettings().getWaehrungZeichen();        
            invoiceNetCurrencyLabel.setText(w);
            invoiceVatCurrencyLabel.setText(w);
            invoiceGrossCurrencyLabel.setText(w);
            expenseNetCurrencyLabel.setText(w);
            expenseVatCurrencyLabel.setText(w);
            expenseGrossCurrencyLabel.setText(w);
            totalNetCurrencyLabel.setText(w);
            totalVatCurrencyLabel.setText(w);
            totalGrossCurrencyLabel.setText(w);
        

        // All three editable inputs are bound with index 0, which is the only index onAction acts
        // on.
        FieldBinder.bind(this, fromDate, 0);
        FieldBinder.bind(this, toDate, 0);
        FieldBinder.bind(this, initialValue, 0);
    }

    /**
     * False until reloadAccounts has refilled the account combo; the combo and checkbox listeners
     * ignore events while it is false, so the removeAllItems and addItem calls in reloadAccounts,
     * which can fire combo action events, never start updateTotals on a half-filled list. isReady
     * reports it.
     */
    boolean ready = false;
    /**
     * Owner year value for which accounts were last loaded; -1 means nothing loaded yet, and
     * resetVersion sets it back to -1 to force the next reload.
     */
    private int loadedVersion = -1;

    public final void reloadAccounts() {

        // Returns before any work, including resetting the dates and the paid-only box, when the
        // owner's selected year is unchanged; two calls with selectedYear() returning the same
        // value therefore load only once.
        if (this.loadedVersion == this.owner.selectedYear()) {
            return;
        }
        this.loadedVersion = this.owner.selectedYear();

        // Cleared before the combo is touched so its listener stays silent while items are removed
        // and added.
        ready = false;

        //=== Konten laden =======================================
        accountCombo.removeAllItems();
        // Index 0 is a fixed translated entry that updateTotals maps to a null account filter;
        // real account names follow from index 1 in the order the service returns them.
        accountCombo.addItem(context.translateId(567));

        // Only each entry's name is put into the combo, so updateTotals later filters by that name
        // text rather than by an object.
        List<GeldkontoDto> list = context.getDatabase().getLeistungService().getEntries();
        for (GeldkontoDto k : list) {
            accountCombo.addItem(k.getName());
        }

        // "Nur Rechnungen mit Bezahldatum"
        paidOnlyBox.setSelected(true);

        // Every reload checks paid-only again and copies the owner's date texts, replacing
        // whatever the user had typed into these fields.
        fromDate.setText(owner.getFromText());
        toDate.setText(owner.getToText());


        // Set only after every input holds its new value, so the updateTotals call below and later
        // listener events read a complete set of inputs.
        ready = true;

        updateTotals();

    }

    /**
     * Rebuilds the report from the current inputs: fills the filter, makes a new
     * ReportTableBuilder, lets it build the table and return totals, shows them in the nine sum
     * fields and redraws the pie chart. It does not check ready itself; the listeners and onAction
     * guard the calls.
     */
    final void updateTotals() {

        // The initial amount text is parsed on every call and passed to the filter as its Betrag.
        TmBetrag initialInstance = TmBetrag.parseGuiToTmbetrag_OhneException(context, initialValue.getText());
        
        this.filter.setBetrag(initialInstance);

        // Dates are parsed in the localized format; this method passes a null result straight to
        // the filter, and only onAction checks for null before calling here.
        Date from = InvoiceHelper.parseLocalizedDate(context, fromDate.getText());
        filter.setStartDate(from);

        Date to = InvoiceHelper.parseLocalizedDate(context, toDate.getText());
        
        filter.setEndDate(to);

        // Index 0 clears the account filter; any other index with a selected item sets it to the
        // combo text. With an empty combo the index is -1 and the selected item null, so no setter
        // runs and the previous account filter stays.
        if (accountCombo.getSelectedIndex() == 0) {
            filter.setGeldkonto((String) null);
        } else {
            if (accountCombo.getSelectedItem() != null) {
                if (accountCombo.getSelectedIndex() == 0) {
                    filter.setGeldkonto((String) null);
                } else {
                    final String text = Helpers.getComboText(accountCombo);
                    filter.setGeldkonto(text);
                }
            }
        }

        // The "paid only" checkbox state is passed to the filter as its paid-only flag.
        filter.setPaidOnly(paidOnlyBox.isSelected());
        

        ReportTotals totals = null;

        // A new builder on each call, stored in evaluator before building, so even after a failed
        // build showSelectedRow reads rows from this new builder.
        this.evaluator = new ReportTableBuilder(context, filter);

        try {
            totals = evaluator.buildTable(table);
        } catch (final Exception ex) {
            // Any exception from buildTable shows a translated error and returns before the sum
            // fields, row count and chart are touched, so the previous figures stay visible.
            JOptionPane.showMessageDialog(this, context.translateId(568), context.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }


        // Re-applies the single-selection mode that initComponents already set.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ReportTotals s = totals;
        // update sum fields
        invoiceCount.setText(s.getInvoiceCount() + "");
        // Counts are shown as plain integers; amounts use the TmBetrag GUI format for this
        // context.
        invoiceNet.setText (s.getInvoiceNet().getTmbetragToGui(context) + "");
        invoiceVat.setText (s.getInvoiceVat().getTmbetragToGui(context) + "");
        invoiceGross.setText(s.getInvoiceGross().getTmbetragToGui(context) + "");

        expenseCount.setText(s.getExpenseCount() + "");
        // Expense amounts get a leading minus sign as display text only: a value formatted as
        // 100,00 is shown as -100,00. buildHtml and the CSV export copy this text, minus sign
        // included.
        expenseNet.setText ("-" + s.getExpenseNet().getTmbetragToGui(context) + "");
        expenseVat.setText ("-" + s.getExpenseVat().getTmbetragToGui(context) + "");
        expenseGross.setText("-" + s.getExpenseGross().getTmbetragToGui(context) + "");

        // The total count comes from the totals' row count, not from adding the invoice and
        // expense counts here.
        totalCount.setText(s.getRowCount() + "");
        totalNet.setText (s.getNetTotal().getTmbetragToGui(context) + "");
        totalVat.setText (s.getVatTotal().getTmbetragToGui(context) + "");
        totalGross.setText(s.getGrossTotal().getTmbetragToGui(context) + "");

        // Shows the table's own row count in brackets, e.g. [12] for twelve rows; it counts every
        // table row and can therefore differ from totalCount.
        rowCountLabel.setText("[" + table.getRowCount() + "]");

        // Disabled after every rebuild; tableMouseClicked enables it again once a single row other
        // than the first or last is selected.
        showButton.setEnabled(false);

        // Separate try block: a chart failure is only logged, so the sums written above stay on
        // screen.
        final ReportTotals sums = totals;
        try {
            // The expense gross total goes into the slice keyed by labelIn and the invoice gross
            // total into the slice keyed by labelOut; the section colours below use the same key
            // strings.
            TmBetrag northToOld = sums.getExpenseGross();

            TmBetrag southToOld = sums.getInvoiceGross();

            String labelIn = context.translateId(157);
            String labelOut = context.translateId(547);

            // Slices are keyed by label text; setValue replaces the value of an existing key, so
            // two equal translations would leave one slice holding the invoice total.
            DefaultPieDataset dataset = new DefaultPieDataset();
            dataset.setValue(labelIn, northToOld.toDouble());
            dataset.setValue(labelOut, southToOld.toDouble());

            final boolean showLegend = false;
            final boolean generateTooltip = true;
            final boolean generateUrl = false;
            String title = context.translateId(575);
            // Created without legend or URLs but with tooltips, whose text the generator set below
            // defines.
            final JFreeChart chart = ChartFactory.createPieChart(title, dataset, showLegend, generateTooltip, generateUrl);

            final ChartPanel panel = new ChartPanel(chart);

            // A preferred height of 161 matches the preferred height the main layout gives
            // chartPanel.
            panel.setPreferredSize(new java.awt.Dimension(300, 161));

            LegendTitle legend = chart.getLegend();

            final PiePlot plot = (PiePlot) chart.getPlot();
            plot.setBackgroundPaint(Color.white);

            // Colours are looked up by section key, so they must use exactly the strings passed to
            // setValue.
            plot.setSectionPaint(labelIn, ChartColors.EXPENSES);
            plot.setSectionPaint(labelOut, ChartColors.INCOME);


            // {0} is the section key and {2} its share as a percentage: slices of 250 and 750 give
            // tooltips ending in (25%) and (75%).
            plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

            // The GroupLayout set in initComponents is replaced by a BorderLayout on each call so
            // the new ChartPanel fills chartPanel; removeAll first drops the previous chart.
            chartPanel.removeAll();
            chartPanel.setLayout(new BorderLayout());
            chartPanel.add(panel);
            chartPanel.repaint();
            // updateUI and paintAll make the new chart appear at once, paintAll drawing with the
            // panel's current Graphics.
            chartPanel.updateUI();
            chartPanel.paintAll(chartPanel.getGraphics());
        } catch (final Exception ex) {
            Logger.getLogger(SaldoPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Makes the next reloadAccounts run even if the owner's year value is unchanged.
     */
    public final void resetVersion() {
        this.loadedVersion = -1;
    }

    /**
     * Opens the source record of the one selected row. The first and last rows are refused with a
     * message; every other row is resolved through evaluator, so updateTotals must have run
     * before.
     */
    final void showSelectedRow() {
        int[] selected = table.getSelectedRows();

        // With single selection the reachable failure here is an empty selection, which gets the
        // translated error message.
        if (selected.length != 1) {
            JOptionPane.showMessageDialog(this, context.translateId(570), context.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        int sel = selected[0];
        
        // Rows 0 and rowCount-1 are excluded; in a five-row table only rows 1 to 3 can be opened.
        if (sel != 0 && sel != table.getRowCount() - 1) {

            // The view row index is passed as is; no sorter is set on the table here, so view and
            // model row indices agree.
            Object current = this.evaluator.getRow(sel);
            // An AusgabeDto switches to the settings tab and opens an ExpenseDialog for it; a
            // RechnungDto switches to the invoice tab and opens it in view mode; any other object,
            // including null, does nothing.
            if (!(current instanceof AusgabeDto)) {
                
                if (current instanceof RechnungDto) {
                    
                    this.context.getMainFrame().showInvoiceTab();
                    RechnungDto i = (RechnungDto) current;
                    this.context.getMainFrame().getInvoiceTab().openInvoice("view", i);
                }
                
            } else {
                
                this.context.getMainFrame().showSettingsTab();
                AusgabeDto o = (AusgabeDto) current;
                ExpenseDialog dialog = new ExpenseDialog(context, o);
                dialog.setVisible(true);

            }

        } else {
            JOptionPane.showMessageDialog(this, context.translateId(569), context.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public final boolean isReady() {
        return ready? true: false;
    }

    /**
     * Reacts only to index 0, the index of all three FieldBinder bindings, and refreshes only when
     * both date fields parse: a half-typed end date leaves the current report as it is. Unlike the
     * listeners it does not check ready.
     */
    @Override
    public final void onAction(int index) {
        if (index != 0) {
            return;
        }

        // Check Datum
        Date from = InvoiceHelper.parseLocalizedDate(context, fromDate.getText());
        Date to = InvoiceHelper.parseLocalizedDate(context, toDate.getText());

        if (from == null || to == null) {
            return;
        }

        this.updateTotals();
    }

    /**
     * Builds the HTML for printing and PDF from the texts currently shown, not from fresh totals:
     * heading, today's date, the filter values, a sum table with invoice, expense and total
     * columns, then the report table via PdfReport.tableToHtml.
     */
    final String buildHtml() {

        // Appended after every amount cell: 1.000,00 with a settings symbol of EUR becomes
        // 1.000,00 EUR, and expense cells keep their leading minus.
        String dc = " " + context.getSettings().getWaehrungZeichen();

        String html = "<html><head><style>";
        html = html + PdfReport.screenStyle;
        // toString is called on the combo's selected item, so an account entry has to be selected
        // when this runs.
        html = html + "</style></head><body><h1>" + context.translateId(572) + "</h1>"
                + "<p>" + InvoiceHtmlBuilder.formatToday(context) + ", " + context.translateId(10) + "</p>"
                + "<p>" + context.translateId(559) + ": " + fromDate.getText() + "<br />"
                + context.translateId(198) + ": " + toDate.getText() + "<br/>"
                + context.translateId(226) + ": " + accountCombo.getSelectedItem().toString() + "</p>"
                + "<table>"
                + "<tr><th></th><th>" + context.translateId(573) + "</th><th>" + context.translateId(157) + "</th><th>" + context.translateId(558) + "</th></tr>"
                + "<tr><th>" + context.translateId(173) + "</th><td>" + invoiceCount.getText() + "</td><td>" + expenseCount.getText() + "</td><td>" + totalCount.getText() + "</td></tr>"
                + "<tr><th>" + context.translateId(181) + "</th><td>" + invoiceNet.getText() + dc + "</td><td>" + expenseNet.getText() + dc + "</td><td>" + totalNet.getText() + dc + "</td></tr>"
                + "<tr><th>" + context.translateId(182) + "</th><td>" + invoiceVat.getText() + dc + "</td><td>" + expenseVat.getText() + dc + "</td><td>" + totalVat.getText() + dc + "</td></tr>"
                + "<tr><th>" + context.translateId(183) + "</th><td>" + invoiceGross.getText() + dc + "</td><td>" + expenseGross.getText() + dc + "</td><td>" + totalGross.getText() + dc + "</td></tr>"
                + "</table>"
                + "<br />";

        html = html + PdfReport.tableToHtml(table);
        html = html + "</body></html>";

        return html;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates every component before any layout refers to it; setDependencies, reloadAccounts
        // and updateTotals later overwrite most of the fixed texts and values assigned below.
        mainPanel = new JPanel();
        parameterPanel = new JPanel();
        accountCombo = new JComboBox<>();
        accountLabel = new JLabel();
        paidOnlyBox = new JCheckBox();
        fromLabel = new JLabel();
        toLabel = new JLabel();
        fromDate = new JTextField();
        toDate = new JTextField();
        expensesPanel = new JPanel();
        expenseCountLabel = new JLabel();
        expenseCount = new JTextField();
        expenseNetLabel = new JLabel();
        expenseVatLabel = new JLabel();
        expenseGrossLabel = new JLabel();
        expenseNet = new JTextField();
        expenseVat = new JTextField();
        expenseGross = new JTextField();
        expenseNetCurrencyLabel = new JLabel();
        expenseVatCurrencyLabel = new JLabel();
        expenseGrossCurrencyLabel = new JLabel();
        totalPanel = new JPanel();
        totalCountLabel = new JLabel();
        totalCount = new JTextField();
        totalNetLabel = new JLabel();
        totalVatLabel = new JLabel();
        totalGrossLabel = new JLabel();
        totalNet = new JTextField();
        totalVat = new JTextField();
        totalGross = new JTextField();
        totalNetCurrencyLabel = new JLabel();
        totalVatCurrencyLabel = new JLabel();
        totalGrossCurrencyLabel = new JLabel();
        chartPanel = new JPanel();
        invoicesPanel = new JPanel();
        invoiceCountLabel = new JLabel();
        invoiceCount = new JTextField();
        invoiceNetLabel = new JLabel();
        invoiceVatLabel = new JLabel();
        invoiceGrossLabel = new JLabel();
        invoiceNet = new JTextField();
        invoiceVat = new JTextField();
        invoiceGross = new JTextField();
        invoiceNetCurrencyLabel = new JLabel();
        invoiceVatCurrencyLabel = new JLabel();
        invoiceGrossCurrencyLabel = new JLabel();
        toolbarPanel = new JPanel();
        showButton = new JButton();
        exportButton = new JButton();
        printButton = new JButton();
        pdfButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JTable();
        rowCountLabel = new JLabel();
        initialLabel = new JLabel();
        initialValue = new JTextField();

        parameterPanel.setBorder(BorderFactory.createTitledBorder("Parameter"));

        // reloadAccounts removes these four items and fills in the real account names; the
        // listener attached here does nothing until ready is true.
        accountCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        accountCombo.addActionListener(this::accountComboActionPerformed);

        accountLabel.setText("Geldkonto:");

        // Checked from the start, and reloadAccounts checks it again on every reload.
        paidOnlyBox.setSelected(true);
        paidOnlyBox.setText("Nur bezahlte Rechnungen");
        paidOnlyBox.addActionListener(this::paidOnlyBoxActionPerformed);

        fromLabel.setText("Von:");

        toLabel.setText("Bis:");

        fromDate.setText("jTextField1");

        toDate.setText("jTextField2");

        // Labels form one column and the inputs a second, non-resizable column, so the date
        // fields, combo and checkbox share one width.
        GroupLayout parameterPanelLayout = new GroupLayout(parameterPanel);
        parameterPanel.setLayout(parameterPanelLayout);
        parameterPanelLayout.setHorizontalGroup(
            parameterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(parameterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(parameterPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(accountLabel)
                    .addComponent(fromLabel, Alignment.TRAILING)
                    .addComponent(toLabel, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(parameterPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(paidOnlyBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accountCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toDate)
                    .addComponent(fromDate))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        parameterPanelLayout.setVerticalGroup(
            parameterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(parameterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(parameterPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(fromLabel)
                    .addComponent(fromDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(parameterPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(toLabel)
                    .addComponent(toDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(parameterPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(accountLabel)
                    .addComponent(accountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(paidOnlyBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        expensesPanel.setBorder(BorderFactory.createTitledBorder("Ausgaben"));

        expenseCountLabel.setText("Anzahl:");

        expenseCount.setEditable(false);
        expenseCount.setHorizontalAlignment(SwingConstants.RIGHT);
        // Read-only and right-aligned like every sum field; updateTotals replaces this text with
        // the computed count.
        expenseCount.setText("31.232,45");

        expenseNetLabel.setText("Netto:");

        expenseVatLabel.setText("USt:");

        expenseGrossLabel.setText("Brutto:");

        expenseNet.setEditable(false);
        expenseNet.setHorizontalAlignment(SwingConstants.RIGHT);
        expenseNet.setText("31.232,45");

        expenseVat.setEditable(false);
        expenseVat.setHorizontalAlignment(SwingConstants.RIGHT);
        expenseVat.setText("31.232,45");

        expenseGross.setEditable(false);
        expenseGross.setHorizontalAlignment(SwingConstants.RIGHT);
        expenseGross.setText("31.232,45");

        expenseNetCurrencyLabel.setText("EUR");

        expenseVatCurrencyLabel.setText("EUR");

        expenseGrossCurrencyLabel.setText("EUR");

        GroupLayout expensesPanelLayout = new GroupLayout(expensesPanel);
        expensesPanel.setLayout(expensesPanelLayout);
        expensesPanelLayout.setHorizontalGroup(
            expensesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(expensesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(expensesPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(expenseGrossLabel)
                    .addComponent(expenseVatLabel)
                    .addComponent(expenseNetLabel)
                    .addComponent(expenseCountLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(expensesPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(expenseGross, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                    .addComponent(expenseVat, Alignment.TRAILING)
                    .addComponent(expenseCount)
                    .addComponent(expenseNet))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(expensesPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(expenseVatCurrencyLabel)
                    .addComponent(expenseNetCurrencyLabel)
                    .addComponent(expenseGrossCurrencyLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        expensesPanelLayout.setVerticalGroup(
            expensesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(expensesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(expensesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(expenseCountLabel)
                    .addComponent(expenseCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(expensesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(expenseNetLabel)
                    .addComponent(expenseNet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(expenseNetCurrencyLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(expensesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(expenseVatLabel)
                    .addComponent(expenseVat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(expenseVatCurrencyLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(expensesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(expenseGrossLabel)
                    .addComponent(expenseGross, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(expenseGrossCurrencyLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        totalPanel.setBorder(BorderFactory.createTitledBorder("Insgesamt"));

        totalCountLabel.setText("Anzahl:");

        totalCount.setEditable(false);
        totalCount.setHorizontalAlignment(SwingConstants.RIGHT);
        totalCount.setText("31.232,45");

        totalNetLabel.setText("Netto:");

        totalVatLabel.setText("USt:");

        totalGrossLabel.setText("Brutto:");

        totalNet.setEditable(false);
        totalNet.setHorizontalAlignment(SwingConstants.RIGHT);
        totalNet.setText("31.232,45");

        totalVat.setEditable(false);
        totalVat.setHorizontalAlignment(SwingConstants.RIGHT);
        totalVat.setText("31.232,45");

        totalGross.setEditable(false);
        totalGross.setHorizontalAlignment(SwingConstants.RIGHT);
        totalGross.setText("31.232,45");

        totalNetCurrencyLabel.setText("EUR");

        totalVatCurrencyLabel.setText("EUR");

        totalGrossCurrencyLabel.setText("EUR");

        GroupLayout totalPanelLayout = new GroupLayout(totalPanel);
        totalPanel.setLayout(totalPanelLayout);
        totalPanelLayout.setHorizontalGroup(
            totalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(totalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(totalPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(totalGrossLabel)
                    .addComponent(totalVatLabel)
                    .addComponent(totalNetLabel)
                    .addComponent(totalCountLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(totalPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(totalVat, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                    .addComponent(totalNet, Alignment.LEADING)
                    .addComponent(totalCount, Alignment.LEADING)
                    .addComponent(totalGross))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(totalPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(totalNetCurrencyLabel)
                    .addComponent(totalVatCurrencyLabel)
                    .addComponent(totalGrossCurrencyLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        totalPanelLayout.setVerticalGroup(
            totalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(totalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(totalPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(totalCountLabel)
                    .addComponent(totalCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(totalPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(totalNetLabel)
                    .addComponent(totalNet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalNetCurrencyLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(totalPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(totalVatLabel)
                    .addComponent(totalVat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalVatCurrencyLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(totalPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(totalGrossLabel)
                    .addComponent(totalGross, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalGrossCurrencyLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Width 200 and height 0 are only the starting size; updateTotals swaps in a BorderLayout
        // holding the chart.
        chartPanel.setPreferredSize(new Dimension(200, 0));

        GroupLayout jPanel2Layout = new GroupLayout(chartPanel);
        chartPanel.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 200, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        invoicesPanel.setBorder(BorderFactory.createTitledBorder("Rechnungen"));

        invoiceCountLabel.setText("Anzahl:");

        invoiceCount.setEditable(false);
        invoiceCount.setHorizontalAlignment(SwingConstants.RIGHT);
        invoiceCount.setText("31.232,45");

        invoiceNetLabel.setText("Netto:");

        invoiceVatLabel.setText("USt:");

        invoiceGrossLabel.setText("Brutto:");

        invoiceNet.setEditable(false);
        invoiceNet.setHorizontalAlignment(SwingConstants.RIGHT);
        invoiceNet.setText("31.232,45");

        invoiceVat.setEditable(false);
        invoiceVat.setHorizontalAlignment(SwingConstants.RIGHT);
        invoiceVat.setText("31.232,45");

        invoiceGross.setEditable(false);
        invoiceGross.setHorizontalAlignment(SwingConstants.RIGHT);
        invoiceGross.setText("31.232,45");

        invoiceNetCurrencyLabel.setText("EUR");

        invoiceVatCurrencyLabel.setText("EUR");

        invoiceGrossCurrencyLabel.setText("EUR");

        GroupLayout invoicesPanelLayout = new GroupLayout(invoicesPanel);
        invoicesPanel.setLayout(invoicesPanelLayout);
        invoicesPanelLayout.setHorizontalGroup(
            invoicesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(invoicesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(invoicesPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(invoiceGrossLabel)
                    .addComponent(invoiceVatLabel)
                    .addComponent(invoiceNetLabel)
                    .addComponent(invoiceCountLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(invoicesPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(invoiceGross, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                    .addComponent(invoiceVat, Alignment.TRAILING)
                    .addComponent(invoiceCount)
                    .addComponent(invoiceNet))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(invoicesPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(invoiceVatCurrencyLabel)
                    .addComponent(invoiceNetCurrencyLabel)
                    .addComponent(invoiceGrossCurrencyLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        invoicesPanelLayout.setVerticalGroup(
            invoicesPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(invoicesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(invoicesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(invoiceCountLabel)
                    .addComponent(invoiceCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(invoicesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(invoiceNetLabel)
                    .addComponent(invoiceNet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceNetCurrencyLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(invoicesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(invoiceVatLabel)
                    .addComponent(invoiceVat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceVatCurrencyLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(invoicesPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(invoiceGrossLabel)
                    .addComponent(invoiceGross, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceGrossCurrencyLabel))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        // The parameter box, the three sum boxes and the chart sit in one row, with the leftover
        // width going to the trailing gap.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(parameterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(invoicesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(expensesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(totalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chartPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(188, Short.MAX_VALUE))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(chartPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                    .addComponent(parameterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(invoicesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(expensesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(totalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Icons are loaded from the classpath root; getResource returns null for a missing file,
        // which makes the ImageIcon construction fail, so these files have to be packaged.
        showButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N
        showButton.setToolTipText("Anzeigen");
        showButton.addActionListener(this::showButtonActionPerformed);

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.addActionListener(this::exportButtonActionPerformed);

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Ausdrucken");
        printButton.setFocusPainted(false);
        printButton.addActionListener(this::printButtonActionPerformed);

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(this::pdfButtonActionPerformed);

        // Eight columns and four empty rows; setDependencies relabels the headers by index and the
        // builder in updateTotals receives this table. The model is constructed with a reference
        // to this panel.
        table.setModel(new ReadOnlyTableModel2(this,
            new Object [][] {
                {null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Zahlungsdatum", "Rechnungsnr.", "Beleg", "Bezeichnung", "Konto", "Einnahme", "Ausgabe", "Saldo"
            }
        ));
        // With auto-resize off the preferred widths below are kept, and the scroll pane scrolls
        // sideways when they exceed its width.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column dragging is off, which keeps the view column order equal to the model order that
        // tableToCsv writes.
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new MousePressRelay(this));
        tableScroll.setViewportView(table);
        // The widths below address all eight columns, so they rely on the model having eight
        // columns.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(115);
            table.getColumnModel().getColumn(1).setPreferredWidth(110);
            table.getColumnModel().getColumn(2).setPreferredWidth(110);
            table.getColumnModel().getColumn(3).setPreferredWidth(400);
            table.getColumnModel().getColumn(4).setPreferredWidth(120);
            table.getColumnModel().getColumn(5).setPreferredWidth(120);
            table.getColumnModel().getColumn(6).setPreferredWidth(120);
            table.getColumnModel().getColumn(7).setPreferredWidth(120);
        }

        rowCountLabel.setText("[0]");

        initialLabel.setText("Initialwert:");

        initialValue.setText("jTextField3");

        // Toolbar row with the show, export, print and PDF buttons, the initial value input and
        // the row count, above the table, which takes all remaining height.
        GroupLayout jPanel3Layout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 1318, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(showButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(initialLabel)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(initialValue, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(rowCountLabel)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(pdfButton)
                        .addComponent(printButton)
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(rowCountLabel)
                            .addComponent(initialLabel)
                            .addComponent(initialValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(showButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exportButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                .addContainerGap())
        );

        // mainPanel keeps its preferred height, while toolbarPanel with the table stretches to the
        // bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints the same HTML the PDF export uses; any exception becomes a translated error dialog
     * instead of propagating out of the listener.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed//GEN-HEADEREND:event_printButtonActionPerformed

        String html = buildHtml();
        try {
            PdfReport.print(html, context.translateId(571));
        } catch (final Exception ex) {
            JOptionPane.showMessageDialog(this, context.translateId(403), context.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Asks for a target file and writes a semicolon-separated UTF-8 file with the date range, the
     * three sum columns and the table rows. The wait state starts first and is stopped on every
     * exit path, including a cancelled file choice.
     */
    private void exportButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exportButtonActionPerformed//GEN-HEADEREND:event_exportButtonActionPerformed

        context.startWaiting();
        // Default name is a translated prefix plus a timestamp from getTimestampFileSafe; the
        // dialog starts in the folder stored from the last balance export.
        String fileName = context.translateId(566) + " " + InvoiceHtmlBuilder.getTimestampFileSafe();
        String directory = context.getSettings().getVerzAuswertungenSaldo();
        File file = InvoiceHtmlBuilder.chooseFile(context, 1, 0, directory, fileName, false, true, false);
        if (file != null) {

            // The chosen folder is stored and saved at once, so the next export starts there even
            // if writing fails below.
            String parent = file.getParent();
            if (parent != null) {
                context.getSettings().setVerzAuswertungenSaldo(parent);
                context.saveSettings();
            }

            // Endung .csv ergänzen, falls sie fehlt
            String path = file.toString();
            // Outside macOS a missing .csv ending is added, comparing the last four characters
            // case-insensitively: report becomes report.csv, data.CSV is kept, and a path of four
            // characters or fewer always gets the ending. On macOS the chosen path is used
            // unchanged.
            if (!Controller.isMac()) {
                if (path.length() > 4) {
                    String ending = path.substring(path.length() - 4);
                    if (!ending.equalsIgnoreCase(".csv")) {
                        path = path + ".csv";
                    }
                } else {
                    path = path + ".csv";
                }
            }

            File csvFile = new File(path);
            try {
                // Layout: a date range row, a row with the three section titles in every second
                // column, then count, net, VAT and gross rows holding a label and value pair per
                // section, a blank line and the table. Values are copied from the display fields
                // with any euro sign removed, so expense values keep their minus sign.
                StringBuilder sb = new StringBuilder();
                sb.append(context.translateId(574) + ";");
                sb.append(fromDate.getText());
                sb.append(";" + context.translateId(405) + ";");
                sb.append(toDate.getText());
                sb.append(System.getProperty("line.separator"));
                sb.append(context.translateId(573) + ";;" + context.translateId(157) + ";;" + context.translateId(558));
                sb.append(System.getProperty("line.separator"));
                sb.append(context.translateId(173) + ";");
                sb.append(invoiceCount.getText());
                sb.append(";" + context.translateId(173) + ";");
                sb.append(expenseCount.getText());
                sb.append(";" + context.translateId(173) + ";");
                sb.append(totalCount.getText());
                sb.append(System.getProperty("line.separator"));
                sb.append(context.translateId(181) + ";");
                sb.append(invoiceNet.getText().replace("\u20ac", ""));
                sb.append(";" + context.translateId(181) + ";");
                sb.append(expenseNet.getText().replace("\u20ac", ""));
                sb.append(";" + context.translateId(181) + ";");
                sb.append(totalNet.getText().replace("\u20ac", ""));
                sb.append(System.getProperty("line.separator"));
                sb.append(context.translateId(576) + ";");
                sb.append(invoiceVat.getText().replace("\u20ac", ""));
                sb.append(";" + context.translateId(576) + ";");
                sb.append(expenseVat.getText().replace("\u20ac", ""));
                sb.append(";" + context.translateId(576) + ";");
                sb.append(totalVat.getText().replace("\u20ac", ""));
                sb.append(System.getProperty("line.separator"));
                sb.append(context.translateId(183) + ";");
                sb.append(invoiceGross.getText().replace("\u20ac", ""));
                sb.append(";" + context.translateId(183) + ";");
                sb.append(expenseGross.getText().replace("\u20ac", ""));
                sb.append(";" + context.translateId(183) + ";");
                sb.append(totalGross.getText().replace("\u20ac", ""));
                sb.append(System.getProperty("line.separator"));
                sb.append(System.getProperty("line.separator"));
                sb.append(tableToCsv(table));
                String content = sb.toString();

                // Encoded as UTF-8 whatever the platform default is, while line breaks use the
                // platform separator from line.separator.
                Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvFile), "UTF-8"));
                writer.write(content);
                writer.close();
            } catch (final IOException ex) {
                // On a write error the wait state ends before the dialog appears, and the method
                // returns without the success message.
                ex.printStackTrace();
                context.stopWaiting();
                JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), context.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }

            // On success stopWaiting runs here and once more after the if block.
            context.stopWaiting();
            JOptionPane.showMessageDialog(this, context.translateId(379), context.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        }
        context.stopWaiting();
    }//GEN-LAST:event_exportButtonActionPerformed

    private void pdfButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdfButtonActionPerformed//GEN-HEADEREND:event_pdfButtonActionPerformed
        // The PDF title is a translated heading plus today's date; choosing the file and writing
        // it are left to exportPdf.
        InvoiceHtmlBuilder.exportPdf(context, context.translateId(572) + " " + InvoiceHtmlBuilder.formatToday(context), buildHtml());
    }//GEN-LAST:event_pdfButtonActionPerformed

    private void showButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showButtonActionPerformed//GEN-HEADEREND:event_showButtonActionPerformed

        showSelectedRow();
    }//GEN-LAST:event_showButtonActionPerformed

    /**
     * Updates the show button from the selection: exactly one selected row other than the first or
     * last enables it, and a double click on such a row opens it; the first or last row disables
     * it. An empty selection changes nothing.
     */
    void tableMouseClicked(MouseEvent evt) {
        int[] selected = table.getSelectedRows();

        if (selected.length == 1) {
            int sel = selected[0];
            if (sel == 0 || sel == table.getRowCount() - 1) {
                showButton.setEnabled(false);
                return;
            }
            showButton.setEnabled(true);
            if (evt.getClickCount() == 2) {
                showSelectedRow();
            }
        }
    }

    /**
     * Ignored until reloadAccounts finishes, because clearing and refilling the combo there can
     * fire this listener; afterwards each account choice rebuilds the report.
     */
    private void accountComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_accountComboActionPerformed//GEN-HEADEREND:event_accountComboActionPerformed

        if (!ready) {
            return;
        }

        this.updateTotals();

    }//GEN-LAST:event_accountComboActionPerformed

    /**
     * Same ready guard as the account combo; each toggle rebuilds the report with the new
     * paid-only setting.
     */
    private void paidOnlyBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_paidOnlyBoxActionPerformed//GEN-HEADEREND:event_paidOnlyBoxActionPerformed

        if (!ready) {
            return;
        }

        this.updateTotals();
    }//GEN-LAST:event_paidOnlyBoxActionPerformed
    /**
     * Writes the model's column names, then every model row, each value followed by a semicolon,
     * so every line ends with a separator: columns A and B give the header A;B;. Each cell is cast
     * to String and stripped of the euro sign, so every cell must hold a non-null String.
     */
    private static String tableToCsv(final JTable table) {
        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            sb.append(table.getModel().getColumnName(i));
            sb.append(";");
        }
        sb.append(System.getProperty("line.separator"));

        for (int j = 0; j < table.getModel().getRowCount(); j++) {
            for (int i = 0; i < table.getModel().getColumnCount(); i++) {
                final String val = ((String) (table.getModel().getValueAt(j, i)));
                sb.append(val.replace("\u20ac", ""));
                sb.append(";");
            }
            sb.append(System.getProperty("line.separator"));
        }
        return sb.toString();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton exportButton;
    private JCheckBox paidOnlyBox;
    private JButton pdfButton;
    private JButton printButton;
    private JLabel rowCountLabel;
    /**
     * Package-private, unlike most labels: showButton, table and the input and sum fields are
     * reachable from other classes in this package.
     */
    JButton showButton;
    JTable table;
    private JPanel chartPanel;
    private JComboBox accountCombo;
    private JLabel accountLabel;
    private JPanel expensesPanel;
    JTextField expenseCount;
    private JLabel expenseCountLabel;
    JTextField expenseGross;
    private JLabel expenseGrossCurrencyLabel;
    private JLabel expenseGrossLabel;
    JTextField expenseNet;
    private JLabel expenseNetCurrencyLabel;
    private JLabel expenseNetLabel;
    JTextField expenseVat;
    private JLabel expenseVatCurrencyLabel;
    private JLabel expenseVatLabel;
    JTextField fromDate;
    private JLabel fromLabel;
    private JLabel initialLabel;
    private JTextField initialValue;
    JTextField invoiceCount;
    private JLabel invoiceCountLabel;
    JTextField invoiceGross;
    private JLabel invoiceGrossCurrencyLabel;
    private JLabel invoiceGrossLabel;
    JTextField invoiceNet;
    private JLabel invoiceNetCurrencyLabel;
    private JLabel invoiceNetLabel;
    JTextField invoiceVat;
    private JLabel invoiceVatCurrencyLabel;
    private JLabel invoiceVatLabel;
    private JPanel invoicesPanel;
    private JPanel mainPanel;
    private JPanel parameterPanel;
    private JPanel toolbarPanel;
    JTextField toDate;
    private JLabel toLabel;
    JTextField totalCount;
    private JLabel totalCountLabel;
    JTextField totalGross;
    private JLabel totalGrossCurrencyLabel;
    private JLabel totalGrossLabel;
    JTextField totalNet;
    private JLabel totalNetCurrencyLabel;
    private JLabel totalNetLabel;
    private JPanel totalPanel;
    JTextField totalVat;
    private JLabel totalVatCurrencyLabel;
    private JLabel totalVatLabel;
    private JScrollPane tableScroll;
    // End of variables declaration//GEN-END:variables

}
