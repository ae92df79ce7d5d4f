package dordeto.ui2;

import java.util.List;

import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.ResultMessage;

/** Nachfolgende Klasse ScancodeCallback sucht eine Position per ID, fügt sie mit Faktor 1 hinzu
 * und meldet das Ergebnis an den mitgelieferten Callback.
 * @see RechnungEditPanel
 */
final class ScancodeCallback implements Callback{

    private RechnungEditPanel rep;
    /** Konstruktor für ScancodeCallback 
     * @param       rep1            der Execution Context */
    ScancodeCallback(final RechnungEditPanel rep1){rep = rep1;}
    /** Erwartet eine Liste aus Positions-ID und Antwort-Callback */
    @Override
    public final void accept(final Object description){
        String       id;
        // Positions-ID
        id = (String)((List)description).get(0);
        // The list must hold the ID at index 0 and the reply callback at index 1; other types fail
        // the casts with ClassCastException before any lookup.
        Callback c     = (Callback)((List)description).get(1);
        RechnungspositionDto rpdto;
        rpdto = rep.appContext.getDatabase().getFirmaService().findByKennung(id);
        // A found position is added with factor 1, so its sum equals its price.
        if (rpdto != null){rpdto.setFaktor(new TmBetrag(1L));
            try{rpdto.setSumme(rpdto.getPreis().multiplizieren(1L));
            }
            catch (final Exception e){rep.appContext.showFailure();}
            // onPosition still runs when the sum cannot be set, since that failure is only
            // reported through showFailure.
            rep.onPosition(rpdto);
            // The message key for a found position is 1316; a missing position uses 1318 with
            // status "1".
            c.accept(new ResultMessage("1",rep.appContext.translateId(1316),"0","0"));
            return;
        }
        // Position nicht gefunden
        c.accept(new ResultMessage("1",rep.appContext.translateId(1318),"1"));
    }
}
