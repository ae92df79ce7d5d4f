package dordeto;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import dordeto.abschreibung.Abschreibung;
import dordeto.dto.ContractTerminationStore;
import dordeto.dto.ContractTypeStore;
import dordeto.dto.DokumentDto;
import dordeto.dto.LegacyDataLoader;
import dordeto.dto.ModuleStore;
import dordeto.dto.RabattStore;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungsvorlageStore;
import dordeto.dto.RegistrierungStore;
import dordeto.dto.RpgruppeStore;
import dordeto.dto.StvaStore;
import dordeto.dto.VertragStore;
import dordeto.dto.VertragslastschriftStore;
import dordeto.dto.VertragsabrechnungStore;
import dordeto.dto.AusgabeManager;
import dordeto.dto.AusgabenKontoStore;
import dordeto.dto.MeineAdresseManager;
import dordeto.dto.AusgempDao;
import dordeto.dto.database.Database;
import dordeto.dto.mv.MvVersandStore;
import dordeto.dto.ze.BildService;
import dordeto.dto.ze.ZeErfassungStore;
import dordeto.datev.DocumentBuilder2;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

// Holds the application's data stores and invoice templates and hands out new document numbers.
public class InvoiceHtmlBuilder {

    private Controller context;
    
    private RechnungStore settings;
    private dordeto.dto.DokumentList dokumentService;
    private AusgabeManager data;
    private DocumentBuilder2 ausgabeService;
    private dordeto.util.ObjektStore fileManager;
    private MeineAdresseManager layoutConfig;  
    private dordeto.dto.RechnungsbezeichnungRepository kundeService;
    
    private dordeto.dto.RechnungspositionRepository firmaService;
    private dordeto.dto.BankdatenDao dataSource;

    private dordeto.dto.FooterRepository zahlungService;
    private dordeto.dto.KundeDao adresseService;
    private dordeto.dto.InvoiceRepository bankService;
    
    private dordeto.dto.TextvorlageStore steuerService;
    
    private dordeto.dto.ZahlungsmethodeStore positionService;
    private AusgabenKontoStore pdfService;
  
    private dordeto.dto.CountryRepository vorlageService;
    private dordeto.dto.LogoDao artikelService;
    private dordeto.dto.MoneyAccountStore leistungService;
    private dordeto.dto.UnitRepository mwstService;
    
    private RechnungsvorlageStore ausgabeModel;
    private dordeto.dto.KundenlandDao kategorieData;
    
    private AusgempDao hauptService;
    private dordeto.dto.DokumentStatusList dokumentListService;
    private dordeto.dto.DokumentTypList rechnungTextService;
    private dordeto.dto.DokumentMerkmalStore kopfService;
    private dordeto.dto.DokumentenvorlageStore summenService;
    
    private dordeto.dto.InstallationStore kategorieService;
    
    private RegistrierungStore hilfeService;
    private dordeto.dto.MailAccountStore versandService;    
    private dordeto.dto.MailTemplateStore lieferService;
  
    private ModuleStore zahlungsPlan = new ModuleStore();

    private RpgruppeStore ausgabeListe;
    private RabattStore reportData;
    
    private BildService bildService;

    private ZeErfassungStore zeListService;
    private dordeto.dto.ze.ZeZeitkontoStore zeDetailService;
    private MvVersandStore imageCollector = new MvVersandStore();
    
    private dordeto.dto.ElsterSettingsHolder sumListe = new dordeto.dto.ElsterSettingsHolder();
    
    private StvaStore depreciationData;
    
    private dordeto.dto.EuerStore accountData;
    private dordeto.dto.EuerExpenseAccountStore empfaengerData;
    
    private VertragStore	pageData;
    private ContractTypeStore zahlungData;
    private ContractTerminationStore belegData;
    private VertragsabrechnungStore exportService;
    private VertragslastschriftStore extraData;
    
    private String fontPathText;
    private String fontNameText;
    private String languageText;
    private String defaultFontText;
    private String bezeichnung;
    private String raCss;
    private String createdAt;
 
