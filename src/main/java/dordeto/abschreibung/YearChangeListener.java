/*
 * Rebuilds the dialog's bookings table whenever the year combo fires an action event.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler wenn Jahr geaendert wurde
 */
final class YearChangeListener implements ActionListener
{
    private JahreserklaerungDialog dialog;

    YearChangeListener(final JahreserklaerungDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // refresh reloads the bookings for the year now shown in the combo.
        dialog.refresh();
    }
}
