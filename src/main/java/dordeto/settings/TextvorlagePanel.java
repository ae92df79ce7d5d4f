/*
 * Shows the text templates from the controller's template service in a table and a detail form of
 * name and two text blocks, and lets the user add, delete, duplicate, mark as default and edit
 * them. Each table row holds a status text in column 0 and the template object itself in column 1,
 * which every handler reads back by cast. The listener classes in this package call the
 * package-private members here, combining refreshTable, showSelection and setEditMode. Edit mode
 * has no field of its own: it is recorded by the Save button being enabled, which
 * onSelectionChanged and getStatus test. As a SelectionSource it reports the selected template, a
 * title and a save status, and a registered ActivationListener fires on double-click or Enter.
 */
package dordeto.settings;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.TextvorlageDto;
import dordeto.util.ObjektStore;

public final class TextvorlagePanel
    extends JPanel
    implements SelectionSource
{
    /**
     * Static, so all instances share it; it starts as a German text and each constructor
     * overwrites it with the translated title.
     */
    private static String title = "Textvorlagen";
    /**
     * Set through setDialog; while null, double-click and Enter do nothing.
     */
    ActivationListener editListener;
    /**
     * Assigned late in the constructor, just before refreshTable, which is its first reader there.
     */
    Controller context;
    JTable table = new JTable();
    private JPanel buttonPanel = new JPanel();
    private JButton addButton = new JButton();
    private JButton deleteButton = new JButton();
    private JButton defaultButton = new JButton();
    private JButton copyButton = new JButton();
    private JScrollPane tableScroll = new JScrollPane();
    private JPanel detailPanel = new JPanel();
    private JButton editButton = new JButton();
    private JButton saveButton = new JButton();
    private JLabel text1Label = new JLabel();
    private JLabel nameLabel = new JLabel();
    private JTextField nameField = new JTextField();
    private JScrollPane text1Scroll = new JScrollPane();
    private JTextArea text1Area = new JTextArea();
    private JLabel text2Label = new JLabel();
    private JScrollPane text2Scroll = new JScrollPane();
    private JTextArea text2Area = new JTextArea();
    private JButton cancelButton = new JButton();

    /**
     * value names a template to select after loading; null or a name with no match leaves the
     * selection as refreshTable set it.
     */
    public TextvorlagePanel(Controller context, String value)
    {
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.addActionListener(new AddActionListener4(this));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setText("L\u00f6schen");
        deleteButton.addActionListener(new DeleteActionListener4(this));
        defaultButton.setText("Standard festlegen");
        defaultButton.addActionListener(new DefaultActionListener(this));
        copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
        copyButton.setToolTipText("Duplizieren");
        copyButton.addActionListener(new DuplicateActionListener(this));

        GroupLayout gl_buttonPanel = new GroupLayout(buttonPanel);
        gl_buttonPanel.setHorizontalGroup(
            gl_buttonPanel.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_buttonPanel.createSequentialGroup()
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
        gl_buttonPanel.setVerticalGroup(
            gl_buttonPanel.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_buttonPanel.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(gl_buttonPanel.createParallelGroup(Alignment.BASELINE)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(defaultButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                )
        );
        buttonPanel.setLayout(gl_buttonPanel);
        // refreshTable at the end of the constructor removes these rows and fills the model from
        // the template service.
        table.setModel(new EditableTableModel4(
            this,
            new Object[][]
            {
                { null, "Adresse1" },
                { null, "Adresse2" },
                { null, "Adresse3" },
                { null, "Adresse4" }
            },
            new String[] { "Status", "Bezeichnung" }
        ));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // Only one row can be selected, though the delete handler still loops over
        // getSelectedRows.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new TableMousePressAdapter(this));
        table.addKeyListener(new TableKeyPressAdapter(this));
        tableScroll.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0)
        {
            table.getColumnModel().getColumn(0).setPreferredWidth(100);
            table.getColumnModel().getColumn(1).setPreferredWidth(300);
        }

        detailPanel.setBorder(BorderFactory.createEtchedBorder());
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new TableActionListener(this));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveActionListener6(this));
        text1Label.setText("Textblock 1:");
        nameLabel.setText("Bezeichnung:");
        // Fields start read-only; setEditMode toggles them together with the buttons.
        nameField.setEditable(false);
        text1Area.setColumns(20);
        // The areas take the text field font so the two text blocks match the name field.
        text1Area.setFont(UIManager.getFont("TextField.font"));
        text1Area.setLineWrap(true);
        text1Area.setRows(5);
        text1Scroll.setViewportView(text1Area);
        text2Label.setText("Textblock 2:");
        text2Area.setColumns(20);
        text2Area.setFont(UIManager.getFont("TextField.font"));
        text2Area.setLineWrap(true);
        text2Area.setRows(5);
        text2Scroll.setViewportView(text2Area);
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_chb24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelActionListener4(this));

        GroupLayout gl_detailPanel = new GroupLayout(detailPanel);
        gl_detailPanel.setHorizontalGroup(
            gl_detailPanel.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_detailPanel.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_detailPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_detailPanel.createSequentialGroup()
                            .addComponent(editButton)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(cancelButton)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(saveButton)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(gl_detailPanel.createSequentialGroup()
                            .addGroup(gl_detailPanel.createParallelGroup(Alignment.LEADING)
                                .addComponent(nameLabel)
                                .addComponent(text1Label, Alignment.TRAILING)
                                .addComponent(text2Label, Alignment.TRAILING))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(gl_detailPanel.createParallelGroup(Alignment.LEADING)
                                .addComponent(text2Scroll, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE)
                                .addComponent(text1Scroll, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE)
                                .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE))))
                    .addContainerGap())
        );
        gl_detailPanel.setVerticalGroup(
            gl_detailPanel.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_detailPanel.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_detailPanel.createParallelGroup(Alignment.LEADING)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addGroup(gl_detailPanel.createParallelGroup(Alignment.BASELINE)
                            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                            .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(gl_detailPanel.createParallelGroup(Alignment.BASELINE)
                        .addComponent(nameLabel)
                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(gl_detailPanel.createParallelGroup(Alignment.LEADING)
                        .addComponent(text1Scroll, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                        .addComponent(text1Label))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(gl_detailPanel.createParallelGroup(Alignment.LEADING)
                        .addComponent(text2Label)
                        .addComponent(text2Scroll, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE))
                    .addContainerGap())
        );
        detailPanel.setLayout(gl_detailPanel);

        GroupLayout gl_this = new GroupLayout(this);
        gl_this.setHorizontalGroup(
            gl_this.createParallelGroup(Alignment.LEADING)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(gl_this.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_this.createParallelGroup(Alignment.LEADING)
                        .addComponent(detailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 870, Short.MAX_VALUE))
                    .addContainerGap())
        );
        gl_this.setVerticalGroup(
            gl_this.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_this.createSequentialGroup()
                    .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(detailPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        setLayout(gl_this);
        // context must be set before refreshTable below, which reads the templates through it.
        this.context = context;
        // Starts outside edit mode, so Save is disabled and onSelectionChanged is not blocked.
        setEditMode(false);
        refreshTable();
        // Picks the first template whose name equals value exactly and loads it into the form; the
        // loop stops at that match.
        if (value != null)
            for (TextvorlageDto textvorlage: this.context.getDatabase().getSteuerService().getTemplates())
                if (textvorlage.getName().equals(value))
                {
                    selectRow(textvorlage);
                    showSelection();
                    break;
                }

        // Added only after the initial selection, so the preselection above does not go through
        // onSelectionChanged.
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener4(this));
        // Translated texts replace the German defaults set above; the table headers are changed on
        // the column model directly.
        title = context.translateId(292);
        addButton.setText(context.translateId(6));
        deleteButton.setText(context.translateId(7));
        defaultButton.setText(context.translateId(346));
        copyButton.setToolTipText(context.translateId(188));
        table.getColumnModel().getColumn(0).setHeaderValue(context.translateId(3));
        table.getColumnModel().getColumn(1).setHeaderValue(context.translateId(8));
        nameLabel.setText(context.translateId(8) + ":");
        text1Label.setText(context.translateId(493) + ":");
        text2Label.setText(context.translateId(494) + ":");
        editButton.setText(context.translateId(34));
        cancelButton.setText(context.translateId(5));
        saveButton.setText(context.translateId(4));
        ObjektStore.styleTable(context, table);
    }

    /**
     * Rebuilds the rows from the template service and always ends outside edit mode with buttons
     * and form matching the selection, so callers that want edit mode must call setEditMode(true)
     * afterwards, as the add and duplicate handlers do.
     */
    public final void refreshTable()
    {
        DefaultTableModel dtm = ((DefaultTableModel)table.getModel());
        // Removes from the last row down; counting up would shift the remaining rows and skip
        // every second one.
        for (int i = dtm.getRowCount() - 1; i >= 0; --i)
            dtm.removeRow(i);
        // "J" marks the default template
        for (TextvorlageDto textvorlage: this.context.getDatabase().getSteuerService().getTemplates())
            dtm.addRow(new Object[] {(textvorlage.getIsDefault() != null && textvorlage.getIsDefault().equals("J")) ? this.context.translateId(116) : "", textvorlage});
        // With exactly one template it is selected automatically, so the form shows it right away.
        if (table.getRowCount() == 1)
        {
            table.getSelectionModel().setSelectionInterval(0, 0);
            table.scrollRectToVisible(table.getCellRect(0, 0, true));
        }

        // setEditMode(false) enables Delete and Default unconditionally; showSelection runs after
        // it to disable them again for the default template or when no single row is selected.
        setEditMode(false);
        showSelection();
    }

    /**
     * Loads the single selected template into the form and sets the row buttons; with zero or
     * several rows it clears the fields and disables Edit, Delete, Default and Duplicate, leaving
     * Add alone.
     */
    final void showSelection()
    {
        int[] row = table.getSelectedRows();
        if (row.length != 1)
        {
            text1Area.setText("");
            text2Area.setText("");
            nameField.setText("");
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            defaultButton.setEnabled(false);
            copyButton.setEnabled(false);
        }

        else
        {
            TextvorlageDto textvorlage = (TextvorlageDto)table.getValueAt(row[0], 1);
            nameField.setText(textvorlage.getName());
            text1Area.setText(textvorlage.getText1());
            text2Area.setText(textvorlage.getText2());
            // Moves the caret to the start so long texts are shown from their first line.
            text1Area.setCaretPosition(0);
            text2Area.setCaretPosition(0);
            editButton.setEnabled(true);
            // The default template cannot be deleted or made default again, so both buttons are
            // disabled; the null check covers templates whose flag is null.
            if (textvorlage.getIsDefault() != null && textvorlage.getIsDefault().equals("J"))
            {
                deleteButton.setEnabled(false);
                defaultButton.setEnabled(false);
            }

            else
            {
                deleteButton.setEnabled(true);
                defaultButton.setEnabled(true);
            }

            copyButton.setEnabled(true);
        }

    }

    /**
     * Switches between browsing and editing: in edit mode only Cancel, Save and the three form
     * fields are active, and the table is disabled so the row cannot change under the form.
     * Because it enables Delete and Default for any row, callers leaving edit mode follow it with
     * showSelection or onSelectionChanged to restore the per-row state.
     */
    void setEditMode(boolean editMode)
    {
        addButton.setEnabled(! editMode);
        deleteButton.setEnabled(! editMode);
        defaultButton.setEnabled(! editMode);
        copyButton.setEnabled(! editMode);
        table.setEnabled(! editMode);
        editButton.setEnabled(! editMode);
        cancelButton.setEnabled(editMode);
        saveButton.setEnabled(editMode);
        nameField.setEditable(editMode);
        text1Area.setEditable(editMode);
        text2Area.setEditable(editMode);
        // The areas copy the name field's background so all three fields look alike in either
        // mode.
        text1Area.setBackground(nameField.getBackground());
        text2Area.setBackground(nameField.getBackground());
        if (editMode)
            nameField.requestFocus();
    }

    /**
     * Reacts to a selection change or click; the selection, cancel, default and save paths pass
     * null, and only a non-null event can trigger activation.
     */
    void onSelectionChanged(MouseEvent me)
    {
        // While Save is enabled the form holds unsaved edits, so a selection change must not
        // reload it.
        if (saveButton.isEnabled())
            return;
        int[] row = table.getSelectedRows();
        if (row.length == 1)
        {
            TextvorlageDto textvorlage = (TextvorlageDto)table.getValueAt(row[0], 1);
            editButton.setEnabled(true);
            if (textvorlage.getIsDefault() != null && textvorlage.getIsDefault().equals("J"))
            {
                deleteButton.setEnabled(false);
                defaultButton.setEnabled(false);
            }

            else
            {
                deleteButton.setEnabled(true);
                defaultButton.setEnabled(true);
            }

            // showSelection sets the same buttons again and loads the form from the row.
            showSelection();
        }

        else
        {
            // With no single selection the form keeps its last contents and the Duplicate button
            // is not touched here.
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            defaultButton.setEnabled(false);
        }

        // Only a double-click with a listener registered through setDialog fires it; this check
        // runs whether or not a single row is selected, but never in edit mode, which returned
        // above.
        if (me != null && me.getClickCount() == 2 && editListener != null)
            editListener.activate();
    }

    /**
     * Linear scan with exact, case-sensitive equals, so "Letter" and "letter" count as different
     * names.
     */
    boolean nameExists(String name)
    {
        for (TextvorlageDto textvorlage: this.context.getDatabase().getSteuerService().getTemplates())
            if (textvorlage.getName().equals(name))
                return true;
        return false;
    }

    /**
     * Returns the template object from column 1, or null unless exactly one row is selected.
     */
    @Override
    public final Object getSelectedUnit()
    {
        int[] row = table.getSelectedRows();
        if (row.length != 1)
            return null;
        return (TextvorlageDto)table.getValueAt(row[0], 1);
    }

    @Override
    public final String getTitle()
    {
        return title;
    }

    /**
     * Commits the form and reports the outcome: 0 means nothing is pending or the save succeeded,
     * 1 means edit mode stays on because no single row is selected or the name is taken.
     */
    @Override
    public final int getStatus()
    {
        if (! saveButton.isEnabled())
            return 0;
        int[] row = table.getSelectedRows();
        if (row.length != 1)
            return 1;
        TextvorlageDto value = (TextvorlageDto)table.getValueAt(row[0], 1);
        String name = nameField.getText();
        // The edited template itself is skipped by reference, so keeping its own name passes;
        // renaming "Letter" to an existing "Reminder" shows the error and returns 1 with the edits
        // kept.
        for (TextvorlageDto textvorlage: this.context.getDatabase().getSteuerService().getTemplates())
            if (textvorlage != value && textvorlage.getName().equals(name))
            {
                JOptionPane.showMessageDialog(this, this.context.translateId(611), this.context.translateId(29), JOptionPane.ERROR_MESSAGE);
                return 1;
            }

        // Edit mode must end before onSelectionChanged below, which returns early while Save is
        // enabled.
        setEditMode(false);
        // The form text is written into the template object and then saved through the service.
        value.setName(nameField.getText());
        value.setText1(text1Area.getText());
        value.setText2(text2Area.getText());
        this.context.getDatabase().getSteuerService().save();
        refreshTable();
        // refreshTable rebuilds every row, so the saved template is selected again by reference.
        selectRow(value);
        onSelectionChanged(null);
        return 0;
    }

    /**
     * Stores the listener that double-click and Enter activate; passing null turns activation off.
     */
    @Override
    public final void setDialog(ActivationListener listener)
    {
        editListener = listener;
    }

    // Enter confirms the selection only when the page is hosted by a picker.
    void handleKeyPress(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && editListener != null)
            editListener.activate();
    }

    /**
     * Finds the first row whose column 1 is the same object as value (==, not equals); if none
     * matches, the selection is left as it is. Selecting fires the selection listener, which
     * onSelectionChanged ignores while in edit mode.
     */
    void selectRow(Object value)
    {
        int index = -1;
        for (int i = 0; i < table.getRowCount(); ++i)
            if (table.getValueAt(i, 1) == value)
            {
                index = i;
                break;
            }

        if (index != -1)
        {
            table.getSelectionModel().setSelectionInterval(index, index);
            table.scrollRectToVisible(table.getCellRect(index, 0, true));
        }

    }

}
