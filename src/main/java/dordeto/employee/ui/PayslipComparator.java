/*
 * Orders payroll records by a text key made from year followed by month, compared in reverse.
 */
package dordeto.employee.ui;

import java.util.Comparator;

import dordeto.dto.AbrechnungDto;

// Sorts payrolls by year and month, newest first
final class PayslipComparator implements Comparator {
    PayslipComparator(PayslipTableModel model) {
    }

    @Override
    public final int compare(Object o, Object o1) {
        AbrechnungDto payroll;
        // Keys are joined as strings, for example year "2024" and month "03" give "202403".
        String first = (payroll = (AbrechnungDto)o).getYear()
                + payroll.getMonth();
        String second = (payroll = (AbrechnungDto)o1).getYear()
                + payroll.getMonth();
        // The operands are reversed, so for keys "202312" and "202403" the result is positive and
        // the "202403" record sorts first.
        return second.compareTo(first);
    }
}
