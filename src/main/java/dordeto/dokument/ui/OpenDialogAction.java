package dordeto.dokument.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dordeto.ui2.ContractDialog;

/**
 * Action that opens the sort settings dialog for the document list (mode 4), without callback.
 */
final class OpenDialogAction extends AbstractAction {

    private DocumentListPanel panel;

    OpenDialogAction(DocumentListPanel panel, String s) {
        super(s);
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ContractDialog contractDialog = new ContractDialog(panel.b, 4, null);
        contractDialog.setVisible(true);
    }
}
