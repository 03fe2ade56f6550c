/*
 * Supplies the city rows of the management list. Row views come from a DailyPageBase built in the
 * constructor, which must not run on the main thread. bindItem fills a row from items and records
 * the holder in holders until it is recycled, so refreshHolders can rebind every live row when
 * units or weather change. Every row gets the same three listeners: a row tap returns the city id
 * to the previous screen, a locate tap asks the activity for a location, and a delete tap opens a
 * confirmation dialog held by the fragment.
 */
package app.ui.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.utils.CityIdUtils;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import app.ui.list.DailyViewHolder;
import dialog.BaseDialog;
import dialog.DialogBuilder;
import app.onboarding.CancelDeleteListener;
import app.onboarding.DeleteCityClickListener;
import app.onboarding.LocationManagerFragment;
import app.res.StringResources;
import app.util2.ClickGuard;
import app.util2.DailyPageBase;
import app.weather2.WeatherData;

import java.util.HashSet;
import java.util.Iterator;

public final class CityManagementAdapter extends LocationManagerFragment.LocationListAdapter {

    public final TrendFragment fragment;

    /**
     * Hands out row views to onCreateViewHolder; built in the constructor from the item layout,
     * the RecyclerView and the initial city count.
     */
    public final DailyPageBase pageBase;
    /**
     * Holders currently bound and not yet recycled; being a set, binding the same holder again for
     * another position adds no duplicate.
     */
    public final HashSet<CityManagementViewHolder> holders = new HashSet<>();

    public final DailyViewHolder.OnItemClickListener itemClickListener =
        new DailyViewHolder.OnItemClickListener() {
            @Override
            public final void onItemClick(DailyViewHolder vh) {
                // A tap that ClickGuard reports as a fast click is dropped, so one gesture cannot
                // send the result or pop the back stack twice.
                if (ClickGuard.isFastClick())
                    return;
                CityManagementViewHolder holder = (CityManagementViewHolder) vh;
                Fragment fragment = CityManagementAdapter.this.fragment;
                WeatherData cityItem = holder.cityItem;
                // Hand the chosen city back as a fragment result, then leave this screen.
                Bundle bundle = new Bundle();
                bundle.putInt("cityId", cityItem.cityData.cityId);
                // A listener at least STARTED gets the bundle at once; otherwise it is kept under
                // the same key until one is.
                fragment.getParentFragmentManager().setFragmentResult("city_management_jump", bundle);
                // The shared CityIdUtils.cityId is set as well as the fragment result;
                // popBackStack comes last, so both are in place before this screen leaves.
                CityIdUtils.cityId = cityItem.cityData.cityId;
                fragment.getParentFragmentManager().popBackStack();
            }
        };

    public final DailyViewHolder.OnItemClickListener locateClickListener =
        new DailyViewHolder.OnItemClickListener() {
            @Override
            public final void onItemClick(DailyViewHolder vh) {
                if (ClickGuard.isFastClick())
                    return;
                BaseFragmentActivity activity = (BaseFragmentActivity) CityManagementAdapter.this.fragment.activity;
                activity.requestLocation(true, true);
                // The flag is set after requestLocation returns; ShowActivityClickListener does
                // the same two steps for the header button.
                CityManagementAdapter.this.fragment.pendingLocate = true;
            }
        };

