package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's local hourly-rate change handler.
 */
final class ActionForwarder1800 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder1800(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.stringtarifpanel_localStundensatzChanged(ae);
  }
}
