package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;

import dordeto.InvoiceHtmlBuilder;

/**
 * Setzt das Datum von heute plus 30 Tage in das Feld.
 */
final class FillMay30Action extends AbstractAction {
  private RechnungEditPanel owner;

  FillMay30Action(RechnungEditPanel owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    

// The date is today plus 30 calendar days, shifted by the date field, so month ends roll over
// correctly.
Date datum = InvoiceHtmlBuilder.addToDate(InvoiceHtmlBuilder.getToday(), Calendar.DATE, 30);
// The result is written into the due date field, formatted using the application context.
owner.faelligBisField.setText(InvoiceHtmlBuilder.formatDate(owner.appContext, datum));
  }
}
