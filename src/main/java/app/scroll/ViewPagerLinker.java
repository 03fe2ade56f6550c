/*
 * Links a ViewPager2 to the shared progress: scroll positions become a fraction across all pages,
 * and a fraction pushed from another link becomes a page index applied with setCurrentItem.
 * Adapter changes refresh the page count, and switches closer than 100 ms apart are batched on a
 * main-thread Handler.
 */
package app.scroll;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerLinker extends ScrollLink {
	public ViewPager2							pager;
	public RecyclerView.Adapter<?>				adapter;
	public int									pageCount;
	/**
	 * Offset within the current page from the latest scroll callback, kept so refresh can
	 * recompute progress after adapter changes.
	 */
	public float								pageOffset;
	public final ViewPager2.OnPageChangeCallback	pageListener = new ViewPager2.OnPageChangeCallback() {
		@Override
		public void onPageScrollStateChanged(int state) {
			setActive(state != ViewPager2.SCROLL_STATE_IDLE);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			pageOffset = positionOffset;
			if (pageCount > 1) {
				// Each page step spans 1/(pageCount-1): with 5 pages, position 2 and offset 0.5
				// give 0.25 * 2.5 = 0.625. One page or none reports nothing.
				final float pageSpan = 1f / (pageCount - 1);
				setProgress((positionOffset * pageSpan) + (position * pageSpan));
			}
		}
	};
	public final RecyclerView.AdapterDataObserver	adapterObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			refresh();
		}
		
		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			refresh();
		}
		
		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			refresh();
		}
		
		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			refresh();
		}
		
		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			refresh();
		}
		
		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			refresh();
		}
	};
	public final Handler				handler = new Handler(Looper.getMainLooper());
	/**
	 * Reads targetPage when it runs, so a delayed run applies the latest target.
	 */
	public final Runnable			switchTask = new Runnable() {
		@Override
		public void run() {
			lastScrollTime = System.currentTimeMillis();
			pager.setCurrentItem(targetPage);
		}
	};
	public long						lastScrollTime;
	public int							targetPage;
	
	public ViewPagerLinker(ScrollLinker linker, ViewPager2 viewPager2) {
		super(linker);
		setPager(viewPager2);
	}
	
	@Override
	public void onProgress(float progress) {
		if (pager != null) {
			// With 5 pages, progress 0.5 gives 0.5 / 0.2 = 2.5, truncated to page 2.
			targetPage = (int) (progress / (1f / pageCount));
			
			final long currentTime = System.currentTimeMillis();
			// The lower bound sends a clock set back behind lastScrollTime to the immediate
			// branch; lastScrollTime starts at 0, so the first call switches at once.
			if ((currentTime >= lastScrollTime) && (currentTime <= lastScrollTime + 100)) {
				// switched within the last 100 ms: defer the switch
				handler.removeCallbacks(switchTask);
				handler.postDelayed(switchTask, 100);
			} else {
				// switch right away
				switchTask.run();
			}
		}
	}
	
	@Override
	public void detach() {
		setPager(null);
	}
	
	public void refresh() {
		// Page count comes from the adapter, 0 when there is none.
		pageCount = adapter == null ? 0 : adapter.getItemCount();
		final int position = pager == null ? 0 : pager.getCurrentItem();
		if (pageCount > 1) {
			final float pageSpan = 1f / (pageCount - 1);
			setProgress((pageSpan * pageOffset) + (position * pageSpan));
		}
	}
	
	public void setPager(ViewPager2 viewPager2) {
		// Swapping pagers unhooks callback and observer from the previous pair first, and null
		// only unhooks; a new pager must already have an adapter or IllegalStateException is
		// thrown.
		if (pager == viewPager2) {
			return;
		}
		if (pager != null) {
			pager.unregisterOnPageChangeCallback(pageListener);
		}
		if (adapter != null) {
			adapter.unregisterAdapterDataObserver(adapterObserver);
		}
		if (viewPager2 != null) {
			pager = viewPager2;
			pager.registerOnPageChangeCallback(pageListener);
			final RecyclerView.Adapter<?> adapter = pager.getAdapter();
			if (adapter == null) {
				throw new IllegalStateException("ViewPager2需要先设置Adapter");
			} else {
				this.adapter = adapter;
			}
			adapter.registerAdapterDataObserver(adapterObserver);
			
			refresh();
		} else {
			pager = null;
			adapter = null;
		}
	}
}
