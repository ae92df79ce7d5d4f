/*
 * Settings page that lists document features from the Kopf service, shows the selected one's name,
 * type and list values, and names the document types that use it. The shown feature lives in
 * selected, which reloadTable, selectFromTable and AddMerkmalListener set and showDetails,
 * getStatus and deleteSelected read. The save button's enabled state serves as the edit-mode flag:
 * setEditMode flips it, and selectFromTable ignores clicks while it is on. Only while it is on
 * does getStatus validate the input, write the widgets into the DTO, reload the table and persist
 * through save(). A host registered by setDialog is notified on a double click or Enter.
 */
package dordeto.settings;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.DokumentMerkmalDto;
import dordeto.dto.DokumentTypDto;

public final class MerkmalPanel extends JPanel implements SelectionSource {
    /**
     * Page title returned by getTitle.
     */
    private static String title = "Merkmale";
    /**
     * Package-private so the listener classes can reach the database through it; assigned near the
     * end of the constructor.
     */
    Controller context;
    /**
     * Makes the four type radios mutually exclusive, so once any of them is selected exactly one
     * type is chosen.
     */
    private ButtonGroup typeGroup = new ButtonGroup();
    /**
     * Feature shown in the edit panel, or null when there is none; package-private because
     * AddMerkmalListener assigns it directly.
     */
    DokumentMerkmalDto selected;
    /**
     * Host notified by a double click or Enter; it stays null until setDialog is called, and every
     * use checks for null.
     */
    private ActivationListener callback;
    private JButton addButton;
    private JButton editButton;
    /**
     * Enabled exactly while in edit mode; selectFromTable and getStatus test this state instead of
     * a separate flag.
     */
    private JButton saveButton;
    private JButton deleteButton;
    private JButton addValueButton;
    private JButton deleteValueButton;
    private JLabel usageLabel;
    private JLabel nameLabel;
    private JPanel editPanel;
    private JPanel toolbarPanel;
    private JPanel usagePanel;
    private JRadioButton textRadio;
    private JRadioButton listRadio;
    private JRadioButton dateRadio;
    private JRadioButton flagRadio;
    private JScrollPane tableScroll;
    private JScrollPane valuesScroll;
    private JScrollPane usageScroll;
    /**
     * Rows follow the order of getFeatures; column 0 holds the name, which is the key passed to
     * findByName.
     */
    JTable merkmalTable;
    JTable valuesTable;
    private JTextArea usageArea;
    private JTextField nameField;

