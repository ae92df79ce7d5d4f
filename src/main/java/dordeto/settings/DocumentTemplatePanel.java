/*
 * Swing panel for listing and editing document templates from the Controller's database service.
 * The table's first column holds the DTO objects themselves, and the selected one is mirrored into
 * a name field and two text areas. Separate listener classes handle add, delete, duplicate, cancel
 * and table input, calling back into the package-visible fields and methods. Edit mode is
 * signalled by an enabled save button, and handleTableClick refuses reselection while it is on.
 * getStatus writes the fields into the current DTO, rebuilds the table and saves, and a listener
 * registered through setDialog is activated by double-click or Enter.
 */
package dordeto.settings;

import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.DokumentenvorlageDto;
import dordeto.util.ObjektStore;

public final class DocumentTemplatePanel extends JPanel implements SelectionSource {

    /**
     * Static, so all instances share it; each constructor overwrites it with the translated text,
     * and getTitle returns the text from the most recently built panel.
     */
    private static String title = "Dokumentenvorlagen";

    /**
     * Gives access to the template service and translations; it is assigned only after
     * initComponents has run.
     */
    Controller context;
    // Über Auswahl wird immer diese Instanz geliefert, nicht nur ein Clon.
    DokumentenvorlageDto selectedTemplate;
    /**
     * Set through setDialog and may be null, so each use checks it before calling activate.
     */
    ActivationListener closeListener;

    /**
     * Builds the components, fills the table and, if selectedName matches a template, preselects
     * that row. The selection listener is attached only afterwards, so this initial selection does
     * not run handleTableClick.
     */
    public DocumentTemplatePanel(Controller context, String selectedName) {
        initComponents();

        this.context = context;
        setEditMode(false);
        reloadTable();
        if (selectedName != null) {
            // Counts positions in the same getTemplates iteration that reloadTable used to add
            // rows, so index is the template's table row; the third template gives 2.
            int index = -1;
            DokumentenvorlageDto found = null;
            for (final DokumentenvorlageDto dto : context.getDatabase().getSummenService().getTemplates()) {
                ++index;
                if (dto.getName().equals(selectedName)) {
                    found = dto;
                    break;
                }
            }
            if (found != null) {
                selectedTemplate = found;
                final ListSelectionModel selectionModel = templateTable.getSelectionModel();
                selectionModel.setSelectionInterval(index, index);
                templateTable.scrollRectToVisible(templateTable.getCellRect(index, 0, true));
                showSelectedTemplate();
            }
        }
        templateTable.getSelectionModel().addListSelectionListener(new TemplateSelectionListener(this));

        // The translations replace the German default texts set in initComponents.
        title = context.translateId(760);
        addButton.setText(context.translateId(6));
        deleteButton.setText(context.translateId(7));
        copyButton.setToolTipText(context.translateId(188));
        templateTable.getColumnModel().getColumn(0).setHeaderValue(context.translateId(8));
        templateTable.getColumnModel().getColumn(1).setHeaderValue(context.translateId(116));
        editButton.setText(context.translateId(34));
        cancelButton.setText(context.translateId(5));
        saveButton.setText(context.translateId(4));
        nameLabel.setText(context.translateId(8) + ":");
        text1Label.setText(context.translateId(493) + ":");
        text2Label.setText(context.translateId(494) + ":");
        ObjektStore.styleTable(context, templateTable);
    }

    /**
     * Removes every row, clears selectedTemplate and re-adds one row per template in service
     * order. Afterwards edit mode is off and the fields show the selection, which is set only when
     * exactly one template exists.
     */
    public final void reloadTable() {
        final DefaultTableModel model = (DefaultTableModel) templateTable.getModel();
        // Removing from the last row down keeps the remaining indices valid; this also drops the
        // placeholder rows created in initComponents.
        for (int i = model.getRowCount() - 1; i >= 0; --i) {
            model.removeRow(i);
        }
        selectedTemplate = null;
        for (final DokumentenvorlageDto dto : context.getDatabase().getSummenService().getTemplates()) {
            final Object[] args = new Object[2];
            // Column 0 stores the DTO itself, and the casts in this panel and its listeners rely
            // on that; the table displays the object's string form.
            args[0] = dto;
            // A standard flag of "J" chooses one translated label; any other value chooses the
            // other.
            if (dto.getStandard().equals("J")) {
                args[1] = context.translateId(679);
            } else {
                args[1] = context.translateId(680);
            }
            model.addRow(args);
        }
        // A single template is selected automatically; with zero or several templates nothing is
        // selected and the fields are cleared.
        if (templateTable.getRowCount() == 1) {
            selectedTemplate = (DokumentenvorlageDto) templateTable.getValueAt(0, 0);
            templateTable.getSelectionModel().setSelectionInterval(0, 0);
            templateTable.scrollRectToVisible(templateTable.getCellRect(0, 0, true));
        }
        setEditMode(false);
        showSelectedTemplate();
    }

