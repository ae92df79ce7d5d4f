/*
 * Shows the depreciation entries of one year in a read-only nine-column table, with buttons to
 * print the table, export it as CSV and save it as PDF. The constructor builds the components and
 * the layout, then stores the context and year and calls showYear for the first fill. showYear
 * empties the model and refills it from Abschreibung. Each depreciable expense becomes one row
 * when depreciationForYear returns a result for the year, and the three amounts in that result
 * fill the last three columns. The export handlers read the year and context fields when clicked,
 * so they always use the year shown last. isReady reports true only after the first fill has
 * finished.
 */
package dordeto.abschreibung;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.ActionHandler;
import dordeto.fromTemplate.ExportDialog;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.fromTemplate.TmObject;
import dordeto.ui.InvoiceHelper;
import dordeto.util.ObjektStore;

/**
 * Tabelle aller AfA-Posten eines Jahres.
 */
public final class DepreciationDetailPanel extends JPanel
    implements ActionHandler, Refreshable
{

    /**
     * Context
     */
    Controller context;
    
    /**
     * Aktuelles Jahr
     */
    int year;
    
    /**
     * true nach vollständiger Initialisierung
     */
    private boolean loaded = false;
    
    /**
     * Detail-Button
     */
    private JButton detailsButton = new JButton();
    
    /**
     * Button zum Ausdrucken
     */
    private JButton printButton = new JButton();
    
    /**
     * Button zum Übertragen als CSV
     */
    private JButton csvButton = new JButton();
    
    /**
     * Button zum Übertragen als PDF
     */
    private JButton pdfButton = new JButton();
    
    /**
     * Beschriftung des Jahrs
     */
    private JLabel yearLabel = new JLabel();
    
    /**
     * Tabelle der AfAs mit Scroller
     */
    private JScrollPane scrollPane = new JScrollPane();
    
    /**
     * Tabelle der AfAs
     */
    JTable table = new JTable();
    
    /**
     * Feld für das Jahr
     */
    private JTextField yearField = new JTextField();
    
    /**
     * Konstruktor
     * @param controller Bezugs-Context
     * @param usingYear Jahr für das Daten gezeigt werden
     */
    public DepreciationDetailPanel(
            Controller controller, int usingYear) 
    {
        

        // The four empty rows are placeholders; showYear removes every row before adding data. The
        // nine column names must stay in step with the nine-element rowData array in showYear and
        // the nine flags in the editable array below.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Beleg", "Anschaffungsdatum", "Anschaffungsjahr", "Kaufpreis Netto", "Nutzungsdauer (Monate)", "Gegenstand", "Kaufpreis oder Restwert", "AfA", "Restwert"
            }
        )
        {
            // There is one flag per column, and isCellEditable indexes this array by column. A
            // column added to the model needs a matching entry here, or that column's index runs
            // past the end of the array. All flags are false, so the table cannot be edited.
            boolean[] editable = new boolean [] {
                false, false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return editable [columnIndex];
            }
        });
        // With auto-resize off, the preferred widths set below are kept as they are. Their sum is
        // 80+130+120+100+150+350+120+120+120 = 1290 pixels, and the scroll pane scrolls sideways
        // when the panel is narrower than that.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(table);
        // The guard is always true for the nine-column model above; it only matters if the model
        // is replaced by one without columns.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(80);
            table.getColumnModel().getColumn(1).setPreferredWidth(130);
            table.getColumnModel().getColumn(2).setPreferredWidth(120);
            table.getColumnModel().getColumn(3).setPreferredWidth(100);
            table.getColumnModel().getColumn(4).setPreferredWidth(150);
            table.getColumnModel().getColumn(5).setPreferredWidth(350);
            table.getColumnModel().getColumn(6).setPreferredWidth(120);
            table.getColumnModel().getColumn(7).setPreferredWidth(120);
            table.getColumnModel().getColumn(8).setPreferredWidth(120);
        }

        // Icons are loaded as classpath resources from the root, so each file name, including the
        // space in the print icon's name, must match a resource exactly.
        detailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zoom24-24.png")));
        detailsButton.setToolTipText("Details anzeigen");
        // The details button starts disabled, and no action listener is attached to it in this
        // class.
        detailsButton.setEnabled(false);

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        // These sizes are 57 pixels wide, but the horizontal layout below adds the button with a
        // fixed preferred width of 33, and that width is what the layout uses.
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));
        // Each click builds a new ExportDialog. Its title is taken from the current year field, so
        // after showYear(2021) it reads "AfA 2021".
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The panel itself goes in as the dialog's last argument, which is typed as the
                // ActionHandler/Refreshable this class implements.
                ExportDialog dialog = new ExportDialog(context, 
                        table, "AfA " + year, DepreciationDetailPanel.this);
                dialog.showForPrint();
            }
        });

        csvButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png")));
        csvButton.setToolTipText("Tabelle in CSV-Format exportieren");
        csvButton.setFocusPainted(false);
        csvButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                String filename = "AfA " + year;
                // Exports whatever rows the model holds at the moment of the click, using only the
                // context and the table.
                InvoiceHtmlBuilder.exportTableToCsv(
                        context, table);
            }
        });

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Speichern in PDF-Format");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // This is the same setup as the print handler; only the final call differs, with
                // showForPdf in place of showForPrint.
                ExportDialog dialog = new ExportDialog(context, 
                        table, "AfA " + year, DepreciationDetailPanel.this);
                dialog.showForPdf();
            }
        });

        yearLabel.setText("Jahr:");

        // This text only lasts until the constructor clears the field further down, and showYear
        // then writes the year into it.
        yearField.setText("jTextField1");

        javax.swing.GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The upper row holds the four buttons at a fixed width of 33 each, separated by gaps of
        // 7, then 18 pixels before the year label. The trailing gap with a Short.MAX_VALUE maximum
        // pushes the row left, and the scroll pane above it stretches to the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(
                                          GroupLayout.Alignment.LEADING)
                        .addComponent(scrollPane, 
                                                GroupLayout.DEFAULT_SIZE, 
                                                1364, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(detailsButton, 
                                                    GroupLayout.PREFERRED_SIZE, 
                                                    33, 
                                                    GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(printButton, 
                                                    GroupLayout.PREFERRED_SIZE, 
                                                    33, 
                                                    GroupLayout.PREFERRED_SIZE)
                            .addGap(7, 7, 7)
                            .addComponent(csvButton, 
                                                    GroupLayout.PREFERRED_SIZE, 
                                                    33, 
                                                    GroupLayout.PREFERRED_SIZE)
                            .addGap(7, 7, 7)
                            .addComponent(pdfButton, 
                                                    GroupLayout.PREFERRED_SIZE, 
                                                    33, 
                                                    GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(yearLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(yearField, 
                                                    GroupLayout.PREFERRED_SIZE, 
                                                    90, 
                                                    GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        // The button group and the label/field pair are aligned side by side in one row. The
        // scroll pane sits below them, starting at 291 pixels high and growing with the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(
                                          GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createParallelGroup(
                                                               GroupLayout.Alignment.LEADING)
                            .addComponent(detailsButton, 
                                                            GroupLayout.PREFERRED_SIZE, 
                                                            33, 
                                                            GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createParallelGroup(
                                                                          GroupLayout.Alignment.TRAILING)
                                .addComponent(printButton, 
                                                                                GroupLayout.PREFERRED_SIZE, 
                                                                                33, 
                                                                                GroupLayout.PREFERRED_SIZE)
                                .addComponent(csvButton, 
                                                                                GroupLayout.PREFERRED_SIZE, 
                                                                                33, 
                                                                                GroupLayout.PREFERRED_SIZE)
                                .addComponent(pdfButton, 
                                                                                GroupLayout.PREFERRED_SIZE, 
                                                                                33, 
                                                                                GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createParallelGroup(
                                                               GroupLayout.Alignment.BASELINE)
                            .addComponent(yearLabel)
                            .addComponent(yearField, 
                                                            GroupLayout.PREFERRED_SIZE, 
                                                            -1, 
                                                            GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(scrollPane, 
                                            GroupLayout.DEFAULT_SIZE, 
                                            291, Short.MAX_VALUE)
                    .addContainerGap())
        );
        
        // The fields are set only after the components exist, but before the translateId calls
        // below, which need a non-null context. The button listeners also read these fields,
        // though only when clicked.
        context = controller;
        year = usingYear;
        // These replace the German tooltips set above with translated texts, which are looked up
        // by id through the context.
        printButton.setToolTipText(context.translateId(348));
        csvButton.setToolTipText(context.translateId(349));
        pdfButton.setToolTipText(context.translateId(350));
        // Clears the placeholder text; the field is meant for display only, and showYear fills it
        // in.
        yearField.setText("");
        TextFieldLimiter.setEditable(yearField, false);

        // Columns 3, 4, 6, 7 and 8 hold the net price, the useful life in months and the three
        // amounts, so they are right-aligned.
        ObjektStore.styleTable(context, table);
        ObjektStore.rightAlignColumn(table, 3);
        ObjektStore.rightAlignColumn(table, 4);
        ObjektStore.rightAlignColumn(table, 6);
        ObjektStore.rightAlignColumn(table, 7);
        ObjektStore.rightAlignColumn(table, 8);
        
        // The first fill runs before loaded becomes true, so isReady stays false until the table
        // holds its initial data.
        showYear(usingYear);
    
        loaded = true;    
    }
    
    /**
     * Anzeigen von Daten für ein bestimmtes Jahr
     * @param newYear Jahr
     */
    public final void showYear(int newYear)
    {
        // Jahr speichern
        year = newYear;
        // The field shows the requested year even when the fetch below fails and the table stays
        // empty or only partly filled.
        yearField.setText("" + year);
        
        // Tabelle leeren
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        // Rows are removed from the last index down to 0 so that the remaining indices stay valid.
        // For 4 rows, this removes indices 3, 2, 1 and 0.
        int numRows = model.getRowCount();
        for (int i = numRows - 1; i >= 0; i--)
        {
            model.removeRow(i);
        }

        // AfAs holen
        try
        {
            // The full list of depreciable expenses is fetched on every call, whatever the year.
            // Filtering by year happens per item through depreciationForYear.
            List<AusgabeDto> ausgabenDto = 
                    Abschreibung.listDepreciableAusgabenBetr2(context);
            for (AusgabeDto dto : ausgabenDto)
            {
                TmObject afaObject = Abschreibung.depreciationForYear(
                    newYear, dto);
                // A null result means the item has no depreciation entry for this year, so it adds
                // no row.
                if (afaObject == null)
                {
                    continue;
                }

                // The nine cells match the nine model columns in order.
                String[] rowData = new String[9];
                rowData[0] = dto.getQuitung();
                // Anschaffungsdatum
                rowData[1] = InvoiceHtmlBuilder.formatDateString(context, 
                        dto.getDatum());
                // Jahr
                rowData[2] = InvoiceHtmlBuilder.formatYear(
                        InvoiceHelper.parseDate(dto.getDatum()));
                // Amount cells are plain strings with the currency symbol appended, so the table
                // holds display text rather than numbers.
                rowData[3] = dto.getBetragNetto().toString() + " " + context.getCurrencySymbol();
                rowData[4] = dto.getNutzdauer();
                rowData[5] = dto.getName();
                // The three objects of the result are taken as TmBetrag and fill "Kaufpreis oder
                // Restwert", "AfA" and "Restwert". An object of another type throws a
                // ClassCastException, which the catch below handles.
                rowData[6] = ((TmBetrag) afaObject.getObject1()).toString() + " " + context.getCurrencySymbol();
                rowData[7] = ((TmBetrag) afaObject.getObject2()).toString() + " " + context.getCurrencySymbol();
                rowData[8] = ((TmBetrag) afaObject.getObject3()).toString() + " " + context.getCurrencySymbol();
                model.addRow(rowData);
            }
        }
        catch (Exception ex)
        {
            // Any exception ends the loop, and only this one message is shown. Rows added before
            // the failure stay in the table.
            context.showErrorMessage("AfA konnte nicht berechnet werden.");
        }
    }
 
    @Override
    public final boolean isReady()
    {
        // This is true only after the constructor's first showYear has returned.
        return loaded;
    }

    @Override
    public final void onAction(int newYear)
    {
    }

    @Override
    public final void startBusy()
    {
        // Only the table gets the wait cursor; the buttons and the year field keep theirs.
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public final void endBusy()
    {
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

}
