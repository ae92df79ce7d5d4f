package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdButtonListener implements ActionListener {

    private InvoiceCategoriesPage owner;

    ThirdButtonListener(InvoiceCategoriesPage page) {
        owner = page;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The third button's behaviour lives entirely in the page's thirdButtonAction.
        InvoiceCategoriesPage.deleteSelected(owner, e);
    }

}
