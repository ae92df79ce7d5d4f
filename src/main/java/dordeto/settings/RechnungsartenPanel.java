/*
 * Shows each RechnungsbezeichnungDto entry from the Kunde service in a nine-column table, with a
 * read-only details area below it, and lets the user add, edit, copy and delete entries through
 * InvoiceDescriptionDialog. The constructor builds the components, translates the labels through
 * the controller, fills the table and can preselect an entry by its bezeichnung.
 * tableSelectionChanged fills the details from the selected row and enables buttons by how many
 * rows are selected. The handlers that act on a selection read the DTOs back out of table column
 * 1, so fillTable must keep the DTO object itself in that column, not its text.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.FooterDto;
import dordeto.dto.MailvorlageDto;
import dordeto.dto.MeineAdresseDto;
import dordeto.dto.RechnungsbezeichnungDto;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.dto.TextvorlageDto;
import dordeto.util.ObjektStore;

/** This panel shows all available rechnungsarten.
 * An editor to modify them is provided.
 */
public final class RechnungsartenPanel extends javax.swing.JPanel implements SelectionSource
{	
	/**
	 * Static, so one value is shared by all instances: each constructor overwrites it with the
	 * translated text, and getTitle returns whatever the most recently built panel stored.
	 */
	private static String title = "Rechnungsarten";
	/**
	 * Supplies the translated texts, the database services and the message dialogs; the static
	 * handlers reach it through panel.controller.
	 */
	Controller controller;
    /**
     * Set through setDialog and null until then; when it is set, a double click on a row or on the
     * edit button calls activate() instead of opening the edit dialog.
     */
    ActivationListener listener;
    

	/** Konstruktor */
    public RechnungsartenPanel(Controller controller, String bezeichnung)
    {
        // Must run first: every component used below, including table and the buttons, is created
        // inside initComponents, and each later line would hit a null field without it.
        initComponents();
        //translate all labels
        this.controller = controller;
		// Replaces the static default for every instance, because title is shared.
		title = this.controller.translateId(179);
		
		this.addButton.setText(this.controller.translateId(6));
        this.editButton.setText(this.controller.translateId(34));
		this.deleteButton.setText(this.controller.translateId(7));
        this.copyButton.setToolTipText(this.controller.translateId(188));
		// The nine header values replace the German placeholder headers from initComponents; their
		// order matches the slots of the row array that fillTable builds, with 0 for the standard
		// marker, 1 for the DTO and 2 to 8 for the seven column names.
		this.table.getColumnModel().getColumn(0).setHeaderValue(this.controller.translateId(3));
		this.table.getColumnModel().getColumn(1).setHeaderValue(this.controller.translateId(8));
		this.table.getColumnModel().getColumn(2).setHeaderValue(this.controller.translateId(597));
		this.table.getColumnModel().getColumn(3).setHeaderValue(this.controller.translateId(598));
		this.table.getColumnModel().getColumn(4).setHeaderValue(this.controller.translateId(599));
		this.table.getColumnModel().getColumn(5).setHeaderValue(this.controller.translateId(600));
		this.table.getColumnModel().getColumn(6).setHeaderValue(this.controller.translateId(601));
		this.table.getColumnModel().getColumn(7).setHeaderValue(this.controller.translateId(602));
		this.table.getColumnModel().getColumn(8).setHeaderValue(this.controller.translateId(603));
		
		((javax.swing.border.TitledBorder)this.detailsPanel.getBorder()).setTitle(this.controller.translateId(624));
		this.standardCheckBox.setText(this.controller.translateId(116));
        this.rechnungsartLabel.setText(this.controller.translateId(178) + ":");        //Rechnungsart
        this.rechnungsvorlageLabel.setText(this.controller.translateId(289) + ":");        //Rechnungsvorlage
        this.textvorlageLabel.setText(this.controller.translateId(625) + ":");        //Textvorlage
        this.verwendungszweckLabel.setText(this.controller.translateId(223) + ":");        //Verwendungszweck
        this.mailvorlageLabel.setText(this.controller.translateId(626) + ":");        //Mailvorlage
        this.adresseLabel.setText(this.controller.translateId(627) + ":");        //Adresse
        this.footerLabel.setText(this.controller.translateId(628) + ":");        //Footer
        this.column1Label.setText(this.controller.translateId(629) + ":");        //Nummer
        this.column2Label.setText(this.controller.translateId(630) + ":");        //Kennung
        this.column3Label.setText(this.controller.translateId(631) + ":");        //Position
        this.column4Label.setText(this.controller.translateId(632) + ":");        //Faktor
        this.column5Label.setText(this.controller.translateId(633) + ":");        //Einheit
        this.column6Label.setText(this.controller.translateId(634) + ":");        //Preis
        this.column7Label.setText(this.controller.translateId(635) + ":");        //Betrag
        // All seven shown checkboxes get the same translated text, since they only differ by the
        // row they sit in.
        this.numberShownCheckBox.setText(this.controller.translateId(161));        //is shown
        this.kennungShownCheckBox.setText(this.controller.translateId(161));        //is shown
        this.positionShownCheckBox.setText(this.controller.translateId(161));        //is shown
        this.faktorShownCheckBox.setText(this.controller.translateId(161));        //is shown
        this.einheitShownCheckBox.setText(this.controller.translateId(161));        //is shown
        this.preisShownCheckBox.setText(this.controller.translateId(161));        //is shown
        this.betragShownCheckBox.setText(this.controller.translateId(161));        //is shown

        // Clears the placeholder texts such as jTextField1 that initComponents puts into the
        // read-only fields, and unchecks every checkbox.
        this.fillFields(null);  //empty the fields
        
		//only activate the buttons if at least one line is selected
		deleteButton.setEnabled(false);
		editButton.setEnabled(false);
		copyButton.setEnabled(false);
		
		//give the read-only fields the background of the panel
		this.bezeichnungField.setBackground(this.getBackground());
		this.rechnungsvorlageField.setBackground(this.getBackground());
		this.textvorlageField.setBackground(this.getBackground());
        this.mailvorlageField.setBackground(this.getBackground());
		this.adresseField.setBackground(this.getBackground());
		this.footerField.setBackground(this.getBackground());
		
		this.nummerField.setBackground(this.getBackground());
		this.kennungField.setBackground(this.getBackground());
		this.positionField.setBackground(this.getBackground());
		this.faktorField.setBackground(this.getBackground());
		this.einheitField.setBackground(this.getBackground());
		this.preisField.setBackground(this.getBackground());
		this.betragField.setBackground(this.getBackground());
		
		this.verwendungszweckField.setBackground(this.getBackground());
		
		// Styling is applied before fillTable, so the rows added below already appear in the
		// styled table.
		ObjektStore.styleTable(controller, table);
		
		//add a listener for selecting a row in the table
        table.getSelectionModel().addListSelectionListener(new RechnungsartenSelectionListener(this));
		
		//fill the table
		fillTable();		

		//select a row
        if(bezeichnung != null && !bezeichnung.isEmpty())    //select the row with the given bezeichnung
        {
            // The name comparison picks the first entry with that bezeichnung, and break stops
            // there, so a duplicate name always resolves to the earliest entry in the list.
            // selectDto then compares by reference, so the row is found only if getEntries hands
            // back the same instances that fillTable put into the table.
            List<RechnungsbezeichnungDto> liRechDto = controller.getDatabase().getKundeService().getEntries();
            for(RechnungsbezeichnungDto rDto : liRechDto)
            {
                if(rDto.getBezeichnung().equals(bezeichnung))
                {
                    selectDto(rDto);
                    break;
                }
            }
        }
    }
    
	
	//================= public =====================================================
	
