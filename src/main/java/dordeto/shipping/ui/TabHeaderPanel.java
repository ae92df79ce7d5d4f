/*
 * Builds the custom header shown in a JTabbedPane tab: a transparent left-flowing row with a title
 * label and a close button. Both children reach back through this panel's package fields: the
 * label takes its text from the pane's title for this header, and the button asks the EditTracker
 * whether to offer saving before removing the tab. A null pane is rejected up front, since both
 * children depend on it.
 */
package dordeto.shipping.ui;

import java.awt.FlowLayout;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

/**
 * Tab component
 */
public final class TabHeaderPanel extends JPanel {
    Controller app;
    final JTabbedPane tabbedPane;
    EditTracker listener;
    /**
     * Static and added to every close button, which works because the listener keeps no state.
     */
    static final MouseListener hoverListener = new ButtonHoverListener();

    public TabHeaderPanel(Controller app, final JTabbedPane tabbedPane,
            EditTracker listener) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        if (tabbedPane == null) {
            throw new NullPointerException("TabbedPane is null");
        }
        this.app = app;
        this.tabbedPane = tabbedPane;
        this.listener = listener;
        setOpaque(false);

        // create the title label for this tab with an empty 5px gap
        // on the right
        JLabel label = new TabTitleLabel(this, tabbedPane);
        add(label);
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

        // add the close button
        JButton button = new TabCloseButton(this);
        add(button);

        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    }
}
