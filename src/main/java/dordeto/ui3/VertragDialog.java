/*
 * Modal dialog for creating or editing one contract. The constructor lays out the tab pane and
 * button row, picks the contract id (a fresh random UUID when no contract is passed, otherwise the
 * contract's own), builds the panels and then either computes a first next-billing date or shows
 * the existing contract. onAction(22) recomputes the next billing date from whatever the panels
 * currently hold. saveAndClose validates the panels, copies their values into a VertragDto, adds
 * or updates it in the database page data, hands it to the callback and hides the dialog.
 */
package dordeto.ui3;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.UUID;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.VertragDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

public final class VertragDialog extends JDialog implements Refreshable {

    private ContractPanel dataPanel;
    private ContractSettlementPanel conditionsPanel;
    private TextNotePanel termsPanel;
    private TextNoteEditorPanel notePanel;
    private PrintPanel printPanel;
    private HistoryPanel historyPanel;

    /**
     * Package-visible so HelpListener can read it; it is assigned only after layout and centering,
     * so the constructor uses its parameter until then.
     */
    Controller context;
    /**
     * Becomes true as the constructor's last step and is reported by isReady; the onAction(22)
     * call for a new contract runs while it is still false.
     */
    private boolean initialized = false;
    /**
     * True when the constructor received a null contract; saveAndClose then creates and adds a new
     * VertragDto instead of updating the passed one.
     */
    private boolean newContract = false;

    private Callback listener;
    /**
     * Either a newly generated UUID string or the existing contract's id; handed to ContractPanel
     * and written into a new contract on save.
     */
    private String contractId;
    /**
     * The contract being edited, or null for a new one; on save it is filled in place, so the
     * caller's object changes too.
     */
    private VertragDto contract;

    private JButton cancelButton;
    private JButton saveButton;
    private JButton helpButton;
    private JTabbedPane tabbedPane;

