/*
 * Callback run after a logo is saved: reloads the logo table, then reselects a passed LogoDto by
 * name, since the reload clears the selection.
 */
package dordeto.settings;

import dordeto.dto.LogoDto;
import dordeto.fromTemplate.Callback;

final class LogoSavedListener implements Callback {
    private LogoPanel panel;

    LogoSavedListener(LogoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object object) {
        panel.refreshTable();

        if (object instanceof LogoDto) {
            LogoDto savedLogo = (LogoDto) object;
            panel.selectByName(savedLogo.getName());
        }
    }
}
