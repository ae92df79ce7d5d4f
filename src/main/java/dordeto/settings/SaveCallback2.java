/*
 * Callback bound to the subject and name fields. Each call ignores its argument and runs
 * getStatus, which only saves in edit mode.
 */
package dordeto.settings;

import dordeto.fromTemplate.Callback;

final class SaveCallback2 implements Callback {
    private MailTemplatePanel owner;
    SaveCallback2(MailTemplatePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void accept(Object objekt) {
        owner.getStatus();
    }
}
