package dordeto.ui2;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;
import com.sun.pdfview.PDFRenderer;

/**
 * Painter that prints the pages of a PDF file, each scaled into the imageable area of the page
 * format with its aspect ratio kept.
 */
final class AddressPage implements Printable {

    private final PDFFile file;

    AddressPage(PDFFile file) {
        this.file = file;
    }

    @Override
    public int print(Graphics graphics, PageFormat format, int index) {
        // Printable counts pages from 0, PDFFile from 1.
        int pagenum = index + 1;
        if (pagenum < 1 || pagenum > file.getNumPages()) {
            return NO_SUCH_PAGE;
        }
        PDFPage page = file.getPage(pagenum, true);
        Rectangle2D box = page.getBBox();
        double scale = Math.min(format.getImageableWidth() / box.getWidth(),
                format.getImageableHeight() / box.getHeight());
        Rectangle area = new Rectangle((int) format.getImageableX(), (int) format.getImageableY(),
                (int) (box.getWidth() * scale), (int) (box.getHeight() * scale));
        PDFRenderer renderer = new PDFRenderer(page, (Graphics2D) graphics, area, null, null);
        try {
            page.waitForFinish();
            renderer.run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return PAGE_EXISTS;
    }
}
