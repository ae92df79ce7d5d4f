/*
 * Checks the money type directly: its arithmetic and rounding to the cent, and how amounts are
 * shown and parsed under the default separators and after switching the language to English.
 */
package dordeto.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.TestApp;

/** The money amount the data rests on: arithmetic, rounding, and both separator settings. */
class TmBetragTest {

    @Test
    void vatArithmeticRoundsHalfUpToTheCent() {
        TmBetrag satz = new TmBetrag(19);
        // 19 % on 100 gives 119,00, and taking the same rate back out of 119,00 gives 100,00.
        assertEquals("119,00", TmBetrag.getBrutto(satz, new TmBetrag(100)).toString());
        assertEquals("100,00", TmBetrag.getNetto(satz, TmBetrag.getDbToTmbetrag("119,00")).toString());
        // 10 / 3 = 3,333… rounds down to 3,33, while 20 / 3 = 6,666… rounds up to 6,67.
        assertEquals("3,33", new TmBetrag(10).dividieren(3).toString());
        assertEquals("6,67", new TmBetrag(20).dividieren(3).toString());
        assertEquals("-7,50", new TmBetrag(2, 50).minus(new TmBetrag(10)).toString());
        // 2,50 × 1,5 = 3,75; below, 1,23 rounded to a 5-cent step becomes 1,25.
        assertEquals("3,75", new TmBetrag(2, 50).multiplizieren(TmBetrag.getDbToTmbetrag("1,5")).toString());
        TmBetrag chf = TmBetrag.getDbToTmbetrag("1,23");
        chf.runden5Cent();
        assertEquals("1,25", chf.toString());
        assertTrue(new TmBetrag(1).istGroesse(TmBetrag.getDbToTmbetrag("0,99")));
        assertThrows(ArithmeticException.class, () -> new TmBetrag(1).dividieren(0));
    }

    @Test
    void separatorsFollowTheLanguageSettings() throws Exception {
        Controller controller = TestApp.start();
        TmBetrag amount = TmBetrag.getDbToTmbetrag("1234567,08");
        assertEquals("1.234.567,08", amount.getTmbetragToGui(controller));
        // toString keeps the stored form without grouping, whatever the display form looks like.
        assertEquals("1234567,08", TmBetrag.getGuiToTmbetrag(controller, "1.234.567,08").toString());

        controller.getSettings().setLang("en");
        controller.getSettings().setTmbetragCent("");
        // The new language and the empty cent setting are applied through applyRegionalSettings
        // before formatting again; then thousands are grouped with a comma and the decimal is a
        // dot.
        InvoiceHtmlBuilder.applyRegionalSettings(controller);
        assertEquals("1,234,567.08", amount.getTmbetragToGui(controller));
        assertEquals("-12.30", TmBetrag.getGuiToTmbetrag(controller, "-12.30").getTmbetragToGui(controller));

        // A stray letter makes parsing throw, while the non-throwing parser turns empty input into
        // 0,00.
        assertThrows(NumberFormatException.class, () -> TmBetrag.getGuiToTmbetrag(controller, "12,3x"));
        assertEquals("0,00", TmBetrag.parseGuiToTmbetrag_OhneException(controller, "").toString());
    }
}
