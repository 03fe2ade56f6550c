/*
 * Hosts the life-index page inside a given FrameLayout: a RecyclerView list of the current
 * LifeIndexItem entries for one city index, plus a detail layer that opens over it when a row is
 * tapped. bindData and onDataUpdated feed refreshItems, which copies, filters and diffs the city's
 * list into items for ItemAdapter to render. expanded, currentView, hiddenViews, animator and
 * backCallback are shared with ItemExpandHandler, ExpandAnimationUpdater and
 * ExpandAnimatorListener: a click sets expanded and starts the animator, and a back press clears
 * it and reverses. onShow registers the back callback with the activity; onHide ends the animation
 * and unregisters it.
 */
package app.lifeindex;

import android.content.res.ColorStateList;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;
import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;
import fenvaro.lib.weather.ui_helper.utils.InflatedViewPool;

import app.weather2.WeatherData;

import app.binding.weather.LifeIndexPageBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.weather.LifeIndexItem;

import cards.BaseEarthquakeView;

import views.ViewFinder;

import cn.qhonor.ntdqzbthz.R;
import app.resources.AppGlobals;

public final class LifeIndexSceneHelper extends BaseEarthquakeView {

    /**
     * A single animator serves both directions: a tap starts it and BackPressHandler reverses it.
     */
    public final StaggeredAnimator animator = new StaggeredAnimator();
    public final FragmentActivity activity;
    public final LifeIndexPageBinding views;
    public final InflatedViewPool itemViewFactory;
    /**
     * Holds the detail text views (key, value, desc); their alpha follows progress and their
     * visibility follows expanded.
     */
    public final HashSet<View> hiddenViews = new HashSet<>();
    public final ItemAdapter adapter = new ItemAdapter();
    public final BackPressHandler backCallback = new BackPressHandler();

    /**
     * 当前被点击的ItemView图标, 作为展开动画的起点
     *
     * @see ExpandAnimationUpdater
     */
    public View currentView;

    /**
     * Index passed to WeatherManager.getData; onDataUpdated reacts only to updates from this index.
     */
    public int selectedIndex;
    /**
     * 详情是否处于展开状态
     */
    public boolean expanded = false;
    public int primaryColor, secondaryColor;
    public float textScale = 1.0f;
    /**
     * The list ItemAdapter shows, and also the old side that ItemDiffCallback compares against, so
     * it is replaced only after the diff is computed.
     */
    public final ArrayList<LifeIndexItem> items = new ArrayList<>();

