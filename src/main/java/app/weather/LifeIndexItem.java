package app.weather;

/**
 * One life index (e.g. jogging, pollen) of a city for one day.
 */
public final class LifeIndexItem {
	public final int locationId;
	public final long parentId;
	public final long time;
	public final String name;
	public final int id;
	public final String category;
	public final String text;
	public final int iconRes;

	public LifeIndexItem(int locationId, long parentId, long time, String name, int id, String category, String text, int iconRes) {
		this.locationId = locationId;
		this.parentId = parentId;
		this.time = time;
		this.name = name;
		this.id = id;
		this.category = category;
		this.text = text;
		this.iconRes = iconRes;
	}
}
