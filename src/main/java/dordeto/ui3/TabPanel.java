/*
 * Panel whose whole area is a JTabbedPane with three tabs, in order: ContractPanel2,
 * ContractBillingPanel and DebitPanel, each titled by a translated text. Other code reaches the
 * panels through the getters and switches tabs through showBillingTab and showThirdTab;
 * showBillingTab also refreshes the billing table. Each construction also sets the static title
 * from translation id 306.
 */
package dordeto.ui3;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

public final class TabPanel extends JPanel {

	private Controller				controller;
	private ContractPanel2			contractPanel;
	private ContractBillingPanel	billingPanel;
	/**
	 * title is static, so each new TabPanel overwrites it for every reader.
	 */
	public static String			title;
	private JTabbedPane				tabs;
	private DebitPanel			thirdPanel;

	public TabPanel(Controller controller) {
		tabs = new JTabbedPane();
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The tabs prefer 400 by 300 pixels and grow without limit with the panel.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addComponent(tabs, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addComponent(tabs, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
		this.controller = controller;

		// Tab order follows the add order: contract at index 0, billing at 1, debit at 2.
		this.contractPanel = new ContractPanel2(controller);
		tabs.add(controller.translateId(772), this.contractPanel);

		billingPanel = new ContractBillingPanel(controller);
		tabs.add(controller.translateId(773), billingPanel);

		thirdPanel = new DebitPanel(controller);
		tabs.add(controller.translateId(774), thirdPanel);

		title = this.controller.translateId(306);
	}

	public final void showBillingTab () {
		// setSelectedComponent works here because the constructor added billingPanel to the tabs.
		tabs.setSelectedComponent(this.billingPanel);
		// The table is refreshed with a null argument each time this method shows the tab.
		this.billingPanel.refreshTable(null);
	}

	public final ContractPanel2 getContractPanel () {
		return contractPanel;
	}

	public final ContractBillingPanel getBillingPanel () {
		return billingPanel;
	}

	public final DebitPanel getThirdPanel () {
		return thirdPanel;
	}

	public final void addNewContract () {
		// Delegates to the contract panel without selecting its tab.
		this.contractPanel.newContract();
	}

	public final void showThirdTab () {
		tabs.setSelectedComponent(this.thirdPanel);
	}
}
