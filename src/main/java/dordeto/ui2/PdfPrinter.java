/*
 * Prints a PDF file by reading it into memory, wrapping it in a PDFFile, and handing it to a
 * PrinterJob as a Book. The Book has one entry that covers every page of the PDF.
 */
package dordeto.ui2;

import com.sun.pdfview.PDFFile;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import dordeto.InvoiceHtmlBuilder;

public final class PdfPrinter
{

	/**
	 * Logs the path, builds the job, then prints only if the user confirms the print dialog.
	 */
	public static void print(String dateipfad, String dateiname)
		throws PrinterException, FileNotFoundException
	{
		InvoiceHtmlBuilder.logMessage("Printing: " + dateipfad);
		System.out.println("Printing: " + dateipfad);
		FileInputStream fileinputstream = new FileInputStream(dateipfad);
		PdfPrinter pdfprinter = new PdfPrinter(fileinputstream, dateiname);
		if(pdfprinter.printerJob.printDialog())
			pdfprinter.printerJob.print();
	}

	private PdfPrinter(InputStream inputstream, String dateiname)
	{
		printerJob = null;
		try
		{
			byte abyte0[] = new byte[inputstream.available()];
			inputstream.read(abyte0, 0, inputstream.available());
			java.nio.ByteBuffer bytebuffer = ByteBuffer.wrap(abyte0);
			PDFFile pdffile = new PDFFile(bytebuffer);
			AddressPage addresspage = new AddressPage(pdffile);
			printerJob = PrinterJob.getPrinterJob();
			PrinterJob printerjob = PrinterJob.getPrinterJob();
			PageFormat pageformat = printerjob.defaultPage();
			printerJob.setJobName(dateiname);
			Book book = new Book();
			// The AddressPage serves as the Printable for all pdffile.getNumPages() pages, and
			// every page uses the same page format.
			book.append(addresspage, pageformat, pdffile.getNumPages());
			printerJob.setPageable(book);
			Paper paper = new Paper();
			// Paper dimensions are in points, at 72 per inch.
			double d = 594.99212598425202D;
			double d1 = 841.88976377952762D;
			paper.setSize(d, d1);
			// This leaves a 36-point margin on each side, so the imageable width is 594.99 - 72 =
			// 522.99 points.
			paper.setImageableArea(36D, 36D, 594.99212598425202D - 72D, 841.88976377952762D - 72D);
			pageformat.setPaper(paper);
		}
		catch(Throwable throwable)
		{
			// Any failure is rethrown unchanged but unchecked, so the constructor can declare no
			// exceptions.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows any throwable, including checked ones, without declaring it.
	private static RuntimeException sneakyThrow(Throwable throwable)
	{
		PdfPrinter.<RuntimeException>sneakyThrow2(throwable);
		return null;
	}

	/**
	 * The cast to T is erased at runtime, so a checked throwable passes through undeclared.
	 */
	private static <T extends Throwable> void sneakyThrow2(Throwable t) throws T
	{
		throw (T)t;
	}

	private PrinterJob printerJob;

}
