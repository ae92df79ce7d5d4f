/*
 * A Swing panel that lists the current customer's file attachments in a one-column table and lets
 * the user add, scan, rename, delete and open them. Each button and the table's mouse and
 * selection events go to a small listener class in this package, and those classes call back into
 * the panel's package-private fields and methods. Adding, scanning and deleting end in
 * reloadTable, which rebuilds the table from the attachment service, and the rename dialog gets a
 * callback that does the same. Before the first load, the constructor deletes stored attachments
 * whose id is 0.
 */
package dordeto.customer;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.KundeDto;
import dordeto.dto.OptionItem;
import dordeto.fromTemplate.Refreshable;
import dordeto.file.ImageDialog;
import dordeto.util.FormBinder;
import dordeto.util.ObjektStore;

public final class AttachmentPanel extends JPanel implements Refreshable
   {
   /**
    * Package-private so the listener classes can reach the database, the preferences and the
    * translations.
    */
   Controller app;
   /**
    * The customer whose attachments are shown; it may be null, in which case getKundeId yields 0.
    */
   private KundeDto kunde;
   /**
    * Reported through isReady; it stays false until the constructor has finished loading and
    * wiring.
    */
   private boolean ready=false;
   private JButton scanButton;
   /**
    * Package-private so AttachmentSelectionListener can enable this button and the two below only
    * when exactly one row is selected.
    */
   JButton editButton;
   JButton deleteButton;
   JButton openButton;
   private JButton addButton;
   private JPanel innerPanel;
   private JScrollPane tableScroll;
   /**
    * Each row holds one OptionItem in column 0, and the listeners cast getValueAt back to
    * OptionItem.
    */
   JTable attachmentTable;

   public AttachmentPanel(Controller app, CustomerDialog dialog, KundeDto initialKunde)
      {
      innerPanel=new JPanel();
      addButton=new JButton();
      scanButton=new JButton();
      editButton=new JButton();
      deleteButton=new JButton();
      openButton=new JButton();
      tableScroll=new JScrollPane();
      attachmentTable=new JTable();
      addButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder_plus16.png")));
      addButton.setToolTipText("Hinzufügen");
      addButton.addActionListener(new AddAttachmentListener(this));
      scanButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/scanner_plus16.png")));
      scanButton.setToolTipText("Scannen und hinzufügen");
      scanButton.addActionListener(new ScanAttachmentListener(this));
      editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      editButton.setToolTipText("Ändern");
      editButton.addActionListener(new EditAttachmentListener(this));
      deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
      deleteButton.setToolTipText("Löschen");
      deleteButton.addActionListener(new DeleteAttachmentListener(this));
      openButton.setIcon(new ImageIcon(this.getClass().getResource("/zoom24-24.png")));
      openButton.setText("Datei öffnen");
      openButton.addActionListener(new OpenAttachmentListener(this));
      // The four null placeholder rows are removed by the first reloadTable call before any
      // attachments are added.
      attachmentTable.setModel(new FlagTableModel(this,new Object [][]{ {null},{null},{null},{null}},new String [] { "Bezeichnung" }));
      attachmentTable.getTableHeader().setReorderingAllowed(false);
      attachmentTable.addMouseListener(new MousePressHandler(this));
      tableScroll.setViewportView(attachmentTable);
      GroupLayout layout=new GroupLayout(innerPanel);
      innerPanel.setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableScroll,GroupLayout.PREFERRED_SIZE,0,Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(addButton,GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(scanButton,GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton,GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton,GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(openButton).addGap(0,44,Short.MAX_VALUE))).addContainerGap()));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(openButton,GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE).addComponent(deleteButton,GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addButton,GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE).addComponent(scanButton,GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE)).addComponent(editButton,GroupLayout.PREFERRED_SIZE,33,GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tableScroll,GroupLayout.DEFAULT_SIZE,234,Short.MAX_VALUE).addContainerGap()));
      GroupLayout layout1=new GroupLayout(this);
      this.setLayout(layout1);
      layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent( innerPanel,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE));
      layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(innerPanel,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE));
      this.app=app;
      kunde=initialKunde;
      // The tool tips and texts set above are overwritten here with translated texts, which needs
      // app, assigned just before.
      addButton.setToolTipText(app.translateId(6));
      scanButton.setToolTipText(app.translateId(511));
      editButton.setToolTipText(app.translateId(34));
      deleteButton.setToolTipText(app.translateId(7));
      openButton.setText(app.translateId(1332));
      attachmentTable.getColumnModel().getColumn(0).setHeaderValue(app.translateId(8));
      ObjektStore.styleTable(app,attachmentTable);
      // Nothing is selected yet, so the buttons that act on a selected row start disabled.
      editButton.setEnabled(false);
      deleteButton.setEnabled(false);
      openButton.setEnabled(false);
      // remove attachments that are not assigned to any customer
      List<String> srl=new ArrayList<String>();
      // Keys are collected first and deleted in a second loop, and each is looked up again by
      // findById so that an entry no longer found is skipped.
      List<OptionItem> objectlist=app.getDatabase().getAnhangService().getInvoices();
      Iterator<OptionItem> objekte=objectlist.iterator();
      while (objekte.hasNext()==true)
         {
         OptionItem anhang=objekte.next();
         if (anhang.getId()==0)
            {
            // The key is the item's sort order turned into a string.
            srl.add(""+anhang.getSortOrder());
            }
         }
      for (String key : srl)
         {
         OptionItem anhang=app.getDatabase().getAnhangService().findById(key);
         if (anhang!=null)
            {
            app.getDatabase().getAnhangService().deleteInvoice(anhang);
            }
         }
      reloadTable();
      attachmentTable.getSelectionModel().addListSelectionListener(new AttachmentSelectionListener(this));
      new FormBinder(this,new RefreshHandler(this));
      // Set last, so isReady reports false for the whole of construction.
      ready=true;
      }


   /**
    * Returns 0 when no customer is set; reloadTable matches attachments against this id, and
    * addFile and ImageAddCallback store new attachments with it.
    */
   final int getKundeId()
      {
      if (kunde==null)
         return(0);
      return(kunde.getIdKunde());
      }


   @Override
   public final boolean isReady()
      {
      return(ready);
      }


   /**
    * Part of Refreshable; this panel takes no action for any option.
    */
   @Override
   public final void onAction(int option)
      {
      }


   /**
    * Removes rows from the last one down, so a removal never shifts the rows still to be removed.
    * It then adds one row per attachment whose id equals getKundeId, which is 0 when there is no
    * customer.
    */
   final void reloadTable()
      {
      DefaultTableModel model=(DefaultTableModel)attachmentTable.getModel();
      for (int row=model.getRowCount()-1; row>=0; --row)
         {
         model.removeRow(row);
         }
      List<OptionItem> attachmentList=app.getDatabase().getAnhangService().getInvoices();
      for (OptionItem anhang : attachmentList)
         {
         if (anhang.getId()==getKundeId())
            {
            model.addRow(new OptionItem[] {anhang});
            }
         }
      }


   /**
    * Copies the file through ImageDialog.copyImageFile and records an OptionItem from four values:
    * the customer id, the file's bare name as label, the value the copy returns and today's date.
    * It then reloads the table; for example, picking a file at C:\scan\a.pdf gives the label
    * a.pdf.
    */
   void addFile(File inFile)
      {
      String filename=inFile.toString();
      String storedName=ImageDialog.copyImageFile(app,filename);

      OptionItem anhang=new OptionItem(getKundeId(),inFile.getName(),storedName,InvoiceHtmlBuilder.getTodayString());
      app.getDatabase().getAnhangService().insertInvoice(anhang);
      reloadTable();
      // Stores the full path under the same key that AddAttachmentListener writes again right
      // after this call.
      app.setPreference("verz.dateien",filename);
      }


   /**
    * Does nothing unless exactly one row is selected. The file is the item's short name inside the
    * images directory, which mkdirs creates if it is absent, and it is opened with the desktop's
    * default application. Any exception is shown to the user as an error message.
    */
   final void openSelectedFile()
      {
      int[] rows=attachmentTable.getSelectedRows();
      if (rows.length!=1)
         return;

      OptionItem anhang=(OptionItem)(attachmentTable.getValueAt(rows[0],0));

      String verz=Controller.getImagesPath();
      File path=new File(verz);
      path.mkdirs();
      String filename=path+File.separator+anhang.getShortName();
      File file=new File(filename);
      startBusy();
      try
         {
         System.out.println("Open file: "+file.getAbsolutePath());
         if (Controller.isWindows()==true)
            {
            Desktop.getDesktop().open(file);
            }
         else
            {
            Desktop.getDesktop().open(file);
            }
         }
      catch (Exception error)
         {
         endBusy();
         app.showErrorMessage(error.toString());
         }
      endBusy();
      }


   /**
    * Paired with endBusy around the open call; it sets the application's waiting state and puts a
    * wait cursor on the table.
    */
   private void startBusy()
      {
      app.startWaiting();
      app.showWaitCursorOn(attachmentTable);
      }


   private void endBusy()
      {
      app.stopWaiting();
      app.hideWaitCursorOn(attachmentTable);
      }


   /**
    * A double click on an attachment opens it.
    */
   static void openFileOnDoubleClick(AttachmentPanel panel, MouseEvent event)
      {
      // A null event and any click count other than two are ignored, and openSelectedFile itself
      // still requires exactly one selected row.
      if (event!=null && event.getClickCount()==2)
         {
         panel.openSelectedFile();
         }
      }
   }
