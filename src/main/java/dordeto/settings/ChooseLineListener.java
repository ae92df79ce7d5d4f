package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseLineListener implements ActionListener {

    private AusgabenKontoDialog owner;
    
    ChooseLineListener(AusgabenKontoDialog dlg) {
        owner = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Opens a picker over EÜR accounts; the chosen line is reported back through
        // LineSelectionCallback.
        UnitPickerDialog up = new UnitPickerDialog(owner.app, new AccountListPanel(owner.app), new LineSelectionCallback(owner));
        up.setVisible(true);
    }
    
}
