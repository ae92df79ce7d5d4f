/*
 * Shows a modal dialog where the user enters the data for sending mail: sender, user name,
 * password, protocol, host and port. The constructor builds the widgets through initComponents,
 * fills them, centres the window and replaces the built-in German texts with translations from the
 * Controller. The button listeners in this package read the dialog's package-visible fields
 * directly. TestConnectionListener and SaveSettingsListener both call runConnectionTest, which
 * sends a test mail using the values currently typed in. SaveSettingsListener copies those values
 * into mailAccount only when the test returns null, and only then are followUp and followUpData
 * used.
 */
package dordeto.anhang;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.MailkontoDto;
import dordeto.util.Helpers;

/**
 * Dialog zur Eingabe der notwendigen Verbindungsdaten zum Mail-Server.
 * Die gemachten Angaben werden beim Speichern in die Variable mailAccount
 * übernommen und in die Datenbank geschrieben.
 */
public final class MailSettingsDialog extends JDialog {

    /**
     * Static, so every instance shares it; each constructor call overwrites it with translation
     * 284 before using it as the title.
     */
    private static String titleDialog;
    /**
     * Source of translations, the database, the main frame and the wait indicator; the listeners
     * reach it through this field.
     */
    Controller app;
    /**
     * Its values prefill the form, and SaveSettingsListener writes the edited values back into
     * this same object before saving.
     */
    MailkontoDto mailAccount;
    /**
     * When followUp is non-null, a successful save opens a MailDialog built from followUp and
     * followUpData; when it is null, saving only hides this dialog.
     */
    Object followUp, followUpData;

