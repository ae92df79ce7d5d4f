/*
 * Data tab of contract editing in VertragDialog. The constructor lays out the contract, customer
 * and position sections and wires every button and menu item. localize() then fills texts and
 * choices and proposes a number for a new contract. showContract() copies a VertragDto into the
 * fields, and fillContract() writes the fields back. validateInput() and commitContractNumber()
 * support the dialog's save. The positions live only in positionsModel: each add, edit or delete
 * path changes that list and calls reloadPositions(), which rebuilds the table and, through
 * recalculate(), the net, VAT and gross totals. Labels receive their texts by creation order, so
 * the order of label() calls and the texts array in localize() must match.
 */
package dordeto.ui3;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.customer.CustomerPanel2;
import dordeto.dto.KundeDto;
import dordeto.dto.KundenlandDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragDto;
import dordeto.dto.VertragsartDto;
import dordeto.dto.VertragskuendgrDto;
import dordeto.dto.VertragsposDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.InputDialog;
import dordeto.settings.RabattPanel;
import dordeto.settings.RechnungsgruppenPanel;
import dordeto.settings.UnitPickerDialog;
import dordeto.settings.VertragsartPanel;
import dordeto.settings.VertragskuendigungPanel;
import dordeto.ui.InvoiceHelper;
import dordeto.ui2.PositionCallback;
import dordeto.ui2.PositionDialog;
import dordeto.ui2.PositionEditDialog;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Data tab of the contract dialog: number, type, term and cancellation of the contract, the
 * customer's address and the contract positions with their totals. The customer's bank data goes to
 * the settlement tab given by setCustomerForm.
 */
public final class ContractPanel extends JPanel implements PositionCallback {

    /**
     * The positions of the contract being edited, in table order.
     */
    static final class PositionList {
        /**
         * Row i of the position table always shows element i of this list, because reloadPositions
         * builds the table from it in order.
         */
        private final List<VertragsposDto> positions = new ArrayList<>();

        /**
         * Returns the list itself, so changes made through the result change the positions
         * directly.
         */
        final List getPositions() {
            return positions;
        }
    }

    /**
     * Package-visible so helper classes in this package can reach the controller.
     */
    Controller context;
    /**
     * Receives onAction(0) from save() and is the dialog passed to FieldBinder in
     * registerInputHandlers.
     */
    private VertragDialog navigator;
    /**
     * The id of the contract being edited. validateInput skips the contract with this id when it
     * looks for duplicate numbers.
     */
    private String contractId;
    /**
     * Stays null until setCustomerForm is called; selectCustomer checks for that.
     */
    private ContractSettlementPanel customerForm;
    final PositionList positionsModel = new PositionList();
    /** Number proposed for a new contract; committed to the settings when the contract is saved. */
    private int proposedNumber;

    private JTextField numberField;
    /**
     * Package-visible so selectContractType and helper classes can set the selected type.
     */
    JComboBox typeCombo;
    private JButton button6;
    private JTextField startField;
    private JTextField endField;
    private JTextField durationField;
    private JComboBox durationUnitCombo;
    private JCheckBox autoRenewCheck;
    private JCheckBox cancelCheck;
    private JTextField cancelDateField;
    JComboBox cancelReasonCombo;
    private JButton button7;
    private JTextField customerNrField;
    private JButton customerButton;
    private JTextField name1Field;
    private JTextField name2Field;
    private JTextField streetField;
    private JTextField zipField;
    private JTextField cityField;
    private JComboBox countryCombo;
    private JComboBox salutationCombo;
    private JTextField contactField;
    private JTextField mailField;
    private JTextField phoneField;
    private JTable positionsTable;
    private JPopupMenu positionsMenu;
    private JButton newButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton groupButton;
    private JButton discountButton;
    private JButton scanButton;
    private JButton printButton;
    private JButton exportButton;
    private JComboBox vatCombo;
    private JTextField nettoField;
    private JTextField vatField;
    private JTextField bruttoField;
    /**
     * Filled in the order label() is called: indices 0 to 6 for the contract rows, 7 to 16 for the
     * customer rows, and 17 to 20 for the totals row. validateInput reads indices 3 and 4.
     */
    private final List<JLabel> labels = new ArrayList<>();

