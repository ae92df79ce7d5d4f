package dordeto.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the language combo box's events on to LanguagePanel.onLanguageSelected.
 */
final class ActivationListener implements ActionListener {

    /** The panel. */
    private LanguagePanel panel;

    ActivationListener(LanguagePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // onLanguageSelected is static, so the panel is passed along with the event.
        LanguagePanel.onLanguageSelected(this.panel, event);
    }
}
