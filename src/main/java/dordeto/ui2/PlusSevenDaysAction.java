package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

import dordeto.InvoiceHtmlBuilder;

/** Nachfolgende Klasse PlusSevenDaysAction setzt das Fälligkeitsdatum auf heute plus 7 Tage.
 * @see RechnungEditPanel
 */
final class PlusSevenDaysAction extends AbstractAction{

    private RechnungEditPanel rep;
    /** Konstruktor für PlusSevenDaysAction */
    PlusSevenDaysAction(final RechnungEditPanel rep1, final String text){
        super(text);
        rep = rep1;
    }
    /** Schreibt das Datum in 7 Tagen in das Fälligkeitsfeld */
    public final void actionPerformed(final ActionEvent aev){
        // Counts from today, not from the invoice date or from what the field already holds.
        Date date = InvoiceHtmlBuilder.getToday();
        // Field 5 is Calendar.DATE in java.util.Calendar, so this adds 7 calendar days; for
        // example, the 28th becomes the 4th of the next month.
        date = InvoiceHtmlBuilder.addToDate(date,5,7);
        String text;
        // Formatted through rep.appContext. The result overwrites whatever the user had typed in
        // the field.
        text = InvoiceHtmlBuilder.formatDate(rep.appContext,date);
        rep.faelligBisField.setText(text);
    }
}
