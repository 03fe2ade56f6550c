/*
 * Recomputes the pager fragment's current city each time the observed adapter reports that its
 * data changed.
 */
package app.onboarding;

import android.database.DataSetObserver;

public final class DataChangeObserver extends DataSetObserver {
    public final WeatherPagerFragment host;

    public DataChangeObserver(WeatherPagerFragment weatherPagerFragment) {
        this.host = weatherPagerFragment;
    }

    @Override
    public final void onChanged() {
        WeatherPagerFragment.updateCurrentCity(this.host);
    }
}
