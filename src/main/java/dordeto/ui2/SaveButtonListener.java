/*
 * Copies a TextZoomDialog's two edited texts into the panel the dialog targets and then hides the
 * dialog. Only RechnungEditPanel and DokumentPanel targets receive the texts.
 */
package dordeto.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.dokument.ui.DokumentPanel;

final class SaveButtonListener implements ActionListener {

    private TextZoomDialog dialog;

    SaveButtonListener(TextZoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Dialog-Texte in das RechnungEditPanel oder das DokumentPanel übernehmen.
        if (dialog.target instanceof RechnungEditPanel) {
            RechnungEditPanel rechnung = (RechnungEditPanel) dialog.target;
            rechnung.getVorlageText1Area().setText(dialog.text1.getText());
            rechnung.getVorlageText2Area().setText(dialog.text2.getText());
            // The carets return to 0 so both areas show the start of the new text.
            rechnung.getVorlageText1Area().setCaretPosition(0);
            rechnung.getVorlageText2Area().setCaretPosition(0);
        } else if (dialog.target instanceof DokumentPanel) {
            DokumentPanel dokument = (DokumentPanel) dialog.target;
            dokument.getTextblock1Area().setText(dialog.text1.getText());
            dokument.getTextblock2Area().setText(dialog.text2.getText());
            dokument.getTextblock1Area().setCaretPosition(0);
            dokument.getTextblock2Area().setCaretPosition(0);
        }
        // Any other target type gets nothing copied, but the dialog is hidden anyway.
        dialog.setVisible(false);
    }

}
