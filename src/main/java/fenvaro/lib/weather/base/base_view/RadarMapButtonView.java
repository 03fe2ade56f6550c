/*
 * Shows a looping Lottie animation inside a plain FrameLayout, built lazily rather than in the
 * constructors. Each time the view is attached, a shared Runnable is posted to build the
 * LottieAnimationView child. Each time it is detached, that pending Runnable is cancelled. The
 * null check on the field means the child is built at most once per instance, and it stays through
 * later detach and attach cycles.
 */
package fenvaro.lib.weather.base.base_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public class RadarMapButtonView extends FrameLayout {

    private LottieAnimationView lottieAnimationView;
    /**
     * Reused for every post so that removeCallbacks can match and cancel it; the null guard stops
     * a second attach from adding a duplicate child.
     */
    private final Runnable attachRunnable = new Runnable() {
        @Override
        public void run() {
            if (lottieAnimationView == null) {
                lottieAnimationView = new LottieAnimationView(getContext());
                LayoutParams params = generateDefaultLayoutParams();
                addView(lottieAnimationView, params);
                lottieAnimationView.setAnimation("radar/ic_nav_radar.json");
                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                // A speed of 0.667 plays the animation at about two thirds of its authored rate,
                // so each loop lasts about 1.5 times as long.
                lottieAnimationView.setSpeed(0.667f);
                lottieAnimationView.playAnimation();
            }
        }
    };

    public RadarMapButtonView(Context context) {
        super(context);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting defers the child's creation to the view's message queue instead of doing it
        // during the attach pass.
        post(attachRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a creation that is still queued if the view leaves the window first; an animation
        // child that already exists is kept.
        removeCallbacks(attachRunnable);
    }

    public RadarMapButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarMapButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RadarMapButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

}