    /**
     * Copies the current template into the fields, or clears them and disables edit, delete and
     * copy when no template is current.
     */
    final void showSelectedTemplate() {
        if (selectedTemplate == null) {
            text1Area.setText("");
            text2Area.setText("");
            nameField.setText("");
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            copyButton.setEnabled(false);
            return;
        }
        nameField.setText(selectedTemplate.getName());
        text1Area.setText(selectedTemplate.getText1());
        text2Area.setText(selectedTemplate.getText2());
        // Moves the caret to the start so each area shows the beginning of its text.
        text1Area.setCaretPosition(0);
        text2Area.setCaretPosition(0);
        editButton.setEnabled(true);
        // This branch enables delete only for templates whose standard flag is "N".
        if (selectedTemplate.getStandard().equals("N")) {
            deleteButton.setEnabled(true);
        }
        copyButton.setEnabled(true);
    }

    /**
     * Switches between browsing and editing. In edit mode only cancel and save are enabled, the
     * table is disabled, and the text areas become editable.
     */
    void setEditMode(final boolean editMode) {
        addButton.setEnabled(!editMode);
        deleteButton.setEnabled(!editMode);
        copyButton.setEnabled(!editMode);
        templateTable.setEnabled(!editMode);
        editButton.setEnabled(!editMode);
        // Abbrechen
        cancelButton.setEnabled(editMode);
        // Speichern
        saveButton.setEnabled(editMode);
        // Nur Nicht-Standardvorlagen dürfen umbenannt werden
        if (selectedTemplate != null && selectedTemplate.getStandard().equals("N")) {
            nameField.setEditable(editMode);
        }
        text1Area.setEditable(editMode);
        text2Area.setEditable(editMode);
        if (editMode) {
            // A fresh JTextField supplies the look-and-feel's editable background; outside edit
            // mode the areas copy the name field's background instead.
            text1Area.setBackground((new JTextField()).getBackground());
            text2Area.setBackground((new JTextField()).getBackground());
        } else {
            text1Area.setBackground(nameField.getBackground());
            text2Area.setBackground(nameField.getBackground());
        }
        if (editMode) {
            nameField.requestFocus();
        }
    }

    /**
     * Makes the first selected row current and refreshes the fields. Pressing the already-current
     * row refreshes nothing, and a press with click count 2 then activates closeListener. A null
     * event, as passed by the selection listener and by cancel, never activates it.
     */
    void handleTableClick(final MouseEvent event) {
        // Während der Bearbeitung keine Neuauswahl
        if (saveButton.isEnabled()) {
            return;
        }
        final int[] selectedRows = templateTable.getSelectedRows();
        if (selectedRows.length > 0) {
            final int index = selectedRows[0];
            final DokumentenvorlageDto dto = (DokumentenvorlageDto) templateTable.getValueAt(index, 0);
            // Compared by identity: the same DTO instance means that row is already shown.
            if (selectedTemplate == dto) {
                if (event != null && event.getClickCount() == 2 && closeListener != null) {
                    closeListener.activate();
                }
                return;
            }
            selectedTemplate = dto;
        }
        // Reached when no row is selected; the fields are refreshed only if a template is still
        // current.
        if (selectedTemplate == null) {
            return;
        }
        showSelectedTemplate();
        if (event != null && event.getClickCount() == 2 && closeListener != null) {
            closeListener.activate();
        }
    }

