/*
 * Read-only Swing table model listing the contracts of a VertragStore that pass a ListFilter. No
 * filtered list is kept: getRowCount, getContract and hence getValueAt each rescan the store's
 * list through matchesFilter, so row n is the n-th matching contract in the store's order.
 * getColumnName translates headers and marks the sorted column from the settings, getValueAt
 * formats the 13 columns, and configureColumns sets widths, alignment and the status renderer on a
 * JTable.
 */
package dordeto.ui3;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragDto;
import dordeto.dto.VertragStore;
import dordeto.util.ObjektStore;

public final class VertragTableModel extends AbstractTableModel {

    private Controller context;
    /**
     * Source of the contract list; its order decides the row order, since every lookup walks it
     * from the start.
     */
    private VertragStore vertragRepository;

    /**
     * Consulted live on every lookup, so a changed filter index or text shows once the table
     * re-reads the model.
     */
    private ListFilter filter;

    public VertragTableModel(Controller context, VertragStore vertragRepository, ListFilter filter) {
        this.context = context;
        this.vertragRepository = vertragRepository;
        this.filter = filter;
    }

    /**
     * Each call makes a full pass over the store, so its cost grows with the number of contracts,
     * not just the visible rows.
     */
    @Override
    public final int getRowCount() {
        // anzahl ermitteln mit filter

        int counter = 0;
        List<VertragDto> daten = vertragRepository.getVertraege();
        for (VertragDto daten1 : daten) {
            if (!matchesFilter(daten1)) {
                continue;
            }

            counter++;
        }

        return counter;
    }

    @Override
    public final int getColumnCount() {
        // Must agree with getColumnName, getValueAt and configureColumns, which all handle columns
        // 0 to 12.
        return 13;
    }

    @Override
    public final String getColumnName(int column) {

        // Sort keys 1 to 11 map to columns 0 to 3 and 6 to 12, e.g. key 5 marks column 6; columns
        // 4 and 5 have no key and never get an arrow.
        int sortier = context.getSettings().getSortierung6();
        boolean desc = context.getSettings().isSortierung6r();

        if (column == 0) {
            String header
                    = decorateHeader(sortier, desc, 1, context.translateId(719));
            return header;
        } else if (column == 1) {
            String header = decorateHeader(sortier, desc, 2, context.translateId(714));
            return header;
        } else if (column == 2) {
            String header = decorateHeader(sortier, desc, 3, context.translateId(725));
            return header;
        } else if (column == 3) {
            String header = decorateHeader(sortier, desc, 4, context.translateId(726));
            return header;
        } else if (column == 4) {
            String header = context.translateId(731);
            return header;
        } else if (column == 5) {
            String header = context.translateId(3);
            return header;
        } else if (column == 6) {
            String header = decorateHeader(sortier, desc, 5, context.translateId(727));
            return header;
        } else if (column == 7) {
            String header = decorateHeader(sortier, desc, 6, context.translateId(728));
            return header;
        } else if (column == 8) {
            String header = decorateHeader(sortier, desc, 7, context.translateId(729));
            return header;
        } else if (column == 9) {
            String header = decorateHeader(sortier, desc, 8, context.translateId(730));
            return header;
        } else if (column == 10) {
            String header = decorateHeader(sortier, desc, 9, context.translateId(180));
            return header;
        } else if (column == 11) {
            String header = decorateHeader(sortier, desc, 10, context.translateId(336));
            return header;
        } else if (column == 12) {
            String header = decorateHeader(sortier, desc, 11, context.translateId(23));
            return header;
        }
        return "";
    }

    // prefixes the header of the sorted column with an arrow for the sort direction
    private static String decorateHeader(int sortier, boolean desc, int column, String header) {
        // A matching sort key puts an up arrow for descending or a down arrow for ascending, plus
        // a space, before the header; any other key leaves the header unchanged.
        String result = header;
        if (sortier == column && desc) {
            result = "\u2191 " + result;
        } else if (sortier == column && !desc) {
            result = "\u2193 " + result;
        }
        return result;
    }

    /**
     * Counts only matching contracts and returns the one whose count equals row, e.g. with
     * contracts A, B and C and B filtered out, row 1 is C.
     */
    public final VertragDto getContract(int row) {
        // filter anwenden

        int counter = 0;
        List<VertragDto> daten = vertragRepository.getVertraege();
        for (VertragDto daten1 : daten) {
            if (!matchesFilter(daten1)) {
                continue;
            }

            // stimmt
            if (counter == row) {
                return daten1;
            }
            counter++;
        }

        // no matching row: the checked exception is thrown without a throws clause
        throw sneakyThrow(new Exception("IndexOutOfBound!"));
    }

