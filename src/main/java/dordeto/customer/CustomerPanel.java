/*
 * Swing panel that lists customers from the application database in a filterable, sortable table,
 * shows the selected customer's address, contact and note read-only beneath it, and manages files
 * attached to that customer. Control runs from user events to reloadCustomers, which rebuilds the
 * table from the database list and the filter text, and to tableMouseClicked, which turns the
 * table selection into the shared selectedCustomer field. refreshFiles then fills the detail
 * fields and the file list from that field. Customer actions look records up again by the customer
 * number held in column 0 of the table model. When an ActivationListener has been set, double
 * click and Enter hand the choice to it; without one, a double click opens the edit dialog.
 */
package dordeto.customer;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.ModuleDialog;
import dordeto.dto.KundeDto;
import dordeto.dto.OptionItem;
import dordeto.file.ImageDialog;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.settings.ActivationListener;
import dordeto.settings.SelectionSource;
import dordeto.util.FormBinder;
import dordeto.util.ObjektStore;

/**
 * The overridden methods below serve the Refreshable and SelectionSource contracts; a host reads
 * the chosen customer through getSelectedUnit and can react through the listener given to
 * setDialog.
 */
public final class CustomerPanel extends JPanel implements Refreshable, SelectionSource
{
   /**
    * Static, so every instance returns the text set by the most recent constructor; the literal is
    * only the value before any panel has been built.
    */
   private static String title = "Kunden";
  /**
   * Application controller, the source of the database, settings, translations, preferences and
   * wait state; it is assigned right after initComponents, so nothing inside initComponents may
   * use it.
   */
  Controller app;
  /**
   * Set through setDialog; while non-null, double click and Enter in the table call activate on it
   * instead of opening the edit dialog.
   */
  ActivationListener listener;
  /**
   * Becomes true only as the constructor's last step, so isReady reports false while the panel is
   * still being wired up.
   */
  private boolean ready = false;
  /**
   * 0 until the add button first gains focus, then 1 from then on; addButtonFocusGained uses it to
   * redirect focus only once.
   */
  int focusCount = 0;
  
  /**
   * Customer whose details are shown below the table; null when no row or several rows are
   * selected, and reset by every reloadCustomers.
   */
  KundeDto selectedCustomer;
  /**
   * Only entry of the settings button's popup menu, created in the constructor.
   */
  private JMenuItem sortMenuItem;
    
    /**
     * Builds the panel in a fixed order: components, first table load, translated texts, read-only
     * detail fields, listeners, popup menu, initial detail refresh, drop handling, and finally the
     * ready flag.
     */
    public CustomerPanel(Controller app, String searchFilter)
    {
        initComponents();
        
        this.app = app;
        // Loads the table before any text is set; the filter field is still empty here, so every
        // customer is listed, and if there is exactly one it is selected straight away.
        reloadCustomers();
        
        //-----Texte setzen------------
        title = app.translateId(55);
        addButton.setText(app.translateId(6));
        editButton.setText(app.translateId(34));
        deleteButton.setText(app.translateId(7));
        refreshButton.setToolTipText(app.translateId(546));
        importButton.setToolTipText(app.translateId(412));
        exportButton.setToolTipText(app.translateId(163));
        settingsButton.setToolTipText(app.translateId(174));
        printLabelButton.setToolTipText(app.translateId(1295));
        filterLabel.setText(app.translateId(165) + ":");
        
        // Applies the application's common table styling to the customer table; the file table
        // gets the same treatment further down.
        ObjektStore.styleTable(app, customerTable);
        //-----Adresspanel------------
        ((TitledBorder) addressPanel.getBorder()).setTitle(app.translateId(54));
        
        customerNumberLabel.setText(app.translateId(180) + ":");
        recipientLabel.setText(app.translateId(536) + ":");
        streetLabel.setText(app.translateId(148) + ":");
        zipLabel.setText(app.translateId(23) + ":");
        cityLabel.setText(app.translateId(24) + ":");
        countryLabel.setText(app.translateId(25) + ":");
                
        ((TitledBorder) contactPanel.getBorder()).setTitle(app.translateId(150));
        contactLabel.setText(app.translateId(210) + ":");
        emailLabel.setText(app.translateId(15) + ":");
        phoneLabel.setText(app.translateId(14) + ":");
        
        ((TitledBorder) notePanel.getBorder()).setTitle(app.translateId(517));
        
        //----Dateien----------------
        ((TitledBorder) filesPanel.getBorder()).setTitle(app.translateId(1331));
        addFileButton.setToolTipText(app.translateId(6));
        scanFileButton.setToolTipText(app.translateId(511));
        editFileButton.setToolTipText(app.translateId(34));
        deleteFileButton.setToolTipText(app.translateId(7));
        openFileButton.setText(app.translateId(1332));
        
        // Renames the single column of the file table, whose cells hold whole OptionItem objects.
        filesTable.getColumnModel().getColumn(0).setHeaderValue(app.translateId(8));
                
        ObjektStore.styleTable(app, filesTable);
        
        // Edit, delete and open file start disabled; refreshFiles only ever enables add and scan,
        // so these three are left to other code.
        editFileButton.setEnabled(false);
        deleteFileButton.setEnabled(false);
        openFileButton.setEnabled(false);
        
        // All detail fields are display-only; their content is written by refreshFiles, never
        // typed by the user.
        TextFieldLimiter.setEditable(customerNumberField, false);
        TextFieldLimiter.setEditable(recipientField, false);
        TextFieldLimiter.setEditable(recipient2Field, false);
        TextFieldLimiter.setEditable(streetField, false);
        TextFieldLimiter.setEditable(zipField, false);
        TextFieldLimiter.setEditable(cityField, false);
        TextFieldLimiter.setEditable(countryField, false);
        TextFieldLimiter.setEditable(salutationField, false);
        TextFieldLimiter.setEditable(contactPersonField, false);
        TextFieldLimiter.setEditable(mailField, false);
        TextFieldLimiter.setEditable(phoneField, false);
        TextFieldLimiter.setEditable(noteArea, false);
        // Binds the filter field to this panel with action code 0, and 0 is the only code onAction
        // answers, by reloading the table.
        FieldBinder.bind(this, filterField, 0);
        
        TextFieldLimiter.attach(app, filterField);
        
        // Selection changes in the customer table, clicks on its header and selection changes in
        // the file table are each handled by a separate listener object that receives this panel.
        customerTable.getSelectionModel().addListSelectionListener(new PanelSelectionListener(this));
        customerTable.getTableHeader().addMouseListener(new PictureSortListener(this));
        filesTable.getSelectionModel().addListSelectionListener(new PictureSelectionListener(this));
        
        JPopupMenu menu = new JPopupMenu();
	this.sortMenuItem = new JMenuItem(new EditAction(this, app.translateId(231)));
	// The icon must exist on the classpath, because ImageIcon is handed the URL that getResource
	// returns and that is null for a missing resource.
	this.sortMenuItem.setIcon(new ImageIcon(getClass().getResource("/sort24.png")));
	menu.add(this.sortMenuItem);
	menu.setAlignmentX(0.0F);
        // The popup is shown through a mouse listener on the settings button, which has no action
        // listener of its own.
        settingsButton.addMouseListener(new PictureMenuListener(this, menu));
        
        // Called with null, so no row is searched and the selection left by reloadCustomers stays
        // as it is.
        selectCustomer(null);
        // Fills the detail fields and file list for whatever reloadCustomers selected, or blanks
        // them when nothing is selected.
        refreshFiles();
        
        // Hands this panel and a FileDropHandler to a FormBinder; the FormBinder instance itself
        // is not kept.
        new FormBinder(this, new FileDropHandler(this, app));
        
        // Asks for keyboard focus on the filter field; addButtonFocusGained repeats the request if
        // the add button receives focus first.
        this.filterField.requestFocusInWindow();
        
        ready = true;
    }
    
