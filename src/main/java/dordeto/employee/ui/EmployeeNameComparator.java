/*
 * Orders employee records by last name using String.compareTo, which is case-sensitive, so
 * upper-case initials sort before lower-case ones; both arguments must be AbrechnungDto and the
 * rows model argument is unused.
 */
package dordeto.employee.ui;

import java.util.Comparator;

import dordeto.dto.AbrechnungDto;

final class EmployeeNameComparator implements Comparator
{
  EmployeeNameComparator(EmployeeRowsModel rowsModel)
  {
  }

  @Override
  public final int compare(Object first, Object second)
  
  {
	  	AbrechnungDto firstEmployee = (AbrechnungDto) first;
	  	AbrechnungDto secondEmployee = (AbrechnungDto) second;
	  	
		 return firstEmployee.getLastName().compareTo(secondEmployee.getLastName());
  }
}
