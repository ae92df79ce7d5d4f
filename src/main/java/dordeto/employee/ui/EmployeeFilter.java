/*
 * Holds the two search terms that the rows model reads when it rebuilds its list; an empty string,
 * the initial value, means that criterion is not applied. The Controller argument is accepted but
 * not used.
 */
package dordeto.employee.ui;

import dordeto.Controller;

public final class EmployeeFilter
{
    private String nameFilter = "";
    private String numberFilter = "";

    public EmployeeFilter(Controller context)
    {
    }

    public final String getNameFilter()
    {
      return this.nameFilter;
    }

    public final void setNameFilter(String nameFilter)
    {
      this.nameFilter = nameFilter;
    }

    public final String getNumberFilter()
    {
      return this.numberFilter;
    }

    public final void setNumberFilter(String numberFilter)
    {
      this.numberFilter = numberFilter;
    }
}
