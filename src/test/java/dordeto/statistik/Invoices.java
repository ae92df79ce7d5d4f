package dordeto.statistik;

import dordeto.Controller;
import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungStore;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;

/** Enters invoices into the program's invoice store as the invoice dialog saves them. */
public final class Invoices {

    private Invoices() {
    }

    /** An invoice of one position (net amount in cents) at the rate, paid on the given day when paid is set. */
    public static RechnungDto enter(Controller c, String number, String date, String customer, long cents, int rate,
            String paid) {
        RechnungDto r = new RechnungDto();
        r.setRechnungsNummer(number);
        r.setRechnungsDatum(date);
        r.setRechnungsBezeichnung("Rechnung");
        // The customer number is the first letter of the name, so "Alpha" gets "A". An empty name
        // throws here.
        r.setKundennummer(customer.substring(0, 1));
        r.setKundenName1(customer);
        RechnungspositionDto p = new RechnungspositionDto();
        p.setName("Service");
        p.setFaktor(new TmBetrag(1));
        // Cents are split into units and cents: 50050 becomes 500 and 50.
        p.setPreis(new TmBetrag(cents / 100, (int) (cents % 100)));
        p.setSumme(new TmBetrag(cents / 100, (int) (cents % 100)));
        r.getRechnungsPositionen().add(p);
        r.setBetragMwstSatz(new TmBetrag(rate));
        // Without a paid day the invoice stays unpaid, and the period report leaves it out.
        if (paid != null) {
            r.setRechnungsZahlungsstatus("bezahlt");
            r.setRechnungsBezahltam(paid);
        }
        // The amounts are brought up to date before the invoice goes into the store, as the dialog
        // does.
        RechnungStore.updateBetraege(c, r);
        c.getDatabase().getRechnungService().add(r);
        return r;
    }
}
