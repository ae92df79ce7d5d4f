/*
 * Shows contract billing entries in a filterable table and lets the user act on the selected rows.
 * The constructor builds the widgets, then wraps the database file data and a ListFilter in a
 * BillingTableModel. translate then fills the labels and the column list and binds the filter
 * field and combo through FieldBinder; only after that does isReady report true. Typing or picking
 * a column reaches onAction, which copies both values into the shared filter and calls
 * refreshTable, the method that onAction, delete, direct debit and refresh all end with to redraw
 * the table and count. Toolbar handlers look up the matching invoice or contract by number or id,
 * open dialogs or tabs, send e-mails, create direct debits or delete entries.
 */
package dordeto.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.anhang.MailSettingsDialog;
import dordeto.dto.KundenlandDao;
import dordeto.dto.MailkontoDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.VertragDto;
import dordeto.dto.VertragsabrechnungDto;
import dordeto.dto.VertragslastschriftDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;
import dordeto.util.ObjektStore;

/**
 * Panel mit der Tabelle der Vertragsabrechnungen
 *
 */
public final  class ContractBillingPanel extends JPanel implements Refreshable {
  /**
   * Controller that supplies translated texts, the database, message dialogs and the main frame;
   * every handler goes through it.
   */
  Controller context;
  /**
   * Set only at the end of translate, after the filter widgets are bound; isReady returns it, so
   * it stays false while the constructor is still running.
   */
  private boolean initialized = false;
  /**
   * Row source for the table; each handler maps a selected view row to a VertragsabrechnungDto
   * through getRow, which may throw.
   */
  BillingTableModel tableModel;  
  /**
   * Single filter instance shared with tableModel; onAction overwrites its text and index in place
   * rather than creating a new one.
   */
  private ListFilter filter;
  private JButton refreshButton;
  private JButton sepaButton;
  private JButton invoiceButton;
  private JButton emailButton;
  private JButton contractButton;
  /**
   * Its selected index goes straight into the filter index, so the order in which translate adds
   * items decides which index each entry yields.
   */
  JComboBox columnCombo;
  private JButton deleteButton;
  private JButton editButton;
  private JButton settingsButton;
  /**
   * Shows the table's row count as read right after each refresh, so it counts the rows currently
   * shown.
   */
  private JLabel countLabel;
  JTable table;
  private JLabel filterLabel;
  private JLabel countTitleLabel;
  private JPanel toolbar;
  private JScrollPane scrollPane;
  /**
   * Its text is copied into the filter on each onAction call with trigger 1.
   */
  JTextField filterField;

