/*
 * Swing table model listing expenses from the AusgabeManager through a filtered copy of the full
 * list. applyFilter rebuilds that copy from the text, date and category settings of the shared
 * ExpenseFilter. Every row index used by getRowCount, getValueAt and getRow refers to the filtered
 * copy. Callers that change the filter must call applyFilter again, and applyFilter itself fires
 * no table-model event. Column headers are translated through the Controller and carry an arrow
 * for the stored sort setting.
 */
package dordeto.dataimport;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.AusgabeManager;

public class ExpenseTableModel extends AbstractTableModel {

    /**
     * Supplies settings, translations, the currency symbol and the date and amount formatting used
     * for both display and filtering.
     */
    private Controller ui;
    /**
     * Returned by filter() and changed by callers; changes take effect only on the next
     * applyFilter.
     */
    private ExpenseFilter filter = new ExpenseFilter();
    private AusgabeManager aRepo;
    /**
     * Replaced on every applyFilter, never edited in place.
     */
    private List<AusgabeDto> filteredRows;


    public ExpenseTableModel(Controller ui) {
        this.ui = ui;
        aRepo = this.ui.getDatabase().getDataService();
        // Runs once here so that filteredRows is non-null before the table asks for its row count.
        applyFilter();
    }


    public final void applyFilter() {
        filteredRows = new ArrayList<>();
        List<AusgabeDto> allRows = aRepo.getAusgaben();

        // apply filters
        for (AusgabeDto aDto : allRows) {
            boolean add = true;
            String faString;
            // Text filter: about twenty fields are joined with '#' in their display form,
            // uppercased and searched for the trimmed, uppercased filter text. For example, the
            // filter " abc " becomes "ABC" and matches a name "Abcd". Because fields are joined, a
            // filter containing '#' can match across two fields.
            if (!filter().text().isEmpty()) {
                faString =
                        aDto.getQuitung()
                        + "#" + InvoiceHtmlBuilder.formatDateString(ui, aDto.getDatum())
                        + "#" + aDto.getName()
                        + "#" + aDto.getLand()
                        + "#" + aDto.getBetragNetto().getTmbetragToGui(ui)
                        + "#" + aDto.getMwstSatz()
                        + "#" + aDto.getBetragBrutto().getTmbetragToGui(ui)
                        + "#" + aDto.getKategoryId()
                        + "#" + aDto.getKategoryName()
                        + "#" + aDto.getNutzdauer()
                        + "#" + aDto.getGeldkonto()
                        + "#" + aDto.getEmpName1()
                        + "#" + aDto.getEmpName2()
                        + "#" + aDto.getEmpStr()
                        + "#" + aDto.getEmpPlz()
                        + "#" + aDto.getEmpOrt()
                        + "#" + aDto.getEmpLand()
                        + "#" + aDto.getEmpNotiz()
                        + "#" + aDto.getExtnummer() + "#"
                        ;
                faString = faString.toUpperCase();
                if (!faString.contains(filter().text().trim().toUpperCase()))
                    add = false;
            }
            // Date filter: a case-insensitive substring of the formatted date; unlike the text
            // filter, it is not trimmed.
            if (!filter().date().isEmpty()) {
                faString = InvoiceHtmlBuilder.formatDateString(ui, aDto.getDatum());
                if (!faString.toUpperCase().contains(filter().date().toUpperCase()))
                    add = false;
            }
            if (add) {
                // Category filter, applied only to rows still included: mode 0 keeps all rows, and
                // mode 1 keeps only rows whose category id is empty. Any other mode keeps rows
                // whose id equals the first space-separated token of categoryText. For example,
                // "4400 Office" keeps id "4400". An empty or space-led categoryText yields an
                // empty token, which matches only empty ids.
                if (filter().mode() == 0) {
                    // no category filter
                } else if (filter().mode() == 1) {
                    if (!aDto.getKategoryId().isEmpty())
                        add = false;
                } else {
                    String[] zFArs = filter().categoryText().split(" ");
                    if (zFArs.length > 0) {
                        String zFArs0 = zFArs[0];
                        if (!aDto.getKategoryId().equals("" + zFArs0))
                            add = false;
                    }
                }
            }
            if (add)
                filteredRows.add(aDto);
        }
    }


    @Override
    public int getRowCount() {
        return filteredRows.size();
    }


