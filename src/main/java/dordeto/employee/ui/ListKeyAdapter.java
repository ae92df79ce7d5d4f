/*
 * Opens the selected employees when Enter is pressed in the list table, using the panel's
 * openSelected; other keys are ignored.
 */
package dordeto.employee.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ListKeyAdapter extends KeyAdapter
{
  private EmployeeListPanel panel;

  ListKeyAdapter(EmployeeListPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void keyPressed(KeyEvent event)
  {
    int keyCode;
    // 10 = Enter
    if((keyCode = event.getKeyCode()) == 10) {
      this.panel.openSelected();
    }

  }
}
