package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

import dordeto.InvoiceHtmlBuilder;

/** Nachfolgende Klasse PlusFourteenDaysAction setzt das Fälligkeitsdatum auf heute plus 14 Tage.
 * @see RechnungEditPanel
 */
final class PlusFourteenDaysAction extends AbstractAction{

    private RechnungEditPanel rep;
    /** Konstruktor für PlusFourteenDaysAction */
    PlusFourteenDaysAction(final RechnungEditPanel rep1, final String text){
        super(text);
        rep = rep1;
    }
    /** Schreibt das Datum in 14 Tagen in das Fälligkeitsfeld */
    public final void actionPerformed(final ActionEvent aev){
        // Counts from today, not from the invoice date or from what the field already holds.
        Date date = InvoiceHtmlBuilder.getToday();
        // Field 5 is Calendar.DATE, so this adds 14 calendar days and rolls over month and year
        // ends as needed.
        date = InvoiceHtmlBuilder.addToDate(date,5,14);
        String text;
        // Formatted through rep.appContext. The result overwrites whatever the user had typed in
        // the field.
        text = InvoiceHtmlBuilder.formatDate(rep.appContext,date);
        rep.faelligBisField.setText(text);
    }
}
