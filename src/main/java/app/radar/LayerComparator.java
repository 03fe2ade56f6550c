package app.radar;

import java.util.Comparator;

public final class LayerComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        LayerItem l1 = (LayerItem) o1;
        LayerItem l2 = (LayerItem) o2;
        // Ascending by index. Subtraction can overflow only for extreme values of opposite sign.
        return l1.index - l2.index;
    }
}
