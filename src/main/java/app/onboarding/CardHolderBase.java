/*
 * Sets out the interface a card of a city page has toward that page. Through it the card is bound,
 * is told about weather changes that match its flags, and hears when its visibility changes.
 */
package app.onboarding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.weather2.WeatherData;

/**
 * One card of a city page. The page binds it to its city, tells it when the parts of the city's
 * weather it shows (its update flags) change, and when it comes on or goes off screen.
 */
public abstract class CardHolderBase extends RecyclerView.ViewHolder {
    public CardHolderBase(View itemView) {
        super(itemView);
    }

    /** The WeatherData flags whose changes this card shows. */
    public abstract int getUpdateFlags();

    /**
     * Called on every adapter bind, including when a holder is reused for another city.
     */
    public abstract void bind(WeatherData data);

    /** The city's weather changed in the parts given by the mask. */
    public abstract void onChanged(int changeMask);

    /** A change the page passes on while the card stays bound. */
    public abstract void onPartialUpdate(int changeMask);

    public abstract void onVisibilityChanged(boolean visible);

    /**
     * A full bind redraws even values whose source objects did not change: a holder is shared by
     * all city pages and may have drawn them under other settings.
     */
    public boolean isForceMode() {
        return true;
    }
}