    /**
     * Builds and wires all components; texts and choices are set later in localize(), so that must
     * be called before the panel is shown.
     */
    public ContractPanel(Controller context, String contractId, VertragDialog navigator) {
        this.context = context;
        this.contractId = contractId;
        this.navigator = navigator;

        numberField = new JTextField(12);
        typeCombo = new JComboBox<Object>();
        // Editable so a type that is not in the list can be typed in.
        typeCombo.setEditable(true);
        button6 = new JButton();
        button6.addActionListener(new DelegatingActionListenerE(this));
        startField = new JTextField(10);
        endField = new JTextField(10);
        durationField = new JTextField(4);
        durationUnitCombo = new JComboBox<Object>();
        autoRenewCheck = new JCheckBox();
        cancelCheck = new JCheckBox();
        cancelDateField = new JTextField(10);
        cancelReasonCombo = new JComboBox<Object>();
        cancelReasonCombo.setEditable(true);
        button7 = new JButton();
        button7.addActionListener(new DelegatingActionListenerF(this));

        customerNrField = new JTextField(10);
        customerNrField.addKeyListener(new KeyPressForwarder(this));
        customerNrField.addMouseListener(new MousePressForwarder(this));
        customerButton = new JButton();
        customerButton.addActionListener(event -> openCustomerPicker());
        name1Field = new JTextField(25);
        name2Field = new JTextField(25);
        streetField = new JTextField(25);
        zipField = new JTextField(6);
        cityField = new JTextField(18);
        countryCombo = new JComboBox<Object>();
        countryCombo.setEditable(true);
        salutationCombo = new JComboBox<Object>();
        salutationCombo.setEditable(true);
        contactField = new JTextField(25);
        mailField = new JTextField(25);
        phoneField = new JTextField(25);

        positionsTable = new JTable();
        positionsTable.setRowHeight(20);
        positionsTable.addMouseListener(new MousePressAdapter2(this));
        newButton = new JButton(new ImageIcon(getClass().getResource("/add 24-24.png")));
        newButton.addActionListener(new NewListener(this));
        editButton = new JButton(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.addActionListener(new EditListener(this));
        deleteButton = new JButton(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.addActionListener(new DeleteListener(this));
        groupButton = new JButton();
        groupButton.addActionListener(new DelegatingActionListenerA(this));
        discountButton = new JButton();
        discountButton.addActionListener(new DelegatingActionListenerB(this));
        scanButton = new JButton();
        scanButton.addActionListener(new DelegatingActionListenerC(this));
        printButton = new JButton();
        printButton.addActionListener(new PrintListener(this));
        exportButton = new JButton();
        exportButton.addActionListener(new ExportListener(this));
        vatCombo = new JComboBox<Object>();
        vatCombo.setEditable(true);
        // Any change of the VAT rate recomputes the totals at once.
        vatCombo.addActionListener(event -> recalculate());
        nettoField = new JTextField(10);
        vatField = new JTextField(10);
        bruttoField = new JTextField(10);
        // Read-only, because recalculate() derives all three totals.
        nettoField.setEditable(false);
        vatField.setEditable(false);
        bruttoField.setEditable(false);

        JPanel contractBox = new JPanel(new GridBagLayout());
        contractBox.setBorder(BorderFactory.createTitledBorder(""));
        // Each addRow adds one label, so these seven rows create labels 0 to 6.
        addRow(contractBox, 0, numberField);
        addRow(contractBox, 1, row(typeCombo, button6));
        addRow(contractBox, 2, startField);
        addRow(contractBox, 3, endField);
        addRow(contractBox, 4, row(durationField, durationUnitCombo, autoRenewCheck));
        addRow(contractBox, 5, row(cancelCheck, cancelDateField));
        addRow(contractBox, 6, row(cancelReasonCombo, button7));

        JPanel customerBox = new JPanel(new GridBagLayout());
        customerBox.setBorder(BorderFactory.createTitledBorder(""));
        // The ten customer rows create labels 7 to 16; row 3, the second name line, gets an empty
        // text.
        addRow(customerBox, 0, row(customerNrField, customerButton));
        addRow(customerBox, 1, salutationCombo);
        addRow(customerBox, 2, name1Field);
        addRow(customerBox, 3, name2Field);
        addRow(customerBox, 4, streetField);
        addRow(customerBox, 5, row(zipField, cityField));
        addRow(customerBox, 6, countryCombo);
        addRow(customerBox, 7, contactField);
        addRow(customerBox, 8, mailField);
        addRow(customerBox, 9, phoneField);

        JPanel top = new JPanel(new BorderLayout());
        top.add(contractBox, BorderLayout.WEST);
        top.add(customerBox, BorderLayout.CENTER);

        JPanel positionButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JButton b : new JButton[] {newButton, editButton, deleteButton, groupButton, discountButton, scanButton, printButton, exportButton}) {
            positionButtons.add(b);
        }
        // The four labels here are 17 to 20: the rate label before vatCombo, then one label before
        // each total.
        JPanel sums = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        sums.add(label());
        sums.add(vatCombo);
        sums.add(label());
        sums.add(nettoField);
        sums.add(label());
        sums.add(vatField);
        sums.add(label());
        sums.add(bruttoField);
        JPanel positionsBox = new JPanel(new BorderLayout());
        positionsBox.setBorder(BorderFactory.createTitledBorder(""));
        positionsBox.add(positionButtons, BorderLayout.NORTH);
        positionsBox.add(new JScrollPane(positionsTable), BorderLayout.CENTER);
        positionsBox.add(sums, BorderLayout.SOUTH);

        setLayout(new BorderLayout());
        add(top, BorderLayout.NORTH);
        add(positionsBox, BorderLayout.CENTER);

        // The item order is fixed: 0 new, 1 edit, 2 delete, 3 separator, 4 group, 5 discount, 6
        // scan, 7 separator, 8 refresh. localize() sets texts through component indices 0, 4, 5
        // and 6, and separators count as components.
        positionsMenu = new JPopupMenu();
        JMenuItem newItem = new JMenuItem();
        newItem.addActionListener(new DelegatingActionListenerG(this));
        positionsMenu.add(newItem);
        positionsMenu.add(new JMenuItem(new ForwardingAction(this, context.translateId(34))));
        positionsMenu.add(new JMenuItem(new DeleteAction(this, context.translateId(7))));
        positionsMenu.addSeparator();
        JMenuItem groupItem = new JMenuItem();
        groupItem.addActionListener(new DelegatingActionListenerH(this));
        positionsMenu.add(groupItem);
        JMenuItem discountItem = new JMenuItem();
        discountItem.addActionListener(new DelegatingActionListenerI(this));
        positionsMenu.add(discountItem);
        JMenuItem scanItem = new JMenuItem();
        scanItem.addActionListener(new DelegatingActionListenerJ(this));
        positionsMenu.add(scanItem);
        positionsMenu.addSeparator();
        positionsMenu.add(new JMenuItem(new RefreshAction(this, context.translateId(546))));

        // Ctrl+S saves the whole dialog.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "save");
        getActionMap().put("save", new SaveAction(this, context.translateId(4)));

        ObjektStore.styleTable(context, positionsTable);
        // Builds the empty table and totals, so the table has its columns before any contract is
        // shown.
        reloadPositions();
    }

    /**
     * Each call registers the new label in labels; the call order decides which text localize()
     * gives it.
     */
    private JLabel label() {
        JLabel l = new JLabel();
        labels.add(l);
        return l;
    }

    /**
     * Lays the components out left to right with 4-pixel gaps and no vertical gap.
     */
    private static JPanel row(JComponent... components) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        for (JComponent c : components) {
            p.add(c);
        }
        return p;
    }

