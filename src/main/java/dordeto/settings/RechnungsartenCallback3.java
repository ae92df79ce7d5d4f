/*
 * Refreshes the panel's table and then selects the given result, which must be a
 * RechnungsbezeichnungDto or the cast throws ClassCastException.
 */
package dordeto.settings;

import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.fromTemplate.Callback;

final class RechnungsartenCallback3
  implements Callback
{
  private RechnungsartenPanel panel;
  
  RechnungsartenCallback3(RechnungsartenPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void accept(Object result)
  {
    this.panel.fillTable();
    this.panel.selectDto((RechnungsbezeichnungDto)result);
  }
}
