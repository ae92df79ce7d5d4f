/*
 * Copies a text component's current selection to the system clipboard whenever the listener's
 * action fires, and does nothing when the toolkit yields no clipboard.
 */
package dordeto.fromTemplate;

import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

final class CopyActionListener implements ActionListener {
    private JTextComponent component;

    CopyActionListener(JTextComponent component) {
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        Clipboard clipboard = component.getToolkit().getSystemClipboard();

        if (clipboard != null) {
            component.copy();
        }
    }
}
