/*
 * Swing panel that shows two read-only tables side by side, income on the left and expenses on the
 * right, each with print, CSV and PDF buttons and a bracketed row-count label. The constructor
 * first builds the components in initComponents, then replaces the German placeholder texts with
 * strings looked up through the controller, styles both tables through ObjektStore and empties
 * them. Callers fill rows through getExpenseModel and getIncomeModel and must then call
 * updateRowCounts, because the labels change nowhere else. The listener classes reach the
 * controller and both tables through package-visible fields, and each new instance overwrites the
 * static title.
 */
package dordeto.report;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.fromTemplate.ActionHandler;
import dordeto.util.ObjektStore;

public final class IncomeExpensePanel extends javax.swing.JPanel implements ActionHandler {

    /**
     * Tab caption that stays null until the first instance is constructed. Because it is static,
     * every new panel overwrites it with its own translation, and all readers see the latest
     * value.
     */
    public static String title = null;

    /**
     * Package-visible so that the listener classes can translate texts and start exports through
     * it.
     */
    Controller controller;

    private javax.swing.JButton expenseCsvButton;
    private javax.swing.JLabel expenseTotalLabel;
    private javax.swing.JPanel expenseContainer;
    private javax.swing.JPanel expensePanel;
    private javax.swing.JButton expensePdfButton;
    private javax.swing.JButton expensePrintButton;
    private javax.swing.JScrollPane expenseScroll;
    private javax.swing.JButton incomeCsvButton;
    private javax.swing.JLabel incomeTotalLabel;
    private javax.swing.JPanel incomeContainer;
    private javax.swing.JPanel incomePanel;
    private javax.swing.JButton incomePdfButton;
    private javax.swing.JButton incomePrintButton;
    private javax.swing.JScrollPane incomeScroll;
    /**
     * Package-visible so that the export listeners can hand the tables to ExportDialog and to the
     * CSV export.
     */
    JTable expenseTable;
    JTable incomeTable;

    /**
     * Creates new form IncomeExpensePanel
     */
    public IncomeExpensePanel(Controller controller) {
        // This call must come first, because every statement below dereferences components that
        // initComponents creates.
        initComponents();

        // The controller is assigned only after initComponents has created the listeners. They
        // still work, because they read panel.controller only when clicked.
        this.controller = controller;
        // The cast on the next lines relies on initComponents giving both panels a TitledBorder.
        // Text ids 157 and 547 are the same ones the expense and income listeners use as export
        // titles.
        title = this.controller.translateId(582);
        ((javax.swing.border.TitledBorder) expensePanel.getBorder()).setTitle(this.controller.translateId(157));
        ((javax.swing.border.TitledBorder) incomePanel.getBorder()).setTitle(this.controller.translateId(547));

        // Both tables share text ids 348, 349 and 350 for their print, CSV and PDF tool tips,
        // which replace the German defaults set in initComponents.
        expensePrintButton.setToolTipText(this.controller.translateId(348));
        expenseCsvButton.setToolTipText(this.controller.translateId(349));
        expensePdfButton.setToolTipText(this.controller.translateId(350));
        incomePrintButton.setToolTipText(this.controller.translateId(348));
        incomeCsvButton.setToolTipText(this.controller.translateId(349));
        incomePdfButton.setToolTipText(this.controller.translateId(350));
        // This sets the column 0 header on both tables. Columns 1 and 2 get their headers through
        // the two setters, both starting with text id 53 until a caller passes other labels.
        expenseTable.getColumnModel().getColumn(0).setHeaderValue(this.controller.translateId(226));
        incomeTable.getColumnModel().getColumn(0).setHeaderValue(this.controller.translateId(226));
        setMonth1Header(this.controller.translateId(53));
        setMonth2Header(this.controller.translateId(53));
        
        // Styling and right alignment of columns 1 and 2 are delegated to ObjektStore for both
        // tables.
        ObjektStore.styleTable(this.controller, expenseTable);
        ObjektStore.styleTable(this.controller, incomeTable);
        ObjektStore.rightAlignColumn(expenseTable, 1);
        ObjektStore.rightAlignColumn(expenseTable, 2);
        ObjektStore.rightAlignColumn(incomeTable, 1);
        ObjektStore.rightAlignColumn(incomeTable, 2);
        // These calls remove the four blank placeholder rows the models start with. As a result,
        // updateRowCounts shows "[0]" on both labels.
        clearExpenseRows();
        clearIncomeRows();
        updateRowCounts();
    }

    @Override
    public void startBusy() {
        // Part of ActionHandler. The busy state lives in the controller, not in this panel.
        controller.startWaiting();
    }

    @Override
    public void endBusy() {
        controller.stopWaiting();
    }

    /**
     * Rows are removed from the last index down to 0, so the rows still to be deleted keep their
     * indexes as the model shrinks. With 4 rows it removes 3, 2, 1 and then 0; with an empty model
     * the loop does not run.
     */
    public void clearExpenseRows() {
        DefaultTableModel tableModel = (DefaultTableModel) expenseTable.getModel();
        int rowCount = tableModel.getRowCount();
        for (int i = rowCount - 1; i >= 0; i--) {
            tableModel.removeRow(i);
        }
    }
    
