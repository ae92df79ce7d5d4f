/*
 * Modal Swing dialog for creating a new ZeErfassungDto or editing an existing one, with fields for
 * date, hours, start, end, break, travel, billing type, time account, employee and activity text.
 * The constructor builds the layout, fills the combo boxes from the controller's database, copies
 * the entry or new-entry defaults into the fields, then attaches Enter bindings and document
 * listeners and centres the window. Saving runs through validateAndSave from the save button or
 * onAction(0). It checks the inputs and the time account limits, updates the account's booked
 * total, writes both stores and refreshes the owning panel's table.
 */
package dordeto.gui.erfassung;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.TmBetrag;
import dordeto.dto.ze.ZeErfassungDto;
import dordeto.dto.ze.ZeMitarbeiterDto;
import dordeto.dto.ze.ZeZeitkontoDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

/**
 * Displays a {@link ZeErfassungDto} object in a visual form.
 * The {@link ZeiterfassungPanel} that opened this dialog is refreshed
 * when a {@link ZeErfassungDto} is saved.
 */
public class ErfassungDialog extends JDialog implements Refreshable {

    /**
     * Controller handed in by the constructor. All database lookups, date formatting and error
     * dialog titles in this class go through it.
     */
    Controller app;
    /**
     * Entry being edited, or null for a new one. The null case selects the new-entry branches in
     * fillChoiceLists, the constructor and validateAndSave.
     */
    private ZeErfassungDto entry;
    /**
     * Panel whose refreshTable is called at the end of a successful validateAndSave.
     */
    private ZeiterfassungPanel listener;
    /**
     * Preset personnel number, read only when entry is null; null leaves the employee box on its
     * blank item.
     */
    private String personnelNumber;

    /**
     * False until the constructor finishes, and false again for the moment
     * timeAccountBoxActionPerformed writes the account number. isReady returns it, and both combo
     * box handlers do nothing while it is false.
     */
    boolean initialized = false;

    private JButton cancelButton;
    private JButton saveButton;
    private JCheckBox travelFlatRateBox;
    /**
     * Package-private, like timeAccountBox, dateField, accountNumberField, personnelNumberField
     * and weekdayField, so other classes of this package can reach these components directly.
     */
    JComboBox employeeBox;
    private JComboBox billingTypeBox;
    JComboBox timeAccountBox;
    private JLabel dateLabel;
    private JLabel billingTypeLabel;
    private JLabel accountNumberLabel;
    private JLabel accountNameLabel;
    private JLabel weekdayLabel;
    private JLabel startLabel;
    private JLabel endLabel;
    private JLabel breakLabel;
    private JLabel personnelNumberLabel;
    private JLabel billedHoursLabel;
    private JLabel nameLabel;
    private JLabel travelTimeLabel;
    private JPanel timesPanel;
    private JPanel employeePanel;
    private JPanel timeAccountPanel;
    private JPanel descriptionPanel;
    private JPanel datePanel;
    private JScrollPane scrollPane;
    private JTextArea descriptionArea;
    JTextField dateField;
    JTextField accountNumberField;
    JTextField personnelNumberField;
    JTextField weekdayField;
    private JTextField billedHoursField;
    private JTextField startField;
    private JTextField endField;
    private JTextField breakField;
    private JTextField travelTimeField;

