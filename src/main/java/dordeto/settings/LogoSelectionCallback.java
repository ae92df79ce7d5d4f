/*
 * Runs after LogoDialog.save reports a logo: reloads the owner's table and, when the data is a
 * LogoDto, selects the row with that logo's name.
 */
package dordeto.settings;

import dordeto.dto.LogoDto;
import dordeto.fromTemplate.Callback;

final class LogoSelectionCallback implements Callback {

    private LogoPanel owner;

    LogoSelectionCallback(LogoPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object data) {
        // refresh the table
        this.owner.refreshTable();
        // was a logo passed?
        LogoDto logo;
        // Any other data, including null, only refreshes the table and selects nothing.
        if (data instanceof LogoDto) {
            logo = (LogoDto) data;
            // select it
            this.owner.selectByName(logo.getName());
        }
    }
}
