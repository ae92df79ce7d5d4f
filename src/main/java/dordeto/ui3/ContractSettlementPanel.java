/*
 * Edits the settlement settings of one contract inside a contract dialog. It covers when the
 * contract is settled and how often, whether settling happens before start or after end, and what
 * a new invoice made on each settlement should carry, including the customer's direct-debit bank
 * data. The owner builds the panel with a controller and the dialog, then calls updateTexts to set
 * labels, blank the fields and load the invoice-type list. After that it calls loadFromContract to
 * show a VertragDto, and later validateInput and saveToContract to write the edited values back.
 * Action codes 0 and 22 reach the dialog through onAction, while 23 ticks the new-invoice box.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.VertragDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.settings.RechnungsartenPanel;
import dordeto.settings.UnitPickerDialog;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Refreshable contributes isReady and onAction, the two overrides near the end of the class; every
 * widget is a plain Swing component built and laid out by initComponents.
 */
public final class ContractSettlementPanel extends javax.swing.JPanel implements Refreshable
{
    /**
     * Owning dialog; onAction is the only place that uses it, forwarding codes 0 and 22 to it
     * unchanged.
     */
    private VertragDialog navigator;
    /**
     * False while a contract is being copied into the fields and until the texts and combo entries
     * have been set up; isReady() reports this flag.
     */
    private boolean       loaded = false;
    /**
     * Gives access to translated texts, the database holding the invoice-type entries, and date
     * formatting; the static chooser handler reads it through its panel argument.
     */
    Controller context;

    /**
     * Creates new form ContractSettlementPanel
     */
    public ContractSettlementPanel(Controller context, VertragDialog navigator) {
        // initComponents runs before context is stored, so nothing it does may use the controller;
        // the texts it sets stay until updateTexts replaces them.
        initComponents();
        
        this.context = context;
        this.navigator = navigator;
        
        // The list of created settlements is laid out but hidden here, yet updateTexts still
        // styles its table.
        listPanel.setVisible(false);
    }
    
    /**
     * Must run before loadFromContract: it relabels every titled border, label and button from
     * translation ids, then blanks the date and bank fields and rebuilds the invoice-type list.
     * Running it after a contract is loaded would wipe the loaded values. It ends by setting
     * loaded to true.
     */
    public final void updateTexts() {
        ((TitledBorder) settlementTimesPanel.getBorder()).setTitle(context.translateId(806));
        lastDateLabel.setText(context.translateId(810) + ":");
        nextDateLabel.setText(context.translateId(811) + ":");
        
        ((TitledBorder) typePanel.getBorder()).setTitle(context.translateId(807));
        beforeStartRadio.setText(context.translateId(812));
        afterEndRadio.setText(context.translateId(813));

        ((TitledBorder) frequencyPanel.getBorder()).setTitle(context.translateId(808));
        totalRadio.setText(context.translateId(814));
        monthlyRadio.setText(context.translateId(815));
        quarterlyRadio.setText(context.translateId(816));
        halfYearlyRadio.setText(context.translateId(817));
        yearlyRadio.setText(context.translateId(818));

        ((TitledBorder) newInvoicePanel.getBorder()).setTitle(context.translateId(809));
        newInvoiceCheck.setText(context.translateId(819));
        invoiceTypeLabel.setText(context.translateId(178) + ":");
        paymentStatusLabel.setText(context.translateId(200) + ":");
        paidRadio.setText(context.translateId(167));
        openRadio.setText(context.translateId(168));
        chooseButton.setText(context.translateId(30));
        emailCheck.setText(context.translateId(820));
        sepaCheck.setText(context.translateId(821));
        accountHolderLabel.setText(context.translateId(133) + ":");
        ibanLabel.setText(context.translateId(134) + ":");
        bicLabel.setText(context.translateId(135) + ":");
        bankLabel.setText(context.translateId(822) + ":");
        mandantLabel.setText(context.translateId(823) + ":");
        signingDateLabel.setText(context.translateId(722) + ":");
        
        ObjektStore.styleTable(context, settlementTable);
        
        lastDateField.setText("");
        // The next-date field is not editable, so it takes the panel background to look read-only;
        // its text changes only through loadFromContract or setNextDate.
        nextDateField.setBackground(settlementTimesPanel.getBackground());
        nextDateField.setText("");
        
        invoiceTypeCombo.removeAllItems();
        holderField.setText("");
        ibanField.setText("");
        bicField.setText("");
        bankField.setText("");
        mandantField.setText("");
        
        // Before any contract is loaded, the signing date shows today's date, formatted through
        // InvoiceHtmlBuilder like the other dates.
        signingDateField.setText(InvoiceHtmlBuilder.formatDate(context, new Date()));
        
        invoiceTypeCombo.removeAllItems();
        // Every entry from the customer service becomes a combo item. If several are marked
        // standard, the last one in iteration order wins: entries A (standard), B, C (standard)
        // select C. With none marked, the first added entry stays selected. With no entries at all
        // the combo stays empty, which saveToContract stores as an empty type.
        RechnungsbezeichnungDto defaultName = null;
        for (RechnungsbezeichnungDto item : context.getDatabase()
                .getKundeService().getEntries())
        {
            invoiceTypeCombo.addItem(item.getBezeichnung());
            if (item.isStandard()) {
                defaultName = item;
            }
        }
        if (defaultName != null) {
            Helpers.selectOrAddItem(defaultName.getBezeichnung(), invoiceTypeCombo);
        }

        // Set last, so isReady reports true only once the labels and the combo list are complete.
        loaded = true;
    }
    
