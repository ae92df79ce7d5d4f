/*
 * Reacts to each selection change, including intermediate adjusting events, by running the panel's
 * position-click handler with a null mouse event.
 */
package dordeto.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangeListener implements ListSelectionListener {
  private RechnungEditPanel owner;

  SelectionChangeListener(RechnungEditPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void valueChanged(ListSelectionEvent e) {
    owner.positionsTableMouseClicked(null);
  }
}
