package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses to the owner's einheitFromPauschaleField handler.
 */
final class KeyPressedForwarder1500 extends KeyAdapter {
  private RechnungEditPanel owner;

  KeyPressedForwarder1500(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void keyPressed(KeyEvent e) {
    owner.einheitFromPauschaleField_keyPressed(e);
  }
}
