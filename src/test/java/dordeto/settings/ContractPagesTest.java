/*
 * Checks that the contract-type and termination-reason pages of the settings tab store a new
 * entry, keep it across a reload of the stores, and refuse bad input. Each test shows its page
 * through the shared Pages driver and opens the add dialog. It saves once with bad input and
 * checks the message, then fills the field, saves and waits for the dialog to close. It then
 * restarts and looks for the entry both in the store and in the page's table.
 */
package dordeto.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.VertragsartDto;

/** Jobs: the pages "contract types" and "termination reasons" of the settings tab. */
class ContractPagesTest {

    /**
     * Built once for the class, so entries stored by one test stay in the data folder for the
     * next; the checks therefore look for their entry with anyMatch instead of counting rows.
     */
    private static Pages p;

    @BeforeAll
    static void start() throws Exception {
        p = new Pages();
    }

    @Test
    void contractTypeIsSavedAndShownAfterARestartAndAnEmptyNameIsRefused() throws Exception {
        VertragsartPanel page = p.show(155, "contractTypesPage");
        VertragsartDialog dialog = Pages.open(page, "addButton", VertragsartDialog.class);
        // Saving with the name still empty must be refused with a message containing translation
        // 714, and the test goes on in the same dialog.
        Pages.click(dialog, "saveButton");
        assertTrue(TestApp.lastMessage().contains(p.controller.translateId(714)), TestApp.lastMessage());
        Pages.set(dialog, "nameField", "Wartung");
        Pages.click(dialog, "saveButton");
        // closed waits at most 300 × 50 ms = 15 s and never fails by itself, so a dialog left open
        // is caught only by the later checks.
        Pages.closed(dialog);

        // restart reloads every store from the data folder, so the checks below prove the entry
        // was written, not only held in memory.
        p.restart();
        assertTrue(p.controller.getDatabase().getZahlungData().getEntries().stream()
                .anyMatch(v -> "Wartung".equals(((VertragsartDto) v).getBezeichnung())));
        page = p.show(155, "contractTypesPage");
        assertTrue(Pages.column(page, "table", 1).stream().anyMatch(v -> "Wartung".equals(((VertragsartDto) v).getBezeichnung())));
    }

    @Test
    void terminationReasonIsSavedAndShownAfterARestartAndAnEmptyOrTakenReasonIsRefused() throws Exception {
        VertragskuendigungPanel page = p.show(156, "cancellationPage");
        TerminationReasonDialog dialog = Pages.open(page, "addButton", TerminationReasonDialog.class);
        // This dialog's save method is called by reflection on the event thread instead of through
        // a button.
        TestApp.edt(() -> TestApp.call(dialog, "save"));
        assertEquals(p.controller.translateId(8), TestApp.lastMessage());
        Pages.set(dialog, "nameField", "Umzug");
        TestApp.edt(() -> TestApp.call(dialog, "save"));
        Pages.closed(dialog);

        p.restart();
        assertEquals("Umzug", p.controller.getDatabase().getBelegData().findByReason("Umzug").getGrund());
        page = p.show(156, "cancellationPage");
        assertTrue(Pages.column(page, "table", 0).stream().anyMatch(v -> v.toString().equals("Umzug")));

        // A second entry with the reason just stored must be refused with translation 639; the
        // refused dialog is still open, so it is disposed on the event thread.
        TerminationReasonDialog again = Pages.open(page, "addButton", TerminationReasonDialog.class);
        Pages.set(again, "nameField", "Umzug");
        TestApp.edt(() -> TestApp.call(again, "save"));
        assertEquals(p.controller.translateId(639), TestApp.lastMessage());
        TestApp.edt(() -> {
            again.dispose();
            return null;
        });
    }
}
