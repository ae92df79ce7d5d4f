package dordeto.dokument.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dordeto.ui2.ContractDialog;

/**
 * Action that opens a new contract dialog with mode 4 and no preset object.
 */
final class OpenDialogAction extends AbstractAction {

    private DocumentListPanel panel;

    OpenDialogAction(DocumentListPanel panel, String s) {
        super(s);
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ContractDialog contractDialog = new ContractDialog(panel.context, 4, null);
        contractDialog.setVisible(true);
    }
}
