/*
 * Read-only table model that shows the StvaDto entries of type 0 or 1 from the Controller's
 * StvaStore, in reverse store order. reloadRows takes a snapshot list from the store, and
 * getValueAt formats each cell from that snapshot through getRowDto. Amounts are split by sign.
 * Amounts greater than a default TmBetrag go to column 3. Amounts less than it go to column 4 with
 * the sign flipped. Either column shows "0,00" when its case does not apply.
 */
package dordeto.abschreibung;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import dordeto.InvoiceHtmlBuilder;
import dordeto.Controller;
import dordeto.dto.StvaDto;
import dordeto.dto.StvaStore;
import dordeto.dto.TmBetrag;

public final class ExpenseTableModel extends AbstractTableModel {

    private StvaStore tax;
    private Controller context;
    /**
     * Raw list of StvaDto; reloadRows replaces it rather than clearing it.
     */
    private List rows;

    public ExpenseTableModel(Controller c) {
        this.context = c;
        this.tax = context.getDatabase().getKontrollService();
        this.reloadRows();
    }

    /**
     * Walks the store list from last element to first, keeping only types 0 and 1; e.g. [A type 0,
     * B type 2, C type 1] gives rows [C, A]. It fires no table event itself.
     */
    public final void reloadRows() {
        this.rows = new ArrayList();
        for (int i = 0; i < tax.getStvaList().size(); i++) {
            StvaDto stva = tax.getStvaList().get(tax.getStvaList().size() - i - 1);
            boolean relevant = stva.getType() == 0 || stva.getType() == 1;
            if (relevant) {
                this.rows.add(stva);
            }
        }
    }

    @Override
    public final String getColumnName(int column) {
        // Column 1's header gets a marker character only when the sort setting is 0, and the
        // reversed flag picks which of two markers is used.
        int sorting = this.context.getSettings().getSortierung7();
        boolean reversed = this.context.getSettings().isSortierung7r();
        switch (column) {
            case 0:
                return "Zeitraum";
            case 1:
                String label = "Erstellt am";
                if (sorting == 0 && reversed) {
                    label = "\u2191 " + label;
                } else if (sorting == 0 && !reversed) {
                    label = "\u2193 " + label;
                }
                return label;
            case 2:
                return "An FA \u00fcbermittelt";
            case 3:
                return "An FA zu zahlen";
            case 4:
                return "Von FA zu erstatten";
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
        return 5;
    }

    @Override
    public final Object getValueAt(int row, int column) {

        StvaDto dto;
        // Rows outside the snapshot yield an empty string instead of an exception.
        if ((dto = this.getRowDto(row)) == null) {
            return "";
        }

        switch (column) {
            case 0:
                return dto.ermittleZeitraumAsString();
            case 1:
                return InvoiceHtmlBuilder.formatDateString(context, dto.getErstelltam());
            case 2:
                return dto.getAnfaDatum();
            case 3: {
                if (dto.getBetrag().istGroesse(new TmBetrag())) {
                    return dto.getBetrag() + " \u20ac";
                }
                return "0,00";
            }
            case 4: {
                if (dto.getBetrag().istKleiner(new TmBetrag())) {
                    // Cloned so that flipping the sign leaves the stored DTO unchanged; a sign of
                    // -1 becomes 1.
                    TmBetrag betrag = dto.getBetrag().clone();
                    betrag.setZeichen(-1 * betrag.getZeichen());// Erstattung invertieren
                    return betrag + " \u20ac";
                }
                return "0,00";
            }
            default:
                return "unknown";
        }
    }

    /**
     * Linear walk to the row-th element; negative or too-large indexes return null.
     */
    public final StvaDto getRowDto(int row) {
        int rowNr = -1;
        for (StvaDto er : (List<StvaDto>) this.rows) {
            rowNr++;
            if (rowNr == row) {
                return er;
            }
        }
        return null;
    }
}