	/** fill the table with all rechnungsarten */
	public final void fillTable()
	{
		//clear table
		DefaultTableModel dm = (DefaultTableModel) table.getModel();
        // Rows are removed from the last index down to 0 so the indices still to be visited stay
        // valid; with 4 rows the loop removes 3, 2, 1 and then 0, whereas counting upward would
        // skip every other row after each shift.
        int rowCount = dm.getRowCount();
        for (int i = rowCount - 1; i >= 0; i--)                   //remove elements
        {
            dm.removeRow(i);
        }
				
		//make a row from each Dto that is currently in the database
		List<RechnungsbezeichnungDto> liRechDto = controller.getDatabase().getKundeService().getEntries();
        for(RechnungsbezeichnungDto rDto : liRechDto)
		{
			// One slot per table column, nine in all, in the same order as the headers set in the
			// constructor.
			Object[] row = new Object[9];
			// The standard entry is marked with the same translated text that labels
			// standardCheckBox; every other row shows an empty cell.
			if(rDto.isStandard())                                       //Standard
				row[0] = controller.translateId(116);
			else
				row[0] = "";
			// The DTO itself is stored, not a string; getSelectedUnit, selectDto,
			// tableSelectionChanged and the button handlers all cast column 1 back to
			// RechnungsbezeichnungDto, so storing anything else here makes those casts fail.
			row[1] = rDto;
			// Columns 2 to 8 follow one rule: the column name when its show flag is set, otherwise
			// "-". Example: with isAnzFaktor false, column 5 shows "-" even if getSpalteFaktor
			// holds a name, while the details field for it still shows that name.
			if(rDto.isAnzNummer())
				row[2] = rDto.getSpalteNummer();
			else
				row[2] = "-";
			if(rDto.isAnzKennung())
				row[3] = rDto.getSpalteKennung();
			else
				row[3] = "-";
			if(rDto.isAnzPosition())
				row[4] = rDto.getSpaltePosition();
			else
				row[4] = "-";
			if(rDto.isAnzFaktor())
				row[5] = rDto.getSpalteFaktor();
			else
				row[5] = "-";
			if(rDto.isAnzEinheit())
				row[6] = rDto.getSpalteEinheit();
			else
				row[6] = "-";
			if(rDto.isAnzPreis())
				row[7] = rDto.getSpaltePreis();
			else
				row[7] = "-";
			if(rDto.isAnzBetrag())
				row[8] = rDto.getSpalteBetrag();
			else
				row[8] = "-";
			// Each row is appended, so after the loop the table has exactly as many rows as
			// getEntries returned.
			dm.addRow(row);
		}
	}
	
