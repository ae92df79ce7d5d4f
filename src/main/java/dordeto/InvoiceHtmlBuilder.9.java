package dordeto;

import java.util.List;
import dordeto.abschreibung.Abschreibung;
import dordeto.dto.DokumentDto;
import dordeto.dto.KundeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.ui.InvoiceHelper;
import dordeto.dto.database.Database;

// Fills invoice and document HTML templates with customer, bank, position and amount placeholders.
public class InvoiceHtmlBuilder {

    public static String fillInvoiceTemplate(Controller c, RechnungDto dto, String template) {
        String result = template;

        // Common placeholders are filled first, so any marker they insert that matches an invoice
        // placeholder below is also replaced.
        result = fillCommonTemplate(c, (Object) dto, result);

        // Joins the first three sender lines with a middle dot for the small return-address line
        // above the customer address.
        result = result.replace("#abs_klein#", dto.getRHzeile0_html() + " &#183; " + dto.getRHzeile1_html() + " &#183; " + dto.getRHzeile2_html());

        String custAddrFormat = dto.getKundenName1_html();
        // The second customer name line is only added when non-empty, avoiding a blank line in the
        // address block.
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
        // Line 0 gets its own placeholder, and lines 1 to 9 are always joined even when empty, so
        // the block keeps nine lines.
        result = result.replace("#addr_zeile0#", dto.getRHzeile0_html());
        result = result.replace("#addr_zeilen1_9#", addZeilen1);

        result = result.replace("#rechnungs_nr#", dto.getRechnungsNummer());
        result = result.replace("#kunden_nr#", dto.getKundennummer());
        result = result.replace("#rechnungs_dt#", formatMonthYear(c, dto.getRechnungsDatum()));
        String strLeistungDatum = "";
        // An end date without a start date produces no service date text at all.
        if (!dto.getRechnungsLeistungAb().isEmpty()) {
            if (dto.getRechnungsLeistungBis().isEmpty()) {
                strLeistungDatum = "Leistungsdatum: " + dto.getRechnungsLeistungAb();
            } else {
                strLeistungDatum = "Leistungsperiode: " + dto.getRechnungsLeistungAb() + " - " + dto.getRechnungsLeistungBis();
            }
        }
        if (!strLeistungDatum.isEmpty()) {
            // The leading breaks are only added when there is text, so an empty service date
            // leaves no extra vertical space.
            strLeistungDatum = "<br /><br />" + strLeistungDatum;
        }
        result = result.replace("#leistungDatumAbBis#", strLeistungDatum);

        String vorlageText_1 = dto.getVorlageText1_html();
        String vorlageText_2 = dto.getVorlageText2_html();
        // The free text blocks can themselves contain "!name!" placeholders, which are resolved
        // against the same invoice before insertion.
        vorlageText_1 = fillTemplate(c, dto, vorlageText_1);
        vorlageText_2 = fillTemplate(c, dto, vorlageText_2);
        result = result.replace("#vorlage_text_1#", vorlageText_1);
        result = result.replace("#vorlage_text_2#", vorlageText_2);

        // The invoice designation selects which table columns are shown, with their headers and
        // widths; the same flags drive header and row cells so columns stay aligned.
        RechnungsbezeichnungDto rbdto = c.getDatabase().getRechnungsbezeichnungen().findByBezeichnung(dto.getRechnungsBezeichnung());
        String cols_title = "";
        if (rbdto.isAnzNummer()) { cols_title += "<th class=\"thead1\" style=\"width:" + rbdto.getProzWidthNummer() + "%;\">" + rbdto.getSpalteNummer() + "</th>"; }
        if (rbdto.isAnzKennung()) { cols_title += "<th class=\"thead2\" style=\"width:" + rbdto.getProzWidthKennung() + "%;\">" + rbdto.getSpalteKennung() + "</th>"; }
        if (rbdto.isAnzPosition()) { cols_title += "<th class=\"thead3\" style=\"width:" + rbdto.getProzWidthPosition() + "%;\">" + rbdto.getSpaltePosition() + "</th>"; }
        if (rbdto.isAnzFaktor()) { cols_title += "<th class=\"thead4\" style=\"width:" + rbdto.getProzWidthFaktor() + "%;\">" + rbdto.getSpalteFaktor() + "</th>"; }
        if (rbdto.isAnzEinheit()) { cols_title += "<th class=\"thead5\" style=\"width:" + rbdto.getProzWidthEinheit() + "%;\">" + rbdto.getSpalteEinheit() + "</th>"; }
        if (rbdto.isAnzPreis()) { cols_title += "<th class=\"thead6\" style=\"width:" + rbdto.getProzWidthPreis() + "%;\">" + rbdto.getSpaltePreis() + "</th>"; }
        if (rbdto.isAnzBetrag()) { cols_title += "<th class=\"thead7\" style=\"width:" + rbdto.getProzWidthBetrag() + "%;\">" + rbdto.getSpalteBetrag() + "</th>"; }
        result = result.replace("#t_positionen#", cols_title);

        int trcount = 0;
        String cols_pos = "";
        for (RechnungspositionDto posdto : (List<RechnungspositionDto>) dto.getRechnungsPositionen()) {
            // A zero-priced position marked !EMPTY! is rendered as a plain text row without numbering
            if (posdto.getName_html().toUpperCase().contains("!EMPTY!".toUpperCase()) && posdto.getPreis().istGleich(new TmBetrag())) {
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
                trcount++;
                // Alternates trow1, trow0, trow1 ... starting with trow1 for the first numbered
                // position, e.g. positions 1, 2, 3 get classes trow1, trow0, trow1.
                int trclass = trcount % 2;
                cols_pos += "<tr class=\"trow"+trclass+"\">";
                if (rbdto.isAnzNummer()) { cols_pos += "<td class=\"tcol1\">" + trcount + "</td>"; }
                if (rbdto.isAnzKennung()) { cols_pos += "<td class=\"tcol2\">" + posdto.getKennung() + "</td>"; }
                if (rbdto.isAnzPosition()) { cols_pos += "<td class=\"tcol3\">" + posdto.getName_html() + "</td>"; }
                if (rbdto.isAnzFaktor()) { cols_pos += "<td class=\"tcol4\">" + posdto.getFaktor() + "</td>"; }
                if (rbdto.isAnzEinheit()) { cols_pos += "<td class=\"tcol5\">" + posdto.getEinheit() + "</td>"; }
                if (rbdto.isAnzPreis()) { cols_pos += "<td class=\"tcol6\">" + posdto.getPreis() + " &#8364;</td>"; }
                if (rbdto.isAnzBetrag()) { cols_pos += "<td class=\"tcol7\">" + posdto.getSumme() + " &#8364;</td>"; }
                cols_pos += "</tr>";
            }
        }
        // This replacement must follow the header replacement above only in the sense that both
        // use the same rbdto flags; their column sets always match.
        result = result.replace("#rechnungs_positionen#", cols_pos);

        result = result.replace("#cols-count#", ""+rbdto.getAnzCols());
        // Lets the template span a cell across all but one column, e.g. for sum rows with 5
        // visible columns it inserts 4.
        result = result.replace("#cols-count-minus-1#", ""+(rbdto.getAnzCols()-1));
        result = result.replace("#betrag_netto#", dto.getBetragNetto().toString());
        result = result.replace("#betrag_mwstsatz#", ""+dto.getBetragMwstSatz());
        result = result.replace("#betrag_mwst#", dto.getBetragMwst().toString());
        result = result.replace("#betrag_brutto#", dto.getBetragBrutto().toString());

        int footerColAnz = 24;
        // Maps the footer column count to a per-column width in percent: 1 gives 96, 2 gives 48, 3
        // gives 32, and any other value, including 4, 0 or negative, falls back to 24, so widths
        // sum to about 96 percent.
        if (dto.getFooterColAnz() == 1) { footerColAnz = 96; } else if (dto.getFooterColAnz() == 2) { footerColAnz = 48; } else if (dto.getFooterColAnz() == 3) { footerColAnz = 32; }

        String col1 = "<div class=\"footer1\" style=\"width: "+footerColAnz+"%;\">" + dto.getFooterCol1_html() + "</div>";
        String col2 = "<div class=\"footer2\" style=\"width: "+footerColAnz+"%;\">" + dto.getFooterCol2_html() + "</div>";
        String col3 = "<div class=\"footer3\" style=\"width: "+footerColAnz+"%;\">" + dto.getFooterCol3_html() + "</div>";
        String col4 = "<div class=\"footer4\" style=\"width: "+footerColAnz+"%;\">" + dto.getFooterCol4_html() + "</div>";
        result = result.replace("#footer_col1#", col1);
        // Unused footer placeholders are replaced with an empty string so no raw "#footer_colN#"
        // marker reaches the output; a count of 0 or less still renders column 1.
        if (dto.getFooterColAnz() > 1) { result = result.replace("#footer_col2#", col2); } else { result = result.replace("#footer_col2#", ""); }
        if (dto.getFooterColAnz() > 2) { result = result.replace("#footer_col3#", col3); } else { result = result.replace("#footer_col3#", ""); }
        if (dto.getFooterColAnz() > 3) { result = result.replace("#footer_col4#", col4); } else { result = result.replace("#footer_col4#", ""); }

        // This runs after all price and amount cells were built with the euro entity, so every
        // such cell picks up the configured currency symbol; entities inserted by later
        // replacements are not converted.
        result = result.replace("&#8364;", c.getCurrencySymbol());

        result = result.replace("#bezeichnung#", dto.getRechnungsBezeichnung());
        result = result.replace("#int_notiz#", dto.getRechnungsInternenotiz());
        result = result.replace("#verwendungszweck#", dto.getVerwendungszweck());

        String inputHtml = result;

        return result;
    }

