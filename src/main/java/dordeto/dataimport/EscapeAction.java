package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the import dialog when Escape is pressed while it has the focus.
 */
final class EscapeAction implements ActionListener {
    private ExpenseImportDialog dialog;

    EscapeAction(ExpenseImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only hides the dialog; it is not disposed and can be shown again.
        dialog.setVisible(false);
    }
}