	/** select the row of the given Dto */
	public final void selectDto(RechnungsbezeichnungDto rDto)
	{
		//find the rows with that Dto
		for(int i=0; i<table.getRowCount(); i++)
		{
			// The instanceof check protects the cast below; a row without a DTO in column 1 stops
			// the whole search, so rows after it are never checked.
			if(table.getValueAt(i, 1) instanceof RechnungsbezeichnungDto)
			{
				RechnungsbezeichnungDto rDtoLoop = (RechnungsbezeichnungDto)table.getValueAt(i, 1);
				// Reference comparison, not equals: a different instance with the same content
				// never matches. The loop goes on after a match, and if the same instance sat in
				// two rows, the later row would end up selected.
				if(rDtoLoop == rDto)
				{
					ListSelectionModel selRows = table.getSelectionModel();
					// setSelectionInterval with the same start and end replaces any earlier
					// selection with this single row.
					selRows.setSelectionInterval(i, i);
					
					//make the selected row visible
					table.scrollRectToVisible(table.getCellRect(i, 0, true));
				}
			}
			else
			{
				InvoiceHtmlBuilder.logMessage("Error. PanelEinstellungenRechnungsarten.setSelected is wrong.");
				break;
			}
		}
	}
	
    /** get the selected Dto */
    @Override
    public final Object getSelectedUnit()
    {    	
    	// JTable returns the selected indices in ascending order, so with several rows selected
    	// only the topmost one is returned; with none selected the method returns null.
    	int selRows[] = table.getSelectedRows();
    	if(selRows.length > 0)
    	{
            int selRow0 = selRows[0];
			RechnungsbezeichnungDto rDto = (RechnungsbezeichnungDto)table.getValueAt(selRow0, 1);
	        return rDto;
		}
		return null;
    }
    
    /** get the title */
    @Override
    public final String getTitle()
    {
        // Returns the shared static value, so every instance reports the text from the most recent
        // constructor call.
        return title;
    }

    /** get the priority */
    @Override
    public final int getStatus()
    {
        // Always 0 for this panel, whatever is selected.
        return 0;
    }

    /** set the listener */
    @Override
    public final void setDialog(ActivationListener listener)
    {
        // Passing null brings back the default double-click behaviour, which opens the edit
        // dialog.
        this.listener = listener;
    }
	
	//PRIVATE =======================================
    
    final void editSelected()
    {
        //we double-clicked or hit the button. Open the edit dialog for the selected row
        int masterSelRows[] = table.getSelectedRows();

        // The dialog opens only for exactly one selected row; with no row or several rows the call
        // does nothing.
        if (masterSelRows.length == 1)
        {
            int masterSel = masterSelRows[0];
            RechnungsbezeichnungDto delRDto = (RechnungsbezeichnungDto)table.getValueAt(masterSel, 1);
            // The DTO from column 1 is handed to the dialog with the flag false and
            // RechnungsartenCallback1; the copy handler passes true and RechnungsartenCallback3,
            // and the add handler passes null and RechnungsartenCallback2.
            InvoiceDescriptionDialog dlg = new InvoiceDescriptionDialog(controller, delRDto, false,
                new RechnungsartenCallback1(this));
            dlg.setVisible(true);
        }
    }
      
