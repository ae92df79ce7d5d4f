/*
 * Opens the about dialog from the version menu item and checks the version label, the installed
 * version label and the data folder field. It then closes the dialog with its button.
 */
package dordeto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.DordeTo;
import dordeto.MainFrame;
import dordeto.TestApp;

/** Job: the version item shows the about dialog with the program's version and its data folder. */
class AboutTest {

    @Test
    void versionItemShowsTheVersionAndTheDataFolder() throws Exception {
        Controller controller = TestApp.start();
        MainFrame frame = TestApp.frame(controller);
        JMenuItem item = TestApp.field(frame, "versionItem");
        // The dialog is modal, so the click is posted with invokeLater and
        // VatConverterTest.showing waits for it from the test thread.
        SwingUtilities.invokeLater(item::doClick);
        AboutDialog about = (AboutDialog) VatConverterTest.showing(AboutDialog.class);

        assertEquals("V2.10.58", ((JLabel) TestApp.field(about, "versionValueLabel")).getText());
        assertEquals("V2.10.58", ((JLabel) TestApp.field(about, "installedVersionLabel")).getText());
        assertEquals(DordeTo.dataPath, ((JTextField) TestApp.field(about, "dataPathField")).getText());
        TestApp.edt(() -> {
            ((JButton) TestApp.field(about, "closeButton")).doClick();
            return null;
        });
        // After the close click the dialog no longer shows.
        assertEquals(false, about.isShowing());
    }
}
