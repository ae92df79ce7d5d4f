/*
 * Central application object that other code reaches through the static instance set in the
 * constructor. Construction loads the settings store, applies regional settings, fills missing
 * defaults, builds the InvoiceHtmlBuilder and then syncs the install.key and install.start
 * preferences. Those preferences live as parameter records reached through the builder, so
 * preference access needs the builder to exist. Text lookups go through translateKey, which caches
 * one language map until refresh clears it. The class also offers static comparison helpers, OS
 * detection, browser launching, error dialogs, customer numbering and the list of actions for the
 * main window.
 */
package dordeto;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import dordeto.dto.EinstellungenDto;
import dordeto.dto.SettingsStore;
import dordeto.dto.TmBetrag;
import dordeto.dto.database.Database;
import dordeto.panel.CustomerAction;
import dordeto.panel.FooterPanel;
import dordeto.panel.InvoiceAction;
import dordeto.panel.LanguagePanel;
import dordeto.panel.OfferAction;
import dordeto.panel.ReportAction;
import dordeto.ui.InvoiceHelper;
import dordeto.ui2.RechnungEditPanel;
import dordeto.util.MessageDialog;

public class Controller
{
    /**
     * Each constructor call overwrites this, so it refers to the most recently built Controller
     * and is null until one exists.
     */
    private static Controller instance;
    
    private SettingsStore settings;
    private InvoiceHtmlBuilder database;
    private MainFrame mainFrame;
    /**
     * The constructor replaces this with translation 195, so the literal only holds until then.
     */
    private String advertisement = "Hier könnte Ihre Werbung stehen.";
    private static String imagesDirName = "images";
    /**
     * Cached translation map for the current language, loaded lazily by translateKey; null means
     * not yet loaded or cleared by refresh.
     */
    private HashMap translations = null;
    private Locale locale;
    private RechnungEditPanel handler;
    
    /**
     * Registers itself as the shared instance first, so the later steps can already reach it
     * through getInstance.
     */
    public Controller()
    {
        instance = this;
        
        settings = new SettingsStore();

        InvoiceHtmlBuilder.logMessage("SetLaguage: " + settings.getEinstellungen().getLang());
        InvoiceHtmlBuilder.applyRegionalSettings(this);

        // Defaults are set on the in-memory settings only; the constructor itself never calls
        // save.
        if ( settings.getEinstellungen().getVerwendungszweck() == null )
        {
            settings.getEinstellungen().setVerwendungszweck(translateId(1086));
        }
        // With no UstSatz stored, one is picked from the language: de gives 19, ru gives 18, any
        // other language 20. getLang() must not be null here, since equals is called on it.
        if ( settings.getEinstellungen().getUstSatz() == null )
        {
            if (settings.getEinstellungen().getLang().equals("de"))
            {
                settings.getEinstellungen().setUstSatz("19");
            }
            else
            if (settings.getEinstellungen().getLang().equals("ru"))
            {
                settings.getEinstellungen().setUstSatz("18");
            }
            else
            {
                settings.getEinstellungen().getLang().equals("fr");
                settings.getEinstellungen().setUstSatz("20");
            }
        }
        
        advertisement = translateId(195);
        
        
        // Installation key prüfen

        database = new InvoiceHtmlBuilder(this);

        String v;
        // A stored install.key takes precedence. On first run the installation's key is written as
        // the preference. Later runs copy the stored value back onto the installation, logging a
        // line first when the two differ.
        v = getPreference("install.key");
        if  ( v == null)
        {
            setPreference("install.key", database.getKategorieService().getInstallation().getInstallkey() );
        }
        else
        {
            if ( !v.equals(database.getKategorieService().getInstallation().getInstallkey())  )
            {
                InvoiceHtmlBuilder.logMessage("SetLanguage Locale");
            }
            database.getKategorieService().getInstallation().setInstallkey( v );                     
        }

        // install.start is written once, from the installation's creation time, and is not
        // overwritten afterwards.
        v = getPreference("install.start");
        if  ( v == null)
        {
            setPreference("install.start", database.getKategorieService().getInstallation().getErstellt_tm() );
        }


        String cx = translateId(1);
    }

    public static Controller getInstance()
    {
        return instance;
    }

    /**
     * Called by the invoice tab's date check once the version's end date has passed: the program
     * goes into the restricted mode, as the update check does for the module status "L".
     */
    public static void onLicenseExpired()
    {
        // Relies on the static instance, so a Controller must already have been constructed.
        InvoiceHtmlBuilder.setLzFlag(instance, true);
    }

