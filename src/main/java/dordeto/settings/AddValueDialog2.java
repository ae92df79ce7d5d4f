/*
 * Shows a modal dialog with one text field and a button for entering a single value, then hands
 * the trimmed value to the owning DocumentTypePanel. Pressing Enter in the field and clicking the
 * button both call submit, while Escape only hides the dialog. submit compares the type string,
 * ignoring case, with "status;" and "merkmal;" to choose addStatus or addMerkmal; any other type
 * hides the dialog and adds nothing.
 */
package dordeto.settings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import dordeto.Controller;

@SuppressWarnings("serial")
public final class AddValueDialog2 extends JDialog
{
	private DocumentTypePanel editor;
	private String type = "";
	private JButton addButton;
	private JLabel valueLabel;
	private JTextField valueField;
	
	/**
	 * Dialog zum Hinzufügen eines neuen Wertes ("status;" oder "merkmal;").
	 * 
	 * @param parent übergeordnetes Fenster.
	 * @param editor Panel, dem der Wert hinzugefügt wird.
	 * @param type Art des Wertes.
	 */
	public AddValueDialog2(Frame parent, DocumentTypePanel editor, String type)
	{
		// Passing true makes the dialog modal, so setVisible(true) blocks the caller until the
		// dialog is hidden.
		super(parent, true);
		valueLabel = new JLabel();
		valueField = new JTextField();
		addButton = new JButton();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Neuer Wert hinzufügen");
		valueLabel.setText("Wert:");
		valueField.addKeyListener(new SubmitKeyAdapter(this));
		addButton.setText("Hinzufügen");
		addButton.addActionListener(new AddButtonListener2(this));
		final GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addGroup(layout.createSequentialGroup().addComponent(valueLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(valueField, GroupLayout.DEFAULT_SIZE, 276,
												Short.MAX_VALUE))
								.addComponent(addButton, Alignment.TRAILING))
						.addContainerGap()));
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(valueLabel)
								.addComponent(valueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addButton).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// pack sizes the dialog from the layout, and must run before the centring below, which
		// reads getWidth and getHeight.
		pack();
		final CancelDialogListener cancelListener = new CancelDialogListener(this);
		final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW lets Escape fire even while the text field has focus.
		getRootPane().registerKeyboardAction(cancelListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		this.editor = editor;
		this.type = type;
		
		// WINDOW POSITION
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Dimension tmp = toolkit.getScreenSize();
		// For example, a 1920-pixel-wide screen and a 320-pixel dialog give x = (1920 - 320) / 2 =
		// 800.
		final int x = (tmp.width - getWidth()) / 2;
		final int y = (tmp.height - getHeight()) / 2;
		if (Controller.isLinux())
		{
			final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			final GraphicsDevice[] gs = ge.getScreenDevices();
			if (gs.length > 0)
			{
				final GraphicsDevice gd = gs[0];
				final GraphicsConfiguration gc = gd.getDefaultConfiguration();
				final Rectangle bounds = gc.getBounds();
				// On Linux, x is centred within the first screen device's width instead of the
				// toolkit screen width, while y still uses the toolkit height; if no device is
				// reported, no location is set.
				final int leftOffset = bounds.width;
				setLocation((leftOffset - getWidth()) / 2, y);
			}
		}
		else
		{
			setLocation(x, y);
		}
	}
	
	final void submit()
	{
		// Blank or whitespace-only input leaves the dialog open and adds nothing.
		if (valueField.getText().trim().isEmpty())
		{
			return;
		}
		// The dialog is hidden before the panel is updated, which ends the modal wait of whoever
		// showed it.
		setVisible(false);
		if (type.equalsIgnoreCase("status;"))
		{
			editor.addStatus(valueField.getText().trim());
		}
		else if (type.equalsIgnoreCase("merkmal;"))
		{
			editor.addMerkmal(valueField.getText().trim());
		}
	}
}