    /**
     * Exact, case-sensitive name match over all templates; DuplicateListener uses it to find a
     * free name.
     */
    boolean hasTemplateNamed(final String name) {
        for (final DokumentenvorlageDto dto : context.getDatabase().getSummenService().getTemplates()) {
            if (dto.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getSelectedUnit() {
        return selectedTemplate;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * Commits the edit. Returns 0 when not editing or after saving. Returns 1 after an error
     * dialog when another template already has the entered name, leaving edit mode on so the user
     * can correct it.
     */
    @Override
    public final int getStatus() {
        if (!saveButton.isEnabled()) {
            return 0;
        }
        final String selectedName = nameField.getText();
        for (final DokumentenvorlageDto dto : context.getDatabase().getSummenService().getTemplates()) {
            // Compared by instance so the edited template's own name is not counted; keeping the
            // name "Brief" while editing "Brief" passes.
            if (dto != selectedTemplate && dto.getName().equals(selectedName)) {
                JOptionPane.showMessageDialog(this, context.translateId(611), context.translateId(29), JOptionPane.ERROR_MESSAGE);
                return 1;
            }
        }
        // Edit mode is left before reloading, so that handleTableClick below is not stopped by an
        // enabled save button.
        setEditMode(false);
        selectedTemplate.setName(nameField.getText());
        selectedTemplate.setText1(text1Area.getText());
        selectedTemplate.setText2(text2Area.getText());
        // The row is remembered before reloadTable clears the selection; with nothing selected the
        // last row is used, so 5 rows give index 4.
        final int[] selectedRows = templateTable.getSelectedRows();
        int index;
        if (selectedRows.length > 0) {
            index = selectedRows[0];
        } else {
            index = templateTable.getRowCount() - 1;
        }
        reloadTable();
        final ListSelectionModel selectionModel = templateTable.getSelectionModel();
        selectionModel.setSelectionInterval(index, index);
        templateTable.scrollRectToVisible(templateTable.getCellRect(index, 0, true));
        // Restores selectedTemplate, which reloadTable reset, from the reselected row, whether or
        // not the selection model fired an event.
        handleTableClick(null);
        // The service saves only after the DTO has received the field values.
        context.getDatabase().getSummenService().save();
        return 0;
    }

    @Override
    public final void setDialog(final ActivationListener listener) {
        closeListener = listener;
    }

    private JButton addButton;
    private JButton editButton;
    /**
     * Its enabled state doubles as the edit-mode flag checked by handleTableClick and getStatus.
     */
    private JButton saveButton;
    private JButton deleteButton;
    private JButton cancelButton;
    private JButton copyButton;
    private JLabel text1Label;
    private JLabel nameLabel;
    private JLabel text2Label;
    private JPanel buttonPanel;
    private JPanel toolbarPanel;
    private JScrollPane tableScrollPane;
    private JScrollPane text1ScrollPane;
    private JScrollPane text2ScrollPane;
    /**
     * Package-visible because the listener classes read its selected rows and values.
     */
    JTable templateTable;
    private JTextArea text1Area;
    private JTextArea text2Area;
    private JTextField nameField;

    /**
     * Creates the components, wires each button and table event to its listener class, and lays
     * out a toolbar, the template table and the edit area.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        toolbarPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        copyButton = new JButton();
        tableScrollPane = new JScrollPane();
        templateTable = new JTable();
        buttonPanel = new JPanel();
        editButton = new JButton();
        saveButton = new JButton();
        text1Label = new JLabel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        text1ScrollPane = new JScrollPane();
        text1Area = new JTextArea();
        text2Label = new JLabel();
        text2ScrollPane = new JScrollPane();
        text2Area = new JTextArea();
        cancelButton = new JButton();

        // Icons are loaded from the classpath root; the German texts here are replaced by
        // translations in the constructor.
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.addActionListener(new AddListener3(this));

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.addActionListener(new DeleteListener2(this));

        copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        copyButton.setToolTipText("Duplizieren");
        copyButton.addActionListener(new DuplicateListener(this));

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                )
        );

        // Placeholder rows with plain string names; the constructor's reloadTable replaces them
        // with DTO rows.
        templateTable.setModel(new TemplateTableModel(this,
            new Object [][] {
                {"Adresse1", null},
                {"Adresse2", null},
                {"Adresse3", null},
                {"Adresse4", null}
            },
            new String [] {
                "Bezeichnung", "Standard"
            }
        ));
        templateTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        templateTable.setRowHeight(20);
        // Single selection means delete and handleTableClick normally see at most one row.
        templateTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        templateTable.getTableHeader().setReorderingAllowed(false);
        // Mouse presses go to handleTableClick, and the Enter key goes to closeListener
        // activation.
        templateTable.addMouseListener(new TemplateTableMouseAdapter(this));
        templateTable.addKeyListener(new TemplateTableKeyAdapter(this));
        tableScrollPane.setViewportView(templateTable);
        // Guard so the widths are set only when the model has created its columns.
        if (templateTable.getColumnModel().getColumnCount() > 0) {
            templateTable.getColumnModel().getColumn(0).setPreferredWidth(400);
            templateTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        }

        buttonPanel.setBorder(BorderFactory.createEtchedBorder());

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new ForwardingActionListenerA2(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new ForwardingActionListenerB2(this));

        text1Label.setText("Textblock 1:");

        nameLabel.setText("Bezeichnung:");

        // Starts read-only; setEditMode makes it editable for templates with flag "N".
        nameField.setEditable(false);

        text1Area.setColumns(20);
        // Both text blocks use a monospaced font with word wrapping.
        text1Area.setFont(new java.awt.Font("Monospaced", 0, 13)); // NOI18N
        text1Area.setLineWrap(true);
        text1Area.setRows(5);
        text1Area.setWrapStyleWord(true);
        text1ScrollPane.setViewportView(text1Area);

        text2Label.setText("Textblock 2:");

        text2Area.setColumns(20);
        text2Area.setFont(new java.awt.Font("Monospaced", 0, 13)); // NOI18N
        text2Area.setLineWrap(true);
        text2Area.setRows(5);
        text2Area.setWrapStyleWord(true);
        text2ScrollPane.setViewportView(text2Area);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_chb24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener3(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(nameLabel)
                            .addComponent(text1Label, GroupLayout.Alignment.TRAILING)
                            .addComponent(text2Label, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(text2ScrollPane, GroupLayout.Alignment.TRAILING)
                            .addComponent(text1ScrollPane, GroupLayout.Alignment.TRAILING)
                            .addComponent(nameField))))
                .addContainerGap())
        );

        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(text1ScrollPane, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                    .addComponent(text1Label))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(text2Label)
                    .addComponent(text2ScrollPane, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Outer layout: the toolbar sits at the top, the table takes the extra height, and the
        // edit area sits below it at its preferred height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 884, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }//GEN-END:initComponents
}
