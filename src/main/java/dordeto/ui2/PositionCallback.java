package dordeto.ui2;

import dordeto.dto.RechnungspositionDto;

/** Interface PositionCallback dient als Callback zur Rückgabe von Rechnungspositionen.
 */
public interface PositionCallback {

    /** Diese Methode wird genutzt, um eine Position an die aufrufende Instanz zurückzugeben
     * @param   rpdto   der zurückzugebende RechnungspositionDto */
    void onPosition(final RechnungspositionDto rpdto);
    
    /** Diese Methode wird aufgerufen, um Schließ-Maßnahmen in der aufrufenden Instanz auszulösen. */
    void onComplete();
}
