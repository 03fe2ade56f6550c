/*
 * Recomputes ForecastListBase's first-item state each time the observed view attaches to a window.
 * Detaching does nothing.
 */
package app.onboarding;

import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final ForecastListBase host;

    public ViewAttachListener(ForecastListBase forecastListBase) {
        this.host = forecastListBase;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        ForecastListBase.updateFirstItemState(this.host);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