    public final DailyViewHolder.OnItemClickListener deleteClickListener =
        new DailyViewHolder.OnItemClickListener() {
            @Override
            public final void onItemClick(DailyViewHolder vh) {
                if (ClickGuard.isFastClick())
                    return;
                CityManagementViewHolder holder = (CityManagementViewHolder) vh;
                // Stores the city on the fragment because the delete and cancel listeners are
                // given only the fragment.
                CityManagementAdapter.this.fragment.selectedCity = holder.cityItem;
                BaseDialog dialog = CityManagementAdapter.this.fragment.dialog;
                // Any dialog still held by the fragment is dismissed before the field is
                // overwritten, so this path never leaves an earlier dialog showing behind the new
                // one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                DialogBuilder confirmDialog = new DialogBuilder(CityManagementAdapter.this.fragment.activity);
                CityManagementAdapter.this.fragment.dialog = confirmDialog;
                String message = ((Context) confirmDialog.context).getString(StringResources.w_Manager_confirm_delete);
                ((FontScaleTextView) confirmDialog.binding.messageText).setText(message);
                // Cancel goes on the right button and delete on the left.
                CityManagementAdapter.this.fragment.dialog.setRightText(StringResources.w_common_cancel);
                CityManagementAdapter.this.fragment.dialog.setLeftText(StringResources.w_Manager_delete);
                // The fragment field is typed as BaseDialog; the cast is needed to reach the
                // okListener and cancelListener fields of DialogBuilder.
                DialogBuilder shownDialog = (DialogBuilder) CityManagementAdapter.this.fragment.dialog;
                shownDialog.okListener = new DeleteCityClickListener(CityManagementAdapter.this.fragment);
                shownDialog.cancelListener = new CancelDeleteListener(CityManagementAdapter.this.fragment);
                shownDialog.show();
            }
        };

    @Override
    public final void bindItem(DailyViewHolder vh, int position) {
        CityManagementViewHolder holder = (CityManagementViewHolder) vh;
        holder.cityItem = (WeatherData) items.get(position);
        // A null or empty displayName shows the current-location string in place of a name.
        if (TextUtils.isEmpty(holder.cityItem.cityData.displayName)) {
            ((FontScaleTextView) holder.binding.cityNameText).setText(cn.qhonor.ntdqzbthz.R.string.w_Manger_CurrentLocation);
        } else {
            ((FontScaleTextView) holder.binding.cityNameText).setText(holder.cityItem.cityData.displayName);
        }
        // City info and locate state are bound first; the holder is then recorded so later
        // refreshes reach it.
        holder.bindCityInfo();
        holder.updateLocateState();
        this.holders.add(holder);
    }

    public CityManagementAdapter(TrendFragment fragment, RecyclerView recyclerView, int initialCount) {
        // Throws IllegalThreadStateException when called on the main thread, before any field is
        // set.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("\u4e0d\u53ef\u4ee5\u5728\u4e3b\u7ebf\u7a0b\u521d\u59cb\u5316CityManagementFragmentRvAdapter\u3001\u6b64adapter\u4f1a\u8fdb\u884citem\u7f13\u5b58\u3001\u8fd9\u662f\u8017\u65f6\u64cd\u4f5c");
        }
        this.fragment = fragment;
        this.pageBase = new DailyPageBase(cn.qhonor.ntdqzbthz.R.layout.fragment_city_management_item, recyclerView, initialCount);
    }

    /**
     * Rebinds only the temperature text and weather icon on each recorded holder; names and locate
     * controls stay as they were bound.
     */
    public final void refreshHolders() {
        Iterator<CityManagementViewHolder> it = this.holders.iterator();
        while (it.hasNext()) {
            it.next().bindCityInfo();
        }
    }

    @Override
    public final DailyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder wraps a view taken from pageBase rather than one inflated into parent, and
        // gets the adapter's shared listeners.
        CityManagementViewHolder holder = new CityManagementViewHolder(this.pageBase.get());
        holder.itemListener = this.itemClickListener;
        holder.deleteListener = this.deleteClickListener;
        holder.locateListener = this.locateClickListener;
        return holder;
    }

    @Override
    public final void onViewRecycled(DailyViewHolder vh) {
        CityManagementViewHolder holder = (CityManagementViewHolder) vh;
        super.onViewRecycled(holder);
        // Removed after super so refreshHolders and updateCounts never touch a holder that has
        // been recycled.
        this.holders.remove(holder);
    }
}
