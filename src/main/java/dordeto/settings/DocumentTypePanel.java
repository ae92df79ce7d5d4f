/*
 * Lists document types in a table and edits the selected one: its name, the statuses, templates
 * and Merkmale it allows, and its initial status, template, Rechnungsart and e-mail template. The
 * data comes from services reached through Controller.getDatabase(). refreshTable fills the table,
 * handleTableClick keeps selectedType in step with the selected row, and showSelectedDetails
 * rebuilds the lower form from that object. setEditing switches between view and edit mode, and
 * the enabled state of saveButton doubles as the edit flag. getStatus checks the form, writes it
 * back into selectedType and then saves the whole type list.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.ui2.CheckListItem;
import dordeto.ui2.ObjectList;
import dordeto.dto.DokumentMerkmalDto;
import dordeto.dto.DokumentStatusDto;
import dordeto.dto.DokumentTypDto;
import dordeto.dto.DokumentenvorlageDto;
import dordeto.dto.MailvorlageDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Implements SelectionSource, so a host can read the title, the selected DokumentTypDto and the
 * save result. The host can also register an ActivationListener, which a double click or Enter
 * fires.
 */
public final class DocumentTypePanel extends javax.swing.JPanel implements SelectionSource {
    /**
     * Static, so every instance shares it. It starts as the German default, and each constructor
     * replaces it with translated text 303, so getTitle returns whatever the most recently built
     * panel set.
     */
    private static String title = "Arten";

    Controller context;
    /**
     * The type shown in the form and the target of every write in getStatus; null when nothing is
     * selected. Table cells in column 0 hold the same objects that getTypList returned, so the
     * code compares it with them by reference.
     */
    DokumentTypDto selectedType;
    /**
     * Set through setDialog and may stay null; every activate call checks for null first.
     */
    ActivationListener listener;

    /**
     * Each showSelectedDetails call replaces these with new objects, so setEditing only affects
     * the instances that exist when it runs. They stay null until the first showSelectedDetails.
     */
    private ObjectList statusList = null;
    private ObjectList vorlageList = null;
    private ObjectList merkmalList = null;

    /**
     * Backing models of the three check lists, kept so that addStatus and addMerkmal can append an
     * item to the list on screen.
     */
    private javax.swing.DefaultListModel statusModel;
    private javax.swing.DefaultListModel vorlageModel;
    private javax.swing.DefaultListModel merkmalModel;

    private javax.swing.JButton addButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton newStatusButton;
    private javax.swing.JButton newMerkmalButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox statusCombo;
    private javax.swing.JComboBox vorlageCombo;
    private javax.swing.JComboBox emailCombo;
    private javax.swing.JComboBox rechnungsartCombo;

    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel merkmalLabel;
    private javax.swing.JLabel initialStatusLabel;
    private javax.swing.JLabel initialVorlageLabel;
    private javax.swing.JLabel vorlagenLabel;
    private javax.swing.JLabel emailLabel;
    private javax.swing.JLabel rechnungsartLabel;

    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JPanel tableButtonPanel;
    private javax.swing.JPanel merkmalPanel;
    private javax.swing.JPanel vorlagePanel;
    private javax.swing.JPanel settingsPanel;
    private javax.swing.JPanel leftSettingsPanel;
    private javax.swing.JPanel statusSettingsPanel;
    private javax.swing.JPanel vorlageSettingsPanel;

    private javax.swing.JScrollPane tableScroll;

    /**
     * Column 0 holds the DokumentTypDto itself, column 1 the translated standard flag and column 2
     * the status text, so getValueAt(row, 0) can be cast back to the type.
     */
    JTable table;

