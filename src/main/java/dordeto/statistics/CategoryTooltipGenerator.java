/*
 * Supplies a bar-chart tooltip: it ignores the series and shows the column key, the category name,
 * as text.
 */
package dordeto.statistics;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class CategoryTooltipGenerator implements CategoryToolTipGenerator {

    @Override
    public String generateToolTip(CategoryDataset cd, int i, int i1) {
        Comparable name = cd.getColumnKey(i1);
        return name.toString();
    }
}
