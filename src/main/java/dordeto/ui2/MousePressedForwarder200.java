package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the template list to the owner.
 */
final class MousePressedForwarder200 extends MouseAdapter {
  private RechnungEditPanel owner;

  MousePressedForwarder200(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    owner.vorlagenList_mousePressed(e);
  }
}
