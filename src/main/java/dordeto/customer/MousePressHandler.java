/*
 * Sends mouse presses on the attachment panel to the static AttachmentPanel.openFileOnDoubleClick,
 * passing along the panel and the event.
 */
package dordeto.customer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressHandler extends MouseAdapter
{

    MousePressHandler(AttachmentPanel AttachmentPanel)
    {
        editor = AttachmentPanel;
    }

    @Override
    public final void mousePressed(MouseEvent mouseevent)
    {
        
        AttachmentPanel.openFileOnDoubleClick(editor, mouseevent);
    }

    private AttachmentPanel editor;
}
