/*
 * Relays each mouse press on the positions table to the owner panel's positionsTableMouseClicked,
 * so handling runs on press rather than on a completed click.
 */
package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PositionsTableMouseListener extends MouseAdapter {
  private RechnungEditPanel owner;

  PositionsTableMouseListener(RechnungEditPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    owner.positionsTableMouseClicked(e);
  }
}
