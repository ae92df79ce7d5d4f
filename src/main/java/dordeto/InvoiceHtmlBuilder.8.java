package dordeto;

import java.awt.FileDialog;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.io.RandomAccessFile;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFMergerUtility;
import dordeto.AbrechnungsDaten;
import dordeto.dto.BankdatenDao;
import dordeto.dto.TmBetrag;
import dordeto.dto.XmlPersistence;
import dordeto.ui.InvoiceHelper;
import dordeto.util.FileLocator;
import dordeto.util.ProgressDialog;

public class InvoiceHtmlBuilder {
	
	private BankdatenDao dataSource=null;
	public static String buyerTitle;
	public static String headerTextI;
	
	/**
	 * Liefert den Betrag des übergebenen Abschnitts, bei einem Fehler einen leeren Betrag.
	 */
	public static TmBetrag amountFor(AbrechnungsDaten daten, int abschnitt) {
		TmBetrag betrag=new TmBetrag();
		// Any exception, such as a null field reaching split(), gives an empty amount instead of a
		// partial sum.
		try {
			TmBetrag betragneu1=new TmBetrag();
			if (abschnitt==1) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt1());
			}
			else if (abschnitt==2) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt2());
			}
			else if (abschnitt==3) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt3());
			}						
			else if (abschnitt==10) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt10());
			}
			else if (abschnitt==21) {
				// Sections 21–23 and 25 store several ';'-separated parts. This case and the next
				// three read part 0, and sections 51–54 read part 1 of the same fields.
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt21().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);					
				}
			}			
			else if (abschnitt==22) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt22().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);
				}
			}		
			else if (abschnitt==23) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt23().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);
				}
			}
			else if (abschnitt==24) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt24());
			}						
			else if (abschnitt==25) {				
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt25().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);					
				}
			}									
			else if (abschnitt==30) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt30());
			}
			else if (abschnitt==40) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt40());
			}
			else if (abschnitt==41) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt41());
			}
			else if (abschnitt==42) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt42());
			}
			else if (abschnitt==51) {
				// Same field as section 21, but part 1. A missing second part leaves the amount
				// empty.
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt21().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);					
				}
			}			
			else if (abschnitt==52) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt22().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);
				}
			}		
			else if (abschnitt==53) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt23().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);
				}
			}									
			else if (abschnitt==54) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt25().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);					
				}
			}									
			else if (abschnitt==55) {
				// Sections 55 and 56 share one field: part 0 and part 1.
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt55().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);
				}
			}
			else if (abschnitt==56) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt55().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);
				}
			}							
			else if (abschnitt==57) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt57());
			}												
			else if (abschnitt==60) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt60());
			}
			else if (abschnitt==100) {
				betrag=betrag.plus(TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt60()));
				betrag=betrag.plus(TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt40()));
				// Part 2 is the same value that section 113 returns.
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt111().split(";");
				if (teilbetraege.length>2) {
					betrag=betrag.plus(TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[2]));
				}
				betragneu1=new TmBetrag();
			}	
			else if (abschnitt==111) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt111().split(";");
				if (teilbetraege.length>0) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[0]);
				}
			}
			else if (abschnitt==112) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt111().split(";");
				if (teilbetraege.length>1) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[1]);
				}
			}
			else if (abschnitt==113) {
				String[] teilbetraege=daten.getTeilbetraegeAbschnitt111().split(";");
				if (teilbetraege.length>2) {
					betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(teilbetraege[2]);
				}
			}																																	
			else if (abschnitt==120) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt120());
			}
			else if (abschnitt==125) {
				betragneu1=TmBetrag.parseDbToTmbetrag_OhneException(daten.getBetragAbschnitt125());
			}
			// Section numbers not listed here fall through to an empty betragneu1, so the result
			// is an empty amount.
			betrag=betrag.plus(betragneu1);
			return betrag;
		}
		catch (Exception e) {
			return new TmBetrag();
		}		
	}		
	
	/**
	 * true, wenn kein Datum lesbar ist oder der Prüftag nach der berechneten Frist liegt
	 */
	public static boolean isAfterDeadline(AbrechnungsDaten zeitraum, AbrechnungsDaten rechnungsdaten) {
		Date anschlussdatum=InvoiceHelper.parseDate(zeitraum.getAnschlussdatum());

		// An unreadable connection date counts as past the deadline.
		if (anschlussdatum==null) return true;
		
    	// The deadline is derived from the connection date by two addToDate steps.
    	Date faellig=addToDate(addToDate(anschlussdatum, 1,23),5,-1);
    	
    	// The check day is the first day of the invoice month. It must fall strictly after the
    	// deadline, so a check day equal to the deadline counts as in time.
    	Date prüftag=buildDate("1",rechnungsdaten.getMonat(),rechnungsdaten.getJahr());
    	
    	if (prüftag.after(faellig)) return true;
		
		return false;
	}

	
	public static String sendTestMail(String username, String password, String host, String port, String smtpAusw, String socketAusw, String absender) {
		// Get a Properties object
		Properties props=buildSmtpProperties(socketAusw, host, port);
		// The properties hold no credentials. Those go to the authenticator only.
		writeLog(props.toString(),true);
		
		Session session = Session.getInstance(props, new FileLocator(username, password));
		// Relaxes address parsing so non-strict sender addresses are accepted.
		session.getProperties().put("mail.mime.address.strict", "false");
		
		try {
	        final StringBuilder sb=new StringBuilder();
	        sb.append("Testversandt ist erfolgreich.");
	        sb.append("<br />Instkey: ").append(smtpAusw);
	        sb.append("<br /><br />Username: ").append(username);
	        sb.append("<br />Host: ").append(host);
	        sb.append("<br />Port: ").append(port);
	        sb.append("<br />Protokol: ").append(socketAusw);
	        final String nachricht=sb.toString();

	        // Instantiate a message
	        Message msg = new MimeMessage(session);

	        //Set message attributes
	        msg.setFrom(new InternetAddress(absender));
	        InternetAddress[] address = InternetAddress.parse("test@mail.billing-tool.example");
	    	msg.setRecipients(Message.RecipientType.TO, address);
	        msg.setSubject("RV Mailversandt test");
	        
	        // The handlers are registered before setContent() and send(), so the "text/html" body
	        // has a data handler when it is written.
	        MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
	        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
	        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
	        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
	        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
	        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
	        CommandMap.setDefaultCommandMap(mc);
	        
	        msg.setContent(nachricht, "text/html");
	        
	        Transport.send(msg);
	        // null means success. On failure the exception text is returned for display.
	        return null;
	        }
	        catch (MessagingException mex) {
				  writeLog("",true);       					  		
				  String logeintrag="Main send error:\n";
				  logeintrag=logeintrag+mex.toString();
				  writeLog(logeintrag,true);
				  logeintrag="";				  
				  writeLog("",true);
				  return (mex.toString());
	        }
	}
	
	public static Properties buildSmtpProperties(String socketAusw, String host, String port) {
		// Get a Properties object
		final Properties props = new Properties();
		
			// prüfen und setzen.
			if (socketAusw.equals("TLS")) {
			  props.put("mail.smtp.auth", "true");
			  props.put("mail.smtp.host", host);
			  props.put("mail.smtp.port", port);
			  props.put("mail.smtp.starttls.enable", "true");
			}
			else { //SSL
			  props.put("mail.smtp.host", host);
			  props.put("mail.smtp.socketFactory.port", port);
			  // SSL opens an encrypted socket on the given port from the start. TLS upgrades a
			  // plain connection through STARTTLS.
			  props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			  props.put("mail.smtp.auth", "true");
			  props.put("mail.smtp.port", port);
			}			
			return props;
	}
	
	/**
	 * Merge all PDFs that has been queried into one
	 */
	public static void mergePdfs(List fileList, final String mergeFile, ProgressDialog progressDlg){
		// 0 until the first document has been loaded
        int anzahl=0;
		
        //Zwischendatei bauen
		String tempPath= XmlPersistence.createTempPath("merge");
		// A millisecond timestamp keeps the scratch file name distinct between runs.
		String strName=new Date().getTime()+"_temp";
		File tempMergeFileName =new File(tempPath+strName);
		writeLog(strName,true);
        PDDocument mergeDoc =null;
        PDFMergerUtility  mergePdf= new PDFMergerUtility();
        try {
			for (String file : (List<String>) fileList) {
				File searchFile = new File(file);
				PDDocument inputDoc = null;
				// Log the error if there is any invalid PDF and go to the next one
				try {
					// The first file that loads becomes the base document, backed by a scratch
					// file in the temp path. If it fails, anzahl stays 0 and the next file becomes
					// the base.
					if (anzahl==0) {
						mergeDoc=PDDocument.load(searchFile, new RandomAccessFile(tempMergeFileName, "rw"));
						anzahl=1;
					}
					else {
						inputDoc = PDDocument.load(searchFile);
						mergePdf.appendDocument(mergeDoc, inputDoc);
					}
					// The progress dialog advances only for files that loaded. Skipped invalid
					// files do not advance it.
					progressDlg.increment();
				} catch (IOException io) {
					String logeintrag="Invalid PDF detected: "+searchFile.getName();
					writeLog(logeintrag,true);
					io.printStackTrace();
				} finally {
					if (inputDoc != null) {
						inputDoc.close();
					}
				}
			}
			String merge="Merging and saving the PDF to its destination: "+ mergeFile;
			writeLog(merge,true);
			// If no file loaded, mergeDoc is still null here. The resulting exception is caught
			// below and only logged.
			mergeDoc.save(mergeFile);
		} catch (Exception e) {
			String exc="Exception: "+e;			
			writeLog(exc,true);
		}
	}
	
	public static int compareNatural(Object o1, Object o2) {
        if (o1 instanceof String && o2 instanceof String) {
            String s1 = (String) o1;
            String s2 = (String) o2;
            int i = 0, j = 0;
            int len1 = s1.length();
            int len2 = s2.length();
            while (i < len1 && j < len2) {
                /*
                * get the next char from each string: if both chars are digits handle them as complete numbers
                */
                String ch1 = nextChunk(s1, len1, i);
                i += ch1.length();
                String ch2 = nextChunk(s2, len2, j);
                j += ch2.length();
                int result;
                // both are digits?
                if (isDigit(ch1.charAt(0)) && isDigit(ch2.charAt(0))) {
                    // Digit runs are compared by length first, then digit by digit. For "a2"
                    // against "a10", the "a" chunks match, then "2" against "10" gives 1 - 2 = -1,
                    // so "a2" sorts first. "010" counts as longer than "9" and sorts after it.
                    if ((result = ch1.length() - ch2.length()) == 0) {
                        for (int k = 0; k < ch1.length(); k++) {
                            if ((result = ch1.charAt(k) - ch2.charAt(k)) != 0) {
                                break;
                            }
                        }
                    }
                } else // otherwise compare as text
                {
                    result = ch1.compareTo(ch2);
                }
                if (result != 0) {
                    return result;
                }
            }
            // All compared chunks were equal, so the shorter string sorts first: "ab" before
            // "ab1".
            return len1 - len2;
        }
        // Any non-String argument counts as equal to everything.
        return 0;
    } // compareNatural()

    // get the run of digits or of non-digits starting at position i
    private static String nextChunk(String s, int len, int i) {
        StringBuilder buf = new StringBuilder();
        char ch = s.charAt(i);
        buf.append(ch);
        i++;
        // is it a digit?
        if (isDigit(ch)) {
            while (i < len && isDigit(ch = s.charAt(i))) {
                buf.append(ch);
                i++;
            }
        } else // no digit then get next non digit
        {
            while (i < len && !isDigit(ch = s.charAt(i))) {
                buf.append(ch);
                i++;
            }
        }
        return buf.toString();
    }

    private static boolean isDigit(char ch) {
        // Only ASCII '0' to '9' count as digits. Other Unicode digits are compared as text.
        return ch >= 48 && ch <= 57;
    }
	
	/**
	 * Die Tabelle wird als CSV-Datei in ein vom Benutzer gewähltes Ziel exportiert
	 */
	public static void exportTableToCsv(Controller controll, JTable tabelle) {
		controll.startWaiting();
		
		File datei=chooseFile(controll,FileDialog.SAVE,JFileChooser.FILES_ONLY,controll.getSettings().getVerzRechnungenExport(), "",false, true, false);
				        			
		if (datei!=null) {			
			String verz=datei.getParent();
			if (verz!=null) {
				controll.getSettings().setVerzRechnungenExport(verz);
				controll.saveSettings();
			}	
			
			String dateiName=datei.toString();
			
			// On non-Mac systems ".csv" is appended unless the name already ends with it, in any
			// case. The length check keeps substring() in range for names of four characters or
			// fewer.
			if (!Controller.isMac()) {
				if (dateiName.length()>4){
					 String formStr=dateiName.substring(dateiName.length()-4);
					 if (!formStr.equalsIgnoreCase(".csv")) {
						 dateiName=dateiName+".csv";
					 }			 
				}
				else {
				  dateiName=dateiName+".csv";		 
				}
			}		        
			
			File file = new File(dateiName);
			
			try {
				Writer bout;
				String data = tableToCsv(tabelle);
				// Written as UTF-8 regardless of the platform default encoding.
				bout = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(file),"UTF-8"));
				
				bout.write(data);
				bout.close();			
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			controll.stopWaiting();		
		}
		
       controll.stopWaiting();
	}		

	
	/**
	 * Liefert alle Daten der Tabelle als CSV-Text
	 */
	private static String tableToCsv(JTable tabelle) {
		StringBuilder sb=new StringBuilder();
		
		// Headings
		for(int column = 0; column < tabelle.getModel().getColumnCount(); column++) {
			// Every header and value is followed by ';', including the last one in a row. Values
			// are not quoted, so a ';' inside a value shifts the columns.
			sb.append(tabelle.getModel().getColumnName(column));
			sb.append(";");
		}
		sb.append(System.getProperty("line.separator"));
		
		// Datafill
		for(int row = 0; row < tabelle.getModel().getRowCount(); row++) {
			for(int column = 0; column < tabelle.getModel().getColumnCount(); column++) {
				// Every cell must hold a String, or the cast throws. A null cell throws on
				// replace().
				String feldwert=(String) tabelle.getModel().getValueAt(row, column);				
				// The euro sign is removed so spreadsheet programs can read the amounts as
				// numbers.
				feldwert=feldwert.replace("€", "");				
				sb.append(feldwert);
				sb.append(";");
			}
			sb.append(System.getProperty("line.separator"));
		}
		return sb.toString();
	}	
	
	/**
	 * Zeigt einen Datei- oder Verzeichnisauswahldialog; liefert null bei Abbruch
	 */
	public static File chooseFile(Controller controller, int mode, int dialogMode, String  aktVerz,String searchStr,boolean pdfAllowed, boolean csvAllowed, boolean jpgAllowed) {
		String dlgTitle;
		if (dialogMode==JFileChooser.FILES_ONLY) {
			dlgTitle=controller.translateId(32);
			if (pdfAllowed==true) {
				dlgTitle=controller.translateId(472);
			}
			// When both flags are set, the CSV title wins over the PDF title.
			if (csvAllowed==true) {
				dlgTitle=controller.translateId(473);
			}
		}
		else {
			dlgTitle=controller.translateId(474);
		}
		// Windows uses the Swing chooser. Other systems use the native AWT FileDialog.
		if (Controller.isWindows()){
			
			JFileChooser fc=null;
			if (aktVerz!=null && aktVerz.isEmpty()==false) {
				fc=new JFileChooser(aktVerz);
			}
			else {
				fc=new JFileChooser();
			}	
			fc.setDialogTitle(dlgTitle);
			if (dialogMode==JFileChooser.FILES_ONLY)
			   fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			else fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (searchStr.isEmpty()==false) fc.setSelectedFile(new File(searchStr));
			if (pdfAllowed==true){
				// Index 0 is the default accept-all filter. Removing it leaves only the PDF filter
				// offered.
				fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
				String hilfstext=controller.translateId(475); 
			    fc.addChoosableFileFilter(new FileNameExtensionFilter(hilfstext, "pdf"));
			}
			if (csvAllowed==true){
				fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
				String hilfstext=controller.translateId(476); 
				fc.addChoosableFileFilter(new FileNameExtensionFilter(hilfstext, "csv"));
			}				
			if (jpgAllowed==true){
			FileFilter imageFilter = new FileNameExtensionFilter(
			    "JPG, GIF, PNG " + "Images", "jpg", "gif", "png");
				fc.setFileFilter(imageFilter);
				// Only the image filter stays selectable.
				fc.setAcceptAllFileFilterUsed(false);	
			}
			if (mode==FileDialog.LOAD){
			if (fc.showOpenDialog(controller.getMainFrame()) == JFileChooser.APPROVE_OPTION){
				return fc.getSelectedFile();
	        }		
			}
			else {
				if (fc.showSaveDialog(controller.getMainFrame()) == JFileChooser.APPROVE_OPTION){
					return fc.getSelectedFile();
		        }					
			}
			return null;
		}

		else {
			
			  MainFrame frame=controller.getMainFrame();
		      FileDialog d=null;
		      d=new FileDialog(frame, dlgTitle, mode);		      
		      if (aktVerz!=null && aktVerz.isEmpty()==false) {
		          d.setDirectory(aktVerz);
		      }
		      d.setMultipleMode(false);
		      // Keeps the macOS dialog in file mode rather than directory mode.
		      System.setProperty("apple.awt.fileDialogForDirectories", "false");
		      if (pdfAllowed) d.setFile(searchStr+".PDF");
		      if (csvAllowed) d.setFile(searchStr+".CSV");
		      d.setVisible(true);
		      File[] filenames = d.getFiles();		      
		      // An empty array means the user cancelled.
		      if (filenames.length == 0) {
		        	return null;
		      }
		      File filename=filenames[0];
		      if (!filename.exists()) {
		        	filename=new File(filename.toString());
		      }	
		      return filename;
		}
	}
	
	public static void logSystemInfo() {
		String javaBackgroundInfo=System.getProperty("java.vm.name") + " (build " + System.getProperty("java.vm.version") + ", " + System.getProperty("java.vm.info") + ")";
		// Opens each log with the version, the time and the running JVM.
		String info="V2.10.58 "+new Date()+System.getProperty("line.separator")+javaBackgroundInfo;
		writeLog(info,false);
	}	
	
	public static void logMessage(String fehlerText) {
		writeLog(fehlerText,true);
	}
	
	private static void writeLog(String text, boolean anhaengen) {
		File datei;
		// Without append the log is truncated, so the data directory is created first.
		// logSystemInfo uses this mode to start a fresh log.
		if (anhaengen==false) {
			try {
				datei=new File(DordeTo.dataPath);
				datei.mkdirs();			
			}catch (Exception e) {}
		}
		 
		datei=new File(DordeTo.dataPath+File.separator+"DATA024");
		try {
			FileWriter dateiOutput = null;
			dateiOutput = new FileWriter(datei,anhaengen);
			dateiOutput.write(text);
			dateiOutput.write(System.getProperty("line.separator"));
			dateiOutput.flush();
			dateiOutput.close();
		} catch (IOException e) {
			// Logging failures are only printed to the console so that callers never fail because
			// of the log.
			e.printStackTrace();
		} 
	}	
}
