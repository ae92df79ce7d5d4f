/*
 * Panel with a single scrollable text area, offering a way to clear it and a validation check. The
 * constructor creates and sizes the area, arranges it with GroupLayout, and finally keeps the
 * controller that validateInput uses to show errors.
 */
package dordeto.ui3;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import dordeto.Controller;
import dordeto.ui.InvoiceHelper;

public final class TextNotePanel extends JPanel
{
    private Controller context;

    private JScrollPane scrollPane;
    private JTextArea textArea;

    public TextNotePanel(final Controller app, VertragDialog parent)
    {
        this.scrollPane = new JScrollPane();
        this.textArea = new JTextArea();
        // These column and row counts set only the preferred size; the layout lets the area expand
        // beyond them.
        this.textArea.setColumns(20);
        this.textArea.setRows(5);
        this.scrollPane.setViewportView(this.textArea);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout((java.awt.Container) this);
        this.setLayout(layout);
        // The scroll pane sits between default gaps, preferring 995 wide and 447 high, and may
        // stretch to Short.MAX_VALUE both ways.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
                .createSequentialGroup()
                .addContainerGap()
                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 995, Short.MAX_VALUE)
                .addContainerGap()
        ));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
                .createSequentialGroup()
                .addContainerGap()
                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
                .addContainerGap()
        ));

        this.context = app;
    }

    public final void clearText()
    {
        this.textArea.setText("");
    }

    public final boolean validateInput()
    {
        // A new helper gets no input here; if it still reports messages, they are shown via the
        // controller and the check returns false.
        InvoiceHelper helper = new InvoiceHelper();

        if (helper.hasMessages())
        {
            helper.showErrors(this.context);
            return false;
        }
        return true;
    }
}
