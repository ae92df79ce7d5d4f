/*
 * Modal form that creates or edits one GeldkontoDto, which holds a name and a description. A null
 * dto puts the form in create mode; a non-null dto edits that entry and locks its name. The save
 * button, the field callback and the Escape and cancel listeners all work through the
 * package-visible fields app, dto, parentPanel and nameField. copyFieldsTo is the only place where
 * field text is written into an entry. After a save, the listeners refresh parentPanel and hide
 * the dialog.
 */
package dordeto.settings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import dordeto.Controller;
import dordeto.dto.GeldkontoDto;
import dordeto.fromTemplate.FieldBinder;

public final class GeldkontoDialog extends JDialog {
	
	Controller app;
	/**
	 * Null while creating; the save paths set it once the new entry is added, and after that they
	 * update it in place.
	 */
	GeldkontoDto dto;
	/**
	 * Panel refreshed after each save, so its table and combo boxes show the change.
	 */
	GeldkontoPanel parentPanel;

	public GeldkontoDialog(Frame parent, Controller app, GeldkontoDto dto, GeldkontoPanel parentPanel) {
		
		// true makes the dialog modal, so the callers' setVisible(true) blocks until the dialog is
		// hidden.
		super(parent, true);
		// Builds and packs the components first, so getWidth and getHeight are valid for the
		// centering below.
		initComponents();

		// close on escape key
		getRootPane().registerKeyboardAction(
				new EscapeKeyListener(this), 
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), 
				JComponent.WHEN_IN_FOCUSED_WINDOW
		);

        this.app = app;
		this.dto = dto;
		this.parentPanel = parentPanel;
 
		if (dto != null) {
			// The name stays read-only in edit mode, because rows and entries are matched by name
			// through findByName.
			nameField.setEditable(false);
			// Giving the locked field the dialog's background sets it apart from the editable
			// description field.
			nameField.setBackground(getBackground());
			
			nameField.setText(dto.getName());
			descriptionField.setText(dto.getBezeichnung());

			// In edit mode focus goes to the description, the only field the user can change.
			descriptionField.requestFocus();
		}

		// Both fields share one DialogInputListener, which saves in the same steps as the save
		// button.
		DialogInputListener inputListener = new DialogInputListener(this);
		FieldBinder.bind(inputListener, nameField); 
		FieldBinder.bind(inputListener, descriptionField); 
		
		///////////////////////////////////////////////////////////////////////////////////////////
		// center
		
		Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Centers on the size the toolkit reports; for example, a 1920 px wide screen and a 400 px
        // wide dialog give x = (1920 - 400) / 2 = 760.
        int x = (screenSize.width - this.getWidth()) / 2;
        int y = (screenSize.height - this.getHeight()) / 2;

        // On Linux the horizontal center uses the bounds of the first screen device instead, and y
        // still comes from the toolkit size. If no device is reported, the location is not set.
        if(Controller.isLinux()) {
        	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice gd[] = ge.getScreenDevices();
            if (gd.length > 0) {
            	int width = gd[0].getDefaultConfiguration().getBounds().width;            	            	
            	this.setLocation((width - this.getWidth()) / 2, y);
            }
        }
        else {
        	this.setLocation(x, y);
        }
        
		///////////////////////////////////////////////////////////////////////////////////////////
		
		setTitle(app.translateId(226));
		// Translated texts are set here because app is still null while initComponents runs.
		nameLabel.setText(app.translateId(320) + ":");
		descriptionLabel.setText(app.translateId(8) + ":");

		saveButton.setText(app.translateId(4));
		cancelButton.setText(app.translateId(5));
	}

    /**
     * Writes the current name and description text into the given entry, for new and existing
     * entries alike. In edit mode the name written back is the unchanged locked text.
     */
    final void copyFieldsTo(GeldkontoDto dto) {
    	dto.setName(nameField.getText());
    	dto.setBezeichnung(descriptionField.getText());
    }   

    private JLabel nameLabel;
    private JLabel descriptionLabel;
    /**
     * Package-visible because the save listeners read it to check for a duplicate name.
     */
    JTextField nameField;
    private JTextField descriptionField;

    private JButton cancelButton;
    private JButton saveButton;
    
    private void initComponents() {
    	
        nameLabel = new JLabel();
        descriptionLabel = new JLabel();
        nameField = new JTextField();
        descriptionField = new JTextField();
        cancelButton = new JButton();
        saveButton = new JButton();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Initial title, replaced by the translated one at the end of the constructor.
        setTitle("Geldkonto");

        //---- nameLabel ----
        nameLabel.setText("Name:");

        //---- descriptionLabel ----
        descriptionLabel.setText("Bezeichnung:");

        //---- cancelButton ----
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelButtonListener3(this));

        //---- saveButton ----
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveButtonListener4(this));

        GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPaneLayout);
        contentPaneLayout.setHorizontalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPaneLayout.createParallelGroup()
                        .addGroup(contentPaneLayout.createSequentialGroup()
                            .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(descriptionLabel)
                                .addComponent(nameLabel))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(contentPaneLayout.createParallelGroup()
                                .addGroup(contentPaneLayout.createSequentialGroup()
                                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 204, Short.MAX_VALUE))
                                .addComponent(descriptionField)))
                        .addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(saveButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(cancelButton)))
                    .addContainerGap())
        );
        contentPaneLayout.setVerticalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(nameLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(descriptionLabel)
                        .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(saveButton))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the dialog to the layout's preferred sizes, which the centering in the
        // constructor relies on.
        pack();
    }    
}