    public final void reloadDatabase()
    {
        // Callers still holding the old builder from getDatabase keep using it; only later
        // getDatabase calls see the new one.
        database = null;
        database = new InvoiceHtmlBuilder(this);
    }

    public final void refresh()
    {
        // Re-applies regional settings and drops the cached translations; the translateId call
        // that follows reloads the map at once for the current language instead of on the next
        // lookup.
        InvoiceHtmlBuilder.applyRegionalSettings(this);
        translations = null;
        String cx = translateId(1);
    }

    /**
     * Gives the same result as compareTexts; both delegate to InvoiceHtmlBuilder.compareNatural.
     */
    static public int compareValues(String value1, String value2)
    {
        int ret;

        ret = InvoiceHtmlBuilder.compareNatural(value1, value2);

        return ret;
    }

    public static int compareAmounts(TmBetrag betrag, TmBetrag betrag1)
    {
        // Returns 1 when istGroesse holds, -1 when istKleiner holds, else 0. istGroesse is tested
        // first, and betrag must not be null.
        if (betrag.istGroesse(betrag1))
        {
            return 1;
        }
        if (betrag.istKleiner(betrag1))
        {
            return -1;
        }
        return 0;
    }

    public static int compareTexts(String text1, String text2)
    {
        int ret;
        ret = InvoiceHtmlBuilder.compareNatural(text1, text2);
        return ret;
    }

    public static int compareDates(String dateText1, String dateText2)
    {
        Date date1 = InvoiceHelper.parseDate(dateText1);
        Date date2 = InvoiceHelper.parseDate(dateText2);
        // A text that parseDate turns into null sorts after a valid date: a null first with a
        // valid second gives 1, a valid first with a null second gives -1, and two nulls count as
        // equal.
        if (date1 == null && date2 == null)
        {
          return 0;
        }
        if (date1 == null)
        {
            return 1;
        }
        if (date2 == null)
        {
          return -1;
        }
        return date1.compareTo(date2);
    }

    public final InvoiceHtmlBuilder getDatabase()
    {
        return database;
    }

    public final Locale getLocale()
    {
        return this.locale;
    }

    public final void setLocale(Locale newLocale)
    {
        this.locale = newLocale;
    }

    public final MainFrame getMainFrame()
    {
        return this.mainFrame;
    }

    public final void setMainFrame(MainFrame mainFrame)
    {
        this.mainFrame = mainFrame;
    }

    /**
     * The cursor methods dereference mainFrame, so setMainFrame must have been called first.
     */
    public final void startWaiting()
    {
        this.mainFrame.showWaitCursor();
    }

    public final void stopWaiting()
    {
        this.mainFrame.showDefaultCursor();
    }

    public final void showWaitCursorOn(JTable table)
    {
        this.mainFrame.showWaitCursor();
        // Cursor type 3 is AWT's WAIT_CURSOR; the table gets it directly as well as the frame.
        table.setCursor(new Cursor(3));
    }

    public final void hideWaitCursorOn(JTable table)
    {
        this.mainFrame.showDefaultCursor();
        // Type 0 is DEFAULT_CURSOR, undoing showWaitCursorOn for the table.
        table.setCursor(new Cursor(0));
    }

    public final String getLanguage()
    {
        return this.settings.getEinstellungen().getLang();
    }

    public final void setLanguage(String languageCode)
    {
        // Saves at once but keeps the cached translations; refresh must be called before
        // translateKey switches to the new language.
        this.settings.getEinstellungen().setLang(languageCode);
        this.settings.save();
    }

    public final String getAdvertisement()
    {
        return this.advertisement;
    }

    public final void setAdvertisement(String advertisement)
    {
        this.advertisement = advertisement;
    }

    /**
     * Synchronized, so concurrent calls on this Controller run one at a time. It counts up from
     * the stored maximum until prefix plus number matches no customer, then stores and saves that
     * number. Example: prefix K and maximum 41 tries K42; if a customer already has K42, it tries
     * K43, stores 43 and returns K43.
     */
    public final synchronized String nextCustomerNumber()
    {
        int max = this.settings.getEinstellungen().getMaxKundenNr();
        String pre = this.settings.getEinstellungen().getPraefixKunden();
        String newPre;
        do  
        {
            newPre = pre + ++max;
        } while (this.database.getAdresseService().findByKundennr(newPre) != null);
        
        this.settings.getEinstellungen().setMaxKundenNr(max);
        this.settings.save();
        return newPre;
    }

    /**
     * Lower-cased os.name, read once by initOsName and shared by every isX check.
     */
    private static String osName = null;

