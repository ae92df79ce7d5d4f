package dordeto.dataimport;

import dordeto.fromTemplate.Callback;

/**
 * Shows the imported expenses once the import dialog has finished.
 */
final class SettingsCallback implements Callback {
    private AusgabenPanel panel;

    SettingsCallback(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object result) {
        // The result is ignored; every completion refreshes the whole panel.
        panel.refresh();
    }
}
