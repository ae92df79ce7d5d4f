/*
 * Builds a two-part statistics view, with a customer table on the left and a supplier table on the
 * right, each with print, CSV and PDF buttons and a bracketed row count. The constructor first
 * lays out both halves with German placeholder captions. Once the controller is stored, it swaps
 * those captions for translated ones, styles the tables and empties them. Callers fill rows
 * through customerModel and supplierModel and then call updateRowCounts, because after their
 * initial text the count labels change only there. Customer buttons go to separate listener
 * classes, which read context and customerTable directly. Supplier buttons go to relay objects,
 * and the static handleAction methods forward into the panel's own supplier handlers.
 */
package dordeto.statistics;

import java.awt.Dimension;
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

public final class CustomerSupplierPanel extends JPanel implements ActionHandler {

   /**
    * Package-private so the listener classes can read it. It stays null until near the end of the
    * constructor, so no earlier step may call translateId or anything else on it.
    */
   Controller context;
   private JButton supplierPdfButton;
   private JButton customerPrintButton;
   private JButton customerCsvButton;
   private JButton customerPdfButton;
   private JButton supplierPrintButton;
   private JButton supplierCsvButton;
   private JLabel supplierCountLabel;
   private JLabel customerCountLabel;
   private JPanel supplierOuterPanel;
   private JPanel supplierPanel;
   private JPanel customerPanel;
   private JPanel customerOuterPanel;
   private JScrollPane supplierScrollPane;
   private JScrollPane customerScrollPane;
   /**
    * Package-private so the listeners and relays in this package can reach the tables. The
    * supplier table uses EditableColumnTableModel and the customer table uses
    * RestrictedTableModel.
    */
   JTable supplierTable;
   JTable customerTable;

