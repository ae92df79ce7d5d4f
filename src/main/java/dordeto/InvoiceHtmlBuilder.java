/*
 * Central data hub plus a large set of static helpers for invoicing, billing, tax summaries and
 * HTML templates. The constructor sets translated static names, opens the database through
 * Database.initConnection, builds every store with the Controller, copies bundled fonts and
 * templates into DordeTo.dataPath when any marker file is missing, and caches seven template
 * texts; the getters, many of them aliases, then hand out those stores. Static code turns due
 * contracts into invoices, billing records and direct debits, sums contract, VAT, EUER and payroll
 * figures, and fills #...# and !...! placeholders. Shared state lives in public static name
 * fields, controller settings saved through saveSettings, and the DATA024 log written by writeLog.
 */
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
import dordeto.dto.ze.ZeMitarbeiterStore;
import dordeto.dto.ze.ZeErfassungStore;
import dordeto.datev.DocumentBuilder2;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;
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
import dordeto.dto.BankdatenDao;
import dordeto.dto.BildDto;
import dordeto.dto.ElsterSettingsHolder;
import dordeto.dto.EuerExpenseAccountStore;
import dordeto.dto.EuerStore;
import dordeto.dto.InvoiceRepository;
import dordeto.dto.KundenlandDao;
import dordeto.dto.XmlPersistence;
import dordeto.util.ObjektStore;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.PdfReport;
import java.text.NumberFormat;
import java.util.TimeZone;
import dordeto.dto.FooterDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TextvorlageDto;
import dordeto.dto.VertragDto;
import dordeto.dto.VertragsabrechnungDto;
import dordeto.dto.VertragslastschriftDto;
import dordeto.dto.VertragsposDto;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.AusgabenKontoDto;
import dordeto.dto.EuerDto;
import dordeto.dto.StvaDto;
import dordeto.fromTemplate.TmObject;
import dordeto.ui3.AmountRange;
import dordeto.ui3.ContractPanel2;
import dordeto.employee.ui.GermanState;
import dordeto.ui.account.editor.calc.TaxCalculator;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;
import java.awt.FileDialog;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import org.apache.pdfbox.io.RandomAccessFile;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFMergerUtility;
import dordeto.anhang.UserPasswordAuthenticator;
import dordeto.util.ProgressDialog;
import dordeto.dto.KundeDto;
import dordeto.settings.PageMarginPanel;
import dordeto.dto.LogoDto;
import dordeto.dto.RechnungsbezeichnungRepository;
import dordeto.qrcode.QrCodeGenerator;

// Holds the application's data stores and invoice templates and hands out new document numbers.
public class InvoiceHtmlBuilder {

    /**
     * Controller given to the constructor; copyTemplateResource uses its class to find resources,
     * and the instance number generators read and save the settings through it.
     */
    private Controller context;
    
    /**
     * Holds the RechnungStore of invoices; rechnungsNummerExists scans its list and
     * getRechnungService returns it.
     */
    private RechnungStore settings;
    /**
     * DokumentList whose documents dokumentNummerExists scans; getDokumentService and
     * getDokumentDao both return this same instance.
     */
    private dordeto.dto.DokumentList dokumentService;
    /**
     * AusgabeManager returned by getDataService and getAusgabeDao; calculateStva and calculateEuer
     * reach its expenses through the controller's database.
     */
    private AusgabeManager data;
    /**
     * DocumentBuilder2 built with the controller; getDocumentBuilder is its only getter.
     */
    private DocumentBuilder2 ausgabeService;
    /**
     * ObjektStore whose objects existsKontoEntry and sumMatchingBetrag cast to AbrechnungDto;
     * returned by getFileManager and getAbrechnungStore.
     */
    private dordeto.util.ObjektStore fileManager;
    /**
     * MeineAdresseManager; applyInvoiceTemplate looks up sender addresses in it by name through
     * getSettingsService, and four more getters return it.
     */
    private MeineAdresseManager layoutConfig;  
    /**
     * RechnungsbezeichnungRepository of invoice descriptions; applyInvoiceTemplate reads its
     * entries and the template fillers take the table column layout from it.
     */
    private dordeto.dto.RechnungsbezeichnungRepository kundeService;
    
    /**
     * RechnungspositionRepository returned by getFirmaService, getPositionDao and
     * getPositionRepository.
     */
    private dordeto.dto.RechnungspositionRepository firmaService;
    /**
     * BankdatenDao returned by getKontoService and getBankdaten.
     */
    private dordeto.dto.BankdatenDao dataSource;

    /**
     * FooterRepository; applyInvoiceTemplate takes the default footer or a named one from it.
     */
    private dordeto.dto.FooterRepository zahlungService;
    /**
     * KundeDao; fillTemplate finds a customer by number here to fill the customer bank
     * placeholders.
     */
    private dordeto.dto.KundeDao adresseService;
    /**
     * InvoiceRepository returned by getAnhangService, getFileDao and getCustomerInfo.
     */
    private dordeto.dto.InvoiceRepository bankService;
    
    /**
     * TextvorlageStore; applyInvoiceTemplate reads the default text template or a named one from
     * it.
     */
    private dordeto.dto.TextvorlageStore steuerService;
    
    /**
     * ZahlungsmethodeStore returned by getPositionService and getPaymentMethods.
     */
    private dordeto.dto.ZahlungsmethodeStore positionService;
    /**
     * AusgabenKontoStore; calculateEuer maps an expense's category id to its EUER line through
     * findById.
     */
    private AusgabenKontoStore pdfService;
  
    /**
     * CountryRepository returned by getVorlageService and getLandDao.
     */
    private dordeto.dto.CountryRepository vorlageService;
    /**
     * LogoDao; replaceLogoTags and replaceHashLogoTags search its logos by name, ignoring case.
     */
    private dordeto.dto.LogoDao artikelService;
    /**
     * MoneyAccountStore returned by getLeistungService and getGeldkontoStore.
     */
    private dordeto.dto.MoneyAccountStore leistungService;
    /**
     * UnitRepository returned by getMwstService, getEinheitDao and getUnitRepository.
     */
    private dordeto.dto.UnitRepository mwstService;
    
    /**
     * RechnungsvorlageStore returned by getAusgabeModel, getRechnungsvorlagen and
     * getTemplateModel.
     */
    private RechnungsvorlageStore ausgabeModel;
    /**
     * KundenlandDao returned by getKategorieData, getKundenlandDao and getKundenlandStore.
     */
    private dordeto.dto.KundenlandDao kategorieData;
    
    /**
     * AusgempDao, exposed through getPreferences.
     */
    private AusgempDao hauptService;
    /**
     * DokumentStatusList, also returned by getDokumentStatus.
     */
    private dordeto.dto.DokumentStatusList dokumentListService;
    /**
     * DokumentTypList, also returned by getDokumentTypen.
     */
    private dordeto.dto.DokumentTypList rechnungTextService;
    /**
     * DokumentMerkmalStore, also returned by getDokumentMerkmale and getMerkmalStore.
     */
    private dordeto.dto.DokumentMerkmalStore kopfService;
    /**
     * DokumentenvorlageStore, also returned by getTemplateStore.
     */
    private dordeto.dto.DokumentenvorlageStore summenService;
    
    /**
     * InstallationStore; unlike most stores here it is constructed without the controller.
     */
    private dordeto.dto.InstallationStore kategorieService;
    
    /**
     * RegistrierungStore, also built without the controller.
     */
    private RegistrierungStore hilfeService;
    /**
     * MailAccountStore, also returned by getMailkontoTable.
     */
    private dordeto.dto.MailAccountStore versandService;    
    /**
     * MailTemplateStore, also returned by getMailvorlagen.
     */
    private dordeto.dto.MailTemplateStore lieferService;
  
    /**
     * ModuleStore created with this object rather than in the constructor; showStartupBanner asks
     * it whether module md_supp is present.
     */
    private ModuleStore zahlungsPlan = new ModuleStore();

    /**
     * RpgruppeStore returned by getAusgabeListe and getRpgruppeService.
     */
    private RpgruppeStore ausgabeListe;
    /**
     * RabattStore returned by getReportData.
     */
    private RabattStore reportData;
    
    /**
     * ZeMitarbeiterStore returned by getBildService and getMitarbeiter.
     */
    private ZeMitarbeiterStore bildService;

    /**
     * ZeErfassungStore returned by getZeListService, getEntryRepository and getErfassungen.
     */
    private ZeErfassungStore zeListService;
    /**
     * ZeZeitkontoStore with four getters: getZeDetailService, getZeitkonten, getZeitkontoDao and
     * getZeitkontoRepository.
     */
    private dordeto.dto.ze.ZeZeitkontoStore zeDetailService;
    /**
     * MvVersandStore created with this object, no controller; returned by getMvListe.
     */
    private MvVersandStore imageCollector = new MvVersandStore();
    
    /**
     * ElsterSettingsHolder created with this object; returned by getSumListe.
     */
    private dordeto.dto.ElsterSettingsHolder sumListe = new dordeto.dto.ElsterSettingsHolder();
    
    /**
     * StvaStore; calculateEuer walks its list through getKontrollService to pick up entries of the
     * year.
     */
    private StvaStore depreciationData;
    
    /**
     * EuerStore returned by getKursService and getEuerStore.
     */
    private dordeto.dto.EuerStore accountData;
    /**
     * EuerExpenseAccountStore returned by getWaehrungService and getEuerAusgabenKonten.
     */
    private dordeto.dto.EuerExpenseAccountStore empfaengerData;
    
    /**
     * VertragStore of contracts; createBillings, updateContractStatus and calculateContractTotals
     * walk its contracts through getPageData.
     */
    private VertragStore	pageData;
    /**
     * ContractTypeStore returned by getZahlungData, getVertragsartService and vertragsartStore.
     */
    private ContractTypeStore zahlungData;
    /**
     * ContractTerminationStore returned by getBelegData.
     */
    private ContractTerminationStore belegData;
    /**
     * VertragsabrechnungStore of billing records; createBillings adds to it and
     * billingNumberExists scans it through getFileData.
     */
    private VertragsabrechnungStore exportService;
    /**
     * VertragslastschriftStore of direct debits; createBillings adds to it, and createDirectDebit
     * and nextDebitNumber scan it through getExtraData.
     */
    private VertragslastschriftStore extraData;
    
    /**
     * Text of R0_vorlage.xhtml read at construction; getR0Template returns it.
     */
    private String fontPathText;
    /**
     * Text of R0_vorlage.css read at construction; getR0Css returns it.
     */
    private String fontNameText;
    /**
     * Text of R0_vorlage_html.css read at construction; getR0HtmlCss returns it.
     */
    private String languageText;
    /**
     * Text of ust2.html read at construction; getUst2Html returns it.
     */
    private String defaultFontText;
    /**
     * Text of RA_vorlage.xhtml read at construction; getRaTemplate returns it.
     */
    private String bezeichnung;
    /**
     * Text of RA_vorlage.css read at construction; getRaCss returns it.
     */
    private String raCss;
    /**
     * Text of RA_vorlage_html.css read at construction; getRaHtmlCss returns it.
     */
    private String createdAt;
 
    /**
     * Shows one randomly chosen banner image in the main frame, or nothing. Visibility depends on
     * two fixed dates, the md_supp module and the install age; the image set depends on install
     * age and on whether the language is German.
     */
    public static void showStartupBanner(Controller controller) {

    	// Stays false unless the checks below set it; the early return then skips building the
    	// image list entirely.
    	boolean sichtbar = false;
    	
    	// Both must hold: the fixed start date no longer lies in the future and module md_supp is
    	// absent. isFutureDate ends the process if its string does not parse.
    	if(!isFutureDate("2021-01-20") && !controller.getDatabase().getZahlungsPlan().hasModul("md_supp")) {
    		
    		// Once the second fixed date has passed the banner shows regardless of install age;
    		// before that only installs older than 90 days see it.
    		if(isPastDate("2023-02-10")) {
    			sichtbar = true;
    		} else if(isInstalledLongerThan(controller,90)) {
    			sichtbar = true;
    		}

    	}
    	
    	if(!sichtbar) return;
 
    	// Replaced below by the random pick.
    	String zuZeigendeBild = "";
    	
        // Filled with 19 file names; both image sets and both languages use the same 19 banner
        // names.
        java.util.List<String> bilder = new java.util.ArrayList<String>();
        
        // Installs older than 150 days get the animated GIF names, younger ones the static PNG
        // names.
        if(isInstalledLongerThan(controller, 150)) {

	        // Only the exact code "de" gets the German names; every other language code gets the
	        // English ones.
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
 
	        // Same language split as above, for the static PNG names.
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
 
        // The array copy serves only the random index below.
        String x[] = new String[bilder.size()];
        x = bilder.toArray(x);
        
		// Math.random() lies in [0,1), so the index runs from 0 to length minus one; with 19 names
		// a draw of 0.5 gives index 9.
		zuZeigendeBild = x[(int)(Math.random() * x.length)];
		
		String imgPath;
		// The resource path under /banner/ goes to the main frame's showBanner; imgPath merely
		// captures it inline.
		controller.getMainFrame().showBanner(imgPath = "/banner/" + zuZeigendeBild);
    }
    
    /**
     * Sets translated static names, opens the database, builds every store, makes sure the bundled
     * fonts and templates exist under DordeTo.dataPath and caches the template texts. The order
     * matters: the connection is opened before any store is created, and templates are copied
     * before they are read.
     */
    public InvoiceHtmlBuilder(Controller controller) {

    	// The new instance is not stored; only its construction happens here.
    	new LegacyDataLoader();
		
		// Must be set before copyTemplateResource runs, since that method resolves resources
		// through context's class.
		context = controller;
        // writeLog appends to DATA024 under DordeTo.dataPath.
        writeLog("Data loading...(" + controller.getLanguage() + ")", true);
        
        // Status names on Abschreibung are set from translations of the language active at
        // construction.
        Abschreibung.acceptedStatusName = controller.translateId(986);
        Abschreibung.rejectedStatusName = controller.translateId(987);
        Abschreibung.deliveredStatusName = controller.translateId(988);
        Abschreibung.openStatusName = controller.translateId(989);
        Abschreibung.paidOutStatusName = controller.translateId(990);
        Abschreibung.returnedStatusName = controller.translateId(991);
        Abschreibung.doneStatusName = controller.translateId(992);

        
        // Mail template names on Database; several ids repeat below for this class's type names,
        // e.g. 993 feeds both offerMailTemplateName and offerTypeName, so both carry the same
        // text.
        Database.offerMailTemplateName = controller.translateId(993);
        Database.orderConfirmationMailTemplateName = controller.translateId(994);
        Database.deliveryNoteMailTemplateName = controller.translateId(995);
        Database.letterMailTemplateName = controller.translateId(996);
        Database.reminderMailTemplateName = controller.translateId(387);
        Database.creditNoteMailTemplateName = controller.translateId(997);    	
        Database.emailMailTemplateName = controller.translateId(15);    	
        Database.estimateMailTemplateName = controller.translateId(792);    	
        Database.noteMailTemplateName = controller.translateId(998);    	
        Database.directDebitMandateMailTemplateName = controller.translateId(999);  
        
        
        // Template names on InvoiceHelper, each from its own translation id.
        InvoiceHelper.offerTemplateName = controller.translateId(1000);
        InvoiceHelper.shortOfferTemplateName = controller.translateId(1001);
        
        InvoiceHelper.orderConfirmationTemplateName = controller.translateId(1002);
        InvoiceHelper.deliveryNoteTemplateName = controller.translateId(1003);
        InvoiceHelper.blankLetterTemplateName = controller.translateId(1004);
        InvoiceHelper.letterTemplateName = controller.translateId(1005);
        InvoiceHelper.detailedLetterTemplateName = controller.translateId(1006);
        InvoiceHelper.letterWithDocumentsTemplateName = controller.translateId(1007);
        InvoiceHelper.reminderTemplateName = controller.translateId(1008);
        InvoiceHelper.creditNoteTemplateName = controller.translateId(1009);
        InvoiceHelper.estimateTemplateName = controller.translateId(1010);
        InvoiceHelper.noteTemplateName = controller.translateId(1011);
        InvoiceHelper.oneOffDirectDebitMandateTemplateName = controller.translateId(1012);
        InvoiceHelper.recurringDirectDebitMandateTemplateName = controller.translateId(1013);
        InvoiceHelper.recurringDirectDebitMandate2TemplateName = controller.translateId(1014);
        
        
        // Static type names of this class; each uses the same id as the matching Database mail
        // template name above, so a language change requires a new instance to refresh both.
        offerTypeName = controller.translateId(993);
        orderConfirmationTypeName = controller.translateId(994);
        deliveryNoteTypeName = controller.translateId(995);    	
        letterTypeName = controller.translateId(996);        
        reminderTypeName = controller.translateId(387);
        creditNoteTypeName = controller.translateId(997);     
        estimateTypeName = controller.translateId(792);     
        noteTypeName = controller.translateId(998);     
        directDebitMandateTypeName = controller.translateId(999);              
    	
        // Opened before any store below is constructed; every store from here on receives the same
        // controller.
        Database.initConnection(controller);
        
        // The invoice store comes first; nextRechnungsNummer relies on it through
        // rechnungsNummerExists.
        settings = new RechnungStore(controller);
        
        data = new AusgabeManager(controller);
        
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
                
        // Like RegistrierungStore below, built without the controller.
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
        
        bildService = new ZeMitarbeiterStore(controller);
        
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

		// Eight marker files are checked: four fonts, the German logo and the three R0 template
		// files.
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
		// files not checked here such as the other logos and the R1, R2 and RA templates.
		if ((!f.exists()) || (!fa.exists()) || (!fb.exists()) || (!fc.exists()) || (!fd.exists()) || (!fe.exists()) || (!ff.exists()) || (!fg.exists())) {

	        copyTemplateResource("ARIALUNI.TTF");
	        copyTemplateResource("COURIERNEU.TTF");
	        copyTemplateResource("VERDANA.TTF");
	        copyTemplateResource("MODERNSERIF.TTF");
	        
	        // Logo.png plus one logo per language suffix; fillTemplate2 uses Logo_<language>.png
	        // when a document has no logo of its own.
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

	        // The two PNG files are copied only; ust2.html is read below into defaultFontText.
	        copyTemplateResource("ust1p1.png");
	        copyTemplateResource("ust1p2.png");
	        copyTemplateResource("ust2.html");
	        
		} 
		
		// ########### Vorlagen Kopie prüfen - ENDE ###########
				
				fontPathText = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "R0_vorlage.xhtml");
				
				// All seven reads go through getAppDirectory, which returns DordeTo.dataPath, so
				// they read the copies checked above; they run on every construction.
				fontNameText = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "R0_vorlage.css");
				
