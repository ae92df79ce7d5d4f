package dordeto;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import javax.swing.JOptionPane;

import dordeto.dto.AusgabeDto;
import dordeto.dto.AusgempDao;
import dordeto.dto.BankdatenDao;
import dordeto.dto.BildDto;
import dordeto.dto.ContractTerminationStore;
import dordeto.dto.ContractTypeStore;
import dordeto.dto.ElsterSettingsHolder;
import dordeto.dto.EuerExpenseAccountStore;
import dordeto.dto.EuerStore;
import dordeto.dto.InvoiceRepository;
import dordeto.dto.KundenlandDao;
import dordeto.dto.RabattStore;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungsvorlageStore;
import dordeto.dto.StvaStore;
import dordeto.dto.VertragStore;
import dordeto.dto.VertragslastschriftStore;
import dordeto.dto.VertragsabrechnungStore;
import dordeto.dto.XmlPersistence;
import dordeto.dto.database.Database;
import dordeto.dto.mv.MvVersandStore;
import dordeto.datev.DocumentBuilder2;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

public class InvoiceHtmlBuilder {

    private Controller context;
    private RechnungStore settings;
    private DocumentBuilder2 ausgabeService;
    private ObjektStore fileManager;
    private BankdatenDao dataSource;
    private InvoiceRepository bankService;
    private RechnungsvorlageStore ausgabeModel;
    private KundenlandDao kategorieData;
    private AusgempDao hauptService;
    private RabattStore reportData;
    private MvVersandStore imageCollector = new MvVersandStore();
    private ElsterSettingsHolder sumListe = new ElsterSettingsHolder();
    private StvaStore depreciationData;
    private EuerStore accountData;
    private EuerExpenseAccountStore empfaengerData;
    private VertragStore pageData;
    private ContractTypeStore zahlungData;
    private ContractTerminationStore belegData;
    private VertragsabrechnungStore exportService;

    private VertragslastschriftStore extraData;
    private String fontPathText;
    private String fontNameText;
    private String languageText;
    private String defaultFontText;
    public static String datePattern;
    public static String configValueTwo;

    public RechnungsvorlageStore getAusgabeModel() {
        return ausgabeModel;
    }

    public RabattStore getReportData() {
        return reportData;
    }

    public VertragStore getPageData() {
        return pageData;
    }

    public KundenlandDao getKategorieData() {
        return kategorieData;
    }

    public ContractTypeStore getZahlungData() {
        return zahlungData;
    }

    public VertragsabrechnungStore getFileData() {
        return exportService;
    }

    public VertragslastschriftStore getExtraData() {
        return extraData;
    }

    public ContractTerminationStore getBelegData() {
        return belegData;
    }

    public AusgempDao getPreferences() {
        return hauptService;
    }

    public DocumentBuilder2 getDocumentBuilder() {
        return ausgabeService;
    }

    public ObjektStore getFileManager() {
        return fileManager;
    }

