/*
 * Relay from the logo button to the RechnungEditPanel given at construction; each ActionEvent
 * reaches that panel unchanged, and the listener holds no other state.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's logoButtonActionPerformed.
 */
final class LogoButtonListener implements ActionListener {
  private RechnungEditPanel owner;

  LogoButtonListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.logoButtonActionPerformed(ae);
  }
}
