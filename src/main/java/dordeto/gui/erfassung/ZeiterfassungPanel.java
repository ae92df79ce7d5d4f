/*
 * Lists time-booking entries from the database's entry repository in a Swing table and totals the
 * listed rows into work days, work hours, travel hours, vacation days and sick days. An employee
 * drop-down and a from/to month-year range narrow the list. The constructor builds and lays out
 * every component, stores the controller, fills the employee list and presets both ends of the
 * range to the current month. It then fills the table once, and only after that attaches document
 * listeners to the range fields. refreshTable is the one path that rebuilds rows and totals: it
 * calls matchesFilter for each entry and runs again after an employee is chosen or an entry is
 * deleted. The initialized flag is false while the employee list is rebuilt, which keeps
 * onEmployeeSelected from acting on that rebuild, and every listener object is constructed with
 * this panel.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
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
import dordeto.dto.TmBetrag;
import dordeto.dto.ze.ZeErfassungDto;
import dordeto.dto.ze.ZeMitarbeiterDto;
import dordeto.fromTemplate.PdfReport;
import dordeto.ui.InvoiceHelper;

/**
 * The "time entries" tab: shows all time-booking entries, filterable by
 * employee and month, plus an aggregating summary row at the bottom and a
 * toolbar for add/edit/copy/delete/export/print/pdf.
 *
 * <p>Layout:
 * <ul>
 *   <li>Filter panel: employee dropdown plus a month/year range picker.</li>
 *   <li>Toolbar: manipulation and export buttons for the selected row.</li>
 *   <li>The table itself.</li>
 *   <li>Summary panel: sums for the filtered rows.</li>
 * </ul>
 */
public class ZeiterfassungPanel extends JPanel {

    /**
     * Gives access to the database and to translated texts. It is assigned near the end of the
     * constructor, and reloadEmployees and refreshTable both read it, so it must be set before
     * either of them runs.
     */
    Controller context;
    /**
     * Rows are added as String arrays, so every cell holds a String, and column 0 can be cast to
     * String when an entry is looked up by id.
     */
    JTable table;
    /**
     * Holds the personal number of the chosen employee. onEmployeeSelected writes it and onAdd
     * passes its text to the new-entry dialog.
     */
    JTextField personalNumberField;

    /**
     * False while reloadEmployees rebuilds the combo box, and onEmployeeSelected acts only when it
     * is true. reloadEmployees already leaves it true, so the assignment at the end of the
     * constructor sets it to the value it already has.
     */
    boolean initialized = false;

    /**
     * Each text change of the field is reported to a TableRefreshListener built with this panel.
     * The constructor attaches these listeners only after the fields hold their start values, so
     * those first setText calls reach no such listener.
     */
    private void addFilterListener(JTextField field) {
        field.getDocument().addDocumentListener(new TableRefreshListener(this));
    }

