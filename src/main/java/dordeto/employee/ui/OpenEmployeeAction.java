/*
 * Button handler that opens view tabs for the selected rows, the same path as Enter and a
 * double-click in the table.
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenEmployeeAction implements ActionListener
{
  private EmployeeListPanel panel;

  OpenEmployeeAction(EmployeeListPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    this.panel.openSelected();
  }
}
