/*
 * Checks the import dialogs of the menu against files written to temporary folders: invoices from
 * CSV and XML, products from CSV, and an invoice template archive. All tests share one controller
 * and frame from @BeforeAll, so each uses its own invoice numbers and product names. A test opens
 * a dialog with open, arms FilePick.next before the button that opens a file dialog, clicks
 * import, and checks the stores directly. The helpers invoice and numbers look invoices up by
 * number.
 */
package dordeto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.DordeTo;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.dto.TmBetrag;
import dordeto.settings.ImportPositionsDialog;

/**
 * Jobs: the imports of the menu — invoices (CSV and XML), products and invoice templates — from
 * files made here.
 */
class ImportTest {

    static Controller controller;
    static MainFrame frame;

    @BeforeAll
    static void start() throws Exception {
        controller = TestApp.start();
        frame = TestApp.frame(controller);
    }

    @Test
    void invoicesFromCsvAreStoredWithTheirPositionsAndANumberAlreadyStoredIsRefused() throws Exception {
        Path csv = Files.createTempDirectory("csv").resolve("rechnungen.csv");
        // A row with empty invoice fields adds a further position to the invoice above it; the
        // positions are 2 × 50,00 = 100,00 and 20,00.
        Files.writeString(csv, "rechnungsNummer;rechnungsDatum;kundenName1;betragMwstSatz;name;faktor;preis;summe\n"
                + "R-7;01.03.2026;Muster GmbH;19;Beratung;2.00;50.00;100.00\n"
                + ";;;;Fahrt;1.00;20.00;20.00\n");
        ImportDialog2 dialog = (ImportDialog2) open("importInvoicesItem", ImportDialog2.class);
        FilePick.next(csv);
        click(dialog, "browseButton");
        click(dialog, "importButton");
        assertEquals(controller.translateId(712), TestApp.lastMessage());
        RechnungDto invoice = invoice("R-7");
        assertEquals("Muster GmbH", invoice.getKundenName1());
        assertEquals(2, invoice.getRechnungsPositionen().size());
        assertEquals(new TmBetrag(120, 0).toString(), invoice.getBetragNetto().toString());
        // 120,00 net at 19 % adds 22,80 tax, giving 142,80 gross.
        assertEquals(new TmBetrag(142, 80).toString(), invoice.getBetragBrutto().toString());

        dialog = (ImportDialog2) open("importInvoicesItem", ImportDialog2.class);
        FilePick.next(csv);
        click(dialog, "browseButton");
        click(dialog, "importButton");
        // The second import of the same file reports "0/1", none of its one invoice stored,
        // together with message 711.
        assertTrue(TestApp.lastMessage().startsWith("0/1 ")
                && TestApp.lastMessage().contains(controller.translateId(711)),
                TestApp.lastMessage());
        assertEquals(1, numbers().stream().filter("R-7"::equals).count());
        close(dialog);
    }

    @Test
    void aSecondImportClickDoesNotStoreTheImportedInvoicesAgain() throws Exception {
        Path csv = Files.createTempDirectory("csv").resolve("rechnungen.csv");
        // Both rows carry R-8 with different dates; "1/2" below shows one of the two was stored.
        Files.writeString(csv, "rechnungsNummer;rechnungsDatum;kundenName1;betragMwstSatz;name;faktor;preis;summe\n"
                + "R-8;01.03.2026;Muster GmbH;19;Beratung;1.00;50.00;50.00\n"
                + "R-8;02.03.2026;Muster GmbH;19;Beratung;1.00;50.00;50.00\n");
        ImportDialog2 dialog = (ImportDialog2) open("importInvoicesItem", ImportDialog2.class);
        FilePick.next(csv);
        click(dialog, "browseButton");
        click(dialog, "importButton");
        assertTrue(TestApp.lastMessage().startsWith("1/2 "), TestApp.lastMessage());
        // A second click of the same dialog must not add R-8 again.
        click(dialog, "importButton");
        assertEquals(1, numbers().stream().filter("R-8"::equals).count());
        close(dialog);
    }

