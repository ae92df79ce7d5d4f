/*
 * Shows the sums of a StvaDto in a read-only four-column table of description, line number and up
 * to two amounts. The constructor builds the table, styles it, and fills it once from the given
 * declaration through fillTable. Only then does it set initialized, which isReady reports. The
 * rows are not rebuilt later, because onAction does nothing, so changes to the declaration after
 * construction are not shown.
 */
package dordeto.abschreibung;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.StvaDto;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

/**
 * Uebersichtsseite mit der Zusammenfassung der Umsaetze, Vorsteuer und USt 
 * einer Voranmeldung.
 */
public final class StvaSummaryPanel extends JPanel implements Refreshable
{
    /**
     * Passed to ObjektStore.styleTable when the table is styled.
     */
    private Controller app;

    /** Aktuelle Vorsteueranmeldung */
    private StvaDto stva;

    /** Ist dieses Panel bereits initialisiert */
    private boolean initialized = false;

    private JScrollPane scrollPane;

    private JTable table;

    /**
     * Erzeugt das Panel mit der Zusammenfassung der Werte einer Voranmeldung
     * @param app Einstiegsklasse mit Rechnungen
     * @param stva Vorsteueranmeldung mit den Werten
     */
    public StvaSummaryPanel(final Controller app, final StvaDto stva)
    {
        super();

        // GUI
        this.scrollPane = new JScrollPane();
        this.table = new JTable();
        // Column 0 holds the description, column 1 the line number and columns 2 and 3 the
        // amounts; the four empty rows are placeholders that fillTable removes.
        this.table.setModel(new SummaryTableModel2(
            this,
            new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, }, 
            new String[] { "Bezeichnung", "Zeilennummer", "Wert 1", "Wert 2" }
        ));
        // With auto-resize off, the preferred widths below (750 pixels in total) are kept, and the
        // scroll pane scrolls when the panel is narrower.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.table.getTableHeader().setReorderingAllowed(false);
        this.scrollPane.setViewportView(this.table);
        if (this.table.getColumnModel().getColumnCount() > 0)
        {
            this.table.getColumnModel().getColumn(0).setPreferredWidth(350);
            this.table.getColumnModel().getColumn(1).setPreferredWidth(100);
            this.table.getColumnModel().getColumn(2).setPreferredWidth(150);
            this.table.getColumnModel().getColumn(3).setPreferredWidth(150);
        }

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            layout.createSequentialGroup().addContainerGap().addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 840, Short.MAX_VALUE).addContainerGap()
        ));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            layout.createSequentialGroup().addContainerGap().addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE).addContainerGap()
        ));
        // GUI: Ende

        this.app = app;
        // stva must be set before fillTable, which reads all of its sum getters.
        this.stva = stva;

        ObjektStore.styleTable(this.app, this.table);
        // The two amount columns are right-aligned.
        ObjektStore.rightAlignColumn(this.table, 2);
        ObjektStore.rightAlignColumn(this.table, 3);

        fillTable();

        // Set only after the table is filled, so isReady reports true only for a panel whose rows
        // are in place.
        initialized = true;
    }

    /**
     * Befuellt die Tabelle mit den Wertzeilen
     * aus der USt-Voranmeldung
     */
    private void fillTable()
    {
        // Clears the placeholder rows from the last index down, so each removal does not shift
        // indices still to be removed.
        final DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        for (int i = tableModel.getRowCount() - 1; i >= 0; --i)
            tableModel.removeRow(i);

        // Six rows are added: two bold HTML headings with empty cells, three output rows with net
        // sum and tax, and one input-tax row with only the second amount. Each sum getter must
        // return a non-null amount, as calculateTotals in JahreserklaerungDialog ensures.
        addRow("<html><b>Steuerpflichtige Lieferungen, sonstige Leistungen und unentgeltliche Wertabgaben</b></html>", "", "", "");
        addRow("Lieferungen und sonstige Leistungen zu 19%", "38", stva.getSummeNetto19().toString() + " \u20AC", stva.getSummeMwst19().toString() + " \u20AC");
        addRow("Lieferungen und sonstige Leistungen zu 7%", "41", stva.getSummeNetto7().toString() + " \u20AC", stva.getSummeMwst7().toString() + " \u20AC");
        addRow("Ums\u00e4tze zu anderen Steuers\u00e4tzen", "45", stva.getSummeNettoRest().toString() + " \u20AC", stva.getSummeMwstRest().toString() + " \u20AC");
        addRow("<html><b>Abziehbare Vorsteuerbetr\u00e4ge</b></html>", "", "", "");
        addRow("Vorsteuerbetr\u00e4ge aus Rechnungen von anderen Unternehmern", "62", "", stva.getSummeMwstAusgaben().toString() + " \u20AC");
    }

    /**
     * Zeile zur Tabelle hinzufuegen.
     * @param bezeichnung Bezeichnung der Zeile
     * @param zeile Zeilennummer
     * @param wert1 Erster Wert
     * @param wert2 Zweiter Wert
     */
    private void addRow(final String bezeichnung, final String zeile, final String wert1, final String wert2)
    {
        final DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        // Each row is stored as four strings, one per column.
        tableModel.addRow(new String[] { bezeichnung, zeile, wert1, wert2 });
    }

    @Override
    public final void onAction(final int newState)
    {
        // nicht implementiert
    }

    @Override
    public final boolean isReady()
    {
        return initialized;
    }
}
