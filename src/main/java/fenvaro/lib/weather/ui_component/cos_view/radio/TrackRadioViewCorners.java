/*
 * Draws the track as a rounded rectangle filling the view and the thumb as a smaller rounded
 * rectangle in one of count equal slots. The thumb is inset by padding (2 dp) on every side, and
 * its corner radius is reduced by the same amount, so its curve follows the track's 6 dp corners.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TrackRadioViewCorners extends TrackRadioView {

    public Paint paint;
    public float padding, radius;


    public int trackColor = 0x4D666666;
    public int thumbColor = 0xFFFFEE00;

    @Override
    public void drawTrack(Canvas canvas) {
        paint.setColor(trackColor);
        canvas.drawRoundRect(0, 0, canvas.getWidth(), canvas.getHeight(), radius, radius, paint);
    }

    @Override
    public void drawThumb(Canvas canvas, float current, float count) {
        paint.setColor(thumbColor);
        // Example: width 300, count 3 and current 1.5 give w 100 and x 150, so the thumb spans 152
        // to 248; fractional current values come from the base animation.
        float w = (canvas.getWidth() + 0) / count;
        float x = current * w;
        canvas.drawRoundRect(x + padding, padding, x + w - padding, canvas.getHeight() - padding, radius - padding, radius - padding, paint);
    }

    public TrackRadioViewCorners(Context context) {
        super(context);
        init();
    }

    public TrackRadioViewCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrackRadioViewCorners(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TrackRadioViewCorners(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Both sizes are converted from dp once, at construction.
        padding = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        radius = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setColor(int thumbColor, int trackColor) {
        this.trackColor = trackColor;
        this.thumbColor = thumbColor;
        invalidate();
    }

}