    @Test
    void xmlFromTheMenuStoresInvoiceAndCustomerAndRefusesANumberAlreadyStored() throws Exception {
        // One invoice of 100,00 at 19 % tax, with a customer K9 that the import also stores.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rv_import>"
                + "<rv_invoice number=\"R-100\" date=\"05.03.2026\" tax=\"19\">"
                + "<customer cl_number=\"K9\" cl_name1=\"Neun GmbH\" cl_city=\"Köln\"/><invoice_items>"
                + "<item name=\"Wartung\" price=\"100.00\" factor=\"1.00\" sum=\"100.00\"/>"
                + "</invoice_items></rv_invoice></rv_import>";
        ImportDialog dialog = (ImportDialog) open("importXmlItem", ImportDialog.class);
        TestApp.edt(() -> {
            dialog.textArea.setText(xml);
            return null;
        });
        click(dialog, "importButton");
        // On success the dialog closes; on refusal it stays open and the message carries
        // [RVXML-122].
        assertFalse(dialog.isShowing());
        RechnungDto invoice = invoice("R-100");
        assertEquals("K9", invoice.getKundennummer());
        assertEquals(new TmBetrag(119, 0).toString(), invoice.getBetragBrutto().toString());
        KundeDto customer = controller.getDatabase().getAdresseService().findByKundennr("K9");
        assertNotNull(customer);
        assertEquals("Köln", customer.getOrt());

        ImportDialog again = (ImportDialog) open("importXmlItem", ImportDialog.class);
        TestApp.edt(() -> {
            again.textArea.setText(xml);
            return null;
        });
        click(again, "importButton");
        assertTrue(TestApp.lastMessage().contains("[RVXML-122]"), TestApp.lastMessage());
        assertTrue(again.isShowing());
        assertEquals(1, numbers().stream().filter("R-100"::equals).count());
        close(again);
    }

    @Test
    void productsFromCsvAreAddedAndAKnownOneGetsTheNewPrice() throws Exception {
        Path csv = Files.createTempDirectory("csv").resolve("produkte.csv");
        // Prices use a decimal comma; P1 is imported again below at 0,60.
        Files.writeString(csv, "code;name;unity;price\nP1;Schraube;Stk;0,50\nP2;Mutter;Stk;0,20\n");
        ImportPositionsDialog dialog = (ImportPositionsDialog) open("importProductsItem", ImportPositionsDialog.class);
        FilePick.next(csv);
        click(dialog, "fileButton");
        // The loaded file's two data lines are counted before import.
        assertEquals("2", ((javax.swing.JLabel) TestApp.field(dialog, "entryCountValue")).getText());
        click(dialog, "importButton");
        Files.writeString(csv, "code;name;unity;price\nP1;Schraube;Stk;0,60\n");
        dialog = (ImportPositionsDialog) open("importProductsItem", ImportPositionsDialog.class);
        FilePick.next(csv);
        click(dialog, "fileButton");
        click(dialog, "importButton");

        List<RechnungspositionDto> products = controller.getDatabase().getFirmaService().getPositions();
        // The sorted list holds Schraube once, at its new price, and Mutter unchanged.
        assertEquals(List.of("Mutter 0,20", "Schraube 0,60"), products.stream()
                .map(p -> p.getName() + " " + p.getPreis().getTmbetragToGui(controller)).sorted()
                .collect(Collectors.toList()));
    }

    @Test
    void aSecondFileWithABadPriceIsNotImportedInPart() throws Exception {
        Path dir = Files.createTempDirectory("csv");
        Files.writeString(dir.resolve("gut.csv"), "code;name;unity;price\nQ1;Dübel;Stk;0,10\n");
        // Q3's price "abc" cannot be read, and Q2 from the same file must not be stored either.
        Files.writeString(dir.resolve("schlecht.csv"), "code;name;unity;price\nQ2;Haken;Stk;0,30\nQ3;Öse;Stk;abc\n");
        ImportPositionsDialog dialog = (ImportPositionsDialog) open("importProductsItem", ImportPositionsDialog.class);
        FilePick.next(dir.resolve("gut.csv"));
        click(dialog, "fileButton");
        FilePick.next(dir.resolve("schlecht.csv"));
        click(dialog, "fileButton");
        click(dialog, "importButton");
        close(dialog);

        assertFalse(controller.getDatabase().getFirmaService().getPositions().stream().anyMatch(p -> "Haken".equals(p.getName())));
    }

