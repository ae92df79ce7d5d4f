/*
 * Relay that keeps only the RechnungEditPanel given at construction and passes each action event
 * to it unchanged, so all handling happens in the panel.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's bankdatenFolderButtonActionPerformed.
 */
final class BankdatenButtonListener implements ActionListener {
  /**
   * Set once by the constructor; a null owner fails on the first action.
   */
  private RechnungEditPanel owner;

  BankdatenButtonListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.bankdatenFolderButtonActionPerformed(ae);
  }
}
