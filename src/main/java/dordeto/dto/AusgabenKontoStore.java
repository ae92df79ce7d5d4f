/*
 * Keeps the list of expense accounts used for the income-surplus statement (Anlage EÜR), and adds
 * two static helpers: one loads invoice-position templates from an H2 table, the other computes a
 * monthly payroll. The constructor loads the account list from the XML store DATA013; if that file
 * is missing, it builds default accounts instead. It then fills in any empty EÜR line from the
 * account ID. findById, add, remove and getAusgabenKonten all work on that one in-memory list, and
 * save sorts it and writes it back. The payroll helper reads its inputs from one AbrechnungDto and
 * writes every result back into the same object as strings.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;
import dordeto.employee.ui.GermanState;
import dordeto.ui.account.editor.calc.TaxParameters;
import dordeto.ui.account.editor.calc.TaxResult;
import dordeto.tax.calc.TaxCalculator;
import dordeto.util.Helpers;

/**
 * Holds one mutable list of AusgabenKontoDto for the whole application; nothing is written to disk
 * until save is called.
 */
public class AusgabenKontoStore {

  /**
   * Raw list whose elements are all AusgabenKontoDto; the casts in the constructor and findById
   * depend on that.
   */
  private List ausgabenKonten;
  /**
   * Supplies the translated account names through translateId and is also passed to
   * InvoiceHtmlBuilder.assignEuerLines.
   */
  private Controller textBundle;

