/*
 * Builds the tab for invoicing logged hours. It holds a period given as from and to month and year
 * fields, a multi-select table of time accounts, a table of matching time entries, and buttons to
 * create an invoice and to export or print that table. The listeners in this package share its
 * package-private context, entryTable and tableReady fields. Selection changes and field edits
 * rebuild the entry table through matchesPeriod, and invoice creation reads that table back and
 * calls applyTaxes. The constructor runs initComponents first, because the defaults, the account
 * reload and the listeners all use the components it creates.
 */
package dordeto.gui.erfassung;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.ze.ZeErfassungDto;
import dordeto.dto.ze.ZeZeitkontoDto;
import dordeto.fromTemplate.PdfReport;
import dordeto.ui.InvoiceHelper;

/**
 * Register für die Rechnungserstellung aus erfassten Stunden.
 */
public class InvoicePanel extends JPanel {

    /**
     * CreateInvoiceListener, ExportTableListener and PdfExportListener read context only when
     * their events fire, so it can be assigned after initComponents has created them.
     */
    public InvoicePanel(Controller p_context) {
        initComponents();
        this.context = p_context;

        // Both period bounds default to the current month, replacing the 1900 set by
        // initComponents. The texts are set before the document listeners are attached, so these
        // changes trigger no refresh.
        String l_today_MM = new SimpleDateFormat("MM").format(new Date());
        String l_today_yyyy = new SimpleDateFormat("yyyy").format(new Date());
        this.fromMonthField.setText(l_today_MM);
        this.fromYearField.setText(l_today_yyyy);
        this.toMonthField.setText(l_today_MM);
        this.toYearField.setText(l_today_yyyy);

        // reloadAccounts reads the database through context, so it must follow the assignment
        // above.
        reloadAccounts();

        // One FilterChangeListener per field, and all four lead to the same refresh.
        addRefreshListener(this.fromMonthField);
        addRefreshListener(this.fromYearField);
        addRefreshListener(this.toMonthField);
        addRefreshListener(this.toYearField);

        // Attached after reloadAccounts, so the rows removed and added there reach no selection
        // listener.
        this.accountTable.getSelectionModel()
                .addListSelectionListener(new AccountSelectionListener(this));
        // Set last, once all listeners exist and the account table is filled, which enables
        // refreshes from the period fields.
        this.tableReady = true;
    }

    /**
     * Controller shared with the listeners of this package, which reach the database, settings,
     * translations and main frame through it.
     */
    Controller context;

    /**
     * Gate for FilterChangeListener: edits in the period fields refresh the entry table only while
     * this is true.
     */
    boolean tableReady = false;

    private void addRefreshListener(JTextField p_field) {
        p_field.getDocument().addDocumentListener(new FilterChangeListener(this));
    }

    /**
     * Refills the account table from the database. Rows are removed last to first so indexes stay
     * valid, and this also drops the four empty placeholder rows the model starts with. Numbers
     * and names are stored with a leading space, which matchesPeriod trims off.
     */
    final public void reloadAccounts() {
        this.tableReady = false;
        DefaultTableModel atm = (DefaultTableModel) accountTable.getModel();
        for (int i = atm.getRowCount() - 1; i >= 0; i--) {
            atm.removeRow(i);
        }

        for (ZeZeitkontoDto nextA : this.context.getDatabase().getZeitkonten()
                .getEntries()) {
            // Accounts named exactly Urlaub or Krankheit are never offered for billing. The
            // comparison is case-sensitive and untrimmed.
            if (!(nextA.getBezeichnung().equals("Urlaub")
                    || nextA.getBezeichnung().equals("Krankheit"))) {
                atm.addRow(new Object[] { (" " + nextA.getNummer()),
                        (" " + nextA.getBezeichnung()) });
            }
        }
        this.tableReady = false;
    }

