package dordeto.ui3;

import javax.swing.JPanel;

import dordeto.Controller;

/**
 * Print view tab of the contract dialog. The dialog builds it and then removes its tab, so it holds
 * nothing of its own.
 */
final class PrintPanel extends JPanel {

    /**
     * Both arguments are ignored; the panel stays empty.
     */
    PrintPanel(Controller context, VertragDialog dialog) {
    }
}