    public static void showStartupBanner(Controller controller) {

    	boolean sichtbar = false;
    	
    	// The banner is considered only while module "md_supp" is absent and the first date check
    	// passes; it then shows after the second date check, or earlier once installed for more
    	// than 90 days.
    	if(!isFutureDate("2021-01-20") && !controller.getDatabase().getZahlungsPlan().hasModule("md_supp")) {
    		
    		if(isPastDate("2023-02-10")) {
    			sichtbar = true;
    		} else if(isInstalledLongerThan(controller,90)) {
    			sichtbar = true;
    		}

    	}
    	
    	// Stop here when none of the conditions above matched, so nothing is built or shown.
    	if(!sichtbar) return;
 
    	String zuZeigendeBild = "";
    	
        java.util.List<String> bilder = new java.util.ArrayList<String>();
        
        // Installs older than 150 days get the animated GIF set, newer ones the static PNG set.
        // Both sets hold the same 19 banners.
        if(isInstalledLongerThan(controller, 150)) {

	        // Only the exact code "de" selects German banners; any other language, including a
	        // regional variant, gets the English set.
	        if(controller.getLanguage().equals("de")) {
	        	 
	        	bilder.add("banner_de_10001_980_120_animiert.gif");
	        	bilder.add("banner_de_10002_980_120_animiert.gif");
	        	bilder.add("banner_de_10003_980_120_animiert.gif");
	        	bilder.add("banner_de_prog02_980_120_animiert.gif");
	        	bilder.add("banner_de_prog03_980_120_animiert.gif");
	        	bilder.add("banner_de_prog05_980_120_animiert.gif");
	        	bilder.add("banner_de_prog06_980_120_animiert.gif");
	        	bilder.add("banner_de_prog07_980_120_animiert.gif");
	        	bilder.add("banner_de_prog101_980_120_animiert.gif");
	        	bilder.add("banner_de_prog102_980_120_animiert.gif");
	        	bilder.add("banner_de_prog104_980_120_animiert.gif");
	        	bilder.add("banner_de_prog105_980_120_animiert.gif");
	        	bilder.add("banner_de_prog108_980_120_animiert.gif");
	        	bilder.add("banner_de_prog115_980_120_animiert.gif");
	        	bilder.add("banner_de_prog118_980_120_animiert.gif");
	        	bilder.add("banner_de_prog13_980_120_animiert.gif");
	        	bilder.add("banner_de_prog15_980_120_animiert.gif");
	        	bilder.add("banner_de_prog24_980_120_animiert.gif");
	           	bilder.add("banner_de_prog99_980_120_animiert.gif");
	        	
	        } else {
	        	
	        	bilder.add("banner_en_10001_980_120_animiert.gif");
	        	bilder.add("banner_en_10002_980_120_animiert.gif");
	        	bilder.add("banner_en_10003_980_120_animiert.gif");
	        	bilder.add("banner_en_prog02_980_120_animiert.gif");
	        	bilder.add("banner_en_prog03_980_120_animiert.gif");
	        	bilder.add("banner_en_prog05_980_120_animiert.gif");
	        	bilder.add("banner_en_prog06_980_120_animiert.gif");
	        	bilder.add("banner_en_prog07_980_120_animiert.gif");
	        	bilder.add("banner_en_prog101_980_120_animiert.gif");
	        	bilder.add("banner_en_prog102_980_120_animiert.gif");
	        	bilder.add("banner_en_prog104_980_120_animiert.gif");
	        	bilder.add("banner_en_prog105_980_120_animiert.gif");
	        	bilder.add("banner_en_prog108_980_120_animiert.gif");
	        	bilder.add("banner_en_prog115_980_120_animiert.gif");
	        	bilder.add("banner_en_prog118_980_120_animiert.gif");
	        	bilder.add("banner_en_prog13_980_120_animiert.gif");
	        	bilder.add("banner_en_prog15_980_120_animiert.gif");
	        	bilder.add("banner_en_prog24_980_120_animiert.gif");
	           	bilder.add("banner_en_prog99_980_120_animiert.gif");
	        }
        
        } else {
 
	        if(controller.getLanguage().equals("de")) {
	        	 
	        	bilder.add("banner_de_10001_980_120_statik.png");
	        	bilder.add("banner_de_10002_980_120_statik.png");
	        	bilder.add("banner_de_10003_980_120_statik.png");
	        	bilder.add("banner_de_prog02_980_120_statik.png");
	        	bilder.add("banner_de_prog03_980_120_statik.png");
	        	bilder.add("banner_de_prog05_980_120_statik.png");
	        	bilder.add("banner_de_prog06_980_120_statik.png");
	        	bilder.add("banner_de_prog07_980_120_statik.png");
	        	bilder.add("banner_de_prog101_980_120_statik.png");
	        	bilder.add("banner_de_prog102_980_120_statik.png");
	        	bilder.add("banner_de_prog104_980_120_statik.png");
	        	bilder.add("banner_de_prog105_980_120_statik.png");
	        	bilder.add("banner_de_prog108_980_120_statik.png");
	        	bilder.add("banner_de_prog115_980_120_statik.png");
	        	bilder.add("banner_de_prog118_980_120_statik.png");
	        	bilder.add("banner_de_prog13_980_120_statik.png");
	        	bilder.add("banner_de_prog15_980_120_statik.png");
	        	bilder.add("banner_de_prog24_980_120_statik.png");
	           	bilder.add("banner_de_prog99_980_120_statik.png");
	        	
	        } else {
	        	
	        	bilder.add("banner_en_10001_980_120_statik.png");
	        	bilder.add("banner_en_10002_980_120_statik.png");
	        	bilder.add("banner_en_10003_980_120_statik.png");
	        	bilder.add("banner_en_prog02_980_120_statik.png");
	        	bilder.add("banner_en_prog03_980_120_statik.png");
	        	bilder.add("banner_en_prog05_980_120_statik.png");
	        	bilder.add("banner_en_prog06_980_120_statik.png");
	        	bilder.add("banner_en_prog07_980_120_statik.png");
	        	bilder.add("banner_en_prog101_980_120_statik.png");
	        	bilder.add("banner_en_prog102_980_120_statik.png");
	        	bilder.add("banner_en_prog104_980_120_statik.png");
	        	bilder.add("banner_en_prog105_980_120_statik.png");
	        	bilder.add("banner_en_prog108_980_120_statik.png");
	        	bilder.add("banner_en_prog115_980_120_statik.png");
	        	bilder.add("banner_en_prog118_980_120_statik.png");
	        	bilder.add("banner_en_prog13_980_120_statik.png");
	        	bilder.add("banner_en_prog15_980_120_statik.png");
	        	bilder.add("banner_en_prog24_980_120_statik.png");
	           	bilder.add("banner_en_prog99_980_120_statik.png");
	        }
        
        }
 
        // Every branch above adds 19 names, so the array is never empty and the random pick below
        // always finds an element.
        String x[] = new String[bilder.size()];
        x = (String[]) bilder.toArray(x);
        
		// Math.random() is in [0, 1), so the index stays in 0..length-1. With 19 entries, 0.999
		// gives (int) 18.98 = 18, the last entry.
		zuZeigendeBild = x[(int)(Math.random() * x.length)];
		
		String imgPath;
		// Banner names resolve under "/banner/" on the classpath.
		controller.getMainFrame().showBanner(imgPath = "/banner/" + zuZeigendeBild);
    }
    
