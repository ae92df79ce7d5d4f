/*
 * Shows the employees of the controller's database in a read-only, single-selection table and
 * adds, renames and deletes them through input and confirm dialogs. Each change ends in
 * saveAndRefresh, which saves the employee store, rebuilds the table from it and reloads the
 * employee list of the time-entry panel when the time tab exists. The table holds only personnel
 * number and name, and a selected row is traced back to the stored employee by the number in
 * column 0.
 */
package dordeto.gui.erfassung;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.ze.ZeMitarbeiterDto;

/**
 * The "Mitarbeiter" tab of the time tracking: lists the employees hours are recorded for and adds,
 * renames and deletes them.
 */
final class EmployeePanel extends JPanel {

    private Controller context;
    private JTable table = new JTable();
    /**
     * Cells never edit in place, so a change can only come through the dialogs, which always end
     * in saveAndRefresh.
     */
    private DefaultTableModel model = new DefaultTableModel(new Object[0][], new String[] { "Personalnummer", "Name" }) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    EmployeePanel(Controller context) {
        this.context = context;
        table.setModel(model);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JButton addButton = new JButton(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setToolTipText("Mitarbeiter hinzufügen");
        addButton.addActionListener(e -> addEmployee());
        JButton editButton = new JButton(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setToolTipText("Mitarbeiter ändern");
        editButton.addActionListener(e -> renameEmployee());
        JButton deleteButton = new JButton(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText("Mitarbeiter löschen");
        deleteButton.addActionListener(e -> deleteEmployee());
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolbar.add(addButton);
        toolbar.add(editButton);
        toolbar.add(deleteButton);

        setLayout(new BorderLayout());
        add(toolbar, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        refreshTable();
    }

    final void refreshTable() {
        // Old rows are dropped first; otherwise every refresh would list all employees once more.
        model.setRowCount(0);
        for (ZeMitarbeiterDto employee : context.getDatabase().getMitarbeiter().getEntries()) {
            model.addRow(new Object[] { employee.getPersonalNummer(), employee.getName() });
        }
    }

    private ZeMitarbeiterDto selectedEmployee() {
        int row = table.getSelectedRow();
        if (row < 0) {
            return null;
        }
        // The personnel number in column 0 of the selected row is looked up in the store; the
        // result is null if no employee has that number.
        return context.getDatabase().getMitarbeiter().findByNumber((String) model.getValueAt(row, 0));
    }

    private void addEmployee() {
        String number = JOptionPane.showInputDialog(this, "Personalnummer:");
        // A cancelled dialog gives null; null or blank input ends the action with nothing changed.
        if (number == null || number.trim().isEmpty()) {
            return;
        }
        // A number already in the store is refused with an error dialog before the name is even
        // asked for.
        if (context.getDatabase().getMitarbeiter().findByNumber(number) != null) {
            JOptionPane.showMessageDialog(this, "Ein Mitarbeiter mit dieser Personalnummer existiert bereits.",
                    context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        String name = JOptionPane.showInputDialog(this, "Name:");
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        ZeMitarbeiterDto employee = new ZeMitarbeiterDto();
        // Number and name are stored trimmed, e.g. " 17 " becomes "17".
        employee.setPersonalNummer(number.trim());
        employee.setName(name.trim());
        context.getDatabase().getMitarbeiter().addEntry(employee);
        saveAndRefresh();
    }

    private void renameEmployee() {
        ZeMitarbeiterDto employee = selectedEmployee();
        if (employee == null) {
            return;
        }
        // The dialog starts with the current name; only the name changes, the personnel number
        // stays as it is.
        String name = JOptionPane.showInputDialog(this, "Name:", employee.getName());
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        employee.setName(name.trim());
        saveAndRefresh();
    }

    private void deleteEmployee() {
        ZeMitarbeiterDto employee = selectedEmployee();
        if (employee == null) {
            return;
        }
        // Only a yes answer removes the employee; the question shows the employee's name.
        if (JOptionPane.showConfirmDialog(null, "Soll folgender Mitarbeiter wirklich gelöscht werden?\n" + employee.getName(),
                context.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            context.getDatabase().getMitarbeiter().removeEntry(employee);
            saveAndRefresh();
        }
    }

    /**
     * The entry tab's employee box lists the same employees, so it is reloaded too.
     */
    private void saveAndRefresh() {
        context.getDatabase().getMitarbeiter().save();
        refreshTable();
        MainPanel timeTab = context.getMainFrame().getTimeTab();
        // The time tab may not exist yet, in which case only this panel is refreshed.
        if (timeTab != null) {
            timeTab.getTimeEntryPanel().reloadEmployees();
        }
    }
}
