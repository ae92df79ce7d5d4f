package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's local tariff-id change handler.
 */
final class ActionForwarder2000 implements ActionListener {
  private RechnungEditPanel owner;

  ActionForwarder2000(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.stringtarifpanel_localTariffidChanged(ae);
  }
}
