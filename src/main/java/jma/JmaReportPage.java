/*
 * Shows the full press list in a RecyclerView. When a row is tapped, the list slides out to the
 * left while a web view slides in from the right with that entry's page. The list comes from
 * JmaPressListRepository through an observer that the lifecycle helper registers in onCreate and
 * removes in onDestroy; the helper also creates and destroys the web view. The expanded flag, the
 * StaggeredAnimator and the back-press callback together track whether the detail view is shown:
 * ReportItemClickListener sets the flag and starts the slide, and a back press clears it and
 * reverses the slide.
 */
package jma;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cards.BaseEarthquakeView;
import app.airquality.StationInfo;
import app.binding.weather.ReportItemBinding;
import app.binding.weather.ToolbarBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import views.ViewFinder;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaReportWebView;
import fenvaro.lib.weather.ui_helper.utils.InflatedViewPool;
import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;
import fenvaro.lib.weather.ui_helper.utils.SimpleDiffAdapter;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import java.util.ArrayList;
import java.util.HashSet;

public final class JmaReportPage extends BaseEarthquakeView {

    public final ToolbarBinding binding;
    /**
     * One animator drives both slide segments.
     */
    public final StaggeredAnimator slideAnimator = new StaggeredAnimator();
    /**
     * True while the detail web view is shown or sliding in. It is set before the forward slide
     * and cleared before the reverse one, so the end listener reads the target state.
     */
    public boolean expanded;
    /**
     * Holders currently bound to a row, restyled when applyLayout changes colours or scale.
     */
    public final HashSet<ItemViewHolder> boundHolders = new HashSet<>();
    public final InflatedViewPool itemHelper;
    public int textColor = Color.BLACK;
    public int subTextColor = Color.BLACK;
    public float textScale = 1.0F;

    public final PageDataObserver dataObserver = new PageDataObserver();
    public final ReportItemAdapter adapter = new ReportItemAdapter();
    public final BackPressCallback backPressCallback = new BackPressCallback();
    public final ReportPageHelper lifecycleHelper = new ReportPageHelper();
    public final Lifecycle lifecycle;
    public final FragmentActivity activity;

