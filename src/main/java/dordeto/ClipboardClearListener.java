/*
 * Clears the system clipboard whenever its data flavors change by putting an empty string
 * selection in place; main registers it only when isLzFlagSet holds.
 */
package dordeto;

import java.awt.Toolkit;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.StringSelection;

final class ClipboardClearListener implements FlavorListener
{
    @Override
    public final void flavorsChanged(FlavorEvent event)
    {
        String emptyString = "";
        StringSelection selection = new StringSelection(emptyString);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
    }
}