	/** fill the fields with the values of the current dto */
	final void fillFields(final RechnungsbezeichnungDto rech)
	{
		// With null, all text fields become empty and all checkboxes unchecked;
		// tableSelectionChanged uses this to clear the details before it looks at the selection.
		if(rech == null)    //empty fields
		{
			bezeichnungField.setText("");
			rechnungsvorlageField.setText("");
			textvorlageField.setText("");
            mailvorlageField.setText("");
			adresseField.setText("");
			footerField.setText("");
			
			nummerField.setText("");
			kennungField.setText("");
			positionField.setText("");
			faktorField.setText("");
			einheitField.setText("");
			preisField.setText("");
			betragField.setText("");
			
			verwendungszweckField.setText("");
			
			standardCheckBox.setSelected(false);
			numberShownCheckBox.setSelected(false);
			kennungShownCheckBox.setSelected(false);
			positionShownCheckBox.setSelected(false);
			faktorShownCheckBox.setSelected(false);
			einheitShownCheckBox.setSelected(false);
			preisShownCheckBox.setSelected(false);
			betragShownCheckBox.setSelected(false);
		}
		else //fill with data from current dto
		{
			//start with the standard vorlagen, the values of the dto override them below
			String rechString = "";
			// Rechnungsvorlagen mark their default with the boolean isStandard, while the other
			// four lists below compare getIsDefault() with "J"; in each list the first marked
			// entry wins because of the break.
			List<RechnungsvorlageDto> liRDto = controller.getDatabase().getAusgabeModel().getTemplates();
            for(RechnungsvorlageDto rvDto : liRDto)
			{
				if(rvDto.isStandard())
				{
					rechString = rvDto.getBezeichnung();
					break;
				}
			}
			rechnungsvorlageField.setText(rechString);
			
			String textString = "";
			List<TextvorlageDto> liTDto = controller.getDatabase().getSteuerService().getTemplates();
            for(TextvorlageDto rvDto : liTDto)
			{
				if(rvDto.getIsDefault().equals("J"))
				{
					textString = rvDto.getName();
					break;
				}
			}
			textvorlageField.setText(textString);
			
            String mailString = "";
			// Same first-default-wins search as above, here over the mail templates of the Liefer
			// service.
			List<MailvorlageDto> liMDto = controller.getDatabase().getLieferService().getTemplates();
            for(MailvorlageDto rvDto : liMDto)
			{
				if(rvDto.getIsDefault().equals("J"))
				{
                    mailString = rvDto.getName();
					break;
				}
			}
            mailvorlageField.setText(mailString);
            
			String adresseString = "";
			// Same search over the addresses of the settings service, taking getAdressName of the
			// first entry marked "J".
			List<MeineAdresseDto> liADto = controller.getDatabase().getSettingsService().getAdressen();
            for(MeineAdresseDto rvDto : liADto)
			{
				if(rvDto.getIsDefault().equals("J"))
				{
					adresseString = rvDto.getAdressName();
					break;
				}
			}
			adresseField.setText(adresseString);
			
			String footerString = "";
			// Same search over the footers of the Zahlung service.
			List<FooterDto> liFDto = controller.getDatabase().getZahlungService().getFooters();
            for(FooterDto rvDto : liFDto)
			{
				if(rvDto.getIsDefault().equals("J"))
				{
					footerString = rvDto.getName();
					break;
				}
			}
			footerField.setText(footerString);

			//now fill with data from current dto
			bezeichnungField.setText(rech.getBezeichnung());
			// The DTO getters must return non-null strings here, since isEmpty is called on each
			// of them; an empty string means use the default set above.
			if(!rech.getRechnungsvorlage().isEmpty())
			{
				rechnungsvorlageField.setText(rech.getRechnungsvorlage());
			}
			if(!rech.getTextvorlage().isEmpty())
			{
				textvorlageField.setText(rech.getTextvorlage());
			}
			verwendungszweckField.setText(rech.getVerwendungszweck());
            if(!rech.getEmailvorlage().isEmpty())
			{
				mailvorlageField.setText(rech.getEmailvorlage());
			}
			if(!rech.getAdresse().isEmpty())
			{
				adresseField.setText(rech.getAdresse());
			}
			if(!rech.getFooter().isEmpty())
			{
				footerField.setText(rech.getFooter());
			}
			
			// The column names are shown even when their show flag is off, unlike the table, which
			// shows "-" in that case; the checkboxes next to them show the flag itself.
			nummerField.setText(rech.getSpalteNummer());
			kennungField.setText(rech.getSpalteKennung());
			positionField.setText(rech.getSpaltePosition());
			faktorField.setText(rech.getSpalteFaktor());
			einheitField.setText(rech.getSpalteEinheit());
			preisField.setText(rech.getSpaltePreis());
			betragField.setText(rech.getSpalteBetrag());
			
			// These checkboxes are disabled in initComponents, so they only display the DTO flags
			// and cannot change them.
			standardCheckBox.setSelected(rech.isStandard());
			numberShownCheckBox.setSelected(rech.isAnzNummer());
			kennungShownCheckBox.setSelected(rech.isAnzKennung());
			positionShownCheckBox.setSelected(rech.isAnzPosition());
			faktorShownCheckBox.setSelected(rech.isAnzFaktor());
			einheitShownCheckBox.setSelected(rech.isAnzEinheit());
			preisShownCheckBox.setSelected(rech.isAnzPreis());
			betragShownCheckBox.setSelected(rech.isAnzBetrag());
		}
	}

    /** update fields and buttons for the current selection; a double click activates or edits the row */
    static void tableSelectionChanged(RechnungsartenPanel panel, MouseEvent event)
    {
        // Clearing first means that only a single-row selection refills the details; with no row
        // or several rows the details stay empty.
        panel.fillFields(null);
        int selRows[] = panel.table.getSelectedRows();
        // Button rules by selection size: none selected disables all three; one enables edit,
        // delete and copy; several enable only delete, because edit and copy need a single entry.
        if(selRows.length == 0)
        {
            panel.editButton.setEnabled(false);
            panel.deleteButton.setEnabled(false);
            panel.copyButton.setEnabled(false);
        }
        else if(selRows.length == 1)
        {
            panel.editButton.setEnabled(true);
            panel.deleteButton.setEnabled(true);
            panel.copyButton.setEnabled(true);
            panel.fillFields((RechnungsbezeichnungDto)panel.table.getValueAt(selRows[0], 1));
        }
        else
        {
            panel.editButton.setEnabled(false);
            panel.deleteButton.setEnabled(true);
            panel.copyButton.setEnabled(false);
        }
        //the standard rechnungsart cannot be deleted
        for(int i=0; i<selRows.length; i++)
        {
            RechnungsbezeichnungDto rDto = (RechnungsbezeichnungDto)panel.table.getValueAt(selRows[i], 1);
            if(rDto.isStandard())
            {
                panel.deleteButton.setEnabled(false);
                break;
            }
        }
        // A null event means the call did not come from a mouse click, so no double-click check is
        // done. On a double click with a listener set, activate() is called and return skips the
        // edit dialog; without a listener the edit dialog opens.
        if(event != null && event.getClickCount() == 2)
        {
            if(panel.listener != null)
            {
                panel.listener.activate();
                return;
            }
            panel.editSelected();
        }
    }

