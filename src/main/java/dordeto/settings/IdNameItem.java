/*
 * Holds an integer id and a name, read through getters; the constructor overwrites both defaults.
 */
package dordeto.settings;

public class IdNameItem {
  private int id = -1;
  private String name = "";
  
  public IdNameItem(final int id, final String key, final String name) {
    this.id = id;
    this.name = name;
  }
  
  public final int getId() {
    return this.id;
  }
  
  public final String getName() {
    return this.name;
  }
  
}
