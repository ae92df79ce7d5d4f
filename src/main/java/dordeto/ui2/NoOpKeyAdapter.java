/*
 * Key listener that ignores key presses; key releases and typed keys fall back to KeyAdapter's
 * empty defaults.
 */
package dordeto.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class NoOpKeyAdapter extends KeyAdapter {
  private PositionEditDialog owner;

  NoOpKeyAdapter(PositionEditDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void keyPressed(KeyEvent e) {
    // keine Aktion
  }
}
