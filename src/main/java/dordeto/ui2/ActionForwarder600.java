package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's saveVorlage.
 */
final class ActionForwarder600 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder600(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.saveVorlage(ae);
  }
}
