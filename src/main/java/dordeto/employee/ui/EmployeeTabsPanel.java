/*
 * Hosts the employee list as the fixed first tab and an AccountEditorPanel tab for each opened
 * employee. The list panel calls openEmployee to view or create, and removeEmployeeTabs after
 * deleting; updateTabTitle renames a tab. All three scan the tabs, and openEmployee and
 * updateTabTitle start at index 1. Matching is by reference: the employee object for editors, the
 * component for titles. Each editor tab gets a RecordTabHeader as its tab component.
 */
package dordeto.employee.ui;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;
import dordeto.dto.AbrechnungDto;

public final class EmployeeTabsPanel extends JPanel
{
    public static String title;
    private Controller context;
    private EmployeeListPanel listPanel;
    private JTabbedPane tabbedPane;

    public EmployeeTabsPanel(Controller context)
    {
        this.tabbedPane = new JTabbedPane();
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tabbedPane, -1, 400, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tabbedPane, -1, 300, 32767));
        this.context = context;
        this.listPanel = new EmployeeListPanel(context, this);
        // EmployeeListPanel.title is assigned in the list panel's constructor, so it is set by the
        // time this tab is added.
        this.tabbedPane.add(EmployeeListPanel.title, this.listPanel);
        title = "Lohnabrechnungen";
    }

    public final void openEmployee(String mode, AbrechnungDto employee)
    {
        String tabTitle = employeeTitle(employee);
        // "new" always adds a fresh tab; any other mode first looks for an open editor of the same
        // object.
        if(mode.equals("new")) {
            this.addEmployeeTab(tabTitle, mode, employee);
        } else {
            boolean found = false;

            // tab 0 is the list; select an already open tab of this employee
            for(int index = 1; index < this.tabbedPane.getTabCount(); ++index) {
                Component component;
                // Reference equality: a different object holding the same employee's data is not
                // matched and gets its own tab.
                if((component = this.tabbedPane.getComponentAt(index)) instanceof AccountEditorPanel && employee == ((AccountEditorPanel)this.tabbedPane.getComponentAt(index)).getAccount()) {
                    this.tabbedPane.setSelectedIndex(index);
                    found = true;
                    break;
                }
            }

            if(!found) {
                this.addEmployeeTab(tabTitle, mode, employee);
            }
        }
    }

    private void addEmployeeTab(String tabTitle, String mode, AbrechnungDto employee) {
        AccountEditorPanel editor;
        this.tabbedPane.addTab(tabTitle, editor = new AccountEditorPanel(this.context, mode, employee, this.listPanel, this));
        // The custom header is installed on the tab just added, which is the last one, and the tab
        // is then selected.
        this.tabbedPane.setTabComponentAt(this.tabbedPane.getTabCount() - 1, new RecordTabHeader(this.context, this.tabbedPane, editor));
        this.tabbedPane.setSelectedIndex(this.tabbedPane.getTabCount() - 1);
        }

    /**
     * Recomputes the title from the employee and sets it on the tab whose content is exactly
     * tabContent; if no such tab is open, nothing happens.
     */
    public final void updateTabTitle(Component tabContent, AbrechnungDto employee)
    {
        String tabTitle = employeeTitle(employee);

        for(int index = 1; index<this.tabbedPane.getTabCount(); ++index) {
            Component component;
            if((component = this.tabbedPane.getComponentAt(index)) == tabContent) {
                this.tabbedPane.setTitleAt(index, tabTitle);
                this.tabbedPane.revalidate();
                this.tabbedPane.repaint();
                this.tabbedPane.updateUI();
                return;
            }
        }

    }

    /**
     * Example: last name "Mustermann" and first name "Max" give "Mustermann, Max"; an empty first
     * name gives "Mustermann"; an empty last name gives "Neuer Mitarbeiter" whatever the first
     * name is.
     */
    private static String employeeTitle(AbrechnungDto employee)
    {
      String tabTitle;
      if(employee.getLastName().isEmpty()) {
         tabTitle = "Neuer Mitarbeiter";
      } else {
         tabTitle = employee.getLastName();
         if(!employee.getFirstName().isEmpty()) {
            tabTitle = tabTitle + ", " + employee.getFirstName();
         }
      }

      return tabTitle;
    }

    /**
     * Checks every tab for an editor showing this exact employee object and removes it; the list
     * panel itself is excluded.
     */
    public final void removeEmployeeTabs(AbrechnungDto employee)
    {
        for(int index = 0; index < this.tabbedPane.getTabCount(); ++index) {
            Component component;
            AccountEditorPanel editor;
            if((component = this.tabbedPane.getComponentAt(index)) != this.listPanel && component instanceof AccountEditorPanel && (editor = (AccountEditorPanel)this.tabbedPane.getComponentAt(index)).getAccount() == employee) {
                this.tabbedPane.remove(index);
            }
        }

    }
}
