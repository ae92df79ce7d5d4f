/*
 * Action listener for the "open" payment-status radio button of the invoice settings panel; it
 * keeps a reference to the panel.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenStatusListener implements ActionListener
{
    private InvoiceSettingsPanel panel;

    OpenStatusListener(InvoiceSettingsPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        InvoiceSettingsPanel p = panel;
    }
}
