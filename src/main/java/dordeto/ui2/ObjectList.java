/*
 * Check state lives in the CheckListItem objects of the model, not in the JList selection model. A
 * mouse press flips the item's own flag and repaints only its cell, one renderer paints every
 * entry from that item state, setEnabled copies the list's flag into every item, and
 * getSelectedNames reads the flags back.
 */
package dordeto.ui2;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * List of CheckListItems shown as check boxes; a click switches the check mark of an enabled entry.
 * Enabling or disabling the list does the same to all its entries.
 */
public final class ObjectList extends JList {

    public ObjectList() {
        setCellRenderer(new CheckBoxRenderer());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // locationToIndex gives -1 only for an empty list; a press below the last entry
                // maps to the nearest cell, so it toggles the last item.
                int index = locationToIndex(event.getPoint());
                if (!isEnabled() || index < 0) {
                    return;
                }
                // The model must hold only CheckListItems; any other element makes this cast
                // throw.
                CheckListItem item = (CheckListItem) getModel().getElementAt(index);
                if (item.isEnabled()) {
                    item.setSelected(!item.isSelected());
                    repaint(getCellBounds(index, index));
                }
            }
        });
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ListModel model = getModel();
        for (int i = 0; i < model.getSize(); i++) {
            ((CheckListItem) model.getElementAt(i)).setEnabled(enabled);
        }
        repaint();
    }

    /** Names of the checked entries, in list order. */
    public final List<String> getSelectedNames() {
        List<String> names = new ArrayList<String>();
        ListModel model = getModel();
        for (int i = 0; i < model.getSize(); i++) {
            CheckListItem item = (CheckListItem) model.getElementAt(i);
            if (item.isSelected()) {
                names.add(item.getName());
            }
        }
        return names;
    }

    /**
     * One JCheckBox paints every cell, so each property is reset on every call or values would
     * carry over from the previous cell; the JList isSelected argument is not used.
     */
    private static final class CheckBoxRenderer extends JCheckBox implements ListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            CheckListItem item = (CheckListItem) value;
            setText(item.getName());
            setSelected(item.isSelected());
            // An entry looks disabled when either the list or the item is disabled.
            setEnabled(list.isEnabled() && item.isEnabled());
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            setFont(list.getFont());
            return this;
        }
    }
}
