/*
 * Fills the document information of a payslip PDF before the renderer opens its writer: fixed
 * title, subject, description and keywords, an empty author, and a creator text the controller
 * looks up by id.
 */
package dordeto.employee.ui;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfString;

import org.xhtmlrenderer.pdf.DefaultPDFCreationListener;
import org.xhtmlrenderer.pdf.ITextRenderer;

import dordeto.Controller;

public final class PayslipPdfListener extends DefaultPDFCreationListener{

   /** Application context */
   private Controller appContext;

   /** Creates the listener */
   public PayslipPdfListener(PayslipPanel panel, Controller appContext) {
      // Only the controller is stored, because preOpen needs it for the creator text.
      this.appContext = appContext;
   }

   /**
    * Runs before the writer opens the document, while the info dictionary can still be filled.
    */
   @Override
   public final void preOpen(ITextRenderer renderer) {

      // more PDF metadata
      renderer.getWriter().setViewerPreferences(131072);
      renderer.getWriter().getInfo().put(PdfName.TITLE, new PdfString("Lohnabrechnung"));
      renderer.getWriter().getInfo().put(PdfName.AUTHOR, new PdfString(""));
      renderer.getWriter().getInfo().put(PdfName.SUBJECT, new PdfString("Lohnabrechnung"));
      renderer.getWriter().getInfo().put(PdfName.CREATOR, new PdfString(appContext.translateId(10)));
      renderer.getWriter().getInfo().put(PdfName.DESC, new PdfString("Lohnabrechnung"));
      renderer.getWriter().getInfo().put(PdfName.KEYWORDS, new PdfString("Lohnabrechnung"));
   }

}
