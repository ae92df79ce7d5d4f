package dordeto;

import dordeto.fromTemplate.Callback;

/**
 * Callback that resets the contract tab and sets its view width to 330.
 */
final class StartupCallback implements Callback
{
    private MainFrame frame;

    StartupCallback(MainFrame mainFrame)
    {
        frame = mainFrame;
    }

    @Override
    public final void onCallback(Object object)
    {
        frame.contractTab.resetView();
        frame.contractTab.setViewWidth(330);
    }
}
