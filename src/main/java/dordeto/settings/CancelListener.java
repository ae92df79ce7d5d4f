package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

    private AusgabenKontoDialog owner;

    CancelListener(AusgabenKontoDialog dlg) {
        owner = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Hides without saving; all entered values are dropped.
        owner.setVisible(false);
    }

}
