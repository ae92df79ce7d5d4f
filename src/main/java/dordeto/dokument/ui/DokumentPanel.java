/*
 * Swing form that edits one DokumentDto in place. It has a header with document type, invoice
 * type, status, number, date, subject, logo and sender address, and a customer block. Below sit
 * two template text areas around a table of positions, then the net, tax and gross totals, an
 * internal note and a footer choice. The constructor builds the layout, fills the combos from the
 * database services, copies the document into the fields, and only then sets initialized, which
 * the combo and customer-number handlers check so that loading never counts as an edit. Pickers,
 * dialogs and field bindings report back through accept, onPosition, onComplete and onAction,
 * which write picked records into the document at once. Typed values reach the document only
 * through saveToDokument, and validateDokument checks the same fields and returns the error text,
 * or null when they pass.
 */
package dordeto.dokument.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.DokumentDto;
import dordeto.dto.DokumentTypDto;
import dordeto.dto.DokumentenvorlageDto;
import dordeto.dto.FooterDto;
import dordeto.dto.KundeDto;
import dordeto.dto.LogoDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.RabattDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.RpgruppeDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.enums.Land;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.InputDialog;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.customer.CustomerPanel2;
import dordeto.settings.AddressPanel;
import dordeto.settings.DocumentTemplatePanel;
import dordeto.settings.DocumentTypePanel;
import dordeto.settings.FooterPanel;
import dordeto.settings.LogoPanel;
import dordeto.settings.RabattPanel;
import dordeto.settings.RechnungsartenPanel;
import dordeto.settings.RechnungsgruppenPanel;
import dordeto.settings.UnitPickerDialog;
import dordeto.ui.InvoiceHelper;
import dordeto.ui2.ColumnWidthListener;
import dordeto.ui2.PositionCallback;
import dordeto.ui2.PositionEditDialog;
import dordeto.ui2.PositionKopierenDialog;
import dordeto.ui2.PositionDialog;
import dordeto.ui2.RechnungspositionTableModel;
import dordeto.ui2.TextZoomDialog;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Implements three callback interfaces so that the pickers and position dialogs, each constructed
 * with this panel, can hand their results back to it.
 */
public final class DokumentPanel extends JPanel implements PositionCallback, Callback, Refreshable {

    /**
     * Controller for translations, settings, database services, the main frame and the currency
     * symbol. It is assigned only after every component exists, right before translateLabels,
     * which is the first step that needs it.
     */
    Controller context;

    /**
     * Document being edited, changed in place. Picked records (address, logo, customer, template,
     * footer, positions) are written into it immediately, while typed texts are copied in only by
     * saveToDokument.
     */
    DokumentDto dokument;

    /**
     * False while the constructor builds and fills the form, and set to true as its last step. The
     * combo handlers, markChanged, dokumentartChanged and kundennummerFieldKeyReleased test it, so
     * the action events fired while loading neither apply records nor enable saving. isReady
     * returns it to callers.
     */
    boolean initialized = false;

    /**
     * Owner of this form, told through enableSave that there is an unsaved change.
     */
    private DocumentPanel listener;

    /**
     * Popup menu items, recreated by every buildPopupMenu call. Edit, delete and both move items
     * copy the enabled state of the matching toolbar buttons at build time, and the copy item
     * follows whether any row is selected.
     */
    private JMenuItem editItem;
    private JMenuItem deleteItem;
    private JMenuItem copyItem;
    private JMenuItem moveUpItem;
    private JMenuItem moveDownItem;

    /**
     * Name of the current text template. There is no combo for it, so the name is kept here: set
     * from the document on load and by applyVorlage, passed to the template picker, and written
     * back by saveToDokument.
     */
    String vorlageName = "";

    private JButton dokumentartButton;
    private JButton vorlageButton;
    JButton editPositionButton;
    JButton moveDownButton;
    JButton moveUpButton;
    private JButton zoomButton;
    private JButton kundeButton;
    private JButton rhButton;
    private JButton moreActionsButton;
    private JButton footerButton;
    private JButton addPositionButton;
    private JButton logoButton;
    private JButton rechnungsartButton;
    JButton deletePositionButton;
    private JComboBox landCombo;
    private JComboBox mwstCombo;
    private JComboBox anredeCombo;
    JComboBox dokumentartCombo;
    JComboBox logoCombo;
    private JComboBox statusCombo;
    JComboBox rechnungsartCombo;
    JComboBox footerCombo;
    JComboBox rhCombo;
    private JLabel umsatzsteuerLabel;
    private JLabel nummerLabel;
    private JLabel betreffLabel;
    private JLabel rechnungsartLabel;
    private JLabel statusLabel;
    private JLabel datumLabel;
    private JLabel bruttoLabel;
    private JLabel telefonLabel;
    private JLabel meineAdresseLabel;
    private JLabel nettoLabel;
    private JLabel fusszeileLabel;
    private JLabel logoLabel;
    private JLabel dokumentartLabel;
    private JLabel internenotizLabel;
    private JLabel prozentLabel;
    private JLabel euroLabel1;
    private JLabel euroLabel2;
    private JLabel euroLabel3;
    private JLabel empfaengerLabel;
    private JLabel strasseLabel;
    private JLabel plzLabel;
    private JLabel landLabel;
    private JLabel kundennummerLabel;
    private JLabel ansprechpartnerLabel;
    private JLabel emailLabel;
    private JPanel positionToolbar;
    private JPanel jPanelSeiteR;
    private JPanel jPanel4;
    private JPanel fusszeileWrapperPanel;
    private JPanel panelKopf;
    private JPanel positionsPanel;
    private JPanel panelNotizWrapper;
    private JPanel summenWrapperPanel;
    private JPanel kundePanel;
    private JPanel bottomPanel;
    private JPanel panelNotiz;
    private JPanel rechnungsdatenPanel;
    private JPanel notizPanel;
    private JPanel vorlagePanel;
    private JPanel fusszeilePanel;
    private JScrollPane positionsScroll;
    private JScrollPane jScrollPane1;
    private JScrollPane placeholderScroll;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    /**
     * Once refreshPositionTable has installed its model, each view row index is used directly as
     * the index into dokument.getRechnungsPositionen(). Edit, copy, delete and both move actions
     * read the selection that way.
     */
    JTable positionsTable;
    private JTable placeholderTable;
    private JTextArea vorlageTextArea1;
    private JTextArea internenotizArea;
    private JTextArea vorlageTextArea2;
    private JTextField kundeName1Field;
    private JTextField betreffField;
    private JTextField datumField;
    JTextField kundennummerField;
    private JTextField umsatzsteuerField;
    private JTextField nettoField;
    private JTextField bruttoField;
    private JTextField kundeName2Field;
    private JTextField strasseField;
    private JTextField plzField;
    private JTextField ortField;
    private JTextField ansprechpartnerField;
    private JTextField mailField;
    private JTextField telefonField;
    private JTextField dokumentNummerField;

