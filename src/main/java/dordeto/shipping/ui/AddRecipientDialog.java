/*
 * Builds a modal dialog where recipients are typed one per line in the format its labels show. The
 * add, cancel and Escape handlers all hide it. The add handler reads recipientsArea and owner
 * through package access, so both must stay package-visible. The constructor creates the
 * components, wires the listeners, lays them out and packs, then centres the packed window on the
 * screen.
 */
package dordeto.shipping.ui;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;

import dordeto.Controller;

public final class AddRecipientDialog extends JDialog {
    /**
     * Panel that receives the entered text; the add handler reads it only when the button is
     * clicked, so assigning it late in the constructor is enough.
     */
    RecipientPanel owner;
    private JButton addButton;
    private JButton cancelButton;
    private JLabel instructionLabel;
    private JLabel formatLabel;
    private JLabel examplesLabel;
    private JLabel example1Label;
    private JLabel example2Label;
    private JLabel example3Label;
    private JScrollPane recipientsScroll;
    /**
     * Free-text input whose full content is passed unchanged to the owner on add.
     */
    JTextArea recipientsArea;

    /** Creates new form AddRecipientDialog */
    public AddRecipientDialog(java.awt.Frame parent, RecipientPanel owner) {
        // Modal: showing the dialog blocks the caller until one of the handlers hides it.
        super(parent, true);
        instructionLabel = new JLabel();
        formatLabel = new JLabel();
        examplesLabel = new JLabel();
        example1Label = new JLabel();
        example2Label = new JLabel();
        example3Label = new JLabel();
        recipientsScroll = new JScrollPane();
        recipientsArea = new JTextArea();
        addButton = new JButton();
        cancelButton = new JButton();
        // Only the window's close box disposes; the buttons and Escape merely hide the dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Empfänger hinzufügen");
        instructionLabel.setText(
                "Bitte geben Sie Ihre Empfänger im folgenden Format an:");
        formatLabel
                .setText("<E-Mail Adresse>;<Anrede>;<Name>");
        examplesLabel.setText("Beispiele:");
        example1Label.setText("empfänger1@example.com");
        example2Label.setText("empfänger2@example.com;Herr;Müller");
        example3Label.setText("empfänger3@example.com;Frau;Burg");
        recipientsArea.setColumns(20);
        recipientsArea.setFont(new java.awt.Font("Tahoma", 0, 13));
        recipientsArea.setRows(5);
        recipientsScroll.setViewportView(recipientsArea);
        // Icons are loaded from the classpath root, so the image files must be packaged at the top
        // level of the resources.
        addButton.setIcon(
                new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.addActionListener(new AddButtonListener(this));
        cancelButton.setIcon(new ImageIcon(
                getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelButtonListener(this));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the buttons are right-aligned with cancel before add, the text area starts
        // 483 pixels wide and may stretch without limit, and the label column is followed by a
        // fixed 170 pixel gap.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(Alignment.TRAILING, layout
                                        .createSequentialGroup()
                                        .addComponent(cancelButton)
                                        .addPreferredGap(
                                                ComponentPlacement.RELATED)
                                        .addComponent(addButton)
                                        .addContainerGap())
                                .addGroup(layout.createParallelGroup(
                                        Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(recipientsScroll,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        483, Short.MAX_VALUE)
                                                .addContainerGap())
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addComponent(
                                                                instructionLabel)
                                                        .addComponent(
                                                                formatLabel)
                                                        .addComponent(
                                                                examplesLabel)
                                                        .addComponent(
                                                                example2Label)
                                                        .addComponent(
                                                                example3Label)
                                                        .addComponent(
                                                                example1Label))
                                                .addGap(170, 170, 170))))));
        // Vertically the labels stack top-down with 18 pixel gaps around the examples block, the
        // text area is fixed at 354 pixels, and the two buttons share a baseline at the bottom.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(instructionLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(formatLabel).addGap(18, 18, 18)
                        .addComponent(examplesLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(example1Label)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(example2Label)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(example3Label).addGap(18, 18, 18)
                        .addComponent(recipientsScroll,
                                GroupLayout.PREFERRED_SIZE, 354,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(addButton)
                                .addComponent(cancelButton))
                        .addContainerGap()));
        // Packing must come before centring, because the position is computed from the packed
        // width and height.
        pack();
        EscapeKeyListener keyListener = new EscapeKeyListener(this);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0);
        // Bound on the root pane for the whole focused window, so Escape hides the dialog even
        // while the text area has focus.
        this.getRootPane().registerKeyboardAction(keyListener, escapeKeyStroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.owner = owner;
        /* center the dialog */
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dimension = toolkit.getScreenSize();
        // Example: a 1920 by 1080 screen and a 520 by 600 dialog give a top-left corner of 700,
        // 240.
        int centerx = (dimension.width - this.getWidth()) / 2;
        int centery = (dimension.height - this.getHeight()) / 2;
        // On Linux the horizontal centre comes from the bounds of the first screen device, while
        // the vertical centre still uses the toolkit screen height.
        if (Controller.isLinux()) {
            GraphicsEnvironment g = GraphicsEnvironment
                    .getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = g.getScreenDevices();
            if (gs.length > 0) {
                int width = gs[0].getDefaultConfiguration().getBounds().width;
                int centerx1 = (width - getWidth()) / 2;
                this.setLocation(centerx1, centery);
            }
            // Returns in every Linux case, so when no screen device is reported the dialog keeps
            // the location it already has.
            return;
        }
        this.setLocation(centerx, centery);
    }
}
