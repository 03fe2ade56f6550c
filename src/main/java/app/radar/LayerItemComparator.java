/*
 * Orders layer items by ascending index, computed as the difference of the two indexes.
 */
package app.radar;

import java.util.Comparator;

public final class LayerItemComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        int i1 = ((LayerItem)o1).index;
        int i2 = ((LayerItem)o2).index;
        return i1 - i2;
    }
}
