package dordeto;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import dordeto.ui.InvoiceHelper;
import dordeto.dto.BankdatenDao;
import dordeto.dto.FooterDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TextvorlageDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragDto;
import dordeto.dto.VertragsabrechnungDto;
import dordeto.dto.VertragslastschriftDto;
import dordeto.dto.VertragsposDto;
import dordeto.util.Helpers;

public class InvoiceHtmlBuilder {
    private BankdatenDao cachedData;
    private String labelId;
    private String bezeichnung;
    public static String statusText;
    public static String infoText;
    public static String hinweisText;


    /**
     * Copies address, text template, purpose of payment and footer from the invoice designation
     * named rechnungsbezeichnung into r. Returns false and leaves r unchanged when no designation
     * has exactly that name.
     */
    public static boolean applyInvoiceTemplate(Controller c, RechnungDto r, String rechnungsbezeichnung) {
        RechnungsbezeichnungDto b = null;
        for (RechnungsbezeichnungDto test : c.getDatabase().getRechnungsbezeichnungen().getAll()) {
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
        if ((adr = c.getDatabase().getMeineAdressen().findByName(b.getAdresse())) != null) {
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
        TextvorlageDto textvorlage = c.getDatabase().getTextvorlagen().getDefault();
        // An empty template name or an unknown name falls back to the default template.
        if (! b.getTextvorlage().isEmpty()){
            TextvorlageDto tv = c.getDatabase().getTextvorlagen().findByName(b.getTextvorlage());
            if (tv != null)
                textvorlage = tv;
        }
        r.setVorlage(textvorlage.getName());
        r.setVorlageText1(textvorlage.getText1());
        r.setVorlageText2(textvorlage.getText2());
		
        //Verwendungszweck setzen und Ersetzungen vornehmen
	String vz = b.getVerwendungszweck().replaceAll("&1", r.getRechnungsNummer()) ;
	vz = vz.replaceAll("&2", formatDateString(c, r.getRechnungsDatum()));
	r.setVerwendungszweck(vz);                
        // Footer setzen
        FooterDto footer = c.getDatabase().getFooters().getDefault();
        if (b != null && !b.getFooter().isEmpty()) {
            FooterDto f = c.getDatabase().getFooters().findByName(b.getFooter());
            if (f != null)
                footer = f;
        }
        r.setFooter(footer.getName());
        r.setFooterColAnz(footer.getAnz());
        r.setFooterCol1(footer.getCol1());
        r.setFooterCol2(footer.getCol2());
        r.setFooterCol3(footer.getCol3());
        r.setFooterCol4(footer.getCol4());

	return true;
	}

    private static RechnungDto createInvoice(Controller c, Date rechnungLeistungAb, Date rechnungLeistungBis, VertragDto a,
                                      boolean checkBefore) {
        
        RechnungDto r;
        // Only a real run reserves the next invoice number for this customer. A preview gets an
        // empty number.
        if (checkBefore) {
            String rnr = RechnungStore.nextRechnungsNummer(c, a.getKundenNr());
            r = c.getMainFrame().getRechnungenTab().getRechnungPanel().createRechnung(rnr);
        } else {
            r = c.getMainFrame().getRechnungenTab().getRechnungPanel().createRechnung("");
        }

        // The return value is ignored. If the designation is unknown, the invoice keeps the
        // defaults from createRechnung.
        InvoiceHtmlBuilder.applyInvoiceTemplate(c, r, a.getAbrNeueRart());
        // Zahlstatus setzen
        if (a.getAbrNeueZahlstatus() != null && a.getAbrNeueZahlstatus().equals("1")) {
            // offen
            r.setRechnungsZahlungsstatus("offen");
            r.setRechnungsBezahltam("");
            // Zahlen bis + 2 Wochen
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 14);
            r.setRechnungsZahlenBis(InvoiceHelper.formatDate(calendar.getTime()));
        } else {
            // Zahlstatus = bezahlt
            String heute = InvoiceHtmlBuilder.getTodayString();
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
        internenotiz += c.translateId(133) + ": " + a.getKundenKontoinhaber() + "\n";
        internenotiz += c.translateId(134) + ": " + a.getKundenIban() + "\n";
        internenotiz += c.translateId(135) + ": " + a.getKundenBic() + "\n";
        internenotiz += c.translateId(136) + ": " + a.getKundenBank() + "\n";
        internenotiz += c.translateId(722) + ": " + a.getKundenUnterschrift() + "\n";
        r.setRechnungsInternenotiz(internenotiz);
        // Rechnungspositionen erzeugen
        try {
            addPositions(c, rechnungLeistungAb, rechnungLeistungBis, r, a);
        } catch (Exception ex) {
            c.showFailure("createR");
        }
        return r;
    }

    /**
     * Adds one invoice position per contract position and sums them. The sum is read as net or
     * gross depending on the price setting.
     */
    private static void addPositions(Controller c, Date rechnungLeistungAb, Date rechnungLeistungBis, RechnungDto r,
                                     VertragDto a) {
        TmBetrag sumBetragEP = new TmBetrag();
        TmBetrag satz = TmBetrag.parseDbToTmbetrag_OhneException(a.getBetragSatz());
        r.setBetragMwstSatz(satz);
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
        // With currency CHF the gross amount is rounded to 5 cents.
        if (c.getSettings().getWaehrung().equals("CHF")) {
            r.getBetragBrutto().runden5Cent();
        }
    }
    

    private static VertragsabrechnungDto createBillingRecord(Controller c, Date rechnungLeistungAb_dt, Date rechnungLeistungBis_dt,
                                                             VertragDto a, RechnungDto r, boolean checkBefore) {
        VertragsabrechnungDto b = new VertragsabrechnungDto();
        if (checkBefore) {
            // naechste freie Abrechnungsnummer suchen
            int rnr = c.getSettings().getLastVertragsabrNr() + 1;
            while (billingNumberExists(c, "" + rnr)) {
                rnr++;
            }
            b.setNummer(rnr + "");
            c.getSettings().setLastVertragsabrNr(rnr);
        }
        b.setCreateTimestamp(getNowTimestamp());
        b.setVertragsid(a.getId());
        b.setVertragsnummer(a.getNummer());
        b.setVertragsart(a.getVertragsart());
        b.setAb(InvoiceHelper.formatDate(rechnungLeistungAb_dt));
        // Same one-day shortening as on the invoice, so the billing record and the invoice show
        // the same period.
        Date bis_dt = addToDate(rechnungLeistungBis_dt, 5, -1);
        b.setBis(InvoiceHelper.formatDate(bis_dt));
        b.setNetto(r.getBetragNetto());
        b.setBrutto(r.getBetragBrutto());
        b.setKundenNummer(a.getKundenNr());
        b.setKundenName(a.getKundenEmp1());
        b.setRechnungsnummer(r.getRechnungsNummer());
        return b;
    }

    private static boolean billingNumberExists(Controller c, String nummer) {
        for (VertragsabrechnungDto b : c.getDatabase().getVertragsabrechnungen().getAll()) {
            if (b.getNummer().equals(nummer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "X" when there is no controller or no locale.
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
     * Returns only the time of day in UTC, as HH:mm:ss.
     */
    public static String currentUtcTime() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(tz);
        String nowAsISO = df.format(new Date());
        return nowAsISO;
    }

    public static String formatDate(String pattern, String dateString) {
        // A null or empty input gives an empty string instead of a parse error.
        if (dateString == null || dateString.isEmpty()) return "";
        Date d = parseTimestamp(dateString);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String formatted = sdf.format(d);
        return formatted;
    }

    public static List createBillings(Controller c, boolean checkBefore, List autoMailList) {
        // erzeuge die Rechnungen und Abrechnungen, speichere erzeugte Vertragsabrechnungen ab
        List<VertragsabrechnungDto> bl = new ArrayList<>();
        // Gehe alle Vertraege durch
        for (VertragDto a : c.getDatabase().getVertraege().getAll()) {
            // Nur Vertraege abrechnen, deren naechster Termin erreicht ist
            Date dtNext = InvoiceHelper.parseDate(a.getDtNext());
            // Only contracts whose next date is today or earlier are billed. A missing or
            // unparseable dtNext skips the contract.
            if (dtNext != null && !dtNext.after(InvoiceHtmlBuilder.getToday())){
                Date dtBegin = InvoiceHelper.parseDate(a.getDtBeginn());
                Date dtEnd = InvoiceHelper.parseDate(a.getDtEnde());
                int intervall = Helpers.parseIntOrDefault(a.getDauerAnz(), 1);
                int intervallEinheit = a.getDauerEinheit();
                boolean cancellation = a.isKuendVormerken();
                Date cancellationDate = InvoiceHelper.parseDate(a.getDtKuendZum());
                if (a.isAbrVorbeginn()) {
                    // Modus VOR
                    Date rechnungLeistungAb;
                    Date rechnungLeistungBis;
                    rechnungLeistungAb = dtNext;
                    rechnungLeistungBis = nextBillingDate(dtBegin, dtEnd, intervall, intervallEinheit, cancellation,
                        cancellationDate, rechnungLeistungAb, a.isAbrVorbeginn(), a.getAbrFreq());
                    // Mode VOR bills in advance. A period is billed once its start is reached, and
                    // the loop catches up on every period whose start is today or earlier.
                    while (rechnungLeistungBis != null && !rechnungLeistungAb.after(getToday())) {
                        RechnungDto r = createInvoice(c, rechnungLeistungAb, rechnungLeistungBis, a, checkBefore);
                        VertragsabrechnungDto b = createBillingRecord(c, rechnungLeistungAb, rechnungLeistungBis, a, r, checkBefore);
                        bl.add(b);
                        // With checkBefore false nothing is stored or numbered. The returned list
                        // is then only a preview of what would be billed.
                        if (checkBefore) {
                            c.getDatabase().getRechnungen().add(r);
                            c.getDatabase().getVertragsabrechnungen().add(b);
                            if (a.isAbrNeueMail() && autoMailList != null) autoMailList.add(b);
                            if (a.isAbrNeueLastschrift()) {
                                VertragslastschriftDto ls = createDirectDebit(c, a, b, r, rechnungLeistungBis);
                                c.getDatabase().getVertragslastschriften().add(ls);
                                b.setSepaErstellt(true);
                            }
                            else{
                                b.setSepaErstellt(false);
                            }
                        }
                        // Stand fuer den naechsten Durchlauf speichern
                        if (checkBefore) {
                            a.setDtLast(InvoiceHelper.formatDate(rechnungLeistungAb));
                            a.setDtNext(InvoiceHelper.formatDate(rechnungLeistungBis));
                            c.getDatabase().getVertraege().save(a, true);
                        }
                        // Erzeuge ggfs Folgerechnung
                        rechnungLeistungAb = rechnungLeistungBis;
                        rechnungLeistungBis = nextBillingDate(dtBegin, dtEnd, intervall, intervallEinheit, cancellation,
                            cancellationDate, rechnungLeistungAb, a.isAbrVorbeginn(), a.getAbrFreq());
                        // Wenn kein Folgetermin, dann Next-Datum loeschen und speichern
                        if (checkBefore && rechnungLeistungBis == null) {
                            a.setDtNext("");
                            c.getDatabase().getVertraege().save(a, true);
                        }
                    }
                }
                else {
                    // Modus NACH (normaler Abrechnungsmodus)
                    Date rechnungLeistungAb;
                    Date rechnungLeistungBis;
                    Date dtLast = InvoiceHelper.parseDate(a.getDtLast());
                    // Leistung von bestimmen: war schon mal Abgerechnet?
                    if (dtLast == null) {
                        // noch nie abgerechnet, nimm Beginndatum als Start
                        rechnungLeistungAb = dtBegin;
                    } else {
                        rechnungLeistungAb = dtLast;
                    }
                    rechnungLeistungBis = dtNext;
                    // Mode NACH bills in arrears. A period is billed only once its end is reached,
                    // so several overdue periods become several invoices in one run.
                    while (rechnungLeistungBis != null && !rechnungLeistungBis.after(getToday())) {
                        RechnungDto r = createInvoice(c, rechnungLeistungAb, rechnungLeistungBis, a, checkBefore);
                        VertragsabrechnungDto b = createBillingRecord(c, rechnungLeistungAb, rechnungLeistungBis, a, r, checkBefore);
                        bl.add(b);
                        if (checkBefore) {
                            c.getDatabase().getRechnungen().add(r);
                            c.getDatabase().getVertragsabrechnungen().add(b);
                            if (a.isAbrNeueMail() && autoMailList != null) autoMailList.add(b);
                            if (a.isAbrNeueLastschrift()) {
                                VertragslastschriftDto ls = createDirectDebit(c, a, b, r, rechnungLeistungBis);
                                c.getDatabase().getVertragslastschriften().add(ls);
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
                            // After the shift, rechnungLeistungAb holds the end of the period just
                            // billed. dtLast therefore becomes the start of the next period.
                            a.setDtLast(InvoiceHelper.formatDate(rechnungLeistungAb));
                            if (rechnungLeistungBis == null) {
                                // Wenn kein Folgetermin, dann Next-Datum loeschen
                                a.setDtNext("");
                            } else {
                                // Folgetermin als Next-Datum merken
                                a.setDtNext(InvoiceHelper.formatDate(rechnungLeistungBis));
                            }
                            c.getDatabase().getVertraege().save(a, true);
                        }
                    }
                }
            }
        }

        // Settings are saved here because createBillingRecord advanced the last billing number
        // while the run was going.
        if (checkBefore) {
            c.saveSettings();
            c.getDatabase().getVertraege().saveAll();
        
            c.getMainFrame().getRechnungenTab().getRechnungPanel().refresh();
    
            // Tabellen im Vertrags-Tab aktualisieren
            c.getMainFrame().getVertraegeTab().getAbrechnungView().refresh((VertragDto)null);
            c.getMainFrame().getVertraegeTab().getOverviewView().refresh(null);
            c.getMainFrame().getVertraegeTab().getLastschriftView().refresh(null);
        }

        return bl;
    }


    public static VertragslastschriftDto createDirectDebit(Controller c, VertragDto a, VertragsabrechnungDto b,
                                                           RechnungDto r, Date rechnungLeistungBis) {
        VertragslastschriftDto ls = new VertragslastschriftDto();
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
        // The amount is cloned so later rounding or edits on the billing record do not change the
        // debit.
        ls.setBetrag(b.getBrutto().clone());
        ls.setWaehrung("EUR");
        // Jetzt noch die sequenz ermitteln
        String mandant = a.getKundenMandant();
        // OOFF is used only when the contract has no mandate reference.
        String seq = "OOFF";
        if (!mandant.isEmpty()) {
            // Wenn das Mandat bereits einmal verwendet wurde, dann RCUR oder FNAL, sonst FRST
            boolean first_booking_for_this_mandant = true;
            // Every existing direct debit is scanned. The first one ever for this mandate is FRST,
            // and all later ones are RCUR or FNAL.
            for (VertragslastschriftDto ls2 : c.getDatabase().getVertragslastschriften().getAll()) {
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
        ls.setSequenz(seq);
        ls.setDtSignatur(a.getKundenUnterschrift());
        ls.setVerwendungszweck(r.getVerwendungszweck());
        ls.setGeneriert(false);
        ls.setDateiName("");
        return ls;
    }


    public static String nextDebitNumber(Controller c, String zeit_str) {
        // nr is always 0 here, so the number is always built from the current timestamp with
        // separators removed. For example, 2024-01-02 03:04:05 becomes 20240102030405. If parsing
        // fails, numbering starts at 0.
        long nr = 0;
        if (nr == 0) {
            // Nummer aus dem aktuellen Zeitstempel bilden
            String nr_str = getNowTimestamp();
            nr_str = nr_str.replaceAll("-", "");
            nr_str = nr_str.replaceAll(":", "");
            nr_str = nr_str.replaceAll("\\.", "");
            nr_str = nr_str.replaceAll(" ", "");
            try{
                nr = Long.parseLong(nr_str);
            }
            catch(Exception xcp){
            }
        }
        boolean exists = true;
        // Counts upward until the number is not used by any stored direct debit. Several debits
        // created in the same instant therefore get consecutive numbers.
        while (exists){
            exists = false;
            for (VertragslastschriftDto ls : c.getDatabase().getVertragslastschriften().getAll()) {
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
     * Returns the end of the period that starts at lastBilling_dt, or null when nothing more is
     * due. For example, begin 31.01 with monthly frequency gives 29.02 or 28.02, because Calendar
     * clamps to the month end. end_dt is only checked for null and never limits the result.
     */
    public static Date nextBillingDate(Date begin_dt, Date end_dt, int intervall, int intervallEinheit, boolean cancellationEnabled, Date cancellationDate, Date lastBilling_dt, boolean invoiceInAdvance, int abrhandlingFreq) {
        // Without a begin date, an end date or a positive interval there is never a billing date.
        // A null return stops both billing loops at once.
        if (begin_dt == null || end_dt == null || intervall <= 0) return null;
        Date next = null;
        if (lastBilling_dt == null) {
            // erste Abrechnung, noch nie abgerechnet
            if (invoiceInAdvance) {
                // Im Modus VOR ist der erste Termin das Beginndatum
                return begin_dt;
            }
            // Frequency 0 follows the contract's own interval. Frequencies 1 to 4 ignore it and
            // step 1, 3, 6 or 12 months. Any other value leaves next as null, which fails at the
            // cancellation check or the after-check below.
            if (abrhandlingFreq == 0) {
                if (intervallEinheit == 0) {
                    // Unit 0 is days, 1 weeks (interval times 7 days), 2 months, 3 years. Any
                    // other unit leaves next as null.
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
            // On the first billing a cancellation date that lies exactly on the rhythm date is
            // kept as it is. Later billings use !before, so an equal date already counts as
            // reached.
            if (cancellationEnabled && next.after(cancellationDate)) {
                // Wenn Kuendigung vorgemerkt ist und das Kuendigungsdatum vor dem Rhythmus-Datum liegt, dann nimm das Kuendigungsdatum als next
                next = cancellationDate;
            }
        } else {
            // stetiger Betrieb, bereits schon einmal abgerechnet
            if (abrhandlingFreq == 0) {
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
            // The cancellation date counts as reached once next is on or after it. In mode VOR
            // this ends billing. In mode NACH the last period is cut back to the cancellation
            // date.
            if (cancellationEnabled && ! next.before(cancellationDate)) {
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
            // Returns null when clamping to the cancellation date would not move forward. This
            // ends the while loops in createBillings, which would otherwise bill the same period
            // forever.
            if (! next.after(lastBilling_dt)) return null;
        }
        return next;
    }
}
