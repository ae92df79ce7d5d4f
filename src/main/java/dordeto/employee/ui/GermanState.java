package dordeto.employee.ui;

/**
 * The federal states by their short codes; Berlin stands twice (B1 east, B2 west). The code
 * (name()) is what gets stored and compared.
 */
public enum GermanState {
    /**
     * Renaming a constant changes its stored code; adding one changes the ordinals after it.
     */
    BW, BY, B1, B2, BB, HB, HH, HE, MV, NI, NW, RP, SL, SN, ST, SH, TH
}
