package dordeto.settings;

import dordeto.dto.EuerAusgabenKontoDto;
import dordeto.fromTemplate.Callback;

final class LineSelectionCallback implements Callback {

    private AusgabenKontoDialog owner;
    
    LineSelectionCallback(AusgabenKontoDialog dlg) {
        owner = dlg;
    }

    @Override
    public final void accept(Object selected) {
        // Any selection that is not an EuerAusgabenKontoDto, including null, is ignored.
        if (selected instanceof EuerAusgabenKontoDto) {
            EuerAusgabenKontoDto ak = (EuerAusgabenKontoDto) selected;
            // The ID is written first because loadLineInfo reads it from this field.
            owner.lineIdField.setText(ak.getId() + "");
            owner.loadLineInfo();
        }
    }

}
