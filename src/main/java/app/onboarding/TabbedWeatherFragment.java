/*
 * Shows one city's forecast entries as swipeable ViewPager2 pages, with a tab strip kept in step,
 * and opens on the entry for a requested time. initPages must run first. It resolves the city from
 * the arguments and lets the subclass fill two candidate lists. It then copies a window of one
 * list into items, and only afterwards attaches both adapters, which read items by position.
 * Offscreen preloading of two pages is switched off a second after the content first becomes
 * visible.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import app.ui.list.BaseListAdapter;
import app.ui.list.DailyViewHolder;
import app.ui.loading.BaseLoadingFragment;
import app.util2.DailyPageBase;
import app.weather.Expirable;
import app.weather.HourlyForecast;
import app.weather2.CityListManager;
import app.weather2.WeatherData;

public abstract class TabbedWeatherFragment<T extends Expirable> extends BaseLoadingFragment<WeatherActivityBase> {

    /** Tabs are built from the tab layout, set up by onHolderRecycled and bound by bindItemAt. */
    public final TabRecyclerView.TabAdapter tabListener = new TabRecyclerView.TabAdapter() {
        @Override
        public DailyViewHolder onCreateViewHolder(final ViewGroup parent) {
            final DailyViewHolder holder = new DailyViewHolder(TabbedWeatherFragment.this.tabPagerLoader.get());
            TabbedWeatherFragment.this.onHolderRecycled(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(final DailyViewHolder holder, final int position) {
            bindItemAt(holder, position, TabbedWeatherFragment.this.items.get(position));
        }
    };
    /**
     * Holders for the pager pages come from cityPagerLoader and are tracked in boundHolders from
     * binding until recycling.
     */
    public final BaseListAdapter pageAdapter = new BaseListAdapter() {
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
            final DailyViewHolder dailyViewHolder = (DailyViewHolder)viewHolder;
            TabbedWeatherFragment.this.boundHolders.add(dailyViewHolder);
            bindItem(dailyViewHolder, TabbedWeatherFragment.this.items.get(n));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            final DailyViewHolder dailyViewHolder = new DailyViewHolder(TabbedWeatherFragment.this.cityPagerLoader.get());
            TabbedWeatherFragment.this.onHolderCreated(dailyViewHolder);
            return dailyViewHolder;
        }

        @Override
        public final void onViewRecycled(final RecyclerView.ViewHolder viewHolder) {
            TabbedWeatherFragment.this.boundHolders.remove((DailyViewHolder)viewHolder);
        }
    };
    /**
     * A holder is added on each bind and removed when recycled; being a set, rebinding the same
     * holder does not add it twice.
     */
    public final HashSet<DailyViewHolder> boundHolders = new HashSet<>();
    public final HashSet<DailyViewHolder> attachedHolders = new HashSet<>();

    public WeatherData city;
    public DailyPageBase tabPagerLoader;
    public DailyPageBase cityPagerLoader;
    public ViewPager2 pager;
    public ArrayList<T> items;
    public int pendingPage = -1;
    public TabRecyclerView tabView;
    public boolean preloadEnabled = true;

    /**
     * Runs after the content has been visible for one second. It clears preloadEnabled, so it is
     * never posted again, and replaces the limit of 2 set by initPages with -1.
     */
    public final Runnable disablePreloadTask = new Runnable() {
        @Override
        public final void run() {
            TabbedWeatherFragment.this.preloadEnabled = false;
            TabbedWeatherFragment.this.pager.setOffscreenPageLimit(-1);
        }
    };

    @Override
    public final void onContentVisible() {
        if (preloadEnabled) {
            pager.postDelayed(disablePreloadTask, 1000L);
        }
    }

    @Override
    public final void onContentHidden() {
        // Cancels a pending disablePreloadTask, so content hidden within the second keeps
        // preloading and reposts the task the next time it is shown.
        pager.removeCallbacks(disablePreloadTask);
    }

    /**
     * Throws DataNotAvailableException when the city id is unknown or no entries were selected; no
     * view is touched before that check.
     */
    public final void initPages(final AppBarLayout appBarLayout, final TabRecyclerView tabView, final int n, final ViewPager2 pager, final int n2) throws DataNotAvailableException {
        final Bundle arguments = this.getArguments();
        int int1 = 0;
        long n3 = 0L;
        if (arguments != null) {
            int1 = arguments.getInt("cityId");
            // A missing or zero timestamp means the current time; without arguments, both the city
            // id and the time stay 0.
            n3 = arguments.getLong("timestamp", System.currentTimeMillis());
            if (n3 == 0L) {
                n3 = System.currentTimeMillis();
            }
        }
        this.city = CityListManager.findCity(int1);
        if (this.city != null) {
            final String storeUrlPrefix = WeatherAppBase.storeUrlPrefix;
            ArrayList<T> list = new ArrayList<T>();
            final ArrayList<T> list2 = new ArrayList<T>();
            this.collectItems(this.city, list, list2);
            if (!list2.isEmpty()) {
                // Use the second list when one of its entries covers the requested time.
                for (int i = 0; i < list2.size(); i++) {
                    final Expirable expirable = list2.get(i);
                    final int n4 = (expirable instanceof HourlyForecast) ? 3600000 : 86400000;
                    // An HourlyForecast spans 3600000 ms and any other entry 86400000 ms; an
                    // hourly entry at 10:00 covers 10:30 but not 11:00.
                    if (expirable.getTimestamp() <= n3 && expirable.getTimestamp() + n4 > n3) {
                        list = list2;
                        break;
                    }
                }
            }
            if (!list.isEmpty()) {
                int index = -1;
                for (int k = 0; k < list.size(); k++) {
                    if (list.get(k).getTimestamp() == n3) {
                        index = k;
                        break;
                    }
                }
                int start;
                int end;
                // With no exact match, the window is entries 0 to 72. With a match at index, it
                // runs from index - 12 to index + 61: 74 entries, 12 of them before the match.
                if (index == -1) {
                    end = 72;
                    start = 0;
                } else {
                    start = index - 12;
                    end = index + 73 - 12;
                }
                // Shift the window back inside the list bounds.
                if (start < 0) {
                    // E.g. a match at 5 of 100 entries gives -7..66, which shifts by 7 to 0..73
                    // and keeps the 74-entry length.
                    final int shift = -start;
                    start += shift;
                    end += shift;
                    if (end >= list.size()) {
                        end = list.size() - 1;
                    }
                } else if (end >= list.size()) {
                    // E.g. a match at 40 of 50 entries gives 28..101. The shift of -52 makes it
                    // -24..49, then start clamps to 0, keeping all 50 entries.
                    final int shift = list.size() - 1 - end;
                    start += shift;
                    end += shift;
                    if (start < 0) {
                        start = 0;
                    }
                }
                // start and end are both inclusive; the constructor argument is only an initial
                // capacity.
                this.items = new ArrayList<T>(end - start);
                for (; start <= end; start++) {
                    final T item = list.get(start);
                    this.items.add(item);
                    if (item.getTimestamp() == n3) {
                        this.pendingPage = this.items.size() - 1;
                    }
                }
            }
        }
        if (this.city == null || this.items == null || this.items.isEmpty()) {
            throw new DataNotAvailableException();
        }
        bindTabs(this.city, this.items);
        this.tabView = tabView;
        this.pager = pager;
        tabView.setItemAnimator(null);
        this.tabView.setHasFixedSize(true);
        this.tabView.setNestedScrollingEnabled(false);
        this.pager.setNestedScrollingEnabled(false);
        // The ViewPager2's first child is its inner RecyclerView, so nested scrolling is switched
        // off there as well.
        this.pager.getChildAt(0).setNestedScrollingEnabled(false);
        // Both loaders must exist before the adapters are attached, since each adapter's
        // onCreateViewHolder calls get() on one of them.
        this.tabPagerLoader = new DailyPageBase(n, this.tabView, 10);
        this.cityPagerLoader = new DailyPageBase(n2, (ViewGroup)this.pager.getChildAt(0), 5);
        this.pager.setAdapter(this.pageAdapter);
        this.pageAdapter.setItems(this.items);
        this.tabView.setupViewPager(this.pager);
        this.tabView.setTabAdapter(this.tabListener);
        this.tabView.setupAppBarLayout(appBarLayout);
        // The pager starts on page 0 anyway, so only a later page needs a jump; the jump is made
        // without animation and then cleared.
        if (this.pendingPage > 0) {
            this.pager.setCurrentItem(this.pendingPage, false);
            this.pendingPage = -1;
        }
        this.pager.setOffscreenPageLimit(2);
    }

    /**
     * Fills the two candidate lists for a city; the second is used only when one of its entries
     * covers the requested time.
     */
    public abstract void collectItems(final WeatherData p0, final ArrayList<T> p1, final ArrayList<T> p2);

    public abstract void bindTabs(final WeatherData p0, final ArrayList<T> p1);

    public abstract void bindItem(final DailyViewHolder p0, final Expirable p1);

    public abstract void bindItemAt(final DailyViewHolder p0, final int p1, final T p2);

    /**
     * Called with each newly created pager holder; does nothing by default.
     */
    public void onHolderCreated(final DailyViewHolder dailyViewHolder) {
    }

    /**
     * Called from the tab adapter with each newly created tab holder; does nothing by default.
     */
    public void onHolderRecycled(final DailyViewHolder dailyViewHolder) {
    }
}
