/*
 * A two-part view: the left table lists one row per year with that year's depreciation sum, and
 * the right side shows the entries of the selected year. reloadYears builds the year list,
 * starting from the current year and counting down to the earliest year Abschreibung reports, but
 * never below 2000. Selecting a row passes its year to showDetail, which first checks that a paid
 * module is active. The first detail panel is created on demand and then reused through showYear.
 * The refresh button rebuilds the year list and calls showDetail(0), which empties the right side
 * and drops the detail panel.
 */
package dordeto.abschreibung;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.ModuleDialog;
import dordeto.ui.InvoiceHelper;
import dordeto.util.ObjektStore;

/**
 * Das Panel zeigt links eine Liste der Jahre mit den jeweiligen
 * AfA-Summen. Bei Auswahl eines Jahres wird rechts die Auflistung
 * aller AfA-Posten dieses Jahres angezeigt.
 *
 */
public final class DepreciationPanel extends JPanel
{
    
    /**
     * Bezugs-Context
     */
    Controller context;
    
    /**
     * Der Button oben links zum Neu-Initialisieren der Seite
     */
    private JButton refreshButton = new JButton();
    
    /**
     * Panel für die Liste der Jahre und das Aktualisieren-Kommando
     */
    private JPanel leftPanel = new JPanel();
    
    /**
     * Holder für die eigentlichen Detail-Seiten
     */
    private JPanel detailHolder;
    
    /**
     * Scroller für die Tabelle der Jahre
     */
    private JScrollPane yearScroll = new JScrollPane();
    
    /**
     * Scroller für das Detail-Panel
     */
    private JScrollPane detailScroll;
    
    /**
     * Tabelle der Jahre
     */
    JTable yearTable = new JTable();
    
    /**
     * Aktuell angezeigtes Detail-Panel
     */
    private DepreciationDetailPanel detailPanel = null;
    
