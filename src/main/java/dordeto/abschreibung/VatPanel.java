/*
 * Lists the stored VAT advance returns and shows a summary of the one selected return beside the
 * table. The constructor replaces a placeholder model with ExpenseTableModel, attaches header,
 * selection and mouse listeners, and calls refresh. refresh reloads the rows, reapplies column
 * widths and alignment, clears the summary and updates the buttons. Creating, editing and pasting
 * go through VatAdvanceReturnDialog, which writes to the KontrollService list itself, while
 * deleting removes the return here and saves. Copy and paste share the copied field, which holds a
 * reference to the chosen return until the next copy.
 */
package dordeto.abschreibung;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import dordeto.Controller;
import dordeto.ModuleDialog;
import dordeto.dto.StvaDto;
import dordeto.util.ObjektStore;

/**
 * Tab of the VAT advance returns: the stored monthly and quarterly returns, newest first, with
 * buttons to add, open, copy, paste and delete; the figures of the selected return are shown
 * beside the list.
 */
public final class VatPanel extends JPanel
{
    Controller context;
    ExpenseTableModel tableModel;
    JTable table;
    /** Return remembered by the copy button for the paste button. */
    private StvaDto copied;
    private JButton newButton;
    private JButton editButton;
    private JButton copyButton;
    private JButton pasteButton;
    private JButton deleteButton;
    private JButton settingsButton;
    private JButton refreshButton;
    private JScrollPane tableScroll;
    private JPanel detailPanel;

    public VatPanel(Controller context)
    {
        this.context = context;
        table = new JTable();
        tableScroll = new JScrollPane();
        detailPanel = new JPanel();
        newButton = new JButton();
        editButton = new JButton();
        copyButton = new JButton();
        pasteButton = new JButton();
        deleteButton = new JButton();
        settingsButton = new JButton();
        refreshButton = new JButton();

        // Placeholder model until the return list is set below.
        table.setModel(new VatTableModel(this, new Object[][] {}, new String[] { "Zeitraum", "Erstellt am", "An FA \u00fcbermittelt", "An FA zu zahlen", "Von FA zu erstatten" }));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new TableMousePressListener(this));
        tableScroll.setViewportView(table);

        newButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        newButton.setText("Hinzuf\u00fcgen");
        newButton.setToolTipText("Neue Umsatzsteuer-Voranmeldung");
        newButton.addActionListener(new PanelNewActionListener(this));
        editButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png")));
        editButton.setToolTipText("Anzeigen");
        editButton.addActionListener(new PanelEditActionListener(this));
        copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
        copyButton.setToolTipText("Kopieren");
        copyButton.addActionListener(new PanelCopyActionListener(this));
        pasteButton.setText("Einf\u00fcgen");
        pasteButton.setToolTipText("Kopierte Voranmeldung einf\u00fcgen");
        pasteButton.addActionListener(new PanelPasteActionListener(this));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText("L\u00f6schen");
        deleteButton.addActionListener(new PanelDeleteActionListener(this));
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.setToolTipText("Aktualisieren");
        refreshButton.addActionListener(new PanelActionListener(this));
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png")));
        settingsButton.setToolTipText("Tabelleneinstellungen");

        // The settings button opens a menu with the sort dialog.
        JPopupMenu popupMenu = new JPopupMenu();
        // The sort item's label is translation text 231. The popup is opened by a mouse listener
        // on the settings button, not by an action listener.
        JMenuItem sortItem = new JMenuItem(new VatHelpAction(this, context.translateId(231)));
        sortItem.setIcon(new ImageIcon(getClass().getResource("/sort24.png")));
        popupMenu.add(sortItem);
        settingsButton.addMouseListener(new PopupMouseAdapter(this, popupMenu));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(newButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pasteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 560, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(newButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pasteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(detailPanel, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                .addContainerGap()));

        ObjektStore.styleTable(context, table);
        tableModel = new ExpenseTableModel(context);
        table.setModel(tableModel);
        table.getTableHeader().addMouseListener(new VatColumnSortMouseAdapter(this));
        table.getSelectionModel().addListSelectionListener(new VatSelectionListener(this));
        table.getSelectionModel().addListSelectionListener(new ListSelectionRefreshListener(this));
        refresh();
    }

    /** Reloads the list and clears the figures shown beside it. */
    public final void refresh()
    {
        tableModel.reloadRows();
        // The structure event makes the table rebuild its columns and clear the selection. Widths,
        // alignment, summary and buttons are therefore all set again below.
        tableModel.fireTableStructureChanged();
        for (int i = 0; i < tableModel.getColumnCount(); i++)
        {
            // Column 0 is 130 pixels wide and every other column 105.
            table.getColumnModel().getColumn(i).setPreferredWidth(i == 0 ? 130 : 105);
        }
        ObjektStore.rightAlignColumn(table, 3);
        ObjektStore.rightAlignColumn(table, 4);
        showDetail(null);
        // This must run after the reload: with no row left selected, the edit, copy and delete
        // buttons end up disabled.
        updateButtonStates();
    }

    final void doRefreshTax(ActionEvent event)
    {
        refresh();
    }

