/*
 * Turns a Swing table plus a heading, subheading and optional comment into an HTML page, and
 * renders that page to a PDF file that can be sent to a printer. buildHtml escapes each text with
 * escapeHtml, embeds printStyle as the stylesheet and appends the table markup from tableToHtml.
 * print chains renderPdf, which writes the HTML to a temporary file and lays it out with the
 * Flying Saucer ITextRenderer, to PdfPrinter with the resulting file path.
 */
package dordeto.fromTemplate;

import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import lombok.SneakyThrows;

import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

import dordeto.DordeTo;
import dordeto.dto.XmlPersistence;
import dordeto.ui2.PdfPrinter;
import dordeto.util.Helpers;

public final class PdfReport {
    /**
     * Left-aligned headers and a list of fallback fonts; buildHtml embeds printStyle instead.
     */
    public static String screenStyle =
        "@page {  margin: 15px; } @media all {" + "   " +
        "body,table,td{  font: small/1.5 \"Tahoma\", \"Bitstream Vera Sans\", Verdana, Helvetica, sans-serif;" +
        " color: #666666; } table,td{ border: 1px " +
        "solid #CCC;border-collapse: collapse;font: small/1.5 \"Tahoma\", \"Bitstream Vera Sans\", Verdana, " +
        "Helvetica, sans-serif;color: #666666; } " +
        "table{ border:1px solid #CCC;width:100%; } th{ color: #666; padding: 5px;" +
        "border-left: 1px solid #CCC; } " +
        "th{  background: #fafafb; border-top: 1px solid #CCC; " +
        "text-align: left; font-weight: normal;" +
        " } tr td{ padding: 5px;color: #666; } table a:link{ color: #666; }" +
        " } ";
    /**
     * Names only Arial Unicode MS, the font renderPdf registers from the data directory, and
     * centers header cells.
     */
    private static String printStyle =
        "@page {  margin: 15px; } @media all {   " +
        "body,table,td{  font: small/1.5 \"Arial Unicode MS\"; color: #666666; }" +
        " table,td{ border: 1px solid #CCC;border-collapse: collapse;font: small/1.5 ;color: " +
        "#666666; } table{ border:1px solid #CCC;" +
        "width:100%; } th{ color: #666; padding: 5px;" +
        "border-left: 1px solid #CCC; } th{  background: #fafafb;" +
        " border-top: 1px solid #CCC; text-align: center; font-weight: normal; } " +
        "tr td{ padding: 5px;color: #666; } table a:link{ color: #666; } } ";

    /**
     * Title and subtitle must not be null, because escapeHtml reads their length; a null or empty
     * comment just omits its paragraph.
     */
    public static String buildHtml(JTable table, String title, String subtitle,
        String comment) {
        String htmlTitle = escapeHtml(title);
        String htmlTable = tableToHtml(table);
        String htmlSubtitle = escapeHtml(subtitle);
        String htmlComment = "";

        if ((comment != null) && !comment.isEmpty()) {
            htmlComment = "<p>" + escapeHtml(comment) + "</p>";
        }

        String s = "<html><head>" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><style>";

        s += printStyle;

        s += "</style></head>" + "<body><h1>" + htmlTitle + "</h1><p>" +
            htmlSubtitle + "</p>" + htmlComment;

        s += htmlTable;

        s += "</body></html>";

        return s;
    }

