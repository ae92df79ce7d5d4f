package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TablePressListener extends MouseAdapter {

    private InvoiceCategoriesPage owner;
    
    TablePressListener(InvoiceCategoriesPage page) {
        super();
        owner = page;
    }

    @Override
    public final void mousePressed(MouseEvent me) {
        // Forwards the raw mouse event so the page can read the click position or count.
        InvoiceCategoriesPage.updateSelection(owner, me);
    }
    
}