    /**
     * Decides whether a time entry belongs in the entry table. Its account number must equal that
     * of a selected account row, ignoring surrounding spaces. Its date must fall from the first
     * day of the from month up to, but not including, the first day of the month after the to
     * month. With no account selected nothing matches, and a non-numeric period field or an
     * unparsable entry date also gives false.
     */
    boolean matchesPeriod(ZeErfassungDto p_zeErfDto) {
        boolean l_matchesAccount = false;
        int l_selectedList[] = this.accountTable.getSelectedRows();
        String l_accNo;
        // Stops at the first selected row whose number matches, so the order of the selected rows
        // does not matter.
        for (int i = 0; i < l_selectedList.length; i++) {
            l_accNo = (String) this.accountTable.getValueAt(l_selectedList[i], 0);
            if (l_accNo.trim().equals(p_zeErfDto.getKonto().trim())) {
                l_matchesAccount = true;
                break;
            }
        }
        if (!l_matchesAccount) {
            return false;
        }

        // Any parse failure, such as an empty field while the user is still typing, ends in the
        // catch and rejects the entry.
        int fm, fy, tm, ty;
        Date l_date;
        try {
            fm = Integer.parseInt(this.fromMonthField.getText());
            fy = Integer.parseInt(this.fromYearField.getText());
            tm = Integer.parseInt(this.toMonthField.getText());
            ty = Integer.parseInt(this.toYearField.getText());

            l_date = InvoiceHelper.parseDate(p_zeErfDto.getDatum());
        } catch (Exception e) {
            // Periode oder Datum in Erfassungseintrag ungültig
            return false;
        }

        // clear() zeroes every field, including the time of day, before the first of the month is
        // set. Calendar months count from 0, and Calendar is lenient by default, so a month of 13
        // rolls into January of the next year instead of failing.
        Calendar l_fromCal = Calendar.getInstance();
        l_fromCal.clear();
        l_fromCal.set(fy, fm - 1, 1); // month-1 is correct
        Calendar l_toCal = Calendar.getInstance();
        l_toCal.clear();
        l_toCal.set(ty, tm - 1, 1);
        // Example: to month 5 becomes the first of month 6 here, so all of month 5 is included. To
        // month 12 rolls over to January of the following year.
        l_toCal.add(Calendar.MONTH, 1);

        // Both bounds are cleared to midnight, so entries on the bound days fall on a fixed side.
        if (l_fromCal.getTime().after(l_date)) {
            return false;
        }
        // An entry exactly at the end bound no longer matches; only earlier dates are included.
        if (!l_toCal.getTime().after(l_date)) {
            return false;
        }
        // Example: a period from month 3 to month 5 of one year accepts any date from the first of
        // month 3 through the last day of month 5. A from month later than the to month accepts
        // nothing.
        return true;
    }

    /**
     * Sums the totals of all positions and lets RechnungStore derive the invoice amounts from that
     * sum and the VAT rate in the settings. In NETTO price mode the sum goes to computeFromNetto,
     * and otherwise to computeFromBrutto. Exceptions are not caught here, and
     * CreateInvoiceListener turns them into an error dialog.
     */
    void applyTaxes(RechnungDto p_invoice) {
        TmBetrag l_nettoSumme = new TmBetrag();
        for (RechnungspositionDto nextPos : p_invoice.getRechnungsPositionen()) {
            // The result of plus is reassigned on each pass, starting from a fresh TmBetrag.
            l_nettoSumme = l_nettoSumme.plus(nextPos.getSumme());
        }

        // The VAT rate from the settings is parsed with the same TmBetrag helper used for the
        // rates and the hours.
        TmBetrag l_ust = TmBetrag.parseDbToTmbetrag_OhneException(
                this.context.getSettings().getUstSatz());
        if (this.context.getSettings().getPreisenart().equals("NETTO")) {
            RechnungStore.computeFromNetto(p_invoice, l_nettoSumme, l_ust);
        } else {
            RechnungStore.computeFromBrutto(p_invoice, l_nettoSumme, l_ust);
        }

        // Bruttosumme ggf. runden (CHF auf 5 Rappen)
        if (this.context.getSettings().getWaehrung().equals("CHF")) {
            // Must follow the store call, so that the gross amount it computed is the one that
            // gets rounded.
            p_invoice.getBetragBrutto().runden5Cent();
        }

    }

