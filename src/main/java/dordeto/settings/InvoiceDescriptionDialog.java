/*
 * Runs a modal Swing dialog that creates, edits or copies one RechnungsbezeichnungDto. The entry
 * holds a name, four template, address and footer choices picked from combo boxes filled from
 * database services, a purpose text, seven column headings each with a show flag, and a standard
 * flag. The constructor builds the widgets and decides between creating and editing. It then calls
 * refreshTexts for translated labels, combo contents and default values, and only afterwards
 * copies the given DTO's values over those defaults, so this order matters. save() validates the
 * input, writes it into a new or the existing DTO through writeToDto, clears the standard flag on
 * other entries when needed, persists through the KundeService and hands the result to the
 * Callback before hiding; Enter in a bound field reaches save() through onAction.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.dto.FooterDto;
import dordeto.dto.MailvorlageDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.dto.TextvorlageDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

/**
 * Implements Refreshable so FieldBinder can route key actions back through onAction and can ask
 * isReady whether construction has finished.
 */
public final class InvoiceDescriptionDialog extends JDialog implements Refreshable
{
  /**
   * Source of the main frame, every translated text via translateId, the settings and all database
   * services the dialog reads from and writes to.
   */
  private Controller context;
  /**
   * The entry being edited or copied, or null for a brand-new one; after a successful save in
   * creating mode it is replaced by the newly added DTO, so the listener and the standard handling
   * always work on the stored entry.
   */
  private RechnungsbezeichnungDto invoiceDescription;
  /**
   * When true, the given entry is only a starting point for a copy: the dialog runs in creating
   * mode, the name stays editable, the standard box stays enabled, and the duplicate-name check in
   * save() also compares against that entry itself.
   */
  private boolean keepName;
  /**
   * Set once in the constructor, before refreshTexts reads it for the title; it also decides
   * whether save() adds a new DTO or overwrites the given one.
   */
  private boolean creating = false;
  /**
   * Receives the saved DTO only after validation passed and the service was saved; cancelling or
   * failing validation never calls it.
   */
  private Callback listener;
  /**
   * Becomes true as the very last constructor step, so isReady reports false while widgets are
   * still being filled.
   */
  private boolean initialized = false;

