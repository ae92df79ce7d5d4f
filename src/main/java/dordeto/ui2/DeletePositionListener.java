/*
 * Relay holding only the RechnungEditPanel given at construction; every action event goes
 * unchanged to its deletePositionButtonActionPerformed, which does the actual work.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's deletePositionButtonActionPerformed.
 */
final class DeletePositionListener implements ActionListener {
  private RechnungEditPanel owner;

  DeletePositionListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.deletePositionButtonActionPerformed(ae);
  }
}