    /** open the dialog for a new rechnungsart */
    static void addButtonActionPerformed(RechnungsartenPanel panel, ActionEvent event)
    {
        // A null DTO with the flag false asks the dialog for a new entry; RechnungsartenCallback2
        // gets the panel so it can act on it once the dialog is done.
        InvoiceDescriptionDialog dlg = new InvoiceDescriptionDialog(panel.controller, null, false,
            new RechnungsartenCallback2(panel));
        dlg.setVisible(true);
    }

    /** delete the selected rechnungsarten after asking the user */
    static void deleteButtonActionPerformed(RechnungsartenPanel panel, ActionEvent event)
    {
        // Collects every selected DTO and builds the list of names for the confirmation text in
        // the same pass.
        int selRows[] = panel.table.getSelectedRows();
        List<RechnungsbezeichnungDto> liDel = new ArrayList<>();
        String names = "";
        for(int i=0; i<selRows.length; i++)
        {
            RechnungsbezeichnungDto rDto = (RechnungsbezeichnungDto)panel.table.getValueAt(selRows[i], 1);
            liDel.add(rDto);
            // Each name is put on its own line using the DTO's toString; with two rows the text
            // ends with the two names on two separate lines.
            names = names + "\n" + rDto;
            // Checked here as well as in tableSelectionChanged, independent of the button state:
            // one standard entry in the selection shows a message and ends the method before the
            // confirmation, so nothing is removed.
            if(rDto.isStandard())
            {
                panel.controller.showMessage(panel.controller.translateId(466));
                return;
            }
        }
        // Only YES deletes; NO or closing the dialog leaves the store and the table unchanged.
        int answer = JOptionPane.showConfirmDialog(null, panel.controller.translateId(364) + "\n" + names,
            panel.controller.translateId(60), JOptionPane.YES_NO_OPTION);
        if(answer == JOptionPane.YES_OPTION)
        {
            // Entries are removed from the store first and saved once afterwards. Any exception
            // from save is reported before the table is refilled from the in-memory store.
            for(RechnungsbezeichnungDto rDto : liDel)
            {
                // Removes each entry in selection order before the single save call below.
                panel.controller.getDatabase().getKundeService().remove(rDto);
            }
            try
            {
                panel.controller.getDatabase().getKundeService().save();
            }
            catch(Exception e)
            {
                panel.controller.showFailure();
            }
            panel.fillTable();
        }
    }

    /** open the dialog with a copy of the selected rechnungsart */
    static void copyButtonActionPerformed(RechnungsartenPanel panel, ActionEvent event)
    {
        int selRows[] = panel.table.getSelectedRows();
        // Copying needs exactly one selected row; with none or several the button press has no
        // effect.
        if(selRows.length == 1)
        {
            RechnungsbezeichnungDto rDto = (RechnungsbezeichnungDto)panel.table.getValueAt(selRows[0], 1);
            // The flag true, unlike the false used for editing, is passed together with the
            // selected DTO and RechnungsartenCallback3.
            InvoiceDescriptionDialog dlg = new InvoiceDescriptionDialog(panel.controller, rDto, true,
                new RechnungsartenCallback3(panel));
            dlg.setVisible(true);
        }
    }

    /** a double click on the edit button activates or edits the selected row */
    static void editButtonMouseClicked(RechnungsartenPanel panel, MouseEvent event)
    {
        // Same double-click logic as at the end of tableSelectionChanged: with a listener set,
        // activate() is called and the method returns; otherwise editSelected opens the dialog.
        if(event != null && event.getClickCount() == 2)
        {
            if(panel.listener != null)
            {
                panel.listener.activate();
                return;
            }
            panel.editSelected();
        }
    }

    /**
     * A single press of the edit button goes straight to editSelected, which opens the dialog only
     * when exactly one row is selected.
     */
    static void editButtonActionPerformed(RechnungsartenPanel panel, ActionEvent event)
    {
        panel.editSelected();
    }

