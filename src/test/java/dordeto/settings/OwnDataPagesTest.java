/*
 * Checks the own-address, bank-account, footer and logo pages of the settings tab, and the
 * settings menu item that opens the bank accounts. The address, bank and footer pages are edited
 * in place: Add, fill in the fields, Save, then a restart and a read-back from the store and the
 * page. A duplicate name must then be refused with its translation id. Logos are added through a
 * dialog, with a temp PNG copied into the image folder.
 */
package dordeto.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.TestApp;
import dordeto.file.ImageDialog;

/**
 * Jobs: the pages "own address", "bank accounts" (also from the settings menu), "footers" and "logos"
 * of the settings tab.
 */
class OwnDataPagesTest {

    private static Pages p;

    @BeforeAll
    static void start() throws Exception {
        p = new Pages();
    }

    @Test
    void ownAddressIsSavedAndShownAfterARestartAndADuplicateNameIsRefused() throws Exception {
        AddressPanel page = p.show(210, "addressPage");
        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Filiale Nord");
        Pages.set(page, "line1Field", "Hauptstr. 1");
        Pages.click(page, "saveButton");

        p.restart();
        assertEquals("Hauptstr. 1", p.controller.getDatabase().getSettingsService().findByAdressName("Filiale Nord").getZeile1());
        page = p.show(210, "addressPage");
        Pages.select(page, "addressTable", 1, "Filiale Nord");
        assertEquals("Hauptstr. 1", Pages.text(page, "line1Field"));

        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Filiale Nord");
        Pages.click(page, "saveButton");
        // A taken address name must be refused with translation 608, and the Save button must
        // still be enabled afterwards.
        assertEquals(p.controller.translateId(608), TestApp.lastMessage());
        assertTrue(((JButton) TestApp.field(page, "saveButton")).isEnabled(), "the page left edit mode");
    }

    @Test
    void aNewAddressCancelledBeforeItHasANameIsNotStored() throws Exception {
        // It restarts first so the baseline count comes from the store itself.
        p.restart();
        AddressPanel page = p.show(210, "addressPage");
        int before = p.controller.getDatabase().getSettingsService().getAdressen().size();
        Pages.click(page, "addButton");
        // Cancel on an entry that has no name yet must store nothing, so after the named save only
        // one address is added, as in before + 1.
        Pages.click(page, "cancelButton");
        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Filiale Süd");
        Pages.click(page, "saveButton");

        p.restart();
        assertEquals(before + 1, p.controller.getDatabase().getSettingsService().getAdressen().size());
    }

    @Test
    void bankAccountIsSavedAndShownAfterARestartAndADuplicateNameIsRefused() throws Exception {
        BankAccountPanel page = p.show(220, "bankAccountsPage");
        Pages.click(page, "addButton");
        Pages.set(page, "designationField", "Girokonto");
        // The IBAN is stored in the bank entry's konto field and shown again in ibanField once its
        // row is selected.
        Pages.set(page, "ibanField", "DE02120300000000202051");
        Pages.click(page, "saveButton");

        p.restart();
        assertEquals("DE02120300000000202051", p.controller.getDatabase().getKontoService().findBankdatenByName("Girokonto").getKonto());
        page = p.show(220, "bankAccountsPage");
        Pages.select(page, "table", 1, "Girokonto");
        assertEquals("DE02120300000000202051", Pages.text(page, "ibanField"));

        Pages.click(page, "addButton");
        Pages.set(page, "designationField", "Girokonto");
        Pages.click(page, "saveButton");
        // A taken bank account name must be refused with translation 609.
        assertEquals(p.controller.translateId(609), TestApp.lastMessage());
    }

    @Test
    void theMenuItemBringsTheSettingsTabForwardWithItsPage() throws Exception {
        JTabbedPane tabs = TestApp.field(p.controller.getMainFrame(), "tabbedPane");
        JMenu menu = TestApp.field(p.controller.getMainFrame(), "settingsMenu");
        TestApp.edt(() -> {
            // Another tab is selected first so the check below proves that the menu item switches
            // tabs. The item is found by its text, translation 283.
            tabs.setSelectedIndex(0);
            for (java.awt.Component c : menu.getMenuComponents()) {
                if (c instanceof JMenuItem && p.controller.translateId(283).equals(((JMenuItem) c).getText())) {
                    ((JMenuItem) c).doClick();
                }
            }
            return null;
        });
        // The settings panel must be the selected tab and must contain the bank-accounts page.
        assertSame(p.settings, TestApp.edt(tabs::getSelectedComponent));
        assertTrue(p.settings.isAncestorOf(TestApp.field(p.settings, "bankAccountsPage")));
    }

    @Test
    void footerIsSavedAndShownAfterARestartAndADuplicateNameIsRefused() throws Exception {
        FooterPanel page = p.show(250, "footerPage");
        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Fuss A");
        Pages.set(page, "column1Area", "Musterfirma GmbH");
        Pages.click(page, "saveButton");

        p.restart();
        assertEquals("Musterfirma GmbH", p.controller.getDatabase().getZahlungService().findFooterByName("Fuss A").getCol1());
        page = p.show(250, "footerPage");
        Pages.select(page, "table", 1, "Fuss A");
        assertEquals("Musterfirma GmbH", Pages.text(page, "column1Area"));

        Pages.click(page, "addButton");
        Pages.set(page, "nameField", "Fuss A");
        Pages.click(page, "saveButton");
        // A taken footer name must be refused with translation 611.
        assertEquals(p.controller.translateId(611), TestApp.lastMessage());
    }

    @Test
    void logoIsSavedAsTheDefaultAndShownAfterARestartAndAnEmptyNameIsRefused() throws Exception {
        LogoPanel page = p.show(260, "logoPage");
        File png = Files.createTempFile("logo", ".png").toFile();
        // A 20 × 10 black PNG is written to a temp file to serve as the logo image.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);

        LogoDialog dialog = Pages.open(page, "addButton", LogoDialog.class);
        Pages.set(dialog, "nameField", "");
        Pages.click(dialog, "saveButton");
        // An empty name must be refused with a message containing translation 320 while the dialog
        // stays showing.
        assertTrue(TestApp.lastMessage().contains(p.controller.translateId(320)), TestApp.lastMessage());
        assertTrue(dialog.isShowing());

        Pages.set(dialog, "nameField", "Hauslogo");
        TestApp.edt(() -> {
            // The private field imagePath is set by reflection to the path that copyImageFile
            // returns for the temp PNG.
            java.lang.reflect.Field f = LogoDialog.class.getDeclaredField("imagePath");
            f.setAccessible(true);
            f.set(dialog, ImageDialog.copyImageFile(p.controller, png.toString()));
            return null;
        });
        Pages.click(dialog, "saveButton");
        Pages.closed(dialog);

        p.restart();
        dordeto.dto.LogoDto logo = p.controller.getDatabase().getArtikelService().getLogos().stream()
                .filter(l -> "Hauslogo".equals(l.getName())).findFirst().orElseThrow();
        // The new logo must be stored as the default, with the flag "J".
        assertEquals("J", logo.getIsDefault());
        // The stored path is resolved against the images folder, so the copied file must exist
        // there.
        assertTrue(new File(dordeto.Controller.getImagesPath(), logo.getPfadDatabox()).isFile());
        page = p.show(260, "logoPage");
        // The logo table must have exactly as many rows as the store has logos.
        assertEquals(p.controller.getDatabase().getArtikelService().getLogos().size(),
                ((javax.swing.JTable) TestApp.field(page, "logoTable")).getRowCount());
    }
}