  public InvoiceDescriptionDialog(Controller context,
      RechnungsbezeichnungDto invoiceDescription, boolean keepName, Callback listener)
  {
    // Modal with the main frame as owner, so a caller's setVisible(true) blocks until save() or
    // the cancel button hides the dialog again.
    super(context.getMainFrame(), true);
    
    this.context = context;
    this.invoiceDescription = invoiceDescription;
    this.keepName = keepName;
    this.listener = listener;
  
    // Must run first because every following step, including the name field checks and
    // refreshTexts, touches widgets created there.
    this.initComponents();

    // A null entry means a brand-new description, keepName means a copy of the given one; both end
    // in a new DTO being added on save.
    if(invoiceDescription == null || keepName)
      this.creating = true;
    else
    {
      // Bestehender Eintrag: der Name kann nicht geaendert werden
      this.creating = false;
      // An existing entry's name identifies it, so the field is made read-only and takes the
      // dialog background to look inactive.
      this.nameField.setEditable(false);
      this.nameField.setBackground(this.getBackground());
    }

    // Escape closing and centering run after initComponents has called pack, so centering uses the
    // final packed size.
    Helpers.bindEscapeToClose(this);
    Helpers.centerDialog(this);
    // refreshTexts also fills the combos and writes default column texts and checkbox states, so
    // it must run before the DTO values below are copied in; calling it again later would
    // overwrite whatever the entry had loaded.
    this.refreshTexts();

    // Enter in any field gives code 0, which onAction maps to save().
    FieldBinder.bindAction(this, nameField, 0);
    FieldBinder.bindAction(this, numberField, 0);
    FieldBinder.bindAction(this, identifierField, 0);
    FieldBinder.bindAction(this, positionField, 0);
    FieldBinder.bindAction(this, factorField, 0);
    FieldBinder.bindAction(this, unitField, 0);
    FieldBinder.bindAction(this, priceField, 0);
    FieldBinder.bindAction(this, amountField, 0);
    FieldBinder.bindAction(this, purposeField, 0);

    // For a new entry the defaults written by refreshTexts stay; otherwise each stored value below
    // overrides them.
    if(this.invoiceDescription != null)
    {
      this.nameField.setText(this.invoiceDescription.getBezeichnung());
      // Empty stored choices are skipped so the combo keeps the default entry refreshTexts
      // selected; only a non-empty stored name is passed to Helpers.selectOrAddItem.
      if(!this.invoiceDescription.getRechnungsvorlage().isEmpty())
        Helpers.selectOrAddItem(this.invoiceDescription.getRechnungsvorlage(), this.invoiceTemplateCombo);
      if(!this.invoiceDescription.getTextvorlage().isEmpty())
        Helpers.selectOrAddItem(this.invoiceDescription.getTextvorlage(), this.textTemplateCombo);
      this.purposeField.setText(this.invoiceDescription.getVerwendungszweck());
      if(!this.invoiceDescription.getEmailvorlage().isEmpty())
        Helpers.selectOrAddItem(this.invoiceDescription.getEmailvorlage(), this.mailTemplateCombo);
      if(!this.invoiceDescription.getAdresse().isEmpty())
        Helpers.selectOrAddItem(this.invoiceDescription.getAdresse(), this.addressCombo);
      if(!this.invoiceDescription.getFooter().isEmpty())
        Helpers.selectOrAddItem(this.invoiceDescription.getFooter(), this.footerCombo);
      // Leere Spaltenbezeichnungen durch die Standardtexte ersetzen
      String s1 = this.invoiceDescription.getSpalteNummer();
      // Worked case: a stored SpalteNummer of "" falls back to translateId(638), the same text
      // refreshTexts wrote, so the field shows the default heading instead of going blank; a
      // stored "Pos" is kept as it is. These ids must stay in step with the ones in refreshTexts.
      if(s1.isEmpty())
        s1 = this.context.translateId(638);
      String s2 = this.invoiceDescription.getSpalteKennung();
      if(s2.isEmpty())
        s2 = this.context.translateId(338);
      String s3 = this.invoiceDescription.getSpaltePosition();
      if(s3.isEmpty())
        s3 = this.context.translateId(293);
      String s4 = this.invoiceDescription.getSpalteFaktor();
      if(s4.isEmpty())
        s4 = this.context.translateId(420);
      String s5 = this.invoiceDescription.getSpalteEinheit();
      if(s5.isEmpty())
        s5 = this.context.translateId(278);
      String s6 = this.invoiceDescription.getSpaltePreis();
      if(s6.isEmpty())
        s6 = this.context.translateId(337);
      String s7 = this.invoiceDescription.getSpalteBetrag();
      if(s7.isEmpty())
        s7 = this.context.translateId(53);
      // Written after all seven fallbacks are resolved, replacing the defaults refreshTexts put
      // there.
      this.numberField.setText(s1);
      this.identifierField.setText(s2);
      this.positionField.setText(s3);
      this.factorField.setText(s4);
      this.unitField.setText(s5);
      this.priceField.setText(s6);
      this.amountField.setText(s7);
      // Checkbox states are copied directly; unlike the headings, no fallback applies here.
      this.standardCheckBox.setSelected(this.invoiceDescription.isStandard());
      this.showNumberCheckBox.setSelected(this.invoiceDescription.isAnzNummer());
      this.showIdentifierCheckBox.setSelected(this.invoiceDescription.isAnzKennung());
      this.showPositionCheckBox.setSelected(this.invoiceDescription.isAnzPosition());
      this.showFactorCheckBox.setSelected(this.invoiceDescription.isAnzFaktor());
      this.showUnitCheckBox.setSelected(this.invoiceDescription.isAnzEinheit());
      this.showPriceCheckBox.setSelected(this.invoiceDescription.isAnzPreis());
      this.showAmountCheckBox.setSelected(this.invoiceDescription.isAnzBetrag());
      // Den Status "Standard" kann man nicht rueckgaengig machen
      if(this.invoiceDescription.isStandard() && !this.keepName)
        standardCheckBox.setEnabled(false);
    }

    // Set only here, after every field has its final value; isReady reads it.
    this.initialized = true;
  }

