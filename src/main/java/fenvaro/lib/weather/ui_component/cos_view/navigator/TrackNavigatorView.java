/*
 * Draws a rounded track whose length is the count times a thumb width, capped at 20dp per item. A
 * thumb slides along it continuously with the position plus its offset. The track is stroked in
 * COLOR_TRACK and the thumb in COLOR_THUMB, using one round-capped paint whose stroke width is the
 * view height.
 */
package fenvaro.lib.weather.ui_component.cos_view.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TrackNavigatorView extends ViewPagerNavigatorView {

    // Config
    public int COLOR_THUMB = Color.WHITE;
    public int COLOR_TRACK = 0x7fffffff;

    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_START = 1;

    private int mGravity = GRAVITY_CENTER;

    // Memory
    private Paint mPaint;
    private float maxThumbWidth;

    public TrackNavigatorView(Context context) {
        super(context);
    }

    public TrackNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TrackNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // The mirror across the view centre here and the mirror across the track centre below
        // together map x to width - realWidth + x. In RTL the track is therefore moved to the
        // right edge, while the thumb still advances left to right.
        if (isRtl) {
            canvas.save();
            canvas.scale(-1, 1, getWidth() / 2f, 0);
        }
        float height = getHeight();
        float width = getWidth();
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStyle(Paint.Style.STROKE);
            // Round caps reach half a stroke width, height / 2, past each end, so lines start at x
            // = height / 2 to keep the left cap inside the view. The stroke width is set only
            // once, when the paint is created.
            mPaint.setStrokeWidth(height);
            maxThumbWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        }
        // Each item gets one thumb width. With a 60px cap on a width of 300, a count of 5 gives 60
        // and a count of 20 gives 15.
        float thumbWidth = Math.min(maxThumbWidth, width / mCount);
        float realWidth = thumbWidth * mCount;
        if (isRtl) {
            canvas.scale(-1, 1, realWidth / 2f, 0);
        }
        // height / 2 serves both as the cap inset on x and as the vertical centre line.
        float x = height / 2f;
        // Draw track
        mPaint.setColor(COLOR_TRACK);
        canvas.drawLine(x, x, x + realWidth, x, mPaint);
        // Draw thumb
        mPaint.setColor(COLOR_THUMB);
        // The thumb moves one thumb width per position. Position 2 at offset 0.5 with width 15
        // starts 37.5px past the track start.
        x += (mPosition + mPositionOffset) * thumbWidth;
        canvas.drawLine(x, height / 2f, x + thumbWidth, height / 2f, mPaint);
        if (isRtl) {
            canvas.restore();
        }
    }

    /**
     * The thumb is drawn after the track, so it covers it.
     */
    public void setColors(int thumbColor, int trackColor) {
        COLOR_THUMB = thumbColor;
        COLOR_TRACK = trackColor;
        invalidate();
    }

    public void setPointsGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }
}
