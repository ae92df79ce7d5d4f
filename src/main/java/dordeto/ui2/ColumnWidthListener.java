/*
 * Saves a table column's width after the user drags a header border. A press on the header records
 * which column is being resized and its width at that moment. The matching release compares the
 * current preferred width with that value and, only if it changed, writes it into the width field
 * of the designation that matches the column, then calls save on the controller's customer
 * service. The column-model callbacks are empty, so all the logic lives in the mouse pair, which
 * must be registered on the header itself.
 */
package dordeto.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.dto.RechnungsbezeichnungDto;

/**
 * Listener, um nach einem Resize-Vorgang an einer Spaltenüberschrift die
 * Breite zu speichern.
 */
public final class ColumnWidthListener extends MouseAdapter implements TableColumnModelListener
{
    /**
     * Die Programmklasse als Vaterobjekt.
     */
    private Controller app;
    /**
     * Die derzeitige Rechnungsbezeichnung.
     */
    private final RechnungsbezeichnungDto designation;
    /**
     * Hilfsflag, das anzeigt, ob der Benutzer gerade am Resizen einer Spaltenüberschrift ist.
     */
    private boolean resizing = false;
    /**
     * Hilfsvariable, um beim Loslassen des Klicks die geänderte Spaltenüberschrift zu finden.
     */
    private int resizedColumn = -1;
    /**
     * Hilfsvariable, um beim Loslassen des Klicks zu unterscheiden, ob die Maustaste bei einer
     * anderen Größe losgelassen wurde.
     */
    private int originalWidth = -1;
    
    /**
     * The designation is held by reference, so the width setters below change the same object the
     * caller passed in.
     */
    public ColumnWidthListener(Controller app, RechnungsbezeichnungDto designation)
    {
        this.app = app;
        this.designation = designation;
    }
    
    @Override
    public final void mousePressed(final MouseEvent event)
    {
        if(event.getSource() instanceof JTableHeader)
        {
            final JTableHeader tableHeader = (JTableHeader) event.getSource();
            
            // getResizingColumn is non-null only when the press starts a resize on a column
            // border, so an ordinary click on a header cell takes the else branch and clears the
            // recorded column.
            final TableColumn resizingColumn = tableHeader.getResizingColumn();
            if(resizingColumn != null)
            {
                resizing = true;
                resizedColumn = resizingColumn.getModelIndex();
                // The width at press time is the baseline: a release at the same width leaves the
                // designation untouched and skips the save.
                originalWidth = resizingColumn.getPreferredWidth();
            }
            else
            {
                resizedColumn = -1;
                originalWidth = -1;
            }
        }
    }
    
    @Override
    public final void mouseReleased(final MouseEvent event)
    {
        if(resizing && event.getSource() instanceof JTableHeader)
        {
            final JTableHeader tableHeader = (JTableHeader) event.getSource();
            final TableColumnModel columnModel = tableHeader.getColumnModel();
            
            final TableColumn changedColumn = columnModel.getColumn(resizedColumn);
            if(changedColumn != null)
            {
                final int preferredWidth = changedColumn.getPreferredWidth();
                if(preferredWidth != originalWidth)
                {
                    // index walks the fields in the fixed order Nummer, Kennung, Position, Faktor,
                    // Einheit, Preis, Betrag, counting only those whose display flag is set.
                    // Example: with Nummer hidden and Kennung and Position shown, Kennung takes
                    // index 0 and Position index 1, so resizedColumn 1 ends in setWidthPosition.
                    int index = 0;
                    
                    if(designation.isAnzNummer())
                    {
                        // When Nummer is shown it always comes first, so it is compared with 0
                        // directly instead of through index.
                        if(resizedColumn == 0)
                        {
                            designation.setWidthNummer(preferredWidth);
                        }
                        index++;
                    }
                    
                    if(designation.isAnzKennung())
                    {
                        if(index == resizedColumn)
                        {
                            designation.setWidthKennung(preferredWidth);
                        }
                        index++;
                    }
                    
                    if(designation.isAnzPosition())
                    {
                        if(index == resizedColumn)
                        {
                            designation.setWidthPosition(preferredWidth);
                        }
                        index++;
                    }
                    
                    if(designation.isAnzFaktor())
                    {
                        if(index == resizedColumn)
                        {
                            designation.setWidthFaktor(preferredWidth);
                        }
                        index++;
                    }
                    
                    if(designation.isAnzEinheit())
                    {
                        if(index == resizedColumn)
                        {
                            designation.setWidthEinheit(preferredWidth);
                        }
                        index++;
                    }
                    
                    if(designation.isAnzPreis())
                    {
                        if(index == resizedColumn)
                        {
                            designation.setWidthPreis(preferredWidth);
                        }
                        index++;
                    }
                    
                    if(designation.isAnzBetrag())
                    {
                        // Betrag is the last field checked, so no increment follows it.
                        if(index == resizedColumn)
                        {
                            designation.setWidthBetrag(preferredWidth);
                        }
                    }
                    
                    // Runs once per resize that changed the width, after at most one setter has
                    // run.
                    this.app.getDatabase().getKundeService().save();
                }
            }
        }
        
        // The reset runs on every release, including ones outside a resize, so a column recorded
        // by an earlier press cannot carry over into a later release.
        resizing = false;
        resizedColumn = -1;
        originalWidth = -1;
    }
    
    /**
     * The column-model callbacks do nothing; width changes are picked up only through the mouse
     * events above.
     */
    @Override
    public final void columnAdded(final TableColumnModelEvent event)
    {
        
    }
    
    @Override
    public final void columnRemoved(final TableColumnModelEvent event)
    {
        
    }
    
    @Override
    public final void columnMoved(final TableColumnModelEvent event)
    {
        
    }
    
    @Override
    public final void columnMarginChanged(final ChangeEvent event)
    {
        
    }
    
    @Override
    public final void columnSelectionChanged(final ListSelectionEvent event)
    {
        
    }
}
