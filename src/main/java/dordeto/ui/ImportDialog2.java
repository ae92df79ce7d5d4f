/*
 * Shows a modal dialog that reads a semicolon-separated invoice file, turns its rows into
 * RechnungDto objects with positions, previews them in a nine-column table and adds them to the
 * invoice store on request. The browse button picks a file and calls loadFile, the refresh button
 * calls loadFile(null) to reread the last file, and the import button walks the list that loadFile
 * left in invoices. loadFile checks the header once, maps each cell to a setter by header name
 * through matchesHeader, fills missing customer data from the address service and derives totals
 * from the positions when none were given. Import stays disabled until a load yields at least one
 * invoice.
 */
package dordeto.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.util.Helpers;

public final class ImportDialog2 extends JDialog
{
 /**
  * Controller behind the dialog, used for translated texts, settings, the database and the invoice
  * overview; the actual parent window comes from its getMainFrame().
  */
 Controller mainFrame;
 /**
  * Raw list of RechnungDto built by loadFile and read by importButtonActionPerformed; it stays
  * null until the first load, but the import button is only enabled after a load that produced
  * entries.
  */
 List      invoices;
  
 /**
  * Cached by clearTable and used by loadFile to add preview rows, so clearTable must run before
  * the first addRow.
  */
 private DefaultTableModel tableModel;
 // ( wird fuer aktualisieren Button benoetigt - wird aber nicht gespeichert)
 private File              lastFile  = null;

 public ImportDialog2( Controller mainFrame )
 {
  // The true flag makes the dialog modal over the main window.
  super( mainFrame.getMainFrame(), true );
  // Builds every component first, because all later steps in the constructor touch the fields it
  // creates.
  initComponents();

  this.mainFrame = mainFrame;
  // Removes the sample rows that initComponents puts into the table model, so the dialog opens
  // with an empty preview.
  this.clearTable();
  // Escape-Taste belegen
  TableDialogCloseListener closeListener = new TableDialogCloseListener( this );
  // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it works whichever child
  // currently has focus.
  KeyStroke keyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
  this.getRootPane().registerKeyboardAction( closeListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW );

  // Auf dem Bildschirm zentrieren
  Toolkit toolkit = Toolkit.getDefaultToolkit();
  Dimension d = toolkit.getScreenSize();
  int x = ( d.width - this.getWidth() ) / 2;
  int y = ( d.height - this.getHeight() ) / 2;
  // On Linux getScreenSize can span several monitors, so the horizontal position is taken from the
  // first screen device's width instead; the vertical position still uses the toolkit height.
  if ( Controller.isLinux() )
  {
   GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
   GraphicsDevice[] gd = ge.getScreenDevices();
   // With no screen devices reported on Linux the location is not set at all and the dialog keeps
   // its default position.
   if ( gd.length > 0 )
   {
    // Example: a first screen 1920 wide and a dialog 1100 wide gives x = (1920 - 1100) / 2 = 410.
    Rectangle bounds = gd[ 0 ].getDefaultConfiguration().getBounds();
    int mainScreenWidth = bounds.width;
    x = ( mainScreenWidth - this.getWidth() ) / 2;
    this.setLocation( x, y );
   }
  }
  else
  {
   this.setLocation( x, y );
  }

  //propagierte Texte zuweisen
  this.setTitle( mainFrame.translateId( 249 ) );
  // These translated texts overwrite the German defaults set in initComponents; the header indices
  // 0 to 8 must match the column order of the table model created there.
  instructionLabel.setText( mainFrame.translateId( 705 ) );
  browseButton.setText( mainFrame.translateId( 706 ) );
  refreshButton.setToolTipText( mainFrame.translateId( 546 ) );
  invoiceTable.getColumnModel().getColumn( 0 ).setHeaderValue( mainFrame.translateId( 340 ) );
  invoiceTable.getColumnModel().getColumn( 1 ).setHeaderValue( mainFrame.translateId( 175 ) );
  invoiceTable.getColumnModel().getColumn( 2 ).setHeaderValue( mainFrame.translateId( 336 ) );
  invoiceTable.getColumnModel().getColumn( 3 ).setHeaderValue( mainFrame.translateId( 281 ) );
  invoiceTable.getColumnModel().getColumn( 4 ).setHeaderValue( mainFrame.translateId( 707 ) );
  invoiceTable.getColumnModel().getColumn( 5 ).setHeaderValue( mainFrame.translateId( 589 ) );
  invoiceTable.getColumnModel().getColumn( 6 ).setHeaderValue( mainFrame.translateId( 300 ) );
  invoiceTable.getColumnModel().getColumn( 7 ).setHeaderValue( mainFrame.translateId( 182 ) );
  invoiceTable.getColumnModel().getColumn( 8 ).setHeaderValue( mainFrame.translateId( 591 ) );
  countCaptionLabel.setText( mainFrame.translateId( 173 ) + ":" );
  cancelButton.setText( mainFrame.translateId( 5 ) );
  importButton.setText( mainFrame.translateId( 249 ) );

  // text auf leer setzen und hintergrundfarbe initial setzen
  fileField.setText( "" );
  // Gives the read-only path field the dialog's background instead of the usual editable-field
  // colour.
  fileField.setBackground( this.getBackground() );
  statusLabel.setText( "" );

  // TableColumnModel holen
  TableColumnModel tcMdl = invoiceTable.getColumnModel();

  // Renderer f\u00FCr Spalte 4 "Anzahl" erzeugen und setzen
  DefaultTableCellRenderer rechtsbuendigRenderer = new DefaultTableCellRenderer();
  // Columns 4 to 8 hold counts, amounts and rates, so they are right-aligned; each column gets its
  // own renderer instance.
  rechtsbuendigRenderer.setHorizontalAlignment( SwingConstants.RIGHT );
  tcMdl.getColumn( 4 ).setCellRenderer( rechtsbuendigRenderer );

  // Renderer f\u00FCr Spalte 5 "Betrag" erzeugen und setzen
  DefaultTableCellRenderer rechtsbuendigRenderer2 = new DefaultTableCellRenderer();
  rechtsbuendigRenderer2.setHorizontalAlignment( SwingConstants.RIGHT );
  tcMdl.getColumn( 5 ).setCellRenderer( rechtsbuendigRenderer2 );

  // Renderer f\u00FCr Spalte 6 "UStatz" erzeugen und setzen
  DefaultTableCellRenderer rechtsbuendigRenderer3 = new DefaultTableCellRenderer();
  rechtsbuendigRenderer3.setHorizontalAlignment( SwingConstants.RIGHT );
  tcMdl.getColumn( 6 ).setCellRenderer( rechtsbuendigRenderer3 );

  // Renderer f\u00FCr Spalte 7 "UST" erzeugen und setzen
  DefaultTableCellRenderer rechtsbuendigRenderer4 = new DefaultTableCellRenderer();
  rechtsbuendigRenderer4.setHorizontalAlignment( SwingConstants.RIGHT );
  tcMdl.getColumn( 7 ).setCellRenderer( rechtsbuendigRenderer4 );

  // Renderer f\u00FCr Spalte 8 "Summe" erzeugen und setzen
  DefaultTableCellRenderer rechtsbuendigRenderer5 = new DefaultTableCellRenderer();
  rechtsbuendigRenderer5.setHorizontalAlignment( SwingConstants.RIGHT );
  tcMdl.getColumn( 8 ).setCellRenderer( rechtsbuendigRenderer5 );
  // Sets back the same column model that was read above, after its renderers were changed.
  this.invoiceTable.setColumnModel( tcMdl );

 }

