/*
 * Passes each focus-gained event to a static handler on PositionEditDialog, together with the
 * stored dialog; focus loss is ignored.
 */
package dordeto.ui2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusGainedForwarder extends FocusAdapter {
  private PositionEditDialog owner;

  FocusGainedForwarder(PositionEditDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void focusGained(FocusEvent e) {
    PositionEditDialog.sumFieldFocusGained(owner, e);
  }
}
