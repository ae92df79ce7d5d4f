package dordeto.employee.ui;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.dto.AbrechnungDto;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.Helpers;

/**
 * Editor for one employee's account: tab 0 is the employee overview, the summary tab follows, and
 * payslip tabs are appended after them, each closable.
 */
public final class AccountEditorPanel extends JPanel implements Refreshable {

    private boolean initialized = false;

    private Controller app;
    private String mode = "";
    private AbrechnungDto account;
    private EmployeeListPanel changeListener;
    private EmployeeTabsPanel completionListener;

    private EmployeePanel overviewTab;
    private PayrollOverviewPanel summaryTab;

    private JButton saveButton;
    private JTabbedPane tabs = new JTabbedPane();

    public AccountEditorPanel(Controller app, String mode, AbrechnungDto account, EmployeeListPanel changeListener, EmployeeTabsPanel completionListener) {
        JButton btn = this.saveButton = new JButton();
        btn.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
        btn.setText("Speichern");
        btn.setEnabled(false);
        btn.addActionListener(new SaveActionListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btn)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btn)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE))
        );

        this.app = app;

        this.mode = mode;

        this.account = account;

    	this.changeListener = changeListener;
    	this.completionListener = completionListener;

        // fill tabs

        this.overviewTab = new EmployeePanel(app, this, account);
        // Tab order matters: save() and openAccountTab() skip index 0 and only act on PayslipPanel
        // tabs, so the overview must stay first.
        this.tabs.add(EmployeePanel.sectionTitle, overviewTab);

        this.summaryTab = new PayrollOverviewPanel(app, account);
        this.tabs.add(PayrollOverviewPanel.title, summaryTab);

        // Filling the overview happens after both tabs exist, because the overview panel receives
        // this editor and may call back into it.
        overviewTab.showEmployee(account);

        // A new account has nothing stored yet, so saving is allowed right away; in edit mode the
        // button stays disabled until enableSave() is called.
        if (mode.equals("new")) {
        	enableSave();
        }

        // Set last so isReady() reports false while the tabs are still being built.
        initialized = true;
    }

    @Override
    public final boolean isReady() {
        return initialized;
    }

    @Override
    public final void onAction(int tabButtonIndex) {
        // Only tab button 0 triggers an action; other indices are ignored.
        if (tabButtonIndex == 0) {
            // Save
            this.save();
        }
    }

    public final AbrechnungDto getAccount() {
        return this.account;
    }

    final boolean isSaveEnabled() {
        return saveButton.isEnabled();
    }

    /**
     * A new payslip copies the employee's stored data, so unsaved changes are saved first; false
     * when they do not pass the validation.
     */
    final boolean canCreatePayroll() {
        return !isSaveEnabled() || save();
    }

    /**
	 * Speichert das Konto in der Datenbank oder updated die bestehenden Werte
	 *
	 * @return wahr, wenn gespeichert wurde, falsch, wenn die Eingaben ungueltig sind
	 */
	public final boolean save() {
		// Validation runs in full before anything is written; the first invalid payslip tab is
		// selected and stops the loop so the user sees that tab.
		boolean speichern = true;

        // Before saving: Validate data
        if (this.overviewTab.validateInput(this.account.getEmployee())) {
            // Starts at 1 because the overview at index 0 was validated by validateInput above.
            for (int i = 1; i < this.tabs.getTabCount(); i++) { // overview (0) tab is validated above

                Component comp = this.tabs.getComponentAt(i);

                if (comp instanceof PayslipPanel) {
                    final PayslipPanel panel = (PayslipPanel) this.tabs.getComponentAt(i);
                    final boolean valid = panel.confirmSave();
                    if (! valid) {
                        this.tabs.setSelectedIndex(i);
                        speichern = false;
                        break;
                    }
                }
            }
        } else {
            speichern = false;
        }

        // Returning here leaves the account, database and save button unchanged.
        if (! speichern) {
            return false;
        }

		// Every path after this point reaches stopWaiting() only if no call throws; an exception
		// from the DAO leaves the waiting state on.
		this.app.startWaiting();

		// alle allgemeinen Daten speichern
        this.overviewTab.saveToEmployee(this.account);

		for (int i = 1; i < this.tabs.getTabCount(); i++) {
		    Component comp = this.tabs.getComponentAt(i);
            if (comp instanceof PayslipPanel) {
                this.tabs.getComponentAt(i);
            }
        }

		// Datenbank aktualisieren bzw. Zeile einfuegen
		if (this.mode.equals("new")) {
			this.app.getDatabase().getFileManager().insertInDb(this.account);
			this.mode = "edit";
		} else {
			this.app.getDatabase().getFileManager().updateInDb(this.account);
		}

		// The list, summary and tab title are refreshed only after the database write, so they
		// show the stored values.
		this.changeListener.reload();
		this.summaryTab.clearValues();
        this.completionListener.updateTabTitle(this, this.account);
        // Disabled again until the next change calls enableSave().
        this.saveButton.setEnabled(false);

		this.app.stopWaiting();
		return true;
	}

    public final void enableSave() {
		this.saveButton.setEnabled(true);
	}

    /**
     * In "new" mode a tab is always added; otherwise an open tab showing the same account object
     * is reused.
     */
    public final void openAccountTab(String accountEditingMode, AbrechnungDto account) {

        String tabTitle = "Neues Konto";

        // Überschrift
        if (account != null) {
            // A month that cannot be parsed falls back to 1, so the title is never empty for a
            // non-null account.
            int monat = Helpers.parseIntOrDefault(account.getMonth(), 1);
            tabTitle = Helpers.monthName(this.app, monat);

            tabTitle += " " + account.getYear();
        }

        // Wenn neue Abrechnung erstellt werden soll, wird der neue Tab in jedem Fall neu geoeffnet.
        // Ansonsten wird ein bereits geoeffneter Tab mit diesem Konto ausgewaehlt oder ein neuer geoeffnet.
        if (accountEditingMode.equals("new")) {
            this.addAccountTab(tabTitle, account);
        } else {

            // check whether there is already a tab opened with the desired account

            boolean success = false;

            for (int i = 1; i < this.tabs.getTabCount(); i++) { // start with 1, because 0 is occupied by employee overview tab

                Component tabPanel = this.tabs.getComponentAt(i);

                final boolean isAccountTab = tabPanel instanceof PayslipPanel;
                if (isAccountTab) {
                    PayslipPanel editPanel = (PayslipPanel) this.tabs.getComponentAt(i);
                    final AbrechnungDto acc = editPanel.getPayslip();
                    // Identity comparison: only a tab holding this exact object matches, not an
                    // equal copy.
                    if (account == acc) {
                        this.tabs.setSelectedIndex(i);
                        success = true;
                        break;
                    }
                }
            }

            if (! success) { // similar tab does not exist
                this.addAccountTab(tabTitle, account);
            }
        }
    }

    private void addAccountTab(String title, AbrechnungDto account) {
        // The panel gets both the editor's own account and the payslip account being opened.
        PayslipPanel accountPanel = new PayslipPanel(this.app, this, this.account, account);
        this.tabs.addTab(title, accountPanel);
        // The custom header is placed on the tab just added, which is always the last index.
        this.tabs.setTabComponentAt(this.tabs.getTabCount() - 1, new RecordTabHeader(this.app, this.tabs, this));
        this.tabs.setSelectedIndex(this.tabs.getTabCount() - 1);
    }

    /**
     * removes all tabs containing an account pointer to the given account
     */
    public final void removeAccountTabs(AbrechnungDto account) {
        // remove all account tabs that match this account
        for (int i = 0; i < this.tabs.getTabCount(); i++) {
            Component tab = this.tabs.getComponentAt(i);
            if (tab != this.overviewTab
                    && tab != this.summaryTab
                    && tab instanceof PayslipPanel) {
                PayslipPanel payslipTab = (PayslipPanel) this.tabs.getComponentAt(i);
                if (payslipTab.getPayslip() == account) {
                    this.tabs.remove(i);
                }
            }
        }
    }
}
