/*
 * Lottie animation view with four states: idle shows the locating animation stopped, locating
 * loops it, and succeed and failed each play their own animation once.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class LocationWizardIconView extends LottieAnimationView {
    public LocationWizardIconView(Context context) {
        super(context);
        init();
    }

    public LocationWizardIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationWizardIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setImageAssetsFolder("");
        setAnimation("lottie/location.json");
    }

    public void idle() {
        setAnimation("lottie/location.json");
        // The repeat count is left as the previous state call set it.
        cancelAnimation();
    }

    public void locating() {
        // -1 is Lottie's infinite repeat count, so the animation loops until another state method
        // is called.
        setRepeatCount(-1);
        setAnimation("lottie/location.json");
        playAnimation();
    }

    public void succeed() {
        setRepeatCount(0);
        setAnimation("lottie/success.json");
        playAnimation();
    }

    public void failed() {
        setRepeatCount(0);
        setAnimation("lottie/failed.json");
        playAnimation();
    }
}
