/*
 * Routes each action event, unchanged, to a static handler on PositionEditDialog, together with
 * the dialog given at construction.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the calculator button action to the dialog.
 */
final class ActionForwarder500 implements ActionListener {
  private PositionEditDialog owner;

  ActionForwarder500(PositionEditDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    PositionEditDialog.calculatorActionPerformed(owner, ae);
  }
}