    private javax.swing.JTextField nameField;

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Builds the widgets, loads the table and, when selected names a type, preselects its row. The
     * name is matched exactly and case-sensitively against getBezeichnung. A name that matches
     * nothing leaves the single-row default, or no selection at all.
     */
    public DocumentTypePanel(Controller uic, String selected) {
        // Must run first: every widget field is null until initComponents creates it, and
        // setEditing and refreshTable below use them.
        initComponents();
        context = uic;

        // Merkmal selection is hidden on this page
        merkmalLabel.setVisible(false);
        merkmalPanel.setVisible(false);
        newMerkmalButton.setVisible(false);

        // Runs while the three check lists are still null, which is why setEditing guards them.
        setEditing(false);
        refreshTable();

        // The loop index doubles as the table row, which relies on getTypList returning the same
        // order that refreshTable just used. For example, a match on the third type gives counter
        // 2, and row 2 is selected, scrolled into view and shown in the form.
        if (selected != null) {
            int counter = -1;
            for (DokumentTypDto dt : context.getDatabase().getRechnungTextService().getTypList()) {
                counter++;
                if (dt.getBezeichnung().equals(selected)) {
                    selectedType = dt;
                    ListSelectionModel model = table.getSelectionModel();
                    model.setSelectionInterval(counter, counter);
                    table.scrollRectToVisible(table.getCellRect(counter, 0, true));
                    showSelectedDetails();
                    break;
                }
            }
        }

        // Attached only after the programmatic selections above, so those selections never reach
        // it.
        table.getSelectionModel().addListSelectionListener(new DialogSelectionListener(this));
        // Replaces the German texts set in initComponents with translated ones. Id 8 serves both
        // as the name column header and as the name label.
        title = context.translateId(303);
        addButton.setText(context.translateId(6));
        deleteButton.setText(context.translateId(7));
        table.getColumnModel().getColumn(0).setHeaderValue(context.translateId(8));
        table.getColumnModel().getColumn(1).setHeaderValue(context.translateId(116));
        table.getColumnModel().getColumn(2).setHeaderValue(context.translateId(3));
        editButton.setText(context.translateId(34));
        cancelButton.setText(context.translateId(5));
        saveButton.setText(context.translateId(4));
        newMerkmalButton.setText(context.translateId(355));
        newStatusButton.setText(context.translateId(356));
        nameLabel.setText(context.translateId(8) + ":");
        initialStatusLabel.setText(context.translateId(690) + ":");
        initialVorlageLabel.setText(context.translateId(691) + ":");
        rechnungsartLabel.setText(context.translateId(692) + ":");
        emailLabel.setText(context.translateId(626) + ":");
        statusLabel.setText(context.translateId(693) + ":");
        vorlagenLabel.setText(context.translateId(694) + ":");
        merkmalLabel.setText(context.translateId(695) + ":");

        newMerkmalButton.setText(context.translateId(355));
        newStatusButton.setText(context.translateId(356));

        ObjektStore.styleTable(context, table);
    }

    /**
     * Reloads every row from the service and resets the selection: selectedType is cleared and set
     * again only when exactly one type exists. It ends in view mode with the form matching
     * selectedType, so any unsaved input in the form is dropped.
     */
    public final void refreshTable() {
        DefaultTableModel atm = (DefaultTableModel) table.getModel();
        int numRows = atm.getRowCount();
        // Rows are removed from the last index down, so each removal leaves the indices still to
        // be removed unchanged. The first call also clears the sample rows from initComponents.
        for (int i = numRows - 1; i >= 0; i--) {
            atm.removeRow(i);
        }
        selectedType = null;

        for (DokumentTypDto dt : context.getDatabase().getRechnungTextService().getTypList()) {
            Object[] data = new Object[3];
            data[0] = dt;

            // The flag is compared with the literal J; any other value, including a lower-case j,
            // shows text 680.
            if (dt.getStandart().equals("J")) {
                data[1] = context.translateId(679);
            } else {
                data[1] = context.translateId(680);
            }
            data[2] = dt.getStatiAsString();
            atm.addRow(data);
        }

        // With exactly one type, that type is selected automatically, so row 0 shows as selected
        // and its details are filled in. With zero or several types nothing is selected and the
        // form stays empty.
        if (table.getRowCount() == 1) {
            selectedType = (DokumentTypDto) table.getValueAt(0, 0);
            ListSelectionModel model = table.getSelectionModel();
            model.setSelectionInterval(0, 0);
            table.scrollRectToVisible(table.getCellRect(0, 0, true));
        }
        // setEditing runs before showSelectedDetails because both set editButton and deleteButton,
        // and the later call must win. showSelectedDetails disables both buttons when nothing is
        // selected and disables delete for standard types.
        setEditing(false);
        showSelectedDetails();
    }

