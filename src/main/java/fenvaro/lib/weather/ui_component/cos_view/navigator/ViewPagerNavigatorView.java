/*
 * Abstract indicator view that copies the page count, current page and scroll offset of a bound
 * ViewPager or ViewPager2 into public fields for subclasses to draw from. setupWithViewPager uses
 * one of two nested helpers and unbinds the other first, so only one pager feeds the fields at a
 * time. Each helper registers a page-change listener that writes mPosition and mPositionOffset and
 * calls invalidate(). It also registers an adapter observer whose update() recomputes mCount,
 * mPosition and mPageTitleList. ViewPager titles come from getPageTitle, while ViewPager2 titles
 * are just each page index as text.
 */
package fenvaro.lib.weather.ui_component.cos_view.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

/**
 * Description : 指示器控件基类，需要指定所要绑定的 ViewPager（或者ViewPager2），并且其PagerAdapter中的getPageTitle（int position）
 * 方法需要有实现，再配合 {@link #mCount} 和这个 PagerAdapter，来控制要显示的指示器数目。
 */

public abstract class ViewPagerNavigatorView extends View {
    public static final int LOCATION_POSITION_NONE = -1;
    private static final String TAG = ViewPagerNavigatorView.class.getSimpleName();
    /**
     * For onPageScrolled this is the index of the first visible page, with mPositionOffset the
     * fraction, from 0 up to but not including 1, scrolled toward the next one.
     */
    public int mPosition;
    public float mPositionOffset;
    /**
     * Page count taken from the bound adapter on each update(); 0 when no adapter is bound.
     */
    public int mCount;
    /**
     * Replaced with a new list of mCount entries on every update(), so subclasses should not keep
     * a reference to an older list.
     */
    public ArrayList<CharSequence> mPageTitleList;

    private ViewPagerHelper viewPagerHelper;
    private ViewPager2Helper viewPager2Helper;

    public ViewPagerNavigatorView(Context context) {
        super(context);
    }

