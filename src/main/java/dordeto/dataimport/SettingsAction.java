/*
 * Forwards each settings button event unchanged to settingsButtonActionPerformed of the
 * AusgabenPanel given at construction, which does the actual work.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the settings button to its panel.
 */
final class SettingsAction implements ActionListener {
    private AusgabenPanel panel;

    SettingsAction(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.settingsButtonActionPerformed(e);
    }
}