    /**
     * Creates the dialog for a new contract (contract == null) or for editing an existing one.
     */
    public VertragDialog(Controller context, VertragDto contract, Callback listener) {
        // Modal and owned by the main frame: making the dialog visible blocks the calling code
        // until it is hidden again.
        super(context.getMainFrame(), true);

        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();

        // Width is fixed at 1150 pixels and the height is the screen height minus a configured
        // gap, e.g. a 1080-pixel screen and a gap of 80 give 1000.
        setPreferredSize(new Dimension(1150,
                screenSize.height - context.getSettings().getDialogAbstand()));

        ButtonGroup buttonGroup1 = new ButtonGroup();
        ButtonGroup buttonGroup2 = new ButtonGroup();

        tabbedPane = new JTabbedPane();
        cancelButton = new JButton();
        saveButton = new JButton();
        helpButton = new JButton();

        // Closing through the window frame disposes the dialog, whereas cancel, Escape and save
        // only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        helpButton.setIcon(new ImageIcon(getClass().getResource("/hilfe24.png")));
        helpButton.setText("Hilfe");
        helpButton.setPreferredSize(new java.awt.Dimension(57, 33));
        helpButton.addActionListener(new HelpListener(this));
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Help sits at the left and save and cancel at the right, separated by a gap that absorbs
        // extra width; the tab pane spans the full width above them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(helpButton, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 722, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap())
                .addComponent(tabbedPane)
        );
        // The tab pane takes all extra height, and the button row stays at its preferred height
        // along the bottom edge.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 662, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton))
                                .addComponent(helpButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        // pack() has to run before centering, because the x position below is computed from
        // getWidth() of the packed dialog.
        pack();

        // esc abfangen
        ActionListener escAction = new EscapeListener(this);
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child component currently has the
        // focus.
        getRootPane().registerKeyboardAction(escAction, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // center...
 
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screen_size = tk.getScreenSize();
        // Centres horizontally, e.g. (1920 - 1150) / 2 = 385; the top edge is always placed at y =
        // 0.
        int x = (screen_size.width - getWidth()) / 2;
        // On Linux the bounds of the first graphics device replace the toolkit screen size; if no
        // device is reported, setLocation is not called at all.
        if(Controller.isLinux()) {
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = env.getScreenDevices();
        if (gs.length > 0) {
            GraphicsConfiguration defaultconfig = gs[0].getDefaultConfiguration();
            Rectangle screenbounds = defaultconfig.getBounds();
            x = (screenbounds.width - getWidth()) / 2;
            setLocation(x, 0);
        }
        } else {
            setLocation(x, 0);
        }

        this.context = context;
        this.contract = contract;
        this.listener = listener;

        // A null contract means a new one, which gets its random id now so the panels are built
        // with the id that will be saved.
        if(contract == null) {
            newContract = true;
            contractId = UUID.randomUUID().toString();
        } else {
            contractId = contract.getId();
        }
        
        // The data panel lands at tab index 0 and the settlement panel at 1; the removals below
        // rely on the other four panels sitting at indexes 2 to 5.
        dataPanel = new ContractPanel(context, contractId, this);
        tabbedPane.add(context.translateId(274), dataPanel);

        conditionsPanel = new ContractSettlementPanel(context, this);
        tabbedPane.add(context.translateId(787), conditionsPanel);
        // Gives the data panel a reference to the settlement panel; both must exist before this
        // link is made.
        dataPanel.setCustomerForm(conditionsPanel);
        
        termsPanel = new TextNotePanel(context, this);
        tabbedPane.add("Vertragsbedingungen", termsPanel);

        notePanel = new TextNoteEditorPanel(context, this);
        tabbedPane.add("Interne Notiz", notePanel);

        printPanel = new PrintPanel(context, this);
        tabbedPane.add("Druckansicht", printPanel);

        historyPanel = new HistoryPanel(context, this);
        tabbedPane.add("Historie", historyPanel);
        
        // Removing from the highest index down keeps the lower indexes stable; only the data and
        // settlement tabs remain visible, while the terms and note panels still take part in
        // validation on save.
        tabbedPane.remove(5);
        tabbedPane.remove(4);
        tabbedPane.remove(3);
        tabbedPane.remove(2);
        
        // The title tells a new contract from an edited one using the flag set above.
        if(newContract) {
            setTitle(context.translateId(779));
        } else {
            setTitle(context.translateId(781));
        }
        // Overwrites the default button texts set earlier with translated ones.
        helpButton.setText(context.translateId(351));
        saveButton.setText(context.translateId(4));
        cancelButton.setText(context.translateId(5));

        // Labels are localized and the two text panels cleared before any contract data is shown.
        dataPanel.localize();
        conditionsPanel.updateTexts();
        termsPanel.clearText();
        notePanel.clearText();

         // eingabe fuer kunden..
        dataPanel.registerInputHandlers();
        
        // Input limits on the settlement panel are installed before its fields are filled from a
        // contract.
        conditionsPanel.installInputLimits();
        
        // A new contract gets an immediate next-billing calculation from the panels' default
        // values; an existing contract is copied into the data and settlement panels instead.
        if(contract == null) {
            onAction(22);
        } else {
            dataPanel.showContract(contract);
            conditionsPanel.loadFromContract(contract);
        }

        initialized = true;
    }

    /**
     * Data flows from the panels into the DTO here: the data panel fills its fields first, then
     * the settlement panel writes its own values into the same object.
     */
    private void loadContract(VertragDto contract) {
        dataPanel.fillContract(contract);
        conditionsPanel.saveToContract(contract);
        
    }

    @Override
    public final boolean isReady() {
        return initialized;
    }

    

    /**
     * Command 0 saves and closes, 22 recomputes the next billing date, and any other value does
     * nothing.
     */
    @Override
    public final void onAction(int command) {
        if (command == 0) {
            saveAndClose();
            return;
        }

        // Every input that affects billing is read from both panels at call time, so the result
        // reflects unsaved edits.
        if (command == 22) {

            String startText = dataPanel.getStartDate();
            String endText = dataPanel.getEndDate();
            String kuendText = dataPanel.getDuration();
            int kuendUnit = dataPanel.getDurationUnitIndex();

            boolean kuendZum = dataPanel.isCancellationChecked(); 
            String kuendText1 = dataPanel.getCancelDate();
            String lastBilling = conditionsPanel.getLastDate();
            boolean allTime = conditionsPanel.isBeforeStart();
            int nextBilling = conditionsPanel.getFrequency();

            // With the cancellation box checked, a cancellation date that fails to parse clears
            // the next date and stops before any calculation.
            if (kuendZum) {
                // Dateparsen...
                Date d1 = InvoiceHelper.parseLocalizedDate(context, kuendText1);
                    if (d1 == null) {
                        conditionsPanel.setNextDate("");                      
                        return;
                    }
            }
            
            // Empty last-billing text skips this check, so only non-empty text that fails to parse
            // aborts the calculation.
            if (!lastBilling.isEmpty()) {
                // Dateparsen...
                Date d1 = InvoiceHelper.parseLocalizedDate(context, lastBilling);
                if (d1 == null) {
                    conditionsPanel.setNextDate("");
                    return;
                }
            }

            // These dates are parsed without further checks and may be null when handed to
            // nextBillingDate; parseIntOrDefault gets 0 as its fallback for the duration.
            Date start = InvoiceHelper.parseLocalizedDate(context, startText);
            Date end = InvoiceHelper.parseLocalizedDate(context, endText);
            int kuend = Helpers.parseIntOrDefault(kuendText, 0);

            // The cancellation date is parsed even when the box is unchecked; nextBillingDate
            // receives the kuendZum flag alongside it.
            Date kuend1 = InvoiceHelper.parseLocalizedDate(context, kuendText1);
            Date last = InvoiceHelper.parseLocalizedDate(context, lastBilling);

            Date next
                    = InvoiceHtmlBuilder.nextBillingDate(start, end, kuend, kuendUnit,
                            kuendZum, kuend1, last, allTime, nextBilling);

            // When no date can be computed the field is emptied rather than left showing an
            // earlier value.
            if (next == null) {
                conditionsPanel.setNextDate("");
                return;
            }

            // The computed date is formatted through the context before being written back to the
            // settlement panel.
            String datum= InvoiceHtmlBuilder.formatDate(context, next);
            // set...
            conditionsPanel.setNextDate(datum);

        }

    }

    /**
     * Called by SaveListener and onAction(0). On success the callback receives the saved contract
     * and the dialog is hidden, not disposed; on failure nothing is saved and it stays open.
     */
    final void saveAndClose() {
        boolean ok = true;

        // Short-circuit && stops at the first panel that fails, so later panels do not run their
        // validation in that call.
        ok = ok && dataPanel.validateInput();
        ok = ok && conditionsPanel.validateInput();
        ok = ok && termsPanel.validateInput();
        ok = ok && notePanel.validateInput();

        if (!ok) {
            return;
        }

        // A new contract gets a fresh DTO carrying the id chosen in the constructor, filled from
        // the panels before the contract number is committed and the DTO added to the store.
        if (newContract) {
            VertragDto contract = new VertragDto();
            contract.setId(contractId);
            loadContract(contract);

            dataPanel.commitContractNumber();

            context.getDatabase().getPageData().add(contract);

            listener.accept(contract);
        } else {
            // The existing DTO is filled in place, so it already holds the new values when update
            // and the re-sort run.
            loadContract(contract);

            // Only the update path re-sorts here; add sorts by itself.
            context.getDatabase().getPageData().update(contract);
            context.getDatabase().getPageData().sortVertraege();

            listener.accept(contract);
        }

        // Hiding keeps the dialog and its panels alive; only the window's own close operation
        // disposes it.
        setVisible(false);
    }

}
