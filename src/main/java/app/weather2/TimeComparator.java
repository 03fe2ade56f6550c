/*
 * Orders Expirable items by ascending getTimestamp. compare returns -1, 0 or 1 from the sign of
 * the long difference, because compare must return an int.
 */
package app.weather2;

import app.weather.Expirable;

import java.util.Comparator;

/** 天气数据时间戳比较器（供排序使用） */
public final class TimeComparator implements Comparator<Expirable> {
    public TimeComparator() {
    }

    @Override
    public int compare(Expirable o1, Expirable o2) {
        long diff = ((Expirable) o1).getTimestamp() - ((Expirable) o2).getTimestamp();
        // For example, timestamps 1000 and 3000 give a difference of -2000, which becomes -1.
        return diff == 0 ? 0 : diff > 0 ? 1 : -1;
    }
}
