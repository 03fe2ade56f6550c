/*
 * Runs the city management screen. createContentView builds the binding, installs a
 * CityManagementAdapter over the city list and wires the toolbar, header locate and unit controls.
 * Unit and city-list listeners are registered in onContentVisible and removed in onContentHidden,
 * and both rebind every live row through the adapter. updateCounts hides the header locate button
 * when the list already holds a primary city and rechecks each row's locate and delete controls.
 * Row attach and detach events repost scrollbarUpdater, which shows the two unit texts only while
 * the list fits above them.
 */
package app.ui.location;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.CityManagementBinding;
import fenvaro.app.weather.weather_05.cos_view.FitsNavigationBarView;
import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.cf_switch_view.CFTextView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import app.ui.loading.FakeContainer;
import app.onboarding.AddCityClickListener;
import app.onboarding.LocateClickListener;
import app.onboarding.LocationManagerFragment;
import ui.prefs.UiPrefs;
import views.ViewFinder;
import app.weather2.CityListManager;
import app.weather2.WeatherData;

import java.util.ArrayList;
import java.util.Iterator;

public class TrendFragment extends LocationManagerFragment {
    public CityManagementBinding binding;
    public CityManagementAdapter adapter2;
    /**
     * A unit change rebinds every live row, so temperatures are formatted again.
     */
    public final UiPrefs.UnitPrefs.UnitChangeListener unitChangeListener = new UiPrefs.UnitPrefs.UnitChangeListener() {
        @Override
        public final void onUnitSettingsChange() {
            adapter2.refreshHolders();
        }
    };
    public final CityListManager.CityListListener weatherUpdateListener = new CityListManager.CityListListener() {
        @Override
        public final void onCityListChanged(int i, WeatherData data) {
            // Refreshes only when the bit with value 8 is set in i; for example i = 12 refreshes
            // and i = 4 does not.
            if ((i & 8) != 0
            ) {
                adapter2.refreshHolders();
            }
        }

        @Override
        public final void onCityWeatherChanged(int i, WeatherData data) {
            // Uses the same bit-8 filter as onCityListChanged.
            if ((i & 8) != 0
            ) {
                adapter2.refreshHolders();
            }
        }
    };

    /**
     * Any pending run is removed before posting, so several attach or detach events in one pass
     * queue a single check instead of many.
     */
    public static void postScrollbarUpdate(TrendFragment fragment) {
        fragment.binding.recyclerView.removeCallbacks(fragment.scrollbarUpdater);
        fragment.binding.recyclerView.post(fragment.scrollbarUpdater);
    }
    // Hides the unit switch when the list needs more room than is left above it.
    public final Runnable scrollbarUpdater = new Runnable() {
            @Override
            public final void run() {
                // For example, with a list 1000 px high and a fahrenheitText 100 px high, a scroll
                // range of 950 exceeds 900 and hides both texts, while 850 shows them.
                if (binding.recyclerView.computeVerticalScrollRange() > binding.recyclerView.getHeight() - binding.fahrenheitText.getHeight()) {
                    binding.fahrenheitText.setVisibility(View.INVISIBLE);
                    binding.celsiusText.setVisibility(View.INVISIBLE);
                } else {
                    binding.fahrenheitText.setVisibility(View.VISIBLE);
                    binding.celsiusText.setVisibility(View.VISIBLE);
                }
            }
        };

