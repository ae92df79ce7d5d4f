package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases, not key presses, to the owner's customer number handler.
 */
final class KeyReleasedForwarder extends KeyAdapter {
  private RechnungEditPanel owner;

  KeyReleasedForwarder(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void keyReleased(KeyEvent e) {
    owner.kundennummerFieldKeyReleased(e);
  }
}
