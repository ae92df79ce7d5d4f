package dordeto.ui3;

import dordeto.fromTemplate.Callback;

/**
 * Callback that hands each accepted value to its ContractPanel through access$1300.
 */
final class ValueForwarder implements Callback
{
    private ContractPanel owner;

    ValueForwarder(ContractPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value)
    {
        ContractPanel.access$1300(owner, value);
    }
}
