package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse press listener for ExpenseListPanel; it shares its handler with SelectionChangeListener
 * but passes the actual MouseEvent.
 */
final class MousePressAdapter extends MouseAdapter{
    private ExpenseListPanel owner;

/**
 * Erzeugt einen neuen MousePressAdapter für die übergebene ExpenseListPanel Instanz.
 * @param owner Die Panelinstanz, für die der Listener erzeugt wird.
 */
    MousePressAdapter(ExpenseListPanel owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public final void mousePressed(MouseEvent event) {
        this.owner.updateSelection(event);
    }
}
