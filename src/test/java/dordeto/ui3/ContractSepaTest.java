/*
 * End-to-end UI test of billing two contracts and exporting their debits as a SEPA direct debit
 * (pain.008) file through the third panel's batch button. The run goes in a fixed order: SEPA data
 * dialog, a target that cannot be written, a real folder, then a repeat run. Each step depends on
 * the state the previous one leaves in settings and on the debits' generated flag. batchInto
 * clicks the button and answers the file chooser that chooser and find locate. waitForMessage and
 * waitForFiles poll until the result shows up.
 */
package dordeto.ui3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import dordeto.TestApp;
import dordeto.dto.KundeDto;
import dordeto.dto.VertragslastschriftDto;
import dordeto.dto.VertragsabrechnungDto;

/** Job 3: the debits of the billed contracts are written as a SEPA direct debit file (pain.008). */
class ContractSepaTest {

    @Test
    void billedContractsAreWrittenAsSepaDirectDebitFile() throws Exception {
        ContractFixture f = new ContractFixture();
        KundeDto a = f.customer("K900", "Erika Muster", "DE02120300000000202051", "erika@example.org");
        KundeDto b = f.customer("K901", "Hans Beispiel", "DE02500105170137075030", "hans@example.org");
        f.newContract(a, "Wartung", ContractFixture.position("Wartung", 100), ContractFixture.position("Hosting", 25));
        f.newContract(b, "Wartung", ContractFixture.position("Support", 40));
        f.bill(2);
        List<VertragslastschriftDto> debits = f.app.getDatabase().getExtraData().getLastschriften();
        // Each of the two billed contracts yields exactly one debit, shared here by reference so
        // later generated-flag checks see the export's changes.
        assertEquals(2, debits.size());
        DebitPanel panel = f.tab.getThirdPanel();
        assertEquals(2, panel.lastschriftenTable.getRowCount());
        AbstractButton batch = ContractFixture.button(panel, f.app.translateId(827));

        // without the creditor's own SEPA data no file is written: the SEPA data dialog opens instead
        SepaDataDialog data = ContractFixture.clickFor(batch, SepaDataDialog.class);
        // TestApp.edt runs the typing and the save click on the event thread. The visibility check
        // after the first field catches a dialog that closes on input before all four values are
        // entered.
        TestApp.edt(() -> {
            ContractFixture.text(data, "nameField", "Firma GmbH");
            assertTrue(data.isVisible(), "the SEPA data dialog closed while typing");
            ContractFixture.text(data, "ibanField", "DE89370400440532013000");
            ContractFixture.text(data, "bicField", "COBADEFFXXX");
            ContractFixture.text(data, "creditorIdField", "DE98ZZZ09999999999");
            ((AbstractButton) TestApp.field(data, "saveButton")).doClick();
            return null;
        });
        // Saving only stores the creditor data; the first debit is still not generated, so no
        // export happened yet.
        assertEquals("DE98ZZZ09999999999", f.app.getSettings().getSepaGlaebigerid());
        assertFalse(debits.get(0).isGeneriert());

        // a folder that cannot be written to: the error is shown and the debits stay open for the next file
        batchInto(batch, File.createTempFile("sepa", ".blocked"));
        waitForMessage(f.app.translateId(359));
        assertFalse(debits.get(0).isGeneriert() || debits.get(1).isGeneriert());

        // the batch button asks for the folder, then writes one file per sequence type
        File dir = Files.createTempDirectory("sepa").toFile();
        batchInto(batch, dir);
        File[] files = waitForFiles(dir);
        // Both customers are debited for the first time under their mandates, so only the FRST
        // sequence file is expected.
        assertEquals(1, files.length, "first debit of each mandate: one FRST file");
        assertTrue(files[0].getName().endsWith("-FRST.xml"), files[0].getName());

        Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files[0]);
        // Index 0 is the group header, and CtrlSum index 1 is the payment information block; both
        // must carry the same total.
        assertEquals("2", text(xml, "NbOfTxs", 0));
        VertragsabrechnungDto b1 = (VertragsabrechnungDto) f.app.getDatabase().getFileData().getAbrechnungen().get(0);
        VertragsabrechnungDto b2 = (VertragsabrechnungDto) f.app.getDatabase().getFileData().getAbrechnungen().get(1);
        // Expected total is the sum of both billings' gross amounts as a two-decimal plain string,
        // e.g. 165 becomes "165.00".
        String sum = b1.getBrutto().plus(b2.getBrutto()).toBigDecimal().setScale(2).toPlainString();
        assertEquals(sum, text(xml, "CtrlSum", 0));
        assertEquals(sum, text(xml, "CtrlSum", 1));
        assertEquals("DE89370400440532013000", text(xml, "IBAN", 0));
        // In CdtrSchmeId the outer Id element wraps the nested one, so in document order item 1 is
        // the inner Id holding the creditor identifier.
        assertEquals("DE98ZZZ09999999999", ((Element) xml.getElementsByTagName("CdtrSchmeId").item(0)).getElementsByTagName("Id").item(1).getTextContent());
        NodeList tx = xml.getElementsByTagName("DrctDbtTxInf");
        assertEquals(2, tx.getLength());
        for (int i = 0; i < 2; i++) {
            Element t = (Element) tx.item(i);
            // Transactions are not assumed to be in debit order; each is matched to its debit by
            // EndToEndId equal to the debit number.
            VertragslastschriftDto d = debits.stream().filter(x -> x.getNummer().equals(text(t, "EndToEndId"))).findFirst().get();
            // Any mandate other than K900 is taken as customer b.
            KundeDto k = d.getMandant().equals("K900") ? a : b;
            assertEquals(k.getBankIBAN(), ((Element) t.getElementsByTagName("DbtrAcct").item(0)).getTextContent());
            assertEquals(d.getBetrag().toBigDecimal().setScale(2).toPlainString(), text(t, "InstdAmt"));
            assertEquals(k.getEmpfaenger1(), text(t, "Nm"));
            assertEquals(k.getKundennr(), text(t, "MndtId"));
        }
        // A successful write marks both debits generated, which is what makes the next run find
        // nothing.
        assertTrue(debits.get(0).isGeneriert() && debits.get(1).isGeneriert());