    /**
     * Creates a new instance of a dialog.
     *
     * @param parent - the controller
     * @param dto - the entry to edit, or <code>null</code> for a new entry
     * @param listener - reference to the surrounding JPanel
     * @param personnelNumber - the personnelnumber
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public ErfassungDialog(Controller parent, ZeErfassungDto dto, ZeiterfassungPanel listener, String personnelNumber) {
        // Modal dialog owned by the controller's main frame, so showing it blocks input to that
        // frame until the dialog is hidden.
        super(parent.getMainFrame(), true);

        // Must run first, because every later step of the constructor writes into components that
        // are null before this call; it also packs the dialog, whose size the centering below
        // reads.
        initComponents();

        // close dialog if escape is typed
        ErfassungDialog dialog = this;
        HideActionListener escapeAction = new HideActionListener(dialog);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has the
        // focus.
        dialog.getRootPane().registerKeyboardAction(escapeAction, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // These assignments must come before fillChoiceLists, which reads app for the database and
        // entry for the title.
        app = parent;
        this.entry = dto;
        this.listener = listener;
        this.personnelNumber = personnelNumber;

        // Replaces the placeholder items from initComponents. Afterwards the billing type box
        // shows its first type and the employee and time account boxes their blank first item, and
        // the new-entry branch below keeps the billing type and account boxes that way.
        fillChoiceLists();

        dialog = this;

        // fill in Textfields
        if (entry == null) {
            // New entry: today's date and weekday are formatted with the controller's settings,
            // and every other text field starts empty.
            dialog.dateField.setText(InvoiceHtmlBuilder.formatToday(dialog.app));
            // The weekday comes from the current Date, not from the date text just written.
            String w = InvoiceHtmlBuilder.formatWeekday(dialog.app, new Date());
            dialog.weekdayField.setText(w);
            dialog.billedHoursField.setText("");
            dialog.startField.setText("");
            dialog.endField.setText("");
            dialog.breakField.setText("");
            dialog.travelTimeField.setText("");
            dialog.travelFlatRateBox.setSelected(false);
            dialog.accountNumberField.setText("");

            // With a preset number, the employee box is given the name the employee store returns
            // for that number; without one it gets the blank item.
            if (dialog.personnelNumber == null) {
                dialog.personnelNumberField.setText("");
                Helpers.selectOrAddItem("", dialog.employeeBox);
            } else {
                dialog.personnelNumberField.setText(dialog.personnelNumber);
                Helpers.selectOrAddItem(dialog.app.getDatabase().getMitarbeiter().getNameByNumber(dialog.personnelNumber), dialog.employeeBox);
            }
            dialog.descriptionArea.setText("");
        } else {
            // Existing entry: each stored string is copied unchanged into its field, and the
            // billing type, account description and employee name go to their boxes through
            // Helpers.selectOrAddItem.
            dialog.dateField.setText(entry.getDatum());
            dialog.weekdayField.setText(entry.getW());
            dialog.billedHoursField.setText(entry.getAbrechnungsstunden());
            dialog.startField.setText(entry.getBeginn());
            dialog.endField.setText(entry.getEnde());
            dialog.breakField.setText(entry.getPause());
            dialog.travelTimeField.setText(entry.getReisezeit());
            // Only the exact value "J" ticks the box; any other value, such as "N", leaves it
            // clear, which matches the two values copyFieldsTo writes back.
            if (entry.getReisekostenpauschale().equals("J")) {
                dialog.travelFlatRateBox.setSelected(true);
            } else {
                dialog.travelFlatRateBox.setSelected(false);
            }
            Helpers.selectOrAddItem(entry.getFakturatyp(), dialog.billingTypeBox);
            dialog.accountNumberField.setText(entry.getKonto());
            Helpers.selectOrAddItem(entry.getKontoBez(), dialog.timeAccountBox);
            dialog.personnelNumberField.setText(entry.getMaNummer());
            Helpers.selectOrAddItem(entry.getMaName(), dialog.employeeBox);
            dialog.descriptionArea.setText(entry.getTaetigkeit());
        }

        dialog = this;
        // Enter in one of these fields saves the entry like the save button (option 0).
        FieldBinder.bindEnter(this, dialog.dateField, 0);
        FieldBinder.bindEnter(this, dialog.billedHoursField, 0);
        FieldBinder.bindEnter(this, dialog.startField, 0);
        FieldBinder.bindEnter(this, dialog.endField, 0);
        FieldBinder.bindEnter(this, dialog.breakField, 0);
        FieldBinder.bindEnter(this, dialog.travelTimeField, 0);
        FieldBinder.bindEnter(this, dialog.accountNumberField, 0);
        FieldBinder.bindEnter(this, dialog.personnelNumberField, 0);

        // add listener
        dialog.dateField.getDocument().addDocumentListener(new ReportDateListener(dialog));
        // The document listeners are added only after the fields were filled above, so those
        // setText calls do not reach them; only later changes do.
        dialog.accountNumberField.getDocument().addDocumentListener(new ProjectNameListener(dialog));
        dialog.personnelNumberField.getDocument().addDocumentListener(new EmployeeNameListener(dialog));

        // moves dialog to center of screen
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // Centering uses the packed dialog size. Example: a 1920 by 1080 screen and a 400 by 600
        // dialog give x = (1920 - 400) / 2 = 760 and y = (1080 - 600) / 2 = 240.
        Dimension screenSize = toolkit.getScreenSize();

        int x = (screenSize.width - this.getWidth()) / 2;
        int y = (screenSize.height - this.getHeight()) / 2;

        // On Linux x is recomputed from the width of the first screen device's bounds while y
        // keeps the value from the whole screen size; on other systems both values above are used.
        if (Controller.isLinux()) {
            boolean hasSecondScreen = false;
            GraphicsEnvironment ge;
            GraphicsDevice gd[];

            ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            gd = ge.getScreenDevices();

            if (gd.length > 0) {
                hasSecondScreen = true;
            }

            if (hasSecondScreen) {
                // Example: a first device 1280 wide and a dialog 400 wide give x = (1280 - 400) /
                // 2 = 440.
                Rectangle gcBounds = gd[0].getDefaultConfiguration().getBounds();
                int screenLeftOffset = gcBounds.width;
                x = ((screenLeftOffset - this.getWidth()) / 2);
                this.setLocation(x, y);
            }
        } else {
            this.setLocation(x, y);
        }

        // Set last, so the combo box handlers return without changes for all selection events
        // caused while the boxes were filled and preset above.
        initialized = true;
    }

    /**
     * Fill all JComboBox with values from the database. Sets <code>Title</code>.
     */
    private void fillChoiceLists() {
        // Fixed billing types; the first one added becomes the selection, which a new entry keeps.
        billingTypeBox.removeAllItems();
        billingTypeBox.addItem("Standardsatz");
        billingTypeBox.addItem("Frontoffice");
        billingTypeBox.addItem("Backoffice");
        billingTypeBox.addItem("Keine Fakturierung");
        billingTypeBox.addItem("Festpreis");

        // The blank first item gives the employee box a no-employee choice; the names follow in
        // the order the employee store returns them.
        employeeBox.removeAllItems();
        employeeBox.addItem("");
        List<ZeMitarbeiterDto> listMa = app.getDatabase().getMitarbeiter().getEntries();
        for (ZeMitarbeiterDto dto : listMa) {
            employeeBox.addItem(dto.getName());
        }

        // Same pattern for time accounts, listed by description. copyFieldsTo later stores the
        // selected description, while validateAndSave looks the account up by the typed number.
        timeAccountBox.removeAllItems();
        timeAccountBox.addItem("");
        List<ZeZeitkontoDto> listZt = app.getDatabase().getZeitkonten().getEntries();
        for (ZeZeitkontoDto dto : listZt) {
            timeAccountBox.addItem(dto.getBezeichnung());
        }

        // The title is the only thing here that depends on entry, which is why entry must be
        // assigned before this method runs.
        if (entry == null) {
            this.setTitle("Neue Erfassung");
        } else {
            this.setTitle("Erfassung ändern");
        }
    }

