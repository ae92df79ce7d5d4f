/*
 * Runs a modal four-tab dialog for creating a new expense or editing an existing AusgabeDto:
 * general data and amounts, attached receipt pages, payee address, and an external number with a
 * note. The constructor first builds the widgets. It then translates and fills them through the
 * Controller's services, loads the expense or proposes the next free receipt number, and registers
 * the fields with FieldBinder under numeric codes that onAction dispatches on. Net, VAT and gross
 * amounts are kept consistent by onAction and recalcVatFromGross, which clear the shared
 * initialized flag while they write fields. Saving runs validateInput, fillDto, the data service
 * and an optional VAT return recalculation, in that order.
 */
package dordeto.dataimport;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.AusgabenKontoDto;
import dordeto.dto.AusgempDto;
import dordeto.dto.BildDto;
import dordeto.dto.GeldkontoDto;
import dordeto.dto.LandDto;
import dordeto.dto.StvaDto;
import dordeto.dto.TmBetrag;
import dordeto.file.ImageDialog;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.settings.ExpenseListPanel;
import dordeto.settings.InvoiceCategoriesPage;
import dordeto.settings.UnitPickerDialog;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Implements Callback so picker dialogs opened from here can hand a chosen category account or
 * payee back through accept. Refreshable's isReady reports whether the constructor has finished
 * and no programmatic field update is running. The static methods near the end take the dialog and
 * the triggering event and carry out the reactions to buttons, combos, focus and mouse clicks.
 */
public class ExpenseDialog extends JDialog implements Callback, Refreshable {

    /**
     * Assigned only after initComponents has run, so initComponents must not use it. initFields
     * and every later step read translations, settings and database services through it, which is
     * why the constructor assigns it before calling them.
     */
    Controller context;
    /**
     * null means a new expense is being created; otherwise the dialog edits this very object. save
     * passes it to fillDto and updateAusgabe, and isReceiptNumberUsed skips it by identity so the
     * expense's own number is not reported as taken.
     */
    private AusgabeDto expense = null;

    // Input processing
    boolean initialized = false;
    /**
     * Stays 0 when an existing expense is edited, because only the new-expense branch of
     * loadExpense assigns it. save treats a non-zero value as the receipt number to record as the
     * last used expense number in the settings.
     */
    private int nextExpenseNr;

    // Attached receipt pages
    List pages = new ArrayList();

