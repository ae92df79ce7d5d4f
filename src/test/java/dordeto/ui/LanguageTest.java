/*
 * Checks that choosing French in the languages menu takes effect only after a restart. The app
 * starts in a temporary folder, the French item is clicked on the event thread, and the message
 * and stored setting are checked. A second Controller then plays the restarted program, and its
 * text 55 must come from the French language map and differ from the German and English texts.
 * Finally each offered language's map must have exactly the keys of the English map.
 */
package dordeto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.DordeTo;
import dordeto.InvoiceHtmlBuilder;
import dordeto.TestApp;

/** Job: the languages menu switches the texts to another language (after the restart it asks for). */
class LanguageTest {

    @Test
    void frenchFromTheLanguagesMenuGivesFrenchTextsAfterTheRestart() throws Exception {
        Path dir = Files.createTempDirectory("dordeto");
        Controller controller = TestApp.start(dir);
        TestApp.frame(controller);
        // Text 55 is read before the switch, so it can be compared with what the restarted program
        // shows.
        String german = controller.translateId(55);

        // Swing components are only touched through TestApp.edt, which runs the block on the event
        // dispatch thread.
        TestApp.edt(() -> {
            InvoiceHelper.frenchItem.doClick();
            return null;
        });
        assertTrue(TestApp.lastMessage().contains(controller.translateForLanguage("68", "fr")), TestApp.lastMessage());
        // The choice is stored in the settings, which a newly built Controller reads.
        assertEquals("fr", controller.getSettings().getLang());

        Controller restarted = new Controller();
        assertEquals(InvoiceHtmlBuilder.loadLanguageMap(restarted, "fr").get("55"), restarted.translateId(55));
        // Comparing against both German and English makes a French map that merely copies another
        // language fail.
        assertNotEquals(german, restarted.translateId(55));
        assertNotEquals(controller.translateForLanguage("55", "en"), restarted.translateId(55));
        // Every language the program offers has a full language file.
        for (Object lang : DordeTo.languages) {
            // Only key sets are compared, so a missing or extra key fails with the language as the
            // message, while the translated values themselves are not checked.
            assertEquals(InvoiceHtmlBuilder.loadLanguageMap(restarted, "en").keySet(),
                    InvoiceHtmlBuilder.loadLanguageMap(restarted, (String) lang).keySet(), (String) lang);
        }
    }
}