    /**
     * Check if a string can be converted into {@link TmBetrag}.
     *
     * @param s - the string representation e.g.: 1366.4
     * @return <code>true</code> if the string can be converted
     */
    private static boolean isValidAmount(String s) {
        // Empty text counts as valid, so start, end, break and travel time may stay empty. The
        // text is not trimmed, so a single space goes to the parser instead of counting as empty.
        if (s.isEmpty()) {
            return true;
        } else {
            try {
                // The parse is only a test and its result is discarded; any exception from it
                // makes the string invalid.
                TmBetrag.getDbToTmbetrag(s);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Transfers the contents of the dialog textfields into a
     * {@link ZeErfassungDto} representation.
     *
     * @param dto - the target dto
     */
    private void copyFieldsTo(ZeErfassungDto dto) {
        // Copies every field as raw text without parsing or trimming; in validateAndSave this runs
        // only after all checks have passed.
        dto.setDatum(this.dateField.getText());
        dto.setW(this.weekdayField.getText());
        dto.setAbrechnungsstunden(this.billedHoursField.getText());
        dto.setBeginn(this.startField.getText());
        dto.setEnde(this.endField.getText());
        dto.setPause(this.breakField.getText());
        dto.setReisezeit(this.travelTimeField.getText());
        // The checkbox is stored as "J" when ticked and "N" otherwise, the two values the
        // constructor reads.
        if (this.travelFlatRateBox.isSelected()) {
            dto.setReisekostenpauschale("J");
        } else {
            dto.setReisekostenpauschale("N");
        }
        // The boxes store the text of their selected item. After fillChoiceLists each box has a
        // selection, because the first item added to an empty DefaultComboBoxModel becomes
        // selected.
        dto.setFakturatyp(this.billingTypeBox.getSelectedItem().toString());
        dto.setKonto(this.accountNumberField.getText());
        dto.setKontoBez(this.timeAccountBox.getSelectedItem().toString());
        dto.setMaNummer(this.personnelNumberField.getText());
        dto.setMaName(this.employeeBox.getSelectedItem().toString());
        dto.setTaetigkeit(this.descriptionArea.getText());
    }

    /**
     * <code>true</code> once the dialog has been fully initialized.
     *
     * @return
     */
    @Override
    public final boolean isReady() {
        // Returns the initialized flag, so it is false until the constructor ends and during the
        // account number update in timeAccountBoxActionPerformed.
        return initialized;
    }

    /**
     * Validates and saves the entry if option <code>0</code> is given.
     *
     * @param a - the option
     */
    @Override
    public final void onAction(int a) {
        // Any option other than 0 is ignored.
        if (a == 0) {
            validateAndSave();
        }
    }

    /**
     * Actionmethod for saving. Checks entries in the various textfields.
     * <ol>
     * <li>validate date field</li>
     * <li>validate billedhours</li>
     * <li>validate start</li>
     * <li>validate end</li>
     * <li>validate break</li>
     * <li>validate travel time</li>
     * <li>check time account</li>
     * <li>check employee</li>
     * <li>check that no travel time is entered if the time account only allows flat-rate travel costs</li>
     * <li>check that no flat rate is selected if the time account does not allow flat-rate travel costs</li>
     * <li>max hours per day</li>
     * <li>max travel time per day</li>
     * <li>sum hours of time account and compare with granted summarized contract hours</li>
     * <li>save time accounts</li>
     * <li>save entries (ZeErfassungDto collection)</li>
     * <li>refresh Timerecording-Table</li>
     * </ol>
     *
     */
    final void validateAndSave() {
        // check validateDate
        Date date = InvoiceHelper.parseLocalizedDate(this.app, this.dateField.getText());
        // The parsed date only serves this check; copyFieldsTo later stores the field text as
        // typed. Each failed check in this method shows an error titled with the controller's
        // translation for id 29 and returns, leaving the dialog open and nothing saved.
        if ((date == null)) {
            JOptionPane.showMessageDialog(this,
                    "Das Feld \"Datum\" ist nicht korrekt.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // check billedHours
        if (this.billedHoursField.getText().trim().isEmpty()) {
            // Billed hours are the one required number. The trim makes whitespace alone count as
            // empty, whereas isValidAmount would accept a truly empty string.
            JOptionPane.showMessageDialog(this,
                    "Das Feld \"Abrechnungsstunden\" ist leer.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        } else if (!isValidAmount(this.billedHoursField.getText())) {
            JOptionPane.showMessageDialog(this,
                    "Das Feld \"Abrechnungsstunden\" ist nicht korrekt.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        } // validate start, end, break and travel time
        else if (!isValidAmount(this.startField.getText())) {
            JOptionPane.showMessageDialog(this,
                    "Das Feld \"Beginn\" ist nicht korrekt.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        } else if (!isValidAmount(this.endField.getText())) {
            JOptionPane.showMessageDialog(this,
                    "Das Feld \"Ende\" ist nicht korrekt.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        } else if (!isValidAmount(this.breakField.getText())) {
            JOptionPane.showMessageDialog(this,
                    "Das Feld \"Pause\" ist nicht korrekt.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        } else if (!isValidAmount(this.travelTimeField.getText())) {
            JOptionPane.showMessageDialog(this,
                    "Das Feld \"Reisezeit\" ist nicht korrekt.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // check time account
        ZeZeitkontoDto zeitkontoDto = this.app.getDatabase().getZeitkonten().findByNumber(this.accountNumberField.getText());
        if (zeitkontoDto == null) {
            JOptionPane.showMessageDialog(this,
                    "Das Feld \"Zeitkonto\" ist nicht korrekt.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // check against EmployeeDto
        // only if personnelNumber is not empty
        if (!this.personnelNumberField.getText().isEmpty()) {
            // An empty personnel number skips this check, so an entry can be saved without an
            // employee; a non-empty number must exist in the employee store.
            ZeMitarbeiterDto employeeDto = this.app.getDatabase().getMitarbeiter().findByNumber(this.personnelNumberField.getText());
            if (employeeDto == null) {
                JOptionPane.showMessageDialog(this,
                        "Das Feld \"Mitarbeiter\" ist nicht korrekt.",
                        this.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // no travel time if the time account only allows flat-rate travel costs
        if ((!this.travelTimeField.getText().isEmpty())
                && (zeitkontoDto.getIstReisepauschale())) {
            // Together with the next check this makes travel time and the flat rate exclusive per
            // account: an account whose getIstReisepauschale is true rejects any typed travel
            // time, and one where it is false rejects a ticked flat rate box.
            JOptionPane.showMessageDialog(this,
                    "Bei dem Zeitkonto \"" + zeitkontoDto.getBezeichnung() + "\" dürfen die Reisezeiten nur pauschal abgerechnet werden.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // no flat rate if the time account does not allow flat-rate travel costs
        if ((this.travelFlatRateBox.isSelected())
                && ((!zeitkontoDto.getIstReisepauschale()))) {
            JOptionPane.showMessageDialog(this,
                    "Bei dem Zeitkonto \"" + zeitkontoDto.getBezeichnung() + "\" dürfen die Reisezeiten nicht pauschal abgerechnet werden.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // max hours per day
        if (!(zeitkontoDto.getMaxStundenPerTag().isEmpty())) {
            // An empty maximum on the account means no daily hour limit. Otherwise the save stops
            // when the parsed billed hours, compared through istGroesse against the parsed
            // maximum, report true.
            TmBetrag maxStundenPerTag = TmBetrag.parseDbToTmbetrag_OhneException(zeitkontoDto.getMaxStundenPerTag());
            TmBetrag gebuchtStundenPerTag = TmBetrag.parseDbToTmbetrag_OhneException(this.billedHoursField.getText());
            if (gebuchtStundenPerTag.istGroesse(maxStundenPerTag)) {
                JOptionPane.showMessageDialog(this,
                        "Bei dem Zeitkonto \"" + zeitkontoDto.getBezeichnung() + "\" dürfen maximal " + zeitkontoDto.getMaxStundenPerTag() + " Stunden per Tag gebucht werden.",
                        this.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // max reisestunden per day
        if (!(zeitkontoDto.getMaxReisePerTag().isEmpty())) {
            // Same rule for the typed travel time against the account's daily travel maximum; an
            // empty maximum skips the check.
            TmBetrag maxReisePerTag = TmBetrag.parseDbToTmbetrag_OhneException(zeitkontoDto.getMaxReisePerTag());
            TmBetrag reiseStunden = TmBetrag.parseDbToTmbetrag_OhneException(this.travelTimeField.getText());

            if (reiseStunden.istGroesse(maxReisePerTag)) {
                JOptionPane.showMessageDialog(this,
                        "Bei dem Zeitkonto \"" + zeitkontoDto.getBezeichnung() + "\" dürfen maximal " + zeitkontoDto.getMaxReisePerTag() + " Stunden Reisezeit per Tag gebucht werden.",
                        this.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // Summe der gebuchten Stunden
        TmBetrag summeStundenZeitkonto = new TmBetrag();
        // The sum covers the stored entries of all employees, matched only by account number, so
        // the contingent limits the account as a whole and not one person.
        List<ZeErfassungDto> listZe = this.app.getDatabase().getErfassungen().getEntries();
        for (ZeErfassungDto dto : listZe) {
            // An edited entry is counted with the account and hours from the dialog.
            boolean isEdited = dto == this.entry;
            // The test compares references, so only the object passed to the constructor counts as
            // edited. Its account from the dialog decides membership, so an edited entry moved to
            // another account drops out of this sum.
            String konto = isEdited ? this.accountNumberField.getText() : dto.getKonto();
            if (konto.equals(zeitkontoDto.getNummer())) {
                try {
                    summeStundenZeitkonto = summeStundenZeitkonto.plus(TmBetrag.parseDbToTmbetrag_OhneException(isEdited ? this.billedHoursField.getText() : dto.getAbrechnungsstunden()));
                } catch (Exception ex) {
                    // Any exception from parsing or adding ends the save here, before anything is
                    // written.
                    JOptionPane.showMessageDialog(this,
                            "Die Beträge sind zu groß und werden vom Programm nicht unterstützt. (updateBetraege)",
                            this.app.translateId(29),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }

        // A new entry is not yet in the stored list, so its hours are added here. An edited entry
        // is already in the list and is counted above with the hours from the dialog. Example: stored
        // entries on the account hold 10 and 5 hours and a new entry has 3, so the sum is 18.
        if (this.entry == null) {
            try {
                summeStundenZeitkonto = summeStundenZeitkonto.plus(TmBetrag.parseDbToTmbetrag_OhneException(this.billedHoursField.getText()));
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this,
                        "Die Beträge sind zu groß und werden vom Programm nicht unterstützt. (updateBetraege)",
                        this.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // check contingent of the time account
        if (!(zeitkontoDto.getKontingent().isEmpty())) {

            // An empty contingent means no limit. Otherwise the save stops when the sum, compared
            // through istGroesse against the contingent, reports true, and the message shows the
            // sum.
            TmBetrag kontingent = TmBetrag.parseDbToTmbetrag_OhneException(zeitkontoDto.getKontingent());
            if (summeStundenZeitkonto.istGroesse(kontingent)) {
                JOptionPane.showMessageDialog(this,
                        "Bei dem Zeitkonto \"" + zeitkontoDto.getBezeichnung() + "\" dürfen maximal " + zeitkontoDto.getKontingent() + " Stunden gebucht werden.\nSumme der gebuchten Stunden: " + summeStundenZeitkonto.toString(),
                        this.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // The sum, which now includes this entry, becomes the account's booked total, and the
        // account store is written before the entry store; nothing below undoes this.
        zeitkontoDto.setKontingent_gebucht(summeStundenZeitkonto.toString());

        // save time accounts
        this.app.getDatabase().getZeitkonten().save();

        if (this.entry == null) {
            // A new entry takes the next id from the database, gets the field values and is added
            // to the in-memory list before the file write.
            ZeErfassungDto erfassungDto = new ZeErfassungDto();
            erfassungDto.setId(this.app.getDatabase().nextZeId());
            copyFieldsTo(erfassungDto);
            this.app.getDatabase().getErfassungen().addEntry(erfassungDto);
            // If the file cannot be written, the entry stays in the in-memory list and is treated
            // as edited from then on; the dialog stays open so the save can be repeated.
            try {
                // Only FileNotFoundException is caught here.
                this.app.getDatabase().getErfassungen().save(); // save to file
            } catch (FileNotFoundException ex) {
                Logger.getLogger(ErfassungDialog.class.getName()).log(Level.SEVERE, null, ex);
                this.entry = erfassungDto;
                JOptionPane.showMessageDialog(this,
                        "Die Erfassung konnte nicht gespeichert werden.",
                        this.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else {
            // The stored object is overwritten in place, so the list holds the new values before
            // the write; if the write fails they stay in memory and the dialog stays open.
            copyFieldsTo(this.entry);
            try {
                this.app.getDatabase().getErfassungen().save(); // save to file
            } catch (FileNotFoundException ex) {
                Logger.getLogger(ErfassungDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this,
                        "Die Erfassung konnte nicht gespeichert werden.",
                        this.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // The table is refreshed only after a successful save, and then the dialog is
        // hidden. It is not disposed, so the caller can still read its state.
        this.listener.refreshTable();
        this.setVisible(false);
    }

    /**
     * Fills the personnel number of the employee selected in the combo box.
     */
    static void employeeBoxActionPerformed(ErfassungDialog dialog, ActionEvent event) {
        // Before the constructor finishes, selection changes are ignored, so filling and
        // presetting the box does not write the number field.
        if (dialog.initialized) {
            // The selected text is looked up by name; a name the employee store finds fills its
            // personnel number.
            ZeMitarbeiterDto dto = dialog.app.getDatabase().getMitarbeiter().findByName(dialog.employeeBox.getSelectedItem().toString());
            if (dto != null) {
                dialog.personnelNumberField.setText(dto.getPersonalNummer());
                return;
            }
            // Reached for the blank item or a name the store does not find. Unlike the time
            // account handler, initialized stays true while the number is cleared.
            dialog.personnelNumberField.setText("");
        }
    }

    /**
     * Fills the account number of the time account selected in the combo box.
     * The dialog is marked as not initialized meanwhile so the field listeners ignore the change.
     */
    static void timeAccountBoxActionPerformed(ErfassungDialog dialog, ActionEvent event) {
        if (dialog.initialized) {
            // A description the account store finds writes its number into the field; the blank
            // item or an unknown description clears it.
            ZeZeitkontoDto dto = dialog.app.getDatabase().getZeitkonten().findByDescription(dialog.timeAccountBox.getSelectedItem().toString());
            if (dto != null) {
                // Cleared before and set again right after the write, in both branches, so the
                // number field changes while isReady reports false.
                dialog.initialized = false;
                dialog.accountNumberField.setText(dto.getNummer());
                dialog.initialized = true;
                return;
            }
            dialog.initialized = false;
            dialog.accountNumberField.setText("");
            dialog.initialized = true;
        }
    }

    static void cancelButtonActionPerformed(ErfassungDialog dialog, ActionEvent event) {
        // Only hides the dialog, so nothing is saved and the object is kept. Closing the window
        // itself disposes it, because of DISPOSE_ON_CLOSE in initComponents.
        dialog.setVisible(false);
    }

    static void saveButtonActionPerformed(ErfassungDialog dialog, ActionEvent event) {
        // The save button and option 0 of onAction both use the same validation and save.
        dialog.validateAndSave();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every component is created before any of them is configured, since the layout groups
        // below refer to all of them.
        timesPanel = new JPanel();
        startLabel = new JLabel();
        billedHoursField = new JTextField();
        endLabel = new JLabel();
        startField = new JTextField();
        endField = new JTextField();
        breakLabel = new JLabel();
        breakField = new JTextField();
        billedHoursLabel = new JLabel();
        travelTimeField = new JTextField();
        travelTimeLabel = new JLabel();
        billingTypeLabel = new JLabel();
        travelFlatRateBox = new JCheckBox();
        billingTypeBox = new JComboBox<>();
        employeePanel = new JPanel();
        personnelNumberLabel = new JLabel();
        personnelNumberField = new JTextField();
        nameLabel = new JLabel();
        employeeBox = new JComboBox<>();
        timeAccountPanel = new JPanel();
        accountNumberField = new JTextField();
        accountNumberLabel = new JLabel();
        accountNameLabel = new JLabel();
        timeAccountBox = new JComboBox<>();
        descriptionPanel = new JPanel();
        scrollPane = new JScrollPane();
        descriptionArea = new JTextArea();
        cancelButton = new JButton();
        saveButton = new JButton();
        datePanel = new JPanel();
        weekdayLabel = new JLabel();
        weekdayField = new JTextField();
        dateField = new JTextField();
        dateLabel = new JLabel();

        // Applies only to closing the window; the cancel button and a successful save hide the
        // dialog instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        timesPanel.setBorder(BorderFactory.createTitledBorder("Zeitangaben"));

        startLabel.setText("Beginn");

        // Font style 1 is Font.BOLD; only the billed hours label and field use it.
        billedHoursField.setFont(new Font("Tahoma", 1, 13)); // NOI18N

        endLabel.setText("Ende");

        breakLabel.setText("Pause");

        billedHoursLabel.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        billedHoursLabel.setText("Abrechnungsstunden ");

        travelTimeLabel.setText("Reisezeit:");

        billingTypeLabel.setText("Fakturatyp:");

        travelFlatRateBox.setText("Reisekostenpauschale ");

        // Placeholder items; fillChoiceLists removes them before the dialog is shown.
        billingTypeBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Rows from the top: billed hours; start, end and break side by side; travel time with the
        // flat rate box; billing type. A size of -1 in the vertical groups equals
        // GroupLayout.DEFAULT_SIZE.
        GroupLayout timesPanelLayout = new GroupLayout(timesPanel);
        timesPanel.setLayout(timesPanelLayout);
        timesPanelLayout.setHorizontalGroup(
            timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(timesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(timesPanelLayout.createSequentialGroup()
                        .addComponent(billedHoursLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(billedHoursField, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(111, Short.MAX_VALUE))
                    .addGroup(timesPanelLayout.createSequentialGroup()
                        .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(startLabel)
                            .addComponent(startField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(endLabel)
                            .addComponent(endField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(breakField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                            .addComponent(breakLabel))
                        .addContainerGap(173, Short.MAX_VALUE))
                    .addGroup(timesPanelLayout.createSequentialGroup()
                        .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(timesPanelLayout.createSequentialGroup()
                                .addComponent(billingTypeLabel)
                                .addGap(18, 18, 18)
                                .addComponent(billingTypeBox, 0, 226, Short.MAX_VALUE))
                            .addGroup(timesPanelLayout.createSequentialGroup()
                                .addComponent(travelTimeLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(travelTimeField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(travelFlatRateBox)))
                        .addContainerGap())))
        );
        timesPanelLayout.setVerticalGroup(
            timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(timesPanelLayout.createSequentialGroup()
                .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(billedHoursLabel)
                    .addComponent(billedHoursField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(timesPanelLayout.createSequentialGroup()
                        .addComponent(breakLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(breakField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(timesPanelLayout.createSequentialGroup()
                            .addComponent(startLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(startField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addGroup(timesPanelLayout.createSequentialGroup()
                            .addComponent(endLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(endField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(travelTimeLabel)
                    .addComponent(travelTimeField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(travelFlatRateBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(billingTypeLabel)
                    .addComponent(billingTypeBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The panel borders split the form into date, times, time account, employee and
        // description areas.
        employeePanel.setBorder(BorderFactory.createTitledBorder("Mitarbeiter"));

        personnelNumberLabel.setText("Personalnummer:");

        nameLabel.setText("Name:");

        employeeBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The action listener is attached before fillChoiceLists runs, so it already receives the
        // selection events caused by filling and presetting the box in the constructor.
        employeeBox.addActionListener(new DialogEmployeeBoxListener(this));

        GroupLayout employeePanelLayout = new GroupLayout(employeePanel);
        employeePanel.setLayout(employeePanelLayout);
        // Labels form one column and inputs a second; the employee box has a fixed preferred width
        // of 195 and the number field 54.
        employeePanelLayout.setHorizontalGroup(
            employeePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(employeePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(employeePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(personnelNumberLabel)
                    .addComponent(nameLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(employeePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(employeeBox, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                    .addComponent(personnelNumberField, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        employeePanelLayout.setVerticalGroup(
            employeePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(employeePanelLayout.createSequentialGroup()
                .addGroup(employeePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(personnelNumberLabel)
                    .addComponent(personnelNumberField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(employeePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(employeeBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        timeAccountPanel.setBorder(BorderFactory.createTitledBorder("Zeitkonto"));

        accountNumberLabel.setText("Kontonummer:");

        accountNameLabel.setText("Kontobezeichnung:");

        timeAccountBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Like the employee box, this listener is active before the box is filled.
        timeAccountBox.addActionListener(new ProjectBoxListener(this));

        GroupLayout timeAccountPanelLayout = new GroupLayout(timeAccountPanel);
        timeAccountPanel.setLayout(timeAccountPanelLayout);
        // The account box stretches (minimum 0, preferred 196, unbounded maximum) while the number
        // field stays at 54.
        timeAccountPanelLayout.setHorizontalGroup(
            timeAccountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(timeAccountPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(timeAccountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(accountNameLabel)
                    .addComponent(accountNumberLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timeAccountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(timeAccountBox, 0, 196, Short.MAX_VALUE)
                    .addComponent(accountNumberField, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        timeAccountPanelLayout.setVerticalGroup(
            timeAccountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(timeAccountPanelLayout.createSequentialGroup()
                .addGroup(timeAccountPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountNumberLabel)
                    .addComponent(accountNumberField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timeAccountPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountNameLabel)
                    .addComponent(timeAccountBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        descriptionPanel.setBorder(BorderFactory.createTitledBorder("Tätigkeitsbeschreibung"));

        descriptionArea.setColumns(20);
        // Font style 0 is Font.PLAIN.
        descriptionArea.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        descriptionArea.setRows(5);
        scrollPane.setViewportView(descriptionArea);

        GroupLayout descriptionPanelLayout = new GroupLayout(descriptionPanel);
        descriptionPanel.setLayout(descriptionPanelLayout);
        // The scroll pane grows in width with the panel, while the vertical group holds it at a
        // height of 60.
        descriptionPanelLayout.setHorizontalGroup(
            descriptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(descriptionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addContainerGap())
        );
        descriptionPanelLayout.setVerticalGroup(
            descriptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(descriptionPanelLayout.createSequentialGroup()
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Icons are loaded from the classpath root by exact name, including the space in the save
        // icon's file name.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen (Esc)");
        cancelButton.addActionListener(new IndividualButtonListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new CreateTimeAccountListener(this));

        datePanel.setBorder(BorderFactory.createEtchedBorder());

        weekdayLabel.setText("Wochentag:");

        // Placeholder text that the constructor replaces in both branches; the field is disabled,
        // so the weekday cannot be edited by hand.
        weekdayField.setText("Sx.");
        weekdayField.setEnabled(false);

        // Placeholder text replaced by the constructor with today's date or the stored date.
        dateField.setText("jTextField1");

        dateLabel.setText("Datum:");

        GroupLayout datePanelLayout = new GroupLayout(datePanel);
        datePanel.setLayout(datePanelLayout);
        // Date field 86 wide and weekday field 42 wide on one row, with an 18 pixel gap between
        // the two pairs.
        datePanelLayout.setHorizontalGroup(
            datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(datePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(weekdayLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(weekdayField, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(62, Short.MAX_VALUE))
        );
        datePanelLayout.setVerticalGroup(
            datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(datePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dateLabel)
                    .addComponent(dateField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(weekdayLabel)
                    .addComponent(weekdayField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Top to bottom: date, times, time account, employee and description panels, then cancel
        // and save in one row with cancel on the left.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(descriptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(timesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(datePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(timeAccountPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(employeePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(datePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(timesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(timeAccountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(employeePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Fixes the dialog size from the preferred sizes above; the constructor's centering reads
        // this size.
        pack();
    }

}
