/*
 * Supplies the data for the invoice list table. It reads all invoices from the database's
 * RechnungStore, keeps those that pass its InvoiceFilter in a row list, and formats eleven columns
 * for each. reload() must be called after the filter changes, because getRowCount and getValueAt
 * only read the list that reload() builds, and reload() itself fires no table-change event. Column
 * headers put an arrow on the column that matches the stored primary sort setting. The status
 * column shows an open invoice whose due date has passed with the overdue label.
 */
package dordeto.ui2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungspositionDto;
import dordeto.ui.InvoiceHelper;

// class to display the invoice table model of the GUI invoice list
public class InvoiceTableModel extends AbstractTableModel{

    private Controller app;
    private RechnungStore invoices;
    private InvoiceFilter filter;
    /**
     * Holds the RechnungDto objects that passed the filter, in the order the store returned them.
     * reload() replaces the whole list.
     */
    private List rows;

    public InvoiceTableModel(Controller app){
        super();
        this.app = app;
        this.invoices = app.getDatabase().getRechnungService();
        // The filter must exist before reload(), because matchesFilter reads it for every invoice.
        this.filter = new InvoiceFilter(app);

        this.reload();

    }

    public final void reload(){
        // Starts a new list each time and keeps the store's order. An empty store gives zero rows.
        this.rows = new ArrayList();

        // process the filter
        for (RechnungDto inv : invoices.getRechnungen()){
            if (this.matchesFilter(inv)){
                this.rows.add(inv);
            }
        }

    }

    public int getRowCount(){
        return this.rows.size();
    }

    public int getColumnCount(){
        // Fixed at 11, and it must stay in step with the branches in getValueAt and getColumnName.
        return 11;
    }


    public Object getValueAt(final int rowIndex, final int colIndex){
        RechnungDto invoice = null;

        try{
            // For a row index outside the list, getInvoiceAt returns null instead of throwing.
            invoice = this.getInvoiceAt(rowIndex);

        } catch (Exception ex){
            Logger.getLogger(InvoiceTableModel.class.getName()).log(Level.SEVERE, null, ex);
            return "unknown!";
        }

        if (colIndex == 0){
            // Column 0 always yields an empty string.
            return "";
        }

        else if (colIndex == 1){
            // Erstellt am Datum
          return InvoiceHtmlBuilder.formatDateString(this.app, invoice.getRechnungsDatum());
        }

        else if (colIndex == 2){
            // Bezahlt am Datum
            return InvoiceHtmlBuilder.formatDateString(this.app, invoice.getRechnungsBezahltam());
        }

        else if (colIndex == 3){
            // RechnungsNr
            return invoice.getRechnungsNummer();
        }

        else if (colIndex == 4){
            // Status

            // wenn auf bezahlt, storniert oder umtausch zurückgegriffen werden kann, wird die meldung ohne evtl.
            // überfällige prüfung eingeblendet
            if (invoice.getRechnungsZahlungsstatus().equals("offen")){
                // Date.after is strict, so an open invoice counts as overdue only once the current
                // time is past its parsed due date.
                Date now = new Date();
                String zahlenbis = invoice.getRechnungsZahlenBis();
                Date dueDate = InvoiceHelper.parseDate(zahlenbis);

                if (dueDate != null){
                    if (now.after(dueDate)){
                        return app.translateId(171);
                    }
                    else{
                        return app.translateId(304);
                    }
                }


                // An open invoice whose due date InvoiceHelper.parseDate returns as null also gets
                // the label for id 171, the same id used for InvoiceFilter.statusOverdue.
                return app.translateId(171);
            }

            else if (invoice.getRechnungsZahlungsstatus().equals("bezahlt")){
                return app.translateId(167);
            }

            else if (invoice.getRechnungsZahlungsstatus().equals("storniert")){
                return app.translateId(169);
            }

            else if (invoice.getRechnungsZahlungsstatus().equals("Umtausch")){
                return app.translateId(170);
            }

            else{
                // Any stored status other than the four literal values shows an empty cell.
                return "";
            }
        }

        else if (colIndex == 5){
            // Bezeichnung
             return invoice.getRechnungsBezeichnung();
        }

        else if (colIndex == 6){
            // DebitorenNr
            return invoice.getKundennummer();
        }

        else if (colIndex == 7){
            // Debitor
            String deb = "";
            // joinWith drops empty parts and adds a separator only between non-empty ones. For
            // example, name1 'A', an empty name2, street 'B', zip '1' and city 'C' give "A", then
            // "A", "A, B", "A, B, 1" and finally "A, B, 1 C".
            deb = this.joinWith(deb, invoice.getKundenName1(), "");
            deb = this.joinWith(deb, invoice.getKundenName2(), ", ");
            deb = this.joinWith(deb, invoice.getKundenStrasse(), ", ");
            deb = this.joinWith(deb, invoice.getKundenPlz(), ", ");
            deb = this.joinWith(deb, invoice.getKundenOrt(), " ");
            return deb;
        }

        else if (colIndex == 8){
            // Nettobetrag
            return invoice.getBetragNetto().getTmbetragToGui(app);
        }

        else if (colIndex == 9){
            // MWSt betrag
            return invoice.getBetragMwst().getTmbetragToGui(app);
        }

        else if (colIndex == 10){
            // Bruttobetrag
            return invoice.getBetragBrutto().getTmbetragToGui(app);
        }

        else{
            return "unknown";
        }
    }

