package dordeto.ui3;

import javax.swing.JPanel;

import dordeto.Controller;

/**
 * History tab of the contract dialog. The dialog builds it and then removes its tab, so it holds
 * nothing of its own.
 */
final class HistoryPanel extends JPanel {

    /**
     * Both arguments are ignored; the panel stays empty.
     */
    HistoryPanel(Controller context, VertragDialog dialog) {
    }
}