 /**
  * Empties the preview table and refreshes the cached tableModel; the cast succeeds only while the
  * table's model is a DefaultTableModel.
  */
 private void clearTable()
 {
  //alle Zeilen loeschen
  tableModel = (DefaultTableModel) invoiceTable.getModel();
  // Rows are removed from last to first so that the remaining indices stay valid after each
  // removal.
  for ( int i = tableModel.getRowCount() - 1; i >= 0; i-- )
  {
   tableModel.removeRow( i );
  }
 }

 // In dieser Methode werden die Komponenten initialisiert
 private void initComponents()
 {
  // Components are created before any of them is configured or placed in the layout below.
  instructionLabel = new JLabel();
  fileField = new JTextField();
  browseButton = new JButton();
  tableScrollPane = new JScrollPane();
  invoiceTable = new JTable();
  importButton = new JButton();
  cancelButton = new JButton();
  countCaptionLabel = new JLabel();
  countLabel = new JLabel();
  statusLabel = new JLabel();
  refreshButton = new JButton();
  setDefaultCloseOperation( DISPOSE_ON_CLOSE );
  setTitle( "Rechnungen importieren" );

  instructionLabel.setText( "Bitte w\u00e4hlen Sie die CSV-Datei zum Import von Rechnungen aus:" );

  fileField.setEditable( false );
  fileField.setText( "jTextField1" );

  browseButton.setText( "CSV-Datei..." );
  browseButton.addActionListener( new BrowseListener( this ) );

  // The data rows here are only sample content; the constructor clears them and loadFile fills
  // real rows, while the nine header names fix the column count used everywhere else.
  invoiceTable.setModel( new EditableTableModel( this, new Object[][]
                        {
                         {
                          "1001", "20.01.2013", "Max Mustermann", "Rosentahler Str. 125, 81333 M\u00fcnchen", "3", "120,44 \u20ac", "19 %", "34,55 \u20ac", "1.234,45 \u20ac"
                         },
                         {
                          null, null, null, null, null, null, null, null, null
                         },
                         {
                          null, null, null, null, null, null, null, null, null
                         },
                         {
                          null, null, null, null, null, null, null, null, null
                         }
                        }, new String[]
                        {
                         "Nummer", "Datum", "Kundenname", "Adresse", "Positionen", "Summe Netto", "USt-Satz", "USt", "Summe Brutto"
                        } ) );
  // With auto-resize off the preferred widths below are kept as set, and the scroll pane shows a
  // horizontal bar when the window is narrower.
  invoiceTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
  invoiceTable.setRowHeight( 20 );
  // Column reordering is disabled because renderers and header texts are applied by fixed column
  // index.
  invoiceTable.getTableHeader().setReorderingAllowed( false );
  tableScrollPane.setViewportView( invoiceTable );
  // The guard skips the width setup if the model has no columns; with the nine-column model above
  // it always runs.
  if ( invoiceTable.getColumnModel().getColumnCount() > 0 )
  {
   invoiceTable.getColumnModel().getColumn( 0 ).setPreferredWidth( 60 );
   invoiceTable.getColumnModel().getColumn( 1 ).setPreferredWidth( 80 );
   invoiceTable.getColumnModel().getColumn( 2 ).setPreferredWidth( 140 );
   invoiceTable.getColumnModel().getColumn( 3 ).setPreferredWidth( 300 );
   invoiceTable.getColumnModel().getColumn( 4 ).setPreferredWidth( 70 );
   invoiceTable.getColumnModel().getColumn( 5 ).setPreferredWidth( 100 );
   invoiceTable.getColumnModel().getColumn( 6 ).setPreferredWidth( 80 );
   invoiceTable.getColumnModel().getColumn( 7 ).setPreferredWidth( 100 );
   invoiceTable.getColumnModel().getColumn( 8 ).setPreferredWidth( 100 );
  }

  // Icons are loaded from the classpath root and from the 16_16 folder; they must be present in
  // the packaged resources.
  importButton.setIcon( new ImageIcon( getClass().getResource( "/import 24-24.png" ) ) );
  importButton.setText( "Rechnungen importieren" );
  // Disabled until loadFile finds at least one invoice.
  importButton.setEnabled( false );

  importButton.addActionListener( new TableImportListener( this ) );

  cancelButton.setIcon( new ImageIcon( getClass().getResource( "/cancel_24.png" ) ) );
  cancelButton.setText( "Abbrechen" );
  cancelButton.addActionListener( new TableCancelListener( this ) );

  countCaptionLabel.setText( "Anzahl:" );

  countLabel.setText( "0" );

  statusLabel.setFont( new java.awt.Font( "Tahoma", 1, 13 ) );
  statusLabel.setForeground( new java.awt.Color( 255, 0, 0 ) );
  statusLabel.setText( "jLabel20" );

  refreshButton.setIcon( new ImageIcon( getClass().getResource( "/16_16/Refresh-16.png" ) ) );
  refreshButton.setToolTipText( "Aktualisieren" );
  // Enabled by loadFile once a file has been chosen, so a refresh can only ever reread a file that
  // was already loaded.
  refreshButton.setEnabled( false );
  refreshButton.addActionListener( new RefreshListener( this ) );

  GroupLayout layout = new GroupLayout( getContentPane() );
  getContentPane().setLayout( layout );
  // The table scroll pane and the path field stretch with the window, while the gap before the
  // import button pushes both buttons to the right edge.
  layout.setHorizontalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup( layout.createParallelGroup( GroupLayout.Alignment.TRAILING ).addComponent( tableScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1091, Short.MAX_VALUE ).addGroup( GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addComponent( instructionLabel ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( fileField, GroupLayout.DEFAULT_SIZE, 559, Short.MAX_VALUE ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( browseButton ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( refreshButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE ) ).addGroup( layout.createSequentialGroup().addGap( 5, 5, 5 ).addComponent( countCaptionLabel ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addComponent( countLabel ).addGap( 18, 18, 18 ).addComponent( statusLabel ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).addComponent( importButton ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( cancelButton ) ) ).addContainerGap() ) );
  layout.setVerticalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( layout.createSequentialGroup().addContainerGap().addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( instructionLabel ).addComponent( fileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ).addComponent( refreshButton ).addComponent( browseButton ) ).addGap( 18, 18, 18 ).addComponent( tableScrollPane, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE ).addGap( 18, 18, 18 ).addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( importButton ).addComponent( cancelButton ).addComponent( countCaptionLabel ).addComponent( countLabel ).addComponent( statusLabel ) ).addContainerGap() ) );
  // Sizes the dialog to its preferred layout; the constructor's centring math relies on this width
  // and height.
  this.pack();
 }

