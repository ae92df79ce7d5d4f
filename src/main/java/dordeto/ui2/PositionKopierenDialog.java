/*
 * Modal copy dialog for a single RechnungspositionDto: on OK the spinner value decides how many
 * times the callback's onPosition receives that position. Cancel or closing the window ends it
 * with no call.
 */
package dordeto.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

import dordeto.Controller;
import dordeto.dto.RechnungspositionDto;
import dordeto.util.ObjektStore;

/**
 * Modal dialog that copies one position of an invoice or document: the chosen number of copies is
 * handed to the callback through onPosition, which adds each as a position of its own.
 */
public final class PositionKopierenDialog extends JDialog {

    private final RechnungspositionDto position;
    private final PositionCallback callback;
    /**
     * Starts at 1 and allows 1 to 999 in steps of 1, so copy always makes at least one call.
     */
    private final JSpinner countSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));

    public PositionKopierenDialog(Controller context, RechnungspositionDto position, PositionCallback callback) {
        super(context.getMainFrame(), true);
        this.position = position;
        this.callback = callback;

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(context.translateId(216));

        JPanel form = new JPanel(new FlowLayout(FlowLayout.LEFT));
        form.add(new JLabel(position.getName()));
        form.add(new JLabel(context.translateId(419) + ":"));
        form.add(countSpinner);

        JButton okButton = new JButton(context.translateId(421));
        okButton.addActionListener(e -> copy());
        JButton cancelButton = new JButton(context.translateId(5));
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        ObjektStore.centerDialog(this);
        ObjektStore.addEscapeToClose(this);
    }

    /**
     * Reads the count, closes the dialog, then calls onPosition count times with the same position
     * object, e.g. 3 gives three calls; any per-call duplication is up to the callback.
     */
    final void copy() {
        int count = ((Number) countSpinner.getValue()).intValue();
        // Disposing before the loop closes the modal dialog before any callback work runs.
        dispose();
        for (int i = 0; i < count; i++) {
            callback.onPosition(position);
        }
    }
}
