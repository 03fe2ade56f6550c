/*
 * Draws a UV index scale from 0 to 12: a bar image across the top, even-numbered labels beneath
 * it, and a cursor image showing the current value at its position. onMeasure and onDraw derive
 * the same geometry from the text height, so the measured height fits what is drawn. setUvIndex
 * only stores the value and invalidates, and right-to-left layouts mirror every x position.
 */
package fenvaro.lib.weather.base.base_view.uv_index;

import views.ViewFinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import app.res.DrawableIds;

import app.util.AppUtils;

import androidx.core.content.ContextCompat;

public class UvIndexBarView extends View {

    private Paint textPaint;
    private float descent;
    private float ascent;
    private Drawable barDrawable;
    private Drawable cursorDrawable;
    private float cursorPadding;
    private int uvIndex;

    public UvIndexBarView(Context context) {
        super(context);
        init();
    }

    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        descent = textPaint.descent();
        ascent = textPaint.ascent();
        cursorPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        barDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.base_ic_uv_index_bar);
        cursorDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.base_ic_uv_index_cursor);
    }

    public UvIndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UvIndexBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UvIndexBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec size is used, whatever the mode. For example, a width of 330 and a text
        // height of 15 give a 30 by 30 cursor, a bar width of 300 and a bar height of 300 * 20 /
        // 630 ≈ 9.5.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float textHeight = descent - ascent;
        float cursorHeight = textHeight * 2;
        // Dividing and multiplying by 48 leaves the cursor square. The bar keeps a 630 by 20
        // aspect ratio and is inset by half a cursor width on each side.
        float cursorWidth = cursorHeight / 48f * 48f;
        float barWidth = width - (cursorWidth / 2) * 2;
        float barHeight = barWidth / 630f * 20f;
        setMeasuredDimension(width, (int) (barHeight + cursorHeight + cursorPadding + 1));
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float fontHeight = descent - ascent;
        float cursorHeight = fontHeight * 2;
        float cursorWidth = cursorHeight / 48f * 48f;
        float barWidth = getWidth() - (cursorWidth / 2) * 2;
        float barHeight = barWidth / 630f * 20f;
        ViewFinder.drawInRect(canvas, barDrawable, cursorWidth / 2, 0, cursorWidth / 2 + barWidth, barHeight);
        // textY is the vertical middle of the cursor row below the bar, and the labels and the
        // cursor both use it.
        float textY = cursorHeight / 2 + barHeight + cursorPadding;
        // Labels run 0, 2, ..., 12 at barWidth * i / 12 from the bar's start. In RTL the same
        // offset is measured from the right edge.
        for (int i = 0; i <= 12; i += 2) {
            if (rtl) {
                ViewFinder.drawText(canvas, AppUtils.concatInt("", i), getWidth() - (cursorWidth / 2 + barWidth * i / 12), textY, textPaint);
            } else {
                ViewFinder.drawText(canvas, AppUtils.concatInt("", i), cursorWidth / 2 + barWidth * i / 12, textY, textPaint);
            }
        }
        // The position is computed in float, so nothing is truncated: with a 300 bar and a 30
        // cursor, index 3 lands at 15 + 75 = 90. Values outside 0 to 12 fall past the ends of the
        // bar.
        float cursorCenterX;
        if (rtl) {
            cursorCenterX = getWidth() - (cursorWidth / 2 + barWidth * uvIndex / 12);
        } else {
            cursorCenterX = cursorWidth / 2 + barWidth * uvIndex / 12;
        }
        ViewFinder.drawAt(canvas, cursorDrawable, cursorCenterX, textY, cursorWidth, cursorHeight);
        ViewFinder.drawText(canvas, AppUtils.newBuilderFromString("").append(uvIndex).toString(), cursorCenterX, textY, textPaint);
    }
}
