/*
 * Keeps the edit panel given at construction and hands each action event, unchanged, to that
 * panel's footer folder handler; nothing else happens here.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the owner's footerFolderButtonActionPerformed.
 */
final class FooterButtonListener implements ActionListener {
  private RechnungEditPanel owner;

  FooterButtonListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    owner.footerFolderButtonActionPerformed(ae);
  }
}
