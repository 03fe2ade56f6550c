/*
 * Lays out a sun arc and a concentric moon arc that both rise from a shared baseline, and leaves
 * the actual drawing to subclasses. resetArcs fits a circle through two baseline end points and a
 * top point, builds the sun Path on that circle, and builds a moon Path inset or outset from it.
 * It runs after a layout change and after setAnimSch. Two SunMoonData instances, fed by setData,
 * invalidate the view when their data changes. onDraw passes their progress and animSch to the
 * abstract hooks, choosing which arcs to draw by type.
 */
package fenvaro.lib.weather.base.base_view.sunrise_bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.weather.DailyForecast;

import java.text.SimpleDateFormat;

import sunmoon.SunMoonData;

public abstract class SunMoonView extends View {

    private static final String TAG = SunMoonView.class.getSimpleName();
    public static final boolean DEBUG = false;
    public static final int TYPE_SUN_MOON = 0;
    public static final int TYPE_SUN_ONLY = 1;
    public static final int TYPE_MOON_ONLY = 2;

    private Paint debugPaint;

    private final SunMoonData sunData = new SunMoonData() {
        @Override
        public void onDataChanged() {
            invalidate();
        }
    };
    private final SunMoonData moonData = new SunMoonData() {
        @Override
        public void onDataChanged() {
            invalidate();
        }
    };

    private float animSch = 1;
    private float sunDrawableSize;
    private float moonDrawableSize;
    private float baselineHeight = 0;
    private final Path sunPath = new Path();
    private final Path moonPath = new Path();
    private final PathMeasure sunPathMeasure = new PathMeasure();
    private final PathMeasure moonPathMeasure = new PathMeasure();
    private float moonPadding;
    private int type = TYPE_SUN_MOON;
    /**
     * Output of computeArc: center x, center y and radius go in slots 0 to 2.
     */
    public float[] computeFloats = new float[5];
    private final float[] kdBuffer = new float[2];

    public SunMoonView(Context context) {
        super(context);
        init();
    }

    // Slope and intercept of the perpendicular bisector of the segment (x1,y1)-(x2,y2)
    private void kDelta(float x1, float y1, float x2, float y2, float[] result) {
        // Identical points give 0/0 = NaN, which is mapped to slope 0; a horizontal segment is
        // mapped to NaN. For example, (0,0) and (2,2) give k = 1, a bisector slope of -1, and b =
        // 1 + 1 = 2, so the bisector is y = -x + 2.
        float k = (y1 - y2) / (x1 - x2);
        if (!Float.isNaN(k)) {
            k = k == 0 ? Float.NaN : -1 / k;
        } else {
            k = 0;
        }
        float b = ((y1 + y2) / 2) - (k * ((x1 + x2) / 2));
        result[0] = k;
        result[1] = b;
    }

    // Center and radius of the circle through the three points
    private void computeArc(float x1, float y1, float x2, float y2, float x3, float y3) {
        kDelta(x1, y1, x2, y2, kdBuffer);
        float k1 = kdBuffer[0];
        float b1 = kdBuffer[1];
        kDelta(x2, y2, x3, y3, kdBuffer);
        float k2 = kdBuffer[0];
        float b2 = kdBuffer[1];
        // Intersects the two bisectors. For the points (0,10), (5,0) and (10,10), the bisectors y
        // = 0.5x + 3.75 and y = -0.5x + 8.75 meet at (5, 6.25), and the radius is hypot(-5, -3.75)
        // = 6.25.
        float x = (b2 - b1) / (k1 - k2);
        float y = x * k1 + b1;
        float hypotenuse = hypotenuse(x - x1, y - y1);
        computeFloats[0] = x;
        computeFloats[1] = y;
        computeFloats[2] = hypotenuse;
    }

