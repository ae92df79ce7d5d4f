/*
 * Shows the bank entries from the konto service in a table and lets the user add, delete,
 * duplicate, edit and mark them as default in the field area below. The listener classes of this
 * package handle the buttons and reach back into the package-visible fields and methods. selected
 * holds the entry shown in the fields, and reloadTable rebuilds every row from the service and
 * clears it, so each action that reloads selects a row again afterwards. The enabled state of the
 * save button serves as the edit flag: handleSelection ignores selection changes while it is on,
 * and getStatus commits only then.
 */
package dordeto.settings;

import java.awt.Color;
import java.awt.Font;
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
import dordeto.dto.BankdatenDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.util.ObjektStore;

/**
 * As a SelectionSource it hands out the selected entry and a title, and it activates the
 * registered dialog listener on a double click or on Enter.
 */
public final class BankAccountPanel extends JPanel implements SelectionSource
{
  /**
   * Static, so every instance shares it; each constructor call overwrites it with translated text
   * 283.
   */
  private static String               title    = "Bankverbindungen";

  /**
   * Gives access to the database services and to translated texts; it is assigned only after the
   * layout is built, so nothing before that may use it.
   */
  Controller                       context;

  /**
   * The entry shown in the fields, or null when none is shown; reloadTable resets it to null.
   */
  BankdatenDto                   selected;

  /**
   * Set through setDialog and may stay null, so every activate call checks it first.
   */
  ActivationListener                    listener;

  private JButton                     addButton;
  private JButton                     editButton;
  private JButton                     saveButton;
  private JButton                     deleteButton;
  private JButton                     defaultButton;
  private JButton                     duplicateButton;
  private JButton                     cancelButton;
  private JLabel                      ownerLabel;
  private JLabel                      designationLabel;
  private JLabel                      ibanLabel;
  private JLabel                      bicLabel;
  private JLabel                      bankNameLabel;
  private JPanel                      editPanel;
  private JPanel                      buttonPanel;
  private JScrollPane                 tableScrollPane;
  /**
   * Package-visible so the listeners can select and scroll rows.
   */
  JTable                     table;
  private JTextField                  ownerField;
  private JTextField                  designationField;
  private JTextField                  ibanField;
  private JTextField                  bicField;
  private JTextField                  bankNameField;

  public BankAccountPanel(Controller orgArea, String accountName)
  {
    buttonPanel = new JPanel();
    addButton = new JButton();
    deleteButton = new JButton();
    defaultButton = new JButton();
    duplicateButton = new JButton();
    tableScrollPane = new JScrollPane();
    table = new JTable();
    editPanel = new JPanel();
    editButton = new JButton();
    saveButton = new JButton();
    ownerLabel = new JLabel();
    ibanLabel = new JLabel();
    bicLabel = new JLabel();
    ownerField = new JTextField();
    ibanField = new JTextField();
    bicField = new JTextField();
    designationLabel = new JLabel();
    designationField = new JTextField();
    bankNameLabel = new JLabel();
    bankNameField = new JTextField();
    cancelButton = new JButton();

    addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
    addButton.setText("Hinzufügen");
    addButton.addActionListener(new AddListener(this));

    deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
    deleteButton.setText("Löschen");
    deleteButton.addActionListener(new DeleteListener(this));

    defaultButton.setText("Standard festlegen");
    defaultButton.addActionListener(new SetDefaultListener(this));

    duplicateButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
    duplicateButton.setToolTipText("Duplizieren");
    duplicateButton.addActionListener(new BankDuplicateListener(this));

    GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
    buttonPanel.setLayout(buttonPanelLayout);
    // In the layout calls, -2 is GroupLayout.PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is
    // Short.MAX_VALUE, so (-2, 33, -2) fixes a button at 33 pixels while (-1, 371, 32767) lets a
    // field grow from 371.
    buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addContainerGap().addComponent(addButton)
        .addPreferredGap(ComponentPlacement.RELATED).addComponent(deleteButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(defaultButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(duplicateButton, -2, 33, -2)
        .addContainerGap(-1, 32767)));
    buttonPanelLayout.setVerticalGroup(
        buttonPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addContainerGap().addGroup(buttonPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(addButton, -2, 33, -2)
            .addComponent(deleteButton, -2, 33, -2).addComponent(defaultButton, -2, 33, -2).addComponent(duplicateButton, -2, 33, -2)).addContainerGap(-1, 32767)));

