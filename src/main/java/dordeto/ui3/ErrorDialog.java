/*
 * Builds a non-modal dialog, owned by the main frame, with a message line, a scrollable error text
 * area and a close button. The constructor lays these out with GroupLayout, packs, centres the
 * window and translates the button text. showError then fills the title, label and error text for
 * each use, and the caller must still make the dialog visible. The close button and Escape only
 * hide the dialog, so the instance can be reused, while the window's own close button disposes it.
 */
package dordeto.ui3;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import dordeto.Controller;

public final class ErrorDialog extends JDialog
{
    private Controller app;
    private JButton closeButton;
    private JLabel messageLabel;
    private JScrollPane scrollPane;
    private JTextArea errorArea;

    public ErrorDialog(Controller app)
    {
        // false makes the dialog non-modal, so showing it does not block input to the main frame.
        super(app.getMainFrame(), false);

        this.messageLabel = new JLabel();
        this.scrollPane = new JScrollPane();
        this.errorArea = new JTextArea();
        this.closeButton = new JButton();

        this.setDefaultCloseOperation(
                WindowConstants.DISPOSE_ON_CLOSE);

        // German default text, replaced by the label argument on every showError call.
        this.messageLabel
                .setText("Zahlungen konnten nicht generiert werden. Bitte korrigieren Sie folgende Fehler:");

        // Columns and rows only feed the preferred size before pack; the vertical layout below
        // sets the scroll pane's own preferred height.
        this.errorArea.setColumns(20);
        // Style 0 is plain, at size 16.
        this.errorArea.setFont(new Font("Arial Unicode MS", 0, 16));
        this.errorArea.setRows(5);
        this.scrollPane.setViewportView(this.errorArea);

        // Replaced by a translated text at the end of the constructor.
        this.closeButton.setText("Schließen");
        this.closeButton.addActionListener(new CloseListener2(this));

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // A flexible gap with a preferred width of 395 pixels follows the label and sets the
        // preferred dialog width, and a second flexible gap pushes the close button to the right
        // edge.
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(
                                                GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addComponent(
                                                                        this.messageLabel)
                                                                .addGap(0, 395,
                                                                        Short.MAX_VALUE))
                                                .addComponent(this.scrollPane)
                                                .addGroup(
                                                        GroupLayout.Alignment.TRAILING,
                                                        layout.createSequentialGroup()
                                                                .addGap(0, 0,
                                                                        Short.MAX_VALUE)
                                                                .addComponent(
                                                                        this.closeButton)))
                                .addContainerGap()));
        // The scroll pane gets a preferred height of 438 pixels and no upper limit, so any extra
        // dialog height goes to the error text.
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.messageLabel)
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(this.scrollPane,
                                        GroupLayout.DEFAULT_SIZE,
                                        438, Short.MAX_VALUE)
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.closeButton)
                                .addContainerGap()));
        // pack must run before the width and height are read for centring below.
        this.pack();

        // Set after layout and pack; only the button translation at the end of the constructor
        // uses it here.
        this.app = app;

        // add listener for escape key to close the dialog
        CloseOnEscapeKey closeOnEscape = new CloseOnEscapeKey(this);
        // WHEN_IN_FOCUSED_WINDOW fires the Escape binding whenever any component inside this
        // dialog has focus.
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(closeOnEscape, escape,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Centring uses the packed size. Example: on a 1920 × 1080 screen a 600 × 500 dialog gets
        // x = 660 and y = 290.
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
            // while y still uses the toolkit screen size; with no screen devices the dialog keeps
            // its default location.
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
        this.closeButton.setText(this.app.translateId(26));
    }

    /**
     * Only sets the texts: it neither makes the dialog visible nor packs it again.
     */
    public final void showError(String title, String label, String errorMessage)
    {
        this.setTitle(title);
        this.messageLabel.setText(label);
        this.errorArea.setText(errorMessage);
        // Moves the caret to the start so the scroll pane shows the beginning of the error text.
        this.errorArea.setCaretPosition(0);
    }
}
