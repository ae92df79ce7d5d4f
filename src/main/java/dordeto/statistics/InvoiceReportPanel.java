/*
 * Swing panel that lists invoice positions for the date range of a ReportModel and shows net, VAT
 * and gross totals below the table. The constructor creates and lays out all widgets, replaces
 * their texts with Controller.translateId lookups and binds the inputs to area 0 through
 * FieldBinder. reload copies the dates, the four text inputs and the paid-only box into an
 * InvoiceFilter2 and lets a new InvoiceSummaryBuilder fill the table and return the totals. It
 * runs from updateCurrency when the selected year differs from lastVersion, from the refresh
 * button, and from onAction for area 0. The current table can be exported as semicolon-separated
 * text, printed, or saved as PDF from the HTML that buildHtml produces.
 */
package dordeto.statistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.PdfReport;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

/**
 * Auswertung der Rechnungspositionen
 *
 *
 */
public final class InvoiceReportPanel extends javax.swing.JPanel implements Refreshable {

    // Variables declaration - do not modify
    private javax.swing.JButton printButton;
    private javax.swing.JButton pdfButton;
    /**
     * Package-private, as are the input fields below, so code in the same package can reach the
     * table and the filter inputs directly.
     */
    javax.swing.JTable invoiceTable;

    private javax.swing.JButton exportButton;
    private javax.swing.JLabel positionLabel;
    private javax.swing.JLabel customerNumberLabel;
    
    private javax.swing.JTextField netSumField;
    private javax.swing.JTextField vatSumField;
    private javax.swing.JTextField grossSumField;
    private javax.swing.JLabel netLabel;
    private javax.swing.JLabel vatLabel;
    private javax.swing.JLabel grossLabel;
    private javax.swing.JLabel grossCurrencyLabel;
    private javax.swing.JLabel netCurrencyLabel;
    private javax.swing.JLabel vatCurrencyLabel;
    private javax.swing.JLabel rowCountLabel;
    private javax.swing.JPanel statisticsPanel;
    private javax.swing.JButton refreshButton;
    
    private javax.swing.JPanel contentPanel;
    private javax.swing.JScrollPane tableScrollPane;

    JTextField identifierField;
    javax.swing.JCheckBox paidOnlyCheckBox;
    javax.swing.JTextField positionField;
    javax.swing.JTextField customerNumberField;
    JTextField customerField;
    private javax.swing.JLabel identifierLabel;    
    private javax.swing.JLabel customerLabel;
    // End of variables declaration

        /**
     * Zuletzt geladener Stand der Auswahl,
     * -1 erzwingt ein Neuladen.
     */
    private int lastVersion = -1;
    
    /**
     * Static, so every construction overwrites the one value shared by all instances with
     * translated text 703.
     */
    public static String reportTitle;
    /**
     * Supplies the from and to dates for the filter, the from and to texts for the export header
     * and HTML, and the selected year checked by updateCurrency.
     */
    ReportModel settings;
    /**
     * Replaced by a fresh builder on every reload; only the one from the latest reload is kept.
     */
    private InvoiceSummaryBuilder totalsCalculator;
    /**
     * One filter instance for the panel's whole life, refilled from the inputs at the start of
     * each reload.
     */
    private InvoiceFilter2 filter = new InvoiceFilter2();
    /** true wenn Content geladen werden kann */
    private boolean initialized = false;
    /**
     * Provides translated texts, the settings with folder and currency symbol, the wait state and
     * the settings save.
     */
    Controller context;

