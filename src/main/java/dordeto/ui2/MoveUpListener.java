/*
 * Relay for the move-up button; keeps one RechnungEditPanel and hands each ActionEvent to it
 * unchanged, so all handling happens in the panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's moveUpButtonActionPerformed.
 */
final class MoveUpListener implements ActionListener {
  private RechnungEditPanel owner;

  MoveUpListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.moveUpButtonActionPerformed(ae);
  }
}
