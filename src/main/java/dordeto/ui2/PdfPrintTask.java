/*
 * Runnable that renders each invoice in the list to a PDF through a preview panel. If copying is
 * on, it also copies each PDF into a target folder, and if merging is on, it merges all generated
 * files into one. A failure on one invoice is logged and skipped, so later invoices are still
 * processed. The progress dialog passed in is hidden and disposed at the end of run.
 */
package dordeto.ui2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.RechnungDto;
import dordeto.util.FileUtil;
import dordeto.util.ProgressDialog;

final class PdfPrintTask implements Runnable {
	private List dtos;
	private String targetDir;
	private ProgressDialog pd;
	private boolean merge;
	private String mergeName;
	private boolean copyToTarget;
	private InvoiceListPanel parent;

	PdfPrintTask(InvoiceListPanel parent, List invoiceList, boolean copy, String targetFolder, ProgressDialog pd, boolean merge, String mergeName) {
		this.parent = parent;
		this.dtos = invoiceList;
		this.copyToTarget = copy;
		this.targetDir = targetFolder;
		this.pd = pd;
		this.merge = merge;
		this.mergeName = mergeName;
	}

	public final void run() {
		InvoiceHtmlBuilder.logMessage("PDF-Print begin");

		List pdfFiles = new ArrayList();
		Iterator invoiceList = this.dtos.iterator();

		while (invoiceList.hasNext()) {
			RechnungDto preview = (RechnungDto) invoiceList.next();
			InvoicePreviewPanel pdfPath = new InvoicePreviewPanel(this.parent.context, preview);

			try {
				String fileName = pdfPath.generatePdf();
				// The file is added before the copy, so it stays in the merge list even if the
				// copy then fails.
				pdfFiles.add(fileName);
				if (this.copyToTarget) {
					// The copy is named from translated text 56, a space, the invoice number
					// without special characters, and ".pdf".
					String saveFileName = parent.context.translateId(56) + " " + preview.getRechnungsNummerOhneSonderzeichen() + ".pdf";
					FileUtil.copyFile(new File(fileName), new File(this.targetDir
							+ File.separator + saveFileName));
					// Progress advances only after a successful copy, and never when copying is
					// off.
					this.pd.increment();
				}
			} catch (Exception ex) {
				InvoiceHtmlBuilder.logMessage("PDF-Print error: " + ex);
			}
		}

		InvoiceHtmlBuilder.logMessage("PDF-Print...");
		if (this.merge) {
			InvoiceHtmlBuilder.mergePdfs(pdfFiles, this.mergeName, this.pd);
		}

		InvoiceHtmlBuilder.logMessage("PDF-Print done.");
		this.pd.setVisible(false);
		this.pd.dispose();
	}
}
