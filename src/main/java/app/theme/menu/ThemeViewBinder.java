/*
 * Fills the views of one theme item: the name line reflects the item's download status, a progress
 * area shows while downloading, a check mark marks the host's current theme and the vip mark is
 * hidden. ItemViewHolder memoizes findViewById results per view id in a SparseArray, so repeated
 * binds of a recycled holder skip the view-tree search. ThemeListAdapter calls bindItem after
 * starting the icon load, passing a holder it created.
 */
package app.theme.menu;

import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.assets.AssetLoader;
import app.res.ResourceIds;
import app.res.StringResources;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;

public final class ThemeViewBinder
{
	public final ThemePickerFragment host;

	public ThemeViewBinder(ThemePickerFragment host)
	{
		this.host = host;
	}

	public static final class ItemViewHolder extends RecyclerView.ViewHolder
	{
		public final SparseArray<View> viewCache;

		public ItemViewHolder(View itemView)
		{
			super(itemView);
			viewCache = new SparseArray<>();
		}

		/** @noinspection UnusedReturnValue*/
		public static View findCachedView(ItemViewHolder $this, int viewId)
		{
			// Only found views are cached, so an id missing from the layout is searched for again
			// on every call.
			View view = $this.viewCache.get(viewId);
			if (view == null)
			{
				View findViewById = $this.itemView.findViewById(viewId);
				if (findViewById != null)
				{
					$this.viewCache.put(viewId, findViewById);
				}
				view = findViewById;
			}
			return view;
		}
	}

	public final void bindItem(RecyclerView.ViewHolder viewHolder_, WidgetStyle itemData)
	{
		if (viewHolder_ == null)
			return;

		ItemViewHolder viewHolder = (ItemViewHolder) viewHolder_;

		AppCompatTextView textPrimary = (AppCompatTextView) ItemViewHolder.findCachedView(viewHolder, ResourceIds.wrv_fg_theme_item_name);

		WidgetStyle.ThemeInfo themeInfo = itemData.themeInfo;
		// No download info: show the plain label and hide the progress area.
		if (themeInfo == null)
		{
			textPrimary.setText(host.getString(itemData.labelRes));
			View progressDivider = ItemViewHolder.findCachedView(viewHolder, ResourceIds.wrv_fg_theme_item_div_progress_bar);
			if (progressDivider.getVisibility() != View.GONE)
			{
				progressDivider.setVisibility(View.GONE);
			}
		}
		else
		{
			// A status with no case here leaves the text from the holder's previous bind, since
			// holders are recycled.
			switch (themeInfo.status)
			{
				case 0:
				case 3:
				{
					textPrimary.setText(host.getString(itemData.labelRes) + "(" + AssetLoader.formatSize(themeInfo.size) + ")");
					break;
				}
				case 2:
				{
					textPrimary.setText(host.getString(itemData.labelRes));
					break;
				}
				case 1:
				{
					// Example: flags 40 gives the downloading text followed by " 40%"; flags also
					// drives the progress bar below.
					textPrimary.setText(host.getString(StringResources.co_downloading) + " " + themeInfo.flags + "%");
					break;
				}
				case 4:
				{
					textPrimary.setText(host.getString(StringResources.co_downloading));
					break;
				}
				case -2:
				{
					textPrimary.setText(host.getString(StringResources.fenvaro_low_internal_storage));
					break;
				}
				case -1:
				case -3:
				{
					textPrimary.setText(host.getString(StringResources.fenvaro_download_failed));
					break;
				}
			}

			View progressDivider = ItemViewHolder.findCachedView(viewHolder, ResourceIds.wrv_fg_theme_item_div_progress_bar);
			ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ItemViewHolder.findCachedView(viewHolder, ResourceIds.wrv_fg_theme_item_ProgressBar);

			// The progress area shows only for status 1 and 4.
			int visibility = themeInfo.status == 1 || themeInfo.status == 4 ? View.VISIBLE : View.GONE;
			if(progressDivider.getVisibility() != visibility)
			{
				progressDivider.setVisibility(visibility);
			}
			// Progress is set even while the area is hidden, so it is current when it next shows.
			progressBar.setProgress(themeInfo.flags);
		}

		// check mark
		WidgetStyle selected = host.getCurrentTheme();
		View imgMark = ItemViewHolder.findCachedView(viewHolder, ResourceIds.wrv_fg_theme_item_iv_check_mark);
		// Compared on every bind, so a recycled holder drops a check mark left from another item.
		if (itemData.equals(selected))
			imgMark.setVisibility(View.VISIBLE);
		else
			imgMark.setVisibility(View.GONE);

		// vip mark
		View vipMark = ItemViewHolder.findCachedView(viewHolder, ResourceIds.wrv_fg_theme_item_iv_vip_mark);
		// The vip mark is hidden for every item after this call.
		WidgetMigrator.ensureLocked();
		vipMark.setVisibility(View.GONE);
	}
}
