/*
 * Builds the intents that widget taps send. All go to the main activity with the same flags, and
 * each public method wraps one mainIntent call in a one-element array. The extras startBy,
 * launchTo and cityId tell the main activity who opened it, which page to show and which city.
 */
package intents;

import android.content.Context;
import android.content.Intent;

import fenvaro.lib.weather.base.WeatherAppBase;

/**
 * The app's delegate for widgets and notifications: the intents their taps start, all aimed at the
 * main activity, and (from NextCityListener) the city a widget moves to next. The Application
 * hands one in from createUiComponentSettings(); WidgetMigrator.lock holds it.
 */
public class IntentFactory extends WeatherAppBase.NextCityListener {
    public final Context context;
    public final Class<?> mainActivity;

    public IntentFactory(Context context, Class<?> mainActivity) {
        this.context = context;
        this.mainActivity = mainActivity;
    }

    /**
     * An intent to the main activity, telling it who started it; launchTo null shows the main
     * page, cityId <= 0 keeps the selected city.
     */
    public Intent mainIntent(String startBy, String launchTo, int cityId) {
        // NEW_TASK lets the intent start from a context that isn't an activity, such as a widget.
        // CLEAR_TOP finishes any activities above an existing main activity, so no second copy is
        // stacked.
        Intent intent = new Intent(context, mainActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("startBy", startBy);
        if (launchTo != null) intent.putExtra("launchTo", launchTo);
        // A positive id is carried as given, e.g. 7 puts 7. Zero, as used by createStartIntents
        // and both button intents, adds no extra at all.
        if (cityId > 0) intent.putExtra("cityId", cityId);
        return intent;
    }

    /** Opens the app on the given city. */
    public Intent[] createLauncherIntents(int cityId) {
        // Same as createStartIntents, except that a positive cityId is carried.
        return new Intent[]{mainIntent("AppWidget", null, cityId)};
    }

    /** Opens the app where no city is known yet (a widget with no city). */
    public Intent[] createStartIntents() {
        return new Intent[]{mainIntent("AppWidget", null, 0)};
    }

    /** The widget's location button when it can't cycle: city management. */
    public Intent[] getLocationIntents() {
        return new Intent[]{mainIntent("AppWidget", "management", 0)};
    }

    /** The widget's settings button: the in-app widget pages. */
    public Intent[] getSettingsIntents() {
        return new Intent[]{mainIntent("AppWidget", "widgets", 0)};
    }
}