   /**
    * The order matters: components and layouts are built first, the controller is stored, and only
    * then are translated captions, styling and row clearing applied.
    */
   public CustomerSupplierPanel(Controller controller) {
      this.customerOuterPanel = new JPanel();
      this.customerPanel = new JPanel();
      this.customerCountLabel = new JLabel();
      this.customerScrollPane = new JScrollPane();
      this.customerTable = new JTable();
      this.customerPrintButton = new JButton();
      this.customerCsvButton = new JButton();
      this.customerPdfButton = new JButton();
      this.supplierOuterPanel = new JPanel();
      this.supplierPanel = new JPanel();
      this.supplierCountLabel = new JLabel();
      this.supplierScrollPane = new JScrollPane();
      this.supplierTable = new JTable();
      this.supplierPrintButton = new JButton();
      this.supplierCsvButton = new JButton();
      this.supplierPdfButton = new JButton();

      // One row and two columns give both halves equal width, and the customer half is added
      // first, so it sits on the left.
      this.setLayout(new GridLayout(1, 2));
      this.customerPanel.setBorder(BorderFactory.createTitledBorder("Kunden"));

      this.customerCountLabel.setText("[0]");
      // The four blank rows and the three column names are placeholders. The captions are replaced
      // with translated headers, and the rows are removed by clearCustomerRows at the end of the
      // constructor.
      this.customerTable.setModel(new RestrictedTableModel(this,
         new Object[][]{
            {null, null, null},
            {null, null, null},
            {null, null, null},
            {null, null, null}
         },
         new String[]{
            "Kategorie", "Monat1", "Monat2"
         }));
      this.customerTable.setRowHeight(20);
      // With dragging disabled, view column indexes stay equal to model order, so the index-based
      // header setters and right-alignment calls always hit the intended columns.
      this.customerTable.getTableHeader().setReorderingAllowed(false);
      this.customerScrollPane.setViewportView(this.customerTable);

      // getResource looks the image up at the classpath root. If it is absent, the null URL makes
      // ImageIcon throw, and the whole panel fails to construct.
      this.customerPrintButton.setIcon(new ImageIcon(
         this.getClass().getResource("/print 24-24.png")));
      this.customerPrintButton.setToolTipText("Tabelle ausdrucken");
      this.customerPrintButton.setFocusPainted(false);
      // These 57-by-33 sizes are overridden by the group layout below, which pins each button to
      // 33 pixels in both directions.
      this.customerPrintButton.setMaximumSize(new Dimension(57, 33));
      this.customerPrintButton.setMinimumSize(new Dimension(57, 33));
      this.customerPrintButton.setPreferredSize(new Dimension(57, 33));
      // The customer buttons each get their own listener class: print here, CSV and PDF below.
      // Each listener keeps this panel so it can read context and customerTable.
      this.customerPrintButton.addActionListener(new PrintTableListener(this));

      this.customerCsvButton.setIcon(
         new ImageIcon(this.getClass().getResource("/export_24.png")));
      this.customerCsvButton.setToolTipText("Tabelle in CSV-Format exportieren");
      this.customerCsvButton.setFocusPainted(false);
      this.customerCsvButton.addActionListener(new CsvExportListener(this));

      this.customerPdfButton.setIcon(
         new ImageIcon(this.getClass().getResource("/pdf_24.png")));
      this.customerPdfButton.setToolTipText("Speichern in PDF-Format");
      this.customerPdfButton.setFocusPainted(false);
      this.customerPdfButton.addActionListener(new PdfExportListener(this));

      // In the GroupLayout calls below, -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
      // Short.MAX_VALUE. So (-2, 33, -2) fixes a size at 33 pixels, and (-1, 378, 32767) prefers
      // 378 but may grow without limit.
      GroupLayout customerLayout = new GroupLayout(this.customerPanel);
      this.customerPanel.setLayout(customerLayout);
      // Horizontally, the scroll pane stretches across the panel from a preferred 378 pixels.
      // Below the gaps, the three buttons sit at a fixed 33 pixels with 7-pixel gaps, and a
      // flexible gap pushes the count label to the right edge.
      customerLayout.setHorizontalGroup(
         customerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               customerLayout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(
                     customerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.customerScrollPane,
                           GroupLayout.Alignment.TRAILING, -1, 378, 32767)
                        .addGroup(GroupLayout.Alignment.TRAILING, customerLayout.createSequentialGroup()
                           .addComponent(this.customerPrintButton, -2, 33, -2)
                           .addGap(7, 7, 7)
                           .addComponent(this.customerCsvButton, -2, 33, -2)
                           .addGap(7, 7, 7)
                           .addComponent(this.customerPdfButton, -2, 33, -2)
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                           .addComponent(this.customerCountLabel)))
                  .addContainerGap()));
      // Vertically, the button row and count label share one trailing-aligned row at the top. The
      // scroll pane below takes the remaining height, starting from a preferred 196 pixels.
      customerLayout.setVerticalGroup(
         customerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customerLayout.createSequentialGroup()
               .addContainerGap()
               .addGroup(customerLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                  .addComponent(this.customerPrintButton, -2, 33, -2)
                  .addComponent(this.customerCsvButton, -2, 33, -2)
                  .addComponent(this.customerPdfButton, -2, 33, -2)
                  .addComponent(this.customerCountLabel))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(this.customerScrollPane, -1, 196, 32767)
               .addContainerGap()));


      // The outer panel only adds container gaps around the titled panel, so the border is inset
      // from the grid cell while the inner panel still stretches in both directions.
      GroupLayout customerOuterLayout = new GroupLayout(this.customerOuterPanel);
      this.customerOuterPanel.setLayout(customerOuterLayout);
      customerOuterLayout.setHorizontalGroup(
         customerOuterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               customerOuterLayout.createSequentialGroup().addContainerGap()
                  .addComponent(this.customerPanel, -1, -1, 32767).addContainerGap()));
      customerOuterLayout.setVerticalGroup(
         customerOuterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               customerOuterLayout.createSequentialGroup()
                  .addContainerGap().addComponent(this.customerPanel, -1, -1, 32767)
                  .addContainerGap()));
      this.add(this.customerOuterPanel);

      // The supplier half mirrors the customer half except for its table model and button
      // listeners. "Lieferante" is a placeholder replaced by a translated title later.
      this.supplierPanel.setBorder(BorderFactory.createTitledBorder("Lieferante"));
      this.supplierCountLabel.setText("[0]");
      // A different model class from the customer table. clearSupplierRows and supplierModel treat
      // it only as a DefaultTableModel.
      this.supplierTable.setModel(new EditableColumnTableModel(
         this,
         new Object[][]{
            {null, null, null},
            {null, null, null},
            {null, null, null},
            {null, null, null}
         },
         new String[]{
            "Kategorie", "Monat1", "Monat2"
         }));
      this.supplierTable.setRowHeight(20);
      this.supplierTable.getTableHeader().setReorderingAllowed(false);
      this.supplierScrollPane.setViewportView(this.supplierTable);

      this.supplierPrintButton.setIcon(new ImageIcon(
         this.getClass().getResource("/print 24-24.png")));
      this.supplierPrintButton.setToolTipText("Tabelle ausdrucken");
      this.supplierPrintButton.setFocusPainted(false);
      this.supplierPrintButton.setMaximumSize(new Dimension(57, 33));
      this.supplierPrintButton.setMinimumSize(new Dimension(57, 33));
      this.supplierPrintButton.setPreferredSize(new Dimension(57, 33));
      // Supplier buttons are wired to relay objects that hold this panel. The static
      // handleAction300, 400 and 500 methods at the bottom lead into the supplier print, CSV and
      // PDF handlers.
      this.supplierPrintButton.addActionListener(new ViewActionRelay300(this));

      this.supplierCsvButton.setIcon(
         new ImageIcon(this.getClass().getResource("/export_24.png")));
      this.supplierCsvButton.setToolTipText("Tabelle in CSV-Format exportieren");
      this.supplierCsvButton.setFocusPainted(false);
      this.supplierCsvButton.addActionListener(new ViewActionRelay400(this));

      this.supplierPdfButton.setIcon(
         new ImageIcon(this.getClass().getResource("/pdf_24.png")));
      this.supplierPdfButton.setToolTipText("Speichern in PDF-Format");
      this.supplierPdfButton.setFocusPainted(false);
      this.supplierPdfButton.addActionListener(new ViewActionRelay500(this));

      GroupLayout supplierLayout = new GroupLayout(this.supplierPanel);
      this.supplierPanel.setLayout(supplierLayout);
      // Here the scroll pane stretches from a preferred 378 pixels, the buttons stay fixed at 33
      // pixels with 7-pixel gaps, and the flexible gap pushes the supplier count label to the
      // right.
      supplierLayout.setHorizontalGroup(
         supplierLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING,
               supplierLayout.createSequentialGroup().addContainerGap()
                  .addGroup(
                     supplierLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(this.supplierScrollPane, -1, 378, 32767)
                        .addGroup(supplierLayout.createSequentialGroup()
                           .addComponent(this.supplierPrintButton, -2, 33, -2)
                           .addGap(7, 7, 7)
                           .addComponent(this.supplierCsvButton, -2, 33, -2)
                           .addGap(7, 7, 7)
                           .addComponent(this.supplierPdfButton, -2, 33, -2)
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                           .addComponent(this.supplierCountLabel)))
                  .addContainerGap()));
      // The button row is on top and the scroll pane fills the rest of the height, starting from a
      // preferred 196 pixels.
      supplierLayout.setVerticalGroup(
         supplierLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING,
               supplierLayout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(
                     supplierLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(this.supplierPrintButton, -2, 33, -2)
                        .addComponent(this.supplierCsvButton, -2, 33, -2)
                        .addComponent(this.supplierPdfButton, -2, 33, -2)
                        .addComponent(this.supplierCountLabel))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(this.supplierScrollPane, -1, 196, 32767)
                  .addContainerGap()));

      // Insets the titled supplier panel inside its grid cell with container gaps while letting it
      // stretch in both directions.
      GroupLayout supplierOuterLayout = new GroupLayout(this.supplierOuterPanel);
      this.supplierOuterPanel.setLayout(supplierOuterLayout);
      supplierOuterLayout.setHorizontalGroup(
         supplierOuterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               supplierOuterLayout.createSequentialGroup().addContainerGap()
                  .addComponent(this.supplierPanel, -1, -1, 32767).addContainerGap()));
      supplierOuterLayout.setVerticalGroup(
         supplierOuterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               supplierOuterLayout.createSequentialGroup().addContainerGap()
                  .addComponent(this.supplierPanel, -1, -1, 32767).addContainerGap()));
      this.add(this.supplierOuterPanel);
      // The controller is first assigned here, after all layout work, so every translateId call
      // must come after this line.
      this.context = controller;
      this.context.translateId(582);
      ((TitledBorder)this.supplierPanel.getBorder()).setTitle(
         this.context.translateId(1322));
      ((TitledBorder)this.customerPanel.getBorder()).setTitle(
         this.context.translateId(55));
      this.supplierPrintButton.setToolTipText(this.context.translateId(348));
      this.supplierCsvButton.setToolTipText(this.context.translateId(349));
      this.supplierPdfButton.setToolTipText(this.context.translateId(350));
      this.customerPrintButton.setToolTipText(this.context.translateId(348));
      this.customerCsvButton.setToolTipText(this.context.translateId(349));
      this.customerPdfButton.setToolTipText(this.context.translateId(350));
      // Column 0 of both tables gets the same translated caption.
      this.supplierTable.getColumnModel().getColumn(0).setHeaderValue(this.context.translateId(38));
      this.customerTable.getColumnModel().getColumn(0).setHeaderValue(this.context.translateId(38));
      // Both month columns start with the same caption until a caller sets its own through
      // setMonth1Header or setMonth2Header.
      this.setMonth1Header(this.context.translateId(53));
      this.setMonth2Header(this.context.translateId(53));
      ObjektStore.styleTable(this.context, this.supplierTable);
      ObjektStore.styleTable(this.context, this.customerTable);
      // Columns 1 and 2 are the month columns in both tables and are right-aligned, while column 0
      // keeps the styling from styleTable.
      ObjektStore.rightAlignColumn(this.supplierTable, 1);
      ObjektStore.rightAlignColumn(this.supplierTable, 2);
      ObjektStore.rightAlignColumn(this.customerTable, 1);
      ObjektStore.rightAlignColumn(this.customerTable, 2);
      // Removes the four placeholder rows from each model, so the following updateRowCounts turns
      // both labels into "[0]".
      this.clearSupplierRows();
      this.clearCustomerRows();
      this.updateRowCounts();
   }

   /**
    * Implements ActionHandler by switching the controller into its waiting state. endBusy below
    * switches it back.
    */
   @Override
   public final void startBusy() {
      this.context.startWaiting();
   }

   @Override
   public final void endBusy() {
      this.context.stopWaiting();
   }

   /**
    * Removes rows from the last index down, because removeRow shifts the later rows up. For four
    * rows the loop removes 3, 2, 1, 0. A rising index would skip every other row. On an empty
    * model the loop does not run.
    */
   public final void clearSupplierRows() {
      DefaultTableModel model = this.supplierModel();
      int rowCount = model.getRowCount();

      for (int rowIndex = rowCount - 1; rowIndex >= 0; --rowIndex) {
         model.removeRow(rowIndex);
      }
   }

   /**
    * The same backward removal as clearSupplierRows, applied to the customer model.
    */
   public final void clearCustomerRows() {
      DefaultTableModel model = this.customerModel();
      int rowCount = model.getRowCount();

      for (int rowIndex = rowCount - 1; rowIndex >= 0; --rowIndex) {
         model.removeRow(rowIndex);
      }
   }

   /**
    * JTable.getRowCount counts rows as the view shows them, which equals the model count when no
    * sorter or filter is set. A model with 12 rows shows "[12]". The method must be called after
    * the models change.
    */
   public final void updateRowCounts() {
      this.supplierCountLabel.setText("[" + this.supplierTable.getRowCount() + "]");
      this.customerCountLabel.setText("[" + this.customerTable.getRowCount() + "]");
   }

   /**
    * The cast throws ClassCastException if the table's model is ever replaced by one that does not
    * extend DefaultTableModel.
    */
   public final DefaultTableModel supplierModel() {
      return (DefaultTableModel)this.supplierTable.getModel();
   }

   /**
    * Same cast as supplierModel. RestrictedTableModel extends DefaultTableModel, so it succeeds
    * for the model set in the constructor.
    */
   public final DefaultTableModel customerModel() {
      return (DefaultTableModel)this.customerTable.getModel();
   }

   /**
    * Sets column 1 on both tables at once, so the customer and supplier halves always share their
    * month captions.
    */
   public final void setMonth1Header(String header) {
      this.supplierTable.getColumnModel().getColumn(1).setHeaderValue(header);
      this.customerTable.getColumnModel().getColumn(1).setHeaderValue(header);
   }

   /**
    * Same as setMonth1Header, for column 2 of both tables.
    */
   public final void setMonth2Header(String header) {
      this.supplierTable.getColumnModel().getColumn(2).setHeaderValue(header);
      this.customerTable.getColumnModel().getColumn(2).setHeaderValue(header);
   }

   /**
    * The dialog is titled with the same translated text as the supplier border, and this panel is
    * passed as the ActionHandler argument.
    */
   void printSupplierTable(ActionEvent event) {
      ExportDialog dialog = new ExportDialog(this.context,
         this.supplierTable, this.context.translateId(1322), this);
      dialog.showForPrint();
   }

   void exportSupplierCsv(ActionEvent event) {
      // the file name is assembled here but not passed to the export
      String csvFileName = this.context.translateId(1322) + " "
         + InvoiceHtmlBuilder.formatToday(this.context);
      InvoiceHtmlBuilder.exportTableToCsv(this.context, this.supplierTable);
   }

   /**
    * Same dialog setup as printSupplierTable, opened in PDF mode instead of print mode.
    */
   void exportSupplierPdf(ActionEvent event) {
      ExportDialog dialog = new ExportDialog(this.context,
         this.supplierTable, this.context.translateId(1322), this);
      dialog.showForPdf();
   }

   /**
    * Static entry points that take the panel explicitly. Each one passes the event unchanged to
    * one supplier handler: this one to print, the next to CSV, the last to PDF.
    */
   static void handleAction300(CustomerSupplierPanel panel, ActionEvent event) {
      panel.printSupplierTable(event);
   }

   static void handleAction400(CustomerSupplierPanel panel, ActionEvent event) {
      panel.exportSupplierCsv(event);
   }

   static void handleAction500(CustomerSupplierPanel panel, ActionEvent event) {
      panel.exportSupplierPdf(event);
   }
}
