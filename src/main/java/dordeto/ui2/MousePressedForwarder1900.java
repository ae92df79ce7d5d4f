package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses to the owner's description-click handler.
 */
final class MousePressedForwarder1900 extends MouseAdapter {
  private RechnungEditPanel owner;

  MousePressedForwarder1900(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    owner.stringtarifpanel_descriptionClick(e);
  }
}
