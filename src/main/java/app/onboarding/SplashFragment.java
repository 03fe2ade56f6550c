/*
 * Splash screen that shows either a privacy consent panel or an animated progress bar, depending
 * on whether consent is on record when the view is built. The progress version animates the bar,
 * follows loading progress from CityListManager and polls every 100 ms for an app-open ad; once
 * shown, the ad ends the splash when it is dismissed or fails. finishSplash is the single exit,
 * guarded by finished. lastShownTime, reset on each showing, feeds the one-second minimum display
 * and the finish delay.
 */
package app.onboarding;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.ads.AdShowCallback;
import androidx.core.content.ContextCompat;
import app.weather.ForecastPair;
import cn.qhonor.ntdqzbthz.R;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringResources;
import app.util2.ClickGuard;
import app.util2.FloatAnimator;
import app.ui.loading.BaseLoadingFragment;
import app.ui.loading.FakeContainer;
import app.util.AppUtils;
import app.weather2.CityListManager;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.cos_view.SplashProgressBar;

import java.util.Objects;

public class SplashFragment extends BaseLoadingFragment<WeatherActivityBase> {
    /**
     * Main-looper handler that runs the ad poller and the delayed finish on the UI thread.
     */
    public final Handler handler3 = new Handler(Looper.getMainLooper());
    public long lastShownTime = 0;

    public View rootView;
    public AppCompatImageView splashIcon;
    public View progressContainer;
    public SplashProgressBar progressBar;
    public AppCompatTextView progressText;
    /**
     * Set once by finishSplash; it turns later finishes into no-ops and stops the ad poller from
     * rescheduling.
     */
    public boolean finished = false;
    public boolean adsRequested = false;

    /**
     * Fixed in createContentView; it picks between the privacy panel path and the progress path.
     */
    public boolean showPrivacy;
    public View privacyView;

    public FloatAnimator fadeInAnimator;

    @Override
    public final void onSizeChanged(int requestCode, int resultCode) {
        // Finishes only for request code 0x1111 with RESULT_OK; any other pair is ignored.
        if (requestCode == 0x1111 && resultCode == Activity.RESULT_OK) {
            finishSplash();
        }
    }

    @Override
    public final void onContentVisible() {
        lastShownTime = System.currentTimeMillis();
        if (showPrivacy) {
            // The fade-in is built once but restarted each time the privacy panel shows.
            if (fadeInAnimator == null) {
                fadeInAnimator = new FloatAnimator();
                fadeInAnimator.addAnimation(new FloatAnimator.AnimationUpdateListener() {
                    @Override
                    public void onProgress(float position) {
                        privacyView.setVisibility(View.VISIBLE);
                        privacyView.setAlpha(position);
                        // Slides up from one panel height below; at position 0.25 the offset is
                        // 0.75 of that height.
                        privacyView.setTranslationY(privacyView.getHeight() * (1 - position));
                    }
                }, 0, 400, new DecelerateInterpolator());
            }
            fadeInAnimator.animator.start();
            privacyView.setVisibility(View.VISIBLE);
        } else if (progressAnimator == null) {
            progressAnimator = new FloatAnimator();
            progressAnimator.addAnimation(new FloatAnimator.AnimationUpdateListener() {
                @Override
                public void onProgress(float position) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        splashIcon.setVisibility(View.VISIBLE);
                    }
                    progressContainer.setVisibility(View.VISIBLE);
                    progressContainer.setAlpha(position);
                    splashIcon.setAlpha(position);
                    float height = progressBar.getHeight() * 4;
                    // Rises from four bar heights below: with a 10 px bar it starts 40 px down and
                    // reaches 0 at position 1.
                    progressContainer.setTranslationY(height * (1 - position));
                }
            }, 0, 450, new DecelerateInterpolator());

