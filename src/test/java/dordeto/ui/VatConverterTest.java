/*
 * Opens the VAT converter from the extras menu and checks both directions at a typed rate of 7.
 * Net 100,00 must give VAT 7,00 and gross 107,00, and gross 214,00 must give net 200,00 and VAT
 * 14,00. The showing helper waits for a dialog opened by a posted click and is also used by
 * ModuleStatusTest.
 */
package dordeto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.ui2.TaxCalculatorDialog;

/** Job: the VAT converter of the extras menu turns net into gross and back at the rate entered. */
class VatConverterTest {

    @Test
    void netGivesGrossAndGrossGivesNetAtTheRateEntered() throws Exception {
        Controller controller = TestApp.start();
        MainFrame frame = TestApp.frame(controller);
        JMenuItem item = TestApp.field(frame, "vatConverterItem");
        // invokeLater keeps the test thread free while the click opens the dialog, which showing
        // then waits for.
        SwingUtilities.invokeLater(item::doClick);
        TaxCalculatorDialog dialog = (TaxCalculatorDialog) showing(TaxCalculatorDialog.class);
        JTextField net = TestApp.field(dialog, "netField");
        JTextField vat = TestApp.field(dialog, "vatField");
        JTextField gross = TestApp.field(dialog, "grossField");
        JComboBox<?> rate = TestApp.field(dialog, "taxRateCombo");

        TestApp.edt(() -> {
            ((JTextField) rate.getEditor().getEditorComponent()).setText("7");
            // No explicit recalculation is triggered; the assertions read the other fields right
            // after this block, so updating them must happen while the text is set.
            net.setText("100,00");
            return null;
        });
        // 7 % of 100,00 is 7,00, and amounts are written with a comma as the decimal separator.
        assertEquals("7,00", vat.getText());
        assertEquals("107,00", gross.getText());

        TestApp.edt(() -> {
            // Entering gross recalculates backwards: 214,00 / 1,07 = 200,00 net, leaving 14,00
            // VAT.
            gross.setText("214,00");
            return null;
        });
        assertEquals("200,00", net.getText());
        assertEquals("14,00", vat.getText());
        TestApp.edt(() -> {
            dialog.dispose();
            return null;
        });
    }

    /**
     * Polls all open windows up to 200 times at 50 ms intervals, about ten seconds, and returns
     * the first showing instance of the given type.
     */
    static Window showing(Class<? extends Window> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // isShowing is required because Window.getWindows also lists windows that were
                // disposed or hidden, such as one left over from an earlier test.
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        // The AssertionError fails the calling test with the missing window type named.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
