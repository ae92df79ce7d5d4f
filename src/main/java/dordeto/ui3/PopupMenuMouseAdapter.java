package dordeto.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the popup menu on a mouse press, if exactly one row is selected.
 */
final class PopupMenuMouseAdapter extends MouseAdapter{
    /** The enclosing class. */
    private DebitPanel outer;
    /** The popup menu to show. */
    private JPopupMenu popupMenu;

    /**
     * Constructor.
     *
     * @param outer The enclosing class.
     * @param popupMenu The popup menu to show.
     */
    PopupMenuMouseAdapter(DebitPanel outer, JPopupMenu popupMenu){
        this.outer = outer;
        this.popupMenu = popupMenu;
    }

    /**
     * Triggers the popup menu, if exactly one row is selected.
     *
     * @param me The event.
     */
    public final void mousePressed(MouseEvent me){
        // The check runs on every press, before any menu is shown.
        int[] selectedRows = outer.lastschriftenTable.getSelectedRows();
        // With zero or several rows selected an error is shown instead of the menu, so menu
        // actions can assume exactly one row.
        if (selectedRows.length != 1){
            outer.controller.showErrorMessage(outer.controller.translateId(786));
            return;
        }
        // The menu is placed to the left of the pointer by its own width; before its first display
        // that width may still be 0.
        popupMenu.show(me.getComponent(), me.getX() - popupMenu.getWidth(), me.getY());
    }
}
