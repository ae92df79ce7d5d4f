/*
 * Edits one RechnungDto in a Swing form: the constructor builds the components, fills the choice
 * lists from database services, copies the stored values into the fields and sets ready last, so
 * notifyParent tells the parent InvoicePanel nothing while the form is filled. Picker dialogs
 * return their choice through accept, which dispatches on the DTO type to apply methods that write
 * invoice and combo together and call notifyParent. Positions stay in the invoice's own list;
 * adding, deleting or moving changes it, then recalculateTotals and reloadPositionsTable refresh
 * sums and table. collectErrors checks the form; save copies the remaining field texts into the
 * invoice.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.BankdatenDto;
import dordeto.dto.FooterDto;
import dordeto.dto.GeldkontoDto;
import dordeto.dto.KundeDto;
import dordeto.dto.KundenlandDto;
import dordeto.dto.LogoDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.RabattDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RpgruppeDto;
import dordeto.dto.StvaDto;
import dordeto.dto.TextvorlageDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.ZahlungsmethodeDto;
import dordeto.customer.CustomerPanel2;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.InputDialog;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.settings.BankAccountPanel;
import dordeto.settings.FooterPanel;
import dordeto.settings.GeldkontoPanel;
import dordeto.settings.LogoPanel;
import dordeto.settings.AddressPanel;
import dordeto.settings.RabattPanel;
import dordeto.settings.RechnungsartenPanel;
import dordeto.settings.RechnungsgruppenPanel;
import dordeto.settings.TextvorlagePanel;
import dordeto.settings.UnitPickerDialog;
import dordeto.settings.ZahlungsmethodePanel;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Panel zum Bearbeiten der Rechnungen.
 */
public class RechnungEditPanel extends javax.swing.JPanel implements PositionCallback, Callback, Refreshable {

    /**
     * Kontext
     */
    Controller appContext;
    /**
     * Rechnung auf der hier gearbeitet wird.
     */
    RechnungDto rechnung;
    /**
     * Gibt an, ob die Initialisierung abgeschlossen ist. Solange dies nicht
     * der Fall ist, werden keine Änderungen an den Parent gemeldet.
     */
    boolean ready = false;
    /**
     * Receives enableSave() through notifyParent() and onAction(0). Changes reach the parent
     * only after the constructor has set ready to true.
     */
    private InvoicePanel parentListener;

    /**
     * Items of the table's right-click menu. buildPositionsPopup creates them afresh on each call
     * and copies the enabled state of the matching button at that moment, so they follow the
     * buttons only when the menu is rebuilt.
     */
    private JMenuItem editMenuItem;
    private JMenuItem deleteMenuItem;
    private JMenuItem copyMenuItem;
    private JMenuItem moveUpMenuItem;
    private JMenuItem moveDownMenuItem;

    /**
     * Entries of the menu behind zoomButton next to the due date. The constructor creates them,
     * each with an action object built from this panel and a translated label.
     */
    private JMenuItem todayItem;
    private JMenuItem plusSevenDaysItem;
    private JMenuItem plusFourteenDaysItem;
    private JMenuItem plusTwentyOneDaysItem;
    private JMenuItem plusThirtyDaysItem;

    /**
     * Name of the text template the invoice uses. It is set from the invoice in the constructor
     * and by applyTextvorlage, written back by save, and handed to TextvorlagePanel as the entry
     * to preselect.
     */
    String vorlageName = "";

