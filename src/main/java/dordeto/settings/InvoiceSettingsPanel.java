/*
 * Swing panel for invoice settings: payment status of new invoices, whether catalog prices are net
 * or gross, the currency symbol and the initial purpose text. The constructor builds four titled
 * sub-panels with GroupLayout and then calls refreshTexts. refreshTexts replaces the built-in
 * German texts with translated ones and loads the current values from the controller. FieldBinder
 * then connects each input back to this panel, so that onAction enables the save button after an
 * edit. SaveListener3 reads the package-private fields and writes them back. The initialized flag
 * is false while refreshTexts overwrites the fields, and isReady reports it.
 */
package dordeto.settings;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;

public final class InvoiceSettingsPanel extends JPanel implements Refreshable
{
    /**
     * Package-private so SaveListener3 can reach the settings and translations; it must be set
     * before refreshTexts runs.
     */
    Controller controller;

    /**
     * False while the constructor or refreshTexts is filling the fields, true otherwise; isReady
     * returns it.
     */
    private boolean initialized = false;

    /**
     * Each ButtonGroup keeps its two radio buttons mutually exclusive, so the save handler only
     * needs to test one button per group.
     */
    private ButtonGroup priceGroup = new ButtonGroup();
    private ButtonGroup statusGroup = new ButtonGroup();
    private JPanel priceBorderPanel = new JPanel();
    private JLabel priceInfoLabel = new JLabel();
    private JRadioButton nettoRadio = new JRadioButton();
    /**
     * Package-private, like the other non-private inputs below, because SaveListener3 reads them
     * directly.
     */
    JRadioButton bruttoRadio = new JRadioButton();
    private JLabel nettoHintLabel = new JLabel();
    private JLabel bruttoHintLabel = new JLabel();
    private JPanel currencyPanel = new JPanel();
    private JLabel currencyHintLabel = new JLabel();
    private JLabel currencyLabel = new JLabel();
    JTextField currencyField = new JTextField();
    private JPanel newInvoicesPanel = new JPanel();
    private JRadioButton openRadio = new JRadioButton();
    JRadioButton paidRadio = new JRadioButton();
    JButton saveButton = new JButton();
    private JPanel purposePanel = new JPanel();
    private JLabel initialValueLabel = new JLabel();
    JTextField purposeField = new JTextField();

