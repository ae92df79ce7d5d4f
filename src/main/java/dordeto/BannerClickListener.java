package dordeto;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Opens the link of the banner, kept as the label's tool tip, in the browser when it is clicked.
 */
final class BannerClickListener extends MouseAdapter
{
    private JLabel label;
    private Controller controller;

    BannerClickListener(JLabel bannerLabel, Controller appContext)
    {
        label = bannerLabel;
        controller = appContext;
    }

    @Override
    public final void mouseClicked(MouseEvent event)
    {
        // The link is read from the tool tip on each click, so changing the banner's tool tip text
        // also changes where a click leads.
        Controller.openUrlInBrowser(controller, label.getToolTipText());
    }
}
