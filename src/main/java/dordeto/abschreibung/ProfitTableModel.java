/*
 * Read-only three-column table model that lists every EuerDto from the Controller's EuerStore in
 * reverse store order, with period, creation date and balance. reloadRows takes a snapshot list
 * from the store, and getValueAt reads each cell from that snapshot through getRowDto.
 */
package dordeto.abschreibung;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import dordeto.InvoiceHtmlBuilder;
import dordeto.Controller;
import dordeto.dto.EuerDto;
import dordeto.dto.EuerStore;

public final class ProfitTableModel extends AbstractTableModel {

    private EuerStore tax;
    private Controller context;
    private List rows;

    public ProfitTableModel(Controller c) {
        this.context = c;
        this.tax = context.getDatabase().getKursService();
        this.reloadRows();
    }

    /**
     * No filtering is applied: entries [A, B, C] become rows [C, B, A]. No table event is fired
     * here.
     */
    public final void reloadRows() {
        this.rows = new ArrayList();

        for (int i = 0; i < tax.getEntries().size(); i++) {
            EuerDto euer = tax.getEntries().get(tax.getEntries().size() - i - 1);
            this.rows.add(euer);
        }
    }

    @Override
    public final String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Zeitraum";
            case 1:
                String label = "Erstellt am";
                return label;
            case 2:
                return "Steuerpflichtiger Gewinn/Verlust";
            default:
                return "unknown";
        }
    }

    @Override
    public final int getRowCount() {
        return this.rows.size();
    }

    @Override
    public final int getColumnCount() {
        return 3;
    }

    @Override
    public final Object getValueAt(int row, int column) {
        EuerDto dto;
        // Rows outside the snapshot render as empty strings.
        if ((dto = this.getRowDto(row)) == null) {
            return "";
        }
        switch (column) {
            case 0:
                return dto.ermittleZeitraumAsString();
            case 1:
                return InvoiceHtmlBuilder.formatDateString(context, dto.getErstelltam());
            case 2:
                // The balance is shown for any sign, followed by a fixed suffix.
                return dto.getSaldo() + " \u20ac";
            default:
                return "unknown";
        }
    }

    /**
     * Returns null for negative or too-large indexes.
     */
    public final EuerDto getRowDto(int row) {
        int rowNr = -1;
        for (EuerDto er : (List<EuerDto>) this.rows) {
            rowNr++;
            if (rowNr == row) {
                return er;
            }
        }
        return null;
    }
}
