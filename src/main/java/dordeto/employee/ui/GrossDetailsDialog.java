/*
 * Shows five amount fields labelled with the payslip's wage titles and pre-filled from its stored
 * gross details. The constructor builds the grid, the OK and cancel buttons and an Escape binding.
 * The OK button runs takeOver, which writes the details string back into the payslip, passes the
 * formatted sum to the PayslipPanel and hides the dialog. Cancel and Escape hide it without
 * changing the payslip or the panel.
 */
package dordeto.employee.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import dordeto.Controller;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.util.ObjektStore;

/**
 * Modal dialog for the five wage parts that make up a payslip's gross. Taking it over stores the
 * parts in the payslip's gross details ("a;b;c;d;e;E") and hands their sum to the payslip panel as
 * the new gross.
 */
final class GrossDetailsDialog extends JDialog {

    private Controller app;
    private AbrechnungDto payslip;
    private PayslipPanel panel;
    private JTextField[] amountFields = new JTextField[5];

    GrossDetailsDialog(Controller app, AbrechnungDto payslip, PayslipPanel panel) {
        // Modal and owned by the main frame, so showing the dialog blocks input to that frame
        // until it is hidden.
        super(app.getMainFrame(), true);
        this.app = app;
        this.payslip = payslip;
        this.panel = panel;
        setTitle("Bruttolohn");

        String[] titles = { payslip.getLohn1Title(), payslip.getLohn2Title(), payslip.getLohn3Title(),
                payslip.getLohn4Title(), payslip.getLohn5Title() };
        // String.split drops trailing empty strings; the closing "E" written by takeOver keeps
        // empty parts as entries, so "100;;;;;E" gives six elements and the first five are used.
        // With fewer than five parts the remaining fields stay empty.
        String[] values = payslip.getGrossDetails().split(";");
        JPanel fieldsPanel = new JPanel(new GridLayout(5, 2, 5, 5));
        for (int i = 0; i < 5; i++) {
            // A blank title falls back to a 1-based default, so an empty third title shows "Lohn
            // 3"; the titles must be non-null because trim is called on them.
            String title = titles[i].trim().isEmpty() ? "Lohn " + (i + 1) : titles[i];
            amountFields[i] = new JTextField(10);
            amountFields[i].setHorizontalAlignment(SwingConstants.RIGHT);
            amountFields[i].setText(i < values.length ? TmBetrag.dbToGui(app, values[i]) : "");
            fieldsPanel.add(new JLabel(title));
            fieldsPanel.add(amountFields[i]);
        }

        JButton okButton = new JButton(app.translateId(4));
        okButton.addActionListener(e -> takeOver());
        JButton cancelButton = new JButton(app.translateId(5));
        cancelButton.addActionListener(e -> setVisible(false));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(fieldsPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Escape hides the dialog from anywhere in the window, exactly like cancel.
        getRootPane().registerKeyboardAction(e -> setVisible(false),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        pack();
        // Centred after pack so the dialog's final size is known.
        ObjektStore.centerDialog(this);
    }

    /**
     * An empty field counts as nothing; the sum of the five parts becomes the gross.
     */
    private void takeOver() {
        // Fields are read in order, so the part positions in the details string match the order of
        // the titles.
        TmBetrag sum = new TmBetrag();
        String details = "";
        for (JTextField field : amountFields) {
            String text = field.getText().trim();
            // An empty field adds nothing to the sum and contributes only its separator, e.g.
            // "100", "", "", "", "50" gives details with parts one and five filled and a gross of
            // 150.
            if (!text.isEmpty()) {
                // The same parsed amount is added to the sum and written in DB form, so the stored
                // parts and the shown gross come from one value.
                TmBetrag amount = TmBetrag.parseGuiToTmbetrag_OhneException(app, text);
                sum = sum.plus(amount);
                details += amount.getTmbetragToDb();
            }
            details += ";";
        }
        // The "E" follows the fifth separator, which lets the constructor's split keep trailing
        // empty parts.
        payslip.setGrossDetails(details + "E");
        // The panel receives text already formatted for display, not a TmBetrag.
        panel.setGrossValue(sum.getTmbetragToGui(app));
        setVisible(false);
    }
}
