/*
 * A Swing panel that lists invoice positions for the date range held by a shared ReportModel,
 * narrowed by four text filters and a paid-only checkbox, and shows net, VAT and gross totals
 * below the table. Each recalculate copies the dates and the current widget values into one reused
 * InvoiceFilter, hands it to a fresh InvoiceTableBuilder, and writes the InvoiceTotals returned by
 * fillTable into three read-only fields. updateCurrency only does this when the model's
 * selectedYear differs from the last value seen, and resetFilterVersion clears that memory so the
 * next call runs in full. The export, print and PDF buttons all work from the filled table: CSV
 * goes through tableToCsv, while print and PDF share the HTML from buildHtmlReport. initComponents
 * must run before any label, header or field is touched, which is why the constructor calls it
 * first.
 */
package dordeto.statistics;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.PdfReport;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

/**
 * Implements Refreshable: isReady reports whether setup has finished, and onAction recalculates
 * when tab index 0 is reported.
 */
public final class InvoiceStatisticsPanel extends JPanel implements Refreshable {
    /**
     * Static, so every panel shares one value; each constructor call overwrites it with
     * translateId(311).
     */
    public static String reportTitle;
    /**
     * Source of the from and to dates, their display texts, and the selectedYear value that
     * updateCurrency compares against.
     */
    ReportModel filter;
    Controller context;
    /**
     * Starts at -1 so the first updateCurrency call passes its guard, unless selectedYear itself
     * returns -1.
     */
    private int lastFilterVersion = -1;
    /**
     * A new builder replaces this on every recalculate, so it only ever refers to the latest
     * filter run.
     */
    private InvoiceTableBuilder totalsCalculator;
    /**
     * One instance is reused across runs; recalculate sets all seven of its fields each time, so
     * nothing from an earlier filter carries over.
     */
    private InvoiceFilter criteria = new InvoiceFilter();
    /**
     * Returned by isReady; true once the constructor reaches its end, and set again in
     * updateCurrency.
     */
    private boolean initialized = false;

    /**
     * Builds the widgets, then replaces the German texts set in initComponents with translations
     * from the controller. The header loop assumes the model has exactly 13 columns, matching the
     * 13 names given to InvoiceTableModel, and the cast on the statistics border holds because
     * initComponents gives it a titled border. Columns 7 to 12, the factor, price, amount and tax
     * columns by their default names, are right-aligned. The four text fields are emptied before
     * binding so the placeholder texts from initComponents never reach the first filter run.
     */
    public InvoiceStatisticsPanel(ReportModel panel, Controller controller) {
        initComponents();
        filter = (panel);
        this.context = controller;
        reportTitle = this.context.translateId(311);
        this.customerNumberLabel.setText(context.translateId(180) + ":");
        this.customerLabel.setText(context.translateId(54) + ":");
        this.identifierLabel.setText(context.translateId(338) + ":");
        this.positionLabel.setText(context.translateId(293) + ":");
        this.paidOnlyCheckBox.setText(context.translateId(560));
        this.exportButton.setToolTipText(context.translateId(349));
        this.printButton.setToolTipText(context.translateId(348));
        this.pdfButton.setToolTipText(context.translateId(350));
        this.refreshButton.setToolTipText(context.translateId(546));
        this.invoiceTable.getColumnModel().getColumn(0).setHeaderValue(context.translateId(180));
        this.invoiceTable.getColumnModel().getColumn(1).setHeaderValue(context.translateId(336));
        this.invoiceTable.getColumnModel().getColumn(2).setHeaderValue(context.translateId(177));
        this.invoiceTable.getColumnModel().getColumn(3).setHeaderValue(context.translateId(199));
        this.invoiceTable.getColumnModel().getColumn(4).setHeaderValue(context.translateId(176));
        this.invoiceTable.getColumnModel().getColumn(5).setHeaderValue(context.translateId(338));
        this.invoiceTable.getColumnModel().getColumn(6).setHeaderValue(context.translateId(293));
        this.invoiceTable.getColumnModel().getColumn(7).setHeaderValue(context.translateId(420));
        this.invoiceTable.getColumnModel().getColumn(8).setHeaderValue(context.translateId(337));
        this.invoiceTable.getColumnModel().getColumn(9).setHeaderValue(context.translateId(513));
        this.invoiceTable.getColumnModel().getColumn(10).setHeaderValue(context.translateId(300));
        this.invoiceTable.getColumnModel().getColumn(11).setHeaderValue(context.translateId(182));
        this.invoiceTable.getColumnModel().getColumn(12).setHeaderValue(context.translateId(514));
        ((TitledBorder)this.statisticsPanel.getBorder()).setTitle(context.translateId(588));
        this.netLabel.setText(context.translateId(589) + ":");
        this.vatLabel.setText(context.translateId(590) + ":");
        this.grossLabel.setText(context.translateId(591) + ":");
        ObjektStore.styleTable(context, invoiceTable);
        ObjektStore.rightAlignColumn(invoiceTable, 7);
        ObjektStore.rightAlignColumn(invoiceTable, 8);
        ObjektStore.rightAlignColumn(invoiceTable, 9);
        ObjektStore.rightAlignColumn(invoiceTable, 10);
        ObjektStore.rightAlignColumn(invoiceTable, 11);
        ObjektStore.rightAlignColumn(invoiceTable, 12);
        this.customerNumberField.setText("");
        this.customerNameField.setText("");
        this.identifierField.setText("");
        this.positionField.setText("");
        FieldBinder.bind(this, customerNumberField, 0);
        FieldBinder.bind(this, customerNameField, 0);
        FieldBinder.bind(this, identifierField, 0);
        FieldBinder.bind(this, positionField, 0);
        FieldBinder.bind(this, paidOnlyCheckBox, 0);
        this.initialized = true;
    }

