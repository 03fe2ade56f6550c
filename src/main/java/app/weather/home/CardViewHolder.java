/*
 * Abstract base for home-list card holders: it hands the binding's root view to CardHolderBase,
 * keeps the hosting fragment and activity for subclasses, and routes partial updates into
 * onChanged with the same mask.
 */
package app.weather.home;

import androidx.viewbinding.ViewBinding;

import fenvaro.app.weather.weather_05.MainActivity;

import app.onboarding.CardHolderBase;

public abstract class CardViewHolder extends CardHolderBase
{
    public final MainFragment host;
    public final MainActivity activity;

    public CardViewHolder(ViewBinding binding, MainActivity activity, MainFragment host)
    {
        super(binding.getRoot());
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onPartialUpdate(int changeMask)
    {
        onChanged(changeMask);
    }
}
