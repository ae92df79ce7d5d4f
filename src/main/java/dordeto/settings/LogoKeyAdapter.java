/*
 * Passes every key press it receives, together with its LogoPanel owner, to the static
 * LogoPanel.handleTableKey method.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class LogoKeyAdapter extends KeyAdapter {

    private LogoPanel owner;

    LogoKeyAdapter(LogoPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent event) {
        LogoPanel.handleTableKey(this.owner, event);
    }
}
