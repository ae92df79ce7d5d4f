/*
 * Modal dialog over the main frame for running the billings that are due. The constructor asks
 * InvoiceHtmlBuilder.createBillings for a preview list and shows it in a
 * VertragsabrechnungTableModel table, with its count in the label above. Create calls
 * createBillings again for real, so the billings created are computed afresh and not taken from
 * the preview list.
 */
package dordeto.ui3;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.util.ObjektStore;

/**
 * Shows the billings due today as a preview and, when confirmed, creates them with their invoices
 * and direct debits; the invoices of contracts set to send by mail are mailed afterwards.
 */
final class BillingDialog extends JDialog {
    private Controller app;
    private List preview;

    BillingDialog(Controller app) {
        super(app.getMainFrame(), true);
        this.app = app;
        setTitle(app.translateId(783));
        // A preview run stores and numbers nothing.
        preview = InvoiceHtmlBuilder.createBillings(app, false, null);
        VertragsabrechnungTableModel model = new VertragsabrechnungTableModel(app, preview);
        JTable table = new JTable(model);
        table.setRowHeight(20);
        model.adjustColumnWidths(table);
        ObjektStore.styleTable(app, table);

        JButton createButton = new JButton(app.translateId(784));
        // With an empty preview the create button stays disabled, so create runs only after a
        // non-empty preview.
        createButton.setEnabled(!preview.isEmpty());
        createButton.addActionListener(this::create);
        JButton cancelButton = new JButton(app.translateId(5));
        cancelButton.addActionListener(event -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(createButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel(app.translateId(773) + ": " + preview.size()), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(900, 400);
        setLocationRelativeTo(app.getMainFrame());
        ObjektStore.addEscapeToClose(this);
    }

    private void create(ActionEvent event) {
        List mailList = new ArrayList();
        // The real run fills mailList with what is to be mailed. The count shown is the size of
        // this run's result, not of the preview.
        List created = InvoiceHtmlBuilder.createBillings(app, true, mailList);
        // The dialog is hidden before the billing tab and the result message are shown.
        setVisible(false);
        app.getMainFrame().getDocumentTab().showBillingTab();
        app.showMessage(app.translateId(773) + ": " + created.size());
        // InvoiceSender is called only when the run has put at least one entry into mailList.
        if (!mailList.isEmpty()) {
            InvoiceSender.sendInvoices(app, mailList);
        }
    }
}
