/*
 * Exports all open debits of the panel's table as SEPA files into the folder passed to accept, one
 * file per sequence code OOFF, FRST, RCUR and FNAL. Each debit taken gets its group's file name,
 * is flagged as generated and is passed to CountryRepository.updateContract before any file is
 * written, and the stored debits are re-sorted after the loop. Only non-empty groups are written,
 * through DebitPanel.writeSepaFile. A summary of the written files and their totals is then shown
 * in the panel's resultDialog, which is created on first use and reused afterwards.
 */
package dordeto.ui3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dordeto.dto.CountryRepository;
import dordeto.dto.VertragslastschriftDto;
import dordeto.dto.VertragslastschriftStore;
import dordeto.fromTemplate.Callback;

/**
 * This is called if all SEPA files are to be generated in one batch.
 */
final class SepaBatchGenerator implements Callback{

    private DebitPanel outer;

    SepaBatchGenerator(DebitPanel outer){
        this.outer = outer;
    }

    /**
     * The callback.
     *
     * @param o The target folder.
     */
    @Override
    public final void accept(Object o){
        String verzeichnis = (String) o;

        // One stamp serves all four groups, so the files of one run share a prefix, e.g.
        // "<stamp>-OOFF.xml" and "<stamp>-FNAL.xml".
        String datum = DebitPanel.currentDateStamp();

        List lastschriftenOOFF = new ArrayList();
        List lastschriftenFRST = new ArrayList();
        List lastschriftenRCUR = new ArrayList();
        List lastschriftenFNAL = new ArrayList();

        for (int row = 0; row < outer.lastschriftModel.getRowCount(); row++){
            VertragslastschriftDto dto = null;

            // A row whose debit cannot be read is skipped without a message.
            try{
                dto = outer.lastschriftModel.getDebit(row);
            }catch(Exception e){
                continue;
            }
            // Debits flagged by an earlier run are left out, so running again exports only the new
            // ones.
            if (dto.isGeneriert()){
                continue;
            }
            // A sequence other than the four codes matches no list and is skipped below; a null
            // sequence throws.
            if (dto.getSequenz().equals("OOFF")){
                lastschriftenOOFF.add(dto);
                dto.setDateiName(datum + "-OOFF.xml");
            }
            if (dto.getSequenz().equals("FRST")){
                lastschriftenFRST.add(dto);
                dto.setDateiName(datum + "-FRST.xml");
            }
            if (dto.getSequenz().equals("RCUR")){
                lastschriftenRCUR.add(dto);
                dto.setDateiName(datum + "-RCUR.xml");
            }
            if (dto.getSequenz().equals("FNAL")){
                lastschriftenFNAL.add(dto);
                dto.setDateiName(datum + "-FNAL.xml");
            }
            // An unknown code leaves the debit unflagged and without update, so it stays open for
            // a later run.
            if (!java.util.Arrays.asList("OOFF", "FRST", "RCUR", "FNAL").contains(dto.getSequenz())){
                continue;
            }
            // The flag and file name are set before any file is written; a failed write releases
            // the debits of that file again.
            dto.setGeneriert(true);

            VertragslastschriftStore store = outer.controller.getDatabase().getExtraData();
            CountryRepository.updateContract(dto);
        }
        // Re-sort the stored debits.
        outer.controller.getDatabase().getExtraData().sortLastschriften();
        // This check runs after the flags, updates and sort, so a run with nothing to export still
        // re-sorts the stored debits.
        if (lastschriftenOOFF.isEmpty() && lastschriftenFRST.isEmpty() && lastschriftenRCUR.isEmpty()
                && lastschriftenFNAL.isEmpty()){
            outer.controller.showErrorMessage(outer.controller.translateId(864));
            return;
        }
        // Gets one line per file that was written, e.g. "<folder>/<stamp>-RCUR.xml (<total> EUR)";
        // a group whose write fails adds nothing.
        String summary = "";

        if (!lastschriftenOOFF.isEmpty()){
            String fn = verzeichnis + File.separator + datum + "-OOFF.xml";
            if (DebitPanel.writeSepaFile(outer, lastschriftenOOFF, fn, datum, "OOFF")){
                summary += fn + " (" + DebitPanel.sumAmounts(outer.controller, lastschriftenOOFF) + " EUR)\n";
            }
        }
        if (!lastschriftenFRST.isEmpty()){
            String fn = verzeichnis + File.separator + datum + "-FRST.xml";
            if (DebitPanel.writeSepaFile(outer, lastschriftenFRST, fn, datum, "FRST")){
                summary += fn + " (" + DebitPanel.sumAmounts(outer.controller, lastschriftenFRST) + " EUR)\n";
            }
        }
        if (!lastschriftenRCUR.isEmpty()){
            String fn = verzeichnis + File.separator + datum + "-RCUR.xml";
            if (DebitPanel.writeSepaFile(outer, lastschriftenRCUR, fn, datum, "RCUR")){
                summary += fn + " (" + DebitPanel.sumAmounts(outer.controller, lastschriftenRCUR) + " EUR)\n";
            }
        }
        if (!lastschriftenFNAL.isEmpty()){
            String fn = verzeichnis + File.separator + datum + "-FNAL.xml";
            if (DebitPanel.writeSepaFile(outer, lastschriftenFNAL, fn, datum, "FNAL")){
                summary += fn + " (" + DebitPanel.sumAmounts(outer.controller, lastschriftenFNAL) + " EUR)\n";
            }
        }
        // Runs after every write attempt, even when all of them failed.
        outer.addDebit(null);
        // When no file could be written, only the write errors are shown.
        if (summary.isEmpty()){
            return;
        }
        // The dialog is kept on the panel, so later runs reuse the same instance.
        if (outer.resultDialog == null){
            outer.resultDialog = new ErrorDialog(outer.controller);
        }
        outer.resultDialog.showError(outer.controller.translateId(60), outer.controller.translateId(865) + ":", summary);
        outer.resultDialog.setVisible(true);
    }
}
