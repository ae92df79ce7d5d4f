package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's stringtarifpanel_faktorChanged.
 */
final class ActionForwarder1100 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder1100(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.stringtarifpanel_faktorChanged(ae);
  }
}