    /**
     * Looks the customer up by number in the database's full list and selects the table row at the
     * same index. The index is the position in that list, so it points at the right row only while
     * the table shows the list unfiltered and in the same order; a null or unknown number changes
     * nothing.
     */
    private void selectCustomer(String customerNumber)
    {
	if (customerNumber != null)
        {
	  // Starts at -1 so the first increment yields index 0.
	  int counter = -1;
	    List<KundeDto> customers = this.app.getDatabase().getCustomers().getKunden();
      for (KundeDto kd : customers)
	    {
	      counter++;
	      // Records whose number is null are skipped rather than compared.
	      if ((kd.getKundennr() != null) && (kd.getKundennr().equals(customerNumber)))
	      {
		this.selectedCustomer = kd;
		ListSelectionModel selectionModel = this.customerTable.getSelectionModel();
		selectionModel.setSelectionInterval(counter, counter);
		this.customerTable.scrollRectToVisible(this.customerTable.getCellRect(counter, 0, true));
		// Stops at the first match, so with duplicate numbers the earliest record wins.
		break;
	      }
	    }
	}
    }
    
    /**
     * Rebuilds the customer table from the database list, applying the filter text, then updates
     * the row count, selects a lone remaining row and marks the sort column in the headers. Rows
     * keep the order of the database list; sortByColumn re-sorts that list before calling here.
     */
    public final void reloadCustomers()
    {
	DefaultTableModel model = (DefaultTableModel)this.customerTable.getModel();
	int rowCount = model.getRowCount();
	// Rows are removed from the last one down, so each removal leaves the indices still to be
	// removed unchanged.
	for (int i = rowCount - 1; i >= 0; i--) {
	  model.removeRow(i);
	}
	// The earlier selection is dropped because its row may no longer be listed after filtering.
	this.selectedCustomer = null;
	List<KundeDto> customers = app.getDatabase().getCustomers().getKunden();
	for (KundeDto kd : customers)
	{
	  String filterText;
	  // A customer is skipped only when the trimmed, upper-cased filter is non-empty and none of
	  // the sixteen fields contains it, so matching is a case-insensitive substring test. Fields
	  // that have no column, such as the second recipient line, bank data and the note, count as
	  // well. For example the filter ' mün ' becomes 'MÜN' and keeps a customer whose city is
	  // 'München'. While a filter is set, each tested field must be non-null, since toUpperCase is
	  // called on it.
	  if (!((filterText = this.filterField.getText().trim().toUpperCase()).isEmpty()) && 
	    (!kd.getKundennr().toUpperCase().contains(filterText)) && 
	    (!kd.getEmpfaenger1().toUpperCase().contains(filterText)) && 
	    (!kd.getEmpfaenger2().toUpperCase().contains(filterText)) && 
	    (!kd.getStrasse().toUpperCase().contains(filterText)) && 
	    (!kd.getPlz().toUpperCase().contains(filterText)) && 
	    (!kd.getOrt().toUpperCase().contains(filterText)) && 
	    (!kd.getLand().toUpperCase().contains(filterText)) && 
	    (!kd.getKundenAnrede().toUpperCase().contains(filterText)) && 
	    (!kd.getKundenAnsprechpartner().toUpperCase().contains(filterText)) && 
	    (!kd.getKundenMail().toUpperCase().contains(filterText)) && 
	    (!kd.getKundenTelefon().toUpperCase().contains(filterText)) && 
	    (!kd.getBankInhaber().toUpperCase().contains(filterText)) && 
	    (!kd.getBankIBAN().toUpperCase().contains(filterText)) && 
	    (!kd.getBankBIC().toUpperCase().contains(filterText)) && 
	    (!kd.getBankBankname().toUpperCase().contains(filterText)) && 
	    (!kd.getNotiz().toUpperCase().contains(filterText))) {
	    continue;
	  }
	  // Column 0 receives the customer number that later code reads back to find the record; the
	  // values follow the column order that the headers below are given in.
	  model.addRow(new String[] {
	    kd.getKundennr(),
	    kd.getEmpfaenger1(),
	    kd.getStrasse(),
	    kd.getPlz(),
	    kd.getOrt(),
	    kd.getLand(),
	    kd.getKundenAnrede(),
	    kd.getKundenAnsprechpartner(),
	    kd.getKundenMail(),
	    kd.getKundenTelefon(),
	    "" });
	}
	// Shows the number of rows now listed, in square brackets.
	this.countLabel.setText("[" + this.customerTable.getRowCount() + "]");
	// A filter that leaves exactly one row selects it at once, so Enter in the filter field can
	// pass that customer to the listener without a click.
	if (this.customerTable.getRowCount() == 1)
	{
	  // The record is fetched again by the number in row 0 rather than kept from the loop.
	  this.selectedCustomer = this.app.getDatabase().getCustomers().findByKundennr((String)this.customerTable.getValueAt(0, 0));
	  this.customerTable.getSelectionModel().setSelectionInterval(0, 0);
	  this.customerTable.scrollRectToVisible(this.customerTable.getCellRect(0, 0, true));
	}
	
	// Stored sort column index and direction flag; in this method they only decorate the headers,
	// no sorting happens here.
	int column = this.app.getSettings().getSortierung5();
	boolean reversed = this.app.getSettings().isSortierung5r();
	
	// Every header is rebuilt from its translated text, so an arrow left from an earlier sort
	// column disappears.
	this.customerTable.getColumnModel().getColumn(0).setHeaderValue(decorateHeader(column, reversed, 0, this.app.translateId(180)));
	this.customerTable.getColumnModel().getColumn(1).setHeaderValue(decorateHeader(column, reversed, 1, this.app.translateId(536)));
	this.customerTable.getColumnModel().getColumn(2).setHeaderValue(decorateHeader(column, reversed, 2, this.app.translateId(22)));
	this.customerTable.getColumnModel().getColumn(3).setHeaderValue(decorateHeader(column, reversed, 3, this.app.translateId(23)));
	this.customerTable.getColumnModel().getColumn(4).setHeaderValue(decorateHeader(column, reversed, 4, this.app.translateId(24)));
	this.customerTable.getColumnModel().getColumn(5).setHeaderValue(decorateHeader(column, reversed, 5, this.app.translateId(25)));
	this.customerTable.getColumnModel().getColumn(6).setHeaderValue(decorateHeader(column, reversed, 6, this.app.translateId(17)));
	this.customerTable.getColumnModel().getColumn(7).setHeaderValue(decorateHeader(column, reversed, 7, this.app.translateId(210)));
	this.customerTable.getColumnModel().getColumn(8).setHeaderValue(decorateHeader(column, reversed, 8, this.app.translateId(15)));
	this.customerTable.getColumnModel().getColumn(9).setHeaderValue(decorateHeader(column, reversed, 9, this.app.translateId(14)));
	// The header is repainted so the new texts show at once.
	this.customerTable.getTableHeader().repaint();
    }
    
