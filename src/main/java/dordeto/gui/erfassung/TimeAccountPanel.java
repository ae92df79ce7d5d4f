/*
 * Shows the time accounts from the Zeitkonto repository as an eight-column, single-selection table
 * under a row of add, edit, delete, export, print and PDF buttons. Each button's listener and the
 * table's mouse listener hold this panel and call back into its package-private methods, which
 * read the selected row and reach the database through app. refreshTable rebuilds all rows from
 * the repository and disables edit and delete until a table click enables them again. Print and
 * PDF share one HTML rendering of the current table.
 */
package dordeto.gui.erfassung;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.ze.ZeZeitkontoDto;
import dordeto.fromTemplate.PdfReport;

public final class TimeAccountPanel extends JPanel {
	/**
	 * Assigned only at the end of the constructor; the listeners read it through the panel when an
	 * event fires.
	 */
	Controller app;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton exportButton;
    private JButton printButton;
    private JButton pdfButton;
    private JScrollPane tableScrollPane;
    /**
     * Package-private for the listener classes; after refreshTable every cell is a String starting
     * with a space.
     */
    JTable table;

    public TimeAccountPanel(final Controller app) {
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        exportButton = new JButton();
        printButton = new JButton();
        tableScrollPane = new JScrollPane();
        table = new JTable();
        pdfButton = new JButton();
        // Each button gets an icon from the classpath root and a listener holding this panel.
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setToolTipText("Neues Zeikonto anlegen");
        addButton.setFocusPainted(false);
        addButton.addActionListener(new AddActionListener(this));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setToolTipText("Zeitkonto ändern");
        editButton.setFocusPainted(false);
        editButton.addActionListener(new EditActionListener(this));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText("Zeitkonto löschen");
        deleteButton.setFocusPainted(false);
        deleteButton.addActionListener(new DeleteActionListener(this));
        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Tabelle exportieren");
        exportButton.setFocusPainted(false);
        exportButton.addActionListener(new ExportActionListener(this));
        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        printButton.addActionListener(new PrintActionListener(this));
        // The four all-null rows are placeholders; refreshTable, run at the end of the
        // constructor, removes them before adding data.
        table.setModel(new TimeAccountTableModel(this,
			new Object[][] {
			    {null, null, null, null, null, null, null, null},
			    {null, null, null, null, null, null, null, null},
			    {null, null, null, null, null, null, null, null},
			    {null, null, null, null, null, null, null, null}
			},
			new String[] {
			    "Kontonummer", "Bezeichnung", "Status", "gültig ab", "gültig bis", "Kontingent", "Standardsatz", "Festpreis"	            
			}
			));
        // With auto-resize off the widths set below hold; they add up to 800 pixels
        // (100+200+70+80+80+100+100+70), less than the 932-pixel scroll pane.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new TableMouseListener(this));
        tableScrollPane.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(100);
            table.getColumnModel().getColumn(1).setPreferredWidth(200);
            table.getColumnModel().getColumn(2).setPreferredWidth(70);
            table.getColumnModel().getColumn(3).setPreferredWidth(80);
            table.getColumnModel().getColumn(4).setPreferredWidth(80);
            table.getColumnModel().getColumn(5).setPreferredWidth(100);
            table.getColumnModel().getColumn(6).setPreferredWidth(100);
            table.getColumnModel().getColumn(7).setPreferredWidth(70);
        }
        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new PdfActionListener(this));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Buttons sit in one row above the table; the scroll pane keeps a fixed 932-pixel width
        // and the right gap of at least 151 pixels takes any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 932, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(151, Short.MAX_VALUE))
        );
        // Vertically only the table grows: it starts at 486 pixels and may stretch without limit.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(printButton)
                    .addComponent(exportButton)
                    .addComponent(deleteButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(pdfButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE)
                .addContainerGap())
        );
        // app must be set before refreshTable, which reads the repository through it.
        this.app = app;
        refreshTable();
    }

    /**
     * Repository changes appear in the table only when this runs.
     */
    public final void refreshTable() {

        // The cast requires the TimeAccountTableModel set in the constructor to be a
        // DefaultTableModel.
        DefaultTableModel d = (DefaultTableModel) table.getModel();
        final int rowCount = d.getRowCount();
        // Removing from the last row down keeps the remaining indexes valid; with 4 rows it
        // removes 3, 2, 1, 0.
        for( int i = rowCount-1; i >= 0; --i) {
            d.removeRow(i);
        }

        final List<ZeZeitkontoDto> zeitkontoList = app.getDatabase().getZeitkontoRepository().getEntries();
        for (final ZeZeitkontoDto k: zeitkontoList) {
            String istAktiv, istFestpreis;
            if(k.getIstAktiv()) {
                istAktiv = " aktiv";
            } else {
                istAktiv = " -";
            }
            if(k.getIstFestpreis()) {
                istFestpreis = " ja";
            } else {
                istFestpreis = " nein";
            }
            // Every cell gets a leading space, so readers of column 0 must trim: account U shows
            // as " U".
            d.addRow(new String[]{" " + k.getNummer(), " " + k.getBezeichnung(), istAktiv, " " + k.getGilAb(), " " + k.getGiltBis(),
                                    " " + k.getKontingent(), " " + k.getFaktura_Satz1() , istFestpreis});
        }
        // Rebuilding drops the selection, so edit and delete stay disabled until the next click.
        setButtonsEnabled(false);
    }

    /**
     * blank is the enabled state for edit and delete only; the other four buttons are never
     * changed here.
     */
    final void setButtonsEnabled(final boolean blank) {
        editButton.setEnabled(blank);
        deleteButton.setEnabled(blank);
    }

    final void editSelected() {

        // Single selection means at most one row; with none selected the method does nothing.
        final int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length <= 0) {
            return;
        }

        final int selectedRow = selectedRows[0];
        final String nummer = (String) table.getValueAt(selectedRow, 0);

        // Accounts U and K are refused with an error whose title comes from app.translateId(29).
        if (nummer.trim().equals("U") || nummer.trim().equals("K")) {
            JOptionPane.showMessageDialog( this, "Dieses Zeitkonto kann nicht geändert werden.", app.translateId(29), JOptionPane.ERROR_MESSAGE );
            return;
        }

        final ZeZeitkontoDto konto = app.getDatabase().getZeitkontoRepository().findByNumber(nummer);
        // If the repository finds no account for the number, the method returns without a message.
        if (konto == null) {
            return;
        }

        // Passing the found account opens the dialog for editing, whereas the add button passes
        // null.
        final ZeitkontoDialog dialog = new ZeitkontoDialog(app.getMainFrame(), app, konto, this);
        dialog.setVisible(true);
    }

    final void deleteSelected() {

        // Same selection, U/K and lookup guards as editSelected, so these accounts cannot be
        // deleted either.
        final int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length <= 0) {
            return;
        }

        final int selectedRow = selectedRows[0];
        final String nummer = (String) table.getValueAt(selectedRow, 0);

        if (nummer.trim().equals("U") || nummer.trim().equals("K")) {
            JOptionPane.showMessageDialog( this, "Dieses Zeitkonto kann nicht geändert werden.", app.translateId(29), JOptionPane.ERROR_MESSAGE );
            return;
        }

        final ZeZeitkontoDto konto = app.getDatabase().getZeitkontoRepository().findByNumber(nummer);
        if (konto == null) {
            return;
        }

        // Any answer other than yes, including closing the dialog, leaves the repository
        // untouched.
        final int answer = JOptionPane.showConfirmDialog(null, "Soll folgendes Konto wirklich gelöscht werden?\n" + konto.getBezeichnung(),
                app.translateId(60), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            // Remove, then save to persist, then refresh so the row disappears and edit and delete
            // are disabled again.
            app.getDatabase().getZeitkontoRepository().removeEntry(konto);
            app.getDatabase().getZeitkontoRepository().save();
            refreshTable();
        }
    }

    final void exportTable() {
        final String title = "Zeitkonten " + InvoiceHtmlBuilder.formatToday(app);
        InvoiceHtmlBuilder.exportTableToCsv(app, table);
    }

    final void printTable() {
        // Any exception from printing becomes an error dialog from app.translateId(403) and
        // app.translateId(29) instead of propagating to the caller.
        final String html = buildReportHtml();
        try {
            PdfReport.print(html, "Zeitkonten");
        } catch (final Exception e) {
            JOptionPane.showMessageDialog( this, app.translateId(403), app.translateId(29), JOptionPane.ERROR_MESSAGE );
        }
    }

    /**
     * Any click, single or double, enables edit and delete before a double click opens the editor.
     */
    final void tableMouseClicked(final MouseEvent event) {
        setButtonsEnabled(true);
        // Doppelklick öffnet das gewählte Zeitkonto zum Bearbeiten
        if (event != null && event.getClickCount() == 2) {
            editSelected();
        }
    }

    final void saveAsPdf() {
        // Uses the same HTML as printing, titled Zeitkonten plus today's date from
        // InvoiceHtmlBuilder.formatToday.
        InvoiceHtmlBuilder.exportPdf(app, "Zeitkonten " + InvoiceHtmlBuilder.formatToday(app), buildReportHtml());
    }

    final String buildReportHtml() {
        // Concatenates the PdfReport.screenStyle style sheet, a heading with today's date and the
        // table as HTML, so the output shows the rows from the last refreshTable.
        String html = "<html><head><style>" + PdfReport.screenStyle + "</style></head><body>";
        html = html + "<h1>Zeitkonten</h1><p>" + InvoiceHtmlBuilder.formatToday(app) + ", vendor.example</p>";
        html = html + PdfReport.tableToHtml(table);
        html = html + "</body></html>";
        return html;
    }
}
