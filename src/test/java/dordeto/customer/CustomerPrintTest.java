/*
 * Checks the address label flow of the customer tab. The label button is enabled only when exactly
 * one customer is selected. The dialog it opens shows that customer's address lines and a summary
 * of the default sender address. A LabelPrinter built directly with an empty sender still draws
 * page 0 onto an image.
 */
package dordeto.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.TestApp;
import dordeto.dto.KundeDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.ui.LabelPrinter;

/**
 * Job 3: the address label of the selected customer, up to the print job (the label goes to the
 * system's PrinterJob, which the tests do not stand in for). The customer tab has no list print.
 */
class CustomerPrintTest {

    @Test
    void labelDialogHoldsTheSenderAndTheCustomersAddress() throws Exception {
        CustomerFixture f = new CustomerFixture();
        KundeDto max = f.add("Max Muster", "Hauptstr. 1", "10115", "Berlin", "Deutschland", "");
        f.add("Erika Muster", "Ring 2", "1010", "Wien", "Österreich", "");
        JTable table = f.panel.customerTable;
        // the label button needs exactly one customer
        TestApp.edt(() -> {
            // Two rows selected at once must leave the label button disabled.
            table.setRowSelectionInterval(0, 1);
            return null;
        });
        assertFalse(f.panel.printLabelButton.isEnabled());
        f.select(max);
        assertTrue(f.panel.printLabelButton.isEnabled());

        // clickFor presses the button and returns the PrintDialog it opens.
        PrintDialog label = CustomerFixture.clickFor(f.panel.printLabelButton, PrintDialog.class);
        assertEquals("Max Muster", label.recipientLine1.getText());
        // For this customer the second recipient line is expected empty, and the street is
        // expected on the third line.
        assertEquals("", label.recipientLine2.getText());
        assertEquals("Hauptstr. 1", label.recipientLine3.getText());
        assertEquals("10115 Berlin", label.recipientLine4.getText());
        // Only an address whose default flag is "J" is compared, as its first three lines joined
        // with " - "; if no address carries the flag, nothing is asserted here.
        for (Object o : f.app.getDatabase().getAddressStore().getAdressen()) {
            MeineAdresseDto a = (MeineAdresseDto) o;
            if (a.getIsDefault().equals("J")) {
                assertEquals(a.getZeile0() + " - " + a.getZeile1() + " - " + a.getZeile2(), label.addressSummary.getText());
            }
        }
        TestApp.edt(() -> {
            label.dispose();
            return null;
        });
    }

    @Test
    void aLabelWithAnEmptySenderIsDrawn() throws Exception {
        // The constructor is reached by reflection with setAccessible; it takes the controller and
        // five strings.
        java.lang.reflect.Constructor<LabelPrinter> c = LabelPrinter.class.getDeclaredConstructor(
                Controller.class, String.class, String.class, String.class, String.class, String.class);
        c.setAccessible(true);
        // The controller is null and the first string is empty, which gives a label without a
        // sender.
        LabelPrinter label = c.newInstance(null, "", "Max Muster", "", "Hauptstr. 1", "10115 Berlin");
        // An off-screen 100 by 300 image supplies the Graphics2D, so drawing needs no printer.
        Graphics2D g = new BufferedImage(100, 300, BufferedImage.TYPE_INT_RGB).createGraphics();
        assertEquals(Printable.PAGE_EXISTS, label.print(g, label.getPageFormat(0), 0));
    }
}
