package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the invoice table to the owner.
 */
final class MousePressedForwarder100 extends MouseAdapter {
  private RechnungEditPanel owner;

  MousePressedForwarder100(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    owner.rechnungTable_mousePressed(e);
  }
}
