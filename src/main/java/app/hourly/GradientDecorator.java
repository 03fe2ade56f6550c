/*
 * Draws the tab indicator as a vertical three-stop gradient stretched over the indicator rectangle
 * plus an extra i pixels above it.
 */
package app.hourly;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

public final class GradientDecorator extends TabRecyclerView.IndicatorHelper {
    public Paint decorPaint;

    @Override
    public final void drawIndicator(Canvas canvas, RectF rect, int i) {
        if (rect == null) {
            return;
        }
        // The paint and its gradient are created on the first draw and reused afterwards.
        if (this.decorPaint == null) {
            this.decorPaint = new Paint();
            this.decorPaint.setStyle(Paint.Style.FILL);
            this.decorPaint.setShader(new LinearGradient(
                    0.0f, 0.0f, 0.0f, 1000.0f,
                    new int[]{16777215, 436207615, 16777215},
                    null, Shader.TileMode.CLAMP));
        }
        canvas.save();
        canvas.translate(0.0f, rect.top - i);
        // The gradient spans 0 to 1000 units and is scaled to the drawn height. Top 100, bottom
        // 300 and i 20 give a 220-pixel span starting at 80. save and restore keep this transform
        // off later drawing.
        canvas.scale(1.0f, (rect.bottom - (rect.top - i)) / 1000.0f);
        canvas.drawRect(rect.left, -1000.0f, rect.right, 1000.0f, this.decorPaint);
        canvas.restore();
    }
}