    /**
     * Creates all components first, then configures them and lays out the four sub-panels and the
     * panel itself, and only then stores the controller and loads data. The data steps read
     * context, so they must stay after its assignment.
     */
    public ZeiterfassungPanel(Controller context) {
        tableScroll = new JScrollPane();
        table = new JTable();
        filterPanel = new JPanel();
        personalNumberLabel = new JLabel();
        personalNumberField = new JTextField();
        employeeLabel = new JLabel();
        fromMonthLabel = new JLabel();
        fromMonthField = new JTextField();
        fromYearLabel = new JLabel();
        fromYearField = new JTextField();
        toYearField = new JTextField();
        toYearLabel = new JLabel();
        toMonthField = new JTextField();
        toMonthLabel = new JLabel();
        employeeBox = new JComboBox<String>();
        toolbarPanel = new JPanel();
        addButton = new JButton();
        copyButton = new JButton();
        deleteButton = new JButton();
        exportButton = new JButton();
        printButton = new JButton();
        editButton = new JButton();
        pdfButton = new JButton();
        summaryPanel = new JPanel();
        workDaysLabel = new JLabel();
        workDaysValue = new JLabel();
        workHoursLabel = new JLabel();
        workHoursValue = new JLabel();
        travelHoursLabel = new JLabel();
        travelHoursValue = new JLabel();
        vacationDaysLabel = new JLabel();
        vacationDaysValue = new JLabel();
        sickDaysLabel = new JLabel();
        sickDaysValue = new JLabel();

        // The model starts with four empty placeholder rows and fourteen column names, and the
        // first refreshTable call removes those rows. The order of the names is the index order
        // used by the row arrays in refreshTable and by the width settings below.
        table.setModel(new EntryTableModel2(
                ZeiterfassungPanel.this,
                new Object [][] {
                        {null, null, null, null, null, null, null, null, null, null, null, null, null, null},
                        {null, null, null, null, null, null, null, null, null, null, null, null, null, null},
                        {null, null, null, null, null, null, null, null, null, null, null, null, null, null},
                        {null, null, null, null, null, null, null, null, null, null, null, null, null, null}
                },
                new String [] {
                        "Id", "Mitarbeitername", "W", "Datum", "Zeitkonto", "Zeitkontobezeichnung",
                        "Beginn", "Ende", "Pausezeit", "Abrechnungsstunden", "Reisezeit", "Reisekostenpauschale",
                        "Tätigkeit", "Fakturatyp"
                }));
        // With auto-resize off, the preferred widths below are kept, and the scroll pane shows a
        // horizontal bar when the columns are wider than the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // The edit and delete handlers act only on the first selected row, so single selection
        // keeps what the user sees selected equal to what they act on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // editSelectedEntry and onDelete read the id with getValueAt by view column 0. With
        // reordering off, view column 0 is always the Id column.
        table.getTableHeader().setReorderingAllowed(false);
        // The listener is added to the table body, not to its header, and it is given this panel.
        table.addMouseListener(new TableHeaderMouseListener(ZeiterfassungPanel.this));

        tableScroll.setViewportView(table);
        // Widths are set by index only when the model has columns; index 8 (Pausezeit) keeps its
        // default width.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(50);
            table.getColumnModel().getColumn(1).setPreferredWidth(160);
            table.getColumnModel().getColumn(2).setPreferredWidth(40);
            table.getColumnModel().getColumn(3).setPreferredWidth(80);
            table.getColumnModel().getColumn(4).setPreferredWidth(70);
            table.getColumnModel().getColumn(5).setPreferredWidth(160);
            table.getColumnModel().getColumn(6).setPreferredWidth(50);
            table.getColumnModel().getColumn(7).setPreferredWidth(50);
            table.getColumnModel().getColumn(9).setPreferredWidth(50);
            table.getColumnModel().getColumn(10).setPreferredWidth(50);
            table.getColumnModel().getColumn(11).setPreferredWidth(30);
            table.getColumnModel().getColumn(12).setPreferredWidth(160);
            table.getColumnModel().getColumn(13).setPreferredWidth(100);
        }

        // ---------------------------------------------------------------
        // Filter panel
        // ---------------------------------------------------------------
        personalNumberLabel.setText("Personalnummer");
        // This placeholder, the 1900 in the year fields, the combo items and the summary label
        // texts are all replaced later in this constructor, by the reset near its end, by
        // reloadEmployees and by refreshTable.
        personalNumberField.setText("jTextField1");

        employeeLabel.setText("Mitarbeitername");
        fromMonthLabel.setText("von Monat");
        fromYearLabel.setText("von Jahr");
        fromYearField.setText("1900");
        toYearField.setText("1900");
        toYearLabel.setText("bis Jahr");
        toMonthLabel.setText("bis Monat");

        // These placeholder items are removed when reloadEmployees clears and refills the model
        // later in this constructor.
        employeeBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The listener gets this panel. While reloadEmployees runs, initialized is false and
        // onEmployeeSelected ignores the selection changes.
        employeeBox.addActionListener(new PanelEmployeeBoxListener(ZeiterfassungPanel.this));

