package dordeto.report;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * A tool tip generator for the customer chart that shows the category name.
 */
final class CustomerTooltipGenerator implements
        CategoryToolTipGenerator
{

	/**
	 * The parent is accepted but not stored, so the tooltip depends on the dataset alone.
	 */
	CustomerTooltipGenerator(StatisticsPanel2 parent)
	{
		super();
	}

	public final String generateToolTip(CategoryDataset dataset, int row,
			int column)
	{
		// Returns the column key, which is the truncated customer name shown on the axis.
		return dataset.getColumnKey(column).toString();
	}
}
