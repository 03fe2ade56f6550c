/*
 * Shows a horizontal row of tabs that mirrors a ViewPager2: the tab count comes from the pager's
 * adapter, while a TabAdapter creates and binds the tab views through an internal RecyclerView
 * adapter. Tabs appear only after both setTabAdapter and setupViewPager have been called, and any
 * change in the pager adapter recounts them. A tap goes through TabClickListener to
 * onClickRunnable, which moves the pager. Pager scrolling and AppBarLayout offset changes are
 * cached and redraw an item decoration, which computes the selected tab's rectangle and hands it
 * to each IndicatorHelper. The adapter and layout manager are fixed in init and cannot be
 * replaced.
 */
package fenvaro.lib.weather.ui_component.cos_view.tab_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import app.scroll.ScrollLink;
import app.scroll.ScrollLinker;
import app.scroll.ViewPagerLinker;
import app.ui.list.DailyViewHolder;

import java.util.ArrayList;

public class TabRecyclerView extends RecyclerView {

    static final String TAG = "TabRecyclerView";

    private final Adapter<DailyViewHolder> mAdapter = new Adapter<DailyViewHolder>() {
        @Override
        public int getItemCount() {
            // Zero while no TabAdapter is set, so onCreateViewHolder and onBindViewHolder are only
            // reached with one in place.
            return mTabAdapter == null ? 0 : mTabCount;
        }

        @NonNull
        @Override
        public DailyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DailyViewHolder holder = mTabAdapter.onCreateViewHolder(parent);
            // Each holder gets its own listener pointing back at this view, which is how taps
            // reach onclickPosition and onClickRunnable.
            holder.setOnItemClickListener(new TabClickListener(TabRecyclerView.this));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull DailyViewHolder holder, int position) {
            mTabAdapter.onBindViewHolder(holder, position);
        }

