package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener {

    private AusgabenKontoDialog owner;

    SaveListener(AusgabenKontoDialog dlg) {
        owner = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Save validates first and keeps the dialog open if any check fails.
        owner.save();
    }

}
