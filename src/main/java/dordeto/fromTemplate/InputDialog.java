package dordeto.fromTemplate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import dordeto.Controller;

/**
 * Modal input line, e.g. for a scanner: Enter hands a list of the entered text and a reply
 * callback to the callback. The reply, a ResultMessage, is shown below the field; on success the
 * field is cleared for the next entry. Escape closes the dialog.
 */
public final class InputDialog extends JDialog {
    private Callback callback;
    private JTextField inputField = new JTextField();
    /**
     * The single space gives the label a height, so pack leaves room for later messages.
     */
    private JLabel messageLabel = new JLabel(" ");

    public InputDialog(Controller controller, Callback callback) {
        super(controller.getMainFrame(), true);
        this.callback = callback;

        // Closing the window disposes it; Escape only hides it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout(5, 5));
        ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(inputField, BorderLayout.CENTER);
        getContentPane().add(messageLabel, BorderLayout.SOUTH);

        // A text field's action fires on Enter.
        inputField.addActionListener(event -> submit());
        getRootPane().registerKeyboardAction(event -> setVisible(false),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The default field width is 300 pixels.
        configure(300);
    }

    /**
     * Width of the input field in pixels; the dialog is packed and centered again.
     */
    public void configure(int width) {
        // Only the width is set; the height stays the field's preferred height.
        inputField.setPreferredSize(new Dimension(width, inputField.getPreferredSize().height));
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centered on the screen, not on the owner window.
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
    }

    public void setFieldWidth(int width) {
        configure(width);
    }

    private void submit() {
        // Fixed positions: index 0 is the text, index 1 is the reply callback. The receiver reads
        // them by index.
        List request = new ArrayList();
        request.add(inputField.getText());
        // The reply can be called several times; each call replaces the shown message.
        request.add((Callback) this::showResult);
        callback.accept(request);
    }

    private void showResult(Object result) {
        // Anything but a ResultMessage fails with a ClassCastException here.
        ResultMessage message = (ResultMessage) result;
        messageLabel.setText(message.getMessage());
        messageLabel.setForeground(message.isSuccess() ? new Color(0, 128, 0) : Color.RED);
        if (message.isSuccess()) {
            // On failure the text stays, so it can be corrected and sent again.
            inputField.setText("");
        }
        inputField.requestFocusInWindow();
    }
}