    /**
     * The steps run in a fixed order: widgets first, then positioning, then context. Next come
     * initFields, the page table, loadExpense and the field bindings. The initialized flag is set
     * last, so combo events fired while the fields are being filled are ignored by the handlers
     * that check it.
     */
    public ExpenseDialog(Controller controller, AusgabeDto expense) {
        super(controller.getMainFrame(), true);
        initComponents();

        KeyStroke stroke;
        // Escape is registered on the root pane for the whole focused window, so it reaches
        // EscapeKeyListener whichever field has focus. The stroke variable is only assigned here.
        this.getRootPane().registerKeyboardAction(new EscapeKeyListener(this),
                stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Center dialog. On Linux, only the first screen is used.
        Toolkit kit = Toolkit.getDefaultToolkit();
        // Uses the size that pack gave the dialog in initComponents. For example, a 1920x1080
        // screen and a 600x500 dialog give w = 660 and h = 290.
        Dimension screenSize = kit.getScreenSize();
        int w = (screenSize.width - this.getWidth()) / 2;
        int h = (screenSize.height - this.getHeight()) / 2;
        // On Linux only the width is recomputed from the first screen device, while h still comes
        // from the toolkit's screen size. If no device is reported, setLocation is never called
        // and the dialog keeps its default position.
        if (Controller.isLinux()) {
            final GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            final GraphicsDevice[] screenDevices = localGraphicsEnvironment.getScreenDevices();
            if (screenDevices.length > 0) {
                screenSize.width = screenDevices[0].getDefaultConfiguration().getBounds().width;
                w = (screenSize.width - this.getWidth()) / 2;
                this.setLocation(w, h);
            }
        } else {
            this.setLocation(w, h);
        }

        // Must precede initFields, loadExpense and the TextFieldLimiter calls, which all
        // dereference context.
        this.context = controller;

        // Prepare fields and comboboxes
        this.expense = expense;
        // Translates the labels and builds the country, category and money-account lists. It must
        // run before loadExpense, which selects entries in these lists and overwrites the default
        // values set here.
        initFields();
        // Shows the still-empty page list, so the count label reads 0 for a new expense.
        // loadExpense refreshes again after copying the stored pages.
        refreshPagesTable();
        // For a new expense this proposes a receipt number. For an existing one it overwrites the
        // defaults with the stored data.
        loadExpense();

        //Field binding
        FieldBinder.bindChange(this, netAmountField, 0);
        // The third argument is the code onAction switches on. 0 is the net amount, 1 is the rate
        // combo and the gross amount, 2 is the VAT amount. The bindings are made only after
        // loadExpense has filled the fields.
        FieldBinder.bindChange(this, vatRateCombo, 1);
        FieldBinder.bindChange(this, grossAmountField, 1);
        FieldBinder.bindChange(this, vatAmountField, 2);

        // Code 10 makes onAction call save. It is bound on the main data fields, the payee fields
        // and the external number, but not on the note area.
        FieldBinder.bindEnter(this, receiptField, 10);
        FieldBinder.bindEnter(this, dateField, 10);
        FieldBinder.bindEnter(this, nameField, 10);
        FieldBinder.bindEnter(this, netAmountField, 10);
        FieldBinder.bindEnter(this, vatRateCombo, 10);
        FieldBinder.bindEnter(this, grossAmountField, 10);

        FieldBinder.bindEnter(this, empName1Field, 10);
        FieldBinder.bindEnter(this, empName2Field, 10);
        FieldBinder.bindEnter(this, empStreetField, 10);
        FieldBinder.bindEnter(this, empPlzField, 10);
        FieldBinder.bindEnter(this, empOrtField, 10);

        FieldBinder.bindEnter(this, externalNumberField, 10);

        // Codes 11 and 12 keep the two country combos in step and adjust the VAT rate. Code 13
        // toggles the VAT field for manual input, and code 14 toggles the useful-life input.
        FieldBinder.bindChange(this, countryCombo, 11);
        FieldBinder.bindChange(this, empCountryCombo, 12);
        FieldBinder.bindChange(this, manualInputCheckBox, 13);
        FieldBinder.bindChange(this, capitalGoodCheckBox, 14);

        // The selection listener gets the dialog itself. deleteButton and showButton start
        // disabled in initComponents and are package-private fields.
        pagesTable.getSelectionModel().addListSelectionListener(new PagesSelectionListener(this));

        // The limiter is installed on the free-text inputs and the note area only. The receipt,
        // date and amount fields are left without it.
        TextFieldLimiter.install(context, nameField);
        TextFieldLimiter.install(context, empName1Field);
        TextFieldLimiter.install(context, empName2Field);
        TextFieldLimiter.install(context, empStreetField);
        TextFieldLimiter.install(context, empPlzField);
        TextFieldLimiter.install(context, empOrtField);
        TextFieldLimiter.install(context, externalNumberField);
        TextFieldLimiter.install(context, noteArea);
        
        // Until this line countryComboAction and categoryComboAction skip their work and isReady
        // reports false. Moving it earlier would let the filling in initFields and loadExpense
        // trigger VAT recalculation and the category picker.
        initialized = true;
    }

    /**
     * Creates every widget with fixed German default texts and builds the four tab panels with
     * GroupLayout. initFields later replaces most texts, the country and category lists and the
     * default name. The method does not touch context, which is still null when the constructor
     * calls it. It ends with pack, so the constructor can centre the dialog using the packed size.
     */
    private void initComponents() {
        new ButtonGroup();
        saveButton = new JButton();
        cancelButton = new JButton();
        tabs = new JTabbedPane();
        generalPanel = new JPanel();
        receiptLabel = new JLabel();
        receiptField = new JTextField();
        dateLabel = new JLabel();
        dateField = new JTextField();
        nameLabel = new JLabel();
        nameField = new JTextField();
        recipientLabel = new JLabel();
        countryCombo = new JComboBox<>();
        netAmountLabel = new JLabel();
        netAmountField = new JTextField();
        netCurrencyLabel = new JLabel();
        vatRateLabel = new JLabel();
        vatRateCombo = new JComboBox<>();
        percentLabel = new JLabel();
        vatLabel = new JLabel();
        vatAmountField = new JTextField();
        vatCurrencyLabel = new JLabel();
        manualInputCheckBox = new JCheckBox();
        grossAmountLabel = new JLabel();
        grossAmountField = new JTextField();
        grossCurrencyLabel = new JLabel();
        categoryLabel = new JLabel();
        categoryCombo = new JComboBox<>();
        categoryMoreButton = new JButton();
        geldkontoLabel = new JLabel();
        geldkontoCombo = new JComboBox<>();
        capitalGoodCheckBox = new JCheckBox();
        detailsButton = new JButton();
        usefulLifeCombo = new JComboBox<>();
        monthsLabel = new JLabel();
        usefulLifeLabel = new JLabel();
        receiptCopyPanel = new JPanel();
        pagesScrollPane = new JScrollPane();
        pagesTable = new JTable();
        deleteButton = new JButton();
        showButton = new JButton();
        scanButton = new JButton();
        addFileButton = new JButton();
        pageCountLabel = new JLabel();
        pageCountCaptionLabel = new JLabel();
        payeeOuterPanel = new JPanel();
        payeeInnerPanel = new JPanel();
        payeeAddressPanel = new JPanel();
        empNameLabel = new JLabel();
        empName1Field = new JTextField();
        empName2Field = new JTextField();
        empStreetLabel = new JLabel();
        empStreetField = new JTextField();
        empCityLabel = new JLabel();
        empPlzField = new JTextField();
        empOrtField = new JTextField();
        empCountryLabel = new JLabel();
        empCountryCombo = new JComboBox<>();
        selectRecipientButton = new JButton();
        notesPanel = new JPanel();
        externalNumberLabel = new JLabel();
        noteLabel = new JLabel();
        noteScrollPane = new JScrollPane();
        noteArea = new JTextArea();
        externalNumberField = new JTextField();

        // Closing through the window frame disposes the dialog without saving, the same result as
        // the cancel button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ausgabe");

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveButtonListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelButtonListener(this));

        receiptLabel.setText("Beleg:");

        receiptField.setMaximumSize(new Dimension(90, 22));
        receiptField.setMinimumSize(new Dimension(90, 22));
        receiptField.setPreferredSize(new Dimension(90, 22));

        dateLabel.setText("Datum:");

        // These setNextFocusableComponent calls chain the tab order: date, name, gross amount,
        // category, capital-good checkbox, save. The net amount goes on to the rate combo, and the
        // rate combo goes back to the date field.
        dateField.setNextFocusableComponent(nameField);

        nameLabel.setText("Bezeichnung:");

        // Placeholder only; initFields replaces it with the translated default name that
        // validateInput compares against.
        nameField.setText("Ausgabe");
        nameField.setNextFocusableComponent(grossAmountField);
        nameField.addFocusListener(new NameFieldFocusListener(this));

        recipientLabel.setText("Empf\u00e4nger in:");

        // Placeholder list, cleared and rebuilt in initFields. The "Name (ISO)" shape of the
        // rebuilt entries is what countryCodeOf parses.
        countryCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Deutschland (DE)", "\u00d6sterreich (AT)",
                "Sweiz (CH)", " ", "Russland"}));
        countryCombo.addActionListener(new CountryComboListener(this));

        netAmountLabel.setText("Betrag Netto:");

        netAmountField.setNextFocusableComponent(vatRateCombo);

        netCurrencyLabel.setText("\u20ac");

        vatRateLabel.setText("Steuersatz:");

        // Editable, so any rate can be typed. Its text is read with Helpers.getComboText and
        // parsed as an amount, for example "19" or "7".
        vatRateCombo.setEditable(true);
        vatRateCombo.setModel(new DefaultComboBoxModel<>(new String[]{"19", "7", "0"}));
        vatRateCombo.setNextFocusableComponent(dateField);

        percentLabel.setText("%");

        vatLabel.setText("Umsatzsteuer:");

        vatCurrencyLabel.setText("\u20ac");

        manualInputCheckBox.setText("Manuelle Eingabe");

        grossAmountLabel.setText("Betrag Brutto:");

        // The Tab chain passes from gross amount straight to category, skipping the net and VAT
        // fields.
        grossAmountField.setNextFocusableComponent(categoryCombo);

        grossCurrencyLabel.setText("\u20ac");

        categoryLabel.setText("Kategorie:");

        categoryCombo.setMaximumRowCount(24);
        // Placeholder list replaced in initFields. The rebuilt list keeps the rule that its last
        // entry opens the full category picker, because categoryComboAction treats the last index
        // that way.
        categoryCombo.setModel(new DefaultComboBoxModel<>(new String[]{" ", "Handy", "Auto-Kosten",
                "Internet-Kosten", "weitere Kategorien..."}));
        categoryCombo.setNextFocusableComponent(capitalGoodCheckBox);
        categoryCombo.addActionListener(new CategoryComboListener(this));
        // The focus handler opens the popup as soon as the combo gains focus.
        categoryCombo.addFocusListener(new CategoryComboFocusListener(this));

        categoryMoreButton.setText("...");
        categoryMoreButton.setNextFocusableComponent(saveButton);
        categoryMoreButton.addActionListener(new CategoryMoreButtonListener(this));

        geldkontoLabel.setText("Geldkonto:");

        capitalGoodCheckBox.setText("Wirtschaftsgut");
        capitalGoodCheckBox.setNextFocusableComponent(saveButton);
        capitalGoodCheckBox.addActionListener(new CapitalGoodCheckBoxListener(this));

        // Drawn like a hyperlink with no border or fill; initFields hides it.
        detailsButton.setFont(new Font("Tahoma", Font.BOLD, 13));
        detailsButton.setForeground(new Color(0, 51, 153));
        detailsButton.setText("Weitere Details...");
        detailsButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        detailsButton.setBorderPainted(false);
        detailsButton.setContentAreaFilled(false);
        detailsButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        detailsButton.addActionListener(new DetailsButtonListener(this));

        // Values are months. updateUsefulLifeInput enables it only while the capital-good checkbox
        // is ticked.
        usefulLifeCombo.setEditable(true);
        usefulLifeCombo.setModel(new DefaultComboBoxModel<>(new String[]{" ", "48", "60", "72", "120"}));

        monthsLabel.setText("Monate");

        usefulLifeLabel.setText("Nutzdauer:");

        // Two columns: trailing-aligned labels on the left and leading-aligned inputs on the
        // right. Amount inputs have a preferred width of 93 with their currency label beside them,
        // and a trailing gap of up to 100 pixels absorbs extra width.
        GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
        generalPanel.setLayout(generalPanelLayout);
        generalPanelLayout.setHorizontalGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(geldkontoLabel).addComponent(categoryLabel).addComponent(grossAmountLabel)
                                .addComponent(vatLabel).addComponent(vatRateLabel).addComponent(netAmountLabel)
                                .addComponent(recipientLabel).addComponent(nameLabel).addComponent(dateLabel)
                                .addComponent(receiptLabel).addComponent(usefulLifeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(countryCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(nameField)
                                .addGroup(GroupLayout.Alignment.TRAILING, generalPanelLayout.createSequentialGroup()
                                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(geldkontoCombo, GroupLayout.Alignment.LEADING, 0,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(categoryCombo, 0, GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(categoryMoreButton))
                                .addGroup(generalPanelLayout.createSequentialGroup()
                                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                        .addComponent(usefulLifeCombo, GroupLayout.PREFERRED_SIZE, 60,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(monthsLabel))
                                                .addComponent(receiptField, GroupLayout.PREFERRED_SIZE, 90,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, 92,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                        .addComponent(netAmountField, GroupLayout.PREFERRED_SIZE, 93,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(netCurrencyLabel))
                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                        .addGroup(generalPanelLayout
                                                                .createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                                .addComponent(grossAmountField,
                                                                        GroupLayout.Alignment.LEADING,
                                                                        GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                                                                .addComponent(vatRateCombo, GroupLayout.Alignment.LEADING,
                                                                        0, 1, Short.MAX_VALUE)
                                                                .addComponent(vatAmountField,
                                                                        GroupLayout.Alignment.LEADING))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(generalPanelLayout
                                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(percentLabel)
                                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                                        .addComponent(vatCurrencyLabel)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(manualInputCheckBox))
                                                                .addComponent(grossCurrencyLabel)))
                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                        .addComponent(capitalGoodCheckBox).addGap(18, 18, 18)
                                                        .addComponent(detailsButton, GroupLayout.PREFERRED_SIZE, 128,
                                                                GroupLayout.PREFERRED_SIZE)))
                                        .addGap(0, 100, Short.MAX_VALUE)))
                        .addContainerGap()));
        // One baseline-aligned row per label. The extra gap is taken at the bottom, with at least
        // 54 pixels.
        generalPanelLayout.setVerticalGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(receiptLabel).addComponent(receiptField, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(dateLabel).addComponent(dateField, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(nameLabel).addComponent(nameField, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(recipientLabel).addComponent(countryCombo, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(netAmountLabel)
                                .addComponent(netAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(netCurrencyLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(vatRateLabel)
                                .addComponent(vatRateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(percentLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(vatLabel)
                                .addComponent(vatAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(vatCurrencyLabel).addComponent(manualInputCheckBox))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(grossAmountLabel)
                                .addComponent(grossAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(grossCurrencyLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(categoryLabel)
                                .addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(categoryMoreButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(geldkontoLabel).addComponent(geldkontoCombo, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(capitalGoodCheckBox).addComponent(detailsButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(usefulLifeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(monthsLabel).addComponent(usefulLifeLabel))
                        .addContainerGap(54, Short.MAX_VALUE)));

        // initFields renames tabs by index 0 to 3, so the order of these addTab calls must match
        // it.
        tabs.addTab("Allgemein", generalPanel);

        // The model starts with no rows and one column. refreshPagesTable later adds rows holding
        // a BildDto in column 0, which editSelectedPage and deleteButtonAction cast back.
        pagesTable.setModel(new PagesTableModel(this, new Object[0][], new String[]{"Bezeichnung"}));
        pagesTable.setRowHeight(20);
        pagesTable.getTableHeader().setReorderingAllowed(false);
        pagesTable.addMouseListener(new PagesTableMouseListener(this));
        pagesScrollPane.setViewportView(pagesTable);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText("L\u00f6schen");
        // Starts disabled because no page row is selected yet.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new DeleteButtonListener(this));

        showButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png")));
        showButton.setText("Anzeigen");
        showButton.setToolTipText("");
        showButton.setEnabled(false);
        showButton.addActionListener(new ShowButtonListener(this));

        scanButton.setIcon(new ImageIcon(getClass().getResource("/16_16/scanner_plus16.png")));
        scanButton.setToolTipText("Show treaty");
        scanButton.addActionListener(new ScanButtonListener(this));

        addFileButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder_plus16.png")));
        addFileButton.setToolTipText("Show treaty");
        addFileButton.addActionListener(new AddFileButtonListener(this));

        // Placeholder count; refreshPagesTable overwrites it with the row count.
        pageCountLabel.setText("0");

        pageCountCaptionLabel.setText("Seitenanzahl:");

        // A row of buttons on top with the page count pushed to the right, and the table below it
        // filling the remaining height, at least 348 pixels preferred.
        GroupLayout receiptCopyPanelLayout = new GroupLayout(receiptCopyPanel);
        receiptCopyPanel.setLayout(receiptCopyPanelLayout);
        receiptCopyPanelLayout.setHorizontalGroup(receiptCopyPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(receiptCopyPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(receiptCopyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pagesScrollPane)
                                .addGroup(receiptCopyPanelLayout.createSequentialGroup()
                                        .addComponent(addFileButton, GroupLayout.PREFERRED_SIZE, 33,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(scanButton, GroupLayout.PREFERRED_SIZE, 33,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(showButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(pageCountCaptionLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(pageCountLabel)))
                        .addContainerGap()));
        receiptCopyPanelLayout.setVerticalGroup(receiptCopyPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, receiptCopyPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(receiptCopyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(receiptCopyPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(scanButton, GroupLayout.PREFERRED_SIZE, 33,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(addFileButton, GroupLayout.PREFERRED_SIZE, 33,
                                                GroupLayout.PREFERRED_SIZE))
                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addGroup(receiptCopyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(showButton, GroupLayout.PREFERRED_SIZE, 33,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pageCountLabel).addComponent(pageCountCaptionLabel)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pagesScrollPane, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                        .addContainerGap()));

        tabs.addTab("Belegkopie", receiptCopyPanel);

        payeeInnerPanel.setPreferredSize(new Dimension(550, 322));

        empNameLabel.setText("Name:");

        empStreetLabel.setText("Stra\u00dfe, Hausnummer:");

        empCityLabel.setText("PLZ, Ort:");

        empCountryLabel.setText("Land:");

        // Placeholder; initFields rebuilds it with the same entries as countryCombo. That lets
        // onAction select the text taken from one combo in the other.
        empCountryCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Deutschland", "\u00d6sterreich", "Sweiz"}));
        empCountryCombo.addActionListener(new EmpCountryComboListener(this));

        selectRecipientButton.setText("ausw\u00e4hlen...");
        // Opens a picker whose result comes back through accept as an AusgempDto.
        selectRecipientButton.addActionListener(new SelectRecipientButtonListener(this));

        // Trailing-aligned labels and leading-aligned inputs. The postcode has a fixed preferred
        // width of 106 and the city takes the rest. The choose button sits right of the first name
        // line.
        GroupLayout payeeAddressPanelLayout = new GroupLayout(payeeAddressPanel);
        payeeAddressPanel.setLayout(payeeAddressPanelLayout);
        payeeAddressPanelLayout.setHorizontalGroup(payeeAddressPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(payeeAddressPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(payeeAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(empCityLabel).addComponent(empStreetLabel).addComponent(empCountryLabel)
                                .addComponent(empNameLabel))
                        .addGap(5, 5, 5)
                        .addGroup(payeeAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(empName2Field)
                                .addGroup(payeeAddressPanelLayout.createSequentialGroup()
                                        .addComponent(empPlzField, GroupLayout.PREFERRED_SIZE, 106,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(empOrtField, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE))
                                .addComponent(empStreetField)
                                .addComponent(empCountryCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(payeeAddressPanelLayout.createSequentialGroup()
                                        .addComponent(empName1Field)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(selectRecipientButton)))
                        .addContainerGap()));
        payeeAddressPanelLayout.setVerticalGroup(payeeAddressPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(payeeAddressPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(payeeAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(empName1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(empNameLabel).addComponent(selectRecipientButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(empName2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(payeeAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(empStreetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(empStreetLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(payeeAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(empPlzField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(empOrtField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(empCityLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(payeeAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(empCountryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(empCountryLabel))
                        .addContainerGap(143, Short.MAX_VALUE)));

        // The address panel is stacked on top with a stretchable gap below it. The outer panel
        // gives the inner one a preferred height of 393.
        GroupLayout payeeInnerPanelLayout = new GroupLayout(payeeInnerPanel);
        payeeInnerPanel.setLayout(payeeInnerPanelLayout);
        payeeInnerPanelLayout.setHorizontalGroup(payeeInnerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(payeeAddressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        payeeInnerPanelLayout.setVerticalGroup(payeeInnerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(payeeInnerPanelLayout.createSequentialGroup()
                        .addComponent(payeeAddressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 65, Short.MAX_VALUE)));

        GroupLayout payeeOuterPanelLayout = new GroupLayout(payeeOuterPanel);
        payeeOuterPanel.setLayout(payeeOuterPanelLayout);
        payeeOuterPanelLayout.setHorizontalGroup(payeeOuterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(payeeInnerPanel, GroupLayout.DEFAULT_SIZE, 527, Short.MAX_VALUE));
        payeeOuterPanelLayout.setVerticalGroup(payeeOuterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(payeeOuterPanelLayout.createSequentialGroup()
                        .addComponent(payeeInnerPanel, GroupLayout.PREFERRED_SIZE, 393, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)));

        tabs.addTab("Zahlungsempf\u00e4nger", payeeOuterPanel);

        externalNumberLabel.setText("Externe Rechnungsnummer:");

        noteLabel.setText("Notiz:");

        noteArea.setColumns(20);
        noteArea.setFont(new Font("Arial Unicode MS", Font.PLAIN, 13));
        noteArea.setLineWrap(true);
        noteArea.setRows(5);
        noteArea.setWrapStyleWord(true);
        noteScrollPane.setViewportView(noteArea);

        // Design-time text, cleared in initFields.
        externalNumberField.setText("jTextField12");

        // The external number sits on the first row and the note area below it, with a preferred
        // height of 216.
        GroupLayout notesPanelLayout = new GroupLayout(notesPanel);
        notesPanel.setLayout(notesPanelLayout);
        notesPanelLayout.setHorizontalGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notesPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(noteLabel).addComponent(externalNumberLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(noteScrollPane, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                                .addComponent(externalNumberField))
                        .addContainerGap()));
        notesPanelLayout.setVerticalGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notesPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(externalNumberLabel)
                                .addComponent(externalNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(noteLabel)
                                .addComponent(noteScrollPane, GroupLayout.PREFERRED_SIZE, 216,
                                        GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(156, Short.MAX_VALUE)));

        tabs.addTab("Weitere Details", notesPanel);

        // The tabs span the full width, with the save and cancel buttons right-aligned beneath
        // them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tabs, GroupLayout.Alignment.TRAILING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(tabs)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(saveButton).addComponent(cancelButton))
                        .addContainerGap()));

        // Sizes the dialog to its preferred layout. The constructor's centring depends on this
        // size.
        pack();
    }

    /**
     * Adjust Labels, Buttons and other users visible components' texts to
     * language ID 
     */
    private void initFields() {
        
        // Main window composition
        this.setTitle(context.translateId(156));
        // Indexes 0 to 3 follow the addTab order in initComponents.
        tabs.setTitleAt(0, context.translateId(274));
        receiptLabel.setText(context.translateId(232) + ":");
        dateLabel.setText(context.translateId(175) + ":");
        nameLabel.setText(context.translateId(8) + ":");
        recipientLabel.setText(context.translateId(512) + ":");
        netAmountLabel.setText(context.translateId(513) + ":");
        vatRateLabel.setText(context.translateId(506) + ":");
        vatLabel.setText(context.translateId(185) + ":");
        grossAmountLabel.setText(context.translateId(514) + ":");
        categoryLabel.setText(context.translateId(38) + ":");
        geldkontoLabel.setText(context.translateId(226) + ":");
        usefulLifeLabel.setText(context.translateId(507) + ":");
        monthsLabel.setText(context.translateId(515));
        capitalGoodCheckBox.setText(context.translateId(233));
        manualInputCheckBox.setText(context.translateId(516));
        
        tabs.setTitleAt(1, context.translateId(510));
        addFileButton.setToolTipText(context.translateId(6));
        scanButton.setToolTipText(context.translateId(511));
        deleteButton.setToolTipText(context.translateId(7));
        showButton.setText(context.translateId(161));
        showButton.setToolTipText(null);
        pageCountCaptionLabel.setText(context.translateId(509) + ":");
        pagesTable.getColumnModel().getColumn(0).setHeaderValue(context.translateId(8));
        
        tabs.setTitleAt(2, context.translateId(508));
        empNameLabel.setText(context.translateId(320) + ":");
        empStreetLabel.setText(context.translateId(22) + ":");
        empCityLabel.setText(context.translateId(209) + ":");
        empCountryLabel.setText(context.translateId(25) + ":");
        
        tabs.setTitleAt(3, context.translateId(234));
        externalNumberLabel.setText(context.translateId(1325) + ":");
        noteLabel.setText(context.translateId(517) + ":");
        
        saveButton.setText(context.translateId(4));
        cancelButton.setText(context.translateId(5));
        // The controller's currency symbol replaces the fixed euro sign on all three amount
        // labels.
        netCurrencyLabel.setText(context.getCurrencySymbol());
        vatCurrencyLabel.setText(context.getCurrencySymbol());
        grossCurrencyLabel.setText(context.getCurrencySymbol());
        // The same translation as the dialog title. validateInput treats a name equal to it like
        // an empty name when the capital-good threshold applies.
        nameField.setText(context.translateId(156));
        
        // Fill country combos
        countryCombo.removeAllItems();
        // The current country goes first, then the other countries flagged "J", then a lone space,
        // then those flagged "N". The same order is used in both combos so their entries match.
        LandDto dePrototype = context.getDatabase().getVorlageService().getCurrentCountry();
        countryCombo.addItem(dePrototype.getName() + " (" + dePrototype.getIso2() + ")");
        empCountryCombo.removeAllItems();
        empCountryCombo.addItem(dePrototype.getName() + " (" + dePrototype.getIso2() + ")");
        for (LandDto l : context.getDatabase().getVorlageService().getCountries()) {
            // Only "J" and "N" are checked, so a country with any other value appears in neither
            // group. The current country is skipped by ISO code so it is listed only once.
            // getVorauswahl must not return null here.
            if (l.getVorauswahl().equalsIgnoreCase("J") && !l.getIso2().equalsIgnoreCase(dePrototype.getIso2())) {
                countryCombo.addItem(l.getName() + " (" + l.getIso2() + ")");
                empCountryCombo.addItem(l.getName() + " (" + l.getIso2() + ")");
            }
        }
        // Separator entry. countryCodeOf returns "" for it: the text has no "(", so the whole text
        // " " is kept, and substring(0, 2) fails on a single character.
        countryCombo.addItem(" ");
        empCountryCombo.addItem(" ");
        for (LandDto l : context.getDatabase().getVorlageService().getCountries()) {
            if (l.getVorauswahl().equalsIgnoreCase("N") && !l.getIso2().equalsIgnoreCase(dePrototype.getIso2())) {
                countryCombo.addItem(l.getName() + " (" + l.getIso2() + ")");
                empCountryCombo.addItem(l.getName() + " (" + l.getIso2() + ")");
            }
        }

        // Fill default values
        receiptField.setText("");
        // The date defaults to today, formatted the way InvoiceHtmlBuilder expects to parse it
        // back in fillDto and validateInput.
        dateField.setText(InvoiceHtmlBuilder.formatToday(context));
        manualInputCheckBox.setSelected(false);
        // The checkbox was just cleared, so the VAT field starts disabled and is filled only by
        // the automatic calculation.
        updateManualInput(false);

        // Fill categories
        categoryCombo.removeAllItems();
        // Blank first entry. selectedCategoryId returns "" for it, because the space sits at index
        // 0.
        categoryCombo.addItem(" ");
        for (AusgabenKontoDto k : context.getDatabase().getPdfService().getAusgabenKonten()) {
            if (k.getVorauswahl().equalsIgnoreCase("J")) {
                // Entries read "id name", and selectedCategoryId cuts at the first space. For
                // example, "12 Handy" yields "12".
                categoryCombo.addItem(k.getId() + " " + k.getName());
            }
        }
        // This must stay the last item. categoryComboAction opens the full picker when it is
        // chosen, and selectOrInsertItem inserts new categories just before it.
        categoryCombo.addItem(context.translateKey("1369"));

        // Fill list of money accounts (Geldkonto) and preselect the default one
        geldkontoCombo.removeAllItems();
        for (GeldkontoDto gk : context.getDatabase().getLeistungService().getEntries()) {
            geldkontoCombo.addItem(gk.getName());
        }
        // Helpers.selectOrAddItem is given the money account configured as the default for
        // expenses.
        Helpers.selectOrAddItem(context.getSettings().getGeldkontoAusgabeDefault(), geldkontoCombo);

        // Make adjustments to UI
        updateUsefulLifeInput(capitalGoodCheckBox.isSelected());
        detailsButton.setVisible(false);
        ObjektStore.styleTable(context, pagesTable);

        // Empty non-prefilled inputs
        empName1Field.setText("");
        empName2Field.setText("");
        empStreetField.setText("");
        empPlzField.setText("");
        empOrtField.setText("");

        externalNumberField.setText("");
        noteArea.setText("");
        FieldBinder.configureTextArea(noteArea);

        // Some languages need a smaller font for this label
        if (context.isChinese()) {
            grossAmountLabel.setFont(Controller.getSmallFont());
        }

        // Focus starts on the date with its text selected, so typing replaces today's date.
        dateField.requestFocus();
        dateField.selectAll();
    }

    /**
     * Propagates the current  {@code pages} array list of document pictures to
     * the {@code pagesTable} table widget
     */
    final void refreshPagesTable() {
        // Fill list of attached receipt pages
        DefaultTableModel model = (DefaultTableModel) pagesTable.getModel();
        // Rows are removed from the last index down, so each removal leaves the remaining lower
        // indexes valid.
        int rowCount = model.getRowCount();
        for (int i = rowCount - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        // Every element of pages must be a BildDto, or the cast throws. The table rows hold the
        // same objects as pages, which lets deleteButtonAction remove a selected row's object from
        // pages.
        for (Object page : pages) {
            Object[] data = new Object[1];
            data[0] = (BildDto) page;
            model.addRow(data);
        }
        // After the rebuild the table row count equals the size of pages.
        pageCountLabel.setText(pagesTable.getRowCount() + "");
    }
    
    /**
     * Generates the next sequential and unused expense number on the screen.
     * Initializes the internal {@code nextExpenseNr} variable to hold the number.
     *
     * If an existing expense is being edited, this functions fills the GUI
     * fields with existing data.
     */
    private void loadExpense() {

        // The new-expense branch. Here only the receipt number is proposed; everything else keeps
        // the defaults from initFields.
        if (expense == null) {

            // Generate consecutive new expense number
            String p = context.getSettings().getPraefixAusgaben();
            // A missing prefix is treated as no prefix.
            if (p == null) {
                p = "";
            }

            // For example, prefix "A" and last number 41 start at "A42". If a stored expense
            // already uses "A42", the loop tries "A43", and so on. The settings are not updated
            // until save.
            nextExpenseNr = context.getSettings().getLastAusgabenNr() + 1;
            while (isReceiptNumberUsed(p + nextExpenseNr)) {
                nextExpenseNr++;
            }
            receiptField.setText(p + nextExpenseNr);
        } else {
            // Fill with data of open expense
            receiptField.setText(expense.getQuitung());
            dateField.setText(InvoiceHtmlBuilder.formatDateString(context, expense.getDatum()));
            nameField.setText(expense.getName());
            String landname = "";
            // Looks up the country name by ISO code. With no match, landname stays "" and the text
            // passed on becomes " (XX)".
            for (LandDto l : context.getDatabase().getVorlageService().getCountries()) {
                if (l.getIso2().equalsIgnoreCase(expense.getLand())) {
                    landname = l.getName();
                    break;
                }
            }
            Helpers.selectOrAddItem(landname + " (" + expense.getLand() + ")", countryCombo);
            Helpers.selectOrAddItem(landname + " (" + expense.getLand() + ")", empCountryCombo);
            // Amounts are formatted for display by TmBetrag's getTmbetragToGui.
            netAmountField.setText(expense.getBetragNetto().getTmbetragToGui(context));
            Helpers.selectOrAddItem(expense.getMwstSatz() + "", vatRateCombo);
            vatAmountField.setText(expense.getBetragMwst().getTmbetragToGui(context));
            manualInputCheckBox.setSelected(expense.isManuell());
            // The VAT field's enabled state follows the stored manual flag, matching the checkbox
            // set on the line before.
            updateManualInput(expense.isManuell());
            grossAmountField.setText(expense.getBetragBrutto().getTmbetragToGui(context));
            // An unknown category is inserted just before the last entry so that the picker entry
            // stays last. With items " ", "12 Handy" and the picker entry, "30 Reise" goes to
            // index 2 and the picker entry moves to index 3.
            selectOrInsertItem(expense.getKategoryId() + " " + expense.getKategoryName(), categoryCombo, categoryCombo.getItemCount() - 1);
            Helpers.selectOrAddItem(expense.getGeldkonto(), geldkontoCombo);
            // The flag is only ever set here, never cleared. A fresh dialog starts with the
            // checkbox unticked, so any other value leaves it off.
            if (expense.getWirtschaftsgut().equalsIgnoreCase("J")) {
                capitalGoodCheckBox.setSelected(true);
            }
            updateUsefulLifeInput(capitalGoodCheckBox.isSelected());
            Helpers.selectOrAddItem(expense.getNutzdauer() + "", usefulLifeCombo);

            // Pages are copied field by field into new BildDto objects. Deleting or editing pages
            // in the dialog therefore leaves the expense's own list alone until fillDto replaces
            // it on save.
            for (BildDto page : expense.getSeiten()) {
                BildDto kopie = new BildDto();
                kopie.setBezeichnung(page.getBezeichnung());
                kopie.setGroesse(page.getGroesse());
                kopie.setPfad(page.getPfad());
                pages.add(kopie);
            }
            refreshPagesTable();

            empName1Field.setText(expense.getEmpName1());
            empName2Field.setText(expense.getEmpName2());
            empStreetField.setText(expense.getEmpStr());
            empPlzField.setText(expense.getEmpPlz());
            empOrtField.setText(expense.getEmpOrt());
            noteArea.setText(expense.getEmpNotiz());
            externalNumberField.setText(expense.getExtnummer());            
        }
    }

    /**
     * Fills the GUI fields with the given expense database object
     * 
     * @param dto Expense DTO to fill input fields with 
     */
    public final void fillFields(AusgabeDto dto) {
        // Fills the same fields as the edit branch of loadExpense from another DTO. It leaves the
        // receipt number, the page list and nextExpenseNr untouched. As in loadExpense, the
        // capital-good checkbox is only ever ticked here, never cleared.
        dateField.setText(InvoiceHtmlBuilder.formatDateString(context, dto.getDatum()));
        nameField.setText(dto.getName());
        String landname = "";
        for (LandDto l : context.getDatabase().getVorlageService().getCountries()) {
            if (l.getIso2().equalsIgnoreCase(dto.getLand())) {
                landname = l.getName();
                break;
            }
        }
        Helpers.selectOrAddItem(landname + " (" + dto.getLand() + ")", countryCombo);
        netAmountField.setText(dto.getBetragNetto().getTmbetragToGui(context));
        Helpers.selectOrAddItem(dto.getMwstSatz() + "", vatRateCombo);
        vatAmountField.setText(dto.getBetragMwst().getTmbetragToGui(context));
        manualInputCheckBox.setSelected(dto.isManuell());
        updateManualInput(dto.isManuell());
        grossAmountField.setText(dto.getBetragBrutto().getTmbetragToGui(context));
        selectOrInsertItem(dto.getKategoryId() + " " + dto.getKategoryName(), categoryCombo, categoryCombo.getItemCount() - 1);
        Helpers.selectOrAddItem(dto.getGeldkonto(), geldkontoCombo);
        if (dto.getWirtschaftsgut().equalsIgnoreCase("J")) {
            capitalGoodCheckBox.setSelected(true);
        }
        updateUsefulLifeInput(capitalGoodCheckBox.isSelected());
        Helpers.selectOrAddItem(dto.getNutzdauer() + "", usefulLifeCombo);

        empName1Field.setText(dto.getEmpName1());
        empName2Field.setText(dto.getEmpName2());
        empStreetField.setText(dto.getEmpStr());
        empPlzField.setText(dto.getEmpPlz());
        empOrtField.setText(dto.getEmpOrt());
        Helpers.selectOrAddItem(landname + " (" + dto.getLand() + ")", empCountryCombo);
        noteArea.setText(dto.getEmpNotiz());
        externalNumberField.setText(dto.getExtnummer());
    }

    /**
     * onAction reads the checkbox directly; this method only adjusts how the VAT field looks and
     * whether it accepts input. When enabled it takes the gross field's background; when disabled
     * it takes the dialog's background so it reads as computed.
     */
    private void updateManualInput(boolean manuell) {
        if (manuell) {
            vatAmountField.setEnabled(true);
            vatAmountField.setBackground(grossAmountField.getBackground());
        } else {
            vatAmountField.setEnabled(false);
            vatAmountField.setBackground(this.getBackground());
        }
    }

    /**
     * Both enabled and editable are switched together. The background is set on the editor
     * component, because that is the visible text part of an editable combo.
     */
    private void updateUsefulLifeInput(boolean isAsset) {
        if (isAsset) {
            usefulLifeCombo.setEnabled(true);
            usefulLifeCombo.setEditable(true);
            usefulLifeCombo.getEditor().getEditorComponent().setBackground(grossAmountField.getBackground());
        } else {
            usefulLifeCombo.setEnabled(false);
            usefulLifeCombo.setEditable(false);
            usefulLifeCombo.getEditor().getEditorComponent().setBackground(this.getBackground());
        }
    }

    /**
     * 
     * @param target Target DTO object that is to receive the input data
     */
    private void fillDto(AusgabeDto target) {
        // Copies every input into target. Receipt number and name are trimmed, while the payee
        // fields, note and external number are stored as typed.
        target.setQuitung(receiptField.getText().trim());
        target.setDatum(InvoiceHtmlBuilder.formatParsedDate(context, dateField.getText()));
        target.setName(nameField.getText().trim());
        // Stores ISO codes, for example "Deutschland (DE)" becomes "DE". The separator entry
        // becomes "".
        target.setLand(countryCodeOf(countryCombo));
        target.setEmpLand(countryCodeOf(empCountryCombo));
        TmBetrag betrag = new TmBetrag();
        // The four amounts are parsed in this order. If one fails, the following setters are
        // skipped and target keeps its earlier values for them. validateInput has already turned
        // away unparsable amounts before save calls this.
        try {
            betrag = TmBetrag.getGuiToTmbetrag(context, netAmountField.getText());
            target.setBetragNetto(betrag);
            // The rate is stored as the int of getEuro on the parsed amount, so "19" is stored as
            // 19.
            int mwst = (int) TmBetrag.getGuiToTmbetrag(context, Helpers.getComboText(vatRateCombo)).getEuro();
            target.setMwstSatz(mwst);
            betrag = TmBetrag.getGuiToTmbetrag(context, vatAmountField.getText());
            target.setBetragMwst(betrag);
            betrag = TmBetrag.getGuiToTmbetrag(context, grossAmountField.getText());
            target.setBetragBrutto(betrag);
        } catch (Exception e) {
        }

        target.setManuell(manualInputCheckBox.isSelected());
        //Parse category number from combo box
        String kat = selectedCategoryId();
        // An id that findById cannot resolve, including "" from the blank entry, stores an empty
        // id and an empty name.
        AusgabenKontoDto konto = context.getDatabase().getPdfService().findById(kat);
        if (konto != null) {
            target.setKategoryId(kat);
            target.setKategoryName(konto.getName());
        } else {
            target.setKategoryId("");
            target.setKategoryName("");
        }
        // Expects a selected money account; with no selection getSelectedItem returns null and
        // this line throws.
        target.setGeldkonto(geldkontoCombo.getSelectedItem().toString());
        if (capitalGoodCheckBox.isSelected()) {
            target.setWirtschaftsgut("J");
        } else {
            target.setWirtschaftsgut("N");
        }
        // Seiten
        int rowCount = pagesTable.getRowCount();
        // Zero rows are stored as "", otherwise as the count as text, for example 3 rows become
        // "3".
        if (rowCount == 0) {
            target.setSeitenanzahl("");
        } else {
            target.setSeitenanzahl(rowCount + "");
        }
        // The target's list is emptied from the end and refilled with fresh copies, so target
        // never shares a BildDto with the dialog's pages list.
        for (int i = target.getSeiten().size() - 1; i >= 0; i--) {
            target.getSeiten().remove(i);
        }
        for (Object page : pages) {
            BildDto kopie = new BildDto();
            kopie.setBezeichnung(((BildDto) page).getBezeichnung());
            kopie.setPfad(((BildDto) page).getPfad());
            kopie.setGroesse(((BildDto) page).getGroesse());
            target.getSeiten().add(kopie);
        }
        target.setNutzdauer(Helpers.getComboText(usefulLifeCombo));
        target.setEmpName1(empName1Field.getText());
        target.setEmpName2(empName2Field.getText());
        target.setEmpStr(empStreetField.getText());
        target.setEmpPlz(empPlzField.getText());
        target.setEmpOrt(empOrtField.getText());
        // This call replaces the ISO code set by setEmpLand above with the whole combo text, for
        // example "Deutschland (DE)".
        target.setEmpLand(Helpers.getComboText(empCountryCombo));
        
        target.setEmpNotiz(noteArea.getText());

        target.setExtnummer(externalNumberField.getText());
    }
    
    /**
     * Checks all input field for plausibility
     * 
     * @return {@code true} if no plausibility errors were recognized, {@code false} otherwise
     */
    private boolean validateInput() {
        
        // Collects info and warning messages for every check. Any collected message, whether info
        // or warning, makes the method return false and keeps the dialog open.
        InvoiceHelper ch = new InvoiceHelper();

        //--- Check all input fields for valid values --------------------------
        // Receipt number
        String receiptNumber = receiptField.getText();
        // Compares the untrimmed text, while fillDto stores the trimmed one. When a new expense is
        // entered, every stored expense is compared.
        if (isReceiptNumberUsed(receiptNumber)) {
            ch.addInfo(context.translateId(685));
        }
        // Expense date
        // WARNING if date parsing fails
        String d = dateField.getText();
        String datum;
        // formatParsedDate returns null when the text cannot be parsed, which produces the date
        // warning.
        if((datum = InvoiceHtmlBuilder.formatParsedDate(context, d)) == null) {
            ch.addWarning(context.translateId(175));
        }
        // (Expense name - Arbitrary)
        TmBetrag betrag;
        // Net amount
        try {
            // Each amount is parsed only to detect a failure. The parsed value is discarded.
            betrag = TmBetrag.getGuiToTmbetrag(context, netAmountField.getText());
        } catch (Exception e) {
            ch.addWarning(context.translateId(838));
        }
        // Tax rate (VAT)
        try {
            betrag = TmBetrag.getGuiToTmbetrag(context, Helpers.getComboText(vatRateCombo));
        } catch (Exception e) {
            ch.addWarning(context.translateId(184));
        }
        // VAT amount
        try {
            betrag = TmBetrag.getGuiToTmbetrag(context, vatAmountField.getText());
        } catch (Exception e) {
            ch.addWarning(context.translateId(185));
        }
        // Gross amount
        try {
            betrag = TmBetrag.getGuiToTmbetrag(context, grossAmountField.getText());
        } catch (Exception e) {
            ch.addWarning(context.translateId(839));
        }
        // An empty useful life is allowed. Non-numeric text yields -1 from parseIntOrDefault and
        // produces an info, for example "abc". A value of "0" passes here but can still fail the
        // second threshold check below.
        String nutzdauer = Helpers.getComboText(usefulLifeCombo).trim();
        int i;
        if (!nutzdauer.isEmpty()) {
            i = Helpers.parseIntOrDefault(nutzdauer, -1);
            if (i < 0) {
                ch.addInfo(context.translateId(363));
            }
        }

        // Some warnings affecting the net amount only appear if it is 
        // reaching certain thresholds
        try {
            // These threshold checks apply only to capital goods. Both limits come from the
            // settings. If the net amount does not parse, the catch skips these checks without a
            // message, since a warning was already added above.
            TmBetrag nettobetrag = TmBetrag.getGuiToTmbetrag(context, netAmountField.getText());
            if (capitalGoodCheckBox.isSelected()) {
                TmBetrag limit1 = TmBetrag.parseDbToTmbetrag_OhneException(context.getSettings().getAusgabenBetr1());
                TmBetrag limit2 = TmBetrag.parseDbToTmbetrag_OhneException(context.getSettings().getAusgabenBetr2());
                if (nettobetrag.istGroesse(limit1)) {
                    String bezeichnung = nameField.getText();
                    // Above the first limit, the name must differ from both empty and the
                    // translated default name.
                    if (bezeichnung.isEmpty() || bezeichnung.equals(context.translateId(156))) {
                        ch.addInfo(context.translateId(361));
                    }
                }
                if (nettobetrag.istGroesse(limit2)) {
                    // Above the second limit the useful life must be a positive number. A blank or
                    // non-numeric entry counts as 0 and adds an info.
                    int n = Helpers.parseIntOrDefault(Helpers.getComboText(usefulLifeCombo), 0);
                    if (n <= 0) {
                        ch.addInfo(context.translateId(362));
                    }
                }
            }
        } catch (Exception e) {
        }
        
        // Report any messages collected previously
        if (ch.hasMessages()) {
            String message = context.translateId(1294)
                    + "\n\n"
                    + ch.buildMessage(context);
            // After the dialog is closed the method returns false; save then stops and the user
            // can correct the inputs.
            JOptionPane.showMessageDialog(this, message, context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Saves the data entered in the current expense dialog to the database and
     * closes the dialog window
     */
    final void save() {
        // Validate input; this can return prematurely 
        if (!validateInput()) {
            // Nothing has been written at this point, so a failed validation leaves the database
            // and the settings unchanged.
            return;
        }

        //Retrieve VAT Tax return for the period of the current date
        StvaDto stva = null;
        // validateInput has already required the date text to parse. This lookup finds the VAT
        // return period that contains the date, if one exists.
        Date date = InvoiceHelper.parseLocalizedDate(context, dateField.getText());
        stva = context.getDatabase().getKontrollService().findStvaForDate(date);
        if (stva != null) {
            // Declining leaves everything unchanged. The receipt number has not been recorded yet,
            // so an aborted save uses up no number.
            int answer = JOptionPane.showConfirmDialog(
                null, 
                "Es existiert bereits eine Umsatzsteuer-Voranmeldung, die das angegebene Datum erfasst.\nDie Vorsteueranmeldung \"" + stva.ermittleZeitraumAsString() + "\" wird neu berechnet. Wollen Sie den Vorgang fortsetzen?", 
                context.translateId(60), 
                JOptionPane.YES_NO_OPTION);
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }
        }
        
        // Store the last generated receipt number in settings
        if (nextExpenseNr != 0) {
            context.getSettings().setLastAusgabenNr(nextExpenseNr);
            context.saveSettings();
        }

        // A new expense gets a fresh DTO that is added. An edited one is updated in place in the
        // object the caller passed in.
        if (expense == null) {
            AusgabeDto newExpense = new AusgabeDto();
            fillDto(newExpense);
            context.getDatabase().getDataService().addAusgabe(newExpense);
        } else {
            fillDto(expense);
            context.getDatabase().getDataService().updateAusgabe(expense);
        }

        // Recalculate the affected VAT tax return
        if (stva != null) {
            try {
                InvoiceHtmlBuilder.calculateStva(context, stva);
            } catch (Exception ex) {
                Logger.getLogger(ExpenseDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
            context.getDatabase().getKontrollService().save();
        }

        // When a new expense related party info is entered, store that info
        if (!empName1Field.getText().isEmpty()) {
            AusgempDto em = context.getDatabase().getPreferences().findAusgemp(empName1Field.getText(), empStreetField.getText());
            if (em == null) {
                em = new AusgempDto();
                em.setEmpfaenger1(empName1Field.getText());
                em.setEmpfaenger2(empName2Field.getText());
                em.setStrasse(empStreetField.getText());
                em.setPlz(empPlzField.getText());
                em.setOrt(empOrtField.getText());
                em.setLand(Helpers.getComboText(empCountryCombo));
                context.getDatabase().getPreferences().insert(em);
            }
        }

        // The dialog is disposed before the expense tab refreshes.
        dispose();
        context.getMainFrame().getExpenseTab().refresh();
    }

    /**
     * Compares by identity against the edited expense and uses exact, case-sensitive text
     * equality. Each stored receipt number must be non-null.
     */
    private boolean isReceiptNumberUsed(String quitung) {
        // Check receipt number
        for (AusgabeDto other : context.getDatabase().getDataService().getAusgaben()) {
            if (other != expense && other.getQuitung().equals(quitung)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text before the first space: "12 Handy" gives "12". The blank entry " " and any
     * entry without a space give "". With nothing selected, this line throws.
     */
    final String selectedCategoryId() {
        String category = categoryCombo.getSelectedItem().toString();
        if (category.indexOf(" ") >= 0) {
            return category.substring(0, category.indexOf(" "));
        }
        return "";
    }

    /**
     * Looks up the combo's country by ISO code. If the country defines a default rate, that rate
     * is selected, and then net and VAT are recomputed from the gross amount. That recomputation
     * also runs when manual input is ticked.
     */
    final void onCountryChanged() {
        String l = countryCodeOf(countryCombo);
        for (LandDto k : context.getDatabase().getVorlageService().getCountries()) {
            if (k.getIso2().equalsIgnoreCase(l)) {
                if (!k.getMwstDefault().isEmpty()) {
                    Helpers.selectOrAddItem(k.getMwstDefault(), vatRateCombo);
                }
                break;
            }
        }
        recalcVatFromGross();
    }

    /**
     * Exactly one row must be selected; otherwise an error message is shown and nothing opens.
     */
    final void editSelectedPage() {
        int[] rows = pagesTable.getSelectedRows();
        if (rows.length != 1) {
            JOptionPane.showMessageDialog(this, "Bitte nur eine Datei markieren.", context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        int row = rows[0];
        BildDto tempBild = (BildDto) pagesTable.getValueAt(row, 0);
        // The page object from the table is passed to ImageDialog along with EditedPageCallback
        // for the edited result.
        ImageDialog imgdlg = new ImageDialog(context, tempBild.getBezeichnung(), tempBild, new EditedPageCallback(this));
        imgdlg.setVisible(true);
    }

    /**
     * Parses and returns the country code selected in a dropdown box
     * @param jcombo combo box with entries like "Name (ISO)"
     * @return String
     */
    private static String countryCodeOf(JComboBox jcombo) {
        // Takes the two characters after the first "(": "Deutschland (DE)" gives "DE". Without a
        // "(", indexOf returns -1, so the text from index 0 is kept and its first two characters
        // are returned. Any text shorter than that throws, and the catch returns "".
        try {
            String s = Helpers.getComboText(jcombo);
            s = s.substring(s.indexOf("(") + 1);
            s = s.substring(0, 2);
            return s;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Handles the two result types the pickers return: a category account or a stored payee. Any
     * other object is ignored.
     */
    @Override
    public final void accept(Object result) {
        if (result instanceof AusgabenKontoDto) {
            AusgabenKontoDto konto = (AusgabenKontoDto) result;
            // A chosen account is selected or inserted before the picker entry. The capital-good
            // checkbox and the useful-life input then follow the account's flag, exactly as in
            // categoryComboAction.
            selectOrInsertItem(konto.getId() + " " + konto.getName(), categoryCombo, categoryCombo.getItemCount() - 1);
            if (konto.getWirtschaftgut().equalsIgnoreCase("J")) {
                capitalGoodCheckBox.setSelected(true);
            } else {
                capitalGoodCheckBox.setSelected(false);
            }
            updateUsefulLifeInput(capitalGoodCheckBox.isSelected());
        } else if (result instanceof AusgempDto) {
            // Copies the stored payee into the payee tab. The country is selected by its full
            // text, which is how save stored it.
            AusgempDto em = (AusgempDto) result;
            empName1Field.setText(em.getEmpfaenger1());
            empName2Field.setText(em.getEmpfaenger2());
            empStreetField.setText(em.getStrasse());
            empPlzField.setText(em.getPlz());
            empOrtField.setText(em.getOrt());
            Helpers.selectOrAddItem(em.getLand(), empCountryCombo);
        }
    }
    
    /**
     * Selects the given item in a JComboBox, or inserts it at index {@code pos}
     * @param item String
     * @param combo JComboBox
     * @param pos position of the inserted item
     */
    private static void selectOrInsertItem(String item, JComboBox combo, int pos) {
        // Matches with equals against each item. Only when no item matches is the text inserted at
        // pos and selected. The callers pass itemCount - 1, so the last entry stays last.
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (item.equals(combo.getItemAt(i))) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        combo.insertItemAt(item, pos);
        combo.setSelectedIndex(pos);
    }

    @Override
    public final boolean isReady() {
        // Returns false during construction and while the dialog itself is writing amount fields
        // or syncing the country combos.
        return initialized;
    }

    /**
     * Splits the gross amount by the rate: net = gross * 100 / (rate + 100), and VAT = gross -
     * net. For example, gross 119 at rate 19 gives divisor 119, net 100 and VAT 19. If either
     * input does not parse, the method returns without changing anything.
     */
    private void recalcVatFromGross() {
        String gt = grossAmountField.getText();

        TmBetrag grossAmount = new TmBetrag();
        TmBetrag vatRate;
        try {
            grossAmount = TmBetrag.getGuiToTmbetrag(context, gt);
            vatRate = TmBetrag.getGuiToTmbetrag(context, Helpers.getComboText(vatRateCombo));
        } catch (Exception ex) {
            return;
        }
        try {
            TmBetrag divisor = vatRate.plus(new TmBetrag(100L));
            TmBetrag netAmount = grossAmount.multiplizieren(100L).dividieren(divisor);
            TmBetrag vatAmount = grossAmount.minus(netAmount);

            // The flag is cleared around the writes so the updates do not count as user input
            // while isReady is false.
            initialized = false;
            netAmountField.setText(netAmount.getTmbetragToGui(context));
            vatAmountField.setText(vatAmount.getTmbetragToGui(context));
            initialized = true;
        } catch (Exception ex) {
        }
    }

    /**
     * Receives the codes registered in the constructor. Each amount branch parses the current
     * field texts, computes the dependent fields with TmBetrag, and writes them with initialized
     * cleared. A parse or arithmetic failure leaves all fields as they were.
     */
    @Override
    public final void onAction(int code) {

        // On change of net amount: recalculate VAT or gross amount, depending 
        // on the manual input setting
        if (code == 0) {
            // If manual entry is chosen, gross amount is net plus entered VAT
            if (manualInputCheckBox.isSelected()) {
                // Manual input: gross = net + VAT as typed. For example, net 100 with VAT 7 gives
                // gross 107.
                try {
                    TmBetrag mwstTmBetrag = TmBetrag.getGuiToTmbetrag(context, vatAmountField.getText());
                    TmBetrag netTmBetrag = TmBetrag.getGuiToTmbetrag(context, netAmountField.getText());
                    TmBetrag bruttoTmBetrag = netTmBetrag.plus(mwstTmBetrag);

                    initialized = false;
                    grossAmountField.setText(bruttoTmBetrag.getTmbetragToGui(context));
                    initialized = true;
                } catch (Exception ex) {
                }
            } else {
                String e = netAmountField.getText();
                TmBetrag nettobetrag = new TmBetrag();
                TmBetrag mwstsatz;
                try {
                    nettobetrag = TmBetrag.getGuiToTmbetrag(context, e);
                    mwstsatz = TmBetrag.getGuiToTmbetrag(context, Helpers.getComboText(vatRateCombo));
                } catch (Exception ee) {
                    return;
                }
                try {
                    // VAT = net * rate / 100, and gross = net + VAT. For example, net 50 at rate 7
                    // gives VAT 3.50 and gross 53.50.
                    TmBetrag mwstbetrag = nettobetrag.multiplizieren(mwstsatz).dividieren(100L);
                    TmBetrag bruttobetrag = nettobetrag.plus(mwstbetrag);

                    initialized = false;
                    grossAmountField.setText(bruttobetrag.getTmbetragToGui(context));
                    vatAmountField.setText(mwstbetrag.getTmbetragToGui(context));
                    initialized = true;
                } catch (Exception ex) {
                }
            }

            // On change of VAT rate or gross amount: recalculate net amount
        } else if (code == 1) {
            // If manually entered VAT is selected, net amount is gross minus VAT
            if (manualInputCheckBox.isSelected()) {
                // Manual input: net = gross - VAT. For example, gross 119 with VAT 19 gives net
                // 100. Without manual input, the same change recomputes both net and VAT from the
                // gross amount.
                try {
                    TmBetrag mwstTmBetrag = TmBetrag.getGuiToTmbetrag(context, vatAmountField.getText());
                    TmBetrag bruttoTmBetrag = TmBetrag.getGuiToTmbetrag(context, grossAmountField.getText());
                    TmBetrag netTmBetrag = bruttoTmBetrag.minus(mwstTmBetrag);

                    initialized = false;
                    netAmountField.setText(netTmBetrag.getTmbetragToGui(context));
                    initialized = true;
                } catch (Exception ex) {
                }
            } else {
                // recalculate net amount and VAT amount from the gross amount
                recalcVatFromGross();
            }

            // On change of VAT amount: recalculate net amount
        } else if (code == 2) {
            // Only acts with manual input ticked. Otherwise the VAT field is disabled by
            // updateManualInput and a change here is not recalculated.
            if (manualInputCheckBox.isSelected()) {
                try {
                    TmBetrag mwstTmBetrag = TmBetrag.getGuiToTmbetrag(context, vatAmountField.getText());
                    TmBetrag bruttoTmBetrag = TmBetrag.getGuiToTmbetrag(context, grossAmountField.getText());
                    TmBetrag netTmBetrag = bruttoTmBetrag.minus(mwstTmBetrag);

                    initialized = false;
                    netAmountField.setText(netTmBetrag.getTmbetragToGui(context));
                    initialized = true;
                } catch (Exception ex) {
                }
            }
            // Press ENTER: save expense
        } else if (code == 10) {
            // Enter in any bound field runs the full save path, including validation and its
            // dialogs.
            save();
        } else //  On change of country: recipient country is synced
        if (code == 11) {
            // Sync ComboBoxes
            initialized = false;
            // Selects the same text in the payee country combo while initialized is cleared, so
            // that programmatic change counts as not ready. The VAT rate is then adjusted from the
            // country.
            Helpers.selectOrAddItem(Helpers.getComboText(countryCombo), empCountryCombo);
            initialized = true;
            // Adjust VAT, if necessary
            onCountryChanged();

        } else //  On change of recipient country: country is synced
        if (code == 12) {
            // Sync ComboBoxes
            initialized = false;
            // The mirror of code 11: the payee country drives the main country combo and then the
            // VAT rate.
            Helpers.selectOrAddItem(Helpers.getComboText(empCountryCombo), countryCombo);
            initialized = true;
            // Adjust VAT, if necessary
            onCountryChanged();

        } else if (code == 13) {
            updateManualInput(manualInputCheckBox.isSelected());

        } else if (code == 14) {
            updateUsefulLifeInput(capitalGoodCheckBox.isSelected());
        }
    } // End of onFieldEvent

    static void saveButtonAction(ExpenseDialog dialog, ActionEvent event) {
        dialog.save();
    }

    static void cancelButtonAction(ExpenseDialog dialog, ActionEvent event) {
        // Hides and disposes without writing anything. Pages added in the dialog are dropped,
        // because they live only in the pages list.
        dialog.setVisible(false);
        dialog.dispose();
    }

    static void nameFieldFocusGained(ExpenseDialog dialog, FocusEvent event) {
        // Selecting the whole name on focus lets the user type over the default name.
        dialog.nameField.selectAll();
    }

    static void countryComboAction(ExpenseDialog dialog, ActionEvent event) {
        // Ignored during construction, when initFields and loadExpense change the selection.
        if (dialog.initialized) {
            dialog.onCountryChanged();
        }
    }

    static void categoryComboAction(ExpenseDialog dialog, ActionEvent event) {
        if (dialog.initialized) {
            // The last entry opens the full category selection
            if (dialog.categoryCombo.getSelectedIndex() == dialog.categoryCombo.getItemCount() - 1) {
                UnitPickerDialog selectionDialog = new UnitPickerDialog(dialog.context,
                        new InvoiceCategoriesPage(dialog.context, null), dialog);
                selectionDialog.setVisible(true);
                return;
            }
            String categoryId = dialog.selectedCategoryId();
            // For a resolvable account, the capital-good checkbox follows the account's "J" flag
            // and the useful-life input is enabled or disabled to match. The blank entry resolves
            // to "" and leaves both as they are when findById finds nothing.
            AusgabenKontoDto konto = dialog.context.getDatabase().getPdfService().findById(categoryId);
            if (konto != null) {
                if (konto.getWirtschaftgut().equalsIgnoreCase("J")) {
                    dialog.capitalGoodCheckBox.setSelected(true);
                } else {
                    dialog.capitalGoodCheckBox.setSelected(false);
                }
                dialog.updateUsefulLifeInput(dialog.capitalGoodCheckBox.isSelected());
            }
        }
    }

    static void categoryComboFocusGained(ExpenseDialog dialog, FocusEvent event) {
        // Opening the popup on focus shows the category list as soon as the user tabs into it.
        dialog.categoryCombo.showPopup();
    }

    static void categoryMoreButtonAction(ExpenseDialog dialog, ActionEvent event) {
        InvoiceCategoriesPage model = new InvoiceCategoriesPage(dialog.context, null);
        UnitPickerDialog selectionDialog = new UnitPickerDialog(dialog.context, model, dialog);
        // The category model reloads its table before the picker is shown. The picked account
        // returns through accept.
        model.reloadTable();
        selectionDialog.setVisible(true);
    }

    static void depreciationInfoAction(ExpenseDialog dialog, ActionEvent event) {
        // Shows a fixed German explanation text in an information box.
        JOptionPane.showMessageDialog(dialog, "Hier soll eine Erl\u00e4uterung zu den Abschreibungsverfahren stehen.",
                "Erl\u00e4uterung", JOptionPane.INFORMATION_MESSAGE);
    }

    static void pagesTableMouseClicked(ExpenseDialog dialog, MouseEvent event) {
        // Only a double click opens the page; single clicks just select it.
        if (event != null && event.getClickCount() == 2) {
            dialog.editSelectedPage();
        }
    }

    static void deleteButtonAction(ExpenseDialog dialog, ActionEvent event) {
        // The selected page objects are collected before anything is removed, because removing
        // while walking the row indexes would shift them. The confirmation lists each page by its
        // toString. With nothing selected, the question is still asked with an empty list.
        int[] selectedRows = dialog.pagesTable.getSelectedRows();
        List selectedPages = new ArrayList();
        String names = "";
        for (int i = 0; i < selectedRows.length; i++) {
            BildDto page = (BildDto) dialog.pagesTable.getValueAt(selectedRows[i], 0);
            selectedPages.add(page);
            names = names + "\n" + page;
        }
        int answer = JOptionPane.showConfirmDialog(null, dialog.context.translateId(364) + "\n" + names,
                dialog.context.translateId(60), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            for (Object page : selectedPages) {
                // Removes by object through List.remove, then rebuilds the table so the count
                // label follows.
                dialog.pages.remove(page);
            }
            dialog.refreshPagesTable();
        }
    }

    static void showButtonAction(ExpenseDialog dialog, ActionEvent event) {
        dialog.editSelectedPage();
    }

    static void scanButtonAction(ExpenseDialog dialog, ActionEvent event) {
        // The proposed title numbers the next page. For example, with 2 pages attached the new one
        // is titled "Seite 3".
        int pageNumber = dialog.pagesTable.getRowCount() + 1;
        String title = "Seite " + pageNumber;
        ImageDialog imageDialog = new ImageDialog(dialog.context, title, null, new ScannedPageCallback(dialog));
        imageDialog.scanImage(new ScanHandler(dialog, imageDialog));
    }

    static void addFileButtonAction(ExpenseDialog dialog, ActionEvent event) {
        int pageNumber = dialog.pagesTable.getRowCount() + 1;
        String title = "Seite " + pageNumber;
        ImageDialog imageDialog = new ImageDialog(dialog.context, title, null, new AddedPageCallback(dialog));
        // The image dialog is shown only when chooseImage reports that a file was picked.
        if (imageDialog.chooseImage()) {
            imageDialog.setVisible(true);
        }
    }

    static void selectRecipientButtonAction(ExpenseDialog dialog, ActionEvent event) {
        // The payee picker returns its choice through accept as an AusgempDto.
        UnitPickerDialog selectionDialog = new UnitPickerDialog(dialog.context,
                new ExpenseListPanel(dialog.context), dialog);
        selectionDialog.setVisible(true);
    }

    private javax.swing.JButton addFileButton;
    /**
     * Package-private, like capitalGoodCheckBox, deleteButton, pagesTable, showButton and
     * nameField, so the dialog's helper classes in this package can reach them.
     */
    javax.swing.JComboBox<String> categoryCombo;
    private javax.swing.JButton categoryMoreButton;
    private javax.swing.JLabel categoryLabel;

    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox<String> countryCombo;

    javax.swing.JCheckBox capitalGoodCheckBox;
    javax.swing.JButton deleteButton;
    private javax.swing.JButton detailsButton;
    private javax.swing.JTextField dateField;

    private javax.swing.JLabel dateLabel;
    private javax.swing.JComboBox<String> empCountryCombo;
    private javax.swing.JLabel empCountryLabel;
    private javax.swing.JLabel empCityLabel;
    private javax.swing.JLabel empNameLabel;
    private javax.swing.JLabel empStreetLabel;
    private javax.swing.JTextArea noteArea;
    private javax.swing.JTextField empName1Field;
    private javax.swing.JTextField empName2Field;
    private javax.swing.JTextField empOrtField;
    private javax.swing.JTextField empPlzField;
    private javax.swing.JTextField empStreetField;

    private javax.swing.JComboBox<String> geldkontoCombo;
    private javax.swing.JLabel geldkontoLabel;

    private javax.swing.JLabel grossAmountLabel;
    private javax.swing.JTextField grossAmountField;
    private javax.swing.JLabel grossCurrencyLabel;

    private javax.swing.JPanel generalPanel;

    private javax.swing.JButton saveButton;

    private javax.swing.JScrollPane pagesScrollPane;
    /**
     * Each row holds a BildDto in column 0, added by refreshPagesTable from the pages list.
     */
    JTable pagesTable;
    private javax.swing.JLabel pageCountLabel;
    private javax.swing.JLabel pageCountCaptionLabel;
    private javax.swing.JPanel payeeAddressPanel;
    private javax.swing.JPanel payeeOuterPanel;
    private javax.swing.JPanel payeeInnerPanel;
    private javax.swing.JButton selectRecipientButton;
    private javax.swing.JLabel externalNumberLabel;
    private javax.swing.JTextField externalNumberField;
    private javax.swing.JLabel noteLabel;
    private javax.swing.JScrollPane noteScrollPane;

    private javax.swing.JPanel notesPanel;
    private javax.swing.JComboBox<String> usefulLifeCombo;
    private javax.swing.JLabel usefulLifeLabel;
    private javax.swing.JLabel percentLabel;

    private javax.swing.JLabel monthsLabel;
    private javax.swing.JLabel netAmountLabel;
    private javax.swing.JTextField netAmountField;
    private javax.swing.JLabel netCurrencyLabel;

    javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;

    private javax.swing.JLabel receiptLabel;

    private javax.swing.JTextField receiptField;
    private javax.swing.JPanel receiptCopyPanel;
    private javax.swing.JLabel recipientLabel;
    /**
     * Decides whether onAction treats the VAT amount as typed or as computed from the rate.
     */
    private javax.swing.JCheckBox manualInputCheckBox;
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JButton scanButton;
    javax.swing.JButton showButton;

    private javax.swing.JComboBox<String> vatRateCombo;
    private javax.swing.JTextField vatAmountField;

    private javax.swing.JLabel vatCurrencyLabel;
    private javax.swing.JLabel vatLabel;
    private javax.swing.JLabel vatRateLabel;
}
