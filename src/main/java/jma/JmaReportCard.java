/*
 * Shows the first four press entries from JmaPressListRepository in a card, with a progress bar
 * while the list is empty. The constructor binds a progress bar and four row views, then attaches
 * a lifecycle helper. Its onCreate starts observing the repository's list and its onDestroy stops
 * that. Each list change rebinds all four rows and toggles the progress bar. bindData only asks
 * the repository to fetch, which it may skip, and applyLayout sets the row colours and text sizes.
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
import app.airquality.StationInfo;
import app.binding.weather.ReportItemBinding;
import app.binding.weather.ForecastBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import views.ViewFinder;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import java.util.ArrayList;

public final class JmaReportCard extends BaseEarthquakeView {

    public final ForecastBinding binding;
    public final ReportDataObserver dataObserver = new ReportDataObserver();
    public final ReportCardHelper lifecycleHelper = new ReportCardHelper();

    public final Lifecycle lifecycle;

    /**
     * Each nested lookup reassigns viewId before searching, so when one fails the thrown
     * NullPointerException names the first missing view. The success path returns early and never
     * reaches that throw.
     */
    public JmaReportCard(FrameLayout cardContainer, Lifecycle lifecycle) {
        // Inflated against the container with attachToRoot false to get its layout params, then
        // added explicitly.
        View cardView = LayoutInflater.from(cardContainer.getContext())
                .inflate(LayoutIds._base_view_jma_report_card, cardContainer, false);
        cardContainer.addView(cardView);

        int viewId = ViewIds.base_jma_ProgressBar;
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewFinder.findChildViewById(viewId, cardView);
        if (progressBar != null) {
            viewId = ViewIds.base_view_jma_report_item_0;
            View itemView0 = ViewFinder.findChildViewById(viewId, cardView);
            if (itemView0 != null) {
                ReportItemBinding item0 = ReportItemBinding.bind(itemView0);
                viewId = ViewIds.base_view_jma_report_item_1;
                View itemView1 = ViewFinder.findChildViewById(viewId, cardView);
                if (itemView1 != null) {
                    ReportItemBinding item1 = ReportItemBinding.bind(itemView1);
                    viewId = ViewIds.base_view_jma_report_item_2;
                    View itemView2 = ViewFinder.findChildViewById(viewId, cardView);
                    if (itemView2 != null) {
                        ReportItemBinding item2 = ReportItemBinding.bind(itemView2);
                        viewId = ViewIds.base_view_jma_report_item_3;
                        View itemView3 = ViewFinder.findChildViewById(viewId, cardView);
                        if (itemView3 != null) {
                            ReportItemBinding item3 = ReportItemBinding.bind(itemView3);
                            binding = new ForecastBinding((_HelperRootView) cardView, progressBar,
                                    item0, item1, item2, item3, 6);
                            this.lifecycle = lifecycle;
                            setRootView(binding.getRoot());
                            // On the main thread the helper is attached at once; otherwise
                            // ReportCardStartTask attaches it later on the main looper.
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                lifecycleHelper.attachLifecycle(lifecycle);
                            } else {
                                new Handler(Looper.getMainLooper()).post(new ReportCardStartTask(this));
                            }
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = cardView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Fills one of the four fixed rows from the list entry at index, or hides the row when the
     * list is shorter or the entry is null. Example: index 0 with name "Storm" shows "1.Storm",
     * because index + 1 is added as numbers before the string is joined. The region text goes in
     * the time line, and the description line is always hidden.
     */
    public static void bindReportRow(JmaReportCard card, ArrayList<StationInfo> stationList, int index,
            ReportItemBinding rowBinding) {
        if (stationList.size() > index) {
            StationInfo reportItem = stationList.get(index);
            if (reportItem != null) {
                rowBinding.root.setVisibility(View.VISIBLE);
                rowBinding.title.setText(index + 1 + "." + reportItem.name);
                rowBinding.time.setText(reportItem.region);
                rowBinding.description.setVisibility(View.GONE);
                return;
            }
        }
        rowBinding.root.setVisibility(View.GONE);
    }

    @Override
    public final void onDataUpdated(int cityId, int flags, boolean fromServer) {

    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void bindData(int weatherType) {
        JmaPressListRepository repository = JmaPressListRepository.instance;
        // The repository decides whether to load. Within two hours of a successful load this call
        // changes nothing, and the card keeps showing the current list.
        repository.fetchPressList();
    }

    @Override
    public final void applyLayout(int textColor, int cardBgColor, float fontScale) {
        // All four rows get the same style; the second colour goes to both the time and the
        // description text.
        applyRowStyle((ReportItemBinding) binding.item0, textColor, cardBgColor, fontScale);
        applyRowStyle((ReportItemBinding) binding.item1, textColor, cardBgColor, fontScale);
        applyRowStyle((ReportItemBinding) binding.item2, textColor, cardBgColor, fontScale);
        applyRowStyle((ReportItemBinding) binding.item3, textColor, cardBgColor, fontScale);
        ((ContentLoadingProgressBar) binding.progressBar).setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
    }

    /**
     * Sizes are in dp and scale linearly: a fontScale of 1.25 gives 20 dp titles and 18.75 dp time
     * and description text.
     */
    public final void applyRowStyle(ReportItemBinding rowBinding, int textColor, int cardBgColor, float fontScale) {
        rowBinding.title.setTextColor(textColor);
        rowBinding.time.setTextColor(cardBgColor);
        rowBinding.description.setTextColor(cardBgColor);
        rowBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F * fontScale);
        rowBinding.time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F * fontScale);
        rowBinding.description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F * fontScale);
    }

    /**
     * Runs on every value of pressList, starting with the repository's initial empty list, which
     * shows the progress bar and hides all four rows.
     */
    final class ReportDataObserver implements Observer<ArrayList<StationInfo>> {
        @Override
        public final void onChanged(ArrayList<StationInfo> stationList) {
            ((ContentLoadingProgressBar) binding.progressBar)
                    .setVisibility(stationList.isEmpty() ? View.VISIBLE : View.GONE);
            bindReportRow(JmaReportCard.this, stationList, 0, (ReportItemBinding) binding.item0);
            bindReportRow(JmaReportCard.this, stationList, 1, (ReportItemBinding) binding.item1);
            bindReportRow(JmaReportCard.this, stationList, 2, (ReportItemBinding) binding.item2);
            bindReportRow(JmaReportCard.this, stationList, 3, (ReportItemBinding) binding.item3);
        }
    }

    /**
     * observeForever is not tied to any lifecycle, so only the removal in onDestroy stops the
     * shared singleton from holding this card. While the observer is registered, the repository's
     * empty-result retries also keep running.
     */
    final class ReportCardHelper extends _LifecycleHelper {

        ReportCardHelper() {
            super("_JmaReportCardHelper");
        }

        @Override
        public final void onCreate() {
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
            JmaPressListRepository repository = JmaPressListRepository.instance;
            repository.pressList.removeObserver(dataObserver);
        }
    }
}
