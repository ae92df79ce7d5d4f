package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to InvoiceDescriptionDialog.cancelButtonActionPerformed together with the dialog it was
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
    this.dialog.cancelButtonActionPerformed(event);
  }
}
