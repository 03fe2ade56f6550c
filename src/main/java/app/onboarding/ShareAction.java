/*
 * Dialog that lists a city's aliases so the user can choose its display name. The constructor
 * builds the list only when there are at least two aliases; otherwise noItems makes show do
 * nothing. LocationMenuAdapter binds each alias and routes row clicks to itemClickListener. If the
 * pick differs from the current display name, the listener rebuilds a CityInfo for the city, hands
 * it to CityListManager.startSearch, and then dismisses. The applied flag lets only the first pick
 * act.
 */
package app.onboarding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import dialog.BaseDialog;
import app.ui.list.DailyViewHolder;
import views.ViewFinder;
import app.util2.ClickGuard;
import app.weather.CityData;
import app.weather2.CityInfo;
import app.weather2.CityListManager;
import app.weather2.WeatherData;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import java.util.ArrayList;
import java.util.Objects;

public final class ShareAction extends BaseDialog {
    public final DailyViewHolder.OnItemClickListener itemClickListener = new DailyViewHolder.OnItemClickListener() {
        @Override
        public final void onItemClick(DailyViewHolder holder) {
            if (ClickGuard.isFastClick()) return;

            final ShareAction dialog = ShareAction.this;

            // Reads the alias that LocationMenuAdapter stored on the holder.
            String alias = (String) holder.item;
            // Only the first pick acts. Picking the current display name just dismisses the
            // dialog.
            if (!dialog.applied) {
                CityData cityData2 = dialog.city.cityData;
                if (!Objects.equals(cityData2.displayName, alias)) {
                    int cityId = cityData2.cityId;
                    ArrayList<String> aliases = cityData2.copyAliases();
                    String name = cityData2.name;
                    double latitude = cityData2.latitude;
                    double longitude = cityData2.longitude;

                    // The name, aliases and coordinates come from the dialog's city, and the
                    // remaining fields from the list entry with the same id. If the city is no
                    // longer in the list, nothing starts, but the dialog still closes.
                    WeatherData matchedCity = CityListManager.findCity(cityId);
                    if (matchedCity != null) {
                        WeatherData weatherData = matchedCity;
                        CityData cityData = weatherData.cityData;
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.displayName = alias;
                        cityInfo.aliases = aliases;
                        cityInfo.name = name;
                        cityInfo.latitude = latitude;
                        cityInfo.longitude = longitude;
                        cityInfo.utcOffset = cityData.utcOffset;
                        cityInfo.timeZoneId = cityData.timeZoneId;
                        cityInfo.countryCode = cityData.countryCode;
                        cityInfo.regionName = cityData.localizedName;
                        cityInfo.adminArea = cityData.adminArea;
                        cityInfo.countryName = cityData.countryName;
                        cityInfo.cityKey = cityData.cityKey;
                        cityInfo.accuKey = cityData.accuKey;
                        cityInfo.region = cityData.region;
                        cityInfo.postalCode = cityData.postalCode;
                        cityInfo.stateCode = cityData.stateCode;
                        cityInfo.mapKey = cityData.mapKey;
                        // The city's primary flag and id are passed along, with null as the last
                        // argument.
                        CityListManager.startSearch(cityInfo, cityData.primary, cityId, null);

                    }
                }

                dialog.dismiss();
                dialog.applied = true;
            }
        }
    };

    public final WeatherData city;
    public boolean applied = false;
    public boolean noItems = false;

    public ShareAction(BaseFragmentActivity activity, WeatherData forecast) {
        super(activity);
        city = forecast;
        ArrayList<String> aliases = forecast.cityData.copyAliases();
        // With one alias or none there is nothing to choose, and the layout is never inflated.
        if (aliases.size() <= 1) {
            noItems = true;
            return;
        }

        View inflate = this.inflater.inflate(LayoutIds._base_dialog_location_menu, this.container, false);
        this.container.addView(inflate);
        int recyclerViewId = ResourceIds.base_dialog_RecyclerView;
        RecyclerView view = (RecyclerView) ViewFinder.findChildViewById(recyclerViewId, inflate);
        if (view != null) {
            // The id variable is reused, so the exception below names whichever lookup failed.
            recyclerViewId = ResourceIds.base_dialog_tv_title;
            FontScaleTextView tv = (FontScaleTextView) ViewFinder.findChildViewById(recyclerViewId, inflate);
            if (tv != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                view.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                int size = aliases.size();
                // More than five aliases cap the list at five and a half rows. Example: with
                // itemHeight 48 and padding 8 at top and bottom, the height is 8 + 48 × 5.5 + 8 =
                // 280.
                if (size > 5) {
                    // Limit the list to five and a half items
                    View v = this.inflater.inflate(LayoutIds._base_dialog_location_menu_item, view, false);
                    // UNSPECIFIED specs let the unattached row report its natural height.
                    v.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int itemHeight = v.getMeasuredHeight();

                    float itemCount = 5.5f;
                    float listHeight = view.getPaddingTop() + itemHeight * itemCount + view.getPaddingBottom();

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = (int) listHeight;
                }

                LocationMenuAdapter adapter = new LocationMenuAdapter(this);
                view.setAdapter(adapter);
                adapter.setItems(aliases);
                return;
            }
        }
        String resName = inflate.getResources().getResourceName(recyclerViewId);
        // Reached only when the list or title view is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @Override
    public void show() {
        // This keeps a dialog with no aliases from showing an empty window.
        if (!this.noItems) {
            super.show();
        }
    }

}