    /**
     * Uses the same backward removal as clearExpenseRows, applied to the income model.
     */
    public void clearIncomeRows() {
        DefaultTableModel tableModel = (DefaultTableModel) incomeTable.getModel();
        int rowCount = tableModel.getRowCount();
        for (int i = rowCount - 1; i >= 0; i--) {
            tableModel.removeRow(i);
        }
    }
    
    /**
     * Writes each table's current row count in brackets, so a table with 12 rows shows "[12]". The
     * labels are not tied to the models, so callers must call this after adding or clearing rows.
     */
    public void updateRowCounts() {
        expenseTotalLabel.setText("[" + expenseTable.getRowCount() + "]");
        incomeTotalLabel.setText("[" + incomeTable.getRowCount() + "]");
    }
    
    /**
     * Returns the live model, so rows added through it appear in the table at once. The cast holds
     * because initComponents installs an ExpenseTableModel, which extends DefaultTableModel.
     */
    public DefaultTableModel getExpenseModel() {
        return (DefaultTableModel) expenseTable.getModel();
    }
    
    /**
     * The cast holds because initComponents installs an IncomeTableModel, which extends
     * DefaultTableModel. Rows added through the returned model appear in the table at once.
     */
    public DefaultTableModel getIncomeModel() {
        return (DefaultTableModel) incomeTable.getModel();
    }
    
    /**
     * Sets the column 1 header on both tables in one step, so the income and expense headings
     * always match.
     */
    public void setMonth1Header(String label) {
        expenseTable.getColumnModel().getColumn(1).setHeaderValue(label);
        incomeTable.getColumnModel().getColumn(1).setHeaderValue(label);
    }
    