    // These four rows only fill the table until reloadTable below removes every row, and
    // reloadTable casts this model to DefaultTableModel.
    table.setModel(new EditableTableModel3(this, new Object[][] { { null, null, "Adresse1", null, null }, { null, "Default", "Adresse2", null, null }, { null, null, "Adresse3", null, null }, { null, null, "Adresse4", null, null } },
        new String[] { "Status", "Bezeichnung", "Kontoinhaber", "IBAN", "BIC" }));
    // 0 is JTable.AUTO_RESIZE_OFF, so the column widths set below are kept and the scroll pane
    // scrolls sideways when needed.
    table.setAutoResizeMode(0);
    table.setRowHeight(20);
    // 0 is ListSelectionModel.SINGLE_SELECTION; the handlers also read only the first selected
    // row.
    table.setSelectionMode(0);
    table.getTableHeader().setReorderingAllowed(false);
    table.addMouseListener(new BankTableMouseListener(this));
    table.addKeyListener(new BankTableKeyListener(this));
    tableScrollPane.setViewportView(table);

    // The model above has five columns, so this guard passes and widths apply to indices 0 to 4.
    if(table.getColumnModel().getColumnCount() > 0)
    {
      table.getColumnModel().getColumn(0).setPreferredWidth(100);
      table.getColumnModel().getColumn(1).setPreferredWidth(180);
      table.getColumnModel().getColumn(2).setPreferredWidth(250);
      table.getColumnModel().getColumn(3).setPreferredWidth(230);
      table.getColumnModel().getColumn(4).setPreferredWidth(120);
    }

    editPanel.setBorder(BorderFactory.createEtchedBorder());

    editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
    editButton.setText("Ändern");
    editButton.addActionListener(new EditListener(this));

    saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
    saveButton.setText("Speichern");
    saveButton.addActionListener(new SaveListener2(this));

    ownerLabel.setText("Kontoinhaber:");
    ibanLabel.setText("IBAN:");
    bicLabel.setText("BIC:");

    ownerField.setEditable(false);

    ibanField.setEditable(false);

    bicField.setEditable(false);

    // Style 1 is Font.BOLD.
    designationLabel.setFont(new Font("Tahoma", 1, 13));
    designationLabel.setText("Bezeichnung:");

    designationField.setEditable(false);

    bankNameLabel.setText("Bankname:");

    bankNameField.setEditable(false);

    cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_chb24.png")));
    cancelButton.setText("Abbrechen");
    cancelButton.setToolTipText("");
    cancelButton.addActionListener(new CancelListener2(this));