    /**
     * Copies one contract into the controls; loaded is cleared first so isReady reports false
     * until the last field has been set.
     */
    public final void loadFromContract(VertragDto contract) {
        loaded = false;
        
        // Stored dates are formatted for display with formatDateString; saveToContract turns the
        // displayed text back with formatDateOrEmpty.
        lastDateField.setText(InvoiceHtmlBuilder.formatDateString(context, contract.getDtLast()));
        nextDateField.setText(InvoiceHtmlBuilder.formatDateString(context, contract.getDtNext()));
        
        // Both radios share typeGroup, so selecting one clears the other; a false flag shows as
        // after-end.
        if (contract.isAbrVorbeginn()) {
            beforeStartRadio.setSelected(true);
        } else {
            afterEndRadio.setSelected(true);
        }

        // Maps the stored code onto the five radios: 0 total, 1 monthly, 2 quarterly, 3
        // half-yearly, 4 yearly. Any other value matches no case and leaves the previous selection
        // in place. A code of 7 therefore shows whatever frequency was selected before, and saving
        // then writes that radio's code instead of 7.
        switch (contract.getAbrFreq()) {
            case 0:
                totalRadio.setSelected(true);
                break;
            case 1:
                monthlyRadio.setSelected(true);
                break;
            case 2:
                quarterlyRadio.setSelected(true);
                break;
            case 3:
                halfYearlyRadio.setSelected(true);
                break;
            case 4:
                yearlyRadio.setSelected(true);
                break;
        }
        
        newInvoiceCheck.setSelected(contract.isAbrNeueRechnung());
        // The stored invoice type is handed to Helpers.selectOrAddItem together with the combo
        // list that updateTexts built.
        Helpers.selectOrAddItem(contract.getAbrNeueRart(), invoiceTypeCombo);
        // Only the exact string "1" selects open; null, "0" or any other text falls back to paid.
        // saveToContract writes "0" for paid and "1" for open, so a stored "2" comes back as "0"
        // after one load and save.
        if (contract.getAbrNeueZahlstatus() != null && contract.getAbrNeueZahlstatus().equals("1")) {
            openRadio.setSelected(true);
        } else {
            paidRadio.setSelected(true);
        }
        
        emailCheck.setSelected(contract.isAbrNeueMail());
        sepaCheck.setSelected(contract.isAbrNeueLastschrift());
        
        // Bank data and mandate text come from the contract's own copy, not from the customer;
        // loadFromCustomer is the separate path that fills them from a KundeDto.
        holderField.setText(contract.getKundenKontoinhaber());
        ibanField.setText(contract.getKundenIban());
        bicField.setText(contract.getKundenBic());
        bankField.setText(contract.getKundenBank());
        mandantField.setText(contract.getKundenMandant());
        
        signingDateField.setText(InvoiceHtmlBuilder.formatDateString(context, contract.getKundenUnterschrift()));
        
        // Reached only if no setter above throws; an exception on the way leaves loaded false.
        loaded = true;
    }
    