        @Override
        public void onViewRecycled(@NonNull DailyViewHolder holder) {
            mTabAdapter.onViewRecycled(holder);
        }
    };

    /**
     * Position of the last accepted tap, written by TabClickListener and read when onClickRunnable
     * runs.
     */
    int onclickPosition = -1;

    final Runnable onClickRunnable = new Runnable() {
        @Override
        public void run() {
            // The page changes only if a pager is bound, the view is still attached and the tab
            // row is idle, so a pending tap that fires during a scroll does nothing.
            if (mViewPager != null && isAttachedToWindow() && getScrollState() == SCROLL_STATE_IDLE) {
                mViewPager.setCurrentItem(onclickPosition);
            }
        }
    };

    public TabRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public TabRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The super versions are called because this class's own setLayoutManager and setAdapter
        // throw.
        super.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        super.setAdapter(mAdapter);
        addItemDecoration(mIndicatorItemDecoration);

        // Registers this view with the ScrollLinker, then sets locked on the link stored for this
        // view, if one exists.
        mScrollLinkHelper.attach(this);

        ScrollLink scrollLink = mScrollLinkHelper.linkers.get(this);
        if (scrollLink != null) {
            scrollLink.locked = true;
        }
    }

    /**
     * @deprecated TabRecyclerView 不可以添加外部Adapter
     */
    @Deprecated
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        throw new UnsupportedOperationException("TabRecyclerView 不可以添加外部Adapter");
    }


    /**
     * @deprecated TabRecyclerView 不可以添加外部LayoutManager
     */
    @Deprecated
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        throw new UnsupportedOperationException("TabRecyclerView 不可以添加外部LayoutManager");
    }

    private int mTabCount;

    private TabAdapter mTabAdapter;

    /**
     * The two abstract methods create and fill tab views, with positions matching pager page
     * indices; onViewRecycled may be left empty.
     */
    abstract public static class TabAdapter {
        public abstract DailyViewHolder onCreateViewHolder(@NonNull ViewGroup parent);
        public abstract void onBindViewHolder(@NonNull DailyViewHolder holder, int position);
        public void onViewRecycled(@NonNull DailyViewHolder holder) {}
    }

    /**
     * Setting or replacing the adapter recounts tabs at once; with no pager bound yet the count
     * stays zero.
     */
    public void setTabAdapter(TabAdapter tabAdapter) {
        this.mTabAdapter = tabAdapter;
        popupDataFromAdapter();
    }

    private AppBarLayout mAppBarLayout;

    /**
     * Can succeed only once; a null argument is ignored and leaves the call available again.
     */
    public void setupAppBarLayout(AppBarLayout appBarLayout) {
        // setupAppBarLayout() 方法目前是一次性的、不支持修改绑定的AppBarLayout
        if (this.mAppBarLayout != null) {
            throw new IllegalStateException("setupAppBarLayout()方法目前是一次性的、不支持修改绑定的AppBarLayout");
        }
        if (appBarLayout != null) {
            this.mAppBarLayout = appBarLayout;
            this.mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    // Repeated reports with the same offset and range are dropped, so helpers and
                    // redraws run only on a real change.
                    if (mAppBarLayoutOffset == verticalOffset && mAppBarLayoutRange == totalScrollRange) return;
                    mAppBarLayoutOffset = verticalOffset;
                    mAppBarLayoutRange = totalScrollRange;
                    for (AppBarScrollHelper helper : mAppBarScrollHelperList) {
                        helper.onAppBarScrolled(mAppBarLayoutOffset, mAppBarLayoutRange);
                    }
                    // 回调指示器绘制通知
                    invalidateItemDecorations();
                }
            });
        }
    }

    /**
     * Last vertical offset reported by the AppBarLayout, 0 until one is bound; passed to every
     * indicator draw.
     */
    private int mAppBarLayoutOffset = 0;

    private int mAppBarLayoutRange = 0;

    private ViewPager2 mViewPager;

    private Adapter<?> mViewPagerAdapter;

    /**
     * Page index and fraction from the latest onPageScrolled; the indicator is drawn from these
     * rather than from the pager's current item.
     */
    private int mViewPagerPosition;

    private float mViewPagerPositionOffset;

    /**
     * Holds the scroll links: this view is attached in init and the bound pager is added in
     * setupViewPager.
     */
    private final ScrollLinker mScrollLinkHelper = new ScrollLinker();

    private final ArrayList<IndicatorHelper> mIndicatorHelperList = new ArrayList<>();

    private final ArrayList<AppBarScrollHelper> mAppBarScrollHelperList = new ArrayList<>();

    /**
     * Helpers are kept in the order added, with no duplicate check, and each is called on every
     * draw.
     */
    public void addIndicatorHelper(IndicatorHelper indicatorHelper) {
        mIndicatorHelperList.add(indicatorHelper);
    }

    public void addAppBarScrollHelper(AppBarScrollHelper appBarScrollHelper) {
        mAppBarScrollHelperList.add(appBarScrollHelper);
    }

    public int getAppBarLayoutOffset() {
        return mAppBarLayoutOffset;
    }

    /**
     * The pager must already have an adapter, since its item count becomes the tab count and its
     * changes are observed. Binding the same pager again is a no-op, and binding a different one
     * throws.
     */
    public void setupViewPager(ViewPager2 viewPager) {
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("绑定ViewPager2 之前就要为它设置Adapter");
        }
        if (this.mViewPager != null) {
            // setupViewPager() 方法目前是一次性的、不支持修改绑定的ViewPager2
            if (this.mViewPager != viewPager) {
                throw new IllegalArgumentException("setupViewPager()方法目前是一次性的、不支持修改绑定的ViewPager2");
            }
            return;
        }
        this.mViewPager = viewPager;
        this.mViewPagerAdapter = viewPager.getAdapter();
        this.mViewPagerAdapter.registerAdapterDataObserver(adapterDataObserver);

        // 关联滚动逻辑
        ViewPager2 linkedViewPager = this.mViewPager;
        // containsKey stops a pager that already has a link from getting a second ViewPagerLinker.
        if (linkedViewPager != null && !mScrollLinkHelper.linkers.containsKey(linkedViewPager)) {
            ViewPagerLinker viewPagerLinker = new ViewPagerLinker(mScrollLinkHelper, linkedViewPager);
            mScrollLinkHelper.linkers.put(linkedViewPager, viewPagerLinker);
        }

        this.mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An identical position and offset are skipped to avoid needless decoration
                // redraws.
                if (mViewPagerPosition == position && mViewPagerPositionOffset == positionOffset) return;
                mViewPagerPosition = position;
                mViewPagerPositionOffset = positionOffset;
                // 回调指示器绘制通知
                invalidateItemDecorations();
            }
        });

        // Fills the tabs now if a TabAdapter was set first.
        popupDataFromAdapter();
    }

    /**
     * Every kind of change, ranged or not, leads to a full recount and rebind rather than a ranged
     * update.
     */
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            popupDataFromAdapter();
        }
    };

    /**
     * If the pager, its adapter or the TabAdapter is missing, the count drops to zero, notifying
     * only when it was non-zero; otherwise the count is copied from the pager adapter and the
     * whole list is rebound.
     */
    private void popupDataFromAdapter() {
        if (this.mViewPager == null || this.mViewPagerAdapter == null || this.mTabAdapter == null) {
            if (this.mTabCount != 0) {
                this.mTabCount = 0;
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        this.mTabCount = this.mViewPagerAdapter.getItemCount();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * currentItemRectF is a single RectF reused on every draw, so implementations should not keep
     * it either; it is null when the selected tab has no laid-out view.
     */
    public abstract static class IndicatorHelper {

        /**
         * 绘制指示器
         * @param canvas 请勿保存{@link Canvas} 对象
         * @param currentItemRectF 当前选中的Tab 位置矩形
         * @param appBarLayoutOffset 顶部滑动的距离
         */
        public abstract void drawIndicator(@NonNull Canvas canvas, @Nullable RectF currentItemRectF, int appBarLayoutOffset);
    }

    /**
     * Called from the offset listener only after an offset or range change, before the decorations
     * are invalidated.
     */
    public abstract static class AppBarScrollHelper {
        /**
         * AppBarLayout 滚动距离变化通知
         * @param offset 顶部滑动的距离
         * @param range 顶部可以滑动的范围
         */
        public abstract void onAppBarScrolled(int offset, int range);
    }

    /**
     * Shared rectangle refilled on each onDraw and passed to the helpers.
     */
    private final RectF tempRectF = new RectF();
    private final ItemDecoration mIndicatorItemDecoration = new ItemDecoration() {
        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (layoutManager == null) return;
            // The tab for mViewPagerPosition, the first page shown during a pager scroll, anchors
            // the indicator.
            View selectedIndexViews = layoutManager.findViewByPosition(mViewPagerPosition);
            // A tab scrolled off screen or not yet measured still gives the helpers a draw call,
            // with a null rectangle.
            if (selectedIndexViews == null || selectedIndexViews.getWidth() == 0) {
                // 即使这里找不到View 也回调一次绘制
                for (IndicatorHelper indicatorHelper : mIndicatorHelperList) {
                    indicatorHelper.drawIndicator(canvas, null, mAppBarLayoutOffset);
                }
                return;
            }
            // The rectangle slides by the selected tab's own width times the page offset, negated
            // in right-to-left layout: a tab 120 wide at left 240 with offset 0.5 gives 300 to 420
            // in left-to-right and 180 to 300 in right-to-left.
            float translationX = selectedIndexViews.getWidth() * mViewPagerPositionOffset * (TabRecyclerView.this.getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -1 : 1);
            tempRectF.set(selectedIndexViews.getLeft() + translationX, selectedIndexViews.getTop(), selectedIndexViews.getRight() + translationX, selectedIndexViews.getBottom());
            // 回调绘制
            for (IndicatorHelper indicatorHelper : mIndicatorHelperList) {
                // Helpers draw in the order they were added, each given the same rectangle and app
                // bar offset.
                indicatorHelper.drawIndicator(canvas, tempRectF, mAppBarLayoutOffset);
            }
        }
    };
}
