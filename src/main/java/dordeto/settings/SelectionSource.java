package dordeto.settings;

/**
 * A selectable settings page offering a selected item, a title and a status; UnitPickerDialog
 * hosts it and confirms its selection only while getStatus returns 0.
 */
public interface SelectionSource {
   Object getSelectedUnit();

   String getTitle();

   /**
    * Receives the hosting dialog; a page that has one activates it to confirm its selection.
    */
   int getStatus();

   void setDialog(ActivationListener dialog);
}
