/*
 * Drives the document screens end to end on a freshly started application. Each test builds the
 * main frame and creates a document through the overview's create action and the editing panel. It
 * then checks the stored documents, the overview table and the open editor tabs. Modal dialogs and
 * the file chooser are started with invokeLater, so the test thread stays free to poll
 * Window.getWindows through waitFor and waitForWindow and then act on them on the event thread.
 * Replies to option dialogs come from the shared TestApp.answer value, which each test that
 * changes it sets back to YES.
 */
package dordeto.dokument.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.DokumentDto;
import dordeto.dto.KundeDto;
import dordeto.ui2.InvoiceTemplateDialog;

/** Job: a document for a customer from a template, listed, edited, saved as PDF, copied and deleted. */
public class DocumentTest {

    @Test
    void documentForACustomerFromATemplate() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        DokumentTabsPanel tabs = mf.getSecondTab();
        DocumentListPanel list = tabs.getOverviewTab();
        // The list is fetched before any document exists and checked after each later step, so the
        // size checks only pass if this list reflects documents added and removed afterwards.
        List<DokumentDto> docs = c.getDatabase().getDokumentService().getDokumente();
        DocumentPanel dp = TestApp.edt(() -> newDocument(c, tabs, "Angebot", "angenommen", "Angebot kurz"));
        DokumentDto doc = docs.get(0);
        assertEquals(1, docs.size());
        assertEquals("Angebot", doc.getDocArt());
        assertEquals("angenommen", doc.getStatus());
        assertEquals("K-100", doc.getKundennummer());
        assertEquals("Muster GmbH", doc.getKundenName1());
        assertEquals("Angebot kurz", doc.getVorlage());
        // The stored template text must equal the named template's first text with surrounding
        // whitespace trimmed.
        assertEquals(c.getDatabase().getSummenService().findByName("Angebot kurz").getText1().trim(), doc.getVorlageText1());
        assertEquals(1, list.getTable().getRowCount());

        // edit: a new subject is stored
        TestApp.edt(() -> {
            DokumentPanel fields = TestApp.field(dp, "fieldsPanel");
            ((JTextField) TestApp.field(fields, "betreffField")).setText("Angebot Dachrinne");
            // enableSave is called before the click so the save runs as it would after a user
            // edit; afterwards the panel must no longer report unsaved changes.
            dp.enableSave();
            ((JButton) TestApp.field(dp, "saveButton")).doClick();
            return null;
        });
        assertEquals("Angebot Dachrinne", doc.getBetreff());
        assertTrue(!dp.isDirty());

        // save as PDF: the chooser names the target (the Swing chooser, as on Windows)
        File pdf = new File(Files.createTempDirectory("pdf").toFile(), "angebot");
        setOsName("windows");
        try {
            // Queued on the event thread instead of run through TestApp.edt, so the test thread is
            // free to wait for the chooser to show and then approve it.
            SwingUtilities.invokeLater(() -> dp.pdfButtonActionPerformed(null));
            JFileChooser chooser = waitFor(JFileChooser.class);
            TestApp.edt(() -> {
                chooser.setSelectedFile(pdf);
                chooser.approveSelection();
                return null;
            });
        } finally {
            // Cleared in the finally block so a failing chooser step does not leave the forced
            // name in the static field for the tests that follow.
            setOsName(null);
        }
        // The target is chosen without an extension, and the written file is expected with .pdf
        // appended to it.
        File written = new File(pdf + ".pdf");
        // Writing may finish after the approval returns, so the test polls up to 100 times at 100
        // ms, about ten seconds, until the file has content; if it never does, loading below
        // fails.
        for (int i = 0; i < 100 && written.length() == 0; i++) {
            Thread.sleep(100);
        }
        // The text extracted from the PDF must contain the customer's first name line; the whole
        // text is the failure message.
        try (PDDocument pd = PDDocument.load(written)) {
            String text = new PDFTextStripper().getText(pd);
            assertTrue(text.contains("Muster GmbH"), text);
        }

