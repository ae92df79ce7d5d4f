/*
 * Shows expenses in a table backed by ExpenseTableModel, with toolbar actions to add, view, copy,
 * delete, import and CSV-export them and filters for category, search text and date. The
 * constructor lays out the widgets, then initFilters installs the real model and category list,
 * resizeColumns sizes columns 0 to 12, and refresh loads the filtered rows; initialized is set
 * last. Filter edits reach applyFilter through onAction(1) or the category combo. Sorting is kept
 * in the settings as a key and reverse flag, applied by the data service, then followed by a table
 * rebuild.
 */
package dordeto.dataimport;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.ModuleDialog;
import dordeto.dto.AusgabeDto;
import dordeto.dto.AusgabenKontoDto;
import dordeto.dto.StvaDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui.InvoiceHelper;
import dordeto.util.ObjektStore;

public class AusgabenPanel extends JPanel implements Refreshable {

    Controller app;
    /**
     * Replaces the two-column placeholder model in initFilters; from then on every filter, row
     * lookup, row count and CSV export goes through this model.
     */
    ExpenseTableModel tableModel;
    /**
     * Static, so all panels share one value; initFilters overwrites it with translation 155 each
     * time a panel is built.
     */
    public static String title;
    private JMenuItem sortMenuItem;
    /**
     * Becomes true only as the constructor's last step; isReady reports it and
     * categoryComboActionPerformed ignores combo events while it is still false.
     */
    boolean initialized = false;
    private JButton addButton;
    private JButton exportButton;
    private JButton viewButton;
    private JButton deleteButton;
    private JButton importButton;
    private JButton settingsButton;
    JButton copyButton;
    /**
     * After initFilters it holds two fixed translated entries first, then one "id name" string per
     * expense account.
     */
    private JComboBox categoryCombo;
    private JLabel searchLabel;
    private JLabel countLabel;
    private JLabel rowCountLabel;
    private JLabel categoryLabel;
    private JLabel filterLabel;
    private JLabel dateLabel;
    private JPanel toolBar;
    private JScrollPane tableScroll;
    JTable table;
    private JTextField filterField;
    private JTextField dateField;

