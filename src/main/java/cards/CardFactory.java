/*
 * Abstract factory of card helpers: subclasses build one helper into a container, and attach and
 * detach then reach every helper already in that container through its root views.
 */
package cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

/**
 * Builds one card helper into a container, then shows and hides the helpers found there.
 * The home cards and the detail scenes share these factories (see app.resources.CardFactories).
 */
public abstract class CardFactory {

    public final String name;

    public CardFactory(String name) {
        this.name = name;
    }

    public abstract BaseEarthquakeView createCard(FrameLayout container, Lifecycle lifecycle);

    public final void bind(FrameLayout container, Lifecycle lifecycle) {
        // The created helper is not kept; it is found again later through its root view.
        createCard(container, lifecycle);
    }

    /** Shows every helper in the container for the given city. */
    public final void attach(ViewGroup container, int cityId) {
        // Only direct children are scanned, and a root view without a helper is skipped, so other
        // views may share the container.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof _HelperRootView && ((_HelperRootView) child).helper != null) {
                ((_HelperRootView) child).helper.attach(cityId);
            }
        }
    }

    public final void detach(ViewGroup container) {
        // Detaching a helper that is not attached has no effect, so a second call changes nothing.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof _HelperRootView && ((_HelperRootView) child).helper != null) {
                ((_HelperRootView) child).helper.detach();
            }
        }
    }
}
