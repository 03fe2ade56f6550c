/*
 * Runs the Windy map page inside the radar web view. buildUrl opens the map for the saved layer
 * and location, and hidePageElements strips page chrome and makes the page report its layer list.
 * Each report reaches onLayerClicked, which files it in layerItems under a key cut from the icon
 * file name. Dialog choices and selectLayer click the page's layer entry and save the key under
 * the "_RadarWebView_layer" preference shared with MsnRadarLayer. They then map that key to the
 * app's layer number.
 */
package app.radar;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.AppGlobals;

import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class WindyRadarLayer extends RadarWebController {

    /**
     * Layers reported by the page; every access here locks on the list, and showLayerDialog sorts
     * it in place by index.
     */
    public final ArrayList<LayerItem> layerItems = new ArrayList<>();

    public final LayerDialog.LayerListener selectListener = new LayerDialog.LayerListener() {
        @Override
        public void onLayerSelected(LayerItem item) {
            saveLayer(item.key);
            // The index is the entry's position among the nav elements of the first
            // overlay-thumbnails block, as reported by hidePageElements.
            runJavaScript(String.format(Locale.US, "javascript:(function(){var layers = document.getElementsByClassName('overlay-thumbnails')[0].getElementsByTagName('nav');layers[%d].click();})();", item.index));
            syncLayerSelection();
        }
    };

    public WindyRadarLayer(_RadarWebView webView) {
        super(webView);
    }

    /**
     * The last script returns early once plugins has display none. It sets that itself after
     * reporting more than nine layers, so later calls stop expanding and reporting. Before that,
     * it hides the panel and expands the list through the more centered element's first div if one
     * exists. It then reports each nav with an empty type, its text, its thumbnail background, and
     * whether its class is exactly selected.
     */
    @Override
    public void hidePageElements() {
        // Remove logo
        runJavaScript("javascript:(function(){var el = document.getElementById('logo');el.style.display ='none';el.parentNode.removeChild(el);})();");

        // Remove open in app
        runJavaScript("javascript:(function(){var el = document.getElementById('open-in-app');el.style.display ='none';el.parentNode.removeChild(el);})();");

        // Remove mobile menu
        runJavaScript("javascript:(function(){var el = document.getElementById('mobile-menu');el.style.display ='none';el.parentNode.removeChild(el);})();");

        // Hide bottom plugins and accumulations
        runJavaScript("javascript:(function(){document.getElementById('plugins-bottom').style.display ='none';document.getElementById('accumulations').style.display ='none';})();");

        // Expand the layer list and report layers to the app
        runJavaScript("javascript:(function(){" +
                            "if(document.getElementById('plugins').style.display == 'none') return;" +
                            "document.getElementById('plugins').style.visibility = 'hidden';" +
                            "if (document.getElementsByClassName(\"more centered\").length != 0){" +
                                "document.getElementsByClassName(\"more centered\")[0].getElementsByTagName('div')[0].click();"+
                            "}"+
                            "var menuLayer = document.getElementsByClassName('overlay-thumbnails');" +
                            "var layers = menuLayer[0].getElementsByTagName('nav');"+
                            "for (var i = 0; i < layers.length; i++) {"+
                                "var title = layers[i].textContent;"+
                                "var isSelected = layers[i].className == 'selected';"+
                                "var bg = layers[i].getElementsByTagName('div')[0].style.backgroundImage;" +
                                "window.android.submitLayers(i, title,\"\", bg, isSelected);"+
                            "}"+
                            "if (layers.length > 9) document.getElementById('plugins').style.display = 'none';" +
                        "})();");
    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public boolean shouldBlockUrl(String sUrl) {
        return false;
    }

    @Override
    public void showLayerDialog() {
        LayerDialog dialog = new LayerDialog();
        synchronized (layerItems) {
            Collections.sort(layerItems, new LayerItemComparator());
            dialog.items.addAll(layerItems);
            // The raw stored value goes in as selectedLayer, e.g. rain, in the same form as the
            // icon-derived keys.
            dialog.selectedLayer = AppGlobals.preferences.getString("_RadarWebView_layer", "wind");
            dialog.listener = selectListener;
        }
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "_RadarWebViewLayerDialog");
    }

    @Override
    public String buildUrl(String lat, String lon) {
        String layerType = AppGlobals.preferences.getString("_RadarWebView_layer", "wind");
        // For example, layer wind, lat 48.2 and lon 16.4 give the path menu?wind,48.2,16.4,11; the
        // trailing 11 is fixed.
        return String.format(Locale.US, "https://www.windy.com/menu?%s,%s,%s,11", layerType, lat, lon);
    }

    @Override
    public void onLayerClicked(int index, String title, String layerType, String bg, boolean selected) {
        // The layerType argument is empty for this page, so the key comes from the icon. A value
        // url("../img/menu3/rain.png") gets the site root in place of the dots and loses its
        // closing quote. Dropping the img/menu3/ prefix then leaves rain.png, and the dot trim
        // below gives rain.
        String icon = bg.replace("url(\"..", "https://www.windy.com").replace("\")", "");
        String key = icon.replace("https://www.windy.com/img/menu3/", "");
        int at = key.indexOf('.');
        // indexOf returns -1 when the file name has no dot, and the whole name is then kept.
        if (at >= 0) key = key.substring(0, at);

        synchronized (layerItems) {
            // At most one entry with the same key is dropped before the new one is added, so a
            // re-reported layer replaces its earlier index and icon.
            for (int i = 0; i < layerItems.size(); i++) {
                LayerItem old = layerItems.get(i);
                if (old.key.equals(key)) {
                    layerItems.remove(i);
                    break;
                }
            }

            LayerItem item = new LayerItem(index, title, key, icon);
            layerItems.add(item);

            if (selected) {
                saveLayer(key);
                syncLayerSelection();
            }
        }
    }

    @Override
    public void selectLayer(int uiType) {
        // Maps 1, 2 and 3 to the short keys; other numbers do nothing.
        String typeCode;
        switch (uiType) {
            case 1:
                typeCode = "temp";
                break;
            case 2:
                typeCode = "rain";
                break;
            case 3:
                typeCode = "wind";
                break;
            default:
                typeCode = null;
        }

        if (typeCode != null) {
            LayerItem found = null;
            synchronized (layerItems) {
                for (LayerItem item : layerItems) {
                    if (item.key.equals(typeCode)) {
                        found = item;
                        break;
                    }
                }
            }
            // An unreported layer is saved, where buildUrl reads it, and webView.updateUrl is
            // called.
            if (found != null) {
                selectListener.onLayerSelected(found);
            } else {
                saveLayer(typeCode);
                webView.updateUrl();
            }
        }
    }

    public void syncLayerSelection() {
        // Any stored key other than temp, rain and wind maps to 0.
        String savedLayer = AppGlobals.preferences.getString("_RadarWebView_layer", "wind");
        switch (savedLayer) {
            case "temp":
                setLayer(1);
                break;
            case "rain":
                setLayer(2);
                break;
            case "wind":
                setLayer(3);
                break;
            default:
                setLayer(0);
                break;
        }
    }

    public void saveLayer(String layerType) {
        // Stored exactly as given, and MsnRadarLayer's getSavedLayer widens temp and rain when it
        // reads them. Null or empty is ignored.
        if (!TextUtils.isEmpty(layerType)) {
            AppGlobals.preferences.edit()
                    .putString("_RadarWebView_layer", layerType)
                    .apply();
        }
    }
}
