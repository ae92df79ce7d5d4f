/*
 * Edits one mail's subject, body and type (plain text or HTML). showMail copies the MvVersandDto
 * into the fields and saveMail copies them back, so the object changes only when saveMail is
 * called. Edits in either text field and clicks on either radio button are reported to the
 * EditTracker, but only after the ready flag is set at the end of the constructor, so building the
 * form never marks the mail as changed. The import button loads the body from a file.
 */
package dordeto.shipping.ui;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.text.JTextComponent;

import dordeto.Controller;
import dordeto.dto.mv.MvVersandDto;

public final class MailContentPanel extends JPanel {
    /**
     * Gives the import handler access to the settings and the file chooser.
     */
    Controller app;
    /**
     * Mail being edited; read by showMail, written by saveMail.
     */
    private MvVersandDto mail;
    /**
     * Receives enableSave from the document and radio listeners.
     */
    EditTracker changeListener;
    /**
     * False while the constructor builds the form; every listener checks it before calling the
     * tracker.
     */
    boolean ready = false;
    private ButtonGroup typeGroup;
    private JButton importButton;
    private JLabel subjectLabel;
    private JLabel contentLabel;
    private JLabel typeLabel;
    private JRadioButton textRadio;
    private JRadioButton htmlRadio;
    private JScrollPane contentScroll;
    /**
     * Package-visible so ImportButtonListener can replace the body.
     */
    JTextArea contentArea;
    /**
     * Package-visible so the import handler can read the subject.
     */
    JTextField subjectField;

    /** Creates new form MailContentPanel */
    public MailContentPanel(Controller app, MvVersandDto mail,
            EditTracker changeListener) {
        typeGroup = new ButtonGroup();
        subjectField = new JTextField();
        subjectLabel = new JLabel();
        contentLabel = new JLabel();
        contentScroll = new JScrollPane();
        contentArea = new JTextArea();
        importButton = new JButton();
        typeLabel = new JLabel();
        textRadio = new JRadioButton();
        htmlRadio = new JRadioButton();
        // Placeholder text, set before tracking is attached; showMail replaces it.
        subjectField.setText("jTextField1");
        subjectLabel.setText("Betreff:");
        contentLabel.setText("Inhalt:");
        contentArea.setColumns(20);
        contentArea.setFont(new java.awt.Font("Tahoma", 0, 13));
        contentArea.setRows(5);
        contentScroll.setViewportView(contentArea);
        importButton.setIcon(
                new ImageIcon(getClass().getResource("/import 24-24.png")));
        importButton.setText("aus Datei einfügen");
        importButton.addActionListener(new ImportButtonListener(this));
        typeLabel.setText("E-Mail Typ:");
        typeGroup.add(textRadio);
        textRadio.setText("Text");
        // Both radios share typeGroup, so selecting one deselects the other.
        textRadio.addActionListener(new TextTypeListener(this));
        typeGroup.add(htmlRadio);
        // HTML is the default type until showMail or the user picks text.
        htmlRadio.setSelected(true);
        htmlRadio.setText("Html");
        htmlRadio.addActionListener(new HtmlTypeListener(this));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels sit in a right-aligned column 12 pixels from a second column whose subject field
        // and content area start 831 pixels wide and stretch with the panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING,
                                layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout
                                                .createParallelGroup(
                                                        Alignment.TRAILING)
                                                .addComponent(typeLabel)
                                                .addComponent(subjectLabel)
                                                .addComponent(contentLabel))
                                        .addGap(12, 12, 12)
                                        .addGroup(layout.createParallelGroup(
                                                Alignment.TRAILING)
                                                .addComponent(contentScroll,
                                                        Alignment.LEADING,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        831, Short.MAX_VALUE)
                                                .addComponent(importButton,
                                                        Alignment.LEADING)
                                                .addComponent(htmlRadio,
                                                        Alignment.LEADING)
                                                .addComponent(textRadio,
                                                        Alignment.LEADING)
                                                .addComponent(subjectField,
                                                        Alignment.LEADING,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        831, Short.MAX_VALUE))
                                        .addContainerGap()));
        // Vertically only the content area grows, from a preferred 283 pixels, so extra height
        // goes to the mail body.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(subjectField,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(subjectLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(typeLabel)
                                .addComponent(textRadio))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(htmlRadio)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(importButton)
                                .addComponent(contentLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(contentScroll, GroupLayout.DEFAULT_SIZE,
                                283, Short.MAX_VALUE)
                        .addContainerGap()));
        // Fields are assigned before tracking is attached and ready is set last, so no listener
        // reaches the tracker before it is stored.
        this.app = app;
        this.mail = mail;
        this.changeListener = changeListener;
        addChangeTracking(subjectField);
        addChangeTracking(contentArea);
        ready = true;
    }

    /**
     * setSelected on a radio button does not fire its action listener, so picking the type here
     * does not call the tracker.
     */
    public final void showMail() {
        subjectField.setText(mail.getMailBetreff());
        // Only the exact value text selects plain text; html or any other value selects HTML.
        if (mail.getMailTyp().equals("text")) {
            textRadio.setSelected(true);
        } else {
            htmlRadio.setSelected(true);
        }
        contentArea.setText(mail.getMailInhalt());
    }

    /**
     * Because showMail maps every type except text to HTML, a stored type such as Html is shown as
     * HTML and written back here as html.
     */
    public final void saveMail() {
        mail.setMailBetreff(subjectField.getText());
        mail.setMailInhalt(contentArea.getText());
        if (textRadio.isSelected()) {
            mail.setMailTyp("text");
        } else {
            mail.setMailTyp("html");
        }
    }

    private void addChangeTracking(JTextComponent field) {
        // Each field gets its own listener instance bound to this panel.
        field.getDocument().addDocumentListener(new ContentChangeListener(this));
    }
}