        // Two rows of label and field pairs: personal number above from-month/year on the left,
        // and employee name above to-month/year on the right, 40 pixels apart.
        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
                filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(filterPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(filterPanelLayout.createSequentialGroup()
                                                .addComponent(personalNumberLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(personalNumberField))
                                        .addGroup(filterPanelLayout.createSequentialGroup()
                                                .addComponent(fromMonthLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(fromMonthField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(fromYearLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(fromYearField, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)))
                                .addGap(40, 40, 40)
                                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(filterPanelLayout.createSequentialGroup()
                                                .addComponent(employeeLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(employeeBox, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(filterPanelLayout.createSequentialGroup()
                                                .addComponent(toMonthLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(toMonthField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(toYearLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(toYearField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(368, Short.MAX_VALUE))
        );
        // Each label shares a baseline with its field, and the two columns stack their rows with a
        // related gap between them.
        filterPanelLayout.setVerticalGroup(
                filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(filterPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(filterPanelLayout.createSequentialGroup()
                                                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(employeeLabel)
                                                        .addComponent(employeeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(toMonthLabel)
                                                        .addComponent(toMonthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(toYearLabel)
                                                        .addComponent(toYearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(filterPanelLayout.createSequentialGroup()
                                                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(personalNumberLabel)
                                                        .addComponent(personalNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(fromMonthLabel)
                                                        .addComponent(fromMonthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(fromYearLabel)
                                                        .addComponent(fromYearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // ---------------------------------------------------------------
        // Toolbar panel
        // ---------------------------------------------------------------
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        // The add button is always enabled; onAdd itself checks whether the module is active
        // before it opens a dialog.
        addButton.setToolTipText("Erfassung hinzufügen");
        addButton.setFocusPainted(false);
        addButton.addActionListener(new JButton1Listener(ZeiterfassungPanel.this));

        copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
        copyButton.setToolTipText("Erfassung duplizieren");
        copyButton.setEnabled(false);
        copyButton.setFocusPainted(false);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText("Erfassung löschen");
        // Edit and delete start disabled because no row is selected yet; setButtonsEnabled turns
        // them on after a click on the table.
        deleteButton.setEnabled(false);
        deleteButton.setFocusPainted(false);
        deleteButton.addActionListener(new JButton2Listener(ZeiterfassungPanel.this));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Tabelle exportieren");
        exportButton.setFocusPainted(false);
        exportButton.addActionListener(new JButton3Listener(ZeiterfassungPanel.this));

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        printButton.addActionListener(new JButton4Listener(ZeiterfassungPanel.this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setToolTipText("Erfassung ändern");
        editButton.setEnabled(false);
        editButton.setFocusPainted(false);
        editButton.addActionListener(new ShowSelectionListener(ZeiterfassungPanel.this));

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new TimeAccountBoxListener(ZeiterfassungPanel.this));

        // Seven buttons 32 to 34 pixels wide sit in one row, and a stretchable gap after the last
        // one lets the toolbar widen with the window.
        GroupLayout toolbarLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarLayout);
        toolbarLayout.setHorizontalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(toolbarLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(766, Short.MAX_VALUE))
        );
        toolbarLayout.setVerticalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(toolbarLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(pdfButton)
                                        .addComponent(printButton)
                                        .addComponent(exportButton)
                                        .addComponent(deleteButton)
                                        .addComponent(copyButton)
                                        .addComponent(editButton)
                                        .addComponent(addButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // ---------------------------------------------------------------
        // Summary panel
        // ---------------------------------------------------------------
        summaryPanel.setBorder(BorderFactory.createEtchedBorder());

        workDaysLabel.setText("Arbeitstage:");
        // The value labels keep their placeholder text only until the constructor calls
        // refreshTable, which writes all five totals.
        workDaysValue.setText("jLabel8");
        workHoursLabel.setText("Arbeitsstunden:");
        workHoursValue.setText("jLabel10");
        travelHoursLabel.setText("Reisestunden:");
        travelHoursValue.setText("jLabel12");
        vacationDaysLabel.setText("Urlaubstage:");
        vacationDaysValue.setText("jLabel14");
        sickDaysLabel.setText("Kranheitstage:");
        sickDaysValue.setText("jLabel16");

        GroupLayout summaryPanelLayout = new GroupLayout(summaryPanel);
        summaryPanel.setLayout(summaryPanelLayout);
        summaryPanelLayout.setHorizontalGroup(
                summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(summaryPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(workDaysLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(workDaysValue)
                                .addGap(18, 18, 18)
                                .addComponent(workHoursLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(workHoursValue)
                                .addGap(18, 18, 18)
                                .addComponent(travelHoursLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(travelHoursValue)
                                .addGap(18, 18, 18)
                                .addComponent(vacationDaysLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(vacationDaysValue)
                                .addGap(18, 18, 18)
                                .addComponent(sickDaysLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sickDaysValue)
                                .addContainerGap(293, Short.MAX_VALUE))
        );
        summaryPanelLayout.setVerticalGroup(
                summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(summaryPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(workDaysLabel)
                                        .addComponent(workDaysValue)
                                        .addComponent(workHoursLabel)
                                        .addComponent(workHoursValue)
                                        .addComponent(travelHoursLabel)
                                        .addComponent(travelHoursValue)
                                        .addComponent(vacationDaysLabel)
                                        .addComponent(vacationDaysValue)
                                        .addComponent(sickDaysLabel)
                                        .addComponent(sickDaysValue))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // ---------------------------------------------------------------
        // This panel
        // ---------------------------------------------------------------
        GroupLayout mainLayout = new GroupLayout(ZeiterfassungPanel.this);
        // All four sub-panels share one column with a fixed 246-pixel gap on the right. Vertically
        // the filter panel is fixed at 71 pixels, the toolbar and summary keep their preferred
        // heights, and the table scroll pane takes all the extra space.
        ZeiterfassungPanel.this.setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, mainLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(tableScroll, GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE, 1046, Short.MAX_VALUE)
                                        .addComponent(filterPanel, GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(toolbarPanel, GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(summaryPanel, GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(246, 246, 246))
        );
        mainLayout.setVerticalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mainLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(summaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // Every step after this one reads context.
        this.context = context;

        // Clearing the field means onAdd passes an empty personal number until an employee is
        // chosen.
        personalNumberField.setText("");
        // The first item added to the emptied combo model becomes selected, so the table starts on
        // "Alle Mitarbeiter" and is not filtered by employee.
        reloadEmployees();
        // "MM" gives a two-digit month such as "03", which Integer.parseInt in matchesFilter reads
        // as 3. Both ends of the range start at the current month, so the first view lists only
        // that month's entries.
        String month = new SimpleDateFormat("MM").format(new java.util.Date());
        String year = new SimpleDateFormat("yyyy").format(new java.util.Date());
        fromMonthField.setText(month);
        fromYearField.setText(year);
        toMonthField.setText(month);
        toYearField.setText(year);

        // the employee box listener does nothing while reloading, so fill the table here
        refreshTable();
        // The range listeners are attached only now, after the fields got their values; the
        // personal-number field gets a SearchFieldListener instead.
        addFilterListener(fromMonthField);
        addFilterListener(fromYearField);
        addFilterListener(toMonthField);
        addFilterListener(toYearField);
        personalNumberField.getDocument().addDocumentListener(new SearchFieldListener(this));
        initialized = true;

    }

    private JButton copyButton;
    /**
     * Package-private, unlike the other components. After reloadEmployees, index 0 holds "Alle
     * Mitarbeiter", which matchesFilter treats as "no employee filter".
     */
    JComboBox employeeBox;
    private JLabel personalNumberLabel;
    private JTextField fromMonthField;
    private JTextField fromYearField;
    private JButton exportButton;
    private JButton printButton;
    private JLabel employeeLabel;
    private JLabel travelHoursLabel;
    private JButton pdfButton;
    private JLabel workDaysLabel;
    private JLabel vacationDaysLabel;
    private JLabel toYearLabel;
    private JLabel fromYearLabel;
    private JButton editButton;
    private JButton deleteButton;
    private JLabel workHoursLabel;
    private JLabel fromMonthLabel;
    private JLabel sickDaysLabel;
    private JTextField toYearField;
    private JButton addButton;
    private JPanel filterPanel;
    private JLabel toMonthLabel;
    private JTextField toMonthField;
    private JLabel travelHoursValue;
    private JLabel vacationDaysValue;

    /**
     * The five value labels are written only by refreshTable.
     */
    private JLabel workDaysValue;
    private JLabel workHoursValue;
    private JLabel sickDaysValue;

    private JPanel toolbarPanel;

    private JPanel summaryPanel;

    private JScrollPane tableScroll;

    /**
     * Rebuilds the combo box with "Alle Mitarbeiter" first and then each employee name from
     * getBildService. The selection ends on that first item, so any employee filter is dropped.
     * initialized is false during the rebuild so that onEmployeeSelected skips the resulting
     * events. The table is not refreshed here, so callers that need new rows must call
     * refreshTable.
     */
    public final void reloadEmployees() {
        initialized = false;
        employeeBox.removeAllItems();
        employeeBox.addItem("Alle Mitarbeiter");
        // The items are plain names; matchesFilter and onEmployeeSelected find the employee again
        // with findByName on the selected text.
        for (ZeMitarbeiterDto mitarbeiter : context.getDatabase().getBildService().getEntries()) {
            employeeBox.addItem(mitarbeiter.getName());
        }
        initialized = true;
    }

    /**
     * Rebuilds every row and total from the repository on each call, using the current filter
     * fields and combo selection. It ends with edit and delete disabled because the rows they
     * pointed at are gone.
     */
    public final void refreshTable() {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int rowCount = dtm.getRowCount();

        // Rows are removed from the last one down, so each index still exists when it is removed.
        // The first call also drops the four placeholder rows.
        for (int i = rowCount - 1; i >= 0; i--) {
            dtm.removeRow(i);
        }

        List<ZeErfassungDto> erfList = context.getDatabase().getEntryRepository().getEntries();
        // Sorting comes before filtering, so the listed rows keep the comparator's order; the
        // comparator is also given this panel.
        Collections.sort(erfList, new EntryDateComparator(ZeiterfassungPanel.this));
        // addiere1 sums work days, addiereges work hours, addiere2 travel hours, addiereUrlaub
        // vacation days and addiereKrank sick days. Each starts as a new TmBetrag, which is what a
        // total shows when no row contributes to it.
        TmBetrag addiere1 = new TmBetrag();
        TmBetrag addiereges = new TmBetrag();
        TmBetrag addiere2 = new TmBetrag();
        TmBetrag addiereUrlaub = new TmBetrag();
        TmBetrag addiereKrank = new TmBetrag();

        for (ZeErfassungDto erf : erfList) {
            if (!matchesFilter(erf)) {
                continue;
            }
            // Every cell is " " plus the value, built by string concatenation, so a null value
            // shows as " null" and the Id cell holds the id with one leading space. That text is
            // what editSelectedEntry and onDelete pass to findById.
            String[] rowData = new String[] {
                    " " + erf.getId(), " " + erf.getMaName(), " " + erf.getW(), " " + erf.getDatum(), " " + erf.getKonto(),
                    " " + erf.getKontoBez(),
                    " " + erf.getBeginn(), " " + erf.getEnde(), " " + erf.getPause(),
                    " " + erf.getAbrechnungsstunden(),
                    " " + erf.getReisezeit(), " " + erf.getReisekostenpauschale(), " " + erf.getTaetigkeit(),
                    " " + erf.getFakturatyp()
            };
            // The row is added before any summing, so it is still listed when its values fail to
            // sum.
            dtm.addRow(rowData);
            // The sums are reassigned one at a time, so when a later step throws, the earlier
            // steps keep this row's share. For instance, a failure while parsing the travel time
            // leaves the row counted in work days and work hours but not in travel hours.
            try {
                // Rows are sorted into totals by account description. A description other than
                // "Urlaub" or "Krankheit" counts toward work days, work hours and travel hours,
                // "Urlaub" counts only toward vacation days and "Krankheit" only toward sick days.
                // Day totals use the booked hours passed through dividieren(8L). For example, a
                // row described as "Urlaub" changes addiereUrlaub and leaves the other four sums
                // untouched.
                TmBetrag hoursInDecimal = TmBetrag.parseDbToTmbetrag_OhneException(erf.getAbrechnungsstunden());
                // equals is called on getKontoBez(), so a null description throws here, before any
                // sum changes, and the row is counted in no total.
                if (!(erf.getKontoBez().equals("Urlaub") || erf.getKontoBez().equals("Krankheit"))) {
                    addiere1 = addiere1.plus(hoursInDecimal.dividieren(8L));
                }
                if (!(erf.getKontoBez().equals("Urlaub") || erf.getKontoBez().equals("Krankheit"))) {
                    addiereges = addiereges.plus(hoursInDecimal);
                }
                if (!(erf.getKontoBez().equals("Urlaub") || erf.getKontoBez().equals("Krankheit"))) {
                    // Travel hours come from getReisezeit, not from the billed hours.
                    addiere2 = addiere2.plus(TmBetrag.parseDbToTmbetrag_OhneException(erf.getReisezeit()));
                }
                if (erf.getKontoBez().equals("Urlaub")) {
                    addiereUrlaub = addiereUrlaub.plus(hoursInDecimal.dividieren(8L));
                }
                if (erf.getKontoBez().equals("Krankheit")) {
                    addiereKrank = addiereKrank.plus(hoursInDecimal.dividieren(8L));
                }
            } catch (Exception ex) {
                // rows whose values can't be summed are left out of the totals
            }
        }
        // All rows were just replaced and the selection with them, so edit and delete stay off
        // until the next click.
        setButtonsEnabled(false);

        // The totals are shown via TmBetrag.toString().
        workDaysValue.setText(addiere1.toString());
        workHoursValue.setText(addiereges.toString());
        travelHoursValue.setText(addiere2.toString());
        vacationDaysValue.setText(addiereUrlaub.toString());
        sickDaysValue.setText(addiereKrank.toString());
    }

    /**
     * Returns true only when the entry passes both the employee filter and the month range. The
     * range is parsed again for each entry from the live field text.
     */
    private boolean matchesFilter(ZeErfassungDto erf) {
        // Index 0 is "Alle Mitarbeiter", so only other selections filter. The employee is found by
        // the displayed name and matched against the entry by personal number, not by name.
        if (employeeBox.getSelectedIndex() != 0) {
            ZeMitarbeiterDto mitarbeiter = context.getDatabase().getBildService().findByName(
                    employeeBox.getSelectedItem().toString());
            if (!erf.getMaNummer().equals(mitarbeiter.getPersonalNummer())) {
                return false;
            }
        }
        int fromMonth;
        int fromYear;
        int toMonth;
        int toYear;
        Date checkDate;
        // A field that is not a whole number, such as an empty month while the user is typing,
        // makes every entry fail, so the table empties and every total shows its start value. Only
        // NumberFormatException is caught here.
        try {
            fromMonth = Integer.parseInt(fromMonthField.getText());
            fromYear = Integer.parseInt(fromYearField.getText());
            toMonth = Integer.parseInt(toMonthField.getText());
            toYear = Integer.parseInt(toYearField.getText());
            checkDate = InvoiceHelper.parseDate(erf.getDatum());
        } catch (NumberFormatException ex) {
            return false;
        }
        // An entry whose date parseDate returns as null is never listed.
        if (checkDate == null) {
            return false;
        }
        Calendar calFrom = Calendar.getInstance();
        // Months run 1-12 in the field but Calendar counts them from 0, so one is subtracted; for
        // "03" the start is the 1st of March. The fields are cleared first, so the time of day is
        // midnight.
        calFrom.clear();
        // Calendar is lenient by default, so out-of-range months roll over. From month 0 with year
        // 2024 gives 1 December 2023, and month 13 gives January of the following year.
        calFrom.set(fromYear, fromMonth - 1, 1);
        Calendar calTo = Calendar.getInstance();
        calTo.clear();
        calTo.set(toYear, toMonth - 1, 1);
        // Moving calTo to the first day of the month after "bis Monat" makes the last month count
        // in full. For 12/2024 the limit becomes 1 January 2025 at midnight, and an entry dated on
        // that day is left out.
        calTo.add(Calendar.MONTH, 1);
        // The start is inclusive and the end is exclusive: an entry is dropped when it lies
        // strictly before the start or at or after the end.
        if (calFrom.getTime().after(checkDate)) {
            return false;
        }
        // When the start lies after the end, no date passes both checks. For example, from 05/2024
        // to 03/2024 gives a start of 1 May and an end of 1 April, so the table is empty.
        if (!calTo.getTime().after(checkDate)) {
            return false;
        }
        return true;
    }

    /**
     * Edit and delete are switched together: callers pass true after a table click and false after
     * a refresh.
     */
    private void setButtonsEnabled(boolean state) {
        editButton.setEnabled(state);
        copyButton.setEnabled(false);
        deleteButton.setEnabled(state);
    }

    /**
     * Opens the edit dialog for the first selected row. The id is read from view column 0, leading
     * space included, and looked up in the repository; with no selection or an id the repository
     * does not find, it returns without a dialog. The dialog gets this panel and null as its last
     * argument, where onAdd passes the personal number instead.
     */
    final void editSelectedEntry() {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length <= 0) {
            return;
        }
        int row = selectedRows[0];
        // The cast holds because refreshTable fills every row from a String array.
        String id = (String) table.getValueAt(row, 0);
        ZeErfassungDto erf = context.getDatabase().getEntryRepository().findById(id);
        if (erf == null) {
            return;
        }
        ErfassungDialog dialog = new ErfassungDialog(context, erf,
                ZeiterfassungPanel.this, null);
        dialog.setVisible(true);
    }

    /**
     * Wraps the table's HTML in the screen stylesheet and the html/body shell.
     */
    final String buildExportHtml() {
        // The heading line carries today's date from formatToday. tableToHtml is given the JTable
        // itself, which holds only the rows that passed the current filter.
        String html = "<html><head><style>" + PdfReport.screenStyle + "</style></head><body>"
                + "<h1>Export</h1>"
                + "<p>" + InvoiceHtmlBuilder.formatToday(context) + ", vendor.example</p>";
        html += PdfReport.tableToHtml(table);
        html += "</body></html>";
        return html;
    }

    /**
     * Any click enables edit and delete, even one that leaves no row selected; in that case their
     * handlers return early because getSelectedRows is empty. A double click also opens the editor
     * for the selected row, and a null event only enables the buttons.
     */
    void onTableClicked(MouseEvent event) {
        setButtonsEnabled(true);
        if (event != null && event.getClickCount() == 2) {
            editSelectedEntry();
        }
    }

    /**
     * Does nothing while initialized is false. Otherwise it copies the chosen employee's personal
     * number into the field, or clears the field when findByName returns null, and then rebuilds
     * the table for the new selection.
     */
    void onEmployeeSelected(ActionEvent event) {
        if (initialized) {
            ZeMitarbeiterDto mitarbeiter = context.getDatabase().getBildService().findByName(
                    employeeBox.getSelectedItem().toString());
            if (mitarbeiter != null) {
                personalNumberField.setText(mitarbeiter.getPersonalNummer());
            } else {
                personalNumberField.setText("");
            }
            refreshTable();
        }
    }

    /**
     * Shows an error dialog and stops when getZahlungsPlan().isActive("md_zeite") is false.
     * Otherwise it opens the dialog with no entry and the current personal-number text, which may
     * be empty.
     */
    void onAdd(ActionEvent event) {
        if (!context.getDatabase().getZahlungsPlan().isActive("md_zeite")) {
            JOptionPane.showMessageDialog(ZeiterfassungPanel.this,
                    "Modul \"Zeiterfassung ist nicht aktiv. Bitte wenden Sie sich an Support.\"",
                    context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        ErfassungDialog dialog = new ErfassungDialog(context, null,
                ZeiterfassungPanel.this, personalNumberField.getText());
        dialog.setVisible(true);
    }

    /**
     * Finds the entry the same way editSelectedEntry does, and deletes it only after a YES in a
     * confirm dialog that has no parent component. A FileNotFoundException from save is only
     * logged, and the table is refreshed either way, so the row leaves the view even when saving
     * failed.
     */
    void onDelete(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length <= 0) {
            return;
        }
        int row = selectedRows[0];
        String id = (String) table.getValueAt(row, 0);
        ZeErfassungDto erf = context.getDatabase().getEntryRepository().findById(id);
        if (erf != null && JOptionPane.showConfirmDialog(null,
                "Soll folgende Erfassung wirklich gelöscht werden?\n" + erf.getId(),
                context.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            context.getDatabase().getEntryRepository().removeEntry(erf);
            try {
                context.getDatabase().getEntryRepository().save();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(ZeiterfassungPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            refreshTable();
        }
    }

    /**
     * The title carries today's date. Any exception from building the HTML or from printing shows
     * a translated error message and does not propagate.
     */
    void onPrint(ActionEvent event) {
        String title = "Zeiterfassung " + InvoiceHtmlBuilder.formatToday(context);
        try {
            PdfReport.print(buildExportHtml(), title);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(ZeiterfassungPanel.this, context.translateId(403), context.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Errors from exportPdf get the same message as in onPrint. The HTML is built before the try,
     * so an exception from buildExportHtml is not caught here.
     */
    void onSavePdf(ActionEvent event) {
        String html = buildExportHtml();
        try {
            InvoiceHtmlBuilder.exportPdf(context, "Stundenerfassung", html);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(ZeiterfassungPanel.this, context.translateId(403), context.translateId(29),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Follows the same path as a double click on a row.
     */
    void onEdit(ActionEvent event) {
        editSelectedEntry();
    }

    /**
     * Passes the same HTML used for printing to exportPdf, with a title of "Export " plus today's
     * date. Exceptions from exportPdf propagate to the caller.
     */
    void onExport(ActionEvent event) {
        InvoiceHtmlBuilder.exportPdf(context, "Export " + InvoiceHtmlBuilder.formatToday(context), buildExportHtml());
    }

}
