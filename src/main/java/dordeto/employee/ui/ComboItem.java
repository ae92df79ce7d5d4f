package dordeto.employee.ui;

/**
 * Combobox item helper class
 */
public final class ComboItem {

   /** Text of the combo item */
   private String label;

   /** Source object attached to combo item */
   private GermanState source;

   /** Object suitable to be added to a combo box */
   @Override
   public final String toString() {
      // The combo box shows this label, not the text of the attached state.
      return label;
   }

   /**
    * Creates a new ComboItem helper object
    *
    * @param source State object to attach
    * @param label Text to display in combo box
    */
   public ComboItem(GermanState source, String label) {
      // Pairs a state with its display text so the selection gives back the state object, not just
      // the label.
      this.source = source;
      this.label = label;
   }

   /** Get the contents state object */
   public final GermanState getSource() {
      return source;
   }

}
