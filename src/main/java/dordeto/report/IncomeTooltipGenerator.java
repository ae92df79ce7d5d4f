/*
 * Supplies bar-chart tooltips that return the hovered bar's category (column) key as text; the row
 * index and the parent panel given to the constructor play no part.
 */
package dordeto.report;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class IncomeTooltipGenerator implements CategoryToolTipGenerator {

    IncomeTooltipGenerator(final StatisticsPanel parent) { }

    @Override
    public final String generateToolTip(final CategoryDataset dataset,
            final int row, final int column) {
        return dataset.getColumnKey(column).toString();
    }
}