  /**
   * Loads every translated text, rebuilds the five combo lists from the database services and
   * resets all text fields and checkboxes to the values for a blank entry; it never reads
   * invoiceDescription, so the constructor must apply the entry's own values afterwards.
   */
  private void refreshTexts()
  {
    // Depends on creating already being set, which is why the constructor assigns it before
    // calling this method.
    if(this.creating)
      this.setTitle(this.context.translateId(636));
    else
      this.setTitle(this.context.translateId(637));
      
    ((TitledBorder) generalPanel.getBorder()).setTitle(context.translateId(274));
    // Each label gets a colon appended to its translation; the seven show boxes further down share
    // the single text id 161.
    this.invoiceTypeLabel.setText(this.context.translateId(178) + ":");
    this.standardCheckBox.setText(this.context.translateId(116));
    this.invoiceTemplateLabel.setText(this.context.translateId(289) + ":");
    this.textTemplateLabel.setText(this.context.translateId(625) + ":");
    this.purposeLabel.setText(this.context.translateId(223) + ":");
    this.mailTemplateLabel.setText(this.context.translateId(626) + ":");
    this.addressLabel.setText(this.context.translateId(627) + ":");
    this.footerLabel.setText(this.context.translateId(628) + ":");
    this.column1Label.setText(this.context.translateId(629) + ":");
    this.column2Label.setText(this.context.translateId(630) + ":");
    this.column3Label.setText(this.context.translateId(631) + ":");
    this.column4Label.setText(this.context.translateId(632) + ":");
    this.column5Label.setText(this.context.translateId(633) + ":");
    this.column6Label.setText(this.context.translateId(634) + ":");
    this.column7Label.setText(this.context.translateId(635) + ":");
    this.showNumberCheckBox.setText(this.context.translateId(161));
    this.showIdentifierCheckBox.setText(this.context.translateId(161));
    this.showPositionCheckBox.setText(this.context.translateId(161));
    this.showFactorCheckBox.setText(this.context.translateId(161));
    this.showUnitCheckBox.setText(this.context.translateId(161));
    this.showPriceCheckBox.setText(this.context.translateId(161));
    this.showAmountCheckBox.setText(this.context.translateId(161));
    this.saveButton.setText(this.context.translateId(4));
    this.cancelButton.setText(this.context.translateId(5));
    
    ((TitledBorder) columnsPanel.getBorder()).setTitle(
        context.translateId(640));

    // Each combo is emptied and refilled, which drops the items set in initComponents; while
    // filling, the last entry flagged as default overwrites earlier ones. Example: templates A, B
    // flagged, C flagged leads to C being selected. If none is flagged, the empty string is what
    // reaches selectOrAddItem.
    this.invoiceTemplateCombo.removeAllItems();
    String initDefaultTemplate = "";
    for (RechnungsvorlageDto rv : this.context.getDatabase().getAusgabeModel().getTemplates())
    {
      this.invoiceTemplateCombo.addItem(rv.getBezeichnung());
      // Invoice templates carry a boolean standard flag, while the text, mail, address and footer
      // lists below use a string flag instead.
      if(rv.isStandard())
        initDefaultTemplate = rv.getBezeichnung();
    }
    Helpers.selectOrAddItem(initDefaultTemplate, this.invoiceTemplateCombo);

    this.textTemplateCombo.removeAllItems();
    initDefaultTemplate = "";
    for (TextvorlageDto tv : this.context.getDatabase().getSteuerService().getTemplates())
    {
      this.textTemplateCombo.addItem(tv.getName());
      // Counts as default only when the flag is exactly "J"; any other value, such as "j" or "N",
      // leaves the entry unselected.
      if(tv.getIsDefault().equals("J"))
        initDefaultTemplate = tv.getName();
    }
    Helpers.selectOrAddItem(initDefaultTemplate, this.textTemplateCombo);

    this.mailTemplateCombo.removeAllItems();
    initDefaultTemplate = "";
    // Mail templates come from the LieferService, text templates from the SteuerService, addresses
    // from the SettingsService and footers from the ZahlungService.
    for (MailvorlageDto mv : this.context.getDatabase().getLieferService().getTemplates())
    {
      this.mailTemplateCombo.addItem(mv.getName());
      if(mv.getIsDefault().equals("J"))
        initDefaultTemplate = mv.getName();
    }
    Helpers.selectOrAddItem(initDefaultTemplate, this.mailTemplateCombo);

    this.addressCombo.removeAllItems();
    initDefaultTemplate = "";
    for (MeineAdresseDto ma : this.context.getDatabase().getSettingsService().getAdressen())
    {
      this.addressCombo.addItem(ma.getAdressName());
      if(ma.getIsDefault().equals("J"))
        initDefaultTemplate = ma.getAdressName();
    }
    Helpers.selectOrAddItem(initDefaultTemplate, this.addressCombo);

    this.footerCombo.removeAllItems();
    initDefaultTemplate = "";
    for (FooterDto f : this.context.getDatabase().getZahlungService().getFooters())
    {
      this.footerCombo.addItem(f.getName());
      if(f.getIsDefault().equals("J"))
        initDefaultTemplate = f.getName();
    }
    Helpers.selectOrAddItem(initDefaultTemplate, this.footerCombo);
    
    // The name field is handed to TextFieldLimiter with 40 and each of the seven column heading
    // fields with 30; the purpose field gets no limit.
    TextFieldLimiter.limit(nameField, 40);
    TextFieldLimiter.limit(numberField, 30);
    TextFieldLimiter.limit(identifierField, 30);
    TextFieldLimiter.limit(positionField, 30);
    TextFieldLimiter.limit(factorField, 30);
    TextFieldLimiter.limit(unitField, 30);
    TextFieldLimiter.limit(priceField, 30);
    TextFieldLimiter.limit(amountField, 30);
    
    // Default headings use the same text ids as the constructor's fallbacks for empty stored
    // headings, so both places must change together.
    this.numberField.setText(this.context.translateId(638));
    this.identifierField.setText(this.context.translateId(338));
    this.positionField.setText(this.context.translateId(293));
    this.factorField.setText(this.context.translateId(420));
    this.unitField.setText(this.context.translateId(278));
    this.priceField.setText(this.context.translateId(337));
    this.amountField.setText(this.context.translateId(53));
    
    // New entries start with the purpose text from the application settings.
    this.purposeField.setText(this.context.getSettings().getVerwendungszweck());

    // Blank-entry defaults: not standard, columns position, factor, price and amount shown,
    // number, identifier and unit hidden.
    this.standardCheckBox.setSelected(false);
    this.showNumberCheckBox.setSelected(false);
    this.showIdentifierCheckBox.setSelected(false);
    this.showPositionCheckBox.setSelected(true);
    this.showFactorCheckBox.setSelected(true);
    this.showUnitCheckBox.setSelected(false);
    this.showPriceCheckBox.setSelected(true);
    this.showAmountCheckBox.setSelected(true);
  }

