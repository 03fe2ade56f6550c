/*
 * Controls the radar web page: it builds the page URL from coordinates and a stored layer key,
 * hides page chrome by injecting JavaScript, and keeps seven layer options for a LayerDialog. The
 * chosen key lives in shared preferences under "_RadarWebView_layer", defaulting to "wind", and
 * buildUrl, showLayerDialog and applyLayerStyle read it from there. Picking a layer, from the
 * dialog or through selectLayer, saves the key, runs the page's changeLayer script and maps the
 * key to a numeric layer type for the web view.
 */
package app.radar;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import res.StringRes;
import app.resources.AppGlobals;
import app.util.AppUtils;
import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class RadarLayerController extends RadarWebController {
    public final ArrayList<LayerItem> layerItems = new ArrayList<>();
    public final LayerDialog.LayerListener layerListener = new LayerDialog.LayerListener() {
        @Override
        public void onLayerSelected(LayerItem layerItem) {
            // An empty key is not saved, but the script still runs with it.
            String key = layerItem.key;
            if (!TextUtils.isEmpty(key)) {
                AppGlobals.preferences.edit().putString("_RadarWebView_layer", key).apply();
            }
            runJavaScript("javascript:changeLayer('" + layerItem.key + "-layout','none');");
            // Runs after the save so it reads the new key; picking "rain" stores rain and then
            // sets layer type 2.
            applyLayerStyle();
        }
    };

    public RadarLayerController(_RadarWebView webView) {
        super(webView);

        // The index fixes the order the dialog shows after sorting. Titles come from string
        // resources through the web view's context, which the base constructor has already set.
        layerItems.add(new LayerItem(0, getContext().getString(StringRes.Accu_Temperature), "temp", "https://www.windy.com/img/menu3/temp.jpg"));
        layerItems.add(new LayerItem(1, getContext().getString(StringRes.Wech_wind), "wind", "https://www.windy.com/img/menu3/wind.jpg"));
        layerItems.add(new LayerItem(2, getContext().getString(StringRes.Accu_Rain), "rain", "https://www.windy.com/img/menu3/rain.jpg"));
        layerItems.add(new LayerItem(3, getContext().getString(StringRes.Accu_Snow), "snow", "https://www.windy.com/img/menu3/snowAccu.jpg"));
        layerItems.add(new LayerItem(4, getContext().getString(StringRes.Accu_Bullet_RelativeHumidity), "humidity", "https://www.windy.com/img/menu3/rh.jpg"));
        layerItems.add(new LayerItem(5, getContext().getString(StringRes.Accu_CloudCover), "clouds", "https://www.windy.com/img/menu3/clouds.jpg"));
        layerItems.add(new LayerItem(6, getContext().getString(StringRes.Accu_Pressure), "pressure", "https://www.windy.com/img/menu3/pressure.jpg"));
    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public void hidePageElements() {
        hideElementById("headRadar");
        hideElementById("search_box");
        hideElementById("zoom_box");
        hideElementById("expand_box");
        hideElementsByClass("map_info_container");
        hideElementsByClass("setting_wrapper");
        hideElementsByClass("timeline-bar");
        runJavaScript("javascript:(function(){document.getElementsByClassName('container')[0].style.display='none';document.getElementById('header_home').getElementsByTagName('div')[0].style.height='0px'})();");
        runJavaScript("javascript:(function(){document.getElementById('map').style.height='100%';})();");
    }

    @Override
    public void showLayerDialog() {
        LayerDialog dialog = new LayerDialog();
        String layerKey;
        // Sorting and copying happen under the list's lock, the same lock selectLayer holds while
        // searching.
        synchronized (layerItems) {
            Collections.sort(layerItems, new LayerComparator());
            dialog.items.addAll(layerItems);
            layerKey = AppGlobals.preferences.getString("_RadarWebView_layer", "wind");
            dialog.selectedLayer = layerKey;
            dialog.listener = layerListener;
        }
        // The web view's context must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "_RadarWebViewLayerDialog");
    }

    @Override
    public void onLayerClicked(int pos, String key, String title, String detail, boolean locked) {

    }

    @Override
    public String buildUrl(String lat, String lon) {
        // Sets the layer type before the URL is built so it matches the overlay. With "rain"
        // stored, lat "1.5" and lon "2.0", the result ends in lat=1.5&lng=2.0&zoom=11&overlay=rain
        // and the layer type is 2.
        applyLayerStyle();
        String url = "https://goweatherradar.com/radar-map?lat=%s&lng=%s&zoom=11&overlay="
                + AppGlobals.preferences.getString("_RadarWebView_layer", "wind");
        return String.format(Locale.US, url, lat, lon);
    }

    @Override
    public void selectLayer(int layerType) {
        String key = null;
        // Accepts only types 1, 2 and 3, the inverse of applyLayerStyle's mapping; any other value
        // returns without change.
        switch (layerType) {
            case 1:
                key = "temp";
                break;
            case 2:
                key = "rain";
                break;
            case 3:
                key = "wind";
                break;
        }

        if (key == null) return;
        LayerItem item = null;
        synchronized (layerItems) {
            for (LayerItem layerItem : layerItems) {
                if (layerItem.key.equals(key)) {
                    item = layerItem;
                    break;
                }
            }
        }
        if (item != null) {
            layerListener.onLayerSelected(item);
        } else {
            if (!TextUtils.isEmpty(key)) {
                AppGlobals.preferences.edit().putString("_RadarWebView_layer", key).apply();
            }
            webView.updateUrl();
        }
    }

    @Override
    public boolean shouldBlockUrl(String url) {
        // Matches the host text anywhere in the URL, including its query.
        return url.contains("www.ecmwf.int");
    }

    // Maps the stored layer key to the web view's layer type
    public void applyLayerStyle() {
        String layerKey = AppGlobals.preferences.getString("_RadarWebView_layer", "wind");
        switch (layerKey) {
            case "temp":
                setLayer(1);
                break;
            case "rain":
                setLayer(2);
                break;
            case "wind":
                setLayer(3);
                break;
            // Keys without a type of their own, such as "snow" or "pressure", fall back to type 0.
            default:
                setLayer(0);
                break;
        }
    }

    public void hideElementById(String id) {
        runJavaScript(AppUtils.concatFive("javascript:(function(){document.getElementById('", id, "').style.display='", "none", "';})();"));
    }

    public void hideElementsByClass(String className) {
        // The class name goes into both a console log and the getElementsByClassName call, and the
        // loop hides every element that call returns.
        runJavaScript(AppUtils.newBuilderFiveStrings("javascript:(function(){console.log('hide:", className, "');var ele = document.getElementsByClassName('", className, "');" +
                "for (i = 0; i < ele.length; i++) {ele[i].style.display='").append("none").append("';}})();")
                .toString());
    }
}
