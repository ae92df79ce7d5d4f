package dordeto.fromTemplate;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfString;

import org.xhtmlrenderer.pdf.DefaultPDFCreationListener;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * Writes the report title into the document info of the PDF before it is opened.
 */
final class RenderListener extends DefaultPDFCreationListener {
    private String title;

    RenderListener(String title) {
        this.title = title;
    }

    @Override
    public final void preOpen(ITextRenderer renderer) {
        // Filled here, before the PDF is opened, so the title is part of the document info that
        // gets written.
        renderer.getWriter().getInfo().put(PdfName.TITLE, new PdfString(title));
    }
}