  /**
   * Die Eingaben des Dialogs in das uebergebene DTO uebertragen
   * 
   * @param invoiceDescription das zu befuellende DTO
   */
  private void writeToDto(RechnungsbezeichnungDto invoiceDescription)
  {
    // Copies every input as it stands; combo choices go through Helpers.getComboText and headings
    // are stored even for hidden columns, so a heading survives being hidden and shown again.
    invoiceDescription.setBezeichnung(this.nameField.getText());
    invoiceDescription.setRechnungsvorlage(Helpers.getComboText(this.invoiceTemplateCombo));
    invoiceDescription.setTextvorlage(Helpers.getComboText(this.textTemplateCombo));
    invoiceDescription.setVerwendungszweck(purposeField.getText());
    invoiceDescription.setEmailvorlage(Helpers.getComboText(this.mailTemplateCombo));
    invoiceDescription.setAdresse(Helpers.getComboText(this.addressCombo));
    invoiceDescription.setFooter(Helpers.getComboText(this.footerCombo));
    // Only this entry's flag is written here; clearing the flag on the other entries happens
    // afterwards in save().
    invoiceDescription.setStandard(this.standardCheckBox.isSelected());
    invoiceDescription.setSpalteNummer(this.numberField.getText());
    invoiceDescription.setSpalteKennung(this.identifierField.getText());
    invoiceDescription.setSpaltePosition(this.positionField.getText());
    invoiceDescription.setSpalteFaktor(this.factorField.getText());
    invoiceDescription.setSpalteEinheit(this.unitField.getText());
    invoiceDescription.setSpaltePreis(this.priceField.getText());
    invoiceDescription.setSpalteBetrag(this.amountField.getText());
    invoiceDescription.setAnzNummer(this.showNumberCheckBox.isSelected());
    invoiceDescription.setAnzKennung(this.showIdentifierCheckBox.isSelected());
    invoiceDescription.setAnzPosition(this.showPositionCheckBox.isSelected());
    invoiceDescription.setAnzFaktor(this.showFactorCheckBox.isSelected());
    invoiceDescription.setAnzEinheit(this.showUnitCheckBox.isSelected());
    invoiceDescription.setAnzPreis(this.showPriceCheckBox.isSelected());
    invoiceDescription.setAnzBetrag(this.showAmountCheckBox.isSelected());
  }

