package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's tarifComboBox_actionPerformed.
 */
final class ActionForwarder2100 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder2100(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.tarifComboBox_actionPerformed(ae);
  }
}
