/*
 * Shows city search results in a RecyclerView and passes the tapped city back to the
 * CitySearchActivity. Item views come from a DailyPageBase built with the search item layout, the
 * bound RecyclerView and the number 10. Every holder shares one click listener, which reads the
 * CityInfo stored on the holder during binding.
 */
package app.ui.location;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.fragment.city_management.CitySearchActivity;

import app.adapter.ItemAdapter;
import app.ui.list.DailyViewHolder;
import app.util2.ClickGuard;
import app.util2.DailyPageBase;
import app.weather2.CityInfo;

public final class CitySearchAdapter extends ItemAdapter<CityInfo, DailyViewHolder> {
    public final CitySearchActivity activity;
    public final DailyPageBase itemAdapter;

    public CitySearchAdapter(CitySearchActivity activity, RecyclerView boundPage) {
        this.activity = activity;
        itemAdapter = new DailyPageBase(R.layout.fragment_city_search_item, boundPage, 10);
    }

    public final DailyViewHolder.OnItemClickListener itemClickListener = new DailyViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(DailyViewHolder holder) {
            // Rapid repeated taps are dropped before the item is read.
            if(ClickGuard.isFastClick()) return;
            Object item = holder.item;
            // The type check skips any holder that does not carry a CityInfo.
            if(item instanceof CityInfo) {
                holder.getAbsoluteAdapterPosition();
                activity.onCitySelected((CityInfo) item);
            }
        }
    };

    @Override
    public DailyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View forecast = itemAdapter.get();
        DailyViewHolder holder = new DailyViewHolder(forecast, R.id.tv_search_item_name);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(DailyViewHolder city, int position) {
        CityInfo item = getItem(position);
        // Stored on the holder so the click listener can recover the city without a position
        // lookup.
        city.item = item;

        AppCompatTextView name = (AppCompatTextView) city.findView(R.id.tv_search_item_name);
        name.setText(item.name);

        AppCompatTextView detail = (AppCompatTextView) city.findView(R.id.tv_search_item_sub);
        // Region and country are joined by a bare comma, e.g. region "Bavaria" and country
        // "Germany" display as "Bavaria,Germany".
        detail.setText(item.region + "," + item.countryName);
    }
}
