package dordeto.settings;

/**
 * A selectable settings page offering a selected item, a title and a sort order.
 */
public interface TemplatePanel {
   Object getSelectedItem();

   String getTitle();

   int getOrder();

   void setChangeListener(UnitPickerDialog listener);
}
