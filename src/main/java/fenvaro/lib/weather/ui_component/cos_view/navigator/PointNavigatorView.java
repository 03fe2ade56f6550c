/*
 * Draws one filled circle per item, spread across evenly spaced slots sized from the view height.
 * It supports centre and start gravity, and in RTL start gravity moves the circles to the right
 * end. The current circle and the next one are tinted toward the highlight colour in proportion to
 * the position offset. All other circles keep a faint blend of the normal colour.
 */
package fenvaro.lib.weather.ui_component.cos_view.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

public class PointNavigatorView extends ViewPagerNavigatorView {
    private static final String TAG = "PointNavigatorView";

    private static final int MAX_COUNT = 40;

    // Config
    public int COLOR_HIGH_LIGHT = Color.WHITE;
    public int COLOR_NORMAL = 0x7fffffff;

    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_START = 1;

    private int mGravity = GRAVITY_CENTER;

    // Memory
    public Paint mPaint;

    public PointNavigatorView(Context context) {
        super(context);
    }

    private void init() {
    }

    public PointNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PointNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCount == 0) {
            return;
        }
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
        }
        long lastTime = System.nanoTime();
        float cy = getHeight();
        float width = getWidth();
        // Slots are counted as width / (2 * height), raised to at least the item count. They are
        // then made the same parity as the count so centring offsets by whole slots. For width
        // 400, height 20 and count 3: 10 slots become 11, dx is about 36.4, r is min(20, 36.4) =
        // 20 and offset is (11 - 3) / 2 = 4.
        int maxCount = (int) (width / getHeight() / 2);
        if (maxCount < mCount) {
            maxCount = mCount;
        }
        if (maxCount % 2 != mCount % 2) {
            maxCount++;
        }
        float dx = width / maxCount;
        // r is the circle's diameter, capped by both the height and the slot width.
        float r = Math.min(cy, dx);
        int offset = (maxCount - mCount) / 2;
        float salpha;
        float dstart;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // With start gravity in RTL, the circles are pushed right by the unused slots.
            dstart = (maxCount - mCount) * dx;
        } else {
            dstart = 0;
        }

        mPaint.setStrokeWidth(r / 8);

        for (int i = 0; i < mCount; i++) {
            // Centre gravity puts circle i in the middle of slot i + offset, so in the example
            // above circle 0 sits at 18.2 + 4 * 36.4 = 163.8. Start gravity puts circle 0's left
            // edge at x = dstart and adds dx per circle.
            float cx = mGravity == GRAVITY_CENTER ? dx / 2 + (i + offset) * dx : r / 2 + i * dx + dstart;
            cy = getHeight() / 2f;
            // The base blend is 0.2. It rises to 1.0 for the current circle as the offset goes to
            // 0, and for the next circle as the offset goes to 1.
            salpha = 0.2f;
            if (mPosition == i || mPosition == i - 1) {
                salpha += 0.8f * (mPosition == i ? 1 - mPositionOffset : mPositionOffset);
            }
            // The style is set to FILL on every circle, which replaces the STROKE style chosen
            // when the paint was created.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(ColorUtils.blendARGB(COLOR_NORMAL, COLOR_HIGH_LIGHT, salpha));
            canvas.drawCircle(cx, cy, r / 2, mPaint);
        }

        lastTime = System.nanoTime() - lastTime;
    }

    /**
     * colorNormal is never drawn pure, because the blend starts at 0.2.
     */
    public void setColors(int colorHighLight, int colorNormal) {
        COLOR_HIGH_LIGHT = colorHighLight;
        COLOR_NORMAL = colorNormal;
        invalidate();
    }

    /**
     * Changing the gravity switches between the two centre formulas on the next draw.
     */
    public void setPointsGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

}
