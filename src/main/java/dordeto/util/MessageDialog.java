/*
 * Builds a modal dialog with a non-editable, word-wrapped text area for the message and one button
 * below that disposes it. setUrl may be called after construction: it shows a read-only,
 * preselected field between the text and the button and resizes the window around it.
 */
package dordeto.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import dordeto.Controller;

/**
 * Modal message whose text can be selected and copied; setUrl adds the address in a field of its
 * own, so the user can copy it into a browser.
 */
public final class MessageDialog extends JDialog
{
    private JTextField urlField = new JTextField();

    public MessageDialog(Frame owner, Controller controller, String message, String title)
    {
        super(owner, title, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JTextArea messageArea = new JTextArea(message);
        messageArea.setEditable(false);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        messageArea.setColumns(40);
        // The panel colour lets the text area blend in like a label while its text can still be
        // selected.
        messageArea.setBackground(UIManager.getColor("Panel.background"));
        messageArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        urlField.setEditable(false);
        urlField.setVisible(false);

        JButton okButton = new JButton(controller.translateId(406));
        okButton.addActionListener(event -> dispose());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);

        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        southPanel.add(urlField, BorderLayout.NORTH);
        southPanel.add(buttonPanel, BorderLayout.SOUTH);

        getContentPane().add(messageArea, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
        // Enter triggers the button, which disposes the dialog.
        getRootPane().setDefaultButton(okButton);
        pack();
        Helpers.bindEscapeToClose(this);
        setLocationRelativeTo(owner);
    }

    public final void setUrl(String url)
    {
        urlField.setText(url);
        // A null or empty address hides the field again, e.g. setUrl("") after a real address.
        urlField.setVisible(url != null && !url.isEmpty());
        urlField.selectAll();
        // Packing again is needed because showing or hiding the field changes the preferred
        // height; the window is then centred on its owner again.
        pack();
        setLocationRelativeTo(getOwner());
    }
}