    /**
     * Writes the PDF first, then hands only its file path to PdfPrinter.
     */
    public static void print(String html, String title)
        throws PrinterException, FileNotFoundException {
        String file = renderPdf(html, title);
        PdfPrinter.print(file, "pdf to print");
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from file writing and rendering escape without
     * a throws clause.
     */
    @SneakyThrows
    public static String renderPdf(String html, String title) {
        String tmpdir = XmlPersistence.createTempPath("print");
        String inputFilename = tmpdir + File.separator + "toPrint.html";
        Helpers.writeTextFile(inputFilename, html);

        String url = new File(inputFilename).toURI().toURL().toString();
        // The output sits next to the input, e.g. <tmp>/toPrint.html becomes
        // <tmp>/toPrint.html.pdf.
        String outputFilename = inputFilename + ".pdf";

        OutputStream os = new FileOutputStream(outputFilename);

        ITextRenderer renderer = new ITextRenderer();
        ITextFontResolver fontResolver = renderer.getFontResolver();
        // Registers the Unicode font with Identity-H encoding and without embedding, before the
        // document is set, so the font named in printStyle can be resolved.
        fontResolver.addFont(DordeTo.dataPath + File.separator + "ARIALUNI.TTF", "Identity-H", false);

        renderer.setListener(new RenderListener(title));

        // The file URL gives the renderer a base location for the page; layout must run before
        // createPDF.
        renderer.setDocument(url);
        renderer.layout();
        renderer.createPDF(os);

        os.close();

        return outputFilename;
    }

    /**
     * Headers and cells are cast to String, so a non-String header or value throws
     * ClassCastException, while a null cell becomes an empty td. Index nCol addresses both the
     * column model and the table model, pairing view column n with model column n.
     */
    public static String tableToHtml(JTable table) {
        StringBuilder sb = new StringBuilder();

        sb.append("<table class=\"clTab\"><tr>");

        for (int nCol = 0; nCol < table.getModel().getColumnCount();
                nCol++) {
            String val = (String) table.getColumnModel().getColumn(nCol).getHeaderValue();
            sb.append("<th >");
            sb.append(escapeHtml(val));
            sb.append("</th>");
        }

        sb.append("</tr>");

        for (int nRow = 0; nRow < table.getModel().getRowCount();
                nRow++) {
            sb.append("<tr>");

            for (int nCol = 0; nCol < table.getModel().getColumnCount();
                    nCol++) {
                String align = "";
                TableCellRenderer cr = table.getColumnModel().getColumn(nCol)
                                            .getCellRenderer();

                // Only a DefaultTableCellRenderer set on the column conveys alignment; left
                // alignment, any other renderer or none leave the cell without an align attribute.
                if (cr instanceof DefaultTableCellRenderer) {
                    int a = ((DefaultTableCellRenderer) cr).getHorizontalAlignment();

                    if (a == SwingConstants.RIGHT) {
                        align = " align=\"right\"";
                    } else if (a == SwingConstants.CENTER) {
                        align = " align=\"center\"";
                    }
                }

                String val = (String) table.getModel().getValueAt(nRow, nCol);
                sb.append("<td");
                sb.append(align);
                sb.append(">");

                if (val != null) {
                    boolean bold = false;

                    // Cells wrapped as "<html><b>Sum</b></html>" lose the wrapper and come out as
                    // "<b>Sum</b>"; any other HTML inside a cell is escaped and shows as literal
                    // text.
                    if (val.startsWith("<html><b>")) {
                        val = val.replace("<html><b>", "");
                        val = val.replace("</b></html>", "");
                        bold = true;
                    }

                    // Escaping after the wrapper is stripped keeps the b tags added below as the
                    // only markup in the cell.
                    String escapedVal = escapeHtml(val);

                    if (bold) {
                        escapedVal = "<b>" + escapedVal + "</b>";
                    }

                    sb.append(escapedVal);
                }

                sb.append("</td>");
            }

            sb.append("</tr>");
        }

        sb.append("</table>");
        String text = sb.toString();

        return text;
    }

    /**
     * A null text throws NullPointerException at the length call. Example: "a  b" gives "a
     * &#160;b" and "x<y" gives "x&lt;y".
     */
    private static String escapeHtml(String text) {
        StringBuffer sb = new StringBuffer(text.length());

        // true if last char was blank
        boolean lastWasBlankChar = false;
        int len = text.length();

        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);

            if (c == ' ') {
                // consecutive blanks alternate between a plain blank
                // and &#160;, so words can still break
                if (lastWasBlankChar) {
                    lastWasBlankChar = false;
                    sb.append("&#160;");
                } else {
                    lastWasBlankChar = true;
                    sb.append(' ');
                }
            } else {
                lastWasBlankChar = false;

                //
                // HTML Special Chars
                if (c == '<') {
                    sb.append("&lt;");
                } else if (c == '>') {
                    sb.append("&gt;");
                } else if (c == '"') {
                    sb.append("&quot;");
                } else if (c == '&') {
                    sb.append("&amp;");
                } else if (c == '\t') {
                    // A tab becomes four non-breaking spaces and resets the blank alternation,
                    // like any non-blank character.
                    sb.append("&#160;&#160;&#160;&#160;");
                } else if (c == '\n') {
                    sb.append("<br />");
                }
                //
                // Handle Unicode
                //
                else {
                    // Carriage returns and other control characters land in the unchanged range
                    // checked below.
                    int ci = 0xffff & c;

                    // Characters below 160 pass through; e.g. 'ä' (228) becomes &#228;.
                    if (ci < 160) {
                        // below 160: append unchanged
                        sb.append(c);
                    } else {
                        // otherwise write a numeric character reference
                        sb.append("&#");
                        sb.append(new Integer(ci).toString());
                        sb.append(';');
                    }
                }
            }
        }

        String escaped = sb.toString();

        // escapeHtml itself never produces &nbsp;, because & is written as &amp;.
        return escaped.replaceAll("&nbsp;", " ");
    }
}