            progressAnimator.addAnimation(new FloatAnimator.AnimationUpdateListener() {
                @Override
                public void onProgress(float position) {
                    // Runs from 450 ms to 10 s, advancing fake progress to at most 99 (position
                    // 0.5 gives 49); any higher real progress wins in updateProgress.
                    updateProgress(SplashFragment.this, (int) (99f * position), progressMessage);
                }
            }, 450, 10 * 1000, new DecelerateInterpolator());
            progressAnimator.animator.start();
        }
        CityListManager.progress.observeForever(progressObserver);
        // Polls for an app-open ad while the progress shows; the agree button ends a privacy splash.
        if (!showPrivacy) {
            handler3.post(adsPoller);
        }
        if (pendingFinish) {
            // When pendingFinish is set, the finish is timed from the freshly stamped
            // lastShownTime.
            scheduleFinish();
        }
    }

    @Override
    public final boolean shouldDelayLoad() {
        // 开屏页至少显示1秒钟
        return System.currentTimeMillis() < 1000 + lastShownTime;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, FakeContainer container) {
        showPrivacy = !PromotionFunctionManager.isPrivacyAgreed();
        rootView = ClickGuard.inflateView(inflater, container, LayoutIds._base_fragment_splash);
        splashIcon = rootView.findViewById(ResourceIds._base_fragment_splash_icon);
        progressContainer = rootView.findViewById(ResourceIds._base_fragment_splash_progress);
        progressBar = (SplashProgressBar) rootView.findViewById(ResourceIds._base_fg_splash_ProgressBar);
        progressText = rootView.findViewById(ResourceIds._base_fg_splash_tv_progress);
        privacyView = rootView.findViewById(ResourceIds._base_fragment_splash_privacy);
        AppCompatTextView privacyText = rootView.findViewById(ResourceIds._base_fragment_splash_privacy_tv_clause);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // 变长字符串，并且设置指定部分的样式和链接
        SpannableStringBuilder spannableClause = new SpannableStringBuilder();
        // The policy title is formatted into the clause template, and its indexOf position is
        // where the link, color and underline spans go, so the formatted text must contain TARGET.
        final String TARGET = activity.getString(StringResources.fenvaro_setting_privacypolicy_title);
        final String TEMP = String.format(activity.getString(StringResources.promotion_term_of_service_privacy_policy),
                TARGET);
        int index = TEMP.indexOf(TARGET);

        spannableClause.append(TEMP);
        // All three spans share one range, and SPAN_EXCLUSIVE_EXCLUSIVE keeps them from spreading
        // over text appended right after.
        spannableClause.setSpan(new PrivacyLinkSpan(this), index, index + TARGET.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableClause.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.splash_color_privacy_highlight)), index, index + TARGET.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableClause.setSpan(new UnderlineSpan(), index, index + TARGET.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableClause.append("\n\n");
        index = spannableClause.length();
        spannableClause.append(activity.getString(StringResources.promotion_term_of_service_permission));
        spannableClause.setSpan(new StyleSpan(Typeface.BOLD), index, spannableClause.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableClause.append("\n\n");
        index = spannableClause.length();
        spannableClause.append(activity.getString(StringResources.co_location_permission));
        spannableClause.setSpan(new StyleSpan(Typeface.BOLD), index, spannableClause.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableClause.append("(").append(activity.getString(StringResources.Accu_WeWillTargetWeather)).append(")");

        privacyText.setText(spannableClause);

        rootView.findViewById(ResourceIds._base_fragment_splash_privacy_btn_start).setOnClickListener(new PrivacyAgreeClickListener(this));
        rootView.findViewById(ResourceIds._base_fragment_splash_privacy_btn_close).setOnClickListener(new PrivacyCloseClickListener(this));
        return rootView;
    }

    @Override
    public final void onContentHidden() {
        CityListManager.progress.removeObserver(progressObserver);
        handler3.removeCallbacks(adsPoller);
        if (fadeInAnimator != null) {
            // end jumps the fade-in to its final, fully shown state, whereas the progress
            // animation is cancelled where it stands.
            fadeInAnimator.animator.end();
        }
        if (progressAnimator != null) {
            progressAnimator.animator.cancel();
        }
        handler3.removeCallbacks(finishTask);
    }

    /**
     * Progress never goes backwards, because the larger of the stored and the new value is used:
     * stored 40 with p 30 stays 40. At 100 or more, it clamps to 100, swaps in the cached loading
     * text and makes the bar indeterminate. The views change only when the value or the message
     * differs.
     */
    public static void updateProgress(SplashFragment fragment, int p, String message) {
        int max = Math.max(fragment.progress, p);
        if (max >= 100) {
            if (fragment.loadingText == null) {
                fragment.loadingText = fragment.getString(StringResources.w_common_loading);
            }
            max = 100;
            message = fragment.loadingText;
        }

        if (max != fragment.progress || !Objects.equals(message, fragment.progressMessage)) {
            fragment.progress = max;
            fragment.progressMessage = message;
            if (max >= 100) {
                fragment.progressBar.setIndeterminate(true);
            } else {
                fragment.progressBar.setProgress(max);
            }
            // An empty or null message leaves just the number, such as 40%; otherwise the message
            // and a space come first.
            String ato = TextUtils.isEmpty(message) ? "" : AppUtils.concatTwo(message, " ");
            fragment.progressText.setText(ato + max + "%");
        }
    }

    public final Observer<ForecastPair<Integer, String>> progressObserver = new Observer<ForecastPair<Integer, String>>() {
        @Override
        public void onChanged(ForecastPair<Integer, String> forecastPair) {
            if (!showPrivacy) {
                // A null pair counts as 0 with no message, which changes nothing on screen unless
                // the stored message differs.
                int p = forecastPair == null ? 0 : forecastPair.first;
                String message = forecastPair == null ? "" : forecastPair.second;
                updateProgress(SplashFragment.this, p, message);
            }
        }
    };
    public int progress = 0;
    public String progressMessage = "";
    public FloatAnimator progressAnimator;

    public String loadingText;

    // 轮询广告是否就绪，就绪后展示广告，广告结束后关闭开屏页
    public final Runnable adsPoller = new Runnable() {
        @Override
        public void run() {
            // An ad is shown only when ads are allowed and one is ready; showing it ends the
            // polling, and the ad callbacks then finish the splash.
            if (PromotionFunctionManager.shouldShowAds()) {
                AdsHelper helper = AdsHelper.getInstance(WeatherAppBase.instance);
                boolean adsReady = false;
                if (helper.hasAppOpenAd(activity)) {
                    adsReady = true;
                }
                if (adsReady) {
                    adsRequested = true;
                    AdsHelper.getInstance(WeatherAppBase.instance).showAppOpenAd(activity, new AdShowCallback() {
                        @Override
                        public void onDismissed() {
                            finishSplash();
                        }

                        @Override
                        public void onShowFailed(String message) {
                            finishSplash();
                        }

                        @Override
                        public void onShown() {

                        }
                    });
                    return;
                }
            }

            if (finished) {
                return;
            }

            // Removing first keeps at most one poll queued; polling goes on until an ad shows, the
            // splash finishes or onContentHidden removes it.
            handler3.removeCallbacks(this);
            handler3.postDelayed(this, 100);
        }
    };

    public final void scheduleFinish() {
        // Privacy splashes never finish here. Otherwise the finish waits until minDelay past
        // lastShownTime; with minDelay at 0, it finishes at once unless the clock reads earlier
        // than lastShownTime.
        if (showPrivacy) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now < minDelay + lastShownTime) {
            handler3.postDelayed(finishTask, lastShownTime + minDelay - now);
        } else {
            finishSplash();
        }
    }

    public final void finishSplash() {
        if (finished) {
            return;
        }
        // The flag is set before the work, so repeated calls from ad callbacks, the finish task or
        // buttons act only once, even when activity is null.
        finished = true;
        if (activity != null) {
            Fragment fragment = activity.fragmentManager.findFragmentByTag("splash");
            if (fragment != null) {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                activity.fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            // With no saved cities, the search fragment replaces the current one; otherwise the
            // launch intent decides what shows.
            if (CityListManager.getCityCount() == 0) {
                activity.replaceWithFragment(activity.createSearchFragment());
            } else {
                activity.handleIntent(activity.getIntent());
            }
        }
    }

    public final int minDelay = 0;

    public boolean pendingFinish = false;

    public final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finishSplash();
        }
    };
}
