package dordeto.ui2;

import java.awt.Button;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import dordeto.Controller;
import dordeto.MainFrame;
import dordeto.TestApp;
import dordeto.dto.InvoiceRepository;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungDto;
import dordeto.settings.UnitPickerDialog;

/** Drives the invoice tab as MainFrame joins it: overview, invoice tab, editor and its dialogs. */
final class InvoiceKit {

    /**
     * Unlike Runnable, a step may throw checked exceptions.
     */
    interface Step {
        void run() throws Exception;
    }

    interface DialogStep<D> {
        void run(D dialog) throws Exception;
    }

    final Controller app;
    final MainFrame frame;
    final InvoiceTabsPanel tabs;
    final InvoiceListPanel overview;

    InvoiceKit() throws Exception {
        this(null);
    }

    /** The program in another language: chosen on a first start, in force from the next start on. */
    InvoiceKit(String language) throws Exception {
        // The AWT file dialog (not the GTK one), whose fields a test can fill.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        Path dir = Files.createTempDirectory("dordeto");
        Controller first = TestApp.start(dir);
        // A chosen language holds only from the next start, so the program starts a second time in
        // the same folder.
        if (language != null) {
            first.setLanguage(language);
            first = TestApp.start(dir);
        }
        app = first;
        frame = TestApp.frame(app);
        tabs = frame.getInvoiceTab();
        overview = tabs.getOverview();
    }

    static void edt(Step step) throws Exception {
        TestApp.edt(() -> {
            step.run();
            return null;
        });
    }

    static <T> T edt(Callable<T> call) throws Exception {
        return TestApp.edt(call);
    }

