/*
 * Table model that shows the contract billings of a VertragsabrechnungStore through a ListFilter.
 * It keeps no row list of its own: getRowCount, getRow and getValueAt each walk the store and
 * apply matches(), so the view always follows the current store contents and filter settings. A
 * visible row number is therefore an index among the matching billings only. text() gives the
 * display string for each of the 13 columns, and the filter searches those same strings.
 */
package dordeto.ui3;


import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.VertragsabrechnungDto;
import dordeto.dto.VertragsabrechnungStore;
import dordeto.util.ObjektStore;

/**
 * Table model of the contract billings of the billing tab. The rows are the billings that pass the
 * filter: its text is searched in all columns (index 0) or in the column index - 1.
 */
final class BillingTableModel extends AbstractTableModel {
    private Controller context;
    private VertragsabrechnungStore store;
    private ListFilter filter;

    BillingTableModel(Controller context, VertragsabrechnungStore store, ListFilter filter) {
        this.context = context;
        this.store = store;
        this.filter = filter;
    }

    @Override
    public final int getRowCount() {
        // Counts the matches on every call. Nothing is cached, so a change to the store or the
        // filter shows at the next repaint.
        int count = 0;
        for (VertragsabrechnungDto dto : store.getAbrechnungen()) {
            if (matches(dto)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final int getColumnCount() {
        return 13;
    }

    /**
     * The row-th billing among those that pass the filter; throws when there is none.
     */
    final VertragsabrechnungDto getRow(int row) throws Exception {
        // Counts only matching billings, so row 2 is the third billing that passes the filter,
        // wherever it sits in the store.
        int index = 0;
        for (VertragsabrechnungDto dto : store.getAbrechnungen()) {
            if (matches(dto)) {
                if (index == row) {
                    return dto;
                }
                index++;
            }
        }
        throw new Exception("IndexOutOfBound!");
    }

    private String text(VertragsabrechnungDto dto, int column) {
        switch (column) {
            case 0: return dto.getNummer();
            case 1: return InvoiceHtmlBuilder.formatDateWithPattern(context, dto.getCreateTimestamp());
            case 2: return dto.getVertragsnummer();
            case 3: return dto.getVertragsart();
            case 4: return InvoiceHtmlBuilder.formatDateString(context, dto.getAb());
            case 5: return InvoiceHtmlBuilder.formatDateString(context, dto.getBis());
            case 6: return dto.getRechnungsnummer();
            case 7: return context.translateId(dto.isMailVerschickt() ? 1 : 2);
            case 8: return context.translateId(dto.isSepaErstellt() ? 1 : 2);
            case 9: return dto.getNetto().getTmbetragToGui(context);
            case 10: return dto.getBrutto().getTmbetragToGui(context);
            case 11: return dto.getKundenNummer();
            case 12: return dto.getKundenName();
            default: return "";
        }
    }

    private boolean matches(VertragsabrechnungDto dto) {
        // Comparison ignores case and surrounding blanks. A filter of "  ab " matches "Abc" in any
        // column searched.
        String search = filter.getText().trim().toUpperCase();
        if (search.isEmpty()) {
            return true;
        }
        // Filter index n searches only column n - 1. For example, index 3 searches column 2, the
        // contract number, and index 0 searches all columns.
        if (filter.getIndex() > 0) {
            return text(dto, filter.getIndex() - 1).toUpperCase().contains(search);
        }
        for (int column = 0; column < getColumnCount(); column++) {
            if (text(dto, column).toUpperCase().contains(search)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // A row past the matching billings yields an empty cell instead of an exception.
        try {
            return text(getRow(rowIndex), columnIndex);
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public final String getColumnName(int column) {
        // The ids match the columns by position, so the array must keep exactly 13 entries in
        // column order.
        int[] ids = {340, 175, 719, 714, 197, 198, 56, 15, 828, 181, 183, 180, 336};
        return context.translateId(ids[column]);
    }

    /**
     * Column widths follow the scale setting; the amounts are right-aligned.
     */
    final void setupTable(JTable table) {
        // Each width is multiplied by the scale and rounded. At scale 1.25 the customer-name
        // column becomes 250 pixels and the 60-pixel flag columns become 75.
        double scale = context.getSettings().getScale().toDouble();
        int[] widths = {80, 100, 110, 150, 90, 90, 110, 60, 60, 90, 90, 100, 200};
        TableColumnModel cm = table.getColumnModel();
        for (int i = 0; i < widths.length; i++) {
            cm.getColumn(i).setPreferredWidth((int) Math.round(scale * widths[i]));
        }
        // Columns 9 and 10 hold the net and gross amounts.
        ObjektStore.rightAlignColumn(table, 9);
        ObjektStore.rightAlignColumn(table, 10);
        // With automatic resizing off, the preferred widths stay as set, and the table scrolls
        // sideways when it is wider than its viewport.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
}
