/*
 * Shows each saved city as a page of a ViewPager and keeps the pages in step with the city list.
 * While content is visible, weatherObserver listens to CityListManager.state. A type -1 event
 * shows a short-lived loading dialog, and any other event copies the city list into
 * CityPagerAdapter, reversed for right-to-left layouts. The adapter draws page views from a pool
 * that preparePage fills, possibly off the main thread, and destroyItem returns them to it.
 * Forecasts arrive through onForecastsLoaded and are cached per city id, so updateCurrentCity can
 * rebind them; the subclass builds the page views and reacts through the abstract callbacks.
 */
package app.onboarding;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_view.ads.LargeBannerAdsView;
import fenvaro.lib.weather.base.base_view.ads._LifecycleAdsView;
import fenvaro.lib.weather.base.utils.CityIdUtils;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;

import app.permission.PermissionRequester;
import app.res.StringResources;
import dialog.BaseDialog;
import dialog.LoadingDialog;
import app.ui.loading.BaseLoadingFragment;
import app.util2.ObjectPool;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.home.CardViewHolder;
import app.weather.home.ForecastPage;
import app.weather2.CityListManager;
import app.weather2.WeatherData;
import ui.prefs.UiPrefs;

@SuppressWarnings("unchecked")
public abstract class WeatherPagerFragment extends BaseLoadingFragment<WeatherActivityBase> {

    public static final int ZERO_MARK;

    public ViewPager viewPager;
    public CityPagerAdapter pagerAdapter;
    public LayoutInflater layoutInflater;

    /**
     * Latest forecasts keyed by city id. Entries persist across page changes, and get returns null
     * for a city that is not yet loaded.
     */
    public final SparseArray<HourlyForecast> hourlyForecasts = new SparseArray<>();
    public final SparseArray<DailyForecast> dailyForecasts = new SparseArray<>();
    public final SparseIntArray pageIndexByCity = new SparseIntArray();
    public final SparseArray<Object> pageStates = new SparseArray<>();
    /**
     * Page offsets keyed by page index, read by dispatchPageScroll; a missing index counts as 0.
     */
    public final SparseIntArray pageOffsets = new SparseIntArray();
    public final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    public final SparseArray<PageViewPool> viewPools = new SparseArray<>();
    public CityListManager.CityListEvent currentCity;
    public LoadingDialog loadingView;

    /**
     * Cleared on the first non-loading event with at least one city, so this fragment instance
     * submits the service start task once.
     */
    public boolean pendingInitialLoad = true;

