/*
 * Settings page that lists the templates from the controller's database in a two-column table and
 * offers add, import, edit, delete, copy, show, export and help buttons, each wired to a small
 * listener class that reads this panel's package-visible fields. Those listeners open dialogs
 * whose callbacks call reloadRows and then selectTemplate when they finish, so the table is
 * rebuilt from the database list and the changed template selected. Button enablement follows the
 * selection through the selection and mouse listeners, and an activation listener set by setDialog
 * takes over double presses.
 */
package dordeto.settings;

import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.DordeTo;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.util.ObjektStore;

public final class TemplatePanelImpl extends JPanel implements SelectionSource {
   /**
    * Static, so the translated title written by each constructor is shared by all instances and
    * getTitle returns the last one set.
    */
   private static String pageTitle = "Rechnungsvorlagen";
   Controller controller;
   JButton copyButton;
   /**
    * Null until setDialog is called; while null, double presses open the preview from the table or
    * the editor from the edit button instead of calling activate.
    */
   ActivationListener listener;
   private JButton addButton;
   private JButton importButton;
   private JButton exportButton;
   private JPanel buttonPanel;
   private JScrollPane scrollPane;
   /**
    * Column 1 of each row holds the template object itself, which every listener reads back with
    * getValueAt(row, 1).
    */
   JTable templateTable;
   JButton deleteButton;
   JButton editButton;
   JButton showButton;
   private JButton helpButton;