    /**
     * The parent's context must be a FragmentActivity, which is also cast to Activity for
     * inflation; otherwise IllegalArgumentException.
     */
    public LifeIndexSceneHelper(FrameLayout parent) {
        if (!(parent.getContext() instanceof FragmentActivity)) {
            throw new IllegalArgumentException("_LifeIndexSceneHelper:parent.getContext()必须是FragmentActivity，实际=" + parent.getContext());
        }
        activity = (FragmentActivity) parent.getContext();

        // The layout is inflated with attachToRoot false and then added explicitly, so root is the
        // page's own root view rather than parent.
        View root = ((Activity) activity).getLayoutInflater()
                .inflate(R.layout._base_view_life_index_page, parent, false);
        parent.addView(root);

        //逐个查找所需的子View, 缺失时抛出异常
        int missingId = R.id.base_life_index_detail_iv_icon;
        // Each lookup first stores its id in missingId, so when one returns null the chain falls
        // through to the throw carrying the id of that first missing view.
        AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildViewById(missingId, root);
        if (icon != null) {
            missingId = R.id.base_life_index_detail_tv_des;
            AppCompatTextView desc = (AppCompatTextView) ViewFinder.findChildViewById(missingId, root);
            if (desc != null) {
                missingId = R.id.base_life_index_detail_tv_key;
                AppCompatTextView key = (AppCompatTextView) ViewFinder.findChildViewById(missingId, root);
                if (key != null) {
                    missingId = R.id.base_life_index_detail_tv_value;
                    AppCompatTextView value = (AppCompatTextView) ViewFinder.findChildViewById(missingId, root);
                    if (value != null) {
                        missingId = R.id.base_life_index_ProgressBar;
                        ContentLoadingProgressBar progress =
                                (ContentLoadingProgressBar) ViewFinder.findChildViewById(missingId, root);
                        if (progress != null) {
                            missingId = R.id.base_life_index_RecyclerView;
                            RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(missingId, root);
                            if (recycler != null) {
                                missingId = R.id.guidelineCenter;
                                Guideline guideline = (Guideline) ViewFinder.findChildViewById(missingId, root);
                                if (guideline != null) {
                                    // The layout's root is expected to be a _HelperRootView; the
                                    // binding keeps it together with the found children.
                                    _HelperRootView rootView = (_HelperRootView) root;
                                    this.views = new LifeIndexPageBinding(
                                            rootView, icon, desc, key, value, progress, recycler, guideline);
                                    setRootView(rootView);

                                    recycler.setLayoutManager(new LinearLayoutManager(
                                            activity, LinearLayoutManager.VERTICAL, false));
                                    // Item views come from this pool instead of being inflated in
                                    // onCreateViewHolder.
                                    this.itemViewFactory = new InflatedViewPool(
                                            R.layout._base_view_life_index_page_item, recycler, 10);
                                    recycler.setItemAnimator(null);//禁用默认的ItemAnimator
                                    recycler.setAdapter(adapter);

                                    (hiddenViews).add(key);
                                    (hiddenViews).add(value);
                                    (hiddenViews).add(desc);
                                    // The expand segment is registered with the arguments 0 and
                                    // 400 and a decelerating interpolator; ExpandAnimationUpdater
                                    // turns each progress value into icon position, scale and
                                    // fades.
                                    animator.addSegment(
                                            new ExpandAnimationUpdater(this)
                                            , 0, 400, new DecelerateInterpolator());
                                    // The listener sets visibility and the back callback's enabled
                                    // state at the start and end of each run.
                                    animator.animator.addListener(new ExpandAnimatorListener(this));
                                    expanded = false;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * 获取一个View相对于最外层父节点的中心点位置
     *
     * @param view 目标View
     * @param bind 输出的中心点坐标
     */
    public static void getCenterLocation(View view, float[] bind) {
        // Takes the center in the parent's coordinates, then adds each ancestor's left and top. A
        // view at left 10 with width 40 gives x 30, and a parent at left 100 makes it 130. Scroll
        // offsets and translations are not included.
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;

        // Stops at the first parent that is not a ViewGroup, the top of the view hierarchy.
        while (view.getParent() instanceof ViewGroup) {
            view = (View) view.getParent();
            x += view.getLeft();
            y += view.getTop();
        }
        bind[0] = x;
        bind[1] = y;
    }

    @Override
    public final void onDataUpdated(int from, int flags, boolean byManager) {
        // Reloads only for updates about the bound index whose flags include the bit value 16;
        // other updates are ignored.
        if (from == selectedIndex) {
            boolean requestRefreshData = (flags & 16) != 0;
            if (requestRefreshData) refreshItems();
        }
    }

    @Override
    public final void onShow() {
        // Registered with the activity as lifecycle owner; the callback stays disabled until an
        // expand finishes.
        activity.getOnBackPressedDispatcher().addCallback(activity, backCallback);
    }

    @Override
    public final void onHide() {
        // end() jumps a running animation to its final state and fires onAnimationEnd, so
        // visibility and the callback match expanded before the callback is removed.
        animator.animator.end();
        backCallback.remove();
    }

    @Override
    public final void bindData(int index) {
        // The index is stored before refreshing because refreshItems and onDataUpdated both key on
        // selectedIndex.
        this.selectedIndex = index;
        refreshItems();
    }

    @Override
    public final void applyLayout(int primaryColor, int secondaryColor, float textScale) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.textScale = textScale;
        // Detail text sizes are in dp scaled by textScale: at 1.2, key and value become 18 dp and
        // desc 15.6 dp.
        views.key.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * textScale);
        views.value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * textScale);
        views.desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * textScale);
        views.key.setTextColor(primaryColor);
        views.value.setTextColor(primaryColor);
        views.desc.setTextColor(secondaryColor);
        ((ContentLoadingProgressBar) views.progress).setIndeterminateTintList(ColorStateList.valueOf(0xFFFFFFFF));
    }

    /**
     * 刷新当前选中下标的生活指数列表, 没有当天的数据时提示或请求更新
     */
    public final void refreshItems() {
        List<LifeIndexItem> listTemp = null;
        // A null result from findCity leads to the toast below.
        WeatherData adConfig = AppGlobals.adConfig.findCity(selectedIndex);
        if (adConfig != null) {
            // The list is copied while holding its monitor, so the filtering below works on a
            // snapshot that code synchronizing on the same list cannot change mid-loop.
            synchronized (adConfig.lifeIndexList) {
                listTemp = new ArrayList<>(adConfig.lifeIndexList);
            }
        }

        // When there is no data, the current items are left as they are. With no city a toast is
        // shown; otherwise an update is requested from the city data with the flag value 16.
        if (listTemp == null || listTemp.isEmpty()) {
            if (adConfig == null) {
                Toast.makeText(activity, R.string.Wech_display_stale_data_toast, Toast.LENGTH_SHORT).show();
            } else adConfig.updateWeatherData(new int[0], 16);
            return;
        }

        long todayDate = System.currentTimeMillis();

        ArrayList<LifeIndexItem> result = new ArrayList<>();
        for (int i = 0, size = listTemp.size(); i < size; i++) {
            LifeIndexItem lifeIndex = listTemp.get(i);
            // Keeps entries whose time is not in the future and at most one day before now. An
            // item stamped 00:00 today is kept at 15:00 today, while one from 00:00 yesterday is
            // dropped because now is past its time plus DAY_IN_MILLIS.
            if (todayDate >= lifeIndex.time && todayDate < lifeIndex.time + DateUtils.DAY_IN_MILLIS) {
                result.add(lifeIndex);
            }
        }

        // 过滤后没有当天的数据, 请求更新
        if (result.isEmpty()) {
            // Nothing falls in the current window, so fresh data is requested the same way and the
            // old items stay shown.
            adConfig.updateWeatherData(new int[0], 16);
            return;
        }

        if (result.isEmpty()) {
            int oldSize = items.size();
            items.clear();
            adapter.notifyItemRangeRemoved(0, oldSize);
        } else {
            // The diff is computed while items still holds the old list, since ItemDiffCallback
            // reads it as the old side; move detection is on. items is then swapped and the
            // updates dispatched, so the adapter already reports the new size when notified.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this, result), true);
            items.clear();
            items.addAll(result);
            diffResult.dispatchUpdatesTo(adapter);
        }

        // The progress bar is shown only while the adapter has no rows.
        if (adapter.getItemCount() == 0) {
            views.progress.setVisibility(View.VISIBLE);
        } else {
            views.progress.setVisibility(View.GONE);
        }
    }

    /**
     * 详情页的Adapter实现
     *
     * @see LifeIndexSceneHelper
     */
    final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * 外部{@link LifeIndexSceneHelper}对象引用, 供{@link ItemExpandHandler}使用
         */
        final LifeIndexSceneHelper owner = LifeIndexSceneHelper.this;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Views come from itemViewFactory, so parent and viewType are not used.
            View itemView = itemViewFactory.get();

            ItemViewHolder holder = new ItemViewHolder(itemView);
            // Each holder gets its own click handler bound to this adapter, through which
            // ItemExpandHandler reaches the outer helper.
            holder.setOnItemClickListener(new ItemExpandHandler(this));

            TextView key = (AppCompatTextView) holder.findView(R.id.base_view_life_index_item_tv_key);
            TextView value = (AppCompatTextView) holder.findView(R.id.base_view_life_index_item_tv_value);
            // Sizes and colors are applied only at creation, so holders made before applyLayout
            // keep the old style until they are recreated.
            key.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * textScale);
            value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * textScale);
            key.setTextColor(secondaryColor);
            value.setTextColor(primaryColor);

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            LifeIndexItem lifeIndex = items.get(position);
            // The tag carries the bound LifeIndexItem for ItemExpandHandler to read on click.
            holder.tag = lifeIndex;

            // This icon id is the same one ItemExpandHandler records as currentView, the start
            // point of the expand animation.
            AppCompatImageView icon = (AppCompatImageView) holder.findView(R.id.base_view_life_index_item_iv_icon);
            TextView key = (AppCompatTextView) holder.findView(R.id.base_view_life_index_item_tv_key);
            TextView value = (AppCompatTextView) holder.findView(R.id.base_view_life_index_item_tv_value);

            icon.setImageResource(lifeIndex.iconRes);
            key.setText(lifeIndex.name);
            value.setText(lifeIndex.category);
        }
    }

    /**
     * {@link android.app.Activity}的返回事件代理
     *
     * @see LifeIndexSceneHelper
     */
    final class BackPressHandler extends OnBackPressedCallback {

        BackPressHandler() {
            // Starts disabled. ExpandAnimatorListener enables it only when an expand finishes, so
            // back presses reach other handlers while the list is shown.
            super(false);
        }

        @Override
        public final void handleOnBackPressed() {
            // While the callback is enabled, the press is consumed even if the animation is
            // running or the page is detached; in that case nothing happens.
            if (expanded && !animator.animator.isRunning()
                    && attached) {
                // expanded is cleared before reverse so that onAnimationEnd hides the detail and
                // disables this callback again.
                expanded = false;
                animator.animator.reverse();
            }
        }
    }
}