    @Override
    public final void onContentVisible() {
        super.onContentVisible();
        // Listeners are only held while content is visible, so this refresh picks up unit or
        // weather changes made while the screen was hidden.
        UiPrefs.UnitPrefs.addUnitListener(this.unitChangeListener);
        CityListManager.addListener(this.weatherUpdateListener);
        this.adapter2.refreshHolders();
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, FakeContainer fakeContainer) {
        View inflate = layoutInflater.inflate(cn.qhonor.ntdqzbthz.R.layout.fragment_city_management, fakeContainer, false);
        // As in the row holder, i holds the id being looked up, so the final exception names the
        // first view that was missing.
        int i = cn.qhonor.ntdqzbthz.R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.BannerAdsLayout, inflate);
        if (bannerAdsLayout != null) {
            i = cn.qhonor.ntdqzbthz.R.id.FitsNavigationBarView;
            FitsNavigationBarView fitsNavigationBarView = (FitsNavigationBarView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.FitsNavigationBarView, inflate);
            if (fitsNavigationBarView != null) {
                i = cn.qhonor.ntdqzbthz.R.id.FitsStatusBarView;
                FitsStatusBarView fitsStatusBarView = (FitsStatusBarView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.FitsStatusBarView, inflate);
                if (fitsStatusBarView != null) {
                    i = cn.qhonor.ntdqzbthz.R.id.fg_management_btn_locate;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_btn_locate, inflate);
                    if (constraintLayout != null) {
                        i = cn.qhonor.ntdqzbthz.R.id.fg_management_C;
                        CFTextView cFTextView = (CFTextView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_C, inflate);
                        if (cFTextView != null) {
                            i = cn.qhonor.ntdqzbthz.R.id.fg_management_F;
                            CFTextView cFTextView2 = (CFTextView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_F, inflate);
                            if (cFTextView2 != null) {
                                i = cn.qhonor.ntdqzbthz.R.id.fg_management_iv_locate;
                                CachedImageView cachedImageView = (CachedImageView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_iv_locate, inflate);
                                if (cachedImageView != null) {
                                    i = cn.qhonor.ntdqzbthz.R.id.fg_management_iv_locating;
                                    CachedImageView cachedImageView2 = (CachedImageView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_iv_locating, inflate);
                                    if (cachedImageView2 != null) {
                                        i = cn.qhonor.ntdqzbthz.R.id.fg_management_RecyclerView;
                                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_RecyclerView, inflate);
                                        if (recyclerView != null) {
                                            i = cn.qhonor.ntdqzbthz.R.id.fg_management_tv_locate;
                                            MarqueeTextView marqueeTextView = (MarqueeTextView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.fg_management_tv_locate, inflate);
                                            if (marqueeTextView != null) {
                                                i = cn.qhonor.ntdqzbthz.R.id.toolbar;
                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.toolbar, inflate);
                                                if (constraintLayout2 != null) {
                                                    i = cn.qhonor.ntdqzbthz.R.id.toolbar_btn_add;
                                                    CachedImageView cachedImageView3 = (CachedImageView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.toolbar_btn_add, inflate);
                                                    if (cachedImageView3 != null) {
                                                        i = cn.qhonor.ntdqzbthz.R.id.toolbar_btn_back;
                                                        CachedImageView cachedImageView4 = (CachedImageView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.toolbar_btn_back, inflate);
                                                        if (cachedImageView4 != null) {
                                                            i = cn.qhonor.ntdqzbthz.R.id.toolbar_tv_title;
                                                            MarqueeTextView marqueeTextView2 = (MarqueeTextView) ViewFinder.findChildViewById(cn.qhonor.ntdqzbthz.R.id.toolbar_tv_title, inflate);
                                                            if (marqueeTextView2 != null) {
                                                                this.binding = new CityManagementBinding((ConstraintLayout) inflate, constraintLayout, cFTextView, cFTextView2, cachedImageView, cachedImageView2, recyclerView, marqueeTextView, cachedImageView3, cachedImageView4, marqueeTextView2);
                                                                // A vertical layout, not reversed.
                                                                recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
                                                                // The adapter is sized with the current city count;
                                                                // its constructor must not run on the main thread.
                                                                CityManagementAdapter cityManagementAdapter = new CityManagementAdapter(this, this.binding.recyclerView, CityListManager.getCityCount());
                                                                this.adapter2 = cityManagementAdapter;
                                                                this.binding.recyclerView.setAdapter(cityManagementAdapter);
                                                                bindClickListener(this.binding.backButton);
                                                                // The title text, header locate icons, their image
                                                                // resources, the adapter and the list are handed to
                                                                // fields inherited from LocationManagerFragment.
                                                                this.countText = this.binding.titleText;
                                                                this.binding.addButton.setOnClickListener(new AddCityClickListener(this));
                                                                // The header locate button uses
                                                                // ShowActivityClickListener, while the static locate
                                                                // icon below uses LocateClickListener.
                                                                this.binding.locateButton.setOnClickListener(new ShowActivityClickListener(this));
                                                                CachedImageView cachedImageView5 = this.binding.locateIcon;
                                                                CachedImageView cachedImageView6 = this.binding.locatingIcon;
                                                                this.locateIcon = cachedImageView5;
                                                                this.locatingIcon = cachedImageView6;
                                                                this.idleIconRes = cn.qhonor.ntdqzbthz.R.drawable.ic_ac_management_locate_idle;
                                                                this.successIconRes = cn.qhonor.ntdqzbthz.R.drawable.ic_ac_management_locate_succeed;
                                                                this.failedIconRes = cn.qhonor.ntdqzbthz.R.drawable.ic_ac_management_locate_failed;
                                                                // The locating icon is given the updating drawable
                                                                // once here.
                                                                cachedImageView6.setImageResource(cn.qhonor.ntdqzbthz.R.drawable.ic_ac_management_locate_updating);
                                                                cachedImageView5.setOnClickListener(new LocateClickListener(this));
                                                                this.statusText = this.binding.locateText;
                                                                CityManagementAdapter cityManagementAdapter2 = this.adapter2;
                                                                RecyclerView recyclerView2 = this.binding.recyclerView;
                                                                this.adapter = cityManagementAdapter2;
                                                                this.recyclerView = recyclerView2;
                                                                this.binding.addButton.setOnClickListener(new AddCityClickListener(this));
                                                                this.binding.fahrenheitText.setViewTempC(false);
                                                                // ChildAttachListener reposts scrollbarUpdater
                                                                // whenever a row attaches or detaches.
                                                                this.binding.recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(this));
                                                                this.binding.recyclerView.addOnLayoutChangeListener(new ScrollbarLayoutListener(this));
                                                                return this.binding.root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onContentHidden() {
        // Unregisters exactly what onContentVisible added, keeping the two in pairs.
        super.onContentHidden();
        UiPrefs.UnitPrefs.removeUnitListener(this.unitChangeListener);
        CityListManager.removeListener(this.weatherUpdateListener);
    }

    @Override
    public final void updateCounts(ArrayList<WeatherData> cityList) {
        super.updateCounts(cityList);
        // binding is null until createContentView has run; in that case only the row loop below
        // runs.
        if (this.binding != null) {
            Iterator<WeatherData> it = cityList.iterator();
            // z becomes true at the first primary city, and the loop stops there.
            boolean z = false;
            while (true) {
                if (it.hasNext()) {
                    if (it.next().cityData.primary) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            // With a primary city present the header locate button is GONE, since that city's row
            // shows its own locate button.
            this.binding.locateButton.setVisibility(z ? View.GONE : View.VISIBLE);
        }
        // Each recorded row rechecks its locate and delete controls, because delete visibility
        // depends on the city count.
        Iterator<CityManagementViewHolder> it2 = this.adapter2.holders.iterator();
        while (it2.hasNext()) {
            it2.next().updateLocateState();
        }
    }
}
