/*
 * Shows the customers from the controller's database in a table, narrowed by the text in the
 * filter field and ordered by the sort column and direction stored in the controller's settings.
 * reloadTable rebuilds the rows from the database list, updates the row count and sort arrows, and
 * clears selectedCustomer; the table's selection and key listeners then set it again through
 * updateSelection. The toolbar buttons add, edit, delete, import, export as CSV and print a label,
 * and most of them end in reloadTable so the table matches the database. When an
 * ActivationListener is set through setDialog, a double click or Enter hands the choice to it
 * instead of opening the editor.
 */
package dordeto.customer;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.KundeDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.settings.ActivationListener;
import dordeto.settings.SelectionSource;
import dordeto.util.ObjektStore;

public final class CustomerPanel2 extends JPanel implements Refreshable, SelectionSource {

    /**
     * Set to true only as the last step of the constructor, so isReady reports false while the
     * components, table and selection are still being built.
     */
    private boolean initialized = false;
    /**
     * 0 until the toolbar panel first gains focus, then 1; panelFocusGained uses it to forward
     * focus to the filter field once only.
     */
    int focusState = 0;
    /**
     * The customer that edit, label and the activation callback act on; it is null when no row or
     * several rows are selected, and after each reloadTable that does not end with exactly one
     * row.
     */
    KundeDto selectedCustomer;
    Controller controller;
    /**
     * Static, so every instance shares it and each constructor's applyLanguage overwrites it with
     * the translated title.
     */
    private static String title = "Kunden";
    /**
     * Set through setDialog; while non-null, a double click, Enter in the table with a selected
     * customer, or Enter in the filter field calls activate on it instead of opening the editor.
     */
    ActivationListener callback;
    private JMenuItem sortMenuItem;
    private JPanel toolBar;
    private JButton addButton;

    JButton deleteButton;
    JButton editButton;
    JButton labelButton;
    private JButton exportButton;
    private JButton importButton;
    private JButton refreshButton;
    private JButton tableSettingsButton;
    JTable table;
    private JScrollPane scrollPane;
    private JLabel filterLabel;
    JTextField filterField;
    private JLabel countLabel;

    public CustomerPanel2(Controller controller, String customerNr) {
        // initComponents must run first because reloadTable, applyLanguage and the listener setup
        // below all read the table, filter field and labels it creates.
        initComponents();
        this.controller = controller;
        // controller is assigned just above because reloadTable reads the customer list through
        // it; this first call also removes the rows initComponents put into the model.
        reloadTable();
        applyLanguage();

        FieldBinder.bind(this, filterField, 0);

        // table selection listener
        table.getSelectionModel().addListSelectionListener(new CustomerSelectionListener(this));

        table.getTableHeader().addMouseListener(new SortColumnListener(this));

        JPopupMenu contextMenu = new JPopupMenu();

        sortMenuItem = new JMenuItem(new OpenEditorAction(this, controller.translateId(231)));
        sortMenuItem.setIcon(new ImageIcon(getClass().getResource("/sort24.png")));
        contextMenu.add(sortMenuItem);
        contextMenu.setAlignmentX(0F);

        ContextMenuListener contextMenuListener = new ContextMenuListener(this, contextMenu);
        tableSettingsButton.addMouseListener(contextMenuListener);

        // Select customer
        selectCustomer(customerNr);

        filterField.requestFocusInWindow();
        // Marked ready last, after the initial selection, so isReady stays false during
        // construction.
        initialized = true;
    }

    private void selectCustomer(String customerNr) {

        // A null customer number leaves the table without a selection.
        if (customerNr != null) {
            List<KundeDto> allKunden = controller.getDatabase().getCustomers().getKunden();
            // c is the customer's position in the full database list and is used directly as a
            // table row index, so the two line up only when reloadTable kept every customer in
            // list order.
            int c = -1;
            for (KundeDto kundeDTO : allKunden) {
                c++;
                // The null check skips customers without a number, so the equals call never runs
                // on a null number.
                if (kundeDTO.getKundennr() != null && kundeDTO.getKundennr().equals(customerNr)) {
                    selectedCustomer = kundeDTO;
                    ListSelectionModel selModel = table.getSelectionModel();
                    selModel.setSelectionInterval(c, c);
                    table.scrollRectToVisible(table.getCellRect(c, 0, true));
                    // Stops at the first match, so with duplicate numbers the earliest customer in
                    // the list is selected.
                    break;
                }
            }
        }
    }

