package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action event to a handler whose name suggests a key event.
 */
final class ActionForwarder900 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder900(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.pauschalePositionFromTariffField_keyPressed(ae);
  }
}
