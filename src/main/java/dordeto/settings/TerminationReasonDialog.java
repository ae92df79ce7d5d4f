/*
 * Edits one termination reason in a modal dialog with a single name field and save and cancel
 * buttons. The constructor looks the passed value up with findByReason and decides once, in isNew,
 * whether saving creates an entry or renames the one it found. save checks the trimmed name
 * against the BelegData store, then adds or updates the DTO, saves the store and tells the panel
 * to reload and select the saved name.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import dordeto.Controller;
import dordeto.dto.VertragskuendgrDto;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.util.Helpers;

/**
 * Modal editor for one termination reason. A null value creates a new entry; otherwise the entry
 * with that reason is edited in place, or copied into a new one when copy is set.
 */
public final class TerminationReasonDialog extends JDialog {

    private Controller context;
    private VertragskuendigungPanel panel;
    private VertragskuendgrDto reason;
    private boolean isNew;
    private JTextField nameField = new JTextField(30);

    public TerminationReasonDialog(Controller context, JTable table, String value, VertragskuendigungPanel panel,
            boolean copy) {
        super(context.getMainFrame(), true);
        this.context = context;
        this.panel = panel;
        // A value that matches no stored reason yields null here, so the dialog falls back to
        // creating a new entry with an empty field.
        this.reason = value == null ? null : context.getDatabase().getBelegData().findByReason(value);
        // With copy set, reason stays filled so the field is prefilled, but isNew makes save build
        // a fresh DTO. For example, copying "X" and saving "X" unchanged is refused as a
        // duplicate.
        this.isNew = reason == null || copy;
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(context.translateId(718));

        JButton saveButton = new JButton(context.translateId(4));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        JButton cancelButton = new JButton(context.translateId(5));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        JPanel formPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        formPanel.setBorder(BorderFactory.createTitledBorder(context.translateId(274)));
        formPanel.add(new JLabel(context.translateId(8) + ":"));
        formPanel.add(nameField);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(formPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        TextFieldLimiter.limit(nameField, 40);
        // Only an existing or copied entry prefills the field; a new entry starts empty.
        if (reason != null) {
            nameField.setText(reason.getGrund());
        }
        pack();
        Helpers.bindEscapeToClose(this);
        Helpers.centerDialog(this);
    }

    /**
     * Refuses an empty or already used reason; otherwise stores it, reloads the panel and selects
     * the saved entry.
     */
    void save() {
        String name = nameField.getText().trim();
        // The check runs after trim, so a name of only spaces counts as empty. The error text
        // reuses the id of the name label.
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, context.translateId(8), context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        VertragskuendgrDto existing = context.getDatabase().getBelegData().findByReason(name);
        // The test compares object identity. Editing "A" and keeping "A" finds the same object as
        // reason, so saving passes. Renaming "A" to an existing "B" finds B, which differs from
        // reason, so it is refused. In new or copy mode any match is refused.
        if (existing != null && (isNew || existing != reason)) {
            JOptionPane.showMessageDialog(this, context.translateId(639), context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (isNew) {
            // Only new or copied entries get a fresh DTO registered with addEntry. In edit mode
            // the found DTO is changed in place and no separate update call is made.
            reason = new VertragskuendgrDto();
            context.getDatabase().getBelegData().addEntry(reason);
        }
        reason.setGrund(name);
        context.getDatabase().getBelegData().save();
        // reloadTable runs before selectByName, so the selection is made on the refreshed table.
        panel.reloadTable();
        panel.selectByName(name);
        setVisible(false);
    }
}