    /**
     * Sets the translated static texts, opens the database, builds every store, and makes sure the
     * template files exist before reading them into memory.
     */
    public InvoiceHtmlBuilder(Controller controller) {

    	new LegacyDataLoader();
		
		context = controller;
        writeLog("Data loading...(" + controller.getLanguage() + ")", true);
        
        // These static texts are filled in before Database.initConnection and before any store is
        // built, so they already hold translated values while those constructors run.
        Abschreibung.unusedStringA = controller.translateId(986);
        Abschreibung.unusedStringB = controller.translateId(987);
        Abschreibung.unusedStringC = controller.translateId(988);
        Abschreibung.unusedStringD = controller.translateId(989);
        Abschreibung.unusedStringE = controller.translateId(990);
        Abschreibung.unusedStringF = controller.translateId(991);
        Abschreibung.unusedStringG = controller.translateId(992);

        
        // Ids 993 to 999, 387 and 792 go both to Database and to this class's own static fields
        // further down; change both places together.
        Database.pathPrefix = controller.translateId(993);
        Database.dateFormat = controller.translateId(994);
        Database.defaultLanguage = controller.translateId(995);
        Database.reserved1 = controller.translateId(996);
        Database.reserved2 = controller.translateId(387);
        Database.reserved3 = controller.translateId(997);    	
        Database.reserved4 = controller.translateId(15);    	
        Database.reserved5 = controller.translateId(792);    	
        Database.reserved6 = controller.translateId(998);    	
        Database.reserved7 = controller.translateId(999);  
        
        
        InvoiceHelper.defaultTitleA = controller.translateId(1000);
        InvoiceHelper.defaultTitleB = controller.translateId(1001);
        
        InvoiceHelper.settingA = controller.translateId(1002);
        InvoiceHelper.settingB = controller.translateId(1003);
        InvoiceHelper.settingC = controller.translateId(1004);
        InvoiceHelper.settingD = controller.translateId(1005);
        InvoiceHelper.settingE = controller.translateId(1006);
        InvoiceHelper.settingF = controller.translateId(1007);
        InvoiceHelper.settingG = controller.translateId(1008);
        InvoiceHelper.settingH = controller.translateId(1009);
        InvoiceHelper.settingI = controller.translateId(1010);
        InvoiceHelper.settingJ = controller.translateId(1011);
        InvoiceHelper.settingK = controller.translateId(1012);
        InvoiceHelper.settingL = controller.translateId(1013);
        InvoiceHelper.settingM = controller.translateId(1014);
        
        
        // Static fields, so the values are shared by every instance and are replaced whenever a
        // new builder is created.
        headerTextA = controller.translateId(993);
        headerTextB = controller.translateId(994);
        headerTextC = controller.translateId(995);    	
        datePattern = controller.translateId(996);        
        configValueTwo = controller.translateId(387);
        buyerTitle = controller.translateId(997);     
        bodyTemplate = controller.translateId(792);     
        headerTextH = controller.translateId(998);     
        headerTextI = controller.translateId(999);              
    	
        // The connection is opened before any store is built, because every store below takes the
        // controller.
        Database.initConnection(controller);
        
        // Invoice numbers are checked for duplicates against this store in rechnungsNummerExists.
        settings = new RechnungStore(controller);
        
        data = new AusgabeManager(controller);
        
        // Document numbers are checked for duplicates against this list in dokumentNummerExists.
        dokumentService = new dordeto.dto.DokumentList(controller);
        adresseService = new dordeto.dto.KundeDao(controller);
        bankService = new dordeto.dto.InvoiceRepository(controller);
        
    	firmaService = new dordeto.dto.RechnungspositionRepository(controller); 
        pageData = new VertragStore(controller);
        
        exportService = new VertragsabrechnungStore(controller);
        extraData = new VertragslastschriftStore(controller);
        
       
        hauptService = new AusgempDao(controller);
        ausgabeService = new DocumentBuilder2(controller);
        fileManager = new dordeto.util.ObjektStore(controller);
                
        kategorieService = new dordeto.dto.InstallationStore();
        
        hilfeService = new RegistrierungStore();
     
        kundeService = new dordeto.dto.RechnungsbezeichnungRepository(controller);
        
        
        zahlungData = new ContractTypeStore(controller);
        belegData = new ContractTerminationStore(controller);
          
        layoutConfig = new MeineAdresseManager(controller);
        dataSource = new dordeto.dto.BankdatenDao(controller);
        zahlungService = new dordeto.dto.FooterRepository(controller);
        steuerService = new dordeto.dto.TextvorlageStore(controller);
        positionService = new dordeto.dto.ZahlungsmethodeStore(controller);
        
        vorlageService = new dordeto.dto.CountryRepository(controller);
   
        artikelService = new dordeto.dto.LogoDao(controller);
        leistungService = new dordeto.dto.MoneyAccountStore(controller);
        mwstService = new dordeto.dto.UnitRepository(controller);
        
       
        ausgabeModel = new RechnungsvorlageStore(controller); 
     
        dokumentListService = new dordeto.dto.DokumentStatusList(controller);
        rechnungTextService = new dordeto.dto.DokumentTypList(controller);
        kopfService = new dordeto.dto.DokumentMerkmalStore(controller);
        summenService = new dordeto.dto.DokumentenvorlageStore(controller);
       
        versandService = new dordeto.dto.MailAccountStore(controller);
        lieferService = new dordeto.dto.MailTemplateStore(controller);
                
        ausgabeListe = new RpgruppeStore(controller);
        reportData = new RabattStore(controller);
                
        accountData = new dordeto.dto.EuerStore(controller);
        empfaengerData = new dordeto.dto.EuerExpenseAccountStore(controller);
        kategorieData = new dordeto.dto.KundenlandDao(controller); 
        
        bildService = new BildService(controller);
        
        zeDetailService = new dordeto.dto.ze.ZeZeitkontoStore(controller);
        zeListService = new ZeErfassungStore(controller);
          
        pdfService = new AusgabenKontoStore(controller);
        
        depreciationData = new StvaStore(controller);
        
        String param = "";

        Properties pt = System.getProperties();
        for (Enumeration<?> e = pt.keys(); e.hasMoreElements();) {
            param = (String) e.nextElement();
            pt.get(param);
        }
        
        // ########### Vorlagen Kopie prüfen ###########
       
    	File f = null;

		// Only these eight files decide whether templates get copied. A missing R1, R2 or language
		// logo alone does not start a copy.
		f = new File(DordeTo.dataPath
                + File.separator + "ARIALUNI.TTF");

		File fa = new File(DordeTo.dataPath
                + File.separator + "COURIERNEU.TTF");
		
		File fb = new File(DordeTo.dataPath
                + File.separator + "VERDANA.TTF");
		
		File fc = new File(DordeTo.dataPath
                + File.separator + "MODERNSERIF.TTF");
		
		File fd = new File(DordeTo.dataPath
                + File.separator + "Logo_de.png");
		
		File fe = new File(DordeTo.dataPath
                + File.separator + "R0_vorlage.xhtml");
		
		File ff = new File(DordeTo.dataPath
                + File.separator + "R0_vorlage.css");
		
		File fg = new File(DordeTo.dataPath
                + File.separator + "R0_vorlage_html.css");

		
		// If any one of the eight is missing, the whole bundled set is copied again, including
		// files that already exist.
		if ((!f.exists()) || (!fa.exists()) || (!fb.exists()) || (!fc.exists()) || (!fd.exists()) || (!fe.exists()) || (!ff.exists()) || (!fg.exists())) {

	        copyTemplateResource("ARIALUNI.TTF");
	        copyTemplateResource("COURIERNEU.TTF");
	        copyTemplateResource("VERDANA.TTF");
	        copyTemplateResource("MODERNSERIF.TTF");
	        
	        copyTemplateResource("Logo.png");
	        copyTemplateResource("Logo_de.png");
	        copyTemplateResource("Logo_dk.png");
	        copyTemplateResource("Logo_en.png");
	        copyTemplateResource("Logo_es.png");
	        copyTemplateResource("Logo_fi.png");
	        copyTemplateResource("Logo_fr.png");
	        copyTemplateResource("Logo_it.png");
	        copyTemplateResource("Logo_no.png");
	        copyTemplateResource("Logo_ru.png");
	        copyTemplateResource("Logo_se.png");
	        copyTemplateResource("Logo_zh.png");
	   
	        // The three R0 files must exist after this block, because they are read into memory
	        // right below.
	        copyTemplateResource("R0_vorlage.css"); // Template-CSS1
	        
	        copyTemplateResource("R0_vorlage.xhtml"); // Template html
	       
	        copyTemplateResource("R0_vorlage_html.css"); // Template-CSS2
	        
	        copyTemplateResource("R1_vorlage.css"); // Template-CSS1
	        
	        copyTemplateResource("R1_vorlage.xhtml"); // Template html
	        copyTemplateResource("R1_vorlage_html.css"); // Template-CSS2
	        
	        copyTemplateResource("R2_vorlage.xhtml"); // Template html

	        copyTemplateResource("RA_vorlage.css"); // Template-CSS1 
	        
	        copyTemplateResource("RA_vorlage.xhtml"); // Template html
	        copyTemplateResource("RA_vorlage_html.css"); // Template-CSS2

	        copyTemplateResource("ust1p1.png");
	        copyTemplateResource("ust1p2.png");
	        copyTemplateResource("ust2.html");
	        
		} 
		
		// ########### Vorlagen Kopie prüfen - ENDE ###########
				
				fontPathText = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "R0_vorlage.xhtml");
				
