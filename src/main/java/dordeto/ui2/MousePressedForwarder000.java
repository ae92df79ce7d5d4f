package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the positions table, passing along the real event.
 */
final class MousePressedForwarder000 extends MouseAdapter {
  private RechnungEditPanel owner;

  MousePressedForwarder000(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    owner.positionenList_mousePressed(e);
  }
}
