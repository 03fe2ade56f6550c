/*
 * Tracks whether the unit preference is Celsius and animates a progress value from 0 to 1 whenever
 * it flips; a subclass does the drawing from isTempC and sch. On attach the view registers with
 * UiPrefs.UnitPrefs and reads the current unit. On detach it unregisters and finishes any running
 * animation. A unit change arrives through onUnitSettingsChange, which updates isTempC at once and
 * restarts the 400 ms animator, whose updates rewrite sch and invalidate.
 */
package fenvaro.lib.weather.ui_component.cos_view.cf_switch_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import ui.prefs.UiPrefs;

/**
 * 华氏度/摄氏度切换视图
 */

public abstract class CFSwitchView extends View implements UiPrefs.UnitPrefs.UnitChangeListener{
    public boolean isTempC;
    /**
     * Starts at 1 so a view that has never animated draws in its settled state.
     */
    public float sch=1f;// 切换动画的进度
    private ValueAnimator valueAnimator;
    public CFSwitchView(Context context) {
        super(context);
        init();
    }

    public CFSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CFSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CFSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        valueAnimator=ValueAnimator.ofFloat(0f,1f);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Interpolated fraction in 0..1, so the value eases in and out rather than moving
                // linearly.
                sch = animation.getAnimatedFraction();
                invalidate();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor the view shows Celsius and does not register with the preferences.
        if (isInEditMode()){
            isTempC=true;
        }else {
            UiPrefs.UnitPrefs.addUnitListener(this);
            isTempC= UiPrefs.UnitPrefs.isCelsius();
        }
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UiPrefs.UnitPrefs.removeUnitListener(this);
        // end() jumps the animator to its final frame, so sch is left at 1 instead of frozen
        // partway through.
        valueAnimator.end();
    }

    @Override
    public void onUnitSettingsChange() {
        boolean newIsTempC = UiPrefs.UnitPrefs.isCelsius();
        // Repeated notifications with an unchanged unit are ignored, so the animation does not
        // replay.
        if (newIsTempC != isTempC) {
            isTempC = newIsTempC;
            valueAnimator.start();
        }
    }
}
