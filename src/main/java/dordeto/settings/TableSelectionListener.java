package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener implements ListSelectionListener {

    private InvoiceCategoriesPage owner;

    TableSelectionListener(InvoiceCategoriesPage page) {
        owner = page;
    }

    @Override
    public final void valueChanged(ListSelectionEvent lse) {
        // Selection changes carry no mouse event, so null is passed; tableSelectionAction must
        // accept a null event.
        InvoiceCategoriesPage.updateSelection(owner, null);
    }
    
}
