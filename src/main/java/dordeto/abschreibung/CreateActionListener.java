/*
 * Forwards clicks on the Anlegen button to JahreserklaerungDialog.okButtonActionPerformed, passing
 * the event unchanged.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Anlegen-Click
 */
final class CreateActionListener implements ActionListener
{
    private JahreserklaerungDialog dialog;

    CreateActionListener(final JahreserklaerungDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // The dialog handles checking, saving and closing; this listener only holds the reference
        // given at construction.
        this.dialog.okButtonActionPerformed(e);
    }
}