    /**
     * Rebuilds the lower form from selectedType. Each call creates new ObjectList instances and
     * scroll panes and swaps them into the three holder panels, switching each holder to
     * BorderLayout so the new child fills it.
     */
    final void showSelectedDetails() {
        // With no selection the lists are empty, the combos have no items at all, and edit and
        // delete are disabled. The empty lists go straight into the holders without a scroll pane.
        if (selectedType == null) {
            nameField.setText("");

            javax.swing.DefaultListModel emptyModel = new javax.swing.DefaultListModel();
            statusList = new ObjectList();
            statusList.setModel(emptyModel);

            statusPanel.removeAll();
            statusPanel.setLayout(new BorderLayout());
            statusPanel.add(statusList);
            statusPanel.revalidate();
            statusPanel.repaint();

            statusCombo.removeAllItems();

            emptyModel = new javax.swing.DefaultListModel();
            vorlageList = new ObjectList();
            vorlageList.setModel(emptyModel);

            vorlagePanel.removeAll();
            vorlagePanel.setLayout(new BorderLayout());
            vorlagePanel.add(vorlageList);
            vorlagePanel.revalidate();
            vorlagePanel.repaint();

            vorlageCombo.removeAllItems();
            rechnungsartCombo.removeAllItems();
            emailCombo.removeAllItems();

            emptyModel = new javax.swing.DefaultListModel();
            merkmalList = new ObjectList();
            merkmalList.setModel(emptyModel);

            merkmalPanel.removeAll();
            merkmalPanel.setLayout(new BorderLayout());
            merkmalPanel.add(merkmalList);
            merkmalPanel.revalidate();
            merkmalPanel.repaint();

            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        } else {
            nameField.setText(selectedType.getBezeichnung());

            statusModel = new javax.swing.DefaultListModel();
            statusList = new ObjectList();
            statusList.setModel(statusModel);
            // One check item per status the service knows. The check mark comes from the type, and
            // each item is created disabled whatever the editing state.
            for (DokumentStatusDto s : context.getDatabase().getDokumentListService().getStatusList()) {
                CheckListItem item = new CheckListItem(s.getStatus());
                item.setSelected(selectedType.hasStatus(s.getStatus()));
                item.setEnabled(false);
                statusModel.addElement(item);
            }

            // The empty first entry lets the combo show no initial status; selectOrAddItem is then
            // given the stored initial value for this combo.
            statusCombo.removeAllItems();
            statusCombo.addItem("");
            for (DokumentStatusDto s : context.getDatabase().getDokumentListService().getStatusList()) {
                statusCombo.addItem(s.getStatus());
            }
            Helpers.selectOrAddItem(selectedType.getStatiInitial(), statusCombo);

            JPanel panel = new JPanel();
            // Setting the unit increment makes each arrow or wheel unit of the vertical bar move
            // 24 pixels.
            JScrollPane scrollPane = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.getVerticalScrollBar().setUnitIncrement(24);
            panel.setLayout(new BorderLayout());
            panel.add(statusList);

            statusPanel.removeAll();
            statusPanel.setLayout(new BorderLayout());
            statusPanel.add(scrollPane);
            statusPanel.revalidate();
            statusPanel.repaint();

            vorlageModel = new javax.swing.DefaultListModel();
            vorlageList = new ObjectList();
            vorlageList.setModel(vorlageModel);
            // Templates come from getSummenService().getTemplates(), and the same call fills
            // vorlageCombo below, so the list and the combo offer the same names.
            for (DokumentenvorlageDto v : context.getDatabase().getSummenService().getTemplates()) {
                CheckListItem item = new CheckListItem(v.getName());
                item.setSelected(selectedType.hasVorlage(v.getName()));
                item.setEnabled(false);
                vorlageModel.addElement(item);
            }

            panel = new JPanel();
            scrollPane = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.getVerticalScrollBar().setUnitIncrement(24);
            panel.setLayout(new BorderLayout());
            panel.add(vorlageList);

            vorlagePanel.removeAll();
            vorlagePanel.setLayout(new BorderLayout());
            vorlagePanel.add(scrollPane);
            vorlagePanel.revalidate();
            vorlagePanel.repaint();

            vorlageCombo.removeAllItems();
            vorlageCombo.addItem("");
            for (DokumentenvorlageDto v : context.getDatabase().getSummenService().getTemplates()) {
                vorlageCombo.addItem(v.getName());
            }
            Helpers.selectOrAddItem(selectedType.getVorlageInitial(), vorlageCombo);

            // Rechnungsart and e-mail template have no check list; only their combos are filled,
            // each with an empty first entry.
            rechnungsartCombo.removeAllItems();
            rechnungsartCombo.addItem("");
            for (RechnungsbezeichnungDto b : context.getDatabase().getKundeService().getEntries()) {
                rechnungsartCombo.addItem(b.getBezeichnung());
            }
            Helpers.selectOrAddItem(selectedType.getRechnungsart(), rechnungsartCombo);

            emailCombo.removeAllItems();
            emailCombo.addItem("");
            for (MailvorlageDto m : context.getDatabase().getLieferService().getTemplates()) {
                emailCombo.addItem(m.getName());
            }
            Helpers.selectOrAddItem(selectedType.getEmailInitial(), emailCombo);

            merkmalModel = new javax.swing.DefaultListModel();
            merkmalList = new ObjectList();
            merkmalList.setModel(merkmalModel);
            // The Merkmal list is built here and read back in getStatus even though the
            // constructor hides it. A stored Merkmal is checked only if its name appears among the
            // KopfService features.
            for (DokumentMerkmalDto m : context.getDatabase().getKopfService().getFeatures()) {
                CheckListItem item = new CheckListItem(m.getName());
                item.setSelected(selectedType.hasMerkmal(m.getName()));
                item.setEnabled(false);
                merkmalModel.addElement(item);
            }

            panel = new JPanel();
            scrollPane = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.getVerticalScrollBar().setUnitIncrement(24);
            panel.setLayout(new BorderLayout());
            panel.add(merkmalList);

            merkmalPanel.removeAll();
            merkmalPanel.setLayout(new BorderLayout());
            merkmalPanel.add(scrollPane);
            merkmalPanel.revalidate();
            merkmalPanel.repaint();

            // Standard types can be edited but not deleted.
            editButton.setEnabled(true);
            if (selectedType.isStandard()) {
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Sets every control for view mode (false) or edit mode (true). Save and cancel are enabled
     * only while editing, and getStatus() and handleTableClick use saveButton.isEnabled() as the
     * editing flag.
     */
    private void setEditing(boolean edit) {
        addButton.setEnabled(!edit);
        deleteButton.setEnabled(!edit);
        table.setEnabled(!edit);

        editButton.setEnabled(!edit);
        cancelButton.setEnabled(edit);
        saveButton.setEnabled(edit);

        newStatusButton.setEnabled(edit);
        newMerkmalButton.setEnabled(edit);

        statusCombo.setEnabled(edit);
        vorlageCombo.setEnabled(edit);
        rechnungsartCombo.setEnabled(edit);
        emailCombo.setEnabled(edit);

        nameField.setEditable(edit);
        // A standard type keeps its name read-only even in edit mode; getStatus still writes the
        // unchanged text back.
        if (selectedType != null) {
            if (selectedType.isStandard()) {
                nameField.setEditable(false);
            }
        }

        // The null checks cover the constructor call, which runs before any list exists.
        if (statusList != null) {
            statusList.setEnabled(edit);
        }
        if (vorlageList != null) {
            vorlageList.setEnabled(edit);
        }
        if (merkmalList != null) {
            merkmalList.setEnabled(edit);
        }

        if (edit) {
            nameField.requestFocus();
        }
    }

    /**
     * Moves selectedType to the first selected row, reloads the form and fires the listener on a
     * double click. Clicks are ignored while editing, so the form cannot be swapped out from under
     * unsaved input. A null event, as passed by getStatus and the cancel handler, only brings
     * selectedType in line with the selection and never activates.
     */
    private void handleTableClick(MouseEvent evt) {
        if (saveButton.isEnabled()) {
            return;
        }

        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length > 0) {
            int row = selectedRows[0];
            DokumentTypDto dt2 = (DokumentTypDto) table.getValueAt(row, 0);
            // Same object as before, so the form is not rebuilt, but a double click still
            // activates. Because the comparison is by reference, clearing selectedType beforehand
            // forces a reload.
            if (selectedType == dt2) {
                if (evt != null && evt.getClickCount() == 2) {
                    if (listener != null) {
                        listener.activate();
                    }
                }
                return;
            }
            selectedType = dt2;
        }

        // Reached when no row is selected. If no type was selected earlier either, there is
        // nothing to show; otherwise the form is rebuilt for the previous selectedType.
        if (selectedType == null) {
            return;
        }

        showSelectedDetails();
        if (evt != null && evt.getClickCount() == 2) {
            if (listener != null) {
                listener.activate();
            }
        }
    }

    @Override
    public final Object getSelectedUnit() {
        return selectedType;
    }

    /**
     * Saves the form. It returns 0 when not editing or after a successful save, and 1 when the
     * name duplicates another type. On 1, edit mode and all input stay as they are so the name can
     * be corrected.
     */
    @Override
    public final int getStatus() {
        if (!saveButton.isEnabled()) {
            return 0;
        }

        String name = nameField.getText();
        // The duplicate check skips selectedType itself by reference and ignores case. For
        // example, with a type named Rechnung present, entering rechnung for a different type
        // shows text 687 and returns 1.
        for (DokumentTypDto dt : context.getDatabase().getRechnungTextService().getTypList()) {
            if (dt != selectedType) {
                if (dt.getBezeichnung().equalsIgnoreCase(name)) {
                    JOptionPane.showMessageDialog(this, context.translateId(687), context.translateId(29), javax.swing.JOptionPane.OK_OPTION);
                    return 1;
                }
            }
        }

        // Edit mode ends before the values are copied. Disabling the controls does not clear them,
        // so they can still be read below, and handleTableClick further down works only because
        // this step already ran.
        setEditing(false);
        selectedType.setBezeichnung(nameField.getText());

        // The status list is replaced rather than merged, so unchecked statuses are dropped from
        // the type.
        List<String> strings = statusList.getSelectedNames();
        selectedType.setStati(new ArrayList<String>());
        for (String s : strings) {
            selectedType.addStatus(s);
        }

        // The initial status is kept only if it is one of the checked statuses. Concatenation
        // turns a null selection into the text null. Example: with Offen and Bezahlt checked,
        // combo value offen stores offen, while Storniert or the empty entry stores an empty
        // string.
        selectedType.setStatiInitial("");
        String initialName = statusCombo.getSelectedItem() + "";
        for (String s : strings) {
            if (s.equalsIgnoreCase(initialName)) {
                selectedType.setStatiInitial(initialName);
                break;
            }
        }

        strings = vorlageList.getSelectedNames();
        selectedType.setVorlagen(new ArrayList<String>());
        for (String s : strings) {
            selectedType.addVorlage(s);
        }

        selectedType.setVorlageInitial("");
        initialName = vorlageCombo.getSelectedItem() + "";
        for (String s : strings) {
            if (s.equalsIgnoreCase(initialName)) {
                selectedType.setVorlageInitial(initialName);
                break;
            }
        }

        // Unlike the initial status and template, these two values are stored straight from the
        // combos without being checked against any list.
        selectedType.setRechnungsart(Helpers.getComboText(rechnungsartCombo));
        selectedType.setEmailInitial(Helpers.getComboText(emailCombo));

        strings = merkmalList.getSelectedNames();
        selectedType.setMerkmale(new ArrayList<String>());
        for (String s : strings) {
            selectedType.addMerkmal(s);
        }

        // The row index is read before refreshTable, which removes all rows and clears both the
        // table selection and selectedType; if no row is selected, the last row is used.
        // Afterwards the row is selected again, and handleTableClick(null) sees a different object
        // there and loads that type into selectedType and the form.
        int row = -1;
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length > 0) {
            row = selectedRows[0];
        } else {
            row = table.getRowCount() - 1;
        }

        refreshTable();
        ListSelectionModel model = table.getSelectionModel();
        model.setSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
        handleTableClick(null);

        // The whole type list is written out only now, after the table already shows the new
        // values.
        context.getDatabase().getRechnungTextService().saveTypList();
        return 0;
    }

    /**
     * Replaces any earlier listener; passing null turns activation off.
     */
    @Override
    public final void setDialog(ActivationListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a status to the global status list and to the check list on screen. Names must be
     * unique regardless of case; a clash shows text 688 and changes nothing. The status is saved
     * immediately, apart from saving the type. Its check mark comes from selectedType, which must
     * not be null, and it is appended to statusModel as last built by showSelectedDetails.
     */
    public final void addStatus(String name) {
        for (DokumentStatusDto ds : context.getDatabase().getDokumentListService().getStatusList()) {
            if (ds.getStatus().equalsIgnoreCase(name)) {
                JOptionPane.showMessageDialog(this, context.translateId(688), context.translateId(29), javax.swing.JOptionPane.OK_OPTION);
                return;
            }
        }

        DokumentStatusDto ds = new DokumentStatusDto();
        ds.setStatus(name);
        context.getDatabase().getDokumentListService().addStatus(ds);

        context.getDatabase().getDokumentListService().saveStatusList();
        CheckListItem item = new CheckListItem(name);
        item.setSelected(selectedType.hasStatus(name));
        statusModel.addElement(item);
    }

    /**
     * Same flow as addStatus, applied to Merkmale. The name must not match any KopfService
     * feature, ignoring case, or text 689 is shown. The feature is saved at once and appended to
     * merkmalModel, which needs selectedType to be set.
     */
    public final void addMerkmal(String name) {
        for (DokumentMerkmalDto dm : context.getDatabase().getKopfService().getFeatures()) {
            if (dm.getName().equalsIgnoreCase(name)) {
                JOptionPane.showMessageDialog(this, context.translateId(689), context.translateId(29), javax.swing.JOptionPane.OK_OPTION);
                return;
            }
        }

        DokumentMerkmalDto dm = new DokumentMerkmalDto();
        dm.setName(name);
        context.getDatabase().getKopfService().addFeature(dm);

        context.getDatabase().getKopfService().save();
        CheckListItem item = new CheckListItem(name);
        item.setSelected(selectedType.hasMerkmal(name));
        merkmalModel.addElement(item);
    }

    /**
     * Package-visible entry that passes a mouse event to handleTableClick, so the double-click
     * check can run.
     */
    void tableMouseClicked(MouseEvent evt) {
        handleTableClick(evt);
    }

    // Creates a new document type and starts editing it in the last row
    void addButtonActionPerformed(ActionEvent evt) {
        // The new type is registered with the service before refreshTable so that it gets a table
        // row. refreshTable clears selectedType, so selectedType is set afterwards.
        // showSelectedDetails must run before setEditing(true) because it replaces the check lists
        // that setEditing enables. Nothing is written to storage until a save or a delete calls
        // saveTypList.
        DokumentTypDto dt = new DokumentTypDto();
        context.getDatabase().getRechnungTextService().addDokumentTyp(dt);
        refreshTable();
        selectedType = dt;
        showSelectedDetails();
        setEditing(true);
        ListSelectionModel model = table.getSelectionModel();
        // Selecting the last row matches the new type only if addDokumentTyp places it at the end
        // of getTypList.
        model.setSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
        table.scrollRectToVisible(table.getCellRect(table.getRowCount() - 1, 0, true));
    }

    /**
     * Deletes every selected row after one confirmation that lists their names, one per line; with
     * single selection this is one type in practice. On no, nothing changes. On yes, each type is
     * removed, the list is saved, and refreshTable clears the selection and the form.
     */
    void deleteButtonActionPerformed(ActionEvent evt) {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length != 0) {
            List<DokumentTypDto> toDelete = new ArrayList<>();
            String names = "";
            for (int i = 0; i < selectedRows.length; i++) {
                DokumentTypDto dt = (DokumentTypDto) table.getValueAt(selectedRows[i], 0);
                toDelete.add(dt);
                names = names + "\n" + dt.getBezeichnung();
            }
            // With a null parent, JOptionPane uses its default frame rather than this panel's
            // window.
            int answer = JOptionPane.showConfirmDialog(null, context.translateId(686) + "\n" + names, context.translateId(60), JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION) {
                for (DokumentTypDto dt : toDelete) {
                    context.getDatabase().getRechnungTextService().removeDokumentTyp(dt);
                }
                context.getDatabase().getRechnungTextService().saveTypList();
                refreshTable();
            }
        }
    }

    /**
     * Enter activates the host whether or not editing is in progress.
     */
    void tableKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && listener != null) {
            listener.activate();
        }
    }

    void editButtonActionPerformed(ActionEvent evt) {
        setEditing(true);
    }

    /**
     * The result of getStatus is dropped; on a duplicate name the message has already been shown
     * and edit mode simply stays on.
     */
    void saveButtonActionPerformed(ActionEvent evt) {
        getStatus();
    }

    void newMerkmalButtonActionPerformed(ActionEvent evt) {
        // Opens AddValueDialog2 over the main frame, passing this panel and a tag string; the two
        // new-value buttons differ only in that string.
        AddValueDialog2 dialog = new AddValueDialog2(context.getMainFrame(), this, "merkmal;");
        dialog.setVisible(true);
    }

    void newStatusButtonActionPerformed(ActionEvent evt) {
        AddValueDialog2 dialog = new AddValueDialog2(context.getMainFrame(), this, "status;");
        dialog.setVisible(true);
    }

    /**
     * Leaves edit mode and clears selectedType, so handleTableClick treats the selected row as a
     * new choice and rebuilds the form from the stored DTO, discarding typed input. setEditing
     * must come first, or handleTableClick would ignore the call.
     */
    void cancelButtonActionPerformed(ActionEvent evt) {
        setEditing(false);
        selectedType = null;
        handleTableClick(null);
    }

    /**
     * Builds the widget tree. The top holds the table with its add and delete buttons. Below it
     * sit the edit, cancel and save buttons above a three-column settings area. The sample rows
     * and Item entries set here are replaced during construction by refreshTable and
     * showSelectedDetails.
     */
    private void initComponents() {
        mainPanel = new javax.swing.JPanel();
        tablePanel = new javax.swing.JPanel();
        tableButtonPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        contentPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        editButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        settingsPanel = new javax.swing.JPanel();

        leftSettingsPanel = new javax.swing.JPanel();

        emailLabel = new javax.swing.JLabel();
        emailCombo = new javax.swing.JComboBox<>();
        merkmalLabel = new javax.swing.JLabel();
        merkmalPanel = new javax.swing.JPanel();
        newMerkmalButton = new javax.swing.JButton();
        rechnungsartLabel = new javax.swing.JLabel();
        rechnungsartCombo = new javax.swing.JComboBox<>();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();

        statusSettingsPanel = new javax.swing.JPanel();

        initialStatusLabel = new javax.swing.JLabel();
        statusCombo = new javax.swing.JComboBox<>();
        statusLabel = new javax.swing.JLabel();
        statusPanel = new javax.swing.JPanel();
        newStatusButton = new javax.swing.JButton();

        vorlageSettingsPanel = new javax.swing.JPanel();

        initialVorlageLabel = new javax.swing.JLabel();
        vorlageCombo = new javax.swing.JComboBox<>();
        vorlagenLabel = new javax.swing.JLabel();
        vorlagePanel = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();

        // Two equal rows, so the table area and the detail form each get half the height.
        mainPanel.setLayout(new GridLayout(2, 1));

        // Icons load by absolute path from the classpath root. A missing file makes getResource
        // return null, and the ImageIcon constructor then throws, so the panel cannot be built.
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.addActionListener(new DialogAddListener(this));

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setText("L\u00f6schen");
        deleteButton.addActionListener(new DialogEditListener(this));

        GroupLayout tableButtonPanelLayout = new GroupLayout(tableButtonPanel);
        tableButtonPanel.setLayout(tableButtonPanelLayout);
        tableButtonPanelLayout.setHorizontalGroup(
            tableButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(tableButtonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(addButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(deleteButton)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        tableButtonPanelLayout.setVerticalGroup(
            tableButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(tableButtonPanelLayout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tableButtonPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
        );

        // The model receives this panel. Its three columns must match the row arrays built in
        // refreshTable: type, standard flag, statuses.
        table.setModel(new ColumnEditableTableModel(
                this,
                new Object[][]{
                    {null, null, "Adresse1"},
                    {null, "Default", "Adresse2"},
                    {null, null, "Adresse3"},
                    {null, null, "Adresse4"}
                },
                new String[]{"Bezeichnung", "Standard", "Status"}
        ));
        // With auto-resize off the table keeps the preferred widths set below and scrolls
        // horizontally when the columns are wider than the viewport.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // Single selection means handleTableClick and delete work on one row at a time.
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.setSurrendersFocusOnKeystroke(true);
        table.getTableHeader().setReorderingAllowed(false);

        table.addMouseListener(new TableMouseAdapter2(this));

        table.addKeyListener(new TableKeyAdapter2(this));

        tableScroll.setViewportView(table);
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(270);
            table.getColumnModel().getColumn(1).setPreferredWidth(80);
            table.getColumnModel().getColumn(2).setPreferredWidth(420);
        }

        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(
            tablePanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(tableButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tablePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 1067, Short.MAX_VALUE)
                    .addContainerGap())
        );
        tablePanelLayout.setVerticalGroup(
            tablePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(tablePanelLayout.createSequentialGroup()
                    .addComponent(tableButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE))
        );

        mainPanel.add(tablePanel);

        buttonPanel.setBorder(BorderFactory.createEtchedBorder());

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new EditorActionBridge1(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new EditorActionBridge2(this));

        // Three equal columns: general fields with the hidden Merkmal block, status settings, and
        // template settings.
        settingsPanel.setLayout(new GridLayout(1, 3));

        emailLabel.setText("Initialvorlage E-Mail:");

        emailCombo.setMaximumRowCount(24);
        emailCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        merkmalLabel.setText("Zulässige Merkmale:");

        merkmalPanel.setBorder(BorderFactory.createEtchedBorder());

        // This GroupLayout only sets the holder's starting size; showSelectedDetails replaces it
        // with a BorderLayout when it fills the panel.
        GroupLayout merkmalPanelLayout = new GroupLayout(merkmalPanel);
        merkmalPanel.setLayout(merkmalPanelLayout);
        merkmalPanelLayout.setHorizontalGroup(
            merkmalPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        merkmalPanelLayout.setVerticalGroup(
            merkmalPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 35, Short.MAX_VALUE)
        );

        newMerkmalButton.setText("Neues Merkmal anlegen");
        newMerkmalButton.addActionListener(new EditorActionBridge3(this));

        rechnungsartLabel.setText("Initiale Rechnungsart:");

        rechnungsartCombo.setMaximumRowCount(24);
        rechnungsartCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        nameLabel.setText("Bezeichnung:");

        // Read-only from the start; setEditing makes it editable in edit mode, except for standard
        // types.
        nameField.setEditable(false);

        GroupLayout leftSettingsPanelLayout = new GroupLayout(leftSettingsPanel);
        leftSettingsPanel.setLayout(leftSettingsPanelLayout);
        leftSettingsPanelLayout.setHorizontalGroup(
            leftSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(leftSettingsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(leftSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(merkmalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(rechnungsartCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(nameField)
                        .addComponent(emailCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(leftSettingsPanelLayout.createSequentialGroup()
                            .addGroup(leftSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(merkmalLabel)
                                .addComponent(newMerkmalButton)
                                .addComponent(rechnungsartLabel)
                                .addComponent(nameLabel)
                                .addComponent(emailLabel))
                            .addGap(0, 153, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        leftSettingsPanelLayout.setVerticalGroup(
            leftSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(leftSettingsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(nameLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(rechnungsartLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(rechnungsartCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(emailLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(emailCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, 53, Short.MAX_VALUE)
                    .addComponent(merkmalLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(merkmalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(newMerkmalButton))
        );

        settingsPanel.add(leftSettingsPanel);

        initialStatusLabel.setText("Initialstatus:");

        statusCombo.setMaximumRowCount(24);
        statusCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        statusLabel.setText("Zulässige Status:");

        statusPanel.setBorder(BorderFactory.createEtchedBorder());

        // Like the Merkmal holder, this GroupLayout is replaced on the first showSelectedDetails,
        // and the gap only sets the initial height.
        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 191, Short.MAX_VALUE)
        );

        newStatusButton.setText("Neuen Status anlegen");
        newStatusButton.addActionListener(new DialogActionListener(this));

        GroupLayout statusSettingsPanelLayout = new GroupLayout(statusSettingsPanel);
        statusSettingsPanel.setLayout(statusSettingsPanelLayout);
        statusSettingsPanelLayout.setHorizontalGroup(
            statusSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(statusSettingsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(statusSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(statusCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(initialStatusLabel)
                        .addComponent(statusLabel)
                        .addComponent(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(newStatusButton))
                    .addContainerGap())
        );
        statusSettingsPanelLayout.setVerticalGroup(
            statusSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(statusSettingsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(initialStatusLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(statusCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(statusLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(newStatusButton))
        );

        settingsPanel.add(statusSettingsPanel);

        initialVorlageLabel.setText("Initialvorlage:");

        vorlageCombo.setMaximumRowCount(24);
        vorlageCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        vorlagenLabel.setText("Zulässige Vorlagen:");

        vorlagePanel.setBorder(BorderFactory.createEtchedBorder());

        // Replaced in the same way by showSelectedDetails; the gap sets the holder's initial
        // height.
        GroupLayout vorlagePanelLayout = new GroupLayout(vorlagePanel);
        vorlagePanel.setLayout(vorlagePanelLayout);
        vorlagePanelLayout.setHorizontalGroup(
            vorlagePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        vorlagePanelLayout.setVerticalGroup(
            vorlagePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 223, Short.MAX_VALUE)
        );

        GroupLayout vorlageSettingsPanelLayout = new GroupLayout(vorlageSettingsPanel);
        vorlageSettingsPanel.setLayout(vorlageSettingsPanelLayout);
        vorlageSettingsPanelLayout.setHorizontalGroup(
            vorlageSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(vorlageSettingsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(vorlageSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(vorlageCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(vorlageSettingsPanelLayout.createSequentialGroup()
                            .addGroup(vorlageSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(initialVorlageLabel)
                                .addComponent(vorlagenLabel))
                            .addGap(0, 209, Short.MAX_VALUE))
                        .addComponent(vorlagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        vorlageSettingsPanelLayout.setVerticalGroup(
            vorlageSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(vorlageSettingsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(initialVorlageLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(vorlageCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(vorlagenLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(vorlagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        settingsPanel.add(vorlageSettingsPanel);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_chb24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new DialogCancelListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(settingsPanel, GroupLayout.DEFAULT_SIZE, 1039, Short.MAX_VALUE)
                        .addGroup(buttonPanelLayout.createSequentialGroup()
                            .addComponent(editButton)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(cancelButton)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(saveButton)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(buttonPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(settingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        mainPanel.add(contentPanel);

        // The panel itself uses a GroupLayout that stretches mainPanel in both directions, with a
        // container gap on the right only.
        GroupLayout mainPanelLayout = new GroupLayout(this);
        this.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)
        );
    }

}
