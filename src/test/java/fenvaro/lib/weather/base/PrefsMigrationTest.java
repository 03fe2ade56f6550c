/*
 * Checks the one-time carry-over of settings from the old SettingsModule file. preprocessPrefs
 * copies theme, push.alert and Usp into the UI prefs under their new keys and removes them from
 * the old file. A second call, made after the user changed those settings, must leave the new
 * values alone.
 */
package fenvaro.lib.weather.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.prefs.UiPrefs;

/** The old settings file is carried over once; a later start keeps what the user chose since. */
@RunWith(RobolectricTestRunner.class)
public class PrefsMigrationTest {
    @Test
    public void oldSettingsApplyOnce() {
        WeatherAppBase app = (WeatherAppBase) RuntimeEnvironment.getApplication();
        SharedPreferences old = app.getSharedPreferences("SettingsModule", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the old values are there when preprocessPrefs reads
        // them.
        old.edit().putInt("theme", 2).putBoolean("push.alert", false).putInt("Usp", 3).commit();

        app.preprocessPrefs();
        assertEquals(2, UiPrefs.getPrefs().getInt("ui.theme", 0));
        assertFalse(UiPrefs.getPrefs().getBoolean("noti.alert.dialog?", true));
        assertEquals(3, UiPrefs.UnitPrefs.getSpeedUnit());
        // All three old keys are gone after the first call, which leaves the second call none of
        // them to copy.
        assertFalse(old.contains("theme") || old.contains("push.alert") || old.contains("Usp"));

        // The user picks other settings; the next start must not undo them.
        UiPrefs.getPrefs().edit().putInt("ui.theme", 1).commit();
        UiPrefs.NotiPrefs.setAlertDialog(true);
        app.preprocessPrefs();
        assertEquals(1, UiPrefs.getPrefs().getInt("ui.theme", 0));
        assertEquals(true, UiPrefs.getPrefs().getBoolean("noti.alert.dialog?", false));
    }
}
