/*
 * Modal dialog that creates or edits one payment-method DTO through a name field and a bank-data
 * checkbox. The constructor lays out the components, centres the window, loads the given DTO and
 * replaces the German labels with translated text. SaveListener7 and SaveCallback3 read the fields
 * back through applyToDto, save through the controller's position service and hand the DTO to the
 * callback; cancel and Escape only hide the dialog.
 */
package dordeto.settings;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;

import dordeto.Controller;
import dordeto.dto.ZahlungsmethodeDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;

public final class PaymentMethodDialog extends JDialog {
	/**
	 * Package-visible so the save handlers can reach the controller, the DTO and the callback; a
	 * null DTO means save creates a new entry.
	 */
	Controller app;
	ZahlungsmethodeDto paymentMethod;
	Callback callback;

	public PaymentMethodDialog(Controller app, ZahlungsmethodeDto paymentMethod, Callback callback) {
		// Modal with the main frame as owner, so showing it blocks the caller until a handler
		// hides it.
		super(app.getMainFrame(), true);
		nameLabel = new JLabel();
		nameField = new JTextField();
		cancelButton = new JButton();
		saveButton = new JButton();
		bankDataCheckBox = new JCheckBox();
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setTitle("Geldkonto");
		nameLabel.setText("Bezeichnung:");
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new CancelListener8(this));
		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SaveListener7(this));
		bankDataCheckBox.setText("Zahlungsdaten notwendig");
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.TRAILING)
						.addGroup(layout.createSequentialGroup()
							.addComponent(saveButton)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(cancelButton))
						.addGroup(layout.createSequentialGroup()
							.addComponent(nameLabel)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addComponent(bankDataCheckBox)
								.addComponent(nameField, GroupLayout.PREFERRED_SIZE, 342, GroupLayout.PREFERRED_SIZE))))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(nameLabel)
						.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(bankDataCheckBox)
					.addGap(13, 13, 13)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(cancelButton)
						.addComponent(saveButton))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Packing first gives the dialog its real size, which the centring below needs.
		pack();

		EscapeListener2 escapeListener = new EscapeListener2(this);

		// Escape fires the listener whenever any component in this window has focus.
		this.getRootPane().registerKeyboardAction(escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Dimension screenSize = toolkit.getScreenSize();
		// Centre on the toolkit screen size, e.g. width 1920 and dialog width 400 give x = (1920 -
		// 400) / 2 = 760.
		final int x = (screenSize.width - this.getWidth()) / 2;
		final int y = (screenSize.height - this.getHeight()) / 2;
		// On Linux, x comes from the first screen device's width while y still comes from the
		// toolkit; with no devices the location stays unchanged.
		if (Controller.isLinux()) {
			final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			final GraphicsDevice[] gs = ge.getScreenDevices();
			if (gs.length > 0) {
				final int width = gs[0].getDefaultConfiguration().getBounds().width;
				this.setLocation((width - this.getWidth()) / 2, y); // center
			}
		} else {
			this.setLocation(x, y);
		}
		
		this.app = app;
		this.paymentMethod = paymentMethod;
		this.callback = callback;
		if (this.paymentMethod != null) {
			this.nameField.setText(this.paymentMethod.getName());
			// The flag is a string: only "J" checks the box, and any other non-null value clears
			// it.
			if (this.paymentMethod.getIsMitBankdaten().equals("J")) {
				this.bankDataCheckBox.setSelected(true);
			} else {
				this.bankDataCheckBox.setSelected(false);
			}
		}
		// Registers SaveCallback3, which repeats the button's save steps, with FieldBinder for the
		// name field.
		FieldBinder.bind(new SaveCallback3(this), nameField);
		// These translations overwrite the German defaults set above, so they must come after
		// component setup.
		nameLabel.setText(app.translateId(8) + ":");
		bankDataCheckBox.setText(app.translateId(682));
		saveButton.setText(app.translateId(4));
		cancelButton.setText(app.translateId(5));
	}

	
	/**
	 * Reverse of the constructor's loading: copies the text and writes "J" when the box is
	 * checked, "N" otherwise.
	 */
	final void applyToDto(final ZahlungsmethodeDto dto) {
		dto.setName(this.nameField.getText());
		if (this.bankDataCheckBox.isSelected()) {
			dto.setIsMitBankdaten("J");
		} else {
			dto.setIsMitBankdaten("N");
		}
	}
	
	private JLabel nameLabel;
	JTextField nameField;
	private JButton cancelButton;
	private JButton saveButton;
	private JCheckBox bankDataCheckBox;
}
