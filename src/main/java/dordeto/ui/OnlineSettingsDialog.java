/*
 * Shows a modal form that is pre-filled with the default sender address, the price type, two
 * invoice text blocks and four footer columns, all read through the controller's database services
 * when the dialog is built. When ok runs, the form is sent as one HTTP GET request whose query
 * string holds a freshly generated four-block code and every field value. The user is then shown
 * that code, or an error message if the request fails. The controller handles the wait state, the
 * message titles and opening the help page in a browser. Escape disposes the dialog; submit only
 * hides it.
 */
package dordeto.ui;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.EinstellungenDto;
import dordeto.dto.FooterDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.TextvorlageDto;

/**
 * The text fields, text areas and the net-price radio button are package-private rather than
 * private, so code elsewhere in this package can read them; the labels, panels and scroll panes
 * stay private.
 */
public final class OnlineSettingsDialog extends javax.swing.JDialog {

    /**
     * Assigned in the constructor only after initComponents and the Escape binding have run; ok
     * and reset both depend on it being set.
     */
    Controller controller;

    public OnlineSettingsDialog(java.awt.Frame parent, Controller parentController) {
        super(parent, true);

        java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
        java.awt.Dimension screenSize = toolkit.getScreenSize();
        // The width is fixed at 856 and the height follows the screen, for example 1080 - 50 =
        // 1030. This must come before initComponents, because the pack call at the end of that
        // method sizes the dialog from this preferred size.
        this.setPreferredSize(new java.awt.Dimension(856, screenSize.height - 50));

        // Creates every field and area. It has to run before the setText calls below, which would
        // otherwise hit null references.
        initComponents();

        javax.swing.KeyStroke ks = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // With WHEN_IN_FOCUSED_WINDOW, Escape triggers no matter which child component has focus,
        // and CloseListener then disposes the dialog.
        this.getRootPane().registerKeyboardAction(new CloseListener(), ks, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);

        controller = parentController;
        
        MeineAdresseDto settingsDto=controller.getDatabase().getSettingsService().getDefaultAdresse();

        addressLine1Field.setText(settingsDto.getZeile0());
        addressLine2Field.setText(settingsDto.getZeile1());
        addressLine3Field.setText(settingsDto.getZeile2());
        addressLine4Field.setText(settingsDto.getZeile3());
        addressLine5Field.setText(settingsDto.getZeile4());
        addressLine6Field.setText(settingsDto.getZeile5());
        addressLine7Field.setText(settingsDto.getZeile6());
        addressLine8Field.setText(settingsDto.getZeile7());
        addressLine9Field.setText(settingsDto.getZeile8());
        addressLine10Field.setText(settingsDto.getZeile9());

        EinstellungenDto settingsProps=controller.getSettings();
        // The comparison is exact and case-sensitive, so any value other than "NETTO" selects
        // gross prices. Calling equals on a null price type would throw a NullPointerException.
        if (settingsProps.getPreisenart().equals("NETTO")) {
            netPriceButton.setSelected(true);
        } else {
            grossPriceButton.setSelected(true);
        }
        
        // Only text1 and text2 of the default template are shown. Nothing in this dialog writes
        // them back to the database.
        TextvorlageDto textVorlage=controller.getDatabase().getSteuerService().getDefaultTemplate();
        
        text1Area.setText(textVorlage.getText1());
        text2Area.setText(textVorlage.getText2());
        
        // The four footer columns go into four separate text areas, in the same order as the
        // col1..col4 parameters that ok sends.
        FooterDto footerDto=controller.getDatabase().getZahlungService().findDefaultFooter();
        
        col1Area.setText(footerDto.getCol1());
        col2Area.setText(footerDto.getCol2());
        col3Area.setText(footerDto.getCol3());
        col4Area.setText(footerDto.getCol4());


        // getWidth already holds the packed width here. For example, on a 1920-pixel screen with
        // an 856-pixel dialog, x = (1920 - 856) / 2 = 532.
        int x = (screenSize.width - this.getWidth()) / 2;
        if (Controller.isLinux()) {
            // centre on the first screen; without any screen the location is left as it is
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            // Only the first device is used, even when there are several. For example, a
            // 1280-pixel-wide first screen gives x = (1280 - 856) / 2 = 212.
            GraphicsDevice[] gs = ge.getScreenDevices();
            if (gs.length > 0) {
                GraphicsConfiguration gc = gs[0].getDefaultConfiguration();
                Rectangle gcBounds = gc.getBounds();
                int maxX = gcBounds.width;
                x = (maxX - this.getWidth()) / 2;
                this.setLocation(x, 0);
            }
        } else {
            // Outside Linux the Toolkit screen width is used as it is, and y is always 0, so the
            // dialog touches the top edge.
            this.setLocation(x, 0);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The widgets are created first and configured afterwards. The layouts below may only
        // reference components that already exist.
        priceTypeGroup = new javax.swing.ButtonGroup();
        addressPanel = new javax.swing.JPanel();
        addressLine2Field = new javax.swing.JTextField();
        addressLine3Field = new javax.swing.JTextField();
        addressLine1Field = new javax.swing.JTextField();
        line1Label = new javax.swing.JLabel();
        line2Label = new javax.swing.JLabel();
        line3Label = new javax.swing.JLabel();
        addressLine4Field = new javax.swing.JTextField();
        addressLine5Field = new javax.swing.JTextField();
        addressLine6Field = new javax.swing.JTextField();
        addressLine7Field = new javax.swing.JTextField();
        addressLine8Field = new javax.swing.JTextField();
        addressLine9Field = new javax.swing.JTextField();
        addressLine10Field = new javax.swing.JTextField();
        line4Label = new javax.swing.JLabel();
        line5Label = new javax.swing.JLabel();
        line6Label = new javax.swing.JLabel();
        line7Label = new javax.swing.JLabel();
        line8Label = new javax.swing.JLabel();
        line9Label = new javax.swing.JLabel();
        line10Label = new javax.swing.JLabel();
        templatePanel = new javax.swing.JPanel();
        textBlock1Label = new javax.swing.JLabel();
        text1Scroll = new javax.swing.JScrollPane();
        text1Area = new javax.swing.JTextArea();
        textBlock2Label = new javax.swing.JLabel();
        text2Scroll = new javax.swing.JScrollPane();
        text2Area = new javax.swing.JTextArea();
        pricesPanel = new javax.swing.JPanel();
        netPriceButton = new javax.swing.JRadioButton();
        grossPriceButton = new javax.swing.JRadioButton();
        pricesInfoLabel = new javax.swing.JLabel();
        footerPanel = new javax.swing.JPanel();
        col1Scroll = new javax.swing.JScrollPane();
        col1Area = new javax.swing.JTextArea();
        col2Scroll = new javax.swing.JScrollPane();
        col2Area = new javax.swing.JTextArea();
        col3Scroll = new javax.swing.JScrollPane();
        col3Area = new javax.swing.JTextArea();
        col4Scroll = new javax.swing.JScrollPane();
        col4Area = new javax.swing.JTextArea();
        column1Label = new javax.swing.JLabel();
        column2Label = new javax.swing.JLabel();
        column3Label = new javax.swing.JLabel();
        column4Label = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, as Escape does, rather than just
        // hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Einstellungen senden");

        addressPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Adressdaten"));

        // The placeholder texts here and below are always overwritten by the constructor after
        // initComponents returns.
        addressLine2Field.setText("jTextField2");

        addressLine3Field.setText("jTextField3");

        addressLine1Field.setText("jTextField1");

        line1Label.setText("Zeile 1:");

        line2Label.setText("Zeile 2:");

        line3Label.setText("Zeile 3:");

        addressLine4Field.setText("jTextField4");

        addressLine5Field.setText("jTextField5");

        addressLine6Field.setText("jTextField6");

        addressLine7Field.setText("jTextField7");

        addressLine8Field.setText("jTextField8");

        addressLine9Field.setText("jTextField9");

        addressLine10Field.setText("jTextField10");

        line4Label.setText("Zeile 4:");

        line5Label.setText("Zeile 5:");

        line6Label.setText("Zeile 6:");

        line7Label.setText("Zeile 7:");

        line8Label.setText("Zeile 8:");

        line9Label.setText("Zeile 9:");

        line10Label.setText("Zeile 10:");

        // The horizontal layout has two columns: labels aligned to the right edge, then the ten
        // fields.
        javax.swing.GroupLayout addressPanelLayout = new javax.swing.GroupLayout(addressPanel);
        addressPanel.setLayout(addressPanelLayout);
        addressPanelLayout.setHorizontalGroup(
            addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(line1Label)
                    .addComponent(line2Label)
                    .addComponent(line3Label)
                    .addComponent(line4Label)
                    .addComponent(line5Label)
                    .addComponent(line6Label)
                    .addComponent(line7Label)
                    .addComponent(line8Label)
                    .addComponent(line9Label)
                    .addComponent(line10Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(addressLine6Field, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressLine1Field, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
                    .addComponent(addressLine2Field, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressLine3Field, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressLine4Field, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressLine5Field, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressLine7Field, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressLine8Field, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressLine9Field, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressLine10Field, javax.swing.GroupLayout.Alignment.LEADING))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The first row is aligned at the trailing edge and rows 2 to 10 on the text baseline,
        // with a related gap between each pair of rows.
        addressPanelLayout.setVerticalGroup(
            addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(line1Label)
                    .addComponent(addressLine1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLine2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(line2Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLine3Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(line3Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLine4Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(line4Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLine5Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(line5Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLine6Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(line6Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLine7Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(line7Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLine8Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(line8Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLine9Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(line9Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLine10Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(line10Label))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        templatePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Rechnungsvorlage"));

        textBlock1Label.setText("Textblock 1:");

        text1Area.setColumns(20);
        // Style 0 is Font.PLAIN. Together with 20 columns and 5 rows, this sets the area's
        // preferred size inside its scroll pane.
        text1Area.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        text1Area.setRows(5);
        text1Scroll.setViewportView(text1Area);

        textBlock2Label.setText("Textblock 2:");

        text2Area.setColumns(20);
        text2Area.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        text2Area.setRows(5);
        text2Scroll.setViewportView(text2Area);

        javax.swing.GroupLayout templatePanelLayout = new javax.swing.GroupLayout(templatePanel);
        templatePanel.setLayout(templatePanelLayout);
        // Both text scroll panes prefer 714 pixels and may grow without limit, so they take up
        // whatever width the labels leave.
        templatePanelLayout.setHorizontalGroup(
            templatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(templatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(templatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(textBlock1Label)
                    .addComponent(textBlock2Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(templatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(text2Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 714, Short.MAX_VALUE)
                    .addComponent(text1Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 714, Short.MAX_VALUE))
                .addContainerGap())
        );
        templatePanelLayout.setVerticalGroup(
            templatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(templatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(templatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(text1Scroll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(textBlock1Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(templatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(textBlock2Label)
                    .addComponent(text2Scroll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pricesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Rechnerische Angaben"));

        // Adding both radio buttons to the same group keeps exactly one selected. The net default
        // set here is replaced in the constructor by the stored price type.
        priceTypeGroup.add(netPriceButton);
        netPriceButton.setSelected(true);
        netPriceButton.setText("Netto-Preise");

        priceTypeGroup.add(grossPriceButton);
        grossPriceButton.setText("Brutto-Preise");

        pricesInfoLabel.setText("Alle im Produktkatalog gespeicherten Preise sind:");

        javax.swing.GroupLayout pricesPanelLayout = new javax.swing.GroupLayout(pricesPanel);
        pricesPanel.setLayout(pricesPanelLayout);
        pricesPanelLayout.setHorizontalGroup(
            pricesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pricesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pricesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pricesInfoLabel)
                    .addGroup(pricesPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(pricesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(grossPriceButton)
                            .addComponent(netPriceButton))))
                .addContainerGap(99, Short.MAX_VALUE))
        );
        // The 221-pixel bottom gap pads this short panel, and the outer layout stretches it to the
        // same height as the address panel beside it.
        pricesPanelLayout.setVerticalGroup(
            pricesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pricesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pricesInfoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(netPriceButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(grossPriceButton)
                .addContainerGap(221, Short.MAX_VALUE))
        );

        footerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Fußzeile"));

        // The four footer areas share the text blocks' font and their 20 x 5 size so that the
        // columns look alike.
        col1Area.setColumns(20);
        col1Area.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        col1Area.setRows(5);
        col1Scroll.setViewportView(col1Area);

        col2Area.setColumns(20);
        col2Area.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        col2Area.setRows(5);
        col2Scroll.setViewportView(col2Area);

        col3Area.setColumns(20);
        col3Area.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        col3Area.setRows(5);
        col3Scroll.setViewportView(col3Area);

        col4Area.setColumns(20);
        col4Area.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        col4Area.setRows(5);
        col4Scroll.setViewportView(col4Area);

        column1Label.setText("Spalte 1");

        column2Label.setText("Spalte 2");

        column3Label.setText("Spalte 3");

        column4Label.setText("Spalte 4");

        javax.swing.GroupLayout footerPanelLayout = new javax.swing.GroupLayout(footerPanel);
        footerPanel.setLayout(footerPanelLayout);
        // Columns 1 to 3 have fixed widths of 200, 191 and 186 pixels. Only column 4 (preferred
        // 198) can absorb extra width.
        footerPanelLayout.setHorizontalGroup(
            footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(footerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(col1Scroll, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(column1Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(col2Scroll, javax.swing.GroupLayout.PREFERRED_SIZE, 191, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(column2Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(col3Scroll, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(column3Label))
                .addGap(7, 7, 7)
                .addGroup(footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(column4Label)
                    .addComponent(col4Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE))
                .addContainerGap())
        );
        // All four footer columns start at a height of 103 and may grow vertically together,
        // aligned at the bottom.
        footerPanelLayout.setVerticalGroup(
            footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, footerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(column1Label)
                    .addComponent(column2Label)
                    .addComponent(column3Label)
                    .addComponent(column4Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(footerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(col1Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
                    .addComponent(col2Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
                    .addComponent(col3Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
                    .addComponent(col4Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The icon is loaded from the classpath root. If the image is missing there, getResource
        // returns null and building the icon fails, which stops the dialog from being built.
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        saveButton.setText("Angegebene Einstellungen online speichern");
        // Each button's listener is constructed with this dialog. Escape is bound separately in
        // the constructor and does not go through the cancel button.
        saveButton.addActionListener(new ConfirmListener(this));

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen (Esc)");
        cancelButton.addActionListener(new SubmitListener(this));

        helpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hilfe24.png"))); // NOI18N
        helpButton.setText("Hilfe");
        helpButton.setToolTipText("Online Hilfe aufrufen");
        helpButton.addActionListener(new ResetListener(this));

        // The layout stacks the address and price panels side by side, then the template, then the
        // footer, then a row of help, cancel and save buttons aligned to the right edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(footerPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(templatePanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(addressPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pricesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(helpButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)))
                .addContainerGap())
        );
        // The first row's group is not resizable, and both panels in it use Short.MAX_VALUE as
        // their maximum, so the address and price panels end up the same height. Only the footer
        // panel takes up extra vertical space.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(addressPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pricesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(templatePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(footerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(saveButton))
                    .addComponent(helpButton))
                .addContainerGap())
        );

        // pack uses the preferred size set in the constructor before this method was called, so
        // the dialog starts 856 pixels wide.
        pack();
    }

    // three-digit block (101..999) of the retrieval code
    static String generateCode() {
        // nextInt(899) returns 0 to 898, so the sum ranges from 101 to 999 and always has three
        // digits. A new SecureRandom is created on each call.
        int code=101+new SecureRandom().nextInt(899);
        return code+"";
    }

    /**
     * Bound to Escape in the constructor. It disposes the dialog, which releases its window
     * resources, instead of only hiding it as submit does.
     */
    class CloseListener extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    void submit(ActionEvent e) {

        // The dialog is only hidden, not disposed, so its components and entered values are kept.
        this.setVisible(false);
    }

    /**
     * The wait state is started first, and every exit path calls stopWaiting before its message
     * dialog opens, so the wait state never outlasts the message.
     */
    void ok(ActionEvent e) {
        controller.startWaiting();
        // The four blocks are drawn independently and joined with hyphens, for example
        // "417-102-999-233", giving 899^4 possible codes.
        String code = generateCode() + "-" + generateCode() + "-" + generateCode() + "-" + generateCode();
        // Gross ("B") is the default; only a selected net button changes it to "N".
        String priceType = "B";
        if (netPriceButton.isSelected()) {
            priceType = "N";
        }
        try {
            // Every key and value is form-encoded as UTF-8. The ASCII keys stay unchanged, spaces
            // become "+" and umlauts become percent-escaped bytes, so "Haupt Str. 5" is sent as
            // "Haupt+Str.+5". An encoding failure or a malformed URL is handled by the same catch
            // as a network error.
            String address = "http://invoice-app.example/web-services/save_einstellungen.php?"
                    + URLEncoder.encode("code", "UTF-8") + "=" + URLEncoder.encode(code, "UTF-8")
                    + "&" + URLEncoder.encode("z1", "UTF-8") + "=" + URLEncoder.encode(addressLine1Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("z2", "UTF-8") + "=" + URLEncoder.encode(addressLine2Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("z3", "UTF-8") + "=" + URLEncoder.encode(addressLine3Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("z4", "UTF-8") + "=" + URLEncoder.encode(addressLine4Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("z5", "UTF-8") + "=" + URLEncoder.encode(addressLine5Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("z6", "UTF-8") + "=" + URLEncoder.encode(addressLine6Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("z7", "UTF-8") + "=" + URLEncoder.encode(addressLine7Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("z8", "UTF-8") + "=" + URLEncoder.encode(addressLine8Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("z9", "UTF-8") + "=" + URLEncoder.encode(addressLine9Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("z10", "UTF-8") + "=" + URLEncoder.encode(addressLine10Field.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("preisart", "UTF-8") + "=" + URLEncoder.encode(priceType, "UTF-8")
                    + "&" + URLEncoder.encode("txt1", "UTF-8") + "=" + URLEncoder.encode(text1Area.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("txt2", "UTF-8") + "=" + URLEncoder.encode(text2Area.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("col1", "UTF-8") + "=" + URLEncoder.encode(col1Area.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("col2", "UTF-8") + "=" + URLEncoder.encode(col2Area.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("col3", "UTF-8") + "=" + URLEncoder.encode(col3Area.getText(), "UTF-8")
                    + "&" + URLEncoder.encode("col4", "UTF-8") + "=" + URLEncoder.encode(col4Area.getText(), "UTF-8");
            // The URL is built from the fixed address plus the query string. Opening the
            // connection does not send anything yet.
            URL url = new URL(address);
            URLConnection connection = url.openConnection();
            // Requesting the input stream is what actually sends the GET request and waits for the
            // response. The reader decodes the response with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // the response is read to the end and ignored
            while (reader.readLine() != null) {
            }
            // The reader is closed only on this success path; after an exception, control goes
            // straight to the catch block.
            reader.close();
        } catch (Exception ex) {
            controller.stopWaiting();
            // The exception's text is appended to the log entry, while the user sees only a fixed
            // message with a title taken from translateId(29).
            InvoiceHtmlBuilder.logMessage("Die Einstellungen konnten nicht online gesendet werden.\n" + ex);
            JOptionPane.showMessageDialog(this,
                    "Die Einstellungen konnten nicht gespeichert werden.",
                    controller.translateId(29), JOptionPane.ERROR_MESSAGE);
            // Returning here ensures the code is never shown when the request failed.
            return;
        }
        controller.stopWaiting();
        // The code is shown only after the whole response has been read without an exception. The
        // message's title comes from translateId(60).
        JOptionPane.showMessageDialog(this,
                "Ihre Einstellungen sind gespeichert. Sie k\u00f6nnen diese innerhalb der n\u00e4chsten 24 Stunden auf Ihrem Mobiltelefon abrufen.\n\nAbruf-Code: "
                + code,
                controller.translateId(60), JOptionPane.INFORMATION_MESSAGE);
    }

    void reset(ActionEvent e) {
        // The controller is passed along with the fixed help address. The opening itself is done
        // by the static helper.
        Controller.openUrlInBrowser(controller, "http://invoice-app.example/tutorial14_Einstellungen_online_speichern.html?");
    }

    /**
     * The field declarations follow; which ones are package-private rather than private is
     * explained at the class declaration.
     */
    private javax.swing.JPanel addressPanel;
    javax.swing.JTextField addressLine1Field;
    javax.swing.JTextField addressLine10Field;
    javax.swing.JTextField addressLine2Field;
    javax.swing.JTextField addressLine3Field;
    javax.swing.JTextField addressLine4Field;
    javax.swing.JTextField addressLine5Field;
    javax.swing.JTextField addressLine6Field;
    javax.swing.JTextField addressLine7Field;
    javax.swing.JTextField addressLine8Field;
    javax.swing.JTextField addressLine9Field;
    private javax.swing.JButton cancelButton;
    javax.swing.JTextArea col1Area;
    private javax.swing.JScrollPane col1Scroll;
    javax.swing.JTextArea col2Area;
    private javax.swing.JScrollPane col2Scroll;
    javax.swing.JTextArea col3Area;
    private javax.swing.JScrollPane col3Scroll;
    javax.swing.JTextArea col4Area;
    private javax.swing.JScrollPane col4Scroll;
    private javax.swing.JLabel column1Label;
    private javax.swing.JLabel column2Label;
    private javax.swing.JLabel column3Label;
    private javax.swing.JLabel column4Label;
    private javax.swing.JPanel footerPanel;
    private javax.swing.JRadioButton grossPriceButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JLabel line10Label;
    private javax.swing.JLabel line1Label;
    private javax.swing.JLabel line2Label;
    private javax.swing.JLabel line3Label;
    private javax.swing.JLabel line4Label;
    private javax.swing.JLabel line5Label;
    private javax.swing.JLabel line6Label;
    private javax.swing.JLabel line7Label;
    private javax.swing.JLabel line8Label;
    private javax.swing.JLabel line9Label;
    /**
     * Only the net button needs package access: ok derives the price type from it alone, and gross
     * is assumed whenever it is not selected.
     */
    javax.swing.JRadioButton netPriceButton;
    private javax.swing.ButtonGroup priceTypeGroup;
    private javax.swing.JLabel pricesInfoLabel;
    private javax.swing.JPanel pricesPanel;
    private javax.swing.JButton saveButton;
    javax.swing.JTextArea text1Area;
    private javax.swing.JScrollPane text1Scroll;
    javax.swing.JTextArea text2Area;
    private javax.swing.JScrollPane text2Scroll;
    private javax.swing.JLabel textBlock1Label;
    private javax.swing.JLabel textBlock2Label;
    private javax.swing.JPanel templatePanel;
}
