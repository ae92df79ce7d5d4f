/*
 * Relays button events to the one RechnungEditPanel fixed at construction; the event object
 * reaches the panel's handler unchanged, and the listener keeps no state.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's textvorlageButtonActionPerformed.
 */
final class TextvorlageButtonListener implements ActionListener {
  private RechnungEditPanel owner;

  TextvorlageButtonListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.textvorlageButtonActionPerformed(ae);
  }
}
