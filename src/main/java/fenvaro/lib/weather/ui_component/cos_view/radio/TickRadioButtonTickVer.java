/*
 * Tick radio button that draws a stroked circle and, in the second half of the progress, a tick
 * drawable growing from the centre. onDrawImp splits the 0–1 progress into two halves. The first
 * half blends the ring colour from grey to highlight and changes its stroke width. The second half
 * scales the tick from nothing to the full circle. Meanwhile the circle shrinks to 85% at the
 * midpoint and returns to full size.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import app.res2.DrawableIds;
import app.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

public class TickRadioButtonTickVer extends TickRadioButton {

    public Paint bgPaint;
    private int bgColorHighlight = 0xff2582ff;
    private int bgColorGrey = 0xff2a2a2a;

    public Drawable tickDrawable;

    public TickRadioButtonTickVer(Context context) {
        super(context);
        init();
    }

    public TickRadioButtonTickVer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TickRadioButtonTickVer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TickRadioButtonTickVer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Runs after the base class's own init: both are private, and each constructor calls its own
     * after super returns.
     */
    private void init() {

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        // The colour is overwritten on every draw by the blended colour; only anti-aliasing and
        // the stroke style last.
        bgPaint.setColor(0xff2582ff);
        bgPaint.setStyle(Paint.Style.STROKE);

        tickDrawable = ContextCompat.getDrawable(getContext(), DrawableIds._base_ic_radio_button_tick);
    }

    private static final float MIN_RADIUS_SHAKE = 0.85f;

    // _sch 0: grey  0.5: shake   1 blue tick
    @Override
    public void onDrawImp(Canvas canvas, float _sch) {
        // Example: at _sch 0.25, sch is 0.5 and sch2 is 0; at 0.75, sch is 1 and sch2 is 0.5.
        float sch = _sch > 0.5f ? 1 : 2 * _sch;
        float sch2 = _sch < 0.5f ? 0 : 2 * (_sch - 0.5f);

        // This is 1 at either end and 0 at the midpoint, so sizeRatio goes 1, 0.85, 1; at _sch
        // 0.25 it is 0.925.
        float schShakeRadius = Math.abs(_sch - 0.5f) * 2;
        float sizeRatio = MIN_RADIUS_SHAKE + (1 - MIN_RADIUS_SHAKE) * schShakeRadius;

        float sizeBg = sizeRatio * Math.min(canvas.getWidth(), canvas.getHeight());
        float radius = sizeBg / 2f;
        // The stroke width comes from AppUtils.lerpScaled with sch as the progress, using the
        // radius and one twelfth of the circle's size.
        float borderWidth = AppUtils.lerpScaled(radius, sizeBg / 12, sch, sizeBg / 12);
        bgPaint.setColor(ColorUtils.blendARGB(bgColorGrey, bgColorHighlight, sch));
        bgPaint.setStrokeWidth(borderWidth);
        // The stroke is centred on the path, so pulling the radius in by half the width keeps the
        // ring inside sizeBg.
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, radius - borderWidth / 2f, bgPaint);

        if (sch2 > 0) {
            // The tick square's side runs from 0 up to sizeBg, centred on the view; its bounds are
            // truncated to ints.
            float sizeTick = radius * 2 * sch2;
            int l = (int) (canvas.getWidth() / 2f - sizeTick / 2f);
            int t = (int) (canvas.getHeight() / 2f - sizeTick / 2f);
            int r = (int) (canvas.getWidth() / 2f + sizeTick / 2f);
            int b = (int) (canvas.getHeight() / 2f + sizeTick / 2f);
            tickDrawable.setBounds(l, t, r, b);
            tickDrawable.draw(canvas);
        }
    }

    public void setBgColor(int highlightColor, int greyColor) {
        this.bgColorHighlight = highlightColor;
        this.bgColorGrey = greyColor;
        // Both colours take effect on the next draw.
        invalidate();
    }

}