    /**
     * Prefixes the header of the sort column with an up arrow when the order is reversed and a
     * down arrow otherwise; every other column keeps its plain text. For example selectedColumn 3,
     * reversed false, actualColumn 3 and text 'PLZ' give a down arrow, a space and 'PLZ', while
     * the same call with actualColumn 4 returns its text unchanged.
     */
    private static String decorateHeader(int selectedColumn, boolean reversed, int actualColumn, String text)
    {
	String headerText = text;
	if ((selectedColumn == actualColumn) && (reversed)) {
	  headerText = "\u2191 " + headerText;
	} else if ((selectedColumn == actualColumn) && (!reversed)) {
	  headerText = "\u2193 " + headerText;
	}
	return headerText;
    }
    
    //Neuen Kunden anlegen--------------------------------------------------------------------------
    final void openNewCustomerDialog()
    {
        // Passes null in place of a customer; the callback, a CustomerSelectCallback on this
        // panel, differs from the CustomerRefreshCallback used when editing.
        new CustomerDialog(app, null, new CustomerSelectCallback(this));
    }
    
    //Kunden bearbeiten-----------------------------------------------------------------------------
    final void openEditCustomerDialog()
    {
        // Passes the current selectedCustomer, which is null when no row or several rows are
        // selected; the edit button is enabled only when exactly one row is selected.
        new CustomerDialog(app, selectedCustomer, new CustomerRefreshCallback(this));
    }
    
    /**
     * Produces semicolon-separated text with a fixed header row and one line per row of the table
     * model, in table order, so the export holds exactly the customers the current filter lists,
     * not only the selected ones. Each row's number is looked up again, so the record must still
     * exist; all eleven fields come from the record, including the second recipient line the table
     * does not show. Every field, the last one too, is followed by a semicolon, and each line ends
     * with the platform line separator.
     */
    private String buildCsv(JTable table)
    {
      StringBuilder builder;
        (builder = new StringBuilder()).append("Kundennummer;Empf\u00e4nger 1;Empf\u00e4nger 2;Strasse;PLZ;Ort;Land;Anrede;Ansprechpartner;E-Mail;Telefon");
	builder.append(System.getProperty("line.separator"));
	
	for (int r = 0; r < table.getModel().getRowCount(); r++)
        {
	  
          String kdNr = (String)table.getModel().getValueAt(r, 0);
	  KundeDto kd = this.app.getDatabase().getCustomers().findByKundennr(kdNr);
	  builder.append(kd.getKundennr());
	  builder.append(";");
	  builder.append(kd.getEmpfaenger1());
	  builder.append(";");
	  builder.append(kd.getEmpfaenger2());
	  builder.append(";");
	  builder.append(kd.getStrasse());
	  builder.append(";");
	  builder.append(kd.getPlz());
	  builder.append(";");
	  builder.append(kd.getOrt());
	  builder.append(";");
	  builder.append(kd.getLand());
	  builder.append(";");
	  builder.append(kd.getKundenAnrede());
	  builder.append(";");
	  builder.append(kd.getKundenAnsprechpartner());
	  builder.append(";");
	  builder.append(kd.getKundenMail());
	  builder.append(";");
	  builder.append(kd.getKundenTelefon());
	  builder.append(";");
	  builder.append(System.getProperty("line.separator"));
	}
	return builder.toString();
    }
    
    /**
     * Returns the customer shown in the detail area, or null when none or several rows are
     * selected.
     */
    @Override
    public final Object getSelectedUnit()
    {
        return this.selectedCustomer;
    }
    
    @Override
    public final String getTitle()
    {
        return title;
    }
    
    /**
     * Always 0; this panel reports no other status.
     */
    @Override
    public final int getStatus()
    {
        return 0;
    }
    
    @Override
    public final void setDialog(ActivationListener listener)
    {
      this.listener = listener;
    }
    
    @Override
    public final boolean isReady()
    {
      return this.ready;
    }
    
    /**
     * Only code 0 has an effect: it reloads the table and keeps the current filter text; other
     * codes are ignored.
     */
    @Override
    public final void onAction(int i)
    {
      if (i == 0)
      {
        reloadCustomers();
      }
    }
    
  /**
   * Focuses the table, selects just this row and scrolls it into view; the row must be within the
   * table, and the change is reported to the selection listener registered in the constructor.
   */
  final void selectRow(int row)
  {
    this.customerTable.requestFocus();
    ListSelectionModel selectionModel = this.customerTable.getSelectionModel();
    selectionModel.setSelectionInterval(row, row);
    this.customerTable.scrollRectToVisible(this.customerTable.getCellRect(row, 0, true));
  }
  