    /** Runs a step that opens a modal window and hands back that window once it shows. */
    static <T extends Window> T opens(Class<T> type, Step step) throws Exception {
        // Kept in last so that closed() can wait for this step to end.
        CompletableFuture<Void> done = new CompletableFuture<>();
        last = done;
        // Run later on the event thread rather than through edt(). A modal window blocks the step
        // until it closes, and the test thread would wait with it.
        SwingUtilities.invokeLater(() -> {
            try {
                step.run();
                done.complete(null);
            } catch (Throwable e) {
                done.completeExceptionally(e);
            }
        });
        // Polls 300 times at 50 ms, about 15 seconds.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /**
     * Answers the program's file dialog by picking the existing file of that name in the folder it
     * opened, as a user does in its file list, then pressing its first button ("Save"/"Open").
     */
    static void choose(FileDialog dialog, String name) throws Exception {
        java.awt.List files = null;
        // Waits up to about 10 seconds for the file list to hold the name, since the list may fill
        // after the dialog shows.
        for (int i = 0; i < 200 && (files == null || !java.util.Arrays.asList(files.getItems()).contains(name)); i++) {
            Thread.sleep(50);
            for (Component c : dialog.getComponents()) {
                if (c instanceof java.awt.List) {
                    files = (java.awt.List) c;
                }
            }
        }
        java.awt.List list = files;
        edt(() -> {
            TextField field = null;
            Button action = null;
            for (Component c : dialog.getComponents()) {
                if (c instanceof TextField) {
                    field = (TextField) c;
                } else if (c instanceof Panel) {
                    for (Component b : ((Panel) c).getComponents()) {
                        // Only the first button found in a panel is taken as the action.
                        if (b instanceof Button && action == null) {
                            action = (Button) b;
                        }
                    }
                }
            }
            for (int i = 0; i < list.getItemCount(); i++) {
                if (list.getItem(i).equals(name)) {
                    list.select(i);
                }
            }
            // The name is typed into the field as well as selected in the list.
            field.setText(name);
            // The listeners get an ACTION_PERFORMED event directly, as a press of the button would
            // send.
            for (ActionListener l : action.getActionListeners()) {
                l.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, action.getActionCommand()));
            }
        });
        closed(dialog);
    }

    /** The step last run by opens(). */
    private static CompletableFuture<Void> last = CompletableFuture.completedFuture(null);

    /** Waits until the window is hidden and the step that opened it has ended. */
    static void closed(Window w) throws Exception {
        // The step returns once its modal window has closed; this waits up to 60 seconds. The
        // empty call then lets events already queued on the event thread run first.
        last.get(60, TimeUnit.SECONDS);
        edt(() -> null);
    }

    static JButton button(Object owner, String name) throws Exception {
        return TestApp.field(owner, name);
    }

    static void click(Object owner, String name) throws Exception {
        JButton b = button(owner, name);
        edt(() -> b.doClick());
    }

    /** Clicks "create invoice" in the overview and hands back the editor tab it opens. */
    InvoicePanel create() throws Exception {
        click(overview, "createButton");
        return selected();
    }

    InvoicePanel selected() throws Exception {
        JTabbedPane pane = TestApp.field(tabs, "tabs");
        // After create() the new invoice tab is the selected one.
        return edt(() -> (InvoicePanel) pane.getSelectedComponent());
    }

    static RechnungEditPanel editor(InvoicePanel panel) throws Exception {
        return TestApp.field(panel, "preview");
    }

    KundeDto customer(String nr, String name) {
        KundeDto k = new KundeDto();
        k.setKundennr(nr);
        k.setEmpfaenger1(name);
        k.setStrasse("Hauptstr. 1");
        k.setPlz("10115");
        k.setOrt("Berlin");
        k.setKundenMail("kunde@example.org");
        app.getDatabase().getAdresseService().addKunde(k);
        return k;
    }

    /** Picks the customer through the editor's customer button and picker dialog. */
    static void pickCustomer(RechnungEditPanel edit, String name) throws Exception {
        UnitPickerDialog picker = opens(UnitPickerDialog.class, () -> button(edit, "kundeSelectButton").doClick());
        javax.swing.JPanel source = TestApp.field(picker, "source");
        javax.swing.JTable table = TestApp.field(source, "table");
        edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    // Every cell is compared, so if several rows match, the last one is selected.
                    if (name.equals(String.valueOf(table.getValueAt(r, c)))) {
                        table.setRowSelectionInterval(r, r);
                    }
                }
            }
            picker.activate();
        });
        closed(picker);
    }

    /** An invoice made in the editor: customer picked, the positions (name, unit, price, quantity) added, saved. */
    InvoicePanel saved(String customer, String... positions) throws Exception {
        InvoicePanel panel = create();
        RechnungEditPanel edit = editor(panel);
        pickCustomer(edit, customer);
        // Positions come in groups of four: name, unit, price, quantity.
        for (int i = 0; i < positions.length; i += 4) {
            addPosition(edit, positions[i], positions[i + 1], positions[i + 2], positions[i + 3]);
        }
        click(panel, "saveButton");
        // Save still enabled means the save was refused; the last message says why.
        if (panel.isSaveEnabled()) {
            throw new AssertionError("not saved: " + TestApp.lastMessage());
        }
        return panel;
    }

    /** The invoices as the database holds them now, read afresh. */
    static List<RechnungDto> fromDb() {
        return InvoiceRepository.queryInvoices();
    }

    static RechnungDto fromDb(String number) {
        // Null when no invoice has that number.
        for (RechnungDto r : fromDb()) {
            if (r.getRechnungsNummer().equals(number)) {
                return r;
            }
        }
        return null;
    }

    /** Selects the overview row of the invoice with that number. */
    void select(String number) throws Exception {
        JTable table = overview.getTable();
        edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                // The row index is used both for the model's invoice and for the table selection.
                if (overview.tableModel.getInvoiceAt(r).getRechnungsNummer().equals(number)) {
                    table.setRowSelectionInterval(r, r);
                    return;
                }
            }
            throw new AssertionError("no row " + number);
        });
    }

    /**
     * "Use as template" (the copy button) of a list holding the selected invoice or document: the
     * template dialog, set up by the step (clicks in its radios and boxes), then saved.
     */
    static void useAsTemplate(Object list, DialogStep<InvoiceTemplateDialog> setUp) throws Exception {
        InvoiceTemplateDialog dialog = opens(InvoiceTemplateDialog.class, () -> button(list, "copyButton").doClick());
        edt(() -> {
            setUp.run(dialog);
            // Set-up and save run in one event-thread call, before the dialog's step is awaited.
            button(dialog, "saveButton").doClick();
        });
        closed(dialog);
    }

    static void pick(InvoiceTemplateDialog dialog, String radio) throws Exception {
        ((AbstractButton) TestApp.field(dialog, radio)).doClick();
    }

    /** Picks the first discount through the editor's discount picker (its "extra actions" menu). */
    static void pickDiscount(RechnungEditPanel edit) throws Exception {
        UnitPickerDialog picker = opens(UnitPickerDialog.class, edit::openRabattDialog);
        JTable rabatte = TestApp.field(TestApp.field(picker, "source"), "table");
        edt(() -> {
            rabatte.setRowSelectionInterval(0, 0);
            picker.activate();
        });
        closed(picker);
    }

    /** Adds a new position through the editor's "add position" button and the position dialog. */
    static void addPosition(Object edit, String name, String unit, String price, String qty) throws Exception {
        PositionDialog dialog = opens(PositionDialog.class, () -> button(edit, "addPositionButton").doClick());
        edt(() -> {
            // The "new position" radio makes the dialog take the name, unit and price typed below
            // rather than a stored article.
            dialog.newPositionRadio.setSelected(true);
            dialog.nameArea.setText(name);
            JComboBox<?> units = TestApp.field(dialog, "unitComboBox");
            ((JComboBox<Object>) units).setSelectedItem(unit);
            dialog.priceField.setText(price);
            ((javax.swing.JTextField) TestApp.field(dialog, "factorField")).setText(qty);
            ((JButton) TestApp.field(dialog, "okButton")).doClick();
        });
        closed(dialog);
    }
}
