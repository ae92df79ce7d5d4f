/*
 * Callback that ignores the result it receives and calls the owning panel's onComplete method each
 * time.
 */
package dordeto.ui3;

import dordeto.fromTemplate.Callback;

final class ReloadHandler implements Callback
{
    private ContractPanel owner;

    ReloadHandler(ContractPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void accept(Object result)
    {
        this.owner.onComplete();
    }

}
