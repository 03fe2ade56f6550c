/*
 * Concrete main activity: WeatherActivityBase calls the create methods to get its pages, each
 * built through init with a bundle from cityArgs or timeArgs, while onCreate only looks up the
 * three background layers. Several hooks are left empty, onDataReady opens the units dialog and
 * hasNotificationPermission reports whether notifications may be posted.
 */
package fenvaro.app.weather.weather_05;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.hourly.CurrentWeatherFragment;
import app.hourly.DailyDetailsFragment;
import app.hourly.HourlyDetailsFragment;
import app.scene.AlertScene;
import app.scene.LifeIndexScene;
import app.scene.RadarScene;
import app.ui.loading.BaseLoadingFragment;
import app.ui.location.LocationWizardFragment;
import app.ui.location.TrendFragment;
import app.weather.home.MainFragment;
import app.weather.home.WizardSettingsDialog;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.app.weather.weather_05.cos_view.WeatherBackgroundAnimView;
import fenvaro.app.weather.weather_05.cos_view.WeatherBackgroundImageView;
import fenvaro.app.weather.weather_05.cos_view.WeatherBackgroundMaskView;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import ui.preview.PreviewFragment;
import weather.settings.IndexFragment;
import weather.settings.PromotionFragment;

/**
 * The app's main activity: the pages the shell opens, each handed this activity and its
 * arguments ("cityId", "timestamp", "index") at creation so its content starts building at once,
 * and the three weather background layers behind them.
 */
public class MainActivity extends WeatherActivityBase {
    public WeatherBackgroundImageView backgroundImageView;
    public WeatherBackgroundAnimView backgroundAnimView;
    public WeatherBackgroundMaskView backgroundMaskView;
    /** Set once the first weather background shows and the window background is dropped. */
    public boolean backgroundCleared = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups find views only if the layout holding the three ids is set by the time
        // super.onCreate returns; otherwise they are null.
        backgroundImageView = findViewById(R.id.main_weather_bg_image);
        backgroundAnimView = findViewById(R.id.main_weather_bg_anim);
        backgroundMaskView = findViewById(R.id.main_weather_bg_mask);
    }

    private <F extends BaseLoadingFragment> F init(F fragment, Bundle args) {
        // The page receives this activity and the bundle before it is returned to the caller.
        fragment.initActivity(this, args);
        return fragment;
    }

    private static Bundle cityArgs(int cityId) {
        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        return args;
    }

    private static Bundle timeArgs(int cityId, long timestamp) {
        // Built on cityArgs, so the bundle carries both keys; e.g. city 3 and time 3600 give
        // cityId=3 and timestamp=3600.
        Bundle args = cityArgs(cityId);
        args.putLong("timestamp", timestamp);
        return args;
    }

    @Override
    public MainFragment createMainFragment() {
        // Pages that show no single city get a null bundle.
        return init(new MainFragment(), null);
    }

    @Override
    public LocationWizardFragment createSearchFragment() {
        return init(new LocationWizardFragment(), null);
    }

    @Override
    public TrendFragment createManagementFragment() {
        return init(new TrendFragment(), null);
    }

    @Override
    public AlertScene createAlertFragment(int cityId) {
        // Each city page gets a bundle built fresh per call, so pages never share one.
        return init(new AlertScene(), cityArgs(cityId));
    }

    @Override
    public HourlyDetailsFragment createHourlyFragment(int cityId, long timeInSeconds) {
        // The time arrives in seconds and is stored unchanged under timestamp.
        return init(new HourlyDetailsFragment(), timeArgs(cityId, timeInSeconds));
    }

    @Override
    public DailyDetailsFragment createDailyFragment(int cityId, long timeInSeconds) {
        return init(new DailyDetailsFragment(), timeArgs(cityId, timeInSeconds));
    }

    @Override
    public CurrentWeatherFragment createCurrentFragment(int cityId) {
        return init(new CurrentWeatherFragment(), cityArgs(cityId));
    }

    /** The argument is the tab to open (0 widgets, 1 notification themes). */
    @Override
    public IndexFragment createWidgetsFragment(int index) {
        Bundle args = new Bundle();
        // The tab number is stored under index unchecked, so values other than 0 and 1 go through
        // as well.
        args.putInt("index", index);
        return init(new IndexFragment(), args);
    }

    @Override
    public PromotionFragment createSettingsFragment() {
        return init(new PromotionFragment(), null);
    }

    @Override
    public PreviewFragment createTodayFragment(int cityId) {
        return init(new PreviewFragment(), cityArgs(cityId));
    }

    @Override
    public RadarScene createDetailFragment(int cityId) {
        return init(new RadarScene(), cityArgs(cityId));
    }

    @Override
    public LifeIndexScene createWidgetFragment(int cityId) {
        return init(new LifeIndexScene(), cityArgs(cityId));
    }

    /**
     * This hook is left empty here, as are refreshContent and prepareContent below.
     */
    @Override
    public void onSplashRemoved() {
    }

    @Override
    public void refreshContent() {
    }

    @Override
    public void prepareContent() {
    }

    /** First city added: let the user pick the units once. */
    @Override
    public void onDataReady() {
        new WizardSettingsDialog(this).show();
    }

    @Override
    public boolean hasNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices always
        // count as granted; from 33 on the grant is checked on each call.
        return Build.VERSION.SDK_INT < 33
                || checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }
}
