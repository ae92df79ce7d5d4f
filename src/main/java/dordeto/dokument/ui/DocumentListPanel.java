/*
 * Shows the stored documents in a filterable, sortable table and opens document tabs from it. The
 * constructor first builds the Swing form and fills the type and status filter boxes. It then
 * installs the table model, translates the texts and sets up the columns, and sets flag d last so
 * that combo and filter handling starts to act. Table clicks, Enter and the toolbar buttons lead
 * to static handlers that take the panel as an argument and call back into openSelected,
 * createDocument, deletion through the document DAO or the copy dialog. Filter choices are written
 * into the model's FilterState and show up on refreshData. sortByColumn stores the sort key and
 * direction in the controller settings, re-sorts through the DAO, then reloads the table structure
 * and data.
 */
package dordeto.dokument.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.DokumentDto;
import dordeto.dto.DokumentStatusDto;
import dordeto.dto.DokumentTypDto;
import dordeto.dto.DokumentenvorlageDto;
import dordeto.dto.FooterDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui2.InvoiceTemplateDialog;
import dordeto.ui2.InvoiceStatusTableRenderer;
import dordeto.util.ObjektStore;

/**
 * Panel holding the document table, its toolbar and its filters. The static handlers further down
 * operate on an instance passed to them and read its package-private fields a, b, c, table and the
 * combo boxes directly.
 */
public class DocumentListPanel extends javax.swing.JPanel {

    /**
     * Owning tab panel, used to open document tabs and to close them after deletion.
     */
    DokumentTabsPanel a;
    /**
     * Controller supplying translations by id, settings, database services and the waiting
     * indicator.
     */
    Controller b;
    /**
     * Table model whose row indices are passed to getDokumentAt and whose FilterState holds the
     * active search, type and status filter.
     */
    DokumentTableModel c;
    boolean d = false;//will be set to true when gui is ready ="constructor was executed"
    /**
     * Sort entry of the settings popup, kept as a field after construction.
     */
    private JMenuItem sortMenuItem;

    /**
     * Creates new form DocumentListPanel
     *
     * @param parent
     * @param context
     */
    public DocumentListPanel(DokumentTabsPanel parent, Controller context) {
        // The form must exist before any step below, since each one configures its components.
        // Listeners are attached in initComponents while a and b are still null, and the combo
        // handlers check d before they act.
        initComponents();
        a = parent;
        b = context;

        //fill filter combo boxes
        fillComboBoxes();

        // The export and PDF buttons are built by the form but hidden; their listeners stay
        // attached.
        exportButton.setVisible(false);
        this.pdfButton.setVisible(false);
        //ceate table model
        c = new DokumentTableModel(context);
        table.setModel(c);

        //language support
        this.createButton.setText(b.translateId(522));
        this.createButton.setToolTipText(b.translateId(525));
        this.viewButton.setToolTipText(b.translateId(161));
        this.deleteButton.setToolTipText(b.translateId(7));
        this.copyButton.setToolTipText(b.translateId(521));
        this.exportButton.setToolTipText(b.translateId(163));
        this.pdfButton.setToolTipText(b.translateId(523));
        this.settingsButton.setToolTipText(b.translateId(174));
        //language support
        filterLabel.setText(b.translateId(165) + ":");
        typeLabel.setText(b.translateId(339) + ":");
        statusLabel.setText(b.translateId(3) + ":");
        countLabel.setText(b.translateId(173) + ":");

        ObjektStore.styleTable(context, table);
        applyColumnWidths();

        TextFieldLimiter.install(b, filterField);

        //create a context menu
        table.getTableHeader().addMouseListener(new HeaderSortMouseListener(this));
        // The popup holds one item, the sort entry, and is handed to a mouse listener on the
        // settings button, which has no action listener of its own.
        JPopupMenu popupMenu = new JPopupMenu();

        sortMenuItem = new JMenuItem(new OpenDialogAction(this, b.translateId(231)));
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // fails, so the file must be bundled.
        Icon repeatIcon = new ImageIcon(getClass().getResource("/sort24.png"));
        sortMenuItem.setIcon(repeatIcon);

        popupMenu.add(sortMenuItem);
        popupMenu.setAlignmentX(0.0F);
        settingsButton.addMouseListener(new PopupMenuMouseListener(this, popupMenu));

        // Initial row count. refreshData keeps this label current from then on.
        countTitleLabel.setText(c.getRowCount() + "");
        //add listener to handle filter keypresses
        filterField.getDocument().addDocumentListener(new DocumentChangeListener(this));
        // Setting d last opens the guards in applyFilter and in the status and type combo
        // handlers.
        d = true;
    }

