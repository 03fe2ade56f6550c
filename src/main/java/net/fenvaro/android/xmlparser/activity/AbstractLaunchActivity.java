/*
 * Base launch screen that opens the subclass's next activity once a splash phase ends. onCreate
 * sets up an edge-to-edge window and, with ads enabled and a connection, shows a loading bar and
 * requests consent; otherwise it starts a countdown straight away. The countdown ticks every 50
 * ms, waits while an app-open ad is loading, and then either shows that ad through finishWithAd or
 * just moves on. onPause and onResume cancel and restart the timer when timedLaunch is set, and
 * the start and exit buttons offer a manual path.
 */
package net.fenvaro.android.xmlparser.activity;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import adhost.AdApplication;

import adprovider.AdProvider;

import cn.qhonor.ntdqzbthz.R;

public abstract class AbstractLaunchActivity extends androidx.appcompat.app.AppCompatActivity implements android.view.View.OnClickListener {
    public static final int NONE = 0;

    /**
     * Subclasses return the activity that startNextActivity opens.
     */
    public abstract java.lang.Class<? extends android.app.Activity> getNextActivityClass();

    /**
     * Null when no countdown is pending; onPause nulls it so that onResume knows to start a new
     * one.
     */
    public android.os.CountDownTimer countDownTimer;
    /**
     * When true, onPause cancels the countdown and onResume restarts it with resumeDuration.
     */
    public boolean timedLaunch = false;
    /**
     * Set once the launch path has settled, so onWindowFocusChanged calls showInterstitial at most
     * once.
     */
    public boolean adShown = false;
    /**
     * Splash length in ms; onCreate lowers it to 1000 when ads are disabled, and startCountdown's
     * threshold is measured against it.
     */
    public long splashDuration = 2500;
    public long resumeDuration = 200;
    public boolean adLoaded = false;
    /**
     * Read from the application in onCreate when it implements AdControl; when true,
     * showInterstitial does nothing.
     */
    public boolean adsDisabled = false;
    
