/*
 * Collects form-validation messages and shows them in one dialog, builds a language menu, and
 * keeps image rows in the AUSGABENBILDE table through JDBC. It also parses and formats dates,
 * computes payroll amounts for an AbrechnungDto, and fills placeholder tokens in invoice and
 * document templates. Messages live on the instance: callers run the validate and add methods,
 * check hasMessages, then call showErrors or buildMessage. The menu items are static fields that
 * buildLanguageMenu creates, so deselectAllLanguages only works after at least one build. The
 * date, image, tax and template helpers are static and share no state with the message lists.
 */
package dordeto.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.BildDto;
import dordeto.dto.DokumentDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.database.Database;
import dordeto.employee.ui.GermanState;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;
import dordeto.calc.TaxCalculation;
import dordeto.util.Helpers;

/**
 * No method clears the message lists or the counter, so messages pile up for the life of an
 * instance; use a fresh instance for each round of checks.
 */
public class InvoiceHelper {

    /**
     * Counts every call to addError, addWarning and addInfo, duplicates included; hasMessages
     * reads only this counter, not the list sizes.
     */
    private int messageCount = 0;
    /**
     * Raw lists that hold only Strings; buildMessage casts them to List<String> when joining them.
     */
    private List errors = new ArrayList();
    private List warnings = new ArrayList();
    private List infos = new ArrayList();
    /**
     * The checkbox items are static and shared by every caller; each buildLanguageMenu call
     * replaces them, so they always refer to the items of the most recently built menu.
     */
    static javax.swing.JCheckBoxMenuItem arabicItem;
    static javax.swing.JCheckBoxMenuItem germanItem;
    static javax.swing.JCheckBoxMenuItem englishItem;
    static javax.swing.JCheckBoxMenuItem spanishItem;
    static javax.swing.JCheckBoxMenuItem frenchItem;
    static javax.swing.JCheckBoxMenuItem italianItem;
    static javax.swing.JCheckBoxMenuItem hindiItem;
    static javax.swing.JCheckBoxMenuItem japaneseItem;
    static javax.swing.JCheckBoxMenuItem koreanItem;
    static javax.swing.JCheckBoxMenuItem polishItem;
    static javax.swing.JCheckBoxMenuItem portugueseItem;
    static javax.swing.JCheckBoxMenuItem russianItem;
    static javax.swing.JCheckBoxMenuItem chineseItem;
    static javax.swing.JCheckBoxMenuItem danishItem;
    static javax.swing.JCheckBoxMenuItem finnishItem;
    static javax.swing.JCheckBoxMenuItem norwegianItem;
    static javax.swing.JCheckBoxMenuItem swedishItem;
    public static String offerTemplateName;
    public static String shortOfferTemplateName;
    public static String orderConfirmationTemplateName;
    public static String deliveryNoteTemplateName;
    public static String blankLetterTemplateName;
    public static String letterTemplateName;
    public static String detailedLetterTemplateName;
    public static String letterWithDocumentsTemplateName;
    public static String reminderTemplateName;
    public static String creditNoteTemplateName;
    public static String estimateTemplateName;
    public static String noteTemplateName;
    public static String oneOffDirectDebitMandateTemplateName;
    public static String recurringDirectDebitMandateTemplateName;
    public static String recurringDirectDebitMandate2TemplateName;

