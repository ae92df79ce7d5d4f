/*
 * Supplies bar-chart tooltips that show only the category (column) key of the hovered bar; the
 * row, series and passed-in parent panel are not used.
 */
package dordeto.report;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class ExpenseTooltipGenerator implements CategoryToolTipGenerator {

    ExpenseTooltipGenerator(final StatisticsPanel parent) { }

    @Override
    public final String generateToolTip(final CategoryDataset dataset,
            final int row, final int column) {
        return dataset.getColumnKey(column).toString();
    }
}
