/*
 * Checks the settings pages for expense categories, expense accounts, country VAT rates and
 * customer countries. Each test shows a page by its tree id and edits through the page's add or
 * edit dialog. It first saves a case that must be refused and matches the message, then saves
 * valid data. After restart reloads the stores, it reads the entry back from its store and from
 * the page's table.
 */
package dordeto.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.dto.AusgabenKontoDto;
import dordeto.dto.EuerAusgabenKontoDto;
import dordeto.dto.KundenlandDto;
import dordeto.dto.LandDto;

/** Jobs: the pages "categories", "expense accounts" and the two country pages of the settings tab. */
class ExpensePagesTest {

    private static Pages p;

    @BeforeAll
    static void start() throws Exception {
        p = new Pages();
    }

    @Test
    void categoryIsSavedAndShownAfterARestartAndAnEmptyNameOrATakenNumberIsRefused() throws Exception {
        InvoiceCategoriesPage page = p.show(410, "invoiceCategoriesPage");
        AusgabenKontoDialog dialog = Pages.open(page, "addButton", AusgabenKontoDialog.class);
        // A number without a name must be refused with a message containing translation 38.
        Pages.set(dialog, "numberField", "901");
        Pages.click(dialog, "saveButton");
        assertTrue(TestApp.lastMessage().contains(p.controller.translateId(38)), TestApp.lastMessage());
        Pages.set(dialog, "nameField", "Reisekosten");
        Pages.click(dialog, "saveButton");
        Pages.closed(dialog);

        p.restart();
        assertTrue(p.controller.getDatabase().getPdfService().getAusgabenKonten().stream()
                .anyMatch(k -> ((AusgabenKontoDto) k).getId() == 901 && "Reisekosten".equals(((AusgabenKontoDto) k).getName())));
        page = p.show(410, "invoiceCategoriesPage");
        // The number shows in column 0 as the text "901", not as an int.
        assertTrue(Pages.column(page, "table", 0).contains("901"));

        // The taken number 901 with a different name must be refused with translation 685, and the
        // still open dialog is then disposed.
        AusgabenKontoDialog again = Pages.open(page, "addButton", AusgabenKontoDialog.class);
        Pages.set(again, "numberField", "901");
        Pages.set(again, "nameField", "Andere");
        Pages.click(again, "saveButton");
        assertTrue(TestApp.lastMessage().contains(p.controller.translateId(685)), TestApp.lastMessage());
        TestApp.edt(() -> {
            again.dispose();
            return null;
        });
    }

    @Test
    void expenseAccountIsSavedAndShownAfterARestartAndAnEmptyDescriptionIsRefused() throws Exception {
        AccountListPanel page = p.show(415, "ownCountryPage");
        AccountEditDialog dialog = Pages.open(page, "addButton", AccountEditDialog.class);
        // type goes through the keyboard's typed-key action, so a read-only id field would keep
        // its text and no account 777 would be found after the restart.
        Pages.type(dialog, "idField", "777");
        Pages.set(dialog, "lineField", "888");
        // The description is emptied explicitly, and the refusal message must name the field
        // "Bezeichnung".
        Pages.set(dialog, "descriptionField", "");
        Pages.click(dialog, "saveButton");
        assertTrue(TestApp.lastMessage().contains("Bezeichnung"), TestApp.lastMessage());
        Pages.set(dialog, "descriptionField", "Porto");
        Pages.click(dialog, "saveButton");
        Pages.closed(dialog);

        p.restart();
        // orElseThrow fails the test when no account with id 777 was stored.
        EuerAusgabenKontoDto saved = p.controller.getDatabase().getWaehrungService().getEntries().stream()
                .filter(k -> k.getId() == 777).findFirst().orElseThrow();
        assertEquals("888", saved.getZeile());
        assertEquals("Porto", saved.getBezeichnung());
        page = p.show(415, "ownCountryPage");
        assertTrue(Pages.column(page, "accountTable", 0).contains("777"));
    }

    @Test
    void countryVatRateIsSavedAndShownAfterARestartAndANonNumberIsRefused() throws Exception {
        LandPanel page = p.show(420, "countryListPage");
        // The first row is selected before Edit, and its ISO code from column 0 is kept so the
        // same country can be found again after the restart.
        Pages.select(page, "table", 0);
        String iso = (String) Pages.column(page, "table", 0).get(0);
        EditLandDialog dialog = Pages.open(page, "editButton", EditLandDialog.class);
        // The non-number "x" must be refused with a message containing translation 184.
        Pages.set(dialog, "vatField", "x");
        Pages.click(dialog, "saveButton");
        assertTrue(TestApp.lastMessage().contains(p.controller.translateId(184)), TestApp.lastMessage());
        Pages.set(dialog, "vatField", "21");
        Pages.click(dialog, "saveButton");
        Pages.closed(dialog);

        p.restart();
        LandDto saved = p.controller.getDatabase().getVorlageService().getCountries().stream()
                .filter(l -> iso.equals(l.getIso2())).findFirst().orElseThrow();
        // The store keeps the rate with a comma and two decimals, so "21" becomes "21,00". The
        // table shows it through TmBetrag.dbToGui, which keeps the check independent of the
        // language's number format.
        assertEquals("21,00", saved.getMwstDefault());
        page = p.show(420, "countryListPage");
        assertEquals(dordeto.dto.TmBetrag.dbToGui(p.controller, "21,00"), Pages.column(page, "table", 2).get(0));
    }

    @Test
    void customerCountryIsSavedAndShownAfterARestartAndADuplicateNameIsRefused() throws Exception {
        CountryListPanel page = p.show(150, "countriesPage");
        KundenlandDialog dialog = Pages.open(page, "addButton", KundenlandDialog.class);
        Pages.set(dialog, "nameField", "Nordland");
        Pages.click(dialog, "saveButton");
        Pages.closed(dialog);

        p.restart();
        assertTrue(p.controller.getDatabase().getKategorieData().getLaender().stream()
                .anyMatch(l -> "Nordland".equals(((KundenlandDto) l).getBezeichnung())));
        page = p.show(150, "countriesPage");
        assertTrue(Pages.column(page, "table", 1).stream().anyMatch(l -> "Nordland".equals(((KundenlandDto) l).getBezeichnung())));

        KundenlandDialog again = Pages.open(page, "addButton", KundenlandDialog.class);
        Pages.set(again, "nameField", "Nordland");
        Pages.click(again, "saveButton");
        // A taken country name must be refused with translation 366, and the dialog must still be
        // showing afterwards.
        assertTrue(TestApp.lastMessage().contains(p.controller.translateId(366)), TestApp.lastMessage());
        assertTrue(again.isShowing());
        TestApp.edt(() -> {
            again.dispose();
            return null;
        });
    }
}
