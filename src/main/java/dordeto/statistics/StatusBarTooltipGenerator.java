package dordeto.statistics;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Tooltip generator for the bar chart by invoice description: shows the category name.
 */
final class StatusBarTooltipGenerator implements CategoryToolTipGenerator {

    /** Konstruktor */
    StatusBarTooltipGenerator(StatisticsPanel4 parent) {
    }

    /**
     * Provides the tool tip text via the column key (category)
     *
     * @return string tip text
     */
    @Override
    public final String generateToolTip(CategoryDataset dataset, int series, int category) {
        // The series index is ignored, so the paid and not paid bars of one category show the same
        // text.
        return dataset.getColumnKey(category).toString();
    }
}
