package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's saveLocalTariff.
 */
final class ActionForwarder2200 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder2200(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.saveLocalTariff(ae);
  }
}
