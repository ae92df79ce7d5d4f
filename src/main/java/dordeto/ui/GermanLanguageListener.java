package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.Controller;

/**
 * Menu action that switches the invoice language to German; all other language items are cleared
 * first so only this one stays checked.
 */
final class GermanLanguageListener implements ActionListener
{
  private Controller app;

  GermanLanguageListener( Controller application )
  {
    super();
    this.app = application;
  }

  @Override
  public final void actionPerformed( final ActionEvent e )
  {
    // Clear first, then check. In the other order this item would end unchecked if
    // deselectAllLanguages clears it too.
    InvoiceHelper.deselectAllLanguages();
    InvoiceHelper.germanItem.setSelected( true );
    // The item is already checked if this call throws.
    InvoiceHelper.changeLanguage( this.app, "de" );
  }
}