    public static String fillDocumentTemplate(Controller c, DokumentDto dto, String template) {
        String result = template;

        result = fillCommonTemplate(c, dto, result);

        // Without positions the table between the TABB and TABE markers is removed
        if (dto.getRechnungsPositionen().isEmpty()) {
            int b = result.indexOf("<!--TABB-->");
            int e = result.indexOf("<!--TABE-->");
            if (b >= 0 && e >= 0 && e > b) {
                String neu = result.substring(0, b);
                neu += result.substring(e);
                result = neu;
            }
        }

        return result;
    }

    /**
     * Replaces "!name!" placeholders for either a RechnungDto or a DokumentDto; any other object
     * returns the template unchanged.
     */
    public static String fillTemplate(Controller c, Object odto, String template) {
        String result = template;

        if (odto instanceof RechnungDto) {
            RechnungDto dto = (RechnungDto)odto;

            result = result.replace("!anrede!", buildSalutation(dto.getKundenAnrede(), dto.getKundenAnsprechpartner(), dto.getKundenAnsprechpartner_html()));
            result = result.replace("!zahlungsmethode!", dto.getZahlungsmethode());
            result = result.replace("!bankdaten.inhaber!", dto.getBankdatenInhaber_html());
            result = result.replace("!bankdaten.konto!", dto.getBankdatenKonto());
            // IBAN and BIC placeholders reuse the account and bank code fields, so both naming
            // styles yield the same values.
            result = result.replace("!bankdaten.iban!", dto.getBankdatenKonto());
            result = result.replace("!bankdaten.blz!", dto.getBankdatenBlz());
            result = result.replace("!bankdaten.bic!", dto.getBankdatenBlz());
            result = result.replace("!bankdaten.bank!", dto.getBankdatenBank());
            result = result.replace("!verwendungszweck!", dto.getVerwendungszweck_html());
            result = result.replace("!betrag.brutto!", dto.getBetragBrutto().getTmbetragToGui(c));
            result = result.replace("!zahlungsfrist!", formatMonthYear(c, dto.getRechnungsZahlenBis()));
            result = result.replace("!rechnungsNummer!", dto.getRechnungsNummer());
            // Short and long aliases for number, date and status are filled with the same value so
            // older and newer templates both work.
            result = result.replace("!nummer!", dto.getRechnungsNummer());
            result = result.replace("!rechnungsDatum!", formatMonthYear(c, dto.getRechnungsDatum()));
            result = result.replace("!datum!", formatMonthYear(c, dto.getRechnungsDatum()));
            result = result.replace("!rechnungsLeistungAb!", dto.getRechnungsLeistungAb());
            result = result.replace("!rechnungsLeistungBis!", dto.getRechnungsLeistungBis());
            result = result.replace("!rechnungsZahlungsstatus!", dto.getRechnungsZahlungsstatus());
            result = result.replace("!status!", dto.getRechnungsZahlungsstatus());
            result = result.replace("!rechnungsBezahltam!", formatMonthYear(c, dto.getRechnungsBezahltam()));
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

            KundeDto kdto = c.getDatabase().selectAusgemp().findByKundennummer(dto.getKundennummer());
            // Without a matching customer record the bank placeholders are blanked rather than
            // left visible in the text.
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

            // The specific replacements above run first, so these generic passes only see
            // placeholders still left in the text.
            result = Abschreibung.replacePlaceholders(c, dto, result);
            result = Database.replacePlaceholders(c, dto, result);

            result = InvoiceHelper.fillTemplate(c, dto, result);

        } else if (odto instanceof DokumentDto) {
            DokumentDto dto = (DokumentDto)odto;

            // Documents map their own number and date onto the invoice placeholder names, so one
            // template text can serve both types.
            result = result.replace("!anrede!", buildSalutation(dto.getKundenAnrede(), dto.getKundenAnsprechpartner(), dto.getKundenAnsprechpartner_html()));
            result = result.replace("!betrag.brutto!", dto.getBetragBrutto().getTmbetragToGui(c));
            result = result.replace("!rechnungsNummer!", dto.getDocNummer());
            result = result.replace("!rechnungsDatum!", formatMonthYear(c, dto.getDatum()));
            result = result.replace("!nummer!", dto.getDocNummer());
            result = result.replace("!datum!", formatMonthYear(c, dto.getDatum()));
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

            KundeDto kdto = c.getDatabase().selectAusgemp().findByKundennummer(dto.getKundennummer());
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

            result = Abschreibung.replacePlaceholders(c, dto, result);
            result = Database.replacePlaceholders(c, dto, result);

            result = InvoiceHelper.fillTemplate(c, dto, result);
        }

        return result;
    }
}
