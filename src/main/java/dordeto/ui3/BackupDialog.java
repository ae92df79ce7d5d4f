/*
 * Modal dialog in which the user picks a directory and then hands its path to a Callback. The
 * constructor builds the widgets, binds Escape to EscapeKeyListener, centres the window, swaps in
 * translated captions and pre-fills the path from the stored getVerzSepa setting.
 * BrowseButtonListener writes a chosen directory into pathField and the settings. OkButtonListener
 * reads pathField and calls the callback. Those listeners reach controller, callback and pathField
 * directly, so these fields stay package-private.
 */
package dordeto.ui3;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;

import dordeto.Controller;
import dordeto.fromTemplate.Callback;

public final class BackupDialog extends JDialog {

	/**
	 * Dialogfenster zur Auswahl eines Verzeichnisses.
	 * Anschliessend wird ein Callback-Block aufgerufen
	 */
	Controller	controller;
	Callback	callback;

	public BackupDialog(Controller controller, Callback callback) {
		// Passing the main frame with true makes the dialog modal and owned by that frame.
		super(controller.getMainFrame(), true);
		// Must run first: the labels and buttons are touched below, and pack() inside it gives the
		// size that getWidth() and getHeight() need for centring.
		initComponents();
		this.controller = controller;
		this.callback = callback;
		ActionListener escKeyListener = new EscapeKeyListener(this);
		// WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child has focus. The listener only
		// hides the dialog and never calls the callback.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.getRootPane()
			.registerKeyboardAction(escKeyListener, keyStroke,
									JComponent.WHEN_IN_FOCUSED_WINDOW);
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		// Centring example: a 1920-pixel screen and a 600-pixel dialog give locationX = (1920 -
		// 600) / 2 = 660.
		int locationX = (screenSize.width - this.getWidth()) / 2;
		int locationY = (screenSize.height - this.getHeight()) / 2;
		if (Controller.isLinux()) {
			// Evtl. gibt es mehr als einen Monitor. In diesem Fall wird
			// die Breite des ersten Monitors zur Zentrierung verwendet.
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] devices = env.getScreenDevices();

			// With no screen devices, setLocation is not called on Linux, so the dialog keeps its
			// default position.
			if (devices.length > 0) {
				Rectangle bounds = devices[0].getDefaultConfiguration()
					.getBounds();
				// Only the width is replaced, so locationY still uses the height from the toolkit.
				screenSize.width = bounds.width;
				locationX = (screenSize.width - this.getWidth()) / 2;
				this.setLocation(locationX, locationY);
			}
		} else {
			this.setLocation(locationX, locationY);
		}
		// Beschriftungen ersetzen
		this.label.setText(this.controller.translateId(869) + ":");
		this.chooseButton.setText(this.controller.translateId(30));
		this.nextButton.setText(this.controller.translateId(66));
		// An empty setting leaves the field blank, so pressing the next button first gives an
		// error until a directory is chosen.
		String sepaDir = this.controller.getSettings()
			.getVerzSepa();
		if (!sepaDir.isEmpty()) {
			this.pathField.setText(sepaDir);
		}
	}

	private JButton	nextButton;
	private JButton	chooseButton;
	private JLabel	label;
	/**
	 * Package-private so the listeners can read and set it. It is not editable, so only code
	 * changes its text.
	 */
	JTextField		pathField;

	/**
	 * Creates the widgets with German defaults, which the constructor then overwrites with
	 * translated texts.
	 */
	private void initComponents () {
		label = new JLabel();
		pathField = new JTextField();
		nextButton = new JButton();
		chooseButton = new JButton();

		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle("Daten sichern");
		this.setResizable(false);

		this.label
			.setText("Verzeichnis, in dem XML-Dateien abgelegt werden sollen:");

		this.pathField.setEditable(false);

		this.nextButton.setIcon(new ImageIcon(this.getClass()
			.getResource("/start_mig_button 24-24.png")));
		this.nextButton.setText("Weiter");
		this.nextButton
			.addActionListener(new OkButtonListener(this));
		this.chooseButton.setText("auswählen...");
		this.chooseButton
			.addActionListener(new BrowseButtonListener(this));

		GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane()
			.setLayout(layout);
		// The path field starts at 467 pixels wide and may grow. The choose button sits to its
		// right.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
					.addComponent(this.label)
					.addComponent(this.nextButton)
					.addGroup(Alignment.TRAILING,
								layout.createSequentialGroup()
									.addComponent(this.pathField, GroupLayout.DEFAULT_SIZE, 467,
													Short.MAX_VALUE)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(this.chooseButton)))
				.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.label)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(this.pathField, GroupLayout.PREFERRED_SIZE,
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE)
					.addComponent(this.chooseButton))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(this.nextButton)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// pack() sets the final size before the constructor computes the centred location.
		this.pack();
	}
}
