/*
 * Stores a chosen picture as a new entry for the panel's current category and then reloads the
 * panel's file list so the entry appears.
 */
package dordeto.employee.ui;

import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.BildDto;
import dordeto.dto.OptionItem;
import dordeto.fromTemplate.Callback;

final class AddPictureCallback implements Callback {
    private EmployeePanel panel;

    AddPictureCallback(EmployeePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object object) {
        if (object instanceof BildDto) {
            BildDto picture = (BildDto)object;
            // The entry combines the panel's category id, the picture's label and path, and
            // today's date string from InvoiceHtmlBuilder; non-BildDto objects never reach this
            // point.
            OptionItem item = new OptionItem(this.panel.categoryId,
                    picture.getBezeichnung(), picture.getPfad(),
                    InvoiceHtmlBuilder.getTodayString());
            this.panel.context.getDatabase().getCustomerInfo().insertInvoice(item);
            this.panel.loadFiles();
        }
    }
}
