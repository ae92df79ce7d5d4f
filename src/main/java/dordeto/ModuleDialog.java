/*
 * Shows a modal dialog that lists the program's optional modules and whether each is active, along
 * with the installation key, a customer status and a fixed version string. The constructor creates
 * the Swing components with placeholder texts and lays them out. It then replaces the labels with
 * texts translated through the Controller, fills the table from the controller's database, binds
 * Escape to an EscapeKeyAction and centers the window. A static helper opens a module list web
 * page in the browser for the same installation key.
 */
package dordeto;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import dordeto.util.ObjektStore;

public final class ModuleDialog extends JDialog {
   /**
    * Package-private and set only partway through the constructor, so it is null during the layout
    * code above that assignment.
    */
   Controller app;
   private JButton installButton;
   private JLabel keyLabel;
   private JLabel statusLabel;
   private JLabel statusValue;
   private JLabel versionLabel;
   private JLabel versionValue;
   private JScrollPane scrollPane;
   private JTable modulesTable;
   private JTextField installKeyField;

   public ModuleDialog(Frame frame, Controller controller) {
      super(frame, true);
      this.keyLabel = new JLabel();
      this.installKeyField = new JTextField();
      this.statusLabel = new JLabel();
      this.statusValue = new JLabel();
      this.installButton = new JButton();
      this.scrollPane = new JScrollPane();
      this.modulesTable = new JTable();
      this.versionLabel = new JLabel();
      this.versionValue = new JLabel();
      // Mode 2 is DISPOSE_ON_CLOSE, so closing the window releases the dialog.
      this.setDefaultCloseOperation(2);
      this.setTitle("Zusatzmodule zum Programm");
      this.keyLabel.setText("Kundenschl\u00fcssel:");
      this.installKeyField.setEditable(false);
      this.installKeyField.setText("jTextField1");
      this.statusLabel.setText("Kundenstatus:");
      this.statusValue.setText("jLabel3");
      this.installButton.setText("Zusatzmodule installieren");
      this.installButton.addActionListener(new InstallButtonListener(this));
      // Starts with four empty two-column rows; fillModuleTable removes them all before adding the
      // real module rows.
      this.modulesTable.setModel(new ModuleTableModel(this, new Object[][]{{null, null}, {null, null}, {null, null}, {null, null}}, new String[]{"Modulbezeichnung", "Status"}));
      // Mode 0 turns automatic column resizing off, so the 400 and 120 pixel widths set below are
      // kept.
      this.modulesTable.setAutoResizeMode(0);
      this.modulesTable.setEnabled(false);
      this.modulesTable.setRowHeight(20);
      this.modulesTable.getTableHeader().setReorderingAllowed(false);
      this.scrollPane.setViewportView(this.modulesTable);
      // The model above supplies two column names, so this check holds and both columns exist.
      if(this.modulesTable.getColumnModel().getColumnCount() > 0) {
         this.modulesTable.getColumnModel().getColumn(0).setPreferredWidth(400);
         this.modulesTable.getColumnModel().getColumn(1).setPreferredWidth(120);
      }

      this.versionLabel.setText("Version:");
      this.versionValue.setText("jLabel5");
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      // In these GroupLayout calls -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is the
      // maximum size, so the scroll pane starts at 753 pixels wide and may grow.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, -1, 753, 32767).addComponent(this.installButton).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.keyLabel).addComponent(this.versionLabel).addComponent(this.statusLabel)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.versionValue)).addGroup(layout.createSequentialGroup().addGap(12, 12, 12).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.statusValue).addComponent(this.installKeyField, -2, 400, -2)))))).addContainerGap()));
      // The scroll pane gets a fixed height of 362 pixels, and the trailing gap can stretch to
      // absorb any extra height.
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.versionLabel).addComponent(this.versionValue)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.keyLabel).addComponent(this.installKeyField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.statusLabel).addComponent(this.statusValue)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.scrollPane, -2, 362, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.installButton).addContainerGap(-1, 32767)));
      // Packing here sets the dialog size that the centering code at the end reads through
      // getWidth and getHeight.
      this.pack();
      ModuleDialog dialog = this;
      EscapeKeyAction escapeAction = new EscapeKeyAction(this);
      // Key code 27 is Escape with no modifiers; condition 2 is WHEN_IN_FOCUSED_WINDOW, so the key
      // works whichever child component has focus.
      KeyStroke escapeKey = KeyStroke.getKeyStroke(27, 0);
      dialog.getRootPane().registerKeyboardAction(escapeAction, escapeKey, 2);
      // Must be assigned before the translation calls and fillModuleTable, which all go through
      // this field.
      this.app = controller;
      this.setTitle(this.app.translateId(252));
      this.versionLabel.setText(this.app.translateId(28) + ":");
      this.keyLabel.setText(this.app.translateId(761) + ":");
      this.statusLabel.setText(this.app.translateId(762) + ":");
      this.modulesTable.getColumnModel().getColumn(0).setHeaderValue(this.app.translateId(763));
      this.modulesTable.getColumnModel().getColumn(1).setHeaderValue(this.app.translateId(3));
      this.installButton.setText(this.app.translateId(253));
      ObjektStore.styleTable(this.app, this.modulesTable);
      this.fillModuleTable();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // For example, a 1920-pixel-wide screen and an 800-pixel-wide dialog give x = (1920 - 800) /
      // 2 = 560.
      int x = (screenSize.width - this.getWidth()) / 2;
      int y = (screenSize.height - this.getHeight()) / 2;
      // On Linux the vertical position still comes from the toolkit screen size; if no screen
      // devices are reported, setLocation is never called.
      if(Controller.isLinux()) {
         // center horizontally on the first screen device only
         GraphicsEnvironment environment;
         GraphicsDevice[] devices;
         if((devices = (environment = GraphicsEnvironment.getLocalGraphicsEnvironment()).getScreenDevices()).length > 0) {
            int screenWidth = devices[0].getDefaultConfiguration().getBounds().width;
            this.setLocation((screenWidth - this.getWidth()) / 2, y);
         }
      } else {
         this.setLocation(x, y);
      }

   }

   private void fillModuleTable() {
      this.versionValue.setText("V2.10.58");
      this.installKeyField.setText(this.app.getDatabase().getKategorieService().getInstallation().getInstallkey());
      // Used as the status when the payment plan note matches none of the codes below; A and M
      // share text 723, and L and B share text 765.
      String status = this.app.translateId(1285);
      if(this.app.getDatabase().getZahlungsPlan().getNote().equals("A")) {
         status = this.app.translateId(723);
      } else if(this.app.getDatabase().getZahlungsPlan().getNote().equals("M")) {
         status = this.app.translateId(723);
      } else if(this.app.getDatabase().getZahlungsPlan().getNote().equals("I")) {
         status = this.app.translateId(764);
      } else if(this.app.getDatabase().getZahlungsPlan().getNote().equals("L")) {
         status = this.app.translateId(765);
      } else if(this.app.getDatabase().getZahlungsPlan().getNote().equals("B")) {
         status = this.app.translateId(765);
      }

      this.statusValue.setText(status);
      DefaultTableModel model = (DefaultTableModel)this.modulesTable.getModel();

      // Removing from the last index down keeps the remaining indices valid while the model
      // shrinks.
      for(int row = model.getRowCount() - 1; row >= 0; --row) {
         model.removeRow(row);
      }

      // Each row pairs text 766 plus the quoted module name with text 768 when the payment plan
      // marks the module key active, or 769 when it does not.
      model.addRow(new String[]{this.app.translateId(766) + " \"" + this.app.translateId(1333) + "\"", this.app.getDatabase().getZahlungsPlan().isActive("md_supp")?this.app.translateId(768):this.app.translateId(769)});
      model.addRow(new String[]{this.app.translateId(766) + " \"" + this.app.translateId(767) + "\"", this.app.getDatabase().getZahlungsPlan().isActive("md_vert")?this.app.translateId(768):this.app.translateId(769)});
      // The payroll and DATEV rows are added only for language "de", giving seven rows there and
      // five otherwise.
      if(this.app.getLanguage().equals("de")) {
         model.addRow(new String[]{this.app.translateId(766) + " \"Lohnabrechnung\"", this.app.getDatabase().getZahlungsPlan().isActive("md_lohn")?this.app.translateId(768):this.app.translateId(769)});
      }

      model.addRow(new String[]{this.app.translateId(766) + " \"" + this.app.translateId(770) + "\"", this.app.getDatabase().getZahlungsPlan().isActive("md_usta")?this.app.translateId(768):this.app.translateId(769)});
      if(this.app.getLanguage().equals("de")) {
         model.addRow(new String[]{this.app.translateId(766) + " \"Export nach DATEV\"", this.app.getDatabase().getZahlungsPlan().isActive("md_date")?this.app.translateId(768):this.app.translateId(769)});
      }

      model.addRow(new String[]{this.app.translateId(766) + " \"" + this.app.translateId(309) + "\"", this.app.getDatabase().getZahlungsPlan().isActive("md_zeite")?this.app.translateId(768):this.app.translateId(769)});
      model.addRow(new String[]{this.app.translateId(766) + " \"" + this.app.translateId(771) + "\"", this.app.getDatabase().getZahlungsPlan().isActive("md_mail")?this.app.translateId(768):this.app.translateId(769)});
   }

   public static void openModuleList(Controller controller) {
      // The host comes from translation 10, and the installation key is appended to the query
      // string as is.
      Controller.openUrlInBrowser(controller, "http://" + controller.translateId(10) + "/module/list.php?installkey=" + controller.getDatabase().getKategorieService().getInstallation().getInstallkey());
   }
}
