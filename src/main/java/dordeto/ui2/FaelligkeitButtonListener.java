/*
 * Accepts action events for the invoice edit panel and does nothing with them; the owner passed in
 * is kept but not called.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FaelligkeitButtonListener implements ActionListener {
  private RechnungEditPanel owner;

  FaelligkeitButtonListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // keine Aktion
  }
}