    public final void updateCurrency() {
        // Example: with lastFilterVersion at 3 and selectedYear returning 3, the method returns at
        // once; if selectedYear then returns 4, it stores 4, refreshes the currency labels and
        // recalculates.
        if (this.lastFilterVersion == this.filter.selectedYear()) {
            return;
        }

        this.lastFilterVersion = this.filter.selectedYear();
        // The configured currency sign replaces the fixed "EUR" set on all three currency labels
        // in initComponents.
        String currencySign = this.context.getSettings().getWaehrungZeichen();
        this.netCurrencyLabel.setText(currencySign);
        this.vatCurrencyLabel.setText(currencySign);
        this.grossCurrencyLabel.setText(currencySign);
        this.initialized = true;
        this.recalculate();
    }

    /**
     * Reads the filter straight from the widgets at call time, so whatever is typed in the fields
     * when this runs is what filters the table. fillTable both fills the given JTable and returns
     * the totals, which are then formatted through the controller.
     */
    final void recalculate() {
        Date from = this.filter.getFromDate();
        this.criteria.setDateFrom(from);
        Date to = this.filter.getToDate();
        this.criteria.setDateTo(to);
        this.criteria.setCustomerNumber(this.customerNumberField.getText());
        this.criteria.setCustomerName(this.customerNameField.getText());
        this.criteria.setPositionKennung(this.identifierField.getText());
        this.criteria.setPositionName(this.positionField.getText());
        this.criteria.setPaidOnly(this.paidOnlyCheckBox.isSelected());
        // A fresh builder each call, though it receives the same criteria object every time.
        this.totalsCalculator = new InvoiceTableBuilder(context, criteria);
        try {
            InvoiceTotals totals = this.totalsCalculator.fillTable(this.invoiceTable);
            this.netSumField.setText(totals.getNetTotal().getTmbetragToGui(context));
            this.vatSumField.setText(totals.getTaxTotal().getTmbetragToGui(context));
            this.grossSumField.setText(totals.getGrossTotal().getTmbetragToGui(context));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    this.context.translateId(568), this.context.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        this.invoiceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Shows the table's row count in brackets; 12 rows become "[12]".
        this.countLabel.setText("[" + this.invoiceTable.getRowCount() + "]");
    }

    //region Init
    private JButton printButton;

    private JButton pdfButton;
    private JButton refreshButton;

    private JButton exportButton;
    JCheckBox paidOnlyCheckBox;
    private JLabel grossLabel;
    private JLabel grossCurrencyLabel;
    private JLabel positionLabel;
    private JLabel vatLabel;
    private JLabel netLabel;
    private JLabel countLabel;
    private JLabel customerNumberLabel;
    private JLabel customerLabel;
    private JLabel identifierLabel;
    private JLabel netCurrencyLabel;
    private JLabel vatCurrencyLabel;
    private JPanel statisticsPanel;
    private JPanel contentPanel;
    private JScrollPane tableScrollPane;
    /**
     * Package-private along with the filter fields and checkbox, so code in the same package, such
     * as the table model given this panel, can reach them directly.
     */
    JTable invoiceTable;
    JTextField customerNumberField;
    JTextField customerNameField;
    JTextField identifierField;
    JTextField positionField;
    private JTextField netSumField;
    private JTextField vatSumField;
    private JTextField grossSumField;
    /**
     * Creates every widget, wires the four buttons and lays out a toolbar row, the scrolling table
     * and the totals panel. The texts set here are German defaults that the constructor replaces
     * right after this returns.
     */
    private void initComponents() {
        this.contentPanel = new JPanel();
        this.exportButton = new JButton();
        this.printButton = new JButton();
        this.pdfButton = new JButton();
        this.tableScrollPane = new JScrollPane();
        this.invoiceTable = new JTable();
        this.countLabel = new JLabel();
        this.statisticsPanel = new JPanel();
        this.netLabel = new JLabel();
        this.netCurrencyLabel = new JLabel();
        this.vatLabel = new JLabel();
        this.vatCurrencyLabel = new JLabel();
        this.grossLabel = new JLabel();
        this.grossCurrencyLabel = new JLabel();
        this.netSumField = new JTextField();
        this.vatSumField = new JTextField();
        this.grossSumField = new JTextField();
        this.refreshButton = new JButton();
        this.customerNumberLabel = new JLabel();
        this.customerNumberField = new JTextField();
        this.customerLabel = new JLabel();
        this.customerNameField = new JTextField();
        this.identifierLabel = new JLabel();
        this.identifierField = new JTextField();
        this.positionLabel = new JLabel();
        this.positionField = new JTextField();
        this.paidOnlyCheckBox = new JCheckBox();


        this.exportButton.setIcon(new ImageIcon(this.getClass().getResource("/export_24.png")));
        this.exportButton.setToolTipText("Exportieren");
        // Writes the table as a semicolon-separated file. A busy indicator is started at once and
        // stopped on cancel, on failure and on success, so each exit path releases it.
        this.exportButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                context.startWaiting();
                String text = InvoiceStatisticsPanel.this.context.translateId(294) + " "
                        + InvoiceHtmlBuilder.getTodayString();
                String startLocation = context.getSettings()
                        .getVerzAuswertungenSaldo();
                // region Verz auswählen
                File file = InvoiceHtmlBuilder.chooseFile(context, FileDialog.SAVE, 0,
                        startLocation, text, false, true , false);
                // A null file means the user cancelled the dialog, so nothing is written.
                if (file == null) {
                    context.stopWaiting();
                    return;
                }
                String path;
                // The chosen directory is saved back to the settings so the next export starts
                // there; a file with no parent leaves the stored directory unchanged.
                if ((path = file.getParent()) != null) {
                    context.getSettings()
                            .setVerzAuswertungenSaldo(path);
                    context.saveSettings();
                }
                // endregion
                path = file.toString();
                // Outside macOS the ".csv" suffix is added unless the path already ends in it,
                // ignoring case: "report" becomes "report.csv" while "report.CSV" stays. A path of
                // four characters or fewer always gets the suffix. On macOS the chosen path is
                // used as it stands.
                if (!Controller.isMac()) {
                    if (!(path.length() > 4)
                            || !path.substring(path.length() - 4)
                            .equalsIgnoreCase(".csv")) {
                        path = path + ".csv";
                    }
                }

                File csvFile = new File(path);
                try {
                    // The first line holds a translated label, the from text, a second label and
                    // the to text, separated by semicolons; the table rows follow after a platform
                    // line break.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(context.translateId(574) + ";");
                    stringBuilder.append(filter.getFromText());
                    stringBuilder.append(new StringBuilder(";").append(context.translateId(405)).append(";").toString());
                    stringBuilder.append(filter.getToText());
                    stringBuilder.append(System.getProperty("line.separator"));
                    stringBuilder.append(tableToCsv(invoiceTable));
                    text = stringBuilder.toString();
                    // Encoded as UTF-8 whatever the platform default, so the removal of the euro
                    // sign in tableToCsv is not what keeps the file readable.
                    BufferedWriter bufferedWriter = new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(csvFile), "UTF-8"));
                    bufferedWriter.write(text);
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    context.stopWaiting();
                    JOptionPane.showMessageDialog(InvoiceStatisticsPanel.this,
                            e.getMessage(), context.translateId(29),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                context.stopWaiting();
                JOptionPane.showMessageDialog(InvoiceStatisticsPanel.this,
                        context.translateId(379), context.translateId(60),
                        JOptionPane.INFORMATION_MESSAGE);
                context.stopWaiting();
            }
        });
        this.printButton.setIcon(new ImageIcon(this.getClass().getResource("/print 24-24.png")));
        this.printButton.setToolTipText("Ausdrucken");
        this.printButton.setFocusPainted(false);
        // Printing goes through PdfReport with the same HTML the PDF button saves; any exception
        // from it ends in a translated error dialog instead of reaching Swing.
        this.printButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                String htmlText = buildHtmlReport();
                try {
                    PdfReport.print(htmlText, context.translateId(294));
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(InvoiceStatisticsPanel.this,
                            context.translateId(403),
                            context.translateId(29), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        this.pdfButton.setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png")));
        this.pdfButton.setToolTipText("Als pdf-Datei speichern");
        this.pdfButton.setFocusPainted(false);
        // The PDF file name is the translated report title followed by today's date as formatted
        // for the controller.
        this.pdfButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                InvoiceHtmlBuilder.exportPdf(context,
                        context.translateId(294) + " "
                                + InvoiceHtmlBuilder.formatToday(context),
                        buildHtmlReport());
            }
        });
        // The model is given this panel, four rows of 13 empty cells and 13 default column names;
        // until recalculate runs, those empty rows are what the table shows.
        this.invoiceTable.setModel(new InvoiceTableModel(this,
                new Object[][]{
                        { null, null, null, null, null, null, null, null, null, null, null, null, null },
                        { null, null, null, null, null, null, null, null, null, null, null, null, null },
                        { null, null, null, null, null, null, null, null, null, null, null, null, null },
                        { null, null, null, null, null, null, null, null, null, null, null, null, null } },
                new String[] { "Kundennummer", "Kundenname",
                        "Rechnungsnummer", "Rechnungsdatum", "Bazahlt am",
                        "Kennung", "Rechnungsposition", "Faktor", "Preis",
                        "Betrag Netto", "Ust-Satz", "Ust", "Betrag Brutto" }));
        // With auto-resize off, the preferred widths below are kept as set and the scroll pane
        // scrolls sideways when the columns are wider than the view.
        this.invoiceTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.invoiceTable.setRowHeight(20);
        this.invoiceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column reordering is off, so column-model index n always shows model column n, which the
        // header translation and right-alignment in the constructor rely on.
        this.invoiceTable.getTableHeader().setReorderingAllowed(false);
        this.invoiceTable.addMouseListener(new MouseAdapter() {
            @Override
            public final void mousePressed(MouseEvent event) {
                final int selectedRows[];
                if ((selectedRows = invoiceTable.getSelectedRows()).length != 1) {
                    return;
                }
                int row = selectedRows[0];
                if (row == 0 || row == invoiceTable.getRowCount() - 1) {
                    return;
                }
                event.getClickCount();
            }
        });
        this.tableScrollPane.setViewportView(this.invoiceTable);
        // The model built above has 13 columns, so this branch always runs and sets every column
        // to 100 pixels except column 6, the position text, at 260.
        if (this.invoiceTable.getColumnModel().getColumnCount() > 0) {
            this.invoiceTable.getColumnModel().getColumn(0)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(1)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(2)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(3)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(4)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(5)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(6)
                    .setPreferredWidth(260);
            this.invoiceTable.getColumnModel().getColumn(7)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(8)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(9)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(10)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(11)
                    .setPreferredWidth(100);
            this.invoiceTable.getColumnModel().getColumn(12)
                    .setPreferredWidth(100);
        }
        this.countLabel.setText("[0]");
        this.statisticsPanel.setBorder(BorderFactory.createTitledBorder("Statistik"));
        this.netLabel.setText("Summe Netto:");
        this.netCurrencyLabel.setText("EUR");
        this.vatLabel.setText("Summe Ust:");
        this.vatCurrencyLabel.setText("EUR");
        this.grossLabel.setText("Summe Brutto:");
        this.grossCurrencyLabel.setText("EUR");
        // The three sum fields are read-only and right-aligned; their text here is only shown
        // until recalculate writes formatted totals into them.
        this.netSumField.setEditable(false);
        this.netSumField.setHorizontalAlignment(JTextField.RIGHT);
        this.netSumField.setText("31.232,45");
        this.netSumField.setPreferredSize(new Dimension(120, 22));
        this.vatSumField.setEditable(false);
        this.vatSumField.setHorizontalAlignment(JTextField.RIGHT);
        this.vatSumField.setText("31.232,45");
        this.vatSumField.setPreferredSize(new Dimension(120, 22));
        this.grossSumField.setEditable(false);
        this.grossSumField.setHorizontalAlignment(JTextField.RIGHT);
        this.grossSumField.setText("31.232,45");
        this.grossSumField.setPreferredSize(new Dimension(120, 22));
        // Two columns: the labels on the left, and each sum field followed by its currency label
        // on the right. Minimum and maximum both follow the preferred size, so the 91 given below,
        // not the 120 from setPreferredSize, decides each field's width.
        GroupLayout statisticsPanelLayout = new GroupLayout(this.statisticsPanel);
        this.statisticsPanel.setLayout(statisticsPanelLayout);
        statisticsPanelLayout.setHorizontalGroup(
                statisticsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(statisticsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(statisticsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.grossLabel)
                                        .addComponent(this.vatLabel, GroupLayout.Alignment.TRAILING)
                                        .addComponent(this.netLabel, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(statisticsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(statisticsPanelLayout.createSequentialGroup()
                                                .addComponent(this.grossSumField, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.grossCurrencyLabel))
                                        .addGroup(statisticsPanelLayout.createSequentialGroup()
                                                .addComponent(this.netSumField, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.netCurrencyLabel))
                                        .addGroup(statisticsPanelLayout.createSequentialGroup()
                                                .addComponent(this.vatSumField, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.vatCurrencyLabel)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Net, VAT and gross rows are stacked top to bottom, each aligned on its text baseline.
        statisticsPanelLayout.setVerticalGroup(
            statisticsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(statisticsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(statisticsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.netLabel)
                        .addComponent(this.netCurrencyLabel)
                        .addComponent(this.netSumField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(statisticsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.vatLabel)
                        .addComponent(this.vatCurrencyLabel)
                        .addComponent(this.vatSumField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(statisticsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.grossLabel)
                        .addComponent(this.grossCurrencyLabel)
                        .addComponent(this.grossSumField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/refresh_24.png")));
        this.refreshButton.setToolTipText("Als pdf-Datei speichern");
        this.refreshButton.setFocusPainted(false);
        // The refresh button hands its events to an ActionRelay built around this panel.
        this.refreshButton.addActionListener(new ActionRelay(this));
        this.customerNumberLabel.setText("Kundennummer:");
        this.customerNumberField.setText("jTextField1");
        this.customerLabel.setText("Kunde:");
        this.customerNameField.setText("jTextField2");
        this.identifierLabel.setText("Kennung:");
        this.identifierField.setText("jTextField3");
        this.positionLabel.setText("Rechnungsposition:");
        this.positionField.setText("jTextField4");
        this.paidOnlyCheckBox.setText("Nur bezahlte Rechnungen");
        // The top row holds the four 32-pixel buttons, then each filter label and field in turn,
        // the checkbox, and a gap of at least 100 that stretches to push the row count label to
        // the right edge. Below it the table scroll pane starts at 257 pixels and takes any extra
        // height, with the totals panel kept at its preferred size underneath.
        GroupLayout contentPanelLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.tableScrollPane)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                            .addComponent(this.statisticsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(contentPanelLayout.createSequentialGroup()
                            .addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(this.customerNumberLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(this.customerNumberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(this.customerLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(this.customerNameField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(this.identifierLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(this.identifierField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(this.positionLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(this.positionField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(this.paidOnlyCheckBox)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 100, Short.MAX_VALUE)
                            .addComponent(this.countLabel)))
                    .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addGap(16, 16, 16)
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(this.pdfButton)
                            .addComponent(this.printButton)
                            .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.customerNumberLabel)
                                .addComponent(this.customerNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.customerLabel)
                                .addComponent(this.customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.identifierLabel)
                                .addComponent(this.identifierField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.positionLabel)
                                .addComponent(this.positionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.paidOnlyCheckBox)
                                .addComponent(this.countLabel))
                            .addComponent(this.refreshButton))
                        .addComponent(this.exportButton))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.tableScrollPane, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(this.statisticsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        // The outer panel holds only contentPanel and lets it grow to fill all the space in both
        // directions.
        GroupLayout panelLayout = new GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.contentPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    //endregion

    public final void resetFilterVersion() {
        // Forces the next updateCurrency to refresh and recalculate, as long as selectedYear never
        // returns -1 itself.
        this.lastFilterVersion = -1;
    }

    /**
     * Writes the column names and then every row from the table model, not the view, with a
     * semicolon after each value, including the last one on a line. Each cell is cast to String,
     * so every cell of the model must hold a String. Euro signs are removed from each value:
     * "12,50 €" is written as "12,50 ;".
     */
    private static String tableToCsv(JTable table) {
        StringBuilder tableData = new StringBuilder();

        for (int c = 0; c < table.getModel().getColumnCount(); c++) {
            tableData.append(table.getModel().getColumnName(c));
            tableData.append(";");
        }
        tableData.append(System.getProperty("line.separator"));
        for (int r = 0; r < table.getModel().getRowCount(); r++) {
            for (int c = 0; c < table.getModel().getColumnCount(); c++) {

                String value = (String) table.getModel().getValueAt(r, c);

                tableData.append(value.replace("€", ""));
                tableData.append(";");
            }
            tableData.append(System.getProperty("line.separator"));
        }
        return tableData.toString();
    }

    /**
     * Shared by print and PDF export: a heading with the translated title, today's date and a
     * further translated text, then the from and to texts of the date range, then the table
     * rendered by PdfReport, all styled with PdfReport.screenStyle.
     */
    final String buildHtmlReport() {
        StringBuilder h = new StringBuilder("<html><head><style>").append(PdfReport.screenStyle).append("</style></head><body>");
        new StringBuilder(" ").append(this.context.getSettings().getWaehrungZeichen());
        String text = this.context.translateId(294);
        h.append("<h1>").append(text).append("</h1><p>").append(InvoiceHtmlBuilder.formatToday(this.context))
                .append(", ").append(this.context.translateId(10)).append("</p>");
        h.append("<p>").append(context.translateId(559)).append(": ").append(this.filter.getFromText()).append("<br />");
        h.append(this.context.translateId(198)).append(": ").append(this.filter.getToText()).append("<br/></p>");
        h.append(PdfReport.tableToHtml(invoiceTable));
        h.append("</body></html>");
        return h.toString();
    }

    @Override
    public final boolean isReady() {
        // False only while the constructor is still running, since it is set true at the end of
        // the constructor.
        return this.initialized;
    }

    @Override
    public final void onAction(int tabIndex) {
        // Other tab indices are ignored, leaving the table as it is.
        if (tabIndex == 0) {
            this.recalculate();
        }
    }

    /** The refresh button clears all filter inputs and reloads the table. */
    public static void clearFiltersAndRecalculate(InvoiceStatisticsPanel panel, ActionEvent event) {
        // Clearing has to happen before recalculate, because recalculate reads its filter straight
        // from these widgets; only the date range from the report model then limits the table.
        panel.customerNumberField.setText("");
        panel.customerNameField.setText("");
        panel.identifierField.setText("");
        panel.positionField.setText("");
        panel.paidOnlyCheckBox.setSelected(false);
        panel.recalculate();
    }

}