    /** Creates new form InvoiceReportPanel */
    public InvoiceReportPanel(final ReportModel settings, final Controller context) {
        // Widgets are created first, then configured and laid out; only at the end are settings
        // and context stored, the German default texts replaced by translations and the inputs
        // bound.
        super();
        contentPanel = new javax.swing.JPanel();
        exportButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        tableScrollPane = new javax.swing.JScrollPane();
        invoiceTable = new javax.swing.JTable();
        rowCountLabel = new javax.swing.JLabel();
        statisticsPanel = new javax.swing.JPanel();
        netLabel = new javax.swing.JLabel();
        netCurrencyLabel = new javax.swing.JLabel();
        vatLabel = new javax.swing.JLabel();
        vatCurrencyLabel = new javax.swing.JLabel();
        grossLabel = new javax.swing.JLabel();
        grossCurrencyLabel = new javax.swing.JLabel();
        netSumField = new javax.swing.JTextField();
        vatSumField = new javax.swing.JTextField();
        grossSumField = new javax.swing.JTextField();
        refreshButton = new javax.swing.JButton();
        customerNumberLabel = new javax.swing.JLabel();
        customerNumberField = new javax.swing.JTextField();
        customerLabel = new javax.swing.JLabel();
        customerField = new JTextField();
        identifierLabel = new javax.swing.JLabel();
        identifierField = new JTextField();
        positionLabel = new javax.swing.JLabel();
        positionField = new JTextField();
        paidOnlyCheckBox = new javax.swing.JCheckBox();



        exportButton.setIcon(new ImageIcon(this.getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Exportieren");

        // Export: asks for a target file, stores its folder in the settings, writes a header line
        // plus the table as semicolon-separated UTF-8 text, and ends with a success or error
        // dialog.
        exportButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The wait state is ended on every path: before the error dialog, after a
                // successful write, and once more at the end of the method, which also covers the
                // case where no file was chosen.
                context.startWaiting();
                // Suggested file name: translated text 294, a space, then today's date string from
                // InvoiceHtmlBuilder.
                final String accountName = context.translateId(294)
                        + " " + InvoiceHtmlBuilder.getTodayString();
                // Starting folder for the file dialog is read from the settings and written back
                // below, so the next export starts in the folder used last.
                final String dirName = context.getSettings().getVerzAuswertungenSaldo();

                final File fname = InvoiceHtmlBuilder.chooseFile(
                    context, 1,
                    0, dirName, 
                    accountName, false, true, false );

                // With no file chosen (null), nothing is written and only the final stopWaiting
                // runs.
                if (fname != null) {

                    // Aktuelles Verzeichnis speichern
                    final String dir = fname.getParent();
                    // getParent is null for a name without a folder part; the stored folder then
                    // stays unchanged and the settings are not saved.
                    if (dir != null) {
                        context.getSettings().setVerzAuswertungenSaldo(dir);
                        context.saveSettings();
                    }
                    
                    String filename = fname.toString();
                    // Except when Controller.isMac() is true, ".csv" is appended unless the name
                    // already ends with it in any letter case: "report.txt" becomes
                    // "report.txt.csv", "DATA.CSV" stays as it is, and a name of at most four
                    // characters always gets the extension.
                    if (!Controller.isMac()) {
                        if (filename.length() > 4) {
                            final String typ = filename.substring(filename.length() - 4);
                            if (!typ.equalsIgnoreCase(".csv")) {
                                filename += ".csv";
                            }
                        } else {
                            filename += ".csv";
                        }
                    }
                    final File outputFile = new File(filename);
                    
                    try {

                        final StringBuilder bufferSaldo = new StringBuilder();
                        // First line holds label 574, the from text, label 405 and the to text,
                        // joined by semicolons and ended by the platform line separator.
                        bufferSaldo.append(context.translateId(574) + ";" + settings.getFromText());
                        bufferSaldo.append(new StringBuilder(";").append(context.translateId(405)).append(";").toString());
                        bufferSaldo.append(settings.getToText()).append(System.getProperty("line.separator"));

                        // The table part follows directly after the header line, built by toCsv
                        // from the table model.
                        bufferSaldo.append(toCsv(invoiceTable));

                        final String sSaldo = bufferSaldo.toString();

                        // FileOutputStream creates the file or truncates an existing one; the
                        // writer encodes the text as UTF-8.
                        final Writer outSaldo = new BufferedWriter(new OutputStreamWriter(
                                new FileOutputStream(outputFile), "UTF-8"));

                        outSaldo.write(sSaldo);

                        // Closing flushes the buffered writer, so the text reaches the file only
                        // here.
                        outSaldo.close();

                    } catch (final IOException ex) {
                        // The stack trace is printed, the exception's own message is shown under
                        // title 29, and return skips the success dialog.
                        ex.printStackTrace();
                        context.stopWaiting();
                        JOptionPane.showMessageDialog(InvoiceReportPanel.this,
                                ex.getLocalizedMessage(),
                                context.translateId(29),
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    context.stopWaiting();

                    JOptionPane.showMessageDialog(InvoiceReportPanel.this,
                            context.translateId(379),
                            context.translateId(60),
                            JOptionPane.INFORMATION_MESSAGE);
                }
                context.stopWaiting();
            }
        });

        printButton.setIcon(new ImageIcon(this.getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Ausdrucken");
        printButton.setFocusPainted(false);
        // Print: builds the same HTML as the PDF export and hands it to PdfReport.print with title
        // 294; any exception becomes error dialog 403 under title 29, without the exception's
        // details.
        printButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                final String html = buildHtml();
                try {
                    PdfReport.print(html,
                        context.translateId(294));
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(InvoiceReportPanel.this,
                        context.translateId(403),
                        context.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        pdfButton.setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Title joins text 294 and today's date formatted through the controller; the body
                // comes from buildHtml, so it matches what printing sends.
                final String title = context.translateId(
                    294)
                        + " " + InvoiceHtmlBuilder.formatToday(context);
                final String html = buildHtml();
                InvoiceHtmlBuilder.exportPdf(context, title, html);
            }
        });

        // Starting model with four empty rows and six column names in German; the header values
        // set later change only the displayed headers, while toCsv reads getColumnName from the
        // model and so writes these model names.
        invoiceTable.setModel(new DefaultTableModel(
            new Object[][]{
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String[]{
                "Kennung", "Rechnungsposition", "Faktor", "Betrag Netto", "Ust", "Betrag Brutto"
            }) {
            // One entry per column; all six are false, so no cell can be edited, and a column
            // index of six or more would make isCellEditable throw.
            boolean[] canEdit = new boolean[]{
                false, false, false, false, false, false
            };

            @Override
            public boolean isCellEditable(final int rowIndex, final int columnIndex) {
                return canEdit[columnIndex];
            }
        });

        // With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
        // sideways when they exceed the visible width.
        invoiceTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        invoiceTable.setRowHeight(20);
        invoiceTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        invoiceTable.getTableHeader().setReorderingAllowed(false);
        // Acts only when exactly one row is selected and that row is neither the first nor the
        // last row of the table.
        invoiceTable.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                
                final int[] zeilen = invoiceTable.getSelectedRows();
                
                if (zeilen.length != 1) return;
                
                final int zeile = zeilen[0];
                if (zeile == 0 || zeile == invoiceTable.getRowCount()-1) return;
                
                evt.getClickCount();
            }
        });
        tableScrollPane.setViewportView(invoiceTable);
        // The widths add up to 760 pixels: 260 for the position column and 100 for each of the
        // other five.
        if (invoiceTable.getColumnModel().getColumnCount() > 0) {
            invoiceTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            invoiceTable.getColumnModel().getColumn(1).setPreferredWidth(260);
            invoiceTable.getColumnModel().getColumn(2).setPreferredWidth(100);
            invoiceTable.getColumnModel().getColumn(3).setPreferredWidth(100);
            invoiceTable.getColumnModel().getColumn(4).setPreferredWidth(100);
            invoiceTable.getColumnModel().getColumn(5).setPreferredWidth(100);
        }
        // Row count in square brackets; reload writes the count of the filled table here, e.g.
        // "[12]" for twelve rows.
        rowCountLabel.setText("[0]");

        statisticsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Statistik"));

        netLabel.setText("Summe Netto:");
        netCurrencyLabel.setText("EUR");
        vatLabel.setText("Summe Ust:");
        vatCurrencyLabel.setText("EUR");
        grossLabel.setText("Summe Brutto:");
        grossCurrencyLabel.setText("EUR");

        netSumField.setEditable(false);
        netSumField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // reload overwrites this text with the formatted net total, as it does for the VAT and
        // gross fields below.
        netSumField.setText("31.232,45");
        netSumField.setPreferredSize(new java.awt.Dimension(120, 22));

        vatSumField.setEditable(false);
        vatSumField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        vatSumField.setText("31.232,45");
        vatSumField.setPreferredSize(new java.awt.Dimension(120, 22));

        grossSumField.setEditable(false);
        grossSumField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        grossSumField.setText("31.232,45");
        grossSumField.setPreferredSize(new java.awt.Dimension(120, 22));

        // Two columns: the three labels on the left, each total field with its currency label on
        // the right, rows aligned on the text baseline.
        final javax.swing.GroupLayout statisticsPanelLayout = new javax.swing.GroupLayout(statisticsPanel);
        statisticsPanel.setLayout(statisticsPanelLayout);
        statisticsPanelLayout.setHorizontalGroup(
            statisticsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statisticsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(statisticsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(grossLabel)
                    .addComponent(vatLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(netLabel, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(statisticsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(statisticsPanelLayout.createSequentialGroup()
                        .addComponent(grossSumField, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(grossCurrencyLabel))
                    .addGroup(statisticsPanelLayout.createSequentialGroup()
                        .addComponent(netSumField, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(netCurrencyLabel))
                    .addGroup(statisticsPanelLayout.createSequentialGroup()
                        .addComponent(vatSumField, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatCurrencyLabel)))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        statisticsPanelLayout.setVerticalGroup(
                statisticsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(statisticsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(statisticsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(netLabel)
                        .addComponent(netCurrencyLabel)
                        .addComponent(netSumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(statisticsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(vatLabel)
                        .addComponent(vatCurrencyLabel)
                        .addComponent(vatSumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(statisticsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(grossLabel)
                        .addComponent(grossCurrencyLabel)
                        .addComponent(grossSumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        // The tooltip set two lines below is replaced by translated text 546 at the end of the
        // constructor.
        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.setToolTipText("Als pdf-Datei speichern"); // NOI18N
        refreshButton.setFocusPainted(false);

        // Refresh clears all four text inputs and unticks paid-only before reloading, so the
        // reload sees empty text criteria and paid-only off for the current date range.
        refreshButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                customerNumberField.setText("");
                customerField.setText("");
                identifierField.setText("");
                positionField.setText("");
                paidOnlyCheckBox.setSelected(false);
                reload();
            }
        });
        
        customerNumberLabel.setText("Kundennummer:");

        // These four texts are set to empty near the end of the constructor, before the first
        // reload can read them.
        customerNumberField.setText("jTextField1");

        customerLabel.setText("Kunde:");
        customerField.setText("jTextField2");

        identifierLabel.setText("Kennung:");
        identifierField.setText("jTextField3");

        positionLabel.setText("Rechnungsposition:");
        positionField.setText("jTextField4");

        paidOnlyCheckBox.setText("Nur bezahlte Rechnungen");



        // Top row holds the four buttons, then each filter label with its input, the paid-only
        // box, and the row count pushed right by a stretchable gap; the table takes the spare
        // height and the statistics panel sits below it.
        final javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(statisticsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(customerNumberLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(customerNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(customerLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(customerField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(identifierLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(identifierField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(positionLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(positionField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paidOnlyCheckBox)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 100, Short.MAX_VALUE)
                        .addComponent(rowCountLabel)))
                .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addGap(16, 16, 16)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(pdfButton)
                            .addComponent(printButton)
                            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(customerNumberLabel)
                                .addComponent(customerNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(customerLabel)
                                .addComponent(customerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(identifierLabel)
                                .addComponent(identifierField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(positionLabel)
                                .addComponent(positionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(paidOnlyCheckBox)
                                .addComponent(rowCountLabel))
                            .addComponent(refreshButton))
                        .addComponent(exportButton))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(statisticsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        

        // The panel itself holds only contentPanel, stretched in both directions.
        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Stored only now, after the widgets exist; the translations below replace the German
        // texts set above.
        this.settings = settings;
        this.context = context;

        reportTitle = context.translateId(703);
        customerNumberLabel.setText(context.translateId(180) + ":");
        customerLabel.setText(context.translateId(54) + ":");
        identifierLabel.setText(context.translateId(338)  + ":");
        positionLabel.setText(context.translateId(293) + ":");
        paidOnlyCheckBox.setText(context.translateId(560));
        exportButton.setToolTipText(context.translateId(349));
        printButton.setToolTipText(context.translateId(348));
        pdfButton.setToolTipText(context.translateId(350));
        refreshButton.setToolTipText(context.translateId(546));

        // Header values change only what the header shows, not the column names in the model.
        invoiceTable.getColumnModel().getColumn(0).setHeaderValue(context.translateId(338));
        invoiceTable.getColumnModel().getColumn(1).setHeaderValue(context.translateId(293));
        invoiceTable.getColumnModel().getColumn(2).setHeaderValue(context.translateId(420));
        invoiceTable.getColumnModel().getColumn(3).setHeaderValue(context.translateId(513));
        invoiceTable.getColumnModel().getColumn(4).setHeaderValue(context.translateId(182));
        invoiceTable.getColumnModel().getColumn(5).setHeaderValue(context.translateId(514));

        // The cast holds because the border was created as a titled border earlier in this
        // constructor.
        final javax.swing.border.TitledBorder cb = (javax.swing.border.TitledBorder) statisticsPanel.getBorder();
        cb.setTitle(context.translateId(588));

        netLabel.setText(context.translateId(589) + ":");
        vatLabel.setText(context.translateId(590) + ":");
        grossLabel.setText(context.translateId(591) + ":");

        // After the common table styling, columns 2 to 5, factor and the three amounts, are
        // right-aligned.
        ObjektStore.styleTable(context, invoiceTable);
        ObjektStore.rightAlignColumn(invoiceTable, 2);
        ObjektStore.rightAlignColumn(invoiceTable, 3);
        ObjektStore.rightAlignColumn(invoiceTable, 4);
        ObjektStore.rightAlignColumn(invoiceTable, 5);

        // Emptied here so the first reload passes empty text criteria rather than the texts set
        // above.
        customerNumberField.setText("");
        customerField.setText("");
        identifierField.setText("");
        positionField.setText("");

        // Eingabefelder an dieses Panel binden
        FieldBinder.bind(this, customerNumberField, 0);
        // Each input, the checkbox included, is bound with area 0, the only area onAction reacts
        // to.
        FieldBinder.bind(this, customerField, 0);
        FieldBinder.bind(this, identifierField, 0);
        FieldBinder.bind(this, positionField, 0);
        FieldBinder.bind(this, paidOnlyCheckBox, 0);

        // From here on isReady returns true.
        initialized = true;
    }

        /**
     * Update currency symbols and reload when the selection has changed
     */
    public void updateCurrency() {
        // Compares the selected year with lastVersion; if they are equal the table already shows
        // that year and nothing happens. With lastVersion at -1 any year triggers a load, and a
        // second call with the same year returns at once until the year changes or resetVersion
        // runs.
        if (lastVersion == settings.selectedYear()) {
            return;
        }
        lastVersion = settings.selectedYear();
        // The currency symbol from the settings goes to all three total labels before the reload.
        final String currency = context.getSettings().getWaehrungZeichen();
        vatCurrencyLabel.setText(currency);
        netCurrencyLabel.setText(currency);
        grossCurrencyLabel.setText(currency);
        initialized = true;
        reload();
    }

    /** Zeilen gemaess Filter neu laden */
    void reload() {

        // Filter aus den Eingaben fuellen
        filter.setStartDate(settings.getFromDate());
        // Dates come from the settings, the rest straight from the inputs without trimming, so
        // spaces typed in a field are passed on as they are.
        filter.setEndDate(settings.getToDate());
        filter.setCustomerNumber(customerNumberField.getText());
        filter.setCustomer(customerField.getText());
        filter.setIdentifier(identifierField.getText());
        filter.setPosition(positionField.getText());
        filter.setPaidOnly(paidOnlyCheckBox.isSelected());

        // A new builder per reload, created from the filter just refilled.
        totalsCalculator = new InvoiceSummaryBuilder(context, filter);

        try {
        	// fillTable fills the table and returns the three totals, which are formatted for
        	// display through getTmbetragToGui with the controller.
        	final SummaryTotals totals = totalsCalculator.fillTable(invoiceTable);
            netSumField.setText(totals.getNetto().getTmbetragToGui(context));
            vatSumField.setText(totals.getUst().getTmbetragToGui(context));
            grossSumField.setText(totals.getBrutto().getTmbetragToGui(context));
        } catch (final Exception ex) {
            JOptionPane.showMessageDialog(this,
                context.translateId(568),
                context.translateId(29),
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Selection mode is applied again after each fill.
        invoiceTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // ZeilenCount anzeigen
        rowCountLabel.setText(new StringBuilder("[").append(invoiceTable.getRowCount()).append("]").toString());
    }

    /**
     * Sets lastVersion back to -1 so the next updateCurrency reloads whatever year is selected.
     */
    public void resetVersion() {
        lastVersion = -1;
    }

    /**
     * Writes every column name of the model followed by a semicolon, then each row's cells in the
     * same way, with the euro sign removed from each value. Each cell must be a non-null String,
     * otherwise the cast or replace throws; such exceptions are not IOExceptions, which is all the
     * export handler catches. Example: row A1, Rent, 1, "100,00 €", "19,00 €", "119,00 €" gives
     * "A1;Rent;1;100,00 ;19,00 ;119,00 ;".
     */
    private static String toCsv(javax.swing.JTable table) {

        final StringBuilder out = new StringBuilder();

        // Every name, the last one included, is followed by a semicolon, so each line ends with
        // ";".
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            out.append(table.getModel().getColumnName(i)).append(";");
        }
        // Lines end with the platform's line separator, in the header as well as after each row.
        out.append(System.getProperty("line.separator"));
        for (int i = 0; i < table.getModel().getRowCount(); i++) {
            for (int j = 0; j < table.getModel().getColumnCount(); j++) {
                final String wert = (String) table.getModel().getValueAt(i, j);
                final String s = wert.replace("\u20ac", "");
                out.append(s).append(";");
            }
            out.append(System.getProperty("line.separator"));
        }
        return out.toString();
    }

    /**
     * Builds the page for printing and PDF: the screen style from PdfReport, heading 294, today's
     * date followed by text 10, the from and to texts labelled 559 and 198, and then the table.
     */
    String buildHtml() {
        final StringBuilder cc = new StringBuilder(" ");
        cc.append(context.getSettings().getWaehrungZeichen());
        String html = "<html><head><style>" + PdfReport.screenStyle + "</style></head><body>" +
            "<h1>" + context.translateId(294) + "</h1>" +
            "<p>" + InvoiceHtmlBuilder.formatToday(context) + ", " + context.translateId(10)
            + "</p>";
        html += "<p>" + context.translateId(559) + ": "
                + settings.getFromText() + "<br />" +
                context.translateId(198) + ": "
                + settings.getToText() + "<br/></p>";

        // Renders the table's current contents, so printing and PDF show the result of the latest
        // reload.
        html += PdfReport.tableToHtml(invoiceTable);

        html += "</body></html>";
        return html;
    }

    /**
     * False until the constructor has finished, true afterwards; updateCurrency also sets it to
     * true.
     */
    @Override
    public boolean isReady() {
        return initialized;
    }

 	@Override
	public void onAction(int areaId) {
 		// Only area 0, the id the inputs were bound with, triggers a reload; any other id is
 		// ignored.
 		if (areaId != 0) return;

 		reload();
	}

}
