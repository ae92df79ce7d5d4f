package dordeto.report;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * A tool tip generator for the description chart that shows the category name.
 */
final class DescriptionTooltipGenerator implements
        CategoryToolTipGenerator
{

	DescriptionTooltipGenerator(StatisticsPanel2 parent)
	{
		super();
	}

	public final String generateToolTip(CategoryDataset dataset, int row,
			int column)
	{
		// Shows the category (column) key, meaning the truncated description, not the value or the
		// series.
		return dataset.getColumnKey(column).toString();
	}
}
