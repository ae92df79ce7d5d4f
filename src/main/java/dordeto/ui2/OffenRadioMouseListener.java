package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the "offen" radio button to the owner.
 */
final class OffenRadioMouseListener extends MouseAdapter {
  private RechnungEditPanel owner;

  OffenRadioMouseListener(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    // Fires on press, not on a full click, despite the handler's name. The event is passed on
    // unchanged.
    owner.offenRadioMouseClicked(e);
  }
}
