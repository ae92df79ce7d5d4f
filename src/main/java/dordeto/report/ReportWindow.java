/*
 * Shows revenues and expenses side by side as two three-column tables: a category column followed
 * by two month columns whose headers are shared by both tables. Each side has its own titled panel
 * with print, CSV export and PDF buttons and a bracketed row counter. The print and PDF actions
 * hand the table and its translated title to ExportDialog, and the export actions hand the table
 * to InvoiceHtmlBuilder for CSV. The constructor builds both sides, then translates titles,
 * tooltips and headers, styles the tables and empties them, leaving the rows to be filled through
 * getRevenueModel and getExpenseModel. The counters are not tied to the models, so updateCounts
 * has to be called after the rows change.
 */
package dordeto.report;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.fromTemplate.ActionHandler;
import dordeto.fromTemplate.ExportDialog;
import dordeto.util.ObjektStore;

public final class ReportWindow extends javax.swing.JPanel implements ActionHandler
{
   /**
    * Package-private so the revenue listeners in this package can read it. It is assigned only
    * near the end of the constructor, after the listeners are attached; they read it at click
    * time.
    */
   Controller controller;

   /**
    * These ActionHandler callbacks map busy state onto the controller's waiting indicator. This
    * window is the last argument of each ExportDialog created here.
    */
   @Override
   public final void startBusy()
   {
      controller.startWaiting();
   }

   @Override
   public final void endBusy()
   {
      controller.stopWaiting();
   }


   private JButton expensePdfButton;
   private JButton revenuePrintButton;
   private JButton revenueExportButton;
   private JButton revenuePdfButton;
   private JButton expensePrintButton;
   private JButton expenseExportButton;
   private JLabel  expenseCountLabel;
   private JLabel  revenueCountLabel;
   private JPanel  expenseContainer;
   private JPanel  expensePanel;
   private JPanel  revenuePanel;
   private JPanel  revenueContainer;
   private JScrollPane  expenseScrollPane;
   private JScrollPane  revenueScrollPane;
   /**
    * Package-private because the revenue listeners read revenueTable directly through their owner.
    */
   JTable expenseTable;
   JTable revenueTable;

