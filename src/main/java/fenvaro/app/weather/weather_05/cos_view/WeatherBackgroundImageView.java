/*
 * Draws a full-view weather background that cross-fades from one city's background to another's as
 * the user moves between cities. Callers record each city's drawable resource with
 * setItemWeatherBg and report the transition through showItemWeatherBg with a progress fraction.
 * newBgSate turns that progress into a pair of loaded drawables plus an alpha for the outgoing
 * one. onDraw paints the incoming background first and the outgoing one over it.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.base.WeatherAppBase;

import androidx.core.content.ContextCompat;

import app.weather.HourlyForecast;

import views.ViewFinder;

public class WeatherBackgroundImageView extends WeatherBackgroundBaseView {
    private final static String TAG = WeatherBackgroundImageView.class.getSimpleName();
    /**
     * Background drawable resource per city id. get returns 0 for an unknown id, so a first bgId
     * of 0 is never stored here.
     */
    private final SparseIntArray bgIdArray = new SparseIntArray();
    private int fromCityId;
    private int toCityId;
    /**
     * Transition progress from fromCityId to toCityId; 1 means the view rests fully on toCityId.
     */
    private float citySch = 1;

    private Drawable fromBgDrawable;
    private Drawable toBgDrawable;

    private int toBgId;
    private int fromBgId;
    /**
     * Alpha from 0 to 255 used to paint fromBgDrawable over toBgDrawable.
     */
    private int fromBgAlpha = 0;

    public WeatherBackgroundImageView(Context context) {
        super(context);
        init();
    }

    public WeatherBackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherBackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WeatherBackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (WeatherAppBase.storeUrlPrefix == null) {
        }

    }

    /**
     * Resource id 0 means no background and yields null, which onDraw skips.
     */
    private Drawable getDrawable(int id) {
        return id == 0 ? null : ContextCompat.getDrawable(getContext(), id);

    }

    private void newBgSate(int from, int to, float sch) {
        if (WeatherAppBase.storeUrlPrefix == null) {
        }

        boolean inv = false;
        if (to != toBgId) {
            toBgId = to;
            toBgDrawable = getDrawable(toBgId);
            inv = true;
        }

        // When both cities share a background, the from side is cleared to 0 so the same image is
        // not blended over itself.
        if (from == to) {
            from = 0;
        }

        if (from != fromBgId) {
            fromBgId = from;
            fromBgDrawable = getDrawable(fromBgId);
            inv = true;
        }

        // without a previous background nothing is blended over the new one
        float fac = from == 0 ? 0 : 1 - sch;
        // With sch 0.25 and a distinct previous background, fac is 0.75 and ina is 191. At sch 1
        // the alpha is 0, so only the new background shows.
        int ina = (int) (fac * 255);
        if (ina != fromBgAlpha) {
            // changed alpha
            fromBgAlpha = ina;
            inv = true;
        }
        // Redraws only when a drawable or the alpha actually changed, so repeated progress updates
        // with the same values cost nothing.
        if (inv) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // An outgoing layer at alpha 255 would cover this one completely, so drawing it is
        // skipped.
        if (toBgDrawable != null && fromBgAlpha != 255) {
            toBgDrawable.setAlpha(255);
            toBgDrawable.setBounds(getLeft(), getTop(), getRight(), getBottom());
            toBgDrawable.draw(canvas);
        }
        if (fromBgDrawable != null && fromBgAlpha != 0) {
            fromBgDrawable.setBounds(getLeft(), getTop(), getRight(), getBottom());
            fromBgDrawable.setAlpha(fromBgAlpha);
            fromBgDrawable.draw(canvas);
            fromBgDrawable.setAlpha(255);
        }
    }

    @Override
    public void setItemWeatherBg(int cityId, HourlyForecast h) {
        int bgId = ViewFinder.backgroundResFor(h);
        // Only a changed resource triggers work, and the view is refreshed only if this city is
        // one of the two currently shown.
        if (bgIdArray.get(cityId) != bgId) {
            bgIdArray.put(cityId, bgId);
            if (toCityId == cityId || fromCityId == cityId)
                showItemWeatherBg(fromCityId, toCityId, citySch);

        }

    }

    @Override
    public void showItemWeatherBg(int cityId) {
        // Jumps to a city only when no transition is in progress (citySch is 1). fromCityId is
        // kept, but at progress 1 its alpha is 0.
        if (citySch == 1 && toCityId != cityId)
            showItemWeatherBg(fromCityId, cityId, citySch);
    }

    @Override
    public void showItemWeatherBg(int from, int to, float sch) {
        fromCityId = from;
        toCityId = to;
        citySch = sch;

        // Cities with no recorded resource fall back to the sunny background.
        newBgSate(bgIdArray.get(from, R.drawable.bg_main_sunny), bgIdArray.get(to, R.drawable.bg_main_sunny), sch);
    }
}