    public static float hypotenuse(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    private void init() {
        sunDrawableSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        moonDrawableSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        moonPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        sunData.type = 1;
        sunData.refresh();
        moonData.type = 2;
        moonData.refresh();
    }

    public SunMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunMoonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SunMoonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void resetArcs() {
        int width = getWidth();
        int height = getHeight();
        // Before the first layout the size is zero, and the arcs keep their previous paths.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The baseline sits half the larger icon above the bottom. The arc ends sit one sun icon
        // in from each side, and the apex sits half a sun icon below the top.
        float baseline = (baselineHeight = height - Math.max(sunDrawableSize, moonDrawableSize) / 2);
        float startX = sunDrawableSize / 2 + sunDrawableSize / 2;
        float endX = width - startX;
        float centerX = (startX + endX) / 2;
        float topY = sunDrawableSize / 2;
        computeArc(startX, baseline, centerX, topY, endX, baseline);
        float centerPointX = computeFloats[0];
        float centerPointY = computeFloats[1];
        float radius = computeFloats[2];
        float left = centerPointX - radius;
        float right = centerPointX + radius;
        float top = centerPointY - radius;
        float bottom = centerPointY + radius;
        // Angles are in y-down canvas degrees, which matches the clockwise sweep of addArc. For
        // the circle above, start is atan2(3.75, -5) ≈ 143.1° and end ≈ 36.9°, which is lifted to
        // 396.9°. That gives a 253.7° sweep that passes through 270°, the top of the circle.
        float startAngle = (float) Math.toDegrees(Math.atan2(baseline - centerPointY, startX - centerPointX));
        float endAngle = (float) Math.toDegrees(Math.atan2(baseline - centerPointY, endX - centerPointX));
        if (endAngle < startAngle) {
            endAngle += 360;
        }
        float sweepAngle = endAngle - startAngle;
        sunPath.reset();
        sunPath.addArc(left, top, right, bottom, startAngle, sweepAngle);
        sunPathMeasure.setPath(sunPath, false);

        float padding;
        // With the default 20 dp sun and 14 dp moon, moon-only gives a padding of -3 dp, so the
        // moon circle is slightly larger. Otherwise the padding is 10 + 7 + 8 = 25 dp, which keeps
        // the moon inside the sun arc.
        if (type == TYPE_MOON_ONLY) {
            padding = moonDrawableSize / 2 + -sunDrawableSize / 2;
        } else {
            padding = sunDrawableSize / 2 + moonDrawableSize / 2 + moonPadding;
        }
        float moonRadius = radius - padding;
        // h is the center's vertical offset from the baseline. The moon's end points are where its
        // circle crosses the baseline, so moonRadius must be at least |h|, or Math.sqrt returns
        // NaN. centerX equals centerPointX because the three points are symmetric.
        float h = centerPointY - baselineHeight;
        float moonStartX2 = centerX - (float) Math.sqrt(moonRadius * moonRadius - h * h);
        float moonEndX2 = centerX + (float) Math.sqrt(moonRadius * moonRadius - h * h);
        float moonStartAngle = (float) Math.toDegrees(Math.atan2(baseline - centerPointY, moonStartX2 - centerPointX));
        float moonEndAngle = (float) Math.toDegrees(Math.atan2(baseline - centerPointY, moonEndX2 - centerPointX));
        if (moonEndAngle < moonStartAngle) {
            moonEndAngle += 360;
        }
        float moonSweepAngle = moonEndAngle - moonStartAngle;
        moonPath.reset();
        // Insetting the sun's oval by padding on every side keeps the moon circle concentric with
        // the sun circle.
        moonPath.addArc(left + padding, top + padding, right - padding, bottom - padding, moonStartAngle, moonSweepAngle);
        moonPathMeasure.setPath(moonPath, false);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Arcs are rebuilt only when the bounds change; other layout passes reuse the existing
        // paths.
        if (changed) {
            resetArcs();
        }
    }

    public abstract void onDrawBaseLine(Canvas canvas, float baseline);

    public abstract void onDrawSunArc(Canvas canvas, Path sunPath, PathMeasure sunPathMeasure, float ellipseScale, float animSch);

    public abstract void onDrawMoonArc(Canvas canvas, Path moonPath, PathMeasure moonPathMeasure, float ellipseScale, float animSch);

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        String storeUrlPrefix = WeatherAppBase.storeUrlPrefix;
        // The baseline is drawn first. Then the sun arc is drawn for types 0 and 1, and the moon
        // arc for types 0 and 2, each with its data's progress passed as ellipseScale.
        onDrawBaseLine(canvas, baselineHeight);
        if (type == TYPE_SUN_MOON || type == TYPE_SUN_ONLY) {
            onDrawSunArc(canvas, sunPath, sunPathMeasure, sunData.progress, animSch);
        }
        if (type == TYPE_SUN_MOON || type == TYPE_MOON_ONLY) {
            onDrawMoonArc(canvas, moonPath, moonPathMeasure, moonData.progress, animSch);
        }
    }

    public float getSunDrawableSize() {
        return sunDrawableSize;
    }

    public float getMoonDrawableSize() {
        return moonDrawableSize;
    }

    public void setAnimSch(float animSch) {
        this.animSch = animSch;
        resetArcs();
        invalidate();
    }

    public void setData(DailyForecast dailyForecast, SimpleDateFormat sdf24) {
        sunData.forecast = dailyForecast;
        sunData.dateFormat = sdf24;
        sunData.refresh();
        moonData.forecast = dailyForecast;
        moonData.dateFormat = sdf24;
        moonData.refresh();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * The order is sun primary, sun secondary, moon primary, moon secondary.
     */
    public String[] getText() {
        return new String[]{
                sunData.primaryText,
                sunData.secondaryText,
                moonData.primaryText,
                moonData.secondaryText
        };
    }
}
