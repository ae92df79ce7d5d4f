/*
 * Modal dialog that collects a heading, a subheading prefilled with today's date and an optional
 * comment, then turns a table into an HTML report that is either printed or saved as PDF. Callers
 * choose the mode through showForPrint or showForPdf, which store it in action before the blocking
 * setVisible call. Command 0 via onAction and the static nextButtonPressed both run
 * exportDocument, which hides the dialog, has PdfReport build the HTML and brackets the slow work
 * with showBusy and hideBusy.
 */
package dordeto.fromTemplate;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class ExportDialog extends JDialog implements Refreshable {
    private Controller messages;
    private String title;
    private ActionHandler busyHandler;
    /**
     * Export mode: "drucken" selects printing, and any other value, such as the one showForPdf
     * sets, selects PDF export; it stays null until a show method runs.
     */
    private String action;
    private JTable table;
    /**
     * False until the constructor has given every field its final text; isReady returns it.
     */
    private boolean ready = false;
    private JButton nextButton;
    private JLabel titleLabel;
    private JLabel subtitleLabel;
    private JLabel commentLabel;
    private JScrollPane commentScroll;
    private JTextArea commentArea;
    private JTextField titleField;
    private JTextField subtitleField;

    public ExportDialog(Controller messages, JTable table, String title,
        ActionHandler busyHandler) {
        // The modal flag makes setVisible block until the dialog is hidden, so the show methods
        // return only after an export or a close.
        super(messages.getMainFrame(), true);
        // Must run before the setText calls below, which would otherwise hit null fields, and
        // before center, which needs the size that pack computes.
        initComponent();

        this.messages = messages;
        this.table = table;
        this.title = title;
        this.busyHandler = busyHandler;

        setCloseWithEscape(this);
        center();

        setTitle(this.title);
        this.titleLabel.setText(this.messages.translateId(668) + ":");
        this.subtitleLabel.setText(this.messages.translateId(669) + ":");
        this.commentLabel.setText(this.messages.translateId(670) + ":");
        this.nextButton.setText(this.messages.translateId(66));

        FieldBinder.bindTextArea(this.commentArea);

        this.titleField.setText(this.title);

        String today = InvoiceHtmlBuilder.formatToday(this.messages);
        this.subtitleField.setText(today);
        FieldBinder.bindField(this, this.titleField, 0);
        FieldBinder.bindField(this, this.subtitleField, 0);
        ready = true;
    }

    /**
     * Builds the widgets in a two-column GroupLayout: right-aligned labels beside fields that
     * stretch from a preferred width of 420, the comment area inside a scroll pane, and the Next
     * button pinned to the right below them.
     */
    private void initComponent() {
        titleLabel = new JLabel();
        titleField = new JTextField();
        subtitleField = new JTextField();
        subtitleLabel = new JLabel();
        commentScroll = new JScrollPane();
        commentArea = new JTextArea();
        nextButton = new JButton();
        commentLabel = new JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // These default texts are replaced by translated ones in the constructor, and the field
        // texts by real values.
        titleLabel.setText("Titel:");
        titleField.setText("jTextField1");
        subtitleField.setText("jTextField2");
        subtitleLabel.setText("Untertitel:");

        commentArea.setColumns(20);
        commentArea.setFont(new Font("Arial Unicode MS", Font.PLAIN, 13));
        commentArea.setRows(5);
        commentScroll.setViewportView(commentArea);

        nextButton.setText("Weiter");
        nextButton.addActionListener(new NextButtonListener(this));

        commentLabel.setText("Kommentar:");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(titleLabel)
                .addComponent(subtitleLabel).addComponent(commentLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(titleField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                .addComponent(subtitleField).addComponent(commentScroll)))
                .addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(nextButton)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(titleLabel)
                .addComponent(titleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(subtitleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                .addComponent(subtitleLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(commentScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                .addComponent(commentLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(nextButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Sizes the dialog to its preferred layout; center depends on the resulting width and
        // height.
        pack();
    }

    /**
     * Binds Escape to a CloseDialogAction for this dialog on its root pane, so the binding works
     * whichever child holds the focus.
     */
    private static void setCloseWithEscape(ExportDialog dialog) {
        CloseDialogAction closeAction = new CloseDialogAction(dialog);
        // Escape key, active while the dialog window has focus
        KeyStroke keyStroke = KeyStroke.getKeyStroke(27, 0);
        dialog.getRootPane().registerKeyboardAction(closeAction, keyStroke, 2);
    }

    /**
     * On Linux the horizontal position comes from the width of screen device 0, the vertical one
     * from the whole screen size; with no devices the location stays unchanged.
     */
    private void center() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 1920x1080 screen and a 500x300 dialog give x = 710 and y = 390.
        int x = (screenSize.width - getWidth()) / 2;
        int y = (screenSize.height - getHeight()) / 2;

        if (Controller.isLinux()) {
            GraphicsDevice[] screenDevices = GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getScreenDevices();

            if (screenDevices.length > 0) {
                // Only the first device counts, so on several monitors the dialog centers within
                // that one monitor's width.
                int width = screenDevices[0].getDefaultConfiguration().getBounds().width;
                setLocation((width - getWidth()) / 2, y);
            }
        } else {
            setLocation(x, y);
        }
    }

    /**
     * Stores the mode before showing, because exportDocument reads it while the modal setVisible
     * call is still open.
     */
    public final void showForPrint() {
        action = "drucken";
        setVisible(true);
    }

    public final void showForPdf() {
        action = "pdf";
        setVisible(true);
    }

    private void showBusy() {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.busyHandler.startBusy();
    }

    private void hideBusy() {
        setCursor(null);
        this.busyHandler.endBusy();
    }

    @Override
    public final boolean isReady() {
        return ready;
    }

    @Override
    public final void onAction(int cmd) {
        if (cmd == 0) {
            exportDocument();
        }
    }

    /**
     * Precondition: a show method has set action, otherwise the equals call throws
     * NullPointerException; any value but "drucken" takes the PDF path.
     */
    final void exportDocument() {
        setVisible(false);

        if (action.equals("drucken")) {
            // The title field feeds both the heading and the title passed to PdfReport.print; the
            // subtitle field becomes the paragraph under the heading.
            String subtitle = this.titleField.getText();
            String content = this.subtitleField.getText();
            String comment = commentArea.getText();

            Controller messages = this.messages;
            String html = PdfReport.buildHtml(this.table, subtitle, content, comment);
            // Busy state starts only after the HTML exists, so only rendering and printing show
            // the wait cursor.
            showBusy();

            try {
                PdfReport.print(html, subtitle);
            } catch (Exception exception) {
                hideBusy();
                // Message type 0 is JOptionPane.ERROR_MESSAGE; the failure is also logged as the
                // exception's text.
                JOptionPane.showMessageDialog(this,
                    this.messages.translateId(403),
                    this.messages.translateId(29), 0);
                InvoiceHtmlBuilder.logMessage(exception.toString());
            }

            hideBusy();
        } else {
            showBusy();

            String subtitle = this.titleField.getText();
            String content = this.subtitleField.getText();
            String comment = commentArea.getText();

            Controller messages = this.messages;
            String html = PdfReport.buildHtml(this.table, subtitle, content, comment);

            // The second argument joins the heading, a space and today's date as formatted for the
            // subheading.
            boolean exported = InvoiceHtmlBuilder.exportPdf(this.messages,
                    subtitle + " " + InvoiceHtmlBuilder.formatToday(this.messages), html);
            hideBusy();

            // A message of type 1, INFORMATION_MESSAGE, appears only when exportPdf returns true;
            // a false result shows nothing here.
            if (exported) {
                JOptionPane.showMessageDialog(this,
                    this.messages.translateId(528),
                    this.messages.translateId(60), 1);
            }
        }
    }

    /**
     * Static entry point that runs the same export as command 0 and ignores the event.
     */
    static void nextButtonPressed(ExportDialog dialog, ActionEvent event) {
        dialog.exportDocument();
    }
}
