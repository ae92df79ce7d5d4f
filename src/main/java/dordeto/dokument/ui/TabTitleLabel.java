package dordeto.dokument.ui;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Label that always shows the tab's current title, so renaming the tab needs no update here; gives
 * null once the tab is removed.
 */
final class TabTitleLabel extends JLabel {

    private JTabbedPane tabs;
    private TabComponent tab;

    TabTitleLabel(TabComponent tab, JTabbedPane tabs) {
        this.tab = tab;
        this.tabs = tabs;
    }

    @Override
    public final String getText() {
        // JLabel's constructor already asks for the text, before the tabbed pane is assigned
        if (tabs == null) {
            return null;
        }
        int index = tabs.indexOfTabComponent(tab);
        if (index != -1) {
            return tabs.getTitleAt(index);
        }
        return null;
    }

}
