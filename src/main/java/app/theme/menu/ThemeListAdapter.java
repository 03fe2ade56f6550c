/*
 * Feeds a RecyclerView from the items list, where a Row without a theme is a title spanning both
 * grid columns and a Row with a theme is a one-column item. Attaching installs a two-column
 * GridLayoutManager and keeps the RecyclerView, which findViewHolder and the click handlers use
 * and detaching clears. Binding sets a title's text, or starts a Glide icon load for an item and
 * then hands the holder to ThemeViewBinder.bindItem. Taps are debounced by isFastClick; a tap
 * either applies the theme or calls onItemClick, while a long press always calls onItemClick.
 * Several methods cast this to ThemePickerFragment.ThemePickerAdapter, so the concrete subclass
 * must be that type.
 */
package app.theme.menu;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import app.util.AppUtils;
import app.res.ResourceIds;
import app.widget.LayoutIds;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;

/*
 * Adapter showing theme titles and theme items in a two-column grid.
 * Titles span both columns, theme items take one column each.
*/
public abstract class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener
{
	/**
	 * Set on attach and cleared on detach; while null, findViewHolder returns null and the click
	 * handlers return early.
	 */
	public RecyclerView recyclerView;
	/** Time of the last click, used by {@link #isFastClick}. */
	public long lastClickTime;

	/**
	 * The 2 for titles matches the span count of the GridLayoutManager built on attach, so a title
	 * fills a whole row.
	 */
	public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup()
	{
		@Override
		public final int getSpanSize(int pos)
		{
			Row data = ThemeListAdapter.this.items.get(pos);
			if (data.theme == null)
				return 2; // Occupy two layout cell
			else
				return 1; // Occupy one layout cell
		}
	};

	public ThemeListAdapter()
	{
		super();
	}

	public static final class Row
	{
		public final String title;
		public final WidgetStyle theme;

		public Row(String title, WidgetStyle theme)
		{
			this.title = title;
			this.theme = theme;
		}

		public Row(String title)
		{
			this.title = title;
			this.theme = null;
		}
	}

	/**
	 * List order is the adapter position order; after changing it, a matching notify call is
	 * needed for the RecyclerView to redraw.
	 */
	public final ArrayList<Row> items = new ArrayList<>();

	/**
	 * @return the index of the theme item whose name is {@code themeName}, or -1 if there is none.
	 */
	public final int indexOfTheme(String themeName)
	{
		// Linear scan returning the first match; title rows are skipped because their theme is
		// null, and no match gives NO_POSITION, which is -1.
		for (int i = 0; i < items.size(); i++)
		{
			WidgetStyle d = this.items.get(i).theme;
			if (d != null && d.styleName.equals(themeName))
				return i;
		}
		return RecyclerView.NO_POSITION;
	}

	/**
	 * Expose find view holder of recycler view.
	 */
	@Nullable
	public final RecyclerView.ViewHolder findViewHolder(int adapterPosition)
	{
		if (recyclerView == null)
			return null;

		return recyclerView.findViewHolderForAdapterPosition(adapterPosition);
	}

	/**
	 * Get the theme item data which at specified adapter position. If the item data is a title, return null.
	 */
	public final WidgetStyle getItemAt(int position)
	{
		// ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
		Row data = items.get(position);
		return data.theme;
	}

	@Override
	public final int getItemCount()
	{
		return items.size();
	}

	/**
	 * These two values are what getItemViewType returns and what onCreateViewHolder branches on;
	 * any other type makes it throw.
	 */
	private static final int VH_Title = 1;
	private static final int VH_Item = 2;

	@Override
	public final int getItemViewType(int position)
	{
		Row data = items.get(position);
		return data.theme == null ? VH_Title : VH_Item;
	}

