package dordeto.label;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import dordeto.Controller;

/**
 * Prints an address label through the print dialog: a small sender line followed by the
 * recipient's name lines, street and postal code with city.
 */
public final class AddressLabelPrinter implements Printable {

    private final String sender;
    private final String[] lines;

    private AddressLabelPrinter(String sender, String[] lines) {
        this.sender = sender;
        this.lines = lines;
    }

    /**
     * Shows the print dialog and prints the label; cancelling the dialog prints nothing.
     */
    public static void print(Controller app, String sender, String name1, String name2, String street, String city) {
        PrinterJob job = PrinterJob.getPrinterJob();
        // The job is named after the first name line.
        job.setJobName(name1);
        job.setPrintable(new AddressLabelPrinter(sender, new String[]{name1, name2, street, city}));
        if (!job.printDialog()) {
            return;
        }
        try {
            job.print();
        } catch (PrinterException ex) {
            app.showException(ex);
        }
    }

    @Override
    public int print(Graphics graphics, PageFormat format, int page) {
        // Only page 0 exists; the print system keeps asking for pages until it gets NO_SUCH_PAGE.
        if (page > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g = (Graphics2D) graphics;
        // Moves the origin into the printable area, so drawing at x 0 does not fall into the
        // unprintable margin.
        g.translate(format.getImageableX(), format.getImageableY());
        int y = 12;
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 7));
        g.drawString(sender, 0, y);
        y += 18;
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
        for (String line : lines) {
            // Null or blank lines are skipped without leaving a gap.
            if (line != null && !line.trim().isEmpty()) {
                g.drawString(line, 0, y);
                y += 14;
            }
        }
        return PAGE_EXISTS;
    }
}
