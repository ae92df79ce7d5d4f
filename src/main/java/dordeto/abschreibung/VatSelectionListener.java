package dordeto.abschreibung;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Notifies the VAT panel of selection changes in its table.
 */
final class VatSelectionListener 
    implements ListSelectionListener
{

    private VatPanel panel;
    
    VatSelectionListener(VatPanel vatPanel)
    {
        panel = vatPanel;
    }
	@Override
	public void valueChanged(ListSelectionEvent e) 
	{
		// Every selection event is passed on, including the ones where getValueIsAdjusting is
		// true.
		panel.onSelectionChanged();
	}

}
