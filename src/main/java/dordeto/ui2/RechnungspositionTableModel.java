/*
 * Presents a list of invoice position DTOs as a read-only Swing table whose visible columns are
 * chosen by a RechnungsbezeichnungDto. Seven possible columns exist in one fixed order: Nummer,
 * Kennung, Position, Faktor, Einheit, Preis, Betrag. Each column-aware method walks that order and
 * counts only enabled columns, so a view index maps to a field the same way everywhere.
 * applyColumnSettings sizes and aligns the columns of a JTable already built on this model and
 * needs settings with the same flags to hit the right columns.
 */
package dordeto.ui2;

import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import dordeto.Controller;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;

/**
 * Nur lesbares Tabellenmodell fuer Rechnungspositionen. Welche Spalten angezeigt
 * werden, bestimmt die Rechnungsbezeichnung.
 */
public final class RechnungspositionTableModel implements TableModel {
  /**
   * Used only to turn the Faktor, Preis and Summe amounts into display text.
   */
  private Controller formatter;
  /**
   * Raw list of RechnungspositionDto, held by reference; each read casts, so another element type
   * fails with ClassCastException when its column is read.
   */
  private List rows;
  private RechnungsbezeichnungDto settings;

  public RechnungspositionTableModel(Controller formatter, List rows,
                                      RechnungsbezeichnungDto settings) {
    this.formatter = formatter;
    this.rows = rows;
    this.settings = settings;
  }

  public static void applyColumnSettings(JTable positionenList, RechnungsbezeichnungDto settings) {
    

// Example: with only Kennung and Preis enabled, Kennung is configured at column 0 and Preis at 1;
// the column model must already hold that many columns or getColumn throws.
int runningColumn = 0;
TableColumnModel cm = positionenList.getColumnModel();
if (settings.isAnzNummer()) {
  configureColumn(cm, runningColumn,
                   settings.getWidthNummer(), settings.getAligmentNummer());
  ++runningColumn;
}
if (settings.isAnzKennung()) {
  configureColumn(cm, runningColumn, settings.getWidthKennung(),
                   settings.getAligmentKennung());
  ++runningColumn;
}
if (settings.isAnzPosition()) {
  configureColumn(cm, runningColumn, settings.getWidthPosition(),
                   settings.getAligmentPosition());
  ++runningColumn;
}
if (settings.isAnzFaktor()) {
  configureColumn(cm, runningColumn, settings.getWidthFaktor(),
                   settings.getAligmentFaktor());
  ++runningColumn;
}
if (settings.isAnzEinheit()) {
  configureColumn(cm, runningColumn, settings.getWidthEinheit(),
                   settings.getAligmentEinheit());
  ++runningColumn;
}
if (settings.isAnzPreis()) {
  configureColumn(cm, runningColumn, settings.getWidthPreis(),
                   settings.getAligmentPreis());
  ++runningColumn;
}
if (settings.isAnzBetrag()) {
  configureColumn(cm, runningColumn, settings.getWidthBetrag(),
                   settings.getAligmentBetrag());
}
positionenList.setColumnModel(cm);
  }

  /**
   * Gives the column its own padded renderer; setHorizontalAlignment throws
   * IllegalArgumentException for values other than the SwingConstants alignment keys.
   */
  private static void configureColumn(TableColumnModel cm, int runningColumn, int width,
                                       int alignment) {
    cm.getColumn(runningColumn).setPreferredWidth(width);
    PaddedCellRenderer cellRenderer = new PaddedCellRenderer();
    cellRenderer.setHorizontalAlignment(alignment);
    cm.getColumn(runningColumn).setCellRenderer(cellRenderer);
  }

  @Override
  public final int getRowCount() {
    

// Read live from the caller's list, so added rows count on the next call, though no event
// announces them.
return rows.size();
  }

