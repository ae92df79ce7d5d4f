package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's rechnungButton_actionPerformed.
 */
final class ActionForwarder1700 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder1700(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.rechnungButton_actionPerformed(ae);
  }
}
