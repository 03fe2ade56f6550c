/*
 * Static gates and shared state for showing ads and the app's promotion features. shouldShowAds,
 * canShowAds and isPromotionEnabled combine privacy consent, the city count and purchase flags. A
 * LocalLifecycleEventObserver attached to an activity schedules delayedCheck on create, or after
 * privacy consent. The check's first run loads PreferenceHolder's shared fields once, starts the
 * update check, start dialog and app list, and asks for ad consent or loads ads. On destroy, the
 * last observer that ran that setup saves its counters and resets the shared fields, so a later
 * activity starts over.
 */
package fenvaro.lib.weather.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import dialog.LoadingDialog;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import android.app.Activity;
import android.app.Application;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsHolder;
import fenvaro.lib.weather.base.base_settings.DatasourceRewardedAdCallback;

import loader.LoadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import net.fenvaro.android.xmlparser.update.UpdateManager;

import ui.prefs.UiPrefs;

import app.resource.MiscRes;

import app.weather2.CityListManager;

import adlisteners.AdListener;

import appconfig.AdsAppConfig;

import market.RegionUtils;
import market.StoreUtils;

import promotion.PreferenceHolder;

public final class PromotionFunctionManager {
    /**
     * Read once when this class is initialised, so WeatherAppBase.instance must already be set by
     * then.
     */
    public static final WeatherAppBase appInstance = WeatherAppBase.instance;
    public static final boolean isGlobalBuild = !RegionUtils.isDomesticBuild(appInstance);

    /**
     * Gates canShowAds and markAdsShown; the destroy handler below clears it.
     */
    public static boolean adsPending = false;

    /**
     * Sets AdsHelper's skipAppOpenAd only while adsPending is true, and does nothing otherwise.
     */
    public static void markAdsShown() {
        if (adsPending) {
            AdsHelper.get(appInstance).skipAppOpenAd = true;
        }
    }

    /**
     * Needs privacy consent, at least one city and ads not removed; unlike isPromotionEnabled, it
     * does not look at the subscription.
     */
    public static boolean shouldShowAds() {
        return isPrivacyAgreed()
                && CityListManager.getCityCount() > 0
                && !PreferenceHolder.isAdsRemoved(appInstance)
                ;
    }

    // 当可以展示广告的时候，执行广告尝试。
    public static boolean canShowAds() {
        // Needs adsPending and checks the subscription through isPromotionEnabled, but does not
        // check privacy consent.
        return adsPending
                && CityListManager.getCityCount() > 0
                && isPromotionEnabled()
                ;
    }

    public static boolean isPromotionEnabled() {
        return !PreferenceHolder.isAdsRemoved(appInstance)
                && !PreferenceHolder.isSubscribed(appInstance)
                ;
    }