				// The file-to-field pairing doesn't follow the field names: fontPathText holds
				// R0_vorlage.xhtml, fontNameText R0_vorlage.css, languageText R0_vorlage_html.css
				// and defaultFontText ust2.html.
				fontNameText = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "R0_vorlage.css");
				
				languageText = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "R0_vorlage_html.css");
				
				defaultFontText = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "ust2.html");
				
				// bezeichnung holds RA_vorlage.xhtml, raCss RA_vorlage.css and createdAt
				// RA_vorlage_html.css, as returned by getRaTemplate, getRaCss and getRaHtmlCss.
				bezeichnung = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "RA_vorlage.xhtml");
				
				raCss = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "RA_vorlage.css");
				
				createdAt = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "RA_vorlage_html.css");
        
    }
    
    // Copies a bundled template resource into the data directory.
    private void copyTemplateResource(String resource) {
    	// The lookup is relative to the controller's class and always uses "/mac/vorlagen/",
    	// whatever the platform.
    	java.net.URL u = context.getClass().getResource("/mac/vorlagen/" + resource);
    	// The target is the same data directory that the existence checks and getAppDirectory use,
    	// so copied files are found by the reads.
    	String targetPfad = DordeTo.dataPath + File.separator + resource;
    	Helpers.copyUrlToFile(u, targetPfad);

    }
    
	public static String headerTextB;

	public static String headerTextA;
	public static String headerTextC;
	public static String headerTextH;
	public static String headerTextI;
	public static String configValueTwo;
	public static String datePattern;
	public static String buyerTitle;
	public static String bodyTemplate;
   
	/**
	 * Returns DordeTo.dataPath on every platform.
	 */
	public static String getAppDirectory() {
		
		Controller.isMac();
				
		String pfad = DordeTo.dataPath;
					
		return pfad;
		
	}

    /**
     * Finds the next invoice number that is not yet used. Example: last number 41 and prefix "RE-"
     * tries "RE-42"; if that exists, "RE-43", and so on.
     */
    public String nextRechnungsNummer() {

        int i = context.getSettings().getLastRechnungsNr();
        String j = context.getSettings().getPraefixRechnung();

        String neueRechnungsnummer = "";

        // A do-while, so the counter always moves forward by at least one, even when the candidate
        // is free.
        do {
            i++;
            neueRechnungsnummer = j + i;

        } while (rechnungsNummerExists(neueRechnungsnummer));

        // The number actually issued is saved as the new counter, so numbers skipped because they
        // were taken are never offered again.
        context.getSettings().setLastRechnungsNr(i);
        // Settings are saved at once, so the counter survives a restart; every call changes
        // persisted state, even if the number is never used.
        context.saveSettings();

        return neueRechnungsnummer;
    }
    
    
    /**
     * Unlike invoice and document numbers, this id has no prefix and no duplicate check: last id 7
     * gives "8".
     */
    public String nextZeId() {

        int i = context.getSettings().getLastZeId(); 
        
        i++;
        String neueZeNummer = "" + i;
        
        context.getSettings().setLastZeId(i);
        context.saveSettings();

        return neueZeNummer;
    }
    
    /**
     * Works like nextZeId: plain increment, saved at once, with no duplicate check.
     */
    public String nextMvId() {

        int i = context.getSettings().getLastMvId(); 
        
        i++;
        String neueMvNummer = "" + i;
        
        context.getSettings().setLastMvId(i);
        context.saveSettings();

        return neueMvNummer;
    }

   
    /**
     * Compares the whole string, prefix included, so "RE-5" and "5" count as different numbers.
     */
    private boolean rechnungsNummerExists(String neueRechnungsnummer) {

        for (RechnungDto ausgabe : settings.getRechnungen()) {

            // equals is called on the new number, so a stored invoice whose number is null is
            // skipped, not a crash.
            if (neueRechnungsnummer.equals(ausgabe.getRechnungsNummer())) {

                return true;
            }
        }

        return false;
    }

    /**
     * Same scheme as nextRechnungsNummer, but with the document prefix and counter, checked
     * against the document list.
     */
    public String nextDokumentNr() {

    	int i = context.getSettings().getLastDokumentNr();
		String j = context.getSettings().getPraefixDokument();
		
		String neueDokumentnummer = "";
		
		do {
		i++;
		neueDokumentnummer = j + i;
		} while (dokumentNummerExists(neueDokumentnummer));
		
		context.getSettings().setLastDokumentNr(i);
		context.saveSettings();
		
		return neueDokumentnummer;
    }


    /**
     * Exact string match on getDocNummer. equals is called on the candidate, so documents whose
     * number is null simply don't match.
     */
    private boolean dokumentNummerExists(String dokumentNr) {

        for (DokumentDto ausgabe : dokumentService.getDokumente()) {

            if (dokumentNr.equals(ausgabe.getDocNummer())) {

                return true;
            }
        }

        return false;
    }

    /**
     * The getter names do not match the stored types. This one returns the BankdatenDao.
     */
    public dordeto.dto.BankdatenDao getKontoService() {
        return dataSource;
    }

    public dordeto.dto.KundeDao getAdresseService() {
        return adresseService;
    }

    public dordeto.dto.FooterRepository getZahlungService() {
        return zahlungService;
    }

    public dordeto.dto.RechnungspositionRepository getFirmaService() {
        return firmaService;
    }

    public dordeto.dto.TextvorlageStore getSteuerService() {
        return steuerService;
    }

    public dordeto.dto.ZahlungsmethodeStore getPositionService() {
        return positionService;
    }

    /**
     * Returns the invoice store that rechnungsNummerExists checks against.
     */
    public RechnungStore getRechnungService() {
        return settings;
    }

    public MeineAdresseManager getSettingsService() {
        return layoutConfig;
    }

    public dordeto.dto.InstallationStore getKategorieService() {
        return kategorieService;
    }

    public RegistrierungStore getHilfeService() {
        return hilfeService;
    }

    public String getR0Template() {
        return fontPathText;
    }

    public String getR0Css() {
        return fontNameText;
    }

    public String getR0HtmlCss() {
        return languageText;
    }

    public AusgabeManager getDataService() {
        return data;
    }

    public AusgabenKontoStore getPdfService() {
        return pdfService;
    }

    public dordeto.dto.CountryRepository getVorlageService() {
        return vorlageService;
    }
    
    public String getRaTemplate() {
        return bezeichnung;
    }
    
    public String getRaCss() {
        return raCss;
    }

    public String getRaHtmlCss() {
        return createdAt;
    }

    public StvaStore getKontrollService() {
        return depreciationData;
    }
    
    public dordeto.dto.LogoDao getArtikelService() {
        return artikelService;
    }

    public dordeto.dto.MailAccountStore getVersandService() {
        return versandService;
    }
    
    public dordeto.dto.MailTemplateStore getLieferService() {
        return lieferService;
    }

    public dordeto.dto.DokumentList getDokumentService() {
        return dokumentService;
    }

    public dordeto.dto.DokumentMerkmalStore getKopfService() {
        return kopfService;
    }

    public dordeto.dto.DokumentStatusList getDokumentListService() {
        return dokumentListService;
    }

    public dordeto.dto.DokumentTypList getRechnungTextService() {
        return rechnungTextService;
    }

    public dordeto.dto.DokumentenvorlageStore getSummenService() {
        return summenService;
    }

    public RpgruppeStore getAusgabeListe() {
        return ausgabeListe;
    }


    public BildService getBildService() {
        return bildService;
    }

    public dordeto.dto.ze.ZeZeitkontoStore getZeDetailService() {
		return zeDetailService;
	}

    public dordeto.dto.MoneyAccountStore getLeistungService() {
        return leistungService;
    }

    /**
     * This store, like getSumListe and getMvListe, is created when the field is declared, without
     * the controller, unlike the stores built in the constructor.
     */
    public ModuleStore getZahlungsPlan() {
        return zahlungsPlan;
    }

    public dordeto.dto.ElsterSettingsHolder getSumListe() {
        return sumListe;
    }

    public dordeto.dto.EuerStore getKursService() {
        return accountData;
    }

    public dordeto.dto.EuerExpenseAccountStore getWaehrungService() {
        return empfaengerData;
    }

    public MvVersandStore getMvListe() {
        return imageCollector;
    }
    /**
     * Returns the text of ust2.html as read at construction, kept in defaultFontText.
     */
    public String getUst2Html() {
        return defaultFontText;
    }
    
    public ZeErfassungStore getZeListService() {
        return zeListService;
    }
    
	public dordeto.dto.RechnungsbezeichnungRepository getKundeService() {
		return kundeService;
	}
	
	public dordeto.dto.UnitRepository getMwstService() {
		return mwstService;
	}
   
}
