/*
 * Writes a line to the log, opens the log viewer from the main window's menu and looks for that
 * line in the viewer's text. It then clicks the exit item under a security manager that records
 * the exit status and turns the exit call into an exception. The recorded status must be 0, and
 * the main window must no longer be displayable.
 */
package dordeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.security.Permission;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import dordeto.util.TextViewerDialog;

/** Job: show the log, and exit from the file menu. */
class LogAndExitTest {

    @Test
    void showLogDisplaysTheLogFileAndExitEndsTheProgram() throws Exception {
        Controller controller = TestApp.start();
        MainFrame frame = TestApp.frame(controller);
        InvoiceHtmlBuilder.logMessage("log line for the test");

        JMenuItem showLog = TestApp.field(frame, "showLogItem");
        // invokeLater is used because the viewer is modal, and a call that waits on the event
        // thread would not return until the viewer closes.
        SwingUtilities.invokeLater(showLog::doClick);
        TextViewerDialog viewer = (TextViewerDialog) StartTest.waitFor(w -> w instanceof TextViewerDialog && w.isShowing());
        assertTrue(text(viewer).contains("log line for the test"));
        TestApp.edt(() -> {
            viewer.dispose();
            return null;
        });

        JMenuItem exit = TestApp.field(frame, "exitItem");
        // The status starts at -1, so the assertion fails if exit is never requested.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            // Every other permission is allowed, including the one needed to remove this manager
            // in the finally block.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            TestApp.edt(() -> {
                try {
                    exit.doClick();
                } catch (SecurityException e) {
                    // the exit the program asked for
                }
                return null;
            });
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        assertFalse(frame.isDisplayable());
    }

    /**
     * Collects text depth-first from every text component inside the container; the children of a
     * text component are not visited.
     */
    private static String text(Container c) {
        StringBuilder all = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JTextComponent) {
                all.append(((JTextComponent) child).getText());
            } else if (child instanceof Container) {
                all.append(text((Container) child));
            }
        }
        return all.toString();
    }
}
