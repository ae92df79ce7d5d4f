/*
 * Relays each button event, unchanged, to the RechnungEditPanel fixed at construction, calling its
 * payment-method folder handler; the listener keeps no state of its own.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's zahlungsmethodeFolderButtonActionPerformed.
 */
final class ZahlungsmethodeButtonListener implements ActionListener {
  private RechnungEditPanel owner;

  ZahlungsmethodeButtonListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.zahlungsmethodeFolderButtonActionPerformed(ae);
  }
}
