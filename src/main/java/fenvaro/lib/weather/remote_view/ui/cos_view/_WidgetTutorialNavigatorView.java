/*
 * Paints the dots after the parent's own drawing, from the count, page and scroll offset inherited
 * from _ViewPagerNavigatorViewCopy.
 */
package fenvaro.lib.weather.remote_view.ui.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** The widget tutorial's page dots: one dot a page, the current one filled as the pager scrolls. */
public class _WidgetTutorialNavigatorView extends _ViewPagerNavigatorViewCopy {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public _WidgetTutorialNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) return;
        // Centres are four radii apart and x0 centres the row: width 200, height 20 and 3 dots
        // give radius 5, step 20 and x0 80.
        float radius = getHeight() / 4f, step = radius * 4, cy = getHeight() / 2f;
        float x0 = (getWidth() - step * (mCount - 1)) / 2f;
        paint.setColor(0x66FFFFFF);
        for (int i = 0; i < mCount; i++) canvas.drawCircle(x0 + step * i, cy, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // Offset 0.5 on page 1 draws the filled dot halfway to dot 2.
        canvas.drawCircle(x0 + step * (mPosition + mPositionOffset), cy, radius, paint);
    }
}
