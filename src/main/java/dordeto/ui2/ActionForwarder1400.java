package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's einheitField_actionPerformed.
 */
final class ActionForwarder1400 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder1400(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.einheitField_actionPerformed(ae);
  }
}
