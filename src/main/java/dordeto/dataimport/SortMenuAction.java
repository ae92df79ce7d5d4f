/*
 * Menu action labelled with the title it is given; choosing it opens a ContractDialog for the
 * panel's Controller, created with argument 3 and null.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dordeto.ui2.ContractDialog;

final class SortMenuAction extends AbstractAction {

    private AusgabenPanel panel;

    SortMenuAction(AusgabenPanel panel, String title) {
        super(title);
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // show sort dialog
        ContractDialog dialog;
        (dialog = new ContractDialog(panel.app, 3, null)).setVisible(true);
    }
}
