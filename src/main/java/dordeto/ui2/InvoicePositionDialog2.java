/*
 * Builds a four-row form in the constructor, fills it from the position and leaves showing the
 * dialog to the caller. Save is the only path that changes anything. It parses the price before
 * touching the position, then writes all four fields into that same object, hands the unit text to
 * the tax service, disposes the dialog and only then passes the position to the callback.
 */
package dordeto.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import dordeto.Controller;
import dordeto.dto.EinheitDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Modal dialog that edits a stored position (products / services): name, Kennung, unit and price.
 * Save writes the fields into the given position and hands it to the callback, which stores it;
 * cancel leaves the position untouched and calls nothing.
 */
public final class InvoicePositionDialog2 extends JDialog {

    private final Controller context;
    private final RechnungspositionDto position;
    private final Callback callback;

    private final JTextArea nameArea = new JTextArea(4, 30);
    private final JTextField identifierField = new JTextField(20);
    private final JComboBox<String> unitBox = new JComboBox<>();
    private final JTextField priceField = new JTextField(12);

    public InvoicePositionDialog2(Controller context, RechnungspositionDto position, Callback callback) {
        // Modal with the main frame as owner, so the caller's setVisible(true) blocks until the
        // dialog is disposed.
        super(context.getMainFrame(), true);
        this.context = context;
        this.position = position;
        this.callback = callback;

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(context.translateId(443));

        // Editable, so a unit that is not listed can be typed in. The leading empty entry lets a
        // position have no unit, and the stored units follow in the order the tax service returns
        // them.
        unitBox.setEditable(true);
        unitBox.addItem("");
        Iterator units = context.getDatabase().getMwstService().getUnits().iterator();
        while (units.hasNext()) {
            EinheitDto unit = (EinheitDto) units.next();
            unitBox.addItem(unit.getEinheit());
        }
        nameArea.setLineWrap(true);
        nameArea.setWrapStyleWord(true);

        JPanel form = new JPanel(new GridBagLayout());
        addRow(form, 0, context.translateId(320), new JScrollPane(nameArea));
        addRow(form, 1, context.translateId(338), identifierField);
        addRow(form, 2, context.translateId(278), unitBox);
        JPanel pricePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pricePanel.add(priceField);
        pricePanel.add(new JLabel(" " + context.getSettings().getWaehrungZeichen()));
        addRow(form, 3, context.translateId(337), pricePanel);

        JButton saveButton = new JButton(context.translateId(4));
        saveButton.addActionListener(e -> save());
        JButton cancelButton = new JButton(context.translateId(5));
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        // The fields are filled after the layout is built; the unit goes through
        // Helpers.selectOrAddItem so the position's unit is shown in the editable box.
        nameArea.setText(position.getName());
        identifierField.setText(position.getKennung());
        Helpers.selectOrAddItem(position.getEinheit(), unitBox);
        priceField.setText(position.getPreis().getTmbetragToGui(context));

        // pack must come before centering, because centering uses the packed size.
        pack();
        ObjektStore.centerDialog(this);
        ObjektStore.addEscapeToClose(this);
    }

    /**
     * Adds one labelled row: the label gets a colon and sits top-right in the first column, and
     * the field goes into column 1, where weightx 1 and horizontal fill let it take all extra
     * width.
     */
    private static void addRow(JPanel form, int row, String label, java.awt.Component field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(4, 6, 4, 6);
        c.anchor = GridBagConstraints.NORTHEAST;
        form.add(new JLabel(label + ":"), c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        form.add(field, c);
    }

    /**
     * An unparsable price shows an error and keeps the dialog open with the position unchanged.
     */
    final void save() {
        TmBetrag price;
        try {
            // The price is parsed first so that a failing parse returns before any field of the
            // position has been written.
            price = TmBetrag.getGuiToTmbetrag(context, priceField.getText());
        } catch (Exception ex) {
            context.showErrorMessage(context.translateId(444));
            return;
        }
        // Name and Kennung are stored trimmed; the unit and price are taken as the helpers return
        // them.
        position.setName(nameArea.getText().trim());
        position.setKennung(identifierField.getText().trim());
        position.setEinheit(Helpers.getComboText(unitBox));
        position.setPreis(price);
        // The same combo text that was stored on the position is passed to ensureUnit of the tax
        // service.
        context.getDatabase().getMwstService().ensureUnit(Helpers.getComboText(unitBox));
        // The dialog is disposed before the callback runs, so whatever the callback does happens
        // after the dialog has closed.
        dispose();
        callback.accept(position);
    }
}
