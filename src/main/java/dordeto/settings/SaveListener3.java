/*
 * Save handler for the invoice settings panel. It copies the selected radio buttons and the text
 * fields into the controller's settings and persists them. It then reports success or failure in a
 * dialog.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SaveListener3 implements ActionListener
{
    private InvoiceSettingsPanel panel;

    SaveListener3(InvoiceSettingsPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        InvoiceSettingsPanel p = panel;

//INPUT CHECK

        //Keine Eingabe erforderlich!

//SAVE DATA

        try
        {
            //Neue Rechnungen
            String status = "offen";
            // The button group makes "offen" the only other possibility, so testing the paid
            // button is enough.
            if(p.paidRadio.isSelected()) status = "bezahlt";
            p.controller.getSettings().setNeueRechnungZahlStatus(status);

            //Preisart
            String preisart = "NETTO";
            // As with the status, an unselected gross button means net; these strings are the ones
            // refreshTexts compares against.
            if(p.bruttoRadio.isSelected()) preisart = "BRUTTO";
            p.controller.getSettings().setPreisenart(preisart);
            
            //Währungszeichen
            String cs = p.currencyField.getText();
            // The text is stored unchanged, even when empty. It updates both the controller's
            // active currency and the settings value.
            p.controller.setCurrency(cs);
            p.controller.getSettings().setWaehrung(cs);
            
            
            //Verwendungszweck
            p.controller.getSettings().setVerwendungszweck(p.purposeField.getText());

            // Persists only after every setter has run. If a setter throws, the earlier values
            // stay changed in memory but are not saved.
            p.controller.saveSettings();

            // Disabled only on success, so after an error the button stays enabled and the user
            // can retry.
            p.saveButton.setEnabled(false);
            JOptionPane.showMessageDialog(p, p.controller.translateId(330), p.controller.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        }
        catch(Exception e)
        {
            // Catches any exception from the setters or from saveSettings and shows a translated
            // error dialog.
            JOptionPane.showMessageDialog(p, p.controller.translateId(331), p.controller.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }
}