    GroupLayout editPanelLayout = new GroupLayout(editPanel);
    editPanel.setLayout(editPanelLayout);
    editPanelLayout.setHorizontalGroup(
        editPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(editPanelLayout.createSequentialGroup().addContainerGap().addGroup(editPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
            editPanelLayout.createSequentialGroup().addComponent(editButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(cancelButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(saveButton).addGap(0, 0, 32767)).addGroup(editPanelLayout
                .createSequentialGroup().addGroup(editPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(designationLabel).addComponent(bicLabel, Alignment.TRAILING).addComponent(ownerLabel, Alignment.TRAILING).addComponent(ibanLabel, Alignment.TRAILING)
                    .addComponent(bankNameLabel, Alignment.TRAILING)).addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(editPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(ibanField, -1, 371, 32767).addComponent(bicField, -1, 371, 32767).addComponent(bankNameField, -1, 371, 32767).addComponent(ownerField, Alignment.TRAILING, -1, 371, 32767)
                        .addComponent(designationField)))).addContainerGap()));
    editPanelLayout.setVerticalGroup(editPanelLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(editPanelLayout.createSequentialGroup().addContainerGap().addGroup(editPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(editButton, -2, 33, -2).addComponent(saveButton, -2, 33, -2).addComponent(cancelButton, -2, 33, -2)).addGap(18, 18, 18)
            .addGroup(editPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(designationLabel).addComponent(designationField, -2, -1, -2)).addPreferredGap(ComponentPlacement.RELATED).addGroup(editPanelLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(ownerLabel).addComponent(ownerField, -2, -1, -2))
            .addPreferredGap(ComponentPlacement.RELATED).addGroup(editPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(ibanLabel).addComponent(ibanField, -2, -1, -2)).addPreferredGap(ComponentPlacement.RELATED).addGroup(editPanelLayout
                .createParallelGroup(Alignment.BASELINE).addComponent(bicLabel).addComponent(bicField, -2, -1, -2))
            .addPreferredGap(ComponentPlacement.RELATED).addGroup(editPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(bankNameLabel).addComponent(bankNameField, -2, -1, -2)).addContainerGap(-1, 32767)));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(buttonPanel, -1, -1, 32767).addGroup(layout.createSequentialGroup().addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(editPanel, -2, -1, -2).addGap(0, 474, 32767)).addComponent(tableScrollPane, -1, 971, 32767)).addContainerGap()));
    layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup().addComponent(buttonPanel, -2, 54, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(tableScrollPane, -1, 373, 32767).addPreferredGap(ComponentPlacement.RELATED).addComponent(editPanel, -2, -1, -2)
            .addContainerGap()));

    this.context = orgArea;

    ObjektStore.styleTable(context, table);

    // Starts read-only; reloadTable repeats this, but the fields and buttons get their read-only
    // look before any data is shown.
    setEditMode(false);
    reloadTable();

    // Each field is bound to the same SaveCallback, whose accept calls getStatus, so a callback
    // from FieldBinder commits the edit as the save button does.
    SaveCallback saveCallback = new SaveCallback(this);
    FieldBinder.bind(saveCallback, ownerField);
    FieldBinder.bind(saveCallback, ibanField);
    FieldBinder.bind(saveCallback, bicField);
    FieldBinder.bind(saveCallback, bankNameField);
    FieldBinder.bind(saveCallback, designationField);

    // Added after the first reload, so the single-row selection that reloadTable may make here
    // does not yet run handleSelection.
    table.getSelectionModel().addListSelectionListener(new SelectionListener2(this));

    if(accountName != null)
    {
      // Starts at -1 and rises at the top of each pass, so it equals the index of the current
      // entry, which matches its table row because reloadTable fills rows in the same order; a
      // match on the third entry gives 2.
      int entryOffset = -1;
      /* resolve the selected entry */

      for(BankdatenDto subObject : context.getDatabase().getKontoService().getBankdaten())
      {
        entryOffset++;

        if(subObject.getName().equals(accountName))
        {
          selected = subObject;

          ListSelectionModel selectionModel;

          (selectionModel = table.getSelectionModel()).setSelectionInterval(entryOffset, entryOffset);
          table.scrollRectToVisible(table.getCellRect(entryOffset, 0, true));
          showSelected();

          break;
        }
      }
    }

    // Replaces the German texts set above with translated ones; the label texts reuse the column
    // header ids with a trailing colon.
    title = this.context.translateId(283);
    addButton.setText(this.context.translateId(6));
    deleteButton.setText(this.context.translateId(7));
    defaultButton.setText(this.context.translateId(346));
    duplicateButton.setToolTipText(this.context.translateId(188));
    table.getColumnModel().getColumn(0).setHeaderValue(this.context.translateId(3));
    table.getColumnModel().getColumn(1).setHeaderValue(this.context.translateId(8));
    table.getColumnModel().getColumn(2).setHeaderValue(this.context.translateId(133));
    table.getColumnModel().getColumn(3).setHeaderValue(this.context.translateId(134));
    table.getColumnModel().getColumn(4).setHeaderValue(this.context.translateId(135));
    editButton.setText(this.context.translateId(34));
    cancelButton.setText(this.context.translateId(5));
    saveButton.setText(this.context.translateId(4));
    designationLabel.setText(this.context.translateId(8) + ":");
    ownerLabel.setText(this.context.translateId(133) + ":");
    ibanLabel.setText(this.context.translateId(134) + ":");
    bicLabel.setText(this.context.translateId(135) + ":");
    bankNameLabel.setText(this.context.translateId(136) + ":");
  }

  /**
   * Rebuilds every row from the konto service, resets selected, and leaves the panel out of edit
   * mode with the fields matching the new selection.
   */
  public final void reloadTable()
  {
    DefaultTableModel tableModel;
    int rowCount = (tableModel = (DefaultTableModel) table.getModel()).getRowCount();

    // Removes from the last row down to the first, so every index still points at an existing row.
    for(int rowNo = rowCount - 1; rowNo >= 0; rowNo--)
    {
      tableModel.removeRow(rowNo);
    }

    // Cleared after the rows are gone, so any value set by selection events during removal is
    // dropped; callers that want a selection must set one afterwards.
    selected = null;

    /* now, fill table with data from the database */

    for(BankdatenDto subObject : context.getDatabase().getKontoService().getBankdaten())
    {
      String entries[] = new String[5];

      /* fill in the data */

      if(subObject.getIsDefault().equals("J"))
      {
        entries[0] = context.translateId(116);
      }
      else
      {
        entries[0] = "";
      }

      entries[1] = subObject.getName();
      entries[2] = subObject.getEmpfaenger();
      entries[3] = subObject.getKonto();
      entries[4] = subObject.getBlz();
      tableModel.addRow(entries);
    }

    // With exactly one row, that entry is selected right away, found by its name in column 1.
    if(table.getRowCount() == 1)
    {
      selected = context.getDatabase().getKontoService().findBankdatenByName((String) table.getValueAt(0, 1));
      table.getSelectionModel().setSelectionInterval(0, 0);
      table.scrollRectToVisible(table.getCellRect(0, 0, true));
    }

    // This order matters: setEditMode(false) enables delete, default and duplicate for every
    // entry, and showSelected then disables them again when nothing is selected or the entry is
    // the default one.
    setEditMode(false);
    showSelected();
  }

  /**
   * Copies selected into the fields and sets the entry buttons to match; it does not touch add,
   * save, cancel or the editable state.
   */
  final void showSelected()
  {
    if(selected == null)
    {
      ownerField.setText("");
      ibanField.setText("");
      bicField.setText("");
      bankNameField.setText("");
      designationField.setText("");
      editButton.setEnabled(false);
      deleteButton.setEnabled(false);
      defaultButton.setEnabled(false);
      duplicateButton.setEnabled(false);
    }
    else
    {
      designationField.setText(selected.getName());
      ownerField.setText(selected.getEmpfaenger());
      ibanField.setText(selected.getKonto());
      bicField.setText(selected.getBlz());
      bankNameField.setText(selected.getBank());
      editButton.setEnabled(true);

      // The default entry cannot be deleted or set as default again, but it can still be edited
      // and duplicated.
      if(selected.getIsDefault().equals("J"))
      {
        deleteButton.setEnabled(false);
        defaultButton.setEnabled(false);
      }
      else
      {
        deleteButton.setEnabled(true);
        defaultButton.setEnabled(true);
      }

      duplicateButton.setEnabled(true);
    }
  }

  /**
   * Switches between browsing and editing: while editing, the table and the entry buttons are
   * locked, and only save and cancel are on. The save button's state is what handleSelection and
   * getStatus test.
   */
  void setEditMode(boolean editMode)
  {
    addButton.setEnabled(!editMode);

    deleteButton.setEnabled(!editMode);
    defaultButton.setEnabled(!editMode);
    duplicateButton.setEnabled(!editMode);

    table.setEnabled(!editMode);

    editButton.setEnabled(!editMode);
    saveButton.setEnabled(editMode);
    cancelButton.setEnabled(editMode);

    designationField.setEditable(editMode);

    ownerField.setEditable(editMode);
    ibanField.setEditable(editMode);
    bicField.setEditable(editMode);
    bankNameField.setEditable(editMode);

    Color backgroundColor;

    // Editable fields take the table's background and read-only ones take the panel's, so the look
    // tells the two modes apart.
    if(editMode == true)
    {
      backgroundColor = table.getBackground();
    }
    else
    {
      backgroundColor = this.getBackground();
    }

    ownerField.setBackground(backgroundColor);
    ibanField.setBackground(backgroundColor);
    bicField.setBackground(backgroundColor);
    bankNameField.setBackground(backgroundColor);
    designationField.setBackground(backgroundColor);

    if(editMode == true)
    {
      designationField.requestFocus();
    }
  }

  /**
   * Ignored while editing. Otherwise it resolves the entry of the first selected row by its name
   * in column 1 and shows it. A double click activates the listener, and a null event from code or
   * from the selection listener never does.
   */
  void handleSelection(MouseEvent event)
  {
    if(saveButton.isEnabled())
    {
      return;
    }

    int selectedLines[];

    if((selectedLines = table.getSelectedRows()).length > 0)
    {
      int            selectedRow = selectedLines[0];
      BankdatenDto temp        = context.getDatabase().getKontoService().findBankdatenByName((String) table.getValueAt(selectedRow, 1));
      // When the row holds the entry already shown, the fields are not refreshed; only a double
      // click still activates the listener.
      if(selected == temp)
      {
        if(event != null)
        {
          if(event.getClickCount() == 2)
          {
            if(listener != null)
            {
              listener.activate();
            }
          }
        }

        return;
      }
      else
      {
        selected = temp;
      }
    }

    // When no row is selected, the current entry is kept and shown again; if there is none,
    // nothing changes.
    if(selected == null)
    {
      return;
    }

    showSelected();

    if(event != null)
    {
      if(event.getClickCount() == 2)
      {
        if(listener != null)
        {
          listener.activate();
        }
      }
    }
  }

  /**
   * Exact, case-sensitive comparison against every stored name.
   */
  private boolean nameExists(String name)
  {
    for(BankdatenDto subObject : context.getDatabase().getKontoService().getBankdaten())
    {
      if(subObject.getName().equals(name))
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public final Object getSelectedUnit()
  {
    return selected;
  }

  @Override
  public final String getTitle()
  {
    return title;
  }

  /**
   * Commits an edit: it returns 0 when not editing or after a commit, and 1 when the name belongs
   * to another entry, in which case an error dialog is shown and edit mode stays on.
   */
  @Override
  public final int getStatus()
  {
    if(!saveButton.isEnabled())
    {
      /* no edit mode */

      return 0;
    }

    String name = designationField.getText();

    for(BankdatenDto subObject : context.getDatabase().getKontoService().getBankdaten())
    {
      // Compared by identity, so the edited entry may keep its own name.
      if(subObject == selected)
      {
        continue;
      }

      if(subObject.getName().equals(name))
      {
        JOptionPane.showMessageDialog(this, context.translateId(609), context.translateId(29), JOptionPane.ERROR_MESSAGE);

        return 1;
      }
    }

    // Edit mode is left before the row is selected again below, because handleSelection returns
    // early while editing and selected would stay null after the reload.
    setEditMode(false);

    selected.setName(designationField.getText());
    selected.setEmpfaenger(ownerField.getText());
    selected.setKonto(ibanField.getText());
    selected.setBlz(bicField.getText());
    selected.setBank(bankNameField.getText());

    int        selectedRow;
    int        selectedLines[];

    // Remembers the edited row, or the last row when none is selected; the entry keeps its
    // position, so after the reload the same index finds it again, now by its possibly new name.
    if((selectedLines = table.getSelectedRows()).length > 0)
    {
      selectedRow = selectedLines[0];
    }
    else
    {
      selectedRow = table.getRowCount() - 1;
    }

    reloadTable();

    ListSelectionModel selectionModel;

    (selectionModel = table.getSelectionModel()).setSelectionInterval(selectedRow, selectedRow);
    table.scrollRectToVisible(table.getCellRect(selectedRow, 0, true));
    handleSelection((MouseEvent) null);
    // Only this call stores the changes; until then they exist on the objects held by the service.
    context.getDatabase().getKontoService().save();

    return 0;
  }

  @Override
  public final void setDialog(ActivationListener pickerDialog)
  {
    this.listener = pickerDialog;
  }

  /**
   * Clears the flag on all entries and sets "J" on selected, then reloads, selects the same row
   * again and saves. selected must be non-null, which showSelected ensures by disabling the button
   * otherwise.
   */
  void setSelectedAsDefault()
  {
    /* only one entry may be the default */

    for(BankdatenDto subObject : context.getDatabase().getKontoService().getBankdaten())
    {
      subObject.setIsDefault("N");
    }

    selected.setIsDefault("J");

    int        selectedRow;
    int        selectedLines[];

    if((selectedLines = table.getSelectedRows()).length > 0)
    {
      selectedRow = selectedLines[0];
    }
    else
    {
      selectedRow = table.getRowCount() - 1;
    }

    reloadTable();

    table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
    table.scrollRectToVisible(table.getCellRect(selectedRow, 0, true));
    handleSelection((MouseEvent) null);
    context.getDatabase().getKontoService().save();
  }

  /**
   * Adds a non-default copy of selected with a free name, then opens it in edit mode on the last
   * row, as AddListener does.
   */
  void duplicateSelected()
  {
    BankdatenDto copy = new BankdatenDto();
    copy.setIsDefault("N");

    /* find a free name of the form "name (n)" */

    int    copyNo = 1;
    String copyName;

    // copyNo rises before the first try, so the first candidate is "name (2)"; for "Giro" with
    // "Giro (2)" taken, the loop ends at "Giro (3)". Copying "Giro (2)" gives "Giro (2) (2)".
    do
    {
      copyNo++;
      copyName = selected.getName() + " (" + copyNo + ")";
    }
    while(nameExists(copyName));

    copy.setName(copyName);
    copy.setEmpfaenger(selected.getEmpfaenger());
    copy.setKonto(selected.getKonto());
    copy.setBlz(selected.getBlz());
    copy.setBank(selected.getBank());
    context.getDatabase().getKontoService().addBankdaten(copy);
    reloadTable();
    selected = copy;
    showSelected();
    // Edit mode comes before the row selection so that handleSelection ignores the event and
    // selected stays on the copy.
    setEditMode(true);

    table.getSelectionModel().setSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
    table.scrollRectToVisible(table.getCellRect(table.getRowCount() - 1, 0, true));
  }

  /**
   * Enter activates the listener only when one is set; other keys are ignored.
   */
  void handleKey(KeyEvent event)
  {
    if(event.getKeyCode() == KeyEvent.VK_ENTER && listener != null)
    {
      listener.activate();
    }
  }
}