    @Override
    public int getColumnCount() {
        // Must match the 14 branches, 0 to 13, in getColumnName and getValueAt.
        return 14;
    }


    @Override
    public String getColumnName(int column) {
        // Header sort keys differ from column indexes: column 0 (date) uses key 1 and column 1
        // uses key 0. Columns 6, 7, 9, 11, 12 and 13 never get an arrow. This model only marks the
        // headers; it does not reorder rows.
        final int sort = ui.getSettings().getSortierung3();
        final boolean asc = ui.getSettings().isSortierung3r();
        if (column == 0)
            return decorateHeader(sort, asc, 1, ui.translateId(175));
        else if (column == 1)
            return decorateHeader(sort, asc, 0, ui.translateId(232));
        else if (column == 2)
            return decorateHeader(sort, asc, 2, ui.translateId(8));
        else if (column == 3)
            return decorateHeader(sort, asc, 6, ui.translateId(38));
        else if (column == 4)
            return decorateHeader(sort, asc, 4, ui.translateId(181) + ", " + ui.getCurrencySymbol());
        else if (column == 5)
            return decorateHeader(sort, asc, 3, ui.translateId(25));
        else if (column == 6)
            return ui.translateId(506);
        else if (column == 7)
            return ui.translateId(182) + ", " + ui.getCurrencySymbol();
        else if (column == 8)
            return decorateHeader(sort, asc, 5, ui.translateId(183) + ", " + ui.getCurrencySymbol());
        else if (column == 9)
            return ui.translateId(507);
        else if (column == 10)
            return decorateHeader(sort, asc, 7, ui.translateId(226));
        else if (column == 11)
            return ui.translateId(508);
        else if (column == 12)
            return ui.translateId(509);
        else if (column == 13)
            return ui.translateId(1325);
        return "unknown";
    }


    /**
     * Prefixes the arrow only when sort equals col. For example, sort 4 with asc false turns
     * column 4's header into "↓ label, symbol".
     */
    private static String decorateHeader(int sort, boolean asc, int col, String label) {
        String columnName = label;
        if (sort == col && asc)
            columnName = "\u2191 " + columnName;
        else if (sort == col && !asc)
            columnName = "\u2193 " + columnName;
        return columnName;
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        AusgabeDto aDto;
        try {
            // Any exception from getRow is logged and the cell shows "unknown!".
            aDto = getRow(rowIndex);
        } catch (Exception ex) {
            Logger.getLogger(ExpenseTableModel.class.getName()).log(Level.SEVERE, null, ex);
            return "unknown!";
        }
        if (columnIndex == 0)
            return InvoiceHtmlBuilder.formatDateString(ui, aDto.getDatum());
        else if (columnIndex == 1)
            return aDto.getQuitung();
        else if (columnIndex == 2)
            return aDto.getName();
        else if (columnIndex == 3)
            return aDto.getKategoryId() + " " + aDto.getKategoryName();
        else if (columnIndex == 4)
            return aDto.getBetragNetto().getTmbetragToGui(ui);
        else if (columnIndex == 5)
            return aDto.getLand();
        else if (columnIndex == 6)
            return aDto.getMwstSatz() + " %";
        else if (columnIndex == 7)
            return aDto.getBetragMwst().getTmbetragToGui(ui);
        else if (columnIndex == 8)
            return aDto.getBetragBrutto().getTmbetragToGui(ui);
        else if (columnIndex == 9)
            return aDto.getNutzdauer();
        else if (columnIndex == 10)
            return aDto.getGeldkonto();
        else if (columnIndex == 11)
            return aDto.getEmpName1();
        else if (columnIndex == 12)
            return aDto.getSeitenanzahl();
        else if (columnIndex == 13)
            return aDto.getExtnummer();
        else
        return "unknown";
    }


    /**
     * @return the filter
     */
    public final ExpenseFilter filter() {
        return filter;
    }


    /**
     * @return the row at the given position among the filtered rows, or null
     */
    public final AusgabeDto getRow(final int row) {
        // Walks the filtered list linearly, so each lookup costs time proportional to row. A
        // negative index or one at or past the size yields null.
        int i = -1;
        for (AusgabeDto aD : filteredRows) {
            i = i + 1;
            if (i == row)
                return aD;
        }
        return null;
    }
}// class
