/*
 * A Swing panel for a customer's bank details: account holder, IBAN, BIC and bank name. load
 * copies the values from a KundeDto into the four fields, and save writes them back. validateInput
 * looks for the entered IBAN among the other customers and asks the user to confirm a duplicate.
 * Focus listeners normalise fields as the user leaves them, replacing umlauts and ß in the holder
 * and bank name and removing spaces from the IBAN. The ready flag behind isReady is false while
 * load or the IBAN listener rewrites fields.
 */
package dordeto.customer;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.ui.InvoiceHelper;
import dordeto.dto.KundeDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;

public final class BankAccountPanel extends JPanel implements Refreshable
   {
   private Controller app;
   /**
    * The dialog that receives option 0 from onAction and supplies the recipient name for option 1.
    */
   private CustomerDialog host;
   /**
    * The customer being edited; validateInput skips this object, compared by reference, when it
    * looks for duplicate IBANs.
    */
   private KundeDto kunde;
   /**
    * Package-private so IbanFocusListener can clear it around its own setText.
    */
   boolean ready=false;
   private JLabel holderLabel;
   private JLabel ibanLabel;
   private JLabel bicLabel;
   private JLabel bankLabel;
   /**
    * Package-private, like ibanField, so the focus listeners can read and rewrite the text.
    */
   JTextField holderField;
   JTextField ibanField;
   private JTextField bicField;
   private JTextField bankNameField;

   public BankAccountPanel(Controller app, CustomerDialog dialog, KundeDto kunde)
      {
      holderField=new JTextField();
      holderLabel=new JLabel();
      ibanLabel=new JLabel();
      bicLabel=new JLabel();
      bankLabel=new JLabel();
      ibanField=new JTextField();
      bicField=new JTextField();
      bankNameField=new JTextField();
      // These placeholder texts are replaced by empty strings further down the constructor.
      holderField.setText("jTextField1");
      holderField.addFocusListener(new AccountHolderFocusListener(this));
      holderLabel.setText("Kontoinhaber:");
      ibanLabel.setText("IBAN:");
      bicLabel.setText("BIC:");
      bankLabel.setText("Bank:");
      ibanField.setText("jTextField2");
      ibanField.addFocusListener(new IbanFocusListener(this));
      bicField.setText("jTextField3");
      bankNameField.setText("jTextField4");
      bankNameField.addFocusListener(new BankNameFocusListener(this));
      GroupLayout layout=new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent( bankLabel).addComponent( bicLabel).addComponent( ibanLabel).addComponent( holderLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent( holderField,GroupLayout.DEFAULT_SIZE,237,Short.MAX_VALUE).addComponent( ibanField).addComponent( bicField).addComponent( bankNameField)).addContainerGap()));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent( holderLabel).addComponent( holderField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent( ibanLabel).addComponent( ibanField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent( bicLabel).addComponent( bicField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent( bankLabel).addComponent( bankNameField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)).addContainerGap(178,Short.MAX_VALUE)));
      this.app=app;
      host=dialog;
      this.kunde=kunde;
      // The labels get translated texts with a trailing colon, which replace the fixed texts set
      // above.
      holderLabel.setText(app.translateId(133)+":");
      ibanLabel.setText(app.translateId(134)+":");
      bicLabel.setText(app.translateId(135)+":");
      bankLabel.setText(app.translateId(136)+":");
      holderField.setText("");
      ibanField.setText("");
      bicField.setText("");
      bankNameField.setText("");
      ready=true;
      }


   /**
    * A null customer leaves the fields untouched. Otherwise ready stays false while all four
    * fields are filled.
    */
   public final void load(KundeDto kunde)
      {
      ready=false;
      if (kunde==null)
         {
         ready=true;
         return;
         }

      String str=kunde.getBankInhaber();
      holderField.setText(str);
      str=kunde.getBankIBAN();
      ibanField.setText(str);
      str=kunde.getBankBIC();
      bicField.setText(str);
      str=kunde.getBankBankname();
      bankNameField.setText(str);
      ready=true;
      }


   /**
    * Writes the field texts to kunde unchanged, with no trimming or checks, so kunde must not be
    * null.
    */
   public final void save(KundeDto kunde)
      {
      String str=holderField.getText();
      kunde.setBankInhaber(str);
      str=ibanField.getText();
      kunde.setBankIBAN(str);
      str=bicField.getText();
      kunde.setBankBIC(str);
      str=bankNameField.getText();
      kunde.setBankBankname(str);
      }


   /**
    * An empty IBAN skips the duplicate search. Otherwise the first other customer whose IBAN
    * matches, ignoring case, ends the search, so typing de12 when another customer has DE12 brings
    * up the prompt. YES_OPTION and OK_OPTION share the value 0, so Yes returns true and any other
    * answer returns false.
    */
   public final boolean validateInput()
      {
      InvoiceHelper helper=new InvoiceHelper();

      String iban=ibanField.getText(),message;

      if (iban.length()>0)
         {
         List<KundeDto> all=app.getDatabase().getCustomers().getKunden();
         for (KundeDto cd : all)
            {
            if (cd!=kunde)
               {
               if (cd.getBankIBAN().equalsIgnoreCase(iban)==true)
                  {
                  // the IBAN is already used by another customer: let the user decide
                  message=app.translateId(732);
                  message+="\n"+app.translateId(180)+": "+cd.getKundennr();
                  message+="\n"+app.translateId(336)+": "+cd.getEmpfaenger1();
                  int r=JOptionPane.showConfirmDialog(null, message, app.translateKey("4"), JOptionPane.YES_NO_OPTION);
                  if (r!=JOptionPane.OK_OPTION)
                     return(false);
                  return(true);
                  }
               }
            }
         }

      // Reached when the IBAN is empty or no other customer uses it; messages collected in helper
      // are shown and make the check fail.
      if (helper.hasMessages()==true)
         {
         helper.showErrors(app);
         return(false);
         }
      return(true);
      }


   /**
    * Binds all four fields with mode 0 and the IBAN field once more with mode 1, then applies
    * TextFieldLimiter to each field.
    */
   public final void registerValidators()
      {
      FieldBinder.bind(this,holderField,0);
      FieldBinder.bind(this,ibanField,0);
      FieldBinder.bind(this,bicField,0);
      FieldBinder.bind(this,bankNameField,0);
      FieldBinder.bindWithMode(this,ibanField,1);
      TextFieldLimiter.limit(app,holderField);
      TextFieldLimiter.limit(app,ibanField);
      TextFieldLimiter.limit(app,bicField);
      TextFieldLimiter.limit(app,bankNameField);
      }


   /**
    * Called by BankNameFocusListener; the text is set only when it contains a character to
    * replace.
    */
   public final void normalizeBankName()
      {
      if (containsUmlaut(bankNameField.getText())==true)
         {
         String str=replaceUmlauts(bankNameField.getText());
         bankNameField.setText(str);
         }
      }


   /**
    * True if str contains any of ö, ä, ü, Ö, Ä, Ü or ß; str must not be null.
    */
   static boolean containsUmlaut(String str)
      {
      if (str.contains("ö")==true)
         return(true);
      if (str.contains("ä")==true)
         return(true);
      if (str.contains("ü")==true)
         return(true);
      if (str.contains("Ö")==true)
         return(true);
      if (str.contains("Ä")==true)
         return(true);
      if (str.contains("Ü")==true)
         return(true);
      if (str.contains("ß")==true)
         return(true);
      return(false);
      }


   /**
    * Replaces each umlaut with two letters and ß with ss, so the result can be longer than the
    * input; for example, Müßig becomes Muessig.
    */
   static String replaceUmlauts(String str)
      {
      str=str.replace("ö","oe");
      str=str.replace("ä","ae");
      str=str.replace("ü","ue");
      str=str.replace("Ö","Oe");
      str=str.replace("Ä","Ae");
      str=str.replace("Ü","Ue");
      str=str.replace("ß","ss");
      return(str);
      }


   @Override
   public final boolean isReady()
      {
      return(ready);
      }


   /**
    * Option 0 is passed on to the host dialog. Option 1 fills an empty holder field with the
    * dialog's recipient name, with umlauts replaced, and keeps a holder that is already filled in.
    * Any other option does nothing.
    */
   @Override
   public final void onAction(int option)
      {
      if (option==0)
         {
         host.onAction(0);
         return;
         }

      if (option==1)
         {
         String str=holderField.getText();
         if (str.isEmpty()==true)
            {
            str=host.getRecipientName();
            if (containsUmlaut(str)==true)
               {
               str=replaceUmlauts(str);
               }
            holderField.setText(str);
            }
         }
      }
   }