    /**
     * Writes the controls back into the contract as the inverse of loadFromContract. It checks
     * nothing itself: validateInput is the separate check for the three date texts, and whatever
     * text is in a date field goes to formatDateOrEmpty as typed.
     */
    public final void saveToContract(VertragDto contract) {
        contract.setDtLast(InvoiceHtmlBuilder.formatDateOrEmpty(context, lastDateField.getText()));
        contract.setDtNext(InvoiceHtmlBuilder.formatDateOrEmpty(context, nextDateField.getText()));
        
        // Stores the same value as beforeStartRadio.isSelected(); afterEndRadio is never read, and
        // any state other than before-start is stored as false.
        if (beforeStartRadio.isSelected())
            contract.setAbrVorbeginn(true);
        else
            contract.setAbrVorbeginn(false);
        
        // Uses the same codes as loadFromContract and getFrequency. If no radio were selected,
        // setAbrFreq would not be called and the contract would keep its old frequency, whereas
        // getFrequency returns 0 in that case.
        if (totalRadio.isSelected())
            contract.setAbrFreq(0);
        else if (monthlyRadio.isSelected())
            contract.setAbrFreq(1);
        else if (quarterlyRadio.isSelected())
            contract.setAbrFreq(2);
        else if (halfYearlyRadio.isSelected())
            contract.setAbrFreq(3);
        else if (yearlyRadio.isSelected())
            contract.setAbrFreq(4);
        
        contract.setAbrNeueRechnung(newInvoiceCheck.isSelected());
        // An empty combo is stored as an empty type without asking Helpers.getComboText, as
        // happens when the database returned no invoice-type entries.
        if (invoiceTypeCombo.getItemCount() > 0)
            contract.setAbrNeueRart(Helpers.getComboText(invoiceTypeCombo));
        else
            contract.setAbrNeueRart("");
        // Paid is stored as "0" and open as "1", matching the check in loadFromContract.
        if (paidRadio.isSelected()) {
            contract.setAbrNeueZahlstatus("0");
        } else {
            contract.setAbrNeueZahlstatus("1");
        }
        
        contract.setAbrNeueMail(emailCheck.isSelected());
        contract.setAbrNeueLastschrift(sepaCheck.isSelected());
        
        // Field texts are stored as typed, with no trimming and no format check on IBAN or BIC.
        contract.setKundenKontoinhaber(holderField.getText());
        contract.setKundenIban(ibanField.getText());
        contract.setKundenBic(bicField.getText());
        contract.setKundenBank(bankField.getText());
        contract.setKundenMandant(mandantField.getText());
        
        // The signing date goes through the same conversion as the two settlement dates above.
        contract.setKundenUnterschrift(InvoiceHtmlBuilder.formatDateOrEmpty(context, signingDateField.getText()));
    }
    
