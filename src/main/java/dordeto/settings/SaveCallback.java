/*
 * Callback for the bound edit fields; each accepted value, itself ignored, triggers getStatus to
 * commit the edit.
 */
package dordeto.settings;

import dordeto.fromTemplate.Callback;

final class SaveCallback implements Callback
{
  private BankAccountPanel panel;

  SaveCallback(BankAccountPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void accept(Object fieldValue)
  {
    panel.getStatus();
  }
}
