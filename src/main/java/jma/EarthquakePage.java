/*
 * Full-screen list of the shared EarthquakeFeed entries with a second view, binding.rootLayout,
 * that slides in over it. The constructor checks six required views and builds a
 * WeatherPageBinding. It sets up the RecyclerView with a pooled item layout and SimpleDiffAdapter,
 * attaches the lifecycle helper on the main thread and registers two animator segments. Feed
 * updates flow through observer into the adapter, while detailCallback turns a detail XML document
 * into text for binding.listener. The visible flag, the animator and backCallback together decide
 * which view is shown and whether back closes the second view.
 */
package jma;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cards.BaseEarthquakeView;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;
import fenvaro.lib.weather.ui_helper.utils.InflatedViewPool;
import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;
import fenvaro.lib.weather.ui_helper.utils.SimpleDiffAdapter;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;
import app.airquality.ResultLoader;
import app.airquality.TokyoTimestamp;
import app.binding.weather.ReportItemBinding;
import app.binding.weather.WeatherPageBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import views.ViewFinder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;

public final class EarthquakePage extends BaseEarthquakeView {
    /**
     * Drives both slide segments; backCallback plays it in reverse to take the second view away.
     */
    public final StaggeredAnimator staggeredAnimator = new StaggeredAnimator();
    /**
     * Holders currently bound and not yet recycled; applyLayout restyles exactly these.
     */
    public final HashSet<ItemViewHolder> holders = new HashSet<>();
    {// text style
        primaryColor = Color.BLACK;
        secondaryColor = Color.BLACK;
        textScale = 1.f;
    }
    public int primaryColor;
    public int secondaryColor;
    public float textScale;

    public final WeatherPageBinding binding;
    public final Lifecycle lifecycle;
    public final FragmentActivity activity;
    public final InflatedViewPool viewPool;
    /**
     * True while binding.rootLayout should stay shown; read by SlideAnimatorListener when a slide
     * ends and by backCallback.
     */
    public boolean visible;

