/*
 * Supplies bar-chart tooltips that show only the hovered bar's column key (its category name),
 * whatever its row or value; used for the revenue bars.
 */
package dordeto.report;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class RevenueTooltipGenerator implements CategoryToolTipGenerator {

        RevenueTooltipGenerator(StatisticsPanel3 aThis) {
        }

        @Override
        public final String generateToolTip(CategoryDataset dataset, int row, int column) {
            return dataset.getColumnKey(column).toString();
        }
    }
