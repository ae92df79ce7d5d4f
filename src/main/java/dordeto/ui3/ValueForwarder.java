package dordeto.ui3;

import dordeto.fromTemplate.Callback;

/**
 * Callback that hands each accepted value to its ContractPanel through selectContractType.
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
        ContractPanel.selectContractType(owner, value);
    }
}