    public InvoiceRepository getCustomerInfo() {
        return bankService;
    }

// ---------------------------------------------------------------------------------------------------
    /**
     * Stellt die Regionaleinstellungen am {@link Controller} ein.
     *
     * @param controller Controller
     */
    public static void applyRegionalSettings(Controller controller) {
        /*
		 * Settings of the language
		 */
        if (controller.getLanguage().isEmpty()) {
            controller.setLanguage(DordeTo.language);
        }
        if (controller.getLanguage() != null && !controller.getLanguage().isEmpty()) {
            if (controller.getLanguage().equals("de")) {
                controller.setLocale(Locale.GERMAN);
            } else if (controller.getLanguage().equals("en")) {
                controller.setLocale(Locale.ENGLISH);
            } else if (controller.getLanguage().equals("ru")) {
                controller.setLocale(new Locale("ru"));
            } else if (controller.getLanguage().equals("fr")) {
                controller.setLocale(Locale.FRENCH);
            } else if (controller.getLanguage().equals("es")) {
                controller.setLocale(new Locale("es"));
            } else if (controller.getLanguage().equals("pt")) {
                controller.setLocale(new Locale("pt"));
            } else if (controller.getLanguage().equals("it")) {
                controller.setLocale(Locale.ITALIAN);
            } else if (controller.getLanguage().equals("pl")) {
                controller.setLocale(new Locale("pl"));
            } else if (controller.getLanguage().equals("zh")) {
                controller.setLocale(Locale.CHINESE);
            } else if (controller.getLanguage().equals("hi")) {
                controller.setLocale(new Locale("hi"));
            } else if (controller.getLanguage().equals("ar")) {
                controller.setLocale(new Locale("ar"));
            } else if (controller.getLanguage().equals("ja")) {
                controller.setLocale(Locale.JAPANESE);
            } else if (controller.getLanguage().equals("ko")) {
                controller.setLocale(Locale.KOREAN);
            } else if (controller.getLanguage().equals("dk")) {
                // The codes "dk" and "se" are looked up as they stand here. They map to Danish and
                // Swedish locales.
                controller.setLocale(new Locale("DA", "DK"));
            } else if (controller.getLanguage().equals("fi")) {
                controller.setLocale(new Locale("FI", "FI"));
            } else if (controller.getLanguage().equals("no")) {
                controller.setLocale(new Locale("NO", "NO"));
            } else if (controller.getLanguage().equals("se")) {
                controller.setLocale(new Locale("SV", "SE"));
            } else {
                controller.setLocale(Locale.ENGLISH);
            }
        } else {
            controller.setLocale(Locale.ENGLISH);
        }
        Collator.getInstance(controller.getLocale());
        /**
         * Settings of the Date Format
         */

        String fTmDatum = controller.getSettings().getFormatTmDatum();
        // A format stored in the settings always wins. The language table is used only when that
        // setting is blank.
        if (fTmDatum.isEmpty()) {

            if (controller.getLanguage() == null) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("de")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("en")) {
                controller.setDateFormat("MM/dd/yyyy");
            } else if (controller.getLanguage().equals("ru")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("fr")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("es")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("pt")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("it")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("pl")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("zh")) {
                controller.setDateFormat("yyyy-MM-dd");
            } else if (controller.getLanguage().equals("hi")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("ar")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("ja")) {
                controller.setDateFormat("yyyy-MM-dd");
            } else if (controller.getLanguage().equals("ko")) {
                controller.setDateFormat("yyyy-MM-dd");
            } else if (controller.getLanguage().equals("dk")) {
                controller.setDateFormat("dd-MM-yyyy");
            } else if (controller.getLanguage().equals("fi")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("no")) {
                controller.setDateFormat("dd.MM.yyyy");
            } else if (controller.getLanguage().equals("se")) {
                controller.setDateFormat("yyyy-MM-dd");
            } else {
                controller.setDateFormat("dd.MM.yyyy");
            }
        } else {
            controller.setDateFormat(fTmDatum);
        }

        /**
         * Settings of the ISO Code 2 for the Country
         */
        String lIso2 = controller.getSettings().getLandIso2();
        // When a country code is already stored, this method leaves it unchanged.
        if (lIso2.isEmpty()) {
            if (controller.getLanguage() != null) {
                if (controller.getLanguage().equals("de")) {
                    controller.setCountryCode("DE");
                } else if (controller.getLanguage().equals("en")) {
                    controller.setCountryCode("US");
                } else if (controller.getLanguage().equals("ru")) {
                    controller.setCountryCode("RU");
                } else if (controller.getLanguage().equals("fr")) {
                    controller.setCountryCode("FR");
                } else if (controller.getLanguage().equals("es")) {
                    controller.setCountryCode("ES");
                } else if (controller.getLanguage().equals("pt")) {
                    controller.setCountryCode("PT");
                } else if (controller.getLanguage().equals("it")) {
                    controller.setCountryCode("IT");
                } else if (controller.getLanguage().equals("pl")) {
                    controller.setCountryCode("PL");
                } else if (controller.getLanguage().equals("zh")) {
                    controller.setCountryCode("CN");
                } else if (controller.getLanguage().equals("hi")) {
                    controller.setCountryCode("IN");
                } else if (controller.getLanguage().equals("ar")) {
                    controller.setCountryCode("AE");
                } else if (controller.getLanguage().equals("ja")) {
                    controller.setCountryCode("JP");
                } else if (controller.getLanguage().equals("ko")) {
                    controller.setCountryCode("KR");
                } else if (controller.getLanguage().equals("dk")) {
                    controller.setCountryCode("DK");
                } else if (controller.getLanguage().equals("fi")) {
                    controller.setCountryCode("FI");
                } else if (controller.getLanguage().equals("no")) {
                    controller.setCountryCode("NO");
                } else if (controller.getLanguage().equals("se")) {
                    controller.setCountryCode("SE");
                } else {
                    controller.setCountryCode("US");
                }
            } else {
                controller.setCountryCode("US");
            }
        }

