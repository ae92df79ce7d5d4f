/*
 * Keeps the invoice template list persisted as DATA036 and, per template, the HTML and two CSS
 * texts read from files in the template subfolder of the data path. The constructor loads the
 * list, or starts empty if the file is missing. It then creates the template folder, adds a
 * standard entry if none is flagged standard, and reads the file texts of every non-standard entry
 * into a map keyed by Bezeichnung. getHtml, getCss1 and getCss2 read only that map, so an entry
 * added later has texts only after loadTemplate is called for it. saveTemplates sorts by
 * Bezeichnung before writing.
 */
package dordeto.dto;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dordeto.Controller;
import dordeto.DordeTo;
import dordeto.InvoiceHtmlBuilder;
import dordeto.util.Helpers;

// DATA036 - templates
// standardTemplate wird eingefügt, falls nicht vorhanden
public final class RechnungsvorlageStore {
    
    Controller appContext;

    /**
     * Raw list of RechnungsvorlageDto decoded from DATA036; getTemplates returns this same list
     * object, so changes made by callers are what saveTemplates later sorts and writes.
     */
    private List templates;
    
    // String: templateBezeichnung, TemplateFiles
    private Map<String, TemplateFiles> templateFiles;
    
    public RechnungsvorlageStore(Controller appContext) {
        // The map must exist before loadTemplates fills it at the end of the constructor.
        this.templateFiles = new HashMap();
        this.appContext = appContext;
        
        InvoiceHtmlBuilder.logMessage("DATA036 loading...");
        try {
            this.templates = (java.util.List) XmlPersistence.loadXml("DATA036");
        } catch (FileNotFoundException e) {
            this.templates = new ArrayList();
        }
        
        // template-Directory anlegen
        try {
            // mkdirs returns false instead of throwing when the folder already exists or cannot be
            // made, and that result is not checked.
            File temp = new File(DordeTo.dataPath + File.separator + "template");
            temp.mkdirs();
        } catch (Exception e) {
            
        }
        
        // Standard-Template einfügen
        this.ensureStandardTemplate();
        
        // andere Templates laden
        this.loadTemplates();
    }

    /**
     * Appends exactly one new standard entry, named via translateId, only when no entry has
     * isStandard set, so a list saved with its standard entry does not get a second one on the
     * next start.
     */
    private void ensureStandardTemplate() {
        
        boolean found = false;
        for (RechnungsvorlageDto dto : (List<RechnungsvorlageDto>) this.templates) {
            if (dto.isStandard()) {
                found = true;
                break;
            }
        }
        if (found == false) {
            RechnungsvorlageDto standardTemplate = new RechnungsvorlageDto();
            standardTemplate.setBezeichnung(this.appContext.translateId(888));
            standardTemplate.setStandard(true);
            this.templates.add(standardTemplate);
        }
        
    }
    
    // Laden aller Templates
    public final void loadTemplates() {
        // Standard entries get no map slot, so the text getters return empty strings for them
        // unless a non-standard entry shares the same Bezeichnung.
        for (RechnungsvorlageDto dto: (List<RechnungsvorlageDto>) this.templates) {
            // Standard-Template wird nicht aus Dateien geladen
            if (dto.isStandard()) {
                continue;
            }
            this.loadTemplate(dto);
        }
    }
    
    // Template laden
    public final void loadTemplate(RechnungsvorlageDto templateDto) {
        // Reads the files named by getHtml1, getCss1 and getCss2 relative to the template folder
        // and stores them under the entry's Bezeichnung, replacing earlier texts under that name;
        // two entries with equal Bezeichnung therefore share one slot.
        TemplateFiles templateFiles = new TemplateFiles();
        String bezeichnung = templateDto.getBezeichnung();
        templateFiles.setHtml(Helpers.readTextFile(DordeTo.dataPath + File.separator + "template" + File.separator + templateDto.getHtml1()));
        templateFiles.setCss1(Helpers.readTextFile(DordeTo.dataPath + File.separator + "template" + File.separator + templateDto.getCss1()));
        templateFiles.setCss2(Helpers.readTextFile(DordeTo.dataPath + File.separator + "template" + File.separator + templateDto.getCss2()));
        // Potentiell vorhandenes Template loeschen
        TemplateFiles found = this.templateFiles.get(bezeichnung);
        if (found != null) {
            this.templateFiles.remove(bezeichnung);
        }
        this.templateFiles.put(bezeichnung, templateFiles);
    }
    
    // Html-Textdateiinhalt eines Rechnungsvorlagen-Eintrags
    public final String getHtml(RechnungsvorlageDto templateDto) {
        // Lookup is by Bezeichnung, not by object; an entry never passed through loadTemplate
        // yields an empty string.
        TemplateFiles templateFiles = this.templateFiles.get(templateDto.getBezeichnung());
        if (templateFiles == null) {
            return "";
        }
        String html = templateFiles.getHtml();
        return html;
        
    }

    // css1-Textdateiinhalt eines Rechnungsvorlagen-Eintrags
    public final String getCss1(RechnungsvorlageDto templateDto) {
        TemplateFiles templateFiles = this.templateFiles.get(templateDto.getBezeichnung());
        if (templateFiles == null) {
            return "";
        }
        String css1 = templateFiles.getCss1();
        return css1;
        
    }

    // css2-Textdateiinhalt eines Rechnungsvorlagen-Eintrags
    public final String getCss2(RechnungsvorlageDto templateDto) {
        TemplateFiles templateFiles = this.templateFiles.get(templateDto.getBezeichnung());
        if (templateFiles == null) {
            return "";
        }
        String css2 = templateFiles.getCss2();
        return css2;
    
    }
    
    // Speichern
    public final void saveTemplates() {
        // Sorting reorders the live list that getTemplates hands out, before it is encoded to
        // DATA036.
        Collections.sort(templates, new RechnungsvorlageComparator(this));
        XmlPersistence.saveXml("DATA036", templates);
    }

    public final void addTemplate(RechnungsvorlageDto templateDto) {
        // Only the in-memory list changes; nothing is written until saveTemplates, and no file
        // texts are read until loadTemplate is called.
        this.templates.add(templateDto);
    }

    public final void removeTemplate(RechnungsvorlageDto templateDto) {
        // Removes the first element equal to the argument; its cached texts stay in the map under
        // its Bezeichnung.
        this.templates.remove(templateDto);
    }

    public final RechnungsvorlageDto findTemplate(String bezeichnung) {
        // Returns the first entry whose non-null Bezeichnung equals the argument, or null; entries
        // without a Bezeichnung are skipped, so a null argument always returns null.
        for (RechnungsvorlageDto dto : (List<RechnungsvorlageDto>) this.templates) {
            if (dto.getBezeichnung() != null) {                
                if (dto.getBezeichnung().equals(bezeichnung)) {
                    return dto;
                }
            }
        }
        return null;
    }

    /**
     * @return the templates
     */
    public final List<RechnungsvorlageDto> getTemplates() {
        return this.templates;
    }
}