  public final void addCustomer()
  {
    // Same path as the add button.
    openNewCustomerDialog();
  }
  
  public final void openSettings()
  {
    // Opens a CustomerImportDialog over the main frame; the import button calls this same method,
    // and the SaveRefreshCallback receives this panel.
    CustomerImportDialog dialog = new CustomerImportDialog(this.app.getMainFrame(), this.app, new SaveRefreshCallback(this));
    dialog.setVisible(true);
  }
  
  /**
   * Copies the chosen file, records it against the selected customer and refreshes the file list.
   * A selected customer is required, which holds whenever the add and scan buttons are enabled,
   * since refreshFiles disables them when there is none.
   */
  public final void attachFile(File file)
  {
    String filePath = file.toString();
    // copyImageFile returns the name under which the copy was stored; that name goes into the new
    // record.
    String fileName = ImageDialog.copyImageFile(this.app, filePath);
    
    // The record holds the customer id, the original file name, the name returned by the copy and
    // today's date string.
    OptionItem df = new OptionItem(this.selectedCustomer.getIdKunde(), file.getName(), fileName, InvoiceHtmlBuilder.getTodayString());
    this.app.getDatabase().getFileDao().insertInvoice(df);
    refreshFiles();
    // The full path of the picked file is stored under 'verz.dateien', the preference
    // addFileActionPerformed reads as the chooser's starting point.
    this.app.setPreference("verz.dateien", filePath);
  }
  
  /**
   * Empties the file list, then either blanks the detail fields and disables all five file buttons
   * when no customer is selected, or copies that customer's fields into the detail area, enables
   * add and scan, and lists the customer's files. Edit, delete and open are not enabled here.
   */
  public final void refreshFiles()
  {
  	DefaultTableModel model;
  	int rowCount;
  	// Rows are removed from the last one down.
  	for (int i = rowCount = (model = (DefaultTableModel)this.filesTable.getModel()).getRowCount() - 1; i >= 0; i--) {
  	  model.removeRow(i);
  	}
  	if (this.selectedCustomer == null)
  	{
  	  this.customerNumberField.setText("");
  	  this.recipientField.setText("");
  	  this.recipient2Field.setText("");
  	  this.streetField.setText("");
  	  this.zipField.setText("");
  	  this.cityField.setText("");
  	  this.countryField.setText("");
  	  this.salutationField.setText("");
  	  this.contactPersonField.setText("");
  	  this.mailField.setText("");
  	  this.phoneField.setText("");
  	  this.noteArea.setText("");
  	  
  	  this.addFileButton.setEnabled(false);
  	  this.scanFileButton.setEnabled(false);
  	  this.editFileButton.setEnabled(false);
  	  this.deleteFileButton.setEnabled(false);
  	  this.openFileButton.setEnabled(false);
  	  return;
  	}
  	// The note goes into the note area; the other eleven fields fill the address and contact
  	// panels.
  	this.customerNumberField.setText(this.selectedCustomer.getKundennr());
  	this.recipientField.setText(this.selectedCustomer.getEmpfaenger1());
  	this.recipient2Field.setText(this.selectedCustomer.getEmpfaenger2());
  	this.streetField.setText(this.selectedCustomer.getStrasse());
  	this.zipField.setText(this.selectedCustomer.getPlz());
  	this.cityField.setText(this.selectedCustomer.getOrt());
  	this.countryField.setText(this.selectedCustomer.getLand());
  	this.salutationField.setText(this.selectedCustomer.getKundenAnrede());
  	this.contactPersonField.setText(this.selectedCustomer.getKundenAnsprechpartner());
  	this.mailField.setText(this.selectedCustomer.getKundenMail());
  	this.phoneField.setText(this.selectedCustomer.getKundenTelefon());
  	this.noteArea.setText(this.selectedCustomer.getNotiz());
  	
  	this.addFileButton.setEnabled(true);
  	this.scanFileButton.setEnabled(true);
  	
  	// Every file record is loaded and filtered here by comparing its id with the customer's id;
  	// with customer id 7 and records carrying 3, 7 and 7, two rows are shown.
  	List<OptionItem> files = this.app.getDatabase().getFileDao().getInvoices();
  	for (OptionItem df : files)
  	{
  	  if (df.getId() == this.selectedCustomer.getIdKunde()) {
  	    // The row holds the OptionItem itself, which the open, edit and delete actions cast back.
  	    model.addRow(new OptionItem[] { df });
  	  }
  	}
  }
  
  /**
   * Opens the single selected file with the desktop's default application; with no row or several
   * rows selected it does nothing.
   */
  final void openSelectedFile()
  {
    int[] selectedRows;
    if ((selectedRows = this.filesTable.getSelectedRows()).length != 1) {
      return;
    }
    OptionItem selected = (OptionItem)this.filesTable.getValueAt(selectedRows[0], 0);
    
    // The directory is created if missing, and the file is expected inside it under the record's
    // short name.
    String directoryName = Controller.getImagesPath();
    File directory = new File(directoryName);
    directory.mkdirs();
    
    String filePath = directory + File.separator + selected.getShortName();
    File file = new File(filePath);
    
    // The wait state and wait cursor are set before opening and ended through refreshAll once the
    // call returns or fails.
    this.app.startWaiting();
    this.app.showWaitCursorOn(this.filesTable);
    try
    {
      if (Controller.isWindows()) {
        Desktop.getDesktop().open(file);
      } else {
        Desktop.getDesktop().open(file);
      }
    }
    catch (Exception e)
    {
      // On failure the wait state is ended before the error message appears.
      refreshAll();
      
      this.app.showErrorMessage(e.toString());
    }
    refreshAll();
  }
  
  /**
   * Ends the wait state and removes the wait cursor from the file table; despite its name it
   * reloads nothing.
   */
  private void refreshAll()
  {
    this.app.stopWaiting();
    this.app.hideWaitCursorOn(this.filesTable);
  }
  
