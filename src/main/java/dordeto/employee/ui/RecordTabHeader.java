package dordeto.employee.ui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

/**
 * Tab header of an employee editor: the tab's title and a close button that asks to save the
 * editor's unsaved changes first.
 */
final class RecordTabHeader extends JPanel {

    /** Paints the close button's border only while the pointer is over it. */
    static final MouseListener hoverListener = new MouseAdapter() {
        @Override
        public void mouseEntered(MouseEvent e) {
            // One listener serves every close button; it keeps no state and acts on whichever
            // component sent the event.
            Component component = e.getComponent();
            if (component instanceof AbstractButton) {
                ((AbstractButton) component).setBorderPainted(true);
            }
        }

        @Override
        public void mouseExited(MouseEvent e) {
            Component component = e.getComponent();
            if (component instanceof AbstractButton) {
                ((AbstractButton) component).setBorderPainted(false);
            }
        }
    };

    Controller context;
    final JTabbedPane tabbedPane;
    AccountEditorPanel content;

    RecordTabHeader(Controller context, JTabbedPane tabbedPane, AccountEditorPanel content) {
        // Zero gaps keep the label and the button tight together; the space between them comes
        // from the label's right border.
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.context = context;
        this.tabbedPane = tabbedPane;
        this.content = content;
        // Not opaque, so the tab's own background and selection colour show through.
        setOpaque(false);

        // The label reads the title of the tab it heads, so renaming the tab needs no update here.
        JLabel label = new JLabel() {
            @Override
            public String getText() {
                // Until the header is installed as a tab component, or without a tabbed pane, the
                // text is null and the label shows nothing.
                int index = tabbedPane == null ? -1 : tabbedPane.indexOfTabComponent(RecordTabHeader.this);
                return index != -1 ? tabbedPane.getTitleAt(index) : null;
            }
        };
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        add(label);
        add(new TabCloseButton2(this));
        // The top padding of 2 pixels lines the header up inside the tab.
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    }
}