    public final void reloadTable() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Removes rows from the last index down to 0, so each removal leaves the indices still to
        // be removed unchanged.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        // Cleared here because the rows it came from are gone; the single-row case below is the
        // only place in this method that sets it again.
        selectedCustomer = null;

        List<KundeDto> allKunden = controller.getDatabase().getCustomers().getKunden();
        for (KundeDto kundeDTO : allKunden) {
            // The filter is trimmed and upper-cased, and each field is upper-cased too, so
            // matching ignores case; for example " mü " becomes "MÜ" and keeps a customer whose
            // Ort is "München".
            String filterText = filterField.getText().trim().toUpperCase();
            // A customer is skipped only when the filter is non-empty and none of the sixteen
            // fields contain it; an empty filter keeps every customer, and fields such as the bank
            // data and the note are searched though they are not shown as columns.
            if (!filterText.isEmpty()
                    && !kundeDTO.getKundennr().toUpperCase().contains(filterText)
                    && !kundeDTO.getEmpfaenger1().toUpperCase().contains(filterText)
                    && !kundeDTO.getEmpfaenger2().toUpperCase().contains(filterText)
                    && !kundeDTO.getStrasse().toUpperCase().contains(filterText)
                    && !kundeDTO.getPlz().toUpperCase().contains(filterText)
                    && !kundeDTO.getOrt().toUpperCase().contains(filterText)
                    && !kundeDTO.getLand().toUpperCase().contains(filterText)
                    && !kundeDTO.getKundenAnrede().toUpperCase().contains(filterText)
                    && !kundeDTO.getKundenAnsprechpartner().toUpperCase().contains(filterText)
                    && !kundeDTO.getKundenMail().toUpperCase().contains(filterText)
                    && !kundeDTO.getKundenTelefon().toUpperCase().contains(filterText)
                    && !kundeDTO.getBankInhaber().toUpperCase().contains(filterText)
                    && !kundeDTO.getBankIBAN().toUpperCase().contains(filterText)
                    && !kundeDTO.getBankBIC().toUpperCase().contains(filterText)
                    && !kundeDTO.getBankBankname().toUpperCase().contains(filterText)
                    && !kundeDTO.getNotiz().toUpperCase().contains(filterText)) {
                continue;
            }

            // Values go into the row by column index in the order of the ten header names set in
            // initComponents; index 10 is an empty string.
            String[] data = new String[11];
            data[0] = kundeDTO.getKundennr();
            data[1] = kundeDTO.getEmpfaenger1();
            data[2] = kundeDTO.getStrasse();
            data[3] = kundeDTO.getPlz();
            data[4] = kundeDTO.getOrt();
            data[5] = kundeDTO.getLand();
            data[6] = kundeDTO.getKundenAnrede();
            data[7] = kundeDTO.getKundenAnsprechpartner();
            data[8] = kundeDTO.getKundenMail();
            data[9] = kundeDTO.getKundenTelefon();
            data[10] = "";
            model.addRow(data);
        }

        // Shows the number of rows that passed the filter, e.g. "[3]".
        countLabel.setText("[" + table.getRowCount() + "]");

        // When the filter leaves exactly one row, that customer is selected and looked up again by
        // its number, so Enter or the edit button can act on it at once.
        if (table.getRowCount() == 1) {
            String kundennummer = (String) table.getValueAt(0, 0);
            selectedCustomer = controller.getDatabase().getCustomers().findByKundennr(kundennummer);

            ListSelectionModel selModel = table.getSelectionModel();
            selModel.setSelectionInterval(0, 0);
            table.scrollRectToVisible(table.getCellRect(0, 0, true));
        }

