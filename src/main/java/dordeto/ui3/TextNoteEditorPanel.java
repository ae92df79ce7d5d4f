/*
 * Panel holding one scrollable text area that can be emptied and checked before use. The
 * constructor builds the area, lays it out with GroupLayout, and last stores the controller that
 * validateInput needs for showing errors.
 */
package dordeto.ui3;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import dordeto.Controller;
import dordeto.ui.InvoiceHelper;

public final class TextNoteEditorPanel extends JPanel
{
    private Controller context;

    private JScrollPane scrollPane;
    private JTextArea textArea;

    public TextNoteEditorPanel(final Controller controller, VertragDialog vertragDialog)
    {
        this.scrollPane = new JScrollPane();
        this.textArea = new JTextArea();
        // 20 columns and 5 rows only set the area's preferred size; the layout below lets it grow.
        this.textArea.setColumns(20);
        this.textArea.setRows(5);
        this.scrollPane.setViewportView(this.textArea);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout((java.awt.Container) this);
        this.setLayout(layout);
        // Default container gaps on both sides; the scroll pane prefers 995 by 447 and can stretch
        // up to Short.MAX_VALUE in each direction.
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

        this.context = controller;
    }

    public final void clearText()
    {
        this.textArea.setText("");
    }

    public final boolean validateInput()
    {
        // A fresh helper with nothing added here; any messages it reports are shown through the
        // controller and make the check return false.
        InvoiceHelper helper = new InvoiceHelper();

        if (helper.hasMessages())
        {
            helper.showErrors(this.context);
            return false;
        }
        return true;
    }
}
