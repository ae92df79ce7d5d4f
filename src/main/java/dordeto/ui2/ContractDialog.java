package dordeto.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import dordeto.Controller;
import dordeto.fromTemplate.Callback;
import dordeto.settings.SortingSettingsPanel;
import dordeto.util.ObjektStore;

/**
 * Modal dialog with the sort settings of the lists. The mode names the list it was opened from, in
 * the order of the sort settings page: 1 invoices, 2 products, 3 expenses, 4 documents, 5
 * customers, 6 contracts, 7 VAT returns. The settings page stores every change itself; the
 * callback, if any, is told when the dialog is closed so the list can reload in the new order.
 */
public final class ContractDialog extends JDialog {

    /**
     * Only read as the value handed to the callback.
     */
    private final int mode;
    private final Callback callback;

    public ContractDialog(Controller controller, int mode, Callback callback) {
        // Modal with the main frame as owner, so setVisible(true) blocks until the dialog closes.
        super(controller.getMainFrame(), true);
        this.mode = mode;
        this.callback = callback;

        // The window frame and the Close button both dispose the dialog.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(controller.translateId(231));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new SortingSettingsPanel(controller), BorderLayout.CENTER);

        JButton closeButton = new JButton(controller.translateId(26));
        closeButton.addActionListener(e -> dispose());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(closeButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // pack comes before centring so the real dialog size is used.
        pack();
        ObjektStore.centerDialog(this);
        ObjektStore.addEscapeToClose(this);
    }

    /**
     * The dialog is modal, so showing it returns once it is closed, by button, Escape or window;
     * the callback is told then.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Hiding passes false and reports nothing, so each showing reports exactly once, boxed
        // because the callback takes an Object.
        if (visible && callback != null) {
            callback.accept(Integer.valueOf(mode));
        }
    }
}