        // The header labels are rewritten on every reload so the arrow follows any change of sort
        // column or direction.
        applySortLabels();
    }

    private void applyLanguage() {
        // Replaces the German defaults set in initComponents with the controller's translations.
        title = controller.translateId(55);
        addButton.setText(controller.translateId(6));
        editButton.setText(controller.translateId(34));
        deleteButton.setText(controller.translateId(7));
        refreshButton.setToolTipText(controller.translateId(546));
        importButton.setToolTipText(controller.translateId(412));
        exportButton.setToolTipText(controller.translateId(163));
        tableSettingsButton.setToolTipText(controller.translateId(174));
        labelButton.setToolTipText(controller.translateId(1295));
        filterLabel.setText(controller.translateId(165) + ":");
        ObjektStore.styleTable(controller, table);
    }

    private void applySortLabels() {
        // getSortierung5 gives the sorted column index and isSortierung5r gives true for
        // ascending; only columns 0 to 9 are labelled here.
        int sortColumn = controller.getSettings().getSortierung5();
        boolean sortUp = controller.getSettings().isSortierung5r();

        // Each header gets its translated label through headerLabel; for example with sort column
        // 3 ascending, column 3 reads "↑ " plus its label and all others show the plain label.
        table.getColumnModel().getColumn(0)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 0, controller.translateId(180)));
        table.getColumnModel().getColumn(1)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 1, controller.translateId(536)));
        table.getColumnModel().getColumn(2)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 2, controller.translateId(22)));
        table.getColumnModel().getColumn(3)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 3, controller.translateId(23)));
        table.getColumnModel().getColumn(4)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 4, controller.translateId(24)));
        table.getColumnModel().getColumn(5)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 5, controller.translateId(25)));
        table.getColumnModel().getColumn(6)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 6, controller.translateId(17)));
        table.getColumnModel().getColumn(7)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 7, controller.translateId(210)));
        table.getColumnModel().getColumn(8)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 8, controller.translateId(15)));
        table.getColumnModel().getColumn(9)
                .setHeaderValue(
                        headerLabel(sortColumn, sortUp, 9, controller.translateId(14)));

        // The header is repainted because changing a header value alone does not redraw it.
        table.getTableHeader().repaint();
    }

    // Prefixes the sorted column's header with an arrow for the sort direction
    private static String headerLabel(int sortColumn, boolean sortUp, int column, String label) {
        String result = label;
        // An arrow is added only when column equals sortColumn: an up arrow for ascending, a down
        // arrow otherwise.
        if (sortColumn == column && sortUp) {
            result = "\u2191 " + label;
        } else if (sortColumn == column && !sortUp) {
            result = "\u2193 " + label;
        }
        return result;
    }

    /**
     * Creates the toolbar and table components, attaches listeners that each receive this panel,
     * and lays them out with GroupLayout; the -2 and -1 size arguments are GroupLayout's
     * PREFERRED_SIZE and DEFAULT_SIZE and 32767 lets a component grow.
     */
    private void initComponents() {
        toolBar = new JPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        importButton = new JButton();
        exportButton = new JButton();
        labelButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        countLabel = new JLabel();
        tableSettingsButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();

        // The toolbar's focus listener drives panelFocusGained, and the filter field's key
        // listener reacts to typing in the filter.
        toolBar.addFocusListener(new PanelFocusListener(this));
        filterField.addKeyListener(new KeyReleaseListener(this));

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.addFocusListener(new FocusGainListener(this));
        addButton.addActionListener(new CustomerSaveListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        // Edit, delete and label start disabled because nothing is selected yet; updateSelection
        // enables them to match the number of selected rows.
        editButton.setEnabled(false);
        editButton.addActionListener(new CustomerAddListener(this));

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setText("Löschen");
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(
                new CustomerDeleteListener(this));

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.setToolTipText("Aktualisieren");
        refreshButton.addActionListener(new CustomerRemoveListener(this));

        importButton.setIcon(new ImageIcon(getClass().getResource("/import24.png")));
        importButton.setToolTipText("Importieren");
        importButton.addActionListener(new CustomerEditListener(this));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Exportieren");
        exportButton.addActionListener(new CustomerPrintListener(this));

        labelButton.setIcon(new ImageIcon(getClass().getResource("/16_16/label16.png")));
        labelButton.setEnabled(false);
        labelButton.addActionListener(new CustomerExportListener(this));

        filterLabel.setText("Filterbegriff:");

        countLabel.setText("[0]");

        tableSettingsButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png")));
        tableSettingsButton.setToolTipText("Tabelleneinstellungen");

        // Lays the buttons left to right, then the filter label and field, then a flexible gap
        // that pushes the count label and the settings button to the right edge.
        GroupLayout toolBarLayout = new GroupLayout(toolBar);
        toolBar.setLayout(toolBarLayout);
        toolBarLayout.setHorizontalGroup(toolBarLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        toolBarLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addComponent(addButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(deleteButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(refreshButton, -2, 33, -2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(importButton, -2, 33, -2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(exportButton, -2, 33, -2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(labelButton, -2, 33, -2)
                                .addGap(18, 18, 18)
                                .addComponent(filterLabel)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(filterField, -2, 223, -2)
                                .addPreferredGap(ComponentPlacement.RELATED, 128, 32767)
                                .addComponent(countLabel)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(tableSettingsButton, -2, 33, -2)));
        toolBarLayout.setVerticalGroup(toolBarLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        toolBarLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        toolBarLayout
                                                .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(
                                                        toolBarLayout
                                                                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(countLabel)
                                                                .addComponent(filterLabel)
                                                                .addComponent(filterField, -2, -1, -2))
                                                .addGroup(
                                                        toolBarLayout
                                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(
                                                                        toolBarLayout
                                                                                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(addButton, -2, 33, -2)
                                                                                .addComponent(editButton, -2, 33, -2))
                                                                .addComponent(deleteButton, -2, 33, -2)
                                                                .addComponent(tableSettingsButton, -2, 33, -2)
                                                                .addGroup(
                                                                        toolBarLayout
                                                                                .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                .addComponent(exportButton, -2, 33, -2)
                                                                                .addComponent(importButton, -2, 33, -2))
                                                                .addComponent(refreshButton, -2, 33, -2)
                                                                .addComponent(labelButton, -2, 33, -2)))
                                .addContainerGap(-1, 32767)));

        // The model gets ten columns; the rows given here are removed by the constructor's first
        // reloadTable.
        table.setModel(
                new EditableTableModel(
                        this,
                        new Object[][]{
                            {"Adresse1", null, null, "80333", "München", null, null, null, null, null
                            }, {"Adresse2", null, null, null, null, null, null, null, null, null
                            }, {"Adresse3", null, null, null, null, null, null, null, null, null
                            }, {"Adresse4", null, null, null, null, null, null, null, null, null
                            }
                        },
                        new String[]{
                            "Kundennummer",
                            "Empfänger Zeile",
                            "Straße, Hausnummer",
                            "PLZ",
                            "Ort",
                            "Land",
                            "Anrede",
                            "Name",
                            "E-Mail",
                            "Telefon"
                        }));
        // With automatic resizing off, the preferred widths set below are kept and the scroll pane
        // scrolls horizontally when the columns are wider than the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // Multiple-interval selection lets the delete action remove several customers at once.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Column dragging is off so a view column index always equals its model index, which
        // applySortLabels relies on when it labels columns by number.
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new CustomerTableMouseListener(this));
        table.addKeyListener(new CustomerKeyPressListener(this));
        scrollPane.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(100);
            table.getColumnModel().getColumn(1).setPreferredWidth(200);
            table.getColumnModel().getColumn(2).setPreferredWidth(190);
            table.getColumnModel().getColumn(3).setPreferredWidth(75);
            table.getColumnModel().getColumn(4).setPreferredWidth(150);
            table.getColumnModel().getColumn(5).setPreferredWidth(100);
            table.getColumnModel().getColumn(6).setPreferredWidth(65);
            table.getColumnModel().getColumn(7).setPreferredWidth(120);
            table.getColumnModel().getColumn(8).setPreferredWidth(100);
            table.getColumnModel().getColumn(9).setPreferredWidth(110);
        }

        // The toolbar keeps a fixed height of 54 pixels and the full width, while the scroll pane
        // takes the rest of the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout
                                .createSequentialGroup()
                                .addGroup(
                                        layout
                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(toolBar, -1, -1, 32767)
                                                .addGroup(
                                                        layout
                                                                .createSequentialGroup()
                                                                .addContainerGap()
                                                                .addComponent(scrollPane)))
                                .addContainerGap()));
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout
                                .createSequentialGroup()
                                .addComponent(toolBar, -2, 54, -2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(scrollPane, -1, 294, 32767)
                                .addContainerGap()));
    }

    /**
     * Builds the CSV from the rows currently in the table, so the export holds only customers that
     * pass the filter, in table order.
     */
    private String buildCsv(JTable table) {
        StringBuilder csvBuilder = new StringBuilder();
        // The header has eleven names, one more than the table shows, because each record also
        // writes the second recipient line.
        csvBuilder.append(
                "Kundennummer;Empfänger 1;Empfänger 2;Strasse;PLZ;Ort;Land;Anrede;Ansprechpartner;E-Mail;Telefon");
        csvBuilder.append(System.getProperty("line.separator"));
        // Each row's customer number from column 0 is looked up again in the database so the
        // export uses the full record rather than the table cells.
        for (int i = 0; i < table.getModel().getRowCount(); i++) {
            String value = (String) table.getModel().getValueAt(i, 0);
            KundeDto kunde = controller.getDatabase().getCustomers().findByKundennr(value);
            csvBuilder.append(kunde.getKundennr());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getEmpfaenger1());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getEmpfaenger2());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getStrasse());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getPlz());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getOrt());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getLand());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getKundenAnrede());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getKundenAnsprechpartner());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getKundenMail());
            csvBuilder.append(";");
            csvBuilder.append(kunde.getKundenTelefon());
            // Every record ends with a semicolon before the line break, so each data line has one
            // more separator than the header line.
            csvBuilder.append(";");
            csvBuilder.append(System.getProperty("line.separator"));
        }
        return csvBuilder.toString();
    }

    /**
     * Passes selectedCustomer, which may be null, to the dialog along with a callback built on
     * this panel.
     */
    final void openEditor() {
        new CustomerDialog(controller, selectedCustomer, new CustomerReloadCallback(this));
    }

    final void selectRow(int row) {
        // Focus moves to the table first so keyboard actions such as Enter reach tableKeyPressed
        // after the row is selected.
        table.requestFocus();
        ListSelectionModel selModel = table.getSelectionModel();
        selModel.setSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    @Override
    public final Object getSelectedUnit() {
        return selectedCustomer;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final int getStatus() {
        // Always 0 for this panel.
        return 0;
    }

    @Override
    public final void setDialog(ActivationListener callback) { this.callback = callback; }

    @Override
    public final boolean isReady() {
        return initialized;
    }

    @Override
    public final void onAction(int param) {
        // Only 0 triggers a reload; any other value is ignored.
        if (param == 0) reloadTable();
    }

    // Updates the selected customer and the buttons; a double click picks or edits the customer
    void updateSelection(MouseEvent event) {
        // Zero rows disable edit, delete and label; one row looks up that customer and enables all
        // three; several rows clear selectedCustomer and leave only delete enabled.
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length == 0) {
            selectedCustomer = null;
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            labelButton.setEnabled(false);
        } else if (selectedRows.length == 1) {
            int row = selectedRows[0];
            selectedCustomer = controller.getDatabase().getCustomers().findByKundennr((String) table.getValueAt(row, 0));
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            labelButton.setEnabled(true);
        } else if (selectedRows.length > 1) {
            selectedCustomer = null;
            editButton.setEnabled(false);
            deleteButton.setEnabled(true);
            labelButton.setEnabled(false);
        }
        // A null event, as when the call comes from the selection listener, skips the double-click
        // check.
        if (event != null && event.getClickCount() == 2) {
            // With a callback present the double click activates it and returns, so the editor is
            // opened only when no callback is set.
            if (callback != null) {
                callback.activate();
                return;
            }
            openEditor();
        }
    }

    // Sorts by the clicked column; clicking the sorted column again reverses the direction
    void sortByColumn(int column) {
        // The waiting state covers the settings change, the database sort and the reload, and ends
        // below.
        controller.startWaiting();
        int sortColumn = controller.getSettings().getSortierung5();
        boolean sortUp = controller.getSettings().isSortierung5r();
        // Clicking the column already sorted flips the direction, e.g. column 2 ascending becomes
        // column 2 descending; clicking column 4 then moves the sort to column 4 and keeps the
        // current direction.
        if (column >= 0 && column <= 9) {
            if (sortColumn == column) {
                controller.getSettings().setSortierung5r(!sortUp);
            } else {
                controller.getSettings().setSortierung5(column);
            }
            // Settings are saved only for a column in 0 to 9; any other index still re-sorts and
            // reloads with the stored order.
            controller.saveSettings();
        }
        // The database list is sorted before the reload because reloadTable adds rows in list
        // order.
        controller.getDatabase().getCustomers().sortKunden();
        reloadTable();
        controller.stopWaiting();
    }

    void tableKeyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER && callback != null) {
            // Enter in the table activates the callback only when exactly one customer is
            // selected, since selectedCustomer is null otherwise.
            if (selectedCustomer != null) {
                callback.activate();
            }
        }
    }

    // The first focus on the panel is passed on to the filter field
    void panelFocusGained(FocusEvent event) {
        if (focusState == 0) {
            filterField.requestFocusInWindow();
        }
        // Set to 1 after the first focus and never reset here, so later focus events leave the
        // focus where it lands.
        focusState = 1;
    }

    void addCustomer(ActionEvent event) {
        // A null customer makes the dialog create a new one; the callback built on this panel is
        // handed to the dialog.
        new CustomerDialog(controller, null, new CustomerLoadCallback(this));
    }

    void deleteSelectedCustomers(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();
        // With no rows selected an error message is shown and nothing is deleted.
        if (selectedRows.length == 0) {
            JOptionPane.showMessageDialog(this, controller.translateId(538), controller.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Each selected row adds a line "[number] recipient" taken from the model, and the list is
        // shown in the confirmation dialog.
        String customerList = "";
        for (int i = 0; i < selectedRows.length; i++) {
            int row = selectedRows[i];
            String kundennummer = (String) table.getModel().getValueAt(row, 0);
            String empfaenger = (String) table.getModel().getValueAt(row, 1);
            customerList = customerList + "\n[" + kundennummer + "] " + empfaenger;
        }
        int answer = JOptionPane.showConfirmDialog(null, controller.translateId(539) + "\n" + customerList,
                controller.translateId(60), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            // Row indices are read from the model, which stays unchanged until reloadTable runs
            // after the loop, so each index still points to the customer the user confirmed.
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                int row = selectedRows[i];
                String kundennummer = (String) table.getModel().getValueAt(row, 0);
                KundeDto kunde = controller.getDatabase().getCustomers().findByKundennr(kundennummer);
                controller.getDatabase().getCustomers().deleteKunde(kunde);
            }
            // The table is rebuilt once after all deletions so the removed customers disappear and
            // the selection and count reset.
            reloadTable();
        }
    }

    void importCustomers(ActionEvent event) {
        // The dialog is built with a close callback on this panel.
        CustomerImportDialog importDialog = new CustomerImportDialog(controller.getMainFrame(), controller,
                new CustomerCloseCallback(this));
        importDialog.setVisible(true);
    }

    void exportCustomers(ActionEvent event) {
        controller.startWaiting();
        // The suggested file name is "Kunden " followed by today's date formatted by the
        // controller.
        String fileName = "Kunden " + InvoiceHtmlBuilder.formatDate(controller, InvoiceHtmlBuilder.getToday());
        String exportDir = controller.getSettings().getVerzRechnungenExport();
        // Starts in the last export directory from the settings; a null return means no file was
        // chosen, and only the final stopWaiting below runs.
        File file = InvoiceHtmlBuilder.chooseFile(controller, 1, 0, exportDir, fileName, false, true, false);
        if (file != null) {
            String parent = file.getParent();
            // The chosen file's directory is saved as the next starting directory.
            if (parent != null) {
                controller.getSettings().setVerzRechnungenExport(parent);
                controller.saveSettings();
            }
            String path = file.toString();
            // Only on Windows is ".csv" added when the path does not end with it, ignoring case;
            // for example "C:\docs\Kunden" becomes "C:\docs\Kunden.csv", "x.CSV" is kept, and a
            // path of four characters or fewer always gets the suffix.
            if (Controller.isWindows()) {
                if (path.length() > 4) {
                    String extension = path.substring(path.length() - 4);
                    if (!extension.equalsIgnoreCase(".csv")) {
                        path = path + ".csv";
                    }
                } else {
                    path = path + ".csv";
                }
            }
            File csvFile = new File(path);
            try {
                String csv = buildCsv(table);
                // The CSV text is written as UTF-8 so characters such as umlauts in names and
                // places are stored as they appear in the table.
                Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csvFile), "UTF-8"));
                writer.write(csv);
                writer.close();
            } catch (IOException e) {
                // On a write error the waiting state ends before the error dialog shows the file
                // path and the exception message, and the method returns.
                e.printStackTrace();
                controller.stopWaiting();
                JOptionPane.showMessageDialog(this, csvFile.toString() + "\n" + e.getMessage(),
                        controller.translateId(29), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The waiting state ends before the modal success dialog so the cursor is normal while
            // it is shown.
            controller.stopWaiting();
            JOptionPane.showMessageDialog(this, controller.translateId(379) + "\n" + csvFile.toString(),
                    controller.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        }
        // Ends the waiting state on every path that gets here, including a cancelled file choice.
        controller.stopWaiting();
    }

    void editCustomer(ActionEvent event) {
        openEditor();
    }

    void refresh(ActionEvent event) {
        reloadTable();
    }

    void printLabel(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();
        // A label is printed only when exactly one row is selected; with none or several nothing
        // happens.
        if (selectedRows.length == 1) {
            int row = selectedRows[0];
            String kundennummer = (String) table.getModel().getValueAt(row, 0);
            KundeDto kunde = controller.getDatabase().getCustomers().findByKundennr(kundennummer);
            PrintDialog labelDialog = new PrintDialog(controller, kunde);
            labelDialog.setVisible(true);
        }
    }

    void filterKeyPressed(KeyEvent event) {
        // Unlike Enter in the table, Enter in the filter field activates the callback even when no
        // customer is selected.
        if (event.getKeyCode() == KeyEvent.VK_ENTER && callback != null) {
            callback.activate();
        }
    }

    // Selects the customer's row, clearing the filter if the row is hidden by it
    void showCustomer(KundeDto kunde) {
        // The first pass searches only the rows the current filter left; the customer must be
        // non-null since its number is compared with each row.
        for (int i = 0; i < table.getRowCount(); i++) {
            String kundennummer = (String) table.getModel().getValueAt(i, 0);
            if (kunde.getKundennr().equals(kundennummer)) {
                selectRow(i);
                return;
            }
        }
        // The filter is cleared and the table rebuilt so every customer becomes a row; if the
        // number is still not found, no row is selected.
        filterField.setText("");
        reloadTable();
        for (int i = 0; i < table.getRowCount(); i++) {
            String kundennummer = (String) table.getModel().getValueAt(i, 0);
            if (kunde.getKundennr().equals(kundennummer)) {
                selectRow(i);
                return;
            }
        }
    }
}
