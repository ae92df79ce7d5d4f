/*
 * Builds a static introduction card for the time-tracking module. It holds a read-only
 * description, buttons for recording and billing hours, managing employees and creating a time
 * account, and an editable text area with a send button for support questions. The constructor
 * first creates every component, then sets their German texts and fonts, and finally places them
 * all in one left-aligned column with GroupLayout. No listeners are attached in this class.
 */
package dordeto.gui.erfassung;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import dordeto.Controller;

/**
 * Panel containing a short description of the time tracking module.
 */
public final class TimeTrackingCardPanel extends JPanel {

	/**
	 * These fields serve only the constructor's setup and layout. No method reads them afterwards.
	 */
	private JButton recordHoursButton;
	private JButton billHoursButton;
	private JButton manageEmployeesButton;
	private JButton createAccountButton;
	private JButton supportButton;
	private JLabel descriptionLabel;
	private JLabel employeesLabel;
	private JLabel timeAccountsLabel;
	private JLabel questionsLabel;
	private JScrollPane supportScrollPane;
	private JScrollPane descriptionScrollPane;
	private JTextArea supportTextArea;
	private JTextArea descriptionTextArea;

	public TimeTrackingCardPanel(Controller controller) {
		// All components are created before any is configured, because the GroupLayout below
		// references each of them.
		recordHoursButton = new JButton();
		billHoursButton = new JButton();
		descriptionLabel = new JLabel();
		descriptionScrollPane = new JScrollPane();
		descriptionTextArea = new JTextArea();
		manageEmployeesButton = new JButton();
		employeesLabel = new JLabel();
		timeAccountsLabel = new JLabel();
		createAccountButton = new JButton();
		questionsLabel = new JLabel();
		supportScrollPane = new JScrollPane();
		supportTextArea = new JTextArea();
		supportButton = new JButton();

		recordHoursButton.setText("Stunden erfassen");

		billHoursButton.setText("Gebuchte Stunden in Rechnung stellen");

		// Style 1 is Font.BOLD and 0 is Font.PLAIN, so headings use bold 13-point Tahoma and the
		// description plain 13-point.
		descriptionLabel.setFont(new Font("Tahoma", 1, 13));
		descriptionLabel.setText("Beschreibung");

		// The missing border here, together with the text area's panel-colour background and null
		// border below, makes the description look like static text rather than an input field.
		descriptionScrollPane.setBorder(null);

		descriptionTextArea.setEditable(false);
		descriptionTextArea.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		descriptionTextArea.setColumns(20);
		descriptionTextArea.setFont(new Font("Tahoma", 0, 13));
		// Line and word wrapping keep the long text within the pane's width, so it breaks between
		// words instead of scrolling sideways.
		descriptionTextArea.setLineWrap(true);
		descriptionTextArea.setRows(2);
		descriptionTextArea.setText("Modul \"Zeiterfassung\" ist ein Zusatzmodul zum Programm Rechnungsverwalter, der Ihnen Ihre Arbeit bei Ihrer Zeiterfassung erleichtern soll. Sie k\u00f6nnen folgende Funktionen hier direkt aufrufen:");
		descriptionTextArea.setWrapStyleWord(true);
		descriptionTextArea.setBorder(null);
		descriptionScrollPane.setViewportView(descriptionTextArea);

		manageEmployeesButton.setText("Mitarbeiter verwalten");

		employeesLabel.setFont(new Font("Tahoma", 1, 13));
		employeesLabel.setText("Mitarbeiter");

		timeAccountsLabel.setFont(new Font("Tahoma", 1, 13));
		timeAccountsLabel.setText("Zeitkonten");

		createAccountButton.setText("Zeitkonto anlegen");

		questionsLabel.setFont(new Font("Tahoma", 1, 13));
		questionsLabel.setText("Haben Sie fragen?");

		// Unlike the description area, this one keeps its default border and background and stays
		// editable, because the user types a question here.
		supportTextArea.setColumns(20);
		supportTextArea.setRows(5);
		supportScrollPane.setViewportView(supportTextArea);

		supportButton.setText("Senden an Support");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, all components sit in one leading-aligned parallel group. Its false flag
		// makes the group non-resizable, so the column keeps its preferred width, set mainly by
		// the description pane's 868. Any extra width goes to the trailing gap of at least 135.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(descriptionLabel)
					.addComponent(recordHoursButton)
					.addComponent(billHoursButton)
					.addComponent(employeesLabel)
					.addComponent(manageEmployeesButton)
					.addComponent(timeAccountsLabel)
					.addComponent(createAccountButton)
					.addComponent(questionsLabel)
					.addComponent(supportButton)
					.addComponent(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 868, Short.MAX_VALUE)
					.addComponent(supportScrollPane))
				.addContainerGap(135, Short.MAX_VALUE))
		);
		// Vertically, the components stack in field order with related-size gaps. The two scroll
		// panes are fixed at 94 and 84 pixels high, and extra height goes to the bottom gap of at
		// least 46.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(descriptionLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(descriptionScrollPane, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(recordHoursButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(billHoursButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(employeesLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(manageEmployeesButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(timeAccountsLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(createAccountButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(questionsLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(supportScrollPane, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(supportButton)
				.addContainerGap(46, Short.MAX_VALUE))
		);
	}
}