  public AusgabenKontoStore(Controller textResources) {
    this.textBundle = textResources;

	InvoiceHtmlBuilder.logMessage("DATA013 loading...");
    try {
      // Stored data wins: the defaults below are built only when the XML file cannot be found, so
      // edits saved earlier are never replaced.
      ausgabenKonten = (List) XmlPersistence.loadXml("DATA013");
    } catch (FileNotFoundException e) {
      // Builds 71 default accounts with IDs 1010 to 1710 in steps of 10, all with standart "J".
      // Names come from text IDs 915 to 985, so ID 1010 gets text 915 and each later ID gets the
      // next text ID. The last two arguments are vorauswahl and wirtschaftgut.
      ausgabenKonten = new ArrayList();
      // Standarddatensätze hinzufügen
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1010, "J", textBundle.translateId(915), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1020, "J", textBundle.translateId(916), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1030, "J", textBundle.translateId(917), "J", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1040, "J", textBundle.translateId(918), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1050, "J", textBundle.translateId(919), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1060, "J", textBundle.translateId(920), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1070, "J", textBundle.translateId(921), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1080, "J", textBundle.translateId(922), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1090, "J", textBundle.translateId(923), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1100, "J", textBundle.translateId(924), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1110, "J", textBundle.translateId(925), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1120, "J", textBundle.translateId(926), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1130, "J", textBundle.translateId(927), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1140, "J", textBundle.translateId(928), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1150, "J", textBundle.translateId(929), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1160, "J", textBundle.translateId(930), "J", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1170, "J", textBundle.translateId(931), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1180, "J", textBundle.translateId(932), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1190, "J", textBundle.translateId(933), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1200, "J", textBundle.translateId(934), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1210, "J", textBundle.translateId(935), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1220, "J", textBundle.translateId(936), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1230, "J", textBundle.translateId(937), "J", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1240, "J", textBundle.translateId(938), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1250, "J", textBundle.translateId(939), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1260, "J", textBundle.translateId(940), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1270, "J", textBundle.translateId(941), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1280, "J", textBundle.translateId(942), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1290, "J", textBundle.translateId(943), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1300, "J", textBundle.translateId(944), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1310, "J", textBundle.translateId(945), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1320, "J", textBundle.translateId(946), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1330, "J", textBundle.translateId(947), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1340, "J", textBundle.translateId(948), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1350, "J", textBundle.translateId(949), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1360, "J", textBundle.translateId(950), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1370, "J", textBundle.translateId(951), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1380, "J", textBundle.translateId(952), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1390, "J", textBundle.translateId(953), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1400, "J", textBundle.translateId(954), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1410, "J", textBundle.translateId(955), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1420, "J", textBundle.translateId(956), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1430, "J", textBundle.translateId(957), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1440, "J", textBundle.translateId(958), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1450, "J", textBundle.translateId(959), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1460, "J", textBundle.translateId(960), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1470, "J", textBundle.translateId(961), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1480, "J", textBundle.translateId(962), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1490, "J", textBundle.translateId(963), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1500, "J", textBundle.translateId(964), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1510, "J", textBundle.translateId(965), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1520, "J", textBundle.translateId(966), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1530, "J", textBundle.translateId(967), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1540, "J", textBundle.translateId(968), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1550, "J", textBundle.translateId(969), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1560, "J", textBundle.translateId(970), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1570, "J", textBundle.translateId(971), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1580, "J", textBundle.translateId(972), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1590, "J", textBundle.translateId(973), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1600, "J", textBundle.translateId(974), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1610, "J", textBundle.translateId(975), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1620, "J", textBundle.translateId(976), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1630, "J", textBundle.translateId(977), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1640, "J", textBundle.translateId(978), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1650, "J", textBundle.translateId(979), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1660, "J", textBundle.translateId(980), "N", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1670, "J", textBundle.translateId(981), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1680, "J", textBundle.translateId(982), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1690, "J", textBundle.translateId(983), "J", "N"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1700, "J", textBundle.translateId(984), "N", "J"));
      ausgabenKonten.add(AusgabenKontoStore.createAusgabenKonto(1710, "J", textBundle.translateId(985), "N", "N"));
    }
    
    // Fehlende Anlage-EÜR-Zeile anhand der Konto-ID ergänzen
    Iterator ientry = ausgabenKonten.iterator();

    // Runs over the loaded and the default lists alike, so XML data saved without an EÜR line also
    // gets one here.
    while(ientry.hasNext()){
        AusgabenKontoDto konto = (AusgabenKontoDto)ientry.next();
        // Only empty lines are filled, so a value already set, for example by the user, is kept.
        if(konto.getEuerZeile().isEmpty()) {
            // Maps each default ID to a fixed EÜR line; for example, 1020 gets "33" and 1040 gets
            // "28". Any ID not listed here, user-added accounts included, falls to the final else
            // and gets "51".
            if (konto.getId() == 1010) {
            	konto.setEuerZeile("35");
            } else if (konto.getId() == 1020) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1030) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1040) {
            	konto.setEuerZeile("28");
            } else if (konto.getId() == 1050) {
            	konto.setEuerZeile("51");
            } else if (konto.getId() == 1060) {
            	konto.setEuerZeile("26");
            } else if (konto.getId() == 1070) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1080) {
            	konto.setEuerZeile("44");
            } else if (konto.getId() == 1090) {
            	konto.setEuerZeile("44");
            } else if (konto.getId() == 1100) {
            	konto.setEuerZeile("51");
            } else if (konto.getId() == 1110) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1120) {
            	konto.setEuerZeile("27");
            } else if (konto.getId() == 1130) {
            	konto.setEuerZeile("23");
            } else if (konto.getId() == 1140) {
            	konto.setEuerZeile("53");
            } else if (konto.getId() == 1150) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1160) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1170) {
            	konto.setEuerZeile("52");
            } else if (konto.getId() == 1180) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1190) {
            	konto.setEuerZeile("51");
            } else if (konto.getId() == 1200) {
            	konto.setEuerZeile("37");
            } else if (konto.getId() == 1210) {
            	konto.setEuerZeile("25");
            } else if (konto.getId() == 1220) {
            	konto.setEuerZeile("44");
            } else if (konto.getId() == 1230) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1240) {
            	konto.setEuerZeile("62");
            } else if (konto.getId() == 1250) {
            	konto.setEuerZeile("41");
            } else if (konto.getId() == 1260) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1270) {
            	konto.setEuerZeile("56");
            } else if (konto.getId() == 1280) {
            	konto.setEuerZeile("44");
            } else if (konto.getId() == 1290) {
            	konto.setEuerZeile("52");
            } else if (konto.getId() == 1300) {
            	konto.setEuerZeile("26");
            } else if (konto.getId() == 1310) {
            	konto.setEuerZeile("27");
            } else if (konto.getId() == 1320) {
            	konto.setEuerZeile("51");
            } else if (konto.getId() == 1330) {
            	konto.setEuerZeile("44");
            } else if (konto.getId() == 1340) {
            	konto.setEuerZeile("26");
            } else if (konto.getId() == 1350) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1360) {
            	konto.setEuerZeile("44");
            } else if (konto.getId() == 1370) {
            	konto.setEuerZeile("58");
            } else if (konto.getId() == 1380) {
            	konto.setEuerZeile("27");
            } else if (konto.getId() == 1390) {
            	konto.setEuerZeile("60");
            } else if (konto.getId() == 1400) {
            	konto.setEuerZeile("60");
            } else if (konto.getId() == 1410) {
            	konto.setEuerZeile("60");
            } else if (konto.getId() == 1420) {
            	konto.setEuerZeile("26");
            } else if (konto.getId() == 1430) {
            	konto.setEuerZeile("26");
            } else if (konto.getId() == 1440) {
            	konto.setEuerZeile("51");
            } else if (konto.getId() == 1450) {
            	konto.setEuerZeile("43");
            } else if (konto.getId() == 1460) {
            	konto.setEuerZeile("27");
            } else if (konto.getId() == 1470) {
            	konto.setEuerZeile("40");
            } else if (konto.getId() == 1480) {
            	konto.setEuerZeile("60");
            } else if (konto.getId() == 1490) {
            	konto.setEuerZeile("26");
            } else if (konto.getId() == 1500) {
            	konto.setEuerZeile("26");
            } else if (konto.getId() == 1510) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1520) {
            	konto.setEuerZeile("51");
            } else if (konto.getId() == 1530) {
            	konto.setEuerZeile("51");
            } else if (konto.getId() == 1540) {
            	konto.setEuerZeile("46");
            } else if (konto.getId() == 1550) {
            	konto.setEuerZeile("42");
            } else if (konto.getId() == 1560) {
            	konto.setEuerZeile("51");
            } else if (konto.getId() == 1570) {
            	konto.setEuerZeile("57");
            } else if (konto.getId() == 1580) {
            	konto.setEuerZeile("39");
            } else if (konto.getId() == 1590) {
            	konto.setEuerZeile("39");
            } else if (konto.getId() == 1600) {
            	konto.setEuerZeile("26");
            } else if (konto.getId() == 1610) {
            	konto.setEuerZeile("48");
            } else if (konto.getId() == 1620) {
            	konto.setEuerZeile("51");
            } else if (konto.getId() == 1630) {
            	konto.setEuerZeile("26");
            } else if (konto.getId() == 1640) {
            	konto.setEuerZeile("55");
            } else if (konto.getId() == 1650) {
            	konto.setEuerZeile("48");
            } else if (konto.getId() == 1660) {
            	konto.setEuerZeile("25");
            } else if (konto.getId() == 1670) {
            	konto.setEuerZeile("33");
            } else if (konto.getId() == 1680) {
            	konto.setEuerZeile("45");
            } else if (konto.getId() == 1690) {
            	konto.setEuerZeile("45");
            } else if (konto.getId() == 1700) {
            	konto.setEuerZeile("33");
            } else {
            	// 1710 und alle übrigen Konten
            	konto.setEuerZeile("51");
            }
        }
    }

    // Runs after every account has an EÜR line, and passes the translator along with the list.
    InvoiceHtmlBuilder.assignEuerLines(textBundle,ausgabenKonten);
  }

  /**
   * Plain factory that fills the five fields a default account needs; all other fields keep
   * whatever the AusgabenKontoDto constructor sets.
   */
  private static AusgabenKontoDto createAusgabenKonto(int id, String standart, String name, String vorauswahl, String wg) {
    AusgabenKontoDto ausgabenKonto = new AusgabenKontoDto();
    ausgabenKonto.setId(id);
    ausgabenKonto.setStandart(standart);
    ausgabenKonto.setName(name);
    ausgabenKonto.setVorauswahl(vorauswahl);
    ausgabenKonto.setWirtschaftgut(wg);
    return ausgabenKonto;
  }

  /**
   * Liefere Ausgabenkonto.
   */
  public final AusgabenKontoDto findById(String ausgabenKontoId) {
    // Takes the ID as a string, as it arrives from callers, and compares it numerically.
    int lachnummer;
    try {
      // Any parse failure, including null, blank or " 1010" with a space, is caught and turned
      // into a null result instead of an exception.
      lachnummer = Integer.parseInt(ausgabenKontoId);
    } catch (Exception e) {
      return null;
    }
    // Linear search that returns the first match; since add does not check for duplicates, a later
    // account with the same ID cannot be found this way.
    Iterator iterator = ausgabenKonten.iterator();
    while (iterator.hasNext()) {
      AusgabenKontoDto ausgabenKonto = (AusgabenKontoDto) iterator.next();
      if (ausgabenKonto.getId() == lachnummer) {
        return ausgabenKonto;
      }
    }
    return null;
  }

  /**
   * Sortiere und speichere Ausgabenkontenliste.
   */
  public final void save() {
		// Sorts the shared list in place before writing, so callers holding the list from
		// getAusgabenKonten also see the new order.
		Collections.sort(ausgabenKonten, new AusgabenKontoComparator(this));
    XmlPersistence.saveXml("DATA013", ausgabenKonten);
  }

  /**
   * Neues Ausgabenkonto hinzufügen.
   */
  public final void add(AusgabenKontoDto ausgabenKonto) {
    // Appends without checking the ID or the EÜR line; nothing reaches disk until save.
    ausgabenKonten.add(ausgabenKonto);
  }

  /**
   * Ausgabenkonto löschen.
   */
  public final void remove(AusgabenKontoDto ausgabenKonto) {
    // Removes the first element equal to the argument under AusgabenKontoDto.equals; if nothing
    // matches, the list is unchanged.
    ausgabenKonten.remove(ausgabenKonto);
  }

  /**
   * Liste der Ausgabenkonten.
   */
  public final List<AusgabenKontoDto> getAusgabenKonten() {
    // Returns the live list itself, not a copy, so callers change the store directly.
    return ausgabenKonten;
  }

  /**
   * Vergleicht zwei Ganzzahlen für die Sortierung (-1, 0 oder 1).
   */
  static int compareInts(int first, int second) {
    // Returns only -1, 0 or 1. For compareInts(Integer.MIN_VALUE, 1) it gives -1, where the
    // difference first - second would overflow to a positive value.
    if (first < second) {
      return -1;
    }
    if (first == second) {
      return 0;
    }
    return 1;
  }
  
  /**
   * Prüft die H2-Tabelle DICTRPOS und startet ggf. die Migration.
   */
  public static List loadDictRpos() {
    // Returns either the list migrated from XML or the rows read from H2; in both cases the DTO
    // IDs match the ID_H2 column.
    List<RechnungspositionDto> rechnungspositionen = new ArrayList<RechnungspositionDto>();
    // Tabelle DICTRPOS in H2 da???
    if (!Database.hasTable("DICTRPOS")) {
      // H2 Tabelle anlegen (autoincrement in H2 ab 1)
      try {
        // The table is created only when Database.hasTable reports it missing; IF NOT EXISTS also
        // keeps the statement harmless if the table already exists.
        Statement statement = Database.getConnection().createStatement();
        String sSQL = "CREATE TABLE IF NOT EXISTS DICTRPOS(ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL,"
            + "name VARCHAR,kennung VARCHAR,preis VARCHAR,einheit VARCHAR,faktor VARCHAR,summe VARCHAR)";
        statement.executeUpdate(sSQL);
        // Registers the table so that later calls take the select branch. A failing CREATE is only
        // logged, and the migration below still runs.
        Database.addTable("DICTRPOS");
      } catch (SQLException e) {
        InvoiceHtmlBuilder.logMessage("Error in createTabelleIfNotExists: (DICTRPOS)" + "\n" + e);
      }
      // Aus XML laden, in H2 speichern
      InvoiceHtmlBuilder.logMessage("Migration started: H2_DictRpos");
      // If DATA002 is missing, the list stays empty, nothing is inserted and an empty list is
      // returned.
      try {
        rechnungspositionen = (List) XmlPersistence.loadXml("DATA002");
      } catch (FileNotFoundException eFileNotFound) {
        InvoiceHtmlBuilder.logMessage("Error-Migration: H2_DictRpos-1");
      }
      // Each insert writes the generated key back into the DTO, so the returned list carries
      // database IDs without a second read.
      Iterator iterator = rechnungspositionen.iterator();
      while (iterator.hasNext()) {
        RechnungspositionDto rechnungsposition = (RechnungspositionDto) iterator.next();
        insertDictRpos(rechnungsposition);
      }
      InvoiceHtmlBuilder.logMessage("Migration is done: H2_DictRpos");
    } else {
      // Laden aus H2
      rechnungspositionen = selectDictRposFromDb();
    }
    // The migrate branch runs only once, because later calls find the table registered and read
    // from H2.
    return rechnungspositionen;
  }
  
  /**
   * Fügt ein Rechnungspositionobjekt in die Datenbank ein.
   */
  public static void insertDictRpos(RechnungspositionDto rposDto) {
    try {
      // RETURN_GENERATED_KEYS is needed so that the auto-increment ID_H2 can be read back after
      // the insert.
      PreparedStatement preparedStatement = Database.getConnection()
          .prepareStatement("INSERT INTO DICTRPOS (name,kennung,preis,einheit,faktor,summe) values (?,?,?,?,?,?)",
              Statement.RETURN_GENERATED_KEYS);
      preparedStatement.setString(1, rposDto.getName());
      preparedStatement.setString(2, rposDto.getKennung());
      // Amounts are stored as their toString form in VARCHAR columns; selectDictRposFromDb reads
      // them back with parseDbToTmbetrag_OhneException.
      preparedStatement.setString(3, rposDto.getPreis().toString());
      preparedStatement.setString(4, rposDto.getEinheit());
      preparedStatement.setString(5, rposDto.getFaktor().toString());
      preparedStatement.setString(6, rposDto.getSumme().toString());
      preparedStatement.executeUpdate();
      // ID aktualisieren
      ResultSet rs = preparedStatement.getGeneratedKeys();
      rs.next();
      rposDto.setId(rs.getInt(1));
    } catch (SQLException e) {
      // Failures are logged and printed but not rethrown, so the DTO keeps whatever ID it had
      // before.
      InvoiceHtmlBuilder.logMessage("Error in insertInDb: " + e);
      System.out.println("Error in insertInDb: " + e);
    }
  }
  
  /**
   * Lädt Rechnungspositionobjekte aus der Datenbank.
   */
  public static List selectDictRposFromDb() {
    // On an SQLException the rows collected so far are returned, so the result can be partial or
    // empty.
    List<RechnungspositionDto> rechnungspositionen = new ArrayList<RechnungspositionDto>();
    try {
      Statement statement = Database.getConnection().createStatement();
      // There is no ORDER BY, so SQL makes no promise about row order.
      String sSQL = "SELECT ID_H2,name,kennung,preis,einheit,faktor,summe FROM DICTRPOS";
      ResultSet resultSet = statement.executeQuery(sSQL);
      while (resultSet.next()) {
        RechnungspositionDto rposDto = new RechnungspositionDto();
        rposDto.setId(resultSet.getInt(1));
        rposDto.setName(resultSet.getString(2));
        rposDto.setKennung(resultSet.getString(3));
        // The _OhneException parser is used for preis, faktor and summe, so a bad stored string
        // does not stop the load.
        rposDto.setPreis(TmBetrag.parseDbToTmbetrag_OhneException(resultSet.getString(4)));
        rposDto.setEinheit(resultSet.getString(5));
        rposDto.setFaktor(TmBetrag.parseDbToTmbetrag_OhneException(resultSet.getString(6)));
        rposDto.setSumme(TmBetrag.parseDbToTmbetrag_OhneException(resultSet.getString(7)));
        rechnungspositionen.add(rposDto);
      }
    } catch (SQLException e) {
      InvoiceHtmlBuilder.logMessage("Error in selectFromDb: " + e + " tabNummer: " + "DICTRPOS");
      System.out.println("Error in selectFromDb: " + e + " tabNummer: " + "DICTRPOS");
    }
    return rechnungspositionen;
  }

  /**
   * Berechnet Steuern, Sozialabgaben und Auszahlungsbetrag und schreibt die Ergebnisse in die Abrechnung zurück.
   */
  public static void calculateEst21(Controller textResources, AbrechnungDto abrechnung, AbrechnungDto abrechungEst21) {
    // Works on two records: abrechnung supplies the employee name and goes to the deadline check,
    // while abrechungEst21 supplies every payroll input and receives every result.
    InvoiceHtmlBuilder.logMessage("[ESt21] Abrechnung " + abrechungEst21.getName() + "-" + abrechungEst21.getNummer()
        + " für " + abrechnung.getVorname() + " " + abrechnung.getName());

    // Betragsfelder parsen
    TmBetrag eingabeBruttovergütung = TmBetrag.parseDbToTmbetrag_OhneException(abrechungEst21.getBruttoverguetung());

    // Beschäftigungsart: 0 = regulär, 1 = Übergangsbereich, 2 = Minijob
    int beschaeftigungsart = 0;
    // Options are a semicolon-separated flag string. The second flag is checked after the first,
    // so "1;1;0" gives 2, while "0;0;1" stays regular but exempt from pension insurance.
    String[] optionen = abrechungEst21.getSteuerOptionen().split(";");
    if (optionen.length > 0 && optionen[0].equals("1")) {
      beschaeftigungsart = 1;
    }
    if (optionen.length > 1 && optionen[1].equals("1")) {
      beschaeftigungsart = 2;
    }
    boolean rvBefreit = false;
    if (optionen.length > 2 && optionen[2].equals("1")) {
      rvBefreit = true;
    }

    // Each field is assigned explicitly so the calculator never sees an input left over from an
    // earlier run.
    TaxParameters taxParameters = new TaxParameters();
    // Only the exact string "J" counts as statutory insurance; any other value, including "j" or
    // an empty string, is treated as private.
    if (abrechungEst21.getGesetzlichVersichert().equals("J")) {
      taxParameters.privateKrankenversicherung = 0;
    } else {
      taxParameters.privateKrankenversicherung = 1;
    }
    if (abrechungEst21.getBundesland().equals("SN")) {
      taxParameters.pflegeSachsen = 1;
    } else {
      taxParameters.pflegeSachsen = 0;
    }
    // The calculator gets the Zusatzbeitrag as a double parsed with the DB parser, while the
    // contribution further down parses the same field with the GUI parser.
    taxParameters.kvZusatzbeitrag = TmBetrag.parseDbToTmbetrag_OhneException(abrechungEst21.getKvZusatzbeitrag()).toDouble();
    taxParameters.lohnzahlungszeitraum = 2;
    // The monthly gross is annualised by multiplying by 12 and handed over in cents, next to the
    // single monthly wage.
    taxParameters.jahresarbeitslohn = eingabeBruttovergütung.multiplizieren(12L).toCent();
    taxParameters.arbeitslohn = eingabeBruttovergütung.toCent();
    taxParameters.versorgungsbezug = 0L;
    taxParameters.jahresfreibetrag = 0L;
    taxParameters.jahreshinzurechnung = 0L;
    taxParameters.altersentlastung = 0;
    taxParameters.sonstigeBezuege = 0L;
    // A missing or unparsable tax class falls back to class 1.
    taxParameters.steuerklasse = Helpers.parseIntOrDefault(abrechungEst21.getSteuerklasse(), 1);
    // The Freibetrag field is passed as kinderfreibetraege; like the other GUI amounts it uses the
    // text resources for locale-aware parsing.
    taxParameters.kinderfreibetraege = TmBetrag.parseGuiToTmbetrag_OhneException(textResources, abrechungEst21.getFreibetrag());
    if (abrechungEst21.getGesetzlichVersichert().equals("J")) {
      taxParameters.privatePflegeversicherung = 0;
    } else {
      taxParameters.privatePflegeversicherung = 1;
    }
    taxParameters.privatKvPvBeitrag = TmBetrag.parseGuiToTmbetrag_OhneException(textResources, abrechungEst21.getPkvBeitrag());
    taxParameters.faktor = 1.0;
    TmBetrag kirchensteuersatz = TmBetrag.parseGuiToTmbetrag_OhneException(textResources, abrechungEst21.getKirchensteuersatz());
    // Church tax liability depends only on whether the entered rate differs from a new TmBetrag();
    // the amount itself is computed later from kirchensteuerBasis.
    if (kirchensteuersatz.istGleich(new TmBetrag())) {
      taxParameters.kirchensteuerpflicht = 0;
    } else {
      taxParameters.kirchensteuerpflicht = 1;
    }
    taxParameters.rentenversicherungsfrei = 0;
    taxParameters.entschaedigungen = 0L;
    taxParameters.sterbegeld = 0L;
    taxParameters.versorgungsbezugJahr = 0L;
    taxParameters.versorgungsbezugMonat = 0L;
    taxParameters.versorgungsbezugSonstige = 0L;
    taxParameters.versorgungsbezugSumme = 0L;
    taxParameters.freibetragLzz = 0L;
    taxParameters.hinzurechnungLzz = 0L;
    taxParameters.kapitalauszahlungen = 0L;
    taxParameters.mehrjaehrigeTaetigkeit = 0L;

    // The calculator runs for every case, but its output is used only for types 0 and 1.
    TaxCalculator calculator = new TaxCalculator(textResources, taxParameters);
    TaxResult output = calculator.calculate();

    // Steuern
    TmBetrag solidaritaetszuschlag = new TmBetrag();
    TmBetrag lohnsteuer = new TmBetrag();
    TmBetrag kirchensteuer = new TmBetrag();
    TmBetrag steuerAbzuege = new TmBetrag();
    // Type 2 pays a flat 2 % of gross and none of the calculator taxes; for example, 520 gross
    // gives 10.40. Types 0 and 1 take wage tax, solidarity surcharge and church tax from the
    // calculator.
    if (beschaeftigungsart != 0 && beschaeftigungsart != 1) {
      if (beschaeftigungsart == 2) {
        // Pauschalsteuer 2 %
        steuerAbzuege = eingabeBruttovergütung.multiplizieren(0.02);
      }
    } else {
      // The calculator returns cents; the string concatenation turns them into the text form
      // CentToTmBetrag expects.
      solidaritaetszuschlag = TmBetrag.CentToTmBetrag(output.solidaritaetszuschlag + "");
      lohnsteuer = TmBetrag.CentToTmBetrag(output.lohnsteuer + "");
      TmBetrag kirchensteuerBasis = TmBetrag.CentStringToTmBetrag(output.kirchensteuerBasis);
      // The rate is a percentage: a base of 300 at a rate of 9 gives 300 * 9 / 100 = 27.
      kirchensteuer = kirchensteuerBasis.multiplizieren(kirchensteuersatz).dividieren(100L);
      steuerAbzuege = lohnsteuer.plus(kirchensteuer).plus(solidaritaetszuschlag);
    }

    // Bemessungsgrundlage KV/PV (begrenzt auf Beitragsbemessungsgrenze)
    TmBetrag kvBemessungsgrundlage = eingabeBruttovergütung.clone();
    // The cap is monthly: 58050 divided by 12, which is 4837.50 in the same unit. Gross above it
    // is replaced by the cap, gross below it is kept.
    TmBetrag kvBemessungsgrenze = new TmBetrag(58050L).dividieren(12L);
    if (kvBemessungsgrundlage.istGroesse(kvBemessungsgrenze)) {
      kvBemessungsgrundlage = kvBemessungsgrenze.clone();
    }

    // Bemessungsgrundlage RV/AV (begrenzt auf Beitragsbemessungsgrenze)
    TmBetrag rvBemessungsgrundlage = eingabeBruttovergütung.clone();
    String bundesland = abrechungEst21.getBundesland();
    // The six listed states select the lower pension and unemployment cap, 80400 / 12 = 6700,
    // instead of 85200 / 12 = 7100.
    boolean rechtskreisOst = bundesland.equals(GermanState.B1.toString())
        || bundesland.equals(GermanState.BB.toString())
        || bundesland.equals(GermanState.MV.toString())
        || bundesland.equals(GermanState.SN.toString())
        || bundesland.equals(GermanState.ST.toString())
        || bundesland.equals(GermanState.TH.toString());
    TmBetrag rvBemessungsgrenze;
    if (!rechtskreisOst) {
      rvBemessungsgrenze = new TmBetrag(85200L).dividieren(12L);
    } else {
      rvBemessungsgrenze = new TmBetrag(80400L).dividieren(12L);
    }
    // This capped base is also used for unemployment insurance and for all employer levies.
    if (rvBemessungsgrundlage.istGroesse(rvBemessungsgrenze)) {
      rvBemessungsgrundlage = rvBemessungsgrenze.clone();
    }

    // Beitragspflichtiges Entgelt im Übergangsbereich
    TmBetrag uebergangsbereichEntgelt = new TmBetrag();
    if (beschaeftigungsart == 1) {
      // Used only for type 1. Gross 450 gives 337.905; gross 1000 gives 337.905 +
      // 1.1318764705882352 * 550, which is about 960.44.
      uebergangsbereichEntgelt = TmBetrag.parseDouble(337.90500000000003
          + 1.1318764705882352 * (eingabeBruttovergütung.toDouble() - 450.0));
      // Very low gross amounts would make the formula negative; such a result is replaced by the
      // default TmBetrag value.
      if (uebergangsbereichEntgelt.istKleiner(new TmBetrag())) {
        uebergangsbereichEntgelt = new TmBetrag();
      }
    }

    TmBetrag kvAnteilAn = new TmBetrag();
    TmBetrag kvAnteilAg = new TmBetrag();
    String kvSatzAn = "";
    String kvSatzAg = "";
    TmBetrag kvZusatzbeitragBetrag = new TmBetrag();
    TmBetrag pvAnteilAn = new TmBetrag();
    TmBetrag pvAnteilAg = new TmBetrag();
    String pvSatzAn = "";
    String pvSatzAg = "";
    TmBetrag pkvZuschussKv = new TmBetrag();
    TmBetrag pkvZuschussPv = new TmBetrag();
    TmBetrag pkvZuschuss = new TmBetrag();
    // In statutory insurance, KV and PV shares are computed; otherwise only the employer subsidy
    // for private insurance is. The other group of amounts keeps its initial values.
    if (abrechungEst21.getGesetzlichVersichert().equals("J")) {
      // Krankenversicherung
      TmBetrag kvBeitragssatz = TmBetrag.parseGuiToTmbetrag_OhneException(textResources, abrechungEst21.getKvBeitragssatz());
      if (beschaeftigungsart == 0) {
        // The rate is split evenly: a base of 3000 at 14.6 gives 3000 * 14.6 / 2 / 100 = 219 for
        // each side.
        kvAnteilAn = kvBemessungsgrundlage.multiplizieren(kvBeitragssatz).dividieren(2L).dividieren(100L);
        kvAnteilAg = kvAnteilAn.clone();
        kvSatzAn = kvBeitragssatz.dividieren(2L).toString();
        kvSatzAg = kvBeitragssatz.dividieren(2L).toString();
      } else if (beschaeftigungsart == 1) {
        // The employer pays half the rate on the full capped base, and the employee pays the rest
        // of the total computed on the reduced transition base.
        TmBetrag kvGesamt = uebergangsbereichEntgelt.multiplizieren(kvBeitragssatz).dividieren(100L);
        kvAnteilAg = kvBemessungsgrundlage.multiplizieren(kvBeitragssatz).dividieren(2L).dividieren(100L);
        kvAnteilAn = kvGesamt.minus(kvAnteilAg);
        kvSatzAn = "-";
        kvSatzAg = kvBeitragssatz.dividieren(2L).toString();
      } else if (beschaeftigungsart == 2) {
        kvAnteilAn = new TmBetrag();
        // For a minijob the employer pays 13 % of the capped base; for example, 520 gives 67.60.
        // The employee pays nothing.
        kvAnteilAg = kvBemessungsgrundlage.multiplizieren(13L).dividieren(100L);
        kvSatzAn = "0,00";
        kvSatzAg = "13,00";
      }

      // Zusatzbeitrag
      TmBetrag kvZusatzbeitragssatz = TmBetrag.parseGuiToTmbetrag_OhneException(textResources, abrechungEst21.getKvZusatzbeitrag());
      if (beschaeftigungsart == 0) {
        kvZusatzbeitragBetrag = kvBemessungsgrundlage.multiplizieren(kvZusatzbeitragssatz).dividieren(100L);
      } else if (beschaeftigungsart == 1) {
        kvZusatzbeitragBetrag = uebergangsbereichEntgelt.multiplizieren(kvZusatzbeitragssatz).dividieren(100L);
      }

      // Pflegeversicherung (Sachsen mit abweichender Aufteilung)
      if (!abrechungEst21.getBundesland().equals("SN")) {
        // A Kinderlos value other than "0", after the deadline, raises the employee PV rate. For
        // example, 1,775 % instead of 1,525 %. The employer rate stays the same.
        if (!abrechungEst21.getKinderlos().equals("0") && InvoiceHtmlBuilder.isAfterDeadline(abrechnung, abrechungEst21)) {
          // Outside Saxony both sides pay 1.525 % when no surcharge applies; type 2 gets no PV
          // shares and keeps empty rate strings.
          if (beschaeftigungsart == 0) {
            pvAnteilAn = kvBemessungsgrundlage.multiplizieren(0.01775);
            pvAnteilAg = kvBemessungsgrundlage.multiplizieren(0.01525);
            pvSatzAn = "1,775";
            pvSatzAg = "1,525";
          } else if (beschaeftigungsart == 1) {
            TmBetrag pvGesamt = uebergangsbereichEntgelt.multiplizieren(0.033);
            pvAnteilAg = kvBemessungsgrundlage.multiplizieren(0.01525);
            pvAnteilAn = pvGesamt.minus(pvAnteilAg);
            pvSatzAn = "-";
            pvSatzAg = "1,525";
          }
        } else if (beschaeftigungsart == 0) {
          // Without the surcharge the split is even; for example, 3000 gives 45.75 on each side.
          pvAnteilAn = kvBemessungsgrundlage.multiplizieren(0.01525);
          pvAnteilAg = kvBemessungsgrundlage.multiplizieren(0.01525);
          pvSatzAn = "1,525";
          pvSatzAg = "1,525";
        } else if (beschaeftigungsart == 1) {
          // The total is twice the 1.525 % on the reduced base; the employer share is taken from
          // the full base, and the remainder falls to the employee.
          TmBetrag pvGesamt = uebergangsbereichEntgelt.multiplizieren(0.01525).multiplizieren(2L);
          pvAnteilAg = kvBemessungsgrundlage.multiplizieren(0.01525);
          pvAnteilAn = pvGesamt.minus(pvAnteilAg);
          pvSatzAn = "-";
          pvSatzAg = "1,525";
        }
      } else if (!abrechungEst21.getKinderlos().equals("0") && InvoiceHtmlBuilder.isAfterDeadline(abrechnung, abrechungEst21)) {
        // In Saxony the employee pays more than the employer: 2.275 % against 1.025 % with the
        // surcharge, and 2.025 % against 1.025 % without it.
        if (beschaeftigungsart == 0) {
          pvAnteilAn = kvBemessungsgrundlage.multiplizieren(0.02275);
          pvAnteilAg = kvBemessungsgrundlage.multiplizieren(0.01025);
          pvSatzAn = "2,275";
          pvSatzAg = "1,025";
        } else if (beschaeftigungsart == 1) {
          TmBetrag pvGesamt = uebergangsbereichEntgelt.multiplizieren(0.033);
          pvAnteilAg = kvBemessungsgrundlage.multiplizieren(0.01025);
          pvAnteilAn = pvGesamt.minus(pvAnteilAg);
          pvSatzAn = "-";
          pvSatzAg = "1,025";
        }
      } else if (beschaeftigungsart == 0) {
        // For example, a base of 3000 gives 60.75 for the employee and 30.75 for the employer.
        pvAnteilAn = kvBemessungsgrundlage.multiplizieren(0.02025);
        pvAnteilAg = kvBemessungsgrundlage.multiplizieren(0.01025);
        pvSatzAn = "2,025";
        pvSatzAg = "1,025";
      } else if (beschaeftigungsart == 1) {
        // The total rate here is 3.05 %, which equals the two Saxon shares without the surcharge
        // added together.
        TmBetrag pvGesamt = uebergangsbereichEntgelt.multiplizieren(0.0305);
        pvAnteilAg = kvBemessungsgrundlage.multiplizieren(0.01025);
        pvAnteilAn = pvGesamt.minus(pvAnteilAg);
        pvSatzAn = "-";
        pvSatzAg = "1,025";
      }
    } else {
      // Zuschuss zur privaten Kranken- und Pflegeversicherung, höchstens die Hälfte des Beitrags
      pkvZuschussKv = kvBemessungsgrundlage.multiplizieren(0.073);
      // The KV subsidy is 7.3 % of the capped base, limited to half the private premium. For
      // example, a base of 4000 gives 292, but a premium of 500 limits it to 250.
      TmBetrag pkvBeitrag = TmBetrag.parseGuiToTmbetrag_OhneException(textResources, abrechungEst21.getPkvBeitrag());
      TmBetrag pkvHoechstzuschuss = pkvBeitrag.dividieren(2L);
      if (pkvZuschussKv.istGroesse(pkvHoechstzuschuss)) {
        pkvZuschussKv = pkvHoechstzuschuss.clone();
      }
      if (!abrechungEst21.getBundesland().equals("SN")) {
        // The PV subsidy rate depends on the state: 1.275 %, or 0.775 % in Saxony, again limited
        // to half the private PV premium.
        pkvZuschussPv = kvBemessungsgrundlage.multiplizieren(0.01275);
      } else {
        pkvZuschussPv = kvBemessungsgrundlage.multiplizieren(0.00775);
      }
      TmBetrag ppvBeitrag = TmBetrag.parseGuiToTmbetrag_OhneException(textResources, abrechungEst21.getPpvBeitrag());
      TmBetrag ppvHoechstzuschuss = ppvBeitrag.dividieren(2L);
      if (pkvZuschussPv.istGroesse(ppvHoechstzuschuss)) {
        pkvZuschussPv = ppvHoechstzuschuss.clone();
      }
      // The combined subsidy is not a deduction; it is added to the payout below.
      pkvZuschuss = pkvZuschussKv.plus(pkvZuschussPv);
    }

    // Rentenversicherung
    TmBetrag rvAnteilAn = new TmBetrag();
    TmBetrag rvAnteilAg = new TmBetrag();
    String rvSatzAn = "-";
    String rvSatzAg = "-";
    // The shares are 9.3 % each for regular work. Exemption only matters for types 0 and 1; type 2
    // still carries the employer share.
    if (beschaeftigungsart == 0 && !rvBefreit) {
      rvAnteilAn = rvBemessungsgrundlage.multiplizieren(0.093);
      rvAnteilAg = rvBemessungsgrundlage.multiplizieren(0.093);
      rvSatzAn = "9,30";
      rvSatzAg = "9,30";
    } else if (beschaeftigungsart == 1 && !rvBefreit) {
      // This follows the same transition rule as KV and PV: the total on the reduced base minus
      // the employer share on the full base. The rate strings stay "-".
      TmBetrag rvGesamt = uebergangsbereichEntgelt.multiplizieren(0.093).multiplizieren(2L);
      rvAnteilAg = rvBemessungsgrundlage.multiplizieren(0.093);
      rvAnteilAn = rvGesamt.minus(rvAnteilAg);
    } else if (beschaeftigungsart == 2) {
      // A minijob always costs the employer 15 %, and the employee adds 3.6 % unless exempt; for
      // example, 520 gives 78.00 and 18.72.
      rvAnteilAg = rvBemessungsgrundlage.multiplizieren(0.15);
      rvSatzAg = "15,00";
      if (!rvBefreit) {
        rvAnteilAn = rvBemessungsgrundlage.multiplizieren(0.036);
        rvSatzAn = "3,60";
      }
    }

    // Arbeitslosenversicherung
    TmBetrag avAnteilAn = new TmBetrag();
    TmBetrag avAnteilAg = new TmBetrag();
    String avSatzAn = "-";
    String avSatzAg = "-";
    // The shares are 1.2 % each, from the pension base; type 2 pays no unemployment insurance, so
    // its amounts and "-" rates are kept.
    if (beschaeftigungsart == 0) {
      avAnteilAn = rvBemessungsgrundlage.multiplizieren(0.012);
      avAnteilAg = rvBemessungsgrundlage.multiplizieren(0.012);
      avSatzAn = "1,20";
      avSatzAg = "1,20";
    } else if (beschaeftigungsart == 1) {
      TmBetrag avGesamt = uebergangsbereichEntgelt.multiplizieren(0.012).multiplizieren(2L);
      avAnteilAg = rvBemessungsgrundlage.multiplizieren(0.012);
      avAnteilAn = avGesamt.minus(avAnteilAg);
    }

    // Only employee shares count as social deductions; the KV Zusatzbeitrag and employer shares
    // are not part of this sum.
    TmBetrag sozialabgabenAn = pvAnteilAn.plus(avAnteilAn).plus(rvAnteilAn).plus(kvAnteilAn);

    // Umlagen des Arbeitgebers
    String[] umlageSaetze = abrechungEst21.getUmlageSaetze().split(";");
    // The two levy rates come from "u1;u2" as percentages; a missing part leaves its rate at the
    // default, so that levy does not change the totals. For example, a rate of 1.6 on a base of
    // 3000 gives 48.
    TmBetrag umlage1Satz = new TmBetrag();
    if (umlageSaetze.length > 0) {
      umlage1Satz = TmBetrag.parseDbToTmbetrag_OhneException(umlageSaetze[0]);
    }
    TmBetrag umlage1 = rvBemessungsgrundlage.multiplizieren(umlage1Satz).dividieren(100L);
    TmBetrag umlage2Satz = new TmBetrag();
    if (umlageSaetze.length > 1) {
      umlage2Satz = TmBetrag.parseDbToTmbetrag_OhneException(umlageSaetze[1]);
    }
    TmBetrag umlage2 = rvBemessungsgrundlage.multiplizieren(umlage2Satz).dividieren(100L);
    // The insolvency levy is charged only if the flag is exactly "J", and its rate is the fixed
    // TmBetrag built here.
    TmBetrag insolvenzumlageSatz = new TmBetrag(0L, 12);
    TmBetrag insolvenzumlage = new TmBetrag();
    if (abrechungEst21.getInsolvenzumlagePflicht().equals("J")) {
      insolvenzumlage = rvBemessungsgrundlage.multiplizieren(insolvenzumlageSatz).dividieren(100L);
    }

    // Net pay is gross minus taxes and employee social shares.
    TmBetrag abzuegeSumme = steuerAbzuege.plus(sozialabgabenAn);
    TmBetrag nettoverguetung = eingabeBruttovergütung.minus(abzuegeSumme);
    TmBetrag pkvZuschussSumme = pkvZuschuss.clone();
    // The payout adds the private insurance subsidy to net pay, so payout and net pay differ only
    // for privately insured employees.
    TmBetrag auszahlungsbetrag = nettoverguetung.plus(pkvZuschussSumme);
    // This employer total includes both levies and the insolvency levy, and excludes the private
    // insurance subsidy.
    TmBetrag arbeitgeberAnteile = pvAnteilAg.plus(avAnteilAg).plus(rvAnteilAg).plus(kvAnteilAg).plus(umlage1).plus(umlage2)
        .plus(insolvenzumlage);

    // Ausgabe der Werte
    abrechungEst21.setNetPay(nettoverguetung.toString());
    // Results are stored as strings. Several fields pack values separated by semicolons, which
    // readers must split in the same order.
    abrechungEst21.setAbzuegeSumme(abzuegeSumme.toString());
    abrechungEst21.setKvZusatzbeitragBetrag(kvZusatzbeitragBetrag.toString());
    abrechungEst21.setUmlageBetraege(umlage1.toString() + ";" + umlage2.toString());
    abrechungEst21.setInsolvenzumlageBetrag(insolvenzumlage.toString());
    abrechungEst21.setArbeitgeberAnteile(arbeitgeberAnteile.toString());
    // The format is KV subsidy;PV subsidy;sum. The sum is added through implicit toString during
    // string concatenation.
    abrechungEst21.setPkvZuschuss(pkvZuschussKv.toString() + ";" + pkvZuschussPv.toString() + ";" + pkvZuschuss);
    abrechungEst21.setSteuerSumme(steuerAbzuege.toString());
    abrechungEst21.setSozialabgabenSumme(sozialabgabenAn.toString());
    // Each insurance field uses the order employee amount;employer amount;employee rate;employer
    // rate. A rate is "-" or empty where no fixed rate applies.
    abrechungEst21.setPflegeversicherung(pvAnteilAn.toString() + ";" + pvAnteilAg.toString() + ";" + pvSatzAn + ";" + pvSatzAg);
    abrechungEst21.setArbeitslosenversicherung(avAnteilAn.toString() + ";" + avAnteilAg.toString() + ";" + avSatzAn + ";" + avSatzAg);
    abrechungEst21.setRentenversicherung(rvAnteilAn.toString() + ";" + rvAnteilAg.toString() + ";" + rvSatzAn + ";" + rvSatzAg);
    abrechungEst21.setKrankenversicherung(kvAnteilAn.toString() + ";" + kvAnteilAg.toString() + ";" + kvSatzAn + ";" + kvSatzAg);
    abrechungEst21.setLohnsteuer(lohnsteuer.toString());
    abrechungEst21.setKirchensteuer(kirchensteuer.toString());
    abrechungEst21.setSolidaritaetszuschlag(solidaritaetszuschlag.toString());
    abrechungEst21.setPkvZuschussSumme(pkvZuschussSumme.toString());
    abrechungEst21.setAuszahlungsbetrag(auszahlungsbetrag.toString());
    abrechungEst21.setUebergangsbereichEntgelt(uebergangsbereichEntgelt.toString());
  }
	
}