    /**
     * Erzeugt ein neues RechnungEditPanel zum Bearbeiten einer Rechnung.
     *
     * @param appContext Kontext.
     * @param rechnung Rechnung.
     * @param parent Parent-Fenster.
     */
    public RechnungEditPanel(Controller appContext, RechnungDto rechnung, InvoicePanel parent) {
        // initComponents must run first, because every later step reads or writes the components
        // it creates. The field assignments must come before initLabelsAndLists, because that
        // method queries appContext.
        initComponents();
        this.appContext = appContext;
        this.rechnung = rechnung;
        this.parentListener = parent;
        // The lists are filled before any stored value is selected below. The invoice's choices
        // are therefore looked up among the database entries, not among the design-time
        // placeholders that initComponents put into the combos.
        initLabelsAndLists();

        // Local aliases of the three text areas, used for binding and for TextFieldLimiter further
        // down.
        JTextArea jtaInterneNotiz = interneNotizArea;
        JTextArea jtaVorlageText1 = vorlageText1Area;
        JTextArea jtaVorlageText2 = vorlageText2Area;

        // füge Binder Komponenten zum datenBinder hinzu
        FieldBinder.bind(this, rechnungsnummerField, 1);
        // The last argument takes the same values that onAction distinguishes: 1 rebuilds the
        // Verwendungszweck, 2 fills an empty customer number, 3 recalculates the totals and 0
        // enables saving. Number and date fields are bound with both 1 and 0, and the first
        // customer name with both 2 and 0.
        FieldBinder.bind(this, rechnungsdatumField, 1);
        FieldBinder.bind(this, kundeName1Field, 2);

        // The VAT rate combo carries the value 3, the one onAction answers with recalculateTotals.
        FieldBinder.bind(this, mwstSatzComboBox, 3);

        // Each field bound with 0 is one whose text save writes into the invoice. This matches
        // onAction(0), which calls enableSave on the parent without checking ready.
        FieldBinder.bind(this, bezeichnungComboBox, 0);
        FieldBinder.bind(this, rechnungsnummerField, 0);
        FieldBinder.bind(this, rechnungsdatumField, 0);
        FieldBinder.bind(this, leistungAbField, 0);
        FieldBinder.bind(this, leistungBisField, 0);
        FieldBinder.bind(this, faelligBisField, 0);
        FieldBinder.bind(this, bezahltAmField, 0);

        FieldBinder.bind(this, jtaInterneNotiz, 0);

        FieldBinder.bind(this, kundennummerField, 0);
        FieldBinder.bind(this, kundeName1Field, 0);
        FieldBinder.bind(this, kundeName2Field, 0);
        FieldBinder.bind(this, strasseField, 0);
        FieldBinder.bind(this, plzField, 0);
        FieldBinder.bind(this, ortField, 0);
        FieldBinder.bind(this, landComboBox, 0);
        FieldBinder.bind(this, anredeComboBox, 0);
        FieldBinder.bind(this, ansprechpartnerField, 0);
        FieldBinder.bind(this, emailField, 0);
        FieldBinder.bind(this, telefonField, 0);

        FieldBinder.bind(this, jtaVorlageText1, 0);
        FieldBinder.bind(this, jtaVorlageText2, 0);

        FieldBinder.bind(this, bruttoField, 0);
        FieldBinder.bind(this, verwendungszweckField, 0);

        // Listener für Tabelle (=> Edit, Delete aktivieren)
        positionsTable.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));

        {
            // Popup-Menü des Buttons neben dem Fälligkeitsdatum
            JPopupMenu menu = new JPopupMenu();
            // The five entries share one menu. Each action object is built with this panel and a
            // translated label taken from appContext.
            todayItem = new JMenuItem(new TodayAction(RechnungEditPanel.this, appContext.translateId(389)));
            menu.add(todayItem);

            plusSevenDaysItem = new JMenuItem(new PlusSevenDaysAction(RechnungEditPanel.this, appContext.translateId(1343)));
            menu.add(plusSevenDaysItem);

            plusFourteenDaysItem = new JMenuItem(new PlusFourteenDaysAction(RechnungEditPanel.this, appContext.translateId(202)));
            menu.add(plusFourteenDaysItem);

            plusTwentyOneDaysItem = new JMenuItem(new FillMay21Action(RechnungEditPanel.this, appContext.translateId(1344)));
            menu.add(plusTwentyOneDaysItem);

            plusThirtyDaysItem = new JMenuItem(new FillMay30Action(RechnungEditPanel.this, appContext.translateId(204)));
            menu.add(plusThirtyDaysItem);

            // The menu is not attached with setComponentPopupMenu. Instead, the
            // PopupMenuMouseAdapter on zoomButton holds both the panel and the menu, and
            // zoomButton also carries the FaelligkeitButtonListener from initComponents.
            menu.setAlignmentX(LEFT_ALIGNMENT);
            PopupMenuMouseAdapter aa = new PopupMenuMouseAdapter(this, menu);
            zoomButton.addMouseListener(aa);
        } // Ende des Blocks zur Erzeugung des Popup-Menus

        // Limiters go on the three text areas and on the customer fields. The invoice number, the
        // date fields and the Verwendungszweck field get none.
        TextFieldLimiter.install(appContext, jtaInterneNotiz);
        TextFieldLimiter.install(appContext, jtaVorlageText1);
        TextFieldLimiter.install(appContext, jtaVorlageText2);

        TextFieldLimiter.install(appContext, kundeName1Field);
        TextFieldLimiter.install(appContext, kundeName2Field);
        TextFieldLimiter.install(appContext, strasseField);
        TextFieldLimiter.install(appContext, plzField);
        TextFieldLimiter.install(appContext, ortField);

        TextFieldLimiter.install(appContext, ansprechpartnerField);
        TextFieldLimiter.install(appContext, emailField);
        TextFieldLimiter.install(appContext, telefonField);
        TextFieldLimiter.install(appContext, kundennummerField);

        // Hauptdaten
        Helpers.selectOrAddItem(rechnung.getRechnungsBezeichnung(), bezeichnungComboBox);
        // Stored dates go through formatDateString for display, and save turns them back with
        // formatDateOrEmpty, so the two conversions must agree on the format appContext
        // prescribes.
        rechnungsnummerField.setText(rechnung.getRechnungsNummer());
        rechnungsdatumField.setText(InvoiceHtmlBuilder.formatDateString(appContext, rechnung.getRechnungsDatum()));
        leistungAbField.setText(InvoiceHtmlBuilder.formatDateString(appContext, rechnung.getRechnungsLeistungAb()));
        leistungBisField.setText(InvoiceHtmlBuilder.formatDateString(appContext, rechnung.getRechnungsLeistungBis()));
        // An empty Leistung-bis date unticks the checkbox and makes the field read-only. This is
        // the state leistungBisCheckBoxActionPerformed produces when the box is cleared, except
        // that the text stays as it is. getRechnungsLeistungBis must not return null here, since
        // isEmpty is called on it directly.
        if (rechnung.getRechnungsLeistungBis().isEmpty()) {
            // leistungBisField ausgrauen
            leistungBisCheckBox.setSelected(false);
            leistungBisField.setEditable(false);
        } else {
            leistungBisCheckBox.setSelected(true);
            leistungBisField.setEditable(true);
        }

        // The stored status is a plain string. "bezahlt" selects the paid radio, and "offen",
        // "storniert" and "Umtausch" select indexes 0, 1 and 2, the order in which
        // initLabelsAndLists added the items. Any other string leaves the combo on index 0, which
        // became selected when the first item was added. For example, "storniert" selects index 1,
        // and updateZahlungFields then hides the due-date label, field and button.
        final String status = rechnung.getRechnungsZahlungsstatus();
        if (status.equals("bezahlt")) {
            bezahltRadio.setSelected(true);
        } else {
            if (status.equals("offen")) {
                statusComboBox.setSelectedIndex(0);
            } else if (status.equals("storniert")) {
                statusComboBox.setSelectedIndex(1);
            } else if (status.equals("Umtausch")) {
                statusComboBox.setSelectedIndex(2);
            }
            // The paid branch skips this call, so the due-date row keeps the visible state it has
            // from construction. ready is still false, so the notifyParent at the end of
            // updateZahlungFields has no effect here.
            updateZahlungFields();
        }

        faelligBisField.setText(InvoiceHtmlBuilder.formatDateString(appContext, rechnung.getRechnungsZahlenBis()));
        try {
            Integer.parseInt(rechnung.getRechnungsZahlvorschlag());
        } catch (Exception e) {
        }
        // The paid-on date is shown even for an open invoice, and collectErrors still parses it
        // whenever it has text.
        bezahltAmField.setText(InvoiceHtmlBuilder.formatDateString(appContext, rechnung.getRechnungsBezahltam()));

        Helpers.selectOrAddItem(rechnung.getLogoName(), logoComboBox);

        interneNotizArea.setText(rechnung.getRechnungsInternenotiz());

        // Only the address name is selected here. The ten address lines stored in the invoice stay
        // as they are until save or applyMeineAdresse copies them again.
        Helpers.selectOrAddItem(rechnung.getRh(), adresseComboBox);
        kundennummerField.setText(rechnung.getKundennummer());
        kundeName1Field.setText(rechnung.getKundenName1());
        kundeName2Field.setText(rechnung.getKundenName2());
        strasseField.setText(rechnung.getKundenStrasse());
        plzField.setText(rechnung.getKundenPlz());
        ortField.setText(rechnung.getKundenOrt());
        Helpers.selectOrAddItem(rechnung.getKundenLand(), landComboBox);
        Helpers.selectOrAddItem(rechnung.getKundenAnrede(), anredeComboBox);
        ansprechpartnerField.setText(rechnung.getKundenAnsprechpartner());
        emailField.setText(rechnung.getKundenMail());
        telefonField.setText(rechnung.getKundenTelefon());

        // Tooltip of the template button: a translated heading, a line break and the stored
        // template name, wrapped in html so Swing renders the break. applyTextvorlage builds the
        // same text for a newly chosen template.
        String tiptext = "<html>" + appContext.translateId(211);
        tiptext += "<br />";
        tiptext += appContext.translateId(212) + ": ";
        tiptext += rechnung.getVorlage() + "</html>";
        textvorlageButton.setToolTipText(tiptext);
        // vorlageName keeps the template name as plain text apart from the tooltip, because save
        // and the template picker need it without the html around it.
        vorlageName = rechnung.getVorlage();
        vorlageText1Area.setText(rechnung.getVorlageText1());
        vorlageText2Area.setText(rechnung.getVorlageText2());
        // Setting the caret to 0 brings each area back to its first line after the text was
        // replaced.
        vorlageText1Area.setCaretPosition(0);
        vorlageText2Area.setCaretPosition(0);

        // The table is built after the invoice type is selected above, because
        // reloadPositionsTable chooses its column layout from the type currently shown in
        // bezeichnungComboBox.
        reloadPositionsTable();

        // The sums are shown as stored. recalculateTotals does not run while the form opens, so an
        // invoice shows the amounts it was saved with until recalculateTotals is next called.
        nettoField.setText(rechnung.getBetragNetto().getTmbetragToGui(appContext));
        Helpers.selectOrAddItem(rechnung.getBetragMwstSatz().getTmbetragToGui(appContext), mwstSatzComboBox);
        mwstField.setText(rechnung.getBetragMwst().getTmbetragToGui(appContext));
        bruttoField.setText(rechnung.getBetragBrutto().getTmbetragToGui(appContext));

        Helpers.selectOrAddItem(rechnung.getZahlungsmethode(), zahlungsmethodeComboBox);
        Helpers.selectOrAddItem(rechnung.getBankdaten(), bankdatenComboBox);
        verwendungszweckField.setText(rechnung.getVerwendungszweck());
        Helpers.selectOrAddItem(rechnung.getFooter(), footerComboBox);
        Helpers.selectOrAddItem(rechnung.getGeldkonto(), geldkontoComboBox);

        // The popup is built after reloadPositionsTable has disabled the edit, delete and move
        // buttons and while no row is selected, so every item of the first popup starts disabled.
        buildPositionsPopup();

        appContext.setHandler(this);
        // ready becomes true only after every value above is set. notifyParent and the
        // ready-checking combo handlers ignore everything raised before this point, so opening an
        // invoice does not count as an edit.
        ready = true;
    }

    /**
     * Beschriftet Labels.
     */
    private void initLabelsAndLists() {
        // Each label text is the string appContext.translateId returns for its id, plus a colon.
        rechnungsartLabel.setText(appContext.translateId(178) + ":"); // Rechnungsart:
        rechnungsnummerLabel.setText(appContext.translateId(177) + ":"); // Rechnungsnummer:
        leistungsdatumLabel.setText(appContext.translateId(404) + ":"); // Leistungsdatum / ab:
        rechnungsdatumLabel.setText(appContext.translateId(199) + ":"); // Rechnungsdatum:
        leistungBisCheckBox.setText(appContext.translateId(405) + ":"); // bis:
        zahlungsstatusLabel.setText(appContext.translateId(200) + ":"); // Zahlungsstatus:
        // The due-date button and the due-date label share one text id, so the tooltip repeats the
        // label.
        zoomButton.setToolTipText(appContext.translateId(201));
        faelligBisLabel.setText(appContext.translateId(201)); // fällig bis
        bezahltRadio.setText(appContext.translateId(176)); // bezahlt am

        logoLabel.setText(appContext.translateId(205) + ":"); // Logo-Bild:
        meineAdresseLabel.setText(appContext.translateId(206) + ":"); // Meine Adresse:
        interneNotizLabel.setText(appContext.translateId(207) + ":"); // Interne Notiz:

        kundennummerLabel.setText(appContext.translateId(180) + ":"); // Kundennummer:
        rechnungsempfaengerLabel.setText(appContext.translateId(208) + ":"); // Rechnungsempfänger:
        strasseLabel.setText(appContext.translateId(22) + ":"); // Straße, Hausnummer:
        plzOrtLabel.setText(appContext.translateId(209) + ":"); // PLZ, Ort:
        landLabel.setText(appContext.translateId(25) + ":"); // Land:
        // Countries come from KategorieData. The loop does not stop at a standard entry, so when
        // several are flagged the last one wins: for A (standard), B, C (standard) the combo shows
        // C. With no standard entry, an empty string is handed to selectOrAddItem.
        landComboBox.removeAllItems();
        String pLandStandard = "";
        List<KundenlandDto> lLaender = appContext.getDatabase().getKategorieData().getLaender();
        for (KundenlandDto pKundenLand : lLaender) {
            landComboBox.addItem(pKundenLand.getBezeichnung());
            if (pKundenLand.isStandard()) {
                pLandStandard = pKundenLand.getBezeichnung();
            }
        }
        Helpers.selectOrAddItem(pLandStandard, landComboBox);

        ansprechpartnerLabel.setText(appContext.translateId(210) + ":"); // Ansprechpartner:
        emailLabel.setText(appContext.translateId(15) + ":"); // E-Mail:
        telefonLabel.setText(appContext.translateId(14) + ":"); // Telefon:

        // The position buttons show icons only. buildPositionsPopup reuses these tooltips as the
        // labels of its menu items, so they must be set before that method runs.
        addPositionButton.setToolTipText(appContext.translateId(6));
        this.editPositionButton.setToolTipText(appContext.translateId(34)); // ändern
        deletePositionButton.setToolTipText(appContext.translateId(7)); // löschen
        extraActionsButton.setToolTipText(appContext.translateId(213)); // Weitere Aktionen
        moveUpButton.setToolTipText(appContext.translateId(217)); // Rechnungsposition nach oben verschieben
        moveDownButton.setToolTipText(appContext.translateId(218)); // Rechnungsposition nach unten verschieben
        statusInfoButton.setToolTipText(appContext.translateId(219)); // Text im neuen Fenster öffnen

        nettoLabel.setText(appContext.translateId(220) + ":"); // Netto-Betrag:
        umsatzsteuerLabel.setText(appContext.translateId(185) + ":"); // Umsatzsteuer:
        bruttoLabel.setText(appContext.translateId(172) + ":"); // Brutto-Betrag:

        zahlungsmethodeLabel.setText(appContext.translateId(128) + ":"); // Zahlungsmethode:
        bankdatenLabel.setText(appContext.translateId(222) + ":"); // Bankdaten:
        verwendungszweckLabel.setText(appContext.translateId(223) + ":");  // Verwendungszweck:
        fusszeileLabel.setText(appContext.translateId(224) + ":"); // Fußzeile:
        geldkontoLabel.setText(appContext.translateId(226) + ":"); // Geldkonto:

        // The currency label is set twice in this method: first from getCurrencySymbol, later from
        // the settings' getWaehrungZeichen. The later text is the one that stays.
        euroLabelNetto.setText(appContext.getCurrencySymbol());
        euroLabelMwst.setText(appContext.getCurrencySymbol());
        euroLabelBrutto.setText(appContext.getCurrencySymbol());

        bezeichnungButton.setText(appContext.translateId(30)); //  auswählen...
        logoButton.setText(appContext.translateId(30)); //  auswählen...
        meineAdresseButton.setText(appContext.translateId(30)); //  auswählen...
        kundeSelectButton.setText(appContext.translateId(30)); //  auswählen...

        zahlungsmethodeFolderButton.setToolTipText(appContext.translateId(30)); // auswählen...
        bankdatenFolderButton.setToolTipText(appContext.translateId(30)); // auswählen...
        footerFolderButton.setToolTipText(appContext.translateId(30)); // auswählen...
        geldkontoFolderButton.setToolTipText(appContext.translateId(30)); // auswählen...

        // Styling and right alignment address columns by index and are applied while the
        // design-time model is installed. reloadPositionsTable later installs a different model
        // and applies the column settings of the selected invoice type.
        ObjektStore.styleTable(appContext, positionsTable);
        ObjektStore.rightAlignColumn(positionsTable, 2);
        ObjektStore.rightAlignColumn(positionsTable, 3);
        ObjektStore.rightAlignColumn(positionsTable, 4);

        euroLabelNetto.setText(appContext.getSettings().getWaehrungZeichen());
        euroLabelMwst.setText(appContext.getSettings().getWaehrungZeichen());
        euroLabelBrutto.setText(appContext.getSettings().getWaehrungZeichen());

        // Invoice types come from getKundeService().getEntries(). removeAllItems first drops the
        // placeholder items set in initComponents.
        bezeichnungComboBox.removeAllItems();
        List<RechnungsbezeichnungDto> lRechnungsbezeichnungen = appContext.getDatabase().getKundeService().getEntries();
        for (RechnungsbezeichnungDto rechnungsbezeichnungTemp : lRechnungsbezeichnungen) {
            bezeichnungComboBox.addItem(rechnungsbezeichnungTemp.getBezeichnung());
        }
        // The order of these three items is relied on elsewhere: the constructor, save and
        // updateZahlungFields map the status strings to indexes 0, 1 and 2 in exactly this order.
        statusComboBox.removeAllItems();
        statusComboBox.addItem(appContext.translateId(168)); // offen
        statusComboBox.addItem(appContext.translateId(584)); // storniert
        statusComboBox.addItem(appContext.translateId(170)); // Umtausch

        // Only address names are listed. The full lines are fetched again by name with
        // findByAdressName when an address is applied or saved.
        adresseComboBox.removeAllItems();
        List<MeineAdresseDto> lAdressen = appContext.getDatabase().getSettingsService().getAdressen();
        for (MeineAdresseDto adresseTemp : lAdressen) {
            adresseComboBox.addItem(adresseTemp.getAdressName());
        }

        // Only logo names are listed. applyLogo takes the path from the LogoDto that was chosen.
        logoComboBox.removeAllItems();
        List<LogoDto> lLogos = appContext.getDatabase().getArtikelService().getLogos();
        for (LogoDto logoTemp : lLogos) {
            logoComboBox.addItem(logoTemp.getName());
        }

        // The empty first entry lets an invoice carry no salutation. The combo is editable, so
        // other salutations can be typed.
        anredeComboBox.removeAllItems();
        anredeComboBox.addItem("");
        anredeComboBox.addItem(appContext.translateId(12));
        anredeComboBox.addItem(appContext.translateId(13));

        // The preset rates are built as TmBetrag and formatted by getTmbetragToGui. They therefore
        // appear in the same locale format that getGuiToTmbetrag parses back in recalculateTotals,
        // collectErrors and save.
        mwstSatzComboBox.removeAllItems();
        mwstSatzComboBox.addItem(new TmBetrag(0L, 0).getTmbetragToGui(appContext));
        mwstSatzComboBox.addItem(new TmBetrag(7L, 0).getTmbetragToGui(appContext));
        mwstSatzComboBox.addItem(new TmBetrag(10L, 70).getTmbetragToGui(appContext));
        mwstSatzComboBox.addItem(new TmBetrag(19L, 0).getTmbetragToGui(appContext));

        // Payment methods come from getPositionService(). save and the combo handler look each one
        // up again by the name shown.
        zahlungsmethodeComboBox.removeAllItems();
        List<ZahlungsmethodeDto> lZahlungsmethoden = appContext.getDatabase().getPositionService().getPaymentMethods();
        for (ZahlungsmethodeDto zahlungsmethodeTemp : lZahlungsmethoden) {
            zahlungsmethodeComboBox.addItem(zahlungsmethodeTemp.getName());
        }

        bankdatenComboBox.removeAllItems();
        List<BankdatenDto> lBankdaten = appContext.getDatabase().getKontoService().getBankdaten();
        for (BankdatenDto bankdatenTemp : lBankdaten) {
            bankdatenComboBox.addItem(bankdatenTemp.getName());
        }

        footerComboBox.removeAllItems();
        List<FooterDto> lFooter = appContext.getDatabase().getZahlungService().getFooters();
        for (FooterDto footerTemp : lFooter) {
            footerComboBox.addItem(footerTemp.getName());
        }

        // The Geldkonto list comes from getLeistungService().getEntries(). save stores an empty
        // name when the text shown matches none of these entries.
        geldkontoComboBox.removeAllItems();
        List<GeldkontoDto> lGeldkonto = appContext.getDatabase().getLeistungService().getEntries();
        for (GeldkontoDto geldkontoTemp : lGeldkonto) {
            geldkontoComboBox.addItem(geldkontoTemp.getName());
        }

        FieldBinder.configureTextArea(vorlageText1Area);
        FieldBinder.configureTextArea(interneNotizArea);
        FieldBinder.configureTextArea(vorlageText2Area);
    }

    /**
     * Überprüft alle Felder auf Korrektheit wie zum Beispiel das Enthalten von
     * &-Zeichen, welche für eine korrekte Speicherung nicht erlaubt sind.
     * Außerdem wird überprüft, ob Pflichtfelder (*) nicht leer sind. Tritt ein
     * Fehler auf, wird eine entsprechende Fehlermeldung erzeugt.
     *
     * @return Fehlermeldung oder null, wenn alle Eingaben korrekt sind.
     */
    public final String collectErrors() {
        // Messages go into one InvoiceHelper at three levels. addInfo is used for '&' characters
        // and a duplicate number, addError for empty required fields, and addWarning for
        // unparseable dates and amounts. No check returns early, so the user sees every problem
        // found in one message.
        InvoiceHelper lHinweis = new InvoiceHelper(); // Fehlerobjekt zum späteren Sammeln der Fehler

        // Sonderzeichen-Überprüfung
        if (Helpers.getComboText(bezeichnungComboBox).contains("&")) {
            lHinweis.addInfo(appContext.translateId(447));
        }
        if (rechnungsnummerField.getText().contains("&")) {
            lHinweis.addInfo(appContext.translateId(448));
        }
        if (interneNotizArea.getText().contains("&")) {
            lHinweis.addInfo(appContext.translateId(449));
        }
        if (kundennummerField.getText().contains("&")) {
            lHinweis.addInfo(appContext.translateId(450));
        }
        if (strasseField.getText().contains("&")) {
            lHinweis.addInfo(appContext.translateId(451));
        }
        if (plzField.getText().contains("&")) {
            lHinweis.addInfo(appContext.translateId(452));
        }
        if (ortField.getText().contains("&")) {
            lHinweis.addInfo(appContext.translateId(453));
        }
        if (landComboBox.getSelectedItem().toString().contains("&")) {
            lHinweis.addInfo(appContext.translateId(454));
        }
        if (Helpers.getComboText(anredeComboBox).contains("&")) {
            lHinweis.addInfo(appContext.translateId(455));
        }
        if (emailField.getText().contains("&")) {
            lHinweis.addInfo(appContext.translateId(456));
        }
        if (telefonField.getText().contains("&")) {
            lHinweis.addInfo(appContext.translateId(457));
        }

        // Pflichtfeld-Überprüfung
        String pTemp = rechnungsnummerField.getText().trim();
        // pTemp is reused for each check below and holds the trimmed number until the duplicate
        // scan ends. An empty number adds an error whose text is just the field's name.
        if (pTemp.isEmpty()) {
            lHinweis.addError(appContext.translateId(177)); // Rechnungsnummer
        }
        // Überprüfe, ob diese Rechnungsnummer schon vergeben wurde!
        for (RechnungDto pRechnung : appContext.getDatabase().getRechnungService().getRechnungen()) {
            // Other invoices are told apart from the one being edited by reference, so this relies
            // on rechnung being the same object the service holds in its list. The trimmed text is
            // compared exactly and case-sensitively: for R-17, the first other invoice numbered
            // R-17 adds one info and ends the scan. An empty number takes part in the comparison
            // too.
            RechnungDto pCompare = pRechnung;
            if (pCompare != rechnung) {
                if (pCompare.getRechnungsNummer().equals(pTemp)) {
                    lHinweis.addInfo(appContext.translateId(396));
                    break;
                }
            }
        }

        pTemp = rechnungsdatumField.getText().trim();
        // An empty invoice date is an error, while a filled but unparseable one is only a warning.
        if (pTemp.isEmpty()) {
            lHinweis.addError(appContext.translateId(199)); // Rechnungsdatum
        } else {
            // formatParsedDate returns null for a date it cannot parse. Any non-null result counts as
            // valid.
            pTemp = InvoiceHtmlBuilder.formatParsedDate(appContext, pTemp);
            if (pTemp == null) {
                lHinweis.addWarning(appContext.translateId(199)); // Rechnungsdatum
            }
        }

        // The due date is checked only while the open radio is selected. Its text is passed on
        // untrimmed, unlike the other dates.
        if (offenRadio.isSelected()) {
            pTemp = faelligBisField.getText();
            pTemp = InvoiceHtmlBuilder.formatParsedDate(appContext, pTemp);
            if (pTemp == null) {
                lHinweis.addWarning(appContext.translateId(649));
            }
        }

        // The paid date is checked when it has text or when the paid radio is selected, so an
        // empty date with paid selected also reaches the parser.
        pTemp = bezahltAmField.getText().trim();
        if (!pTemp.isEmpty() || bezahltRadio.isSelected()) {
            pTemp = InvoiceHtmlBuilder.formatParsedDate(appContext, pTemp);
            if (pTemp == null) {
                lHinweis.addWarning(appContext.translateId(335));
            }
        }

        emailField.getText().trim().isEmpty();

        // Überprüfung ob alle Beträge gültig sind
        try {
            TmBetrag.getGuiToTmbetrag(appContext, nettoField.getText());
            TmBetrag.getGuiToTmbetrag(appContext, Helpers.getComboText(mwstSatzComboBox));
            TmBetrag.getGuiToTmbetrag(appContext, mwstField.getText());
            TmBetrag.getGuiToTmbetrag(appContext, bruttoField.getText());
        } catch (Exception ex) {
            lHinweis.addWarning(appContext.translateId(184));
        }

        // Rückgabe des Fehlerobjekts als String
        if (lHinweis.hasMessages()) {
            // The result is a translated heading, a blank line and buildMessage's text. null means
            // that no check added a message.
            return appContext.translateId(458) + "\n\n" + lHinweis.buildMessage(appContext);
        }
        return null;
    }

    /**
     * Speichert die Änderungen an der Rechnung.
     */
    public final void save() {
        StvaDto pCollidingStva; // Voranmeldung, die das Bezahldatum abdeckt
        // Before any field is copied, the payment date is parsed and passed to findStvaForDate. If
        // a VAT return already covers that date, the user must confirm. A refusal leaves rechnung
        // entirely unchanged, because nothing has been written to it yet.
        pCollidingStva = appContext.getDatabase().getKontrollService().findStvaForDate(InvoiceHelper.parseLocalizedDate(appContext, this.bezahltAmField.getText()));
        if (pCollidingStva != null) {
            final int iResult = JOptionPane.showConfirmDialog(
                    null,
                    "Es existiert bereits eine Umsatzsteuer-Voranmeldung, die das angegebene Datum erfasst.\n"
                    + "Die Vorsteueranmeldung \"" + pCollidingStva.ermittleZeitraumAsString() + "\" wird neu berechnet. Wollen Sie den Vorgang fortsetzen?",
                    appContext.translateId(60), JOptionPane.YES_NO_OPTION);
            if (iResult != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // Rechnungsbezeichnungen behandeln
        String sRechnungsbezeichnung = Helpers.getComboText(bezeichnungComboBox);
        {
            // The type text is stored as typed. If no catalogue entry has exactly that name, a new
            // RechnungsbezeichnungDto is added and the catalogue saved at once, so a name typed
            // into the combo becomes a selectable type for later invoices.
            rechnung.setRechnungsBezeichnung(sRechnungsbezeichnung);
            if (appContext
                    .getDatabase().getKundeService().findByBezeichnung(sRechnungsbezeichnung) == null) {
                RechnungsbezeichnungDto pRechnungsbezeichnung = new RechnungsbezeichnungDto();
                pRechnungsbezeichnung.setBezeichnung(sRechnungsbezeichnung);
                appContext.getDatabase().getKundeService().add(pRechnungsbezeichnung);
                appContext.getDatabase().getKundeService().save();
            }
        }

        // The trimmed number is written first so that the tab title can show it straight away.
        rechnung.setRechnungsNummer(rechnungsnummerField.getText().trim());
        appContext.getMainFrame().getInvoiceTab().updateTabTitle(rechnung, rechnung.getRechnungsNummer());
        // Date texts go through formatDateOrEmpty. The invoice, due and paid dates are passed
        // untrimmed; the two Leistung dates are trimmed first.
        rechnung.setRechnungsDatum(InvoiceHtmlBuilder.formatDateOrEmpty(appContext, rechnungsdatumField.getText()));
        rechnung.setRechnungsLeistungAb(InvoiceHtmlBuilder.formatDateOrEmpty(appContext, leistungAbField.getText().trim()));
        rechnung.setRechnungsLeistungBis(InvoiceHtmlBuilder.formatDateOrEmpty(appContext, leistungBisField.getText().trim()));

        // Zahlungsstatus auf Basis der Auswahl setzen
        if (bezahltRadio.isSelected()) {
            // The paid radio takes precedence over the combo. Otherwise the combo index maps back
            // to the strings the constructor reads. With no combo selection (index -1), the stored
            // status stays as it was.
            rechnung.setRechnungsZahlungsstatus("bezahlt");
        } else if (statusComboBox.getSelectedIndex() == 0) {
            rechnung.setRechnungsZahlungsstatus("offen");
        } else if (statusComboBox.getSelectedIndex() == 1) {
            rechnung.setRechnungsZahlungsstatus("storniert");
        } else if (statusComboBox.getSelectedIndex() == 2) {
            rechnung.setRechnungsZahlungsstatus("Umtausch");
        }

        rechnung.setRechnungsZahlenBis(InvoiceHtmlBuilder.formatDateOrEmpty(appContext, faelligBisField.getText()));
        rechnung.setRechnungsBezahltam(InvoiceHtmlBuilder.formatDateOrEmpty(appContext, bezahltAmField.getText()));

        rechnung.setRechnungsInternenotiz(interneNotizArea.getText().trim());

        // Meine Adresse suchen
        MeineAdresseDto pMeineAdresse = appContext.getDatabase().getSettingsService().findByAdressName(adresseComboBox.getSelectedItem().toString());
        // The selected address name is looked up again, and all ten lines are copied into the
        // invoice. If the name matches no entry, the name and lines already in rechnung stay.
        if (pMeineAdresse != null) {
            rechnung.setRh(pMeineAdresse.getAdressName());
            rechnung.setRHzeile0(pMeineAdresse.getZeile0());
            rechnung.setRHzeile1(pMeineAdresse.getZeile1());
            rechnung.setRHzeile2(pMeineAdresse.getZeile2());
            rechnung.setRHzeile3(pMeineAdresse.getZeile3());
            rechnung.setRHzeile4(pMeineAdresse.getZeile4());
            rechnung.setRHzeile5(pMeineAdresse.getZeile5());
            rechnung.setRHzeile6(pMeineAdresse.getZeile6());
            rechnung.setRHzeile7(pMeineAdresse.getZeile7());
            rechnung.setRHzeile8(pMeineAdresse.getZeile8());
            rechnung.setRHzeile9(pMeineAdresse.getZeile9());
        }
        // Ende von Meine-Adresse-Suchen

        rechnung.setKundennummer(kundennummerField.getText().trim());
        // The customer fields are written trimmed, so the customer record created below receives
        // the same trimmed values.
        rechnung.setKundenName1(kundeName1Field.getText().trim());
        rechnung.setKundenName2(kundeName2Field.getText().trim());
        rechnung.setKundenStrasse(strasseField.getText().trim());
        rechnung.setKundenPlz(plzField.getText().trim());
        rechnung.setKundenOrt(ortField.getText().trim());
        rechnung.setKundenLand(landComboBox.getSelectedItem() + "");
        rechnung.setKundenAnrede(Helpers.getComboText(anredeComboBox));
        rechnung.setKundenAnsprechpartner(ansprechpartnerField.getText().trim());
        rechnung.setKundenMail(emailField.getText().trim());
        rechnung.setKundenTelefon(telefonField.getText().trim());

        // Überprüfe ob die eingegebene Kundennummer schon existiert und wenn nicht, dann soll der Kunde erzeugt werden!
        {
            // A customer is created only when the number is not empty and findByKundennr finds
            // nobody. The new record copies the values just written to rechnung. An existing
            // customer with that number is not updated, so edits here change only the invoice.
            String kundennr = kundennummerField.getText().trim();
            if (!kundennr.isEmpty()) {
                KundeDto kunde = appContext.getDatabase().getAdresseService().findByKundennr(rechnung.getKundennummer());
                if (kunde == null) {
                    // Kunde noch nicht in Datenbank!
                    kunde = new KundeDto();
                    kunde.setKundennr(rechnung.getKundennummer());
                    kunde.setEmpfaenger1(rechnung.getKundenName1());
                    kunde.setEmpfaenger2(rechnung.getKundenName2());
                    kunde.setStrasse(rechnung.getKundenStrasse());
                    kunde.setPlz(rechnung.getKundenPlz());
                    kunde.setOrt(rechnung.getKundenOrt());
                    kunde.setLand(rechnung.getKundenLand());
                    kunde.setKundenAnrede(rechnung.getKundenAnrede());
                    kunde.setKundenAnsprechpartner(rechnung.getKundenAnsprechpartner());
                    kunde.setKundenMail(rechnung.getKundenMail());
                    kunde.setKundenTelefon(rechnung.getKundenTelefon());
                    appContext.getDatabase().getAdresseService().addKunde(kunde);
                }
            }
        }
        // aktuelles Land in der Auswahliste speichern
        {
            // The country combo is editable, so its text may be typed rather than chosen. Whatever
            // it holds is handed to ensureLandExists.
            appContext.getDatabase().getKategorieData().ensureLandExists(appContext, Helpers.getComboText(landComboBox), false);
        }

        { // Vorlage speichern
            // The template name comes from vorlageName, not from the tooltip. Both template texts
            // are stored trimmed.
            rechnung.setVorlage(vorlageName);
            rechnung.setVorlageText1(vorlageText1Area.getText().trim());
            rechnung.setVorlageText2(vorlageText2Area.getText().trim());
        }

        // getGuiToTmbetrag is not guarded here. A parse failure propagates out of save after the
        // fields above are already written, and the VAT return recalculation at the end does not
        // run. collectErrors reports such texts as a warning.
        rechnung.setBetragNetto(TmBetrag.getGuiToTmbetrag(appContext, nettoField.getText()));
        {
            // The chosen rate also becomes the stored default. When its database form differs from
            // settings.getUstSatz(), the setting is replaced and saveSettings runs. For example,
            // with the setting holding the database text of 19 and a rate of 7 chosen, the setting
            // is rewritten to the text of 7.
            TmBetrag m = TmBetrag.getGuiToTmbetrag(appContext, Helpers.getComboText(mwstSatzComboBox));
            String sDbValue = m.getTmbetragToDb();
            if (!sDbValue.equals(appContext.getSettings().getUstSatz())) {
                appContext.getSettings().setUstSatz(sDbValue + "");
                appContext.saveSettings();
            }
            rechnung.setBetragMwstSatz(m);
        }
        rechnung.setBetragMwst(TmBetrag.getGuiToTmbetrag(appContext, mwstField.getText()));
        rechnung.setBetragBrutto(TmBetrag.getGuiToTmbetrag(appContext, bruttoField.getText()));

        // Payment method, bank data and footer are each looked up by the name shown. When a name
        // matches no entry, the values already in rechnung stay.
        ZahlungsmethodeDto pZahlungsmethode = appContext.getDatabase().getPositionService().findByName(zahlungsmethodeComboBox.getSelectedItem().toString());
        if (pZahlungsmethode != null) {
            rechnung.setZahlungsmethode(pZahlungsmethode.getName());
            rechnung.setZahlungsmethodeMitBankdaten(pZahlungsmethode.getIsMitBankdaten());
        }

        BankdatenDto pBankdaten = appContext.getDatabase().getKontoService().findBankdatenByName(bankdatenComboBox.getSelectedItem().toString());
        if (pBankdaten != null) {
            rechnung.setBankdaten(pBankdaten.getName());
            rechnung.setBankdatenInhaber(pBankdaten.getEmpfaenger());
            rechnung.setBankdatenKonto(pBankdaten.getKonto());
            rechnung.setBankdatenBlz(pBankdaten.getBlz());
        }
        rechnung.setVerwendungszweck(verwendungszweckField.getText().trim());
        FooterDto pFooter = appContext.getDatabase().getZahlungService().findFooterByName(footerComboBox.getSelectedItem().toString());
        if (pFooter != null) {
            rechnung.setFooter(pFooter.getName());
            rechnung.setFooterColAnz(pFooter.getAnz());
            rechnung.setFooterCol1(pFooter.getCol1());
            rechnung.setFooterCol2(pFooter.getCol2());
            rechnung.setFooterCol3(pFooter.getCol3());
            rechnung.setFooterCol4(pFooter.getCol4());
        }

        // Unlike the lookups above, an unknown Geldkonto name sets the invoice's Geldkonto to an
        // empty string.
        GeldkontoDto pGeldkonto = appContext.getDatabase().getLeistungService().findByName(geldkontoComboBox.getSelectedItem().toString());
        if (pGeldkonto == null) {
            rechnung.setGeldkonto("");
        } else {
            rechnung.setGeldkonto(pGeldkonto.getName());
        }

        // The recalculation runs only after every field above has been written into rechnung. The
        // control service is saved afterwards.
        if (pCollidingStva != null) {
            try {
                InvoiceHtmlBuilder.calculateStva(appContext, pCollidingStva);
            } catch (Exception ex_s) {
            }
            appContext.getDatabase().getKontrollService().save();
        }
    }

    /**
     * Initialisiert die Komponenten.
     */
    private void initComponents() {
        new ButtonGroup();
        // statusGroup makes the open and paid radios mutually exclusive. The status combo and the
        // due-date row sit beside the open radio.
        statusGroup = new javax.swing.ButtonGroup();
        headerPanel = new javax.swing.JPanel();
        dataPanel = new javax.swing.JPanel();
        rechnungsnummerLabel = new javax.swing.JLabel();
        rechnungsnummerField = new javax.swing.JTextField();
        rechnungsdatumLabel = new javax.swing.JLabel();
        statusPanel = new javax.swing.JPanel();
        offenRadio = new javax.swing.JRadioButton();
        bezahltRadio = new javax.swing.JRadioButton();
        faelligBisField = new javax.swing.JTextField();
        bezahltAmField = new javax.swing.JTextField();
        faelligBisLabel = new javax.swing.JLabel();
        statusComboBox = new javax.swing.JComboBox<>();
        zoomButton = new javax.swing.JButton();
        rechnungsartLabel = new javax.swing.JLabel();
        adresseComboBox = new javax.swing.JComboBox<>();
        meineAdresseButton = new javax.swing.JButton();
        meineAdresseLabel = new javax.swing.JLabel();
        interneNotizLabel = new javax.swing.JLabel();
        interneNotizScroll = new javax.swing.JScrollPane();
        interneNotizArea = new javax.swing.JTextArea();
        logoLabel = new javax.swing.JLabel();
        logoButton = new javax.swing.JButton();
        logoComboBox = new javax.swing.JComboBox<>();
        leistungsdatumLabel = new javax.swing.JLabel();
        leistungBisCheckBox = new javax.swing.JCheckBox();
        leistungAbField = new javax.swing.JTextField();
        leistungBisField = new javax.swing.JTextField();
        bezeichnungComboBox = new javax.swing.JComboBox<>();
        rechnungsdatumField = new javax.swing.JTextField();
        bezeichnungButton = new javax.swing.JButton();
        zahlungsstatusLabel = new javax.swing.JLabel();
        kundenPanel = new javax.swing.JPanel();
        rechnungsempfaengerLabel = new javax.swing.JLabel();
        kundeName1Field = new javax.swing.JTextField();
        kundeName2Field = new javax.swing.JTextField();
        strasseLabel = new javax.swing.JLabel();
        strasseField = new javax.swing.JTextField();
        plzOrtLabel = new javax.swing.JLabel();
        plzField = new javax.swing.JTextField();
        ortField = new javax.swing.JTextField();
        landLabel = new javax.swing.JLabel();
        landComboBox = new javax.swing.JComboBox<>();
        ansprechpartnerField = new javax.swing.JTextField();
        anredeComboBox = new javax.swing.JComboBox<>();
        ansprechpartnerLabel = new javax.swing.JLabel();
        emailField = new javax.swing.JTextField();
        telefonField = new javax.swing.JTextField();
        emailLabel = new javax.swing.JLabel();
        kundennummerField = new javax.swing.JTextField();
        kundeSelectButton = new javax.swing.JButton();
        kundennummerLabel = new javax.swing.JLabel();
        telefonLabel = new javax.swing.JLabel();
        contentPanel = new javax.swing.JPanel();
        vorlagePanel = new javax.swing.JPanel();
        vorlageText1Scroll = new javax.swing.JScrollPane();
        vorlageText1Area = new javax.swing.JTextArea();
        textvorlageButton = new javax.swing.JButton();
        positionsPanel = new javax.swing.JPanel();
        positionsScroll = new javax.swing.JScrollPane();
        positionsTable = new javax.swing.JTable();
        positionButtonPanel = new javax.swing.JPanel();
        addPositionButton = new javax.swing.JButton();
        editPositionButton = new javax.swing.JButton();
        deletePositionButton = new javax.swing.JButton();
        extraActionsButton = new javax.swing.JButton();
        moveUpButton = new javax.swing.JButton();
        moveDownButton = new javax.swing.JButton();
        vorlageTextPanel = new javax.swing.JPanel();
        vorlageText2Scroll = new javax.swing.JScrollPane();
        vorlageText2Area = new javax.swing.JTextArea();
        statusInfoButton = new javax.swing.JButton();
        columnsPanel = new javax.swing.JPanel();
        summenContainer = new javax.swing.JPanel();
        summenPanel = new javax.swing.JPanel();
        placeholderScroll = new javax.swing.JScrollPane();
        placeholderTable = new javax.swing.JTable();
        nettoLabel = new javax.swing.JLabel();
        bruttoLabel = new javax.swing.JLabel();
        nettoField = new javax.swing.JTextField();
        bruttoField = new javax.swing.JTextField();
        umsatzsteuerLabel = new javax.swing.JLabel();
        mwstField = new javax.swing.JTextField();
        mwstSatzComboBox = new javax.swing.JComboBox<>();
        prozentLabel = new javax.swing.JLabel();
        euroLabelNetto = new javax.swing.JLabel();
        euroLabelMwst = new javax.swing.JLabel();
        euroLabelBrutto = new javax.swing.JLabel();
        zahlungContainer = new javax.swing.JPanel();
        zahlungPanel = new javax.swing.JPanel();
        zahlungsmethodeComboBox = new javax.swing.JComboBox<>();
        zahlungsmethodeFolderButton = new javax.swing.JButton();
        zahlungsmethodeLabel = new javax.swing.JLabel();
        bankdatenLabel = new javax.swing.JLabel();
        bankdatenComboBox = new javax.swing.JComboBox<>();
        bankdatenFolderButton = new javax.swing.JButton();
        verwendungszweckField = new javax.swing.JTextField();
        verwendungszweckLabel = new javax.swing.JLabel();
        footerContainer = new javax.swing.JPanel();
        footerPanel = new javax.swing.JPanel();
        fusszeileLabel = new javax.swing.JLabel();
        footerComboBox = new javax.swing.JComboBox<>();
        geldkontoComboBox = new javax.swing.JComboBox<>();
        geldkontoLabel = new javax.swing.JLabel();
        footerFolderButton = new javax.swing.JButton();
        geldkontoFolderButton = new javax.swing.JButton();

        // The panel declares its own minimum, preferred and maximum size for whatever container
        // holds it.
        setMaximumSize(new java.awt.Dimension(2000, 2000));
        setMinimumSize(new java.awt.Dimension(600, 600));
        setPreferredSize(new java.awt.Dimension(600, 1048));

        dataPanel.setPreferredSize(new java.awt.Dimension(540, 328));

        rechnungsnummerLabel.setText("Rechnungsnummer:");

        // Texts such as this one are design-time placeholders, and the constructor overwrites them
        // from the invoice.
        rechnungsnummerField.setText("jTextField9");

        rechnungsdatumLabel.setText("Rechnungsdatum:");

        // offenRadio starts selected. The constructor switches to the paid radio only for invoices
        // stored as paid.
        statusGroup.add(offenRadio);
        offenRadio.setSelected(true);
        // These are mouse listeners, so selecting a radio by keyboard raises no event for them.
        offenRadio.addMouseListener(new OffenRadioMouseListener(this));

        statusGroup.add(bezahltRadio);
        bezahltRadio.setText(" bezahlt am");
        bezahltRadio.addMouseListener(new BezahltRadioMouseListener(this));

        bezahltRadio.addActionListener(new BezahltRadioActionListener(this));

        faelligBisField.setText("23.10.2012");
        faelligBisField.addKeyListener(new FaelligBisKeyListener(this));

        bezahltAmField.setText("06.09.2012");
        bezahltAmField.addFocusListener(new FocusGainedListener(this));

        faelligBisLabel.setText("fällig bis");

        // Placeholder model. initLabelsAndLists replaces it with the three translated statuses.
        statusComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Umtausch"}));
        statusComboBox.addActionListener(new PrimaryActionListener(this));

        // getResource returns null for a missing image, and the ImageIcon constructor then throws.
        // Each icon file loaded in this method must therefore be on the classpath for the panel to
        // be built.
        zoomButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/circle_grey20-14.png"))); // NOI18N
        zoomButton.addActionListener(new FaelligkeitButtonListener(this));

        // The status panel has two rows. The first holds the open radio with the status combo, the
        // due-date label, field and menu button; the second holds the paid radio with the paid
        // date. updateZahlungFields hides the due-date label, field and button for statuses other
        // than index 0.
        javax.swing.GroupLayout statusLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusLayout);
        statusLayout.setHorizontalGroup(
            statusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusLayout.createSequentialGroup()
                .addGroup(statusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(statusLayout.createSequentialGroup()
                        .addComponent(offenRadio)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(faelligBisLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(faelligBisField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(zoomButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(statusLayout.createSequentialGroup()
                        .addComponent(bezahltRadio)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bezahltAmField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        statusLayout.setVerticalGroup(
            statusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusLayout.createSequentialGroup()
                .addGroup(statusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(offenRadio)
                    .addGroup(statusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(statusComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(faelligBisField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(faelligBisLabel))
                    .addComponent(zoomButton, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(statusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bezahltRadio)
                    .addComponent(bezahltAmField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        rechnungsartLabel.setText("Rechnungsart:");

        // Placeholder entries in this and the following combos are cleared by initLabelsAndLists
        // before the real data is added.
        adresseComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Rechnungsdaten 1"}));
        adresseComboBox.addActionListener(new SecondaryActionListener(this));

        meineAdresseButton.setText("auswählen...");
        meineAdresseButton.addActionListener(new MeineAdresseButtonListener(this));

        meineAdresseLabel.setText("Meine Adresse:");

        interneNotizLabel.setText("Interne Notiz:");

        interneNotizScroll.setAutoscrolls(true);

        // Line and word wrapping keep long notes within the visible width, and the font matches
        // the text fields.
        interneNotizArea.setColumns(20);
        interneNotizArea.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        interneNotizArea.setLineWrap(true);
        interneNotizArea.setRows(5);
        interneNotizArea.setWrapStyleWord(true);
        interneNotizScroll.setViewportView(interneNotizArea);

        logoLabel.setText("Logo-Bild:");

        logoButton.setText("auswählen...");
        logoButton.addActionListener(new LogoButtonListener(this));

        logoComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        logoComboBox.addActionListener(new LogoComboListener(this));

        leistungsdatumLabel.setText("Leistungsdatum / ab: ");

        leistungBisCheckBox.setText("bis:");
        leistungBisCheckBox.setMargin(new java.awt.Insets(2, 2, 2, 0));
        leistungBisCheckBox.addActionListener(new LeistungBisCheckBoxListener(this));

        leistungAbField.setText("jTextField18");

        leistungBisField.setText("jTextField19");

        // Up to 21 invoice types are listed before the drop-down needs to scroll.
        bezeichnungComboBox.setMaximumRowCount(21);
        bezeichnungComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        bezeichnungComboBox.addActionListener(new BezeichnungComboListener(this));

        rechnungsdatumField.setText("jTextField17");

        bezeichnungButton.setText("auswählen...");
        bezeichnungButton.addActionListener(new BezeichnungButtonListener(this));

        zahlungsstatusLabel.setText("Zahlungsstatus:");

        // Left column of the header. Right-aligned labels sit beside the rows for type, number
        // with Leistung ab, date with Leistung bis, status panel, logo, address and note. The note
        // area takes the remaining height.
        javax.swing.GroupLayout dataLayout = new javax.swing.GroupLayout(dataPanel);
        dataPanel.setLayout(dataLayout);
        dataLayout.setHorizontalGroup(
            dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(rechnungsnummerLabel)
                    .addComponent(rechnungsdatumLabel)
                    .addComponent(rechnungsartLabel)
                    .addComponent(zahlungsstatusLabel)
                    .addComponent(logoLabel)
                    .addComponent(meineAdresseLabel)
                    .addComponent(interneNotizLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(dataLayout.createSequentialGroup()
                        .addComponent(adresseComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(meineAdresseButton))
                    .addComponent(statusPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, dataLayout.createSequentialGroup()
                        .addComponent(bezeichnungComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bezeichnungButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, dataLayout.createSequentialGroup()
                        .addComponent(logoComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(logoButton))
                    .addGroup(dataLayout.createSequentialGroup()
                        .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(rechnungsdatumField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                            .addComponent(rechnungsnummerField))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 94, Short.MAX_VALUE)
                        .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(leistungBisCheckBox, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(leistungsdatumLabel, javax.swing.GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(leistungBisField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 107, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(leistungAbField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 107, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(interneNotizScroll, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        dataLayout.setVerticalGroup(
            dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rechnungsartLabel)
                    .addComponent(bezeichnungComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bezeichnungButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rechnungsnummerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rechnungsnummerLabel)
                    .addComponent(leistungsdatumLabel)
                    .addComponent(leistungAbField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rechnungsdatumLabel)
                    .addComponent(leistungBisField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(leistungBisCheckBox)
                    .addComponent(rechnungsdatumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(zahlungsstatusLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(logoLabel)
                        .addComponent(logoComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(logoButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(adresseComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(meineAdresseLabel))
                    .addComponent(meineAdresseButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(dataLayout.createSequentialGroup()
                        .addComponent(interneNotizLabel)
                        .addContainerGap())
                    .addComponent(interneNotizScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
        );

        rechnungsempfaengerLabel.setText("Rechnungsempfänger:");

        kundeName1Field.setText("jTextField1");

        kundeName2Field.setText("jTextField2");

        strasseLabel.setText("Straße, Hausnummer:");

        strasseField.setText("jTextField3");

        plzOrtLabel.setText("PLZ, Ort:");

        plzField.setText("jTextField4");

        ortField.setText("jTextField5");

        landLabel.setText("Land:");

        // The combo is editable so that a country outside the list can be typed. save then passes
        // the text to ensureLandExists.
        landComboBox.setEditable(true);
        landComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Deutschland", "Österreich", "Sweiz"}));
        landComboBox.addActionListener(new NoOpActionListener(this));

        ansprechpartnerField.setText("jTextField6");

        anredeComboBox.setEditable(true);
        anredeComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{" ", "Herr", "Frau", "Dr."}));

        ansprechpartnerLabel.setText("Ansprechpartner:");

        emailField.setText("jTextField7");

        telefonField.setText("jTextField8");

        emailLabel.setText("E-Mail:");

        kundennummerField.addKeyListener(new KeyReleasedForwarder(this));

        kundeSelectButton.setText("auswählen...");
        kundeSelectButton.addActionListener(new KundeButtonListener(this));

        kundennummerLabel.setText("Kundennummer:");

        telefonLabel.setText("Telefon:");

        // Right column of the header: the customer number with its picker button, then name,
        // street, postcode with town and country. After a 30-pixel gap follow salutation with
        // contact person, e-mail and telephone.
        javax.swing.GroupLayout kundenLayout = new javax.swing.GroupLayout(kundenPanel);
        kundenPanel.setLayout(kundenLayout);
        kundenLayout.setHorizontalGroup(
            kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(kundenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(kundenLayout.createSequentialGroup()
                            .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(plzOrtLabel)
                                .addComponent(strasseLabel)
                                .addComponent(landLabel)
                                .addComponent(rechnungsempfaengerLabel))
                            .addGap(5, 5, 5))
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, kundenLayout.createSequentialGroup()
                            .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(emailLabel)
                                .addComponent(ansprechpartnerLabel)
                                .addComponent(telefonLabel))
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, kundenLayout.createSequentialGroup()
                        .addComponent(kundennummerLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(kundenLayout.createSequentialGroup()
                        .addComponent(kundennummerField, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(kundeSelectButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(telefonField)
                    .addComponent(emailField)
                    .addGroup(kundenLayout.createSequentialGroup()
                        .addComponent(anredeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ansprechpartnerField))
                    .addComponent(kundeName2Field)
                    .addComponent(kundeName1Field)
                    .addGroup(kundenLayout.createSequentialGroup()
                        .addComponent(plzField, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ortField))
                    .addComponent(strasseField)
                    .addComponent(landComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        kundenLayout.setVerticalGroup(
            kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(kundenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(kundennummerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(kundeSelectButton)
                    .addComponent(kundennummerLabel))
                .addGap(30, 30, 30)
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(kundeName1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rechnungsempfaengerLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(kundeName2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(strasseField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(strasseLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(plzField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ortField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(plzOrtLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(landComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(landLabel))
                .addGap(30, 30, 30)
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(anredeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ansprechpartnerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ansprechpartnerLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(emailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(kundenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(telefonField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(telefonLabel))
                .addGap(0, 0, 0))
        );

        // dataPanel keeps a preferred width of 650, and kundenPanel takes the remaining width.
        javax.swing.GroupLayout headerLayout = new javax.swing.GroupLayout(headerPanel);
        headerPanel.setLayout(headerLayout);
        headerLayout.setHorizontalGroup(
            headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(headerLayout.createSequentialGroup()
                .addComponent(dataPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 650, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(kundenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        headerLayout.setVerticalGroup(
            headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(headerLayout.createSequentialGroup()
                .addComponent(kundenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
            .addComponent(dataPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
        );

        contentPanel.setMaximumSize(new java.awt.Dimension(600, 32767));

        vorlageText1Area.setColumns(20);
        vorlageText1Area.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        vorlageText1Area.setLineWrap(true);
        vorlageText1Area.setRows(5);
        vorlageText1Area.setText("sehrdfsfds,\n\nsdfdsfsadfdsfasdfsadfsdaf\ndsafsdafsdafsdfsadfsdafsadfsdfasd");
        vorlageText1Area.setWrapStyleWord(true);
        vorlageText1Scroll.setViewportView(vorlageText1Area);

        textvorlageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/text24.png"))); // NOI18N
        textvorlageButton.setToolTipText("<html>Textvorlage auswählen<br />Aktuelle Textvorlage:</html>");
        textvorlageButton.addActionListener(new TextvorlageButtonListener(this));

        javax.swing.GroupLayout vorlageLayout = new javax.swing.GroupLayout(vorlagePanel);
        vorlagePanel.setLayout(vorlageLayout);
        vorlageLayout.setHorizontalGroup(
            vorlageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, vorlageLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textvorlageButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vorlageText1Scroll)
                .addContainerGap())
        );
        vorlageLayout.setVerticalGroup(
            vorlageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(vorlageText1Scroll, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(textvorlageButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Design-time model with sample rows, built with this panel. reloadPositionsTable replaces
        // it with a RechnungspositionTableModel over the invoice's positions.
        positionsTable.setModel(new EditableColumnsTableModel(
            this,
            new Object[][]{
                {"1", null, "Registrierung der Domainnamen in der Zone .ru", "2,5", null, "3.325,44 €", "3.325,44 €"},
                {"2", null, null, null, null, null, null},
                {"3", null, null, null, null, null, null},
                {"12", null, null, null, null, null, null},
                {"13", null, null, null, null, null, null},
                {"14", null, null, null, null, null, null},
                {"15", null, null, null, null, null, null},
                {"16", null, null, null, null, null, null},
                {"17", null, null, null, null, null, null},
                {"18", null, null, null, null, null, null}
            },
            new String[]{
                "Nr.", "Kennung", "Rechnungsposition", "Faktor", "Einheit", "Preis", "Betrag"
            }
        ));
        // With auto-resize off, columns keep their preferred widths, and the scroll pane scrolls
        // horizontally when they are wider than the view.
        positionsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        positionsTable.setRowHeight(20);
        // Reordering is off, so view column indexes stay equal to model indexes.
        positionsTable.getTableHeader().setReorderingAllowed(false);
        positionsTable.addMouseListener(new PositionsTableMouseListener(this));
        positionsTable.addKeyListener(new PositionsTableKeyListener(this));
        positionsScroll.setViewportView(positionsTable);
        // The guard protects the width settings against a model without columns. The widths apply
        // to this design-time model's seven columns.
        if (positionsTable.getColumnModel().getColumnCount() > 0) {
            positionsTable.getColumnModel().getColumn(0).setPreferredWidth(35);
            positionsTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            positionsTable.getColumnModel().getColumn(2).setPreferredWidth(540);
            positionsTable.getColumnModel().getColumn(3).setPreferredWidth(60);
            positionsTable.getColumnModel().getColumn(4).setPreferredWidth(120);
            positionsTable.getColumnModel().getColumn(5).setPreferredWidth(80);
            positionsTable.getColumnModel().getColumn(6).setPreferredWidth(80);
        }

        // One column of six cells, one for each position button in the order they are added.
        positionButtonPanel.setLayout(new java.awt.GridLayout(6, 1));

        addPositionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addPositionButton.setToolTipText("hinzufügen");
        addPositionButton.addActionListener(new AddPositionListener(this));
        positionButtonPanel.add(addPositionButton);

        editPositionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editPositionButton.setToolTipText("ändern");
        editPositionButton.addActionListener(new EditPositionListener(this));
        positionButtonPanel.add(editPositionButton);

        deletePositionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deletePositionButton.setToolTipText("löschen");
        deletePositionButton.addActionListener(new DeletePositionListener(this));
        positionButtonPanel.add(deletePositionButton);

        extraActionsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/note2_add24.png"))); // NOI18N
        extraActionsButton.setToolTipText("Weitere Aktionen");
        // This button has both a mouse listener and an action listener.
        // extraActionsButtonMousePressed builds and shows its menu on each press.
        extraActionsButton.addMouseListener(new ExtraActionsMouseListener(this));
        extraActionsButton.addActionListener(new ExtraActionsButtonListener(this));
        positionButtonPanel.add(extraActionsButton);

        moveUpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1uparrow 24-24.png"))); // NOI18N
        moveUpButton.setToolTipText("Rechnungsposition nach oben verschieben");
        moveUpButton.addActionListener(new MoveUpListener(this));
        positionButtonPanel.add(moveUpButton);

        moveDownButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1downarrow 24-24.png"))); // NOI18N
        moveDownButton.setToolTipText("Rechnungsposition nach unten verschieben");
        moveDownButton.addActionListener(new MoveDownListener(this));
        positionButtonPanel.add(moveDownButton);

        javax.swing.GroupLayout positionsLayout = new javax.swing.GroupLayout(positionsPanel);
        positionsPanel.setLayout(positionsLayout);
        positionsLayout.setHorizontalGroup(
            positionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, positionsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(positionButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(positionsScroll)
                .addContainerGap())
        );
        positionsLayout.setVerticalGroup(
            positionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(positionsScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(positionsLayout.createSequentialGroup()
                .addComponent(positionButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 149, Short.MAX_VALUE))
        );

        vorlageText2Scroll.setAutoscrolls(true);

        vorlageText2Area.setColumns(20);
        vorlageText2Area.setFont(javax.swing.UIManager.getDefaults().getFont("TextField.font"));
        vorlageText2Area.setLineWrap(true);
        vorlageText2Area.setRows(5);
        vorlageText2Area.setText("adsfdsfsadf\ndsfsadfdsfsd\nsdafsdafdsaf\nsdfasdfsdfsdafsdafadsfsd");
        vorlageText2Area.setWrapStyleWord(true);
        vorlageText2Scroll.setViewportView(vorlageText2Area);

        statusInfoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zoom5.png"))); // NOI18N
        statusInfoButton.setToolTipText("Text im neuen Fenster öffnen");
        statusInfoButton.addActionListener(new TextZoomListener(this));

        javax.swing.GroupLayout vorlageTextLayout = new javax.swing.GroupLayout(vorlageTextPanel);
        vorlageTextPanel.setLayout(vorlageTextLayout);
        vorlageTextLayout.setHorizontalGroup(
            vorlageTextLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, vorlageTextLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusInfoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vorlageText2Scroll)
                .addContainerGap())
        );
        vorlageTextLayout.setVerticalGroup(
            vorlageTextLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(vorlageText2Scroll, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(statusInfoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        javax.swing.GroupLayout contentLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(positionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(vorlageTextPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(vorlagePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                .addComponent(vorlagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(positionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vorlageTextPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Three equal columns, filled below in this order: the sums, the payment data, and the
        // footer with the Geldkonto.
        columnsPanel.setLayout(new java.awt.GridLayout(1, 3));

        placeholderTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][]{
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[]{
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        placeholderScroll.setViewportView(placeholderTable);

        nettoLabel.setText("Netto-Betrag:");

        bruttoLabel.setText("Brutto-Betrag:");

        // The sum fields are read-only. The constructor and recalculateTotals write them, and save
        // and collectErrors parse their text back.
        nettoField.setEditable(false);
        nettoField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        bruttoField.setEditable(false);
        bruttoField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        umsatzsteuerLabel.setText("Umsatzsteuer:");

        mwstField.setEditable(false);
        mwstField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        mwstField.setText("34.565,56");

        // The rate combo is editable, so its text may be only partly typed. recalculateTotals
        // drops a trailing comma and skips an empty text.
        mwstSatzComboBox.setEditable(true);
        mwstSatzComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"90,00", "7", "00", "10", "70", "19", "00"}));
        mwstSatzComboBox.addActionListener(new MwstSatzComboListener(this));

        prozentLabel.setText("%");

        euroLabelNetto.setText("€");

        euroLabelMwst.setText("€");

        euroLabelBrutto.setText("€");

        javax.swing.GroupLayout summenLayout = new javax.swing.GroupLayout(summenPanel);
        summenPanel.setLayout(summenLayout);
        summenLayout.setHorizontalGroup(
            summenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, summenLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(summenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addGroup(summenLayout.createSequentialGroup()
                        .addComponent(bruttoLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(bruttoField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, summenLayout.createSequentialGroup()
                        .addGroup(summenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(summenLayout.createSequentialGroup()
                                .addComponent(umsatzsteuerLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mwstSatzComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(prozentLabel))
                            .addComponent(nettoLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(summenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(nettoField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(mwstField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(summenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(euroLabelNetto)
                    .addComponent(euroLabelMwst)
                    .addComponent(euroLabelBrutto))
                .addContainerGap())
        );
        summenLayout.setVerticalGroup(
            summenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(summenLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(summenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nettoLabel)
                    .addComponent(nettoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(euroLabelNetto))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(summenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(umsatzsteuerLabel)
                    .addComponent(mwstSatzComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(prozentLabel)
                    .addComponent(mwstField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(euroLabelMwst))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(summenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bruttoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(euroLabelBrutto)
                    .addComponent(bruttoLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout summenContainerLayout = new javax.swing.GroupLayout(summenContainer);
        summenContainer.setLayout(summenContainerLayout);
        summenContainerLayout.setHorizontalGroup(
            summenContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, summenContainerLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(summenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(37, 37, 37))
        );
        summenContainerLayout.setVerticalGroup(
            summenContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(summenContainerLayout.createSequentialGroup()
                .addComponent(summenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        columnsPanel.add(summenContainer);

        zahlungsmethodeComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Überweisung"}));
        // The prototype value fixes the combo's preferred width regardless of how long its entries
        // are.
        zahlungsmethodeComboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXX");
        zahlungsmethodeComboBox.addActionListener(new ZahlungsmethodeComboListener(this));

        zahlungsmethodeFolderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        zahlungsmethodeFolderButton.addActionListener(new ZahlungsmethodeButtonListener(this));

        zahlungsmethodeLabel.setText("Zahlungsmethode:");

        bankdatenLabel.setText("Bankdaten:");

        bankdatenComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        bankdatenComboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXX");
        bankdatenComboBox.addActionListener(new BankdatenComboListener(this));

        bankdatenFolderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        bankdatenFolderButton.addActionListener(new BankdatenButtonListener(this));

        verwendungszweckField.setText("jTextField11");

        verwendungszweckLabel.setText("Verwendungszweck:");

        javax.swing.GroupLayout zahlungLayout = new javax.swing.GroupLayout(zahlungPanel);
        zahlungPanel.setLayout(zahlungLayout);
        zahlungLayout.setHorizontalGroup(
            zahlungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zahlungLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(zahlungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(zahlungLayout.createSequentialGroup()
                        .addComponent(zahlungsmethodeComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(zahlungsmethodeFolderButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, zahlungLayout.createSequentialGroup()
                        .addComponent(bankdatenLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(bankdatenComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bankdatenFolderButton))
                    .addGroup(zahlungLayout.createSequentialGroup()
                        .addComponent(zahlungsmethodeLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(zahlungLayout.createSequentialGroup()
                        .addComponent(verwendungszweckLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(verwendungszweckField, javax.swing.GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)))
                .addContainerGap())
        );
        zahlungLayout.setVerticalGroup(
            zahlungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zahlungLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(zahlungsmethodeLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(zahlungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(zahlungsmethodeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(zahlungsmethodeFolderButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(zahlungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(bankdatenFolderButton, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(zahlungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(bankdatenLabel)
                        .addComponent(bankdatenComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(zahlungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(verwendungszweckLabel)
                    .addComponent(verwendungszweckField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout zahlungContainerLayout = new javax.swing.GroupLayout(zahlungContainer);
        zahlungContainer.setLayout(zahlungContainerLayout);
        zahlungContainerLayout.setHorizontalGroup(
            zahlungContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zahlungContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(zahlungPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        zahlungContainerLayout.setVerticalGroup(
            zahlungContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zahlungContainerLayout.createSequentialGroup()
                .addComponent(zahlungPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        columnsPanel.add(zahlungContainer);

        fusszeileLabel.setText("Fußzeile:");

        footerComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Standart Footer 1"}));
        footerComboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXX");
        footerComboBox.addActionListener(new FooterComboListener(this));

        geldkontoComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        geldkontoComboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXX");
        geldkontoComboBox.addActionListener(new GeldkontoComboListener(this));

        geldkontoLabel.setText("Geldkonto:");

        geldkontoFolderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        geldkontoFolderButton.addActionListener(new GeldkontoButtonListener(this));

        footerFolderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        footerFolderButton.addActionListener(new FooterButtonListener(this));

        javax.swing.GroupLayout footerLayout = new javax.swing.GroupLayout(footerPanel);
        footerPanel.setLayout(footerLayout);
        footerLayout.setHorizontalGroup(
            footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(footerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(footerLayout.createSequentialGroup()
                        .addComponent(footerComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(footerFolderButton))
                    .addGroup(footerLayout.createSequentialGroup()
                        .addComponent(fusszeileLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(footerLayout.createSequentialGroup()
                        .addComponent(geldkontoLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(geldkontoComboBox, 0, 249, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(geldkontoFolderButton)))
                .addContainerGap())
        );
        footerLayout.setVerticalGroup(
            footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(footerLayout.createSequentialGroup()
                .addComponent(fusszeileLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(footerComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(footerFolderButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(geldkontoFolderButton, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(geldkontoComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(geldkontoLabel)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout footerContainerLayout = new javax.swing.GroupLayout(footerContainer);
        footerContainer.setLayout(footerContainerLayout);
        footerContainerLayout.setHorizontalGroup(
            footerContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(footerContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(footerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        footerContainerLayout.setVerticalGroup(
            footerContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(footerContainerLayout.createSequentialGroup()
                .addComponent(footerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 35, Short.MAX_VALUE))
        );

        columnsPanel.add(footerContainer);

        // The panel stacks the header, the content and the three bottom columns. Only the content
        // part grows vertically.
        javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(headerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(columnsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 1335, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addComponent(headerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(columnsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Informiert den Parent, dass die Rechnung bearbeitet wurde.
     */
    final void notifyParent() {
        // This check keeps events raised during construction from marking the invoice as changed.
        // onAction(0) calls enableSave without it.
        if (ready) {
            parentListener.enableSave();
        }
    }

    /**
     * Öffnet den Kundendialog.
     */
    public final void openKundeDialog() {
        // The dialog receives the current customer number to preselect. The chosen KundeDto comes
        // back through accept.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new CustomerPanel2(appContext, kundennummerField.getText()), this);
        dialog.setVisible(true);
    }

    /**
     * Öffnet den Positionsdialog.
     */
    public final void openPositionDialog() {
        // The dialog is owned by the main frame and receives this panel. onPosition is the method
        // through which a new position enters the invoice.
        PositionDialog dialog = new PositionDialog(appContext.getMainFrame(), appContext, this);
        dialog.setVisible(true);
    }

    /**
     * Öffnet den Editierdialog für die ausgewählte Position.
     */
    final void editSelectedPosition() {
        // Only a single selected row opens the dialog; zero or several rows do nothing. The row
        // index is used directly as the list index, because the table model wraps the list in
        // order and this class installs no row sorter.
        int[] rows = positionsTable.getSelectedRows();
        if (rows.length != 1) {
            return;
        }
        final RechnungspositionDto position = rechnung.getRechnungsPositionen().get(rows[0]);
        // The dialog receives the object held in the invoice's list, not a clone as in onPosition.
        PositionEditDialog dialog = new PositionEditDialog(appContext, position, this);
        dialog.setVisible(true);
    }

    /**
     * Übernimmt ein ausgewähltes Objekt in die Rechnung.
     *
     * @param objekt Objekt.
     */
    @Override
    public final void accept(Object objekt) {
        // The first matching type decides which branch runs. An object of any other type, or null,
        // is ignored.
        if (objekt instanceof RechnungsbezeichnungDto) {
            RechnungsbezeichnungDto rechnungsbezeichnung = (RechnungsbezeichnungDto) objekt;
            // A chosen invoice type only selects the combo and rebuilds the table for its columns.
            // rechnung itself takes the type name in save.
            Helpers.selectOrAddItem(rechnungsbezeichnung.getBezeichnung(), bezeichnungComboBox);
            reloadPositionsTable();
        } else if (objekt instanceof MeineAdresseDto) {
            applyMeineAdresse((MeineAdresseDto) objekt);
        } else if (objekt instanceof LogoDto) {
            applyLogo((LogoDto) objekt);
        } else if (objekt instanceof KundeDto) {
            applyKunde((KundeDto) objekt);
        } else if (objekt instanceof TextvorlageDto) {
            applyTextvorlage((TextvorlageDto) objekt);
        } else if (objekt instanceof ZahlungsmethodeDto) {
            applyZahlungsmethode((ZahlungsmethodeDto) objekt);
        } else if (objekt instanceof BankdatenDto) {
            applyBankdaten((BankdatenDto) objekt);
        } else if (objekt instanceof FooterDto) {
            applyFooter((FooterDto) objekt);
        } else if (objekt instanceof GeldkontoDto) {
            applyGeldkonto((GeldkontoDto) objekt);
        } else if (objekt instanceof RpgruppeDto) {
            // Alle Positionen der Gruppe an die Rechnung anhängen
            RpgruppeDto gruppe = (RpgruppeDto) objekt;
            // Each group position goes through onPosition, so every one is cloned and appended.
            // Totals, table and parent notification run once per position, so a group of three
            // recalculates three times.
            final List<RechnungspositionDto> positionen = gruppe.getListe();
            for (RechnungspositionDto position : positionen) {
                onPosition(position);
            }
        } else if (objekt instanceof RabattDto) {
            RabattDto rabatt = (RabattDto) objekt;
            TmBetrag summe = new TmBetrag();
            // Typ 0 is a fixed amount taken from getBetrag. Any other typ is a percentage of the
            // current position sum: the sum times the percentage, divided by 100. Positions of 100
            // and 50 with a percentage of 10 give 150 times 10 over 100, which is 15.
            if (rabatt.getTyp() == 0) // Festpreis
            {
                summe = TmBetrag.parseDbToTmbetrag_OhneException(rabatt.getBetrag());
            } else { // prozentual
                try {
                    // If summing or scaling throws, showFailure is called, and the method
                    // continues with the value summe held at that point.
                    for (RechnungspositionDto position : rechnung.getRechnungsPositionen()) {
                        summe = summe.plus(position.getSumme());
                    }
                    summe = summe.multiplizieren(TmBetrag.parseDbToTmbetrag_OhneException(rabatt.getProzent()));
                    summe = summe.dividieren(100L);
                } catch (Exception ex) {
                    appContext.showFailure();
                }
            }

            // 2.) Erzeuge Summe mit negativem Vorzeichen
            try {
                // The discount is entered as a negative amount, so 15 becomes -15 and lowers the
                // total like any other position.
                summe = summe.multiplizieren(-1L);
            } catch (Exception ex) {
            }

            // 3.) Frage den Nutzer, ob dieser Rabatt abgezogen werden soll
            String nachfrage = appContext.translateId(459) + "\n";
            // The question shows a translated heading, the discount name and the negated amount
            // with the currency symbol. Any answer but Yes drops the discount and leaves the
            // invoice unchanged.
            nachfrage += appContext.translateId(8) + ": " + rabatt.getBezeichnung() + "\n";
            nachfrage += appContext.translateId(53) + ": " + summe.getTmbetragToGui(appContext) + " " + appContext.getCurrencySymbol();
            final int wahl = JOptionPane.showConfirmDialog(null, nachfrage, appContext.translateId(60), JOptionPane.YES_NO_OPTION);

            // Nutzer will keine Änderungen => Abbrechen
            if (wahl != JOptionPane.YES_OPTION) {
                return;
            }

            // 4.) Generiere eine Rechnungsposition und trage den Rabatt ein
            RechnungspositionDto position = new RechnungspositionDto();
            // The discount becomes an ordinary position with factor 1, and with price and sum
            // equal to the negative amount. Its value is fixed at this moment; later changes to
            // other positions do not recompute it.
            position.setName(rabatt.getBezeichnung());
            position.setFaktor(new TmBetrag(1L));
            position.setPreis(summe);
            position.setSumme(summe);

            // 5.) Position wie eine neu angelegte Position übernehmen
            onPosition(position);
        }
    }

    /**
     * Überträgt die Meine-Adresse in die Rechnung.
     *
     * @param adresse Adresse.
     */
    private void applyMeineAdresse(MeineAdresseDto adresse) {
        // Unlike save, this writes the address name and all ten lines into rechnung immediately,
        // then selects the name in the combo.
        rechnung.setRh(adresse.getAdressName());
        rechnung.setRHzeile0(adresse.getZeile0());
        rechnung.setRHzeile1(adresse.getZeile1());
        rechnung.setRHzeile2(adresse.getZeile2());
        rechnung.setRHzeile3(adresse.getZeile3());
        rechnung.setRHzeile4(adresse.getZeile4());
        rechnung.setRHzeile5(adresse.getZeile5());
        rechnung.setRHzeile6(adresse.getZeile6());
        rechnung.setRHzeile7(adresse.getZeile7());
        rechnung.setRHzeile8(adresse.getZeile8());
        rechnung.setRHzeile9(adresse.getZeile9());
        Helpers.selectOrAddItem(rechnung.getRh(), adresseComboBox);
        notifyParent();
    }

    /**
     * Überträgt das Logo in die Rechnung.
     *
     * @param logo Logo.
     */
    private void applyLogo(LogoDto logo) {
        // save reads no logo field, so within this class this method is the only place that writes
        // the logo name and path into the invoice.
        rechnung.setLogoName(logo.getName());
        rechnung.setLogoPfad(logo.getPfadDatabox());
        Helpers.selectOrAddItem(rechnung.getLogoName(), logoComboBox);
        notifyParent();
    }

    /**
     * Überträgt den Kunden in die Rechnung.
     *
     * @param kunde Kunde.
     */
    private void applyKunde(KundeDto kunde) {
        // All eleven customer values are written to the invoice first. The fields are then
        // refilled from the invoice, so form and invoice show the same values.
        rechnung.setKundennummer(kunde.getKundennr());
        rechnung.setKundenName1(kunde.getEmpfaenger1());
        rechnung.setKundenName2(kunde.getEmpfaenger2());
        rechnung.setKundenStrasse(kunde.getStrasse());
        rechnung.setKundenPlz(kunde.getPlz());
        rechnung.setKundenOrt(kunde.getOrt());
        rechnung.setKundenLand(kunde.getLand());
        rechnung.setKundenAnrede(kunde.getKundenAnrede());
        rechnung.setKundenAnsprechpartner(kunde.getKundenAnsprechpartner());
        rechnung.setKundenMail(kunde.getKundenMail());
        rechnung.setKundenTelefon(kunde.getKundenTelefon());

        // setText raises no key event, so refilling the number field does not run
        // kundennummerFieldKeyReleased again.
        kundennummerField.setText(rechnung.getKundennummer());
        kundeName1Field.setText(rechnung.getKundenName1());
        kundeName2Field.setText(rechnung.getKundenName2());
        strasseField.setText(rechnung.getKundenStrasse());
        plzField.setText(rechnung.getKundenPlz());
        ortField.setText(rechnung.getKundenOrt());
        Helpers.selectOrAddItem(rechnung.getKundenLand(), landComboBox);
        Helpers.selectOrAddItem(rechnung.getKundenAnrede(), anredeComboBox);
        ansprechpartnerField.setText(rechnung.getKundenAnsprechpartner());
        emailField.setText(rechnung.getKundenMail());
        telefonField.setText(rechnung.getKundenTelefon());
        notifyParent();
    }

    /**
     * Überträgt die Textvorlage in die Rechnung.
     *
     * @param vorlage Vorlage.
     */
    private void applyTextvorlage(TextvorlageDto vorlage) {
        // The tooltip is built the same way as in the constructor, now with the new template's
        // name.
        String tiptext = "<html>" + appContext.translateId(211);
        tiptext += "<br />";
        tiptext += appContext.translateId(212) + ": ";
        tiptext += vorlage.getName() + "</html>";
        textvorlageButton.setToolTipText(tiptext);

        // The template name and both texts replace whatever the user typed into the areas. save
        // later stores the area texts trimmed.
        rechnung.setVorlage(vorlage.getName());
        rechnung.setVorlageText1(vorlage.getText1());
        rechnung.setVorlageText2(vorlage.getText2());
        vorlageName = rechnung.getVorlage();
        vorlageText1Area.setText(rechnung.getVorlageText1());
        vorlageText2Area.setText(rechnung.getVorlageText2());
        vorlageText1Area.setCaretPosition(0);
        vorlageText2Area.setCaretPosition(0);

        // Änderungen sichtbar machen
        notifyParent();
    }

    /**
     * Überträgt die Zahlungsmethode in die Rechnung.
     *
     * @param zm Zahlungsmethode.
     */
    private void applyZahlungsmethode(ZahlungsmethodeDto zm) {
        // Besides the name, the MitBankdaten flag of the method is copied.
        rechnung.setZahlungsmethode(zm.getName());
        rechnung.setZahlungsmethodeMitBankdaten(zm.getIsMitBankdaten());
        Helpers.selectOrAddItem(rechnung.getZahlungsmethode(), zahlungsmethodeComboBox);
        notifyParent();
    }

    /**
     * Überträgt die Bankdaten in die Rechnung.
     *
     * @param bd Bankdaten.
     */
    private void applyBankdaten(BankdatenDto bd) {
        // The holder, account, BLZ and bank name are copied along with the name.
        rechnung.setBankdaten(bd.getName());
        rechnung.setBankdatenInhaber(bd.getEmpfaenger());
        rechnung.setBankdatenKonto(bd.getKonto());
        rechnung.setBankdatenBlz(bd.getBlz());
        rechnung.setBankdatenBank((bd.getBank()));
        Helpers.selectOrAddItem(rechnung.getBankdaten(), bankdatenComboBox);
        notifyParent();
    }

    /**
     * Überträgt den Footer in die Rechnung.
     *
     * @param f Footer.
     */
    private void applyFooter(FooterDto f) {
        // The column count and all four column texts are copied along with the name.
        rechnung.setFooter(f.getName());
        rechnung.setFooterColAnz(f.getAnz());
        rechnung.setFooterCol1(f.getCol1());
        rechnung.setFooterCol2(f.getCol2());
        rechnung.setFooterCol3(f.getCol3());
        rechnung.setFooterCol4(f.getCol4());
        Helpers.selectOrAddItem(rechnung.getFooter(), footerComboBox);
        notifyParent();
    }

    /**
     * Überträgt das Geldkonto in die Rechnung.
     *
     * @param gk Geldkonto.
     */
    private void applyGeldkonto(GeldkontoDto gk) {
        // For the Geldkonto, only the name is stored in the invoice.
        rechnung.setGeldkonto(gk.getName());
        Helpers.selectOrAddItem(rechnung.getGeldkonto(), geldkontoComboBox);
        notifyParent();
    }

    /**
     * Überträgt eine Position in die Rechnung.
     *
     * @param position Position.
     */
    @Override
    public final void onPosition(RechnungspositionDto position) {
        // The position is cloned before it is appended, so the caller's object stays separate from
        // the invoice's list, and the new row always lands at the end. reloadPositionsTable then
        // clears the selection and disables the row buttons.
        RechnungspositionDto clon = position.clone();
        rechnung.getRechnungsPositionen().add(clon);
        recalculateTotals();
        reloadPositionsTable();
        notifyParent();
    }

    /**
     * Berechnet alle Summen neu.
     */
    final void recalculateTotals() {
        // The net sum is the sum of every position's getSumme. If adding fails or the rate text
        // cannot be parsed, the error is logged and a dialog shown, and the stored and shown
        // totals stay unchanged.
        TmBetrag netto = new TmBetrag();
        TmBetrag ustSatz;

        try {
            for (RechnungspositionDto position : rechnung.getRechnungsPositionen()) {
                netto = netto.plus(position.getSumme());
            }
            String ustTemp = Helpers.getComboText(mwstSatzComboBox);
            // A rate typed as far as its decimal comma, such as "2,", is cut to "2" before
            // parsing. A lone "," is not longer than 1, so it is parsed as it is.
            if (ustTemp.length() > 1 && ustTemp.substring(ustTemp.length() - 1).equals(",")) { //"2,"
                ustTemp = ustTemp.substring(0, ustTemp.length() - 1); // => "2"
            }
            // An empty rate text returns without a message and leaves the totals as they were.
            if (ustTemp.isEmpty()) {
                return;
            }
            ustSatz = TmBetrag.getGuiToTmbetrag(appContext, ustTemp);
        } catch (Exception ex) {
            Logger.getLogger(RechnungEditPanel.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, appContext.translateId(460),
                    appContext.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        try {
            // The same position sum goes to computeFromNetto or to computeFromBrutto, depending on
            // the Preisenart setting. Those methods decide how net, VAT and gross are derived from
            // it.
            if (appContext.getSettings().getPreisenart().equals("NETTO")) {
                RechnungStore.computeFromNetto(rechnung, netto, ustSatz);
            } else {
                RechnungStore.computeFromBrutto(rechnung, netto, ustSatz);
            }

            // Die Rechnungen in CHF müssen auf 5 Cent genau gerundet werden
            if (appContext.getSettings().getWaehrung().equals("CHF")) {
                // Only the gross amount is rounded; net and VAT keep their computed values.
                rechnung.getBetragBrutto().runden5Cent();
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, appContext.translateId(461),
                    appContext.translateId(29), JOptionPane.ERROR_MESSAGE);
        }

        // The fields are refreshed even after the second error dialog, and show whatever amounts
        // rechnung holds at that point.
        nettoField.setText(rechnung.getBetragNetto().getTmbetragToGui(appContext));
        mwstField.setText(rechnung.getBetragMwst().getTmbetragToGui(appContext));
        bruttoField.setText(rechnung.getBetragBrutto().getTmbetragToGui(appContext));
    }

    /**
     * Lädt die Positionen erneut in die Tabelle.
     */
    final void reloadPositionsTable() {
        // The invoice type is chosen as in onAction(1) and bezeichnungComboBoxActionPerformed: an
        // exact name match wins and ends the scan, otherwise the last standard entry met is used.
        // For [A standard, B, C standard], combo text B gives B and text X gives C. With no match
        // and no standard entry, showFailure runs and the old table stays.
        RechnungsbezeichnungDto selectedBezeichnung = null;

        List<RechnungsbezeichnungDto> bezeichnungen = appContext.getDatabase().getKundeService().getEntries();
        for (RechnungsbezeichnungDto pBezeichnung : bezeichnungen) {
            RechnungsbezeichnungDto bezeichnung = pBezeichnung;
            if (bezeichnung.getBezeichnung().equals(Helpers.getComboText(bezeichnungComboBox))) {
                selectedBezeichnung = pBezeichnung;
                break;
            } else if (bezeichnung.isStandard()) {
                selectedBezeichnung = pBezeichnung;
            }
        }
        if (selectedBezeichnung == null) {
            appContext.showFailure();
            return;
        }

        // A new model is built on every call over the invoice's live list. Changes to that list
        // therefore appear in the table only after this method runs.
        RechnungspositionTableModel model = new RechnungspositionTableModel(appContext, rechnung.getRechnungsPositionen(), selectedBezeichnung);
        positionsTable.setModel(model);
        // Spalteneinstellungen der Rechnungsbezeichnung anwenden
        RechnungspositionTableModel.applyColumnSettings(positionsTable, selectedBezeichnung);
        // Listener setzen
        MouseListener[] listeners = positionsTable.getTableHeader().getMouseListeners();
        // Old ColumnWidthListener instances are removed before one for the current type is added,
        // so repeated reloads leave exactly one on the header.
        for (MouseListener listener : listeners) {
            if (listener instanceof ColumnWidthListener) {
                positionsTable.getTableHeader().removeMouseListener(listener);
            }
        }
        positionsTable.getTableHeader().addMouseListener(new ColumnWidthListener(appContext, selectedBezeichnung));

        // Je nach Selektion edit- und löschbar schalten
        deletePositionButton.setEnabled(false);
        moveUpButton.setEnabled(false);
        moveDownButton.setEnabled(false);
        // setModel clears the table selection, which is why all row buttons start disabled. The
        // popup keeps its old item states until buildPositionsPopup runs again.
        editPositionButton.setEnabled(false);
    }

    /**
     * Berechnet die Summen neu, lädt die Tabelle und stellt die Selektion
     * wieder her.
     */
    @Override
    public final void onComplete() {
        // Totals are recomputed before the table is rebuilt. The first selected row is read before
        // reloadPositionsTable clears the selection. At least one row must be selected when this
        // runs, because indices[0] is read without a check.
        recalculateTotals();

        int[] indices = positionsTable.getSelectedRows();
        int index = indices[0];
        reloadPositionsTable();

        // Delete and edit come back on for the restored row. The move buttons stay disabled until
        // positionsTableMouseClicked runs again.
        deletePositionButton.setEnabled(true);
        editPositionButton.setEnabled(true);
        // Erzeuge Focus
        positionsTable.requestFocus();
        // Selecting the former index again keeps the same position highlighted, because this path
        // does not change the order of the list.
        positionsTable.setRowSelectionInterval(index, index);

        notifyParent();
    }

    /**
     * Je nach Auswahl im Status-ComboBox die Textfelder anpassen.
     */
    final void updateZahlungFields() {
        // Check, ob irgendwas ausgewählt ist...
        if (statusComboBox.getSelectedItem() == null) {
            // With a null selection, for example while the combo is empty, the row is left as it
            // is.
            return;
        }
        // Index 0 (offen) is the only status with a due date, so the label, field and menu button
        // are shown for it and hidden for the others.
        if (statusComboBox.getSelectedIndex() == 0) // offen
        {
            faelligBisLabel.setVisible(true);
            faelligBisField.setVisible(true);
            zoomButton.setVisible(true);
        } else {
            faelligBisLabel.setVisible(false);
            faelligBisField.setVisible(false);
            zoomButton.setVisible(false);
        }
        if (ready) {
            notifyParent();
        }
    }

    @Override
    public final boolean isReady() {
        // Reports the same flag that notifyParent checks. It is false during construction and
        // briefly inside bezahltAmFieldFocusGained.
        return ready;
    }

    /**
     * Liefert den Vorlage-Text.
     */
    public final JTextArea getVorlageText1Area() {
        // Returns the live component, not its text, so a caller can read and replace the text
        // directly.
        return this.vorlageText1Area;
    }

    /**
     * Liefert den Vorlage2-Text.
     */
    public final JTextArea getVorlageText2Area() {
        return this.vorlageText2Area;
    }

    @Override
    public final void onAction(int id) {
        // Id 0 enables saving without looking at ready, unlike notifyParent.
        if (id == 0) {
            parentListener.enableSave();
        } else if (id == 1) // Aktualisiere Verwendungszweck via Bezeichnung
        {
            // The type is chosen exactly as in reloadPositionsTable. With no match and no standard
            // entry, showFailure runs and the Verwendungszweck field keeps its text.
            RechnungsbezeichnungDto selectedBezeichnung = null;
            List<RechnungsbezeichnungDto> bezeichnungen = appContext.getDatabase().getKundeService().getEntries();
            for (RechnungsbezeichnungDto pBezeichnung : bezeichnungen) {
                RechnungsbezeichnungDto bezeichnung = pBezeichnung;
                if (bezeichnung.getBezeichnung().equals(Helpers.getComboText(bezeichnungComboBox))) {
                    selectedBezeichnung = pBezeichnung;
                    break;
                } else if (bezeichnung.isStandard()) {
                    selectedBezeichnung = pBezeichnung;
                }
            }
            if (selectedBezeichnung == null) {
                appContext.showFailure();
                return;
            }

            // &1 = Rechnungsnummer, &2 = Rechnungsdatum
            String verwendungszweck = selectedBezeichnung.getVerwendungszweck();
            // The untrimmed field texts are inserted, so a pattern "Rechnung &1" with number R-17
            // becomes "Rechnung R-17". The type's stored pattern is not changed, so each call
            // starts again from the pattern.
            verwendungszweck = verwendungszweck.replaceAll("&1", rechnungsnummerField.getText());
            verwendungszweck = verwendungszweck.replaceAll("&2", rechnungsdatumField.getText());
            verwendungszweckField.setText(verwendungszweck);
        } else if (id == 2) // Kundennummer generieren
        {
            // Aktiviert, wenn die Kundennummer leer gewesen sein sollte...
            if (kundennummerField.getText().isEmpty()) {
                // A number is drawn from nextCustomerNumber only when the field is completely
                // empty. A field holding only spaces keeps them.
                String nummer = appContext.nextCustomerNumber();
                this.kundennummerField.setText(nummer);
            }
        } else if (id == 3) // Berechne Totale neu
        {
            recalculateTotals();
        }
    }

    /**
     * Baut das Positions-Popup-Menü.
     */
    final void buildPositionsPopup() {
        // A new menu is built on every call and replaces the previous one through
        // setComponentPopupMenu.
        JPopupMenu menu = new JPopupMenu();

        // Item labels reuse the button tooltips, so the menu shows the translated texts set in
        // initLabelsAndLists.
        this.editMenuItem = new JMenuItem(editPositionButton.getToolTipText());
        editMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editMenuItem.addActionListener(new EditMenuItemListener(this));
        if (editPositionButton.isEnabled() == false) {
            editMenuItem.setEnabled(false);
        }
        menu.add(editMenuItem);

        this.deleteMenuItem = new JMenuItem(deletePositionButton.getToolTipText());
        deleteMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteMenuItem.addActionListener(new DeleteMenuItemListener(this));
        if (deletePositionButton.isEnabled() == false) {
            deleteMenuItem.setEnabled(false);
        }

        menu.add(deleteMenuItem);

        copyMenuItem = new JMenuItem(appContext.translateId(216));
        copyMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/copy 24-24.png")));
        copyMenuItem.addActionListener(new CopyMenuItemListener(this));
        // Copy is enabled when any row is selected, while copySelectedPosition itself acts only
        // when exactly one row is selected.
        if (this.positionsTable.getSelectedRows().length == 0) {
            copyMenuItem.setEnabled(false);
        }
        menu.add(copyMenuItem);

        moveUpMenuItem = new JMenuItem(moveUpButton.getToolTipText());
        moveUpMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1uparrow 24-24.png")));
        moveUpMenuItem.addActionListener(new MoveUpMenuItemListener(this));
        if (moveUpButton.isEnabled() == false) {
            moveUpMenuItem.setEnabled(false);
        }
        menu.add(moveUpMenuItem);

        moveDownMenuItem = new JMenuItem(moveDownButton.getToolTipText());
        moveDownMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/1downarrow 24-24.png")));
        moveDownMenuItem.addActionListener(new MoveDownMenuItemListener(this));
        if (moveDownButton.isEnabled() == false) {
            moveDownMenuItem.setEnabled(false);
        }
        menu.add(moveDownMenuItem);

        positionsTable.setComponentPopupMenu(menu);
    }

    /**
     * Liefert die Rechnungsnummer.
     */
    public final String getRechnungsnummer() {
        // Trimmed the same way that save stores the number.
        return rechnungsnummerField.getText().trim();
    }

    /**
     * Passt die Buttons an die Selektion der Tabelle an; ein Doppelklick
     * öffnet die Position zum Bearbeiten. Wird auch ohne Event aufgerufen.
     */
    final void positionsTableMouseClicked(MouseEvent evt) {
        // Edit needs exactly one selected row; move up needs that row not to be the first, and
        // move down not to be the last. In a three-row table with row 0 selected, edit, delete and
        // move down are enabled and move up is not. With rows 0 and 2 selected, delete is enabled,
        // and edit and both moves are disabled.
        int[] selectedRows = positionsTable.getSelectedRows();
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
        // A null event skips the double-click check, which is what allows calls without a mouse
        // event.
        if (evt != null && evt.getClickCount() == 2) {
            editSelectedPosition();
        }
        // The popup is rebuilt last, so its items copy the button states just set.
        buildPositionsPopup();
    }

    final void offenRadioMouseClicked(MouseEvent evt) {
        // Switching to open clears the paid date, so collectErrors and save see no payment date
        // for an open invoice.
        bezahltAmField.setText("");
        notifyParent();
    }

    final void bezahltRadioMouseClicked(MouseEvent evt) {
        // Switching to paid fills in today's date from formatToday and replaces any date typed
        // before.
        bezahltAmField.setText(InvoiceHtmlBuilder.formatToday(appContext));
        notifyParent();
    }

    final void bezahltAmFieldFocusGained(FocusEvent evt) {
        // ready is lowered around the radio change, so handlers guarded by ready ignore it.
        // Focusing the field alone therefore does not count as an edit.
        ready = false;
        bezahltRadio.setSelected(true);
        ready = true;
    }

    final void statusComboBoxActionPerformed(ActionEvent evt) {
        // Any choice in the status combo selects the open radio, because every combo status
        // belongs to the open row. The due-date row is then shown or hidden.
        offenRadio.setSelected(true);
        updateZahlungFields();
    }

    final void adresseComboBoxActionPerformed(ActionEvent evt) {
        // Before the constructor finishes, ready is false and nothing happens, so filling and
        // selecting the combo while loading does not rewrite the invoice's address. A name with no
        // matching entry is ignored.
        if (ready) {
            String name = adresseComboBox.getSelectedItem().toString();
            MeineAdresseDto adresse = appContext.getDatabase().getSettingsService().findByAdressName(name);
            if (adresse != null) {
                applyMeineAdresse(adresse);
            }
        }
    }

    final void meineAdresseButtonActionPerformed(ActionEvent evt) {
        // The picker preselects the name shown and receives this panel. accept handles the
        // MeineAdresseDto the picker returns.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new AddressPanel(appContext, adresseComboBox.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    final void logoButtonActionPerformed(ActionEvent evt) {
        // Same picker pattern as for the address. A returned LogoDto reaches applyLogo through
        // accept.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new LogoPanel(appContext, logoComboBox.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    final void logoComboBoxActionPerformed(ActionEvent evt) {
        // Same ready guard and name lookup as the address combo. An unknown name changes nothing.
        if (ready) {
            String name = logoComboBox.getSelectedItem().toString();
            LogoDto logo = appContext.getDatabase().getArtikelService().findByName(name);
            if (logo != null) {
                applyLogo(logo);
            }
        }
    }

    final void leistungBisCheckBoxActionPerformed(ActionEvent evt) {
        // Ticking makes the field editable and moves the focus there. Unticking makes it read-only
        // and empties it, so save then passes an empty text to formatDateOrEmpty.
        if (leistungBisCheckBox.isSelected()) {
            leistungBisField.setEditable(true);
            leistungBisField.requestFocus();
            return;
        }
        leistungBisField.setEditable(false);
        leistungBisField.setText("");
    }

    /**
     * Übernimmt Adresse, Textvorlage und Fußzeile der gewählten
     * Rechnungsbezeichnung (sonst die Standardwerte).
     */
    final void bezeichnungComboBoxActionPerformed(ActionEvent evt) {
        if (ready) {
            // The type is chosen as in reloadPositionsTable. Without a match or a standard entry,
            // only showFailure runs.
            RechnungsbezeichnungDto selectedBezeichnung = null;
            List<RechnungsbezeichnungDto> bezeichnungen = appContext.getDatabase().getKundeService().getEntries();
            for (RechnungsbezeichnungDto pBezeichnung : bezeichnungen) {
                RechnungsbezeichnungDto bezeichnung = pBezeichnung;
                if (bezeichnung.getBezeichnung().equals(Helpers.getComboText(bezeichnungComboBox))) {
                    selectedBezeichnung = pBezeichnung;
                    break;
                } else if (bezeichnung.isStandard()) {
                    selectedBezeichnung = pBezeichnung;
                }
            }
            if (selectedBezeichnung == null) {
                appContext.showFailure();
                return;
            }

            // Address, template and footer each start from their default. Each is replaced by the
            // entry the type names only when that name is not empty and is found, so a type naming
            // a footer that no longer exists gets the default footer.
            MeineAdresseDto adresse = appContext.getDatabase().getSettingsService().getDefaultAdresse();
            MeineAdresseDto adresseTemp;
            if (!selectedBezeichnung.getAdresse().isEmpty()
                    && (adresseTemp = appContext.getDatabase().getSettingsService().findByAdressName(selectedBezeichnung.getAdresse())) != null) {
                adresse = adresseTemp;
            }
            // Applying overwrites the address lines, both template texts and the footer, both in
            // rechnung and in the form, including text the user typed into the template areas.
            applyMeineAdresse(adresse);

            TextvorlageDto vorlage = appContext.getDatabase().getSteuerService().getDefaultTemplate();
            TextvorlageDto vorlageTemp;
            if (!selectedBezeichnung.getTextvorlage().isEmpty()
                    && (vorlageTemp = appContext.getDatabase().getSteuerService().findByName(selectedBezeichnung.getTextvorlage())) != null) {
                vorlage = vorlageTemp;
            }
            applyTextvorlage(vorlage);

            FooterDto footer = appContext.getDatabase().getZahlungService().findDefaultFooter();
            FooterDto footerTemp;
            if (!selectedBezeichnung.getFooter().isEmpty()
                    && (footerTemp = appContext.getDatabase().getZahlungService().findFooterByName(selectedBezeichnung.getFooter())) != null) {
                footer = footerTemp;
            }
            applyFooter(footer);

            // After the three apply calls, the Verwendungszweck is rebuilt from the new type's
            // pattern, and the table is rebuilt with that type's column layout.
            onAction(1);
            reloadPositionsTable();
        }
    }

    final void bezeichnungButtonActionPerformed(ActionEvent evt) {
        // The picker preselects the type shown. A returned RechnungsbezeichnungDto reaches accept,
        // which selects it and rebuilds the table.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new RechnungsartenPanel(appContext, bezeichnungComboBox.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    final void kundennummerFieldKeyReleased(KeyEvent evt) {
        // Every released key repeats a case-insensitive lookup of the full field text. On a hit,
        // applyKunde replaces all customer fields, including the number itself in its stored
        // spelling, so typing k100 while K100 exists turns the field into K100.
        if (ready) {
            String text = kundennummerField.getText();
            KundeDto kunde = appContext.getDatabase().getAdresseService().findByKundennrIgnoreCase(text);
            if (kunde != null) {
                applyKunde(kunde);
            }
        }
    }

    final void kundeSelectButtonActionPerformed(ActionEvent evt) {
        openKundeDialog();
    }

    final void textvorlageButtonActionPerformed(ActionEvent evt) {
        // The picker preselects vorlageName, the template last applied, regardless of what the
        // areas now contain.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new TextvorlagePanel(appContext, vorlageName), this);
        dialog.setVisible(true);
    }

    final void positionsTableKeyPressed(KeyEvent evt) {
        // Enter opens the same single-row edit as a double click.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            editSelectedPosition();
        }
    }

    final void addPositionButtonActionPerformed(ActionEvent evt) {
        openPositionDialog();
    }

    final void editPositionButtonActionPerformed(ActionEvent evt) {
        editSelectedPosition();
    }

    final void deletePositionButtonActionPerformed(ActionEvent evt) {
        // The confirmation lists each selected position by its toString text below a translated
        // question.
        int[] selectedRows = positionsTable.getSelectedRows();
        if (selectedRows.length > 0) {
            // Positions are collected as objects first and removed by object afterwards. Removing
            // by index would shift the later rows, so with rows 1 and 3 selected, the second
            // removal would reach the wrong position.
            List<RechnungspositionDto> zuLoeschen = new ArrayList<>();
            String text = "";
            for (int i = 0; i < selectedRows.length; i++) {
                RechnungspositionDto position = rechnung.getRechnungsPositionen().get(selectedRows[i]);
                zuLoeschen.add(position);
                text = text + "\n" + position;
            }
            final int wahl = JOptionPane.showConfirmDialog(null, appContext.translateId(441) + "\n" + text, appContext.translateId(60), JOptionPane.YES_NO_OPTION);
            if (wahl == JOptionPane.YES_OPTION) {
                for (RechnungspositionDto position : zuLoeschen) {
                    rechnung.getRechnungsPositionen().remove(position);
                }
                // After removal the parent is told, the totals are recomputed and the table is
                // rebuilt, which also leaves the remaining row buttons disabled.
                notifyParent();
                deletePositionButton.setEnabled(false);
                recalculateTotals();
                reloadPositionsTable();
            }
        }
    }

    final void extraActionsButtonMousePressed(MouseEvent evt) {
        // A fresh menu with scan code, group, discount and copy entries is built on every press,
        // and each action object gets this panel. Copy is disabled while no row is selected.
        JPopupMenu menu = new JPopupMenu();
        JMenuItem scancodeItem = new JMenuItem(new ScancodeAction(this, appContext.translateId(1315)));
        scancodeItem.setIcon(new ImageIcon(getClass().getResource("/16_16/scancode16.png")));
        menu.add(scancodeItem);
        JMenuItem gruppeItem = new JMenuItem(new RpgruppeAction(this, appContext.translateId(214)));
        gruppeItem.setIcon(new ImageIcon(getClass().getResource("/16_16/table_add16.png")));
        menu.add(gruppeItem);
        JMenuItem rabattItem = new JMenuItem(new RabattAction(this, appContext.translateId(215)));
        rabattItem.setIcon(new ImageIcon(getClass().getResource("/16_16/tags_add16.png")));
        menu.add(rabattItem);
        JMenuItem copyItem = new JMenuItem(new CopyPositionAction(this, appContext.translateId(216)));
        copyItem.setIcon(new ImageIcon(getClass().getResource("/16_16/rechnungspositionen_16_16.png")));
        if (positionsTable.getSelectedRows().length == 0) {
            copyItem.setEnabled(false);
        }
        menu.add(copyItem);
        menu.setAlignmentX(LEFT_ALIGNMENT);
        menu.show(evt.getComponent(), evt.getX() - menu.getWidth(), evt.getY());
    }

    final void moveUpButtonActionPerformed(ActionEvent evt) {
        int[] selectedRows = positionsTable.getSelectedRows();
        // Only a single row other than the first moves. Row i swaps with row i-1 in the invoice
        // list: with row 2 selected, positions 2 and 1 are exchanged, and after the rebuild the
        // selection is set to row 1 so the moved position stays highlighted.
        if (selectedRows.length == 1 && selectedRows[0] > 0) {
            int i = selectedRows[0];
            RechnungspositionDto position = rechnung.getRechnungsPositionen().get(i);
            rechnung.getRechnungsPositionen().set(i, rechnung.getRechnungsPositionen().get(i - 1));
            rechnung.getRechnungsPositionen().set(i - 1, position);
            reloadPositionsTable();
            notifyParent();
            positionsTable.getSelectionModel().setSelectionInterval(i - 1, i - 1);
        }
    }

    final void moveDownButtonActionPerformed(ActionEvent evt) {
        int[] selectedRows = positionsTable.getSelectedRows();
        // Mirror of the upward move: row i swaps with row i+1, and the selection follows it. The
        // table's row count equals the list size, because the model wraps that list.
        if (selectedRows.length == 1 && selectedRows[0] < positionsTable.getRowCount() - 1) {
            int i = selectedRows[0];
            RechnungspositionDto position = rechnung.getRechnungsPositionen().get(i + 1);
            rechnung.getRechnungsPositionen().set(i + 1, rechnung.getRechnungsPositionen().get(i));
            rechnung.getRechnungsPositionen().set(i, position);
            reloadPositionsTable();
            notifyParent();
            positionsTable.getSelectionModel().setSelectionInterval(i + 1, i + 1);
        }
    }

    final void openTextZoomDialog(ActionEvent evt) {
        // The dialog receives this panel, which offers the two template areas through
        // getVorlageText1Area and getVorlageText2Area.
        TextZoomDialog dialog = new TextZoomDialog(appContext, this);
        dialog.setVisible(true);
    }

    final void zahlungsmethodeComboBoxActionPerformed(ActionEvent evt) {
        // Same ready guard as the other combos. A name found by findByName is applied, and an
        // unknown one is ignored.
        if (ready) {
            String name = zahlungsmethodeComboBox.getSelectedItem().toString();
            ZahlungsmethodeDto zahlungsmethode = appContext.getDatabase().getPositionService().findByName(name);
            if (zahlungsmethode != null) {
                applyZahlungsmethode(zahlungsmethode);
            }
        }
    }

    final void zahlungsmethodeFolderButtonActionPerformed(ActionEvent evt) {
        // Picker for payment methods with the name shown preselected. The result arrives in
        // accept.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new ZahlungsmethodePanel(appContext, zahlungsmethodeComboBox.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    final void bankdatenComboBoxActionPerformed(ActionEvent evt) {
        // A bank entry found by findBankdatenByName is applied, holder, account, BLZ and bank name
        // included.
        if (ready) {
            String name = bankdatenComboBox.getSelectedItem().toString();
            BankdatenDto bankdaten = appContext.getDatabase().getKontoService().findBankdatenByName(name);
            if (bankdaten != null) {
                applyBankdaten(bankdaten);
            }
        }
    }

    final void bankdatenFolderButtonActionPerformed(ActionEvent evt) {
        // Picker for bank data with the name shown preselected. The result arrives in accept.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new BankAccountPanel(appContext, bankdatenComboBox.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    final void footerComboBoxActionPerformed(ActionEvent evt) {
        // A footer found by name replaces the footer columns in rechnung through applyFooter.
        if (ready) {
            String name = footerComboBox.getSelectedItem().toString();
            FooterDto footer = appContext.getDatabase().getZahlungService().findFooterByName(name);
            if (footer != null) {
                applyFooter(footer);
            }
        }
    }

    final void geldkontoComboBoxActionPerformed(ActionEvent evt) {
        // A Geldkonto found by name is written to rechnung through applyGeldkonto.
        if (ready) {
            String name = geldkontoComboBox.getSelectedItem().toString();
            GeldkontoDto geldkonto = appContext.getDatabase().getLeistungService().findByName(name);
            if (geldkonto != null) {
                applyGeldkonto(geldkonto);
            }
        }
    }

    final void geldkontoFolderButtonActionPerformed(ActionEvent evt) {
        // Picker for the Geldkonto. Like the other folder buttons, it preselects the combo's
        // current text.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new GeldkontoPanel(appContext, geldkontoComboBox.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    final void footerFolderButtonActionPerformed(ActionEvent evt) {
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new FooterPanel(appContext, footerComboBox.getSelectedItem().toString()), this);
        dialog.setVisible(true);
    }

    final void openScancodeDialog() {
        // The input dialog reports to a ScancodeCallback that holds this panel.
        InputDialog dialog = new InputDialog(appContext, new ScancodeCallback(this));
        dialog.configure(370);
        dialog.setVisible(true);
    }

    final void openRpgruppeDialog() {
        // A chosen group comes back through accept, which appends each of its positions through
        // onPosition.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new RechnungsgruppenPanel(appContext), this);
        dialog.setVisible(true);
    }

    final void openRabattDialog() {
        // A chosen discount comes back through accept, which asks for confirmation and then adds
        // it as a negative position.
        UnitPickerDialog dialog = new UnitPickerDialog(appContext, new RabattPanel(appContext), this);
        dialog.setVisible(true);
    }

    final void copySelectedPosition() {
        int[] selectedRows = positionsTable.getSelectedRows();
        // Only one selected row is copied. The dialog receives the invoice's own position object
        // and this panel.
        if (selectedRows.length == 1) {
            RechnungspositionDto position = rechnung.getRechnungsPositionen().get(selectedRows[0]);
            PositionKopierenDialog dialog = new PositionKopierenDialog(appContext, position, this);
            dialog.setVisible(true);
        }
    }

    // Variables declaration
    // Accessors used by the listener classes of this panel.
    static void handle1700(RechnungEditPanel p, ActionEvent e) { p.addPositionButtonActionPerformed(e); }
    /**
     * Each handle method forwards to the instance method named in its body, giving listener
     * classes in this package one static entry point. The four without an event open dialogs or
     * copy a position.
     */
    static void handle1800(RechnungEditPanel p, ActionEvent e) { p.editPositionButtonActionPerformed(e); }
    static void handle2000(RechnungEditPanel p, ActionEvent e) { p.kundeSelectButtonActionPerformed(e); }
    static void handle2100(RechnungEditPanel p, ActionEvent e) { p.openTextZoomDialog(e); }
    static void handle2300(RechnungEditPanel p, ActionEvent e) { p.zahlungsmethodeComboBoxActionPerformed(e); }
    static void handle2400(RechnungEditPanel p, ActionEvent e) { p.bankdatenComboBoxActionPerformed(e); }
    static void handle2500(RechnungEditPanel p, ActionEvent e) { p.footerComboBoxActionPerformed(e); }
    static void handle2600(RechnungEditPanel p, ActionEvent e) { p.geldkontoComboBoxActionPerformed(e); }
    static void handle2700(RechnungEditPanel p, ActionEvent e) { p.editSelectedPosition(); }
    static void handle2800(RechnungEditPanel p, ActionEvent e) { p.deletePositionButtonActionPerformed(e); }
    static void handle2900(RechnungEditPanel p, ActionEvent e) { p.moveUpButtonActionPerformed(e); }
    static void handle3000(RechnungEditPanel p, ActionEvent e) { p.moveDownButtonActionPerformed(e); }
    static void handle3100(RechnungEditPanel p) { p.openScancodeDialog(); }
    static void handle3200(RechnungEditPanel p) { p.openRpgruppeDialog(); }
    static void handle3300(RechnungEditPanel p) { p.openRabattDialog(); }
    static void handle3400(RechnungEditPanel p) { p.copySelectedPosition(); }

    private ButtonGroup statusGroup;
    private JButton bankdatenFolderButton;
    private JButton textvorlageButton;
    /**
     * Fields without private are visible within the package, so other classes in dordeto.ui2 can
     * reach them.
     */
    JButton editPositionButton;
    JButton moveDownButton;
    JButton moveUpButton;
    private JButton extraActionsButton;
    private JButton bezeichnungButton;
    private JButton statusInfoButton;
    private JButton zoomButton;
    private JButton kundeSelectButton;
    private JButton meineAdresseButton;
    private JButton zahlungsmethodeFolderButton;
    private JButton footerFolderButton;
    private JButton addPositionButton;
    private JButton logoButton;
    private JButton geldkontoFolderButton;
    /**
     * Enabled by row selection in positionsTableMouseClicked and onComplete; disabled by
     * reloadPositionsTable and after a deletion.
     */
    JButton deletePositionButton;
    JCheckBox leistungBisCheckBox;
    private JComboBox<String> landComboBox;
    /**
     * Editable rate text, which recalculateTotals, collectErrors and save parse with
     * getGuiToTmbetrag.
     */
    private JComboBox<String> mwstSatzComboBox;
    /**
     * The item order 0 offen, 1 storniert, 2 Umtausch must match the status mapping in the
     * constructor, save and updateZahlungFields.
     */
    private JComboBox<String> statusComboBox;
    JComboBox<String> geldkontoComboBox;
    /**
     * Its text selects the table layout, the Verwendungszweck pattern, and the default address,
     * template and footer.
     */
    JComboBox<String> bezeichnungComboBox;
    private JComboBox<String> anredeComboBox;
    JComboBox<String> logoComboBox;
    JComboBox<String> zahlungsmethodeComboBox;
    JComboBox<String> bankdatenComboBox;
    JComboBox<String> footerComboBox;
    JComboBox<String> adresseComboBox;
    private JLabel umsatzsteuerLabel;
    private JLabel rechnungsnummerLabel;
    private JLabel rechnungsdatumLabel;
    private JLabel zahlungsstatusLabel;
    private JLabel zahlungsmethodeLabel;
    private JLabel bankdatenLabel;
    private JLabel bruttoLabel;
    private JLabel telefonLabel;
    private JLabel verwendungszweckLabel;
    private JLabel meineAdresseLabel;
    private JLabel nettoLabel;
    private JLabel fusszeileLabel;
    private JLabel logoLabel;
    private JLabel rechnungsartLabel;
    private JLabel interneNotizLabel;
    private JLabel prozentLabel;
    private JLabel euroLabelNetto;
    private JLabel euroLabelMwst;
    private JLabel euroLabelBrutto;
    private JLabel leistungsdatumLabel;
    private JLabel faelligBisLabel;
    private JLabel rechnungsempfaengerLabel;
    private JLabel geldkontoLabel;
    private JLabel strasseLabel;
    private JLabel plzOrtLabel;
    private JLabel landLabel;
    private JLabel kundennummerLabel;
    private JLabel ansprechpartnerLabel;
    private JLabel emailLabel;
    private JPanel columnsPanel;
    private JPanel contentPanel;
    private JPanel summenPanel;
    private JPanel zahlungContainer;
    private JPanel positionsPanel;
    private JPanel statusPanel;
    private JPanel vorlageTextPanel;
    private JPanel positionButtonPanel;
    private JPanel summenContainer;
    private JPanel kundenPanel;
    private JPanel footerContainer;
    private JPanel vorlagePanel;
    private JPanel dataPanel;
    private JPanel zahlungPanel;
    private JPanel headerPanel;
    private JPanel footerPanel;
    /**
     * The open and paid radios form statusGroup; in save the paid radio takes precedence over the
     * status combo.
     */
    JRadioButton offenRadio;
    JRadioButton bezahltRadio;
    private JScrollPane positionsScroll;
    private JScrollPane vorlageText1Scroll;
    private JScrollPane placeholderScroll;
    private JScrollPane interneNotizScroll;
    private JScrollPane vorlageText2Scroll;
    /**
     * Its model is replaced on every reloadPositionsTable call, and view row i is index i of the
     * invoice's position list.
     */
    JTable positionsTable;
    private JTable placeholderTable;
    /**
     * The two template areas are filled from the invoice or from a chosen template, and save
     * stores their text trimmed.
     */
    private JTextArea vorlageText1Area;
    private JTextArea interneNotizArea;
    private JTextArea vorlageText2Area;
    private JTextField kundeName1Field;
    /**
     * Visible only for status index 0. collectErrors parses it only while the open radio is
     * selected.
     */
    JTextField faelligBisField;
    private JTextField verwendungszweckField;
    JTextField bezahltAmField;
    JTextField kundennummerField;
    /**
     * The three sum fields are read-only. The constructor and recalculateTotals write them.
     */
    private JTextField mwstField;
    private JTextField nettoField;
    private JTextField bruttoField;
    private JTextField rechnungsdatumField;
    private JTextField leistungAbField;
    /**
     * Editable only while leistungBisCheckBox is ticked.
     */
    JTextField leistungBisField;
    private JTextField kundeName2Field;
    private JTextField strasseField;
    private JTextField plzField;
    private JTextField ortField;
    private JTextField ansprechpartnerField;
    private JTextField emailField;
    private JTextField telefonField;
    private JTextField rechnungsnummerField;
    // End of variables declaration
}