    public InvoiceSettingsPanel(Controller controller)
    {
        priceBorderPanel.setBorder(BorderFactory.createTitledBorder("Rechnungspositionen"));
        priceInfoLabel.setText("Alle im Produkt-Katalog gespeicherten Preise sind:");
        priceGroup.add(nettoRadio);
        // Only a default until refreshTexts selects the button matching the stored setting.
        nettoRadio.setSelected(true);
        nettoRadio.setText("Netto-Preise");
        nettoRadio.addActionListener(new NettoPriceListener(this));
        priceGroup.add(bruttoRadio);
        bruttoRadio.setText("Brutto-Preise");
        bruttoRadio.addActionListener(new BruttoPriceListener(this));
        nettoHintLabel.setText("Alle Rechnungspositionen werden mit Netto-Preise angegeben.");
        bruttoHintLabel.setText("Alle Rechnungspositionen werden mit Brutto-Preisen angegeben.");
        GroupLayout priceBorderPanelLayout = new GroupLayout(priceBorderPanel);
        priceBorderPanel.setLayout(priceBorderPanelLayout);
        priceBorderPanelLayout.setHorizontalGroup(
            priceBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(priceBorderPanelLayout.createSequentialGroup().addContainerGap().addGroup(priceBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(nettoRadio).addComponent(priceInfoLabel).addComponent(bruttoRadio).addGroup(priceBorderPanelLayout.createSequentialGroup().addGap(24, 24, 24).addGroup(priceBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(bruttoHintLabel).addComponent(nettoHintLabel)))).addContainerGap(281, 32767)));
        priceBorderPanelLayout.setVerticalGroup(
            priceBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(priceBorderPanelLayout.createSequentialGroup().addContainerGap().addComponent(priceInfoLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(nettoRadio).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(nettoHintLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(bruttoRadio).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(bruttoHintLabel).addContainerGap(-1, 32767)));
        currencyPanel.setBorder(BorderFactory.createTitledBorder("W\u00e4hrung"));
        currencyHintLabel.setText("Diese W\u00e4hrung wird auf allen Rechnungen und Dokumenten angezeigt.");
        currencyLabel.setText("W\u00e4hrungszeichen:");
        // Placeholder text; refreshTexts overwrites it with the stored currency symbol, as it does
        // the purpose field.
        currencyField.setText("jTextField3");
        GroupLayout currencyPanelLayout = new GroupLayout(currencyPanel);
        currencyPanel.setLayout(currencyPanelLayout);
        currencyPanelLayout.setHorizontalGroup(
            currencyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(currencyPanelLayout.createSequentialGroup().addContainerGap().addGroup(currencyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(currencyHintLabel).addGroup(currencyPanelLayout.createSequentialGroup().addComponent(currencyLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(currencyField, -2, 82, -2))).addContainerGap(-1, 32767)));
        currencyPanelLayout.setVerticalGroup(
            currencyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(currencyPanelLayout.createSequentialGroup().addContainerGap().addComponent(currencyHintLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(currencyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(currencyLabel).addComponent(currencyField, -2, -1, -2)).addContainerGap(-1, 32767)));
        newInvoicesPanel.setBorder(BorderFactory.createTitledBorder("Neue Rechnungen"));
        statusGroup.add(openRadio);
        openRadio.setSelected(true);
        openRadio.setText("mit Zahlungsstatus \"offen\"");
        openRadio.addActionListener(new OpenStatusListener(this));
        statusGroup.add(paidRadio);
        paidRadio.setText("mit Zahlungsstatus \"bezahlt\"");
        paidRadio.addActionListener(new PaidStatusListener(this));
        GroupLayout newInvoicesPanelLayout = new GroupLayout(newInvoicesPanel);
        newInvoicesPanel.setLayout(newInvoicesPanelLayout);
        newInvoicesPanelLayout.setHorizontalGroup(
            newInvoicesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(newInvoicesPanelLayout.createSequentialGroup().addContainerGap().addGroup(newInvoicesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(paidRadio).addComponent(openRadio)).addContainerGap(-1, 32767)));
        newInvoicesPanelLayout.setVerticalGroup(
            newInvoicesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(newInvoicesPanelLayout.createSequentialGroup().addContainerGap().addComponent(openRadio).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(paidRadio).addContainerGap(-1, 32767)));
        // The image is looked up at the classpath root; if getResource returns null, the ImageIcon
        // constructor fails and the panel is not built.
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener3(this));
        purposePanel.setBorder(BorderFactory.createTitledBorder("Verwendungszweck"));
        initialValueLabel.setText("Initiale Vorbelegung:");
        purposeField.setText("jTextField2");
        GroupLayout purposePanelLayout = new GroupLayout(purposePanel);
        purposePanel.setLayout(purposePanelLayout);
        purposePanelLayout.setHorizontalGroup(
            purposePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(purposePanelLayout.createSequentialGroup().addContainerGap().addComponent(initialValueLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(purposeField).addContainerGap()));
        purposePanelLayout.setVerticalGroup(
            purposePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(purposePanelLayout.createSequentialGroup().addContainerGap().addGroup(purposePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(initialValueLabel).addComponent(purposeField, -2, -1, -2)).addContainerGap(-1, 32767)));
        GroupLayout panelLayout = new GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(newInvoicesPanel, -1, -1, 32767).addComponent(priceBorderPanel, -1, -1, 32767).addComponent(currencyPanel, -1, -1, 32767).addGroup(panelLayout.createSequentialGroup().addComponent(saveButton).addGap(0, 0, 32767)).addComponent(purposePanel, -1, -1, 32767)).addContainerGap()));
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addGap(12, 12, 12).addComponent(saveButton).addGap(18, 18, 18).addComponent(newInvoicesPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(priceBorderPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(currencyPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(purposePanel, -2, -1, -2).addContainerGap(195, 32767)));

        // Assigned before refreshTexts, which calls translateId and getSettings on this field.
        this.controller = controller;
        refreshTexts();

        // Bindings are added only after refreshTexts has filled the fields. Parameter 1 is used
        // only for the currency field; both values reach onAction.
        FieldBinder.bind(this, nettoRadio, 0);
        FieldBinder.bind(this, bruttoRadio, 0);

        FieldBinder.bind(this, openRadio, 0);
        FieldBinder.bind(this, paidRadio, 0);

        FieldBinder.bind(this, currencyField, 1);

        FieldBinder.bind(this, purposeField, 0);

        initialized = true;
    }

    //REFRESH: All texts set here
    public final void refreshTexts()
    {
        // Cleared so that isReady reports false while the setters below change the inputs.
        initialized = false;

        // Every visible text comes from controller.translateId by numeric id. Calling this method
        // again re-reads all labels and reloads all values.
        saveButton.setText(controller.translateId(4));

        ((TitledBorder)newInvoicesPanel.getBorder()).setTitle(controller.translateId(612));
        openRadio.setText(controller.translateId(614));
        paidRadio.setText(controller.translateId(615));

        ((TitledBorder)priceBorderPanel.getBorder()).setTitle(controller.translateId(294));
        priceInfoLabel.setText(controller.translateId(616));
        nettoRadio.setText(controller.translateId(617));
        bruttoRadio.setText(controller.translateId(618));
        nettoHintLabel.setText(controller.translateId(619));
        bruttoHintLabel.setText(controller.translateId(620));

        ((TitledBorder)currencyPanel.getBorder()).setTitle(controller.translateId(613));
        currencyHintLabel.setText(controller.translateId(621));
        // The colon is appended here and is not part of the translated text.
        currencyLabel.setText(controller.translateId(622) + ":");       

        ((TitledBorder)purposePanel.getBorder()).setTitle(controller.translateId(223));
        initialValueLabel.setText(controller.translateId(623));


        //Init radio buttons
        String newInvoicePaymentStatus = controller.getSettings().getNeueRechnungZahlStatus();
        // Only the exact value "bezahlt" selects paid; "offen" or any other value selects open. A
        // null status throws NullPointerException.
        if(!newInvoicePaymentStatus.equals("bezahlt")) openRadio.setSelected(true);
        else paidRadio.setSelected(true);

        String priceType = controller.getSettings().getPreisenart();
        // Only the exact value "NETTO" selects net; "BRUTTO", "netto" or any other value selects
        // gross. The fallback here is therefore the opposite of the payment-status fallback.
        if(priceType.equals("NETTO")) nettoRadio.setSelected(true);
        else bruttoRadio.setSelected(true);

        String currencySymbol = controller.getCurrencySymbol();
        // Read from the controller, not from the settings object, although SaveListener3 writes
        // the value to both.
        currencyField.setText(currencySymbol);

        purposeField.setText(controller.getSettings().getVerwendungszweck());


        // The fields now match the stored settings, so saving is off until onAction reports an
        // edit.
        saveButton.setEnabled(false);

        initialized = true;
    }
    @Override
    public final boolean isReady()
    {
        // Returns false only while the constructor or refreshTexts is running.
        return initialized;
    }

    //Called by FieldBinder
    @Override
    public final void onAction(int param)
    {
        // Both parameter values enable saving; the branches are identical, so a new parameter
        // needs its own branch here.
        if(param == 0)
        {
            saveButton.setEnabled(true);
        }
        else if(param == 1)
        {
            saveButton.setEnabled(true);
        }
    }
}
