/*
 * Immutable one-day forecast whose detail samples are sorted, indexed by type and filtered into
 * display lists at construction. Identity is the code, timestamp and recordId triple, and the
 * record is stale once a full day has passed since timestamp.
 */
package app.weather;

import android.util.SparseArray;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

public final class DailyForecast implements Expirable, Keyed {
	public final int						code;
	public final long						timestamp;
	public final long						recordId;
	
	public final long						sunrise;
	public final long						sunset;
	public final long						lastUpdate;
	public final long						validUntil;
	
	public final double						moonPhase;
	public final double						hiTemp;
	public final double						loTemp;
	
	public final boolean					daylight; 
	
	public final int						humidity;
	public final int						windDir;
	public final int						cloudPercent;
	
	public final String						dateText;
	public final String						unit;
	
	public final String						icon;
	public final String						summary;
	
	public final double						rainChance;
	public final double						snowChance;
	
	public final String						region;
	
	public final Date						date;
	
	public final ArrayList<WeatherDetail>	samples = new ArrayList<>();
	public final ArrayList<WeatherDetail>	altSamples = new ArrayList<>();
	public final SparseArray<WeatherDetail>	samplesById = new SparseArray<>();
	public final SparseArray<WeatherDetail>	altSamplesById = new SparseArray<>();
	
	public DailyForecast(int code, long timestamp, long recordId, long sunrise, long sunset, double moonPhase, long lastUpdate, long validUntil, double loTemp, double hiTemp, boolean daylight, int windDir, int cloudPercent, int humidity, String summary, String dateText, String unit, String icon, double rainChance, double snowChance, String region, ArrayList<WeatherDetail> samples, ArrayList<WeatherDetail> altSamples) {
		this.code = code;
		this.timestamp = timestamp;
		this.recordId = recordId;
		this.sunrise = sunrise;
		this.sunset = sunset;
		this.moonPhase = moonPhase;
		this.lastUpdate = lastUpdate;
		this.validUntil = validUntil;
		this.hiTemp = hiTemp;
		this.loTemp = loTemp;
		this.daylight = daylight;
		this.windDir = windDir;
		this.cloudPercent = cloudPercent;
		this.humidity = humidity;
		this.summary = summary;
		this.dateText = dateText;
		this.unit = unit;
		this.icon = icon;
		this.rainChance = rainChance;
		this.snowChance = snowChance;
		this.region = region;
		
		long iniTime = timestamp / 1000;
		// Sorts the caller's list in place with WeatherDetail.COMPARATOR, so the kept list follows
		// that order; samples must not be null.
		Collections.sort(samples, WeatherDetail.COMPARATOR);
		for (final WeatherDetail sample : samples) {
			// Every sample is indexed, including ones filtered out next; when two share a type,
			// the later one in sorted order replaces the earlier.
			samplesById.put(sample.type, sample);
			// Only samples with a non-zero type, a text resource and a value are kept.
			if ((sample.type == 0) || (sample.label == 0) || TextUtils.isEmpty(sample.value)) {
				continue;
			}
			this.samples.add(sample);
		}
		// prepare runs on the filtered list only, not on the caller's.
		WeatherDetail.prepare(this.samples);
		
		// altSamples is optional: when null both alternate collections stay empty, otherwise it
		// goes through the same sort, index and filter steps.
		if (altSamples != null) {
			Collections.sort(altSamples, WeatherDetail.COMPARATOR);
			for (final WeatherDetail sample : altSamples) {
				altSamplesById.put(sample.type, sample);
				if ((sample.type == 0) || (sample.label == 0) || TextUtils.isEmpty(sample.value)) {
					continue;
				}
				this.altSamples.add(sample);
			}
			WeatherDetail.prepare(this.altSamples);
		}
		
		// Built with Date(long), so timestamp is milliseconds since the epoch, the same unit
		// isStale compares against.
		this.date = new Date(timestamp);
	}
	
	@Override
	public boolean isStale() {
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, so a forecast stamped at noon is stale from just
		// after noon the next day.
		return System.currentTimeMillis() > timestamp + 24 * 60 * 60 * 1000;
	}
	
	@Override
	public long getRecordId() {
		return recordId;
	}
	
	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final DailyForecast other = (DailyForecast) obj;
		// Same three fields that hashCode hashes.
		return (code == other.code) && (timestamp == other.timestamp) && (recordId == other.recordId);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(code, timestamp, recordId);
	}
}
