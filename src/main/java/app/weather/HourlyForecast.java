/*
 * Immutable hourly forecast that keeps the caller's sample list, sorted in place, alongside a type
 * index and a filtered display list. It is stale one hour after its timestamp and compares by
 * code, timestamp and recordId.
 */
package app.weather;

import android.util.SparseArray;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

public final class HourlyForecast implements Expirable, Keyed {
	public final int						code;
	public final long						timestamp;
	public final long						recordId;
	
	public final int						startHour;
	public final int						endHour;
	public final int						precision;
	public final String						unit;
	public final boolean					daylight;
	
	public final double						hi;
	public final double						lo;
	public final double						avg;
	
	public final Date						date;
	
	public final ArrayList<WeatherDetail>	allSamples;
	public final ArrayList<WeatherDetail>	validSamples = new ArrayList<>();
	public final SparseArray<WeatherDetail>	samplesById = new SparseArray<>();
	
	public HourlyForecast(int code, String name, long timestamp, String description, long recordLong, int startHour, int endHour, int interval, int precision, String unit, boolean daylight, double hi, double lo, double avg, ArrayList<WeatherDetail> allSamples) {
		this.code = code;
		this.timestamp = timestamp;
		this.recordId = recordLong;
		this.startHour = startHour;
		this.endHour = endHour;
		this.precision = precision;
		this.unit = unit;
		this.daylight = daylight;
		this.hi = hi;
		this.lo = lo;
		this.avg = avg;
		// Stored as given, not copied, so later changes by the caller show through allSamples.
		this.allSamples = allSamples;
		
		long iniTime = timestamp / 1000;
		Collections.sort(allSamples, WeatherDetail.COMPARATOR);
		for (final WeatherDetail sample : allSamples) {
			// A later sample with the same type overwrites an earlier one in the index.
			samplesById.put(sample.type, sample);
			// Drops samples with a zero type, no text resource or no value; all samples stay
			// reachable by type.
			if ((sample.type == 0) || (sample.label == 0) || TextUtils.isEmpty(sample.value)) {
				continue;
			}
			validSamples.add(sample);
		}
		// prepare sees only the filtered list.
		WeatherDetail.prepare(validSamples);
		
		this.date = new Date(timestamp);
	}
	
	@Override
	public boolean isStale() {
		// 60 * 60 * 1000 = 3,600,000 ms after timestamp.
		return System.currentTimeMillis() > timestamp + 60 * 60 * 1000;
	}
	
	@Override
	public long getRecordId() {
		return recordId;
	}
	
	@Override
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Despite the parameter name the key is a sample type; an unknown type yields null.
	 */
	public WeatherDetail getSample(int position) {
		return samplesById.get(position);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final HourlyForecast other = (HourlyForecast) obj;
		// Same three fields that hashCode hashes.
		return (code == other.code) && (timestamp == other.timestamp) && (recordId == other.recordId);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(code, timestamp, recordId);
	}
}
