/*
 * Presents the filtered document list as a ten-column Swing table. Rows are never stored:
 * getRowCount and getDokumentAt each rescan the service's full list and count only documents
 * passing matchesFilter, so row indexes shift as soon as the FilterState changes. Cells and
 * headers are built on demand from the Controller's formatting, translations and sort settings.
 */
package dordeto.dokument.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import lombok.SneakyThrows;
import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.DokumentDto;
import dordeto.dto.DokumentList;
import dordeto.dto.RechnungspositionDto;

public class DokumentTableModel extends AbstractTableModel {

    private Controller context;
    private DokumentList dokumente;
    /**
     * Both dropdown values start at translation 166, which matchesFilter reads as no restriction.
     */
    private FilterState filter;

    public DokumentTableModel(Controller c) {
        this.context = c;
        dokumente = context.getDatabase().getDokumentService();
        filter = new FilterState(c);
    }

    @Override
    public int getRowCount() {
        int i = 0;
        for (DokumentDto d1 : dokumente.getDokumente()) {
            if (matchesFilter(d1)) {
                i++;
            }
        }
        return i;
    }

    @Override
    public int getColumnCount() {
        return 10;
    }

    @Override
    public Object getValueAt(int row, int col) {
        //1)Lade Zeile
        DokumentDto d = null;
        try {
            // A row beyond the filtered count throws; the cell then shows "unknown!" and the error
            // is logged rather than reaching the table.
            d = getDokumentAt(row);
        } catch (Exception ex) {
            Logger.getLogger(DokumentTableModel.class.getName()).log(Level.SEVERE, null, ex);
            return "unknown!";
        }

        //2)Hole Spalte
        if (col == 0) {
            return "";
        } else if (col == 1) {
            return InvoiceHtmlBuilder.formatDateString(context, d.getDatum());
        } else if (col == 2) {
            return d.getDocArt();
        } else if (col == 3) {
            return d.getDocNummer();
        } else if (col == 4) {
            return d.getStatus();
        } else if (col == 5) {
            return d.getKundennummer();
        } else if (col == 6) {
            // Only non-empty parts are joined, with commas between names, street and postcode and
            // a space before the city: "A", empty name2, "Main St 1", "12345", "Town" gives "A,
            // Main St 1, 12345 Town".
            String adresse = "";
            adresse = joinNonEmpty(adresse, d.getKundenName1(), "");
            adresse = joinNonEmpty(adresse, d.getKundenName2(), ", ");
            adresse = joinNonEmpty(adresse, d.getKundenStrasse(), ", ");
            adresse = joinNonEmpty(adresse, d.getKundenPlz(), ", ");
            adresse = joinNonEmpty(adresse, d.getKundenOrt(), " ");
            return adresse;
        } else if (col == 7) {
            return d.getBetragNetto().getTmbetragToGui(context);
        } else if (col == 8) {
            return d.getBetragMwst().getTmbetragToGui(context);
        } else if (col == 9) {
            return d.getBetragBrutto().getTmbetragToGui(context);
        } else {
            return "unknown";
        }
    }

    /**
     * An empty next leaves current unchanged, and an empty current takes next without a leading
     * separator; a null next throws from isEmpty.
     */
    private static String joinNonEmpty(String current, String next, String separator) {
        if (next.isEmpty()) {
            return current;
        } else if (current.isEmpty()) {
            return next;
        } else {
            return current + separator + next;
        }
    }

    @Override
    public String getColumnName(int column) {
        // The sort codes do not follow column order, e.g. code 3 marks column 1 and code 0 marks
        // column 2; amount columns 7 to 9 never get an arrow.
        int sortieren4 = context.getSettings().getSortierung4();
        boolean sortieren4r = context.getSettings().isSortierung4r();
        if (column == 0) {
            return "";
        } else if (column == 1) {
            return decorateSortHeader(sortieren4, sortieren4r, 3, context.translateId(175));
        } else if (column == 2) {
            return decorateSortHeader(sortieren4, sortieren4r, 0, context.translateId(339));
        } else if (column == 3) {
            return decorateSortHeader(sortieren4, sortieren4r, 2, context.translateId(340));
        } else if (column == 4) {
            return decorateSortHeader(sortieren4, sortieren4r, 1, context.translateId(3));
        } else if (column == 5) {
            return decorateSortHeader(sortieren4, sortieren4r, 4, context.translateId(180));
        } else if (column == 6) {
            return decorateSortHeader(sortieren4, sortieren4r, 5, context.translateId(54));
        } else if (column == 7) {
            return context.translateId(181) + ", " + context.getCurrencySymbol();
        } else if (column == 8) {
            return context.translateId(182) + ", " + context.getCurrencySymbol();
        } else if (column == 9) {
            return context.translateId(183) + ", " + context.getCurrencySymbol();
        } else {
            return "unknown";
        }
    }

    /**
     * Adds ↑ to the selected column when the flag is true and ↓ when it is false; every other
     * header is returned unchanged.
     */
    private static String decorateSortHeader(int selectedRow, boolean asc, int currentRow, String key) {
        String result = key;
        if (selectedRow == currentRow && asc) {
            result = "\u2191 " + result;
        } else if (selectedRow == currentRow && !asc) {
            result = "\u2193 " + result;
        }
        return result;
    }

    public final FilterState getFilter() {
        return filter;
    }

    @SneakyThrows
    public final DokumentDto getDokumentAt(int row) {
        int j = 0;
        for (DokumentDto d : dokumente.getDokumente()) {
            if (matchesFilter(d)) {
                if (j == row) {
                    return d;
                }
                j++;
            }
        }

        // Reached for a negative row or one not below the filtered count; @SneakyThrows lets the
        // checked exception pass without a throws clause.
        throw new Exception("IndexOutOfBound!");
    }

    private boolean matchesFilter(DokumentDto d) {
        // Translation 166 turns a dropdown criterion off; any other value must equal the
        // document's field exactly.
        if (!filter.getDocArtFilter().equals(context.translateId(166)) && !filter.getDocArtFilter().equals(d.getDocArt())) {
            return false;
        }
        if (!filter.getStatusFilter().equals(context.translateId(166)) && !filter.getStatusFilter().equals(d.getStatus())) {
            return false;
        }
        // Whitespace-only text is not empty here but trims to "", which every string contains, so
        // it also accepts every document.
        if (filter.getSearchText().isEmpty()) {
            return true;
        }
        // One haystack of number, type, status, subject, customer fields, gross amount and each
        // item's identifier and name; the upper-cased search can match across field boundaries.
        String t = d.getDocNummer() + "+" + d.getDocArt() + "++" + d.getStatus() + "+" + d.getBetreff() + d.getKundennummer() + "#" + d.getKundenName1() + "#" + d.getKundenName2() + "#" + d.getKundenStrasse() + "#" + d.getKundenPlz() + "#" + d.getKundenOrt() + "#" + d.getBetragBrutto().getTmbetragToGui(context);
        for (RechnungspositionDto p : d.getRechnungsPositionen()) {
            t += "#" + p.getKennung() + "#" + p.getName();
        }
        if (t.toUpperCase().contains(filter.getSearchText().trim().toUpperCase())) {
            return true;
        }
        return false;

    }
}