	@Override
	public final void onAttachedToRecyclerView(RecyclerView rv)
	{
		super.onAttachedToRecyclerView(rv);

		recyclerView = rv;

		GridLayoutManager gridLayout = new GridLayoutManager(rv.getContext(), 2);
		gridLayout.setSpanSizeLookup(spanSizeLookup);
		recyclerView.setLayoutManager(gridLayout);
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
	{
		Row data = items.get(position);
		WidgetStyle itemData = data.theme;
		// Both view types are built as ThemeViewBinder.ItemViewHolder, so the cast holds for title
		// rows too.
		if (itemData == null)
		{
			String title = data.title;
			((AppCompatTextView) ThemeViewBinder.ItemViewHolder.findCachedView((ThemeViewBinder.ItemViewHolder) viewHolder, ResourceIds.wrv_fg_theme_item_title)).setText(title);
		}
		else
		{
			ThemeViewBinder binder = ((ThemePickerFragment.ThemePickerAdapter) this).fragment.binder;
			AppCompatImageView icon = (AppCompatImageView) ThemeViewBinder.ItemViewHolder.findCachedView((ThemeViewBinder.ItemViewHolder) viewHolder, ResourceIds.wrv_fg_theme_item_icon);
			// With no thumbnail URL (null or empty) the bundled themeRes is loaded directly;
			// otherwise the URL is loaded with themeRes as both placeholder and error image.
			if (TextUtils.isEmpty(itemData.thumbUrl))
			{
				Fragment host = binder.host;
				RequestManager requestManager = Glide.with(host);
				Integer iconRes = itemData.themeRes;
				requestManager.load(iconRes).into(icon);
			}
			else
			{
				Fragment host = binder.host;
				RequestManager requestManager = Glide.with(host);
				String iconUrl = itemData.thumbUrl;
				requestManager.load(iconUrl).placeholder(itemData.themeRes).error(itemData.themeRes).into(icon);
			}
			binder.bindItem(viewHolder, itemData);
		}
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent_, int viewType)
	{
		// Title holders get no click listeners, so onClick and onLongClick only receive item
		// views.
		if (viewType == VH_Title)
		{
			return new ThemeViewBinder.ItemViewHolder(LayoutInflater.from(parent_.getContext())
					.inflate(LayoutIds.wrv_fragment_widget_theme_rv_title, parent_, false));
		}
		else if (viewType == VH_Item)
		{
			RecyclerView.ViewHolder holder = new ThemeViewBinder.ItemViewHolder(LayoutInflater.from(parent_.getContext())
					.inflate(LayoutIds.wrv_fragment_widget_theme_rv_item, parent_, false));
			holder.itemView.setOnClickListener(this);
			holder.itemView.setOnLongClickListener(this);
			return holder;
		}
		else
			throw new IllegalStateException(AppUtils.concatInt("viewType 是未知的类型：", viewType));
	}

	@Override
	public final void onDetachedFromRecyclerView(RecyclerView rv)
	{
		super.onDetachedFromRecyclerView(rv);

		// Cleared only for the same RecyclerView, so detaching from a different one leaves the
		// current reference in place.
		if (recyclerView == rv)
		{
			recyclerView = null;
		}
	}

	/**
	 * Example: lastClickTime 1000 and now 1200 gives 200, above 0 and below 250, so the click
	 * counts as fast; now 1300 gives 300 and does not. A first click compares against 0 and is
	 * never fast. lastClickTime is updated on every call, including suppressed ones, and taps and
	 * long presses share it.
	 */
	public final boolean isFastClick()
	{
		boolean flag = true;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) >= 250 || (currentClickTime - lastClickTime) <= 0)
		{
			flag = false;
		}
		lastClickTime = currentClickTime;
		return flag;
	}

	@Override
	public final void onClick(View view_)
	{
		if (this.isFastClick())
			return;
		if (recyclerView == null)
			return;

		// getChildAdapterPosition can return NO_POSITION for a view being removed, which the
		// bounds check rejects.
		int index = recyclerView.getChildAdapterPosition(view_);
		if (index < 0 || index >= getItemCount())
			return;

		WidgetStyle data = getItemAt(index);
		if (data == null)
			return;

		// Items whose themeInfo exists with a status other than 2 go to onItemClick; a null
		// themeInfo or status 2 applies the theme at once.
		if (data.themeInfo != null && data.themeInfo.status != 2)
		{
			onItemClick(view_, data);
		}
		else
		{
			// apply theme changed.
			ThemePickerFragment holder_ = ((ThemePickerFragment.ThemePickerAdapter) this).fragment;
			WidgetMigrator.ensureLocked();
			holder_.applyTheme(data);
			// Rebinds every row so bindItem moves the check mark to the theme now returned by
			// getCurrentTheme.
			holder_.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * When a item is clicked or long clicked.
	 */
	public abstract void onItemClick(View view, WidgetStyle d);

	@Override
	public final boolean onLongClick(View view)
	{
		// Returns false on a fast or detached press, leaving the long press unconsumed; once
		// attached it returns true even when no item is found.
		if (this.isFastClick())
			return false;
		if (recyclerView == null)
			return false;

		int index = recyclerView.getChildAdapterPosition(view);
		if (index < 0 || index >= getItemCount())
			return true;

		WidgetStyle data = getItemAt(index);
		if (data == null)
			return true;

		onItemClick(view, data);
		return true;
	}
}
