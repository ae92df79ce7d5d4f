/*
 * Action listener for the gross-price radio button of the invoice settings panel; it keeps a
 * reference to that panel.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BruttoPriceListener implements ActionListener
{
    private InvoiceSettingsPanel panel;

    BruttoPriceListener(InvoiceSettingsPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        InvoiceSettingsPanel p = panel;
    }
}
