/*
 * Draws the tab list's selection indicator as a vertical white gradient that is fully transparent
 * at both ends and faint in the middle, spanning from the rect's top minus the offset down to its
 * bottom.
 */
package app.hourly;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

public final class GradientDecorator2 extends TabRecyclerView.IndicatorHelper {
    public Paint gradientPaint;

    @Override
    public final void drawIndicator(Canvas canvas, RectF rect, int offset) {
        if (rect == null) {
            return;
        }
        if (gradientPaint == null) {
            gradientPaint = new Paint();
            gradientPaint.setStyle(Paint.Style.FILL);
            gradientPaint.setShader(new LinearGradient(0, 0, 0, 1000,
                    new int[]{0xffffff, 0x19ffffff, 0xffffff},
                    null, Shader.TileMode.CLAMP));
        }
        // The shader is defined once over 0 to 1000; translating and scaling the canvas maps that
        // span onto the indicator, so one Paint fits any height.
        canvas.save();
        canvas.translate(0, rect.top - offset);
        canvas.scale(1, (rect.bottom - (rect.top - offset)) / 1000);
        canvas.drawRect(rect.left, -1000, rect.right, 1000, gradientPaint);
        canvas.restore();
    }
}