    public ViewPagerNavigatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPagerNavigatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ViewPagerNavigatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

    }

    /**
     * The helper is created once and reused, so calling this again with the same pager returns
     * early inside bind without re-registering anything.
     */
    public void setupWithViewPager(ViewPager2 viewPager2) {
        if (viewPagerHelper != null) {
            ViewPagerHelper.bind(viewPagerHelper, null);
            viewPagerHelper = null;
        }

        if (viewPager2Helper == null) {
            viewPager2Helper = new ViewPager2Helper(this);
        }

        ViewPager2Helper.bind(viewPager2Helper, viewPager2);
    }

    /**
     * Mirrors the ViewPager2 overload: the ViewPager2 helper is unbound and dropped before this
     * helper is bound.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (viewPager2Helper != null) {
            ViewPager2Helper.bind(viewPager2Helper, null);
            viewPager2Helper = null;
        }

        if (viewPagerHelper == null) {
            viewPagerHelper = new ViewPagerHelper(this);
        }

        ViewPagerHelper.bind(viewPagerHelper, viewPager);
    }

    /**
     * Only the ViewPager2 path reports RTL; when bound to a ViewPager this always returns false,
     * whatever the layout direction.
     */
    public boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL && viewPager2Helper != null;
    }


    /**
     * Ties one ViewPager2 and its RecyclerView adapter to the navigator; the adapter seen at bind
     * time is the only one observed.
     */
    public static final class ViewPager2Helper {
        public final ViewPagerNavigatorView navigator;
        public ViewPager2 viewPager;
        public RecyclerView.Adapter<?> adapter;

        public ViewPager2Helper(ViewPagerNavigatorView navigator) {
            this.navigator = navigator;
        }

        /**
         * Order matters: the old callback and observer are removed before new ones are added, so
         * one navigator never receives events from two pagers.
         */
        public static void bind(ViewPager2Helper helper, @Nullable ViewPager2 newPager) {
            // If we're already bound to the same pager, return early
            if (newPager == helper.viewPager) {
                return;
            }

            // Remove our page change callback, and adapter data observer
            if (helper.viewPager != null) {
                helper.viewPager.unregisterOnPageChangeCallback(helper.pageChangeListener);
            }
            if (helper.adapter != null) {
                helper.adapter.unregisterAdapterDataObserver(helper.adapterDataObserver);
            }

            if (newPager != null) {
                helper.viewPager = newPager;

                // Add our custom OnPageChangeCallback to the ViewPager2
                helper.viewPager.registerOnPageChangeCallback(helper.pageChangeListener);

                // Now we'll populate ourselves from the pager adapter, adding an observer
                RecyclerView.Adapter<?> adapter = helper.viewPager.getAdapter();
                if (adapter != null) {
                    helper.adapter = adapter;
                    // Register our observer on the new adapter
                    adapter.registerAdapterDataObserver(helper.adapterDataObserver);
                } else {
                    // The page-change callback is already registered when this throws, so the
                    // pager must have its adapter set before binding.
                    throw new IllegalStateException("setupWithViewPager(ViewPager2 viewPager2) 之前需要确保设置Adapter");
                }
                // Fills the navigator right away so the first draw already has the right count and
                // page.
                helper.update();
            } else {
                // We've been given a null ViewPager, so we need to clear out the internal state
                helper.viewPager = null;
                helper.adapter = null;
            }
        }

        /**
         * Only scroll progress is tracked; for example, halfway from page 2 to page 3 gives
         * mPosition 2 and mPositionOffset 0.5.
         */
        public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 页面滚动的时候，点也在滚动
                navigator.mPosition = position;
                navigator.mPositionOffset = positionOffset;
                navigator.invalidate();
            }

        };

        /**
         * Every kind of adapter change, whatever its range, triggers a full update() that rebuilds
         * the count and titles.
         */
        public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                update();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                update();
            }
        };


        /**
         * Example: an adapter with 4 items and current item 1 gives mCount 4, mPosition 1 and
         * titles "0" to "3". mPositionOffset is left as it was.
         */
        public final void update() {
            navigator.mCount = adapter == null ? 0 : adapter.getItemCount();
            navigator.mPosition = viewPager == null ? 0 : viewPager.getCurrentItem();
            navigator.mPageTitleList = new ArrayList<>(navigator.mCount);
            if (adapter != null) {
                for (int i = 0; i < navigator.mCount; i++) {
                    navigator.mPageTitleList.add("" + i);
                }
            }
            navigator.invalidate();
        }

    }

    /**
     * Ties one ViewPager to the navigator and also follows adapter replacement on that pager
     * through an OnAdapterChangeListener.
     */
    public static final class ViewPagerHelper {
        public final ViewPagerNavigatorView navigator;
        public ViewPager viewPager;
        public PagerAdapter adapter;

        public ViewPagerHelper(ViewPagerNavigatorView navigator) {
            this.navigator = navigator;
        }

        /**
         * The adapter is attached before the listeners are added, so the navigator is filled
         * before any page event can arrive.
         */
        public static void bind(ViewPagerHelper helper, @Nullable ViewPager newPager) {
            // If we're already bound to the same pager, return early
            if (newPager == helper.viewPager) {
                return;
            }

            if (helper.viewPager != null) {
                // Remove our page change listener and adapter change listener
                helper.viewPager.removeOnPageChangeListener(helper.pageChangeListener);
                helper.viewPager.removeOnAdapterChangeListener(helper.adapterChangeListener);
            }

            if (newPager != null) {
                helper.viewPager = newPager;

                // Populate ourselves from the pager adapter
                PagerAdapter pagerAdapter = helper.viewPager.getAdapter();
                if (pagerAdapter != null) {
                    helper.setAdapter(pagerAdapter);
                }

                // Add our custom OnPageChangeListener to the ViewPager
                helper.viewPager.addOnPageChangeListener(helper.pageChangeListener);
                helper.viewPager.addOnAdapterChangeListener(helper.adapterChangeListener);
            } else {
                // We've been given a null ViewPager, so we need to clear out the internal state,
                // including any observers
                helper.viewPager = null;
                // setAdapter(null) unregisters the data observer and runs update(), which sets
                // mCount to 0 and mPosition to 0.
                helper.setAdapter(null);
            }
        }

        public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 页面滚动的时候，点也在滚动
                navigator.mPosition = position;
                navigator.mPositionOffset = positionOffset;
                navigator.invalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        /**
         * Events from any pager other than the one bound now are ignored.
         */
        public final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                if (viewPager == ViewPagerHelper.this.viewPager) {
                    setAdapter(newAdapter);
                }
            }
        };

        /**
         * Both notifyDataSetChanged and invalidation lead to a full update().
         */
        public final DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                update();
            }

            @Override
            public void onInvalidated() {
                update();
            }
        };


        /**
         * PagerAdapter.getPageTitle returns null by default, so titles are null entries unless the
         * adapter overrides it.
         */
        public final void update() {
            navigator.mCount = adapter == null ? 0 : adapter.getCount();
            navigator.mPosition = viewPager == null ? 0 : viewPager.getCurrentItem();
            navigator.mPageTitleList = new ArrayList<>(navigator.mCount);
            if (adapter != null) {
                for (int i = 0; i < navigator.mCount; i++) {
                    navigator.mPageTitleList.add(adapter.getPageTitle(i));
                }
            }
            navigator.invalidate();
        }

        /**
         * Handing in the same adapter returns before update(). Any real change, including to null,
         * moves the observer and then always refreshes the navigator.
         */
        public final void setAdapter(@Nullable PagerAdapter newAdapter) {
            if (newAdapter == adapter) {
                return;
            }
            // If we already have a PagerAdapter, unregister our observer
            if (adapter != null) {
                adapter.unregisterDataSetObserver(dataSetObserver);
            }
            // Now we can update the adapter
            if (newAdapter != null) {
                adapter = newAdapter;
                adapter.registerDataSetObserver(dataSetObserver);
            } else {
                adapter = null;
            }
            update();
        }
    }

}