    /**
     * Sets the preferred widths of the ten model columns scaled by the settings scale, installs
     * the status renderer on column 0 and right-aligns columns 7 to 9. The model must have at
     * least ten columns or getColumn throws. Example: scale 1.5 gives column 0 Math.round(33.0) =
     * 33 pixels and column 6 825 pixels. This must run again after each structure change, because
     * the JTable then rebuilds its columns and loses these settings.
     */
    private void applyColumnWidths() {

        double s = b.getSettings().getScale().toDouble();
        //set column style       
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth((int) Math.round(s * 22d));
        columnModel.getColumn(1).setPreferredWidth((int) Math.round(s * 90d));
        columnModel.getColumn(2).setPreferredWidth((int) Math.round(s * 160d));
        columnModel.getColumn(3).setPreferredWidth((int) Math.round(s * 120d));
        columnModel.getColumn(4).setPreferredWidth((int) Math.round(s * 100d));
        columnModel.getColumn(5).setPreferredWidth((int) Math.round(s * 100d));
        columnModel.getColumn(6).setPreferredWidth((int) Math.round(s * 550d));
        columnModel.getColumn(7).setPreferredWidth((int) Math.round(s * 75d));
        columnModel.getColumn(8).setPreferredWidth((int) Math.round(s * 75d));
        columnModel.getColumn(9).setPreferredWidth((int) Math.round(s * 75d));
        //1st symbol column
        columnModel.getColumn(0).setCellRenderer(new InvoiceStatusTableRenderer(b));
        ObjektStore.rightAlignColumn(table, 7);
        ObjektStore.rightAlignColumn(table, 8);
        ObjektStore.rightAlignColumn(table, 9);
        // With auto-resize off the preferred widths are kept as set, and the scroll pane scrolls
        // horizontally when their sum exceeds the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        table.setColumnModel(columnModel);
    }

    /**
     * trigger refresh of data
     */
    public final void refreshData() {
        // The table re-queries the model for all rows, and the count label is updated afterward so
        // it shows the row count the model now reports.
        c.fireTableDataChanged();
        countTitleLabel.setText(c.getRowCount() + "");
    }

    public final void reloadStructure() {

        // A structure change makes the JTable rebuild its columns from the model and drop their
        // widths and renderers, so applyColumnWidths must follow it.
        c.fireTableStructureChanged();
        applyColumnWidths();
    }

    public final void createDocument() {
        // A blank document gets default values and opens in a tab in "new" mode; nothing is stored
        // in the database here.
        DokumentDto doc = new DokumentDto();
        fillNewDocument(doc);
        a.openDokumentTab("new", doc);
    }