  // Sorts by the given column; clicking the current sort column again reverses the order
  final void sortByColumn(int column)
  {
    this.app.startWaiting();
    int sortColumn = this.app.getSettings().getSortierung5();
    boolean reversed = this.app.getSettings().isSortierung5r();
    // Clicking the current sort column only flips the direction; a different column is stored
    // while the direction flag is left as it was. For example, sorted by column 3 ascending,
    // clicking 3 sets reversed, and then clicking 5 keeps reversed. An index outside 0 to 9
    // changes no setting but still re-sorts and reloads.
    if (column >= 0 && column <= 9)
    {
      if (sortColumn == column) {
        this.app.getSettings().setSortierung5r(!reversed);
      } else {
        this.app.getSettings().setSortierung5(column);
      }
      this.app.saveSettings();
    }
    // The database list is re-sorted and the table rebuilt from it, which reapplies the filter,
    // drops the selection unless one row remains, and moves the header arrow.
    this.app.getDatabase().getCustomers().sortKunden();
    reloadCustomers();
    this.app.stopWaiting();
  }
  
  // Selects the customer's row, clearing the filter if the customer is hidden by it
  final void revealCustomer(KundeDto customer)
  {
    // First searches the rows listed now; the filter is cleared only when the customer is not
    // among them. The customer and its number must be non-null, since equals is called on that
    // number.
    for (int row = 0; row < this.customerTable.getRowCount(); row++)
    {
      String number = (String)this.customerTable.getModel().getValueAt(row, 0);
      if (customer.getKundennr().equals(number)) {
        selectRow(row);
        return;
      }
    }
    // Reloading with an empty filter lists every customer; if the number is still not found,
    // nothing is selected and the selection reset by the reload remains.
    this.filterField.setText("");
    reloadCustomers();
    for (int row = 0; row < this.customerTable.getRowCount(); row++)
    {
      String number = (String)this.customerTable.getModel().getValueAt(row, 0);
      if (customer.getKundennr().equals(number)) {
        selectRow(row);
        return;
      }
    }
  }
    
