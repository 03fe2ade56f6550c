/*
 * Keeps a horizontal RecyclerView in step with the other links of a ScrollLinker by converting
 * between its pixel scroll offset and a shared progress fraction. Scroll events and adapter
 * changes call refresh, which reports the current fraction through setProgress. onProgress scrolls
 * the list to a fraction pushed from another link, and the scroll state decides whether this link
 * is the one driving the others.
 */
package app.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLinker extends ScrollLink {
	public RecyclerView mRecyclerView;
	public RecyclerView.Adapter<?> adapter;
	public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// Dragging or settling marks this link active so its progress drives the others;
			// returning to idle releases it.
			setActive(newState != RecyclerView.SCROLL_STATE_IDLE);
		}
		
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			refresh();
		}
	};
	/**
	 * Any item change can alter the scroll range, so every callback recomputes the fraction.
	 */
	public final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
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
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			refresh();
		}
		
		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			refresh();
		}
		
		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			refresh();
		}
	};
	
	public RecyclerLinker(ScrollLinker linker, RecyclerView recyclerView) {
		super(linker);
		setRecyclerView(recyclerView);
	}
	
	@Override
	public void onProgress(float progress) {
		// Right-to-left layouts measure progress from the opposite edge, so the fraction is
		// mirrored before use.
		if (mRecyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			progress = 1 - progress;
		}
		final float scrollRange = mRecyclerView.computeHorizontalScrollRange();
		final float scrollExtent = mRecyclerView.computeHorizontalScrollExtent();
		final float currentScroll = mRecyclerView.computeHorizontalScrollOffset();
		// Scrolls by the gap between target and current offset: range 3000, extent 1000, progress
		// 0.25 and offset 200 give a target of 500 and scrollBy(300). Content no wider than the
		// view is left alone.
		if (scrollRange > scrollExtent) {
			mRecyclerView.scrollBy((int) ((scrollRange - scrollExtent) * progress - currentScroll), 0);
		}
	}
	
	@Override
	public void detach() {
		setRecyclerView(null);
	}
	
	public void refresh() {
		final float scrollRange = mRecyclerView.computeHorizontalScrollRange();
		final float scrollExtent = mRecyclerView.computeHorizontalScrollExtent();
		final float currentScroll = mRecyclerView.computeHorizontalScrollOffset();
		if (scrollRange > scrollExtent) {
			// Inverse of onProgress: offset 500 over a scrollable width of 2000 gives 0.25,
			// reported as 0.75 in right-to-left layout.
			final float progress = currentScroll / (scrollRange - scrollExtent);
			if (mRecyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				setProgress(1 - progress);
			} else {
				setProgress(progress);
			}
		}
	}
	
	public void setRecyclerView(RecyclerView recyclerView) {
		// Swapping views unhooks the listener and observer from the previous pair first, and null
		// only unhooks; a new view must already have an adapter or IllegalStateException is
		// thrown.
		if (mRecyclerView == recyclerView) {
			return;
		}
		
		if (mRecyclerView != null) {
			mRecyclerView.removeOnScrollListener(scrollListener);
		}
		if (adapter != null) {
			adapter.unregisterAdapterDataObserver(adapterObserver);
		}
		
		if (recyclerView != null) {
			mRecyclerView = recyclerView;
			mRecyclerView.addOnScrollListener(scrollListener);
			final RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
			if (adapter == null) {
				throw new IllegalStateException("RecyclerView需要先设置Adapter");
			} else {
				this.adapter = adapter;
			}
			adapter.registerAdapterDataObserver(adapterObserver);
			
			refresh();
		} else {
			mRecyclerView = null;
			adapter = null;
		}
	}
}
