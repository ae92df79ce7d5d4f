package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key presses in the bank account table on to the panel.
 */
final class BankTableKeyListener extends KeyAdapter
{
  private BankAccountPanel panel;

  BankTableKeyListener(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void keyPressed(KeyEvent event)
  {
    // Every key press is passed on unfiltered, so the panel alone decides which keys matter.
    panel.handleKey(event);
  }
}
