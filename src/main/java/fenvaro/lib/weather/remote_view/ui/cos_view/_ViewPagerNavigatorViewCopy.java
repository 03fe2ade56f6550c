/*
 * An abstract view that tracks a pager's page count, current page and scroll offset in mCount,
 * mPosition and mPositionOffset. It calls invalidate whenever these change and leaves all drawing
 * to subclasses. setupWithViewPager accepts either a ViewPager or a ViewPager2, and detaches and
 * drops the helper for the other kind, so only one helper listens at a time. Each helper registers
 * a page listener that sets position and offset, plus an adapter observer that recomputes count
 * and current page. ViewPagerHelper also follows adapter swaps on its pager. ViewPager2Helper
 * needs the adapter set before attaching and keeps the one it found.
 */
package fenvaro.lib.weather.remote_view.ui.cos_view;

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

public abstract class _ViewPagerNavigatorViewCopy extends View {
    private static final String TAG = _ViewPagerNavigatorViewCopy.class.getSimpleName();
    public static final int LOCATION_POSITION_NONE = -1;
    /**
     * Written only by the helpers; it is 0 when no adapter is attached.
     */
    public int mCount;
    public int mPosition;
    /**
     * Fraction from 0 to 1 of the scroll toward the page after mPosition. Only scroll callbacks
     * set it; updateState leaves it unchanged.
     */
    public float mPositionOffset;

    private void init() {
    }

    public _ViewPagerNavigatorViewCopy(Context context) {
        super(context);
    }

