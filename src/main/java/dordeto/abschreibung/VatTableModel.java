package dordeto.abschreibung;

import javax.swing.table.DefaultTableModel;

/**
 * Table model for the VAT panel. Keeps the columns editable flag.
 */
final class VatTableModel 
    extends DefaultTableModel
{

    /**
     * There are five entries, one per column. Tables built with more columns throw in
     * isCellEditable.
     */
    private boolean[] editable = new boolean [] {
            false, false, false, false, false
        };
    
    VatTableModel(VatPanel vatPanel, Object[][] tableData, Object[] columnHeaders)
    {
        // The VatPanel argument is not stored.
        super(tableData, columnHeaders);
    }
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
        return editable [columnIndex];
    }

}
