/*
 * Turns a component into a drop target for file lists and passes each accepted drop to one
 * FileDropCallback. Drops of any other data are rejected. A failure while reading or handling the
 * files is logged, and the drag source is told that the drop failed.
 */
package dordeto.util;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import dordeto.InvoiceHtmlBuilder;

/**
 * Makes a component a drop target for files: files dragged onto it, e.g. from the file manager,
 * are handed to the callback in drop order.
 */
public final class FormBinder extends DropTargetAdapter
{
    private FileDropCallback callback;

    public FormBinder(Component component, FileDropCallback callback)
    {
        this.callback = callback;
        // The DropTarget registers itself on the component, so the binder keeps no reference to
        // it; true makes it active at once.
        new DropTarget(component, DnDConstants.ACTION_COPY, this, true);
    }

    @Override
    public final void drop(DropTargetDropEvent event)
    {
        if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
        {
            event.rejectDrop();
            return;
        }
        // The drop must be accepted before getTransferData may be read.
        event.acceptDrop(DnDConstants.ACTION_COPY);
        try
        {
            List files = (List) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            callback.filesDropped((File[]) files.toArray(new File[0]));
            event.dropComplete(true);
        }
        catch (Exception ex)
        {
            InvoiceHtmlBuilder.logMessage("FormBinder drop: " + ex);
            event.dropComplete(false);
        }
    }
}
