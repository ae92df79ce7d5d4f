package dordeto;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import javax.swing.JOptionPane;

import dordeto.dto.AusgabeDto;
import dordeto.dto.BildDto;
import dordeto.dto.DokumentDaten;
import dordeto.dto.LayoutDaten;
import dordeto.dto.PositionsDaten;
import dordeto.dto.TmBetrag;
import dordeto.dto.Db;
import dordeto.fromTemplate.PdfReport;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

/**
 * Reads and writes rows of the AUSGABEN table, and supplies date helpers and PDF export. Each
 * database method catches SQLException itself, logs it and returns normally, so callers get no
 * failure signal.
 */
public class InvoiceHtmlBuilder {
    private DokumentDaten dokumentDaten;
    private PositionsDaten positionsDaten;
    private LayoutDaten layoutDaten;
    private String kopfHtml;
    private String inhaltHtml;
    private String fussHtml;
    public static String vorlageKopf;
    public static String vorlageInhalt;
    public static String vorlageFuss;

    /**
     * Any SQLException counts as the column not existing, including errors unrelated to the
     * column. The name is put straight into the SQL text, so it must be a plain column identifier.
     */
    private static boolean columnExists(String column) {
        try {

            /*
             * Check if column exsits in ausgaben table
             */
            Statement stmt = Db.getconn().createStatement();
            // Only success of the query matters. The loop below just walks the rows.
            ResultSet rs = stmt.executeQuery("SELECT "+column+" FROM AUSGABEN");
            while (rs.next()) {

            }//while
            return true;

        } catch (SQLException ex) {
            return false;
        }

    }

