package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondButtonListener implements ActionListener {

    private InvoiceCategoriesPage owner;

    SecondButtonListener(InvoiceCategoriesPage page) {
        owner = page;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // The second button removes entries through the page's doRemove.
        owner.editSelected();
    }

}