  /**
   * Reached from the save button and from Enter through onAction; it either stops on validation
   * messages with the dialog still open or persists and hides.
   */
  final void save()
  {
    // Gathers every problem first so the user sees all of them in one report rather than one per
    // save attempt.
    InvoiceHelper invoiceMessages = new InvoiceHelper();
    // Pruefen, ob eine andere Bezeichnung bereits diesen Namen hat
    boolean nameExists = false;
    // Walks all stored descriptions to find another one already using the typed name.
    for (RechnungsbezeichnungDto rb : this.context.getDatabase().getKundeService().getEntries())
    {
      // When editing, the entry itself is skipped by reference so saving it under its unchanged
      // name passes; in copy mode it is not skipped, so copying "Standard" without renaming finds
      // the original and reports the name.
      if((this.invoiceDescription == rb) && !this.keepName)
        continue;
      // String.equals compares exactly and case-sensitively, so "A" and "a" count as different
      // names and surrounding spaces matter.
      if(rb.getBezeichnung().equals(this.nameField.getText()))
      {
        nameExists = true;
        break;
      }
    }
    // The duplicate name is reported through addInfo, while the checks below use addError.
    if(nameExists)
      invoiceMessages.addInfo(this.context.translateId(639));

    // isEmpty only tests length, so a name made of spaces passes this check.
    if(this.nameField.getText().isEmpty())
      invoiceMessages.addError(this.context.translateId(178));

    // A heading is required only for a shown column. Example: number hidden and numberField empty
    // passes; checking the number box with the field still empty adds error 597. The same pattern
    // applies to ids 598 to 603.
    if(this.showNumberCheckBox.isSelected() && this.numberField.getText().isEmpty())
      invoiceMessages.addError(this.context.translateId(597));
    if(this.showIdentifierCheckBox.isSelected() && this.identifierField.getText().isEmpty())
      invoiceMessages.addError(this.context.translateId(598));
    if(this.showPositionCheckBox.isSelected() && this.positionField.getText().isEmpty())
      invoiceMessages.addError(this.context.translateId(599));
    if(this.showFactorCheckBox.isSelected() && this.factorField.getText().isEmpty())
      invoiceMessages.addError(this.context.translateId(600));
    if(this.showUnitCheckBox.isSelected() && this.unitField.getText().isEmpty())
      invoiceMessages.addError(this.context.translateId(601));
    if(this.showPriceCheckBox.isSelected() && this.priceField.getText().isEmpty())
      invoiceMessages.addError(this.context.translateId(602));
    if(this.showAmountCheckBox.isSelected() && this.amountField.getText().isEmpty())
      invoiceMessages.addError(this.context.translateId(603));

    boolean canSave = true;
    // Any collected message ends the save here: the messages are shown through showErrors and the
    // dialog stays open with the inputs intact for correction.
    if(invoiceMessages.hasMessages())
    {
      invoiceMessages.showErrors(this.context);
      canSave = false;
    }
    if(!canSave)
      return;

    // Creating mode, both for brand-new entries and for copies, never touches the entry passed to
    // the constructor.
    if(this.creating)
    {
      // Einen neuen Eintrag anlegen
      RechnungsbezeichnungDto neu = new RechnungsbezeichnungDto();
      // writeToDto fills every field; the DTO is then added to the KundeService and becomes
      // invoiceDescription, so the standard handling and the listener below use the new entry.
      this.writeToDto(neu);
      neu.setBezeichnung(this.nameField.getText());
      // Added before the standard loop, so the loop below already sees the new entry in the list
      // and must skip it by reference.
      this.context.getDatabase().getKundeService().add(neu);
      this.invoiceDescription = neu;
    }
    else
    {
      // Einen vorhandenen Eintrag aendern
      this.writeToDto(this.invoiceDescription);
    }
    
    // Nur ein Eintrag darf Standard sein: bei allen anderen zuruecksetzen
    if(this.invoiceDescription.isStandard())
    {
      // Reference comparison keeps the saved entry and clears every other standard flag. Example:
      // X standard, Y not; saving Y as standard leaves Y true and sets X false.
      for (RechnungsbezeichnungDto i : this.context.getDatabase().getKundeService().getEntries())
      {
        if(i != this.invoiceDescription && i.isStandard())
          i.setStandard(false);
      }
    }

    // Runs after all in-memory changes, including the cleared standard flags, so one save call
    // persists them all.
    this.context.getDatabase().getKundeService().save();
    // The listener is told before the dialog hides; because the dialog is modal, the caller's
    // blocking setVisible call returns right after this.
    this.listener.accept(this.invoiceDescription);
    // Hides rather than disposes, so the dialog object and its fields stay usable by whoever
    // created it.
    this.setVisible(false);
  }

