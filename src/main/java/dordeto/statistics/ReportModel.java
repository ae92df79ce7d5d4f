package dordeto.statistics;

import java.util.Date;

/**
 * The period a report tab reads its data for: the yearly ReportPanel and the monthly
 * ReportPeriodPanel both offer it, so the invoice tabs serve either.
 */
public interface ReportModel {

    /** Changes whenever the selected period changes; tabs compare it to skip a reload. */
    int selectedYear();

    /**
     * Start and end of the selected period, as dates and as text, for the invoice tabs.
     */
    Date getFromDate();

    Date getToDate();

    String getFromText();

    String getToText();
}
