/*
 * Relays every action event it receives to the owning RechnungEditPanel's
 * leistungBisCheckBoxActionPerformed, passing the event unchanged.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LeistungBisCheckBoxListener implements ActionListener {
  private RechnungEditPanel owner;

  LeistungBisCheckBoxListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.leistungBisCheckBoxActionPerformed(ae);
  }
}