    /**
     * Returns a alone when b is empty, b alone when a is empty, and otherwise a + by + b. b must
     * be non-null, and a must also be non-null whenever b is non-empty, because isEmpty is called
     * on them.
     */
    private static String joinWith(final String a, final String b, final String by){
        if (b.isEmpty()){
            return a;
        }
        else if (a.isEmpty()){
            return b;
        }
        else{
            return a + by + b;
        }
    }


    public String getColumnName(final int colIndex){
        // The primary sort column code and its direction are read from the settings on every call.
        int sorttype = app.getSettings().getSortierung1();
        boolean sortreverse = app.getSettings().isSortierung1r();

        String colname = "";

        if (colIndex == 0){
            // Status
            colname = "";
        }
        else if (colIndex == 1){
        // erzeugt am
            colname = InvoiceTableModel.decorateHeader(sorttype, sortreverse, 0, this.app.translateId(175));
        }

        else if (colIndex == 2){
            // Bezahlt am
            colname = InvoiceTableModel.decorateHeader(sorttype, sortreverse, 4, this.app.translateId(176));
        }

        else if (colIndex == 3){
            // Rechnungs-Nr
            colname = InvoiceTableModel.decorateHeader(sorttype, sortreverse, 1, this.app.translateId(177));
        }

        else if (colIndex == 4){
            // Status
            colname = this.app.translateId(3);
        }

        else if (colIndex == 5){
            // Bezeichnung
            colname = InvoiceTableModel.decorateHeader(sorttype, sortreverse, 2, this.app.translateId(178));
        }

        else if (colIndex == 6){
            // DebitorenNr
            colname = InvoiceTableModel.decorateHeader(sorttype, sortreverse, 5, this.app.translateId(180));

        }

        else if (colIndex == 7){
            // Kunde
            colname = InvoiceTableModel.decorateHeader(sorttype, sortreverse, 6, this.app.translateId(54));

        }

        else if (colIndex == 8){
            // Nettobetrag
            colname = this.app.translateId(181) + ", " + this.app.getSettings().getWaehrungZeichen();
        }

        else if (colIndex == 9){
            // MwStBetrag
            colname = this.app.translateId(182) + ", " + this.app.getSettings().getWaehrungZeichen();
        }

        else if (colIndex == 10){
            // Bruttobetrag
            colname = this.app.translateId(183) + ", " + this.app.getSettings().getWaehrungZeichen();
        }

        else{
            // Any index outside 0 to 10 gets the literal "unknown".
            colname = "unknown";
        }

        return colname;
    }


    /**
     * Only when current equals this column's sort code row does it prefix the text, with an up
     * arrow for reverse and a down arrow otherwise. For example, getSortierung1() returning 4 with
     * isSortierung1r() false turns the column 2 header into "↓ " plus its translated text. All
     * other headers stay plain.
     */
    private static String decorateHeader(final int current, final boolean reverse, final int row, final String input){
        String result = input;

        if (current == row){
            if (reverse){
                result = "↑ " + result;
            }
            else{
                result = "↓ " + result;
            }
        }

        return result;
    }

    public final InvoiceFilter getFilter(){
        return this.filter;
    }

    /**
     * Walks the row list while counting positions and returns the entry at rowIndex. A negative or
     * too-large index returns null.
     */
    public final RechnungDto getInvoiceAt(final int rowIndex){
        int index = -1;
        for (RechnungDto inv : (List<RechnungDto>)this.rows){
            index++;
            if (index == rowIndex){
                return inv;
            }
        }
        return null;
    }