    /**
     * The container's context must be a FragmentActivity, and all three views must be present.
     * viewId is reassigned before each lookup, so the thrown NullPointerException names the view
     * that was missing.
     */
    public JmaReportPage(FrameLayout panelContainer, Lifecycle lifecycle) {
        View panelView = LayoutInflater.from(panelContainer.getContext())
                .inflate(LayoutIds._base_view_jma_report_page, panelContainer, false);
        panelContainer.addView(panelView);

        int viewId = ViewIds.base_jma_div_details;
        _JmaReportWebView webView = (_JmaReportWebView) ViewFinder.findChildViewById(viewId, panelView);
        if (webView != null) {
            viewId = ViewIds.base_jma_ProgressBar;
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewFinder.findChildViewById(viewId, panelView);
            if (progressBar != null) {
                viewId = ViewIds.base_jma_RecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(viewId, panelView);
                if (recyclerView != null) {
                    binding = new ToolbarBinding((_HelperRootView) panelView, webView, progressBar, recyclerView, 14);
                    this.lifecycle = lifecycle;
                    Context pageContext = panelContainer.getContext();
                    this.activity = (FragmentActivity) pageContext;
                    setRootView(binding.getRoot());
                    ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(
                            panelContainer.getContext(), RecyclerView.VERTICAL, false
                    ));
                    // Row views come from this pool and are not inflated in onCreateViewHolder.
                    this.itemHelper = new InflatedViewPool(LayoutIds._base_view_jma_earthquake_item,
                            (RecyclerView) binding.recyclerView, 10);
                    ((RecyclerView) binding.recyclerView).setAdapter(adapter);
                    // The helper is attached directly on the main thread, or later through
                    // ReportPageStartTask posted to the main looper.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        lifecycleHelper.attachLifecycle(lifecycle);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new ReportPageStartTask(this));
                    }

                    // The list segment is registered over 0 to 400 with acceleration and the web
                    // segment over 200 to 600 with deceleration, so the two overlap between 200
                    // and 400.
                    slideAnimator.addSegment(new ReportPageListSlideListener(this), 0, 400, new AccelerateInterpolator());
                    slideAnimator.addSegment(new ReportPageWebSlideListener(this), 200, 600, new DecelerateInterpolator());
                    slideAnimator.animator.addListener(new ReportPageAnimatorListener(this));
                    expanded = false;
                    return;
                }
            }
        }
        String resourceName = panelView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDataUpdated(int cityId, int flags, boolean fromServer) {
    }

    @Override
    public final void onShow() {
        ComponentActivity activity = this.activity;
        // Registers back handling with the activity for as long as the page is attached; onHide
        // removes it.
        activity.getOnBackPressedDispatcher().addCallback(activity, backPressCallback);
    }

    @Override
    public final void onHide() {
        // Ending a running slide fires the end listener, which sets visibilities and the back
        // callback from expanded before the callback is removed from the dispatcher.
        slideAnimator.animator.end();
        backPressCallback.remove();
    }

    @Override
    public final void bindData(int data) {
        JmaPressListRepository repository = JmaPressListRepository.instance;
        repository.fetchPressList();
    }

    @Override
    public final void applyLayout(int textColor, int subTextColor, float fontScale) {
        this.textColor = textColor;
        this.subTextColor = subTextColor;
        this.textScale = fontScale;
        // Only rows still bound are restyled; rows bound later pick up the stored values in
        // onBindViewHolder.
        for (ItemViewHolder viewHolder : boundHolders) {
            applyRowStyle((ReportItemBinding) viewHolder.tag, textColor, subTextColor, fontScale);
        }
        ((ContentLoadingProgressBar) binding.progressBar).setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
    }

    /**
     * Sizes are in dp: with fontScale 0.9 the title is 14.4 dp, and the time and description are
     * 13.5 dp.
     */
    public final void applyRowStyle(ReportItemBinding rowBinding, int textColor, int cardBgColor, float fontScale) {
        rowBinding.title.setTextColor(textColor);
        rowBinding.time.setTextColor(cardBgColor);
        rowBinding.description.setTextColor(cardBgColor);
        rowBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F * fontScale);
        rowBinding.time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F * fontScale);
        rowBinding.description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F * fontScale);
    }

    final class ReportItemAdapter extends SimpleDiffAdapter<StationInfo> {
        final JmaReportPage page = JmaReportPage.this;

        @Override
        public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row view comes from itemHelper, not from parent. Each holder gets one click
            // listener, which reads the bound entry from payload.
            ReportItemBinding itemBinding = ReportItemBinding.bind(itemHelper.get());
            ItemViewHolder viewHolder = new ItemViewHolder(itemBinding.root);
            viewHolder.tag = itemBinding;
            viewHolder.setOnItemClickListener(new ReportItemClickListener(this));
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(ItemViewHolder holder, int position) {
            // Numbering starts at 1: position 2 with name "Heavy rain" shows "3.Heavy rain".
            // payload is stored so the click listener can load this entry's code.
            StationInfo reportItem = items.get(position);
            ReportItemBinding itemBinding = (ReportItemBinding) holder.tag;
            holder.payload = reportItem;
            applyRowStyle(itemBinding, textColor, subTextColor, textScale);
            itemBinding.title.setText(position + 1 + "." + reportItem.name);
            itemBinding.time.setText(reportItem.region);
            itemBinding.description.setVisibility(View.GONE);
            boundHolders.add(holder);
        }

        @Override
        public final void onViewRecycled(ItemViewHolder holder) {
            // Drops recycled holders so applyLayout touches only rows that are on screen.
            boundHolders.remove(holder);
        }
    }

    final class PageDataObserver implements Observer<ArrayList<StationInfo>> {
        /**
         * An empty list, including the repository's initial one, shows the progress bar; the list
         * goes to the adapter either way.
         */
        @Override
        public final void onChanged(ArrayList<StationInfo> stationList) {
            ((ContentLoadingProgressBar) binding.progressBar)
                    .setVisibility(stationList.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.submitList(stationList, false);
        }
    }

    final class ReportPageHelper extends _LifecycleHelper {

        ReportPageHelper() {
            super("_JmaReportPageHelper");
        }

        /**
         * Creates the web view and starts observing; onDestroy undoes both. The removal is
         * required because observeForever keeps this page referenced by the singleton repository.
         */
        @Override
        public final void onCreate() {
            ((_JmaReportWebView) binding.webView).create();
            JmaPressListRepository repository = JmaPressListRepository.instance;
            repository.pressList.observeForever(dataObserver);
        }

        @Override
        public final void onStart() {

        }

        @Override
        public final void onResume() {

        }

        @Override
        public final void onPause() {

        }

        @Override
        public final void onStop() {

        }

        @Override
        public final void onDestroy() {
            ((_JmaReportWebView) binding.webView).destroy();
            JmaPressListRepository repository = JmaPressListRepository.instance;
            repository.pressList.removeObserver(dataObserver);
        }
    }

    /**
     * Created disabled. The animator listener enables it only when a slide ends with the page
     * expanded, so while the list is showing, back presses go to other handlers.
     */
    final class BackPressCallback extends OnBackPressedCallback {
        BackPressCallback() {
            super(false);
        }

        @Override
        public final void handleOnBackPressed() {
            // Ignores presses while a slide runs or the page is detached. Otherwise it clears
            // expanded and plays the slide backwards to bring the list back.
            if (expanded && !slideAnimator.animator.isRunning() && attached) {
                expanded = false;
                slideAnimator.animator.reverse();
            }
        }
    }
}
