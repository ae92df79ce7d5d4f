package dordeto.settings;

/**
 * Other name of SelectionSource, kept for the pages that implement it under this name.
 */
public interface TemplatePanel extends SelectionSource {
}
