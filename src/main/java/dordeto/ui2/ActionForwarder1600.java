package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's saveRechnung.
 */
final class ActionForwarder1600 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder1600(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.saveRechnung(ae);
  }
}
