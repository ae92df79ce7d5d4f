/*
 * Forwards mouse presses to AnnualVatPanel.handleMousePressed; all other mouse events fall through
 * to MouseAdapter's empty defaults.
 */
package dordeto.abschreibung;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelMouseListener extends MouseAdapter
{   private AnnualVatPanel panel;

    PanelMouseListener(AnnualVatPanel panel)
        {
            this.panel = panel;
        }

    @Override public final void mousePressed(java.awt.event.MouseEvent ev) { panel.handleMousePressed(ev); }

}