   public TemplatePanelImpl(Controller controller, String title) {
      this.scrollPane = new JScrollPane();
      this.templateTable = new JTable();
      this.buttonPanel = new JPanel();
      this.addButton = new JButton();
      this.deleteButton = new JButton();
      this.copyButton = new JButton();
      this.editButton = new JButton();
      this.showButton = new JButton();
      this.helpButton = new JButton();
      this.importButton = new JButton();
      this.exportButton = new JButton();
      // These four placeholder rows are removed by reloadRows at the end of the constructor.
      this.templateTable.setModel(new ColumnClassTableModel(this, new Object[][]{{null, null}, {null, "Default"}, {null, null}, {null, null}}, new String[]{"Standard", "Bezeichnung"}));
      // Mode 0 turns column auto-resize off so the preferred widths below hold; selection mode 2
      // allows several separate row ranges, which the delete listener handles.
      this.templateTable.setAutoResizeMode(0);
      this.templateTable.setRowHeight(20);
      this.templateTable.setSelectionMode(2);
      this.templateTable.addMouseListener(new TableMouseListener2(this));
      this.templateTable.addKeyListener(new TableKeyListener2(this));
      this.scrollPane.setViewportView(this.templateTable);
      if(this.templateTable.getColumnModel().getColumnCount() > 0) {
         this.templateTable.getColumnModel().getColumn(0).setPreferredWidth(95);
         this.templateTable.getColumnModel().getColumn(1).setPreferredWidth(270);
      }

      this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
      this.addButton.setText("Hinzufügen");
      this.addButton.addActionListener(new AddTemplateListener(this));
      this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
      this.deleteButton.setText("Löschen");
      this.deleteButton.addActionListener(new DeleteTemplateListener(this));
      this.copyButton.setIcon(new ImageIcon(this.getClass().getResource("/copy 24-24.png")));
      this.copyButton.setToolTipText("Duplizieren");
      this.copyButton.addActionListener(new CopyTemplateListener(this));
      this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
      this.editButton.setText("Ändern");
      this.editButton.addMouseListener(new EditMouseListener(this));
      this.editButton.addActionListener(new EditTemplateListener(this));
      this.showButton.setIcon(new ImageIcon(this.getClass().getResource("/zoom24-24.png")));
      this.showButton.setToolTipText("Vorlagen anzeigen");
      this.showButton.setEnabled(false);
      this.showButton.addActionListener(new ShowTemplateListener(this));
      this.helpButton.setIcon(new ImageIcon(this.getClass().getResource("/hilfe24.png")));
      this.helpButton.setText("Hilfe");
      this.helpButton.addActionListener(new TutorialListener(this));
      this.importButton.setIcon(new ImageIcon(this.getClass().getResource("/import24.png")));
      this.importButton.setText("Importieren");
      this.importButton.addActionListener(new ImportListener(this));
      this.exportButton.setIcon(new ImageIcon(this.getClass().getResource("/export_24.png")));
      this.exportButton.setText("Exportieren");
      this.exportButton.addActionListener(new ExportListener(this));
      GroupLayout buttonLayout;
      GroupLayout.SequentialGroup buttonRow = (buttonLayout = new GroupLayout(this.buttonPanel)).createSequentialGroup();
      this.buttonPanel.setLayout(buttonLayout);
      // Sizes -2 and -1 are GroupLayout PREFERRED_SIZE and DEFAULT_SIZE; the gap before help may
      // grow to 32767, pushing help to the right edge.
      buttonLayout.setHorizontalGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonRow.addContainerGap().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.importButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.copyButton, -2, 33, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.showButton, -2, 33, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.exportButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(this.helpButton).addContainerGap()));
      buttonLayout.setVerticalGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonLayout.createSequentialGroup().addContainerGap().addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.helpButton).addComponent(this.exportButton)).addComponent(this.showButton, -2, 33, -2).addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.addButton).addComponent(this.deleteButton).addComponent(this.copyButton, -2, 33, -2).addComponent(this.editButton)).addComponent(this.importButton, -2, 33, -2)).addContainerGap(-1, 32767)));
      GroupLayout panelLayout;
      GroupLayout.SequentialGroup contentRow = (panelLayout = new GroupLayout(this)).createSequentialGroup();
      this.setLayout(panelLayout);
      panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.buttonPanel, -1, -1, 32767).addGroup(contentRow.addContainerGap().addComponent(this.scrollPane, -1, 935, 32767).addContainerGap()));
      panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addComponent(this.buttonPanel, -2, 54, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.scrollPane, -1, 305, 32767).addContainerGap()));
      // The controller is stored only after the listeners are made; they read it when an event
      // fires, and reloadRows below needs it set.
      this.controller = controller;
      // The export button is shown for one fixed user name and hidden for every other user.
      if(DordeTo.user.equals("mmuster")) {
         this.exportButton.setVisible(true);
      } else {
         this.exportButton.setVisible(false);
      }

      pageTitle = controller.translateId(290);
      this.addButton.setText(controller.translateId(6));
      this.importButton.setText(controller.translateId(412));
      this.importButton.setToolTipText(controller.translateId(1293));
      this.editButton.setText(controller.translateId(34));
      this.deleteButton.setText(controller.translateId(7));
      this.copyButton.setToolTipText(controller.translateId(188));
      this.showButton.setToolTipText(controller.translateId(347));
      this.exportButton.setText(controller.translateId(163));
      this.templateTable.getColumnModel().getColumn(0).setHeaderValue(controller.translateId(3));
      this.templateTable.getColumnModel().getColumn(1).setHeaderValue(controller.translateId(8));
      // Start state matches an empty selection: edit, delete, copy and, above, show stay disabled
      // until a row is chosen.
      this.deleteButton.setEnabled(false);
      this.editButton.setEnabled(false);
      this.copyButton.setEnabled(false);
      ObjektStore.styleTable(controller, this.templateTable);
      this.templateTable.getSelectionModel().addListSelectionListener(new SelectionChangeListener2(this));
      // Must follow the controller assignment; it replaces the placeholder rows with one row per
      // stored template.
      this.reloadRows();
   }

   /**
    * Rebuilds the table from the database list: rows are removed from the last index down to 0, so
    * removing one never shifts the indices still to be removed, then one row is added per template
    * in list order. For example with 3 rows, row counts down 2, 1, 0 and the loop turns to adding
    * when it reaches -1. Column 0 gets translated marker text for a standard template and an empty
    * string otherwise.
    */
   public final void reloadRows() {
      DefaultTableModel model = (DefaultTableModel)this.templateTable.getModel();
      int row = model.getRowCount();

      while(true) {
         --row;
         if(row < 0) {
            Iterator templates = this.controller.getDatabase().getAusgabeModel().getTemplates().iterator();

            while(true) {
               while(templates.hasNext()) {
                  RechnungsvorlageDto template = (RechnungsvorlageDto)templates.next();
                  Object[] rowData = new Object[9];
                  if(template.isStandard()) {
                     rowData[0] = this.controller.translateId(116);
                  } else {
                     rowData[0] = "";
                  }

                  rowData[1] = template;
                  model.addRow(rowData);
               }

               return;
            }
         }

         model.removeRow(row);
      }
   }

   /**
    * Selects the row whose column 1 is the very same object as the argument, compared with ==
    * rather than equals, and scrolls it into view; each match replaces the selection, and no match
    * leaves it unchanged. At the first row holding no template it logs an error and stops.
    */
   public final void selectTemplate(RechnungsvorlageDto template) {
      for(int row = 0; row < this.templateTable.getRowCount(); ++row) {
         if(!(this.templateTable.getValueAt(row, 1) instanceof RechnungsvorlageDto)) {
            InvoiceHtmlBuilder.logMessage("Error. PanelEinstellungenRechnungsvorlagen.setSelected is wrong.");
            return;
         }

         RechnungsvorlageDto rowTemplate = (RechnungsvorlageDto)this.templateTable.getValueAt(row, 1);
         if(rowTemplate == template) {
            ListSelectionModel selectionModel;
            (selectionModel = this.templateTable.getSelectionModel()).setSelectionInterval(row, row);
            // Scrolls to column 0 of the matched row so it becomes visible in the scroll pane.
            this.templateTable.scrollRectToVisible(this.templateTable.getCellRect(row, 0, true));
         }
      }

   }

   /**
    * Opens the editor for the single selected template with a false flag and a callback that
    * reloads and reselects it; zero or several selected rows do nothing.
    */
   final void editSelected() {
      int[] selectedRows;
      if((selectedRows = this.templateTable.getSelectedRows()).length == 1) {
         RechnungsvorlageDto template = (RechnungsvorlageDto)this.templateTable.getValueAt(selectedRows[0], 1);
         (new TemplateEditDialog(this.controller, template, false, new RefreshAfterEditCallback(this))).setVisible(true);
      }

   }

   /**
    * Opens the preview dialog for the single selected template; its callback does nothing, so
    * closing the preview leaves the table untouched. Zero or several selected rows do nothing.
    */
   final void showSelected() {
      int[] selectedRows;
      if((selectedRows = this.templateTable.getSelectedRows()).length == 1) {
         RechnungsvorlageDto template = (RechnungsvorlageDto)this.templateTable.getValueAt(selectedRows[0], 1);
         (new TemplatePreviewDialog(this.controller, template, false, new NoOpCallback(this))).setVisible(true);
      }

   }

   /**
    * Opens the layout tutorial in the browser; the text between the scheme and the fixed page path
    * comes from the controller's translations.
    */
   public static void openTutorial(Controller controller) {
      Controller.openUrlInBrowser(controller, "http://" + controller.translateId(10) + "/tutorial11_Layout_anpassen.html");
   }

   /**
    * Returns the template in the first entry of getSelectedRows, or null when no row is selected.
    */
   @Override
   public final Object getSelectedUnit() {
      int[] selectedRows;
      if((selectedRows = this.templateTable.getSelectedRows()).length > 0) {
         int row = selectedRows[0];
         return (RechnungsvorlageDto)this.templateTable.getValueAt(row, 1);
      } else {
         return null;
      }
   }

   @Override
   public final String getTitle() {
      return pageTitle;
   }

   @Override
   public final int getStatus() {
      return 0;
   }

   /**
    * Stores the listener that double presses in the table and on the edit button hand over to;
    * passing null restores the default preview and edit behaviour.
    */
   @Override
   public final void setDialog(ActivationListener listener) {
      this.listener = listener;
   }
}
