/*
 * Modal dialog, owned by the main frame, that renames one OptionItem. The constructor lays out a
 * label, a text field and Save and Cancel buttons, then centres the window. It then swaps the
 * placeholder texts for translated ones and fills the field with the item's current label. Saving
 * checks that the field is not empty, writes the new label into the item, stores the item through
 * the database's file DAO, hides the dialog and then passes the item to the callback. Cancel and
 * Escape only hide the dialog, so neither the item nor the callback is touched.
 */
package dordeto.customer;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import dordeto.Controller;
import dordeto.dto.OptionItem;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;

/**
 * Answers the Refreshable methods below from the saved flag and a numeric result code.
 */
public final class NameDialog extends JDialog implements Refreshable {

	private Controller app;
	private OptionItem item;
	private Callback callback;
	/**
	 * Only isReady reads this flag, and the code below never sets it back to false.
	 */
	private boolean	  saved = false;
	
	
    public NameDialog(Controller app, OptionItem item, Callback callback ) {
    	// The dialog is modal (true) and owned by the main frame, so a setVisible(true) call
    	// blocks its caller until the dialog is hidden.
    	super(app.getMainFrame(),true);
    	
        label = new JLabel();
        nameField = new JTextField();
        cancelButton = new JButton();
        saveButton = new JButton();

        // The window's close button disposes the dialog, whereas Cancel and Escape only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        
        
        // These German texts are placeholders; the translateId calls near the end of the
        // constructor overwrite them.
        label.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new NameDialogCancelListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new NameDialogSaveListener(this));

        // The name row sits on top; Save and Cancel sit right-aligned below it, pushed right by a
        // stretchable gap with a preferred width of 221.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(label)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(nameField))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 221, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(label)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack must run before the centring below, because getWidth and getHeight stay 0 until the
        // dialog has been sized.
        pack();
        
        this.app= app;
        this.item = item;
        this.callback = callback;
        
        NameDialogEscapeListener escapeListener = new NameDialogEscapeListener(this);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child of the dialog has focus.
        this.getRootPane().registerKeyboardAction(escapeListener,escapeKeyStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);	

    	Toolkit toolkit = Toolkit.getDefaultToolkit ();
        Dimension dim = toolkit.getScreenSize();
        // Centres on the toolkit screen size: a screen 1920 wide and a dialog 400 wide give x =
        // (1920 - 400) / 2 = 760.
        int x = (dim.width - this.getWidth()) / 2;
        int y = (dim.height -this.getHeight()) / 2;
        
        // On Linux only x is recomputed, from the first screen device's bounds, and y keeps the
        // toolkit value; if no device is reported, setLocation is not called.
        if(Controller.isLinux())
        {
        	GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment ();
        
        	GraphicsDevice[] newDevices = env.getScreenDevices ();
        	if (newDevices.length > 0) { //There's at least 1 monitor
        		Rectangle bounds = newDevices [0].getDefaultConfiguration ().getBounds  ();
        		x = (bounds.width - this.getWidth()) / 2;
        		this.setLocation(x,y);
        	}
        }
        else
        	this.setLocation(x, y);
        
		// Translated texts replace the title, the label (with ":" appended) and both button
		// captions.
		setTitle(app.translateId(344));
		label.setText(app.translateId(8) + ":");
		saveButton.setText(app.translateId(4));
		cancelButton.setText(app.translateId(5));
        nameField.setText("");
		nameField.setText(item.getLabel());
		
		// Passes code 0, the only value that onAction turns into a save.
		FieldBinder.bindAction(this, nameField, 0);
		// saved is already true once construction finishes, so isReady() reports true even if the
		// user cancels.
		saved = true;
    }

	@Override
	public final boolean isReady()
	{
		return saved;
	}
    
	// Cancel/Save
	@Override
	public final void onAction(int result)
	{
		// Only result 0 saves; any other code is ignored and the dialog stays open.
		if(result==0)
			save();
	}
	
    /**
     * Save changes
     */
    final void save()
    {
    	InvoiceHelper helper = new InvoiceHelper();
    	// Only an empty field fails; text made only of spaces is not empty and passes. The error
    	// is named by the translated field label.
    	if(nameField.getText().isEmpty())
    		helper.addError(app.translateId(8));
    	
	
    	if (helper.hasMessages()) { 
    			helper.showErrors(app);
    			// Returns with the dialog still shown so the name can be corrected; nothing is
    			// stored.
    			return;
    	}
		
		// Changes the caller's item in place, so the same object goes to the DAO and to the
		// callback.
		item.setLabel(nameField.getText());
		
		app.getDatabase().getFileDao().updateInvoice(item);
		
		// The dialog is hidden before the callback fires.
		this.setVisible(false);
		
		callback.accept(item);
    }
	
    // Variablendeklaration - nicht modifizieren
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel label;
    private javax.swing.JTextField nameField;
    
}
