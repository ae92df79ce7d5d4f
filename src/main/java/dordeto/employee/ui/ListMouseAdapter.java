/*
 * Opens the selected employees on a double-click in the list table; the check fires on the second
 * press, before the button is released.
 */
package dordeto.employee.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListMouseAdapter extends MouseAdapter
{
  private EmployeeListPanel panel;

  ListMouseAdapter(EmployeeListPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void mousePressed(MouseEvent event)
  {
    if(event.getClickCount() == 2) {
      this.panel.openSelected();
    }

  }
}
