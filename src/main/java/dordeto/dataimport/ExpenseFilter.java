package dordeto.dataimport;

/**
 * Filter of the expense list: the index and text of the chosen category, a search text and a date
 * text; empty texts filter nothing.
 */
public final class ExpenseFilter {
    /**
     * Starts at 0, the mode that shows every category.
     */
    private int categoryIndex = 0;
    private String category = "";
    private String searchText = "";
    private String date = "";

    /**
     * Index and category text are separate fields; mode() reads only the index and categoryText()
     * only the text, so set both together.
     */
    public final void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    /** 0 shows every category, 1 only expenses without one, above that the chosen one. */
    public final int mode() {
        return categoryIndex;
    }

    public final String categoryText() {
        return category;
    }

    public final String text() {
        return searchText;
    }

    public final String date() {
        return date;
    }
}
