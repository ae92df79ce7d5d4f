/*
 * Exports the open debits of the single sequence code passed to accept into one file that the user
 * chooses, starting from the SEPA folder in the settings. Matching debits get the chosen path as
 * file name, are flagged as generated and are passed to CountryRepository.updateContract before
 * the file is written. The stored debits are then re-sorted. If the write succeeds, the file and
 * its total are shown in the panel's shared resultDialog.
 */
package dordeto.ui3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.CountryRepository;
import dordeto.dto.VertragslastschriftDto;
import dordeto.dto.VertragslastschriftStore;
import dordeto.fromTemplate.Callback;

/**
 * Generates the SEPA file for a single sequence type, in a file chosen by the user.
 */
final class SepaSingleGenerator implements Callback{

    private DebitPanel outer;

    SepaSingleGenerator(DebitPanel outer){
        this.outer = outer;
    }

    /**
     * The callback.
     *
     * @param o The sequence type.
     */
    @Override
    public final void accept(Object o){
        String sequenz = "";

        // Any argument that is not a String leaves the code empty, so the proposed name becomes
        // "<stamp>-.xml" and only debits whose sequence is "" match.
        if (o instanceof String){
            sequenz = (String) o;
        }
        String datum = DebitPanel.currentDateStamp();
        String nurDateiname = datum + "-" + sequenz + ".xml";
        String verzeichnis = outer.controller.getSettings().getVerzSepa();
        File fileLastschrift = InvoiceHtmlBuilder.chooseFile(outer.controller, 1, 0, verzeichnis, nurDateiname, false, false, false);

        // A null file ends the call without changing anything.
        if (fileLastschrift != null){
            String neuesVerzeichnis = fileLastschrift.getParent();

            // The chosen folder is saved as the new default, so the next export starts there.
            if (neuesVerzeichnis != null){
                outer.controller.getSettings().setVerzSepa(neuesVerzeichnis);
                outer.controller.saveSettings();
            }
            String dateiname = fileLastschrift.toString();
            List lastschriften = new ArrayList();

            for (int row = 0; row < outer.lastschriftModel.getRowCount(); row++){
                VertragslastschriftDto dto = null;

                try{
                    dto = outer.lastschriftModel.getDebit(row);
                }catch(Exception e){
                    continue;
                }
                if (dto.isGeneriert()){
                    continue;
                }
                // A debit with a null sequence throws here.
                if (dto.getSequenz().equals(sequenz)){
                    lastschriften.add(dto);
                    dto.setDateiName(dateiname);
                    // Marked before the file is written; a failed write releases the debit again.
                    dto.setGeneriert(true);
                    VertragslastschriftStore store = outer.controller.getDatabase().getExtraData();
                    CountryRepository.updateContract(dto);
                }
            }
            // Re-sort the stored debits.
            outer.controller.getDatabase().getExtraData().sortLastschriften();
            if (lastschriften.isEmpty()){
                outer.controller.showErrorMessage(outer.controller.translateId(864));
                return;
            }
            // The summary is built before writing, but it is only shown when writeSepaFile returns
            // true.
            String summary = dateiname + " (" + DebitPanel.sumAmounts(outer.controller, lastschriften) + " EUR)\n";
            // On failure, the panel is not refreshed and no summary dialog appears.
            if (!DebitPanel.writeSepaFile(outer, lastschriften, dateiname, datum, sequenz)){
                return;
            }
            outer.addDebit(null);
            if (outer.resultDialog == null){
                outer.resultDialog = new ErrorDialog(outer.controller);
            }
            outer.resultDialog.showError(outer.controller.translateId(60), outer.controller.translateId(865) + ":", summary);
            outer.resultDialog.setVisible(true);
        }
    }
}
