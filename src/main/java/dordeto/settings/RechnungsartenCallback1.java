/*
 * Refills the panel's table and then selects the result. The result is cast to
 * RechnungsbezeichnungDto, so any other type throws ClassCastException.
 */
package dordeto.settings;

import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.fromTemplate.Callback;

final class RechnungsartenCallback1
  implements Callback
{
  private RechnungsartenPanel panel;
  
  RechnungsartenCallback1(RechnungsartenPanel panel)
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
