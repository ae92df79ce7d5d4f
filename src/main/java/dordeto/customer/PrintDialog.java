/*
 * Shows a modal dialog for printing an address label: the sender block comes from the
 * MeineAdresseDto entries in the address store, and the recipient block from the KundeDto or
 * AusgempDto passed in. The constructor lays out placeholder texts, centres the dialog, replaces
 * the texts with translations, fills the address combo and then copies the recipient's fields. The
 * combo is bound to field id 1 through FieldBinder, and onAction(1) rebuilds the summary line. The
 * listener classes reach the controller and the text fields through package access and the static
 * helpers.
 */
package dordeto.customer;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.dto.AusgempDto;
import dordeto.dto.KundeDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.Helpers;

public final class PrintDialog extends JDialog
    implements Refreshable
{
    /**
     * The recipient is only checked by type; any other object, or null, leaves the four recipient
     * lines holding their placeholder texts.
     */
    public PrintDialog(Controller controller, Object recipient)
    {
        // Passing true makes the dialog modal over the controller's main frame, so showing it
        // blocks input to that frame until the dialog is hidden.
        super(controller.getMainFrame(), true);
        
        addressPanel = new JPanel();
        nameLabel = new JLabel();
        addressCombo = new JComboBox();
        addressSummary = new JTextField();
        recipientPanel = new JPanel();
        line1Label = new JLabel();
        line2Label = new JLabel();
        line3Label = new JLabel();
        line4Label = new JLabel();
        recipientLine1 = new JTextField();
        recipientLine2 = new JTextField();
        recipientLine3 = new JTextField();
        recipientLine4 = new JTextField();
        cancelButton = new JButton();
        printButton = new JButton();
        // 2 is DISPOSE_ON_CLOSE: closing through the window frame disposes the dialog, while
        // Cancel and Escape only hide it through closeDialog.
        setDefaultCloseOperation(2);
        addressPanel.setBorder(BorderFactory.createTitledBorder("Meine Adresse"));
        nameLabel.setText("Adressname:");
        addressCombo.setModel(new DefaultComboBoxModel(new String[] {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        addressCombo.addActionListener(new AddressSelectionListener(this));
        addressSummary.setText("jTextField1");
        GroupLayout grouplayout = new GroupLayout(addressPanel);
        addressPanel.setLayout(grouplayout);
        grouplayout.setHorizontalGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addContainerGap().addComponent(nameLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(addressCombo, 0, -1, 32767).addComponent(addressSummary)).addContainerGap()));
        grouplayout.setVerticalGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addContainerGap().addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(addressCombo, -2, -1, -2)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(addressSummary, -2, -1, -2).addContainerGap(-1, 32767)));
        recipientPanel.setBorder(BorderFactory.createTitledBorder("Empf\u00E4nger"));
        line1Label.setText("Zeile 1:");
        line2Label.setText("Zeile 2:");
        line3Label.setText("Zeile 3:");
        line4Label.setText("Zeile 4:");
        recipientLine1.setText("jTextField2");
        recipientLine2.setText("jTextField3");
        recipientLine3.setText("jTextField4");
        recipientLine4.setText("jTextField5");
        GroupLayout grouplayout1 = new GroupLayout(recipientPanel);
        recipientPanel.setLayout(grouplayout1);
        grouplayout1.setHorizontalGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout1.createSequentialGroup().addContainerGap().addGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(line4Label).addComponent(line3Label).addComponent(line2Label).addComponent(line1Label)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(recipientLine1).addComponent(recipientLine2).addComponent(recipientLine3).addComponent(recipientLine4)).addContainerGap()));
        grouplayout1.setVerticalGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout1.createSequentialGroup().addContainerGap().addGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(line1Label).addComponent(recipientLine1, -2, -1, -2)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(line2Label).addComponent(recipientLine2, -2, -1, -2)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(line3Label).addComponent(recipientLine3, -2, -1, -2)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(line4Label).addComponent(recipientLine4, -2, -1, -2)).addContainerGap(-1, 32767)));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelButtonListener(this));
        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setText("Drucken");
        printButton.addActionListener(new PrintButtonListener(this));
        GroupLayout grouplayout2 = new GroupLayout(getContentPane());
        getContentPane().setLayout(grouplayout2);
        // A flexible gap of at least 0 and preferably 250 pixels takes up spare width, so the
        // print and cancel buttons sit at the right edge.
        grouplayout2.setHorizontalGroup(grouplayout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout2.createSequentialGroup().addContainerGap().addGroup(grouplayout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(addressPanel, -1, -1, 32767).addComponent(recipientPanel, -1, -1, 32767).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, grouplayout2.createSequentialGroup().addGap(0, 250, 32767).addComponent(printButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))).addContainerGap()));
        grouplayout2.setVerticalGroup(grouplayout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout2.createSequentialGroup().addContainerGap().addComponent(addressPanel, -2, -1, -2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(recipientPanel, -2, -1, -2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(grouplayout2.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(cancelButton, -2, 33, -2).addComponent(printButton, -2, 33, -2)).addContainerGap(-1, 32767)));
        
        // pack has to run before the centring below, because getWidth and getHeight reflect the
        // laid-out size only after it.
        pack();
        app = controller;
        data = recipient;
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(27, 0);
        // Condition 2 is WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever child
        // component has focus.
        getRootPane().registerKeyboardAction(new EscapeKeyListener(this), escapeKeyStroke, 2);
        // This centres on the whole Toolkit screen size; for example, a screen 1920 wide and a
        // dialog 500 wide give i = (1920 - 500) / 2 = 710.
        int i = Toolkit.getDefaultToolkit().getScreenSize().width - getWidth();
        i /= 2;
        int j = (Toolkit.getDefaultToolkit().getScreenSize().height - getHeight()) / 2;
        if(Controller.isLinux())
        {
            // center horizontally on the first screen device
            GraphicsDevice screenDevices[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            // With no screen devices, setLocation is never called and the dialog keeps its default
            // location; in the Linux branch the vertical value j still comes from the Toolkit
            // height.
            if(screenDevices.length > 0)
            {
                
                // Only the device's width is used, not its x offset; a first device 1280 wide and
                // a dialog 500 wide give i = 390.
                i = screenDevices[0].getDefaultConfiguration().getBounds().width;
                i = (i - getWidth()) / 2;
                setLocation(i, j);
            }
        } else
        {
            setLocation(i, j);
        }
        // populateForm reads app, so this call must come after app is assigned above.
        populateForm();
        if(data instanceof KundeDto)
        {
            KundeDto kundedto = (KundeDto)data;
            recipientLine1.setText(kundedto.getEmpfaenger1());
            recipientLine2.setText(kundedto.getEmpfaenger2());
            recipientLine3.setText(kundedto.getStrasse());
            // trim removes the separator when one part is empty; for example, getPlz value 12345
            // with an empty getOrt yields 12345 without a trailing space.
            recipientLine4.setText((kundedto.getPlz() + " " + kundedto.getOrt()).trim());
        } else
        if(data instanceof AusgempDto)
        {
            AusgempDto ausgempdto = (AusgempDto)data;
            recipientLine1.setText(ausgempdto.getEmpfaenger1());
            recipientLine2.setText(ausgempdto.getEmpfaenger2());
            recipientLine3.setText(ausgempdto.getStrasse());
            recipientLine4.setText((ausgempdto.getPlz() + " " + ausgempdto.getOrt()).trim());
        }
        // Field id 1 here must match the id that onAction() checks to update the address summary.
        FieldBinder.bind(this, addressCombo, 1);
        // ready becomes true only after layout, filling and binding are done, so isReady returns
        // false for the whole constructor run.
        ready = true;
    }

    /**
     * Replaces each visible text with a translation looked up by numeric id, refills the address
     * combo from the address store, picks the default address and builds the summary.
     */
    private void populateForm()
    {
        setTitle(app.translateId(1295));
        ((TitledBorder)addressPanel.getBorder()).setTitle(app.translateId(206));
        nameLabel.setText(app.translateId(595) + ":");
        ((TitledBorder)recipientPanel.getBorder()).setTitle(app.translateId(536));
        line1Label.setText(app.translateId(92) + ":");
        line2Label.setText(app.translateId(93) + ":");
        line3Label.setText(app.translateId(94) + ":");
        line4Label.setText(app.translateId(95) + ":");
        cancelButton.setText(app.translateId(5));
        printButton.setText(app.translateId(190));
        addressCombo.removeAllItems();
        String s = "";
        MeineAdresseDto meineadressedto;
        // The loop's update clause adds each address name only after the body has checked that
        // address, so the names keep store order.
        for(Iterator iterator = app.getDatabase().getAddressStore().getAdressen().iterator(); iterator.hasNext(); addressCombo.addItem(meineadressedto.getAdressName()))
        {
            meineadressedto = (MeineAdresseDto)iterator.next();
            // Only the exact string J marks a default; if several addresses carry it, the last one
            // in the store wins because s is overwritten each time.
            if(meineadressedto.getIsDefault().equals("J"))
                s = meineadressedto.getAdressName();
        }

        // s keeps its initial value when no address is flagged; Helpers.selectOrAddItem receives
        // it in either case, and the summary is then built from whatever the combo has selected.
        Helpers.selectOrAddItem(s, addressCombo);
        updateAddressSummary();
    }

    /**
     * Rebuilds the summary line from the address whose name is selected; the combo must have a
     * selected item, because toString is called on it directly.
     */
    private void updateAddressSummary()
    {
        String s = addressCombo.getSelectedItem().toString();
        MeineAdresseDto meineadressedto = app.getDatabase().getAddressStore().findByAdressName(s);
        // When no stored address has the selected name, the summary keeps its previous text.
        if(meineadressedto != null)
        {
            // The three lines are joined with spaced dashes; for example, A, B and C become A - B
            // - C.
            String s1 = meineadressedto.getZeile0() + " - " + meineadressedto.getZeile1() + " - " + meineadressedto.getZeile2();
            addressSummary.setText(s1);
        }
    }

    @Override
    public final boolean isReady()
    {
        return ready;
    }

    /**
     * Called with the id that was given to FieldBinder.bind; only id 1, the address combo,
     * triggers a summary rebuild, and other ids are ignored.
     */
    @Override
    public final void onAction(int field)
    {
        if(field == 1)
            updateAddressSummary();
    }

    static Controller controllerOf(PrintDialog printdialog)
    {
        
        return printdialog.app;
    }

    /**
     * Hides the dialog without disposing it, so the dialog and its field contents remain and can
     * be shown again; both Cancel and Escape end here.
     */
    static void closeDialog(PrintDialog printdialog)
    {
        
        printdialog.setVisible(false);
    }

    Controller app;
    private Object data;
    private boolean ready;
    private JButton cancelButton;
    private JButton printButton;
    private JComboBox addressCombo;
    private JLabel nameLabel;
    private JLabel line1Label;
    private JLabel line2Label;
    private JLabel line3Label;
    private JLabel line4Label;
    private JPanel addressPanel;
    private JPanel recipientPanel;
    /**
     * Package-private so that PrintButtonListener can read the summary and the four recipient
     * lines at click time.
     */
    JTextField addressSummary;
    JTextField recipientLine1;
    JTextField recipientLine2;
    JTextField recipientLine3;
    JTextField recipientLine4;
}