    /**
     * Starts an interstitial load only when none is loaded and no provider's getModule(1) result
     * is an InterstitialModule that is already loading, which avoids duplicate loads; an app-open
     * ad load is then requested as well.
     */
    public final void showInterstitial() {
        if (adsDisabled) return;
        if (!AdsHelper.Companion.getInstance(getApplication()).isInterstitialLoaded()) {
            boolean isLoading = false;
            java.util.Iterator adIter = AdsHelper.Companion.getInstance(getApplication()).adProviders.iterator();
            while (adIter.hasNext()) {
                admodule.ModuleBase module = ((AdProvider) adIter.next()).getModule(1);
                if ((module instanceof admodule.InterstitialModule) && ((admodule.InterstitialModule) module).isLoading()) {
                    isLoading = true;
                    break;
                }
            }
            if (!isLoading) {
                AdsHelper adsHelper = AdsHelper.Companion.getInstance(getApplication());
                AdsHelper.loadInterstitial(adsHelper, this);
            }
        }
        AdsHelper adsHelper = AdsHelper.Companion.getInstance(getApplication());
        AdsHelper.loadAppOpenAd(adsHelper);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4369 with RESULT_OK moves on; other results leave the splash as it is.
        if (requestCode == 4369 && resultCode == android.app.Activity.RESULT_OK) {
            startNextActivity();
            finish();
        }
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == app.res.ResourceIds.start_button) {
            // Disabling the button stops a second tap from repeating the whole start sequence.
            v.setClickable(false);
            Boolean value = Boolean.FALSE;
            String typeName = value.getClass().getSimpleName();
            // value is Boolean.FALSE, so only the Boolean branch runs, storing false under
            // is_splash_show_again in private mode.
            android.content.SharedPreferences.Editor editor = getSharedPreferences("music_share_date", 0).edit();
            // Stores the flag with the editor method that matches the value's type
            if ("String".equals(typeName)) {
                editor.putString("is_splash_show_again", (String) (Object) value);
            } else if ("Integer".equals(typeName)) {
                editor.putInt("is_splash_show_again", (Integer) (Object) value);
            } else if ("Boolean".equals(typeName)) {
                editor.putBoolean("is_splash_show_again", false);
            } else if ("Float".equals(typeName)) {
                editor.putFloat("is_splash_show_again", (Float) (Object) value);
            } else if ("Long".equals(typeName)) {
                editor.putLong("is_splash_show_again", (Long) (Object) value);
            }
            editor.apply();
            if (getApplication() instanceof adhost.AdApplication) {
                try {
                    new android.webkit.WebView(this);
                }
                catch (Exception e) {
                    // A failing WebView construction is only logged; the start sequence continues.
                    e.printStackTrace();
                }
                // Each provider is initialized with this activity before showInterstitial queries
                // their modules.
                java.util.Iterator adMgrs = ((AdApplication) getApplication()).getAdProviders().iterator();
                while (adMgrs.hasNext()) {
                    ((AdProvider) adMgrs.next()).initialize(this);
                }
                showInterstitial();
            }
            // The next activity opens right away, without waiting for any ad requested above.
            startNextActivity();
            finish();
        } else if (v.getId() == app.res.ResourceIds.exit_button) {
            // The activity finishes first, then the ads helper is released.
            finish();
            AdsHelper adsHelper = AdsHelper.Companion.getInstance(getApplication());
            adsHelper.release();
        }
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        android.view.Window window = getWindow();
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(768);
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        // layoutInDisplayCutoutMode exists only from API 28 (P), hence the version check.
        if (apiLevel >= android.os.Build.VERSION_CODES.P) {
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        if (getApplication() instanceof net.fenvaro.android.xmlparser.application.AbstractApplication) {
            net.fenvaro.android.xmlparser.application.AbstractApplication app = (net.fenvaro.android.xmlparser.application.AbstractApplication) getApplication();
        }
        // Only an application implementing AdControl can disable ads; doing so also shortens the
        // splash to 1000 ms.
        if (getApplication() instanceof adcontrol.AdControl) {
            adsDisabled = ((adcontrol.AdControl) getApplication()).isAdsDisabled();
            splashDuration = adsDisabled ? 1000 : 2500;
        }
        if (!adsDisabled) {
            android.widget.ProgressBar progressBar = new android.widget.ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            int tintColor = R.color.promotion_launch_loading_tint_color;
            android.content.res.ColorStateList tintList = android.content.res.ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(this, tintColor));
            progressBar.setIndeterminateTintList(tintList);
            progressBar.setIndeterminate(true);
            android.widget.FrameLayout.LayoutParams flp = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
            flp.gravity = android.view.Gravity.BOTTOM;
            flp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.promotion_loading_view_margin_bottom);
            int hMargin = getResources().getDimensionPixelSize(R.dimen.promotion_loading_view_margin_horizontal);
            flp.setMarginStart(hMargin);
            flp.setMarginEnd(hMargin);
            setContentView(progressBar, flp);
            boolean isConnected = helper.NetworkUtils.isConnected();
            // Offline: timedLaunch is false, so pausing will not cancel this countdown, and
            // adShown blocks the focus-time interstitial.
            if (!isConnected) {
                timedLaunch = false;
                startCountdown(splashDuration);
                adShown = true;
            } else {
                // No timer starts here, so the onResume that follows onCreate sees a null timer
                // and starts a resumeDuration (200 ms) countdown.
                timedLaunch = true;
                com.fenvaro.promotion.ads.helper.AdsHelper.requestConsent(this, new ads.MultiCallback(this, 9));
            }
        } else {
            // Ads disabled: the timer is already set before onResume, so onResume does not start a
            // second one.
            timedLaunch = true;
            startCountdown(splashDuration);
            adShown = true;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling prevents a tick or onFinish from starting activities after destruction.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Nulling the field is what lets onResume restart the countdown, with the shorter
        // resumeDuration.
        if (timedLaunch && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (timedLaunch && countDownTimer == null) {
            startCountdown(resumeDuration);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied on every focus gain, because the system can show the
        // bars again while focus is away.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // On the online path adShown is still false at the first focus, so the interstitial flow
        // runs exactly once here.
        if (!adLoaded && !adShown) {
            showInterstitial();
            adShown = true;
        }
    }

    public final void startNextActivity() {
        startActivity(new android.content.Intent(this, getNextActivityClass()));
        // Passing 0 and 0 suppresses the transition animation between splash and next screen.
        overridePendingTransition(0, 0);
    }

    /**
     * The next activity starts and this one finishes before the app-open ad is shown with this
     * activity as context.
     */
    public final void finishWithAd() {
        startNextActivity();
        finish();
        AdsHelper helper = com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(getApplication());
        helper.showAppOpenAd(this, null);
    }

    public final void startCountdown(long duration) {
        // Ticks every 50 ms; the finished flag stops any tick or onFinish that arrives after the
        // decision has been made.
        countDownTimer = new android.os.CountDownTimer(duration, 50) {
            private boolean finished = false;

            @Override
            public void onTick(long millisRemaining) {
                if (finished) return;
                // While no app-open ad can be shown, the method checks whether any provider's
                // getModule(4) result is an OpenAdModule that is still loading.
                if (!com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(getApplication()).canShowAppOpenAd(AbstractLaunchActivity.this)) {
                    boolean isLoading = false;
                    java.util.Iterator modules = com.fenvaro.promotion.ads.helper.AdsHelper.Companion.getInstance(getApplication()).adProviders.iterator();
                    while (modules.hasNext()) {
                        admodule.ModuleBase module = ((AdProvider) modules.next()).getModule(4);
                        if ((module instanceof admodule.OpenAdModule) && ((admodule.OpenAdModule) module).isLoading()) {
                            isLoading = true;
                                break;
                            }
                        }
                    // Keep waiting while an ad is still loading or has become ready
                    if (isLoading || com.fenvaro.promotion.ads.helper.AdsHelper.Companion.getInstance(getApplication()).canShowAppOpenAd(AbstractLaunchActivity.this)) {
                        return;
                        }
                    }
                // With splashDuration 2500 and resumeDuration 200, the timer moves on once 2300 ms
                // or less remain, that is after about 200 ms of a 2500 ms countdown. A 200 ms
                // resume countdown qualifies on its first tick.
                if (millisRemaining <= splashDuration - resumeDuration) {
                    // Cancelling plus finished ensures exactly one of startNextActivity or
                    // finishWithAd runs.
                    countDownTimer.cancel();
                    finished = true;
                    // The app-open ad is shown only when one can show; otherwise just move on.
                    if (com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(getApplication()).canShowAppOpenAd(AbstractLaunchActivity.this)) {
                        finishWithAd();
                    } else {
                        startNextActivity();
                        finish();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (finished) return;
                if (com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(getApplication()).canShowAppOpenAd(AbstractLaunchActivity.this)) {
                    finishWithAd();
                } else {
                    startNextActivity();
                    finish();
                }
            }
        }.start();
    }
}
