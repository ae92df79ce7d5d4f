package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's loadVorlage.
 */
final class ActionForwarder700 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder700(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.loadVorlage(ae);
  }
}
