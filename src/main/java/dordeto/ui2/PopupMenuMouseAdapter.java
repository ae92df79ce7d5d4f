/*
 * Shows the given popup menu on each mouse press over the listened component, whatever the button.
 */
package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class PopupMenuMouseAdapter extends MouseAdapter {
  private JPopupMenu pop;

  PopupMenuMouseAdapter(RechnungEditPanel owner, JPopupMenu pop) {
    super();
    this.pop = pop;
  }

  /**
   * Before the menu has first been shown its width is 0, so that first popup opens at the pointer
   * itself.
   */
  @Override
  public final void mousePressed(MouseEvent e) {
    // Menue links neben dem Mauszeiger anzeigen
    pop.show(e.getComponent(), e.getX() - pop.getWidth(), e.getY());
  }
}
