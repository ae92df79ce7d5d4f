/*
 * Table model that lists the type-2 StvaDto entries from the database's kontroll service in four
 * columns: period, creation date, amount paid and amount refunded. The constructor loads the rows
 * once; later store changes appear only after reloadRows runs again and the table is notified.
 * Amounts greater than a new TmBetrag fill the paid column, smaller ones fill the refund column
 * with their sign flipped, and the other column reads "0,00 €".
 */
package dordeto.abschreibung;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.StvaDto;
import dordeto.dto.StvaStore;
import dordeto.dto.TmBetrag;

/**
 * reloadRows walks the list back to front, so a store of [A type 1, B type 2, C type 2] yields the
 * rows [C, B]. getRow scans the rows linearly and returns null past the end, which getValueAt
 * turns into an empty string. The refund column flips the sign on a clone rather than on the DTO's
 * own amount object.
 */
public final class StvaTableModel extends AbstractTableModel { private StvaStore stvaStore; private Controller controller; private List rows; public StvaTableModel(Controller controller){ super(); this.controller = controller; this.stvaStore = controller.getDatabase().getKontrollService(); reloadRows(); } /* keeps only the annual declarations (type 2), newest first */ public final void reloadRows(){ this.rows = new ArrayList(); StvaDto candidate; boolean isAnnual; for(int index = 0; index < this.stvaStore.getStvaList().size(); ++index){ StvaDto entry = this.stvaStore.getStvaList().get(this.stvaStore.getStvaList().size() - index - 1); candidate = entry; StvaDto alias = entry; if(entry.getType() == 2){ isAnnual = true; } else { isAnnual = false; } if(isAnnual){ this.rows.add(candidate); } } } @Override public final String getColumnName(int column){ return column == 0?"Zeitraum":column == 1?"Erstellt am":column == 2?"An FA gezahlt":column == 3?"Von FA erstattet":"unknown"; } @Override public final int getRowCount(){ return this.rows.size(); } @Override public final int getColumnCount(){ return 4; } @Override public final Object getValueAt(int row, int column){ StvaDto dto; if((dto = this.getRow(row)) == null) { return ""; } else if(column == 0) { return dto.ermittleZeitraumAsString(); } else if(column == 1) { return InvoiceHtmlBuilder.formatDateString(this.controller, dto.getErstelltam()); } else if(column == 2) { if(dto.getBetrag().istGroesse(new TmBetrag())) { return dto.getBetrag() + " €"; } else { return "0,00 €"; } } else if(column == 3) { if(dto.getBetrag().istKleiner(new TmBetrag())) { TmBetrag refund = dto.getBetrag().clone(); refund.setZeichen(-1 * refund.getZeichen()); return refund + " €"; } else { return "0,00 €"; } } else { return "unknown"; } } public final StvaDto getRow(int row){ int index = -1; Iterator iterator = this.rows.iterator(); while(iterator.hasNext()){ StvaDto dto = (StvaDto)iterator.next(); ++index; if(index == row) { return dto; } } return null; } }