    /**
     * fill a new document with default values
     */
    private void fillNewDocument(DokumentDto doc) {

        //pick last selected type
        String dokumentType = b.getSettings().getLastDokumentenTyp();
        // Falls back to the letter type when no type is remembered. The settings value must not be
        // null, since isEmpty is called on it.
        if (dokumentType.isEmpty()) {
            dokumentType = InvoiceHtmlBuilder.letterTypeName;
        }

        doc.setDocArt(dokumentType);
        //pick default values for document type 
        DokumentTypDto cd = b.getDatabase().getRechnungTextService().findByBezeichnung(dokumentType);
        //pick document type
        RechnungsbezeichnungDto cb = null;
        // Picks the entry whose name equals the type's configured kind and stops there. Until a
        // match is found, each standard entry seen is remembered, so without a match the last
        // standard entry wins. Example: entries A (standard), B, C (standard) with kind B give B;
        // with kind D, or with cd null, they give C.
        List<RechnungsbezeichnungDto> typen = b.getDatabase().getKundeService().getEntries();
        for (RechnungsbezeichnungDto t : typen) {
            //filter using last selected type for this document, then the standard type
            if (cd != null) {
                if (t.getBezeichnung().equals(cd.getRechnungsart())) {
                    cb = t;
                    break;
                }
            }
            if (t.isStandard()) {
                cb = t;
            }
        }
        // If nothing matches and no entry is standard, the document's kind stays unset.
        if (cb != null) {
            doc.setRechnungsart(cb.getBezeichnung());
        }
        //pick first status
        String firstStatus = "";
        // Without a type record the status starts empty.
        if (cd != null) {
            firstStatus = cd.getStatiInitial();
        }
        doc.setStatus(firstStatus);
        //make unique doc number
        doc.setDocNummer(b.getDatabase().nextDokumentNr());

        //append date
        doc.setDatum(InvoiceHtmlBuilder.getTodayString());
        // The subject joins type and number with a space, e.g. type "X" and number 17 give "X 17",
        // so it must come after both are set.
        String betreff = doc.getDocArt() + " " + doc.getDocNummer();
        doc.setBetreff(betreff);

        //logo
        doc.setLogoName(b.getDatabase().getArtikelService().findDefault().getName());
        doc.setLogoPfad(b.getDatabase().getArtikelService().findDefault().getPfadDatabox());

        //Set rh
        MeineAdresseDto mh = b.getDatabase().getSettingsService().getDefaultAdresse();
        doc.setRh(mh.getAdressName());
        doc.setRHzeile0(mh.getZeile0());
        doc.setRHzeile1(mh.getZeile1());
        doc.setRHzeile2(mh.getZeile2());
        doc.setRHzeile3(mh.getZeile3());
        doc.setRHzeile4(mh.getZeile4());
        doc.setRHzeile5(mh.getZeile5());
        doc.setRHzeile6(mh.getZeile6());
        doc.setRHzeile7(mh.getZeile7());
        doc.setRHzeile8(mh.getZeile8());
        doc.setRHzeile9(mh.getZeile9());
        //default kd
        doc.setKundennummer("");        
        // Customer fields start empty except the country, which takes the current country's name.
        doc.setKundenName1("");
        doc.setKundenName2("");
        doc.setKundenStrasse("");
        doc.setKundenPlz("");
        doc.setKundenOrt("");
        doc.setKundenLand(b.getDatabase().getLandDao().getCurrentCountry().getName());
        doc.setKundenAnrede("");
        doc.setKundenAnsprechpartner("");
        doc.setKundenMail("");
        doc.setKundenTelefon("");

        //vorlage text
        String vorlageInitial = null;
        if (cd != null) {
            vorlageInitial = cd.getVorlageInitial();
        }
        // findByName is called even when no type record gave a name. A null result leaves the
        // template name and both texts as empty strings.
        DokumentenvorlageDto v = b.getDatabase().getSummenService().findByName(vorlageInitial);
        if (v != null) {
            doc.setVorlage(v.getName());
            doc.setVorlageText1(v.getText1());
            doc.setVorlageText2(v.getText2());
        } else {
            doc.setVorlage("");
            doc.setVorlageText1("");
            doc.setVorlageText2("");
        }

        //mwst
        TmBetrag mwst = new TmBetrag(19L);
        // The rate from the settings replaces the constructed default. If reading or converting it
        // throws, the default is kept silently.
        try {
            mwst = TmBetrag.getDbToTmbetrag(b.getSettings().getUstSatz());
        } catch (Exception ex) {
        }
        doc.setBetragMwstSatz(mwst);

        //footer
        FooterDto footer = b.getDatabase().getZahlungService().findDefaultFooter();
        // Name and four columns of the default footer are copied; the lookup result is used
        // without a null check.
        doc.setFooter(footer.getName());
        doc.setFooterCol1(footer.getCol1());
        doc.setFooterCol2(footer.getCol2());
        doc.setFooterCol3(footer.getCol3());
        doc.setFooterCol4(footer.getCol4());
    }

