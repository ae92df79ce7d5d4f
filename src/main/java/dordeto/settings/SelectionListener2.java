/*
 * Passes every table selection change to handleSelection with no mouse event, so selecting updates
 * the fields but never activates the dialog listener.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener2 implements ListSelectionListener
{
  private BankAccountPanel panel;

  SelectionListener2(BankAccountPanel accountPanel)
  {
    this.panel = accountPanel;
  }

  @Override
  public void valueChanged(ListSelectionEvent listSelectionEvent)
  {
    panel.handleSelection(null);
  }
}
