/*
 * Supplies the hover text for bars in the expense comparison bar chart: the column key's text, so
 * both period bars of one account show the same account label.
 */
package dordeto.statistics;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Provides tooltip text for bar chart categories.
 */
final class CategoryTooltipOne implements CategoryToolTipGenerator {

    CategoryTooltipOne(final StatisticsPanel statisticsPanel) {
    }

    @Override
    public final String generateToolTip(final CategoryDataset categoryDataset, final int row, final int column) {
        return categoryDataset.getColumnKey(column).toString();
    }
}
