package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * On any selection change calls RechnungsartenPanel.tableSelectionChanged with a null event, so that target
 * must accept null.
 */
final class RechnungsartenSelectionListener
  implements ListSelectionListener
{
  private RechnungsartenPanel panel;
  
  RechnungsartenSelectionListener(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void valueChanged(ListSelectionEvent event)
  {
    RechnungsartenPanel.tableSelectionChanged(this.panel, null);
  }
}
