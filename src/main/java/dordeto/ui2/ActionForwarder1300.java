package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's faktorField_actionPerformed.
 */
final class ActionForwarder1300 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder1300(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.faktorField_actionPerformed(ae);
  }
}