    /**
     * Registers the eight text fields with FieldBinder, then binds the last-date field, the seven
     * radios and the new-invoice box with codes 22 and 23. These are the codes onAction handles:
     * 22 is forwarded to the dialog and 23 ticks the new-invoice box.
     */
    public final void installInputLimits() {
        // Every text field gets the same limit argument 0, the read-only next-date field included.
        FieldBinder.addInputLimit(this, lastDateField, 0);
        FieldBinder.addInputLimit(this, nextDateField, 0);
        FieldBinder.addInputLimit(this, holderField, 0);
        FieldBinder.addInputLimit(this, ibanField, 0);
        FieldBinder.addInputLimit(this, bicField, 0);
        FieldBinder.addInputLimit(this, bankField, 0);
        FieldBinder.addInputLimit(this, mandantField, 0);
        FieldBinder.addInputLimit(this, signingDateField, 0);
        
        // Among the text fields only the last-date field gets code 22; the frequency and type
        // radios share that code, and the new-invoice box alone gets 23.
        FieldBinder.addKeyBinding(this, lastDateField, 22);
        FieldBinder.addKeyBinding(this, totalRadio, 22);
        FieldBinder.addKeyBinding(this, monthlyRadio, 22);
        FieldBinder.addKeyBinding(this, quarterlyRadio, 22);
        FieldBinder.addKeyBinding(this, halfYearlyRadio, 22);
        FieldBinder.addKeyBinding(this, yearlyRadio, 22);
        FieldBinder.addKeyBinding(this, beforeStartRadio, 22);
        FieldBinder.addKeyBinding(this, afterEndRadio, 22);
        FieldBinder.addKeyBinding(this, newInvoiceCheck, 23);
    }
    
    /**
     * Checks only the three date texts. An empty text is accepted, while a non-empty one must
     * parse with parseLocalizedDate. Warnings are collected first and shown through one showErrors
     * call. For example, an empty last date with unparseable next and signing dates gives two
     * warnings and a false result.
     */
    public final boolean validateInput() {
        InvoiceHelper messages = new InvoiceHelper();
        
        // dt is only tested for null; the parsed date is neither kept nor returned.
        Date dt;
        if (!lastDateField.getText().isEmpty()) {
            dt = InvoiceHelper.parseLocalizedDate(context, lastDateField.getText());
            if (dt == null) {
                messages.addWarning(context.translateId(727));
            }
        }
        if (!nextDateField.getText().isEmpty()) {
            dt = InvoiceHelper.parseLocalizedDate(context, nextDateField.getText());
            if (dt == null) {
                messages.addWarning(context.translateId(728));
            }
        }
        if (!signingDateField.getText().isEmpty()) {
            dt = InvoiceHelper.parseLocalizedDate(context, signingDateField.getText());
            if (dt == null) {
                messages.addWarning(context.translateId(722));
            }
        }
        
        // Returns false after showing the warnings; true means every non-empty date parsed.
        if (messages.hasMessages()) {
            messages.showErrors(context);
            return false;
        }
        return true;
    }
    
    /**
     * Overwrites all five bank fields from a customer record. The mandate field receives the
     * customer number, so after this call the mandate text equals the Kundennr until someone edits
     * it.
     */
    public final void loadFromCustomer(KundeDto customer) {
        holderField.setText(customer.getBankInhaber());
        ibanField.setText(customer.getBankIBAN());
        bicField.setText(customer.getBankBIC());
        bankField.setText(customer.getBankBankname());
        mandantField.setText(customer.getKundennr());
    }
    
    /**
     * Copies four of the five bank fields back to the customer; the mandate field is not written,
     * so the customer number is never changed from this panel.
     */
    public final void saveToCustomer(KundeDto customer) {
        customer.setBankInhaber(holderField.getText());
        customer.setBankIBAN(ibanField.getText());
        customer.setBankBIC(bicField.getText());
        customer.setBankBankname(bankField.getText());
    }
    
    @Override
    public final boolean isReady() {
        return loaded;
    }
    
