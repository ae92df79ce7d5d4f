package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards every list selection change to the owning ExpenseListPanel. The handler receives null
 * instead of a mouse event, so it must tolerate a missing event.
 */
final class SelectionChangeListener implements ListSelectionListener{
    private ExpenseListPanel owner;

/**
 * Erzeugt einen neuen SelectionChangeListener für die übergebene ExpenseListPanel
 * Instanz.
 * @param owner Die Panelinstanz, für die der Listener erzeugt wird
 */
    SelectionChangeListener(ExpenseListPanel owner){
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    @Override
    public final void valueChanged(ListSelectionEvent event) {
        // Passes null as the event; MousePressAdapter calls the same handler with a real
        // MouseEvent.
        this.owner.updateSelection(null);
    }
}