    public _ViewPagerNavigatorViewCopy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _ViewPagerNavigatorViewCopy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _ViewPagerNavigatorViewCopy(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * After any setupWithViewPager call, at most one of these two helpers is non-null.
     */
    private ViewPagerHelper viewPagerHelper;
    private ViewPager2Helper viewPager2Helper;

    /**
     * Example: after setupWithViewPager(viewPager2), this call unregisters the ViewPager2
     * callbacks, drops that helper and creates a ViewPagerHelper. Repeating the call with the same
     * pager does nothing, because attach returns early.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (viewPager2Helper != null) {
            ViewPager2Helper.attach(viewPager2Helper, null);
            viewPager2Helper = null;
        }
        if (viewPagerHelper == null) {
            viewPagerHelper = new ViewPagerHelper(this);
        }
        ViewPagerHelper.attach(viewPagerHelper, viewPager);
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        if (viewPagerHelper != null) {
            ViewPagerHelper.attach(viewPagerHelper, null);
            viewPagerHelper = null;
        }
        if (viewPager2Helper == null) {
            viewPager2Helper = new ViewPager2Helper(this);
        }
        ViewPager2Helper.attach(viewPager2Helper, viewPager);
    }

    public static final class ViewPager2Helper {
        public _ViewPagerNavigatorViewCopy navigator;
        public ViewPager2 viewPager;
        public RecyclerView.Adapter<?> adapter;

        public ViewPager2Helper(_ViewPagerNavigatorViewCopy navigator) {
            this.navigator = navigator;
        }

        /**
         * The position is the page at the left of the visible area, so during a swipe from page 2
         * to 3 it stays 2 while the offset grows.
         */
        public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                navigator.mPosition = position;
                navigator.mPositionOffset = positionOffset;
                navigator.invalidate();
            }
        };

        /**
         * Every kind of change funnels into updateState, which recounts the whole adapter instead
         * of adjusting by positionStart or itemCount.
         */
        public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                updateState();
            }

            @Override
            public final void onItemRangeChanged(int positionStart, int itemCount) {
                updateState();
            }

            @Override
            public final void onItemRangeInserted(int positionStart, int itemCount) {
                updateState();
            }

            @Override
            public final void onItemRangeRemoved(int positionStart, int itemCount) {
                updateState();

            }

            @Override
            public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                updateState();
            }

            @Override
            public final void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                updateState();
            }
        };

        /**
         * With no adapter or pager, count and position fall back to 0. This also snaps mPosition
         * to the current item and overrides any mid-scroll position.
         */
        public final void updateState() {
            navigator.mCount = adapter == null ? 0 : adapter.getItemCount();
            navigator.mPosition = viewPager == null ? 0 : viewPager.getCurrentItem();
            navigator.invalidate();
        }

        /**
         * Attaching the same pager returns early, so callbacks are never registered twice.
         * Otherwise it unregisters from the old pager and adapter before registering on the new
         * ones. Null detaches and clears both fields. The adapter is captured once here, so a
         * later setAdapter on the ViewPager2 is not followed.
         */
        public static void attach(ViewPager2Helper helper, ViewPager2 viewPager) {
            if (viewPager == helper.viewPager) {
                return;
            }

            if (helper.viewPager != null) {
                helper.viewPager.unregisterOnPageChangeCallback(helper.pageChangeCallback);
            }
            if (helper.adapter != null) {
                helper.adapter.unregisterAdapterDataObserver(helper.adapterDataObserver);
            }
            if (viewPager != null) {
                helper.viewPager = viewPager;
                helper.viewPager.registerOnPageChangeCallback(helper.pageChangeCallback);

                RecyclerView.Adapter<?> recyclerViewAdapter = helper.viewPager.getAdapter();
                if (recyclerViewAdapter != null) {
                    helper.adapter = recyclerViewAdapter;
                    helper.adapter.registerAdapterDataObserver(helper.adapterDataObserver);
                } else {
                    // The page callback is registered before this check, so the throw happens
                    // after the new pager is already stored and listened to.
                    throw new IllegalStateException("setupWithViewPager(ViewPager2 viewPager2) 之前需要确保设置Adapter");
                }

                helper.updateState();
            } else {
                helper.viewPager = null;

                helper.adapter = null;
            }
        }

    }

    public static final class ViewPagerHelper {
        public ViewPager viewPager;
        public PagerAdapter adapter;
        public _ViewPagerNavigatorViewCopy navigator;

        public ViewPagerHelper(_ViewPagerNavigatorViewCopy navigator) {
            this.navigator = navigator;
        }

        /**
         * Passing the current adapter does nothing. Otherwise the observer moves from the old
         * adapter to the new one, and updateState always runs, so null gives a count of 0.
         */
        public final void setAdapter(PagerAdapter adapter) {
            if (adapter == this.adapter) {
                return;
            }

            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }

            if (adapter != null) {
                this.adapter = adapter;
                this.adapter.registerDataSetObserver(dataSetObserver);
            } else {
                this.adapter = null;
            }

            updateState();
        }

        public final void updateState() {
            navigator.mCount = adapter == null ? 0 : adapter.getCount();
            navigator.mPosition = viewPager == null ? 0 : viewPager.getCurrentItem();
            navigator.invalidate();
        }

        /**
         * A pager without an adapter is accepted here, unlike ViewPager2. adapterChangeListener
         * picks up the adapter when one is set later.
         */
        public static void attach(ViewPagerHelper helper, ViewPager viewPager) {
            if (viewPager == helper.viewPager) {
                return;
            }

            if (helper.viewPager != null) {
                helper.viewPager.removeOnPageChangeListener(helper.pageChangeListener);
                helper.viewPager.removeOnAdapterChangeListener(helper.adapterChangeListener);
            }

            if (viewPager != null) {
                helper.viewPager = viewPager;
                PagerAdapter pagerAdapter = helper.viewPager.getAdapter();
                if (pagerAdapter != null) {
                    helper.setAdapter(pagerAdapter);
                }

                helper.viewPager.addOnPageChangeListener(helper.pageChangeListener);
                helper.viewPager.addOnAdapterChangeListener(helper.adapterChangeListener);
            } else {
                // The pager is cleared before setAdapter(null), so its updateState reports
                // position 0 as well as count 0.
                helper.viewPager = null;
                helper.setAdapter(null);
            }
        }


        /**
         * ViewPager adapters notify this observer from notifyDataSetChanged; both callbacks
         * recompute count and position.
         */
        public final DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public final void onChanged() {
                updateState();
            }

            @Override
            public final void onInvalidated() {
                updateState();
            }
        };
        public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                navigator.mPosition = position;
                navigator.mPositionOffset = positionOffset;
                navigator.invalidate();
            }

            @Override
            public final void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        /**
         * ViewPager calls this on each setAdapter. The identity check ignores pagers this helper
         * no longer tracks.
         */
        public final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                if (viewPager == ViewPagerHelper.this.viewPager) {
                    setAdapter(newAdapter);
                }
            }
        };
    }
}
