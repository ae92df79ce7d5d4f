/*
 * Checks two persistence paths on a freshly started application. The customer store's add, update
 * and delete are read back through a second store built on the same controller. An invoice bean is
 * saved to XML under a key and loaded again.
 */
package dordeto.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import dordeto.Controller;
import dordeto.TestApp;

/** A store's create, read, update and delete against H2 on a fresh data folder, and an XML save. */
class StoreTest {

    @Test
    void customerRowsSurviveAReloadFromTheDatabase() throws Exception {
        Controller controller = TestApp.start();
        KundeDao store = controller.getDatabase().getAdresseService();
        KundeDto first = customer("K1", "Erste GmbH");
        KundeDto second = customer("K2", "Zweite AG");
        store.addKunde(first);
        store.addKunde(second);
        first.setOrt("Hamburg");
        store.updateKunde(first);
        store.deleteKunde(second);

        // A new KundeDao reads from the database, so only changes that reached it are seen: the
        // updated city, the unchanged name and no deleted customer.
        KundeDao reloaded = new KundeDao(controller);
        assertEquals(1, reloaded.getKunden().size());
        assertEquals("Hamburg", reloaded.findByKundennr("K1").getOrt());
        assertEquals("Erste GmbH", reloaded.findByKundennr("K1").getEmpfaenger1());
        assertNull(reloaded.findByKundennr("K2"));
    }

    @Test
    void xmlPersistenceSavesAndReloadsABeanWithAmounts() throws Exception {
        TestApp.start();
        RechnungDto invoice = new RechnungDto();
        invoice.setRechnungsNummer("R-1001");
        // The amount is given in the stored form with a comma decimal and must come back with the
        // same text after loading.
        invoice.setBetragBrutto(TmBetrag.getDbToTmbetrag("156,49"));
        XmlPersistence.saveXml("TESTDATA", invoice);
        RechnungDto loaded = (RechnungDto) XmlPersistence.loadXml("TESTDATA");
        assertEquals("R-1001", loaded.getRechnungsNummer());
        assertEquals("156,49", loaded.getBetragBrutto().toString());
    }

    private static KundeDto customer(String number, String name) {
        KundeDto k = new KundeDto();
        k.setKundennr(number);
        k.setEmpfaenger1(name);
        k.setOrt("Berlin");
        return k;
    }
}
