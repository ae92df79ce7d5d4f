/*
 * Action listener for the net-price radio button of the invoice settings panel; it keeps a
 * reference to that panel.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NettoPriceListener implements ActionListener
{
    private InvoiceSettingsPanel panel;

    NettoPriceListener(InvoiceSettingsPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        InvoiceSettingsPanel p = panel;
    }
}
