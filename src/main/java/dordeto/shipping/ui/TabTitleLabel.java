package dordeto.shipping.ui;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Reads its text live from the tab title, so renaming a tab needs no update here.
 */
final class TabTitleLabel extends JLabel {
    private JTabbedPane tabs;
    private TabHeaderPanel header;

    TabTitleLabel(TabHeaderPanel header, JTabbedPane tabs) {
        this.header = header;
        this.tabs = tabs;
    }

    @Override
    public final String getText() {
        // the look and feel already asks for the text while the label is
        // being constructed, before the tabbed pane is assigned
        if (tabs == null) {
            return null;
        }
        // Returns null when this header is not, or no longer, a tab component of the pane.
        int i = tabs.indexOfTabComponent(header);
        if (i != -1) {
            return tabs.getTitleAt(i);
        }
        return null;
    }
}