  // Wird vom ActionListener des Abbrechen-Buttons aufgerufen
  void cancelButtonActionPerformed(ActionEvent evt)
  {
    // Only hides: the DTO is untouched because inputs are copied into it solely by writeToDto
    // inside save().
    this.setVisible(false);
  }

  // Wird vom ActionListener des Speichern-Buttons aufgerufen
  void saveButtonActionPerformed(ActionEvent evt)
  {
    // The button goes through the same save() as the Enter key, so validation and persistence have
    // a single path.
    this.save();
  }
  
  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {
    // Closing through the window frame disposes the dialog, while the save and cancel buttons only
    // hide it.
    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // refreshTexts later replaces this title with a translated one chosen by the creating flag.
    this.setTitle("Bezeichnung");
    cancelButton = new javax.swing.JButton();
    saveButton = new javax.swing.JButton();
    generalPanel = new javax.swing.JPanel();
    invoiceTypeLabel = new javax.swing.JLabel();
    nameField = new javax.swing.JTextField();
    standardCheckBox = new javax.swing.JCheckBox();
    columnsPanel = new javax.swing.JPanel();
    column1Label = new javax.swing.JLabel();
    numberField = new javax.swing.JTextField();
    column3Label = new javax.swing.JLabel();
    column4Label = new javax.swing.JLabel();
    column5Label = new javax.swing.JLabel();
    column6Label = new javax.swing.JLabel();
    column2Label = new javax.swing.JLabel();
    showNumberCheckBox = new javax.swing.JCheckBox();
    identifierField = new javax.swing.JTextField();
    positionField = new javax.swing.JTextField();
    factorField = new javax.swing.JTextField();
    unitField = new javax.swing.JTextField();
    priceField = new javax.swing.JTextField();
    showIdentifierCheckBox = new javax.swing.JCheckBox();
    showPositionCheckBox = new javax.swing.JCheckBox();
    showFactorCheckBox = new javax.swing.JCheckBox();
    showUnitCheckBox = new javax.swing.JCheckBox();
    showPriceCheckBox = new javax.swing.JCheckBox();
    column7Label = new javax.swing.JLabel();
    amountField = new javax.swing.JTextField();
    showAmountCheckBox = new javax.swing.JCheckBox();
    templatesPanel = new javax.swing.JPanel();
    invoiceTemplateLabel = new javax.swing.JLabel();
    mailTemplateLabel = new javax.swing.JLabel();
    invoiceTemplateCombo = new javax.swing.JComboBox<>();
    mailTemplateCombo = new javax.swing.JComboBox<>();
    textTemplateCombo = new javax.swing.JComboBox<>();
    addressCombo = new javax.swing.JComboBox<>();
    textTemplateLabel = new javax.swing.JLabel();
    addressLabel = new javax.swing.JLabel();
    footerLabel = new javax.swing.JLabel();
    footerCombo = new javax.swing.JComboBox<>();
    purposeLabel = new javax.swing.JLabel();
    purposeField = new javax.swing.JTextField();
    // setup listeners and actions
    cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
    cancelButton.setText("Abbrechen");
    // The cancel button is wired to an InvoiceDescriptionActionForwarder created with this dialog,
    // the save button to an OwnerActionListener.
    cancelButton.addActionListener(new InvoiceDescriptionActionForwarder(this));
    saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
    saveButton.setText("Speichern");
    saveButton.addActionListener(new OwnerActionListener(this));

    generalPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Allgemein"));

    invoiceTypeLabel.setText("Rechnungsart:");

    standardCheckBox.setText("Standard");

    // The label sits left; the name field and the standard checkbox are stacked in one column to
    // its right, both filling the remaining width.
    javax.swing.GroupLayout generalPanelLayout = new javax.swing.GroupLayout(generalPanel);
    generalPanel.setLayout(generalPanelLayout);
    generalPanelLayout.setHorizontalGroup(
            generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(generalPanelLayout.createSequentialGroup().addContainerGap().addComponent(invoiceTypeLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(generalPanelLayout.createSequentialGroup().addComponent(standardCheckBox).addGap(0, 0,
                    Short.MAX_VALUE)).addComponent(nameField)).addContainerGap()));
    generalPanelLayout.setVerticalGroup(
            generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(generalPanelLayout.createSequentialGroup().addContainerGap().addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(invoiceTypeLabel).addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(standardCheckBox).addContainerGap(
            javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    columnsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Tabelle mit Rechnungspositionen"));

    column1Label.setText("Bezeichnung für Spalte 1:");

    // refreshTexts and, for a loaded entry, the constructor overwrite this text before the dialog
    // is shown.
    numberField.setText("jTextField2");

    column3Label.setText("Bezeichnung für Spalte 3:");

    column4Label.setText("Bezeichnung für Spalte 4:");

    column5Label.setText("Bezeichnung für Spalte 5:");

    column6Label.setText("Bezeichnung für Spalte 6:");

    column2Label.setText("Bezeichnung für Spalte 2:");

    showNumberCheckBox.setText("Anzeigen");

    identifierField.setText("jTextField3");

    positionField.setText("jTextField4");

    factorField.setText("jTextField5");

    unitField.setText("jTextField6");

    priceField.setText("jTextField7");

    showIdentifierCheckBox.setText("Anzeigen");

    showPositionCheckBox.setText("Anzeigen");

    showFactorCheckBox.setText("Anzeigen");

    showUnitCheckBox.setText("Anzeigen");

    showPriceCheckBox.setText("Anzeigen");

    column7Label.setText("Bezeichnung für Spalte 7:");

    amountField.setText("jTextField8");

    showAmountCheckBox.setText("Anzeigen");

    javax.swing.GroupLayout columnsPanelLayout = new javax.swing.GroupLayout(columnsPanel);
    columnsPanel.setLayout(columnsPanelLayout);
    // Three horizontal columns: labels right-aligned, text fields with unitField at least 163
    // wide, then the show checkboxes.
    columnsPanelLayout.setHorizontalGroup(
            columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(columnsPanelLayout.createSequentialGroup().addContainerGap().addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(column7Label).addComponent(column6Label).addComponent(column5Label).addComponent(column4Label).addComponent(column3Label).addComponent(column2Label).addComponent(column1Label)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(unitField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE,
                    163, Short.MAX_VALUE).addComponent(factorField, javax.swing.GroupLayout.Alignment.LEADING).addComponent(positionField, javax.swing.GroupLayout.Alignment.LEADING).addComponent(identifierField, javax.swing.GroupLayout.Alignment.LEADING).addComponent(numberField, javax.swing.GroupLayout.Alignment.LEADING).addComponent(priceField).addComponent(amountField)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
                    showNumberCheckBox).addComponent(showIdentifierCheckBox).addComponent(showPositionCheckBox).addComponent(showFactorCheckBox).addComponent(showUnitCheckBox).addComponent(showPriceCheckBox).addComponent(showAmountCheckBox)).addContainerGap(50, Short.MAX_VALUE)));
    // Rows run column 1 to 7 top to bottom, each row baseline-aligned across label, text field and
    // checkbox.
    columnsPanelLayout.setVerticalGroup(
            columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(columnsPanelLayout.createSequentialGroup().addContainerGap().addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(column1Label).addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(showNumberCheckBox)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(column2Label).addComponent(identifierField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
                            showIdentifierCheckBox)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(column3Label).addComponent(positionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(showPositionCheckBox)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(column4Label).addComponent(factorField,
                    javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(showFactorCheckBox)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(column5Label).addComponent(unitField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(showUnitCheckBox)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(
                            columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(column6Label).addComponent(priceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(showPriceCheckBox)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(columnsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(column7Label).addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                    javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(showAmountCheckBox)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // This panel's title stays empty, since refreshTexts sets translated titles only on the
    // general and columns panels.
    templatesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    invoiceTemplateLabel.setText("Rechnungsvorlage:");

    mailTemplateLabel.setText("Initiale E-Mail Vorlage:");

    // The popup lists up to 21 rows before it starts scrolling; the same applies to the mail
    // template combo.
    invoiceTemplateCombo.setMaximumRowCount(21);
    // refreshTexts clears this model with removeAllItems and refills it from the database before
    // the dialog is shown.
    invoiceTemplateCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    mailTemplateCombo.setMaximumRowCount(21);
    mailTemplateCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    textTemplateCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    addressCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    textTemplateLabel.setText("Initiale Textvorlage:");

    addressLabel.setText("Initiale Adresse:");

    footerLabel.setText("Initiale Fußzeile:");

    footerCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    purposeLabel.setText("Verwendungszweck:");

    purposeField.setText("jTextField9");

    javax.swing.GroupLayout templatesPanelLayout = new javax.swing.GroupLayout(templatesPanel);
    templatesPanel.setLayout(templatesPanelLayout);
    // Labels are right-aligned in one column; the invoice template combo sets a preferred width of
    // 334 and the other combos and the purpose field stretch with it.
    templatesPanelLayout.setHorizontalGroup(
            templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(templatesPanelLayout.createSequentialGroup().addContainerGap().addGroup(templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(purposeLabel).addComponent(footerLabel).addComponent(mailTemplateLabel).addComponent(invoiceTemplateLabel).addComponent(textTemplateLabel).addComponent(addressLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(invoiceTemplateCombo, 0,
                    334, Short.MAX_VALUE).addComponent(textTemplateCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(mailTemplateCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(addressCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(footerCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(purposeField)).addContainerGap()));
    // Vertical order differs from the labels' order in the horizontal group: invoice template,
    // text template, purpose, mail template, address, footer.
    templatesPanelLayout.setVerticalGroup(
            templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(templatesPanelLayout.createSequentialGroup().addContainerGap().addGroup(templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(invoiceTemplateLabel).addComponent(invoiceTemplateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(textTemplateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(textTemplateLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(purposeLabel).addComponent(purposeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(mailTemplateCombo,
                            javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(mailTemplateLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(addressCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(addressLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(
                            templatesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(footerCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(footerLabel)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this.getContentPane());
    this.getContentPane().setLayout(layout);
    // The three panels share the full width, and a flexible gap pushes the save and cancel buttons
    // to the right edge.
    layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(generalPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(columnsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                                    layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(saveButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton)).addComponent(templatesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
    layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(generalPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(templatesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(columnsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // Sizes the dialog to its preferred layout, which the constructor's centering call then relies
    // on.
    pack();
  } // </editor-fold>//GEN-END:initComponents

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JComboBox addressCombo;
  private javax.swing.JLabel addressLabel;
  private javax.swing.JTextField amountField;
  private javax.swing.JButton cancelButton;
  private javax.swing.JLabel column1Label;
  private javax.swing.JLabel column2Label;
  private javax.swing.JLabel column3Label;
  private javax.swing.JLabel column4Label;
  private javax.swing.JLabel column5Label;
  private javax.swing.JLabel column6Label;
  private javax.swing.JLabel column7Label;
  private javax.swing.JPanel columnsPanel;
  private javax.swing.JTextField factorField;
  private javax.swing.JComboBox footerCombo;
  private javax.swing.JLabel footerLabel;
  private javax.swing.JPanel generalPanel;
  private javax.swing.JTextField identifierField;
  private javax.swing.JComboBox invoiceTemplateCombo;
  private javax.swing.JLabel invoiceTemplateLabel;
  private javax.swing.JLabel invoiceTypeLabel;
  private javax.swing.JComboBox mailTemplateCombo;
  private javax.swing.JLabel mailTemplateLabel;
  private javax.swing.JTextField nameField;
  private javax.swing.JTextField numberField;
  private javax.swing.JTextField positionField;
  private javax.swing.JTextField priceField;
  private javax.swing.JTextField purposeField;
  private javax.swing.JLabel purposeLabel;
  private javax.swing.JButton saveButton;
  private javax.swing.JCheckBox showAmountCheckBox;
  private javax.swing.JCheckBox showFactorCheckBox;
  private javax.swing.JCheckBox showIdentifierCheckBox;
  private javax.swing.JCheckBox showNumberCheckBox;
  private javax.swing.JCheckBox showPositionCheckBox;
  private javax.swing.JCheckBox showPriceCheckBox;
  private javax.swing.JCheckBox showUnitCheckBox;
  private javax.swing.JCheckBox standardCheckBox;
  private javax.swing.JPanel templatesPanel;
  private javax.swing.JComboBox textTemplateCombo;
  private javax.swing.JLabel textTemplateLabel;
  private javax.swing.JTextField unitField;
  // End of variables declaration//GEN-END:variables

  @Override
  public boolean isReady()
  {
    // Stays false until the constructor has loaded every value, then true for the rest of the
    // dialog's life.
    return this.initialized;
  }

  @Override
  public void onAction(int code)
  {
    // Every FieldBinder binding in the constructor passes code 0, so Enter in any bound field
    // saves; other codes are ignored.
    if(code == 0)
      this.save();
  }
}
