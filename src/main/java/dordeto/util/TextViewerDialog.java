/*
 * Builds a modal viewer with a monospaced, read-only text area in a scroll pane of fixed preferred
 * size and one button that disposes the window.
 */
package dordeto.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import dordeto.Controller;

/**
 * Modal window that shows a text read-only, e.g. the log file, scrolled to its end.
 */
public final class TextViewerDialog extends JDialog
{
    public TextViewerDialog(Frame owner, Controller controller, String content, String title)
    {
        super(owner, title, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // A null text shows an empty area instead of failing.
        JTextArea textArea = new JTextArea(content == null ? "" : content);
        textArea.setEditable(false);
        textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        // Placing the caret at the document length makes the scroll pane open at the last lines.
        textArea.setCaretPosition(textArea.getDocument().getLength());
        JScrollPane scrollPane = new JScrollPane(textArea);
        // The fixed 800 × 500 preferred size, used by pack, keeps a long text from sizing the
        // window.
        scrollPane.setPreferredSize(new Dimension(800, 500));

        JButton closeButton = new JButton(controller.translateId(406));
        closeButton.addActionListener(event -> dispose());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(closeButton);

        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        Helpers.bindEscapeToClose(this);
        setLocationRelativeTo(owner);
    }
}
