/*
 * Orders layer items by ascending index through one shared instance, which the map view uses to
 * sort layers before opening its layer dialog.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import java.util.Comparator;

import app.radar.LayerItem;

public final class LayerOrderComparator implements Comparator<LayerItem> {
    public static final LayerOrderComparator INSTANCE = new LayerOrderComparator();
    @Override
    public final int compare(LayerItem o1, LayerItem o2) {
        return o1.index - o2.index;
    }
}