    /**
     * Konstruktor
     * 
     * @param controller Bezugs-Context
     */
    public DepreciationPanel(Controller controller)
    {
        
        // The alias is used only for setting up the layout further down.
        DepreciationPanel self = this;
        

        // These placeholder rows are removed by reloadYears in the constructor. Column 0 later
        // holds DepreciationYear objects, which display through their toString, and the selection
        // listener casts them back to read the year.
        yearTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"Dezember 2012", "05.01.2013"},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Zeitraum", "Abschreibung"
            }
        )
        {
            boolean[] editable = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return editable [columnIndex];
            }
        });
        yearTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        yearTable.setRowHeight(20);
        // With single selection, a change leaves at most one selected row, which matches the
        // rows.length == 1 check in the selection listener.
        yearTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        yearTable.getTableHeader().setReorderingAllowed(false);
        yearTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                DepreciationPanel.this.mousePressed();
            }
        });
        yearScroll.setViewportView(yearTable);
        if (yearTable.getColumnModel().getColumnCount() > 0) {
            yearTable.getColumnModel().getColumn(0).setPreferredWidth(120);
            yearTable.getColumnModel().getColumn(1).setPreferredWidth(120);
        }

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.setText("Aktualisieren");
        refreshButton.setToolTipText("");
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DepreciationPanel.this.refreshButtonActionPerformed();
            }
        });

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        // The year table's scroll pane has a minimum width of 0 and can stretch. The gap after the
        // refresh button keeps the button at the left edge.
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(leftPanelLayout.createParallelGroup(
                                          GroupLayout.Alignment.LEADING)
                        .addComponent(yearScroll, 
                                                GroupLayout.PREFERRED_SIZE, 
                                                0, 
                                                Short.MAX_VALUE)
                        .addGroup(leftPanelLayout.createSequentialGroup()
                            .addComponent(refreshButton)
                            .addGap(0, 152, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        // The refresh button is fixed at 33 pixels high, with a gap of 14 above the year list. The
        // year list takes the remaining height.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(refreshButton, 
                                            GroupLayout.PREFERRED_SIZE, 33, 
                                            GroupLayout.PREFERRED_SIZE)
                    .addGap(14, 14, 14)
                    .addComponent(yearScroll, 
                                            GroupLayout.PREFERRED_SIZE, 
                                            0, 
                                            Short.MAX_VALUE)
                    .addContainerGap())
        );

        // The detail scroll pane always shows its vertical scrollbar, so the width does not jump
        // when the content's height changes.
        detailScroll = new JScrollPane();
        detailScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        detailHolder = new JPanel();
        // This GroupLayout only gives the empty holder a starting size of 750 by 440 pixels.
        // showPanel swaps it for a BorderLayout the first time it runs.
        javax.swing.GroupLayout detailHolderLayout = new javax.swing.GroupLayout(detailHolder);
        detailHolder.setLayout(detailHolderLayout);
        detailHolderLayout.setHorizontalGroup(
            detailHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 750, Short.MAX_VALUE)
        );
        detailHolderLayout.setVerticalGroup(
            detailHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 440, Short.MAX_VALUE)
        );
        detailScroll.setViewportView(detailHolder);

        javax.swing.GroupLayout layout = new GroupLayout(self);
        self.setLayout(layout);
        // The left panel keeps its preferred width. The detail area takes the rest, starting at
        // 773 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(leftPanel, 
                                            GroupLayout.PREFERRED_SIZE, 
                                            GroupLayout.DEFAULT_SIZE, 
                                            GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(detailScroll, 
                                            GroupLayout.DEFAULT_SIZE, 773, 
                                            Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(leftPanel, GroupLayout.DEFAULT_SIZE, 
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(detailScroll)
        );
        
        // The context must be set before reloadYears, which passes it to Abschreibung and uses it
        // for error messages.
        context = controller;
        ObjektStore.styleTable(context, yearTable);
        ObjektStore.styleTable(context, yearTable);
        // Column 1 holds the yearly sums, so it is right-aligned.
        ObjektStore.rightAlignColumn(yearTable, 1);

        // The first fill runs before the selection listener is attached, so building the list does
        // not open a detail view.
        reloadYears();
        
        yearTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                // This check does nothing for an empty selection, for example when reloadYears
                // removes the selected row.
                int[] rows = yearTable.getSelectedRows();
                if (rows.length == 1)
                {
                    int row = rows[0];
                    DepreciationYear year = null;
                    try
                    {
                        // A cell that does not hold a DepreciationYear throws here. The catch
                        // shows an error dialog and returns before year would be used.
                        year = (DepreciationYear)yearTable.getValueAt(row, 0);
                    }
                    catch (Exception ex)
                    {
                        JOptionPane.showMessageDialog(DepreciationPanel.this, 
                                "Die EÜR konnte nicht angezeigt werden.", 
                                context.translateId(29), 
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // The year inside the DepreciationYear decides which data the detail panel
                    // loads.
                    showDetail(year.getYear());
                }
            }
        });
    };
  
    /**
     * Mausklick auf die Tabelle der Jahre; ohne Funktion
     */
    private void mousePressed() 
    {
    }   
    
    /**
     * Action-Handler für den Button zum Aktualisieren.
     */
    private void refreshButtonActionPerformed()
    {
        // The list is rebuilt first, then showDetail(0) blanks the right side, so no detail
        // remains for a year that may have dropped out of the list.
        reloadYears();
        showDetail(0);
    }
    
    /**
     * Neuaufbau der Liste der Jahre, für die AfAs vorhanden sind.
     */
    final void reloadYears()
    {
        // Rows are removed from the last index down, so the indices still to be removed stay
        // valid.
        DefaultTableModel model = (DefaultTableModel)yearTable.getModel();

        int numRows = model.getRowCount();
        for (int i = numRows - 1; i >= 0; i--)
        {
            model.removeRow(i);
        }
        
        // The list starts at the current year from the system clock.
        Date now = new Date();
        int year = InvoiceHelper.extractYear(now);
        int oldestYear = Abschreibung.earliestYear(context);
        // If the current year is N and earliestYear returns N-2, the rows are N, N-1 and N-2,
        // newest first. The list never goes below 2000, and it stays empty when earliestYear is
        // later than N.
        while (year >= 2000 && year >= oldestYear)
        {
            Object[] rowData = new Object[2];
            rowData[0] = new DepreciationYear(this, year);
            try
            {
                // Each year's sum is computed as a separate call, so a list of k years makes k
                // calls.
                rowData[1] = Abschreibung.sumDepreciation(context, 
                        year);
            }
            catch (Exception ex)
            {
                // On a failure, the failing year is still added with an empty sum and the error
                // message is shown. The method then returns, so no older years are listed.
                rowData[1] = "";
                model.addRow(rowData);
                context.showErrorMessage(ex.getMessage());
                return;
            }
            model.addRow(rowData);
            
            year--;
            
        }
        
    }
    
    /**
     * Anzeigen der Details für ein bestimmtes Jahr
     * @param year Jahr
     */
    private void showDetail(int year)
    {
        // Year 0 means "show nothing". A blank panel replaces the detail view, and detailPanel is
        // cleared so that the next selection builds a new one.
        if (year == 0)
        {
            showPanel(new JPanel());
            detailPanel = null;
            return;
        }
        
        // Nur anzeigen wenn das Modul aktiv ist
        if (!context.getDatabase().getZahlungsPlan().isActive("md_usta"))
        {
            // The detail view depends on the module "md_usta" being active. Without it, the user
            // is asked whether to install the module.
            int answer = JOptionPane.showConfirmDialog(null, 
                                "Kostenpflichtiges Modul \"Umsatzsteuervoranmeldung\" ist nicht aktiv.\nWollen Sie das Modul installieren?", 
                                context.translateId(60), 
                                JOptionPane.YES_NO_OPTION);
                        
            // In JOptionPane, OK_OPTION has the same value as YES_OPTION, so only "Yes" gets past
            // this check. "No" or closing the dialog just returns.
            if (answer != JOptionPane.OK_OPTION)
            {
                return;
            }

            // After the module list is opened, the method returns without showing details, so the
            // year has to be selected again.
            ModuleDialog.openModuleList(context);
            return;
        }
        
        // The constructor of DepreciationDetailPanel already loads the year, so a newly created
        // panel needs no extra showYear call.
        if (detailPanel == null)
        {
            detailPanel = new DepreciationDetailPanel(context, year);
            showPanel(detailPanel);
        }
        else
        {
            // The existing panel is reused, and only its table contents change.
            detailPanel.showYear(year);
        }
        
    }
    
    /**
     * Anzeigen eines bestimmten Unter-Panels
     * @param usePanel Panel, das gezeigt werden soll.
     */
    private void showPanel(JPanel usePanel)
    {
        // Setting a BorderLayout each time replaces the initial GroupLayout. removeAll then drops
        // the previous child, so the holder only ever contains usePanel, which fills the centre.
        detailHolder.setLayout(new BorderLayout());
        detailHolder.removeAll();
        detailHolder.add(usePanel);
        // These three calls force the holder to redraw right away with its new child, rather than
        // waiting for the next paint.
        detailHolder.repaint();
        detailHolder.updateUI();
        detailHolder.paintAll(detailHolder.getGraphics());
    }

}
