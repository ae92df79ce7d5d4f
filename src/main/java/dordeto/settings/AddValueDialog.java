/*
 * Builds a modal dialog with a label, one text field and an add button, laid out with GroupLayout
 * and centred on the screen. The add button and Enter in the field both call submit, which hides
 * the dialog and hands the trimmed text to the owning MerkmalPanel. Escape only hides the dialog,
 * so no value reaches the panel.
 */
package dordeto.settings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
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
import javax.swing.LayoutStyle.ComponentPlacement;

import dordeto.Controller;

public final class AddValueDialog extends JDialog{

    private JButton addButton;
    private JLabel label;
    private MerkmalPanel owner;
    private JTextField valueField;

    public AddValueDialog(Frame parent, MerkmalPanel owner){
         // Passing true makes the dialog modal, so setVisible(true) blocks its caller until the
         // dialog is hidden again.
         super(parent, true);
         this.label = new JLabel();
         this.valueField = new JTextField();
         this.addButton = new JButton();
         this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
         this.setTitle("Neuer Wert hinzufügen");
         this.label.setText("Wert:");
         this.valueField.addKeyListener(new ValueFieldKeyAdapter(this));
         this.addButton.setText("Hinzufügen");
         this.addButton.addActionListener(new AddButtonActionListener(this));
         GroupLayout layout = new GroupLayout(this.getContentPane());
         this.getContentPane().setLayout(layout);
         // The text field uses DEFAULT_SIZE as minimum, 276 as preferred and Short.MAX_VALUE as
         // maximum, so it takes up any extra width while the button stays right-aligned below it.
         GroupLayout.Group fieldGroup = layout.createParallelGroup(Alignment.LEADING)
             .addGroup(layout.createSequentialGroup().addComponent(this.label)
             .addPreferredGap(ComponentPlacement.RELATED)
             .addComponent(this.valueField, -1, 276, 32767))
             .addComponent(this.addButton, Alignment.TRAILING);
         GroupLayout.Group horizontalGroup = layout.createParallelGroup(Alignment.LEADING)
             .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(fieldGroup)
             .addContainerGap());
         layout.setHorizontalGroup(horizontalGroup);
         // The label and field share a baseline row, and the field is fixed at its preferred
         // height. The trailing container gap may grow without limit, so extra height gathers
         // under the button.
         layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
             .addGroup(layout.createSequentialGroup().addContainerGap()
             .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.label)
             .addComponent(this.valueField, -2, -1, -2))
             .addPreferredGap(ComponentPlacement.RELATED).addComponent(this.addButton)
             .addContainerGap(-1, 32767)));
         // pack sizes the dialog from the layout, and the centring below reads getWidth and
         // getHeight, which are only meaningful after this.
         this.pack();
         AddValueDialog dialog;
         CancelActionListener cancelListener = new CancelActionListener(dialog = this);
         KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
         // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child holds the focus, not only the
         // root pane.
         dialog.getRootPane().registerKeyboardAction(cancelListener, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
         this.owner = owner;
         Toolkit toolkit = Toolkit.getDefaultToolkit();
         Dimension screenSize = toolkit.getScreenSize();
         // Example: a 1920x1080 screen and a 300x100 dialog give x = 810 and y = 490.
         int x = (screenSize.width - this.getWidth()) / 2;
         int y = (screenSize.height - this.getHeight()) / 2;
         // On Linux, x is taken from the width of the first screen device while y still comes from
         // the Toolkit size. If no device is reported, setLocation is not called and the dialog
         // keeps its default position.
         if(Controller.isLinux()){
             // center horizontally on the first screen device
             GraphicsEnvironment environment;
             GraphicsDevice[] devices;
             if((devices = (environment = GraphicsEnvironment.getLocalGraphicsEnvironment())
                 .getScreenDevices()).length > 0){
                 GraphicsConfiguration configuration = devices[0].getDefaultConfiguration();
                 x = (configuration.getBounds().width - this.getWidth()) / 2;
                 this.setLocation(x, y);
             }
         } else {
             this.setLocation(x, y);
         }
     }

    /**
     * Hides the dialog before passing the value on, which releases the modal wait in the caller.
     * The text is trimmed, so "  abc " becomes "abc" and an empty field passes "".
     */
    final void submit(){
        this.setVisible(false);
        this.owner.addValue(this.valueField.getText().trim());
    }
}