    /**
     * Handles the three codes this panel knows: 0 and 22 pass unchanged to the owning dialog, and
     * 23 ticks the new-invoice box without touching anything else. Every other code is ignored.
     */
    @Override
    public final void onAction(int code) {
        if (code == 0) {
            navigator.onAction(0);
        } else if (code == 22) {
            navigator.onAction(22);
        } else if (code == 23) {
            newInvoiceCheck.setSelected(true);
        }
    }
    
    /**
     * Returns the raw text as typed, not a parsed date, so it may be empty or unparseable unless
     * validateInput has passed.
     */
    public final String getLastDate() {
        return lastDateField.getText();
    }
    
    /**
     * Gives the same result as beforeStartRadio.isSelected(), matching the flag that
     * saveToContract writes.
     */
    public final boolean isBeforeStart() {
        if (beforeStartRadio.isSelected()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Live view of the frequency radios, using the same 0 to 4 codes that saveToContract stores;
     * with no radio selected it falls back to 0, the total-amount code.
     */
    public final int getFrequency() {
        if (totalRadio.isSelected()) {
            return 0;
        } else if (monthlyRadio.isSelected()) {
            return 1;
        } else if (quarterlyRadio.isSelected()) {
            return 2;
        } else if (halfYearlyRadio.isSelected()) {
            return 3;
        } else if (yearlyRadio.isSelected()) {
            return 4;
        } else {
            return 0;
        }
    }
    
    /**
     * Writes the text as given into the read-only next-date field; it is converted only when
     * saveToContract runs.
     */
    public final void setNextDate(String dt) {
        nextDateField.setText(dt);
    }
    
    // Opens the chooser for the invoice type, starting from the current selection
    static void chooseButtonActionPerformed(ContractSettlementPanel panel, ActionEvent event) {
        // The combo's current item is turned into text with toString to seed the chooser, so the
        // combo needs a selected item when the button is pressed; the DescriptionTextSetter
        // receives this panel.
        new UnitPickerDialog(panel.context,
                new RechnungsartenPanel(panel.context, panel.invoiceTypeCombo.getSelectedItem().toString()),
                new DescriptionTextSetter(panel)).setVisible(true);
    }
    
    /**
     * Builds the layout: a one-row, two-column grid holds the left column (settlement dates, type,
     * frequency) and the right column (new-invoice options and bank data), with the hidden
     * settlement list below. The German texts and field texts set here are replaced or cleared by
     * updateTexts.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Three button groups make the frequency, type and payment-status choices each exclusive;
        // the loaders rely on selecting one radio to clear its siblings.
        frequencyGroup = new javax.swing.ButtonGroup();
        typeGroup = new javax.swing.ButtonGroup();
        statusGroup = new javax.swing.ButtonGroup();
        listPanel = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();
        settlementTable = new javax.swing.JTable();
        mainPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        settlementTimesPanel = new javax.swing.JPanel();
        lastDateLabel = new javax.swing.JLabel();
        nextDateLabel = new javax.swing.JLabel();
        lastDateField = new javax.swing.JTextField();
        nextDateField = new javax.swing.JTextField();
        typePanel = new javax.swing.JPanel();
        beforeStartRadio = new javax.swing.JRadioButton();
        afterEndRadio = new javax.swing.JRadioButton();
        frequencyPanel = new javax.swing.JPanel();
        totalRadio = new javax.swing.JRadioButton();
        monthlyRadio = new javax.swing.JRadioButton();
        quarterlyRadio = new javax.swing.JRadioButton();
        halfYearlyRadio = new javax.swing.JRadioButton();
        yearlyRadio = new javax.swing.JRadioButton();
        rightPanel = new javax.swing.JPanel();
        newInvoicePanel = new javax.swing.JPanel();
        newInvoiceCheck = new javax.swing.JCheckBox();
        invoiceTypeLabel = new javax.swing.JLabel();
        invoiceTypeCombo = new javax.swing.JComboBox<>();
        chooseButton = new javax.swing.JButton();
        sepaCheck = new javax.swing.JCheckBox();
        accountHolderLabel = new javax.swing.JLabel();
        ibanLabel = new javax.swing.JLabel();
        bicLabel = new javax.swing.JLabel();
        bankLabel = new javax.swing.JLabel();
        mandantLabel = new javax.swing.JLabel();
        signingDateLabel = new javax.swing.JLabel();
        emailCheck = new javax.swing.JCheckBox();
        holderField = new javax.swing.JTextField();
        ibanField = new javax.swing.JTextField();
        bicField = new javax.swing.JTextField();
        bankField = new javax.swing.JTextField();
        mandantField = new javax.swing.JTextField();
        signingDateField = new javax.swing.JTextField();
        paymentStatusLabel = new javax.swing.JLabel();
        paidRadio = new javax.swing.JRadioButton();
        openRadio = new javax.swing.JRadioButton();

        listPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Erstellte Abbrechnungen"));

        // A four-by-four model with null cells; no code in this class fills it with settlement
        // rows.
        settlementTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        settlementTable.setRowHeight(20);
        tableScroll.setViewportView(settlementTable);

        javax.swing.GroupLayout listPanelLayout = new javax.swing.GroupLayout(listPanel);
        listPanel.setLayout(listPanelLayout);
        listPanelLayout.setHorizontalGroup(
            listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(listPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScroll)
                .addContainerGap())
        );
        listPanelLayout.setVerticalGroup(
            listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(listPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addContainerGap())
        );

        mainPanel.setLayout(new java.awt.GridLayout(1, 2));

        settlementTimesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Abbrechnungszeiten"));

        lastDateLabel.setText("Letztes Abbrechnungsdatum:");

        nextDateLabel.setText("Nächstes Abbrechnungsdatum:");

        lastDateField.setText("jTextField1");

        // This is the one field made non-editable; the next date is set from code through
        // setNextDate or loadFromContract.
        nextDateField.setEditable(false);
        nextDateField.setText("jTextField2");

        javax.swing.GroupLayout settlementTimesPanelLayout = new javax.swing.GroupLayout(settlementTimesPanel);
        settlementTimesPanel.setLayout(settlementTimesPanelLayout);
        settlementTimesPanelLayout.setHorizontalGroup(
            settlementTimesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(settlementTimesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(settlementTimesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(nextDateLabel)
                    .addComponent(lastDateLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(settlementTimesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(lastDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                    .addComponent(nextDateField))
                .addContainerGap(220, Short.MAX_VALUE))
        );
        settlementTimesPanelLayout.setVerticalGroup(
            settlementTimesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(settlementTimesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(settlementTimesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lastDateLabel)
                    .addComponent(lastDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(settlementTimesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nextDateLabel)
                    .addComponent(nextDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        typePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Abbrechnungsart"));

        typeGroup.add(beforeStartRadio);
        // The initial selections (before start, total, paid) and the three ticked boxes are what a
        // panel shows before a contract is loaded; loadFromContract overrides each of them.
        beforeStartRadio.setSelected(true);
        beforeStartRadio.setText("Abbrechnung vor Beginn");

        typeGroup.add(afterEndRadio);
        afterEndRadio.setText("Abbrechnung nach dem Ablauf");

        javax.swing.GroupLayout typePanelLayout = new javax.swing.GroupLayout(typePanel);
        typePanel.setLayout(typePanelLayout);
        typePanelLayout.setHorizontalGroup(
            typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(typePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(beforeStartRadio)
                    .addComponent(afterEndRadio))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        typePanelLayout.setVerticalGroup(
            typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(typePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beforeStartRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(afterEndRadio)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        frequencyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zahlungsfrequenz"));

        frequencyGroup.add(totalRadio);
        totalRadio.setSelected(true);
        totalRadio.setText("Gesamtbetrag");

        frequencyGroup.add(monthlyRadio);
        monthlyRadio.setText("monatlich");

        frequencyGroup.add(quarterlyRadio);
        quarterlyRadio.setText("vierteljährlich");

        frequencyGroup.add(halfYearlyRadio);
        halfYearlyRadio.setText("halbjährlich");

        frequencyGroup.add(yearlyRadio);
        yearlyRadio.setText("jährlich");

        javax.swing.GroupLayout frequencyPanelLayout = new javax.swing.GroupLayout(frequencyPanel);
        frequencyPanel.setLayout(frequencyPanelLayout);
        frequencyPanelLayout.setHorizontalGroup(
            frequencyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(frequencyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(frequencyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(totalRadio)
                    .addComponent(monthlyRadio)
                    .addComponent(quarterlyRadio)
                    .addComponent(halfYearlyRadio)
                    .addComponent(yearlyRadio))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        frequencyPanelLayout.setVerticalGroup(
            frequencyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(frequencyPanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(totalRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(monthlyRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(quarterlyRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(halfYearlyRadio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(yearlyRadio))
        );

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(settlementTimesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(typePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(frequencyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(settlementTimesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(typePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(frequencyPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainPanel.add(leftPanel);

        newInvoicePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Bei jeder neuen Abbrechnung"));

        newInvoiceCheck.setSelected(true);
        newInvoiceCheck.setText("Eine neue Rechnung erstellen");

        invoiceTypeLabel.setText("Rechnungsart:");

        // Up to 20 invoice types are visible in the dropdown before it scrolls; the four initial
        // items are removed by updateTexts.
        invoiceTypeCombo.setMaximumRowCount(20);
        invoiceTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        chooseButton.setText("auswählen...");
        // The button's listener is an OwnerActionDelegate that holds this panel.
        chooseButton.addActionListener(new OwnerActionDelegate(this));

        sepaCheck.setSelected(true);
        sepaCheck.setText("Eine neue SEPA-Lastschriftaufforderung erstellen");

        accountHolderLabel.setText("Kontoinhaber:");

        ibanLabel.setText("IBAN:");

        bicLabel.setText("BIC:");

        bankLabel.setText("Bank:");

        mandantLabel.setText("Mandant:");

        signingDateLabel.setText("Unterschriftsdatum:");

        emailCheck.setSelected(true);
        emailCheck.setText("Eine neue Rechnung per E-Mail versenden");

        holderField.setText("jTextField3");

        ibanField.setText("jTextField4");

        bicField.setText("jTextField5");

        bankField.setText("jTextField6");

        mandantField.setText("jTextField7");

        signingDateField.setText("jTextField8");

        paymentStatusLabel.setText("Zahlungsstatus:");

        statusGroup.add(paidRadio);
        paidRadio.setSelected(true);
        paidRadio.setText("Bezahlt");

        statusGroup.add(openRadio);
        openRadio.setText("Offen");

        javax.swing.GroupLayout newInvoicePanelLayout = new javax.swing.GroupLayout(newInvoicePanel);
        newInvoicePanel.setLayout(newInvoicePanelLayout);
        newInvoicePanelLayout.setHorizontalGroup(
            newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(newInvoicePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(newInvoiceCheck)
                    .addComponent(sepaCheck)
                    .addComponent(emailCheck)
                    .addGroup(newInvoicePanelLayout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(newInvoicePanelLayout.createSequentialGroup()
                                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(paymentStatusLabel)
                                    .addComponent(invoiceTypeLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(newInvoicePanelLayout.createSequentialGroup()
                                        .addComponent(invoiceTypeCombo, 0, 240, Short.MAX_VALUE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(chooseButton))
                                    .addGroup(newInvoicePanelLayout.createSequentialGroup()
                                        .addComponent(paidRadio)
                                        .addGap(18, 18, 18)
                                        .addComponent(openRadio)
                                        .addGap(0, 0, Short.MAX_VALUE))))
                            .addGroup(newInvoicePanelLayout.createSequentialGroup()
                                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(ibanLabel)
                                    .addComponent(accountHolderLabel)
                                    .addComponent(bicLabel)
                                    .addComponent(bankLabel)
                                    .addComponent(mandantLabel)
                                    .addComponent(signingDateLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(holderField)
                                    .addComponent(ibanField)
                                    .addComponent(bicField)
                                    .addComponent(bankField)
                                    .addComponent(mandantField)
                                    .addGroup(newInvoicePanelLayout.createSequentialGroup()
                                        .addComponent(signingDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE)))))))
                .addContainerGap())
        );
        newInvoicePanelLayout.setVerticalGroup(
            newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(newInvoicePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(newInvoiceCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(invoiceTypeLabel)
                    .addComponent(invoiceTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentStatusLabel)
                    .addComponent(paidRadio)
                    .addComponent(openRadio))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(emailCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(sepaCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(accountHolderLabel)
                    .addComponent(holderField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ibanLabel)
                    .addComponent(ibanField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bicLabel)
                    .addComponent(bicField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankLabel)
                    .addComponent(bankField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(mandantLabel)
                    .addComponent(mandantField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(newInvoicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(signingDateLabel)
                    .addComponent(signingDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(newInvoicePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(newInvoicePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(51, Short.MAX_VALUE))
        );

        mainPanel.add(rightPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // The main panel spans the full width with a preferred width of 1069, and the list panel
        // below takes the remaining height, though the constructor hides it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 1069, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(listPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(listPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel accountHolderLabel;
    private javax.swing.JRadioButton afterEndRadio;
    private javax.swing.JLabel bankLabel;
    private javax.swing.JTextField bankField;
    private javax.swing.JRadioButton beforeStartRadio;
    private javax.swing.JLabel bicLabel;
    private javax.swing.JTextField bicField;
    private javax.swing.JButton chooseButton;
    private javax.swing.JCheckBox emailCheck;
    private javax.swing.JRadioButton halfYearlyRadio;
    /**
     * Holds the five frequency radios that getFrequency and saveToContract read in order from
     * total to yearly.
     */
    private javax.swing.ButtonGroup frequencyGroup;
    private javax.swing.JPanel frequencyPanel;
    private javax.swing.JTextField holderField;
    private javax.swing.JLabel ibanLabel;
    private javax.swing.JTextField ibanField;
    /**
     * The only widget field without private; the static chooser handler reads it through its panel
     * argument.
     */
    javax.swing.JComboBox<String> invoiceTypeCombo;
    private javax.swing.JLabel invoiceTypeLabel;
    private javax.swing.JLabel lastDateLabel;
    private javax.swing.JTextField lastDateField;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel listPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel mandantLabel;
    private javax.swing.JTextField mandantField;
    private javax.swing.JRadioButton monthlyRadio;
    private javax.swing.JCheckBox newInvoiceCheck;
    private javax.swing.JPanel newInvoicePanel;
    private javax.swing.JLabel nextDateLabel;
    private javax.swing.JTextField nextDateField;
    private javax.swing.JRadioButton openRadio;
    private javax.swing.JRadioButton paidRadio;
    private javax.swing.JLabel paymentStatusLabel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JLabel signingDateLabel;
    private javax.swing.JTextField signingDateField;
    private javax.swing.JRadioButton quarterlyRadio;
    private javax.swing.JCheckBox sepaCheck;
    /**
     * Pairs paidRadio and openRadio, which map to the stored payment status "0" and "1".
     */
    private javax.swing.ButtonGroup statusGroup;
    private javax.swing.JTable settlementTable;
    private javax.swing.JPanel settlementTimesPanel;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JRadioButton totalRadio;
    /**
     * Pairs the before-start and after-end radios, whose state is stored as the AbrVorbeginn flag.
     */
    private javax.swing.ButtonGroup typeGroup;
    private javax.swing.JPanel typePanel;
    private javax.swing.JRadioButton yearlyRadio;
    // End of variables declaration//GEN-END:variables
}
