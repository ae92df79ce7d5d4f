/*
 * Every selection change, including programmatic ones, runs handleTableClick with no event, so the
 * fields update but double-click activation never triggers.
 */
package dordeto.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TemplateSelectionListener implements ListSelectionListener {

    private DocumentTemplatePanel panel;

    TemplateSelectionListener(DocumentTemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(final ListSelectionEvent event) {
        panel.handleTableClick(null);
    }
}