    // 打开应用商店中本应用的详情页。
    public static void openMarketPage(@NonNull Activity activity) {
        // The market: URI opens the store page. If the Play Store is installed the intent is
        // pinned to it; otherwise any app that handles the URI may open it.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (StoreUtils.isPlayStoreInstalled(activity)) {
            intent.setPackage("com.android.vending");
        }
        PromotionFunctionManager.markAdsShown();
        activity.startActivity(intent);
    }

    // 促销页添加前提条件的一种。
    public static boolean isPrivacyAgreed() {
        // A missing key defaults to true, so an unset preference counts as agreed.
        return UiPrefs.getPrefs().getBoolean("privacy.agreed?", true);
    }

    public static final HashSet<AdDismissListener> adDismissListeners = new HashSet<>();

    // 添加 Activity 生命周期观察者。
    public static void registerLifecycleObserver(@NonNull AppCompatActivity activity) {
        // Each call adds a new observer, so calling it twice for one activity creates two
        // observers that count separately.
        activity.getLifecycle().addObserver(new LocalLifecycleEventObserver());
    }

    // 尝试展示插屏广告，未能展示时直接跳转主页面。
    public static void showInterstitialAd(Activity activity, DatasourceSettingsHolder holder, boolean force) {
        // shown stays false when canShowAds fails. force picks showInterstitialNow over
        // showInterstitial. If no ad is shown, the app goes to the main fragment when holder is
        // non-null, and the failure is logged.
        boolean shown;
        if (canShowAds()) {
            InterstitialAdListener listener = new InterstitialAdListener(holder);
            if (force) {
                shown = AdsHelper.Companion.getInstance(appInstance).showInterstitialNow(activity, "", listener);
            } else {
                shown = AdsHelper.Companion.getInstance(appInstance).showInterstitial(activity, "", listener);
            }
        } else {
            shown = false;
        }
        if (!shown) {
            if (holder != null) {
                holder.item.settingsItem.jumpMainFragment();
            }
            WeatherAppBase.AnalyticsLogger.logEvent("AdsAnalyze", "InterstitialAds", "Failed");
        }
    }

    public static class LocalLifecycleEventObserver implements LifecycleEventObserver {

        /**
         * The no-argument Handler binds to the looper of the thread that creates the observer.
         */
        public final Handler handler = new Handler();

        /**
         * Set on ON_CREATE and cleared on ON_DESTROY; delayedCheck returns early while it is null.
         */
        public AppCompatActivity activity;

        /**
         * Per observer, so the one-time setup in delayedCheck runs at most once per observer.
         */
        public boolean hasInitialized = false;

        /**
         * Number of live observers whose check has run the setup. For two such activities the
         * count is 2; the first destroy drops it to 1 with no reset, and the second drops it to 0
         * and resets.
         */
        private static int initializedCount = 0;

        // 用户同意隐私政策后收到通知，再延时执行初始化。
        public final UiPrefs.Privacy.Listener dismissCallback = new UiPrefs.Privacy.Listener() {
            @Override
            public void onPrivacyAgreed() {
                // Posts the same delayed check as ON_CREATE.
                handler.postDelayed(delayedCheck, 200L);
            }
        };

        /**
         * Private, so registerLifecycleObserver is the only way to create one.
         */
        private LocalLifecycleEventObserver() {
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            switch (event) {
                case ON_CREATE:
                    // 更新正在执行的宿主类。
                    activity = (AppCompatActivity) source;
                    // 未同意隐私政策时，等待同意后再执行初始化。
                    if (isPrivacyAgreed()) {
                        // The check waits 200 ms after creation.
                        handler.postDelayed(delayedCheck, 200L);
                    } else {
                        UiPrefs.Privacy.listeners.add(dismissCallback);
                    }
                    WeatherAppBase.AnalyticsLogger.logEvent("AdsAnalyze", "Activity", "onCreated");
                    break;
                case ON_DESTROY:
                    // 清空掉促销页生命期内的静态变量。
                    handler.removeCallbacks(delayedCheck);
                    UiPrefs.Privacy.listeners.remove(dismissCallback);

                    // Must run before adsPending is cleared, because markAdsShown acts only while
                    // the flag is still true.
                    markAdsShown();
                    adsPending = false;

                    // Shared static state is reset only by the last remaining observer whose
                    // check actually initialized. An activity destroyed before its check ran leaves
                    // PreferenceHolder untouched.
                    if (hasInitialized && --initializedCount == 0) {

                        PreferenceHolder.running = false;

                        if (PreferenceHolder.preferences != null) {
                            SharedPreferences.Editor editor = PreferenceHolder.preferences.edit();
                            // Stores app_open_times and exit_dialog_showed_count one higher than
                            // the loaded values; for example 4 is saved as 5. apply writes in the
                            // background.
                            editor.putInt("app_open_times", PreferenceHolder.appOpenTimes + 1);
                            editor.putInt("exit_dialog_showed_count", PreferenceHolder.exitDialogShowedCount + 1);
                            editor.putInt("PLAY_ICON_INDEX", PreferenceHolder.playIconIndex);
                            editor.apply();
                        }
                        // Clearing these flags lets the next activity's delayedCheck redo the full
                        // setup, update check and consent request.
                        PreferenceHolder.initialized = false;
                        PreferenceHolder.updateChecked = false;
                        PreferenceHolder.consentRequested = false;

                        PreferenceHolder.appOpenTimes = 0;
                        PreferenceHolder.loadedApps = null;
                        PreferenceHolder.loadedPromotions = null;
                        PreferenceHolder.loadedIcons = null;
                        PreferenceHolder.loadedCount = 0;
                        PreferenceHolder.updateManager = null;
                        PreferenceHolder.exitDialogShowedCount = 0;

                        AdsHelper.Companion.getInstance(appInstance).release();
                    }
                    // Cleared last, so a check still queued for this observer returns early.
                    activity = null;
                    break;
                default:
                    break;
            }
        }

        public final Runnable delayedCheck = new Runnable() {
            @Override
            public void run() {
                // Skips all work for a destroyed or finishing activity; a later post of the check
                // gets the same test.
                if (activity == null || activity.isFinishing()) return;

                // 第一次调用时执行初始化和更新检查。
                if (!hasInitialized) {
                    // Setting the flag and the count together keeps them matched with the single
                    // decrement in ON_DESTROY.
                    hasInitialized = true;
                    initializedCount++;

                    Context context = appInstance;
                    // Shared setup runs once until the last destroy resets initialized.
                    if (!PreferenceHolder.initialized) {
                        SharedPreferences preferences = PreferenceHolder.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        PreferenceHolder.initMode = 2;
                        // The open count is read even without the Play Store; the country paths,
                        // folders and other counters are set only when it is installed.
                        PreferenceHolder.appOpenTimes = preferences.getInt("app_open_times", 0);
                        if (StoreUtils.isPlayStoreInstalled(context)) {
                            ArrayList euCountries = RegionUtils.getEuCountries(context);
                            String country = Locale.getDefault().getCountry();
                            // The path comes from the country code if it is in target_country,
                            // else "eu" for an EU country, else nothing. For a listed country "fr"
                            // the list path would be V3/fr/ToolAppList.xml; for no match it is
                            // V3/ToolAppList.xml.
                            String countryPath;
                            // 按当前国家选择推广列表的路径。
                            if (new ArrayList<>(Arrays.asList(context.getResources()
                                    .getStringArray(MiscRes.target_country))).contains(country.toLowerCase())) {
                                countryPath = country.toLowerCase();
                            } else if (euCountries.contains(country.toUpperCase())) {
                                countryPath = "eu";
                            } else {
                                countryPath = "";
                            }
                            PreferenceHolder.countryPath = countryPath;
                            if (!TextUtils.isEmpty(countryPath)) {
                                PreferenceHolder.countryPath = "/" + PreferenceHolder.countryPath;
                                PreferenceHolder.appListPath = "V3" + PreferenceHolder.countryPath + "/ToolAppList.xml";
                            } else {
                                PreferenceHolder.countryPath = "";
                                PreferenceHolder.appListPath = "V3/ToolAppList.xml";
                            }
                            // Icon and flash image folders sit under the app's files folder and
                            // are created if missing.
                            PreferenceHolder.iconDir = context.getFilesDir() + "/icon/";
                            PreferenceHolder.flashImageDir = context.getFilesDir() + "/flashimg/";
                            File iconDir = new File(PreferenceHolder.iconDir);
                            if (!iconDir.exists()) {
                                iconDir.mkdirs();
                            }
                            File flashImageDir = new File(PreferenceHolder.flashImageDir);
                            if (!flashImageDir.exists()) {
                                flashImageDir.mkdirs();
                            }
                            PreferenceHolder.startDialogTimes = PreferenceHolder.preferences.getInt("start_dialog_times", 0);
                            PreferenceHolder.playIconIndex = PreferenceHolder.preferences.getInt("PLAY_ICON_INDEX", 0);
                            PreferenceHolder.exitDialogShowedCount = PreferenceHolder.preferences.getInt("exit_dialog_showed_count", 0);
                        }
                        // Set even without the Play Store, so the block is not retried in that
                        // case.
                        PreferenceHolder.initialized = true;
                    }

                    AppCompatActivity host = activity;
                    PromotionBadgeUpdater updater = new PromotionBadgeUpdater(LocalLifecycleEventObserver.this);
                    // The update check, the start dialog after 300 ms on the main looper, and the
                    // app list request each run once until the last destroy resets updateChecked.
                    if (!PreferenceHolder.updateChecked) {
                        PreferenceHolder.updateChecked = true;
                        (PreferenceHolder.updateManager = new UpdateManager()).checkForUpdate(host);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> PreferenceHolder.showStartDialog(host), 300L);
                        PreferenceHolder.requestAppList(host.getApplication(), host.getFilesDir().getPath(), updater);
                    }
                }

                // Checked on every run of the check, but consentRequested lets the consent and
                // load step happen only once until reset.
                if (isPromotionEnabled()) {
                    Activity host = activity;
                    PromotionReadyListener listener = new PromotionReadyListener();
                    if (!PreferenceHolder.consentRequested) {
                        Application application = host.getApplication();
                        // An Application that does not implement AdsAppConfig is treated as having
                        // ads disabled.
                        boolean adsEnabled = application instanceof AdsAppConfig ? ((AdsAppConfig) application).isAdsEnabled() : false;
                        PreferenceHolder.consentRequested = true;
                        // With ads disabled, initAds runs and the listener is told at once. If
                        // consent is required, ads load after the consent request; otherwise they
                        // load straight away.
                        if (!adsEnabled) {
                            PreferenceHolder.initAds(host);
                            listener.onInitialized();
                        } else if (RegionUtils.isConsentRequired(host)) {
                            AdsHelper.requestConsent(host, () -> PreferenceHolder.loadAds(host, listener));
                        } else {
                            PreferenceHolder.loadAds(host, listener);
                        }
                    }
                }
            }
        };
    }

    public static final HashSet<AdsShownListener> promotionListeners = new HashSet<>();

    /** Set once the ad SDK is initialised; the listeners waiting for it hear it once. */
    public static boolean ready = false;
    public static final ArrayList<ReadyListener> readyListeners = new ArrayList<>();

    public interface ReadyListener {
        void onReady();
    }

    /** Set once the Mobile Ads SDK is initialised; ad views waiting for it are told then. */
    public static boolean gmsAdsInitialized = false;
    public static final HashSet<OnGmsAdsInitListener> gmsAdsInitListeners = new HashSet<>();
    /** Ad views told when the user's purchase state changes. */
    public static final HashSet<OnPremiumStateChangeListener> premiumStateChangeListeners = new HashSet<>();

    public interface OnGmsAdsInitListener {
        void onGmsAdsInit();
    }

    public interface OnPremiumStateChangeListener {
        void onPremiumStateChanged();
    }

    /** Frees the ad SDK's loaded ads and views. */
    public static void release() {
        // Same AdsHelper release that the last destroy performs.
        AdsHelper.Companion.getInstance(appInstance).release();
    }

    public abstract static class PromotionHandle {
    }

    public interface AdsShownListener {
        void onAdsShown();
    }

    public static final class PromotionHolder {

        public final PromotionMarker state = new PromotionMarker();

        public static final class PromotionMarker {
        }

        /**
         * A loading dialog that links a marker, a settings callback, its close callback and its
         * result handler.
         */
        public static final class InterstitialActivityHandler extends LoadingDialog {

            public final PromotionMarker marker;

            public final ActionCallback settingsCallback;

            public final CloseCallback closeCallback;
            /**
             * Built in a field initializer, so it exists before the constructor body sets the
             * other final fields; the handler reads them only later, in onResult.
             */
            public final PromotionFunctionManager$PromotionHolder$InterstitialActivityHandler$AdsResultHandler resultCallback =
                    new PromotionFunctionManager$PromotionHolder$InterstitialActivityHandler$AdsResultHandler(this);

            public InterstitialActivityHandler(WeatherActivityBase activity,
                                               PromotionMarker marker,
                                               ActionCallback settingsCallback) {
                super(activity);
                this.marker = marker;
                this.settingsCallback = settingsCallback;
                closeCallback = new CloseCallback(settingsCallback);
                readyCallback = new ReadyFlagCallback(this);
            }

            /**
             * While true, AdsResultHandler.onResult returns at once without dismissing or showing
             * anything.
             */
            public boolean finished = false;

            public static final class CloseCallback implements AdListener {

                public boolean closed = false;

                public final ActionCallback callbackOwner;

                /**
                 * The owner must be a DatasourceRewardedAdCallback, because onAdClosed casts it.
                 */
                public CloseCallback(ActionCallback callbackOwner) {
                    this.callbackOwner = callbackOwner;
                }

                // 广告关闭时，若已标记则跳转主页面。
                @Override
                public void onAdClosed() {
                    if (closed) {
                        ((DatasourceRewardedAdCallback) callbackOwner).settingsItem.jumpMainFragment();
                    }
                }

                @Override
                public void onAdShown() {
                }
            }
        }

        /**
         * Called with null to ask for the interstitial fallback; see AdsResultHandler.
         */
        public interface ResultCallback {
            void onResult(LoadResult result);
        }
    }

    public interface ActionCallback {
    }

    public interface AdDismissListener {
        void onAdsDismissed();
    }

}
