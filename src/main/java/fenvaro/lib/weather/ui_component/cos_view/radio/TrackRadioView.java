/*
 * Abstract segmented selector view that animates a thumb between item slots over a track.
 * setCurrentItem stores the item count and animates a float thumb position, measured in items,
 * from where the thumb is now to the new index over 250 ms. Every frame, onDraw calls drawTrack
 * then drawThumb. It mirrors the canvas for right-to-left layouts, so subclasses always draw left
 * to right.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class TrackRadioView extends View {
    private static final String TAG = TrackRadioView.class.getSimpleName();

    public TrackRadioView(Context context) {
        super(context);
        init();
    }

    public TrackRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrackRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TrackRadioView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(250L);
        mValueAnimator.addUpdateListener(animation -> {
            // The value lies between the start and target indexes, in item units, and becomes the
            // thumb position drawn next.
            mCurrentThumb = (float) animation.getAnimatedValue();
            invalidate();
        });

    }

    private int mCount = 1;
    private float mCurrentThumb = 0;
    private ValueAnimator mValueAnimator;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        System.nanoTime();

        canvas.save();
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // Flips around the horizontal centre; restore undoes it, so nothing drawn afterwards
            // stays mirrored.
            canvas.scale(-1f, 1f, getWidth() / 2f, 0);
        }
        drawTrack(canvas);
        drawThumb(canvas, mCurrentThumb, mCount);
        canvas.restore();

        System.nanoTime();
    }

    public abstract void drawTrack(Canvas canvas);

    public abstract void drawThumb(Canvas canvas, float current, float count);

    public void setCurrentItem(int current, int count) {
        // Counts below 1 are ignored, which keeps zero out of the slot-width division in drawThumb
        // implementations.
        if (count < 1) return;
        mCount = count;
        mValueAnimator.cancel();
        // Starting from mCurrentThumb lets a new selection interrupt a running move without a
        // jump; the count itself switches at once.
        mValueAnimator.setFloatValues(mCurrentThumb, current);
        mValueAnimator.start();
    }
}
