/*
 * Relay for the meineAdresse button: keeps the RechnungEditPanel given at construction and hands
 * it each ActionEvent untouched, leaving all handling to that panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's meineAdresseButtonActionPerformed.
 */
final class MeineAdresseButtonListener implements ActionListener {
  private RechnungEditPanel owner;

  MeineAdresseButtonListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.meineAdresseButtonActionPerformed(ae);
  }
}