        // a second run has nothing new to write and says so
        batchInto(batch, dir);
        waitForMessage(f.app.translateId(864));
        assertEquals(1, dir.listFiles().length);
    }

    /** Clicks the batch button and picks the folder in the file chooser it opens. */
    private static void batchInto(AbstractButton batch, File folder) throws Exception {
        // invokeLater is used because the click opens a modal chooser; the test thread then looks
        // the chooser up and approves it on the event thread.
        SwingUtilities.invokeLater(batch::doClick);
        JFileChooser chooser = chooser();
        TestApp.edt(() -> {
            chooser.setSelectedFile(folder);
            chooser.approveSelection();
            return null;
        });
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds; on failure the assertion shows all
     * collected messages.
     */
    private static void waitForMessage(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !TestApp.lastMessage().contains(text); i++) {
            Thread.sleep(50);
        }
        assertTrue(TestApp.lastMessage().contains(text), TestApp.messages.toString());
    }

    /**
     * getElementsByTagName searches every descendant in document order, so index picks the n-th
     * occurrence anywhere in the file.
     */
    private static String text(Document xml, String tag, int index) {
        return xml.getElementsByTagName(tag).item(index).getTextContent();
    }

    /**
     * Takes the first matching descendant of the given element only, which keeps lookups inside
     * one transaction.
     */
    private static String text(Element e, String tag) {
        return e.getElementsByTagName(tag).item(0).getTextContent();
    }

    /**
     * Polls up to 100 times at 50 ms. Once a file appears it waits another 200 ms and lists again,
     * so a file still being written or a second file is included.
     */
    private static File[] waitForFiles(File dir) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            File[] files = dir.listFiles();
            if (files.length > 0) {
                Thread.sleep(200);
                return dir.listFiles();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no file written");
    }

    /**
     * Scans all showing dialogs every 50 ms for up to 200 rounds, about 10 seconds, because the
     * chooser opens after the click returns.
     */
    static JFileChooser chooser() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JFileChooser c = find(((JDialog) w).getContentPane());
                    if (c != null) {
                        return c;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no file chooser");
    }

    /**
     * Depth-first search that returns the first JFileChooser found in component order, or null if
     * the tree holds none.
     */
    private static JFileChooser find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JFileChooser) {
                return (JFileChooser) child;
            }
            if (child instanceof Container) {
                JFileChooser found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