    @Test
    void templateArchiveBecomesTheStandardInvoiceType() throws Exception {
        Path rvv = Files.createTempDirectory("rvv").resolve("Muster.rvv");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(rvv.toFile()))) {
            // Musters.css is the stylesheet that ends up as the template's css1, as checked at the
            // end.
            for (String[] entry : new String[][] {{"Muster.xhtml", "<html>!rechnung!</html>"}, {"Muster.css", "p {}"},
                    {"Musters.css", "td {}"}}) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        dordeto.settings.ImportDialog dialog = (dordeto.settings.ImportDialog) open("importTemplateItem",
                dordeto.settings.ImportDialog.class);
        FilePick.next(rvv);
        click(dialog, "chooseButton");
        // Count of invoice types before the import, to see exactly one added.
        int types = controller.getDatabase().getKundeService().getEntries().size();
        JTextField name = TestApp.field(dialog, "nameField");
        for (char c : "Eigene Rechnung".toCharArray()) {
            // Each character goes in as a separate event on the event thread, as typing would, and
            // the dialog must not import before the name is complete.
            TestApp.edt(() -> {
                name.getDocument().insertString(name.getDocument().getLength(), "" + c, null);
                return null;
            });
        }
        assertTrue(dialog.isShowing(), "the dialog imports before the name is typed in full");
        int shown = TestApp.messages.size();
        click(dialog, "importButton");
        // The import click shows no message.
        assertEquals(shown, TestApp.messages.size(), TestApp.lastMessage());
        assertEquals(types + 1, controller.getDatabase().getKundeService().getEntries().size());

        // The new type must be the standard and every other type must not be.
        RechnungsbezeichnungDto type = null;
        for (RechnungsbezeichnungDto t : controller.getDatabase().getKundeService().getEntries()) {
            if (t.getBezeichnung().equals("Eigene Rechnung")) {
                type = t;
            } else {
                assertFalse(t.isStandard(), t.getBezeichnung());
            }
        }
        assertNotNull(type);
        assertTrue(type.isStandard());
        RechnungsvorlageDto template = null;
        // The template is found by the name the new type refers to, and its files lie under the
        // data folder's template directory.
        for (RechnungsvorlageDto t : controller.getDatabase().getAusgabeModel().getTemplates()) {
            if (t.getBezeichnung().equals(type.getRechnungsvorlage())) {
                template = t;
            }
        }
        assertNotNull(template);
        assertEquals("<html>!rechnung!</html>",
                Files.readString(Path.of(DordeTo.dataPath, "template", template.getHtml1())));
        assertEquals("td {}", Files.readString(Path.of(DordeTo.dataPath, "template", template.getCss1())));
    }

    /**
     * Returns the first invoice with the number, or throws AssertionError if there is none.
     */
    private static RechnungDto invoice(String number) {
        for (RechnungDto r : controller.getDatabase().getRechnungService().getRechnungen()) {
            if (r.getRechnungsNummer().equals(number)) {
                return r;
            }
        }
        throw new AssertionError("no invoice " + number);
    }

    private static List<String> numbers() {
        return controller.getDatabase().getRechnungService().getRechnungen().stream()
                .map(RechnungDto::getRechnungsNummer).collect(Collectors.toList());
    }

    /** Clicks the menu item (its modal dialog keeps that event busy) and hands back the dialog. */
    static Window open(String item, Class<? extends Window> type) throws Exception {
        return open(frame, item, type);
    }

    /**
     * The menu item is looked up on the given frame, so BackupRestoreTest can use its own frame.
     */
    static Window open(MainFrame frame, String item, Class<? extends Window> type) throws Exception {
        JMenuItem menuItem = TestApp.field(frame, item);
        SwingUtilities.invokeLater(menuItem::doClick);
        return VatConverterTest.showing(type);
    }

    /**
     * Looks the button up by field name and clicks it on the event thread.
     */
    static void click(Object owner, String button) throws Exception {
        TestApp.edt(() -> {
            ((JButton) TestApp.field(owner, button)).doClick();
            return null;
        });
    }

    /**
     * Hides the dialog on the event thread, which also releases the menu event that opened it.
     */
    static void close(Window dialog) throws Exception {
        TestApp.edt(() -> {
            dialog.setVisible(false);
            return null;
        });
    }
}
