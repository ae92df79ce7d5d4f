package dordeto;

import dordeto.fromTemplate.Callback;

/**
 * Callback of the product import: rebuilds the settings pages and shows page 330 again.
 */
final class StartupCallback implements Callback
{
    private MainFrame frame;

    StartupCallback(MainFrame mainFrame)
    {
        frame = mainFrame;
    }

    @Override
    public final void accept(Object object)
    {
        frame.contractTab.resetPages();
        frame.contractTab.showPage(330);
    }
}
