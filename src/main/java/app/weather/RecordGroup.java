/*
 * Record id with a timestamped list of labelled URL items, the list kept as passed.
 */
package app.weather;

import java.util.ArrayList;

public final class RecordGroup implements Keyed {
	public final long				recordId;
	public final ArrayList<GroupItem>	items;
	public final long				timestamp;
	
	public RecordGroup(long recordId, ArrayList<GroupItem> items, long timestamp) {
		this.recordId = recordId;
		this.items = items;
		this.timestamp = timestamp;
	}
	
	@Override
	public long getRecordId() {
		return recordId;
	}
	
	/**
	 * One labelled URL entry carrying its own timestamp, separate from the group's.
	 */
	public static final class GroupItem {
		public final String		label;
		public final String		url;
		public final long		timestamp;
		
		public GroupItem(String label, String url, long timestamp) {
			this.label = label;
			this.url = url;
			this.timestamp = timestamp;
		}
	}
}