    /**
     * Opens the help dialog with the panel's controller; it does not depend on any selection.
     */
    static void helpButtonActionPerformed(RechnungsartenPanel panel, ActionEvent event)
    {
        HelpDialog.open(panel.controller);
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any of them is configured or placed in a layout below.
        tableScrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        buttonPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();
        detailsPanel = new javax.swing.JPanel();
        leftDetailsPanel = new javax.swing.JPanel();
        rechnungsartLabel = new javax.swing.JLabel();
        rechnungsvorlageLabel = new javax.swing.JLabel();
        textvorlageLabel = new javax.swing.JLabel();
        mailvorlageLabel = new javax.swing.JLabel();
        adresseLabel = new javax.swing.JLabel();
        footerLabel = new javax.swing.JLabel();
        bezeichnungField = new javax.swing.JTextField();
        rechnungsvorlageField = new javax.swing.JTextField();
        textvorlageField = new javax.swing.JTextField();
        mailvorlageField = new javax.swing.JTextField();
        adresseField = new javax.swing.JTextField();
        footerField = new javax.swing.JTextField();
        standardCheckBox = new javax.swing.JCheckBox();
        verwendungszweckField = new javax.swing.JTextField();
        verwendungszweckLabel = new javax.swing.JLabel();
        rightDetailsPanel = new javax.swing.JPanel();
        column1Label = new javax.swing.JLabel();
        column2Label = new javax.swing.JLabel();
        column3Label = new javax.swing.JLabel();
        column4Label = new javax.swing.JLabel();
        column5Label = new javax.swing.JLabel();
        column6Label = new javax.swing.JLabel();
        column7Label = new javax.swing.JLabel();
        nummerField = new javax.swing.JTextField();
        kennungField = new javax.swing.JTextField();
        positionField = new javax.swing.JTextField();
        faktorField = new javax.swing.JTextField();
        einheitField = new javax.swing.JTextField();
        preisField = new javax.swing.JTextField();
        betragField = new javax.swing.JTextField();
        numberShownCheckBox = new javax.swing.JCheckBox();
        kennungShownCheckBox = new javax.swing.JCheckBox();
        positionShownCheckBox = new javax.swing.JCheckBox();
        faktorShownCheckBox = new javax.swing.JCheckBox();
        einheitShownCheckBox = new javax.swing.JCheckBox();
        preisShownCheckBox = new javax.swing.JCheckBox();
        betragShownCheckBox = new javax.swing.JCheckBox();

        // The model starts with four placeholder rows and German headers; the constructor replaces
        // the headers through translateId and the rows through fillTable, so neither is visible in
        // normal use.
        table.setModel(new RechnungsartenTableModel(this, new Object [][] {{null, null, null, null, null, null, null, null, null}, {null, "Default", null, null, null, null, null, null, null}, {null, null, null, null, null, null, null, null, null}, {null, null, null, null, null, null, null, null, null}},
            new String []
            {
                "Standard", "Bezeichnung", "Spalte 1", "Spalte 2", "Spalte 3", "Spalte 4", "Spalte 5", "Spalte 6", "Spalte 7"
            }));
        // With automatic resizing off, the preferred widths below stay fixed, 95 + 270 + 7 × 80 =
        // 925 pixels in all, and the scroll pane scrolls sideways when the view is narrower.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // Multiple-interval selection is what lets the delete handler act on several rows at once.
        table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.addMouseListener(new RechnungsartenMouseHandler1(this));
        table.addKeyListener(new RechnungsartenKeyHandler(this));
        tableScrollPane.setViewportView(table);
        // The guard avoids an index error if the model ever has no columns; with nine columns all
        // nine widths are set.
        if (table.getColumnModel().getColumnCount() > 0)
        {
            table.getColumnModel().getColumn(0).setPreferredWidth(95);
            table.getColumnModel().getColumn(1).setPreferredWidth(270);
            table.getColumnModel().getColumn(2).setPreferredWidth(80);
            table.getColumnModel().getColumn(3).setPreferredWidth(80);
            table.getColumnModel().getColumn(4).setPreferredWidth(80);
            table.getColumnModel().getColumn(5).setPreferredWidth(80);
            table.getColumnModel().getColumn(6).setPreferredWidth(80);
            table.getColumnModel().getColumn(7).setPreferredWidth(80);
            table.getColumnModel().getColumn(8).setPreferredWidth(80);
        }

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        // The constructor replaces the texts of add, delete and edit and the copy tooltip with
        // translations, but leaves the help button's text as set here.
        addButton.setText("Hinzufügen");
        addButton.addActionListener(new RechnungsartenActionForwarder2(this));

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.addActionListener(new RechnungsartenActionForwarder3(this));

        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        // The copy button has a tooltip but no text, which fits the fixed width of 33 it gets in
        // the button layout.
        copyButton.setToolTipText("Duplizieren");
        copyButton.addActionListener(new RechnungsartenActionForwarder4(this));

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        // The edit button has both a mouse listener, for the double-click path, and an action
        // listener, for the normal press.
        editButton.addMouseListener(new RechnungsartenMouseHandler2(this));
        editButton.addActionListener(new RechnungsartenActionForwarder5(this));

        helpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hilfe24.png"))); // NOI18N
        helpButton.setText("Hilfe");
        helpButton.addActionListener(new RechnungsartenActionForwarder1(this));

        // Add, edit, delete and copy sit next to each other on the left; the gap with maximum size
        // Short.MAX_VALUE takes up all spare width and pushes help to the right edge.
        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(helpButton)
                .addContainerGap())
        );
        // The four left buttons share a baseline, help sits in a parallel group next to them, and
        // the bottom gap can grow.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(addButton)
                        .addComponent(deleteButton)
                        .addComponent(copyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton))
                    .addComponent(helpButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The title "Details" is replaced in the constructor; GridLayout(1, 2) splits detailsPanel
        // into two equal halves, filled in the order the two sub-panels are added below.
        detailsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Details"));
        detailsPanel.setLayout(new java.awt.GridLayout(1, 2));

        rechnungsartLabel.setText("Rechnungsart:");

        rechnungsvorlageLabel.setText("Rechnungsvorlage:");

        textvorlageLabel.setText("Initiale Textvorlage:");

        mailvorlageLabel.setText("Initiale E-Mail Vorlage:");

        adresseLabel.setText("Initiale Adresse:");

        footerLabel.setText("Initiale Fußzeile:");

        // The jTextField placeholder texts set here are cleared by fillFields(null) in the
        // constructor.
        bezeichnungField.setEditable(false);
        bezeichnungField.setText("jTextField1");

        rechnungsvorlageField.setEditable(false);
        rechnungsvorlageField.setText("jTextField2");

        textvorlageField.setEditable(false);
        textvorlageField.setText("jTextField3");

        mailvorlageField.setEditable(false);
        mailvorlageField.setText("jTextField4");

        adresseField.setEditable(false);
        adresseField.setText("jTextField5");

        footerField.setEditable(false);
        footerField.setText("jTextField6");

        standardCheckBox.setText("Standard");
        // Disabled, so the checkbox only mirrors the DTO's standard flag.
        standardCheckBox.setEnabled(false);

        verwendungszweckField.setEditable(false);
        verwendungszweckField.setText("jTextField14");

        verwendungszweckLabel.setText("Verwendungszweck:");

        // Labels go in one right-aligned column and the fields in a second column; the gap of up
        // to 271 next to the standard checkbox lets that row stretch like the fields.
        javax.swing.GroupLayout leftDetailsPanelLayout = new javax.swing.GroupLayout(leftDetailsPanel);
        leftDetailsPanel.setLayout(leftDetailsPanelLayout);
        leftDetailsPanelLayout.setHorizontalGroup(
            leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(footerLabel)
                    .addComponent(adresseLabel)
                    .addComponent(mailvorlageLabel)
                    .addComponent(textvorlageLabel)
                    .addComponent(rechnungsvorlageLabel)
                    .addComponent(rechnungsartLabel)
                    .addComponent(verwendungszweckLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(bezeichnungField)
                    .addComponent(rechnungsvorlageField)
                    .addComponent(textvorlageField)
                    .addComponent(mailvorlageField)
                    .addComponent(adresseField)
                    .addComponent(footerField)
                    .addGroup(leftDetailsPanelLayout.createSequentialGroup()
                        .addComponent(standardCheckBox)
                        .addGap(0, 271, Short.MAX_VALUE))
                    .addComponent(verwendungszweckField))
                .addContainerGap())
        );
        // From top to bottom: bezeichnung, standard checkbox, rechnungsvorlage, textvorlage,
        // verwendungszweck, mail template, address and footer, each label aligned with its field
        // on the baseline.
        leftDetailsPanelLayout.setVerticalGroup(
            leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rechnungsartLabel)
                    .addComponent(bezeichnungField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(standardCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rechnungsvorlageLabel)
                    .addComponent(rechnungsvorlageField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textvorlageLabel)
                    .addComponent(textvorlageField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(verwendungszweckField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(verwendungszweckLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(mailvorlageField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(mailvorlageLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(adresseLabel)
                    .addComponent(adresseField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(footerLabel)
                    .addComponent(footerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Added first, so it fills the left cell of the GridLayout.
        detailsPanel.add(leftDetailsPanel);

        // The seven column label texts are replaced with translations in the constructor.
        column1Label.setText("Bezeichnung für Spalte 1:");

        column2Label.setText("Bezeichnung für Spalte 2:");

        column3Label.setText("Bezeichnung für Spalte 3:");

        column4Label.setText("Bezeichnung für Spalte 4:");

        column5Label.setText("Bezeichnung für Spalte 5:");

        column6Label.setText("Bezeichnung für Spalte 6:");

        column7Label.setText("Bezeichnung für Spalte 7:");

        nummerField.setEditable(false);
        nummerField.setText("jTextField7");

        kennungField.setEditable(false);
        kennungField.setText("jTextField8");

        positionField.setEditable(false);
        positionField.setText("jTextField9");

        faktorField.setEditable(false);
        faktorField.setText("jTextField10");

        einheitField.setEditable(false);
        einheitField.setText("jTextField11");

        preisField.setEditable(false);
        preisField.setText("jTextField12");

        betragField.setEditable(false);
        betragField.setText("jTextField13");

        numberShownCheckBox.setText("Anzeigen");
        numberShownCheckBox.setEnabled(false);

        kennungShownCheckBox.setText("Anzeigen");
        kennungShownCheckBox.setEnabled(false);

        positionShownCheckBox.setText("Anzeigen");
        positionShownCheckBox.setEnabled(false);

        faktorShownCheckBox.setText("Anzeigen");
        faktorShownCheckBox.setEnabled(false);

        einheitShownCheckBox.setText("Anzeigen");
        einheitShownCheckBox.setEnabled(false);

        preisShownCheckBox.setText("Anzeigen");
        preisShownCheckBox.setEnabled(false);

        betragShownCheckBox.setText("Anzeigen");
        betragShownCheckBox.setEnabled(false);

        // Three columns: right-aligned labels, the name fields, with betragField setting the width
        // of 250, and the shown checkboxes.
        javax.swing.GroupLayout rightDetailsPanelLayout = new javax.swing.GroupLayout(rightDetailsPanel);
        rightDetailsPanel.setLayout(rightDetailsPanelLayout);
        rightDetailsPanelLayout.setHorizontalGroup(
            rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(column7Label)
                    .addComponent(column6Label)
                    .addComponent(column5Label)
                    .addComponent(column4Label)
                    .addComponent(column3Label)
                    .addComponent(column2Label)
                    .addComponent(column1Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(betragField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(preisField, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(einheitField, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(faktorField, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(positionField, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(kennungField, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(nummerField, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(numberShownCheckBox, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(kennungShownCheckBox, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(positionShownCheckBox, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(faktorShownCheckBox, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(einheitShownCheckBox, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(preisShownCheckBox, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(betragShownCheckBox, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Each row puts a label, its field and its checkbox on the same baseline, in the same
        // order as table columns 2 to 8.
        rightDetailsPanelLayout.setVerticalGroup(
            rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(column1Label)
                    .addComponent(nummerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberShownCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(column2Label)
                    .addComponent(kennungField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(kennungShownCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(column3Label)
                    .addComponent(positionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(positionShownCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(column4Label)
                    .addComponent(faktorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(faktorShownCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(column5Label)
                    .addComponent(einheitField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(einheitShownCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(column6Label)
                    .addComponent(preisField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(preisShownCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(column7Label)
                    .addComponent(betragField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(betragShownCheckBox))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Added second, so it fills the right cell of the GridLayout.
        detailsPanel.add(rightDetailsPanel);

        // The button panel spans the full width; the table scroll pane and the details panel share
        // the width inside the container gaps, with 1049 as their preferred width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1049, Short.MAX_VALUE)
                    .addComponent(detailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 1049, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The button panel has a fixed height of 54 and the details panel its preferred height, so
        // any extra height goes to the table scroll pane, which starts at 161.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }
       
    //Variablen
    private javax.swing.JButton addButton;
    /**
     * Fields are created in initComponents; most are private and used only inside this class.
     */
    private javax.swing.JTextField adresseField;
    private javax.swing.JLabel adresseLabel;
    /**
     * Package-private, unlike most neighbours, so classes in dordeto.settings can also reach this
     * button.
     */
    JButton copyButton;
    private javax.swing.JTextField betragField;
    private javax.swing.JCheckBox betragShownCheckBox;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JTextField bezeichnungField;
    private javax.swing.JLabel column1Label;
    private javax.swing.JLabel column2Label;
    private javax.swing.JLabel column3Label;
    private javax.swing.JLabel column4Label;
    private javax.swing.JLabel column5Label;
    private javax.swing.JLabel column6Label;
    private javax.swing.JLabel column7Label;
    /**
     * Package-private like copyButton; its enabled state is driven by tableSelectionChanged.
     */
    JButton deleteButton;
    private javax.swing.JPanel detailsPanel;
    private javax.swing.JTextField einheitField;
    private javax.swing.JCheckBox einheitShownCheckBox;
    /**
     * Package-private; enabled only when exactly one row is selected.
     */
    JButton editButton;
    private javax.swing.JTextField faktorField;
    private javax.swing.JCheckBox faktorShownCheckBox;
    private javax.swing.JTextField footerField;
    private javax.swing.JLabel footerLabel;
    private javax.swing.JButton helpButton;
    private javax.swing.JTextField kennungField;
    private javax.swing.JCheckBox kennungShownCheckBox;
    private javax.swing.JPanel leftDetailsPanel;
    private javax.swing.JTextField mailvorlageField;
    private javax.swing.JLabel mailvorlageLabel;
    private javax.swing.JTextField nummerField;
    private javax.swing.JCheckBox numberShownCheckBox;
    private javax.swing.JTextField positionField;
    private javax.swing.JCheckBox positionShownCheckBox;
    private javax.swing.JTextField preisField;
    private javax.swing.JCheckBox preisShownCheckBox;
    private javax.swing.JLabel rechnungsartLabel;
    private javax.swing.JTextField rechnungsvorlageField;
    private javax.swing.JLabel rechnungsvorlageLabel;
    private javax.swing.JPanel rightDetailsPanel;
    private javax.swing.JCheckBox standardCheckBox;
    private javax.swing.JTextField textvorlageField;
    private javax.swing.JLabel textvorlageLabel;
    /**
     * Package-private so classes in the same package can read the selection; column 1 of each row
     * holds the RechnungsbezeichnungDto that the handlers read.
     */
    JTable table;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JTextField verwendungszweckField;
    private javax.swing.JLabel verwendungszweckLabel;

}
