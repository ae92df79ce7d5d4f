/*
 * Forwards each action event from a Swing component to AnnualVatPanel.handleAction3, so the
 * panel's handler runs on every click.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionRelay3 implements ActionListener
{
    private AnnualVatPanel panel;

    PanelActionRelay3(AnnualVatPanel panel)
        {
            this.panel = panel;
        }

    @Override public final void actionPerformed(final ActionEvent ev) { panel.handleAction3(ev); }
}
