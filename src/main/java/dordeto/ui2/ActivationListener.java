package dordeto.ui2;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Label of an invoice tab header; it always shows the tab's current title, so a renamed tab needs
 * no update here.
 */
final class ActivationListener extends JLabel {

    private final TabHeader header;
    private final JTabbedPane tabs;

    ActivationListener(TabHeader header, JTabbedPane tabs) {
        this.header = header;
        this.tabs = tabs;
    }

    @Override
    public final String getText() {
        // Called by the JLabel constructor before the fields are set.
        if (tabs == null) {
            return null;
        }
        // The index is looked up on each call, so the label follows a moved tab. -1 means the
        // header is not installed, and then the label has no text.
        int index = tabs.indexOfTabComponent(header);
        return index != -1 ? tabs.getTitleAt(index) : null;
    }
}
