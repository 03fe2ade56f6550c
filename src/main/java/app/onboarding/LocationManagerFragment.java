/*
 * Base screen for managing saved cities: a draggable RecyclerView, a count against the add limit,
 * and the device-location status shown through icons, a rotating progress icon and a status text.
 * While the content is visible it observes CityListManager's list state and location source with
 * observeForever, plus the "addCity" fragment result. onContentHidden removes these observers, so
 * the visible and hidden calls must alternate. List events refresh the adapter and the counts.
 * Location events swap the icons and start or stop the rotation through a handler post.
 */
package app.onboarding;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.res.StringResources;
import app.ui.loading.BaseLoadingFragment;
import app.weather2.CityInfo;
import app.weather2.CityListManager;
import app.weather2.TopCityNotifier;
import app.weather2.WeatherApiState;
import app.weather2.WeatherData;
import app.weather2.WeatherItemComparator;
import dialog.DialogBuilder;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import app.ui.list.BaseListAdapter;
import app.ui.list.DailyViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public abstract class LocationManagerFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public static final int DEFAULT_VALUE = 0;
    public AppCompatTextView countText;
    public AppCompatTextView statusText;
    public AppCompatImageView locateIcon;
    public AppCompatImageView locatingIcon;
    /**
     * Drawable ids placed on locateIcon when the source status is 0, 3 and 4 respectively.
     */
    public int idleIconRes;
    public int successIconRes;
    public int failedIconRes;
    /**
     * Counts the non-primary cities in the last counted list. AddCityClickListener refuses to add
     * another city once this reaches 10.
     */
    public int otherCount = 0;
    /**
     * Counts the primary cities. They don't count toward the limit, which is why the shown maximum
     * is locatedCount + 10.
     */
    public int locatedCount = 0;
    public Toast toast;
    public RecyclerView recyclerView;
    public DialogBuilder dialog;
    public WeatherData selectedCity;
    public final Observer locateStatusObserver = new Observer() {
        @Override
        public final void onChanged(Object obj) {
            LocationManagerFragment.this.onLocateStatusChanged((Integer) obj);
        }
    };
    /**
     * Set by LocateClickListener and consumed by the next success status, which then offers the
     * located city's alias picker.
     */
    public boolean pendingLocate = false;
    public final FragmentResultListener cityIdObserver = new FragmentResultListener() {
        @Override
        public final void onFragmentResult(String str, Bundle bundle) {
            LocationManagerFragment.this.onCityResult(bundle, str);
        }
    };

    /**
     * Holds the last CityListEvent handled. It is compared by reference, so the same event object
     * is never applied twice.
     */
    public CityListManager.CityListEvent lastLocationState = null;
    public LocationListAdapter<?> adapter;
    public final Observer cityListObserver = new Observer() {
        @Override
        public final void onChanged(Object obj) {
            LocationManagerFragment.this.onCityListChanged((CityListManager.CityListEvent) obj);
        }
    };
    /**
     * Drives locatingIcon from 0 to 360 degrees. It is configured in onContentVisible.
     */
    public final ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable animationUpdater = new Runnable() {
        @Override
        public final void run() {
            LocationManagerFragment.this.updateRotationAnimation();
        }
    };

    public LocationManagerFragment() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * The observed value is not used; the status is read again from SourceStatus. Status 1 and 2
     * show the spinning icon. Status 0, 3 and 4 show the static icon with the idle, success or
     * failed image. The text mapping below follows the same groups. Without both icons only the
     * text part runs.
     */
    private void onLocateStatusChanged(Integer num) {
        int currentSource = CityListManager.SourceStatus.currentSource();
        AppCompatImageView appCompatImageView = this.locateIcon;
        if (appCompatImageView != null && this.locatingIcon != null) {
            // Not locating: the static icon is shown and the spinning one hidden, so the posted
            // updater cancels the animator.
            if (currentSource != 1 && currentSource != 2) {
                appCompatImageView.setVisibility(0);
                this.locatingIcon.setVisibility(4);
                // removeCallbacks before each post keeps at most one updater pending. Posting lets
                // it run after the visibility changes made here.
                this.mainHandler.removeCallbacks(this.animationUpdater);
                this.mainHandler.post(this.animationUpdater);
                if (currentSource != 0) {
                    if (currentSource != 3) {
                        if (currentSource == 4) {
                            this.locateIcon.setImageResource(this.failedIconRes);
                            // The failure toast appears only on layouts that have no status text
                            // to show the failure.
                            if (this.statusText == null) {
                                Toast.makeText(this.activity, StringResources.w_Manager_locate_failed, 0).show();
                            }
                        }
                    } else {
                        this.locateIcon.setImageResource(this.successIconRes);
                        // Only a success that follows a user-started locate opens the picker. The
                        // flag is cleared, so later successes don't open it again.
                        if (this.pendingLocate) {
                            this.pendingLocate = false;
                            ArrayList<WeatherData> citiesCopy = CityListManager.getCitiesCopy();
                            Iterator<WeatherData> iterator = citiesCopy.iterator();
                            WeatherData locatedCity;
                            // Finds the first primary city in a snapshot of the list. locatedCity
                            // stays null when there is none.
                            while (true) {
                                if (!iterator.hasNext()) {
                                    locatedCity = null;
                                    break;
                                }
                                locatedCity = iterator.next();
                                if (locatedCity.cityData.primary) {
                                    break;
                                }
                            }
                            if (locatedCity != null) {
                                // ShareAction's show does nothing when the city has one alias or
                                // none.
                                new ShareAction(this.activity, locatedCity).show();
                            }
                        }
                    }
                } else {
                    this.locateIcon.setImageResource(this.idleIconRes);
                }
            } else {
                // Locating: the spinning icon is shown, and the posted updater starts the animator
                // if the content is visible.
                appCompatImageView.setVisibility(4);
                this.locatingIcon.setVisibility(0);
                this.mainHandler.removeCallbacks(this.animationUpdater);
                this.mainHandler.post(this.animationUpdater);
            }
        }
        if (this.statusText != null) {
            if (currentSource != 0) {
                if (currentSource != 1 && currentSource != 2) {
                    if (currentSource != 3) {
                        if (currentSource == 4) {
                            this.statusText.setText(StringResources.w_Manager_locate_failed);
                            return;
                        }
                        // Any other status value leaves the text unchanged.
                        return;
                    }
                    this.statusText.setText(StringResources.w_Manager_locate_successful);
                    return;
                }
                this.statusText.setText(StringResources.w_Manager_locating);
                return;
            }
            this.statusText.setText(StringResources.w_Manager_find_my_location);
        }
    }

    private void onCityResult(Bundle bundle, String str) {
        // Bundle.getInt returns 0 for a missing key, so a result without a cityId shows no toast.
        // The request key str is ignored.
        if (bundle.getInt("cityId") != 0) {
            Toast.makeText(this.activity, StringResources.w_common_update_data_successful, 0).show();
        }
    }

    private void onCityListChanged(CityListManager.CityListEvent cityListEvent) {
        if (this.lastLocationState != cityListEvent) {
            this.lastLocationState = cityListEvent;
            ArrayList<WeatherData> citiesCopy = CityListManager.getCitiesCopy();
            // The second argument is true only when there are two or more cities. The same
            // snapshot is then used for the counts.
            this.adapter.updateItems(citiesCopy, citiesCopy.size() > 1);
            updateCounts(citiesCopy);
            // This only applies when the list is already scrolled to the top, so it stays on its
            // first row after the update.
            if (this.recyclerView.computeVerticalScrollOffset() == 0) {
                this.recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * The animator runs only while the content is visible and the spinning icon is shown. In every
     * other case it is cancelled.
     */
    private void updateRotationAnimation() {
        if (this.visibilityNotified && this.locatingIcon.getVisibility() == 0) {
            this.rotateAnimator.start();
        } else {
            this.rotateAnimator.cancel();
        }
    }

    /**
     * Recounts primary and other cities from the given list and writes "label(total/max)".
     * Example: 1 primary and 3 others give locatedCount 1, otherCount 3 and the suffix "(4/11)".
     * When the manager holds no cities, both counts stay 0 and only the plain label is shown.
     */
    public void updateCounts(ArrayList<WeatherData> arrayList) {
        this.otherCount = 0;
        this.locatedCount = 0;
        if (CityListManager.getCityCount() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).cityData.primary) {
                    this.locatedCount++;
                } else {
                    this.otherCount++;
                }
            }
        }
        AppCompatTextView appCompatTextView = this.countText;
        if (appCompatTextView != null) {
            if (this.locatedCount + this.otherCount != 0) {
                appCompatTextView.setText(getString(StringResources.w_Manager_Locations) + "(" + (this.locatedCount + this.otherCount) + "/" + (this.locatedCount + 10) + ")");
            } else {
                appCompatTextView.setText(StringResources.w_Manager_Locations);
            }
        }
    }

    @Override
    public void onContentVisible() {
        this.rotateAnimator.setDuration(2000L);
        // The animation takes two seconds per turn with linear timing, and -1 is
        // ValueAnimator.INFINITE, so it repeats until cancelled.
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        // This listener is added on every show and removed again in onContentHidden.
        this.rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                LocationManagerFragment.this.onRotationUpdate(valueAnimator);
            }
        });
        // observeForever ignores lifecycles, so these observers stay active until onContentHidden
        // removes them. Each one also receives the current value at registration if the LiveData
        // already holds one.
        CityListManager.SourceStatus.source.observeForever(this.locateStatusObserver);
        CityListManager.state.observeForever(this.cityListObserver);
        // Tied to the view lifecycle, and also cleared explicitly on hide.
        getParentFragmentManager().setFragmentResultListener("addCity", getViewLifecycleOwner(), this.cityIdObserver);
    }

    private void onRotationUpdate(ValueAnimator valueAnimator) {
        // A fraction of 0.25 turns the icon 90 degrees.
        this.locatingIcon.setRotation(valueAnimator.getAnimatedFraction() * 360.0f);
    }

    @Override
    public void onContentHidden() {
        DialogBuilder confirmDialog = this.dialog;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        this.rotateAnimator.cancel();
        // Removing the listeners lets the next onContentVisible add a single fresh update
        // listener.
        this.rotateAnimator.removeAllUpdateListeners();
        this.rotateAnimator.removeAllListeners();
        CityListManager.SourceStatus.source.removeObserver(this.locateStatusObserver);
        CityListManager.state.removeObserver(this.cityListObserver);
        getParentFragmentManager().clearFragmentResultListener("addCity");
    }

    // Attaches a drag helper to the city list
    @Override
    public final void onContentViewReady(View view) {
        // The adapter must already exist when the view is ready, since its SwipeCallback drives
        // the drag helper.
        new ItemTouchHelper(this.adapter.touchCallback).attachToRecyclerView(this.recyclerView);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HashMap<String, ArrayList<CityInfo>> searchCache = CityListManager.CityLookup.sessionCityCache;
        WeakReference reference = new WeakReference<>(null);
        WeatherApiState.fetchLock.submitAndWatch(new TopCityNotifier(reference));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        HashMap<String, ArrayList<CityInfo>> searchCache = CityListManager.CityLookup.sessionCityCache;
        // The map is cleared while holding its monitor. Cached searches last only until this
        // fragment is destroyed.
        synchronized (searchCache) {
            searchCache.clear();
        }
    }

    /**
     * Adapter of WeatherData rows. It owns the drag callback and keeps every holder that is
     * currently bound, dropping it when the holder is recycled.
     */
    public abstract static class LocationListAdapter<VH extends DailyViewHolder> extends BaseListAdapter<WeatherData, VH> {
        public boolean enabled = true;
        public final SwipeCallback touchCallback = new SwipeCallback();
        public final HashSet<VH> boundHolders = new HashSet<>();

        @Override
        public final void updateItems(ArrayList<WeatherData> arrayList, boolean z) {
            // List refreshes are dropped while a drag is in progress so they can't overwrite the
            // partly moved order. clearView posts a fresh event once the drag ends.
            if (this.touchCallback.swipeInProgress) {
                return;
            }
            super.updateItems(arrayList, z);
        }

        public abstract void bindItem(VH vh, int i);

        public void onViewRecycled(VH vh) {
            this.boundHolders.remove(vh);
        }

        @Override
        public final void onBindViewHolder(VH vh, int i) {
            bindItem(vh, i);
            // A HashSet, so binding the same holder again doesn't add a duplicate.
            boundHolders.add(vh);
        }
    }

    /**
     * Drag-only ItemTouchHelper callback. swipeInProgress is true from the first accepted move
     * until the row is released.
     */
    public static final class SwipeCallback extends ItemTouchHelper.Callback {
        public boolean swipeInProgress = false;

        /**
         * Runs when a dragged row is released. It restores the elevation saved in the helper's
         * tag, resets the translation, and then commits the adapter's order to the shared list.
         */
        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View view = viewHolder.itemView;
            int i = androidx.recyclerview.R.id.item_touch_helper_previous_elevation;
            Object tag = view.getTag(i);
            if (tag instanceof Float) {
                float elevation = (Float) tag;
                ViewCompat.setElevation(view, elevation);
            }
            view.setTag(i, null);
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            // Cleared before the commit, so the event posted below is not dropped by updateItems.
            this.swipeInProgress = false;
            LocationListAdapter adapter = (LocationListAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }
            ArrayList<WeatherData> arrayList = adapter.items;
            // Cities that left the shared list during the drag are skipped. Each remaining city
            // gets its index in the dragged order through applyFlags; for example, the row at
            // index 2 gets 2.
            synchronized (CityListManager.cities) {
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    WeatherData city = arrayList.get(i2);
                    if (CityListManager.cities.contains(city)) {
                        city.cityUpdater.applyFlags(i2);
                    }
                }
            }

            ArrayList<WeatherData> arrayList2 = CityListManager.cities;
            synchronized (arrayList2) {
                // Sorted under the list's lock so other synchronized users never see a half-sorted
                // list.
                Collections.sort(arrayList2, new WeatherItemComparator());
            }
            // The event with code 5 reaches cityListObserver, which reloads the adapter from the
            // sorted list.
            CityListManager.state.postValue(new CityListManager.CityListEvent(5));
        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            LocationListAdapter adapter = (LocationListAdapter) recyclerView.getAdapter();

            // Lists of zero or one item can't be dragged. Otherwise the returned 196611 equals
            // makeMovementFlags(UP | DOWN, 0).
            if (adapter != null && adapter.getItemCount() > 1) {
                int currentPos = viewHolder.getAbsoluteAdapterPosition();
                // 第一项为定位城市（固定位置）
                if (currentPos == 0 && ((WeatherData) adapter.getItem(0)).cityData.primary) {
                    return 0;
                }
                // drag up and down, no swipe
                return 196611;
            }
            return 0;
        }

        /**
         * Moves the dragged row in the adapter's list; nothing moves above a primary city at the
         * top. The new order is written back in clearView when the drag ends.
         */
        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            LocationListAdapter adapter = (LocationListAdapter) recyclerView.getAdapter();
            int from = viewHolder.getAbsoluteAdapterPosition();
            int to = target.getAbsoluteAdapterPosition();
            // Negative positions, for holders no longer in the adapter, are refused. So is any
            // drop onto index 0 while that slot holds a primary city.
            if (adapter == null || from < 0 || to < 0 || (to == 0 && ((WeatherData) adapter.items.get(0)).cityData.primary)) {
                return false;
            }
            this.swipeInProgress = true;
            // Removing and then inserting shifts the rows in between. For example, moving 3 to 1
            // makes the old rows 1 and 2 become rows 2 and 3.
            adapter.items.add(to, adapter.items.remove(from));
            adapter.notifyItemMoved(from, to);
            return true;
        }

        /**
         * getMovementFlags never enables swiping, so this callback has nothing to handle.
         */
        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

    }
}
