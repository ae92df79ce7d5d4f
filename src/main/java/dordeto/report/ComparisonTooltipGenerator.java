/*
 * Builds a bar tooltip from the hovered bar's column key alone, so both series bars of one
 * category show the same text.
 */
package dordeto.report;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class ComparisonTooltipGenerator implements CategoryToolTipGenerator {

    ComparisonTooltipGenerator(DashboardPanel chartPanel) {
    }

    public final String generateToolTip(CategoryDataset dataset, int row, int column) {
        return dataset.getColumnKey(column).toString();
    }
}
