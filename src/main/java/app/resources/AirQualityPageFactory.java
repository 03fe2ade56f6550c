/*
 * Supplies a CardFactory labelled AirQualityIndexPage whose createCard builds a new
 * AirQualityPageHelper from the given container and lifecycle on every call.
 */
package app.resources;

import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import cards.BaseEarthquakeView;
import cards.CardFactory;

public final class AirQualityPageFactory extends CardFactory {

    public AirQualityPageFactory() {
        super("AirQualityIndexPage");
    }

    @Override
    public final BaseEarthquakeView createCard(final FrameLayout container, final Lifecycle lifecycle) {
        return new app.airquality.ui.AirQualityPageHelper(container, lifecycle);
    }
}
