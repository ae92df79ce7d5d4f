/*
 * Shows a modal Swing form for creating a time account or editing an existing one, and stores the
 * result through the controller's Zeitkonto DAO. The constructor builds the widgets, fills them
 * from the given DTO (edit mode) or with defaults (create mode, DTO null), then centres the
 * window. On save, the two date fields and eight numeric fields are checked in turn, and the first
 * failure shows an error box while the dialog stays open. Valid input is copied either into a new
 * DTO that is added to the DAO or into the existing DTO in place. The DAO then saves, the owning
 * panel and the invoice panel reload, and the dialog hides.
 */
package dordeto.gui.erfassung;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.TmBetrag;
import dordeto.dto.ze.ZeZeitkontoDto;
import dordeto.ui.InvoiceHelper;

/**
 *
 * The little dialog to add / edit TimeAccounts.
 */
public final class ZeitkontoDialog extends javax.swing.JDialog {
    /**
     * Source of settings, translations, the database and the main frame; the static save handler
     * reaches it through the dialog instance.
     */
    Controller app;
    /**
     * Null selects create mode; otherwise this is the account being edited, and a save writes the
     * form values straight into this same object.
     */
    ZeZeitkontoDto zeitkonto;
    /**
     * Panel whose table is refreshed after a successful save; it is not notified on cancel.
     */
    TimeAccountPanel listener;

