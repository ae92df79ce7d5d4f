package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action event to a handler whose name suggests a focus event.
 */
final class ActionForwarder1000 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder1000(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.stundenTextarea_focusLost(ae);
  }
}
