/*
 * Shows a modal, three-tab dialog for one KundeDto and stores it when saved; a null customer gets
 * a fresh KundeDto holding the next customer number. The constructor builds the address, bank and
 * attachment panels around that same object and ends with setVisible(true), which for a modal
 * dialog blocks until the dialog is hidden. Save asks the address tab, then the bank tab, to
 * validate, and has both write into the customer. It then adds or updates the customer, disposes
 * the dialog and hands the customer to the callback. Cancel only closes.
 */
package dordeto.customer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;
import dordeto.dto.KundeDto;
import dordeto.dto.OptionItem;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

/**
 * Modal dialog to add (customer null) or edit a customer: address, bank account and attachments.
 * Saving stores the customer and hands it to the callback. The dialog shows itself.
 */
final class CustomerDialog extends JDialog implements Refreshable
   {
   private Controller app;
   private KundeDto kunde;
   private boolean newCustomer;
   private Callback callback;
   private CustomerPanel3 addressPanel;
   private BankAccountPanel bankPanel;
   private AttachmentPanel attachmentPanel;
   private boolean ready=false;

   CustomerDialog(Controller app, KundeDto kunde, Callback callback)
      {
      super(app.getMainFrame(),true);
      this.app=app;
      this.callback=callback;
      // The add or edit mode is fixed here and later decides both the title and whether save adds
      // or updates.
      newCustomer=(kunde==null);
      if (newCustomer==true)
         {
         kunde=new KundeDto();
         // The number is set before the panels are built, so the address tab's load shows it in
         // the number field.
         kunde.setKundennr(app.nextCustomerNumber());
         }
      this.kunde=kunde;

      addressPanel=new CustomerPanel3(app,kunde);
      bankPanel=new BankAccountPanel(app,this,kunde);
      bankPanel.load(kunde);
      bankPanel.registerValidators();
      attachmentPanel=new AttachmentPanel(app,this,kunde);
      JTabbedPane tabs=new JTabbedPane();
      tabs.add(app.translateId(54),addressPanel);
      tabs.add(app.translateId(222),bankPanel);
      tabs.add(app.translateId(1331),attachmentPanel);

      JButton saveButton=new JButton(app.translateId(4));
      saveButton.addActionListener(event -> save());
      JButton cancelButton=new JButton(app.translateId(5));
      cancelButton.addActionListener(event -> cancel());
      JPanel buttons=new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(saveButton);
      buttons.add(cancelButton);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(tabs,BorderLayout.CENTER);
      getContentPane().add(buttons,BorderLayout.SOUTH);
      setTitle(app.translateId(55)+": "+(newCustomer ? app.translateId(6) : app.translateId(34)));
      getRootPane().setDefaultButton(saveButton);
      pack();
      setLocationRelativeTo(app.getMainFrame());
      ObjektStore.addEscapeToClose(this);
      // Set just before showing, so isReady reports false for the whole build-up of the panels.
      ready=true;
      // Modal, so the constructor returns only after save or cancel has hidden the dialog.
      setVisible(true);
      }


   final String getRecipientName()
      {
      // Reads the field's current text, which may not be saved yet.
      return(addressPanel.getRecipientName());
      }


   @Override
   public final boolean isReady()
      {
      return(ready);
      }


   /**
    * Code 0 reports a changed field of a tab; the tabs are read only when saving.
    */
   @Override
   public final void onAction(int code)
      {
      }


   private void cancel()
      {
      // Nothing is written to the customer or the database on this path.
      setVisible(false);
      dispose();
      }


   /**
    * Stores the customer when both tabs accept their input.
    */
   private void save()
      {
      // The || stops early: if the address tab fails, the bank tab is not validated and shows no
      // errors.
      if (addressPanel.validateInput()==false || bankPanel.validateInput()==false)
         return;
      addressPanel.save(kunde);
      bankPanel.save(kunde);
      if (newCustomer==true)
         {
         app.getDatabase().getCustomers().addKunde(kunde);
         // Attachments added before the customer had an id were stored without one.
         for (OptionItem anhang : app.getDatabase().getAnhangService().getInvoices())
            {
            if (anhang.getId()==0)
               {
               // The customer's id is read only after addKunde has run, and every invoice item
               // with id 0 is given it and written back.
               anhang.setId(kunde.getIdKunde());
               app.getDatabase().getAnhangService().updateInvoice(anhang);
               }
            }
         }
      else
         app.getDatabase().getCustomers().updateKunde(kunde);
      setVisible(false);
      dispose();
      // The dialog is already disposed when the callback runs; with a null callback nobody is told
      // about the save.
      if (callback!=null)
         callback.accept(kunde);
      }
   }
