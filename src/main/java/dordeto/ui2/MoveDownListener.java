/*
 * Relay for the move-down button; stores one RechnungEditPanel and passes each ActionEvent
 * straight to it, so the panel alone does the work.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's moveDownButtonActionPerformed.
 */
final class MoveDownListener implements ActionListener {
  private RechnungEditPanel owner;

  MoveDownListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.moveDownButtonActionPerformed(ae);
  }
}