    /**
     * Builds the HTML used for printing and PDF output. It has the screen style from PdfReport, an
     * Export heading, today's date as formatted by InvoiceHtmlBuilder, and the entry table
     * converted to HTML as it is currently filtered.
     */
    final String buildExportHtml() {
        String l_html = "<html><head><style>" + PdfReport.screenStyle + "</style></head><body>";
        l_html += "<h1>" + "Export" + "</h1>";
        l_html += "<p>";
        l_html += (InvoiceHtmlBuilder.formatToday(this.context) + ", billing-app.example");
        l_html += "</p>";
        l_html += PdfReport.tableToHtml(this.entryTable);

        l_html += "</body></html>";

        return l_html;
    }

    /** Speichert die exportierte Erfassungstabelle als pdf-Datei. */
    final void saveAsPdf() {
        // The file title is Export followed by today's formatted date, and the content comes from
        // buildExportHtml.
        InvoiceHtmlBuilder.exportPdf(this.context,
                "Export " + InvoiceHtmlBuilder.formatToday(this.context), buildExportHtml());
    }

    /**
     * Components created in initComponents. Only entryTable is package-private, because the
     * listeners fill and read it.
     */
    private javax.swing.JButton createButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JLabel fromMonthLabel;
    private javax.swing.JLabel fromYearLabel;
    private javax.swing.JLabel toMonthLabel;
    private javax.swing.JLabel toYearLabel;
    private javax.swing.JPanel periodPanel;
    private javax.swing.JPanel accountPanel;
    private javax.swing.JScrollPane entryScrollPane;
    private javax.swing.JScrollPane accountScrollPane;
    javax.swing.JTable entryTable;
    /**
     * Multi-select list of accounts whose selection filters the entry table. Column 0 holds the
     * account number.
     */
    private javax.swing.JTable accountTable;
    /**
     * The four period fields. matchesPeriod parses their text as integers on every refresh.
     */
    private javax.swing.JTextField fromMonthField;
    private javax.swing.JTextField fromYearField;
    private javax.swing.JTextField toMonthField;
    private javax.swing.JTextField toYearField;