    /**
     * The dialog uses the controller's main frame as parent and translateId(29) as title, and it
     * blocks until closed. With no messages the text is empty, so check hasMessages first.
     */
    public final void showErrors(Controller controller) {
        String message = buildMessage(controller);
        JOptionPane.showMessageDialog(controller.getMainFrame(), message, controller.translateId(29), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Joins the sections in the fixed order errors, warnings, infos, with each entry on its own
     * line. Errors and warnings get a translated heading plus ":", but infos get none. Example:
     * error "A" and info "B" give heading61 + ":\nA" + "\n\n" + "\nB", so three line breaks sit
     * before "B". With no messages it returns "".
     */
    public final String buildMessage(Controller controller) {
        String message = "";
        if (!errors.isEmpty()) {
            message += controller.translateId(61) + ":";
            for (String error : (List<String>) errors) {
                message += "\n" + error;
            }
        }
        if (!warnings.isEmpty()) {
            // The blank-line separator is added only when an earlier section already wrote text,
            // so the output never starts with empty lines from a missing section.
            if (!message.isEmpty()) {
                message += "\n\n";
            }
            message += controller.translateId(62) + ":";
            for (String warning : (List<String>) warnings) {
                message += "\n" + warning;
            }
        }
        if (!infos.isEmpty()) {
            if (!message.isEmpty()) {
                message += "\n\n";
            }
            // Infos have no heading, and each still starts with "\n", so a message of only infos
            // begins with a line break.
            for (String info : (List<String>) infos) {
                message += "\n" + info;
            }
        }
        return message;
    }

    /**
     * Returns true once any add method has run, even if the added text was empty.
     */
    public final boolean hasMessages() {
        if (messageCount == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each adder raises the shared counter and appends, keeping the insertion order that
     * buildMessage later prints.
     */
    public final void addError(String text) {
        messageCount++;
        errors.add(text);
    }

    public final void addWarning(String text) {
        messageCount++;
        warnings.add(text);
    }

    public final void addInfo(String text) {
        messageCount++;
        infos.add(text);
    }

    /**
     * Overload for optional fields: an empty field adds nothing.
     */
    public final void validateDate(Controller controller, JTextField dateTextField, String message) {
        validateDate(controller, dateTextField, message, false);
    }

    /**
     * Only an empty mandatory field is an error; text that parseLocalizedDate rejects is just a
     * warning. Text of only spaces is not empty, so it goes to the parser and becomes a warning.
     */
    public final void validateDate(Controller controller, JTextField dateTextField, String message, boolean mandatory) {
        String dateText = dateTextField.getText();
        if (dateText.isEmpty()) {
            if (mandatory) {
                addError(message);
            }
        } else {
            Date date = parseLocalizedDate(controller, dateText);
            if (date == null) {
                addWarning(message);
            }
        }
    }

    /**
     * Overload for optional amount fields: an empty field adds nothing.
     */
    public final void validateAmount(Controller controller, JTextField amountTextField, String message) {
        validateAmount(controller, amountTextField, message, false);
    }

    /**
     * Same rules as validateDate: an empty mandatory field is an error, and unparsable text is a
     * warning. Any exception from TmBetrag.getGuiToTmbetrag counts as invalid, and the parsed
     * value is thrown away.
     */
    public final void validateAmount(Controller controller, JTextField amountTextField, String message, boolean mandatory) {
        String amountText = amountTextField.getText();
        if (amountText.isEmpty()) {
            if (mandatory) {
                addError(message);
            }
        } else {
            try {
                TmBetrag.getGuiToTmbetrag(controller, amountText);
            } catch (Exception e) {
                addWarning(message);
            }
        }
    }

    /**
     * Creates seventeen fresh items, labels each with its native name plus a translated name in
     * brackets, and gives each its listener. It adds to languageMenu only those whose code is in
     * possibleLanguages, then selects the item for controller.getLanguage(). The same menu object
     * is filled and returned.
     */
    public static JMenu buildLanguageMenu(Controller controller, List possibleLanguages, JMenu languageMenu) {
        languageMenu.setText(controller.translateId(84));

        arabicItem = new javax.swing.JCheckBoxMenuItem();
        germanItem = new javax.swing.JCheckBoxMenuItem();
        englishItem = new javax.swing.JCheckBoxMenuItem();
        spanishItem = new javax.swing.JCheckBoxMenuItem();
        frenchItem = new javax.swing.JCheckBoxMenuItem();
        italianItem = new javax.swing.JCheckBoxMenuItem();
        hindiItem = new javax.swing.JCheckBoxMenuItem();
        japaneseItem = new javax.swing.JCheckBoxMenuItem();
        koreanItem = new javax.swing.JCheckBoxMenuItem();
        polishItem = new javax.swing.JCheckBoxMenuItem();
        portugueseItem = new javax.swing.JCheckBoxMenuItem();
        russianItem = new javax.swing.JCheckBoxMenuItem();
        chineseItem = new javax.swing.JCheckBoxMenuItem();
        danishItem = new javax.swing.JCheckBoxMenuItem();
        finnishItem = new javax.swing.JCheckBoxMenuItem();
        norwegianItem = new javax.swing.JCheckBoxMenuItem();
        swedishItem = new javax.swing.JCheckBoxMenuItem();

        arabicItem.setText("العربية");
        germanItem.setText("Deutsch");
        englishItem.setText("English");
        spanishItem.setText("Español");
        frenchItem.setText("Français");
        italianItem.setText("Italiano");
        hindiItem.setText("हिंदी");
        japaneseItem.setText("日本語");
        koreanItem.setText("한국어");
        polishItem.setText("Polski");
        portugueseItem.setText("Português");
        russianItem.setText("Русский");
        chineseItem.setText("中文");
        danishItem.setText("Dansk");
        finnishItem.setText("Suomi");
        norwegianItem.setText("Norsk");
        swedishItem.setText("Svenska");

        // The Arabic label puts the translated part before the Arabic name, wrapped in U+202B
        // (right-to-left embedding) and U+202C (pop directional formatting). This keeps the
        // bracketed text inside a right-to-left run next to the Arabic script.
        String rtl = " (" + controller.translateId(70) + ") ";
        String currentText = arabicItem.getText();
        arabicItem.setText(((char) 0x202B) + rtl + ((char) 0x202C) + currentText);

        germanItem.setText(germanItem.getText() + " (" + controller.translateId(71) + ") ");
        englishItem.setText(englishItem.getText() + " (" + controller.translateId(72) + ") ");
        spanishItem.setText(spanishItem.getText() + " (" + controller.translateId(73) + ") ");
        frenchItem.setText(frenchItem.getText() + " (" + controller.translateId(74) + ") ");
        italianItem.setText(italianItem.getText() + " (" + controller.translateId(75) + ") ");
        hindiItem.setText(hindiItem.getText() + " (" + controller.translateId(76) + ") ");
        japaneseItem.setText(japaneseItem.getText() + " (" + controller.translateId(77) + ") ");
        koreanItem.setText(koreanItem.getText() + " (" + controller.translateId(78) + ") ");
        polishItem.setText(polishItem.getText() + " (" + controller.translateId(79) + ") ");
        portugueseItem.setText(portugueseItem.getText() + " (" + controller.translateId(80) + ") ");
        russianItem.setText(russianItem.getText() + " (" + controller.translateId(81) + ") ");
        chineseItem.setText(chineseItem.getText() + " (" + controller.translateId(82) + ") ");
        danishItem.setText(danishItem.getText() + " (" + controller.translateId(1334) + ") ");
        finnishItem.setText(finnishItem.getText() + " (" + controller.translateId(1335) + ") ");
        norwegianItem.setText(norwegianItem.getText() + " (" + controller.translateId(1336) + ") ");
        swedishItem.setText(swedishItem.getText() + " (" + controller.translateId(1337) + ") ");

        // The listener is attached whether or not the item is added; only membership in
        // possibleLanguages decides whether it shows.
        arabicItem.addActionListener(new ArabicLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "ar")) {
            languageMenu.add(arabicItem);
        }

        germanItem.addActionListener(new GermanLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "de")) {
            languageMenu.add(germanItem);
        }

        englishItem.addActionListener(new EnglishLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "en")) {
            languageMenu.add(englishItem);
        }

        spanishItem.addActionListener(new SpanishLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "es")) {
            languageMenu.add(spanishItem);
        }

        frenchItem.addActionListener(new FrenchLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "fr")) {
            languageMenu.add(frenchItem);
        }

        italianItem.addActionListener(new ItalianLanguageAction(controller));
        if (containsLanguage(possibleLanguages, "it")) {
            languageMenu.add(italianItem);
        }

        hindiItem.addActionListener(new HindiLanguageAction(controller));
        if (containsLanguage(possibleLanguages, "hi")) {
            languageMenu.add(hindiItem);
        }

        japaneseItem.addActionListener(new JapaneseLanguageAction(controller));
        if (containsLanguage(possibleLanguages, "ja")) {
            languageMenu.add(japaneseItem);
        }

        koreanItem.addActionListener(new KoreanLanguageAction(controller));
        if (containsLanguage(possibleLanguages, "ko")) {
            languageMenu.add(koreanItem);
        }