  /**
   * Creates new form ContractBillingPanel
   */
  public ContractBillingPanel(Controller context) {
    // Must come first: it creates the table, labels and buttons that the following lines and
    // translate use.
    initComponents();
    this.context = context;
    filter = new ListFilter();
    
    // The filter object passed here is the same one onAction later updates, so the model
    // sees text and column changes without being rebuilt.
    tableModel = new BillingTableModel(context, context.getDatabase().getFileData(), filter);
    // Replaces the four-row model of nulls set in initComponents.
    table.setModel(tableModel);
    // Read after setModel, so the count comes from the billing model.
    countLabel.setText(table.getRowCount() + "");
    
    // Runs once the table already holds the billing model.
    tableModel.setupTable(table);
    // Runs last, overwriting the initial widget texts with translated ones and binding the filter
    // widgets.
    translate();
  }
  
  
  /**
   * Sets translated button, label and tooltip texts, styles the table through ObjektStore, resets
   * the filter field and rebuilds the column list, then binds both filter widgets and sets
   * initialized.
   */
  private void translate() {
    invoiceButton.setText(context.translateId(824));
    contractButton.setToolTipText(context.translateId(825));
    deleteButton.setToolTipText(context.translateId(7));
    editButton.setToolTipText(context.translateId(34));
    refreshButton.setToolTipText(context.translateId(546));
    emailButton.setText(context.translateId(15));
    emailButton.setToolTipText(context.translateId(826));
    sepaButton.setText(context.translateId(827));
    filterLabel.setText(context.translateId(165) + ":");
    
    ObjektStore.styleTable(context, table);
    
    // Clears the initial text "jTextField1" so the first filter pass starts from an empty search
    // text, matching the ListFilter default.
    filterField.setText("");
    // Drops the single initial item, so the combo holds only the fourteen entries added below.
    columnCombo.removeAllItems();
    // Entry positions become filter indices: this first entry is index 0, which the refresh button
    // selects again, and the last one added below is index 13.
    columnCombo.addItem(context.translateId(775));
    columnCombo.addItem(context.translateId(340));
    columnCombo.addItem(context.translateId(175));
    columnCombo.addItem(context.translateId(719));
    columnCombo.addItem(context.translateId(714));
    columnCombo.addItem(context.translateId(197));
    columnCombo.addItem(context.translateId(198));
    columnCombo.addItem(context.translateId(56));
    columnCombo.addItem(context.translateId(15));
    columnCombo.addItem(context.translateId(828));
    columnCombo.addItem(context.translateId(181));
    columnCombo.addItem(context.translateId(183));
    columnCombo.addItem(context.translateId(180));
    columnCombo.addItem(context.translateId(336));
    // Title for the count; the number itself is set in refreshTable.
    countTitleLabel.setText(context.translateId(173) + ":"); 
    // Both widgets report with trigger 1, the only value onAction reacts to; binding happens
    // after the combo is filled.
    FieldBinder.bind(this, filterField, 1);
    FieldBinder.bind(this, columnCombo, 1);
    // Set last, so isReady turns true only once both widgets are bound.
    initialized = true; 
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    toolbar = new JPanel();
    deleteButton = new JButton();
    editButton = new JButton();
    countLabel = new JLabel();
    settingsButton = new JButton();
    refreshButton = new JButton();
    sepaButton = new JButton();
    invoiceButton = new JButton();
    emailButton = new JButton();
    filterLabel = new JLabel();
    filterField = new JTextField();
    contractButton = new JButton();
    countTitleLabel = new JLabel();
    columnCombo = new JComboBox<>();
    scrollPane = new JScrollPane();
    table = new JTable();

    // Icons come from the classpath root by exact file name, spaces and parentheses included.
    deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
    deleteButton.setToolTipText("Löschen");
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        deleteButtonActionPerformed(evt);
      }
    });

    editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
    editButton.setToolTipText("Ändern");
    editButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        editButtonActionPerformed(evt);
      }
    });

    // Overwritten with the real row count in the constructor.
    countLabel.setText("0");

    settingsButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png"))); // NOI18N
    settingsButton.setToolTipText("");
    // Disabled, and its handler does nothing, so this button has no effect.
    settingsButton.setEnabled(false);
    settingsButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        settingsButtonActionPerformed(evt);
      }
    });

    refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
    refreshButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        refreshButtonActionPerformed(evt);
      }
    });

    sepaButton.setIcon(new ImageIcon(getClass().getResource("/sepa24(4).png"))); // NOI18N
    sepaButton.setText("Lastschrift");
    sepaButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        sepaButtonActionPerformed(evt);
      }
    });

    invoiceButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N
    invoiceButton.setText("Rechnung anzeigen");
    invoiceButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        invoiceButtonActionPerformed(evt);
      }
    });

    emailButton.setIcon(new ImageIcon(getClass().getResource("/Email_24.png"))); // NOI18N
    emailButton.setText("E-Mail");
    emailButton.setToolTipText("Rechnungen per E-Mail versenden");
    emailButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        emailButtonActionPerformed(evt);
      }
    });

    filterLabel.setText("Filterbegriff:");

    // Replaced with an empty string in translate.
    filterField.setText("jTextField1");

    contractButton.setIcon(new ImageIcon(getClass().getResource("/Vertrag_anzeigen24.png"))); // NOI18N
    contractButton.setToolTipText("Vertrag anzeigen");
    contractButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        contractButtonActionPerformed(evt);
      }
    });

    countTitleLabel.setText("Anzahl:");

    columnCombo.setMaximumRowCount(15);
    // Replaced by the translated column list in translate.
    columnCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Alle Spalten"}));

    GroupLayout toolbarLayout = new GroupLayout(toolbar);
    toolbar.setLayout(toolbarLayout);
    // Lays out the toolbar left to right; the stretchable gap (preferred 299, unbounded) takes
    // spare width and pushes the count and the settings button to the right edge.
    toolbarLayout.setHorizontalGroup(
      toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(toolbarLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(invoiceButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(contractButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(emailButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(sepaButton)
        .addGap(18, 18, 18)
        .addComponent(filterLabel)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(columnCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 299, Short.MAX_VALUE)
        .addComponent(countTitleLabel)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(countLabel)
        .addGap(18, 18, 18)
        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    // Buttons align at their top; the BASELINE subgroup lines up the text of the e-mail and direct
    // debit buttons with the filter widgets and count labels.
    toolbarLayout.setVerticalGroup(
      toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(toolbarLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(contractButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
          .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
          .addComponent(invoiceButton)
          .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
          .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
          .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
          .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(sepaButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
            .addComponent(emailButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
            .addComponent(filterLabel)
            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(countLabel)
            .addComponent(countTitleLabel)
            .addComponent(columnCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Initial four-by-four model of nulls, swapped for the billing model in the constructor.
    table.setModel(new DefaultTableModel(
      new Object [][] {
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null}
      },
      new String [] {
        "Title 1", "Title 2", "Title 3", "Title 4"
      }
    ));
    // With auto resize off, columns keep their own widths and the scroll pane shows a horizontal
    // scroll bar when they exceed the viewport.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);    
    // Listens for presses, not completed clicks; tableMouseClicked decides by click count.
    table.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        tableMouseClicked(evt);
      }
    });
    scrollPane.setViewportView(table);

    GroupLayout layout = new GroupLayout(this);

    setLayout(layout);
    // The toolbar spans the full width while the scroll pane sits between container gaps.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(scrollPane)
        .addContainerGap())
    );
    // The scroll pane prefers 266 pixels of height and grows without limit, so extra height goes
    // to the table.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(toolbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Opens InvoiceEditDialog for exactly one selected row; reached from the edit button and from a
   * double press on the table. The dialog receives an InvoiceSender wrapping this panel.
   */
  final void editSelected() {
    VertragsabrechnungDto rechnung; 
    int[] selectedRows = table.getSelectedRows();
    // No selection and multi-selection both give the same error; for example, two selected rows
    // stop here.
    if (selectedRows.length != 1) {
      context.showErrorMessage(context.translateId(786));
      return;
    }
    int row = selectedRows[0];

    // A getRow failure shows a generic error and opens no dialog.
    try {
      rechnung = tableModel.getRow(row);
    } catch (Exception ex) {
      context.showError();
      return;
    }
    InvoiceEditDialog dialog = new InvoiceEditDialog(context, rechnung, new InvoiceSender(this));
    dialog.setVisible(true);
  }
 
  @Override
  public final boolean isReady() {
    // Reports true only once translate has bound the filter widgets.
    return initialized;
  }
  
  /**
   * Übernimmt Filtertext und Spalte aus den Widgets und aktualisiert die Tabelle
   */
  @Override
  public final void onAction(int ausloeser) {
    // Returns before touching the filter for any other trigger, so such calls leave the table and
    // count unchanged.
    if (ausloeser != 1) {
      return;
    }
    // Text and column index are both written before the single refresh below; the index is the
    // combo position, or -1 if nothing is selected.
    filter.setText(filterField.getText());
    filter.setIndex(columnCombo.getSelectedIndex());

      // null means nothing is reselected after redrawing.
      refreshTable(null);
 
  }
  
  /**
   * TableModel geändert: aktualisiere table und Anzahl, selektiere neu
   */
  public final void refreshTable(VertragsabrechnungDto auswahl) {
    // Fires a full data change, after which JTable clears its selection; the count is read
    // afterwards so it matches the new rows.
    tableModel.fireTableDataChanged();
    countLabel.setText(table.getRowCount() + "");

    // Reselection is needed because the full data change above drops the previous selection.
    if (auswahl != null) {
      selectRow(auswahl);
    }
  }

  /**
   * Finds the view row whose entry is the same object as auswahl, then selects it and scrolls to
   * it. Rows whose getRow throws are skipped, and if no row matches, the selection stays empty.
   */
  private void selectRow(VertragsabrechnungDto auswahl) {
    if (auswahl == null) {
      return;
    }
    VertragsabrechnungDto row;
    for (int i = 0; i < table.getRowCount(); i++) {
      try {
        row = tableModel.getRow(i);
      } catch (Exception ex) {
        continue;
      }
      // Identity, not equals: an equal but distinct object for the same entry would not be found.
      if (auswahl == row) {
        ListSelectionModel selModel = table.getSelectionModel();
        // Selects only row i, replacing any earlier selection.
        selModel.setSelectionInterval(i, i);
        table.scrollRectToVisible(table.getCellRect(i, 0, true));
        return;
      }
    }
  } 

  /**
   * Sends the selected entries by e-mail through InvoiceSender after a confirmation. Only the
   * first mail account is used; the action needs a selection, and one failing getRow aborts it
   * before anything is sent.
   */
  private void emailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_emailButtonActionPerformed
    List<MailkontoDto> konten = context.getDatabase().getVersandService().getEntries();
    // With no account the click does nothing, and no message is shown.
    if (konten.isEmpty()) {
      return;
    }
    MailkontoDto konto = konten.get(0);
    // ohne Status ist das Mailkonto noch nicht eingerichtet
    if (konto.getStatus().isEmpty()) {
      // Opens the account settings instead and ends; nothing is sent on this click, so the user
      // must press the button again.
      MailSettingsDialog kontoDialog = new MailSettingsDialog(context, konto, null, null);
      kontoDialog.setVisible(true);
      return;
    }
    int[] auswahl = table.getSelectedRows();
    if (auswahl.length == 0) {
      context.showErrorMessage(context.translateId(785));
      return;
    }
    List<VertragsabrechnungDto> rechnungen = new ArrayList<>();
    for (int i = 0; i < auswahl.length; i++) {
      int idx = auswahl[i];
      VertragsabrechnungDto rech;
      try {
        rech = tableModel.getRow(idx);
      } catch (Exception ex) {
        context.showError();
        return;
      }
      // null rows are left out of both the confirmation list and the send.
      if (rech != null) {
        rechnungen.add(rech);
      }
    }
    // Each number is put in front of the previous ones, so selected entries A, B, C read "C, B, A"
    // in the question.
    String nummern = "";
    for (VertragsabrechnungDto rech : rechnungen) {
      if (nummern.isEmpty()) {
        nummern = rech.getNummer();
      } else {
        nummern = rech.getNummer() + ", " + nummern;
      }
    }
    String frage = context.translateId(842);
    int antwort = JOptionPane.showConfirmDialog(null, frage + "\n\n" + nummern, context.translateId(60), JOptionPane.YES_NO_OPTION);
    // Only YES sends; NO or closing the dialog sends nothing.
    if (antwort == JOptionPane.YES_OPTION) {
      InvoiceSender.sendInvoices(context, rechnungen);
    }
  }//GEN-LAST:event_emailButtonActionPerformed

  /**
   * Opens the invoice belonging to one selected entry: the first RechnungDto whose invoice number
   * equals the entry's invoice number is shown in the invoice tab.
   */
  private void invoiceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invoiceButtonActionPerformed
    int[] auswahl = table.getSelectedRows();
    if (auswahl.length != 1) {
      context.showErrorMessage(context.translateId(786));
      return;
    }
    int idx = auswahl[0];
    VertragsabrechnungDto rech;
    try {
      rech = tableModel.getRow(idx);
    } catch (Exception ex) {
      context.showError();
      return;
    }
    RechnungDto rechnung = null;
    for (RechnungDto kandidat : context.getDatabase().getRechnungService().getRechnungen()) {
      if (kandidat.getRechnungsNummer().equals(rech.getRechnungsnummer())) {
        rechnung = kandidat;
        break;
      }
    }
    // No matching invoice number gives an error, and the tab is not switched.
    if (rechnung == null) {
      context.showErrorMessage(context.translateId(840));
      return;
    }
    // The tab is brought to front before the invoice is opened in it.
    context.getMainFrame().showInvoiceTab();
    context.getMainFrame().getInvoiceTab().openInvoice("", rechnung);
  }//GEN-LAST:event_invoiceButtonActionPerformed

  /**
   * Opens the contract of one selected entry in VertragDialog. The contract is found by comparing
   * its id with the entry's contract id, whereas the direct debit action matches by contract
   * number.
   */
  private void contractButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_contractButtonActionPerformed
    int[] auswahl = table.getSelectedRows();
    if (auswahl.length != 1) {
      context.showErrorMessage(context.translateId(786));
      return;
    }
    int idx = auswahl[0];
    VertragsabrechnungDto rech;
    try {
      rech = tableModel.getRow(idx);
    } catch (Exception ex) {
      context.showError();
      return;
    }
    VertragDto vertrag = null;
    for (VertragDto kandidat : context.getDatabase().getPageData().getVertraege()) {
      if (kandidat.getId().equals(rech.getVertragsid())) {
        vertrag = kandidat;
        break;
      }
    }
    if (vertrag == null) {
      context.showErrorMessage(context.translateId(841));
      return;
    }
    // The dialog is given a ContractDtoReceiver built on the document tab's contract panel.
    VertragDialog dialog = new VertragDialog(context, vertrag, new ContractDtoReceiver(context.getMainFrame().getDocumentTab().getContractPanel()));
    dialog.setVisible(true);
  }//GEN-LAST:event_contractButtonActionPerformed

  /**
   * Creates a direct debit for each selected entry after confirmation. An entry with no contract
   * matching its contract number, or no invoice matching its invoice number, is logged and
   * skipped. Each remaining entry gets a VertragslastschriftDto added to the extra data, is
   * flagged and is saved. The final message reports the created and failed counts.
   */
  private void sepaButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sepaButtonActionPerformed
    int[] auswahl = table.getSelectedRows();
    if (auswahl.length == 0) {
      context.showErrorMessage(context.translateId(785));
      return;
    }
    List<VertragsabrechnungDto> rechnungen = new ArrayList<>();
    for (int i = 0; i < auswahl.length; i++) {
      int idx = auswahl[i];
      VertragsabrechnungDto rech;
      try {
        rech = tableModel.getRow(idx);
      } catch (Exception ex) {
        context.showError();
        return;
      }
      if (rech != null) {
        rechnungen.add(rech);
      }
    }
    // Same newest-first joining as in the e-mail action.
    String nummern = "";
    for (VertragsabrechnungDto rech : rechnungen) {
      if (nummern.isEmpty()) {
        nummern = rech.getNummer();
      } else {
        nummern = rech.getNummer() + ", " + nummern;
      }
    }
    String frage = context.translateId(843);
    int antwort = JOptionPane.showConfirmDialog(null, frage + "\n\n" + nummern, context.translateId(60), JOptionPane.YES_NO_OPTION);
    if (antwort == JOptionPane.YES_OPTION) {
      // Counts entries for which a direct debit was stored; the difference to the collected
      // entries is reported as failed.
      int erstellt = 0;
      for (VertragsabrechnungDto rech : rechnungen) {
        VertragDto vertrag = null;
        RechnungDto rechnung = null;
        InvoiceHelper.parseDate(rech.getAb());
        // Only this end date is passed on to createDirectDebit.
        Date bis = InvoiceHelper.parseDate(rech.getBis());
        for (VertragDto kandidat : context.getDatabase().getPageData().getVertraege()) {
          // Takes the first contract whose number equals the entry's contract number.
          if (kandidat.getNummer().equals(rech.getVertragsnummer())) {
            vertrag = kandidat;
            break;
          }
        }
        if (vertrag == null) {
          InvoiceHtmlBuilder.logMessage("Error: Contract not found. Contract number: " + rech.getVertragsnummer()
              + ", Item number: " + rech.getNummer());
          // This entry counts as failed, but the loop goes on with the next one.
          continue;
        }
        for (RechnungDto kandidat : context.getDatabase().getRechnungService().getRechnungen()) {
          if (kandidat.getRechnungsNummer().equals(rech.getRechnungsnummer())) {
            rechnung = kandidat;
            break;
          }
        }
        if (rechnung == null) {
          InvoiceHtmlBuilder.logMessage("Error: Invoice not found. Invoice number: " + rech.getRechnungsnummer()
              + ", Item number: " + rech.getNummer());
          continue;
        }
        // Fixed markers LS-1 to LS-5 around each step show in the log how far an entry got.
        InvoiceHtmlBuilder.logMessage("LS-1");
        VertragslastschriftDto lastschrift = InvoiceHtmlBuilder.createDirectDebit(context, vertrag, rech, rechnung, bis);
        InvoiceHtmlBuilder.logMessage("LS-2");
        context.getDatabase().getExtraData().add(lastschrift);
        InvoiceHtmlBuilder.logMessage("LS-3");
        // The flag is set before updateVertragsabr, so the stored record includes it.
        rech.setSepaErstellt(true);
        InvoiceHtmlBuilder.logMessage("LS-4");
        KundenlandDao.updateVertragsabr(rech);
        InvoiceHtmlBuilder.logMessage("LS-5");
        erstellt++;
      }
      // Sorting and refreshing run once after the loop, even when every entry failed.
      context.getDatabase().getFileData().sortAbrechnungen();
      // The document tab's third panel is refreshed as well as this one.
      context.getMainFrame().getDocumentTab().getThirdPanel().refreshTable(null);
      refreshTable(null);
      // Example: with five entries collected, one without a contract and one without an invoice,
      // this gives 3 created and 2 failed; rows whose getRow returned null are in neither figure.
      int fehlgeschlagen = rechnungen.size() - erstellt;
      String zeile = context.translateId(844) + ": " + erstellt + "\n";
      String meldung = zeile + context.translateId(845) + ": " + fehlgeschlagen;
      context.showMessage(meldung);
    }
  }//GEN-LAST:event_sepaButtonActionPerformed

  private void editButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
    editSelected();
  }//GEN-LAST:event_editButtonActionPerformed

  /**
   * Deletes the selected entries from the file data after confirmation; a getRow failure aborts
   * before anything is deleted.
   */
  private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    int[] selectedRows = table.getSelectedRows();
    if (selectedRows.length == 0) {
      context.showErrorMessage(context.translateId(785));
      return;
    }
    List<VertragsabrechnungDto> rechnungen = new ArrayList<>();
    String nummern = "";
    for (int i = 0; i < selectedRows.length; i++) {
      int row = selectedRows[i];
      VertragsabrechnungDto rechnung;
      try {
        rechnung = tableModel.getRow(row);
      } catch (Exception ex) {
        context.showError();
        return;
      }
      if (rechnung != null) {
        rechnungen.add(rechnung);
        // Appended on a new line in selection order, unlike the comma list of the e-mail and
        // direct debit actions.
        nummern = nummern + "\n" + rechnung.getNummer();
      }
    }
    String frage = context.translateId(364);
    int antwort = JOptionPane.showConfirmDialog(null, frage + "\n" + nummern, context.translateId(60), JOptionPane.YES_NO_OPTION);
    if (antwort == JOptionPane.YES_OPTION) {
      for (VertragsabrechnungDto rechnung : rechnungen) {
        // Each entry is deleted on its own; the table is redrawn once after all deletions.
        context.getDatabase().getFileData().delete(rechnung);
      }
      refreshTable(null);
    }
  }//GEN-LAST:event_deleteButtonActionPerformed

  private void settingsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_settingsButtonActionPerformed
    // die Schaltfläche ist deaktiviert und ohne Funktion
  }//GEN-LAST:event_settingsButtonActionPerformed

  /**
   * Edits on a press whose click count is exactly 2; a third quick press reports 3 and does
   * nothing. A null event is ignored.
   */
  void tableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tableMouseClicked
    if (evt != null && evt.getClickCount() == 2) {
      editSelected();
    }
  }//GEN-LAST:event_tableMouseClicked

  private void refreshButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
    // Resets the widgets to an empty text and the first column entry; refreshTable itself does not
    // write the filter, which changes only when onAction copies the widget values.
    filterField.setText("");
    columnCombo.setSelectedIndex(0);
    refreshTable(null);
  }//GEN-LAST:event_refreshButtonActionPerformed
}
