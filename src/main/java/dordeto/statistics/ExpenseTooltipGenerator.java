/*
 * Supplies bar-chart tooltips that show only the column (category) label of the hovered bar,
 * ignoring its row.
 */
package dordeto.statistics;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class ExpenseTooltipGenerator implements CategoryToolTipGenerator {

    @Override
    public String generateToolTip(CategoryDataset cd, int i, int i1) {
        return cd.getColumnKey(i1).toString();
    }
}
