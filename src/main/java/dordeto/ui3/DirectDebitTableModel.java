/*
 * Shows the contract direct debits from a VertragslastschriftStore as a 16-column Swing table,
 * listing only the debits that pass the shared FilterState. Rows are not cached: getRowCount and
 * getDebit walk the store's list again on every call and count the matching entries. A change in
 * the store or the filter therefore appears once the table asks again, for example after
 * fireTableDataChanged. getValueAt maps a column index to one field of the row's debit, and
 * getColumnName gives translated headers in the same order. applyColumnWidths expects a table
 * whose column model already holds at least these 16 columns.
 */
package dordeto.ui3;


import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.VertragslastschriftDto;
import dordeto.dto.VertragslastschriftStore;
import dordeto.util.ObjektStore;

/**
 * Table model for contract direct debits
 *
 */
public final class DirectDebitTableModel extends AbstractTableModel
{
    /**
     * Passed to the date and amount formatters and used for header translations and for the scale
     * setting in applyColumnWidths.
     */
    private Controller app;
    private VertragslastschriftStore debits;
    /**
     * Filter shared with whoever edits it; this model only reads it, on every matches call.
     */
    private FilterState filter;

    public DirectDebitTableModel(Controller app,
            VertragslastschriftStore debits, FilterState filter)
    {
        this.app = app;
        this.debits = debits;
        this.filter = filter;
    }

    /**
     * Does a full pass over the store with one matches check per debit, so it costs time linear in
     * the store size and returns 0 for an empty store or when nothing matches.
     */
    @Override
    public final int getRowCount()
    {
        // iterate through all debits
        int index = 0;
        for (VertragslastschriftDto debit : this.debits.getLastschriften())
        {
            if (this.matches(debit))
            {
                index++;
            }
        }
        return index;
    }

    @Override
    public final int getColumnCount()
    {
        // Must stay equal to the columns handled in getValueAt, getColumnName and
        // applyColumnWidths, which use indexes 0 to 15.
        return 16;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex)
    {
        VertragslastschriftDto debit = null;

        // getDebit throws when rowIndex lies past the last matching debit, which happens if the
        // store or filter changed after the table read the row count; such cells then show as
        // empty text instead of failing the paint.
        try
        {
            debit = this.getDebit(rowIndex);
        }
        catch (Exception ex)
        {
            return "";
        }

        if (columnIndex == 0)
        {
            return debit.getNummer();
        }
        if (columnIndex == 1)
        {
            // Columns 1 and 2 split the same creation timestamp: a date formatted by way of app,
            // and a fixed HH:mm:ss time.
            return InvoiceHtmlBuilder.formatDateWithPattern(this.app, debit
                    .getCreateTimestamp());
        }
        if (columnIndex == 2)
        {
            return InvoiceHtmlBuilder.formatDate("HH:mm:ss", debit.getCreateTimestamp());
        }
        if (columnIndex == 3)
        {
            return debit.getVertragsnummer();
        }
        if (columnIndex == 4)
        {
            return debit.getAbrechnungsnummer();
        }
        if (columnIndex == 5)
        {
            return debit.getRechnungsnummer();
        }
        if (columnIndex == 6)
        {
            return debit.getMandant();
        }
        if (columnIndex == 7)
        {
            return debit.getInhaber();
        }
        if (columnIndex == 8)
        {
            return debit.getIban();
        }
        if (columnIndex == 9)
        {
            return debit.getBic();
        }
        if (columnIndex == 10)
        {
            // Amount text comes from the amount object itself, given app; applyColumnWidths
            // right-aligns this column.
            return debit.getBetrag().getTmbetragToGui(this.app);
        }
        if (columnIndex == 11)
        {
            return debit.getWaehrung();
        }
        if (columnIndex == 12)
        {
            return debit.getSequenz();
        }
        if (columnIndex == 13)
        {
            return debit.getVerwendungszweck();
        }
        if (columnIndex == 14)
        {
            // The generated flag is shown as one of two translated texts, and applyColumnWidths
            // installs StatusCellRenderer2 on this column.
            if (debit.isGeneriert())
            {
                return this.app.translateId(1);
            }
            else
            {
                return this.app.translateId(2);
            }
        }
        if (columnIndex == 15)
        {
            return debit.getDateiName();
        }
        // Any column index outside 0 to 15 yields empty text.
        return "";
    }

