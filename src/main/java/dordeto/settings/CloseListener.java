package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {

    private AusgabenKontoDialog owner;

    CloseListener(AusgabenKontoDialog dlg) {
        owner = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Reached by Escape; closes without saving, just like Cancel.
        owner.setVisible(false);
    }

}
