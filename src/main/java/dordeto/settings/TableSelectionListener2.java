/*
 * Reloads MailTemplatePanel's detail form on each selection change, adjusting events included,
 * through handleRowClick(null); passing null means no double-click activation can happen from
 * here.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener2 implements ListSelectionListener {
    private MailTemplatePanel owner;
    TableSelectionListener2(MailTemplatePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void valueChanged(ListSelectionEvent event) {
        owner.handleRowClick(null);
    }
}
