/*
 * Relay from the logo combo box to one RechnungEditPanel, fixed at construction; the ActionEvent
 * is passed on untouched, so all handling lives in the panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's logoComboBoxActionPerformed.
 */
final class LogoComboListener implements ActionListener {
  private RechnungEditPanel owner;

  LogoComboListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.logoComboBoxActionPerformed(ae);
  }
}
