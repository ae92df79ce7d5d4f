/*
 * Modal dialog, owned by the main frame, for editing four SEPA values: payee name, IBAN, BIC and
 * creditor id. The constructor builds and lays out the form, centres it and translates every text.
 * It then binds Enter on each field and finally copies the current settings into the fields, after
 * which isReady reports true. save writes the four texts back to the settings, asks app to save
 * them and hides the dialog; it runs from the save button and from onAction with state 0. Cancel
 * and Escape only hide the dialog, so unsaved edits stay in this instance's fields.
 */
package dordeto.ui3;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;

public final class SepaDataDialog extends JDialog implements Refreshable
{
    private Controller app;
    /**
     * Becomes true only as the last step of the constructor, once the fields hold the settings
     * values; isReady returns it.
     */
    private boolean dataLoaded = false;
    private JButton cancelButton;
    private JButton saveButton;
    private JLabel nameLabel;
    private JLabel ibanLabel;
    private JLabel bicLabel;
    private JLabel creditorIdLabel;
    private JPanel formPanel;
    private JTextField nameField;
    private JTextField ibanField;
    private JTextField bicField;
    private JTextField creditorIdField;

    public SepaDataDialog(Controller app)
    {
        // true makes the dialog modal, so setVisible(true) blocks the caller until the dialog is
        // hidden again.
        super(app.getMainFrame(), true);

        this.formPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.ibanLabel = new JLabel();
        this.bicLabel = new JLabel();
        this.creditorIdLabel = new JLabel();
        this.creditorIdField = new JTextField();
        this.bicField = new JTextField();
        this.ibanField = new JTextField();
        this.nameField = new JTextField();
        this.cancelButton = new JButton();
        this.saveButton = new JButton();

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The border must stay a TitledBorder, because the constructor later casts getBorder to
        // set a translated title.
        this.formPanel
                .setBorder(BorderFactory.createTitledBorder("Eigene Angaben"));

        // German default label texts; all four are replaced with translated texts near the end of
        // the constructor.
        this.nameLabel.setText("Zahlungsempfänger:");

        this.ibanLabel.setText("IBAN:");

        this.bicLabel.setText("BIC:");

        this.creditorIdLabel.setText("Gläubiger-ID:");

        // Placeholder texts, overwritten with the settings values before the constructor returns.
        this.creditorIdField.setText("jTextField4");

        this.bicField.setText("jTextField3");

        this.ibanField.setText("jTextField2");

        this.nameField.setText("jTextField1");

        // Labels sit in a right-aligned column and fields in a second column that stretches with
        // the panel; each row keeps its label and field on a common baseline.
        GroupLayout formPanelLayout = new GroupLayout(
                this.formPanel);
        this.formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(formPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        formPanelLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        formPanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.TRAILING)
                                                .addComponent(
                                                        this.creditorIdLabel)
                                                .addComponent(this.bicLabel)
                                                .addComponent(this.ibanLabel)
                                                .addComponent(this.nameLabel))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(
                                        formPanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                .addComponent(this.nameField)
                                                .addComponent(this.ibanField)
                                                .addComponent(this.bicField)
                                                .addComponent(
                                                        this.creditorIdField))
                                .addContainerGap()));
        formPanelLayout.setVerticalGroup(formPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        formPanelLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        formPanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.nameLabel)
                                                .addComponent(this.nameField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        formPanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.ibanLabel)
                                                .addComponent(this.ibanField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        formPanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.bicLabel)
                                                .addComponent(this.bicField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        formPanelLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE)
                                                .addComponent(
                                                        this.creditorIdLabel)
                                                .addComponent(
                                                        this.creditorIdField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)));

        // Both icons are loaded from the class path root, so the constructor needs both image
        // files there; getResource returns null for a missing file.
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource(
                "/cancel_24.png")));
        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new CancelListener3(this));

        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource(
                "/save 24-24.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new SaveListener3(this));

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The form panel takes the full width, and a flexible gap with a preferred width of 252
        // pixels pushes Save and Cancel to the right.
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.LEADING)
                                        .addComponent(this.formPanel,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addGroup(
                                                GroupLayout.Alignment.TRAILING,
                                                layout.createSequentialGroup()
                                                        .addGap(0, 252,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                this.saveButton)
                                                        .addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(
                                                                this.cancelButton)))
                        .addContainerGap()));
        // The form keeps its preferred height, so any extra dialog height is left as empty space
        // below the buttons.
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.formPanel,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(
                                        layout.createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.cancelButton)
                                                .addComponent(this.saveButton))
                                .addContainerGap(
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)));
        // pack must run before the width and height are read for centring below.
        this.pack();

        // Assigned only after layout; the super call above reads the main frame from the
        // parameter, not from this field.
        this.app = app;

        // add listener for escape key to close the dialog
        CloseOnEscape closeOnEscape = new CloseOnEscape(this);
        // Escape hides the dialog through CloseOnEscape, the same as Cancel, so nothing is saved.
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(closeOnEscape, escape,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Same centring as in ErrorDialog. Example: on a 1920 × 1080 screen a 500 × 250 dialog
        // gets x = 710 and y = 415.
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

        // Determine the new location of the window
        int w = this.getWidth();
        int h = this.getHeight();
        int x = (dimension.width - w) / 2;
        int y = (dimension.height - h) / 2;

        // Move the window
        if (Controller.isLinux())
        {
            // On Linux the horizontal centre comes from the bounds of the first screen device,
            // while y keeps the toolkit value; with no screen devices the dialog keeps its default
            // location.
            GraphicsEnvironment ge = GraphicsEnvironment
                    .getLocalGraphicsEnvironment();
            GraphicsDevice gs[] = ge.getScreenDevices();
            if (gs.length > 0)
            {
                dimension = gs[0].getDefaultConfiguration().getBounds()
                        .getSize();
                int x1 = (dimension.width - this.getWidth()) / 2;
                this.setLocation(x1, y);
            }
        }
        else
        {
            this.setLocation(x, y);
        }

        // translate all elements
        this.setTitle(this.app.translateId(744));
        // The cast holds because the border was created with createTitledBorder above.
        TitledBorder tb = (TitledBorder) this.formPanel.getBorder();
        tb.setTitle(this.app.translateId(868));
        // Labels are built as the translated text plus a colon, which keeps the layout of the
        // German defaults.
        this.nameLabel.setText(this.app.translateId(508) + ":");
        this.ibanLabel.setText(this.app.translateId(134) + ":");
        this.bicLabel.setText(this.app.translateId(135) + ":");
        this.creditorIdLabel.setText(this.app.translateId(745) + ":");
        this.saveButton.setText(this.app.translateId(4));
        this.cancelButton.setText(this.app.translateId(5));

        // Each field is bound with state 0, the one state for which onAction saves.
        FieldBinder.bindEnter(this, this.nameField, 0);
        FieldBinder.bindEnter(this, this.ibanField, 0);
        FieldBinder.bindEnter(this, this.bicField, 0);
        FieldBinder.bindEnter(this, this.creditorIdField, 0);
        // load SEPA data
        this.nameField.setText(this.app.getSettings().getSepaName());
        this.ibanField.setText(this.app.getSettings().getSepaIBAN());
        this.bicField.setText(this.app.getSettings().getSepaBIC());
        this.creditorIdField.setText(this.app.getSettings().getSepaGlaebigerid());
        this.dataLoaded = true; // mark this form as loaded
    }

    /**
     * Refreshable check that reports true once the constructor has copied the settings into the
     * fields.
     */
    @Override
    public final boolean isReady()
    {
        return this.dataLoaded;
    }

    @Override
    public final void onAction(int state)
    {
        // Only state 0 saves; any other state is ignored.
        if (state == 0)
        {
            // save SEPA data
            this.save();
        }        
    }

    /**
     * Writes all four texts unchanged, with no trimming or validation, so an empty field stores an
     * empty string; it then asks app to save the settings before hiding.
     */
    final void save()
    {
        this.app.getSettings().setSepaName(this.nameField.getText());
        this.app.getSettings().setSepaIBAN(this.ibanField.getText());
        this.app.getSettings().setSepaBIC(this.bicField.getText());
        this.app.getSettings().setSepaGlaebigerid(this.creditorIdField.getText());
        this.app.saveSettings();
        
        // The dialog is hidden and not disposed, so this instance keeps its field texts if it is
        // shown again.
        this.setVisible(false);
    }
}
