/*
 * Modal dialog for creating, copying or editing one RabattDto, which is either a fixed amount or a
 * percentage. The constructor builds the components, fills them from the given entry and then
 * marks the dialog ready. onAction, driven by the codes the fields are bound with, switches which
 * value field is active or triggers save. save validates the input, writes it into a new or the
 * existing entry, persists the report data through the controller, passes the entry to the
 * callback and hides the dialog.
 */
package dordeto.settings;


import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.dto.RabattDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

@SuppressWarnings("serial")
public final class RabattDialog
  extends JDialog
  implements Refreshable
{
  private Controller controller;
  /**
   * Entry being edited or copied, or null for a brand-new one; after a new entry is saved it
   * points at the added object.
   */
  private RabattDto rabatt;
  /**
   * When true, the given entry only serves as a template: a new entry is saved, and the original
   * also counts in the duplicate-name check.
   */
  private boolean copyMode;
  /**
   * Set in the constructor; decides between adding a new DTO and updating rabatt in place.
   */
  private boolean isNew = false;
  /**
   * Receives the saved entry once the report data has been persisted.
   */
  private Callback callback;
  /**
   * Returned by isReady; stays false until the constructor has filled every field.
   */
  private boolean initialized = false;
  private ButtonGroup typeGroup;
  private JButton saveButton;
  private JButton cancelButton;
  private JLabel nameLabel;
  private JLabel amountLabel;
  private JLabel percentLabel;
  private JLabel currencyLabel;
  private JLabel percentUnitLabel;
  private JPanel formPanel;
  private JRadioButton fixedRadio;
  private JRadioButton percentRadio;
  private JTextField nameField;
  private JTextField amountField;
  private JTextField percentField;
  
  public RabattDialog(Controller controller, RabattDto rabatt, boolean copyMode, Callback callback)
  {
    // Modal and owned by the controller's main frame, so controller must not be null.
    super(controller.getMainFrame(), true);
    this.controller = controller;
    this.rabatt = rabatt;
    this.copyMode = copyMode;
    this.callback = callback;
    // The components must exist before the title, label texts and field values below are set.
    initComponents();
    // a new entry is created when there is no existing one or when it is copied
    if ((rabatt == null) || (copyMode)) {
      this.isNew = true;
    } else {
      this.isNew = false;
    }
    Helpers.bindEscapeToClose(this);
    Helpers.centerDialog(this);
    // The title depends only on isNew, so a copied entry gets the same title as a new one.
    if (this.isNew) {
      setTitle(controller.translateId(6));
    } else {
      setTitle(controller.translateId(34));
    }
    this.nameLabel.setText(controller.translateId(674) + ":");
    this.amountLabel.setText(controller.translateId(53) + ":");
    this.percentLabel.setText(controller.translateId(604) + ":");
    this.fixedRadio.setText(controller.translateId(672));
    this.percentRadio.setText(controller.translateId(675));
    this.saveButton.setText(controller.translateId(4));
    this.cancelButton.setText(controller.translateId(5));
    this.currencyLabel.setText(controller.getCurrencySymbol());
    // Clears the placeholder texts from initComponents; a given entry refills them further down.
    this.nameField.setText("");
    this.amountField.setText("");
    this.percentField.setText("");
    // First run uses the default selection, fixed amount, so the percent field starts disabled.
    updateFieldStates();
    // These codes are the ones onAction branches on: 0 saves, while 1 and 2 follow the choice of
    // the fixed or percent radio.
    FieldBinder.bindTextField(this, this.nameField, 0);
    FieldBinder.bindTextField(this, this.amountField, 0);
    FieldBinder.bindTextField(this, this.percentField, 0);
    FieldBinder.bindRadioButton(this, this.fixedRadio, 1);
    FieldBinder.bindRadioButton(this, this.percentRadio, 2);
    if (this.rabatt != null)
    {
      this.nameField.setText(this.rabatt.getBezeichnung());
      // Type 0 is a fixed amount and any other value is shown as a percentage, matching the 0 and
      // 1 that fillDto writes.
      if (this.rabatt.getTyp() == 0)
      {
        this.fixedRadio.setSelected(true);
        this.amountField.setText(TmBetrag.dbToGui(this.controller, this.rabatt.getBetrag()));
      }
      else
      {
        this.percentRadio.setSelected(true);
        this.percentField.setText(TmBetrag.dbToGui(this.controller, this.rabatt.getProzent()));
      }
      // Runs again after the stored type's radio is selected, so the field for that type is the
      // enabled one.
      updateFieldStates();
    }
    // Set last, so isReady reports false while the fields above are being filled.
    this.initialized = true;
  }
  
  private void initComponents()
  {
    this.typeGroup = new ButtonGroup();
    this.formPanel = new JPanel();
    this.nameLabel = new JLabel();
    this.nameField = new JTextField();
    this.fixedRadio = new JRadioButton();
    this.amountLabel = new JLabel();
    this.amountField = new JTextField();
    this.percentRadio = new JRadioButton();
    this.percentLabel = new JLabel();
    this.percentField = new JTextField();
    this.currencyLabel = new JLabel();
    this.percentUnitLabel = new JLabel();
    this.saveButton = new JButton();
    this.cancelButton = new JButton();
    // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing through the window frame disposes the
    // dialog.
    setDefaultCloseOperation(2);
    // These texts are placeholders; the constructor replaces each one with a translated text or an
    // empty string.
    setTitle("Bezeichnung");
    this.nameLabel.setText("Rabattbezeichnung:");
    // The button group keeps the two radios mutually exclusive, with the fixed amount preselected.
    this.typeGroup.add(this.fixedRadio);
    this.fixedRadio.setSelected(true);
    this.fixedRadio.setText("Fester Betrag");
    this.amountLabel.setText("Betrag:");
    this.amountField.setText("jTextField2");
    this.typeGroup.add(this.percentRadio);
    this.percentRadio.setText("Prozentual von der Gesamtsumme");
    this.percentLabel.setText("Prozentsatz:");
    this.percentField.setText("jTextField3");
    this.currencyLabel.setText("EUR");
    this.percentUnitLabel.setText("%");
    GroupLayout formLayout = new GroupLayout(this.formPanel);
    this.formPanel.setLayout(formLayout);
    // In these layout calls -2 and -1 are GroupLayout.PREFERRED_SIZE and DEFAULT_SIZE and 32767 is
    // Short.MAX_VALUE; both value fields get a preferred width of 90 pixels, and each value row is
    // indented 24 pixels under its radio.
    formLayout.setHorizontalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addContainerGap().addComponent(this.nameLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.nameField).addGroup(formLayout.createSequentialGroup().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addGap(24, 24, 24).addComponent(this.amountLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.amountField, -2, 90, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.currencyLabel)).addComponent(this.fixedRadio)).addGap(0, 0, 32767))).addContainerGap()).addGroup(formLayout.createSequentialGroup().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addGap(24, 24, 24).addComponent(this.percentLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.percentField, -2, 90, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.percentUnitLabel)).addComponent(this.percentRadio)).addGap(0, 0, 32767)))));
    formLayout.setVerticalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addContainerGap().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.nameLabel).addComponent(this.nameField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.fixedRadio).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.amountLabel).addComponent(this.amountField, -2, -1, -2).addComponent(this.currencyLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.percentRadio).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.percentLabel).addComponent(this.percentField, -2, -1, -2).addComponent(this.percentUnitLabel)).addContainerGap(-1, 32767)));
    this.saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
    this.saveButton.setText("Speichern");
    // Save and cancel go through small listener classes that either call save or hide this dialog.
    this.saveButton.addActionListener(new RabattSaveListener(this));
    this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
    this.cancelButton.setText("Abbrechen");
    this.cancelButton.addActionListener(new RabattCancelListener(this));
    GroupLayout contentLayout = new GroupLayout(getContentPane());
    getContentPane().setLayout(contentLayout);
    contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup().addContainerGap(322, 32767).addComponent(this.saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cancelButton).addContainerGap()).addComponent(this.formPanel, -1, -1, 32767));
    contentLayout.setVerticalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentLayout.createSequentialGroup().addComponent(this.formPanel, -2, -1, -2).addGap(18, 18, 18).addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.saveButton)).addContainerGap(-1, 32767)));
    // Sizes the dialog to its layout before the constructor centers it.
    pack();
  }
  
  /**
   * Copies the form into dto and blanks the value of the unselected type, so a stored entry
   * carries only one value. Relies on validateInput having passed, because save calls it first.
   */
  private void fillDto(RabattDto dto)
  {
    dto.setBezeichnung(this.nameField.getText());
    if (this.fixedRadio.isSelected())
    {
      dto.setTyp(0);
      dto.setBetrag(TmBetrag.parseGuiToTmbetrag_OhneException(this.controller, this.amountField.getText()).getTmbetragToDb());
      dto.setProzent("");
    }
    else
    {
      dto.setTyp(1);
      TmBetrag betrag = TmBetrag.parseGuiToTmbetrag_OhneException(this.controller, this.percentField.getText());
      dto.setBetrag("");
      dto.setProzent(betrag.getTmbetragToDb());
    }
  }
  
  /**
   * Collects all problems and shows them together: a duplicate name as info, an empty name as an
   * error, and an unparsable value of the selected type as a warning. Returns false after showing
   * the messages, or true if none were collected.
   */
  private boolean validateInput()
  {
    boolean duplicate = false;
    InvoiceHelper messages = new InvoiceHelper();
    // the edited entry itself does not count as a duplicate unless it is being copied
    for (RabattDto dto : this.controller.getDatabase().getReportData().getRabatte()) {
      // Entries are compared by reference. Editing an entry named X and keeping the name X skips
      // the entry itself, but copying X without renaming matches the original and is reported.
      if (((this.rabatt != dto) || (this.copyMode)) && (dto.getBezeichnung().equals(this.nameField.getText())))
      {
        duplicate = true;
        break;
      }
    }
    if (duplicate) {
      messages.addInfo(this.controller.translateId(639));
    }
    if (this.nameField.getText().isEmpty()) {
      messages.addError(this.controller.translateId(8));
    }
    // Only the value of the selected type is parsed; any text left in the disabled field is not
    // checked.
    if (this.fixedRadio.isSelected())
    {
      try
      {
        // Called only for its exception, and any exception marks the value as invalid.
        TmBetrag.getGuiToTmbetrag(this.controller, this.amountField.getText());
      }
      catch (Exception e)
      {
        messages.addWarning(this.controller.translateId(53));
      }
    }
    else
    {
      try
      {
        TmBetrag.getGuiToTmbetrag(this.controller, this.percentField.getText());
      }
      catch (Exception e)
      {
        messages.addWarning(this.controller.translateId(604));
      }
    }
    // Any collected message fails validation whenever hasMessages reports it, and that includes
    // the duplicate info.
    if (messages.hasMessages())
    {
      messages.showErrors(this.controller);
      return false;
    }
    return true;
  }
  
  /**
   * Called from the save listener and from onAction(0). Returns early when validation fails and
   * leaves the dialog open for correction.
   */
  final void save()
  {
    if (!validateInput()) {
      return;
    }
    if (this.isNew)
    {
      // A new entry is added to the report data and kept in rabatt, so the callback receives it
      // and rabatt no longer refers to a copied original.
      RabattDto dto = new RabattDto();
      fillDto(dto);
      dto.setBezeichnung(this.nameField.getText());
      this.controller.getDatabase().getReportData().add(dto);
      this.rabatt = dto;
    }
    else
    {
      fillDto(this.rabatt);
    }
    // Persists the whole report data, which holds the edited entry, before the callback is
    // notified.
    this.controller.getDatabase().getReportData().save();
    this.callback.accept(this.rabatt);
    // The dialog is hidden only after a successful save.
    setVisible(false);
  }
  
  /**
   * Enables the value field of the selected type and disables the other. The enabled field takes
   * nameField's background and the disabled one takes the dialog background, so it looks inactive.
   */
  private void updateFieldStates()
  {
    if (this.fixedRadio.isSelected())
    {
      this.amountField.setEnabled(true);
      this.percentField.setEnabled(false);
      this.amountField.setBackground(this.nameField.getBackground());
      this.percentField.setBackground(getBackground());
    }
    else
    {
      this.amountField.setEnabled(false);
      this.percentField.setEnabled(true);
      this.amountField.setBackground(getBackground());
      this.percentField.setBackground(this.nameField.getBackground());
    }
  }
  
  @Override
  public final boolean isReady()
  {
    return this.initialized;
  }
  
  /**
   * 0 saves; 1 and 2 refresh the field states and then move focus to the amount field or the
   * percent field respectively. Any other code does nothing.
   */
  @Override
  public final void onAction(int action)
  {
    if (action == 0) {
      save();
    } else if (action == 1) {
      updateFieldStates();
    } else if (action == 2) {
      updateFieldStates();
    }
    if (action == 1) {
      this.amountField.requestFocus();
    } else if (action == 2) {
      this.percentField.requestFocus();
    }
  }
}
