package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to InvoiceDescriptionDialog.access$000 together with the dialog it was
 * built for.
 */
final class InvoiceDescriptionActionForwarder
  implements ActionListener
{
  private InvoiceDescriptionDialog dialog;
  
  InvoiceDescriptionActionForwarder(InvoiceDescriptionDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    InvoiceDescriptionDialog.access$000(this.dialog, event);
  }
}