    /**
     * Puts a right-anchored label in column 0 and the field in column 1. The field fills
     * horizontally with weight 1, so the field column takes any extra width.
     */
    private void addRow(JPanel panel, int y, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = y;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(2, 4, 2, 4);
        panel.add(label(), c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        panel.add(field, c);
    }

    /**
     * Sets the texts and fills the combo boxes; a new contract gets the next contract number and
     * today as its start.
     */
    public final void localize() {
        // One entry per label, in the order of label() creation. Index 10 is empty on purpose for
        // the second name line.
        String[] texts = {
            context.translateId(719), context.translateId(714), context.translateId(725), "Ende",
            "Intervall", context.translateId(726), context.translateId(731),
            context.translateId(180), "Anrede", context.translateId(208), "", context.translateId(22),
            context.translateId(209), context.translateId(25), context.translateId(210),
            context.translateId(15), context.translateId(14),
            "USt.-Satz", context.translateId(220), context.translateId(185), context.translateId(172)
        };
        // Stops at the shorter of the two lists, so a length mismatch leaves labels blank instead
        // of throwing.
        for (int i = 0; i < texts.length && i < labels.size(); i++) {
            // An empty text gets no colon, so the second name line stays unlabelled.
            labels.get(i).setText(texts[i].isEmpty() ? "" : texts[i] + ":");
        }
        button6.setText(context.translateId(30));
        button7.setText(context.translateId(30));
        customerButton.setText(context.translateId(30));
        autoRenewCheck.setText("autom. Verlängerung");
        cancelCheck.setText(context.translateId(726));
        newButton.setToolTipText(context.translateId(6));
        editButton.setToolTipText(context.translateId(34));
        deleteButton.setToolTipText(context.translateId(7));
        groupButton.setText("Gruppe");
        discountButton.setText("Rabatt");
        scanButton.setText("Scancode");
        printButton.setText("Drucken");
        exportButton.setText("Export");
        ((JMenuItem) positionsMenu.getComponent(0)).setText(context.translateId(6));
        ((JMenuItem) positionsMenu.getComponent(4)).setText(groupButton.getText());
        ((JMenuItem) positionsMenu.getComponent(5)).setText(discountButton.getText());
        ((JMenuItem) positionsMenu.getComponent(6)).setText(scanButton.getText());

        durationUnitCombo.removeAllItems();
        // The item index is what is stored in the contract (setDauerEinheit): 0 days, 1 weeks, 2
        // months, 3 years. Reordering these items changes the meaning of stored values.
        durationUnitCombo.addItem("Tage");
        durationUnitCombo.addItem("Wochen");
        durationUnitCombo.addItem("Monate");
        durationUnitCombo.addItem("Jahre");
        // The default interval is index 2 with the count 1 set just below.
        durationUnitCombo.setSelectedIndex(2);
        durationField.setText("1");

        typeCombo.removeAllItems();
        // If several types are marked standard, the last one found stays selected.
        for (VertragsartDto art : context.getDatabase().getZahlungData().getEntries()) {
            typeCombo.addItem(art.getBezeichnung());
            if (art.isStandard()) {
                typeCombo.setSelectedItem(art.getBezeichnung());
            }
        }
        cancelReasonCombo.removeAllItems();
        // The leading empty entry lets a contract have no cancellation reason.
        cancelReasonCombo.addItem("");
        for (VertragskuendgrDto grund : context.getDatabase().getBelegData().getEntries()) {
            cancelReasonCombo.addItem(grund.getGrund());
        }
        countryCombo.removeAllItems();
        String standardLand = "";
        // Remembers the last country marked standard and selects it after the loop.
        for (KundenlandDto land : context.getDatabase().getKategorieData().getLaender()) {
            countryCombo.addItem(land.getBezeichnung());
            if (land.isStandard()) {
                standardLand = land.getBezeichnung();
            }
        }
        Helpers.selectOrAddItem(standardLand, countryCombo);
        salutationCombo.removeAllItems();
        salutationCombo.addItem("");
        salutationCombo.addItem(context.translateId(12));
        salutationCombo.addItem(context.translateId(13));
        vatCombo.removeAllItems();
        // Three preset rates; index 2, the third, is preselected.
        vatCombo.addItem(new TmBetrag(0L, 0).getTmbetragToGui(context));
        vatCombo.addItem(new TmBetrag(7L, 0).getTmbetragToGui(context));
        vatCombo.addItem(new TmBetrag(19L, 0).getTmbetragToGui(context));
        vatCombo.setSelectedIndex(2);

        // Proposes the last contract number plus one. For example, with the last number 41 and
        // prefix "V-", the field shows "V-42" and proposedNumber is 42.
        proposedNumber = context.getSettings().getLastVertragNr() + 1;
        numberField.setText(context.getSettings().getPraefixVertrag() + proposedNumber);
        startField.setText(InvoiceHtmlBuilder.formatDate(context, new Date()));
        recalculate();
    }

    /**
     * The dates, the interval and the cancellation change the next billing date, which the dialog
     * recomputes with command 22.
     */
    public final void registerInputHandlers() {
        // Each of these fields is bound to the navigator with command 22.
        for (JComponent field : new JComponent[] {startField, endField, durationField, durationUnitCombo, cancelCheck, cancelDateField}) {
            FieldBinder.bind(navigator, field, 22);
        }
        // Enter in a text field saves the contract, as in the settlement tab.
        for (JTextField field : new JTextField[] {numberField, startField, endField, durationField, cancelDateField, name1Field,
            name2Field, streetField, zipField, cityField, contactField, mailField, phoneField}) {
            // Command 0 is the same command save() sends, so Enter in any of these fields acts
            // like Ctrl+S.
            FieldBinder.bindEnter(navigator, field, 0);
        }
    }

    public final void setCustomerForm(ContractSettlementPanel customerForm) {
        this.customerForm = customerForm;
    }

    /**
     * Copies the contract into the fields; the positions are copied so that Cancel leaves the
     * contract unchanged.
     */
    public final void showContract(VertragDto contract) {
        // Zero marks an existing contract, so commitContractNumber will not touch the settings
        // even if the number text matches a proposed one.
        proposedNumber = 0;
        numberField.setText(contract.getNummer());
        Helpers.selectOrAddItem(contract.getVertragsart(), typeCombo);
        startField.setText(InvoiceHtmlBuilder.formatDateString(context, contract.getDtBeginn()));
        endField.setText(InvoiceHtmlBuilder.formatDateString(context, contract.getDtEnde()));
        durationField.setText(contract.getDauerAnz());
        // The stored index is applied directly. localize() must already have filled the four
        // units, since JComboBox rejects an index past its items with IllegalArgumentException.
        durationUnitCombo.setSelectedIndex(contract.getDauerEinheit());
        autoRenewCheck.setSelected(contract.isAutoVerl());
        cancelCheck.setSelected(contract.isKuendVormerken());
        cancelDateField.setText(InvoiceHtmlBuilder.formatDateString(context, contract.getDtKuendZum()));
        Helpers.selectOrAddItem(contract.getKuendGrund(), cancelReasonCombo);
        customerNrField.setText(contract.getKundenNr());
        name1Field.setText(contract.getKundenEmp1());
        name2Field.setText(contract.getKundenEmp2());
        streetField.setText(contract.getKundenStr());
        zipField.setText(contract.getKundenPlz());
        cityField.setText(contract.getKundenOrt());
        Helpers.selectOrAddItem(contract.getKundenLand(), countryCombo);
        Helpers.selectOrAddItem(contract.getKundenAnrede(), salutationCombo);
        contactField.setText(contract.getKundenAnsprechpartner());
        mailField.setText(contract.getKundenMail());
        phoneField.setText(contract.getKundenTel());
        Helpers.selectOrAddItem(TmBetrag.dbToGui(context, contract.getBetragSatz()), vatCombo);
        // Each position is copied and its RechnungspositionDto cloned, so edits in the table do
        // not reach the shown contract until fillContract runs.
        positionsModel.positions.clear();
        for (VertragsposDto pos : contract.getPositionen()) {
            VertragsposDto copy = new VertragsposDto();
            copy.setIdVertrag(pos.getIdVertrag());
            copy.setRechpos(pos.getRechpos().clone());
            copy.setDtAb(pos.getDtAb());
            copy.setDtBis(pos.getDtBis());
            positionsModel.positions.add(copy);
        }
        reloadPositions();
    }

    /**
     * Writes the fields and the positions into the contract. A new contract starts active.
     */
    public final void fillContract(VertragDto contract) {
        // Brings the total fields up to date before they are read back below.
        recalculate();
        // Only the number and the interval count are trimmed; the customer fields are stored
        // exactly as typed.
        contract.setNummer(numberField.getText().trim());
        contract.setVertragsart(Helpers.getComboText(typeCombo));
        contract.setDtBeginn(InvoiceHtmlBuilder.formatDateOrEmpty(context, startField.getText()));
        contract.setDtEnde(InvoiceHtmlBuilder.formatDateOrEmpty(context, endField.getText()));
        contract.setDauerAnz(durationField.getText().trim());
        contract.setDauerEinheit(durationUnitCombo.getSelectedIndex());
        contract.setAutoVerl(autoRenewCheck.isSelected());
        contract.setKuendVormerken(cancelCheck.isSelected());
        contract.setDtKuendZum(InvoiceHtmlBuilder.formatDateOrEmpty(context, cancelDateField.getText()));
        contract.setKuendGrund(Helpers.getComboText(cancelReasonCombo));
        contract.setKundenNr(customerNrField.getText());
        contract.setKundenEmp1(name1Field.getText());
        contract.setKundenEmp2(name2Field.getText());
        contract.setKundenStr(streetField.getText());
        contract.setKundenPlz(zipField.getText());
        contract.setKundenOrt(cityField.getText());
        contract.setKundenLand(Helpers.getComboText(countryCombo));
        contract.setKundenAnrede(Helpers.getComboText(salutationCombo));
        contract.setKundenAnsprechpartner(contactField.getText());
        contract.setKundenMail(mailField.getText());
        contract.setKundenTel(phoneField.getText());
        // Rate and totals are converted from their displayed text to the database format through
        // TmBetrag.guiToDb.
        contract.setBetragSatz(TmBetrag.guiToDb(context, Helpers.getComboText(vatCombo)));
        contract.setBetragNetto(TmBetrag.guiToDb(context, nettoField.getText()));
        contract.setBetragUst(TmBetrag.guiToDb(context, vatField.getText()));
        contract.setBetragBrutto(TmBetrag.guiToDb(context, bruttoField.getText()));
        // The contract's list is replaced by the panel's own position objects, not copies, each
        // stamped with the contract's id.
        contract.getPositionen().clear();
        for (VertragsposDto pos : positionsModel.positions) {
            pos.setIdVertrag(contract.getIdVertrag());
            contract.getPositionen().add(pos);
        }
    }

    /**
     * The number must be given and unique, the start date must parse; end and cancellation dates
     * must parse when given. All problems are shown together.
     */
    public final boolean validateInput() {
        // Collects every problem first, so the user sees all of them in one message.
        InvoiceHelper messages = new InvoiceHelper();
        String nummer = numberField.getText().trim();
        if (nummer.isEmpty()) {
            messages.addWarning(context.translateId(719));
        }
        // Any other contract with the same number adds a warning; the contract with contractId
        // itself is skipped.
        for (VertragDto other : context.getDatabase().getPageData().getVertraege()) {
            if (other.getNummer().equals(nummer) && !other.getId().equals(contractId)) {
                messages.addWarning(context.translateId(719) + ": " + nummer);
            }
        }
        if (InvoiceHelper.parseLocalizedDate(context, startField.getText()) == null) {
            messages.addWarning(context.translateId(725));
        }
        // The end date is optional and is checked only when something was entered.
        if (!endField.getText().trim().isEmpty() && InvoiceHelper.parseLocalizedDate(context, endField.getText()) == null) {
            messages.addWarning(labels.get(3).getText());
        }
        // The interval must be a whole number above zero. Text that does not parse falls back to
        // -1 and is flagged, as is "0"; "3" passes.
        if (Helpers.parseIntOrDefault(durationField.getText().trim(), -1) <= 0) {
            messages.addWarning(labels.get(4).getText());
        }
        // A cancellation date is required only while the cancellation box is checked.
        if (cancelCheck.isSelected() && InvoiceHelper.parseLocalizedDate(context, cancelDateField.getText()) == null) {
            messages.addWarning(context.translateId(726));
        }
        if (messages.hasMessages()) {
            messages.showErrors(context);
            return false;
        }
        return true;
    }

    /**
     * A new contract used the proposed number: it becomes the last contract number.
     */
    public final void commitContractNumber() {
        // Commits only when the proposed number was actually kept. With proposal 42 and prefix
        // "V-", a field changed to "V-100" leaves the last number unchanged.
        if (proposedNumber > 0 && numberField.getText().trim().equals(context.getSettings().getPraefixVertrag() + proposedNumber)) {
            context.getSettings().setLastVertragNr(proposedNumber);
            context.saveSettings();
        }
    }

    /**
     * These getters return the field contents as typed, without trimming or date parsing.
     */
    public final String getStartDate() {
        return startField.getText();
    }

    public final String getEndDate() {
        return endField.getText();
    }

    public final String getDuration() {
        return durationField.getText();
    }

    public final int getDurationUnitIndex() {
        return durationUnitCombo.getSelectedIndex();
    }

    public final boolean isCancellationChecked() {
        return cancelCheck.isSelected();
    }

    public final String getCancelDate() {
        return cancelDateField.getText();
    }

    /**
     * Takes the customer's address; the bank data goes to the settlement tab.
     */
    final void selectCustomer(KundeDto kunde) {
        // Overwrites all address and contact fields with the customer's data.
        customerNrField.setText(kunde.getKundennr());
        name1Field.setText(kunde.getEmpfaenger1());
        name2Field.setText(kunde.getEmpfaenger2());
        streetField.setText(kunde.getStrasse());
        zipField.setText(kunde.getPlz());
        cityField.setText(kunde.getOrt());
        Helpers.selectOrAddItem(kunde.getLand(), countryCombo);
        Helpers.selectOrAddItem(kunde.getKundenAnrede(), salutationCombo);
        contactField.setText(kunde.getKundenAnsprechpartner());
        mailField.setText(kunde.getKundenMail());
        phoneField.setText(kunde.getKundenTelefon());
        // The settlement tab is updated only once setCustomerForm has been called.
        if (customerForm != null) {
            customerForm.loadFromCustomer(kunde);
        }
    }

    private void openCustomerPicker() {
        // The picker opens on the customer whose number is currently in the field;
        // KundeSelectionListener handles the choice.
        new UnitPickerDialog(context, new CustomerPanel2(context, customerNrField.getText()), new KundeSelectionListener(this)).setVisible(true);
    }

    final void employeeCombo1KeyPressed(KeyEvent e) {
        // Only Enter opens the picker; other keys are ignored.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            openCustomerPicker();
        }
    }