    /**
     * Builds, wires and lays out all widgets before touching the controller; context must be
     * assigned before reloadTable, which queries the database through it.
     */
    public MerkmalPanel(Controller controller, String title) {
        this.toolbarPanel = new JPanel();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        this.tableScroll = new JScrollPane();
        this.merkmalTable = new JTable();
        this.editPanel = new JPanel();
        this.editButton = new JButton();
        this.saveButton = new JButton();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.textRadio = new JRadioButton();
        this.listRadio = new JRadioButton();
        this.dateRadio = new JRadioButton();
        this.flagRadio = new JRadioButton();
        this.valuesScroll = new JScrollPane();
        this.valuesTable = new JTable();
        this.addValueButton = new JButton();
        this.deleteValueButton = new JButton();
        this.usagePanel = new JPanel();
        this.usageLabel = new JLabel();
        this.usageScroll = new JScrollPane();
        this.usageArea = new JTextArea();
        this.addButton.setText("Hinzufügen");
        this.addButton.addActionListener(new AddMerkmalListener(this));
        this.deleteButton.setText("Löschen");
        this.deleteButton.addActionListener(new ForwardingActionListenerC(this));
        GroupLayout layout = new GroupLayout(this.toolbarPanel);
        this.toolbarPanel.setLayout(layout);
        // The trailing container gap can stretch, so extra width goes to the right and the two
        // buttons stay at the left.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.addButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.deleteButton).addContainerGap(802, 32767)));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.addButton).addComponent(this.deleteButton)).addContainerGap(-1, 32767)));
        // These placeholder rows never show: reloadTable at the end of the constructor removes
        // every row before filling the table.
        this.merkmalTable.setModel(new EditableTableModelAlt(this, new Object[][]{new Object[]{null, null}, new Object[]{null, "Default"}, new Object[]{null, null}, new Object[]{null, null}}, new String[]{"Name", "Typ"}));
        // Mode 0 is JTable.AUTO_RESIZE_OFF, so the preferred widths of 300 and 250 below hold and
        // the scroll pane scrolls sideways instead of squeezing the columns.
        this.merkmalTable.setAutoResizeMode(0);
        this.merkmalTable.setRowHeight(20);
        this.merkmalTable.getTableHeader().setReorderingAllowed(false);
        this.merkmalTable.addMouseListener(new ForwardingMouseAdapter(this));
        this.merkmalTable.addKeyListener(new ForwardingKeyAdapter(this));
        this.tableScroll.setViewportView(this.merkmalTable);
        if (this.merkmalTable.getColumnModel().getColumnCount() > 0) {
            this.merkmalTable.getColumnModel().getColumn(0).setPreferredWidth(300);
            this.merkmalTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        }

        this.editPanel.setBorder(BorderFactory.createEtchedBorder());
        this.editButton.setText("Ändern");
        this.editButton.addActionListener(new ForwardingActionListenerD(this));
        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new ForwardingActionListenerE(this));
        // Style 1 is Font.BOLD.
        this.nameLabel.setFont(new Font("Tahoma", 1, 13));
        this.nameLabel.setText("Merkmal");
        // Read-only until setEditMode(true).
        this.nameField.setEditable(false);
        this.typeGroup.add(this.textRadio);
        this.textRadio.setText("Text");
        this.textRadio.addActionListener(new ForwardingActionListenerF(this));
        this.typeGroup.add(this.listRadio);
        this.listRadio.setText("Liste mit Werten");
        this.listRadio.addActionListener(new ForwardingActionListenerG(this));
        this.typeGroup.add(this.dateRadio);
        this.dateRadio.setText("Datum");
        this.dateRadio.addActionListener(new DateRadioListener(this));
        this.typeGroup.add(this.flagRadio);
        this.flagRadio.setText("Flag (Ja/Nein)");
        this.flagRadio.addActionListener(new FlagRadioListener(this));
        // Placeholder rows are cleared by showDetails, which the constructor reaches through
        // reloadTable.
        this.valuesTable.setModel(new ValueTableModel(this, new Object[][]{new Object[]{null}, new Object[]{null}, new Object[]{null}, new Object[]{null}}, new String[]{"Werte"}));
        this.valuesTable.setRowHeight(20);
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, matching deleteSelectedValue, which
        // requires exactly one selected row.
        this.valuesTable.setSelectionMode(0);
        this.valuesTable.getTableHeader().setResizingAllowed(false);
        this.valuesTable.getTableHeader().setReorderingAllowed(false);
        this.valuesScroll.setViewportView(this.valuesTable);
        this.addValueButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addValueButton.setToolTipText("hinzufügen");
        this.addValueButton.addActionListener(new ForwardingActionListenerA(this));
        this.deleteValueButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.deleteValueButton.setToolTipText("löschen");
        this.deleteValueButton.addActionListener(new ForwardingActionListenerB(this));
        layout = new GroupLayout(this.editPanel);
        this.editPanel.setLayout(layout);
        // In addComponent(c, min, pref, max), -1 means GroupLayout.DEFAULT_SIZE, -2 means
        // PREFERRED_SIZE and 32767 is Short.MAX_VALUE. For example, the value buttons get (-2, 32,
        // -2) and so stay 32 wide, while the values scroll can grow without limit.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.editButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.saveButton)).addGroup(layout.createSequentialGroup().addComponent(this.nameLabel).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.nameField)).addGroup(layout.createSequentialGroup().addComponent(this.textRadio).addGap(18, 18, 18).addComponent(this.listRadio).addGap(18, 18, 18).addComponent(this.dateRadio).addGap(18, 18, 18).addComponent(this.flagRadio)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.addValueButton, -2, 32, -2).addComponent(this.deleteValueButton, -2, 32, -2)).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.valuesScroll, -2, 0, 32767))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.editButton).addComponent(this.saveButton)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.nameLabel).addComponent(this.nameField, -2, -1, -2)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.textRadio).addComponent(this.listRadio).addComponent(this.dateRadio).addComponent(this.flagRadio)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.valuesScroll, -1, 226, 32767).addGroup(layout.createSequentialGroup().addComponent(this.addValueButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.deleteValueButton))).addContainerGap()));
        this.usagePanel.setBorder(BorderFactory.createEtchedBorder());
        this.usageLabel.setFont(new Font("Tahoma", 1, 13));
        this.usageLabel.setText("Verwendung:");
        this.usageScroll.setBorder(null);
        this.usageArea.setEditable(false);
        // Read-only, borderless and painted in the panel colour, the area reads like a multi-line
        // label.
        this.usageArea.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        this.usageArea.setColumns(20);
        this.usageArea.setFont(new Font("Tahoma", 0, 13));
        // Long lists of type names wrap at word boundaries rather than scrolling sideways.
        this.usageArea.setLineWrap(true);
        this.usageArea.setRows(2);
        this.usageArea.setWrapStyleWord(true);
        this.usageArea.setBorder(null);
        this.usageScroll.setViewportView(this.usageArea);
        layout = new GroupLayout(this.usagePanel);
        this.usagePanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.usageScroll, -1, 378, 32767).addComponent(this.usageLabel)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.usageLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.usageScroll, -1, 320, 32767).addContainerGap()));
        layout = new GroupLayout(this);
        this.setLayout(layout);
        // The toolbar spans the full width; the feature table sits below it, and the edit and
        // usage panels sit side by side under the table.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.toolbarPanel, -1, -1, 32767).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.editPanel, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.usagePanel, -2, -1, -2).addGap(0, 126, 32767)).addComponent(this.tableScroll, -1, 971, 32767)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.toolbarPanel, -2, -1, -2).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.tableScroll, -1, 275, 32767).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.usagePanel, -1, -1, 32767).addComponent(this.editPanel, -1, -1, 32767)).addContainerGap()));
        // Must come before reloadTable below, which dereferences context.
        this.context = controller;
        this.setEditMode(false);
        this.reloadTable();
    }

    /**
     * Rebuilds the table from getFeatures, clears the selection, leaves edit mode and refreshes
     * the details. Callers that want a feature selected afterwards must select it again, as
     * getStatus and AddMerkmalListener do.
     */
    public final void reloadTable() {
        DefaultTableModel tableModel = (DefaultTableModel)this.merkmalTable.getModel();

        // Removing from the last row down keeps the indices of the rows still to be removed valid.
        for(int i = tableModel.getRowCount() - 1; i >= 0; --i) {
            tableModel.removeRow(i);
        }

        // Cleared so that a feature removed from the service is never shown again.
        this.selected = null;
        Iterator merkmale = this.context.getDatabase().getKopfService().getFeatures().iterator();

        while(merkmale.hasNext()) {
            DokumentMerkmalDto merkmal = (DokumentMerkmalDto)merkmale.next();
            String[] rowData = new String[2];
            rowData[0] = merkmal.getName();
            rowData[1] = merkmal.getTypAsText();
            tableModel.addRow(rowData);
        }

        // a single entry is selected right away
        ListSelectionModel listModel;
        // The row's name is resolved back to its DTO with findByName; with zero or several rows,
        // selected stays null.
        if (this.merkmalTable.getRowCount() == 1) {
            this.selected = this.context.getDatabase().getKopfService().findByName((String)this.merkmalTable.getValueAt(0, 0));
            listModel = this.merkmalTable.getSelectionModel();
            listModel.setSelectionInterval(0, 0);
            this.merkmalTable.scrollRectToVisible(this.merkmalTable.getCellRect(0, 0, true));
        }

        // setEditMode(false) enables the edit and delete buttons unconditionally, so showDetails
        // must run after it to disable them again when nothing is selected.
        this.setEditMode(false);
        this.showDetails();
    }

    /**
     * Copies selected into the edit panel and usage area; with null it clears everything, picks
     * Text and disables edit and delete. Only the list type fills the values table.
     */
    final void showDetails() {
        DefaultTableModel model;
        int i;
        if (this.selected == null) {
            this.nameField.setText("");
            // Text is the type shown when no feature is selected.
            this.textRadio.setSelected(true);
            model = (DefaultTableModel)this.valuesTable.getModel();

            for(i = model.getRowCount() - 1; i >= 0; --i) {
                model.removeRow(i);
            }

            this.usageArea.setText("");
            this.editButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
        } else {
            this.nameField.setText(this.selected.getName());
            model = (DefaultTableModel)this.valuesTable.getModel();

            // Cleared first so the values of the previously shown feature do not pile up.
            for(i = model.getRowCount() - 1; i >= 0; --i) {
                model.removeRow(i);
            }

            // The first matching type check wins; if none matches, the radio group keeps its
            // previous choice.
            if (this.selected.isText()) {
                this.textRadio.setSelected(true);
            } else if (this.selected.isListe()) {
                this.listRadio.setSelected(true);
                Iterator werte = this.selected.getListenWerte().iterator();

                while(werte.hasNext()) {
                    String wert = (String)werte.next();
                    String[] rowData = new String[1];
                    rowData[0] = wert;
                    model.addRow(rowData);
                }
            } else if (this.selected.isDatum()) {
                this.dateRadio.setSelected(true);
            } else if (this.selected.isFlag()) {
                this.flagRadio.setSelected(true);
            }

            // list the document types that use this Merkmal, one per line
            String usage = "";
            // Matching is by name through hasMerkmal, in getTypList order; for example, two
            // matching types A and B give A and B on separate lines, and no match leaves the area
            // empty.
            Iterator typen = this.context.getDatabase().getRechnungTextService().getTypList().iterator();

            while(typen.hasNext()) {
                DokumentTypDto typ = (DokumentTypDto)typen.next();
                if (typ.hasMerkmal(this.selected.getName())) {
                    if (usage.isEmpty()) {
                        usage = typ.getBezeichnung();
                    } else {
                        usage = usage + "\n" + typ.getBezeichnung();
                    }
                }
            }

            this.usageArea.setText(usage);
            // These buttons are enabled even during edit mode, which is why AddMerkmalListener
            // calls setEditMode(true) after showDetails.
            this.editButton.setEnabled(true);
            this.deleteButton.setEnabled(true);
        }
    }

    /**
     * In edit mode, the table and the add, delete and edit buttons are locked, while save, the
     * name field and the type controls open; leaving edit mode reverses this. The saveButton state
     * set here is the edit-mode flag read elsewhere.
     */
    final void setEditMode(boolean edit) {
        this.addButton.setEnabled(!edit);
        this.deleteButton.setEnabled(!edit);
        this.merkmalTable.setEnabled(!edit);
        this.editButton.setEnabled(!edit);
        this.saveButton.setEnabled(edit);
        this.nameField.setEditable(edit);
        this.textRadio.setEnabled(edit);
        this.listRadio.setEnabled(edit);
        this.dateRadio.setEnabled(edit);
        this.flagRadio.setEnabled(edit);
        this.addValueButton.setEnabled(edit);
        this.deleteValueButton.setEnabled(edit);
        this.valuesTable.setEnabled(edit);
        // Narrows the value controls just enabled to the list type only; outside edit mode they
        // stay disabled by the lines above.
        if (edit) {
            this.updateValueButtons();
        }

        if (edit) {
            // Puts keyboard focus on the name field once editing starts.
            this.nameField.requestFocus();
        }

    }

    /**
     * Does nothing while editing; otherwise it resolves the first selected row by name.
     * Reselecting the current feature only lets a double click activate the host, while a
     * different feature is shown first. With no row selected, the current feature, if any, is
     * shown again, and a null event, as from getStatus, never activates the host.
     */
    final void selectFromTable(MouseEvent event) {
        if (!this.saveButton.isEnabled()) {
            int[] selection = this.merkmalTable.getSelectedRows();
            if (selection.length > 0) {
                int row = selection[0];
                DokumentMerkmalDto selectedObject = this.context.getDatabase().getKopfService().findByName((String)this.merkmalTable.getValueAt(row, 0));
                // This is a reference comparison, so only the identical DTO counts as the current
                // feature.
                if (this.selected == selectedObject) {
                    // a double click on the current entry notifies the callback
                    if (event != null && event.getClickCount() == 2 && this.callback != null) {
                        this.callback.activate();
                    }

                    return;
                }

                this.selected = selectedObject;
            }

            // Also reached with an empty table selection, in which case the previous feature is
            // shown again.
            if (this.selected != null) {
                this.showDetails();
                if (event != null && event.getClickCount() == 2 && this.callback != null) {
                    this.callback.activate();
                }

            }
        }
    }

    /**
     * Adds wert to the selected feature's list and appends a table row; if hasWert already reports
     * the value, an error dialog appears instead, and with no selection nothing happens. The DTO
     * changes at once, but getStatus later replaces its list with the table rows.
     */
    public final void addValue(String wert) {
        if (this.selected != null) {
            if (this.selected.hasWert(wert)) {
                JOptionPane.showMessageDialog(this, "Der angegebene Wert existiert bereits.", this.context.translateId(29), JOptionPane.ERROR_MESSAGE);
            } else {
                this.selected.addListenWert(wert);
                DefaultTableModel model = (DefaultTableModel)this.valuesTable.getModel();
                String[] rowData = new String[1];
                rowData[0] = wert;
                model.addRow(rowData);
            }
        }
    }

    /**
     * Enables the add and delete value buttons and the values table only while the list radio is
     * chosen; called from the date and flag radio listeners and from setEditMode(true).
     */
    final void updateValueButtons() {
        if (this.listRadio.isSelected()) {
            this.addValueButton.setEnabled(true);
            this.deleteValueButton.setEnabled(true);
            this.valuesTable.setEnabled(true);
        } else {
            this.addValueButton.setEnabled(false);
            this.deleteValueButton.setEnabled(false);
            this.valuesTable.setEnabled(false);
        }

    }

    /**
     * Null when no feature is selected.
     */
    @Override
    public final Object getSelectedUnit() {
        return this.selected;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * Returns 0 at once outside edit mode. In edit mode, a name already used by another feature
     * shows an error and returns 1, keeping edit mode open; otherwise it leaves edit mode, writes
     * name, type and values into selected, reloads and reselects the row, then saves.
     */
    @Override
    public final int getStatus() {
        if (!this.saveButton.isEnabled()) {
            return 0;
        } else {
            String name = this.nameField.getText();
            Iterator merkmale = this.context.getDatabase().getKopfService().getFeatures().iterator();

            while(merkmale.hasNext()) {
                DokumentMerkmalDto merkmal = (DokumentMerkmalDto)merkmale.next();
                // The reference check skips the feature being edited, so keeping its own name
                // passes; the name comparison is exact and case-sensitive.
                if (merkmal != this.selected && merkmal.getName().equals(name)) {
                    JOptionPane.showMessageDialog(this, "Das Dokumentenmerkmal ist schon vorhanden.", this.context.translateId(29), JOptionPane.ERROR_MESSAGE);
                    return 1;
                }
            }

            // Edit mode must end before the selectFromTable call below, which ignores calls while
            // save is enabled.
            this.setEditMode(false);
            this.selected.setName(this.nameField.getText());
            // Non-list types get this empty list, which clears values left over from an earlier
            // list type.
            List listenWerte = new ArrayList();
            if (this.textRadio.isSelected()) {
                this.selected.setTypText();
            } else if (this.listRadio.isSelected()) {
                this.selected.setTypListe();

                // The table rows, in table order, replace whatever addValue put into the DTO.
                for(int i = 0; i < this.valuesTable.getRowCount(); ++i) {
                    String wert = (String)this.valuesTable.getValueAt(i, 0);
                    listenWerte.add(wert);
                }
            } else if (this.dateRadio.isSelected()) {
                this.selected.setTypDatum();
            } else if (this.flagRadio.isSelected()) {
                this.selected.setTypFlag();
            }

            this.selected.setListenWerte(listenWerte);
            // The row is remembered before reloadTable empties the table; without a selection, the
            // last row is used.
            int[] rows = this.merkmalTable.getSelectedRows();
            int selection;
            if (rows.length > 0) {
                selection = rows[0];
            } else {
                selection = this.merkmalTable.getRowCount() - 1;
            }

            // reloadTable resets selected, so the row is selected again and selectFromTable(null)
            // resolves it and redisplays the details without notifying the host.
            this.reloadTable();
            ListSelectionModel tableSelectionModel = this.merkmalTable.getSelectionModel();
            tableSelectionModel.setSelectionInterval(selection, selection);
            this.merkmalTable.scrollRectToVisible(this.merkmalTable.getCellRect(selection, 0, true));
            this.selectFromTable((MouseEvent)null);
            // Persisted only after the panel shows the change.
            this.context.getDatabase().getKopfService().save();
            return 0;
        }
    }

    @Override
    public final void setDialog(ActivationListener l) {
        this.callback = l;
    }

    /**
     * Removes the shown feature, rebuilds the table (which clears selected) and persists the
     * change; showDetails then disables the delete button while nothing is selected.
     */
    final void deleteSelected() {
        this.context.getDatabase().getKopfService().removeFeature(this.selected);
        this.reloadTable();
        this.context.getDatabase().getKopfService().save();
    }

    /**
     * Opens AddValueDialog with the main frame as owner, passing this panel.
     */
    final void openAddValueDialog() {
        AddValueDialog dialog = new AddValueDialog(this.context.getMainFrame(), this);
        dialog.setVisible(true);
    }

    /**
     * Removes only the table row; the DTO's list follows when getStatus copies the table. Exactly
     * one row must be selected, otherwise an error dialog is shown.
     */
    final void deleteSelectedValue() {
        int[] rows = this.valuesTable.getSelectedRows();
        if (rows.length != 1) {
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie einen Wert aus.", this.context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        DefaultTableModel model = (DefaultTableModel)this.valuesTable.getModel();
        model.removeRow(rows[0]);
    }

    /**
     * Any other key, or a panel without a host, does nothing; edit mode is not checked.
     */
    static void confirmOnEnter(MerkmalPanel panel, KeyEvent event) {
        // Enter confirms the selection only when the page is hosted by a picker.
        if (event.getKeyCode() == KeyEvent.VK_ENTER && panel.callback != null) {
            panel.callback.activate();
        }
    }
}
