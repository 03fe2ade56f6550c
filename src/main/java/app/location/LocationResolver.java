/*
 * Drives a one-shot "find my city" flow whose progress lives in a shared LiveData integer: 1 while
 * waiting for a fix, 2 while resolving it, 3 on success, 4 on failure, and 0 when idle or stopped.
 * start and stop re-post themselves to the main thread, create or tear down the static locator,
 * and hand each fix to a GeocodeTask run through WeatherApiState.fetchLock. The task
 * reverse-geocodes the fix on a worker thread and compares it with the primary city. It then
 * either refreshes that city's aliases or builds a CityInfo and waits for a search. Its outcome is
 * posted back to the main thread, where states 3 and 4 revert to 0 after two seconds.
 */
package app.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.weather.http.WeatherFetcher;
import app.weather.CityData;
import app.weather2.CityInfo;
import app.weather2.CityListManager;
import app.weather2.WeatherApiState;
import app.weather2.WeatherData;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class LocationResolver {
	/**
	 * Shared with CityListManager.SourceStatus, so observers of that source see every value set
	 * here.
	 */
	public static final MutableLiveData<Integer> stateLiveData = CityListManager.SourceStatus.source;

	// 主线程 Handler，用于延时复位状态
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Returns the state to 0. setState schedules it only after state 3 or 4, and every setState
	 * call first cancels any pending run.
	 */
	public static final Runnable resetTask = new Runnable() {
		@Override
		public final void run() {
			setState(0);
		}
	};
	/**
	 * Current location source. It is non-null from start until the first listener callback, stop,
	 * or a task's success or failure clears it.
	 */
	public static CombinedLocationSource locator;
	/**
	 * Task for the latest fix. publishResult cancels and clears it.
	 */
	public static GeocodeTask lastLocation;

	/**
	 * Calls from other threads re-post themselves, so the state and static fields change on the
	 * main thread. While the state is 1 or 2 a call does nothing, so repeated calls never start a
	 * second lookup.
	 */
	public static synchronized void start() {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public final void run() {
					start();
				}
			});
			return;
		}

		final Integer state = stateLiveData.getValue();
		final int stateVal = state == null ? 0 : state;
		final boolean busy = stateVal == 1 || stateVal == 2;
		if (!busy) {
			setState(1);
			locator = new CombinedLocationSource();
			locator.listener = new LocationSource.Listener() {
				@Override
				public final void onLocation(final LocationSource source, final Location location) {
					// The first fix ends location updates. Any older task is cancelled before the
					// new one exists, so its late result posts are ignored.
					if (locator != null) {
						locator.stopAll();
						locator = null;
					}
					LocationResolver.publishResult();
					setState(2);
					lastLocation = new GeocodeTask(location);
					WeatherApiState.fetchLock.submitAndWatch(lastLocation);
				}

				@Override
				public final void onUnavailable(final LocationSource source) {
					setState(4);
					if (locator != null) {
						locator.stopAll();
						locator = null;
					}
					LocationResolver.publishResult();
				}
			};
			locator.start();
		}
	}

	/**
	 * Goes straight to 0, which also removes a pending reset, then cancels the source and any
	 * running task.
	 */
	public static synchronized void stop() {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public final void run() {
					stop();
				}
			});
			return;
		}

		setState(0);
		if (locator != null) {
			locator.stopAll();
			locator = null;
		}
		publishResult();
	}

	/**
	 * setValue is only allowed on the main thread, so other threads use postValue, which applies
	 * the value later. A pending reset is always removed first, so an older timer cannot overwrite
	 * a newer state. Only 3 and 4 get a fresh 2000 ms reset.
	 */
	public static synchronized void setState(int state) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			stateLiveData.setValue(state);
		} else {
			stateLiveData.postValue(state);
		}
		mainHandler.removeCallbacks(resetTask);
		if (state >= 3) {
			mainHandler.postDelayed(resetTask, 2000L);
		}
	}

	/**
	 * Cancels the current task. Its cancelled flag takes the value returned by cancelling its
	 * search, or true if no search was started, and the reference is dropped.
	 */
	public static void publishResult() {
		if (lastLocation != null) {
			if (lastLocation.pendingResult != null) {
				lastLocation.cancelled = lastLocation.pendingResult.cancel();
			} else {
				lastLocation.cancelled = true;
			}
			lastLocation = null;
		}
	}

	/**
	 * Resolves one fix to a city on a worker thread and reports through successTask or
	 * failureTask, both posted to the main thread.
	 */
	public static final class GeocodeTask implements Runnable {
		public final Location location;
		public final Handler handler = new Handler(Looper.getMainLooper());
		public CityListManager.SearchRequest pendingResult;
		public boolean cancelled = false;

		public GeocodeTask(final Location location) {
			this.location = location;
		}

		/**
		 * Both result runnables do nothing once this task is cancelled, so a superseded task
		 * cannot change the state of a newer lookup.
		 */
		public final Runnable failureTask = new Runnable() {
			@Override
			public final void run() {
				if (cancelled) return;
				setState(4);
				if (locator != null) {
					locator.stopAll();
					locator = null;
				}
				publishResult();
			}
		};

		public final Runnable successTask = new Runnable() {
			@Override
			public final void run() {
				if (cancelled) return;
				setState(3);
				if (locator != null) {
					locator.stopAll();
					locator = null;
				}
				publishResult();
			}
		};

		@Override
		public final void run() {
			if (cancelled) return;

			List<Address> addresses = null;
			final ArrayList<String> aliasCities = new ArrayList<String>();
			String primaryCountryName = null;
			String primaryCountryCode = null;
			String primaryAdminArea = null;
			String fixedCity = null;
			String subAdminNeighbor = null;

			// Asks for up to five addresses. An IOException leaves every collected value empty,
			// and resolution goes on from the coordinates alone.
			try {
				final Geocoder geocoder = new Geocoder(WeatherApiState.context, Locale.getDefault());
				addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
				if (addresses != null && !addresses.isEmpty()) {
					for (Address address : addresses) {
						final String countryCode = address.getCountryCode();
						final String countryName = address.getCountryName();
						final String adminArea = address.getAdminArea();
						final String subAdmin = address.getSubAdminArea();
						final String locality = address.getLocality();
						final String subLocality = address.getSubLocality();
						final String thoroughfare = address.getThoroughfare();
						final String subThoroughfare = address.getSubThoroughfare();
						final String featureName = address.getFeatureName();
					}
					// For country code, country name and admin area, the first non-empty value
					// across the addresses wins.
					for (Address address : addresses) {
						if (address == null) continue;
						final String countryCode = address.getCountryCode();
						if (primaryCountryCode == null && !TextUtils.isEmpty(countryCode)) {
							primaryCountryCode = countryCode;
						}
					}
					for (Address address : addresses) {
						if (address == null) continue;
						final String countryName = address.getCountryName();
						if (primaryCountryName == null && !TextUtils.isEmpty(countryName)) {
							primaryCountryName = countryName;
						}
					}
					for (Address address : addresses) {
						if (address == null) continue;
						final String adminArea = address.getAdminArea();
						if (primaryAdminArea == null && !TextUtils.isEmpty(adminArea)) {
							primaryAdminArea = adminArea;
						}
					}
					// Alias candidates are gathered field by field in a fixed order: feature
					// names, thoroughfares, sublocalities, localities, then sub-admin areas. Each
					// is deduplicated and filtered by isStreetAddress, and feature names face the
					// stricter 4-character test.
					for (Address address : addresses) {
						if (address == null) continue;
						final String featureName = address.getFeatureName();
						if (!TextUtils.isEmpty(featureName)
								&& !aliasCities.contains(featureName)
								&& isStreetAddress(featureName, true)) {
							aliasCities.add(featureName);
						}
					}
					for (Address address : addresses) {
						if (address == null) continue;
						final String thoroughfare = address.getThoroughfare();
						if (!TextUtils.isEmpty(thoroughfare)
								&& !aliasCities.contains(thoroughfare)
								&& isStreetAddress(thoroughfare, false)) {
							aliasCities.add(thoroughfare);
						}
					}
					// subAdminNeighbor becomes the first accepted sublocality, else locality, else
					// sub-admin area. It later chooses the display name.
					for (Address address : addresses) {
						if (address == null) continue;
						final String subLocality = address.getSubLocality();
						if (!TextUtils.isEmpty(subLocality)
								&& !aliasCities.contains(subLocality)
								&& isStreetAddress(subLocality, false)) {
							aliasCities.add(subLocality);
							if (subAdminNeighbor == null) {
								subAdminNeighbor = subLocality;
							}
						}
					}
					for (Address address : addresses) {
						if (address == null) continue;
						final String locality = address.getLocality();
						if (!TextUtils.isEmpty(locality)
								&& !aliasCities.contains(locality)
								&& isStreetAddress(locality, false)) {
							aliasCities.add(locality);
							if (subAdminNeighbor == null) {
								subAdminNeighbor = locality;
							}
						}
						// fixedCity is the first non-empty locality of any address, even one
						// rejected as an alias. Sub-admin areas count only when no address has a
						// locality.
						if (fixedCity == null && !TextUtils.isEmpty(locality)) {
							fixedCity = locality;
						}
					}
					for (Address address : addresses) {
						if (address == null) continue;
						final String subAdmin = address.getSubAdminArea();
						if (!TextUtils.isEmpty(subAdmin)
								&& !aliasCities.contains(subAdmin)
								&& isStreetAddress(subAdmin, false)) {
							aliasCities.add(subAdmin);
							if (subAdminNeighbor == null) {
								subAdminNeighbor = subAdmin;
							}
						}
						if (fixedCity == null && !TextUtils.isEmpty(subAdmin)) {
							fixedCity = subAdmin;
						}
					}
				}
			} catch (final IOException e) {
			}

			// Blocks until the city list is loaded, then takes the first city flagged primary.
			CityListManager.awaitLoaded();
			CityData primary = null;
			for (WeatherData data : CityListManager.getCitiesCopy()) {
				if (data.cityData.primary) {
					primary = data.cityData;
					break;
				}
			}
			final boolean isVeryClose;
			final boolean isProbablyClose;
			if (primary != null) {
				final double primaryLat = primary.latitude;
				final double primaryLon = primary.longitude;
				final double latitude = location.getLatitude();
				final double longitude = location.getLongitude();
				// Flat-earth distance in metres using the equatorial radius. For example, 0.01° of
				// latitude gives 0.01·π·6378137/180 ≈ 1113 m, just past the 1000 m limit.
				final double Ea = 6378137.0;
				final double Inl = Math.cos((primaryLat + latitude) / 2.0 * Math.PI / 180.0)
						* ((longitude - primaryLon) * Math.PI * Ea) / 180.0;
				final double Ral = (latitude - primaryLat) * Math.PI * Ea / 180.0;
				final double L = Math.hypot(Inl, Ral);
				// Beyond 30 km neither flag holds, even when the primary city's name equals
				// fixedCity.
				if (L < 30_000.0) {
					isVeryClose = L < 100.0;
					isProbablyClose = L < 1000.0 || primary.name.equals(fixedCity);
				} else {
					isVeryClose = false;
					isProbablyClose = false;
				}
			} else {
				isVeryClose = false;
				isProbablyClose = false;
			}

			// Geocoding and list loading can take long. If a stop or a newer fix set cancelled
			// meanwhile, nothing is applied.
			if (cancelled) return;

			// Within 100 m no search runs. The fresh names come first, the primary's existing
			// aliases are appended, and the list replaces primary.aliases under its lock.
			if (isVeryClose) {
				// 十分接近用当前城市
				for (String alias : primary.copyAliases()) {
					if (!aliasCities.contains(alias)) {
						aliasCities.add(alias);
					}
				}
				synchronized (primary.aliases) {
					primary.aliases.clear();
					primary.aliases.addAll(aliasCities);
				}
				this.handler.post(successTask);
			} else {
				CityInfo cityInfo;
				// Starts from a copy of the primary city, and the geocoded fields below then
				// override it.
				if (isProbablyClose) {
					// 很可能就是当前城市，沿用其数据
					cityInfo = new CityInfo();
					cityInfo.displayName = primary.displayName;
					cityInfo.name = primary.name;
					cityInfo.aliases = primary.copyAliases();

					cityInfo.latitude = primary.latitude;
					cityInfo.longitude = primary.longitude;
					cityInfo.utcOffset = primary.utcOffset;
					cityInfo.timeZoneId = primary.timeZoneId;
					cityInfo.adminArea = primary.adminArea;

					cityInfo.countryCode = primary.countryCode;
					cityInfo.countryName = primary.countryName;
					cityInfo.regionName = primary.localizedName;

					cityInfo.cityKey = primary.cityKey;
					cityInfo.accuKey = primary.accuKey;
					cityInfo.region = primary.region;
					cityInfo.postalCode = primary.postalCode;
					cityInfo.stateCode = primary.stateCode;
					cityInfo.mapKey = primary.mapKey;
				} else {
					final double latitude = location.getLatitude();
					final double longitude = location.getLongitude();
					// The lookups below block, so they must not run on the main thread once
					// WeatherApiState is initialized.
					if (WeatherApiState.initialized && Looper.getMainLooper() == Looper.myLooper()) {
						throw new IllegalThreadStateException("\u4e0d\u5f97\u5728\u4e3b\u7ebf\u7a0b\u8c03\u7528 searchCityByLatLon()");
					}
					// A fix at exactly (0, 0) yields no city and ends in failure.
					if (latitude == 0.0 && longitude == 0.0) {
						cityInfo = null;
					} else {
						// A random choice decides which coordinate source is tried first. The
						// other is tried second, then the lat/lon lookups with false and then
						// true.
						final int source = WeatherFetcher.randomSample() ? 1 : 0;
						cityInfo = CityListManager.CityLookup.findCityByCoordinates(latitude, longitude, source ^ 1);
						if (cityInfo == null) {
							cityInfo = CityListManager.CityLookup.findCityByCoordinates(latitude, longitude, source);
						}
						if (cityInfo == null) {
							cityInfo = CityListManager.CityLookup.findCityByLatLon(latitude, longitude, false);
						}
						if (cityInfo == null) {
							cityInfo = CityListManager.CityLookup.findCityByLatLon(latitude, longitude, true);
						}
						// Last resort is a placeholder keyed by the coordinates to 7 decimals,
						// e.g. FAKE-35.6812000,139.7671000, using the device time zone.
						if (cityInfo == null) {
							// 查不到时按坐标生成一个临时城市
							cityInfo = new CityInfo();
							cityInfo.cityKey = AppUtils.newBuilderFromString("FAKE-")
									.append(String.format(Locale.US, "%.7f,%.7f", Double.valueOf(latitude),
									Double.valueOf(longitude))).toString();
							cityInfo.areaName = "";
							cityInfo.countryCode = "";
							cityInfo.countryName = "";
							cityInfo.adminArea = "";
							cityInfo.name = "";
							cityInfo.timeZoneId = TimeZone.getDefault().getID();
							cityInfo.latitude = latitude;
							cityInfo.longitude = longitude;
						}
					}
					// Only this lookup branch adds the found name to the aliases.
					if (cityInfo != null && !aliasCities.contains(cityInfo.name)) {
						aliasCities.add(cityInfo.name);
					}
				}
				if (cancelled) return;
				if (cityInfo == null) {
					this.handler.post(failureTask);
				} else {
					// The actual fix coordinates and any non-empty geocoded names override what
					// the lookup or the primary copy supplied.
					cityInfo.latitude = location.getLatitude();
					cityInfo.longitude = location.getLongitude();
					cityInfo.name = TextUtils.isEmpty(fixedCity) ? cityInfo.name : fixedCity;

					cityInfo.adminArea = TextUtils.isEmpty(primaryAdminArea) ? cityInfo.adminArea : primaryAdminArea;
					cityInfo.countryName = TextUtils.isEmpty(primaryCountryName) ? cityInfo.countryName : primaryCountryName;
					cityInfo.name = TextUtils.isEmpty(fixedCity) ? cityInfo.name : fixedCity;
					cityInfo.countryCode = TextUtils.isEmpty(primaryCountryCode) ? cityInfo.countryCode : primaryCountryCode;

					// Example: aliases [Elm St, Northside] with subAdminNeighbor Northside gives
					// Northside. With no neighbor the first alias is used, and an empty list falls
					// back to the name.
					cityInfo.displayName = aliasCities.isEmpty() ?
							cityInfo.name : subAdminNeighbor == null ?
							aliasCities.get(0) : subAdminNeighbor;
					cityInfo.aliases = aliasCities;
					// The returned handle carries the done flag and result that the search fills
					// in. publishResult can cancel it through pendingResult.
					pendingResult = CityListManager.startSearch(cityInfo, true, 0, null);

					// This blocks the worker thread until the search marks done[0]. The flag
					// is checked under the lock so a notify sent before wait() is not missed. An
					// interrupt ends the wait early, and the result is then read as it stands.
					synchronized (pendingResult.done) {
						if (!pendingResult.done[0]) {
							try {
								pendingResult.done.wait();
							} catch (final InterruptedException e) {
							}
						}
					}
					// A null result is treated as failure, and the posted runnable still checks
					// cancelled before touching the state.
					if (pendingResult.result != null) {
						this.handler.post(successTask);
					} else {
						this.handler.post(failureTask);
					}
				}
			}
		}
	}

	/**
	 * 去掉空白后，判断名称中非数字字符是否足够多；含"丁目"或"道路"时要求更多
	 */
	public static boolean isStreetAddress(String address, boolean isFeature) {
		// Returns true as soon as enough characters other than digits, '.' and '-' are seen: 2
		// normally, 4 for feature names or names with either marker below. For example, "12-3" has
		// none and fails, while "A12B" has 2 and passes unless the stricter test applies.
		final String compact = address.replaceAll("\\s", ""); // remove blanks
		if (compact.contains("\u4e01\u76ee")) { // 丁目
			isFeature = true;
		}
		if (compact.contains("\u9053\u8def")) { // 道路
			isFeature = true;
		}
		int count = 0;
		for (int i = 0, c = compact.length(); i < c; i++) {
			final char ch = compact.charAt(i);
			if (!Character.isDigit(ch) && ch != '.' && ch != '-' && ch != ' ') {
				if (++count >= (isFeature ? 4 : 2)) return true;
			}
		}
		return false;
	}
}
