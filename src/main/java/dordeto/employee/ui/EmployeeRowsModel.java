/*
 * Table model that keeps a filtered, name-sorted snapshot of the employee records in the
 * database's Abrechnung store. applyFilter rebuilds the snapshot from the store and the shared
 * EmployeeFilter. Changes to the store or filter only show after that call and a data-change
 * event, which the list panel's reload performs. Rows are read by position from the snapshot.
 */
package dordeto.employee.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import dordeto.Controller;
import dordeto.dto.AbrechnungDto;
import dordeto.util.ObjektStore;

public final class EmployeeRowsModel extends AbstractTableModel
{
    private ObjektStore dataSource;
    private EmployeeFilter filter;
    /**
     * Replaced as a whole by applyFilter, never edited in place; row indices refer to its sorted
     * order.
     */
    private List rows;

    public EmployeeRowsModel(Controller context) {
        this.dataSource = context.getDatabase().getAbrechnungStore();
        this.filter = new EmployeeFilter(context);
        this.applyFilter();
    }

    public final void applyFilter() {
        this.rows = new ArrayList();
        Iterator iterator = this.dataSource.getObjekte().iterator();

        while(iterator.hasNext()) {
            AbrechnungDto employee;
            // only records of type "101" are listed
            if((employee = (AbrechnungDto)iterator.next()).getType().equals("101")) {
                boolean matches = true;
                // Both filters are case-insensitive substring tests; the number filter checks only
                // the employee number.
                if(!this.filter.getNumberFilter().isEmpty() && !employee.getEmployeeNumber().toUpperCase().contains(this.filter.getNumberFilter().toUpperCase())) {
                    matches = false;
                }

                // The name term is matched against the search key joined to the number with '#',
                // so search key "MUSTER" and number "17" give "MUSTER#17", which matches "ter#1"
                // as well as "17".
                if(matches && !this.filter.getNameFilter().isEmpty() && !(employee.getSearchKey() + "#" + employee.getEmployeeNumber()).toUpperCase().contains(this.filter.getNameFilter().toUpperCase())) {
                    matches = false;
                }

                if(matches) {
                    this.rows.add(employee);
                }
            }
        }

        // Sorting follows filtering, so row indices follow last-name order.
        Collections.sort(this.rows, new EmployeeNameComparator(this));
    }

    @Override
    public final int getRowCount()
    {
        return this.rows.size();
    }

    @Override
    public final int getColumnCount()
    {
        return 8;
    }

    @Override
    public final Object getValueAt(int row, int column)
    {
      AbrechnungDto employee;
      try {
         employee = this.getEmployeeAt(row);
      } catch (Exception ex) {
         return "unknown!";
      }

      // This column order must agree with getColumnName and with the widths set in
      // EmployeeListPanel; any column outside 0 to 7 yields "unknown".
      return column == 0?employee.getSalutation():(column == 1?employee.getLastName():(column == 2?employee.getFirstName():(column == 3?employee.getEmployeeNumber():(column == 4?employee.getStreet():(column == 5?employee.getZipCode():(column == 6?employee.getCity():(column == 7?employee.getCountry():"unknown")))))));
    }

    @Override
    public final String getColumnName(int column)
    {
      return column == 0?"Anrede":(column == 1?"Name":(column == 2?"Vorname":(column == 3?"MA-Nr.":(column == 4?"Straße":(column == 5?"PLZ":(column == 6?"Ort":(column == 7?"Land":"unknown")))))));
    }

    public final EmployeeFilter getFilter()
    {
        return this.filter;
    }

    /**
     * Walks the list, counting from 0, until it reaches the row; a row outside 0 to size-1,
     * including a negative one, gives null rather than an exception.
     */
    public final AbrechnungDto getEmployeeAt(int row) {
        int index = -1;

        Iterator iterator = this.rows.iterator();

        while(iterator.hasNext()) {
            AbrechnungDto employee = (AbrechnungDto)iterator.next();
            if(++index == row) {
                return employee;
            }
        }

        return null;
    }
}
