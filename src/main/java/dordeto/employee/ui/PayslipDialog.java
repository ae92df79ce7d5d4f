/*
 * Modal dialog that collects the month, year, creation date and company address for one employee's
 * payslip, checks them, and stores a new record. The constructor builds the widgets and then calls
 * populate, which fills in defaults: the previous month and its year, today's date, and the list
 * of own address names. Choosing a name fills the address area through onAction(11). The create
 * button, or onAction(0), runs savePayslip, which validates the input and looks for an existing
 * record for the same month. On success it copies the employee's data from the launching
 * EmployeePanel into a type "102" record, inserts it, passes it to the callback and hides the
 * dialog; Cancel and Escape only hide it.
 */
package dordeto.employee.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

/**
 * Dialog to enter data to add a payslip
 */
@SuppressWarnings("serial")
public final class PayslipDialog extends JDialog implements Refreshable {

   /** Title of the dialog */
   private static String title;

   /** Application context */
   private Controller context;

   /** Panel where the dialog was launched from */
   private EmployeePanel source;

   /** Callback receiving the created payslip */
   private Callback resultCallback;

   /** Whether object was initialized completely */
   private boolean initialized = false;

   /** Whether object was initialized completely */
   @Override
   public final boolean isReady() {
      // False while the constructor runs, including during populate and FieldBinder.bind; it
      // becomes true only as the constructor's last step.
      return initialized;
   }

   /**
    * Creates new form PayslipDialog
    */
   public PayslipDialog(Controller context, EmployeePanel source, Callback col) {
      // Modal and owned by the main frame, so setVisible(true) blocks the caller until the dialog
      // is hidden or disposed.
      super(context.getMainFrame(), true);

      // The widgets must exist before the Escape binding, the centring (which reads the packed
      // size) and populate use them.
      initComponents();

      // save objects in local field
      this.context = context;
      // context is assigned before populate, which reads months, the date format and addresses
      // through it; source and resultCallback are used again only in savePayslip.
      this.source = source;
      this.resultCallback = col;

      // register ESC to close dialog
      this.getRootPane().registerKeyboardAction(new EscapeListener(this),
         KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE,
            0), JComponent.WHEN_IN_FOCUSED_WINDOW);

      // position dialog at center of screen
      Toolkit t = Toolkit.getDefaultToolkit();
      // Centres the dialog with the size pack set in initComponents; for example, a 1920x1080
      // screen and a 400x300 dialog put the top-left corner at (760, 390).
      Dimension s = t.getScreenSize();
      this.setLocation((s.width - this.getWidth()) / 2,
         (s.height - this.getHeight()) / 2);

      // populate with data
      populate();

      // register the address combo box (action 11: address selected)
      FieldBinder.bind(this, addressCombo, 11);

