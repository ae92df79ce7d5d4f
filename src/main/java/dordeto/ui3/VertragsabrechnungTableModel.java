package dordeto.ui3;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.VertragsabrechnungDto;
import dordeto.util.ObjektStore;

/**
 * Table model for the table with the list of contract settlements.
 */
public final class VertragsabrechnungTableModel extends AbstractTableModel{
    /** The controller. */
    private Controller app;
    /** The list of VertragsabrechnungDto records which are displayed. */
    private List rows;

    /**
     * Constructor. 
     *
     * @param app The controller.
     * @param rows The list of VertragsabrechnungDto records which are displayed.
     */
    public VertragsabrechnungTableModel(Controller app, List rows){
        this.app = app;
        // The list is kept by reference, so changes to it show after the table is told to refresh.
        this.rows = rows;
    }

    /**
     * Number of rows.
     *
     * @return Number of rows.
     */
    public final int getRowCount(){
        return rows.size();
    }

    /**
     * Number of columns.
     *
     * @return Number of columns.
     */
    public final int getColumnCount(){
        // Must stay in step with the branches of getValueAt, getColumnName and adjustColumnWidths,
        // which all assume columns 0 to 7.
        return 8;
    }

    /**
     * Gives the value of a cell.
     *
     * @param row The row.
     * @param col The column.
     *
     * @return The value, as a basic data type.
     */
    public final Object getValueAt(int row, int col){
        // Throws for a row index outside the list; JTable only asks for rows below getRowCount.
        VertragsabrechnungDto dto = (VertragsabrechnungDto) rows.get(row);

        if (col == 0){
            return dto.getVertragsnummer();
        } else if (col == 1){
            return dto.getVertragsart();
        } else if (col == 2){
            // Start and end dates are shown in the date format of the settings.
            return InvoiceHtmlBuilder.formatDateString(app, dto.getAb());
        } else if (col == 3){
            return InvoiceHtmlBuilder.formatDateString(app, dto.getBis());
        } else if (col == 4){
            return dto.getKundenNummer();
        } else if (col == 5){
            return dto.getKundenName();
        } else if (col == 6){
            return dto.getNetto();
        } else if (col == 7){
            return dto.getBrutto();
        }
        // Reached only for a column outside 0 to 7, which getColumnCount never reports.
        return "???";
    }

    /**
     * Gives the name of a column.
     *
     * @param col The column.
     *
     * @return The name.
     */
    public final String getColumnName(int col){
        if (col == 0){
            return "Vertragsnummer";
        }else if (col == 1){
            return "Vertragsart";
        } else if (col == 2){
            return "Ab";
        } else if (col == 3){
            return "Bis";
        } else if (col == 4){
            return "Kundennummer";
        } else if (col == 5){
            return "Kundenname";
        } else if (col == 6){
            return "Netto";
        } else if (col == 7){
            return "Brutto";
        }
        // Column headers are fixed German labels and are not run through the translation.
        return "";
    }

    /**
     * Adjusts the column widths and the alignment of the amount columns, after the complete
     * table model has been set and the table has been initialised with it.
     *
     * @param table The concerned table.
     */
    public final void adjustColumnWidths(JTable table){
        TableColumnModel tcm;
        // Widths are base pixel values times the display scale; at scale 1.5 the 120 column
        // becomes 180.
        double scale = app.getSettings().getScale().toDouble();

        tcm = table.getColumnModel();
        tcm.getColumn(0).setPreferredWidth((int) (Math.round(scale * 120)));
        tcm.getColumn(1).setPreferredWidth((int) (Math.round(scale * 200)));
        tcm.getColumn(2).setPreferredWidth((int) (Math.round(scale * 90)));
        tcm.getColumn(3).setPreferredWidth((int) (Math.round(scale * 90)));
        tcm.getColumn(4).setPreferredWidth((int) (Math.round(scale * 120)));
        tcm.getColumn(5).setPreferredWidth((int) (Math.round(scale * 200)));
        tcm.getColumn(6).setPreferredWidth((int) (Math.round(scale * 90)));
        tcm.getColumn(7).setPreferredWidth((int) (Math.round(scale * 90)));
        // Columns 6 and 7 hold the net and gross amounts, which are aligned right.
        ObjektStore.rightAlignColumn(table, 6);
        ObjektStore.rightAlignColumn(table, 7);
        // Without AUTO_RESIZE_OFF the table would stretch columns to fit and ignore the preferred
        // widths.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setColumnModel(tcm);
    }

}
