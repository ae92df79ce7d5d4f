/*
 * Builds the settings panel for the outgoing mail account. It has a form for name, sender,
 * password, protocol, host and port, a BCC field, and a checkbox with a command area for sending
 * through an external program. The constructor lays out the components, swaps their texts for
 * translated ones, and fills them from the first mail account entry of the database's
 * VersandService. It keeps that MailkontoDto in mailAccount. Five listener classes in the same
 * package share this panel: they read its package-private fields, write changes into mailAccount
 * and save through the service. The account save and the test button both go through
 * testConnection.
 */
package dordeto.settings;

import java.awt.Cursor;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.MailkontoDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.util.Helpers;

public final class EmailPage extends JPanel implements Refreshable
{
	/**
	 * Initialize the EmailPage
	 */
	public EmailPage(Controller application)
	{
		ButtonGroup buttonGroup1;
		// Every component is created before any layout or listener code runs, because the
		// GroupLayout groups below refer to all of them at once.
		accountPanel = new JPanel();
		infoScroll = new JScrollPane();
		infoArea = new JTextArea();
		formPanel = new JPanel();
		senderLabel = new JLabel();
		nameField = new JTextField();
		nameLabel = new JLabel();
		passwordLabel = new JLabel();
		senderField = new JTextField();
		hostField = new JTextField();
		protocolLabel = new JLabel();
		hostLabel = new JLabel();
		protocolBox = new JComboBox<>();
		portLabel = new JLabel();
		portField = new JTextField();
		passwordField = new JPasswordField();
		exampleLabel = new JLabel();
		testButton = new JButton();
		saveButton = new JButton();
		helpButton = new JButton();
		bccPanel = new JPanel();
		bccLabel = new JLabel();
		bccField = new JTextField();
		saveBccButton = new JButton();
		actionsPanel = new JPanel();
		externCheckBox = new JCheckBox();
		externCmdScroll = new JScrollPane();
		externCmdArea = new JTextArea();
		saveExternButton = new JButton();

		buttonGroup1 = new ButtonGroup();

		accountPanel.setBorder(BorderFactory.createTitledBorder("E-Mail Konto"));

		infoScroll.setBorder(null);

		// The info area is read-only, borderless and painted in the panel background, so it reads
		// as wrapped label text; line and word wrap spread the message over its two rows.
		infoArea.setEditable(false);
		infoArea.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		infoArea.setColumns(20);
		infoArea.setFont(new java.awt.Font("Tahoma", 0, 13));
		infoArea.setLineWrap(true);
		infoArea.setRows(2);
		infoArea.setText("Bitte geben Sie für die Mail-Versendung die Informationen zu Ihrem Mail-Account einmalig an.");
		infoArea.setWrapStyleWord(true);
		infoArea.setBorder(null);
		infoScroll.setViewportView(infoArea);

		senderLabel.setText("Absender:");

		// The placeholder texts in nameField, passwordField and bccField are overwritten with the
		// stored account values near the end of the constructor.
		nameField.setText("jTextField1");

		nameLabel.setText("Name:");

		passwordLabel.setText("Password:");

		protocolLabel.setText("Verbindungsprotokoll:");

		hostLabel.setText("Host:");

		// Only TLS and SSL are listed here; the account's stored protocol is applied after
		// loading, and an empty stored value is turned into TLS first.
		protocolBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"TLS", "SSL"}));

		portLabel.setText("Port:");

		passwordField.setText("jPasswordField1");

		exampleLabel.setText("Beispiel: Max Mustermann <max@invoice-app.example>");

		// Horizontally the form has two columns: the labels are right-aligned so their colons line
		// up, and the inputs are left-aligned beside them; the port field is fixed at 110 pixels
		// and the protocol box keeps its preferred width.
		GroupLayout formPanelLayout = new GroupLayout(formPanel);
		formPanel.setLayout(formPanelLayout);
		formPanelLayout.setHorizontalGroup(
			formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(formPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addComponent(portLabel)
						.addComponent(hostLabel)
						.addComponent(nameLabel)
						.addComponent(passwordLabel)
						.addComponent(senderLabel)
						.addComponent(protocolLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(senderField, GroupLayout.Alignment.TRAILING)
						.addComponent(passwordField)
						.addGroup(formPanelLayout.createSequentialGroup()
							.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(exampleLabel)
								.addComponent(protocolBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(portField, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
							.addGap(0, 18, Short.MAX_VALUE))
						.addComponent(nameField)
						.addComponent(hostField))
					.addContainerGap())
		);
		// Vertically the example line comes first, then one baseline-aligned row per label and
		// input, and a closing gap that may grow to absorb extra height.
		formPanelLayout.setVerticalGroup(
			formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(formPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(exampleLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(senderLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(senderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(nameLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(passwordLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(protocolLabel)
						.addComponent(protocolBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(hostLabel)
						.addComponent(hostField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(portLabel)
						.addComponent(portField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		testButton.setText("Verbindung testen");

		// Each action listener gets this panel so it can read the form fields and the loaded
		// account when its button is pressed.
		testButton.addActionListener(new TestConnectionListener(this));

		// Icons are loaded from the root of the classpath; the three save buttons all use the same
		// image.
		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");

		saveButton.addActionListener(new SaveAccountListener(this));

		helpButton.setIcon(new ImageIcon(getClass().getResource("/hilfe24.png"))); // NOI18N
		helpButton.setText("Hilfe");
		helpButton.setToolTipText("Tutorial im Browser öffnen");

		helpButton.addActionListener(new HelpListener(this));

		// The info text is fixed at 558 pixels wide; the button row and formPanel share a
		// non-resizable parallel group, so the flexible gap after helpButton pushes testButton and
		// saveButton to the right edge of the form. All three buttons are 33 pixels high.
		GroupLayout accountPanelLayout = new GroupLayout(accountPanel);
		accountPanel.setLayout(accountPanelLayout);
		accountPanelLayout.setHorizontalGroup(
			accountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(accountPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(infoScroll, GroupLayout.PREFERRED_SIZE, 558, GroupLayout.PREFERRED_SIZE)
						.addGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
							.addGroup(accountPanelLayout.createSequentialGroup()
								.addComponent(helpButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(testButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(saveButton))
							.addComponent(formPanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
		);
		accountPanelLayout.setVerticalGroup(
			accountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(accountPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(infoScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(accountPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
							.addComponent(testButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
						.addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		bccPanel.setBorder(BorderFactory.createTitledBorder("Versteckte Kopie Ihrer Mails"));

		bccLabel.setText("Initialfeld BCC für Ihre Mails:");

		bccField.setText("jTextField2");

		saveBccButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveBccButton.setText("Speichern");

		saveBccButton.addActionListener(new SaveBccListener(this));

		// The BCC section is a single baseline-aligned row: label, a stretching field, then its
		// own save button.
		GroupLayout bccPanelLayout = new GroupLayout(bccPanel);
		bccPanel.setLayout(bccPanelLayout);
		bccPanelLayout.setHorizontalGroup(
			bccPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(bccPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(bccLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(bccField)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(saveBccButton)
					.addContainerGap())
		);
		bccPanelLayout.setVerticalGroup(
			bccPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(bccPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(bccPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(bccLabel)
						.addComponent(bccField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(saveBccButton))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		actionsPanel.setBorder(BorderFactory.createTitledBorder("Weitere Aktionen"));

		externCheckBox.setText("E-Mail Versand über ein externes Programm");

		// The command area shows five rows and wraps at word boundaries, so a long command line
		// stays readable without horizontal scrolling.
		externCmdArea.setColumns(20);
		externCmdArea.setFont(new java.awt.Font("Arial Unicode MS", 0, 16));
		externCmdArea.setLineWrap(true);
		externCmdArea.setRows(5);
		externCmdArea.setWrapStyleWord(true);
		externCmdScroll.setViewportView(externCmdArea);

		saveExternButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveExternButton.setText("Speichern");

		saveExternButton.addActionListener(new SaveExternListener(this));

		GroupLayout actionsPanelLayout = new GroupLayout(actionsPanel);
		actionsPanel.setLayout(actionsPanelLayout);
		// The command area is indented 24 pixels so it sits under the checkbox text; the save
		// button is pushed to the right edge by a gap with zero minimum and unbounded maximum.
		actionsPanelLayout.setHorizontalGroup(
			actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(actionsPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(actionsPanelLayout.createSequentialGroup()
							.addGap(24, 24, 24)
							.addComponent(externCmdScroll))
						.addGroup(actionsPanelLayout.createSequentialGroup()
							.addComponent(externCheckBox)
							.addGap(0, 0, Short.MAX_VALUE))
						.addGroup(GroupLayout.Alignment.TRAILING, actionsPanelLayout.createSequentialGroup()
							.addGap(0, 0, Short.MAX_VALUE)
							.addComponent(saveExternButton)))
					.addContainerGap())
		);
		// The command scroll pane prefers a height of 123 pixels; the checkbox sits above it with
		// an unrelated gap and the save button below it.
		actionsPanelLayout.setVerticalGroup(
			actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(actionsPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(externCheckBox)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(externCmdScroll, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(saveExternButton)
					.addContainerGap())
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Account and BCC panels sit in a non-resizable parallel group, so both get the same
		// width; the gap after them, preferring 231 pixels, takes up any extra width, while
		// actionsPanel spans the whole width.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(actionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(accountPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(bccPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addGap(0, 231, Short.MAX_VALUE)))
					.addContainerGap())
		);
		// The three panels keep their preferred heights and stack top to bottom; the trailing gap
		// of at least 88 pixels absorbs any remaining height.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(accountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(bccPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(actionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(88, Short.MAX_VALUE))
		);

		// The controller must be stored before the translation block below, which uses it for
		// every label.
		this.application = application;

		// From here on each label, border title and button text set above is overwritten with text
		// from application.translateId before the constructor returns; labels get a colon
		// appended. The casts to TitledBorder hold because those borders came from
		// BorderFactory.createTitledBorder.
		EmailPage self = this;

		// translate
		this.application.translateId(284);
		((TitledBorder)self.accountPanel.getBorder()).setTitle(application.translateId(284));
		self.infoArea.setText(application.translateId(485));
		// The example line is assembled from two translated pieces around a fixed address
		// fragment.
		self.exampleLabel.setText(application.translateId(486) + " <max@" + application.translateId(10) + ">");
		self.senderLabel.setText(application.translateId(487) + ":");
		self.nameLabel.setText(application.translateId(320) + ":");
		self.passwordLabel.setText(application.translateId(488)+":");
		self.protocolLabel.setText(application.translateId(489) + ":");
		self.hostLabel.setText(application.translateId(490) + ":");
		self.portLabel.setText(application.translateId(491) + ":");
		((TitledBorder)self.bccPanel.getBorder()).setTitle(application.translateId(484));
		self.bccLabel.setText(application.translateId(492) + ":");
		((TitledBorder)self.actionsPanel.getBorder()).setTitle(application.translateId(213));
		self.externCheckBox.setText(application.translateId(1324));
		self.helpButton.setText(application.translateId(351));
		self.helpButton.setToolTipText(application.translateId(352));
		self.testButton.setText(application.translateId(353));
		// All three save buttons share translation id 4.
		self.saveButton.setText(application.translateId(4));
		self.saveBccButton.setText(application.translateId(4));
		self.saveExternButton.setText(application.translateId(4));

		EmailPage me = this;
		infoArea.setBackground(UIManager.getColor("Panel.background"));

		// The page edits the first entry of the mail account list and keeps a reference to it, so
		// the constructor needs at least one entry to exist; every save listener changes this same
		// object before calling save on the service.
		me.mailAccount = me.application.getDatabase().getVersandService().getEntries().get(0);

		me.nameField.setText(me.mailAccount.getName());
		me.senderField.setText(me.mailAccount.getMail_name());
		me.passwordField.setText(me.mailAccount.getMail_passw());
		me.hostField.setText(me.mailAccount.getHost());
		me.portField.setText(me.mailAccount.getPort());
		// An empty stored protocol is set to TLS on mailAccount itself, not only in the combo box,
		// so the value passed to selectOrAddItem is never empty.
		if (me.mailAccount.getProtokoll().isEmpty())
			me.mailAccount.setProtokoll("TLS");
		Helpers.selectOrAddItem(me.mailAccount.getProtokoll(), me.protocolBox);

		me.bccField.setText(me.mailAccount.getBcc());

		// The external-sending flag and its command are shown as stored, independent of the
		// account fields above.
		me.externCheckBox.setSelected(me.mailAccount.isExtern());
		me.externCmdArea.setText(me.mailAccount.getExternCmd());

		// Must run after the checkbox has been set from the stored flag, so the command area's
		// enabled state matches it on first display.
		updateExternCmdState();

		// Id 10 is the same value onAction checks, so a report for this checkbox with that id
		// reruns updateExternCmdState and keeps the command area in step with the checkbox.
		FieldBinder.bindCheckBox(this, externCheckBox, 10);

		// Set last, so isReady stays false until every step above, including loading the account,
		// has completed.
		initialized = true;
	}

	// Tests the connection with the entered values; returns null on success, otherwise the error description
	final String testConnection()
	{
		// Values come from the form fields, not from mailAccount, so unsaved edits are what gets
		// tested; the password char array becomes a String and the installation key is read from
		// the KategorieService.
		final String name = nameField.getText(), sender = senderField.getText(),
				password = String.valueOf(passwordField.getPassword()),
				host = hostField.getText(), port = portField.getText(),
				protocol = protocolBox.getSelectedItem().toString(),
				installkey = application.getDatabase().getKategorieService().getInstallation().getInstallkey();

		// startWaiting and the wait cursor bracket the sendTestMail call, which blocks the calling
		// thread until the attempt finishes; when called from a button listener that is the Swing
		// event thread.
		application.startWaiting();
		final Cursor waitState = new Cursor(Cursor.WAIT_CURSOR), defaultState = new Cursor(Cursor.DEFAULT_CURSOR);
		setCursor(waitState);

		final String reason = InvoiceHtmlBuilder.sendTestMail(sender, password, host, port, installkey, protocol, name);

		application.stopWaiting();
		setCursor(defaultState);

		// Both listeners rely on null meaning success: the test button shows its success dialog,
		// and the account save proceeds.
		return reason;
	}

	/**
	 * Returns if the panel is initialized
	 * @return Is all set
	 */
	@Override
	public final boolean isReady() {return this.initialized;}

	/**
	 * Sets the state of the extern command field
	 */
	private void updateExternCmdState()
	{
		// Enables the command area exactly when the checkbox is selected; calling setEnabled in
		// both branches means unchecking disables it again.
		if (externCheckBox.isSelected())
			TextFieldLimiter.setEnabled(externCmdArea, true);
		else
			TextFieldLimiter.setEnabled(externCmdArea, false);
	}

	// Signalize an update of one setting
	@Override
	public final void onAction(int which)
	{
		// Any other id is ignored, so only the checkbox bound with id 10 triggers a state update.
		if (which == 10)
			updateExternCmdState();
	}

	/**
	 * Package-private so the listener classes in this package can read the form fields and update
	 * the shared account object.
	 */
	Controller application;
	MailkontoDto mailAccount;

	/**
	 * Only set to true at the end of the constructor.
	 */
	private boolean initialized = false;

	private JButton helpButton;
	private JButton testButton;
	private JButton saveButton;
	private JButton saveBccButton;
	private JButton saveExternButton;
	JComboBox protocolBox;
	JCheckBox externCheckBox;
	private JLabel senderLabel;
	private JLabel hostLabel;
	private JLabel portLabel;
	private JLabel nameLabel;
	private JLabel passwordLabel;
	private JLabel bccLabel;
	private JLabel exampleLabel;
	private JLabel protocolLabel;
	private JPanel accountPanel;
	private JPanel formPanel;
	private JPanel bccPanel;
	private JPanel actionsPanel;
	JPasswordField passwordField;
	private JScrollPane externCmdScroll;
	private JScrollPane infoScroll;
	JTextArea externCmdArea;
	private JTextArea infoArea;
	JTextField nameField;
	JTextField bccField;
	JTextField senderField;
	JTextField hostField;
	JTextField portField;
}
