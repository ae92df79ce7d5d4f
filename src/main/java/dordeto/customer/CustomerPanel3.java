/*
 * Provides the address tab of the customer dialog: it lays out labelled input fields in a grid,
 * fills the salutation and country boxes, and then copies one KundeDto's values into the fields.
 * The owner calls validateInput before save, which writes the fields back into a given KundeDto.
 * The number check looks up other customers through the database, and the country button opens a
 * picker dialog seeded with the current country text. Nothing is stored in the database here.
 */
package dordeto.customer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import dordeto.Controller;
import dordeto.dto.KundeDto;
import dordeto.dto.KundenlandDto;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.settings.CountryListPanel;
import dordeto.settings.UnitPickerDialog;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

/**
 * Address tab of the customer dialog: number, recipient, address, country, contact and note of
 * one customer.
 */
final class CustomerPanel3 extends JPanel
   {
   private Controller app;
   private KundeDto kunde;
   private JTextField numberField;
   private JComboBox<String> salutationBox;
   private JTextField name1Field;
   private JTextField name2Field;
   private JTextField streetField;
   private JTextField zipField;
   private JTextField cityField;
   /**
    * Package-visible, unlike the other fields, so other classes in this package can reach the box.
    */
   JComboBox<String> countryBox;
   private JButton countryButton;
   private JTextField contactField;
   private JTextField mailField;
   private JTextField phoneField;
   private JTextArea noteArea;

   CustomerPanel3(Controller app, KundeDto kunde)
      {
      this.app=app;
      this.kunde=kunde;
      numberField=new JTextField(12);
      salutationBox=new JComboBox<>();
      // Editable, so a typed salutation that is not in the list can still be read back with
      // getComboText.
      salutationBox.setEditable(true);
      name1Field=new JTextField(30);
      name2Field=new JTextField(30);
      streetField=new JTextField(30);
      zipField=new JTextField(8);
      cityField=new JTextField(30);
      countryBox=new JComboBox<>();
      countryBox.setEditable(true);
      countryButton=new JButton(app.translateId(30));
      countryButton.addActionListener(new ForwardingActionListener(this));
      contactField=new JTextField(30);
      mailField=new JTextField(30);
      phoneField=new JTextField(30);
      noteArea=new JTextArea(5,30);

      JPanel form=new JPanel(new GridBagLayout());
      // Post-increment puts each addRow call on the next grid row, 0 to 11, in the order of the
      // calls.
      int row=0;
      addRow(form,row++,app.translateId(180),numberField);
      // An empty label text gives a blank label with no colon, so this row reads as part of the
      // row above.
      addRow(form,row++,"",salutationBox);
      addRow(form,row++,app.translateId(536),name1Field);
      addRow(form,row++,"",name2Field);
      addRow(form,row++,app.translateId(148),streetField);
      addRow(form,row++,app.translateId(23),zipField);
      addRow(form,row++,app.translateId(24),cityField);
      JPanel countryRow=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
      countryRow.add(countryBox);
      countryRow.add(countryButton);
      addRow(form,row++,app.translateId(25),countryRow);
      addRow(form,row++,app.translateId(210),contactField);
      addRow(form,row++,app.translateId(15),mailField);
      addRow(form,row++,app.translateId(14),phoneField);
      addRow(form,row++,app.translateId(517),new JScrollPane(noteArea));
      setLayout(new BorderLayout());
      add(form,BorderLayout.NORTH);

      // The first, empty entry lets the user choose no salutation at all.
      salutationBox.addItem("");
      salutationBox.addItem(app.translateId(12));
      salutationBox.addItem(app.translateId(13));
      String standard="";
      for (KundenlandDto land : app.getDatabase().getKategorieData().getLaender())
         {
         countryBox.addItem(land.getBezeichnung());
         if (land.isStandard()==true)
            standard=land.getBezeichnung();
         }
      Helpers.selectOrAddItem(standard,countryBox);
      for (JTextField field : new JTextField[] {numberField,name1Field,name2Field,streetField,zipField,cityField,contactField,mailField,phoneField})
         {
         // Only the nine single-line fields get the limiter; the note area is not limited.
         TextFieldLimiter.install(app,field);
         }
      // Runs after the default country is selected, so a customer's own country replaces that
      // default.
      load();
      }


   /**
    * Puts the label in column 0, aligned to the top right, and the field in column 1; weightx 1
    * and horizontal fill give any extra width to the field. For example, "City" becomes "City:"
    * and an empty text stays empty.
    */
   private static void addRow(JPanel panel, int row, String text, JComponent field)
      {
      GridBagConstraints c=new GridBagConstraints();
      c.gridx=0;
      c.gridy=row;
      c.anchor=GridBagConstraints.NORTHEAST;
      c.insets=new Insets(2,6,2,6);
      panel.add(new JLabel(text.isEmpty() ? "" : text+":"),c);
      c.gridx=1;
      c.anchor=GridBagConstraints.WEST;
      c.fill=GridBagConstraints.HORIZONTAL;
      c.weightx=1;
      panel.add(field,c);
      }


   private void load()
      {
      numberField.setText(kunde.getKundennr());
      Helpers.selectOrAddItem(kunde.getKundenAnrede(),salutationBox);
      name1Field.setText(kunde.getEmpfaenger1());
      name2Field.setText(kunde.getEmpfaenger2());
      streetField.setText(kunde.getStrasse());
      zipField.setText(kunde.getPlz());
      cityField.setText(kunde.getOrt());
      // An empty country keeps the standard country chosen in the constructor instead of clearing
      // the box.
      if (kunde.getLand().isEmpty()==false)
         Helpers.selectOrAddItem(kunde.getLand(),countryBox);
      contactField.setText(kunde.getKundenAnsprechpartner());
      mailField.setText(kunde.getKundenMail());
      phoneField.setText(kunde.getKundenTelefon());
      noteArea.setText(kunde.getNotiz());
      }


   /**
    * The customer number and the recipient must be given, and the number must not belong to
    * another customer.
    */
   final boolean validateInput()
      {
      // Collects every error first, so the user sees all missing or duplicate entries in one
      // message.
      InvoiceHelper helper=new InvoiceHelper();
      // Trimmed like in save, so " 1001 " is checked and stored as "1001".
      String number=numberField.getText().trim();
      if (number.isEmpty()==true)
         helper.addError(app.translateId(180));
      else
         {
         KundeDto other=app.getDatabase().getCustomers().findByKundennr(number);
         // Compared by reference: a match counts as a duplicate unless it is this very customer
         // object.
         if (other!=null && other!=kunde)
            helper.addError(app.translateId(180)+": "+number);
         }
      // Only the first recipient line is required; the second may stay empty.
      if (name1Field.getText().trim().isEmpty()==true)
         helper.addError(app.translateId(536));
      if (helper.hasMessages()==true)
         {
         helper.showErrors(app);
         return(false);
         }
      return(true);
      }


   /**
    * Writes into the given object, not the field; only the number is trimmed, and all other texts
    * are stored as typed.
    */
   final void save(KundeDto kunde)
      {
      kunde.setKundennr(numberField.getText().trim());
      kunde.setKundenAnrede(Helpers.getComboText(salutationBox));
      kunde.setEmpfaenger1(name1Field.getText());
      kunde.setEmpfaenger2(name2Field.getText());
      kunde.setStrasse(streetField.getText());
      kunde.setPlz(zipField.getText());
      kunde.setOrt(cityField.getText());
      kunde.setLand(Helpers.getComboText(countryBox));
      kunde.setKundenAnsprechpartner(contactField.getText());
      kunde.setKundenMail(mailField.getText());
      kunde.setKundenTelefon(phoneField.getText());
      kunde.setNotiz(noteArea.getText());
      }


   final String getRecipientName()
      {
      // Current, untrimmed text of the first recipient line, even before it is saved.
      return(name1Field.getText());
      }


   /**
    * The country button opens the country list; the chosen country is selected in the box.
    */
   static void handleAction(CustomerPanel3 panel, ActionEvent event)
      {
      // Other sources are ignored; the picker gets the box's current text, so it can start on the
      // country that is shown now.
      if (event.getSource()==panel.countryButton)
         {
         new UnitPickerDialog(panel.app,new CountryListPanel(panel.app,Helpers.getComboText(panel.countryBox)),new CountryCallback(panel)).setVisible(true);
         }
      }
   }