    public static void insertAusgabe(AusgabeDto ausgabe) {
        try {

            PreparedStatement prep;
            // Parameter positions 1 to 23 follow the column list in this exact order. Adding a
            // column means shifting every index after it, and the same change is needed in
            // updateAusgabe and selectAllAusgaben.
            prep = Db.getconn().prepareStatement(
                    "INSERT INTO AUSGABEN (quitung,datum,name,land,betragNetto,mwstSatz,betragMwst,betragBrutto,kategoryId,kategoryName,wirtschaftsgut,nutzdauer,geldkonto,manuell,seitenanzahl,empName1,empName2,empStr,empPlz,empOrt,empLand,empNotiz,extnummer) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            prep.setString(1, ausgabe.getQuitung());
            prep.setString(2, ausgabe.getDatum());
            prep.setString(3, ausgabe.getName());
            prep.setString(4, ausgabe.getLand());
            // Amounts are stored as their toString text. selectAllAusgaben reads them back with
            // parseDbToTmbetrag_OhneException, so the two formats must stay compatible.
            prep.setString(5, ausgabe.getBetragNetto().toString());
            prep.setString(6, ausgabe.getMwstSatz() + "");
            prep.setString(7, ausgabe.getBetragMwst().toString());
            prep.setString(8, ausgabe.getBetragBrutto().toString());
            prep.setString(9, ausgabe.getKategoryId());

            prep.setString(10, ausgabe.getKategoryName());
            prep.setString(11, ausgabe.getWirtschaftsgut());
            prep.setString(12, ausgabe.getNutzdauer());

            prep.setString(13, ausgabe.getGeldkonto());

            // The flag is stored as the text "1" or "0". selectAllAusgaben treats only "1" as
            // true.
            if (ausgabe.isManuell()) {

                prep.setString(14, "1");
            } else {

                prep.setString(14, "0");
            }

            prep.setString(15, ausgabe.getSeitenanzahl());

            prep.setString(16, ausgabe.getEmpName1());
            prep.setString(17, ausgabe.getEmpName2());
            prep.setString(18, ausgabe.getEmpStr());
            prep.setString(19, ausgabe.getEmpPlz());
            prep.setString(20, ausgabe.getEmpOrt());
            prep.setString(21, ausgabe.getEmpLand());
            prep.setString(22, ausgabe.getEmpNotiz());
            prep.setString(23, ausgabe.getExtnummer());

            prep.executeUpdate();
            ResultSet rs = prep.getGeneratedKeys();
            // The generated ID_H2 must be read before the pages are saved, because each page row
            // is linked to it.
            rs.next();
            int primaryKey = rs.getInt(1);
            ausgabe.setIdAusgabe(primaryKey);


            //seiten speichernm,

            for (BildDto bildDto : ausgabe.getSeiten()) {
                bildDto.setIdAusgabe(primaryKey);
                InvoiceHelper.insertImage(bildDto);
            }

        } catch (SQLException ex) {
            writeLog("Error in insertInDb: " + ex, true);
            System.out.println("Error in insertInDb: " + ex);
        }

    }

    /**
     * Column indexes below follow the SELECT list order. On an SQLException the rows read so far
     * are returned, so the list can be partial rather than empty.
     */
    public static List selectAllAusgaben() {

        List<AusgabeDto> dtos = new ArrayList<>();

        try {

            Statement stmt = Db.getconn().createStatement();
            ResultSet rs = stmt.executeQuery(
                    "SELECT ID_H2,quitung,datum,name,land,betragNetto,mwstSatz,betragMwst,betragBrutto,"
                            + "kategoryId,kategoryName,wirtschaftsgut,nutzdauer,geldkonto,manuell,seitenanzahl,empName1,empName2,empStr,empPlz,empOrt,empLand,empNotiz,extnummer FROM AUSGABEN");
            while (rs.next()) {

                AusgabeDto dto = new AusgabeDto();
                dto.setIdAusgabe(rs.getInt(1));
                dto.setQuitung(rs.getString(2));
                dto.setDatum(rs.getString(3));
                dto.setName(rs.getString(4));
                dto.setLand(rs.getString(5));
                dto.setBetragNetto(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(6)));
                dto.setMwstSatz(Helpers.parseIntOrDefault(rs.getString(7), 0));
                dto.setBetragMwst(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(8)));
                dto.setBetragBrutto(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(9)));
                dto.setKategoryId(rs.getString(10));
                dto.setKategoryName(rs.getString(11));
                dto.setWirtschaftsgut(rs.getString(12));
                dto.setNutzdauer(rs.getString(13));
                dto.setGeldkonto(rs.getString(14));
                // A null manuell value throws here, because equals is called on the result.
                if (rs.getString(15).equals("1")) {
                    dto.setManuell(true);
                } else {
                    dto.setManuell(false);
                }
                dto.setSeitenanzahl(rs.getString(16));
                dto.setEmpName1(rs.getString(17));
                dto.setEmpName2(rs.getString(18));
                dto.setEmpStr(rs.getString(19));
                dto.setEmpPlz(rs.getString(20));
                dto.setEmpOrt(rs.getString(21));
                dto.setEmpLand(rs.getString(22));
                dto.setEmpNotiz(rs.getString(23));
                dto.setExtnummer(rs.getString(24));

                dtos.add(dto);

            }//while

        } catch (SQLException ex) {

            String errMsg = "Error in selectFromDb: " + ex + " tabNummer: AUSGABEN";

            writeLog(errMsg, true);
            System.out.println(errMsg);

        }
        return dtos;
    }

    public static void updateAusgabe(AusgabeDto ausgabe) {
        try {


            PreparedStatement prep;
            prep = Db.getconn().prepareStatement(
                    "UPDATE AUSGABEN SET quitung=?,datum=?,name=?,land=?,betragNetto=?,mwstSatz=?,betragMwst=?,betragBrutto=?,kategoryId=?,kategoryName=?,wirtschaftsgut=?,nutzdauer=?,geldkonto=?,manuell=?,seitenanzahl=?,empName1=?,empName2=?,empStr=?,empPlz=?,empOrt=?,empLand=?,empNotiz=?,extnummer=? WHERE ID_H2=?");

            prep.setString(1, ausgabe.getQuitung());
            prep.setString(2, ausgabe.getDatum());
            prep.setString(3, ausgabe.getName());
            prep.setString(4, ausgabe.getLand());
            prep.setString(5, ausgabe.getBetragNetto().toString());
            prep.setString(6, ausgabe.getMwstSatz() + "");
            prep.setString(7, ausgabe.getBetragMwst().toString());
            prep.setString(8, ausgabe.getBetragBrutto().toString());
            prep.setString(9, ausgabe.getKategoryId());

            prep.setString(10, ausgabe.getKategoryName());
            prep.setString(11, ausgabe.getWirtschaftsgut());
            prep.setString(12, ausgabe.getNutzdauer());

            prep.setString(13, ausgabe.getGeldkonto());

            if (ausgabe.isManuell()) {

                prep.setString(14, "1");
            } else {

                prep.setString(14, "0");
            }

            prep.setString(15, ausgabe.getSeitenanzahl());

            prep.setString(16, ausgabe.getEmpName1());
            prep.setString(17, ausgabe.getEmpName2());
            prep.setString(18, ausgabe.getEmpStr());
            prep.setString(19, ausgabe.getEmpPlz());
            prep.setString(20, ausgabe.getEmpOrt());
            prep.setString(21, ausgabe.getEmpLand());
            prep.setString(22, ausgabe.getEmpNotiz());
            prep.setString(23, ausgabe.getExtnummer());


            prep.setInt(24, ausgabe.getIdAusgabe());

            prep.executeUpdate();

            /*
             * Bilder speichern bzw. update
             */
            InvoiceHelper.deleteImage(ausgabe.getIdAusgabe());

            for (BildDto bildDto : ausgabe.getSeiten()) {
                bildDto.setIdAusgabe(ausgabe.getIdAusgabe());
                InvoiceHelper.insertImage(bildDto);
            }

        } catch (SQLException ex) {
            writeLog("Error in insertInDb: " + ex, true);
            System.out.println("Error in insertInDb: " + ex);
        }

    }

    public static void deleteAusgabe(AusgabeDto ausgabe) {
        try {

            PreparedStatement prep = Db.getconn().prepareStatement(
                    "DELETE FROM AUSGABEN WHERE ID_H2=?");

            // The row is deleted before its pages. If the first statement throws, the pages are
            // kept.
            prep.setInt(1, ausgabe.getIdAusgabe());

            prep.executeUpdate();

            InvoiceHelper.deleteImage(ausgabe.getIdAusgabe());
        } catch (SQLException ex) {
            writeLog("Error in deleteInDb: " + ex, true);
            System.out.println("Error in deleteInDb: " + ex);
        }

    }

    public static String formatDate(Controller controller, Date date) {

        String dateFormat = controller.getDateFormat();

        return InvoiceHelper.formatDateWithPattern(date, dateFormat);
    }

    public static String formatDateString(Controller controller, String s) {
        Date date = InvoiceHelper.parseDate(s);
        if (date == null) {
            return "";
        }
        return formatDate(controller, date);
    }

    /**
     * Converts into the new format. Will return null if not parsable
     */
    public static String formatParsedDate(Controller controller, String s) {
        Date date = InvoiceHelper.parseLocalizedDate(controller, s);
        if (date == null) {
            return null;
        }
        return InvoiceHelper.formatDate(date);
    }

    public static String formatDateOrEmpty(Controller controller, String s) {
        String f = formatParsedDate(controller, s);
        return f == null ? "" : f;
    }

    public static Date getToday() {
        // Going through a dd.MM.yyyy string carries only the calendar day, not the current time.
        String s = getTodayString();
        return InvoiceHelper.parseDate(s);
    }

    public static String getTodayString() {
        SimpleDateFormat sdf;
        Calendar c1 = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd.MM.yyyy");
        return sdf.format(c1.getTime());
    }

    public static String formatToday(Controller controller) {
        String dateFormat = controller.getDateFormat();

        return new SimpleDateFormat(dateFormat).format(getToday());
    }

    public static String formatDateWithPattern(Controller controller, String date) {
        String dateFormat = controller.getDateFormat();


        if (date != null && !date.isEmpty()) {
            Date d = parseTimestamp(date);
            return new SimpleDateFormat(dateFormat).format(d);
        } else {
            return "";
        }
    }

    public static Date buildDate(String daystring, String monthstring, String yearstring) {
        // -1 marks an unparsable part. A literal -1 input is rejected the same way.
        int year = Helpers.parseIntOrDefault(yearstring, -1);
        if (year == -1) {
            return null;
        }
        int month = Helpers.parseIntOrDefault(monthstring, -1);
        if (month == -1) {
            return null;
        }
        int day = Helpers.parseIntOrDefault(daystring, -1);
        if (day == -1) {
            return null;
        }


        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 becomes 0. The default Calendar is lenient:
        // day "31", month "2", year "2021" rolls over into March 3 instead of failing.
        cal.set(year, month - 1, day, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date addToDate(Date date, int calendarType, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(calendarType, days);
        return cal.getTime();
    }

    public static Date endOfMonth(Date date) {
        Calendar c = new GregorianCalendar();
        c.setTime(date);

        GregorianCalendar eom = new GregorianCalendar();
        // getActualMaximum accounts for month length and leap years: any date in February 2016
        // gives the 29th at 00:00:00.000.
        int eomDay = c.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        eom.set(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH),
                eomDay, 0, 0, 0);
        eom.set(GregorianCalendar.MILLISECOND, 0);
        return eom.getTime();
    }

    public static String formatMonthYear(Controller controller, Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        return Helpers.monthName(controller, month) + " " + year;
    }

    public static String formatWeekday(Controller controller, Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int day = cal.get(Calendar.DAY_OF_WEEK);

        // Calendar numbers SUNDAY as 1 and MONDAY as 2. This maps Monday to 1 through Saturday to
        // 6, and Sunday to 7.
        return Helpers.weekdayName(controller, day == Calendar.SUNDAY ? 7 : day - 1);
    }

    public static String formatDay(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Pads to two digits: 5 becomes "05". formatMonth does the same for the one-based month.
        String day = cal.get(Calendar.DAY_OF_MONTH) + "";
        if (day.length() == 1) {
            day = "0" + day;
        }
        return day;
    }

    public static String formatMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        String day = (cal.get(Calendar.MONTH) + 1) + "";
        if (day.length() == 1) {
            day = "0" + day;
        }
        return day;
    }

    public static int getMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal.get(Calendar.MONTH) + 1;
    }

    public static String formatYear(Date d) {
        return InvoiceHelper.extractYear(d) + "";
    }

    public static int countDaysBetween(Date start, Date end) {
        int diffDay = 0;

        // Counting starts the day after start and includes end. Equal dates give 0, January 1 to
        // January 3 gives 2, and an end before start gives 0.
        Date t = addToDate(start, Calendar.DAY_OF_MONTH, 1);

        for (; !t.after(end); t = addToDate(t, Calendar.DAY_OF_MONTH, 1)) {
            diffDay++;
        }

        return diffDay;
    }

    public static int daysInMonth(Date d) {
        Calendar c = Calendar.getInstance();
        // avoid rolling into the next month when today's day exceeds the target month's length
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, getMonth(d) - 1);

        c.set(Calendar.YEAR, InvoiceHelper.extractYear(d));

        // Computed from the first of the target month, so February 2016 gives 29.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        System.out.println("DAte: " + d.toString() + " :Tage: " + days);

        return days;
    }

    public static String dateTemplate(Controller controller) {
        // Formats a fixed sample date with the user's pattern, then swaps its distinct parts for
        // placeholders. With dd.MM.yyyy the result is "DD.MM.YYYY". A pattern that prints a
        // two-digit year leaves "16" unreplaced, and an unparsable sample gives "".
        String s = formatDateString(controller, "11.12.2016");

        s = s.replaceAll("11", "DD");
        s = s.replaceAll("12", "MM");
        s = s.replaceAll("2016", "YYYY");

        return s;
    }

    public static String getMonthName(Controller controller, int monthNo) {
        // Months 1 to 12 map to translation ids 41 to 52. Any other number yields "unknown".
        if (monthNo == 1) {
            return controller.translateId(41);
        }
        if (monthNo == 2) {
            return controller.translateId(42);
        }
        if (monthNo == 3) {
            return controller.translateId(43);
        }
        if (monthNo == 4) {
            return controller.translateId(44);
        }
        if (monthNo == 5) {
            return controller.translateId(45);

        }
        if (monthNo == 6) {
            return controller.translateId(46);
        }
        if (monthNo == 7) {
            return controller.translateId(47);
        }
        if (monthNo == 8) {
            return controller.translateId(48);
        }
        if (monthNo == 9) {
            return controller.translateId(49);
        }
        if (monthNo == 10) {
            return controller.translateId(50);
        }
        if (monthNo == 11) {
            return controller.translateId(51);
        }
        if (monthNo == 12) {
            return controller.translateId(52);
        }

        return "unknown";
    }

    public static boolean isFutureDate(String dateStr) {

        // The parsed date is midnight of that day, while now includes the time. So today is never
        // a future date, but it counts as past in isPastDate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date curDate = sdf.parse(dateStr);
            Date d = new Date();


            if (d.before(curDate)) {
                return true;
            }
        } catch (ParseException ex) {
            // An unparsable date ends the whole process with status 0 instead of returning.
            System.out.println("TmDatum.isCurDateBefore Error: " + dateStr);
            System.exit(0);
            return false;
        }
        return false;
    }

    private static boolean isPastDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date curDate = sdf.parse(dateStr);
            Date d = new Date();

            if (d.after(curDate)) {
                return true;
            }
        } catch (ParseException ex) {
            System.out.println("TmDatum.isCurDateBefore Error: " + dateStr);
            System.exit(0);
            return false;
        }
        return false;
    }



    public static boolean exportPdf(Controller controller,final String dateiName, String htmlDocument) {


        controller.startWaiting();

        try {
            // A null file means the user cancelled the save dialog.
            File f = writableFilePersonInfo_ohnePdf(controller, 1, 0, controller.getSettings().getVerzRechnungAlsPdf(), dateiName, true, false, false);
            if (f == null) {
                controller.stopWaiting();
                return false;// cancel saving
            }

            String purePath = f.getParent();
            String path = f.toString();

            //übernimm neue location, falls nicht null
            if (purePath != null) {
                controller.getSettings().setVerzRechnungAlsPdf(purePath);
            } else {
                // With no parent, the selection is treated as a directory and the file name is
                // appended inside it.
                path = f.toString() + File.separator + dateiName + ".pdf";

            }

            //extensoin pruef und dranhängen, falls notiwndig
            if (!Controller.isMac()) {
                //remetiere wenn schon .pdf drin
                if (path.length() > 4) {
                    // ".pdf" is appended only when missing, compared case-insensitively:
                    // "rechnung" becomes "rechnung.pdf", and "a.PDF" stays unchanged. On Mac the
                    // path is used as chosen.
                    String end = path.substring(path.length() - 4);
                    if (!end.equalsIgnoreCase(".pdf")) {
                        path = path + ".pdf";
                    }
                } else {
                    path += ".pdf";
                }
            }


            // The PDF is first rendered to a separate file, then its bytes are copied to the
            // chosen path.
            String pdfOut = PdfReport.renderPdf(htmlDocument,dateiName);


            FileChannel in = new FileInputStream(new File(pdfOut)).getChannel();
            FileChannel out = new FileOutputStream(new File(path)).getChannel();
            in.transferTo(0, in.size(), out);
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }


        } catch (Exception ex) {
            String errMsg = ex.toString();
            writeLog(errMsg, true);


            JOptionPane.showMessageDialog(controller.getMainFrame(), controller.translateKey("das_dokument_konnte_nicht_gespeichert_werden.") + "\n\n" + ex,
                    controller.translateId(29), JOptionPane.ERROR_MESSAGE);


            return false;
        }

        controller.stopWaiting();

        return true;
    }

    public static Date parseTimestamp(String timestamp) {

        // Matches the format of getNowTimestamp. Text that does not match yields null.
        DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

        try {
            Date d = df.parse(timestamp);
            return d;
        } catch (ParseException ex) {
            return null;
        }

    }

    public static Date parseDate(String stringdate, String pattern) {
        DateFormat df = new java.text.SimpleDateFormat(pattern);

        try {
            Date d = df.parse(stringdate);
            return d;
        } catch (ParseException ex) {
            return null;
        }
    }

    public static String getNowTimestamp() {
        Date now = new Date();
        SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        return df.format(now);
    }

    /**
     * Builds a timestamp from java.sql.Timestamp text with "-" and ":" removed, and the space and
     * "." turned into "_", so it holds only characters usable in file names.
     */
    public static String getTimestampFileSafe() {
        Date now = new Date();

        Timestamp timeStamp = new Timestamp(now.getTime());
        String s = timeStamp.toString();
        s = s.replace("-", "");
        s = s.replace(" ", "_");
        s = s.replace(":", "");
        s = s.replace(".", "_");
        return s;
    }

    public static String removeUnderscores(String invId) {

        // replaceAll takes a regex. "_" has no special meaning there, so every underscore is
        // removed.
        return invId.replaceAll("_", "");

    }
}