    /**
     * Returns false at the first rule that rejects the contract: filter index 1 hides status 1,
     * index 2 hides status 0, and index 3 hides status 1 as well as any contract with a
     * cancellation date; other indexes apply no status rule.
     */
    private boolean matchesFilter(VertragDto vertrag) {
        if ((filter.getIndex() == 1) && (vertrag.getStatus() == 1)) {
            return false;
        }
        if ((filter.getIndex() == 2) && (vertrag.getStatus() == 0)) {
            return false;
        }
        if ((filter.getIndex() == 3) && (vertrag.getStatus() == 1)) {
            return false;
        }
        if (filter.getIndex() == 3 && (!vertrag.getDtKuendZum().isEmpty())) {
            return false;
        }

        // The text filter applies only when its text is non-empty; by default it searches many
        // fields joined with #, and count values 1 to 12 below narrow the search to a single
        // field.
        if (!filter.getText().isEmpty()) {
            // volltext
            String daten = vertrag.getVertragsart() + "#" + vertrag.getKundenAnsprechpartner() + "#"
                    + vertrag.getNummer() + "#" + InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtBeginn()) + "#"
                    + InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtEnde()) + "#" + InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtKuendZum()) + "#"
                    + InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtLast()) + "#" + InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtNext()) + "#"
                    + vertrag.getBetragNetto() + "#"
                    + vertrag.getBetragBrutto() + "#"
                    + vertrag.getKuendGrund() + "#" + vertrag.getKundenNr() + "#" + vertrag.getKundenEmp1() + "#"
                    + vertrag.getKundenIban() + "#" + vertrag.getKundenKontoinhaber() + "#" + vertrag.getKundenPlz() + "#"
                    + vertrag.getKundenOrt() + "#" + vertrag.getKundenEmp2() + "#" + vertrag.getKundenStr() + "#"
                    + vertrag.getKundenTel() + "#" + vertrag.getKundenMail() + "#" + vertrag.getKundenLand();

            // Any count outside 1 to 12 keeps the joined full-text string built above.
            if (filter.getCount() == 1) {
                // nummer
                daten = vertrag.getNummer();
            } else if (filter.getCount() == 2) {
                // titel
                daten = vertrag.getVertragsart();
            } else if (filter.getCount() == 3) {
                // vertrag date
                daten = InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtBeginn());
            } else if (filter.getCount() == 4) {
                daten = InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtKuendZum());
            } else if (filter.getCount() == 5) {
                daten = vertrag.getKuendGrund();
            } else if (filter.getCount() == 6) {
                daten = InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtLast());
            } else if (filter.getCount() == 7) {
                // dtNext
                daten = InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtNext());
            } else if (filter.getCount() == 8) {
                // Amount searches use toString() of the stored value, whereas columns 8 and 9
                // display amounts through TmBetrag.dbToGui.
                daten = vertrag.getBetragNetto().toString();
            } else if (filter.getCount() == 9) {
                daten = vertrag.getBetragBrutto().toString();
            } else if (filter.getCount() == 10) {
                daten = vertrag.getKundenNr();
            } else if (filter.getCount() == 11) {
                daten = vertrag.getKundenEmp1();
            } else if (filter.getCount() == 12) {
                // Postcode and city are joined with #, so a search text containing # can match
                // across both.
                daten = vertrag.getKundenPlz() + "#" + vertrag.getKundenOrt();
            }

            // Case-insensitive substring match after trimming the search text, e.g. a search of "
            // ber " matches "Berlin".
            if (!(daten.toUpperCase().contains(filter.getText().trim().toUpperCase()))) {
                return false;
            }
        }

        // ok 
        return true;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        VertragDto vertrag;
        // Any failure to resolve the row, including the exception getContract throws when the row
        // is beyond the filtered count, yields an empty cell instead of propagating.
        try {
            vertrag = getContract(rowIndex);
        } catch (Exception e) {
            return "";
        }
        if (columnIndex == 0) {
            // nummer
            return vertrag.getNummer();
        } else if (columnIndex == 1) {
            // titel
            return vertrag.getVertragsart();
        } else if (columnIndex == 2) {
            // vertrag date
            String zahlungsziel = InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtBeginn());
            return zahlungsziel;
        } else if (columnIndex == 3) {
            String datum = InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtKuendZum());
            return datum;
        } else if (columnIndex == 4) {
            String datum = vertrag.getKuendGrund();
            return datum;
        } else if (columnIndex == 5) {
            // Status 0 shows the translation for id 723, which StatusCellRenderer pairs with the
            // green icon; every other status shows the translation for id 724.
            if (vertrag.getStatus() == 0) {
                return context.translateId(723);
            } else {
                return context.translateId(724);
            }
        } else if (columnIndex == 6) {
            String datum = InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtLast());
            return datum;
        } else if (columnIndex == 7) {
            // dtNext
            String datum = InvoiceHtmlBuilder.formatDateString(context, vertrag.getDtNext());
            return datum;
        } else if (columnIndex == 8) {
            // betragNetto
            String betrag = TmBetrag.dbToGui(context, (vertrag.getBetragNetto()));

            return betrag;
        } else if (columnIndex == 9) {
            // betragBrutto
            String betrag = TmBetrag.dbToGui(context, (vertrag.getBetragBrutto()));
            return betrag;
        } else if (columnIndex == 10) {
            return vertrag.getKundenNr();
        } else if (columnIndex == 11) {
            return vertrag.getKundenEmp1();
        } else if (columnIndex == 12) {
            // The postcode and a space are prefixed only when the postcode is non-empty, e.g.
            // "12345" and "Town" give "12345 Town", while "" and "Town" give "Town".
            return (!vertrag.getKundenPlz().isEmpty() ? vertrag.getKundenPlz() + " " : "") + vertrag.getKundenOrt();
        }

        // Reached only for a column index outside 0 to 12.
        return "unknown";
    }

    /**
     * Each width is a base pixel value times the configured scale, rounded, e.g. scale 1.25 turns
     * column 0's 120 into 150.
     */
    public final void configureColumns(JTable rechnungTable) {

        double scale = context.getSettings().getScale().toDouble();
        // Get the column model
        TableColumnModel colmod = rechnungTable.getColumnModel();

        // Set some column sizes ...
        // Vertrag 
        colmod.getColumn(0).setPreferredWidth((int) Math.round(scale * 120.0));
        colmod.getColumn(1).setPreferredWidth((int) Math.round(scale * 200.0));
        // vertrag seit
        colmod.getColumn(2).setPreferredWidth((int) Math.round(scale * 100.0));
        colmod.getColumn(3).setPreferredWidth((int) Math.round(scale * 100.0));
        // kuendbar wegen
        colmod.getColumn(4).setPreferredWidth((int) Math.round(scale * 150.0));
        //Ergebnis
        colmod.getColumn(5).setPreferredWidth((int) Math.round(scale * 150.0));

        // lastBilling
        colmod.getColumn(6).setPreferredWidth((int) Math.round(scale * 100.0));
        // nextBilling
        colmod.getColumn(7).setPreferredWidth((int) Math.round(scale * 100.0));
        // netto 
        colmod.getColumn(8).setPreferredWidth((int) Math.round(scale * 75.0));
        // brutto 
        colmod.getColumn(9).setPreferredWidth((int) Math.round(scale * 75.0));

        colmod.getColumn(10).setPreferredWidth((int) Math.round(scale * 120.0));

        colmod.getColumn(11).setPreferredWidth((int) Math.round(scale * 200.0));

        // kundenStadt
        colmod.getColumn(12).setPreferredWidth((int) Math.round(scale * 150.0));

        // Right-aligns the two amount columns.
        ObjektStore.rightAlignColumn(rechnungTable, 8);
        ObjektStore.rightAlignColumn(rechnungTable, 9);

        // Only the status column gets the custom renderer, matching the translated 723/724 texts
        // that getValueAt produces for it.
        colmod.getColumn(5).setCellRenderer(new StatusCellRenderer(context));

        // With auto-resize off, the columns keep the widths set above instead of being squeezed to
        // fit the table's width.
        rechnungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        rechnungTable.setColumnModel(colmod);
    }

    /**
     * T is inferred as an unchecked type at the call site and the cast is erased, so a checked
     * exception escapes without a throws clause; the RuntimeException return type lets callers
     * write throw so the compiler sees the method end there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
