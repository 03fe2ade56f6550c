/*
 * Hosts the configuration screen for a home-screen widget whose id comes in the "appWidgetId"
 * extra. With an id, it shows the configuration layout and adds a WidgetThemeFragment that
 * receives the same id. It may also queue a style download named by the "update_zip" extra.
 * Without an id, it opens the launcher intents and finishes. The activity finishes itself in
 * onStop, so leaving the screen ends it.
 */
package fenvaro.lib.weather.remote_view.ui.configuration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.weather3.DownloadManager;
import intents.IntentFactory;
import app.res.ResourceIds;
import app.widget.LayoutIds;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;
import app.widget.theme.WidgetThemeFragment;

public abstract class _BaseWidgetConfigurationActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing extra and sends control to the fallback after the if block.
            int widgetId = intent.getIntExtra("appWidgetId", -1);
            if (widgetId != -1) {
                this.setContentView(LayoutIds.wrv_activity_widget_configuration);
                FragmentManager fragmentManager = getSupportFragmentManager();
                WidgetThemeFragment fragment = new WidgetThemeFragment();
                Bundle args = new Bundle();
                fragment.setArguments(args);
                args.putInt("appWidgetId", widgetId);
                fragmentManager.beginTransaction()
                        .add(ResourceIds.wrv_ac_config_div_fragment, fragment)
                        .commit();

                handleUpdateZip(intent);

                if (WidgetMigrator.ready) {
                    // The debug toast appears only when WidgetMigrator.ready is set.
                    Toast.makeText(this, "appWidgetId=" + widgetId, Toast.LENGTH_SHORT).show();
                }
                // Returning here skips the launcher fallback below.
                return;
            }
        }
        // no valid widget id: open the app's own screens and close
        startActivities(WidgetMigrator.lock.createLauncherIntents(0));
        finish();
    }

    /**
     * Queues a download only when the name is non-empty, a style is registered under that name,
     * and its themeInfo exists with status 0; every other case does nothing.
     */
    private void handleUpdateZip(Intent intent) {
        String selectedName = intent.getStringExtra("update_zip");
        if (!TextUtils.isEmpty(selectedName)) {
            WidgetStyle updateStyle = WidgetStyle.stylesByName.get(selectedName);
            if (updateStyle != null) {
                if (updateStyle.themeInfo != null && updateStyle.themeInfo.status == 0) {
                    DownloadManager.enqueue(updateStyle);
                }
            }
        }
    }

    /**
     * Subclasses return 1 or 2; nothing in this class reads it.
     */
    public abstract int getWidgetType();

    @Override
    public final void onStop() {
        super.onStop();
        // Finishing on stop means the screen is not kept once it is no longer visible.
        finish();
    }
}
