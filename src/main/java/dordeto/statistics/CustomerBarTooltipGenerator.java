package dordeto.statistics;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Tooltip generator for the customer bar chart: shows the category name.
 */
final class CustomerBarTooltipGenerator implements CategoryToolTipGenerator {

    /** Konstruktor */
    CustomerBarTooltipGenerator(StatisticsPanel4 parent) {
    }

    /**
     * Provides the tool tip text via the column key (category)
     *
     * @return string tip text
     */
    @Override
    public final String generateToolTip(CategoryDataset dataset, int series, int category) {
        // Both bars of a category get the same tooltip, because only the column key is used.
        return dataset.getColumnKey(category).toString();
    }
}