        polishItem.addActionListener(new PolishLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "pl")) {
            languageMenu.add(polishItem);
        }

        portugueseItem.addActionListener(new PortugueseLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "pt")) {
            languageMenu.add(portugueseItem);
        }

        russianItem.addActionListener(new RussianLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "ru")) {
            languageMenu.add(russianItem);
        }

        chineseItem.addActionListener(new ChineseLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "zh")) {
            languageMenu.add(chineseItem);
        }

        // Danish and Swedish use the codes "dk" and "se" here and in the selection below, so
        // possibleLanguages and the stored language must use the same codes for these items to
        // appear and be selected.
        danishItem.addActionListener(new DanishLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "dk")) {
            languageMenu.add(danishItem);
        }

        finnishItem.addActionListener(new FinnishLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "fi")) {
            languageMenu.add(finnishItem);
        }

        norwegianItem.addActionListener(new NorwegianLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "no")) {
            languageMenu.add(norwegianItem);
        }

        swedishItem.addActionListener(new SwedishLanguageListener(controller));
        if (containsLanguage(possibleLanguages, "se")) {
            languageMenu.add(swedishItem);
        }

        // Clears every item first, so at most one item ends up selected.
        deselectAllLanguages();
        String currentLanguage = controller.getLanguage();
        if (currentLanguage != null) {
            if (currentLanguage.equals("de")) {
                germanItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("en")) {
            } else if (currentLanguage.equals("ru")) {
                russianItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("fr")) {
                frenchItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("es")) {
                spanishItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("pt")) {
                portugueseItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("it")) {
                italianItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("pl")) {
                polishItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("zh")) {
                chineseItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("hi")) {
                hindiItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("ar")) {
                arabicItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("ja")) {
                japaneseItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("ko")) {
                koreanItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("dk")) {
                danishItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("fi")) {
                finnishItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("no")) {
                norwegianItem.setSelected(true);
                return languageMenu;
            } else if (currentLanguage.equals("se")) {
                swedishItem.setSelected(true);
                return languageMenu;
            }
        }
        // Reached for a null language, for "en" (whose branch is empty) and for any code not
        // listed above. English is then selected even if its item was not added to the menu.
        englishItem.setSelected(true);
        return languageMenu;
    }

    /**
     * Exact, case-sensitive match. A null list, or a null element checked before a match, throws
     * NullPointerException.
     */
    private static boolean containsLanguage(List possibleLanguages, String lang) {
        for (String possibleLanguage : (List<String>) possibleLanguages) {
            String l = possibleLanguage;
            if (l.equals(lang)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Touches the static items directly, so a call before buildLanguageMenu has run throws
     * NullPointerException.
     */
    static void deselectAllLanguages() {
        arabicItem.setSelected(false);
        germanItem.setSelected(false);
        englishItem.setSelected(false);
        spanishItem.setSelected(false);
        frenchItem.setSelected(false);
        italianItem.setSelected(false);
        hindiItem.setSelected(false);
        japaneseItem.setSelected(false);
        koreanItem.setSelected(false);
        polishItem.setSelected(false);
        portugueseItem.setSelected(false);
        russianItem.setSelected(false);
        chineseItem.setSelected(false);
        danishItem.setSelected(false);
        finnishItem.setSelected(false);
        norwegianItem.setSelected(false);
        swedishItem.setSelected(false);
    }

    // Stores the chosen language and shows message 68 in the current and in the chosen language.
    static void changeLanguage(Controller controller, String lang) {
        // The new language is saved through saveSettings before the dialog is shown; this method
        // does not rebuild the menu or change which item is selected.
        controller.getSettings().setLang(lang);
        controller.saveSettings();
        String title = controller.translateId(60);
        String message = controller.translateId(68);
        String messageInNewLanguage = controller.translateForLanguage("68", lang);
        JOptionPane.showMessageDialog(controller.getMainFrame(), message + "\n\n" + messageInNewLanguage, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Inserts one row per call from the four BildDto fields. An SQLException is logged through
     * InvoiceHtmlBuilder.logMessage and stdout, not rethrown, so callers cannot detect a failed
     * insert.
     */
    public static void insertImage(BildDto newBild) {
        try {
            Connection con = Database.getConnection();
            PreparedStatement insert = con.prepareStatement("INSERT INTO AUSGABENBILDE (IDAusgabe,bezeichnung,pfad,groesse) values (?,?,?,?)");
            insert.setInt(1, newBild.getIdAusgabe());
            insert.setString(2, newBild.getBezeichnung());
            insert.setString(3, newBild.getPfad());
            insert.setString(4, newBild.getGroesse());
            insert.executeUpdate();
        } catch (SQLException sqle) {
            InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + sqle);
            System.out.println("Error in insertInDb: " + sqle);
        }
    }

    /**
     * Reads every row of AUSGABENBILDE; without ORDER BY the row order is up to the database. On
     * an SQLException it returns the rows read so far, possibly none, and never null.
     */
    public static List<BildDto> loadImages() {
        List<BildDto> erg = new ArrayList<>();
        try {
            Connection con = Database.getConnection();
            Statement statement = con.createStatement();
            ResultSet result = statement.executeQuery("SELECT IDAusgabe,bezeichnung,pfad,groesse FROM AUSGABENBILDE");

            while (result.next()) {
                BildDto bild = new BildDto();
                bild.setIdAusgabe(result.getInt(1));
                bild.setBezeichnung(result.getString(2));
                bild.setPfad(result.getString(3));
                bild.setGroesse(result.getString(4));
                erg.add(bild);
            }
        } catch (SQLException sqle) {
            String message = "Error in selectFromDb: " + sqle + " tabNummer: AUSGABENBILDE";
            InvoiceHtmlBuilder.logMessage(message);
            System.out.println(message);
        }
        return erg;
    }

    /**
     * Removes every row whose IDAusgabe equals the argument; no matching row is not an error.
     * Failures are only logged, as in insertImage.
     */
    public static void deleteImage(int idBild) {
        try {
            Connection con = Database.getConnection();
            PreparedStatement delete = con.prepareStatement("DELETE FROM AUSGABENBILDE WHERE IDAusgabe=?");
            delete.setInt(1, idBild);
            delete.executeUpdate();
            return;
        } catch (SQLException sqle) {
            InvoiceHtmlBuilder.logMessage("Error in deleteInDb: " + sqle);
            System.out.println("Error in deleteInDb: " + sqle);
        }
    }

    /**
     * Uses the default time zone and locale calendar; a null date throws NullPointerException.
     */
    public static int extractYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    /**
     * Accepts only "d.M.yyyy"-style text: a one- or two-digit day and month, a four-digit year
     * from 1900 to 2300. Anything else, including null, returns null instead of throwing. Example:
     * "5.3.yyyy" gives midnight of the 5th of March.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        String day = parts[0];
        String month = parts[1];
        String year = parts[2];
        if (day.length() > 2 || month.length() > 2 || year.length() != 4 || day.length() == 0 || month.length() == 0) {
            return null;
        }
        int zahl1;
        int zahl2;
        int zahl3;
        try {
            zahl1 = Integer.parseInt(day);
            // Calendar months are zero-based, so "03" becomes 2.
            zahl2 = Integer.parseInt(month) - 1;
            zahl3 = Integer.parseInt(year);
        } catch (NumberFormatException e) {
            return null;
        }
        if (zahl3 < 1900 || zahl3 > 2300) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        // Time fields and milliseconds are zeroed so two parses of the same text produce equal
        // Date values.
        cal.set(zahl3, zahl2, zahl1, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date datum = cal.getTime();

        // The lenient Calendar rolls out-of-range fields over, so the day and month are read back
        // and compared. Month "13" rolls to January, giving 0 instead of 12; day 31 in a 30-day
        // month rolls to the 1st. Both return null. The year is not compared.
        String rechnungsDatumText1 = new SimpleDateFormat("dd").format(datum);
        String rechnungsDatumText2 = new SimpleDateFormat("MM").format(datum);
        try {
            int iTag = Integer.parseInt(rechnungsDatumText1);
            int iMonat = Integer.parseInt(rechnungsDatumText2) - 1;
            if (iTag != zahl1 || iMonat != zahl2) {
                return null;
            }
        } catch (Exception e) {
        }
        return datum;
    }

    /**
     * Always uses "dd.MM.yyyy", whatever the controller's pattern. A new SimpleDateFormat per call
     * avoids sharing that non-thread-safe class.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy").format(date);
    }

    /**
     * An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Parses with the controller's pattern, then checks that the digits of the text match the
     * parsed date's day, month and year strings joined in the pattern's field order. A lenient
     * rollover therefore returns null. Any pattern other than the five listed keeps the formatDate
     * order of day, month, year.
     */
    public static Date parseLocalizedDate(Controller controller, String text) {
        String pattern = controller.getDateFormat();
        DateFormat format = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = format.parse(text);
        } catch (ParseException pex) {
            return null;
        }
        String day = InvoiceHtmlBuilder.formatDay(date);
        String month = InvoiceHtmlBuilder.formatMonth(date);
        String year = InvoiceHtmlBuilder.formatYear(date);
        String expected = formatDate(date);
        if (controller.getDateFormat().equals("dd.MM.yyyy")) {
            expected = day + month + year;
        } else if (controller.getDateFormat().equals("dd-MM-yyyy")) {
            expected = day + month + year;
        } else if (controller.getDateFormat().equals("dd/MM/yyyy")) {
            expected = day + month + year;
        } else if (controller.getDateFormat().equals("MM/dd/yyyy")) {
            expected = month + day + year;
        } else if (controller.getDateFormat().equals("yyyy-MM-dd")) {
            expected = year + month + day;
        }
        // Both sides go through digitsOnly, which drops separators and zeros, so "1.2." and
        // "01-02-" style inputs compare equal to the rebuilt strings.
        if (!digitsOnly(expected).equals(digitsOnly(text))) {
            return null;
        }

        // A year below 100 is moved up by 2000 and the date is rebuilt through
        // InvoiceHtmlBuilder.buildDate, so year 25 becomes 2025. Years 1900 to 2300 are returned
        // unchanged, and every other year returns null.
        int zahl = extractYear(date);
        if (zahl < 100) {
            zahl = zahl + 2000;
            return InvoiceHtmlBuilder.buildDate(InvoiceHtmlBuilder.formatDay(date) + "", InvoiceHtmlBuilder.formatMonth(date) + "", zahl + "");
        } else if (zahl >= 1900 && zahl <= 2300) {
            return date;
        }
        return null;
    }

    // Keeps only the digits 1-9; zeros are dropped so leading zeros do not matter in the comparison.
    private static String digitsOnly(String text) {
        String erg = "";
        int length = text.length();
        for (int i = 0; i < length; i++) {
            String ziffer = text.substring(i, i + 1);
            // Separators such as ".", "-" and "/" are dropped along with zeros, which lets one
            // comparison work for every supported pattern.
            if (ziffer.equals("1")
                    || ziffer.equals("2")
                    || ziffer.equals("3")
                    || ziffer.equals("4")
                    || ziffer.equals("5")
                    || ziffer.equals("6")
                    || ziffer.equals("7")
                    || ziffer.equals("8")
                    || ziffer.equals("9")) {
                erg += ziffer;
            }
        }
        return erg;
    }

    /**
     * Reads the gross monthly wage and flags from inv, runs TaxCalculation once, then derives
     * capped bases, insurance shares and levies. All results are written back into inv as strings.
     * The local steuerklasse (0, 1 or 2) is a mode taken from the options string; it is separate
     * from input.steuerklasse. emp is used only in the log line and in
     * InvoiceHtmlBuilder.isAfterDeadline.
     */
    public static void calculateTax(Controller aController, AbrechnungDto emp, AbrechnungDto inv) {
        InvoiceHtmlBuilder.logMessage("[ESt17] Abrechnung " + inv.getName() + "-" + inv.getId() + " für " + emp.getVorname() + " " + emp.getName());
        TmBetrag monatsLohn = TmBetrag.parseDbToTmbetrag_OhneException(inv.getBruttolohn());
        int steuerklasse = 0;

        // Options are ";"-separated flags. A first flag of "1" selects mode 1, a second flag of
        // "1" selects mode 2 and overrides the first, and a third sets
        // partnerfreibetragVonKapitaleinkuenften. Example "1;1;0" gives mode 2 with the flag
        // false; "" gives mode 0. A null options string throws NullPointerException.
        String[] args = inv.getOptionen().split(";");
        if (args.length > 0) {
            String fiktivOrigistest = args[0];
            if (fiktivOrigistest.equals("1")) {
                steuerklasse = 1;
            }
        }
        if (args.length > 1) {
            String steuerklasse5Istsotoll = args[1];
            if (steuerklasse5Istsotoll.equals("1")) {
                steuerklasse = 2;
            }
        }
        boolean partnerfreibetragVonKapitaleinkuenften = false;
        if (args.length > 2) {
            String partnerfreibetrag = args[2];
            if (partnerfreibetrag.equals("1")) {
                partnerfreibetragVonKapitaleinkuenften = true;
            }
        }

        TaxParameters input = new TaxParameters();
        // A getGesetzlichVersichert value of "J" sets both private insurance inputs to 0, and any
        // other value sets them to 1; the same value picks the statutory or private branch later.
        String kinderfreibetrag = inv.getGesetzlichVersichert();
        if (kinderfreibetrag.equals("J")) {
            input.privateKrankenversicherung = 0;
        } else {
            input.privateKrankenversicherung = 1;
        }
        String kvSatz = inv.getBundesland();
        if (kvSatz.equals("SN")) {
            input.pflegeSachsen = 1;
        } else {
            input.pflegeSachsen = 0;
        }
        String kvZusatz = inv.getKvZusatzbeitrag();
        // The percentage fields parsed with the _OhneException helpers feed straight into the
        // arithmetic below, so a field that fails to parse is whatever those helpers return, not
        // an exception here.
        input.kvZusatzbeitrag = TmBetrag.parseDbToTmbetrag_OhneException(kvZusatz).toDouble();
        input.lohnzahlungszeitraum = 2;
        // The annual wage is taken as twelve times the monthly wage, and both are passed to
        // TaxCalculation via toCent.
        TmBetrag jahresLohn = monatsLohn.multiplizieren(12L);
        input.jahresarbeitslohn = jahresLohn.toCent();
        input.arbeitslohn = monatsLohn.toCent();
        // Every pension, allowance, one-off and compensation input is fixed at zero, so only the
        // wage, the class, the child allowances, the insurance flags and the church-tax flag vary
        // between runs.
        input.versorgungsbezug = 0L;
        input.jahresfreibetrag = 0L;
        input.jahreshinzurechnung = 0L;
        input.altersentlastung = 0;
        input.sonstigeBezuege = 0L;
        // Falls back to class 1 through Helpers.parseIntOrDefault when the stored value does not
        // parse.
        input.steuerklasse = Helpers.parseIntOrDefault(inv.getSteuerklasse(), 1);
        input.kinderfreibetraege = TmBetrag.parseGuiToTmbetrag_OhneException(aController, inv.getFreibetrag());
        String abrArt = inv.getGesetzlichVersichert();
        if (abrArt.equals("J")) {
            input.privatePflegeversicherung = 0;
        } else {
            input.privatePflegeversicherung = 1;
        }
        input.privatKvPvBeitrag = TmBetrag.parseGuiToTmbetrag_OhneException(aController, inv.getKvBeitragPrivat());
        input.faktor = 1.0;
        // The kirchensteuerSatz amount does two jobs: zero turns kirchensteuerpflicht off, and in
        // modes 0 and 1 it is later used as the percentage applied to kirchensteuerBasis.
        TmBetrag kvFreibetrag = TmBetrag.parseGuiToTmbetrag_OhneException(aController, inv.getKirchensteuerSatz());
        if (kvFreibetrag.istGleich(new TmBetrag())) {
            input.kirchensteuerpflicht = 0;
        } else {
            input.kirchensteuerpflicht = 1;
        }
        input.rentenversicherungsfrei = 0;
        input.entschaedigungen = 0L;
        input.sterbegeld = 0L;
        input.versorgungsbezugJahr = 0L;
        input.versorgungsbezugMonat = 0L;
        input.versorgungsbezugSonstige = 0L;
        input.versorgungsbezugSumme = 0L;
        input.freibetragLzz = 0L;
        input.hinzurechnungLzz = 0L;
        input.kapitalauszahlungen = 0L;
        input.mehrjaehrigeTaetigkeit = 0L;

        TaxCalculation berechnung = new TaxCalculation(aController, input);
        TaxResult ergebnis = berechnung.calculate();

        TmBetrag einkommensteuerMonat = new TmBetrag();
        TmBetrag monatlichePauschale = new TmBetrag();
        TmBetrag soli = new TmBetrag();
        TmBetrag summeSteuern = new TmBetrag();
        // Only modes 0 and 1 use the TaxCalculation result. The kirchensteuer-style amount is the
        // basis times the rate over 100: a basis of 100,00 at rate 9 gives 9,00. summeSteuern adds
        // that amount to the two other result fields.
        if (steuerklasse == 0 || steuerklasse == 1) {
            einkommensteuerMonat = TmBetrag.CentToTmBetrag(ergebnis.solidaritaetszuschlag + "");
            monatlichePauschale = TmBetrag.CentToTmBetrag(ergebnis.lohnsteuer + "");
            soli = TmBetrag.CentStringToTmBetrag(ergebnis.kirchensteuerBasis);
            soli = soli.multiplizieren(kvFreibetrag).dividieren(100L);
            summeSteuern = monatlichePauschale.plus(soli).plus(einkommensteuerMonat);
        } else if (steuerklasse == 2) {
            // Mode 2 ignores the calculation and takes a flat 2% of the monthly wage, so 520,00
            // gives 10,40; the other tax fields stay zero.
            summeSteuern = monatsLohn.multiplizieren(0.02);
        }
        TmBetrag steuerBruttolohn;
        // The base for the health and care shares is the monthly wage, replaced by maxLohn when
        // istGroesse reports the wage as larger.
        TmBetrag maxLohn = new TmBetrag(4350L, 0);
        if (monatsLohn.istGroesse(maxLohn)) {
            steuerBruttolohn = maxLohn.clone();
        } else {
            steuerBruttolohn = monatsLohn.clone();
        }

        // The base for pension, unemployment and levies has its own cap, picked by the state list
        // below; wages at or under the cap are used unchanged.
        TmBetrag beitragBruttolohn;
        {
            TmBetrag maxBruttolohnRV = new TmBetrag();
            String bundesland = inv.getBundesland();
            // the states listed here use the lower cap
            if (bundesland.equals(GermanState.B1.toString())
                    || bundesland.equals(GermanState.BB.toString())
                    || bundesland.equals(GermanState.MV.toString())
                    || bundesland.equals(GermanState.SN.toString())
                    || bundesland.equals(GermanState.ST.toString())
                    || bundesland.equals(GermanState.TH.toString())) {
                maxBruttolohnRV = new TmBetrag(5700L, 0);
            } else {
                maxBruttolohnRV = new TmBetrag(6350L, 0);
            }
            beitragBruttolohn = monatsLohn.clone();
            if (beitragBruttolohn.istGroesse(maxBruttolohnRV)) {
                beitragBruttolohn = maxBruttolohnRV.clone();
            }
        }

        TmBetrag zzabzuege = new TmBetrag();
        // Only mode 1 fills zzabzuege, as wage × 1.2802375 − 238.201875 floored at zero. A wage of
        // 1000 gives 1280.2375 − 238.201875 = 1042.035625 before TmBetrag.parseDouble rounds it,
        // and a wage of 150 gives a negative value and so zero. In modes 0 and 2 it stays zero.
        if (steuerklasse == 1) {
            TmBetrag zzabzuegeGesamt = TmBetrag.parseDouble(monatsLohn.toDouble() * 1.2802375 - 238.201875);
            if (zzabzuegeGesamt.istKleiner(new TmBetrag())) {
                zzabzuegeGesamt = new TmBetrag();
            }
            zzabzuege = zzabzuegeGesamt.clone();
        }
        TmBetrag ersteHaelfteZZabzuege = new TmBetrag();
        TmBetrag zweiteHaelfteZZabzuege = new TmBetrag();
        String kistSteuerText1 = "";
        String kistSteuerText2 = "";
        TmBetrag pauschAbrArbeitgeberteil = new TmBetrag();
        TmBetrag abrAnPauschAbrNa = new TmBetrag();
        TmBetrag arbeitgebAnteilPflege = new TmBetrag();
        String altersFreibetragText1 = "";
        String altersFreibetragText2 = "";
        TmBetrag arbeitgebAnteilKV = new TmBetrag();
        TmBetrag arbeitgebAnteilPV = new TmBetrag();
        TmBetrag arbeitgebAnteilSozVers = new TmBetrag();
        // A "J" value fills the health, additional-contribution and care fields from the entered
        // rates. Any other value leaves those at zero and instead fills only the arbeitgebAnteil
        // subsidy fields, each capped at half the entered private premium.
        if (inv.getGesetzlichVersichert().equals("J")) {
            TmBetrag kistSatz = TmBetrag.parseGuiToTmbetrag_OhneException(aController, inv.getKvBeitragssatz());
            // Mode 0 splits the health rate evenly. A base of 3000 at 14.6 gives 3000 × 14.6 / 2 /
            // 100 = 219 for each half, and the two text fields show half the rate.
            if (steuerklasse == 0) {
                zweiteHaelfteZZabzuege = steuerBruttolohn.multiplizieren(kistSatz).dividieren(2L).dividieren(100L);
                ersteHaelfteZZabzuege = zweiteHaelfteZZabzuege.clone();
                kistSteuerText1 = kistSatz.dividieren(2L).toString();
                kistSteuerText2 = kistSatz.dividieren(2L).toString();
            } else if (steuerklasse == 1) {
                TmBetrag zzabzuegeKis = zzabzuege.multiplizieren(kistSatz).dividieren(100L);
                ersteHaelfteZZabzuege = steuerBruttolohn.multiplizieren(kistSatz).dividieren(2L).dividieren(100L);
                zweiteHaelfteZZabzuege = zzabzuegeKis.minus(ersteHaelfteZZabzuege);
                kistSteuerText1 = "-";
                kistSteuerText2 = kistSatz.dividieren(2L).toString();
            } else if (steuerklasse == 2) {
                zweiteHaelfteZZabzuege = new TmBetrag();
                ersteHaelfteZZabzuege = steuerBruttolohn.multiplizieren(13L).dividieren(100L);
                kistSteuerText1 = "0,00";
                kistSteuerText2 = "13,00";
            }
            // The additional rate is applied to steuerBruttolohn in mode 0 and to zzabzuege in
            // mode 1; in mode 2 pauschAbrArbeitgeberteil stays zero.
            TmBetrag ersteHaelfteSolierische = TmBetrag.parseGuiToTmbetrag_OhneException(aController, inv.getKvZusatzbeitrag());
            if (steuerklasse == 0) {
                pauschAbrArbeitgeberteil = steuerBruttolohn.multiplizieren(ersteHaelfteSolierische).dividieren(100L);
            } else if (steuerklasse == 1) {
                pauschAbrArbeitgeberteil = zzabzuege.multiplizieren(ersteHaelfteSolierische).dividieren(100L);
            }
            // Care rates depend on whether the state is "SN" and on getKinderlos/isAfterDeadline.
            // A kinderlos value of "0", or a false deadline check, picks the lower
            // abrAnPauschAbrNa rate. Outside "SN" the rates are 1.275 or 1.525 against 1.275; in
            // "SN" they are 1.775 or 2.025 against 0.775. Mode 2 leaves all care fields zero.
            if (!inv.getBundesland().equals("SN")) {
                String teilzeitJa = inv.getKinderlos();
                if (teilzeitJa.equals("0") || !InvoiceHtmlBuilder.isAfterDeadline(emp, inv)) {
                    if (steuerklasse == 0) {
                        // Example: a base of 3000 gives 3000 × 0.01275 = 38.25 for each side.
                        abrAnPauschAbrNa = steuerBruttolohn.multiplizieren(0.01275);
                        arbeitgebAnteilPflege = steuerBruttolohn.multiplizieren(0.01275);
                        altersFreibetragText1 = "1,275";
                        altersFreibetragText2 = "1,275";
                    } else if (steuerklasse == 1) {
                        // Mode 1 takes the combined rate of 2.55% on zzabzuege and subtracts the
                        // arbeitgebAnteilPflege share on steuerBruttolohn; the higher-rate
                        // branches use about 2.8% instead.
                        TmBetrag gesamtPV = zzabzuege.multiplizieren(0.01275).multiplizieren(2L);
                        arbeitgebAnteilPflege = steuerBruttolohn.multiplizieren(0.01275);
                        abrAnPauschAbrNa = gesamtPV.minus(arbeitgebAnteilPflege);
                        altersFreibetragText1 = "-";
                        altersFreibetragText2 = "1,275";
                    }
                } else {
                    if (steuerklasse == 0) {
                        abrAnPauschAbrNa = steuerBruttolohn.multiplizieren(0.01525);
                        arbeitgebAnteilPflege = steuerBruttolohn.multiplizieren(0.01275);
                        altersFreibetragText1 = "1,525";
                        altersFreibetragText2 = "1,275";
                    } else if (steuerklasse == 1) {
                        TmBetrag gesamtPV = zzabzuege.multiplizieren(0.027999999999999997);
                        arbeitgebAnteilPflege = steuerBruttolohn.multiplizieren(0.01275);
                        abrAnPauschAbrNa = gesamtPV.minus(arbeitgebAnteilPflege);
                        altersFreibetragText1 = "-";
                        altersFreibetragText2 = "1,275";
                    }
                }
            } else {
                String teilzeitJa = inv.getKinderlos();
                if (teilzeitJa.equals("0") || !InvoiceHtmlBuilder.isAfterDeadline(emp, inv)) {
                    if (steuerklasse == 0) {
                        abrAnPauschAbrNa = steuerBruttolohn.multiplizieren(0.01775);
                        arbeitgebAnteilPflege = steuerBruttolohn.multiplizieren(0.00775);
                        altersFreibetragText1 = "1,775";
                        altersFreibetragText2 = "0,775";
                    } else if (steuerklasse == 1) {
                        TmBetrag gesamtPV = zzabzuege.multiplizieren(0.0255);
                        arbeitgebAnteilPflege = steuerBruttolohn.multiplizieren(0.00775);
                        abrAnPauschAbrNa = gesamtPV.minus(arbeitgebAnteilPflege);
                        altersFreibetragText1 = "-";
                        altersFreibetragText2 = "0,775";
                    }
                } else {
                    if (steuerklasse == 0) {
                        abrAnPauschAbrNa = steuerBruttolohn.multiplizieren(0.02025);
                        arbeitgebAnteilPflege = steuerBruttolohn.multiplizieren(0.00775);
                        altersFreibetragText1 = "2,025";
                        altersFreibetragText2 = "0,775";
                    } else if (steuerklasse == 1) {
                        TmBetrag gesamtPV = zzabzuege.multiplizieren(0.028);
                        arbeitgebAnteilPflege = steuerBruttolohn.multiplizieren(0.00775);
                        abrAnPauschAbrNa = gesamtPV.minus(arbeitgebAnteilPflege);
                        altersFreibetragText1 = "-";
                        altersFreibetragText2 = "0,775";
                    }
                }
            }
        } else {
            // Subsidy for private cover: 7.3% of steuerBruttolohn, capped at half of
            // getKvBeitragPrivat. A base of 3000 gives 219.00, which a private premium of 400 caps
            // to 200.00. The care subsidy works the same way at 1.275%, or 0.775% in "SN", against
            // half of getPvBeitragPrivat.
            arbeitgebAnteilKV = steuerBruttolohn.multiplizieren(0.073);
            TmBetrag maxKVAbrAn = TmBetrag.parseGuiToTmbetrag_OhneException(aController, inv.getKvBeitragPrivat()).dividieren(2L);
            if (arbeitgebAnteilKV.istGroesse(maxKVAbrAn)) {
                arbeitgebAnteilKV = maxKVAbrAn.clone();
            }
            if (!inv.getBundesland().equals("SN")) {
                arbeitgebAnteilPV = steuerBruttolohn.multiplizieren(0.01275);
            } else {
                arbeitgebAnteilPV = steuerBruttolohn.multiplizieren(0.00775);
            }
            TmBetrag maxPVAbrAn = TmBetrag.parseGuiToTmbetrag_OhneException(aController, inv.getPvBeitragPrivat()).dividieren(2L);
            if (arbeitgebAnteilPV.istGroesse(maxPVAbrAn)) {
                arbeitgebAnteilPV = maxPVAbrAn.clone();
            }
            arbeitgebAnteilSozVers = arbeitgebAnteilKV.plus(arbeitgebAnteilPV);
        }
        TmBetrag arbeitgebAnteilBeitrAV = new TmBetrag();
        TmBetrag prozentsatzBeitrag = new TmBetrag();
        String arbeitgebAnteilProzentBeitrAV = "-";
        String arbeitgebAnteilProzentBeitrAV2 = "-";
        // Pension shares use beitragBruttolohn. Mode 0 without the third flag takes 9.35% for each
        // field, so 3000 gives 280.50. Mode 1 gives arbeitgebAnteilBeitrAV as twice 9.35% of
        // zzabzuege minus prozentsatzBeitrag. Mode 2 always sets prozentsatzBeitrag to 15%, plus
        // 3.7% for arbeitgebAnteilBeitrAV unless the flag is set. Modes 0 and 1 with the flag set
        // leave both at zero.
        if (steuerklasse == 0 && !partnerfreibetragVonKapitaleinkuenften) {
            arbeitgebAnteilBeitrAV = beitragBruttolohn.multiplizieren(0.0935);
            prozentsatzBeitrag = beitragBruttolohn.multiplizieren(0.0935);
            arbeitgebAnteilProzentBeitrAV = "9,35";
            arbeitgebAnteilProzentBeitrAV2 = "9,35";
        } else if (steuerklasse == 1 && !partnerfreibetragVonKapitaleinkuenften) {
            TmBetrag multPauschAbrArbeitgeberteilBeitrAV = zzabzuege.multiplizieren(0.0935).multiplizieren(2L);
            prozentsatzBeitrag = beitragBruttolohn.multiplizieren(0.0935);
            arbeitgebAnteilBeitrAV = multPauschAbrArbeitgeberteilBeitrAV.minus(prozentsatzBeitrag);
        } else if (steuerklasse == 2) {
            prozentsatzBeitrag = beitragBruttolohn.multiplizieren(0.15);
            arbeitgebAnteilProzentBeitrAV2 = "15,00";
            if (!partnerfreibetragVonKapitaleinkuenften) {
                arbeitgebAnteilBeitrAV = beitragBruttolohn.multiplizieren(0.037);
                arbeitgebAnteilProzentBeitrAV = "3,70";
            }
        }
        TmBetrag ersteHaelfteSoli = new TmBetrag();
        TmBetrag arbeitgebAnteilSoli = new TmBetrag();
        String anteilSoli1 = "-";
        String anteilSoli2 = "-";
        // Unemployment shares are 1.5% each in mode 0 (3000 gives 45.00); mode 1 splits twice 1.5%
        // of zzabzuege in the same way as the pension share, and mode 2 leaves them zero.
        if (steuerklasse == 0) {
            ersteHaelfteSoli = beitragBruttolohn.multiplizieren(0.015);
            arbeitgebAnteilSoli = beitragBruttolohn.multiplizieren(0.015);
            anteilSoli1 = "1,50";
            anteilSoli2 = "1,50";
        } else if (steuerklasse == 1) {
            TmBetrag multZZabzuegeSoli = zzabzuege.multiplizieren(0.015).multiplizieren(2L);
            arbeitgebAnteilSoli = beitragBruttolohn.multiplizieren(0.015);
            ersteHaelfteSoli = multZZabzuegeSoli.minus(arbeitgebAnteilSoli);
        }
        // The deduction total is abrAnPauschAbrNa + ersteHaelfteSoli + arbeitgebAnteilBeitrAV +
        // zweiteHaelfteZZabzuege. Mode 0, statutory, outside "SN", lower care rate, base 3000,
        // rate 14.6: 38.25 + 45.00 + 280.50 + 219.00 = 582.75.
        TmBetrag gesamtAbzuegeOhneLohnsteuer = abrAnPauschAbrNa.plus(ersteHaelfteSoli).plus(arbeitgebAnteilBeitrAV).plus(zweiteHaelfteZZabzuege);
        String delimiter = ";";
        // The first two ";"-separated Umlagen rates are each taken as a percentage of
        // beitragBruttolohn, so a rate of 1.6 on 3000 gives 48.00. A missing entry leaves its
        // amount at zero.
        String[] ersteHaelfteLohnsteuer = inv.getUmlagen().split(delimiter);
        TmBetrag sol1 = new TmBetrag();
        if (ersteHaelfteLohnsteuer.length > 0) {
            String anteil1 = ersteHaelfteLohnsteuer[0];
            sol1 = TmBetrag.parseDbToTmbetrag_OhneException(anteil1);
        }
        TmBetrag anteil1Lohnsteuer = beitragBruttolohn.multiplizieren(sol1).dividieren(100L);
        TmBetrag sol2 = new TmBetrag();
        if (ersteHaelfteLohnsteuer.length > 1) {
            String anteil2 = ersteHaelfteLohnsteuer[1];
            sol2 = TmBetrag.parseDbToTmbetrag_OhneException(anteil2);
        }
        TmBetrag anteil2Lohnsteuer = beitragBruttolohn.multiplizieren(sol2).dividieren(100L);
        TmBetrag eh = new TmBetrag(0L, 12);
        TmBetrag gesamtAbzuege = new TmBetrag();
        // The insolvency levy applies the fixed rate eh as a percentage of beitragBruttolohn, and
        // only when getInsolvenzgeldumlage is "J".
        if (inv.getInsolvenzgeldumlage().equals("J")) {
            gesamtAbzuege = beitragBruttolohn.multiplizieren(eh).dividieren(100L);
        }
        // Net pay is the monthly wage minus taxes plus deductions. The payout adds the private
        // subsidies on top of the net, and choose2 sums the arbeitgebAnteil shares,
        // prozentsatzBeitrag, ersteHaelfteZZabzuege, both Umlagen and the insolvency levy.
        TmBetrag summeComma = summeSteuern.plus(gesamtAbzuegeOhneLohnsteuer);
        TmBetrag comma = monatsLohn.minus(summeComma);
        TmBetrag gesamtAbzuege2 = arbeitgebAnteilSozVers.clone();
        TmBetrag choose = comma.plus(gesamtAbzuege2);
        TmBetrag choose2 = arbeitgebAnteilPflege.plus(arbeitgebAnteilSoli).plus(prozentsatzBeitrag).plus(ersteHaelfteZZabzuege).plus(anteil1Lohnsteuer).plus(anteil2Lohnsteuer).plus(gesamtAbzuege);
        // Composite fields are joined with ";" in a fixed order, amounts first and then the rate
        // texts, so any reader must split them in the same order.
        inv.setNettolohn(comma.toString());
        inv.setSummeAbzuege(summeComma.toString());
        inv.setKvZusatzbeitragBetrag(pauschAbrArbeitgeberteil.toString());
        inv.setUmlagenBetraege(anteil1Lohnsteuer.toString() + ";" + anteil2Lohnsteuer.toString());
        inv.setInsolvenzgeldumlageBetrag(gesamtAbzuege.toString());
        inv.setArbeitgeberKosten(choose2.toString());
        inv.setZuschussPrivat(arbeitgebAnteilKV.toString() + ";" + arbeitgebAnteilPV.toString() + ";" + arbeitgebAnteilSozVers.toString());
        inv.setSummeSteuern(summeSteuern.toString());
        inv.setSummeSozialabgaben(gesamtAbzuegeOhneLohnsteuer.toString());
        inv.setPflegeversicherung(abrAnPauschAbrNa.toString() + ";" + arbeitgebAnteilPflege.toString() + ";" + altersFreibetragText1 + ";" + altersFreibetragText2);
        inv.setArbeitslosenversicherung(ersteHaelfteSoli.toString() + ";" + arbeitgebAnteilSoli.toString() + ";" + anteilSoli1 + ";" + anteilSoli2);
        inv.setRentenversicherung(arbeitgebAnteilBeitrAV.toString() + ";" + prozentsatzBeitrag.toString() + ";" + arbeitgebAnteilProzentBeitrAV + ";" + arbeitgebAnteilProzentBeitrAV2);
        inv.setKrankenversicherung(zweiteHaelfteZZabzuege.toString() + ";" + ersteHaelfteZZabzuege.toString() + ";" + kistSteuerText1 + ";" + kistSteuerText2);
        inv.setPauschale(monatlichePauschale.toString());
        inv.setKirchensteuer(soli.toString());
        inv.setEinkommensteuer(einkommensteuerMonat.toString());
        inv.setZuschussGesamt(gesamtAbzuege2.toString());
        inv.setAuszahlung(choose.toString());
        inv.setGleitzonenEntgelt(zzabzuege.toString());
    }

    /**
     * Each token is replaced by plain String.replace wherever it occurs, in the listed order, so
     * text inserted early is still scanned for later tokens. A null getter result throws
     * NullPointerException. "!bankdata.account!" and "!bankdata.iban!" both receive
     * getBankdatenKonto, and "!bankdata.blz!" and "!bankdata.bic!" both receive getBankdatenBlz.
     */
    public static String fillInvoiceTemplate(Controller controller, RechnungDto inv, String content) {
        content = content.replace("!salutation!", salutation(controller, inv.getKundenAnrede(), inv.getKundenAnsprechpartner(), inv.getKundenAnsprechpartner_html()));
        content = content.replace("!payment!", inv.getZahlungsmethode());
        content = content.replace("!bankdata.owner!", inv.getBankdatenInhaber_html());
        content = content.replace("!bankdata.account!", inv.getBankdatenKonto());
        content = content.replace("!bankdata.iban!", inv.getBankdatenKonto());
        content = content.replace("!bankdata.blz!", inv.getBankdatenBlz());
        content = content.replace("!bankdata.bic!", inv.getBankdatenBlz());
        content = content.replace("!bankdata.bank!", inv.getBankdatenBank());
        content = content.replace("!purpose!", inv.getVerwendungszweck_html());
        content = content.replace("!amount.brutto!", inv.getBetragBrutto().getTmbetragToGui(controller));
        content = content.replace("!period!", InvoiceHtmlBuilder.formatDateString(controller, inv.getRechnungsZahlenBis()));
        content = content.replace("!number!", inv.getRechnungsNummer());
        content = content.replace("!date!", InvoiceHtmlBuilder.formatDateString(controller, inv.getRechnungsDatum()));
        content = content.replace("!from!", inv.getRechnungsLeistungAb());
        content = content.replace("!to!", inv.getRechnungsLeistungBis());
        content = content.replace("!status!", inv.getRechnungsZahlungsstatus());
        content = content.replace("!paiddate!", InvoiceHtmlBuilder.formatDateString(controller, inv.getRechnungsBezahltam()));
        content = content.replace("!client_no!", inv.getKundennummer());
        content = content.replace("!name!", inv.getRechnungsBezeichnung());
        content = content.replace("!note!", inv.getRechnungsInternenotiz());
        return content;
    }

    /**
     * Fills the subset of tokens a DokumentDto provides, under the same replace rules as
     * fillInvoiceTemplate; invoice-only tokens stay in the text untouched.
     */
    public static String fillDocumentTemplate(Controller controller, DokumentDto inv, String content) {
        content = content.replace("!salutation!", salutation(controller, inv.getKundenAnrede(), inv.getKundenAnsprechpartner(), inv.getKundenAnsprechpartner_html()));
        content = content.replace("!amount.brutto!", inv.getBetragBrutto().getTmbetragToGui(controller));
        content = content.replace("!number!", inv.getDocNummer());
        content = content.replace("!date!", InvoiceHtmlBuilder.formatDateString(controller, inv.getDatum()));
        content = content.replace("!doc_type!", inv.getDocArt());
        content = content.replace("!note!", inv.getInternenotiz());
        content = content.replace("!client_no!", inv.getKundennummer());
        return content;
    }

    /**
     * Compares the first argument case-insensitively with translateId(12) and translateId(13). The
     * match needs a non-blank second argument, while the output uses the third. The result is
     * always English text, falling back to "Dear Sir/Madam"; a null first or second argument
     * throws NullPointerException.
     */
    private static String salutation(Controller controller, String salutation, String firstName, String lastName) {
        String erg = "Dear Sir/Madam";
        if (salutation.equalsIgnoreCase(controller.translateId(12)) && !firstName.trim().isEmpty()) {
            erg = "Dear Ms. " + lastName;
        } else if (salutation.equalsIgnoreCase(controller.translateId(13)) && !firstName.trim().isEmpty()) {
            erg = "Dear Mr. " + lastName;
        }
        return erg;
    }
}
