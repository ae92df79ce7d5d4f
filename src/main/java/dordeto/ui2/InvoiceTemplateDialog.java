/*
 * Creates a new invoice or document as a copy of an existing invoice or document and lets the user
 * choose type, number, date, payment state and internal note. The constructor builds the controls
 * with German defaults in initComponents, lets populate translate and fill them from the source,
 * and only then sets initialized so status options can load. The save button validates through
 * InvoiceHelper, clones the source, fills the copy from the controls, stores it through the
 * database service and refreshes the matching overview. Cancel and Escape hide the dialog.
 */
package dordeto.ui2;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.DokumentDto;
import dordeto.dto.DokumentTypDto;
import dordeto.dto.DokumentenvorlageDto;
import dordeto.dto.DokumentList;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TextvorlageDto;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

/**
 * Dialog for creating a new invoice or document from an existing invoice or document.
 */
public final class InvoiceTemplateDialog extends JDialog {

    /**
     * Holds newInvoiceRadio and newDocumentRadio, so exactly one of them is selected. That choice
     * decides which branch the save button takes and which controls updateEnabled turns on.
     */
    private final ButtonGroup documentTypeGroup = new ButtonGroup();
    /**
     * Automatic or manual numbering; only the manual choice enables numberField and triggers the
     * empty and duplicate number checks on save.
     */
    private final ButtonGroup numberModeGroup = new ButtonGroup();
    /**
     * Take, current or other date. Because the three radios share this group and currentDateRadio
     * starts selected, one branch of each date chain always sets the date.
     */
    private final ButtonGroup dateModeGroup = new ButtonGroup();
    /**
     * Open or paid. Open stores the status chosen in paymentStatusBox; paid stores "bezahlt"
     * together with the paid date.
     */
    private final ButtonGroup paymentModeGroup = new ButtonGroup();

    /**
     * Assigned only after initComponents, so it is null while the controls are built; the
     * listeners installed there use it only on later events.
     */
    Controller context;
    /**
     * The source to copy. populate and the save button act only when it is a RechnungDto or a
     * DokumentDto.
     */
    Object document;
    /**
     * Raw list whose elements are cast to RechnungspositionDto and appended to the new copy. When
     * it is null, no positions are added and no amounts are recomputed.
     */
    List positions;

    /**
     * Stays false until populate has run, so that template selections made while the box is being
     * filled do not load status lists.
     */
    private boolean initialized = false;

    /** Creates the dialog for the given invoice or document. */
    public InvoiceTemplateDialog(Controller context, Object document, List positions) {
        // Modal with the main frame as owner, so showing the dialog blocks the caller until it is
        // hidden or disposed.
        super(context.getMainFrame(), true);
        // Runs first because populate writes into the controls it creates.
        initComponents();

        this.context = context;
        this.document = document;
        this.positions = positions;

        // populate reads context and document, so it has to follow the three assignments above.
        this.populate();

        this.initialized = true;
        // The first status load happens here, after initialized has turned true, and it uses the
        // template that populate left selected.
        this.updateStatusOptions();
    }