    /**
     * Creates and lays out all components with GroupLayout and wires the buttons to their
     * listeners. The constructor replaces the 1900 years set here.
     */
    private void initComponents() {

        periodPanel = new javax.swing.JPanel();
        fromMonthLabel = new javax.swing.JLabel();
        fromMonthField = new javax.swing.JTextField();
        fromYearLabel = new javax.swing.JLabel();
        fromYearField = new javax.swing.JTextField();
        toMonthLabel = new javax.swing.JLabel();
        toMonthField = new javax.swing.JTextField();
        toYearLabel = new javax.swing.JLabel();
        toYearField = new javax.swing.JTextField();
        createButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        accountPanel = new javax.swing.JPanel();
        accountScrollPane = new javax.swing.JScrollPane();
        accountTable = new javax.swing.JTable();
        entryScrollPane = new javax.swing.JScrollPane();
        entryTable = new javax.swing.JTable();
        pdfButton = new javax.swing.JButton();

        periodPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Periode"));

        fromMonthLabel.setText("von Monat");

        fromYearLabel.setText("von Jahr");

        fromYearField.setText("1900");

        toMonthLabel.setText("bis Monat");

        toYearLabel.setText("bis Jahr");

        toYearField.setText("1900");

        // Period row: the four label and field pairs sit side by side, each field 35 pixels wide,
        // with a 59-pixel gap between the from group and the to group.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(periodPanel);
        periodPanel.setLayout(jPanel1Layout);
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                                .addComponent(fromMonthLabel)
                                .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fromMonthField, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fromYearLabel)
                                .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fromYearField, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(59, 59, 59).addComponent(toMonthLabel)
                                .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(toMonthField, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(toYearLabel)
                                .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(toYearField, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(73, Short.MAX_VALUE)));
        // Vertically, the from and to pairs sit in parallel groups, so they share one row.
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout
                                                .createParallelGroup(
                                                        javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(toMonthLabel)
                                                .addComponent(toMonthField,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(toYearLabel)
                                                .addComponent(toYearField,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout
                                                .createParallelGroup(
                                                        javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(fromMonthLabel)
                                                .addComponent(fromMonthField,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(fromYearLabel)
                                                .addComponent(fromYearField,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)));

        // Icons load from the classpath root. A missing resource makes getResource return null,
        // and building the ImageIcon then fails.
        createButton.setIcon(
                new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
        createButton.setText("Rechnung erstellen");
        createButton.setToolTipText("Neue Rechnung erstellen");
        createButton.setFocusPainted(false);
        // Creates the invoice from the rows currently in entryTable.
        createButton.addActionListener(new CreateInvoiceListener(this));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Tabelle exportieren");
        exportButton.setFocusPainted(false);
        exportButton.addActionListener(new ExportTableListener(this));

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        // The print button is wired to PdfExportListener, which sends the export HTML to the
        // printer.
        printButton.addActionListener(new PdfExportListener(this));

        accountPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zeitkonten"));

        // Starts with four empty placeholder rows, which reloadAccounts removes.
        accountTable.setModel(new SmallTableModel(this, new Object[][] { { null, null }, { null, null },
                { null, null }, { null, null } }, new String[] { "Nummer", "Bezeichnung" }));
        accountTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        accountTable.setRowHeight(20);
        // Several intervals can be selected, so several accounts feed the entry table at once.
        accountTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        accountTable.getTableHeader().setReorderingAllowed(false);
        accountScrollPane.setViewportView(accountTable);

        accountTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        accountTable.getColumnModel().getColumn(1).setPreferredWidth(200);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(accountPanel);
        accountPanel.setLayout(jPanel2Layout);
        // The account scroll pane fills its titled panel, with a preferred size of 733 by 130
        // pixels.
        jPanel2Layout
                .setHorizontalGroup(jPanel2Layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
                                .addComponent(accountScrollPane,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, 733,
                                        Short.MAX_VALUE)
                                .addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout
                        .createSequentialGroup()
                        .addComponent(accountScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 130,
                                Short.MAX_VALUE)
                        .addContainerGap()));

        // Column order must match the arrays added by AccountSelectionListener and
        // FilterChangeListener. Column 0, the id, is read back by CreateInvoiceListener.
        entryTable.setModel(new EntryTableModel(this, new Object[][] {}, new String[] { "Id", "Datum",
                "Mitarbeiter", "Zeitkonto", "Stundenanzahl", "Faktura", "Reisezeit", "Reisekostenpauschale" }));
        entryTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        entryTable.setRowHeight(20);
        // Row selection is off, since the table is only filled and read by code.
        entryTable.setRowSelectionAllowed(false);
        entryScrollPane.setViewportView(entryTable);

        // Preferred widths in pixels. Auto-resize is off, so these are the shown widths, and the
        // scroll pane scrolls horizontally when they exceed it.
        entryTable.getColumnModel().getColumn(0).setPreferredWidth(70);
        entryTable.getColumnModel().getColumn(1).setPreferredWidth(80);
        entryTable.getColumnModel().getColumn(2).setPreferredWidth(140);
        entryTable.getColumnModel().getColumn(3).setPreferredWidth(140);
        entryTable.getColumnModel().getColumn(4).setPreferredWidth(100);
        entryTable.getColumnModel().getColumn(5).setPreferredWidth(130);
        entryTable.getColumnModel().getColumn(6).setPreferredWidth(100);
        entryTable.getColumnModel().getColumn(7).setPreferredWidth(50);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new SearchTextFieldListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the entry table and the account panel stretch together, with a fixed
        // 136-pixel gap on the right. The button row keeps its preferred widths, 32 pixels for
        // each icon button.
        layout.setHorizontalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(periodPanel,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(331, Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(createButton)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(exportButton,
                                                javax.swing.GroupLayout.PREFERRED_SIZE, 32,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(printButton,
                                                javax.swing.GroupLayout.PREFERRED_SIZE, 32,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(pdfButton,
                                                javax.swing.GroupLayout.PREFERRED_SIZE, 32,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap())
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                                        layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(
                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(entryScrollPane,
                                                        javax.swing.GroupLayout.Alignment.LEADING,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, 769,
                                                        Short.MAX_VALUE)
                                                .addComponent(accountPanel,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE))
                                        .addGap(136, 136, 136)))));
        // Vertically, only the entry scroll pane can grow from its preferred 176 pixels, so
        // enlarging the window enlarges the entry table.
        layout.setVerticalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(periodPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(accountPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(createButton).addComponent(printButton)
                                .addComponent(exportButton).addComponent(pdfButton))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(entryScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 176,
                                Short.MAX_VALUE)
                        .addContainerGap()));
    }
}