    /**
     * Type -1 shows the updating dialog. Any other type dismisses the dialog and may reload the
     * cities.
     */
    public final Observer<CityListManager.CityListEvent> weatherObserver = event -> {
        if (event.type == -1) {
            if (loadingView == null) {
                // One dialog is reused across repeated loading events and is asked to dismiss
                // itself after 5000 ms.
                loadingView = new LoadingDialog(activity);
            }
            LoadingDialog dialog = loadingView;
            dialog.messageView.setText(StringResources.w_common_updating_weather);
            dialog.show();
            loadingView.dismissDelayed(5000L);
        } else {
            BaseDialog dialog = loadingView;
            if (dialog != null) {
                dialog.dismiss();
                loadingView = null;
            }
            // Events are compared by reference, so the same event delivered again does not reset
            // the adapter. Reversing the copy puts the first city at the last index.
            if (currentCity != event) {
                currentCity = event;
                ArrayList<WeatherData> cities = CityListManager.getCitiesCopy();
                if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    Collections.reverse(cities);
                }
                pagerAdapter.setCities(cities);
                onCityListChanged();
            }
            if (pendingInitialLoad && CityListManager.getCityCount() > 0) {
                pendingInitialLoad = false;
                WeatherAppBase.logger.execute(new ServiceStartTask());
            }
            final HashSet<UiPrefs.NotiPrefs.PushListener> set = UiPrefs.NotiPrefs.pushListeners;
            // The "s.wizard?" flag defaults to true and is written false the first time cities
            // exist, so onDataReady runs once while the preferences keep that value.
            if (UiPrefs.getPrefs().getBoolean("s.wizard?", true) && CityListManager.getCityCount() > 0) {
                UiPrefs.getPrefs().edit().putBoolean("s.wizard?", false).apply();
                activity.onDataReady();
            } else {
                String key = WeatherAppBase.storeUrlPrefix;
            }
        }
    };

    public int currentIndex = 0;
    public float scrollProgress = 0;

    public final HashSet<PageController> activePages = new HashSet<>();

    static {
        ZERO_MARK = 0;
    }

    public WeatherPagerFragment() {
        new LinkedList<>();
    }

    /**
     * Returns early when the current item is out of range, e.g. while the adapter is empty.
     */
    public static void updateCurrentCity(final WeatherPagerFragment weatherPagerFragment) {
        final int currentItem = weatherPagerFragment.viewPager.getCurrentItem();
        if (currentItem < 0 || currentItem >= weatherPagerFragment.pagerAdapter.getCount()) {
            return;
        }
        final WeatherData cityItem = weatherPagerFragment.pagerAdapter.getCityItem(currentItem);
        final int cityId = cityItem.cityData.cityId;
        final HashSet<UiPrefs.NotiPrefs.PushListener> set = UiPrefs.NotiPrefs.pushListeners;
        // Saves the shown city as "last.cityId", then calls the subclass in order: city changed,
        // cached forecasts (either may be null), page data refresh and update done.
        UiPrefs.getPrefs().edit().putInt("last.cityId", cityId).apply();
        weatherPagerFragment.onCityChanged(cityItem);
        weatherPagerFragment.bindCityForecasts(cityItem, weatherPagerFragment.hourlyForecasts.get(cityId), weatherPagerFragment.dailyForecasts.get(cityId));
        weatherPagerFragment.pageIndexByCity.get(cityId);
        weatherPagerFragment.refreshPageData();
        weatherPagerFragment.pageStates.get(cityId);
        weatherPagerFragment.onCurrentCityUpdated();
    }

    /**
     * Needs the pager, the adapter and a visible fragment. The id is reset to -1 before the scan,
     * so a request is consumed even when no page holds that city; if several pages do, the last
     * one wins.
     */
    public final void scrollToPendingCity() {
        if (this.viewPager == null || this.pagerAdapter == null || !visibilityNotified) {
            return;
        }
        final int cityId = CityIdUtils.cityId;
        CityIdUtils.cityId = -1;
        if (cityId == -1) {
            return;
        }
        for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
            if (this.pagerAdapter.getCityItem(i).cityData.cityId == cityId) {
                this.viewPager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public void onContentVisible() {
        // observeForever is paired with removeObserver in onContentHidden; without that pairing,
        // the observer would keep reacting while hidden.
        CityListManager.state.observeForever(weatherObserver);
        this.viewPager.post(this::scrollToPendingCity);
        activity.hasNotificationPermission();
        // Requests the notification permission with request code 102 each time content becomes
        // visible while it is missing.
        if (!activity.hasNotificationPermission()) {
            PermissionRequester.request(102, activity, new String[]{"android.permission.POST_NOTIFICATIONS"});
        }
    }

    @Override
    public final void onContentReady() {
        final int defaultCityId = CityIdUtils.getDefaultCityId();
        // The primary city becomes the pending city, so the pager opens on it.
        if (defaultCityId != -1) {
            CityIdUtils.cityId = defaultCityId;
        }
        // Marks the splash fragment to finish only once. scheduleFinish runs now only if the
        // splash is already visible; otherwise only the flag is set.
        final SplashFragment splashFragment = (SplashFragment) this.activity.fragmentManager.findFragmentByTag("splash");
        if (splashFragment != null && !splashFragment.pendingFinish) {
            splashFragment.pendingFinish = true;
            if (splashFragment.visibilityNotified) {
                splashFragment.scheduleFinish();
            }
        }
    }

    @Override
    public void onContentHidden() {
        CityListManager.state.removeObserver(weatherObserver);
    }

    /**
     * Subclasses may override this; returning null makes onCreate skip binding an ad view to the
     * lifecycle.
     */
    public _LifecycleAdsView createAdsView() {
        return new LargeBannerAdsView(requireContext());
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final WeatherAppBase app = PromotionFunctionManager.appInstance;
        final _LifecycleAdsView adsView = this.createAdsView();
        if (adsView != null) {
            adsView.bindLifecycle(this.getLifecycle());
        }
    }

    @Override
    public final void onDestroy() {
        // Each live page is unbound and each active controller switched off, and both sets are
        // cleared before the base class is destroyed.
        if (this.pagerAdapter != null) {
            for (final ForecastListBase forecastListBase : this.pagerAdapter.liveViews) {
                forecastListBase.unbind();
            }
            this.pagerAdapter.liveViews.size();
            this.pagerAdapter.liveViews.clear();
        }
        for (final PageController page : this.activePages) {
            page.setActive(false);
        }
        this.activePages.size();
        this.activePages.clear();
        final WeatherAppBase app = PromotionFunctionManager.appInstance;
        super.onDestroy();
    }

    /**
     * Returns null rather than throwing for an index outside the adapter.
     */
    public final WeatherData getCityAt(final int n) {
        if (n >= 0 && n < this.pagerAdapter.getCount()) {
            return this.pagerAdapter.getCityItem(n);
        }
        return null;
    }

    /**
     * Blends the current and next page offsets by scroll progress, then divides by 1000. E.g.
     * offsets 200 and 600 with progress 0.25 give (600*0.25 + 0.75*200)/1000 = 0.3.
     */
    public final void dispatchPageScroll() {
        final int current = this.pageOffsets.get(this.currentIndex, 0);
        final int next = this.pageOffsets.get(this.currentIndex + 1, 0);
        final float progress = this.scrollProgress;
        this.onPageScrolled(this.currentIndex, progress, (next * progress + (1.0f - progress) * current) / 1000.0f);
    }

    /**
     * Always caches the forecasts, but binds them at once only when the current page shows the
     * same city; other cities pick them up in updateCurrentCity.
     */
    public void onForecastsLoaded(final int cityId, final HourlyForecast value, final DailyForecast value2) {
        this.hourlyForecasts.put(cityId, value);
        this.dailyForecasts.put(cityId, value2);
        final int currentItem = this.viewPager.getCurrentItem();
        if (currentItem < 0 || currentItem >= this.pagerAdapter.getCount()) {
            return;
        }
        final WeatherData cityItem = this.pagerAdapter.getCityItem(currentItem);
        if (cityItem.cityData.cityId != cityId) {
            return;
        }
        bindCityForecasts(cityItem, value, value2);
    }

    public abstract ArrayList<PageItems.Item> createCityItems(WeatherData p0);

    public abstract void onCityChanged(WeatherData p0);

    public abstract void bindCityForecasts(WeatherData p0, HourlyForecast p1, DailyForecast p2);

    public abstract void onPageScrolled(int p0, float p1, float p2);

    public abstract void refreshPageData();

    public abstract CardViewHolder createPageView(LayoutInflater p0, RecyclerView p1, int p2);

    public abstract ForecastPage createPageHolder(LayoutInflater p0, ViewPager p1);

    public abstract void onCityListChanged();

    public abstract void onCurrentCityUpdated();

    /**
     * Pool whose objects are page views built by the owner's createPageView for one page type;
     * prepare is always given at least 1.
     */
    public static final class PageViewPool extends ObjectPool
    {
        public final LayoutInflater inflater;
        public final RecyclerView recyclerView;
        public final int pageType;
        public final WeatherPagerFragment owner;

        public PageViewPool(final WeatherPagerFragment owner, final LayoutInflater inflater, final RecyclerView recyclerView, final int pageType, final int n) {
            this.owner = owner;
            this.pageType = pageType;
            this.recyclerView = recyclerView;
            this.inflater = inflater;
            prepare(Math.max(n, 1));
        }

        @Override
        public final Object createObject() {
            return this.owner.createPageView(this.inflater, this.recyclerView, this.pageType);
        }
    }

    /**
     * Pager adapter over a snapshot of cities. Page views move between recycledViews (idle,
     * guarded by its own monitor) and liveViews (attached and bound).
     */
    public static final class CityPagerAdapter extends PagerAdapter
    {
        public final HashSet<ForecastListBase> liveViews;
        public final ArrayList<ForecastListBase> recycledViews;
        public final ArrayList<WeatherData> cities;
        public final WeatherPagerFragment owner;
        public final ViewPager viewPager;

        public CityPagerAdapter(final WeatherPagerFragment owner, final ViewPager viewPager) {
            this.liveViews = new HashSet<ForecastListBase>();
            this.recycledViews = new ArrayList<ForecastListBase>();
            this.cities = new ArrayList<WeatherData>();
            this.owner = owner;
            this.viewPager = viewPager;
            // Pre-fills the pool with between 1 and 4 pages: no cities gives 1, and seven cities
            // give 4. owner.layoutInflater must be set before construction, since preparePage uses
            // it.
            for (int min = Math.min(Math.max(CityListManager.getCityCount(), 1), 4), i = 0; i < min; ++i) {
                this.preparePage();
            }
        }

        @Override
        public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
            // Unbinds and detaches the page, then returns it to the pool and notifies, which wakes
            // an instantiateItem waiting for a page.
            final ForecastListBase forecastListBase = (ForecastListBase)o;
            forecastListBase.unbind();
            this.liveViews.remove(forecastListBase);
            final int zeroMark = ZERO_MARK;
            viewGroup.removeView(forecastListBase.rootView);
            synchronized (this.recycledViews) {
                this.recycledViews.add(forecastListBase);
                this.recycledViews.notify();
            }
        }

        @Override
        public final int getCount() {
            return this.cities.size();
        }

        @Override
        public final int getItemPosition(final Object o) {
            // A page keeps its position only if it still shows the same city object at the same
            // index; otherwise -2 is returned.
            final ForecastListBase forecastListBase = (ForecastListBase)o;
            int i = 0;
            while (i < this.cities.size()) {
                if (this.cities.get(i) == forecastListBase.city && forecastListBase.position == i) {
                    return i;
                }
                ++i;
            }
            return -2;
        }

        @Override
        public final CharSequence getPageTitle(final int n) {
            final WeatherData cityItem = this.getCityItem(n);
            // An unnamed city gets the current-weather title string.
            if (TextUtils.isEmpty(cityItem.cityData.name)) {
                return this.owner.getString(StringResources.w_CurrentWeather_title);
            }
            return cityItem.cityData.name;
        }

        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
            final ForecastListBase forecastListBase;
            synchronized (this.recycledViews) {
                // With no idle page, PageCreateTask builds one on the logger executor while this
                // thread waits on the pool. An interrupt does not end the wait, which lasts until
                // a page is added.
                if (this.recycledViews.isEmpty()) {
                    System.nanoTime();
                    // Create a page in the background and wait until it has been added.
                    WeatherAppBase.logger.execute(new PageCreateTask(this));
                    while (this.recycledViews.isEmpty()) {
                        try {
                            this.recycledViews.wait();
                        }
                        catch (InterruptedException ex) {}
                    }
                    final int zeroMark = ZERO_MARK;
                    System.nanoTime();
                }
                // Takes the most recently pooled page.
                forecastListBase = this.recycledViews.remove(this.recycledViews.size() - 1);
            }
            viewGroup.addView(forecastListBase.rootView);
            if (this.liveViews.contains(forecastListBase)) {
                final String storeUrlPrefix = WeatherAppBase.storeUrlPrefix;
            }
            this.liveViews.add(forecastListBase);
            // The page is bound to both its index and its city, which getItemPosition later
            // compares.
            forecastListBase.bind(n, this.getCityItem(n));
            final int zeroMark = ZERO_MARK;
            return forecastListBase;
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object o) {
            return view == ((ForecastListBase)o).rootView;
        }

        public final WeatherData getCityItem(final int n) {
            return this.cities.get(n);
        }

        /**
         * Builds one page outside the lock, then adds it to the pool and notifies under the lock;
         * PageCreateTask may run this on a worker thread.
         */
        public final void preparePage() {
            final ForecastPage forecastPage = this.owner.createPageHolder(this.owner.layoutInflater, this.viewPager);
            synchronized (this.recycledViews) {
                this.recycledViews.add(forecastPage);
                this.recycledViews.notify();
                final int zeroMark = ZERO_MARK;
            }
        }

        /**
         * Replaces the contents and notifies only when the new list differs in size or in the
         * object at any index. The same objects in the same order change nothing, while swapping
         * two cities triggers notifyDataSetChanged.
         */
        public final void setCities(ArrayList<WeatherData> cities) {
            boolean same = this.cities.size() == cities.size();
            if (same) {
                for (int i = 0; i < cities.size(); i++) {
                    if  (this.cities.get(i) != cities.get(i)) {
                        same = false;
                        break;
                    }
                }
            }
            if (!same) {
                this.cities.clear();
                this.cities.addAll(cities);
                notifyDataSetChanged();
                final int zeroMark = ZERO_MARK;
            }
        }
    }
}
