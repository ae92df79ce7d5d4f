/*
 * Keeps the edit panel given at construction and hands each action event, unchanged, to that
 * panel's geldkonto folder handler; no other work is done here.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's geldkontoFolderButtonActionPerformed.
 */
final class GeldkontoButtonListener implements ActionListener {
  private RechnungEditPanel owner;

  GeldkontoButtonListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.geldkontoFolderButtonActionPerformed(ae);
  }
}
