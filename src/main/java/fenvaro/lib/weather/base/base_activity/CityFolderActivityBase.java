/*
 * Abstract folder screen; the picked city sits in a static field that outlives the screen until
 * the search screen clears it.
 */
package fenvaro.lib.weather.base.base_activity;

import android.widget.Toast;

import app.weather2.CityInfo;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

/**
 * Base of the city folder screen: the city picked there is handed back to the search screen in
 * selectedCity.
 */
public abstract class CityFolderActivityBase extends BaseFragmentActivity {
    public static CityInfo selectedCity;
    public Toast toast;
}