        /**
         * Settings of the currency sign
         */
        String cSign = controller.getSettings().getWaehrungZeichen();
        // The currency is always pushed to the controller, whether it came from the settings or
        // from this table.
        if (cSign.isEmpty()) {
            if (controller.getLanguage() != null
                    && controller.getLanguage().equals("de")) {
                cSign = "\u20AC"; // Euro sign
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("en")) {
                cSign = "USD";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("ru")) {
                cSign = "руб.";
            } else if (controller.getLanguage() != null
                    && (controller.getLanguage().equals("fr")
                    || controller.getLanguage().equals("es")
                    || controller.getLanguage().equals("pt")
                    || controller.getLanguage().equals("it"))) {
                cSign = "\u20AC"; // Euro sign
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("pl")) {
                cSign = "PLN";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("zh")) {
                cSign = "CNY";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("hi")) {
                cSign = "INR";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("ar")) {
                cSign = "USD";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("ja")) {
                cSign = "JPY";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("ko")) {
                cSign = "KRW";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("dk")) {
                cSign = "DKK";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("fi")) {
                cSign = "EUR";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("no")) {
                cSign = "NOK";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("se")) {
                cSign = "SEK";
            } else {
                cSign = "\u20AC"; // Euro sign
            }
        }
        controller.setCurrency(cSign);

        /**
         * Settings of the decimal and thousands separators
         */
        String tmCent = controller.getSettings().getTmbetragCent();
        String tmTsnd = controller.getSettings().getTmbetragTsnd();
        // Only an empty decimal separator triggers the defaults. In that case the stored thousands
        // separator is replaced as well, so the two always stay a pair.
        if (tmCent.isEmpty()) {
            if (controller.getLanguage() != null
                    && controller.getLanguage().equals("de")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("en")) {
                tmCent = ".";
                tmTsnd = ",";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("ru")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && (controller.getLanguage().equals("fr")
                    || controller.getLanguage().equals("es")
                    || controller.getLanguage().equals("pt")
                    || controller.getLanguage().equals("it"))) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("pl")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("zh")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("hi")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("ar")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("ja")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("ko")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("dk")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("fi")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("no")) {
                tmCent = ",";
                tmTsnd = ".";
            } else if (controller.getLanguage() != null
                    && controller.getLanguage().equals("se")) {
                tmCent = ",";
                tmTsnd = ".";
            } else {
                tmCent = ",";
                tmTsnd = ".";
            }
            // Only the separators are written back and saved. Date format, country and currency
            // defaults are recomputed on every start.
            controller.getSettings().setTmbetragCent(tmCent);
            controller.getSettings().setTmbetragTsnd(tmTsnd);
            controller.saveSettings();
        }
    }