    final void employeeCombo1MousePressed(MouseEvent e) {
        // A single click does nothing; only a double click opens the picker.
        if (e.getClickCount() == 2) {
            openCustomerPicker();
        }
    }

    /** Picks the contract type. */
    final void button6ActionPerformed(ActionEvent e) {
        // The picker starts from the type currently in the combo, and ValueForwarder receives the
        // choice.
        new UnitPickerDialog(context, new VertragsartPanel(context, Helpers.getComboText(typeCombo)), new ValueForwarder(this)).setVisible(true);
    }

    /** Picks the cancellation reason. */
    final void button7ActionPerformed(ActionEvent e) {
        new UnitPickerDialog(context, new VertragskuendigungPanel(context), new ReasonTextSetter(this)).setVisible(true);
    }

    /** Adds positions from the position list. */
    final void jMenuItem1ActionPerformed(ActionEvent e) {
        // This panel is passed as the PositionCallback, so chosen positions arrive in onPosition.
        new PositionDialog(context.getMainFrame(), context, this).setVisible(true);
    }

    /** Adds all positions of a position group. */
    final void jMenuItem2ActionPerformed(ActionEvent e) {
        new UnitPickerDialog(context, new RechnungsgruppenPanel(context), new GroupPositionsHandler(this)).setVisible(true);
    }