        // copy: the template dialog makes a new document of it
        TestApp.edt(() -> {
            list.getTable().setRowSelectionInterval(0, 0);
            return null;
        });
        // Tab count before copying, used below to show that the copy opens no editor tab.
        JTabbedPane open = TestApp.field(tabs, "tabs");
        int openTabs = open.getTabCount();
        // Queued for the same reason as the PDF action, so the template dialog can be waited for
        // as a window of its own.
        SwingUtilities.invokeLater(() -> DocumentListPanel.copyButtonActionPerformed(list, null));
        InvoiceTemplateDialog copy = waitForWindow(InvoiceTemplateDialog.class);
        // Choosing the new-document option and saving must add a second document for the same
        // customer under a different number, shown as a second row.
        TestApp.edt(() -> {
            ((JRadioButton) TestApp.field(copy, "newDocumentRadio")).doClick();
            ((JButton) TestApp.field(copy, "saveButton")).doClick();
            return null;
        });
        assertEquals(2, docs.size());
        assertEquals("Muster GmbH", docs.get(1).getKundenName1());
        assertTrue(!docs.get(1).getDocNummer().equals(doc.getDocNummer()), doc.getDocNummer());
        assertEquals(2, list.getTable().getRowCount());
        assertEquals(openTabs, open.getTabCount(), "the copy opened another document");

