/*
 * Keeps the mail templates in a list loaded from storage key DATA018 and written back by save,
 * which first sorts them by name. When loading finds no file or an empty list, the constructor
 * fills in default templates built from translated texts, marks the first one as default and saves
 * at once. findByName and findDefault scan the list in order and return the first match or null.
 * add and remove change only the in-memory list, so save must follow for a change to last.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.database.Database;

public final class MailTemplateStore {
    /**
     * Raw list of MailvorlageDto. getTemplates hands out this same list, so edits made by callers
     * change the store directly.
     */
    private List templates;
    Controller app;

    public MailTemplateStore(Controller app0) {
        this.app = app0;
        InvoiceHtmlBuilder.logMessage("DATA018 loading...");

        try {
            // Only a missing file falls back to an empty list. The cast expects the stored object
            // to be a List.
            this.templates = (List) XmlPersistence.loadXml("DATA018");
        } catch (FileNotFoundException e) {
            this.templates = new ArrayList();
        }

        // Seeding runs both for a missing file and for a stored empty list. A non-empty stored
        // list is never extended here.
        if (templates.isEmpty()) {
            MailvorlageDto entry = new MailvorlageDto();
            // The names of the first four templates start with S01 to S04 before the shared
            // translated text 116, which keeps their names apart.
            entry.setName("S01 " + this.app.translateId(116) + " ("
            		+ this.app.translateId(132) + ")");

            entry.setBetreff(this.app.translateId(1017));
            String r1 = this.app.translateId(1019);
            // The translated body text holds a <BRUTTO-BETRAG> placeholder, which is replaced by
            // another translated text before the full body is joined together.
            r1 = r1.replace("<BRUTTO-BETRAG>", this.app.translateId(1020));
            entry.setTxt(this.app.translateId(1018) + ",\n\n" + r1+ "\n\n"
            		+ this.app.translateId(133) + ": " + this.app.translateId(1023)+ "\n" 
            		+ this.app.translateId(662) + ": " + this.app.translateId(1024)+ "\n" 
            		+ this.app.translateId(663) + ": " + this.app.translateId(1025)+ "\n" 
            		+ this.app.translateId(822) + ": " + this.app.translateId(1026)+ "\n\n" 
            		+ this.app.translateId(1021) + ": " + this.app.translateId(1027)
            		+ "\n\n" + this.app.translateId(1022)+ "\n\n" + this.app.translateId(123) + "\n" + this.app.translateId(900));

            // The list is still empty at this point, so S01 is the template flagged "J" that
            // findDefault later returns.
            if (templates.isEmpty()) {
                entry.setIsDefault("J");
            }

            // S01 to S04 are added directly and skip the duplicate-name check in addTemplate,
            // which the empty starting list makes unneeded.
            templates.add(entry);

            entry = new MailvorlageDto();
            entry.setName("S02 " + this.app.translateId(116) + " ("
            		+ this.app.translateId(827) + ")");

            entry.setBetreff(this.app.translateId(1017));
            r1 = this.app.translateId(1028);
            r1 = r1.replace("<BRUTTO-BETRAG>", this.app.translateId(1020));
            entry.setTxt(this.app.translateId(1018)
            		+ ",\n\n" + this.app.translateId(120) + " " + r1+ "\n\n"
            		+ this.app.translateId(1022)+ "\n\n" + this.app.translateId(123) + "\n" + this.app.translateId(900));
            this.templates.add(entry);

            entry = new MailvorlageDto();
            entry.setName("S03 " + this.app.translateId(116) + " ("
            		+ this.app.translateId(1015) + ")");

            entry.setBetreff(this.app.translateId(1017));
            r1 = this.app.translateId(1030);
            r1 = r1.replace("<BRUTTO-BETRAG>", this.app.translateId(1020));
            entry.setTxt(this.app.translateId(1018)
            		+ ",\n\n" + this.app.translateId(120) + " " + r1+ "\n\n"
            		+ this.app.translateId(1022)+ "\n\n" + this.app.translateId(123) + "\n" + this.app.translateId(900));
            this.templates.add(entry);

            entry = new MailvorlageDto();
            entry.setName("S04 " + this.app.translateId(116) + " ("
            		+ this.app.translateId(1016) + ")");

            r1 = this.app.translateId(1044);
            r1 = r1.replace("<NR>", this.app.translateId(1033));
            r1 = r1.replace("<DATUM>", this.app.translateId(1034));
            // In this template the placeholders <NR> and <DATUM> are filled in the subject rather
            // than the body, and the subject is prefixed with translated text 900 and a dash.
            entry.setBetreff(this.app.translateId(900) + " - " + r1);
            entry.setTxt(this.app.translateId(1018)
            		+ ",\n\n" + this.app.translateId(120) + " " + this.app.translateId(1045)+ "\n\n"
            		+ this.app.translateId(1022)+ "\n\n" + this.app.translateId(123) + "\n" + this.app.translateId(900));
            this.templates.add(entry);

            // The remaining templates take their names from constants on Database. Most share one
            // body layout: greeting, one translated paragraph, closing text, then translated text
            // 1029 in square brackets. The letter template has no paragraph and the e-mail
            // template has an empty body.
            addTemplate(
            	Database.offerMailTemplateName,
                this.app.translateId(1046),
                this.app.translateId(1018) + ",\n\n" +
                this.app.translateId(1053) + "\n\n" +
                this.app.translateId(123) + "\n[" +
                this.app.translateId(1029) + "]");
            
            addTemplate(
            	Database.orderConfirmationMailTemplateName,
                this.app.translateId(1046),
                this.app.translateId(1018) + ",\n\n" +
                this.app.translateId(1054) + "\n\n" +
                this.app.translateId(123) + "\n[" +
                this.app.translateId(1029) + "]");
            
            addTemplate(
            	Database.deliveryNoteMailTemplateName,
                this.app.translateId(1046),
                this.app.translateId(1018) + ",\n\n" +
                this.app.translateId(1055) + "\n\n" +
                this.app.translateId(123) + "\n[" +
                this.app.translateId(1029) + "]");
          
            addTemplate(
            	Database.letterMailTemplateName,
                this.app.translateId(1046)
                ,
                this.app.translateId(1018) + ",\n\n" +
                 "\n" +
                this.app.translateId(123) + "\n[" +
                this.app.translateId(1029) + "]");
            
            addTemplate(
            	Database.reminderMailTemplateName,
                this.app.translateId(1046)
                ,
                this.app.translateId(1018) + ",\n\n" +
                this.app.translateId(1048) + "\n\n" +
                this.app.translateId(123) + "\n[" +
                this.app.translateId(1029) + "]");
            
            addTemplate(
            	Database.creditNoteMailTemplateName,
                this.app.translateId(1046)
                ,
                this.app.translateId(1018) + ",\n\n" +
                this.app.translateId(1049) + "\n\n" +
                this.app.translateId(123) + "\n[" +
                this.app.translateId(1029) + "]");
            
            addTemplate(
            	Database.emailMailTemplateName,
                this.app.translateId(1047)
                ,
                "");
            
            addTemplate(
            	Database.estimateMailTemplateName,
                this.app.translateId(792)
                ,
                this.app.translateId(1018) + ",\n\n" +
                this.app.translateId(1050) + "\n\n" +
                this.app.translateId(123) + "\n[" +
                this.app.translateId(1029) + "]");
            
            addTemplate(
            	Database.noteMailTemplateName,
                this.app.translateId(998)
                ,
                this.app.translateId(1018) + ",\n\n" +
                this.app.translateId(1051) + "\n\n" +
                this.app.translateId(123) + "\n[" +
                this.app.translateId(1029) + "]");
            
            addTemplate(
            	Database.directDebitMandateMailTemplateName,
                this.app.translateId(999)
                ,
                this.app.translateId(1018) + ",\n\n" +
                this.app.translateId(1052) + "\n\n" +
                this.app.translateId(123) + "\n[" +
                this.app.translateId(1029) + "]");
            
            // Saving right away writes the seeded set in sorted order, so the next start loads it
            // instead of seeding again.
            save();
        }

    }
    // --------------------------------------------------------------------------

    private void addTemplate(String name, String betreff, String txt)
    {
    	MailvorlageDto e = new MailvorlageDto();
    	e.setName(name);
    	e.setBetreff(betreff);
    	e.setTxt(txt);
        // A template whose name already exists is dropped without notice. Names are matched with
        // exact equals through findByName.
        if(findByName(e.getName()) == null)
        	templates.add(e);
    }
    // --------------------------------------------------------------------------
    /**
     * find template by name
     */
    public final MailvorlageDto findByName(String name) 
    {
        // Scans in list order and skips entries whose name is null. A null argument matches
        // nothing, so the result is then null.
        for (Iterator it = templates.iterator(); it.hasNext();) {
        	MailvorlageDto entry;
            if ((entry = (MailvorlageDto) it.next()).getName() != null && entry.getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }
    // --------------------------------------------------------------------------
 
    public final void add(MailvorlageDto voucherDto) {
        // Appends without any duplicate-name check. Nothing is persisted until save runs.
        templates.add(voucherDto);
    }
    public final void save() {
    	// Sorting reorders the live list that getTemplates returns, not just the copy that gets
    	// written.
    	Collections.sort(templates, new MailTemplateNameComparator(this));
        XmlPersistence.saveXml("DATA018", templates);
    }
    public final List<MailvorlageDto> getTemplates() {
        return templates;
    }
    public final void remove(MailvorlageDto voucherDto) {
        // Removes the first element equal to the argument according to its equals. Storage changes
        // only on a later save.
        templates.remove(voucherDto);
    }
    // --------------------------------------------------------------------------

    public final MailvorlageDto findDefault() 
    {
		// Returns the first template in list order whose isDefault flag equals "J", or null when
		// none does. Any other flag value counts as not default.
		MailvorlageDto defaultdto = null;
		
		 for (Iterator it = templates.iterator(); it.hasNext();) {
			 MailvorlageDto entry;
		        if ((entry = (MailvorlageDto) it.next()).getIsDefault().equals("J")) {
		        	return entry;
		        }
		 }
	        
	    return defaultdto;
	}
    // -----------------------------
}