    /**
     * Replaces the German texts from initComponents with translated ones, fills labels, dates and
     * note from the source, and sets the defaults. It then enables controls to match the selected
     * radios and places the dialog on screen.
     */
    private void populate() {
        this.setTitle(context.translateId(162));
        this.templateLabel.setText(context.translateId(385) + ":");
        this.customerLabel.setText(context.translateId(54) + ":");
        this.newInvoiceRadio.setText(context.translateId(243));
        this.paidRadio.setText(context.translateId(176));
        this.dueLabel.setText(context.translateId(201));
        this.paymentTermBox.removeAllItems();
        // Two entries in this fixed order; the save button stores the selected index, 0 or 1, as
        // the invoice's Zahlvorschlag.
        this.paymentTermBox.addItem(context.translateId(388));
        this.paymentTermBox.addItem(context.translateId(389));
        this.newDocumentRadio.setText(context.translateId(162));
        this.statusLabel.setText(context.translateId(3) + ":");

        // The cast relies on initComponents having given numberPanel a titled border; any other
        // border would throw ClassCastException here. The same holds for datePanel and notePanel
        // below.
        TitledBorder border = (TitledBorder) this.numberPanel.getBorder();
        border.setTitle(context.translateId(177) + " / " + context.translateId(323));
        autoNumberRadio.setText(context.translateId(390));
        manualNumberRadio.setText(context.translateId(391));

        TitledBorder timeBorder = (TitledBorder) this.datePanel.getBorder();
        timeBorder.setTitle(context.translateId(199) + " / " + context.translateId(392));
        takeDateRadio.setText(context.translateId(393));
        this.currentDateRadio.setText(context.translateId(394));
        this.otherDateRadio.setText(context.translateId(395));

        TitledBorder noteBorder = (TitledBorder) this.notePanel.getBorder();
        noteBorder.setTitle(context.translateId(207));
        this.deleteButton.setToolTipText(context.translateId(1342));

        // Today's date, formatted once and reused for the note prefix, the paid date field and the
        // current date field.
        String currentDate = InvoiceHtmlBuilder.formatToday(context);

        this.paymentStatusBox.removeAllItems();
        // The order matters because the save button maps the selected index 0, 1, 2 to "offen",
        // "storniert" and "Umtausch". Adding the first entry to the empty box selects it, which
        // fires the box's listener and shows the due fields.
        this.paymentStatusBox.addItem(context.translateId(168));
        this.paymentStatusBox.addItem(context.translateId(169));
        this.paymentStatusBox.addItem(context.translateId(170));

        saveButton.setText(context.translateId(33));
        cancelButton.setText(context.translateId(5));

        if (this.document instanceof RechnungDto) {

            // For an invoice source the header shows translation 56 and the invoice number, the
            // customer's first name line, and the invoice date in the take-date field.
            RechnungDto invoice = (RechnungDto) this.document;
            this.titleLabel.setText(context.translateId(56) + " " + invoice.getRechnungsNummer());
            this.customerNameLabel.setText(invoice.getKundenName1());
            this.takeDateField.setText(InvoiceHtmlBuilder.formatDateString(context, invoice.getRechnungsDatum()));

            // The note starts with a line naming today and the source, for example "<today> <text
            // 386>: <text 56> 1001", followed by the source's existing internal note.
            String text = currentDate + " " + context.translateId(386) + ": " + context.translateId(56) + " "
                    + invoice.getRechnungsNummer() + "\n";
            text += invoice.getRechnungsInternenotiz();
            this.noteArea.setText(text);
        } else if (this.document instanceof DokumentDto) {
            DokumentDto doc = (DokumentDto) this.document;
            this.titleLabel.setText(doc.getDocArt() + " " + doc.getDocNummer());
            this.customerNameLabel.setText(doc.getKundenName1());

            // Sources whose type is an offer, letter or reminder default to becoming an invoice;
            // any other document type defaults to becoming a document again.
            if (doc.getDocArt().equals(InvoiceHtmlBuilder.offerTypeName)
                    || doc.getDocArt().equals(InvoiceHtmlBuilder.letterTypeName)
                    || doc.getDocArt().equals(InvoiceHtmlBuilder.reminderTypeName)) {
                this.newInvoiceRadio.setSelected(true);
            } else {
                this.newDocumentRadio.setSelected(true);
            }
            this.takeDateField.setText(InvoiceHtmlBuilder.formatDateString(context, doc.getDatum()));

            String text = currentDate + " " + context.translateId(386) + ": " + doc.getDocArt() + " "
                    + doc.getDocNummer() + "\n";
            text += doc.getInternenotiz();
            this.noteArea.setText(text);
        }

        Calendar cal = Calendar.getInstance();
        // The due date proposal is today plus 14 days, and Calendar rolls the month over, so the
        // 20th of a 30-day month gives the 4th of the next month.
        cal.add(Calendar.DAY_OF_MONTH, 14);

        String dueDate = InvoiceHtmlBuilder.formatDate(context, cal.getTime());
        this.dueDateField.setText(dueDate);

        this.paidDateField.setText(currentDate);

        // Each addItem below can fire the template box's action listener, but updateStatusOptions
        // returns at once while initialized is still false.
        this.templateBox.removeAllItems();

        for (DokumentTypDto dokumentTyp : context.getDatabase().getRechnungTextService().getTypList()) {
            templateBox.addItem(dokumentTyp.getBezeichnung());
        }
        if (this.document instanceof RechnungDto) {
            // For an invoice source, the template given by translation 387 is selected through
            // Helpers.selectOrAddItem.
            Helpers.selectOrAddItem(context.translateId(387), templateBox);
        }
        // Left empty here; statuses are loaded only by the updateStatusOptions call in the
        // constructor or by later template changes.
        this.statusBox.removeAllItems();

        this.currentDateField.setText(currentDate);

        this.numberField.setText("");
        this.otherDateField.setText("");

        // Needed after the source-dependent radio choice above, so the enabled controls match the
        // preselected type.
        this.updateEnabled();

        this.saveButton.requestFocus();

        // Centres the dialog using its packed size. For example, with a 1920 by 1080 screen and a
        // 600 by 700 dialog, the position becomes x 660 and y 190.
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        int below = (screenSize.width - this.getWidth()) / 2;
        int verticalCentered = (screenSize.height - this.getHeight()) / 2;
        // On Linux the horizontal position uses the width of the first screen device instead of
        // the full screen size. If no device is reported, the location is left unchanged.
        if (Controller.isLinux()) {
            GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] graphicsDevices = graphicsEnvironment.getScreenDevices();
            if (graphicsDevices.length > 0) {
                GraphicsDevice monitor = graphicsDevices[0];
                int monitorWidth = monitor.getDefaultConfiguration().getBounds().width;
                int horizontalCentered = (monitorWidth - this.getWidth()) / 2;
                this.setLocation(horizontalCentered, verticalCentered);
            }
        } else {
            this.setLocation(below, verticalCentered);
        }
    }

    /**
     * Derives enabled states from the three radio groups. Payment controls are enabled only for a
     * new invoice, while the template and status boxes are enabled only for a new document. The
     * number field follows the manual choice and the other-date field follows the other-date
     * radio.
     */
    final void updateEnabled() {
        if (newInvoiceRadio.isSelected()) {
            openPaymentRadio.setEnabled(true);
            dueDateField.setEnabled(true);
            paidDateField.setEnabled(true);
            paymentTermBox.setEnabled(true);
            paymentStatusBox.setEnabled(true);
            paidRadio.setEnabled(true);
            templateBox.setEnabled(false);
            statusBox.setEnabled(false);
        } else {
            openPaymentRadio.setEnabled(false);
            dueDateField.setEnabled(false);
            paidDateField.setEnabled(false);
            paymentTermBox.setEnabled(false);
            paymentStatusBox.setEnabled(false);
            paidRadio.setEnabled(false);
            templateBox.setEnabled(true);
            statusBox.setEnabled(true);
        }
        if (autoNumberRadio.isSelected()) {
            // With automatic numbering the typed number is ignored on save, so the field is
            // disabled.
            numberField.setEnabled(false);
        } else {
            numberField.setEnabled(true);
        }
        if (otherDateRadio.isSelected()) {
            otherDateField.setEnabled(true);
        } else {
            otherDateField.setEnabled(false);
        }
    }

    /**
     * Loads the statuses of the selected template's document type into statusBox and selects that
     * type's initial status. Nothing happens before initialization, when no template is selected,
     * or when no type has that name, in which case the previous statuses stay in place.
     */
    final void updateStatusOptions() {

        if ((templateBox.getSelectedItem() != null) && this.initialized) {

            String name = templateBox.getSelectedItem().toString();

            DokumentTypDto documentTyp = context.getDatabase().getRechnungTextService().findByBezeichnung(name);
            if (documentTyp == null) {
                return;
            }

            // The list is cleared first, so statuses from a previously selected type never mix
            // with the new ones.
            this.statusBox.removeAllItems();

            for (String item : documentTyp.getStati()) {
                statusBox.addItem(item);
            }
            Helpers.selectOrAddItem(documentTyp.getStatiInitial(), statusBox);
        }
    }

    /**
     * Sets the invoice's purpose text. It uses the Verwendungszweck of the first entry whose
     * Bezeichnung matches the invoice's description, or the settings default when none matches,
     * and then fills the placeholders in.
     */
    static void fillPurpose(Controller context, RechnungDto invoice) {

        RechnungsbezeichnungDto rechnungsbezeichnung = null;
        for (RechnungsbezeichnungDto dto : context.getDatabase().getKundeService().getEntries()) {
            // The first entry named like the invoice's description wins; later duplicates are
            // ignored.
            if (dto.getBezeichnung().equals(invoice.getRechnungsBezeichnung())) {
                rechnungsbezeichnung = dto;
                break;
            }
        }

        // This default is kept only when no entry name equals the invoice's Rechnungsbezeichnung.
        String verwendungszweck = context.getSettings().getVerwendungszweck();
        if (rechnungsbezeichnung != null) {
            verwendungszweck = rechnungsbezeichnung.getVerwendungszweck();
        }

        // Replaces every "&1" with the invoice number and then every "&2" with the formatted
        // invoice date. For example "Rechnung &1" with number 1001 becomes "Rechnung 1001".
        verwendungszweck = verwendungszweck.replaceAll("&1", invoice.getRechnungsNummer());

        verwendungszweck = verwendungszweck.replaceAll("&2",
                InvoiceHtmlBuilder.formatDateString(context, invoice.getRechnungsDatum()));

        // Writes only the purpose text; nothing else on the invoice changes here.
        invoice.setVerwendungszweck(verwendungszweck);
    }

    /**
     * Fills a document copy from the dialog; expects templateBox to have a selection, since
     * toString is called on it directly. With no status selected the copied status is kept.
     */
    @SuppressWarnings("unchecked")
    private void fillDocument(DokumentDto dto) {
        dto.setDocArt(this.templateBox.getSelectedItem().toString());
        if (this.statusBox.getSelectedItem() != null) {
            dto.setStatus(this.statusBox.getSelectedItem().toString());
        }
        if (this.autoNumberRadio.isSelected()) {
            // With automatic numbering the next number comes from the database; otherwise the
            // typed text is used, trimmed.
            dto.setDocNummer(context.getDatabase().nextDokumentNr());
        } else {
            dto.setDocNummer(this.numberField.getText().trim() + "");
        }
        // The subject is built from the type and number just set, for example type "X" and number
        // 17 give "X 17".
        dto.setBetreff(dto.getDocArt() + " " + dto.getDocNummer());

        // Exactly one date radio is selected because they share one ButtonGroup; the date is
        // stored in the stored form, as the document editor stores it.
        if (this.takeDateRadio.isSelected()) {
            dto.setDatum(InvoiceHtmlBuilder.formatDateOrEmpty(context, this.takeDateField.getText()));
        } else if (this.currentDateRadio.isSelected()) {
            dto.setDatum(InvoiceHtmlBuilder.formatDateOrEmpty(context, this.currentDateField.getText()));
        } else if (this.otherDateRadio.isSelected()) {
            dto.setDatum(InvoiceHtmlBuilder.formatDateOrEmpty(context, this.otherDateField.getText()));
        }

        // Looks up the type by name and then the template named as that type's initial template.
        // If either lookup finds nothing, the template fields copied from the source are left as
        // they were.
        DokumentTypDto dokumentTyp = context.getDatabase().getRechnungTextService().findByBezeichnung(dto.getDocArt());
        String vorlageInitial = dokumentTyp != null ? dokumentTyp.getVorlageInitial() : null;
        DokumentenvorlageDto vorlage = dokumentTyp != null ? context.getDatabase().getSummenService().findByName(vorlageInitial) : null;
        if (vorlage != null) {
            dto.setVorlage(vorlage.getName());
            dto.setVorlageText1(vorlage.getText1());
            dto.setVorlageText2(vorlage.getText2());
        }

        // The note text from the dialog replaces the copied internal note completely.
        dto.setInternenotiz(this.noteArea.getText());
        // The passed position objects themselves are appended after any positions the clone
        // already holds, and the amounts are then recomputed through DokumentList.
        if (this.positions != null) {
            for (Object obj : this.positions) {
                RechnungspositionDto position = (RechnungspositionDto) obj;
                dto.getRechnungsPositionen().add(position);
            }
            DokumentList.updateBetraege(context, dto);
        }
    }

    /**
     * True when InvoiceHelper can parse the text as a localized date, false when it returns null.
     */
    private boolean isValidDate(String input) {

        Date date = InvoiceHelper.parseLocalizedDate(context, input);
        if (date == null) {
            return false;
        }
        return true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // Accessors used by the listener classes of this dialog.
    static void handle500(InvoiceTemplateDialog d, java.awt.event.ActionEvent e) { d.setVisible(false); }
    /**
     * Relay used by listener classes; it re-derives enabled states, as the radio buttons do.
     */
    static void handle600(InvoiceTemplateDialog d, java.awt.event.ActionEvent e) { d.updateEnabled(); }
    /**
     * Relay used by listener classes; it reloads statuses for the current template.
     */
    static void handle700(InvoiceTemplateDialog d, java.awt.event.ActionEvent e) { d.updateStatusOptions(); }

    /**
     * Creates all controls with German default texts, wires the radio groups and listeners, lays
     * out four titled panels plus header and buttons with GroupLayout, packs, and binds Escape.
     * Texts set here that populate replaces include the titles, labels, box models and field
     * contents.
     */
    private void initComponents() {

        templateLabel = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        typePanel = new javax.swing.JPanel();
        newInvoiceRadio = new javax.swing.JRadioButton();
        newDocumentRadio = new javax.swing.JRadioButton();
        templateBox = new javax.swing.JComboBox<>();
        paymentPanel = new javax.swing.JPanel();
        openPaymentRadio = new javax.swing.JRadioButton();
        dueDateField = new javax.swing.JTextField();
        paymentTermBox = new javax.swing.JComboBox<>();
        paidRadio = new javax.swing.JRadioButton();
        paidDateField = new javax.swing.JTextField();
        dueLabel = new javax.swing.JLabel();
        paymentStatusBox = new javax.swing.JComboBox<>();
        statusBox = new javax.swing.JComboBox<>();
        statusLabel = new javax.swing.JLabel();
        customerLabel = new javax.swing.JLabel();
        numberPanel = new javax.swing.JPanel();
        autoNumberRadio = new javax.swing.JRadioButton();
        manualNumberRadio = new javax.swing.JRadioButton();
        numberField = new javax.swing.JTextField();
        datePanel = new javax.swing.JPanel();
        takeDateRadio = new javax.swing.JRadioButton();
        currentDateRadio = new javax.swing.JRadioButton();
        otherDateRadio = new javax.swing.JRadioButton();
        takeDateField = new javax.swing.JTextField();
        currentDateField = new javax.swing.JTextField();
        otherDateField = new javax.swing.JTextField();
        notePanel = new javax.swing.JPanel();
        noteScroll = new javax.swing.JScrollPane();
        noteArea = new javax.swing.JTextArea();
        deleteButton = new javax.swing.JButton();
        titleLabel = new javax.swing.JLabel();
        customerNameLabel = new javax.swing.JLabel();

        // Closing the window disposes the dialog, whereas cancel, Escape and a successful save
        // only hide it.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("Neues Dokument");

        templateLabel.setText("Vorlage:");

        // The icon is loaded from the classpath root by resource name.
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Anlegen");
        // Validates first and creates the copy only when no message was collected. A failing check
        // therefore keeps the dialog open with all input intact.
        saveButton.addActionListener((java.awt.event.ActionEvent evt) -> {
            InvoiceHelper helper = new InvoiceHelper();

            // Each date is checked only where it is used: the due date for an open invoice, the
            // paid date for a paid invoice, and the other date when its radio is chosen. Each
            // failure adds warning 175.
            if (newInvoiceRadio.isSelected() && openPaymentRadio.isSelected() && !isValidDate(dueDateField.getText())) {
                helper.addWarning(context.translateId(175));
            }
            if (newInvoiceRadio.isSelected() && paidRadio.isSelected() && !isValidDate(paidDateField.getText())) {
                helper.addWarning(context.translateId(175));
            }
            // With manual numbering an empty number is an error, and the messages use 177 for
            // invoices and 323 for documents.
            if (manualNumberRadio.isSelected()) {
                String nummer = numberField.getText().trim();
                if (newInvoiceRadio.isSelected()) {
                    if (nummer.isEmpty()) {
                        helper.addError(context.translateId(177));
                    }
                    // Each existing invoice whose number equals the entered one adds an info
                    // message, so two matches add two messages.
                    for (RechnungDto rechnung : context.getDatabase().getRechnungService().getRechnungen()) {
                        if (rechnung.getRechnungsNummer().equals(nummer)) {
                            helper.addInfo(context.translateId(396));
                        }
                    }
                } else if (newDocumentRadio.isSelected()) {
                    if (nummer.isEmpty()) {
                        helper.addError(context.translateId(323));
                    }
                    // The same duplicate search for documents, comparing against every stored
                    // document number.
                    for (DokumentDto dokument : context.getDatabase().getDokumentService().getDokumente()) {
                        if (dokument.getDocNummer().equals(nummer)) {
                            helper.addInfo(context.translateId(397));
                        }
                    }
                }
            }
            if (otherDateRadio.isSelected() && !isValidDate(otherDateField.getText())) {
                helper.addWarning(context.translateId(175));
            }

            boolean ok = true;
            // Any message the helper reports through hasMessages is shown, and nothing is created.
            if (helper.hasMessages()) {
                helper.showErrors(context);
                ok = false;
            }
            if (ok) {
                if (newInvoiceRadio.isSelected()) {
                    // Clones the source so the original stays unchanged; a document source gets
                    // the standard text template because cloneRechnung carries none of its own,
                    // and its Rechnungsart, or the standard one as for a document's preview.
                    RechnungDto dto = null;
                    if (document instanceof RechnungDto) {
                        RechnungDto original = (RechnungDto) document;
                        dto = original.clone();
                    } else if (document instanceof DokumentDto) {
                        DokumentDto original = (DokumentDto) document;

                        dto = original.cloneRechnung();

                        TextvorlageDto textVorlage = context.getDatabase().getSteuerService().getDefaultTemplate();
                        dto.setVorlage(textVorlage.getName());
                        dto.setVorlageText1(textVorlage.getText1());
                        dto.setVorlageText2(textVorlage.getText2());
                        dto.setRechnungsBezeichnung(context.getDatabase().getKundeService().findByBezeichnungOrStandard(original.getRechnungsart()).getBezeichnung());
                    }

                    // neu refers to the same clone as dto. Everything set through neu is therefore
                    // seen by fillPurpose and by add, which both receive dto.
                    RechnungDto neu = dto;

                    // The open branch stores the chosen status; only "offen" also stores the due
                    // date and the payment term index, for example "0" for the first term entry.
                    if (openPaymentRadio.isSelected()) {
                        // The box shows the translated texts 168 to 170; the invoice keeps the status values.
                        String status = new String[] {"offen", "storniert", "Umtausch"}[paymentStatusBox.getSelectedIndex()];
                        neu.setRechnungsZahlungsstatus(status);
                        if (status.equals("offen")) {
                            neu.setRechnungsZahlenBis(InvoiceHtmlBuilder.formatDateOrEmpty(context, dueDateField.getText()));
                            neu.setRechnungsZahlvorschlag(paymentTermBox.getSelectedIndex() + "");
                        }
                    } else {// bezahlt am..
                        // Any other payment choice means paid, with the paid date converted by
                        // formatDateOrEmpty.
                        neu.setRechnungsZahlungsstatus("bezahlt");
                        neu.setRechnungsBezahltam(InvoiceHtmlBuilder.formatDateOrEmpty(context, paidDateField.getText()));
                    }

                    // Automatic numbers come from nextRechnungsNummer; manual ones are the trimmed
                    // field text.
                    if (autoNumberRadio.isSelected()) {
                        neu.setRechnungsNummer(context.getDatabase().nextRechnungsNummer());
                    } else {
                        neu.setRechnungsNummer(numberField.getText().trim() + "");
                    }
                    // The chosen date field is converted by formatDateOrEmpty, as the due and paid
                    // dates are.
                    if (takeDateRadio.isSelected()) {
                        neu.setRechnungsDatum(InvoiceHtmlBuilder.formatDateOrEmpty(context,
                                takeDateField.getText()));
                    } else if (currentDateRadio.isSelected()) {
                        neu.setRechnungsDatum(InvoiceHtmlBuilder.formatDateOrEmpty(context,
                                currentDateField.getText()));
                    } else if (otherDateRadio.isSelected()) {
                        neu.setRechnungsDatum(InvoiceHtmlBuilder.formatDateOrEmpty(context,
                                otherDateField.getText()));
                    }

                    // The dialog's note text replaces the copied internal note.
                    neu.setRechnungsInternenotiz(noteArea.getText());
                    // The passed positions are appended and the invoice amounts are recomputed
                    // through RechnungStore.
                    if (positions != null) {
                        for (Object obj : positions) {
                            RechnungspositionDto position = (RechnungspositionDto) obj;
                            neu.getRechnungsPositionen().add(position);
                        }
                        RechnungStore.updateBetraege(context, neu);
                    }

                    // Runs after number and date are set, because the purpose placeholders &1 and
                    // &2 read them from the invoice.
                    fillPurpose(context, dto);

                    // Stores the new invoice and refreshes the invoice overview table so it
                    // appears there.
                    context.getDatabase().getRechnungService().add(dto);
                    context.getMainFrame().getInvoiceTab().getOverview().refreshTable();
                } else {
                    // The document path clones with cloneDokument from an invoice or with clone
                    // from a document, and leaves all filling to fillDocument.
                    DokumentDto dto = null;
                    if (document instanceof RechnungDto) {
                        RechnungDto original = (RechnungDto) document;
                        dto = original.cloneDokument();
                    } else if (document instanceof DokumentDto) {
                        DokumentDto original = (DokumentDto) document;
                        dto = original.clone();
                    }
                    fillDocument(dto);

                    // Stores the new document and refreshes the data of the document overview tab.
                    context.getDatabase().getDokumentService().addDokument(dto);
                    context.getMainFrame().getSecondTab().getOverviewTab().refreshData();
                }

                // Reached only when validation passed, so failed input leaves the dialog open.
                setVisible(false);
            }
        });

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(
                (java.awt.event.ActionEvent evt) -> {
                    // Cancel only hides the dialog; nothing is stored.
                    setVisible(false);
                });

        typePanel.setBorder(
                javax.swing.BorderFactory.createTitledBorder(""));

        documentTypeGroup.add(newInvoiceRadio);
        // The invoice type is the starting default; populate may switch to the document type for
        // some document sources.
        newInvoiceRadio.setSelected(true);
        newInvoiceRadio.setText("Neue Rechnung");
        newInvoiceRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateEnabled();
            }
        });

        documentTypeGroup.add(newDocumentRadio);
        newDocumentRadio.setText("Neues Dokument");
        newDocumentRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Besides updating enabled states, it focuses the template box and opens its popup
                // so a type can be picked at once.
                updateEnabled();

                templateBox.requestFocus();
                // Hole das ComboBoxUI, um die Liste aufzuklappen
                templateBox.getUI().setPopupVisible(templateBox, true);
            }
        });

        // Up to 24 templates are shown without scrolling; the initial model is replaced by
        // populate.
        templateBox.setMaximumRowCount(24);
        templateBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1",
                "Item 2", "Item 3", "Item 4"}));
        templateBox.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        // Each template change reloads the status choices for the newly selected
                        // type.
                        updateStatusOptions();
                    }
                });

        paymentModeGroup.add(openPaymentRadio);
        // Open payment is the default, so on first display the due fields are the ones in use.
        openPaymentRadio.setSelected(true);
        openPaymentRadio.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        updateEnabled();
                    }
                });

        dueDateField.setText("jTextField5");

        paymentTermBox.setModel(
                new javax.swing.DefaultComboBoxModel<>(new String[]{"innerhalb 14 Tagen",
                        "sofort", ""}));

        paymentModeGroup.add(paidRadio);
        paidRadio.setText(" bezahlt am");
        paidRadio.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        updateEnabled();
                    }
                });

        paidDateField.setText("jTextField6");

        dueLabel.setText("fällig bis");

        // The single initial entry is replaced by the three translated entries in populate.
        paymentStatusBox.setModel(
                new javax.swing.DefaultComboBoxModel<>(new String[]{"Umtausch"}));
        paymentStatusBox.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        // The due label, due field and term box are shown only while the selected
                        // text equals translation 168, the first entry, which the save button maps
                        // to "offen". That matches the only status for which a due date is stored.
                        if (paymentStatusBox.getSelectedItem() != null) {
                            String selection = paymentStatusBox.getSelectedItem().toString();
                            if (selection.equals(context.translateId(168))) {
                                dueLabel.setVisible(true);
                                dueDateField.setVisible(true);
                                paymentTermBox.setVisible(true);
                            } else {
                                dueLabel.setVisible(false);
                                dueDateField.setVisible(false);
                                paymentTermBox.setVisible(false);
                            }
                        }
                    }
                });

        // The first row holds the open radio, status box, a stretching gap, due label, due field
        // 88 wide and term box; the second row holds the paid radio and a paid date field 96 wide.
        javax.swing.GroupLayout paymentPanelLayout = new javax.swing.GroupLayout(paymentPanel);
        paymentPanel.setLayout(paymentPanelLayout);
        paymentPanelLayout.setHorizontalGroup(
                paymentPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                paymentPanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                paymentPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                paymentPanelLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                this.openPaymentRadio)
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                paymentStatusBox,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)
                                                                        .addComponent(dueLabel)
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                this.dueDateField,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                88,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                paymentTermBox,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(
                                                                paymentPanelLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.paidRadio)
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                this.paidDateField,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                96,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap()));
        // Vertically the open row is baseline-aligned above the paid row, with a flexible gap at
        // the bottom.
        paymentPanelLayout.setVerticalGroup(
                paymentPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                paymentPanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                paymentPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.openPaymentRadio)
                                                        .addGroup(
                                                                paymentPanelLayout
                                                                        .createParallelGroup(
                                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(
                                                                                paymentTermBox,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(
                                                                                this.dueDateField,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(dueLabel)
                                                                        .addComponent(
                                                                                paymentStatusBox,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                paymentPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(this.paidRadio)
                                                        .addComponent(
                                                                this.paidDateField,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));

        // Like the template box, up to 24 entries show without scrolling, and populate empties
        // this initial model.
        statusBox.setMaximumRowCount(24);
        statusBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1",
                "Item 2", "Item 3", "Item 4"}));

        statusLabel.setText("Status:");

        // The invoice radio sits on top, and the payment panel is indented 32 pixels beneath it.
        // The document radio and status label share a right-aligned column next to the template
        // box, which stretches, and the status box, which is 195 wide.
        javax.swing.GroupLayout typePanelLayout = new javax.swing.GroupLayout(typePanel);
        typePanel.setLayout(typePanelLayout);
        typePanelLayout.setHorizontalGroup(
                typePanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                typePanelLayout
                                        .createSequentialGroup()
                                        .addGroup(
                                                typePanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                typePanelLayout
                                                                        .createSequentialGroup()
                                                                        .addContainerGap()
                                                                        .addGroup(
                                                                                typePanelLayout
                                                                                        .createParallelGroup(
                                                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                                                        .addGroup(
                                                                                                typePanelLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addComponent(
                                                                                                                newInvoiceRadio)
                                                                                                        .addGap(
                                                                                                                0,
                                                                                                                0,
                                                                                                                Short.MAX_VALUE))
                                                                                        .addGroup(
                                                                                                typePanelLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addGroup(
                                                                                                                typePanelLayout
                                                                                                                        .createParallelGroup(
                                                                                                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                                                                                                        .addComponent(
                                                                                                                                statusLabel)
                                                                                                                        .addComponent(
                                                                                                                                newDocumentRadio))
                                                                                                        .addPreferredGap(
                                                                                                                javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                                        .addGroup(
                                                                                                                typePanelLayout
                                                                                                                        .createParallelGroup(
                                                                                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                                                                                        .addComponent(
                                                                                                                                statusBox,
                                                                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                                                                195,
                                                                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                templateBox,
                                                                                                                                0,
                                                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)))))
                                                        .addGroup(
                                                                typePanelLayout
                                                                        .createSequentialGroup()
                                                                        .addGap(32, 32, 32)
                                                                        .addComponent(
                                                                                paymentPanel,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE)))
                                        .addContainerGap()));
        // Top to bottom: invoice radio, payment panel, document radio with the template box, then
        // the status box with its label.
        typePanelLayout.setVerticalGroup(
                typePanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                typePanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(newInvoiceRadio)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(
                                                paymentPanel,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                typePanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(newDocumentRadio)
                                                        .addComponent(
                                                                templateBox,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                typePanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(
                                                                statusBox,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(statusLabel))
                                        .addContainerGap(
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));

        customerLabel.setText("Kunde:");

        // Both this title and the date panel's title are replaced in populate with translated
        // texts.
        numberPanel.setBorder(
                javax.swing.BorderFactory.createTitledBorder("Rechnungsnummer / Dokumentennummer"));

        numberModeGroup.add(autoNumberRadio);
        // Automatic numbering is the default, so numberField starts disabled once updateEnabled
        // runs.
        autoNumberRadio.setSelected(true);
        autoNumberRadio.setText("automatisch vergeben");
        autoNumberRadio.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        updateEnabled();
                    }
                });

        numberModeGroup.add(manualNumberRadio);
        manualNumberRadio.setText("manuell vergeben");
        manualNumberRadio.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        // Choosing manual numbering enables the field and moves focus into it.
                        updateEnabled();

                        numberField.requestFocus();
                    }
                });

        numberField.setText("jTextField1");

        // The auto radio sits above the manual radio, with the number field 111 wide beside the
        // manual radio.
        javax.swing.GroupLayout numberPanelLayout = new javax.swing.GroupLayout(numberPanel);
        numberPanel.setLayout(numberPanelLayout);
        numberPanelLayout.setHorizontalGroup(
                numberPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                numberPanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                numberPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(autoNumberRadio)
                                                        .addGroup(
                                                                numberPanelLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                manualNumberRadio)
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                numberField,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                111,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap(
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));
        numberPanelLayout.setVerticalGroup(
                numberPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                numberPanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(autoNumberRadio)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                numberPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(manualNumberRadio)
                                                        .addComponent(
                                                                numberField,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));

        datePanel.setBorder(
                javax.swing.BorderFactory.createTitledBorder("Rechnungsdatum / Dokumentendatum"));

        dateModeGroup.add(takeDateRadio);
        takeDateRadio.setText("Datum übernehmen");
        takeDateRadio.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        updateEnabled();
                    }
                });

        dateModeGroup.add(currentDateRadio);
        // The current date is the default choice.
        currentDateRadio.setSelected(true);
        currentDateRadio.setText("Aktueles Datum nehmen");
        currentDateRadio.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        updateEnabled();
                    }
                });

        dateModeGroup.add(otherDateRadio);
        otherDateRadio.setText("anderes Datum");
        otherDateRadio.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        updateEnabled();
                        // Choosing another date enables its field and focuses it.
                        otherDateField.requestFocus();
                    }
                });

        takeDateField.setText("jTextField2");
        // The take and current date fields only display their dates; nothing in this class enables
        // them again.
        takeDateField.setEnabled(false);

        currentDateField.setText("jTextField3");
        currentDateField.setEnabled(false);
        otherDateField.setText("jTextField4");

        // The three radios form one column and their date fields a second column 13 pixels to the
        // right; the false flag keeps that field column from growing.
        javax.swing.GroupLayout datePanelLayout = new javax.swing.GroupLayout(datePanel);
        datePanel.setLayout(datePanelLayout);
        datePanelLayout.setHorizontalGroup(
                datePanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                datePanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                datePanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(takeDateRadio)
                                                        .addComponent(currentDateRadio)
                                                        .addComponent(otherDateRadio))
                                        .addGap(13, 13, 13)
                                        .addGroup(
                                                datePanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING,
                                                                false)
                                                        .addComponent(takeDateField)
                                                        .addComponent(currentDateField)
                                                        .addComponent(otherDateField))
                                        .addContainerGap(
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));
        datePanelLayout.setVerticalGroup(
                datePanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                datePanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                datePanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(takeDateRadio)
                                                        .addComponent(
                                                                takeDateField,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                datePanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(currentDateRadio)
                                                        .addComponent(
                                                                currentDateField,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                datePanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(otherDateRadio)
                                                        .addComponent(
                                                                otherDateField,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));

        notePanel.setBorder(
                javax.swing.BorderFactory.createTitledBorder("Interne Notiz"));

        noteArea.setColumns(20);
        // The note area uses the text field font instead of the text area default.
        noteArea.setFont(UIManager.getFont("TextField.font"));
        noteArea.setLineWrap(true);
        noteArea.setRows(5);
        noteArea.setText("wuhiuhuw");
        noteArea.setWrapStyleWord(true);
        noteScroll.setViewportView(noteArea);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setToolTipText("Löschen");
        deleteButton.addActionListener(
                (java.awt.event.ActionEvent evt) -> {
                    // The delete button clears only the note text.
                    noteArea.setText("");
                });

        // The note scroll area stretches beside a fixed 33-pixel delete button, and the scroll
        // area is at least 92 high.
        javax.swing.GroupLayout notePanelLayout = new javax.swing.GroupLayout(notePanel);
        notePanel.setLayout(notePanelLayout);
        notePanelLayout.setHorizontalGroup(
                notePanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                notePanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(noteScroll)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(
                                                deleteButton,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                33,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap()));
        notePanelLayout.setVerticalGroup(
                notePanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                notePanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                notePanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                notePanelLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                deleteButton,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                33,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addGap(
                                                                                0,
                                                                                0,
                                                                                Short.MAX_VALUE))
                                                        .addComponent(
                                                                noteScroll,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                92,
                                                                Short.MAX_VALUE))
                                        .addContainerGap()));

        titleLabel.setText("jLabel4");

        customerNameLabel.setText("jLabel6");

        // Stacks the header labels, then the type, number, date and note panels, with save and
        // cancel right-aligned at the bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                layout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                typePanel,
                                                                javax.swing.GroupLayout.Alignment.TRAILING,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                numberPanel,
                                                                javax.swing.GroupLayout.Alignment.TRAILING,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                datePanel,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                notePanel,
                                                                javax.swing.GroupLayout.Alignment.TRAILING,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addGroup(
                                                                javax.swing.GroupLayout.Alignment.TRAILING,
                                                                layout.createSequentialGroup()
                                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                                        .addComponent(saveButton)
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(cancelButton))
                                                        .addGroup(
                                                                layout.createSequentialGroup()
                                                                    .addGroup(
                                                                        layout.createParallelGroup(
                                                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                                                            .addComponent(customerLabel)
                                                                            .addComponent(templateLabel))
                                                                            .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                            .addGroup(
                                                                                layout.createParallelGroup(
                                                                                        javax.swing.GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(titleLabel)
                                                                        .addComponent(customerNameLabel))
                                                                            .addGap(0, 0, Short.MAX_VALUE)))
                                        .addContainerGap()));
        // Only the note panel can grow vertically; the other panels keep their preferred height.
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(templateLabel)
                        .addComponent(titleLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(customerLabel)
                                    .addComponent(customerNameLabel))
                    .addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(
                                typePanel,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(
                                numberPanel,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(
                                datePanel,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(
                                notePanel,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                    .addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(saveButton)
                        .addComponent(cancelButton))
                            .addContainerGap()));

        // The dialog is sized from the texts set in this method; populate changes texts without
        // packing again, and its centering uses this size.
        pack();

        // Bound to the root pane with WHEN_IN_FOCUSED_WINDOW so that Escape works whichever
        // control has focus; EscapeAction goes through handle500, which hides the dialog as cancel
        // does.
        EscapeAction escapeAction = new EscapeAction(this);
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(escapeAction, escape,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    // Variables declaration
    javax.swing.JRadioButton autoNumberRadio;
    private javax.swing.JButton cancelButton;
    javax.swing.JTextField currentDateField;
    javax.swing.JRadioButton currentDateRadio;
    private javax.swing.JLabel customerLabel;
    private javax.swing.JLabel customerNameLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JPanel datePanel;
    javax.swing.JTextField dueDateField;
    JLabel dueLabel;
    javax.swing.JRadioButton manualNumberRadio;
    javax.swing.JTextArea noteArea;
    private javax.swing.JPanel notePanel;
    private javax.swing.JScrollPane noteScroll;
    javax.swing.JRadioButton newDocumentRadio;
    javax.swing.JRadioButton newInvoiceRadio;
    /**
     * The text is read only with manual numbering, and then trimmed.
     */
    javax.swing.JTextField numberField;
    private javax.swing.JPanel numberPanel;
    javax.swing.JRadioButton openPaymentRadio;
    javax.swing.JRadioButton otherDateRadio;
    javax.swing.JTextField otherDateField;
    javax.swing.JTextField paidDateField;
    javax.swing.JRadioButton paidRadio;
    private javax.swing.JPanel paymentPanel;
    /**
     * Raw type; its selected index, 0 to 2, selects the status string stored on save.
     */
    JComboBox paymentStatusBox;
    /**
     * Raw type; its selected index is stored as text in Zahlvorschlag for open invoices.
     */
    JComboBox paymentTermBox;
    private javax.swing.JButton saveButton;
    private javax.swing.JComboBox<String> statusBox;
    private javax.swing.JLabel statusLabel;
    javax.swing.JTextField takeDateField;
    javax.swing.JRadioButton takeDateRadio;
    /**
     * Its selected text is used as a document type name, both for loading statuses and as the new
     * document's DocArt.
     */
    javax.swing.JComboBox<String> templateBox;
    private javax.swing.JLabel templateLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JPanel typePanel;
    // End of variables declaration
}
