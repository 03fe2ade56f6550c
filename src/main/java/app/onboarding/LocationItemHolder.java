/*
 * Abstract row holder for the location list. Subclasses bind a city and take its index, offset and
 * selection state. hasChanged lets a row notice unit preference changes since its last check, and
 * IdHolder wraps a city id.
 */
package app.onboarding;

import android.view.View;

import app.ui.list.DailyViewHolder;
import app.weather2.WeatherData;

public abstract class LocationItemHolder extends DailyViewHolder {
    public LocationItemHolder(View view) {
        super(view);
    }

    public abstract void bindCity(WeatherData weatherData);

    public abstract int getDisplayType();

    public abstract void setIndex(int i);

    public abstract void setOffset(int i);

    public abstract void setSelectedState(boolean z);

    /**
     * Starts at the change time current when the holder is created, so hasChanged returns false
     * until the unit preferences change after that.
     */
    public long lastToken = ui.prefs.UiPrefs.UnitPrefs.lastChangeTime;

    // True once after the unit preferences changed since the last check
    public final boolean hasChanged() {
        long token = ui.prefs.UiPrefs.UnitPrefs.lastChangeTime;
        if (this.lastToken != token) {
            this.lastToken = token;
            return true;
        }

        return false;
    }

    public static final class IdHolder {
        public final int cityId;

        public IdHolder(int i) {
            this.cityId = i;
        }

    }
}
