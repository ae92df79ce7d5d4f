/*
 * Relay holding just the RechnungEditPanel passed in; every action event goes unchanged to its
 * bezeichnungButtonActionPerformed, which decides what the click does.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's bezeichnungButtonActionPerformed.
 */
final class BezeichnungButtonListener implements ActionListener {
  private RechnungEditPanel owner;

  BezeichnungButtonListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.bezeichnungButtonActionPerformed(ae);
  }
}
