/*
 * Abstract base for radar page controllers: it holds one radar web view, leaves the page hooks to
 * subclasses, and forwards context lookup, layer changes and JavaScript to that web view.
 */
package app.radar;

import android.content.Context;

import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

public abstract class RadarWebController {
    public final _RadarWebView webView;

    public RadarWebController(_RadarWebView rWV) {
        webView = rWV;
    }

    public abstract void onPageLoaded();

    public abstract void hidePageElements();

    public abstract void showLayerDialog();

    public abstract String buildUrl(String lat, String lon);

    public abstract void selectLayer(int layerType);

    public abstract boolean shouldBlockUrl(String url);

    public abstract void onLayerClicked(int id, String title, String description, String imgUrl, boolean isPremium);

    /**
     * Usable right after super(), which is how subclass constructors read resources.
     */
    public final Context getContext() {
        return webView.getContext();
    }

    public final void setLayer(int layerType) {
        webView.updateLayer(layerType);
    }

    public final void runJavaScript(String javaScript) {
        webView.loadJavaScript(javaScript);
    }
}
