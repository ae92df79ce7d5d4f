package dordeto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import dordeto.dto.DokumentDto;
import dordeto.dto.DtoBuffer;
import dordeto.dto.DtoProvider;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.RechnungStore;
import dordeto.dto.AusgabeManager;
import dordeto.dto.MeineAdresseManager;
import dordeto.settings.PageMarginPanel;
import dordeto.datev.DocumentBuilder2;

public class InvoiceHtmlBuilder {

    private Controller context;
    private RechnungStore settings;
    private DtoProvider dtoProvider;
    private AusgabeManager ausgabeManager;
    private DocumentBuilder2 documentBuilder;
    private MeineAdresseManager adresseManager;
    private DtoBuffer dtoBuffer;

    public static String datePattern;

    public static String configValueTwo;

    public static String buyerTitle;

    public static String bodyTemplate;

    public static String headerTextH;

    public static String headerTextI;

    /**
     * Builds the final document HTML by replacing each #placeholder# in htmlTmpl with data from
     * doc, which may be a RechnungDto or a DokumentDto. For any other type, most fields become
     * empty strings. Each String.replace hits every occurrence. Placeholders are replaced in
     * order, so content inserted early, such as text1 and text2, is also scanned by every later
     * replacement in this method.
     */
    public static String fillTemplate2(Controller controller, Object doc, String htmlTmpl) {
        boolean isZh = controller.isChinese();
        String bodyHtml = htmlTmpl;
        
        // set margins
        bodyHtml = bodyHtml.replace("#margin_top#", PageMarginPanel.defaultTopMargin(controller));
        bodyHtml = bodyHtml.replace("#margin_left#", PageMarginPanel.defaultLeftMargin(controller));
        bodyHtml = bodyHtml.replace("#margin_right#", PageMarginPanel.defaultRightMargin(controller));
        bodyHtml = bodyHtml.replace("#margin_bottom#", PageMarginPanel.defaultBottomMargin(controller));
        bodyHtml = bodyHtml.replace("#envelope_window#", PageMarginPanel.defaultEnvelopeWindow(controller));
        
        // set logo
        String imgPath = "";
        // The language-specific default logo from the data path is used when doc has no logo path
        // or the flag is set. This applies only to RechnungDto. Other documents lose the
        // background-image rule instead, and that removal only matches the exact text
        // background-image:url(#logo#);.
        if (getLogoPath(doc).isEmpty() || isLzFlagSet(controller)) {
            if(doc instanceof RechnungDto){
                if (Controller.isMac()) {
                    imgPath = DordeTo.dataPath + File.separator + "Logo_" + controller.getLanguage() + ".png";
                    // Spaces become %20 so the file URL stays valid. On non-Mac systems,
                    // backslashes are turned into slashes, and & is escaped because the path lands
                    // inside HTML.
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
            // A custom logo is resolved under the images path. If the file does not exist, the
            // background rule is removed rather than pointing at a missing image.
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
        bodyHtml = bodyHtml.replace("#address2#", getRow1Html(doc));
        bodyHtml = bodyHtml.replace("#address3#", getRow2Html(doc));
        bodyHtml = bodyHtml.replace("#address4#", getRow3Html(doc));
        bodyHtml = bodyHtml.replace("#address5#", getRow4Html(doc));
        bodyHtml = bodyHtml.replace("#address6#", getRow5Html(doc));
        bodyHtml = bodyHtml.replace("#address7#", getRow6Html(doc));
        bodyHtml = bodyHtml.replace("#address8#", getRow7Html(doc));
        bodyHtml = bodyHtml.replace("#address9#", getRow8Html(doc));
        bodyHtml = bodyHtml.replace("#address10#", getRow9Html(doc));
        // The _e address variants pass each row through appendLineBreak. Distinct placeholders are
        // kept, so #address1# does not match inside #address10#.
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

        // The _e variant puts a line break before name 2 only when name 2 is present, so an empty
        // name adds no blank line.
        bodyHtml = bodyHtml.replace("#cl_name2#", getCustomerName2Html(doc));
                
        String name2_br = "";
        if(!getCustomerName2Html(doc).isEmpty()){
            name2_br = "<br />" + getCustomerName2Html(doc);
        }
                
        bodyHtml = bodyHtml.replace("#cl_name2_e#", name2_br);

        bodyHtml = bodyHtml.replace("#cl_str#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenStrasse(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenStrasse() : "");
        bodyHtml = bodyHtml.replace("#cl_ind#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenPlz(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenPlz() : "");
        bodyHtml = bodyHtml.replace("#cl_city#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenOrt(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenOrt() : "");
        bodyHtml = bodyHtml.replace("#cl_county#", getCustomerCountry(doc));
        bodyHtml = bodyHtml.replace("#cl_country#", getCustomerCountry(doc));

        // titles
        bodyHtml = bodyHtml.replace("#title_number#", doc instanceof RechnungDto ? controller.translateId(177): doc instanceof DokumentDto ? controller.translateId(340) : "");
        bodyHtml = bodyHtml.replace("#title_cl_number#", controller.translateId(180));
        bodyHtml = bodyHtml.replace("#title_date#", doc instanceof RechnungDto ? controller.translateId(199): doc instanceof DokumentDto ? controller.translateId(175) : "");
        bodyHtml = bodyHtml.replace("#title_servicedate#", getServicePeriod(controller, doc));
        String test = getServicePeriod(controller, doc);
        if (!test.isEmpty()) {
            test = "<br />" + test;
        }
        bodyHtml = bodyHtml.replace("#title_servicedate_e#", "<br />" + test);

        // The _p variant adds a trailing colon only when a service-period title exists, so an
        // empty title leaves no lone colon.
        test = getServicePeriod(controller, doc);
        if (!test.isEmpty()) {
            test = test + ":";
        }
        bodyHtml = bodyHtml.replace("#title_servicedate_p#", test);

        test = getServicePeriod(controller, doc);
        if (!test.isEmpty()) {
            test = "<br />" + test + ":";
        }
        bodyHtml = bodyHtml.replace("#title_servicedate_pe#", "<br />" + test);

        bodyHtml = bodyHtml.replace("#title_tax1#", controller.translateId(182));

        bodyHtml = bodyHtml.replace("#number#", doc instanceof RechnungDto ? ((RechnungDto)doc).getRechnungsNummer(): doc instanceof DokumentDto ? ((DokumentDto)doc).getDocNummer() : "");
        bodyHtml = bodyHtml.replace("#cl_number#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundennummer(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundennummer() : "");
        bodyHtml = bodyHtml.replace("#date#", formatDateString(controller, doc instanceof RechnungDto ? ((RechnungDto)doc).getRechnungsDatum(): doc instanceof DokumentDto ? ((DokumentDto)doc).getDatum() : ""));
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
        // The service period is shown as "from - to", or just "from" when no end date is set. Only
        // RechnungDto has these dates, so for DokumentDto the placeholder becomes empty.
        String val = rgDatumVon;
        if (!rgDatumBis.isEmpty()) {
            val += " - " + rgDatumBis;
        }
        bodyHtml = bodyHtml.replace("#servicedate#", val);

        // Must run before the generic #name# and #name_b# replacements below. For Chinese, the
        // whole <h2> wrapper is replaced, dropping the heading tags. Once #name# has been
        // substituted, this pattern would no longer match.
        if (isZh) { // chinese
            bodyHtml = bodyHtml.replace("<h2>#name#</h2>", getDocumentType(controller, doc));
            bodyHtml = bodyHtml.replace("<h2>#name_b#</h2>", getSpacedDocumentType(controller, doc));
        }
        bodyHtml = bodyHtml.replace("#name#", getDocumentType(controller, doc));
        bodyHtml = bodyHtml.replace("#name_b#", getSpacedDocumentType(controller, doc));

        String text1Raw = doc instanceof RechnungDto ? ((RechnungDto)doc).getVorlageText1_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getVorlageText1_html() : "";
        String text2Raw = doc instanceof RechnungDto ? ((RechnungDto)doc).getVorlageText2_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getVorlageText2_html() : "";
        // The free texts are filled through fillTemplate before they are inserted, so their own
        // placeholders are resolved with doc's values.
        String text1 = fillTemplate(controller, doc, text1Raw);
        String text2 = fillTemplate(controller, doc, text2Raw);

        text1 = replaceLogoTags(controller, text1);
        text2 = replaceLogoTags(controller, text2);

        // text1 and text2 get the QR code on their own before being inserted. Only texts that
        // contain the marker are passed to insertQrCode.
        if (text1.contains("!qrcode!")) {
            text1 = insertQrCode(controller, doc, text1);
        }
        if (text2.contains("!qrcode!")) {
            text2 = insertQrCode(controller, doc, text2);
        }

        bodyHtml = bodyHtml.replace("#text1#", text1);
        bodyHtml = bodyHtml.replace("#text2#", text2);

        // Converts the template's own #qrcode# into the same !qrcode! marker used in text1 and
        // text2. It runs after those texts are inserted, so the single insertQrCode call below
        // handles both the body and any marker text1 or text2 still carry.
        bodyHtml = bodyHtml.replace("#qrcode#", "!qrcode!");
        bodyHtml = replaceHashLogoTags(controller,bodyHtml);

        if (bodyHtml.contains("!qrcode!")) {
            bodyHtml = insertQrCode(controller, doc, bodyHtml);
        }
        
        // Table 
        // Zellen der Tabellenüberschrift formatieren
        // Spaltenüberschrift der Tabelle
        RechnungsbezeichnungDto rgBez = controller.getDatabase().getBezeichnungen().findByBezeichnungOrStandard(getInvoiceDescription(doc));
        String tblHeader = "";
        String tblRows1 = "";
        String tblRows2 = "";
        
        // Header cells are emitted in the fixed order Nummer, Kennung, Position, Faktor, Einheit,
        // Preis, Betrag. The row loop below checks the same rgBez flags in the same order. Both
        // places must change together, or the cells will no longer line up under their headers.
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
        // Any doc that is neither type yields an empty list, so the tables stay empty but are
        // still replaced.
        List<RechnungspositionDto> posList = doc instanceof RechnungDto ? ((RechnungDto)doc).getRechnungsPositionen(): doc instanceof DokumentDto ? ((DokumentDto)doc).getRechnungsPositionen() : new ArrayList<RechnungspositionDto>();
        
        for (RechnungspositionDto position : posList) {               // alle positionen
            // Leerzeile: Marker ohne Preis
            String emptyMarker = "!EMPTY!";
            // A row counts as a spacer only when its name contains the marker, compared in upper
            // case, and its price equals an empty TmBetrag. Spacer rows show only the remaining
            // name text in the position column and leave every other visible column blank. They do
            // not advance zaehler, so numbering and row striping skip them.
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
                // Alternates between 1 and 0 starting at 1. Numbered rows therefore get trow1,
                // trow0, trow1, and so on, for striping.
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
                    // tblRows1 carries a euro entity after price and sum, while tblRows2 shows
                    // bare amounts. The entity is swapped for the configured currency symbol near
                    // the end, so any #table# output shows the user's currency.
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
        
        bodyHtml = bodyHtml.replace("#table#", tblRows1);
        bodyHtml = bodyHtml.replace("#table2#", tblRows2);
        // Derived column counts for colspan-style placeholders. Example: getAnzCols() = 7 gives 7,
        // 6, 5, 4 and 3.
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
        bodyHtml = bodyHtml.replace("#sumn#", doc instanceof RechnungDto ? ((RechnungDto)doc).getBetragNetto().getTmbetragToGui(controller): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetragNetto().getTmbetragToGui(controller) : "");
        bodyHtml = bodyHtml.replace("#tax#", doc instanceof RechnungDto ? ((RechnungDto)doc).getBetragMwstSatz().getTmbetragToGui(controller): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetragMwstSatz().getTmbetragToGui(controller) : "");
        bodyHtml = bodyHtml.replace("#sumtax#", doc instanceof RechnungDto ? ((RechnungDto)doc).getBetragMwst().getTmbetragToGui(controller): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetragMwst().getTmbetragToGui(controller) : "");
        bodyHtml = bodyHtml.replace("#sumb#", doc instanceof RechnungDto ? ((RechnungDto)doc).getBetragBrutto().getTmbetragToGui(controller): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetragBrutto().getTmbetragToGui(controller) : "");

        // Footer column count. It is 4 when doc is neither type.
        int i = doc instanceof RechnungDto ? ((RechnungDto)doc).getFooterColAnz(): doc instanceof DokumentDto ? ((DokumentDto)doc).getFooterColAnz() : 4;
        int footerSpaltenBreite = 24;

        // Widths are chosen so that count × width = 96 percent. For example, 1 × 96, 2 × 48, 3 ×
        // 32 and 4 × 24. Any count other than 1, 2 or 3 keeps 24.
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

        bodyHtml = bodyHtml.replace("#footer_col1#", footerCol1);
        // Columns beyond the configured count are removed. A count of 1 or less keeps only footer
        // column 1.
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

        // Runs after all tables, footers and amounts are in place, so every euro sign gets the
        // configured symbol. This covers both the HTML entity and the literal character, including
        // any that came from the template or the texts.
        bodyHtml = bodyHtml.replace("&#8364;", controller.getCurrencySymbol());
        bodyHtml = bodyHtml.replace("\u20ac", controller.getCurrencySymbol());

        // The invoice description fills both #invoicetype# and #bezeichnung#. The note and purpose
        // texts are likewise written under two placeholder names each.
        bodyHtml = bodyHtml.replace("#invoicetype#", getInvoiceDescription(doc));

        bodyHtml = bodyHtml.replace("#notes#", getInternalNoteHtml(doc));
        bodyHtml = bodyHtml.replace("#assignation#", getPurposeHtml(doc));

        // For invoices, the subject is a translated prefix plus the invoice number. For
        // DokumentDto, the stored subject is used.
        bodyHtml = bodyHtml.replace("#subject#", doc instanceof RechnungDto ? controller.translateId(56) + " " + ((RechnungDto)doc).getRechnungsNummer(): doc instanceof DokumentDto ? ((DokumentDto)doc).getBetreff() : "");
        bodyHtml = bodyHtml.replace("#title_due#", controller.translateId(649));
        // Only invoices have a due date. For other documents the placeholder becomes empty.
        bodyHtml = bodyHtml.replace("#due#", doc instanceof RechnungDto ? formatDateString(controller, ((RechnungDto)doc).getRechnungsZahlenBis()): "");
        bodyHtml = bodyHtml.replace("#title_pay1#", controller.translateId(650));
        bodyHtml = bodyHtml.replace("#title_cl#", controller.translateId(54));
        bodyHtml = bodyHtml.replace("#title_name#", controller.translateId(320));
        bodyHtml = bodyHtml.replace("#title_ad#", controller.translateId(281));
        bodyHtml = bodyHtml.replace("#title_city#", controller.translateId(24));
        bodyHtml = bodyHtml.replace("#title_ind#", controller.translateId(23));
        // Maps the stored status string to a translated label. Unknown statuses fall back to the
        // same label as "offen". For DokumentDto this is empty.
        bodyHtml = bodyHtml.replace("#pay_status#", doc instanceof RechnungDto ? (((RechnungDto)doc).getRechnungsZahlungsstatus().equals("offen") ? controller.translateId(168)
                : ((RechnungDto)doc).getRechnungsZahlungsstatus().equals("bezahlt") ? controller.translateId(167)
                : ((RechnungDto)doc).getRechnungsZahlungsstatus().equals("storniert") ? controller.translateId(169)
                : ((RechnungDto)doc).getRechnungsZahlungsstatus().equals("Umtausch") ? controller.translateId(170) : controller.translateId(168)) : "");
        bodyHtml = bodyHtml.replace("#customer_title#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenAnrede(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenAnrede() : "");
        bodyHtml = bodyHtml.replace("#customer_name#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenAnsprechpartner_html(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenAnsprechpartner_html() : "");
        bodyHtml = bodyHtml.replace("#customer_tel#", doc instanceof RechnungDto ? ((RechnungDto)doc).getKundenTelefon(): doc instanceof DokumentDto ? ((DokumentDto)doc).getKundenTelefon() : "");
        bodyHtml = bodyHtml.replace("#customer_mail#", getCustomerMail(doc));
        bodyHtml = bodyHtml.replace("#customer_mail_e#", appendLineBreak(getCustomerMail(doc)));
        bodyHtml = bodyHtml.replace("#bezeichnung#", getInvoiceDescription(doc));
        bodyHtml = bodyHtml.replace("#int_notiz#", getInternalNoteHtml(doc));
        bodyHtml = bodyHtml.replace("#verwendungszweck#", getPurposeHtml(doc));

        return bodyHtml;
    }
}
