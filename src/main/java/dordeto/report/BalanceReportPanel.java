/*
 * Builds a balance summary of invoices and expenses for a period and an optional account: a table
 * of entries, count and net, tax and gross totals in three blocks, and a two-slice pie chart.
 * refresh takes the period from the ReportPeriodPanel and the account names from the database,
 * then calls updateSummary. That method copies the widget values into the shared ReportFilter,
 * lets a new ReportTableBuilder fill the table and return ReportTotals, writes those totals into
 * read-only fields and redraws the chart. The ready flag stops widget events from rebuilding the
 * summary mid-refresh. Print, PDF and CSV exports reread the field texts and the table.
 */
package dordeto.report;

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
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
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
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui.InvoiceHelper;
import dordeto.util.ChartColors;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Data first appears on the first refresh: the constructor only lays out widgets, translates
 * labels and attaches the input fields. The widget handler methods are package-private, and none
 * of this class's own code calls them; the forwarder objects registered in initComponents each
 * receive this panel.
 */
public class BalanceReportPanel extends JPanel implements Refreshable {

    /**
     * Static, so every instance shares it. localize() overwrites it on each construction, and the
     * print action passes it to PdfReport.print.
     */
    public static String exportPath;

    /**
     * Supplies the selected month and year that refresh compares against its cache, and the from
     * and to texts that refresh copies into the date fields; nothing else in this class reads it.
     */
    private ReportPeriodPanel periodPanel;

    /**
     * Source of translated texts, settings, the database and the main frame; every label, dialog
     * title and message in this panel is fetched through its translateId.
     */
    Controller context;

    /**
     * Month and year that refresh last loaded. Both start at -1, and clearCache resets them to -1,
     * so the next refresh reloads unless the period panel reports -1 for both. Example: with month
     * 3 cached and the panel still on month 3 of the same year, refresh returns at once.
     */
    private int cachedMonth = -1;
    private int cachedYear = -1;
    /**
     * Replaced on every updateSummary call that reaches populateTable. openSelectedEntry maps a
     * table row index back to its entry object through it, so it has to be the builder that filled
     * the table currently on screen.
     */
    private ReportTableBuilder tableBuilder;
    /**
     * One filter object reused by every updateSummary. Amount, dates and the unpaid flag are
     * overwritten each time. The account is only overwritten when the combo box has selected index
     * 0 or a non-null selected item; with no selection the account keeps its previous value.
     */
    private ReportFilter filter = new ReportFilter();

    /**
     * False until refresh has set up the combo box, check box and date fields. The action handlers
     * and isReady read it, so events fired while refresh rebuilds the combo box items cannot start
     * a summary from half-built input.
     */
    boolean ready = false;

    /**
     * initComponents must run first because localize, the unit labels and FieldBinder.attach all
     * touch widgets it creates. localize comes after context is stored because it reads every text
     * through context.
     */
    public BalanceReportPanel(ReportPeriodPanel period, Controller context) {
        initComponents();

        this.periodPanel = period;
        this.context = context;

        localize();

        // Only the two date fields are passed to TextFieldLimiter.setEnabled when this flag is
        // set; the initial value field, account box and check box are left as they are.
        if (InvoiceHtmlBuilder.isLzFlagSet(context)) {
            TextFieldLimiter.setEnabled(fromDateField, false);
            TextFieldLimiter.setEnabled(toDateField, false);
        }
        // localize already set these nine unit labels from context.getCurrencySymbol. The
        // getWaehrungZeichen value written here replaces that, so it is the text the labels
        // actually show.
        invoiceNetUnit.setText(context.getSettings().getWaehrungZeichen());
        invoiceTaxUnit.setText(context.getSettings().getWaehrungZeichen());
        invoiceGrossUnit.setText(context.getSettings().getWaehrungZeichen());

        expenseNetUnit.setText(context.getSettings().getWaehrungZeichen());
        expenseTaxUnit.setText(context.getSettings().getWaehrungZeichen());
        expenseGrossUnit.setText(context.getSettings().getWaehrungZeichen());

        totalNetUnit.setText(context.getSettings().getWaehrungZeichen());
        totalTaxUnit.setText(context.getSettings().getWaehrungZeichen());
        totalGrossUnit.setText(context.getSettings().getWaehrungZeichen());

        // The code 0 given to each attach call matches the only case onAction acts on. That case
        // checks that both dates parse and then rebuilds the summary. A change to the initial
        // value that arrives through onAction(0) is therefore only applied while both date texts
        // can be read.
        FieldBinder.attach(this, fromDateField, 0);
        FieldBinder.attach(this, toDateField, 0);
        FieldBinder.attach(this, initialValueField, 0);
    }

    /**
     * Reloads only when the period panel's month or year differs from the cached pair. Otherwise
     * it returns without touching any widget, so the user's edits to the dates, account or check
     * box survive a repeated refresh for the same period.
     */
    public final void refresh() {
        if (cachedMonth != periodPanel.getSelectedMonth() || cachedYear != periodPanel.getSelectedYear()) {
            cachedMonth = periodPanel.getSelectedMonth();
            cachedYear = periodPanel.getSelectedYear();
        } else {
            return;
        }

        // Cleared before the combo box is rebuilt because removeAllItems and addItem change the
        // selection and can fire action events. Without this, those events would run updateSummary
        // on a partly filled box.
        ready = false;
        // Index 0 is always this leading entry, which updateSummary turns into a null account. The
        // account names follow from index 1 on, in the order getEntries returns them. Adding to
        // the emptied model also selects this first entry, so a selected item exists afterwards.
        accountComboBox.removeAllItems();
        accountComboBox.addItem(context.translateId(567));

        // load all bank accounts
        List<GeldkontoDto> accounts = context.getDatabase().getLeistungService().getEntries();
        for (GeldkontoDto account : accounts) {
            accountComboBox.addItem(account.getName());
        }

        // Each reload resets the check box to selected, discarding the user's previous choice.
        // setSelected fires item and change events but no action event, so this alone does not
        // start a summary.
        paidOnlyCheckBox.setSelected(true);

        // The date texts are copied verbatim from the period panel, so their format must be one
        // that InvoiceHelper.parseLocalizedDate can read when updateSummary parses them.
        fromDateField.setText(periodPanel.getFromText());
        toDateField.setText(periodPanel.getToText());

        // show the summary JTable after the date fields have been initialized
        ready = true;
        // ready is set before this call so that later widget events rebuild the summary. The call
        // itself does not check ready and builds the table from the input set above.
        updateSummary();
    }

