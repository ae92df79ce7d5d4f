/*
 * Orders StvaDto entries for StvaStore.save by the Sortierung7 settings, read through the store's
 * Controller on every comparison.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class StvaComparator implements Comparator {

    private StvaStore store;

    StvaComparator(StvaStore store) {
        this.store = store;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        StvaDto j1 = (StvaDto) o1;
        StvaDto j2 = (StvaDto) o2;
        // Sortierung nach erstelltAm
        int sortSpezifikation = this.store.appContext.getSettings().getSortierung7();
        boolean sortReverse = this.store.appContext.getSettings().isSortierung7r();
        // Only code 0 compares anything; any other code leaves s at 0, and because
        // Collections.sort is stable the list keeps its current order.
        int s = 0;
        if (sortSpezifikation == 0) {
            s = Controller.compareDates(j1.getErstelltam(), j2.getErstelltam());
        }
        // Without the reverse flag, the sign of the compareDates result is flipped.
        if (!sortReverse) {
            s = -s;
        }
        return s;
    }
}