    // checks whether an invoice passes the current filter
    private boolean matchesFilter(final RechnungDto invoice){
        // check if status matches
        if ((this.filter.getStatus().equals(InvoiceFilter.statusPaid) == true)
                && (invoice.getRechnungsZahlungsstatus().equals("bezahlt") == false)){
            // Rejects the invoice when the filter asks for paid but the stored status is not
            // 'bezahlt'. The branches below work the same way, comparing the filter with
            // translated labels and the invoice with fixed stored values. A filter status that
            // matches none of these labels, such as the 'all' label, skips the status check.
            return false;
        }
        else if ((this.filter.getStatus().equals(InvoiceFilter.statusOpen) == true)
                && (invoice.getRechnungsZahlungsstatus().equals("offen") == false)){
            return false;
        }
        else if ((this.filter.getStatus().equals(InvoiceFilter.statusCancelled) == true)
                && (invoice.getRechnungsZahlungsstatus().equals("storniert") == false)){
            return false;
        }
        else if ((this.filter.getStatus().equals(InvoiceFilter.statusExchange) == true)
        && (invoice.getRechnungsZahlungsstatus().equals("Umtausch") == false)){
            return false;
        }

        else if (this.filter.getStatus().equals(InvoiceFilter.statusOverdue) == true){
            // The overdue filter keeps only 'offen' invoices whose due date parses and lies before
            // the current time. A null from parseDate rejects the invoice.
            if (invoice.getRechnungsZahlungsstatus().equals("offen") == false){
                return false;
            }
            else{
                Date now = new Date();
                String zahlenbis = invoice.getRechnungsZahlenBis();
                Date dueDate = InvoiceHelper.parseDate(zahlenbis);

                if (dueDate != null){
                    if (now.after(dueDate) == false){
                        return false;
                    }
                }
                else{
                    return false;
                }

            }
        }

        // check if amount matches
        if ((this.filter.getAmountMode() == 1) && (invoice.getBetragBrutto().istGroesse(this.filter.getAmount()) == false)){
            // Amount modes 1, 2 and 3 keep invoices whose gross amount passes istGroesse,
            // istGleich or istKleiner against the filter amount. Mode 0 or any other value skips
            // the amount check.
            return false;
        }
        if ((this.filter.getAmountMode() == 2) && (invoice.getBetragBrutto().istGleich(this.filter.getAmount()) == false)){
            return false;
        }
        if ((this.filter.getAmountMode() == 3) && (invoice.getBetragBrutto().istKleiner(this.filter.getAmount()) == false)){
            return false;
        }

        // check if search text matches
        if (this.filter.getSearchText().isEmpty() == false){
            // Builds one string from the invoice number, description, customer fields, gross
            // amount, purpose, and the Kennung and name of every position. The search text is then
            // tested against it as a substring.
            String allText = invoice.getRechnungsNummer();
            allText += "+" + invoice.getRechnungsBezeichnung();

            allText += "+" + invoice.getKundennummer();
            allText += "#" + invoice.getKundenName1();
            allText += "#" + invoice.getKundenName2();
            allText += "#" + invoice.getKundenStrasse();
            allText += "#" + invoice.getKundenPlz();
            allText += "#" + invoice.getKundenOrt();
            allText += invoice.getKundenAnsprechpartner();
            allText += "#" + invoice.getKundenMail();
            allText += "#" + invoice.getKundenTelefon();

            allText += "##" + invoice.getBetragBrutto();
            allText += "#" + invoice.getVerwendungszweck();

            for (RechnungspositionDto p : invoice.getRechnungsPositionen()){
                allText += "#" + p.getKennung();
                allText += "#" + p.getName();
            }

            // Both sides are upper-cased with the default locale before contains, so a search for
            // 'abc' finds 'ABC'.
            allText = allText.toUpperCase();
            String allText_upper = this.filter.getSearchText().toUpperCase();
            if (allText.contains(allText_upper) == false){
                return false;
            }
        }

        // check if payment date matches
        if (this.filter.getDateSearch().isEmpty() == false){

            // The date search only looks at the formatted payment date, with the same
            // case-insensitive substring test.
            String allText ="";
            allText = InvoiceHtmlBuilder.formatDateString(app, invoice.getRechnungsBezahltam());

            allText = allText.toUpperCase();
            String allText_upper = this.filter.getDateSearch().toUpperCase();
            if (allText.contains(allText_upper) == false){
                return false;
            }
        }

        // matches everything... great!
        return true;
    }

}
