/*
 * Holds the search text, the generated-status mode and the searched field, which
 * DirectDebitTableModel reads on each match check; no range checks are done.
 */
package dordeto.ui3;

public final class FilterState
{
    /**
     * Must not be set to null, since the table model calls isEmpty on it.
     */
    private String filterText = "";
    private int filterMode = 0; // 0=alle, 1=nur generierte, 2=nur nicht
                                // generierte
    private int sortMode = 0; // field the filter text is matched against (0=all)

    public final String getFilterText()
    {
        return this.filterText;
    }

    public final void setFilterText(String value)
    {
        this.filterText = value;
    }

    public final int getFilterMode()
    {
        return this.filterMode;
    }

    public final void setFilterMode(int value)
    {
        this.filterMode = value;
    }

    public final int getSortMode()
    {
        return this.sortMode;
    }

    public final void setSortMode(int value)
    {
        this.sortMode = value;
    }

}