    /** The buttons that work on a return need exactly one selected row. */
    final void updateButtonStates()
    {
        // Paste depends only on a remembered copy, so it stays enabled across selection changes
        // and reloads.
        boolean one = table.getSelectedRowCount() == 1;
        editButton.setEnabled(one);
        copyButton.setEnabled(one);
        deleteButton.setEnabled(one);
        pasteButton.setEnabled(copied != null);
    }

    final void onSelectionChanged()
    {
        // Builds the summary for the single selected return, or clears it when no row or several
        // rows are selected.
        showDetail(selectedReturn());
    }

    private StvaDto selectedReturn()
    {
        int[] rows = table.getSelectedRows();
        // The selected view row is passed unchanged to the model as its row index.
        return rows.length == 1 ? tableModel.getRowDto(rows[0]) : null;
    }

    private void showDetail(StvaDto stva)
    {
        // Removing before adding keeps at most one summary. Revalidate and repaint make the change
        // visible on a panel that is already shown.
        detailPanel.setLayout(new BorderLayout());
        detailPanel.removeAll();
        if (stva != null)
        {
            detailPanel.add(new StvaSummaryPanel(context, stva));
        }
        detailPanel.revalidate();
        detailPanel.repaint();
    }

    /** Only the creation date (column 1) is a sort key; clicking it again reverses the order. */
    final void sortByColumn(int column)
    {
        if (column != 1)
        {
            return;
        }
        // Key 0 is the key set for column 1. While another key is active, the first click selects
        // key 0 and keeps the direction; each further click flips the reverse flag. For example,
        // with key 2 active, one click sets 0 and the next reverses the order.
        if (context.getSettings().getSortierung7() == 0)
        {
            context.getSettings().setSortierung7r(!context.getSettings().isSortierung7r());
        }
        else
        {
            context.getSettings().setSortierung7(0);
        }
        // The setting is saved at once, and refresh reloads the list after it changed.
        context.saveSettings();
        context.getDatabase().getKontrollService().save();
        refresh();
    }

    /** The advance return is part of the module md_usta; without it the module list opens. */
    private boolean moduleActive()
    {
        // The check runs before every new or pasted return. Agreeing to install only opens the
        // module list, and false is returned in both cases, so the caller opens nothing until the
        // user tries again.
        if (context.getDatabase().getZahlungsPlan().isActive("md_usta"))
        {
            return true;
        }
        if (JOptionPane.showConfirmDialog(null, "Kostenpflichtiges Modul \"Umsatzsteuervoranmeldung\" ist nicht aktiv.\nWollen Sie das Modul installieren?",
                context.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            ModuleDialog.openModuleList(context);
        }
        return false;
    }

    final void doNew(ActionEvent event)
    {
        if (moduleActive())
        {
            // A null return makes the dialog start a new one, preset to the previous month.
            new VatAdvanceReturnDialog(context, null, new PanelSavedListener(this)).setVisible(true);
        }
    }

    final void doEdit(ActionEvent event)
    {
        StvaDto stva = selectedReturn();
        if (stva == null)
        {
            // Without exactly one selected row only an error message appears.
            JOptionPane.showMessageDialog(this, "Bitte eine Zeile ausw\u00e4hlen.", context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The selected return is in the list, so the dialog opens with its period locked.
        new VatAdvanceReturnDialog(context, stva, new ExpensePanelCallback(this)).setVisible(true);
    }

    final void doCopy(ActionEvent event)
    {
        // Keeps a reference to the selected return, not a copy. With no single selection it
        // becomes null and paste is disabled again.
        copied = selectedReturn();
        updateButtonStates();
    }

    /** Opens a new return for the period of the copied one; it is stored only when saved. */
    final void doPaste(ActionEvent event)
    {
        if (copied == null || !moduleActive())
        {
            return;
        }
        // Only the period fields go into a fresh return that is not in the store, so the dialog
        // leaves the period editable. While the copied return is still stored, saving with the
        // same period is refused as a duplicate, so another period must be chosen first.
        StvaDto stva = new StvaDto();
        stva.setType(copied.getType());
        stva.setJahr(copied.getJahr());
        stva.setMonat(copied.getMonat());
        stva.setQuartal(copied.getQuartal());
        new VatAdvanceReturnDialog(context, stva, new PanelSavedListener(this)).setVisible(true);
    }

    final void doDelete(ActionEvent event)
    {
        StvaDto stva = selectedReturn();
        if (stva == null)
        {
            // With no single selection, delete does nothing and shows no message.
            return;
        }
        if (JOptionPane.showConfirmDialog(null, "Soll die Umsatzsteuer-Voranmeldung \"" + stva.ermittleZeitraumAsString() + "\" wirklich gel\u00f6scht werden?",
                context.translateId(60), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        {
            return;
        }
        // The return leaves the list and the service is saved immediately; refresh then drops the
        // row and clears the summary.
        context.getDatabase().getKontrollService().getStvaList().remove(stva);
        context.getDatabase().getKontrollService().save();
        refresh();
    }

    /** A double click opens the return. */
    final void doTableMousePress(MouseEvent event)
    {
        if (event.getClickCount() == 2)
        {
            // A double click is treated like the edit button; doEdit never reads the null event.
            doEdit(null);
        }
    }
}
