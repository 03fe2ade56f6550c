/*
 * Abstract card helper that links itself to its root view and, between attach and detach, sits in
 * the shared AppGlobals.listeners collection so data changes reach onDataUpdated.
 */
package cards;

import android.view.View;

import app.resources.AppGlobals;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

/**
 * Base of every card and page helper built by a CardFactory. The helper's root view points back at
 * it; while shown it receives the weather-data changes of all cities.
 */
public abstract class BaseEarthquakeView implements AppGlobals.SelectionListener {

    public _HelperRootView rootView;
    public boolean attached;

    public final void setRootView(View root) {
        // The cast fails with ClassCastException unless root is a _HelperRootView; the back
        // pointer lets a container find this helper from its view.
        rootView = (_HelperRootView) root;
        rootView.helper = this;
    }

    public final void attach(int cityId) {
        // bindData runs on every attach, so a shown helper can switch cities, while registration
        // and onShow happen only on the first.
        bindData(cityId);
        if (!attached) {
            attached = true;
            // Every change to the shared listener collection is made while holding its lock.
            synchronized (AppGlobals.listeners) {
                AppGlobals.listeners.add(this);
            }
            onShow();
        }
    }

    public final void detach() {
        if (attached) {
            attached = false;
            synchronized (AppGlobals.listeners) {
                AppGlobals.listeners.remove(this);
            }
            onHide();
        }
    }

    @Override
    public final void onSelected(int cityId, int flags, boolean fromServer) {
        onDataUpdated(cityId, flags, fromServer);
    }

    /** The weather data of cityId changed in the parts that flags name. */
    public abstract void onDataUpdated(int cityId, int flags, boolean fromServer);

    public abstract void applyLayout(int textColor, int subTextColor, float textScale);

    /** The helper now shows the city cityId. */
    public abstract void bindData(int cityId);

    public abstract void onShow();

    public abstract void onHide();
}
