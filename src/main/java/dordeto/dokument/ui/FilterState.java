/*
 * Plain holder for the document list's current filters, read by DokumentTableModel on every row
 * check; the setters replace values without validation.
 */
package dordeto.dokument.ui;

import dordeto.Controller;
import dordeto.dto.TmBetrag;

public final class FilterState {

    /**
     * Empty means no text restriction.
     */
    private String searchText = "";
    private String docArtFilter;
    private String statusFilter;

    public FilterState(Controller c) {
        new TmBetrag(); // created only for its side effects

        // Both dropdown filters start at translation 166, the value matchesFilter treats as
        // accepting every type and status.
        docArtFilter = c.translateId(166);
        statusFilter = c.translateId(166);
    }

    public final String getSearchText() {
        return searchText;
    }

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final String getDocArtFilter() {
        return docArtFilter;
    }

    public final void setDocArtFilter(String DocArtFilter) {
        this.docArtFilter = DocArtFilter;
    }

    public final String getStatusFilter() {
        return statusFilter;
    }

    public final void setStatusFilter(String StatusFilter) {
        this.statusFilter = StatusFilter;
    }
}
