/*
 * Presents the payroll records of one category as a six-column table of year, month name and four
 * money amounts. The constructor takes the file manager store from the controller's database and
 * fills the rows at once. reload rebuilds them by filtering the store and sorting with
 * PayslipComparator. Each getValueAt call looks up its row through rowAt and parses amounts again
 * from their stored form.
 */
package dordeto.employee.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

public final class PayslipTableModel extends AbstractTableModel {
    private Controller context;
    private ObjektStore store;
    private String category;
    private List rows;

    public PayslipTableModel(Controller context, String category) {
        this.context = context;
        this.category = category;
        this.store = context.getDatabase().getFileManager();
        // Filling the rows during construction means getRowCount and getValueAt never see a null
        // list.
        this.reload();
    }

    public final void reload() {
        // A new list replaces the old one, so a reload also drops rows that no longer match.
        this.rows = new ArrayList();

        // The unchecked cast means a stored object that is not an AbrechnungDto fails with a
        // ClassCastException inside this loop.
        for (AbrechnungDto payroll : (List<AbrechnungDto>) this.store.getObjekte()) {
            // Only entries whose type string equals "102" and whose category equals this model's
            // category are kept.
            if (payroll.getType().equals("102")
                    && payroll.getCategory().equals(this.category)) {
                this.rows.add(payroll);
            }
        }

        Collections.sort(this.rows, new PayslipComparator(this));
    }

    @Override
    public final int getRowCount() {
        return this.rows.size();
    }

    @Override
    public final int getColumnCount() {
        return 6;
    }

    @Override
    public final Object getValueAt(int row, int column) {
        AbrechnungDto payroll;
        // Any exception from the lookup yields the placeholder text instead of a cell value.
        try {
            payroll = this.rowAt(row);
        } catch (Exception ex) {
            return "unknown!";
        }

        if (column == 0) {
            return payroll.getYear();
        } else if (column == 1) {
            // A month that does not parse as an integer falls back to 1, so a month of "x" shows
            // the name for month 1.
            int month = Helpers.parseIntOrDefault(payroll.getMonth(), 1);
            return InvoiceHtmlBuilder.getMonthName(this.context, month);
        } else if (column == 2) {
            return TmBetrag.parseDbToTmbetrag_OhneException(payroll.getGross())
                    .toString();
        } else if (column == 3) {
            return TmBetrag.parseDbToTmbetrag_OhneException(payroll.getNet())
                    .toString();
        } else if (column == 4) {
            return TmBetrag
                    .parseDbToTmbetrag_OhneException(payroll.getEmployerSum())
                    .toString();
        } else if (column == 5) {
            // Total cost is the employer sum plus gross. If the addition throws, the failure is
            // reported through the controller and a newly constructed TmBetrag is formatted
            // instead.
            TmBetrag employerSum = TmBetrag
                    .parseDbToTmbetrag_OhneException(payroll.getEmployerSum());
            TmBetrag gross = TmBetrag
                    .parseDbToTmbetrag_OhneException(payroll.getGross());
            TmBetrag total = new TmBetrag();

            try {
                total = employerSum.plus(gross);
            } catch (Exception ex) {
                this.context.showFailure();
            }

            return total.toString();
        } else if (column == 6) {
            return "";
        } else {
            return column == 7 ? "" : "unknown";
        }
    }

    @Override
    public final String getColumnName(int index) {
        if (index == 0) {
            return "Jahr";
        } else if (index == 1) {
            return "Monat";
        } else if (index == 2) {
            return "Bruttolohn";
        } else if (index == 3) {
            return "Netto";
        } else if (index == 4) {
            return "Summe AG";
        } else if (index == 5) {
            return "Gesamtkosten";
        } else if (index == 6) {
            return "";
        } else {
            return index == 7 ? "" : "unknown";
        }
    }

    public final AbrechnungDto rowAt(int index) {
        // The counter starts at -1 and is pre-incremented, so index 0 returns the first row and
        // index 2 the third. A negative index or one at or past the size returns null.
        int current = -1;
        for (AbrechnungDto payroll : (List<AbrechnungDto>) this.rows) {
            if (++current == index) {
                return payroll;
            }
        }
        return null;
    }
}