    /**
     * Creates new form AusgabenPanel
     *
     * @param app
     */
    public AusgabenPanel(Controller app) {

        searchLabel = new javax.swing.JLabel();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        toolBar = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        viewButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        categoryLabel = new javax.swing.JLabel();
        categoryCombo = new javax.swing.JComboBox();
        countLabel = new javax.swing.JLabel();
        rowCountLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        importButton = new javax.swing.JButton();
        dateLabel = new javax.swing.JLabel();
        dateField = new javax.swing.JTextField();
        copyButton = new javax.swing.JButton();

        searchLabel.setText("Filterbegriff:");

        // Temporary two-column model; initFilters swaps in ExpenseTableModel and resizeColumns
        // then sets the real widths, so the 150-pixel widths below only ever apply to this
        // placeholder.
        table.setModel(new PlaceholderTableModel(this,
                new Object[][]{}, new String[]{
                    "Quitung", "Datum"
                }));
        // With auto-resize off the preferred widths are kept as set and the scroll pane scrolls
        // horizontally instead of squeezing columns.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        table.setRowHeight(20);
        table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Column positions stay fixed, which the index-based widths in resizeColumns and the
        // column-to-key mapping in sortByColumn assume.
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new TableMouseListener(this));
        tableScroll.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(150);
            table.getColumnModel().getColumn(1).setPreferredWidth(150);
        }

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24_red_mal.png")));

        addButton.setText("Ausgabe hinzufügen");
        addButton.setToolTipText("Neue Ausgabe hinzufügen");
        addButton.setFocusPainted(false);
        addButton.addActionListener(new AddAction(this));

        viewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N
        viewButton.setToolTipText("Anzeigen");
        viewButton.addActionListener(new ViewAction(this));

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setToolTipText("Löschen");
        deleteButton.addActionListener(new DeleteAction(this));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.addActionListener(new ExportAction(this));

        categoryLabel.setText("Kategorie:");

        categoryCombo.setMaximumRowCount(20);
        // Placeholder entries; initFilters removes them and adds the real categories.
        categoryCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        categoryCombo.addActionListener(new CategoryListener(this));

        countLabel.setText("Anzahl:");

        // Placeholder text; refresh replaces it with the filtered row count.
        rowCountLabel.setText("jLabel3");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/einst24.png"))); // NOI18N
        settingsButton.setToolTipText("Tabelleneinstellungen");
        settingsButton.addActionListener(new SettingsAction(this));

        filterLabel.setText("Filterbegriff:");

        importButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/import24.png"))); // NOI18N
        importButton.addActionListener(new ImportAction(this));

        dateLabel.setText("Datum:");

        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        copyButton.setEnabled(false);
        copyButton.addActionListener(new CopyAction(this));

        javax.swing.GroupLayout toolBarLayout = new javax.swing.GroupLayout(toolBar);
        toolBar.setLayout(toolBarLayout);
        toolBarLayout.setHorizontalGroup(
                toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(toolBarLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(viewButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(importButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(categoryLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(categoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 356, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(dateLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 45, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rowCountLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        toolBarLayout.setVerticalGroup(
                toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(toolBarLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(copyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                                                        toolBarLayout.createSequentialGroup()
                                                                .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(categoryLabel)
                                                                        .addComponent(categoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(filterLabel)
                                                                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(dateLabel)
                                                                        .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                .addGap(3, 3, 3)))
                                        .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(importButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(viewButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(deleteButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(addButton))
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                                                                toolBarLayout.createSequentialGroup()
                                                                        .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(countLabel)
                                                                                .addComponent(rowCountLabel))
                                                                        .addGap(9, 9, 9))))))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableScroll)
                        .addContainerGap())
                .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                        .addContainerGap())
        );
        // END OF GENERATOR CODE
        this.app = app;

        // Order matters: initFilters installs the model whose columns resizeColumns indexes up to
        // 12, and the refresh further down also needs tableModel to exist.
        initFilters();
        resizeColumns();

        {
            // einstellungen
            // add a popup menu to the settings button
            JPopupMenu spm = new JPopupMenu();

            // add an menu item to the popup menu
            sortMenuItem = new JMenuItem(new SortMenuAction(this, this.app.translateId(231)));
            sortMenuItem.setIcon(new ImageIcon(getClass().getResource("/sort24.png")));
            // The popup carries a single entry whose action opens the sort dialog;
            // SortPopupListener shows it from the settings button.
            spm.add(sortMenuItem);
            spm.setAlignmentX(0.0F);

            // add mouse listener to the settings button to display the popup menu
            settingsButton.addMouseListener(new SortPopupListener(this, spm));
        }
        // App-Übersetzungen ein bauen   
        addButton.setText(this.app.translateId(228));
        // Translated texts replace the German defaults set in the generated code; the labels get a
        // trailing colon appended.
        addButton.setToolTipText(this.app.translateId(501));
        categoryLabel.setText(this.app.translateId(38) + ":");
        filterLabel.setText(this.app.translateId(165) + ":");
        dateLabel.setText(this.app.translateId(175) + ":");
        countLabel.setText(this.app.translateId(173) + ":");
        viewButton.setToolTipText(this.app.translateId(161));
        deleteButton.setToolTipText(this.app.translateId(7));
        copyButton.setToolTipText(this.app.translateId(188));
        importButton.setToolTipText(this.app.translateId(412));
        exportButton.setToolTipText(this.app.translateId(163));
        settingsButton.setToolTipText(this.app.translateId(174));
        // First fill of the table: applies the model's current filter and sets the row count
        // label.
        refresh();

        // Both text fields are bound with action code 1, the one code onAction turns into
        // applyFilter; the limiter is attached to the same two fields.
        FieldBinder.bind(this, filterField, 1);
        FieldBinder.bind(this, dateField, 1);
        TextFieldLimiter.attach(this.app, filterField);
        TextFieldLimiter.attach(this.app, dateField);

        // Listener hinzufügen
        table.getTableHeader().addMouseListener(new TableHeaderListener(this));
        // Header clicks and selection changes are wired only after the first refresh, just before
        // the panel is marked ready.
        table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
        initialized = true;
    }

    /**
     * Builds the real table model and category list: entries 0 and 1 are the fixed translated
     * choices 229 and 230, then one "id name" entry per expense account in the order the PDF
     * service returns them; applyFilter later passes both the index and this text to the filter.
     */
    private void initFilters() {

        title = app.translateId(155);
        ObjektStore.styleTable(app, table);
        tableModel = new ExpenseTableModel(app);
        table.setModel(tableModel);
        categoryCombo.removeAllItems();
        categoryCombo.addItem(app.translateId(229));
        categoryCombo.addItem(app.translateId(230));
        for (AusgabenKontoDto d : app.getDatabase().getPdfService().getAusgabenKonten()) {
            categoryCombo.addItem(d.getId() + " " + d.getName());

        }
    }

    /**
     * Sets the column widths according to the configured scale.
     */
    private void resizeColumns() {
        // Each width is a base pixel value times the configured scale, rounded: at scale 1.5
        // column 2 gets round(450.0) = 450 and column 1 gets round(120.0) = 120. The model must
        // have at least 13 columns, otherwise getColumn throws.
        double scale = app.getSettings().getScale().toDouble();
        TableColumnModel tcm;

        (tcm = table.getColumnModel()).getColumn(0).setPreferredWidth((int) Math.round(scale * 100.0));
        tcm.getColumn(1).setPreferredWidth((int) Math.round(scale * 80.0));
        tcm.getColumn(2).setPreferredWidth((int) Math.round(scale * 300.0));
        tcm.getColumn(3).setPreferredWidth((int) Math.round(scale * 300.0));
        tcm.getColumn(4).setPreferredWidth((int) Math.round(scale * 75.0));
        tcm.getColumn(5).setPreferredWidth((int) Math.round(scale * 50.0));
        tcm.getColumn(6).setPreferredWidth((int) Math.round(scale * 75.0));
        tcm.getColumn(7).setPreferredWidth((int) Math.round(scale * 75.0));
        tcm.getColumn(8).setPreferredWidth((int) Math.round(scale * 75.0));
        tcm.getColumn(9).setPreferredWidth((int) Math.round(scale * 100.0));
        tcm.getColumn(10).setPreferredWidth((int) Math.round(scale * 100.0));
        tcm.getColumn(11).setPreferredWidth((int) Math.round(scale * 200.0));
        tcm.getColumn(12).setPreferredWidth((int) Math.round(scale * 70.0));

        // Columns 4, 6, 7 and 8 are right-aligned; this has to be redone after every structure
        // change, which is why rebuildTable calls this method.
        ObjektStore.rightAlignColumn(table, 4);
        ObjektStore.rightAlignColumn(table, 6);
        ObjektStore.rightAlignColumn(table, 7);
        ObjektStore.rightAlignColumn(table, 8);

        // Auto-resize stays off so the computed widths are not redistributed.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setColumnModel(tcm);
    }

    /**
     * Re-filters the model's rows and tells the table only the cell data changed, so columns and
     * their widths stay; the label then shows the number of rows left after filtering.
     */
    public final void refresh() {
        tableModel.applyFilter();
        tableModel.fireTableDataChanged();
        rowCountLabel.setText(tableModel.getRowCount() + "");
    }

    /**
     * fireTableStructureChanged makes JTable rebuild its columns from the model, dropping widths
     * and per-column settings, so resizeColumns must follow immediately. The count label is not
     * updated here; sortByColumn calls refresh afterwards for that.
     */
    public final void rebuildTable() {
        tableModel.applyFilter();
        tableModel.fireTableStructureChanged();
        resizeColumns();
    }

    /**
     * Opens the edit dialog only when exactly one row is selected; none or several selected rows
     * produce message 502. If tableModel.getRow throws for the selected index, the error is logged
     * and message 505 shown instead of opening the dialog.
     */
    final void editSelected() {
        int[] selectedRow = table.getSelectedRows();
        if (selectedRow.length == 1) {
            int modelIndex = selectedRow[0];
            AusgabeDto row;
            try {
                row = tableModel.getRow(modelIndex);
            } catch (Exception ex) {
                Logger.getLogger(AusgabenPanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, app.translateId(505), app.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }
            ExpenseDialog ex;
            (ex = new ExpenseDialog(app, row)).setVisible(true);

        } else {
            Logger.getLogger(AusgabenPanel.class.getName()).log(Level.SEVERE, null, "");
            JOptionPane.showMessageDialog(this, app.translateId(502), app.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Copies every filter input into the model's filter on each call, not just the one that
     * changed, and then refreshes. Index 0 and 1 are the two fixed entries from initFilters; from
     * index 2 on the item text begins with the account id.
     */
    final void applyFilter() {
        tableModel.filter().setCategoryIndex(categoryCombo.getSelectedIndex());
        tableModel.filter().setCategory(categoryCombo.getSelectedItem().toString());
        tableModel.filter().setSearchText(filterField.getText());
        tableModel.filter().setDate(dateField.getText());
        refresh();
    }

    /**
     * Builds semicolon-separated text from the table's model rather than the view: a header line
     * of column names, then one line per model row, with a ';' after every field so lines end in a
     * separator. Null cells become empty fields, so a row of "A", null, "B" gives "A;;B;".
     */
    private static String toCsv(JTable table) {
        StringBuilder sb = new StringBuilder();
        int i;
        for (i = 0; i < table.getModel().getColumnCount(); i++) {
            sb.append(table.getModel().getColumnName(i));
            sb.append(";");
        }
        // Lines end with the platform's line separator, both after the header and after each row.
        sb.append(System.getProperty("line.separator"));

        for (i = 0; i < table.getModel().getRowCount(); i++) {
            for (int j = 0; j < table.getModel().getColumnCount(); j++) {
                if (table.getModel().getValueAt(i, j) == null) {
                    sb.append(";");
                } else {
                    try {
                        // Cells are cast to String and every euro sign is removed; a value that is
                        // not a String throws, is logged, and that cell is written with neither
                        // text nor ';'.
                        String s = (String) table.getModel().getValueAt(i, j);
                        s = s.replace("€", "");
                        sb.append(s);
                        sb.append(";");
                    } catch (Exception ex) {
                        InvoiceHtmlBuilder.logMessage("20161218 Exception: " + ex);
                    }
                }
            }
            sb.append(System.getProperty("line.separator"));
        }

        return sb.toString();
    }

    /**
     * Passing null opens ExpenseDialog without an existing expense; copyButtonActionPerformed
     * starts from the same call and then fills in fields.
     */
    public final void addNew() {
        ExpenseDialog ex;
        (ex = new ExpenseDialog(app, null)).setVisible(true);
    }

    /**
     * False until the constructor has finished.
     */
    @Override
    public final boolean isReady() {
        return initialized;
    }

    /**
     * Code 1 is the code the constructor gives FieldBinder.bind for both text fields; every other
     * code is ignored.
     */
    @Override
    public final void onAction(int actionCode) {
        switch (actionCode) {
            case 1:
                applyFilter();
                break;
        }
    }

    /**
     * Opens the import dialog, handing it a SettingsCallback that holds this panel.
     */
    public final void importExpenses() {
        ExpenseImportDialog cd;
        (cd = new ExpenseImportDialog(app, new SettingsCallback(this))).setVisible(true);
    }

    /**
     * Maps the clicked column to a sort key; clicking the active key again
     * reverses the sort order.
     */
    final void sortByColumn(int column) {
        app.startWaiting();
        // sortierung3 holds the active key and sortierung3r the reverse flag; a new key leaves the
        // flag as it was. Mapping: column 1→0, 0→1, 2→2, 5→3, 4→4, 8→5, 3→6, 10→7. With key 2, a
        // click on column 5 sets key 3, and a second click on column 5 toggles the flag. Other
        // columns change no setting but still trigger the re-sort and rebuild below.
        int sortierung3 = app.getSettings().getSortierung3();
        boolean sortierung3r = app.getSettings().isSortierung3r();
        if (column == 1) {
            if (sortierung3 == 0) {
                app.getSettings().setSortierung3r(!sortierung3r);
            } else {
                app.getSettings().setSortierung3(0);
            }
            // Each branch saves the settings right away, so the chosen sort survives a restart.
            app.saveSettings();
        } else if (column == 0) {
            if (sortierung3 == 1) {
                app.getSettings().setSortierung3r(!sortierung3r);
            } else {
                app.getSettings().setSortierung3(1);
            }
            app.saveSettings();
        } else if (column == 2) {
            if (sortierung3 == 2) {
                app.getSettings().setSortierung3r(!sortierung3r);
            } else {
                app.getSettings().setSortierung3(2);
            }
            app.saveSettings();
        } else if (column == 5) {
            if (sortierung3 == 3) {
                app.getSettings().setSortierung3r(!sortierung3r);
            } else {
                app.getSettings().setSortierung3(3);
            }
            app.saveSettings();
        } else if (column == 4) {
            if (sortierung3 == 4) {
                app.getSettings().setSortierung3r(!sortierung3r);
            } else {
                app.getSettings().setSortierung3(4);
            }
            app.saveSettings();
        } else if (column == 8) {
            if (sortierung3 == 5) {
                app.getSettings().setSortierung3r(!sortierung3r);
            } else {
                app.getSettings().setSortierung3(5);
            }
            app.saveSettings();
        } else if (column == 3) {
            if (sortierung3 == 6) {
                app.getSettings().setSortierung3r(!sortierung3r);
            } else {
                app.getSettings().setSortierung3(6);
            }
            app.saveSettings();
        } else if (column == 10) {
            if (sortierung3 == 7) {
                app.getSettings().setSortierung3r(!sortierung3r);
            } else {
                app.getSettings().setSortierung3(7);
            }
            app.saveSettings();
        }
        // The data service re-sorts its expense list; rebuildTable then re-filters and restores
        // column widths, and refresh updates the data and the row count.
        app.getDatabase().getDataService().sortAusgaben();
        rebuildTable();
        refresh();
        app.stopWaiting();
    }

    /**
     * Only a double click opens the editor; single clicks are left to the table's normal selection
     * handling.
     */
    final void tableMouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
            editSelected();
        }
    }

    final void addButtonActionPerformed(ActionEvent event) {
        addNew();
    }

    final void viewButtonActionPerformed(ActionEvent event) {
        editSelected();
    }

    /**
     * Deletes each selected expense after a confirmation naming it (text 504 with "&1" replaced by
     * the quoted name), walking the selection from the highest index down. A "no" or a failed
     * lookup (message 503) ends the whole pass at once: expenses removed earlier in the pass stay
     * removed, the rest are kept, and the refresh at the end is not reached.
     */
    final void deleteButtonActionPerformed(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            int modelIndex = selectedRows[i];
            AusgabeDto row;
            try {
                row = tableModel.getRow(modelIndex);
                String question = app.translateId(504).replace("&1", "\"" + row.getName() + "\"");
                if (JOptionPane.showConfirmDialog(null, question, app.translateId(60), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    return;
                }
            } catch (Exception ex) {
                Logger.getLogger(AusgabenPanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, app.translateId(503), app.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // findStvaForDate looks for a stored VAT return covering the expense date; if one
            // exists, a second confirmation names its period, and a "no" also stops the remaining
            // deletions.
            Date date = InvoiceHelper.parseDate(row.getDatum());
            StvaDto stva;
            if ((stva = app.getDatabase().getKontrollService().findStvaForDate(date)) != null
                    && JOptionPane.showConfirmDialog(null,
                            "Es existiert bereits eine Umsatzsteuer-Voranmeldung, die das angegebene Datum erfasst.\nDie Vorsteueranmeldung \""
                            + stva.ermittleZeitraumAsString()
                            + "\" wird neu berechnet. Wollen Sie den Vorgang fortsetzen?", app.translateId(60), JOptionPane.YES_NO_OPTION)
                    != JOptionPane.YES_OPTION) {
                return;
            }
            // The recalculation runs after the removal, so it works on data without this expense;
            // if it throws, the error is only logged and the control service is saved anyway.
            app.getDatabase().getDataService().removeAusgabe(row);
            if (stva != null) {
                try {
                    InvoiceHtmlBuilder.calculateStva(app, stva);
                } catch (Exception ex) {
                    Logger.getLogger(ExpenseDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
                app.getDatabase().getKontrollService().save();
            }
        }
        refresh();
    }

    final void exportButtonActionPerformed(ActionEvent event) {
        // While isLzFlagSet is true, no export happens and the module list opens instead.
        if (InvoiceHtmlBuilder.isLzFlagSet(app)) {
            ModuleDialog.openModuleList(app);
            return;
        }
        app.startWaiting();
        // The suggested file name is text 157 plus today's formatted date, and the chooser starts
        // in the folder of the last export.
        String fileName = app.translateId(157) + " " + InvoiceHtmlBuilder.formatDate(app, InvoiceHtmlBuilder.getToday());
        String exportDir = app.getSettings().getVerzAusgabenExport();
        File file;
        if ((file = InvoiceHtmlBuilder.chooseFile(app, 1, 0, exportDir, fileName, false, true, false)) != null) {
            String parent;
            // Remembers the chosen folder as the next start directory; a file without a parent
            // leaves the setting unchanged.
            if ((parent = file.getParent()) != null) {
                app.getSettings().setVerzAusgabenExport(parent);
                app.saveSettings();
            }
            String path = file.toString();
            // When Controller.isMac() is false, ".csv" is appended unless the path already ends
            // with it, ignoring case: "Ausgaben" becomes "Ausgaben.csv", "x.CSV" stays, and a path
            // of four characters or fewer always gets the suffix.
            if (!Controller.isMac()) {
                if (path.length() > 4) {
                    if (!path.substring(path.length() - 4).equalsIgnoreCase(".csv")) {
                        path = path + ".csv";
                    }
                } else {
                    path = path + ".csv";
                }
            }
            InvoiceHtmlBuilder.logMessage("CSV-Export startet.");
            File csvFile = new File(path);
            try {
                // The whole text is built in memory and then written as UTF-8; an IOException is
                // logged, shown to the user, and ends the method before the success message.
                String csv = toCsv(table);
                InvoiceHtmlBuilder.logMessage("Data selected.");
                Writer writer;
                (writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvFile), "UTF-8"))).write(csv);
                writer.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                InvoiceHtmlBuilder.logMessage("" + ex.getMessage());
                app.stopWaiting();
                app.showErrorMessage(ex.getMessage());
                return;
            }
            app.stopWaiting();
            // The success message shows translation 379 followed by the full path of the written
            // file.
            JOptionPane.showMessageDialog(this, app.translateId(379) + "\n" + csvFile.toString(), app.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        }
        // Also reached when chooseFile returns null, so the waiting state ends without any export.
        app.stopWaiting();
    }

    final void categoryComboActionPerformed(ActionEvent event) {
        // If reached while the constructor is still filling the combo, nothing happens; filtering
        // by category starts once initialized is set.
        if (initialized) {
            applyFilter();
        }
    }

    final void settingsButtonActionPerformed(ActionEvent event) {
        importExpenses();
    }

    /**
     * Creates an empty ExpenseDialog and, when exactly one row is selected, pre-fills it from that
     * expense via fillFields; with none or several selected it opens empty, like addNew. If
     * reading the row fails, message 505 appears and no dialog opens.
     */
    final void copyButtonActionPerformed(ActionEvent event) {
        ExpenseDialog dialog = new ExpenseDialog(app, null);
        int[] selectedRow = table.getSelectedRows();
        if (selectedRow.length == 1) {
            int modelIndex = selectedRow[0];
            try {
                dialog.fillFields(tableModel.getRow(modelIndex));
            } catch (Exception ex) {
                Logger.getLogger(AusgabenPanel.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, app.translateId(505), app.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        dialog.setVisible(true);
    }
}