   public ReportWindow(Controller controller)
   {
      revenueContainer  = new JPanel();
      revenuePanel      = new JPanel();
      revenueCountLabel = new JLabel();
      revenueScrollPane = new JScrollPane();
      revenueTable      = new JTable();
      revenuePrintButton = new JButton();
      revenueExportButton = new JButton();
      revenuePdfButton    = new JButton();
      expenseContainer    = new JPanel();
      expensePanel        = new JPanel();
      expenseCountLabel   = new JLabel();
      expenseScrollPane   = new JScrollPane();
      expenseTable        = new JTable();
      expensePrintButton  = new JButton();
      expenseExportButton = new JButton();
      expensePdfButton    = new JButton();

      // One row with two cells: the revenue side is added first and sits on the left, the expense
      // side on the right.
      setLayout(new GridLayout(1, 2));

      // A German placeholder title; the constructor later overwrites it by casting the border to
      // TitledBorder, which relies on this border type.
      revenuePanel.setBorder(BorderFactory.createTitledBorder("Einnahmen"));

      revenueCountLabel.setText("[0]");

      // Four rows of nulls give the table initial content, which clearRevenues removes at the end
      // of the constructor. This model allows no cell edits in any of the three columns.
      revenueTable.setModel(new ColumnEditableTableModel(this,new Object[][] { { null, null, null }, { null, null, null },
                { null, null, null }, { null, null, null } },new String[] { "Kategorie", "Monat1", "Monat2" }));

      revenueTable.setRowHeight(20);
      // With reordering disabled, view columns 1 and 2 stay the month columns that the header
      // setters and the alignment calls address by index.
      revenueTable.getTableHeader().setReorderingAllowed(false);
      revenueScrollPane.setViewportView(revenueTable);

      // getResource resolves against the classpath root. A missing icon yields null, and ImageIcon
      // then throws a NullPointerException while the window is being built.
      revenuePrintButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
      revenuePrintButton.setToolTipText("Tabelle ausdrucken");
      revenuePrintButton.setFocusPainted(false);
      revenuePrintButton.setMaximumSize(new java.awt.Dimension(57, 33));
      revenuePrintButton.setMinimumSize(new java.awt.Dimension(57, 33));
      revenuePrintButton.setPreferredSize(new java.awt.Dimension(57, 33));
      revenuePrintButton.addActionListener(new RevenuePrintListener(this));

      revenueExportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
      revenueExportButton.setToolTipText("Tabelle in CSV-Format exportieren");
      revenueExportButton.setFocusPainted(false);
      revenueExportButton.addActionListener(new RevenueExportListener(this));

      revenuePdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
      revenuePdfButton.setToolTipText("Speichern in PDF-Format");
      revenuePdfButton.setFocusPainted(false);
      revenuePdfButton.addActionListener(new RevenueExpenseFirstButtonListener(this));

      GroupLayout revenuePanelLayout = new GroupLayout(revenuePanel);
      revenuePanel.setLayout(revenuePanelLayout);
      // The buttons sit in a row above the table with 7-pixel gaps, and a gap that can grow to
      // Short.MAX_VALUE pushes the counter to the right edge. Each button gets PREFERRED_SIZE as
      // its minimum and maximum around a preferred 33, so the layout fixes it at 33 by 33 pixels,
      // whatever 57 by 33 size the print button carries. The scroll pane starts at 373 by 183 and
      // takes all extra space.
      revenuePanelLayout.setHorizontalGroup
      (
         revenuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(revenuePanelLayout.createSequentialGroup().addContainerGap()
                              .addGroup(revenuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                 .addComponent(revenueScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                                 .addGroup(GroupLayout.Alignment.TRAILING, revenuePanelLayout.createSequentialGroup()
                        .addComponent(revenuePrintButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7)
                        .addComponent(revenueExportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7)
                        .addComponent(revenuePdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(revenueCountLabel)))
                              .addContainerGap())
      );

      revenuePanelLayout.setVerticalGroup
      (
         revenuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, revenuePanelLayout.createSequentialGroup().addContainerGap()
                                 .addGroup(revenuePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(revenuePrintButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(revenueExportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(revenuePdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(revenueCountLabel))
                                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(revenueScrollPane, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                             .addContainerGap())
      );

      // The container only adds default gaps around the titled panel, which gives it a margin
      // inside its grid cell.
      GroupLayout revenueContainerLayout = new GroupLayout(revenueContainer);
      revenueContainer.setLayout(revenueContainerLayout);
      revenueContainerLayout.setHorizontalGroup(
         revenueContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(revenueContainerLayout.createSequentialGroup().addContainerGap().addComponent(revenuePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
      );
      revenueContainerLayout.setVerticalGroup(
         revenueContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(revenueContainerLayout.createSequentialGroup().addContainerGap().addComponent(revenuePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
      );

      add(revenueContainer);

      expensePanel.setBorder( BorderFactory.createTitledBorder("Ausgaben"));

      expenseCountLabel.setText("[0]");

      // Same setup as the revenue side, but the model is ColumnEditableTableModel2.
      expenseTable.setModel(new ColumnEditableTableModel2(this,new Object[][] { { null, null, null }, { null, null, null },
                { null, null, null }, { null, null, null } },new String[] { "Kategorie", "Monat1", "Monat2" }));

      expenseTable.setRowHeight(20);
      expenseTable.getTableHeader().setReorderingAllowed(false);
      expenseScrollPane.setViewportView(expenseTable);

      expensePrintButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
      expensePrintButton.setToolTipText("Tabelle ausdrucken");
      expensePrintButton.setFocusPainted(false);
      expensePrintButton.setMaximumSize(new java.awt.Dimension(57, 33));
      expensePrintButton.setMinimumSize(new java.awt.Dimension(57, 33));
      expensePrintButton.setPreferredSize(new java.awt.Dimension(57, 33));
      expensePrintButton.addActionListener(new RevenueExpenseSecondButtonListener(this));

      expenseExportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
      expenseExportButton.setToolTipText("Tabelle in CSV-Format exportieren");
      expenseExportButton.setFocusPainted(false);
      expenseExportButton.addActionListener( new RevenueExpenseThirdButtonListener(this));

      expensePdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
      expensePdfButton.setToolTipText("Speichern in PDF-Format");
      expensePdfButton.setFocusPainted(false);
      expensePdfButton.addActionListener(new RevenueExpenseFourthButtonListener(this));

      GroupLayout expensePanelLayout = new GroupLayout(expensePanel);
      expensePanel.setLayout(expensePanelLayout);
      expensePanelLayout.setHorizontalGroup(
         expensePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, expensePanelLayout.createSequentialGroup().addContainerGap()
                                 .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(expenseScrollPane, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                        .addGroup(expensePanelLayout.createSequentialGroup().addComponent(expensePrintButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7)
                        .addComponent(expenseExportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addComponent(expensePdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(expenseCountLabel)))
                                 .addContainerGap())
      );

      expensePanelLayout.setVerticalGroup
      (
              expensePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, expensePanelLayout.createSequentialGroup().addContainerGap()
                                 .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(expensePrintButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(expenseExportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(expensePdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(expenseCountLabel))
                                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(expenseScrollPane, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                                 .addContainerGap())
      );

      GroupLayout gl_expenseContainer = new GroupLayout(expenseContainer);
      expenseContainer.setLayout(gl_expenseContainer);
      gl_expenseContainer.setHorizontalGroup(
         gl_expenseContainer.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(gl_expenseContainer.createSequentialGroup().addContainerGap()
                              .addComponent(expensePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
      );


      gl_expenseContainer.setVerticalGroup
      (
              gl_expenseContainer.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(gl_expenseContainer.createSequentialGroup().addContainerGap()
                                 .addComponent(expensePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
      );


      add(expenseContainer);

      this.controller = controller;
      ReportWindow o = this;

      controller.translateId(582);

      ((TitledBorder) o.expensePanel.getBorder ()).setTitle(o.controller.translateId(1322));
      ((TitledBorder) o.revenuePanel.getBorder ()).setTitle(o.controller.translateId(55   ));
      // Both sides share tooltip ids 348 to 350. The border titles set just above use 1322 for
      // expenses and 55 for revenues, the same ids the dialogs and exports use as titles.
      o.expensePrintButton.setToolTipText(o.controller.translateId(348));
      o.expenseExportButton.setToolTipText(o.controller.translateId(349));
      o.expensePdfButton.setToolTipText(o.controller.translateId(350));
      o.revenuePrintButton.setToolTipText(o.controller.translateId(348));
      o.revenueExportButton.setToolTipText(o.controller.translateId(349));
      o.revenuePdfButton.setToolTipText(o.controller.translateId(350));

      // Column 0 is the category column in both tables.
      o.expenseTable.getColumnModel().getColumn(0).setHeaderValue(o.controller.translateId(38));
      o.revenueTable.getColumnModel().getColumn(0).setHeaderValue(o.controller.translateId(38));

      // Both month headers start with the same text; callers replace them through these setters.
      o.setMonth1Header(o.controller.translateId(53));
      o.setMonth2Header(o.controller.translateId(53));

      ObjektStore.styleTable(o.controller, o.expenseTable);
      ObjektStore.styleTable(o.controller, o.revenueTable);

      // Columns 1 and 2 are the month columns in both tables.
      ObjektStore.rightAlignColumn(o.expenseTable,1);
      ObjektStore.rightAlignColumn(o.expenseTable,2);

      ObjektStore.rightAlignColumn(o.revenueTable,1);
      ObjektStore.rightAlignColumn(o.revenueTable,2);


      // Removes the four placeholder rows, then shows [0] in both counters. updateCounts reads the
      // current row counts, so it must come after the clearing.
      clearExpenses();
      clearRevenues();
      updateCounts();
   }//endf constructor

   /**
    * Removes rows from the last index down, so each removal leaves the indexes still to be visited
    * unchanged; counting upward would skip every second row.
    */
   public final void clearExpenses()
   {
      DefaultTableModel model = (DefaultTableModel)expenseTable.getModel();

      for (int row = model.getRowCount() - 1; row >= 0; row--)
      {
         model.removeRow(row);
      }
   }

   /**
    * Same backward removal as clearExpenses, applied to the revenue model.
    */
   public final void clearRevenues()
   {
      DefaultTableModel model = (DefaultTableModel)revenueTable.getModel();

      for (int row = model.getRowCount() - 1; row >= 0; row--)
      {
         model.removeRow(row);
      }
   }


   /**
    * For example, five expense rows give [5]. The labels change only when this method is called.
    */
   public final void updateCounts()
   {
      expenseCountLabel.setText("[" + expenseTable.getRowCount() + "]");
      revenueCountLabel.setText("[" + revenueTable.getRowCount() + "]");
   }

   /**
    * Callers add rows through this model and then call updateCounts.
    */
   public final DefaultTableModel getExpenseModel()
   {
      return (DefaultTableModel)expenseTable.getModel();
   }

   public final DefaultTableModel getRevenueModel()
   {
      return (DefaultTableModel)revenueTable.getModel();
   }

   /**
    * Changes column 1 in both tables at once, so revenues and expenses always show the same
    * first-month label.
    */
   public final void setMonth1Header(String header)
   {
      expenseTable.getColumnModel().getColumn(1).setHeaderValue(header);
      revenueTable.getColumnModel().getColumn(1).setHeaderValue(header);
   }

   /**
    * Same as setMonth1Header, for column 2.
    */
   public final void setMonth2Header(String header)
   {
      expenseTable.getColumnModel().getColumn(2).setHeaderValue(header);
      revenueTable.getColumnModel().getColumn(2).setHeaderValue(header);
   }

   /**
    * Opens the dialog in PDF mode for the revenue table, titled with text id 55.
    */
   void revenuePdfButtonActionPerformed(ActionEvent event)
   {
      ExportDialog dialog = new ExportDialog(controller, revenueTable, controller.translateId(55), this);
      dialog.showForPdf();
   }

   /**
    * The expense handlers use text id 1322 as their title.
    */
   void expensePrintButtonActionPerformed(ActionEvent event)
   {
      ExportDialog dialog = new ExportDialog(controller, expenseTable, controller.translateId(1322), this);
      dialog.showForPrint();
   }

   void expenseExportButtonActionPerformed(ActionEvent event)
   {
      String docName = controller.translateId(1322) + " " + InvoiceHtmlBuilder.formatToday(controller);
      InvoiceHtmlBuilder.exportTableToCsv(controller, expenseTable);
   }

   /**
    * Same as the expense print handler, but opens the dialog in PDF mode.
    */
   void expensePdfButtonActionPerformed(ActionEvent event)
   {
      ExportDialog dialog = new ExportDialog(controller, expenseTable, controller.translateId(1322), this);
      dialog.showForPdf();
   }
}
