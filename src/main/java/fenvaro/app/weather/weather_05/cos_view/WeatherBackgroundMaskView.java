/*
 * Paints a translucent colour over the whole view, with its hue following the shown city's weather
 * and its strength following either a caller-set fraction or an animation. showItemWeatherBg
 * blends the two cities' mask colours by transition progress into mColor. invalidateImp combines
 * mColor with the larger of mSch and mAnimSch, scaled by MAX_OPACITY, into drawingColor, which
 * onDraw fills the canvas with. setMainFragment animates mAnimSch up when leaving the main screen
 * and back down on return.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.animation.DecelerateInterpolator;

import cn.qhonor.ntdqzbthz.R;

import views.ViewFinder;

import app.weather.HourlyForecast;

import androidx.core.graphics.ColorUtils;

public class WeatherBackgroundMaskView extends WeatherBackgroundBaseView {
    /**
     * Ceiling on the mask's opacity: a strength of 1 gives alpha (int)(0.7 * 255) = 178.
     */
    public static final float MAX_OPACITY = 0.7f;
    private final SparseIntArray colorArray = new SparseIntArray();
    private int fromCityId;
    private int toCityId;
    private float citySch = 1;
    private boolean mIsMainFragment = false;
    private ValueAnimator valueAnimator;
    private int mColor = 0;

    /**
     * Opacity fraction set from outside through setCurrentSch.
     */
    private float mSch = 0;
    /**
     * Opacity fraction driven by valueAnimator, from 0 to 1.
     */
    private float mAnimSch = 0;

    private int drawingColor = 0;

    public WeatherBackgroundMaskView(Context context) {
        super(context);
    }

    public WeatherBackgroundMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherBackgroundMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeatherBackgroundMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void invalidateImp() {
        // Whichever source is stronger wins. For example, mSch 0.4 and mAnimSch 0.2 give (int)(0.4
        // * 0.7 * 255) = 71.
        int value = (int) (Math.max(mSch, mAnimSch) * MAX_OPACITY * 255);

        // setAlphaComponent replaces whatever alpha mColor carried with the computed value.
        int color = ColorUtils.setAlphaComponent(mColor, value);

        if (drawingColor != color) {
            drawingColor = color;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawingColor 0 means there is nothing to paint.
        if (drawingColor != 0) {
            canvas.drawColor(drawingColor);
        }
    }

    public void setCurrentSch(float s) {
        if (s == mSch) return;
        mSch = s;
        invalidateImp();

    }

    @Override
    public void setItemWeatherBg(int cityId, HourlyForecast h) {
        // The mask colour is derived from the same background resource the image view uses for
        // this forecast.
        int color = ViewFinder.maskColorFor(ViewFinder.backgroundResFor(h));
        if (colorArray.get(cityId) != color) {
            colorArray.put(cityId, color);
            if (toCityId == cityId || fromCityId == cityId)
                showItemWeatherBg(fromCityId, toCityId, citySch);
        }

    }

    public void setMainFragment(boolean mainFragment) {
        if (valueAnimator == null) {
            // Created lazily on the first call and reused afterwards; its update listener feeds
            // the animated fraction into mAnimSch.
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(450);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAnimSch = animation.getAnimatedFraction();
                    invalidateImp();
                }
            });
        }
        // Since mIsMainFragment starts false, a first call with false does nothing. start runs 0
        // to 1 and strengthens the mask when leaving the main fragment, and reverse runs it back
        // to 0 on return. cancel first stops any run still in progress.
        if (mIsMainFragment != mainFragment) {
            mIsMainFragment = mainFragment;
            if (!mainFragment) {
                valueAnimator.cancel();
                valueAnimator.start();
            } else {
                valueAnimator.cancel();
                valueAnimator.reverse();
            }
        }
    }

    @Override
    public void showItemWeatherBg(int cityId) {
        if (citySch == 1 && toCityId != cityId) {
            showItemWeatherBg(fromCityId, cityId, citySch);
        }
    }

    @Override
    public void showItemWeatherBg(int from, int to, float sch) {
        fromCityId = from;
        toCityId = to;
        citySch = sch;
        int defaultColor = ViewFinder.maskColorFor(R.drawable.bg_main_sunny);
        int a = colorArray.get(from, defaultColor);
        int b = colorArray.get(to, defaultColor);
        // Linear ARGB blend: sch 0 gives the from colour, 1 the to colour, and 0.5 the midpoint.
        int t = ColorUtils.blendARGB(a, b, sch);
        if (t != mColor) {
            mColor = t;
            invalidateImp();
        }
    }
}
