/*
 * Drives DordeTo.main on a new data folder. The first run shows the start dialog, and its finish
 * button leads to the main window with the invoice tab first. A second run on the same folder must
 * open a new main window without the dialog. waitFor polls the open windows and is also used by
 * other tests.
 */
package dordeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import dordeto.fromTemplate.wizard.StartDialog;

/** Job: the start with path=DIR, first and second time, as DordeTo.main runs it. */
class StartTest {

    @Test
    void firstStartShowsTheStartDialogThenTheMainWindowAndTheSecondStartGoesStraightThere() throws Exception {
        Path dir = Files.createTempDirectory("dordeto");
        // main runs on a thread of its own because it may block while the modal start dialog is
        // open, and the test has to press the dialog's button.
        Thread first = new Thread(() -> DordeTo.main(new String[] {"path=" + dir}));
        first.start();

        StartDialog dialog = (StartDialog) waitFor(w -> w instanceof StartDialog && w.isShowing());
        JButton finish = TestApp.field(dialog, "finishButton");
        TestApp.edt(() -> {
            finish.doClick();
            return null;
        });
        MainFrame frame = (MainFrame) waitFor(w -> w instanceof MainFrame && w.isShowing());
        JTabbedPane tabs = TestApp.field(frame, "tabbedPane");
        assertTrue(tabs.getTabCount() >= 8, "tabs: " + tabs.getTabCount());
        assertEquals(dordeto.ui2.InvoiceTabsPanel.title, tabs.getTitleAt(0));
        first.join(60000);
        TestApp.edt(() -> {
            frame.dispose();
            return null;
        });

        Thread second = new Thread(() -> DordeTo.main(new String[] {"path=" + dir}));
        second.start();
        second.join(60000);
        // w != frame excludes the window from the first run, which can still be listed by
        // Window.getWindows after dispose.
        Window again = waitFor(w -> w instanceof MainFrame && w != frame && w.isShowing());
        assertNotNull(again);
        for (Window w : Window.getWindows()) {
            assertTrue(!(w instanceof StartDialog) || !w.isShowing(), "the start dialog shows again");
        }
    }

    static Window waitFor(Predicate<Window> which) throws InterruptedException {
        // 600 rounds of 100 ms give a window about 60 seconds to appear.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                if (which.test(w)) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no such window");
    }
}