      // mark as initialized
      initialized = true;
   }

   /** Set all components to the values */
   private void populate() {

      // set the title
      title = "Neue Lohnabrechnung";
      // title is a static field, so all PayslipDialog instances share it; here it is always set to
      // the same text.
      setTitle(title);

      // fill month box with months
      Helpers.fillMonthBox(context, monthCombo);

      // calculate default fields: year and month of the previous month
      Date now = InvoiceHtmlBuilder.getToday();
      // The defaults point to the month before today; on a January date that is December of the
      // previous year, so both the month and the year are read from ago, not from now.
      Date ago = InvoiceHtmlBuilder.addToDate(now, Calendar.MONTH, -1);
      // The combo index is the month minus 1, and savePayslip adds the 1 back when storing, so
      // index 11 is saved as month "12".
      monthCombo.setSelectedIndex(InvoiceHtmlBuilder.getMonth(ago) - 1);
      yearField.setText(InvoiceHtmlBuilder.formatYear(ago));

      // set default date
      dateField.setText(InvoiceHtmlBuilder.formatToday(context));

      // populate the company address from our own addresses
      addressCombo.removeAllItems();
      // Only names go into the combo, after the placeholders above are cleared. populate then
      // calls onAction(11) itself to fill the address area for the name the combo selects first,
      // because the FieldBinder binding is made only after populate returns. With no addresses,
      // nothing is selected and the area stays empty.
      for (MeineAdresseDto entry : context.getDatabase().getSettingsService().getAdressen()) {
         addressCombo.addItem(entry.getAdressName());
      }

      // populate the selected company
      onAction(11);

   }

   /** Event on widgets of this object (0: save, 11: address selected) */
   @Override
   public final void onAction(int actionType) {

      // action to handle?
      if (actionType == 0) {

         // Action 0 takes the same path as the create button: validation, storing, and hiding the
         // dialog on success.
         savePayslip();

      } else if (actionType == 11 && addressCombo.getSelectedItem() != null) {

         // populate the address from the selected entry
         MeineAdresseDto entry = context.getDatabase().getSettingsService().findByAdressName(addressCombo.getSelectedItem().toString());

         // sanity check
         if (entry != null) {

            // build text from the three address lines
            String adr = "" + entry.getZeile0() + "\n";
            // Joins three lines with newlines to match the three rows of addressArea.
            adr += entry.getZeile1() + "\n";
            adr += entry.getZeile2();

            // Runs only when the lookup by name found an entry; otherwise the area keeps its
            // previous text.
            addressArea.setText(adr);
         }
      }
   }

   /** Save and close */
   final void savePayslip() {

      // create an invoice helper
      InvoiceHelper helper = new InvoiceHelper();

      // check the following fields: year must be between 2016 and 2200, date valid
      int year = Helpers.parseIntOrDefault(yearField.getText(), 0);
      // The year checks only add warnings rather than returning, so all problems are collected and
      // shown together in one report.
      if (year < 2016) {
         helper.addWarning("F\u00fcr das jahr wird die Berechnung nicht unterst\u00fctzt.");
      }
      // Years above 2200 get a warning; 2016 and 2200 themselves pass both checks.
      if (year > 2200) {
         helper.addWarning("Jahr");
      }

      // check date field
      helper.validateDate(context, dateField, "Datum", true);

      // check if this payslip/date already exists in the database
      for (AbrechnungDto entry : (List<AbrechnungDto>) context.getDatabase().getFileManager().getObjekte()) {
         // Duplicate check: looks for a type "102" record for this employee whose stored year and
         // month strings equal the entered year and the month index plus 1.
         if (entry.getType().equals("102")) {
            if (entry.getEmployeeId().equals(source.getEmployee().getId())) {
               // The month is compared as an unpadded string, e.g. March is "3", which is also the
               // form stored below.
               if (entry.getYear().equals("" + year) &&
                  entry.getMonth().equals("" + (monthCombo.getSelectedIndex() + 1))) {
                  helper.addInfo("Eine Abrechnung existiert bereits.");
                  // One match is enough; this info message is collected with the warnings before
                  // the hasMessages check below.
                  break;
               }
            }
         }
      }

      boolean isValid = true;
      // Any collected message shows the report and stops the save, so the dialog stays open and
      // the user can correct the input.
      if (helper.hasMessages()) {
         helper.showErrors(context);
         isValid = false;
      }

      // if invalid: return
      if (!isValid) {
         return;
      }

      // create a new payslip dto
      AbrechnungDto dto = AbrechnungDto.create("102");
      dto.setEmployeeId(source.getEmployee().getId());
      dto.setYear(yearField.getText());
      dto.setMonth("" + (monthCombo.getSelectedIndex() + 1));
      // The date is stored through formatParsedDate rather than as typed, whereas the year is
      // stored as the raw field text.
      dto.setDate(InvoiceHtmlBuilder.formatParsedDate(context, dateField.getText()));

      // fill the employee data
      dto.setDisplayName(source.getDisplayName());
      // Employee fields are read from the launching EmployeePanel at the moment of saving, not
      // when the dialog opened.
      dto.setSalutation(source.getTaxClass());
      dto.setChildAllowance(source.getChildAllowance());
      dto.setChildlessFlag(source.getChildlessFlag());
      dto.setStateCode(source.getStateCode());
      dto.setInsuranceType(source.getInsuranceType());
      dto.setInsurerName(source.getInsurerName());
      dto.setKvRate(source.getKvRate());
      dto.setPrivateKvContribution(source.getPrivateKvContribution());
      dto.setPrivatePvContribution(source.getPrivatePvContribution());
      dto.setAddressText(addressArea.getText());
      dto.setAdditionalInfo(source.getAdditionalInfo());
      dto.setExtraRate(source.getExtraRate());
      String churchTaxRate = source.getChurchTaxRate();
      // Keeps the trimmed text before the first percent sign: "9 %" is stored as "9", and a value
      // without % is stored whole and trimmed.
      dto.setChurchTaxRate(churchTaxRate.split("%")[0].trim());
      dto.setInsuranceFlags(source.getInsuranceFlags());
      // A new payslip starts with a target amount of "0".
      dto.setTargetAmount("0");

      // U1 and U2 are stored together as one semicolon-separated string; amounts 12 and 3 give
      // "12;3".
      dto.setU1U2Amounts(source.getU1Amount() + ";" + source.getU2Amount());
      dto.setInsolvencyFlag(source.getInsolvencyFlag());
      // Fixed project id "0" for every payslip created here.
      dto.setProjectId("0");
      // Fixed position data of six semicolon-separated fields, "0", four empty ones and "E",
      // stored exactly as written.
      dto.setPositionData("0;;;;;E");
      // Every payslip created here gets this same remark text.
      dto.setRemark("Lohn/Gehalt (L)");

      // save the entry to the database
      context.getDatabase().getFileManager().insertInDb(dto);

      // hand the new entry to the callback
      resultCallback.accept(dto);

      // object is now processed
      this.setVisible(false);

   }

   /**
    * This method is called from within the constructor to initialize the form.  WARNING: Do NOT modify this code.
    * The content of this method is always regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      // Generated form code: creates every widget, attaches the cancel and create listeners and
      // lays everything out with GroupLayout. Placeholder texts and items set here are replaced or
      // cleared in populate.
      cancelButton = new JButton();
      createButton = new JButton();
      monthLabel = new JLabel();
      yearLabel = new JLabel();
      yearField = new JTextField();
      dateLabel = new JLabel();
      dateField = new JTextField();
      addressPanel = new JPanel();
      addressNameLabel = new JLabel();
      addressScroll = new JScrollPane();
      addressArea = new JTextArea();
      addressCombo = new JComboBox<>();
      monthCombo = new JComboBox<>();

      // Closing the window disposes the dialog, whereas Cancel, Escape and a successful save only
      // hide it.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

      // The icon is loaded from the classpath root; if the file is missing, getResource returns
      // null and the ImageIcon constructor fails.
      cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
      cancelButton.setText("Abbrechen");
      cancelButton.addActionListener(new CancelListener(this));

      // This resource name contains spaces and is looked up the same way, from the classpath root.
      createButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
      createButton.setText("Anlegen");
      createButton.addActionListener(new CreateListener(this));

      monthLabel.setText("Monat:");

      yearLabel.setText("Jahr:");

      // Placeholder year, overwritten in populate with the previous month's year.
      yearField.setText("2000");

      dateLabel.setText("Erstellungsdatum:");

      // Placeholder text, overwritten in populate with today's formatted date.
      dateField.setText("jTextField3");

      addressPanel.setBorder(BorderFactory.createTitledBorder("Firmenadresse"));

      addressNameLabel.setText("Adressname:");

      addressArea.setColumns(20);
      addressArea.setFont(new Font("Arial Unicode MS", 0, 13)); // NOI18N
      addressArea.setRows(3);
      addressScroll.setViewportView(addressArea);

      // Placeholder items, removed in populate before the own address names are added.
      addressCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

      GroupLayout addressPanelLayout = new GroupLayout(addressPanel);
      addressPanel.setLayout(addressPanelLayout);
      addressPanelLayout.setHorizontalGroup(
         addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
               .addContainerGap()
               .addComponent(addressNameLabel)
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
               .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(addressScroll, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                  .addComponent(addressCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addContainerGap())
      );
      addressPanelLayout.setVerticalGroup(
         addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
               .addContainerGap()
               .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(addressNameLabel)
                  .addComponent(addressCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(addressScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      // Up to 14 rows show in the drop-down before a scroll bar appears.
      monthCombo.setMaximumRowCount(14);
      // These placeholders are what the box holds until Helpers.fillMonthBox runs in populate.
      monthCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                     .addGap(0, 0, Short.MAX_VALUE)
                     .addComponent(createButton)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(cancelButton))
                  .addGroup(layout.createSequentialGroup()
                     .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(yearLabel)
                        .addComponent(monthLabel)
                        .addComponent(dateLabel))
                     .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                     .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(yearField, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                        .addComponent(dateField)
                        .addComponent(monthCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                     .addGap(0, 0, Short.MAX_VALUE))
                  .addComponent(addressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(monthLabel)
                  .addComponent(monthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(yearLabel)
                  .addComponent(yearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(dateLabel)
                  .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(addressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(cancelButton)
                  .addComponent(createButton))
               .addContainerGap())
      );

      // pack sets the size that the constructor's centring reads through getWidth and getHeight.
      pack();
   }// </editor-fold>//GEN-END:initComponents
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private JTextArea addressArea;
   /**
    * Holds address names as strings; the selected string is the lookup key in onAction(11).
    */
   private JComboBox<String> addressCombo;
   private JLabel addressNameLabel;
   private JPanel addressPanel;
   private JScrollPane addressScroll;
   private JButton cancelButton;
   private JButton createButton;
   private JTextField dateField;
   private JLabel dateLabel;
   /**
    * Index 0 is the first month; savePayslip stores the index plus 1 and compares it the same way.
    */
   private JComboBox<String> monthCombo;
   private JLabel monthLabel;
   private JTextField yearField;
   private JLabel yearLabel;
   // End of variables declaration//GEN-END:variables
}
