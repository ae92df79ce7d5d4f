/*
 * Passes each action event unchanged to bezeichnungComboBoxActionPerformed of the
 * RechnungEditPanel given at construction; it keeps no other state.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BezeichnungComboListener implements ActionListener {
  private RechnungEditPanel owner;

  BezeichnungComboListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.bezeichnungComboBoxActionPerformed(ae);
  }
}