    public static boolean isWindows()
    {
        initOsName();
        // Substring match on the lower-cased name; for example, Windows 10 becomes windows 10,
        // which contains win.
        if ( osName.indexOf("win") >= 0 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isMac()
    {
        initOsName();
        if ( osName.indexOf("mac") >= 0 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isLinux()
    {
        initOsName();
        // A Linux os.name lower-cases to linux, which contains nux.
        if ( osName.indexOf("nix") >= 0 || osName.indexOf("nux") >= 0 ||
                osName.indexOf("aix") > 0 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isSolaris()
    {
        initOsName();
        if ( osName.indexOf("sunos") >= 0 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private static void initOsName()
    {
        if  ( osName == null )
        {
            osName = System.getProperty("os.name").toLowerCase();
        }
    }

    public static void openUrlInBrowser(Controller controller, String url)
    {
        // On Windows, explorer.exe is started with the URL in quotes; other systems use
        // java.awt.Desktop when it supports BROWSE. Each failure path logs a line and then shows
        // the same error dialog with the URL.
        if  (Controller.isWindows() )
        {
            try
            {
                java.lang.Runtime.getRuntime().exec("explorer.exe \"" + url + "\"");
            }
            catch (IOException ex)
            {
                InvoiceHtmlBuilder.logMessage("openUrlInBrowser Error (Win): " + ex.toString() ); 
                showBrowserError(controller, url);
            }
        }
        else
        {
            Desktop desktop = null;
            if (Desktop.isDesktopSupported() )
            {
                desktop = Desktop.getDesktop();
            }

            if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE) )
            {
                try
                {
                    // new URL rejects a malformed string and toURI rejects one that is no valid
                    // URI; both land in the catch below and show the error dialog.
                    desktop.browse(new URL(url).toURI() );
                }
                catch (Exception ex)
                {
                    InvoiceHtmlBuilder.logMessage("openUrlInBrowser Error (Linux): " + ex.toString() ); 
                    showBrowserError(controller, url);
                }
            }
            else
            {
                InvoiceHtmlBuilder.logMessage("openUrlInBrowser Error: No Desktop Application" );
                showBrowserError(controller, url);
            }
        }
    }
    
    private static void showBrowserError(Controller controller, String url)
    {
        // The message is text 1345, a blank line, then the URL; setUrl also hands the URL to the
        // dialog.
        String msg = controller.translateId(1345);
        msg += "\n\n" + url;
        MessageDialog dlg = new MessageDialog(controller.mainFrame, controller, msg, controller.translateId(29) );
        dlg.setUrl( url);
        dlg.setVisible(true);
    }
    
    // Übersetzter Text
    public final String translateId(int intid)
    {
        return this.translateKey("" + intid);
    }


    // Übersetzter Text
    public final String translateKey(String key)
    {
        // The map is loaded on first use and again after refresh sets it to null, each time for
        // the language current at that moment.
        if (this.translations == null)
        {
            this.translations = InvoiceHtmlBuilder.loadLanguageMap(this, this.getLanguage());
        }

        // X-X-0 marks a key absent from the map, and a stored X-X-L marks a key present but
        // untranslated. Both are logged and returned unchanged, so the marker text reaches the
        // caller.
        String value = "X-X-0";
        Object translation;
        if ((translation = this.translations.get(key)) != null)
        {
            value = (String)translation;
        }

        if (value.equals("X-X-0"))
        {
            StackTraceElement[] arrayOfStackTraceElement;
            // Frame 0 is usually getStackTrace itself and frame 1 translateKey, so index 3 names
            // the caller of translateId, or the caller's caller when translateKey is called
            // directly.
            String className = (arrayOfStackTraceElement = Thread.currentThread().getStackTrace())[3].getClassName();
            System.out.println("controller.s(\"" + key + "\") ist nicht generiert: " + className);
        }
        else
        if (value.equals("X-X-L"))
        {
            System.out.println("controller.s(\"" + key + "\") ist nicht übersetzt. ");
        }
        return value;
    }    
    
    
    public final String translateForLanguage(String key, String lang)
    {
        // Loads a separate map for lang on every call; neither the cached translations nor the
        // current language change.
        HashMap l = InvoiceHtmlBuilder.loadLanguageMap(this, lang);
        
        String value = "X-X-0";
        Object translation;
        if ((translation = l.get(key)) != null)
        {
            value = (String)translation;
        }

        if (value.equals("X-X-0"))
        {
            System.out.println("controller.s(\"" + key + "\") ist nicht generiert.");
        }
        else
        if (value.equals("X-X-L"))
        {
            System.out.println("controller.s(\"" + key + "\") ist nicht übersetzt.");
        }

        return value;
    }


    public final EinstellungenDto getSettings()
    {
        return this.settings.getEinstellungen();
    }

    public final String getDateFormat()
    {
        return this.settings.getEinstellungen().getFormatTmDatum();
    }

    public final void setDateFormat(String dateFormat)
    {
        this.settings.getEinstellungen().setFormatTmDatum(dateFormat);
        this.settings.save();
    }

    public final void setCountryCode(String countryCode)
    {
        this.settings.getEinstellungen().setLandIso2(countryCode);
        this.settings.save();
    }

    public final String getCurrencySymbol()
    {
        return this.settings.getEinstellungen().getWaehrungZeichen();
    }

    public final void setCurrency(String currencyCode)
    {
        this.settings.getEinstellungen().setWaehrung(currencyCode);
        this.settings.save();
    }

    public final RechnungEditPanel getHandler()
    {
        return this.handler;
    }

    public final void setHandler(RechnungEditPanel rechnungEditPanel)
    {
        this.handler = rechnungEditPanel;
    }

    public final void showError()
    {
        // The show methods use text 359 or 360 as the message, 29 as the error title and 60 as the
        // information title, all parented to mainFrame.
        String msg = translateId(359);
        String title = translateId(29);
        JOptionPane.showMessageDialog(this.mainFrame, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    public final void showException(Exception exception)
    {
        // Appends exception.toString after a blank line, so the exception class name and message
        // are shown.
        String msg = translateId(359) + "\n\n" + exception.toString();
        String title = this.translateId(29);
        JOptionPane.showMessageDialog(this.mainFrame, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    public final void showMessage(String message)
    {
        String title = translateId(60);
        JOptionPane.showMessageDialog(this.mainFrame, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public final void showErrorMessage(String paramString)
    {
        String msg = translateId(359) + "\n\n" + paramString;
        String title = translateId(29);
        JOptionPane.showMessageDialog(this.mainFrame, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    public final void showFailure()
    {
        String msg = translateId(360);
        String title = translateId(29);
        JOptionPane.showMessageDialog(this.mainFrame, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    public final void showFailureWithDetail(String paramString)
    {
        String msg = this.translateId(360) + "\n[" + paramString + "]";
        String title = this.translateId(29);
        JOptionPane.showMessageDialog(this.mainFrame, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    public final void saveSettings()
    {
        this.settings.save();
    }

    public final List createActions()
    {
        List actions = new ArrayList();
        // The language panel is always built but only listed when DordeTo.languages holds more
        // than one code, so that list must already be set, as main does before building its main
        // Controller. The other actions follow in a fixed order: customers, invoices, offers,
        // reports, then the footer panel.
        LanguagePanel panelLang = new LanguagePanel(this);
        if (DordeTo.languages.size() > 1)
        {
            actions.add(panelLang);
        }
        actions.add(new CustomerAction(this));
        actions.add(new InvoiceAction(this));
        actions.add(new OfferAction(this));
        actions.add(new ReportAction(this));
        actions.add(new FooterPanel(this));

        return actions;
    }

    public static String getImagesPath()
    {
        // Built from DordeTo.dataPath on each call, so it follows a path argument read before the
        // call.
        return DordeTo.dataPath + File.separator + imagesDirName;
    }

    public final boolean isChinese()
    {
        if ( this.getLanguage().equals("zh") )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static Font getDefaultFont()
    {
        // Each call returns a new Font, 24 point here and 14 in getSmallFont.
        return new Font("Arial Unicode MS", Font.PLAIN, 24);
    }

    public static Font getSmallFont()
    {
        return new Font("Arial Unicode MS", Font.PLAIN, 14);
    }

    public final String getPreference(String key)
    {
        Database p = null;
        // Preferences are parameter records found by key through the builder's document builder.
        // The value sits in getRecipientLine2, and a missing record yields null.
        if ((p = this.database.getDocumentBuilder().findParameter(key)) == null)
        {
            return null;
        }

        return p.getRecipientLine2();
    }

    public final void setPreference(String key, String value)
    {
        Database p = null;
        // Inserts a record when the key is new; otherwise it writes only when the value changed.
        // equals is called on the stored value, so that value must not be null.
        if ((p = this.database.getDocumentBuilder().findParameter(key)) == null)
        {
            p= new Database(key, value);
            this.database.getDocumentBuilder().addParameter(p);
        }
        else
        {
            if ( !p.getRecipientLine2().equals(value) )
            {
                p.setRecipientLine2(value);
                this.database.getDocumentBuilder().updateParameter(p);
            }
        }
    }
}
