/*
 * Draws a row of equal square items, one per count from the superclass. The item at
 * compassPosition is drawn as an arrow shape and the others as circles. Each item's colour and
 * scale blend between a normal and a highlighted look, using the current position and its
 * fractional offset toward the next item. onLayout builds both shapes from the view height, and
 * onDraw reuses them on every frame. Each setter stores its value and invalidates the view.
 */
package fenvaro.lib.weather.ui_component.cos_view.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

public class CompassNavigatorView extends ViewPagerNavigatorView {
    private static final String TAG = "CompassNavigatorView";

    private static final int MAX_COUNT = 40;

    // Config
    public int COLOR_HIGH_LIGHT = Color.WHITE;
    public int COLOR_NORMAL = 0x7fffffff;

    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_START = 1;

    private int mGravity = GRAVITY_START;

    // Memory
    public Paint mPaint;

    public CompassNavigatorView(Context context) {
        super(context);
    }

    private void init() {
    }

    public CompassNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompassNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CompassNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
            mPaint.setStyle(Paint.Style.FILL);
        }
        // The default gap is half an item. If the row does not fit, the gap shrinks to share the
        // spare width: size 20 and count 10 give itemWidth 30 and a row of 300. On a width of 250
        // this becomes itemSpace (250 - 200) / 10 = 5 and itemWidth 25. The gap goes negative, so
        // items overlap, when the width is below size * count.
        float size = this.size;
        float itemSpace = size / 2;
        float itemWidth = size + itemSpace;
        if (itemWidth * mCount > getWidth()) {
            itemSpace = (getWidth() - this.size * mCount) / mCount;
            itemWidth = this.size + itemSpace;
        }
        // In RTL the whole row is shifted so that it ends at the right edge. totalWidth leaves out
        // the trailing gap. Items are still drawn with index 0 leftmost.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            canvas.save();
            float totalWidth = itemWidth * mCount - itemSpace;
            canvas.translate(getWidth() - totalWidth, 0);
        }
        for (int i = 0; i < mCount; i++) {
            int savedCount = canvas.save();
            canvas.translate(itemWidth * i, 0);

            float alpha;
            // Only the current item and the one after it light up. For position 2 and offset 0.25,
            // item 2 gets alpha 0.75, item 3 gets 0.25 and every other item gets 0.
            if (mPosition == i || mPosition == i - 1) {
                alpha = mPosition == i ? 1 - mPositionOffset : mPositionOffset;
            } else {
                alpha = 0;
            }
            // The compass item scales from 0.8 up to 1.0 and points scale from 0.4 up to 0.7. Both
            // pivot on the centre of their size-by-size cell.
            float scale = i == compassPosition ? 0.8f + 0.2f * alpha : 0.4f + 0.3f * alpha;
            canvas.scale(scale, scale, size / 2, size / 2);
            mPaint.setColor(ColorUtils.blendARGB(COLOR_NORMAL, COLOR_HIGH_LIGHT, alpha));
            canvas.drawPath(i == compassPosition ? compassPath : pointPath, mPaint);

            // This undoes the per-item translate and scale, so the next item starts again from the
            // row origin.
            canvas.restoreToCount(savedCount);
        }
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            canvas.restore();
        }
    }

    /**
     * The default of -1 matches no index, so every item is drawn as a point.
     */
    private int compassPosition = -1;

    private final Path compassPath = new Path();
    private final Path pointPath = new Path();

    /**
     * Side length of each item's square cell, taken from the laid-out height.
     */
    private float size;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The paths are rebuilt only when the bounds have changed.
        if (changed) {
            size = b - t;
            compassPath.reset();
            // The arrow is a four-point outline: from a top corner to the bottom centre, then to
            // the cell centre, then to the middle of the opposite side. LTR starts from the
            // top-left corner and RTL mirrors it to start from the top-right.
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                compassPath.moveTo(size, 0);
                compassPath.lineTo(size / 2, size);
                compassPath.lineTo(size / 2, size / 2);
                compassPath.lineTo(0, size / 2);
            } else {
                compassPath.moveTo(0, 0);
                compassPath.lineTo(size / 2, size);
                compassPath.lineTo(size / 2, size / 2);
                compassPath.lineTo(size, size / 2);
            }
            compassPath.close();
            pointPath.reset();
            // The point shape is a circle that fills the whole cell, with radius size / 2.
            pointPath.addCircle(size / 2, size / 2, size / 2, Path.Direction.CW);
        }
    }

    /**
     * Items with no highlight use colorNormal. The current and next items blend toward
     * colorHighLight.
     */
    public void setColors(int colorHighLight, int colorNormal) {
        COLOR_HIGH_LIGHT = colorHighLight;
        COLOR_NORMAL = colorNormal;
        invalidate();
    }

    /**
     * Any index outside the count, such as -1, leaves every item drawn as a point.
     */
    public void setCompassPosition(int compassPosition) {
        this.compassPosition = compassPosition;
        invalidate();
    }

    public void setPointsGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }
}
