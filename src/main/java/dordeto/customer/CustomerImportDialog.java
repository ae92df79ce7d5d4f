/*
 * Shows a modal dialog that imports customer records from a semicolon-separated text file into the
 * application's customer store. The constructor builds and lays out the Swing components through
 * initComponents, replaces their German default texts with translated ones from the controller,
 * centres the window and binds the Escape key. Choosing a file runs chooseFileActionPerformed,
 * which reads the whole file, checks the header row, turns each non-blank data row into a KundeDto
 * kept in the customers field, and only then enables the import button. importActionPerformed
 * later writes that list into the database through replaceCustomer, honouring the overwrite check
 * box, reports the count and calls the callback. The static handlers take the dialog as a
 * parameter and reach its package-private fields directly.
 */
package dordeto.customer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.KundeDto;
import dordeto.fromTemplate.Callback;

/**
 * Dialog for importing customers from a CSV file.
 */
public final class CustomerImportDialog extends JDialog {
    /**
     * Controller that supplies translations, settings, the database, new customer numbers and the
     * browser helper; it is set after initComponents, so nothing in initComponents may use it.
     */
    Controller app;
    /**
     * Customers parsed from the most recently chosen file; it stays null until a file has been
     * parsed, and the import button is enabled only after it has been filled.
     */
    List<KundeDto> customers;
    /**
     * Called with null once an import has finished, just before the dialog is hidden.
     */
    Callback callback;

    // --- Layout components ---
    private JPanel contentPanel;
    /**
     * Holds two tabs: index 0 is the format description and index 1 is the example file, and the
     * constructor relies on these indexes when it sets the translated tab titles.
     */
    private JTabbedPane tabbedPane;

    // Format description tab
    private JPanel formatPanel;
    private JLabel separatorLabel;
    /**
     * Shows the separator to the user only; the parser in chooseFileActionPerformed splits on its
     * own ";" literal, so editing this text would not change parsing.
     */
    private JTextField separatorField;
    private JLabel firstRowLabel;
    /**
     * Always selected and disabled, because the parser always treats the first line as the header
     * row.
     */
    private JCheckBox firstRowHeaderCheck;
    private JLabel columnNamesLabel;
    private JLabel customerNumberLabel;
    /**
     * This and the other read-only column fields display the header names the parser recognises;
     * the parser compares against its own string literals, so a renamed column has to be changed
     * in both places.
     */
    private JTextField customerNumberColumnField;
    private JLabel recipient1Label;
    private JTextField recipient1ColumnField;
    private JLabel recipient2Label;
    private JTextField recipient2ColumnField;
    private JLabel streetLabel;
    private JTextField streetColumnField;
    private JLabel zipLabel;
    private JTextField zipColumnField;
    private JLabel cityLabel;
    private JTextField cityColumnField;
    private JLabel countryLabel;
    private JTextField countryColumnField;
    private JLabel salutationLabel;
    private JTextField salutationColumnField;
    private JLabel nameLabel;
    private JTextField nameColumnField;
    private JLabel emailLabel;
    private JTextField emailColumnField;
    private JLabel phoneLabel;
    private JTextField phoneColumnField;

    // Example data tab
    private JPanel examplePanel;
    private JScrollPane exampleScrollPane;
    /**
     * Read-only sample file shown on the second tab; its text is never parsed.
     */
    private JTextArea exampleTextArea;

    // Center section (file selection)
    private JPanel filePanel;
    /**
     * Read-only; filled with the chosen file's path by chooseFileActionPerformed.
     */
    JTextField filePathField;
    private JButton chooseFileButton;
    private JLabel entryCountCaptionLabel;
    /**
     * Shows how many customers were parsed from the chosen file; starts at "0".
     */
    JLabel entryCountLabel;
    private JLabel columnCountCaptionLabel;
    /**
     * Shows how many header columns are used for parsing, which can be one less than the header's
     * fields when the last one is blank.
     */
    JLabel columnCountLabel;
    /**
     * Red bold label for header and empty-file problems; it is cleared after every successful
     * parse.
     */
    JLabel errorLabel;

