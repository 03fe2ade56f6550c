/*
 * Immutable value holding one life index entry of a location, filled entirely by its constructor;
 * every field is final, so changing an entry means building a new one.
 */
package app.weather;

/**
 * One life index (e.g. jogging, pollen) of a city for one day.
 */
public final class LifeIndexItem {
	public final int locationId;
	/** When the answer was saved: the cache file's time. */
	public final long savedTime;
	public final long time;
	public final String name;
	public final int id;
	public final String category;
	public final String text;
	public final int iconRes;

	public LifeIndexItem(int locationId, long savedTime, long time, String name, int id, String category, String text, int iconRes) {
		this.locationId = locationId;
		this.savedTime = savedTime;
		this.time = time;
		this.name = name;
		this.id = id;
		this.category = category;
		this.text = text;
		this.iconRes = iconRes;
	}
}
