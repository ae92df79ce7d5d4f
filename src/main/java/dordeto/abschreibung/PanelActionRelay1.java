/*
 * Forwards each action event from a Swing component to AnnualVatPanel.handleAction1, so the
 * panel's handler runs on every click.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionRelay1 implements ActionListener
{
    private AnnualVatPanel panel;

    PanelActionRelay1(AnnualVatPanel panel)
        {
            this.panel = panel;
        }

    @Override public final void actionPerformed(final ActionEvent ev) { panel.handleAction1(ev); }
}
