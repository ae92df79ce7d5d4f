/*
 * Builds a new employee record of type "101" with the next free employee number and default
 * payroll values, then opens it in a new editor tab in "new" mode. The last number handed out is
 * kept in the "lohnkonto.ma.nr" preference, with an optional prefix from "lohnkonto.ma.pr".
 */
package dordeto.employee.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.KundeDto;
import dordeto.util.Helpers;

final class NewEmployeeAction implements ActionListener
{
  private EmployeeListPanel panel;

  NewEmployeeAction(EmployeeListPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    AbrechnungDto employee = AbrechnungDto.create("101");
    Controller context = this.panel.context;

    // The preference holds the last number used; counter is incremented before the first check, so
    // a stored "7" with prefix "MA" tries "MA8" first, then "MA9" if that exists. With no stored
    // value the first candidate is the prefix plus 2.
    int counter = 1;
    String employeeNumber;
    if((employeeNumber = context.getPreference("lohnkonto.ma.nr")) != null) {
       counter = Helpers.parseIntOrDefault(employeeNumber, 1);
    }

    String prefix;
    if((prefix = context.getPreference("lohnkonto.ma.pr")) == null) {
       prefix = "";
    }

    // next employee number that is not in use yet
    do {
       ++counter;
    } while(InvoiceHtmlBuilder.existsKontoEntry(context, employeeNumber = prefix + counter, ""));

    // The counter is saved here, before the editor opens, so the number stays taken even if the
    // new record is never kept.
    context.setPreference("lohnkonto.ma.nr", "" + counter);
    employee.setEmployeeNumber(employeeNumber);
    employee.setCountry("Deutschland");
    employee.setTaxClass("1");
    employee.setDenomination("--");
    employee.setChildAllowance("0");
    employee.setFederalState("" + GermanState.BW);
    String notesStart = "";
    String notes = "" + notesStart + "Sozialversicherungsnr.: \n" + "Bankverbindung: \n";
    employee.setNotes(notes);
    employee.setTaxAllowance("0");
    employee.setSocialInsured("J");
    // Rates are stored as strings with a decimal comma.
    employee.setHealthInsuranceRate("14,6");
    employee.setAdditionalContributionRate("1,1");
    employee.setLevyU1Rate("1,00");
    employee.setLevyU2Rate("0,30");
    employee.setLevyInsured("J");
    // a customer record is created and removed again only to obtain a fresh id
    KundeDto customer = new KundeDto();
    context.getDatabase().getAdresseService().addKunde(customer);
    int customerId = customer.getIdKunde();
    context.getDatabase().getAdresseService().deleteKunde(customer);
    employee.setCustomerId("" + customerId);
    // The unsaved record is opened in "new" mode, which always adds a fresh tab.
    panel.parentPanel.openEmployee("new", employee);
  }
}