    /**
     * Rebuilds everything from the current widget values: the filter, the table, the twelve
     * summary fields, the row count and the chart. Within this class it is called from refresh,
     * from onAction when both dates parse, and from the account and check box handlers once ready
     * is true. If populateTable throws, an error dialog appears, and the fields, chart and row
     * count keep their previous contents.
     */
    final void updateSummary() {
        // (collect criteria to filter data)
        TmBetrag initial = TmBetrag.parseGuiToTmbetrag_OhneException(context, initialValueField.getText());
        // The parsed initial value becomes the filter's amount. localize empties this field, so
        // the first summary after construction parses an empty string here.
        filter.setAmount(initial);

        // Unlike onAction, refresh and the combo and check box handlers reach this method without
        // first checking that both date texts parse.
        Date from = InvoiceHelper.parseLocalizedDate(context, fromDateField.getText());
        filter.setFromDate(from);

        Date to = InvoiceHelper.parseLocalizedDate(context, toDateField.getText());
        filter.setToDate(to);

        // Index 0 is the leading entry that refresh adds before the account names, so it becomes a
        // null account. Any other selected item is passed on as the text Helpers.getComboText
        // reads from the box.
        if (accountComboBox.getSelectedIndex() == 0) {
            filter.setAccount((String) null);
        } else if (accountComboBox.getSelectedItem() != null) {
            if (accountComboBox.getSelectedIndex() == 0) {
                // this is the unselected state
                filter.setAccount((String) null);
            } else {
                String text = Helpers.getComboText(accountComboBox);
                filter.setAccount(text);
            }
        }
        // Selected by default, and reset to selected on every reload in refresh.
        filter.setExcludeUnpaid(paidOnlyCheckBox.isSelected());

        // build the data model and connect everything with the GUI
        tableBuilder = new ReportTableBuilder(context, filter);
        ReportTotals totals;
        try {
            // populateTable fills the given table and returns the sums the fields below display.
            // Any exception it throws ends the update here with the translated error dialog.
            totals = tableBuilder.populateTable(table);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(BalanceReportPanel.this,
                    context.translateId(568),
                    context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Single selection is set again once the table is populated; openSelectedEntry and
        // tableMousePressed both act only on exactly one selected row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Aktualisiere die Zahlenfelder
        invoiceCountField.setText(totals.getInvoiceCount() + "");
        // Counts are turned into text by concatenating an empty string; amounts are formatted for
        // the context by getTmbetragToGui.
        invoiceNetField.setText(totals.getInvoiceNet().getTmbetragToGui(context) + "");
        invoiceTaxField.setText(totals.getInvoiceVat().getTmbetragToGui(context) + "");
        invoiceGrossField.setText(totals.getInvoiceGross().getTmbetragToGui(context) + "");

        // Expense amounts get a minus sign placed before the formatted text, so a gross expense
        // formatted as 250,00 shows as -250,00; the count gets no sign. buildHtml and buildCsv
        // copy these texts with the sign included.
        expenseCountField.setText(totals.getExpenseCount() + "");
        // Ausgaben mit einem negativen Vorzeichen ausweisen
        expenseNetField.setText("-" + totals.getExpenseNet().getTmbetragToGui(context));
        expenseTaxField.setText("-" + totals.getExpenseVat().getTmbetragToGui(context));
        expenseGrossField.setText("-" + totals.getExpenseGross().getTmbetragToGui(context));

        // The total block shows getTotalCount and the balance values from ReportTotals;
        // ReportTotals decides how they are combined, not this method.
        totalCountField.setText(totals.getTotalCount() + "");
        totalNetField.setText(totals.getBalanceNet().getTmbetragToGui(context) + "");
        totalTaxField.setText(totals.getBalanceVat().getTmbetragToGui(context) + "");
        totalGrossField.setText(totals.getBalanceGross().getTmbetragToGui(context) + "");

        // Counts every row of the table as it now stands, including the first and last rows that
        // openSelectedEntry refuses to open.
        rowCountLabel.setText("[" + table.getRowCount() + "]");
        // After a rebuild the old selection may point at a different entry, so viewing stays
        // disabled until tableMousePressed enables it for a valid row.
        viewButton.setEnabled(false);
        // The chart is drawn last. A failure inside updateChart is only logged, so the fields
        // above are filled either way.
        updateChart(totals);
    }

    private void updateChart(ReportTotals totals) {
        try {
            TmBetrag expenses = totals.getExpenseGross();
            TmBetrag sales = totals.getInvoiceGross();

            // Create a simple pie chart
            DefaultPieDataset pieDataset = new DefaultPieDataset();
            double expenseValue = expenses.toDouble();
            // Slice keys are translated strings. If both translateId calls returned the same text,
            // the second setValue would overwrite the first and leave a single slice.
            pieDataset.setValue(context.translateId(157), expenseValue);
            double salesValue = sales.toDouble();
            pieDataset.setValue(context.translateId(547), salesValue);

            // The flags after the dataset turn the legend off, tooltips on and URLs off.
            JFreeChart pieChart = ChartFactory.createPieChart(context.translateId(575), pieDataset, false, true, false);

            ChartPanel cp = new ChartPanel(pieChart);
            // 161 pixels high, the same preferred height chartPanel has in the content panel's
            // vertical layout, with a preferred width of 300 pixels.
            cp.setPreferredSize(new Dimension(300, 161));

            // Legende
            pieChart.getLegend();
            // The cast holds because createPieChart builds its chart on a PiePlot.
            PiePlot piePlot = (PiePlot) pieChart.getPlot();
            piePlot.setBackgroundPaint(Color.white);
            // Colors are keyed by the same translated strings used in the dataset, so they only
            // reach a slice when they come from the same translateId calls.
            piePlot.setSectionPaint(context.translateId(157), ChartColors.expenseColor);
            piePlot.setSectionPaint(context.translateId(547), ChartColors.invoiceColor);

            // The pattern {0} ({2}) shows the slice key followed by its share in the default
            // locale's percent format. In the example above, the invoice slice shows its key and
            // about 75%.
            piePlot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
                    NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

            // The GroupLayout from initComponents is swapped for a BorderLayout before adding the
            // chart. A component added to a GroupLayout container without being placed in its
            // groups makes layout fail with an exception.
            chartPanel.removeAll();
            chartPanel.setLayout(new BorderLayout());
            chartPanel.add(cp);
            chartPanel.repaint();
            // repaint, updateUI and paintAll on the panel's current graphics together make the new
            // chart appear at once instead of waiting for the next layout pass.
            chartPanel.updateUI();
            chartPanel.paintAll(chartPanel.getGraphics());
        } catch (Exception ex) {
            Logger.getLogger(BalanceReportPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Resets both cached values to -1, so the next refresh reloads accounts, dates and the summary
     * even when the period has not changed. It rebuilds nothing by itself.
     */
    public final void clearCache() {
        cachedMonth = -1;
        cachedYear = -1;
    }

    /**
     * Opens the entry behind the single selected row. For expenses it switches the main frame to
     * its settings tab and shows an ExpenseDialog; for invoices it switches to the invoice tab and
     * calls openInvoice in view mode. A row object of any other type does nothing. The first and
     * last rows, and having no row selected, produce translated error dialogs.
     */
    final void openSelectedEntry() {
        int[] selectedRows = table.getSelectedRows();
        // With SINGLE_SELECTION set on the table, the array holds 0 or 1 indexes, so the else
        // branch below handles the no-selection case.
        if (selectedRows.length == 1) {
            // Row 0 and the last row are rejected before any lookup, so getRow only receives
            // indexes from 1 to rowCount - 2. With 5 rows, that is 1 to 3.
            int selectedRow = selectedRows[0];
            // erste und letzte Zeile sind nicht auswählbar
            if (selectedRow == 0 || selectedRow == table.getRowCount() - 1) {
                JOptionPane.showMessageDialog(BalanceReportPanel.this,
                        context.translateId(569),
                        context.translateId(29), JOptionPane.ERROR_MESSAGE);
            } else {
                // The view row index goes to getRow unchanged, so this relies on the table showing
                // rows in the order the builder filled them.
                Object row = tableBuilder.getRow(selectedRow);
                if (row instanceof AusgabeDto) {
                    context.getMainFrame().showSettingsTab();
                    AusgabeDto selectedExpense = (AusgabeDto) row;
                    ExpenseDialog dc = new ExpenseDialog(context, selectedExpense);
                    dc.setVisible(true);
                } else if (row instanceof RechnungDto) {
                    context.getMainFrame().showInvoiceTab();
                    RechnungDto selectedInvoice = (RechnungDto) row;
                    context.getMainFrame().getInvoiceTab().openInvoice("view", selectedInvoice);
                }
            }
        } else {
            JOptionPane.showMessageDialog(BalanceReportPanel.this,
                    context.translateId(570),
                    context.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reports the ready flag: false before the first refresh and while refresh rebuilds the combo
     * box, true afterwards.
     */
    @Override
    public final boolean isReady() {
        if (ready) {
            return true;
        }
        return false;
    }

    /**
     * Code 0 is the only action handled. It rebuilds the summary only when both date texts parse
     * to non-null dates, so while either date cannot be read the table and totals keep their
     * previous state. Every other code is ignored.
     */
    @Override
    public final void onAction(int code) {
        switch (code) {
            case 0:
                // prüfe, ob der eingegebene Text in den beiden Datumsfeldern gültig ist
                Date from = InvoiceHelper.parseLocalizedDate(context, fromDateField.getText());
                Date to = InvoiceHelper.parseLocalizedDate(context, toDateField.getText());
                if (from != null && to != null) {
                    // Aktualisiere die Daten
                    updateSummary();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Assembles a complete HTML page from PdfReport's screen style, a heading, today's date, the
     * period and account as shown in the widgets, a table of the summary fields, and finally the
     * entry table rendered by PdfReport.tableToHtml. Field texts are copied as displayed, so
     * expense values keep their leading minus sign. Printing and PDF export both use this output.
     */
    final String buildHtml() {
        // The leading space separates amount and symbol, so a net text of 1.234,56 is followed by
        // a space and the value of getWaehrungZeichen.
        String currency = " " + context.getSettings().getWaehrungZeichen();
        // The summary table has an empty corner cell, three column headings and four rows for
        // count, net, tax and gross. Each row holds the invoice, expense and total texts in that
        // order. getSelectedItem must not be null here; refresh's first addItem selects the
        // leading entry, so a selection exists after any refresh.
        String html = "<html><head><style>"
                + PdfReport.screenStyle
                + "</style></head><body><h1>"
                + context.translateId(572)
                + "</h1><p>"
                + InvoiceHtmlBuilder.formatToday(context)
                + ", "
                + context.translateId(10)
                + "</p>"
                + // Zeitraum und Geldkonto zusammenfassen
                "<p>"
                + context.translateId(559)
                + ": "
                + fromDateField.getText()
                + "<br />"
                + context.translateId(198)
                + ": "
                + toDateField.getText()
                + "<br/>"
                + context.translateId(226)
                + ": "
                + accountComboBox.getSelectedItem().toString()
                + "</p>"
                +
                // Zusammenfassung der Zahlen
                "<table><tr><th></th><th>"
                + context.translateId(573)
                + "</th><th>"
                + context.translateId(157)
                + "</th><th>"
                + context.translateId(558)
                + "</th></tr>"
                + "<tr><th>"
                + context.translateId(173)
                + "</th><td>"
                + invoiceCountField.getText()
                + "</td><td>"
                + expenseCountField.getText()
                + "</td><td>"
                + totalCountField.getText()
                + "</td></tr>"
                + "<tr><th>"
                + context.translateId(181)
                + "</th><td>"
                + invoiceNetField.getText()
                + currency
                + "</td><td>"
                + expenseNetField.getText()
                + currency
                + "</td><td>"
                + totalNetField.getText()
                + currency
                + "</td></tr>"
                + "<tr><th>"
                + context.translateId(182)
                + "</th><td>"
                + invoiceTaxField.getText()
                + currency
                + "</td><td>"
                + expenseTaxField.getText()
                + currency
                + "</td><td>"
                + totalTaxField.getText()
                + currency
                + "</td></tr>"
                + "<tr><th>"
                + context.translateId(183)
                + "</th><td>"
                + invoiceGrossField.getText()
                + currency
                + "</td><td>"
                + expenseGrossField.getText()
                + currency
                + "</td><td>"
                + totalGrossField.getText()
                + currency
                + "</td></tr></table>"
                + "<br />";

        // Anschließend wird die Tabelle an das HTML-Dokument angehängt
        html += PdfReport.tableToHtml(table);

        html += "</body></html>";
        return html;
    }

    /**
     * Writes the model of the given table as semicolon-separated lines: one line of column names,
     * then one line per model row, walking the model rather than the view. Every field, the last
     * one included, is followed by a semicolon, so 8 columns give 8 semicolons per line.
     */
    private static String tableToCsv(JTable table) {
        StringBuilder report = new StringBuilder();

        // 1) Zeile mit den Spaltennamen
        for (int columnIndex = 0; columnIndex < table.getModel().getColumnCount(); columnIndex++) {
            // Names come from the table model's getColumnName, not from the header values localize
            // sets on the TableColumns, so the CSV shows whatever names the current model reports.
            report.append(table.getModel().getColumnName(columnIndex));
            report.append(";");
        }
        // line.separator makes line ends follow the platform, for example a carriage return and
        // line feed on Windows and a single line feed on Unix-like systems.
        report.append(System.getProperty("line.separator"));

        // 2) Weitere Zeilen mit den Werten
        for (int rowIndex = 0; rowIndex < table.getModel().getRowCount(); rowIndex++) {
            for (int columnIndex = 0; columnIndex < table.getModel().getColumnCount(); columnIndex++) {
                // Each cell must be a non-null String, because the value is cast to String and
                // then replace is called on it.
                String value = (String) table.getModel().getValueAt(rowIndex, columnIndex);

                // currency symbols should be removed
                value = value.replace("€", "");

                report.append(value);
                report.append(";");
            }
            report.append(System.getProperty("line.separator"));
        }
        return report.toString();
    }

    // Zusammenfassung und Tabelle als CSV-Text
    private String buildCsv() {
        // Writes a line with the period, a heading line, four lines for count, net, tax and gross,
        // an empty line, and then the entry table from tableToCsv. Each summary line repeats its
        // label before every value, giving six fields: label;invoice;label;expense;label;total.
        // Example: with 3 invoices, 2 expenses and a total count of 5, the count line reads
        // L;3;L;2;L;5, where L is the translated label.
        String lineSeparator = System.getProperty("line.separator");
        StringBuilder report = new StringBuilder();
        report.append(context.translateId(574) + ";");
        report.append(fromDateField.getText());
        report.append(";" + context.translateId(405) + ";");
        report.append(toDateField.getText());
        report.append(lineSeparator);
        // Double semicolons leave an empty field after each heading, so each heading sits above
        // the label column of its label and value pair.
        report.append(context.translateId(573) + ";;" + context.translateId(157) + ";;" + context.translateId(558));
        report.append(lineSeparator);
        // Counts are written as shown. The amount lines below strip euro signs from the field text
        // but keep the minus sign that updateSummary put before expense amounts.
        report.append(context.translateId(173) + ";");
        report.append(invoiceCountField.getText());
        report.append(";" + context.translateId(173) + ";");
        report.append(expenseCountField.getText());
        report.append(";" + context.translateId(173) + ";");
        report.append(totalCountField.getText());
        report.append(lineSeparator);
        report.append(context.translateId(181) + ";");
        report.append(invoiceNetField.getText().replace("€", ""));
        report.append(";" + context.translateId(181) + ";");
        report.append(expenseNetField.getText().replace("€", ""));
        report.append(";" + context.translateId(181) + ";");
        report.append(totalNetField.getText().replace("€", ""));
        report.append(lineSeparator);
        report.append(context.translateId(576) + ";");
        report.append(invoiceTaxField.getText().replace("€", ""));
        report.append(";" + context.translateId(576) + ";");
        report.append(expenseTaxField.getText().replace("€", ""));
        report.append(";" + context.translateId(576) + ";");
        report.append(totalTaxField.getText().replace("€", ""));
        report.append(lineSeparator);
        report.append(context.translateId(183) + ";");
        report.append(invoiceGrossField.getText().replace("€", ""));
        report.append(";" + context.translateId(183) + ";");
        report.append(expenseGrossField.getText().replace("€", ""));
        report.append(";" + context.translateId(183) + ";");
        report.append(totalGrossField.getText().replace("€", ""));
        report.append(lineSeparator);
        // The second separator leaves one empty line between the summary block and the entry
        // table.
        report.append(lineSeparator);
        report.append(tableToCsv(table));
        return report.toString();
    }

    /**
     * Rebuilds the summary on an account change only when ready, so the events caused by refresh's
     * removeAllItems and addItem calls are ignored.
     */
    void accountComboBoxActionPerformed(ActionEvent evt) {
        if (ready) {
            updateSummary();
        }
    }

    /**
     * Same guard as the account handler; a click before the first refresh only toggles the box.
     */
    void paidOnlyCheckBoxActionPerformed(ActionEvent evt) {
        if (ready) {
            updateSummary();
        }
    }

    /**
     * Delegates to openSelectedEntry, which shows its own error dialogs for an invalid selection.
     */
    void viewButtonActionPerformed(ActionEvent evt) {
        openSelectedEntry();
    }

    /**
     * Asks for a target file, starting in the saved export directory and offering a name built
     * from a translated word and a file-safe timestamp. It then stores the chosen folder in the
     * settings, adds .csv where needed and writes the buildCsv output as UTF-8. When chooseFile
     * returns null, only the final stopWaiting runs. Success and write failure each end with a
     * dialog.
     */
    void exportButtonActionPerformed(ActionEvent evt) {
        context.startWaiting();
        String fileName = context.translateId(566) + " " + InvoiceHtmlBuilder.getTimestampFileSafe();
        String exportDirectory = context.getSettings().getVerzAuswertungenSaldo();
        File file = InvoiceHtmlBuilder.chooseFile(context, 1, 0, exportDirectory, fileName, false, true, false);
        if (file != null) {
            String parent = file.getParent();
            // A path without a parent directory leaves the saved directory unchanged, so the next
            // export starts where the last export with a parent did.
            if (parent != null) {
                context.getSettings().setVerzAuswertungenSaldo(parent);
                context.saveSettings();
            }
            String path = file.toString();
            // Endung .csv ergänzen, falls sie fehlt
            if (!Controller.isMac()) {
                // Except on Mac, .csv is appended unless the last four characters already equal
                // .csv in any letter case. Examples: a path ending in report becomes report.csv,
                // one ending in DATA.CSV stays as it is, and a path of four characters or fewer
                // always gets the suffix.
                if (path.length() > 4) {
                    String extension = path.substring(path.length() - 4);
                    if (!extension.equalsIgnoreCase(".csv")) {
                        path = path + ".csv";
                    }
                } else {
                    path = path + ".csv";
                }
            }
            // The file is opened with FileOutputStream, so an existing file at that path is
            // overwritten without a further prompt.
            File csvFile = new File(path);
            try {
                String csv = buildCsv();
                // UTF-8 is named explicitly, so the content is encoded the same way on every
                // platform.
                Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvFile), "UTF-8"));
                writer.write(csv);
                writer.close();
            } catch (IOException ex) {
                // On a write failure, the stack trace goes to standard error, waiting ends, and
                // the exception text appears in an error dialog. The method then returns before
                // the success message.
                ex.printStackTrace();
                context.stopWaiting();
                JOptionPane.showMessageDialog(BalanceReportPanel.this,
                        ex.toString(),
                        context.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }
            context.stopWaiting();
            JOptionPane.showMessageDialog(BalanceReportPanel.this,
                    context.translateId(379),
                    context.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        }
        // Runs on every path that does not return early, including after the success dialog and
        // when no file was chosen.
        context.stopWaiting();
    }

    /**
     * Prints the same HTML that the PDF export uses. PdfReport.print receives the static
     * exportPath that localize set, and any exception becomes a translated error dialog.
     */
    void printButtonActionPerformed(ActionEvent evt) {
        String html = buildHtml();
        try {
            PdfReport.print(html, exportPath);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(BalanceReportPanel.this,
                    context.translateId(403),
                    context.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The PDF title joins a translated heading and today's date as formatted by
     * InvoiceHtmlBuilder.formatToday; the HTML is rebuilt from the current field texts on every
     * click.
     */
    void pdfButtonActionPerformed(ActionEvent evt) {
        InvoiceHtmlBuilder.exportPdf(context,
                context.translateId(572) + " " + InvoiceHtmlBuilder.formatToday(context), buildHtml());
    }

    /**
     * Keeps the view button in step with the selection on each mouse press. The button is disabled
     * for the first or last row and enabled for any other single row, and a double click on such a
     * row opens it. A press that leaves no single row selected changes nothing, so the button
     * keeps its previous state.
     */
    void tableMousePressed(MouseEvent evt) {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length == 1) {
            int selectedRow = selectedRows[0];
            // Returning here also stops a double click on the first or last row from opening
            // anything, and no error dialog is shown, unlike in openSelectedEntry.
            if (selectedRow == 0 || selectedRow == table.getRowCount() - 1) {
                viewButton.setEnabled(false);
                return;
            }
            viewButton.setEnabled(true);
            // getClickCount is 2 on the second press of a double click, so the first press has
            // already enabled the button.
            if (evt.getClickCount() == 2) {
                openSelectedEntry();
            }
        }
    }

    /**
     * Widgets set up in initComponents. The summary text fields are the only stored copy of the
     * last totals: buildHtml and buildCsv read their texts, not a ReportTotals object. Several of
     * these fields are package-private rather than private.
     */
    private JPanel contentPanel;
    private JPanel parameterPanel;
    private JComboBox accountComboBox;
    private JLabel accountLabel;
    private JCheckBox paidOnlyCheckBox;
    private JLabel fromLabel;
    private JLabel toLabel;
    JTextField fromDateField;
    JTextField toDateField;
    private JPanel expensePanel;
    private JLabel expenseCountLabel;
    JTextField expenseCountField;
    private JLabel expenseNetLabel;
    private JLabel expenseTaxLabel;
    private JLabel expenseGrossLabel;
    JTextField expenseNetField;
    JTextField expenseTaxField;
    JTextField expenseGrossField;
    private JLabel expenseNetUnit;
    private JLabel expenseTaxUnit;
    private JLabel expenseGrossUnit;
    private JPanel totalSumPanel;
    private JLabel totalCountLabel;
    JTextField totalCountField;
    private JLabel totalNetLabel;
    private JLabel totalTaxLabel;
    private JLabel totalGrossLabel;
    JTextField totalNetField;
    JTextField totalTaxField;
    JTextField totalGrossField;
    private JLabel totalNetUnit;
    private JLabel totalTaxUnit;
    private JLabel totalGrossUnit;
    private JPanel chartPanel;
    private JPanel invoiceSumPanel;
    private JLabel invoiceCountLabel;
    JTextField invoiceCountField;
    private JLabel invoiceNetLabel;
    private JLabel invoiceTaxLabel;
    private JLabel invoiceGrossLabel;
    JTextField invoiceNetField;
    JTextField invoiceTaxField;
    JTextField invoiceGrossField;
    private JLabel invoiceNetUnit;
    private JLabel invoiceTaxUnit;
    private JLabel invoiceGrossUnit;
    private JPanel tablePanel;
    JTable table;
    private JScrollPane tableScroll;
    JButton viewButton;
    private JButton printButton;
    private JButton pdfButton;
    private JButton exportButton;
    private JLabel rowCountLabel;
    private JLabel initialValueLabel;
    private JTextField initialValueField;

    /**
     * Creates every widget, sets fixed texts, listeners and icons, and uses GroupLayout to place
     * five panels in a row above a table panel. localize later replaces the labels, titles and
     * tooltips set here, and updateSummary replaces the texts of the sum fields.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        parameterPanel = new JPanel();
        accountComboBox = new JComboBox();
        accountLabel = new JLabel();
        paidOnlyCheckBox = new JCheckBox();
        fromLabel = new JLabel();
        toLabel = new JLabel();
        fromDateField = new JTextField();
        toDateField = new JTextField();
        expensePanel = new JPanel();
        expenseCountLabel = new JLabel();
        expenseCountField = new JTextField();
        expenseNetLabel = new JLabel();
        expenseTaxLabel = new JLabel();
        expenseGrossLabel = new JLabel();
        expenseNetField = new JTextField();
        expenseTaxField = new JTextField();
        expenseGrossField = new JTextField();
        expenseNetUnit = new JLabel();
        expenseTaxUnit = new JLabel();
        expenseGrossUnit = new JLabel();
        totalSumPanel = new JPanel();
        totalCountLabel = new JLabel();
        totalCountField = new JTextField();
        totalNetLabel = new JLabel();
        totalTaxLabel = new JLabel();
        totalGrossLabel = new JLabel();
        totalNetField = new JTextField();
        totalTaxField = new JTextField();
        totalGrossField = new JTextField();
        totalNetUnit = new JLabel();
        totalTaxUnit = new JLabel();
        totalGrossUnit = new JLabel();
        chartPanel = new JPanel();
        invoiceSumPanel = new JPanel();
        invoiceCountLabel = new JLabel();
        invoiceCountField = new JTextField();
        invoiceNetLabel = new JLabel();
        invoiceTaxLabel = new JLabel();
        invoiceGrossLabel = new JLabel();
        invoiceNetField = new JTextField();
        invoiceTaxField = new JTextField();
        invoiceGrossField = new JTextField();
        invoiceNetUnit = new JLabel();
        invoiceTaxUnit = new JLabel();
        invoiceGrossUnit = new JLabel();
        tablePanel = new JPanel();
        viewButton = new JButton();
        exportButton = new JButton();
        printButton = new JButton();
        pdfButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JTable();
        rowCountLabel = new JLabel();
        initialValueLabel = new JLabel();
        initialValueField = new JTextField();

        // localize casts the borders of this panel and of the invoice, expense and total panels to
        // TitledBorder, so all four must keep the titled borders created here.
        parameterPanel.setBorder(BorderFactory.createTitledBorder("Parameter"));

        // The listener is added after the model is set, so setting this model notifies no
        // listener; refresh later removes these items and adds its own.
        accountComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        accountComboBox.addActionListener(new FirstActionForwarder(this));

        accountLabel.setText("Geldkonto:");

        // Selected from the start, matching what refresh sets on each reload.
        paidOnlyCheckBox.setSelected(true);
        paidOnlyCheckBox.setText("Nur bezahlte Rechnungen");
        paidOnlyCheckBox.addActionListener(new SecondActionForwarder(this));

        fromLabel.setText("Von:");
        toLabel.setText("Bis:");

        fromDateField.setText("jTextField1");
        toDateField.setText("jTextField2");

        // Labels sit in one leading column, and the inputs sit in a second, non-resizable group
        // where they stretch to a common width; each row lines up on its text baseline.
        GroupLayout parameterPanelLayout = new GroupLayout(parameterPanel);
        parameterPanel.setLayout(parameterPanelLayout);
        parameterPanelLayout.setHorizontalGroup(
                parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(parameterPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(accountLabel)
                                        .addComponent(fromLabel, GroupLayout.Alignment.TRAILING)
                                        .addComponent(toLabel, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(paidOnlyCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(accountComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(toDateField)
                                        .addComponent(fromDateField))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        parameterPanelLayout.setVerticalGroup(
                parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(parameterPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(fromLabel)
                                        .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(toLabel)
                                        .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(accountLabel)
                                        .addComponent(accountComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(paidOnlyCheckBox)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        expensePanel.setBorder(BorderFactory.createTitledBorder("Ausgaben"));

        expenseCountLabel.setText("Anzahl:");

        // The sum fields are read-only and right-aligned; updateSummary writes them, and the
        // filter never reads them.
        expenseCountField.setEditable(false);
        expenseCountField.setHorizontalAlignment(SwingConstants.RIGHT);
        expenseCountField.setText("31.232,45");

        expenseNetLabel.setText("Netto:");
        expenseTaxLabel.setText("USt:");
        expenseGrossLabel.setText("Brutto:");

        expenseNetField.setEditable(false);
        expenseNetField.setHorizontalAlignment(SwingConstants.RIGHT);
        expenseNetField.setText("31.232,45");

        expenseTaxField.setEditable(false);
        expenseTaxField.setHorizontalAlignment(SwingConstants.RIGHT);
        expenseTaxField.setText("31.232,45");

        expenseGrossField.setEditable(false);
        expenseGrossField.setHorizontalAlignment(SwingConstants.RIGHT);
        expenseGrossField.setText("31.232,45");

        expenseNetUnit.setText("EUR");
        expenseTaxUnit.setText("EUR");
        expenseGrossUnit.setText("EUR");

        // Each sum block uses the same three columns: right-aligned labels, then fields at a
        // shared width with one field preferring 91 pixels, then the unit labels.
        GroupLayout expensePanelLayout = new GroupLayout(expensePanel);
        expensePanel.setLayout(expensePanelLayout);
        expensePanelLayout.setHorizontalGroup(
                expensePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(expensePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(expenseGrossLabel)
                                        .addComponent(expenseTaxLabel)
                                        .addComponent(expenseNetLabel)
                                        .addComponent(expenseCountLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(expenseGrossField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                                        .addComponent(expenseTaxField, GroupLayout.Alignment.TRAILING)
                                        .addComponent(expenseCountField)
                                        .addComponent(expenseNetField))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(expenseTaxUnit)
                                        .addComponent(expenseNetUnit)
                                        .addComponent(expenseGrossUnit))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        expensePanelLayout.setVerticalGroup(
                expensePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(expensePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(expenseCountLabel)
                                        .addComponent(expenseCountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(expenseNetLabel)
                                        .addComponent(expenseNetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(expenseNetUnit))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(expenseTaxLabel)
                                        .addComponent(expenseTaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(expenseTaxUnit))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(expenseGrossLabel)
                                        .addComponent(expenseGrossField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(expenseGrossUnit))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        totalSumPanel.setBorder(BorderFactory.createTitledBorder("Insgesamt"));

        totalCountLabel.setText("Anzahl:");

        totalCountField.setEditable(false);
        totalCountField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalCountField.setText("31.232,45");

        totalNetLabel.setText("Netto:");
        totalTaxLabel.setText("USt:");
        totalGrossLabel.setText("Brutto:");

        totalNetField.setEditable(false);
        totalNetField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalNetField.setText("31.232,45");

        totalTaxField.setEditable(false);
        totalTaxField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalTaxField.setText("31.232,45");

        totalGrossField.setEditable(false);
        totalGrossField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalGrossField.setText("31.232,45");

        totalNetUnit.setText("EUR");
        totalTaxUnit.setText("EUR");
        totalGrossUnit.setText("EUR");

        GroupLayout totalSumPanelLayout = new GroupLayout(totalSumPanel);
        totalSumPanel.setLayout(totalSumPanelLayout);
        totalSumPanelLayout.setHorizontalGroup(
                totalSumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(totalSumPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(totalSumPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(totalGrossLabel)
                                        .addComponent(totalTaxLabel)
                                        .addComponent(totalNetLabel)
                                        .addComponent(totalCountLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(totalSumPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(totalTaxField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                                        .addComponent(totalNetField, GroupLayout.Alignment.LEADING)
                                        .addComponent(totalCountField, GroupLayout.Alignment.LEADING)
                                        .addComponent(totalGrossField))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(totalSumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(totalNetUnit)
                                        .addComponent(totalTaxUnit)
                                        .addComponent(totalGrossUnit))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        totalSumPanelLayout.setVerticalGroup(
                totalSumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(totalSumPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(totalSumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(totalCountLabel)
                                        .addComponent(totalCountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(totalSumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(totalNetLabel)
                                        .addComponent(totalNetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(totalNetUnit))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(totalSumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(totalTaxLabel)
                                        .addComponent(totalTaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(totalTaxUnit))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(totalSumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(totalGrossLabel)
                                        .addComponent(totalGrossField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(totalGrossUnit))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Preferred width 200 and height 0, with an empty GroupLayout below; updateChart replaces
        // that layout when it adds a chart.
        chartPanel.setPreferredSize(new Dimension(200, 0));

        GroupLayout chartPanelLayout = new GroupLayout(chartPanel);
        chartPanel.setLayout(chartPanelLayout);
        chartPanelLayout.setHorizontalGroup(
                chartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 200, Short.MAX_VALUE)
        );
        chartPanelLayout.setVerticalGroup(
                chartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );

        invoiceSumPanel.setBorder(BorderFactory.createTitledBorder("Rechnungen"));

        invoiceCountLabel.setText("Anzahl:");

        invoiceCountField.setEditable(false);
        invoiceCountField.setHorizontalAlignment(SwingConstants.RIGHT);
        invoiceCountField.setText("31.232,45");

        invoiceNetLabel.setText("Netto:");
        invoiceTaxLabel.setText("USt:");
        invoiceGrossLabel.setText("Brutto:");

        invoiceNetField.setEditable(false);
        invoiceNetField.setHorizontalAlignment(SwingConstants.RIGHT);
        invoiceNetField.setText("31.232,45");

        invoiceTaxField.setEditable(false);
        invoiceTaxField.setHorizontalAlignment(SwingConstants.RIGHT);
        invoiceTaxField.setText("31.232,45");

        invoiceGrossField.setEditable(false);
        invoiceGrossField.setHorizontalAlignment(SwingConstants.RIGHT);
        invoiceGrossField.setText("31.232,45");

        invoiceNetUnit.setText("EUR");
        invoiceTaxUnit.setText("EUR");
        invoiceGrossUnit.setText("EUR");

        GroupLayout invoiceSumPanelLayout = new GroupLayout(invoiceSumPanel);
        invoiceSumPanel.setLayout(invoiceSumPanelLayout);
        invoiceSumPanelLayout.setHorizontalGroup(
                invoiceSumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(invoiceSumPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(invoiceSumPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(invoiceGrossLabel)
                                        .addComponent(invoiceTaxLabel)
                                        .addComponent(invoiceNetLabel)
                                        .addComponent(invoiceCountLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(invoiceSumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(invoiceGrossField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                                        .addComponent(invoiceTaxField, GroupLayout.Alignment.TRAILING)
                                        .addComponent(invoiceCountField)
                                        .addComponent(invoiceNetField))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(invoiceSumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(invoiceTaxUnit)
                                        .addComponent(invoiceNetUnit)
                                        .addComponent(invoiceGrossUnit))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        invoiceSumPanelLayout.setVerticalGroup(
                invoiceSumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(invoiceSumPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(invoiceSumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(invoiceCountLabel)
                                        .addComponent(invoiceCountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(invoiceSumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(invoiceNetLabel)
                                        .addComponent(invoiceNetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(invoiceNetUnit))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(invoiceSumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(invoiceTaxLabel)
                                        .addComponent(invoiceTaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(invoiceTaxUnit))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(invoiceSumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(invoiceGrossLabel)
                                        .addComponent(invoiceGrossField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(invoiceGrossUnit))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The parameter, invoice, expense, total and chart panels sit side by side at their
        // preferred widths, followed by a trailing gap of at least 188 pixels. Vertically they
        // stretch to one shared height, and the chart panel prefers 161.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(parameterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(invoiceSumPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(expensePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(totalSumPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chartPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(188, Short.MAX_VALUE))
        );
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(totalSumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(expensePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(parameterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(invoiceSumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(chartPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Icons are loaded from the classpath root. getResource returns null for a missing file,
        // and ImageIcon cannot be built from a null URL, so constructing the panel would throw.
        viewButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png")));
        viewButton.setToolTipText("Anzeigen");
        viewButton.addActionListener(new ThirdActionForwarder(this));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Exportieren");
        exportButton.addActionListener(new FourthActionForwarder(this));

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Ausdrucken");
        printButton.setFocusPainted(false);
        printButton.addActionListener(new FifthActionForwarder(this));

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new SixthActionForwarder(this));

        // Four rows of eight nulls and eight column names. The eight names match the eight header
        // slots localize sets and the eight widths set below. ReadOnlyTableModel also receives
        // this panel.
        table.setModel(new ReadOnlyTableModel(
                this,
                new Object[][]{
                        {null, null, null, null, null, null, null, null},
                        {null, null, null, null, null, null, null, null},
                        {null, null, null, null, null, null, null, null},
                        {null, null, null, null, null, null, null, null}
                },
                new String[]{
                        "Zahlungsdatum", "Rechnungsnr.", "Beleg", "Bezeichnung", "Konto", "Einnahme", "Ausgabe", "Saldo"
                }
        ));
        // With auto-resize off, columns keep their preferred widths, 1215 pixels in total (115 +
        // 110 + 110 + 400 + 4 × 120), and the scroll pane scrolls sideways when it is narrower
        // than that.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // With reordering off, view column positions stay equal to model positions, so the header
        // indexes localize sets and the right-aligned columns 5 to 7 keep their places.
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new MousePressForwarder(this));

        tableScroll.setViewportView(table);
        // The guard holds because the model above has eight columns, and widths are set for
        // indexes 0 to 7.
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

        initialValueLabel.setText("Initialwert:");

        initialValueField.setText("jTextField3");

        // The button row holds four 32-pixel buttons, the initial value label and a 99-pixel
        // field, and the row count label, which a stretching gap pushes to the right edge. The
        // scroll pane below prefers 1318 pixels of width and 211 of height and takes the remaining
        // space.
        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(
                tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tablePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 1318, Short.MAX_VALUE)
                                        .addGroup(tablePanelLayout.createSequentialGroup()
                                                .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(initialValueLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(initialValueField, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(rowCountLabel)))
                                .addContainerGap())
        );
        tablePanelLayout.setVerticalGroup(
                tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tablePanelLayout.createSequentialGroup()
                                .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(pdfButton)
                                                .addComponent(printButton)
                                                .addComponent(rowCountLabel)
                                                .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(initialValueLabel)
                                                        .addComponent(initialValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(exportButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Both panels span the full width; the content panel keeps its preferred height and the
        // table panel takes the rest.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Replaces the fixed texts from initComponents with translated ones, sets unit labels,
     * tooltips and table headers, clears the initial value field, styles the table and gives the
     * sum fields the panel's background. It depends on initComponents having run, because it casts
     * four panel borders to TitledBorder and addresses table columns 0 to 7.
     */
    private void localize() {
        BalanceReportPanel panel = this;
        // I18N
        panel.exportPath = panel.context.translateId(556);
        // Parameter
        ((TitledBorder) panel.parameterPanel.getBorder()).setTitle(panel.context.translateId(557));
        // Each label gets a colon after the translated word; buildHtml uses translation ids 559
        // and 198 again to head the from and to lines.
        panel.fromLabel.setText(panel.context.translateId(559) + ":");
        panel.toLabel.setText(panel.context.translateId(198) + ":");
        panel.accountLabel.setText(panel.context.translateId(226) + ":");
        panel.paidOnlyCheckBox.setText(panel.context.translateId(560));
        // Rechnungen
        ((TitledBorder) panel.invoiceSumPanel.getBorder()).setTitle(panel.context.translateId(57));
        panel.invoiceCountLabel.setText(panel.context.translateId(173) + ":");
        panel.invoiceNetLabel.setText(panel.context.translateId(181) + ":");
        panel.invoiceTaxLabel.setText(panel.context.translateId(182) + ":");
        panel.invoiceGrossLabel.setText(panel.context.translateId(183) + ":");
        // Ausgaben
        ((TitledBorder) panel.expensePanel.getBorder()).setTitle(panel.context.translateId(157));
        panel.expenseCountLabel.setText(panel.context.translateId(173) + ":");
        panel.expenseNetLabel.setText(panel.context.translateId(181) + ":");
        panel.expenseTaxLabel.setText(panel.context.translateId(182) + ":");
        panel.expenseGrossLabel.setText(panel.context.translateId(183) + ":");
        // Insgesamt
        ((TitledBorder) panel.totalSumPanel.getBorder()).setTitle(panel.context.translateId(558));
        panel.totalCountLabel.setText(panel.context.translateId(173) + ":");
        panel.totalNetLabel.setText(panel.context.translateId(181) + ":");
        panel.totalTaxLabel.setText(panel.context.translateId(182) + ":");
        panel.totalGrossLabel.setText(panel.context.translateId(183) + ":");

        // Währungssymbol neben den Summenfeldern
        panel.invoiceNetUnit.setText(panel.context.getCurrencySymbol());
        panel.invoiceTaxUnit.setText(panel.context.getCurrencySymbol());
        panel.invoiceGrossUnit.setText(panel.context.getCurrencySymbol());

        panel.expenseNetUnit.setText(panel.context.getCurrencySymbol());
        panel.expenseTaxUnit.setText(panel.context.getCurrencySymbol());
        panel.expenseGrossUnit.setText(panel.context.getCurrencySymbol());

        panel.totalNetUnit.setText(panel.context.getCurrencySymbol());
        panel.totalTaxUnit.setText(panel.context.getCurrencySymbol());
        panel.totalGrossUnit.setText(panel.context.getCurrencySymbol());

        // GUI Elements
        panel.viewButton.setToolTipText(panel.context.translateId(161));
        panel.exportButton.setToolTipText(panel.context.translateId(163));
        panel.printButton.setToolTipText(panel.context.translateId(561));
        panel.pdfButton.setToolTipText(panel.context.translateId(562));

        // Initialwert
        panel.initialValueLabel.setText(panel.context.translateId(676) + ":");
        // Emptied here, so the initial value is blank when refresh first builds the summary.
        panel.initialValueField.setText("");

        // Spaltennamen
        panel.table.getColumnModel().getColumn(0).setHeaderValue(panel.context.translateId(335));
        panel.table.getColumnModel().getColumn(1).setHeaderValue(panel.context.translateId(563));
        panel.table.getColumnModel().getColumn(2).setHeaderValue(panel.context.translateId(232));
        panel.table.getColumnModel().getColumn(3).setHeaderValue(panel.context.translateId(8));
        panel.table.getColumnModel().getColumn(4).setHeaderValue(panel.context.translateId(564));
        panel.table.getColumnModel().getColumn(5).setHeaderValue(panel.context.translateId(565));
        panel.table.getColumnModel().getColumn(6).setHeaderValue(panel.context.translateId(156));
        panel.table.getColumnModel().getColumn(7).setHeaderValue(panel.context.translateId(566));
        // Betragsspalten rechtsbündig ausrichten
        ObjektStore.styleTable(panel.context, panel.table);
        // Columns 5 to 7, the last three, are right-aligned after styleTable has run, so these
        // alignment calls come after whatever styleTable sets.
        ObjektStore.rightAlignColumn(panel.table, 5);
        ObjektStore.rightAlignColumn(panel.table, 6);
        ObjektStore.rightAlignColumn(panel.table, 7);
        // JTextField should use the panel's background color
        panel.invoiceCountField.setBackground(panel.getBackground());
        panel.invoiceNetField.setBackground(panel.getBackground());
        panel.invoiceTaxField.setBackground(panel.getBackground());
        panel.invoiceGrossField.setBackground(panel.getBackground());

        panel.totalCountField.setBackground(panel.getBackground());
        panel.totalNetField.setBackground(panel.getBackground());
        panel.totalTaxField.setBackground(panel.getBackground());
        panel.totalGrossField.setBackground(panel.getBackground());

        panel.expenseCountField.setBackground(panel.getBackground());
        panel.expenseNetField.setBackground(panel.getBackground());
        panel.expenseTaxField.setBackground(panel.getBackground());
        panel.expenseGrossField.setBackground(panel.getBackground());

    }
}