    /**
     * Sets the column 2 header on both tables in one step, so the income and expense headings
     * always match.
     */
    public void setMonth2Header(String label) {
        expenseTable.getColumnModel().getColumn(2).setHeaderValue(label);
        incomeTable.getColumnModel().getColumn(2).setHeaderValue(label);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created before any of them is configured, so the layout code below
        // can refer to each one.
        incomeContainer = new javax.swing.JPanel();
        incomePanel = new javax.swing.JPanel();
        incomeTotalLabel = new javax.swing.JLabel();
        incomeScroll = new javax.swing.JScrollPane();
        incomeTable = new javax.swing.JTable();
        incomePrintButton = new javax.swing.JButton();
        incomeCsvButton = new javax.swing.JButton();
        incomePdfButton = new javax.swing.JButton();
        expenseContainer = new javax.swing.JPanel();
        expensePanel = new javax.swing.JPanel();
        expenseTotalLabel = new javax.swing.JLabel();
        expenseScroll = new javax.swing.JScrollPane();
        expenseTable = new javax.swing.JTable();
        expensePrintButton = new javax.swing.JButton();
        expenseCsvButton = new javax.swing.JButton();
        expensePdfButton = new javax.swing.JButton();

        // One row with two cells. The container added first fills the left cell and the one added
        // second fills the right cell.
        setLayout(new java.awt.GridLayout(1, 2));

        // German placeholder title that the constructor replaces. The constructor's cast depends
        // on this border being created as a TitledBorder.
        incomePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Einnahmen"));

        incomeTotalLabel.setText("[0]");

        // The four blank rows and the German column names are placeholders that the constructor
        // removes and renames. The three columns match the three entries of the model's
        // editableColumns array.
        incomeTable.setModel(new IncomeTableModel(
                this,
                new Object [][] {
                        {null, null, null},
                        {null, null, null},
                        {null, null, null},
                        {null, null, null}
                },
                new String [] {
                        "Kategorie", "Monat1", "Monat2"
                }
        ));
        incomeTable.setRowHeight(20);
        // With reordering off, view columns 1 and 2, which the header setters and the alignment
        // calls address by index, always stay on the same model columns.
        incomeTable.getTableHeader().setReorderingAllowed(false);
        incomeScroll.setViewportView(incomeTable);

        // Icons load from the classpath root. If a file is missing, getResource returns null and
        // the ImageIcon constructor throws, so the panel cannot be built.
        incomePrintButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
        incomePrintButton.setToolTipText("Tabelle ausdrucken");
        incomePrintButton.setFocusPainted(false);
        // The layout below pins each button at 33 by 33, so these 57 by 33 size hints do not
        // decide the button's final size inside this panel.
        incomePrintButton.setMaximumSize(new java.awt.Dimension(57, 33));
        incomePrintButton.setMinimumSize(new java.awt.Dimension(57, 33));
        incomePrintButton.setPreferredSize(new java.awt.Dimension(57, 33));
        // Each listener keeps a reference to this panel and reads its table and controller only
        // when clicked.
        incomePrintButton.addActionListener(new IncomePrintListener(this));

        incomeCsvButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png")));
        incomeCsvButton.setToolTipText("Tabelle in CSV-Format exportieren");
        incomeCsvButton.setFocusPainted(false);
        incomeCsvButton.addActionListener(new IncomeCsvListener(this));

        incomePdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        incomePdfButton.setToolTipText("Speichern in PDF-Format");
        incomePdfButton.setFocusPainted(false);
        incomePdfButton.addActionListener(new IncomePdfListener(this));

        // Horizontally, the scroll pane spans the full width. Below it, the three buttons sit 33
        // wide with 7-pixel gaps, and a gap that can grow without limit pushes the count label to
        // the right edge.
        javax.swing.GroupLayout incomePanelLayout = new javax.swing.GroupLayout(incomePanel);
        incomePanel.setLayout(incomePanelLayout);
        incomePanelLayout.setHorizontalGroup(
            incomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(incomePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(incomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(incomeScroll, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, incomePanelLayout.createSequentialGroup()
                        .addComponent(incomePrintButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(incomeCsvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(incomePdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(incomeTotalLabel)))
                .addContainerGap())
        );
        // Vertically, the button row and label sit at the top. The table scroll pane below them
        // takes all extra height beyond its preferred 183.
        incomePanelLayout.setVerticalGroup(
            incomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, incomePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(incomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(incomePrintButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(incomeCsvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(incomePdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(incomeTotalLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(incomeScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The container only adds default margins around the titled panel and lets it stretch in
        // both directions.
        javax.swing.GroupLayout incomeContainerLayout = new javax.swing.GroupLayout(incomeContainer);
        incomeContainer.setLayout(incomeContainerLayout);
        incomeContainerLayout.setHorizontalGroup(
            incomeContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(incomeContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(incomePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        incomeContainerLayout.setVerticalGroup(
            incomeContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(incomeContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(incomePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added first, so the income side fills the left grid cell.
        add(incomeContainer);

        // The expense side repeats the income setup with its own components and listeners.
        expensePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ausgaben"));

        expenseTotalLabel.setText("[0]");

        // Uses the same placeholder rows and headers as the income table; the constructor also
        // empties and renames this one.
        expenseTable.setModel(new ExpenseTableModel(
                this,
                new Object [][] {
                        {null, null, null},
                        {null, null, null},
                        {null, null, null},
                        {null, null, null}
                },
                new String [] {
                        "Kategorie", "Monat1", "Monat2"
                }
        ));
        expenseTable.setRowHeight(20);
        expenseTable.getTableHeader().setReorderingAllowed(false);
        expenseScroll.setViewportView(expenseTable);

        expensePrintButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
        expensePrintButton.setToolTipText("Tabelle ausdrucken");
        expensePrintButton.setFocusPainted(false);
        expensePrintButton.setMaximumSize(new java.awt.Dimension(57, 33));
        expensePrintButton.setMinimumSize(new java.awt.Dimension(57, 33));
        expensePrintButton.setPreferredSize(new java.awt.Dimension(57, 33));
        expensePrintButton.addActionListener(new ExpensePrintListener(this));

        expenseCsvButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png")));
        expenseCsvButton.setToolTipText("Tabelle in CSV-Format exportieren");
        expenseCsvButton.setFocusPainted(false);
        expenseCsvButton.addActionListener(new ExpenseCsvListener(this));

        expensePdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        expensePdfButton.setToolTipText("Speichern in PDF-Format");
        expensePdfButton.setFocusPainted(false);
        expensePdfButton.addActionListener(new ExpensePdfListener(this));

        // This gives the same arrangement as the income panel: a full-width table under a row of
        // fixed-size buttons, with the count label pushed to the right.
        javax.swing.GroupLayout expensePanelLayout = new javax.swing.GroupLayout(expensePanel);
        expensePanel.setLayout(expensePanelLayout);
        expensePanelLayout.setHorizontalGroup(
            expensePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, expensePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(expensePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(expenseScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                    .addGroup(expensePanelLayout.createSequentialGroup()
                        .addComponent(expensePrintButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(expenseCsvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(expensePdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(expenseTotalLabel)))
                .addContainerGap())
        );
        expensePanelLayout.setVerticalGroup(
            expensePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, expensePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(expensePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(expensePrintButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(expenseCsvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(expensePdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(expenseTotalLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                .addContainerGap())
        );

        // As on the income side, only default margins surround the titled panel.
        javax.swing.GroupLayout expenseContainerLayout = new javax.swing.GroupLayout(expenseContainer);
        expenseContainer.setLayout(expenseContainerLayout);
        expenseContainerLayout.setHorizontalGroup(
            expenseContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(expenseContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(expensePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        expenseContainerLayout.setVerticalGroup(
            expenseContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(expenseContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(expensePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added second, so the expense side fills the right grid cell.
        add(expenseContainer);
    }
}
