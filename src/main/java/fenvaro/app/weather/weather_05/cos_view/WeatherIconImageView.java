/*
 * Shows a weather icon either as a static drawable or, when animation is enabled both globally and
 * for this view, as a looping Lottie animation. The animation is loaded from an asset named after
 * the drawable resource. Attached instances are tracked in a static set, so allStartOrStop can
 * flip the global switch and re-apply each view's last resource. lastResId remembers the requested
 * icon, while lastDrawableId and lastLottieName remember which form is shown, so repeated requests
 * do nothing.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.util.HashSet;

import app.res2.DrawableCache;

public class WeatherIconImageView extends LottieAnimationView {
    private final static String TAG = WeatherIconImageView.class.getSimpleName();
    /**
     * Holds views only between onAttachedToWindow and onDetachedFromWindow.
     */
    private static final HashSet<WeatherIconImageView> allViews = new HashSet<>();
    private static boolean allStart = false;
    private boolean oneStart = false;
    private int lastResId;
    private int lastDrawableId;
    private String lastLottieName;


    public WeatherIconImageView(Context context) {
        super(context);
        init();
    }

    public WeatherIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Re-applying lastResId lets each view switch between its static and animated form under the
     * new flag.
     */
    public static void allStartOrStop(boolean b) {
        allStart = b;
        for (WeatherIconImageView w : allViews) {
            w.setImageResource(w.lastResId);
        }
    }

    private void init() {
        setApplyingOpacityToLayersEnabled(false);
        if (WeatherAppBase.storeUrlPrefix == null)
            return;
    }

    private boolean isUsingAnim() {
        return allStart && oneStart;
    }

    private void setImageLottie(int resId, String name) {
        // The asset path is icon/<resource entry name>.json, so a resource named ic_rain maps to
        // icon/ic_rain.json.
        if (!name.equals(lastLottieName)) {
            try {
                String path = "icon/" + name + ".json";
                cancelAnimation();
                setAnimation(path);
                setRepeatCount(ValueAnimator.INFINITE);
                playAnimation();
                // Clearing lastDrawableId makes setImageRes reload if the view later falls back to
                // a static icon.
                lastDrawableId = 0;
                lastLottieName = name;
            } catch (Exception e) {
                if (WeatherAppBase.storeUrlPrefix == null) {
                }
                setImageRes(resId);
            }
        }
    }

    private void setImageRes(int resId) {
        if (resId != lastDrawableId) {
            setImageDrawable(DrawableCache.getDrawable(resId));
            lastDrawableId = resId;
            // Clearing lastLottieName makes a later switch back to animation reload the asset.
            lastLottieName = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Restores the last icon on reattach, because the global flag may have changed while the
        // view was detached.
        setImageResource(lastResId);
        super.onAttachedToWindow();
        allViews.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        allViews.remove(this);
    }

    public void setImageResource(int resId, boolean start) {
        // Sets this view's own animation flag before applying the resource, so isUsingAnim sees
        // the new value.
        oneStart = start;
        setImageResource(resId);
    }

    @Override
    public void setImageResource(int resId) {
        // Resource 0 clears the icon and all remembered state, but only once. lastResId then stays
        // 0, so allStartOrStop and reattach pass 0 back here.
        if (resId == 0) {
            if (lastResId != 0) {
                setImageDrawable(null);
                lastResId = 0;
                lastDrawableId = 0;
                lastLottieName = null;
            }
            return;
        }
        lastResId = resId;
        if (isUsingAnim()) {
            setImageLottie(resId, getResources().getResourceEntryName(resId));
        } else {
            setImageRes(resId);
        }
    }


}