    /**
     * Header order must match the column order in getValueAt; each header is looked up by a
     * translation id through app.
     */
    @Override
    public final String getColumnName(int columnIndex)
    {
        if (columnIndex == 0)
        {
            return this.app.translateId(340);
        }
        if (columnIndex == 1)
        {
            return this.app.translateId(175);
        }
        if (columnIndex == 2)
        {
            return this.app.translateId(833);
        }
        if (columnIndex == 3)
        {
            return this.app.translateId(719);
        }
        if (columnIndex == 4)
        {
            return this.app.translateId(836);
        }
        if (columnIndex == 5)
        {
            return this.app.translateId(177);
        }
        if (columnIndex == 6)
        {
            return this.app.translateId(823);
        }
        if (columnIndex == 7)
        {
            return this.app.translateId(133);
        }
        if (columnIndex == 8)
        {
            return this.app.translateId(134);
        }
        if (columnIndex == 9)
        {
            return this.app.translateId(135);
        }
        if (columnIndex == 10)
        {
            return this.app.translateId(53);
        }
        if (columnIndex == 11)
        {
            return this.app.translateId(613);
        }
        if (columnIndex == 12)
        {
            return this.app.translateId(871);
        }
        if (columnIndex == 13)
        {
            return this.app.translateId(223);
        }
        if (columnIndex == 14)
        {
            return this.app.translateId(872);
        }
        if (columnIndex == 15)
        {
            return this.app.translateId(873);
        }
        // Any column index outside 0 to 15 gets an empty header.
        return "";
    }

    /**
     * Returns the debit at a row index counted among matching debits only. Example: for A
     * (matches), B (filtered out), C (matches), row 1 returns C, because A is checked at index 0,
     * which raises the index to 1, B is skipped without counting, and C hits at index 1. A
     * negative or too large rowIndex walks the whole list and throws.
     */
    public final VertragslastschriftDto getDebit(int rowIndex) throws Exception
    {
        // iterate through all debits
        int index = 0;
        for (VertragslastschriftDto debit : this.debits.getLastschriften())
        {
            // check if debit matches the user search filter
            if (this.matches(debit))
            {
                // check if we reached the requested rowIndex
                if (index == rowIndex)
                {
                    return debit;
                }
                index++;
            }
        }
        // getValueAt catches this to detect a stale row index, so the message text is not shown
        // anywhere.
        throw new Exception("IndexOutOfBound!");
    }

    /**
     * Check if debit matches the specified filter
     *
     * @param debit the debit to check
     * @return true if the debit matches the current user filter
     */
    private boolean matches(VertragslastschriftDto debit)
    {
        // Filter mode 0, or any value other than 1 and 2, lets both generated and not yet
        // generated debits through.
        if (this.filter.getFilterMode() == 1)
        {
            // only generated debits
            if (!debit.isGeneriert())
            {
                return false;
            }
        }
        if (this.filter.getFilterMode() == 2)
        {
            // only debits not yet generated
            if (debit.isGeneriert())
            {
                return false;
            }
        }
        
        // With an empty filter text only the mode check above applies; a text made only of spaces
        // still enters here, and after trimming it matches every debit, since contains with an
        // empty string is true.
        if (!this.filter.getFilterText().isEmpty())
        {
            // create big string with all fields
            String debitAllInOne = debit.getNummer()
                    + "#"
                    + debit.getVertragsnummer()
                    + "#"
                    + InvoiceHtmlBuilder.formatDateWithPattern(this.app, debit
                            .getCreateTimestamp())
                    + debit.getAbrechnungsnummer()
                    + "#"
                    + debit.getRechnungsnummer()
                    + "#"
                    + debit.getMandant()
                    + "#"
                    + debit.getInhaber()
                    + "#"
                    + debit.getIban()
                    + "#"
                    + debit.getBic()
                    + "#"
                    + debit.getBank()
                    + "#"
                    + debit.getBetrag().toString()
                    + "#"
                    + debit.getWaehrung()
                    + "#"
                    + debit.getSequenz()
                    + "#"
                    + InvoiceHtmlBuilder.formatDateString(this.app, debit
                            .getDtSignatur())
                    + "#"
                    + debit.getVerwendungszweck()
                    + "#"
                    + debit.getDateiName()
                    + "#"
                    + InvoiceHtmlBuilder.formatDateWithPattern(this.app, debit
                            .getCreateTimestamp());

            // check if the user restricted the search to a single field
            if (this.filter.getSortMode() == 1)
            {
                // Sort modes 1 to 12 replace the combined text with a single field, so only that
                // field is searched; mode 0 or any other value keeps the combined text. Waehrung,
                // Sequenz, Bank and the signature date can only be found through the combined
                // text.
                debitAllInOne = debit.getNummer();
            }
            else if (this.filter.getSortMode() == 2)
            {
                debitAllInOne = InvoiceHtmlBuilder.formatDateWithPattern(
                        this.app, debit.getCreateTimestamp());
            }
            else if (this.filter.getSortMode() == 3)
            {
                debitAllInOne = debit.getVertragsnummer();
            }
            else if (this.filter.getSortMode() == 4)
            {
                debitAllInOne = debit.getAbrechnungsnummer();
            }
            else if (this.filter.getSortMode() == 5)
            {
                debitAllInOne = debit.getRechnungsnummer();
            }
            else if (this.filter.getSortMode() == 6)
            {
                debitAllInOne = debit.getMandant();
            }
            else if (this.filter.getSortMode() == 7)
            {
                debitAllInOne = debit.getInhaber();
            }
            else if (this.filter.getSortMode() == 8)
            {
                debitAllInOne = debit.getIban();
            }
            else if (this.filter.getSortMode() == 9)
            {
                debitAllInOne = debit.getBic();
            }
            else if (this.filter.getSortMode() == 10)
            {
                // Amount search uses toString of the amount, not the getTmbetragToGui text shown
                // in column 10.
                debitAllInOne = debit.getBetrag().toString();
            }
            else if (this.filter.getSortMode() == 11)
            {
                debitAllInOne = debit.getVerwendungszweck();
            }
            else if (this.filter.getSortMode() == 12)
            {
                debitAllInOne = debit.getDateiName();
            }

            // here we check whether the search text matches or not
            if (debitAllInOne.toUpperCase().contains(
                    this.filter.getFilterText().trim().toUpperCase()))
            {
                // Matching is a case-insensitive substring test on the trimmed filter text.
                // Example: the filter " ab1 " becomes "AB1" and matches the field "xab12", which
                // becomes "XAB12".
                return true;
            }
            else
            {
                return false;
            }
        }
        return true; // no filter => every debit matches
    }