    /**
     * Form-designer code that creates and lays out every component and wires each event to a
     * handler method further down; the constructor runs it before anything else.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        toolbarPanel = new javax.swing.JPanel();
        filterField = new javax.swing.JTextField();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        importButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        exportButton = new javax.swing.JButton();
        countLabel = new javax.swing.JLabel();
        editButton = new javax.swing.JButton();
        settingsButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        printLabelButton = new javax.swing.JButton();
        tableScroll = new javax.swing.JScrollPane();
        customerTable = new javax.swing.JTable();
        mainPanel = new javax.swing.JPanel();
        formPanel = new javax.swing.JPanel();
        addressPanel = new javax.swing.JPanel();
        customerNumberLabel = new javax.swing.JLabel();
        recipientLabel = new javax.swing.JLabel();
        customerNumberField = new javax.swing.JTextField();
        recipientField = new javax.swing.JTextField();
        recipient2Field = new javax.swing.JTextField();
        streetField = new javax.swing.JTextField();
        streetLabel = new javax.swing.JLabel();
        zipLabel = new javax.swing.JLabel();
        countryLabel = new javax.swing.JLabel();
        zipField = new javax.swing.JTextField();
        cityLabel = new javax.swing.JLabel();
        cityField = new javax.swing.JTextField();
        countryField = new javax.swing.JTextField();
        contactPanel = new javax.swing.JPanel();
        contactLabel = new javax.swing.JLabel();
        emailLabel = new javax.swing.JLabel();
        phoneLabel = new javax.swing.JLabel();
        salutationField = new javax.swing.JTextField();
        contactPersonField = new javax.swing.JTextField();
        mailField = new javax.swing.JTextField();
        phoneField = new javax.swing.JTextField();
        notePanel = new javax.swing.JPanel();
        noteScroll = new javax.swing.JScrollPane();
        noteArea = new javax.swing.JTextArea();
        filesPanel = new javax.swing.JPanel();
        addFileButton = new javax.swing.JButton();
        scanFileButton = new javax.swing.JButton();
        editFileButton = new javax.swing.JButton();
        deleteFileButton = new javax.swing.JButton();
        openFileButton = new javax.swing.JButton();
        filesScroll = new javax.swing.JScrollPane();
        filesTable = new javax.swing.JTable();

        toolbarPanel.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                toolbarPanelFocusGained(evt);
            }
        });

        // Key releases in the filter field reach filterFieldKeyReleased, which only reacts to
        // Enter.
        filterField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                filterFieldKeyReleased(evt);
            }
        });

        // Icons are loaded from the classpath root or its 16_16 folder and must exist there, since
        // ImageIcon is handed the URL from getResource directly.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        // German default texts; the constructor replaces the visible ones with translations.
        addButton.setText("Hinzuf\u00fcgen");
        addButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                addButtonFocusGained(evt);
            }
        });
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addActionPerformed(evt);
            }
        });

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setText("L\u00f6schen");
        // Delete, edit and label printing start disabled and are enabled by tableMouseClicked once
        // rows are selected.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteActionPerformed(evt);
            }
        });

        importButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/import24.png"))); // NOI18N
        importButton.setToolTipText("Importieren");
        importButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importActionPerformed(evt);
            }
        });

        filterLabel.setText("Filterbegriff:");

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportActionPerformed(evt);
            }
        });

        countLabel.setText("[0]");

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("\u00c4ndern");
        editButton.setEnabled(false);
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editActionPerformed(evt);
            }
        });

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/einst24.png"))); // NOI18N
        settingsButton.setToolTipText("Tabelleneinstellungen");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.setToolTipText("Aktualisieren");
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshActionPerformed(evt);
            }
        });

        printLabelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/label16.png"))); // NOI18N
        printLabelButton.setEnabled(false);
        printLabelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printLabelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(importButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printLabelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(filterLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 223, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 472, Short.MAX_VALUE)
                .addComponent(countLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(countLabel)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(importButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(printLabelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The four placeholder rows and the header names are replaced by reloadCustomers; the
        // model is an ItemTableModel that receives this panel.
        customerTable.setModel(new dordeto.customer.ItemTableModel(this,
            new Object [][] {
                {"Adresse1", null, null, "80333", "M\u00fcnchen", null, null, null, null, null},
                {"Adresse2", null, null, null, null, null, null, null, null, null},
                {"Adresse3", null, null, null, null, null, null, null, null, null},
                {"Adresse4", null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Kundennummer", "Empf\u00e4nger Zeile", "Stra\u00dfe, Hausnummer", "PLZ", "Ort", "Land", "Anrede", "Name", "E-Mail", "Telefon"
            }
        ));
        // Columns keep their preferred widths and the table scrolls sideways instead of squeezing
        // them.
        customerTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        customerTable.setRowHeight(20);
        // Several rows may be selected, which the delete action supports; editing and label
        // printing need exactly one.
        customerTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Columns cannot be dragged, so view positions stay those the code reads, with the
        // customer number at 0 and each header position matching its sort index.
        customerTable.getTableHeader().setReorderingAllowed(false);
        // Clicks on the table go to tableMouseClicked, which also handles the double click.
        customerTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableMouseClicked(evt);
            }
        });
        customerTable.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tableKeyReleased(evt);
            }
        });
        tableScroll.setViewportView(customerTable);
        // Preferred widths for the ten columns in model order.
        if (customerTable.getColumnModel().getColumnCount() > 0) {
            customerTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            customerTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            customerTable.getColumnModel().getColumn(2).setPreferredWidth(190);
            customerTable.getColumnModel().getColumn(3).setPreferredWidth(75);
            customerTable.getColumnModel().getColumn(4).setPreferredWidth(150);
            customerTable.getColumnModel().getColumn(5).setPreferredWidth(100);
            customerTable.getColumnModel().getColumn(6).setPreferredWidth(65);
            customerTable.getColumnModel().getColumn(7).setPreferredWidth(120);
            customerTable.getColumnModel().getColumn(8).setPreferredWidth(100);
            customerTable.getColumnModel().getColumn(9).setPreferredWidth(110);
        }

        // Address, contact, note and files panels share the width equally in a single row.
        formPanel.setLayout(new java.awt.GridLayout(1, 4));

        addressPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Kunde"));

        customerNumberLabel.setText("Kundennummer:");

        recipientLabel.setText("Empf\u00e4nger:");

        // Placeholder texts, overwritten by refreshFiles during construction.
        customerNumberField.setText("jTextField1");

        recipientField.setText("jTextField2");

        recipient2Field.setText("jTextField3");

        streetField.setText("jTextField4");

        streetLabel.setText("Stra\u00dfe:");

        zipLabel.setText("PLZ:");

        countryLabel.setText("Land:");

        zipField.setText("jTextField5");

        cityLabel.setText("Ort:");

        cityField.setText("jTextField6");

        countryField.setText("jTextField7");

        javax.swing.GroupLayout addressPanelLayout = new javax.swing.GroupLayout(addressPanel);
        addressPanel.setLayout(addressPanelLayout);
        addressPanelLayout.setHorizontalGroup(
            addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(countryLabel)
                    .addComponent(zipLabel)
                    .addComponent(recipientLabel)
                    .addComponent(customerNumberLabel)
                    .addComponent(streetLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(recipientField)
                    .addComponent(recipient2Field)
                    .addComponent(streetField)
                    .addComponent(countryField)
                    .addGroup(addressPanelLayout.createSequentialGroup()
                        .addComponent(customerNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(addressPanelLayout.createSequentialGroup()
                        .addComponent(zipField, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cityLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cityField, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)))
                .addContainerGap())
        );
        addressPanelLayout.setVerticalGroup(
            addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(customerNumberLabel)
                    .addComponent(customerNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(recipientLabel)
                    .addComponent(recipientField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(recipient2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(streetField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(streetLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(zipLabel)
                    .addComponent(zipField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cityLabel)
                    .addComponent(cityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(countryLabel)
                    .addComponent(countryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        formPanel.add(addressPanel);

        contactPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Kontaktdaten"));

        contactLabel.setText("Ansprechpartner:");

        emailLabel.setText("E-Mail:");

        phoneLabel.setText("Telefon:");

        salutationField.setText("jTextField8");

        contactPersonField.setText("jTextField10");

        mailField.setText("jTextField11");

        phoneField.setText("jTextField12");

        javax.swing.GroupLayout contactPanelLayout = new javax.swing.GroupLayout(contactPanel);
        contactPanel.setLayout(contactPanelLayout);
        contactPanelLayout.setHorizontalGroup(
            contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contactPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(phoneLabel)
                    .addComponent(emailLabel)
                    .addComponent(contactLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(contactPanelLayout.createSequentialGroup()
                        .addComponent(salutationField, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(contactPersonField, javax.swing.GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE))
                    .addComponent(mailField)
                    .addComponent(phoneField))
                .addContainerGap())
        );
        contactPanelLayout.setVerticalGroup(
            contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contactPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(contactLabel)
                    .addComponent(salutationField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(contactPersonField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLabel)
                    .addComponent(mailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(phoneLabel)
                    .addComponent(phoneField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        formPanel.add(contactPanel);

        notePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Notiz"));

        // The note wraps at word boundaries inside its scroll pane.
        noteArea.setColumns(20);
        noteArea.setFont(new java.awt.Font("Arial Unicode MS", 0, 16)); // NOI18N
        noteArea.setLineWrap(true);
        noteArea.setRows(1);
        noteArea.setTabSize(1);
        noteArea.setWrapStyleWord(true);
        noteScroll.setViewportView(noteArea);

        javax.swing.GroupLayout notePanelLayout = new javax.swing.GroupLayout(notePanel);
        notePanel.setLayout(notePanelLayout);
        notePanelLayout.setHorizontalGroup(
            notePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(notePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noteScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                .addContainerGap())
        );
        notePanelLayout.setVerticalGroup(
            notePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(notePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noteScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                .addContainerGap())
        );

        formPanel.add(notePanel);

        filesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Dateien"));

        addFileButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder_plus16.png"))); // NOI18N
        addFileButton.setToolTipText("Hinzuf\u00fcgen");
        addFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addFileActionPerformed(evt);
            }
        });

        scanFileButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/scanner_plus16.png"))); // NOI18N
        scanFileButton.setToolTipText("Scannen und hinzuf\u00fcgen");
        scanFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scanFileActionPerformed(evt);
            }
        });

        editFileButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editFileButton.setToolTipText("\u00c4ndern");
        editFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editFileActionPerformed(evt);
            }
        });

        deleteFileButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteFileButton.setToolTipText("L\u00f6schen");
        deleteFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteFileActionPerformed(evt);
            }
        });

        openFileButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N
        openFileButton.setText("Datei \u00f6ffnen");
        openFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openFileActionPerformed(evt);
            }
        });

        // Single-column InvoiceTableModel; its placeholder rows are removed by refreshFiles, which
        // then adds OptionItem rows.
        filesTable.setModel(new dordeto.customer.InvoiceTableModel(this,
            new Object [][] {
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                "Bezeichnung"
            }
        ));
        filesTable.getTableHeader().setReorderingAllowed(false);
        // Double clicks on a file row open it through filesTableMouseClicked.
        filesTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                filesTableMouseClicked(evt);
            }
        });
        filesScroll.setViewportView(filesTable);

        javax.swing.GroupLayout filesPanelLayout = new javax.swing.GroupLayout(filesPanel);
        filesPanel.setLayout(filesPanelLayout);
        filesPanelLayout.setHorizontalGroup(
            filesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(filesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(filesScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(filesPanelLayout.createSequentialGroup()
                        .addComponent(addFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scanFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(openFileButton)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        filesPanelLayout.setVerticalGroup(
            filesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(filesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(openFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(filesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(addFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(scanFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(editFileButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filesScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                .addContainerGap())
        );

        formPanel.add(filesPanel);

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1469, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 262, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE))
        );

        // Toolbar, customer table and detail area are stacked vertically; only the customer table
        // grows with the panel's height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableScroll)))
                .addContainerGap())
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolbarPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Also called with a null event when the table selection changes
    void tableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseClicked
        // Turns the selection into selectedCustomer and button states: no row clears it and
        // disables edit, delete and label printing; one row looks the record up by its number and
        // enables all three; several rows clear it and leave only delete enabled.
        int[] selectedRows = this.customerTable.getSelectedRows();
        if (selectedRows.length == 0) {
            this.selectedCustomer = null;
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            printLabelButton.setEnabled(false);
        } else if (selectedRows.length == 1) {
            String customerNumber = (String) this.customerTable.getValueAt(selectedRows[0], 0);
            this.selectedCustomer = this.app.getDatabase().getCustomers().findByKundennr(customerNumber);
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            printLabelButton.setEnabled(true);
        } else if (selectedRows.length > 1) {
            this.selectedCustomer = null;
            editButton.setEnabled(false);
            deleteButton.setEnabled(true);
            printLabelButton.setEnabled(false);
        }
        // The detail area follows every selection change, so it is also blanked when several rows
        // are selected.
        refreshFiles();
        // A double click, which only a real mouse event can carry, goes to the listener when one
        // is set and otherwise opens the edit dialog for selectedCustomer.
        if ((evt != null) && (evt.getClickCount() == 2))
        {
          if (this.listener != null)
          {
            this.listener.activate();
            return;
          }
          openEditCustomerDialog();
        }
    }//GEN-LAST:event_tableMouseClicked

    /**
     * Opens a NameDialog for the single selected file record, with a RefreshCallback on this
     * panel; nothing happens unless exactly one row is selected.
     */
    void editFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editFileActionPerformed
        int[] selectedRows = this.filesTable.getSelectedRows();
        if (selectedRows.length == 1) {
            OptionItem editingFile = (OptionItem) this.filesTable.getValueAt(selectedRows[0], 0);
            NameDialog dialog = new NameDialog(app, editingFile, new RefreshCallback(this));
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_editFileActionPerformed

    void addButtonFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_addButtonFocusGained
        // Move the initial focus to the filter field once
        if (this.focusCount == 0) {
            this.filterField.requestFocusInWindow();
        }
        // Later focus gains leave the focus on the add button.
        this.focusCount = 1;
    }//GEN-LAST:event_addButtonFocusGained

