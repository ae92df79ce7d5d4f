package dordeto;

import java.io.File;
import dordeto.dto.AusgabeManager;
import dordeto.dto.AusgabenKontoStore;
import dordeto.dto.DokumentDto;
import dordeto.dto.LogoDto;
import dordeto.dto.MeineAdresseManager;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungsbezeichnungRepository;
import dordeto.datev.DocumentBuilder2;
import dordeto.qrcode.QrCodeGenerator;

public class InvoiceHtmlBuilder {

    private Controller controller;
    private AusgabeManager ausgabeManager;
    private RechnungStore rechnungStore;
    private AusgabenKontoStore ausgabenKontoStore;
    private DocumentBuilder2 documentBuilder;
    private MeineAdresseManager meineAdresseManager;
    private RechnungsbezeichnungRepository rechnungsbezeichnungRepository;
    public static String templateText1;
    public static String templateText2;
    public static String templateText3;
    public static String templateText4;
    public static String templateText5;
    public static String templateText6;

  /**
   * Resolves each "!logo:Name!" tag in the text to an img element for the logo with that name. The
   * name match ignores case. Unknown logos and logos whose file is missing are removed from the
   * text.
   */
  public static String replaceLogoTags(Controller ctl,String result) { 
          // The loop ends because each pass replaces every occurrence of the tag it found, so the
          // next search finds a different tag or none. A "!logo:" without a closing "!" ends the
          // search and stays in the text unchanged.
          while (true) {
            String tag = findBangLogoTag(result);
            if (tag == null) {
                break; // Kein weiterer Tag gefunden
            }
            // Logo-Namen extrahieren
            String logoname = tag.substring("!logo:".length(), tag.length() - 1);

            String imgPath = "";

            // The first logo whose name matches wins, so duplicate names resolve to the earlier
            // entry in the list.
            for (LogoDto logo : ctl.getDataManager().getLogoManager().getLogos()) {
                if (logo.getName().equalsIgnoreCase(logoname)) {
                    imgPath = logo.getPfadDatabox();
                    break;
                }

            }
            if (imgPath.isEmpty()) {
                result = result.replaceAll(tag, "");
            } else {
                // The stored path is relative to the images folder.
                String logopath = Controller.getImagesPath() + File.separator + imgPath;
                File logofile = new File(logopath);
                if (logofile.exists()) {
                    String p = logofile.toString();
                    p = p.replace("\\", "//");
                    p = p.replace(" ", "%20");
                    p = "file:///" + p;
                    result = result.replaceAll(tag, "<img class=\"imgLogo\" src=\"" + p + "\"></img>");
                } else {
                    result = result.replaceAll(tag, "");
                }
            }
        }

      return result;
  } 
    
  
    /**
     * Same as replaceLogoTags, but for tags written as "#logo:Name#".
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

            for (LogoDto logo : ctl.getDataManager().getLogoManager().getLogos()) {
                if (logo.getName().equalsIgnoreCase(logoname)) {
                    imgPath = logo.getPfadDatabox();
                    break;
                }

            }
            if (imgPath.isEmpty()) {
                result = result.replaceAll(tag, "");
            } else {
                String logopath = Controller.getImagesPath() + File.separator + imgPath;
                File logofile = new File(logopath);
                if (logofile.exists()) {
                    String p = logofile.toString();
                    p = p.replace("\\", "//");
                    p = p.replace(" ", "%20");
                    p = "file:///" + p;
                    result = result.replaceAll(tag, "<img class=\"imgLogo\" src=\"" + p + "\"></img>");
                } else {
                    result = result.replaceAll(tag, "");
                }
            }
        }

      return result;
  } 
    
    
    /**
     * Replaces every "!qrcode!" placeholder with an image of the invoice's QR code. Only a
     * RechnungDto gets a code; for any other target, including null, the placeholder is removed so
     * it never shows up in the output.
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

         QrCodeGenerator qrGen = new QrCodeGenerator(ctl, re);
        // The generator is expected to return a file path. If no file exists at that path, the
        // placeholder is dropped instead of pointing an image at a missing file.
        String p = qrGen.generateToFile();
        File f = new File(p);
        if (f.exists()) {
            p = f.toString();
            p = p.replace("\\", "//");
            p = p.replace(" ", "%20");
            p =  "file:///"+p;
            
            result = result.replaceAll("!qrcode!","<img src=\"" + p + "\"></img>");
        } else {
            result = result.replaceAll("!qrcode!", "");
        }
        return result;
    }
    
      /**
       * Returns the first tag from "!logo:" up to and including the next "!", for example
       * "!logo:Firma!". It returns null if there is no prefix or no closing "!".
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
       * Returns the first tag from "#logo:" up to and including the next "#". It returns null if
       * there is no prefix or no closing "#".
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
     * This getter and the ones below return "" for any object that is neither a RechnungDto nor a
     * DokumentDto, so callers can put the result straight into a template.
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
    
    
    private static String getCustomerName2Html(Object src) {
       

        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getKundenName2_html();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getKundenName2_html();
        }
        return p;
    }
    
    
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
     * Invoices and documents keep this text in differently named fields.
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
    
    private static String getInternalNoteHtml(Object src) {
        String p = "";
        if (src instanceof RechnungDto) {
            p = ((RechnungDto) src).getRechnungsInternenotiz();
        } else if (src instanceof DokumentDto) {
            p = ((DokumentDto) src).getInternenotiz();
        }
        // The pattern "\\n" matches a line feed, so each line of the note ends in an HTML break.
        p = p.replaceAll("\\n", "<br />");
        return p;
    }
    
    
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
     * Only invoices have a payment purpose; documents always get "".
     */
    private static String getPurposeHtml(Object src) {
        String result = "";
        if (src instanceof RechnungDto) {
            result = ((RechnungDto) src).getVerwendungszweck_html();
        }
        return result;
    }

    /**
     * Picks the caption by which dates are filled. With no start date there is no caption. With a
     * start date but no end date, text 196 is used. With both dates, text 1087 is used.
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
     * Invoices always use translated text 56. Documents carry their own type name, which may be
     * null.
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
     * Upper-cases the type and puts a space after each character, for example "Rechnung" becomes
     * "R E C H N U N G " with a trailing space. A type that already contains a space is returned
     * upper-cased without extra spacing. A null type gives "".
     */
    private static String getSpacedDocumentType(Controller ctl, Object src) {
        String spacedType;
        String doctype = getDocumentType(ctl, src);
        if (doctype == null) {
            return "";
        }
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
     * Empty input stays empty, so an unused address line adds no blank line to the output.
     */
    private static String appendLineBreak(String s ){
        if(s.isEmpty()){
            return "";
        }else{
            return s + "<br />";
        }
    }




    /**
     * A personal salutation is used only if the title is "Frau" or "Herr" (case ignored) and a
     * first name is present, even though only the last name is printed. In every other case the
     * generic form is returned.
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
     * Builds a fixed element skeleton. Apart from the invoice lines, the sections are always
     * empty, whatever the invoice contains.
     */
    public static String buildInvoiceXml(RechnungDto r) {
        String strout = "";
        String endtag;

        String start = "<" + "INVOICE" + " ";

        String XRechNo = "Invoice number";
        // XRechNo is a constant, so this branch always runs and the opening tag is always
        // "<INVOICE Invoice number>".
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

       
        // Writes one empty INVOICE LINE element for each invoice position. The position's content
        // is not read.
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
