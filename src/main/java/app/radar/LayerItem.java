/*
 * An immutable record of a map layer that LayerDialog lists and hands back when its row is tapped.
 */
package app.radar;

/** One map layer a radar page offers: its position among the page's buttons, name, key and preview image. */
public final class LayerItem {
    public final int index;
    public final String title;
    public final String key;
    public final String imgUrl;

    public LayerItem(int index, String title, String key, String imgUrl) {
        this.index = index;
        this.title = title;
        this.key = key;
        this.imgUrl = imgUrl;
    }
}
