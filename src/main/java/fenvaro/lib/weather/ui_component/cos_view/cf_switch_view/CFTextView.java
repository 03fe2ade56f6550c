/*
 * Unit label that shows °C or °F and lets the user pick that unit by tapping it. A click writes
 * the label's own unit into UiPrefs.UnitPrefs. The preference change comes back through
 * onUnitSettingsChange, which records the new setting and runs a 250 ms animation. Each animation
 * frame calls update, which fades the label toward full opacity when its unit is the selected one
 * and toward 0.3 when it is not.
 */
package fenvaro.lib.weather.ui_component.cos_view.cf_switch_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import ui.prefs.UiPrefs;

import app.util2.ClickGuard;

public class CFTextView extends FontScaleTextView implements UiPrefs.UnitPrefs.UnitChangeListener{
    /**
     * Unit this label stands for; it is Celsius until setViewTempC is called.
     */
    private boolean isViewTempC=true;
    /**
     * Last unit read from the preferences, compared with isViewTempC to choose the alpha.
     */
    private boolean isSettingsTempC;
    private float sch=1f;// 切换动画的进度
    private ValueAnimator valueAnimator;

    public CFTextView(Context context) {
        super(context);
        init();
    }

    public CFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(isViewTempC?"°C":"°F");
        valueAnimator=ValueAnimator.ofFloat(0f,1f);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sch = animation.getAnimatedFraction();
                update();
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()){
                    return;
                }
                // Passes this label's own unit, so tapping the °F label selects Fahrenheit; the
                // ClickGuard check above drops rapid repeat clicks.
                UiPrefs.UnitPrefs.setCelsius(isViewTempC);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        UiPrefs.UnitPrefs.addUnitListener(this);
        // Edit mode treats the setting as Celsius.
        isSettingsTempC= isInEditMode()||UiPrefs.UnitPrefs.isCelsius();
        // sch is normally 1 here, so the label takes its settled alpha straight away without
        // animating.
        update();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UiPrefs.UnitPrefs.removeUnitListener(this);
        valueAnimator.end();
    }

    @Override
    public void onUnitSettingsChange() {
        boolean newIsTempC = UiPrefs.UnitPrefs.isCelsius();
        if (newIsTempC != isSettingsTempC) {
            isSettingsTempC = newIsTempC;
            valueAnimator.start();
        }
    }

    public void setViewTempC(boolean viewTempC) {
        isViewTempC = viewTempC;
        setText(isViewTempC?"°C":"°F");
    }

    public void update(){
        if (isSettingsTempC ==isViewTempC){
            // A matching unit fades from 0.3 to 1 as sch runs from 0 to 1; for example, sch 0.5
            // gives 0.3 + 0.35 = 0.65.
            setAlpha(0.3f+ sch *0.7f);
        }else {
            // A non-matching unit fades the other way, from 1 down to 0.3.
            setAlpha(0.3f+(1f-sch)*0.7f);
        }
    }
}
