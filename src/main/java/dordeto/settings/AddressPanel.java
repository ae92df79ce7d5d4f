/*
 * Edits the addresses held by the controller's settings service: a table lists them by name with a
 * status marker on the default one, and a form shows the selected address's name and ten lines.
 * The panel is either browsing, where selectedAddress follows the table and the form is read-only,
 * or editing, where table and toolbar are locked; the enabled state of the save button is read as
 * that mode. Add and duplicate put an unsaved address into the store and start editing, getStatus
 * checks the name, writes the form back and saves, and cancel takes an unnamed new address out
 * again.
 */
package dordeto.settings;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.MeineAdresseDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.util.ObjektStore;

/**
 * Implements SelectionSource so a surrounding dialog can read the selected address and the title,
 * store the form through getStatus, and register through setDialog the callback that a double
 * click or Enter runs.
 */
public final class AddressPanel extends JPanel implements SelectionSource
{
   //*****************************************************************************
   ///
   /// Methods
   ///
   //*****************************************************************************
   //=============================================================================
   public AddressPanel(Controller controller, String selectedName)
   //=============================================================================
   {
      //{{INIT_CONTROLS
      tableScroll         = new JScrollPane();
      addressTable        = new JTable();
      toolbarPanel        = new JPanel();
      addButton           = new JButton();
      deleteButton        = new JButton();
      defaultButton       = new JButton();
      duplicateButton     = new JButton();
      actionPanel         = new JPanel();
      editButton          = new JButton();
      saveButton          = new JButton();
      line1Label          = new JLabel();
      line2Label          = new JLabel();
      line3Label          = new JLabel();
      line4Label          = new JLabel();
      line5Label          = new JLabel();
      line6Label          = new JLabel();
      line7Label          = new JLabel();
      line8Label          = new JLabel();
      line9Label          = new JLabel();
      line10Label         = new JLabel();
      nameLabel           = new JLabel();
      cancelButton        = new JButton();
      nameField           = new JTextField();
      line0Field          = new JTextField();
      line1Field          = new JTextField();
      line2Field          = new JTextField();
      line3Field          = new JTextField();
      line4Field          = new JTextField();
      line5Field          = new JTextField();
      line6Field          = new JTextField();
      line7Field          = new JTextField();
      line8Field          = new JTextField();
      line9Field          = new JTextField();
      //}}

      addressTable.setModel(new EditableTableModel5(
        this,
        new Object[][] { { null, "Adresse1" }, { "Default", "Adresse2" }, { null, "Adresse3" },
            { null, "Adresse4" } },
        new String[] { "Status", "Adressname" }));
      // Columns keep their set widths instead of being squeezed to the viewport; the scroll pane
      // takes any overflow.
      addressTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      addressTable.setRowHeight(20);
      // One row at a time: handleRowClick, getStatus and the default action only ever read the
      // first selected row.
      addressTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // JTable.getValueAt works on view columns, so fixed column order keeps column 1 as the name
      // column that every lookup reads.
      addressTable.getTableHeader().setReorderingAllowed(false);
      addressTable.addMouseListener(new MousePressListener(this));
      addressTable.addKeyListener(new KeyPressListener2(this));
      tableScroll.setViewportView(addressTable);

      // Status column 100 and name column 300 pixels wide; the two-column model built above makes
      // the guard pass.
      if (addressTable.getColumnModel().getColumnCount() > 0)
      {
         addressTable.getColumnModel().getColumn(0).setPreferredWidth(100);
         addressTable.getColumnModel().getColumn(1).setPreferredWidth(300);
      }

      addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));

      // These German texts are only defaults; the end of the constructor replaces them with the
      // controller's translations.
      addButton.setText("Hinzufügen");
      addButton.addActionListener(new CancelActionListener5(this));
      deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
      deleteButton.setText("Löschen");
      deleteButton.addActionListener(new NewActionListener(this));
      defaultButton.setText("Standard festlegen");
      defaultButton.addActionListener(new PrintActionListener(this));
      duplicateButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
      duplicateButton.setToolTipText("Duplizieren");
      duplicateButton.addActionListener(new ExportActionListener(this));

      // Toolbar row: the four buttons left to right at 33 pixels height, with all extra width
      // going to the trailing gap.
      GroupLayout groupLayout = new GroupLayout(toolbarPanel);
      toolbarPanel.setLayout(groupLayout);
      groupLayout.setHorizontalGroup(
        groupLayout.createParallelGroup(Alignment.LEADING)
          .addGroup(groupLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(addButton)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(deleteButton)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(defaultButton)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(duplicateButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      groupLayout.setVerticalGroup(
        groupLayout.createParallelGroup(Alignment.LEADING)
          .addGroup(groupLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
              .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
              .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
              .addComponent(defaultButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
              .addComponent(duplicateButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

      actionPanel.setBorder(BorderFactory.createEtchedBorder());
      editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
      editButton.setText("Ändern");
      editButton.addActionListener(new EditActionListener3(this));

      saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
      saveButton.setText("Speichern");
      saveButton.addActionListener(new DeleteActionListener5(this));

      line1Label.setText("Zeile 1:");
      line2Label.setText("Zeile 2:");
      line3Label.setText("Zeile 3:");
      line4Label.setText("Zeile 4:");
      line5Label.setText("Zeile 5:");
      line6Label.setText("Zeile 6:");
      line7Label.setText("Zeile 7:");
      line8Label.setText("Zeile 8:");
      line9Label.setText("Zeile 9:");
      line10Label.setText("Zeile 10:");

      nameLabel.setText("Adressname:");

      cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_chb24.png")));
      cancelButton.setText("Abbrechen");
      cancelButton.setToolTipText("");
      cancelButton.addActionListener(new SaveActionListener7(this));

      // The form starts read-only; setEditMode later switches editability together with the field
      // background.
      nameField.setEditable(false);

      line0Field.setEditable(false);
      line1Field.setEditable(false);
      line2Field.setEditable(false);
      line3Field.setEditable(false);
      line4Field.setEditable(false);
      line5Field.setEditable(false);
      line6Field.setEditable(false);
      line7Field.setEditable(false);
      line8Field.setEditable(false);
      line9Field.setEditable(false);

      GroupLayout groupLayout_2 = new GroupLayout(actionPanel);
      actionPanel.setLayout(groupLayout_2);
      groupLayout_2.setHorizontalGroup(
        groupLayout_2.createParallelGroup(Alignment.LEADING)
          .addGroup(groupLayout_2.createSequentialGroup()
            .addContainerGap()
            .addGroup(groupLayout_2.createParallelGroup(Alignment.LEADING)
              .addGroup(groupLayout_2.createSequentialGroup()
                .addComponent(editButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(saveButton))
              .addGroup(groupLayout_2.createSequentialGroup()
                .addGroup(groupLayout_2.createParallelGroup(Alignment.LEADING)
                  .addComponent(nameLabel)
                  .addComponent(line1Label, Alignment.TRAILING)
                  .addComponent(line2Label, Alignment.TRAILING)
                  .addComponent(line3Label, Alignment.TRAILING)
                  .addComponent(line4Label, Alignment.TRAILING)
                  .addComponent(line5Label, Alignment.TRAILING)
                  .addComponent(line6Label, Alignment.TRAILING)
                  .addComponent(line7Label, Alignment.TRAILING)
                  .addComponent(line8Label, Alignment.TRAILING)
                  .addComponent(line9Label, Alignment.TRAILING)
                  .addComponent(line10Label, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(groupLayout_2.createParallelGroup(Alignment.LEADING)
                  .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
                  .addComponent(line0Field)
                  .addComponent(line1Field)
                  .addComponent(line2Field)
                  .addComponent(line3Field)
                  .addComponent(line4Field)
                  .addComponent(line5Field)
                  .addComponent(line6Field)
                  .addComponent(line7Field)
                  .addComponent(line8Field)
                  .addComponent(line9Field))))
            .addContainerGap()));
      groupLayout_2.setVerticalGroup(
        groupLayout_2.createParallelGroup(Alignment.LEADING)
          .addGroup(groupLayout_2.createSequentialGroup()
            .addContainerGap()
            .addGroup(groupLayout_2.createParallelGroup(Alignment.LEADING)
              .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
              .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
              .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
            .addGap(18, 18, 18)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(nameLabel)
              .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line1Label)
              .addComponent(line0Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line2Label)
              .addComponent(line1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line3Label)
              .addComponent(line2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line4Label)
              .addComponent(line3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line5Label)
              .addComponent(line4Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line6Label)
              .addComponent(line5Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line7Label)
              .addComponent(line6Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line8Label)
              .addComponent(line7Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line9Label)
              .addComponent(line8Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(groupLayout_2.createParallelGroup(Alignment.BASELINE)
              .addComponent(line10Label)
              .addComponent(line9Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(16, Short.MAX_VALUE)));

      // Whole panel: toolbar at a fixed 53-pixel height, the table taking all spare height, and
      // the form at its preferred size underneath.
      GroupLayout groupLayout_1 = new GroupLayout(this);
      setLayout(groupLayout_1);
      groupLayout_1.setHorizontalGroup(
        groupLayout_1.createParallelGroup(Alignment.LEADING)
          .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(groupLayout_1.createSequentialGroup()
            .addContainerGap()
            .addGroup(groupLayout_1.createParallelGroup(Alignment.LEADING)
              .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 1049, Short.MAX_VALUE)
              .addGroup(groupLayout_1.createSequentialGroup()
                .addComponent(actionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
            .addContainerGap()));
      groupLayout_1.setVerticalGroup(
        groupLayout_1.createParallelGroup(Alignment.LEADING)
          .addGroup(groupLayout_1.createSequentialGroup()
            .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(actionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap()));

      // Has to be set before refreshTable below, which reads the address list through the
      // controller.
      this.controller = controller;

      setEditMode(false);
      // Replaces the four placeholder rows of the model with the stored addresses; with exactly
      // one address that one is selected and shown at once.
      refreshTable();
      ObjektStore.styleTable(this.controller, addressTable);

      RefreshListener refreshListener;

      // One RefreshListener instance is bound through FieldBinder to all eleven form fields.
      FieldBinder.bind(refreshListener = new RefreshListener(this), line0Field);
      FieldBinder.bind(refreshListener, line1Field);
      FieldBinder.bind(refreshListener, line2Field);
      FieldBinder.bind(refreshListener, line3Field);
      FieldBinder.bind(refreshListener, line4Field);
      FieldBinder.bind(refreshListener, line5Field);
      FieldBinder.bind(refreshListener, line6Field);
      FieldBinder.bind(refreshListener, line7Field);
      FieldBinder.bind(refreshListener, line8Field);
      FieldBinder.bind(refreshListener, line9Field);
      FieldBinder.bind(refreshListener, nameField);

      // Added after the first refreshTable, so the selection that call may set does not reach this
      // listener.
      addressTable.getSelectionModel().addListSelectionListener(new SelectionListener3(this));

      // Preselects the address with the given name, matched by position because refreshTable adds
      // rows in the order getAdressen returns them; a null or unknown name leaves the selection
      // refreshTable made.
      if (selectedName != null)
      {
         int index = -1;

         for (MeineAdresseDto address : controller.getDatabase().getSettingsService().getAdressen())
         {
            // Incremented before the comparison, so the first address gets index 0 and index
            // always equals the row of the current address.
            index++;

            if (address.getAdressName().equals(selectedName))
            {
               selectedAddress = address;

               ListSelectionModel selectionModel = addressTable.getSelectionModel();

               selectionModel.setSelectionInterval(index, index);

               addressTable.scrollRectToVisible(addressTable.getCellRect(index, 0, true));

               // selectedAddress is set first, so showSelectedAddress fills the form from the
               // address just found.
               showSelectedAddress();
               break;
            }
         }
      }

      // title is static, so this assignment changes the title that every instance returns.
      title = this.controller.translateId(282);
      addButton.setText(controller.translateId(6));
      deleteButton.setText(controller.translateId(7));
      defaultButton.setText(controller.translateId(346));
      duplicateButton.setToolTipText(controller.translateId(188));
      // Headers are replaced after the model exists; the name column shares text id 595 with the
      // name label.
      addressTable.getColumnModel().getColumn(0).setHeaderValue(controller.translateId(3));
      addressTable.getColumnModel().getColumn(1).setHeaderValue(controller.translateId(595));
      editButton.setText(controller.translateId(34));
      cancelButton.setText(controller.translateId(5));
      saveButton.setText(controller.translateId(4));
      nameLabel.setText(controller.translateId(595) + ":");
      line1Label.setText(controller.translateId(92) + ":");
      line2Label.setText(controller.translateId(93) + ":");
      line3Label.setText(controller.translateId(94) + ":");
      line4Label.setText(controller.translateId(95) + ":");
      line5Label.setText(controller.translateId(96) + ":");
      line6Label.setText(controller.translateId(97) + ":");
      line7Label.setText(controller.translateId(98) + ":");
      line8Label.setText(controller.translateId(99) + ":");
      line9Label.setText(controller.translateId(100) + ":");
      line10Label.setText(controller.translateId(101) + ":");
   }

   //=============================================================================
   public final void refreshTable()
   //=============================================================================
   {
      DefaultTableModel tableModel = (DefaultTableModel) addressTable.getModel();

      // Rows are removed from the last one down, so each index is still valid when it is removed.
      for (int i = tableModel.getRowCount() - 1; i >= 0; i--)
      {
         tableModel.removeRow(i);
      }

      // Cleared because the rows it matched are gone; it is set again below only for a single row,
      // otherwise getStatus and defaultButtonActionPerformed restore it through handleRowClick.
      selectedAddress = null;

      for (MeineAdresseDto address : controller.getDatabase().getSettingsService().getAdressen())
      {
         String[] row = new String[2];

         // Flag "J" marks the default address and shows the translated text of id 116; any other
         // value leaves the status cell empty. Example: Büro with J and Lager with N give rows
         // (text of 116, Büro) and ("", Lager).
         if (address.getIsDefault().equals("J"))
         {
            row[0] = controller.translateId(116);
         }
         else
         { row[0] = ""; }

         row[1] = address.getAdressName();

         tableModel.addRow(row);
      }

      // A single address is selected automatically, found again by the name in column 1; with zero
      // or several rows selectedAddress stays null and the form is cleared.
      if (addressTable.getRowCount() == 1)
      {
         selectedAddress = controller.getDatabase().getSettingsService().findByAdressName((String) addressTable.getValueAt(0, 1));

         addressTable.getSelectionModel().setSelectionInterval(0, 0);
         addressTable.scrollRectToVisible(addressTable.getCellRect(0, 0, true));
      }

      // setEditMode(false) enables every toolbar button, so showSelectedAddress must run after it
      // to disable the ones that don't fit the current selection.
      setEditMode(false);
      showSelectedAddress();
   }

   //=============================================================================
   final void showSelectedAddress()
   //=============================================================================
   {
      // No selection: the form is emptied and each button that needs an address is disabled; the
      // add button keeps its state.
      if (selectedAddress == null)
      {
         line0Field.setText("");
         line1Field.setText("");
         line2Field.setText("");
         line3Field.setText("");
         line4Field.setText("");
         line5Field.setText("");
         line6Field.setText("");
         line7Field.setText("");
         line8Field.setText("");
         line9Field.setText("");
         nameField.setText("");

         editButton.setEnabled(false);
         duplicateButton.setEnabled(false);
         deleteButton.setEnabled(false);
         defaultButton.setEnabled(false);

         return;
      }

      nameField.setText(selectedAddress.getAdressName());
      // Address lines zeile0 to zeile9 go one to one into line0Field to line9Field.
      line0Field.setText(selectedAddress.getZeile0());
      line1Field.setText(selectedAddress.getZeile1());
      line2Field.setText(selectedAddress.getZeile2());
      line3Field.setText(selectedAddress.getZeile3());
      line4Field.setText(selectedAddress.getZeile4());
      line5Field.setText(selectedAddress.getZeile5());
      line6Field.setText(selectedAddress.getZeile6());
      line7Field.setText(selectedAddress.getZeile7());
      line8Field.setText(selectedAddress.getZeile8());
      line9Field.setText(selectedAddress.getZeile9());

      editButton.setEnabled(true);
      duplicateButton.setEnabled(true);

      // The default address can neither be deleted nor be made default again, so both buttons are
      // off for it.
      if (selectedAddress.getIsDefault().equals("J"))
      {
         deleteButton.setEnabled(false);
         defaultButton.setEnabled(false);
      }
      else
      {
         deleteButton.setEnabled(true);
         defaultButton.setEnabled(true);
      }
   }

   //=============================================================================
   private void handleRowClick(MouseEvent inEvent)
   //=============================================================================
   {
      // While editing (save enabled) clicks change nothing, so the form can't switch away from the
      // address being edited.
      if (saveButton.isEnabled())
      {
         return;
      }

      int rows[];

      // Only the first selected row counts; its name in column 1 is looked up in the store to get
      // the address object.
      if ((rows = addressTable.getSelectedRows()).length > 0)
      {
         int i = rows[0];

         MeineAdresseDto newSelectedAddress = controller.getDatabase().getSettingsService().findByAdressName((String) addressTable.getValueAt(i, 1));

         // Compared by identity; for the address already shown the form is not refilled, and only
         // a double click with a registered callback confirms the choice.
         if (selectedAddress == newSelectedAddress)
         {
            if ((inEvent != null) && (inEvent.getClickCount() == 2) && (callback != null))
            {
               callback.activate();
            }

            return;
         }

         // With no row selected this is skipped and selectedAddress keeps its old value, which is
         // then shown again below.
         selectedAddress = newSelectedAddress;
      }

      if (selectedAddress == null)
      {
         return;
      }

      showSelectedAddress();

      // A null event, as getStatus, defaultButtonActionPerformed and cancelButtonActionPerformed
      // pass, never runs the callback.
      if ((inEvent != null) && (inEvent.getClickCount() == 2) && (callback != null))
      {
         callback.activate();
      }
   }

   //=============================================================================
   private boolean hasAddressNamed(String inName)
   //=============================================================================
   {
      // Exact, case-sensitive comparison over all stored addresses; used by the duplicate action
      // to find a free name.
      for (MeineAdresseDto address : controller.getDatabase().getSettingsService().getAdressen())
      {
         if (address.getAdressName().equals(inName))
         {
            return true;
         }
      }

      return false;
   }

   //=============================================================================
   private void setEditMode(boolean inEditMode)
   //=============================================================================
   {
      // Edit mode locks the toolbar and the table and unlocks save, cancel and the fields;
      // browsing does the reverse. handleRowClick and getStatus read the enabled state of
      // saveButton as the mode.
      addButton.setEnabled(!inEditMode);
      deleteButton.setEnabled(!inEditMode);
      defaultButton.setEnabled(!inEditMode);
      duplicateButton.setEnabled(!inEditMode);

      addressTable.setEnabled(!inEditMode);

      editButton.setEnabled(!inEditMode);
      saveButton.setEnabled(inEditMode);
      cancelButton.setEnabled(inEditMode);

      nameField.setEditable(inEditMode);
      line0Field.setEditable(inEditMode);
      line1Field.setEditable(inEditMode);
      line2Field.setEditable(inEditMode);
      line3Field.setEditable(inEditMode);
      line4Field.setEditable(inEditMode);
      line5Field.setEditable(inEditMode);
      line6Field.setEditable(inEditMode);
      line7Field.setEditable(inEditMode);
      line8Field.setEditable(inEditMode);
      line9Field.setEditable(inEditMode);

      // Editable fields take the table's background, read-only ones the panel's, so locked fields
      // blend into the panel.
      Color bgColor = addressTable.getBackground();

      if (!inEditMode)
      {
         bgColor = getBackground();
      }

      nameField.setBackground(bgColor);
      line0Field.setBackground(bgColor);
      line1Field.setBackground(bgColor);
      line2Field.setBackground(bgColor);
      line3Field.setBackground(bgColor);
      line4Field.setBackground(bgColor);
      line5Field.setBackground(bgColor);
      line6Field.setBackground(bgColor);
      line7Field.setBackground(bgColor);
      line8Field.setBackground(bgColor);
      line9Field.setBackground(bgColor);

      if (inEditMode)
      {
         // Focus goes to the name, so typing starts there after add, duplicate or edit.
         nameField.requestFocus();
      }
   }

   //*****************************************************************************
   ///
   /// Interface SelectionSource
   ///
   //*****************************************************************************
   //=============================================================================
   @Override
   public final Object getSelectedUnit()
   //=============================================================================
   {
      // The store's own address object, or null when nothing is selected.
      return selectedAddress;
   }

   //=============================================================================
   @Override
   public final String getTitle()
   //=============================================================================
   {
      return title;
   }

   //=============================================================================
   @Override
   public final int getStatus()
   //=============================================================================
   {
      // Outside edit mode there is nothing to store, and 0 is returned at once.
      if (!saveButton.isEnabled())
      {
         return 0;
      }

      String newName = nameField.getText();

      for (MeineAdresseDto address : controller.getDatabase().getSettingsService().getAdressen())
      {
         // Compared by identity, so the address being edited may keep its own name; any other
         // address with the same name shows an error and returns 1, leaving the panel in edit mode
         // with the form as typed.
         if (address != selectedAddress && address.getAdressName().equals(newName))
         {
            JOptionPane.showMessageDialog(this, controller.translateId(608), controller.translateId(29), JOptionPane.ERROR_MESSAGE);

            return 1;
         }
      }

      // Edit mode ends before the form is copied, and the copy goes straight into the stored
      // address object.
      setEditMode(false);

      selectedAddress.setAdressName(nameField.getText());
      selectedAddress.setZeile0(line0Field.getText());
      selectedAddress.setZeile1(line1Field.getText());
      selectedAddress.setZeile2(line2Field.getText());
      selectedAddress.setZeile3(line3Field.getText());
      selectedAddress.setZeile4(line4Field.getText());
      selectedAddress.setZeile5(line5Field.getText());
      selectedAddress.setZeile6(line6Field.getText());
      selectedAddress.setZeile7(line7Field.getText());
      selectedAddress.setZeile8(line8Field.getText());
      selectedAddress.setZeile9(line9Field.getText());

      int i;
      int rows[];

      // The row is remembered by index rather than by name, since the name may just have changed;
      // with no selection the last row is taken.
      if ((rows = addressTable.getSelectedRows()).length > 0)
      {
         i = rows[0];
      }
      else
      {
         i = addressTable.getRowCount() - 1;
      }

      // refreshTable clears the selection and selectedAddress, so the row is selected again and
      // handleRowClick maps it back to its address and refills the form.
      refreshTable();

      ListSelectionModel selectionModel = addressTable.getSelectionModel();

      selectionModel.setSelectionInterval(i, i);

      addressTable.scrollRectToVisible(addressTable.getCellRect(i, 0, true));

      handleRowClick((MouseEvent) null);

      // Only here, in delete and in default is the store saved; an added or duplicated address
      // stays unsaved until this point.
      controller.getDatabase().getSettingsService().saveAdressen();

      return 0;
   }

   //=============================================================================
   @Override
   public final void setDialog(ActivationListener inCallback)
   //=============================================================================
   {
      // The callback may stay null; each use of it checks for null first.
      callback = inCallback;
   }

   //*****************************************************************************
   ///
   /// actions (called from the listener classes of this package)
   ///
   //*****************************************************************************
   //=============================================================================
   void addressTableMouseEvent(MouseEvent inEvent)
   //=============================================================================
   {
      handleRowClick(inEvent);
   }

   //=============================================================================
   void addressTableKeyPressed(KeyEvent inEvent)
   //=============================================================================
   {
      // Enter confirms through the callback without looking at which row is selected.
      if (inEvent.getKeyCode() == KeyEvent.VK_ENTER && callback != null)
      {
         callback.activate();
      }
   }

   //=============================================================================
   void addButtonActionPerformed(ActionEvent inEvent)
   //=============================================================================
   {
      MeineAdresseDto newAddress = new MeineAdresseDto();

      // refreshTable and showSelectedAddress call equals on getIsDefault, so the flag is set
      // before the address reaches them.
      newAddress.setIsDefault("N");

      // The address goes into the store now but is saved only by getStatus; cancelling while its
      // name is empty takes it out again.
      controller.getDatabase().getSettingsService().addAdresse(newAddress);

      refreshTable();

      // refreshTable has just cleared selectedAddress, so it is pointed at the new object here.
      selectedAddress = newAddress;

      showSelectedAddress();
      // Runs after showSelectedAddress, so the buttons that call enables are locked again for
      // editing.
      setEditMode(true);

      ListSelectionModel selectionModel = addressTable.getSelectionModel();

      // The last row is selected for the new address, so getStatus later reads that row index.
      selectionModel.setSelectionInterval(addressTable.getRowCount() - 1, addressTable.getRowCount() - 1);

      addressTable.scrollRectToVisible(addressTable.getCellRect(addressTable.getRowCount() - 1, 0, true));
   }

   //=============================================================================
   void deleteButtonActionPerformed(ActionEvent inEvent)
   //=============================================================================
   {
      // Only reachable for a selected, non-default address, since showSelectedAddress disables the
      // button otherwise; with a null parent the dialog uses a default frame instead of this
      // panel.
      int btnValue = JOptionPane.showConfirmDialog(
        null,
        controller.translateId(364) + "\n" + selectedAddress.getAdressName(),
        controller.translateId(60),
        JOptionPane.YES_NO_OPTION);

      if (btnValue == JOptionPane.YES_OPTION)
      {
         // Removed, the table rebuilt without it, then the store saved; afterwards no address is
         // selected unless exactly one remains.
         controller.getDatabase().getSettingsService().removeAdresse(selectedAddress);

         refreshTable();

         controller.getDatabase().getSettingsService().saveAdressen();
      }
   }

   //=============================================================================
   void defaultButtonActionPerformed(ActionEvent inEvent)
   //=============================================================================
   {
      // Every flag is reset before the selected one is set, so afterwards only one address carries
      // J.
      for (MeineAdresseDto address : controller.getDatabase().getSettingsService().getAdressen())
      {
         address.setIsDefault("N");
      }

      selectedAddress.setIsDefault("J");

      int i;
      int rows[];

      // Same row restore as in getStatus: the index survives refreshTable, and
      // handleRowClick(null) selects the address again, which now disables delete and default for
      // it.
      if ((rows = addressTable.getSelectedRows()).length > 0)
      {
         i = rows[0];
      }
      else
      {
         i = addressTable.getRowCount() - 1;
      }

      refreshTable();

      ListSelectionModel selectionModel = addressTable.getSelectionModel();

      selectionModel.setSelectionInterval(i, i);

      addressTable.scrollRectToVisible(addressTable.getCellRect(i, 0, true));

      handleRowClick((MouseEvent) null);

      controller.getDatabase().getSettingsService().saveAdressen();
   }

   //=============================================================================
   void duplicateButtonActionPerformed(ActionEvent inEvent)
   //=============================================================================
   {
      MeineAdresseDto newAddress = new MeineAdresseDto();

      newAddress.setIsDefault("N");

      // first free name of the form "<name> (2)", "<name> (3)", ...
      int extraNumber = 1;
      String newName;

      // Starts at suffix 2 and counts up past taken names; example: with Büro and Büro (2) stored,
      // Büro (2) is taken and Büro (3) is used.
      do
      {
         extraNumber++;
         newName = selectedAddress.getAdressName() + " (" + extraNumber + ")";
      } while (hasAddressNamed(newName));

      newAddress.setAdressName(newName);

      // The ten lines are copied but not the default flag, so the copy is always N.
      newAddress.setZeile0(selectedAddress.getZeile0());
      newAddress.setZeile1(selectedAddress.getZeile1());
      newAddress.setZeile2(selectedAddress.getZeile2());
      newAddress.setZeile3(selectedAddress.getZeile3());
      newAddress.setZeile4(selectedAddress.getZeile4());
      newAddress.setZeile5(selectedAddress.getZeile5());
      newAddress.setZeile6(selectedAddress.getZeile6());
      newAddress.setZeile7(selectedAddress.getZeile7());
      newAddress.setZeile8(selectedAddress.getZeile8());
      newAddress.setZeile9(selectedAddress.getZeile9());

      // Like an added address the copy stays unsaved until getStatus; it already has a name, so
      // cancelling keeps it in the store.
      controller.getDatabase().getSettingsService().addAdresse(newAddress);

      refreshTable();

      selectedAddress = newAddress;

      showSelectedAddress();
      // After showSelectedAddress for the same reason as in addButtonActionPerformed: edit mode
      // must lock the buttons it enabled.
      setEditMode(true);

      ListSelectionModel selectionModel = addressTable.getSelectionModel();

      selectionModel.setSelectionInterval(addressTable.getRowCount() - 1, addressTable.getRowCount() - 1);

      addressTable.scrollRectToVisible(addressTable.getCellRect(addressTable.getRowCount() - 1, 0, true));
   }

   //=============================================================================
   void editButtonActionPerformed(ActionEvent inEvent)
   //=============================================================================
   {
      // showSelectedAddress disables this button when nothing is selected, so there is always an
      // address to edit.
      setEditMode(true);
   }

   //=============================================================================
   void saveButtonActionPerformed(ActionEvent inEvent)
   //=============================================================================
   {
      // The result is not needed: a refused save leaves the panel in edit mode with the error
      // already shown.
      getStatus();
   }

   //=============================================================================
   void cancelButtonActionPerformed(ActionEvent inEvent)
   //=============================================================================
   {
      setEditMode(false);

      // A new address that never got a name is taken out of the store again.
      if (selectedAddress != null && selectedAddress.getAdressName().isEmpty())
      {
         controller.getDatabase().getSettingsService().removeAdresse(selectedAddress);

         refreshTable();

         return;
      }

      // Cleared so handleRowClick doesn't see the same object and return early; it then refills
      // the form from the unchanged address, which drops what was typed.
      selectedAddress = null;

      handleRowClick((MouseEvent) null);
   }

   //*****************************************************************************
   ///
   /// Properties
   ///
   //*****************************************************************************
   private static String title = "Adressen";

   /**
    * Source of the address store and the translated texts; set in the constructor before the first
    * refreshTable.
    */
   Controller        controller;
   /**
    * The store's own object shown in the form, or null; getStatus writes the form straight into
    * it, and refreshTable resets it.
    */
   MeineAdresseDto   selectedAddress;
   /**
    * Set through setDialog; while it is null a double click or Enter does nothing.
    */
   ActivationListener  callback;

   //{{DECLARE_CONTROLS
   private JButton addButton;
   private JButton editButton;
   private JButton saveButton;
   private JButton deleteButton;
   private JButton defaultButton;
   private JButton duplicateButton;
   private JButton cancelButton;
   private JLabel line1Label;
   private JLabel line10Label;
   private JLabel nameLabel;
   private JLabel line2Label;
   private JLabel line3Label;
   private JLabel line4Label;
   private JLabel line5Label;
   private JLabel line6Label;
   private JLabel line7Label;
   private JLabel line8Label;
   private JLabel line9Label;
   private JPanel actionPanel;
   private JPanel toolbarPanel;
   private JScrollPane tableScroll;
   JTable addressTable;
   private JTextField line0Field;
   private JTextField line9Field;
   private JTextField nameField;
   private JTextField line1Field;
   private JTextField line2Field;
   private JTextField line3Field;
   private JTextField line4Field;
   private JTextField line5Field;
   private JTextField line6Field;
   private JTextField line7Field;
   private JTextField line8Field;
   //}}
}
