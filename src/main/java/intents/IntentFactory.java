package intents;

import android.content.Intent;

/**
 * Builds the intents with which widgets, notifications and shortcuts open the app: the main
 * activity, optionally on a city or a page ("launchTo"), tagged with where it came from
 * ("startBy").
 */
public interface IntentFactory {
    Intent[] createLauncherIntents(int cityId);

    Intent[] createStartIntents();

    Intent[] cityIntents(int cityId);

    Intent[] noCityIntents();

    Intent[] fallbackIntents();

    Intent[] getLocationIntents();

    Intent[] getSettingsIntents();
}
