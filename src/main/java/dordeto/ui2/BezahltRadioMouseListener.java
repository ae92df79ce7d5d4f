package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the "bezahlt" radio button to the owner.
 */
final class BezahltRadioMouseListener extends MouseAdapter {
  private RechnungEditPanel owner;

  BezahltRadioMouseListener(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    // Runs on press, which fires even when the pointer moves before release, unlike mouseClicked.
    owner.bezahltRadioMouseClicked(e);
  }
}