    /**
     * app and mailAcc are dereferenced right here, so both must be non-null; followUp and
     * followUpData may be null.
     */
    public MailSettingsDialog(Controller app, MailkontoDto mailAcc, Object followUp, Object followUpData) {
        // Passing true makes the dialog modal, so a caller showing it is blocked until the dialog
        // is hidden again.
        super(app.getMainFrame(), true);
        // Must run first: it creates every widget used below and ends with pack(), so getWidth and
        // getHeight in the centring code return the packed size rather than zero.
        initComponents();
        // ESC zum Schließen des Fensters
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so ESC works whichever child has
        // focus; the listener only hides the dialog, like Cancel.
        this.getRootPane().registerKeyboardAction(new EscapeKeyListener(this), escape, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // The listeners were created inside initComponents before these assignments, which works
        // because they read app and mailAccount only when a button is clicked.
        this.app = app;
        this.mailAccount = mailAcc;
        this.followUp = followUp;
        this.followUpData = followUpData;

        // Copies the stored account values into the form fields.
        senderField.setText(mailAccount.getName());
        userField.setText(mailAccount.getMail_name());
        passwordField.setText(mailAccount.getMail_passw());
        hostField.setText(mailAccount.getHost());
        portField.setText(mailAccount.getPort());
        // The stored protocol goes to Helpers.selectOrAddItem together with the combo box, which
        // already holds TLS and SSL from initComponents.
        Helpers.selectOrAddItem(mailAccount.getProtokoll(), protocolBox);

        // Daten mit Beispielwerten vorbelegen
        senderField.setText("Max Mustermann");
        userField.setText("max.mustermann@example.com");
        passwordField.setText("password");
        hostField.setText("smtp.example.com");
        portField.setText("587");

        // zentriert anzeigen
        int x, y;
        // Both branches centre by halving the free space: with a 1920x1080 screen and a 500x400
        // dialog, x = (1920 - 500) / 2 = 710 and y = (1080 - 400) / 2 = 340.
        Toolkit t = Toolkit.getDefaultToolkit();
        Dimension screenSize = t.getScreenSize();

        // bei Linux wird die Breite des ersten Monitors abgefragt
        if (Controller.isLinux()) { // Linux
            // y keeps using the full screen height; only x is recomputed below from the first
            // graphics device.
            x = (screenSize.width - this.getWidth()) / 2;
            y = (screenSize.height - this.getHeight()) / 2;
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = ge.getScreenDevices();
            // With no screen devices, setLocation is never called on Linux and the dialog keeps
            // its default position.
            if (gs.length > 0) {
                // Uses only device 0's width, so if the screen size spans several monitors side by
                // side the dialog is centred horizontally on the first one; e.g. device width 1920
                // and dialog width 500 give x = 710.
                x = (gs[0].getDefaultConfiguration().getBounds().width - this.getWidth()) / 2;
                this.setLocation(x, y);
            }
        } else { // Windows und andere
            x = (screenSize.width - this.getWidth()) / 2;
            y = (screenSize.height - this.getHeight()) / 2;
            this.setLocation(x, y);
        }

        // Übersetze die Strings im Dialog.
        MailSettingsDialog.titleDialog = this.app.translateId(284);
        this.setTitle(MailSettingsDialog.titleDialog);
        descriptionArea.setText(this.app.translateId(485));
        // The address in the example takes translation 10 as its domain part, the same value
        // HelpButtonListener uses as host name.
        exampleLabel.setText(this.app.translateId(486) + " <max@" + this.app.translateId(10) + ">");
        senderLabel.setText(this.app.translateId(487) + ":");
        passwordLabel.setText(this.app.translateId(320) + ":");
        hostLabel.setText(this.app.translateId(488) + ":");
        protocolLabel.setText(this.app.translateId(489) + ":");
        hostLabel.setText(this.app.translateId(490) + ":");
        portLabel.setText(this.app.translateId(491) + ":");
        // A fixed host example is appended after translation 90.
        hintLabel.setText(this.app.translateId(90) + ": smtp.gmail.com");
        helpButton.setText(this.app.translateId(351));
        helpButton.setToolTipText(this.app.translateId(352));
        testConnectionButton.setText(this.app.translateId(353));
        saveButton.setText(this.app.translateId(4));
        cancelButton.setText(this.app.translateId(5));
    }

    /**
     * Creates all widgets, sets their German default texts and icons, wires the button listeners
     * and lays everything out with two GroupLayouts: formPanel for the label and field grid, the
     * content pane for the description, form and button row. setModel on the raw protocolBox is an
     * unchecked call, which the annotation silences. Ends with pack(), which fixes the window size
     * that the constructor's centring relies on.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        scrollPane = new JScrollPane();
        descriptionArea = new JTextArea();
        formPanel = new JPanel();
        senderLabel = new JLabel();
        senderField = new JTextField();
        nameLabel = new JLabel();
        passwordLabel = new JLabel();
        userField = new JTextField();
        hostField = new JTextField();
        protocolLabel = new JLabel();
        hostLabel = new JLabel();
        protocolBox = new JComboBox<>();
        portLabel = new JLabel();
        portField = new JTextField();
        hintLabel = new JLabel();
        passwordField = new JPasswordField();
        helpButton = new JButton();
        exampleLabel = new JLabel();
        testConnectionButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        // Closing through the window frame disposes the dialog, while Cancel, ESC and Save hide it
        // with setVisible(false).
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("E-Mail Einstellungen");
        setResizable(false);

        scrollPane.setBorder(null);

        descriptionArea.setEditable(false);
        // Panel background and no border make the read-only text area look like a wrapping label
        // rather than an input field.
        descriptionArea.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        descriptionArea.setColumns(20);
        descriptionArea.setFont(UIManager.getFont("TextField.font"));
        // Wrapping by word with 20 columns and 2 rows keeps the long description at the dialog's
        // width instead of widening it.
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(2);
        descriptionArea.setText("Bitte geben Sie Für die Mail-Versendung die Informationen zu Ihrem Mail-Account einmalig an.");
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setBorder(null);
        scrollPane.setViewportView(descriptionArea);

        formPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        senderLabel.setText("Absender:");

        // Placeholder texts like this one are overwritten by the constructor right after
        // initComponents returns.
        senderField.setText("jTextField1");

        nameLabel.setText("Name:");

        passwordLabel.setText("Password:");

        userField.setText("jTextField2");

        hostField.setText("jTextField4");

        protocolLabel.setText("Verbindungsprotokoll:");

        hostLabel.setText("Host:");

        // Only TLS and SSL are offered; this model selects its first entry, TLS, until the
        // constructor changes the selection.
        protocolBox.setModel(new DefaultComboBoxModel<>(new String[]{"TLS", "SSL"}));

        portLabel.setText("Port:");

        portField.setText("jTextField5");

        hintLabel.setText("(Beispiel: smtp.gmail.com)");

        passwordField.setText("jPasswordField1");

        // Icons are loaded from the classpath root; a missing file makes getResource return null,
        // which ImageIcon(URL) does not accept, so building the dialog fails.
        helpButton.setIcon(new ImageIcon(getClass().getResource("/hilfe24.png")));
        helpButton.setText("Hilfe");
        helpButton.setToolTipText("Tutorial im Browser öffnen");
        // The listener gets the dialog while it is still being built; it reads app only when
        // clicked, after the constructor has set it.
        helpButton.addActionListener(new HelpButtonListener(this));

        exampleLabel.setText("Beispiel: Max Mustermann <max@beispielfirma.example>");

        // Horizontally, a right-aligned label column is followed by a left-aligned field column;
        // the example, help, hint, protocol and port widgets sit in a nested group with a growing
        // gap, so they keep their preferred widths (port field 110 px) instead of stretching.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(portLabel)
                                        .addComponent(hostLabel)
                                        .addComponent(nameLabel)
                                        .addComponent(passwordLabel)
                                        .addComponent(senderLabel)
                                        .addComponent(protocolLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(senderField, GroupLayout.Alignment.TRAILING)
                                        .addComponent(userField, GroupLayout.Alignment.TRAILING)
                                        .addComponent(hostField, GroupLayout.Alignment.TRAILING)
                                        .addComponent(passwordField)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(exampleLabel)
                                                        .addComponent(helpButton)
                                                        .addComponent(hintLabel)
                                                        .addComponent(protocolBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(portField, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Vertically, each label and field pair is a baseline-aligned row in the order sender,
        // user, password, protocol, host, port, with the example on top, the hint between protocol
        // and host, and the help button last.
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(exampleLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(senderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(senderLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(userField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(nameLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(passwordLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(protocolLabel)
                                        .addComponent(protocolBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(hintLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(hostField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(hostLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(portField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(portLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(helpButton)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        testConnectionButton.setText("Verbindung testen");
        // The same runConnectionTest serves this button and the Save button.
        testConnectionButton.addActionListener(new TestConnectionListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveSettingsListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        // The content pane holds the description on top, then the form panel stretched to full
        // width, then a button row where a growing gap pushes Save and Cancel to the right of
        // Test.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(scrollPane)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(testConnectionButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(saveButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton)))
                                .addContainerGap())
        );
        // The test button is fixed at 33 px high, and the three buttons share one baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(testConnectionButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(saveButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Because setResizable(false) was called, this packed size stays the dialog's final size
        // and is what the constructor centres.
        pack();
    }

    /**
     * Starte einen Verbindungstest zum Mail-Server.
     * @return eine Fehlermeldung bzw. eine Antwort vom Mail-Server oder null, wenn ein Erfolg gemeldet wurde.
     */
    final String runConnectionTest() {
        // Verbindungsdaten einlesen
        String versender = senderField.getText();
        // Reads what is currently typed in, not what mailAccount holds, so edits can be tested
        // before SaveSettingsListener commits them.
        String name = userField.getText();
        // getPassword returns a char array; String.valueOf turns it into the string that
        // sendTestMail takes.
        String password = String.valueOf(passwordField.getPassword());
        String host = hostField.getText();
        String port = portField.getText();
        // Requires a selected protocol: with no selection getSelectedItem returns null and
        // toString throws.
        String protokoll = protocolBox.getSelectedItem().toString();
        // The installation key is fetched from the database on each test and passed on with the
        // account data.
        String installkey = app.getDatabase().getKategorieService().getInstallation().getInstallkey();

        // Führe nun einen Verbindungstest durch und lasse ihn das Ergebnis bewerten
        app.startWaiting();
        // A wait cursor is shown over this dialog while the test runs, alongside app.startWaiting.
        Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
        Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(waitCursor);
        // Runs on the calling thread; from a button listener that is the Swing event thread, so
        // the dialog handles no further events until this call returns.
        String testresult = InvoiceHtmlBuilder.sendTestMail(name, password, host, port, installkey, protokoll, versender);
        app.stopWaiting();
        setCursor(defaultCursor);
        // Callers treat null as success and any other string as the message to show the user.
        return testresult;
    }

    // Variablendeklarationen - nicht modifizieren.
    private JButton cancelButton;
    private JLabel senderLabel, nameLabel, passwordLabel;
    private JTextArea descriptionArea;
    private JLabel exampleLabel, hintLabel;
    private JButton helpButton;
    private JLabel hostLabel;
    /**
     * Fields without private are read directly by SaveSettingsListener and the other listeners in
     * this package.
     */
    JTextField hostField, portField;
    private JPanel formPanel;
    private JLabel portLabel;
    private JLabel protocolLabel;
    JPasswordField passwordField;
    private JScrollPane scrollPane;
    private JButton testConnectionButton;
    JTextField userField;
    /**
     * Raw type: getSelectedItem returns Object, hence the toString calls wherever it is read.
     */
    JComboBox protocolBox;
    private JButton saveButton;
    JTextField senderField;
    // Ende der Variablendeklarationen
}
