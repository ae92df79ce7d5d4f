package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses on the positions table to the owner.
 */
final class PositionsTableKeyListener extends KeyAdapter {
  private RechnungEditPanel owner;

  PositionsTableKeyListener(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void keyPressed(KeyEvent e) {
    // Needs a non-null owner from the constructor. Every key press is passed on.
    owner.positionsTableKeyPressed(e);
  }
}