        // delete the copy after the confirmation
        TestApp.edt(() -> {
            // Selects the copy in the second row and deletes it; the confirmation is answered from
            // TestApp.answer, leaving the original as the only document.
            list.getTable().setRowSelectionInterval(1, 1);
            DocumentListPanel.deleteButtonActionPerformed(list, null);
            return null;
        });
        assertEquals(1, docs.size());
        assertEquals(1, list.getTable().getRowCount());
        // The original stays first and is the same object that was edited above.
        assertEquals(doc, docs.get(0));
    }

    @Test
    void savingAndDeletingRefuseWhatTheCodeRefuses() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        DokumentTabsPanel tabs = mf.getSecondTab();
        DocumentListPanel list = tabs.getOverviewTab();
        List<DokumentDto> docs = c.getDatabase().getDokumentService().getDokumente();
        // The first document supplies the number that the second one reuses below.
        TestApp.edt(() -> newDocument(c, tabs, "Notiz", "offen", "Notiz"));
        TestApp.edt(() -> {
            // a second document under the first one's number, with an ampersand in its subject
            DocumentListPanel.createButtonActionPerformed(list, null);
            JTabbedPane tp = TestApp.field(tabs, "tabs");
            // The newest editor is always taken as the last tab of the pane.
            DocumentPanel dp = (DocumentPanel) tp.getComponentAt(tp.getTabCount() - 1);
            DokumentPanel fields = TestApp.field(dp, "fieldsPanel");
            ((JTextField) TestApp.field(fields, "dokumentNummerField")).setText(docs.get(0).getDocNummer());
            ((JTextField) TestApp.field(fields, "betreffField")).setText("Miete & Kaution");
            // saveDocument reports refusal with false, and the single message must carry both the
            // subject error and the translated text for id 397, so both rules are reported
            // together.
            assertTrue(!dp.saveDocument());
            String msg = TestApp.lastMessage();
            assertTrue(msg.contains("Der Betreff darf keine Sonderzeichen haben."), msg);
            assertTrue(msg.contains(c.translateId(397)), msg);
            assertEquals(1, docs.size());
            // Nothing was stored and the panel still holds its unsaved changes.
            assertTrue(dp.isDirty());

            // deleting with nothing selected
            list.getTable().clearSelection();
            // With no row selected, deletion shows the translated text for id 532.
            DocumentListPanel.deleteButtonActionPerformed(list, null);
            assertEquals(c.translateId(532), TestApp.lastMessage());
            // refusing the confirmation keeps the document
            TestApp.answer = javax.swing.JOptionPane.NO_OPTION;
            list.getTable().setRowSelectionInterval(0, 0);
            DocumentListPanel.deleteButtonActionPerformed(list, null);
            TestApp.answer = javax.swing.JOptionPane.YES_OPTION;
            assertEquals(1, docs.size());
            return null;
        });
    }

    @Test
    void aTypeWithoutAnInitialTemplateKeepsTheChosenTemplate() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        // With the type's initial template cleared, the document must keep the template chosen in
        // newDocument.
        c.getDatabase().getRechnungTextService().findByBezeichnung("Notiz").setVorlageInitial("");
        TestApp.edt(() -> newDocument(c, mf.getSecondTab(), "Notiz", "offen", "Notiz"));
        DokumentDto doc = c.getDatabase().getDokumentService().getDokumente().get(0);
        assertEquals("Notiz", doc.getDocArt());
        assertEquals("offen", doc.getStatus());
        assertEquals("Notiz", doc.getVorlage());
    }

    @Test
    void closingTheSaveQuestionKeepsTheTabOpen() throws Exception {
        Controller c = TestApp.start();
        MainFrame mf = TestApp.frame(c);
        DokumentTabsPanel tabs = mf.getSecondTab();
        DocumentPanel dp = TestApp.edt(() -> newDocument(c, tabs, "Notiz", "offen", "Notiz"));
        JTabbedPane open = TestApp.field(tabs, "tabs");
        TestApp.edt(() -> {
            // Marks the panel as changed so that closing its tab asks whether to save.
            dp.enableSave();
            int openTabs = open.getTabCount();
            TabComponent header = (TabComponent) open.getTabComponentAt(open.indexOfComponent(dp));
            // CLOSED_OPTION answers as if the question were dismissed; the tab must stay open and
            // keep its unsaved changes.
            TestApp.answer = JOptionPane.CLOSED_OPTION;
            // The close button is searched for inside the tab's header component rather than
            // reached by a field.
            find(header, TabCloseButton.class).doClick();
            TestApp.answer = JOptionPane.YES_OPTION;
            assertEquals(openTabs, open.getTabCount());
            assertTrue(dp.isDirty());
            return null;
        });
    }

    @Test
    void aLogoTagWithBracketsInItsNameIsRemoved() throws Exception {
        Controller c = TestApp.start();
        // The tag together with its brackets is dropped while the spaces on both sides remain,
        // hence two spaces; the preemptive timeout runs the call on another thread and fails the
        // test if it takes more than ten seconds.
        assertEquals("Gruß  Ende", assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> InvoiceHtmlBuilder.replaceLogoTags(c, "Gruß !logo:Logo (alt)! Ende")));
    }

    /** A new document of the type with the status, for a new customer, with the text template. */
    public static DocumentPanel newDocument(Controller c, DokumentTabsPanel tabs, String type, String status, String template)
            throws Exception {
        // Must run on the event thread, as every caller here wraps it in TestApp.edt; the create
        // action opens a new editor as the last tab of the pane.
        DocumentListPanel.createButtonActionPerformed(tabs.getOverviewTab(), null);
        JTabbedPane tp = TestApp.field(tabs, "tabs");
        DocumentPanel dp = (DocumentPanel) tp.getComponentAt(tp.getTabCount() - 1);
        DokumentPanel fields = TestApp.field(dp, "fieldsPanel");
        ((JComboBox<?>) TestApp.field(fields, "dokumentartCombo")).setSelectedItem(type);
        ((JComboBox<?>) TestApp.field(fields, "statusCombo")).setSelectedItem(status);
        // A new customer is written to the address store before it is handed to the fields panel;
        // then the template found by name is applied and the document saved with the save button.
        KundeDto k = new KundeDto();
        k.setKundennr("K-100");
        k.setEmpfaenger1("Muster GmbH");
        k.setStrasse("Hauptstr. 1");
        k.setPlz("80331");
        k.setOrt("München");
        k.setKundenMail("info@muster.example");
        c.getDatabase().getAdresseService().updateKunde(k);
        fields.accept(k);
        fields.accept(c.getDatabase().getSummenService().findByName(template));
        ((JButton) TestApp.field(dp, "saveButton")).doClick();
        // Returned so callers can keep editing and saving the same panel.
        return dp;
    }

    static void setOsName(String name) throws Exception {
        // Writes the private static osName field of Controller by reflection; passing null is how
        // the test resets it afterwards.
        java.lang.reflect.Field f = Controller.class.getDeclaredField("osName");
        f.setAccessible(true);
        f.set(null, name);
    }

    public static <T> T waitFor(Class<T> type) throws Exception {
        // Up to 200 rounds of 100 ms, about twenty seconds, over all showing windows; the first
        // matching component found depth first is returned, otherwise an AssertionError names the
        // type.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    T found = find(w, type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    public static <T> T waitForWindow(Class<T> type) throws Exception {
        // Unlike waitFor, the window itself must be an instance of the type and showing; its
        // contents are not searched.
        Predicate<Window> p = w -> type.isInstance(w) && w.isShowing();
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (p.test(w)) {
                    return (T) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static <T> T find(java.awt.Container c, Class<T> type) {
        // Depth-first and pre-order: the container itself is checked before its children, the
        // first match in child order wins, and null comes back when nothing matches.
        if (type.isInstance(c)) {
            return (T) c;
        }
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof java.awt.Container) {
                T t = find((java.awt.Container) child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
