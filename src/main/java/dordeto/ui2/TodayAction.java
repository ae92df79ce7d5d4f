package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

import dordeto.InvoiceHtmlBuilder;

/** Nachfolgende Klasse TodayAction setzt das Fälligkeitsdatum auf heute.
 * @see RechnungEditPanel
 */
final class TodayAction extends AbstractAction{

    private RechnungEditPanel rep;
    /** Konstruktor für TodayAction */
    TodayAction(final RechnungEditPanel rep1, final String text){
        super(text);
        rep = rep1;
    }
    /** Schreibt das heutige Datum in das Fälligkeitsfeld */
    public final void actionPerformed(final ActionEvent aev){
        // The date comes from InvoiceHtmlBuilder, so this action uses the same today as the
        // builder.
        Date date = InvoiceHtmlBuilder.getToday();
        String       text;
        // Formatting goes through the app context, so the text follows the application's date
        // format rather than a fixed pattern.
        text = InvoiceHtmlBuilder.formatDate(rep.appContext,date);
        // The field's whole text is replaced, whatever due date was entered before.
        rep.faelligBisField.setText(text);
    }
}
