package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDialogListener implements ActionListener {

    private InvoiceCategoriesPage owner;

    OpenDialogListener(InvoiceCategoriesPage page) {
        owner = page;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Each button press opens the account dialog through the page.
        InvoiceCategoriesPage.addCategory(owner, ae);
    }

}
