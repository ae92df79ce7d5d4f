package dordeto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.TestApp;

/** Job: the languages menu switches the texts between de and en (after the restart it asks for). */
class LanguageTest {

    @Test
    void englishFromTheLanguagesMenuGivesEnglishTextsAfterTheRestart() throws Exception {
        Path dir = Files.createTempDirectory("dordeto");
        Controller controller = TestApp.start(dir);
        TestApp.frame(controller);
        String german = controller.translateId(55);

        TestApp.edt(() -> {
            InvoiceHelper.englishItem.doClick();
            return null;
        });
        assertTrue(TestApp.lastMessage().contains(controller.translateForLanguage("68", "en")), TestApp.lastMessage());
        assertEquals("en", controller.getSettings().getLang());

        Controller restarted = new Controller();
        assertEquals(InvoiceHtmlBuilder.loadLanguageMap(restarted, "en").get("55"), restarted.translateId(55));
        assertNotEquals(german, restarted.translateId(55));
    }
}