    // Bottom buttons
    private JPanel buttonPanel;
    /**
     * Disabled in the constructor and enabled only at the end of a successful parse, which
     * guarantees customers is non-null when the import runs.
     */
    JButton importButton;
    private JButton helpButton;
    /**
     * Selected by default; when cleared, importActionPerformed skips customers whose number
     * already exists in the database.
     */
    JCheckBox overwriteCheck;

    private JLabel titleLabel;

    /**
     * Builds the modal import dialog; render is stored as the callback that the import step
     * invokes after writing customers.
     */
    public CustomerImportDialog(Frame parent, Controller app, Callback render) {
        // Modal, so setVisible(true) by the caller blocks until the dialog is hidden or disposed.
        super(parent, true);
        // Must run first: every component field is null until initComponents creates it, and its
        // closing pack() gives the size used for centring below.
        this.initComponents();
        // Assigned before the translateId calls below, which would otherwise dereference a null
        // controller.
        this.app = app;
        this.callback = render;
        // Set locale-dependent labels
        this.setTitle(this.app.translateId(537));
        this.titleLabel.setText(this.app.translateId(423));
        this.tabbedPane.setTitleAt(0, this.app.translateId(424));
        this.separatorLabel.setText(this.app.translateId(426) + ":");
        this.firstRowLabel.setText(this.app.translateId(427) + ":");
        this.columnNamesLabel.setText(this.app.translateId(428));
        this.customerNumberLabel.setText(this.app.translateId(180) + ":");
        this.recipient1Label.setText(this.app.translateId(541) + ":");
        this.recipient2Label.setText(this.app.translateId(542) + ":");
        this.streetLabel.setText(this.app.translateId(22) + ":");
        this.zipLabel.setText(this.app.translateId(543) + ":");
        this.cityLabel.setText(this.app.translateId(24) + ":");
        this.countryLabel.setText(this.app.translateId(25) + ":");
        this.salutationLabel.setText(this.app.translateId(17) + ":");
        this.nameLabel.setText(this.app.translateId(320) + ":");
        this.emailLabel.setText(this.app.translateId(15) + ":");
        this.phoneLabel.setText(this.app.translateId(14) + ":");
        this.tabbedPane.setTitleAt(1, this.app.translateId(425));
        this.chooseFileButton.setText(this.app.translateId(32));
        this.entryCountCaptionLabel.setText(this.app.translateId(432) + ":");
        this.columnCountCaptionLabel.setText(this.app.translateId(433) + ":");
        this.overwriteCheck.setText(this.app.translateId(1323));
        this.helpButton.setText(this.app.translateId(351));
        this.importButton.setText(this.app.translateId(434));
        // Match the read-only fields' background to the dialog
        this.filePathField.setBackground(this.getBackground());
        this.separatorField.setBackground(this.getBackground());
        this.customerNumberColumnField.setBackground(this.getBackground());
        this.recipient1ColumnField.setBackground(this.getBackground());
        this.recipient2ColumnField.setBackground(this.getBackground());
        this.streetColumnField.setBackground(this.getBackground());
        this.zipColumnField.setBackground(this.getBackground());
        this.cityColumnField.setBackground(this.getBackground());
        this.countryColumnField.setBackground(this.getBackground());
        this.salutationColumnField.setBackground(this.getBackground());
        this.nameColumnField.setBackground(this.getBackground());
        this.emailColumnField.setBackground(this.getBackground());
        this.phoneColumnField.setBackground(this.getBackground());
        // Clears the designer placeholder text so no error shows until a file has been parsed.
        this.errorLabel.setText("");
        // Import stays unavailable until chooseFileActionPerformed has produced a customer list.
        this.importButton.setEnabled(false);
        // Center the dialog on screen
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int locX = (screenSize.width - this.getWidth()) / 2;
        int locY = (screenSize.height - this.getHeight()) / 2;
        // On Linux only the horizontal position is recomputed from the width of the first screen
        // device, while locY still comes from the toolkit screen size; if no device is reported,
        // setLocation is not called there and the dialog keeps its default position.
        if (Controller.isLinux()) {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = ge.getScreenDevices();
            if (gs.length > 0) {
                int screenWidth = gs[0].getDefaultConfiguration().getBounds().width;
                locX = (screenWidth - this.getWidth()) / 2;
                this.setLocation(locX, locY);
            }
        } else this.setLocation(locX, locY);
        // ESC key closes the dialog
        this.getRootPane().registerKeyboardAction(new ListDialogCancelListener(this)
                , KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)
                , JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Creates every component, gives it German default texts, and arranges the panels with
     * GroupLayout; it ends with pack(), which fixes the dialog size that the constructor's
     * centring depends on.
     */
    private void initComponents() {
        new JProgressBar();
        this.contentPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.tabbedPane = new JTabbedPane();
        this.formatPanel = new JPanel();
        this.separatorLabel = new JLabel();
        this.separatorField = new JTextField();
        this.firstRowLabel = new JLabel();
        this.firstRowHeaderCheck = new JCheckBox();
        this.columnNamesLabel = new JLabel();
        this.customerNumberLabel = new JLabel();
        this.recipient1Label = new JLabel();
        this.recipient2Label = new JLabel();
        this.streetLabel = new JLabel();
        this.zipLabel = new JLabel();
        this.cityLabel = new JLabel();
        this.countryLabel = new JLabel();
        this.salutationLabel = new JLabel();
        this.nameLabel = new JLabel();
        this.emailLabel = new JLabel();
        this.phoneLabel = new JLabel();
        this.customerNumberColumnField = new JTextField();
        this.recipient1ColumnField = new JTextField();
        this.recipient2ColumnField = new JTextField();
        this.streetColumnField = new JTextField();
        this.zipColumnField = new JTextField();
        this.cityColumnField = new JTextField();
        this.countryColumnField = new JTextField();
        this.salutationColumnField = new JTextField();
        this.nameColumnField = new JTextField();
        this.emailColumnField = new JTextField();
        this.phoneColumnField = new JTextField();
        this.examplePanel = new JPanel();
        this.exampleScrollPane = new JScrollPane();
        this.exampleTextArea = new JTextArea();
        this.filePanel = new JPanel();
        this.filePathField = new JTextField();
        this.chooseFileButton = new JButton();
        this.entryCountCaptionLabel = new JLabel();
        this.entryCountLabel = new JLabel();
        this.columnCountCaptionLabel = new JLabel();
        this.columnCountLabel = new JLabel();
        this.errorLabel = new JLabel();
        this.buttonPanel = new JPanel();
        this.importButton = new JButton();
        this.helpButton = new JButton();
        this.overwriteCheck = new JCheckBox();

        // Closing the window disposes the dialog, whereas a finished import only hides it with
        // setVisible(false).
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle("Import von Kundendaten");

        this.titleLabel.setText("Import aus einer CSV-Datei");

        this.separatorLabel.setText("Trennzeichen");
        this.separatorField.setEditable(false);
        // Matches the separator the parser hard-codes.
        this.separatorField.setText(";");

        this.firstRowLabel.setText("Erste Zeile beinhaltet Spaltennamen");
        // Checked and disabled, since the first line is always read as column names.
        this.firstRowHeaderCheck.setSelected(true);
        this.firstRowHeaderCheck.setEnabled(false);
        this.firstRowHeaderCheck.setMargin(new Insets(0, 0, 2, 2));

        this.columnNamesLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        this.columnNamesLabel.setText("Spaltennamen");

        this.customerNumberLabel.setText("Kundennummer");
        this.recipient1Label.setText("Empfänger Name1");
        this.recipient2Label.setText("Empfänger Name2");
        this.streetLabel.setText("Strasse, Hausnummer");
        this.zipLabel.setText("Postleitzahl");
        this.cityLabel.setText("Ort");
        this.countryLabel.setText("Land");
        this.salutationLabel.setText("Anrede");
        this.nameLabel.setText("Name");
        this.emailLabel.setText("E-Mail");
        this.phoneLabel.setText("Telefon");

        // The texts below are the exact lowercase column names that chooseFileActionPerformed
        // recognises, compared case-insensitively.
        this.customerNumberColumnField.setEditable(false);
        this.customerNumberColumnField.setText("kundennr");
        this.recipient1ColumnField.setEditable(false);
        this.recipient1ColumnField.setText("empfaenger1");
        this.recipient2ColumnField.setEditable(false);
        this.recipient2ColumnField.setText("empfaenger2");
        this.streetColumnField.setEditable(false);
        this.streetColumnField.setText("strasse");
        this.zipColumnField.setEditable(false);
        this.zipColumnField.setText("plz");
        this.cityColumnField.setEditable(false);
        this.cityColumnField.setText("ort");
        this.countryColumnField.setEditable(false);
        this.countryColumnField.setText("land");
        this.salutationColumnField.setEditable(false);
        this.salutationColumnField.setText("anrede");
        this.nameColumnField.setEditable(false);
        this.nameColumnField.setText("name");
        this.emailColumnField.setEditable(false);
        this.emailColumnField.setText("email");
        this.phoneColumnField.setEditable(false);
        this.phoneColumnField.setText("telefon");

        // Two columns: labels aligned to their trailing edge on the left, and fields aligned to
        // their leading edge on the right, each column field fixed at 138 pixels and the separator
        // field at 27.
        GroupLayout formatPanelLayout = new GroupLayout(this.formatPanel);
        this.formatPanel.setLayout(formatPanelLayout);
        formatPanelLayout.setHorizontalGroup(
            formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formatPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(this.phoneLabel)
                        .addComponent(this.emailLabel)
                        .addComponent(this.nameLabel)
                        .addComponent(this.salutationLabel)
                        .addComponent(this.countryLabel)
                        .addComponent(this.cityLabel)
                        .addComponent(this.zipLabel)
                        .addComponent(this.streetLabel)
                        .addComponent(this.recipient2Label)
                        .addComponent(this.recipient1Label)
                        .addComponent(this.customerNumberLabel)
                        .addComponent(this.columnNamesLabel)
                        .addComponent(this.firstRowLabel)
                        .addComponent(this.separatorLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.separatorField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.firstRowHeaderCheck)
                        .addComponent(this.customerNumberColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.recipient1ColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.recipient2ColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.streetColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.zipColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.cityColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.countryColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.salutationColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.nameColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.emailColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.phoneColumnField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(190, Short.MAX_VALUE))
        );
        // Each label is baseline-aligned with its field in one row, and the rows are stacked in
        // the same order as the horizontal groups list them.
        formatPanelLayout.setVerticalGroup(
            formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formatPanelLayout.createSequentialGroup()
                    .addGap(7, 7, 7)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.separatorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.separatorLabel))
                    .addGap(7, 7, 7)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.firstRowHeaderCheck)
                        .addComponent(this.firstRowLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.columnNamesLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.customerNumberLabel)
                        .addComponent(this.customerNumberColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.recipient1Label)
                        .addComponent(this.recipient1ColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.recipient2Label)
                        .addComponent(this.recipient2ColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.streetLabel)
                        .addComponent(this.streetColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.zipLabel)
                        .addComponent(this.zipColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.cityLabel)
                        .addComponent(this.cityColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.countryLabel)
                        .addComponent(this.countryColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.salutationLabel)
                        .addComponent(this.salutationColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.nameLabel)
                        .addComponent(this.nameColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.emailLabel)
                        .addComponent(this.emailColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.phoneLabel)
                        .addComponent(this.phoneColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Added first, so it becomes tab index 0 for the constructor's setTitleAt(0, ...).
        this.tabbedPane.addTab("Format-Beschreibung", this.formatPanel);

        this.exampleTextArea.setColumns(20);
        this.exampleTextArea.setEditable(false);
        this.exampleTextArea.setFont(new Font("Arial", Font.PLAIN, 14));
        this.exampleTextArea.setRows(5);
        // Sample content in the expected format: a header row followed by semicolon-separated data
        // rows.
        this.exampleTextArea.setText("empfaenger1;strasse;plz;ort;land\nMax Beispiel;Musterweg 1;80333;München;Deutschland\nBeispiel AG;Musterplatz 2;80331;München;Deutschland\nMuster Handel GmbH;Beispielstrasse 3;83022;Rosenheim;Deutschland");
        this.exampleScrollPane.setViewportView(this.exampleTextArea);

        // The scroll pane fills the example tab with container gaps on every side and grows with
        // the dialog.
        GroupLayout examplePanelLayout = new GroupLayout(this.examplePanel);
        this.examplePanel.setLayout(examplePanelLayout);
        examplePanelLayout.setHorizontalGroup(
            examplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(examplePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.exampleScrollPane, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                    .addContainerGap())
        );
        examplePanelLayout.setVerticalGroup(
            examplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(examplePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.exampleScrollPane, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Added second, so it becomes tab index 1.
        this.tabbedPane.addTab("Beispiel-Datei", this.examplePanel);

        this.filePathField.setEditable(false);

        this.chooseFileButton.setText("Datei auswählen");
        // Each button's action is delegated to a separate listener object that is handed this
        // dialog.
        this.chooseFileButton.addActionListener(new ListDialogOkListener(this));

        // Both counters start at "0" and are overwritten only after a successful parse.
        this.entryCountCaptionLabel.setText("Anzahl der Einträge:");
        this.entryCountLabel.setText("0");
        this.columnCountCaptionLabel.setText("Anzahl der Spalten:");
        this.columnCountLabel.setText("0");

        this.errorLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        this.errorLabel.setForeground(new Color(255, 0, 0));
        // Placeholder text that the constructor clears straight away.
        this.errorLabel.setText("jLabel20");

        // File path and choose button share the top row, followed by the two count rows and the
        // error label, with captions aligned to their trailing edge.
        GroupLayout filePanelLayout = new GroupLayout(this.filePanel);
        this.filePanel.setLayout(filePanelLayout);
        filePanelLayout.setHorizontalGroup(
            filePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, filePanelLayout.createSequentialGroup()
                            .addComponent(this.filePathField)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(this.chooseFileButton))
                        .addGroup(filePanelLayout.createSequentialGroup()
                            .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.errorLabel)
                                .addGroup(filePanelLayout.createSequentialGroup()
                                    .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(this.columnCountCaptionLabel)
                                        .addComponent(this.entryCountCaptionLabel))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.entryCountLabel)
                                        .addComponent(this.columnCountLabel))))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        filePanelLayout.setVerticalGroup(
            filePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.filePathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.chooseFileButton))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.entryCountCaptionLabel)
                        .addComponent(this.entryCountLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.columnCountCaptionLabel)
                        .addComponent(this.columnCountLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.errorLabel)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Icons are loaded from the root of the classpath.
        this.importButton.setIcon(new ImageIcon(this.getClass().getResource("/import 24-24.png")));
        this.importButton.setText("Daten importieren");
        this.importButton.addActionListener(new ListDialogEditListener(this));

        this.helpButton.setIcon(new ImageIcon(this.getClass().getResource("/hilfe24.png")));
        this.helpButton.setText("Hilfe");
        this.helpButton.addActionListener(new ListDialogDeleteListener(this));

        // Overwrite is on by default, so an unchanged dialog replaces existing customers that have
        // the same number.
        this.overwriteCheck.setSelected(true);
        this.overwriteCheck.setText("Daten überschreiben");

        // The overwrite box sits on the left, and a growing gap pushes the help and import buttons
        // to the right edge.
        GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
        this.buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.overwriteCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.helpButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.importButton)
                    .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.importButton)
                    .addComponent(this.helpButton)
                    .addComponent(this.overwriteCheck))
        );

        // Stacks title, tabs, file panel and button panel vertically; the file and button panels
        // stretch to the full width.
        GroupLayout contentPanelLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.tabbedPane)
                        .addComponent(this.titleLabel))
                    .addContainerGap())
                .addComponent(this.filePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.buttonPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.titleLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(this.tabbedPane)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.filePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // The content panel fills the dialog horizontally at its preferred height.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog to its preferred layout size, which the constructor uses to centre it.
        this.pack();
    }

    /**
     * Deletes any stored customer with the same number before adding the new one, so an import
     * updates rather than duplicates; with no match it just adds.
     */
    final void replaceCustomer(KundeDto c) {
        // If the file holds the same number twice, the second entry replaces the first once both
        // are imported.
        KundeDto alt = this.app.getDatabase().getCustomers().findByKundennr(c.getKundennr());
        if (alt != null) this.app.getDatabase().getCustomers().deleteKunde(alt);
        this.app.getDatabase().getCustomers().addKunde(c);
    }

    /**
     * Lets the user pick a file, remembers its directory, reads the whole file, and parses it into
     * dialog.customers; it enables import only after parsing reaches the end without an early
     * return.
     */
    static void chooseFileActionPerformed(CustomerImportDialog dialog, ActionEvent event) {
        // The last import directory from the settings is used as the chooser's starting directory.
        String importDir = dialog.app.getSettings().getVerzKundenImport();
        File file = InvoiceHtmlBuilder.chooseFile(dialog.app, 0, 0, importDir, "", false, true, false);
        // A cancelled chooser returns null, and then nothing in the dialog changes.
        if (file != null) {
            String parent = file.getParent();
            // The directory is saved to the settings before the file is read, so it is remembered
            // even if parsing later fails.
            if (parent != null) {
                dialog.app.getSettings().setVerzKundenImport(parent);
                dialog.app.saveSettings();
            }
            String path = file.toString();
            dialog.filePathField.setText(path);
            StringBuilder builder = new StringBuilder();
            // Reads one char at a time through FileReader, which decodes with the platform default
            // charset.
            try {
                FileReader reader = new FileReader(file);
                int read;
                while ((read = reader.read()) != -1) {
                    builder.append((char) read);
                }
                reader.close();
            } catch (IOException e) {
                // After a read error the message is shown and parsing continues with whatever was
                // read before the error.
                JOptionPane.showMessageDialog(dialog, "Fehler beim Lesen der CVS-Datei.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            }
            // Splits on "\n" only, so CRLF lines keep a trailing "\r" that is stripped later;
            // trailing empty lines are dropped, so content made only of newlines gives zero lines
            // and the error below.
            String[] lines = builder.toString().split("\\n");
            if (lines.length == 0) {
                dialog.errorLabel.setText("Keine Daten sind gefunden.");
                return;
            }
            // The first line holds the column names; only the last one may be blank
            String header = lines[0];
            String lastColumn = "";
            // A blank column is an error unless it is the last one; for example, "kundennr;;ort"
            // fails at index 1, while "kundennr;ort; " is accepted.
            for (int i = 0; i < header.split(";").length; i++) {
                String column = header.split(";")[i];
                if (column.trim().isEmpty() && i != header.split(";").length - 1) {
                    dialog.errorLabel.setText("Spaltenname ist nicht befüllt");
                    return;
                }
                lastColumn = column;
            }
            int columnCount;
            // A blank last column is left out of the count: "kundennr;ort;\r" splits into three
            // fields with a last one of "\r", which trims to empty, giving columnCount 2.
            if (lastColumn.trim().isEmpty()) {
                columnCount = header.split(";").length - 1;
            } else {
                columnCount = header.split(";").length;
            }
            // A new list is created only here, so the early returns above leave the previous
            // customers, counts and enabled state as they were.
            dialog.customers = new ArrayList<>();
            // Row 0 is the header; rows that are empty or only whitespace are skipped and are not
            // counted.
            for (int row = 1; row < lines.length; row++) {
                if (!lines[row].trim().isEmpty()) {
                    KundeDto customer = new KundeDto();
                    // Values are matched to header columns by position only; a row with more
                    // fields than columnCount has its extra fields ignored.
                    String[] values = lines[row].split(";");
                    for (int col = 0; col < columnCount; col++) {
                        // The "\r" is removed so that a CRLF header still matches names such as
                        // "telefon" in its last column.
                        String columnName = header.split(";")[col].replaceAll("\r", "");
                        // trailing empty values are dropped by split
                        String value = col < values.length ? values[col].replaceAll("\r", "") : "";
                        // Header names are compared ignoring case, and unknown columns are skipped
                        // without an error, so a file may contain extra columns or leave some out.
                        if (columnName.equalsIgnoreCase("kundennr")) {
                            customer.setKundennr(value);
                        } else if (columnName.equalsIgnoreCase("empfaenger1")) {
                            customer.setEmpfaenger1(value);
                        } else if (columnName.equalsIgnoreCase("empfaenger2")) {
                            customer.setEmpfaenger2(value);
                        } else if (columnName.equalsIgnoreCase("strasse")) {
                            customer.setStrasse(value);
                        } else if (columnName.equalsIgnoreCase("plz")) {
                            customer.setPlz(value);
                        } else if (columnName.equalsIgnoreCase("ort")) {
                            customer.setOrt(value);
                        } else if (columnName.equalsIgnoreCase("land")) {
                            customer.setLand(value);
                        } else if (columnName.equalsIgnoreCase("anrede")) {
                            customer.setKundenAnrede(value);
                        } else if (columnName.equalsIgnoreCase("name")) {
                            customer.setKundenAnsprechpartner(value);
                        } else if (columnName.equalsIgnoreCase("email")) {
                            customer.setKundenMail(value);
                        } else if (columnName.equalsIgnoreCase("telefon")) {
                            customer.setKundenTelefon(value);
                        }
                    }
                    // A row with an empty customer number gets a fresh one from the controller, so
                    // imported rows are not stored with a blank number.
                    if (customer.getKundennr().isEmpty()) {
                        customer.setKundennr(dialog.app.nextCustomerNumber());
                    }
                    dialog.customers.add(customer);
                }
            }
            // Every parsed number, including those just generated, is passed to registerNumber as
            // soon as parsing finishes, before the user confirms the import.
            for (KundeDto customer : dialog.customers) {
                dialog.app.getDatabase().getCustomerDao().registerNumber(customer.getKundennr());
            }
            // For a header of five named columns and three data rows, the labels show 5 columns
            // and 3 entries.
            dialog.columnCountLabel.setText(String.valueOf(columnCount));
            dialog.entryCountLabel.setText(String.valueOf(dialog.customers.size()));
            dialog.errorLabel.setText("");
            dialog.importButton.setEnabled(true);
        }
    }

    /**
     * Writes each parsed customer through replaceCustomer, counts those written, reports "written
     * / parsed", notifies the callback and hides the dialog; it relies on customers having been
     * filled by a successful parse.
     */
    static void importActionPerformed(CustomerImportDialog dialog, ActionEvent event) {
        // Counts only customers actually written, which may be fewer than the parsed total.
        int imported = 0;
        for (KundeDto customer : dialog.customers) {
            KundeDto existing;
            // without overwrite, customers whose number already exists are skipped
            if (!dialog.overwriteCheck.isSelected()
                    && (existing = dialog.app.getDatabase().getCustomers().findByKundennr(customer.getKundennr())) != null
                    && existing.getKundennr().equals(customer.getKundennr())) {
                continue;
            }
            // With overwrite on, every parsed customer reaches this line, so the count equals the
            // list size.
            dialog.replaceCustomer(customer);
            imported++;
        }
        JOptionPane.showMessageDialog(dialog, dialog.app.translateId(1308) + ": " + imported + " / " + dialog.customers.size(),
                dialog.app.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        // The callback runs after all writes and the message box, so whatever it refreshes sees
        // the imported data.
        dialog.callback.accept(null);
        // Hides the dialog rather than disposing it.
        dialog.setVisible(false);
    }

    /**
     * Opens the online help page for customer import in the system browser through the controller.
     */
    static void helpActionPerformed(CustomerImportDialog dialog, ActionEvent event) {
        Controller.openUrlInBrowser(dialog.app, "http://invoicing.example/tutorial15_Kundendaten_importieren.html?");
    }
}