 /**
  * Laden einer CSV Datei zum Import von Invoices
  * @param file die zu ladende Datei, bei null die zuletzt geladene
  */
 final void loadFile( File file )
 {
  // Every return path below ends the waiting state and restores the default cursor, so any new
  // early exit must do the same.
  mainFrame.startWaiting();
  this.setCursor( new java.awt.Cursor( java.awt.Cursor.WAIT_CURSOR ) );
 
  //übergebene Datei nutzen
  if ( file == null )
  {
   // A null argument comes from the refresh button and reuses the remembered file.
   file = lastFile;
  }
  // oder die Datei merken
  else
  {
   this.lastFile = file;
   // Remembering a file also enables refresh, which keeps lastFile non-null whenever
   // loadFile(null) can be reached.
   refreshButton.setEnabled( true );
  }

  String dateiName = Helpers.readFile( file );
  // Splitting on line feeds alone leaves a trailing carriage return on each line of a CRLF file,
  // which is why the cells are later stripped of \r and trimmed.
  String[] worte = dateiName.split( "\\n" );
  if ( worte.length == 0 )
  {
   statusLabel.setText( mainFrame.translateId( 436 ) );
   mainFrame.stopWaiting();
   this.setCursor( new java.awt.Cursor( java.awt.Cursor.DEFAULT_CURSOR ) );
   return;
  }

  // *** kopfzeile überprüfen **************************
  // Es darf keine Spalte leer sein
  String kopfzeile = worte[ 0 ];
  // Note that String.split drops trailing empty strings, so a header ending in a bare semicolon
  // already yields one field fewer.
  int spaltenanz = kopfzeile.split( ";" ).length;
  String kopfzeileLetzterSpaltenname = "";
  for ( int sp = 0; sp < spaltenanz; sp++ )
  {
   String spaltenName = kopfzeile.split( ";" )[ sp ];
   // wenn vor dem Ende auf Leer geprüft wird
   if ( spaltenName.trim().isEmpty() && sp != kopfzeile.split( ";" ).length - 1 )
   {
    // An empty column name anywhere but in the last position rejects the whole file; example:
    // header "nr;;name" fails at column 1.
    statusLabel.setText( mainFrame.translateId( 708 ) );
    mainFrame.stopWaiting();
    this.setCursor( new java.awt.Cursor( java.awt.Cursor.DEFAULT_CURSOR ) );
    return;
   }
   kopfzeileLetzterSpaltenname = spaltenName;
  }
  // mögliche leerspalte am Ende ignorieren
  if ( kopfzeileLetzterSpaltenname.trim().isEmpty() )
  {
   // Example: header "nr;name;\r" from a CRLF file splits into three fields, the last one blank
   // after trimming, so spaltenanz becomes 2.
   spaltenanz = kopfzeile.split( ";" ).length - 1;
  }
  else
  {
   spaltenanz = kopfzeile.split( ";" ).length;
  }

  // *** abspeichern ************************
  invoices = new ArrayList(); //List<RechnungDto>
  // rg is the invoice being filled and rpos the position of the current row; rg carries over to
  // following rows, rpos does not.
  RechnungDto rg = null;
  RechnungspositionDto rpos = null;
  // Data starts at index 1 because index 0 is the header line.
  for ( int zeilennr = 1; zeilennr < worte.length; zeilennr++ )
  {
   String zeile = worte[ zeilennr ];
   // Wenn nicht Echt leer
   if ( zeile.trim().isEmpty() )
  
   {
    // Lines that hold only whitespace, such as a final "\r", are skipped and do not end the
    // current invoice.
    continue;
   }
   // Bei ungültiger Spaltenanzahl die Zeile ignorieren
   String[] spalten = zeile.split( ";" );
   // Example: with spaltenanz 5, rows of up to 3 fields are skipped and a row of 4 fields is
   // accepted, its missing last cell treated as empty.
   if ( spalten.length < spaltenanz - 1 ) //mit -1 -> wenn letzte Spalte leer
  
   {
    continue;
   }
   // The loop runs over the header's columns, not the row's, so extra cells beyond the header are
   // ignored.
   for ( int spaltenNrInTabelle = 0; spaltenNrInTabelle < spaltenanz; spaltenNrInTabelle++ )
   {
    // The header name is split again for every cell and stripped of \r, so a last column such as
    // "summe\r" still matches.
    String spaltenName = kopfzeile.split( ";" )[ spaltenNrInTabelle ].replaceAll( "\r", "" );
    String s = "";
    // Cells missing at the end of a short row read as an empty string.
    if ( spaltenNrInTabelle < spalten.length )
    {
     s = spalten[ spaltenNrInTabelle ].replaceAll( "\r", "" );
    }
    String wert = s.trim();
    //bei Wert in erster Spalte neue Rechnung beginnen
    if ( spaltenNrInTabelle == 0 && !wert.trim().isEmpty() )
    {
     // A non-empty first column starts a new invoice, whatever that column is named; following
     // rows with an empty first column add further positions to the same invoice.
     rg = mainFrame.getMainFrame().getInvoiceTab().getOverview().newDtoWithNumber( "" );
     invoices.add( rg );
    }
    // Empty cells leave the invoice and position untouched, so defaults from newDtoWithNumber
    // remain.
    if ( wert.trim().isEmpty() )
    {
     continue;
    }
    // je nach Spaltenname zuweisung eintragen
    if ( matchesHeader( spaltenName, "rechnungsBezeichnung" ) )
    {
     // Names are compared whole and case-insensitively, so "rh" never matches "RHzeile0" and
     // "betragMwst" never matches "betragMwstSatz".
     rg.setRechnungsBezeichnung( wert );
    }
    else if ( matchesHeader( spaltenName, "rechnungsNummer" ) )
    {
     rg.setRechnungsNummer( wert );
    }
    else if ( matchesHeader( spaltenName, "rechnungsDatum" ) )
    {
     rg.setRechnungsDatum( wert );
    }
    else if ( matchesHeader( spaltenName, "rechnungsLeistungAb" ) )
    {
     rg.setRechnungsLeistungAb( wert );
    }
    else if ( matchesHeader( spaltenName, "rechnungsLeistungBis" ) )
    {
     rg.setRechnungsLeistungBis( wert );
    }
    else if ( matchesHeader( spaltenName, "rechnungsZahlungsstatus" ) )
    {
     rg.setRechnungsZahlungsstatus( wert );
    }
    else if ( matchesHeader( spaltenName, "rechnungsZahlenBis" ) )
    {
     rg.setRechnungsZahlenBis( wert );
    }
    else if ( matchesHeader( spaltenName, "rechnungsZahlvorschlag" ) )
    {
     rg.setRechnungsZahlvorschlag( wert );
    }
    else if ( matchesHeader( spaltenName, "rechnungsBezahltam" ) )
    {
     rg.setRechnungsBezahltam( wert );
    }
    else if ( matchesHeader( spaltenName, "logoName" ) )
    {
     rg.setLogoName( wert );
    }
    else if ( matchesHeader( spaltenName, "logoPfad" ) )
    {
     rg.setLogoPfad( wert );
    }
    else if ( matchesHeader( spaltenName, "rechnungsInternenotiz" ) )
    {
     rg.setRechnungsInternenotiz( wert );
    }
    else if ( matchesHeader( spaltenName, "rh" ) )
    {
     rg.setRh( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile0" ) )
    {
     rg.setRHzeile0( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile1" ) )
    {
     rg.setRHzeile1( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile2" ) )
    {
     rg.setRHzeile2( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile3" ) )
    {
     rg.setRHzeile3( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile4" ) )
    {
     rg.setRHzeile4( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile5" ) )
    {
     rg.setRHzeile5( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile6" ) )
    {
     rg.setRHzeile6( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile7" ) )
    {
     rg.setRHzeile7( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile8" ) )
    {
     rg.setRHzeile8( wert );
    }
    else if ( matchesHeader( spaltenName, "RHzeile9" ) )
    {
     rg.setRHzeile9( wert );
    }
    else if ( matchesHeader( spaltenName, "kundennummer" ) )
    {
     rg.setKundennummer( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenName1" ) )
    {
     rg.setKundenName1( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenName2" ) )
    {
     rg.setKundenName2( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenStrasse" ) )
    {
     rg.setKundenStrasse( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenPlz" ) )
    {
     rg.setKundenPlz( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenOrt" ) )
    {
     rg.setKundenOrt( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenLand" ) )
    {
     rg.setKundenLand( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenAnrede" ) )
    {
     rg.setKundenAnrede( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenAnsprechpartner" ) )
    {
     rg.setKundenAnsprechpartner( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenMail" ) )
    {
     rg.setKundenMail( wert );
    }
    else if ( matchesHeader( spaltenName, "kundenTelefon" ) )
    {
     rg.setKundenTelefon( wert );
    }
    else if ( matchesHeader( spaltenName, "vorlage" ) )
    {
     rg.setVorlage( wert );
    }
    else if ( matchesHeader( spaltenName, "vorlageText1" ) )
    {
     rg.setVorlageText1( wert );
    }
    else if ( matchesHeader( spaltenName, "vorlageText2" ) )
    {
     rg.setVorlageText2( wert );
    }
    else if ( matchesHeader( spaltenName, "betragNetto" ) )
    {
     // Amount columns go through TmBetrag's parser; the plain text columns are stored exactly as
     // trimmed.
     rg.setBetragNetto( TmBetrag.parseDbToTmbetrag_OhneException( wert ) );
    }
    else if ( matchesHeader( spaltenName, "betragMwstSatz" ) )
    {
     // Any value that Integer.parseInt rejects leaves the rate at 0; example: "19" gives 19, while
     // "19 %" or "19,0" give 0.
     int intval = 0;
     try
     {
      intval = Integer.parseInt( wert );
     }
     catch ( Exception e )
     {
     }
     rg.setBetragMwstSatz( intval ); //kein Betrag
    }
    else if ( matchesHeader( spaltenName, "betragMwst" ) )
    {
     rg.setBetragMwst( TmBetrag.parseDbToTmbetrag_OhneException( wert ) );
    }
    else if ( matchesHeader( spaltenName, "betragBrutto" ) )
    {
     rg.setBetragBrutto( TmBetrag.parseDbToTmbetrag_OhneException( wert ) );
    }
    else if ( matchesHeader( spaltenName, "zahlungsmethode" ) )
    {
     rg.setZahlungsmethode( wert );
    }
    else if ( matchesHeader( spaltenName, "zahlungsmethodeMitBankdaten" ) )
    {
     rg.setZahlungsmethodeMitBankdaten( wert );
    }
    else if ( matchesHeader( spaltenName, "bankdaten" ) )
    {
     rg.setBankdaten( wert );
    }
    else if ( matchesHeader( spaltenName, "bankdatenInhaber" ) )
    {
     rg.setBankdatenInhaber( wert );
    }
    else if ( matchesHeader( spaltenName, "bankdatenKonto" ) )
    {
     rg.setBankdatenKonto( wert );
    }
    else if ( matchesHeader( spaltenName, "bankdatenBlz" ) )
    {
     rg.setBankdatenBlz( wert );
    }
    else if ( matchesHeader( spaltenName, "bankdatenBank" ) )
    {
     rg.setBankdatenBank( wert );
    }
    else if ( matchesHeader( spaltenName, "verwendungszweck" ) )
    {
     rg.setVerwendungszweck( wert );
    }
    else if ( matchesHeader( spaltenName, "footer" ) )
    {
     rg.setFooter( wert );
    }
    else if ( matchesHeader( spaltenName, "footerColAnz" ) )
    {
     // The helper receives 4 as the value to use when the text does not parse.
     rg.setFooterColAnz( Helpers.parseIntOrDefault( wert, 4 ) );
    }
    else if ( matchesHeader( spaltenName, "footerCol1" ) )
    {
     rg.setFooterCol1( wert );
    }
    else if ( matchesHeader( spaltenName, "footerCol2" ) )
    {
     rg.setFooterCol2( wert );
    }
    else if ( matchesHeader( spaltenName, "footerCol3" ) )
    {
     rg.setFooterCol3( wert );
    }
    else if ( matchesHeader( spaltenName, "footerCol4" ) )
    {
     rg.setFooterCol4( wert );
    }
    //Rechnungspositionen
    else if ( matchesHeader( spaltenName, "name" ) ) // "name"
    {
     // The first position column seen in a row creates the position and attaches it to the current
     // invoice; later position columns of the same row fill that same object.
     if ( rpos == null ) //wenn nop keine Position zugwiesen
  
     {
      rpos = new RechnungspositionDto();
      rg.getRechnungsPositionen().add( rpos );
     }
     rpos.setName( wert );
    }
    else if ( matchesHeader( spaltenName, "preis" ) ) // "preis"
    {
     if ( rpos == null ) //wenn nop keine Position zugwiesen
  
     {
      rpos = new RechnungspositionDto();
      rg.getRechnungsPositionen().add( rpos );
     }
     rpos.setPreis( TmBetrag.parseDbToTmbetrag_OhneException( wert ) );
    }
    else if ( matchesHeader( spaltenName, "faktor" ) ) // "anzahl"
    {
     if ( rpos == null ) //wenn nop keine Position zugwiesen
  
     {
      rpos = new RechnungspositionDto();
      rg.getRechnungsPositionen().add( rpos );
     }
     rpos.setFaktor( TmBetrag.parseDbToTmbetrag_OhneException( wert ) );
    }
    else if ( matchesHeader( spaltenName, "summe" ) ) // "summe"
    {
     if ( rpos == null ) //wenn nop keine Position zugwiesen
  
     {
      rpos = new RechnungspositionDto();
      rg.getRechnungsPositionen().add( rpos );
     }
     rpos.setSumme( TmBetrag.parseDbToTmbetrag_OhneException( wert ) );
    }
   }
   // Resetting here gives every data row at most one new position, created only if it has a value
   // in a position column.
   rpos = null;
  }

  //daten zu allem nachladen
  for ( Iterator it = invoices.iterator(); it.hasNext(); )
  {
   RechnungDto invoice = (RechnungDto) it.next();
  
   // Customer data is looked up only when a customer number is given and the first name line is
   // empty.
   if ( !invoice.getKundennummer().isEmpty() && invoice.getKundenName1().isEmpty() )
   {
    KundeDto k = mainFrame.getDatabase().getAdresseService().findByKundennr( invoice.getKundennummer() );
    if ( k != null )
    {
     // A found customer overwrites all ten customer fields, including any other customer values
     // that were set from the file.
     invoice.setKundenName1( k.getEmpfaenger1() );
     invoice.setKundenName2( k.getEmpfaenger2() );
     invoice.setKundenStrasse( k.getStrasse() );
     invoice.setKundenPlz( k.getPlz() );
     invoice.setKundenOrt( k.getOrt() );
     invoice.setKundenLand( k.getLand() );
     invoice.setKundenAnrede( k.getKundenAnrede() );
     invoice.setKundenAnsprechpartner( k.getKundenAnsprechpartner() );
     invoice.setKundenTelefon( k.getKundenTelefon() );
     invoice.setKundenMail( k.getKundenMail() );
    }
   }
  }

  //daten in der Tabelle eintragen
  clearTable();
  // Runs after the lookup loop so that looked-up names and addresses appear in the preview.
  for ( Iterator it = invoices.iterator(); it.hasNext(); )
  {
   RechnungDto invoice = (RechnungDto) it.next();
  
   //ermitteln ob Gesamtbetrag bereits eingetragen ist
   if ( invoice.getBetragNetto().istGleich( new TmBetrag() ) && invoice.getBetragBrutto().istGleich( new TmBetrag() ) )
  
   {
    // Totals are derived only when both net and gross equal a zero TmBetrag, that is when the file
    // gave neither.
    TmBetrag gesamt = new TmBetrag();
    try
    {
     for ( Iterator it2 = invoice.getRechnungsPositionen().iterator(); it2.hasNext(); )
     {
      RechnungspositionDto epos = (RechnungspositionDto) it2.next();
     
      // Adds the summe of each position; a position without a summe column contributes whatever
      // value it holds by default.
      gesamt = gesamt.plus( epos.getSumme() );
     }

     //Werte zur rechnung anhand Rechnungspositionen berechnen
     if ( mainFrame.getSettings().getPreisenart().equals( "NETTO" ) )
     {
      // The settings decide whether the summed positions are treated as net or as gross before the
      // VAT rate is applied.
      RechnungStore.computeFromNetto( invoice, gesamt, invoice.getBetragMwstSatz() );
     }
     else
     {
      RechnungStore.computeFromBrutto( invoice, gesamt, invoice.getBetragMwstSatz() );
     }
     //bei chf echte 5Cent statt 1cent wie ueblich
     if ( mainFrame.getSettings().getWaehrung().equals( "CHF" ) )
     {
      // For Swiss francs the gross amount is rounded to 5 cents after the computation.
      invoice.getBetragBrutto().runden5Cent(); //im betrag wird selbst eigene gerundet zugewiesen
     }
    }
    catch ( Exception ex )
    {
     JOptionPane.showMessageDialog( this, mainFrame.translateId( 709 ) + " " + mainFrame.translateId( 703 ) + ": " + gesamt.toString() + " " + mainFrame.translateId( 300 ) + ": " + invoice.getBetragMwstSatz(),
                                  mainFrame.translateId( 29 ),
                                  JOptionPane.ERROR_MESSAGE );
     // This path ends the waiting state and resets the cursor before leaving the method.
     mainFrame.stopWaiting();
     this.setCursor( new java.awt.Cursor( java.awt.Cursor.DEFAULT_CURSOR ) );
     return;
    }
   }

   // Text cells get a leading space and numeric cells a trailing space as padding against the cell
   // edges.
   String[] cells = new String[ 9 ];
   if ( invoice.getRechnungsNummer().equals( "0" ) )
   {
    // A number "0" marks an invoice that receives a fresh number on import, so the preview leaves
    // the cell blank.
    cells[ 0 ] = " "; // unbekannte RENr.
  
   }
   else
   {
    cells[ 0 ] = " " + invoice.getRechnungsNummer();
   }
   cells[ 1 ] = " " + invoice.getRechnungsDatum();
   cells[ 2 ] = " " + invoice.getKundenName1();
   cells[ 3 ] = " " + invoice.getKundenStrasse() + ", " + invoice.getKundenPlz() + " " + invoice.getKundenOrt();
   // Shows the number of positions collected for the invoice.
   cells[ 4 ] = invoice.getRechnungsPositionen().size() + " ";
   cells[ 5 ] = invoice.getBetragNetto().toString() + " ";
   cells[ 6 ] = invoice.getBetragMwstSatz() + " ";
   cells[ 7 ] = invoice.getBetragMwst().toString() + " ";
   cells[ 8 ] = invoice.getBetragBrutto().toString() + " ";
   tableModel.addRow( cells );
  }
  // Import is only possible after a load that produced invoices, which keeps the invoices list
  // non-null whenever importButtonActionPerformed runs.
  if ( invoices.size() > 0 )
  {
   importButton.setEnabled( true );
  }
  else
  {
   importButton.setEnabled( false );
  }
  // The status line is cleared because a successful load replaces any earlier error text.
  countLabel.setText( invoices.size() + "" );
  statusLabel.setText( "" );
  mainFrame.stopWaiting();
  this.setCursor( new java.awt.Cursor( Cursor.DEFAULT_CURSOR ) );
 }

 // vergleicht Spaltennamen ohne umschliessende Anfuehrungszeichen und ohne Gross-/Kleinschreibung
 private static boolean matchesHeader( String spaltenName, String header )
 {
  // Strips at most one leading and one trailing double quote from each side, then compares
  // ignoring case; example: "\"RechnungsNummer\"" matches "rechnungsNummer".
  String unquotedName = spaltenName;
  String unquotedHeader = header;
  // Empty strings skip the quote checks and compare as empty.
  if ( unquotedName.length() > 0 )
  {
   if ( unquotedName.charAt( 0 ) == '"' )
   {
    unquotedName = unquotedName.substring( 1 );
   }
   if ( unquotedName.charAt( unquotedName.length() - 1 ) == '"' )
   {
    unquotedName = unquotedName.substring( 0, unquotedName.length() - 1 );
   }
  }
  if ( unquotedHeader.length() > 0 )
  {
   if ( unquotedHeader.charAt( 0 ) == '"' )
   {
    unquotedHeader = unquotedHeader.substring( 1 );
   }
   if ( unquotedHeader.charAt( unquotedHeader.length() - 1 ) == '"' )
   {
    unquotedHeader = unquotedHeader.substring( 0, unquotedHeader.length() - 1 );
   }
  }
  // The comparison is exact apart from case, so surrounding spaces in a header name prevent a
  // match.
  return unquotedName.equalsIgnoreCase( unquotedHeader );
 }

 // CSV-Datei auswaehlen, Verzeichnis merken und laden
 void browseButtonActionPerformed( ActionEvent evt )
 {
  // The chooser starts from the text in the path field, or from the saved import directory when
  // the field is still empty.
  String verzeichnis = fileField.getText();
  if ( verzeichnis.isEmpty() )
  {
   verzeichnis = mainFrame.getSettings().getVerzRechnungenImport();
  }
  // A null result means nothing was chosen and the dialog stays as it is.
  File file = InvoiceHtmlBuilder.chooseFile( mainFrame, 0, 0, verzeichnis, "", false, true, false );
  if ( file != null )
  {
   String pfad = file.toString();
   if ( file != null )
   {
    // The chosen path is written to the settings and saved at once, so the next dialog starts
    // there.
    mainFrame.getSettings().setVerzRechnungenImport( pfad );
    mainFrame.saveSettings();
   }
   fileField.setText( pfad );
   loadFile( file );
  }
 }

 // geladene Rechnungen uebernehmen, bereits vorhandene Rechnungsnummern auslassen
 void importButtonActionPerformed( ActionEvent evt )
 {
  // Collects one translated message per skipped invoice, each on its own line.
  String fehler = "";
  int importiert = 0;
  for ( Iterator it = invoices.iterator(); it.hasNext(); )
  {
   RechnungDto invoice = (RechnungDto) it.next();
   // Invoices without a number are reported and not imported.
   if ( invoice.getRechnungsNummer().isEmpty() )
   {
    fehler = fehler + "\n" + mainFrame.translateId( 710 );
    continue;
   }
   // "0" -> neue Rechnungsnummer vergeben
   if ( invoice.getRechnungsNummer().equals( "0" ) )
   {
    // The fresh number is written into the invoice object itself, so it stays assigned if import
    // is clicked again.
    invoice.setRechnungsNummer( mainFrame.getDatabase().nextRechnungsNummer() );
   }
   boolean vorhanden = false;
   // Each invoice is compared against every stored invoice by number, a linear scan per imported
   // entry.
   for ( Iterator it2 = mainFrame.getDatabase().getRechnungService().getRechnungen().iterator(); it2.hasNext(); )
   {
    RechnungDto bestehend = (RechnungDto) it2.next();
    // An invoice object that was already inserted on an earlier click is found here too and is
    // skipped as a duplicate.
    if ( bestehend.getRechnungsNummer().equals( invoice.getRechnungsNummer() ) )
    {
     fehler = fehler + "\n" + mainFrame.translateId( 711 );
     vorhanden = true;
     break;
    }
   }
   // Only invoices whose number is not yet stored are added.
   if ( !vorhanden )
   {
    importiert++;
    mainFrame.getDatabase().getRechnungService().add( invoice );
   }
  }
  // The overview table is refreshed even if nothing was added.
  mainFrame.getMainFrame().getInvoiceTab().getOverview().refreshTable();
  // When every invoice was added the dialog is hidden; otherwise it stays open and reports
  // added/total, for example "3/5", followed by the collected messages.
  if ( importiert == invoices.size() )
  {
   JOptionPane.showMessageDialog( this, mainFrame.translateId( 712 ), mainFrame.translateId( 3 ), JOptionPane.INFORMATION_MESSAGE );
   this.setVisible( false );
   return;
  }
  JOptionPane.showMessageDialog( this, importiert + "/" + invoices.size() + " " + mainFrame.translateId( 713 ) + "\n\n" + mainFrame.translateId( 624 ) + ":" + fehler,
                               mainFrame.translateId( 3 ),
                               JOptionPane.ERROR_MESSAGE );
 }

 void cancelButtonActionPerformed( ActionEvent evt )
 {
  // Cancel only hides the dialog; disposal on close applies to closing the window itself.
  this.setVisible( false );
 }

 // zuletzt geladene Datei erneut laden
 void refreshButtonActionPerformed( ActionEvent evt )
 {
  // Rereads the remembered file, so changes made to it on disk since the last load appear in the
  // preview.
  loadFile( null );
 }

 private JLabel instructionLabel;
 /**
  * Package-visible, unlike the other components, and holds the full path of the chosen file after
  * browsing.
  */
 JTextField fileField;
 private JButton browseButton;
 private JScrollPane tableScrollPane;
 private JTable invoiceTable;
 private JButton importButton;
 private JButton cancelButton;
 private JLabel countCaptionLabel;
 private JLabel countLabel;
 private JLabel statusLabel;
 private JButton refreshButton;
}
