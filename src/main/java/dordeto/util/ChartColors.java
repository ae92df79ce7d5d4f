package dordeto.util;

import java.awt.Color;

/**
 * Colours of the report charts: expenses red, income and revenue blue, invoices green; the current
 * period in the full colour, the previous one lighter. The charts name the same colours in their
 * own words, so each name below is one of these few colours.
 */
public final class ChartColors
{
    /**
     * These seven are the only colour definitions; every public name below aliases one of them, so
     * changing one here recolours all its aliases.
     */
    private static final Color RED = new Color(204, 51, 51);
    private static final Color LIGHT_RED = new Color(240, 150, 150);
    private static final Color BLUE = new Color(51, 102, 204);
    private static final Color LIGHT_BLUE = new Color(150, 180, 240);
    private static final Color GREEN = new Color(51, 153, 51);
    private static final Color LIGHT_GREEN = new Color(150, 210, 150);
    private static final Color ORANGE = new Color(240, 150, 30);

    // series of one chart, in order
    public static final Color primary = RED, secondary = BLUE, tertiary = GREEN, quaternary = ORANGE, accent = ORANGE;
    /**
     * Names are case sensitive: PRIMARY is blue while primary is red.
     */
    public static final Color PRIMARY = BLUE, SECONDARY = LIGHT_BLUE, first = BLUE, second = LIGHT_BLUE;

    // expenses against income
    public static final Color EXPENSES = RED, INCOME = BLUE;
    public static final Color expenseColor = RED, revenueColor = BLUE, incomeColor = BLUE, invoiceColor = GREEN, otherColor = ORANGE;

    // current against previous period
    public static final Color expenseCurrent = RED, expensePrevious = LIGHT_RED, expensePreviousColor = LIGHT_RED;
    public static final Color incomeCurrent = BLUE, incomePrevious = LIGHT_BLUE, incomePreviousColor = LIGHT_BLUE;
    public static final Color EXPENSE_CURRENT = RED, EXPENSE_PREVIOUS = LIGHT_RED, INCOME_CURRENT = BLUE, INCOME_PREVIOUS = LIGHT_BLUE;
    public static final Color EXPENSE_CURRENT_YEAR = RED, EXPENSE_PREVIOUS_YEAR = LIGHT_RED;
    public static final Color EXPENSES_CURRENT_YEAR = RED, EXPENSES_PREVIOUS_YEAR = LIGHT_RED;
    public static final Color REVENUE_CURRENT_YEAR = BLUE, REVENUE_PREVIOUS_YEAR = LIGHT_BLUE;
    public static final Color INVOICE_CURRENT_YEAR = GREEN, INVOICE_PREVIOUS_YEAR = LIGHT_GREEN;
    public static final Color C_COLOR_EXPENSE_1 = RED, C_COLOR_EXPENSE_2 = LIGHT_RED, C_COLOR_REVENUE_1 = BLUE, C_COLOR_REVENUE_2 = LIGHT_BLUE;

    /**
     * Constants only; no instances.
     */
    private ChartColors()
    {
    }
}