    /**
     * Builds and lays out every component first, using placeholder texts and items that later
     * steps replace. It then stores the arguments and runs translateLabels, registerBindings,
     * loadDokument and buildPopupMenu in that order. The combos must hold the database entries
     * before loadDokument selects the document's values in them. initialized is set only at the
     * end, so the events fired while filling do not apply records or mark the document as changed.
     */
    public DokumentPanel(final Controller context, final DokumentDto dokument, final DocumentPanel listener) {
        final ButtonGroup buttonGroup1 = new javax.swing.ButtonGroup();
        final ButtonGroup buttonGroup2 = new javax.swing.ButtonGroup();
        panelKopf = new javax.swing.JPanel();
        rechnungsdatenPanel = new javax.swing.JPanel();
        dokumentartLabel = new javax.swing.JLabel();
        dokumentartCombo = new javax.swing.JComboBox<>();
        dokumentartButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();
        statusCombo = new javax.swing.JComboBox<>();
        nummerLabel = new javax.swing.JLabel();
        dokumentNummerField = new javax.swing.JTextField();
        betreffLabel = new javax.swing.JLabel();
        betreffField = new javax.swing.JTextField();
        datumLabel = new javax.swing.JLabel();
        datumField = new javax.swing.JTextField();
        logoLabel = new javax.swing.JLabel();
        logoCombo = new javax.swing.JComboBox<>();
        logoButton = new javax.swing.JButton();
        meineAdresseLabel = new javax.swing.JLabel();
        rhCombo = new javax.swing.JComboBox<>();
        rhButton = new javax.swing.JButton();
        rechnungsartLabel = new javax.swing.JLabel();
        rechnungsartCombo = new javax.swing.JComboBox<>();
        rechnungsartButton = new javax.swing.JButton();
        kundePanel = new javax.swing.JPanel();
        empfaengerLabel = new javax.swing.JLabel();
        kundeName1Field = new javax.swing.JTextField();
        kundeName2Field = new javax.swing.JTextField();
        strasseLabel = new javax.swing.JLabel();
        strasseField = new javax.swing.JTextField();
        plzLabel = new javax.swing.JLabel();
        plzField = new javax.swing.JTextField();
        ortField = new javax.swing.JTextField();
        landLabel = new javax.swing.JLabel();
        landCombo = new javax.swing.JComboBox<>();
        kundennummerField = new javax.swing.JTextField();
        kundeButton = new javax.swing.JButton();
        kundennummerLabel = new javax.swing.JLabel();
        anredeCombo = new javax.swing.JComboBox<>();
        ansprechpartnerField = new javax.swing.JTextField();
        mailField = new javax.swing.JTextField();
        telefonField = new javax.swing.JTextField();
        ansprechpartnerLabel = new javax.swing.JLabel();
        emailLabel = new javax.swing.JLabel();
        telefonLabel = new javax.swing.JLabel();
        jPanelSeiteR = new javax.swing.JPanel();
        vorlagePanel = new javax.swing.JPanel();
        vorlageButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        vorlageTextArea1 = new javax.swing.JTextArea();
        positionsPanel = new javax.swing.JPanel();
        positionsScroll = new javax.swing.JScrollPane();
        positionsTable = new javax.swing.JTable();
        positionToolbar = new javax.swing.JPanel();
        addPositionButton = new javax.swing.JButton();
        deletePositionButton = new javax.swing.JButton();
        editPositionButton = new javax.swing.JButton();
        moreActionsButton = new javax.swing.JButton();
        moveUpButton = new javax.swing.JButton();
        moveDownButton = new javax.swing.JButton();
        panelNotiz = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        vorlageTextArea2 = new javax.swing.JTextArea();
        zoomButton = new javax.swing.JButton();
        bottomPanel = new javax.swing.JPanel();
        summenWrapperPanel = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        placeholderScroll = new javax.swing.JScrollPane();
        placeholderTable = new javax.swing.JTable();
        nettoLabel = new javax.swing.JLabel();
        bruttoLabel = new javax.swing.JLabel();
        nettoField = new javax.swing.JTextField();
        bruttoField = new javax.swing.JTextField();
        umsatzsteuerLabel = new javax.swing.JLabel();
        umsatzsteuerField = new javax.swing.JTextField();
        mwstCombo = new javax.swing.JComboBox<>();
        prozentLabel = new javax.swing.JLabel();
        euroLabel1 = new javax.swing.JLabel();
        euroLabel2 = new javax.swing.JLabel();
        euroLabel3 = new javax.swing.JLabel();
        panelNotizWrapper = new javax.swing.JPanel();
        notizPanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        internenotizArea = new javax.swing.JTextArea();
        internenotizLabel = new javax.swing.JLabel();
        fusszeileWrapperPanel = new javax.swing.JPanel();
        fusszeilePanel = new javax.swing.JPanel();
        fusszeileLabel = new javax.swing.JLabel();
        footerCombo = new javax.swing.JComboBox<>();
        footerButton = new javax.swing.JButton();


        setMaximumSize(new Dimension(2000, 2000));
        setMinimumSize(new Dimension(600, 600));
        setPreferredSize(new Dimension(600, 1048));

        rechnungsdatenPanel.setPreferredSize(new Dimension(540, 328));

        dokumentartLabel.setText("Dokumentenart:");

        dokumentartCombo.setMaximumRowCount(18);
        // Placeholder items. translateLabels clears this combo and fills it with the document type
        // names from the database.
        dokumentartCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        dokumentartCombo.addActionListener(new PrintActionListener(this));
        dokumentartCombo.addPropertyChangeListener(new NoopPropertyChangeListener(this));

        dokumentartButton.setText("auswählen...");
        dokumentartButton.addActionListener(new SearchActionListener(this));

        statusLabel.setText("Status:");

        // Emptied in translateLabels, then refilled in loadDokument and dokumentartChanged with
        // the statuses of the selected document type.
        statusCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        statusCombo.addActionListener(new FilterActionListener(this));

        nummerLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        nummerLabel.setText("Nummer:");

        // Placeholder text that loadDokument overwrites with the document number. The same holds
        // for the other jTextField placeholder texts in the header and customer blocks.
        dokumentNummerField.setText("jTextField9");

        betreffLabel.setText("Betreff:");

        betreffField.setText("jTextField10");

        datumLabel.setText("Datum:");

        datumField.setText("jTextField12");

        logoLabel.setText("Logo-Bild:");

        logoCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        logoCombo.addActionListener(new SortActionListener(this));

        logoButton.setText("auswählen...");
        logoButton.addActionListener(new ExportActionListener(this));

        meineAdresseLabel.setText("Meine Adresse:");

        // Replaced in translateLabels by the names of the sender addresses stored in the database.
        rhCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Rechnungsdaten 1"}));
        rhCombo.addActionListener(new ImportActionListener(this));

        rhButton.setText("auswählen...");
        rhButton.addActionListener(new ReloadActionListener(this));

        rechnungsartLabel.setText("Rechnungsart:");

        rechnungsartCombo.setMaximumRowCount(24);
        rechnungsartCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        rechnungsartCombo.addActionListener(new SAddActionListener(this));

        rechnungsartButton.setText("auswählen...");
        rechnungsartButton.addActionListener(new SEditActionListener(this));

        // Two columns: right-aligned labels on the left, fields on the right. Number and date
        // share one row, and each combo that has a picker is followed by its select button, with
        // the buttons aligned at the right edge.
        final javax.swing.GroupLayout rechnungsdatenLayout = new javax.swing.GroupLayout(rechnungsdatenPanel);
        rechnungsdatenPanel.setLayout(rechnungsdatenLayout);
        rechnungsdatenLayout.setHorizontalGroup(
            rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rechnungsdatenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(meineAdresseLabel)
                    .addComponent(logoLabel)
                    .addComponent(betreffLabel)
                    .addComponent(dokumentartLabel)
                    .addComponent(nummerLabel)
                    .addComponent(rechnungsartLabel)
                    .addComponent(statusLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(rechnungsdatenLayout.createSequentialGroup()
                        .addComponent(dokumentNummerField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(datumLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(datumField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(betreffField)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rechnungsdatenLayout.createSequentialGroup()
                        .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(rhCombo, 0, 360, Short.MAX_VALUE)
                            .addComponent(logoCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(logoButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(rhButton, javax.swing.GroupLayout.Alignment.TRAILING)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rechnungsdatenLayout.createSequentialGroup()
                        .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(statusCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(rechnungsartCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dokumentartCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(dokumentartButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(rechnungsartButton, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        // Rows from top to bottom: document type, invoice type, status, number with date, subject,
        // logo, sender address. Any extra height goes into the gap below the last row, so the rows
        // stay at their preferred heights.
        rechnungsdatenLayout.setVerticalGroup(
            rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rechnungsdatenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dokumentartLabel)
                    .addComponent(dokumentartCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dokumentartButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rechnungsartLabel)
                    .addComponent(rechnungsartCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rechnungsartButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dokumentNummerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nummerLabel)
                    .addComponent(datumLabel)
                    .addComponent(datumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(betreffField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(betreffLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(logoCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(logoLabel)
                    .addComponent(logoButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rechnungsdatenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rhCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(meineAdresseLabel)
                    .addComponent(rhButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        empfaengerLabel.setText("Empfänger:");

        kundeName1Field.setText("jTextField1");

        kundeName2Field.setText("jTextField2");

        strasseLabel.setText("Straße, Hausnummer:");

        strasseField.setText("jTextField3");

        plzLabel.setText("PLZ, Ort:");

        plzField.setText("jTextField4");

        ortField.setText("jTextField5");

        landLabel.setText("Land:");

        // Editable, so a country other than the offered ones can be typed. saveToDokument stores
        // this text and passes it to ensureLandExists.
        landCombo.setEditable(true);
        // Placeholder list. translateLabels replaces it with the labels of the three Land values.
        landCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Deutschland", "Österreich", "Sweiz"}));
        landCombo.addActionListener(new SNoopActionListener(this));

        kundennummerField.addKeyListener(new SKeyListener(this));

        kundeButton.setText("auswählen...");
        kundeButton.addActionListener(new SRemoveActionListener(this));

        kundennummerLabel.setText("Kundennummer:");

        // Editable, so any salutation can be typed. translateLabels replaces this list with an
        // empty entry and two translated salutations.
        anredeCombo.setEditable(true);
        anredeCombo.setModel(new DefaultComboBoxModel<>(new String[]{" ", "Herr", "Frau", "Dr."}));

        ansprechpartnerField.setText("jTextField6");

        mailField.setText("jTextField7");

        telefonField.setText("jTextField8");

        ansprechpartnerLabel.setText("Ansprechpartner:");

        emailLabel.setText("E-Mail:");

        telefonLabel.setText("Telefon:");

        // The labels form a right-aligned column in two groups, the address labels and the contact
        // labels. The customer number field is 127 wide, the salutation combo 84 and the postal
        // code 106, and the other fields stretch to the panel width.
        final javax.swing.GroupLayout kundeLayout = new javax.swing.GroupLayout(kundePanel);
        kundePanel.setLayout(kundeLayout);
        kundeLayout.setHorizontalGroup(
            kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(kundeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(kundeLayout.createSequentialGroup()
                            .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(plzLabel)
                                .addComponent(strasseLabel)
                                .addComponent(landLabel)
                                .addComponent(empfaengerLabel))
                            .addGap(5, 5, 5))
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, kundeLayout.createSequentialGroup()
                            .addComponent(kundennummerLabel)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, kundeLayout.createSequentialGroup()
                        .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(emailLabel)
                            .addComponent(ansprechpartnerLabel)
                            .addComponent(telefonLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(kundeLayout.createSequentialGroup()
                        .addComponent(anredeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ansprechpartnerField))
                    .addComponent(mailField)
                    .addComponent(telefonField)
                    .addGroup(kundeLayout.createSequentialGroup()
                        .addComponent(kundennummerField, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(kundeButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(kundeLayout.createSequentialGroup()
                        .addComponent(plzField, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ortField))
                    .addComponent(landCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(strasseField)
                    .addComponent(kundeName2Field)
                    .addComponent(kundeName1Field))
                .addContainerGap())
        );
        // Fixed 30-pixel gaps split the block into three groups: customer number with its picker,
        // the postal address, and the contact person with mail and phone.
        kundeLayout.setVerticalGroup(
            kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(kundeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(kundennummerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(kundeButton)
                    .addComponent(kundennummerLabel))
                .addGap(30, 30, 30)
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(kundeName1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(empfaengerLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(kundeName2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(strasseField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(strasseLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(plzField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ortField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(plzLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(landCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(landLabel))
                .addGap(30, 30, 30)
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(anredeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ansprechpartnerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ansprechpartnerLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(mailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(telefonField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(telefonLabel))
                .addGap(0, 0, 0))
        );

        // Header row. The document data panel is fixed at 650 pixels wide and the customer panel
        // takes the rest of the width. Vertically the data panel stays at 280 pixels while the
        // customer panel stretches to the height of the row.
        final javax.swing.GroupLayout panelKopfLayout = new javax.swing.GroupLayout(panelKopf);
        panelKopf.setLayout(panelKopfLayout);
        panelKopfLayout.setHorizontalGroup(
            panelKopfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelKopfLayout.createSequentialGroup()
                .addComponent(rechnungsdatenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 650, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(kundePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelKopfLayout.setVerticalGroup(
            panelKopfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(kundePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(panelKopfLayout.createSequentialGroup()
                .addComponent(rechnungsdatenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 280, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jPanelSeiteR.setMaximumSize(new Dimension(600, 32767));

        // getResource returns null for a missing image, and the ImageIcon constructor then fails
        // with a NullPointerException. Every icon in this class must therefore be found on the
        // classpath under exactly the given name, spaces included.
        vorlageButton.setIcon(new ImageIcon(getClass().getResource("/text24.png"))); // NOI18N
        vorlageButton.addActionListener(new SRefreshActionListener(this));

        vorlageTextArea1.setColumns(20);
        vorlageTextArea1.setFont(UIManager.getFont("TextField.font"));
        vorlageTextArea1.setLineWrap(true);
        vorlageTextArea1.setRows(5);
        // Sample text that loadDokument replaces with the document's first template text.
        vorlageTextArea1.setText("sehrdfsfds,\n\nsdfdsfsadfdsfasdfsadfsdaf\ndsafsdafsdafsdfsadfsdafsadfsdfasd");
        vorlageTextArea1.setWrapStyleWord(true);
        jScrollPane1.setViewportView(vorlageTextArea1);

        // A 33-pixel button sits at the left and the scroll pane fills the rest. The minimum
        // 43-pixel gap below the button keeps the panel at least 76 pixels (33 + 43) high,
        // although the scroll pane's preferred height is 0.
        final javax.swing.GroupLayout vorlagePanelLayout = new javax.swing.GroupLayout(vorlagePanel);
        vorlagePanel.setLayout(vorlagePanelLayout);
        vorlagePanelLayout.setHorizontalGroup(
            vorlagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(vorlagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vorlageButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        vorlagePanelLayout.setVerticalGroup(
            vorlagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(vorlagePanelLayout.createSequentialGroup()
                .addComponent(vorlageButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(43, Short.MAX_VALUE))
            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        // Placeholder model with sample rows. loadDokument's call to refreshPositionTable replaces
        // it with a RechnungspositionTableModel over the document's positions, unless no invoice
        // type can be resolved.
        positionsTable.setModel(new EditableTableModel(DokumentPanel.this,
            new Object [][] {
                { "1", "Registrierung der Domainnamen in der Zone .ru", "2,5", "3.325,44 €", "3.325,44 €" },
                { "2", null, null, null, null },
                { "3", null, null, null, null },
                { "12", null, null, null, null },
                { "13", null, null, null, null },
                { "14", null, null, null, null },
                { "15", null, null, null, null },
                { "16", null, null, null, null },
                { "17", null, null, null, null },
                { "18", null, null, null, null }
            },
            new String [] {
                "Nr.", "Rechnungsposition", "Faktor", "Preis", "Betrag"
        }));
        // Columns keep their set widths, so a wide table scrolls sideways in positionsScroll
        // instead of squeezing its columns.
        positionsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        positionsTable.setRowHeight(20);
        // Columns cannot be dragged, so view columns stay in model order, the order the right
        // alignment of columns 2 to 4 is set up for.
        positionsTable.getTableHeader().setReorderingAllowed(false);
        positionsTable.addMouseListener(new TableMousePressListener(this));
        positionsTable.addKeyListener(new TableKeyPressListener(this));
        positionsScroll.setViewportView(positionsTable);
        // Guarded because getColumn throws for a missing index. The placeholder model has five
        // columns, so all five widths apply here.
        if (positionsTable.getColumnModel().getColumnCount() > 0) {
            positionsTable.getColumnModel().getColumn(0).setPreferredWidth(35);
            positionsTable.getColumnModel().getColumn(1).setPreferredWidth(540);
            positionsTable.getColumnModel().getColumn(2).setPreferredWidth(60);
            positionsTable.getColumnModel().getColumn(3).setPreferredWidth(80);
            positionsTable.getColumnModel().getColumn(4).setPreferredWidth(80);
        }

        // One cell per toolbar button. The toolbar is laid out 33 wide and 198 high, so each of
        // the six buttons gets a 33 by 33 cell.
        positionToolbar.setLayout(new java.awt.GridLayout(6, 1));

        addPositionButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addPositionButton.setToolTipText("hinzufügen");
        addPositionButton.addActionListener(new SaveActionListener(this));
        positionToolbar.add(addPositionButton);

        deletePositionButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deletePositionButton.setToolTipText("löschen");
        deletePositionButton.addActionListener(new DeleteActionListener(this));
        positionToolbar.add(deletePositionButton);

        editPositionButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editPositionButton.setToolTipText("Ändern");
        editPositionButton.addActionListener(new EditActionListener(this));
        positionToolbar.add(editPositionButton);

        moreActionsButton.setIcon(new ImageIcon(getClass().getResource("/note2_add24.png"))); // NOI18N
        moreActionsButton.setToolTipText("Weitere Aktionen");
        moreActionsButton.addMouseListener(new RowMousePressListener(this));
        moreActionsButton.addActionListener(new ReadOnlyActionListener(this));
        positionToolbar.add(moreActionsButton);

        moveUpButton.setIcon(new ImageIcon(getClass().getResource("/1uparrow 24-24.png"))); // NOI18N
        moveUpButton.setToolTipText("Rechnungsposition nach oben verschieben");
        moveUpButton.addActionListener(new AddActionListener(this));
        positionToolbar.add(moveUpButton);

        moveDownButton.setIcon(new ImageIcon(getClass().getResource("/1downarrow 24-24.png"))); // NOI18N
        moveDownButton.setToolTipText("Rechnungsposition nach unten verschieben");
        moveDownButton.addActionListener(new RemoveActionListener(this));
        positionToolbar.add(moveDownButton);

        final javax.swing.GroupLayout positionsPanelLayout = new javax.swing.GroupLayout(positionsPanel);
        positionsPanel.setLayout(positionsPanelLayout);
        positionsPanelLayout.setHorizontalGroup(
            positionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, positionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(positionToolbar, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(positionsScroll)
                .addContainerGap())
        );
        // The toolbar keeps its full 198 pixels, while the table's scroll pane, with preferred
        // height 0, stretches to whatever height the middle column gives this panel.
        positionsPanelLayout.setVerticalGroup(
            positionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(positionsPanelLayout.createSequentialGroup()
                .addComponent(positionToolbar, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 45, Short.MAX_VALUE))
            .addComponent(positionsScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jScrollPane3.setAutoscrolls(true);

        vorlageTextArea2.setColumns(20);
        vorlageTextArea2.setFont(UIManager.getFont("TextField.font"));
        vorlageTextArea2.setLineWrap(true);
        vorlageTextArea2.setRows(5);
        // Sample text that loadDokument replaces with the document's second template text.
        vorlageTextArea2.setText("adsfdsfsadf\ndsfsadfdsfsd\nsdafsdafdsaf\nsdfasdfsdfsdafsdafadsfsd");
        vorlageTextArea2.setWrapStyleWord(true);
        jScrollPane3.setViewportView(vorlageTextArea2);

        zoomButton.setIcon(new ImageIcon(getClass().getResource("/zoom5.png"))); // NOI18N
        zoomButton.setToolTipText("Text im neuen Fenster öffnen");
        zoomButton.addActionListener(new PasteActionListener(this));

        final javax.swing.GroupLayout panelNotizLayout = new javax.swing.GroupLayout(panelNotiz);
        panelNotiz.setLayout(panelNotizLayout);
        panelNotizLayout.setHorizontalGroup(
            panelNotizLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelNotizLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(zoomButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3)
                .addContainerGap())
        );
        panelNotizLayout.setVerticalGroup(
            panelNotizLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelNotizLayout.createSequentialGroup()
                .addComponent(zoomButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 43, Short.MAX_VALUE))
            .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        // The middle column stacks the first template text, the positions and the second template
        // text. Only the positions panel grows vertically; the two text panels keep their
        // preferred heights.
        final javax.swing.GroupLayout jPanelSeiteRLayout = new javax.swing.GroupLayout(jPanelSeiteR);
        jPanelSeiteR.setLayout(jPanelSeiteRLayout);
        jPanelSeiteRLayout.setHorizontalGroup(
            jPanelSeiteRLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(vorlagePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(positionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(panelNotiz, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelSeiteRLayout.setVerticalGroup(
            jPanelSeiteRLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSeiteRLayout.createSequentialGroup()
                .addComponent(vorlagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(positionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelNotiz, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // One row of three equal cells, filled in order with the totals panel, the internal note
        // panel and the footer panel.
        bottomPanel.setLayout(new java.awt.GridLayout(1, 3));

        placeholderTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                { null, null, null, null},
                { null, null, null, null },
                { null, null, null, null },
                { null, null, null, null }
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        placeholderScroll.setViewportView(placeholderTable);

        nettoLabel.setText("Netto-Betrag:");

        bruttoLabel.setText("Brutto-Betrag:");

        // The three totals are read-only because updateBetraege computes them from the positions
        // and the tax rate. validateDokument and saveToDokument parse them back from this display
        // text.
        nettoField.setEditable(false);
        nettoField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        bruttoField.setEditable(false);
        bruttoField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        umsatzsteuerLabel.setText("Umsatzsteuer:");

        umsatzsteuerField.setEditable(false);
        umsatzsteuerField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Placeholder amount that loadDokument overwrites with the stored tax amount.
        umsatzsteuerField.setText("34.565,56");

        // Editable, so any tax rate can be typed. Its binding code 3 makes onAction recompute the
        // totals, and updateBetraege accepts a trailing comma while a rate is being typed.
        mwstCombo.setEditable(true);
        mwstCombo.setModel(new DefaultComboBoxModel<>(new String[]{"0,00", "7,00", "10,70", "19,00"}));
        mwstCombo.addActionListener(new NoopActionListener(this));

        prozentLabel.setText("%");

        euroLabel1.setText("€");

        euroLabel2.setText("€");

        euroLabel3.setText("€");

        final javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Three rows, each with a label, a 90-pixel value field and a currency sign. The tax row
        // puts the 80-pixel rate combo and a percent sign between its label and its value.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(bruttoLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(bruttoField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addComponent(umsatzsteuerLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mwstCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(prozentLabel))
                            .addComponent(nettoLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(nettoField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(umsatzsteuerField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(euroLabel1)
                    .addComponent(euroLabel2)
                    .addComponent(euroLabel3))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nettoLabel)
                    .addComponent(nettoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(euroLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(umsatzsteuerLabel)
                    .addComponent(mwstCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(prozentLabel)
                    .addComponent(umsatzsteuerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(euroLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bruttoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(euroLabel3)
                    .addComponent(bruttoLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        final javax.swing.GroupLayout summenWrapperPanelLayout = new javax.swing.GroupLayout(summenWrapperPanel);
        summenWrapperPanel.setLayout(summenWrapperPanelLayout);
        summenWrapperPanelLayout.setHorizontalGroup(
            summenWrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(summenWrapperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        summenWrapperPanelLayout.setVerticalGroup(
            summenWrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Added first, so the totals take the left cell of the grid, followed by the note and the
        // footer.
        bottomPanel.add(summenWrapperPanel);

        jScrollPane2.setAutoscrolls(true);

        internenotizArea.setColumns(20);
        internenotizArea.setFont(UIManager.getFont("TextField.font"));
        internenotizArea.setLineWrap(true);
        internenotizArea.setRows(20);
        internenotizArea.setWrapStyleWord(true);
        jScrollPane2.setViewportView(internenotizArea);

        internenotizLabel.setText("Interne Notiz:");

        final javax.swing.GroupLayout notizPanelLayout = new javax.swing.GroupLayout(notizPanel);
        notizPanel.setLayout(notizPanelLayout);
        notizPanelLayout.setHorizontalGroup(
            notizPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(notizPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(internenotizLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                .addContainerGap())
        );
        notizPanelLayout.setVerticalGroup(
            notizPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(notizPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(notizPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                    .addComponent(internenotizLabel))
                .addContainerGap())
        );

        final javax.swing.GroupLayout panelNotizWrapperLayout = new javax.swing.GroupLayout(panelNotizWrapper);
        panelNotizWrapper.setLayout(panelNotizWrapperLayout);
        panelNotizWrapperLayout.setHorizontalGroup(
            panelNotizWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelNotizWrapperLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(notizPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        panelNotizWrapperLayout.setVerticalGroup(
            panelNotizWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(notizPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        bottomPanel.add(panelNotizWrapper);

        fusszeileLabel.setText("Fußzeile:");

        // Placeholder, replaced in translateLabels by the footer names from the database.
        footerCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Standart Footer 1" }));
        footerCombo.addActionListener(new CopyActionListener(this));

        footerButton.setText("auswählen...");
        footerButton.addActionListener(new MoveUpActionListener(this));

        final javax.swing.GroupLayout fusszeilePanelLayout = new javax.swing.GroupLayout(fusszeilePanel);
        fusszeilePanel.setLayout(fusszeilePanelLayout);
        fusszeilePanelLayout.setHorizontalGroup(
            fusszeilePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fusszeilePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fusszeilePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fusszeileLabel)
                    .addGroup(fusszeilePanelLayout.createSequentialGroup()
                        .addComponent(footerCombo, 0, 255, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(footerButton)))
                .addContainerGap())
        );
        fusszeilePanelLayout.setVerticalGroup(
            fusszeilePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fusszeilePanelLayout.createSequentialGroup()
                .addComponent(fusszeileLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(fusszeilePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(footerCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(footerButton))
                .addGap(0, 38, Short.MAX_VALUE))
        );

        final javax.swing.GroupLayout fusszeileWrapperPanelLayout = new javax.swing.GroupLayout(fusszeileWrapperPanel);
        fusszeileWrapperPanel.setLayout(fusszeileWrapperPanelLayout);
        fusszeileWrapperPanelLayout.setHorizontalGroup(
            fusszeileWrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fusszeileWrapperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fusszeilePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        fusszeileWrapperPanelLayout.setVerticalGroup(
            fusszeileWrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fusszeileWrapperPanelLayout.createSequentialGroup()
                .addComponent(fusszeilePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        bottomPanel.add(fusszeileWrapperPanel);

        // Top to bottom: the header at its preferred height, the middle column taking all spare
        // height, and the bottom row at its preferred height. Horizontally all three stretch to
        // the panel width, and the bottom row keeps a container gap on its right.
        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelSeiteR, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(panelKopf, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(bottomPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(panelKopf, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelSeiteR, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bottomPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );


        // Assigned only now, after all components exist. Every step below reads the context or the
        // document.
        this.context = context;
        this.dokument = dokument;
        this.listener = listener;
        translateLabels();
        registerBindings();
        loadDokument();
        buildPopupMenu();
        // Set last. From here on, combo events apply the picked records and markChanged reaches
        // the owner.
        initialized = true;
    }

    /**
     * Replaces the placeholder captions with translated strings plus a colon, and puts the
     * currency symbol on the three sign labels. It then refills the combos from the database
     * services. Filling fires combo action events, but their handlers do nothing yet because
     * initialized is still false. The status combo is only emptied here; its entries depend on the
     * document type and are supplied by loadDokument or dokumentartChanged.
     */
    private void translateLabels() {
        dokumentartLabel.setText(context.translateId(339) + ":");
        rechnungsartLabel.setText(context.translateId(178) + ":");
        statusLabel.setText(context.translateId(3) + ":");
        nummerLabel.setText(context.translateId(340) + ":");
        datumLabel.setText(context.translateId(175) + ":");
        betreffLabel.setText(context.translateId(535) + ":");
        logoLabel.setText(context.translateId(205) + ":");
        meineAdresseLabel.setText(context.translateId(206) + ":");

        kundennummerLabel.setText(context.translateId(180) + ":");
        empfaengerLabel.setText(context.translateId(536) + ":");
        strasseLabel.setText(context.translateId(22) + ":");
        plzLabel.setText(context.translateId(209) + ":");
        landLabel.setText(context.translateId(25) + ":");
        ansprechpartnerLabel.setText(context.translateId(210) + ":");
        emailLabel.setText(context.translateId(15) + ":");
        telefonLabel.setText(context.translateId(14) + ":");

        nettoLabel.setText(context.translateId(220) + ":");
        umsatzsteuerLabel.setText(context.translateId(185) + ":");
        bruttoLabel.setText(context.translateId(172) + ":");

        internenotizLabel.setText(context.translateId(207) + ":");

        fusszeileLabel.setText(context.translateId(224) + ":");

        // All six picker buttons share the same translated caption.
        dokumentartButton.setText(context.translateId(30));
        rechnungsartButton.setText(context.translateId(30));
        logoButton.setText(context.translateId(30));
        rhButton.setText(context.translateId(30));

        kundeButton.setText(context.translateId(30));

        footerButton.setText(context.translateId(30));

        ObjektStore.styleTable(context, positionsTable);

        ObjektStore.rightAlignColumn(positionsTable, 2);
        ObjektStore.rightAlignColumn(positionsTable, 3);
        ObjektStore.rightAlignColumn(positionsTable, 4);

        euroLabel1.setText(context.getCurrencySymbol());
        euroLabel2.setText(context.getCurrencySymbol());
        euroLabel3.setText(context.getCurrencySymbol());

        // fill combos
        dokumentartCombo.removeAllItems();
        // The combo holds only the type names. loadDokument and dokumentartChanged fetch the full
        // record again by this same Bezeichnung text through findByBezeichnung.
        for (final DokumentTypDto item : context.getDatabase().getRechnungTextService().getTypList()) {
            dokumentartCombo.addItem(item.getBezeichnung());
        }

        rechnungsartCombo.removeAllItems();
        // The invoice types come from the same getEntries list that findRechnungsbezeichnung and
        // refreshPositionTable later search by name.
        for (final RechnungsbezeichnungDto item : context.getDatabase().getKundeService().getEntries()) {
            rechnungsartCombo.addItem(item.getBezeichnung());
        }

        statusCombo.removeAllItems();

        rhCombo.removeAllItems();
        for (final MeineAdresseDto item : context.getDatabase().getMeineAdresseService().getAdressen()) {
            rhCombo.addItem(item.getAdressName());
        }

        logoCombo.removeAllItems();
        for (final LogoDto item : context.getDatabase().getLogoService().getLogos()) {
            logoCombo.addItem(item.getName());
        }

        landCombo.removeAllItems();
        // Only the three Land labels are offered. Other countries get into the combo by typing, or
        // when loadDokument or applyKunde passes a stored country to Helpers.selectOrAddItem.
        landCombo.addItem(Land.DEUTSCHLAND.getLabel());
        landCombo.addItem(Land.OESTERREICH.getLabel());
        landCombo.addItem(Land.SCHWEIZ.getLabel());

        anredeCombo.removeAllItems();
        // Empty first entry, so a document can have no salutation.
        anredeCombo.addItem("");
        anredeCombo.addItem(context.translateId(12));
        anredeCombo.addItem(context.translateId(13));

        mwstCombo.removeAllItems();
        // The four offered rates are built from the TmBetrag pairs (0,0), (7,0), (10,70) and
        // (19,0) and formatted with getTmbetragToGui, the same display format the totals fields
        // use.
        mwstCombo.addItem(new TmBetrag(0L, 0).getTmbetragToGui(context));
        mwstCombo.addItem(new TmBetrag(7L, 0).getTmbetragToGui(context));
        mwstCombo.addItem(new TmBetrag(10L, 70).getTmbetragToGui(context));
        mwstCombo.addItem(new TmBetrag(19L, 0).getTmbetragToGui(context));


        footerCombo.removeAllItems();
        for (final FooterDto item : context.getDatabase().getFooterService().getFooters()) {
            footerCombo.addItem(item.getName());
        }

        // The two template areas and the internal note are passed to FieldBinder.bindTextArea.
        FieldBinder.bindTextArea(vorlageTextArea1);
        FieldBinder.bindTextArea(internenotizArea);
        FieldBinder.bindTextArea(vorlageTextArea2);

    }

    /**
     * Hooks the editable fields to FieldBinder with the codes onAction handles: 0 enables saving,
     * 2 proposes a customer number, 3 recomputes the totals and 4 rewrites the subject.
     * dokumentNummerField and kundeName1Field are each bound twice, once with their special code
     * and once with 0.
     */
    private void registerBindings() {
        // the action codes are passed back to onAction(int)
        FieldBinder.bind(this, kundeName1Field, 2);
        FieldBinder.bind(this, dokumentNummerField, 4);
        FieldBinder.bind(this, mwstCombo, 3);

        FieldBinder.bind(this, dokumentartCombo, 0);
        FieldBinder.bind(this, rechnungsartCombo, 0);
        FieldBinder.bind(this, dokumentNummerField, 0);
        FieldBinder.bind(this, betreffField, 0);
        FieldBinder.bind(this, datumField, 0);
        FieldBinder.bind(this, internenotizArea, 0);

        FieldBinder.bind(this, kundennummerField, 0);
        FieldBinder.bind(this, kundeName1Field, 0);
        FieldBinder.bind(this, kundeName2Field, 0);
        FieldBinder.bind(this, strasseField, 0);
        FieldBinder.bind(this, plzField, 0);
        FieldBinder.bind(this, ortField, 0);
        FieldBinder.bind(this, landCombo, 0);
        FieldBinder.bind(this, anredeCombo, 0);
        FieldBinder.bind(this, ansprechpartnerField, 0);
        FieldBinder.bind(this, mailField, 0);
        FieldBinder.bind(this, telefonField, 0);

        FieldBinder.bind(this, vorlageTextArea1, 0);
        FieldBinder.bind(this, vorlageTextArea2, 0);
        FieldBinder.bind(this, bruttoField, 0);

        positionsTable.getSelectionModel().addListSelectionListener(new SSelectionListener(this));

        // The three text areas and the nine customer text fields go through TextFieldLimiter with
        // the context. Number, subject and date are not passed to it.
        TextFieldLimiter.limit(context, internenotizArea);
        TextFieldLimiter.limit(context, vorlageTextArea1);
        TextFieldLimiter.limit(context, vorlageTextArea2);
        
        TextFieldLimiter.limit(context, kundeName1Field);
        TextFieldLimiter.limit(context, kundeName2Field);
        TextFieldLimiter.limit(context, strasseField);
        TextFieldLimiter.limit(context, plzField);
        TextFieldLimiter.limit(context, ortField);
        TextFieldLimiter.limit(context, ansprechpartnerField);
        TextFieldLimiter.limit(context, mailField);
        TextFieldLimiter.limit(context, telefonField);
        TextFieldLimiter.limit(context, kundennummerField);
    }

    /**
     * Loads Dokument into form.
     */
    private void loadDokument() {
        // ComboBoxen mit aktuellen Feldern füllen
        Helpers.selectOrAddItem(dokument.getDocArt(), dokumentartCombo);
        // Both stored names are looked up in the combos that translateLabels filled from the
        // database, through Helpers.selectOrAddItem.
        Helpers.selectOrAddItem(dokument.getRechnungsart(), rechnungsartCombo);

        // Stati filtern basierend auf Dokumentenart
        final DokumentTypDto dot = context.getDatabase().getRechnungTextService().findByBezeichnung(dokument.getDocArt());
        statusCombo.removeAllItems();
        if (dot != null) {
            for (final String item : dot.getStati()) {
                statusCombo.addItem(item);
            }
            Helpers.selectOrAddItem(dot.getStatiInitial(), statusCombo);
        }
        // Applied after the type's initial status, so the document's own stored status is the one
        // left selected.
        Helpers.selectOrAddItem(dokument.getStatus(), statusCombo);

        dokumentNummerField.setText(dokument.getDocNummer());
        // The stored date is shown through formatDateString. saveToDokument converts the typed
        // text back with formatDateOrEmpty.
        datumField.setText(InvoiceHtmlBuilder.formatDateString(context, dokument.getDatum()));
        betreffField.setText(dokument.getBetreff());
        Helpers.selectOrAddItem(dokument.getLogoName(), logoCombo);
        internenotizArea.setText(dokument.getInternenotiz());

        Helpers.selectOrAddItem(dokument.getRh(), rhCombo);
        kundennummerField.setText(dokument.getKundennummer());
        kundeName1Field.setText(dokument.getKundenName1());
        kundeName2Field.setText(dokument.getKundenName2());
        strasseField.setText(dokument.getKundenStrasse());
        plzField.setText(dokument.getKundenPlz());
        ortField.setText(dokument.getKundenOrt());
        Helpers.selectOrAddItem(dokument.getKundenLand(), landCombo);
        Helpers.selectOrAddItem(dokument.getKundenAnrede(), anredeCombo);
        ansprechpartnerField.setText(dokument.getKundenAnsprechpartner());
        mailField.setText(dokument.getKundenMail());
        telefonField.setText(dokument.getKundenTelefon());

        // Tooltip naming the current template. applyVorlage rebuilds it when another template is
        // picked.
        vorlageButton.setToolTipText("<html>" + context.translateId(211) + "<br />" + context.translateId(212) + ": " + dokument.getVorlage() + "</html>");
        vorlageName = dokument.getVorlage();
        vorlageTextArea1.setText(dokument.getVorlageText1());
        vorlageTextArea2.setText(dokument.getVorlageText2());
        // setText can leave the caret at the end of the text and scroll the area there. Moving it
        // to 0 shows the start of each template text.
        vorlageTextArea1.setCaretPosition(0);
        vorlageTextArea2.setCaretPosition(0);

        // The table is rebuilt before the totals are shown. The totals are the stored amounts, not
        // a recomputation, so opening a document leaves its saved totals as they are.
        refreshPositionTable();
        nettoField.setText(dokument.getBetragNetto().getTmbetragToGui(context));
        // The stored rate is formatted for display and given to Helpers.selectOrAddItem, so a
        // stored rate outside the four offered ones can still appear in the combo.
        Helpers.selectOrAddItem(dokument.getBetragMwstSatz().getTmbetragToGui(context), mwstCombo);
        umsatzsteuerField.setText(dokument.getBetragMwst().getTmbetragToGui(context));
        bruttoField.setText(dokument.getBetragBrutto().getTmbetragToGui(context));
        Helpers.selectOrAddItem(dokument.getFooter(), footerCombo);
    }

    /**
     * Checks the form without changing it. Returns null when everything passes; otherwise returns
     * one message that starts with a fixed German sentence and is followed by the collected lines.
     * Two collectors feed it: the string s gathers fixed German lines for ampersands, a number
     * already in use and unreadable amounts, and the InvoiceHelper gathers translated errors and
     * warnings for an empty number, an empty date or an unreadable date.
     */
    public final String validateDokument() {
        String s = "";

        InvoiceHelper messages = new InvoiceHelper();

        // Each free-text field is checked for an ampersand on its own, so three offending fields
        // give three lines.
        if (dokumentNummerField.getText().contains("&")) {
            s=s+"\nDie Dokumentennummer darf keine Sonderzeichen haben.";
        }
        if (betreffField.getText().contains("&")) {
            s=s+"\nDer Betreff darf keine Sonderzeichen haben.";
        }
        if (internenotizArea.getText().contains("&")) {
            s=s+"\nDas Feld 'Interne Notiz' darf keine Sonderzeichen haben.";
        }
        if (kundennummerField.getText().contains("&")) {
            s=s+"\nDas Feld 'Kundennummer' darf keine Sonderzeichen haben.";
        }
        if (strasseField.getText().contains("&")) {
            s=s+"\nDas Feld 'Strasse' darf keine Sonderzeichen haben.";
        }
        if (plzField.getText().contains("&")) {
            s=s+"\nDas Feld 'PLZ' darf keine Sonderzeichen haben.";
        }
        if (ortField.getText().contains("&")) {
            s=s+"\nDas Feld 'Ort' darf keine Sonderzeichen haben.";
        }
        // Land and salutation are editable combos, so their current text is checked in the same
        // way as the text fields.
        if (Helpers.getComboText(landCombo).contains("&")) {
            s=s+"\nDas Feld 'Land' darf keine Sonderzeichen haben.";
        }
        if (Helpers.getComboText(anredeCombo).contains("&")) {
            s=s+"\nDas Feld 'Anrede' darf keine Sonderzeichen haben.";
        }
        if (mailField.getText().contains("&")) {
            s=s+"\nDas Feld 'E-Mail' darf keine Sonderzeichen haben.";
        }
        if (telefonField.getText().contains("&")) {
            s=s+"\nDas Feld 'Telefon' darf keine Sonderzeichen haben.";
        }

        // Test 1: Schon vergeben?
        final String nummer = dokumentNummerField.getText().trim();

        // An empty number adds a translated error. The search for duplicates below still runs,
        // with the empty string.
        if (nummer.isEmpty()) {
            messages.addError(context.translateId(323));
        }
        // The edited document is skipped by reference, not by number. Stored numbers are compared
        // as they are with the trimmed field text. If another document is stored as 'R-100' and
        // the field holds ' R-100 ', the trimmed 'R-100' matches and one line is added; break
        // keeps it to one line however many documents match.
        for (final DokumentDto d : context.getDatabase().getDokumentService().getDokumente()) {
            // Genau eine gleiche Nummer kann es nur geben, wenn es die des angezeigten Dokuments ist
            if (d != dokument && d.getDocNummer().equals(nummer)) {
                s=s+"\n" + context.translateId(397);
                break;
            }
        }

        // Test 2: Muss Datum haben
        final String datumText = datumField.getText();
        // An empty date adds an error. A non-empty date for which formatParsedDate returns null
        // adds a warning instead.
        if (datumText.isEmpty()) {
            messages.addError(context.translateId(175));
        } else {
            // Test 3: Datum muss lesbar sein
            final String parsedDate = InvoiceHtmlBuilder.formatParsedDate(context, datumText);
            if (parsedDate == null) {
                messages.addWarning(context.translateId(175));
            }
        }

        final String mail = mailField.getText().trim();
        if (!mail.isEmpty()) {
        }

        // Parses the four amount texts the same way saveToDokument does. The first parse that
        // throws skips the rest and adds one line, whose text names the tax rate whichever of the
        // four values failed.
        try {
            TmBetrag.getGuiToTmbetrag(context, nettoField.getText());
            TmBetrag.getGuiToTmbetrag(context, Helpers.getComboText(mwstCombo));
            TmBetrag.getGuiToTmbetrag(context, umsatzsteuerField.getText());
            TmBetrag.getGuiToTmbetrag(context, bruttoField.getText());
        } catch (final Exception e) {
            s=s+"\nBitte prüfen Sie den Umsatzsteuersatz.";
        }

        // The result is non-null when either collector holds something; the translated messages
        // follow the fixed lines.
        if (messages.hasMessages() || !s.isEmpty()) {
            final String msg = "Das Dokument kann nicht gespeichert werden. Bitte überprüfen Sie Ihre Angaben:\n" + s + "\n" + messages.buildMessage(context);
            return msg;
        } else {
            return null;
        }

    }

    /**
     * Copies the form into the document: header fields, sender address and footer (each resolved
     * to its full record by name), customer fields, template texts and the four amounts. Most
     * typed texts are trimmed, but the subject, the combo texts and the status are stored as they
     * are. Outside the document, it renames the main frame's tab, creates a customer record for an
     * unknown customer number and registers the typed country through ensureLandExists.
     */
    public final void saveToDokument() {
        final String dokArt = Helpers.getComboText(dokumentartCombo);
        dokument.setDocArt(dokArt);
        dokument.setRechnungsart(Helpers.getComboText(rechnungsartCombo));

        String s = "";
        // With no selection, an empty status is stored instead of failing on null.
        if (statusCombo.getSelectedItem() != null) {
            s = statusCombo.getSelectedItem().toString();
        }
        dokument.setStatus(s);
        dokument.setDocNummer(dokumentNummerField.getText().trim());
        dokument.setBetreff(betreffField.getText());

        // The tab is renamed before the date and other fields are set, using the type
        // and the number that were just trimmed.
        context.getMainFrame().getSecondTab().renameDokumentTab(dokument, dokArt + " " + dokument.getDocNummer());
        // loadDokument shows the stored date through formatDateString; here the typed text is
        // converted in the other direction through formatDateOrEmpty.
        dokument.setDatum(InvoiceHtmlBuilder.formatDateOrEmpty(context, datumField.getText()));

        dokument.setInternenotiz(internenotizArea.getText().trim());

        // The address is looked up by the selected name and its ten lines are copied, the same
        // copy applyMeineAdresse makes. If no stored address has that name, the document's address
        // fields stay as they were. rhCombo must have a selected item here.
        final MeineAdresseDto temp = context.getDatabase().getMeineAdresseService().findByAdressName(rhCombo.getSelectedItem().toString());
        if (temp != null) {
            dokument.setRh(temp.getAdressName());
            dokument.setRHzeile0(temp.getZeile0());
            dokument.setRHzeile1(temp.getZeile1());
            dokument.setRHzeile2(temp.getZeile2());
            dokument.setRHzeile3(temp.getZeile3());
            dokument.setRHzeile4(temp.getZeile4());
            dokument.setRHzeile5(temp.getZeile5());
            dokument.setRHzeile6(temp.getZeile6());
            dokument.setRHzeile7(temp.getZeile7());
            dokument.setRHzeile8(temp.getZeile8());
            dokument.setRHzeile9(temp.getZeile9());
        }

        dokument.setKundennummer(kundennummerField.getText().trim());
        dokument.setKundenName1(kundeName1Field.getText().trim());
        dokument.setKundenName2(kundeName2Field.getText().trim());
        dokument.setKundenStrasse(strasseField.getText().trim());
        dokument.setKundenPlz(plzField.getText().trim());
        dokument.setKundenOrt(ortField.getText().trim());
        dokument.setKundenLand(Helpers.getComboText(landCombo));

        final String anrede = Helpers.getComboText(anredeCombo);
        dokument.setKundenAnrede(anrede);

        dokument.setKundenAnsprechpartner(ansprechpartnerField.getText().trim());
        dokument.setKundenMail(mailField.getText().trim());
        dokument.setKundenTelefon(telefonField.getText().trim());

        KundeDto k = null;

        // unbekannte Kundennummern werden als neuer Kunde angelegt
        if (!(kundennummerField.getText().trim().isEmpty())) {

            // Only a number that matches no record leads to a new customer. If the customer
            // exists, name, address and contact edits made here stay in the document and are not
            // written to the customer record.
            k = context.getDatabase().getAdresseService().findByKundennr(dokument.getKundennummer());
            if (k == null) {
                // Built from the values just stored in the document, so the new customer gets the
                // trimmed texts.
                final KundeDto kd = new KundeDto();
                kd.setKundennr(dokument.getKundennummer());
                kd.setEmpfaenger1(dokument.getKundenName1());
                kd.setEmpfaenger2(dokument.getKundenName2());
                kd.setStrasse(dokument.getKundenStrasse());
                kd.setPlz(dokument.getKundenPlz());
                kd.setOrt(dokument.getKundenOrt());
                kd.setLand(dokument.getKundenLand());
                kd.setKundenAnrede(dokument.getKundenAnrede());
                kd.setKundenAnsprechpartner(dokument.getKundenAnsprechpartner());
                kd.setKundenMail(dokument.getKundenMail());
                kd.setKundenTelefon(dokument.getKundenTelefon());
                context.getDatabase().getAdresseService().updateKunde(kd);
            }
        }


        
        // The name comes from vorlageName and the texts from the areas, so hand edits to a picked
        // template are saved with this document, not with the template.
        dokument.setVorlage(vorlageName);
        dokument.setVorlageText1(vorlageTextArea1.getText().trim());
        dokument.setVorlageText2(vorlageTextArea2.getText().trim());

        // These parses can throw. validateDokument runs the same four parses and reports a failure
        // there as a message line.
        dokument.setBetragNetto(TmBetrag.getGuiToTmbetrag(context, nettoField.getText()));
        dokument.setBetragMwstSatz(TmBetrag.getGuiToTmbetrag(context, Helpers.getComboText(mwstCombo)));
        dokument.setBetragMwst(TmBetrag.getGuiToTmbetrag(context, umsatzsteuerField.getText()));
        dokument.setBetragBrutto(TmBetrag.getGuiToTmbetrag(context, bruttoField.getText()));

        // Like the address, the footer is copied from the stored record with the selected name,
        // here including its column count. An unknown name leaves the document's footer values
        // unchanged. footerCombo must have a selected item.
        final FooterDto in = context.getDatabase().getFooterService().findFooterByName(footerCombo.getSelectedItem().toString());
        if (in != null) {
            dokument.setFooter(in.getName());
            dokument.setFooterColAnz(in.getAnz());
            dokument.setFooterCol1(in.getCol1());
            dokument.setFooterCol2(in.getCol2());
            dokument.setFooterCol3(in.getCol3());
            dokument.setFooterCol4(in.getCol4());
        }

        // The country text, typed or chosen, is passed to the category data together with the flag
        // false.
        context.getDatabase().getKategorieData().ensureLandExists(context, Helpers.getComboText(landCombo), false);
    }

    /**
     * Enables the owner's save action, but only after construction has finished. All apply methods
     * end here, so changing a record while loading never marks the document.
     */
    final void markChanged() {
        if (initialized) {
            listener.enableSave();
        }
    }

    /**
     * Works only for exactly one selected row; zero or several rows do nothing. The view row is
     * used directly as the list index, and the dialog receives this panel as its PositionCallback,
     * whose onComplete recomputes the totals and restores the selection.
     */
    final void editSelectedPosition() {
        final int[] selectedRows = positionsTable.getSelectedRows();
        if (selectedRows.length != 1) {
            return;
        }
        final RechnungspositionDto position = dokument.getRechnungsPositionen().get(selectedRows[0]);
        final PositionEditDialog
        positionDialog = new PositionEditDialog(context, position, DokumentPanel.this);
        positionDialog.setVisible(true);
    }

    /**
     * Returns the live template area rather than its text. Whatever another component writes into
     * it is what saveToDokument later trims and stores.
     */
    public final JTextArea getTextblock1Area() {
        return vorlageTextArea1;
    }

    public final JTextArea getTextblock2Area() {
        return vorlageTextArea2;
    }

    /**
     * Looks up the invoice type named in rechnungsartCombo. A name match stops the loop and wins;
     * until then, each entry marked standard replaces the fallback. Example: with entries A
     * (standard), B and C (standard), combo text 'B' gives B and 'X' gives C. The result is null
     * only when no name matches and no entry is standard.
     */
    final RechnungsbezeichnungDto findRechnungsbezeichnung() {
        RechnungsbezeichnungDto chosen = null;
        for (final RechnungsbezeichnungDto desc : context.getDatabase().getKundeService().getEntries()) {
            if (desc.getBezeichnung().equals(Helpers.getComboText(rechnungsartCombo))) {
                chosen = desc;
                break;
            } else if (desc.isStandard()) {
                chosen = desc;
            }
        }
        return chosen;
    }

    /**
     * Selects the picked invoice type and rebuilds the table, so its column headings and widths
     * follow the new type. It does not call markChanged itself.
     */
    private void applyBezeichnung(final RechnungsbezeichnungDto desc) {
        Helpers.selectOrAddItem(desc.getBezeichnung(), rechnungsartCombo);
        refreshPositionTable();
    }

    /**
     * Receives the record chosen in a UnitPickerDialog; every picker opened by this panel is given
     * this panel as its callback. Dispatches on the runtime type of the record. Most branches copy
     * the record into the document and the form. A position group adds each of its positions, and
     * a discount becomes one position once the user confirms it. Objects of any other type are
     * ignored.
     */
    @Override
    public final void accept(final Object o) {
        if (o instanceof DokumentTypDto) {
            DokumentTypDto dokumentTyp = (DokumentTypDto) o;
            Helpers.selectOrAddItem(dokumentTyp.getBezeichnung(), dokumentartCombo);
            dokumentartChanged();
            markChanged();
        } else if (o instanceof RechnungsbezeichnungDto) {
            RechnungsbezeichnungDto rechnungsartTyp = (RechnungsbezeichnungDto) o;
            applyBezeichnung(rechnungsartTyp);
        } else if (o instanceof MeineAdresseDto) {
            MeineAdresseDto meineAdresseTyp = (MeineAdresseDto) o;
            applyMeineAdresse(meineAdresseTyp);
        } else if (o instanceof LogoDto) {
            LogoDto logoTyp = (LogoDto) o;
            applyLogo(logoTyp);
        } else if (o instanceof KundeDto) {
            KundeDto kundeTyp = (KundeDto) o;
            applyKunde(kundeTyp);
        } else if (o instanceof DokumentenvorlageDto) {
            DokumentenvorlageDto vorlageTyp = (DokumentenvorlageDto) o;
            applyVorlage(vorlageTyp);
        } else if (o instanceof FooterDto) {
            FooterDto footerTyp = (FooterDto) o;
            applyFooter(footerTyp);
        } else if (o instanceof RpgruppeDto) {
            RpgruppeDto rechnungspositionGruppe = (RpgruppeDto) o;
            // Each position goes through onPosition, so each one is cloned, appended and followed
            // by a recompute and a table rebuild. A group of n positions rebuilds the table n
            // times.
            for (final RechnungspositionDto position : rechnungspositionGruppe.getListe()) {
                onPosition(position);
            }
        } else if (o instanceof RabattDto) {
            RabattDto rabattTyp = (RabattDto) o;
            TmBetrag preis = new TmBetrag();
            // Typ 0 takes the fixed amount from the stored Betrag text; any other typ computes a
            // percentage of the current positions' total.
            if (rabattTyp.getTyp() == 0) {
                // RABATT FIXE SUMME:
                preis = TmBetrag.parseDbToTmbetrag_OhneException(rabattTyp.getBetrag());
            } else {
                // RABATT PROZENTUAL:
                try {
                    // Example: positions summing to 200.00 with Prozent 10 give 200.00 * 10 / 100
                    // = 20.00. If the arithmetic throws, showFailure is called and preis keeps the
                    // value reached so far.
                    for (final RechnungspositionDto r : dokument.getRechnungsPositionen()) {
                        preis = preis.plus(r.getSumme());
                    }
                    preis = preis.multiplizieren(TmBetrag.parseDbToTmbetrag_OhneException(rabattTyp.getProzent()));
                    preis = preis.dividieren(100L);
                } catch (final Exception e) {
                    context.showFailure();
                }
            }
            // setZeichen(-1) is applied before the amount is shown and stored, so the discount
            // position carries that sign into the totals.
            preis.setZeichen(-1);

            // A null parent centres the dialog on the screen. Any answer other than Yes, including
            // closing the dialog, drops the discount without changing anything.
            int ok = JOptionPane.showConfirmDialog(null, context.translateId(459) + "\n" + context.translateId(8) + ": " + rabattTyp.getBezeichnung() + "\n" + context.translateId(53) + ": " + preis.getTmbetragToGui(context) + " " + context.getCurrencySymbol(), context.translateId(60), JOptionPane.YES_NO_OPTION);
            if (!(ok == JOptionPane.YES_OPTION)) {
                return;
            }

            // Factor 1, with price and sum both set to the discount amount, so the position's sum
            // equals its price without any recalculation.
            RechnungspositionDto elemToAdd = new RechnungspositionDto();

            elemToAdd.setName(rabattTyp.getBezeichnung());
            elemToAdd.setFaktor(new TmBetrag(1L));
            elemToAdd.setPreis(preis);
            elemToAdd.setSumme(preis);

            onPosition(elemToAdd);


            return;
        }

    }

    /**
     * Applies the defaults of the newly selected document type: its statuses and initial status,
     * its initial template, a subject built from type and number, and its invoice type with that
     * type's table columns. Returns at once while loading, when nothing is selected, or when no
     * stored type has this name, and in those cases nothing is changed.
     */
    final void dokumentartChanged() {
        if (dokumentartCombo.getSelectedItem() == null || !initialized) {
            return;
        }
        final String v = dokumentartCombo.getSelectedItem().toString();
        final DokumentTypDto dokumentenart = context.getDatabase().getRechnungTextService().findByBezeichnung(v);
        if (dokumentenart == null) {
            return;
        }

        statusCombo.removeAllItems();
        for (final String stateString : dokumentenart.getStati()) {
            statusCombo.addItem(stateString);
        }
        Helpers.selectOrAddItem(dokumentenart.getStatiInitial(), statusCombo);

        // When it is found, the type's initial template replaces the current template and
        // overwrites both template texts, including any text edited by hand.
        final DokumentenvorlageDto vorlage = context.getDatabase().getSummenService().findByName(dokumentenart.getVorlageInitial());
        if (vorlage != null) {
            vorlageName = dokumentenart.getVorlageInitial();
            applyVorlage(vorlage);
        }

        updateBetreff();

        // The type's own invoice type is selected first. findRechnungsbezeichnung then resolves
        // the combo text, falling back to a standard entry, and showFailure is called only when
        // neither exists.
        Helpers.selectOrAddItem(dokumentenart.getRechnungsart(), rechnungsartCombo);

        final RechnungsbezeichnungDto desc = findRechnungsbezeichnung();
        if (desc == null) {
            context.showFailure();
        } else {
            applyBezeichnung(desc);
        }

        markChanged();
    }

    /**
     * Overwrites the subject, including anything typed into it, with the type name and the current
     * number joined by a space: type 'Rechnung' and number 'R17' give 'Rechnung R17'. Runs through
     * binding code 4 and on a type change. The type combo must have a selection, since toString on
     * a null selection throws.
     */
    private void updateBetreff() {
        String v = dokumentartCombo.getSelectedItem().toString();

        // Vorschlag des Betreffs:
        betreffField.setText(v + " " + dokumentNummerField.getText());
    }

    /**
     * Writes the address name and its ten lines into the document at once, then selects the name
     * in rhCombo and marks the change. saveToDokument makes the same copy again from the combo's
     * selection.
     */
    private void applyMeineAdresse(MeineAdresseDto temp) {
        dokument.setRh(temp.getAdressName());
        dokument.setRHzeile0(temp.getZeile0());
        dokument.setRHzeile1(temp.getZeile1());
        dokument.setRHzeile2(temp.getZeile2());
        dokument.setRHzeile3(temp.getZeile3());
        dokument.setRHzeile4(temp.getZeile4());
        dokument.setRHzeile5(temp.getZeile5());
        dokument.setRHzeile6(temp.getZeile6());
        dokument.setRHzeile7(temp.getZeile7());
        dokument.setRHzeile8(temp.getZeile8());
        dokument.setRHzeile9(temp.getZeile9());

        Helpers.selectOrAddItem(dokument.getRh(), rhCombo);
        markChanged();
    }

    /**
     * Stores both the logo name and the path from getPfadDatabox in the document. saveToDokument
     * does not touch the logo, so within this panel the logo changes only here.
     */
    private void applyLogo(LogoDto temp) {
        dokument.setLogoName(temp.getName());
        dokument.setLogoPfad(temp.getPfadDatabox());
        Helpers.selectOrAddItem(dokument.getLogoName(), logoCombo);

        markChanged();
    }

    /**
     * Copies all eleven customer values into the document first, then fills the form from the
     * document, so form and document agree afterwards. Anything typed into these fields before is
     * overwritten.
     */
    private void applyKunde(KundeDto temp) {

        dokument.setKundennummer(temp.getKundennr());
        dokument.setKundenName1(temp.getEmpfaenger1());
        dokument.setKundenName2(temp.getEmpfaenger2());
        dokument.setKundenStrasse(temp.getStrasse());
        dokument.setKundenPlz(temp.getPlz());
        dokument.setKundenOrt(temp.getOrt());
        dokument.setKundenLand(temp.getLand());
        dokument.setKundenAnrede(temp.getKundenAnrede());
        dokument.setKundenAnsprechpartner(temp.getKundenAnsprechpartner());
        dokument.setKundenMail(temp.getKundenMail());
        dokument.setKundenTelefon(temp.getKundenTelefon());

        kundennummerField.setText(dokument.getKundennummer());
        kundeName1Field.setText(dokument.getKundenName1());
        kundeName2Field.setText(dokument.getKundenName2());
        strasseField.setText(dokument.getKundenStrasse());
        plzField.setText(dokument.getKundenPlz());
        ortField.setText(dokument.getKundenOrt());
        Helpers.selectOrAddItem(dokument.getKundenLand(), landCombo);
        Helpers.selectOrAddItem(dokument.getKundenAnrede(), anredeCombo);
        ansprechpartnerField.setText(dokument.getKundenAnsprechpartner());
        mailField.setText(dokument.getKundenMail());
        telefonField.setText(dokument.getKundenTelefon());

        markChanged();
    }

    /**
     * Replaces the template name and both texts in the document and in the form, so texts edited
     * by hand are lost. Also rebuilds the tooltip of the template button.
     */
    private void applyVorlage(DokumentenvorlageDto temp) {

        vorlageButton.setToolTipText("<html>Textvorlage auswählen" + "<br />" + "Aktuelle Textvorlage: " + temp.getName() + "</html>");
        dokument.setVorlage(temp.getName());
        dokument.setVorlageText1(temp.getText1());
        dokument.setVorlageText2(temp.getText2());

        vorlageName = dokument.getVorlage();
        vorlageTextArea1.setText(dokument.getVorlageText1());
        vorlageTextArea2.setText(dokument.getVorlageText2());
        vorlageTextArea1.setCaretPosition(0);
        vorlageTextArea2.setCaretPosition(0);
        markChanged();
    }

    /**
     * Copies the footer's name and four columns but not its column count; saveToDokument sets the
     * count from the record found by name.
     */
    private void applyFooter(FooterDto temp) {
        dokument.setFooter(temp.getName());
        dokument.setFooterCol1(temp.getCol1());
        dokument.setFooterCol2(temp.getCol2());
        dokument.setFooterCol3(temp.getCol3());
        dokument.setFooterCol4(temp.getCol4());
        Helpers.selectOrAddItem(dokument.getFooter(), footerCombo);
        markChanged();
    }

    /**
     * Appends a clone of the given position, so the document holds its own instance and not the
     * caller's object. It then recomputes the totals, rebuilds the table and marks the change. New
     * positions, group members and discounts all arrive here.
     */
    @Override
    public final void onPosition(final RechnungspositionDto positionClicked) {
        RechnungspositionDto liste = positionClicked.clone();

        dokument.getRechnungsPositionen().add(liste);
        updateBetraege();
        refreshPositionTable();

        markChanged();
    }

    /**
     * Recomputes net, tax and gross from the sum of the positions and the rate in mwstCombo,
     * stores the three amounts in the document and shows them in the read-only fields. The
     * preisenart setting decides what the positions represent: in NETTO mode their sum is the net
     * amount, otherwise it is the gross amount.
     */
    final void updateBetraege() {
        TmBetrag summeMwst, summeBrutto, summeNetto;
        TmBetrag summe = new TmBetrag();
        TmBetrag faktor;

        try {
            for (RechnungspositionDto r : dokument.getRechnungsPositionen()) {
                summe = summe.plus(r.getSumme());
            }

            String faktorText = Helpers.getComboText(mwstCombo);
            // A trailing comma is cut off, so a rate still being typed, such as '19,', is read as
            // '19'; a lone ',' is passed to the parser unchanged. An empty rate returns without
            // touching the totals.
            if (faktorText.length() > 1) {
                if (faktorText.substring(faktorText.length() - 1).equals(",")) {
                    faktorText = faktorText.substring(0, faktorText.length() - 1);
                }
            }
            if (faktorText.isEmpty()) {
                return;
            }

            // If the rate cannot be parsed or a position sum fails to add, the error is logged and
            // shown, and the stored totals and fields keep their previous values.
            faktor = TmBetrag.getGuiToTmbetrag(context, faktorText);
        } catch (final Exception ex) {
            Logger.getLogger(DokumentPanel.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Bitte geben Sie einen MwSt an.", context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Net mode example: positions 100.00 and 50.00 give net 150.00. At rate 19 the tax is
        // 150.00 * 19 / 100 = 28.50 and the gross is 178.50.
        if (context.getSettings().getPreisenart().equals("NETTO")) {
            summeNetto = summe;
            dokument.setBetragNetto(summeNetto);
            try {
                summeMwst = summeNetto.multiplizieren(faktor).dividieren(100L);
                summeBrutto = summeNetto.plus(summeMwst);

                dokument.setBetragMwst(summeMwst);
                dokument.setBetragBrutto(summeBrutto);
            } catch (final Exception ex) {
                Logger.getLogger(DokumentPanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "Die Beträge sind zu groß und werden vom Programm nicht unterstützt. (updateBetraege)", context.translateId(29), JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // Gross mode example: positions totalling 119.00 at rate 19 give net 119.00 * 100 /
            // (19 + 100) = 100.00 and tax 119.00 - 100.00 = 19.00. The tax is taken as the
            // difference, so net plus tax adds back up to the gross sum.
            summeBrutto = summe;
            dokument.setBetragBrutto(summeBrutto);
            try {
                TmBetrag divisorEins = faktor.plus(new TmBetrag(100L));

                summeNetto = summeBrutto.multiplizieren(100L).dividieren(divisorEins);
                summeMwst = summeBrutto.minus(summeNetto);

                dokument.setBetragMwst(summeMwst);
                dokument.setBetragNetto(summeNetto);
            } catch (final Exception ex) {
                Logger.getLogger(DokumentPanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "Die Beträge sind zu groß und werden vom Programm nicht unterstützt. (updateBetraege)", context.translateId(29), JOptionPane.ERROR_MESSAGE);
            }
        }

        // For currency CHF, runden5Cent is called on the gross amount the document now holds,
        // before the fields are filled from it.
        if (context.getSettings().getWaehrung().equals("CHF")) {
            dokument.getBetragBrutto().runden5Cent();
        }

        nettoField.setText(dokument.getBetragNetto().getTmbetragToGui(context));
        umsatzsteuerField.setText(dokument.getBetragMwst().getTmbetragToGui(context));
        bruttoField.setText(dokument.getBetragBrutto().getTmbetragToGui(context));
    }

    /**
     * Rebuilds the positions table for the invoice type in rechnungsartCombo, chosen by the same
     * name-or-last-standard search as findRechnungsbezeichnung. The new model wraps the document's
     * position list itself, and the column settings of that type are applied. If no type fits,
     * showFailure is called and the old model stays in place.
     */
    final void refreshPositionTable() {
        RechnungsbezeichnungDto chosen = null;

        for (final RechnungsbezeichnungDto desc : context.getDatabase().getKundeService().getEntries()) {
            if (desc.getBezeichnung().equals(Helpers.getComboText(rechnungsartCombo))) {
                chosen = desc;
                break;
            } else if (desc.isStandard()) {
                chosen = desc;
            }
        }

        if (chosen == null) {
            // Wenn keine Standardüberschriften definiert sind
            context.showFailure();
            return;
        }
        RechnungspositionTableModel mod = new RechnungspositionTableModel(context, dokument.getRechnungsPositionen(), chosen);
        positionsTable.setModel(mod);
        RechnungspositionTableModel.applyColumnSettings(positionsTable, chosen);

        // Removes every ColumnWidthListener added by earlier refreshes before adding one for the
        // current type, so the header carries only the listener of the type now shown.
        for (final MouseListener ml : positionsTable.getTableHeader().getMouseListeners()) {
            if (ml instanceof ColumnWidthListener) {
                positionsTable.getTableHeader().removeMouseListener(ml);
            }
        }

        positionsTable.getTableHeader().addMouseListener(new ColumnWidthListener(context, chosen));

        // Replacing the model clears the table selection, so the buttons that need a selected row
        // are disabled to match it.
        deletePositionButton.setEnabled(false);
        moveUpButton.setEnabled(false);
        moveDownButton.setEnabled(false);
        editPositionButton.setEnabled(false);
    }

    /**
     * PositionCallback method. Recomputes the totals, rebuilds the table and selects the same row
     * again. The row is read before refreshPositionTable because replacing the model clears the
     * selection. A row must be selected when this runs, since selectedRows[0] is read.
     */
    @Override
    public final void onComplete() {
        updateBetraege();
        final int[] selectedRows = positionsTable.getSelectedRows();
        final int row = selectedRows[0];

        refreshPositionTable();

        // Delete and edit are enabled for the restored row; the move buttons stay as
        // refreshPositionTable left them.
        deletePositionButton.setEnabled(true);
        editPositionButton.setEnabled(true);

        positionsTable.requestFocus();
        positionsTable.setRowSelectionInterval(row, row);
        markChanged();
    }

    /**
     * Returns initialized, so a caller can tell whether construction has finished.
     */
    @Override
    public final boolean isReady() {
        return initialized;
    }

    @Override
    public final void onAction(final int action) {
        // codes as registered in registerBindings()
        if (action == 0) {
            listener.enableSave();
        } else if (action == 2) {
            if (kundennummerField.getText().isEmpty()) {
                final String kundennummer = context.nextCustomerNumber();
                kundennummerField.setText(kundennummer);
            }
        } else if (action == 3) {
            updateBetraege();
        } else if (action == 4) {
            updateBetreff();
        }
    }

    /**
     * Builds a new context menu for the table and installs it in place of the previous one. Edit,
     * delete and both move items take their labels from the toolbar buttons' tooltips and copy the
     * buttons' enabled state at this moment. positionsTableMouseClicked therefore rebuilds the
     * menu after it sets the buttons.
     */
    final void buildPopupMenu() {
        final JPopupMenu popup = new JPopupMenu();

        editItem = new JMenuItem(editPositionButton.getToolTipText());
        editItem.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editItem.addActionListener(new ResetActionListener(this));
        if (!editPositionButton.isEnabled()) {
            editItem.setEnabled(false);
        }
        popup.add(editItem);

        deleteItem = new JMenuItem(deletePositionButton.getToolTipText());
        deleteItem.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteItem.addActionListener(new ClearActionListener(this));
        if (!deletePositionButton.isEnabled()) {
            deleteItem.setEnabled(false);
        }
        popup.add(deleteItem);

        copyItem = new JMenuItem("Rechnungsposition kopieren");
        copyItem.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
        copyItem.addActionListener(new CloseActionListener(this));
        if (positionsTable.getSelectedRows().length == 0) {
            copyItem.setEnabled(false);
        }
        popup.add(copyItem);

        moveUpItem = new JMenuItem(moveUpButton.getToolTipText());
        moveUpItem.setIcon(new ImageIcon(getClass().getResource("/1uparrow 24-24.png")));
        moveUpItem.addActionListener(new ToggleActionListener(this));
        if (!moveUpButton.isEnabled()) {
            moveUpItem.setEnabled(false);
        }
        popup.add(moveUpItem);

        moveDownItem = new JMenuItem(moveDownButton.getToolTipText());
        moveDownItem.setIcon(new ImageIcon(getClass().getResource("/1downarrow 24-24.png")));
        moveDownItem.addActionListener(new RefreshActionListener(this));
        if (!moveDownButton.isEnabled()) {
            moveDownItem.setEnabled(false);
        }
        popup.add(moveDownItem);

        positionsTable.setComponentPopupMenu(popup);
    }

    /**
     * Returns the number as currently typed, trimmed the way saveToDokument stores it, even before
     * the document is saved.
     */
    public final String getDokumentNummer() {
        return dokumentNummerField.getText().trim();
    }

    /**
     * Sets the row buttons from the selection, opens the editor on a double click and rebuilds the
     * popup menu. Edit and move need exactly one row; move up needs a row above, move down a row
     * below. With three rows, row 2 enables only up and row 0 enables only down. A null event
     * skips the double-click check.
     */
    void positionsTableMouseClicked(final MouseEvent evt) {
        final int[] selectedRows = positionsTable.getSelectedRows();
        if (selectedRows.length > 0) {
            deletePositionButton.setEnabled(true);
            editPositionButton.setEnabled(true);
        }
        editPositionButton.setEnabled(false);
        moveUpButton.setEnabled(false);
        moveDownButton.setEnabled(false);
        if (selectedRows.length == 1) {
            editPositionButton.setEnabled(true);
            if (selectedRows[0] > 0) {
                moveUpButton.setEnabled(true);
            }
            if (selectedRows[0] < positionsTable.getRowCount() - 1) {
                moveDownButton.setEnabled(true);
            }
        }
        if (evt != null && evt.getClickCount() == 2) {
            editSelectedPosition();
        }
        buildPopupMenu();
    }

    void dokumentartComboActionPerformed(final ActionEvent evt) {
        dokumentartChanged();
    }

    /**
     * Opens the type picker with the current type name. The chosen DokumentTypDto comes back
     * through accept. dokumentartCombo must have a selection.
     */
    void dokumentartButtonActionPerformed(final ActionEvent evt) {
        final UnitPickerDialog dialog = new UnitPickerDialog(context, new DocumentTypePanel(context, dokumentartCombo.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    /**
     * The status has no derived data, so a change only marks the document.
     */
    void statusComboActionPerformed(final ActionEvent evt) {
        markChanged();
    }

    /**
     * After loading, a logo name picked in the combo is looked up and applied. A name with no
     * stored logo changes nothing.
     */
    void logoComboActionPerformed(final ActionEvent evt) {
        if (initialized) {
            final String name = logoCombo.getSelectedItem().toString();
            final LogoDto logo = context.getDatabase().getLogoService().findByName(name);
            if (logo != null) {
                applyLogo(logo);
            }
        }
    }

    void logoButtonActionPerformed(final ActionEvent evt) {
        final UnitPickerDialog dialog = new UnitPickerDialog(context, new LogoPanel(context, logoCombo.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    /**
     * After loading, an address name picked in the combo is looked up and its lines are copied
     * into the document. A name with no stored address changes nothing.
     */
    void rhComboActionPerformed(final ActionEvent evt) {
        if (initialized) {
            final String name = rhCombo.getSelectedItem().toString();
            final MeineAdresseDto adresse = context.getDatabase().getMeineAdresseService().findByAdressName(name);
            if (adresse != null) {
                applyMeineAdresse(adresse);
            }
        }
    }

    void rhButtonActionPerformed(final ActionEvent evt) {
        final UnitPickerDialog dialog = new UnitPickerDialog(context, new AddressPanel(context, rhCombo.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    /**
     * After loading, a new invoice type also switches the sender address and the footer, then
     * rebuilds the table for the type's columns. Example: a type with an empty address name and
     * footer 'F2' gets the default address, and gets F2 if a footer of that name exists, otherwise
     * the default footer.
     */
    void rechnungsartComboActionPerformed(final ActionEvent evt) {
        if (initialized) {
            final RechnungsbezeichnungDto desc = findRechnungsbezeichnung();
            if (desc == null) {
                context.showFailure();
                return;
            }
            // Adresse und Fußzeile der Rechnungsart übernehmen, sonst die Standardwerte
            MeineAdresseDto adresse = context.getDatabase().getMeineAdresseService().getDefaultAdresse();
            MeineAdresseDto gefundeneAdresse;
            if (!desc.getAdresse().isEmpty() && (gefundeneAdresse = context.getDatabase().getMeineAdresseService().findByAdressName(desc.getAdresse())) != null) {
                adresse = gefundeneAdresse;
            }
            applyMeineAdresse(adresse);
            FooterDto footer = context.getDatabase().getFooterService().findDefaultFooter();
            FooterDto gefundenerFooter;
            if (!desc.getFooter().isEmpty() && (gefundenerFooter = context.getDatabase().getFooterService().findFooterByName(desc.getFooter())) != null) {
                footer = gefundenerFooter;
            }
            applyFooter(footer);
            refreshPositionTable();
        }
    }

    void rechnungsartButtonActionPerformed(final ActionEvent evt) {
        final UnitPickerDialog dialog = new UnitPickerDialog(context, new RechnungsartenPanel(context, rechnungsartCombo.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    /**
     * Looks the customer up on every key release with the exact text typed so far. When a number
     * matches, that customer's data overwrites the form. Typing '123' checks '1', '12' and '123'
     * in turn, so a stored customer '12' is filled in along the way.
     */
    void kundennummerFieldKeyReleased(final KeyEvent evt) {
        if (initialized) {
            final String text = kundennummerField.getText();
            final KundeDto kunde = context.getDatabase().getAdresseService().findByKundennr(text);
            if (kunde != null) {
                applyKunde(kunde);
            }
        }
    }

    /**
     * The customer picker receives the number currently typed, and the chosen KundeDto comes back
     * through accept.
     */
    void kundeButtonActionPerformed(final ActionEvent evt) {
        final UnitPickerDialog dialog = new UnitPickerDialog(context, new CustomerPanel2(context, kundennummerField.getText()), this);
        dialog.setVisible(true);
    }

    /**
     * The template picker receives the current template name; a chosen template comes back through
     * accept and applyVorlage.
     */
    void vorlageButtonActionPerformed(final ActionEvent evt) {
        final UnitPickerDialog dialog = new UnitPickerDialog(context, new DocumentTemplatePanel(context, vorlageName), this);
        dialog.setVisible(true);
    }

    /**
     * Enter opens the same single-row editor as a double click.
     */
    void positionsTableKeyPressed(final KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            editSelectedPosition();
        }
    }

    /**
     * PositionDialog gets the main frame as its owner and this panel as its callback. A new
     * position arrives through onPosition.
     */
    void addPositionButtonActionPerformed(final ActionEvent evt) {
        final PositionDialog dialog = new PositionDialog(context.getMainFrame(), context, this);
        dialog.setVisible(true);
    }

    /**
     * Collects the selected positions as objects before removing any, because removing by index
     * would shift later rows. With rows 1 and 3 selected, removing index 1 first would move the
     * old row 3 to index 2. The confirmation lists each position through its toString. Only on Yes
     * are they removed, each with remove(Object), and then the totals are recomputed and the table
     * rebuilt.
     */
    void deletePositionButtonActionPerformed(final ActionEvent evt) {
        final int[] selectedRows = positionsTable.getSelectedRows();
        if (selectedRows.length > 0) {
            final List<RechnungspositionDto> toDelete = new ArrayList<>();
            String text = "";
            for (int i = 0; i < selectedRows.length; i++) {
                final RechnungspositionDto position = dokument.getRechnungsPositionen().get(selectedRows[i]);
                toDelete.add(position);
                text = text + "\n" + position;
            }
            final int ok = JOptionPane.showConfirmDialog(null, context.translateId(459) + "\n" + text, context.translateId(60), JOptionPane.YES_NO_OPTION);
            if (ok == JOptionPane.YES_OPTION) {
                for (final RechnungspositionDto position : toDelete) {
                    dokument.getRechnungsPositionen().remove(position);
                }
                markChanged();
                deletePositionButton.setEnabled(false);
                updateBetraege();
                refreshPositionTable();
            }
        }
    }

    void editPositionButtonActionPerformed(final ActionEvent evt) {
        editSelectedPosition();
    }

    /**
     * Builds a new menu on every press, with scan, position group, discount and copy entries. Copy
     * is enabled only when a row is selected. Each entry's action is built with this panel.
     */
    void moreActionsButtonMousePressed(final MouseEvent evt) {
        final JPopupMenu menu = new JPopupMenu();
        final JMenuItem scanItem = new JMenuItem(new NamedAction(this, context.translateId(1315)));
        scanItem.setIcon(new ImageIcon(getClass().getResource("/16_16/scancode16.png")));
        menu.add(scanItem);
        final JMenuItem gruppeItem = new JMenuItem(new NamedDeleteAction(this, "Gruppe mit Rechnungspositionen hinzufügen"));
        gruppeItem.setIcon(new ImageIcon(getClass().getResource("/16_16/table_add16.png")));
        menu.add(gruppeItem);
        final JMenuItem rabattItem = new JMenuItem(new NamedSaveAction(this, "Rabatt hinzufügen"));
        rabattItem.setIcon(new ImageIcon(getClass().getResource("/16_16/tags_add16.png")));
        menu.add(rabattItem);
        final JMenuItem kopierenItem = new JMenuItem(new NamedCloseAction(this, "Rechnungsposition kopieren"));
        kopierenItem.setIcon(new ImageIcon(getClass().getResource("/16_16/rechnungspositionen_16_16.png")));
        if (positionsTable.getSelectedRows().length == 0) {
            kopierenItem.setEnabled(false);
        }
        menu.add(kopierenItem);
        menu.setAlignmentX(0.0F);
        menu.show(evt.getComponent(), evt.getX() - menu.getWidth(), evt.getY());
    }

    /**
     * Swaps the selected position with the one above it in the document list, rebuilds the table
     * and selects the moved row at its new index, since the rebuild clears the selection. Example:
     * [A, B, C] with B selected becomes [B, A, C] with row 0 selected.
     */
    void moveUpButtonActionPerformed(final ActionEvent evt) {
        final int[] selectedRows = positionsTable.getSelectedRows();
        if (selectedRows.length == 1 && selectedRows[0] > 0) {
            final int row = selectedRows[0];
            final RechnungspositionDto position = dokument.getRechnungsPositionen().get(row);
            dokument.getRechnungsPositionen().set(row, dokument.getRechnungsPositionen().get(row - 1));
            dokument.getRechnungsPositionen().set(row - 1, position);
            refreshPositionTable();
            markChanged();
            positionsTable.getSelectionModel().setSelectionInterval(row - 1, row - 1);
        }
    }

    /**
     * Mirror of moving up, for exactly one row that is not the last. Example: [A, B, C] with B
     * selected becomes [A, C, B] with row 2 selected.
     */
    void moveDownButtonActionPerformed(final ActionEvent evt) {
        final int[] selectedRows = positionsTable.getSelectedRows();
        if (selectedRows.length == 1 && selectedRows[0] < positionsTable.getRowCount() - 1) {
            final int row = selectedRows[0];
            final RechnungspositionDto position = dokument.getRechnungsPositionen().get(row + 1);
            dokument.getRechnungsPositionen().set(row + 1, dokument.getRechnungsPositionen().get(row));
            dokument.getRechnungsPositionen().set(row, position);
            refreshPositionTable();
            markChanged();
            positionsTable.getSelectionModel().setSelectionInterval(row + 1, row + 1);
        }
    }

    /**
     * The zoom dialog receives this panel, whose getTextblock1Area and getTextblock2Area return
     * both live template areas.
     */
    void zoomButtonActionPerformed(final ActionEvent evt) {
        final TextZoomDialog dialog = new TextZoomDialog(context, this);
        dialog.setVisible(true);
    }

    /**
     * After loading, a footer name picked in the combo is looked up and applied. A name with no
     * stored footer changes nothing.
     */
    void footerComboActionPerformed(final ActionEvent evt) {
        if (initialized) {
            final String name = footerCombo.getSelectedItem().toString();
            final FooterDto footer = context.getDatabase().getFooterService().findFooterByName(name);
            if (footer != null) {
                applyFooter(footer);
            }
        }
    }

    void footerButtonActionPerformed(final ActionEvent evt) {
        final UnitPickerDialog dialog = new UnitPickerDialog(context, new FooterPanel(context, footerCombo.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    /**
     * Opens an input dialog 360 wide, whose result goes to an InvoiceSelectCallback built on this
     * panel.
     */
    void openScanDialog() {
        final InputDialog dialog = new InputDialog(context, new InvoiceSelectCallback(this));
        dialog.setFieldWidth(360);
        dialog.setVisible(true);
    }

    /**
     * Group picker; its result arrives in accept, where an RpgruppeDto adds each of its positions.
     */
    void openRpgruppeAuswahl() {
        final UnitPickerDialog dialog = new UnitPickerDialog(context, new RechnungsgruppenPanel(context), this);
        dialog.setVisible(true);
    }

    /**
     * Discount picker; its result arrives in accept, where a RabattDto is turned into one position
     * after confirmation.
     */
    void openRabattAuswahl() {
        final UnitPickerDialog dialog = new UnitPickerDialog(context, new RabattPanel(context), this);
        dialog.setVisible(true);
    }

    /**
     * Only for exactly one selected row. PositionKopierenDialog receives the list's own position
     * object and this panel as its callback.
     */
    void copySelectedPosition() {
        final int[] selectedRows = positionsTable.getSelectedRows();
        if (selectedRows.length == 1) {
            final RechnungspositionDto position = dokument.getRechnungsPositionen().get(selectedRows[0]);
            final PositionKopierenDialog dialog = new PositionKopierenDialog(context, position, this);
            dialog.setVisible(true);
        }
    }
}