    /** Creates the dialog for a new (zeitkontoDto == null) or an existing time account. */
    public ZeitkontoDialog(java.awt.Frame parent, Controller controller, ZeZeitkontoDto zeitkontoDto, TimeAccountPanel panel) {
        // Modal: while shown with setVisible(true), input to the parent frame is blocked, and that
        // call returns only after the dialog is hidden.
        super(parent, true);
        // Must come first, because every widget field stays null until initComponents creates it
        // and all later steps write into those widgets.
        initComponents();

        // close the dialog on Escape
        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // The listener is given this dialog so that it can act on this window when Escape is
        // pressed.
        ActionListener escapeAction = new HideWindowListener(this);
        javax.swing.JRootPane rootPane = this.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child component currently has focus,
        // not only when the root pane itself is focused.
        rootPane.registerKeyboardAction(escapeAction, escapeKey, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);

        // The constructor arguments are stored only after initComponents and the key binding, and
        // before setValues, which reads zeitkonto.
        app = controller;
        zeitkonto = zeitkontoDto;
        listener = panel;

        // Overwrites the literal "€" that initComponents puts on all five currency labels with the
        // currency symbol from the settings.
        standardsatzEuroLabel.setText(app.getSettings().getWaehrungZeichen());
        frontofficeEuroLabel.setText(app.getSettings().getWaehrungZeichen());
        backofficeEuroLabel.setText(app.getSettings().getWaehrungZeichen());
        reisesatzEuroLabel.setText(app.getSettings().getWaehrungZeichen());
        pauschaleEuroLabel.setText(app.getSettings().getWaehrungZeichen());

        // This is the same null test that setValues and saveButtonActionPerformed use, so the
        // title always matches the mode the form runs in.
        if (zeitkonto == null) {
            this.setTitle("Zeitkonto anlegen");
        } else {
            this.setTitle("Zeitkonto ändern");
        }

        // Replaces the placeholder texts from initComponents. It changes only widget contents, so
        // the size that pack() computed stays valid for the centring below.
        setValues();

        // Centres the packed dialog. Example: a 1920x1080 screen and a 500x600 dialog give x =
        // (1920 - 500) / 2 = 710 and y = (1080 - 600) / 2 = 240.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension d = toolkit.getScreenSize();
        int x = (d.width - getWidth()) / 2;
        int y = (d.height - getHeight()) / 2;
        // On Linux the horizontal position is recomputed from the width of the first screen
        // device's bounds, while y keeps the value from the toolkit's screen size.
        if (Controller.isLinux()) {
            GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] devices = environment.getScreenDevices();
            // With no screen device reported, setLocation is not called at all and the dialog
            // keeps its default position.
            if (devices.length > 0) {
                x = (devices[0].getDefaultConfiguration().getBounds().width - getWidth()) / 2;
                this.setLocation(x, y);
            }
        } else {
            this.setLocation(x, y);
        }
    }

    /**
     * Validate a single input.
     *
     * An empty string is valid, non-empty string has to be
     * castable in @TmBetrag
     */
    private static boolean isValidAmount(final String input) {
        // Blank means "not given": an empty field passes without being parsed. The input must not
        // be null, since isEmpty is called on it directly.
        if (input.isEmpty()) {
            return true;
        }

        try {
            // Only whether parsing succeeds matters. The parsed TmBetrag is discarded, and fillDto
            // later stores the field's raw text.
            TmBetrag.getDbToTmbetrag(input);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fill the fields from the edited time account, or with defaults for a new one.
     */
    private void setValues() {
        // Create mode clears the placeholder texts from initComponents. aktivCheckBox,
        // festpreisCheckBox and the radio buttons keep their initComponents state: active, no
        // fixed price, hourly travel rate.
        if (zeitkonto == null) {
            nummerField.setText("");
            bezeichnungField.setText("");

            // By default the account is valid from today. The end date is derived from today by
            // addToDate, and both dates are formatted with the application's date format so that
            // InvoiceHelper.parseLocalizedDate accepts them on save.
            Date today = new Date();
            gueltigAbField.setText(InvoiceHtmlBuilder.formatDate(app, today));
            Date nextMonth = InvoiceHtmlBuilder.addToDate(today, 1, 1);
            gueltigBisField.setText(InvoiceHtmlBuilder.formatDate(app, nextMonth));

            // The booked amount of a new account starts blank. It is shown read-only and is never
            // copied back into a DTO.
            kontingentField.setText("");
            gebuchtField.setText("");

            standardsatzField.setText("");
            frontofficeField.setText("");
            backofficeField.setText("");

            maxStundenPerTagField.setText("");
            maxReisePerTagField.setText("");
            reisesatzField.setText("");
            pauschaleField.setText("");
        } else {
            // Edit mode copies every stored value into the form, including the number, which the
            // user can see but cannot change.
            nummerField.setText(zeitkonto.getNummer());
            bezeichnungField.setText(zeitkonto.getBezeichnung());
            // getIstAktiv yields a boolean here, whereas fillDto writes the flag as the text "J"
            // or "N" through setIstAktiv; the same pairing holds for Festpreis and Reisepauschale.
            aktivCheckBox.setSelected(zeitkonto.getIstAktiv());
            gueltigAbField.setText(zeitkonto.getGilAb());
            gueltigBisField.setText(zeitkonto.getGiltBis());
            kontingentField.setText(zeitkonto.getKontingent());
            // gebuchtField is non-editable, and fillDto does not read it, so the booked amount is
            // only displayed.
            gebuchtField.setText(zeitkonto.getKontingent_gebucht());
            standardsatzField.setText(zeitkonto.getFaktura_Satz1());
            frontofficeField.setText(zeitkonto.getFaktura_Satz2());
            backofficeField.setText(zeitkonto.getFaktura_Satz3());
            festpreisCheckBox.setSelected(zeitkonto.getIstFestpreis());
            maxStundenPerTagField.setText(zeitkonto.getMaxStundenPerTag());
            maxReisePerTagField.setText(zeitkonto.getMaxReisePerTag());

            // Both radios share buttonGroup, so selecting one deselects the other and exactly one
            // travel-cost mode is marked.
            if (zeitkonto.getIstReisepauschale()) {
                pauschaleRadio.setSelected(true);
            } else {
                stundensatzRadio.setSelected(true);
            }

            // Both travel amounts are loaded whatever the mode is; the radio only records which of
            // them applies.
            reisesatzField.setText(zeitkonto.getReiseSatz());
            pauschaleField.setText(zeitkonto.getReisePauschaleSatz());

            // id is not modifyable, only set on creation
            nummerField.setEnabled(false);
        }
    }

    /**
     * Read the form fields into a ZeZeitkontoDto.
     */
    private void fillDto(ZeZeitkontoDto newDto) {
        // Writes into whichever DTO it is given and does not touch the number. The save handler
        // sets the number on a new DTO, and an edited DTO keeps its own because nummerField is
        // disabled.
        newDto.setBezeichnung(bezeichnungField.getText());
        // Check boxes map to the text flags "J" (selected) and "N" (not selected).
        if (aktivCheckBox.isSelected()) {
            newDto.setIstAktiv("J");
        } else {
            newDto.setIstAktiv("N");
        }
        // Dates are stored as typed, not as the parsed Date. A text that
        // InvoiceHelper.parseLocalizedDate accepted is kept verbatim.
        newDto.setGilAb(gueltigAbField.getText());
        newDto.setGiltBis(gueltigBisField.getText());
        // Amounts are stored as raw text, and an empty string is possible because isValidAmount
        // lets blank fields through.
        newDto.setKontingent(kontingentField.getText());
        newDto.setFaktura_Satz1(standardsatzField.getText());
        newDto.setFaktura_Satz2(frontofficeField.getText());
        newDto.setFaktura_Satz3(backofficeField.getText());

        if (festpreisCheckBox.isSelected()) {
            newDto.setIstFestpreis("J");
        } else {
            newDto.setIstFestpreis("N");
        }

        // The per-day limits are stored as raw text as well, after passing the same amount check
        // as the rates.
        newDto.setMaxStundenPerTag(maxStundenPerTagField.getText());
        newDto.setMaxReisePerTag(maxReisePerTagField.getText());

        // IstReisepauschale is "J" only when pauschaleRadio is selected. Otherwise
        // stundensatzRadio, the other member of the button group, is the selected one and "N" is
        // stored.
        if (pauschaleRadio.isSelected()) {
            newDto.setIstReisepauschale("J");
        } else {
            newDto.setIstReisepauschale("N");
        }

        // Both travel amounts are saved regardless of the selected mode, mirroring how setValues
        // loads them.
        newDto.setReiseSatz(reisesatzField.getText());
        newDto.setReisePauschaleSatz(pauschaleField.getText());
    }

    /**
     * Close the dialog without saving.
     */
    static void cancelButtonActionPerformed(ZeitkontoDialog dialog, ActionEvent event) {
        // Only hides the dialog. fillDto is never called on this path, so an account being edited
        // keeps its previous values.
        dialog.setVisible(false);
    }

    /**
     * Validate the input, store the time account and close the dialog.
     */
    static void saveButtonActionPerformed(ZeitkontoDialog dialog, ActionEvent event) {
        // Checks run in a fixed order and stop at the first failure. Each failure shows an error
        // box titled with app.translateId(29) and returns, leaving the dialog open and the input
        // unchanged. A null result from parseLocalizedDate counts as invalid, and the parsed date
        // itself is not kept.
        if (InvoiceHelper.parseLocalizedDate(dialog.app, dialog.gueltigAbField.getText()) == null) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"gültig ab\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (InvoiceHelper.parseLocalizedDate(dialog.app, dialog.gueltigBisField.getText()) == null) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"gültig bis\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The amount checks follow the date checks in the same early-return style; a blank amount
        // passes.
        if (!isValidAmount(dialog.kontingentField.getText())) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"Kontingent\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!isValidAmount(dialog.standardsatzField.getText())) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"Standardsatz\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!isValidAmount(dialog.frontofficeField.getText())) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"Frontoffice\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!isValidAmount(dialog.backofficeField.getText())) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"Backoffice\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The per-day hour limits use the same amount parser as the currency fields.
        if (!isValidAmount(dialog.maxStundenPerTagField.getText())) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"abrechenbare Stunden\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!isValidAmount(dialog.maxReisePerTagField.getText())) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"abrechenbare Reisezeit\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!isValidAmount(dialog.reisesatzField.getText())) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"Reisekosten Stundensatz\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!isValidAmount(dialog.pauschaleField.getText())) {
            JOptionPane.showMessageDialog(dialog, "Das Feld \"Reisekostenpauschale\" ist nicht korrekt.", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Nothing has been written yet at this point. The number is checked only in create mode,
        // because in edit mode nummerField is disabled and the number never changes.
        if (dialog.zeitkonto == null) {
            // isEmpty rejects only zero-length text; the number is not trimmed or parsed here.
            if (dialog.nummerField.getText().isEmpty()) {
                JOptionPane.showMessageDialog(dialog, "Bitte vergeben Sie eine Nummer", dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // A non-null result from findByNumber means the number is already in use, and the user
            // must choose another before anything is added.
            if (dialog.app.getDatabase().getZeitkontoDao().findByNumber(dialog.nummerField.getText()) != null) {
                JOptionPane.showMessageDialog(dialog,
                        "Zeitkonto mit der Nummer existiert bereits. Bitte vergeben Sie eine andere Nummer", dialog.app.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The number is set here because fillDto never writes it. The DTO is then filled,
            // handed to the DAO with addEntry, and only after that persisted with save.
            ZeZeitkontoDto newDto = new ZeZeitkontoDto();
            newDto.setNummer(dialog.nummerField.getText());
            dialog.fillDto(newDto);
            dialog.app.getDatabase().getZeitkontoDao().addEntry(newDto);
            dialog.app.getDatabase().getZeitkontoDao().save();
        } else {
            // Edit mode mutates the DTO passed to the constructor in place, then persists it
            // through the DAO's save.
            dialog.fillDto(dialog.zeitkonto);
            dialog.app.getDatabase().getZeitkontoDao().save();
        }

        // Reached only after one of the two save paths completes. The table and the invoice
        // panel's account list are reloaded before the dialog hides, so both views show the stored
        // values.
        dialog.listener.refreshTable();
        dialog.app.getMainFrame().getTimeTab().getInvoicePanel().reloadAccounts();
        dialog.setVisible(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every widget. Placeholder texts, the title and the "€" labels set below are
        // overwritten by the constructor and setValues.
        buttonGroup = new javax.swing.ButtonGroup();
        nummerLabel = new javax.swing.JLabel();
        nummerField = new javax.swing.JTextField();
        bezeichnungLabel = new javax.swing.JLabel();
        bezeichnungField = new javax.swing.JTextField();
        zeitbegrenzungPanel = new javax.swing.JPanel();
        gueltigAbLabel = new javax.swing.JLabel();
        gueltigAbField = new javax.swing.JTextField();
        gueltigBisLabel = new javax.swing.JLabel();
        gueltigBisField = new javax.swing.JTextField();
        kontingentPanel = new javax.swing.JPanel();
        maxStundenLabel = new javax.swing.JLabel();
        kontingentField = new javax.swing.JTextField();
        gebuchtLabel = new javax.swing.JLabel();
        gebuchtField = new javax.swing.JTextField();
        weitereEinschraenkungenPanel = new javax.swing.JPanel();
        maxStundenPerTagLabel = new javax.swing.JLabel();
        maxStundenPerTagField = new javax.swing.JTextField();
        maxReisePerTagLabel = new javax.swing.JLabel();
        maxReisePerTagField = new javax.swing.JTextField();
        fakturaPanel = new javax.swing.JPanel();
        standardsatzLabel = new javax.swing.JLabel();
        frontofficeLabel = new javax.swing.JLabel();
        backofficeLabel = new javax.swing.JLabel();
        festpreisCheckBox = new javax.swing.JCheckBox();
        standardsatzField = new javax.swing.JTextField();
        standardsatzEuroLabel = new javax.swing.JLabel();
        frontofficeField = new javax.swing.JTextField();
        backofficeField = new javax.swing.JTextField();
        frontofficeEuroLabel = new javax.swing.JLabel();
        backofficeEuroLabel = new javax.swing.JLabel();
        reisekostenPanel = new javax.swing.JPanel();
        stundensatzRadio = new javax.swing.JRadioButton();
        pauschaleRadio = new javax.swing.JRadioButton();
        reisesatzField = new javax.swing.JTextField();
        reisesatzEuroLabel = new javax.swing.JLabel();
        pauschaleField = new javax.swing.JTextField();
        pauschaleEuroLabel = new javax.swing.JLabel();
        perTagLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();
        aktivCheckBox = new javax.swing.JCheckBox();

        // Closing with the window's close button disposes the dialog; the save and cancel handlers
        // only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Placeholder title, replaced in the constructor by one that depends on the mode.
        setTitle("in K. gesetzt");

        nummerLabel.setText("Kontonummer:");

        // Designer placeholder text; setValues clears it or replaces it with the stored number.
        nummerField.setText("jTextField1");

        bezeichnungLabel.setText("Bezeichnung:");

        bezeichnungField.setText("jTextField2");

        zeitbegrenzungPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zeitbegrenzung"));

        gueltigAbLabel.setText("gültig ab");

        // Sample date text; setValues always replaces it, either with a formatted default date or
        // with the stored date.
        gueltigAbField.setText("12.12.2012");

        gueltigBisLabel.setText("gültig bis");

        gueltigBisField.setText("12.12.2012");

        // Time-limit row: label, field of fixed width 80, an 18 px gap, label, field of fixed
        // width 79. The trailing gap (at least 136) absorbs any extra width.
        javax.swing.GroupLayout zeitbegrenzungPanelLayout = new javax.swing.GroupLayout(zeitbegrenzungPanel);
        zeitbegrenzungPanel.setLayout(zeitbegrenzungPanelLayout);
        zeitbegrenzungPanelLayout.setHorizontalGroup(
            zeitbegrenzungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zeitbegrenzungPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(gueltigAbLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(gueltigAbField, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(gueltigBisLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(gueltigBisField, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(136, Short.MAX_VALUE))
        );
        // Vertically, both labels and both fields sit on one baseline-aligned row.
        zeitbegrenzungPanelLayout.setVerticalGroup(
            zeitbegrenzungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zeitbegrenzungPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(zeitbegrenzungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(gueltigAbLabel)
                    .addComponent(gueltigAbField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(gueltigBisLabel)
                    .addComponent(gueltigBisField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Quota panel: the editable quota field next to the read-only booked amount.
        kontingentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Kontingent"));

        maxStundenLabel.setText("Maximal abrechenbare Stunden:");

        kontingentField.setText("jTextField5");

        gebuchtLabel.setText("bereits gebucht:");

        // Read-only so that the booked amount can be shown but not entered; fillDto ignores it.
        gebuchtField.setEditable(false);
        gebuchtField.setText("jTextField8");

        javax.swing.GroupLayout kontingentPanelLayout = new javax.swing.GroupLayout(kontingentPanel);
        kontingentPanel.setLayout(kontingentPanelLayout);
        // Quota field and booked field have fixed widths of 54 and 57; the remaining width goes
        // into the trailing container gap.
        kontingentPanelLayout.setHorizontalGroup(
            kontingentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(kontingentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(maxStundenLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(kontingentField, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(gebuchtLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(gebuchtField, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The bottom gap is at least 2. Together with the fixed height of 53 given to this panel
        // in the main layout, this keeps the quota row compact.
        kontingentPanelLayout.setVerticalGroup(
            kontingentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(kontingentPanelLayout.createSequentialGroup()
                .addGroup(kontingentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(maxStundenLabel)
                    .addComponent(kontingentField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(gebuchtLabel)
                    .addComponent(gebuchtField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(2, Short.MAX_VALUE))
        );

        // Panel for the per-day limits on hours and on travel time.
        weitereEinschraenkungenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Weitere Einschränkungen"));

        maxStundenPerTagLabel.setText("Maximal abrechenbare Stunden Per Tag:");

        maxStundenPerTagField.setText("jTextField6");

        maxReisePerTagLabel.setText("Maximal abrechenbare Reisezeit per Tag:");

        maxReisePerTagField.setText("jTextField7");

        javax.swing.GroupLayout weitereEinschraenkungenPanelLayout = new javax.swing.GroupLayout(weitereEinschraenkungenPanel);
        weitereEinschraenkungenPanel.setLayout(weitereEinschraenkungenPanelLayout);
        // The two per-day rows are stacked; each field has a fixed width (46 and 43) after its
        // label, and a trailing gap of at least 143 takes the rest.
        weitereEinschraenkungenPanelLayout.setHorizontalGroup(
            weitereEinschraenkungenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(weitereEinschraenkungenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(weitereEinschraenkungenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(weitereEinschraenkungenPanelLayout.createSequentialGroup()
                        .addComponent(maxStundenPerTagLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(maxStundenPerTagField, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(weitereEinschraenkungenPanelLayout.createSequentialGroup()
                        .addComponent(maxReisePerTagLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(maxReisePerTagField, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(143, Short.MAX_VALUE))
        );
        weitereEinschraenkungenPanelLayout.setVerticalGroup(
            weitereEinschraenkungenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(weitereEinschraenkungenPanelLayout.createSequentialGroup()
                .addGroup(weitereEinschraenkungenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(maxStundenPerTagLabel)
                    .addComponent(maxStundenPerTagField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(weitereEinschraenkungenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(maxReisePerTagLabel)
                    .addComponent(maxReisePerTagField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                )
        );

        // Billing panel with the three rates, their currency labels and the fixed-price check box.
        fakturaPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Faktura"));

        standardsatzLabel.setText("Standardsatz:");

        frontofficeLabel.setText("Frontoffice:");

        backofficeLabel.setText("Backoffice:");

        festpreisCheckBox.setText("Festpreis");

        standardsatzField.setText("jTextField9");

        // Replaced in the constructor by the configured currency symbol, like the other "€"
        // labels.
        standardsatzEuroLabel.setText("€");

        frontofficeField.setText("jTextField10");

        backofficeField.setText("jTextField11");

        frontofficeEuroLabel.setText("€");

        backofficeEuroLabel.setText("€");

        javax.swing.GroupLayout fakturaPanelLayout = new javax.swing.GroupLayout(fakturaPanel);
        fakturaPanel.setLayout(fakturaPanelLayout);
        // The three rate fields share a non-resizable parallel group. Front- and back-office
        // fields have minimum and preferred size 0 and stretch to the column width set by
        // standardsatzField's preferred width of 59. A trailing gap of at least 274 fills the
        // panel.
        fakturaPanelLayout.setHorizontalGroup(
            fakturaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fakturaPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fakturaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(festpreisCheckBox)
                    .addGroup(fakturaPanelLayout.createSequentialGroup()
                        .addGroup(fakturaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(standardsatzLabel)
                            .addComponent(frontofficeLabel)
                            .addComponent(backofficeLabel))
                        .addGap(12, 12, 12)
                        .addGroup(fakturaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(backofficeField, 0, 0, Short.MAX_VALUE)
                            .addComponent(frontofficeField, 0, 0, Short.MAX_VALUE)
                            .addComponent(standardsatzField, javax.swing.GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(fakturaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(backofficeEuroLabel)
                            .addComponent(frontofficeEuroLabel)
                            .addComponent(standardsatzEuroLabel))))
                .addContainerGap(274, Short.MAX_VALUE))
        );
        // Each rate row is baseline-aligned label, field and currency label, with the fixed-price
        // check box below the three rows.
        fakturaPanelLayout.setVerticalGroup(
            fakturaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fakturaPanelLayout.createSequentialGroup()
                .addGroup(fakturaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(standardsatzLabel)
                    .addComponent(standardsatzField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(standardsatzEuroLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(fakturaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(frontofficeLabel)
                    .addComponent(frontofficeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(frontofficeEuroLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(fakturaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(backofficeLabel)
                    .addComponent(backofficeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(backofficeEuroLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(festpreisCheckBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Travel-cost panel: hourly rate or daily lump sum, chosen with the radio buttons.
        reisekostenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Reisekosten"));

        // The group makes the two radios mutually exclusive. stundensatzRadio starts selected,
        // which is the default a new account keeps.
        buttonGroup.add(stundensatzRadio);
        stundensatzRadio.setSelected(true);
        stundensatzRadio.setText("Stundensatz:");

        buttonGroup.add(pauschaleRadio);
        pauschaleRadio.setText("Reisekostenpauschale:");

        reisesatzField.setText("jTextField12");

        reisesatzEuroLabel.setText("€");

        pauschaleField.setText("jTextField13");

        pauschaleEuroLabel.setText("€");

        // Trails the lump-sum field and its currency label, marking that amount as a daily figure.
        perTagLabel.setText("per Tag");

        javax.swing.GroupLayout reisekostenPanelLayout = new javax.swing.GroupLayout(reisekostenPanel);
        reisekostenPanel.setLayout(reisekostenPanelLayout);
        // Two rows, each radio followed by its amount field (fixed widths 59 and 57) and currency
        // label; the lump-sum row also carries the "per Tag" label.
        reisekostenPanelLayout.setHorizontalGroup(
            reisekostenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(reisekostenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(reisekostenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(reisekostenPanelLayout.createSequentialGroup()
                        .addComponent(stundensatzRadio)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(reisesatzField, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(reisesatzEuroLabel))
                    .addGroup(reisekostenPanelLayout.createSequentialGroup()
                        .addComponent(pauschaleRadio)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pauschaleField, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pauschaleEuroLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(perTagLabel)))
                .addContainerGap(158, Short.MAX_VALUE))
        );
        reisekostenPanelLayout.setVerticalGroup(
            reisekostenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(reisekostenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(reisekostenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(stundensatzRadio)
                    .addComponent(reisesatzField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(reisesatzEuroLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(reisekostenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pauschaleRadio)
                    .addComponent(pauschaleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pauschaleEuroLabel)
                    .addComponent(perTagLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Icons are loaded from the root of the classpath by resource name.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen (Esc)");
        // Each button's action object receives this dialog, giving it access to the instance that
        // the static handlers take as a parameter.
        cancelButton.addActionListener(new CancelAction(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveAction(this));

        statusLabel.setText("Status:");

        // Selected by default, so a new account starts active unless the user clears the box.
        aktivCheckBox.setSelected(true);
        aktivCheckBox.setText("aktiv (Stunden dürfen gebucht werden)");

        // Main layout: a label column (number, description, status) next to a field column, then
        // the five titled panels stacked at full width, then the button row.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(nummerLabel)
                            .addComponent(bezeichnungLabel)
                            .addComponent(statusLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(aktivCheckBox)
                            .addComponent(bezeichnungField, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                            .addComponent(nummerField, javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(kontingentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(zeitbegrenzungPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fakturaPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(weitereEinschraenkungenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(reisekostenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)))
                .addContainerGap())
        );
        // Vertical order matches the horizontal groups. Only kontingentPanel has a fixed height
        // (53); the other panels take their preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nummerLabel)
                    .addComponent(nummerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bezeichnungLabel)
                    .addComponent(bezeichnungField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusLabel)
                    .addComponent(aktivCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(zeitbegrenzungPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(kontingentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fakturaPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(weitereEinschraenkungenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reisekostenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog from the preferred sizes of its layout. The constructor's centring
        // reads getWidth and getHeight, so it depends on this having run.
        pack();
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JCheckBox aktivCheckBox;
    private javax.swing.JLabel backofficeEuroLabel;
    /**
     * Each text field read by saveButtonActionPerformed is declared with package access; every
     * other widget is private.
     */
    javax.swing.JTextField backofficeField;
    private javax.swing.JLabel backofficeLabel;
    /**
     * Holds stundensatzRadio and pauschaleRadio, so at most one of them is selected at a time.
     */
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JTextField bezeichnungField;
    private javax.swing.JLabel bezeichnungLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox festpreisCheckBox;
    private javax.swing.JPanel fakturaPanel;
    private javax.swing.JLabel frontofficeEuroLabel;
    javax.swing.JTextField frontofficeField;
    private javax.swing.JLabel frontofficeLabel;
    /**
     * Display-only field for the booked amount: it is filled by setValues and read by no method.
     */
    private javax.swing.JTextField gebuchtField;
    private javax.swing.JLabel gebuchtLabel;
    javax.swing.JTextField gueltigAbField;
    private javax.swing.JLabel gueltigAbLabel;
    javax.swing.JTextField gueltigBisField;
    private javax.swing.JLabel gueltigBisLabel;
    javax.swing.JTextField kontingentField;
    private javax.swing.JPanel kontingentPanel;
    javax.swing.JTextField maxReisePerTagField;
    private javax.swing.JLabel maxReisePerTagLabel;
    private javax.swing.JLabel maxStundenLabel;
    javax.swing.JTextField maxStundenPerTagField;
    private javax.swing.JLabel maxStundenPerTagLabel;
    /**
     * Editable only in create mode; setValues disables it when an existing account is edited.
     */
    javax.swing.JTextField nummerField;
    private javax.swing.JLabel nummerLabel;
    private javax.swing.JLabel pauschaleEuroLabel;
    javax.swing.JTextField pauschaleField;
    /**
     * Its selection state is what fillDto turns into the IstReisepauschale flag.
     */
    private javax.swing.JRadioButton pauschaleRadio;
    private javax.swing.JLabel perTagLabel;
    private javax.swing.JLabel reisesatzEuroLabel;
    javax.swing.JTextField reisesatzField;
    private javax.swing.JPanel reisekostenPanel;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel standardsatzEuroLabel;
    javax.swing.JTextField standardsatzField;
    private javax.swing.JLabel standardsatzLabel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JRadioButton stundensatzRadio;
    private javax.swing.JPanel weitereEinschraenkungenPanel;
    private javax.swing.JPanel zeitbegrenzungPanel;
    // End of variables declaration//GEN-END:variables

}
