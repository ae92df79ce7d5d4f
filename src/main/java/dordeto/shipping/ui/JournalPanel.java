/*
 * Shows the mailings of the MvListe store in an eleven-column table that stays empty until reload
 * fills it. reload clears all rows and adds one per stored entry, in order. The buttons get a
 * FirstEventForwarder and a SecondEventForwarder built with this panel. onNewPressed and
 * onOpenPressed hand the work to the owning VersandPanel; openVersand receives the chosen DTO and
 * the mode "edit".
 */
package dordeto.shipping.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.mv.MvVersandDto;

/**
 * Journal of the mailings: one row per stored MvVersandDto, with a button for a new mailing and
 * one that opens the selected mailing in its own tab.
 */
public final class JournalPanel extends JPanel {

    private Controller app;
    private VersandPanel owner;
    private JTable table;
    private JButton newButton;
    private JButton openButton;

    public JournalPanel(Controller app, VersandPanel owner) {
        this.app = app;
        this.owner = owner;

        newButton = new JButton("Neuer Versand", new ImageIcon(getClass().getResource("/add 24-24.png")));
        newButton.addActionListener(new FirstEventForwarder(this));
        openButton = new JButton("Öffnen", new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        openButton.addActionListener(new SecondEventForwarder(this));

        // reload casts this model to DefaultTableModel, so NonEditableTableModel must remain a
        // subclass of it.
        table = new JTable(new NonEditableTableModel(this, new Object[0][], new String[] {
            "Id", "Bezeichnung", "Erstellt am", "Status", "Betreff", "Gestartet", "Beendet",
            "Dauer", "Geschwindigkeit", "E-Mails versendet", "Fehler" }));
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(newButton);
        buttons.add(openButton);
        setLayout(new BorderLayout());
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Fills the table again from the mailing store, in stored order.
     */
    public final void reload() {
        DefaultTableModel tm = (DefaultTableModel) table.getModel();
        // setRowCount(0) drops every row in one call before the refill.
        tm.setRowCount(0);
        for (MvVersandDto v : getEntries()) {
            // getStatus must return a non-null string here. "" shows as "nicht versendet" and any
            // other text as "versendet".
            tm.addRow(new Object[] { v.getId(), v.getBezeichnung(), v.getErstelltam(),
                v.getStatus().isEmpty() ? "nicht versendet" : "versendet", v.getMailBetreff(),
                v.getGestartet(), v.getBeendet(), v.getDauer(), v.getGeschwindigkeit(),
                v.getMailsOk(), v.getMailsFehler() });
        }
    }

    private List<MvVersandDto> getEntries() {
        return app.getDatabase().getMvListe().getEntries();
    }

    /** New mailing. */
    final void onNewPressed(ActionEvent event) {
        owner.newVersand();
    }

    /** Opens the selected mailing; without a selection nothing happens. */
    final void onOpenPressed(ActionEvent event) {
        int row = table.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected.
        if (row < 0) {
            return;
        }
        // convertRowIndexToModel maps the view row to the model row. The model row matches the
        // index in getEntries because reload adds rows in stored order; without a sorter, both
        // indices are equal.
        owner.openVersand(getEntries().get(table.convertRowIndexToModel(row)), "edit");
    }
}
