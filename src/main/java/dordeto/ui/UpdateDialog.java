/*
 * Builds and at once shows a modal dialog, owned by the controller's main frame, that offers to
 * install a new version. The constructor lays out a headline, a version line and Install and
 * Cancel buttons with GroupLayout, and wires Cancel and Escape to hide the dialog and Install to
 * the updater's runUpdate. It then stores the controller and updater, waits for the window icon to
 * load, centres the window and replaces the initial captions with translated ones. Because
 * setVisible(true) blocks on a modal dialog, the constructor returns only after the dialog is
 * hidden or closed.
 */
package dordeto.ui;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.MainFrame;

public final class UpdateDialog extends JDialog {

    private Controller app;
    /**
     * Package-visible so InstallListener can call runUpdate on it; it is assigned after the layout
     * is built and before the dialog is shown.
     */
    MainFrame updater;
    private JButton cancelButton;
    private JButton installButton;
    private JLabel versionLabel;
    private JLabel versionValue;
    private JLabel headlineLabel;

    /**
     * Dialog to install available updates.
     *
     * @param gui application controller
     * @param installer object that performs the update
     * @param version version shown in the dialog
     */
    public UpdateDialog(final Controller gui, final MainFrame installer, final String version) {
        // Passing true makes the dialog modal, which blocks input to the main frame while the
        // dialog is open.
        super(gui.getMainFrame(), true);
        versionLabel = new JLabel();
        versionValue = new JLabel();
        cancelButton = new JButton();
        installButton = new JButton();
        headlineLabel = new JLabel();

        // Closing through the window decoration disposes the dialog, while Cancel and Escape only
        // hide it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Updates");

        versionLabel.setText("Version:");

        versionValue.setText("jLabel2");

        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener2(this));

        installButton.setText("Installieren");
        installButton.addActionListener(new InstallListener(this));

        // Style 1 is Font.BOLD, giving an 18-point bold headline.
        headlineLabel.setFont(new Font("Tahoma", 1, 18));
        headlineLabel.setText("Eine neue Version ist verf\u00fcgbar");

        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the buttons form one right-aligned row, and the headline and version line
        // start at the left edge; the container gaps prefer 241, 153 and 340 pixels and can grow
        // without limit to fill the width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(241, Short.MAX_VALUE)
                        .addComponent(installButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(headlineLabel)
                        .addContainerGap(153, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(versionLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(versionValue)
                        .addContainerGap(340, Short.MAX_VALUE))
        );
        // Vertically the headline comes first, then the version label and value aligned on their
        // text baseline, then a growable gap that pushes the baseline-aligned buttons to the
        // bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(headlineLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(versionLabel)
                        .addComponent(versionValue))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(installButton))
                        .addContainerGap())
        );

        pack();

        // Escape anywhere in the focused window runs EscapeListener, which hides the dialog.
        getRootPane().registerKeyboardAction(new EscapeListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.app = gui;
        this.updater = installer;
        // Shows the given version; the second pack below resizes the window to fit this text.
        versionValue.setText(version);
        final Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Icon.png"));

        // Wait until the icon image is fully loaded before using it
        final MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(icon, 0);
        try {
            // An interrupt ends the wait early, and construction goes on with the icon as far as
            // it has loaded.
            tracker.waitForAll();
        } catch (final InterruptedException e) {
        }
        setIconImage(icon);
        pack();
        // Focus starts on Cancel rather than Install.
        cancelButton.requestFocus();

        // Centred on the whole screen size: a 400x150 dialog on a 1920x1080 screen gets left 760
        // and top 465.
        final int left = (Toolkit.getDefaultToolkit().getScreenSize().width - this.getWidth()) / 2;
        final int top = (Toolkit.getDefaultToolkit().getScreenSize().height - this.getHeight()) / 2;
        // On Linux only the horizontal position uses the first screen device's width, so a
        // 1280-pixel first monitor puts the same dialog at x 440; with no devices the location is
        // left unchanged.
        if (Controller.isLinux()) {
            final GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            final GraphicsDevice[] devices = env.getScreenDevices();
            if (devices.length > 0) {
                final GraphicsDevice device = devices[0];
                final int width = device.getDefaultConfiguration().getBounds().width;
                this.setLocation(((width - this.getWidth())) / 2, top);
            }
        } else {
            this.setLocation(left, top);
        }

        // Translated texts are applied after packing and positioning, so the window is not resized
        // to fit them; the title and the Install button share text id 262.
        setTitle(gui.translateId(262));
        headlineLabel.setText(gui.translateId(1284));
        // For Chinese the bold Tahoma headline font is replaced by the controller's default font.
        if (gui.isChinese()) {
            headlineLabel.setFont(Controller.getDefaultFont());
        }
        versionLabel.setText(gui.translateId(28) + ":");
        installButton.setText(gui.translateId(262));
        cancelButton.setText(gui.translateId(5));
        // Shown as the constructor's last step, after all texts and the location are final.
        setVisible(true);
    }
}
