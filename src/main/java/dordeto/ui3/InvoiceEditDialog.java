/*
 * Displays one contract billing record in a modal dialog where only two flags, mail sent and SEPA
 * direct debit created, can be changed; every text field is read-only. The constructor builds the
 * form through initComponents, keeps the controller, record and callback, positions the window,
 * replaces the built-in German texts with translated ones and fills the fields from the record.
 * Saving, from the save button or from onAction with state 0, copies the two check boxes into the
 * record, updates it in the controller's file data, passes it to the callback and hides the
 * dialog. Cancel and Escape only hide it.
 */
package dordeto.ui3;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.VertragsabrechnungDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;

/**
 * As a Refreshable it reports ready only once the constructor has filled every field, and it
 * treats action state 0 as a request to save.
 */
public final class InvoiceEditDialog extends JDialog implements Refreshable {

    /**
     * The owner is the controller's main frame and the modal flag is true, so a caller's
     * setVisible(true) blocks until the dialog is hidden. The record reference is stored as given,
     * and save later writes into this same object.
     */
    public InvoiceEditDialog(Controller app, VertragsabrechnungDto invoice, Callback template) {
        super(app.getMainFrame(), true);
        // Must run before anything else here, because every label, field, panel and button used
        // below is created inside it; it also ends with pack, which gives the dialog its real
        // size.
        initComponents();
        this.app = app;
        this.invoice = invoice;
        this.template = template;

        // Escape-Taste: simuliere Klick auf "Abbrechen"-Button
        getRootPane().registerKeyboardAction(new EscapeKeyListener2(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Dialog mittig darstellen
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int screenWidth = screenSize.width;
        int screenHeight = screenSize.height;
        // Width and height are the packed size from initComponents, so the position below centres
        // the laid-out dialog rather than an empty zero-sized window.
        int boxWidth = getWidth();
        int boxHeight = getHeight();
        // Example: a 1920 by 1080 screen and a 500 by 600 dialog give x = (1920 - 500) / 2 = 710
        // and y = (1080 - 600) / 2 = 240.
        int x = (screenWidth - boxWidth) / 2;
        int y = (screenHeight - boxHeight) / 2;
        // On Linux only the horizontal position is taken from the first device, so the dialog
        // centres across that device's width while y still uses the full screen height.
        if (Controller.isLinux()) {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] devices = ge.getScreenDevices();
            // When no screen device is reported, setLocation is skipped entirely and the dialog
            // keeps its default position.
            if (devices.length > 0) {
                // Example: a first device 1280 wide and a dialog 500 wide give x = (1280 - 500) /
                // 2 = 390.
                x = (devices[0].getDefaultConfiguration().getBounds().width - getWidth()) / 2;
                setLocation(x, y);
            }
        } else {
            setLocation(x, y);
        }

        // The title is a fixed German string, unlike the labels and buttons below, which go
        // through translateId.
        setTitle("Abrechnung ändern");

        ((TitledBorder)generalPanel.getBorder()).setTitle(app.translateId(274));
        // Every label text is looked up by numeric id through translateId and gets a colon
        // appended; these calls overwrite the German defaults set in initComponents, so the
        // defaults only show if this code is skipped.
        billingNumberLabel.setText(app.translateId(836) + ":");
        dateLabel.setText(app.translateId(175) + ":");
        timeLabel.setText(app.translateId(833) + ":");
        contractNumberLabel.setText(app.translateId(719) + ":");
        contractTypeLabel.setText(app.translateId(714) + ":");
        billingPeriodLabel.setText(app.translateId(837) + ":");

        ((TitledBorder)invoicePanel.getBorder()).setTitle(app.translateId(56));
        invoiceNumberLabel.setText(app.translateId(177) + ":");
        netAmountLabel.setText(app.translateId(838) + ":");
        grossAmountLabel.setText(app.translateId(839) + ":");
        customerNumberLabel.setText(app.translateId(180) + ":");
        customerNameLabel.setText(app.translateId(336) + ":");

        ((TitledBorder)mailPanel.getBorder()).setTitle(app.translateId(15));
        // Check box captions are translated without a colon, since they are not followed by a
        // field.
        mailSentCheckBox.setText(app.translateId(834));

        ((TitledBorder)sepaPanel.getBorder()).setTitle(app.translateId(828));
        sepaCreatedCheckBox.setText(app.translateId(835));

        // Both amount fields get the controller's currency symbol as a separate label placed to
        // their right, the first for net and the second for gross.
        extraLabel1.setText(app.getCurrencySymbol());
        extraLabel2.setText(app.getCurrencySymbol());

        // The buttons keep the icons set in initComponents; only their captions are replaced here.
        saveButton.setText(app.translateId(4));
        cancelButton.setText(app.translateId(5));

        // All twelve text fields are read-only; save never reads them, so making one editable
        // would not persist any change typed into it.
        billingNumberField.setEditable(false);
        dateField.setEditable(false);
        timeField.setEditable(false);
        contractNumberField.setEditable(false);
        contractTypeField.setEditable(false);
        periodFromField.setEditable(false);
        periodToField.setEditable(false);
        invoiceNumberField.setEditable(false);
        netAmountField.setEditable(false);
        grossAmountField.setEditable(false);
        customerNumberField.setEditable(false);
        customerNameField.setEditable(false);
        // Read-only fields take the panel's background so they look unlike input fields; fields on
        // invoicePanel also use generalPanel's colour, which assumes both panels share one
        // background.
        billingNumberField.setBackground(generalPanel.getBackground());
        dateField.setBackground(generalPanel.getBackground());
        timeField.setBackground(generalPanel.getBackground());
        contractNumberField.setBackground(generalPanel.getBackground());
        contractTypeField.setBackground(generalPanel.getBackground());
        periodFromField.setBackground(generalPanel.getBackground());
        periodToField.setBackground(generalPanel.getBackground());
        invoiceNumberField.setBackground(generalPanel.getBackground());
        netAmountField.setBackground(generalPanel.getBackground());
        grossAmountField.setBackground(generalPanel.getBackground());
        customerNumberField.setBackground(generalPanel.getBackground());
        customerNameField.setBackground(generalPanel.getBackground());

        // Fields are filled only after the labels; the creation timestamp feeds two fields, a date
        // formatted through the controller-aware helper and a time fixed to the HH:mm:ss pattern.
        billingNumberField.setText(invoice.getNummer());
        String datum = InvoiceHtmlBuilder.formatDateWithPattern(app, invoice.getCreateTimestamp());
        String zeit = InvoiceHtmlBuilder.formatDate("HH:mm:ss", invoice.getCreateTimestamp());
        dateField.setText(datum);
        timeField.setText(zeit);
        contractNumberField.setText(invoice.getVertragsnummer());
        contractTypeField.setText(invoice.getVertragsart());
        // The period bounds go through formatDateString, which takes the record's stored start and
        // end values rather than a timestamp.
        periodFromField.setText(InvoiceHtmlBuilder.formatDateString(app, invoice.getAb()));
        periodToField.setText(InvoiceHtmlBuilder.formatDateString(app, invoice.getBis()));
        invoiceNumberField.setText(invoice.getRechnungsnummer());
        // Amounts are shown via toString with no currency formatting or rounding; a null netto or
        // brutto would throw a NullPointerException here and stop construction before initialized
        // is set.
        netAmountField.setText(invoice.getNetto().toString());
        grossAmountField.setText(invoice.getBrutto().toString());
        customerNumberField.setText(invoice.getKundenNummer());
        customerNameField.setText(invoice.getKundenName());

        // The check boxes start from the record's stored flags, so saving without touching them
        // writes the same values back.
        mailSentCheckBox.setSelected(invoice.isMailVerschickt());
        sepaCreatedCheckBox.setSelected(invoice.isSepaErstellt());

        // Set as the very last step, so isReady stays false while any field above is still being
        // filled or if an exception interrupts construction.
        initialized = true;
    }

    // WARNING: Do NOT modify this code. The content of this method is always
    // regenerated by the Form Editor.
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code"> 
        generalPanel = new JPanel();
        billingNumberLabel = new JLabel();
        billingNumberField = new JTextField();
        dateLabel = new JLabel();
        timeLabel = new JLabel();
        contractNumberLabel = new JLabel();
        contractTypeLabel = new JLabel();
        billingPeriodLabel = new JLabel();
        dateField = new JTextField();
        timeField = new JTextField();
        contractNumberField = new JTextField();
        contractTypeField = new JTextField();
        periodFromField = new JTextField();
        separatorLabel = new JLabel();
        periodToField = new JTextField();
        invoicePanel = new JPanel();
        invoiceNumberLabel = new JLabel();
        netAmountLabel = new JLabel();
        grossAmountLabel = new JLabel();
        customerNumberLabel = new JLabel();
        customerNameLabel = new JLabel();
        invoiceNumberField = new JTextField();
        netAmountField = new JTextField();
        grossAmountField = new JTextField();
        customerNumberField = new JTextField();
        customerNameField = new JTextField();
        extraLabel1 = new JLabel();
        extraLabel2 = new JLabel();
        mailPanel = new JPanel();
        mailSentCheckBox = new JCheckBox();
        sepaPanel = new JPanel();
        sepaCreatedCheckBox = new JCheckBox();
        cancelButton = new JButton();
        saveButton = new JButton();

        // Closing through the window frame disposes the dialog, whereas cancel, Escape and save
        // only hide it and leave it reusable.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Texts set throughout this method are German defaults; the constructor replaces the panel
        // titles, labels, check box and button captions afterwards.
        generalPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Allgemein"));

        billingNumberLabel.setText("Abrechnungsnummer:");

        // Placeholder texts like this one are overwritten with record values in the constructor.
        billingNumberField.setText("jTextField1");

        dateLabel.setText("Datum:");

        timeLabel.setText("Zeit:");

        contractNumberLabel.setText("Vertragsnummer:");

        contractTypeLabel.setText("Vertragsart:");

        billingPeriodLabel.setText("Abrechnungszeitraum:");

        dateField.setText("jTextField2");

        timeField.setText("jTextField3");

        contractNumberField.setText("jTextField4");

        contractTypeField.setText("jTextField5");

        periodFromField.setText("jTextField6");

        // The dash between the two period fields is the only label the constructor does not
        // translate.
        separatorLabel.setText("-");

        periodToField.setText("jTextField7");

        // Each panel gets its own GroupLayout, bound to that panel both in the constructor call
        // and in setLayout.
        GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
        generalPanel.setLayout(generalPanelLayout);
        // Two columns: labels right-aligned in one parallel group, fields left-aligned in the
        // next, after an unrelated-sized gap. Date and time fields stretch to a common width with
        // a preferred 90, the two period fields are fixed at 90 each, contract and billing number
        // share a preferred 130, and a stretchable gap preferring 77 soaks up spare width.
        generalPanelLayout.setHorizontalGroup(
                generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(billingPeriodLabel)
                .addComponent(contractTypeLabel)
                .addComponent(contractNumberLabel)
                .addComponent(timeLabel)
                .addComponent(dateLabel)
                .addComponent(billingNumberLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contractTypeField)
                .addGroup(generalPanelLayout.createSequentialGroup()
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(timeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addComponent(dateField, GroupLayout.Alignment.LEADING))
                .addGroup(generalPanelLayout.createSequentialGroup()
                .addComponent(periodFromField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(periodToField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(contractNumberField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addComponent(billingNumberField, GroupLayout.Alignment.LEADING)))
                .addGap(0, 77, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // Rows stack top to bottom with each label baseline-aligned to its field; the period row
        // puts both date fields and the dash on one baseline, and the growing bottom gap sends
        // extra height below the last row.
        generalPanelLayout.setVerticalGroup(
                generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(billingNumberLabel)
                .addComponent(billingNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(dateLabel)
                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(timeLabel)
                .addComponent(timeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(contractNumberLabel)
                .addComponent(contractNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(contractTypeLabel)
                .addComponent(contractTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(billingPeriodLabel)
                .addComponent(periodFromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(separatorLabel)
                .addComponent(periodToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        invoicePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Rechnung"));

        invoiceNumberLabel.setText("Rechnungsnummer:");

        netAmountLabel.setText("Netto-Betrag:");

        grossAmountLabel.setText("Brutto-Betrag:");

        customerNumberLabel.setText("Kundennummer:");

        customerNameLabel.setText("Kundenname:");

        invoiceNumberField.setText("jTextField8");

        // Both amount fields are right-aligned so the numbers line up at their ends.
        netAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
        netAmountField.setText("jTextField9");

        grossAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
        grossAmountField.setText("jTextField10");

        customerNumberField.setText("jTextField11");

        customerNameField.setText("jTextField12");

        extraLabel1.setText("jLabel13");

        extraLabel2.setText("jLabel14");

        // Number and amount fields stretch to a common width preferring 130, the currency labels
        // form a column right of them, and the customer name field alone spans the whole right
        // column.
        GroupLayout invoicePanelLayout = new GroupLayout(invoicePanel);
        invoicePanel.setLayout(invoicePanelLayout);
        invoicePanelLayout.setHorizontalGroup(
                invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(invoicePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(customerNameLabel)
                .addComponent(customerNumberLabel)
                .addComponent(grossAmountLabel)
                .addComponent(netAmountLabel)
                .addComponent(invoiceNumberLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(invoicePanelLayout.createSequentialGroup()
                .addGroup(invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(invoiceNumberField)
                .addComponent(netAmountField)
                .addComponent(grossAmountField, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addComponent(customerNumberField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(extraLabel1)
                .addComponent(extraLabel2))
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(customerNameField))
                .addContainerGap())
                );
        // The currency labels share the baseline of the net and gross rows, so each symbol sits
        // level with its amount.
        invoicePanelLayout.setVerticalGroup(
                invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(invoicePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(invoiceNumberLabel)
                .addComponent(invoiceNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(netAmountLabel)
                .addComponent(netAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(extraLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(grossAmountLabel)
                .addComponent(grossAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(extraLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(customerNumberLabel)
                .addComponent(customerNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(invoicePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(customerNameLabel)
                .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        mailPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("E-Mail"));

        mailSentCheckBox.setText("Rechnung ist per E-Mail versendet");

        // The mail and SEPA panels each hold one check box with container gaps around it and a
        // growing gap taking the rest of the width and height.
        GroupLayout mailPanelLayout = new GroupLayout(mailPanel);
        mailPanel.setLayout(mailPanelLayout);
        mailPanelLayout.setHorizontalGroup(
                mailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mailSentCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        mailPanelLayout.setVerticalGroup(
                mailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mailSentCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        sepaPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("SEPA"));

        sepaCreatedCheckBox.setText("SEPA-Lastschrift ist erstellt");

        GroupLayout sepaPanelLayout = new GroupLayout(sepaPanel);
        sepaPanel.setLayout(sepaPanelLayout);
        sepaPanelLayout.setHorizontalGroup(
                sepaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sepaPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sepaCreatedCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        sepaPanelLayout.setVerticalGroup(
                sepaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sepaPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sepaCreatedCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // Both icons are loaded as classpath resources from the root by these exact names,
        // including the space in the save icon's name.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        // Cancel hides the dialog through CancelListener2 and leaves the record as it was.
        cancelButton.addActionListener(new CancelListener2(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        // SaveListener2 calls save, the same method onAction reaches with state 0.
        saveButton.addActionListener(new SaveListener2(this));

        // All four panels stretch to the dialog width; a growing leading gap pushes the buttons to
        // the right edge, save first and cancel last.
        GroupLayout layout2 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout2);
        layout2.setHorizontalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(generalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(invoicePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(sepaPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout2.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)))
                .addContainerGap())
                );
        // Panels keep their preferred heights and stack in order, with both buttons on one
        // baseline below them.
        layout2.setVerticalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                .addContainerGap()
                .addComponent(generalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(invoicePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mailPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sepaPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(saveButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // pack sizes the dialog to the layout's preferred size; the constructor's centring reads
        // this size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Validation comes before any write: a new InvoiceHelper is asked for messages, and if it has
     * any, they are shown through the controller and the method returns. Otherwise the two flags
     * are copied into the record, the file data is updated, the callback receives the record and
     * the dialog is hidden.
     */
    final void save() {
        boolean valid = true;
        InvoiceHelper invoiceHelper = new InvoiceHelper();
        if (invoiceHelper.hasMessages()) {
            invoiceHelper.showErrors(app);
            valid = false;
        }
        // Returning here leaves the record untouched and the dialog still visible.
        if (!valid) {return;}

        // Only these two flags come from the form; no text field is read back.
        invoice.setMailVerschickt(mailSentCheckBox.isSelected());
        invoice.setSepaErstellt(sepaCreatedCheckBox.isSelected());
        // The update happens before the callback, so the callback receives the object that was
        // just written, flags included.
        app.getDatabase().getFileData().update(invoice);
        template.accept(invoice);

        // The dialog is only hidden here, not disposed; a caller blocked in the modal
        // setVisible(true) resumes at this point.
        setVisible(false);
    }

    /**
     * Returns false until the constructor's final step, so a caller checking during construction
     * sees the dialog as not ready.
     */
    @Override
    public final boolean isReady() {return initialized;}

    /**
     * Only state 0 triggers save; any other value is ignored.
     */
    @Override
    public final void onAction(int newState) {
        if (newState == 0) {
            save();
        }
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JLabel billingNumberLabel;
    private JTextField billingNumberField;
    private JLabel dateLabel;
    private JLabel timeLabel;
    private JLabel contractNumberLabel;
    private JLabel contractTypeLabel;
    private JLabel billingPeriodLabel;
    private JTextField dateField;
    private JTextField timeField;
    private JTextField contractNumberField;
    private JTextField contractTypeField;
    private JTextField periodFromField;
    private JLabel separatorLabel;
    private JTextField periodToField;
    private JLabel invoiceNumberLabel;
    private JLabel netAmountLabel;
    private JLabel grossAmountLabel;
    private JLabel customerNumberLabel;
    private JLabel customerNameLabel;
    private JTextField invoiceNumberField;
    private JTextField netAmountField;
    private JTextField grossAmountField;
    private JTextField customerNumberField;
    private JTextField customerNameField;
    private JCheckBox mailSentCheckBox;
    private JCheckBox sepaCreatedCheckBox;
    private JPanel generalPanel;
    private JPanel invoicePanel;
    private JPanel mailPanel;
    private JPanel sepaPanel;
    /**
     * Holds the currency symbol shown next to the net amount.
     */
    private JLabel extraLabel1;
    /**
     * Holds the currency symbol shown next to the gross amount.
     */
    private JLabel extraLabel2;
    private JButton cancelButton;
    private JButton saveButton;
    // Ende Variablendeklaration//GEN-END:variables

    private Controller app;
    private VertragsabrechnungDto invoice;
    /**
     * Receives the record after a save that passed validation.
     */
    private Callback template;
    private boolean initialized = false;

}
