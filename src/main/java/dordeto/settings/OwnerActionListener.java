/*
 * Forwards each action event it receives to the owner dialog's saveButtonActionPerformed, so any
 * component it is registered on behaves like that dialog's save button.
 */
package dordeto.settings;

final class OwnerActionListener implements java.awt.event.ActionListener {

    private InvoiceDescriptionDialog owner;

    OwnerActionListener(InvoiceDescriptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        owner.saveButtonActionPerformed(evt);
    }

}
