/*
 * Modal dialog that reads a semicolon-separated file of invoice positions and merges it into the
 * positions kept by the controller's FirmaService. The constructor first has initComponents create
 * and lay out every component with German default texts, then replaces those texts with localized
 * ones from the controller. fileButtonActionPerformed picks a file, parses it into the shared
 * entries list and fills the counters; it enables the import button only after every row has
 * parsed. importButtonActionPerformed then walks entries and uses findExistingPosition to decide,
 * per row, between adding a new position and overwriting the price of a matching one. It then
 * reports the count, calls the callback and hides the dialog.
 */
package dordeto.settings;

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
import java.util.Iterator;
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
import javax.swing.WindowConstants;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;

/**
 * Import der Positionsdaten.
 */
@SuppressWarnings("serial")
public final class ImportPositionsDialog extends JDialog {
    
    // Callback.
    Callback callback;
    
    // Controller.
    Controller controller;
    
    // Allgemeine Eintragsliste.
    @SuppressWarnings({"rawtypes", "unchecked"})
    List entries;

    // Elemente: Dialog ohne Fortschrittsanzeige.
    JButton   importButton;
    private JButton   fileButton;
    private JCheckBox firstRowCheckBox;
    private JLabel    titleLabel;
    private JLabel    entryCountCaption;
    /**
     * Shows how many non-blank data rows the last complete read produced; it stays at its old
     * value when a read stops on a price error.
     */
    JLabel    entryCountValue;
    private JLabel    columnCountCaption;
    /**
     * Shows the column count taken from the header line of the last complete read.
     */
    JLabel    columnCountValue;
    private JLabel    delimiterCaption;
    /**
     * Shows the reason the current file was rejected; a successful read empties it again.
     */
    JLabel    errorLabel;
    private JLabel    firstRowCaption;
    private JLabel    columnNamesCaption;
    private JLabel    nameCaption;
    private JLabel    priceCaption;
    private JLabel    codeCaption;
    private JLabel    unitCaption;
    private JPanel    mainPanel;
    private JPanel    filePanel;
    private JPanel    buttonPanel;
    private JPanel    formatPanel;
    private JPanel    examplePanel;
    private JScrollPane exampleScroll;
    private JTabbedPane tabs;
    private JTextArea exampleArea;
    /**
     * Read-only; it receives the chosen file's path as soon as a file comes back from the chooser,
     * before the file is parsed.
     */
    JTextField  filePathField;
    private JTextField delimiterField;
    private JTextField nameColumnField;
    private JTextField priceColumnField;
    private JTextField codeColumnField;
    private JTextField unitColumnField;

    
    /**
     * Konstruktor.
     */
    public ImportPositionsDialog(Frame parentFrame, Controller controller, Callback callback) {
        // The true flag makes the dialog modal, so parentFrame takes no input while it is visible.
        super(parentFrame, true);

        // This must run first, because it creates every component that the localized texts below
        // are written into. It does not use this.controller, so assigning the controller
        // afterwards is fine.
        initComponents();
        
        this.controller = controller;
        this.callback = callback;
        
        // Lokalisierter Dialogtext.
        setTitle            (this.controller.translateId(422));    // Import von Rechnungspositionen
        this.titleLabel.setText   (this.controller.translateId(423)); // Import aus einer CSV-Datei

        // Tab indexes 0 and 1 follow the addTab order in initComponents: the format tab is added
        // first and the example tab second.
        this.tabs.setTitleAt(0, this.controller.translateId(424)); // Format-Beschreibung
        this.delimiterCaption.setText(this.controller.translateId(426) + ":");   // Trennzeichen:
        this.firstRowCaption.setText(this.controller.translateId(427) + ":");   // Erste Zeile beinhaltet Spaltennamen:
        this.columnNamesCaption.setText(this.controller.translateId(428));     // Spaltennamen
        this.codeCaption.setText(this.controller.translateId(338) + ":");       // Kennung:
        this.nameCaption.setText(this.controller.translateId(429) + ":");       // Positionsbezeichnung:
        this.unitCaption.setText(this.controller.translateId(278) + ":");       // Einheit:
        this.priceCaption.setText(this.controller.translateId(337) + ":");       // Preis:

        this.tabs.setTitleAt(1, this.controller.translateId(425));    // Beispiel-Datei
         
        // This is the same sample that initComponents sets, with the item word and the unit word
        // localized. The header uses exactly the four column names the parser recognizes, and the
        // prices are written with a comma.
        String demoFile = 
            "code;name;unity;price\n" + 
            "A001;" + this.controller.translateId(430) + " 1;" + this.controller.translateId(431) + ";10,00\n" +   // Artikel, Stück
            "A002;" + this.controller.translateId(430) + " 2;" + this.controller.translateId(431) + ";14,99";       // Artikel, Stück

        this.exampleArea.setText(demoFile);
        
        this.fileButton.setText(this.controller.translateId(32));  // Datei auswählen
        this.entryCountCaption.setText(this.controller.translateId(432));   // Anzahl der Einträge:
        this.columnCountCaption.setText(this.controller.translateId(433));   // Anzahl der Spalten:
        
        this.importButton.setText(this.controller.translateId(434));      // Daten importieren
        
        // Hintergrundfarben setzen.
        this.delimiterField.setBackground(this.getBackground());
        // All of these fields are read-only. Giving them the dialog's own background sets them
        // apart from editable inputs.
        this.codeColumnField.setBackground(this.getBackground());
        this.nameColumnField.setBackground(this.getBackground());
        this.unitColumnField.setBackground(this.getBackground());
        this.priceColumnField.setBackground(this.getBackground());
        this.filePathField.setBackground(this.getBackground());
        this.exampleArea.setBackground(this.getBackground());

        // Fehlermeldung leeren.
        this.errorLabel.setText("");
        
        // Start des Imports gesperrt.
        this.importButton.setEnabled(false); 
        
    } // ImportPositionsDialog
    
    
    // ===========================================================================================
    
    
    /**
     * Erzeugt die Oberflächenkomponenten.
     */
    private void initComponents() {
        // Every component is created before any layout is defined, because the GroupLayout
        // definitions below refer to all of them.
        this.mainPanel = new JPanel();
        JProgressBar jProgressBar1 = new JProgressBar();
        this.titleLabel = new JLabel();
        this.tabs = new JTabbedPane();
        this.formatPanel = new JPanel();
        this.delimiterCaption = new JLabel();
        this.delimiterField = new JTextField();
        this.firstRowCaption = new JLabel();
        this.firstRowCheckBox = new JCheckBox();
        this.columnNamesCaption = new JLabel();
        this.nameCaption = new JLabel();
        this.priceCaption = new JLabel();
        this.nameColumnField = new JTextField();
        this.priceColumnField = new JTextField();
        this.codeCaption = new JLabel();
        this.unitCaption = new JLabel();
        this.codeColumnField = new JTextField();
        this.unitColumnField = new JTextField();
        this.examplePanel = new JPanel();
        this.exampleScroll = new JScrollPane();
        this.exampleArea = new JTextArea();
        this.filePanel = new JPanel();
        this.filePathField = new JTextField();
        this.fileButton = new JButton();
        this.entryCountCaption = new JLabel();
        this.entryCountValue = new JLabel();
        this.columnCountCaption = new JLabel();
        this.columnCountValue = new JLabel();
        this.errorLabel = new JLabel();
        this.buttonPanel = new JPanel();
        this.importButton = new JButton();

        // Aktion beim Schließen des Dialogfensters
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Every German default text set in this method is overwritten by the constructor with a
        // translated text.
        setTitle("Import von Rechnungspositionen");

        // Überschrift
        this.titleLabel.setText("Import aus einer CSV-Datei");
        
        // Trennzeichen
        this.delimiterCaption.setText("Trennzeichen:");
        // The format controls can't be changed, because fileButtonActionPerformed always splits on
        // ';' and always treats the first line as the header. These fields only document that
        // fixed format.
        this.delimiterField.setEditable(false);
        this.delimiterField.setText(";");

        this.firstRowCaption.setText("Erste Zeile beinhaltet Spaltennamen:");
        this.firstRowCheckBox.setSelected(true);
        this.firstRowCheckBox.setEnabled(false);
        this.firstRowCheckBox.setMargin(new Insets(0, 0, 2, 2));

        this.columnNamesCaption.setFont(new Font("Tahoma", Font.BOLD, 13));
        this.columnNamesCaption.setText("Spaltennamen");

        this.nameCaption.setText("Positionsbezeichnung:");
        this.priceCaption.setText("Preis:");

        this.nameColumnField.setEditable(false);
        // These four values are the header names the parser matches case-insensitively: code,
        // name, unity and price.
        this.nameColumnField.setText("name");

        this.priceColumnField.setEditable(false);
        this.priceColumnField.setText("price");

        this.codeCaption.setText("Kennung:");
        this.unitCaption.setText("Einheit:");

        this.codeColumnField.setEditable(false);
        this.codeColumnField.setText("code");

        this.unitColumnField.setEditable(false);
        this.unitColumnField.setText("unity");

        // This builds two columns: the captions sit right-aligned in the first and the fields in
        // the second. The false flag keeps the field group from growing, so the trailing gap of at
        // least 185 takes any extra width.
        GroupLayout formatPanelLayout = new GroupLayout(this.formatPanel);
        this.formatPanel.setLayout(formatPanelLayout);
        formatPanelLayout.setHorizontalGroup(
            formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formatPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.priceCaption)
                    .addComponent(this.nameCaption)
                    .addComponent(this.columnNamesCaption)
                    .addComponent(this.firstRowCaption)
                    .addComponent(this.delimiterCaption)
                    .addComponent(this.codeCaption)
                    .addComponent(this.unitCaption))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.delimiterField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.firstRowCheckBox)
                    .addComponent(this.nameColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                    .addComponent(this.priceColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                    .addComponent(this.codeColumnField)
                    .addComponent(this.unitColumnField))
                .addContainerGap(185, Short.MAX_VALUE))
        );
        // The rows stack in the order delimiter, first-row flag, heading, code, name, unit and
        // price. Each caption is baseline-aligned with its field.
        formatPanelLayout.setVerticalGroup(
            formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formatPanelLayout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.delimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.delimiterCaption))
                .addGap(7, 7, 7)
                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.firstRowCheckBox)
                    .addComponent(this.firstRowCaption))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.columnNamesCaption)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.codeCaption)
                    .addComponent(this.codeColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.nameCaption)
                    .addComponent(this.nameColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.unitCaption)
                    .addComponent(this.unitColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.priceCaption)
                    .addComponent(this.priceColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(228, Short.MAX_VALUE))
        );

        this.tabs.addTab("Format-Beschreibung", this.formatPanel);

        this.exampleArea.setEditable(false);
        this.exampleArea.setColumns(20);
        this.exampleArea.setFont(new Font("Arial", Font.PLAIN, 14));
        this.exampleArea.setRows(5);
        // This text is replaced in the constructor by a version with translated item and unit
        // words.
        this.exampleArea.setText("code;name;unity;price\nA001;Artikel 1;Stück;10,00\nA002;Artikel 2;Stück;14,99");
        this.exampleScroll.setViewportView(this.exampleArea);

        GroupLayout examplePanelLayout = new GroupLayout(this.examplePanel);
        this.examplePanel.setLayout(examplePanelLayout);
        examplePanelLayout.setHorizontalGroup(
            examplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(examplePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.exampleScroll, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                .addContainerGap())
        );
        examplePanelLayout.setVerticalGroup(
            examplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(examplePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.exampleScroll, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
                .addContainerGap())
        );

        this.tabs.addTab("Beispiel-Datei", this.examplePanel);

        this.filePathField.setEditable(false);

        this.fileButton.setText("Datei auswählen");
        this.fileButton.addActionListener(new OkListener(this));

        this.entryCountCaption.setText("Anzahl der Einträge:");
        // Both counters start at 0 and change only after a file has been read through without a
        // price error.
        this.entryCountValue.setText("0");
        this.columnCountCaption.setText("Anzahl der Spalten:");
        this.columnCountValue.setText("0");

        this.errorLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        this.errorLabel.setForeground(new Color(255, 0, 0));
        // The constructor empties this text before the dialog is shown, so no error appears until
        // a read fails.
        this.errorLabel.setText("jLabel20");

        // The path field and the choose button share the top row. Below them, the counter captions
        // stand right-aligned next to their values, followed by the error label.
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
                        .addComponent(this.fileButton))
                    .addGroup(filePanelLayout.createSequentialGroup()
                        .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.errorLabel)
                            .addGroup(filePanelLayout.createSequentialGroup()
                                .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(this.columnCountCaption)
                                    .addComponent(this.entryCountCaption))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(this.entryCountValue)
                                    .addComponent(this.columnCountValue))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        filePanelLayout.setVerticalGroup(
            filePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.filePathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.fileButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.entryCountCaption)
                    .addComponent(this.entryCountValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(filePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.columnCountCaption)
                    .addComponent(this.columnCountValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.errorLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The icon is loaded from the root of the classpath, and getResource returns null if it is
        // not there.
        this.importButton.setIcon(new ImageIcon(this.getClass().getResource("/import24.png")));
        this.importButton.setText("Daten importieren");
        this.importButton.addActionListener(new CancelListener6(this));

        GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
        this.buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.importButton)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.importButton)
        );

        // Title, tabs, file panel and button panel are stacked from top to bottom. The file and
        // button panels stretch over the full width.
        GroupLayout mainPanelLayout = new GroupLayout(this.mainPanel);
        this.mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.tabs)
                    .addComponent(this.titleLabel))
                .addContainerGap())
            .addComponent(this.filePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(this.buttonPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.tabs)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.filePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The content pane holds only mainPanel, which carries the whole dialog.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        // pack must come before the centering below, because getWidth and getHeight return 0 until
        // the dialog has been sized.
        this.pack();

        // ESC zum Schließen des Fensters.
        CloseListener2 escListener = new CloseListener2(this);
        // Because the action is registered WHEN_IN_FOCUSED_WINDOW, Escape reaches CloseListener2
        // whichever child component has the focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(escListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Zentrieren.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Example: on a 1920x1080 screen a 600x700 dialog gets x = 660 and y = 190.
        int x = (screenSize.width - getWidth()) / 2;
        int y = (screenSize.height - getHeight()) / 2;
        
        // Linux: horizontal auf dem ersten Bildschirm zentrieren.
        if (Controller.isLinux()) {
            // On Linux, x is recomputed from the width of the first screen device, while y keeps
            // the value from getScreenSize.
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = ge.getScreenDevices();
            // If no screen device is reported, setLocation is not called at all and the dialog
            // keeps its default position.
            if (gs.length > 0) {
                x = (gs[0].getDefaultConfiguration().getBounds().width - getWidth()) / 2;
                setLocation(x, y);
            }
        }
        else {
            setLocation(x, y);
        }
        
    } // initComponents


    // ===========================================================================================


    /**
     * Auswahl der CSV-Datei und Einlesen der Positionen.
     */
    @SuppressWarnings("unchecked")
    void fileButtonActionPerformed(ActionEvent evt) {
        // The directory that a previous import saved is read from the settings and handed to
        // chooseFile together with its option flags.
        String verzKundenImport = this.controller.getSettings().getVerzKundenImport();
        File file = InvoiceHtmlBuilder.chooseFile(this.controller, 0, 0, verzKundenImport, "", false, true, false);
        // When no file comes back, the method returns at once, so path, counters, entries and
        // button state all stay as they were.
        if (file == null) {
            return;
        }

        // Verzeichnis für den nächsten Import merken.
        String parent = file.getParent();
        // getParent returns null for a path with no directory part, and in that case the saved
        // directory is kept.
        if (parent != null) {
            this.controller.getSettings().setVerzKundenImport(parent);
            // The settings are saved right away, before the file is read, so the new directory is
            // remembered even if parsing fails.
            this.controller.saveSettings();
        }
        String path = file.toString();
        this.filePathField.setText(path);

        // Datei zeichenweise einlesen.
        StringBuilder content = new StringBuilder();
        try {
            // FileReader decodes with the platform default charset. Each read() returns one char,
            // or -1 at the end of the file.
            FileReader reader = new FileReader(file);
            int read;
            while ((read = reader.read()) != -1) {
                content.append((char) read);
            }
            reader.close();
        } catch (IOException e) {
            this.controller.showErrorMessage(this.controller.translateId(435));
        }

        // Files with CRLF line ends keep a '\r' at the end of each line, which is stripped later
        // per value. split drops trailing empty strings. An empty file therefore gives one empty
        // line, and only content made entirely of line breaks gives zero lines.
        String[] lines = content.toString().split("\\n");
        if (lines.length == 0) {
            this.errorLabel.setText(this.controller.translateId(436));
            return;
        }

        // Kopfzeile: nur die letzte Spalte darf leer sein.
        String headerLine = lines[0];
        String lastColumn = "";
        // Example: 'code;;price' fails at index 1. 'code;name;\r' passes, because the only blank
        // entry, '\r', is the last one. A trailing ';' with no '\r' after it creates no entry at
        // all, because split drops it.
        for (int i = 0; i < headerLine.split(";").length; i++) {
            String column = headerLine.split(";")[i];
            if (column.trim().isEmpty() && i != headerLine.split(";").length - 1) {
                this.errorLabel.setText(this.controller.translateId(437));
                return;
            }
            lastColumn = column;
        }
        int columnCount;
        // For 'code;name;unity;price;\r' the split gives 5 entries, the last one blank, so
        // columnCount is 4. For 'code;name;unity;price\r' it is also 4, and the '\r' is removed
        // from 'price' when the names are matched.
        if (lastColumn.trim().isEmpty()) {
            columnCount = headerLine.split(";").length - 1;
        } else {
            columnCount = headerLine.split(";").length;
        }

        // A new list replaces the old one on every read, so the previous file's entries are gone
        // even if this read later stops on a price error.
        this.entries = new ArrayList<>();
        // Row 0 is the header, so the data rows start at index 1.
        for (int row = 1; row < lines.length; row++) {
            // Lines that are blank or contain only whitespace are skipped and not counted.
            if (lines[row].trim().isEmpty()) {
                continue;
            }
            RechnungspositionDto dto = new RechnungspositionDto();
            // Values beyond columnCount are ignored, and missing trailing values become empty
            // strings below. Example: with 4 columns, 'A003;Artikel' fills unity and price with
            // "".
            String[] values = lines[row].split(";");
            for (int col = 0; col < columnCount; col++) {
                // Columns are matched by their position in the header, so the four names may
                // appear in any order. Other header names are ignored, and when a name appears
                // twice, the rightmost column wins because col counts upward.
                String columnName = headerLine.split(";")[col].replaceAll("\r", "");
                // Fehlende Werte am Zeilenende gelten als leer.
                String value = col < values.length ? values[col].replaceAll("\r", "") : "";
                if (columnName.equalsIgnoreCase("code")) {
                    dto.setKennung(value);
                } else if (columnName.equalsIgnoreCase("name")) {
                    dto.setName(value);
                } else if (columnName.equalsIgnoreCase("unity")) {
                    dto.setEinheit(value);
                } else if (columnName.equalsIgnoreCase("price")) {
                    try {
                        // TmBetrag.getGuiToTmbetrag converts the price text with the help of the
                        // controller. Any exception it throws is handled by the catch below.
                        dto.setPreis(TmBetrag.getGuiToTmbetrag(this.controller, value));
                    } catch (Exception e) {
                        // Any price parse error stops the whole read at this row and shows the
                        // offending value. The counters are left untouched and the import is locked.
                        this.errorLabel.setText(this.controller.translateId(438) + " [" + this.controller.translateId(53) + ": " + value + "]");
                        this.importButton.setEnabled(false);
                        return;
                    }
                }
            }
            // A row is added only after all of its columns have been processed.
            this.entries.add(dto);
        }

        // Example: a header plus two data rows and a trailing line break gives column count 4 and
        // entry count 2.
        this.columnCountValue.setText(String.valueOf(columnCount));
        this.entryCountValue.setText(String.valueOf(this.entries.size()));
        this.errorLabel.setText("");
        // This is the only place where import is enabled, so it requires a complete read with
        // every price parsed.
        this.importButton.setEnabled(true);

    } // fileButtonActionPerformed


    /**
     * Übernahme der eingelesenen Positionen: vorhandene erhalten den neuen Preis, neue werden angelegt.
     */
    @SuppressWarnings("unchecked")
    void importButtonActionPerformed(ActionEvent evt) {
        // entries holds only RechnungspositionDto objects built in fileButtonActionPerformed,
        // which is why the unchecked cast holds. Each row is handled on its own.
        for (RechnungspositionDto dto : (List<RechnungspositionDto>) this.entries) {
            RechnungspositionDto existing = findExistingPosition(dto);
            if (existing == null) {
                this.controller.getDatabase().getFirmaService().add(dto);
            } else {
                // Only the price changes here. The code, name and unit of the existing position
                // already equal the imported ones, because that is how the match is made.
                existing.setPreis(dto.getPreis().clone());
            }
        }
        // The number reported is the size of entries, so added and updated rows are counted alike.
        JOptionPane.showMessageDialog(this, this.entries.size() + " " + this.controller.translateId(440),
            this.controller.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        // The callback receives null as its argument and runs before the dialog is hidden.
        this.callback.accept(null);
        // setVisible(false) hides the dialog without disposing it.
        this.setVisible(false);

    } // importButtonActionPerformed


    /**
     * Sucht eine vorhandene Position mit gleicher Kennung, Bezeichnung und Einheit.
     */
    @SuppressWarnings("rawtypes")
    private RechnungspositionDto findExistingPosition(RechnungspositionDto position) {
        // This is a linear scan over all stored positions. It returns the first position whose
        // code, name and unit are all equal to the imported ones under case-sensitive
        // String.equals, and null if there is none. Example: 'a001' does not match a stored
        // 'A001', so that row would be added as a new position.
        Iterator iterator = this.controller.getDatabase().getFirmaService().getPositions().iterator();
        while (iterator.hasNext()) {
            RechnungspositionDto existing = (RechnungspositionDto) iterator.next();
            if (position.getKennung().equals(existing.getKennung()) && position.getName().equals(existing.getName())
                    && position.getEinheit().equals(existing.getEinheit())) {
                return existing;
            }
        }
        return null;

    } // findExistingPosition

    
} // ImportPositionsDialog