				languageText = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "R0_vorlage_html.css");
				
				defaultFontText = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "ust2.html");
				
				bezeichnung = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "RA_vorlage.xhtml");
				
				raCss = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "RA_vorlage.css");
				
				createdAt = Helpers.readTextFile(getAppDirectory() + File.separator
						+ "RA_vorlage_html.css");
        
    }
    
    // Copies a bundled template resource into the data directory.
    private void copyTemplateResource(String resource) {
    	// Looks the resource up under /mac/vorlagen/ on every platform and writes it under
    	// DordeTo.dataPath with the same file name through Helpers.copyUrlToFile.
    	java.net.URL u = context.getClass().getResource("/mac/vorlagen/" + resource);
    	String targetPfad = DordeTo.dataPath + File.separator + resource;
    	Helpers.copyUrlToFile(u, targetPfad);

    }
    
	/**
	 * Static type names set by the constructor from translation ids; they stay null until an
	 * InvoiceHtmlBuilder has been constructed.
	 */
	public static String orderConfirmationTypeName;

	public static String offerTypeName;
	public static String deliveryNoteTypeName;
	public static String noteTypeName;
	public static String directDebitMandateTypeName;
	public static String reminderTypeName;
	public static String letterTypeName;
	public static String creditNoteTypeName;
	public static String estimateTypeName;
   
	/**
	 * Returns DordeTo.dataPath on every platform.
	 */
	public static String getAppDirectory() {
		
		Controller.isMac();
				
		String pfad = DordeTo.dataPath;
					
		return pfad;
		
	}

    /**
     * Builds the next free invoice number as prefix plus counter, skipping any string already used
     * by an invoice, then stores and saves the counter. Example: last number 41, prefix "RE",
     * "RE42" already taken, gives "RE43" and stores 43.
     */
    public String nextRechnungsNummer() {

        int i = context.getSettings().getLastRechnungsNr();
        String j = context.getSettings().getPraefixRechnung();

        String neueRechnungsnummer = "";

        // A do-while guarantees at least one increment, so the stored last number itself is never
        // handed out again.
        do {
            i++;
            neueRechnungsnummer = j + i;

        } while (rechnungsNummerExists(neueRechnungsnummer));

        // The counter is saved at once, so a number handed out is not offered again even if the
        // caller never stores the invoice.
        context.getSettings().setLastRechnungsNr(i);
        context.saveSettings();

        return neueRechnungsnummer;
    }
    
    
    /**
     * Increments and saves the last ZE id with no existence check; after 6 the result is the plain
     * string "7".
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
     * Same scheme as nextZeId for the MV counter: increment, save, return as decimal text.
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
     * Linear scan over all invoices; the comparison is exact and case-sensitive, so an invoice
     * numbered "re42" does not block "RE42".
     */
    private boolean rechnungsNummerExists(String neueRechnungsnummer) {

        for (RechnungDto ausgabe : settings.getRechnungen()) {

            if (neueRechnungsnummer.equals(ausgabe.getRechnungsNummer())) {

                return true;
            }
        }

        return false;
    }

    /**
     * Same scheme as nextRechnungsNummer, using the document prefix and counter and checking
     * against all documents in the DokumentList.
     */
    public String nextDokumentNr() {

    	int i = context.getSettings().getLastDokumentNr();
		String j = context.getSettings().getPraefixDokument();
		
		String neueDokumentnummer = "";
		
		// Example: last document number 9, prefix "D", "D10" free, gives "D10" and stores 10.
		do {
		i++;
		neueDokumentnummer = j + i;
		} while (dokumentNummerExists(neueDokumentnummer));
		
		context.getSettings().setLastDokumentNr(i);
		context.saveSettings();
		
		return neueDokumentnummer;
    }


    /**
     * Exact, case-sensitive comparison of the candidate with each document's number.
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
     * Same BankdatenDao instance as getBankdaten.
     */
    public dordeto.dto.BankdatenDao getKontoService() {
        return dataSource;
    }

    /**
     * Same KundeDao as getCustomerDao and getCustomers.
     */
    public dordeto.dto.KundeDao getAdresseService() {
        return adresseService;
    }

    /**
     * Same FooterRepository as footer, getFooterService and getFooterStore.
     */
    public dordeto.dto.FooterRepository getZahlungService() {
        return zahlungService;
    }

    /**
     * Same repository as getPositionDao and getPositionRepository.
     */
    public dordeto.dto.RechnungspositionRepository getFirmaService() {
        return firmaService;
    }

    /**
     * Same TextvorlageStore as getTextvorlageStore.
     */
    public dordeto.dto.TextvorlageStore getSteuerService() {
        return steuerService;
    }

    /**
     * Same ZahlungsmethodeStore as getPaymentMethods.
     */
    public dordeto.dto.ZahlungsmethodeStore getPositionService() {
        return positionService;
    }

    /**
     * The invoice store; applyInvoiceTemplate's callers and createBillings add invoices to it
     * through this getter.
     */
    public RechnungStore getRechnungService() {
        return settings;
    }

    /**
     * Same MeineAdresseManager as getAddressStore, getMeineAdresseService and meineAdressen.
     */
    public MeineAdresseManager getSettingsService() {
        return layoutConfig;
    }

    public dordeto.dto.InstallationStore getKategorieService() {
        return kategorieService;
    }

    public RegistrierungStore getHilfeService() {
        return hilfeService;
    }

    /**
     * Text as read during construction; later changes to the file on disk are seen only by a new
     * instance.
     */
    public String getR0Template() {
        return fontPathText;
    }

    /**
     * CSS text read from R0_vorlage.css at construction.
     */
    public String getR0Css() {
        return fontNameText;
    }

    /**
     * CSS text read from R0_vorlage_html.css at construction.
     */
    public String getR0HtmlCss() {
        return languageText;
    }

    /**
     * Same AusgabeManager as getAusgabeDao.
     */
    public AusgabeManager getDataService() {
        return data;
    }

    /**
     * Same AusgabenKontoStore as getAusgabenKontoDao.
     */
    public AusgabenKontoStore getPdfService() {
        return pdfService;
    }

    /**
     * Same CountryRepository as getLandDao.
     */
    public dordeto.dto.CountryRepository getVorlageService() {
        return vorlageService;
    }
    
    /**
     * Text read from RA_vorlage.xhtml at construction.
     */
    public String getRaTemplate() {
        return bezeichnung;
    }
    
    /**
     * CSS text read from RA_vorlage.css at construction.
     */
    public String getRaCss() {
        return raCss;
    }

    /**
     * CSS text read from RA_vorlage_html.css at construction.
     */
    public String getRaHtmlCss() {
        return createdAt;
    }

    /**
     * Same StvaStore as getStvaDao and getStvaService.
     */
    public StvaStore getKontrollService() {
        return depreciationData;
    }
    
    /**
     * Same LogoDao as getLogoService and getLogoStore.
     */
    public dordeto.dto.LogoDao getArtikelService() {
        return artikelService;
    }

    public dordeto.dto.MailAccountStore getVersandService() {
        return versandService;
    }
    
    public dordeto.dto.MailTemplateStore getLieferService() {
        return lieferService;
    }

    /**
     * Same DokumentList as getDokumentDao.
     */
    public dordeto.dto.DokumentList getDokumentService() {
        return dokumentService;
    }

    /**
     * Same DokumentMerkmalStore as getDokumentMerkmale and getMerkmalStore.
     */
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


    public ZeMitarbeiterStore getBildService() {
        return bildService;
    }

    /**
     * Same ZeZeitkontoStore as getZeitkonten, getZeitkontoDao and getZeitkontoRepository.
     */
    public dordeto.dto.ze.ZeZeitkontoStore getZeDetailService() {
		return zeDetailService;
	}

    public dordeto.dto.MoneyAccountStore getLeistungService() {
        return leistungService;
    }

    /**
     * The ModuleStore created with this object; showStartupBanner reaches it through
     * controller.getDatabase().
     */
    public ModuleStore getZahlungsPlan() {
        return zahlungsPlan;
    }

    public dordeto.dto.ElsterSettingsHolder getSumListe() {
        return sumListe;
    }

    /**
     * Same EuerStore as getEuerStore.
     */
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
     * HTML text read from ust2.html at construction.
     */
    public String getUst2Html() {
        return defaultFontText;
    }
    
    /**
     * Same ZeErfassungStore as getEntryRepository and getErfassungen.
     */
    public ZeErfassungStore getZeListService() {
        return zeListService;
    }
    
	/**
	 * Same repository as getInvoiceDescriptionDao, getInvoiceTypeStore, getRechnungsbezeichnungen
	 * and rechnungsbezeichnungen.
	 */
	public dordeto.dto.RechnungsbezeichnungRepository getKundeService() {
		return kundeService;
	}
	
	public dordeto.dto.UnitRepository getMwstService() {
		return mwstService;
	}

    // Other names the callers use for the stores above.
    public dordeto.dto.FooterRepository footer() {
        return zahlungService;
    }

    public ObjektStore getAbrechnungStore() {
        return fileManager;
    }

    public MeineAdresseManager getAddressStore() {
        return layoutConfig;
    }

    public InvoiceRepository getAnhangService() {
        return bankService;
    }

    public AusgabeManager getAusgabeDao() {
        return data;
    }

    public AusgabenKontoStore getAusgabenKontoDao() {
        return pdfService;
    }

    public dordeto.dto.BankdatenDao getBankdaten() {
        return dataSource;
    }

    public dordeto.dto.KundeDao getCustomerDao() {
        return adresseService;
    }

    public dordeto.dto.KundeDao getCustomers() {
        return adresseService;
    }

    public dordeto.dto.DokumentList getDokumentDao() {
        return dokumentService;
    }

    public dordeto.dto.DokumentMerkmalStore getDokumentMerkmale() {
        return kopfService;
    }

    public dordeto.dto.DokumentStatusList getDokumentStatus() {
        return dokumentListService;
    }

    public dordeto.dto.DokumentTypList getDokumentTypen() {
        return rechnungTextService;
    }

    public dordeto.dto.UnitRepository getEinheitDao() {
        return mwstService;
    }

    public ZeErfassungStore getEntryRepository() {
        return zeListService;
    }

    public ZeErfassungStore getErfassungen() {
        return zeListService;
    }

    public dordeto.dto.EuerExpenseAccountStore getEuerAusgabenKonten() {
        return empfaengerData;
    }

    public dordeto.dto.EuerStore getEuerStore() {
        return accountData;
    }

    public InvoiceRepository getFileDao() {
        return bankService;
    }

    public dordeto.dto.FooterRepository getFooterService() {
        return zahlungService;
    }

    public dordeto.dto.FooterRepository getFooterStore() {
        return zahlungService;
    }

    public dordeto.dto.MoneyAccountStore getGeldkontoStore() {
        return leistungService;
    }

    public dordeto.dto.RechnungsbezeichnungRepository getInvoiceDescriptionDao() {
        return kundeService;
    }

    public dordeto.dto.RechnungsbezeichnungRepository getInvoiceTypeStore() {
        return kundeService;
    }

    public KundenlandDao getKundenlandDao() {
        return kategorieData;
    }

    public KundenlandDao getKundenlandStore() {
        return kategorieData;
    }

    public dordeto.dto.CountryRepository getLandDao() {
        return vorlageService;
    }

    public dordeto.dto.LogoDao getLogoService() {
        return artikelService;
    }

    public dordeto.dto.LogoDao getLogoStore() {
        return artikelService;
    }

    public dordeto.dto.MailAccountStore getMailkontoTable() {
        return versandService;
    }

    public dordeto.dto.MailTemplateStore getMailvorlagen() {
        return lieferService;
    }

    public MeineAdresseManager getMeineAdresseService() {
        return layoutConfig;
    }

    public dordeto.dto.DokumentMerkmalStore getMerkmalStore() {
        return kopfService;
    }

    public ZeMitarbeiterStore getMitarbeiter() {
        return bildService;
    }

    public dordeto.dto.ZahlungsmethodeStore getPaymentMethods() {
        return positionService;
    }

    public dordeto.dto.RechnungspositionRepository getPositionDao() {
        return firmaService;
    }

    public dordeto.dto.RechnungspositionRepository getPositionRepository() {
        return firmaService;
    }

    public dordeto.dto.RechnungsbezeichnungRepository getRechnungsbezeichnungen() {
        return kundeService;
    }

    public RechnungsvorlageStore getRechnungsvorlagen() {
        return ausgabeModel;
    }

    public RpgruppeStore getRpgruppeService() {
        return ausgabeListe;
    }

    public StvaStore getStvaDao() {
        return depreciationData;
    }

    public StvaStore getStvaService() {
        return depreciationData;
    }

    public RechnungsvorlageStore getTemplateModel() {
        return ausgabeModel;
    }

    public dordeto.dto.DokumentenvorlageStore getTemplateStore() {
        return summenService;
    }

    public dordeto.dto.TextvorlageStore getTextvorlageStore() {
        return steuerService;
    }

    public dordeto.dto.UnitRepository getUnitRepository() {
        return mwstService;
    }

    public ContractTypeStore getVertragsartService() {
        return zahlungData;
    }

    public dordeto.dto.ze.ZeZeitkontoStore getZeitkonten() {
        return zeDetailService;
    }

    public dordeto.dto.ze.ZeZeitkontoStore getZeitkontoDao() {
        return zeDetailService;
    }

    public dordeto.dto.ze.ZeZeitkontoStore getZeitkontoRepository() {
        return zeDetailService;
    }

    public MeineAdresseManager meineAdressen() {
        return layoutConfig;
    }

    public dordeto.dto.RechnungsbezeichnungRepository rechnungsbezeichnungen() {
        return kundeService;
    }

    public ContractTypeStore vertragsartStore() {
        return zahlungData;
    }
   

    /**
     * Same RechnungsvorlageStore as getRechnungsvorlagen and getTemplateModel.
     */
    public RechnungsvorlageStore getAusgabeModel() {
        return ausgabeModel;
    }

    public RabattStore getReportData() {
        return reportData;
    }

    /**
     * The contract store that createBillings, updateContractStatus and calculateContractTotals
     * iterate.
     */
    public VertragStore getPageData() {
        return pageData;
    }

    public KundenlandDao getKategorieData() {
        return kategorieData;
    }

    public ContractTypeStore getZahlungData() {
        return zahlungData;
    }

    /**
     * The billing-record store; createBillings adds records and billingNumberExists scans it.
     */
    public VertragsabrechnungStore getFileData() {
        return exportService;
    }

    /**
     * The direct-debit store; createDirectDebit and nextDebitNumber scan it for mandates and
     * numbers.
     */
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

    /**
     * Same ObjektStore as getAbrechnungStore.
     */
    public ObjektStore getFileManager() {
        return fileManager;
    }

    /**
     * Same InvoiceRepository as getAnhangService and getFileDao.
     */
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
            // An empty language falls back to DordeTo.language; getLanguage must not be null at
            // this point, since isEmpty is called on it before the null check below.
            controller.setLanguage(DordeTo.language);
        }
        // Maps the language code to a Locale; dk, fi, no and se build Locales with an explicit
        // country, e.g. "se" gives language SV and country SE, and any unlisted code such as "nl"
        // falls back to English.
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
        // A stored format wins; otherwise the language picks a pattern, e.g. "en" gives
        // MM/dd/yyyy, "ja" yyyy-MM-dd and an unlisted "nl" dd.MM.yyyy. The chosen default is not
        // written back to settings.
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
        // The country code is set only when settings hold none; a stored code leaves the
        // controller's code untouched here. "en" maps to US and unlisted languages also to US.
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
        // An empty currency setting is replaced by a per-language default; either way the value
        // goes to setCurrency, and the default is not written back to settings.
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
        // Separators are derived only when the cent separator is empty, and then both are stored
        // and saved; only "en" gets "." for decimals and "," for thousands, every other language
        // the reverse.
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
        // Reads /mac/lang/<datei>.txt from the classpath (both branches use the same path), splits
        // it at "\n" and each line at "="; a key keeps only the text up to the next "=". Example:
        // "title=A=B" maps title to "A", "note=" maps note to "", and a line starting with "=" is
        // skipped.
        HashMap liste = new HashMap();
        String content = "";

        if (Controller.isMac()) {
            String pfad = "/mac/lang/" + datei + ".txt";
            content = Helpers.readTextFromUrl(controller.getClass().getResource(pfad));
        } else {
            String pfad = "/mac/lang/" + datei + ".txt";
            content = Helpers.readTextFromUrl(controller.getClass().getResource(pfad));
        }
        // Empty text, including a resource that yields nothing, shows an error dialog and ends the
        // process.
        if (content.isEmpty()) {
            JOptionPane.showMessageDialog(controller.getMainFrame(), "The file could not be loaded:\n" + datei,
                    "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        String zeilen[] = content.split("\n");
        for (int i = 0; i < zeilen.length; i++) {
            String zeile = zeilen[i];
            if (zeile.isEmpty()) {
                continue;
            }
            // Later lines with the same key overwrite earlier ones, since HashMap.put replaces the
            // value.
            String wort[] = zeile.split("=");
            if (wort[0].isEmpty()) {
                continue;
            }
            liste.put(wort[0], wort.length > 1 ? wort[1] : "");
        }
        return liste;
    }

    /**
     * False while the fixed date still lies ahead; afterwards true only when preference "lz" is
     * exactly "1". fillTemplate2 uses it to force the default logo.
     */
    public static boolean isLzFlagSet(Controller controller) {
        if (isFutureDate("2018-09-15")) {
            return false;
        }
        String wert = controller.getPreference("lz");
        if (wert != null && wert.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Stores "1" for true and "0" for false; isLzFlagSet treats anything but "1" as false.
     */
    public static void setLzFlag(Controller controller, boolean flag) {
        String wert = "0";
        if (flag) {
            wert = "1";
        }
        controller.setPreference("lz", wert);
    }

    /**
     * Counts one-day steps from preference install.start (pattern yyyy.MM.dd HH:mm:ss) until the
     * date passes now and compares with maxTage. Example: an install 91.5 days ago takes 92 steps,
     * so maxTage 91 gives true and 92 gives false; a start in the future gives false.
     */
    public static boolean isInstalledLongerThan(Controller controller, int maxTage) {
        Date z1 = parseDate(controller.getPreference("install.start"), "yyyy.MM.dd HH:mm:ss");
        Date heute = new Date();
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

    /**
     * Compares the stored db.version preference with the hard-coded version string. None stored:
     * record the current one. Older: raise it to the current one. Newer: log both numbers, show an
     * error and end the process.
     */
    public static void checkDbVersion(Controller controller) {
        String versionFile = controller.getPreference("db.version");
        String version = "V2.10.58";
        if (versionFile == null) {
            controller.setPreference("db.version", version);
            return;
        }
        // Both sides go through parseVersionNumber, so the comparison is between concatenated
        // digit strings read as integers.
        int v1 = parseVersionNumber(versionFile);
        int v2 = parseVersionNumber(version);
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
     * Strips every "V" and "." and parses the rest, so "V1.2.3" becomes 123; anything still
     * unparsable, such as "V1.2b", yields 0.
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
        // Placeholders are replaced with replaceAll, so the font paths are used as regex
        // replacement text; a "$" or "\" in a path is interpreted rather than copied, and on
        // Windows getFontFilePath has already turned backslashes into "//".
        String konstante1 = "#ARIALUNI#";
        String konstante2 = "#COURIERNEU#";
        String konstante3 = "#VERDANA#";
        String konstante4 = "#MODERNSERIF#";

        String pfadArial = getFontFilePath("ARIALUNI.TTF");
        content = content.replaceAll(konstante1, pfadArial);
        String pfadCourier = getFontFilePath("COURIERNEU.TTF");
        content = content.replaceAll(konstante2, pfadCourier);
        String pfadVerdana = getFontFilePath("VERDANA.TTF");
        content = content.replaceAll(konstante3, pfadVerdana);
        String pfadModernSerif = getFontFilePath("MODERNSERIF.TTF");
        content = content.replaceAll(konstante4, pfadModernSerif);
        // The default-font placeholders are resolved last, after the font choice below, so they
        // end up pointing at one of the four fonts.
        String dFAN = "#DEFAULT_FONT_FILE#";
        String dFBN = "#DEFAULT_FONT_NAME#";
        String fn1 = "#ARIALUNI_NAME#";
        String fn2 = "#COURIERNEU_NAME#";
        String fn3 = "#VERDANA_NAME#";
        String fn4 = "#MODERNSERIF_NAME#";
        // CUSTOM1 to CUSTOM3 resolve to CUSTOM1.TTF to CUSTOM3.TTF in the data folder; those files
        // are not among the ones the constructor copies.
        String cu1 = "#CUSTOM1#";
        String cu2 = "#CUSTOM2#";
        String cu3 = "#CUSTOM3#";
        content = content.replaceAll(cu1, getFontFilePath("CUSTOM1.TTF"));
        content = content.replaceAll(cu2, getFontFilePath("CUSTOM2.TTF"));
        content = content.replaceAll(cu3, getFontFilePath("CUSTOM3.TTF"));
        content = content.replaceAll(fn1, "Arial Unicode MS");
        content = content.replaceAll(fn2, "'Courier New'");
        content = content.replaceAll(fn3, "Verdana");
        content = content.replaceAll(fn4, "'Modern Serif'");
        // Reads preference default.font from the singleton controller; only the three exact
        // strings below select another font, and any other value, null included, falls through to
        // Arial Unicode MS.
        Controller con = Controller.getInstance();
        String font = con.getPreference("default.font");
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
        // The Mac branch also writes one log line per call.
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
        ergebnis = ergebnis.replace(" ", "%20");
        ergebnis = ergebnis.replace("&", "&amp;");
        return ergebnis;
    }

// ---------------------------------------------------------------------------------------------------
    public static List loadAusgaben() {
        // Loads all expenses from the H2 table AUSGABEN. When the table is not yet known it
        // creates AUSGABEN and AUSGABENBILDE and migrates the XML file DATA012 by inserting every
        // entry; otherwise it adds column extnummer if missing, selects all rows and attaches
        // stored page images to their expenses.
        List ausgaben = new ArrayList<>();
        // Branches on Database.hasTable("AUSGABEN"); after creation addTable is called with the
        // same name.
        if (!Database.hasTable("AUSGABEN")) {
            try {
                Statement stmt = Database.getConnection().createStatement();
                String sql;
                // All columns are VARCHAR, amounts included; the numbered comments give the
                // parameter positions insertAusgabe and updateAusgabe use.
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
                Database.addTable("AUSGABEN");
            } catch (SQLException e) {
                writeLog("Error in createTabelleIfNotExists: (AUSGABEN)\n" + e, true);
            }
            // A failure creating the first table is only logged, and this second table and the
            // migration are still attempted.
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
                // A missing DATA012 is logged and leaves ausgaben empty, so only the tables are
                // created and nothing is inserted.
                ausgaben = (List) XmlPersistence.loadXml(dateiname);
            } catch (FileNotFoundException e) {
                sb = "Error-Migration: H2_Ausgaben-1";
                writeLog(sb, true);
            }
            // insertAusgabe writes each dto's generated ID_H2 back into it, so the returned list
            // carries database ids.
            for (AusgabeDto dto : (List<AusgabeDto>) ausgaben) {
                insertAusgabe(dto);
            }
            sb = "Migration is done: H2_Ausgaben";
            writeLog(sb, true);
        } else {
            // Older databases lack extnummer; columnExists probes for it and the ALTER adds it
            // once.
            if (!columnExists("extnummer")) {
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
            // Rows are read back as new dtos; their page lists are filled just below.
            ausgaben = selectAllAusgaben();
            // Seiten (Bilder) den zugehoerigen Ausgaben zuordnen
            List<BildDto> bilder = InvoiceHelper.loadImages();
            // Each image goes to the first expense with the same id; images with no matching
            // expense are dropped. The cost grows with images times expenses.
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

    private String kopfHtml;
    private String inhaltHtml;
    private String fussHtml;
    public static String vorlageKopf;
    public static String vorlageInhalt;
    public static String vorlageFuss;

    /**
     * Probes by selecting the column from AUSGABEN; any SQLException, for a missing column or
     * another cause, counts as absent.
     */
    private static boolean columnExists(String column) {
        try {

            /*
             * Check if column exsits in ausgaben table
             */
            Statement stmt = Database.getConnection().createStatement();
            // The column name is concatenated into the SQL text, so callers must pass a plain
            // column identifier.
            ResultSet rs = stmt.executeQuery("SELECT "+column+" FROM AUSGABEN");
            while (rs.next()) {

            }//while
            return true;

        } catch (SQLException ex) {
            return false;
        }

    }

    /**
     * Inserts one expense with all 23 columns as strings, reads the generated ID_H2 into the dto
     * and stores each page image with that id. SQL errors are logged and printed, not thrown.
     */
    public static void insertAusgabe(AusgabeDto ausgabe) {
        try {

            PreparedStatement prep;
            prep = Database.getConnection().prepareStatement(
                    "INSERT INTO AUSGABEN (quitung,datum,name,land,betragNetto,mwstSatz,betragMwst,betragBrutto,kategoryId,kategoryName,wirtschaftsgut,nutzdauer,geldkonto,manuell,seitenanzahl,empName1,empName2,empStr,empPlz,empOrt,empLand,empNotiz,extnummer) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            prep.setString(1, ausgabe.getQuitung());
            prep.setString(2, ausgabe.getDatum());
            prep.setString(3, ausgabe.getName());
            prep.setString(4, ausgabe.getLand());
            // Amounts are stored with toString; selectAllAusgaben reads them back with
            // parseDbToTmbetrag_OhneException.
            prep.setString(5, ausgabe.getBetragNetto().toString());
            prep.setString(6, ausgabe.getMwstSatz() + "");
            prep.setString(7, ausgabe.getBetragMwst().toString());
            prep.setString(8, ausgabe.getBetragBrutto().toString());
            prep.setString(9, ausgabe.getKategoryId());

            prep.setString(10, ausgabe.getKategoryName());
            prep.setString(11, ausgabe.getWirtschaftsgut());
            prep.setString(12, ausgabe.getNutzdauer());

            prep.setString(13, ausgabe.getGeldkonto());

            // Stored as "1" or "0"; selectAllAusgaben treats only "1" as manual.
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
            // The generated key is read before the images are written, so each image refers to the
            // new row.
            ResultSet rs = prep.getGeneratedKeys();
            rs.next();
            int primaryKey = rs.getInt(1);
            ausgabe.setIdAusgabe(primaryKey);


            //seiten speichernm,

            for (BildDto bildDto : ausgabe.getSeiten()) {
                // Every page image is linked to the new row's id before InvoiceHelper.insertImage
                // stores it.
                bildDto.setIdAusgabe(primaryKey);
                InvoiceHelper.insertImage(bildDto);
            }

        } catch (SQLException ex) {
            writeLog("Error in insertInDb: " + ex, true);
            System.out.println("Error in insertInDb: " + ex);
        }

    }

    /**
     * Reads every AUSGABEN row into a new AusgabeDto; column indexes are one higher than
     * insertAusgabe's parameters because ID_H2 comes first, e.g. quitung is parameter 1 on insert
     * but column 2 here.
     */
    public static List selectAllAusgaben() {

        List<AusgabeDto> dtos = new ArrayList<>();

        try {

            Statement stmt = Database.getConnection().createStatement();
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
                // An unparsable rate becomes 0.
                dto.setMwstSatz(Helpers.parseIntOrDefault(rs.getString(7), 0));
                dto.setBetragMwst(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(8)));
                dto.setBetragBrutto(TmBetrag.parseDbToTmbetrag_OhneException(rs.getString(9)));
                dto.setKategoryId(rs.getString(10));
                dto.setKategoryName(rs.getString(11));
                dto.setWirtschaftsgut(rs.getString(12));
                dto.setNutzdauer(rs.getString(13));
                dto.setGeldkonto(rs.getString(14));
                // Any value other than "1" means not manual.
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

            // On an SQL error the rows read so far are still returned after logging.
            String errMsg = "Error in selectFromDb: " + ex + " tabNummer: AUSGABEN";

            writeLog(errMsg, true);
            System.out.println(errMsg);

        }
        return dtos;
    }

    /**
     * Rewrites every column of the row whose ID_H2 equals the dto's id, then replaces its images:
     * all stored for that id are deleted and each page is inserted again. Errors are logged and
     * printed.
     */
    public static void updateAusgabe(AusgabeDto ausgabe) {
        try {


            PreparedStatement prep;
            prep = Database.getConnection().prepareStatement(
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


            // The row is addressed by the id insertAusgabe or selectAllAusgaben put into the dto.
            prep.setInt(24, ausgabe.getIdAusgabe());

            prep.executeUpdate();

            /*
             * Bilder speichern bzw. update
             */
            InvoiceHelper.deleteImage(ausgabe.getIdAusgabe());

            // Images are reinserted even when the UPDATE matched no row.
            for (BildDto bildDto : ausgabe.getSeiten()) {
                bildDto.setIdAusgabe(ausgabe.getIdAusgabe());
                InvoiceHelper.insertImage(bildDto);
            }

        } catch (SQLException ex) {
            writeLog("Error in insertInDb: " + ex, true);
            System.out.println("Error in insertInDb: " + ex);
        }

    }

    /**
     * Deletes the expense row and then all images stored for its id; errors are logged and
     * printed.
     */
    public static void deleteAusgabe(AusgabeDto ausgabe) {
        try {

            PreparedStatement prep = Database.getConnection().prepareStatement(
                    "DELETE FROM AUSGABEN WHERE ID_H2=?");

            prep.setInt(1, ausgabe.getIdAusgabe());

            prep.executeUpdate();

            InvoiceHelper.deleteImage(ausgabe.getIdAusgabe());
        } catch (SQLException ex) {
            writeLog("Error in deleteInDb: " + ex, true);
            System.out.println("Error in deleteInDb: " + ex);
        }

    }

    /**
     * Formats with the controller's current date pattern through
     * InvoiceHelper.formatDateWithPattern.
     */
    public static String formatDate(Controller controller, Date date) {

        String dateFormat = controller.getDateFormat();

        return InvoiceHelper.formatDateWithPattern(date, dateFormat);
    }

    /**
     * Parses with InvoiceHelper.parseDate and formats with the controller pattern; input that does
     * not parse gives an empty string.
     */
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
        // Parses with InvoiceHelper.parseLocalizedDate and rewrites with InvoiceHelper.formatDate;
        // null when the input does not parse.
        Date date = InvoiceHelper.parseLocalizedDate(controller, s);
        if (date == null) {
            return null;
        }
        return InvoiceHelper.formatDate(date);
    }

    /**
     * Same as formatParsedDate but an empty string instead of null.
     */
    public static String formatDateOrEmpty(Controller controller, String s) {
        String f = formatParsedDate(controller, s);
        return f == null ? "" : f;
    }

    /**
     * Round-trips today through a dd.MM.yyyy string, so the result carries no time of day as long
     * as InvoiceHelper.parseDate reads that pattern; the billing and status code compares against
     * it.
     */
    public static Date getToday() {
        String s = getTodayString();
        return InvoiceHelper.parseDate(s);
    }

    /**
     * Always dd.MM.yyyy, independent of the controller's date format.
     */
    public static String getTodayString() {
        SimpleDateFormat sdf;
        Calendar c1 = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd.MM.yyyy");
        return sdf.format(c1.getTime());
    }

    /**
     * Today in the controller's pattern.
     */
    public static String formatToday(Controller controller) {
        String dateFormat = controller.getDateFormat();

        return new SimpleDateFormat(dateFormat).format(getToday());
    }

    /**
     * Expects the yyyy-MM-dd HH:mm:ss.S form written by getNowTimestamp; null or empty gives an
     * empty string.
     */
    public static String formatDateWithPattern(Controller controller, String date) {
        String dateFormat = controller.getDateFormat();


        if (date != null && !date.isEmpty()) {
            Date d = parseTimestamp(date);
            return new SimpleDateFormat(dateFormat).format(d);
        } else {
            return "";
        }
    }

    /**
     * Builds local midnight from three numeric strings; any one that does not parse returns null.
     * Calendar is lenient by default, so day 32 of month 1 rolls into the next month.
     */
    public static Date buildDate(String daystring, String monthstring, String yearstring) {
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


        // Calendar months start at 0, hence month - 1; milliseconds are cleared so equal inputs
        // give equal Dates.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * calendarType is a Calendar field constant; some callers pass the raw values 5
     * (Calendar.DATE) and 1 (Calendar.YEAR).
     */
    public static Date addToDate(Date date, int calendarType, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(calendarType, days);
        return cal.getTime();
    }

    /**
     * Returns midnight on the last day of the month of date, e.g. 29 for February of a leap year.
     */
    public static Date endOfMonth(Date date) {
        Calendar c = new GregorianCalendar();
        c.setTime(date);

        GregorianCalendar eom = new GregorianCalendar();
        int eomDay = c.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        eom.set(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH),
                eomDay, 0, 0, 0);
        eom.set(GregorianCalendar.MILLISECOND, 0);
        return eom.getTime();
    }

    /**
     * Month name from Helpers.monthName plus the four-digit year.
     */
    public static String formatMonthYear(Controller controller, Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        return Helpers.monthName(controller, month) + " " + year;
    }

    /**
     * Converts Calendar's Sunday-first numbering to Monday = 1 through Sunday = 7 for
     * Helpers.weekdayName: Monday (2) becomes 1, Sunday (1) becomes 7.
     */
    public static String formatWeekday(Controller controller, Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int day = cal.get(Calendar.DAY_OF_WEEK);

        return Helpers.weekdayName(controller, day == Calendar.SUNDAY ? 7 : day - 1);
    }

    /**
     * Day of month, padded to two digits: 5 becomes "05".
     */
    public static String formatDay(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        String day = cal.get(Calendar.DAY_OF_MONTH) + "";
        if (day.length() == 1) {
            day = "0" + day;
        }
        return day;
    }

    /**
     * Month number 1 to 12 padded to two digits, e.g. March gives "03".
     */
    public static String formatMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        String day = (cal.get(Calendar.MONTH) + 1) + "";
        if (day.length() == 1) {
            day = "0" + day;
        }
        return day;
    }

    /**
     * Month number 1 to 12, converted from Calendar's 0-based value.
     */
    public static int getMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal.get(Calendar.MONTH) + 1;
    }

    public static String formatYear(Date d) {
        return InvoiceHelper.extractYear(d) + "";
    }

    /**
     * Counts one-day steps from start while not after end: midnight of day 1 to midnight of day 4
     * gives 3. An end equal to or before start gives 0, and an end one hour before the third step
     * gives only 2.
     */
    public static int countDaysBetween(Date start, Date end) {
        int diffDay = 0;

        Date t = addToDate(start, Calendar.DAY_OF_MONTH, 1);

        for (; !t.after(end); t = addToDate(t, Calendar.DAY_OF_MONTH, 1)) {
            diffDay++;
        }

        return diffDay;
    }

    /**
     * Sets day 1 first, then month and year from d, so getActualMaximum reports that month's
     * length; the result is also printed to standard output.
     */
    public static int daysInMonth(Date d) {
        Calendar c = Calendar.getInstance();
        // avoid rolling into the next month when today's day exceeds the target month's length
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, getMonth(d) - 1);

        c.set(Calendar.YEAR, InvoiceHelper.extractYear(d));

        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        System.out.println("DAte: " + d.toString() + " :Tage: " + days);

        return days;
    }

    /**
     * Formats a fixed sample date whose day, month and year differ and swaps those numbers for DD,
     * MM and YYYY, so a dd.MM.yyyy setting yields "DD.MM.YYYY" and MM/dd/yyyy yields "MM/DD/YYYY".
     */
    public static String dateTemplate(Controller controller) {
        String s = formatDateString(controller, "11.12.2016");

        s = s.replaceAll("11", "DD");
        s = s.replaceAll("12", "MM");
        s = s.replaceAll("2016", "YYYY");

        return s;
    }

    /**
     * Months 1 to 12 map to translation ids 41 to 52 in order; any other number returns "unknown".
     */
    public static String getMonthName(Controller controller, int monthNo) {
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

    /**
     * True while now lies before midnight (default time zone) of the given yyyy-MM-dd day; a
     * string that does not parse prints a message and ends the process.
     */
    public static boolean isFutureDate(String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date curDate = sdf.parse(dateStr);
            Date d = new Date();


            if (d.before(curDate)) {
                return true;
            }
        } catch (ParseException ex) {
            System.out.println("TmDatum.isCurDateBefore Error: " + dateStr);
            System.exit(0);
            return false;
        }
        return false;
    }

    /**
     * True once now lies after midnight of the given yyyy-MM-dd day; a string that does not parse
     * ends the process.
     */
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



    /**
     * Asks for a target file in save mode (1 is FileDialog.SAVE), renders htmlDocument through
     * PdfReport.renderPdf and copies the rendered file to the target. Returns false on cancel or
     * on any failure, the latter with an error dialog; the wait cursor is stopped on every path.
     */
    public static boolean exportPdf(Controller controller,final String dateiName, String htmlDocument) {


        controller.startWaiting();

        try {
            // The last PDF folder from settings is the starting folder and dateiName the suggested
            // name; only PDF filtering is requested.
            File f = chooseFile(controller, 1, 0, controller.getSettings().getVerzRechnungAlsPdf(), dateiName, true, false, false);
            if (f == null) {
                controller.stopWaiting();
                return false;// cancel saving
            }

            // A parent folder becomes the new remembered PDF folder; this method does not save the
            // settings.
            String purePath = f.getParent();
            String path = f.toString();

            //übernimm neue location, falls nicht null
            if (purePath != null) {
                controller.getSettings().setVerzRechnungAlsPdf(purePath);
            } else {
                // Without a parent the choice is taken as a folder, and dateiName plus ".pdf" is
                // appended.
                path = f.toString() + File.separator + dateiName + ".pdf";

            }

            //extensoin pruef und dranhängen, falls notiwndig
            if (!Controller.isMac()) {
                //remetiere wenn schon .pdf drin
                if (path.length() > 4) {
                    // Outside the Mac ".pdf" is appended unless the name already ends with it in
                    // any case: "bill" becomes "bill.pdf", "bill.PDF" stays.
                    String end = path.substring(path.length() - 4);
                    if (!end.equalsIgnoreCase(".pdf")) {
                        path = path + ".pdf";
                    }
                } else {
                    // Paths of four characters or fewer always get the extension.
                    path += ".pdf";
                }
            }


            // renderPdf returns the path of the rendered file, which is then copied to the chosen
            // path.
            String pdfOut = PdfReport.renderPdf(htmlDocument,dateiName);


            // One transferTo call copies the rendered file into the target.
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
            controller.stopWaiting();


            JOptionPane.showMessageDialog(controller.getMainFrame(), controller.translateKey("das_dokument_konnte_nicht_gespeichert_werden.") + "\n\n" + ex,
                    controller.translateId(29), JOptionPane.ERROR_MESSAGE);


            return false;
        }

        controller.stopWaiting();

        return true;
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss.S form; any parse error returns null.
     */
    public static Date parseTimestamp(String timestamp) {

        DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

        try {
            Date d = df.parse(timestamp);
            return d;
        } catch (ParseException ex) {
            return null;
        }

    }

    /**
     * Parses with the given SimpleDateFormat pattern; a parse error returns null.
     */
    public static Date parseDate(String stringdate, String pattern) {
        DateFormat df = new java.text.SimpleDateFormat(pattern);

        try {
            Date d = df.parse(stringdate);
            return d;
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Produces the form parseTimestamp reads, e.g. with milliseconds written unpadded by the
     * single "S".
     */
    public static String getNowTimestamp() {
        Date now = new Date();
        SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        return df.format(now);
    }

    /**
     * Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f...; dashes and colons are dropped and the
     * space and dot become underscores, so "YYYY-MM-DD hh:mm:ss.f" turns into "YYYYMMDD_hhmmss_f".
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

    /**
     * replaceAll with "_" as a regex, which matches the underscore literally; "A_1_2" becomes
     * "A12".
     */
    public static String removeUnderscores(String invId) {

        return invId.replaceAll("_", "");

    }
    private String labelId;
    public static String statusText;
    public static String infoText;
    public static String hinweisText;


    /**
     * Copies an invoice description's settings into r: sender address lines from the named
     * address, a text template, the purpose text with &1 and &2 filled, and a footer. Returns
     * false and leaves r untouched when no description has exactly that name.
     */
    public static boolean applyInvoiceTemplate(Controller c, RechnungDto r, String rechnungsbezeichnung) {
        RechnungsbezeichnungDto b = null;
        for (RechnungsbezeichnungDto test : c.getDatabase().getKundeService().getEntries()) {
            // Exact, case-sensitive match on the description name; the first match wins.
            if (!test.getBezeichnung().equals(rechnungsbezeichnung)) continue;
            b = test;
            break;
        }
        if (b == null) {
            return false;
        }
        r.setRechnungsBezeichnung(rechnungsbezeichnung);
        // Rechnungsadresse setzen
        MeineAdresseDto adr;
        // An unknown address name leaves r's sender lines as they were.
        if ((adr = c.getDatabase().getSettingsService().findByAdressName(b.getAdresse())) != null) {
            r.setRh(adr.getAdressName());
            r.setRHzeile0(adr.getZeile0());
            r.setRHzeile1(adr.getZeile1());
            r.setRHzeile2(adr.getZeile2());
            r.setRHzeile3(adr.getZeile3());
            r.setRHzeile4(adr.getZeile4());
            r.setRHzeile5(adr.getZeile5());
            r.setRHzeile6(adr.getZeile6());
            r.setRHzeile7(adr.getZeile7());
            r.setRHzeile8(adr.getZeile8());
            r.setRHzeile9(adr.getZeile9());
        }
        // Textvorlage setzen
        TextvorlageDto textvorlage = c.getDatabase().getSteuerService().getDefaultTemplate();
        // An empty or unknown template name keeps the default; getDefaultTemplate must return a
        // template, since its fields are read without a null check.
        if (! b.getTextvorlage().isEmpty()){
            TextvorlageDto tv = c.getDatabase().getSteuerService().findByName(b.getTextvorlage());
            if (tv != null)
                textvorlage = tv;
        }
        r.setVorlage(textvorlage.getName());
        r.setVorlageText1(textvorlage.getText1());
        r.setVorlageText2(textvorlage.getText2());
		
        //Verwendungszweck setzen und Ersetzungen vornehmen
	String vz = b.getVerwendungszweck().replaceAll("&1", r.getRechnungsNummer()) ;
	// By here &1 has become the invoice number; &2 now becomes the invoice date in the user's
	// format, so "Ref &1 / &2" with number 42 gives "Ref 42 / " plus the date.
	vz = vz.replaceAll("&2", formatDateString(c, r.getRechnungsDatum()));
	r.setVerwendungszweck(vz);                
        // Footer setzen
        FooterDto footer = c.getDatabase().getZahlungService().findDefaultFooter();
        // b is never null at this point; an empty or unknown footer name keeps the default footer.
        if (b != null && !b.getFooter().isEmpty()) {
            FooterDto f = c.getDatabase().getZahlungService().findFooterByName(b.getFooter());
            if (f != null)
                footer = f;
        }
        // Footer name, column count and all four column texts are copied even when fewer columns
        // are used.
        r.setFooter(footer.getName());
        r.setFooterColAnz(footer.getAnz());
        r.setFooterCol1(footer.getCol1());
        r.setFooterCol2(footer.getCol2());
        r.setFooterCol3(footer.getCol3());
        r.setFooterCol4(footer.getCol4());

	return true;
	}

    /**
     * Builds one invoice for a contract and a service period: a new dto from the invoice overview,
     * the contract's invoice description applied, payment status, service dates, customer data,
     * bank data in the internal note and prorated positions. checkBefore true draws a real number
     * from RechnungStore.nextRechnungsNummer; false leaves the number empty.
     */
    private static RechnungDto createInvoice(Controller c, Date rechnungLeistungAb, Date rechnungLeistungBis, VertragDto a,
                                      boolean checkBefore) {
        
        RechnungDto r;
        // The number depends on the contract's customer number through
        // RechnungStore.nextRechnungsNummer.
        if (checkBefore) {
            String rnr = RechnungStore.nextRechnungsNummer(c, a.getKundenNr());
            r = c.getMainFrame().getInvoiceTab().getOverview().newDtoWithNumber(rnr);
        } else {
            r = c.getMainFrame().getInvoiceTab().getOverview().newDtoWithNumber("");
        }

        // The boolean result is not checked; an unknown description leaves the defaults the
        // overview put into r.
        InvoiceHtmlBuilder.applyInvoiceTemplate(c, r, a.getAbrNeueRart());
        // Zahlstatus setzen
        if (a.getAbrNeueZahlstatus() != null && a.getAbrNeueZahlstatus().equals("1")) {
            // offen
            r.setRechnungsZahlungsstatus("offen");
            // Status "1" means open: the paid date is cleared and a due date set below.
            r.setRechnungsBezahltam("");
            // Zahlen bis + 2 Wochen
            Calendar calendar = Calendar.getInstance();
            // The due date is today plus 14 calendar days, not counted from the invoice date or
            // the period.
            calendar.add(Calendar.DATE, 14);
            r.setRechnungsZahlenBis(InvoiceHelper.formatDate(calendar.getTime()));
        } else {
            // Zahlstatus = bezahlt
            String heute = InvoiceHtmlBuilder.getTodayString();
            // Any value other than "1", including null, marks the invoice paid today, dated in
            // dd.MM.yyyy.
            r.setRechnungsZahlungsstatus("bezahlt");
            r.setRechnungsBezahltam(heute);
        }
        // Leistungsdatum 
        r.setRechnungsLeistungAb(InvoiceHelper.formatDate(rechnungLeistungAb));
        // Leistungszeitraum bis-datum um einen Tag verkuerzen
        Date bis = addToDate(rechnungLeistungBis, 5, -1);
        r.setRechnungsLeistungBis(InvoiceHelper.formatDate(bis));
        // Daten des Kunden auf die Rechnung kopieren
        r.setKundennummer(a.getKundenNr());
        r.setKundenName1(a.getKundenEmp1());
        r.setKundenName2(a.getKundenEmp2());
        r.setKundenStrasse(a.getKundenStr());
        r.setKundenPlz(a.getKundenPlz());
        r.setKundenOrt(a.getKundenOrt());
        r.setKundenLand(a.getKundenLand());
        r.setKundenAnrede(a.getKundenAnrede());
        r.setKundenAnsprechpartner(a.getKundenAnsprechpartner());
        r.setKundenTelefon(a.getKundenTel());
        r.setKundenMail(a.getKundenMail());
        // Kopie wichtiger Bankdaten in Internenotiz mitschreiben
        String internenotiz = "";
        // Five lines with translated labels: account holder, IBAN, BIC, bank and the contract's
        // signature value.
        internenotiz += c.translateId(133) + ": " + a.getKundenKontoinhaber() + "\n";
        internenotiz += c.translateId(134) + ": " + a.getKundenIban() + "\n";
        internenotiz += c.translateId(135) + ": " + a.getKundenBic() + "\n";
        internenotiz += c.translateId(136) + ": " + a.getKundenBank() + "\n";
        internenotiz += c.translateId(722) + ": " + a.getKundenUnterschrift() + "\n";
        r.setRechnungsInternenotiz(internenotiz);
        // Rechnungspositionen erzeugen
        try {
            // A failure in addPositions shows a failure tagged "createR"; the invoice is still
            // returned, possibly with only some positions and no recomputed amounts.
            addPositions(c, rechnungLeistungAb, rechnungLeistungBis, r, a);
        } catch (Exception ex) {
            c.showFailureWithDetail("createR");
        }
        return r;
    }

    /**
     * Adds one prorated invoice position per contract position, sums their totals and lets
     * RechnungStore compute net, VAT and gross from that sum, reading it as net when the price
     * setting is "NETTO" and as gross otherwise.
     */
    private static void addPositions(Controller c, Date rechnungLeistungAb, Date rechnungLeistungBis, RechnungDto r,
                                     VertragDto a) {
        TmBetrag sumBetragEP = new TmBetrag();
        // The VAT rate comes from the contract's text field; an unparsable value goes through
        // parseDbToTmbetrag_OhneException instead of throwing.
        TmBetrag satz = TmBetrag.parseDbToTmbetrag_OhneException(a.getBetragSatz());
        r.setBetragMwstSatz(satz);
        // Positions keep the contract's order, and each is prorated by createRechnungsposition for
        // the same period.
        for (VertragsposDto posContract : a.getPositionen()) {
            RechnungspositionDto posInvoice = createRechnungsposition(c, rechnungLeistungAb, rechnungLeistungBis, posContract);
            r.getRechnungsPositionen().add(posInvoice);
            // Summe bilden
            sumBetragEP = sumBetragEP.plus(posInvoice.getSumme());
        }
        // Rechnungsbetrag wird anhand der Einstellung Brutto/Netto ermittelt
        if (c.getSettings().getPreisenart().equals("NETTO")) {
            RechnungStore.computeFromNetto(r, sumBetragEP, satz);
        } else {
            RechnungStore.computeFromBrutto(r, sumBetragEP, satz);
        }
        // For CHF the gross amount is rounded to 5 cents in place, after the net/gross
        // computation.
        if (c.getSettings().getWaehrung().equals("CHF")) {
            r.getBetragBrutto().runden5Cent();
        }
    }
    

    /**
     * Describes one billing of a contract: with checkBefore it takes the next free billing number
     * above the stored last one and records the new counter in settings, which createBillings
     * saves at the end; without it the number stays unset.
     */
    private static VertragsabrechnungDto createBillingRecord(Controller c, Date rechnungLeistungAb_dt, Date rechnungLeistungBis_dt,
                                                             VertragDto a, RechnungDto r, boolean checkBefore) {
        VertragsabrechnungDto b = new VertragsabrechnungDto();
        if (checkBefore) {
            // naechste freie Abrechnungsnummer suchen
            int rnr = c.getSettings().getLastVertragsabrNr() + 1;
            // Skips numbers already used: last 10 with 11 taken gives 12.
            while (billingNumberExists(c, "" + rnr)) {
                rnr++;
            }
            b.setNummer(rnr + "");
            c.getSettings().setLastVertragsabrNr(rnr);
        }
        // Creation time in the yyyy-MM-dd HH:mm:ss.S form of getNowTimestamp.
        b.setCreateTimestamp(getNowTimestamp());
        b.setVertragsid(a.getId());
        b.setVertragsnummer(a.getNummer());
        b.setVertragsart(a.getVertragsart());
        b.setAb(InvoiceHelper.formatDate(rechnungLeistungAb_dt));
        // Same one-day shortening as on the invoice (5 is Calendar.DATE), so record and invoice
        // show the same period.
        Date bis_dt = addToDate(rechnungLeistungBis_dt, 5, -1);
        b.setBis(InvoiceHelper.formatDate(bis_dt));
        b.setNetto(r.getBetragNetto());
        b.setBrutto(r.getBetragBrutto());
        b.setKundenNummer(a.getKundenNr());
        b.setKundenName(a.getKundenEmp1());
        b.setRechnungsnummer(r.getRechnungsNummer());
        return b;
    }

    /**
     * Linear scan over all stored billing records comparing numbers as strings.
     */
    private static boolean billingNumberExists(Controller c, String nummer) {
        for (VertragsabrechnungDto b : c.getDatabase().getFileData().getAbrechnungen()) {
            if (b.getNummer().equals(nummer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats with the controller locale's NumberFormat, e.g. 1234.5 as "1.234,5" for German; "X"
     * when the controller or its locale is missing.
     */
    public static String formatNumber(Controller c, double xdfDummy) {
        String xwert = "X";
        if (c != null && c.getLocale() != null) {
            NumberFormat f = NumberFormat.getInstance(c.getLocale());
            xwert = f.format(xdfDummy);
        }
        return xwert;
    }
    
    /**
     * Current time of day in UTC as HH:mm:ss.
     */
    public static String currentUtcTime() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(tz);
        String nowAsISO = df.format(new Date());
        return nowAsISO;
    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss.S timestamp with the given pattern; null or empty input
     * gives an empty string.
     */
    public static String formatDate(String pattern, String dateString) {
        if (dateString == null || dateString.isEmpty()) return "";
        Date d = parseTimestamp(dateString);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String formatted = sdf.format(d);
        return formatted;
    }

    /**
     * Bills contracts: every contract whose next date is today or earlier gets an invoice and a
     * billing record for each due period until the periods reach the future. With checkBefore true
     * these are stored, contract dates advanced, direct debits created where flagged, settings
     * saved and tables refreshed; with false the records are only collected and returned.
     * autoMailList, if given, receives records of contracts flagged for mail.
     */
    public static List createBillings(Controller c, boolean checkBefore, List autoMailList) {
        // erzeuge die Rechnungen und Abrechnungen, speichere erzeugte Vertragsabrechnungen ab
        List<VertragsabrechnungDto> bl = new ArrayList<>();
        // Gehe alle Vertraege durch
        for (VertragDto a : c.getDatabase().getPageData().getVertraege()) {
            // Nur Vertraege abrechnen, deren naechster Termin erreicht ist
            Date dtNext = InvoiceHelper.parseDate(a.getDtNext());
            // A contract without a parsable next date is never billed.
            if (dtNext != null && !dtNext.after(InvoiceHtmlBuilder.getToday())){
                Date dtBegin = InvoiceHelper.parseDate(a.getDtBeginn());
                Date dtEnd = InvoiceHelper.parseDate(a.getDtEnde());
                // An unparsable interval count defaults to 1.
                int intervall = Helpers.parseIntOrDefault(a.getDauerAnz(), 1);
                int intervallEinheit = a.getDauerEinheit();
                boolean cancellation = a.isKuendVormerken();
                Date cancellationDate = InvoiceHelper.parseDate(a.getDtKuendZum());
                // Advance mode: each period starts at the stored next date and ends at the next
                // date from nextBillingDate. The loop runs while the start is not after today, so
                // the current period is billed at its beginning. Example, monthly, next date the
                // 1st, today the 10th: one invoice for this month, then next month's 1st is after
                // today and the loop stops.
                if (a.isAbrVorbeginn()) {
                    // Modus VOR
                    Date rechnungLeistungAb;
                    Date rechnungLeistungBis;
                    rechnungLeistungAb = dtNext;
                    rechnungLeistungBis = nextBillingDate(dtBegin, dtEnd, intervall, intervallEinheit, cancellation,
                        cancellationDate, rechnungLeistungAb, a.isAbrVorbeginn(), a.getAbrFreq());
                    // A null end means nextBillingDate found nothing more to bill.
                    while (rechnungLeistungBis != null && !rechnungLeistungAb.after(getToday())) {
                        RechnungDto r = createInvoice(c, rechnungLeistungAb, rechnungLeistungBis, a, checkBefore);
                        VertragsabrechnungDto b = createBillingRecord(c, rechnungLeistungAb, rechnungLeistungBis, a, r, checkBefore);
                        bl.add(b);
                        if (checkBefore) {
                            // Only with checkBefore are invoice and record added to their stores;
                            // otherwise they exist only in the returned list.
                            c.getDatabase().getRechnungService().add(r);
                            c.getDatabase().getFileData().add(b);
                            if (a.isAbrNeueMail() && autoMailList != null) autoMailList.add(b);
                            if (a.isAbrNeueLastschrift()) {
                                // The debit is created before it is added, so createDirectDebit's
                                // mandate search sees only earlier debits when choosing the
                                // sequence type.
                                VertragslastschriftDto ls = createDirectDebit(c, a, b, r, rechnungLeistungBis);
                                c.getDatabase().getExtraData().add(ls);
                                b.setSepaErstellt(true);
                            }
                            else{
                                b.setSepaErstellt(false);
                            }
                        }
                        // Stand fuer den naechsten Durchlauf speichern
                        if (checkBefore) {
                            // dtLast becomes the billed period's start and dtNext its end, saved
                            // before the next period is computed.
                            a.setDtLast(InvoiceHelper.formatDate(rechnungLeistungAb));
                            a.setDtNext(InvoiceHelper.formatDate(rechnungLeistungBis));
                            c.getDatabase().getPageData().updateWithoutSort(a, true);
                        }
                        // Erzeuge ggfs Folgerechnung
                        rechnungLeistungAb = rechnungLeistungBis;
                        // The billed end becomes the next start and nextBillingDate gives the
                        // following end.
                        rechnungLeistungBis = nextBillingDate(dtBegin, dtEnd, intervall, intervallEinheit, cancellation,
                            cancellationDate, rechnungLeistungAb, a.isAbrVorbeginn(), a.getAbrFreq());
                        // Wenn kein Folgetermin, dann Next-Datum loeschen und speichern
                        if (checkBefore && rechnungLeistungBis == null) {
                            // Clearing dtNext keeps the contract out of later runs, because the
                            // selection above needs a parsable next date.
                            a.setDtNext("");
                            c.getDatabase().getPageData().updateWithoutSort(a, true);
                        }
                    }
                }
                else {
                    // Modus NACH (normaler Abrechnungsmodus)
                    Date rechnungLeistungAb;
                    Date rechnungLeistungBis;
                    // Arrears mode: the first period runs from dtLast, or from dtBegin when never
                    // billed, up to the stored next date; the loop runs while the period end is
                    // not after today, so only finished periods are billed.
                    Date dtLast = InvoiceHelper.parseDate(a.getDtLast());
                    // Leistung von bestimmen: war schon mal Abgerechnet?
                    if (dtLast == null) {
                        // noch nie abgerechnet, nimm Beginndatum als Start
                        rechnungLeistungAb = dtBegin;
                    } else {
                        rechnungLeistungAb = dtLast;
                    }
                    // Later ends come from nextBillingDate with the previous end as last billing
                    // date.
                    rechnungLeistungBis = dtNext;
                    while (rechnungLeistungBis != null && !rechnungLeistungBis.after(getToday())) {
                        RechnungDto r = createInvoice(c, rechnungLeistungAb, rechnungLeistungBis, a, checkBefore);
                        VertragsabrechnungDto b = createBillingRecord(c, rechnungLeistungAb, rechnungLeistungBis, a, r, checkBefore);
                        bl.add(b);
                        if (checkBefore) {
                            c.getDatabase().getRechnungService().add(r);
                            c.getDatabase().getFileData().add(b);
                            if (a.isAbrNeueMail() && autoMailList != null) autoMailList.add(b);
                            if (a.isAbrNeueLastschrift()) {
                                VertragslastschriftDto ls = createDirectDebit(c, a, b, r, rechnungLeistungBis);
                                c.getDatabase().getExtraData().add(ls);
                                b.setSepaErstellt(true);
                            }
                            else{
                                b.setSepaErstellt(false);
                            }
                        }
                        // Erzeuge ggfs Folgerechnung
                        rechnungLeistungAb = rechnungLeistungBis;
                        rechnungLeistungBis = nextBillingDate(dtBegin, dtEnd, intervall, intervallEinheit, cancellation,
                            cancellationDate, rechnungLeistungAb, a.isAbrVorbeginn(), a.getAbrFreq());
                        // Stand fuer den naechsten Durchlauf speichern
                        if (checkBefore) {
                            // rechnungLeistungAb already holds the billed period's end here, so
                            // dtLast records that end and dtNext the following end, or empty when
                            // there is none.
                            a.setDtLast(InvoiceHelper.formatDate(rechnungLeistungAb));
                            if (rechnungLeistungBis == null) {
                                // Wenn kein Folgetermin, dann Next-Datum loeschen
                                a.setDtNext("");
                            } else {
                                // Folgetermin als Next-Datum merken
                                a.setDtNext(InvoiceHelper.formatDate(rechnungLeistungBis));
                            }
                            c.getDatabase().getPageData().updateWithoutSort(a, true);
                        }
                    }
                }
            }
        }

        // Counters and contracts are saved and sorted once after all contracts; inside the loop
        // contracts are saved through updateWithoutSort.
        if (checkBefore) {
            c.saveSettings();
            c.getDatabase().getPageData().sortVertraege();
        
            // The invoice overview and the three contract-tab tables are refreshed only when data
            // was actually stored.
            c.getMainFrame().getInvoiceTab().getOverview().refreshTable();
    
            // Tabellen im Vertrags-Tab aktualisieren
            c.getMainFrame().getDocumentTab().getContractPanel().refresh((VertragDto)null);
            c.getMainFrame().getDocumentTab().getBillingPanel().refreshTable((VertragsabrechnungDto) null);
            c.getMainFrame().getDocumentTab().getThirdPanel().refreshTable(null);
        }

        return bl;
    }


    /**
     * Builds a direct debit for one billing record: number from nextDebitNumber, the contract's
     * bank data, a copy of the record's gross amount, currency EUR and a sequence type. An empty
     * mandate gives OOFF; a mandate not found in any stored debit gives FRST; otherwise RCUR, or
     * FNAL once the period end is on or after the cancellation date.
     */
    public static VertragslastschriftDto createDirectDebit(Controller c, VertragDto a, VertragsabrechnungDto b,
                                                           RechnungDto r, Date rechnungLeistungBis) {
        VertragslastschriftDto ls = new VertragslastschriftDto();
        // nextDebitNumber does not read its second argument's value here; null is passed.
        String nr = nextDebitNumber(c, null);
        ls.setNummer(nr);
        ls.setCreateTimestamp(getNowTimestamp());
        ls.setVertragsnummer(a.getNummer());
        ls.setAbrechnungsnummer(b.getNummer());
        ls.setRechnungsnummer(r.getRechnungsNummer());
        ls.setMandant(a.getKundenMandant());
        ls.setInhaber(a.getKundenKontoinhaber());
        ls.setIban(a.getKundenIban());
        ls.setBic(a.getKundenBic());
        ls.setBank(a.getKundenBank());
        // clone() so the debit does not share the record's amount object.
        ls.setBetrag(b.getBrutto().clone());
        // Currency is fixed to EUR regardless of the currency settings.
        ls.setWaehrung("EUR");
        // Jetzt noch die sequenz ermitteln
        String mandant = a.getKundenMandant();
        String seq = "OOFF";
        if (!mandant.isEmpty()) {
            // Wenn das Mandat bereits einmal verwendet wurde, dann RCUR oder FNAL, sonst FRST
            boolean first_booking_for_this_mandant = true;
            // Any earlier debit with the same mandate string, from any contract, makes this one a
            // follow-up.
            for (VertragslastschriftDto ls2 : c.getDatabase().getExtraData().getLastschriften()) {
                if (ls2.getMandant().equals(mandant)) {
                    first_booking_for_this_mandant = false;
                    break;
                }
            }
            if (first_booking_for_this_mandant) {
                seq = "FRST";
            } else {
                // check, if a kuendigungsdatum exists
                String dtKuendZum = a.getDtKuendZum();
                // A non-empty cancellation date is used even when the contract's cancellation flag
                // is off.
                if (!dtKuendZum.isEmpty()) {
                    // vor dem Kuendigungsdatum wiederkehrend, sonst letzte Lastschrift
                    if (rechnungLeistungBis.before(InvoiceHelper.parseDate(dtKuendZum))){
                        seq = "RCUR";
                    }
                    else{
                        seq = "FNAL";
                    }
                } else {
                    seq = "RCUR";
                }
            }
        }
        // Generated starts false and the file name empty; the record's sepaErstellt flag is set by
        // createBillings.
        ls.setSequenz(seq);
        ls.setDtSignatur(a.getKundenUnterschrift());
        ls.setVerwendungszweck(r.getVerwendungszweck());
        ls.setGeneriert(false);
        ls.setDateiName("");
        return ls;
    }


    /**
     * Derives a numeric id from the current timestamp with dashes, colons, dots and spaces
     * removed, so the digits run year, month, day, hours, minutes, seconds and unpadded
     * milliseconds. If a stored debit already has that number it counts up by one until free.
     */
    public static String nextDebitNumber(Controller c, String zeit_str) {
        long nr = 0;
        if (nr == 0) {
            // Nummer aus dem aktuellen Zeitstempel bilden
            String nr_str = getNowTimestamp();
            nr_str = nr_str.replaceAll("-", "");
            nr_str = nr_str.replaceAll(":", "");
            nr_str = nr_str.replaceAll("\\.", "");
            nr_str = nr_str.replaceAll(" ", "");
            try{
                // A parse failure leaves 0, which still goes through the uniqueness loop.
                nr = Long.parseLong(nr_str);
            }
            catch(Exception xcp){
            }
        }
        boolean exists = true;
        // Each try rescans all stored debits, comparing numbers as strings.
        while (exists){
            exists = false;
            for (VertragslastschriftDto ls : c.getDatabase().getExtraData().getLastschriften()) {
                if (ls.getNummer().equals(nr + "")){
                    exists = true;
                    break;
                }
            }
            if (!exists){
                return nr + "";
            }
            nr++;
        }
        return nr + "";
    }


    /**
     * Returns the end of the next billing period, or null when nothing more is due. Without a last
     * billing date advance mode returns the begin date and otherwise begin plus one interval; with
     * one it adds one interval to it. abrhandlingFreq 0 uses the contract's own interval (unit 0
     * days, 1 weeks, 2 months, 3 years); 1 to 4 force one, three, six or twelve months.
     */
    public static Date nextBillingDate(Date begin_dt, Date end_dt, int intervall, int intervallEinheit, boolean cancellationEnabled, Date cancellationDate, Date lastBilling_dt, boolean invoiceInAdvance, int abrhandlingFreq) {
        // A missing begin or end date, or a non-positive interval, means no billing.
        if (begin_dt == null || end_dt == null || intervall <= 0) return null;
        Date next = null;
        if (lastBilling_dt == null) {
            // erste Abrechnung, noch nie abgerechnet
            if (invoiceInAdvance) {
                // Im Modus VOR ist der erste Termin das Beginndatum
                return begin_dt;
            }
            // Example: begin on the 10th with interval 2 and unit 1 (weeks) gives the 24th.
            if (abrhandlingFreq == 0) {
                if (intervallEinheit == 0) {
                    next = addToDate(begin_dt, Calendar.DAY_OF_MONTH, intervall);
                } else if (intervallEinheit == 1) {
                    next = addToDate(begin_dt, Calendar.DAY_OF_MONTH, intervall * 7);
                } else if (intervallEinheit == 2) {
                    next = addToDate(begin_dt, Calendar.MONTH, intervall);
                } else if (intervallEinheit == 3) {
                    next = addToDate(begin_dt, Calendar.YEAR, intervall);
                }
            }  else if (abrhandlingFreq == 1) {
                next = addToDate(begin_dt, Calendar.MONTH, 1);
            } else if (abrhandlingFreq == 2) {
                next = addToDate(begin_dt, Calendar.MONTH, 3);
            } else if (abrhandlingFreq == 3) {
                next = addToDate(begin_dt, Calendar.MONTH, 6);
            } else if (abrhandlingFreq == 4) {
                next = addToDate(begin_dt, Calendar.YEAR, 1);
            }
            // A flagged cancellation before the rhythm date shortens the first period to end on
            // the cancellation date.
            if (cancellationEnabled && cancellationDate != null && next.after(cancellationDate)) {
                // Wenn Kuendigung vorgemerkt ist und das Kuendigungsdatum vor dem Rhythmus-Datum liegt, dann nimm das Kuendigungsdatum als next
                next = cancellationDate;
            }
        } else {
            // stetiger Betrieb, bereits schon einmal abgerechnet
            if (abrhandlingFreq == 0) {
                // Same interval rules as the first billing, counted from the last billing date.
                if (intervallEinheit == 0) {
                    next = addToDate(lastBilling_dt, Calendar.DAY_OF_MONTH, intervall);
                } else if (intervallEinheit == 1) {
                    next = addToDate(lastBilling_dt, Calendar.DAY_OF_MONTH, intervall * 7);
                } else if (intervallEinheit == 2) {
                    next = addToDate(lastBilling_dt, Calendar.MONTH, intervall);
                } else if (intervallEinheit == 3) {
                    next = addToDate(lastBilling_dt, Calendar.YEAR, intervall);
                }
            } else if (abrhandlingFreq == 1) {
                next = addToDate(lastBilling_dt, Calendar.MONTH, 1);
            } else if (abrhandlingFreq == 2) {
                next = addToDate(lastBilling_dt, Calendar.MONTH, 3);
            } else if (abrhandlingFreq == 3) {
                next = addToDate(lastBilling_dt, Calendar.MONTH, 6);
            } else if (abrhandlingFreq == 4) {
                next = addToDate(lastBilling_dt, Calendar.YEAR, 1);
            }
            // Once the next date reaches the cancellation date, advance mode returns null; arrears
            // mode bills a final period ending on the cancellation date.
            if (cancellationEnabled && cancellationDate != null && ! next.before(cancellationDate)) {
                // Kuendigungsdatum erreicht
                if (invoiceInAdvance){
                    // Im Modus VOR ist nichts mehr abzurechnen
                    return null;
                }
                else {
                    // Im Modus NACH bis zum Kuendigungsdatum abrechnen
                    next = cancellationDate;
                }
            }
            // A result not after the last billing date ends billing: when the last date already is
            // the cancellation date, the clamp above yields that same date and this returns null.
            if (! next.after(lastBilling_dt)) return null;
        }
        return next;
    }

// Contract status updates, contract billing totals, and the EUER and VAT summaries.
    
    public static void updateContractStatus(Controller controller) {
        // Recomputes each contract's status in memory only, with nothing saved: 1 when it has not
        // begun or its flagged cancellation date has passed, 0 when it has begun and is not
        // cancelled. Contracts with an unparsable begin date raise a failure message and keep
        // their status.
        for (VertragDto v : controller.getDatabase().getPageData().getVertraege()) {
            Date dBeginn = InvoiceHelper.parseDate(v.getDtBeginn());
            // The failure tag carries the contract number.
            if ( dBeginn == null) {
                controller.showFailureWithDetail("updateVertragsstatus1-" + v.getNummer());
                continue;
            }
            Date dKuendZum = InvoiceHelper.parseDate(v.getDtKuendZum());
            // From status 0 a contract moves to 1 when its begin lies ahead or a flagged
            // cancellation date is today or earlier.
            if ( v.getStatus() == 0 ) {
                if (dBeginn.after(getToday())) {
                    v.setStatus(1);
                    continue;
                }
                // A flagged cancellation without a parsable date leaves status 0 unchanged.
                if (v.isKuendVormerken() && dKuendZum != null) {
                    if (!dKuendZum.after(getToday())) {
                        v.setStatus(1);
                    }
                }
            }
            else {
                // Any status other than 0 returns to 0 once begun, if not flagged for cancellation
                // or flagged with a date still ahead; flagged with no parsable date it keeps its
                // status.
                if (!dBeginn.after(getToday())) {
                    if (v.isKuendVormerken()) {
                        if (dKuendZum != null) {
                            if (dKuendZum.after(getToday())) {
                                v.setStatus(0);
                            }
                        }
                    }
                    else {
                        v.setStatus(0);
                    }
                }
            }
        }
    }

    /**
     * Totals are computed for today and shown in the given panel.
     */
    public static void applyContractSummary(Controller controller, ContractPanel2 container) {
        AmountRange range = calculateContractTotals(controller, getToday());
        container.showSummary(range);
    }

    /**
     * Mirrors createBillings without storing anything: for each contract due on or before date it
     * walks the same periods, counts them (cAnz all, cNewAnz those flagged for new invoices) and
     * adds their prorated position sums to net and gross totals.
     */
    public static AmountRange calculateContractTotals(Controller controller, Date date) {
        int cAnz = 0;
        int cNewAnz = 0;
        
        TmBetrag tmbNetto = new TmBetrag();
        TmBetrag tmbBrutto = new TmBetrag();
        
        // Contracts without a parsable next date, or with one after date, are skipped, as in
        // createBillings.
        for (VertragDto v : controller.getDatabase().getPageData().getVertraege()) {
            Date dt2 = InvoiceHelper.parseDate( v.getDtNext());
            if (dt2 == null) {
                continue;
            }
            if (dt2.after(date)) {
                continue;
            }
            Date dtBeginn = InvoiceHelper.parseDate(v.getDtBeginn());
            Date dtEnde = InvoiceHelper.parseDate( v.getDtEnde());
            int nDauer = Helpers.parseIntOrDefault( v.getDauerAnz(),1);
            int nDauerE = v.getDauerEinheit();
            boolean bAutoVerl = v.isKuendVormerken();
            Date dtKuendZum = InvoiceHelper.parseDate(v.getDtKuendZum());

            // Advance mode starts at the next date and continues while the period start is not
            // after date.
            if (v.isAbrVorbeginn()) {
                Date dtTmp = dt2;
                Date dtNext = nextBillingDate(dtBeginn, dtEnde, nDauer, nDauerE, 
                        bAutoVerl, dtKuendZum, dtTmp, v.isAbrVorbeginn(), v.getAbrFreq());
                // A null end from nextBillingDate ends the walk even when the start still lies
                // before date.
                while (dtNext != null && !dtTmp.after(date)) {
                    cAnz++;
                    if (v.isAbrNeueRechnung()) {
                        cNewAnz++;
                    }
                    try {
                        TmBetrag tmb = sumContractPositions(controller, dtTmp, dtNext, v);
                        TmBetrag tmbSatz = TmBetrag.parseDbToTmbetrag_OhneException(v.getBetragSatz());
                        // Net prices: gross is net plus net times rate divided by 100, so 100.00
                        // at rate 19 adds 119.00 to the gross total; CHF rounds each period's
                        // gross to 5 cents.
                        if (controller.getSettings().getPreisenart().equals("NETTO")) {
                            tmbNetto = tmbNetto.plus(tmb);
                            TmBetrag tmbB = tmb.plus(tmb.multiplizieren(tmbSatz).dividieren(100L));
                            if (controller.getSettings().getWaehrung().equals("CHF"))
                                tmbB.runden5Cent();
                            tmbBrutto = tmbBrutto.plus(tmbB);
                        }
                        else {
                            // Gross prices: net is gross times 100 divided by rate plus 100, so
                            // 119.00 at 19 adds 100.00 to net; CHF rounds the gross in place
                            // first.
                            if (controller.getSettings().getWaehrung().equals("CHF"))
                                tmb.runden5Cent();
                            tmbBrutto = tmbBrutto.plus(tmb);
                            TmBetrag tmbTmp = tmbSatz.plus(new TmBetrag(100L));
                            tmbTmp = tmb.multiplizieren(100L).dividieren(tmbTmp);
                            tmb.minus(tmbTmp);
                            tmbNetto = tmbNetto.plus(tmbTmp);
                        }
                    }
                    catch (Exception e) {
                        // A failing computation is logged and the period is still counted.
                        String errText = "Error-PanelVertraege_Logik: betr-op";
                        writeLog(errText, true);
                    }
                    dtTmp = dtNext;
                    dtNext = nextBillingDate(dtBeginn, dtEnde, nDauer, nDauerE, 
                            bAutoVerl, dtKuendZum, dtTmp, v.isAbrVorbeginn(), v.getAbrFreq());
                }
            }
            else {
                // Arrears mode starts at dtLast or dtBegin, as in createBillings.
                Date dt2Von;
                Date dtLast = InvoiceHelper.parseDate(v.getDtLast());
                if (dtLast == null)
                    dt2Von = dtBeginn;
                else
                    dt2Von = dtLast;
                
                Date dtTmp = dt2;
                // Here the loop test is on the period end, so only finished periods up to date
                // count.
                while (dtTmp != null && !dtTmp.after(date)) {
                    cAnz++;
                    if (v.isAbrNeueRechnung()) {
                        cNewAnz++;
                    }
                    try {
                        TmBetrag tmb = sumContractPositions(controller, dt2Von, dtTmp, v);
                        TmBetrag tmbSatz = TmBetrag.parseDbToTmbetrag_OhneException(v.getBetragSatz());
                        if (controller.getSettings().getPreisenart().equals("NETTO")) {
                            tmbNetto = tmbNetto.plus(tmb);
                            TmBetrag tmbB = tmb.plus(tmb.multiplizieren(tmbSatz).dividieren(100L));
                            if (controller.getSettings().getWaehrung().equals("CHF"))
                                tmbB.runden5Cent();
                            tmbBrutto = tmbBrutto.plus(tmbB);
                        }
                        else {
                            if (controller.getSettings().getWaehrung().equals("CHF"))
                                tmb.runden5Cent();
                            tmbBrutto = tmbBrutto.plus(tmb);
                            TmBetrag tmbTmp = tmbSatz.plus(new TmBetrag(100L));
                            tmbTmp = tmb.multiplizieren(100L).dividieren(tmbTmp);
                            tmb.minus(tmbTmp);
                            tmbNetto = tmbNetto.plus(tmbTmp);
                        }
                    }
                    catch (Exception e) {
                        String errText = "Error-PanelVertraege_Logik: betr-op";
                        writeLog(errText, true);
                    }
                    // The end just summed becomes the next start.
                    dt2Von = dtTmp;
                    dtTmp = nextBillingDate(dtBeginn, dtEnde, nDauer, nDauerE, 
                            bAutoVerl, dtKuendZum, dt2Von, v.isAbrVorbeginn(), v.getAbrFreq());
                }
            }
        }
        
        AmountRange ra = new AmountRange(cAnz, cNewAnz, tmbNetto, tmbBrutto);
        return ra;
    }

    /**
     * Sum of all positions of v prorated for the period, via createRechnungsposition.
     */
    private static TmBetrag sumContractPositions(Controller controller, Date dateFrom, Date dateTo, VertragDto v) {
        TmBetrag tmb = new TmBetrag();
        for (VertragsposDto vp : v.getPositionen()) {
            RechnungspositionDto rposi = createRechnungsposition(controller, dateFrom, dateTo, vp);
            tmb = tmb.plus(rposi.getSumme());
        }
        return tmb;
    }
    
    /**
     * Turns one contract position into an invoice position for a billing period, prorating by days
     * when the position's own range (dtAb to dtBis) covers only part of the period. Example:
     * 30-day period with the position valid for its last 10 days gives amount × 10 / 30, and the
     * name gets the billing period's dates appended.
     */
    public static RechnungspositionDto createRechnungsposition(Controller controller, Date dateFrom, Date dateTo, VertragsposDto vp) {
        RechnungspositionDto rPosi = new RechnungspositionDto();
        
        // Abrechnungszeitraum in Tagen, Zeitraum der Vertragsposition
        int tageGesamt = countDaysBetween(dateFrom, dateTo);
        // Unparsable position dates fall back to the period's bounds.
        Date dabisVon = InvoiceHelper.parseDate( vp.getDtAb());
        Date dabisBis = InvoiceHelper.parseDate( vp.getDtBis());

        // Falls kein Zeitraum angegeben wurde, ist dieser mit dem Abrechnungszeitraum identisch
        if (dabisVon == null)
            dabisVon = dateFrom;
        // The position range is then clamped to the billing period on both sides.
        if (dabisBis == null)
            dabisBis = dateTo;
        
        // Beruecksichtigung des Abrechnungszeitraums
        if (dateTo.before(dabisBis))
            dabisBis = dateTo;
        if (dateFrom.after(dabisVon))
            dabisVon = dateFrom;
        
        // Zeitraum der Rechnungsposition
        int tagePosi = countDaysBetween(dabisVon, dabisBis);
        
        // Identifier, unit and a clone() of the factor are taken over in every case.
        rPosi.setKennung(vp.getRechpos().getKennung());
        rPosi.setEinheit(vp.getRechpos().getEinheit());
        rPosi.setFaktor(vp.getRechpos().getFaktor().clone());
        
        // Equal day counts bill the full price and total; a position lying wholly outside the
        // period has 0 days and comes out at zero.
        if (tageGesamt == tagePosi) {
            // Vertragsposition wird komplett berechnet
            rPosi.setName(vp.getRechpos().getName());
            rPosi.setPreis(vp.getRechpos().getPreis().clone());
            rPosi.setSumme(vp.getRechpos().getSumme().clone());
        }
        else {
            // Nur der Teilbetrag wird berechnet
            rPosi.setName(vp.getRechpos().getName() + " (" + formatDate(controller, dateFrom) + "-"
                    + formatDate(controller, dateTo) + ")");
            // Both price and total are scaled by the same day ratio.
            try {
                // Anteilig nach Tagen: Betrag * tagePosi / tageGesamt
                rPosi.setPreis(vp.getRechpos().getPreis().clone().multiplizieren(tagePosi).dividieren(tageGesamt));
                // A failure is logged, and the position keeps its name but no price or total set
                // here.
                rPosi.setSumme(vp.getRechpos().getSumme().clone().multiplizieren(tagePosi).dividieren(tageGesamt));
            } catch (Exception e) {
                String errText = "Error-getBetragAusVertragspos";
                writeLog(errText,true);
            }
        }
        return rPosi;
    }

    /**
     * Runs only when account 1580 exists and its EUER line is "40"; it then rewrites the EUER line
     * of each account id in a fixed list. Ids missing from the list are skipped.
     */
    public static void assignEuerLines(Controller controller, List<AusgabenKontoDto> accounts) {
        AusgabenKontoDto cardAccount = null;
        for (AusgabenKontoDto konto : accounts) {
            if (konto.getId() == 1580) {
                cardAccount = konto;
                break;
            }
        }

        // Without account 1580 nothing is changed.
        if (cardAccount == null) {
            return;
        }

        String targetLine = cardAccount.getEuerZeile();
        if (!targetLine.equals("40")) {
            return;
        }

        // Each call sets one account's line; the pairs are id and new line number.
        setEuerZeile(accounts, 1050, 51);
        setEuerZeile(accounts, 1080, 44);
        setEuerZeile(accounts, 1090, 44);
        setEuerZeile(accounts, 1100, 51);
        setEuerZeile(accounts, 1140, 53);
        setEuerZeile(accounts, 1170, 52);
        setEuerZeile(accounts, 1190, 51);
        setEuerZeile(accounts, 1200, 37);
        setEuerZeile(accounts, 1220, 44);
        setEuerZeile(accounts, 1240, 62);
        setEuerZeile(accounts, 1250, 41);
        setEuerZeile(accounts, 1270, 56);
        setEuerZeile(accounts, 1280, 44);
        setEuerZeile(accounts, 1290, 52);
        setEuerZeile(accounts, 1320, 51);
        setEuerZeile(accounts, 1330, 44);
        setEuerZeile(accounts, 1360, 44);
        setEuerZeile(accounts, 1370, 58);
        setEuerZeile(accounts, 1390, 60);
        setEuerZeile(accounts, 1400, 60);
        setEuerZeile(accounts, 1410, 60);
        setEuerZeile(accounts, 1440, 51);
        setEuerZeile(accounts, 1450, 43);
        setEuerZeile(accounts, 1470, 40);
        setEuerZeile(accounts, 1480, 60);
        setEuerZeile(accounts, 1520, 51);
        setEuerZeile(accounts, 1530, 51);
        setEuerZeile(accounts, 1540, 46);
        setEuerZeile(accounts, 1550, 42);
        setEuerZeile(accounts, 1560, 51);
        setEuerZeile(accounts, 1570, 57);
        setEuerZeile(accounts, 1580, 39);
        setEuerZeile(accounts, 1590, 39);
        setEuerZeile(accounts, 1610, 48);
        setEuerZeile(accounts, 1620, 51);
        setEuerZeile(accounts, 1640, 55);
        setEuerZeile(accounts, 1650, 48);
        setEuerZeile(accounts, 1680, 45);
        setEuerZeile(accounts, 1690, 45);
        setEuerZeile(accounts, 1710, 51);
    }

    /**
     * First account with the id gets the line stored as text, e.g. 51 becomes "51"; no match
     * changes nothing.
     */
    private static void setEuerZeile(List<AusgabenKontoDto> accounts, int ausgabeKontoId, int euerZeile) {
        AusgabenKontoDto target = null;
        for (AusgabenKontoDto konto : accounts) {
            if (konto.getId() == ausgabeKontoId) {
                target = konto;
                break;
            }
        }

        if (target == null) {
            return;
        }

        target.setEuerZeile(Integer.toString(euerZeile));
    }

    /**
     * Fills a VAT summary for the inclusive range from ermittleDatumAb to ermittleDatumBis. Paid
     * invoices count by payment date, split into rates 19, 7 and other; expenses paid in range
     * with country "DE" add their VAT as input tax. The result is output tax minus input tax.
     */
    public static void calculateStva(Controller controller, StvaDto stva) {
        
        // Summen zuruecksetzen
        stva.setSummeNetto19(new TmBetrag());
        // Every sum restarts from an empty amount, so calling twice on the same dto recomputes
        // rather than adds.
        stva.setSummeNetto7(new TmBetrag());
        stva.setSummeNettoRest(new TmBetrag());

        stva.setSummeMwst19(new TmBetrag());
        stva.setSummeMwst7(new TmBetrag());
        stva.setSummeMwstRest(new TmBetrag());
        
        stva.setSummeMwstAusgaben(new TmBetrag());

        
        List<Object> rechResult = new ArrayList<>();
        List<Object> inList = new ArrayList<>();

        // Invoices and expenses are put into one list and told apart by instanceof below.
        inList.addAll(controller.getDatabase().getRechnungService().getRechnungen());
        inList.addAll(controller.getDatabase().getDataService().getAusgaben());

        for (Object o : inList) {
            if (o instanceof RechnungDto) {
                RechnungDto r = (RechnungDto) o;
                
                // Es werden nur bezahlte Rechnungen entsprechend Zahlungsdatum ausgewertet
                if (r.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt")) {
                    
                    // Bezahlte Rechnung ohne Zahlungsdatum wird uebersprungen
                    if (r.ermittleZahlungdatum() == null)
                        continue;
                    
                    // Both bounds are inclusive: a payment on the first or last day of the range
                    // counts.
                    if (!r.ermittleZahlungdatum().before(stva.ermittleDatumAb()) 
                            && !r.ermittleZahlungdatum().after(stva.ermittleDatumBis()))
                        rechResult.add(o);
                }
            }
            else if (o instanceof AusgabeDto) {
                AusgabeDto a = (AusgabeDto) o;

                // Expenses have no status check; a payment date alone decides.
                if (a.ermittleZahlungdatum() == null)
                    continue;

                Date hh = a.ermittleZahlungdatum();
                Date aa = stva.ermittleDatumAb();
                // Country "DE" matches in any case; other countries are left out.
                if (!a.ermittleZahlungdatum().before(stva.ermittleDatumAb()) && !a.ermittleZahlungdatum().after(stva.ermittleDatumBis()))
                    if (a.getLand().equalsIgnoreCase("DE"))
                        rechResult.add(o);
            }
        }

        // Second pass over the filtered list accumulates the sums.
        for (Object o : rechResult) {
            if (o instanceof RechnungDto) {
                RechnungDto r = (RechnungDto) o;

                TmBetrag tmbNetto = r.getBetragNetto();
                // The rate is compared exactly: 19 and 7 go to their own net sums, any other rate,
                // e.g. 16, to the rest bucket together with its invoice VAT.
                if (r.getBetragMwstSatz().istGleich(new TmBetrag (19L))){
                    stva.setSummeNetto19(stva.getSummeNetto19().plus(tmbNetto));
                }
                else if (r.getBetragMwstSatz().istGleich(new TmBetrag(7L))){
                    stva.setSummeNetto7(stva.getSummeNetto7().plus(tmbNetto));
                }
                else {
                    stva.setSummeNettoRest(stva.getSummeNettoRest().plus(tmbNetto));
                    stva.setSummeMwstRest(stva.getSummeMwstRest().plus(r.getBetragMwst()));
                }
            }
            else if (o instanceof AusgabeDto) {
                 AusgabeDto a = (AusgabeDto) o;
                 stva.setSummeMwstAusgaben(stva.getSummeMwstAusgaben().plus(a.getBetragMwst()));
            }
        }

        // Die Nettosummen werden auf volle Euro gekuerzt
        TmBetrag summeNetto19 = new TmBetrag(stva.getSummeNetto19().getEuro());
        // All three net sums are cut to whole euros; 1234.99 becomes 1234.
        TmBetrag summeNetto7 = new TmBetrag(stva.getSummeNetto7().getEuro());
        TmBetrag summeNettoAndere = new TmBetrag(stva.getSummeNettoRest().getEuro());

        stva.setSummeNetto19(summeNetto19);
        stva.setSummeNetto7(summeNetto7);
        stva.setSummeNettoRest(summeNettoAndere);

        // Tax for 19 and 7 is recomputed from the cut net sums, while the rest bucket keeps the
        // invoices' own VAT amounts.
        TmBetrag summeMwst19 = summeNetto19.multiplizieren(new TmBetrag(0L, 19));
        TmBetrag summeMwst7 = summeNetto7.multiplizieren(new TmBetrag(0L, 7));
        
        stva.setSummeMwst19(summeMwst19);
        stva.setSummeMwst7(summeMwst7);

        // Berechne Ergebnis
        TmBetrag betragGesamt = summeMwst19.plus(stva.getSummeMwst7()).plus(stva.getSummeMwstRest()).minus(stva.getSummeMwstAusgaben());
        
        // wert_z43 holds output tax only; betrag is the balance after subtracting input tax.
        stva.setWert_z43(stva.getSummeMwst19().plus(stva.getSummeMwst7()).plus(stva.getSummeMwstRest()));
        stva.setBetrag(betragGesamt);
    }

    /**
     * Builds EUER figures for euer's range: income is net and VAT of invoices paid in range;
     * expenses are summed by the EUER line of their category, with assets not below the threshold
     * left out; type 2 STVA entries of the year add to line "49" when positive and otherwise their
     * negation goes to zeile8_7. Profit is income plus VAT plus zeile8_7 minus all expense lines
     * minus depreciation for the year.
     */
    public static void calculateEuer(Controller controller, EuerDto euer) {
        TmBetrag einnahmen = new TmBetrag();
        TmBetrag mwstBetrag = new TmBetrag();
        TmBetrag zeile8_7 = new TmBetrag();
        TmBetrag summe = new TmBetrag();

        List<TmObject> einAusGaben = new ArrayList<>();
        
        // Both bounds are inclusive, as in calculateStva.
        Date dateAb = euer.ermittleDatumAb();
        Date dateBis = euer.ermittleDatumBis();

        // --------------- Einnahmen erfassen ----------------------------- !!
        for (RechnungDto r : controller.getDatabase().getRechnungService().getRechnungen()) {
            // Es werden nur bezahlte Rechnungen entsprechend Zahlungsdatum ausgewertet
            if (r.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt")) {
                // Bezahlte Rechnung ohne Zahlungsdatum wird uebersprungen
                if (r.ermittleZahlungdatum() == null)
                    continue;

                // Only invoices with status "bezahlt" in any case and a payment date in range add
                // to income.
                if (!r.ermittleZahlungdatum().before(dateAb) && !r.ermittleZahlungdatum().after(dateBis)) {
                    einnahmen = einnahmen.plus(r.getBetragNetto());
                    mwstBetrag = mwstBetrag.plus(r.getBetragMwst());
                }

            }
        }

        // --------------- Ausgaben erfassen ----------------------------- !!
        for (AusgabeDto a : controller.getDatabase().getDataService().getAusgaben()) {
            // Ausgaben ohne Zahlungsdatum werden uebersprungen
            if (a.ermittleZahlungdatum() == null)
                continue;

            // Expenses enter with their gross amount.
            if (!a.ermittleZahlungdatum().before(dateAb) && !a.ermittleZahlungdatum().after(dateBis)) {
                // Grenze, ab der ein Wirtschaftsgut abzuschreiben ist
                TmBetrag betrGrenze = Abschreibung.readAusgabenBetr2(controller);
                // Only "J" marks an asset; with a threshold of 800, an 800.00 asset is left to
                // depreciation while one of 799.99 counts here.
                if (a.getWirtschaftsgut().equals("J")) {
                    if (!a.getBetragNetto().istKleiner(betrGrenze)) {
                        // Abzuschreibende Wirtschaftsgueter werden hier nicht eingetragen
                        continue;
                    }
                }
                // The threshold is read again for every expense in range.
                String kategoryId = a.getKategoryId();
                AusgabenKontoDto aKonto = controller.getDatabase().getPdfService().findById(kategoryId);
                // A category not found in the account store puts the expense on line "51".
                if (aKonto == null)
                    addToAusgabenList(einAusGaben, "51", a.getBetragBrutto());
                else
                    addToAusgabenList(einAusGaben, aKonto.getEuerZeile(), a.getBetragBrutto());
            }
        }
            
        // STVA-Zahlungen erfassen
        for (StvaDto stva : controller.getDatabase().getKontrollService().getStvaList()) {
            // Only entries of the same year count, and among them only type 2.
            if (stva.getJahr() == euer.getJahr()) {
            switch (stva.getType()) {
                    case 2:
                        // Positive amounts count as expense on line "49"; zero or negative ones
                        // are subtracted from zeile8_7, turning a refund of -50 into +50.
                        if (stva.getBetrag().istGroesse(new TmBetrag()))
                            addToAusgabenList(einAusGaben, "49", stva.getBetrag());
                        else
                            zeile8_7 = zeile8_7.minus(stva.getBetrag());
                        break;
                }
            }   
        }

        // Income, VAT and zeile8_7 form the starting sum.
        summe =  summe.plus(einnahmen).plus(mwstBetrag).plus(zeile8_7);

        // Every expense line, line "49" included, is subtracted.
        for (TmObject a : einAusGaben) {
            summe = summe.minus((TmBetrag) a.getObject2());
        }
            
        // Abschreibungen
        TmBetrag abschreib = Abschreibung.sumDepreciation(controller, euer.getJahr());
        
        // Gewinnermittlung
        TmBetrag gewinn = summe.minus(abschreib);
        
        // Abfuellen Formular
        euer.setZeile14(einnahmen);
        // The form gets income, VAT, zeile8_7, the profit and the grouped expense list.
        euer.setZeile16(mwstBetrag);
        euer.setZeile17(zeile8_7);
        euer.setSaldo(gewinn);
        euer.setAusgaben(einAusGaben);
    }

    /**
     * Keeps one TmObject per line string, with object1 the line and object2 the running sum; a new
     * line is appended and an existing one gets the amount added. Example: "51" with 10 then "51"
     * with 5 gives one entry of 15.
     */
    private static void addToAusgabenList(List<TmObject> einAusgaben, String zeile, TmBetrag betrag) {
        TmObject tob = null;
        for (TmObject temp : einAusgaben) {
            if (((String) temp.getObject1()).equals(zeile)) {
                tob = temp;
                break;
            }
        }
        
        // A new entry keeps the given amount object itself as its first value.
        if (tob == null) {
            tob = new TmObject();
            tob.setObject1(zeile);
            tob.setObject2(betrag);
            einAusgaben.add(tob);
        }
        else {
            tob.setObject2(((TmBetrag)tob.getObject2()).plus(betrag));
        }
    }

    /**
     * True when an ObjektStore entry of type "101", other than the one numbered jahr, has bezug
     * equal to folgejahr; every object in the store must be an AbrechnungDto, or the cast fails.
     */
    public static boolean existsKontoEntry(Controller controller, String folgejahr, String jahr) {
        for (AbrechnungDto j : (List<AbrechnungDto>) controller.getDatabase().getFileManager().getObjekte()) {
            if (!j.getTyp().equals("101"))
                continue;
            if (j.getNummer().equals(jahr))
                continue;
            if (j.getBezug().equals(folgejahr))
                return true;
        }
        return false;
    }



    // Füllt das Template mit den Abrechnungsdaten
    public static String fillTemplate(Controller controller, AbrechnungDto abre_selected, AbrechnungDto abre_com_selected, String template) {
        // Platzhalter im Template ersetzen:
        String html = template.replaceAll("#year#", abre_com_selected.getYear())
                .replaceAll("#month#", getMonthName(controller, Helpers.parseIntOrDefault(abre_com_selected.getMonth(), 0)))
                .replaceAll("#date#", formatDateString(controller, abre_com_selected.getDate()));
        // #adrN# takes line N of abre_com_selected's getAddressOrBirthDate text as HTML; a text
        // with fewer lines leaves the placeholder empty.
        html = html.replaceAll("#adr1#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 1));
        html = html.replaceAll("#adr2#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 2));
        html = html.replaceAll("#adr3#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 3));
        html = html.replaceAll("#adr4#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 4));
        html = html.replaceAll("#adr5#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 5));

        // Erstelle Zeile für Absender-Adresse in einer Zeile:
        String adresse_aus_db = abre_com_selected.getAddressOrBirthDate();
        // Joins the lines into one, skipping empty ones after the first: "A", "", "B" give "A -
        // B".
        String address_absender_one_line = "";
        String[] zeilen_mit_adr = adresse_aus_db.split("\\n");
        if (zeilen_mit_adr.length > 0) {
            address_absender_one_line = zeilen_mit_adr[0];
        }
        for (int i = 1; i < zeilen_mit_adr.length; i++){
            String zeile_in_schleife = zeilen_mit_adr[i];
            if (!zeile_in_schleife.isEmpty()) {
                address_absender_one_line = address_absender_one_line + " - " + zeile_in_schleife;
            }
        }
        // The joined line is converted with RechnungDto.stringToHtml before insertion.
        html = html.replaceAll("#adr0#",RechnungDto.stringToHtml(address_absender_one_line));

        // #custN# takes line N of abre_com_selected's getCustomerOrEntryDate text, again empty
        // when missing.
        html = html.replaceAll("#cust1#",getHtmlLine(abre_com_selected.getCustomerOrEntryDate(), 1));
        html = html.replaceAll("#cust2#",getHtmlLine(abre_com_selected.getCustomerOrEntryDate(), 2));
        html = html.replaceAll("#cust3#",getHtmlLine(abre_com_selected.getCustomerOrEntryDate(), 3));
        // #birth# comes from abre_selected; sections between <!--X_BEGINN--> and <!--X_END--> are
        // cut by Helpers.removeBetween when their value is empty, here and below.
        html = html.replaceAll("#birth#",abre_selected.getAddressOrBirthDate());

        if (abre_selected.getAddressOrBirthDate().isEmpty()) {
            html = Helpers.removeBetween(html, "<!--GEBDAT_BEGINN-->", "<!--GEBDAT_END-->");
        }

        // The entry date is formatted in the user's pattern; unparsable text gives an empty
        // string.
        html = html.replaceAll("#beginn#",formatDateString(controller, abre_selected.getCustomerOrEntryDate()));

        if (abre_selected.getCustomerOrEntryDate().isEmpty()) {
            html = Helpers.removeBetween(html, "<!--EINTRDAT_BEGINN-->", "<!--EINTRDAT_END-->");
        }

        // Customer number and tax number from abre_selected; the tax block goes when the tax
        // number is empty.
        html = html.replaceAll("#cust_no#",abre_selected.getCustomerNumber());
        html = html.replaceAll("#tax_no#",abre_selected.getTaxTypeOrTaxNumber());

        if(abre_selected.getTaxTypeOrTaxNumber().isEmpty()) {
            html = Helpers.removeBetween(html, "<!--STEUERN_BEGINN-->", "<!--STEUERN_END-->");
        }

        html = html.replaceAll("#tax_type#",abre_com_selected.getTaxTypeOrTaxNumber());
        html = html.replaceAll("#ch_no#",abre_com_selected.getChNo());

        // Only "0" prints "nein"; anything else, the empty string included, prints "ja".
        if (abre_com_selected.getChFlag().equals("0")) {
            html = html.replaceAll("#ch_h#","nein");
        } else {
            html = html.replaceAll("#ch_h#","ja");
        }

        // KV-nameuebertragen
        String insurance = abre_com_selected.getAdrState();
        // Both insurance fields come from abre_com_selected; the KV name block is cut when the
        // insurance type is empty.
        html = html.replaceAll("#adr_state#", insurance);
        html = html.replaceAll("#instype#", abre_com_selected.getInsuranceType());

        if (abre_com_selected.getInsuranceType().isEmpty()) {
            html = Helpers.removeBetween(html, "<!--KVNAME_BEGINN-->", "<!--KVNAME_END-->");
        }

        // Insinfo durch Leerzeichen ersetzen:
        html = html.replaceAll("#insinfo#", " ");

        // lohn//
        String lohn = abre_com_selected.getLohnBetraege();
        // The wage field must have at least five ;-separated parts, since indexes 0 to 4 are read
        // without a length check; String.split drops trailing empty parts, so "1;2;;;" has only
        // two.
        String[] lohn_split = lohn.split(";");

        // lohn1
        TmBetrag lohn1 = TmBetrag.parseDbToTmbetrag_OhneException(lohn_split[0]);
        // A wage line disappears only when its title is blank and its amount is zero; otherwise
        // title and amount are filled.
        if(abre_com_selected.getLohn1Title().trim().isEmpty() && lohn1.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--LOHN1_BEGINN-->", "<!--LOHN1_END-->");
        } else {
            html = html.replaceAll("#LOHN1_TITLE#", abre_com_selected.getLohn1Title());
            // Amounts appear via getTmbetragToGui followed by a space and the currency symbol, as
            // in all fields below.
            html = html.replaceAll("#LOHN1#", lohn1.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        }

        // lohn2
        TmBetrag lohn2 = TmBetrag.parseDbToTmbetrag_OhneException(lohn_split[1]);
        if(abre_com_selected.getLohn2Title().trim().isEmpty() && lohn2.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--LOHN2_BEGINN-->", "<!--LOHN2_END-->");
        } else {
            html = html.replaceAll("#LOHN2_TITLE#", abre_com_selected.getLohn2Title());
            html = html.replaceAll("#LOHN2#", lohn2.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        }

        // lohn3
        TmBetrag lohn3 = TmBetrag.parseDbToTmbetrag_OhneException(lohn_split[2]);
        if(abre_com_selected.getLohn3Title().trim().isEmpty() && lohn3.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--LOHN3_BEGINN-->", "<!--LOHN3_END-->");
        } else {
            html = html.replaceAll("#LOHN3_TITLE#", abre_com_selected.getLohn3Title());
            html = html.replaceAll("#LOHN3#", lohn3.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        }

        // lohn4
        TmBetrag lohn4 = TmBetrag.parseDbToTmbetrag_OhneException(lohn_split[3]);
        if(abre_com_selected.getLohn4Title().trim().isEmpty() && lohn4.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--LOHN4_BEGINN-->", "<!--LOHN4_END-->");
        } else {
            html = html.replaceAll("#LOHN4_TITLE#", abre_com_selected.getLohn4Title());
            html = html.replaceAll("#LOHN4#", lohn4.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        }

        // lohn5
        TmBetrag lohn5 = TmBetrag.parseDbToTmbetrag_OhneException(lohn_split[4]);
        if(abre_com_selected.getLohn5Title().trim().isEmpty() && lohn5.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--LOHN5_BEGINN-->", "<!--LOHN5_END-->");
        } else {
            html = html.replaceAll("#LOHN5_TITLE#", abre_com_selected.getLohn5Title());
            html = html.replaceAll("#LOHN5#", lohn5.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        }

        // Gesamtbrutto
        TmBetrag gesamtbrutto = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getGesamtbrutto());
        // Gross total, shown again below under #SUMBRUTTO#.
        html = html.replaceAll("#GESAMTBRUTTO#", gesamtbrutto.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        // Gleitzonenbetrag
        TmBetrag gleitzone_betr = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getGleitzoneBetrag());
        // The GLEITZONE block is cut further down when this amount is zero.
        html = html.replaceAll("#GLEITZONE_BETR#", gleitzone_betr.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        // Lohnsteuer, soli, kirchs
        TmBetrag lohnsteuer = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getLohnsteuer());
        // Lohnsteuer, solidz and church tax come from stored strings, not recomputed here.
        html = html.replaceAll("#LOHNSTEUER#", lohnsteuer.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag solidz = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSolidz());
        html = html.replaceAll("#SOLIDZ#", solidz.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag kirchs = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getKirchensteuer());
        html = html.replaceAll("#KIRCHS#", kirchs.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        html = html.replaceAll("#KIRCHS_SATZ#", abre_com_selected.getKirchensteuerSatz());

        // SUMST
        TmBetrag sumst = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumSteuer());
        html = html.replaceAll("#SUMST#", sumst.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        // Wenn kein Minijobber, dann standard-text bei Pauschalsteuer anzeigen:
        boolean isminijobber = false;
        // The minijob flag is the second ;-part of getSteuerklasseMinijob; only exactly "1"
        // counts.
        String steuerklasse_mit_minijob = abre_com_selected.getSteuerklasseMinijob();
        String[] splitminijob = steuerklasse_mit_minijob.split(";");
        if (splitminijob.length > 1) {
            if (splitminijob[1].equals("1")) {
                isminijobber = true;
            }
        }

        // Steuer_Minjob:
        // Wenn kein Minijobber, dann sonstigen text bei pauschaler Steuer einsetzen => Abschnitt entfernen
        if (!isminijobber) {
            // Exactly one of the two tax sections is removed: the minijob block for others, the
            // standard block for minijobbers.
            html = Helpers.removeBetween(html, "<!--STEUER_MINIJOB_BEGINN-->", "<!--STEUER_MINIJOB_END-->");
        } else {
            // Minijobber: Standard-Abschnitt entfernen
            html = Helpers.removeBetween(html, "<!--STEUER_STANDARD_BEGINN-->", "<!--STEUER_STANDARD_END-->");
        }

        // VERSR
        String versr_string = abre_com_selected.getVersR();
        // Each insurance field is ;-separated with the amount in part 0 and the rate text in part
        // 2; missing parts leave an empty amount or empty text.
        String[] versr_s_im = versr_string.split(";");
        TmBetrag versr = new TmBetrag();
        if (versr_s_im.length > 0) {
            versr = TmBetrag.parseDbToTmbetrag_OhneException(versr_s_im[0]);
        }
        // The amount is filled even when zero; its block is cut only in the zero checks near the
        // end.
        html = html.replaceAll("#VERSR#", versr.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        String versr_satz_string = "";
        if (versr_s_im.length > 2) {
            versr_satz_string = versr_s_im[2];
        }
        html = html.replaceAll("#VERSR_SATZ#", versr_satz_string);

        // VERSA
        String versa_string = abre_com_selected.getVersA();
        String[] versa_s_im = versa_string.split(";");
        TmBetrag versa = new TmBetrag();
        if (versa_s_im.length > 0) {
            versa = TmBetrag.parseDbToTmbetrag_OhneException(versa_s_im[0]);
        }
        html = html.replaceAll("#VERSA#", versa.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        String versa_satz_string = "";
        if (versa_s_im.length > 2) {
            versa_satz_string = versa_s_im[2];
        }
        html = html.replaceAll("#VERSA_SATZ#", versa_satz_string);

        // VERSK
        String versk_string = abre_com_selected.getVersK();
        String[] versk_s_im = versk_string.split(";");
        TmBetrag versk = new TmBetrag();
        if (versk_s_im.length > 0) {
            versk = TmBetrag.parseDbToTmbetrag_OhneException(versk_s_im[0]);
        }

        TmBetrag versk_arb = new TmBetrag();
        if (versk_s_im.length > 1) {
            versk_arb = TmBetrag.parseDbToTmbetrag_OhneException(versk_s_im[1]);
        }
        html = html.replaceAll("#VERSK#", versk.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        String versk_satz_string = "";
        if (versk_s_im.length > 2) {
            versk_satz_string = versk_s_im[2];
        }
        html = html.replaceAll("#VERSK_SATZ#", versk_satz_string);

        // KKZUSATZ
        TmBetrag kkzusatz_betr = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getKkZusatz());
        html = html.replaceAll("#KKZUSATZ#", kkzusatz_betr.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag kkzusatz_satz = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getKkZusatzSatz());
        // The KK surcharge rate is shown without currency.
        html = html.replaceAll("#KKZUSATZ_SATZ#", kkzusatz_satz.getTmbetragToGui(controller));

        // VERSP
        String versp_string = abre_com_selected.getVersP();
        String[] versp_s_im = versp_string.split(";");
        TmBetrag versp = new TmBetrag();
        if (versp_s_im.length > 0) {
            versp = TmBetrag.parseDbToTmbetrag_OhneException(versp_s_im[0]);
        }

        String versp_satz_string = "";
        if (versp_s_im.length > 2) {
            versp_satz_string = versp_s_im[2];
        }
        html = html.replaceAll("#VERSP#", versp.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        html = html.replaceAll("#VERSP_SATZ#", versp_satz_string);

        // SUMVERS
        TmBetrag sumvers = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumVers());
        html = html.replaceAll("#SUMVERS#", sumvers.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        // Private AG-Beträge (KV, PV, Summe)
        TmBetrag priv_ag_kv = new TmBetrag();
        TmBetrag priv_ag_pv = new TmBetrag();
        TmBetrag priv_ag_sum = new TmBetrag();

        String privag_string = abre_com_selected.getPrivAg();

        String[] privag_s_im = privag_string.split(";");

        // The private parts are read only when all three are present; fewer leave all three empty,
        // and their blocks are cut below.
        if (privag_s_im.length > 2) {
            priv_ag_kv = TmBetrag.parseDbToTmbetrag_OhneException(privag_s_im[0]);
            priv_ag_pv = TmBetrag.parseDbToTmbetrag_OhneException(privag_s_im[1]);
            priv_ag_sum = TmBetrag.parseDbToTmbetrag_OhneException(privag_s_im[2]);
        }

        html = html.replaceAll("#PRIV_AG_KV#", priv_ag_kv.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        html = html.replaceAll("#PRIV_AG_PV#", priv_ag_pv.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        html = html.replaceAll("#PRIV_AG_SUM#", priv_ag_sum.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        // Summenfelder pro Typ
        TmBetrag sumtyp1 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  1);
        // Each #SUM_TYPn# is the year-to-date total of section n from sumBetragForPeriod; 29_1 to
        // 29_3, 47 and 48 map to sections 111 to 113, 120 and 125.
        html = html.replaceAll("#SUM_TYP1#", sumtyp1.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp2 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  2);
        html = html.replaceAll("#SUM_TYP2#", sumtyp2.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp3 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  3);
        html = html.replaceAll("#SUM_TYP3#", sumtyp3.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp10 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  10);
        html = html.replaceAll("#SUM_TYP10#", sumtyp10.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp21 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  21);
        html = html.replaceAll("#SUM_TYP21#", sumtyp21.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp22 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  22);
        html = html.replaceAll("#SUM_TYP22#", sumtyp22.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp23 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  23);
        html = html.replaceAll("#SUM_TYP23#", sumtyp23.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp24 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  24);
        html = html.replaceAll("#SUM_TYP24#", sumtyp24.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp25 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  25);
        html = html.replaceAll("#SUM_TYP25#", sumtyp25.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp30 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  30);
        html = html.replaceAll("#SUM_TYP30#", sumtyp30.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp40 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  40);
        html = html.replaceAll("#SUM_TYP40#", sumtyp40.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp41 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  41);
        html = html.replaceAll("#SUM_TYP41#", sumtyp41.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp42 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  42);
        html = html.replaceAll("#SUM_TYP42#", sumtyp42.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp29_1 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  111);
        html = html.replaceAll("#SUM_TYP29_1#", sumtyp29_1.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp29_2 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  112);
        html = html.replaceAll("#SUM_TYP29_2#", sumtyp29_2.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp29_3 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  113);
        html = html.replaceAll("#SUM_TYP29_3#", sumtyp29_3.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp47 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  120);
        html = html.replaceAll("#SUM_TYP47#", sumtyp47.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag sumtyp48 = sumBetragForPeriod(controller, abre_selected, abre_com_selected,  125);
        html = html.replaceAll("#SUM_TYP48#", sumtyp48.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        // Zusatzinformation und Resultate
        String zusinfo = abre_com_selected.getZusatzInfo();
        // Angle brackets are stripped before newlines become <br />, so the inserted <br /> tags
        // are the only markup left in the free text.
        zusinfo = zusinfo.replaceAll("<", "");
        zusinfo = zusinfo.replaceAll(">", "");
        zusinfo = zusinfo.replaceAll("\\n", "<br />");

        // Wenn keine Zusatzinformationen vorhanden, dann leerzeile:
        if (zusinfo.isEmpty()) {
            // An empty text still yields one <br />, keeping its line.
            zusinfo = "<br />";
        }

        html = html.replaceAll("#ZUSINFO#", zusinfo);

        // Local names differ from their sources: sumbrutto holds getSumAbzug.
        TmBetrag sumbrutto = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumAbzug());
        TmBetrag sumnetto = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumNetto());
        TmBetrag sumnetto_abz = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumAbzugNetto());
        TmBetrag sumausz = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumAuszahlung());
        // #SUMBRUTTO# shows the gross total, and #SUMABZ# shows getSumAbzug with a leading minus
        // sign.
        html = html.replaceAll("#SUMBRUTTO#", gesamtbrutto.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        html = html.replaceAll("#SUMABZ#", "-" + sumbrutto.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        html = html.replaceAll("#SUMNETTO#", sumnetto.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        html = html.replaceAll("#SUMABZNETTO#", sumnetto_abz.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        html = html.replaceAll("#SUMAUSZ#", sumausz.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());


        // Bei Beträgen von 0 die Abschnitte entfernen:
        if(versa.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--VERSA_BEGINN-->", "<!--VERSA_END-->");
        }

        // These blocks are cut after all placeholders are filled, so removal works on the final
        // text; each goes when its amount equals an empty TmBetrag.
        if(versk.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--VERSK_BEGINN-->", "<!--VERSK_END-->");
        }

        if(kkzusatz_betr.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--KKZUSATZ_BEGINN-->", "<!--KKZUSATZ_END-->");
        }

        if(versp.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--VERSP_BEGINN-->", "<!--VERSP_END-->");
        }

        if(priv_ag_kv.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--PRIV_AG_KV_BEGINN-->", "<!--PRIV_AG_KV_END-->");
        }

        if(priv_ag_pv.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--PRIV_AG_PV_BEGINN-->", "<!--PRIV_AG_PV_END-->");
        }

        if(priv_ag_sum.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--PRIV_AG_SUM_BEGINN-->", "<!--PRIV_AG_SUM_END-->");
        }

        if(sumnetto_abz.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--SUMABZNETTO_BEGINN-->", "<!--SUMABZNETTO_END-->");
        }

        if(gleitzone_betr.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--GLEITZONE_BETR_BEGINN-->", "<!--GLEITZONE_BETR_END-->");
        }

        return html;
    }


	// Liefert die Zeile (1-basiert) als HTML, oder "" wenn es die Zeile nicht gibt
	private static String getHtmlLine(String text, int zeile) {
		// zeile must be at least 1; callers pass 1 to 5, and line N is the N-th piece of the split
		// text.
		String[] zeilen = text.split("\\n");
		if (zeile > zeilen.length) {
			return "";
		} else {
			return RechnungDto.stringToHtml(zeilen[zeile - 1]);
		}
	}

	/**
	 * Computes one month's payroll figures into abrechnungDtoErsteller from its gross wage: mode
	 * flags come from the ;-separated getBerechnungsart, TaxCalculator supplies lohnsteuer,
	 * solidaritaetszuschlag and kirchensteuerBasis, and fixed rates on the capped bases r and r_1
	 * give the KV, PV, RV and AV shares, levies and flat contributions. Results are written back
	 * as strings, several as amount;amount;rate;rate. abrechnungDto only feeds the log line and
	 * isAfterDeadline.
	 */
	public static void calculateSettlement(Controller controller, AbrechnungDto abrechnungDto, AbrechnungDto abrechnungDtoErsteller)
	{
		writeLog("[ESt16] Abrechnung " + abrechnungDtoErsteller.getMonat() + "-" + abrechnungDtoErsteller.getJahr() + " für " + abrechnungDto.getVorname() + " " + abrechnungDto.getMonat(), true);

		// Lohn des Abrechnungsmonats
		TmBetrag lohn = TmBetrag.parseDbToTmbetrag_OhneException(abrechnungDtoErsteller.getBruttolohn());

		// Berechnungsart:
		// 0 ; normal
		// 1 ; reduzierte Bemessungsgrundlage
		// 2 ; 2% Pauschalsteuer
		int istSteuerFreibetrag = 0;
		// Part 0 "1" gives mode 1, part 1 "1" then overrides with mode 2, so "1;1" ends as 2 and
		// "0;0" as 0; part 2 "1" sets the minijob flag.
		String[] gk = abrechnungDtoErsteller.getBerechnungsart().split(";");
		if (gk.length > 0)
		{
			if (gk[0].equals("1")) {
				istSteuerFreibetrag = 1;
			}
			else
			{
				istSteuerFreibetrag = 0;
			}
		}
		if (gk.length > 1)
		{
			if (gk[1].equals("1")) {
				istSteuerFreibetrag = 2;
			}
		}

		int istMinijobber = 0;
		if (gk.length > 2)
		{
			if (gk[2].equals("1")) {
				istMinijobber = 1;
			}
		}

		// Parameter object for TaxCalculator; the fields left at fixed values below are set
		// explicitly.
		TaxParameters ermittelnClone = new TaxParameters();

		// Only "J" sets the two private flags to 0; any other value sets them to 1.
		if (abrechnungDtoErsteller.getSvPflichtig().equals("J"))
		{
			ermittelnClone.privateKrankenversicherung = 0;
		} else {
			ermittelnClone.privateKrankenversicherung = 1;
		}
		// pflegeSachsen is 1 only for state "SN".
		if (abrechnungDtoErsteller.getBundesland().equals("SN"))
		{
			ermittelnClone.pflegeSachsen = 1;
		}
		else
		{
			ermittelnClone.pflegeSachsen = 0;
		}
		// The KV surcharge rate goes to the calculator as a double.
		ermittelnClone.kvZusatzbeitrag = TmBetrag.parseDbToTmbetrag_OhneException(abrechnungDtoErsteller.getKvZusatzbeitragssatz()).toDouble();
		ermittelnClone.lohnzahlungszeitraum = 2;

		// Jahresbrutto und Monatsbrutto in Cent
		ermittelnClone.jahresarbeitslohn = lohn.multiplizieren(12L).toCent();
		// Annual wage is twelve times the monthly one, both in cent.
		ermittelnClone.arbeitslohn = lohn.toCent();

		ermittelnClone.versorgungsbezug = 0;
		ermittelnClone.jahresfreibetrag = 0;
		ermittelnClone.jahreshinzurechnung = 0;
		ermittelnClone.altersentlastung = 0;
		ermittelnClone.sonstigeBezuege = 0;
		// steuerklasse is read from getLohnzahlungsmonat, defaulting to 1 when unparsable.
		ermittelnClone.steuerklasse = Helpers.parseIntOrDefault(abrechnungDtoErsteller.getLohnzahlungsmonat(),1);
		ermittelnClone.kinderfreibetraege = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getFreibetrag());

		if (abrechnungDtoErsteller.getSvPflichtig().equals("J"))
		{
			ermittelnClone.privatePflegeversicherung = 0;
		} else {
			ermittelnClone.privatePflegeversicherung = 1;
		}
		ermittelnClone.privatKvPvBeitrag = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKvHoechstbeitrag());
		ermittelnClone.faktor = 1.0;
		TmBetrag saetze_zlizSATZ = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKirchensteuersatz());
		// A zero church-tax rate clears kirchensteuerpflicht; any other rate sets it.
		if (saetze_zlizSATZ.istGleich(new TmBetrag()))
		{
			ermittelnClone.kirchensteuerpflicht = 0;
		}
		else
		{
			ermittelnClone.kirchensteuerpflicht = 1;
		}
		ermittelnClone.rentenversicherungsfrei = 0;
		ermittelnClone.entschaedigungen = 0;
		ermittelnClone.sterbegeld = 0;
		ermittelnClone.versorgungsbezugJahr = 0;
		ermittelnClone.versorgungsbezugMonat = 0;
		ermittelnClone.versorgungsbezugSonstige = 0;
		ermittelnClone.versorgungsbezugSumme = 0;
		ermittelnClone.freibetragLzz = 0;
		ermittelnClone.hinzurechnungLzz = 0;
		ermittelnClone.kapitalauszahlungen = 0;
		ermittelnClone.mehrjaehrigeTaetigkeit = 0;

		// Berechnung
		TaxCalculator clsStp = new TaxCalculator(controller, ermittelnClone);

		// rechne() returns the amounts in cent that the tax step below converts.
		TaxResult result = clsStp.rechne();

		TmBetrag uebernommeneSteuer = new TmBetrag();
		TmBetrag zuschlag = new TmBetrag();
		TmBetrag verminderung = new TmBetrag();
		TmBetrag steuerabzug = new TmBetrag();
		// Modes 0 and 1: zuschlag holds lohnsteuer, uebernommeneSteuer the solidaritaetszuschlag
		// and verminderung the church-tax basis times the rate divided by 100. Mode 2: a flat 2 %
		// of the wage and those three stay empty. Example: wage 500 in mode 2 gives 10.00.
		if (istSteuerFreibetrag == 0 || istSteuerFreibetrag == 1)
		{
			uebernommeneSteuer = TmBetrag.CentToTmBetrag(result.solidaritaetszuschlag + "");
			zuschlag = TmBetrag.CentToTmBetrag(result.lohnsteuer + "");
			verminderung = TmBetrag.CentStringToTmBetrag(result.kirchensteuerBasis);
			verminderung = verminderung.multiplizieren(saetze_zlizSATZ).dividieren(100L);
			steuerabzug = zuschlag.plus(verminderung).plus(uebernommeneSteuer);
		}
		else if (istSteuerFreibetrag == 2)
		{
			steuerabzug = lohn.multiplizieren(0.02d);
		}

		// Obergrenze für KV und PV
		TmBetrag r = lohn.clone();
		// Wages above this cap are replaced by a copy of it; r is used for KV, PV and the flat
		// contributions.
		TmBetrag cap = new TmBetrag(4237L, 50);
		if (r.istGroesse(cap))
		{
			r = cap.clone();
		}

		// Obergrenze für RV, AV und Umlagen, abhängig vom Bundesland
		TmBetrag r_1 = lohn.clone();
		TmBetrag max = new TmBetrag();
		String bundesland = abrechnungDtoErsteller.getBundesland();
		// The six listed states get TmBetrag(5400, 0) as cap and all others TmBetrag(6200, 0); r_1
		// feeds RV, AV and the levies.
		if (bundesland.equals(GermanState.B1.toString())
				|| bundesland.equals(GermanState.BB.toString())
				|| bundesland.equals(GermanState.MV.toString())
				|| bundesland.equals(GermanState.SN.toString())
				|| bundesland.equals(GermanState.ST.toString())
				|| bundesland.equals(GermanState.TH.toString())) {
			max = new TmBetrag(5400L, 0);
		} else {
			max = new TmBetrag(6200L, 0);
		}

		if (r_1.istGroesse(max)) {
			r_1 = max.clone();
		}

		TmBetrag neuer = new TmBetrag();

		// Mode 1 derives the reduced base neuer by the linear formula below, floored at zero: a
		// wage of 500 gives 637.98125 − 234.568125 = 403.413125 before conversion, and wages below
		// about 183.84 give zero.
		if (istSteuerFreibetrag == 1)
		{
			neuer = TmBetrag.parseDouble(lohn.toDouble() * 1.2759625d - 234.56812500000000000000d);
			if (neuer.istKleiner(new TmBetrag()))
			{
				neuer = new TmBetrag();
			}
		}

		TmBetrag privatRKV = new TmBetrag();
		TmBetrag gesetzRKV = new TmBetrag();

		// Rate texts stored with the KV breakdown; "-" marks a share without a single rate.
		String T6i = "",T6j = "";

		TmBetrag zusatzbeitragAktuDurchschnitt = new TmBetrag();

		TmBetrag GrundPV1 = new TmBetrag();
		TmBetrag GrundPV2 = new TmBetrag();

		String S6i = "";
		String S6j = "";

		TmBetrag ZUS_GrundRV1 = new TmBetrag();
		TmBetrag ZUS_GrundPV1 = new TmBetrag();
		TmBetrag ZUS_Gesamt = new TmBetrag();

		// Branch for "J"; otherwise the flat contributions in the else branch apply and the KV and
		// PV shares stay empty.
		if (abrechnungDtoErsteller.getSvPflichtig().equals("J"))
		{
			// KV: Arbeitnehmer- und Arbeitgeberanteil
			TmBetrag AKV = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKvBeitragssatz());
			// Mode 0 splits the KV rate evenly: each side pays r × rate / 2 / 100, so r 2000 at
			// rate 14.6 gives 146.00 each.
			if (istSteuerFreibetrag == 0)
			{
				privatRKV = r.multiplizieren(AKV).dividieren(2L).dividieren(100L);
				gesetzRKV = privatRKV.clone();

				T6i = AKV.dividieren(2L).toString();
				T6j = AKV.dividieren(2L).toString();
			}
			else if (istSteuerFreibetrag == 1)
			{
				// Mode 1: the employee side is the full rate on neuer minus the employer's
				// half-rate share on r.
				privatRKV = neuer.multiplizieren(AKV).dividieren(100L);
				gesetzRKV = r.multiplizieren(AKV).dividieren(2L).dividieren(100L);
				privatRKV = privatRKV.minus(gesetzRKV);

				T6i = "-";
				T6j = AKV.dividieren(2L).toString();
			}
			else if (istSteuerFreibetrag == 2)
			{
				// Mode 2: the employer pays 13 % of r and the employee nothing; the rate texts are
				// fixed strings.
				privatRKV = new TmBetrag();
				gesetzRKV = r.multiplizieren(13L).dividieren(100L);

				T6i = "0,00";
				T6j = "13,00";
			}
			// The surcharge amount uses r in mode 0, neuer in mode 1 and stays empty in mode 2; it
			// is stored but not added to svAnteilAN.
			TmBetrag zusatzbeitragSatz = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKvZusatzbeitragssatz());
			if (istSteuerFreibetrag == 0)
			{
				zusatzbeitragAktuDurchschnitt = r.multiplizieren(zusatzbeitragSatz).dividieren(100L);
			}
			else if (istSteuerFreibetrag == 1)
			{
				zusatzbeitragAktuDurchschnitt = neuer.multiplizieren(zusatzbeitragSatz).dividieren(100L);
			}

			// PV: Sachsen hat eigene Sätze, Zuschlag nur wenn kinderlos und Bedingung erfüllt
			if (!abrechnungDtoErsteller.getBundesland().equals("SN"))
			{
				// Outside SN, with getKinderlos other than "0" and past isAfterDeadline, mode 0
				// charges 1.425 % against 1.175 %; without that case both sides pay 1.175 %.
				if (!abrechnungDtoErsteller.getKinderlos().equals("0") && isAfterDeadline(abrechnungDto, abrechnungDtoErsteller))
				{
					if (istSteuerFreibetrag == 0)
					{
						GrundPV1 = r.multiplizieren(0.01425d);
						GrundPV2 = r.multiplizieren(0.01175d);
						S6i = "1,425";
						S6j = "1,175";
					}
					else if (istSteuerFreibetrag == 1)
					{
						// Mode 1 in that case: 2.6 % of neuer in total minus the second share of
						// 1.175 % on r.
						TmBetrag BemessungsPV2 = neuer.multiplizieren(0.026d);
						GrundPV2 = r.multiplizieren(0.01175d);
						GrundPV1 = BemessungsPV2.minus(GrundPV2);
						S6i = "-";
						S6j = "1,175";
					}
				}
				else if (istSteuerFreibetrag == 0)
				{
					// Mode 0 without the surcharge case: 1.175 % on each side, so r 2000 gives
					// 23.50 each.
					GrundPV1 = r.multiplizieren(0.01175d);
					GrundPV2 = r.multiplizieren(0.01175d);
					S6i = "1,175";
					S6j = "1,175";
				}
				else if (istSteuerFreibetrag == 1)
				{
					// Mode 1 without the surcharge case: twice 1.175 % of neuer minus the second
					// share on r.
					TmBetrag BemessungsPV2 = neuer.multiplizieren(0.01175d).multiplizieren(2L);
					GrundPV2 = r.multiplizieren(0.01175d);
					GrundPV1 = BemessungsPV2.minus(GrundPV2);
					S6i = "-";
					S6j = "1,175";
				}
			}
			else if (!abrechnungDtoErsteller.getKinderlos().equals("0") && isAfterDeadline(abrechnungDto, abrechnungDtoErsteller))
			{
				if (istSteuerFreibetrag == 0)
				{
					// In SN the shares are 1.925 % and 0.675 % with the surcharge case, 1.675 %
					// and 0.675 % without it.
					GrundPV1 = r.multiplizieren(0.01925d);
					GrundPV2 = r.multiplizieren(0.00675d);
					S6i = "1,925";
					S6j = "0,675";
				}
				else if (istSteuerFreibetrag == 1)
				{
					TmBetrag BemessungsAN = neuer.multiplizieren(0.026d);
					GrundPV2 = r.multiplizieren(0.00675d);
					GrundPV1 = BemessungsAN.minus(GrundPV2);
					S6i = "-";
					S6j = "0,675";
				}
			}
			else if (istSteuerFreibetrag == 0)
			{
				GrundPV1 = r.multiplizieren(0.01675d);
				GrundPV2 = r.multiplizieren(0.00675d);
				S6i = "1,675";
				S6j = "0,675";
			}
			else if (istSteuerFreibetrag == 1)
			{
				// SN mode 1 without the surcharge case: 2.35 % of neuer minus the second share on
				// r.
				TmBetrag BemessungsPV2 = neuer.multiplizieren(0.0235d);
				GrundPV2 = r.multiplizieren(0.00675d);
				GrundPV1 = BemessungsPV2.minus(GrundPV2);
				S6i = "-";
				S6j = "0,675";
			}
		}
		else
		{
			// Pauschalbeiträge, jeweils begrenzt auf die Hälfte des Höchstbeitrags
			ZUS_GrundRV1 = r.multiplizieren(0.073d);
			// Flat RV part is 7.3 % of r capped at half of getKvHoechstbeitrag, so r 3000 gives
			// 219.00 unless that half is lower.
			TmBetrag begrenzungspauschale = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getKvHoechstbeitrag());
			begrenzungspauschale = begrenzungspauschale.dividieren(2L);
			if (ZUS_GrundRV1.istGroesse(begrenzungspauschale))
			{
				ZUS_GrundRV1 = begrenzungspauschale.clone();
			}

			// Flat PV part is 0.675 % of r in SN and 1.175 % elsewhere, capped at half of
			// getPvHoechstbeitrag.
			if (abrechnungDtoErsteller.getBundesland().equals("SN"))
			{
				ZUS_GrundPV1 = r.multiplizieren(0.00675d);
			}
			else
			{
				ZUS_GrundPV1 = r.multiplizieren(0.01175d);
			}
			TmBetrag ZUSPV_MAX = TmBetrag.parseGuiToTmbetrag_OhneException(controller, abrechnungDtoErsteller.getPvHoechstbeitrag());
			ZUSPV_MAX = ZUSPV_MAX.dividieren(2L);
			if (ZUS_GrundPV1.istGroesse(ZUSPV_MAX))
			{
				ZUS_GrundPV1 = ZUSPV_MAX.clone();
			}

			// ZUS_Gesamt is later added to the payout as pauschalAbgaben.
			ZUS_Gesamt = ZUS_GrundRV1.plus(ZUS_GrundPV1);
		}

		// RV
		TmBetrag RV1 = new TmBetrag();
		TmBetrag RV2 = new TmBetrag();

		String S7h = "-";
		String S7i = "-";

		// Mode 0 without minijob: 9.35 % of r_1 on each side. A minijobber in mode 0 or 1 pays
		// nothing here.
		if (istSteuerFreibetrag == 0 && istMinijobber == 0)
		{
			RV1 = r_1.multiplizieren(0.0935d);
			RV2 = r_1.multiplizieren(0.0935d);

			S7h = "9,35";
			S7i = "9,35";
		}
		else if (istSteuerFreibetrag == 1 && istMinijobber == 0)
		{
			// Mode 1: 18.7 % of neuer in total minus the second share of 9.35 % on r_1; the rate
			// texts stay "-".
			TmBetrag RV = neuer.multiplizieren(0.0935d).multiplizieren(2L);
			RV2 = r_1.multiplizieren(0.0935d);
			RV1 = RV.minus(RV2);
		}
		else if (istSteuerFreibetrag == 2)
		{
			// Mode 2: 15 % of r_1 on the second side, plus 3.7 % on the first unless minijob.
			RV2 = r_1.multiplizieren(0.15d);

			S7i = "15,00";

			if (istMinijobber == 0)
			{
				RV1 = r_1.multiplizieren(0.037d);

				S7h = "3,70";
			}
		}

		// AV
		TmBetrag AV1 = new TmBetrag();
		TmBetrag AV2 = new TmBetrag();

		String S9i = "-";
		String S9j = "-";

		// AV: mode 0 charges 1.5 % of r_1 on each side, mode 1 derives the first share from neuer,
		// mode 2 leaves both empty.
		if (istSteuerFreibetrag == 0)
		{
			AV1 = r_1.multiplizieren(0.015d);
			AV2 = r_1.multiplizieren(0.015d);

			S9i = "1,50";
			S9j = "1,50";
		}
		else if (istSteuerFreibetrag == 1)
		{
			TmBetrag AV = neuer.multiplizieren(0.015d).multiplizieren(2L);
			AV2 = r_1.multiplizieren(0.015d);
			AV1 = AV.minus(AV2);
		}

		// Sozialversicherung Arbeitnehmeranteil
		TmBetrag svAnteilAN = GrundPV1.plus(AV1).plus(RV1).plus(privatRKV);

		// Umlagen
		String[] umlagen = abrechnungDtoErsteller.getUmlagesaetze().split(";");
		// Levy rates are the first two ;-parts of getUmlagesaetze, each applied as r_1 × rate /
		// 100; missing parts give zero levies.
		TmBetrag umlageSatz1 = new TmBetrag();
		if (umlagen.length > 0)
		{
			umlageSatz1 = TmBetrag.parseDbToTmbetrag_OhneException(umlagen[0]);
		}
		TmBetrag umlage1 = r_1.multiplizieren(umlageSatz1).dividieren(100L);
		TmBetrag umlageSatz2 = new TmBetrag();
		if (umlagen.length > 1)
		{
			umlageSatz2 = TmBetrag.parseDbToTmbetrag_OhneException(umlagen[1]);
		}
		TmBetrag umlage2 = r_1.multiplizieren(umlageSatz2).dividieren(100L);

		// The insolvency levy uses TmBetrag(0, 12) as rate and applies only when the flag is "J".
		TmBetrag insolvenzSatz = new TmBetrag(0L, 12);
		TmBetrag insolvenzUmlage = new TmBetrag();
		if (abrechnungDtoErsteller.getInsolvenzgeldumlagepflichtig().equals("J"))
		{
			insolvenzUmlage = r_1.multiplizieren(insolvenzSatz).dividieren(100L);
		}

		// Deductions are tax plus the first-side shares; net pay is wage minus deductions.
		TmBetrag abzuege_Gesamt = steuerabzug.plus(svAnteilAN);
		TmBetrag Nettoauszahlungsbetrag = lohn.minus(abzuege_Gesamt);
		TmBetrag pauschalAbgaben = ZUS_Gesamt.clone();
		// The payout adds the flat contributions back on top: wage 2000, deductions 600 and flat 0
		// give 1400.
		TmBetrag auszahlungGesamt = Nettoauszahlungsbetrag.plus(pauschalAbgaben);

		// Arbeitgeberanteile inkl. Umlagen
		TmBetrag agAnteilGesamt = GrundPV2.plus(AV2).plus(RV2).plus(gesetzRKV).plus(umlage1).plus(umlage2)
				.plus(insolvenzUmlage);

		// All results are stored as TmBetrag.toString text.
		abrechnungDtoErsteller.setNettolohn(Nettoauszahlungsbetrag.toString());
		abrechnungDtoErsteller.setAbzuegeGesamt(abzuege_Gesamt.toString());
		abrechnungDtoErsteller.setKvZusatzbeitrag(zusatzbeitragAktuDurchschnitt.toString());
		abrechnungDtoErsteller.setUmlagen(umlage1.toString() + ";" + umlage2.toString());
		abrechnungDtoErsteller.setInsolvenzgeldumlage(insolvenzUmlage.toString());
		abrechnungDtoErsteller.setArbeitgeberanteile(agAnteilGesamt.toString());
		abrechnungDtoErsteller.setPauschalbeitraege(ZUS_GrundRV1.toString() + ";" + ZUS_GrundPV1.toString() + ";" + ZUS_Gesamt);
		abrechnungDtoErsteller.setSteuerabzug(steuerabzug.toString());
		abrechnungDtoErsteller.setSvArbeitnehmeranteil(svAnteilAN.toString());

		// Each branch string is first amount, second amount and both rate texts, e.g.
		// GrundPV1;GrundPV2;1,425;1,175.
		abrechnungDtoErsteller.setPflegeversicherung(GrundPV1.toString() + ";" + GrundPV2.toString() + ";" + S6i + ";" + S6j);
		abrechnungDtoErsteller.setArbeitslosenversicherung(AV1.toString() + ";" + AV2.toString() + ";" + S9i + ";" + S9j);
		abrechnungDtoErsteller.setRentenversicherung(RV1.toString() + ";" + RV2.toString() + ";" + S7h + ";" + S7i);
		abrechnungDtoErsteller.setKrankenversicherung(privatRKV.toString() + ";" + gesetzRKV.toString() + ";" + T6i + ";" + T6j);

		// The stored tax parts keep the variable names: zuschlag, verminderung and
		// uebernommeneSteuer.
		abrechnungDtoErsteller.setZuschlag(zuschlag.toString());
		abrechnungDtoErsteller.setVerminderung(verminderung.toString());
		abrechnungDtoErsteller.setUebernommeneSteuer(uebernommeneSteuer.toString());

		abrechnungDtoErsteller.setPauschalabgaben(pauschalAbgaben.toString());
		abrechnungDtoErsteller.setAuszahlungsbetrag(auszahlungGesamt.toString());

		// neuer stays empty outside mode 1.
		abrechnungDtoErsteller.setBemessungsentgelt(neuer.toString());
	}

	/**
	 * Takes the employee id from abrechnungDtoEmployer and year and month from
	 * abrechnungDtoErsteller, with fixed defaults when those do not parse, and returns the
	 * year-to-date sum of section i.
	 */
	public static TmBetrag sumBetragForPeriod(Controller controller, AbrechnungDto abrechnungDtoEmployer, AbrechnungDto abrechnungDtoErsteller, int i)
	{
		int targetYear  = Helpers.parseIntOrDefault(abrechnungDtoErsteller.getJahr(), 2016);
		int targetMonth = Helpers.parseIntOrDefault(abrechnungDtoErsteller.getMonat(), 1);
		String mid = abrechnungDtoEmployer.getMitarbeiterId();
		return sumMatchingBetrag(controller, mid, targetYear, targetMonth, i);
	}

	// Summiert die Beträge aller Einträge des Mitarbeiters im Jahr bis einschließlich zum Zielmonat
	public static TmBetrag sumMatchingBetrag(Controller controller, String mid, int targetYear, int targetMonth, int i)
	{
		// Sums type "102" entries of the same employee in the target year with months up to the
		// target, so month 3 adds months 1 to 3. An entry with unparsable year or month stops the
		// scan and returns the sum so far; any exception returns an empty amount.
		TmBetrag tmb = new TmBetrag();
		for (AbrechnungDto loopDto : (List<AbrechnungDto>) controller.getDatabase().getFileManager().getObjekte())
		{
			try
			{
				// Entries of other types are skipped before any other field is read.
				if (!loopDto.getTyp().equals("102"))
				{
					continue;
				}
				String lmid = loopDto.getMitarbeiterReferenz();
				if (!lmid.equals(mid))
				{
					continue;
				}

				int loopYear  = Helpers.parseIntOrDefault(loopDto.getJahr(), -1);
				int loopMonth = Helpers.parseIntOrDefault(loopDto.getMonat(), -1);
				// break, not continue: one bad entry ends the whole scan.
				if (loopYear == -1 || loopMonth == -1)
				{
					break;
				}

				if (loopYear != targetYear)
				{
					continue;
				}

				// Later months of the same year are left out, giving a running total up to the
				// target month.
				if (loopMonth > targetMonth)
				{
					continue;
				}

				TmBetrag next = amountFor(loopDto, i);
				tmb = tmb.plus(next);
			}
			catch (Exception e)
			{
				return new TmBetrag();
			}
		}
		return tmb;
	}
	
	/**
	 * Liefert den Betrag des übergebenen Abschnitts, bei einem Fehler einen leeren Betrag.
	 */
	public static TmBetrag amountFor(AbrechnungDto daten, int abschnitt) {
		// Sections map either to a whole field (1, 2, 3, 10, 24, 30, 40, 41, 42, 57, 60, 120, 125)
		// or to one ;-part: part 0 for 21, 22, 23, 25, 55 and 111; part 1 for 51 to 54 (of 21, 22,
		// 23, 25), 56 and 112; part 2 for 113. Section 100 sums fields 60 and 40 and part 2 of
		// 111. Unlisted sections give an empty amount.
		TmBetrag betrag=new TmBetrag();
		try {
			TmBetrag betragneu1=new TmBetrag();
			if (abschnitt==1) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt1());
			}
			else if (abschnitt==2) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt2());
			}
			else if (abschnitt==3) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt3());
			}						
			else if (abschnitt==10) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt10());
			}
			else if (abschnitt==21) {
				// A field without parts leaves the amount empty.
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt21().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);					
				}
			}			
			else if (abschnitt==22) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt22().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);
				}
			}		
			else if (abschnitt==23) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt23().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);
				}
			}
			else if (abschnitt==24) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt24());
			}						
			else if (abschnitt==25) {				
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt25().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);					
				}
			}									
			else if (abschnitt==30) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt30());
			}
			else if (abschnitt==40) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt40());
			}
			else if (abschnitt==41) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt41());
			}
			else if (abschnitt==42) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt42());
			}
			else if (abschnitt==51) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt21().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);					
				}
			}			
			else if (abschnitt==52) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt22().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);
				}
			}		
			else if (abschnitt==53) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt23().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);
				}
			}									
			else if (abschnitt==54) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt25().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);					
				}
			}									
			else if (abschnitt==55) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt55().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);
				}
			}
			else if (abschnitt==56) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt55().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);
				}
			}							
			else if (abschnitt==57) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt57());
			}												
			else if (abschnitt==60) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt60());
			}
			else if (abschnitt==100) {
				// Section 100 accumulates into betrag directly and leaves betragneu1 empty.
				betrag=betrag.plus(TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt60()));
				betrag=betrag.plus(TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt40()));
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt111().split(";");
				if (teilbetraege.length>2) {
					betrag=betrag.plus(TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[2]));
				}
				betragneu1=new TmBetrag();
			}	
			else if (abschnitt==111) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt111().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);
				}
			}
			else if (abschnitt==112) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt111().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);
				}
			}
			else if (abschnitt==113) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt111().split(";");
				if (teilbetraege.length>2) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[2]);
				}
			}																																	
			else if (abschnitt==120) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt120());
			}
			else if (abschnitt==125) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt125());
			}
			// For every other section betrag is empty here and receives the one amount.
			betrag=betrag.plus(betragneu1);
			return betrag;
		}
		catch (Exception e) {
			// Any exception yields an empty amount.
			return new TmBetrag();
		}		
	}		
	
	/**
	 * true, wenn kein Datum lesbar ist oder der Prüftag nach der berechneten Frist liegt
	 */
	public static boolean isAfterDeadline(AbrechnungDto zeitraum, AbrechnungDto rechnungsdaten) {
		// The deadline is anschlussdatum plus 23 years (field 1 is Calendar.YEAR) minus one day
		// (field 5 is Calendar.DATE); the check day is the 1st of the billing month. An anschluss
		// on the 10th gives a deadline on the 9th 23 years later, so the check day passes it from
		// the following month.
		Date anschlussdatum=InvoiceHelper.parseDate(zeitraum.getAnschlussdatum());

		// An unparsable anschlussdatum counts as past the deadline.
		if (anschlussdatum==null) return true;
		
    	// Inner call adds the years, outer call subtracts the day.
    	Date faellig=addToDate(addToDate(anschlussdatum, 1,23),5,-1);
    	
    	// Month and year come from rechnungsdaten's own strings.
    	Date prüftag=buildDate("1",rechnungsdaten.getMonat(),rechnungsdaten.getJahr());
    	
    	if (prüftag.after(faellig)) return true;
		
		return false;
	}

	
	/**
	 * Sends an HTML test message with the given SMTP settings to a fixed test recipient; returns
	 * null on success or the exception text on failure. The body lists smtpAusw, user, host, port
	 * and protocol; the password is not included.
	 */
	public static String sendTestMail(String username, String password, String host, String port, String smtpAusw, String socketAusw, String absender) {
		// Get a Properties object
		Properties props=buildSmtpProperties(socketAusw, host, port);
		// Logs the SMTP properties, which hold host and port but no credentials.
		writeLog(props.toString(),true);
		
		// UserPasswordAuthenticator supplies username and password to the session.
		Session session = Session.getInstance(props, new UserPasswordAuthenticator(null, username, password));
		// Lenient address parsing for this session.
		session.getProperties().put("mail.mime.address.strict", "false");
		
		try {
	        final StringBuilder sb=new StringBuilder();
	        sb.append("Testversandt ist erfolgreich.");
	        sb.append("<br />Instkey: ").append(smtpAusw);
	        sb.append("<br /><br />Username: ").append(username);
	        sb.append("<br />Host: ").append(host);
	        sb.append("<br />Port: ").append(port);
	        sb.append("<br />Protokol: ").append(socketAusw);
	        final String nachricht=sb.toString();

	        // Instantiate a message
	        Message msg = new MimeMessage(session);

	        //Set message attributes
	        msg.setFrom(new InternetAddress(absender));
	        // Fixed recipient; absender is the sender.
	        InternetAddress[] address = InternetAddress.parse("test@mail.billing-tool.example");
	    	msg.setRecipients(Message.RecipientType.TO, address);
	        msg.setSubject("RV Mailversandt test");
	        
	        // Registers the standard javax.mail content handlers in the JVM-wide default command
	        // map before setContent, so text/html content can be written.
	        MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
	        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
	        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
	        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
	        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
	        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
	        CommandMap.setDefaultCommandMap(mc);
	        
	        msg.setContent(nachricht, "text/html");
	        
	        // Transport.send connects, sends and closes using the session properties.
	        Transport.send(msg);
	        return null;
	        }
	        catch (MessagingException mex) {
				  // Failure is logged between two empty lines.
				  writeLog("",true);       					  		
				  String logeintrag="Main send error:\n";
				  logeintrag=logeintrag+mex.toString();
				  writeLog(logeintrag,true);
				  logeintrag="";				  
				  writeLog("",true);
				  return (mex.toString());
	        }
	}
	
	/**
	 * Any socketAusw other than exactly "TLS" gets the SSL socket-factory settings on the given
	 * port; "TLS" gets STARTTLS on a plain connection. Both enable SMTP authentication.
	 */
	public static Properties buildSmtpProperties(String socketAusw, String host, String port) {
		// Get a Properties object
		final Properties props = new Properties();
		
			// prüfen und setzen.
			if (socketAusw.equals("TLS")) {
			  props.put("mail.smtp.auth", "true");
			  props.put("mail.smtp.host", host);
			  props.put("mail.smtp.port", port);
			  props.put("mail.smtp.starttls.enable", "true");
			}
			else { //SSL
			  // The SSL branch sets the port both for the socket factory and for mail.smtp.port.
			  props.put("mail.smtp.host", host);
			  props.put("mail.smtp.socketFactory.port", port);
			  props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			  props.put("mail.smtp.auth", "true");
			  props.put("mail.smtp.port", port);
			}			
			return props;
	}
	
	/**
	 * Merge all PDFs that has been queried into one
	 */
	public static void mergePdfs(List fileList, final String mergeFile, ProgressDialog progressDlg){
		// 0 until the first document has been loaded
        int anzahl=0;
		
        //Zwischendatei bauen
		String tempPath= XmlPersistence.createTempPath("merge");
		// The first readable file is loaded as merge target, backed by a scratch file named after
		// the current milliseconds in the temp folder from XmlPersistence.createTempPath; each
		// later file is appended and closed. Unreadable files are logged and skipped.
		String strName=new Date().getTime()+"_temp";
		File tempMergeFileName =new File(tempPath+strName);
		writeLog(strName,true);
        PDDocument mergeDoc =null;
        // One merger instance appends every later document into mergeDoc.
        PDFMergerUtility  mergePdf= new PDFMergerUtility();
        try {
			// Every list element must be a String path.
			for (String file : (List<String>) fileList) {
				File searchFile = new File(file);
				PDDocument inputDoc = null;
				// Log the error if there is any invalid PDF and go to the next one
				try {
					// anzahl switches to 1 only after a successful load, so a bad first file makes
					// the next good one the target.
					if (anzahl==0) {
						mergeDoc=PDDocument.load(searchFile, new RandomAccessFile(tempMergeFileName, "rw"));
						anzahl=1;
					}
					else {
						inputDoc = PDDocument.load(searchFile);
						mergePdf.appendDocument(mergeDoc, inputDoc);
					}
					// The progress dialog advances only for files that loaded.
					progressDlg.increment();
				} catch (IOException io) {
					String logeintrag="Invalid PDF detected: "+searchFile.getName();
					writeLog(logeintrag,true);
					io.printStackTrace();
				} finally {
					if (inputDoc != null) {
						inputDoc.close();
					}
				}
			}
			String merge="Merging and saving the PDF to its destination: "+ mergeFile;
			writeLog(merge,true);
			// An empty list, or one with no readable PDF, leaves mergeDoc null; the resulting
			// exception is logged by the outer catch and no file is written.
			mergeDoc.save(mergeFile);
		} catch (Exception e) {
			String exc="Exception: "+e;			
			writeLog(exc,true);
		}
	}
	
	/**
	 * Compares strings chunk by chunk, each chunk a run of digits or of non-digits; digit runs
	 * compare by length first, then digit by digit, so "a9" sorts before "a10". Leading zeros
	 * lengthen a number: "007" sorts after "10". Non-string arguments compare equal.
	 */
	public static int compareNatural(Object o1, Object o2) {
        if (o1 instanceof String && o2 instanceof String) {
            String s1 = (String) o1;
            String s2 = (String) o2;
            int i = 0, j = 0;
            int len1 = s1.length();
            int len2 = s2.length();
            while (i < len1 && j < len2) {
                /*
                * get the next char from each string: if both chars are digits handle them as complete numbers
                */
                String ch1 = nextChunk(s1, len1, i);
                // Each index advances by the length of the chunk just read.
                i += ch1.length();
                String ch2 = nextChunk(s2, len2, j);
                j += ch2.length();
                int result;
                // both are digits?
                if (isDigit(ch1.charAt(0)) && isDigit(ch2.charAt(0))) {
                    // A longer digit run is the larger number; equal lengths compare digit by
                    // digit.
                    if ((result = ch1.length() - ch2.length()) == 0) {
                        for (int k = 0; k < ch1.length(); k++) {
                            if ((result = ch1.charAt(k) - ch2.charAt(k)) != 0) {
                                break;
                            }
                        }
                    }
                } else // otherwise compare as text
                {
                    // A digit run against text, or text against text, compares with
                    // String.compareTo, so "1" sorts before "a".
                    result = ch1.compareTo(ch2);
                }
                if (result != 0) {
                    return result;
                }
            }
            // When one string runs out, the shorter sorts first: "abc" before "abc1".
            return len1 - len2;
        }
        return 0;
    } // compareNatural()

    // get the run of digits or of non-digits starting at position i
    private static String nextChunk(String s, int len, int i) {
        // i must be below len; the first character decides whether a digit or non-digit run is
        // collected.
        StringBuilder buf = new StringBuilder();
        char ch = s.charAt(i);
        buf.append(ch);
        i++;
        // is it a digit?
        if (isDigit(ch)) {
            while (i < len && isDigit(ch = s.charAt(i))) {
                buf.append(ch);
                i++;
            }
        } else // no digit then get next non digit
        {
            while (i < len && !isDigit(ch = s.charAt(i))) {
                buf.append(ch);
                i++;
            }
        }
        return buf.toString();
    }

    /**
     * Only ASCII '0' to '9' count; other Unicode digits are treated as text.
     */
    private static boolean isDigit(char ch) {
        return ch >= 48 && ch <= 57;
    }
	
	/**
	 * Die Tabelle wird als CSV-Datei in ein vom Benutzer gewähltes Ziel exportiert
	 */
	public static void exportTableToCsv(Controller controll, JTable tabelle) {
		// Asks for a CSV target in save mode, remembers and saves its folder, appends ".csv"
		// outside the Mac unless present, and writes tableToCsv output as UTF-8. IO errors are
		// only printed; stopWaiting runs on every path.
		controll.startWaiting();
		
		// Save dialog for files only, starting in the last export folder, with an empty suggested
		// name and CSV filtering.
		File datei=chooseFile(controll,FileDialog.SAVE,JFileChooser.FILES_ONLY,controll.getSettings().getVerzRechnungenExport(), "",false, true, false);
				        			
		if (datei!=null) {			
			String verz=datei.getParent();
			if (verz!=null) {
				// Unlike exportPdf, the new folder is saved at once.
				controll.getSettings().setVerzRechnungenExport(verz);
				controll.saveSettings();
			}	
			
			String dateiName=datei.toString();
			
			// On the Mac no extension is added here; the AWT dialog in chooseFile pre-fills
			// ".CSV".
			if (!Controller.isMac()) {
				if (dateiName.length()>4){
					 String formStr=dateiName.substring(dateiName.length()-4);
					 if (!formStr.equalsIgnoreCase(".csv")) {
						 dateiName=dateiName+".csv";
					 }			 
				}
				else {
				  dateiName=dateiName+".csv";		 
				}
			}		        
			
			File file = new File(dateiName);
			
			try {
				Writer bout;
				// The CSV text is built completely in memory before the file is opened.
				String data = tableToCsv(tabelle);
				bout = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(file),"UTF-8"));
				
				bout.write(data);
				bout.close();			
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			controll.stopWaiting();		
		}
		
       controll.stopWaiting();
	}		

	
	/**
	 * Liefert alle Daten der Tabelle als CSV-Text
	 */
	private static String tableToCsv(JTable tabelle) {
		// Writes the model's column names, then each row; every cell is followed by ";", so each
		// line ends with a separator, and lines end with the system line separator.
		StringBuilder sb=new StringBuilder();
		
		// Headings
		for(int column = 0; column < tabelle.getModel().getColumnCount(); column++) {
			sb.append(tabelle.getModel().getColumnName(column));
			sb.append(";");
		}
		sb.append(System.getProperty("line.separator"));
		
		// Datafill
		for(int row = 0; row < tabelle.getModel().getRowCount(); row++) {
			for(int column = 0; column < tabelle.getModel().getColumnCount(); column++) {
				// Every cell is cast to String, so the table model must hold strings.
				String feldwert=(String) tabelle.getModel().getValueAt(row, column);				
				// Euro signs are removed; other text, semicolons included, is written unchanged.
				feldwert=feldwert.replace("€", "");				
				sb.append(feldwert);
				sb.append(";");
			}
			sb.append(System.getProperty("line.separator"));
		}
		return sb.toString();
	}	
	
	/**
	 * Zeigt einen Datei- oder Verzeichnisauswahldialog; liefert null bei Abbruch
	 */
	public static File chooseFile(Controller controller, int mode, int dialogMode, String  aktVerz,String searchStr,boolean pdfAllowed, boolean csvAllowed, boolean jpgAllowed) {
		// Title: translation 32 for file dialogs, 472 when PDF is allowed and 473 when CSV is (CSV
		// wins if both); 474 for folder dialogs.
		String dlgTitle;
		if (dialogMode==JFileChooser.FILES_ONLY) {
			dlgTitle=controller.translateId(32);
			if (pdfAllowed==true) {
				dlgTitle=controller.translateId(472);
			}
			if (csvAllowed==true) {
				dlgTitle=controller.translateId(473);
			}
		}
		else {
			dlgTitle=controller.translateId(474);
		}
		// Windows, and folder choices on any system but the Mac, use the Swing chooser; the rest AWT.
		if (Controller.isWindows() || (dialogMode!=JFileChooser.FILES_ONLY && !Controller.isMac())){
			
			// Swing branch: on Windows, and for folder choices everywhere but the Mac.
			JFileChooser fc=null;
			if (aktVerz!=null && aktVerz.isEmpty()==false) {
				fc=new JFileChooser(aktVerz);
			}
			else {
				fc=new JFileChooser();
			}	
			fc.setDialogTitle(dlgTitle);
			if (dialogMode==JFileChooser.FILES_ONLY)
			   fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			else fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// A non-empty searchStr becomes the preselected file.
			if (searchStr.isEmpty()==false) fc.setSelectedFile(new File(searchStr));
			if (pdfAllowed==true){
				// For PDF or CSV the first choosable filter is removed and an extension filter for
				// that type added.
				fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
				String hilfstext=controller.translateId(475); 
			    fc.addChoosableFileFilter(new FileNameExtensionFilter(hilfstext, "pdf"));
			}
			if (csvAllowed==true){
				fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
				String hilfstext=controller.translateId(476); 
				fc.addChoosableFileFilter(new FileNameExtensionFilter(hilfstext, "csv"));
			}				
			// Image mode accepts only jpg, gif and png and hides the accept-all filter.
			if (jpgAllowed==true){
			FileFilter imageFilter = new FileNameExtensionFilter(
			    "JPG, GIF, PNG " + "Images", "jpg", "gif", "png");
				fc.setFileFilter(imageFilter);
				fc.setAcceptAllFileFilterUsed(false);	
			}
			// FileDialog.LOAD opens an open dialog; any other mode opens a save dialog. Cancel
			// returns null.
			if (mode==FileDialog.LOAD){
			if (fc.showOpenDialog(controller.getMainFrame()) == JFileChooser.APPROVE_OPTION){
				return fc.getSelectedFile();
	        }		
			}
			else {
				if (fc.showSaveDialog(controller.getMainFrame()) == JFileChooser.APPROVE_OPTION){
					return fc.getSelectedFile();
		        }					
			}
			return null;
		}

		else {
			
			  // AWT branch: single selection, starting folder when given.
			  MainFrame frame=controller.getMainFrame();
		      FileDialog d=null;
		      d=new FileDialog(frame, dlgTitle, mode);		      
		      if (aktVerz!=null && aktVerz.isEmpty()==false) {
		          d.setDirectory(aktVerz);
		      }
		      d.setMultipleMode(false);
		      // Sets the Mac property so the AWT dialog chooses files, not folders.
		      System.setProperty("apple.awt.fileDialogForDirectories", "false");
		      // PDF and CSV pre-fill the name with an upper-case extension; with both allowed, CSV
		      // wins.
		      if (pdfAllowed) d.setFile(searchStr+".PDF");
		      if (csvAllowed) d.setFile(searchStr+".CSV");
		      d.setVisible(true);
		      // An empty array means the dialog was cancelled.
		      File[] filenames = d.getFiles();		      
		      if (filenames.length == 0) {
		        	return null;
		      }
		      File filename=filenames[0];
		      // A chosen name not yet on disk, as in a save dialog, is returned as a plain File of
		      // that path.
		      if (!filename.exists()) {
		        	filename=new File(filename.toString());
		      }	
		      return filename;
		}
	}
	
	/**
	 * Starts a fresh log: append is false, so DATA024 is truncated and begins with the version
	 * string, the current time and the JVM name, version and info.
	 */
	public static void logSystemInfo() {
		String javaBackgroundInfo=System.getProperty("java.vm.name") + " (build " + System.getProperty("java.vm.version") + ", " + System.getProperty("java.vm.info") + ")";
		String info="V2.10.58 "+new Date()+System.getProperty("line.separator")+javaBackgroundInfo;
		writeLog(info,false);
	}	
	
	/**
	 * Appends one line to DATA024.
	 */
	public static void logMessage(String fehlerText) {
		writeLog(fehlerText,true);
	}
	
	/**
	 * Each call opens DATA024 under DordeTo.dataPath, writes the text plus the system line
	 * separator and closes it; anhaengen false first creates the data folder and then truncates
	 * the file. IO errors are only printed.
	 */
	private static void writeLog(String text, boolean anhaengen) {
		File datei;
		if (anhaengen==false) {
			try {
				datei=new File(DordeTo.dataPath);
				datei.mkdirs();			
			}catch (Exception e) {}
		}
		 
		datei=new File(DordeTo.dataPath+File.separator+"DATA024");
		try {
			FileWriter dateiOutput = null;
			dateiOutput = new FileWriter(datei,anhaengen);
			dateiOutput.write(text);
			dateiOutput.write(System.getProperty("line.separator"));
			dateiOutput.flush();
			dateiOutput.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}	

// Fills invoice and document HTML templates with customer, bank, position and amount placeholders.


    public static String fillInvoiceTemplate(Controller c, RechnungDto dto, String template) {
        // Runs the general fillTemplate2 pass first, then fills placeholders of this template
        // family: the short sender line, customer address, sender lines, numbers and dates, the
        // service period text, both text templates, the position table, totals and footer columns.
        String result = template;

        result = fillTemplate2(c, (Object) dto, result);

        result = result.replace("#abs_klein#", dto.getRHzeile0_html() + " &#183; " + dto.getRHzeile1_html() + " &#183; " + dto.getRHzeile2_html());

        // Customer block: name1, name2 only when not empty, street, then postcode and city;
        // street, postcode and city go in without HTML conversion.
        String custAddrFormat = dto.getKundenName1_html();
        if (!dto.getKundenName2().isEmpty()) custAddrFormat += "<br />" + dto.getKundenName2_html();
        custAddrFormat = custAddrFormat + "<br />" + dto.getKundenStrasse();
        custAddrFormat = custAddrFormat + "<br />" + dto.getKundenPlz() + " " + dto.getKundenOrt();
        result = result.replace("#kunden_addr#", custAddrFormat);

        String addZeilen1 = dto.getRHzeile1_html();
        addZeilen1 = addZeilen1 + "<br />" + dto.getRHzeile2_html();
        addZeilen1 = addZeilen1 + "<br />" + dto.getRHzeile3_html();
        addZeilen1 = addZeilen1 + "<br />" + dto.getRHzeile4_html();
        addZeilen1 = addZeilen1 + "<br />" + dto.getRHzeile5_html();
        addZeilen1 = addZeilen1 + "<br />" + dto.getRHzeile6_html();
        addZeilen1 = addZeilen1 + "<br />" + dto.getRHzeile7_html();
        addZeilen1 = addZeilen1 + "<br />" + dto.getRHzeile8_html();
        addZeilen1 = addZeilen1 + "<br />" + dto.getRHzeile9_html();
        result = result.replace("#addr_zeile0#", dto.getRHzeile0_html());
        result = result.replace("#addr_zeilen1_9#", addZeilen1);

        // Plain replace, so placeholder text is matched literally and values are copied as is.
        result = result.replace("#rechnungs_nr#", dto.getRechnungsNummer());
        result = result.replace("#kunden_nr#", dto.getKundennummer());
        result = result.replace("#rechnungs_dt#", formatDateString(c, dto.getRechnungsDatum()));
        String strLeistungDatum = "";
        // Either "Leistungsdatum: X" alone or "Leistungsperiode: X - Y"; the labels are fixed
        // German text, and non-empty text gets two <br /> in front.
        if (!dto.getRechnungsLeistungAb().isEmpty()) {
            if (dto.getRechnungsLeistungBis().isEmpty()) {
                strLeistungDatum = "Leistungsdatum: " + dto.getRechnungsLeistungAb();
            } else {
                strLeistungDatum = "Leistungsperiode: " + dto.getRechnungsLeistungAb() + " - " + dto.getRechnungsLeistungBis();
            }
        }
        if (!strLeistungDatum.isEmpty()) {
            strLeistungDatum = "<br /><br />" + strLeistungDatum;
        }
        result = result.replace("#leistungDatumAbBis#", strLeistungDatum);

        String vorlageText_1 = dto.getVorlageText1_html();
        String vorlageText_2 = dto.getVorlageText2_html();
        // Each text template goes through fillTemplate first, which resolves the !...!
        // placeholders for this invoice.
        vorlageText_1 = fillTemplate(c, dto, vorlageText_1);
        vorlageText_2 = fillTemplate(c, dto, vorlageText_2);
        result = result.replace("#vorlage_text_1#", vorlageText_1);
        result = result.replace("#vorlage_text_2#", vorlageText_2);

        // The description must exist, since rbdto is used without a null check.
        RechnungsbezeichnungDto rbdto = c.getDatabase().getKundeService().findByBezeichnung(dto.getRechnungsBezeichnung());
        // Columns appear in fixed order 1 to 7, each only when enabled, with its percentage width.
        String cols_title = "";
        if (rbdto.isAnzNummer()) { cols_title += "<th class=\"thead1\" style=\"width:" + rbdto.getProzWidthNummer() + "%;\">" + rbdto.getSpalteNummer() + "</th>"; }
        if (rbdto.isAnzKennung()) { cols_title += "<th class=\"thead2\" style=\"width:" + rbdto.getProzWidthKennung() + "%;\">" + rbdto.getSpalteKennung() + "</th>"; }
        if (rbdto.isAnzPosition()) { cols_title += "<th class=\"thead3\" style=\"width:" + rbdto.getProzWidthPosition() + "%;\">" + rbdto.getSpaltePosition() + "</th>"; }
        if (rbdto.isAnzFaktor()) { cols_title += "<th class=\"thead4\" style=\"width:" + rbdto.getProzWidthFaktor() + "%;\">" + rbdto.getSpalteFaktor() + "</th>"; }
        if (rbdto.isAnzEinheit()) { cols_title += "<th class=\"thead5\" style=\"width:" + rbdto.getProzWidthEinheit() + "%;\">" + rbdto.getSpalteEinheit() + "</th>"; }
        if (rbdto.isAnzPreis()) { cols_title += "<th class=\"thead6\" style=\"width:" + rbdto.getProzWidthPreis() + "%;\">" + rbdto.getSpaltePreis() + "</th>"; }
        if (rbdto.isAnzBetrag()) { cols_title += "<th class=\"thead7\" style=\"width:" + rbdto.getProzWidthBetrag() + "%;\">" + rbdto.getSpalteBetrag() + "</th>"; }
        result = result.replace("#t_positionen#", cols_title);

        // Counts numbered rows only, so text rows do not break the numbering.
        int trcount = 0;
        String cols_pos = "";
        for (RechnungspositionDto posdto : dto.getRechnungsPositionen()) {
            // A zero-priced position marked !EMPTY! is rendered as a plain text row without numbering
            if (posdto.getName_html().toUpperCase().contains("!EMPTY!".toUpperCase()) && posdto.getPreis().istGleich(new TmBetrag())) {
                // Detection ignores case but removal does not: "!empty!" triggers a text row yet
                // stays in the output.
                String htmlempty = posdto.getName_html();
                htmlempty = htmlempty.replace("!EMPTY!", "");

                cols_pos += "<tr>";
                if (rbdto.isAnzNummer()) { cols_pos += "<td class=\"tcol1\"></td>"; }
                if (rbdto.isAnzKennung()) { cols_pos += "<td class=\"tcol2\"></td>"; }
                if (rbdto.isAnzPosition()) { cols_pos += "<td class=\"tcol3\">" + htmlempty + "<br /></td>"; }
                if (rbdto.isAnzFaktor()) { cols_pos += "<td class=\"tcol4\"></td>"; }
                if (rbdto.isAnzEinheit()) { cols_pos += "<td class=\"tcol5\"></td>"; }
                if (rbdto.isAnzPreis()) { cols_pos += "<td class=\"tcol6\"></td>"; }
                if (rbdto.isAnzBetrag()) { cols_pos += "<td class=\"tcol7\"></td>"; }
                cols_pos += "</tr>";
            } else {
                // Rows alternate trow1, trow0, trow1, starting with trow1 for the first numbered
                // row.
                trcount++;
                int trclass = trcount % 2;
                cols_pos += "<tr class=\"trow"+trclass+"\">";
                if (rbdto.isAnzNummer()) { cols_pos += "<td class=\"tcol1\">" + trcount + "</td>"; }
                if (rbdto.isAnzKennung()) { cols_pos += "<td class=\"tcol2\">" + posdto.getKennung() + "</td>"; }
                if (rbdto.isAnzPosition()) { cols_pos += "<td class=\"tcol3\">" + posdto.getName_html() + "</td>"; }
                if (rbdto.isAnzFaktor()) { cols_pos += "<td class=\"tcol4\">" + posdto.getFaktor() + "</td>"; }
                if (rbdto.isAnzEinheit()) { cols_pos += "<td class=\"tcol5\">" + posdto.getEinheit() + "</td>"; }
                // Price and total use toString plus the euro entity, which becomes the currency
                // symbol below.
                if (rbdto.isAnzPreis()) { cols_pos += "<td class=\"tcol6\">" + posdto.getPreis() + " &#8364;</td>"; }
                if (rbdto.isAnzBetrag()) { cols_pos += "<td class=\"tcol7\">" + posdto.getSumme() + " &#8364;</td>"; }
                cols_pos += "</tr>";
            }
        }
        result = result.replace("#rechnungs_positionen#", cols_pos);

        // Column count for colspans; with 5 columns the minus-1 value is 4.
        result = result.replace("#cols-count#", ""+rbdto.getAnzCols());
        result = result.replace("#cols-count-minus-1#", ""+(rbdto.getAnzCols()-1));
        result = result.replace("#betrag_netto#", dto.getBetragNetto().toString());
        result = result.replace("#betrag_mwstsatz#", ""+dto.getBetragMwstSatz());
        result = result.replace("#betrag_mwst#", dto.getBetragMwst().toString());
        result = result.replace("#betrag_brutto#", dto.getBetragBrutto().toString());

        // Footer width per column: 1 column 96 %, 2 columns 48 %, 3 columns 32 %, otherwise 24 %,
        // so the used columns add up to 96 %.
        int footerColAnz = 24;
        if (dto.getFooterColAnz() == 1) { footerColAnz = 96; } else if (dto.getFooterColAnz() == 2) { footerColAnz = 48; } else if (dto.getFooterColAnz() == 3) { footerColAnz = 32; }

        String col1 = "<div class=\"footer1\" style=\"width: "+footerColAnz+"%;\">" + dto.getFooterCol1_html() + "</div>";
        String col2 = "<div class=\"footer2\" style=\"width: "+footerColAnz+"%;\">" + dto.getFooterCol2_html() + "</div>";
        String col3 = "<div class=\"footer3\" style=\"width: "+footerColAnz+"%;\">" + dto.getFooterCol3_html() + "</div>";
        String col4 = "<div class=\"footer4\" style=\"width: "+footerColAnz+"%;\">" + dto.getFooterCol4_html() + "</div>";
        result = result.replace("#footer_col1#", col1);
        // Unused footer placeholders are replaced with empty text.
        if (dto.getFooterColAnz() > 1) { result = result.replace("#footer_col2#", col2); } else { result = result.replace("#footer_col2#", ""); }
        if (dto.getFooterColAnz() > 2) { result = result.replace("#footer_col3#", col3); } else { result = result.replace("#footer_col3#", ""); }
        if (dto.getFooterColAnz() > 3) { result = result.replace("#footer_col4#", col4); } else { result = result.replace("#footer_col4#", ""); }

        // Every &#8364; entity, including those just added to prices, becomes the controller's
        // currency symbol.
        result = result.replace("&#8364;", c.getCurrencySymbol());

        result = result.replace("#bezeichnung#", dto.getRechnungsBezeichnung());
        result = result.replace("#int_notiz#", dto.getRechnungsInternenotiz());
        result = result.replace("#verwendungszweck#", dto.getVerwendungszweck());

        String inputHtml = result;

        return result;
    }

    /**
     * Runs fillTemplate2; documents without positions lose the text from <!--TABB--> up to, not
     * including, <!--TABE-->, so the end marker stays. Missing markers or markers in the wrong
     * order leave the text unchanged.
     */
    public static String fillDocumentTemplate(Controller c, DokumentDto dto, String template) {
        String result = template;

        result = fillTemplate2(c, dto, result);

        // Without positions the table between the TABB and TABE markers is removed
        if (dto.getRechnungsPositionen().isEmpty()) {
            int b = result.indexOf("<!--TABB-->");
            int e = result.indexOf("<!--TABE-->");
            // Both markers must exist and TABE must come after TABB.
            if (b >= 0 && e >= 0 && e > b) {
                String neu = result.substring(0, b);
                neu += result.substring(e);
                result = neu;
            }
        }

        return result;
    }

    /**
     * Replaces !name! placeholders from an invoice or a document; any other object returns the
     * template unchanged. After the fields here, Abschreibung, Database and InvoiceHelper each get
     * a pass over the text for the same dto type, in that order.
     */
    public static String fillTemplate(Controller c, Object odto, String template) {
        String result = template;

        if (odto instanceof RechnungDto) {
            RechnungDto dto = (RechnungDto)odto;

            // The contact name is passed for both name arguments, once plain and once as HTML.
            result = result.replace("!anrede!", buildSalutation(dto.getKundenAnrede(), dto.getKundenAnsprechpartner(), dto.getKundenAnsprechpartner_html()));
            result = result.replace("!zahlungsmethode!", dto.getZahlungsmethode());
            result = result.replace("!bankdaten.inhaber!", dto.getBankdatenInhaber_html());
            // !bankdaten.konto! and !bankdaten.iban! both receive getBankdatenKonto;
            // !bankdaten.blz! and !bankdaten.bic! both receive getBankdatenBlz.
            result = result.replace("!bankdaten.konto!", dto.getBankdatenKonto());
            result = result.replace("!bankdaten.iban!", dto.getBankdatenKonto());
            result = result.replace("!bankdaten.blz!", dto.getBankdatenBlz());
            result = result.replace("!bankdaten.bic!", dto.getBankdatenBlz());
            result = result.replace("!bankdaten.bank!", dto.getBankdatenBank());
            result = result.replace("!verwendungszweck!", dto.getVerwendungszweck_html());
            // The gross amount uses the user's number format from getTmbetragToGui.
            result = result.replace("!betrag.brutto!", dto.getBetragBrutto().getTmbetragToGui(c));
            result = result.replace("!zahlungsfrist!", formatDateString(c, dto.getRechnungsZahlenBis()));
            result = result.replace("!rechnungsNummer!", dto.getRechnungsNummer());
            result = result.replace("!nummer!", dto.getRechnungsNummer());
            result = result.replace("!rechnungsDatum!", formatDateString(c, dto.getRechnungsDatum()));
            result = result.replace("!datum!", formatDateString(c, dto.getRechnungsDatum()));
            result = result.replace("!rechnungsLeistungAb!", dto.getRechnungsLeistungAb());
            result = result.replace("!rechnungsLeistungBis!", dto.getRechnungsLeistungBis());
            result = result.replace("!rechnungsZahlungsstatus!", dto.getRechnungsZahlungsstatus());
            result = result.replace("!status!", dto.getRechnungsZahlungsstatus());
            result = result.replace("!rechnungsBezahltam!", formatDateString(c, dto.getRechnungsBezahltam()));
            result = result.replace("!kunden_nr!", dto.getKundennummer());
            result = result.replace("!bezeichnung!", dto.getRechnungsBezeichnung());
            result = result.replace("!int_notiz!", dto.getRechnungsInternenotiz());
            result = result.replace("!kunden_name1!", dto.getKundenName1());
            result = result.replace("!kunden_name2!", dto.getKundenName2());
            result = result.replace("!kunden_str!", dto.getKundenStrasse());
            result = result.replace("!kunden_plz!", dto.getKundenPlz());
            result = result.replace("!kunden_ort!", dto.getKundenOrt());
            result = result.replace("!kunden_land!", dto.getKundenLand());

            result = result.replace("!kunden_anrede!", dto.getKundenAnrede());
            result = result.replace("!kunden_ansp!", dto.getKundenAnsprechpartner());
            result = result.replace("!kunden_email!", dto.getKundenMail());
            result = result.replace("!kunden_tel!", dto.getKundenTelefon());

            // Customer bank data come from the customer record found by number; an unknown
            // customer empties those four placeholders.
            KundeDto kdto = c.getDatabase().getAdresseService().findByKundennr(dto.getKundennummer());
            if (kdto != null) {
                result = result.replace("!kunden_bank_inh!", kdto.getBankInhaber());
                result = result.replace("!kunden_bank_iban!", kdto.getBankIBAN());
                result = result.replace("!kunden_bank_bic!", kdto.getBankBIC());
                result = result.replace("!kunden_bank_name!", kdto.getBankBankname());
            } else {
                result = result.replace("!kunden_bank_inh!", "");
                result = result.replace("!kunden_bank_iban!", "");
                result = result.replace("!kunden_bank_bic!", "");
                result = result.replace("!kunden_bank_name!", "");
            }

            // Further placeholders are handed to three other classes in this fixed order.
            result = Abschreibung.replaceRechnungPlaceholders(c, dto, result);
            result = Database.replaceRechnungPlaceholders(c, dto, result);

            result = InvoiceHelper.fillInvoiceTemplate(c, dto, result);

        } else if (odto instanceof DokumentDto) {
            // Documents fill a smaller set: no payment, bank-data or period fields.
            DokumentDto dto = (DokumentDto)odto;

            result = result.replace("!anrede!", buildSalutation(dto.getKundenAnrede(), dto.getKundenAnsprechpartner(), dto.getKundenAnsprechpartner_html()));
            result = result.replace("!betrag.brutto!", dto.getBetragBrutto().getTmbetragToGui(c));
            result = result.replace("!rechnungsNummer!", dto.getDocNummer());
            result = result.replace("!rechnungsDatum!", formatDateString(c, dto.getDatum()));
            result = result.replace("!nummer!", dto.getDocNummer());
            result = result.replace("!datum!", formatDateString(c, dto.getDatum()));
            result = result.replace("!dok_art!", dto.getDocArt());
            result = result.replace("!int_notiz!", dto.getInternenotiz());
            result = result.replace("!kunden_nr!", dto.getKundennummer());
            result = result.replace("!kunden_name1!", dto.getKundenName1());
            result = result.replace("!kunden_name2!", dto.getKundenName2());
            result = result.replace("!kunden_str!", dto.getKundenStrasse());
            result = result.replace("!kunden_plz!", dto.getKundenPlz());
            result = result.replace("!kunden_ort!", dto.getKundenOrt());
            result = result.replace("!kunden_land!", dto.getKundenLand());

            result = result.replace("!kunden_anrede!", dto.getKundenAnrede());
            result = result.replace("!kunden_ansp!", dto.getKundenAnsprechpartner());
            result = result.replace("!kunden_email!", dto.getKundenMail());
            result = result.replace("!kunden_tel!", dto.getKundenTelefon());

            KundeDto kdto = c.getDatabase().getAdresseService().findByKundennr(dto.getKundennummer());
            if (kdto != null) {
                result = result.replace("!kunden_bank_inh!", kdto.getBankInhaber());
                result = result.replace("!kunden_bank_iban!", kdto.getBankIBAN());
                result = result.replace("!kunden_bank_bic!", kdto.getBankBIC());
                result = result.replace("!kunden_bank_name!", kdto.getBankBankname());
            } else {
                result = result.replace("!kunden_bank_inh!", "");
                result = result.replace("!kunden_bank_iban!", "");
                result = result.replace("!kunden_bank_bic!", "");
                result = result.replace("!kunden_bank_name!", "");
            }

            result = Abschreibung.replaceDokumentPlaceholders(c, dto, result);
            result = Database.replaceDokumentPlaceholders(c, dto, result);

            result = InvoiceHelper.fillDocumentTemplate(c, dto, result);
        }

        return result;
    }

    /**
     * Common fill pass for invoices and documents: margins, logo, sender lines, customer address,
     * titles and numbers, service period, type heading, text templates with logos and QR code, two
     * position tables, totals, footer columns and labels. Values come from RechnungDto or
     * DokumentDto by instanceof; other objects get empty strings. Text templates are filled and
     * inserted before the body's #logo:...# and !qrcode! tags are resolved.
     */
    public static String fillTemplate2(Controller controller, Object doc, String htmlTmpl) {
        // Chinese changes only the heading handling further down.
        boolean isZh = controller.isChinese();
        String bodyHtml = htmlTmpl;
        
        // set margins
        bodyHtml = bodyHtml.replace("#margin_top#", PageMarginPanel.defaultTopMargin(controller));
        // Margins and envelope window come from PageMarginPanel's defaults for this controller.
        bodyHtml = bodyHtml.replace("#margin_left#", PageMarginPanel.defaultLeftMargin(controller));
        bodyHtml = bodyHtml.replace("#margin_right#", PageMarginPanel.defaultRightMargin(controller));
        bodyHtml = bodyHtml.replace("#margin_bottom#", PageMarginPanel.defaultBottomMargin(controller));
        bodyHtml = bodyHtml.replace("#envelope_window#", PageMarginPanel.defaultEnvelopeWindow(controller));
        
        // set logo
        String imgPath = "";
        // The default Logo_<language>.png is used when the document has no logo or the lz flag is
        // set; non-invoices then lose the whole background-image declaration.
        if (getLogoPath(doc).isEmpty() || isLzFlagSet(controller)) {
            if(doc instanceof RechnungDto){
                // Both branches encode spaces; outside the Mac backslashes become "//" and "&"
                // becomes &amp; as well.
                if (Controller.isMac()) {
                    imgPath = DordeTo.dataPath + File.separator + "Logo_" + controller.getLanguage() + ".png";
                    imgPath = "file:///" + imgPath.replace(" ", "%20");
                } else {
                    imgPath = DordeTo.dataPath + File.separator + "Logo_" + controller.getLanguage() + ".png";
                    imgPath = "file:///" + imgPath.replace(" ", "%20");
                    imgPath = imgPath.replace("\\", "//");
                    imgPath = imgPath.replace("&", "&amp;");
                }
                bodyHtml = bodyHtml.replace("#logo#", imgPath);
            }else{
                bodyHtml = bodyHtml.replace("background-image:url(#logo#);", "");
            }
        } else {
            // An own logo is looked up under Controller.getImagesPath; a missing file removes the
            // background declaration.
            String logoPath = Controller.getImagesPath() + File.separator + getLogoPath(doc);
            File file = new File(logoPath);
            if (file.exists()) {
                imgPath = "file:///" + file.toString();
                imgPath = imgPath.replace("\\", "//");
                imgPath = imgPath.replace(" ", "%20");
                imgPath = imgPath.replace("&", "&amp;");
                bodyHtml = bodyHtml.replace("#logo#", imgPath);
            } else {
                bodyHtml = bodyHtml.replace("background-image:url(#logo#);", "");
            }
        }
        
        // fill address lines
        bodyHtml = bodyHtml.replace("#address1#", getRow0Html(doc));
        // #addressN# is sender line N-1.
        bodyHtml = bodyHtml.replace("#address2#", getRow1Html(doc));
        bodyHtml = bodyHtml.replace("#address3#", getRow2Html(doc));
        bodyHtml = bodyHtml.replace("#address4#", getRow3Html(doc));
        bodyHtml = bodyHtml.replace("#address5#", getRow4Html(doc));
        bodyHtml = bodyHtml.replace("#address6#", getRow5Html(doc));
        bodyHtml = bodyHtml.replace("#address7#", getRow6Html(doc));
        bodyHtml = bodyHtml.replace("#address8#", getRow7Html(doc));
        bodyHtml = bodyHtml.replace("#address9#", getRow8Html(doc));
        bodyHtml = bodyHtml.replace("#address10#", getRow9Html(doc));
        // The _e variants add <br /> only after a non-empty line, so empty lines collapse.
        bodyHtml = bodyHtml.replace("#address1_e#", appendLineBreak(getRow0Html(doc)));
        bodyHtml = bodyHtml.replace("#address2_e#", appendLineBreak(getRow1Html(doc)));
        bodyHtml = bodyHtml.replace("#address3_e#", appendLineBreak(getRow2Html(doc)));
        bodyHtml = bodyHtml.replace("#address4_e#", appendLineBreak(getRow3Html(doc)));
        bodyHtml = bodyHtml.replace("#address5_e#", appendLineBreak(getRow4Html(doc)));
        bodyHtml = bodyHtml.replace("#address6_e#", appendLineBreak(getRow5Html(doc)));
        bodyHtml = bodyHtml.replace("#address7_e#", appendLineBreak(getRow6Html(doc)));
        bodyHtml = bodyHtml.replace("#address8_e#", appendLineBreak(getRow7Html(doc)));
        bodyHtml = bodyHtml.replace("#address9_e#", appendLineBreak(getRow8Html(doc)));
        bodyHtml = bodyHtml.replace("#address10_e#", appendLineBreak(getRow9Html(doc)));
        
        // customer address
        bodyHtml = bodyHtml.replace("#cl_name1#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenName1_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenName1_html() : "");

        // Name2 plain here; #cl_name2_e# below gets it with a leading <br /> only when present.
        bodyHtml = bodyHtml.replace("#cl_name2#", getCustomerName2Html(doc));
                
        String name2_br = "";
        if(!getCustomerName2Html(doc).isEmpty()){
            name2_br = "<br />" + getCustomerName2Html(doc);
        }
                
        bodyHtml = bodyHtml.replace("#cl_name2_e#", name2_br);

        bodyHtml = bodyHtml.replace("#cl_str#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenStrasse(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenStrasse() : "");
        bodyHtml = bodyHtml.replace("#cl_ind#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenPlz(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenPlz() : "");
        bodyHtml = bodyHtml.replace("#cl_city#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenOrt(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenOrt() : "");
        // #cl_county# and #cl_country# both receive the country.
        bodyHtml = bodyHtml.replace("#cl_county#", getCustomerCountry(doc));
        bodyHtml = bodyHtml.replace("#cl_country#", getCustomerCountry(doc));

        // titles
        bodyHtml = bodyHtml.replace("#title_number#", doc instanceof RechnungDto ? controller.translateId(177): doc instanceof DokumentDto ? controller.translateId(340) : "");
        // Titles come from translation ids; number and date titles differ between invoices and
        // documents.
        bodyHtml = bodyHtml.replace("#title_cl_number#", controller.translateId(180));
        bodyHtml = bodyHtml.replace("#title_date#", doc instanceof RechnungDto ? controller.translateId(199): doc instanceof DokumentDto ? controller.translateId(175) : "");
        // The label only, no dates: empty, single-date or period label depending on the invoice's
        // service dates.
        bodyHtml = bodyHtml.replace("#title_servicedate#", getServicePeriod(controller, doc));
        String test = getServicePeriod(controller, doc);
        if (!test.isEmpty()) {
            test = "<br />" + test;
        }
        // The _e form always starts with <br />, plus another before a non-empty label, so an
        // empty period still leaves one break.
        bodyHtml = bodyHtml.replace("#title_servicedate_e#", "<br />" + test);

        test = getServicePeriod(controller, doc);
        if (!test.isEmpty()) {
            test = test + ":";
        }
        // The _p form appends a colon to a non-empty label.
        bodyHtml = bodyHtml.replace("#title_servicedate_p#", test);

        test = getServicePeriod(controller, doc);
        if (!test.isEmpty()) {
            test = "<br />" + test + ":";
        }
        // The _pe form combines both: "<br />" plus "<br />label:" or nothing.
        bodyHtml = bodyHtml.replace("#title_servicedate_pe#", "<br />" + test);

        bodyHtml = bodyHtml.replace("#title_tax1#", controller.translateId(182));

        bodyHtml = bodyHtml.replace("#number#", doc instanceof RechnungDto ? ((RechnungDto)doc).getRechnungsNummer(): doc instanceof DokumentDto ? ((DokumentDto)doc).getDocNummer() : "");
        bodyHtml = bodyHtml.replace("#cl_number#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundennummer(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundennummer() : "");
        bodyHtml = bodyHtml.replace("#date#", formatDateString(controller, doc instanceof RechnungDto ? ((RechnungDto)doc).getRechnungsDatum(): doc instanceof DokumentDto ? ((DokumentDto)doc).getDatum() : ""));
        // Documents have no service dates, so val stays empty for them; invoices give "from - to",
        // or just "from" when the end is empty.
        String rgDatumVon = "";
        if (doc instanceof RechnungDto) {
            rgDatumVon = formatDateString(controller, ((RechnungDto) doc).getRechnungsLeistungAb());
        } else if (doc instanceof DokumentDto) {
        }
        String rgDatumBis = "";
        if (doc instanceof RechnungDto) {
            rgDatumBis = formatDateString(controller, ((RechnungDto) doc).getRechnungsLeistungBis());
        } else if (doc instanceof DokumentDto) {
        }
        String val = rgDatumVon;
        if (!rgDatumBis.isEmpty()) {
            val += " - " + rgDatumBis;
        }
        bodyHtml = bodyHtml.replace("#servicedate#", val);

        // For Chinese the <h2> wrapper itself is replaced by the plain type text, dropping the
        // heading tags; other languages keep <h2>.
        if (isZh) { // chinese
            bodyHtml = bodyHtml.replace("<h2>#name#</h2>", getDocumentType(controller, doc));
            bodyHtml = bodyHtml.replace("<h2>#name_b#</h2>", getSpacedDocumentType(controller, doc));
        }
        // #name_b# gets the upper-case, letter-spaced form from getSpacedDocumentType.
        bodyHtml = bodyHtml.replace("#name#", getDocumentType(controller, doc));
        bodyHtml = bodyHtml.replace("#name_b#", getSpacedDocumentType(controller, doc));

        String text1Raw = doc instanceof RechnungDto ? ((RechnungDto)doc).getVorlageText1_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getVorlageText1_html() : "";
        String text2Raw = doc instanceof RechnungDto ? ((RechnungDto)doc).getVorlageText2_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getVorlageText2_html() : "";
        // Text templates get their !...! placeholders filled through fillTemplate before
        // insertion.
        String text1 = fillTemplate(controller, doc, text1Raw);
        String text2 = fillTemplate(controller, doc, text2Raw);

        // !logo:Name! tags in the texts become images.
        text1 = replaceLogoTags(controller, text1);
        text2 = replaceLogoTags(controller, text2);

        // A QR code is generated only for texts that contain !qrcode!.
        if (text1.contains("!qrcode!")) {
            text1 = insertQrCode(controller, doc, text1);
        }
        if (text2.contains("!qrcode!")) {
            text2 = insertQrCode(controller, doc, text2);
        }

        bodyHtml = bodyHtml.replace("#text1#", text1);
        bodyHtml = bodyHtml.replace("#text2#", text2);

        // #qrcode# in the body becomes !qrcode!, so insertQrCode handles body and texts alike.
        bodyHtml = bodyHtml.replace("#qrcode#", "!qrcode!");
        // #logo:Name# tags in the body, including any brought in by the texts, become images.
        bodyHtml = replaceHashLogoTags(controller,bodyHtml);

        if (bodyHtml.contains("!qrcode!")) {
            bodyHtml = insertQrCode(controller, doc, bodyHtml);
        }
        
        // Table 
        // Zellen der Tabellenüberschrift formatieren
        // Spaltenüberschrift der Tabelle
        RechnungsbezeichnungDto rgBez = controller.getDatabase().getKundeService().findByBezeichnungOrStandard(getInvoiceDescription(doc));
        String tblHeader = "";
        String tblRows1 = "";
        String tblRows2 = "";
        
        // Columns appear in fixed order 1 to 7, each only when enabled on the description, with
        // its percentage width.
        if (rgBez.isAnzNummer()) {
            tblHeader += "<th class=\"thead1\" style=\"width:" + rgBez.getProzWidthNummer() + "%;\">"
                        + rgBez.getSpalteNummer() + "</th>";
        }
        if (rgBez.isAnzKennung()) {
            tblHeader += "<th class=\"thead2\" style=\"width:" + rgBez.getProzWidthKennung() + "%;\">"
                        + rgBez.getSpalteKennung() + "</th>";
        }
        if (rgBez.isAnzPosition()) {
            tblHeader += "<th class=\"thead3\" style=\"width:" + rgBez.getProzWidthPosition() + "%;\">"
                        + rgBez.getSpaltePosition() + "</th>";
        }
        if (rgBez.isAnzFaktor()) {
            tblHeader += "<th class=\"thead4\" style=\"width:" + rgBez.getProzWidthFaktor() + "%;\">"
                        + rgBez.getSpalteFaktor() + "</th>";
        }        
        if (rgBez.isAnzEinheit()) {
            tblHeader += "<th class=\"thead5\" style=\"width:" + rgBez.getProzWidthEinheit() + "%;\">"
                        + rgBez.getSpalteEinheit() + "</th>";
        }        
        if (rgBez.isAnzPreis()) {
            tblHeader += "<th class=\"thead6\" style=\"width:" + rgBez.getProzWidthPreis() + "%;\">"
                        + rgBez.getSpaltePreis() + "</th>";
        }        
        if (rgBez.isAnzBetrag()) {
            tblHeader += "<th class=\"thead7\" style=\"width:" + rgBez.getProzWidthBetrag() + "%;\">"
                        + rgBez.getSpalteBetrag() + "</th>";
        }
        bodyHtml = bodyHtml.replace("#table_header#", tblHeader);

        int zaehler = 0;
        // Objects of other types get an empty list and an empty table.
        List<RechnungspositionDto> posList = doc instanceof RechnungDto ? ((RechnungDto)doc).getRechnungsPositionen(): doc instanceof DokumentDto ? ((DokumentDto)doc).getRechnungsPositionen() : new ArrayList<RechnungspositionDto>();
        
        for (RechnungspositionDto position : posList) {               // alle positionen
            // Leerzeile: Marker ohne Preis
            String emptyMarker = "!EMPTY!";
            // Zero-priced rows containing !EMPTY! in any case become a text row without number;
            // only upper-case "!EMPTY!" is removed from the name.
            if (position.getName_html().toUpperCase().contains(emptyMarker.toUpperCase()) && position.getPreis().istGleich(new TmBetrag()) == true) {
                String val1 = position.getName_html().replace(emptyMarker, "");
                tblRows1 += "<tr>";
                tblRows2 += "<tr>";
                
                if (rgBez.isAnzNummer()) {
                    tblRows1 += "<td class=\"tcol1\"></td>";
                    tblRows2 += "<td class=\"tcol1\"></td>";
                }
                if (rgBez.isAnzKennung()) {                                            
                    tblRows1 += "<td class=\"tcol2\"></td>";
                    tblRows2 += "<td class=\"tcol2\"></td>";
                }
                if (rgBez.isAnzPosition()) {                                            
                    tblRows1 += "<td class=\"tcol3\">" + val1 + "<br /></td>";
                    tblRows2 += "<td class=\"tcol3\">" + val1 + "<br /></td>";
                }
                if (rgBez.isAnzFaktor()) {
                    tblRows1 += "<td class=\"tcol4\"></td>";
                    tblRows2 += "<td class=\"tcol4\"></td>";
                }
                if (rgBez.isAnzEinheit()) {
                    tblRows1 += "<td class=\"tcol5\"></td>";
                    tblRows2 += "<td class=\"tcol5\"></td>";
                }
                if (rgBez.isAnzPreis()) {
                    tblRows1 += "<td class=\"tcol6\"></td>";
                    tblRows2 += "<td class=\"tcol6\"></td>";
                }
                if (rgBez.isAnzBetrag()) {
                    tblRows1 += "<td class=\"tcol7\"></td>";
                    tblRows2 += "<td class=\"tcol7\"></td>";
                }
                tblRows1 += "</tr>";
                tblRows2 += "</tr>";
            } else {

                ++zaehler;
                // Parity gives trow1 for row 1, trow0 for row 2, and so on.
                int i0 = zaehler % 2;
                String trStr = "<tr class=\"trow" + i0 + "\">";
                tblRows1 += trStr;
                tblRows2 += trStr;

                // zeile darstellen und zahlen befüllen
                if (rgBez.isAnzNummer()) {
                    tblRows1 += "<td class=\"tcol1\">" + zaehler + "</td>";
                    tblRows2 += "<td class=\"tcol1\">" + zaehler + "</td>";
                }
                if (rgBez.isAnzKennung()) {                                            
                    tblRows1 += "<td class=\"tcol2\">" + position.getKennung() + "</td>";
                    tblRows2 += "<td class=\"tcol2\">" + position.getKennung() + "</td>";
                }
                if (rgBez.isAnzPosition()) {                                            
                    tblRows1 += "<td class=\"tcol3\">" + position.getName_html() + "</td>";
                    tblRows2 += "<td class=\"tcol3\">" + position.getName_html() + "</td>";
                }
                if (rgBez.isAnzFaktor()) {
                    tblRows1 += "<td class=\"tcol4\">" + position.getFaktor().getTmbetragToGui(controller) + "</td>";
                    tblRows2 += "<td class=\"tcol4\">" + position.getFaktor().getTmbetragToGui(controller) + "</td>";
                }
                if (rgBez.isAnzEinheit()) {                                            
                    tblRows1 += "<td class=\"tcol5\">" + position.getEinheit() + "</td>";
                    tblRows2 += "<td class=\"tcol5\">" + position.getEinheit() + "</td>";
                }        
                if (rgBez.isAnzPreis()) {
                    // #table# prints price and total with the euro entity, later replaced by the
                    // currency symbol; #table2# prints bare amounts.
                    tblRows1 += "<td class=\"tcol6\">" + position.getPreis().getTmbetragToGui(controller) + " &#8364;</td>";
                    tblRows2 += "<td class=\"tcol6\">" + position.getPreis().getTmbetragToGui(controller) + "</td>";
                }        
                if (rgBez.isAnzBetrag()) {
                    tblRows1 += "<td class=\"tcol7\">" + position.getSumme().getTmbetragToGui(controller) + " &#8364;</td>";
                    tblRows2 += "<td class=\"tcol7\">" + position.getSumme().getTmbetragToGui(controller) + "</td>";
                }

                tblRows1 += "</tr>";
                tblRows2 += "</tr>";
            }
        }
        
        // Both variants are built in one loop; a template may use either.
        bodyHtml = bodyHtml.replace("#table#", tblRows1);
        bodyHtml = bodyHtml.replace("#table2#", tblRows2);
        // Column count and its reductions for colspans: 5 columns give 5, 4, 3, 2 and 1.
        bodyHtml = bodyHtml.replace("#cols-count#", rgBez.getAnzCols()+"");
        bodyHtml = bodyHtml.replace("#cols-count-minus-1#", (rgBez.getAnzCols() - 1)+"");
        bodyHtml = bodyHtml.replace("#cols-count-minus-2#", (rgBez.getAnzCols() - 2)+"");
        bodyHtml = bodyHtml.replace("#cols-count-minus-3#", (rgBez.getAnzCols() - 3)+"");
        bodyHtml = bodyHtml.replace("#cols-count-minus-4#", (rgBez.getAnzCols() - 4)+"");
        // calculations
        bodyHtml = bodyHtml.replace("#title_sumn#", controller.translateId(513));
        bodyHtml = bodyHtml.replace("#title_tax#", controller.translateId(506));
        bodyHtml = bodyHtml.replace("#title_sumtax#", controller.translateId(185));
        bodyHtml = bodyHtml.replace("#title_sumb#", controller.translateId(514));
        bodyHtml = bodyHtml.replace("#title_sum#", controller.translateId(703));
        bodyHtml = bodyHtml.replace("#title_sumn_u#", controller.translateId(513).toUpperCase());
        bodyHtml = bodyHtml.replace("#title_tax_u#", controller.translateId(506).toUpperCase());
        bodyHtml = bodyHtml.replace("#title_sumtax_u#", controller.translateId(185).toUpperCase());
        bodyHtml = bodyHtml.replace("#title_sumb_u#", controller.translateId(514).toUpperCase());
        bodyHtml = bodyHtml.replace("#title_sum_u#", controller.translateId(703).toUpperCase());
        bodyHtml = bodyHtml.replace("#title_sum2#", controller.translateId(702));
        bodyHtml = bodyHtml.replace("#title_sum3#", controller.translateId(704));
        // Totals appear via getTmbetragToGui in the user's number format.
        bodyHtml = bodyHtml.replace("#sumn#", doc instanceof RechnungDto ? ((RechnungDto)doc).getBetragNetto().getTmbetragToGui(controller): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetragNetto().getTmbetragToGui(controller) : "");
        bodyHtml = bodyHtml.replace("#tax#", doc instanceof RechnungDto ? ((RechnungDto)doc).getBetragMwstSatz().getTmbetragToGui(controller): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetragMwstSatz().getTmbetragToGui(controller) : "");
        bodyHtml = bodyHtml.replace("#sumtax#", doc instanceof RechnungDto ? ((RechnungDto)doc).getBetragMwst().getTmbetragToGui(controller): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetragMwst().getTmbetragToGui(controller) : "");
        bodyHtml = bodyHtml.replace("#sumb#", doc instanceof RechnungDto ? ((RechnungDto)doc).getBetragBrutto().getTmbetragToGui(controller): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetragBrutto().getTmbetragToGui(controller) : "");

        // An object of another type counts as 4 footer columns.
        int i = doc instanceof RechnungDto ? ((RechnungDto)doc).getFooterColAnz(): doc instanceof DokumentDto ? ((DokumentDto)doc).getFooterColAnz() : 4;
        int footerSpaltenBreite = 24;

        // Widths: 1 column 96 %, 2 columns 48 %, 3 columns 32 %, otherwise 24 %, so 4 columns also
        // fill 96 %.
        if (i == 1) {
            footerSpaltenBreite = 96;
        } else if (i == 2) {
            footerSpaltenBreite = 48;
        } else if (i == 3) {
            footerSpaltenBreite = 32;
        }

        String footerCol1 = "<div class=\"footer1\" style=\"width: " + footerSpaltenBreite + "%;\">" 
                   + (doc instanceof RechnungDto ? ((RechnungDto)doc).getFooterCol1_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getFooterCol1_html() : "") + "</div>";

        String footerCol2 = "<div class=\"footer2\" style=\"width: " + footerSpaltenBreite + "%;\">" 
                   + (doc instanceof RechnungDto ? ((RechnungDto)doc).getFooterCol2_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getFooterCol2_html() : "") + "</div>";

        String footerCol3 = "<div class=\"footer3\" style=\"width: " + footerSpaltenBreite + "%;\">" 
                   + (doc instanceof RechnungDto ? ((RechnungDto)doc).getFooterCol3_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getFooterCol3_html() : "") + "</div>";

        String footerCol4 = "<div class=\"footer4\" style=\"width: " + footerSpaltenBreite + "%;\">" 
                   + (doc instanceof RechnungDto ? ((RechnungDto)doc).getFooterCol4_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getFooterCol4_html() : "") + "</div>";

        // Column 1 is always filled; columns beyond the count are replaced with empty text.
        bodyHtml = bodyHtml.replace("#footer_col1#", footerCol1);
        if (i > 1) {
            bodyHtml = bodyHtml.replace("#footer_col2#", footerCol2);
        } else {
            bodyHtml = bodyHtml.replace("#footer_col2#", "");
        }
        if (i > 2) {
            bodyHtml = bodyHtml.replace("#footer_col3#", footerCol3);
        } else {
            bodyHtml = bodyHtml.replace("#footer_col3#", "");
        }
        if (i > 3) {
            bodyHtml = bodyHtml.replace("#footer_col4#", footerCol4);
        } else {
            bodyHtml = bodyHtml.replace("#footer_col4#", "");
        }

        // Both the entity and a literal euro sign become the currency symbol.
        bodyHtml = bodyHtml.replace("&#8364;", controller.getCurrencySymbol());
        bodyHtml = bodyHtml.replace("\u20ac", controller.getCurrencySymbol());

        bodyHtml = bodyHtml.replace("#invoicetype#", getInvoiceDescription(doc));

        bodyHtml = bodyHtml.replace("#notes#", getInternalNoteHtml(doc));
        bodyHtml = bodyHtml.replace("#assignation#", getPurposeHtml(doc));

        // Invoices get a translated label plus their number as subject, documents their own
        // subject field.
        bodyHtml = bodyHtml.replace("#subject#", doc instanceof RechnungDto ? controller.translateId(56) + " " + ((RechnungDto)doc).getRechnungsNummer(): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetreff() : "");
        bodyHtml = bodyHtml.replace("#title_due#", controller.translateId(649));
        // The due date exists only for invoices.
        bodyHtml = bodyHtml.replace("#due#", doc instanceof RechnungDto ? formatDateString(controller, ((RechnungDto)doc).getRechnungsZahlenBis()): "");
        bodyHtml = bodyHtml.replace("#title_pay1#", controller.translateId(650));
        bodyHtml = bodyHtml.replace("#title_cl#", controller.translateId(54));
        bodyHtml = bodyHtml.replace("#title_name#", controller.translateId(320));
        bodyHtml = bodyHtml.replace("#title_ad#", controller.translateId(281));
        bodyHtml = bodyHtml.replace("#title_city#", controller.translateId(24));
        bodyHtml = bodyHtml.replace("#title_ind#", controller.translateId(23));
        // Status "offen", "bezahlt", "storniert" and "Umtausch" map to their own translations; any
        // other status shows the text for open.
        bodyHtml = bodyHtml.replace("#pay_status#", doc instanceof RechnungDto ? (((RechnungDto)doc).getRechnungsZahlungsstatus().equals("offen") ? controller.translateId(168)
                : ((RechnungDto)doc).getRechnungsZahlungsstatus().equals("bezahlt") ? controller.translateId(167)
                : ((RechnungDto)doc).getRechnungsZahlungsstatus().equals("storniert") ? controller.translateId(169)
                : ((RechnungDto)doc).getRechnungsZahlungsstatus().equals("Umtausch") ? controller.translateId(170) : controller.translateId(168)) : "");
        bodyHtml = bodyHtml.replace("#customer_title#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenAnrede(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenAnrede() : "");
        bodyHtml = bodyHtml.replace("#customer_name#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenAnsprechpartner_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenAnsprechpartner_html() : "");
        bodyHtml = bodyHtml.replace("#customer_tel#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenTelefon(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenTelefon() : "");
        // Mail address plain; the _e variant adds <br /> only when present.
        bodyHtml = bodyHtml.replace("#customer_mail#", getCustomerMail(doc));
        bodyHtml = bodyHtml.replace("#customer_mail_e#", appendLineBreak(getCustomerMail(doc)));
        bodyHtml = bodyHtml.replace("#bezeichnung#", getInvoiceDescription(doc));
        bodyHtml = bodyHtml.replace("#int_notiz#", getInternalNoteHtml(doc));
        bodyHtml = bodyHtml.replace("#verwendungszweck#", getPurposeHtml(doc));

        return bodyHtml;
    }
    public static String templateText1;
    public static String templateText2;
    public static String templateText3;
    public static String templateText4;
    public static String templateText5;
    public static String templateText6;

  /**
   * Replaces each !logo:Name! with an <img> of the stored logo whose name matches ignoring case;
   * an unknown name or a missing file removes the tag. Each replacement removes every copy of that
   * tag, so the loop ends once no complete tag remains.
   */
  public static String replaceLogoTags(Controller ctl,String result) { 
          while (true) {
            // The search restarts from the beginning each round.
            String tag = findBangLogoTag(result);
            if (tag == null) {
                break; // Kein weiterer Tag gefunden
            }
            // Logo-Namen extrahieren
            String logoname = tag.substring("!logo:".length(), tag.length() - 1);

            // Empty means no logo with that name.
            String imgPath = "";

            // The first logo with a matching name wins.
            for (LogoDto logo : ctl.getDatabase().getArtikelService().getLogos()) {
                if (logo.getName().equalsIgnoreCase(logoname)) {
                    imgPath = logo.getPfadDatabox();
                    break;
                }

            }
            if (imgPath.isEmpty()) {
                result = result.replace(tag, "");
            } else {
                String logopath = Controller.getImagesPath() + File.separator + imgPath;
                File logofile = new File(logopath);
                if (logofile.exists()) {
                    String p = logofile.toString();
                    p = p.replace("\\", "//");
                    p = p.replace(" ", "%20");
                    p = "file:///" + p;
                    result = result.replace(tag, "<img class=\"imgLogo\" src=\"" + p + "\"></img>");
                } else {
                    result = result.replace(tag, "");
                }
            }
        }

      return result;
  } 
    
  
    /**
     * Same as replaceLogoTags for the #logo:Name# form used in the body; the name runs up to the
     * next "#".
     */
    public static String replaceHashLogoTags(Controller ctl,String result) { 
          while (true) {
            String tag = findHashLogoTag(result);
            if (tag == null) {
                break; // Kein weiterer Tag gefunden
            }
            // Logo-Namen extrahieren
            String logoname = tag.substring("#logo:".length(), tag.length() - 1);

            String imgPath = "";

            for (LogoDto logo : ctl.getDatabase().getArtikelService().getLogos()) {
                if (logo.getName().equalsIgnoreCase(logoname)) {
                    imgPath = logo.getPfadDatabox();
                    break;
                }

            }
            if (imgPath.isEmpty()) {
                result = result.replace(tag, "");
            } else {
                String logopath = Controller.getImagesPath() + File.separator + imgPath;
                File logofile = new File(logopath);
                if (logofile.exists()) {
                    String p = logofile.toString();
                    p = p.replace("\\", "//");
                    p = p.replace(" ", "%20");
                    p = "file:///" + p;
                    result = result.replace(tag, "<img class=\"imgLogo\" src=\"" + p + "\"></img>");
                } else {
                    result = result.replace(tag, "");
                }
            }
        }

      return result;
  } 
    
    
    /**
     * Only invoices get a QR code: QrCodeGenerator writes an image file for the invoice and every
     * !qrcode! becomes an <img> pointing to it. Other objects, or a missing file, remove all
     * markers.
     */
    public static String insertQrCode(Controller ctl, Object mailTarget, String result) {
       

        // Nur Rechnungen erhalten einen QR-Code
        RechnungDto re = null;
        if (mailTarget instanceof RechnungDto) {
            re = (RechnungDto) mailTarget;
        }
        if (re == null) {
            result = result.replaceAll("!qrcode!", "");
            return result;
        }

         // A file is generated on each call; several markers in the same text share it.
         QrCodeGenerator qrGen = new QrCodeGenerator(ctl, re);
        String p = qrGen.generateToFile();
        File f = new File(p);
        if (f.exists()) {
            p = f.toString();
            p = p.replace("\\", "//");
            p = p.replace(" ", "%20");
            p =  "file:///"+p;
            
            // replaceAll with "!qrcode!" matches literally since "!" has no regex meaning.
            result = result.replaceAll("!qrcode!","<img src=\"" + p + "\"></img>");
        } else {
            result = result.replaceAll("!qrcode!", "");
        }
        return result;
    }
    
      /**
       * Returns the first "!logo:" through the next "!", so "a !logo:Main! b" gives "!logo:Main!";
       * no start or no closing "!" gives null, which ends the caller's loop.
       */
      private static String findBangLogoTag(String s) {
        // Suche nach dem "!logo:" Start-Tag
        int startIndex = s.indexOf("!logo:");
        if (startIndex == -1) {
            return null; // Kein "!logo:" gefunden
        }

        // Den Teil vor "!logo:" extrahieren
        String beforeTag = s.substring(0, startIndex + "!logo:".length());

        // Das restliche String nach "!logo:" extrahieren
        String afterTag = s.substring(startIndex + "!logo:".length());

        // Suche nach dem nächsten "!" nach "!logo:"
        int endIndex = afterTag.indexOf("!");
        if (endIndex == -1) {
            return null; // Kein nachfolgendes "!" gefunden
        }

        // Den vollständigen "!logo:...!" Tag zurückgeben
        return "!logo:" + afterTag.substring(0, endIndex + 1);
    }
      /**
       * Same as findBangLogoTag with "#" as delimiter: "#logo:Main#" is returned whole, null when
       * unclosed.
       */
      private static String findHashLogoTag(String s) {
        // Suche nach dem "#logo:" Start-Tag
        int startIndex = s.indexOf("#logo:");
        if (startIndex == -1) {
            return null; // Kein "#logo:" gefunden
        }

        // Den Teil vor "#logo:" extrahieren
        String beforeTag = s.substring(0, startIndex + "#logo:".length());

        // Das restliche String nach "#logo:" extrahieren
        String afterTag = s.substring(startIndex + "#logo:".length());

        // Suche nach dem nächsten "#" nach "#logo:"
        int endIndex = afterTag.indexOf("#");
        if (endIndex == -1) {
            return null; // Kein nachfolgendes "#" gefunden
        }

        // Den vollständigen "#logo:...#" Tag zurückgeben
        return "#logo:" + afterTag.substring(0, endIndex + 1);
    }
    
    
    /**
     * Logo file name relative to the images folder; empty for other object types.
     */
    private static String getLogoPath(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getLogoPfad();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getLogoPfad();
        }
        return p;
    }
    
    private static String getRow0Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile0_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile0_html();
        }
        return p;
    }
    private static String getRow1Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile1_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile1_html();
        }
        return p;
    }
    private static String getRow2Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile2_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile2_html();
        }
        return p;
    }
    private static String getRow3Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile3_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile3_html();
        }
        return p;
    }
    private static String getRow4Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile4_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile4_html();
        }
        return p;
    }
    private static String getRow5Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile5_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile5_html();
        }
        return p;
    }
    private static String getRow6Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile6_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile6_html();
        }
        return p;
    }
    private static String getRow7Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile7_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile7_html();
        }
        return p;
    }
    private static String getRow8Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile8_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile8_html();
        }
        return p;
    }
    private static String getRow9Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRHzeile9_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRHzeile9_html();
        }
        return p;
    }
    
    
    /**
     * Customer name2 as HTML, empty for other object types; fillTemplate2 also uses it to decide
     * whether a <br /> is needed.
     */
    private static String getCustomerName2Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getKundenName2_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getKundenName2_html();
        }
        return p;
    }
    
    
     /**
      * Country as plain text.
      */
     private static String getCustomerCountry(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getKundenLand();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getKundenLand();
        }
        return p;
    }
    
    
    /**
     * The invoice's description or the document's Rechnungsart; fillTemplate2 uses it to find the
     * column layout.
     */
    private static String getInvoiceDescription(Object src) {
        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRechnungsBezeichnung();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getRechnungsart();
        }
        return p;
    }
    
    /**
     * Internal note with newlines turned into <br />; other characters are not escaped.
     */
    private static String getInternalNoteHtml(Object src) {
        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRechnungsInternenotiz();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getInternenotiz();
        }
        // "\\n" is the regex for a newline, so "a\nb" becomes "a<br />b".
        p = p.replaceAll("\\n", "<br />");
        return p;
    }
    
    
    /**
     * Customer mail address from either dto type, empty for others.
     */
    private static String getCustomerMail(Object mailTarget) {

        String to = "";
        if (mailTarget instanceof RechnungDto) {
            to = ((RechnungDto) mailTarget).getKundenMail();
        } else if (mailTarget instanceof DokumentDto) {
            to = ((DokumentDto) mailTarget).getKundenMail();
        }
        return to;
    }
    /**
     * Only invoices have a purpose text; documents and other objects give an empty string.
     */
    private static String getPurposeHtml(Object src) {
        String result = "";
        if (src instanceof RechnungDto) {
            result = ((RechnungDto) src).getVerwendungszweck_html();
        }
        return result;
    }

    /**
     * Label only: empty without a start date, translation 196 with a start only, 1087 with both.
     */
    private static String getServicePeriod(Controller ctl, Object src) {
        String result = "";
        if (src instanceof RechnungDto) {
            RechnungDto re = ((RechnungDto) src);
            if (re.getRechnungsLeistungAb().isEmpty()) {
                result = "";
            } else if (re.getRechnungsLeistungBis().isEmpty()) {
                result = ctl.translateId(196);
            } else {
                result = ctl.translateId(1087);
            }
        }
        return result;
    }

    /**
     * Invoices use translation 56, documents their own type text, others an empty string.
     */
    private static String getDocumentType(Controller ctl, Object src) {
        String result;
        if (src instanceof RechnungDto) {
            result = ctl.translateId(56);
        } else if (src instanceof DokumentDto) {
            result = ((DokumentDto) src).getDocArt();
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Upper-cases in the controller's locale and, for a single word, puts a space after each
     * character: "Invoice" becomes "I N V O I C E " with a trailing space; types containing a
     * space are only upper-cased.
     */
    private static String getSpacedDocumentType(Controller ctl, Object src) {
        String spacedType;
        String doctype = getDocumentType(ctl, src);
        if (doctype == null) {
            return "";
        }
        // Locale-aware upper-casing matters for languages with special case rules.
        doctype = doctype.toUpperCase(ctl.getLocale());
        if (doctype.contains(" ")) {
            spacedType = doctype;
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < doctype.length(); i++) {
                builder.append(doctype.substring(i, i + 1));
                builder.append(" ");
            }
            spacedType = builder.toString();
        }
        return spacedType;
    }
    

    /**
     * Adds <br /> only to non-empty text, so empty values add no blank line.
     */
    private static String appendLineBreak(String s ){
        if(s.isEmpty()){
            return "";
        }else{
            return s + "<br />";
        }
    }




    /**
     * Checks vorname for blankness but prints nachname; callers pass the contact name as vorname
     * and its HTML form as nachname. "Frau" or "Herr" in any case with a non-blank contact gives
     * the personal form, anything else the general one.
     */
    private static String buildSalutation(String anrede, String vorname, String nachname) {
        String salutation;
        if (anrede.equalsIgnoreCase("Frau") && vorname.trim().isEmpty() == false) {
            salutation = "Sehr geehrte Frau " + nachname;
        } else if (anrede.equalsIgnoreCase("Herr") && vorname.trim().isEmpty() == false) {
            salutation = "Sehr geehrter Herr " + nachname;
        } else {
            salutation = "Sehr geehrte Damen und Herren";
        }
        return salutation;
    }

    /**
     * Builds a string of upper-case tags with empty contents, ending with one INVOICE LINE pair
     * per position of r; r contributes only the position count, so two positions give two empty
     * INVOICE LINE pairs.
     */
    public static String buildInvoiceXml(RechnungDto r) {
        String strout = "";
        String endtag;

        String start = "<" + "INVOICE" + " ";

        String XRechNo = "Invoice number";
        if (XRechNo != null) {
            start = start + XRechNo;

        }
        start = start + ">";
        strout = strout + start;

       
        String processControlStart = "<" + "PROCESS CONTROL" + ">";

        String processControlData = "";
        String processControlEnd = "</" + "PROCESS CONTROL" + ">";
        strout = strout + processControlStart + processControlData + processControlEnd;

        

       
        String sellerStartTag = "<" + "SELLER" + ">";
        String sellerData = "";
        String sellerEndTag = "</" + "SELLER" + ">";
        strout = strout + sellerStartTag + sellerData + sellerEndTag;

       
        String buyerStartTag = "<" + "BUYER" + ">";
        String buyerData = "";
        String buyerEndTag = "</" + "BUYER" + ">";
        strout = strout + buyerStartTag + buyerData + buyerEndTag;

       
        String paymentStartTag = "<" + "PAYMENT INSTRUCTIONS" + ">";
        String paymentData = "";
        String paymentEndTag = "</" + "PAYMENT INSTRUCTIONS" + ">";
        strout = strout + paymentStartTag + paymentData + paymentEndTag;

       
        String documentTotalsStartTag = "<" + "DOCUMENT TOTALS" + ">";
        String documentTotalsData = "";
        String documentTotalsEndTag = "</" + "DOCUMENT TOTALS" + ">";
        strout = strout + documentTotalsStartTag + documentTotalsData + documentTotalsEndTag;

       
        String vatBreakDownStartTag = "<" + "VAT BREAKDOWN" + ">";
        String vatBreakDownData = "";
        String vatBreakDownEndTag = "</" + "VAT BREAKDOWN" + ">";
        strout = strout + vatBreakDownStartTag + vatBreakDownData + vatBreakDownEndTag;

       
        // The loop variable is not read; only the number of positions matters.
        for (Object entry : r.getRechnungsPositionen()) {

            String invoiceLineStartTag = "<" + "INVOICE LINE" + ">";

            
            String VatBreakDownData = "";
            
            String invoiceLineEndTag = "</" + "INVOICE LINE" + ">";
            strout = strout + invoiceLineStartTag + VatBreakDownData + invoiceLineEndTag;

        }
        endtag = "</" + "INVOICE" + ">";
        strout = strout + endtag;

        return strout;
    }

}
// Ende Klasse InvoiceHtmlBuilder
