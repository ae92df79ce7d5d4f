/*
 * Holds an in-memory list of AbrechnungDto objects, loaded through BankdatenDao when the store is
 * created, and writes inserts, updates and deletes to the OBJEKTE table. Each row is keyed by
 * OBJ_ID and has five further header columns plus FELD_1 to FELD_50. Every write uses a prepared
 * statement from Database.getConnection(), whose parameter order must match its column list
 * exactly. SQL errors are logged and printed but not rethrown, so callers get no failure signal.
 * Static Swing helpers center dialogs, let Escape hide them, and style JTable grids, padding, row
 * height and right-aligned columns with the package's renderers.
 */
package dordeto.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.BankdatenDao;
import dordeto.dto.database.Database;

public class ObjektStore
{
    /**
    * Centers the dialog on the screen; on Linux horizontally on the first screen device.
    *
    * @param dlg Type: JDialog
    */
    public static void centerDialog(JDialog dlg)
    {
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension sz = tk.getScreenSize();
        // The bottom screen inset is subtracted only from the vertical space, so the dialog
        // centers within the height above it.
        int bottomInset = Toolkit.getDefaultToolkit().getScreenInsets(dlg.getGraphicsConfiguration()).bottom;
        // Example: a 1920x1080 screen, a 400x300 dialog and a bottom inset of 40 give x =
        // (1920-400)/2 = 760 and y = (1080-300-40)/2 = 370.
        int xPos = (sz.width - dlg.getWidth()) / 2;
        int yPos = (sz.height - dlg.getHeight() - bottomInset) / 2;
        // A dialog taller than the usable height would get a negative y, and clamping it to 0
        // keeps its top edge at the top of the screen.
        if (yPos < 0)
        {
            yPos = 0;
        }
        // On Linux the x position is based on the first screen device's width rather than the
        // toolkit screen size. If no device is reported, the location is not set at all.
        if (Controller.isLinux())
        {
            GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] arrayOfGraphicsDevice =
                    localGraphicsEnvironment.getScreenDevices();
            if (arrayOfGraphicsDevice.length > 0)
            {
                // This width replaces sz.width in the centering formula, while the clamped yPos
                // from the toolkit size is kept unchanged.
                int i = arrayOfGraphicsDevice[0].getDefaultConfiguration().getBounds().width;
                dlg.setLocation((i - dlg.getWidth()) / 2, yPos);
            }
        }
        else
        {
            dlg.setLocation(xPos, yPos);
        }
        // On Mac a DialogFrontListener is attached, so the dialog is brought to the front when it
        // opens; the listener then removes itself.
        if (Controller.isMac())
        {
            dlg.addWindowListener(new DialogFrontListener(dlg));
        }
    }
    
    /**
     * Binds Escape with no modifiers on the root pane under WHEN_IN_FOCUSED_WINDOW. Pressing it
     * while any component in the dialog has focus runs HideDialogAction, which hides the dialog
     * without disposing it.
     */
    public static void addEscapeToClose(JDialog dlg)
    {
        final ActionListener escListener = new HideDialogAction(dlg);
        KeyStroke escape = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE,
                0);
        dlg.getRootPane().registerKeyboardAction(
                escListener,
                escape,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /**
     * Filled by BankdatenDao.loadObjekte() as each ObjektStore is constructed, so every instance
     * triggers its own load. insertInDb adds to it after a successful write, deleteInDb removes
     * from it, and updateInDb leaves it untouched.
     */
    private List objekte = BankdatenDao.loadObjekte();
    
    public ObjektStore(Controller ctrl)
    {
        
    }
    
    /**
     * The entry joins the in-memory list only after the database write. If the insert throws
     * SQLException, the list is left as it was and the error is only logged, not rethrown.
     */
    public void insertInDb(AbrechnungDto abrDto)
    {
        try
        {
            // The column list and the placeholders both count 56: OBJ_ID to OBJ_NR take parameters
            // 1 to 6, and FELD_k takes parameter k + 6.
            PreparedStatement ps = Database.getConnection().prepareStatement(
                    "INSERT INTO OBJEKTE " +
                    "(OBJ_ID," + // 1
                    "OBJ_TYP," + // 2
                    "OBJ_CR," + // 3
                    "OBJ_UPD," + // 4
                    "OBJ_PARENT," + // 5
                    "OBJ_NR," + // 6
                    "FELD_1," + // 7
                    "FELD_2," + // 8
                    "FELD_3," + // 9
                    "FELD_4," + // 10
                    "FELD_5," + // 11
                    "FELD_6," + // 12
                    "FELD_7," + // 13
                    "FELD_8," + // 14
                    "FELD_9," + // 15
                    "FELD_10," + // 16
                    "FELD_11," + // 17
                    "FELD_12," + // 18
                    "FELD_13," + // 19
                    "FELD_14," + // 20
                    "FELD_15," + // 21
                    "FELD_16," + // 22
                    "FELD_17," + // 23
                    "FELD_18," + // 24
                    "FELD_19," + // 25
                    "FELD_20," + // 26
                    "FELD_21," + // 27
                    "FELD_22," + // 28
                    "FELD_23," + // 29
                    "FELD_24," + // 30
                    "FELD_25," + // 31
                    "FELD_26," + // 32
                    "FELD_27," + // 33
                    "FELD_28," + // 34
                    "FELD_29," + // 35
                    "FELD_30," + // 36
                    "FELD_31," + // 37
                    "FELD_32," + // 38
                    "FELD_33," + // 39
                    "FELD_34," + // 40
                    "FELD_35," + // 41
                    "FELD_36," + // 42
                    "FELD_37," + // 43
                    "FELD_38," + // 44
                    "FELD_39," + // 45
                    "FELD_40," + // 46
                    "FELD_41," + // 47
                    "FELD_42," + // 48
                    "FELD_43," + // 49
                    "FELD_44," + // 50
                    "FELD_45," + // 51
                    "FELD_46," + // 52
                    "FELD_47," + // 53
                    "FELD_48," + // 54
                    "FELD_49," + // 55
                    "FELD_50) values (?,?,?,?,?," + // 5
                    "?,?,?,?,?," + // 10
                    "?,?,?,?,?," + // 15
                    "?,?,?,?,?," + // 20
                    "?,?,?,?,?," + // 25
                    "?,?,?,?,?," + // 30
                    "?,?,?,?,?," + // 35
                    "?,?,?,?,?," + // 40
                    "?,?,?,?,?," + // 45
                    "?,?,?,?,?," + // 50
                    "?,?,?,?,?," + // 55
                    "?)",
                    Statement.RETURN_GENERATED_KEYS);
            // The row key is whatever getObjId returns; the database does not assign it here.
            ps.setString(1, abrDto.getObjId());
            ps.setString(2, abrDto.getObjTyp());
            ps.setString(3, abrDto.getObjCr());
            ps.setString(4, abrDto.getObjUpd());
            ps.setString(5, abrDto.getObjParent());
            ps.setString(6, abrDto.getObjNr());
            
            // Offset example: getFeld1 binds parameter 7 and getFeld50 binds 56. Adding a column
            // to the SQL without shifting these indexes would write every later field into the
            // wrong column.
            ps.setString(7, abrDto.getFeld1());
            ps.setString(8, abrDto.getFeld2());
            ps.setString(9, abrDto.getFeld3());
            ps.setString(10, abrDto.getFeld4());
            ps.setString(11, abrDto.getFeld5());
            ps.setString(12, abrDto.getFeld6());
            ps.setString(13, abrDto.getFeld7());
            ps.setString(14, abrDto.getFeld8());
            ps.setString(15, abrDto.getFeld9());
            ps.setString(16, abrDto.getFeld10());
            ps.setString(17, abrDto.getFeld11());
            ps.setString(18, abrDto.getFeld12());
            ps.setString(19, abrDto.getFeld13());
            ps.setString(20, abrDto.getFeld14());
            ps.setString(21, abrDto.getFeld15());
            ps.setString(22, abrDto.getFeld16());
            ps.setString(23, abrDto.getFeld17());
            ps.setString(24, abrDto.getFeld18());
            ps.setString(25, abrDto.getFeld19());
            ps.setString(26, abrDto.getFeld20());
            ps.setString(27, abrDto.getFeld21());
            ps.setString(28, abrDto.getFeld22());
            ps.setString(29, abrDto.getFeld23());
            ps.setString(30, abrDto.getFeld24());
            ps.setString(31, abrDto.getFeld25());
            ps.setString(32, abrDto.getFeld26());
            ps.setString(33, abrDto.getFeld27());
            ps.setString(34, abrDto.getFeld28());
            ps.setString(35, abrDto.getFeld29());
            ps.setString(36, abrDto.getFeld30());
            ps.setString(37, abrDto.getFeld31());
            ps.setString(38, abrDto.getFeld32());
            ps.setString(39, abrDto.getFeld33());
            ps.setString(40, abrDto.getFeld34());
            ps.setString(41, abrDto.getFeld35());
            ps.setString(42, abrDto.getFeld36());
            ps.setString(43, abrDto.getFeld37());
            ps.setString(44, abrDto.getFeld38());
            ps.setString(45, abrDto.getFeld39());
            ps.setString(46, abrDto.getFeld40());
            ps.setString(47, abrDto.getFeld41());
            ps.setString(48, abrDto.getFeld42());
            ps.setString(49, abrDto.getFeld43());
            ps.setString(50, abrDto.getFeld44());
            ps.setString(51, abrDto.getFeld45());
            ps.setString(52, abrDto.getFeld46());
            ps.setString(53, abrDto.getFeld47());
            ps.setString(54, abrDto.getFeld48());
            ps.setString(55, abrDto.getFeld49());
            ps.setString(56, abrDto.getFeld50());
            ps.executeUpdate();
            // The DTO object itself is added, not a copy, so later changes to it are visible
            // through getObjekte without reloading.
            objekte.add(abrDto);
        }
        catch (SQLException ex)
        {
            InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + ex);
            System.out.println("Error in insertInDb: " + ex);
        }
    }
    
    /**
     * Rewrites every column except OBJ_ID on the OBJEKTE row whose OBJ_ID matches the DTO, using
     * the DTO's current values. If no row matches, nothing is changed and no error is raised. SQL
     * errors are logged and not rethrown, and the in-memory list is not touched.
     */
    public void updateInDb(AbrechnungDto abrDto)
    {
        try
        {
            PreparedStatement ps = Database.getConnection().prepareStatement(
                    "UPDATE OBJEKTE SET " +
                    "OBJ_TYP=?," +
                    "OBJ_CR=?," +
                    "OBJ_UPD=?," +
                    "OBJ_PARENT=?," +
                    "OBJ_NR=?," +
                    "FELD_1=?," + // 6
                    "FELD_2=?," + // 7
                    "FELD_3=?," + // 8
                    "FELD_4=?," + // 9
                    "FELD_5=?," + // 10
                    "FELD_6=?," + // 11
                    "FELD_7=?," + // 12
                    "FELD_8=?," + // 13
                    "FELD_9=?," + // 14
                    "FELD_10=?," + // 15
                    "FELD_11=?," + // 16
                    "FELD_12=?," + // 17
                    "FELD_13=?," + // 18
                    "FELD_14=?," + // 19
                    "FELD_15=?," + // 20
                    "FELD_16=?," + // 21
                    "FELD_17=?," + // 22
                    "FELD_18=?," + // 23
                    "FELD_19=?," + // 24
                    "FELD_20=?," + // 25
                    "FELD_21=?," + // 26
                    "FELD_22=?," + // 27
                    "FELD_23=?," + // 28
                    "FELD_24=?," + // 29
                    "FELD_25=?," + // 30
                    "FELD_26=?," + // 31
                    "FELD_27=?," + // 32
                    "FELD_28=?," + // 33
                    "FELD_29=?," + // 34
                    "FELD_30=?," + // 35
                    "FELD_31=?," + // 36
                    "FELD_32=?," + // 37
                    "FELD_33=?," + // 38
                    "FELD_34=?," + // 39
                    "FELD_35=?," + // 40
                    "FELD_36=?," + // 41
                    "FELD_37=?," + // 42
                    "FELD_38=?," + // 43
                    "FELD_39=?," + // 44
                    "FELD_40=?," + // 45
                    "FELD_41=?," + // 46
                    "FELD_42=?," + // 47
                    "FELD_43=?," + // 48
                    "FELD_44=?," + // 49
                    "FELD_45=?," + // 50
                    "FELD_46=?," + // 51
                    "FELD_47=?," + // 52
                    "FELD_48=?," + // 53
                    "FELD_49=?," + // 54
                    "FELD_50=? " + // 55
                    "WHERE OBJ_ID=?"); // 56
            // col starts at 1 and is post-incremented on each bind, so the setString calls must
            // follow the SET clause exactly: the five header columns take 1 to 5 and FELD_1 to
            // FELD_50 take 6 to 55.
            int col = 1;
            ps.setString(col++, abrDto.getObjTyp());
            ps.setString(col++, abrDto.getObjCr());
            ps.setString(col++, abrDto.getObjUpd());
            ps.setString(col++, abrDto.getObjParent());
            ps.setString(col++, abrDto.getObjNr());
            
            ps.setString(col++, abrDto.getFeld1());
            ps.setString(col++, abrDto.getFeld2());
            ps.setString(col++, abrDto.getFeld3());
            ps.setString(col++, abrDto.getFeld4());
            ps.setString(col++, abrDto.getFeld5());
            ps.setString(col++, abrDto.getFeld6());
            ps.setString(col++, abrDto.getFeld7());
            ps.setString(col++, abrDto.getFeld8());
            ps.setString(col++, abrDto.getFeld9());
            ps.setString(col++, abrDto.getFeld10());
            ps.setString(col++, abrDto.getFeld11());
            ps.setString(col++, abrDto.getFeld12());
            ps.setString(col++, abrDto.getFeld13());
            ps.setString(col++, abrDto.getFeld14());
            ps.setString(col++, abrDto.getFeld15());
            ps.setString(col++, abrDto.getFeld16());
            ps.setString(col++, abrDto.getFeld17());
            ps.setString(col++, abrDto.getFeld18());
            ps.setString(col++, abrDto.getFeld19());
            ps.setString(col++, abrDto.getFeld20());
            ps.setString(col++, abrDto.getFeld21());
            ps.setString(col++, abrDto.getFeld22());
            ps.setString(col++, abrDto.getFeld23());
            ps.setString(col++, abrDto.getFeld24());
            ps.setString(col++, abrDto.getFeld25());
            ps.setString(col++, abrDto.getFeld26());
            ps.setString(col++, abrDto.getFeld27());
            ps.setString(col++, abrDto.getFeld28());
            ps.setString(col++, abrDto.getFeld29());
            ps.setString(col++, abrDto.getFeld30());
            ps.setString(col++, abrDto.getFeld31());
            ps.setString(col++, abrDto.getFeld32());
            ps.setString(col++, abrDto.getFeld33());
            ps.setString(col++, abrDto.getFeld34());
            ps.setString(col++, abrDto.getFeld35());
            ps.setString(col++, abrDto.getFeld36());
            ps.setString(col++, abrDto.getFeld37());
            ps.setString(col++, abrDto.getFeld38());
            ps.setString(col++, abrDto.getFeld39());
            ps.setString(col++, abrDto.getFeld40());
            ps.setString(col++, abrDto.getFeld41());
            ps.setString(col++, abrDto.getFeld42());
            ps.setString(col++, abrDto.getFeld43());
            ps.setString(col++, abrDto.getFeld44());
            ps.setString(col++, abrDto.getFeld45());
            ps.setString(col++, abrDto.getFeld46());
            ps.setString(col++, abrDto.getFeld47());
            ps.setString(col++, abrDto.getFeld48());
            ps.setString(col++, abrDto.getFeld49());
            ps.setString(col++, abrDto.getFeld50());
            // The id goes last, as parameter 56, because WHERE OBJ_ID=? follows all 55 SET
            // placeholders; binding it any earlier would shift every value by one column.
            ps.setString(col++, abrDto.getObjId()); // wert für where
            ps.executeUpdate();
        }
        catch (SQLException ex)
        {
            InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + ex);
            System.out.println("Error in insertInDb: " + ex);
        }
    }
    
    /**
     * Removes the DTO from the in-memory list first, matched by equals, and then deletes its row
     * by OBJ_ID. The list removal stands even if the delete throws, since the SQLException is only
     * logged. A DTO missing from the list still has its row deleted.
     */
    public void deleteInDb(AbrechnungDto abrDto)
    {
        objekte.remove(abrDto);
        try
        {
            PreparedStatement ps = Database.getConnection().prepareStatement(
                    "DELETE FROM OBJEKTE WHERE OBJ_ID=?");
            ps.setString(1, abrDto.getObjId()); // Objekt-ID als Zeichenkette
            // If no row carries this id, executeUpdate affects zero rows, and that is not treated
            // as an error.
            ps.executeUpdate();
        }
        catch (SQLException ex)
        {
            InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + ex);
            System.out.println("Error in deleteInDb: " + ex);
        }
    }
    
    /**
     * Returns the live list rather than a copy, so changes made by callers show up in the store,
     * and changes made by the store show up for callers.
     */
    public List getObjekte()
    {
        return objekte;
    }
    
    /**
    * Applies grid, header height, cell padding and the scaled row height to the table.
    *
    * @param ctrl Type: Controller
    * @param tblDetails Type: JTable
    */
    public static void styleTable(Controller ctrl, JTable tblDetails)
    {
        // getTableHeader can return null when the table's header has been removed; then only the
        // table body is styled.
        JTableHeader header = tblDetails.getTableHeader();
        if (header != null)
        {
            // Only the height is forced to 30 pixels; the width is copied from the header's
            // current size.
            Dimension dim = header.getSize();
            dim.height = 30;
            header.setPreferredSize(dim);
        }
        // setShowGrid(true) already turns on both line directions; the next two calls state the
        // same settings explicitly.
        tblDetails.setShowGrid(true);
        tblDetails.setGridColor(Color.gray);
        tblDetails.setShowHorizontalLines(true);
        tblDetails.setShowVerticalLines(true);
        // Registered for Object.class, this renderer applies to columns with no more specific
        // default renderer, so JTable's own renderers for types such as Number and Boolean stay in
        // place.
        PaddedCellRenderer rend = new PaddedCellRenderer();
        tblDetails.setDefaultRenderer(
                Object.class,
                rend);
        // With a null controller the row-height step is skipped and the table keeps its current
        // row height.
        if (ctrl != null)
        {
            try
            {
                // Row height is the scale setting multiplied by 20, read back through getEuro and
                // truncated to int by the cast. Any exception along this chain is swallowed,
                // leaving the previous row height.
                tblDetails.setRowHeight(
                        (int)ctrl.getSettings().getScale().multiplizieren(20L).getEuro());
            }
            catch (Exception ex)
            {
            }
        }
    }
    
    /**
    * Renders the given column right-aligned.
    *
    * @param tblDetails Type: JTable
    * @param li Type: int
    */
    public static void rightAlignColumn(JTable tblDetails, int li)
    {
        // A new renderer is made on each call. The right alignment is set here because
        // RightAlignedCellRenderer itself only adds padding.
        RightAlignedCellRenderer rend = new RightAlignedCellRenderer();
        rend.setHorizontalAlignment(SwingConstants.RIGHT);
        TableColumnModel tcm = tblDetails.getColumnModel();
        // li indexes the column model in view order, and getColumn throws for an index outside 0
        // to column count minus one.
        tcm.getColumn(li).setCellRenderer(rend);
    }
}
