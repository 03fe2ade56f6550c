/*
 * Shows the first two entries of the shared EarthquakeFeed list in a compact card. The constructor
 * inflates the layout, checks each required child view and builds a ToolbarBinding. The lifecycle
 * helper then subscribes the observer to EarthquakeFeed.instance.liveData. Each list update
 * toggles the progress bar and fills or hides the two item rows through bindItem. bindData asks
 * the feed to refresh, and applyLayout restyles both rows.
 */
package jma;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import cards.BaseEarthquakeView;
import app.binding.weather.ToolbarBinding;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;
import app.airquality.TokyoTimestamp;
import app.binding.weather.ReportItemBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import views.ViewFinder;

import java.util.ArrayList;

public final class EarthquakeCard extends BaseEarthquakeView {
    public final ToolbarBinding binding;
    public final Lifecycle lifecycle;

    /**
     * Throws NullPointerException if any required view is missing; binding and lifecycle are only
     * assigned on the fully matched path, so no partly built card escapes.
     */
    public EarthquakeCard(FrameLayout rootLayout, Lifecycle lifecycle) {
        LayoutInflater inflater = LayoutInflater.from(rootLayout.getContext());
        View view = inflater.inflate(LayoutIds._base_view_jma_earthquake_card, rootLayout, false);
        rootLayout.addView(view);

        // id always holds the last ID looked up, so when a lookup fails the exception below names
        // exactly the view that was not found.
        int id;
        id = ViewIds.base_jma_ProgressBar;
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewFinder.findChildViewById(id, view);
        if (progressBar != null) {
            id = ViewIds.base_view_jma_earthquake_item_0;
            View firstItemView = ViewFinder.findChildViewById(id, view);
            if (firstItemView != null) {
                ReportItemBinding firstItemBinding = ReportItemBinding.bind(firstItemView);
                id = ViewIds.base_view_jma_earthquake_item_1;
                View secondItemView = ViewFinder.findChildViewById(id, view);
                if (secondItemView != null) {
                    ReportItemBinding secondItemBinding = ReportItemBinding.bind(secondItemView);

                    binding = new ToolbarBinding((_HelperRootView) view, progressBar, firstItemBinding, secondItemBinding, 12);
                    this.lifecycle = lifecycle;
                    setRootView(binding.getRoot());

                    // attachLifecycle runs on the main thread: directly when the card is built
                    // there, otherwise through a task posted to the main looper. The helper's
                    // callbacks call LiveData.observeForever and removeObserver, which must run on
                    // the main thread. lifecycleHelper is already set here because field
                    // initializers run before the constructor body.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        lifecycleHelper.attachLifecycle(lifecycle);
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new PressStartTask(this));
                    }
                    // Success returns early; falling through to the throw means one of the nested
                    // lookups returned null.
                    return;
                }
            }
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Receives the feed list on every update, and once right after subscribing, since the LiveData
     * starts with an empty list. An empty list shows the progress bar and hides both rows; a
     * one-entry list hides the bar, fills row one and hides row two.
     */
    public final Observer<ArrayList<TokyoTimestamp>> observer = new Observer<ArrayList<TokyoTimestamp>>() {
        @Override
        public void onChanged(ArrayList<TokyoTimestamp> arrayList) {
            ((ContentLoadingProgressBar) binding.progressBar).setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
            bindItem(EarthquakeCard.this, arrayList, 0, (ReportItemBinding) binding.firstItem);
            bindItem(EarthquakeCard.this, arrayList, 1, (ReportItemBinding) binding.secondItem);
        }
    };

    /**
     * Fills row i from entry i, or hides the row when the list has no index i or the entry there
     * is null. The title is numbered from one: for i=1 and label "A" it reads "2.A". The time line
     * is TokyoTimestamp.formatTokyoTime applied to the entry's text.
     */
    public static void bindItem(EarthquakeCard card, ArrayList<TokyoTimestamp> arrayList, int i, ReportItemBinding bidding) {
        boolean hasData = false;
        if (arrayList.size() > i) {
            TokyoTimestamp data = arrayList.get(i);
            if (data != null) {
                hasData = true;
                bidding.root.setVisibility(View.VISIBLE);
                bidding.title.setText((i + 1) + "." + data.label);
                bidding.time.setText(TokyoTimestamp.formatTokyoTime(data.text));
                bidding.description.setText(data.extra);
            }
        }
        if (!hasData) {
            bidding.root.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(int position) {
        EarthquakeFeed.instance.refresh();
    }

    @Override
    public void onDataUpdated(int position, int position2, boolean trusted) {

    }

    @Override
    public void applyLayout(int primaryColor, int secondaryColor, float textScale) {
        // Both rows share applyTextStyle; the progress tint set after them stays white whatever
        // colors are passed in.
        applyTextStyle((ReportItemBinding) binding.firstItem, primaryColor, secondaryColor, textScale);
        applyTextStyle((ReportItemBinding) binding.secondItem, primaryColor, secondaryColor, textScale);
        ((ContentLoadingProgressBar) binding.progressBar).setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
    }

    public void applyTextStyle(ReportItemBinding bidding, int primaryColor, int secondaryColor, float textScale) {
        bidding.title.setTextColor(primaryColor);
        bidding.time.setTextColor(secondaryColor);
        bidding.description.setTextColor(secondaryColor);
        bidding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f * textScale);
        bidding.time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.f * textScale);
        bidding.description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.f * textScale);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    /**
     * Ties the feed subscription to the attached lifecycle. observeForever in onCreate is not
     * bound to any lifecycle state, so the removeObserver in onDestroy is what stops updates and
     * releases this card from the singleton LiveData.
     */
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper("_JmaVolcanoEarthquakeCardHelper") {
        @Override
        public void onCreate() {
            EarthquakeFeed.instance.liveData.observeForever(observer);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
            EarthquakeFeed.instance.liveData.removeObserver(observer);
        }
    };
}
