package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;

import dordeto.InvoiceHtmlBuilder;

/**
 * Setzt das Datum von heute plus 21 Tage in das Feld.
 */
final class FillMay21Action extends AbstractAction {
  private RechnungEditPanel owner;

  FillMay21Action(RechnungEditPanel owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    

// The date is today plus 21 calendar days, shifted by the date field, so month ends roll over
// correctly.
Date datum = InvoiceHtmlBuilder.addToDate(InvoiceHtmlBuilder.getToday(), Calendar.DATE, 21);
// The result is written into the due date field, formatted using the application context.
owner.faelligBisField.setText(InvoiceHtmlBuilder.formatDate(owner.appContext, datum));
  }
}
