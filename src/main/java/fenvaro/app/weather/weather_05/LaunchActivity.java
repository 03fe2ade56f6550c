/*
 * Launcher screen that takes its flow from AbstractLaunchActivity and names MainActivity as the
 * screen that follows.
 */
package fenvaro.app.weather.weather_05;

import android.app.Activity;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

/** The launcher activity: the consent and ad splash, then the main activity. */
public class LaunchActivity extends AbstractLaunchActivity {
    @Override
    public Class<? extends Activity> getNextActivityClass() {
        return MainActivity.class;
    }
}