    /**
     * As in the card, id tracks the last lookup so the thrown exception names the missing view,
     * and the final fields are only assigned on the fully matched path.
     */
    public EarthquakePage(FrameLayout rootLayout, Lifecycle lifecycle) {
        LayoutInflater inflater = LayoutInflater.from(rootLayout.getContext());
        View view = inflater.inflate(LayoutIds._base_view_jma_earthquake_page, rootLayout, false);
        rootLayout.addView(view);

        int id;
        id = ViewIds.base_jma_div_details;
        ConstraintLayout detailsView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (detailsView != null) {
            id = ViewIds.base_jma_ProgressBar;
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewFinder.findChildViewById(id, view);
            if (progressBar != null) {
                id = ViewIds.base_jma_RecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
                if (recyclerView != null) {
                    id = ViewIds.base_view_jma_tv_des;
                    AppCompatTextView toolbarView = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
                    if (toolbarView != null) {
                        id = ViewIds.base_view_jma_tv_time;
                        AppCompatTextView listener = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
                        if (listener != null) {
                            id = ViewIds.base_view_jma_tv_title;
                            AppCompatTextView extra = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
                            if (extra != null) {
                                binding = new WeatherPageBinding((_HelperRootView) view, detailsView, progressBar, recyclerView, toolbarView, listener, extra);
                                this.lifecycle = lifecycle;
                                // Casting the root layout's context requires the page to sit
                                // directly in a FragmentActivity; any other context throws
                                // ClassCastException here.
                                this.activity = (FragmentActivity)rootLayout.getContext();
                                setRootView((_HelperRootView) view);
                                // rv
                                {
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(rootLayout.getContext(), RecyclerView.VERTICAL, false);
                                    recyclerView.setLayoutManager(layoutManager);
                                    // Item views are taken from this pool in onCreateViewHolder
                                    // instead of being inflated there.
                                    viewPool = new InflatedViewPool(LayoutIds._base_view_jma_earthquake_item, recyclerView, 10);
                                    // adapter and the other field-initialized members are already
                                    // set here because field initializers run before the
                                    // constructor body.
                                    recyclerView.setAdapter(adapter);
                                }
                                // The attach must happen on the main thread because the helper's
                                // callbacks call LiveData.observeForever and removeObserver; off
                                // it, AttachRunnable posts the same call to the main looper.
                                if (Looper.getMainLooper() == Looper.myLooper()) {
                                    lifecycleHelper.attachLifecycle(lifecycle);
                                } else {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new AttachRunnable(this));
                                }
                                // animator
                                staggeredAnimator.addSegment(new SlideInListener(this), 0, 200 + 200, new AccelerateInterpolator());
                                // Together with the segment registered just before,
                                // SlideInListener moves the list left and SlideOutListener moves
                                // binding.rootLayout in from the right; this segment gets a later
                                // first argument, 200 against 0, so it lags the slide-in.
                                staggeredAnimator.addSegment(new SlideOutListener(this), 200, 200 + 400, new DecelerateInterpolator());
                                // The listener fixes both views' visibility and the back
                                // callback's enabled state whenever a slide starts or ends.
                                staggeredAnimator.animator.addListener(new SlideAnimatorListener(this));
                                visible = false;// init value
                                return;
                            }
                        }
                    }
                }
            }
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onShow() {
        // Registered with the activity as lifecycle owner, so it is also dropped when the activity
        // is destroyed; it starts disabled and only SlideAnimatorListener enables it.
        activity.getOnBackPressedDispatcher().addCallback(activity, backCallback);
    }

    @Override
    public void onHide() {
        // Ends any slide in progress and drops back handling while the page is hidden.
        staggeredAnimator.animator.end();
        backCallback.remove();
    }

    /**
     * Paired with detailCallback, which turns a fetched detail document into display text.
     */
    public final ResultLoader<String> detailLoader = new ResultLoader<>();
    /**
     * Same rule as the card's observer: an empty list shows the progress bar, and the whole list
     * goes to the adapter for diffing.
     */
    public final Observer<ArrayList<TokyoTimestamp>> observer = new Observer<ArrayList<TokyoTimestamp>>() {
        @Override
        public void onChanged(ArrayList<TokyoTimestamp> arrayList) {
            ((ContentLoadingProgressBar) binding.bodyView).setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.submitList(arrayList, false);
        }
    };

    public final SimpleDiffAdapter adapter = new SimpleDiffAdapter() {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            TokyoTimestamp entry = (TokyoTimestamp) items.get(position);
            ReportItemBinding bidding = (ReportItemBinding)itemViewHolder.tag;
            itemViewHolder.payload = entry;
            applyTextStyle(bidding, primaryColor, secondaryColor, textScale);

            bidding.title.setText((1 + position) + "." + entry.label);
            bidding.time.setText(TokyoTimestamp.formatTokyoTime(entry.text));
            bidding.description.setText(entry.extra);

            // Bound holders are tracked so that applyLayout can restyle the rows already on
            // screen.
            holders.add(itemViewHolder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows come from viewPool; the ReportItemBinding is kept in tag so bind and
            // applyLayout reach its text views without looking them up again.
            View view = viewPool.get();
            ReportItemBinding bidding = ReportItemBinding.bind(view);
            ItemViewHolder viewHolder = new ItemViewHolder(bidding.root);
            viewHolder.tag = bidding;
            // Every row gets a ShowLoadingTask for this page as its click listener.
            viewHolder.setOnItemClickListener(new ShowLoadingTask(EarthquakePage.this));
            return viewHolder;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Dropping recycled holders keeps holders limited to bound rows, so applyLayout does
            // not restyle views waiting for reuse; they are restyled on their next bind anyway.
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            holders.remove(itemViewHolder);
        }
    };

    public final ResultLoader.Callback detailCallback = new ResultLoader.Callback() {
        @Override
        public Object parseStream(InputStream inputStream) throws Exception {
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                int type = xmlPullParser.getEventType();
                StringBuilder entry = null;
                // tag enclosing the collected details
                String id = null;
                boolean found = false;
                while (type != XmlPullParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlPullParser.START_TAG:
                            String name = xmlPullParser.getName();
                            switch (name) {
                                // A second opening tag of either name restarts the buffer and
                                // discards what was collected so far.
                                case "Earthquake":
                                case "VolcanoInfoContent":
                                    id = xmlPullParser.getName();
                                    entry = new StringBuilder();
                                    break;
                            }
                            if (entry != null) {
                                switch (xmlPullParser.getName()) {
                                    case "VolcanoHeadline":
                                    case "VolcanoActivity":
                                    case "VolcanoPrevention":
                                    case "NextAdvisory":
                                    case "CraterName":
                                    case "Name":
                                        // Lines are joined with a newline, with no separator
                                        // before the first one.
                                        if (!TextUtils.isEmpty(entry)) {
                                            entry.append("\n");
                                        }
                                        entry.append(xmlPullParser.nextText());
                                        break;
                                    case "CraterCoordinate":
                                    case "Coordinate":
                                        if (!TextUtils.isEmpty(entry)) {
                                            entry.append("\n");
                                        }
                                        // Coordinates contribute their first attribute rather than
                                        // element text.
                                        entry.append(xmlPullParser.getAttributeValue(0));
                                        break;
                                    case "Magnitude":
                                        if (!TextUtils.isEmpty(entry)) {
                                            entry.append("\n");
                                        }
                                        // Written as first attribute, ": ", second attribute, so
                                        // attributes "a" and "b" give "a: b".
                                        entry.append(xmlPullParser.getAttributeValue(0));
                                        entry.append(": ");
                                        entry.append(xmlPullParser.getAttributeValue(1));
                                        break;
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // Only the end tag with the same name as the opening section tag ends
                            // collection; nested end tags are ignored.
                            if (id != null && xmlPullParser.getName().equals(id)) {
                                found = true;
                            }
                            break;
                    }

                    // This break sits outside the switch, so it leaves the while loop right after
                    // the closing tag and ignores the rest of the document.
                    if (found) {
                        break;
                    }

                    type = xmlPullParser.next();
                }
                return entry == null ? "" : entry.toString();
            } catch (Throwable e) {
                // any failure yields no details
                return null;
            }
        }

        @Override
        public void onResult(Object response) {
            // The text replaces what is shown only if it is longer, e.g. 40 characters over 12
            // shown; an empty result never clears existing text.
            String string = (String) response;
            if (((AppCompatTextView) binding.listener).length() < string.length()) {
                ((AppCompatTextView) binding.listener).setText(string);
            }
        }

        @Override
        public void onNoResult() {
        }
    };

    @Override
    public void bindData(int position) {
        EarthquakeFeed.instance.refresh();
    }

    @Override
    public void onDataUpdated(int position, int position2, boolean trusted) {

    }

    @Override
    public void applyLayout(int primaryColor, int secondaryColor, float textScale) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.textScale = textScale;
        for (ItemViewHolder holder : holders) {
            ReportItemBinding bidding = (ReportItemBinding)holder.tag;
            applyTextStyle(bidding, primaryColor, secondaryColor, textScale);
        }
        ((AppCompatTextView) binding.extra).setTextColor(primaryColor);
        ((AppCompatTextView) binding.toolbarView).setTextColor(secondaryColor);
        ((AppCompatTextView) binding.listener).setTextColor(secondaryColor);
        ((AppCompatTextView) binding.extra).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f * textScale);
        ((AppCompatTextView) binding.toolbarView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f * textScale);
        ((AppCompatTextView) binding.listener).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.f * textScale);
        ((ContentLoadingProgressBar) binding.bodyView).setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
    }

    public void applyTextStyle(ReportItemBinding bidding, int primaryColor, int secondaryColor, float textScale) {
        bidding.title.setTextColor(primaryColor);
        bidding.time.setTextColor(secondaryColor);
        bidding.description.setTextColor(secondaryColor);
        bidding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f * textScale);
        bidding.time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.f * textScale);
        bidding.description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.f * textScale);
    }

    /**
     * Same subscription lifetime as the card: observeForever ignores lifecycle state, so the
     * removeObserver in onDestroy is what detaches this page from the singleton feed.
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

    /**
     * Created disabled; SlideAnimatorListener disables it when any slide starts and enables it
     * only when a slide ends with visible true.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {

        @Override
        public void handleOnBackPressed() {
            // close the details when back is pressed
            if (visible && !staggeredAnimator.animator.isRunning() && attached) {
                // visible must be cleared before reversing, because SlideAnimatorListener reads it
                // at the end to hide binding.rootLayout and show the list again. The isRunning
                // check keeps a second press during the slide from reversing it twice.
                visible = false;
                staggeredAnimator.animator.reverse();
            }
        }
    };
}