    /**
     * open a tab for each selected invoice
     */
    final void openSelected() {
        // The waiting state and wait cursor are set before any tab opens and reset on both exit
        // paths, including the early return on failure.
        b.startWaiting();
        Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
        table.setCursor(hourglassCursor);

        int selection[] = table.getSelectedRows();
        // One "view" tab per selected row, in the ascending order in which JTable reports its
        // selection.
        for (int i = 0; i < selection.length; i++) {
            int row = selection[i];
            DokumentDto doc = null;
            try {
                doc = c.getDokumentAt(row);
            } catch (Exception ex) {
                // Tabs already opened for earlier rows stay open. The waiting state and cursor are
                // reset before the error dialog appears.
                b.stopWaiting();
                Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
                table.setCursor(normalCursor);
                Logger.getLogger(DocumentListPanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, b.translateId(526), b.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }
            a.openDokumentTab("view", doc);
        }
        b.stopWaiting();
        Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        table.setCursor(normalCursor);
    }

    /**
     * open a tab for the given new document
     *
     * @param newDoc
     */
    public final void openNew(DokumentDto newDoc) {
        // The waiting state spans only the tab creation; unlike openSelected, the cursor is left
        // as it is.
        b.startWaiting();
        a.openDokumentTab("new", newDoc);
        b.stopWaiting();
    }

    private void fillComboBoxes() {

        //remove all items from typeComboBox
        typeComboBox.removeAllItems();
        // The first item in both boxes is the translated all-entries label, id 166.
        // typeComboBoxActionPerformed compares against the same id to detect it.
        String first = b.translateId(166);
        typeComboBox.addItem(first);
        List<DokumentTypDto> alleTypen = b.getDatabase().getRechnungTextService().getTypList();
        for (DokumentTypDto ie : alleTypen) {
            typeComboBox.addItem(ie.getBezeichnung());
        }
        //remove all items from statusComboBox
        statusComboBox.removeAllItems();
        // The status box starts with only that label and gets real stati once a type is chosen.
        statusComboBox.addItem(first);
    }

    /**
     * Pass the values of the filter fields to the filter of the table model
     */
    final void applyFilter() {

        // Only writes the search text and the selected type and status into the model's filter;
        // nothing is redrawn here, so callers follow with refreshData. Either box can have no
        // selection while it is refilled, so both are checked for null.
        if (this.typeComboBox.getSelectedItem() != null && this.statusComboBox.getSelectedItem() != null && this.d) {
            //set filter only after constructor was executed
            String selectedType = this.typeComboBox.getSelectedItem().toString();
            String selectedStatus = this.statusComboBox.getSelectedItem().toString();

            FilterState f = this.c.getFilter();
            f.setSearchText(this.filterField.getText());
            f.setDocArtFilter(selectedType);
            f.setStatusFilter(selectedStatus);
        }
    }

    public final JTable getTable() {
        return this.table;
    }

    /**
     * sort by the clicked header column; clicking the current sort column
     * again reverses the order
     */
    static void sortByColumn(DocumentListPanel panel, int column) {
        panel.b.startWaiting();
        // Header columns map to stored sort keys: 1 to 3, 2 to 0, 3 to 2, 4 to 1, 5 to 4, 6 to 5.
        // Clicking the column whose key is already active flips the reverse flag, while any other
        // mapped column sets its own key and keeps the direction. Example: with key 0 active, a
        // click on column 4 gives key 1 with the old direction, and a second click on 4 flips it.
        // Other columns change no setting but still re-sort and reload.
        int sortierung4 = panel.b.getSettings().getSortierung4();
        boolean sortierung4r = panel.b.getSettings().isSortierung4r();
        if (column == 2) {
            if (sortierung4 == 0) {
                panel.b.getSettings().setSortierung4r(!sortierung4r);
            } else {
                panel.b.getSettings().setSortierung4(0);
            }
            panel.b.saveSettings();
        } else if (column == 4) {
            if (sortierung4 == 1) {
                panel.b.getSettings().setSortierung4r(!sortierung4r);
            } else {
                panel.b.getSettings().setSortierung4(1);
            }
            panel.b.saveSettings();
        } else if (column == 3) {
            if (sortierung4 == 2) {
                panel.b.getSettings().setSortierung4r(!sortierung4r);
            } else {
                panel.b.getSettings().setSortierung4(2);
            }
            panel.b.saveSettings();
        } else if (column == 1) {
            if (sortierung4 == 3) {
                panel.b.getSettings().setSortierung4r(!sortierung4r);
            } else {
                panel.b.getSettings().setSortierung4(3);
            }
            panel.b.saveSettings();
        } else if (column == 5) {
            if (sortierung4 == 4) {
                panel.b.getSettings().setSortierung4r(!sortierung4r);
            } else {
                panel.b.getSettings().setSortierung4(4);
            }
            panel.b.saveSettings();
        } else if (column == 6) {
            if (sortierung4 == 5) {
                panel.b.getSettings().setSortierung4r(!sortierung4r);
            } else {
                panel.b.getSettings().setSortierung4(5);
            }
            panel.b.saveSettings();
        }
        // The DAO re-sorts the documents. reloadStructure then reapplies the column setup and
        // refreshData redraws the rows and the count, and stopWaiting ends the waiting state begun
        // above.
        panel.b.getDatabase().getDokumentDao().sortDokumente();
        panel.reloadStructure();
        panel.refreshData();
        panel.b.stopWaiting();
    }

    /**
     * show a hand cursor over the symbol column
     */
    static void tableMouseMoved(DocumentListPanel panel, MouseEvent evt) {
        // Column 0 holds the status symbol, which opens documents on click, so it gets a hand
        // cursor. Outside any column, columnAtPoint gives -1 and the default cursor is set.
        if (panel.table.columnAtPoint(evt.getPoint()) == 0) {
            panel.table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            return;
        }
        panel.table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    static void tableMouseClicked(DocumentListPanel panel, MouseEvent evt) {
        // A double click anywhere opens the selected rows, and a click in column 0 does too.
        if (evt.getClickCount() == 2) {
            panel.openSelected();
        }
        if (panel.table.columnAtPoint(evt.getPoint()) == 0) {
            panel.openSelected();
        }
    }

    static void tableKeyPressed(DocumentListPanel panel, KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            panel.openSelected();
        }
    }

    static void createButtonActionPerformed(DocumentListPanel panel, ActionEvent evt) {
        panel.createDocument();
    }

    static void viewButtonActionPerformed(DocumentListPanel panel, ActionEvent evt) {
        panel.openSelected();
    }

    /**
     * delete the selected documents after confirmation
     */
    static void deleteButtonActionPerformed(DocumentListPanel panel, ActionEvent evt) {
        // With nothing selected, only an error is shown.
        int[] selection = panel.table.getSelectedRows();
        if (selection.length == 0) {
            JOptionPane.showMessageDialog(panel, panel.b.translateId(532), panel.b.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        DokumentDto doc = null;
        String docList = "";
        // The first pass only builds the confirmation text, one line per document with its type
        // and number.
        for (int i = 0; i < selection.length; i++) {
            int row = selection[i];
            try {
                doc = panel.c.getDokumentAt(row);
            } catch (Exception ex) {
                Logger.getLogger(DocumentListPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            docList = docList + "\n" + doc.getDocArt() + " " + doc.getDocNummer();
        }
        int answer = JOptionPane.showConfirmDialog(null, panel.b.translateId(531) + "\n" + docList, panel.b.translateId(60), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            // Deletes from the highest selected row down, so if the model drops a row as soon as
            // it is deleted, the rows still to be handled all lie below it and keep their indices.
            // Open tabs of each deleted document are closed as well. A failed lookup stops the
            // loop with an error, and the deletions already made stay in place.
            for (int i = selection.length - 1; i >= 0; i--) {
                int row = selection[i];
                DokumentDto toDelete;
                try {
                    toDelete = panel.c.getDokumentAt(row);
                } catch (Exception ex) {
                    Logger.getLogger(DocumentListPanel.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(panel, panel.b.translateId(530), panel.b.translateId(29), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                panel.b.getDatabase().getDokumentDao().deleteInDb(toDelete);
                panel.a.closeTabsFor(toDelete);
            }
            // One refresh after all deletions updates the table and the count.
            panel.refreshData();
        }
    }

    static void statusComboBoxActionPerformed(DocumentListPanel panel, ActionEvent evt) {
        // Ignored until construction is done. After that, a new status choice is written into the
        // filter and the table is redrawn.
        if (panel.d) {
            panel.applyFilter();
            panel.refreshData();
        }
    }

    /**
     * refill the status filter with the stati of the selected document type
     */
    static void typeComboBoxActionPerformed(DocumentListPanel panel, ActionEvent evt) {
        // Rebuilds the status box for the chosen type. With the all-entries label every known
        // status is listed; otherwise only those the type record accepts through hasStatus are
        // listed. If the type has no record and is not that label, the status box is left as it
        // was. The refill makes the all label the selected status. This method only refreshes and
        // does not call applyFilter itself.
        if (panel.typeComboBox.getSelectedItem() != null && panel.d) {
            if (panel.typeComboBox.getSelectedItem() != null && panel.d) {
                String selectedType = panel.typeComboBox.getSelectedItem().toString();
                DokumentTypDto typ = panel.b.getDatabase().getRechnungTextService().findByBezeichnung(selectedType);
                if (typ != null || selectedType.equals(panel.b.translateId(166))) {
                    panel.statusComboBox.removeAllItems();
                    panel.statusComboBox.addItem(panel.b.translateId(166));
                    for (DokumentStatusDto status : panel.b.getDatabase().getDokumentListService().getStatusList()) {
                        // With the all label selected, the first test is false and && stops before
                        // typ is read, so a null typ is never dereferenced in that case.
                        if (!selectedType.equals(panel.b.translateId(166)) && !typ.hasStatus(status.getStatus())) {
                            continue;
                        }
                        panel.statusComboBox.addItem(status.getStatus());
                    }
                }
            }
            panel.refreshData();
            return;
        }
    }

    /**
     * create a new document from the first selected document, adding the
     * positions of all further selected documents
     */
    static void copyButtonActionPerformed(DocumentListPanel panel, ActionEvent evt) {
        int[] selection = panel.table.getSelectedRows();
        if (selection.length > 0) {
            // The first selected row is the base document, and the positions of every further
            // selected row are collected in selection order. Example: rows 2, 5 and 7 give row 2
            // as the base plus the positions of rows 5 and 7; a single selection passes an empty
            // list.
            int row = selection[0];
            try {
                DokumentDto doc = panel.c.getDokumentAt(row);
                List positionen = new ArrayList<>();
                for (int i = 1; i < selection.length; i++) {
                    DokumentDto other = panel.c.getDokumentAt(selection[i]);
                    for (RechnungspositionDto pos : other.getRechnungsPositionen()) {
                        // The results of pos.clone() are collected, not the position objects of
                        // the source documents.
                        positionen.add(pos.clone());
                    }
                }
                InvoiceTemplateDialog dialog = new InvoiceTemplateDialog(panel.b, doc, positionen);
                dialog.setVisible(true);
            } catch (Exception ex) {
                Logger.getLogger(DocumentListPanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(panel, panel.b.translateId(530), panel.b.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else {
            Logger.getLogger(DocumentListPanel.class.getName()).log(Level.SEVERE, null, "");
            JOptionPane.showMessageDialog(panel, panel.b.translateId(407), panel.b.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        createButton = new javax.swing.JButton();
        viewButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        statusLabel = new javax.swing.JLabel();
        statusComboBox = new javax.swing.JComboBox<>();
        countLabel = new javax.swing.JLabel();
        countTitleLabel = new javax.swing.JLabel();
        typeLabel = new javax.swing.JLabel();
        typeComboBox = new javax.swing.JComboBox<>();
        copyButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        settingsButton = new javax.swing.JButton();

        // Placeholder model with one column; the constructor replaces it with DokumentTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "RechnungsID"
                }
        ));
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        table.setRowHeight(20);
        // Multi-row selection lets open, delete and copy act on several documents at once.
        table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // A fixed column order keeps the view column indices from columnAtPoint and sortByColumn
        // equal to the model's.
        table.getTableHeader().setReorderingAllowed(false);
        // Mouse motion, mouse and key listeners are registered here, before the constructor
        // assigns a and b.
        table.addMouseMotionListener(new MouseMoveListener(this));
        table.addMouseListener(new MousePressListener(this));
        table.addKeyListener(new KeyPressListener(this));
        scrollPane.setViewportView(table);

        createButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/vorsteuer_24.png"))); // NOI18N
        createButton.setText("Dokument erstellen");
        createButton.setToolTipText("Neues Dokument erstellen");
        createButton.addActionListener(new FilterActionListener2(this));

        viewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N
        viewButton.setToolTipText("Anzeigen");
        viewButton.addActionListener(new FilterActionListenerTwo(this));

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setToolTipText("L\u00f6schen");
        deleteButton.addActionListener(new FilterActionListenerThree(this));

        filterLabel.setText("Filterbegriff:");
        filterLabel.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        statusLabel.setText("Status:");

        statusComboBox.setMaximumRowCount(24);
        // The fixed "Alle" entry is replaced with the translated label by fillComboBoxes.
        statusComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Alle"}));
        statusComboBox.addActionListener(new FilterActionListenerFour(this));

        // Placeholder text, replaced by the row count in the constructor.
        countTitleLabel.setText("jLabel5");

        countLabel.setText("Anzahl:");

        typeLabel.setText("Dokumentenart:");

        typeComboBox.setMaximumRowCount(24);
        typeComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Alle"}));
        typeComboBox.addActionListener(new ExportActionListener2(this));

        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        copyButton.setToolTipText("Neues Dokument");
        copyButton.addActionListener(new PrintActionListener2(this));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.addActionListener(new NoOpPanelActionListener(this));

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new NoOpPanelActionListenerTwo(this));

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/einst24.png"))); // NOI18N
        // No action listener here; the constructor attaches a mouse listener that is given the
        // sort popup.
        settingsButton.setToolTipText("Tabelleneinstellungen");

        // The toolbar row sits above the table. Horizontally only the scroll pane grows with the
        // panel, and a flexible gap pushes the count and the settings button to the right edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1428, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(createButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(viewButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(copyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(filterLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(typeLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(typeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(statusLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(statusComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 192, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(countLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(countTitleLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Vertically the toolbar row keeps its preferred height, and the scroll pane takes the
        // rest from a default height of 478 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(createButton)
                                                .addComponent(countTitleLabel)
                                                .addComponent(countLabel)
                                                .addComponent(viewButton)
                                                .addComponent(filterLabel)
                                                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(typeLabel)
                                                .addComponent(typeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(statusLabel)
                                                .addComponent(statusComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addComponent(deleteButton)
                                        .addComponent(copyButton)
                                        .addComponent(exportButton)
                                        .addComponent(pdfButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton copyButton;
    private javax.swing.JButton createButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel countTitleLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Package-private, unlike most form fields, as are table and typeComboBox, so other classes in
     * the package can reach them.
     */
    javax.swing.JComboBox statusComboBox;
    private javax.swing.JLabel statusLabel;
    javax.swing.JTable table;
    javax.swing.JComboBox typeComboBox;
    private javax.swing.JLabel typeLabel;
    private javax.swing.JButton viewButton;
    // End of variables declaration//GEN-END:variables
}
