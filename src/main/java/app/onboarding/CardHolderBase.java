package app.onboarding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.weather2.WeatherData;

/**
 * Holder of one card on a city page. The page binds it to its city, tells it which of the
 * data kinds it asked for changed, and when it enters or leaves the screen.
 */
public abstract class CardHolderBase extends RecyclerView.ViewHolder {

    public CardHolderBase(View itemView) {
        super(itemView);
    }

    /** The WeatherData flags (8 forecasts, 64 air quality ...) whose changes this card shows. */
    public abstract int getUpdateFlags();

    public abstract void bind(WeatherData data);

    /** Data of the given flags changed for the bound city. */
    public abstract void onUpdateFlags(int flags);

    /** A change that the page hands on without rebinding the card. */
    public void onPartialUpdate(int flags) {
        onUpdateFlags(flags);
    }

    public abstract void onVisibilityChanged(boolean visible);

    /**
     * A full bind redraws even values whose source objects did not change: a holder is shared by
     * all city pages and may have drawn them under other settings.
     */
    public boolean isForceMode() {
        return true;
    }
}
