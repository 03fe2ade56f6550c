/*
 * Filters the activity's city list live as the user types, and shows the clear button only while
 * the field holds text.
 */
package app.onboarding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import java.util.ArrayList;

import app.weather2.CityInfo;

public final class CitySearchTextWatcher implements TextWatcher {

    public final CitySearchActivityBase activity;

    public CitySearchTextWatcher(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        // Empty text restores the full city list.
        if (s.length() == 0) {
            activity.resultAdapter.setItems(activity.cityList);
        } else {
            CitySearchActivityBase activity = this.activity;
            String param = s.toString();
            ArrayList<CityInfo> arrayList = new ArrayList<>();
            // Whitespace is stripped and lowercased; "New York" becomes "newyork" before matching
            // searchName.
            param = param.toLowerCase().replaceAll("\\s", "");
            // Each keystroke scans every city, and matches keep the city list's order.
            for (int i = 0; i < activity.cityList.size(); i++) {
                CityInfo cityInfo = activity.cityList.get(i);
                // This is a substring match, so "york" matches a searchName of "newyork".
                if (cityInfo.searchName.contains(param)) {
                    arrayList.add(cityInfo);
                }
            }
            // With no match, the adapter keeps whatever it showed before rather than showing an
            // empty list.
            if (!arrayList.isEmpty()) {
                activity.resultAdapter.setItems(arrayList);
            }
        }
    }
}