    /**
     * adjust table columns by using the scale setting
     */
    public final void applyColumnWidths(JTable table)
    {
        // Each base width in pixels is multiplied by the scale setting and rounded. Example: scale
        // 1.25 gives column 8 round(1.25 × 200) = 250 and column 0 round(87.5) = 88.
        double scale = this.app.getSettings().getScale().toDouble();
        TableColumnModel cm = table.getColumnModel();
        // getColumn throws if the table's column model has fewer than 16 columns, for example
        // before the model's columns have been created.
        cm.getColumn(0)
                .setPreferredWidth((int) Math.round(scale * 70));
        cm.getColumn(1).setPreferredWidth(
                (int) Math.round(scale * 100));
        cm.getColumn(2).setPreferredWidth(
                (int) Math.round(scale * 100));
        cm.getColumn(3).setPreferredWidth(
                (int) Math.round(scale * 120));
        cm.getColumn(4).setPreferredWidth(
                (int) Math.round(scale * 120));
        cm.getColumn(5).setPreferredWidth(
                (int) Math.round(scale * 120));
        cm.getColumn(6).setPreferredWidth(
                (int) Math.round(scale * 120));
        cm.getColumn(7).setPreferredWidth(
                (int) Math.round(scale * 120));
        cm.getColumn(8).setPreferredWidth(
                (int) Math.round(scale * 200));
        cm.getColumn(9).setPreferredWidth(
                (int) Math.round(scale * 120));
        cm.getColumn(10).setPreferredWidth(
                (int) Math.round(scale * 90));
        cm.getColumn(11).setPreferredWidth(
                (int) Math.round(scale * 50));
        cm.getColumn(12).setPreferredWidth(
                (int) Math.round(scale * 50));
        cm.getColumn(13).setPreferredWidth(
                (int) Math.round(scale * 100));
        cm.getColumn(14).setPreferredWidth(
                (int) Math.round(scale * 80));
        cm.getColumn(15).setPreferredWidth(
                (int) Math.round(scale * 250));
        ObjektStore.rightAlignColumn(table, 10);
        
        // Column 14 holds the generated status text, so it gets the status renderer that is built
        // with app.
        cm.getColumn(14).setCellRenderer(new StatusCellRenderer2(this.app));

        // With auto resize off the preferred widths are kept as set, and the table can grow wider
        // than its viewport instead of squeezing the columns to fit.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setColumnModel(cm);
    }
}
