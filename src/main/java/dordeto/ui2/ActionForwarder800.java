package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's vorlageMenuItem_actionPerformed.
 */
final class ActionForwarder800 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder800(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.vorlageMenuItem_actionPerformed(ae);
  }
}
