package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse presses in the bank account table on to the panel.
 */
final class BankTableMouseListener extends MouseAdapter
{
  private BankAccountPanel panel;

  BankTableMouseListener(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void mousePressed(MouseEvent event)
  {
    // This reacts to the press rather than the click, so it fires before the mouse button is
    // released.
    panel.handleSelection(event);
  }
}
