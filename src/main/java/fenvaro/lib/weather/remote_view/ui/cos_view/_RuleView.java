/*
 * A view that paints a pixel grid over its whole area. Lines run every 10 pixels in both
 * directions. Every fifth line is drawn in a different colour and labelled with its pixel position
 * divided by 10.
 */
package fenvaro.lib.weather.remote_view.ui.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class _RuleView extends View {
    private final Paint paint = new Paint();
    private final Paint textPaint = new Paint();

    public _RuleView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Masking with 0x7FFFFFFF clears the top bit of the alpha byte, so opaque red becomes red
        // with alpha 0x7F, about half opacity.
        paint.setColor(Color.RED & 0x7FFFFFFF);
        paint.setStrokeWidth(1);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.RED);
        // 8 dp is converted to pixels for the current screen density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawLine(0, 1, w, 1, paint);
        for (int x = 0; x <= w; x += 10) {
            if (x % 50 == 0) {
                paint.setColor(Color.RED & 0x7FFFFFFF);
                canvas.drawLine(x, 0, x, getHeight(), paint);
                // ascent is negative, so the baseline falls below y = 11 and the label's top sits
                // near y = 11.
                canvas.drawText("" + x / 10, x + 1, 11 - textPaint.ascent(), textPaint);
            } else {
                // Minor lines use a darker red at the same half opacity.
                paint.setColor(0x7F7F0000);
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
        }

        canvas.drawLine(1, 0, 1, getHeight(), paint);
        for (int y = 0; y <= h; y += 10) {
            if (y % 50 == 0) {
                paint.setColor(Color.RED & 0x7FFFFFFF);
                canvas.drawLine(0, y, getWidth(), y, paint);
                // The baseline sits on the grid line itself, so each label is drawn just above its
                // line, 11 pixels in from the left edge.
                canvas.drawText("" + y / 10, 11, y, textPaint);
            } else {
                paint.setColor(0x7F7F0000);
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
        }
    }

    public _RuleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _RuleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _RuleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