    /** Adds a discount position. */
    final void jMenuItem3ActionPerformed(ActionEvent e) {
        new UnitPickerDialog(context, new RabattPanel(context), new DiscountHandler(this)).setVisible(true);
    }

    /** Adds a position by its scanned ID. */
    final void jMenuItem4ActionPerformed(ActionEvent e) {
        // The scanned-ID dialog reports to PositionLookupHandler.
        InputDialog dialog = new InputDialog(context, new PositionLookupHandler(this));
        dialog.configure(370);
        dialog.setVisible(true);
    }

    final void doNew(ActionEvent e) {
        jMenuItem1ActionPerformed(e);
    }

    final void doEdit(ActionEvent e) {
        editSelectedPosition();
    }

    final void doDelete(ActionEvent e) {
        delete();
    }

    /** Prints the position table. */
    final void doPrint(ActionEvent e) {
        try {
            positionsTable.print();
        } catch (Exception ex) {
            context.showException(ex);
        }
    }

    /** Writes the position table as a CSV file. */
    final void doExport(ActionEvent e) {
        // The suggested file name is the contract number plus ".csv"; if no file is chosen,
        // nothing is written.
        File file = InvoiceHtmlBuilder.chooseFile(context, 1, 0, "", numberField.getText().trim() + ".csv", false, true, false);
        if (file == null) {
            return;
        }
        // Header and rows come from the table as displayed, including formatted amounts. Each
        // cell, the last one too, is followed by a semicolon, and each line ends with the platform
        // line separator.
        StringBuilder sb = new StringBuilder();
        for (int col = 0; col < positionsTable.getColumnCount(); col++) {
            sb.append(positionsTable.getColumnName(col)).append(";");
        }
        sb.append(System.lineSeparator());
        for (int row = 0; row < positionsTable.getRowCount(); row++) {
            for (int col = 0; col < positionsTable.getColumnCount(); col++) {
                sb.append(positionsTable.getValueAt(row, col)).append(";");
            }
            sb.append(System.lineSeparator());
        }
        // The file is written as UTF-8, and the writer is closed by the try statement; any failure
        // is reported through showException.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            w.write(sb.toString());
        } catch (Exception ex) {
            context.showException(ex);
        }
    }

    /** Removes the selected positions. */
    final void delete() {
        // Removes from the highest selected row down, because each removal shifts later indices.
        // With rows 1 and 3 selected, index 3 goes first, then index 1; going upward would remove
        // the old row 4 instead of row 3.
        int[] rows = positionsTable.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--) {
            positionsModel.positions.remove(rows[i]);
        }
        reloadPositions();
    }

    void editSelectedPosition() {
        int[] rows = positionsTable.getSelectedRows();
        // Editing works only with exactly one selected row; no selection or several rows do
        // nothing.
        if (rows.length != 1) {
            return;
        }
        // The dialog receives the position object itself, so its changes land in positionsModel
        // directly.
        new PositionEditDialog(context, positionsModel.positions.get(rows[0]).getRechpos(), this).setVisible(true);
    }

    final void save() {
        // Command 0 asks the dialog to save the whole contract.
        navigator.onAction(0);
    }

    /**
     * A position from a dialog, group, discount or scan is copied into a new contract position.
     */
    @Override
    public final void onPosition(RechnungspositionDto position) {
        // The incoming position is cloned and gets empty from and to dates, so the caller keeps
        // its own object.
        VertragsposDto pos = new VertragsposDto();
        pos.setRechpos(position.clone());
        pos.setDtAb("");
        pos.setDtBis("");
        positionsModel.positions.add(pos);
        reloadPositions();
    }

    @Override
    public final void onComplete() {
        // Rebuilds the table and totals after a position dialog has finished.
        reloadPositions();
    }

    /** Recomputes the totals from the position sums and the VAT rate. */
    private void recalculate() {
        // Starts from an empty amount, so with no positions all three totals come from a zero sum.
        TmBetrag summe = new TmBetrag();
        for (VertragsposDto pos : positionsModel.positions) {
            summe = summe.plus(pos.getRechpos().getSumme());
        }
        TmBetrag satz = TmBetrag.parseGuiToTmbetrag_OhneException(context, Helpers.getComboText(vatCombo));
        TmBetrag netto;
        TmBetrag brutto;
        // With the price mode "NETTO", the position sum is the net amount and gross is derived
        // from it; with any other setting the sum is taken as gross. For example, positions of 10
        // and 30 give a sum of 40 that is net in one case and gross in the other.
        if (context.getSettings().getPreisenart().equals("NETTO")) {
            netto = summe;
            brutto = TmBetrag.getBrutto(satz, netto);
        } else {
            brutto = summe;
            netto = TmBetrag.getNetto(satz, brutto);
        }
        nettoField.setText(netto.getTmbetragToGui(context));
        // The VAT shown is derived from the net and gross values just computed.
        vatField.setText(TmBetrag.getUst(netto, brutto).getTmbetragToGui(context));
        bruttoField.setText(brutto.getTmbetragToGui(context));
    }

    final void reloadPositions() {
        // The first column numbers the rows from 1, while the list itself is indexed from 0.
        Object[][] data = new Object[positionsModel.positions.size()][];
        for (int i = 0; i < data.length; i++) {
            RechnungspositionDto r = positionsModel.positions.get(i).getRechpos();
            data[i] = new Object[] {i + 1, r.getKennung(), r.getName(), r.getFaktor().getTmbetragToGui(context),
                r.getEinheit(), r.getPreis().getTmbetragToGui(context), r.getSumme().getTmbetragToGui(context)};
        }
        // A new model replaces the old one on every reload, so the table always shows the list as
        // it is now.
        positionsTable.setModel(new ColumnEditableTableModel(this, data, new Object[] {"Pos.",
            context.translateId(340), context.translateId(8), "Menge", "Einheit", context.translateId(53), "Summe"}));
        // Replacing the model recreates the columns, so the right alignment of quantity, price and
        // sum must be set again on every reload.
        ObjektStore.rightAlignColumn(positionsTable, 3);
        ObjektStore.rightAlignColumn(positionsTable, 5);
        ObjektStore.rightAlignColumn(positionsTable, 6);
        // Every change to the positions also updates the totals.
        recalculate();
    }

    /** Right click shows the position menu, a double click edits the position. */
    static void showMenuOrEditPosition(ContractPanel panel, MouseEvent e) {
        // Checks both the platform popup trigger and the right button, because the trigger is
        // reported on press on some platforms and on release on others.
        if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
            panel.positionsMenu.show(e.getComponent(), e.getX(), e.getY());
        } else if (e.getClickCount() == 2) {
            panel.editSelectedPosition();
        }
    }

    /** The chosen contract type. */
    static void selectContractType(ContractPanel panel, Object value) {
        // Values of any other type leave the combo unchanged.
        if (value instanceof VertragsartDto) {
            Helpers.selectOrAddItem(((VertragsartDto) value).getBezeichnung(), panel.typeCombo);
        }
    }
}
