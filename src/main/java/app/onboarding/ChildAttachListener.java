package app.onboarding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tracks whether the adapter's first item is attached. Detaching clears firstItemFlag and
 * attaching sets it, only for position 0, and both then recompute the host state.
 */
public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ForecastListBase host;

    public ChildAttachListener(ForecastListBase forecastListBase) {
        this.host = forecastListBase;
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        if (this.host.recyclerView.getChildAdapterPosition(view) == 0) {
            ForecastListBase forecastListBase = this.host;
            forecastListBase.firstItemFlag = false;
            ForecastListBase.updateFirstItemState(forecastListBase);
        }
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        if (this.host.recyclerView.getChildAdapterPosition(view) == 0) {
            ForecastListBase forecastListBase = this.host;
            forecastListBase.firstItemFlag = true;
            ForecastListBase.updateFirstItemState(forecastListBase);
        }
    }
}
