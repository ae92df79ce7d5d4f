/*
 * Edits the footer list held by the controller's database Zahlung service. A table lists each
 * footer's default marker, name and column count, and a form below it shows the name, column count
 * and four column texts of the footer in the field selected. The panel has a browse mode, where
 * the table and toolbar work, and an edit mode, where only the form, save and cancel respond;
 * saveButton's enabled state serves as the edit-mode flag. Most actions rebuild the rows with
 * reloadTable, restore a row selection and refill the form through handleTableClick or
 * updateDetails. Save, delete and set-default write through the service's save, while add and copy
 * only change the in-memory list until getStatus runs.
 */
package dordeto.settings;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.FooterDto;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Also acts as a SelectionSource: getStatus commits a pending edit, getSelectedUnit exposes the
 * footer in the form, and setDialog registers the listener that a double click activates.
 */
public final class FooterPanel
        extends JPanel implements SelectionSource {

    private JButton addButton;
    private JComboBox columnCountBox;
    private JLabel column1Label;
    private JLabel nameLabel;
    private JLabel column2Label;
    private JLabel column3Label;
    private JLabel column4Label;
    private JLabel columnCountLabel;
    private JPanel contentPanel;
    private JPanel column1Panel;
    private JPanel toolbarPanel;
    private JPanel column2Panel;
    private JPanel column3Panel;
    private JPanel column4Panel;
    private JPanel editPanel;
    private JButton editButton;
    private JScrollPane tableScroll;
    private JScrollPane column1Scroll;
    private JScrollPane column2Scroll;
    private JScrollPane column3Scroll;
    private JScrollPane column4Scroll;
    /**
     * Rows appear in getFooters order, and column 1 holds the name that handlers use to look up
     * the footer behind a row.
     */
    JTable table;
    private JTextArea column1Area;
    private JTextArea column2Area;
    private JTextArea column3Area;
    private JTextArea column4Area;
    private JTextField nameField;
    private JButton saveButton;
    private JButton deleteButton;
    private JButton defaultButton;
    private JButton copyButton;
    private JButton cancelButton;
    /**
     * Set by setDialog and may stay null, in which case a double click only selects.
     */
    private ActivationListener listener;
    /**
     * Static, so every instance shares it; each constructor call overwrites it with the translated
     * text, and getTitle returns whatever was written last.
     */
    private static String title = "Fußzeilen";
    Controller context;
    /**
     * The footer shown in the form, or null. reloadTable clears it, so each caller that rebuilds
     * the table must set it again, directly or through handleTableClick.
     */
    FooterDto selected;

    /**
     * selectedName may be null to preselect nothing; a name that matches no footer also leaves
     * only what reloadTable chose, which is the single row when exactly one footer exists.
     */
    public FooterPanel(Controller context, String selectedName) {
        initComponents();

        this.context = context;
        ObjektStore.styleTable(context, table);
        setEditMode(false);

        reloadTable();
        
        if (selectedName != null)
        {
            // i counts positions in getFooters, which line up with table rows because reloadTable
            // adds one row per footer in that same order.
            int i = -1;
            for (FooterDto f : context.getDatabase().getZahlungService().getFooters())
            {
                i++;
                if (f.getName().equals(selectedName))
                {
                    selected = f;

                    ListSelectionModel selectionModel = table.getSelectionModel();
                    selectionModel.setSelectionInterval(i, i);
                    table.scrollRectToVisible(table.getCellRect(i, 0, true));
                    updateDetails();
                    break;
                }
            }
        }

        // The translated texts replace the German defaults set in initComponents, so this block
        // must run after initComponents.
        title = context.translateId(225);
        addButton.setText(context.translateId(6));
        deleteButton.setText(context.translateId(7));
        defaultButton.setText(context.translateId(346));
        copyButton.setToolTipText(this.context.translateId(188));

        table.getColumnModel().getColumn(0).setHeaderValue(context.translateId(3));
        table.getColumnModel().getColumn(1).setHeaderValue(context.translateId(8));
        table.getColumnModel().getColumn(2).setHeaderValue(context.translateId(596));

        editButton.setText(context.translateId(34));
        cancelButton.setText(context.translateId(5));
        saveButton.setText(context.translateId(4));

        nameLabel.setText(context.translateId(8) + ":");
        columnCountLabel.setText(context.translateId(596) + ":");
        column1Label.setText(context.translateId(597));
        column2Label.setText(context.translateId(598));
        column3Label.setText(context.translateId(599));
        column4Label.setText(context.translateId(600));
        
        // Registered last, so the preselection above happens before this listener exists and does
        // not reach it.
        table.getSelectionModel().addListSelectionListener(new FooterSelectionListener(this));
    }

    /**
     * Rebuilds every row from the service, clears selected, and leaves the panel in browse mode
     * with the form matching the new selection state.
     */
    public final void reloadTable() {
        int anz;
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        anz = dtm.getRowCount();
        int i = anz - 1;
        // Removing from the last row downward keeps the remaining indices valid; counting up from
        // 0 would skip rows as later ones shift down.
        while (i >= 0) {
            dtm.removeRow(i);
            i--;
        }

        selected = null;

        for (FooterDto fw : context.getDatabase().getZahlungService().getFooters()) {
            Object[] row = {null, null, null};
            // Only the flag "J" gets the translated marker text; any other flag value shows an
            // empty cell.
            if (fw.getIsDefault().equals("J"))
                row[0] = context.translateId(116);
            else
                row[0] = "";
            
            row[1] = fw.getName();
            row[2] = String.valueOf(fw.getAnz());
            dtm.addRow(row);
        }

        // With exactly one footer it is selected automatically; with zero or several footers
        // selected stays null until the user picks a row.
        if (table.getRowCount() == 1) {
            // Looks the entry up by name from column 1, which assumes names are unique; getStatus()
            // enforces that uniqueness.
            selected = context.getDatabase().getZahlungService().findFooterByName((String) table.getValueAt(0, 1));

            ListSelectionModel selectionModel = table.getSelectionModel();
            selectionModel.setSelectionInterval(0, 0);
            table.scrollRectToVisible(table.getCellRect(0, 0, true));
        }

        // setEditMode(false) enables all browse buttons without checking the selection, so
        // updateDetails must run after it to disable edit, delete, default and copy when nothing
        // or the default footer is selected; swapping the two calls would leave them enabled.
        setEditMode(false);
        updateDetails();
    }

    /**
     * Copies selected into the edit fields and enables buttons according to it. With no selection
     * everything is cleared and the column count shows "4", the same fallback getStatus() uses.
     */
    final void updateDetails() {
        if (selected == null) {
            nameField.setText("");
            Helpers.selectOrAddItem("4", columnCountBox);
            column1Area.setText("");
            column2Area.setText("");
            column3Area.setText("");
            column4Area.setText("");

            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            defaultButton.setEnabled(false);
            copyButton.setEnabled(false);

            return;
        }

        nameField.setText(selected.getName());
        Helpers.selectOrAddItem(String.valueOf(selected.getAnz()), columnCountBox);
        column1Area.setText(selected.getCol1());
        column2Area.setText(selected.getCol2());
        column3Area.setText(selected.getCol3());
        column4Area.setText(selected.getCol4());

        editButton.setEnabled(true);

        // The footer flagged "J" can neither be deleted nor made default again, so both buttons
        // are off for it.
        if (selected.getIsDefault().equals("J"))
        {
            deleteButton.setEnabled(false);
            defaultButton.setEnabled(false);
        } else
        {
            deleteButton.setEnabled(true);
            defaultButton.setEnabled(true);
        }

        copyButton.setEnabled(true);
    }

    /**
     * Switches between browse and edit mode. In edit mode the table and toolbar are disabled and
     * only save, cancel and the form respond; handleTableClick and getStatus read
     * saveButton.isEnabled() as the editing flag, so only this method should change that button's
     * state.
     */
    private void setEditMode(boolean isEditing)
    {        
        addButton.setEnabled(!isEditing);
        deleteButton.setEnabled(!isEditing);
        defaultButton.setEnabled(!isEditing);
        copyButton.setEnabled(!isEditing);
        table.setEnabled(!isEditing);
        editButton.setEnabled(!isEditing);
        saveButton.setEnabled(isEditing);
        cancelButton.setEnabled(isEditing);
        nameField.setEditable(isEditing);
        columnCountBox.setEnabled(isEditing);
        column1Area.setEditable(isEditing);
        column2Area.setEditable(isEditing);
        column3Area.setEditable(isEditing);
        column4Area.setEditable(isEditing);

        // Editable fields take the table's background and read-only ones the panel's background,
        // which shows the mode at a glance.
        Color bgColor = table.getBackground();

        if (!isEditing)
            bgColor = getBackground();

        nameField.setBackground(bgColor);
        column1Area.setBackground(bgColor);
        column2Area.setBackground(bgColor);
        column3Area.setBackground(bgColor);
        column4Area.setBackground(bgColor);
        // Focus goes to the name field only when entering edit mode.
        if (isEditing)
            nameField.requestFocus();
    }

    /**
     * Exact, case-sensitive match against every stored footer, including the one being copied; the
     * copy naming loop calls it once per candidate name.
     */
    private boolean isNameTaken(String name)
    {
        for (FooterDto f : context.getDatabase().getZahlungService().getFooters())
            if (f.getName().equals(name))
                return true;
        
        return false;
    }

    /**
     * Points selected at the footer of the first selected row and refills the form. A null evt
     * marks a call from code after a rebuild and suppresses double-click activation.
     */
    private void handleTableClick(MouseEvent evt) {
        // While editing, clicks are ignored so unsaved text in the form is not overwritten.
        if (saveButton.isEnabled())
            return;

        int anz;
        if ((anz = table.getSelectedRows().length) > 0) {
            
            int index = table.getSelectedRows()[0];
            // The row is mapped back to its footer by the name in column 1.
            FooterDto selectedFw = context.getDatabase().getZahlungService().findFooterByName((String) table.getValueAt(index, 1));
            // Reference comparison: clicking the row already shown skips updateDetails, so only a
            // double click has any effect. Example: row 2 is shown and the user double-clicks it;
            // selectedFw is the same object, getClickCount returns 2, and activate runs if a
            // listener is set.
            if (selected == selectedFw)
            {
                if (evt != null)
                    if (evt.getClickCount() == 2)
                        if (listener != null)
                            listener.activate();
                
                return;
            }
            selected = selectedFw;
        }

        // Reached with no row selected: selected keeps its value, and if that is null the form is
        // left untouched.
        if (selected == null)
            return;
        
        updateDetails();

        // Calls made from code stop here after refreshing the form.
        if (evt == null)
            return;
        
        if (evt.getClickCount() == 2)
            if (listener != null)
                listener.activate();
    }

    /**
     * Package-visible entry point for mouse clicks; passes the event through unchanged.
     */
    void tableClicked(MouseEvent evt) {
        handleTableClick(evt);
    }

    /**
     * Creates an empty non-default footer, appends it to the store, and opens it for editing.
     * Nothing is written to disk until getStatus() runs.
     */
    void addButtonActionPerformed(ActionEvent evt) {
        FooterDto dto = new FooterDto();
        dto.setIsDefault("N");
        context.getDatabase().getZahlungService().addFooter(dto);
        // reloadTable nulls selected, so the new footer is assigned only afterwards.
        reloadTable();
        selected = dto;
        updateDetails();
        setEditMode(true);

        ListSelectionModel selectionModel = table.getSelectionModel();
        // Selects the last table row after edit mode has disabled the table; a selection set from
        // code still applies to a disabled table.
        selectionModel.setSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
        table.scrollRectToVisible(table.getCellRect(table.getRowCount() - 1, 0, true));
    }

    /**
     * Deletes selected after a yes/no confirmation and saves at once. updateDetails enables the
     * button only for a non-default selection. After the rebuild selected is null unless exactly
     * one footer remains, so the form usually clears.
     */
    void deleteButtonActionPerformed(ActionEvent evt) {
        // A null parent makes JOptionPane use its default frame for positioning.
        int answer = JOptionPane.showConfirmDialog(
                null,
                context.translateId(364) + "\n" + selected.getName(),
                context.translateId(60),
                JOptionPane.YES_NO_OPTION
        );
        if (answer == JOptionPane.YES_OPTION) {
            context.getDatabase().getZahlungService().removeFooter(selected);
            reloadTable();
            context.getDatabase().getZahlungService().save();
        }
    }

    /**
     * Afterwards only selected carries "J": every footer is reset to "N" before it is marked.
     */
    void defaultButtonActionPerformed(ActionEvent evt) {
        for (FooterDto f : context.getDatabase().getZahlungService().getFooters())
            f.setIsDefault("N");

        selected.setIsDefault("J");

        // The row index is read before reloadTable clears the selection; with no row selected the
        // last row is used. It is reapplied after the rebuild so handleTableClick(null) can set
        // selected again, since reloadTable nulled it, and turn off delete and default for the new
        // default footer.
        int index;
        if (table.getSelectedRows().length > 0) {
            index = table.getSelectedRows()[0];
        } else {
            index = table.getRowCount() - 1;
        }

        reloadTable();

        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.setSelectionInterval(index, index);
        table.scrollRectToVisible(table.getCellRect(index, 0, true));

        handleTableClick(null);

        context.getDatabase().getZahlungService().save();
    }

    /**
     * Builds a non-default duplicate of selected's name and column texts, appends it to the store
     * and opens it for editing, unsaved, the same way add does.
     */
    void copyButtonActionPerformed(ActionEvent evt) {
        FooterDto dto = new FooterDto();
        dto.setIsDefault("N");

        // first free name of the form "<name> (n)", starting with n = 2
        int i = 1;
        String name;
        // Example: copying "Main" while "Main (2)" exists tests "Main (2)", finds it taken, then
        // settles on "Main (3)".
        do {
            i++;
            name = selected.getName() + " (" + i + ")";
        } while (isNameTaken(name));

        dto.setName(name);
        dto.setCol1(selected.getCol1());
        dto.setCol2(selected.getCol2());
        dto.setCol3(selected.getCol3());
        dto.setCol4(selected.getCol4());
        context.getDatabase().getZahlungService().addFooter(dto);
        reloadTable();
        selected = dto;
        updateDetails();
        setEditMode(true);

        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.setSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
        table.scrollRectToVisible(table.getCellRect(table.getRowCount() - 1, 0, true));
    }

    /**
     * Form edits stay in the widgets until getStatus copies them into selected.
     */
    void editButtonActionPerformed(ActionEvent evt) {
        setEditMode(true);
    }

    /**
     * Discards form edits by clearing selected and letting handleTableClick(null) re-read the
     * footer of the selected row, whose stored values were never touched. If no row is selected,
     * selected stays null and the form keeps its current text.
     */
    void cancelButtonActionPerformed(ActionEvent evt) {
        setEditMode(false);
        selected = null;
        handleTableClick(null);
    }

    /**
     * The returned status is not needed here; on a duplicate name getStatus has already shown its
     * own error dialog and stayed in edit mode.
     */
    void saveButtonActionPerformed(ActionEvent evt) {
        getStatus();
    }

    /**
     * Creates every widget, wires each button and the table to a listener object that receives
     * this panel, and lays out the toolbar on top, the table in the middle and the form with its
     * four column areas below.
     */
    private void initComponents() {
        toolbarPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        defaultButton = new JButton();
        copyButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JTable();
        contentPanel = new JPanel();
        column1Panel = new JPanel();
        column1Label = new JLabel();
        column1Scroll = new JScrollPane();
        column1Area = new JTextArea();
        column2Panel = new JPanel();
        column2Label = new JLabel();
        column2Scroll = new JScrollPane();
        column2Area = new JTextArea();
        column3Panel = new JPanel();
        column3Label = new JLabel();
        column3Scroll = new JScrollPane();
        column3Area = new JTextArea();
        column4Panel = new JPanel();
        column4Label = new JLabel();
        column4Scroll = new JScrollPane();
        column4Area = new JTextArea();
        editPanel = new JPanel();
        editButton = new JButton();
        cancelButton = new JButton();
        saveButton = new JButton();
        nameLabel = new JLabel();
        nameField = new JTextField();
        columnCountLabel = new JLabel();
        columnCountBox = new JComboBox();
        
        // Each icon must be a resource at the classpath root; getResource returns null for a
        // missing file and the ImageIcon constructor then fails.
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.addActionListener(new FooterActionListenerOne(this));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setText("Löschen");
        deleteButton.addActionListener(new FooterActionListenerTwo(this));
        defaultButton.setText("Standard festlegen");
        defaultButton.addActionListener(new FooterActionListenerThree(this));
        copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
        copyButton.setToolTipText("Duplizieren");
        copyButton.addActionListener(new FooterActionListenerFour(this));
        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(addButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(deleteButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(defaultButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(toolbarPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(defaultButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The constructor's reloadTable call removes these four initial rows.
        table.setModel(new DocumentTypeTableModel(this,
                new Object[][] {
                    {null, null, null},
                    {null, "Default", null},
                    {null, null, null},
                    {null, null, null}
                },
                new String[] {
                    "Status", "Bezeichnung", "Spaltenanzahl"
                }
        ));
        // Auto-resize is off so the preferred widths 100, 600 and 100 below are kept, with the
        // scroll pane scrolling horizontally when the view is narrower.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // Single selection matches handleTableClick, which reads only the first selected row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new DocumentTypeTableMouseAdapter(this));
        tableScroll.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(100);
            table.getColumnModel().getColumn(1).setPreferredWidth(600);
            table.getColumnModel().getColumn(2).setPreferredWidth(100);
        }
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        column1Label.setText("Spalte 1");
        column1Area.setColumns(20);
        column1Area.setFont(new Font("Tahoma", 0, 11));
        column1Area.setRows(5);
        // updateDetails overwrites this text during construction, whether or not a footer is
        // selected.
        column1Area.setText("adsasdasd sadasdsadfdsaf\ndsafdsfasdfsdafds\nsdfasdfsdfdasf\n");
        column1Scroll.setViewportView(column1Area);
        GroupLayout column1PanelLayout = new GroupLayout(column1Panel);
        column1Panel.setLayout(column1PanelLayout);
        column1PanelLayout.setHorizontalGroup(
            column1PanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(column1PanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(column1PanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(column1Scroll, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                        .addGroup(column1PanelLayout.createSequentialGroup()
                            .addComponent(column1Label)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        column1PanelLayout.setVerticalGroup(
            column1PanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(column1PanelLayout.createSequentialGroup()
                    .addComponent(column1Label)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(column1Scroll)
                    .addContainerGap())
        );
        column2Label.setText("Spalte 2");
        column2Area.setColumns(20);
        column2Area.setFont(new Font("Tahoma", 0, 11));
        column2Area.setRows(5);
        column2Scroll.setViewportView(column2Area);
        GroupLayout column2PanelLayout = new GroupLayout(column2Panel);
        column2Panel.setLayout(column2PanelLayout);
        column2PanelLayout.setHorizontalGroup(
            column2PanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(column2PanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(column2PanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(column2Scroll, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addGroup(column2PanelLayout.createSequentialGroup()
                            .addComponent(column2Label)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        column2PanelLayout.setVerticalGroup(
            column2PanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(column2PanelLayout.createSequentialGroup()
                    .addComponent(column2Label)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(column2Scroll)
                    .addContainerGap())
        );
        column3Label.setText("Spalte 3");
        column3Area.setColumns(20);
        column3Area.setFont(new Font("Tahoma", 0, 11));
        column3Area.setRows(5);
        column3Scroll.setViewportView(column3Area);
        GroupLayout column3PanelLayout = new GroupLayout(column3Panel);
        column3Panel.setLayout(column3PanelLayout);
        column3PanelLayout.setHorizontalGroup(
            column3PanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(column3PanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(column3PanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(column3Scroll, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                        .addGroup(column3PanelLayout.createSequentialGroup()
                            .addComponent(column3Label)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        column3PanelLayout.setVerticalGroup(
            column3PanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(column3PanelLayout.createSequentialGroup()
                    .addComponent(column3Label)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(column3Scroll)
                    .addContainerGap())
        );
        column4Label.setText("Spalte 4");
        column4Area.setColumns(20);
        column4Area.setFont(new Font("Tahoma", 0, 11));
        column4Area.setRows(5);
        column4Scroll.setViewportView(column4Area);
        GroupLayout column4PanelLayout = new GroupLayout(column4Panel);
        column4Panel.setLayout(column4PanelLayout);
        column4PanelLayout.setHorizontalGroup(
            column4PanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(column4PanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(column4PanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(column4Scroll, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                        .addGroup(column4PanelLayout.createSequentialGroup()
                            .addComponent(column4Label)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        column4PanelLayout.setVerticalGroup(
            column4PanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(column4PanelLayout.createSequentialGroup()
                    .addComponent(column4Label)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(column4Scroll, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                    .addContainerGap())
        );
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(new DocumentTypeFirstActionListener(this));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_chb24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new DocumentTypeSecondActionListener(this));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new DocumentTypeThirdActionListener(this));
        nameLabel.setText("Bezeichnung:");
        nameField.setEditable(false);
        columnCountLabel.setText("Spaltenanzahl:");
        // The list offers column counts 1 to 4; getStatus parses the chosen text and falls back to
        // 4 when it is not a number.
        columnCountBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4" }));
        columnCountBox.setEnabled(false);
        GroupLayout editPanelLayout = new GroupLayout(editPanel);
        editPanel.setLayout(editPanelLayout);
        editPanelLayout.setHorizontalGroup(
            editPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(editPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(editPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(editPanelLayout.createSequentialGroup()
                            .addComponent(editButton)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(cancelButton)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(saveButton)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(editPanelLayout.createSequentialGroup()
                            .addGroup(editPanelLayout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(columnCountLabel)
                                .addComponent(nameLabel))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(editPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(nameField)
                                .addGroup(editPanelLayout.createSequentialGroup()
                                    .addComponent(columnCountBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE)))))
                    .addContainerGap())
        );
        editPanelLayout.setVerticalGroup(
            editPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(editPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(editPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(editPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(nameLabel)
                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(editPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(columnCountLabel)
                        .addComponent(columnCountBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(column1Panel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(column2Panel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(column3Panel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(column4Panel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addComponent(editPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addComponent(editPanel, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(column4Panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(column3Panel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(column2Panel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(column1Panel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The table scroll pane is the only part that grows vertically; toolbar and content panel
        // keep their preferred heights.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 1222, Short.MAX_VALUE)
                        .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
    }

    /**
     * May return null, and while editing it returns the footer whose stored values still lack the
     * form's changes.
     */
    @Override
    public final Object getSelectedUnit()
    {
        return selected;
    }

    /**
     * Returns the shared static title, which holds the translated text once any panel has been
     * constructed.
     */
    @Override
    public final String getTitle()
    {
        return title;
    }

    /**
     * Commits a pending edit. Returns 0 when not editing or after a successful save, and 1 when
     * the new name belongs to another footer, staying in edit mode so the user can change it.
     */
    @Override
    public final int getStatus() {
        if (!saveButton.isEnabled())
            return 0;
        
        String newName = nameField.getText();

        // The footer being edited is skipped by reference, so keeping its own name passes.
        // Example: renaming "B" to "A" while another footer named "A" exists shows the error and
        // returns 1.
        for (FooterDto f : context.getDatabase().getZahlungService().getFooters())
        {
            if (f != selected)
                if (f.getName().equals(newName))
                {
                    JOptionPane.showMessageDialog(
                            this,
                            context.translateId(611),
                            context.translateId(29),
                            JOptionPane.ERROR_MESSAGE
                    );
                    return 1;
                }
        }

        // setEditMode changes only editability, colors and buttons, not text, so the values read
        // below are still the user's input.
        setEditMode(false);

        selected.setName(nameField.getText());
        // Example: the combo text "3" gives 3; text that does not parse as a number gives 4.
        selected.setAnz(Helpers.parseIntOrDefault(Helpers.getComboText(columnCountBox), 4));
        selected.setCol1(column1Area.getText());
        selected.setCol2(column2Area.getText());
        selected.setCol3(column3Area.getText());
        selected.setCol4(column4Area.getText());

        // As in defaultButtonActionPerformed, the row index is captured before reloadTable clears
        // the selection and reapplied after it, so handleTableClick(null) can set selected again.
        int index;
        if (table.getSelectedRows().length > 0) {
            index = table.getSelectedRows()[0];
        } else {
            index = table.getRowCount() - 1;
        }

        reloadTable();

        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.setSelectionInterval(index, index);
        table.scrollRectToVisible(table.getCellRect(index, 0, true));

        handleTableClick(null);

        // The whole list is persisted only after the in-memory footer and the table are updated.
        context.getDatabase().getZahlungService().save();
        return 0;
    }

    /**
     * Stores the listener that handleTableClick activates on a double click; passing null turns
     * activation off.
     */
    @Override
    public final void setDialog(ActivationListener listener)
    {
        this.listener = listener;
    }
}
