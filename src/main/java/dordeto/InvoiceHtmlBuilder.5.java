package dordeto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dordeto.abschreibung.Abschreibung;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.AusgabeDto;
import dordeto.dto.AusgabenKontoDto;
import dordeto.dto.EuerDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.StvaDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragDto;
import dordeto.dto.VertragsposDto;
import dordeto.fromTemplate.TmObject;
import dordeto.ui.InvoiceHelper;
import dordeto.ui3.AmountRange;
import dordeto.ui3.ContractPanel2;
import dordeto.util.Helpers;

// Contract status updates, contract billing totals, and the EUER and VAT summaries.
public class InvoiceHtmlBuilder {
    
    private String bezeichnung;
    public static String datePattern;
    
    public static String bodyTemplate;
    
    /**
     * Status 0 and 1 are switched by the start date and a noted cancellation date compared with
     * today; a contract without a readable start date is reported and left unchanged.
     */
    public static void updateContractStatus(Controller controller) {
        for (VertragDto v : (List<VertragDto>) controller.getDatabase().getVertragDao().getAll()) {
            Date dBeginn = InvoiceHelper.parseDate(v.getDtBeginn());
            if ( dBeginn == null) {
                controller.showFailureWithDetail("updateVertragsstatus1-" + v.getNummer());
                continue;
            }
            Date dKuendZum = InvoiceHelper.parseDate(v.getDtKuendZum());
            if ( v.getStatus() == 0 ) {
                // A contract that has not started yet gets status 1 and skips the cancellation
                // check.
                if (dBeginn.after(getToday())) {
                    v.setStatus(1);
                    continue;
                }
                // A noted cancellation date that is today or already past also sets status 1.
                if (v.isKuendVormerken() && dKuendZum != null) {
                    if (!dKuendZum.after(getToday())) {
                        v.setStatus(1);
                    }
                }
            }
            else {
                // A started contract returns to status 0 unless it has a noted cancellation whose
                // date is missing or not in the future.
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

    public static void applyContractSummary(Controller controller, ContractPanel2 container) {
        AmountRange range = calculateContractTotals(controller, getToday());
        container.showSummary(range);
    }

    /**
     * Counts every billing period due up to the date over all contracts, with their net and gross
     * totals; cNewAnz counts only periods of contracts that produce a new invoice.
     */
    public static AmountRange calculateContractTotals(Controller controller, Date date) {
        int cAnz = 0;
        int cNewAnz = 0;
        
        TmBetrag tmbNetto = new TmBetrag();
        TmBetrag tmbBrutto = new TmBetrag();
        
        for (VertragDto v : (List<VertragDto>) controller.getDatabase().getVertragDao().getAll()) {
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

            if (v.isAbrVorbeginn()) {
                Date dtTmp = dt2;
                // In advance billing each period runs from dtTmp to the next billing date, so a
                // null next date ends the loop even when dtTmp is still due.
                Date dtNext = nextBillingDate(dtBeginn, dtEnde, nDauer, nDauerE, 
                        bAutoVerl, dtKuendZum, dtTmp, v.isAbrVorbeginn(), v.getAbrFreq());
                while (dtNext != null && !dtTmp.after(date)) {
                    cAnz++;
                    if (v.isAbrNeueRechnung()) {
                        cNewAnz++;
                    }
                    try {
                        TmBetrag tmb = sumContractPositions(controller, dtTmp, dtNext, v);
                        TmBetrag tmbSatz = TmBetrag.parseDbToTmbetrag_OhneException(v.getBetragSatz());
                        if (controller.getSettings().getPreisenart().equals("NETTO")) {
                            tmbNetto = tmbNetto.plus(tmb);
                            // Net prices get the VAT added: gross = net + net * rate / 100, e.g.
                            // 100.00 at 19 gives 119.00.
                            TmBetrag tmbB = tmb.plus(tmb.multiplizieren(tmbSatz).dividieren(100L));
                            // With CHF the gross amount is rounded to 5 cents before it is added
                            // to the total.
                            if (controller.getSettings().getWaehrung().equals("CHF"))
                                tmbB.runden5Cent();
                            tmbBrutto = tmbBrutto.plus(tmbB);
                        }
                        else {
                            // With gross prices the CHF rounding happens before the net share is
                            // derived, so the net share comes from the rounded amount.
                            if (controller.getSettings().getWaehrung().equals("CHF"))
                                tmb.runden5Cent();
                            tmbBrutto = tmbBrutto.plus(tmb);
                            // Gross prices are split back to net: net = gross * 100 / (100 +
                            // rate), e.g. 119.00 at 19 gives 100.00.
                            TmBetrag tmbTmp = tmbSatz.plus(new TmBetrag(100L));
                            tmbTmp = tmb.multiplizieren(100L).dividieren(tmbTmp);
                            tmb.minus(tmbTmp);
                            tmbNetto = tmbNetto.plus(tmbTmp);
                        }
                    }
                    catch (Exception e) {
                        // A failed amount operation is only logged; the period is still counted in
                        // cAnz, and the loop moves on to the next date.
                        String errText = "Error-PanelVertraege_Logik: betr-op";
                        writeLog(errText, true);
                    }
                    dtTmp = dtNext;
                    dtNext = nextBillingDate(dtBeginn, dtEnde, nDauer, nDauerE, 
                            bAutoVerl, dtKuendZum, dtTmp, v.isAbrVorbeginn(), v.getAbrFreq());
                }
            }
            else {
                // In arrears billing each period ends at the billing date and starts at the last
                // billed date, or at the contract start if nothing was billed yet.
                Date dt2Von;
                Date dtLast = InvoiceHelper.parseDate(v.getDtLast());
                if (dtLast == null)
                    dt2Von = dtBeginn;
                else
                    dt2Von = dtLast;
                
                Date dtTmp = dt2;
                // Every billing date up to and including the given date counts once; a null next
                // date stops the loop, so a contract without further dates adds nothing more.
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
                    dt2Von = dtTmp;
                    dtTmp = nextBillingDate(dtBeginn, dtEnde, nDauer, nDauerE, 
                            bAutoVerl, dtKuendZum, dt2Von, v.isAbrVorbeginn(), v.getAbrFreq());
                }
            }
        }
        
        AmountRange ra = new AmountRange(cAnz, cNewAnz, tmbNetto, tmbBrutto);
        return ra;
    }

    private static TmBetrag sumContractPositions(Controller controller, Date dateFrom, Date dateTo, VertragDto v) {
        TmBetrag tmb = new TmBetrag();
        for (VertragsposDto vp : (List<VertragsposDto>) v.getPositionen()) {
            RechnungspositionDto rposi = createRechnungsposition(controller, dateFrom, dateTo, vp);
            tmb = tmb.plus(rposi.getSumme());
        }
        return tmb;
    }
    
    /**
     * Builds an invoice position from a contract position for the period dateFrom to dateTo,
     * scaled by the share of days the position's own range covers.
     */
    public static RechnungspositionDto createRechnungsposition(Controller controller, Date dateFrom, Date dateTo, VertragsposDto vp) {
        RechnungspositionDto rPosi = new RechnungspositionDto();
        
        // Abrechnungszeitraum in Tagen, Zeitraum der Vertragsposition
        int tageGesamt = countDaysBetween(dateFrom, dateTo);
        Date dabisVon = InvoiceHelper.parseDate( vp.getDtAb());
        Date dabisBis = InvoiceHelper.parseDate( vp.getDtBis());

        // Falls kein Zeitraum angegeben wurde, ist dieser mit dem Abrechnungszeitraum identisch
        if (dabisVon == null)
            dabisVon = dateFrom;
        if (dabisBis == null)
            dabisBis = dateTo;
        
        // Beruecksichtigung des Abrechnungszeitraums
        if (dateTo.before(dabisBis))
            dabisBis = dateTo;
        if (dateFrom.after(dabisVon))
            dabisVon = dateFrom;
        
        // Zeitraum der Rechnungsposition
        int tagePosi = countDaysBetween(dabisVon, dabisBis);
        
        rPosi.setKennung(vp.getRechpos().getKennung());
        rPosi.setEinheit(vp.getRechpos().getEinheit());
        rPosi.setFaktor(vp.getRechpos().getFaktor().clone());
        
        // If the clipped range spans as many days as the period, price and sum are copied whole;
        // otherwise both are scaled, e.g. 10 of 30 days of 90.00 gives 30.00.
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
            // A failed scaling (such as a zero-day period) is logged and leaves price and sum
            // unset on the position.
            try {
                // Anteilig nach Tagen: Betrag * tagePosi / tageGesamt
                rPosi.setPreis(vp.getRechpos().getPreis().clone().multiplizieren(tagePosi).dividieren(tageGesamt));
                rPosi.setSumme(vp.getRechpos().getSumme().clone().multiplizieren(tagePosi).dividieren(tageGesamt));
            } catch (Exception e) {
                String errText = "Error-getBetragAusVertragspos";
                writeLog(errText,true);
            }
        }
        return rPosi;
    }

    /**
     * Only when account 1580 exists and still points to EUER line 40 are the lines below
     * reassigned; otherwise the list is left as it is.
     */
    public static void assignEuerLines(Controller controller, List<AusgabenKontoDto> accounts) {
        AusgabenKontoDto cardAccount = null;
        for (AusgabenKontoDto konto : accounts) {
            if (konto.getId() == 1580) {
                cardAccount = konto;
                break;
            }
        }

        if (cardAccount == null) {
            return;
        }

        String targetLine = cardAccount.getEuerZeile();
        if (!targetLine.equals("40")) {
            return;
        }

        // Account ids missing from the list are skipped by setEuerZeile.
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
     * Sets the EUER line of the first account with the given id; nothing happens when no account
     * matches.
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
     * Sums paid invoices and domestic expenses whose payment date lies in the period, both ends
     * included, into the VAT return.
     */
    public static void calculateStva(Controller controller, StvaDto stva) {
        
        // Summen zuruecksetzen
        stva.setSummeNetto19(new TmBetrag());
        stva.setSummeNetto7(new TmBetrag());
        stva.setSummeNettoRest(new TmBetrag());

        stva.setSummeMwst19(new TmBetrag());
        stva.setSummeMwst7(new TmBetrag());
        stva.setSummeMwstRest(new TmBetrag());
        
        stva.setSummeMwstAusgaben(new TmBetrag());

        
        List<Object> rechResult = new ArrayList<>();
        List<Object> inList = new ArrayList<>();

        inList.addAll(controller.getDatabase().getRechnungDao().getAll());
        inList.addAll(controller.getDatabase().getAusgabeDao().getAll());

        for (Object o : inList) {
            if (o instanceof RechnungDto) {
                RechnungDto r = (RechnungDto) o;
                
                // Es werden nur bezahlte Rechnungen entsprechend Zahlungsdatum ausgewertet
                if (r.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt")) {
                    
                    // Bezahlte Rechnung ohne Zahlungsdatum wird uebersprungen
                    if (r.ermittleZahlungdatum() == null)
                        continue;
                    
                    if (!r.ermittleZahlungdatum().before(stva.ermittleDatumAb()) 
                            && !r.ermittleZahlungdatum().after(stva.ermittleDatumBis()))
                        rechResult.add(o);
                }
            }
            else if (o instanceof AusgabeDto) {
                AusgabeDto a = (AusgabeDto) o;

                if (a.ermittleZahlungdatum() == null)
                    continue;

                Date hh = a.ermittleZahlungdatum();
                Date aa = stva.ermittleDatumAb();
                // Expenses count only with country DE, and only their VAT is used, as input tax.
                if (!a.ermittleZahlungdatum().before(stva.ermittleDatumAb()) && !a.ermittleZahlungdatum().after(stva.ermittleDatumBis()))
                    if (a.getLand().equalsIgnoreCase("DE"))
                        rechResult.add(o);
            }
        }

        for (Object o : rechResult) {
            if (o instanceof RechnungDto) {
                RechnungDto r = (RechnungDto) o;

                TmBetrag tmbNetto = r.getBetragNetto();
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
        TmBetrag summeNetto7 = new TmBetrag(stva.getSummeNetto7().getEuro());
        TmBetrag summeNettoAndere = new TmBetrag(stva.getSummeNettoRest().getEuro());

        stva.setSummeNetto19(summeNetto19);
        stva.setSummeNetto7(summeNetto7);
        stva.setSummeNettoRest(summeNettoAndere);

        TmBetrag summeMwst19 = summeNetto19.multiplizieren(new TmBetrag(0L, 19));
        TmBetrag summeMwst7 = summeNetto7.multiplizieren(new TmBetrag(0L, 7));
        
        stva.setSummeMwst19(summeMwst19);
        stva.setSummeMwst7(summeMwst7);

        // Berechne Ergebnis
        TmBetrag betragGesamt = summeMwst19.plus(stva.getSummeMwst7()).plus(stva.getSummeMwstRest()).minus(stva.getSummeMwstAusgaben());
        
        stva.setWert_z43(stva.getSummeMwst19().plus(stva.getSummeMwst7()).plus(stva.getSummeMwstRest()));
        stva.setBetrag(betragGesamt);
    }

    /**
     * Income is net plus VAT of paid invoices in the period; expenses are grouped by EUER line,
     * and depreciation is subtracted at the end.
     */
    public static void calculateEuer(Controller controller, EuerDto euer) {
        TmBetrag einnahmen = new TmBetrag();
        TmBetrag mwstBetrag = new TmBetrag();
        TmBetrag zeile8_7 = new TmBetrag();
        TmBetrag summe = new TmBetrag();

        List<TmObject> einAusGaben = new ArrayList<>();
        
        Date dateAb = euer.ermittleDatumAb();
        Date dateBis = euer.ermittleDatumBis();

        // --------------- Einnahmen erfassen ----------------------------- !!
        for (RechnungDto r : (List<RechnungDto>) controller.getDatabase().getRechnungDao().getAll()) {
            // Es werden nur bezahlte Rechnungen entsprechend Zahlungsdatum ausgewertet
            if (r.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt")) {
                // Bezahlte Rechnung ohne Zahlungsdatum wird uebersprungen
                if (r.ermittleZahlungdatum() == null)
                    continue;

                if (!r.ermittleZahlungdatum().before(dateAb) && !r.ermittleZahlungdatum().after(dateBis)) {
                    einnahmen = einnahmen.plus(r.getBetragNetto());
                    mwstBetrag = mwstBetrag.plus(r.getBetragMwst());
                }

            }
        }

        // --------------- Ausgaben erfassen ----------------------------- !!
        for (AusgabeDto a : (List<AusgabeDto>) controller.getDatabase().getAusgabeDao().getAll()) {
            // Ausgaben ohne Zahlungsdatum werden uebersprungen
            if (a.ermittleZahlungdatum() == null)
                continue;

            if (!a.ermittleZahlungdatum().before(dateAb) && !a.ermittleZahlungdatum().after(dateBis)) {
                // Grenze, ab der ein Wirtschaftsgut abzuschreiben ist
                TmBetrag betrGrenze = Abschreibung.readAusgabenBetr2(controller);
                if (a.getWirtschaftsgut().equals("J")) {
                    if (!a.getBetragNetto().istKleiner(betrGrenze)) {
                        // Abzuschreibende Wirtschaftsgueter werden hier nicht eingetragen
                        continue;
                    }
                }
                String kategoryId = a.getKategoryId();
                AusgabenKontoDto aKonto = controller.getDatabase().getAusgabenKontoDao().findById(kategoryId);
                // Expenses without a known account go to line 51.
                if (aKonto == null)
                    addToAusgabenList(einAusGaben, "51", a.getBetragBrutto());
                else
                    addToAusgabenList(einAusGaben, aKonto.getEuerZeile(), a.getBetragBrutto());
            }
        }
            
        // STVA-Zahlungen erfassen
        for (StvaDto stva : (List<StvaDto>) controller.getDatabase().getStvaDao().loadAll()) {
            if (stva.getJahr() == euer.getJahr()) {
            switch (stva.getType()) {
                    case 2:
                        // A positive VAT return payment of the year is an expense on line 49; a
                        // zero or negative one is a refund and adds its absolute value to line 17.
                        if (stva.getBetrag().istGroesse(new TmBetrag()))
                            addToAusgabenList(einAusGaben, "49", stva.getBetrag());
                        else
                            zeile8_7 = zeile8_7.minus(stva.getBetrag());
                        break;
                }
            }   
        }

        summe =  summe.plus(einnahmen).plus(mwstBetrag).plus(zeile8_7);

        for (TmObject a : einAusGaben) {
            summe = summe.minus((TmBetrag) a.getObject2());
        }
            
        // Abschreibungen
        TmBetrag abschreib = Abschreibung.sumDepreciation(controller, euer.getJahr());
        
        // Gewinnermittlung
        TmBetrag gewinn = summe.minus(abschreib);
        
        // Abfuellen Formular
        euer.setZeile14(einnahmen);
        euer.setZeile16(mwstBetrag);
        euer.setZeile17(zeile8_7);
        euer.setSaldo(gewinn);
        euer.setAusgaben(einAusGaben);
    }

    /**
     * Adds the amount to the entry with the same line, creating one when none exists, so each line
     * appears once.
     */
    private static void addToAusgabenList(List<TmObject> einAusgaben, String zeile, TmBetrag betrag) {
        TmObject tob = null;
        for (TmObject temp : einAusgaben) {
            if (((String) temp.getObject1()).equals(zeile)) {
                tob = temp;
                break;
            }
        }
        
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
     * True when a category 101 entry other than the one numbered jahr refers to folgejahr.
     */
    public static boolean existsKontoEntry(Controller controller, String folgejahr, String jahr) {
        for (AbrechnungDto j : (List<AbrechnungDto>) controller.getDatabase().getAbrechnungDao().getAll()) {
            if (!j.getKategorie().equals("101"))
                continue;
            if (j.getNummer().equals(jahr))
                continue;
            if (j.getBezug().equals(folgejahr))
                return true;
        }
        return false;
    }
}
