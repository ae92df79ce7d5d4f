/*
 * Takes files dropped onto the customer panel and attaches each one, in array order, to the
 * panel's selected customer.
 */
package dordeto.customer;

import java.io.File;

import dordeto.Controller;
import dordeto.util.FileDropCallback;

final class FileDropHandler
    implements FileDropCallback
{

    FileDropHandler(CustomerPanel customerpanel, Controller controller)
    {
        owner = customerpanel;
        app = controller;
    }

    @Override
    public final void filesDropped(File files[])
    {
        
        // With no customer selected there is nothing to attach to, so an error message is shown
        // and no file is processed.
        if(owner.selectedCustomer == null)
        {
            app.showErrorMessage(app.translateId(786));
            return;
        }
        for(int i = 0; i < files.length; i++)
        {
            File file = files[i];
            owner.attachFile(file);
        }

    }

    private Controller app;
    private CustomerPanel owner;
}
