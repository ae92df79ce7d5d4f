/*
 * Adapts the Callback interface to LogoDialog.save, ignoring the passed data, so a FieldBinder
 * trigger validates and saves.
 */
package dordeto.settings;

import dordeto.fromTemplate.Callback;

final class LogoSaveCallback implements Callback {

    private LogoDialog owner;

    LogoSaveCallback(LogoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object data) {
        this.owner.save();
    }
}
