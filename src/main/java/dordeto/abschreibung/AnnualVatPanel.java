/*
 * Lists the stored annual VAT returns in a table and shows a summary panel for the one selected
 * return beside it. The constructor wires the buttons, the row mouse listener and a selection
 * listener, installs StvaTableModel and then calls refresh. Changes to the store end in refresh:
 * deletion happens here, and creation or editing happens in JahreserklaerungDialog, which reports
 * back through accept. Deleting removes the return from the same KontrollService list that
 * VatPanel uses and saves that service at once. Adding is refused while the module md_usta is
 * inactive.
 */
package dordeto.abschreibung;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import dordeto.Controller;
import dordeto.ModuleDialog;
import dordeto.dto.StvaDto;
import dordeto.fromTemplate.Callback;
import dordeto.util.ObjektStore;

/**
 * Tab of the annual VAT returns: the stored returns of whole years, newest first, with buttons to
 * add, refresh, open and delete one; the figures of the selected return are shown beside the list.
 */
public final class AnnualVatPanel extends JPanel implements Callback
{
    private Controller context;
    private StvaTableModel tableModel;
    private JTable table = new JTable();
    private JButton addButton = new JButton();
    private JButton refreshButton = new JButton();
    private JButton showButton = new JButton();
    private JButton deleteButton = new JButton();
    private JPanel detailPanel = new JPanel();

    public AnnualVatPanel(Controller context)
    {
        this.context = context;
        JScrollPane tableScroll = new JScrollPane(table);
        table.setRowHeight(20);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Single selection fits selectedReturn, which yields a return only when exactly one row is
        // selected.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new PanelMouseListener(this));

        // Icons are loaded from the classpath root. getResource gives null for a missing file and
        // the ImageIcon constructor then throws, so the panel cannot be built without these
        // images.
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setToolTipText("Neue Umsatzsteuerjahreserkl\u00e4rung");
        addButton.addActionListener(new PanelActionRelay1(this));
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.setToolTipText("Aktualisieren");
        refreshButton.addActionListener(new PanelActionRelay2(this));
        showButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png")));
        showButton.setToolTipText("Anzeigen");
        showButton.addActionListener(new PanelActionRelay3(this));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText("L\u00f6schen");
        deleteButton.addActionListener(new PanelActionRelay4(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(addButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(showButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 480, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(detailPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addContainerGap());
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(showButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(detailPanel, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                .addContainerGap()));

        ObjektStore.styleTable(context, table);
        tableModel = new StvaTableModel(context);
        table.setModel(tableModel);
        // Every selection change rebuilds the detail panel from the current selection. This
        // includes the clearing that a structure change in refresh causes.
        table.getSelectionModel().addListSelectionListener(e -> showDetail(selectedReturn()));
        // refresh needs both tableModel and the table's column model, so it can only run after the
        // model is set.
        refresh();
    }

    private void refresh()
    {
        // The structure event after the reload makes the table rebuild its columns. That drops
        // preferred widths and per-column renderers, so both are set again below.
        tableModel.reloadRows();
        tableModel.fireTableStructureChanged();
        for (int i = 0; i < tableModel.getColumnCount(); i++)
        {
            // Column 0 gets 130 pixels and every other column 110. With auto-resize off these
            // widths are kept, and the scroll pane scrolls sideways when they exceed its 480
            // pixels.
            table.getColumnModel().getColumn(i).setPreferredWidth(i == 0 ? 130 : 110);
        }
        ObjektStore.rightAlignColumn(table, 2);
        ObjektStore.rightAlignColumn(table, 3);
        // The reload leaves no row selected, so the summary is cleared and the show and delete
        // buttons are disabled.
        showDetail(null);
    }

    private StvaDto selectedReturn()
    {
        // Gives the return of the single selected row, or null when no row or several rows are
        // selected. The view row index is passed unchanged to the model.
        int[] rows = table.getSelectedRows();
        return rows.length == 1 ? tableModel.getRow(rows[0]) : null;
    }

    private void showDetail(StvaDto stva)
    {
        // The same call that fills the detail panel keeps the show and delete buttons in step with
        // the selection.
        showButton.setEnabled(stva != null);
        deleteButton.setEnabled(stva != null);
        detailPanel.setLayout(new BorderLayout());
        detailPanel.removeAll();
        if (stva != null)
        {
            detailPanel.add(new StvaSummaryPanel(context, stva));
        }
        // Revalidate and repaint are needed because the children changed after the panel was laid
        // out. Without them the old summary would stay on screen.
        detailPanel.revalidate();
        detailPanel.repaint();
    }

    /** The dialog calls back once a return was created. */
    @Override
    public final void accept(Object result)
    {
        // The result object is ignored. The whole list is reloaded, which also clears the
        // selection and the summary.
        refresh();
    }

    /** Add: the annual return is part of the module md_usta, like the advance return. */
    final void handleAction1(ActionEvent event)
    {
        // The check runs on every click. When the user agrees, only the module list opens, and the
        // method returns in both cases, so a new return needs another click after installing.
        if (!context.getDatabase().getZahlungsPlan().isActive("md_usta"))
        {
            if (JOptionPane.showConfirmDialog(null, "Kostenpflichtiges Modul \"Umsatzsteuervoranmeldung\" ist nicht aktiv.\nWollen Sie das Modul installieren?",
                    context.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {
                ModuleDialog.openModuleList(context);
            }
            return;
        }
        // A null return makes JahreserklaerungDialog start a new one. Passing this panel as the
        // callback brings the reload through accept.
        new JahreserklaerungDialog(context, null, this).setVisible(true);
    }

    /** Refresh. */
    final void handleAction2(ActionEvent event)
    {
        refresh();
    }

    /** Show the selected return. */
    final void handleAction3(ActionEvent event)
    {
        StvaDto stva = selectedReturn();
        if (stva == null)
        {
            JOptionPane.showMessageDialog(this, "Bitte eine Zeile ausw\u00e4hlen.", context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        new JahreserklaerungDialog(context, stva, this).setVisible(true);
    }

    /** Delete the selected return. */
    final void handleAction4(ActionEvent event)
    {
        StvaDto stva = selectedReturn();
        // The null check must come first because the confirmation text reads the return's period.
        // The method returns without a message when nothing is selected or when the answer is
        // anything but yes, including closing the dialog.
        if (stva == null || JOptionPane.showConfirmDialog(null, "Soll die Umsatzsteuerjahreserkl\u00e4rung \"" + stva.ermittleZeitraumAsString()
                + "\" wirklich gel\u00f6scht werden?", context.translateId(60), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        {
            return;
        }
        // The return leaves the list shared with the advance returns and the service is saved
        // immediately. refresh then drops the row and clears the summary.
        context.getDatabase().getKontrollService().getStvaList().remove(stva);
        context.getDatabase().getKontrollService().save();
        refresh();
    }

    /** A double click shows the return. */
    final void handleMousePressed(MouseEvent event)
    {
        if (event.getClickCount() == 2)
        {
            // A double click is handled like the show button. The null event does no harm because
            // the handler never reads it.
            handleAction3(null);
        }
    }
}
