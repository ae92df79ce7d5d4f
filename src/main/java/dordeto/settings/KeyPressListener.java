package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyPressListener extends KeyAdapter {

    private InvoiceCategoriesPage owner;

    KeyPressListener(InvoiceCategoriesPage page) {
        super();
        owner = page;
    }

    @Override
    public final void keyPressed(KeyEvent ke) {
        // All key presses on the table are handed to the page, which decides which keys act.
        InvoiceCategoriesPage.confirmOnEnter(owner, ke);
    }

}
