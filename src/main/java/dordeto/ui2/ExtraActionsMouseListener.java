package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the extra actions button to the owner.
 */
final class ExtraActionsMouseListener extends MouseAdapter {
  private RechnungEditPanel owner;

  ExtraActionsMouseListener(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    // Press fires before release and even when the pointer moves, unlike mouseClicked.
    owner.extraActionsButtonMousePressed(e);
  }
}