    void filterFieldKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_filterFieldKeyReleased
        // Enter does nothing without a listener or without a selected customer.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER && this.listener != null) {
            if (this.selectedCustomer != null) {
                this.listener.activate();
            }
        }
    }//GEN-LAST:event_filterFieldKeyReleased

    void tableKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tableKeyReleased
        // Unlike the filter field, Enter here calls the listener without checking
        // selectedCustomer.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER && this.listener != null) {
            this.listener.activate();
        }
    }//GEN-LAST:event_tableKeyReleased

    private void toolbarPanelFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_toolbarPanelFocusGained
    }//GEN-LAST:event_toolbarPanelFocusGained

    void refreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshActionPerformed
        // Reloads with the current filter text kept.
        reloadCustomers();
    }//GEN-LAST:event_refreshActionPerformed

    void editActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editActionPerformed
        openEditCustomerDialog();
    }//GEN-LAST:event_editActionPerformed

    /**
     * Asks for confirmation listing each selected customer as '[number] recipient' on its own
     * line, then deletes the records by number and reloads the table once.
     */
    void deleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteActionPerformed
        int[] selectedRows = this.customerTable.getSelectedRows();
        if (selectedRows.length == 0) {
            JOptionPane.showMessageDialog(this, app.translateId(538), app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        String customerList = "";
        for (int i = 0; i < selectedRows.length; i++) {
            int row = selectedRows[i];
            String customerNumber = (String) this.customerTable.getModel().getValueAt(row, 0);
            String recipient = (String) this.customerTable.getModel().getValueAt(row, 1);
            customerList = customerList + "\n[" + customerNumber + "] " + recipient;
        }
        if (JOptionPane.showConfirmDialog(null, app.translateId(539) + "\n" + customerList, app.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Customer numbers are read from the table model, which stays unchanged until
            // reloadCustomers runs after the loop.
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                int row = selectedRows[i];
                String customerNumber = (String) this.customerTable.getModel().getValueAt(row, 0);
                KundeDto kd = this.app.getDatabase().getCustomers().findByKundennr(customerNumber);
                this.app.getDatabase().getCustomers().deleteKunde(kd);
            }
            reloadCustomers();
        }
    }//GEN-LAST:event_deleteActionPerformed

    void importActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importActionPerformed
        openSettings();
    }//GEN-LAST:event_importActionPerformed

    void exportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportActionPerformed
        // Export is refused with the module list when InvoiceHtmlBuilder.isLzFlagSet reports a
        // restriction for this application.
        if (InvoiceHtmlBuilder.isLzFlagSet(this.app)) {
            ModuleDialog.openModuleList(this.app);
            return;
        }
        // The wait state starts before the file chooser and is ended on each way out of this
        // method.
        this.app.startWaiting();
        // The default file name is 'Kunden ' followed by today's date as formatted for this
        // application.
        String fileName = "Kunden " + InvoiceHtmlBuilder.formatDate(this.app, InvoiceHtmlBuilder.getToday());
        String exportDirectory = this.app.getSettings().getVerzRechnungenExport();
        File file = InvoiceHtmlBuilder.chooseFile(this.app, 1, 0, exportDirectory, fileName, false, true, false);
        if (file != null) {
            // The chosen folder becomes the stored export directory for the next export.
            String parent = file.getParent();
            if (parent != null) {
                this.app.getSettings().setVerzRechnungenExport(parent);
                this.app.saveSettings();
            }
            String path = file.toString();
            // On Windows '.csv' is appended unless the path already ends with it, ignoring case;
            // paths of four characters or fewer always get it. For example 'C:\exp\Kunden' becomes
            // 'C:\exp\Kunden.csv', while 'C:\exp\list.CSV' is kept.
            if (Controller.isWindows()) {
                if (path.length() > 4) {
                    if (!path.substring(path.length() - 4).equalsIgnoreCase(".csv")) {
                        path = path + ".csv";
                    }
                } else {
                    path = path + ".csv";
                }
            }
            File target = new File(path);
            try {
                // The export covers every row the table lists now and is written as UTF-8.
                String csv = buildCsv(this.customerTable);
                Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(target), "UTF-8"));
                writer.write(csv);
                writer.close();
            } catch (IOException e) {
                // On a write failure the wait state ends and the error text is shown; no success
                // message follows.
                e.printStackTrace();
                this.app.stopWaiting();
                this.app.showErrorMessage(e.toString());
                return;
            }
            this.app.stopWaiting();
            JOptionPane.showMessageDialog(this, app.translateId(379) + "\n" + target.toString(), app.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        }
        this.app.stopWaiting();
    }//GEN-LAST:event_exportActionPerformed

    void addActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addActionPerformed
        openNewCustomerDialog();
    }//GEN-LAST:event_addActionPerformed

    void printLabelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printLabelActionPerformed
        // Opens a PrintDialog for the customer only when exactly one row is selected.
        int[] selectedRows = this.customerTable.getSelectedRows();
        if (selectedRows.length == 1) {
            String customerNumber = (String) this.customerTable.getModel().getValueAt(selectedRows[0], 0);
            KundeDto kd = this.app.getDatabase().getCustomers().findByKundennr(customerNumber);
            PrintDialog dialog = new PrintDialog(this.app, kd);
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_printLabelActionPerformed

    void addFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addFileActionPerformed
        this.app.startWaiting();
        // The chooser starts from the path stored by the last attachFile; cancelling leaves
        // everything unchanged.
        String directory = this.app.getPreference("verz.dateien");
        File file = InvoiceHtmlBuilder.chooseFile(this.app, 0, 0, directory, "", false, false, false);
        if (file != null) {
            attachFile(file);
        }
        this.app.stopWaiting();
    }//GEN-LAST:event_addFileActionPerformed

    void scanFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_scanFileActionPerformed
        // A scan is named from today's date and the current time, so repeated scans get distinct
        // names; the dialog shows once scanning has finished.
        String scanName = InvoiceHtmlBuilder.formatToday(this.app) + " " + InvoiceHtmlBuilder.currentUtcTime();
        // The ImageDialog gets a PictureAddCallback on this panel, and scanImage is handed a
        // ChooserShowCallback that refers back to the same dialog.
        ImageDialog scanner = new ImageDialog(this.app, scanName, null, new PictureAddCallback(this));
        scanner.scanImage(new ChooserShowCallback(null, scanner));
    }//GEN-LAST:event_scanFileActionPerformed

    void deleteFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteFileActionPerformed
        // With exactly one file selected, asks for confirmation showing its label, removes the
        // record through the file DAO and refreshes the list.
        int[] selectedRows = this.filesTable.getSelectedRows();
        if (selectedRows.length == 1)
        {
          OptionItem selected = (OptionItem)this.filesTable.getValueAt(selectedRows[0], 0);
          String question = app.translateId(364);
          if (JOptionPane.showConfirmDialog(null, question + "\n" + selected.getLabel(), app.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            this.app.getDatabase().getFileDao().deleteInvoice(selected);
            refreshFiles();
          }
        }
    }//GEN-LAST:event_deleteFileActionPerformed

    void openFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openFileActionPerformed
      openSelectedFile();
    }//GEN-LAST:event_openFileActionPerformed

    void filesTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_filesTableMouseClicked
        // Opens the same single selected file as the open button; the null check lets the method
        // be called without an event.
        if (evt != null && evt.getClickCount() == 2) {
            openSelectedFile();
        }
    }//GEN-LAST:event_filesTableMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addFileButton;
    private javax.swing.JPanel addressPanel;
    private javax.swing.JTextField cityField;
    private javax.swing.JLabel cityLabel;
    private javax.swing.JLabel contactLabel;
    private javax.swing.JPanel contactPanel;
    private javax.swing.JTextField contactPersonField;
    private javax.swing.JLabel countLabel;
    private javax.swing.JTextField countryField;
    private javax.swing.JLabel countryLabel;
    private javax.swing.JTextField customerNumberField;
    private javax.swing.JLabel customerNumberLabel;
    /**
     * Column 0 of its model holds the customer numbers that the handlers use to look records up.
     */
    javax.swing.JTable customerTable;
    javax.swing.JButton deleteButton;
    javax.swing.JButton deleteFileButton;
    javax.swing.JButton editButton;
    javax.swing.JButton editFileButton;
    private javax.swing.JLabel emailLabel;
    private javax.swing.JButton exportButton;
    /**
     * Its text is the filter that reloadCustomers applies; revealCustomer clears it when a
     * customer is hidden.
     */
    javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JPanel filesPanel;
    private javax.swing.JScrollPane filesScroll;
    /**
     * Each cell holds an OptionItem file record belonging to selectedCustomer.
     */
    javax.swing.JTable filesTable;
    private javax.swing.JPanel formPanel;
    private javax.swing.JButton importButton;
    private javax.swing.JTextField mailField;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JTextArea noteArea;
    private javax.swing.JPanel notePanel;
    private javax.swing.JScrollPane noteScroll;
    javax.swing.JButton openFileButton;
    private javax.swing.JTextField phoneField;
    private javax.swing.JLabel phoneLabel;
    javax.swing.JButton printLabelButton;
    private javax.swing.JTextField recipient2Field;
    private javax.swing.JTextField recipientField;
    private javax.swing.JLabel recipientLabel;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton scanFileButton;
    private javax.swing.JTextField salutationField;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTextField streetField;
    private javax.swing.JLabel streetLabel;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JTextField zipField;
    private javax.swing.JLabel zipLabel;
    // End of variables declaration//GEN-END:variables
}