// ---------------------------------------------------------------------------------------------------
    /**
     * Laedt eine Sprachdatei (Zeilen der Form Schluessel=Text) in eine HashMap.
     *
     * @param controller Controller
     * @param datei String
     * @return HashMap<String, String>
     */
    public static HashMap loadLanguageMap(Controller controller, String datei) {
        // Keys and values are both Strings taken from the file. A later line with the same key
        // replaces the earlier value.
        HashMap liste = new HashMap();
        String content = "";

        // Both branches read from the same resource folder, so the platform check does not change
        // which file is loaded.
        if (Controller.isMac()) {
            String pfad = "/mac/lang/" + datei + ".txt";
            content = Helpers.readTextFromUrl(controller.getClass().getResource(pfad));
        } else {
            String pfad = "/mac/lang/" + datei + ".txt";
            content = Helpers.readTextFromUrl(controller.getClass().getResource(pfad));
        }
        // A missing or empty language file ends the program, so callers never receive an empty map
        // from this path.
        if (content.isEmpty()) {
            JOptionPane.showMessageDialog(controller.getMainFrame(), "The file could not be loaded:\n" + datei,
                    "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        // Each line is split at every '=', and only the text between the first and second '=' is
        // kept as the value. A line without '=' maps its key to an empty string, and a line
        // starting with '=' is skipped.
        String zeilen[] = content.split("\n");
        for (int i = 0; i < zeilen.length; i++) {
            String zeile = zeilen[i];
            if (zeile.isEmpty()) {
                continue;
            }
            String wort[] = zeile.split("=");
            if (wort[0].isEmpty()) {
                continue;
            }
            liste.put(wort[0], wort.length > 1 ? wort[1] : "");
        }
        return liste;
    }

    /**
     * While isFutureDate reports the given date as still ahead, the stored preference is ignored
     * and false is returned.
     */
    public static boolean isLzFlagSet(Controller controller) {
        if (isFutureDate("2018-09-15")) {
            return false;
        }
        String wert = controller.getPreference("lz");
        // Only the exact string "1" counts as set. A missing value or any other text is false.
        if (wert != null && wert.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Stores the flag as "1" or "0", the same encoding that isLzFlagSet reads back.
     */
    public static void setLzFlag(Controller controller, boolean flag) {
        String wert = "0";
        if (flag) {
            wert = "1";
        }
        controller.setPreference("lz", wert);
    }

    /**
     * Counts whole days by stepping the install timestamp forward one day at a time until it
     * reaches now. For example, a start 3.5 days ago gives 4, so any started day counts as a full
     * day.
     */
    public static boolean isInstalledLongerThan(Controller controller, int maxTage) {
        // The stored value must match the "yyyy.MM.dd HH:mm:ss" pattern, because the result is
        // used without a null check.
        Date z1 = parseDate(controller.getPreference("install.start"), "yyyy.MM.dd HH:mm:ss");
        Date heute = new Date();
        // A start time at or after now counts as 0 days, so the result is false.
        if (z1.before(heute)) {
            int tage = 0;
            while (z1.before(heute)) {
                tage++;
                z1 = addToDate(z1, Calendar.DATE, 1);
            }
            if (tage > maxTage) {
                return true;
            }
        }
        return false;
    }

    public static void checkDbVersion(Controller controller) {
        String versionFile = controller.getPreference("db.version");
        String version = "V2.10.58";
        // On first run there is no stored version yet, so the current one is recorded and no
        // comparison is made.
        if (versionFile == null) {
            controller.setPreference("db.version", version);
            return;
        }
        // Both versions go through the same digit-joining rule, so the stored string must keep the
        // "V" plus dotted format for the comparison to mean anything.
        int v1 = parseVersionNumber(versionFile);
        int v2 = parseVersionNumber(version);
        // A database written by a newer version stops the program before anything reads it. An
        // older one is only relabelled to the current version here.
        if (v1 > v2) {
            /*
			 * Database version must not be newer than the software version
             */
            writeLog("V1: " + v1 + ", V2: " + v2, true);
            controller.showErrorMessage(controller.translateId(1284) + "\n" + controller.translateId(464));
            System.exit(0);
        } else if (v1 < v2) {
            controller.setPreference("db.version", version);
        }
    }

    /**
     * "V2.10.58" becomes 21058 once the 'V' and the dots are removed. Input that still cannot be
     * parsed yields 0, which always counts as older than the software version.
     */
    private static int parseVersionNumber(String str) {
        String a = str.replace("V", "");
        String b = a.replace(".", "");
        int i = 0;
        try {
            i = Integer.parseInt(b);
        } catch (Exception e) {
        }
        return i;
    }

// ---------------------------------------------------------------------------------------------------
    /**
     * Ersetzt die Schrift-Platzhalter im HTML durch Dateipfade und Schriftnamen.
     *
     * @param content String
     * @return String
     */
    public static String replaceFontPlaceholders(String content) {
        String konstante1 = "#ARIALUNI#";
        String konstante2 = "#COURIERNEU#";
        String konstante3 = "#VERDANA#";
        String konstante4 = "#MODERNSERIF#";

        // The Arial path is kept in a variable because it is also the fallback for the
        // default-font placeholders at the end.
        String pfadArial = getFontFilePath("ARIALUNI.TTF");
        content = content.replaceAll(konstante1, pfadArial);
        String pfadCourier = getFontFilePath("COURIERNEU.TTF");
        content = content.replaceAll(konstante2, pfadCourier);
        String pfadVerdana = getFontFilePath("VERDANA.TTF");
        content = content.replaceAll(konstante3, pfadVerdana);
        String pfadModernSerif = getFontFilePath("MODERNSERIF.TTF");
        content = content.replaceAll(konstante4, pfadModernSerif);
        String dFAN = "#DEFAULT_FONT_FILE#";
        String dFBN = "#DEFAULT_FONT_NAME#";
        String fn1 = "#ARIALUNI_NAME#";
        String fn2 = "#COURIERNEU_NAME#";
        String fn3 = "#VERDANA_NAME#";
        String fn4 = "#MODERNSERIF_NAME#";
        String cu1 = "#CUSTOM1#";
        String cu2 = "#CUSTOM2#";
        String cu3 = "#CUSTOM3#";
        // The custom font placeholders are resolved the same way as the built-in ones, to files
        // named CUSTOM1.TTF to CUSTOM3.TTF in the data folder.
        content = content.replaceAll(cu1, getFontFilePath("CUSTOM1.TTF"));
        content = content.replaceAll(cu2, getFontFilePath("CUSTOM2.TTF"));
        content = content.replaceAll(cu3, getFontFilePath("CUSTOM3.TTF"));
        content = content.replaceAll(fn1, "Arial Unicode MS");
        content = content.replaceAll(fn2, "'Courier New'");
        content = content.replaceAll(fn3, "Verdana");
        content = content.replaceAll(fn4, "'Modern Serif'");
        Controller con = Controller.getInstance();
        String font = con.getPreference("default.font");
        // The preference must equal one of the quoted names exactly, including the single quotes.
        // Anything else, or no preference, falls through to Arial Unicode MS.
        if (font != null) { //'Courier New', Verdana, 'Modern Serif' (= MODERNSERIF), Arial Unicode MS
            if (font.equals("'Courier New'")) {
                content = content.replaceAll(dFAN, pfadCourier);
                content = content.replaceAll(dFBN, "'Courier New'");
                return content;
            } else if (font.equals("Verdana")) {
                content = content.replaceAll(dFAN, pfadVerdana);
                content = content.replaceAll(dFBN, "Verdana");
                return content;
            } else if (font.equals("'Modern Serif'")) {
                content = content.replaceAll(dFAN, pfadModernSerif);
                content = content.replaceAll(dFBN, "'Modern Serif'");
                return content;
            }
        }
        // This is reached when the preference is null or unrecognised, so the default placeholders
        // are never left in the output.
        content = content.replaceAll(dFAN, pfadArial);
        content = content.replaceAll(dFBN, "Arial Unicode MS");
        return content;
    }

    /**
     * Liefert den Pfad einer Schriftdatei zur Verwendung im HTML.
     *
     * @param fontDateiname String
     * @return String
     */
    public static String getFontFilePath(String fontDateiname) {
        String dateiPfad;

        File foPfad;
        String ergebnis;
        if (Controller.isMac()) {
            dateiPfad = DordeTo.dataPath + File.separator + fontDateiname;
            writeLog("getArialDateiPfadHtml_Mac: " + dateiPfad, true);
            ergebnis = "\"" + dateiPfad + "\"";
            return ergebnis;
        }
        dateiPfad = DordeTo.dataPath + File.separator + fontDateiname;
        foPfad = new File(dateiPfad);
        ergebnis = "file:///" + foPfad;
        ergebnis = ergebnis.replace("\\", "//");
        // Spaces are percent-encoded and '&' is entity-escaped so the URL stays valid inside HTML
        // attribute text.
        ergebnis = ergebnis.replace(" ", "%20");
        ergebnis = ergebnis.replace("&", "&amp;");
        return ergebnis;
    }

// ---------------------------------------------------------------------------------------------------
    public static List loadAusgaben() {
        List ausgaben = new ArrayList<>();
        // This check decides between first-time creation plus migration and loading from an
        // existing schema. The branch taken depends only on whether the table is registered.
        if (!Database.hasTable("AUSGABEN")) {
            try {
                Statement stmt = Database.getConnection().createStatement();
                String sql;
                sql = "CREATE TABLE IF NOT EXISTS AUSGABEN("
                        + "ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
                        + "quitung VARCHAR," // 1
                        + "datum VARCHAR," // 2
                        + "name VARCHAR," // 3
                        + "land VARCHAR," // 4
                        + "betragNetto VARCHAR," // 5
                        + "mwstSatz VARCHAR," // 6
                        + "betragMwst VARCHAR," // 7
                        + "betragBrutto VARCHAR," // 8
                        + "kategoryId VARCHAR," // 9
                        + "kategoryName VARCHAR," // 10
                        + "wirtschaftsgut VARCHAR," // 11
                        + "nutzdauer VARCHAR," // 12
                        + "geldkonto VARCHAR," // 13
                        + "manuell VARCHAR," // 14
                        + "seitenanzahl VARCHAR," // 15
                        + "empName1 VARCHAR," // 16
                        + "empName2 VARCHAR," // 17
                        + "empStr VARCHAR," // 18
                        + "empPlz VARCHAR," // 19
                        + "empOrt VARCHAR," // 20
                        + "empLand VARCHAR," // 21
                        + "empNotiz VARCHAR," // 22
                        + "extnummer VARCHAR)"; // 23

                stmt.executeUpdate(sql);
                // The table is registered only after it has been created successfully. If creation
                // fails, the next start tries again.
                Database.addTable("AUSGABEN");
            } catch (SQLException e) {
                writeLog("Error in createTabelleIfNotExists: (AUSGABEN)\n" + e, true);
            }
            try {
                Statement stmt = Database.getConnection().createStatement();
                String sql;
                sql = "CREATE TABLE IF NOT EXISTS AUSGABENBILDE("
                        + "ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
                        + "IDAusgabe INT," // 1
                        + "bezeichnung VARCHAR," // 2
                        + "pfad VARCHAR," // 3
                        + "groesse VARCHAR)"; // 4
                stmt.executeUpdate(sql);
                Database.addTable("AUSGABENBILDE");

                // The index on IDAusgabe supports looking up the pages that belong to each
                // expense.
                sql = "CREATE INDEX IF NOT EXISTS IND_AUSGABENBILDE ON AUSGABENBILDE(IDAusgabe)";
                stmt.executeUpdate(sql);
            } catch (SQLException e) {
                writeLog("Error in createTabelleIfNotExists: (AUSGABENBILDE)\n" + e, true);
            }
            // Migration
            String sb = "Migration started: H2_Ausgaben";
            writeLog(sb, true);
            String dateiname = "DATA012";
            try {
                // If the XML file is missing, the list stays empty and nothing is migrated, but
                // the tables remain created.
                ausgaben = (List) XmlPersistence.loadXml(dateiname);
            } catch (FileNotFoundException e) {
                sb = "Error-Migration: H2_Ausgaben-1";
                writeLog(sb, true);
            }
            // Every migrated expense is inserted one by one. Pages are not attached in this
            // branch; the list is returned as read from XML.
            for (AusgabeDto dto : (List<AusgabeDto>) ausgaben) {
                insertAusgabe(dto);
            }
            sb = "Migration is done: H2_Ausgaben";
            writeLog(sb, true);
        } else {
            // Older databases lack the extnummer column, so it is added in place before the select
            // below reads it.
            if (!existsAusgabenColumn("extnummer")) {
                String neuSpalte = "extnummer VARCHAR";
                try {
                    Statement stmt = Database.getConnection().createStatement();
                    String sql;
                    sql = "ALTER TABLE AUSGABEN ADD " + neuSpalte;
                    stmt.executeUpdate(sql);
                    Database.addTable("AUSGABEN");
                } catch (SQLException e) {
                    writeLog("Error in addColumn: (AUSGABEN)\n" + e, true);
                }
            }
            ausgaben = selectAllAusgaben();
            // Seiten (Bilder) den zugehoerigen Ausgaben zuordnen
            List<BildDto> bilder = InvoiceHelper.loadImages();
            for (BildDto bild : bilder) {
                for (AusgabeDto dto : (List<AusgabeDto>) ausgaben) {
                    if (bild.getIdAusgabe() == dto.getIdAusgabe()) {
                        dto.getSeiten().add(bild);
                        break;
                    }
                }
            }
        }
        return ausgaben;
    }

}
// Ende Klasse InvoiceHtmlBuilder