  @Override
  public final int getColumnCount() {
    

// With no flag set the table has zero columns.
int ret = 0;
if (settings.isAnzNummer()) {
  ++ret;
}
if (settings.isAnzKennung()) {
  ++ret;
}
if (settings.isAnzPosition()) {
  ++ret;
}
if (settings.isAnzFaktor()) {
  ++ret;
}
if (settings.isAnzEinheit()) {
  ++ret;
}
if (settings.isAnzPreis()) {
  ++ret;
}
if (settings.isAnzBetrag()) {
  ++ret;
}
return ret;
  }

  @Override
  public final String getColumnName(int columnIndex) {
    

// Same walk as getValueAt; an index past the last enabled column yields an empty name.
int runningColumn = 0;
if (settings.isAnzNummer()) {
  if (columnIndex == 0) {
    return settings.getSpalteNummer();
  }
  ++runningColumn;
}
if (settings.isAnzKennung()) {
  if (runningColumn == columnIndex) {
    return settings.getSpalteKennung();
  }
  ++runningColumn;
}
if (settings.isAnzPosition()) {
  if (runningColumn == columnIndex) {
    return settings.getSpaltePosition();
  }
  ++runningColumn;
}
if (settings.isAnzFaktor()) {
  if (runningColumn == columnIndex) {
    return settings.getSpalteFaktor();
  }
  ++runningColumn;
}
if (settings.isAnzEinheit()) {
  if (runningColumn == columnIndex) {
    return settings.getSpalteEinheit();
  }
  ++runningColumn;
}
if (settings.isAnzPreis()) {
  if (runningColumn == columnIndex) {
    return settings.getSpaltePreis();
  }
  ++runningColumn;
}
if (settings.isAnzBetrag()) {
  if (runningColumn == columnIndex) {
    return settings.getSpalteBetrag();
  }
}
return "";
  }

  @Override
  public final Class getColumnClass(int columnIndex) {
    

return String.class;
  }

  /**
   * Always false, so JTable editing never reaches setValueAt.
   */
  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    

return false;
  }

  @Override
  public final Object getValueAt(int rowIndex, int columnIndex) {
    

// Example: with Nummer, Position and Betrag enabled, column 0 gives rowIndex + 1, column 1 the
// one-line name, column 2 the formatted sum, and column 3 an empty string.
int runningColumn = 0;
if (settings.isAnzNummer()) {
  if (columnIndex == 0) {
    // Row number counted from 1, taken from the index without touching the list.
    return rowIndex + 1;
  }
  ++runningColumn;
}
if (settings.isAnzKennung()) {
  if (runningColumn == columnIndex) {
    return ((RechnungspositionDto) rows.get(rowIndex)).getKennung();
  }
  ++runningColumn;
}
if (settings.isAnzPosition()) {
  if (runningColumn == columnIndex) {
    return ((RechnungspositionDto) rows.get(rowIndex)).getName1Zeile();
  }
  ++runningColumn;
}
if (settings.isAnzFaktor()) {
  if (runningColumn == columnIndex) {
    return ((RechnungspositionDto) rows.get(rowIndex)).getFaktor().
           getTmbetragToGui(this.formatter);
  }
  ++runningColumn;
}
if (settings.isAnzEinheit()) {
  if (runningColumn == columnIndex) {
    return ((RechnungspositionDto) rows.get(rowIndex)).getEinheit();
  }
  ++runningColumn;
}
if (settings.isAnzPreis()) {
  if (runningColumn == columnIndex) {
    return ((RechnungspositionDto) rows.get(rowIndex)).getPreis().
           getTmbetragToGui(this.formatter);
  }
  ++runningColumn;
}
if (settings.isAnzBetrag()) {
  if (runningColumn == columnIndex) {
    return ((RechnungspositionDto) rows.get(rowIndex)).getSumme().
           getTmbetragToGui(this.formatter);
  }
}
return "";
  }

  @Override
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Listeners are neither stored nor notified, so the model never signals changes to the table.
   */
  @Override
  public final void addTableModelListener(TableModelListener l) {
  }

  @Override
  public final void removeTableModelListener(TableModelListener l) {
  }
}
