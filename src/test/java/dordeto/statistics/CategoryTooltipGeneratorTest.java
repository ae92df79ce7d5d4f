/*
 * Checks that both tooltip generators, asked for row 0 and column 1 of a two-month dataset, return
 * the column key "Februar" and not the value 80.25.
 */
package dordeto.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.jfree.data.category.DefaultCategoryDataset;
import org.junit.jupiter.api.Test;

class CategoryTooltipGeneratorTest {

    @Test
    void tooltipShowsTheColumnKeyNotTheValue() {
        DefaultCategoryDataset data = new DefaultCategoryDataset();
        data.addValue(120.5, "Umsatz", "Januar");
        data.addValue(80.25, "Umsatz", "Februar");
        assertEquals("Februar", new CategoryTooltipGenerator().generateToolTip(data, 0, 1));
        assertEquals("Februar", new PeriodTooltipGenerator().generateToolTip(data, 0, 1));
    }
}
