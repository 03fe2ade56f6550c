/*
 * Runs the MSN weather maps page inside the radar web view. It builds a locale-specific map URL
 * and injects scripts that hide page chrome and report each layer button back through
 * onLayerClicked into layerItems. It then keeps the chosen layer in step between the page, a layer
 * dialog and the app's numeric layer setting. The choice lives in the "_RadarWebView_layer"
 * preference, where temperature and precipitation are stored as temp and rain; getSavedLayer and
 * saveLayer convert to and from the page's long type names. Once pageReady is set, every URL uses
 * the en-xl section whatever the device locale.
 */
package app.radar;

import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.AppGlobals;

import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class MsnRadarLayer extends RadarWebController {

    /**
     * Layers reported by the page, kept in report order until showLayerDialog sorts them by index.
     * Every access in this class locks on the list itself.
     */
    public final ArrayList<LayerItem> layerItems = new ArrayList<>();
    /**
     * Set by shouldBlockUrl on the first URL without a loc= parameter and never cleared here. Once
     * true, buildUrlForCountry ignores the device locale.
     */
    public boolean pageReady = false;

    /**
     * Handles a layer chosen in the dialog or through selectLayer. The key is saved first so that
     * syncLayerSelection, run last, reads the new value.
     */
    public final LayerDialog.LayerListener selectListener = new LayerDialog.LayerListener() {
        @Override
        public void onLayerSelected(LayerItem item) {
            saveLayer(item.key);
            // Clicks the page's own button at the item's index. That index is the button's
            // position among all group buttons as counted by the injected script, so already
            // hidden buttons still count.
            runJavaScript(String.format(Locale.US, "javascript:(function(){var layerItems = document.getElementsByClassName('groupButton-DS-EntryPoint1-1');layerItems[%d].click();})();", item.index));
            syncLayerSelection();
        }
    };

    public MsnRadarLayer(_RadarWebView webView) {
        super(webView);
    }

    @Override
    public void onPageLoaded() {
        // Runs the same scripts at load and from hidePageElements. The layer-reporting script
        // skips buttons it has already hidden, so a rerun reports only new ones.
        injectScripts();
    }

    @Override
    public void hidePageElements() {
        injectScripts();
    }

    @Override
    public void showLayerDialog() {
        LayerDialog dialog = new LayerDialog();
        synchronized (layerItems) {
            // Sorting happens under the lock and reorders layerItems itself, so the dialog lists
            // layers in page order. selectedLayer is the long type name, e.g. temperature.
            Collections.sort(layerItems, new LayerItemComparator());
            dialog.items.addAll(layerItems);
            dialog.selectedLayer = getSavedLayer();
            dialog.listener = selectListener;
        }
        // The context must be an AppCompatActivity, because the cast that yields the fragment
        // manager throws otherwise.
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "_RadarWebViewLayerDialog");
    }

    @Override
    public boolean shouldBlockUrl(String sUrl) {
        // A null URL is never blocked.
        if (sUrl != null) {
            if (sUrl.contains("leafletjs.com") || sUrl.contains("data-providers") || sUrl.contains("/weather/forecast/")) {
                return true;
            }

            // Any other URL without loc= returns true after setting pageReady and calling
            // webView.updateUrl. From then on, buildUrl yields the en-xl address with the location
            // appended.
            if (!sUrl.contains("loc=")) {
                pageReady = true;
                webView.updateUrl();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onLayerClicked(int index, String title, String layerType, String bg, boolean selected) {
        // Keys are lower-cased, so Temperature and temperature give the same key. The icon is the
        // CSS background value with its url("...") wrapper cut off, e.g. url("/img/a.png") becomes
        // /img/a.png.
        String key = layerType.toLowerCase(Locale.US);
        String icon = bg.replace("url(\"", "").replace("\")", "");

        synchronized (layerItems) {
            // At most one earlier entry with the same key is removed before appending. A layer
            // reported again therefore replaces its old index, title and icon instead of being
            // listed twice.
            for (int i = 0; i < layerItems.size(); i++) {
                LayerItem old = layerItems.get(i);
                if (old.key.equals(key)) {
                    layerItems.remove(i);
                    break;
                }
            }

            LayerItem item = new LayerItem(index, title, key, icon);
            layerItems.add(item);

            // Only the layer the page marks active is saved, making the page's current selection
            // the stored one.
            if (selected) {
                saveLayer(key);
                syncLayerSelection();
            }
        }
    }

    @Override
    public void selectLayer(int uiType) {
        // Maps the app's numbers 1, 2 and 3 to page type names; any other number does nothing.
        String typeCode;
        switch (uiType) {
            case 1:
                typeCode = "temperature";
                break;
            case 2:
                typeCode = "precipitation";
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

            // A reported layer is clicked through the same path as a dialog choice. If the page
            // has not reported it yet, the type is saved, where buildUrl reads it, and
            // webView.updateUrl is called.
            if (found != null) {
                selectListener.onLayerSelected(found);
            } else {
                saveLayer(typeCode);
                webView.updateUrl();
            }
        }
    }

    @Override
    public String buildUrl(String lat, String lon) {
        // The saved layer becomes the type query value, e.g. a stored rain is sent as
        // precipitation.
        String layerType = getSavedLayer();
        String url = buildUrlForCountry(layerType);
        // The location is appended after loc= as Base64 of a JSON object with x as longitude and y
        // as latitude. For example, lat 10 and lon 20 encode {"x":"20","y":"10"}.
        url += Base64.encodeToString(("{\"x\":\"" + lon + "\",\"y\":\"" + lat + "\"}").getBytes(), android.util.Base64.DEFAULT);
        return url;
    }

    private String buildUrlForCountry(String layerType) {
        // Every address returned ends in type=<layer>&loc= so buildUrl can append the encoded
        // location directly.
        String country = Locale.getDefault().getCountry();

        // After pageReady, country and language are not consulted.
        if (pageReady) {
            return "https://www.msn.com/en-xl/weather/maps/?type=" + layerType + "&loc=";
        }

        String lang = Locale.getDefault().getLanguage();

        // The country code picks the site section. For IN, US, CA, CH, BE and AE the language also
        // decides, e.g. CH with language it gets de-ch because only fr is tested there.
        switch (country) {
            case "CN":
                return "https://www.msn.cn/zh-cn/weather/maps/?type=" + layerType + "&loc=";
            case "TW":
                return "https://www.msn.com/zh-tw/weather/maps/?type=" + layerType + "&loc=";
            case "HK":
                return "https://www.msn.com/zh-hk/weather/maps/?type=" + layerType + "&loc=";
            case "JP":
                return "https://www.msn.com/ja-jp/weather/maps/?type=" + layerType + "&loc=";
            case "KR":
                return "https://www.msn.com/ko-kr/weather/maps/?type=" + layerType + "&loc=";
            case "VI":
                return "https://www.msn.com/vi-vn/weather/maps/?type=" + layerType + "&loc=";
            case "TH":
                return "https://www.msn.com/th-th/weather/maps/?type=" + layerType + "&loc=";
            case "MY":
                return "https://www.msn.com/en-my/weather/maps/?type=" + layerType + "&loc=";
            case "ID":
                return "https://www.msn.com/id-id/cuaca/peta/?type=" + layerType + "&loc=";
            case "PH":
                return "https://www.msn.com/en-ph/weather/maps/?type=" + layerType + "&loc=";
            case "AU":
                return "https://www.msn.com/en-au/weather/maps/?type=" + layerType + "&loc=";
            case "NZ":
                return "https://www.msn.com/en-nz/weather/maps/?type=" + layerType + "&loc=";
            case "SG":
                return "https://www.msn.com/en-sg/weather/maps/?type=" + layerType + "&loc=";
            // Within IN, the language codes en, mr, bn and te get their own sections, and any
            // other code, e.g. ta, gets hi-in.
            case "IN":
                switch (lang) {
                    case "en":
                        return "https://www.msn.com/en-in/weather/maps/?type=" + layerType + "&loc=";
                    case "mr":
                        return "https://www.msn.com/mr-in/weather/maps/?type=" + layerType + "&loc=";
                    case "bn":
                        return "https://www.msn.com/bn-in/weather/maps/?type=" + layerType + "&loc=";
                    case "te":
                        return "https://www.msn.com/te-in/weather/maps/?type=" + layerType + "&loc=";
                    default:
                        return "https://www.msn.com/hi-in/weather/maps/?type=" + layerType + "&loc=";
                }
            case "US":
                return lang.equals("es") ? "https://www.msn.com/es-us/el-tiempo/mapas/?type=" + layerType + "&loc=" : "https://www.msn.com/en-us/weather/maps/?type=" + layerType + "&loc=";
            case "CA":
                return lang.equals("fr") ? "https://www.msn.com/fr-ca/meteo/cartes/?type=" + layerType + "&loc=" : "https://www.msn.com/en-ca/weather/maps/?type=" + layerType + "&loc=";
            case "BR":
                return "https://www.msn.com/pt-br/clima/mapas/?type=" + layerType + "&loc=";
            case "MX":
                return "https://www.msn.com/es-mx/el-tiempo/mapas/?type=" + layerType + "&loc=";
            case "VE":
                return "https://www.msn.com/es-ve/el-tiempo/mapas/?type=" + layerType + "&loc=";
            case "AR":
                return "https://www.msn.com/es-ar/el-tiempo/mapas/?type=" + layerType + "&loc=";
            case "CO":
                return "https://www.msn.com/es-co/el-tiempo/mapas/?type=" + layerType + "&loc=";
            case "PE":
                return "https://www.msn.com/es-pe/el-tiempo/mapas/?type=" + layerType + "&loc=";
            case "CL":
                return "https://www.msn.com/es-cl/el-tiempo/mapas/?type=" + layerType + "&loc=";
            case "GB":
                return "https://www.msn.com/en-gb/weather/maps/?type=" + layerType + "&loc=";
            case "IE":
                return "https://www.msn.com/en-ie/weather/maps/?type=" + layerType + "&loc=";
            case "DE":
                return "https://www.msn.com/de-de/wetter/karten/?type=" + layerType + "&loc=";
            case "AT":
                return "https://www.msn.com/de-at/wetter/karten/?type=" + layerType + "&loc=";
            case "CH":
                return lang.equals("fr") ? "https://www.msn.com/fr-ch/meteo/cartes/?type=" + layerType + "&loc=" : "https://www.msn.com/de-ch/wetter/karten/?type=" + layerType + "&loc=";
            case "NL":
                return "https://www.msn.com/nl-nl/weer/kaarten/?type=" + layerType + "&loc=";
            case "BE":
                return lang.equals("fr") ? "https://www.msn.com/fr-be/meteo/cartes/?type=" + layerType + "&loc=" : "https://www.msn.com/nl-be/weer/kaarten/?type=" + layerType + "&loc=";
            case "FR":
                return "https://www.msn.com/fr-fr/meteo/cartes/?type=" + layerType + "&loc=";
            case "FI":
                return "https://www.msn.com/fi-fi/saa/kartat/?type=" + layerType + "&loc=";
            case "ES":
                return "https://www.msn.com/es-es/eltiempo/mapas/?type=" + layerType + "&loc=";
            case "IT":
                return "https://www.msn.com/it-it/meteo/mappe/?type=" + layerType + "&loc=";
            case "PL":
                return "https://www.msn.com/pl-pl/pogoda/mapy-pogody/?type=" + layerType + "&loc=";
            case "PT":
                return "https://www.msn.com/pt-pt/meteorologia/mapas/?type=" + layerType + "&loc=";
            case "GR":
                return "https://www.msn.com/el-gr/weather/maps/?type=" + layerType + "&loc=";
            case "CZ":
                return "https://www.msn.com/cs-cz/pocasi/mapy/?type=" + layerType + "&loc=";
            case "HU":
                return "https://www.msn.com/hu-hu/idojaras/maps/?type=" + layerType + "&loc=";
            case "SE":
                return "https://www.msn.com/sv-se/vader/vaderkartor/?type=" + layerType + "&loc=";
            case "NO":
                return "https://www.msn.com/nb-no/weather/kart/?type=" + layerType + "&loc=";
            case "SA":
                return "https://www.msn.com/ar-sa/weather/maps/?type=" + layerType + "&loc=";
            case "AE":
                // Here en is the tested language, so every other language gets ar-ae.
                return lang.equals("en") ? "https://www.msn.com/en-ae/weather/maps/?type=" + layerType + "&loc=" : "https://www.msn.com/ar-ae/weather/maps/?type=" + layerType + "&loc=";
            case "IL":
                return "https://www.msn.com/he-il/weather/maps/?type=" + layerType + "&loc=";
            case "TR":
                return "https://www.msn.com/tr-tr/havadurumu/haritalar/?type=" + layerType + "&loc=";
            case "ZA":
                return "https://www.msn.com/en-za/weather/maps/?type=" + layerType + "&loc=";
            case "RU":
                return "https://www.msn.com/ru-xl/weather/maps/?type=" + layerType + "&loc=";
            case "DK":
                return "https://www.msn.com/da-dk/vejr/kort/?type=" + layerType + "&loc=";
            // Countries not listed fall back on language alone: fr, ru and es have sections, and
            // everything else gets en-xl.
            default:
                switch (lang) {
                    case "fr":
                        return "https://www.msn.com/fr-xl/meteo/cartes/?type=" + layerType + "&loc=";
                    case "ru":
                        return "https://www.msn.com/ru-xl/weather/maps/?type=" + layerType + "&loc=";
                    case "es":
                        return "https://www.msn.com/es-xl/el-tiempo/mapas/?type=" + layerType + "&loc=";
                    default:
                        return "https://www.msn.com/en-xl/weather/maps/?type=" + layerType + "&loc=";
                }
        }
    }

    /**
     * Runs six scripts in order: accept the cookie banner, hide the timeline and button bar,
     * remove top spacing and the carousel, hide timeline now markers, then report and hide layer
     * buttons. The marker script acts only when exactly one timeline content element exists, and
     * it starts from the third div child. The last script skips buttons already hidden. For each
     * remaining button it passes, in onLayerClicked's order, the button's position in the full
     * list, the text of its next sibling, the n field of its data-t attribute, its background
     * image and whether it has the active class.
     */
    public void injectScripts() {
        // Accept onetrust tracking cookie usage
        runJavaScript("javascript:(function(){document.getElementById('onetrust-accept-btn-handler').click();})();");

        // Hide timeline
        runJavaScript("javascript:(function(){document.getElementsByClassName('timelineMain-DS-EntryPoint1-1')[0].style.display='none';})();");

        // Hide buttons container
        runJavaScript("javascript:(function(){document.getElementsByClassName('buttonsContainer-DS-EntryPoint1-1')[0].style.visibility='hidden';})();");

        // Remove top margin and hide carousel
        runJavaScript("javascript:(function(){" +
                "document.getElementsByClassName('content-DS-EntryPoint1-1')[0].style.marginTop ='0px';" +
                "document.getElementsByClassName('weatherCarouselFixedContainer-DS-EntryPoint1-1')[0].style.visibility ='hidden';" +
                "document.getElementsByClassName('content-E1_1')[0].style.marginTop ='0px';" +
                "document.getElementsByClassName('weatherCarouselFixedContainer-E1_1')[0].style.visibility ='hidden';" +
                "})();");

        // Hide timeline "now" markers
        runJavaScript("javascript:(function(){" +
                "var el = document.getElementsByClassName('timelineContent-DS-EntryPoint1-2');" +
                "var count = el.length;" +
                "if(count==1){" +
                "var children = el[0].getElementsByTagName('div');" +
                "var childCount = children.length;" +
                "for(let i = 2;i < childCount;i++){" +
                "if(children[i].className == 'timelineNowItem-DS-EntryPoint1-2'){" +
                "children[i].style.display = 'none';" +
                "}" +
                "}" +
                "}" +
                "})();");

        // Report layers to the app and hide their buttons
        runJavaScript("javascript:(function(){" +
                "var layerItems = document.getElementsByClassName('groupButton-DS-EntryPoint1-1');" +
                "for (let index = 0; index < layerItems.length; index++) {" +
                "    var layerItem = layerItems[index];" +
                "    if(layerItem.style.visibility == 'hidden') continue;" +
                "    var dataT = layerItem.getAttribute('data-t');" +
                "    var layerType = eval('('+dataT+')').n;" +
                "    var layerName = layerItem.nextSibling.textContent;" +
                "    var bg = layerItem.style.backgroundImage;" +
                "    var selected = layerItem.classList.contains('active');" +
                "    window.android.submitLayers(index, layerName, layerType, bg, selected);" +
                "    layerItem.style.visibility = 'hidden';" +
                "}" +
                "})();");
    }

    /**
     * Turns the saved long name into the app's layer number: 1 for temperature, 2 for
     * precipitation, 3 for wind, and 0 for any other stored type.
     */
    public void syncLayerSelection() {
        String savedLayer = getSavedLayer();
        switch (savedLayer) {
            case "temperature":
                setLayer(1);
                break;
            case "precipitation":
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

    /**
     * Defaults to wind when nothing is stored. The short codes temp and rain are widened to the
     * page names, and other values pass through unchanged.
     */
    public String getSavedLayer() {
        String layerType = AppGlobals.preferences.getString("_RadarWebView_layer", "wind");

        switch (layerType) {
            case "temp":
                layerType = "temperature";
                break;
            case "rain":
                layerType = "precipitation";
                break;
        }

        return layerType;
    }

    public void saveLayer(String layerType) {
        // Null or empty types are ignored, leaving the previous choice stored.
        if (!TextUtils.isEmpty(layerType)) {
            String saveKey = layerType;

            // Narrowed to the short codes that WindyRadarLayer also writes under the same
            // preference key, so both classes read the same stored choice.
            switch (layerType) {
                case "temperature":
                    saveKey = "temp";
                    break;
                case "precipitation":
                    saveKey = "rain";
                    break;
            }
            AppGlobals.preferences.edit()
                    .putString("_RadarWebView_layer", saveKey)
                    .apply();
        }
    }
}
