package dordeto.panel;

/**
 * One entry of the language combo box: the language code and the label shown for it.
 */
final class LanguageItem {

    /** The language code, e.g. "de". */
    private String code;

    /** The label shown in the combo box. */
    private String label = "";

    /**
     * The panel argument is not stored; the code stays null until setCode is called.
     */
    LanguageItem(LanguagePanel panel) {
    }

    final String getCode() {
        return this.code;
    }

    final void setCode(String code) {
        this.code = code;
    }

    final void setLabel(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        // The combo box shows this text; it is empty until setLabel is called.
        return this.label;
    }
}
