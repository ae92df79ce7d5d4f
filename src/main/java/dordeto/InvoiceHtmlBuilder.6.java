package dordeto;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.TmBetrag;
import dordeto.util.Helpers;

/**
 * Builds invoice HTML by textual placeholder replacement and marker-delimited section removal on a
 * template string. Each call returns a new string and leaves the template unchanged.
 */
public class InvoiceHtmlBuilder {

    // Füllt das Template mit den Abrechnungsdaten
    public static String fillTemplate(Controller controller, AbrechnungDto abre_selected, AbrechnungDto abre_com_selected, String template) {
        // Platzhalter im Template ersetzen:
        String html = template.replaceAll("#year#", abre_com_selected.getYear())
                .replaceAll("#month#", getMonthName(controller, Helpers.parseIntOrDefault(abre_com_selected.getMonth(), 0)))
                .replaceAll("#date#", formatDateString(controller, abre_com_selected.getDate()));
        // replaceAll reads its first argument as a regex and its replacement as a pattern, so a
        // '$' or '\' in any inserted value is taken as a group reference or escape, not literal
        // text. Every placeholder in this method depends on that.
        html = html.replaceAll("#adr1#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 1));
        html = html.replaceAll("#adr2#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 2));
        html = html.replaceAll("#adr3#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 3));
        html = html.replaceAll("#adr4#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 4));
        html = html.replaceAll("#adr5#",getHtmlLine(abre_com_selected.getAddressOrBirthDate(), 5));

        // Erstelle Zeile für Absender-Adresse in einer Zeile:
        String adresse_aus_db = abre_com_selected.getAddressOrBirthDate();
        String address_absender_one_line = "";
        // Joins the address lines into one sender line. The first line is always kept, even if
        // empty, and later empty lines are skipped, so "A\nB\n\nC" becomes "A - B - C".
        String[] zeilen_mit_adr = adresse_aus_db.split("\\n");
        // split on a non-null string never returns an empty array ("" gives [""]), so this branch
        // always runs and the line starts with the first element.
        if (zeilen_mit_adr.length > 0) {
            address_absender_one_line = zeilen_mit_adr[0];
        }
        for (int i = 1; i < zeilen_mit_adr.length; i++){
            String zeile_in_schleife = zeilen_mit_adr[i];
            if (!zeile_in_schleife.isEmpty()) {
                address_absender_one_line = address_absender_one_line + " - " + zeile_in_schleife;
            }
        }
        html = html.replaceAll("#adr0#",RechnungDto.stringToHtml(address_absender_one_line));

        html = html.replaceAll("#cust1#",getHtmlLine(abre_com_selected.getCustomerOrEntryDate(), 1));
        html = html.replaceAll("#cust2#",getHtmlLine(abre_com_selected.getCustomerOrEntryDate(), 2));
        html = html.replaceAll("#cust3#",getHtmlLine(abre_com_selected.getCustomerOrEntryDate(), 3));
        // The birth date is inserted unformatted, while the entry date below goes through
        // formatDateString.
        html = html.replaceAll("#birth#",abre_selected.getAddressOrBirthDate());

        // These sections are removed only after their placeholder was replaced. The markers are
        // HTML comments that no placeholder pattern matches, so they stay intact until
        // removeBetween runs.
        if (abre_selected.getAddressOrBirthDate().isEmpty()) {
            html = Helpers.removeBetween(html, "<!--GEBDAT_BEGINN-->", "<!--GEBDAT_END-->");
        }

        html = html.replaceAll("#beginn#",formatDateString(controller, abre_selected.getCustomerOrEntryDate()));

        if (abre_selected.getCustomerOrEntryDate().isEmpty()) {
            html = Helpers.removeBetween(html, "<!--EINTRDAT_BEGINN-->", "<!--EINTRDAT_END-->");
        }

        html = html.replaceAll("#cust_no#",abre_selected.getCustomerNumber());
        html = html.replaceAll("#tax_no#",abre_selected.getTaxTypeOrTaxNumber());

        // The tax block is removed based on abre_selected's value, while #tax_type# below is taken
        // from abre_com_selected.
        if(abre_selected.getTaxTypeOrTaxNumber().isEmpty()) {
            html = Helpers.removeBetween(html, "<!--STEUERN_BEGINN-->", "<!--STEUERN_END-->");
        }

        html = html.replaceAll("#tax_type#",abre_com_selected.getTaxTypeOrTaxNumber());
        html = html.replaceAll("#ch_no#",abre_com_selected.getChNo());

        // Only the exact string "0" prints "nein". Any other value, including an empty string,
        // prints "ja".
        if (abre_com_selected.getChFlag().equals("0")) {
            html = html.replaceAll("#ch_h#","nein");
        } else {
            html = html.replaceAll("#ch_h#","ja");
        }

        // KV-nameuebertragen
        String insurance = abre_com_selected.getAdrState();
        html = html.replaceAll("#adr_state#", insurance);
        html = html.replaceAll("#instype#", abre_com_selected.getInsuranceType());

        if (abre_com_selected.getInsuranceType().isEmpty()) {
            html = Helpers.removeBetween(html, "<!--KVNAME_BEGINN-->", "<!--KVNAME_END-->");
        }

        // Insinfo durch Leerzeichen ersetzen:
        html = html.replaceAll("#insinfo#", " ");

        // lohn//
        String lohn = abre_com_selected.getLohnBetraege();
        String[] lohn_split = lohn.split(";");

        // lohn1
        TmBetrag lohn1 = TmBetrag.parseDbToTmbetrag_OhneException(lohn_split[0]);
        // A wage row is dropped only when its title is blank after trimming and its amount equals
        // a default TmBetrag. A title alone, or an amount alone, keeps the row.
        if(abre_com_selected.getLohn1Title().trim().isEmpty() && lohn1.istGleich(new TmBetrag())) {
            // Bereich entfernen:
            html = Helpers.removeBetween(html, "<!--LOHN1_BEGINN-->", "<!--LOHN1_END-->");
        } else {
            html = html.replaceAll("#LOHN1_TITLE#", abre_com_selected.getLohn1Title());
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
        html = html.replaceAll("#GESAMTBRUTTO#", gesamtbrutto.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        // Gleitzonenbetrag
        TmBetrag gleitzone_betr = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getGleitzoneBetrag());
        html = html.replaceAll("#GLEITZONE_BETR#", gleitzone_betr.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        // Lohnsteuer, soli, kirchs
        TmBetrag lohnsteuer = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getLohnsteuer());
        html = html.replaceAll("#LOHNSTEUER#", lohnsteuer.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag solidz = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSolidz());
        html = html.replaceAll("#SOLIDZ#", solidz.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        TmBetrag kirchs = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getKirchensteuer());
        html = html.replaceAll("#KIRCHS#", kirchs.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());
        // "#KIRCHS#" cannot match inside "#KIRCHS_SATZ#", because the character after KIRCHS
        // differs. Replacing the shorter key first therefore leaves the rate placeholder intact.
        // The same holds for #SUMABZ# and #SUMABZNETTO#, and for the *_SATZ keys.
        html = html.replaceAll("#KIRCHS_SATZ#", abre_com_selected.getKirchensteuerSatz());

        // SUMST
        TmBetrag sumst = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumSteuer());
        html = html.replaceAll("#SUMST#", sumst.getTmbetragToGui(controller) + " " + controller.getCurrencySymbol());

        // Wenn kein Minijobber, dann standard-text bei Pauschalsteuer anzeigen:
        boolean isminijobber = false;
        String steuerklasse_mit_minijob = abre_com_selected.getSteuerklasseMinijob();
        String[] splitminijob = steuerklasse_mit_minijob.split(";");
        // The minijob flag is the second ';'-separated field of getSteuerklasseMinijob, and only
        // the exact value "1" sets it. A value with no ';' counts as no minijob.
        if (splitminijob.length > 1) {
            if (splitminijob[1].equals("1")) {
                isminijobber = true;
            }
        }

        // Steuer_Minjob:
        // Wenn kein Minijobber, dann sonstigen text bei pauschaler Steuer einsetzen => Abschnitt entfernen
        if (!isminijobber) {
            html = Helpers.removeBetween(html, "<!--STEUER_MINIJOB_BEGINN-->", "<!--STEUER_MINIJOB_END-->");
        } else {
            // Minijobber: Standard-Abschnitt entfernen
            html = Helpers.removeBetween(html, "<!--STEUER_STANDARD_BEGINN-->", "<!--STEUER_STANDARD_END-->");
        }

        // VERSR
        String versr_string = abre_com_selected.getVersR();
        // getVersR is read as amount;…;rate. A missing first or third field falls back to a
        // default TmBetrag or an empty rate. VERSA, VERSK and VERSP below follow the same layout.
        String[] versr_s_im = versr_string.split(";");
        TmBetrag versr = new TmBetrag();
        if (versr_s_im.length > 0) {
            versr = TmBetrag.parseDbToTmbetrag_OhneException(versr_s_im[0]);
        }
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
        // The rate is formatted through TmBetrag like an amount, but without a currency symbol.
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

        // Private employer amounts are read only when all three fields kv;pv;sum are present. With
        // fewer fields, all three stay at the default and their sections are removed further down.
        String[] privag_s_im = privag_string.split(";");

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

        // The period type codes do not match the placeholder names: 111, 112 and 113 fill
        // #SUM_TYP29_1# to _3, 120 fills #SUM_TYP47#, and 125 fills #SUM_TYP48#.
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
        // Angle brackets are stripped before newlines become "<br />". The inserted tags survive,
        // and no markup from the stored text reaches the HTML.
        zusinfo = zusinfo.replaceAll("<", "");
        zusinfo = zusinfo.replaceAll(">", "");
        zusinfo = zusinfo.replaceAll("\\n", "<br />");

        // Wenn keine Zusatzinformationen vorhanden, dann leerzeile:
        if (zusinfo.isEmpty()) {
            zusinfo = "<br />";
        }

        html = html.replaceAll("#ZUSINFO#", zusinfo);

        TmBetrag sumbrutto = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumAbzug());
        TmBetrag sumnetto = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumNetto());
        TmBetrag sumnetto_abz = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumAbzugNetto());
        TmBetrag sumausz = TmBetrag.parseDbToTmbetrag_OhneException(abre_com_selected.getSumAuszahlung());
        // #SUMBRUTTO# shows the gross total from getGesamtbrutto. The variable sumbrutto holds
        // getSumAbzug and fills #SUMABZ# with a leading "-", so 12,50 prints as "-12,50" followed
        // by the currency symbol.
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

}
